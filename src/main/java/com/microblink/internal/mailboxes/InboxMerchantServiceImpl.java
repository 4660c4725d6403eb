/*
 * Persists the inbox merchant list as one JSON string under the key MERCHANTS in a private
 * SharedPreferences file, and reads it back. Each write replaces the whole stored list. Reads
 * return an empty list when nothing is stored or reading fails.
 */
package com.microblink.internal.mailboxes;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.services.mailboxes.InboxMerchant;

import java.util.ArrayList;
import java.util.List;

final class InboxMerchantServiceImpl implements InboxMerchantService {

    private static final String TAG = "InboxMerchantServiceImpl";

    private static final String INBOX_MERCHANTS_SHARED_PREFERENCES = "com.microblink" + '.' + "INBOX_MERCHANTS";
    private static final String MERCHANTS = "MERCHANTS";

    @NonNull
    private Context context;
    private Gson gson;

    InboxMerchantServiceImpl(@NonNull Context context) {
        this.context = context;
        this.gson = new Gson();
    }

    private SharedPreferences sharedPreferences(@NonNull Context context) {
        return context.getSharedPreferences(INBOX_MERCHANTS_SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Stores the merchants as JSON in shared preferences
     *
     * @return {@code true} if value is written to storage, {@code false} otherwise
     */
    @Override
    public boolean apply(@NonNull List<InboxMerchant> merchants) {
        try {
            // An empty or null list returns false without touching storage, so the previously
            // stored merchants stay in place.
            if (!Utility.isNullOrEmpty(merchants)) {
                // The anonymous TypeToken subclass captures the full generic type
                // ArrayList<InboxMerchant>; the same type is used when reading, so fromJson
                // rebuilds InboxMerchant objects rather than generic maps.
                String json = gson.toJson(
                        merchants,
                        new TypeToken<ArrayList<InboxMerchant>>() {
                        }.getType()
                );
                if (!Utility.isNullOrEmpty(json)) {
                    // commit writes synchronously, and its boolean result is returned, so the
                    // caller learns whether the write succeeded.
                    return sharedPreferences(context)
                            .edit()
                            .putString(MERCHANTS, json)
                            .commit();
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        return false;
    }


    @NonNull
    @Override
    public List<InboxMerchant> merchants() {
        try {
            SharedPreferences preferences = sharedPreferences(context);
            String json = preferences.getString(MERCHANTS, null);
            if (!Utility.isNullOrEmpty(json)) {
                return gson.fromJson(json, new TypeToken<ArrayList<InboxMerchant>>() {
                }.getType());
            }
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        // Reached when nothing is stored under the key or when reading or deserialising throws.
        return Utility.newArrayList();
    }
}
