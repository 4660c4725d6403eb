/*
 * Asks the user to confirm paying a biller account's balance. It shows the biller logo, a sentence
 * with the amount enlarged and coloured, who the bill is split with, and which bank account pays.
 * `refreshView` reloads the account and bank data from `DataManager` and then `configureView`
 * redraws everything. The same reload runs whenever `DataManager` reports that billers changed,
 * through a listener registered in `setupViews` and removed in `onDestroy`. The send button posts
 * the payment-status update and finishes the screen on success.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.ApiError;
import com.Zenrilor.ZenrilorMobile.data.BankAccount;
import com.Zenrilor.ZenrilorMobile.data.BillerAccount;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Group;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.Zenrilor.ZenrilorMobile.data.SplitData;
import com.Zenrilor.ZenrilorMobile.delegates.OnBillersChangedListener;
import com.Zenrilor.ZenrilorMobile.web.RemoteDataManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.bill_payment_confirmation_screen_layout)
public class BillPaymentConfirmationScreen extends BaseActivity {
    /**
     * Every refresh looks up the account by this id, and the payment request sends it to the
     * server.
     */
    @Extra("biller_account_id")
    @InstanceState
    protected long billerAccountId;

    @ViewById(R.id.send_payment_action_button)
    protected Button sendPaymentButton;

    @ViewById(R.id.bill_payment_confirmation_textview)
    protected TextView billPaymentConfirmationTextView;

    @ViewById(R.id.split_entity_imageview)
    protected SimpleDraweeView splitEntityImageView;

    @ViewById(R.id.split_entity_description_textview)
    protected TextView splitEntityDescriptionTextView;

    @ViewById(R.id.logo_imageview)
    protected SimpleDraweeView billerLogoImageView;

    @ViewById(R.id.split_details_confirmation_view)
    protected View splitDetailsConfirmationView;

    @ViewById(R.id.payment_description_subtextview)
    protected TextView paymentDescriptionSubTextView;

    @Bean
    DataManager dataManager;

    /**
     * Reloaded on each refresh. `configureView` dereferences it without checks, so the id must
     * resolve to a known account.
     */
    protected BillerAccount billerAccount;
    /**
     * Assigned only when the bank-account list is non-empty, so an empty or null list leaves the
     * earlier value in place.
     */
    protected BankAccount bankAccount;

    /**
     * Kept in a field so the same instance can be unregistered in `onDestroy`.
     */
    private OnBillersChangedListener listener = null;

    @OptionsItem(android.R.id.home)
    protected void home() {
        onBackPressed();
    }

    /**
     * Closes the screen without setting a result code.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected void onSuccessfulPaymentAction() {
        finish();
    }

    /**
     * The screen stays open after the alert, so the user can press send again.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected void onFailedPaymentAction(final ApiError apiError) {
        UIUtils.showErrorAlert(BillPaymentConfirmationScreen.this, apiError);
    }

    @AfterViews
    protected void setupViews() {
        showActionBarBackButton();
        setActionBarTitle(getString(R.string.payment_confirmation_screen_title));
        // Draws the screen once before the changed-listener is registered.
        refreshView();

        sendPaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed in both callbacks before control passes to the UI-thread
                // handlers.
                final ProgressDialog progressDialog = ProgressDialog.show(BillPaymentConfirmationScreen.this, "", getString(R.string.sending_payment_progress_dialog_text));
                dataManager.updateBillerAccountPaymentStatus(billerAccountId, false, new RemoteDataManager.RemoteDataHandler<BillerAccount>() {
                    @Override
                    public void onSuccess(BillerAccount billerAccount) {
                        progressDialog.dismiss();
                        onSuccessfulPaymentAction();
                    }

                    @Override
                    public void onFailure(final ApiError apiError) {
                        progressDialog.dismiss();
                        onFailedPaymentAction(apiError);
                    }
                });
            }
        });

        splitDetailsConfirmationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent openSplitSettingsIntent = new Intent(BillPaymentConfirmationScreen.this, SplitSettingsScreen_.class);
                // Uses the id of the account loaded by the last refresh.
                openSplitSettingsIntent.putExtra("biller_account_id", billerAccount.getId());
                startActivity(openSplitSettingsIntent);
            }
        });

        // Notifications may arrive from any thread. `refreshView` is `@UiThread` with `REUSE`, so
        // its view updates always run on the UI thread.
        listener = new OnBillersChangedListener() {
            @Override
            public void onBillersUpdated() {
                refreshView();
            }
        };
        dataManager.addBillersChangedListener(listener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener so a destroyed screen is no longer refreshed.
        dataManager.removeBillersChangedListener(listener);
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected void refreshView() {
        // Both values are re-read on every refresh, so the screen always reflects the current
        // `DataManager` state.
        billerAccount = dataManager.getBillerAccountForId(billerAccountId);
        final List<BankAccount> bankAccounts = dataManager.getBankAccounts();

        if (bankAccounts != null && bankAccounts.size() > 0) {
            // The first bank account is taken as the paying account.
            bankAccount = bankAccounts.get(0);
        }

        configureView();
    }

    public void configureView() {
        billerLogoImageView.setImageURI(billerAccount.getBiller().getLogoUri());
        final String amount = UIUtils.balanceString(billerAccount.getAccountBalance(), billerAccount.getBalanceCurrencyCode(), false);
        final String billPaymentConfirmationString = String.format(getString(R.string.bill_payment_confirmation), amount, billerAccount.getBiller().getName());
        final Spannable spannable = new SpannableString(billPaymentConfirmationString);
        // Finds the amount inside the formatted sentence so only that text is styled. For example,
        // an amount six characters long starting at index 10 gets spans covering 10 to 16.
        final int index = billPaymentConfirmationString.indexOf(amount);
        // add colour and text size to the spannable
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.main_red)), index, amount.length() + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Doubles the size of the amount, on top of the colour set just above.
        spannable.setSpan(new RelativeSizeSpan(2f), index, amount.length() + index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // set spannable text for text view
        billPaymentConfirmationTextView.setText(spannable);

        // Three cases follow: a group split, a split with named friends, or nobody. No split data
        // at all is treated like nobody.
        final SplitData splitData = billerAccount.getSplitData();

        String splitDescriptionString;

        if (splitData != null) {
            // A group id takes precedence over any user ids.
            if (splitData.getGroupId() != null) {
                final Group group = dataManager.getGroupForLocalId(splitData.getGroupId());
                splitEntityImageView.setImageURI(group.getImageUri());
                splitDescriptionString = String.format(getString(R.string.bill_split_details_description_group), group.getName());
            } else if (splitData.getUserIds() != null && splitData.getUserIds().size() > 0) {
                // Looks up the friends by their user ids. Their names are joined with ", ", so two
                // friends read as "first, second".
                final List<Person> friends = dataManager.getFriendsWithIds(splitData.getUserIds());
                final List<String> friendNames = new ArrayList<String>(friends.size());

                for (Person p : friends) {
                    friendNames.add(p.getFirstNameAndLastInitial());
                }

                splitDescriptionString = String.format(getString(R.string.bill_split_details_description_friends), TextUtils.join(", ", friendNames));

                Drawable drawable = new IconicsDrawable(this)
                    .icon(FontAwesome.Icon.faw_users)
                    .color(ContextCompat.getColor(this, R.color.medium_text))
                    .sizeDp(32);
                splitEntityImageView.setImageDrawable(drawable);
                // `setPadding` takes pixels, so the icon is inset by 8 px on every side.
                int padding = 8;
                splitEntityImageView.setPadding(padding, padding, padding, padding);
            } else {
                // Split data with no group and no users reads the same as having no split data.
                splitDescriptionString = getString(R.string.bill_split_details_description_nobody);

                Drawable drawable = new IconicsDrawable(this)
                    .icon(FontAwesome.Icon.faw_times)
                    .color(ContextCompat.getColor(this, R.color.medium_text))
                    .sizeDp(32);
                splitEntityImageView.setImageDrawable(drawable);
                int padding = 8;
                splitEntityImageView.setPadding(padding, padding, padding, padding);
            }
        } else {
            splitDescriptionString = getString(R.string.bill_split_details_description_nobody);

            Drawable drawable = new IconicsDrawable(this)
                .icon(FontAwesome.Icon.faw_times)
                .color(ContextCompat.getColor(this, R.color.medium_text))
                .sizeDp(32);
            splitEntityImageView.setImageDrawable(drawable);
            int padding = 8;
            splitEntityImageView.setPadding(padding, padding, padding, padding);
        }

        splitEntityDescriptionTextView.setText(splitDescriptionString);

        String paymentDescriptionSubtextString;

        // Sending is enabled only when a bank account exists. The remaining format arguments are
        // literal strings.
        if (bankAccount != null) {
            paymentDescriptionSubtextString = String.format(getString(R.string.bill_payment_description_subtext), bankAccount.getName(), "later today", billerAccount.getBiller().getName(), "?");
            sendPaymentButton.setEnabled(true);
        } else {
            paymentDescriptionSubtextString = getString(R.string.bill_payment_description_subtext_no_bank_connected);
            sendPaymentButton.setEnabled(false);
        }

        paymentDescriptionSubTextView.setText(paymentDescriptionSubtextString);
    }
}
