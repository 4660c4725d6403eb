package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Configures Merchant Matching methods, you can (un)select any of the options which are used within
 * the Merchant Matching logic.
 *
 */
public final class MerchantConfiguration implements Parcelable {

    /**
     * Immutable once built. Instances come only from Builder or from a Parcel.
     */
    private final boolean googlePhoneLookup;
    private final boolean yelpPhoneLookup;
    private final boolean googleAddressLookup;

    /**
     * Copies the builder's flags, so later setter calls do not change an already built
     * configuration.
     */
    private MerchantConfiguration(@NonNull Builder builder) {
        this.googlePhoneLookup = builder.googlePhoneLookup;
        this.yelpPhoneLookup = builder.yelpPhoneLookup;
        this.googleAddressLookup = builder.googleAddressLookup;
    }

    /**
     * Reads the three flags in the order writeToParcel writes them. Reordering either side swaps
     * flags.
     */
    protected MerchantConfiguration(Parcel in) {
        googlePhoneLookup = in.readByte() != 0;
        yelpPhoneLookup = in.readByte() != 0;
        googleAddressLookup = in.readByte() != 0;
    }

    /**
     * Returns a builder for creating a new MerchantConfiguration. Default values are:
     * googlePhoneLookup = false, yelpPhoneLookup = true, googleAddressLookup = false
     *
     * @return instance of {@link Builder}
     */

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }


    public static final Creator<MerchantConfiguration> CREATOR = new Creator<MerchantConfiguration>() {
        @Override
        public MerchantConfiguration createFromParcel(Parcel in) {
            return new MerchantConfiguration(in);
        }

        @Override
        public MerchantConfiguration[] newArray(int size) {
            return new MerchantConfiguration[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns whether the Google Address Lookup is used.
     *
     * @return true if Google Address Lookup is used for matching method, false otherwise.
     */
    public boolean googleAddressLookup() {
        return googleAddressLookup;
    }

    /**
     * Returns whether the Google Phone Lookup is used.
     *
     * @return true if Google Phone Lookup is used for matching method, false otherwise.
     */
    public boolean googlePhoneLookup() {
        return googlePhoneLookup;
    }

    @Override
    public String toString() {
        return "MerchantConfiguration{" +
                "googlePhoneLookup=" + googlePhoneLookup +
                ", yelpPhoneLookup=" + yelpPhoneLookup +
                ", googleAddressLookup=" + googleAddressLookup +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One byte per flag, 1 for true, 0 for false, in the order the parcel constructor reads.
        dest.writeByte((byte) (googlePhoneLookup ? 1 : 0));
        dest.writeByte((byte) (yelpPhoneLookup ? 1 : 0));
        dest.writeByte((byte) (googleAddressLookup ? 1 : 0));
    }

    /**
     * Returns whether the Yelp Phone Lookup is used.
     *
     * @return true if Yelp Phone Lookup is used for matching method, false otherwise.
     */
    public boolean yelpPhoneLookup() {
        return yelpPhoneLookup;
    }

    /**
     * Mutable builder. Each setter returns this for chaining.
     */
    public static final class Builder {
        private boolean googlePhoneLookup;
        private boolean yelpPhoneLookup;
        private boolean googleAddressLookup;

        /**
         * Defaults: only Yelp phone lookup is on.
         */
        public Builder() {
            googlePhoneLookup = false;
            yelpPhoneLookup = true;
            googleAddressLookup = false;
        }

        /**
         * Builds the MerchantConfiguration object.
         *
         * @return {@link MerchantConfiguration}
         */
        @NonNull
        public MerchantConfiguration build() {
            return new MerchantConfiguration(this);
        }

        /**
         * Sets whether Google address lookup should be used.
         *
         * @return instance of {@link Builder}
         */
        @NonNull
        public Builder googleAddressLookup(boolean enableGoogleAddressLookup) {
            this.googleAddressLookup = enableGoogleAddressLookup;
            return this;
        }

        /**
         * Sets whether Google phone lookup should be used.
         *
         * @return instance of {@link Builder}
         */
        @NonNull
        public Builder googlePhoneLookup(boolean enableGooglePhoneLookup) {
            this.googlePhoneLookup = enableGooglePhoneLookup;
            return this;
        }

        /**
         * Sets whether Yelp phone lookup should be used.
         *
         * @return instance of {@link Builder}
         */
        @NonNull
        public Builder yelpPhoneLookup(boolean enableYelpPhoneLookup) {
            this.yelpPhoneLookup = enableYelpPhoneLookup;
            return this;
        }
    }
}
