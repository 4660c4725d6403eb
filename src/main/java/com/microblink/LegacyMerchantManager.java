/*
 * Holds an in-memory lookup of CSV merchants keyed by normalized name, alongside the raw CSV rows,
 * behind a lazily created shared instance. Callers load data through matches(Map) and
 * merchants(List). They then query a banner id, channel, friendly name or MerchantResult by key.
 * Fuel lookups follow a merchant's fuel banner id to another merchant with that banner id. All
 * methods except merchantResult synchronize on the static lock that also guards instance creation,
 * so loads and reads never interleave; merchantResult relies only on the synchronized map.
 */
package com.microblink;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.Retailer;
import com.microblink.core.Timberland;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.internal.merchant.MerchantResult;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LegacyMerchantManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile LegacyMerchantManager instance;
    @NonNull
    private final static Object lock = new Object();
    @NonNull
    private final Map<String, CsvMerchant> matches; // normalized name to CSV merchant
    @NonNull
    private final CopyOnWriteArrayList<List<String>> merchants;

    public LegacyMerchantManager() {
        matches = Collections.synchronizedMap(new HashMap<>());
        merchants = new CopyOnWriteArrayList<>();
    }

    @NonNull
    public static LegacyMerchantManager getInstance() {
        // The volatile field is read once into a local, and the second check under the lock stops
        // two racing threads from each creating an instance.
        LegacyMerchantManager localInstance = instance;
        if (localInstance == null) {
            synchronized (lock) {
                localInstance = instance;
                if (localInstance == null) instance = localInstance = new LegacyMerchantManager();
            }
        }
        return localInstance;
    }

    public int bannerId(@NonNull final String placeId) {
        synchronized (lock) {
            // A missing key and a key mapped to null both yield Retailer.UNKNOWN's banner id.
            if (!matches.containsKey(placeId)) return Retailer.UNKNOWN.bannerId();
            int bannerId = Retailer.UNKNOWN.bannerId();
            final CsvMerchant merchant = matches.get(placeId);
            if (merchant != null) bannerId = merchant.bannerId();
            return bannerId;
        }
    }

    public String channel(final String placeId) {
        synchronized (lock) {
            if (!matches.containsKey(placeId)) return null;
            String channel = null;
            final CsvMerchant merchant = matches.get(placeId);
            if (merchant != null) channel = merchant.channel();
            return channel;
        }
    }

    @Nullable
    public String friendlyName(@NonNull final String placeId) {
        synchronized (lock) {
            if (!matches.containsKey(placeId)) return null;
            String friendlyName = null;
            final CsvMerchant merchant = matches.get(placeId);
            if (merchant != null) friendlyName = merchant.friendlyName();
            return friendlyName;
        }
    }

    @NonNull
    public LegacyMerchantManager matches(@Nullable final Map<String, CsvMerchant> matches) {
        synchronized (lock) {
            if (matches != null) {
                if (!this.matches.isEmpty()) this.matches.clear();
                this.matches.putAll(matches);
            }
            return this;
        }
    }

    public MerchantResult merchantBannerIdForFuel(final int fuelBannerId) {
        synchronized (lock) {
        // The first merchant found in hash-map order wins if it has a non-empty fuel banner id, a
        // banner id equal to the argument and a non-empty friendly name. Its friendly name becomes
        // the key for merchantForFuel, which re-enters the same lock.
        for (Map.Entry<String, CsvMerchant> entry : matches.entrySet()) {
            final CsvMerchant csvMerchant = entry.getValue();
            if (csvMerchant == null) continue;
            if (StringUtils.isNullOrEmpty(csvMerchant.fuelBannerId())) continue;
            try {

                final String friendlyName = csvMerchant.friendlyName();
                if (fuelBannerId == csvMerchant.bannerId() && !StringUtils.isNullOrEmpty(friendlyName))
                    return merchantForFuel(friendlyName);
            } catch (Exception e) {
                Timberland.e(e);
            }
        }
        // Null when no merchant qualifies or every candidate threw.
        return null;
        }
    }

    /**
     * Looks up the keyed merchant, parses its fuel banner id, then returns the first merchant
     * whose own banner id equals it; the keyed merchant fills the fuel-match fields. Example: key
     * maps to banner 7 with fuel id "42", and another merchant has banner 42, so the result has
     * bannerId 42, that merchant's name and channel, and merchantMatchBannerIdIfFuel 7.
     */
    @Nullable
    public MerchantResult merchantForFuel(@NonNull final String normalizedName) {
        synchronized (lock) {
            final Collection<CsvMerchant> merchants = matches.values();
            if (!CollectionUtils.isNullOrEmpty(merchants)) {
                final CsvMerchant csvMerchant = matches.get(normalizedName);
                final String csvMerchantFuelBannerId = csvMerchant != null ? csvMerchant.fuelBannerId() : null;
                if (!StringUtils.isNullOrEmpty(csvMerchantFuelBannerId)) {
                    int matchingFuelBannerId = Retailer.UNKNOWN.bannerId();
                    try {
                        // An unparsable fuel id is logged and leaves the UNKNOWN value, which the
                        // next check treats as no match.
                        matchingFuelBannerId = Integer.parseInt(csvMerchantFuelBannerId);
                    } catch (Exception e) {
                        Timberland.e(e);
                    }
                    if (matchingFuelBannerId != Retailer.UNKNOWN.bannerId()) {
                        for (CsvMerchant merchant : merchants) {
                            if (merchant != null && matchingFuelBannerId == merchant.bannerId()) {
                                final MerchantResult merchantResult = new MerchantResult();
                                merchantResult.bannerId = merchant.bannerId();
                                merchantResult.name = merchant.friendlyName();
                                merchantResult.channel = merchant.channel();
                                merchantResult.merchantMatchBannerIdIfFuel = csvMerchant.bannerId();
                                merchantResult.merchantMatchNameIfFuel = csvMerchant.friendlyName();
                                merchantResult.source = "CSV";
                                return merchantResult;
                            }
                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * Returns a CSV-sourced result with name, banner id and channel, or null when the key is
     * absent or maps to null.
     */
    @Nullable
    public MerchantResult merchantResult(final @NonNull String placeId) {
        final CsvMerchant merchant = matches.get(placeId);
        MerchantResult merchantResult = null;
        if (merchant != null) {
            merchantResult = new MerchantResult();
            merchantResult.name = merchant.friendlyName();
            merchantResult.bannerId = merchant.bannerId();
            merchantResult.channel = merchant.channel();
            merchantResult.source = "CSV";
        }
        return merchantResult;
    }

    @NonNull
    public LegacyMerchantManager merchants(@Nullable final List<List<String>> merchants) {
        synchronized (lock) {
            if (merchants != null) {
                if (!this.merchants.isEmpty()) this.merchants.clear();
                this.merchants.addAll(merchants);
            }
            return this;
        }
    }

    @NonNull
    public List<List<String>> merchants() {
        synchronized (lock) {
            return merchants;
        }
    }
}
