/*
 * Carries the API key, phone number and place ids for a places lookup, with setters that return
 * this so they can be chained. The place-id getter is package-private, so only code in this
 * package reads the ids.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;

import java.util.List;

public class GooglePlacesRequest {

    private String apiKey;
    private String number;
    private List<String> placesId;

    public GooglePlacesRequest apiKey(String apiKey) {

        this.apiKey = apiKey;
        return this;
    }

    public GooglePlacesRequest phoneNumber(String number) {

        this.number = number;
        return this;
    }

    public GooglePlacesRequest placesId(List<String> placesId) {

        this.placesId = placesId;
        return this;
    }

    @NonNull
    @Override
    public String toString() {

        return "GooglePlacesRequest{" +
                "apiKey='" + apiKey + '\'' +
                ", placesId=" + placesId +
                ", number='" + number + '\'' +
                '}';
    }

    // region <Getter Methods>

    public String apiKey() {

        return apiKey;
    }

    public String phoneNumber() {

        return number;
    }

    /**
     * Read by GooglePlacesRepository, which treats null or empty as nothing to look up.
     */
    List<String> placesId() {
        return placesId;
    }

    // endregion
}
