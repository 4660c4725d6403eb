/*
 * Declares two cancelable remote calls that report through listeners: one posts HTML for a string
 * result, and one fetches scrape JavaScript for a given mod time.
 */
package com.microblink.internal.services.amazon;

import androidx.annotation.NonNull;

import com.microblink.Cancelable;
import com.microblink.OnCompleteListener;

interface AmazonService extends Cancelable {
    void html(@NonNull final String html,
              @NonNull final OnCompleteListener<String> listener);

    void js(final int modTime,
            @NonNull final OnCompleteListener<AmazonJavaScript> listener);
}
