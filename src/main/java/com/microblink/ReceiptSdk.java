/*
 * Keeps the SDK's process-wide settings in static fields and runs its start-up sequence. Settings
 * come from setters or from manifest meta-data read by metaFromManifest. sdkAutoInitialize and the
 * shorter sdkInitialize overloads all lead into the three-argument sdkInitialize. That method
 * stores the application context and license key, checks the key, the native library and
 * recognizer support, and calls the native initializer. It then loads the access token and
 * merchant CSV, reports to the callback and finally requests a license token. The initialization
 * methods and isInitialized are synchronized on the class.
 */
package com.microblink;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.internal.DeviceHelper;
import com.microblink.internal.Logger;
import com.microblink.internal.MerchantCsvManager;
import com.microblink.internal.Utility;
import com.microblink.internal.Validate;
import com.microblink.internal.services.NetworkOfflineResponse;
import com.microblink.internal.services.license.LicenseServiceResponse;
import com.microblink.internal.services.license.LicenseeRepository;

public final class ReceiptSdk {
    private static final String TAG = "ReceiptSdk";
    /**
     * Manifest meta-data names read by metaFromManifest; each one fills the static field of
     * matching meaning below.
     */
    private static final String GOOGLE_API_KEY_PROPERTY = "com.microblink.GooglePlacesKey";
    private static final String YELP_API_KEY_PROPERTY = "com.microblink.YelpKey";
    private static final String NETWORK_OFFLINE_KEY_PROPERTY = "com.microblink.NetworkOffline";
    private static final String DEVICE_OCR_KEY_PROPERTY = "com.microblink.OnDeviceOcr";
    private static final String AUTO_CONFIGURATION_PROPERTY = "com.microblink.AutoConfiguration";
    private static final String LICENSE_KEY_PROPERTY = "com.microblink.LicenseKey";
    private static final String LICENSEE_NAME_KEY_PROPERTY = "com.microblink.LicenseeName";
    private static final String PROD_INTEL_KEY_PROPERTY = "com.microblink.ProductIntelligence";
    /**
     * Set only by the first successful first-time initialization, through DeviceHelper; null until
     * then.
     */
    private static String uniqueId;
    private static String licenseKey;
    private static String licenseeName;
    private static String googleApiKey;
    private static String productIntelligenceKey;
    private static String yelpApiKey;
    /**
     * Defaults to true on API 23 and later and to false below; a Boolean manifest entry or the
     * setter overrides it.
     */
    private static boolean onDeviceOcr = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    private static boolean networkOffline = false;
    private static boolean retryOnConnectionFailure = false;
    /**
     * When a manifest entry sets this to false, sdkAutoInitialize stops before initializing, and
     * an explicit sdkInitialize call is needed.
     */
    private static boolean autoConfiguration = true;
    /**
     * Only the application context is kept here, not the caller's, so this static reference does
     * not hold on to an activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context applicationContext;
    private static boolean debug;

    /**
     * Volatile, so reads that do not take the class lock still see the latest value written during
     * initialization.
     */
    private static volatile boolean sdkInitialized;

    static {
        // Runs once when the class is first used; sdkInitialize later checks isNativeLibraryLoaded
        // and reports nativeLibraryLoadError to the callback.
        NativeLibraryLoader.loadNativeLibrary();
    }

    private ReceiptSdk() {
        // Throwing from the private constructor blocks instantiation, even through reflection; the
        // class is used only through its static members.
        throw new InstantiationError("ReceiptSdk constructor can't be called!");
    }

    @Nullable
    public static Context applicationContext() {
        // Goes through Validate.throwIfSdkNotInitialized before handing out the stored context.
        Validate.throwIfSdkNotInitialized();
        return applicationContext;
    }

    public static boolean autoConfigured() {
        return autoConfiguration;
    }

