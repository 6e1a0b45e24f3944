package com.syterix.mobile.csi.callback;

/** A yes/no answer, e.g. whether the app's keyboard is shown. */
public interface BooleanCallback {
    void onResult(boolean value);
}
