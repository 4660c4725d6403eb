/*
 * Keeps an in-memory copy of the activations stored by an ActivationCache, and routes changes
 * through the same static lock that guards singleton creation. cachedActivations stays null until
 * cache or add runs, so activations can return null before then.
 */
package com.microblink.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.CollectionUtils;

import java.util.List;

public final class ActivationManager {

    @Nullable
    public List<Activation> cachedActivations;

    public static volatile ActivationManager instance = null;
    public static final Object lock = new Object();

    public final ActivationCache activationCache;

    public ActivationManager(@NonNull ActivationCache activationCache) {
        this.activationCache = activationCache;
    }

    @NonNull
    public static ActivationManager getInstance(@NonNull Context context) {
        var result = instance;
        if (result == null) {
            synchronized (lock) {
                result = instance;
                if (result == null) {
                    final var cache = new ActivationCache(Storage.get(context, ActivationCache.PVP_ACTIVATION_PREFS));
                    instance = result = new ActivationManager(cache);
                }
            }
        }
        return result;
    }

    @Nullable
    public List<Activation> activations() {
        return cachedActivations;
    }

    public void add(@NonNull Activation activation) {
        // Saving and then reloading under the lock keeps the in-memory list equal to what storage
        // now holds.
        synchronized (lock) {
            activationCache.save(activation);
            this.cache();
        }
    }

    public boolean cache() {
        synchronized (lock) {
            cachedActivations = activationCache.load();
            // True only when at least one stored activation was loaded.
            return !CollectionUtils.isNullOrEmpty(cachedActivations);
        }
    }

    public void clear() {
        synchronized (lock) {
            if (cachedActivations != null) {
                // The list is emptied in place, so any reference obtained earlier from activations
                // also becomes empty.
                cachedActivations.clear();
            }
            activationCache.clear();
        }
    }

}
