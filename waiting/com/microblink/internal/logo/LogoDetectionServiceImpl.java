/*
 * Maps a logo string found on a receipt to a retailer, its banner id and a friendly store name,
 * and passes bitmaps on to the native recognizer to get that logo string. The lookups read two
 * JSON assets into static maps. Every instance shares these maps. The constructor fills them only
 * while they are still empty. Lookups never read assets, so a logo that is missing from a map, or
 * a map that failed to load, gives UNKNOWN or null.
 */
package com.microblink.internal.logo;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.microblink.NativeLibraryLoader;
import com.microblink.Recognizer;
import com.microblink.RecognizerException;
import com.microblink.Retailer;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.services.io.AssetManagerRepository;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Basic implementation of {@link LogoDetectionService}.
 */
final class LogoDetectionServiceImpl implements LogoDetectionService {

    /**
     * Tag for every error this class sends to Logger.
     */
    private static final String TAG = "LogoDetectionServiceImpl";
    /**
     * Store entries which maps banner id to one of known {@link Retailer}.
     */
    private static final ArrayMap<String, Retailer> RETAILERS_BY_BANNER_IDS = new ArrayMap<>();
    /**
     * Store entries which maps banner id to friendly store name.
     */
    private static final ArrayMap<String, String> RETAILERS_BY_FRIENDLY_NAME = new ArrayMap<>();
    /**
     * Application {@link Context}.
     */
    @NonNull
    private Context context;

    static {
        // Runs once, when the class is initialized, so the native library is loaded before any
        // instance can call into Recognizer.
        NativeLibraryLoader.loadNativeLibrary();
    }

    LogoDetectionServiceImpl(@NonNull Context context) {
        // Keeps the application context instead of the caller's context, because the asset loaders
        // below use it.
        this.context = context.getApplicationContext();
        // Both loaders read the context field, so it must be assigned before they run.
        ensureSizeOfBanners();
        ensureSizeOfFriendlyNames();
    }

    private void ensureSizeOfBanners() {
        // The map is static, so only the first successful construction reads the asset. If the
        // asset was missing or failed to parse, the map stays empty and the next construction
        // tries again.
        if (RETAILERS_BY_BANNER_IDS.isEmpty()) {
            try {
                final AssetManagerRepository startService = new AssetManagerRepository(context);
                final String json = startService.execute("microblink/logo_to_retailer.json");

                // A null or empty asset leaves the map empty rather than failing.
                if (!Utility.isNullOrEmpty(json)) {
                    final Type typeOfMapOfBannersId = new TypeToken<HashMap<String, Retailer>>() {
                    }.getType();
                    // Each key of the JSON object is a logo string, and Gson turns each value into
                    // a Retailer.
                    final Map<String, Retailer> mapOfBannerIds = new Gson().fromJson(json, typeOfMapOfBannersId);
                    RETAILERS_BY_BANNER_IDS.putAll(mapOfBannerIds);
                }
            } catch (Exception e) {
                Logger.e(TAG, e.toString());
            }
        }
    }

    private void ensureSizeOfFriendlyNames() {
        if (RETAILERS_BY_FRIENDLY_NAME.isEmpty()) {
            try {
                final AssetManagerRepository startService = new AssetManagerRepository(context);
                final String json = startService.execute("microblink/logo_to_friendly_name.json");

                if (!Utility.isNullOrEmpty(json)) {
                    final Type typeOfMapOfFriendlyName = new TypeToken<HashMap<String, String>>() {
                    }.getType();
                    final Map<String, String> mapOfFriendlyName = new Gson().fromJson(json, typeOfMapOfFriendlyName);
                    RETAILERS_BY_FRIENDLY_NAME.putAll(mapOfFriendlyName);
                }
            } catch (Exception e) {
                Logger.e(TAG, e.toString());
            }
        }
    }

    @Override
    public final int bannerId(@NonNull String logo) {
        Retailer retailer = retailer(logo);
        // retailer() turns unmapped logos into UNKNOWN, so an unknown logo gives UNKNOWN's banner
        // id.
        if (retailer != Retailer.UNKNOWN) {
            return retailer.bannerId();
        }

        return Retailer.UNKNOWN.bannerId();
    }

    @Nullable
    @Override
    public final String friendlyName(@NonNull String logo) {
        // Null when the logo has no entry or the friendly-name asset did not load.
        return RETAILERS_BY_FRIENDLY_NAME.get(logo);
    }

    @Nullable
    @Override
    public final String recognizeLogo(@NonNull Bitmap bitmap) throws RecognizerException {
        // A null result or a RecognizerException from the native recognizer goes to the caller
        // unchanged.
        return Recognizer.getInstance().recognizeLogo(bitmap);
    }

    @NonNull
    @Override
    public final Retailer retailer(@NonNull String logo) {
        // A missing key becomes UNKNOWN, so callers of this method never get null.
        Retailer retailer = RETAILERS_BY_BANNER_IDS.get(logo);
        if (retailer == null) {
            return Retailer.UNKNOWN;
        } else {
            return retailer;
        }
    }

    @VisibleForTesting
    @Override
    public final ArrayMap<String, Retailer> retailersToBannerIds() {
        // Returns the shared static map itself, so a change made through it affects every
        // instance.
        return RETAILERS_BY_BANNER_IDS;
    }

    @VisibleForTesting
    @Override
    public final ArrayMap<String, String> retailersToFriendlyName() {
        return RETAILERS_BY_FRIENDLY_NAME;
    }

}
