package com.microblink.internal.mailboxes.gmail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.microblink.internal.DateUtils;
import com.microblink.internal.Utility;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Result of one Gmail fetch: the messages plus an auth exception when consent is needed.
 */
public final class GmailInboxMessages {

    @NonNull
    private List<GmailInboxMessage> messages = Utility.newArrayList();
    @Nullable
    private UserRecoverableAuthIOException recoverable;


    /**
     * Used when no consent problem occurred.
     */
    GmailInboxMessages(@NonNull List<GmailInboxMessage> messages) {
        this(messages, null);
    }

    GmailInboxMessages(
            @NonNull List<GmailInboxMessage> messages,
            @Nullable UserRecoverableAuthIOException recoverable) {
        this.messages = messages;
        this.recoverable = recoverable;
    }

    /**
     * Returns a list of gmail messages
     *
     * @return list of gmail messages
     */
    @NonNull
    public List<GmailInboxMessage> messages() {
        return messages;
    }

    /**
     * Returns all messages with a date in the past day
     *
     * @return list of GmailInboxMessage
     */
    @NonNull
    public List<GmailInboxMessage> messagesInPastDay() {
        List<GmailInboxMessage> inboxMessages = Utility.newArrayList();
        if (!Utility.isNullOrEmpty(messages)) {
            for (GmailInboxMessage message : messages) {
                Date date = message.date();
                if (date != null) {
                    // Math.abs also keeps dates up to a day in the future.
                    if (Math.abs(System.currentTimeMillis() - date.getTime()) < DateUtils.DAY_IN_MILLISECONDS) {
                        inboxMessages.add(message);
                    }
                }
            }
        }
        return inboxMessages;
    }

    /**
     * {@link GmailInboxMessagesCallable} reads the end-user's messages; this holds
     * the recoverable exception thrown when the read scope is not granted during the request.
     *
     * @return {@link UserRecoverableAuthIOException}
     */
    @Nullable
    public UserRecoverableAuthIOException recoverable() {
        return recoverable;
    }

    /**
     * Returns the gmail messages sorted by date in ascending order, oldest first
     *
     * @return list of gmail messages
     */
    @NonNull
    public List<GmailInboxMessage> sortedMessages() {
        // Sorts the held list in place and returns that same list. Messages without a date
        // are placed after all dated messages.
        Collections.sort(messages, new Comparator<GmailInboxMessage>() {
            @Override
            public int compare(GmailInboxMessage o1, GmailInboxMessage o2) {
                Date o1Date = o1.date();
                Date o2Date = o2.date();
                if (o1Date != null && o2Date != null) {
                    return o1Date.compareTo(o2Date);
                }
                return o1Date == null ? (o2Date == null ? 0 : 1) : -1;
            }
        });
        return messages;
    }

    @Override
    public String toString() {
        return "GmailInboxMessages{" +
                "messages=" + messages +
                ", recoverable=" + recoverable +
                '}';
    }
}
