/*
 * Reads a CSV file from the app's assets into a table of string rows. parseFromFile makes two
 * passes. The first pass reads every line and records the largest column count. The second pass
 * splits each line again and pads it with empty strings to that width, so all returned rows have
 * the same length. Any failure, such as a missing asset, is logged and returns null.
 */
package com.microblink.internal;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import okio.BufferedSource;
import okio.Okio;

public final class CSVParser {

    private static final String TAG = "CSVParser";

    /**
     * Splits only on commas followed by an even number of quote characters, meaning commas outside
     * quoted fields; for a,"b,c",d this gives a, "b,c" and d, with the quotes kept.
     */
    private static final String DELIMITER = ",(?=([^\"]*\"[^\"]*\")*(?![^\"]*\"))";

    private Context context;

    public CSVParser(@NonNull Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @SuppressWarnings("UnnecessaryContinue")
    @Nullable
    public ArrayList<ArrayList<String>> parseFromFile(@NonNull String fileName) {
        try {
            // Open source
            BufferedSource source = Okio.buffer(Okio.source(context.getAssets().open(fileName)));

            // Step 1: Parse file
            List<String> lines = new ArrayList<>();
            String line;
            int lineNumber = 0;
            int columnNumber = 0;
            while ((line = source.readUtf8Line()) != null) {
                lines.add(line);

                // String.split drops trailing empty values, so "a,b,," yields two values; the
                // padding in the second pass restores the missing columns.
                String[] values = line.split(DELIMITER);
                if (values.length > columnNumber) {
                    columnNumber = values.length;
                }
                lineNumber++;
            }

            // Step 2: Build output
            ArrayList<ArrayList<String>> result = new ArrayList<>();
            for (int i = 0; i < lineNumber; i++) {
                String[] values = lines.get(i).split(DELIMITER);

                // Skip lines that split into no values
                if (values == null || values.length <= 0) {
                    // A line made only of commas, such as ",,", splits to an empty array and is
                    // dropped; an empty line splits to one empty value and is kept as a padded
                    // row.
                    continue;
                }

                // Create line padded to the widest column count and add it to parsed list
                ArrayList<String> lineList = new ArrayList<>();
                for (int j = 0; j < columnNumber; j++) {
                    if (j < values.length) {
                        lineList.add(values[j]);
                    } else {
                        lineList.add("");
                    }
                }

                result.add(lineList);
            }

            // Close source
            source.close();

            return result;
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return null;
        }
    }

}
