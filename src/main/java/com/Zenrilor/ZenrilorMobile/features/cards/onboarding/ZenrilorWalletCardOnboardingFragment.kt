/*
 * Runs a multi-step wallet card onboarding flow inside a container embedded in this fragment. The
 * nested ViewModel builds an ordered list of step keys from the onboarding mode, a split-test
 * cohort and feature flags, and keeps that list, the current step and several request flags in its
 * SavedStateHandle. The fragment observes the current key and shows supported steps by replacing
 * the container's backstack. Other keys open through the fragment's own navigation handle.
 * `navigateForward` and `navigateBackward` move along the list and raise `exitRequested` past
 * either end. On exit the fragment either swaps the onboarding entry in the parent container for
 * the card details screen, plus an optional PIN screen, or simply closes. Boolean flags request
 * the split-with and data-collection screens, and each flag is reset before its screen is pushed.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorWalletCardOnboardingLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.OnboardingMode
import com.Zenrilor.ZenrilorMobile.features.shared.SetPinMode
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardOnboardingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetPinNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupLearnMoreNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupPhysicalCardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupSplitWithNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupTopUpNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupVirtualCardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceData
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceSplitWithNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.addEntry
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.compatibleInstructionsForKeys
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.pushOrPresent
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveData
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertySerializable
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationInstruction
import dev.enro.core.NavigationKey
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.parentContainer
import dev.enro.core.push
import dev.enro.core.container.EmptyBehavior
import dev.enro.core.container.accept
import dev.enro.core.container.emptyBackstack
import dev.enro.core.container.pop
import dev.enro.core.fragment.container.FragmentNavigationContainer
import dev.enro.core.fragment.container.navigationContainer
import dev.enro.core.result.NavigationResultChannel
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject
import kotlin.reflect.KClass

/**
 * Binds this fragment as the destination opened for `ZenrilorWalletCardOnboardingNavigationKey`.
 */
@NavigationDestination(ZenrilorWalletCardOnboardingNavigationKey::class)
class ZenrilorWalletCardOnboardingFragment : BaseNavigationFragment() {

    /**
     * Filled by `Injector` in `onCreate`; the ViewModel factory below reads it, so it must be
     * injected before the ViewModel is first accessed.
     */
    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var dataManager: DataManager

    private val navigation: TypedNavigationHandle<ZenrilorWalletCardOnboardingNavigationKey> by navigationHandle()

    /**
     * The ViewModel is created lazily on first access, in `onViewCreated`. Its factory passes the
     * SavedStateHandle, both injected fields and the mode taken from the navigation key. Reading
     * it before `onCreate` ran injection would hit an uninitialized lateinit.
     */
    val viewModel: ZenrilorWalletCardOnboardingViewModel by enroViewModels {
        createWithFactory { handle: SavedStateHandle ->
            ZenrilorWalletCardOnboardingViewModel(
                handle = handle, featureAvailability = featureAvailability, dataManager = dataManager,
                onboardingMode = navigation.key.mode
            )
        }
    }

    private lateinit var binding: FragmentZenrilorWalletCardOnboardingLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens here, before any view callback, so the ViewModel factory finds both
        // lateinit fields set.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentZenrilorWalletCardOnboardingLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFragmentWithMenuProvider(navigationAction = null, menuProvider = null) {}

        // A null key, which is the initial value when the step list is empty, is ignored. Each
        // step key replaces the whole container backstack, so the container holds only the current
        // step, and moving back means posting an earlier key rather than popping.
        viewModel.currentNavigationKey.observe(viewLifecycleOwner) { navKey ->
            navKey?.let {
                // Onboarding steps replace the embedded container's backstack; anything else opens outside it
                if (supportedNavigationKeys.contains(it::class)) {
                    // Targets the embedded container by its key, so the new backstack applies
                    // there and not to this fragment's parent.
                    navigation.executeInstruction(
                        NavigationInstruction.OnContainer(onboardingContainer.key) {
                            backstack = emptyBackstack().addEntry(navKey)
                        }
                    )
                } else {
                    navigation.pushOrPresent(navKey)
                }
            }
        }

