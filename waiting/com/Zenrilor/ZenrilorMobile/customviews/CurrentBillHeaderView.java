/*
 * Shows the current bill of one biller account as a header row and offers pay-now and
 * cancel-payment actions. setBillerAccount stores the account, then chooses what is visible from
 * the account status, the balance and the payment status: an error message, a paid panel, or the
 * amount and date details with one action button. The cancel click sends a payment-status update
 * through dataManager behind a progress dialog, which the two thread-routed callbacks dismiss. The
 * pay-now click opens the confirmation screen only when at least one bank account exists. The view
 * fields and dataManager are filled in by the CurrentBillHeaderView_ subclass, so setBillerAccount
 * needs those views bound first.
 */
package com.Zenrilor.ZenrilorMobile.customviews;

import static com.Zenrilor.ZenrilorMobile.data.BillerAccount.Status.NEEDS_ACTION;
import static com.Zenrilor.ZenrilorMobile.data.BillerAccount.Status.SCRAPER_FAILED;
import static com.Zenrilor.ZenrilorMobile.data.BillerAccount.Status.SCRAPER_PENDING;
import static com.Zenrilor.ZenrilorMobile.data.BillerAccount.Status.SCRAPER_SUCCESSFUL;
import static com.Zenrilor.ZenrilorMobile.data.BillerAccount.Status.UNSUPPORTED;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.ApiError;
import com.Zenrilor.ZenrilorMobile.data.BillerAccount;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.views.BillPaymentConfirmationScreen_;
import com.Zenrilor.ZenrilorMobile.views.UIUtils;
import com.Zenrilor.ZenrilorMobile.web.RemoteDataManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.current_bill_header_view_childrenviews)
public class CurrentBillHeaderView extends LinearLayout {

    @ViewById(R.id.header_title_textview)
    protected TextView sectionHeaderTitle;

    @ViewById(R.id.bill_scheduled_date_textview)
    protected TextView billScheduledDateTextView;

    @ViewById(R.id.biller_amount_details_view)
    protected View billerAmountDetailsView;

    @ViewById(R.id.biller_date_details_view)
    protected View billerDateDetailsView;

    @ViewById(R.id.payment_successful_view)
    protected View paymentSuccessfulView;

    @ViewById(R.id.bill_amount_textview)
    protected TextView billAmountTextView;

    @ViewById(R.id.bill_payment_pay_now_action_button)
    protected Button payNowActionButton;

    @ViewById(R.id.bill_payment_cancel_payment_action_button)
    protected Button cancelPaymentActionButton;

    @ViewById(R.id.bill_error_textview)
    protected TextView billErrorTextView;

    @ViewById(R.id.payment_successful_updated_at_text_view)
    protected TextView paymentSuccessfulUpdatedAtTextView;

    @ViewById(R.id.payment_successful_text_view)
    protected TextView paymentSuccessfulTextView;

    @ViewById(R.id.bill_payment_enter_login_info_action_button)
    protected Button enterLoginInfoActionButton;

    @ViewById(R.id.bill_payment_update_login_info_action_button)
    protected Button updateLoginInfoActionButton;

    @ViewById(R.id.bill_updated_time_textview)
    protected TextView billUpdatedTimeTextView;

    @ViewById(R.id.bill_duedate_textview)
    protected TextView billDueDateTextView;

    /**
     * Set only by setBillerAccount and read by both click handlers for its id, so it must be set
     * before either button can be clicked.
     */
    private BillerAccount billerAccount;

    /**
     * attachToRoot is false, so the caller adds the returned view itself. The cast assumes the
     * root element of the cell layout is this view type, or CurrentBillHeaderView_; any other root
     * throws ClassCastException here.
     */
    public static CurrentBillHeaderView inflate(ViewGroup parent) {

        return (CurrentBillHeaderView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.current_bill_header_view_cell, parent, false);
    }

    /**
     * Assigned from Injector in CurrentBillHeaderView_.init_ while the object is being
     * constructed, so it is ready before any click.
     */
    @Bean
    DataManager dataManager;

