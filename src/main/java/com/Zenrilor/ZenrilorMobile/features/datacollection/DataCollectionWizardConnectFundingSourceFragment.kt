/*
 * Runs the data-collection wizard step where the user connects a funding source for the P2P
 * product. The step lays out server-configured fields and buttons, and tapping next starts an
 * account-connection flow in an AccountConnectionViewModel. The fragment watches three streams
 * from that view model. A connected account UUID moves the wizard forward, error data shows a
 * one-time dialog, and loading actions show, update or remove a loading overlay. Injection in
 * onCreate must come before the first access of the view model, because its factory is an injected
 * field.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentDataCollectionServerControlledViewLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.KycServerControlledFieldsLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionScreenConfiguration
import com.Zenrilor.ZenrilorMobile.features.datacollection.utils.ServerControlledFieldsWrapper
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardConnectFundingSourceNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.compoundViewLifecycleOwner
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.afollestad.materialdialogs.MaterialDialog
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject

@NavigationDestination(DataCollectionWizardConnectFundingSourceNavigationKey::class)
class DataCollectionWizardConnectFundingSourceFragment : DataCollectionWizardBaseFragment() {

    override val navigation: TypedNavigationHandle<DataCollectionWizardConnectFundingSourceNavigationKey> by navigationHandle()

    @Inject
    lateinit var accountConnectionViewModelFactory: AccountConnectionViewModel.Factory

    /**
     * Built through the injected factory. It is fixed to the P2P product and a landing-page screen
     * name, which is the same literal that fromScreen falls back to.
     */
    internal val fundingSourceConnectionViewModel by enroViewModels<AccountConnectionViewModel> {
        createWithFactory {
            accountConnectionViewModelFactory.create(
                savedStateHandle = it,
                navigationHandle = this.navigation,
                product = BankingProduct.TYPE_P2P,
                compoundViewLifecycleOwner = this.compoundViewLifecycleOwner,
                screen = "p2p_onboarding_kyc_landing_page",
            )
        }
    }

    private lateinit var binding: FragmentDataCollectionServerControlledViewLayoutBinding
    /**
     * A second binding over the same inflated root as binding, giving typed access to the
     * server-controlled field views inside that layout.
     */
    private lateinit var serverFields: KycServerControlledFieldsLayoutBinding
    override val screen: Screen
        get() = navigation.key.screen

    private val screenConfig: DataCollectionScreenConfiguration?
        get() = screen.configuration

    override val fragmentTag: String
        get() = "Connect FS"

    /**
     * This step has no input to check, so the wizard may always treat it as ready.
     */
    override fun isReady(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before fundingSourceConnectionViewModel is first read, since its creation calls
        // accountConnectionViewModelFactory; reading it earlier would throw an uninitialized
        // lateinit error.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDataCollectionServerControlledViewLayoutBinding.inflate(
            inflater,
            container,
            false
        )
        // Bound to binding.root rather than inflated, so both bindings refer to one view tree.
        serverFields = KycServerControlledFieldsLayoutBinding.bind(binding.root)
        return binding.root
    }

    override fun onNextTapped() {
        logEvent("P2P: add funding source tapped")
        // The options screen comes from the screen's data map. If the key is missing or its value
        // is not a String, the safe cast passes null.
        fundingSourceConnectionViewModel.initiateAccountConnectionFlow(
            screen = screen.data?.get("funding_source_options_screen") as? String,
        )
    }

    override val fromScreen: String
        get() {
            // With no configuration or a null dataCategory, this falls back to the landing-page
            // name. For example, a dataCategory of "kyc" yields "kyc".
            return screenConfig?.dataCategory ?: "p2p_onboarding_kyc_landing_page"
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val wrapper = ServerControlledFieldsWrapper(
            binding = serverFields,
            screenConfig = screenConfig,
            skipButtonText = getString(R.string.not_now),
        )
        wrapper.bindServerFields()
        // The fragment listens to both buttons. The wrapper's skip label comes from the not_now
        // string given above.
        wrapper.bindButtons(
            nextButton = ServerControlledFieldsWrapper.ServerControlledButton(
                buttonView = binding.buttons.nextButton,
                clickListener = this
            ),
            alternateButton = ServerControlledFieldsWrapper.ServerControlledButton(
                buttonView = binding.buttons.secondaryActionButton,
                clickListener = this,
            ),
        )

        fundingSourceConnectionViewModel.connectedAccountUUID.observe(viewLifecycleOwner) { accountUUID ->
            if (!accountUUID.isNullOrBlank()) {
                // Resetting to null stops a redelivered value from navigating forward again when
                // the view is recreated; the blank check above ignores that null.
                fundingSourceConnectionViewModel.updateConnectedAccountId(null)
                performNextAction()
            }
        }
        fundingSourceConnectionViewModel.errorData.observe(viewLifecycleOwner) { errorData ->
            if (errorData != null && !errorData.handled) {
                // The dialog waits until the fragment is resumed. Marking the error handled after
                // showing it makes the handled check above drop any later redelivery of the same
                // error.
                lifecycleScope.launchWhenResumed {
                    MaterialDialog(requireContext()).show {
                        title(text = errorData.resolveErrorTitle(requireContext()))
                        message(text = errorData.resolveErrorMessage(requireContext()))
                        positiveButton(R.string.ok)
                    }
                    fundingSourceConnectionViewModel.markErrorDataHandled()
                }
            }
        }
        fundingSourceConnectionViewModel.loadingAction.observe(viewLifecycleOwner) { loadingAction ->
            if (loadingAction != null) {
                lifecycleScope.launchWhenResumed {
                    // The pair's first value says whether to show loading, and its second is a
                    // string resource id. When showing, that id must be non-null or the !! throws.
                    if (loadingAction.first) {
                        // Only the first show adds an overlay, which appears after a delay. Later
                        // shows just change its text, so overlays never stack.
                        if (loadingView == null) {
                            loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                                viewLifecycleOwner,
                                binding.mainLayout,
                                getString(loadingAction.second!!)
                            )
                        } else {
                            loadingView?.setLoadingText(
                                loadingAction.second!!.let(::getString)
                            )
                        }
                    } else {
                        loadingView?.removeFromScreen()
                        // Clearing the reference makes the next show add a fresh overlay instead
                        // of updating a removed one.
                        loadingView = null
                    }
                }
            }
        }
    }

    private fun performNextAction() {
        // Navigation waits for the resumed state. The override is the configuration's nextScreen,
        // or null when the screen has no configuration.
        lifecycleScope.launchWhenResumed {
            viewModel.navigateForwardFrom(
                currentScreen = screen,
                nextScreenOverride = screen.configuration?.nextScreen
            )
        }
    }
}
