package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.DefaultSplitData
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorWalletCardDetailsLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.cards.customviews.FullDetailWalletCardView
import com.Zenrilor.ZenrilorMobile.features.cards.data.CardMenuActionItem
import com.Zenrilor.ZenrilorMobile.features.cards.request.PushProvisioningRepositoryFactory
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesResult
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.TypedNavigationHandle
import dev.zalvator.core.navigationHandle
import dev.zalvator.core.result.registerForNavigationResult
import dev.zalvator.viewmodel.enroViewModels
import java.math.BigDecimal
import javax.inject.Inject

@NavigationDestination(ZenrilorWalletCardDetailsNavigationKey::class)
class ZenrilorWalletCardDetailsFragment : BaseNavigationFragment(),
        FullDetailWalletCardView.Listener,
        HalfSheetContext,
        MenuProvider {

    @Inject
    lateinit var coreApi: CoreApi
    @Inject
    lateinit var eventTracking: EventTracking
    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var modernCoreApi: ModernCoreApi
    @Inject
    lateinit var fundingSourceRepository: FundingSourceRepository
    @Inject
    lateinit var featureAvailability: FeatureAvailability
    @Inject
    lateinit var enrollmentApi: EnrollmentApi
    @Inject
    lateinit var pushProvisioningRepositoryFactory: PushProvisioningRepositoryFactory
    /**
     * Created lazily on first access, because the injected factory is not set when the fragment is
     * constructed.
     */
    private val pushProvisioningRepository by lazy {
        pushProvisioningRepositoryFactory.getPushProvisioningRepository(walletCardId)
    }
    internal lateinit var binding: FragmentZenrilorWalletCardDetailsLayoutBinding
    lateinit var prefs: Prefs_
    private val trackingScreen = "card_details"

    internal val navigation: TypedNavigationHandle<ZenrilorWalletCardDetailsNavigationKey> by navigationHandle()
    internal val viewModel by enroViewModels<ZenrilorWalletCardDetailsViewModel> {
        ZenrilorWalletCardDetailsViewModel.Factory(navigation.key, enrollmentApi)
    }

    private val walletCardSettingsResult by registerForNavigationResult<WalletCard> { didSaveCardSettings(it) }
    private val updateImportedTransactionSourceSplitRelationship by registerForNavigationResult<String> {
        updateImportedTransactionSourceSplitRelationship(fundingId = it)
    }
    private val updateDefaultSplitResult by registerForNavigationResult<SplitChoicesResult> {
        attemptToSaveDefaultSplitSetting(it)
    }
    private val autoSplitManagement by registerForNavigationResult<CardMenuActionItem> {
        // A result can arrive while the fragment is not resumed. The menu action is deferred until
        // the view lifecycle reaches resumed.
        viewLifecycleOwner.launchWhenResumed {
            didSelectMenuActionItem(it)
        }
    }

    internal fun attemptToSaveDefaultSplitSetting(splitResult: SplitChoicesResult) {
        val dataManager = dataManager
        val relationshipData = viewModel.walletCardAccount.value?.relationshipData
        // When no group is found for the card's auto-split group id, the selection is dropped
        // without saving.
        dataManager.getGroupForLocalId(relationshipData?.autoSplitsWithGroupId)?.let { group ->
            val initialSplitData = DefaultSplitData.retrieveDefaultSplitData(dataManager, group)
            val newSplitData = DefaultSplitData(dataManager, splitResult.split)
            // Nothing is sent and no loading view is shown when the chosen split matches the
            // group's current default.
            if (newSplitData != initialSplitData) {
                val saveLoadingView = LoadingView.addLoadingViewToScreenWithDelay(viewLifecycleOwner, binding.walletCardDetailsLayout, getString(R.string.saving))
                // The loading view is removed only when the update callback runs.
                coreApi.updateGroup(group.groupId.toLong(), defaultSplitData = newSplitData, callback = { saveLoadingView.stopLoadingViewOnUiThread() })
            }
        }
    }

    // Stores the frozen balance, if any, as the tracking event's state.
    private fun TrackingEvent.applyFrozenBalanceState(balance: BigDecimal?) {
        if (balance != null) {
            state = balance.toString()
        }
    }

    private fun onUnlockCardConfirmed(dialog: MaterialDialog) {
        logEvent("Cards: unlock card confirmed")
        performWalletCardAccountAction(false)
    }

    private fun onUnlockCardDismissed(dialog: MaterialDialog) {
        logEvent("Cards: unlock card dismissed")
    }

    private fun drawCardDetailsTopSection() {
        // With these flags the layout draws under the status bar.
        binding.walletCardDetailsLayout.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        val dm = Rect()
        requireActivity().window.decorView.getWindowVisibleDisplayFrame(dm)
        // The top of the visible display frame pushes the toolbar below the status bar, so it is
        // not drawn underneath it.
        binding.toolBar.layoutParams = (binding.toolBar.layoutParams as ViewGroup.MarginLayoutParams).apply { setMargins(0, dm.top, 0, 0) }
        // Measured sizes and screen location are zero until layout has run. Posting to the card
        // view defers the read until after its layout pass.
        binding.cardView.post {
            binding.fadeBackground.setViewData(
                fadeBackgroundDrawingStartPoint = fadeBackgroundDrawingStartPoint,
                fadeBackgroundWidth = binding.cardView.measuredWidth
            )
        }
    }

    // Start point of the fade, placed relative to the card's on-screen position and size.
    private val fadeBackgroundDrawingStartPoint: Point
        get() {
            val cardViewLocation = IntArray(2)
            binding.cardView.getLocationOnScreen(cardViewLocation)
            // The x offset is a fixed fraction of the card's measured width. For a card at screen
            // x 100 with width 400, x is 100 + 57.3, which truncates to 157.
            val x = cardViewLocation[0] + (0.14329268292682926 * binding.cardView.measuredWidth)
            // The y offset scales with the card's measured height in the same way, so the point
            // moves with the card's size and position.
            val y = cardViewLocation[1] + (0.22705314009661837 * binding.cardView.measuredHeight)
            return Point(x.toInt(), y.toInt())
        }

    private val shouldShowPhysicalCard: Boolean
        get() {
            val featureAvailabilityStatus = featureAvailability.isSimpleFeatureEnabled("wallet_cards_physical")
            val marketingWcaButtonAvailabilityStatus =
                featureAvailability.isSimpleFeatureEnabled("wallet_cards_physical_marketing_wca_details_button")
            // The details button shows only when both feature flags are enabled.
            return featureAvailabilityStatus && marketingWcaButtonAvailabilityStatus
        }
}
