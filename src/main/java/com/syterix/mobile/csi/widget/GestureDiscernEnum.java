package com.syterix.mobile.csi.widget;

/**
 * The outcomes of checking a drawn pattern.
 */
public enum GestureDiscernEnum {
    DISCERN_PSW_INIT, DISCERN_PSW_RIGHT, DISCERN_PSW_FAIL, DISCERN_PSW_TRY_COUTN_OVER
}
