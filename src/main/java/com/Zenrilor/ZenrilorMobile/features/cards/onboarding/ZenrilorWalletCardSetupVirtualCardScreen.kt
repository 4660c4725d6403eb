/*
 * Shows the user's virtual wallet card during card onboarding and offers to push-provision it into
 * the device wallet, creating the card on the server first when none is stored locally. Screen
 * state lives in a SavedStateHandle-backed LiveData: Loading starts createVirtualCard, Loaded
 * renders the card and watches the repository's provisioned cards, and Error shows a message. The
 * first state comes from getInitialViewState, which reads DataManager using the onboarding view
 * model's account. Provisioning fetches a payload from EnrollmentApi and launches an intent tagged
 * with REQUEST_CODE; onActivityResult interprets the result, reports it and advances. Closing,
 * "not now" and advancing all go through the shared onboarding view model rather than navigating
 * directly.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.onboarding

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorWalletCardsSetupVirtualCardScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule
import com.Zenrilor.ZenrilorMobile.features.cards.request.PushProvisioningRepositoryFactory
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupVirtualCardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveData
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.endAnimationAndShowContent
import com.Zenrilor.ZenrilorMobile.utils.fadInAnimation
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.navigationHandle
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

@NavigationDestination(key = ZenrilorWalletCardSetupVirtualCardNavigationKey::class)
class ZenrilorWalletCardSetupVirtualCardScreen : BaseNavigationFragment(), MenuProvider {
    /**
     * Parcelable so the states can be held in the SavedStateHandle-backed LiveData of the view
     * model below.
     */
    sealed class ViewState : Parcelable {
        @Parcelize
        object Loading : ViewState()

        /**
         * showCelebration asks for confetti on the next render; the render clears it by posting a
         * copy with false, so later Loaded emissions do not replay it.
         */
        @Parcelize
        data class Loaded(
            val virtualCard: WalletCard,
            val showCelebration: Boolean
        ) : ViewState()

        @Parcelize
        data class Error(val errorMessage: String) : ViewState()
    }

    /**
     * updateViewState uses postValue, so observers see the change later on the main thread, and a
     * read of viewState.value right after the call can still return the old state.
     */
    internal class ZenrilorWalletCardSetupViewModel(handle: SavedStateHandle, viewState: ViewState) : ViewModel() {
        val viewState: MutableLiveData<ViewState> by handle.liveData(viewState)
        fun updateViewState(newState: ViewState) {
            viewState.postValue(newState)
        }
    }

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var enrollmentApi: EnrollmentApi

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var pushProvisioningRepositoryFactory: PushProvisioningRepositoryFactory

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    internal lateinit var binding: FragmentZenrilorWalletCardsSetupVirtualCardScreenLayoutBinding

    /**
     * Close requests, such as system back, go to onBackPressedAction, so dismissal is decided by
     * the onboarding view model instead of this handle closing the screen.
     */
    private val navigation by navigationHandle<ZenrilorWalletCardSetupVirtualCardNavigationKey> {
        onCloseRequested { onBackPressedAction() }
    }

    /**
     * Creating the view model calls getInitialViewState, which needs the injected dataManager, so
     * the first access must come after onCreate has run injection.
     */
    internal val viewModel: ZenrilorWalletCardSetupViewModel by enroViewModels {
        createWithFactory {
            ZenrilorWalletCardSetupViewModel(it, getInitialViewState())
        }
    }

    /**
     * Lazy so the injected factory is read only after onCreate has filled it.
     */
    private val pushProvisioningRepository by lazy { pushProvisioningRepositoryFactory.get() }

    // Adds the loaded virtual card's funding source details to tracking events
    val attributes: TrackingEvent.() -> Unit = {
        if (viewModel.viewState.value is ViewState.Loaded) {
            val virtualCard = (viewModel.viewState.value as ViewState.Loaded).virtualCard
            fundingSourceId = virtualCard.walletCardId
            fundingSourceStatus = virtualCard.status
        }
    }

    /**
     * Resolved on every access: the nearest ancestor ZenrilorWalletCardOnboardingFragment, or
     * else the activity-scoped instance when this screen is not nested inside one.
     */
    private val onboardingViewModel: ZenrilorWalletCardOnboardingFragment.ZenrilorWalletCardOnboardingViewModel
        get() {
            // Walks the parentFragment chain upward until it reaches null, taking the first
            // onboarding fragment found.
            val onboardingFragment =
                generateSequence(parentFragment) { it.parentFragment }.find { it is ZenrilorWalletCardOnboardingFragment } as? ZenrilorWalletCardOnboardingFragment
            return onboardingFragment?.viewModel
                ?: ViewModelProvider(requireActivity()).get(
                    ZenrilorWalletCardOnboardingFragment.ZenrilorWalletCardOnboardingViewModel::class.java
                )
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating through a cloned inflater applies the modal gradient theme to this layout
        // alone, leaving the activity's theme unchanged.
        val contextThemeWrapper = ContextThemeWrapper(
            inflater.context,
            R.style.Theme_Zenrilor_Modal_Gradient_StatusBar
        )
        binding = FragmentZenrilorWalletCardsSetupVirtualCardScreenLayoutBinding.inflate(
            inflater.cloneInContext(
                contextThemeWrapper
            ),
            container,
            false
        )
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, after super.onCreate, so every @Inject field is ready before
        // onViewCreated, the view model factory and the lazy repository read them.
        Injector.get()
            .newActivitySubcomponent(ActivityModule(requireActivity()))
            .inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFragmentWithMenuProvider(
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this,
            navigationAction = null
        )
        // Only a Loaded state advances; taps during Loading or Error are logged but do nothing
        // else.
        binding.notNowButton.setOnClickListenerWithThrottle {
            logEvent("Cards: add to google pay not now tapped")
            if (viewModel.viewState.value is ViewState.Loaded) launchNextFlow()
        }
        binding.addToWallet.root.setOnClickListenerWithThrottle {
            logEvent("Cards: add to google pay tapped")
            initiatePushProvisioningIfPossible()
        }

        // The disclosure text comes from the "wallet_cards" feature entry and falls back to the
        // string resource; LinkMovementMethod makes links in the styled text tappable.
        val cardsFeature = featureAvailability.getAdFeature("wallet_cards")
        binding.cardViewDisclaimer.text = StyleUtils(requireContext()).builder(
            cardsFeature.zenrilorCardDisclosure ?: getString(R.string.cards_disclaimer_text), true
        ).commit()
        binding.cardViewDisclaimer.movementMethod = LinkMovementMethod()

        // Every Loaded emission renders the card again, including the one posted when
        // showCelebration is cleared; a Loading state, whether initial or restored, starts card
        // creation.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ViewState.Error -> {
                    showErrorState(state.errorMessage)
                }
                is ViewState.Loaded -> {
                    updateViewWithCard()
                    pushProvisioningRepository.cards.observe(viewLifecycleOwner) { cards ->
                        viewLifecycleOwner.launchWhenResumed {
                            // Show the added state once this card is already provisioned in the wallet
                            val virtualCard = (viewModel.viewState.value as? ViewState.Loaded)?.virtualCard
                            // A wallet card counts as this one when its last four digits match and
                            // its status has finished provisioning; a null list gives false.
                            val isInWallet = cards?.any { card ->
                                card.lastFour == virtualCard?.lastFour && card.status.finishedProvisioning
                            } == true
                            // This only switches to the added state and never switches back, so a
                            // card later removed from the wallet still shows as added here.
                            if (isInWallet) {
                                binding.addToWallet.root.visibility = View.INVISIBLE
                                binding.addedToWallet.isVisible = true
                            }
                        }
                    }
                }
                is ViewState.Loading -> createVirtualCard()
            }
        }
    }

    /**
     * Hides the animation first and shows it after 250 ms only if the state is still Loading, so a
     * response that arrives within 250 ms never flashes the loading animation.
     */
    private fun showLoadingViewWithDelay() {
        binding.animationView.isVisible = false
        binding.animationText.isVisible = false

        // Delay loading state display
        Handler(Looper.getMainLooper()).postDelayed({
            val isLoading = viewModel.viewState.value is ViewState.Loading
            binding.animationView.isVisible = isLoading
            binding.animationText.isVisible = isLoading
        }, 250)
    }

    private fun updateViewWithCard() {
        val loadedViewState = viewModel.viewState.value as ViewState.Loaded
        binding.cardView.updateViewWith(loadedViewState.virtualCard, false, false)
        // A visible animationView means the loading animation is playing; the switch to content
        // waits for the next loop repeat so it starts at a loop boundary, while the else branch
        // shows content at once.
        if (binding.animationView.isVisible) {
            binding.animationView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {
                    // Removing the listeners here makes the transition run on the first repeat
                    // only, not on every later loop.
                    binding.animationView.removeAllAnimatorListeners()
                    binding.animationView.endAnimationAndShowContent(
                        binding.contentView,
                        arrayOf<View?>(binding.animationText),
                        hiddenViewsVisibility = View.GONE,
                        lifecycleOwner = viewLifecycleOwner,
                        runCompletionEarly = true
                    ) {
                        binding.buttonsLayout.fadInAnimation {
                            binding.buttonsLayoutOverlayView.isVisible = true
                        }
                    }

                    // The state is read again instead of using loadedViewState because it may have
                    // changed while the animation looped.
                    val card = viewModel.viewState.value as ViewState.Loaded
                    if (card.showCelebration) {
                        // Confetti starts 1300 ms after the transition begins, while the immediate
                        // path in the else branch plays it with no delay.
                        showConfettiView(1300)
                        viewModel.updateViewState(card.copy(showCelebration = false))
                    }
                }

                override fun onAnimationEnd(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}
            })
        } else {
            binding.contentView.isVisible = true
            binding.buttonsLayoutOverlayView.isVisible = true
            binding.buttonsLayout.isVisible = true
            if (loadedViewState.showCelebration) {
                showConfettiView()
                viewModel.updateViewState(loadedViewState.copy(showCelebration = false))
            }
        }
    }

    /**
     * With delay null the confetti shows and plays at once; otherwise it waits that many
     * milliseconds. The listener hides the view and removes itself when the animation ends.
     */
    private fun showConfettiView(delay: Long? = null) {
        binding.confettiView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.confettiView.removeAllAnimatorListeners()
                binding.confettiView.isVisible = false
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        delay?.let {
            binding.confettiView.postDelayed({
                binding.confettiView.isVisible = true
                binding.confettiView.playAnimation()
            }, it)
        } ?: run {
            binding.confettiView.isVisible = true
            binding.confettiView.playAnimation()
        }
    }

    /**
     * A null errorString keeps whatever text errorText already has; the rest uses the same
     * repeat-boundary transition as updateViewWithCard, revealing errorText instead of
     * contentView.
     */
    private fun showErrorState(errorString: String? = null) {
        errorString?.let { binding.errorText.text = it }

        if (binding.animationView.isVisible) {
            binding.animationView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) = Unit

                override fun onAnimationEnd(p0: Animator) = Unit

                override fun onAnimationCancel(p0: Animator) = Unit

                override fun onAnimationRepeat(p0: Animator) {
                    binding.animationView.removeAllAnimatorListeners()
                    binding.animationView.endAnimationAndShowContent(
                        binding.errorText,
                        arrayOf<View?>(binding.animationText),
                        hiddenViewsVisibility = View.GONE,
                        lifecycleOwner = viewLifecycleOwner
                    )
                }
            })
        } else {
            binding.contentView.isVisible = false
            binding.errorText.isVisible = true
        }
    }

    private fun initiatePushProvisioningIfPossible() {
        // Looks for a card already known to the repository with the same last four digits whose
        // status requires authentication; if one exists, the support dialog replaces provisioning.
        // A null card list goes to provisioning.
        if (pushProvisioningRepository.cards.value?.any { card ->
                val viewState = viewModel.viewState.value as ViewState.Loaded
                card.lastFour == viewState.virtualCard.lastFour
                        && card.status.requiresAuthentication
            } == true) {
            promptForIdentityVerification()
        } else {
            viewLifecycleOwner.launchWhenResumed {
                // The loading overlay is removed on both response branches before any alert or
                // intent is shown.
                val loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                    viewLifecycleOwner,
                    binding.root,
                    getString(
                        R.string._in_progress,
                        getString(R.string.loading)
                    )
                )
                // Asks for the provisioning payload of this wallet card id under the wallet cards
                // banking product.
                when (val policyApiResponse = enrollmentApi.getPushProvisioningData(
                    (viewModel.viewState.value as ViewState.Loaded).virtualCard.walletCardId,
                    BankingProduct.WALLET_CARDS
                )) {
                    is EnrollmentApi.ApiResponse.Failure -> {
                        loadingView.removeFromScreen()
                        UIUtilities.showAlert(
                            requireActivity(),
                            policyApiResponse.error.detail,
                            policyApiResponse.error.title
                        )
                    }
                    is EnrollmentApi.ApiResponse.Success -> {
                        // The payload must be a String under "provisioning_payload"; any other
                        // value or a missing key shows the generic error alert instead of
                        // launching the intent.
                        loadingView.removeFromScreen()
                        (policyApiResponse.responseData["provisioning_payload"] as? String)?.let { payload ->
                            pushProvisioningRepository.launchPushProvisioningIntent(
                                requireActivity(),
                                REQUEST_CODE,
                                (viewModel.viewState.value as ViewState.Loaded).virtualCard,
                                payload
                            )
                        } ?: UIUtilities.showErrorAlert(requireActivity())
                    }
                }
            }
        }
    }

    /**
     * Runs in the fragment's lifecycleScope and reports every outcome as a new view state, which
     * the observer in onViewCreated renders.
     */
    private fun createVirtualCard() {
        lifecycleScope.launch {
            showLoadingViewWithDelay()

            // Failure uses the server's detail text when present, else the generic message;
            // Precondition always uses the generic message.
            when (val apiResponse = modernCoreApi.createZenrilorWalletCardAccount()) {
                is ModernCoreApi.ApiResponse.Failure -> {
                    viewModel.updateViewState(
                        ViewState.Error(
                            apiResponse.error.detail ?: getString(R.string.general_unknown_error)
                        )
                    )
                }
                is ModernCoreApi.ApiResponse.Precondition -> {
                    viewModel.updateViewState(ViewState.Error(getString(R.string.general_unknown_error)))
                }
                is ModernCoreApi.ApiResponse.Success -> {
                    // The success body is expected to hold "data" as a list of WalletCardAccount,
                    // of which only the first is used, and "included" as a list of WalletCard
                    // searched for the account's primary virtual card id.
                    if (apiResponse.responseData["data"] == null) {
                        viewModel.updateViewState(ViewState.Error(getString(R.string.general_unknown_error)))
                        return@launch
                    }
                    val account = (apiResponse.responseData["data"] as ArrayList<WalletCardAccount>).firstOrNull()
                    if (account == null) {
                        viewModel.updateViewState(ViewState.Error(getString(R.string.general_unknown_error)))
                        return@launch
                    }
                    val walletCards = apiResponse.responseData["included"] as? ArrayList<WalletCard>
                    val matchingCard = walletCards?.find {
                        it.walletCardId == account.primaryVirtualWalletCardId
                    }

                    // Metadata is refreshed and the cards and account are saved before the state
                    // changes, even when no card matches and the state becomes Error.
                    refreshMetadata()
                    dataManager.saveWalletCards(walletCards)
                    dataManager.saveWalletCardAccount(account)
                    // Only a card whose id matches the account's primary virtual card id yields
                    // Loaded, with celebration on; otherwise the generic error is shown.
                    viewModel.updateViewState(
                        matchingCard
                            ?.let { ViewState.Loaded(it, true) }
                            ?: ViewState.Error(getString(R.string.general_unknown_error))
                    )
                }
            }
        }
    }

    /**
     * Best effort: Failure and Precondition are ignored, and metadata is saved only when the
     * response contains the "metadata" key.
     */
    private suspend fun refreshMetadata() {
        when (val apiResponse = modernCoreApi.getMetadata()) {
            is ModernCoreApi.ApiResponse.Failure, is ModernCoreApi.ApiResponse.Precondition -> {
                Unit
            }
            is ModernCoreApi.ApiResponse.Success -> {
                if (apiResponse.responseData.containsKey("metadata")) {
                    dataManager.saveMetadata(apiResponse.responseData["metadata"] as HashMap<String, Any>)
                }
            }
        }
    }

    /**
     * When the onboarding account's primary virtual card is already stored, the screen starts
     * Loaded with celebration; when no card is found it starts Loading, which makes the observer
     * create one.
     */
    private fun getInitialViewState(): ViewState {
        return dataManager.getWalletCardById(
            onboardingViewModel.walletCardAccount?.primaryVirtualWalletCardId
        )?.let { ViewState.Loaded(it, true) } ?: ViewState.Loading
    }

    /**
     * The positive button hands the loaded card and the navigation handle to
     * UIUtilities.launchCardsOnboardingAuthenticationEmail; the negative button just dismisses.
     */
    private fun promptForIdentityVerification() {
        MaterialDialogShim(requireContext()).show {
            title(R.string.cards_onboarding_contact_support_title)
            message(R.string.cards_onboarding_requires_authentication_message)
            positiveButton(R.string.cards_onboarding_email_support_button) {
                val loadedState = viewModel.viewState.value as ViewState.Loaded
                UIUtilities.launchCardsOnboardingAuthenticationEmail(requireContext(), loadedState.virtualCard, navigation)
            }
            negativeButton(R.string.cancel_button)
        }
    }

    /**
     * This screen never navigates forward itself; the onboarding view model decides the next step.
     */
    internal fun launchNextFlow() {
        onboardingViewModel.navigateForward()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // processResult returns a pair whose first value carries the provisioning status flags and
        // whose second is passed on to reportProvisioning.
        if (requestCode == REQUEST_CODE) {
            pushProvisioningRepository.processResult(
                resultCode,
                data
            ).let {
                when {
                    it.first.finishedProvisioning -> {
                        // onActivityResult can arrive before the fragment is resumed, so the view
                        // changes, the report and the forward navigation wait until it is;
                        // launchNextFlow comes after the reportProvisioning call.
                        lifecycleScope.launchWhenResumed {
                            binding.addToWallet.root.visibility = View.INVISIBLE
                            binding.addedToWallet.isVisible = true
                            enrollmentApi.reportProvisioning(
                                (viewModel.viewState.value as ViewState.Loaded).virtualCard.walletCardId,
                                it.second,
                                BankingProduct.WALLET_CARDS
                            )
                            launchNextFlow()
                        }
                    }
                    it.first.requiresAuthentication -> promptForIdentityVerification()
                    else -> { /*Doesn't Require Auth, and isn't finished provisioning*/ }
                }
            }
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.close_menu, menu)
        // The close icon is a 24 dp material close glyph with 4 dp padding, tinted with
        // colorOnBackground resolved from the themed root so it matches the gradient theme.
        menu.findItem(R.id.closeAction).icon = IconicsDrawable(requireContext()).apply {
            icon = GoogleMaterial.Icon.gmd_close
            colorInt = MaterialColors.getColor(binding.root, R.attr.colorOnBackground)
            sizeDp = 24
            paddingDp = 4
        }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Only closeAction is handled here; returning false lets other menu providers handle the
        // item.
        return if (menuItem.itemId == R.id.closeAction) {
            onBackPressedAction()
            true
        } else {
            false
        }
    }

    /**
     * Instead of popping itself, the screen sets the exit-requested flag on the onboarding view
     * model, which owns the exit decision; this runs for both the menu close and navigation close
     * requests.
     */
    private fun onBackPressedAction() {
        logEvent("Cards: add to google pay dismissed")
        onboardingViewModel.updateExitRequested(true)
    }

    /**
     * Every event is tagged with the "virtual_card" screen and, when the state is Loaded, the
     * card's funding source id and status through attributes.
     */
    private fun logEvent(eventName: String) {
        eventTracking.logEvent(
            TrackingEvent(eventName).apply {
                fromScreen = "virtual_card"
                this@ZenrilorWalletCardSetupVirtualCardScreen.attributes(this)
            }
        )
    }

    companion object {
        /**
         * Identifies the provisioning intent's result in onActivityResult and must be the same
         * value passed to launchPushProvisioningIntent; it fits in the lower 16 bits that fragment
         * request codes are limited to.
         */
        private const val REQUEST_CODE = 0x1204
    }
}
