/*
 * Loads the native libraries after a CPU compatibility check and caches success, so later calls
 * skip loading. A failure is not cached: each later call retries, and the last error is kept for
 * ensureNativeLibraryLoaded to rethrow.
 */
package com.microblink.core.internal

import androidx.annotation.Keep

import com.microblink.core.ProcessorUtils

import kotlin.jvm.JvmStatic

@Keep
object NativeLibraryLoader {
    private val libraries = arrayOf("BlinkReceiptCore")
    private var nativeLibraryLoaded = false
    private var nativeLibraryLoadError = null as Error?

    /**
     * Load the blink native library
     * @return true if successful, false otherwise
     */
    @JvmStatic
    fun loadNativeLibrary(): Boolean {
        if (nativeLibraryLoaded) return true
        return try {
            if (!ProcessorUtils.isProcessorCompatible()) {
                // Thrown as an Error so the catch below records it like a real link failure.
                throw UnsatisfiedLinkError("Incompatible CPU!")
            }

            libraries.forEach(System::loadLibrary)
            true
        } catch (e: Error) {
            nativeLibraryLoaded = false
            nativeLibraryLoadError = e
            false
        }.also { nativeLibraryLoaded = it }
    }

    fun ensureNativeLibraryLoaded() {
        if (!loadNativeLibrary()) {
            // Falls back to a generic exception only if loading failed without a recorded error.
            throw nativeLibraryLoadError
                ?: RuntimeException("Native library is not loaded")
        }
    }
}
