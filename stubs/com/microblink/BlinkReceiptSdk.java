// Stand-in for the BlinkReceipt SDK's BlinkReceiptSdk entry point.
// Settings, the engine bridge, and initialize() through ReceiptSdk's own initialization, so its native-engine and
// licence checks stay in force.
package com.microblink;

import android.content.Context;
import com.microblink.core.Timberland;
import com.microblink.internal.RecognizerSdk;
import com.microblink.internal.Sdk;

public final class BlinkReceiptSdk {
    private static Sdk sdk;
    private static ScanType scanType;
    private static String clientUserId;
    private static String webApiKey;
    private static boolean frameResults;

    private BlinkReceiptSdk() {}

    public static void initialize(Context context) {
        ReceiptSdk.sdkInitialize(context);
    }

    public static void initialize(Context context, String licenseKey, com.microblink.core.InitializeCallback callback) {
        ReceiptSdk.sdkInitialize(context, licenseKey, new InitializeCallback() {
            @Override public void onInitialized() {
                if (callback != null) callback.onComplete();
            }

            @Override public void onException(ReceiptSdkException e) {
                if (callback != null) callback.onException(e);
            }
        });
    }

    public static boolean initialized() { return ReceiptSdk.isInitialized(); }

    /** The native engine bridge (the project's RecognizerSdk), made on first use. */
    public static synchronized Sdk sdk() {
        if (sdk == null) sdk = new RecognizerSdk(Timberland.logger());
        return sdk;
    }

    public static Sdk camera() { return sdk(); }

    public static String versionName() { return ReceiptSdk.versionName(); }

    public static String versionName(Context context) { return ReceiptSdk.versionName(); }

    public static String googleApiKey() { return ReceiptSdk.googleApiKey(); }

    public static String yelpApiKey() { return ReceiptSdk.yelpApiKey(); }

    public static String productIntelligenceKey() { return ReceiptSdk.productIntelligenceKey(); }

    public static boolean networkOffline() { return ReceiptSdk.networkOffline(); }

    public static boolean onDeviceOcr() { return ReceiptSdk.onDeviceOcr(); }

    public static ScanType scanType() { return scanType; }

    public static void scanType(ScanType type) { scanType = type; }

    public static String clientUserId() { return clientUserId; }

    public static void clientUserId(String id) { clientUserId = id; }

    public static String webApiKey() { return webApiKey; }

    public static void webApiKey(String key) { webApiKey = key; }

    /** Whether the camera screen asks for per-frame results (it sets this; the engine is a device, so no frame comes). */
    public static void frameResults(boolean enabled) { frameResults = enabled; }

    public static boolean reserveMemoryOnStart() { return false; }

    public static boolean releaseMemoryOnTerminate() { return true; }
}
