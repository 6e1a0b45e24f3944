package com.syterix.mobile.csi.widget;

/**
 * The two modes of GestureLockViewGroup: drawing a new pattern or checking one.
 */
public enum GestureEnum {
    EDIT, VERIFY
}
