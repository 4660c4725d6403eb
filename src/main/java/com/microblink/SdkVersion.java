/*
 * Holds fixed build identifiers: a short hash string, an integer version code and a version name.
 */
package com.microblink;

@SuppressWarnings("WeakerAccess")
public final class SdkVersion {

    private SdkVersion() {
    }

    public static String sha() {
        return "b402b43d";
    }

    public static int versionCode() {
        return 15060;
    }

    public static String versionName() {
        return "1.2.1.2960";
    }
}
