/*
 * Converts a GmailInboxMessage into an InboxMessage by copying the id, sender, HTML body, Gmail
 * message id, provider and the possibly null date, in constructor order.
 */
package com.microblink.internal.mailboxes.gmail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.EntityMapper;
import com.microblink.internal.services.mailboxes.InboxMessage;

public class GmailInboxMessageMapper implements EntityMapper<InboxMessage, GmailInboxMessage> {

    @Nullable
    @Override
    public InboxMessage transform(@NonNull GmailInboxMessage inbox) {
        return new InboxMessage(
                inbox.id(), inbox.sender(),
                inbox.htmlBody(), inbox.messageId(),
                inbox.provider(),
                inbox.date()
        );
    }
}
