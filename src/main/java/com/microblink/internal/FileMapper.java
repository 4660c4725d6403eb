package com.microblink.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.EntityMapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Specific {@link EntityMapper} that is able to extract stored frames for a given id
 */
final class FileMapper implements EntityMapper<List<File>, File[]> {

    private static final String TAG = "FileMapper";
    // identifier for which entities we will search
    private final String pattern;

    /**
     * Main constructor
     *
     * @param pattern identifier for which entities we will search
     */
    FileMapper(@Nullable String pattern) {
        // A null or empty pattern makes transform accept every non-null file.
        this.pattern = pattern;
    }

    /**
     * @param files array of files, used as input parameter
     *
     * @return files list that belong to given id
     */
    @Override
    @Nullable
    public List<File> transform(@NonNull File[] files) {
        // Returns null for an empty array or on an exception, and an empty list when nothing
        // matches. Null entries, directories and missing files are skipped.
        if (files.length > 0) {
            try {
                List<File> fileList = new ArrayList<>();
                for (File file : files) {
                    if (file != null && (Utility.isNullOrEmpty(pattern) || DiskUtils.containsId(file, pattern))) {
                        fileList.add(file);
                    }
                }
                return fileList;
            } catch (Exception ex) {
                Logger.e(TAG, ex.toString());
            }
        }
        return null;
    }
}
