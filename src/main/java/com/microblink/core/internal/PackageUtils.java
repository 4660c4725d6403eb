/*
 * Static lookups about the host app's own package, whose name comes from
 * BlinkReceiptCoreSdk.packageName. Each method wraps its work in try/catch, logs failures through
 * Timberland and returns a fallback (false, -1 or null) instead of throwing. A null context also
 * takes this path, because the exception from requireNonNull is caught.
 */
package com.microblink.core.internal;

import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.BlinkReceiptCoreSdk;
import com.microblink.core.Timberland;

import java.util.Objects;

public final class PackageUtils {

    public PackageUtils() {
        throw new InstantiationError("PackageUtils should not be called!");
    }

    public static boolean isTheSame(@NonNull Context context, @Nullable String packageName) {
        try {
            Objects.requireNonNull(context);
            String thisPackageName = BlinkReceiptCoreSdk.packageName(context);
            // The comparison ignores case, and the result is false when the SDK reports no package
            // name or when packageName is null.
            return !StringUtils.isNullOrEmpty(thisPackageName) && thisPackageName.equalsIgnoreCase(packageName);
        } catch (Exception e) {
            Timberland.e(e);
        }
        return false;
    }


    public static int versionCode(@NonNull Context context) {
        try {
            Objects.requireNonNull(context);
            String thisPackageName = BlinkReceiptCoreSdk.packageName(context);
            // Flags of 0 request only basic package info. An unknown package throws inside the
            // try, so the method returns -1.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(thisPackageName, 0);
            if (packageInfo != null) {
                return packageInfo.versionCode;
            }
        } catch (Throwable error) {
            Timberland.e(error);
        }
        return -1;
    }

    @Nullable
    public static String versionName(@NonNull Context context) {
        try {
            Objects.requireNonNull(context);
            String thisPackageName = BlinkReceiptCoreSdk.packageName(context);
            // The result can still be null, because PackageInfo may carry no version name.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(thisPackageName, 0);
            if (packageInfo != null) {
                return packageInfo.versionName;
            }
        } catch (Throwable error) {
            Timberland.e(error);
        }
        return null;
    }
}
