/*
 * Shows the onboarding tour screen for a payment request inside a data-collection wizard. It
 * inflates its layout under a modal gradient theme. While resumed it tints the activity's status
 * bar to match, and it restores a background colour on pause. It then fills two avatars and a text
 * from the people referenced by the navigation key's payment value. The start button logs an event
 * and asks the wizard to move past this screen.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.view.ContextThemeWrapper
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentPaymentRequestTourLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardBaseFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorPaymentRequestOnboardingTourNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.google.android.material.color.MaterialColors
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle

@NavigationDestination(ZenrilorPaymentRequestOnboardingTourNavigationKey::class)
class ZenrilorPaymentRequestTourFragment : DataCollectionWizardBaseFragment() {

    /**
     * The key is read on every access through the custom getters below, so fromScreen, screen and
     * paymentValue always reflect the current navigation key.
     */
    override val navigation: TypedNavigationHandle<ZenrilorPaymentRequestOnboardingTourNavigationKey> by navigationHandle()
    override val fragmentTag: String = "PAYMENT_REQUEST_TOUR"
    override val fromScreen get() = navigation.key.fromScreen
    override val screen get() = navigation.key.screen
    /**
     * Returns true unconditionally; nothing on this screen is checked before moving forward.
     */
    override fun isReady(): Boolean = true

    /**
     * Assigned in onCreateView; onPause, onResume and onViewCreated all read it, so they must run
     * only after the view exists.
     */
    private lateinit var binding: FragmentPaymentRequestTourLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Cloning the inflater with a ContextThemeWrapper applies the modal gradient theme to this
        // layout alone, leaving the activity theme unchanged.
        binding = FragmentPaymentRequestTourLayoutBinding.inflate(
            inflater.cloneInContext(ContextThemeWrapper(inflater.context, R.style.Theme_Zenrilor_Modal_Gradient_StatusBar)),
            container,
            false
        )

        return binding.root
    }

    /**
     * The window belongs to the activity and is shared with other screens, so the gradient tint is
     * replaced with the themed background colour before this screen stops being active.
     */
    override fun onPause() {
        requireActivity().window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = MaterialColors.getColor(binding.root, R.attr.colorBackground)
        }
        super.onPause()
    }
    override fun onResume() {
        requireActivity().window.apply {
            // Without this flag the window does not draw the system bar background, and the
            // statusBarColor set below would not show.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = MaterialColors.getColor(binding.root, R.attr.colorGradientModalToolbar)
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UIUtilities.hideKeyboard(requireActivity())

        val context = requireContext()
        val utils = StyleUtils(context)
        val paymentValue = navigation.key.paymentValue
        // When paymentValue is null, payee and payer are both null, so both avatar URIs and the
        // name argument passed to getString are null.
        val payee = paymentValue?.let { dataManager.getPersonForLocalId(it.toLocalPersonId) }
        val payer = paymentValue?.let { dataManager.getPersonForLocalId(it.fromLocalPersonId) }

        val text = getString(R.string.p2p_payment_request_sender_tour_text, payer?.firstName)

        binding.senderAvatar.setImageURI(payee?.avatarLarge, null)
        binding.receiverAvatar.setImageURI(payer?.avatarLarge, null)
        binding.content.text = utils.builder(text, true).commit()

        binding.startButton.setOnClickListenerWithThrottle {
            logEvent("P2P: get started tapped")
            viewModel.navigateForwardFrom(screen)
        }
    }
}
