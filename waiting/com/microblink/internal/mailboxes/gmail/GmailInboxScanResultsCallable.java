/*
 * Converts the Inbox list from the scrape task into ScanResults, one per inbox, ordered by each
 * inbox's index. Inboxes with no message are treated as receipts. Their totals, products, dates
 * and shipping data go into a Receipt and through OcrToProductMapper into a full result, and the
 * inbox is then passed to InboxService. Inboxes that carry a message yield a result holding only
 * an unknown retailer and the raw HTML. Any exception ends the processing and returns the results
 * built so far.
 */
package com.microblink.internal.mailboxes.gmail;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.microblink.core.FloatType;
import com.microblink.OnCompleteListener;
import com.microblink.Receipt;
import com.microblink.Retailer;
import com.microblink.ScanOptions;
import com.microblink.ScanResults;
import com.microblink.core.StringType;
import com.microblink.internal.Logger;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.OcrToProductMapper;
import com.microblink.internal.Utility;
import com.microblink.internal.services.mailboxes.Inbox;
import com.microblink.internal.services.mailboxes.InboxProduct;
import com.microblink.internal.services.mailboxes.InboxService;
import com.microblink.internal.services.mailboxes.InboxServiceImpl;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

final class GmailInboxScanResultsCallable implements Continuation<List<Inbox>, List<ScanResults>> {

    private static final String TAG = "GmailInboxScanResultsCallable";

    @NonNull
    private final ScanOptions options;
    @NonNull
    private final GoogleSignInAccount signInAccount;
    @NonNull
    private final InboxService service;

    GmailInboxScanResultsCallable(@NonNull final ScanOptions options,
                                  @NonNull final GoogleSignInAccount signInAccount) {
        this.options = options;
        this.signInAccount = signInAccount;
        this.service = new InboxServiceImpl();
    }

