package com.microblink;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.microblink.internal.Utility;
import com.microblink.internal.Validate;

/**
 * Responsible for managing the access token through the lifetime of the user session.
 */
public final class AccessTokenManager {

    private static final String ACTION_CURRENT_ACCESS_TOKEN_CHANGED =
            "com.microblink.ACTION_CURRENT_ACCESS_TOKEN_CHANGED";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile AccessTokenManager instance;
    private static final Object lock = new Object();

    private final LocalBroadcastManager localBroadcastManager;
    private AccessToken currentAccessToken;
    private final AccessTokenCache accessTokenCache;

    private AccessTokenManager(@NonNull LocalBroadcastManager localBroadcastManager,
                               @NonNull AccessTokenCache accessTokenCache) {

        Validate.notNull(localBroadcastManager, "localBroadcastManager");
        Validate.notNull(accessTokenCache, "accessTokenCache");
        this.localBroadcastManager = localBroadcastManager;
        this.accessTokenCache = accessTokenCache;
    }

    /**
     * The in-memory token changes before the cache write. A broadcast goes out only when the new
     * token is not equal to the old one.
     */
    private void currentAccessToken(AccessToken token, boolean saveToCache) {
        final AccessToken oldAccessToken = currentAccessToken;
        currentAccessToken = token;
        if(saveToCache) {
            if(token != null) {
                accessTokenCache.save(token);

            } else {
                accessTokenCache.clear();
            }
        }

        // Because equals compares only the token string, setting a token with the same string but
        // a different uid sends no broadcast.
        if(!Utility.areObjectsEqual(oldAccessToken, currentAccessToken)) {
            localBroadcastManager.sendBroadcast(new Intent(ACTION_CURRENT_ACCESS_TOKEN_CHANGED));
        }
    }

    /**
     * Gets instance of AccessTokenManager.
     * @return
     *      instance of AccessTokenManager.
     */
    public static AccessTokenManager getInstance() {
        if(instance == null) {
            synchronized (lock) {
                if(instance == null) {
                    // The preferences file is named after the cache key and is opened with the
                    // ReceiptSdk application context on first use.
                    final Context context = ReceiptSdk.applicationContext();
                    instance = new AccessTokenManager(
                            LocalBroadcastManager.getInstance(context),
                            new AccessTokenCache(context.getSharedPreferences(
                                    AccessTokenCache.ACCESS_TOKEN_KEY, Context.MODE_PRIVATE)));
                }
            }
        }

        return instance;
    }

    /**
     * Getter for current access token.
     * @return
     *      Current access token.
     */
    public AccessToken currentAccessToken() {
        return currentAccessToken;
    }

    /**
     * Setter for current access token. Once you set access token using this method, it will be
     * cached persistently until you call currentAccessToken(null).
     * @param token
     *      the access token to set, or null to clear it.
     */
    public void currentAccessToken(AccessToken token) {
        currentAccessToken(token, true);
    }

    boolean hasAccessToken() {
        return currentAccessToken() != null;
    }

    /**
     * Goes through the public setter, so the loaded token is written back to the cache and a
     * broadcast is sent if it differs. Returns false and leaves the current token unchanged when
     * nothing is cached.
     */
    boolean loadAccessToken() {
        final AccessToken token = accessTokenCache.load();
        if(token != null) {
            currentAccessToken(token);
            return true;
        }

        return  false;
    }
}
