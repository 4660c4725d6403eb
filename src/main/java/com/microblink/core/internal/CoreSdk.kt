/*
 * Wraps two native calls as token getters; the constructor loads the native library first so these
 * external functions can link.
 */
package com.microblink.core.internal

import androidx.annotation.Keep

import com.microblink.core.Logger

/**
 * API layer for core lib
 */
@Keep
class CoreSdk(private val logger: Logger) : Sdk() {
    init {
        NativeLibraryLoader.loadNativeLibrary()
    }

    /**
     * Any throwable, including an unlinked native method, is logged and replaced by an empty
     * string.
     */
    override fun scriptsToken(): String = runCatching { scripts() }
        .onFailure(logger::e).getOrDefault(String())

    override fun storageToken(): String = runCatching { storage() }
        .onFailure(logger::e).getOrDefault(String())

    private external fun scripts(): String

    private external fun storage(): String
}
