/*
 * Drives the logged-out entry screen: a welcome view that switches to either an email/password
 * login form or a signup form, with back returning to the welcome view. AndroidAnnotations wires
 * clicks, view setup and activity results, and the shared state field decides which fields
 * doneButton validates and which ones runLogin reads. Submitting shows the shared progressDialog,
 * runLogin calls dataManager on a background thread, and handleLoginResult returns to the UI
 * thread to dismiss the dialog and either open the tabbed home screen or show an error. An
 * invite-code login run by dataManager reports through the ILoginCodeCallback methods and joins
 * the same result path. Signup also collects an optional avatar, a phone number with a picked
 * country, and a currency first guessed from the locale.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.CountryPickerButton;
import com.Zenrilor.ZenrilorMobile.data.Country;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.delegates.ILoginCodeCallback;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils;
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil;
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils;
import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.io.IOException;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The generated subclass inflates the layout and injects every view, then runs each AfterViews
 * method. Activity results are routed to the OnActivityResult methods by request code:
 * SELECT_CURRENCY for currencies, 150 for countries and 3789 for Google sign-in.
 */
@EActivity(R.layout.loggedout_screen_phone_code_layout)
public class LoggedOutHomeScreen extends BaseActivity implements ILoginCodeCallback, AvatarImageHelperFragment.AvatarImageHandler, GoogleSignInHelper.LoginCallback {

    /**
     * The three screens the activity can show. Welcome shows welcomeLayout only; Login and SignUp
     * show signupLoginLayout with loginLayout or signupLayout inside it.
     */
    protected enum AuthState {
        AuthStateWelcome,
        AuthStateLogin,
        AuthStateSignUp
    }

    @Inject
    protected StyleUtils style;

    @Inject
    protected EventTracking eventTracking;

    @Inject
    protected DataManager dataManager;

    @Inject
    protected PhoneUtil phoneUtil;

    /**
     * Shared by loginStarted and both submit paths in doneButton; handleLoginResult dismisses it
     * and sets it back to null, so at most one tracked dialog is open at a time.
     */
    ProgressDialog progressDialog = null;
    ProgressDialog stupidGoogleProgressDialog = null;

    @ViewById
    protected SimpleDraweeView avatarView;

    @ViewById
    protected LinearLayout welcomeLayout, loginLayout, signupLayout;

    @ViewById
    protected RelativeLayout rootLayout;

    @ViewById
    protected Button signupButton;

    @ViewById
    protected Button backButton, doneButton, miscButton, currencyButton;

    @ViewById
    protected EditText emailField, emailField2, nameField, phoneField;

    @ViewById
    protected LinearLayout phoneFields;

    @ViewById
    protected ImageView splashLogo;

    @ViewById
    protected FrameLayout avatarImageHelperFrame;

    protected AvatarImageHelperFragment avatarImageHelperFragment;

    @FragmentById
    protected GoogleSignInHelper googleSignInHelper;

    @ViewById
    protected ScrollView signupLoginLayout;

    @ViewById
    TextView gdprFooter;

    @ViewById(R.id.country_picker_button)
    CountryPickerButton countryPickerButton;

    @ViewById(R.id.password_field_signin)
    protected EditText passwordFieldSignin;

    @ViewById(R.id.show_password_button_signin)
    protected Button showPasswordButtonSignin;

    @ViewById(R.id.password_field_signup)
    protected EditText passwordFieldSignup;

    @ViewById(R.id.show_password_button_signup)
    protected Button showPasswordButtonSignup;

    @ViewById(R.id.password_containerview_signup)
    protected View passwordContainerViewSignup;

    /**
     * Created on the UI thread, so the runnables posted to it by the name watcher and the focus
     * listener touch views on that thread.
     */
    Handler handler = new Handler();

    /**
     * Saved and restored with the instance state. doneButton, runLogin, miscButton and
     * onBackPressed all branch on it, so it must change together with the layout visibility.
     */
    @InstanceState
    protected AuthState state;

