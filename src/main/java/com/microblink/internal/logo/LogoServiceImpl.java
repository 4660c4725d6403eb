/*
 * Implements LogoService by sending every name lookup to the LegacyMerchantManager singleton and
 * sending logo detection to the Sdk's logoDetection call. Detection turns a null list, or any
 * exception, into a fresh empty list, which keeps the non-null contract. The Sdk reference is set
 * once in the constructor and is used only by detection.
 */
package com.microblink.internal.logo;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.LegacyMerchantManager;
import com.microblink.core.Timberland;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.internal.LogoResult;
import com.microblink.internal.NativeLibraryLoader;
import com.microblink.internal.Sdk;

import java.util.ArrayList;

final class LogoServiceImpl implements LogoService {
    static {
        // The native library is loaded when the class is initialised, before any instance can
        // reach the Sdk.
        NativeLibraryLoader.loadNativeLibrary();
    }
    
    @NonNull
    private final Sdk sdk;
    
    public LogoServiceImpl(@NonNull final Sdk sdk) {
        super();
        this.sdk = sdk;
    }
    
    @Override
    public int bannerId(@NonNull final String merchantName) {
        return LegacyMerchantManager.getInstance().bannerId(merchantName);
    }
    
    @Override
    public String channel(final String name) {
        return LegacyMerchantManager.getInstance().channel(name);
    }
    
    @NonNull
    @Override
    public ArrayList<LogoResult> detection(@NonNull final Bitmap bitmap) {
        try {
            final ArrayList<LogoResult> resultsList = this.sdk.logoDetection(bitmap);
            // A null from the Sdk becomes an empty list, so callers only ever see an empty list
            // for "nothing found".
            if (resultsList == null) {
                return CollectionUtils.<LogoResult>newArrayList();
            }
            return resultsList;
        }
        catch (Exception e) {
            // The exception is logged and swallowed; callers cannot tell a failure from an image
            // with no logos.
            Timberland.e(e);
            return CollectionUtils.<LogoResult>newArrayList();
        }
    }
    
    @Nullable
    @Override
    public String friendlyName(@NonNull final String name) {
        return LegacyMerchantManager.getInstance().friendlyName(name);
    }
}
