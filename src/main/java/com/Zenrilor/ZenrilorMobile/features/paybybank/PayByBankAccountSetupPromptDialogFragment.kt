/*
 * Shows a bottom-sheet prompt asking the user to connect a bank before paying the friend named in
 * the navigation key, and hands a boolean back to the caller through the navigation result.
 * Dependencies are injected in onCreate, and the view slides up and then expands the sheet. Each
 * of the three buttons logs a tracking event, then closes the sheet, returning true only for the
 * connect action.
 */
package com.Zenrilor.ZenrilorMobile.features.paybybank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.FragmentPayByBankAccountSetupPromptLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupPromptNavigationKey
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.enro.annotations.NavigationDestination
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import javax.inject.Inject

@StabilityInferred(parameters = 0)
@NavigationDestination(PayByBankAccountSetupPromptNavigationKey::class)
class PayByBankAccountSetupPromptDialogFragment : BottomSheetDialogFragment() {

    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * The typed key supplies friendName for the prompt text, and the same handle carries the close
     * result back to the opener.
     */
    private val navigation by navigationHandle<PayByBankAccountSetupPromptNavigationKey>()
    /**
     * Assigned in onCreateView, so it must not be read before that point or it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentPayByBankAccountSetupPromptLayoutBinding

    /**
     * Every event is tagged with the same from-screen value, so all button taps report this sheet
     * as their source.
     */
    private fun logEvent(eventName: String) {
        eventTracking.logEvent(TrackingEvent(eventName).apply {
            setFromScreen("pay_by_bank_connect_bank")
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before onViewCreated wires click handlers that use
        // eventTracking.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPayByBankAccountSetupPromptLayoutBinding.inflate(inflater, container, false)

        val slideUpAnimation =
            AnimationUtils.loadAnimation(requireContext(), R.anim.slide_up_from_bottom)
        slideUpAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Expand the sheet fully once the slide-up finishes, then hand over to the dialog's own animations
                val behavior = (dialog as BottomSheetDialog).behavior
                behavior.state = BottomSheetBehavior.STATE_EXPANDED

                val window = (dialog as BottomSheetDialog).window
                // Set only after the view's own slide-up ends, so this style governs the window's
                // later transitions rather than doubling the entry animation.
                window?.setWindowAnimations(R.style.BottomSheetDialogAnimation)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        // Attached as the root view's animation, so it plays when the view is first drawn.
        binding.root.animation = slideUpAnimation

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.promptSheetText.text = getString(
            R.string.pay_by_bank_not_yet_enabled_text,
            navigation.key.friendName
        )

        binding.notNowButton.setOnClickListenerWithThrottle {
            logEvent("Pay by bank: not right now tapped")
            // Not now and dismiss both return false, so the caller can tell them apart only
            // through the logged events.
            navigation.closeWithResult(false)
        }

        binding.dismissButton.setOnClickListenerWithThrottle {
            logEvent("Pay by bank: dismiss tapped")
            navigation.closeWithResult(false)
        }

        binding.connectBankButton.setOnClickListenerWithThrottle {
            logEvent("Pay by bank: connect bank tapped")
            // The only path that returns true, signalling that the caller should go on to bank
            // setup.
            navigation.closeWithResult(true)
        }
    }
}
