/*
 * Keeps the time the Gmail inbox was last checked as a single long in a private SharedPreferences
 * file, and lets callers read, write and clear it. Reads run at once on the caller's thread.
 * Writes and removal are wrapped in Tasks.call and report the result of commit as a Boolean task.
 */
package com.microblink.internal.mailboxes.gmail;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.internal.Logger;

import java.util.concurrent.Callable;

final class GmailInboxServiceImpl implements GmailInboxService {

    private static final String TAG = "GmailInboxServiceImpl";
    private static final String SHARED_PREFERENCES = "com.microblink.INBOX_GMAIL";
    private static final String LAST_TIME_CHECKED = "LAST_TIME_CHECKED";

    @NonNull
    private Context context;

    GmailInboxServiceImpl(@NonNull final Context context) {
        // Holding the application context keeps this long-lived service from retaining whatever
        // Activity created it.
        this.context = context.getApplicationContext();
    }

    private SharedPreferences sharedPreferences(@NonNull final Context context) {
        return context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public long lastCheckedTime() {
        try {
            // -1 means no check has been saved; GmailInboxRepository.limit treats that value as
            // never checked.
            return sharedPreferences(context).getLong(LAST_TIME_CHECKED, -1L);
        } catch (final Exception e) {
            Logger.e(TAG, e.toString());
            // Read errors return the same -1, so callers see an unreadable value the same way as
            // no check yet.
            return -1L;
        }
    }

    @Override
    public Task<Boolean> lastCheckedTime(final long lastCheckedTime) {
        return Tasks.call(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                try {
                    // commit writes synchronously and returns whether the write succeeded, and
                    // that value becomes the task's result.
                    return sharedPreferences(context).edit().putLong(LAST_TIME_CHECKED, lastCheckedTime).commit();
                } catch (final Exception e) {
                    Logger.e(TAG, e.toString());
                }

                // This line is reached only after an exception, so the task completes with false
                // instead of failing.
                return false;
            }
        });
    }

    @Override
    public Task<Boolean> removeLastCheckedTime() {
        return Tasks.call(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                try {
                    return sharedPreferences(context).edit().remove(LAST_TIME_CHECKED).commit();
                } catch (final Exception e) {
                    Logger.e(TAG, e.toString());
                }

                return false;
            }
        });
    }
}
