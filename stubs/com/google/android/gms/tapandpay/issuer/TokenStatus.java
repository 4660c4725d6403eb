// Stand-in for play-services-tapandpay's TokenStatus: a token's state in the wallet.
package com.google.android.gms.tapandpay.issuer;

public class TokenStatus {
    private final int tokenState;

    public TokenStatus(int tokenState) { this.tokenState = tokenState; }

    public int getTokenState() { return tokenState; }
}
