/*
 * Explains the billers program and starts onboarding when the user taps get started. That tap
 * shows a loading dialog and asks DataManager to accept the terms. The callback hides the dialog
 * and opens the zip code screen if the user already has bank accounts, or a bank picker if not.
 * Both next screens are started for a result, and an OK result is passed back and closes this
 * screen so the whole chain unwinds. Each step logs a tracking event.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.ApiError;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.UserBillerData;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils;
import com.Zenrilor.ZenrilorMobile.web.RemoteDataManager;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.billers_onboarding_screen_layout)
public class BillersOnboardingScreen extends BaseActivity {

    @ViewById(R.id.onboarding_description_imageview)
    protected SimpleDraweeView imageView;

    @ViewById(R.id.onboarding_description_what_textview)
    protected TextView whatTextView;

    @ViewById(R.id.onboarding_disclaimer_textview)
    protected TextView disclaimerTextView;

    @Bean
    DataManager dataManager;

    /**
     * True when the screen is opened from the navigation drawer; it is saved in instance state so
     * the drawer setup survives recreation.
     */
    @InstanceState
    @Extra("from_drawer")
    boolean fromDrawer;

    @OptionsItem(android.R.id.home)
    protected void home() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logged after super, so it is recorded even though the activity is already finishing.
        EventTracking.logFlurryEvent("Billers onboarding - back button pressed from program explainer");
    }

    @AfterViews
    protected void setupViews() {
        EventTracking.logFlurryEvent("Billers onboarding - program explainer shown");
        showActionBarBackButton();
        if (fromDrawer) {
            // Only screens reached from the drawer get the drawer; 3 is passed through as given.
            enableNavDrawer(dataManager, true, 3);
        }
        setActionBarTitle(getString(R.string.onboarding_action_bar_title));
        imageView.setImageURI(ImageUtils.getDrawableUri(R.drawable.onboarding_overview));
        UIUtils.setTextViewHTML(whatTextView, getString(R.string.onboarding_description_what), this);
        UIUtils.setTextViewHTML(disclaimerTextView, getString(R.string.onboarding_disclaimer), this);
        // Starts a refresh of the full biller list while the user reads, ahead of the picker
        // screens that follow.
        dataManager.refreshBillersAll();
    }

    @Click(R.id.onboarding_get_started_button)
    protected void getStartedAction() {
        EventTracking.logFlurryEvent("Billers onboarding - get started tapped on program explainer");
        // The dialog is handed to whichever callback runs, and that callback must dismiss it; the
        // dialog has no cancel path of its own.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "", "Loading…");
        dataManager.acceptTos(new RemoteDataManager.RemoteDataHandler<UserBillerData>() {
            @Override
            public void onSuccess(UserBillerData response) {
                onSuccessfulAcceptTos(progressDialog);
            }

            @Override
            public void onFailure(ApiError apiError) {
                onFailedAcceptTos(progressDialog, apiError);
            }
        });
    }

    /**
     * REUSE runs this directly on the UI thread and posts it there when the callback arrives on
     * another thread, because dismissing dialogs and starting activities need the UI thread.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected void onSuccessfulAcceptTos(final ProgressDialog dialogToDimiss) {
        dialogToDimiss.dismiss();
        // A user with at least one bank account goes straight to entering a zip code; a user with
        // none gets the picker in bank mode to add one first.
        if (dataManager.getBankAccountsCount() > 0) {
            Intent onboardingZipcodeIntent = new Intent(BillersOnboardingScreen.this, OnboardingZipcodeScreen_.class);
            startActivityForResult(onboardingZipcodeIntent, 0);
        } else {
            Intent paymentsCompanyPrettyPickerIntent = new Intent(BillersOnboardingScreen.this, PaymentsCompanyPrettyPickerScreen_.class);
            paymentsCompanyPrettyPickerIntent.putExtra("is_bank", true);
            startActivityForResult(paymentsCompanyPrettyPickerIntent, 0);
        }
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected void onFailedAcceptTos(final ProgressDialog dialogToDimiss, ApiError apiError) {
        dialogToDimiss.dismiss();
        UIUtils.showErrorAlert(this, apiError);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK leaves this screen open so the user can try again.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
