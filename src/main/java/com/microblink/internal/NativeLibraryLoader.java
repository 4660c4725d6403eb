package com.microblink.internal;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.microblink.core.ProcessorUtils;

/**
 * Utility class that helps with loading native library.
 *
 */
@Keep
public final class NativeLibraryLoader {

    /**
     * Listing of all native libraries used by this module.
     */
    private static final String[] NATIVE_LIBRARIES = {
            "BlinkReceipt"
    };

    /**
     * Indicates whether the native library has been loaded previously.
     */
    private static boolean nativeLibraryLoaded;

    /**
     * Error describing why was native library unable to be loaded (if there was one).
     */
    @Nullable
    private static Error nativeLibraryLoadError;

    /**
     * Ensures the native library for this module is loaded.
     *
     * @throws Error if native library could not be loaded.
     */
    public static void ensureNativeLibraryLoaded() {
        // Loading happens at most once successfully. After a failure it is tried again on each
        // call.
        if (!loadNativeLibrary()) {
            Error error = nativeLibraryLoadError();
            if (error != null) {
                throw error;
            } else {
                throw new RuntimeException("Native library is not loaded");
            }
        }
    }

    /**
     * Checks whether the native library for this module has been loaded.
     *
     * @return true if native library has been loaded previously. Otherwise, returns false.
     */
    public static boolean isNativeLibraryLoaded() {
        return nativeLibraryLoaded;
    }


    /**
     * Tries to load the native library for this module and returns whether the loading was
     * successful. Should be called on all operations that require native code.
     *
     * @return true if native library was successfully loaded, false otherwise.
     */
    public static boolean loadNativeLibrary() {
        // A failed attempt leaves the flag false, so the next call tries again. Each failure
        // replaces the stored error.
        if (!nativeLibraryLoaded) {
            try {
                if (!ProcessorUtils.isProcessorCompatible()) {
                    // Throwing an Error sends a CPU mismatch through the same catch, so it is
                    // recorded like a link failure.
                    throw new UnsatisfiedLinkError("Incompatible CPU!");
                }
                for (String libName : NATIVE_LIBRARIES) {
                    System.loadLibrary(libName);
                }
                // Set only after every listed library has loaded. A failure partway through leaves
                // it false, and the libraries loaded earlier are not unloaded.
                nativeLibraryLoaded = true;
            } catch (Error e) {
                // Only Errors are caught. A RuntimeException propagates and leaves both fields
                // unchanged.
                nativeLibraryLoaded = false;
                nativeLibraryLoadError = e;
            }
        }
        return nativeLibraryLoaded;
    }

    /**
     * Holds the last recorded failure. Nothing clears it, so it stays set after a later successful
     * load.
     */
    @Nullable
    public static Error nativeLibraryLoadError() {
        return nativeLibraryLoadError;
    }
}
