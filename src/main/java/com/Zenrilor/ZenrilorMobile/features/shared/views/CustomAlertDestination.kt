/*
 * Shows the alert described by `key.alertData`, either as a bottom sheet or as a Material dialog,
 * and reports which action the user took through Enro results. `process` picks the form. Each form
 * inflates its own layout and passes that layout's views to `setupDialog`, along with a lambda
 * that closes its own dialog. `setupDialog` fills in the icon, title, message and buttons. Each
 * button sends a pair of the action and `alertContext` as the result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.CustomAlertBottomSheetLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.CustomAlertOverlayLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.shared.CustomAlertAction
import com.Zenrilor.ZenrilorMobile.features.shared.CustomAlertNavigationKey
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.color.MaterialColors
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dev.enro.annotations.NavigationDestination
import dev.enro.core.activity
import dev.enro.core.result.sendResult
import dev.enro.core.synthetic.SyntheticDestination

@NavigationDestination(CustomAlertNavigationKey::class)
class CustomAlertDestination : SyntheticDestination<CustomAlertNavigationKey>() {

    /**
     * Fills the given views from `alertData` and wires the buttons. `dismiss` is called only when
     * `dismissOnAction` is true; otherwise the dialog stays open after a button sends its result.
     */
    private fun setupDialog(
        icon: ImageView,
        title: TextView,
        content: TextView,
        primaryActionButton: Button,
        secondaryActionButton: Button,
        dismiss: () -> Unit,
    ) {
        val activity = navigationContext.activity
        val alertData = key.alertData

        if (alertData.icon != null) {
            icon.setImageResource(alertData.icon)
            icon.visibility = View.VISIBLE
        } else {
            icon.visibility = View.GONE
        }

        title.text = alertData.title?.resolve(activity)
        content.text = alertData.message?.resolve(activity)
        primaryActionButton.text = alertData.primaryButtonText.resolve(activity)
        // The primary button is always set up, and its result is sent before the dialog is closed.
        primaryActionButton.setOnClickListenerWithThrottle {
            sendResult(Pair(CustomAlertAction.PRIMARY_ACTION, alertData.alertContext))
            if (alertData.dismissOnAction) {
                dismiss.invoke()
            }
        }

        // Without secondary text, the secondary button is hidden and gets no click listener.
        if (alertData.secondaryButtonText != null) {
            secondaryActionButton.text = alertData.secondaryButtonText.resolve(activity)
            // The text colour is read as a theme attribute through the button's context. If
            // `secondaryButtonTextColor` is null, it falls back to `colorOnBackground`.
            secondaryActionButton.setTextColor(
                MaterialColors.getColor(
                    secondaryActionButton,
                    alertData.secondaryButtonTextColor ?: R.attr.colorOnBackground
                )
            )
            secondaryActionButton.setOnClickListenerWithThrottle {
                sendResult(Pair(CustomAlertAction.SECONDARY_ACTION, alertData.alertContext))
                if (alertData.dismissOnAction) {
                    dismiss.invoke()
                }
            }
            secondaryActionButton.visibility = View.VISIBLE
        } else {
            secondaryActionButton.visibility = View.GONE
        }
    }

    /**
     * In bottom-sheet form, the sheet shows a close button, and every way of closing it sends a
     * `DISMISS_ACTION` result.
     */
    private fun setupViewForBottomSheet() {
        val activity = navigationContext.activity
        val inflater = LayoutInflater.from(activity)
        val modal = BottomSheetDialog(activity)
        val binding = CustomAlertBottomSheetLayoutBinding.inflate(inflater)
        val icon = binding.icon
        val title = binding.sheetTitle
        val content = binding.sheetContent
        val primaryActionButton = binding.primaryActionButton
        val secondaryActionButton = binding.secondaryActionButton
        setupDialog(
            icon,
            title,
            content,
            primaryActionButton,
            secondaryActionButton
        ) { modal.dismiss() }

        binding.dismissButton.visibility = View.VISIBLE
        binding.dismissButton.setOnClickListenerWithThrottle {
            modal.dismiss()
        }

        // This fires on any dismissal, including one caused by an action button when
        // `dismissOnAction` is true. So a primary tap then sends `PRIMARY_ACTION` followed by
        // `DISMISS_ACTION`. If `sendResult` throws here, the exception is recorded in Crashlytics
        // instead of being thrown.
        modal.setOnDismissListener {
            try {
                sendResult(Pair(CustomAlertAction.DISMISS_ACTION, key.alertData.alertContext))
            } catch (exception: Exception) {
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
        }

        modal.setContentView(binding.alertLayout)
        // The sheet keeps its rounded corners and opens fully expanded rather than peeking.
        modal.behavior.setShouldRemoveExpandedCorners(false)
        modal.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        modal.setDismissWithAnimation(true)
        modal.show()
    }

    private fun setupViewForOverlay() {
        val activity = navigationContext.activity
        val inflater = LayoutInflater.from(activity)
        val binding = CustomAlertOverlayLayoutBinding.inflate(inflater)
        // The dismiss lambda below captures this variable, not its value. It is null until
        // `builder.show()` returns, so a click reads the dialog that is current at click time, and
        // `?.` skips the call while it is still null.
        var modal: AlertDialog? = null

        val icon = binding.icon
        val title = binding.title
        val content = binding.content
        val primaryActionButton = binding.primaryActionButton
        val secondaryActionButton = binding.secondaryActionButton
        setupDialog(
            icon,
            title,
            content,
            primaryActionButton,
            secondaryActionButton
        ) { modal?.dismiss() }

        val builder = MaterialAlertDialogBuilder(activity)
        builder.setView(binding.alertLayout)
        // Because the dialog is not cancelable, back presses and outside taps do not close it.
        // Only a button with `dismissOnAction` can close it, and this form never sends a
        // `DISMISS_ACTION` result.
        builder.setCancelable(false)
        builder.setBackground(
            AppCompatResources.getDrawable(
                activity,
                R.drawable.custom_alert_overlay_background
            )
        )

        modal = builder.show()
    }

    /**
     * `asBottomSheet` true selects the sheet; false selects the non-cancelable overlay dialog.
     */
    override fun process() {
        if (key.alertData.asBottomSheet) {
            setupViewForBottomSheet()
        } else {
            setupViewForOverlay()
        }
    }
}
