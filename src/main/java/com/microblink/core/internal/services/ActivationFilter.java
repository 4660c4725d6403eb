/*
 * Filters activations down to those whose slug is in an optional list and keeps their input order;
 * a null or empty list keeps every activation.
 */
package com.microblink.core.internal.services;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Activation;
import com.microblink.core.internal.CollectionUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Keep
public final class ActivationFilter {

    @Nullable
    private final List<String> slugs;

    public ActivationFilter(@Nullable List<String> slugs) {
        this.slugs = slugs;
    }

    @NonNull
    public List<Activation> filter(@NonNull List<Activation> activations) {
        List<Activation> filtered = new ArrayList<>();
        // no slugs means every activation passes
        Set<String> slugSet = slugs != null ? new HashSet<>(slugs) : new HashSet<>();

        for (int i = 0; i < activations.size(); i++) {
            final Activation activation = activations.get(i);
            // Matching uses equals on slug(), so slugs [a, b] keep activations with slug a or b
            // and drop one with slug c.
            if (CollectionUtils.isNullOrEmpty(slugSet) ||
                    slugSet.contains(activation.slug())) {
                filtered.add(activation);
            }
        }
        return filtered;
    }
}
