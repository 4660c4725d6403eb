/*
 * Supplies API keys and IDs from native methods in the binary-logging library, which is loaded
 * once at class initialization; pinpointAppId forwards to a private native getter.
 */
package com.Zenrilor.ZenrilorMobile.utils;

import javax.inject.Inject;

public class KeyCredentials {
    static {
        System.loadLibrary("binary-logging");
    }

    public native String oauthConsumerKey();
    public native String oauthPrivateKey();
    public native String cognitoPoolId();
    public native String blinkReceiptKey();
    public native String googleKey();
    public native String paypalUserId();
    public native String paypalKey();
    private native String pinpointId();
    public String pinpointAppId() {
        return pinpointId();
    }

    @Inject
    public KeyCredentials(){
    }
}
