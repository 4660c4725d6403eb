/*
 * Static checks around a signature string. checkProductIntel decrypts the string with the SDK's
 * scripts token. parseSecurePackage then splits the plaintext into a package name and a yyyy-MM-dd
 * date, and isSamePackage passes that name, with the application context, to
 * PackageUtils.isTheSame. Each step catches its own failures, logs them through Timberland and
 * turns them into false or null, so checkProductIntel only ever returns a boolean.
 */
package com.microblink.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.PackageUtils;
import com.microblink.core.internal.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public final class Security {
    /**
     * Locale.US makes date parsing independent of the device's locale settings.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public Security() {
        // Throws on construction, so the class is used only through its static methods.
        throw new InstantiationError("Security can't be called!");
    }

    public static boolean isSamePackage(@NonNull Context context, @Nullable SecurePackage securePackage) {
        if (securePackage != null) {
            try {
                return PackageUtils.isTheSame(context, securePackage.packageName());
            } catch (Exception e) {
                Timberland.e(e);
                return false;
            }
        }
        return false;
    }

    public static boolean checkProductIntel(
            @NonNull Context context,
            @Nullable String secureSignature
    ) {
        if (!StringUtils.isNullOrEmpty(secureSignature)) {
            try {
                // Any failure in decryption, parsing or the package lookup falls into the catch
                // below, and the method returns false.
                final String decrypted = AESCrypt.decrypt(BlinkReceiptCoreSdk.getSdk().scriptsToken(), secureSignature);
                if (!StringUtils.isNullOrEmpty(decrypted)) {
                    final SecurePackage securePackage = parseSecurePackage(decrypted);
                    if (securePackage != null) {
                        Objects.requireNonNull(context);
                        return isSamePackage(context.getApplicationContext(), securePackage);
                    }
                }
            } catch (Throwable e) {
                Timberland.e(e);
            }
        }
        return false;
    }

    @Nullable
    public static SecurePackage parseSecurePackage(@NonNull String securePackage) {
        try {
            // Expects "name|date". Text without a '|' makes values[1] throw, and the catch turns
            // that into null.
            final String[] values = securePackage.split("\\|");
            final String packageName = values[0];
            final Date date = DATE_FORMAT.parse(values[1]);

            return date != null
                    ? new SecurePackage(packageName, date)
                    : null;
        } catch (Exception e) {
            Timberland.e(e);
        }
        return null;
    }
}