    /**
     * The constructor used by XML inflation; it binds nothing itself.
     */
    public CurrentBillHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each branch touches only the views it names, so views left out keep their earlier visibility
     * and text. A status not handled below changes nothing except the title.
     */
    public void setBillerAccount(BillerAccount billerAccount) {
        this.billerAccount = billerAccount;
        sectionHeaderTitle.setText(R.string.biller_account_details_current_bill_header_title);
        BillerAccount.Status billerAccountStatus = billerAccount.getBillerAccountStatus();
        // Each of these four statuses hides all three detail panels and shows only the error text.
        // When the account has no status message, a generic error string is used.
        if (billerAccountStatus == UNSUPPORTED || billerAccountStatus == NEEDS_ACTION ||
                billerAccountStatus == SCRAPER_FAILED || billerAccountStatus == SCRAPER_PENDING) {
            billerAmountDetailsView.setVisibility(View.GONE);
            billerDateDetailsView.setVisibility(View.GONE);
            paymentSuccessfulView.setVisibility(View.GONE);
            billErrorTextView.setVisibility(View.VISIBLE);
            if (billerAccount.getStatusMessage() != null) {
                billErrorTextView.setText(billerAccount.getStatusMessage());
            } else {
                billErrorTextView.setText(R.string.general_unknown_error);
            }


        } else if (billerAccountStatus == SCRAPER_SUCCESSFUL) {
            // This is an exact comparison: a balance of 0.00 becomes 0.0 and takes the paid
            // branch, while 0.01 does not. The balance must be non-null here.
            if (billerAccount.getAccountBalance().doubleValue() == 0) {
                billerAmountDetailsView.setVisibility(View.GONE);
                billerDateDetailsView.setVisibility(View.GONE);
                paymentSuccessfulView.setVisibility(View.VISIBLE);
                billErrorTextView.setVisibility(View.GONE);

                // The resource string is a format pattern, and the biller's name is inserted into
                // its placeholder.
                String paymentStatusString = String.format(getContext().getString(R.string.biller_account_payment_successful), billerAccount.getBiller().getName());
                paymentSuccessfulTextView.setText(paymentStatusString);

                long currentTime = new Date().getTime();
                if (billerAccount.getLastUpdateTimestamp() != null) {
                    // With a minimum resolution of 0 and no flags, the span is relative to now and
                    // may be as fine as seconds; an update 3 hours ago gives "3 hours ago". With
                    // no timestamp, the text view keeps its previous text.
                    CharSequence updatedAtString = DateUtils.getRelativeTimeSpanString(billerAccount.getLastUpdateTimestamp().getTime(), currentTime, 0, 0);
                    updatedAtString = String.format(getContext().getString(R.string.biller_account_payment_successful_last_updated), updatedAtString);

                    paymentSuccessfulUpdatedAtTextView.setText(updatedAtString);
                }

            } else {
                billAmountTextView.setText(UIUtils.balanceString(billerAccount.getAccountBalance(), billerAccount.getBalanceCurrencyCode(), false));

                // mark the billAmountTextView in red if there is a payment action needed
                if (billerAccount.isPaymentActionNeeded()) {
                    // Both outcomes set a color explicitly, so a view that is rebound does not
                    // keep an earlier red.
                    billAmountTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.main_red));
                } else {
                    billAmountTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.dark_text));
                }

                // One captured instant serves both the updated-at text and the due text, so both
                // are relative to the same moment.
                long currentTime = new Date().getTime();
                if (billerAccount.getLastUpdateTimestamp() != null) {
                    CharSequence updatedAtString = DateUtils.getRelativeTimeSpanString(billerAccount.getLastUpdateTimestamp().getTime(), currentTime, 0, 0);
                    updatedAtString = String.format(getContext().getString(R.string.biller_account_details_updated_at), updatedAtString);
                    billUpdatedTimeTextView.setText(updatedAtString);
                }

                // A due date takes precedence over the status message; with neither, the due text
                // view keeps its previous content. A future due date gives text such as "in 2
                // days".
                if (billerAccount.getDueDate() != null) {
                    long dueTime = billerAccount.getDueDate().getTime();
                    String dueTimeString = (String) DateUtils.getRelativeTimeSpanString(dueTime, currentTime, 0, 0);
                    dueTimeString = String.format(getContext().getString(R.string.biller_account_details_due_time), dueTimeString);
                    billDueDateTextView.setText(dueTimeString);
                } else if (billerAccount.getStatusMessage() != null) {
                    billDueDateTextView.setText(billerAccount.getStatusMessage());
                }
                if (billerAccount.getPaymentExecutionTimestamp() != null) {
                    // The pattern gives the abbreviated month and the day of the month in US
                    // English whatever the device locale is.
                    SimpleDateFormat formatter = new SimpleDateFormat("MMM d", Locale.US);
                    billScheduledDateTextView.setText(String.format(getContext().getString(R.string.current_bill_header_payment_sent_on), formatter.format(billerAccount.getPaymentExecutionTimestamp())));
                    billScheduledDateTextView.setVisibility(View.VISIBLE);
                } else {
                    billScheduledDateTextView.setVisibility(View.GONE);
                }


                // The first condition that matches decides the buttons. A scheduled payment shows
                // only the cancel button. If no condition matches, all four buttons keep their
                // previous visibility.
                if (billerAccount.getBillerAccountPaymentStatus() == BillerAccount.PaymentStatus.SCHEDULED) {

                    payNowActionButton.setVisibility(View.GONE);
                    cancelPaymentActionButton.setVisibility(View.VISIBLE);
                    enterLoginInfoActionButton.setVisibility(View.GONE);
                    updateLoginInfoActionButton.setVisibility(View.GONE);

                } else if (billerAccount.getBillerAccountStatus() == NEEDS_ACTION &&
                        billerAccount.getLastScrapeAttemptTimestamp() == null) {

                    // the account status is need action and we don't have any scrape attempt yet,
                    // which means the login needs to be linked
                    payNowActionButton.setVisibility(View.GONE);
                    cancelPaymentActionButton.setVisibility(View.GONE);
                    enterLoginInfoActionButton.setVisibility(View.VISIBLE);
                    updateLoginInfoActionButton.setVisibility(View.GONE);

                } else if ((billerAccount.getBillerAccountStatus() == NEEDS_ACTION &&
                        billerAccount.getLastScrapeAttemptTimestamp() != null) ||
                        billerAccount.getBillerAccountStatus() == SCRAPER_FAILED) {

                    // this means the account needs login info update either because NEEDS_ACTION or SCRAPE_FAILED
                    payNowActionButton.setVisibility(View.GONE);
                    cancelPaymentActionButton.setVisibility(View.GONE);
                    enterLoginInfoActionButton.setVisibility(View.GONE);
                    updateLoginInfoActionButton.setVisibility(View.VISIBLE);

                } else if (billerAccount.getBillerAccountStatus() == SCRAPER_SUCCESSFUL &&
                        billerAccount.getBillerAccountPaymentStatus() ==
                                BillerAccount.PaymentStatus.NO_PAYMENT &&
                        billerAccount.getAccountBalance().doubleValue() > 0) {

                    // Pay now stays hidden once an execution timestamp exists, because the
                    // scheduled-date line above already reports the payment.
                    if (billerAccount.getPaymentExecutionTimestamp() == null) {
                        payNowActionButton.setVisibility(View.VISIBLE);
                    } else {
                        payNowActionButton.setVisibility(View.GONE);
                    }
                    cancelPaymentActionButton.setVisibility(View.GONE);
                    enterLoginInfoActionButton.setVisibility(View.GONE);
                    updateLoginInfoActionButton.setVisibility(View.GONE);

                }
            }
        }

    }

    /**
     * With REUSE, the CurrentBillHeaderView_ override runs this at once on the main thread and
     * posts it there from any other thread, so the dialog is always dismissed on the UI thread.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected void onSuccessfulCancelPaymentAction(ProgressDialog dialogToDismiss) {
        dialogToDismiss.dismiss();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected void onFailedCancelPaymentAction(ProgressDialog dialogToDismiss, ApiError apiError) {
        dialogToDismiss.dismiss();
        // The cast requires the view's context to be an Activity, which is needed to show the
        // alert.
        UIUtils.showErrorAlert((Activity) getContext(), apiError);
    }

    @Click(R.id.bill_payment_cancel_payment_action_button)
    protected void cancelPaymentAction() {
        // The dialog has an empty title and stays up until one of the two callbacks dismisses it.
        // On success only the dialog is dismissed; the buttons are not redrawn here.
        final ProgressDialog progressDialog = ProgressDialog.show(getContext(), "", getContext().getString(R.string.cancelling_payment_progress_dialog_text));
        // The callbacks may arrive off the main thread, so they go through the thread-routed
        // methods instead of touching the dialog directly.
        dataManager.updateBillerAccountPaymentStatus(billerAccount.getId(), true, new RemoteDataManager.RemoteDataHandler<BillerAccount>() {
            @Override
            public void onSuccess(BillerAccount response) {
                onSuccessfulCancelPaymentAction(progressDialog);
            }

            @Override
            public void onFailure(ApiError apiError) {
                onFailedCancelPaymentAction(progressDialog, apiError);
            }
        });
    }

    @Click(R.id.bill_payment_pay_now_action_button)
    protected void payNowAction() {
        updatePaymentStatus();
    }

    /**
     * Any bank account count above zero counts as valid; with none, an error alert is shown and no
     * screen opens. The account id is passed under the key "biller_account_id", and the context
     * must again be an Activity for the alert.
     */
    void updatePaymentStatus() {
        boolean hasAValidBankAccount = false;
        if (dataManager.getBankAccountsCount() > 0) {
            hasAValidBankAccount = true;
        }

        if (hasAValidBankAccount) {
            Intent billPaymentConfirmationIntent = new Intent(getContext(), BillPaymentConfirmationScreen_.class);
            billPaymentConfirmationIntent.putExtra("biller_account_id", billerAccount.getId());
            getContext().startActivity(billPaymentConfirmationIntent);
        } else {
            UIUtils.showErrorAlert((Activity) getContext(),
                    getContext().getString(R.string.billers_home_pay_now_no_bank_error));
        }
    }

}
