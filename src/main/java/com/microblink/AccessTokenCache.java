/*
 * Persists one AccessToken as a JSON string under a single SharedPreferences key and reads it
 * back. save serializes through toJSONObject, load parses with AccessToken.create, and clear
 * removes the key. Failures in any of them are logged and swallowed instead of thrown.
 */
package com.microblink;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.Validate;

import org.json.JSONObject;

final class AccessTokenCache {

    static final String ACCESS_TOKEN_KEY = "com.microblink.access.token.LICENSE_ACCESS_TOKEN";
    private final SharedPreferences preferences;

    AccessTokenCache(@NonNull SharedPreferences preferences) {
        this.preferences = preferences;
    }

    private boolean hasSharedAccessToken() {
        return preferences.contains(ACCESS_TOKEN_KEY);
    }

    private AccessToken sharedAccessToken() {
        final String serialized = preferences.getString(ACCESS_TOKEN_KEY, null);
        // A stored empty string is treated like no entry and yields null.
        if(!Utility.isNullOrEmpty(serialized)) {
            try {
                return AccessToken.create(new JSONObject(serialized));

            } catch (Exception exc) {
                Logger.e(exc, exc.toString());
                // A malformed or incomplete JSON string also yields null, so callers of load
                // cannot tell corrupt data from absence.
                return null;
            }
        }

        return null;
    }

    public void clear() {
        try {
            preferences.edit().remove(ACCESS_TOKEN_KEY).apply();

        } catch (Exception exc) {
            Logger.e(exc, exc.toString());
        }
    }

    AccessToken load() {
        if(hasSharedAccessToken()) {
            return sharedAccessToken();
        }

        return null;
    }

    public void save(AccessToken accessToken) {

        Validate.notNull(accessToken, "accessToken");
        try {
            final JSONObject obj = accessToken.toJSONObject();
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a load right after save sees the new value.
            preferences.edit().putString(ACCESS_TOKEN_KEY, obj.toString()).apply();
        } catch (Exception exc) {
            Logger.e(exc, exc.toString());
        }
    }
}
