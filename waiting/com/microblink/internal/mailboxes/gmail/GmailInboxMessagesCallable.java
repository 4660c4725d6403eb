/*
 * Collects Gmail messages sent by a list of merchants after a given date. call() builds one search
 * query per merchant and hands it to execute(). execute() lists matching messages for the
 * signed-in user, fetches each one in full, reads its Date header and first HTML body, and appends
 * a GmailInboxMessage to the shared allMessages list. It follows page tokens recursively.
 * allMessages is never cleared, so each call() on one instance appends to it. A
 * UserRecoverableAuthIOException from a sender's first list request ends the run and is returned
 * with the messages gathered so far.
 */
package com.microblink.internal.mailboxes.gmail;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.util.Base64;
import com.google.api.services.gmail.Gmail;
import com.google.api.services.gmail.model.ListMessagesResponse;
import com.google.api.services.gmail.model.Message;
import com.google.api.services.gmail.model.MessagePart;
import com.google.api.services.gmail.model.MessagePartBody;
import com.google.api.services.gmail.model.MessagePartHeader;
import com.microblink.internal.Logger;
import com.microblink.internal.Utility;
import com.microblink.internal.services.mailboxes.InboxMerchant;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Callable;

final class GmailInboxMessagesCallable implements Callable<GmailInboxMessages> {

    private static final String TAG = "GmailInboxMessagesCallable";

    /**
     * The Gmail API accepts "me" as the user id of the account the service is authorised for.
     */
    private static final String ME = "me";

    /**
     * Limits paging per sender: recursiveCount starts at 0 and execute returns before any request
     * at 10, so at most ten list requests are made for one merchant.
     */
    private static final int MAX_DEPTH = 10;

    // GMail Service
    @NonNull
    private Gmail service;

    /*
    Merchants to fetch email address from
     */
    @NonNull
    private List<InboxMerchant> merchants;

    /*
    Only messages after this date are fetched
     */
    @NonNull
    private Date after;

    // All the messages to be returned
    private List<GmailInboxMessage> allMessages = Utility.newArrayList();

    GmailInboxMessagesCallable(
            @NonNull Gmail service,
            @NonNull List<InboxMerchant> merchants,
            @NonNull Date after) {
        this.service = service;
        this.merchants = merchants;
        this.after = after;
    }

    @Override
    public GmailInboxMessages call() {
        try {
            // Gmail's after: search operator takes a slash-separated date; this pattern leaves
            // month and day unpadded.
            SimpleDateFormat simple = new SimpleDateFormat("yyyy/M/d", Locale.US);
            if (!Utility.isNullOrEmpty(merchants)) {
                for (InboxMerchant merchant : merchants) {
                    String email = merchant.email();
                    String address = String.format(Locale.US, "from:%s", email);
                    String afterDate = String.format(Locale.US, "after:%s", simple.format(after));
                    // Joining with a space makes Gmail require both terms, as in "from:<email>
                    // after:<date>".
                    String q = TextUtils.join(" ", Utility.newArrayList(address, afterDate));
                    execute(email, q, null, 0);
                }
                // Returned only when merchants is non-empty; the final return gives an empty
                // result for a null or empty merchant list.
                return new GmailInboxMessages(allMessages);
            }

        } catch (UserRecoverableAuthIOException e) {
            Logger.e(TAG, service.toString());
            // Keeps the exception in the result; its intent lets the caller prompt the user for
            // the missing permission.
            return new GmailInboxMessages(allMessages, e);
        } catch (Exception e) {
            // Any other failure is logged and the messages collected so far are returned.
            Logger.e(TAG, e.toString());
            return new GmailInboxMessages(allMessages);
        }
        return new GmailInboxMessages(Utility.newArrayList());
    }

