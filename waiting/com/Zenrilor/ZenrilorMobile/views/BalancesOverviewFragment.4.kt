package com.Zenrilor.ZenrilorMobile.views

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.ViewModelProvider
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.FragmentFriendsListBinding
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.dashboard.BalanceSortRepository
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletScreen
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSpeedBumpFactory
import com.Zenrilor.ZenrilorMobile.features.shared.BalancesOverviewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohort
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.sizePx
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.NavigationInstruction
import dev.zalvator.core.container.push as pushBackstack
import dev.zalvator.core.push
import dev.zalvator.core.replace
import dev.zalvator.core.result.NavigationResultScope
import javax.inject.Inject

@NavigationDestination(BalancesOverviewNavigationKey::class)
class BalancesOverviewFragment :
    BaseNavigationFragment(), MenuProvider, HalfSheetContext {
    @Inject
    lateinit var fundingSourceRepository: FundingSourceRepository
    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var featureAvailability: FeatureAvailability
    @Inject
    lateinit var modernCoreApi: ModernCoreApi
    @Inject
    lateinit var notificationRepository: NotificationRepository
    @Inject
    lateinit var groupSpeedBumpDataFactory: GroupSpeedBumpFactory
    @Inject
    lateinit var eventTracking: EventTracking
    @Inject
    lateinit var onboardingTrackingContext: OnboardingTrackingContext
    @Inject
    lateinit var balanceSortRepository: BalanceSortRepository

    lateinit var binding: FragmentFriendsListBinding

    lateinit var prefs: Prefs_

    private var showFab = false

    private var styleUtils: StyleUtils? = null

    private lateinit var dataDelegate: IZenrilorDataUpdates

    enum class UserType {
        NEW_USER, ACTIVE_USER, EMPTY_USER
    }

    /**
     * Handles the result of the Zenrilor Pay coachmark. Only the Boolean in the pair is read; the
     * String is ignored.
     */
    private fun zenrilorPayCoachmarkResult(navResultScope: NavigationResultScope<*, *>, result: Pair<String, Boolean>) {
        val wasAccepted = result.second

        if (wasAccepted) {
            balancesViewModel.logEvent(
                onboardingTrackingContext.buildEvent(
                    BankingProduct.TYPE_P2P,
                    "P2P: introducing Zenrilor Pay tapped",

                )
            )

            val zenrilorPayCohort =
                featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)

            // The data-collection wizard is shown only while P2P onboarding is exactly
            // "not_started". Any other status goes straight to the wallet.
            val shouldSeeWizard = (zenrilorPayCohort.onboardingStatus
                == "not_started")

            if (shouldSeeWizard) {
                // The wizard is told where the user came from: "general", or "pending_payment"
                // (with or without "_with_promotion") when a pending transaction exists.
                var fromScreen =
                    "general"
                val hasPromo = (zenrilorPayCohort.promotion != null)
                if (ZenrilorWalletScreen.getHighestValuePendingTransaction(dataManager) != null) {
                    fromScreen = if (hasPromo) {
                        "pending_payment_with_promotion"
                    } else {
                        "pending_payment"
                    }
                }
                // Both keys are pushed onto the parent container's backstack with the wallet
                // first, so backing out of the wizard lands on the wallet rather than on this
                // screen.
                navigation.executeInstruction(NavigationInstruction.OnParentContainer {
                    setBackstack(
                        backstack.pushBackstack(
                            ZenrilorWalletNavigationKey(ZenrilorWalletScreen.FromScreen.WALLET_ICON.ordinal)
                        ).pushBackstack(
                            DataCollectionWizardNavigationKey(
                                DataCollectionParams.P2PDataCollectionParams(
                                    latestTransactionAmountStr = ZenrilorWalletScreen.getHighestValuePendingTransaction(dataManager),
                                    hasPromo = hasPromo,
                                    fromScreenOverride = fromScreen
                                )
                            )
                        )
                    )
                }
                )
            } else {
                // The user doesn't need onboarding, so the wallet opens directly from the wallet
                // icon.
                navigation.push(ZenrilorWalletNavigationKey(
                    ZenrilorWalletScreen.FromScreen.WALLET_ICON.ordinal))
            }
        } else {
            balancesViewModel.logEvent(
                onboardingTrackingContext.buildEvent(
                    BankingProduct.TYPE_P2P,
                    "P2P: introducing Zenrilor Pay dismissed",
                )
            )
        }
    }

    /**
     * Uses the same ad feature key that onPrepareMenu reads to decide whether the upgrade item is
     * visible.
     */
    private fun upgradeToPro() {
        featureAdViewModel.accessFeature("pro_root_screen_ad")
    }

    private fun upgradeToProAction() {
        balancesViewModel.logEvent(TrackingEvent("Pro: pro diamond tapped"))
        upgradeToPro()
    }

    /**
     * All cohorts share one testName; only the cohort string tells them apart.
     */
    enum class AndroidFabVisibility202505(override val cohort: String) : ABTestCohort {
        CONTROL("control"),
        SIMPLIFIED("simplified"),
        ;

        override val testName: String = "android_fab_visibility_2025_05"
    }

    /**
     * The lambda reads prefs when the factory is used, so it must not run before onCreate has
     * assigned prefs.
     */
    private fun walletButtonViewModelFactory(): ViewModelProvider.Factory =
        createWithFactory {
            DashboardActivity.DashboardWalletButtonViewModel(
                it,
                featureAvailability,
                fundingSourceRepository,
                prefs
            )
        }

    override fun onPrepareMenu(menu: Menu) {
        val cachedAdFeatureAccessModel =
            featureAvailability.getAdFeature("pro_root_screen_ad")

        // Search and upgrade are never both visible. Upgrade appears only when the ad is visible
        // and the wallet button has a configuration.
        val hiddenPill =
            cachedAdFeatureAccessModel.visible && walletButtonViewModel.walletButtonConfiguration.value != null

        menu.findItem(R.id.searchAction).isVisible = !hiddenPill
        menu.findItem(R.id.upgradeAction).isVisible = hiddenPill
    }

    private fun toggleFabVisibilityIfNecessary() {
        // The SIMPLIFIED cohort updates the FAB in place and shows it only for active users.
        if (featureAvailability.isCohortActive(AndroidFabVisibility202505.SIMPLIFIED)) {
            showFab = balancesViewModel.userType == UserType.ACTIVE_USER
            updateShowFab(showFab)
        } else {
            if (!showFab && balancesViewModel.userType == UserType.ACTIVE_USER) {
                // The FAB is hidden, so reload the screen to show it.
                val newKey = BalancesOverviewNavigationKey(navigation.key.entityType)
                navigation.replace(newKey)
                // Stops after replacing this screen so the second check below cannot issue another
                // replace.
                return
            }

            // The FAB is also shown after initial setup was skipped, once at least one group or
            // friendship exists. A missing pref counts as not skipped.
            val shouldShowFab =
                prefs.skippedInitialSetup().getOr(false) && (dataManager.hasGroups() || dataManager.hasFriendships())
            if (shouldShowFab && !showFab) {
                // The FAB is hidden, so reload the screen to show it.
                val newKey = BalancesOverviewNavigationKey(navigation.key.entityType)
                navigation.replace(newKey)
            }
        }
    }

    override fun getTrackingScreen(): String {
        return balancesViewModel.fromScreen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first; the @Inject fields are read by everything that follows.
        Injector.get().inject(this)
        prefs = Injector.get().sharedPreferences()
        styleUtils = StyleUtils(requireContext())
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(balancesViewModel.menuId, menu)

        menu.findItem(R.id.searchAction)?.let {
            it.icon = IconicsDrawable(requireContext(), GoogleMaterial.Icon.gmd_search).apply {
                // When styleUtils is null, the search icon keeps its default size and colour.
                styleUtils?.let { style ->
                    val drawableSize = style.convertDpToPixel(16f).toInt()
                    sizePx = drawableSize
                    colorInt = Color.WHITE
                }
            }
        }
        // Applies the search/upgrade visibility to the newly inflated menu straight away.
        onPrepareMenu(menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFriendsListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.addFriendAction -> {
                addFriendAction()
                true
            }
            R.id.addGroupAction -> {
                addGroupAction()
                true
            }

            R.id.searchAction -> {
                searchAction()
                true
            }

            R.id.upgradeAction -> {
                upgradeToProAction()
                true
            }

            else -> false
        }
    }

    override fun onPause() {
        super.onPause()
        // The delegate is registered only while the fragment is resumed, so no updates arrive when
        // the screen is paused.
        dataManager.removeDelegate(dataDelegate)
    }

    override fun onResume() {
        super.onResume()
        dataManager.addDelegate(dataDelegate)
        // Forces a refresh on resume to pick up any changes made while the delegate was removed.
        dataDelegate.dataUpdated(true)

        // Runs after the refresh so the check sees the latest user type and data.
        toggleFabVisibilityIfNecessary()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

}
