/*
 * Fetches a receipt bitmap for a URI, first through the service's internal download. Only when
 * that yields null does it rebuild a hyphenated token from the URI's last path segment and ask the
 * service's Walmart download. The result, or null, reaches the caller's listener asynchronously
 * through nested callbacks.
 */
package com.microblink.internal.services.walmart;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.OnNullableCompleteListener;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;

public final class WalmartRepository {
    private static final String TAG = "WalmartRepository";
    @NonNull private WalmartService service;

    public WalmartRepository(){
        this.service = new WalmartServiceImpl();
    }

    /**
     * Alternative constructor that takes the service to delegate to instead of the default
     * implementation.
     */
    private WalmartRepository(@NonNull WalmartService service){
        this.service = service;
    }

    @Nullable
    private String[] uri(@NonNull Uri uri) {
        String path = uri.getLastPathSegment();
        if(!Utility.isNullOrEmpty(path)){
            String fixedPath = path.replaceAll("\\s", "");
            if(fixedPath.length() == 32){
                return new String[] {
                        fixedPath.substring(0,8),
                        fixedPath.substring(8,12),
                        fixedPath.substring(12,16),
                        fixedPath.substring(16,20),
                        fixedPath.substring(20,32),
                };
            }else {
                return null;
            }
        }

        return null;
    }

    public void download(@NonNull final Uri uri, @NonNull final OnNullableCompleteListener<Bitmap> listener){
        service.downloadFromBlink(uri, new OnNullableCompleteListener<Bitmap>() {
            @Override public void onComplete(@Nullable Bitmap bitmap) {
                if(bitmap != null){
                    listener.onComplete(bitmap);
                }else {
                    Logger.w(TAG, "Unable to download bitmap from internal sources! Parsing walmart site!");
                    String token = null;
                    String[] parts = uri(uri);
                    // Only a successful split leads to the second download; otherwise the listener
                    // gets null right away.
                    if(parts != null && parts.length != 0){
                        try {
                            // Five parts of lengths 8, 4, 4, 4 and 12 become a 36-character token
                            // joined by hyphens.
                            token = TextUtils.join("-", parts);
                        }catch (Exception e){
                            Logger.e(TAG, e.toString());
                        }

                        if(!Utility.isNullOrEmpty(token)){
                            service.downloadFromWalmart(token, new OnNullableCompleteListener<Bitmap>() {
                                @Override public void onComplete(@Nullable Bitmap bitmap) {
                                    listener.onComplete(bitmap);
                                }
                            });
                        }else {
                            Logger.e(TAG, "Unable to generate token from join.");
                        }
                    }else {
                        Logger.e(TAG, "Unable to generate token for walmart uri: " + uri.toString());
                        listener.onComplete(null);
                    }
                }
            }
        });

    }
}