        // Leaving onboarding only happens when the flag is true; a false value, such as the
        // default, does nothing.
        viewModel.exitRequested.observe(viewLifecycleOwner, Observer { exit ->
            if (exit) {
                // The details hand-off needs an account, because the details key is built from its
                // primary virtual card id. A launch from card details just closes and returns to
                // that screen.
                if (!navigation.key.isFromCardDetails && viewModel.walletCardAccount != null) {
                    // If there is no parent container, this block is skipped and the fragment is
                    // neither replaced nor closed.
                    onboardingContainer.parentContainer()?.apply {
                        // The PIN test is read at exit time, not when the ViewModel was created.
                        val pinMode = if (viewModel.launchPinPrompt) SetPinMode.ONBOARDING else null
                        val detailsNavigationKey = ZenrilorWalletCardDetailsNavigationKey(
                            walletCardId = viewModel.walletCardAccount!!.primaryVirtualWalletCardId,
                            afterOnboarding = true
                        )
                        // Details always comes first. For example, with the PIN test matched the
                        // keys are [details, set PIN in ONBOARDING mode], and otherwise just
                        // [details].
                        val keys = arrayListOf<NavigationKey>(detailsNavigationKey).apply {
                            pinMode?.run {
                                add(ZenrilorWalletCardSetPinNavigationKey(mode = pinMode))
                            }
                        }
                        // Replace the onboarding entry with the card details (and optional PIN) screens
                        val newBackStack = backstack.pop()
                        // `pop()` drops the top entry, this onboarding screen, and each
                        // instruction built for the keys against that trimmed backstack runs in
                        // order.
                        compatibleInstructionsForKeys(keys, newBackStack).forEach {
                            navigation.executeInstruction(it)
                        }
                    }
                } else {
                    // Also reached when the account is null.
                    navigation.close()
                }
            }
        })

        // LiveData redelivers its latest value to a new observer, such as one attached after view
        // recreation. Clearing the flag before pushing means a later observer sees false and does
        // not open the screen twice.
        viewModel.secondarySplitOptionsScreenRequested.observe(
            viewLifecycleOwner,
            Observer { showSecondaryScreen ->
                if (showSecondaryScreen) {
                    viewModel.updateSecondarySplitOptionsRequested(false)
                    // Pushed through the result channel, so the returned relationship id comes
                    // back to `onResult` below. The account must be non-null here.
                    updateImportedTransactionSourceSplitRelationship.push(
                        TransactionSourceSplitWithNavigationKey(
                            transactionSourceData = TransactionSourceData(
                                product = BankingProduct.WALLET_CARDS,
                                uuid = viewModel.walletCardAccount!!.walletCardAccountId
                            ),
                            fromScreen = "cards_split_relationship"
                        )
                    )
                }
            })

