/*
 * Shows a withdrawal screen inside a parent withdrawal-flow fragment, rendering the chosen funding
 * source and a transfer button from the parent's shared view model. The view model is read from
 * the parent in onViewCreated, so it is not set before the view exists. Three LiveData observers
 * drive the screen: edit mode or a disabled speed option swaps this screen for another
 * destination, and funding-source load state toggles between a shimmer skeleton and the content.
 * Taps are logged and handed to parent methods that select a funding source or confirm the
 * transfer.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.transition.TransitionInflater
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorPayLegacyWithdrawalLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PEditAmountNavigationKey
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

@NavigationDestination(ZenrilorP2PLegacyWithdrawalNavigationKey::class)
class ZenrilorP2PLegacyWithdrawalScreen : Fragment() {

    companion object {
        const val TAG = "Withdrawal legacy"
    }

    // Closing this screen closes the whole withdrawal flow owned by the parent fragment
    val navigation by navigationHandle<ZenrilorP2PLegacyWithdrawalNavigationKey> {
        onCloseRequested { this@ZenrilorP2PLegacyWithdrawalScreen.parent.navigation.close() }
    }
    private lateinit var binding: ZenrilorPayLegacyWithdrawalLayoutBinding
    /**
     * Cast on every access; throws if this screen is hosted by any fragment other than
     * ZenrilorP2PWithdrawFundsFlowScreen.
     */
    private val parent: ZenrilorP2PWithdrawFundsFlowScreen
        get() = requireParentFragment() as ZenrilorP2PWithdrawFundsFlowScreen
    /**
     * Owned by the parent fragment and shared with it, so state changes made elsewhere in the flow
     * reach these observers.
     */
    private lateinit var viewModel: ZenrilorP2PWithdrawFundsFlowViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val transitionInflater = TransitionInflater.from(requireContext())
        // The same bottom slide is used for both entering and leaving.
        enterTransition = transitionInflater.inflateTransition(R.transition.slide_vertically_bottom)
        exitTransition = transitionInflater.inflateTransition(R.transition.slide_vertically_bottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ZenrilorPayLegacyWithdrawalLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = parent.viewModel
        // A true value replaces this screen: the edit-amount destination is pushed first, then
        // this screen closes; a false value does nothing.
        viewModel.inEditMode.observe(viewLifecycleOwner) { inEditMode ->
            if (inEditMode) {
                navigation.push(ZenrilorP2PEditAmountNavigationKey())
                navigation.close()
            }
        }
        viewModel.withdrawalSpeedOption.observe(viewLifecycleOwner) {
            // A null option and an enabled option both leave the screen alone; only a non-null
            // option with enabled false redirects to speed options.
            if (it?.enabled == false) {
                navigation.push(ZenrilorP2PSpeedOptionsNavigationKey())
                navigation.close()
            }
        }
        viewModel.fundingSourceOptionsForFlow.observe(viewLifecycleOwner) {
            // Each emission re-renders, and on load the content is filled in before the skeleton
            // is hidden, so it never appears blank.
            if (it.loaded) {
                updateWithdrawalFundingSourceDetails()
                showLoadingView(false)
            } else {
                showLoadingView(true)
            }
        }

        binding.fundingSourceDetailsLayout.setOnClickListenerWithThrottle {
            // The logged name depends on whether a selection exists yet, e.g. a null selection
            // logs the "select a funding source" event.
            val eventName = if (viewModel.transferFundingSourceSelection == null) {
                "Wallet: select a funding source tapped"
            } else {
                "Wallet: funding source tapped"
            }
            parent.logEvent(eventName)

            val fs = viewModel.fundingSourceOptionsForFlow.value?.fundingSources
            // While no options value has been emitted, a tap is only logged and opens nothing.
            if (fs != null) {
                parent.launchSelectWithdrawalFundingSource(fs)
            }
        }
    }

    private fun showLoadingView(shouldShow: Boolean) {
        if (shouldShow) {
            binding.contentView.visibility = View.GONE
            binding.skeletonLoadingView.visibility = View.VISIBLE
            binding.skeletonLoadingView.startShimmer()
        } else {
            // Hiding the skeleton and revealing the content is left to this helper, tied to the
            // view lifecycle.
            binding.skeletonLoadingView.endLoadingAndShowContent(binding.contentView, viewLifecycleOwner)
        }
    }

    private fun updateWithdrawalFundingSourceDetails() {
        // The listener is replaced on every render rather than disabled, so an invalid selection
        // leaves the button tappable but inert, marked only by 0.4 alpha.
        if (viewModel.hasValidFundingSourceSelected) {
            binding.transferButton.setOnClickListenerWithThrottle {
                parent.confirmTransferAction()
            }
            binding.transferButton.alpha = 1.0f
        } else {
            binding.transferButton.setOnClickListenerWithThrottle { /* nop */ }
            binding.transferButton.alpha = 0.4f
        }
        binding.transferButton.text = viewModel.transferButtonText(requireContext())

        binding.fundingSourceImage.setPlaceholderImageVector(viewModel.fsImageVector)
        // Resolves the view model's theme attribute against this view's context to get a concrete
        // color.
        val textColor = MaterialColors.getColor(binding.fundingSourceName, viewModel.fsNameTextColorAttr)
        binding.fundingSourceName.setTextColor(textColor)
        binding.fundingSourceName.text = viewModel.fsNameText(requireContext())
        binding.fundingSourceLastFour.text = viewModel.fsLastFour(requireContext())
        binding.fundingSourceLastFour.visibility = viewModel.fsLastFourVisibility
    }
}
