package com.syterix.mobile.csi.widget;

/**
 * The steps of setting a pattern by drawing it twice.
 */
public enum GestureEditEnum {
    EDIT_INIT, EDIT_FIRST, EDIT_NOT_MATCH, EDIT_MATCH, EDIT_FEW
}
