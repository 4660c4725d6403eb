/*
 * Drives an Android WebView through Amazon sign-in and order pages, runs a downloaded parsing
 * script on each finished page, and turns the parsed orders into ScanResults for a caller's
 * AmazonCallback. A run starts in orders or verifyAccount, which call findOrders; findOrders waits
 * for the script if needed, checks credentials, resets the order lists and loads the orders URL.
 * onPageFinished picks a page type from the URL, appends a script call and hands the result to
 * handleScriptResult. handleScriptResult collects orders across history pages and visits detail
 * pages one at a time, then hands off to a product lookup and finally to executeScanResults. All
 * stages share the singleton's fields under one static lock, and storedOrders remembers each
 * order's shipment statuses so unchanged orders are skipped on later runs.
 */
package com.microblink;

import com.microblink.core.StringType;
import com.microblink.core.FloatType;
import com.microblink.core.DateTime;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.microblink.internal.DateUtils;
import com.microblink.internal.Logger;
import com.microblink.internal.OcrProduct;
import com.microblink.internal.OcrToProductMapper;
import com.microblink.internal.Utility;
import com.microblink.internal.amazon.AmazonPage;
import com.microblink.internal.amazon.AmazonResults;
import com.microblink.internal.services.amazon.AmazonOrder;
import com.microblink.internal.services.amazon.AmazonProduct;
import com.microblink.internal.services.amazon.AmazonRepository;
import com.microblink.internal.services.amazon.AmazonShipment;
import com.microblink.internal.services.amazon.AmazonUtils;
import com.microblink.internal.services.product.LookedUpProduct;
import com.microblink.internal.services.product.ProductLookupItem;
import com.microblink.internal.services.product.ProductLookupRepository;
import com.microblink.internal.services.product.ProductLookupResponse;
import com.microblink.internal.services.product.ProductResult;
import com.microblink.internal.services.product.ProductServiceImpl;
import com.microblink.internal.services.receipt.summary.SummaryRepository;
import com.microblink.internal.services.receipt.summary.SummaryResponse;
import com.microblink.internal.services.receipt.summary.SummaryStats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The class is the WebViewClient of its own AmazonWebViewCompat, so every page load in that view
 * ends in onPageFinished here; API 19 is the level at which WebView.evaluateJavascript, used for
 * every parse step, became available.
 */
@RequiresApi(19)
public final class AmazonManager extends WebViewClient {
    private static final String TAG = "AmazonManager";
    /**
     * One monitor guards both singleton creation and the state-changing methods; Java monitors are
     * reentrant, so locked methods can call each other, as hasCredentials does with credentials.
     */
    private static final Object lock = new Object();
    /**
     * Volatile so that double-checked creation in getInstance(Context) publishes a fully built
     * instance; the singleton keeps a context-bound web view wrapper for as long as it lives,
     * which is why the lint check is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile AmazonManager instance;

    /**
     * Supplies credentials, the stored order map, and the parsing script from both disk and
     * remote.
     */
    @NonNull
    private final AmazonRepository repository;
    /**
     * Built with this class as its client, so navigation in its view is reported back to
     * onPageFinished.
     */
    @NonNull
    private final AmazonWebViewCompat webViewCompat;

    /**
     * Every page step appends a function call to this text and evaluates the combined string, so
     * it must be set before pages finish loading; the disk copy is replaced by any non-empty
     * remote copy.
     */
    @Nullable
    private String javaScript;

    /**
     * Used both to read the script's JSON results and to encode credentials as script string
     * literals.
     */
    private Gson gson = new Gson();

    private ProductLookupRepository productLookupRepository;

    /**
     * Passed to the order history parse call as its numeric argument; the default is 15 and
     * dayCutoff(int) rejects values below 1.
     */
    private int dayCutoff = 15;

    /**
     * Set by findOrders when the script is missing or still loading; onJavaScriptLoaded clears it
     * and reruns findOrders with ordersCompletion.
     */
    private boolean ordersOnRemoteLoad = false;
    @Nullable
    private AmazonCallback ordersCompletion;

    /**
     * Orders gathered in the current run, recreated by each findOrders call; only orders that are
     * new or whose statuses changed are added.
     */
    private List<AmazonOrder> allOrders;
    /**
     * Queue of orders whose detail page still has to be visited; its head is the order whose page
     * is loading and is removed once that page has been parsed.
     */
    private List<AmazonOrder> ordersNeedingDetailPage;
    /**
     * Lookup results keyed by the rpn value of each looked-up product in onProductLookup, then
     * read by asin in executeScanResults; rebuilt at each lookup.
     */
    private Map<String,ProductResult> productsByAsin;
    /**
     * Filled in onProductLookup with asins that have no entry in productsByAsin.
     */
    private List<String> asinsToParse;

    /**
     * Lets only one remote script request run at a time, and also makes findOrders defer until
     * that request returns.
     */
    private boolean remoteLoadInProgress = false;
    /**
     * When true, reaching order history ends the run through onAccountVerified instead of parsing
     * orders.
     */
    private boolean verifyAccountInProgress = false;

    /**
     * Receiver of every stage's outcome; findOrders replaces it with a wrapper around the caller's
     * callback each time it starts a run.
     */
    @Nullable
    private AmazonCallback callback;

