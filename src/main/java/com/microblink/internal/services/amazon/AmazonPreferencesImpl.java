/*
 * Keeps account data in one private SharedPreferences file: email and password encrypted with
 * AESCrypt under a key from AmazonUtils.token(), the stored-orders JSON, and an integer script
 * modification time. Credential and modification-time calls run on the caller's thread. Reading
 * and writing stored orders is handed to AmazonOrdersTask and AmazonApplyOrdersTask, which reach
 * the same file through sharedPreferences and STORED_ORDERS_KEY. Each order operation passes any
 * earlier task of its kind to ServiceUtils.cancel before starting a new one, and cancel() does
 * this for both.
 */
package com.microblink.internal.services.amazon;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.microblink.AmazonCredentials;
import com.microblink.OnCompleteListener;
import com.microblink.internal.AESCrypt;
import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.Utility;

import java.util.HashMap;
import java.util.Map;

final class AmazonPreferencesImpl implements AmazonPreferences {

    /**
     * Package-visible so both order tasks read and write the same entry.
     */
    static final String STORED_ORDERS_KEY = "STORED_ORDERS";

    private static final String TAG = "AmazonPreferencesImpl";
    private static final String AMAZON_SHARED_PREFERENCES = "com.microblink.AMAZON";
    private static final String REMOTE_JS_MOD_TIME_KEY = "REMOTE_JS_MOD_TIME";
    private static final String EMAIL_KEY = "EMAIL";
    private static final String PASSWORD_KEY = "PASSWORD";

    @NonNull
    private Context context;
    /**
     * Each field holds the most recent task of its kind so that a newer call or cancel() can
     * cancel it; both are null until the first call.
     */
    private AsyncTask<AmazonCredentials, Void, Map<String, String>> storedOrdersTask;
    private AsyncTask<Map<String, String>, Void, Boolean> applyStoredOrdersTask;

    AmazonPreferencesImpl(@NonNull final Context context) {
        this.context = context.getApplicationContext();
    }

    static SharedPreferences sharedPreferences(@NonNull final Context context) {
        // The same file name is used everywhere, so every caller sees one store.
        return context.getSharedPreferences(AMAZON_SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public boolean applyCredentials(@NonNull final AmazonCredentials amazonCredentials) {
        try {
            if (!amazonCredentials.has()) {
                Logger.e(TAG, "Amazon credentials are missing!!!");
                return false;
            }
            final String token = AmazonUtils.token();
            // Both values are encrypted with the same token and written in one commit, which runs
            // synchronously and returns whether the write reached storage.
            return sharedPreferences(context)
                    .edit()
                    .putString(EMAIL_KEY, AESCrypt.encrypt(token, amazonCredentials.email()))
                    .putString(PASSWORD_KEY, AESCrypt.encrypt(token, amazonCredentials.password()))
                    .commit();
        } catch (final Exception e) {
            Logger.e(TAG, e.toString());
        }
        return false;
    }

    @Override
    public void applyModTime(final int modTime) {
        try {
            // apply writes in the background and reports nothing, so a failed disk write is not
            // seen here; only exceptions raised before it are logged.
            sharedPreferences(context)
                    .edit()
                    .putInt(REMOTE_JS_MOD_TIME_KEY, modTime)
                    .apply();
        } catch (final Exception e) {
            Logger.e(TAG, e.toString());
        }
    }

    @Override
    public void applyStoredOrders(@NonNull final AmazonCredentials credentials,
                                  @NonNull final Map<String, String> newStoredOrders,
                                  @NonNull final OnCompleteListener<Boolean> listener) {
        try {
            if (!credentials.has()) {
                Logger.e(TAG, "amazon credentials are invalid and stored orders can't be looked up!!!");
                // Without credentials the listener is called at once, on the caller's thread, and
                // no task is started.
                listener.onComplete(false);
                return;
            }
            // The previous apply task is handed to ServiceUtils.cancel before the field is
            // overwritten with the new one.
            ServiceUtils.cancel(applyStoredOrdersTask);
            applyStoredOrdersTask = new AmazonApplyOrdersTask(context, credentials, listener).execute(newStoredOrders);
        } catch (final Exception e) {
            Logger.e(TAG, e.toString());
            listener.onComplete(false);
        }
    }

    @Override
    public void cancel() {
        ServiceUtils.cancel(storedOrdersTask, applyStoredOrdersTask);
    }

    @Override
    public boolean clearCredentials() {
        try {
            return sharedPreferences(context)
                    .edit()
                    .remove(EMAIL_KEY)
                    .remove(PASSWORD_KEY)
                    .commit();
        } catch (final Exception e) {
            Logger.e(TAG, e.toString());
        }
        return false;
    }

    @Override
    public boolean clearStoredOrders() {
        try {
            return sharedPreferences(context).edit().remove(STORED_ORDERS_KEY).commit();
        } catch (final Exception e) {
            Logger.e(TAG, e.toString());
        }
        return false;
    }

    @NonNull
    @Override
    public AmazonCredentials credentials() {
        try {
            final SharedPreferences sp = sharedPreferences(context);
            final String email = sp.getString(EMAIL_KEY, "");
            final String password = sp.getString(PASSWORD_KEY, "");
            // If either value is missing, the stored strings are returned as they are and
            // decryption is skipped; with nothing saved this gives a pair of empty strings.
            if (Utility.isNullOrEmpty(email) || Utility.isNullOrEmpty(password)) {
                return new AmazonCredentials(email, password);
            }
            final String token = AmazonUtils.token();
            return new AmazonCredentials(AESCrypt.decrypt(token, email), AESCrypt.decrypt(token, password));
        } catch (final Exception e) {
            Logger.e(TAG, e.toString());
        }
        // Reached only after an exception, such as a decryption failure.
        return new AmazonCredentials("", "");
    }

    @Override
    public boolean hasCredentials() {
        // Reads and decrypts both values on every call.
        return credentials().has();
    }

    @Override
    public int modTime() {
        try {
            // Returns 0 when no time has been saved yet.
            return sharedPreferences(context).getInt(REMOTE_JS_MOD_TIME_KEY, 0);
        } catch (final Exception e) {
            Logger.e(TAG, e.toString());
        }
        return 0;
    }

    @Override
    public void storedOrders(@NonNull final AmazonCredentials credentials,
                             @NonNull final OnCompleteListener<Map<String, String>> listener) {
        try {
            if (!credentials.has()) {
                Logger.e(TAG, "amazon credentials are invalid and stored orders can't be looked up!!!");
                listener.onComplete(new HashMap<String, String>());
                return;
            }
            // Checked here as well, so an absent entry completes the listener immediately without
            // starting a task.
            if (!sharedPreferences(context).contains(AmazonPreferencesImpl.STORED_ORDERS_KEY)) {
                listener.onComplete(new HashMap<String, String>());
                return;
            }
            ServiceUtils.cancel(storedOrdersTask);
            storedOrdersTask = new AmazonOrdersTask(context, listener).execute(credentials);
        } catch (final Exception e) {
            Logger.e(TAG, e.toString());
            listener.onComplete(new HashMap<String, String>());
        }
    }

}
