/*
 * Top-level request body for the license call: Gson writes it as an object whose only key,
 * licensee, holds the Licensee. Equality and hash delegate to the wrapped Licensee, so two License
 * objects are equal when their licensees match by name and token.
 */
package com.microblink.internal.services.license;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class License {

    @SerializedName(value = "licensee")
    private Licensee licensee;

    public License(@NonNull Licensee licensee) {
        this.licensee = licensee;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || License.class != o.getClass()) {
            return false;
        }

        License license = (License) o;

        // A null licensee equals only another License whose licensee is also null.
        return licensee != null ? licensee.equals(license.licensee) : license.licensee == null;
    }

    @Override
    public int hashCode() {
        return licensee != null ? licensee.hashCode() : 0;
    }

    @Override
    @NonNull
    public String toString() {
        return "License{" +
                "licensee=" + licensee +
                '}';
    }

}
