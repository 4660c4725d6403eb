package com.microblink.internal.mailboxes.gmail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

/**
 * Immutable view of one fetched Gmail message. GmailInboxMessagesCallable fills it.
 */
public final class GmailInboxMessage {

    /**
     * Random UUID created per fetch, so it differs on every fetch of the same message.
     */
    @NonNull
    private String id;
    @NonNull
    private String sender;
    @NonNull
    private String htmlBody;
    /**
     * Gmail's own message id, the one used to get the message.
     */
    @NonNull
    private String messageId;
    @NonNull
    private String provider;
    /**
     * Null when the message has no Date header or the header did not parse.
     */
    @Nullable
    private Date date;

    public GmailInboxMessage(
            @NonNull String id,
            @NonNull String sender,
            @NonNull String htmlBody,
            @NonNull String messageId,
            @NonNull String provider,
            @Nullable Date date) {
        this.id = id;
        this.sender = sender;
        this.htmlBody = htmlBody;
        this.messageId = messageId;
        this.provider = provider;
        this.date = date;
    }

    /**
     * Returns the date of this gmail message
     *
     * @return a {@link Date} instance
     */
    @Nullable
    public Date date() {
        return date;
    }

    /**
     * Returns the html body of this gmail message
     *
     * @return the html body
     */
    @NonNull
    public String htmlBody() {
        return htmlBody;
    }

    /**
     * Returns the id of this gmail message
     *
     * @return the id of this gmail message
     */
    @NonNull
    public String id() {
        return id;
    }

    /**
     * Returns the message id of this gmail message
     *
     * @return the message id of this gmail message
     */
    @NonNull
    public String messageId() {
        return messageId;
    }

    /**
     * Returns the provider of this gmail message
     *
     * @return the provider of this gmail message
     */
    @NonNull
    public String provider() {
        return provider;
    }

    /**
     * Returns the sender of this gmail message
     *
     * @return the sender of this gmail message
     */
    @NonNull
    public String sender() {
        return sender;
    }

    @Override
    public String toString() {
        // Includes the whole HTML body, so the output can be very long.
        return "GmailInboxMessage{" +
                "id='" + id + '\'' +
                ", sender='" + sender + '\'' +
                ", htmlBody='" + htmlBody + '\'' +
                ", messageId='" + messageId + '\'' +
                ", provider='" + provider + '\'' +
                ", date=" + date +
                '}';
    }
}
