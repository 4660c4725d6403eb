// Stand-in for the BlinkReceipt core SDK's SecurePackage: the package name and date a signed package names.
package com.microblink.core;

import java.util.Date;

public final class SecurePackage {
    private final String packageName;
    private final Date date;

    public SecurePackage(String packageName, Date date) {
        this.packageName = packageName;
        this.date = date;
    }

    public String packageName() { return packageName; }

    public Date date() { return date; }
}
