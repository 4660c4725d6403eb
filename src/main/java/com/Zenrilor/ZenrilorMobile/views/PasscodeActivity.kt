/*
 * A passcode lock screen built on lollipin's AppLockActivity: it supplies the layout, the step
 * prompts, the lock types that allow going back, and a log-out link in place of the forgot option.
 * After a correct PIN it returns RESULT_OK with an alert text chosen from the action extra the
 * caller passed. After each wrong PIN it returns RESULT_CANCELED, shows a countdown snackbar once
 * attempts exceeds 1, and logs out at five attempts. Logging out clears the task and opens the
 * logged-out home screen, so dataManager must be injected in onCreate before any of this runs.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.login.LoggedOutHomeScreen
import com.Zenrilor.ZenrilorMobile.features.shared.LoggedOutHomeScreenNavigationKey
import com.github.omadahealth.lollipin.lib.managers.AppLockActivity
import com.google.android.material.snackbar.Snackbar
import dev.enro.core.NavigationInstruction
import dev.enro.core.addOpenInstruction
import javax.inject.Inject

class PasscodeActivity : AppLockActivity() {
    companion object {
        /**
         * Key of the intent extra carrying a PasscodeAction's text; onPinSuccess maps it back with
         * actionFromText.
         */
        const val EXTRA_PASSCODE_ACTION = "action"

        /**
         * Key under which onPinSuccess puts the alert text in the result intent; the value is null
         * when the action extra was missing or matched no constant.
         */
        const val EXTRA_PASSCODE_ACTION_RESULT_TEXT = "resultText"

        private const val ATTEMPTS_THRESHOLD_INCORRECT_PASSCODE_SNACKBAR: Int = 1

        // Auto logout after 5 failed code tries
        private const val ATTEMPTS_MAX_INCORRECT_PASSCODE: Int = 5
    }

    interface PasscodeActionAlert {
        /**
         * Returns alert message to show user after this action is completed.
         */
        fun getAlertText(context: Context): String
    }

    private var snackbar: Snackbar? = null

    /**
     * Each constant's text is what callers put in EXTRA_PASSCODE_ACTION, and getAlertText gives
     * the message for the user once that action has completed.
     */
    enum class PasscodeAction(val text: String) : PasscodeActionAlert {
        SET("Turn on passcode") {
            override fun getAlertText(context: Context): String {
                return context.getString(R.string.pin_code_set_successfully)
            }
        },
        CHANGE("Change passcode") {
            override fun getAlertText(context: Context): String {
                return context.getString(R.string.pin_code_changed_successfully)
            }
        },
        DISABLE("Turn off passcode") {
            override fun getAlertText(context: Context): String {
                return context.getString(R.string.pin_code_turned_off_successfully)
            }
        },
        CHANGE_TIMEOUT("Change passcode timeout") {
            override fun getAlertText(context: Context): String {
                return ""
            }

        };

        companion object {
            /**
             * Matches the display text exactly, so the constant name such as "SET" finds nothing;
             * any unmatched text returns null.
             */
            fun actionFromText(actionText: String): PasscodeAction? {
                return PasscodeAction.values().firstOrNull { action -> action.text == actionText }
            }
        }

        // Passcode Action enum defines the valid actions a user can take within PasscodeActivity.
    }

    @Inject
    lateinit var dataManager: DataManager

    private fun logout() {
        dataManager.logout()

        // Logout, put LoggedOutHomeScreen frag at bottom of backstack
        val navInstruction = NavigationInstruction.Forward(
            LoggedOutHomeScreenNavigationKey()
        )
        val intent = Intent(this@PasscodeActivity, LoggedOutHomeScreen::class.java)
            .addOpenInstruction(navInstruction)

        // NEW_TASK with CLEAR_TASK drops this activity and everything under it, so back cannot
        // return to the lock screen after logging out.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection follows super.onCreate; logout depends on dataManager being set before any
        // failed PIN or forgot tap.
        Injector.get().inject(this)
    }

    override fun getContentView(): Int = R.layout.passcode_lock_screen

    override fun getForgotText(): String = getString(R.string.log_out)

    override fun showForgotDialog() {
        // forcibly logout if user can't enter passcode:
        logout()
    }

    // Lock screen types (as defined by the lock library) from which the user may go back
    override fun getBackableTypes(): List<Int> {
        return listOf(
            0,
            2,
            1,
            3
        )
    }

    /**
     * Any reason outside 0 to 4 returns null.
     */
    override fun getStepText(reason: Int): String? {
        when (reason) {
            0 -> return getString(R.string.pin_code_step_create)
            2 -> return getString(R.string.pin_code_step_change)
            1 -> return getString(R.string.pin_code_step_disable)
            4 -> return getString(R.string.pin_code_step_unlock)
            3 -> return getString(R.string.pin_code_step_enable_confirm)
        }
        return null
    }

    // Called as over-ridden by LibLollipin once a user has successfully authenticated,
    // not from this file.
    override fun onPinSuccess(attempts: Int) {
        val intent = getIntent()
        val extras = intent.extras

        val actionText = extras?.getString(EXTRA_PASSCODE_ACTION)
        // When the activity was started with no extras or no action text, action stays null and
        // the result is still RESULT_OK.
        val action = if (extras != null && actionText != null) {
            PasscodeAction.actionFromText(actionText)
        } else {
            null
        }

        val resultIntent = Intent().putExtra(
            EXTRA_PASSCODE_ACTION_RESULT_TEXT, action?.getAlertText(this)
        )
        setResult(Activity.RESULT_OK, resultIntent)
    }

    override fun onPinFailure(attempts: Int) {
        // Each wrong entry marks the result cancelled; a later success replaces it with RESULT_OK.
        setResult(Activity.RESULT_CANCELED)
        if (attempts > ATTEMPTS_THRESHOLD_INCORRECT_PASSCODE_SNACKBAR) {
            // Example: attempts 2 leaves 3 and uses the plural hint with 3; attempts 4 leaves 1
            // and uses the singular hint; attempts 5 leaves 0, also singular, and logout then runs
            // below.
            val remainingAttempts = ATTEMPTS_MAX_INCORRECT_PASSCODE - attempts
            var message = "";
            if (remainingAttempts > 1) {
                message = String.format(getString(R.string.pin_code_incorrect_attempts_plural_hint), remainingAttempts);
            } else {
                message = getString(R.string.pin_code_incorrect_attempts_singular_hint);
            }

            // One snackbar is reused across failures: after the first only its text changes, and
            // show is skipped while it is still on screen, so repeated failures do not stack bars.
            // LENGTH_INDEFINITE keeps it up until its dismiss action is tapped.
            if (snackbar == null) {
                val scrollView: View = findViewById<View>(R.id.parent_scoll_view);
                snackbar = Snackbar.make(scrollView, message, Snackbar.LENGTH_INDEFINITE);
            } else {
                snackbar!!.setText(message);
            }

            snackbar!!.setAction(R.string.pin_code_incorrect_attempts_hint_dismiss,
                    object : View.OnClickListener {
                        override fun onClick(view: View) {
                            snackbar!!.dismiss();
                        }
                    });

            if (!snackbar!!.isShown) {
                snackbar!!.show();
            }
        }
        // Checked after the snackbar update, so at five attempts the final hint is set just before
        // logging out.
        if (attempts >= ATTEMPTS_MAX_INCORRECT_PASSCODE) {
            logout()
        }
    }
}
