/*
 * Wires RecordPaymentScreen to its layout, a details fragment, launch extras, a save menu and
 * payment activity results. It keeps its state across recreation through the saved-instance
 * bundle. onCreate installs this instance's notifier, registers itself, injects extras and then
 * restores saved state, so saved values override the extras, before super.onCreate runs. Setting
 * the layout fires onViewChanged, which binds the views and the fragment and then calls
 * setupViews. Some parent methods are moved onto the UI thread or a background thread. The nested
 * IntentBuilder_ writes the launch extras.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.AmountView;
import com.Zenrilor.ZenrilorMobile.data.Person;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecordPaymentScreen_
    extends RecordPaymentScreen
    implements HasViews, OnViewChangedListener
{

    /**
     * Keys read by injectExtras_ and repeated as literals in IntentBuilder_ and in the saved-state
     * methods, so a rename must touch all three.
     */
    public final static String TO_PERSON_ID_EXTRA = "toPersonId";
    public final static String FROM_PERSON_ID_EXTRA = "fromPersonId";
    public final static String GROUP_ID_EXTRA = "groupId";
    public final static String AMOUNT_EXTRA = "amount";
    public final static String CURRENCY_CODE_EXTRA = "currencyCode";
    public final static String EXPENSE_ID_EXTRA = "expenseId";
    public final static String PAYPAL_EXTRA = "paypal";
    public final static String VENMO_EXTRA = "venmo";
    public final static String PAYTM_EXTRA = "paytm";
    /**
     * Read from the result intent of request code 200, never from the launching intent.
     */
    public final static String PHONE_NUMBER_EXTRA = "phone_number";
    /**
     * Owned by this instance; each setContentView overload uses it to send onViewChanged to the
     * listeners registered in init_.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current while init_ and super.onCreate register listeners; the
        // previous one is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged through the overridden setContentView, which binds views and
        // calls setupViews.
        setContentView(R.layout.record_payment_screen_layout);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged via HasViews; null when the id is not in the current
        // layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras first, then saved state. On recreation the bundle wins: an intent amount of 20.0
        // with a saved amount of 25.0 leaves amount at 25.0.
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only once the content view exists, so the lookups in onViewChanged succeed.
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
     * Factories for launching this screen; chain the extra setters on the returned builder before
     * starting it.
     */
    public static RecordPaymentScreen_.IntentBuilder_ intent(Context context) {
        return new RecordPaymentScreen_.IntentBuilder_(context);
    }

    public static RecordPaymentScreen_.IntentBuilder_ intent(Fragment fragment) {
        return new RecordPaymentScreen_.IntentBuilder_(fragment);
    }

    public static RecordPaymentScreen_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new RecordPaymentScreen_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Unlike the payment options screen, these lookups are not null-checked here; setupViews
        // receives whatever the layout provides.
        transactText = ((TextView) hasViews.internalFindViewById(R.id.transactText));
        additionalDetailsTextView = ((TextView) hasViews.internalFindViewById(R.id.additional_details_text_view));
        amountView = ((AmountView) hasViews.internalFindViewById(R.id.amountView));
        // Looked up through the support fragment manager, so the layout must declare this
        // fragment; a fragment of another type fails the cast.
        expenseDetails = ((AddDetailFragment) findSupportFragmentById(R.id.expenseDetails));
        // Runs after all four fields are assigned, and again on every later setContentView call.
        setupViews();
    }

    private android.support.v4.app.Fragment findSupportFragmentById(int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates save_menu before calling the parent, so the parent's onCreateOptionsMenu sees
        // these items; its return value decides whether the menu shows.
        getMenuInflater().inflate(R.menu.save_menu, menu);
        boolean ret = super.onCreateOptionsMenu(menu);
        return ret;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles Up/home and the save action from save_menu; other ids go to the parent.
        int itemId_ = item.getItemId();
        switch (itemId_) {
            case android.R.id.home:
                this.home();
                return true;
            case R.id.doneAction:
                this.doneAction();
                return true;
            default:
                return super.onOptionsItemSelected(item);
            }
    }

    /**
     * Copies launch extras into the parent's fields. A missing key leaves the field unchanged, and
     * a null bundle changes nothing.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TO_PERSON_ID_EXTRA)) {
                toPersonId = ((Long) extras_.getSerializable(TO_PERSON_ID_EXTRA));
            }
            if (extras_.containsKey(FROM_PERSON_ID_EXTRA)) {
                fromPersonId = ((Long) extras_.getSerializable(FROM_PERSON_ID_EXTRA));
            }
            if (extras_.containsKey(GROUP_ID_EXTRA)) {
                groupId = ((Long) extras_.getSerializable(GROUP_ID_EXTRA));
            }
            if (extras_.containsKey(AMOUNT_EXTRA)) {
                amount = ((Double) extras_.getSerializable(AMOUNT_EXTRA));
            }
            if (extras_.containsKey(CURRENCY_CODE_EXTRA)) {
                currencyCode = extras_.getString(CURRENCY_CODE_EXTRA);
            }
            if (extras_.containsKey(EXPENSE_ID_EXTRA)) {
                expenseId = ((Long) extras_.getSerializable(EXPENSE_ID_EXTRA));
            }
            if (extras_.containsKey(PAYPAL_EXTRA)) {
                // The containsKey guard means an absent flag keeps its current value rather than
                // becoming false.
                paypal = extras_.getBoolean(PAYPAL_EXTRA);
            }
            if (extras_.containsKey(VENMO_EXTRA)) {
                venmo = extras_.getBoolean(VENMO_EXTRA);
            }
            if (extras_.containsKey(PAYTM_EXTRA)) {
                paytm = extras_.getBoolean(PAYTM_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras so the fields follow the new intent; saved state is not consulted again.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Parent state first, then every field. The transaction ids, payee phone number and
        // prepaymentId are not launch extras, so this bundle is their only way to survive
        // recreation.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putSerializable("toPersonId", toPersonId);
        savedInstanceState.putSerializable("fromPersonId", fromPersonId);
        savedInstanceState.putSerializable("groupId", groupId);
        savedInstanceState.putSerializable("amount", amount);
        savedInstanceState.putString("currencyCode", currencyCode);
        savedInstanceState.putSerializable("expenseId", expenseId);
        savedInstanceState.putBoolean("paypal", paypal);
        savedInstanceState.putBoolean("venmo", venmo);
        savedInstanceState.putBoolean("paytm", paytm);
        savedInstanceState.putString("paypalTransactionId", paypalTransactionId);
        savedInstanceState.putString("venmoTransactionId", venmoTransactionId);
        savedInstanceState.putString("paytmTransactionId", paytmTransactionId);
        savedInstanceState.putString("paytmPayeePhoneNumber", paytmPayeePhoneNumber);
        savedInstanceState.putSerializable("prepaymentId", prepaymentId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Null on first launch, when the fields keep the values injected from extras.
        if (savedInstanceState == null) {
            return ;
        }
        // Unlike injectExtras_, nothing checks containsKey here: every field is overwritten, and a
        // missing key gives null for object fields and false for the booleans.
        toPersonId = ((Long) savedInstanceState.getSerializable("toPersonId"));
        fromPersonId = ((Long) savedInstanceState.getSerializable("fromPersonId"));
        groupId = ((Long) savedInstanceState.getSerializable("groupId"));
        amount = ((Double) savedInstanceState.getSerializable("amount"));
        currencyCode = savedInstanceState.getString("currencyCode");
        expenseId = ((Long) savedInstanceState.getSerializable("expenseId"));
        paypal = savedInstanceState.getBoolean("paypal");
        venmo = savedInstanceState.getBoolean("venmo");
        paytm = savedInstanceState.getBoolean("paytm");
        paypalTransactionId = savedInstanceState.getString("paypalTransactionId");
        venmoTransactionId = savedInstanceState.getString("venmoTransactionId");
        paytmTransactionId = savedInstanceState.getString("paytmTransactionId");
        paytmPayeePhoneNumber = savedInstanceState.getString("paytmPayeePhoneNumber");
        prepaymentId = ((Long) savedInstanceState.getSerializable("prepaymentId"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent sees every result first. The codes then route to phone number (200), PayPal
        // (104), Venmo (102), Paytm (103) and drawer refresh (952); others are ignored.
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
            case  104:
                handlePayPalResult(resultCode, data);
                break;
            case  102:
                handleVenmoReponse(resultCode, data);
                break;
            case  103:
                handlePaytmResponse(resultCode, data);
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
        // Runs directly on the main thread; otherwise posts to the UI thread with no delay and
        // returns before the work is done.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.refreshDrawer();
        } else {
            UiThreadExecutor.runTask("", new Runnable() {


                @Override
                public void run() {
                    RecordPaymentScreen_.super.refreshDrawer();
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
                    RecordPaymentScreen_.super.setupDrawer();
                }
            }
            , 0L);
        }
    }

    @Override
    protected void handleAvatarUpdateResult(final boolean result) {
        // Always posted, even from the main thread, so the parent's handling runs later in the
        // message loop.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecordPaymentScreen_.super.handleAvatarUpdateResult(result);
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
                    RecordPaymentScreen_.super.updateAccountHeaderImage(avatar);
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
                    RecordPaymentScreen_.super.updateProfileForUser(user);
                }
            }
            , 0L);
        }
    }

    @Override
    public void handlePaymentError(final String errorMessage) {
        // Public and always posted to the UI thread, so payment callbacks on any thread can report
        // errors; the parent's handling runs after this returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecordPaymentScreen_.super.handlePaymentError(errorMessage);
            }
        }
        , 0L);
    }

    @Override
    public void showLoadingDialog(final String text) {
        // Posted like handlePaymentError, so the dialog appears only after the caller has moved
        // on.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecordPaymentScreen_.super.showLoadingDialog(text);
            }
        }
        , 0L);
    }

    @Override
    public void hideLoadingDialog() {
        // Also posted, so the dialog is still showing when this call returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RecordPaymentScreen_.super.hideLoadingDialog();
            }
        }
        , 0L);
    }

    @Override
    protected void saveAvatar(final Bitmap image) {
        // Runs the parent's saveAvatar off the UI thread; any Throwable goes to the default
        // uncaught exception handler instead of being lost on the worker.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    RecordPaymentScreen_.super.saveAvatar(image);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Builds the intent for RecordPaymentScreen_ and remembers the launching fragment, if any, so
     * a result returns to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RecordPaymentScreen_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RecordPaymentScreen_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity supplies the context; the fragment is kept for
            // startForResult.
            super(fragment.getActivity(), RecordPaymentScreen_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RecordPaymentScreen_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then an Activity context. A plain
            // Context starts the screen without a result and ignores requestCode. The support
            // fragment path does not pass lastOptions.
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
         * Keys match the *_EXTRA constants; injectExtras_ reads these boxed Long and Double values
         * with getSerializable.
         */
        public RecordPaymentScreen_.IntentBuilder_ toPersonId(Long toPersonId) {
            return super.extra("toPersonId", toPersonId);
        }

        public RecordPaymentScreen_.IntentBuilder_ fromPersonId(Long fromPersonId) {
            return super.extra("fromPersonId", fromPersonId);
        }

        public RecordPaymentScreen_.IntentBuilder_ groupId(Long groupId) {
            return super.extra("groupId", groupId);
        }

        public RecordPaymentScreen_.IntentBuilder_ amount(Double amount) {
            return super.extra("amount", amount);
        }

        public RecordPaymentScreen_.IntentBuilder_ currencyCode(String currencyCode) {
            return super.extra("currencyCode", currencyCode);
        }

        public RecordPaymentScreen_.IntentBuilder_ expenseId(Long expenseId) {
            return super.extra("expenseId", expenseId);
        }

        /**
         * The flags go in as primitive booleans, matching the getBoolean reads in injectExtras_.
         */
        public RecordPaymentScreen_.IntentBuilder_ paypal(boolean paypal) {
            return super.extra("paypal", paypal);
        }

        public RecordPaymentScreen_.IntentBuilder_ venmo(boolean venmo) {
            return super.extra("venmo", venmo);
        }

        public RecordPaymentScreen_.IntentBuilder_ paytm(boolean paytm) {
            return super.extra("paytm", paytm);
        }
    }

}
