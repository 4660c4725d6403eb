/*
 * Drives the payment icon's sync animation through a flag shared on the fragment's view model.
 * Start sets the flag to true. End clears it to null and can swap in the payment method's icon. A
 * repeat stops looping once the flag reads false, a value neither callback here writes.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.net.Uri
import android.view.animation.Animation

import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities

import kotlin.jvm.internal.Ref

class PaymentIconAnimationListener(private val fragment: PaymentDetailsFragment, private val shouldUseSyncIcon: Boolean, private val holder: PaymentDetailsFragment.PaymentDetailsTopSectionViewHolder, private val paymentMethod: Ref.ObjectRef<String?>) :
    Animation.AnimationListener {
    override fun onAnimationEnd(animation: Animation?) {
        if (shouldUseSyncIcon) {
            // The URL is built from the payment method held in the Ref when the animation ends, so
            // a value set during the animation is used; a null method becomes an empty string.
            holder.paymentServiceIcon.setImageURI(
                Uri.parse(
                    UIUtilities.getPaymentIconUrl(
                        paymentMethod.element.orEmpty(),
                        null,
                        null
                    )
                ), null
            )
        }
        fragment.viewModel.syncingAnimationSet = null
    }

    override fun onAnimationStart(animation: Animation?) {
        fragment.viewModel.syncingAnimationSet = true
    }

    override fun onAnimationRepeat(currentAnimation: Animation?) {
        // Stop repeating once syncing has been marked as finished
        if (fragment.viewModel.syncingAnimationSet == false) {
            // With zero repeats left, the cycle now starting is the last, and onAnimationEnd
            // follows it.
            currentAnimation?.repeatCount = 0
        }
    }

}
