/*
 * Shows the settle-up screen, where the user picks how to pay between two people: cash, PayPal,
 * Venmo or Paytm. onCreate builds one StandardPaymentData from the intent extras, and each
 * @AfterViews setup method asks FeatureAvailability whether its provider button stays, is hidden,
 * or is replaced by a disabled button linking to an info page. Each tap forwards this screen's own
 * intent extras to RecordPaymentScreen_ with a provider flag. A successful result from that screen
 * is passed back to the caller and closes this one. Paytm first needs a phone number, which comes
 * from the recipient's saved number, a dialog or a contact picker.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.PaytmPhoneNumberConfirmationDialogViewHolder;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.PaymentOptionStatus;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.data.StandardPaymentData;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.services.PermissionsManager;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.utils.KeyCredentials;
import com.Zenrilor.ZenrilorMobile.utils.PaytmUtils;
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.payment_option_layout)
public class PaymentOptionActivity extends BaseActivity {

    @Extra
    protected String currencyCode;

    @Extra
    protected Long fromPersonId;

    @Extra
    protected Long toPersonId;

    @Extra
    protected Double amount;

    @ViewById
    LinearLayout parentLinearLayout;

    @ViewById
    TextView mPaymentFinePrint;

    @ViewById(R.id.recordPayment)
    Button mRecordPaymentButton;

    /**
     * Request code for every RecordPaymentScreen_ launch; addPaymentFinished handles all of them,
     * whatever the provider.
     */
    public static final int REQUEST_CODE_ADD_PAYMENT = 100;
    /**
     * Results for this request code are handled by onChoosePhoneNumber.
     */
    public static final int REQUEST_CODE_PAYTM_CONTACT_PICKER = 200;

    /**
     * Prefix for Paytm-related event names, so they group together in tracking.
     */
    public static final String LOG_TAG = "[Payment Option Screen]";

    @Inject
    PermissionsManager permissionsManager;

    @Inject
    Prefs_ prefs;

    @Inject
    DataManager dataManager;

    @Inject
    FeatureAvailability featureAvailability;

    @Inject
    PhoneUtil phoneUtil;

    @Inject
    EventTracking eventTracking;

    @Inject
    KeyCredentials keyCredentials;

    private MaterialDialog paytmDialog;

    /**
     * Shared by every setup method and click handler; it is built once in onCreate from the intent
     * extras.
     */
    StandardPaymentData paymentData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first, because the next line already reads from dataManager.
        Injector.get().inject(this);
        // The first argument is true only when the logged-in user is the payer, because the
        // current user's id equals fromPersonId.
        paymentData = new StandardPaymentData(dataManager.getCurrentUser().getId().equals(fromPersonId), currencyCode, amount, dataManager.getPersonForLocalId(fromPersonId), dataManager.getPersonForLocalId(toPersonId));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @AfterViews
    protected void setupAppBar() {
        showActionBarBackButton();
        setActionBarTitle(getString(R.string.settle_up));
        // getString without format arguments leaves the format escape "%%" as written, so it is
        // collapsed here to show a single percent sign.
        String paymentFinePrint = getString(R.string.note_paypal_payments_via_debit_or_credit_card_incur_fees).replace("%%","%");
        mPaymentFinePrint.setText(paymentFinePrint);
    }

    /**
     * Maps a provider type to its button in the layout. Null or any other type gives null.
     */
    private View getPaymentButtonForPaymentOption(PaymentOptionStatus paymentOption) {
        if (paymentOption != null) {
            if (paymentOption.getType() == PaymentOptionStatus.Type.PAYPAL) {
                return findViewById(R.id.paypal_button);
            } else if (paymentOption.getType() == PaymentOptionStatus.Type.VENMO) {
                return findViewById(R.id.venmo);
            } else if (paymentOption.getType() == PaymentOptionStatus.Type.PAYTM) {
                return findViewById(R.id.paytm_button);
            }
        }
        return null;
    }

    /**
     * Returns 0 when the option is null or its type is not one of the three providers.
     */
    private int getDisabledButtonLayout(PaymentOptionStatus paymentOption) {
        if (paymentOption != null) {
            if (paymentOption.getType() == PaymentOptionStatus.Type.PAYPAL) {
                return R.layout.paypal_disabled_button;
            } else if (paymentOption.getType() == PaymentOptionStatus.Type.VENMO) {
                return R.layout.venmo_disabled_button;
            } else if (paymentOption.getType() == PaymentOptionStatus.Type.PAYTM) {
                return R.layout.paytm_disabled_button;
            }
        }
        return 0;
    }

    // Hides the payment button; if requested, puts a disabled button linking to more info in its place.
    @UiThread
    protected void removePaymentButton(@NonNull final PaymentOptionStatus paymentOption, boolean showButton) {
        // Finds the index before inserting anything, so the disabled button takes the hidden
        // button's slot. For example, if the hidden button sits at index 2, the disabled one goes
        // in at 2 and the hidden one moves to 3.
        View exception = getPaymentButtonForPaymentOption(paymentOption);
        exception.setVisibility(View.GONE);

        int linearLayoutIndex = this.parentLinearLayout.indexOfChild(exception);

        if (showButton) {
            // Inflates with attachToRoot false, so the button is added only by the explicit
            // addView below, at the chosen index.
            Button disabledButton = (Button) getLayoutInflater().inflate(getDisabledButtonLayout(paymentOption), parentLinearLayout, false);
            disabledButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), WebViewScreen_.class);
                    intent.putExtra("url", paymentOption.getDisabledInfo().url);
                    startActivity(intent);
                }
            });
            // The button text and the link target both come from the option's disabled info.
            disabledButton.setText(paymentOption.getDisabledInfo().errorMessage);
            parentLinearLayout.addView(disabledButton, linearLayoutIndex);
        }
    }

    @AfterViews
    protected void setupPayPalButton() {
        // An invisible option is removed entirely, and a visible but disabled one gets the
        // disabled placeholder. A visible, enabled option keeps its normal button.
        PaymentOptionStatus paypalStatus = featureAvailability.getPaymentOption(paymentData, PaymentOptionStatus.Type.PAYPAL);
        if (!paypalStatus.isVisible()) {
            removePaymentButton(paypalStatus, false);
        } else if (!paypalStatus.isEnabled()) {
            removePaymentButton(paypalStatus, true);
        }
    }

    @AfterViews
    protected void setupVenmoButton() {
        PaymentOptionStatus venmoStatus = featureAvailability.getPaymentOption(paymentData, PaymentOptionStatus.Type.VENMO);
        if (!venmoStatus.isVisible()) {
            removePaymentButton(venmoStatus, false);
        } else if (!venmoStatus.isEnabled()) {
            removePaymentButton(venmoStatus, true);
        }
    }

    @AfterViews
    protected void setupPaytmButton() {
        PaymentOptionStatus paytmStatus = featureAvailability.getPaymentOption(paymentData, PaymentOptionStatus.Type.PAYTM);
        // Unlike PayPal and Venmo, Paytm also changes the fine print. When enabled, the PayPal fee
        // note is swapped for the Paytm disclaimer. When disabled, the fine print is hidden, and
        // an invisible Paytm option leaves it untouched.
        if (paytmStatus.isVisible()) {
            if (paytmStatus.isEnabled()) {
                eventTracking.logEvent(LOG_TAG + " Paytm button shown");
                mPaymentFinePrint.setText(R.string.paytm_payment_option_disclaimer_text);
            } else {
                removePaymentButton(paytmStatus, true);
                mPaymentFinePrint.setVisibility(View.GONE);
            }
        } else {
            removePaymentButton(paytmStatus, false);
        }
    }

    @OptionsItem(android.R.id.home)
    protected void home() {
        onBackPressed();
    }

    @Click
    protected void recordPayment() {
        Intent data = new Intent(this, RecordPaymentScreen_.class);
        // fillIn merges this screen's intent extras, such as the currency, person ids and amount,
        // into the new intent, so the record screen gets the same payment context.
        data.fillIn(getIntent(), 0);
        startActivityForResult(data, REQUEST_CODE_ADD_PAYMENT);
        eventTracking.logEvent("NAV: cash payment from payment option opened");
    }

    @Click
    protected void venmo() {
        Intent data = new Intent(this, RecordPaymentScreen_.class);
        data.fillIn(getIntent(), 0);
        // A boolean extra keyed by provider name tells the record screen which flow to run; the
        // plain cash path sets none.
        data.putExtra("venmo", true);
        startActivityForResult(data, REQUEST_CODE_ADD_PAYMENT);
        eventTracking.logEvent("NAV: venmo from payment option opened");
    }

    @Click(R.id.paypal_button)
    protected void openPayPalPaymentScreen() {
        // PayPal needs a valid recipient email. Without one the user only gets an error alert and
        // nothing opens.
        if (!Person.isValidEmail(paymentData.getRecipient().getEmail())) {
            UIUtils.showErrorAlert(this, getString(R.string.payment_provider_invalid_email_error));
        } else {
            Intent data = new Intent(this, RecordPaymentScreen_.class);
            data.fillIn(getIntent(), 0);
            data.putExtra("paypal", true);
            startActivityForResult(data, REQUEST_CODE_ADD_PAYMENT);
            eventTracking.logEvent("NAV: paypal from payment option opened");
        }
    }

    @Click(R.id.paytm_button)
    protected void makePaytmPayment() {
        Person recipient = paymentData.getRecipient();

        // If we've already stored a number for this contact, just use it and don't bother them with the dialog.
        if (!TextUtils.isEmpty(recipient.getAddressBookPhoneNumber())) {
            eventTracking.logEvent(LOG_TAG + " Paytm button tapped, number already saved");
            openRecordPaymentScreenForPaytmPayment(recipient.getAddressBookPhoneNumber());
        } else {
            eventTracking.logEvent(LOG_TAG + " Paytm button tapped, number dialog shown");
            String contactName = recipient.getFirstNameAndLastInitial();
            // Give the user the option of manually entering a number or selecting one from contacts.
            paytmDialog = new MaterialDialog.Builder(this)
                    .title(getString(R.string.paytm_enter_phone_number_dialog_title, contactName))
                    .customView(R.layout.paytm_enter_phone_number_layout, false)
                    .positiveText(R.string.add)
                    .negativeText(R.string.cancel_button)
                    .autoDismiss(false)
                    .onPositive(PaytmUtils.getPositiveCallbackForManuallyEnteredNumber(dataManager, phoneUtil, paymentData.getRecipient(), new PaytmUtils.OnSelectPhoneNumberListener() {
                        @Override
                        public void onSelectPhoneNumber(String phoneNumber) {
                            eventTracking.logEvent(LOG_TAG + " Paytm number manually entered and add button tapped");
                            openRecordPaymentScreenForPaytmPayment(phoneNumber);
                        }
                    }, this))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {

                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .build();
            // The view holder is kept as the custom view's tag so it lives as long as the dialog's
            // view. Its contact-button listener here only logs the tap.
            View customView = paytmDialog.getCustomView();
            customView.setTag(new PaytmPhoneNumberConfirmationDialogViewHolder(customView, this, paymentData.getRecipient().getFirstName(), new PaytmPhoneNumberConfirmationDialogViewHolder.OnContactPickerButtonClickListener() {
                @Override
                public void onContactPickerButtonClick() {
                    eventTracking.logEvent(LOG_TAG + " Paytm phone dialog contact button tapped");
                }
            }));
            paytmDialog.show();
        }
    }

    private void openRecordPaymentScreenForPaytmPayment(String userPhoneNumber) {
        Intent data = new Intent(this, RecordPaymentScreen_.class);
        data.fillIn(getIntent(), 0);
        // Uses the PAYTM type's key as the extra name, rather than a literal like the other
        // providers.
        data.putExtra(PaymentOptionStatus.Type.PAYTM.key(), true);
        startActivityForResult(data, REQUEST_CODE_ADD_PAYMENT);
        eventTracking.logEvent("NAV: paytm from payment option opened");
    }

    @OnActivityResult(REQUEST_CODE_ADD_PAYMENT)
    protected void addPaymentFinished(int resultCode, Intent data) {
        // Any other result code, such as a cancel, leaves the user on this screen to pick another
        // option.
        if (resultCode == RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }

    @OnActivityResult(REQUEST_CODE_PAYTM_CONTACT_PICKER)
    protected void onChoosePhoneNumber(int resultCode, Intent data, @OnActivityResult.Extra(value = "phone_number") String phoneNumber) {
        // A number from the picker is stored for the recipient through PaytmUtils before the
        // record screen opens.
        if (resultCode == RESULT_OK && phoneNumber != null) {
            eventTracking.logEvent(LOG_TAG + " Paytm phone number selected from contact picker");
            PaytmUtils.saveAddressBookPhoneNumberForRecipient(paymentData.getRecipient(), phoneNumber, dataManager);
            openRecordPaymentScreenForPaytmPayment(phoneNumber);
        }
        // Runs even when the picker was cancelled or returned no number, because the dialog does
        // not dismiss itself.
        paytmDialog.dismiss();
    }
}
