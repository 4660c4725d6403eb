/*
 * Filters a File array into a list. It keeps each non-null entry that IOUtils.contains matches
 * against the pattern, or every non-null entry when the pattern is null or empty.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Timberland;
import com.microblink.core.internal.IOUtils;
import com.microblink.core.internal.Mapper;
import com.microblink.core.internal.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class FileMapper implements Mapper<List<File>, File[]> {

    private static final String TAG = "FileMapper";
    private final String pattern;

    FileMapper(@Nullable String pattern) {
        this.pattern = pattern;
    }

    /**
     * Returns null for an empty array and null if any step throws, discarding files already
     * collected; an array of only nulls gives an empty list. For example [a, null, b] with no
     * pattern gives [a, b].
     */
    @Nullable
    @Override
    public List<File> transform(@NonNull File[] input) {

        List<File> files = null;
        if (input.length > 0) {
            try {
                files = new ArrayList<>();
                for (File file : input) {
                    if (file != null) {
                        if (StringUtils.isNullOrEmpty(pattern) || IOUtils.contains(file, pattern)) {
                            files.add(file);
                        }
                    }
                }
            } catch (Exception e) {
                Timberland.e(e);
                files = null;
            }
        }

        return files;
    }
}
