/*
 * A wizard step that shows a peer-to-peer payments tour in one of two layouts, chosen by the
 * navigation key's fromScreen: an animated Lottie tour or a static incentive screen. Both start
 * buttons log the same event and call viewModel.navigateForwardFrom(screen). The key also supplies
 * the screen and fromScreen properties. The binding is created in onCreateView and used by both
 * setup paths, so it has to exist before onViewCreated runs.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorP2pGenericTourLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardBaseFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PGenericTourNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.google.android.material.color.MaterialColors
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle
import java.math.BigDecimal

@NavigationDestination(ZenrilorP2PGenericTourNavigationKey::class)
class ZenrilorP2PGenericTourFragment: DataCollectionWizardBaseFragment() {

    /**
     * The empty configuration block sets no options; the handle serves only to expose the typed
     * key read below.
     */
    override val navigation: TypedNavigationHandle<ZenrilorP2PGenericTourNavigationKey> by navigationHandle {
        // Do nothing
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ZenrilorP2pGenericTourLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = ZenrilorP2pGenericTourLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIUtilities.hideKeyboard(requireActivity());

        // Register the listeners
        if (isIncentiveTour()) {
            setupIncentiveTourView()
        } else {
            setupAnimatedTourView()
        }
    }

    /**
     * Only this exact string selects the incentive layout; any other value, including an empty
     * one, falls through to the animated tour.
     */
    private fun isIncentiveTour(): Boolean = navigation.key.fromScreen == "quick_tour_incentive_generic"

    private fun setupAnimatedTourView() {
        binding.animatedTourLayout.visibility = View.VISIBLE
        binding.animatedTourStartButton.setOnClickListenerWithThrottle {
            logEvent("P2P: get started tapped")
            viewModel.navigateForwardFrom(screen)
        }
        // When the animation finishes, the button fades to 0.5 alpha and rises 16 px over 250 ms,
        // then returns to full alpha at its original position, giving a single nudge.
        binding.tourAnimation.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                binding.animatedTourStartButton.animate()
                    .alpha(0.5f)
                    .setDuration(250)
                    .translationY(-16f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // Explicitly brings back the previous alpha value
                            binding.animatedTourStartButton.animate().alpha(1f).translationY(0f).setListener(null).duration = 250
                        }
                    })
            }

            override fun onAnimationCancel(animator: Animator) {}
        })

        // "**" matches these layer names at any depth, and the leading space in " Pay" is matched
        // as written. Each matched layer is recolored to the theme's colorOnBackground.
        listOf("Bodycopy", "Headline", "Zenrilor", " Pay").forEach { layer ->
            binding.tourAnimation.addValueCallback(KeyPath("**", layer), LottieProperty.COLOR) {
                MaterialColors.getColor(binding.tourAnimation, R.attr.colorOnBackground)
            }
        }

        // The text delegate swaps only text that exactly equals the string baked into the
        // animation, so these keys must match the asset character for character.
        binding.tourAnimation.textDelegate.setText("Settling up just got easier.", getString(R.string.p2p_generic_tour_title));
        binding.tourAnimation.textDelegate.setText("Now you can split and settle up, right from within Zenrilor ", getString(R.string.p2p_generic_tour_content));
        // Redraws with the substituted text and colors before playback starts.
        binding.tourAnimation.invalidate();
        binding.tourAnimation.playAnimation()
    }

    private fun setupIncentiveTourView() {
        binding.staticTourLayout.visibility = View.VISIBLE
        binding.incentiveTourStartButton.setOnClickListenerWithThrottle {
            logEvent("P2P: get started tapped")
            viewModel.navigateForwardFrom(screen)
        }

        val context = requireContext();
        val styleUtils = StyleUtils(context)
        // The amount is fixed at 5. If there is no current user, a null currency code is passed.
        val amount: String = UIUtilities.currencyDisplayString(BigDecimal(5.0), dataManager.currentUser?.currencyCode, true)
        // The template is filled with the bold amount and the bold name as its arguments, and
        // commit() builds the final text.
        binding.incentiveText.setText(
            styleUtils
                .builder(
                    R.string.p2p_payment_receiver_tour_text,
                    styleUtils.builder(amount).bold(),
                    styleUtils.builder("Zenrilor").bold()
                )
                .commit()
        )
        // With no current user, a null URI is passed.
        binding.userAvatar.setImageURI(dataManager.currentUser?.avatarLarge,  null)
    }

    override val screen: Screen
        get() = navigation.key.screen

    override val fromScreen: String
        get() = navigation.key.fromScreen

    /**
     * Reports readiness unconditionally.
     */
    override fun isReady(): Boolean = true

    override val fragmentTag: String get() = "P2P_GENERIC_TOUR"
}
