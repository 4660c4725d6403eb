/*
 * Reduces Slug objects to their string values with the same filtering PromotionRepository applies:
 * null when Utility.isNullOrEmpty reports the input list, otherwise a new list of the non-empty
 * values, which may itself be empty.
 */
package com.microblink.internal.services.promotions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.EntityMapper;
import com.microblink.Slug;
import com.microblink.internal.Utility;

import java.util.ArrayList;
import java.util.List;

public final class SlugMapper implements EntityMapper<List<String>, List<Slug>> {

    @Nullable
    @Override
    public List<String> transform(@NonNull List<Slug> object) {

        List<String> promoSlugs = null;

        if (!Utility.isNullOrEmpty(object)) {
            promoSlugs = new ArrayList<>();
            for (Slug slug: object) {
                String value = slug.slug();
                if (!Utility.isNullOrEmpty(value)) {
                    promoSlugs.add(value);
                }
            }
        }

        return promoSlugs;
    }
}
