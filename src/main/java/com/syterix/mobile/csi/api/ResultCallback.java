package com.syterix.mobile.csi.api;

import java.util.Map;

/**
 * The answer to one server request or push. Subclassed anonymously; a callback built around
 * another one hands every call on to it, so a wrapper that overrides a method and calls super
 * still reaches the caller's callback.
 */
public class ResultCallback {
    private ResultCallback wrapped;

    public ResultCallback() {
    }

    public ResultCallback(ResultCallback wrapped) {
        this.wrapped = wrapped;
    }

    public void onSuccess(Map<String, Object> data) {
        if (wrapped != null) {
            wrapped.onSuccess(data);
        }
    }

    public void onError(int code, String message) {
        if (wrapped != null) {
            wrapped.onError(code, message);
        }
    }

    public void onState(int state, String message) {
        if (wrapped != null) {
            wrapped.onState(state, message);
        }
    }

    public void onMessage(Map<String, Object> message) {
        if (wrapped != null) {
            wrapped.onMessage(message);
        }
    }
}
