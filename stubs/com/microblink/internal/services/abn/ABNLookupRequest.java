// Stand-in for the BlinkReceipt SDK's ABNLookupRequest: an ABN to look up, with the lookup service's key.
package com.microblink.internal.services.abn;

public final class ABNLookupRequest {
    private final String abn;
    private final String guid;

    public ABNLookupRequest(String abn, String guid) {
        this.abn = abn;
        this.guid = guid;
    }

    public String abn() { return abn; }

    public String guid() { return guid; }
}
