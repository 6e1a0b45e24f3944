/*
 * Stand-in for the Tencent QQ Android SDK (com.tencent.tauth, com.tencent.open), which no
 * registry serves. It holds only what the app calls, and signs in and shares nowhere: it answers
 * the listener as the SDK does when the QQ app is missing.
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
