/*
 * Shows a single blocking alert for an app link and closes the navigation handle once the user
 * answers. The alert is picked by the alertType in the navigation key. onCreate only sets the
 * layout, and the dialog is opened from onResume behind the alertShown guard. Every dialog is
 * non-cancelable, so its buttons are the only way out, and each button closes the navigation.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.AppLinkAlertType
import com.Zenrilor.ZenrilorMobile.features.shared.AppLinkAlertsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities

import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle

@NavigationDestination(AppLinkAlertsNavigationKey::class)
class AppLinkAlertsActivity : AppCompatActivity() {
    /**
     * Enro handle for this destination; its key supplies alertType, and close() ends this
     * destination.
     */
    val navigation: TypedNavigationHandle<AppLinkAlertsNavigationKey> by navigationHandle<AppLinkAlertsNavigationKey>()

    /**
     * Set before any dialog opens, so later resumes skip showing it again.
     */
    private var alertShown = false

    private fun showAccessDeniedAlert() {
        MaterialDialogShim(this).show {
            title(R.string.whoops)
            message(R.string.applink_alert_not_supported)
            // Without this, back presses or outside taps would dismiss the dialog without ever
            // calling navigation.close().
            cancelable(false)

            negativeButton(R.string.ok) {
                navigation.close()
            }
        }
    }

    private fun showDefaultAlert() {
        MaterialDialogShim(this).show {
            title(R.string.whoops)
            message(R.string.general_unknown_error)
            cancelable(false)

            negativeButton(R.string.ok) {
                navigation.close()
            }
        }
    }

    private fun showUpgradeAlert() {
        MaterialDialogShim(this).show {
            title(R.string.fullpage_ad_unrecognized_applink_error_alert_title)
            message(R.string.fullpage_ad_unrecognized_applink_error_alert_message)
            cancelable(false)

            positiveButton(
                R.string.fullpage_ad_unrecognized_applink_error_alert_open_google_play
            ) {
                // The activity is passed as context here, so the store is opened before close()
                // ends the activity.
                UIUtilities.openZenrilorPageInGooglePlayStoreApp(this@AppLinkAlertsActivity)
                navigation.close()
            }

            negativeButton(R.string.cancel_button) {
                navigation.close()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_applink_alerts)
    }

    /**
     * Shown on the first resume; the dialog stays open while in the background, so coming back
     * to the foreground does not open it again.
     */
    override fun onResume() {
        super.onResume()

        if (alertShown) return
        alertShown = true

        // Any alert type other than ACCESS_DENIED and UPGRADE falls through to the generic
        // unknown-error dialog.
        when (navigation.key.alertType) {
            AppLinkAlertType.ACCESS_DENIED -> showAccessDeniedAlert()

            AppLinkAlertType.UPGRADE -> showUpgradeAlert()

            else -> showDefaultAlert()
        }
    }
}
