// Stand-in for the BlinkReceipt SDK's Sdk.
// The calls into its native engine, which the project's RecognizerSdk implements (its natives load only where
// libBlinkReceipt does; on this host every call falls back to RecognizerSdk's defaults).
package com.microblink.internal;

import android.content.Context;
import android.graphics.Bitmap;
import com.microblink.EdgeDetection;
import com.microblink.OcrResult;
import com.microblink.internal.merchant.MerchantDetection;
import java.util.ArrayList;
import java.util.List;

public abstract class Sdk {
    private volatile boolean initialized;

    /** The engine's message on initializing with the licence, or null. */
    public abstract String initialize(Context context, String licenseKey, String licenseeName);

    public abstract OcrResult performOcr(int retailerId, boolean ocrCorrections, Bitmap bitmap, String countryCode,
                                         List<List<String>> csv, boolean needToResetParser, int bannerId, boolean invertedOcr);

    public abstract boolean cameraFrame(long cameraFramePtr, Bitmap resultBitmap);

    public abstract FilterResults filterFrameResults(Bitmap bitmap);

    public abstract int blurScore(long cameraFramePtr);

    public abstract EdgeDetection detectEdges(Bitmap bitmap);

    public abstract ArrayList<LogoResult> logoDetection(Bitmap bitmap);

    public abstract void bannerIds(int bannerId);

    public abstract boolean loyaltyForBannerId(int bannerId);

    /** Whether the licence unlocks the SDK's features for this package. */
    public abstract boolean unlockFeatures(String packageName);

    public abstract float cpuPowerIndex();

    /** The error that kept the models from loading, or null. */
    public abstract String loadModels();

    public abstract void unloadModels();

    public abstract void releaseMemory();

    public abstract OcrResult scanningSessionEnded();

    public abstract MerchantDetection phoneResults(String data, ArrayList<String> rawResults, String city, String state);

    public abstract MerchantDetection googlePhoneResults(String data, List<String> rawResults);

    public abstract MerchantDetection yelpPhoneResults(String data);

    public abstract MerchantDetection abnLookup(String data, List<String> rawResults);

    public abstract String linuxToken();

    public abstract String storageToken();

    public abstract String scriptsToken();

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public boolean initialized() {
        return initialized;
    }

    public void destroy() {
        setInitialized(false);
    }
}
