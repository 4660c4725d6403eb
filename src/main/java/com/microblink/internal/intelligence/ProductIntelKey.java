package com.microblink.internal.intelligence;

import androidx.annotation.NonNull;

import java.util.Date;

/**
 * Immutable pair of a package name and the date read from a product intelligence code.
 * ProductIntelServiceImpl.parse builds it from "packageName|yyyy-MM-dd".
 */
public final class ProductIntelKey {

    private final String packageName;
    private final Date date;

    public ProductIntelKey(@NonNull String packageName, @NonNull Date date) {
        this.packageName = packageName;
        this.date = date;
    }

    /**
     * Date of this key
     *
     * @return the parsed {@link Date}
     */
    @NonNull
    public Date date() {
        return date;
    }

    /**
     * Package name of this key
     *
     * @return the package name
     */
    @NonNull
    public String packageName() {
        return packageName;
    }

    @Override
    public String toString() {
        return "ProductIntelKey{" +
                "packageName='" + packageName + '\'' +
                ", date=" + date +
                '}';
    }
}
