/*
 * Shows the details of one wallet card with its menu rows: auto-split, balance or top-up funding,
 * physical card request or activation, PIN setup, lock and unlock, and adding the card to a device
 * wallet through push provisioning. The view model holds the current card and the card account as
 * LiveData, first filled from DataManager. onViewCreated observes both, and each onResume reloads
 * the account from ModernCoreApi and posts it back, so handleWalletCardAccount redraws the split
 * and physical-card rows. Screens pushed or presented from here return through
 * registerForNavigationResult channels, which update the view model or launch follow-up actions.
 * onCreate must inject the dependencies and onCreateView must set the binding before any of the
 * other members run.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.VisibleForTesting
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.MenuProvider
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.DefaultSplitData
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorWalletCardDetailsLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule
import com.Zenrilor.ZenrilorMobile.features.cards.customviews.FullDetailWalletCardView
import com.Zenrilor.ZenrilorMobile.features.cards.data.CardMenuActionItem
import com.Zenrilor.ZenrilorMobile.features.cards.data.WalletCardAccountRelationshipData
import com.Zenrilor.ZenrilorMobile.features.cards.request.PushProvisioningRepository
import com.Zenrilor.ZenrilorMobile.features.cards.request.PushProvisioningRepositoryFactory
import com.Zenrilor.ZenrilorMobile.features.cards.views.ZenrilorWalletCardDetailsFragment.ZenrilorWalletCardDetailsViewModel.ViewHighlightType
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.p2p.data.WalletBalanceFundingSourceData
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.OnboardingMode
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesResult
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceAdjustAutoSplitNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceData
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceSplitType
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceSplitWithNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceTurnOnAutoSplitNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletBalanceNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardActivationNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardOnboardingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetPinNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardTopUpSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.LoadableWalletCardAccountActionData
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ParcelableTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.WalletCardAction
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.property
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.features.shared.views.ViewInsetsBuilder
import com.Zenrilor.ZenrilorMobile.features.shared.views.collapsingToolbarInsets
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.isBetween
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.views.AddExpenseSplitFragment
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.drawee.generic.RoundingParams
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.present
import dev.enro.core.push
import dev.enro.core.result.registerForNavigationResult
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

/**
 * Registered as the destination for ZenrilorWalletCardDetailsNavigationKey. It also acts as the
 * card view's listener for taps and sensitive-data events, and as its own MenuProvider for the
 * settings and lock toolbar items.
 */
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
     * The JVM getter is renamed because a delegated property's getter would otherwise have the
     * same JVM signature as the declared getPushProvisioningRepository function. The repository is
     * built on first access, so that access must come after injection has set the factory.
     */
    @get:JvmName("lazyPushProvisioningRepository")
    private val pushProvisioningRepository by lazy {
        createPushProvisioningRepository()
    }
    /**
     * Set in onCreateView and used by every view-setup method, so none of them may run before the
     * view exists.
     */
    internal lateinit var binding: FragmentZenrilorWalletCardDetailsLayoutBinding
    lateinit var prefs: Prefs_
    /**
     * Sent as fromScreen with every event from logEvent. It is also the default origin passed to
     * the split-with and default-split screens.
     */
    override val trackingScreen = "card_details"

    internal val navigation: TypedNavigationHandle<ZenrilorWalletCardDetailsNavigationKey> by navigationHandle()

    /**
     * The factory lambda runs on first access to viewModel and receives the SavedStateHandle as
     * it. It reads injected fields, so the first access must come after onCreate. If the key has
     * no card id and the stored account has no primary virtual card id, the !! chain throws.
     */
    internal val viewModel: ZenrilorWalletCardDetailsViewModel by viewModels {
        createWithFactory {
            ZenrilorWalletCardDetailsViewModel(
                it,
                featureAvailability,
                dataManager,
                fundingSourceRepository,
                // Without a card id in the key, fall back to the account's primary virtual card
                navigation.key.walletCardId ?: dataManager.walletCardAccount!!.primaryVirtualWalletCardId!!
            )
        }
    }

    /**
     * Filled by the settings screen that the toolbar settings item presents. The returned card is
     * posted into the view model, which re-runs observeWalletCard with it.
     */
    private val walletCardSettingsResult by registerForNavigationResult<WalletCard> {
        viewModel.updateCurrentWalletCard(it)
    }
    /**
     * Filled by the split-with screen opened from launchSplitWithScreen. The returned string is
     * not read; the result only schedules ImportedTransactionSourceSplitUpdate for this fragment
     * once the view lifecycle is resumed.
     */
    private val updateImportedTransactionSourceSplitRelationship by registerForNavigationResult<String> {
        viewLifecycleOwner.launchWhenResumed(ImportedTransactionSourceSplitUpdate(this@ZenrilorWalletCardDetailsFragment))
    }
    /**
     * Filled by the split-choices screen pushed from launchDefaultSplit. The chosen split is
     * passed, once resumed, to SaveDefaultSplitResultAction together with this fragment.
     */
    private val updateDefaultSplitResult by registerForNavigationResult<SplitChoicesResult> {
        viewLifecycleOwner.launchWhenResumed(SaveDefaultSplitResultAction(this@ZenrilorWalletCardDetailsFragment, it))
    }
    /**
     * Filled by the adjust and turn-on auto-split screens presented from the change-auto-split
     * row. The returned menu item goes to autoSplitManagementAction when the view lifecycle is
     * resumed.
     */
    private val autoSplitManagement by registerForNavigationResult<CardMenuActionItem> {
        viewLifecycleOwner.launchWhenResumed {
            autoSplitManagementAction(it, this@ZenrilorWalletCardDetailsFragment)
        }
    }

    /**
     * Saves a default split only for the group the account auto-splits with. If no group is found
     * for that id, nothing happens. If the new DefaultSplitData equals the group's current one, no
     * request is sent. Otherwise a delayed loading view is added and coreApi.updateGroup is
     * called; the callback receives that loading view and this fragment.
     */
    internal fun attemptToSaveDefaultSplitSetting(splitResult: SplitChoicesResult) {
        val dataManager = dataManager
        val relationshipData = viewModel.walletCardAccount.value?.relationshipData
        dataManager.getGroupForLocalId(relationshipData?.autoSplitsWithGroupId)?.let { group ->
            val initialSplitData = DefaultSplitData.retrieveDefaultSplitData(dataManager, group)
            val newSplitData = DefaultSplitData(dataManager, splitResult.split)
            if (newSplitData != initialSplitData) {
                val saveLoadingView = LoadingView.addLoadingViewToScreenWithDelay(viewLifecycleOwner, binding.walletCardDetailsLayout, getString(R.string.saving))
                coreApi.updateGroup(group.groupId.toLong(), defaultSplitData = newSplitData, callback = DefaultSplitSettingCallback(saveLoadingView, this))
            }
        }
    }

    // Stores the frozen balance, if any, as the tracking event's state.
    private fun TrackingEvent.applyFrozenBalanceState(balance: BigDecimal?) {
        // A null balance leaves the event's state untouched instead of writing an empty value.
        if (balance != null) {
            state = balance.toString()
        }
    }

    /**
     * The unlock dialog's confirm button leads here. The false flag makes
     * performWalletCardAccountAction take its unlock path, as opposed to the true passed by the
     * lock dialog.
     */
    private fun onUnlockCardConfirmed(dialog: MaterialDialog) {
        logEvent("Cards: unlock card confirmed")
        performWalletCardAccountAction(false)
    }

    private fun onUnlockCardDismissed(dialog: MaterialDialog) {
        logEvent("Cards: unlock card dismissed")
    }

    /**
     * Lets the layout extend under the status bar and then pushes the toolbar down by the top of
     * the window's visible frame, so the toolbar still sits below the bar. The fade background is
     * configured in a post so that the card view has been measured and its width is no longer
     * zero.
     */
    private fun drawCardDetailsTopSection() {
        binding.walletCardDetailsLayout.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        val dm = Rect()
        requireActivity().window.decorView.getWindowVisibleDisplayFrame(dm)
        binding.toolBar.layoutParams = (binding.toolBar.layoutParams as ViewGroup.MarginLayoutParams).apply { setMargins(0, dm.top, 0, 0) }
        binding.cardView.post {
            binding.fadeBackground.setViewData(
                startingPoint = fadeBackgroundDrawingStartPoint,
                measuredWidth = binding.cardView.measuredWidth
            )
        }
    }

    // Start point of the fade, placed relative to the card's on-screen position and size.
    private val fadeBackgroundDrawingStartPoint: Point
        get() {
            // getLocationOnScreen writes x into index 0 and y into index 1. For a card at (40,
            // 300) that measures 400 by 250, x = 40 + 57.3 and y = 300 + 56.8, which truncate to
            // the Point (97, 356).
            val cardViewLocation = IntArray(2)
            binding.cardView.getLocationOnScreen(cardViewLocation)
            val x = cardViewLocation[0] + (0.14329268292682926 * binding.cardView.measuredWidth)
            val y = cardViewLocation[1] + (0.22705314009661837 * binding.cardView.measuredHeight)
            return Point(x.toInt(), y.toInt())
        }

    /**
     * Both feature flags must be on; if either is off, handleWalletCardAccount never offers the
     * physical card request row.
     */
    private val shouldShowPhysicalCard: Boolean
        get() {
            val featureAvailabilityStatus = featureAvailability.isSimpleFeatureEnabled("wallet_cards_physical")
            val marketingWcaButtonAvailabilityStatus =
                featureAvailability.isSimpleFeatureEnabled("wallet_cards_physical_marketing_wca_details_button")
            return featureAvailabilityStatus && marketingWcaButtonAvailabilityStatus
        }

    /**
     * Keeps per-screen state. The toast flag, the split baseline and the first-load flag go
     * through SavedStateHandle-backed property delegates, so they are restored when the view model
     * is recreated from saved state. The card and the account live in LiveData filled
     * synchronously from DataManager at construction.
     */
    class ZenrilorWalletCardDetailsViewModel(
        handle: SavedStateHandle,
        private val featureAvailability: FeatureAvailability,
        private val dataManager: DataManager,
        private val fundingSourceRepository: FundingSourceRepository,
        private val walletCardId: String,
    ) : ViewModel() {
        /**
         * Read by handleWalletCardAccount to decide whether to show the split snackbar.
         * showSplitUpdatedToast sets both fields back to false after it shows a message.
         * defaultSplitUpdated picks the "default split saved" message.
         */
        @get:VisibleForTesting
        @set:VisibleForTesting
        var showSplitSettingToast by handle.property(
            ShowSplitSettingToast(false)
        )

        /**
         * The split relationship the screen treats as already seen. It is captured on the first
         * account load that has relationship data and replaced after each shown toast.
         * getSplitSettingUpdatedText compares it with the live account to choose a message, and
         * highlightAutoSplitSetup checks its split setting.
         */
        @get:VisibleForTesting
        @set:VisibleForTesting
        var currentSplitSettingData by handle.property(
            WalletCardAccountRelationshipData(null, null)
        )
        /**
         * Starts as whatever DataManager holds for the id. Several fragment methods dereference
         * its value with !!, so they expect a card to be present.
         */
        val currentWalletCard = MutableLiveData(dataManager.getWalletCardById(walletCardId))
        /**
         * Replaced by loadWalletCardAccount and updateWalletCardSplitRelationship. Each new value
         * runs handleWalletCardAccount through the observer set in onViewCreated.
         */
        val walletCardAccount = MutableLiveData((dataManager.getWalletCardAccount()))

        /**
         * Stays true until handleWalletCardAccount first sees a non-null account. Keeping it in
         * saved state stops a recreated screen from recapturing the baseline or repeating the
         * key's auto-split action.
         */
        @get:VisibleForTesting
        @set:VisibleForTesting
        var isInitialLoad by handle.propertyBoolean(true)

        /**
         * Read fresh from the repository on every access, so balance-based texts reflect the
         * repository at the moment they are built.
         */
        @VisibleForTesting
        @get:VisibleForTesting
        val walletBalanceFundingSourceData: WalletBalanceFundingSourceData?
            get() = fundingSourceRepository.getWalletFundingSource()?.walletFundingSourceData

        /**
         * Returns null when there is no wallet funding source. Otherwise it formats the available
         * balance in that source's currency code.
         */
        fun getAvailableBalanceText(): String? =
            walletBalanceFundingSourceData?.run {
                UIUtilities.currencyDisplayString(availableBalance, currencyCode, true)
            }

        /**
         * If the flag is off the row is never shown. If no PIN has been set, the flag alone
         * decides. If a PIN has been set, the row also needs some stored card whose createdAt
         * comes strictly after pinSetAt, so an empty card list gives false.
         */
        val shouldShowSetPin: Boolean
            get() {
                val showSetPinFeatureFlag = featureAvailability.isSimpleFeatureEnabled("wallet_cards_set_pin_card_details")
                if (walletCardAccount.value?.pinSetAt == null) return showSetPinFeatureFlag

                // Once a PIN is set, only offer it again if a card was created after that.
                return showSetPinFeatureFlag && dataManager.walletCards.any {
                    walletCardAccount.value?.pinSetAt?.before(it.createdAt) ?: false
                }
            }

        /**
         * Parcelable so the saved-state property can store it. The default of false for
         * defaultSplitUpdated keeps ShowSplitSettingToast(false) a complete "nothing to show"
         * value.
         */
        @StabilityInferred(parameters = 0)
        @Parcelize
        data class ShowSplitSettingToast(
            val show: Boolean,
            val defaultSplitUpdated: Boolean = false,
        ) : Parcelable

        /**
         * How strongly the funding row should stand out. setUpManageTopUps turns ERROR into the
         * red background and WARNING into the darker yellow background, and runs
         * highlightManageTopUps for NONE.
         */
        enum class ViewHighlightType {
            ERROR,
            WARNING,
            NONE,
        }

        /**
         * What setUpManageTopUps needs for its subtitle: the styled text, whether to add the small
         * warning icon, and the highlight level.
         */
        @StabilityInferred(parameters = 0)
        data class AvailableBalanceViewData(
            val availableBalanceText: CharSequence,
            val showWarningIcon: Boolean,
            val viewHighlightType: ViewHighlightType,
        )

        /**
         * A missing wallet funding source counts as a zero balance. The when checks the bands in
         * order: a negative balance, say -5, gives the error-coloured "action required" text with
         * no amount. A balance such as 40 falls in the 0 to 150 band and gives the amount text
         * with a warning icon. A balance such as 500 gives the plain amount text with no
         * highlight.
         */
        fun getAvailableFundsText(context: Context): AvailableBalanceViewData {
            val availableFunds = walletBalanceFundingSourceData?.availableBalance ?: BigDecimal.ZERO
            val styleUtils = StyleUtils(context)
            return when {
                availableFunds.signum() < 0 -> {
                    val styledString = styleUtils
                        .builder(R.string.action_required)
                        .colorAttr(R.attr.colorError)
                        .commit()
                    AvailableBalanceViewData(styledString, false, ViewHighlightType.ERROR)
                }

                availableFunds.isBetween(BigDecimal.ZERO, BigDecimal(150)) -> {
                    val styledString = styleUtils
                        .builder(R.string.available_balance_amount, getAvailableBalanceText())
                        .colorAttr(R.attr.colorOnBackgroundSecondary)
                        .commit()
                    AvailableBalanceViewData(styledString, true, ViewHighlightType.WARNING)
                }

                else -> {
                    val styledString = styleUtils
                        .builder(R.string.available_balance_amount, getAvailableBalanceText())
                        .colorAttr(R.attr.colorOnBackgroundSecondary)
                        .commit()
                    AvailableBalanceViewData(styledString, false, ViewHighlightType.NONE)
                }
            }
        }

        /**
         * False when no account is loaded. Otherwise the account's physicalCardNeedsActivation
         * decides, using the feature flags and the stored data.
         */
        val shouldShowActivateCardAction: Boolean
            get() {
                val walletCardAccount = walletCardAccount.value
                return walletCardAccount?.physicalCardNeedsActivation(featureAvailability, dataManager) ?: false
            }

        /**
         * An account with no relationship data counts as SPLIT_AS_YOU_GO. The branches are checked
         * in order, so a changed relationship id under the same setting wins over the
         * default-split message. Example: baseline AUTO_SPLIT with relationship id A and account
         * AUTO_SPLIT with id B gives "split settings updated". Baseline SPLIT_AS_YOU_GO and
         * account AUTO_SPLIT gives "auto split turned on". The initial baseline has a null
         * setting, so against an account with no relationship it matches no branch and returns
         * null.
         */
        fun getSplitSettingUpdatedText(context: Context): String? {
            val accountSplitSetting = walletCardAccount.value?.relationshipData?.splitSetting
                ?: TransactionSourceSplitType.SPLIT_AS_YOU_GO

            val currentSplitSetting = currentSplitSettingData.splitSetting

            return when {
                currentSplitSetting == accountSplitSetting && currentSplitSettingData.expenseRelationshipId != walletCardAccount.value?.relationshipData?.expenseRelationshipId -> {
                    context.getString(R.string.split_settings_updated)
                }

                currentSplitSetting == accountSplitSetting && showSplitSettingToast.show && showSplitSettingToast.defaultSplitUpdated -> {
                    context.getString(R.string.default_split_saved)
                }

                currentSplitSetting == TransactionSourceSplitType.SPLIT_AS_YOU_GO && accountSplitSetting == TransactionSourceSplitType.AUTO_SPLIT -> {
                    context.getString(R.string.auto_split_turned_on)
                }

                currentSplitSetting == TransactionSourceSplitType.AUTO_SPLIT && accountSplitSetting == TransactionSourceSplitType.SPLIT_AS_YOU_GO -> {
                    context.getString(R.string.auto_split_turned_off)
                }

                else -> null
            }
        }

        /**
         * postValue hands the value to the main thread later, so a read of currentWalletCard.value
         * right after this call can still return the previous card.
         */
        fun updateCurrentWalletCard(updatedCard: WalletCard) {
            currentWalletCard.postValue(updatedCard)
        }

        /**
         * Also delivered through postValue, so handleWalletCardAccount runs with the new account
         * on a later main-thread pass, not inside this call.
         */
        fun updateWalletCardAccount(cardAccount: WalletCardAccount) {
            walletCardAccount.postValue(cardAccount)
        }
    }

    /**
     * A bank account or a debit card funding source reduced to one shape. The top-up subtitle uses
     * its last four digits and the tracking attributes use its status.
     */
    data class GenericFundingSourceData(
        var lastFour: String,
        var name: String,
        var status: FundingSource.Status,
        var type: FundingSource.Type,
    ) {
        companion object {
            /**
             * The branch is chosen from the parsed primaryType. Any type other than bank account
             * or debit card gives null, and so does a matching type whose own data block is null.
             * The status and type are parsed again from the raw values for the result.
             */
            fun from(fundingSource: FundingSource): GenericFundingSourceData? {
                return when (FundingSource.Type.from(fundingSource.primaryType)) {
                    FundingSource.Type.BANK_ACCOUNT -> {
                        fundingSource.bankAccountFundingSourceData?.let {
                            GenericFundingSourceData(
                                it.lastFour,
                                it.name,
                                FundingSource.Status.from(it.status),
                                FundingSource.Type.from(fundingSource.primaryType),
                            )
                        }
                    }
                    FundingSource.Type.DEBIT_CARD -> {
                        fundingSource.debitCardFundingSourceData?.let {
                            GenericFundingSourceData(
                                it.lastFour,
                                it.name,
                                FundingSource.Status.from(it.status),
                                FundingSource.Type.from(fundingSource.primaryType),
                            )
                        }
                    }
                    else -> {
                        null
                    }
                }
            }
        }
    }

    /**
     * Turns an auto-split request from the navigation key into a confirmation dialog. With no
     * relationship in the request, it opens the split-with screen and shows no dialog. A group id
     * is checked before a friend id. If the named person or group cannot be found, or the account
     * already auto-splits with that same target, the message stays null and nothing further
     * happens. Otherwise the message describes either setting up a first relationship or replacing
     * the current friend or group.
     */
    private fun handleAutoSplitAction(data: WalletCardAccountRelationshipData?, actionData: LoadableWalletCardAccountActionData) {
        // Drops one trailing period, so a name ending in "." loses only that period before it goes
        // into the alert strings.
        val sanitizeFriendNames: (String) -> String = { name: String ->
            if (name.endsWith(".", ignoreCase = true)) name.dropLast(1) else name
        }
        val alertMessage: String? = when (actionData.hasNoRelationshipSpecified()) {
            true -> {
                /**
                 * If the user has not specified the relationship, then launch the screen to specify the relationship.
                 */
                launchSplitWithScreen()
                null
            }
            false ->
                when (actionData.groupId) {
                    null -> when (actionData.friendId) {
                        null -> null
                        else -> {
                            // From here on, actionData.friendId is known to be non-null.
                            val person = dataManager.getPersonForServerId(actionData.friendId)
                            when (person) {
                                null -> null
                                else -> {
                                    val sanitizedPerson = sanitizeFriendNames(person.firstNameAndLastInitial)
                                    when (data) {
                                        null -> {
                                            /**
                                             * If there is no relationship data, no relationship is set up yet.
                                             * Set alert message for confirming to setup a friend-split relationship.
                                             */
                                            getString(
                                                R.string.friend_set_auto_split_alert_text_no_split_set,
                                                sanitizedPerson,
                                            )
                                        }
                                        else -> {
                                            // An existing relationship is either a friend split or
                                            // a group split. The same friend leaves the message
                                            // null; any other friend or any group gives a
                                            // replacement message that names what is being
                                            // replaced.
                                            when (data.isSplitWithFriend()) {
                                                true -> {
                                                    when (data.autoSplitsWithFriendId == actionData.friendId) {
                                                        /**
                                                         * If relationship already exists, then do not show the alert message.
                                                         * Otherwise, set alert message for confirming to replace the existing relationship.
                                                         */
                                                        true -> null
                                                        else -> {
                                                            // If the current split friend cannot be found, the
                                                            // empty-string fallback below puts an empty name
                                                            // into the message instead of dropping the dialog.
                                                            val splitFriend = dataManager.getPersonForServerId(data.autoSplitsWithFriendId)
                                                            val splitFriendFirstNameAndLastInitial = sanitizeFriendNames(
                                                                splitFriend?.firstNameAndLastInitial ?: "")
                                                            getString(
                                                                R.string.friend_set_auto_split_alert_text_friend_split_set,
                                                                sanitizedPerson,
                                                                splitFriendFirstNameAndLastInitial
                                                            )
                                                        }
                                                    }

                                                }
                                                false -> {
                                                    /**
                                                     *  Set alert message for confirming to replace the group-split relationship.
                                                     */
                                                    val splitGroup = dataManager.getGroupForLocalId(data.autoSplitsWithGroupId)
                                                    val quotedSplitGroupName = getString(
                                                        R.string._quotation_marks,
                                                        splitGroup?.name ?: ""
                                                    )
                                                    getString(
                                                        R.string.friend_set_auto_split_alert_text_group_split_set,
                                                        sanitizedPerson,
                                                        quotedSplitGroupName
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        /**
                         * Set alert message for confirming to setup a group-split relationship
                         */
                        val group = dataManager.getGroupForLocalId(actionData.groupId)
                        when (group) {
                            null -> null
                            else -> {
                                val quotedGroupName = getString(
                                    R.string._quotation_marks,
                                    group.name
                                )
                                when (data) {
                                    null -> {

                                        getString(
                                            R.string.set_auto_split_alert_text_no_split_set,
                                            quotedGroupName
                                        )
                                    }
                                    else -> {
                                        // When a group is requested over an existing friend split,
                                        // the message names both of them. When it is requested
                                        // over a group split, the same group id gives no dialog
                                        // and a different one gives a replacement message.
                                        when (data.isSplitWithFriend()) {
                                            true -> {
                                                /**
                                                 *  Set the alert message for confirming to replace the friend-split relationship.
                                                 */
                                                val splitFriend = dataManager.getPersonForServerId(data.autoSplitsWithFriendId)
                                                val splitFriendFirstNameAndLastInitial = sanitizeFriendNames(
                                                    splitFriend?.firstNameAndLastInitial ?: "")
                                                getString(
                                                    R.string.set_auto_split_alert_text_friend_split_set,
                                                    quotedGroupName,
                                                    splitFriendFirstNameAndLastInitial
                                                )
                                            }
                                            false -> {
                                                /**
                                                 * If relationship already exists, then do not show the alert message.
                                                 * Otherwise, set alert message for confirming to replace the existing relationship.
                                                 */
                                                when (data.autoSplitsWithGroupId == actionData.groupId) {
                                                    true -> {
                                                        null

                                                    }
                                                    else -> {
                                                        val splitGroup = dataManager.getGroupForLocalId(data.autoSplitsWithGroupId)
                                                        val quotedSplitGroupName = getString(
                                                            R.string._quotation_marks,
                                                            splitGroup?.name ?: ""
                                                        )
                                                        getString(
                                                            R.string.set_auto_split_alert_text_group_split_set,
                                                            quotedGroupName,
                                                            quotedSplitGroupName
                                                        )
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        }
        /**
         * If an alert message exists, present a confirmation dialog
         */
        if (alertMessage != null) {
            // The dialog is built only when a message exists, and every message comes from a
            // branch where groupId or friendId is non-null. So the !! on friendId in the confirm
            // action cannot throw when groupId is null.
            MaterialDialog(requireContext()).show {
                title(R.string.set_auto_split_alert_title)
                message(text = alertMessage)
                negativeButton(R.string.cancel_button) {
                    logEvent("Cards: set auto-split cancel tapped") {
                        groupId = actionData.groupId
                        friendId = actionData.friendId
                    }
                }
                positiveButton(R.string.confirm_button) {
                    logEvent("Cards: set auto-split confirm tapped") {
                        groupId = actionData.groupId
                        friendId = actionData.friendId
                    }
                    // A group takes precedence: when both ids are present, the group id is sent
                    // with the type "Group"; otherwise the friend id is sent with "User".
                    val splitWithId = actionData.groupId ?: actionData.friendId!!
                    val splitWithType = if (actionData.groupId != null) "Group" else "User"
                    updateWalletCardSplitRelationship(splitWithId, splitWithType)
                }
            }
        }
    }

    /**
     * Checks if the user has not viewed their relationship settings with the card and the card does not have a relationship set up yet.
     * Highlights the manage relationship option to get the user to take action on it.
     */
    fun highlightAutoSplitSetup(
        highlight: Boolean
    ) {
        // The row is highlighted only when the caller asks for it, the baseline (not the live
        // account) is SPLIT_AS_YOU_GO, and the preference says the auto-split settings screen has
        // not been seen. The initial baseline has a null setting, so it never highlights. The
        // false branch resets the background and colour but leaves the label text as it is.
        val hasViewedAutoSplitSettings = prefs.hasViewedAutoSplitSettingsScreen().getOr(false)
        when (highlight && viewModel.currentSplitSettingData.splitSetting == TransactionSourceSplitType.SPLIT_AS_YOU_GO && !hasViewedAutoSplitSettings) {
            true -> {
                // If you have not viewed the screen and there is not yet a custom relationship specified, highlight it for the green border in the UI
                binding.changeAutoSplit.root.setBackgroundResource(R.drawable.sw_card_menu_item_background_green)
                binding.changeAutoSplit.label.setTextColor(MaterialColors.getColor(binding.changeAutoSplit.label, R.attr.textColorGreen))
                binding.changeAutoSplit.label.text = getString(R.string.set_an_auto_split)
            }
            false -> {
                // Otherwise, remove the highlight
                binding.changeAutoSplit.root.setBackgroundResource(R.drawable.sw_card_menu_item_background)
                binding.changeAutoSplit.label.setTextColor(MaterialColors.getColor(binding.changeAutoSplit.label, R.attr.colorOnBackground))

            }
        }
    }
    /**
     * Checks if the user has not viewed the top ups option and does not have a funding source saved for top ups.
     * Highlights the manage balance option to get the user to take action on it.
     */
    private fun highlightManageTopUps(){
        // Green highlight only when the top-up screen has not been seen and no top-up funding
        // source is saved. When setUpManageTopUps calls this in its funding-source branch, with
        // the same saved source, the condition is false and the plain background is always
        // applied.
        val walletCardAccountTopUpFundingSource = dataManager.walletCardAccountTopUpFundingSource
        val hasViewedTopUpScreen = prefs.hasViewedTopUpScreen().getOr(false)

        when (!hasViewedTopUpScreen && walletCardAccountTopUpFundingSource == null) {
            // If you have not viewed the top ups screen and there is no funding source saved, highlight it for the green border in the UI.
            true -> binding.manageBalance.root.setBackgroundResource(R.drawable.sw_card_menu_item_background_green)
            // Otherwise, remove the highlight
            false -> binding.manageBalance.root.setBackgroundResource(R.drawable.sw_card_menu_item_background)
        }
    }
    /**
     * Checks if the user has not viewed the physical card option.
     * Highlights the request physical card option to get the user to take action on it.
     */
    private fun highlightRequestAPhysicalCard(){
        // Depends only on the stored "viewed" flag; setUpPhysicalCardAction calls it while it
        // builds the request row.
        val hasViewedRequestPhysicalCardScreen = prefs.hasViewedRequestPhysicalCardScreen().getOr(false)

        when (!hasViewedRequestPhysicalCardScreen) {
            // If you have not viewed the physical card request screen, highlight it for the green border in the UI
            true -> binding.physicalCardAction.root.setBackgroundResource(R.drawable.sw_card_menu_item_background_green)

            // Otherwise, remove the highlight
            false -> binding.physicalCardAction.root.setBackgroundResource(R.drawable.sw_card_menu_item_background)
        }
    }
    /**
     * Checks if the user has not viewed the set a pin for card screen.
     * Highlights the set a pin option to get the user to take action on it.
     */
    private fun highlightSetAPin(){
        // Depends only on the stored "viewed" flag; setUpSetCardPin calls it before it attaches
        // the click handler.
        val hasViewedSetAPinScreen = prefs.hasViewedSetAPinScreen().getOr(false)
        when (!hasViewedSetAPinScreen) {
            // If you have not viewed the set a pin screen, highlight the green border in the UI
            true -> binding.setCardPin.root.setBackgroundResource(R.drawable.sw_card_menu_item_background_green)

            // Otherwise, remove the highlight
            false -> binding.setCardPin.root.setBackgroundResource(R.drawable.sw_card_menu_item_background)

        }
    }

    /**
     * If the repository already lists a card with the same last four digits whose status requires
     * authentication, the support prompt replaces provisioning and the method returns. Otherwise,
     * once the view is resumed, it fetches a provisioning payload for the current card. A string
     * payload launches the provisioning intent, whose result comes back through onActivityResult
     * under the same request code. A missing or non-string payload shows a generic error, and an
     * API failure shows the server's title and detail.
     */
    private fun initiatePushProvisioningIfPossible() {
        getPushProvisioningRepository().cards.value?.let { existingCards ->
            for (card in existingCards) {
                // Cards are matched by last four digits only, so any listed card with the same
                // last four counts as this card.
                if (card.lastFour == viewModel.currentWalletCard.value!!.lastFour) {
                    if (card.status.requiresAuthentication) {
                        promptForIdentityVerification()
                        return
                    }
                }
            }
        }

        viewLifecycleOwner.launchWhenResumed {
            val loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                viewLifecycleOwner,
                binding.root,
                getString(R.string._in_progress, getString(R.string.loading))
            )
            val response = enrollmentApi.getPushProvisioningData(viewModel.currentWalletCard.value!!.walletCardId, BankingProduct.WALLET_CARDS)
            // The loading view is removed before the response is handled, so it is gone by the
            // time the intent, error alert or failure alert appears.
            loadingView.removeFromScreen()
            when (response) {
                is EnrollmentApi.ApiResponse.Success -> {
                    val payload = response.responseData["provisioning_payload"] as? String
                    if (payload != null) {
                        // 4612 is the request code for the push provisioning activity result
                        getPushProvisioningRepository().launchPushProvisioningIntent(
                            requireActivity(),
                            PushProvisioningRepository.REQUEST_CODE_WALLET_PUSH_PROVISIONING,
                            viewModel.currentWalletCard.value!!,
                            payload
                        )
                    } else {
                        UIUtilities.showErrorAlert(requireActivity())
                    }
                }
                is EnrollmentApi.ApiResponse.Failure -> UIUtilities.showAlert(
                    requireActivity(),
                    response.error.detail,
                    response.error.title
                )
            }
        }
    }

    /**
     * Does nothing unless the "default_splits" ad feature is both visible and enabled. The
     * split-choices screen gets the group's member ids, a zero amount with scale 2 (0.00), the
     * currency guessed for the group and any existing default choices. Its result goes back
     * through updateDefaultSplitResult.
     */
    fun launchDefaultSplit(group: Group) {
        val defaultSplitFeature = featureAvailability.getAdFeature("default_splits")
        if (defaultSplitFeature.visible && defaultSplitFeature.enabled) {
            val analyticsContext = ParcelableTrackingContext(
                fromScreen = trackingScreen,
                groupId = group.groupId,
            )
            val defaultSplitData = DefaultSplitData.retrieveDefaultSplitData(dataManager, group)
            updateDefaultSplitResult.push(
                SplitChoicesNavigationKey(
                    analyticsContext,
                    group.members.map { it.personId },
                    BigDecimal.ZERO.setScale(2),
                    dataManager.guessCurrencyCodeForGroupId(group.groupId),
                    defaultSplitData?.getSplitChoicesValue(),
                    forDefaultSplit = true
                )
            )
        }
    }

    /**
     * Identifies the transaction source by the current card's account id under the wallet-cards
     * product. fromScreen falls back to trackingScreen when the caller gives none.
     */
    fun launchSplitWithScreen(fromScreen: String? = null) {
        updateImportedTransactionSourceSplitRelationship.push(
            TransactionSourceSplitWithNavigationKey(
                transactionSourceData = TransactionSourceData(
                    product = BankingProduct.WALLET_CARDS,
                    uuid = viewModel.currentWalletCard.value!!.walletCardAccountId
                ),
                fromScreen = fromScreen ?: trackingScreen,
            )
        )
    }

    /**
     * Runs on every onResume and does nothing until an account with an id is in the view model. On
     * success the account is posted first, then the primary virtual card from "included" is posted
     * if it is listed, and then both are stored in DataManager. A failure presents the error's
     * navigation key, and a Precondition response is ignored.
     */
    fun loadWalletCardAccount() {
        viewModel.walletCardAccount.value?.walletCardAccountId?.let { walletCardAccountId ->
            viewLifecycleOwner.launchWhenResumed {
                when (val response = modernCoreApi.getZenrilorWalletCardAccount(walletCardAccountId)) {
                    is ModernCoreApi.ApiResponse.Success -> {
                        // If "data" is missing or is not a WalletCardAccount, nothing is updated
                        // or stored.
                        if (response.responseData["data"] != null) {
                            val cardAccount = response.responseData["data"] as? WalletCardAccount
                            if (cardAccount != null) {
                                viewModel.updateWalletCardAccount(cardAccount)
                                val walletCards = response.responseData["included"] as ArrayList<WalletCard>
                                // If no included card matches the account's primary virtual card
                                // id, the current card stays as it was, but the included cards are
                                // still saved.
                                val primaryCard = walletCards.firstOrNull {
                                    it.walletCardId == cardAccount.primaryVirtualWalletCardId
                                }
                                if (primaryCard != null) {
                                    viewModel.updateCurrentWalletCard(primaryCard)
                                }
                                dataManager.saveWalletCardAccount(cardAccount)
                                dataManager.saveWalletCards(walletCards)
                            }
                        }
                    }
                    is ModernCoreApi.ApiResponse.Failure -> navigation.present(response.error.asErrorNavigationKey)
                    is ModernCoreApi.ApiResponse.Precondition -> {}
                }
            }
        }
    }

    /**
     * Uses the card's userPausedAt, the same field onPrepareMenu reads to choose the lock icon. An
     * unpaused card gets a lock confirmation that passes true to performWalletCardAccountAction. A
     * paused card reuses the unlock flow in didTapLock.
     */
    private fun lockCardAction() {
        if (viewModel.currentWalletCard.value?.userPausedAt == null) {
            logEvent("Cards: disable your card tapped")
            MaterialDialog(requireContext()).apply {
                title(R.string.lock_card_alert_title)
                message(R.string.lock_card_alert_messge)
                positiveButton(R.string.confirm_button) {
                    logEvent("Cards: lock card confirmed")
                    performWalletCardAccountAction(true)
                }
                negativeButton(R.string.cancel_button) {
                    logEvent("Cards: lock card dismissed")
                }
            }.show()
        } else {
            didTapLock()
        }
    }

    // Attributes shared by every event logged from this screen.
    private fun TrackingEvent.addCardDetailsAttributes(attributes: (TrackingEvent.() -> Unit)?) {
        fromScreen = trackingScreen
        fundingSourceId = viewModel.currentWalletCard.value!!.walletCardId
        fundingSourceStatus = viewModel.currentWalletCard.value!!.status
        dataManager.walletCardAccountTopUpFundingSource?.let { fundingSource ->
            method = fundingSource.uuid
            messageStatus = GenericFundingSourceData.from(fundingSource)
                ?.let { FundingSource.Status.getStatusDescription(it.status.status) }
        }
        viewModel.walletBalanceFundingSourceData?.let {
            status = UIUtilities.getAvailableBalanceRange(it)
        }
        attributes?.invoke(this)
    }

    /**
     * Sets the theme's on-background colour, the icon, a 24dp size and 3dp padding on the given
     * drawable.
     */
    private fun applyMenuIcon(
        drawable: IconicsDrawable,
        icon: OutlinedGoogleMaterial.Icon,
    ) {
        drawable.apply {
            colorInt = MaterialColors.getColor(binding.root, R.attr.colorOnBackground)
            this.icon = icon
            sizeDp = 24
            paddingDp = 3
        }
    }

    /**
     * Draws the top section again with the same steps as the first pass, including a fresh reading
     * of the window frame.
     */
    private fun redrawCardDetailsTopSection() {
        drawCardDetailsTopSection()
    }

    /**
     * Takes a View so it fits the navigationAction parameter in onViewCreated; the view is not
     * used.
     */
    private fun closeFragment(view: View) = navigation.close()

    /**
     * Applies the collapsing-toolbar insets to the root view; it is the insets block passed to
     * setupFragmentWithMenuProvider.
     */
    private fun ViewInsetsBuilder.applyToolbarInsets() {
        collapsingToolbarInsets(binding.root)
    }

    /**
     * A null card is ignored. For a card, the card view is updated and the repository's card list
     * is observed, so that each list change schedules updateAddToWalletVisibility for that card
     * once the view lifecycle is resumed.
     */
    private fun observeWalletCard(walletCard: WalletCard?) {
        walletCard?.also {
            binding.cardView.updateViewWith(walletCard)
            pushProvisioningRepository.cards.observe(viewLifecycleOwner) { cards ->
                viewLifecycleOwner.launchWhenResumed { updateAddToWalletVisibility(cards, this@ZenrilorWalletCardDetailsFragment, walletCard) }
            }
        }
    }

    /**
     * Renders the split row and the physical card row for each account value; a null account is
     * ignored. isPostInitialLoad holds the flag's value from before this call, so the first-load
     * work below still runs after the flag is cleared. The baseline for split toasts is captured
     * only on that first load, so later loads are measured against it.
     */
    private fun handleWalletCardAccount(walletCardAccount: WalletCardAccount?) {
        if (walletCardAccount != null) {
            val isPostInitialLoad = viewModel.isInitialLoad
            val relationshipData = walletCardAccount.relationshipData

            if (relationshipData != null) {
                val splitSetting = relationshipData.splitSetting

                if (isPostInitialLoad) {
                    viewModel.isInitialLoad = false
                    viewModel.currentSplitSettingData = relationshipData
                }

                // AUTO_SPLIT shows the friend or group; any other setting shows the unsplit state.
                when (splitSetting) {
                    TransactionSourceSplitType.AUTO_SPLIT -> if (relationshipData.isSplitWithFriend()) {
                        showFriendSplitSettingViewState(relationshipData)
                    } else {
                        showGroupSplitSettingsViewState(relationshipData)
                    }
                    else -> showUnsplitSettingViewState()
                }
            } else {
                showUnsplitSettingViewState()
            }

            // When the account had no relationship data, the flag is still true at this point and
            // is cleared here. Either way, the auto-split action from the navigation key is
            // handled only once per view model.
            if (isPostInitialLoad) {
                if (viewModel.isInitialLoad) {
                    viewModel.isInitialLoad = false
                }

                if (navigation.key.actionData?.action == WalletCardAction.AUTO_SPLIT) {
                    handleAutoSplitAction(relationshipData, navigation.key.actionData!!)
                }
            }

            // The toast flag is set outside this method; once shown, showSplitUpdatedToast clears
            // it.
            if (viewModel.showSplitSettingToast.show) {
                showSplitUpdatedToast()
            }
            // Only one physical-card row is shown, chosen in order. The request row appears when
            // both feature flags are on and the account has no physical card. Otherwise the
            // activation row appears when activation is needed. In all other cases the row is
            // hidden.
            if (shouldShowPhysicalCard && walletCardAccount.primaryPhysicalWalletCardId == null) {
                setUpPhysicalCardAction()
            } else if (viewModel.shouldShowActivateCardAction) {
                setUpActivateCard()
            } else {
                binding.physicalCardAction.root.isGone = true
            }
        }
    }

    /**
     * Takes the clicked view so the throttled click lambda can pass it straight through; only the
     * log and the provisioning attempt use the call.
     */
    private fun onAddToGooglePayClicked(view: View) {
        logEvent("Cards: add to google pay tapped")
        initiatePushProvisioningIfPossible()
    }

    /**
     * Does nothing until an account id is known. The work runs in the fragment's lifecycleScope
     * and calls the two-argument overload with the id. The lock dialog passes true; the unlock
     * dialogs pass false.
     */
    private fun performWalletCardAccountAction(isLockAction: Boolean) {
        viewModel.walletCardAccount.value?.walletCardAccountId?.let { walletCardAccountId ->
            lifecycleScope.launch {
                performWalletCardAccountAction(isLockAction, walletCardAccountId)
            }
        }
    }

    /**
     * The positive button starts the support authentication email for the current card with this
     * navigation handle; the negative button only closes the dialog.
     */
    private fun promptForIdentityVerification() {
        MaterialDialogShim(requireContext()).show {
            title(R.string.cards_onboarding_contact_support_title)
            message(R.string.cards_onboarding_requires_authentication_message)
            positiveButton(R.string.cards_onboarding_email_support_button) {
                UIUtilities.launchCardsOnboardingAuthenticationEmail(
                    requireContext(),
                    viewModel.currentWalletCard.value!!,
                    navigation,
                )
            }
            negativeButton(R.string.cancel_button)
        }
    }

    /**
     * Asks the factory for a new repository on each call; the lazy property calls this only once.
     */
    private fun createPushProvisioningRepository() = pushProvisioningRepositoryFactory.get()

    /**
     * Shows a green "activate physical card" row. A tap on a locked account shows the
     * locked-feature dialog, which offers unlocking. Otherwise it looks up the physical card
     * through DataManager's stored account, not the view model's. If that card exists, it logs the
     * tap with the card's id and status and pushes the activation screen; if not, the tap does
     * nothing.
     */
    private fun setUpActivateCard() {
        binding.physicalCardAction.apply {
            label.text = getString(R.string.activate_physical_card)
            subTitleLabel.visibility = View.GONE
            root.background = ResourcesCompat.getDrawable(resources, R.drawable.sw_card_menu_item_background_green, requireActivity().theme)
            menuIcon.isVisible = true
            splitRelationshipAvatar.visibility = View.GONE
            menuIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_sw_card_green))
            root.setOnClickListenerWithThrottle {
                // Check if account is locked
                if (viewModel.walletCardAccount.value?.userPausedAt != null) {
                    showFeatureUnavailableForLockedAccountError()
                } else {
                    val primaryPhysicalWalletCard =
                        dataManager.getWalletCardById(dataManager.walletCardAccount?.primaryPhysicalWalletCardId)
                    primaryPhysicalWalletCard?.let { wc ->
                        logEvent("Cards: activate physical card tapped") {
                            fundingSourceId = wc.walletCardId
                            fundingSourceStatus = wc.status
                        }

                        navigation.push(ZenrilorWalletCardActivationNavigationKey(wc.walletCardId))
                    }
                }
            }
            root.isVisible = true
        }
    }

    /**
     * Used when the top-ups flag is off. The subtitle is set only when a balance text exists, so
     * without a wallet funding source the layout's own subtitle stays.
     */
    private fun setUpManageBalance() {
        binding.manageBalance.label.text = getString(R.string.manage_balance)
        binding.manageBalance.menuIcon.visibility = View.VISIBLE
        binding.manageBalance.splitRelationshipAvatar.visibility = View.GONE
        binding.manageBalance.menuIcon.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_wallet_balance_icon
            )
        )

        // Replaces the icon's layout params with a 32dp square centred in its FrameLayout parent.
        binding.manageBalance.menuIcon.layoutParams = FrameLayout.LayoutParams(
            32f.getDPValue(requireContext()), 32f.getDPValue(requireContext())
        ).also {
            it.gravity = Gravity.CENTER
        }

        val amount = viewModel.getAvailableBalanceText()
        if (amount != null) {
            binding.manageBalance.subTitleLabel.text = getString(R.string.amount_available_to_spend, amount)
        }

        binding.manageBalance.root.setOnClickListenerWithThrottle {
            logEvent("Cards: manage balance tapped")
            navigation.push(ZenrilorWalletBalanceNavigationKey)
        }
    }

    /**
     * Used when the top-ups flag is on, and run once per view creation. The subtitle branches are
     * checked in order: a negative balance gives the red background and "action required" even
     * when a funding source is saved. A saved bank or debit source gives "tops up from" with its
     * last four digits, and any other source gives "currently off". With no source, the balance
     * text is used, with the warning icon and yellow background in the warning band.
     */
    private fun setUpManageTopUps() {
        val fundingSource = dataManager.walletCardAccountTopUpFundingSource

        binding.manageBalance.label.text = getString(R.string.funding_settings)
        binding.manageBalance.menuIcon.visibility = View.VISIBLE
        binding.manageBalance.splitRelationshipAvatar.visibility = View.GONE
        binding.manageBalance.menuIcon.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_bank_grey
            )
        )

        binding.manageBalance.menuIcon.layoutParams = FrameLayout.LayoutParams(
            32f.getDPValue(requireContext()), 32f.getDPValue(requireContext())
        ).also {
            it.gravity = Gravity.CENTER
        }

        val availableBalanceData = viewModel.getAvailableFundsText(requireContext())

        binding.manageBalance.subTitleLabel.text = when {
            availableBalanceData.viewHighlightType == ViewHighlightType.ERROR -> {
                binding.manageBalance.root.setBackgroundResource(R.drawable.sw_card_menu_item_background_red)
                availableBalanceData.availableBalanceText
            }

            // The elvis operator applies to the whole if expression, so a funding source that
            // GenericFundingSourceData.from cannot convert falls through to "currently off".
            fundingSource != null -> {
                highlightManageTopUps()
                val fundingSourceData = GenericFundingSourceData.from(fundingSource)
                if (fundingSourceData != null) {
                    getString(R.string.tops_up_from_LAST_FOUR, fundingSourceData.lastFour)
                } else {
                    null
                }
                    ?: getString(R.string.currently_off)
            }

            else -> {
                if (availableBalanceData.showWarningIcon) {
                    val warningIcon =
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_warning_icon_yellow)
                    // The drawable is rendered to a 16dp bitmap so it sits at text size beside the
                    // label. If the drawable is missing, the icon is null and none is drawn.
                    val iconSize = 16f.getDPValue(requireContext())
                    val scaledIcon = warningIcon?.toBitmap(iconSize, iconSize)?.let {
                        BitmapDrawable(resources, it)
                    }

                    binding.manageBalance.subTitleLabel.setCompoundDrawablesWithIntrinsicBounds(
                        scaledIcon,
                        null,
                        null,
                        null
                    )
                } else {
                    // Clears the start drawable, so no warning icon is shown outside the warning
                    // band.
                    binding.manageBalance.subTitleLabel.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null
                    )
                }
                // ERROR is handled by the first branch of the outer when and never reaches here;
                // the empty else only completes the when.
                when (availableBalanceData.viewHighlightType) {
                    ViewHighlightType.NONE -> {
                        highlightManageTopUps()
                    }

                    ViewHighlightType.WARNING -> {
                        binding.manageBalance.root.setBackgroundResource(R.drawable.sw_card_menu_item_background_yellow_darker)
                    }

                    else -> {}
                }

                availableBalanceData.availableBalanceText
            }
        }

        binding.manageBalance.root.setOnClickListenerWithThrottle {
            logEvent("Cards: funding settings tapped")
            navigation.push(ZenrilorWalletCardTopUpSettingsNavigationKey)
        }
    }

    /**
     * A tap opens physical-card onboarding when the account is not paused; an account that is not
     * loaded also counts as not paused. A paused account gets the locked-feature dialog instead.
     * The highlight is applied before the row is made visible.
     */
    private fun setUpPhysicalCardAction() {
        binding.physicalCardAction.label.text = getString(R.string.get_a_physical_debit_card)
        binding.physicalCardAction.subTitleLabel.visibility = View.GONE
        binding.physicalCardAction.root.background = ResourcesCompat.getDrawable(
            resources,
            R.drawable.sw_card_menu_item_background_green, requireActivity().theme
        )
        binding.physicalCardAction.menuIcon.visibility = View.VISIBLE
        binding.physicalCardAction.splitRelationshipAvatar.visibility = View.GONE
        binding.physicalCardAction.menuIcon.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_sw_card_green
            )
        )

        binding.physicalCardAction.root.setOnClickListenerWithThrottle {
            logEvent("Cards: get a physical card button tapped")
            val walletCardAccount = viewModel.walletCardAccount.value
            if (walletCardAccount?.userPausedAt == null) {
                navigation.push(
                    ZenrilorWalletCardOnboardingNavigationKey(
                        true,
                        OnboardingMode.ONBOARDING_PHYSICAL_CARD
                    )
                )
            } else {
                showFeatureUnavailableForLockedAccountError()
            }
        }

        highlightRequestAPhysicalCard()

        binding.physicalCardAction.root.visibility = View.VISIBLE
    }

    
    
    /**
     * The key icon is drawn with Iconics using the theme colour, a 24dp size and 10dp padding. The
     * highlight depends on whether the PIN screen has been seen, and a tap pushes the set-PIN
     * screen.
     */
    private fun setUpSetCardPin() {
        val viewToSet = binding.setCardPin
        viewToSet.label.text = getString(R.string.set_a_pin)
        viewToSet.subTitleLabel.isVisible = false
        viewToSet.menuIcon.isVisible = true
        viewToSet.splitRelationshipAvatar.isVisible = false
        viewToSet.menuIcon.setImageDrawable(IconicsDrawable(requireContext()).apply {
            colorInt = MaterialColors.getColor(binding.setCardPin.menuIcon, R.attr.colorOnBackground)
            icon = OutlinedGoogleMaterial.Icon.gmo_vpn_key
            sizeDp = 24
            paddingDp = 10
        })
        highlightSetAPin()
        viewToSet.root.setOnClickListenerWithThrottle {
            logEvent("Cards: set a pin tapped")
            navigation.push(ZenrilorWalletCardSetPinNavigationKey())
        }
        binding.setCardPin.root.isVisible = true
    }
    
    /**
     * Lets the user unlock straight from this dialog: the unlock button passes false to
     * performWalletCardAccountAction, just as the unlock confirmation does.
     */
    private fun showFeatureUnavailableForLockedAccountError() {
        MaterialDialog(requireContext()).show {
            title(R.string.feature_unavailable_for_locked_card_title)
            message(R.string.feature_unavailable_for_locked_card_text)
            positiveButton(R.string.unlock) {
                logEvent("Cards: unlock card tapped")
                performWalletCardAccountAction(false)
            }
            negativeButton(R.string.cancel_button) {
                logEvent("Cards: unlock card dismissed")
            }
        }
    }
    
    /**
     * Needs a relationship with a friend id; the !! throws if it is null. Shows the friend's
     * avatar as a circle and names the friend in the subtitle. A tap presents the adjust screen
     * for the card's account and status, and its result returns through autoSplitManagement.
     */
    private fun showFriendSplitSettingViewState(data: WalletCardAccountRelationshipData) {
        val person = dataManager.getPersonForServerId(data.autoSplitsWithFriendId!!)
        val params = RoundingParams.fromCornersRadius(16.0F)
        params.setRoundAsCircle(true)
        
        binding.changeAutoSplit.splitRelationshipAvatar.isVisible = true
        binding.changeAutoSplit.menuIcon.isVisible = false
        
        binding.changeAutoSplit.splitRelationshipAvatar.hierarchy.roundingParams = params
        binding.changeAutoSplit.splitRelationshipAvatar.setImageURI(person.avatarLarge, null)
        
        binding.changeAutoSplit.splitRelationshipAvatar.setImageURI(person.avatarLarge, null)
        
        binding.changeAutoSplit.label.text = getString(R.string.change_auto_split)
        binding.changeAutoSplit.subTitleLabel.text = getString(R.string.auto_split_type_friend, person.firstNameAndLastInitial)
        
        binding.changeAutoSplit.root.setOnClickListenerWithThrottle {
            logEvent("Cards: change auto-split tapped")
            autoSplitManagement.present(
                TransactionSourceAdjustAutoSplitNavigationKey(
                    TransactionSourceData(
                        product = BankingProduct.WALLET_CARDS,
                        uuid = viewModel.currentWalletCard.value!!.walletCardAccountId,
                        status = viewModel.currentWalletCard.value!!.status,
                    ),
                    data
                )
            )
        }
    }
    
    /**
     * Needs a relationship with a group id; the !! throws if it is null. The subtitle says
     * "equally" unless the current user's membership has a non-equal default split type. A missing
     * group or member falls back to the EQUAL type, so it shows "equally". The adjust screen takes
     * its uuid from the loaded account rather than from the card.
     */
    private fun showGroupSplitSettingsViewState(data: WalletCardAccountRelationshipData) {
        val group = dataManager.getGroupForLocalId(data.autoSplitsWithGroupId!!)
        val params = RoundingParams.fromCornersRadius(14.0F)
        
        val member = group?.members?.firstOrNull {
            it.person == dataManager.currentUser
        }
        val expenseSplit = member?.defaultSplit?.defaultSplitType ?: AddExpenseSplitFragment.SplitType.EQUAL.value
        
        binding.changeAutoSplit.splitRelationshipAvatar.isVisible = true
        binding.changeAutoSplit.menuIcon.isVisible = false
        
        binding.changeAutoSplit.splitRelationshipAvatar.hierarchy.roundingParams = params
        binding.changeAutoSplit.splitRelationshipAvatar.setImageURI(group?.avatarUri, this)
        
        val splitTypeText = if (expenseSplit == AddExpenseSplitFragment.SplitType.EQUAL.value) {
            getString(R.string.equally)
        } else {
            getString(R.string.unequally)
        }
        
        binding.changeAutoSplit.subTitleLabel.text = getString(R.string.auto_split_type_group, splitTypeText, group?.name)
        binding.changeAutoSplit.label.text = getString(R.string.change_auto_split)
        
        binding.changeAutoSplit.root.setOnClickListenerWithThrottle {
            logEvent("Cards: change auto-split tapped")
            autoSplitManagement.present(
                TransactionSourceAdjustAutoSplitNavigationKey(
                    TransactionSourceData(
                        product = BankingProduct.WALLET_CARDS,
                        uuid = viewModel.walletCardAccount.value!!.walletCardAccountId,
                        status = viewModel.currentWalletCard.value!!.status,
                    ),
                    data
                )
            )
        }
    }

    /**
     * A null or blank message returns at once and leaves the toast flag and baseline as they were.
     * Otherwise the snackbar is shown on the main dispatcher, both toast flags are cleared, and
     * the baseline becomes the live relationship data, or an empty relationship when there is
     * none. Example: after auto-split is turned on, the next comparison finds the same setting and
     * id and gives no message.
     */
    internal fun showSplitUpdatedToast() {
        with(viewModel) {
            val message: String? = getSplitSettingUpdatedText(requireContext())
            if (message.isNullOrBlank()) {
                return
            }

            lifecycleScope.launch(Dispatchers.Main) {
                UIUtilities.showSnackBar(this@ZenrilorWalletCardDetailsFragment, message)
            }
            showSplitSettingToast = showSplitSettingToast.copy(show = false, defaultSplitUpdated = false)
            currentSplitSettingData = viewModel.walletCardAccount.value?.relationshipData ?: WalletCardAccountRelationshipData(null, null)
        }
    }

    /**
     * The label is set before highlightAutoSplitSetup(true), so a highlighted row shows "set an
     * auto split" instead of "turn on auto split". A tap with friends or groups available stores
     * the viewed flag, removes the highlight and presents the turn-on screen with SPLIT_AS_YOU_GO
     * as the current setting. With no friends or groups, an info alert is shown instead.
     */
    private fun showUnsplitSettingViewState() = with(binding) {
        changeAutoSplit.splitRelationshipAvatar.isVisible = false
        changeAutoSplit.menuIcon.isVisible = true
        changeAutoSplit.menuIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_lightning_icon))
        changeAutoSplit.subTitleLabel.text = getString(R.string.currently_off)
        changeAutoSplit.label.text = getString(R.string.turn_on_auto_split)
        highlightAutoSplitSetup(true)
        changeAutoSplit.root.setOnClickListenerWithThrottle {
            logEvent("Cards: auto-split tapped") {
                fieldType = "main"
            }
            if (dataManager.hasFriendsOrGroups()) {
                Injector.get().prefs().edit().hasViewedAutoSplitSettingsScreen().put(true).apply()
                highlightAutoSplitSetup(false)
                autoSplitManagement.present(TransactionSourceTurnOnAutoSplitNavigationKey(
                    TransactionSourceData(
                        product = BankingProduct.WALLET_CARDS,
                        uuid = viewModel.walletCardAccount.value!!.walletCardAccountId,
                        currentSplitSetting = TransactionSourceSplitType.SPLIT_AS_YOU_GO,
                        status = viewModel.currentWalletCard.value!!.status
                    )))
            } else {
                UIUtilities.showInfoAlert(requireContext(), getString(R.string.autosplit_warning_no_friends_or_groups_title), getString(R.string.autosplit_warning_no_friends_or_groups_body)) {
                    logEvent("Cards: no relationships to auto split dismissed")
                }
            }
        }
    }

    /**
     * Runs in the fragment's lifecycleScope and sends the change for the current card's account
     * id. A returned account is saved, posted to the view model, which redraws the split row
     * through handleWalletCardAccount, and confirmed with a snackbar. A success without an account
     * presents the generic error, a failure presents its own error key, and a Precondition
     * response is ignored.
     */
    private fun updateWalletCardSplitRelationship(relationshipId: Long, relationshipType: String) {
        lifecycleScope.launch {
            val progressView = LoadingView.addLoadingViewToScreenWithDelay(viewLifecycleOwner, binding.root, getString(R.string.loading))
            val walletCardAccountId = viewModel.currentWalletCard.value!!.walletCardAccountId
            val response = modernCoreApi.updateZenrilorWalletCardSplitSetting(walletCardAccountId, relationshipId, relationshipType)
            progressView.removeFromScreen()

            when (response) {
                is ModernCoreApi.ApiResponse.Success -> {
                    val walletCardAccount = response.responseData["data"] as? WalletCardAccount

                    if (walletCardAccount == null) {
                        navigation.present(ShowErrorNavigationKey())
                    } else {
                        dataManager.saveWalletCardAccount(walletCardAccount)
                        viewModel.updateWalletCardAccount(walletCardAccount)
                        UIUtilities.showSnackBar(this@ZenrilorWalletCardDetailsFragment, getString(R.string.auto_split_set))
                    }
                }
                is ModernCoreApi.ApiResponse.Failure -> {
                    navigation.present(response.error.asErrorNavigationKey)
                }
                is ModernCoreApi.ApiResponse.Precondition -> { }
            }
        }
    }

    /**
     * Returns the lazily built repository, so the first call creates it through the factory.
     */
    private fun getPushProvisioningRepository() : PushProvisioningRepository {
        return pushProvisioningRepository
    }

    /**
     * Every event from this screen passes through here, gets the shared card attributes, and then
     * gets the caller's extra fields.
     */
    fun logEvent(eventName: String, attributes: (TrackingEvent.() -> Unit)? = null) {
        eventTracking.logEvent(TrackingEvent(eventName)) {
            it.addCardDetailsAttributes(attributes)
        }
    }

    /**
     * Injection must come before anything reads the injected fields, including the viewModel
     * factory and the lazy repository.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get()
            .newActivitySubcomponent(ActivityModule(requireActivity()))
            .inject(this)
        prefs = Injector.get().sharedPreferences()
    }

    /**
     * Only this layout is inflated with the transparent, light, no-action-bar theme, through a
     * cloned inflater. The view is not attached to the container here.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val wrapper = ContextThemeWrapper(inflater.context, R.style.Theme_Zenrilor_NoActionBar_Transparent_Light)
        val inflaterWithTheme = inflater.cloneInContext(wrapper)
        binding = FragmentZenrilorWalletCardDetailsLayoutBinding.inflate(inflaterWithTheme, container, false)
        return binding.root
    }

    // MenuProvider
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.zenrilor_wallet_card_details_menu, menu)
        onPrepareMenu(menu)
    }

    /**
     * Settings presents the settings screen for the current card, and its result updates the card.
     * Lock runs the lock or unlock flow. Both return true as handled, and any other item returns
     * false.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.walletSettings -> {
                logEvent("Cards: settings tapped")
                val resultChannel = walletCardSettingsResult
                val key = ZenrilorWalletCardDetailsSettingsNavigationKey(
                    walletCardId = viewModel.currentWalletCard.value!!.walletCardId
                )
                resultChannel.present(key)
                return true
            }
            R.id.lockCard -> {
                lockCardAction()
                return true
            }
        }
        return false
    }

    /**
     * An unpaused card shows the lock icon and a paused card shows the lock-open icon, drawn at
     * 24dp in the dark green widget colour.
     */
    override fun onPrepareMenu(menu: Menu) {
        super<MenuProvider>.onPrepareMenu(menu)
        val item = menu.findItem(R.id.lockCard)
        val iconId =  if (viewModel.currentWalletCard.value?.userPausedAt == null) {
            OutlinedGoogleMaterial.Icon.gmo_lock
        } else {
            OutlinedGoogleMaterial.Icon.gmo_lock_open
        }
        item.setIcon(IconicsDrawable(requireContext()).apply {
            icon = iconId
            colorInt = requireContext().getColor(R.color.widget_background_green_dark)
            sizeDp = 24
        })
    }

    /**
     * The accessibility flag is set in a post so it applies after layout. The account is reloaded
     * on every resume, so changes made on pushed screens appear when the user returns.
     */
    override fun onResume() {
        super.onResume()
        binding.root.post {
            UIUtilities.setImportantForAccessibility(binding.root, true)
        }
        loadWalletCardAccount()
    }

    /**
     * Only the push-provisioning request code is handled. processResult returns the card status
     * first and the token reference id second. A finished provisioning swaps the add button for
     * the "added" label and reports the token once the view is resumed. A status that requires
     * authentication shows the support prompt instead.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PushProvisioningRepository.REQUEST_CODE_WALLET_PUSH_PROVISIONING) {
            val result = getPushProvisioningRepository().processResult(resultCode, data)
            val cardStatus = result.first
            val tokenReferenceId = result.second
            if (cardStatus.finishedProvisioning) {
                viewLifecycleOwner.launchWhenResumed {
                    // INVISIBLE rather than GONE keeps the button's space in the layout, so the
                    // surrounding views do not shift.
                    binding.addToWallet.root.visibility = View.INVISIBLE
                    binding.addedToWallet.visibility = View.VISIBLE

                    // Report that the card was successfully provisioned
                    enrollmentApi.reportProvisioning(
                        walletCardId = viewModel.currentWalletCard.value!!.walletCardId,
                        issuerTokenId = tokenReferenceId,
                        product = BankingProduct.WALLET_CARDS
                    )
                }
            } else if (cardStatus.requiresAuthentication) {
                promptForIdentityVerification()
            }
        }
    }

    // FullDetailWalletCardView.Listener
    override fun didDetectLargeFontScale() {
        // When the card view reports a large font scale, the modal variant of card details is
        // presented.
        navigation.present(ZenrilorWalletCardDetailsModalNavigationKey)
    }

    override fun didTapFrozen(cardBalance: BigDecimal?) {
        // The card's balance, when known, is recorded as the event's state.
        logEvent("Cards: frozen tapped") {
            applyFrozenBalanceState(cardBalance)
        }
    }

    override fun didTapLock() {
        // Reached from the card view's lock tap and from lockCardAction when the card is paused.
        // Confirm unlocks the account and cancel only logs.
        logEvent("Cards: reenable your card tapped")
        val dialog = MaterialDialog(requireContext()).apply {
            title(R.string.unlock_card_alert_title)
            message(R.string.unlock_card_alert_messge)
            positiveButton(R.string.confirm_button) {
                onUnlockCardConfirmed(it)
            }
            negativeButton(R.string.cancel_button) {
                onUnlockCardDismissed(it)
            }
            show()
        }
    }

    override fun didTapToCopySensitiveDataFor(
        walletCard: WalletCard,
        type: FullDetailWalletCardView.SensitiveDataType
    ) {
        // Each sensitive-data type has its own event name and its own snackbar text; both when
        // expressions cover the three types.
        logEvent(
            when (type) {
                FullDetailWalletCardView.SensitiveDataType.PAN -> "Cards: card copy card number tapped"
                FullDetailWalletCardView.SensitiveDataType.EXP_DATE -> "Cards: card copy expiry date tapped"
                FullDetailWalletCardView.SensitiveDataType.CVV -> "Cards: card copy cvv tapped"
            }
        )
        val message = when (type) {
            FullDetailWalletCardView.SensitiveDataType.PAN ->
                getString(R.string.checkmark_card_number_copied)
            FullDetailWalletCardView.SensitiveDataType.EXP_DATE ->
                getString(R.string.checkmark_expiration_copied)
            FullDetailWalletCardView.SensitiveDataType.CVV ->
                getString(R.string.checkmark_cvv_copied)
        }
        UIUtilities.showCopyDetailsSnackbar(this, message)
    }

    override fun didTapToDisplaySensitiveDataFor(walletCard: WalletCard) {
        // Only logs the tap; the card view itself shows the data.
        logEvent("Cards: show PAN tapped")
    }

    override fun didTapToHideSensitiveDataFor(walletCard: WalletCard) {
        // Only logs the tap; the card view itself hides the data.
        logEvent("Cards: hide PAN tapped")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The view-dependent setup is done in this order: toolbar and menu first, then the
        // observers, then the rows. LiveData delivers the current card only once the view
        // lifecycle is started, so configureViewAsDummyCard runs before the first updateViewWith.
        super.onViewCreated(view, savedInstanceState)
        setupFragmentWithMenuProvider(
            title = getString(R.string.zenrilor_wallet_card_detail_title),
            navigationAction = ::closeFragment,
            customHomeDrawable = R.drawable.ic_arrow_back_white_24dp,
            toolbarId = R.id.toolBar,
            menuProvider = this,
        ) {
            applyToolbarInsets()
        }

        // Both rows get the same minimum height before they are filled or hidden.
        binding.physicalCardAction.root.setMinHeight(56)
        binding.setCardPin.root.setMinHeight(56)

        viewModel.currentWalletCard.observe(viewLifecycleOwner, ::observeWalletCard)
        binding.cardView.apply {
            setLifeCycleOwner(viewLifecycleOwner)
            sensitiveDataListener = this@ZenrilorWalletCardDetailsFragment
            // Configure card view as dummy card
            configureViewAsDummyCard()
        }

        // Each account value, including the one from construction, runs handleWalletCardAccount
        // once the view lifecycle is started.
        viewModel.walletCardAccount.observe(viewLifecycleOwner, ::handleWalletCardAccount)

        binding.addToWallet.root.setOnClickListenerWithThrottle { onAddToGooglePayClicked(it) }
        // The flag decides once per view creation which setup fills the shared manageBalance row.
        // Later account reloads do not re-run either of them.
        if (featureAvailability.isSimpleFeatureEnabled("wallet_card_top_ups")) {
            setUpManageTopUps()
        } else {
            setUpManageBalance()
        }
        // Evaluated once against the account loaded so far; a later account update does not show
        // or hide the PIN row.
        if (viewModel.shouldShowSetPin) {
            setUpSetCardPin()
        } else {
            binding.setCardPin.root.visibility = View.GONE
        }
    }
}
