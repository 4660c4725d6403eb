/*
 * Hands out SharedPreferences: encrypted ones keyed by the Sdk's storage token, or plain ones from
 * Storage. It falls back to plain storage when building the requested kind throws.
 */
package com.microblink.internal

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.Keep
import com.microblink.core.Logger
import com.microblink.core.Storage
import com.microblink.core.internal.EncryptedSharedPreferences
import com.microblink.core.internal.SecureStorage

@Keep
class SecureStore(val sdk: Sdk, private val logger: Logger) : SecureStorage {
    init {
        NativeLibraryLoader.loadNativeLibrary()
    }

    override fun storage(context: Context, name: String, encrypted: Boolean): SharedPreferences {
        return runCatching {
            if (encrypted) {
                EncryptedSharedPreferences.create(context, name, sdk.storageToken())
            } else {
                Storage[context, name]
            }
        }.onFailure(logger::e).getOrElse { Storage[context, name] }
    }
}
