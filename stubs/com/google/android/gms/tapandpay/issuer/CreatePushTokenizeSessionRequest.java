// Stand-in for play-services-tapandpay's CreatePushTokenizeSessionRequest: the card of a tokenization session.
package com.google.android.gms.tapandpay.issuer;

import android.os.Parcel;
import android.os.Parcelable;

public class CreatePushTokenizeSessionRequest implements Parcelable {
    private final byte[] opaquePaymentCard;
    private final int network;
    private final int tokenServiceProvider;

    public CreatePushTokenizeSessionRequest(byte[] opaquePaymentCard, int network, int tokenServiceProvider) {
        this.opaquePaymentCard = opaquePaymentCard;
        this.network = network;
        this.tokenServiceProvider = tokenServiceProvider;
    }

    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(opaquePaymentCard);
        dest.writeInt(network);
        dest.writeInt(tokenServiceProvider);
    }

    public static final Creator<CreatePushTokenizeSessionRequest> CREATOR = new Creator<CreatePushTokenizeSessionRequest>() {
        @Override public CreatePushTokenizeSessionRequest createFromParcel(Parcel in) {
            return new CreatePushTokenizeSessionRequest(in.createByteArray(), in.readInt(), in.readInt());
        }
        @Override public CreatePushTokenizeSessionRequest[] newArray(int size) { return new CreatePushTokenizeSessionRequest[size]; }
    };
}
