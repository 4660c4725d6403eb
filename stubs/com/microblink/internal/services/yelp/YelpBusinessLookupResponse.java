// Stand-in for the BlinkReceipt SDK's YelpBusinessLookupResponse: Yelp's business search answer, as Gson reads it.
package com.microblink.internal.services.yelp;

import java.util.List;
import java.util.Map;

public class YelpBusinessLookupResponse {
    private int total;
    private List<Map<String, Object>> businesses;

    public int total() { return total; }

    public List<Map<String, Object>> businesses() { return businesses; }
}
