/*
 * Holds an email and password pair; has reports whether both are filled, and toString prints only
 * the email.
 */
package com.microblink;

import androidx.annotation.NonNull;

import com.microblink.internal.Utility;

public final class AmazonCredentials {
    @NonNull
    private final String email;

    @NonNull
    private final String password;

    /**
     * Values are stored as given and nothing here checks them, so has is the way to test for
     * usable input.
     */
    public AmazonCredentials(
            @NonNull String email, @NonNull String password) {
        this.email = email;
        this.password = password;
    }

    @NonNull
    public String email() {
        return email;
    }

    public boolean has() {
        return !Utility.isNullOrEmpty(email) && !Utility.isNullOrEmpty(password);
    }

    @NonNull
    public String password() {
        return password;
    }

    @Override
    public String toString() {
        return "AmazonCredentials{" +
                "email='" + email + '\'' +
                '}';
    }
}
