// Stand-in for play-services-tapandpay's internal client.
// This host has no wallet, so it holds no tokens, wallet calls fail with "no active wallet" and push provisioning
// comes back cancelled.
package com.google.android.gms.internal.tapandpay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.TapAndPay;
import com.google.android.gms.tapandpay.TapAndPayClient;
import com.google.android.gms.tapandpay.issuer.CreatePushTokenizeSessionRequest;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.TokenInfo;
import com.google.android.gms.tapandpay.issuer.TokenStatus;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class zzad extends TapAndPayClient {
    private final Context context;
    private final Set<TapAndPay.DataChangedListener> listeners = new CopyOnWriteArraySet<>();

    public zzad(Context context) {
        this.context = context;
    }

    private static <T> Task<T> noWallet() {
        return Tasks.forException(new ApiException(new Status(TapAndPay.TAP_AND_PAY_NO_ACTIVE_WALLET, "No active wallet.")));
    }

    @Override public Task<List<TokenInfo>> listTokens() {
        return Tasks.forResult(new ArrayList<TokenInfo>());
    }

    @Override public Task<String> getEnvironment() {
        // This stub always gives PROD, whereas the library reports the environment of the device's
        // wallet.
        return Tasks.forResult("PROD");
    }

    @Override public Task<String> getActiveWalletId() {
        return noWallet();
    }

    @Override public Task<TokenStatus> getTokenStatus(int tokenServiceProvider, String issuerTokenId) {
        return noWallet();
    }

    /**
     * This stub reports RESULT_CANCELED at once, where the library opens the wallet's provisioning
     * screens for the user.
     */
    @Override public void pushTokenize(Activity activity, PushTokenizeRequest request, int requestCode) {
        try {
            activity.createPendingResult(requestCode, new Intent(), PendingIntent.FLAG_ONE_SHOT)
                    .send(Activity.RESULT_CANCELED);
        } catch (PendingIntent.CanceledException e) {
            Log.w("TapAndPay", "Could not report the cancelled provisioning", e);
        }
    }

    /**
     * This stub keeps listeners but never calls them, whereas the library calls onDataChanged when
     * wallet data changes.
     */
    @Override public void registerDataChangedListener(TapAndPay.DataChangedListener listener) {
        listeners.add(listener);
    }

    @Override public void removeDataChangedListener(TapAndPay.DataChangedListener listener) {
        listeners.remove(listener);
    }

    @Override public Task<PendingIntent> zza(CreatePushTokenizeSessionRequest request) {
        return noWallet();
    }

    @Override public Task<PendingIntent> zzb(String sessionId) {
        return noWallet();
    }
}
