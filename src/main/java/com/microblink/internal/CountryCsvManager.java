/*
 * Loads per-country merchant CSV assets and caches the parsed tables in memory, keyed by ISO code,
 * in one process-wide instance. Callers run parse for a country, then use contains to check that
 * it loaded and csv to read the rows. csv returns an empty list rather than null when nothing is
 * cached. The three instance methods lock the same static object that guards instance creation, so
 * parsing one country blocks reads for every country until it finishes.
 */
package com.microblink.internal;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.microblink.internal.country.Country;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class CountryCsvManager {

    private static final String TAG = "MerchantCsvManager";

    @SuppressLint("StaticFieldLeak")
    private static volatile CountryCsvManager instance;
    private static final Object lock = new Object();

    private Map<String, ArrayList<ArrayList<String>>> data = Collections.synchronizedMap(new HashMap<>());
    private Context context;

    private CountryCsvManager(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is kept; later calls get the existing instance.
     */
    @NonNull
    public static CountryCsvManager getInstance(@NonNull Context context) {
        CountryCsvManager result = instance;
        if (result == null) {
            synchronized (lock) {
                result = instance;
                if (result == null) {
                    instance = result = new CountryCsvManager(context);
                }
            }
        }
        return result;
    }

    public boolean contains(@NonNull Country country) {
        synchronized (lock) {
            return data.containsKey(country.isoCode());
        }
    }

    @NonNull
    public ArrayList<ArrayList<String>> csv(@NonNull Country country) {
        synchronized (lock) {
            String key = country.isoCode();
            if (data.containsKey(key)) {
                ArrayList<ArrayList<String>> value = data.get(key);
                if (value != null) {
                    return value;
                }
            }

            return new ArrayList<>();
        }
    }

    public void parse(@NonNull Country country) {
        synchronized (lock) {
            try {
                ArrayList<ArrayList<String>> result = null;
                // Only Sweden, Australia, Poland and Singapore have an asset; for any other
                // country result stays null and nothing is stored.
                switch (country) {
                    case SWEDEN:
                        result = new CSVParser(this.context).parseFromFile("microblink/merchant_names_se.csv");
                        break;
                    case AUSTRALIA:
                        result = new CSVParser(this.context).parseFromFile("microblink/merchant_names_au.csv");
                        break;
                    case POLAND:
                        result = new CSVParser(this.context).parseFromFile("microblink/merchant_names_pl.csv");
                        break;
                    case SINGAPORE:
                        result = new CSVParser(this.context).parseFromFile("microblink/singapore_mall_retailers.csv");
                        break;
                }

                // A null result from a failed parse is not cached, so contains stays false and a
                // later parse call reads the asset again; parsing a country that is already cached
                // replaces its table.
                if (result != null) {
                    data.put(country.isoCode(), result);
                }
            } catch (Exception e) {
                Logger.e(TAG, e.toString());
            }
        }
    }
}
