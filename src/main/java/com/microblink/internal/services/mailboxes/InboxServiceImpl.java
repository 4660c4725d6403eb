/*
 * Calls the e-receipt endpoints through a Retrofit InboxRemoteService that ServiceGenerator builds
 * on every call. Submitting an Inbox flattens it into a form map with parameters. Scraping
 * flattens the messages with InboxMessageMapper, and the merchant calls need no input. Blocking
 * forms run Call.execute and return a value; listener forms enqueue the call. Errors are logged
 * and turned into an empty string or an empty list rather than thrown, except that a cancelled
 * call never reaches the listener.
 */
package com.microblink.internal.services.mailboxes;

import androidx.annotation.NonNull;

import com.microblink.OnCompleteListener;
import com.microblink.internal.Logger;
import com.microblink.internal.ServiceUtils;
import com.microblink.internal.Utility;
import com.microblink.internal.services.ServiceGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class InboxServiceImpl implements InboxService {

    private static final String TAG = "InboxServiceImpl";

    /**
     * Builds the form fields for the e_receipt submission in a LinkedHashMap, so keys go out in
     * insertion order. Every string field is sent even when missing, with null or empty replaced
     * by "", so the server always gets the full key set. Floats are written with Float.toString;
     * for example a subtotal of 12.5f becomes "12.5".
     */
    private Map<String, String> parameters(@NonNull String id, @NonNull Inbox inbox) {
        final Map<String, String> ts = new LinkedHashMap<>();

        ts.put("sdk_version", "1.2.1.2960");
        ts.put("e_receipt[blink_receipt_id]", id);

        final String merchant = inbox.merchant();
        // The isNullOrEmpty checks keep every key present: a missing merchant is posted as an
        // empty merchant_name rather than left out.
        ts.put("e_receipt[merchant_name]", Utility.isNullOrEmpty(merchant) ? "" : merchant);

        final String orderNumber = inbox.orderNumber();
        ts.put("e_receipt[order_number]", Utility.isNullOrEmpty(orderNumber) ? "" : orderNumber);

        ts.put("e_receipt[subtotal]", Float.toString(inbox.subtotal()));
        ts.put("e_receipt[tax]", Float.toString(inbox.taxes()));
        ts.put("e_receipt[total]", Float.toString(inbox.total()));

        final String shippingAddress = inbox.shippingAddress();
        ts.put("e_receipt[shipping_address]", Utility.isNullOrEmpty(shippingAddress) ? "" : shippingAddress);

        final String orderStatus = inbox.shippingStatus();
        ts.put("e_receipt[order_status]", Utility.isNullOrEmpty(orderStatus) ? "" : orderStatus);

        // Products follow the same pattern as messages in InboxMessageMapper: a null product is
        // skipped but keeps its index, so [p, null, q] yields products[0] and products[2].
        final List<InboxProduct> products = inbox.products();
        if (!Utility.isNullOrEmpty(products)) {
            for (int i = 0; i < products.size(); i++) {
                final InboxProduct product = products.get(i);
                if (product != null) {
                    final String parent = String.format(Locale.US, "products[%d]", i);

                    final String description = product.description();
                    ts.put(
                            parent + "[e_receipt_short_description]",
                            Utility.isNullOrEmpty(description) ? "" : description
                    );

                    final String productNumber = product.productNumber();
                    ts.put(
                            parent + "[e_receipt_product_number]",
                            Utility.isNullOrEmpty(productNumber) ? "" : productNumber
                    );

                    final String size = product.size();
                    ts.put(
                            parent + "[size]",
                            Utility.isNullOrEmpty(size) ? "" : size
                    );

                    final String uom = product.uom();
                    ts.put(
                            parent + "[uom]",
                            Utility.isNullOrEmpty(uom) ? "" : uom
                    );

                    // quantity, unitPrice and totalPrice are primitives, so they are always sent,
                    // as "0.0" when the JSON lacked them.
                    final float quantity = product.quantity();
                    ts.put(parent + "[quantity]", Float.toString(quantity));

                    final float unitPrice = product.unitPrice();
                    ts.put(parent + "[unit_price]", Float.toString(unitPrice));

                    final String brandName = product.brandName();
                    ts.put(
                            parent + "[brand]",
                            Utility.isNullOrEmpty(brandName) ? "" : brandName
                    );

                    final float totalPrice = product.totalPrice();
                    ts.put(parent + "[full_price]", Float.toString(totalPrice));

                    final String upc = product.upc();
                    ts.put(
                            parent + "[upc]",
                            Utility.isNullOrEmpty(upc) ? "" : upc
                    );

                    final String productName = product.productName();
                    ts.put(
                            parent + "[product_name]",
                            Utility.isNullOrEmpty(productName) ? "" : productName
                    );

                    final float purchasedPrice = product.totalPrice();
                    ts.put(parent + "[purchased_price]", Float.toString(purchasedPrice));

                    // The index field repeats i, so it matches the products[i] key even when a
                    // null entry leaves a gap.
                    ts.put(parent + "[index]", Integer.toString(i));

                    final String fetchRewardsGroup = product.fetchRewardsGroup();
                    ts.put(
                            parent + "[fetch_rewards_group]",
                            Utility.isNullOrEmpty(fetchRewardsGroup) ? "" : fetchRewardsGroup
                    );

                    final String fetchCompetitorRewardsGroup = product.fetchCompetitorRewardsGroup();
                    ts.put(
                            parent + "[fetch_competitor_rewards_group]",
                            Utility.isNullOrEmpty(fetchCompetitorRewardsGroup) ? "" : fetchCompetitorRewardsGroup
                    );
                }
            }
        }
        return ts;
    }

    /**
     * Submits one parsed Inbox asynchronously. The listener gets the raw response body, or "" when
     * the request fails, the server returns an error status, or building the call throws.
     */
    @Override
    public void inbox(@NonNull String id, @NonNull Inbox inbox, @NonNull final OnCompleteListener<String> l) {
        try {
            final Call<String> call = ServiceGenerator.createService(InboxRemoteService.class).receipt(
                    "https://licensing.service.example/api/e_receipts",
                    parameters(id, inbox)
            );
            call.enqueue(new Callback<String>() {
                @Override
                public void onFailure(@NonNull Call<String> c, @NonNull Throwable t) {
                    // A cancelled call returns without calling the listener, so a caller that
                    // cancels should not wait for onComplete.
                    if (c.isCanceled()) return;
                    Logger.e(TAG, t.toString());
                    l.onComplete("");
                }

                @Override
                public void onResponse(@NonNull Call<String> c, @NonNull Response<String> r) {
                    try {
                        if (r.isSuccessful()) {
                            // A successful response with no body is reported as "", the same value
                            // used for failures, so callers cannot tell the two apart.
                            final String json = r.body();
                            l.onComplete(json == null ? "" : json);
                            return;
                        }
                        Logger.e(TAG, ServiceUtils.errorMessage(r.errorBody()));
                        l.onComplete("");
                    } catch (Exception e) {
                        // Catches errors while reading the response and also errors thrown by the
                        // listener itself; in that second case onComplete runs again with "".
                        Logger.e(TAG, e.toString());
                        l.onComplete("");
                    }
                }
            });
        } catch (Exception e) {
            // Reached when creating the service, building the call or enqueueing throws; the
            // listener is then called at once on the caller's thread.
            Logger.e(TAG, e.toString());
            l.onComplete("");
        }
    }

    /**
     * Blocks the calling thread in Call.execute until the server answers. A failure, an error
     * status, a null body or an empty body all lead to a new empty list.
     */
    @NonNull
    @Override
    public List<InboxMerchant> merchants() {
        try {
            final Call<List<InboxMerchant>> call = ServiceGenerator
                    .createService(InboxRemoteService.class)
                    .merchants("https://licensing.service.example/api/emails/supported_emails");
            final Response<List<InboxMerchant>> r = call.execute();
            if (r.isSuccessful()) {
                final List<InboxMerchant> mm = r.body();
                // Only a non-empty body is returned as is; anything else falls through to the
                // Utility.newArrayList() result.
                if (!Utility.isNullOrEmpty(mm)) return mm;
            } else Logger.e(TAG, ServiceUtils.errorMessage(r.errorBody()));
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        return Utility.newArrayList();
    }

    /**
     * Listener form of merchants(). It passes a successful body through even when it is empty, and
     * sends a new ArrayList for a null body, an error status or a failure.
     */
    @Override
    public void merchants(@NonNull final OnCompleteListener<List<InboxMerchant>> l) {
        try {
            final Call<List<InboxMerchant>> call = ServiceGenerator
                    .createService(InboxRemoteService.class)
                    .merchants("https://licensing.service.example/api/emails/supported_emails");
            call.enqueue(new Callback<List<InboxMerchant>>() {
                @Override
                public void onFailure(@NonNull Call<List<InboxMerchant>> c, @NonNull Throwable t) {
                    // As in inbox, a cancelled call ends here without calling the listener.
                    if (c.isCanceled()) return;
                    Logger.e(TAG, t.toString());
                    l.onComplete(new ArrayList<InboxMerchant>());
                }

                @Override
                public void onResponse(
                        @NonNull Call<List<InboxMerchant>> c,
                        @NonNull Response<List<InboxMerchant>> r
                ) {
                    try {
                        if (r.isSuccessful()) {
                            final List<InboxMerchant> mm = r.body();
                            l.onComplete(mm == null ? new ArrayList<InboxMerchant>() : mm);
                            return;
                        }
                        Logger.e(TAG, ServiceUtils.errorMessage(r.errorBody()));
                        l.onComplete(new ArrayList<InboxMerchant>());
                    } catch (Exception e) {
                        Logger.e(TAG, e.toString());
                        l.onComplete(new ArrayList<InboxMerchant>());
                    }
                }
            });
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            l.onComplete(new ArrayList<InboxMerchant>());
        }
    }

    /**
     * Blocking scrape: InboxMessageMapper flattens the messages, the form is posted, and the
     * parsed Inbox list is returned in the order the server sent it, without sorting.
     */
    @NonNull
    @Override
    public List<Inbox> scrape(
            @NonNull String account,
            @NonNull String countryCode,
            @NonNull List<InboxMessage> messages,
            boolean store
    ) {
        try {
            // A null or empty country code falls back to "US", so every ereceipt[i][country_code]
            // the mapper writes is non-empty.
            final String code = Utility.isNullOrEmpty(countryCode) ? "US" : countryCode;
            final Call<List<Inbox>> call = ServiceGenerator
                    .createService(InboxRemoteService.class)
                    .scrape(
                            "https://licensing.service.example/api/emails/scrape_e_receipt",
                            new InboxMessageMapper(store, code).transform(messages)
                    );
            final Response<List<Inbox>> r = call.execute();
            if (r.isSuccessful()) {
                final List<Inbox> inboxes = r.body();
                return inboxes == null ? new ArrayList<Inbox>() : inboxes;
            }
            // For an error status the body is logged through ServiceUtils.errorMessage, and the
            // method falls through to the empty-list return.
            Logger.e(TAG, ServiceUtils.errorMessage(r.errorBody()));
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
        }
        return Utility.newArrayList();
    }

    /**
     * Listener form of scrape. It builds the same request as the blocking form but sorts a
     * non-empty result by Inbox.index before handing it over.
     */
    @Override
    public void scrape(
            @NonNull String account,
            @NonNull String countryCode,
            @NonNull List<InboxMessage> messages,
            boolean store,
            @NonNull final OnCompleteListener<List<Inbox>> l
    ) {
        try {
            final String code = Utility.isNullOrEmpty(countryCode) ? "US" : countryCode;
            final Call<List<Inbox>> call = ServiceGenerator
                    .createService(InboxRemoteService.class)
                    .scrape(
                            "https://licensing.service.example/api/emails/scrape_e_receipt",
                            new InboxMessageMapper(store, code).transform(messages)
                    );
            call.enqueue(new Callback<List<Inbox>>() {
                @Override
                public void onFailure(@NonNull Call<List<Inbox>> c, @NonNull Throwable t) {
                    // Cancelled calls end silently here too, with no listener call.
                    if (c.isCanceled()) return;
                    Logger.e(TAG, t.toString());
                    l.onComplete(new ArrayList<Inbox>());
                }

                @Override
                public void onResponse(
                        @NonNull Call<List<Inbox>> c,
                        @NonNull Response<List<Inbox>> r
                ) {
                    try {
                        if (r.isSuccessful()) {
                            final List<Inbox> inboxes = r.body();
                            if (!Utility.isNullOrEmpty(inboxes)) {
                                // Sorts the response list in place by index, ascending; results
                                // with indexes 2, 0, 1 reach the listener as 0, 1, 2.
                                Collections.sort(inboxes, new Comparator<Inbox>() {
                                    @Override
                                    public int compare(Inbox first, Inbox second) {
                                        return first.index() - second.index();
                                    }
                                });
                            }
                            // A null body becomes a new empty list; an empty non-null body is
                            // passed through unchanged.
                            l.onComplete(inboxes == null ? new ArrayList<Inbox>() : inboxes);
                        } else {
                            Logger.e(TAG, ServiceUtils.errorMessage(r.errorBody()));
                            l.onComplete(new ArrayList<Inbox>());
                        }
                    } catch (Exception e) {
                        Logger.e(TAG, e.toString());
                        l.onComplete(new ArrayList<Inbox>());
                    }
                }
            });
        } catch (Exception e) {
            // Errors raised before enqueueing, including any thrown while the mapper builds the
            // parameters, reach the listener at once with an empty list.
            Logger.e(TAG, e.toString());
            l.onComplete(new ArrayList<Inbox>());
        }
    }
}