    @Nullable
    private String body(@Nullable MessagePart messagePart) {
        // Searches the MIME tree depth first and returns the first non-empty text/html body it
        // finds. It returns null when there is none or when decoding fails.
        if (messagePart != null) {
            try {
                List<MessagePart> parts = messagePart.getParts();
                // A text/html part with no data returns null without its children being searched,
                // because the child branch is an else.
                if ("text/html".equalsIgnoreCase(messagePart.getMimeType())) {
                    MessagePartBody body = messagePart.getBody();
                    if (body != null) {
                        String content = body.getData();
                        if (!Utility.isNullOrEmpty(content)) {
                            // Gmail delivers body data base64-encoded; the decoded bytes become a
                            // String in the platform default charset.
                            return new String(Base64.decodeBase64(content));
                        }
                    }
                } else if (parts != null) {
                    if (!Utility.isNullOrEmpty(parts)) {
                        for (MessagePart part : parts) {
                            String b = body(part);
                            if (!Utility.isNullOrEmpty(b)) {
                                return b;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Logger.e(TAG, e.toString());
            }
        }
        return null;
    }

    private void execute(
            @NonNull String sender,
            @NonNull String q,
            @Nullable String page,
            int recursiveCount) throws IOException {

        if (recursiveCount >= MAX_DEPTH) {
            Logger.w(TAG, "Max recursion reached");
            return;
        }

        Gmail.Users.Messages.List list = service.users().messages().list(ME).setQ(q);
        if (!Utility.isNullOrEmpty(page)) {
            list.setPageToken(page);
        }
        // An IOException here propagates. For the first page it reaches call(); for later pages it
        // is caught around the recursive call below.
        ListMessagesResponse response = list.execute();

        if (response != null) {
            List<Message> messages = response.getMessages();
            String pageToken = response.getNextPageToken();
            if (!Utility.isNullOrEmpty(messages)) {
                // i counts the messages handled on this page, so the next page is requested right
                // after the last one. A page with no messages ends paging for this sender.
                int length = messages.size(), i = 0;
                for (Message m : messages) {
                    try {
                        String id = m.getId();
                        // List responses carry only ids, so each message is fetched separately to
                        // get headers and body; any failure here skips just that message.
                        Message detailedMessage = service.users().messages().get(ME, id).execute();
                        MessagePart payload = detailedMessage.getPayload();
                        if (payload != null) {
                            String content = null;
                            Date messageDate = null;
                            List<MessagePartHeader> headers = payload.getHeaders();
                            if (!Utility.isNullOrEmpty(headers)) {
                                for (MessagePartHeader header : headers) {
                                    String name = header.getName();
                                    // If several Date headers exist, the last one that parses
                                    // wins; a value that fails to parse leaves the date unchanged,
                                    // null if nothing parsed.
                                    if ("Date".equalsIgnoreCase(name)) {
                                        SimpleDateFormat simpleDateFormat;
                                        if (name.contains("(")) {
                                            simpleDateFormat = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss Z (zzz)", Locale.US);
                                        } else {
                                            // DateFormat.parse reads from the start of the text
                                            // and ignores what follows, so a value with a trailing
                                            // parenthesised zone name still parses with this
                                            // pattern.
                                            simpleDateFormat = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss Z", Locale.US);
                                        }
                                        try {
                                            messageDate = simpleDateFormat.parse(header.getValue());
                                        } catch (Exception e) {
                                            Logger.e(TAG, e.toString());
                                        }
                                    }
                                }
                            }

                            // A message with no HTML part is still kept, with an empty body.
                            content = body(payload);
                            if (Utility.isNullOrEmpty(content)) {
                                content = "";
                            }
                            // A random UUID becomes the message's own id, and the Gmail id is kept
                            // as messageId. sender is the merchant address used in the query, not
                            // the From header.
                            GmailInboxMessage message = new GmailInboxMessage(
                                    UUID.randomUUID().toString(),
                                    sender,
                                    content,
                                    id,
                                    "gmail",
                                    messageDate
                            );
                            allMessages.add(message);
                        }
                    } catch (Exception e) {
                        Logger.e(TAG, e.toString());
                    }

                    i++;
                    if (i == length) {
                        try {
                            if (!Utility.isNullOrEmpty(pageToken)) {
                                // The recursive call is wrapped, so a failure on a later page
                                // keeps the messages already gathered and ends paging for this
                                // sender only.
                                execute(sender, q, pageToken, recursiveCount + 1);
                            } else {
                                Logger.d(TAG, "All Messages Done!");
                            }
                        } catch (Exception e) {
                            Logger.e(TAG, e.toString());
                        }
                    }
                }
            } else {
                Logger.w(TAG, "No messages found from this sender.");
            }
        } else {
            Logger.w(TAG, "No response found from this sender.");
        }
    }
}
