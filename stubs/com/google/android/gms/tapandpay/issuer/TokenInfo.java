// Stand-in for play-services-tapandpay's TokenInfo: one token the wallet lists.
package com.google.android.gms.tapandpay.issuer;

public class TokenInfo {
    private final int tokenState;
    private final String issuerTokenId;
    private final String fpanLastFour;

    /**
     * The library's TokenInfo also reports the network and token service provider.
     */
    public TokenInfo(int tokenState, String issuerTokenId, String fpanLastFour) {
        this.tokenState = tokenState;
        this.issuerTokenId = issuerTokenId;
        this.fpanLastFour = fpanLastFour;
    }

    public int getTokenState() { return tokenState; }
    public String getIssuerTokenId() { return issuerTokenId; }
    public String getFpanLastFour() { return fpanLastFour; }
}
