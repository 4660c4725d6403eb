// Stand-in for play-services-tapandpay's TapAndPayClient: the calls the app makes on the device wallet.
package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.app.PendingIntent;
import com.google.android.gms.tapandpay.issuer.CreatePushTokenizeSessionRequest;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.TokenInfo;
import com.google.android.gms.tapandpay.issuer.TokenStatus;
import com.google.android.gms.tasks.Task;
import java.util.List;

public abstract class TapAndPayClient {
    public abstract Task<List<TokenInfo>> listTokens();

    public abstract Task<String> getEnvironment();

    public abstract Task<String> getActiveWalletId();

    public abstract Task<TokenStatus> getTokenStatus(int tokenServiceProvider, String issuerTokenId);

    /** Starts push provisioning; the outcome reaches the activity's onActivityResult under requestCode. */
    public abstract void pushTokenize(Activity activity, PushTokenizeRequest request, int requestCode);

    public abstract void registerDataChangedListener(TapAndPay.DataChangedListener listener);

    public abstract void removeDataChangedListener(TapAndPay.DataChangedListener listener);

    /** Creates a push tokenization session. */
    public abstract Task<PendingIntent> zza(CreatePushTokenizeSessionRequest request);

    /** Completes the push tokenization session with the given id. */
    public abstract Task<PendingIntent> zzb(String sessionId);
}
