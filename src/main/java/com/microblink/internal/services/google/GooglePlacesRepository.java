/*
 * Resolves a merchant from a list of place ids. Each id is looked up synchronously through the
 * places service in list order, blocking the calling thread one lookup after another. The
 * collected responses are wrapped in a GooglePlacesResult and handed to the mapper, whose output
 * is returned.
 */
package com.microblink.internal.services.google;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.CollectionUtils;
import com.microblink.internal.merchant.MerchantDetection;
import com.microblink.internal.merchant.MerchantDetectionMapper;
import com.microblink.internal.merchant.MerchantResult;

import java.util.ArrayList;
import java.util.List;

public class GooglePlacesRepository {

    public interface Listener {
        void onResponse(MerchantResult result);
    }

    private GooglePlacesService service;
    private MerchantDetectionMapper<GooglePlacesResult> mapper;

    public GooglePlacesRepository(@NonNull GooglePlacesService googlePlacesService,
                                  @NonNull MerchantDetectionMapper<GooglePlacesResult> mapper) {

        this.service = googlePlacesService;
        this.mapper = mapper;
    }

    @Nullable
    public MerchantDetection executeLookupByPlaceId(@NonNull GooglePlacesRequest placesRequest) {

        List<String> placesId = placesRequest.placesId();
        // A null or empty id list returns null without touching the service or the mapper.
        if (!CollectionUtils.isNullOrEmpty(placesId)) {

            final List<GooglePlaceResponse> responses = new ArrayList<>();
            // Every response is kept whatever it holds, so N ids give N entries; duplicate ids are
            // looked up again.
            for (String placeId : placesId) {
                GooglePlaceResponse googlePlaceResponse = service.execute(placeId, placesRequest.apiKey());
                responses.add(googlePlaceResponse);
            }
            final GooglePlacesResult result = new GooglePlacesResult().responses(responses);
            return mapper.transform(result);
        }
        return null;
    }
}
