// Stand-in for the BlinkReceipt core SDK's SecurePackage: the package name and date a signed package names.
package com.microblink.core;

public final class SecurePackage {
    private final String packageName;
    private final String date;

    public SecurePackage(String packageName, String date) {
        this.packageName = packageName;
        this.date = date;
    }

    public String packageName() { return packageName; }

    public String date() { return date; }
}