    /**
     * These flags track the two show-password toggles. They are not part of the instance state, so
     * after recreation they start as hidden again.
     */
    private boolean isSigninPasswordVisible = false;
    private boolean isSignupPasswordVisible = false;

    /**
     * pictureAdded and imageUri are set together by handleImageUri and survive recreation, which
     * lets setImageResources show the chosen avatar again and lets doneButton decode it at signup.
     */
    @InstanceState
    protected boolean pictureAdded = false;

    @InstanceState
    protected Uri imageUri = null;

    /**
     * Request code for the currency list screen; currencyResult is bound to the same value.
     */
    private static final int SELECT_CURRENCY = 102;

    /**
     * Stays null until setImageResources fills it with a guess. A restored value is kept instead
     * of being guessed again, so a user's pick survives rotation.
     */
    @InstanceState
    protected String currencyCode = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before any AfterViews method runs, because those methods use
        // dataManager, style and phoneUtil.
        Injector.get().inject(this);
        this.state = AuthState.AuthStateWelcome;

        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }

        // The helper fragment is looked up by tag before it is created, so that a recreated
        // activity reuses the instance the fragment manager restored and does not add a second
        // one.
        avatarImageHelperFragment = (AvatarImageHelperFragment) getSupportFragmentManager().findFragmentByTag("avatarImageHelperFragment");
        if (avatarImageHelperFragment == null) {
            avatarImageHelperFragment = new AvatarImageHelperFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, avatarImageHelperFragment, "avatarImageHelperFragment").commit();
        }
    }

    @AfterViews
    protected void checkInviteCodeLoginStatus() {
        // Registering as the callback lets dataManager report an invite-code login that is already
        // running. If one is in progress, the loading dialog is shown at once, and loginFinished
        // later closes it through handleLoginResult.
        dataManager.setLoginCodeCallback(this);
        if (dataManager.isHandlingInviteCode()) {
            loginStarted();
        }
    }

    @Override
    public void loginFinished(boolean success) {
        // Closes the timed tracking event for the referral login whatever the outcome.
        eventTracking.endTimedEvent("referral_login_started");

        // Both outcomes go on to handleLoginResult, which dismisses the dialog and then opens the
        // home screen or shows an error.
        handleLoginResult(success);
    }
    @Override
    public void loginStarted() {
        eventTracking.logEventForPreloadTest("referrer_login_ui", new HashMap<>(), "b");
        // Assigns the shared progressDialog, so handleLoginResult can dismiss it when
        // loginFinished arrives.
        progressDialog = ProgressDialog.show(this, "", getString(R.string.loading));
    }

    @Override
    public void onBackPressed() {
        UIUtils.hideKeyboard(this);
        // On the welcome screen the normal back behaviour applies and leaves the activity; from
        // login or signup, back only hides the forms and shows the welcome view again.
        switch (state) {
            case AuthStateWelcome:
                super.onBackPressed();
                break;
            default:
                this.state = AuthState.AuthStateWelcome;
                this.signupLoginLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.GONE);
                signupLayout.setVisibility(View.GONE);
                welcomeLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a locale from the device language and a region. The region is the device country if
     * it is set, otherwise the region guessed from the phone state, and only if that guess is an
     * ISO country code; otherwise it is US. For example, language fr with no country and a guessed
     * CA gives fr_CA. A null or unknown guess matches no ISO code and so becomes US.
     */
    private Locale getUsefulLocale() {
        try {
            String language = "en";
            String region = null;

            Locale defaultLocale = Locale.getDefault();
            if (defaultLocale != null) {
                language = defaultLocale.getLanguage();

                if (!TextUtils.isEmpty(defaultLocale.getCountry())) {
                    region = defaultLocale.getCountry();
                }
            }

            if (region == null) {
                region = this.phoneUtil.guessRegionCodeFromPhoneState();

                boolean isValidRegion = false;
                // Linear scan of the ISO two-letter country codes; a match marks the guessed
                // region as usable for the Locale.
                for (String country : Locale.getISOCountries()) {
                    if (country.equals(region)) {
                        isValidRegion = true;
                        break;
                    }
                }

                if (!isValidRegion) {
                    // last resort
                    region = "US";
                }
            }

            return new Locale(language, region);
        } catch (Throwable e) {
            Crashlytics.logException(e);

            // all else failed, fall back to US english
            return Locale.US;
        }
    }

    /**
     * Returns the currency code of the guessed locale only when dataManager also lists that code,
     * and USD otherwise. For example, a de_DE locale gives EUR if EUR is among dataManager's
     * currencies; Currency.getInstance throws IllegalArgumentException for a region it does not
     * support, which is logged and also ends in USD.
     */
    private String guessCurrency() {
        Locale fallbackLocale = this.getUsefulLocale();

        // try to derive currency from locale...
        try {
            Currency defaultCurrency = Currency.getInstance(fallbackLocale);

            String currencyCode = defaultCurrency.getCurrencyCode();
            for (com.Zenrilor.ZenrilorMobile.data.Currency currency : this.dataManager.getCurrencies()) {
                if (currency.getCode().equals(currencyCode)) {
                    return currencyCode;
                }
            }
        }
        catch (IllegalArgumentException e) {
            Crashlytics.logException(e);
        }

        return "USD";
    }

    @AfterViews
    protected void setImageResources() {
        this.splashLogo.setImageBitmap(ImageUtils.fetchRawBitmap(R.drawable.loggedout_sw_logo, this));

        // try to depict this locale's currency...
        if (currencyCode == null) {
            currencyCode = this.guessCurrency();
        }
        // Called even when the code was restored, because the button text must be rebuilt for the
        // new views.
        this.updateCurrencyCodeAndRedisplay(this.currencyCode);

        // The country picker starts on the region guessed from the phone state and falls back to
        // the US entry when no Country matches that code.
        Country country = PhoneUtil.getCountryForRegionCode(this.phoneUtil.guessRegionCodeFromPhoneState());
        if (country == null) {
            country = PhoneUtil.getCountryForRegionCode("US");
        }
        this.countryPickerButton.setCountry(country);

        if (pictureAdded && imageUri != null) {
            this.avatarView.setImageURI(imageUri);
        }
    }

    @AfterViews
    protected void loadGdprFooter() {
        // Each footer part is a clickable span. Terms and privacy open the web view screen with
        // their page, and contact us starts the support screen through UIUtils.
        Spanned terms = style.builder(R.string.terms).clickable(R.color.medium_text, new Runnable() {
            @Override
            public void run() {
                LoggedOutHomeScreen.this.startActivity(new Intent(LoggedOutHomeScreen.this, WebViewScreen_.class)
                        .putExtra("url", "https://secure.app.example/terms"));
            }
        }).commit();
        Spanned privacy = style.builder(R.string.privacy).clickable(R.color.medium_text, new Runnable() {
            @Override
            public void run() {
                LoggedOutHomeScreen.this.startActivity(new Intent(LoggedOutHomeScreen.this, WebViewScreen_.class)
                        .putExtra("url", "https://secure.app.example/privacy"));
            }
        }).commit();
        Spanned contactUs = style.builder(R.string.contact_us).clickable(R.color.medium_text, new Runnable() {
            @Override
            public void run() {
                UIUtils.safeLaunchUserVoice(LoggedOutHomeScreen.this, null);
            }
        }).commit();

        this.gdprFooter.setText(style.concat(terms, " | ", privacy, " | ", contactUs));
        // LinkMovementMethod is what sends taps to the clickable spans; without it the footer text
        // would show but not respond.
        this.gdprFooter.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @AfterViews
    protected void setButtonData() {
        // listen for 'done' button
        TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // A hardware Enter arrives as IME_NULL with a key event for both press and
                // release, so only the ACTION_DOWN event submits, once per press. Soft keyboard
                // Done and Next also submit. Returning true consumes every action, so Next submits
                // the form instead of moving focus.
                if (actionId == EditorInfo.IME_NULL && event != null
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    LoggedOutHomeScreen.this.doneButton();
                } else if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT) {
                    LoggedOutHomeScreen.this.doneButton();
                }

                return true;
            }
        };
        // Only the sign-in password and the phone field submit on the keyboard action; the phone
        // field is the last field of the signup form.
        passwordFieldSignin.setOnEditorActionListener(onEditorActionListener);
        showPasswordButtonSignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSigninPasswordVisible = !isSigninPasswordVisible;
                togglePasswordVisibility(passwordFieldSignin, showPasswordButtonSignin, isSigninPasswordVisible);
            }
        });

        showPasswordButtonSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSignupPasswordVisible = !isSignupPasswordVisible;
                togglePasswordVisibility(passwordFieldSignup, showPasswordButtonSignup, isSignupPasswordVisible);
            }
        });

        phoneField.setOnEditorActionListener(onEditorActionListener);

        // reveal the remaining signup fields once a name is being typed
        TextWatcher textWatcher = new TextWatcher() {
            // Makes the delayed reveal happen once per watcher. Clearing the name afterwards does
            // not hide the fields again.
            private boolean madeVisible = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0 && !this.madeVisible) {
                    this.madeVisible = true;
                    // The extra signup fields (avatar, second email, password, phone and currency)
                    // appear one second after the first character typed into the name field.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LoggedOutHomeScreen.this.avatarImageHelperFrame.setVisibility(View.VISIBLE);
                            LoggedOutHomeScreen.this.emailField2.setVisibility(View.VISIBLE);
                            LoggedOutHomeScreen.this.passwordContainerViewSignup.setVisibility(View.VISIBLE);
                            LoggedOutHomeScreen.this.phoneFields.setVisibility(View.VISIBLE);
                            LoggedOutHomeScreen.this.currencyButton.setVisibility(View.VISIBLE);
                        }
                    }, 1000);
                }
            }
        };

        nameField.addTextChangedListener(textWatcher);

        // Google sign-in results come back through completeLogin, which this activity implements
        // for GoogleSignInHelper.LoginCallback.
        googleSignInHelper.delegate = this;

        // The clear-icon watchers and the touch listeners work as a pair: the watchers add or
        // remove the right-hand icon, and the touch listeners clear the field when that icon is
        // tapped.
        setTextWatcher(emailField);
        setTextWatcher(emailField2);
        setTextWatcher(nameField);
        setTextWatcher(phoneField);
        setTouchListeners();
    }

    private void setTextWatcher(final EditText inputField) {
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                handleClearButtonVisibility(inputField, s);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * Builds a new 20 dp clear icon on every text change and places it as the right compound
     * drawable only while the field is non-empty. An empty field gets all compound drawables set
     * to null, which the touch listener then reads as having no icon.
     */
    private void handleClearButtonVisibility(EditText inputField, CharSequence s) {
        Drawable buttonDrawable = new IconicsDrawable(LoggedOutHomeScreen.this)
                .icon(GoogleMaterial.Icon.gmd_clear)
                .color(ContextCompat.getColor(LoggedOutHomeScreen.this, R.color.medium_text))
                .sizeDp(20)
                .paddingDp(2);
        if ( s.length() > 0 ) {
            inputField.setCompoundDrawablesWithIntrinsicBounds(null, null, buttonDrawable, null);
        }
        else{
            inputField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    // clears the field when the clear icon on its right edge is tapped
    private void setTouchListeners() {
        View.OnTouchListener myTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                EditText editText = (EditText) v;
                // Index 2 of getCompoundDrawables is the right drawable, the one
                // handleClearButtonVisibility sets.
                if ( editText.getCompoundDrawables()[2] == null ) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // A touch counts as a tap on the icon when its x position is within the icon's
                // width of the right edge. For example, with a 600 px wide field and a 60 px icon,
                // any release at x of 540 or more clears the field. Clearing fires the text
                // watcher, which removes the icon again.
                if ( event.getX() >= editText.getWidth() - editText.getCompoundDrawables()[2].getBounds().width()) {
                    editText.setText("");
                    editText.requestFocus();
                    return true;
                }
                return false;
            }
        };
        emailField.setOnTouchListener(myTouchListener);
        emailField2.setOnTouchListener(myTouchListener);
        nameField.setOnTouchListener(myTouchListener);
        phoneField.setOnTouchListener(myTouchListener);
    }

    /**
     * Called from signupButton, so these listeners exist only after the signup form has been
     * opened once; calling it again just replaces them.
     */
    private void setFocusListeners() {
        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view,boolean isFocused) {
                if (isFocused) {
                    // The scroll is posted rather than run at once so that it runs after the focus
                    // change has been handled, and then brings the focused field to the top of the
                    // scroll view.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            signupLoginLayout.scrollTo(0, view.getTop());
                        }
                    });
                }
            }
        };
        passwordFieldSignup.setOnFocusChangeListener(onFocusChangeListener);
        emailField2.setOnFocusChangeListener(onFocusChangeListener);
        nameField.setOnFocusChangeListener(onFocusChangeListener);
        phoneField.setOnFocusChangeListener(onFocusChangeListener);
    }

    /**
     * Changing the input type moves the cursor, so the selection start is saved first and put back
     * last. A visible password gets no transformation and a green toggle button; a hidden one gets
     * the password transformation and the medium text colour. The button parameter is only
     * recoloured.
     */
    private void togglePasswordVisibility(EditText passwordField, Button editText, boolean isVisible) {
        int selectionStart = passwordField.getSelectionStart();
        int inputType;
        TransformationMethod transformationMethod;
        int textColor;
        if(isVisible) {
            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            transformationMethod = null;
            textColor = R.color.main_green;
        }
        else{
            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            transformationMethod = PasswordTransformationMethod.getInstance();
            textColor = R.color.medium_text;
        }
        passwordField.setInputType(inputType);
        passwordField.setTransformationMethod(transformationMethod);
        editText.setTextColor(ContextCompat.getColor(this, textColor));
        passwordField.setSelection(selectionStart);
    }

    @Click
    protected void loginButton(View v) {
        this.state = AuthState.AuthStateLogin;

        // INVISIBLE, unlike the GONE used for the other layouts, keeps the welcome layout's space
        // in the layout.
        this.welcomeLayout.setVisibility(View.INVISIBLE);
        this.signupLoginLayout.setVisibility(View.VISIBLE);
        this.loginLayout.setVisibility(View.VISIBLE);
        this.signupLayout.setVisibility(View.GONE);
        this.doneButton.setText(getString(R.string.done));
        // On the login form the misc button leads to password reset; miscButton chooses its target
        // from the same state value.
        this.miscButton.setText(style
                .builder(R.string.forgot_your_password)
                .underline().color(R.color.medium_text).commit());

        // SHOW_IMPLICIT is only a request to show the keyboard for the email field, and the system
        // may ignore it.
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(this.emailField, InputMethodManager.SHOW_IMPLICIT);
    }

    @Click
    protected void signupButton(View v) {
        // Set before the state changes, so the scroll-on-focus behaviour is active as soon as the
        // signup fields are shown.
        setFocusListeners();
        this.state = AuthState.AuthStateSignUp;

        this.welcomeLayout.setVisibility(View.INVISIBLE);
        this.signupLoginLayout.setVisibility(View.VISIBLE);
        this.loginLayout.setVisibility(View.GONE);
        this.signupLayout.setVisibility(View.VISIBLE);
        this.doneButton.setText(getString(R.string.done));
        this.miscButton.setText(style
                .builder(R.string.tos_disclaimer)
                .underline().color(R.color.medium_text).commit());

        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(this.nameField, InputMethodManager.SHOW_IMPLICIT);
    }

    @Click
    protected void miscButton() {
        // Login state opens password reset; any other state, in practice signup, opens the terms
        // of service.
        if (this.state == AuthState.AuthStateLogin) {
            Intent intent = new Intent(this, WebViewScreen_.class);
            intent.putExtra("title", getString(R.string.reset_password));
            intent.putExtra("url", "https://app.example/users/password_reset?mobile_layout=true");
            this.startActivity(intent);
        } else {
            Intent intent = new Intent(this, WebViewScreen_.class);
            intent.putExtra("title", getString(R.string.terms_of_service));
            intent.putExtra("url", "https://app.example/terms?mobile_layout=true");
            this.startActivity(intent);
        }
    }

    @Click
    protected void currencyButton(View v) {
        Intent intent = new Intent(this, SelectFromListScreen_.class);
        intent.putExtra("screenType", 9);
        // The chosen currency code comes back in the result extra and is handled by
        // currencyResult.
        this.startActivityForResult(intent, SELECT_CURRENCY);
    }

    @Click
    protected void avatarView() {
        // The fragment reports the picked image back through handleImageUri.
        this.avatarImageHelperFragment.showAvatarPicker();
    }

    @Click
    protected void backButton(View v) {
        onBackPressed();
    }

    @Click
    protected void doneButton() {
        switch (state) {
            case AuthStateLogin:
                // validate the entered fields
                CharSequence email = emailField.getText();
                CharSequence password = passwordFieldSignin.getText();

                if ((email == null) || (email.toString().trim().equals(""))) {
                    UIUtils.showErrorAlert(this, getString(R.string.invalid_email_alert));
                } else if ((password == null) || (password.toString().trim().equals(""))) {
                    UIUtils.showErrorAlert(this, getString(R.string.your_password_must_be_at_least_4_characters_long));
                } else {
                    // show a progress dialog
                    progressDialog = ProgressDialog.show(this, "", getString(R.string._in_progress, getString(R.string.logging_in)));
                    // Login passes no name, phone or image; runLogin reads the email and password
                    // from the login fields itself.
                    runLogin(null, null, null);
                }
                break;

            case AuthStateSignUp:
                CharSequence name = this.nameField.getText();
                CharSequence emailSignup = emailField2.getText();
                CharSequence passwordSignup = passwordFieldSignup.getText();
                // Signup checks email, then password, then name, so an empty form reports the
                // email problem first.
                if ((emailSignup == null) || (emailSignup.toString().trim().equals(""))) {
                    UIUtils.showErrorAlert(this, getString(R.string.invalid_email_alert));
                } else if ((passwordSignup == null) || (passwordSignup.toString().trim().equals(""))) {
                    UIUtils.showErrorAlert(this, getString(R.string.your_password_must_be_at_least_4_characters_long));
                } else if ((name == null) || (name.toString().trim().equals(""))) {
                    UIUtils.showErrorAlert(this, getString(R.string.you_must_enter_a_name));
                } else {
                    // show a progress dialog
                    progressDialog = ProgressDialog.show(this, "", getString(R.string.just_a_sec));

                    // An empty phone field is sent as null. Otherwise the number is converted to
                    // international form using the region code of the country on the picker
                    // button.
                    String maybePhoneNumber = TextUtils.isEmpty(this.phoneField.getText()) ? null : this.phoneUtil.convertToInternationalNumber(this.phoneField.getText().toString(), this.countryPickerButton.getCountry().getRegionCode());
                    Bitmap img = null;
                    if (pictureAdded && imageUri != null) {
                        // A decode failure is logged and signup continues without an avatar rather
                        // than stopping.
                        try {
                            img = ImageUtils.decodeAvatar(this, imageUri);
                        } catch (IOException e) {
                            Crashlytics.logException(e);
                        }

                    }
                    runLogin(name.toString(), maybePhoneNumber, img);
                }
                break;
        }
    }

    /**
     * Stores the code, turning null into USD, and rebuilds the currency button from the code and
     * its symbol followed by a green change link. Also used to apply codes returned from the
     * currency list.
     */
    private void updateCurrencyCodeAndRedisplay(String currencyCode) {
        this.currencyCode = currencyCode;
        if (this.currencyCode == null) {
            // default to USD when null
            this.currencyCode = "USD";
        }

        String currencySymbol = this.dataManager.getCurrencySymbolForCurrencyCode(this.currencyCode);
        this.currencyButton.setText(style.concat(style
                .builder(R.string.i_use_CODE_SYMBOL_as_my_currency, this.currencyCode, currencySymbol)
                .commit(), " ", style
                .builder(R.string._link_arrow, getString(R.string.change))
                .color(R.color.main_green).commit()));
    }

    @OnActivityResult(SELECT_CURRENCY)
    protected void currencyResult(int ret, Intent data) {
        if (ret == RESULT_OK) {
            // The list screen returns the chosen currency code in the result extra.
            String code = data.getStringExtra("result");
            this.updateCurrencyCodeAndRedisplay(code);

            // go ahead and transition to the signup page.
            if (this.state == AuthState.AuthStateWelcome) {
                this.signupButton.performClick();
            }
        }
    }

    /**
     * Request code 150 matches the one used by onClickCountryPickerButton. An unknown region code
     * leaves the previous country on the button.
     */
    @OnActivityResult(150)
    protected void onResultCountryPick(int result, Intent data) {
        if (result == RESULT_OK) {
            Country country = PhoneUtil.getCountryForRegionCode(data.getStringExtra("region_code"));
            if (country != null) {
                this.countryPickerButton.setCountry(country);
            }
        }
    }

    /**
     * Called by the avatar helper fragment; the two instance-state fields it sets are what
     * doneButton reads to decide whether to decode an avatar.
     */
    @Override
    public void handleImageUri(Uri imageUri) {
        pictureAdded = true;
        avatarView.setImageURI(imageUri);
        this.imageUri = imageUri;
    }

    /**
     * Results for this request code are handed straight to the Google sign-in helper, which
     * reports back through completeLogin.
     */
    @OnActivityResult(3789)
    protected void googleLoginResult(int resultCode, Intent data) {
        this.googleSignInHelper.googleSignInResult(resultCode, data);
    }

    /**
     * Runs off the UI thread, so the blocking getAccessWithEmail call does not freeze the screen.
     * Email and password come from the login fields unless the state is signup, in which case the
     * signup fields are used. Name, phone and image are null for a login.
     */
    @Background
    protected void runLogin(String name, String phoneNumber, Bitmap img) {
        CharSequence email = this.emailField.getText();
        CharSequence password = this.passwordFieldSignin.getText();

        if (this.state == AuthState.AuthStateSignUp) {
            email = this.emailField2.getText();
            password = this.passwordFieldSignup.getText();
        }

        if ((email != null) && (password != null)) {
            String emailString = email.toString();
            String passwordString = password.toString();

            boolean ret = this.dataManager.getAccessWithEmail(emailString, passwordString, name, phoneNumber, currencyCode, null, img);
            // handleLoginResult is a UiThread method, so this call posts the result back to the
            // main thread before any view or dialog is touched.
            this.handleLoginResult(ret);
        } else {
            UIUtils.showErrorAlert(this, getString(R.string.general_unknown_error));
        }
    }

    /**
     * Common end point for form logins started by runLogin and for invite-code logins reported to
     * loginFinished.
     */
    @UiThread
    protected void handleLoginResult(boolean result) {
        // dismiss the progress dialog if it's still around
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (result) {
            this.completeLogin();
        } else {
            UIUtils.showErrorAlert(this);
        }
    }

    /**
     * Also the Google sign-in callback. CLEAR_TOP with NEW_TASK starts the tabbed home screen in a
     * fresh task with the tour extra set, and finish removes this screen so back cannot return to
     * it.
     */
    @Override
    public void completeLogin() {
        Intent intent = new Intent(this, TabbedHomeScreen_.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("show_tour", true);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Click(R.id.country_picker_button)
    protected void onClickCountryPickerButton() {
        // The picked region code comes back to onResultCountryPick under the same request code,
        // 150.
        startActivityForResult(new Intent(this, CountryPickerScreen_.class), 150);
    }
}
