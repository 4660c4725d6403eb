/*
 * Collects a five-character zip code during billers onboarding, stores it in preferences, then
 * opens the multi-picker for billers. A proceed tap that passes the length check saves the code
 * and shows a loading dialog for half a second before starting the picker for a result. An OK
 * result from the picker is passed back to the caller and closes this screen. onDestroy clears any
 * pending delayed launch and any still-visible dialog so neither outlives the activity.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.EditText;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.onboarding_zipcode_screen_layout)
public class OnboardingZipcodeScreen extends BaseActivity {

    @ViewById(R.id.onboarding_zipcode_imageview)
    protected SimpleDraweeView imageView;

    @ViewById(R.id.onboarding_zipcode_edittext)
    protected EditText zipcodeEditText;

    @Bean
    DataManager dataManager;

    @Pref
    Prefs_ prefs;

    /**
     * Created on the thread that builds the activity, so its posts run on the UI thread.
     */
    private final Handler handler = new Handler();

    /**
     * Kept so onDestroy can dismiss the dialog if the activity goes away during the delay.
     */
    private ProgressDialog loadingDialog;

    @OptionsItem(android.R.id.home)
    protected void home() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventTracking.logFlurryEvent("Billers onboarding - user pressed back from zip code screen");
    }

    @AfterViews
    protected void setupViews() {
        showActionBarBackButton();
        setActionBarTitle(getString(R.string.onboarding_zipcode_screen_title));
        EventTracking.logFlurryEvent("Billers onboarding - zip code screen was shown");
        Drawable drawable = new IconicsDrawable(this)
                .icon(GoogleMaterial.Icon.gmd_location_on)
                .color(ContextCompat.getColor(this, R.color.main_green))
                .sizeDp(100);
        imageView.setImageDrawable(drawable);
        // Opens the keyboard on the zip field so the user can type at once.
        UIUtils.showKeyboard(zipcodeEditText, this);
    }

    @Click(R.id.onboarding_proceed_button)
    protected void onProceed() {
        String zipcode = zipcodeEditText.getText().toString();
        // Only the length is checked here. Example: "1234" or "123456" shows the error alert and
        // nothing is saved, while "12345" continues.
        if (TextUtils.isEmpty(zipcode) || zipcode.length() != 5) {
            UIUtils.showErrorAlert(this, getString(R.string.onboarding_zipcode_validation_error));
        } else {
            EventTracking.logFlurryEvent("Billers onboarding - user pressed submit on zip code screen");
            // apply writes asynchronously, so the code is saved without blocking the UI thread
            // before the picker opens.
            prefs.edit().billersZipCode().put(zipcode).apply();
            final ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.loading));
            loadingDialog = progressDialog;
            // Held by the activity and posts to the UI thread's looper; pending posts are removed in onDestroy.
            // Keeps the loading dialog up for a fixed 500 ms before the picker opens.
            handler.postDelayed(new Runnable() {
                public void run() {
                    progressDialog.dismiss();
                    Intent billersMultiPickerIntent = new Intent(OnboardingZipcodeScreen.this, PaymentsCompanyMultiPickerScreen_.class);
                    // Opens the picker for billers rather than banks.
                    billersMultiPickerIntent.putExtra("is_bank", false);
                    startActivityForResult(billersMultiPickerIntent, 0);
                }
            }, 500);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super so that a picker launch still waiting in the queue is cancelled and
        // cannot start from a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
