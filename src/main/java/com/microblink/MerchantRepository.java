/*
 * Loads merchant CSV data, schedules its periodic refresh and caches the data's last-modified
 * time. callMerchants schedules a unique worker every eight hours whenever the network is
 * connected. csv() parses CSV text into raw rows plus a map from match name to CsvMerchant,
 * filtered by country, in the shapes LegacyMerchantManager's merchants and matches setters take.
 * lastModified and merchants delegate to MerchantService, and the timestamp lives in shared
 * preferences.
 */
package com.microblink;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.util.Pair;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.microblink.core.Retailer;
import com.microblink.core.Storage;
import com.microblink.core.Timberland;
import com.microblink.core.internal.StringUtils;
import com.microblink.internal.CsvParser;
import com.microblink.internal.CsvReader;
import com.microblink.internal.CsvRow;
import com.microblink.internal.services.merchants.MerchantService;
import com.microblink.internal.services.merchants.MerchantServiceImpl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

final class MerchantRepository {

    public static final String ASSETS_PATH = "microblink/merchant-names-all.alp";
    public static final String FILE_NAME = "merchant-names-all.alp";
    private static final String LAST_MODIFIED = "LAST_MODIFIED";
    private static final String SHARED_PREFERENCES = "com.microblink.MERCHANTS";
    private static final String CALL_MERCHANT_JOB = "CALL_MERCHANT";
    private static final String INTERNAL_DIRECTORY = "/microblink/internal/merchants/";
    private static final String MERCHANT_NAME_KEY = "Merchant Name";
    private static final String BANNER_ID_KEY = "Banner ID";
    private static final String LOGO_TEXT_MERCHANT_NAME_KEY = "Logo-Text_Merchant_Name";
    private static final String CHANNEL_KEY = "Channel";
    private static final String COUNTRY_KEY = "Country";
    private static final String US = "US";
    private static final String CA = "CA";
    private static final String FUEL_BANNER_ID_KEY = "banner_if_fuel_found";

    @NonNull
    private final Context context;
    @NonNull
    private final MerchantService service;


    public MerchantRepository(@NonNull Context context) {
        // Holds the application context so the repository never keeps an activity alive.
        this.context = context.getApplicationContext();
        this.service = new MerchantServiceImpl();
    }

    public static void callMerchants(@NonNull final Context context) {
        final Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        final PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(CSVMerchantWorker.class, 8, TimeUnit.HOURS)
                .setConstraints(constraints)
                .build();
        // CANCEL_AND_REENQUEUE replaces any job with the same name, so each call restarts the
        // eight-hour schedule.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(CALL_MERCHANT_JOB, ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE, request);
    }

    public static File directory(@NonNull Context context) {
        // The leading slash in INTERNAL_DIRECTORY is joined under the files directory as a child
        // path, not treated as a filesystem root.
        return new File(context.getFilesDir(), INTERNAL_DIRECTORY);
    }

    public static File file(@NonNull Context context) {
        return new File(context.getFilesDir(), INTERNAL_DIRECTORY + FILE_NAME);
    }

    @NonNull
    private static SharedPreferences sharedPreferences(@NonNull Context context) {
        return Storage.get(context, SHARED_PREFERENCES);
    }

    @WorkerThread
    @SuppressLint("ApplySharedPref")
    public void cacheLastModified(long millis) {
        try {
            sharedPreferences(context).edit().putLong(LAST_MODIFIED, millis).commit();
        } catch (Exception e) {
            Timberland.e(e);
        }
    }

    @Nullable
    public Date cachedLastModified() {
        try {
            // -1 is the no-value sentinel, so a stored value of -1 also reads back as null.
            final long millis = sharedPreferences(context).getLong(LAST_MODIFIED, -1L);
            if (millis != -1L) return new Date(millis);
        } catch (Exception e) {
            Timberland.e(e);
        }
        return null;
    }

    public void clearLastModified() {
        try {
            // apply() persists asynchronously, unlike the blocking commit in cacheLastModified.
            sharedPreferences(context).edit().remove(LAST_MODIFIED).apply();
        } catch (final Exception e) {
            Timberland.e(e);
        }
    }

