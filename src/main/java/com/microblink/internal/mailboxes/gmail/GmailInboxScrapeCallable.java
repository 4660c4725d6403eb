/*
 * Turns a list of fetched Gmail messages into parsed Inbox records by sending each message on its
 * own to the inbox scraping service. As a Callable it can run on a background executor, and
 * GmailInboxRepository chains its result into GmailInboxScanResultsCallable.
 */
package com.microblink.internal.mailboxes.gmail;

import androidx.annotation.NonNull;

import com.microblink.ScanOptions;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.services.mailboxes.Inbox;
import com.microblink.internal.services.mailboxes.InboxMessage;
import com.microblink.internal.services.mailboxes.InboxService;
import com.microblink.internal.services.mailboxes.InboxServiceImpl;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

final class GmailInboxScrapeCallable implements Callable<List<Inbox>> {

    private static final String TAG = "GmailInboxScrapeCallable";

    @NonNull
    private ScanOptions options;
    @NonNull
    private List<GmailInboxMessage> messages;
    @NonNull
    private InboxService service;

    GmailInboxScrapeCallable(@NonNull final ScanOptions options, @NonNull final List<GmailInboxMessage> messages) {
        this.options = options;
        this.messages = messages;
        this.service = new InboxServiceImpl();
    }

    @Override
    public List<Inbox> call() {
        // The list starts empty and is returned as it stands, so a null or empty message list
        // yields an empty result.
        final List<Inbox> result = Utility.newArrayList();

        try {
            if (!Utility.isNullOrEmpty(messages)) {
                for (final GmailInboxMessage message : messages) {
                    // Each message goes alone in a one-element list, under a new random UUID and
                    // the country code from the scan options.
                    final List<Inbox> inboxes = service.scrape(UUID.randomUUID().toString(), options.countryCode(),
                            Utility.newArrayList(new InboxMessage(message.id(), message.sender(), message.htmlBody(),
                                    message.messageId(), message.provider(), message.date())), true);

                    // Takes the first scraped inbox. When the service returns none, an empty Inbox
                    // stands in, so every processed message still yields one entry.
                    Inbox inbox = Utility.getFirst(inboxes, null);

                    if (inbox == null) {
                        inbox = new Inbox();
                    }

                    inbox.html(message.htmlBody());

                    result.add(inbox);
                }
            }
        } catch (final Exception e) {
            // A failure ends the loop, but the inboxes built for earlier messages are still
            // returned.
            Logger.e(TAG, e.toString());
        }

        return result;
    }
}
