/*
 * The contract LogoRepository relies on: three name lookups that return a banner id, a channel and
 * a friendly name, plus bitmap logo detection, whose result list is marked non-null.
 */
package com.microblink.internal.logo;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.internal.LogoResult;

import java.util.ArrayList;

public interface LogoService {
    int bannerId(@NonNull final String merchantName);
    
    String channel(final String name);
    
    @NonNull
    ArrayList<LogoResult> detection(@NonNull final Bitmap bitmap);
    
    @Nullable
    String friendlyName(@NonNull final String merchantName);
}
