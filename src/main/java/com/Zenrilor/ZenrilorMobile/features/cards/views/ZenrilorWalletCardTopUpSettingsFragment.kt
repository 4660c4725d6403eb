/*
 * Shows and edits the automatic top-up settings of the stored wallet card account: a switch that
 * turns top-ups on or off and a list of funding sources to pick from. onViewCreated builds a
 * sectioned list (wallet balance, an optional low-balance warning, the switch header and the
 * funding source rows) and then loads the account's edit data from the server; the response fills
 * the funding source rows. Turning the switch, tapping a row or connecting a new account all end
 * in updateTopUpFundingSourceForWalletCardAccount, which sends the chosen source id (or null) and,
 * on success, saves the account, refreshes the sections and shows a snackbar naming what changed.
 * The switch state, the selected and just-added source ids and the last confirmed settings live in
 * TopUpSettingsViewModel's saved state, and every row and dialog reads them from there.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorWalletCardTopUpSettingsLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorCardsNoTopUpFundingSourceItemBinding
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorFundingSourceSettingsItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorP2pAddFundingSourceItemBinding
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorTopUpFsSettingsHeaderSectionLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorTopUpSettingsFsLoadingItemBinding
import com.Zenrilor.ZenrilorMobile.databinding.WalletBalanceModuleExplainerModalBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.cards.data.TopUpFundingSource
import com.Zenrilor.ZenrilorMobile.features.cards.data.WalletCardAccountEdit
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.p2p.data.WalletBalanceFundingSourceData
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PDepositFundsFlowNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardTopUpSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.compoundViewLifecycleOwner
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.property
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyStringOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.utils.getLiteralColorValueAsHex
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.setPlaceholderImageVector
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onCancel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.push
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels

import java.math.BigDecimal

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

/**
 * Enro maps this navigation key to this fragment, so pushing the key opens the screen with the
 * key's data available through the navigation handle.
 */
@NavigationDestination(ZenrilorWalletCardTopUpSettingsNavigationKey::class)
class ZenrilorWalletCardTopUpSettingsFragment: BaseNavigationFragment(){

    /**
     * All injected fields are lateinit and are filled by Injector in onCreate; the lazily created
     * view models below read them in their factories, so neither may be touched before onCreate
     * has run.
     */
    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var enrollmentApi: EnrollmentApi

    @Inject
    lateinit var fundingSourceRepository: FundingSourceRepository

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var networkStatusProvider: NetworkStatusProvider

    /**
     * Builds the AccountConnectionViewModel that runs the add-a-funding-source flow for this
     * screen.
     */
    @Inject
    lateinit var accountConnectionViewModelFactory: AccountConnectionViewModel.Factory



    /**
     * Close requests for this destination run onBackPressed, so the dismissal is logged before the
     * screen closes.
     */
    val navigation by navigationHandle<ZenrilorWalletCardTopUpSettingsNavigationKey> {
        onCloseRequested {
            onBackPressed()
        }
    }

    /**
     * Created lazily on first access with the destination's SavedStateHandle, which is why its
     * settings survive recreation; its first use is in onViewCreated, after injection.
     */
    internal val viewModel: TopUpSettingsViewModel by enroViewModels { createWithFactory { handle ->
        TopUpSettingsViewModel(handle, dataManager, fundingSourceRepository, featureAvailability)
    }}

    /**
     * Created once by updateSections and then reused; server responses replace its rows through
     * updateItems, and the null-safe calls skip that work while it does not exist yet.
     */
    private var fundingSourceSection: FundingSourceSection? = null
    /**
     * Cached like the other sections; it is set back to null together with topUpBalanceSection so
     * that both are rebuilt from fresh balance data.
     */
    internal var balanceWarningSection: TopUpBalanceWarningSection? = null

    /**
     * Assigned in onViewCreated; updateSections needs it, so updateSections must not run before
     * the view exists.
     */
    private lateinit var adapter: SectionedRecyclerViewAdapter
    internal lateinit var binding: FragmentZenrilorWalletCardTopUpSettingsLayoutBinding

    /**
     * Kept so that refreshSection can rebind the switch after the saved account changes.
     */
    private var topUpSettingsHeaderSection: TopUpSettingsHeaderSection? = null
    internal var topUpBalanceSection: TopUpBalanceSection? = null

    // Started on retry, cancelled once the funding sources response arrives
    val loadingCountDownTimer = object: CountDownTimer(50, 250){
        // Only the finish matters here, so ticks do nothing.
        override fun onTick(millisUntilFinished: Long) {
        }

        // Once the timer's 50 ms run out without being cancelled, the list is reduced to a single
        // loading row and the stored sources are cleared, so hasEligibleFundingSources answers
        // false until the response arrives.
        override fun onFinish() {
            fundingSourceSection?.updateItems(
                arrayListOf(),
                arrayListOf(FundingSourceSectionItem.LoadingItem)
            )
        }
    }

    /**
     * Its factory gets the navigation handle, the WALLET_CARDS product, the view lifecycle owner
     * and this screen's tag; onViewCreated observes its connected account, error and loading
     * LiveData.
     */
    internal val accountConnectionViewModel: AccountConnectionViewModel by enroViewModels {
        createWithFactory {
            accountConnectionViewModelFactory.create(
                it,
                navigation,
                BankingProduct.WALLET_CARDS,
                compoundViewLifecycleOwner,
                "zenrilor_card_top_up_settings"
            )
        }
    }

    /**
     * Receives the Boolean result of the deposit funds flow pushed from onAddFundsAction; the work
     * waits until the view is resumed because the result can arrive while the screen is in the
     * background.
     */
    private val fundsFlowResult by registerForNavigationResult<Boolean> { fundsAdded ->
        viewLifecycleOwner.launchWhenResumed {
            // A false result means no funds were added, so the sections are left as they are.
            if (fundsAdded) {
                // Rebuild the balance sections so they show the new wallet balance
                topUpBalanceSection = null
                balanceWarningSection = null
                // Both balance sections are now null, so updateSections creates them again from
                // the current wallet balance data, and the warning appears or disappears to match
                // the new balance.
                updateSections()
            }
        }
    }

