/*
 * Holds the outcome of a places lookup: an optional phone number, a list of per-place responses
 * and a single lookup response, each set through chainable setters that return this. The
 * single-response setter is package-private while the list setter is public, as
 * GooglePlacesRepository uses it. Fields left unset stay null.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;

import java.util.List;

public class GooglePlacesResult {

    private String number;
    private List<GooglePlaceResponse> responses;
    private GoogleLookupResponse response;

    public GooglePlacesResult phoneNumber(String number) {

        this.number = number;
        return this;
    }

    public GoogleLookupResponse response() {
        return response;
    }

    GooglePlacesResult response(GoogleLookupResponse response) {

        this.response = response;
        return this;
    }

    public GooglePlacesResult responses(List<GooglePlaceResponse> responses) {
        this.responses = responses;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        return "GooglePlacesResult{" +
                "responses=" + responses +
                ", response=" + response +
                ", number='" + number + '\'' +
                '}';
    }

    // region <Getter Methods>

    public String phoneNumber() {

        return number;
    }

    public List<GooglePlaceResponse> responses() {
        return responses;
    }

    // endregion
}
