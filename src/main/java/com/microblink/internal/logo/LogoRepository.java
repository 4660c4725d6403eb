/*
 * Looks up merchant metadata by name and detects store logos in images, on top of a LogoService
 * that is always a LogoServiceImpl bound to the given Sdk. Name lookups unwrap the StringType to
 * its plain string, query the service, and wrap any non-empty answer again with the caller's
 * original confidence. Image detection decodes a file into a Bitmap, asks the service for results
 * and keeps only the first one, unless it is on a fixed ignore list. Decode failures and
 * exceptions are logged and turned into null rather than thrown.
 */
package com.microblink.internal.logo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.StringType;
import com.microblink.core.Timberland;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.TypeValueUtils;
import com.microblink.internal.LogoResult;
import com.microblink.internal.Sdk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class LogoRepository {
    /**
     * Four fixed labels whose detections are discarded; matching goes through List.contains, so it
     * depends on LogoResult's equality.
     */
    private static final List<LogoResult> classesToIgnore;
    
    static {
        classesToIgnore = CollectionUtils.<LogoResult>newArrayList(new LogoResult("_junk_image_"), new LogoResult("other"), new LogoResult("Goodwill"), new LogoResult("American Eagle Outfitters"));
    }
    @NonNull
    private final LogoService service;
    
    public LogoRepository(@NonNull final Sdk sdk) {
        super();
        this.service = new LogoServiceImpl(sdk);
    }
    
    /**
     * The value is passed straight to the service with no empty check, unlike channel and
     * friendlyName.
     */
    public int bannerId(@NonNull final StringType merchantName) {
        return this.service.bannerId(TypeValueUtils.value(merchantName));
    }
    
    /**
     * Returns null when the name value is null or empty, or when the service returns an empty
     * channel; otherwise the channel keeps the input's confidence. For example, a name at
     * confidence 0.8 whose channel is found comes back as that channel at 0.8.
     */
    public StringType channel(final StringType merchantName) {
        final String nameValue = TypeValueUtils.value(merchantName);
        if (!StringUtils.isNullOrEmpty(nameValue)) {
            final String channelVal = this.service.channel(nameValue);
            if (!StringUtils.isNullOrEmpty(channelVal)) {
                return TypeValueUtils.valueOf(channelVal, merchantName.confidence());
            }
        }
        return null;
    }
    
    /**
     * Decodes the whole file at full size with BitmapFactory; an undecodable file is logged and
     * yields null, and any exception is caught and logged the same way.
     */
    @Nullable
    public LogoResult detect(@NonNull final File imageFile) {
        try {
            final String path = imageFile.getAbsolutePath();
            final Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                Timberland.e("Unable to decode bitmap from: " + path);
                return null;
            }
            return this.detection(bitmap);
        }
        catch (Exception e) {
            Timberland.e(e);
        }
        return null;
    }
    
    @Nullable
    public LogoResult detection(@NonNull final Bitmap bitmap) {
        try {
            final ArrayList<LogoResult> resultsList = this.service.detection(bitmap);
            if (!CollectionUtils.isNullOrEmpty(resultsList)) {
                final LogoResult logoResult = CollectionUtils.<LogoResult>getFirst(resultsList);
                if (!LogoRepository.classesToIgnore.contains(logoResult)) {
                    return logoResult;
                }
            }
        }
        catch (Exception e) {
            Timberland.e(e);
        }
        return null;
    }
    
    @Nullable
    public StringType friendlyName(@NonNull final StringType name) {
        final String nameValue = TypeValueUtils.value(name);
        if (!StringUtils.isNullOrEmpty(nameValue)) {
            final String friendlyNameVal = this.service.friendlyName(nameValue);
            if (!StringUtils.isNullOrEmpty(friendlyNameVal)) {
                return TypeValueUtils.valueOf(friendlyNameVal, name.confidence());
            }
        }
        return null;
    }
}
