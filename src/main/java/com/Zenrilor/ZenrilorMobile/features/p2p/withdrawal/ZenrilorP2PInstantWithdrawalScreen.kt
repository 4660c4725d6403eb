/*
 * Shows the instant-speed withdrawal step inside the withdraw-funds flow, using the view model
 * owned by the parent flow fragment. Observers on that shared state send the user to another
 * screen when the flow leaves the instant path: edit mode, a legacy withdrawal, or a disabled
 * speed option. Otherwise a skeleton is shown until funding-source options load, and then the
 * funding source, fee and transfer button are filled in. Taps are handed to parent methods for
 * logging, choosing a funding source and confirming. The binding must be inflated in onCreateView
 * and the view model taken in onViewCreated before any observer or click handler touches them.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.transition.TransitionInflater
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorPayInstantSpeedOptionLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PEditAmountNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PInstantWithdrawalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PLegacyWithdrawalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PSpeedOptionsNavigationKey
import com.Zenrilor.ZenrilorMobile.utils.endLoadingAndShowContent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.setPlaceholderImageVector
import com.google.android.material.color.MaterialColors
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.push
import dev.enro.core.replace

@NavigationDestination(ZenrilorP2PInstantWithdrawalNavigationKey::class)
class ZenrilorP2PInstantWithdrawalScreen : Fragment() {

    private lateinit var binding: ZenrilorPayInstantSpeedOptionLayoutBinding
    private lateinit var viewModel: ZenrilorP2PWithdrawFundsFlowViewModel
    /**
     * A close request on this screen closes the parent's navigation, so the whole withdrawal flow
     * is closed, not just this step.
     */
    val navigation by navigationHandle<ZenrilorP2PInstantWithdrawalNavigationKey> {
        onCloseRequested { parent.navigation.close() }
    }

    /**
     * Casts on every access, so this screen must be hosted inside
     * ZenrilorP2PWithdrawFundsFlowScreen, or it throws.
     */
    private val parent: ZenrilorP2PWithdrawFundsFlowScreen get() = requireParentFragment() as ZenrilorP2PWithdrawFundsFlowScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = TransitionInflater.from(requireContext())
        // Enter and exit use the same vertical slide transition.
        enterTransition = inflater.inflateTransition(R.transition.slide_vertically_bottom)
        exitTransition = inflater.inflateTransition(R.transition.slide_vertically_bottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ZenrilorPayInstantSpeedOptionLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the parent's view model instance, so this screen and the parent read and write the
        // same flow state. It must be assigned before the observers below are registered.
        viewModel = parent.viewModel

        // In each redirect observer, push opens the next screen and close then removes this one,
        // so this screen is not left underneath it.
        viewModel.inEditMode.observe(viewLifecycleOwner) {
            if (it) {
                navigation.push(ZenrilorP2PEditAmountNavigationKey())
                navigation.close()
            }
        }

        viewModel.isLegacyWithdrawal.observe(viewLifecycleOwner) {
            // The value is compared with true, so both null and false keep this screen open.
            if (it == true) {
                navigation.push(ZenrilorP2PLegacyWithdrawalNavigationKey())
                navigation.close()
            }
        }

        viewModel.withdrawalSpeedOption.observe(viewLifecycleOwner) {
            // A null option keeps this screen. Only a non-null option with enabled false redirects
            // to the speed-options screen.
            if (it != null && !it.enabled) {
                navigation.push(ZenrilorP2PSpeedOptionsNavigationKey())
                navigation.close()
            }
        }

        viewModel.fundingSourceOptionsForFlow.observe(viewLifecycleOwner) {
            // The details are filled in before the skeleton is hidden, so the content is populated
            // when it becomes visible.
            if (it.loaded) {
                updateWithdrawalFundingSourceDetails()
                showLoadingView(false)
            } else {
                showLoadingView(true)
            }
        }

        binding.changeSpeedOptionLayout.setOnClickListenerWithThrottle {
            parent.logEvent("Wallet: withdrawal option tapped")
            // replace swaps this destination for the speed-options screen instead of stacking it
            // on top.
            navigation.replace(ZenrilorP2PSpeedOptionsNavigationKey())
        }

        binding.fundingSourceDetailsLayout.setOnClickListenerWithThrottle {
            // If the options value or its fundingSources is null, the tap does nothing.
            viewModel.fundingSourceOptionsForFlow.value?.fundingSources?.let {
                parent.launchSelectWithdrawalFundingSource(it)
            }
        }
    }

    private fun showLoadingView(show: Boolean) {
        if (show) {
            binding.contentView.isVisible = false
            binding.skeletonLoadingView.isVisible = true
            binding.skeletonLoadingView.startShimmer()
        } else {
            // The shared helper gets the view lifecycle owner along with the content view it
            // reveals.
            binding.skeletonLoadingView.endLoadingAndShowContent(binding.contentView, viewLifecycleOwner)
        }
    }

    private fun updateWithdrawalFundingSourceDetails() {
        binding.speedOptionTitle.setText(viewModel.speedOptionTitle)
        // This can run again on every load update, so each branch sets a listener. With an invalid
        // source the alpha is 0.4 and an empty listener replaces any earlier confirm action.
        binding.transferButton.alpha =
            if (viewModel.hasValidFundingSourceSelected) {
                binding.transferButton.setOnClickListenerWithThrottle { parent.confirmTransferAction() }
                1.0F
            } else {
                binding.transferButton.setOnClickListenerWithThrottle { }
                0.4F
            }
        binding.transferButton.text = viewModel.transferButtonText(requireContext())
        binding.fundingSourceImage.setPlaceholderImageVector(viewModel.fsImageVector)
        // The color attribute from the view model is resolved against the theme of the name view.
        binding.fundingSourceName.setTextColor(
            MaterialColors.getColor(
                binding.fundingSourceName,
                viewModel.fsNameTextColorAttr,
            ),
        )
        binding.fundingSourceName.text = viewModel.fsNameText(requireContext())
        binding.fundingSourceLastFour.text = viewModel.fsLastFour(requireContext())
        binding.fundingSourceLastFour.visibility = viewModel.fsLastFourVisibility
        binding.speedOptionFee.text = viewModel.transferCost
    }

    companion object {
        /**
         * Fixed label string for this screen.
         */
        const val TAG = "Withdrawal instant"
    }
}
