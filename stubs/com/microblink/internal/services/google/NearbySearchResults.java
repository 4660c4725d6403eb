// Stand-in for the BlinkReceipt SDK's NearbySearchResults: a Google Places answer (status and results), as Gson reads it.
package com.microblink.internal.services.google;

import java.util.List;

public class NearbySearchResults {
    private String status;
    private List<Result> results;

    public String status() { return status; }

    public List<Result> results() { return results; }
}