        // Same reset-then-push pattern as the split flag. The account id here is read from
        // `dataManager` directly, not through the ViewModel.
        viewModel.dataCollectionRequested.observe(
            viewLifecycleOwner,
            Observer { dataCollectionRequested ->
                if (dataCollectionRequested) {
                    viewModel.updateDataCollectionRequested(false)
                    navigation.push(
                        DataCollectionWizardNavigationKey(
                            DataCollectionParams.PhysicalCardsDataCollectionParams(
                                dataManager.walletCardAccount!!.walletCardAccountId
                            )
                        )
                    )
                }
            })
    }

    // Keys that are shown inside the embedded onboarding container
    private var supportedNavigationKeys: ArrayList<KClass<out NavigationKey.SupportsPush>> = arrayListOf(
        ZenrilorWalletCardSetupLearnMoreNavigationKey::class,
        ZenrilorWalletCardSetupTopUpNavigationKey::class,
        ZenrilorWalletCardSetupSplitWithNavigationKey::class,
        ZenrilorWalletCardSetupVirtualCardNavigationKey::class,
        ZenrilorWalletCardSetupPhysicalCardNavigationKey::class
    )

    /**
     * The embedded step host in `onboardingFragmentContainer`. When it empties, the parent closes.
     * Its filter uses the same `supportedNavigationKeys` list as the key observer, so both agree
     * on which keys belong inside.
     */
    private val onboardingContainer: FragmentNavigationContainer by navigationContainer(
        R.id.onboardingFragmentContainer,
        emptyBehavior = EmptyBehavior.CloseParent,
        filter = accept {
            // The lambda reads the list each time it is evaluated, so changes to the list take
            // effect for the filter too.
            key { navigationKey -> supportedNavigationKeys.contains(navigationKey::class) }
        }
    )

    /**
     * The returned id is not used. Any result advances to the next step. `launchWhenResumed` holds
     * that step change until the fragment is resumed again.
     */
    private val updateImportedTransactionSourceSplitRelationship: NavigationResultChannel<String, NavigationKey.WithResult<String>> by
        registerForNavigationResult<String>(
            onResult = { transactionSourceRelationshipId ->
                lifecycleScope.launchWhenResumed {
                    viewModel.navigateForward()
                }
            }
        )

    /**
     * Owns the step order and the current position. All LiveData here is backed by the
     * SavedStateHandle, and updates go through `postValue`, so observers see them on the main
     * thread after the current message.
     */
    class ZenrilorWalletCardOnboardingViewModel(
        handle: SavedStateHandle,
        val featureAvailability: FeatureAvailability,
        val dataManager: DataManager,
        val onboardingMode: OnboardingMode
    ) : ViewModel() {

        // A cohort value other than "none" or "later" falls into the same branch as a missing one,
        // which defaults to "earlier".
        companion object {
            private const val TEST_COHORT_NONE: String = "none"
            private const val TEST_COHORT_LATER: String = "later"
            private const val TEST_COHORT_EARLIER: String = "earlier"
        }

        // Default false. The value stays in saved state until it is posted again.
        val exitRequested: LiveData<Boolean> by handle.liveDataBoolean(false)
        val secondarySplitOptionsScreenRequested: LiveData<Boolean> by handle.liveDataBoolean(false)
        val dataCollectionRequested: LiveData<Boolean> by handle.liveDataBoolean(false)
        // A getter, so each read goes back to `dataManager` and nothing is cached.
        val walletCardAccount: WalletCardAccount? get() = dataManager.walletCardAccount
        // `getScreensByOrder()` is called while this delegate is set up, before `init`. It relies
        // only on the constructor properties, which are already assigned at that point.
        private var orderedScreens: List<NavigationKey> by handle.propertySerializable(getScreensByOrder())
        // The first screen is used only when the saved state holds no current key yet. With no
        // screens there is none, and onboarding exits at once.
        val currentNavigationKey: LiveData<NavigationKey> by handle.liveData(orderedScreens.firstOrNull())

        // Runs after the property initializers above, so `orderedScreens` is available. An empty
        // list, for example "none" cohort with an existing account and every flag off, exits
        // straight away.
        init {
            if (orderedScreens.isEmpty()) updateExitRequested(true)
        }

        // The split-with step is offered only when the user has friends or groups.
        private fun getAutoSplitEnabled(): Boolean = dataManager.hasFriendsOrGroups()

        // Screen order depends on the split-test cohort for the virtual card prompt
        private fun getScreensByOrder(): List<NavigationKey> {
            // For example, in cohort "later" with no account, top-ups on, no friends or groups and
            // both physical flags on, the list is [LearnMore, TopUp, VirtualCard, PhysicalCard].
            // The "none" branch never adds the virtual card step. The default branch puts it right
            // after LearnMore, built there with `createCard = false`.
            val screens = arrayListOf<NavigationKey>()

            when (onboardingMode) {
                OnboardingMode.ONBOARDING -> {
                    when (featureAvailability.getSplitTestData("digital_wallet_prompt_order_2024_06")
                        ?: TEST_COHORT_EARLIER) {
                        TEST_COHORT_NONE -> {
                            if (getShowLearnMore()) {
                                screens.add(ZenrilorWalletCardSetupLearnMoreNavigationKey())
                            }
                            if (getTopUpsEnabled()) {
                                screens.add(ZenrilorWalletCardSetupTopUpNavigationKey)
                            }
                            if (getAutoSplitEnabled()) {
                                screens.add(ZenrilorWalletCardSetupSplitWithNavigationKey)
                            }
                            if (getShowPhysicalCardOnExit()) {
                                screens.add(ZenrilorWalletCardSetupPhysicalCardNavigationKey)
                            }
                        }
                        TEST_COHORT_LATER -> {
                            if (getShowLearnMore()) {
                                screens.add(ZenrilorWalletCardSetupLearnMoreNavigationKey())
                            }
                            if (getTopUpsEnabled()) {
                                screens.add(ZenrilorWalletCardSetupTopUpNavigationKey)
                            }
                            if (getAutoSplitEnabled()) {
                                screens.add(ZenrilorWalletCardSetupSplitWithNavigationKey)
                            }
                            screens.add(ZenrilorWalletCardSetupVirtualCardNavigationKey)
                            if (getShowPhysicalCardOnExit()) {
                                screens.add(ZenrilorWalletCardSetupPhysicalCardNavigationKey)
                            }
                        }
                        else -> {
                            if (getShowLearnMore()) {
                                screens.add(ZenrilorWalletCardSetupLearnMoreNavigationKey(createCard = false))
                            }
                            screens.add(ZenrilorWalletCardSetupVirtualCardNavigationKey)
                            if (getTopUpsEnabled()) {
                                screens.add(ZenrilorWalletCardSetupTopUpNavigationKey)
                            }
                            if (getAutoSplitEnabled()) {
                                screens.add(ZenrilorWalletCardSetupSplitWithNavigationKey)
                            }
                            if (getShowPhysicalCardOnExit()) {
                                screens.add(ZenrilorWalletCardSetupPhysicalCardNavigationKey)
                            }
                        }
                    }
                }

                // A single step, so going forward or backward from it requests exit.
                OnboardingMode.ONBOARDING_PHYSICAL_CARD -> {
                    screens.add(ZenrilorWalletCardSetupPhysicalCardNavigationKey)
                }
            }

            return screens
        }

        private fun getTopUpsEnabled() = featureAvailability.isSimpleFeatureEnabled(
            "wallet_card_top_ups"
        )

        // Learn More appears only before an account exists.
        private fun getShowLearnMore(): Boolean = walletCardAccount == null

        // The cast relies on the `liveData` delegate handing out a mutable instance. Several posts
        // made before dispatch deliver only the last value.
        private fun updateCurrentNavigationKey(navigationKey: NavigationKey) {
            (currentNavigationKey as MutableLiveData).postValue(navigationKey)
        }

        // The physical card step needs both flags on.
        private fun getShowPhysicalCardOnExit(): Boolean {
            val physicalCardsEnabled = featureAvailability.isSimpleFeatureEnabled(
                "wallet_cards_physical"
            )
            val physicalCardsMarketingEnabled = featureAvailability.isSimpleFeatureEnabled(
                "wallet_cards_physical_marketing_post_card_onboarding"
            )
            return physicalCardsEnabled && physicalCardsMarketingEnabled
        }

        // From index 0, previousIndex is -1, which requests exit. A current key not found in the
        // list gives -1 - 1 = -2, which also exits.
        fun navigateBackward() {
            val previousIndex = orderedScreens.indexOf(currentNavigationKey.value).minus(1)
            if (previousIndex < 0) {
                updateExitRequested(true)
                return
            }
            updateCurrentNavigationKey(orderedScreens[previousIndex])
        }

        fun navigateForward() {
            // `indexOf` matches with equals. From the last of 4 steps, index 3, nextIndex is 4,
            // which equals the size and exits. A key not in the list gives 0, which restarts at
            // the first step. With an empty list and a null key, 0 equals size 0, so it exits.
            val nextIndex = orderedScreens.indexOf(currentNavigationKey.value).plus(1)
            if (nextIndex == orderedScreens.size) {
                updateExitRequested(true)
                return
            }
            updateCurrentNavigationKey(orderedScreens[nextIndex])
        }

        // Re-evaluated on each read, so it reflects the feature state at the moment the fragment
        // exits.
        val launchPinPrompt: Boolean
            get() = featureAvailability.testPresentAndMatchesTestCase(
                "set_pin_during_card_onboarding_2024_11", "pin_prompt"
            )

        // The fragment's `exitRequested` observer carries out the exit. The flag is never reset,
        // so a true value persists in saved state.
        fun updateExitRequested(shouldExit: Boolean) {
            (exitRequested as MutableLiveData).postValue(shouldExit)
        }

        // The fragment posts false before opening the split-with screen; true asks for it to be
        // shown.
        fun updateSecondarySplitOptionsRequested(shouldShow: Boolean) {
            (secondarySplitOptionsScreenRequested as MutableLiveData).postValue(shouldShow)
        }

        // Mirrors the split flag: the fragment clears it before pushing the data-collection
        // wizard.
        fun updateDataCollectionRequested(requestActive: Boolean) {
            (dataCollectionRequested as MutableLiveData).postValue(requestActive)
        }
    }
}
