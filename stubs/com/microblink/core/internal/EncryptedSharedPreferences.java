// Stand-in for the BlinkReceipt core SDK's EncryptedSharedPreferences.
// Hands on to androidx.security-crypto's EncryptedSharedPreferences, opened only with the engine's storage token (none
// on this host: it fails, and the project's SecureStore falls back to plain storage).
package com.microblink.core.internal;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.security.crypto.MasterKeys;
import java.io.IOException;
import java.security.GeneralSecurityException;

public final class EncryptedSharedPreferences {
    private EncryptedSharedPreferences() {}

    public static SharedPreferences create(Context context, String name, String storageToken) throws GeneralSecurityException, IOException {
        if (storageToken == null || storageToken.isEmpty()) throw new GeneralSecurityException("no storage token");
        return androidx.security.crypto.EncryptedSharedPreferences.create(name, MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                context, androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
    }
}
