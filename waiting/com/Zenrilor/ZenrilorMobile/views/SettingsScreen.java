/*
 * An Android settings screen that routes the user to account, notification, device, subscription
 * and passcode settings, plus two admin-only tools. AndroidAnnotations binds the layout, views,
 * clicks and editor actions through its generated subclass, and onCreate fills the injected
 * fields. setupViews adjusts which controls are visible and how they are labelled, based on
 * feature flags, fingerprint hardware and API level. Most buttons start other activities, and
 * onActivityResult uses the request code to choose between a data refresh and a passcode toast.
 * The admin login path begins on the UI thread, does its work on a background thread and finishes
 * back on the UI thread, with progressDialog shared across all three steps.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.services.SWMessagingServiceHelper;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.utils.PasscodeUtils;
import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.omadahealth.lollipin.lib.managers.LockManager;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.settings_screen_layout)
public class SettingsScreen extends BaseActivity {
    @ViewById
    EditText emailOrIdField;
    @ViewById
    EditText adminUrlTestField;
    @ViewById
    Button settingsDevice;
    @ViewById
    Button settingsNotification;
    @ViewById(R.id.pro_settings_button)
    Button proSettings;

    /**
     * setupViews reads featureAvailability and dataManager, and the click handlers read the other
     * injected fields, so all of them must be filled by the injection in onCreate before use.
     */
    @Inject
    DataManager dataManager;
    @Inject
    Prefs_ prefs;
    @Inject
    FeatureAvailability featureAvailability;
    @Inject
    EventTracking eventTracking;
    @ViewById(R.id.fingerprint_hint_textview)
    TextView fingerprintHintTextView;

    /**
     * Shared by the editor action that shows it, loginAsUser and handleLoginResult. It is set back
     * to null after each dismiss so that a later call does not dismiss the same dialog twice.
     */
    ProgressDialog progressDialog = null;

    /**
     * Request codes tell onActivityResult which activity returned. 224 marks the web-view settings
     * pages, and 225 to 227 mark the set, change and turn-off passcode flows. They are plain
     * instance fields, not constants.
     */
    int SETTINGS_UPDATED_REQUEST_CODE = 224;
    int SETTINGS_SET_PASSCODE_REQUEST_CODE= 225;
    int SETTINGS_CHANGE_PASSCODE_REQUEST_CODE= 226;
    int SETTINGS_TURN_OFF_PASSCODE_REQUEST_CODE= 227;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Injector.get().inject(this);
    }

    @AfterViews
    protected void setupViews() {
        showActionBarBackButton();
        setActionBarTitle(getString(R.string.settings));
        enableNavDrawer(dataManager, true, 1);

        // The admin fields are only ever made visible here. handleLoginResult hides them again
        // after a successful login.
        if (featureAvailability.isSimpleFeatureEnabled("admin")) {
            emailOrIdField.setVisibility(View.VISIBLE);
            adminUrlTestField.setVisibility(View.VISIBLE);
        }

        boolean showProSettings = featureAvailability.isSimpleFeatureEnabled("pro_settings");
        proSettings.setVisibility(showProSettings ? View.VISIBLE : View.GONE);

        // There are three outcomes: no hardware hides the hint; hardware with enrolled
        // fingerprints shows the help text; hardware without enrolled fingerprints shows the setup
        // text.
        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(this);
        if (fingerprintManager.isHardwareDetected()) {
            fingerprintHintTextView.setVisibility(View.VISIBLE);
            if (fingerprintManager.hasEnrolledFingerprints()) {
                fingerprintHintTextView.setText(R.string.pin_code_fingerprint_help_text);
            } else {
                fingerprintHintTextView.setText(R.string.pin_code_fingerprint_setup_text);
            }
        } else {
            fingerprintHintTextView.setVisibility(View.GONE);
        }

        // On API 26 and above, settingsDevice goes through SWMessagingServiceHelper instead of
        // DeviceSettingsActivity, so both button labels change to match. settingsNotification
        // applies the same version check to its title.
        if (Build.VERSION.SDK_INT >= 26) {
            settingsNotification.setText(R.string.email_settings);
            settingsDevice.setText(R.string.device_push_settings);
        }
    }

    @OptionsItem(android.R.id.home)
    protected void home() {
        // The action bar home arrow behaves exactly like the back button.
        onBackPressed();
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from any web-view settings page refreshes data whatever the result code is. The
        // passcode toasts below are shown only for RESULT_OK.
        if (requestCode == SETTINGS_UPDATED_REQUEST_CODE) {
            if (dataManager != null) {
                dataManager.refreshAsync();
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // The toast is posted 100 ms later on a Handler created on the main thread, which is
            // where onActivityResult runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String message = null;

                    if (requestCode == SETTINGS_SET_PASSCODE_REQUEST_CODE) {
                        message = getString(R.string.pin_code_set_successfully);
                    } else if (requestCode == SETTINGS_CHANGE_PASSCODE_REQUEST_CODE) {
                        message = getString(R.string.pin_code_changed_successfully);
                    } else if (requestCode == SETTINGS_TURN_OFF_PASSCODE_REQUEST_CODE) {
                        message = getString(R.string.pin_code_turned_off_successfully);
                    }

                    // An OK result with an unrecognised request code leaves message null, so no
                    // toast appears.
                    if (!TextUtils.isEmpty(message)) {
                        Toast.makeText(SettingsScreen.this, message, Toast.LENGTH_LONG).show();
                    }
                }
            }, 100);
        }
    }

    /**
     * Opens a relative path such as edit_user/42 with is_oauth_signed set. It is started for
     * result with code 224, so coming back triggers dataManager.refreshAsync.
     */
    private void showWebViewForOauthSignedURL(String title, String urlPath) {
        Intent intent = new Intent(this, WebViewScreen_.class);
        intent.putExtra("fromScreen", 3);
        intent.putExtra("title", title);
        intent.putExtra("url", urlPath);
        intent.putExtra("is_oauth_signed", true);
        startActivityForResult(intent, SETTINGS_UPDATED_REQUEST_CODE);
    }

    @Click(R.id.pro_settings_button)
    protected void showProSettings() {
        eventTracking.logEvent("NAV: pro settings opened");

        // This uses plain startActivity, so returning from the subscriptions page causes no
        // refresh and no toast.
        Intent intent = new Intent(this, WebViewScreen_.class);
        intent.putExtra("url", "subscriptions");
        intent.putExtra("is_oauth_signed", true);
        intent.putExtra("is_full_screen", false);
        startActivity(intent);
    }

    @Click
    protected void settingsAccount() {
        eventTracking.logEvent("NAV: account settings opened");

        String title = getString(R.string.account_settings);
        // This needs a current user. A person id of 42 produces the path edit_user/42.
        String url = "edit_user/" + dataManager.getCurrentUser().getPersonId();
        showWebViewForOauthSignedURL(title, url);
    }

    @Click
    protected void settingsNotification() {
        eventTracking.logEvent("NAV: notification settings opened");

        String title = getString(R.string.notification_settings);
        // The title follows the same API 26 relabelling that setupViews applies to this button.
        if (Build.VERSION.SDK_INT >= 26) {
            title = getString(R.string.email_settings);
        }
        String url = "edit_notifications/" + dataManager.getCurrentUser().getPersonId();
        showWebViewForOauthSignedURL(title, url);
    }

    @Click
    protected void settingsDevice() {
        eventTracking.logEvent("NAV: device settings opened");
        if (Build.VERSION.SDK_INT >= 26) {
            SWMessagingServiceHelper messagingHelper =
                    new SWMessagingServiceHelper(SettingsScreen.this);
            // A null argument is passed to the helper, which opens the notification settings
            // screen.
            messagingHelper.openNotificationSettingsScreen(null);
        } else {
            Intent intent = new Intent(this, DeviceSettingsActivity.class);
            startActivity(intent);
        }

    }

    @Click
    protected void enablePasscode() {
        // If a passcode already exists, the user picks change, turn off or timeout from a list.
        // Otherwise the user goes straight to setting a new one.
        boolean isPasscodeSet = LockManager.getInstance().getAppLock().isPasscodeSet();
        if (isPasscodeSet) {
            final CharSequence[] items = new CharSequence[] {
                    getString(R.string.change_passcode), getString(R.string.turn_off_passcode),
                    getString(R.string.pin_code_select_timeout)
            };
            AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(this);
            builder.setTitle(R.string.what_would_you_like_to_do)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The 'which' argument contains the index position
                            // of the selected item
                            switch (which) {
                                case 0:
                                    // Request to change passcode - show change passcode screen
                                    startActivityForResult(
                                            PasscodeActivity.updatePasscodeIntent(SettingsScreen.this),
                                            SETTINGS_CHANGE_PASSCODE_REQUEST_CODE);
                                    break;
                                case 2:
                                    // Request to change passcode timeout
                                    showChangePasscodeTimeoutAlert();
                                    break;
                                // Index 1, and any index other than 0 or 2, turns the passcode
                                // off.
                                case 1:
                                default:
                                    // Request to turn passcode off
                                    startActivityForResult(
                                            PasscodeActivity.disablePasscodeIntent(SettingsScreen.this),
                                            SETTINGS_TURN_OFF_PASSCODE_REQUEST_CODE);
                                    break;
                            }
                        }
                    });
            AlertDialogWrapper usersAlert = builder.create();
            usersAlert.show();
        } else {
            // Set new pass code
            Intent intent = PasscodeActivity.updatePasscodeIntent(this);
            // The same intent as the change flow is used here, but the different request code
            // makes onActivityResult show the "set" toast instead of the "changed" one.
            startActivityForResult(intent, SETTINGS_SET_PASSCODE_REQUEST_CODE);
        }
    }

    private void showChangePasscodeTimeoutAlert() {
        // The stored milliseconds are mapped to a list index. For example, 120000 preselects index
        // 1. Any value other than the three options leaves -1, so nothing is preselected.
        int timeout = PasscodeUtils.getPasscodeTimeout(prefs);
        int selectedIndex = -1;
        if (timeout == 5000) {
            selectedIndex = 0;
        } else if (timeout == 120000) {
            selectedIndex = 1;
        } else if (timeout == 300000) {
            selectedIndex = 2;
        }
        CharSequence[] items = new CharSequence[] {
                getString(R.string.pin_code_change_timeout_option_5secs),
                getString(R.string.pin_code_change_timeout_option_2mins),
                getString(R.string.pin_code_change_timeout_option_5mins)
        };
        new MaterialDialog.Builder(this)
                .title(R.string.pin_code_change_timeout_alert_title)
                .items(items)
                .itemsCallbackSingleChoice(selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        int timeout;
                        switch(which) {
                            case 0:
                                // 5 secs option
                                timeout = 5000;
                                break;
                            case 1:
                                // 2 minutes option
                                timeout = 120000;
                                break;
                            case 2:
                                // 5 minutes option
                                timeout = 300000;
                                break;
                            // The default cannot come from the three listed items. It falls back
                            // to the two-minute timeout.
                            default:
                                // 2 minutes is default timeout
                                timeout = 120000;
                                break;
                        }
                        PasscodeUtils.setPasscodeTimeout(prefs, timeout);
                        return true;
                    }
                })
                .positiveText(R.string.select)
                .show();
    }

    @EditorAction
    protected void emailOrIdField(TextView view, int actionId, KeyEvent event) {
        // A hardware Enter key arrives as IME_NULL for both key down and key up. Acting only on
        // ACTION_DOWN starts a single login instead of two. Done and Next from the soft keyboard
        // arrive without needing that check.
        if (actionId == EditorInfo.IME_NULL && event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            progressDialog = ProgressDialog.show(this, "", getString(R.string.logging_in));
            loginAsUser(view.getText());

        } else if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
            progressDialog = ProgressDialog.show(this, "", getString(R.string.logging_in));
            loginAsUser(view.getText());
        }
    }

    /**
     * Runs off the UI thread because getAdminAccessAsUser blocks. Null text closes the progress
     * dialog and returns without contacting the data manager.
     */
    @Background
    protected void loginAsUser(CharSequence charSequence) {
        if (charSequence == null) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            return;
        }
        boolean result = dataManager.getAdminAccessAsUser(charSequence.toString());
        // The boolean result is handed to handleLoginResult, which AndroidAnnotations runs on the
        // UI thread.
        handleLoginResult(result);
    }

    @UiThread
    protected void handleLoginResult(boolean result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // On failure, an error alert is shown and the admin fields stay visible for another try.
        // On success, both fields are hidden.
        if (!result) {
            UIUtils.showErrorAlert(this);
        } else {
            emailOrIdField.setVisibility(View.GONE);
            adminUrlTestField.setVisibility(View.GONE);
        }
    }

    @EditorAction
    protected void adminUrlTestField(TextView view, int actionId, KeyEvent event) {
        // Uses the same key filter as emailOrIdField, so one press opens one page. The typed text
        // is passed unchanged as the url path.
        if ((actionId == EditorInfo.IME_NULL && event != null && event.getAction() == KeyEvent.ACTION_DOWN) ||
                (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT)) {
            Intent intent = new Intent(this, WebViewScreen_.class);
            intent.putExtra("url", view.getText().toString());
            intent.putExtra("is_oauth_signed", true);
            intent.putExtra("is_full_screen", false);
            startActivity(intent);
            // Replaces the default activity transition with a fade in and fade out.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
