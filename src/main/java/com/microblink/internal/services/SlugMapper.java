/*
 * Turns a list of slugs into their non-empty slug IDs, keeping the input order, for use as
 * promotion query slugs.
 */
package com.microblink.internal.services;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.Slug;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.StringUtils;

import java.util.ArrayList;
import java.util.List;

final class SlugMapper implements Mapper<List<String>, List<Slug>> {

    @Nullable
    @Override
    public List<String> transform(@NonNull List<Slug> data) {
        final List<String> transformed;
        if (!CollectionUtils.isNullOrEmpty(data)) {
            transformed = new ArrayList<String>();
            for (Slug s : data) {
                final String slugId = s.slug();
                // Slugs with a null or empty ID are skipped, so IDs "a", "" and null give just
                // ["a"].
                if (!StringUtils.isNullOrEmpty(slugId)) {
                    transformed.add(slugId);
                }
            }
        } else {
            // An empty or null input gives null, whereas a non-empty input whose IDs are all empty
            // gives an empty list.
            transformed = null;
        }
        return transformed;
    }
}
