// Stand-in for play-services-tapandpay's PushTokenizeRequest: the card a push provisioning adds.
package com.google.android.gms.tapandpay.issuer;

public class PushTokenizeRequest {
    private final byte[] opaquePaymentCard;
    private final int network;
    private final int tokenServiceProvider;
    /**
     * The library's Builder also takes the user's address, which this stub cannot set.
     */
    private final String lastDigits;
    private final String displayName;

    private PushTokenizeRequest(Builder b) {
        opaquePaymentCard = b.opaquePaymentCard;
        network = b.network;
        tokenServiceProvider = b.tokenServiceProvider;
        lastDigits = b.lastDigits;
        displayName = b.displayName;
    }


    public static class Builder {
        private byte[] opaquePaymentCard;
        private int network;
        private int tokenServiceProvider;
        private String lastDigits;
        private String displayName;

        public Builder setOpaquePaymentCard(byte[] card) { opaquePaymentCard = card; return this; }
        public Builder setNetwork(int network) { this.network = network; return this; }
        public Builder setTokenServiceProvider(int provider) { tokenServiceProvider = provider; return this; }
        public Builder setLastDigits(String lastDigits) { this.lastDigits = lastDigits; return this; }
        public Builder setDisplayName(String displayName) { this.displayName = displayName; return this; }

        public PushTokenizeRequest build() { return new PushTokenizeRequest(this); }
    }
}
