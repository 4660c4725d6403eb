/*
 * Background task that merges a map of orders into the stored-orders JSON in shared preferences,
 * under the caller's encrypted email, and then reports success to the listener on the main thread.
 * The stored value is a map from encrypted email to an order map; the task reads it, merges, and
 * writes it back with a synchronous commit. Any failed check, and any exception, yields false.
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

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

final class AmazonApplyOrdersTask extends AsyncTask<Map<String, String>, Void, Boolean> {

    private static final String TAG = "AmazonApplyOrdersTask";

    @SuppressLint("StaticFieldLeak")
    @NonNull
    private final Context context;
    @NonNull
    private final AmazonCredentials credentials;
    @NonNull
    private final OnCompleteListener<Boolean> listener;

    AmazonApplyOrdersTask(@NonNull final Context context,
                          @NonNull final AmazonCredentials credentials,
                          @NonNull final OnCompleteListener<Boolean> listener) {
        // Only the application context is kept, so the task does not keep an Activity alive while
        // it runs.
        this.context = context.getApplicationContext();
        this.credentials = credentials;
        this.listener = listener;
    }

    @SafeVarargs
    @Override
    protected final Boolean doInBackground(final Map<String, String>... params) {
        if (isCancelled()) {
            Logger.w(TAG, "amazon stored orders task was cancelled!");
            return false;
        }
        try {
            // An empty argument list throws here; the exception is caught below and the task
            // returns false.
            final Map<String, String> newOrders = params[0];
            if (newOrders == null) {
                Logger.e(TAG, "stored orders passed in is null!");
                return false;
            }
            if (!credentials.has()) {
                Logger.e(TAG, "amazon stored orders credentials not found!");
                return false;
            }
            // Uses the same encrypt call and key source that AmazonOrdersTask uses to look orders
            // up.
            final String encryptedEmail = AESCrypt.encrypt(AmazonUtils.token(), credentials.email());
            if (Utility.isNullOrEmpty(encryptedEmail)) {
                Logger.e(TAG, "unable to encrypt email from credentials!");
                return false;
            }
            final SharedPreferences sp = AmazonPreferencesImpl.sharedPreferences(context);
            final String jsonOldStoredOrders = sp.getString(AmazonPreferencesImpl.STORED_ORDERS_KEY, "");
            final Map<String, Map<String, String>> jsonNewStoredOrders = new HashMap<>();
            final Gson gson = new Gson();
            final Type storedOrdersType = AmazonUtils.storedOrdersType();
            jsonNewStoredOrders.put(encryptedEmail, newOrders);
            // Entries under other encrypted emails in the old value are carried over unchanged.
            if (!Utility.isNullOrEmpty(jsonOldStoredOrders)) {
                try {
                    final Map<String, Map<String, String>> jsonOldStoredOrdersMap = gson.fromJson(jsonOldStoredOrders, storedOrdersType);
                    if (jsonOldStoredOrdersMap != null && !jsonOldStoredOrdersMap.isEmpty()) {
                        final Map<String, String> jsonOldOrders = jsonOldStoredOrdersMap.get(encryptedEmail);
                        if (jsonOldOrders != null && !jsonOldOrders.isEmpty()) {
                            // New orders win on duplicate order keys: old {a:1,b:2} with new
                            // {b:9,d:4} becomes {a:1,b:9,d:4}.
                            jsonOldOrders.putAll(newOrders);
                            jsonNewStoredOrders.put(encryptedEmail, jsonOldOrders);
                        }
                        // These two putAll calls leave jsonNewStoredOrders holding every old
                        // email's entry plus the merged entry for this email; for example, old
                        // {E:{a:1}, F:{c:3}} and new {b:9} for E gives {E:{a:1,b:9}, F:{c:3}}.
                        jsonOldStoredOrdersMap.putAll(jsonNewStoredOrders);
                        jsonNewStoredOrders.putAll(jsonOldStoredOrdersMap);
                    }
                } catch (final Exception e) {
                    // When the old value cannot be parsed, only the new entry for this email is
                    // written.
                    Logger.e(TAG, e.toString());
                }
            }
            final String jsonAllStoredOrders = gson.toJson(jsonNewStoredOrders, storedOrdersType);
            if (!Utility.isNullOrEmpty(jsonAllStoredOrders)) {
                // commit writes synchronously and returns whether the write reached storage; that
                // boolean becomes the task result.
                return sp.edit().putString(AmazonPreferencesImpl.STORED_ORDERS_KEY, jsonAllStoredOrders).commit();
            }
        } catch (final Exception e) {
            Logger.e(TAG, e.toString());
        }
        return false;
    }

    @Override
    protected void onPostExecute(final Boolean result) {
        // Runs on the main thread; AsyncTask skips it for a cancelled task, so the listener then
        // hears nothing.
        listener.onComplete(result);
    }
}
