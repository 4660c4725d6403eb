/*
 * Static helpers: a Gson type for nested string maps, a fixed token built by repeating seed text,
 * and unescaping of a quoted string.
 */
package com.microblink.internal.services.amazon;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;

public final class AmazonUtils {
    private AmazonUtils() {

    }

    public static Type storedOrdersType() {
        // The anonymous TypeToken subclass keeps the generic arguments, so Gson can deserialize
        // into Map<String, Map<String, String>>.
        return new TypeToken<Map<String, Map<String, String>>>(){}.getType();
    }

    public static String token() {
        final String token = new StringBuilder().append("brwf").append("wfbr").toString();
        final String cleaned = token.replaceAll("wfwf", "wf");
        final String seed = cleaned + String.format(Locale.US, "%d", cleaned.length()) + String.format(Locale.US, "%d", cleaned.length());
        final StringBuilder builder = new StringBuilder();

        // Repeat the seed until the token is 32 characters long
        while (builder.length() != 32) {
            builder.append(seed);
        }

        return builder.toString();
    }

    public static String unescaped(@NonNull String str) {
        // Strips the first and last character, then maps \\ to \ and \" to ", so "a\"b" (with its
        // quotes) gives a"b; strings shorter than two characters make substring throw.
        return str.substring(1, str.length() - 1).replace("\\\\", "\\").replace("\\\"", "\"");
    }
}
