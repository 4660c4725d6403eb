package com.Zenrilor.ZenrilorMobile.views

import android.view.View
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.FragmentFriendsListBinding
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.shared.BalancesOverviewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohort
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import dev.zalvator.annotations.NavigationDestination
import javax.inject.Inject

@NavigationDestination(BalancesOverviewNavigationKey::class)
class BalancesOverviewFragment : BaseNavigationFragment(), MenuProvider,
HalfSheetContext {

    private lateinit var binding: FragmentFriendsListBinding
    private lateinit var adapter: SectionedRecyclerViewAdapter
    private var dataDelegate: IZenrilorDataUpdates? = null
    /**
     * The FAB shows unless a cohort or setup check below turns it off.
     */
    private var showFab = true

    @Inject lateinit var featureAvailability: FeatureAvailability
    private lateinit var prefs: Prefs_

    enum class AndroidFabVisibility202505(override val cohort: String) : ABTestCohort {
        CONTROL("control"),
        SIMPLIFIED("simplified");

        /**
         * Both cohorts share one test name, and only the cohort string tells them apart.
         */
        override val testName: String = "android_fab_visibility_2025_05"
    }

    enum class UserType {
        NEW_USER,
        ACTIVE_USER,
        EMPTY_USER
    }

    private fun setupViews() {
        walletButtonViewModel.walletButtonConfiguration.observe(viewLifecycleOwner) { walletButtonConfig ->
            if (walletButtonConfig == null) {
                val adFeature = featureAvailability.getAdFeature("pro_root_screen_ad")
                binding.toolbar.upgradeToProLayout.isVisible = adFeature.visible

                binding.toolbar.upgradeText.text = adFeature.proRootScreenAdLabel

                binding.toolbar.upgradeToProLayout.setOnClickListenerWithThrottle {
                    balancesViewModel.logEvent(TrackingEvent("Pro: upgrade tapped"))
                    upgradeToPro()
                }

                // The upgrade ad and the wallet button never show together: each branch hides the
                // other one.
                binding.toolbar.walletBalanceLayout.visibility = View.GONE
            } else {
                binding.toolbar.upgradeToProLayout.visibility = View.GONE

                val walletButtonListener = walletButtonConfig.buildClickListener(navigation, featureAvailability, prefs) { eventName, messageStatus ->
                    balancesViewModel.logEvent(onboardingTrackingContext.buildEvent(BankingProduct.TYPE_P2P, eventName)
                        .setState(walletButtonViewModel.walletButtonTrackingState)
                        .setMessageStatus(messageStatus))
                }
                binding.toolbar.walletBalanceIcon.setImageResource(walletButtonConfig.imageResource)
                binding.toolbar.walletBalanceLayout.setOnClickListener(walletButtonListener)
                walletButtonConfig.configureBalanceAmountView(binding.toolbar.walletBalanceAmount)
                binding.toolbar.walletBalanceLayout.visibility = View.VISIBLE

                val banking = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
                if (featureAvailability.isSimpleFeatureVisible("swpay_coachmark") && banking.visible) {
                    // When the preference was never written, the empty set means no spotlight
                    // counts as dismissed yet.
                    val spotlightViewsDismissed = prefs.viewsWithDismissedSpotlights().getOr(hashSetOf())
                    if (!spotlightViewsDismissed.contains(WALLET_BUTTON_SPOTLIGHT_TYPE)) {
                        // Users whose onboarding status is "not_started" get the introduction
                        // copy; any other status gets the welcome copy.
                        val (title, text, buttonText) = if (banking.onboardingStatus == "not_started") {
                            Triple(R.string.introducing_zenrilor_pay, R.string.introducing_zenrilor_pay_text, R.string.get_started)
                        } else {
                            Triple(R.string.welcome_to_swp, R.string.welcome_to_swp_text, R.string.ok)
                        }
                        // The coachmark waits until the view lifecycle is resumed, since the
                        // observer can fire earlier.
                        launchWhenResumed(viewLifecycleOwner) {
                            showSwpCoachmark(this@BalancesOverviewFragment, WALLET_BUTTON_SPOTLIGHT_TYPE, title, text, buttonText)
                        }
                    }
                }
            }
        }

        // In the simplified cohort only active users get the FAB; otherwise it is hidden
        // for users who skipped the initial setup and have neither groups nor friends.
        if (featureAvailability.isCohortActive(AndroidFabVisibility202505.SIMPLIFIED)) {
            showFab = balancesViewModel.userType == UserType.ACTIVE_USER
        } else if (prefs.skippedInitialSetup().getOr(false) && !dataManager.hasGroups() && !dataManager.hasFriendships()) {
            showFab = false
        }

        // The FAB choice must be settled before this call, which receives it as a plain value.
        setupFragmentWithMenuProvider(
            title = "",
            subtitle = null,
            toolbarId = R.id.toolbar,
            showFab = showFab,
            isTopLevel = true,
            menuProvider = this
        )

        binding.balancesOverviewRecyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Pull-to-refresh stays enabled only while the list is idle or scrolling up (dy <=
                // 0), so a downward scroll mid-list never starts a refresh.
                binding.swipeView.isEnabled = dy <= 0
                super.onScrolled(recyclerView, dx, dy)
            }
        })

        (activity as? View.OnScrollChangeListener)?.let {
            binding.balancesOverviewRecyclerview.setOnScrollChangeListener(it)
        }

        val llm = LinearLayoutManager(context)
        llm.isItemPrefetchEnabled = true
        binding.balancesOverviewRecyclerview.layoutManager = llm
        // Up to 20 off-screen rows are kept bound for fast scroll-back.
        binding.balancesOverviewRecyclerview.itemViewCacheSize = 20
        // This tells RecyclerView that content changes never alter its own size, which saves
        // layout passes.
        binding.balancesOverviewRecyclerview.setHasFixedSize(true)

        // The adapter must be attached before the sections observer runs, since that observer
        // writes to it.
        adapter = SectionedRecyclerViewAdapter()
        binding.balancesOverviewRecyclerview.adapter = adapter

        balancesViewModel.sections.observe(viewLifecycleOwner) { sectionModels ->
            adapter.setSections(mapSections(sectionModels))
        }

        balancesViewModel.newRelationshipIds.observe(viewLifecycleOwner) {
            balancesViewModel.reloadUserTypeAndData()
        }

        launchWhenResumed(viewLifecycleOwner) {
            // Collection pauses whenever the view drops below RESUMED and restarts on resume.
            balanceSortRepository.sort
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .collect(BalanceSortCollector(this@BalancesOverviewFragment))
        }

        featureAdViewModel.featureAdResult.observe(viewLifecycleOwner) { result ->
            if (result.hasAccess) {
                // Results without access are ignored, so no ad is shown for them.
                featureAdViewModel.processFeatureResult(result) {
                    launchWhenResumed(viewLifecycleOwner) {
                        showFeatureAd(it, this@BalancesOverviewFragment)
                    }
                }
            }
        }

        // A reload happens only when the update callback passes true.
        dataDelegate = IZenrilorDataUpdates {
            if (it) {
                balancesViewModel.reloadUserTypeAndData()
            }
        }
    }
}

/**
 * This key is matched against the stored set of dismissed spotlights, so renaming it would show
 * the coachmark again to users who already dismissed it.
 */
private const val WALLET_BUTTON_SPOTLIGHT_TYPE = "swp-dashboard-wallet-button"
