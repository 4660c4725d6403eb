// Stand-in for Lollipin's AppLockActivity.
// The pin screen (4 digits typed into the layout's pin_code_input_view) that sets, confirms, changes, turns off or
// checks the app's pin, by the lock type in its intent.
package com.github.omadahealth.lollipin.lib.managers;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import java.util.List;

public abstract class AppLockActivity extends AppCompatActivity {
    public static final int PIN_LENGTH = 4;

    protected int type = AppLock.UNLOCK_PIN;
    private int attempts = 1;
    private String newPin;
    private TextView stepView;
    private TextView forgotView;
    private AppLock appLock;

    public abstract int getContentView();

    public abstract void showForgotDialog();

    public abstract void onPinSuccess(int attempts);

    public abstract void onPinFailure(int attempts);

    /**
     * This stub returns null, so the forgot-pin view shows no text, whereas Lollipin's default
     * returns its own forgot-pin string resource.
     */
    public String getForgotText() {
        return null;
    }

    /** Lock types whose screen the back key may leave. */
    public List<Integer> getBackableTypes() {
        return java.util.Arrays.asList(AppLock.ENABLE_PINLOCK, AppLock.DISABLE_PINLOCK, AppLock.CHANGE_PIN, AppLock.CONFIRM_PIN);
    }

    /**
     * This stub returns null for every reason, whereas Lollipin's default picks a prompt string
     * per lock type from its own resources.
     */
    public String getStepText(int reason) {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        appLock = LockManager.getInstance().getAppLock();
        if (appLock == null) throw new IllegalStateException("The app lock is not enabled");
        type = getIntent().getIntExtra(AppLock.EXTRA_TYPE, AppLock.UNLOCK_PIN);
        stepView = findView("pin_code_step_textview");
        forgotView = findView("pin_code_logout_textview");
        ImageView logo = findView("pin_code_logo_imageview");
        if (logo != null && appLock.getLogoId() != 0) logo.setImageResource(appLock.getLogoId());
        // Lollipin takes digits from its own keypad view and shows them as dots. This stub reads a
        // numeric password EditText instead, and adds one to the content view when the layout has
        // none.
        EditText input = findView("pin_code_input_view");
        if (input == null) {
            input = new EditText(this);
            ((ViewGroup) findViewById(android.R.id.content)).addView(input);
        }
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        final EditText pinInput = input;
        pinInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                if (s.length() >= PIN_LENGTH) {
                    String pin = s.toString();
                    pinInput.setText("");
                    onPinEntered(pin);
                }
            }
        });
        if (forgotView != null) {
            forgotView.setText(getForgotText());
            forgotView.setOnClickListener(v -> showForgotDialog());
        }
        showStep();
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V findView(String idName) {
        int id = getResources().getIdentifier(idName, "id", getPackageName());
        return id == 0 ? null : (V) findViewById(id);
    }

    private void showStep() {
        if (stepView != null) stepView.setText(getStepText(type));
        if (forgotView != null) forgotView.setVisibility(type == AppLock.UNLOCK_PIN ? View.VISIBLE : View.GONE);
    }

    /** Handles a complete pin by the current lock type. */
    protected void onPinEntered(String pin) {
        switch (type) {
            case AppLock.ENABLE_PINLOCK:
                newPin = pin;
                type = AppLock.CONFIRM_PIN;
                showStep();
                break;
            case AppLock.CONFIRM_PIN:
                if (pin.equals(newPin)) {
                    appLock.setPasscode(pin);
                    succeed();
                } else {
                    newPin = null;
                    type = AppLock.ENABLE_PINLOCK;
                    showStep();
                    fail();
                }
                break;
            case AppLock.CHANGE_PIN:
                if (appLock.checkPasscode(pin)) {
                    type = AppLock.ENABLE_PINLOCK;
                    showStep();
                } else {
                    fail();
                }
                break;
            case AppLock.DISABLE_PINLOCK:
                if (appLock.checkPasscode(pin)) {
                    appLock.setPasscode(null);
                    succeed();
                } else {
                    fail();
                }
                break;
            default:
                if (appLock.checkPasscode(pin)) succeed(); else fail();
        }
    }

    private void succeed() {
        appLock.setLastActiveMillis();
        onPinSuccess(attempts);
        finish();
    }

    private void fail() {
        onPinFailure(attempts++);
    }

    @Override
    public void onBackPressed() {
        if (getBackableTypes().contains(type)) super.onBackPressed();
    }
}
