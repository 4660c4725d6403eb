// Stand-in for the BlinkReceipt SDK's com.microblink.NativeLibraryLoader, which its classes in com.microblink call.
// Hands on to the project's com.microblink.internal.NativeLibraryLoader (on a JVM host the engine never loads, so the
// SDK refuses to initialize).
package com.microblink;

public final class NativeLibraryLoader {
    private NativeLibraryLoader() {}

    public static boolean loadNativeLibrary() {
        return com.microblink.internal.NativeLibraryLoader.loadNativeLibrary();
    }

    public static void ensureNativeLibraryLoaded() {
        com.microblink.internal.NativeLibraryLoader.ensureNativeLibraryLoaded();
    }

    public static boolean isNativeLibraryLoaded() {
        return com.microblink.internal.NativeLibraryLoader.isNativeLibraryLoaded();
    }

    public static Error nativeLibraryLoadError() {
        return com.microblink.internal.NativeLibraryLoader.nativeLibraryLoadError();
    }
}
