/*
 * Shows the standard-speed withdrawal step as a child fragment whose state comes from the hosting
 * flow screen's view model. onViewCreated takes that view model from the parent and observes four
 * LiveData streams. Three of them (edit mode, legacy withdrawal and a disabled speed option)
 * replace this screen by pushing another destination and closing itself. The funding-source stream
 * switches between a shimmer skeleton and the filled-in funding source views. Transfer taps,
 * funding source taps and close requests all go through the parent, so the screen only works while
 * ZenrilorP2PWithdrawFundsFlowScreen hosts it.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.transition.TransitionInflater
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorPayStandardSpeedOptionLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PEditAmountNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PLegacyWithdrawalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PSpeedOptionsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PStandardWithdrawalNavigationKey
import com.Zenrilor.ZenrilorMobile.utils.endLoadingAndShowContent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.setPlaceholderImageVector
import com.google.android.material.color.MaterialColors
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.push

/**
 * [ZenrilorP2PStandardWithdrawalNavigationKey] can be rendered inside
 * [ZenrilorP2PWithdrawFundsFlowScreen].
 */
@NavigationDestination(ZenrilorP2PStandardWithdrawalNavigationKey::class)
class ZenrilorP2PStandardWithdrawalScreen : Fragment() {
    /**
     * Typed to this screen's key. The same handle is used for every push-then-close replacement
     * below.
     */
    val navigation: TypedNavigationHandle<ZenrilorP2PStandardWithdrawalNavigationKey> by navigationHandle {
        onCloseRequested {
            // Close requests close the whole withdrawal flow.
            parent.navigation.close()
        }
    }

    /**
     * Only valid while hosted inside ZenrilorP2PWithdrawFundsFlowScreen; with no parent fragment,
     * or a different one, this throws rather than returning null.
     */
    private val parent: ZenrilorP2PWithdrawFundsFlowScreen
        get() = requireParentFragment() as ZenrilorP2PWithdrawFundsFlowScreen

    /**
     * Assigned in onCreateView. Every helper that touches it is reached only from view-lifecycle
     * observers or click listeners, so it is set before they run.
     */
    private lateinit var binding : ZenrilorPayStandardSpeedOptionLayoutBinding
    /**
     * Taken from the parent in onViewCreated, so this screen reads and reacts to the flow screen's
     * own view model instance rather than one of its own.
     */
    private lateinit var viewModel: ZenrilorP2PWithdrawFundsFlowViewModel

    /**
     * With show set to true, the content is hidden and the skeleton is made visible and
     * shimmering. With false, the reverse is handed to endLoadingAndShowContent along with the
     * content view and the view lifecycle owner.
     */
    private fun showLoadingView(show: Boolean) {
        if (show) {
            binding.run {
                contentView.visibility = View.GONE
                skeletonLoadingView.run {
                    visibility = View.VISIBLE
                    startShimmer()
                }
            }
        } else {
            binding.skeletonLoadingView.endLoadingAndShowContent(
                contentView = binding.contentView,
                lifecycleOwner = viewLifecycleOwner
            )
        }
    }

    private fun updateWithdrawalFundingSourceDetails() {
        binding.run {
            speedOptionTitle.setText(viewModel.speedOptionTitle)

            transferButton.run {
                // The alpha and the click action are chosen in the same branch. A valid funding
                // source gets full opacity and a listener that confirms the transfer. Otherwise
                // the button is dimmed to 0.4 and given a null action.
                alpha = if (viewModel.hasValidFundingSourceSelected) {
                    setOnClickListenerWithThrottle {
                        // The qualified receiver is required here: inside transferButton.run, a
                        // bare parent would resolve to the button's own View parent, not the flow
                        // fragment.
                        this@ZenrilorP2PStandardWithdrawalScreen.parent.confirmTransferAction()
                    }
                    1.0f
                } else {
                    setOnClickListenerWithThrottle(action = null)
                    0.4f
                }

                setText(viewModel.transferButtonText(requireContext()))
            }

            // Image, name colour, name text, last four digits and their visibility all come from
            // the view model. This method only copies values into views.
            fundingSourceImage.setPlaceholderImageVector(viewModel.fsImageVector)
            fundingSourceName.run {
                setTextColor(
                    MaterialColors.getColor(this, viewModel.fsNameTextColorAttr)
                )
                text = viewModel.fsNameText(requireContext())
            }
            fundingSourceLastFour.run {
                text = viewModel.fsLastFour(requireContext())
                visibility = viewModel.fsLastFourVisibility
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The same bottom slide is used for entering and leaving.
        TransitionInflater.from(requireContext()).apply {
            enterTransition = inflateTransition(R.transition.slide_vertically_bottom)
            exitTransition = inflateTransition(R.transition.slide_vertically_bottom)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ZenrilorPayStandardSpeedOptionLayoutBinding
            .inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the observers are registered, since each of them reads viewModel. It
        // also fails here if the fragment is not hosted by the flow screen.
        viewModel = parent.viewModel

        viewModel.inEditMode.observe(viewLifecycleOwner) { editMode ->
            if (editMode) {
                navigation.push(ZenrilorP2PEditAmountNavigationKey())
                navigation.close() // Removes this screen from the backstack.
            }
        }

        viewModel.isLegacyWithdrawal.observe(viewLifecycleOwner) { isLegacyWithdrawal ->
            // In the legacy withdrawal flow this screen is replaced by the legacy one.
            if (isLegacyWithdrawal == true) {
                navigation.push(ZenrilorP2PLegacyWithdrawalNavigationKey())
                navigation.close() // Removes this screen from the backstack.
            }
        }

        viewModel.withdrawalSpeedOption.observe(viewLifecycleOwner) { standardSpeedOption ->
            // A disabled speed option sends the user back to the speed option picker.
            if (standardSpeedOption != null && !standardSpeedOption.enabled) {
                navigation.push(ZenrilorP2PSpeedOptionsNavigationKey())
                navigation.close() // Removes this screen from the backstack.
            }
        }

        // While funding sources are loading a skeleton view is shown.
        // Once they are loaded the funding source views are updated.
        viewModel.fundingSourceOptionsForFlow.observe(viewLifecycleOwner) { allFSData ->
            if (allFSData.loaded) {
                // The views are filled before the skeleton is dismissed, so the revealed content
                // already shows the current funding source.
                updateWithdrawalFundingSourceDetails()
                showLoadingView(show = false)
            } else {
                showLoadingView(show = true)
            }
        }

        binding.run {
            changeSpeedOptionLayout.setOnClickListenerWithThrottle {
                // The analytics event is logged before the screen is replaced.
                parent.logEvent("Wallet: withdrawal option tapped")
                navigation.push(ZenrilorP2PSpeedOptionsNavigationKey())
                navigation.close() // Removes this screen from the backstack.
            }

            fundingSourceDetailsLayout.setOnClickListenerWithThrottle {
                // If the LiveData has no value yet, or its fundingSources are null, the tap does
                // nothing.
                viewModel.fundingSourceOptionsForFlow.value?.fundingSources?.let { fundingSources ->
                    parent.launchSelectWithdrawalFundingSource(fundingSources)
                }
            }
        }
    }

    companion object {
        /**
         * A fixed label for this screen. Nothing in this class reads it.
         */
        const val TAG = "Withdrawal standard"
    }
}