    /**
     * Order number mapped to that order's comma-joined shipment statuses from earlier runs. It is
     * loaded asynchronously at construction, updated in handleScriptResult, persisted by
     * applyStoredOrders and reset to an empty map by clearOrders.
     */
    private Map<String, String> storedOrders;

    /**
     * Fixed to the Amazon retailer and shared by the product lookup, OCR product mapping and
     * summary posting; its sensitive flag takes part in excluding products.
     */
    @NonNull
    private final ScanOptions options = ScanOptions.newBuilder()
            .retailer( Retailer.AMAZON )
            .build();


    /**
     * Returns present instance of {@link AmazonManager}.
     * Make sure {@link AmazonManager} has previously been initialized by calling
     * {@link AmazonManager#getInstance(Context)}, in order to avoid {@link IllegalArgumentException}.
     *
     * @return Instance of {@link AmazonManager}.
     */
    @NonNull
    public static AmazonManager getInstance() {
        // Throws instead of creating an instance, because construction needs a Context.
        if ( instance == null ) {
            throw new IllegalArgumentException( "You must call getInstance( @NonNull Context context ) to initialize" );
        }
        return instance;
    }

    /**
     * Returns an instance of {@link AmazonManager}, creating it on the first call.
     *
     * @param context Application context
     *
     * @return Instance of {@link AmazonManager}
     */
    @NonNull
    public static AmazonManager getInstance( @NonNull Context context ) {
        // Double-checked locking: the outer check skips the lock after creation, and the inner
        // check stops two threads that both passed the outer one from building two instances.
        if ( instance == null ) {
            synchronized ( lock ) {
                if ( instance == null ) {
                    instance = new AmazonManager( context, false );
                }
            }
        }
        return instance;
    }

    /**
     * Wires the repository, web view wrapper and product lookup, then starts three asynchronous
     * loads: the script from disk, the script from remote and the stored orders; the singular flag
     * is only passed on to AmazonWebViewCompat.
     */
    private AmazonManager( @NonNull Context context, boolean singular ) {
        repository = new AmazonRepository( context );
        webViewCompat = new AmazonWebViewCompat( context, this, singular );
        productLookupRepository = new ProductLookupRepository(
                options,
                context,
                new ProductServiceImpl() );
        // The disk copy can arrive before the remote one, but fetchJs sets remoteLoadInProgress,
        // so findOrders still waits until the remote request has answered.
        repository.javaScriptFromDisk( this::onJavaScriptFromDisk );
        fetchJs();

        // storedOrders stays null until onStoredOrdersLoaded runs.
        repository.storedOrders( credentials(), this::onStoredOrdersLoaded );
    }

    /**
     * Copying into a new synchronized HashMap means later puts from handleScriptResult change this
     * copy, not the map the repository passed in.
     */
    private void onStoredOrdersLoaded( @NonNull Map map ) {
        storedOrders = Collections.synchronizedMap( new HashMap<>( map ) );
    }

    /**
     * Persists the current storedOrders map together with the current credentials; nothing is
     * written when no credentials are set.
     */
    private void applyStoredOrders() {
        synchronized ( lock ) {
            if ( hasCredentials() ) {
                repository.applyStoredOrders(credentials(), storedOrders, AmazonManager::onStoredOrdersApplied);
            }
        }
    }

    /**
     * Only logs whether applying succeeded; failures in logging are caught and logged as errors.
     */
    private static void onStoredOrdersApplied( @NonNull Boolean b) {
        try {
            Logger.d(TAG, " applying stored orders " + b );
        } catch ( Exception p ) {
            Logger.e(TAG, p.toString() );
        }
    }

    /**
     * May store null; findOrders treats a null or empty script as not yet loaded.
     */
    private void onJavaScriptFromDisk( @Nullable String s ) {
        javaScript = s;
    }

