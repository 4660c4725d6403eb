/*
 * Creates a virtual wallet card when the screen opens, shows it, and offers to add it to the
 * device wallet through push provisioning before moving on to the next setup screen. The view
 * model starts in Loading, and the observer in onViewCreated turns that into a createVirtualCard
 * call, which posts Loaded or Error. Loaded binds the card and starts watching the provisioning
 * repository's cards. Tapping the add button fetches a payload and launches an intent with request
 * code 4612; onActivityResult reports the result and calls launchNextFlow. Many paths cast
 * viewState.value to Loaded, so they must only run after a card has loaded.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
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
import com.Zenrilor.ZenrilorMobile.features.shared.SetupPhysicalCardFromScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupPhysicalCardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupSplitWithNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupTopUpNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupVirtualCardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveData
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.utils.endAnimationAndShowContent
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.replace
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import javax.inject.Inject

@NavigationDestination(ZenrilorWalletCardSetupVirtualCardNavigationKey::class)
class ZenrilorWalletCardSetupVirtualCardScreen :
    BaseNavigationFragment(),
    MenuProvider {
    /**
     * Assigned in onCreateView; any access before that, or from a callback that fires before the
     * view exists, throws because it is lateinit.
     */
    internal lateinit var binding: FragmentZenrilorWalletCardsSetupVirtualCardScreenLayoutBinding

    /**
     * These six fields are filled by the activity subcomponent injection in onCreate, so none of
     * them may be touched before onCreate runs.
     */
    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var modernCoreApi: ModernCoreApi
    @Inject lateinit var pushProvisioningRepositoryFactory: PushProvisioningRepositoryFactory
    @Inject lateinit var enrollmentApi: EnrollmentApi
    @Inject lateinit var featureAvailability: FeatureAvailability
    @Inject lateinit var eventTracking: EventTracking
    /**
     * Lazy, so the factory is first read on the first use rather than at construction, when it has
     * not been injected yet.
     */
    private val pushProvisioningRepository by lazy { pushProvisioningRepositoryFactory.get() }

    /**
     * Close requests, such as system back, run onBackPressedAction instead of the default close,
     * so a loaded card leads to its details screen.
     */
    internal val navigation: TypedNavigationHandle<ZenrilorWalletCardSetupVirtualCardNavigationKey> by
        navigationHandle<ZenrilorWalletCardSetupVirtualCardNavigationKey> { onCloseRequested { onBackPressedAction() } }

    /**
     * Every new view model starts in Loading, and the observer in onViewCreated answers Loading by
     * creating the card.
     */
    internal val viewModel: ZenrilorWalletCardSetupViewModel by enroViewModels {
        createWithFactory { handle -> ZenrilorWalletCardSetupViewModel(handle, ViewState.Loading) }
    }

    /**
     * Handles the result of the split-with screen opened by launchNextFlow, whatever String comes
     * back. It then applies the same last two choices as launchNextFlow: the physical card screen
     * if both flags are on, otherwise card details. launchWhenResumed holds the navigation until
     * the fragment is resumed again.
     */
    private val updateImportedTransactionSourceSplitRelationship = registerForNavigationResult<String>() {
        lifecycleScope.launchWhenResumed {
            if (showPhysicalCardOnExit) {
                navigation.replace(
                    ZenrilorWalletCardSetupPhysicalCardNavigationKey(SetupPhysicalCardFromScreen.ONBOARDING_VIRTUAL_CARD)
                )
            } else {
                navigation.replace(
                    ZenrilorWalletCardDetailsNavigationKey(
                        (viewModel.viewState.value as ViewState.Loaded).virtualCard.walletCardId,
                        true
                    )
                )
            }
        }
    }

    /**
     * Uses the infix and, not &&, so both flags are checked on every read; the result is true only
     * when both are enabled.
     */
    internal val showPhysicalCardOnExit: Boolean
        get() = featureAvailability.isSimpleFeatureEnabled("wallet_cards_physical") and
            featureAvailability.isSimpleFeatureEnabled("wallet_cards_physical_marketing_post_card_onboarding")

    /**
     * Runs on every logged event; while the state is Loaded it adds the card's id and status, and
     * in any other state the as? cast yields null so nothing is added.
     */
    val attributes: (TrackingEvent) -> Unit = {
        (viewModel.viewState.value as? ViewState.Loaded)?.virtualCard?.let { virtualCard ->
            it.setFundingSourceId(virtualCard.walletCardId)
            it.setFundingSourceStatus(virtualCard.status)
        }
    }

    /**
     * Called each time the observed state is Loading. It calls the API inside lifecycleScope and
     * posts exactly one outcome: Loaded with showCelebration true, or Error.
     */
    private fun createVirtualCard() {
        lifecycleScope.launch {
            // Hides the loading views first; they only appear if the call is still pending 250 ms
            // later.
            showLoadingViewWithDelay()

            val response = modernCoreApi.createZenrilorWalletCardAccount()
            viewModel.updateViewState(
                when (response) {
                    is ModernCoreApi.ApiResponse.Success -> {
                        // Success needs both parts of the payload. The first account under "data"
                        // names the primary virtual card id, and that id must match a card in
                        // "included". For example, primary id X with included cards [W, X] gives
                        // Loaded(X). An empty data list, a missing key or no match gives the
                        // generic error.
                        response.responseData["data"]
                            ?.let {
                                @Suppress("UNCHECKED_CAST")
                                (it as ArrayList<WalletCardAccount>).firstOrNull()
                            }
                            ?.let { walletCardAccount ->
                                val cards = @Suppress("UNCHECKED_CAST")
                                    (response.responseData["included"] as? java.util.ArrayList<WalletCard>)
                                val newCard = cards?.find { it.walletCardId == walletCardAccount.primaryVirtualWalletCardId }
                                // Both the cards and the account are saved before the match is
                                // checked, so they are stored even when the screen then shows an
                                // error.
                                dataManager.saveWalletCards(cards)
                                dataManager.saveWalletCardAccount(walletCardAccount)
                                if (newCard != null) {
                                    ViewState.Loaded(newCard, showCelebration = true)
                                } else {
                                    ViewState.Error(errorMessage = getString(R.string.general_unknown_error))
                                }
                            } ?: ViewState.Error(errorMessage = getString(R.string.general_unknown_error))
                    }
                    is ModernCoreApi.ApiResponse.Failure -> {
                        // Uses the server's detail when present; otherwise it falls back to the
                        // generic unknown-error text.
                        ViewState.Error(errorMessage = response.error.detail ?: getString(R.string.general_unknown_error))
                    }
                    is ModernCoreApi.ApiResponse.Precondition -> ViewState.Error(errorMessage = getString(R.string.general_unknown_error))
                }
            )
        }
    }

    /**
     * Matches the loaded card to the repository's cards by last four digits only. If a match needs
     * authentication, the user is shown the support dialog and no payload is requested. Requires
     * the Loaded state.
     */
    private fun initiatePushProvisioningIfPossible() {
        if (pushProvisioningRepository.cards.value?.any {
            it.lastFour == (viewModel.viewState.value as ViewState.Loaded).virtualCard.lastFour && it.status.requiresAuthentication
        } == true) {
            promptForIdentityVerification()
        } else {
            // Scoped to the view lifecycle, so the request is dropped if the view is destroyed,
            // and it waits until the fragment is resumed.
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                // Shows the loading overlay only after a delay. It is removed as soon as the
                // response arrives, whatever the outcome.
                val addedLoadingView = LoadingView.addLoadingViewToScreenWithDelay(
                    viewLifecycleOwner,
                    binding.root,
                    getString(R.string._in_progress, getString(R.string.loading))
                )

                val response = enrollmentApi.getPushProvisioningData(
                    (viewModel.viewState.value as ViewState.Loaded).virtualCard.walletCardId,
                    BankingProduct.WALLET_CARDS
                )

                addedLoadingView.removeFromScreen()

                // A success without a String provisioning_payload shows a generic error alert. A
                // failure shows the server's title and detail. Any other response type is ignored
                // silently.
                when (response) {
                    is EnrollmentApi.ApiResponse.Success -> {
                        (response.responseData["provisioning_payload"] as? String)?.let { payload ->
                            // Request code is handled in onActivityResult
                            pushProvisioningRepository.launchPushProvisioningIntent(
                                requireActivity(),
                                4612,
                                (viewModel.viewState.value as ViewState.Loaded).virtualCard,
                                payload
                            )
                        } ?: UIUtilities.showErrorAlert(requireActivity())
                    }
                    is EnrollmentApi.ApiResponse.Failure -> {
                        UIUtilities.showAlert(
                            requireActivity(),
                            response.error.detail,
                            response.error.title
                        )
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * Branches are checked in order, and the first match wins. With top-ups enabled, the top-up
     * screen is shown even when friends exist. With top-ups off and friends or groups present, the
     * split screen is opened for a result handled above. Otherwise the physical card flags decide
     * between the physical card screen and card details. Requires Loaded for the last three
     * branches.
     */
    internal fun launchNextFlow() {
        when {
            featureAvailability.isSimpleFeatureEnabled("wallet_card_top_ups") -> {
                navigation.replace(ZenrilorWalletCardSetupTopUpNavigationKey())
            }
            dataManager.hasFriendsOrGroups() -> {
                updateImportedTransactionSourceSplitRelationship.open(
                    ZenrilorWalletCardSetupSplitWithNavigationKey(
                        (viewModel.viewState.value as ViewState.Loaded).virtualCard.walletCardId
                    )
                )
            }
            showPhysicalCardOnExit -> {
                navigation.replace(
                    ZenrilorWalletCardSetupPhysicalCardNavigationKey(SetupPhysicalCardFromScreen.ONBOARDING_VIRTUAL_CARD)
                )
            }
            else -> {
                navigation.replace(
                    ZenrilorWalletCardDetailsNavigationKey(
                        (viewModel.viewState.value as ViewState.Loaded).virtualCard.walletCardId,
                        true
                    )
                )
            }
        }
    }

    /**
     * Every event carries from-screen "virtual_card" plus the card attributes added by attributes.
     */
    private fun logEvent(eventName: String) {
        eventTracking.logEvent(
            TrackingEvent(eventName).also {
                it.setFromScreen("virtual_card")
                attributes(it)
            }
        )
    }

    /**
     * Always logs the dismissal, even while loading or in error. Only a Loaded state replaces this
     * screen with the card details. Loading and Error close the screen instead.
     */
    internal fun onBackPressedAction() {
        logEvent("Cards: add to google pay dismissed")
        when (viewModel.viewState.value) {
            is ViewState.Loaded -> {
                navigation.replace(
                    ZenrilorWalletCardDetailsNavigationKey(
                        (viewModel.viewState.value as ViewState.Loaded).virtualCard.walletCardId,
                        true
                    )
                )
            }
            else -> {
                navigation.close()
            }
        }
    }

    /**
     * The positive button starts the support email for the loaded card, so this dialog must only
     * be shown in the Loaded state.
     */
    private fun promptForIdentityVerification() {
        MaterialDialogShim(requireContext()).show {
            title(R.string.cards_onboarding_contact_support_title)
            message(R.string.cards_onboarding_requires_authentication_message)
            positiveButton(R.string.cards_onboarding_email_support_button) {
                UIUtilities.launchCardsOnboardingAuthenticationEmail(
                    requireContext(),
                    (viewModel.viewState.value as ViewState.Loaded).virtualCard,
                    navigation
                )
            }
            negativeButton(R.string.cancel_button)
        }
    }

    /**
     * With a delay, the view is made visible and played from a posted runnable; without one, it
     * starts at once. The listener is added before either path, so it sees the end of that run.
     */
    private fun showConfettiView(delay: Long? = null) {
        binding.confettiView.addAnimatorListener(object: Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Clears the listeners so a later call does not stack a second listener, then
                // hides the confetti once it finishes.
                binding.confettiView.removeAllAnimatorListeners()
                binding.confettiView.isVisible = false
            }
        })
        if (delay != null) {
            binding.confettiView.postDelayed({
                binding.confettiView.isVisible = true
                binding.confettiView.playAnimation()
            }, delay)
        } else {
            binding.confettiView.isVisible = true
            binding.confettiView.playAnimation()
        }
    }

    /**
     * A null error keeps whatever text errorText already holds. When the loading animation is
     * showing, the swap to the error text waits for the animation's next repeat. When it is
     * hidden, the content is hidden and the error shown at once.
     */
    private fun showErrorState(error: String? = null) {
        error?.let { binding.errorText.text = it }
        if (binding.animationView.isVisible) {
            binding.animationView.addAnimatorListener(object: Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                // The listener removes itself on the first repeat, so the swap runs only once.
                override fun onAnimationRepeat(animation: Animator) {
                    binding.animationView.removeAllAnimatorListeners()
                    binding.animationView.endAnimationAndShowContent(
                        binding.errorText,
                        arrayOf<View?>(binding.animationText),
                        View.GONE,
                        viewLifecycleOwner
                    )
                }
            })
        } else {
            binding.contentView.isVisible = false
            binding.errorText.isVisible = true
        }
    }

    private fun showLoadingViewWithDelay() {
        /*
            Hidden by default; after a short delay the loading view is shown
            only if the state is still loading.
         */
        binding.animationView.isVisible = false
        binding.animationText.isVisible = false
        // The state is read when the runnable fires, not when it is posted. If Loaded arrives at
        // 100 ms, both views stay hidden, because the check at 250 ms finds the state is no longer
        // Loading.
        android.os.Handler(Looper.getMainLooper()).postDelayed({
            (viewModel.viewState.value is ViewState.Loading).let { showLoadingView ->
                binding.animationView.isVisible = showLoadingView
                binding.animationText.isVisible = showLoadingView
            }
        }, 250L)
    }

    /**
     * Binds the loaded card to the card view. It then reveals the content, straight away or at the
     * loading animation's next repeat. The celebration runs once: after starting confetti, it
     * posts a copy with showCelebration false. That re-triggers the observer, which calls this
     * method again, and the second pass skips the confetti.
     */
    private fun updateViewWithCard() {
        binding.cardView.updateViewWith(
            walletCard = (viewModel.viewState.value as ViewState.Loaded).virtualCard,
            showChevron = false
        )
        if (binding.animationView.isVisible) {
            binding.animationView.addAnimatorListener(object: Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {
                    binding.animationView.removeAllAnimatorListeners()

                    binding.animationView.endAnimationAndShowContent(
                        binding.contentView,
                        arrayOf<View?>(binding.animationText),
                        View.GONE,
                        viewLifecycleOwner
                    )

                    if ((viewModel.viewState.value as ViewState.Loaded).showCelebration) {
                        // After the animated swap, the confetti starts 1300 ms later. In the
                        // immediate path below, it starts with no delay.
                        showConfettiView(1300L)
                        viewModel.updateViewState(
                            (viewModel.viewState.value as ViewState.Loaded).copy(showCelebration = false)
                        )
                    }
                }
            })
        } else {
            binding.contentView.isVisible = true
            if ((viewModel.viewState.value as ViewState.Loaded).showCelebration) {
                showConfettiView()
                viewModel.updateViewState(
                    (viewModel.viewState.value as ViewState.Loaded).copy(showCelebration = false)
                )
            }
        }
    }

    /**
     * Only request code 4612, the one passed when launching provisioning, is handled. The
     * repository's result gives a status as first and a value as second. A finished status hides
     * the add button, reports the second value and moves on; a status needing authentication shows
     * the support dialog; any other result changes nothing.
     */
    @Suppress("deprecation")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code used when launching the push provisioning intent
        if (requestCode == 4612) {
            with(pushProvisioningRepository.processResult(resultCode, data)) {
                when {
                    first.finishedProvisioning -> {
                        // Waits until resumed before touching the binding, since results can
                        // arrive before the fragment resumes.
                        lifecycleScope.launchWhenResumed {
                            binding.addToWallet.root.visibility = View.INVISIBLE
                            binding.addedToWallet.isVisible = true

                            enrollmentApi.reportProvisioning(
                                (viewModel.viewState.value as ViewState.Loaded).virtualCard.walletCardId,
                                second,
                                BankingProduct.WALLET_CARDS
                            )
                            launchNextFlow()
                        }
                    }
                    first.requiresAuthentication -> {
                        promptForIdentityVerification()
                    }
                }
            }
        }
    }

    /**
     * Injection happens right after super.onCreate, so injected fields are ready before
     * onCreateView and onViewCreated use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get()
            .newActivitySubcomponent(ActivityModule(requireActivity()))
            .inject(this)
    }

    /**
     * Reads binding.root to resolve the icon colour, so the menu must be created after
     * onCreateView has set the binding.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.close_menu, menu)

        with(menu.findItem(R.id.closeAction)) {
            icon = IconicsDrawable(requireContext()).apply {
                icon = GoogleMaterial.Icon.gmd_close
                colorInt = MaterialColors.getColor(binding.root, R.attr.colorOnBackground)
                sizeDp = 24
                paddingDp = 4
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentZenrilorWalletCardsSetupVirtualCardScreenLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The home button and the close item both behave exactly like a close request.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            android.R.id.home, R.id.closeAction -> {
                onBackPressedAction()
                true
            }
            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFragmentWithMenuProvider(
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this,
            navigationAction = null
        )

        binding.notNowButton.setOnClickListener {
            logEvent("Cards: add to google pay not now tapped")
            // In Loading or Error, the tap is only logged; moving on needs a loaded card.
            if (viewModel.viewState.value is ViewState.Loaded) {
                launchNextFlow()
            }
        }

        binding.addToWallet.root.setOnClickListener {
            logEvent("Cards: add to google pay tapped")
            initiatePushProvisioningIfPossible()
        }

        // Drives the whole screen from the state. Each Loading value triggers a new create call,
        // Error shows the message, and each Loaded value rebinds the card and watches the wallet.
        viewModel.viewState.observe(viewLifecycleOwner) {
            when (it) {
                is ViewState.Loading -> createVirtualCard()
                is ViewState.Error -> showErrorState(it.errorMessage)
                is ViewState.Loaded -> {
                    updateViewWithCard()
                    // Matches the wallet card by last four digits and a finished provisioning
                    // status. A null or empty list shows the add button and hides the added label.
                    pushProvisioningRepository.cards.observe(viewLifecycleOwner) { cards ->
                        // Swap the add button for the added label once this card is in the wallet
                        val isAdded = cards?.any { card ->
                            card.lastFour == (viewModel.viewState.value as? ViewState.Loaded)?.virtualCard?.lastFour &&
                                card.status.finishedProvisioning
                        } == true
                        binding.addToWallet.root.visibility = if (isAdded) View.INVISIBLE else View.VISIBLE
                        binding.addedToWallet.isVisible = isAdded
                    }
                }
            }
        }
    }

    /**
     * The state lives in the SavedStateHandle-backed live data, starting from the value passed in.
     */
    internal class ZenrilorWalletCardSetupViewModel(
        handle: SavedStateHandle,
        viewState: ViewState
    ) : ViewModel() {
        val viewState: MutableLiveData<ViewState> by handle.liveData(viewState)

        /**
         * postValue delivers the new state later on the main thread, so reading viewState.value
         * right after this call may still return the old state.
         */
        fun updateViewState(newState: ViewState) {
            viewState.postValue(newState)
        }
    }

    sealed class ViewState : Parcelable {
        @Parcelize object Loading : ViewState()
        @Parcelize data class Error(val errorMessage: String) : ViewState()
        @Parcelize data class Loaded(
            val virtualCard: WalletCard,
            val showCelebration: Boolean
        ) : ViewState()
    }
}
