/*
 * Wires PaymentOptionActivity to its layout, launch extras, Up button and activity results, and
 * moves some parent methods onto the UI thread or a background thread. onCreate installs this
 * instance's OnViewChangedNotifier, registers itself and copies extras into the parent's fields
 * before super.onCreate runs. It then restores the previous notifier and sets the layout. Each
 * setContentView overload fires onViewChanged, which binds views, attaches click handlers and runs
 * the parent's setup methods. The nested IntentBuilder_ writes the same extra keys into the intent
 * that starts this screen.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.PaymentOptionStatus;
import com.Zenrilor.ZenrilorMobile.data.Person;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PaymentOptionActivity_
    extends PaymentOptionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Keys read by injectExtras_; the IntentBuilder_ setters repeat these literal strings, so
     * renaming a key means changing both places.
     */
    public final static String FROM_PERSON_ID_EXTRA = "fromPersonId";
    public final static String TO_PERSON_ID_EXTRA = "toPersonId";
    public final static String AMOUNT_EXTRA = "amount";
    public final static String CURRENCY_CODE_EXTRA = "currencyCode";
    /**
     * Read from the result intent of request code 200, not from the launching intent.
     */
    public final static String PHONE_NUMBER_EXTRA = "phone_number";
    /**
     * Owned by this instance; the setContentView overloads use it to send onViewChanged to the
     * listeners registered in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so the registerOnViewChangedListener call in
        // init_ attaches to it; listeners registered by parent code during super.onCreate land
        // here too, until the previous notifier is put back below.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are injected before super.onCreate, so the parent's fields already hold
        // fromPersonId, toPersonId, amount and currencyCode when its onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, so inflating the layout triggers
        // onViewChanged and with it all view binding and setup.
        setContentView(R.layout.payment_option_layout);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged through HasViews; returns null for an id absent from the current
        // layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the content view is in place, so the lookups in onViewChanged can
        // find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Factories for launching this screen: chain the extra setters on the returned builder, e.g.
     * amount and currencyCode, then start it.
     */
    public static PaymentOptionActivity_.IntentBuilder_ intent(Context context) {
        return new PaymentOptionActivity_.IntentBuilder_(context);
    }

    public static PaymentOptionActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PaymentOptionActivity_.IntentBuilder_(fragment);
    }

    public static PaymentOptionActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new PaymentOptionActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills the parent's view fields. Any lookup can yield null if the layout lacks that id,
        // which is why each listener below is guarded.
        mPaymentFinePrint = ((TextView) hasViews.internalFindViewById(R.id.mPaymentFinePrint));
        parentLinearLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.parentLinearLayout));
        mRecordPaymentButton = ((Button) hasViews.internalFindViewById(R.id.recordPayment));
        // These three views are kept only long enough to attach click handlers; no field holds
        // them.
        View view_venmo = hasViews.internalFindViewById(R.id.venmo);
        View view_paypal_button = hasViews.internalFindViewById(R.id.paypal_button);
        View view_paytm_button = hasViews.internalFindViewById(R.id.paytm_button);
        if (mRecordPaymentButton!= null) {
            mRecordPaymentButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PaymentOptionActivity_.this.recordPayment();
                }
            }
            );
        }
        if (view_venmo!= null) {
            view_venmo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PaymentOptionActivity_.this.venmo();
                }
            }
            );
        }
        if (view_paypal_button!= null) {
            view_paypal_button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PaymentOptionActivity_.this.openPayPalPaymentScreen();
                }
            }
            );
        }
        if (view_paytm_button!= null) {
            view_paytm_button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PaymentOptionActivity_.this.makePaytmPayment();
                }
            }
            );
        }
        // The setup methods run after every field is bound and every handler attached, and run
        // again on each later setContentView call.
        setupAppBar();
        setupPayPalButton();
        setupVenmoButton();
        setupPaytmButton();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up/home item is handled here; other ids go to the parent, whose result is
        // returned as is.
        int itemId_ = item.getItemId();
        switch (itemId_) {
            case android.R.id.home:
                this.home();
                return true;
            default:
                return super.onOptionsItemSelected(item);
            }
    }

    /**
     * Copies launch extras into the parent's fields. A missing key leaves that field unchanged,
     * and a null bundle changes nothing.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(FROM_PERSON_ID_EXTRA)) {
                // The cast fails with ClassCastException if another type was stored under this
                // key.
                fromPersonId = ((Long) extras_.getSerializable(FROM_PERSON_ID_EXTRA));
            }
            if (extras_.containsKey(TO_PERSON_ID_EXTRA)) {
                toPersonId = ((Long) extras_.getSerializable(TO_PERSON_ID_EXTRA));
            }
            if (extras_.containsKey(AMOUNT_EXTRA)) {
                amount = ((Double) extras_.getSerializable(AMOUNT_EXTRA));
            }
            if (extras_.containsKey(CURRENCY_CODE_EXTRA)) {
                currencyCode = extras_.getString(CURRENCY_CODE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras so the fields follow the new intent; views are not rebound or refreshed
        // here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent sees every result first; the switch then routes known request codes, and
        // unknown codes do nothing further.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200:
                // An empty bundle is used when the result has no intent or no extras, so
                // phoneNumber becomes null instead of a NullPointerException.
                Bundle extras = new Bundle();
                if (data != null && data.getExtras()!= null) {
                    extras = data.getExtras();
                }
                String phoneNumber = extras.getString(PHONE_NUMBER_EXTRA);
                onChoosePhoneNumber(resultCode, data, phoneNumber);
                break;
            case  100:
                addPaymentFinished(resultCode, data);
                break;
            case  952:
                refreshDrawer();
                break;
            default:
                break;
        }
    }

    @Override
    protected void refreshDrawer() {
        // On the main thread the parent runs at once; from any other thread it is posted to the UI
        // thread with no delay, so this call returns before the work happens.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.refreshDrawer();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    PaymentOptionActivity_.super.refreshDrawer();
                }
            }
            , 0L);
        }
    }

    @Override
    protected void setupDrawer() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.setupDrawer();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    PaymentOptionActivity_.super.setupDrawer();
                }
            }
            , 0L);
        }
    }

    @Override
    protected void handleAvatarUpdateResult(final boolean result) {
        // Unlike the thread-checked overrides, this always posts, so even a main-thread caller
        // gets the parent's work later in the message loop.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PaymentOptionActivity_.super.handleAvatarUpdateResult(result);
            }
        }
        , 0L);
    }

    @Override
    protected void updateAccountHeaderImage(final Bitmap avatar) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateAccountHeaderImage(avatar);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    PaymentOptionActivity_.super.updateAccountHeaderImage(avatar);
                }
            }
            , 0L);
        }
    }

    @Override
    protected void updateProfileForUser(final Person user) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.updateProfileForUser(user);
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    PaymentOptionActivity_.super.updateProfileForUser(user);
                }
            }
            , 0L);
        }
    }

    @Override
    protected void removePaymentButton(@NonNull final PaymentOptionStatus paymentOption, final boolean showDisabledState) {
        // Always posted to the UI thread, so the button change happens after this method returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PaymentOptionActivity_.super.removePaymentButton(paymentOption, showDisabledState);
            }
        }
        , 0L);
    }

    @Override
    protected void saveAvatar(final Bitmap image) {
        // Runs the parent's saveAvatar off the UI thread; any Throwable is passed to the default
        // uncaught exception handler instead of vanishing on the worker.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    PaymentOptionActivity_.super.saveAvatar(image);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Builds the intent for PaymentOptionActivity_ and remembers which fragment, if any, launched
     * it, so a result goes back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PaymentOptionActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PaymentOptionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity supplies the context for the intent; the fragment itself is
            // kept for startForResult.
            super(fragment.getActivity(), PaymentOptionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PaymentOptionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context. A plain Context cannot receive results, so it starts the activity and drops
            // requestCode. The support fragment call does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Setter keys match the *_EXTRA constants above; injectExtras_ reads the boxed Long and
         * Double values back with getSerializable.
         */
        public PaymentOptionActivity_.IntentBuilder_ fromPersonId(Long fromPersonId) {
            return super.extra("fromPersonId", fromPersonId);
        }

        public PaymentOptionActivity_.IntentBuilder_ toPersonId(Long toPersonId) {
            return super.extra("toPersonId", toPersonId);
        }

        public PaymentOptionActivity_.IntentBuilder_ amount(Double amount) {
            return super.extra("amount", amount);
        }

        public PaymentOptionActivity_.IntentBuilder_ currencyCode(String currencyCode) {
            return super.extra("currencyCode", currencyCode);
        }
    }

}