    /**
     * Makes one lookup item for each product with a non-empty asin across all orders and
     * shipments, and enqueues them with onProductLookup as the response handler. With no items, or
     * on any exception, it goes straight to executeScanResults, so the run moves on to results
     * even without a lookup.
     */
    private void exectuteProductIntelligence() {
        synchronized ( lock ) {
            try {
                // Reset before each lookup so entries from an earlier run are never matched
                // against this run's orders.
                productsByAsin = Collections.synchronizedMap( new LinkedHashMap<>() );
                List<ProductLookupItem> items = new ArrayList<>();
                if (!Utility.isNullOrEmpty(allOrders)) {
                    for (AmazonOrder order : allOrders) {
                        List<AmazonShipment> shipments = order.shipments();
                        if (!Utility.isNullOrEmpty(shipments)) {
                            for (AmazonShipment shipment : shipments) {
                                List<AmazonProduct> products = shipment.products();
                                if (!Utility.isNullOrEmpty(products)) {
                                    // p is the index within its own shipment, so products in
                                    // different shipments can be given the same index.
                                    for (int p = 0; p < products.size(); p++) {
                                        AmazonProduct product = products.get(p);
                                        if (!Utility.isNullOrEmpty(product.asin())) {
                                            items.add(new ProductLookupItem(product.description(), product.asin(), product.price(), p));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Recreated here so onProductLookup adds to an empty list for this run.
                asinsToParse = Collections.synchronizedList(new ArrayList<>());
                if (!Utility.isNullOrEmpty(items)) {
                    productLookupRepository.enqueue(items, Retailer.AMAZON.bannerId(), null, this::onProductLookup);
                } else {
                    executeScanResults();
                }
            } catch (Exception e) {
                Logger.e(TAG, e.toString());
                executeScanResults();
            }
        }
    }

    /**
     * Receives the script's return value for the page type chosen in onPageFinished. An error key
     * becomes an AmazonException; otherwise ORDER_HISTORY results collect orders and advance
     * pages, and ORDER_DETAILS results fill in the head queued order. Any exception is logged and
     * reported as PARSING.
     */
    private void handleScriptResult( @NonNull AmazonPage page, @NonNull WebView view, @Nullable String item ) {
        try {
            if ( !Utility.isNullOrEmpty( item ) ) {
                // evaluateJavascript passes the text null when the script returns no value; this
                // is only logged and the run does not continue from this page.
                if ( item.equalsIgnoreCase( "null" ) ) {
                    Logger.w( TAG, "function returned a null response");
                }
                else {
                    // evaluateJavascript returns its result JSON-encoded, so a string result
                    // arrives quoted and escaped and goes through AmazonUtils.unescaped before
                    // Gson reads it.
                    item = AmazonUtils.unescaped( item );
                    // get the json that we're intereted in at this step
                    // can use GSON to convert the json string to the AmazonResults object
                    // if the output json format changes then this object will too
                    AmazonResults results = gson.fromJson( item, AmazonResults.class );
                    if ( !Utility.isNullOrEmpty( results.error() ) ) {
                        // handle the parsing errors when the "error" key
                        // is present in the JSON from the parsing
                        if ( this.callback != null ) {
                            String error = results.error();
                            // Error strings are compared ignoring case; any error not matched here
                            // becomes PARSING.
                            if ( "invalid_email".equalsIgnoreCase( error ) ) {
                                this.callback.onException( AmazonException.INVALID_EMAIL );
                            }
                            else if ( "invalid_password".equalsIgnoreCase( error ) ) {
                                this.callback.onException( AmazonException.INVALID_PASSWORD );
                            }
                            else if ( "invalid_cookie".equalsIgnoreCase( error ) ) {
                                this.callback.onException( AmazonException.INVALID_PASSWORD );
                            }
                            else {
                                // send back a generic parsing error
                                this.callback.onException( AmazonException.PARSING );
                            }
                        }
                    }
                    else {
                        if ( page == AmazonPage.ORDER_HISTORY ) {
                            List<AmazonOrder> orders = results.orders();
                            if ( !Utility.isNullOrEmpty( orders ) ) {
                                for ( AmazonOrder order : orders ) {
                                    String orderNumber = order.orderNumber();
                                    if (!Utility.isNullOrEmpty(orderNumber)) {
                                        // productPrices adds each listed product's price once,
                                        // without its quantity, and is compared against the order
                                        // total further down.
                                        float totalCost = order.total();
                                        float productPrices = 0f;
                                        List<String> statuses = new ArrayList<>();
                                        String link = null;
                                        List<AmazonShipment> shipments = order.shipments();
                                        if ( !Utility.isNullOrEmpty( shipments ) ) {
                                            for ( AmazonShipment shipment : shipments ) {
                                                String status = shipment.status();
                                                if ( !Utility.isNullOrEmpty( status ) ) {
                                                    statuses.add( status );
                                                }
                                                // When several shipments have a see-all link, the
                                                // last one is kept; below only its presence matters.
                                                String shipmentLink = shipment.seeAllLink();
                                                if ( !Utility.isNullOrEmpty( shipmentLink ) ) {
                                                    link = shipmentLink;
                                                }
                                                List<AmazonProduct> products = shipment.products();
                                                if ( !Utility.isNullOrEmpty( products ) ) {
                                                    for ( AmazonProduct product : products ) {
                                                        productPrices += product.price();
                                                    }
                                                }
                                            }
                                        }
                                        // Example: shipments with statuses Delivered and Shipped
                                        // give Delivered,Shipped; the order of shipments matters,
                                        // so the same statuses in a different order count as a
                                        // change.
                                        String joined = TextUtils.join( ",", statuses );
                                        boolean update = true;
                                        // An order is skipped only when its stored status string
                                        // equals the new one ignoring case; unseen orders and
                                        // orders with changed statuses are kept.
                                        if ( storedOrders.containsKey(orderNumber)) {
                                            String stored = storedOrders.get(orderNumber);
                                            if ( !Utility.isNullOrEmpty( stored ) && stored.equalsIgnoreCase( joined ) ) {
                                                // DO NOT UPDATE THE ORDER, it's nothing new!
                                                update = false;
                                            }
                                        }
                                        if ( update ) {
                                            allOrders.add( order );
                                            // Example: a total of 20.00 with product prices 12.00
                                            // and 9.00 sums to 21.00, which is above 20.00, so the
                                            // order is queued for its detail page even without a
                                            // see-all link.
                                            if ( !Utility.isNullOrEmpty( link ) || productPrices > totalCost) {
                                                ordersNeedingDetailPage.add( order );
                                            }
                                            // Recorded now and persisted later by
                                            // applyStoredOrders in executeScanResults, so the next
                                            // run skips this order unless its statuses change.
                                            storedOrders.put(orderNumber, joined );
                                        }
                                    }
                                    else {
                                        Logger.w(TAG,"order number can't be found for a given order.");
                                    }
                                }
                            }
                            // goToNext() is appended to the script to move to the next page; the
                            // navigation that follows ends in onPageFinished, which parses that
                            // page and returns here, so allOrders keeps growing across pages until
                            // there is no next page or the script aborts.
                            if ( !results.aborted() && results.hasNext() ) {
                                // advances the page
                                view.evaluateJavascript(javaScript.concat(" goToNext();"), new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                        // the next order history page is parsed in onPageFinished
                                        Logger.d(TAG, "advancing to next order history page");
                                    }
                                });
                            }
                            else {
                                // done parsing all orders in history
                                // here we need to visit all of the
                                // order details links
                                if (!Utility.isNullOrEmpty(ordersNeedingDetailPage)) {
                                    // Detail pages are visited one at a time: each load returns
                                    // through onPageFinished to the ORDER_DETAILS branch, which
                                    // removes the head and calls visitOrderDetailsLinks again
                                    // until the queue is empty and the lookup starts.
                                    visitOrderDetailsLinks();
                                }
                                else {
                                    exectuteProductIntelligence();
                                }
                            }
                        }
                        else if ( page == AmazonPage.ORDER_DETAILS ) {
                            // get the first order on the page and replace
                            // it with the shipments
                            AmazonOrder order = Utility.getFirst(ordersNeedingDetailPage, null);
                            // Shipments from the detail page fully replace the shipments read from
                            // the history page, and the page's raw HTML is kept for the result.
                            if ( order != null ) {
                                List<AmazonShipment> shipments = results.shipments();
                                order.shipments( shipments );
                                order.rawHtml(results.rawHtml());
                            }
                            // The head is removed whether or not it was present, and the next call
                            // loads the following queued order's link.
                            ordersNeedingDetailPage.remove( 0 );
                            visitOrderDetailsLinks();
                        }
                    }
                }
            }
            else if (page == AmazonPage.ORDER_HISTORY ||
                    page == AmazonPage.PRODUCT) {
                // Only history and product pages are logged as expecting a value; other page types
                // may return nothing silently.
                Logger.e(TAG,"Return val nil when results expected");
            }
        }
        catch (Exception e) {
            // return this to client
            // this is a local parsing error
            Logger.e( TAG, e.toString() );
            // A local parsing failure is reported to the caller, and the run does not continue
            // from this page.
            if ( this.callback != null ) {
                this.callback.onException( AmazonException.PARSING );
            }
        }
    }

    /**
     * Final stage: persists storedOrders when orders were found, then turns each order that has
     * shipments into a Receipt and a ScanResults, posts a summary for each, and calls onComplete
     * with the list. The list is empty when no orders were collected, and orders without shipments
     * produce no entry.
     */
    private void executeScanResults() {
        synchronized ( lock ) {
            if (!Utility.isNullOrEmpty(allOrders)) {
                // Persists the map as it was updated in handleScriptResult during this run.
                applyStoredOrders();
            }
            List<ScanResults> results = new ArrayList<>();
            if ( !Utility.isNullOrEmpty(allOrders) ) {
                for ( AmazonOrder order : allOrders ) {
                    // Timing for the summary runs from here until stats.stop() just before the
                    // summary is posted.
                    SummaryStats stats = new SummaryStats();
                    stats.start();
                    Receipt receipt = new Receipt( Retailer.AMAZON );
                    receipt.detectedBannerId( Retailer.AMAZON.bannerId() );
                    // dateUTC is in seconds and Date needs milliseconds; for example 1,600,000,000
                    // becomes 1,600,000,000,000, and the long literal keeps the multiplication
                    // from overflowing int.
                    Date date = new Date( order.dateUTC() * 1000L );
                    // Every value read from the page is given confidence 100f, both here and in
                    // the product fields below.
                    DateTime dateTime = new DateTime().date( new StringType( DateUtils.shortDate(date), 100f )).dateTime( date );
                    receipt.purchaseDateTime( dateTime );
                    receipt.total( new FloatType(  order.total(), 100f) );
                    List<AmazonShipment> shipments = order.shipments();
                    if ( !Utility.isNullOrEmpty( shipments ) ) {
                        List<Shipment> list = new ArrayList<>();
                        for ( AmazonShipment shipment : shipments ) {
                            List<AmazonProduct> shipmentProducts = shipment.products();
                            if ( !Utility.isNullOrEmpty( shipmentProducts ) ) {
                                List<Product> products = new ArrayList<>();
                                for ( AmazonProduct amazProdRxn : shipmentProducts ) {
                                    // A quantity of zero or below counts as 1; the line total is
                                    // quantity times unit price, for example 3 at 2.50 gives 7.50.
                                    int quantity = amazProdRxn.qty() <= 0 ? 1 : amazProdRxn.qty();
                                    float price = amazProdRxn.price();
                                    // This Product uses only the page's own values and goes into
                                    // the shipment list; lookup data is applied only to the
                                    // OcrProduct built next.
                                    products.add( new Product(
                                            new StringType( amazProdRxn.asin(), 100f ),
                                            new StringType( amazProdRxn.description(), 100f ),
                                            new FloatType( (float) quantity, 100f ),
                                            new FloatType( price, 100f ),
                                            null,
                                            (float)quantity * price,
                                            -1f,
                                            -1,
                                            amazProdRxn.productName(),
                                            amazProdRxn.brand(),
                                            amazProdRxn.category(),
                                            amazProdRxn.size(),
                                            amazProdRxn.rewardsGroup(),
                                            amazProdRxn.competitorRewardsGroup(),
                                            amazProdRxn.upc(),
                                            amazProdRxn.imageUrl(),
                                            null,
                                            null,
                                            null,
                                            amazProdRxn.voided(),
                                            -1.0,
                                            null ) );
                                    // A parallel OcrProduct for the same item is added to the
                                    // receipt, and OcrToProductMapper later turns the receipt's
                                    // OCR products into ScanResults.products.
                                    OcrProduct ocrProduct = new OcrProduct();
                                    int qty = amazProdRxn.qty() <= 0? 1: amazProdRxn.qty();
                                    float unitPrice = amazProdRxn.price();
                                    String asin = amazProdRxn.asin();
                                    ocrProduct.sku = asin;
                                    ocrProduct.skuConfidence = 100f;
                                    ocrProduct.description = amazProdRxn.description();
                                    ocrProduct.descriptionConfidence = 100f;
                                    ocrProduct.quantity = qty;
                                    ocrProduct.quantityConfidence = 100f;
                                    ocrProduct.price = unitPrice;
                                    ocrProduct.priceConfidence = 100f;
                                    ocrProduct.totalPrice = qty * unitPrice;
                                    ocrProduct.totalPriceConfidence = 100f;
                                    ocrProduct.brand = amazProdRxn.brand();
                                    ocrProduct.name = amazProdRxn.productName();
                                    ocrProduct.imageUrl = amazProdRxn.imageUrl();
                                    ocrProduct.category = amazProdRxn.category();
                                    ocrProduct.upc = amazProdRxn.upc();
                                    ocrProduct.size = amazProdRxn.size();
                                    ocrProduct.rewardsGroup = amazProdRxn.rewardsGroup();
                                    ocrProduct.competitorRewardsGroup = amazProdRxn.competitorRewardsGroup();
                                    // A lookup match replaces the page's brand, name, image,
                                    // category, upc, size and rewards groups and adds a
                                    // probability; the map's keys are the rpn values from
                                    // onProductLookup, so a match needs an rpn equal to this asin.
                                    if ( !Utility.isNullOrEmpty( asin ) && productsByAsin != null ) {
                                        ProductResult productResult = productsByAsin.get( asin );
                                        if ( productResult != null ) {
                                            LookedUpProduct product = productResult.product();
                                            if ( product != null ) {
                                                // Exclusion needs both the scan option and the
                                                // result's own sensitive flag; continue skips
                                                // addOcrProduct, so the item is left out of
                                                // ScanResults.products, while its Product already
                                                // added above stays in the shipment.
                                                if ( options.sensitive() && productResult.sensitive() ) {
                                                    // exclude this product because of sensitivity
                                                    Logger.d( TAG, "Summary " + product.toString() + " has been excluded due to sensitive" );
                                                    continue;
                                                }
                                                else {
                                                    ocrProduct.brand = product.brand();
                                                    ocrProduct.name = product.productName();
                                                    ocrProduct.imageUrl = product.imageUrl();
                                                    ocrProduct.category = product.category();
                                                    ocrProduct.upc = product.upc();
                                                    ocrProduct.size = product.size();
                                                    ocrProduct.rewardsGroup = product.rewardsGroup();
                                                    ocrProduct.competitorRewardsGroup = product.competitorRewardsGroup();
                                                    ocrProduct.probability = product.probability();
                                                }
                                            }
                                        }
                                    }
                                    // add the product along the way

                                    receipt.addOcrProduct( ocrProduct );
                                }
                                // A Shipment is built only when the shipment has products, using
                                // its products and status.
                                Shipment builtShipment = Shipment.newBuilder()
                                        .products( products )
                                        .status( shipment.status() )
                                        .build();
                                list.add( builtShipment );
                            }
                        }

                        // receiptDate and receiptDateTime both come from the purchase date set at
                        // the start of this order.
                        DateTime dt = receipt.purchaseDateTime();
                        StringType dateType = null;
                        if ( dt != null ) {
                            dateType = dt.date();
                        }
                        // Receipt fields never set in this method, such as subtotal, taxes and
                        // store details, are passed on as whatever the new Receipt returns for
                        // them.
                        ScanResults scanResults = ScanResults.newBuilder()
                                .retailerId( receipt.retailer() )
                                .receiptDateTime( dt != null? dt.dateTime() : null )
                                .products( new OcrToProductMapper( options ).transform( receipt.ocrProducts() ) )
                                .eReceiptShippingAddress( order.shippingAddress() )
                                .eReceiptRawHtml(order.rawHtml())
                                .eReceiptOrderNumber( order.orderNumber() )
                                .shipments( list )
                                .total( receipt.total() )
                                .subTotal( receipt.subTotal() )
                                .taxes( receipt.taxes() )
                                .receiptDate( dateType )
                                .storeNumber(receipt.storeNumber())
                                .merchantName(receipt.merchantName())
                                .storeAddress(receipt.storeAddress())
                                .storeCity(receipt.storeCity())
                                .storeState(receipt.storeState())
                                .storeZip(receipt.storeZip())
                                .storePhone(receipt.storePhone())
                                .cashierId(receipt.cashierId())
                                .transactionId(receipt.transactionId())
                                .registerId(receipt.registerId())
                                .paymentMethods(receipt.paymentMethods())
                                .blinkReceiptId(receipt.receiptId())
                                .taxId(receipt.taxId())
                                .mallName(receipt.mallName())
                                .ocrConfidence(receipt.ocrConfidence())
                                .merchantSource(receipt.merchantSource())
                                .foundTopEdge(receipt.foundTopEdge())
                                .foundBottomEdge(receipt.foundBottomEdge())
                                .build();
                        results.add( scanResults );
                        // enqueue the scan results for summary posting
                        try {
                            // Each summary is posted separately; a failure is only logged and does
                            // not stop other orders or the completion callback.
                            stats.stop();
                            SummaryRepository summaryRepository = new SummaryRepository();
                            summaryRepository.summary( options, stats, scanResults, null, AmazonManager::onSummaryResponse );
                        }
                        catch (Exception d) {
                            Logger.e(TAG,d.toString());
                        }
                    }
                }
            }
            // The callback set in findOrders forwards this list to the caller's completion.
            if ( this.callback != null ) {
                this.callback.onComplete( results );
            }
        }
    }

    /**
     * Loads the detail link of the head queued order; an empty queue or a head with an empty link
     * ends the detail phase at once and starts the product lookup.
     */
    private void visitOrderDetailsLinks() {
        if (!Utility.isNullOrEmpty(ordersNeedingDetailPage)) {
            AmazonOrder order = Utility.getFirst( ordersNeedingDetailPage, null );
            String link = order.detailLink();
            if (!Utility.isNullOrEmpty(link) ) {
                webViewCompat.loadUrl( link );
            }
            else {
                exectuteProductIntelligence();
            }
        }
        else {
            exectuteProductIntelligence();
        }
    }


    /**
     * Indexes returned results by their product's rpn, then collects every asin from all orders
     * that found no entry, then builds the results; if any step throws, it still proceeds to
     * executeScanResults.
     */
    private void onProductLookup( ProductLookupResponse response ) {
        try {
            List<ProductResult> products = response.products();
            if ( !Utility.isNullOrEmpty( products ) ) {
                for ( ProductResult product : products ) {
                    LookedUpProduct prod = product.product();
                    if ( prod != null ) {
                        String rpn = prod.rpn();
                        if ( !Utility.isNullOrEmpty( rpn ) ) {
                            this.productsByAsin.put(rpn, product );
                        }
                    }
                }
            }
            for ( AmazonOrder ao : allOrders ) {
                List<AmazonShipment> shipments = ao.shipments();
                if ( !Utility.isNullOrEmpty( shipments ) ) {
                    for ( AmazonShipment shipment : shipments ) {
                        List<AmazonProduct> products1 = shipment.products();
                        if ( !Utility.isNullOrEmpty( products1 ) ) {
                            for ( AmazonProduct p : products1 ) {
                                String asin = p.asin();
                                if ( !Utility.isNullOrEmpty( asin ) ) {
                                    if ( !this.productsByAsin.containsKey( asin ) ) {
                                        this.asinsToParse.add( asin );
                                    }
                                }
                            }
                        }
                    }
                }
            }
            executeScanResults();
        }
        catch (Exception e) {
            Logger.e(TAG,e.toString());
            executeScanResults();
        }
    }

    /**
     * Only logs; the response content is not used.
     */
    private static void onSummaryResponse( SummaryResponse response ) {
        Logger.d( TAG, "success summary response" );
    }

    /**
     * Checking and setting the flag under the lock keeps at most one remote request in flight;
     * onJavaScriptLoaded clears the flag.
     */
    private void fetchJs() {
        synchronized ( lock ) {
            if ( remoteLoadInProgress ) {
                Logger.w( TAG, "remote loading is in progress" );
            }
            else {
                remoteLoadInProgress = true;
                repository.javaScriptFromRemote(this::onJavaScriptLoaded);
            }
        }
    }

    /**
     * A null or empty remote result keeps whatever script is already held; a deferred findOrders
     * is retried, and if the script is still empty it defers again and starts another fetch.
     */
    private void onJavaScriptLoaded( @Nullable String js ) {
        if ( !Utility.isNullOrEmpty( js ) ) {
            javaScript = js;
        }
        remoteLoadInProgress = false;
        if ( ordersOnRemoteLoad ) {
            ordersOnRemoteLoad = false;
            if ( ordersCompletion != null ) {
                findOrders( ordersCompletion );
            }
        }
    }

    /**
     * Entry point for orders and verifyAccount. A missing script or a pending remote load stores
     * the completion for onJavaScriptLoaded; missing credentials fail at once with NO_CREDENTIALS;
     * otherwise the internal callback is replaced, the order lists are reset and the orders URL is
     * loaded.
     */
    private void findOrders( @NonNull AmazonCallback completion ) {
        synchronized (lock) {
            // First check that the parsing code has been loaded properly
            if (Utility.isNullOrEmpty(javaScript) || remoteLoadInProgress) {
                // The remote code isn't fully loaded, let's set up a pending flag to grab new orders
                // once the code has been loaded properly
                Logger.w(TAG, "No parsing code or parsing code retrieval in process, setting flag for pending grab");
                ordersOnRemoteLoad = true;
                ordersCompletion = completion;
                this.fetchJs();
            } else {
                // Let's verify that we have credentials as otherwise, we can't log in!
                if (!hasCredentials()) {
                    Logger.e(TAG, "No credentials present, exiting grabNewAmazonOrdersInternal");
                    completion.onException(AmazonException.NO_CREDENTIALS);
                } else {

                    // Replacing this.callback means pages that finish after this point report to
                    // the latest caller's completion.
                    this.callback = new AmazonCallback() {
                        @Override
                        public void onAccountVerified( @NonNull AmazonCredentials credentials) {
                            completion.onAccountVerified( credentials );
                        }

                        @Override
                        public void onComplete(@Nullable List<ScanResults> list) {
                            completion.onComplete( list );
                        }

                        @Override
                        public void onException(@NonNull AmazonException e) {
                            completion.onException( e );
                        }
                    };
                    // Fresh lists before the first page loads, so handleScriptResult adds only
                    // this run's orders.
                    this.allOrders = Collections.synchronizedList(new ArrayList<>());
                    this.ordersNeedingDetailPage = Collections.synchronizedList(new ArrayList<>());
                    this.webViewCompat.loadOrdersUrl();
                }
            }
        }
    }

    /**
     * Removes the {@link WebView} of {@link AmazonWebViewCompat} from its parent view, if it has one.
     */
    private void removeWebViewFromParent() {
        WebView v = webViewCompat.view();
        if ( v != null ) {
            if ( v.getParent() != null ) {
                if ( v.getParent() instanceof ViewGroup ) {
                    ViewGroup g = (ViewGroup) v.getParent();
                    g.removeView(v);
                }
            }
        }
    }

    /**
     * Clears the stored credentials of this instance of {@link AmazonManager}.
     * Removes both username and password from preferences, allowing to start down on a clean-slate.
     *
     */
    @NonNull
    public AmazonManager clearCredentials() {
        // Orders, cached web data and cookies are cleared together with the credentials, so the
        // next login starts without the previous session's stored orders or cookies; returns this
        // for chaining.
        synchronized ( lock ) {
            this.clearOrders();
            repository.clearCredentials();
            // clear the cookies and the web
            this.webViewCompat.clearCache();
            this.webViewCompat.clearCookies();
            return this;
        }
    }

    /**
     * Clears the stored orders from the repository
     */
    @NonNull
    public AmazonManager clearOrders() {
        // After the reset every order found in the next run counts as new, since nothing remains
        // to compare statuses against; returns this for chaining.
        synchronized (lock) {
            repository.clearOrders();
            this.storedOrders = Collections.synchronizedMap( new HashMap<>() );
            return this;
        }
    }

    /**
     * Retrieves stored credentials of this instance of {@link AmazonManager}.
     *
     * @return stored {@link AmazonCredentials}
     */
    @NonNull
    public AmazonCredentials credentials() {
        synchronized ( lock ) {
            // Repository access is done under the lock, as are all credential changes.
            return repository.credentials();
        }
    }

    /**
     * Stores credentials to this instance of {@link AmazonManager}.
     *
     * @param credentials {@link AmazonCredentials} which will be stored in this instance of {@link AmazonManager}. May not be null.
     */
    @NonNull
    public AmazonManager credentials( @NonNull AmazonCredentials credentials ) {
        synchronized ( lock ) {
            // Only stores the credentials; a login happens when a run reaches a sign-in page.
            repository.applyCredentials( credentials );
            return this;
        }
    }

    /**
     * Sets 'days in the past' time span parameter, which will determine a time period
     * that collector should grab latest orders for.
     *
     * @param days Number of days in the past.
     *             Minimum value is 1.
     */
    @NonNull public AmazonManager dayCutoff( int days ) {
        synchronized ( lock ) {
            // Zero or negative values throw, for example 0; the accepted value is used by the next
            // order history parse.
            if ( days <= 0 ) {
                throw new IllegalArgumentException("Days should be greater than 0");
            }

            dayCutoff = days;
            return this;
        }
    }

    /**
     * Checks whether {@link AmazonManager} contains valid set of {@link AmazonCredentials}.
     *
     * @return {@code true} if current {@link AmazonCredentials} are present.
     */
    public boolean hasCredentials() {
        synchronized (lock) {
            // Delegates to the stored credentials' has() check.
            return credentials().has();
        }
    }

    /**
     * Chooses the page type by URL substrings in a fixed order, with sign-in checked first,
     * appends the matching script call and evaluates it, passing the result with its page type to
     * handleScriptResult. Verification and code pages get no script, and unmatched URLs stay
     * UNKNOWN with no script.
     */
    @Override
    public void onPageFinished( @NonNull final WebView view, @NonNull String url) {
        Logger.d( TAG, "Finished navigation and URL is: " + url );
        AmazonPage pageType = AmazonPage.UNKNOWN;
        String finalScript = this.javaScript;
        if ( url.contains("openid") || url.contains("signin") ) {
            pageType = AmazonPage.LOGIN;
            Logger.d( TAG, "Login page found!" );
            // gson.toJson encodes email and password as quoted, escaped JSON strings, which are
            // valid script string literals, so quotes or backslashes in them cannot break the
            // doLogin call.
            if ( this.hasCredentials() ) {
                AmazonCredentials credentials = this.credentials();
                // credentials are passed as escaped JavaScript string literals
                finalScript = finalScript.concat( String.format( Locale.US, " doLogin(%1$s,%2$s);",
                        gson.toJson( credentials.email() ), gson.toJson( credentials.password() ) ) );
            }
            else {
                // we don't have credentials.. probably getting called too early
                // on processing
                Logger.e( TAG, "attempting to login, but credentials have been cleared before page finsihed loading!!!" );
                if ( this.callback != null ) {
                    this.callback.onException( AmazonException.NO_CREDENTIALS );
                }
                finalScript = null; // need to have this null so that we don't execute javascript
            }
        }
        else if ( url.contains("order-history") ) {
            pageType = AmazonPage.ORDER_HISTORY;
            // if the client wants to verify their account
            // we can do this now
            if ( this.verifyAccountInProgress && this.callback != null ) {
                this.callback.onAccountVerified( this.credentials() );
                finalScript = null;
            }
            else {
                // lets execute the first page parse for the order history page
                finalScript = finalScript.concat( String.format(Locale.US, " parseOrders20180608('',%d)", this.dayCutoff) );
            }
        }
        else if ( url.contains("order-details") ) {
            pageType = AmazonPage.ORDER_DETAILS;
            // parse the order details page
            finalScript = finalScript.concat( " parseOrderDetails();" );
        }
        else if ( url.contains( "/product/" ) ) {
            Logger.d( TAG, "Product page detected, attempting parse...");
            pageType = AmazonPage.PRODUCT;
            finalScript = finalScript.concat( " parseProduct();" );
        }
        else if ( url.contains("/cvf/request") || url.contains("/mfa?") ) {
            // No script is run on this page; the caller is told that verification is needed and
            // the run waits there.
            pageType = AmazonPage.VERIFICATION_NEEDED;
            Logger.d( TAG, "Verification needed page detected, returning to client..." );
            if ( this.callback != null ) {
                this.callback.onException( AmazonException.VERIFICATION_NEEDED );
            }
        }
        else if ( url.contains("/cvf/verify") ) {
            // Only logged; no script runs and no callback is made on this page.
            pageType = AmazonPage.ENTER_CODE;
            Logger.d( TAG, "Enter code page detected..." );
        }
        // Only non-empty scripts are run; the LOGIN case without credentials and the verification
        // stop at order history set the script to null.
        if (!Utility.isNullOrEmpty(finalScript) ) {
            // Copied into a final local so the lambda can capture it.
            AmazonPage finalType = pageType;
            view.evaluateJavascript(finalScript, (item) ->
                    handleScriptResult(finalType, view, item));
        }
    }

    /**
     * Logs in to Amazon account and grabs recent orders.
     * In-case login or any other part of task fails, {@link AmazonException} will be delivered through
     * {@link AmazonCallback}.
     *
     * @param callback {@link AmazonCallback} which will be notified in case of completion or failure.
     */
    @NonNull
    public AmazonManager orders(@NonNull final AmazonCallback callback) {
        // Clears the verify flag so order history is parsed, then starts a run whose callback
        // passes each event straight on to the caller.
        synchronized ( lock ) {
            verifyAccountInProgress = false;
            this.findOrders( new AmazonCallback() {
                @Override
                public void onAccountVerified(@NonNull AmazonCredentials credentials) {
                    callback.onAccountVerified( credentials );
                }

                @Override
                public void onException(@NonNull AmazonException exception) {
                    callback.onException( exception );
                }

                @Override
                public void onComplete(@Nullable List<ScanResults> list) {
                    callback.onComplete( list );
                }
            });
            return this;
        }
    }

    /**
     * Logs in to Amazon account and verifies it once the order history page is reached.
     * In-case login or any other part of task fails, {@link AmazonException} will be delivered through
     * {@link AmazonCallback}.
     *
     * @param callback {@link AmazonCallback} which will be notified in case of completion or failure.
     */
    @NonNull
    public AmazonManager verifyAccount( @NonNull final AmazonCallback callback ) {
        // Sets the verify flag so order history ends the run at onAccountVerified; every callback
        // path clears the flag before forwarding, so a later orders run parses normally.
        synchronized ( lock ) {
            verifyAccountInProgress = true;
            this.findOrders( new AmazonCallback() {
                @Override
                public void onAccountVerified(@NonNull AmazonCredentials credentials) {
                    verifyAccountInProgress = false;
                    callback.onAccountVerified( credentials );
                }

                @Override
                public void onException(@NonNull AmazonException exception) {
                    verifyAccountInProgress = false;
                    callback.onException( exception );
                }

                @Override
                public void onComplete(@Nullable List<ScanResults> list) {
                    verifyAccountInProgress = false;
                    callback.onComplete( list );
                }
            });
            return this;
        }
    }

    @Nullable
    public WebView webView() {
        // Detaching first lets the caller add the view to a new layout, since Android throws
        // IllegalStateException when adding a view that already has a parent.
        this.removeWebViewFromParent();
        return this.webViewCompat.view();
    }

}
