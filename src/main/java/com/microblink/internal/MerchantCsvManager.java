package com.microblink.internal;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Reads a bundled csv file containing the mapping between merchant name, alternative names and
 * identification, among other options.
 */
public final class MerchantCsvManager {

    private static final String TAG = "MerchantCsvManager";
    private static final String MERCHANT_CSV = "microblink/merchant_name_search.csv";
    @SuppressLint("StaticFieldLeak")
    private static volatile MerchantCsvManager instance;
    private Context context;
    private ArrayList<ArrayList<String>> csv;
    private static final Object lock = new Object();

    /**
     * Main constructor
     *
     * @param context android context
     * @param parseNow whether the csv file should be parsed right away
     */
    private MerchantCsvManager(@NonNull final Context context, boolean parseNow) {
        // Only the application context is kept, so the static singleton holds no Activity.
        this.context = context.getApplicationContext();
        if (parseNow) {
            // When called from getInstance, this runs while lock is already held. Java monitors
            // are reentrant, so parse does not deadlock.
            parse();
        }
    }

    /**
     * @return a new instance of {@link MerchantCsvManager}, or a singleton instance if one already
     * exists. A newly created instance is not parsed.
     */
    @NonNull
    public static MerchantCsvManager getInstance(@NonNull Context context) {
        return getInstance(context, false);
    }

    /**
     * @return a new instance of {@link MerchantCsvManager}, or a singleton instance if one already
     * exists. Setting the {@code parse} argument to {@code true} will parse a newly created
     * instance from the default CSV file.
     */
    @NonNull
    public static MerchantCsvManager getInstance(@NonNull Context context, boolean parse) {
        // parse only matters for the call that creates the instance. Later calls return the
        // existing instance as it is, parsed or not.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new MerchantCsvManager(context, parse);
                }
            }
        }
        return instance;
    }

    /**
     * Never null. Returns the internal list itself, not a copy. A later parse replaces the field,
     * so a list returned earlier is not updated.
     */
    @NonNull
    public ArrayList<ArrayList<String>> csv() {
        synchronized (lock) {
            if (csv == null) {
                csv = new ArrayList<>();
            }
            return csv;
        }
    }

    /**
     * Parses the default merchant CSV file into the csv items.
     */
    public void parse() {
        synchronized (lock) {
            try {
                CSVParser csvParser = new CSVParser(context);
                // If parsing throws, csv keeps its previous value.
                csv = csvParser.parseFromFile(MERCHANT_CSV);
            } catch (Exception ex) {
                Logger.e(TAG, ex.toString());
            }
        }
    }
}
