/*
 * Holds one store record that Gson fills from JSON through the SerializedName keys. It has no
 * setters, so after parsing the object is only read through its accessors. Numeric fields keep
 * their Java defaults (0) when the JSON omits them, and the reference fields stay null.
 */
package com.microblink.internal.services.store;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class Store {

    /**
     * Store identifier read from the "id" key; it is a long, unlike the int banner and location
     * numbers.
     */
    @SerializedName("id")
    private long id;

    /**
     * Read from "banner_id"; 0 when the key is missing or null.
     */
    @SerializedName("banner_id")
    private int bannerId;

    @SerializedName("banner_name")
    private String bannerName;

    @SerializedName("merchant_name")
    private String merchantName;

    @SerializedName("category")
    private String category;

    @SerializedName("channel")
    private String channel;

    /**
     * Read from "store_location_number" as an int; 0 when absent.
     */
    @SerializedName("store_location_number")
    private int storeLocationNumber;

    @SerializedName("store_phone_number")
    private String storePhoneNumber;

    @SerializedName("store_address")
    private String storeAddress;

    @SerializedName("store_city")
    private String storeCity;

    @SerializedName("store_state")
    private String storeState;

    @SerializedName("store_zip_code")
    private String storeZipCode;

    @SerializedName("store_manager_name")
    private String storeManagerName;

    @SerializedName("store_name")
    private String storeName;

    /**
     * Coordinates are kept as the strings the JSON carries and are never parsed to numbers here.
     */
    @SerializedName("store_latitude")
    private String latitude;

    @SerializedName("store_longitude")
    private String longitude;

    @SerializedName("store_country")
    private String storeCountry;

    @SerializedName("agg_data_id")
    private String aggDataId;

    @SerializedName("google_place_id")
    private String googlePlaceId;

    @SerializedName("yelp_place_id")
    private String yelpPlaceId;

    /**
     * Parsed from a JSON array; null when the key is absent.
     */
    @SerializedName("store_types")
    private String[] storeTypes;

    /**
     * Read from "score"; 0.0 when absent.
     */
    @SerializedName("score")
    private float score;

    /**
     * Empty constructor that Gson can use to create the instance before it writes the fields.
     */
    public Store() {
    }

    @Nullable
    public String aggDataId() {
        return aggDataId;
    }

    public int bannerId() {
        return bannerId;
    }

    @Nullable
    public String bannerName() {
        return bannerName;
    }

    @Nullable
    public String category() {
        return category;
    }

    @Nullable
    public String channel() {
        return channel;
    }

    @Nullable
    public String googlePlaceId() {
        return googlePlaceId;
    }

    public long id() {
        return id;
    }

    @Nullable
    public String latitude() {
        return latitude;
    }

    @Nullable
    public String longitude() {
        return longitude;
    }

    @Nullable
    public String merchantName() {
        return merchantName;
    }

    public float score() {
        return score;
    }

    @Nullable
    public String storeAddress() {
        return storeAddress;
    }

    @Nullable
    public String storeCity() {
        return storeCity;
    }

    @Nullable
    public String storeCountry() {
        return storeCountry;
    }

    public int storeLocationNumber() {
        return storeLocationNumber;
    }

    @Nullable
    public String storeManagerName() {
        return storeManagerName;
    }

    @Nullable
    public String storeName() {
        return storeName;
    }

    @Nullable
    public String storePhoneNumber() {
        return storePhoneNumber;
    }

    @Nullable
    public String storeState() {
        return storeState;
    }

    @Nullable
    public String[] storeTypes() {
        // Returns the field's own array rather than a copy, so writing into it changes this Store.
        return storeTypes;
    }

    @Nullable
    public String storeZipCode() {
        return storeZipCode;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the store types element by element, and a null array prints as
        // "null".
        return "Store{" +
                "id=" + id +
                ", bannerId=" + bannerId +
                ", bannerName='" + bannerName + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", category='" + category + '\'' +
                ", channel='" + channel + '\'' +
                ", storeLocationNumber=" + storeLocationNumber +
                ", storePhoneNumber='" + storePhoneNumber + '\'' +
                ", storeAddress='" + storeAddress + '\'' +
                ", storeCity='" + storeCity + '\'' +
                ", storeState='" + storeState + '\'' +
                ", storeZipCode='" + storeZipCode + '\'' +
                ", storeManagerName='" + storeManagerName + '\'' +
                ", storeName='" + storeName + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", storeCountry='" + storeCountry + '\'' +
                ", aggDataId='" + aggDataId + '\'' +
                ", googlePlaceId='" + googlePlaceId + '\'' +
                ", yelpPlaceId='" + yelpPlaceId + '\'' +
                ", storeTypes=" + Arrays.toString(storeTypes) +
                ", score=" + score +
                '}';
    }

    @Nullable
    public String yelpPlaceId() {
        return yelpPlaceId;
    }
}
