/*
 * Handles in-app subscriptions: it looks up offered prices, starts purchases and restores earlier
 * ones, reporting outcomes to a Listener set by the host. onAttach builds a Billing whose purchase
 * verifier asks the server, then starts a Checkout bound to the host activity and creates its
 * purchase flow. onActivityResult forwards results into that flow, and onDestroy stops it.
 * loadOfferedPrices, purchaseProduct and restorePurchases all use that Checkout, so they cannot
 * run before the fragment is attached. setListener must be called before a purchase or restore
 * completes.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.crash.CrashReporter;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.ProductPlan;
import com.Zenrilor.ZenrilorMobile.di.Injector;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import org.solovyev.android.checkout.BasePurchaseVerifier;
import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.PurchaseVerifier;
import org.solovyev.android.checkout.RequestListener;
import org.solovyev.android.checkout.ResponseCodes;
import org.solovyev.android.checkout.Sku;
import org.solovyev.android.checkout.Skus;
import org.solovyev.android.checkout.UiCheckout;

public class BillingFragment extends Fragment {

    public static final String ACTION_SUBSCRIBE = "billingFragmentActionSubscribe";
    public static final String ACTION_RESTORE = "billingFragmentActionRestore";
    public static final String EXTRA_PRODUCT_ID = "productId";

    @Inject
    CrashReporter crashReporter;
    @Inject
    protected DataManager dataManager;
    private UiCheckout checkout;
    /**
     * Outcomes go to whichever listener was set last; while it is null, the first outcome callback
     * fails.
     */
    private Listener listener;

    public void loadOfferedPrices(final List<String> productIds, @NonNull final ProductCallback callback) {

        checkout.whenReady(new Checkout.EmptyListener() {

            // Held inside the ready listener, so each call to loadOfferedPrices starts with its
            // own empty list.
            List<ProductPlan> plans = new ArrayList<>();

            @Override
            public void onReady(@Nonnull BillingRequests requests) {

                requests.getSkus(ProductTypes.SUBSCRIPTION, productIds, new RequestListener<Skus>() {
                    @Override
                    public void onSuccess(@Nonnull Skus skus) {
                        // Iterating the requested IDs keeps the caller's order and skips IDs with
                        // no SKU; if none match, the callback still receives an empty list. On an
                        // error response the callback is not called.
                        for (String productId : productIds) {
                            Sku sku = skus.getSku(productId);
                            if (sku != null) {
                                // Prices arrive in micro-units: an amount of 4990000 becomes 4.99
                                // and then the string "4.99".
                                String price = String.valueOf(sku.detailedPrice.amount / 1e6);     // convert from micro-units.
                                ProductPlan plan = new ProductPlan(productId, price, sku.detailedPrice.currency, sku.subscriptionPeriod);
                                plans.add(plan);
                            }
                        }
                        callback.handleProductPlans(plans);
                    }

                    @Override
                    public void onError(int response, @Nonnull Exception e) {
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This forwarding is how the purchase flow receives the outcome of the purchase screen.
        checkout.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        final Billing billing = new Billing(context, new Billing.DefaultConfiguration() {

            @NonNull
            @Override
            public String getPublicKey() {
                return getString(R.string.zenrilor_in_app_purchase_public_key);
            }

            @NonNull
            @Override
            public PurchaseVerifier getPurchaseVerifier() {
                return new RemotePurchaseVerifier();
            }
        });
        // Built on the host activity, so each attach creates a new Checkout that replaces the
        // previous one in this field.
        checkout = Checkout.forActivity(getActivity(), billing);
        checkout.start();
        // purchaseProduct fetches the flow created here through getPurchaseFlow, and
        // PurchaseListener receives its outcome.
        checkout.createPurchaseFlow(new PurchaseListener());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills crashReporter and dataManager, which stay null until this runs.
        Injector.get().inject(this);
    }

    @Override
    public void onDestroy() {
        checkout.stop();
        super.onDestroy();
    }

    public void purchaseProduct(final String productId) {

        checkout.whenReady(new Checkout.EmptyListener() {

            @Override
            public void onReady(@NonNull BillingRequests requests) {
                // The purchase request waits until billing is ready and then runs through the flow
                // created in onAttach.
                requests.purchase(ProductTypes.SUBSCRIPTION, productId, null, checkout.getPurchaseFlow());
            }
        });
    }

    public void restorePurchases() {
        final ProgressDialog progressDialog = ProgressDialog.show(getContext(), "",
                getString(R.string._in_progress, getString(R.string.billing_restoring_purchases)));
        // Loads purchases of every product type, though only the subscription entry is read below.
        Inventory inventory = checkout.makeInventory();
        inventory.load(Inventory.Request.create().loadAllPurchases(), new Inventory.Callback() {
            @Override
            public void onLoaded(@Nonnull Inventory.Products products) {
                final Inventory.Product product = products.get(ProductTypes.SUBSCRIPTION);

                boolean hasPaidAccess = false;

                // Any purchase not in the EXPIRED state grants access. For example, purchases in
                // states EXPIRED and PURCHASED give true, and an empty list gives false.
                for (Purchase purchase : product.getPurchases()) {
                    if (purchase.state != Purchase.State.EXPIRED) {
                        hasPaidAccess = true;
                        break;
                    }
                }

                if (hasPaidAccess) {
                    UIUtils.showToastWithDelay(getString(R.string.billing_purchases_restored), getContext(), 0);
                    listener.onSuccess();
                } else {
                    listener.onFatalError(getString(R.string.billing_no_purchases_restored));
                }

                progressDialog.dismiss();
            }
        });
    }

    public void setListener(@NonNull Listener listener) {
        this.listener = listener;
    }

    interface Listener {
        void onSuccess();

        void onFatalError(@NonNull String errorMessage);
    }

    interface ProductCallback {
        void handleProductPlans(List<ProductPlan> productPlans);
    }

    private class PurchaseListener extends EmptyRequestListener<Purchase> {
        @Override
        public void onError(int response, @Nonnull Exception e) {
            // User cancellation and response code 4 are ignored without notice. An already-owned
            // item is handled as a restore, so the success path still runs if an unexpired
            // purchase is found. Other codes are recorded with the crash reporter, and the user is
            // told only if the exception carries a message.
            switch (response) {
                case ResponseCodes.USER_CANCELED:
                    break;
                case 10000:
                    listener.onFatalError("Unable to connect to Play Store");
                    break;
                case ResponseCodes.ITEM_ALREADY_OWNED:
                    restorePurchases();
                    break;
                case 4:
                    break;
                default:
                    crashReporter.recordException(e);
                    if (e.getMessage() != null) {
                        listener.onFatalError(e.getMessage());
                    }
            }
        }

        @Override
        public void onSuccess(@Nonnull Purchase purchase) {
            listener.onSuccess();
        }
    }

    private class RemotePurchaseVerifier extends BasePurchaseVerifier {

        @Override
        protected void doVerify(@Nonnull List<Purchase> purchases, @Nonnull RequestListener<List<Purchase>> listener) {
            // send first purchase to the server
            Purchase purchase = purchases.get(0);
            // The whole purchase list is accepted or rejected on this single server answer.
            boolean verified = dataManager.validateReceipt(purchase.toJson());
            if (verified) {
                listener.onSuccess(purchases);
            } else {
                // A rejection carries dataManager's last error text as the exception message.
                listener.onError(10001, new Exception(dataManager.getLastJsonErrorMessage()));
            }
        }
    }
}
