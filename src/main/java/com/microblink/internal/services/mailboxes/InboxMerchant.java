/*
 * Pairs a merchant name with a sender email address. Gson fills it from the supported-merchants
 * response through the no-argument constructor, and the two-argument constructor builds the fixed
 * entries in InboxService.INBOX_MERCHANTS.
 */
package com.microblink.internal.services.mailboxes;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class InboxMerchant {

    @SerializedName("email")
    private String email;
    @SerializedName("merchant_name")
    private String merchant;

    public InboxMerchant() {}

    public InboxMerchant(@NonNull String merchant, @NonNull String email) {
        this.merchant = merchant;
        this.email = email;
    }

    public String email() {
        return email;
    }

    public String merchant() {
        return merchant;
    }

    @Override
    @NonNull
    public String toString() {
        return "InboxMerchant{" +
                "merchant='" + merchant + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}