    @Override
    public List<ScanResults> then(@NonNull final Task<List<Inbox>> task) {
        final List<ScanResults> result = Utility.newArrayList();

        try {
            // getResult throws if the scrape task failed. The catch below then returns the empty
            // list.
            final List<Inbox> inboxes = task.getResult();

            if (!Utility.isNullOrEmpty(inboxes)) {
                // Sorts in place by ascending index, so the results follow index order rather than
                // message order. Because Collections.sort is stable, equal indexes keep their
                // original order.
                Collections.sort(inboxes, new Comparator<Inbox>() {
                    @Override
                    public int compare(final Inbox inbox1, final Inbox inbox2) {
                        final int first = inbox1.index();
                        final int second = inbox2.index();

                        // A three-way comparison avoids the overflow that subtracting two ints
                        // could cause.
                        return (first < second) ? -1 : ((first == second) ? 0 : 1);
                    }
                });

                for (final Inbox inbox : inboxes) {
                    // Only inboxes with a null or empty message get the full receipt conversion.
                    // The rest fall to the else branch, which keeps just the HTML with
                    // Retailer.UNKNOWN.
                    if (Utility.isNullOrEmpty(inbox.message())) {
                        // The retailer stays UNKNOWN, so the merchant is carried only by the
                        // merchant name string.
                        final Receipt receipt = new Receipt(Retailer.UNKNOWN);
                        receipt.detectedBannerId(Retailer.UNKNOWN.bannerId());
                        // Every value copied from the inbox in this method gets confidence 100.
                        receipt.total(new FloatType(inbox.total(), 100F));
                        receipt.taxes(new FloatType(inbox.taxes(), 100F));
                        receipt.subTotal(new FloatType(inbox.subtotal(), 100F));
                        receipt.merchantName(new StringType(inbox.merchant(), 100F));

                        final List<InboxProduct> products = inbox.products();

                        if (!Utility.isNullOrEmpty(products)) {
                            for (final InboxProduct product : products) {
                                final OcrProduct ocrProduct = new OcrProduct();
                                ocrProduct.sku = product.productNumber();
                                ocrProduct.skuConfidence = 100F;
                                // The cast narrows the quantity to an int; a fractional value such
                                // as 1.5 becomes 1.
                                ocrProduct.quantity = (int) product.quantity();
                                ocrProduct.quantityConfidence = 100F;
                                ocrProduct.price = product.unitPrice();
                                ocrProduct.priceConfidence = 100F;
                                ocrProduct.totalPrice = product.totalPrice();
                                ocrProduct.totalPriceConfidence = 100F;
                                ocrProduct.uom = product.uom();
                                ocrProduct.uomConfidence = 100F;
                                ocrProduct.brand = product.brandName();
                                ocrProduct.name = product.productName();
                                ocrProduct.imageUrl = product.imageUrl();
                                ocrProduct.category = product.categoryNode();
                                ocrProduct.upc = product.upc();
                                ocrProduct.size = product.size();
                                ocrProduct.rewardsGroup = product.fetchRewardsGroup();
                                ocrProduct.competitorRewardsGroup = product.fetchCompetitorRewardsGroup();
                                ocrProduct.shippingStatus = product.shippingStatus();
                                ocrProduct.description = product.description();
                                ocrProduct.descriptionConfidence = 100F;

                                // Products are collected on the Receipt so the mapper below can
                                // convert them together with the scan options.
                                receipt.addOcrProduct(ocrProduct);
                            }
                        }

                        final String date = inbox.date(), time = inbox.time();
                        // A missing date or time leaves the field null, rather than an empty
                        // string at full confidence.
                        final StringType receiptDate = !Utility.isNullOrEmpty(date)
                                ? new StringType(date, 100F) : null;
                        final StringType receiptTime = !Utility.isNullOrEmpty(time)
                                ? new StringType(time, 100F) : null;

                        // A new mapper is made for each inbox. It turns the collected OcrProducts
                        // into product entries according to the scan options.
                        final OcrToProductMapper mapper = new OcrToProductMapper(options);

                        // The email address comes from the signed-in account, and the provider
                        // comes from GmailInboxRepository.PROVIDER.
                        result.add(ScanResults.newBuilder()
                                .retailerId(receipt.retailer()).products(mapper.transform(receipt.ocrProducts()))
                                .eReceiptShippingAddress(inbox.shippingAddress())
                                .eReceiptRawHtml(inbox.html())
                                .eReceiptEmailId(signInAccount.getEmail())
                                .eReceiptEmailProvider(GmailInboxRepository.PROVIDER)
                                .eReceiptShippingAddress(inbox.shippingAddress())
                                .eReceiptOrderNumber(inbox.orderNumber())
                                .total(receipt.total()).subTotal(receipt.subTotal()).taxes(receipt.taxes())
                                .receiptDate(receiptDate).receiptTime(receiptTime)
                                .storeNumber(receipt.storeNumber()).merchantName(receipt.merchantName())
                                .storeAddress(receipt.storeAddress()).storeCity(receipt.storeCity())
                                .storeState(receipt.storeState()).storeZip(receipt.storeZip())
                                .storePhone(receipt.storePhone()).cashierId(receipt.cashierId())
                                .transactionId(receipt.transactionId()).registerId(receipt.registerId())
                                .paymentMethods(receipt.paymentMethods()).blinkReceiptId(receipt.receiptId())
                                .taxId(receipt.taxId()).mallName(receipt.mallName())
                                .ocrConfidence(receipt.ocrConfidence()).merchantSource(receipt.merchantSource())
                                .foundTopEdge(receipt.foundTopEdge()).foundBottomEdge(receipt.foundBottomEdge())
                                .build());

                        // The inbox is sent to the service under a new UUID. The callback only
                        // logs the returned message and does not change the results list.
                        service.inbox(UUID.randomUUID().toString(), inbox, new OnCompleteListener<String>() {
                            @Override
                            public void onComplete(@NonNull final String message) {
                                Logger.d(TAG, message);
                            }
                        });
                    } else
                        result.add(ScanResults.newBuilder().retailerId(Retailer.UNKNOWN)
                                .eReceiptRawHtml(inbox.html()).build());
                }
            }
        } catch (final Exception e) {
            // Results added before the failure are still returned.
            Logger.e(TAG, e.toString());
        }

        return result;
    }
}
