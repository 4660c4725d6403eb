/*
 * Declares the e-receipt operations: submitting a parsed Inbox, listing supported merchants, and
 * scraping fetched emails into Inbox records. merchants and scrape each have a blocking form and a
 * listener form; inbox has only the listener form.
 */
package com.microblink.internal.services.mailboxes;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;
import com.microblink.internal.Utility;

import java.util.List;

public interface InboxService {

    /**
     * A fixed list of eight merchant name and sender address pairs. It is separate from the
     * merchants() calls, which fetch the list from the server.
     */
    List<InboxMerchant> INBOX_MERCHANTS = Utility.newArrayList(
            new InboxMerchant("Instacart", "orders@instacart.com"),
            new InboxMerchant("Walmart", "help@walmart.com"),
            new InboxMerchant("Sam's Club", "transaction@samsclub.com"),
            new InboxMerchant("Peapod", "yourfriends@peapod.com"),
            new InboxMerchant("Jet", "orders@jet.com"),
            new InboxMerchant("Costco", "orderstatus@costco.com"),
            new InboxMerchant("Target", "orders@oe.target.com"),
            new InboxMerchant("Walmart Grocery", "grocery-wmt@walmart.com")
    );

    /**
     * In InboxServiceImpl the listener gets the server's response body as text, or an empty string
     * on any failure.
     */
    void inbox(@NonNull String receiptId, @NonNull Inbox inbox, @NonNull OnCompleteListener<String> listener);

    @NonNull
    List<InboxMerchant> merchants();

    void merchants(@NonNull OnCompleteListener<List<InboxMerchant>> listener);

    @NonNull
    List<Inbox> scrape(
            @NonNull String account,
            @NonNull String countryCode,
            @NonNull List<InboxMessage> messages,
            boolean store
    );

    void scrape(
            @NonNull String account,
            @NonNull String countryCode,
            @NonNull List<InboxMessage> messages,
            boolean store,
            @NonNull OnCompleteListener<List<Inbox>> listener
    );
}
