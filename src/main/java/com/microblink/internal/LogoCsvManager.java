/*
 * Loads a bundled CSV file into a map and answers lookups by name. parse must run first, and until
 * it does friendlyName returns null and bannerId returns the unknown retailer's id. Each row is
 * stored under its first column in lower case, with a one-entry inner map from the name as written
 * to the second column. A single instance lives in a static field, and every read and write of the
 * map holds the same lock that guards creation.
 */
package com.microblink.internal;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.microblink.Retailer;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Reads a bundled csv file containing the mapping between logo name and banner id.
 */
public final class LogoCsvManager {

    private static final String TAG = "LogoCsvManager";
    @SuppressLint("StaticFieldLeak")
    private static volatile LogoCsvManager instance;
    private Context context;
    private ArrayMap<String, ArrayMap<String, String>> contents = new ArrayMap<>();
    private static final Object lock = new Object();

    /**
     * Main constructor
     *
     * @param context android context
     */
    private LogoCsvManager(@NonNull final Context context) {
        // Keeps the application context rather than the caller's, since the instance is held in a
        // static field.
        this.context = context.getApplicationContext();
    }

    /**
     * @return singleton instance
     */
    @NonNull
    public static LogoCsvManager getInstance(@NonNull final Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // Only the first caller's context is kept; contexts passed on later calls are
                    // ignored.
                    instance = new LogoCsvManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Adds rows without clearing the map, so a second call overwrites matching keys and keeps the
     * rest; rows whose first column is empty are skipped.
     */
    public void parse() {
        synchronized (lock) {
            try {
                CSVParser csvParser = new CSVParser(context);
                ArrayList<ArrayList<String>> csv = csvParser.parseFromFile("microblink/logo_detection_mapping.csv");
                if (!Utility.isNullOrEmpty(csv)) {
                    for (ArrayList<String> value : csv) {
                        String name = Utility.getFirst(value, null);
                        if (!Utility.isNullOrEmpty(name)) {
                            // friendly name is the key, banner id (second column) the value
                            final ArrayMap<String, String> valueMap = new ArrayMap<>();
                            valueMap.put(name, value.get(1));
                            // Lower-casing with Locale.US makes lookups case-insensitive whatever
                            // the device locale; the row "Target,123" is stored under "target"
                            // with the inner map {"Target" -> "123"}.
                            contents.put(name.toLowerCase(Locale.US), valueMap);
                        }
                    }
                }
            } catch (Exception ex) {
                Logger.e(TAG, ex.toString());
            }
        }
    }

    public String friendlyName(@NonNull final String banner) {
        String name = null;
        synchronized (lock) {
            final String key = banner.toLowerCase(Locale.US);
            ArrayMap<String, String> value = contents.containsKey(key) ? contents.get(key) : null;
            if (value != null) {
                // The inner map holds one entry, so its first key is the name as spelled in the
                // file.
                name = value.keyAt(0);
            }
        }
        return name;
    }

    public int bannerId(@NonNull final String banner) {
        synchronized (lock) {
            final String key = banner.toLowerCase(Locale.US);
            ArrayMap<String, String> value = contents.containsKey(key) ? contents.get(key) : null;
            if (value != null) {
                try {
                    // A second column that is not a valid integer throws here, is logged, and
                    // falls through to the unknown retailer's id.
                    return Integer.valueOf(value.valueAt(0));
                } catch (Exception ex) {
                    Logger.e(TAG, ex.toString());
                }
            }
            // no mapping or an invalid banner id
            return Retailer.UNKNOWN.bannerId();
        }
    }

    public boolean has() {
        synchronized (lock) {
            return !contents.isEmpty();
        }
    }
}