    /**
     * Skips the request when an access token is already held or the app lacks internet permission.
     * Otherwise LicenseeRepository runs the check and passes its response to onLicenseChecked.
     */
    private static void callLicenseService() {

        final AccessTokenManager accessTokenManager = AccessTokenManager.getInstance();
        if (accessTokenManager.hasAccessToken()) {
            Logger.i(TAG, "we already have the access token!");
            return;
        }

        if (!Validate.hasInternetPermissions(applicationContext)) {
            Logger.e(TAG, "internet permission not provided!");
            return;
        }

        new LicenseeRepository().checkLicense(licenseServiceResponse -> onLicenseChecked(licenseServiceResponse));
    }

    /**
     * Package-private fixed switches: continuous frames always on, OCR corrections always off.
     */
    static boolean continuousFrames() {
        return true;
    }

    public static void debug(boolean debug) {
        ReceiptSdk.debug = debug;
        // true selects debug-level logging; false keeps only warnings and errors.
        Logger.setLogLevel(debug ? Logger.LogLevel.LOG_DEBUG : Logger.LogLevel.LOG_WARNINGS_AND_ERRORS);
    }

    public static boolean debug() {
        return debug;
    }

    @Nullable
    public static String googleApiKey() {
        return googleApiKey;
    }

    public static void googleApiKey(@NonNull String googleApiKey) {
        ReceiptSdk.googleApiKey = googleApiKey;
    }


    @Nullable
    private static native String initializeNative(@NonNull Context c, @NonNull String licenseKey, @Nullable String licenseeName);

    public static synchronized boolean isInitialized() {
        return sdkInitialized;
    }

    public static boolean isRecognizerSupported(@NonNull Context context) {
        RecognizerCompatibilityStatus recognizerCompatibilityStatus = RecognizerCompatibility.recognizerCompatibilityStatus(context);
        return recognizerCompatibilityStatus == RecognizerCompatibilityStatus.RECOGNIZER_SUPPORTED;
    }

    @Nullable
    public static String licenseKey() {
        return licenseKey;
    }

    @Nullable
    public static String licenseeName() {
        return licenseeName;
    }

