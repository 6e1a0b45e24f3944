package com.example.eidhelper.util;

/** The text answer of an HTTP request: onSuccess with the body, or onFailure with the body or error. */
public abstract class TextResponseHandler {
    public abstract void onSuccess(String resStr);

    public abstract void onFailure(String resStr);
}
