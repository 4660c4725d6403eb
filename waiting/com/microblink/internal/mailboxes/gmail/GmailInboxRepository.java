/*
 * Entry point for Gmail receipt import. It keeps the last-check timestamp through
 * GmailInboxServiceImpl, works out the date from which to search, and builds the background tasks
 * that load merchants, fetch messages and scrape them into ScanResults. The task methods
 * merchants, messages and readInbox run on the network executor from ExecutorSupplier. Their
 * inputs chain: messages needs the merchant list and a start date, and readInbox scrapes a list of
 * GmailInboxMessage.
 */
package com.microblink.internal.mailboxes.gmail;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.services.gmail.Gmail;
import com.microblink.ScanOptions;
import com.microblink.ScanResults;
import com.microblink.internal.AndroidRepository;
import com.microblink.internal.ExecutorSupplier;
import com.microblink.internal.Logger;
import com.microblink.internal.mailboxes.InboxMerchantsReadCallable;
import com.microblink.internal.services.mailboxes.InboxMerchant;

import java.util.Date;
import java.util.List;

public final class GmailInboxRepository extends AndroidRepository {

    /**
     * Written as the e-receipt email provider in results built by GmailInboxScanResultsCallable.
     */
    static final String PROVIDER = "gmail";

    private static final String TAG = "GmailInboxRepository";
    private static final String GMAIL_CLASS_NAME = "com.google.api.services.gmail.Gmail";
    private static final String TASKS_CLASS_NAME = "com.google.android.gms.tasks.Tasks";
    private static final String PLAY_SERVICES_AUTH = "com.google.android.gms.auth.api.signin.GoogleSignIn";
    private static final String API_CLIENT_GSON = "com.google.api.client.json.gson.GsonFactory";
    private static final String ANDROID_HTTP_CLIENT = "com.google.api.client.extensions.android.http.AndroidHttp";

    @NonNull
    private final GmailInboxService service;

    public GmailInboxRepository(@NonNull final Context context) {
        super(context);

        this.service = new GmailInboxServiceImpl(context);
    }

    public void applyToken() {
    }

    public long lastCheckedTime() {
        return service.lastCheckedTime();
    }

    public void lastCheckedTime(final long timestamp) {
        // Only a success listener is attached, and it logs the Boolean returned by commit.
        service.lastCheckedTime(timestamp).addOnSuccessListener(new OnSuccessListener<Boolean>() {
            @Override
            public void onSuccess(final Boolean success) {
                Logger.d(TAG, "Last Time Checked: " + success);
            }
        });
    }

    @NonNull
    public Date limit(final int days) {
        // -1 here means no saved check.
        final long then = service.lastCheckedTime();
        final long timePast = Math.abs(then - System.currentTimeMillis());
        // The long literals make the product a long, so large day counts do not overflow int.
        final long daysInMillis = days * 24L * 60 * 60 * 1000L;

        // If a check was saved within the window, the search restarts one day before that check.
        // Otherwise the whole window back from now is used. Example: with days 30 and a check 5
        // days ago, the result is 6 days ago; with a check 40 days ago, it is 30 days ago.
        if (then != -1L && timePast < daysInMillis) {
            // Recently checked: look back one day before the last check
            return new Date(then - 24L * 60 * 60 * 1000L);
        } else {
            return new Date(System.currentTimeMillis() - daysInMillis);
        }
    }

    @NonNull
    public Task<List<InboxMerchant>> merchants() {
        return Tasks.call(ExecutorSupplier.getInstance().network(), new InboxMerchantsReadCallable(context()));
    }

    @NonNull
    public Task<GmailInboxMessages> messages(@NonNull final Gmail service, @NonNull final List<InboxMerchant> sources,
                                             @NonNull final Date date) {
        return Tasks.call(ExecutorSupplier.getInstance().network(), new GmailInboxMessagesCallable(
                service, sources, date));
    }

    @NonNull
    public Task<List<ScanResults>> readInbox(@NonNull final GoogleSignInAccount signInAccount, @NonNull final ScanOptions options,
                                             @NonNull final List<GmailInboxMessage> messages) {
        // Scraping runs on the network executor. continueWith then turns the scraped inboxes into
        // ScanResults, using the account's email in the results.
        return Tasks.call(ExecutorSupplier.getInstance().network(), new GmailInboxScrapeCallable(
                options, messages))
                .continueWith(new GmailInboxScanResultsCallable(options, signInAccount));
    }

    @NonNull
    public Task<Boolean> removeLastCheckedTime() {
        return service.removeLastCheckedTime();
    }
}
