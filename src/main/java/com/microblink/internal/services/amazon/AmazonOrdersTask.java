/*
 * Background task that looks up the order map stored for one set of credentials. It parses the
 * stored-orders JSON from shared preferences, encrypts the credential email, and hands the entry
 * under that key to the listener on the main thread. Missing credentials, no stored value, an
 * empty or unparsable value, a failed encryption and any exception each give an empty HashMap.
 */
package com.microblink.internal.services.amazon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.microblink.AmazonCredentials;
import com.microblink.OnCompleteListener;
import com.microblink.internal.AESCrypt;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;

import java.util.HashMap;
import java.util.Map;

final class AmazonOrdersTask extends AsyncTask<AmazonCredentials, Void, Map<String, String>> {

    private static final String TAG = "AmazonOrdersTask";

    @SuppressLint("StaticFieldLeak")
    @NonNull
    private final Context context;
    @NonNull
    private final OnCompleteListener<Map<String, String>> listener;

    AmazonOrdersTask(@NonNull final Context context, @NonNull final OnCompleteListener<Map<String, String>> listener) {
        // Only the application context is kept, so an Activity passed in is not kept alive by the
        // task.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected Map<String, String> doInBackground(final AmazonCredentials... params) {
        if (isCancelled()) {
            Logger.w(TAG, "amazon stored orders task was cancelled!");
            return new HashMap<>();
        }
        try {
            // the encrypted email from the credentials is the key under which
            // the stored orders of that account are kept in shared preferences
            final AmazonCredentials credentials = params[0];
            if (!credentials.has()) {
                Logger.e(TAG, "amazon stored orders credentials not found!");
                return new HashMap<>();
            }
            final SharedPreferences sp = AmazonPreferencesImpl.sharedPreferences(context);
            // A missing key and an empty stored string both count as no orders.
            if (!sp.contains(AmazonPreferencesImpl.STORED_ORDERS_KEY)) {
                Logger.e(TAG, "amazon stored orders couldn't find any orders!");
                return new HashMap<>();
            }
            final String jsonAllStoredOrders = sp.getString(AmazonPreferencesImpl.STORED_ORDERS_KEY, "");
            if (Utility.isNullOrEmpty(jsonAllStoredOrders)) {
                Logger.e(TAG, "amazon stored orders couldn't find any orders!");
                return new HashMap<>();
            }
            final Gson gson = new Gson();
            // The JSON is parsed before the email is encrypted, so a malformed value ends in the
            // catch without any encryption attempt.
            final Map<String, Map<String, String>> allStoredOrders = gson.fromJson(jsonAllStoredOrders, AmazonUtils.storedOrdersType());
            if (allStoredOrders == null || allStoredOrders.isEmpty()) {
                return new HashMap<>();
            }
            final String encryptedEmail = AESCrypt.encrypt(AmazonUtils.token(), credentials.email());
            if (Utility.isNullOrEmpty(encryptedEmail)) {
                Logger.e(TAG, "unable to encrypt email from credentials!");
                return new HashMap<>();
            }
            // For example, stored {E:{a:1}, F:{c:3}} with credentials encrypting to E returns
            // {a:1}, while credentials encrypting to G return an empty map.
            return allStoredOrders.containsKey(encryptedEmail) ? allStoredOrders.get(encryptedEmail) : new HashMap<String, String>();
        } catch (final Exception e) {
            Logger.e(TAG, e.toString());
        }
        return new HashMap<>();
    }

    @Override
    protected void onPostExecute(final Map<String, String> result) {
        listener.onComplete(result);
    }
}
