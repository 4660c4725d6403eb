/*
 * Stores Activation objects in SharedPreferences as Gson JSON, one entry per activation keyed by
 * its slug, plus an index entry under PVP_ACTIVATION_KEY that holds the set of saved slugs. load
 * walks that index and deserializes each entry. clear removes every indexed entry and then the
 * index. save writes an entry and extends the index. An error while decoding one entry is logged
 * and skipped, so a bad entry does not stop the others from loading.
 */
package com.microblink.core;

import android.content.SharedPreferences;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.SerializationUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

@Keep
final class ActivationCache {

    static final String PVP_ACTIVATION_PREFS = "com.microblink.access.token.PVP_ACTIVATIONS";
    static final String PVP_ACTIVATION_KEY = "PVP_ACTIVATION_KEY";

    @NonNull
    private final SharedPreferences preferences;
    private final Gson gson = SerializationUtils.gson;

    public ActivationCache(@NonNull SharedPreferences preferences) {
        this.preferences = Objects.requireNonNull(preferences);
    }

    @Nullable
    private List<Activation> activations() {
        List<Activation> activations = new ArrayList<>();
        final var activationSet = preferences.getStringSet(PVP_ACTIVATION_KEY, new HashSet<>());

        if (!CollectionUtils.isNullOrEmpty(activationSet)) {
            // The slugs come from a Set, so the returned list's order does not follow the order of
            // saves.
            for (String s : activationSet) {
                try {
                    final var savedToken = preferences.getString(s, null);
                    final var accessToken = gson.fromJson(savedToken, Activation.class);
                    activations.add(accessToken);
                } catch (Exception e) {
                    Timberland.e(e);
                }
            }
        }
        return activations;
    }

    private boolean has() {
        return preferences.contains(PVP_ACTIVATION_KEY);
    }

    public void clear() {

        // The index is read before editing, so every slug entry and the index itself are removed
        // in one editor and committed by the single apply below.
        final var activationSet = preferences.getStringSet(PVP_ACTIVATION_KEY, null);

        final var editor = preferences.edit();

        if (!CollectionUtils.isNullOrEmpty(activationSet)) {
            for (String token : activationSet) {
                editor.remove(token);
            }
        }

        editor.remove(PVP_ACTIVATION_KEY).apply();
    }

    public List<Activation> load() {
        return has() ? activations() : new ArrayList<>();
    }

    public void save(@NonNull Activation activation) {
        try {
            final var activationToSave = gson.toJson(activation);

            var editor = preferences.edit()
                    .putString(activation.slug(), activationToSave);

            // copy, since the set returned by SharedPreferences must not be modified
            Set<String> savedActivationTokens = new HashSet<>(preferences.getStringSet(PVP_ACTIVATION_KEY, new HashSet<>()));

            // add the slug to the key set only if it isn't stored yet
            if (!preferences.contains(activation.slug())) {
                // The contains check sees stored data, not the pending put above. Saving slug "a"
                // twice therefore leaves the index as {"a"}, and the second JSON replaces the
                // first.
                savedActivationTokens.add(activation.slug());
                editor.putStringSet(PVP_ACTIVATION_KEY, savedActivationTokens);
            }

            editor.apply();
        } catch (Exception e) {
            Timberland.e(e);
        }
    }

}
