// Stand-in for the BlinkReceipt SDK's GooglePlacesService: a Places details lookup by place id.
package com.microblink.internal.services.google;

import com.microblink.Cancelable;
import com.microblink.OnCompleteListener;

public interface GooglePlacesService extends Cancelable {
    GooglePlaceResponse execute(String placeId, String apiKey);

    void enqueue(String placeId, String apiKey, OnCompleteListener<GooglePlaceResponse> listener);
}
