/*
 * Applies each emitted ViewConfiguration to the confirmation screen's binding. It switches the
 * amount field between editing and read-only, fills in the funding source row, sizes the currency
 * control, and starts or stops the funding source loading animation. Every emission rewrites the
 * same set of views, so the most recent configuration determines what is shown. Keyboard and focus
 * changes run in a separate coroutine on the supplied scope after a short delay, while everything
 * else is applied directly inside emit. The animation step also reads the fragment view model's
 * isInEditState, not just the emitted configuration.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.payment.ConfirmPaymentDetailsViewModel.ViewConfiguration
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.setImageModel
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard
import java.text.DecimalFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that updates payment details UI based on view configuration
 */
internal class PaymentDetailsCollector(
    private val scope: CoroutineScope,
    private val fragment: ConfirmPaymentDetailsScreen,
) : FlowCollector<ViewConfiguration> {
    override suspend fun emit(configuration: ViewConfiguration) {
        val paymentMethodConfiguration = configuration.paymentMethodConfiguration

        // In edit mode the amount field gets a 72dp minimum width and a zero-valued placeholder,
        // and the cursor moves to the end of any existing text. The edit button and both funding
        // source animation views are hidden.
        if (configuration.inEditMode) {
            // Focusing and showing the keyboard waits 50 ms in a launched coroutine whose result
            // is never awaited, so emit does not suspend on it.
            scope.async {
                delay(50L)
                fragment.binding.amountView.focusAndShowKeyboard()
            }
            fragment.binding.amountView.minWidth =
                UIUtilities.getDimensionInPxForValueInDp(72f, fragment.requireContext()).toInt()
            // Formatting 0 with the pattern "0.00" always yields two decimal places, for example
            // 0.00, using the default locale's decimal separator.
            fragment.binding.amountView.hint = DecimalFormat("0.00").format(0L)
            fragment.binding.amountView.setSelection(fragment.binding.amountView.length())
            fragment.binding.fragmentFrameLayout.visibility = View.VISIBLE
            fragment.binding.paymentDetailsDivider.visibility = View.VISIBLE
            fragment.binding.fundingSourceLoadingAnimationWrapper.visibility = View.GONE
            fragment.binding.fundingSourceChangeAnimation.visibility = View.GONE
            fragment.binding.editPrepaymentButton.visibility = View.GONE
        } else {
            // Leaving edit mode is also deferred by 50 ms: the keyboard is hidden first, then the
            // amount field loses focus.
            scope.async {
                delay(50L)
                UIUtilities.hideKeyboard(fragment.requireActivity())
                fragment.binding.amountView.clearFocus()
            }
            fragment.binding.amountView.minWidth = 0
            fragment.binding.amountView.hint = ""
            fragment.binding.fragmentFrameLayout.visibility = View.GONE
            fragment.binding.paymentDetailsDivider.visibility = View.GONE
            fragment.binding.editPrepaymentButton.visibility = View.VISIBLE
        }

        fragment.binding.fundingSourceDetailsLayout.visibility =
            if (configuration.isPaymentSelectionVisible) View.VISIBLE else View.GONE
        // The selection title shows only when both the screen-level flag and the payment method's
        // own title flag are true.
        fragment.binding.fundingSourceSelectionTitle.isVisible =
            configuration.isPaymentSelectionVisible && paymentMethodConfiguration.isPaymentSelectionTitleVisible
        fragment.binding.fundingSourceImage.setImageModel(paymentMethodConfiguration.imageVector)
        fragment.binding.fundingSourceName.setTextColor(
            paymentMethodConfiguration.paymentMethodTitleColorAttr.resolve(fragment.binding.fundingSourceName),
        )
        fragment.binding.fundingSourceName.text = paymentMethodConfiguration.paymentMethodTitle.resolve(fragment.requireContext())
        // The subtitle text may be null, and its visibility comes from a separate flag, so the two
        // are set independently.
        fragment.binding.fundingSourceLastFour.text = paymentMethodConfiguration.paymentMethodSubtitle?.resolve(fragment.requireContext())
        fragment.binding.fundingSourceLastFour.isVisible = paymentMethodConfiguration.isPaymentMethodSubtitleVisible

        // The currency control is enabled only in edit mode, whatever isCurrencySelectionEnabled
        // says; that flag governs only its border and size.
        fragment.binding.currency.isEnabled = configuration.inEditMode
        fragment.binding.currency.background =
            if (paymentMethodConfiguration.isCurrencySelectionEnabled) {
                ContextCompat.getDrawable(
                    fragment.requireContext(),
                    R.drawable.currency_border,
                )
            } else {
                null
            }
        // This cast throws ClassCastException unless the currency view sits in a LinearLayout. The
        // params object is mutated in place and reassigned below so the change takes effect.
        val params = fragment.binding.currency.layoutParams as LinearLayout.LayoutParams
        // When selectable, the control is a fixed 44x44dp box with an 8dp end margin. Otherwise it
        // wraps its content with a 4dp end margin. Left, top and bottom margins are kept
        // unchanged.
        if (paymentMethodConfiguration.isCurrencySelectionEnabled) {
            params.width = UIUtilities.getDimensionInPxForValueInDp(44f, fragment.requireContext()).toInt()
            params.height = UIUtilities.getDimensionInPxForValueInDp(44f, fragment.requireContext()).toInt()
            params.setMargins(
                params.leftMargin,
                params.topMargin,
                UIUtilities.getDimensionInPxForValueInDp(8f, fragment.requireContext()).toInt(),
                params.bottomMargin,
            )
        } else {
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT
            params.setMargins(
                params.leftMargin,
                params.topMargin,
                UIUtilities.getDimensionInPxForValueInDp(4f, fragment.requireContext()).toInt(),
                params.bottomMargin,
            )
        }
        fragment.binding.currency.layoutParams = params

        // The isAnimating check stops repeated emissions from restarting an animation that is
        // already running.
        if (paymentMethodConfiguration.shouldAnimate && !fragment.viewModel.isInEditState.value) {
            if (!fragment.binding.fundingSourceLoadingAnimation.isAnimating) {
                fragment.binding.fundingSourceLoadingAnimationWrapper.visibility = View.VISIBLE
                fragment.binding.fundingSourceLoadingAnimationWrapper.alpha = 1.0f
                fragment.binding.fundingSourceLoadingAnimation.playAnimation()
            }
        } else {
            if (fragment.binding.fundingSourceLoadingAnimation.isAnimating) {
                fragment.binding.fundingSourceLoadingAnimation.cancelAnimation()
            }
            fragment.binding.fundingSourceLoadingAnimationWrapper.visibility = View.GONE
        }
    }
}
