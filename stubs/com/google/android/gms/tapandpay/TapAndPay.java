// Stand-in for Google Pay's TapAndPay API (play-services-tapandpay, private SDK): a device wallet service.
package com.google.android.gms.tapandpay;

import android.app.Activity;
import com.google.android.gms.internal.tapandpay.zzad;

public final class TapAndPay {
    public static final int CARD_NETWORK_MASTERCARD = 3;
    public static final int TOKEN_PROVIDER_MASTERCARD = 3;
    public static final int TOKEN_STATE_UNTOKENIZED = 1;
    public static final int TOKEN_STATE_PENDING = 2;
    public static final int TOKEN_STATE_NEEDS_IDENTITY_VERIFICATION = 3;
    public static final int TOKEN_STATE_SUSPENDED = 4;
    public static final int TOKEN_STATE_ACTIVE = 5;
    public static final String EXTRA_ISSUER_TOKEN_ID = "extra_issuer_token_id";
    /** Status code of the wallet calls when the device has no active wallet. */
    public static final int TAP_AND_PAY_NO_ACTIVE_WALLET = 15002;

    private TapAndPay() {}

    public static TapAndPayClient getClient(Activity activity) {
        return new zzad(activity);
    }

    public interface DataChangedListener {
        void onDataChanged();
    }
}
