/*
 * Carries one fetched email into InboxMessageMapper, which turns each field into an
 * ereceipt[i][...] form parameter for the scrape request. The constructor sets every value and the
 * class has no setters.
 */
package com.microblink.internal.services.mailboxes;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

public class InboxMessage {

    /**
     * The only nullable field; when it is null the mapper leaves out the email_date and email_time
     * parameters for this message.
     */
    @Nullable
    private Date date;
    @NonNull
    private String htmlBody;
    @NonNull
    private String id;
    @NonNull
    private String messageId;
    @NonNull
    private String provider;
    @NonNull
    private String sender;

    /**
     * The mapper sends id as blink_receipt_id and messageId as email_id. Both are Strings, so the
     * compiler cannot catch these arguments being swapped, or swapped with sender or htmlBody.
     */
    public InboxMessage(
            @NonNull String id,
            @NonNull String sender,
            @NonNull String htmlBody,
            @NonNull String messageId,
            @NonNull String provider,
            @Nullable Date date
    ) {
        this.id = id;
        this.sender = sender;
        this.htmlBody = htmlBody;
        this.messageId = messageId;
        this.provider = provider;
        this.date = date;
    }

    @Nullable
    public Date date() {
        return date;
    }

    @NonNull
    public String htmlBody() {
        return htmlBody;
    }

    @NonNull
    public String id() {
        return id;
    }

    @NonNull
    public String messageId() {
        return messageId;
    }

    @NonNull
    public String provider() {
        return provider;
    }

    @NonNull
    public String sender() {
        return sender;
    }

    @Override
    @NonNull
    public String toString() {
        return "InboxMessage{" +
                "id='" + id + '\'' +
                ", sender='" + sender + '\'' +
                ", htmlBody='" + htmlBody + '\'' +
                ", messageId='" + messageId + '\'' +
                ", provider='" + provider + '\'' +
                ", date=" + date +
                '}';
    }
}