    @Nullable
    public Pair<List<List<String>>, Map<String, CsvMerchant>> csv(@NonNull String country, @NonNull String csv) {
        try {
            final CsvReader reader = new CsvReader();
            reader.containsHeader(true);
            // On Android the default charset for getBytes() is UTF-8, matching the charset used to
            // decode.
            final CsvParser parser = reader.parse(new ByteArrayInputStream(csv.getBytes()), StandardCharsets.UTF_8);
            final List<List<String>> merchants = new ArrayList<>();
            // Normalized matchName is key, CSV merchant is value
            final Map<String, CsvMerchant> matches = new HashMap<>();
            CsvRow row;
            while ((row = parser.nextRow()) != null) {

                final boolean isMatchingCountry;
                final boolean isMatchingCSVOfBorderCountry;

                final String rowCountry = !StringUtils.isNullOrEmpty(row.field(COUNTRY_KEY)) ? row.field(COUNTRY_KEY) : US;
                isMatchingCountry = country.equalsIgnoreCase(rowCountry);
                isMatchingCSVOfBorderCountry = (US.equalsIgnoreCase(rowCountry) && CA.equalsIgnoreCase(country)) || (CA.equalsIgnoreCase(rowCountry) && US.equalsIgnoreCase(country));
                if (!isMatchingCountry && !isMatchingCSVOfBorderCountry) {
                    continue;
                }

                // Every kept row enters the raw list, including rows later dropped from the map
                // for missing names.
                final int fieldCount = row.fieldCount();
                if (fieldCount > 0) {
                    final List<String> merchant = new ArrayList<>();
                    for (int i = 0; i < fieldCount; i++) merchant.add(row.field(i));
                    merchants.add(merchant);
                }

                final String merchantName = row.field(MERCHANT_NAME_KEY);
                final String logoTextMerchantName = row.field(LOGO_TEXT_MERCHANT_NAME_KEY);
                // Checking if the Logo Merchant Name exists, else falling back to the Merchant Name
                final String matchName = !StringUtils.isNullOrEmpty(logoTextMerchantName) ? logoTextMerchantName : merchantName;

                // skip rows without names; only a row of the requested country may replace an existing key
                if (StringUtils.isNullOrEmpty(matchName) ||
                        StringUtils.isNullOrEmpty(merchantName) ||
                        (matches.containsKey(matchName) && !isMatchingCountry))
                            continue;
                // Example for country US: a CA row keyed "X" seen first is inserted, then a US row
                // "X" replaces it; in the reverse order the CA row is skipped, and between two US
                // rows the later one wins.
                try {
                    final String bannerIdString = row.field(BANNER_ID_KEY);
                    final String csvMerchantChannel = row.field(CHANNEL_KEY);
                    final String fuelBannerIdString = row.field(FUEL_BANNER_ID_KEY);
                    // An empty or unparsable banner id leaves UNKNOWN, and the row is still
                    // stored.
                    int bannerId = Retailer.UNKNOWN.bannerId();
                    if (!StringUtils.isNullOrEmpty(bannerIdString)) {
                        try {
                            bannerId = Integer.parseInt(bannerIdString);
                        } catch (final Throwable e) {
                            Timberland.e(e);
                        }
                    }
                    // The fuel banner id stays a string here;
                    // LegacyMerchantManager.merchantForFuel parses it later.
                    matches.put(matchName, new CsvMerchant(bannerId, merchantName, csvMerchantChannel, fuelBannerIdString));
                } catch (final Exception e) {
                    Timberland.e(e);
                }
            }
            // Any exception escaping the loop skips this close and returns null, discarding all
            // rows parsed so far.
            parser.close();
            return new Pair<>(merchants, matches);
        } catch (final Exception e) {
            Timberland.e(e);
        }
        return null;
    }

    @Nullable
    public Date lastModified() {
        // Delegates to the service; null means no date was obtained.
        return service.lastModified();
    }

    @Nullable
    public String merchants() {
        return service.merchants();
    }
}
