/*
 * Holds the process's in-memory AccessToken and, when asked, mirrors it to an AccessTokenCache.
 * getInstance lazily creates one shared manager backed by preferences from Storage. The token is
 * null after construction. loadAccessToken must run to pull a persisted token into memory, while
 * hasAccessToken and currentAccessToken only read the in-memory field.
 */
package com.microblink.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public final class AccessTokenManager {

    public static volatile AccessTokenManager instance;
    public static final Object lock = new Object();

    @Nullable
    public AccessToken currentToken;

    public final AccessTokenCache tokenCache;

    public AccessTokenManager(@NonNull AccessTokenCache tokenCache) {
        this.tokenCache = Objects.requireNonNull(tokenCache);
    }

    @NonNull
    public static AccessTokenManager getInstance(@NonNull Context context) {
        // Double-checked locking: the volatile read skips the lock once the instance exists, and
        // the second read inside the lock keeps two threads from each creating a manager.
        var result = instance;
        if (result == null) {
            synchronized (lock) {
                result = instance;
                if (result == null) {
                    final var cache = new AccessTokenCache(Storage.get(context, AccessTokenCache.ACCESS_TOKEN_KEY));
                    instance = result = new AccessTokenManager(cache);
                }
            }
        }
        return result;
    }

    public final void setAccessToken(AccessToken accessToken, boolean saveToSharedPrefs) {
        if (currentToken != null) {
            Timberland.d("replacing old access token");
        }
        this.currentToken = accessToken;

        // With saving on, a null token removes the persisted one instead of leaving the old value
        // behind.
        if (saveToSharedPrefs) {
            if (accessToken != null) {
                tokenCache.save(accessToken);
            } else {
                tokenCache.clear();
            }
        }
    }

    @Nullable
    public AccessToken currentAccessToken() {
        return currentToken;
    }

    public boolean hasAccessToken() {
        return currentToken != null;
    }

    public boolean loadAccessToken() {
        final var cachedAccessToken = tokenCache.load();
        if (cachedAccessToken != null) {
            currentAccessToken(cachedAccessToken);
            return true;
        }
        return false;
    }

    public void currentAccessToken(@NonNull AccessToken accessToken) {
        setAccessToken(accessToken, true);
    }

}
