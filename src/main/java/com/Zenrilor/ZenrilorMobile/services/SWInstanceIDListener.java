/*
 * Keeps the Firebase instance-ID token in a static field. The token is fetched when Firebase
 * reports a refresh, and also on first use of getRefreshToken. An IOException during the fetch
 * leaves the previous value in place.
 */
package com.Zenrilor.ZenrilorMobile.services;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.io.IOException;

public class SWInstanceIDListener extends FirebaseInstanceIdService {
    private static final String OLD_SENDER_ID = "YOUR_FCM_SENDER_ID";
    private static final String FCM_PERMISSION = "FCM";

    private static String REFRESH_TOKEN = "";

    @Override
    public void onTokenRefresh() { retrieveToken(); }

    public static String getRefreshToken() {
        // An empty value counts as not fetched, so a failed fetch is tried again on the next call.
        if (REFRESH_TOKEN.equals("")) {
            retrieveToken();
        }
        return REFRESH_TOKEN;
    }

    private static void retrieveToken() {
        try {
            REFRESH_TOKEN = FirebaseInstanceId.getInstance().getToken(OLD_SENDER_ID, FCM_PERMISSION);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