    /**
     * View type codes that FundingSourceSection.getItemViewType returns and onCreateViewHolder
     * maps back to view holders; each row kind needs its own distinct code.
     */
    companion object{
        private const val VIEW_TYPE_FUNDING_SOURCE: Short = 0
        private const val VIEW_TYPE_NO_FUNDING_SOURCE: Short = 1
        private const val VIEW_TYPE_ADD_FUNDING_SOURCE: Short = 2
        private const val VIEW_TYPE_LOADING: Short = 3
    }

    /**
     * Fetches the account's edit data, saves the returned account, sets the selected source to the
     * one flagged as default, refreshes the header and fills the funding source rows; any failure
     * leaves a single row that carries the error message and a try-again action.
     */
    internal fun loadTopUpFundingSources(){
        val walletCardAccountId = dataManager.walletCardAccount?.walletCardAccountId
        // isNullOrBlank also covers a missing account; without an id there is nothing to load, so
        // the screen closes once it is resumed.
        if (walletCardAccountId.isNullOrBlank()) {
            viewLifecycleOwner.launchWhenResumed {
                navigation.close()
            }
            return
        }

        // Runs in the fragment's lifecycleScope, so the request is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch{
            when (val result = modernCoreApi.getZenrilorWalletCardAccountEdit(walletCardAccountId)) {
                is ModernCoreApi.ApiResponse.Failure -> {
                    // The timer is cancelled in each branch so that its loading row cannot
                    // overwrite the result once it has arrived.
                    loadingCountDownTimer.cancel()
                    // An empty source list with a message becomes one NoFundingSource row whose
                    // button offers to try again.
                    fundingSourceSection?.updateItems(
                        arrayListOf(),
                        setupFundingSourceSectionItems(
                            arrayListOf(),
                            result.error.detail ?: getString(R.string.general_unknown_error)
                        )
                    )
                }
                is ModernCoreApi.ApiResponse.Precondition -> {
                    loadingCountDownTimer.cancel()
                    fundingSourceSection?.updateItems(
                        arrayListOf(),
                        setupFundingSourceSectionItems(
                            arrayListOf(),
                            getString(R.string.general_unknown_error)
                        )
                    )
                }
                is ModernCoreApi.ApiResponse.Success -> {
                    loadingCountDownTimer.cancel()
                    // A success without a data entry changes nothing on screen.
                    if (result.responseData["data"] != null) {
                        (result.responseData["data"] as? WalletCardAccountEdit)?.let { editData ->
                            dataManager.saveWalletCardAccount(editData.walletCardAccount)
                            // The selection follows the server's default flag and replaces any
                            // saved choice; for example, sources A (not default) and B (default)
                            // give B, and a list with no default gives null.
                            viewModel.selectedTopUpFundingSourceId = editData.fundingSources.firstOrNull { it.default }?.fundingSourceId
                            // topUpEnabled reads the account that was just saved, so rebinding the
                            // header moves the switch to the server's state.
                            topUpSettingsHeaderSection?.refreshSection()
                            fundingSourceSection?.updateItems(
                                editData.fundingSources,
                                setupFundingSourceSectionItems(
                                    editData.fundingSources,
                                    null
                                )
                            )
                            // Cached sections are reused, but the warning section is added or
                            // dropped again because topUpEnabled may have changed.
                            updateSections()
                        } ?: kotlin.run {
                            fundingSourceSection?.updateItems(
                                arrayListOf(),
                                setupFundingSourceSectionItems(
                                    arrayListOf(),
                                    getString(R.string.general_unknown_error)
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a tracking event with the screen name, the primary virtual card's id and status, the
     * current top-up source and the balance range, and then runs the caller's lambda last, so
     * values the caller sets (method, messageStatus, state) replace these defaults.
     */
    internal fun logEvent(eventName: String, attributes: ((TrackingEvent) -> Unit)? = null) {
        eventTracking.logEvent(TrackingEvent(eventName)) {
            fromScreen = viewModel.fromScreen
            // The card id and status come from the account's primary virtual wallet card, and are
            // left out when no such card is found.
            val fundingSource = dataManager.getWalletCardById(
                dataManager.walletCardAccount?.primaryVirtualWalletCardId
            )
            if (fundingSource != null) {
                fundingSourceId = fundingSource.walletCardId
                fundingSourceStatus = fundingSource.status
            }
            // method and messageStatus are filled only while the account has a top-up funding
            // source.
            dataManager.walletCardAccountTopUpFundingSource?.let {
                method = it.uuid
                messageStatus = ZenrilorWalletCardDetailsFragment.GenericFundingSourceData.from(
                    it
                )?.let { data -> FundingSource.Status.getStatusDescription(data.status.status) }
            }
            // The status attribute is the balance range, which is set only when wallet balance
            // data exists.
            viewModel.balanceRangeAttr?.let { status = it }
            attributes?.invoke(this)
        }
    }

    /**
     * Shared by the toolbar's navigation action and the handle's close request, so each way out
     * logs the same event.
     */
    private fun onBackPressed() {
        logEvent("Cards: top-up settings dismissed")
        navigation.close()
    }

    /**
     * Shows nothing when the settings are the same as the last confirmed snapshot; otherwise shows
     * the message and makes the current settings the new snapshot.
     */
    private fun showConfirmationToast() {
        viewModel.getConfirmationToastMessage(requireContext())?.let { confirmationToastMessage ->
            lifecycleScope.launch(Dispatchers.Main) {
                UIUtilities.showSnackBar(
                    this@ZenrilorWalletCardTopUpSettingsFragment,
                    confirmationToastMessage
                )
                // The new baseline means that the next change is compared with what was just
                // confirmed, so each change is reported once.
                viewModel.currentTopUpSettingData = TopUpSettingsViewModel.TopUpSettingData(
                    viewModel.topUpEnabled,
                    viewModel.selectedTopUpFundingSourceId
                )
            }
        }
    }

    /**
     * Builds the list in a fixed order: balance, optional warning, switch header, funding sources.
     * Existing section objects are reused so that their rows and state survive; only missing ones
     * are created.
     */
    private fun updateSections() {
        val sections = ArrayList<SectionedRecyclerViewAdapter.Section>()

        if (topUpBalanceSection == null) {
            // The balance section is given the wallet balance data once, at creation, which is why
            // fundsFlowResult discards it to show a new balance.
            topUpBalanceSection = TopUpBalanceSection(
                viewModel.walletBalanceFundingSourceData,
                object : TopUpBalanceSection.TopUpBalanceAction {
                    override fun onAddFundsAction() {
                        logEvent("Cards: add funds tapped")
                        // The wallet funding source's uuid may be null, and it is passed to the
                        // deposit flow as it is.
                        val walletFundingSourceId = fundingSourceRepository.getWalletFundingSource()?.uuid
                        // Pushed through the result channel so that the fundsFlowResult callback
                        // receives the flow's outcome.
                        fundsFlowResult.push(ZenrilorP2PDepositFundsFlowNavigationKey(walletFundingSourceId))
                    }

                    override fun onHelpAction() {
                        val modalTitle = getString(R.string.wallet_balance_explainer_title)
                        logEvent("Cards: balance explainer tapped")
                        // The root is passed only for layout parameters and the view is not
                        // attached to it; the bottom sheet dialog hosts it.
                        val contentView = WalletBalanceModuleExplainerModalBinding.inflate(
                            LayoutInflater.from(requireContext()),
                            binding.root,
                            false
                        )
                        contentView.modalTitle.text = modalTitle
                        contentView.modalContent.text = getString(R.string.wallet_balance_explainer_content)
                        val dialog = BottomSheetDialog(requireContext())
                        dialog.setContentView(contentView.root)
                        dialog.show()
                    }
                }
            )
        }
        // Non-null here because the branch above assigns it whenever it was null.
        sections.add(topUpBalanceSection!!)

        // True only while top-ups are off and the available balance is below 150.
        if (viewModel.addBalanceWarningSection) {
            if (balanceWarningSection == null) {
                // Relies on addBalanceWarningSection having found balance data just before.
                balanceWarningSection = TopUpBalanceWarningSection(viewModel.walletBalanceFundingSourceData!!)
            }
            sections.add(balanceWarningSection!!)
        }

        if(topUpSettingsHeaderSection == null){
            topUpSettingsHeaderSection = TopUpSettingsHeaderSection()
        }

        sections.add(topUpSettingsHeaderSection!!)

        if (fundingSourceSection == null) {
            // A new section starts with a single loading row until loadTopUpFundingSources
            // replaces it.
            fundingSourceSection = FundingSourceSection(
                sectionItems = arrayListOf(FundingSourceSectionItem.LoadingItem)
            )
        }

        sections.add(fundingSourceSection!!)

        // Replaces the adapter's whole section list with the one built above.
        adapter.setSections(sections)
    }

    /**
     * Turns sources into rows: with no sources, one NoFundingSource row whose message is null for
     * a plain empty list or the error text after a failure; otherwise one row per source followed
     * by the add row, so 2 sources give 3 rows.
     */
    private fun setupFundingSourceSectionItems(
        allFundingSources: ArrayList<TopUpFundingSource>,
        errorMessage: String?
    ): ArrayList<FundingSourceSectionItem> {
        val fundingSourceList = ArrayList<FundingSourceSectionItem>()
        if (allFundingSources.isEmpty()) {
            fundingSourceList.add(
                FundingSourceSectionItem.NoFundingSource(
                    errorMessage = errorMessage
                )
            )
        } else {
            allFundingSources.forEach {
                fundingSourceList.add(FundingSourceSectionItem.FundingSourceItem(it))
            }
            fundingSourceList.add(FundingSourceSectionItem.AddFundingSource)
        }
        return fundingSourceList
    }

    /**
     * Sends the chosen top-up source id to the server; callers pass null to turn top-ups off. On
     * success the returned account and sources replace the screen state and a confirmation is
     * shown, and on failure an error dialog offers a reload.
     */
    internal fun updateTopUpFundingSourceForWalletCardAccount(sourceId: String?) {
        val walletCardAccountId = dataManager.walletCardAccount?.walletCardAccountId
        // Without an account id the change cannot be sent, so the screen closes once it is
        // resumed.
        if (walletCardAccountId.isNullOrBlank()) {
            viewLifecycleOwner.launchWhenResumed {
                navigation.close()
            }
            return
        }

        lifecycleScope.launch {
            // The loading overlay appears only after its delay and is removed before the result is
            // handled, whatever the outcome.
            val loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                viewLifecycleOwner,
                binding.topUpSettingsLayout,
                getString(R.string.loading)
            )
            val result = modernCoreApi.updateWalletCardAccountTopUpFSId(
                walletCardAccountId,
                sourceId
            )
            loadingView.removeFromScreen()
            when (result) {
                is ModernCoreApi.ApiResponse.Failure -> {
                    // The server's title and detail are shown when present; the dialog falls back
                    // to generic texts.
                    handleUpdateTopUpFundingSourceForWalletCardAccountError(result.error.title, result.error.detail)
                }
                is ModernCoreApi.ApiResponse.Precondition -> {
                    handleUpdateTopUpFundingSourceForWalletCardAccountError()
                }
                is ModernCoreApi.ApiResponse.Success -> {
                    // A success without data is treated as an error; data of an unexpected type
                    // changes nothing.
                    if (result.responseData["data"] != null) {
                        (result.responseData["data"] as? WalletCardAccountEdit)?.let { editData ->
                            dataManager.saveWalletCardAccount(editData.walletCardAccount)
                            // As in loadTopUpFundingSources, the selection becomes the server's
                            // default source, so a rejected choice is replaced by what the server
                            // actually kept.
                            viewModel.selectedTopUpFundingSourceId = editData.fundingSources.firstOrNull { it.default }?.fundingSourceId
                            topUpSettingsHeaderSection?.refreshSection()
                            fundingSourceSection?.updateItems(
                                editData.fundingSources,
                                setupFundingSourceSectionItems(
                                    editData.fundingSources,
                                    null
                                )
                            )
                            updateSections()
                            // Called after the view model has the new state, so the message
                            // compares the old snapshot with the saved result.
                            showConfirmationToast()
                        }
                    } else {
                        handleUpdateTopUpFundingSourceForWalletCardAccountError()
                    }
                }
            }
        }
    }

    /**
     * After any failed change, OK clears the just-added source id, so its alert is not raised
     * again, and reloads from the server so that the switch and rows match what the server holds.
     */
    private fun handleUpdateTopUpFundingSourceForWalletCardAccountError(errorTitle: String? = null, errorDetail: String? = null) {
        val dialog = MaterialDialog(requireContext())
            .title(text = errorTitle ?: getString(R.string.error))
            .message(
                text = errorDetail ?: getString(R.string.general_unknown_error)
            ).positiveButton(
                R.string.ok
            ) {
                if (viewModel.addedFundingSourceId != null) {
                    viewModel.addedFundingSourceId = null
                }
                loadTopUpFundingSources()
            }
        dialog.show()
    }

    /**
     * Screen state that outlives the view: the switch, the selected and just-added source ids and
     * the last confirmed settings are kept in the SavedStateHandle, while topUpEnabled and the
     * balance values are read again from DataManager and the repository on each access.
     */
    class TopUpSettingsViewModel(
        handle: SavedStateHandle,
        val dataManager: DataManager,
        val fundingSourceRepository: FundingSourceRepository,
        val featureAvailability: FeatureAvailability
    ): ViewModel(){

        /**
         * Seeded with the stored account's top-up source id; loads and successful updates
         * overwrite it with the server's default source.
         */
        var selectedTopUpFundingSourceId by handle.propertyStringOrNull(dataManager.walletCardAccount?.topUpFundingSourceId)
        /**
         * Set when an account is connected while top-ups are on; the matching
         * FundingSourceViewHolder uses it once to show that source's alert if the source was not
         * selected, then clears it.
         */
        var addedFundingSourceId by handle.propertyStringOrNull(null)
        /**
         * Mirrors the switch, which can differ from topUpEnabled while a dialog is open or before
         * the server replies; funding rows use it to choose between the enabled and disabled
         * layouts.
         */
        var toggleState by handle.propertyBoolean(topUpEnabled)

        val screenTitle = R.string.funding_settings
        /**
         * The last settings the user was told about; showConfirmationToast compares against it and
         * then replaces it.
         */
        var currentTopUpSettingData by handle.property(
            TopUpSettingData(
                topUpEnabled,
                selectedTopUpFundingSourceId
            )
        )

        /**
         * Compares the snapshot with the current settings: (on, A) to (on, B) gives "funding
         * source updated", (on, A) to (off, null) gives "disabled", (off, null) to (on, A) gives
         * "enabled", and no change gives null.
         */
        fun getConfirmationToastMessage(context: Context): String? {
            val updatedTopUpSettingData = TopUpSettingData(
                topUpEnabled,
                selectedTopUpFundingSourceId
            )
            return if (currentTopUpSettingData.enabled == updatedTopUpSettingData.enabled) {
                if (currentTopUpSettingData.sourceId != updatedTopUpSettingData.sourceId) {
                    context.getString(R.string.funding_source_updated)
                } else {
                    return null
                }
            } else if (currentTopUpSettingData.enabled && !updatedTopUpSettingData.enabled) {
                context.getString(R.string.auto_top_ups_disabled)
            } else if (updatedTopUpSettingData.enabled && !currentTopUpSettingData.enabled) {
                context.getString(R.string.auto_top_ups_enabled)
            } else return null
        }

        val fromScreen: String
            get() {
                return "funding_settings"
            }

        /**
         * Derived from DataManager on each read: top-ups count as on exactly when the stored
         * account has a top-up funding source.
         */
        val topUpEnabled: Boolean
            get() = dataManager.walletCardAccountTopUpFundingSource != null

        /**
         * Read from the repository's wallet funding source on each access; null when there is no
         * wallet source or no data for it.
         */
        val walletBalanceFundingSourceData:WalletBalanceFundingSourceData?
            get() {
                return fundingSourceRepository.getWalletFundingSource()?.walletFundingSourceData
            }

        /**
         * Sent as the status attribute of tracking events; null when there is no balance data.
         */
        val balanceRangeAttr: String?
            get() {
                val balanceData = walletBalanceFundingSourceData ?: return null
                return UIUtilities.getAvailableBalanceRange(balanceData)
            }

        /**
         * For example, with top-ups off a balance of 120 gives true, a balance of exactly 150
         * gives false because the test is strict, and with top-ups on the answer is always false.
         */
        val addBalanceWarningSection: Boolean
            get() {
                val walletBalanceFundingSourceData = walletBalanceFundingSourceData
                return !topUpEnabled && walletBalanceFundingSourceData != null &&
                        walletBalanceFundingSourceData.availableBalance < BigDecimal(150)
            }

        /**
         * Parcelable so that the snapshot can be stored in the SavedStateHandle.
         */
        @Parcelize
        data class TopUpSettingData(
            val enabled: Boolean,
            val sourceId: String?
        ): Parcelable

    }

    /**
     * A single row with the explanatory text and the top-up switch; turning the switch starts the
     * same server update used by the funding rows.
     */
    inner class TopUpSettingsHeaderSection: SectionedRecyclerViewAdapter.Section(){

        override fun getItemCount() = 1

        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            if(viewHolder is TopUpSettingsHeaderViewHolder)
                viewHolder.setupView()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
            val viewBinding = ZenrilorTopUpFsSettingsHeaderSectionLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TopUpSettingsHeaderViewHolder(viewBinding)
        }

        /**
         * Rebinding the row reruns setupView, which resets the switch to the saved top-up state.
         */
        fun refreshSection() {
            sectionListener?.notifyDatasetChanged()
        }

        inner class TopUpSettingsHeaderViewHolder(viewBinding: ZenrilorTopUpFsSettingsHeaderSectionLayoutBinding) : RecyclerView.ViewHolder(viewBinding.headerLayout){
            val itemViewBinding: ZenrilorTopUpFsSettingsHeaderSectionLayoutBinding = viewBinding
            val context: Context = viewBinding.root.context

            /**
             * Turning on needs at least one enabled source: with a selection it is sent straight
             * away, otherwise the rows are redrawn in the selectable layout. Turning off asks for
             * confirmation only if top-ups are on at the server; otherwise the rows just return to
             * the plain layout.
             */
            private val toggleListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
                viewModel.toggleState = isChecked
                if(isChecked){
                    logEvent("Cards: turn top-ups on tapped")
                    // When no source is enabled (or none are loaded) the switch is turned back off
                    // and an explanation is shown.
                    if(fundingSourceSection?.hasEligibleFundingSources() == true){
                        if(viewModel.selectedTopUpFundingSourceId != null)
                            updateTopUpFundingSourceForWalletCardAccount(viewModel.selectedTopUpFundingSourceId)
                        else
                            fundingSourceSection?.sectionListener?.notifyDatasetChanged()
                    }
                    else{
                        handleToggleError()
                    }
                }
                else{
                    logEvent("Cards: turn top-ups off tapped")
                    // Only when the stored account really has top-ups on is a server call needed
                    // to turn them off.
                    if(viewModel.topUpEnabled){
                        val dialog = MaterialDialog(context)
                            .title(R.string.disable_top_ups_alert_title)
                            .message(R.string.disable_top_ups_alert_text)
                            .positiveButton(
                                R.string.confirm_button
                            ) {
                                logEvent("Cards: disable top-ups confirm tapped") { event ->
                                    event.state = "enabled"
                                }
                                // A null source id turns top-ups off at the server.
                                updateTopUpFundingSourceForWalletCardAccount(null)
                            }
                            .negativeButton(
                                R.string.cancel_button
                            ) {
                                handleCancelAction()
                            }
                            .onCancel {
                                // Back or a tap outside cancels as the Cancel button does.
                                handleCancelAction()
                            }
                        dialog.show()
                    }
                    else{
                        fundingSourceSection?.sectionListener?.notifyDatasetChanged()
                    }
                }
            }

            /**
             * Reverts the switch without firing its listener again, then explains that no eligible
             * source exists.
             */
            private fun handleToggleError(){
                updateToggleState(false)
                val dialog = MaterialDialog(context)
                    .title(R.string.no_eligible_fs)
                    .message(R.string.no_eligible_fs_text)
                    .positiveButton(
                        R.string.ok
                    ) {
                        logEvent("Cards: no eligible FS alert dismissed")
                    }
                dialog.show()
            }

            /**
             * Cancelling keeps top-ups on, so the switch is put back on to match the server.
             */
            private fun handleCancelAction(){
                logEvent("Cards: disable top-ups cancel tapped")
                updateToggleState(true)
            }

            /**
             * Keeps toggleState and the switch in step.
             */
            private fun updateToggleState(newState: Boolean){
                if(viewModel.toggleState != newState)
                    viewModel.toggleState = newState

                // Detach the listener so setting the state here does not trigger it
                itemViewBinding.topUpToggle.apply {
                    setOnCheckedChangeListener(null)
                    isChecked = newState
                    setOnCheckedChangeListener(toggleListener)
                }
            }

            /**
             * Fills the text with the green theme colour inserted as hex and makes it open the
             * top-up help page; it also sets the switch from the stored account's state, so every
             * rebind drops any unconfirmed switch position.
             */
            fun setupView(){
                StyleUtils(context).builder(
                    getString(
                        R.string.setup_automatic_top_ups_text_v4,
                        itemViewBinding.content.getLiteralColorValueAsHex(R.attr.textColorGreen)
                    ), true
                ).commit().also {
                    itemViewBinding.content.text = it
                }

                itemViewBinding.content.setOnClickListenerWithThrottle {
                    logEvent("Cards: what are top-ups tapped")
                    navigation.push(WebViewNavigationKey(
                        WebViewSource.Url(
                            "https://www.app.example/cards/top-up-faq"
                        )
                    ))
                }

                // Uses topUpEnabled rather than toggleState, so rebinding after a server change or
                // a cancelled dialog shows the saved state.
                updateToggleState(viewModel.topUpEnabled)
            }
        }
    }

    /**
     * Holds the raw sources, used for the eligibility check, and the rows, used for display;
     * updateItems always replaces both together and notifies the adapter.
     */
    inner class FundingSourceSection(
        private var fundingSources: ArrayList<TopUpFundingSource> = arrayListOf(),
        private var sectionItems: ArrayList<FundingSourceSectionItem>
    ): SectionedRecyclerViewAdapter.Section(){

        override fun getItemCount() = sectionItems.size

        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            // Each cast relies on getItemViewType and onCreateViewHolder having created the
            // matching holder for this row's kind.
            when (sectionItems[position]) {
                is FundingSourceSectionItem.AddFundingSource -> {
                    (viewHolder as AddFundingSourceViewHolder).setupView()
                }
                // The loading row has no data to bind.
                FundingSourceSectionItem.LoadingItem -> {
                    viewHolder as LoadingFundingSourceViewHolder
                }
                is FundingSourceSectionItem.FundingSourceItem -> {
                    (viewHolder as FundingSourceViewHolder).setFundingSource(
                        (sectionItems[position] as FundingSourceSectionItem.FundingSourceItem).topUpFundingSource
                    )
                }
                is FundingSourceSectionItem.NoFundingSource -> {
                    (viewHolder as NoTopUpFundingSourceViewHolder).setupView(
                        (sectionItems[position] as FundingSourceSectionItem.NoFundingSource).errorMessage
                    )
                }
            }
        }

        override fun getItemViewType(position: Int): Short {
            var viewType: Short
            viewType = when(sectionItems[position]){
                is FundingSourceSectionItem.AddFundingSource -> {
                    VIEW_TYPE_ADD_FUNDING_SOURCE
                }
                FundingSourceSectionItem.LoadingItem -> {
                    VIEW_TYPE_LOADING
                }
                is FundingSourceSectionItem.FundingSourceItem -> {
                    VIEW_TYPE_FUNDING_SOURCE
                }
                is FundingSourceSectionItem.NoFundingSource -> {
                    VIEW_TYPE_NO_FUNDING_SOURCE
                }
            }
            return viewType
        }

        /**
         * Any view type not listed here gets no view holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder? {
            return when(viewType){
                VIEW_TYPE_ADD_FUNDING_SOURCE -> {
                    AddFundingSourceViewHolder(
                        ZenrilorP2pAddFundingSourceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    )
                }
                VIEW_TYPE_LOADING -> {
                    LoadingFundingSourceViewHolder(
                        ZenrilorTopUpSettingsFsLoadingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    )
                }
                VIEW_TYPE_FUNDING_SOURCE -> {
                    FundingSourceViewHolder(
                        ZenrilorFundingSourceSettingsItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    )
                }
                VIEW_TYPE_NO_FUNDING_SOURCE -> {
                    NoTopUpFundingSourceViewHolder(
                        ZenrilorCardsNoTopUpFundingSourceItemBinding.inflate(
                            LayoutInflater.from(
                                parent.context
                            ), parent, false
                        )
                    )
                }
                else -> null
            }
        }

        /**
         * Only the rows are drawn, so fs matters only for hasEligibleFundingSources; the loading
         * row passes an empty list.
         */
        fun updateItems(fs: ArrayList<TopUpFundingSource>, items: ArrayList<FundingSourceSectionItem>){
            fundingSources = fs
            sectionItems = items
            sectionListener?.notifyDatasetChanged()
        }

        /**
         * True when at least one loaded source has its enabled flag set; an empty list gives
         * false.
         */
        fun hasEligibleFundingSources(): Boolean {
            fundingSources.let { sources ->
                return (sources.isNotEmpty() && sources.any { it.enabled })
            }
        }

    }

    /**
     * The row kinds of the funding source list, each with its own view type code.
     */
    sealed class FundingSourceSectionItem {
        //disabled & enabled funding sources
        class FundingSourceItem(val topUpFundingSource: TopUpFundingSource) : FundingSourceSectionItem()
        //add funding source button shown after the listed funding sources
        object AddFundingSource: FundingSourceSectionItem()
        //shown when there are no funding sources, with an error message when loading them failed
        class NoFundingSource(val errorMessage: String?):FundingSourceSectionItem()
        //Loading Item while fs endpoint is in process
        object LoadingItem: FundingSourceSectionItem()
    }

    /**
     * Draws one funding source in the selectable layout while the switch is on, or in the plain
     * layout while it is off; a tap on the row is handled the same way in both.
     */
    inner class FundingSourceViewHolder(viewBinding: ZenrilorFundingSourceSettingsItemLayoutBinding): RecyclerView.ViewHolder(viewBinding.root) {
        private val itemViewBinding: ZenrilorFundingSourceSettingsItemLayoutBinding = viewBinding
        val context: Context = viewBinding.root.context

        fun setFundingSource(topUpFundingSource: TopUpFundingSource){
            if(viewModel.toggleState){
                configureViewForEnabledState(topUpFundingSource)
            }
            else{
                configureViewForDisabledState(topUpFundingSource)
            }
        }

        /**
         * The selected source gets a green check and a bold name; a source that is not enabled is
         * dimmed to 0.8 and shows its issue text in place of its last four digits.
         */
        private fun configureViewForEnabledState(topUpFundingSource: TopUpFundingSource){
            val selectedState = (
                    viewModel.selectedTopUpFundingSourceId != null &&
                    topUpFundingSource.fundingSourceId == viewModel.selectedTopUpFundingSourceId
            )
            // When no display data can be made for the source, its text and icon are left as they
            // were and only the tap handler is set.
            topUpFundingSource.getGenericFundingSourceData(context)?.let { source ->
                itemViewBinding.fundingSourceDetailsText.text = if (source.enabled) {
                    itemViewBinding.fundingSourceItemLayout.shouldMarkViewAsDisabled(false)
                    source.getLastFourText(context)
                } else {
                    itemViewBinding.fundingSourceItemLayout.shouldMarkViewAsDisabled(true, 0.8f)
                    source.getIssueText(context)
                }

                val styler = StyleUtils(context).Builder(source.name)
                itemViewBinding.fundingSourceIssueImage.apply {
                    visibility = if (selectedState) {
                        itemViewBinding.fundingSourceIssueImage.setImageDrawable(IconicsDrawable(context, GoogleMaterial.Icon.gmd_check).apply {
                            colorInt = MaterialColors.getColor(itemViewBinding.fundingSourceIssueImage, R.attr.textColorGreen)
                            sizeDp = 24
                            paddingDp = 3
                        })
                        styler.bold()
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                itemViewBinding.fundingSourceImage.setPlaceholderImageVector(source.iconImageResource)
                itemViewBinding.fundingSourceName.text = styler.commit()
            }
            itemViewBinding.fundingSourceItemLayout.setOnClickListenerWithThrottle {
                onFundingSourceTapped(topUpFundingSource)
            }
            // A just-connected source that did not become the selection gets its alert shown once;
            // the id is then cleared so that later rebinds do not show the alert again.
            if (
                viewModel.addedFundingSourceId != null &&
                topUpFundingSource.fundingSourceId == viewModel.addedFundingSourceId
            ) {
                if (!selectedState) showIneligibleFSAlert(topUpFundingSource)
                viewModel.addedFundingSourceId = null
            }
        }

        /**
         * Shows the name, the details and the dimming only, with no check mark, because there is
         * no selection while the switch is off.
         */
        private fun configureViewForDisabledState(topUpFundingSource: TopUpFundingSource){
            topUpFundingSource.getGenericFundingSourceData(context)?.let { source ->
                itemViewBinding.fundingSourceName.text = source.name
                itemViewBinding.fundingSourceDetailsText.text = if (source.enabled) {
                    itemViewBinding.fundingSourceItemLayout.shouldMarkViewAsDisabled(false)
                    source.getLastFourText(context)
                } else {
                    itemViewBinding.fundingSourceItemLayout.shouldMarkViewAsDisabled(true, 0.8f)
                    source.getIssueText(context)
                }
                itemViewBinding.fundingSourceIssueImage.visibility = View.GONE
                itemViewBinding.fundingSourceItemLayout.setOnClickListenerWithThrottle {
                    onFundingSourceTapped(topUpFundingSource)
                }
            }
        }

        /**
         * Sources without an alert return here without showing a dialog.
         */
        private fun showIneligibleFSAlert(topUpFundingSource: TopUpFundingSource) {
            ((topUpFundingSource.alert) ?: return).also { alert ->
                val dialog = MaterialDialog(context)
                    .title(text = alert.title)
                    .message(text = alert.body)
                    .positiveButton(
                        R.string.ok
                    ) {
                        logEvent("Cards: ineligible FS alert dismissed") { event ->
                            event.state = topUpFundingSource.state
                        }
                    }
                dialog.show()
            }
        }

        /**
         * A source with an alert only shows that alert. Otherwise, with top-ups on, a different
         * source is sent to the server and tapping the current one does nothing; with top-ups off,
         * a dialog asks whether to enable top-ups with this source.
         */
        private fun onFundingSourceTapped(topUpFundingSource: TopUpFundingSource) {
            if (topUpFundingSource.alert != null) {
                logEvent("Cards: funding source tapped"){ event ->
                    event.messageStatus = topUpFundingSource.getGenericFundingSourceData(requireContext())?.status?.let {
                        FundingSource.Status.getStatusDescription(it.status)
                    }
                    event.state = topUpFundingSource.state
                }
                showIneligibleFSAlert(topUpFundingSource)
            } else {
                logEvent("Cards: funding source tapped") { event ->
                    event.method = topUpFundingSource.fundingSourceId
                    event.messageStatus = topUpFundingSource.getGenericFundingSourceData(requireContext())?.status?.let {
                        FundingSource.Status.getStatusDescription(it.status)
                    }
                    event.state = topUpFundingSource.state
                }
                if(viewModel.topUpEnabled){
                    if(topUpFundingSource.fundingSourceId != viewModel.selectedTopUpFundingSourceId){
                        // The selection is changed before the call; if the call fails, the error
                        // dialog's reload resets it to the server's default.
                        viewModel.selectedTopUpFundingSourceId = topUpFundingSource.fundingSourceId
                        updateTopUpFundingSourceForWalletCardAccount(viewModel.selectedTopUpFundingSourceId)
                    }
                }
                else{
                    MaterialDialog(context).show {
                        title(R.string.enable_top_ups_alert_title)
                        message(R.string.enable_top_ups_alert_text)
                        positiveButton(R.string.confirm_button) {
                            // The source becomes the selection only after confirming, and
                            // cancelling leaves both the selection and the server unchanged.
                            viewModel.selectedTopUpFundingSourceId = topUpFundingSource.fundingSourceId
                            logEvent("Cards: enable top-ups confirm tapped") { event ->
                                event.state = topUpFundingSource.state
                            }
                            updateTopUpFundingSourceForWalletCardAccount(viewModel.selectedTopUpFundingSourceId)
                        }
                        negativeButton(R.string.cancel_button) {
                            logEvent("Cards: enable top-ups cancel tapped") { event ->
                                event.state = topUpFundingSource.state
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The row after the listed sources; its button starts the account connection flow, whose
     * result arrives through the connectedAccountUUID observer in onViewCreated.
     */
    inner class AddFundingSourceViewHolder(viewBinding: ZenrilorP2pAddFundingSourceItemBinding): RecyclerView.ViewHolder(viewBinding.addFundingSourceItemLayout) {
        val itemViewBinding: ZenrilorP2pAddFundingSourceItemBinding = viewBinding
        val context: Context = viewBinding.root.context

        fun setupView(){
            itemViewBinding.addFundingSource.apply {
                setIcon(IconicsDrawable(context).apply {
                    colorInt = MaterialColors.getColor(itemViewBinding.addFundingSource, R.attr.textColorGreen)
                    icon = OutlinedGoogleMaterial.Icon.gmo_add_circle_outline
                    sizeDp = 24
                    paddingDp = 3
                })
                setOnClickListenerWithThrottle {
                    logEvent("Cards: add a funding source tapped")
                    accountConnectionViewModel.initiateAccountConnectionFlow()
                }
            }
        }
    }

    /**
     * Shown when the list is empty: no message or a blank one gives the "no funding sources yet"
     * text with an add button, and a non-blank error message gives that message with a try-again
     * button.
     */
    inner class NoTopUpFundingSourceViewHolder(viewBinding: ZenrilorCardsNoTopUpFundingSourceItemBinding): RecyclerView.ViewHolder(viewBinding.noTopUpFSLayout) {
        val itemViewBinding: ZenrilorCardsNoTopUpFundingSourceItemBinding = viewBinding
        val context: Context = viewBinding.root.context

        fun setupView(message: String?){
            val msg = message ?: getString(R.string.no_funding_sources_yet)
            // Whether the message is blank decides both the button text and what the button does,
            // so the two always agree.
            val actionText = if(message != null && message.isNotBlank()) getString(R.string.try_again) else getString(R.string.add_funding_source)
            val isAddButtonVisible = message == null || message.isBlank()
            itemViewBinding.message.text = msg
            itemViewBinding.actionButton.setButtonText(actionText)
            itemViewBinding.actionButton.setClickListener {
                if(isAddButtonVisible){
                    logEvent("Cards: add a funding source tapped")
                    accountConnectionViewModel.initiateAccountConnectionFlow()
                }
                else{
                    logEvent("Cards: try again tapped")
                    // The timer starts before the request so that the loading row appears only
                    // when the response takes longer than the timer.
                    loadingCountDownTimer.start()
                    loadTopUpFundingSources()
                }
            }
        }
    }

    /**
     * Shows only the loading layout; binding it does nothing.
     */
    inner class LoadingFundingSourceViewHolder(viewBinding: ZenrilorTopUpSettingsFsLoadingItemBinding): RecyclerView.ViewHolder(viewBinding.fsLoadingAnimLayout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * Injection runs here, before onViewCreated first touches the view models whose factories
         * read the injected fields.
         */
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentZenrilorWalletCardTopUpSettingsLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar's back action goes through onBackPressed so that the dismissal is logged.
        setupFragmentWithMenuProvider(
            title = getString(viewModel.screenTitle),
            navigationAction = {
                onBackPressed()
            },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null
        )

        // Remember that the user has viewed the top-up screen
        Injector.get().prefs().edit().hasViewedTopUpScreen().put(true).apply()

        // A new adapter is made for each new view; updateSections gives it the sections.
        adapter = SectionedRecyclerViewAdapter(
            showSeparatorShadow = false
        )

        binding.fundingSourceOptions.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ZenrilorWalletCardTopUpSettingsFragment.adapter
        }

        // Builds the sections with the loading row before the request is sent, so that the
        // response has a section to fill.
        updateSections()

        // Handles a newly connected account for this product: the id is cleared first so it is
        // handled only once, then with top-ups on it is marked as just added and sent straight
        // away, and with top-ups off the user is asked whether to enable top-ups with it.
        accountConnectionViewModel.connectedAccountUUID.observe(viewLifecycleOwner) { accountUUID ->
            if (!accountUUID.isNullOrBlank()) {
                accountConnectionViewModel.updateConnectedAccountId(null)
                when(accountConnectionViewModel.currentProduct){
                    BankingProduct.WALLET_CARDS -> {
                        if (viewModel.topUpEnabled) {
                            viewModel.addedFundingSourceId = accountUUID
                            updateTopUpFundingSourceForWalletCardAccount(accountUUID)
                        } else {
                            // The dialog waits until the view is resumed because the connection
                            // flow may finish while the screen is in the background.
                            viewLifecycleOwner.launchWhenResumed {
                                MaterialDialog(requireContext()).show {
                                    title(R.string.enable_top_ups_alert_title)
                                    message(R.string.enable_top_ups_alert_text)
                                    positiveButton(R.string.confirm_button) {
                                        viewModel.selectedTopUpFundingSourceId = accountUUID
                                        logEvent("Cards: enable top-ups confirm tapped") {
                                            it.state = ""
                                        }
                                        updateTopUpFundingSourceForWalletCardAccount(accountUUID)
                                    }
                                    negativeButton(R.string.cancel_button) {
                                        logEvent("Cards: enable top-ups cancel tapped") {
                                            it.state = ""
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else -> {}
                }
            }
        }

        // Shows each unhandled account connection error once as a snackbar and then marks it
        // handled, so it is not shown again when observers fire again.
        accountConnectionViewModel.errorData.observe(viewLifecycleOwner) { errorData ->
            if (errorData != null && !errorData.handled) {
                viewLifecycleOwner.launchWhenResumed {
                    UIUtilities.showSnackBar(
                        this@ZenrilorWalletCardTopUpSettingsFragment,
                        errorData.resolveErrorMessage(requireContext())
                    )
                    accountConnectionViewModel.markErrorDataHandled()
                }
            }
        }

        // Loading view currently shown for the account connection flow
        var loadingView: LoadingView? = null
        // A pair whose first value is true shows a new loading overlay, and any other value only
        // removes it; the previous overlay is always removed first, so at most one is on screen.
        accountConnectionViewModel.loadingAction.observe(viewLifecycleOwner) { loaderAction ->
            if (loaderAction != null) {
                viewLifecycleOwner.launchWhenResumed {
                    loadingView?.removeFromScreen()
                    loadingView = null
                    if (loaderAction.first == true) {
                        loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                            viewLifecycleOwner,
                            binding.topUpSettingsLayout,
                            getString(R.string.loading)
                        )
                    }
                }
            }
        }

        // The first load runs after the observers and sections are in place.
        loadTopUpFundingSources()

    }

}
