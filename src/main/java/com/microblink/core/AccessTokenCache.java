/*
 * Persists a single AccessToken as a JSON string under one SharedPreferences key and reads it
 * back. save serializes through toJSONObject, and load returns null when the key is absent, holds
 * an empty string, or holds JSON that AccessToken.create cannot parse. Failures in save, clear and
 * parsing are logged through Timberland and swallowed, so callers never receive an exception from
 * storage.
 */
package com.microblink.core;

import android.content.SharedPreferences;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.Objects;

import org.json.JSONObject;

@Keep
final class AccessTokenCache {

    static final String ACCESS_TOKEN_KEY = "com.microblink.access.token.LICENSE_ACCESS_TOKEN";

    @NonNull
    private final SharedPreferences preferences;

    public AccessTokenCache(@NonNull SharedPreferences preferences) {
        this.preferences = Objects.requireNonNull(preferences);
    }

    public void clear() {
        try {
            preferences.edit()
                .remove(ACCESS_TOKEN_KEY)
                .apply();
        } catch (Exception exception) {
            Timberland.e(exception);
        }
    }

    public AccessToken load() {
        return hasSharedAccessToken() ? sharedAccessToken() : null;
    }

    public void save(AccessToken accessToken) {
        try {
            // A null token throws here, but the catch below takes it, so it is only logged and
            // nothing is written.
            accessToken = Objects.requireNonNull(accessToken);
            final var token = accessToken.toJSONObject();
            preferences.edit()
                .putString(ACCESS_TOKEN_KEY, token.toString())
                .apply();
        } catch (Exception exception) {
            Timberland.e(exception);
        }
    }

    private boolean hasSharedAccessToken() {
        return preferences.contains(ACCESS_TOKEN_KEY);
    }

    private AccessToken sharedAccessToken() {
        final var token = preferences.getString(ACCESS_TOKEN_KEY, null);
        // An empty stored string counts as no token, the same as a missing key.
        if (token == null || token.isEmpty()) return null;

        AccessToken accessToken = null;

        try {
            accessToken = AccessToken.create(new JSONObject(token));
        } catch (Exception exception) {
            Timberland.e(exception);
        }

        return accessToken;
    }

}
