// Stand-in for the BlinkReceipt SDK's GoogleAreaSearchLookupResult: the nearby searches made around one address.
package com.microblink.internal.services.google;

import java.util.List;

public final class GoogleAreaSearchLookupResult {
    private final List<NearbySearchResults> nearbySearchResults;

    public GoogleAreaSearchLookupResult(List<NearbySearchResults> nearbySearchResults) {
        this.nearbySearchResults = nearbySearchResults;
    }

    public List<NearbySearchResults> nearbySearchResults() { return nearbySearchResults; }
}