    /**
     * Boolean flags are overwritten whenever the manifest holds a Boolean under their key. String
     * keys are filled only while still null, so a value set in code first wins. Example: after
     * googleApiKey("k"), a manifest Google key is ignored. Entries of any other type are skipped.
     */
    private static void metaFromManifest(@NonNull Context context) {
        ApplicationInfo appInfo;
        Object value;

        try {
            appInfo = context.getPackageManager().getApplicationInfo(packageName(context), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            Logger.w(TAG, e.toString());
            return;
        }

        if (appInfo != null && appInfo.metaData != null) {

            value = appInfo.metaData.get(AUTO_CONFIGURATION_PROPERTY);
            if (value instanceof Boolean) {
                ReceiptSdk.autoConfiguration = (Boolean) value;
            }

            value = appInfo.metaData.get(NETWORK_OFFLINE_KEY_PROPERTY);
            if (value instanceof Boolean) {
                ReceiptSdk.networkOffline = (Boolean) value;
            }

            value = appInfo.metaData.get(DEVICE_OCR_KEY_PROPERTY);
            if (value instanceof Boolean) {
                ReceiptSdk.onDeviceOcr = (Boolean) value;
            }

            if (licenseKey == null) {
                value = appInfo.metaData.get(LICENSE_KEY_PROPERTY);
                if (value instanceof String) {
                    ReceiptSdk.licenseKey = (String) value;
                }
            }

            if (licenseeName == null) {
                value = appInfo.metaData.get(LICENSEE_NAME_KEY_PROPERTY);
                if (value instanceof String) {
                    ReceiptSdk.licenseeName = (String) value;
                }
            }

            if (googleApiKey == null) {
                value = appInfo.metaData.get(GOOGLE_API_KEY_PROPERTY);
                if (value instanceof String) {
                    ReceiptSdk.googleApiKey = (String) value;
                }
            }

            if (yelpApiKey == null) {
                value = appInfo.metaData.get(YELP_API_KEY_PROPERTY);
                if (value instanceof String) {
                    ReceiptSdk.yelpApiKey = (String) value;
                }
            }

            if (productIntelligenceKey == null) {
                value = appInfo.metaData.get(PROD_INTEL_KEY_PROPERTY);
                if (value instanceof String) {
                    ReceiptSdk.productIntelligenceKey = (String) value;
                }
            }

            return;
        }
        // Reached only when appInfo or its metaData is null; nothing is changed.
        Logger.w(TAG, "application info or application meta data couldn't be found.");
    }

    public static void networkOffline(boolean networkOffline) {
        ReceiptSdk.networkOffline = networkOffline;
    }

    public static boolean networkOffline() {
        return networkOffline;
    }

    /**
     * Builds a fresh NetworkOfflineResponse on each call and returns its message.
     */
    @NonNull
    public static String networkOfflineMessagage() {
        NetworkOfflineResponse networkOfflineResponse = new NetworkOfflineResponse();
        return networkOfflineResponse.message();
    }

    static boolean ocrCorrections() {
        return false;
    }

    private static void onLicenseChecked(@NonNull LicenseServiceResponse licenseServiceResponse) {

    }

    public static void onDeviceOcr(boolean onDeviceOcr) {
        ReceiptSdk.onDeviceOcr = onDeviceOcr;
    }

    public static boolean onDeviceOcr() {
        return onDeviceOcr;
    }

    /**
     * Uses the stored application context, which is null until sdkInitialize runs.
     * packageName(Context) catches the resulting NullPointerException, logs it and returns null.
     */
    @Nullable
    public static String packageName() {
        return packageName(applicationContext);
    }

    @Nullable
    public static String packageName(@NonNull Context context) {
        try {
            return context.getPackageName();
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        return null;
    }

    @Nullable
    public static String productIntelligenceKey() {
        return productIntelligenceKey;
    }

    public static void productIntelligenceKey(@NonNull String productIntelligenceKey) {
        ReceiptSdk.productIntelligenceKey = productIntelligenceKey;
    }

    public static boolean retryOnConnectionFailure() {
        return retryOnConnectionFailure;
    }

    /**
     * Reads the manifest first only to learn autoConfiguration. The chain it calls reads it again,
     * which changes nothing: strings already set are kept and the flags receive the same values.
     */
    static synchronized void sdkAutoInitialize(@NonNull Context context) {
        metaFromManifest(context);
        if (!autoConfiguration) {
            Logger.i(TAG, "auto configuration has been disabled via manifest.");
            return;
        }
        sdkInitialize(context);
    }

    public static synchronized void sdkInitialize(@NonNull Context context) {
        // The default callback only logs the outcome, so callers of this overload learn the result
        // only from isInitialized.
        sdkInitialize(context, new InitializeCallback() {

            @Override
            public void onException(@NonNull ReceiptSdkException e) {
                try {
                    Log.e(TAG, "sdk initialized failed from context: " + e);
                } catch (Throwable throwable) {
                }
            }

            @Override
            public void onInitialized() {
                Log.d(TAG, "sdk initialized from context!");
            }
        });
    }

    /**
     * Takes the license key from the manifest unless one was already set. A missing or empty key
     * fails with SdkNotInitializedException before the context is stored.
     */
    public static synchronized void sdkInitialize(@NonNull Context context, @Nullable InitializeCallback callback) {
        metaFromManifest(context);

        if (Utility.isNullOrEmpty(licenseKey)) {
            sdkInitialized = false;
            if (callback != null) {
                callback.onException(new SdkNotInitializedException("license key not found in your manifest!"));
            }
            return;
        }

        sdkInitialize(context, licenseKey, callback);
    }

    public static synchronized void sdkInitialize(@NonNull Context context, @NonNull String licenseKey, @Nullable InitializeCallback callback) {
        Validate.notNull(context, "applicationContext");
        // Stored before any check, so the context is kept even when initialization fails.
        applicationContext = context.getApplicationContext();

        // Stored before validation, so a failing call still replaces any earlier key.
        ReceiptSdk.licenseKey = licenseKey;

        if (Utility.isNullOrEmpty(licenseKey)) {
            sdkInitialized = false;
            if (callback != null) {
                callback.onException(new InvalidLicenceException("license key can not be null or empty!"));
            }
            return;
        }

        // Nothing else can run without the native library. The callback gets the library's
        // load-error text when there is one, otherwise a generic message.
        if (!NativeLibraryLoader.isNativeLibraryLoaded()) {
            sdkInitialized = false;
            if (callback != null) {
                Error errorNativeCodeNotLoaded = NativeLibraryLoader.nativeLibraryLoadError();
                callback.onException(new SdkNotInitializedException(errorNativeCodeNotLoaded != null ? errorNativeCodeNotLoaded.toString() : "Native library not loaded!!!"));
            }
            return;
        }

        // Repeat call after a success: it reloads the access token and merchant CSV and re-runs
        // native initialization with the possibly new key. It skips the recognizer check, the
        // unique id and the license request. A non-empty string from initializeNative is an error
        // and clears the flag.
        if (sdkInitialized) {
            AccessTokenManager.getInstance().loadAccessToken();
            MerchantCsvManager.getInstance(applicationContext, false).parse();

            String s = initializeNative(applicationContext, licenseKey, licenseeName);
            if (!Utility.isNullOrEmpty(s)) {
                sdkInitialized = false;
                if (callback != null) {
                    callback.onException(new SdkNotInitializedException(s));
                }
                Logger.e(TAG, s);
                return;
            }

            if (callback != null) {
                callback.onInitialized();
            }
            return;
        }

        // On the first-time path, device support is checked before native initialization, so an
        // unsupported device never reaches initializeNative.
        if (!isRecognizerSupported(applicationContext)) {
            sdkInitialized = false;
            if (callback != null) {
                callback.onException(new SdkNotInitializedException(NativeLibraryLoader.isNativeLibraryLoaded(), "The sdk failed to sdkInitialize, Recognizer not supported!", NativeLibraryLoader.nativeLibraryLoadError()));
            }
            Logger.e(TAG, "The sdk failed to sdkInitialize, Recognizer not supported!");
            return;
        }

        // Null or empty means success; any other string is the native error message, passed to the
        // callback and logged.
        final String error = initializeNative(applicationContext, licenseKey, licenseeName);
        if (!Utility.isNullOrEmpty(error)) {
            sdkInitialized = false;
            if (callback != null) {
                callback.onException(new SdkNotInitializedException(error));
            }
            Logger.e(TAG, error);
            return;
        }

        // Set only after native initialization has succeeded on this first-time path.
        sdkInitialized = true;
        Validate.hasInternetPermissions(applicationContext, false);
        uniqueId = DeviceHelper.uniqueId(applicationContext);
        AccessTokenManager.getInstance().loadAccessToken();
        MerchantCsvManager.getInstance(applicationContext, false).parse();

        if (callback != null) {
            callback.onInitialized();
        }

        // Runs last, after the callback has fired, and returns early when the access token loaded
        // above is already present.
        callLicenseService();
    }

    /**
     * Fixed build identifier, the same string SdkVersion.sha returns.
     */
    @NonNull
    public static String sha() {
        return "b402b43d";
    }

    public static native void terminate();

    @Nullable
    public static String uniqueId() {
        return uniqueId;
    }

    @NonNull
    public static String versionName() {
        return "1.2.1.2960";
    }

    @Nullable
    public static String yelpApiKey() {
        return yelpApiKey;
    }

    public static void yelpApiKey(@NonNull String yelpApiKey) {
        ReceiptSdk.yelpApiKey = yelpApiKey;
    }

}
