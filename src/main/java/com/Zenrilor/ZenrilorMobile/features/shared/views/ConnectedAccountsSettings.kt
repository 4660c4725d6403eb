/*
 * Shows a settings screen that lists three groups of connected accounts (Zenrilor Pay funding
 * sources, imported transaction sources and a Pay by Bank account), each in its own RecyclerView
 * driven by a SectionedRecyclerViewAdapter. The nested view model works out which groups to show
 * from feature availability and reads funding sources from the repository on each access. The
 * fragment builds sealed-class item lists from that state, hands them to section objects and
 * rebuilds or patches them as data changes. Taps in the rows and modal or flow results come back
 * through navigation result handlers, tracking events and the shared account connection view
 * model. Dependencies are injected in onCreate, and the view models are created lazily after that.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.BankingFeatureStatus
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorP2pFundingSourceSettingsBinding
import com.Zenrilor.ZenrilorMobile.databinding.LayoutTransactionsWalletModuleTopBufferBinding
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorFundingSourceSettingsItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorP2pAddFundingSourceItemBinding
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorP2pEnableSwpItemBinding
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorP2pNoFundingSourceItemBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceSection
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsScreenData
import com.Zenrilor.ZenrilorMobile.features.p2p.data.FundingSourceSettingsData
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.FundingSourceSettingsDialogEventProvider
import com.Zenrilor.ZenrilorMobile.features.p2p.viewholders.RecyclerViewSectionTopBufferViewHolder
import com.Zenrilor.ZenrilorMobile.features.paybybank.ConnectedAccount
import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankConnectedAccountSection
import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankFeatureStatus
import com.Zenrilor.ZenrilorMobile.features.shared.AccountSettingsAction
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ConnectedAccountsSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankConnectedAccountNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SWPDebitCardSettingsModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SWPFundingSourceSettingsModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.ViewPaddingConfig
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.compoundViewLifecycleOwner
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataSerializable
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyBoolean
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.setPlaceholderImageVector
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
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
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Screen for the connected accounts settings key; it also receives row taps from the imported
 * transaction and Pay by Bank sections through the two listener interfaces it implements.
 */
@NavigationDestination(ConnectedAccountsSettingsNavigationKey::class)
class ConnectedAccountsSettings : BaseNavigationFragment(),
    ImportedTransactionSourceSection.ImportedTransactionSourceActionListener,
    PayByBankConnectedAccountSection.PayByBankConnectedAccountActionListener {
    internal lateinit var binding: FragmentZenrilorP2pFundingSourceSettingsBinding

    internal val navigation by navigationHandle<ConnectedAccountsSettingsNavigationKey>()

    /**
     * The factory reads fundingSourceRepository and featureAvailability, so this lazy delegate
     * must not be touched before injection in onCreate. The key's data is kept only when it is a
     * FundingSourceSettingsData and is null otherwise.
     */
    internal val viewModel by enroViewModels<ConnectedAccountsSettingsViewModel> {
        createWithFactory {
            ConnectedAccountsSettingsViewModel(
                it,
                fundingSourceRepository,
                featureAvailability,
                navigation.key.data as? FundingSourceSettingsData
            )
        }
    }

    /**
     * Built from values of the settings view model (defaultProvider, fundingSourceID), so first
     * access also creates viewModel. The "funding_source_settings" string and TYPE_P2P are passed
     * to the factory unchanged.
     */
    internal val accountConnectionViewModel by enroViewModels<AccountConnectionViewModel> {
        createWithFactory {
            accountConnectionViewModelFactory.create(
                it,
                navigation,
                BankingProduct.TYPE_P2P,
                compoundViewLifecycleOwner,
                "funding_source_settings",
                viewModel.defaultProvider,
                viewModel.fundingSourceID,
            )
        }
    }

    private val featureAdViewModel by enroViewModels<FeatureAdViewModel> {
        createWithFactory {
            FeatureAdViewModel(it, featureAvailability)
        }
    }

    /**
     * Assigned in onViewCreated before the lifecycle block that fills it; reading it earlier
     * throws.
     */
    internal lateinit var fundingSourcesAdapter: SectionedRecyclerViewAdapter
    /**
     * These two adapters are created on first use and then reused, so later rebuilds only swap
     * sections and the RecyclerView keeps the same adapter instance.
     */
    private var importedTransactionSourceAdapter: SectionedRecyclerViewAdapter? = null
    private var payByBankConnectedAccountAdapter: SectionedRecyclerViewAdapter? = null

    private lateinit var importedTransactionSourceSection: ImportedTransactionSourceSection

    /**
     * Replaced with a new instance each time the screen resumes; observeFundingSourceAction always
     * patches the current instance.
     */
    internal lateinit var fundingSourceSection: FundingSourceSection
    private var payByBankConnectedAccountSection: PayByBankConnectedAccountSection? = null
    internal var loadingView: LoadingView? = null

    @Inject
    lateinit var accountConnectionViewModelFactory: AccountConnectionViewModel.Factory

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var fundingSourceRepository: FundingSourceRepository

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    @Inject
    lateinit var networkStatusProvider: NetworkStatusProvider

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var enrollmentApi: EnrollmentApi

    /**
     * Each result handler postpones its work until the view lifecycle is resumed, so a result that
     * arrives while the screen is covered is applied when it comes back.
     */
    private val showModal by registerForNavigationResult<Pair<AccountSettingsAction, String?>> {
        viewLifecycleOwner.launchWhenResumed { showModalAccountAction(it) }
    }

    private val showPbbModal by registerForNavigationResult<Boolean> {
        viewLifecycleOwner.launchWhenResumed { pbbModalUpdate(it) }
    }

    private val pbbAccountConnectionResult by registerForNavigationResult<Boolean> {
        viewLifecycleOwner.launchWhenResumed { pbbAccountConnectionResultUpdate(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run here, before onViewCreated touches any lazy view model whose
        // factory reads the injected fields.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentZenrilorP2pFundingSourceSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = getString(R.string.bank_connections)
        setupFragmentWithMenuProvider(
            title,
            navigationAction = { navigation.close() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null,
        )

        // The funding sources list gets its layout manager and adapter here. The other two lists
        // only get an adapter assigned later, in updateITSAdapter and updatePBBAdapter.
        fundingSourcesAdapter = SectionedRecyclerViewAdapter(false, false)

        with(binding.fundingSources) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = fundingSourcesAdapter
        }

        updateFundingSourceView()

        // repeatOnLifecycle runs this block each time the view reaches RESUMED and cancels it
        // below that. The section is therefore rebuilt from fresh repository data on every resume,
        // which picks up changes made in modals or connection flows.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                fundingSourceSection = FundingSourceSection(viewModel.fundingSources, setupFundingSourceSectionItems())
                fundingSourcesAdapter.setSections(arrayListOf<SectionedRecyclerViewAdapter.Section>(fundingSourceSection))
                observeFundingSourceAction()
            }
        }

        // The flag is true by default only when the screen opened with settings data, so it starts
        // a connection flow once. Resetting it first keeps a redelivered true, for example after
        // recreation, from starting the flow again.
        viewModel.shouldAutoLaunchFSConnectionFlow.observe(viewLifecycleOwner) {
            if (it == true) {
                viewModel.resetShouldAutoLaunchFSFlow()

                // Example: opened with ValidateFundingSourceData for id X. The first flow runs
                // only if a source with uuid X exists and has an actionable status, and nothing
                // happens if none matches. With AddNewFundingSourceData the id is null, so the
                // second flow runs.
                if (viewModel.fundingSourceID != null) {
                    val fundingSource = viewModel.fundingSources.firstOrNull { fs ->
                        fs.uuid == viewModel.fundingSourceID
                    }

                    fundingSource?.let {
                        if (fundingSource.hasActionableStatus())
                            viewLifecycleOwner.launchWhenResumed { startAccountConnectionFlowFirst() }
                    }
                } else {
                    viewLifecycleOwner.launchWhenResumed { startAccountConnectionFlowSecond() }
                }
            }
        }

        accountConnectionViewModel.errorData.observe(viewLifecycleOwner) {
            // Errors already marked handled are skipped, so a redelivered error is not shown
            // twice.
            if (it != null && !it.handled) {
                viewLifecycleOwner.launchWhenResumed {
                    showAccountConnectionError(it)
                }
            }
        }

        accountConnectionViewModel.loadingAction.observe(viewLifecycleOwner) {
            if (it != null) viewLifecycleOwner.launchWhenResumed {
                updateLoadingView(it)
            }
        }

        featureAdViewModel.featureAdResult.observe(viewLifecycleOwner) {
            // Only results that carry access go on to processFeatureResult; its callback opens
            // transaction import onboarding once the screen is resumed.
            if (it.hasAccess) {
                featureAdViewModel.processFeatureResult(it) { feature ->
                    viewLifecycleOwner.launchWhenResumed { pushTransactionImportOnboarding(feature) }
                }
            }
        }

        // The funding sources list is shown when either the enable row or the full list applies.
        // At their defaults the two flags cannot both be true, because one needs onboarding
        // "passed" and the other "not_started".
        val shouldShowFundingSources = viewModel.shouldShowEnableSWP || viewModel.shouldShowFundingSources
        binding.fundingSources.visibility = if (shouldShowFundingSources) View.VISIBLE else View.GONE

        if (viewModel.shouldShowImportedTransactions) {
            // The divider above imported transactions appears only if some list above it is
            // visible, read at this moment. The list first shows the sources cached in
            // dataManager, and loadImportedTransactionSources then refreshes them from the
            // network.
            binding.bufferTransactions.visibility =
                if (binding.fundingSources.visibility == View.VISIBLE || binding.pbbConnectedAccounts.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            binding.importedTransactionSources.visibility = View.VISIBLE
            binding.importedTransactionSources.setPadding(16, 0, 0, 0)

            updateITSAdapter()
            loadImportedTransactionSources()
        }

        // Rebuilt on each resume, so a Pay by Bank account connected or removed elsewhere shows up
        // on return.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                updatePBBAdapter()
            }
        }
    }

    private fun updateFundingSourceView() {
        // The buffer and left inset are used only when the transaction import group follows;
        // without it the list sits flush with no elevation.
        binding.buffer.isVisible = viewModel.shouldShowImportedTransactions
        if (viewModel.shouldShowImportedTransactions) {
            binding.fundingSources.setPadding(16, 0, 0, 0)
        } else {
            binding.fundingSources.setPadding(0,0,0,0)
            binding.fundingSources.elevation = 0f
        }
    }

    private fun updateITSAdapter() {
        // Runs on the main dispatcher because it touches views. The section is rebuilt from the
        // current dataManager list on every call, while the adapter is created and attached only
        // once.
        lifecycleScope.launch(Dispatchers.Main) {
            if (importedTransactionSourceAdapter == null) {
                importedTransactionSourceAdapter = SectionedRecyclerViewAdapter(false, false)
            }

            val sections = ArrayList<SectionedRecyclerViewAdapter.Section>()

            importedTransactionSourceSection =
                ImportedTransactionSourceSection(setupImportedTransactionSectionItems(), this@ConnectedAccountsSettings)
            sections.add(importedTransactionSourceSection)

            importedTransactionSourceAdapter!!.setSections(sections)
            if (binding.importedTransactionSources.adapter == null) {
                binding.importedTransactionSources.adapter = importedTransactionSourceAdapter
            }
        }
    }

    /**
     * Read fresh from dataManager each time, so a later save is seen by the next item build.
     */
    private val importedTransactionSources
        get() = dataManager.importedTransactionSources as ArrayList<ImportedTransactionSource>

    private fun loadImportedTransactionSources() {
        lifecycleScope.launch {
            // On success the list under "data" is saved to dataManager and the section rebuilt
            // from it. Failure and precondition responses change nothing, so the cached list stays
            // on screen.
            when (val resp = modernCoreApi.getImportedTransactionSources()) {
                is ModernCoreApi.ApiResponse.Success -> {
                    val importedTransactionSources = resp.responseData["data"] as ArrayList<ImportedTransactionSource>
                    dataManager.saveImportedTransactionSources(importedTransactionSources)
                    updateITSAdapter()
                }

                is ModernCoreApi.ApiResponse.Failure,
                is ModernCoreApi.ApiResponse.Precondition
                    -> Unit
            }
        }
    }

    override fun onImportedTransactionSourceTapped(importedTransactionSource: ImportedTransactionSource) {
        // The tap is logged with the source's uuid and status, then the details screen opens,
        // keyed by sourceId rather than uuid.
        logEvent(
            TrackingEvent("Connected accounts: transaction source tapped")
                .setFundingSourceId(importedTransactionSource.uuid)
                .setFundingSourceStatus(importedTransactionSource.status)
        )

        navigation.push(
            ImportedTransactionsNavigationKey(
                ImportedTransactionsScreenData.ImportedTransactionSourceDetailsScreen(
                    importedTransactionSource.sourceId,
                )
            )
        )
    }

    override fun onAddTransactionImportAccountTapped() {
        logEvent(TrackingEvent("Connected accounts: add transaction import tapped"))
        // Goes through the feature ad view model; onboarding opens only when its featureAdResult
        // observer in onViewCreated sees access.
        featureAdViewModel.accessFeature("transaction_import")
    }

    override fun onAddPayByBankConnectedAccountTapped() {
        // Pushed for a result; the Boolean that comes back is handed to
        // pbbAccountConnectionResultUpdate once resumed.
        pbbAccountConnectionResult.push(PayByBankAccountSetupNavigationKey())
    }

    override fun onPayByBankConnectedAccountTapped(connectedAccount: ConnectedAccount) {
        // The tapped account is not passed on; the modal key carries no data, and its Boolean
        // result goes to pbbModalUpdate.
        showPbbModal.present(PayByBankConnectedAccountNavigationKey())
    }

    /**
     * The list always starts with the header and ends with the add row. Example: sources with
     * statuses B, A, B and uuids 1, 2, 3, all PLAID and not discarded, come out as B/3, B/1, A/2,
     * ordered by descending status and then descending uuid.
     */
    private fun setupImportedTransactionSectionItems(): ArrayList<ImportedTransactionSourceSectionItem> {
        val items = ArrayList<ImportedTransactionSourceSectionItem>()

        items.add(
            ImportedTransactionSourceSectionItem.Header(
                getString(R.string.transaction_import),
                ViewPaddingConfig(32, 0, 16, 0)
            )
        )

        // only show PLAID sources that haven't been discarded
        if (importedTransactionSources.isEmpty()) {
            // An empty cache while online adds no row, so only the header and the add row show;
            // the offline message appears only when there is no connection.
            if (!networkStatusProvider.isConnected(requireContext())) {
                items.add(ImportedTransactionSourceSectionItem.EmptyViewItem(R.string.generic_offline_message))
            }
        } else {
            importedTransactionSources
                .filter {
                    it.discardedAt == null &&
                        ImportedTransactionSource.getProvider(it.provider) == ImportedTransactionSource.ProviderType.PLAID
                }
                .sortedWith(
                    compareByDescending<ImportedTransactionSource> { it.status }
                        .thenByDescending { it.uuid }
                )
                .forEach { importedTransactionSource ->
                    items.add(ImportedTransactionSourceSectionItem.ImportedTransactionSourceItem(importedTransactionSource))
                }
        }
        items.add(ImportedTransactionSourceSectionItem.AddImportedTransactionSource)
        return items
    }

    /**
     * The block in onViewCreated calls this on every resume, so the old observer is removed first.
     * Otherwise each resume would add another observer and run every action several times.
     */
    private fun observeFundingSourceAction() {
        viewModel.fundingSourceAction.removeObservers(viewLifecycleOwner)
        viewModel.fundingSourceAction.observe(viewLifecycleOwner) {
            // Clearing posts null afterwards, and this early return lets that null pass without
            // doing anything.
            val action = it ?: return@observe

            when (action.second) {
                ConnectedAccountsSettingsViewModel.FUNDING_SOURCE_ACTION_REMOVE -> fundingSourceSection.removeFundingSource(
                    action.first
                )
                // Update and add look the id up in the repository's current list; an id no longer
                // there does nothing. Any action string other than the three constants is ignored
                // but still cleared.
                ConnectedAccountsSettingsViewModel.FUNDING_SOURCE_ACTION_UPDATE -> viewModel.getFundingSourceForId(action.first)
                    ?.let {
                        fundingSourceSection.updateFundingSource(it)
                    }
                ConnectedAccountsSettingsViewModel.FUNDING_SOURCE_ACTION_ADD -> viewModel.getFundingSourceForId(action.first)
                    ?.let {
                        fundingSourceSection.addFundingSource(it)
                    }
            }
            viewModel.clearFundingSourceActionData()
        }
    }

    /**
     * Example: transaction import shown, Zenrilor Pay onboarded and two sources gives Header,
     * FundingSourceItem, FundingSourceItem, AddFundingSource. With no sources the middle becomes
     * one NoFundingSource row.
     */
    internal fun setupFundingSourceSectionItems(): ArrayList<FundingSourceSectionItem> {
        val sectionItems = ArrayList<FundingSourceSectionItem>()

        if (viewModel.shouldShowImportedTransactions) {
            // list banking header if showing tx import
            sectionItems.add(FundingSourceSectionItem.Header(getString(R.string.zenrilor_pay)))
        }

        // While Zenrilor Pay is not yet enabled, the section holds only the optional header and
        // the enable row, with no add row.
        if (viewModel.shouldShowEnableSWP) {
            sectionItems.add(FundingSourceSectionItem.EnableZenrilorPay)
            return sectionItems
        }

        if (viewModel.fundingSources.isEmpty()) {
            sectionItems.add(FundingSourceSectionItem.NoFundingSource)
        } else {
            val fundingSources = viewModel.fundingSources
            for (fundingSource in fundingSources) {
                sectionItems.add(FundingSourceSectionItem.FundingSourceItem(fundingSource))
            }
        }

        sectionItems.add(FundingSourceSectionItem.AddFundingSource)

        return sectionItems
    }

    /**
     * Called on each resume: the section object is created once and then only refreshed with
     * updateSectionItems, and the adapter is attached to the view only the first time.
     */
    internal fun updatePBBAdapter() {
        val sections = ArrayList<SectionedRecyclerViewAdapter.Section>()

        if (payByBankConnectedAccountAdapter == null) {
            payByBankConnectedAccountAdapter = SectionedRecyclerViewAdapter(false, false)
        }

        if (payByBankConnectedAccountSection == null) {
            payByBankConnectedAccountSection = PayByBankConnectedAccountSection(setUpPayByBankConnectedAccountItems(), this)
        } else {
            payByBankConnectedAccountSection?.updateSectionItems(setUpPayByBankConnectedAccountItems())
        }

        sections.add(payByBankConnectedAccountSection!!)

        payByBankConnectedAccountAdapter!!.setSections(sections)
        if (binding.pbbConnectedAccounts.adapter == null) {
            binding.pbbConnectedAccounts.adapter = payByBankConnectedAccountAdapter
        }
    }

    private fun setUpPayByBankConnectedAccountItems(): ArrayList<PayByBankConnectedAccountSectionItem> {
        val payByBankConnectedAccountSectionItems = ArrayList<PayByBankConnectedAccountSectionItem>()

        payByBankConnectedAccountSectionItems.add(
            PayByBankConnectedAccountSectionItem.Header(
                getString(R.string.pay_by_bank),
                ViewPaddingConfig(32, 0, 16, 0)
            )
        )

        // There is always exactly one row after the header: the connected account if there is one,
        // otherwise the add row.
        if (viewModel.payByBankConnectedAccount != null) {
            payByBankConnectedAccountSectionItems.add(
                PayByBankConnectedAccountSectionItem.PayByBankConnectedAccountItem(
                    viewModel.payByBankConnectedAccount!!
                )
            )
        } else {
            payByBankConnectedAccountSectionItems.add(PayByBankConnectedAccountSectionItem.AddPayByBankConnectedAccount)
        }

        return payByBankConnectedAccountSectionItems
    }

    fun logEvent(event: TrackingEvent) {
        // Every event from this screen, including the ones logged from row view holders, is tagged
        // with this screen name.
        eventTracking.logEvent(event.setFromScreen("connected_accounts_settings"))
    }

    /**
     * A new provider is built on each access and passed with the modal key; it lists the event
     * names for the modal's verify, update, remove, support and verification actions.
     */
    private val fundingSourceSettingsEventProvider: FundingSourceSettingsDialogEventProvider
        get() {
            return FundingSourceSettingsDialogEventProvider(
                "Funding sources: verify funding source tapped",
                "Funding sources: update credentials tapped",
                "Funding sources: remove funding source tapped",
                "Funding sources: remove funding source canceled",
                "Funding sources: remove funding source confirmed",
                "Funding sources: contact support tapped",
                "Funding sources: additional verif required tapped"
            )
        }

    /**
     * Row model for the Zenrilor Pay section; each subtype maps to one view type in
     * FundingSourceSection.
     */
    sealed class FundingSourceSectionItem {
        class Header(
            val sectionTitle: String
        ) : FundingSourceSectionItem()
        class FundingSourceItem(
            val fundingSource: FundingSource
        ) : FundingSourceSectionItem()
        object NoFundingSource : FundingSourceSectionItem()
        object AddFundingSource : FundingSourceSectionItem()
        object EnableZenrilorPay : FundingSourceSectionItem()
    }

    /**
     * Rows of the Pay by Bank section: a padded header followed by either the account or the add
     * row.
     */
    sealed class PayByBankConnectedAccountSectionItem {
        class Header(
            val sectionTitle: String,
            val sectionTitlePadding: ViewPaddingConfig
        ) : PayByBankConnectedAccountSectionItem()

        class PayByBankConnectedAccountItem(
            val connectedAccount: ConnectedAccount
        ) : PayByBankConnectedAccountSectionItem()

        object AddPayByBankConnectedAccount : PayByBankConnectedAccountSectionItem()
    }

    /**
     * Rows of the transaction import section; EmptyViewItem holds a string resource id, not text.
     */
    sealed class ImportedTransactionSourceSectionItem {
        class Header(
            val sectionTitle: String,
            val sectionTitlePadding: ViewPaddingConfig
        ) : ImportedTransactionSourceSectionItem()

        class EmptyViewItem(@StringRes val emptyTextResId: Int) : ImportedTransactionSourceSectionItem()

        class ImportedTransactionSourceItem(
            val importedTransactionSource: ImportedTransactionSource,
        ) : ImportedTransactionSourceSectionItem()

        object AddImportedTransactionSource : ImportedTransactionSourceSectionItem()
    }


    /**
     * Owns the mutable row list and keeps the adapter in step through sectionListener after every
     * add, remove or change. Positions passed to the listener are positions within this section.
     */
    inner class FundingSourceSection constructor(
        private val fundingSources: List<FundingSource>,
        private val sectionItems: ArrayList<FundingSourceSectionItem>
    ) : SectionedRecyclerViewAdapter.Section() {

        fun addFundingSource(fundingSource: FundingSource) {
            // One past the last source row, so new sources go in just before the add row. Example:
            // Header, FS a, FS b, Add gives 3. With no source rows the result is -1 + 1 = 0.
            val indexForFundingSource = sectionItems.indexOfLast { it is FundingSourceSectionItem.FundingSourceItem } + 1
            val sectionItemExists = sectionItems.any { it is FundingSourceSectionItem.FundingSourceItem && it.fundingSource.uuid == fundingSource.uuid }
            if (sectionItemExists) {
                return
            }
            // indexOf works for the NoFundingSource object because it is a singleton. Example:
            // Header, NoFundingSource, Add: the index is 0 and the placeholder sits at 1, so the
            // new source replaces it in place as a change rather than an insert.
            val noFundingSourceIndex = sectionItems.indexOf(FundingSourceSectionItem.NoFundingSource)
            if (indexForFundingSource == 0 && noFundingSourceIndex > -1) {
                sectionItems[noFundingSourceIndex] = FundingSourceSectionItem.FundingSourceItem(fundingSource)
                sectionListener?.notifyContentChanged(this, listOf(noFundingSourceIndex))
                return
            }
            // The list and the adapter must change together: the insert is reported at the same
            // position so the adapter's view of the section stays in line.
            sectionItems.add(indexForFundingSource, FundingSourceSectionItem.FundingSourceItem(fundingSource))
            sectionListener?.notifyContentInserted(this, listOf(indexForFundingSource))
            return
        }

        /**
         * Each branch casts to the holder that onCreateViewHolder made for that item's view type,
         * so the two methods and getItemViewType have to stay matched.
         */
        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val sectionItem = sectionItems[position]
            when (sectionItem) {
                is FundingSourceSectionItem.Header -> {
                    val vh = viewHolder as RecyclerViewSectionTopBufferViewHolder
                    vh.setupViewsWithoutBuffer(
                        sectionItem.sectionTitle,
                        false,
                        ViewPaddingConfig(32, 0, 16, 0)
                    )
                }
                is FundingSourceSectionItem.FundingSourceItem -> {
                    val vh = viewHolder as FundingSourceViewHolder
                    vh.setFundingSource(sectionItem.fundingSource)
                }
                is FundingSourceSectionItem.AddFundingSource -> {
                    val vh = viewHolder as AddFundingSourceViewHolder
                    vh.setupView()
                }

                is FundingSourceSectionItem.NoFundingSource ->  {
                    // This row is a fixed layout and has nothing to bind.
                    val vh = viewHolder as NoFundingSourceViewHolder
                }
                is FundingSourceSectionItem.EnableZenrilorPay -> {
                    val vh = viewHolder as EnableZenrilorPayViewholder
                    vh.setupView()
                }
            }
        }

        override fun getItemCount(): Int {
            return sectionItems.size
        }

        /**
         * The when covers every subtype of the sealed class with no else, so a new row type will
         * not compile until it gets a view type here.
         */
        override fun getItemViewType(position: Int): Short {
            val sectionItem = sectionItems[position]
            return when (sectionItem) {
                is FundingSourceSectionItem.Header -> VIEW_TYPE_TRANSACTIONS_TOP_BUFFER
                is FundingSourceSectionItem.NoFundingSource -> VIEW_TYPE_NO_FUNDING_SOURCE
                is FundingSourceSectionItem.FundingSourceItem -> VIEW_TYPE_FUNDING_SOURCE
                is FundingSourceSectionItem.EnableZenrilorPay -> VIEW_TYPE_ENABLE_ZENRILOR_PAY
                is FundingSourceSectionItem.AddFundingSource -> VIEW_TYPE_ADD_FUNDING_SOURCE
            }
        }

        /**
         * A view type not listed here gets null.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder? {
            when (viewType) {
                VIEW_TYPE_FUNDING_SOURCE -> {
                    val binding = ZenrilorFundingSourceSettingsItemLayoutBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )

                    return FundingSourceViewHolder(binding)
                }
                VIEW_TYPE_NO_FUNDING_SOURCE -> {
                    val binding = ZenrilorP2pNoFundingSourceItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )

                    return NoFundingSourceViewHolder(binding)
                }
                VIEW_TYPE_TRANSACTIONS_TOP_BUFFER -> {
                    val itemBinding = LayoutTransactionsWalletModuleTopBufferBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )

                    return RecyclerViewSectionTopBufferViewHolder(itemBinding)
                }
                VIEW_TYPE_ADD_FUNDING_SOURCE -> {
                    val binding = ZenrilorP2pAddFundingSourceItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )

                    return AddFundingSourceViewHolder(binding)
                }
                VIEW_TYPE_ENABLE_ZENRILOR_PAY -> {
                    val binding = ZenrilorP2pEnableSwpItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )

                    return EnableZenrilorPayViewholder(binding)
                }
                else -> return null
            }
        }

        /**
         * Matches on uuid and removes only the first match. Removing the last source does not add
         * NoFundingSource back; that row comes back only when the section is rebuilt on the next
         * resume.
         */
        fun removeFundingSource(sourceId: String) {
            val indexForFundingSource =
                sectionItems.indexOfFirst { it is FundingSourceSectionItem.FundingSourceItem && it.fundingSource.uuid == sourceId }
            if (indexForFundingSource > -1) {
                sectionItems.removeAt(indexForFundingSource)
                sectionListener?.notifyContentRemoved(this, listOf(indexForFundingSource))
            }
        }

        /**
         * A uuid not in the list is ignored; otherwise the row is replaced by a new item and
         * reported as changed at the same position.
         */
        fun updateFundingSource(fundingSource: FundingSource) {
            val indexForFundingSource =
                sectionItems.indexOfFirst { it is FundingSourceSectionItem.FundingSourceItem && it.fundingSource.uuid == fundingSource.uuid }
            if (indexForFundingSource < 0) return
            sectionItems[indexForFundingSource] = FundingSourceSectionItem.FundingSourceItem(fundingSource)
            sectionListener?.notifyContentChanged(this, listOf(indexForFundingSource))
        }
    }

    /**
     * One flat view of a funding source with display fields taken from either the bank account or
     * the debit card data.
     */
    data class GenericFundingSourceData(
        var lastFour: String,
        var name: String,
        var status: FundingSource.Status,
        var type: FundingSource.Type
    ) {
        companion object {
            /**
             * Returns null when primaryType is not a known Type, when the matching data block is
             * missing, or for any type other than bank account or debit card. Example: a debit
             * card whose debitCardFundingSourceData is null gives null.
             */
            fun from(fundingSource: FundingSource): GenericFundingSourceData? {
                val type = FundingSource.Type.from(fundingSource.primaryType) ?: return null
                when (type) {
                    FundingSource.Type.BANK_ACCOUNT -> {
                        val bankAccountFundingSourceData = fundingSource.bankAccountFundingSourceData ?: return null
                        return GenericFundingSourceData(
                            bankAccountFundingSourceData.lastFour,
                            bankAccountFundingSourceData.name,
                            FundingSource.Status.from(bankAccountFundingSourceData.status),
                            type
                        )
                    }
                    FundingSource.Type.DEBIT_CARD -> {
                        val debitCardFundingSourceData = fundingSource.debitCardFundingSourceData ?: return null
                        return GenericFundingSourceData(
                            debitCardFundingSourceData.lastFour,
                            debitCardFundingSourceData.name,
                            FundingSource.Status.from(debitCardFundingSourceData.status),
                            type
                        )
                    }
                    else -> {}
                }
                return null
            }
        }

        /**
         * Debit cards get the card icon; every other type falls back to the grey bank icon.
         */
        @get:DrawableRes
        val iconImageResource: Int
            get() = when (type) {
                FundingSource.Type.DEBIT_CARD -> R.drawable.ic_debit_card_icon
                else -> R.drawable.ic_bank_grey
            }

        /**
         * Returns a theme attribute, not a color. Statuses that are waiting on a check or a review
         * map to warning, and every other status, OKAY included, maps to error.
         */
        @AttrRes
        private fun issueColor(): Int {
            return when (status) {
                FundingSource.Status.REQUIRES_AUTHENTICATION,
                FundingSource.Status.PENDING_VERIFICATION,
                FundingSource.Status.REQUIRES_VERIFICATION,
                FundingSource.Status.IN_PROGRESS,
                FundingSource.Status.MISMATCH_ACCOUNT_NEEDS_REVIEW,
                FundingSource.Status.MISMATCH_DOCS_NEEDS_REVIEW -> R.attr.colorWarning
                else -> R.attr.colorError
            }
        }

        fun getIssueIcon(context: Context): Drawable? {
            // issueColor only returns these two attributes, so id is always set here.
            @DrawableRes val id = when (issueColor()) {
                R.attr.colorError -> R.drawable.ic_error_icon_red
                R.attr.colorWarning -> R.drawable.ic_error_icon_yellow
                else -> null
            }

            return if (id != null) ContextCompat.getDrawable(context, id) else null
        }

        /**
         * The when has no else, so every Status value needs a branch. OKAY maps to -1, which must
         * never be used as a resource; setFundingSource calls getIssueText only when the status is
         * not OKAY.
         */
        @get:StringRes
        private val issueTextRes: Int
            get() = when (status) {
                FundingSource.Status.OKAY -> -1
                FundingSource.Status.EXPIRED -> R.string.funding_source_expired_text
                FundingSource.Status.PENDING_VERIFICATION,
                FundingSource.Status.REQUIRES_VERIFICATION -> R.string.funding_source_unverified_text
                FundingSource.Status.NEEDS_REPLACEMENT -> R.string.funding_source_connection_failed_text
                FundingSource.Status.REQUIRES_AUTHENTICATION -> R.string.funding_source_connection_issue_text
                FundingSource.Status.UNKNOWN -> R.string.funding_source_generic_issue_text
                FundingSource.Status.MISMATCH_DOCS_REQUESTED -> R.string.needs_action
                FundingSource.Status.IN_PROGRESS -> R.string.pending
                FundingSource.Status.MISMATCH_ACCOUNT_NEEDS_REVIEW,
                FundingSource.Status.MISMATCH_DOCS_NEEDS_REVIEW -> R.string.pending_verification
                FundingSource.Status.MISMATCH_ADMIN -> R.string.not_compatible
            }

        /**
         * The issue text is styled with the status color attribute and bold, then placed into the
         * last-four format string next to lastFour.
         */
        fun getIssueText(context: Context): CharSequence {
            val utils = StyleUtils(context)
            val issueText = utils
                .builder(issueTextRes)
                .colorAttr(issueColor())
                .bold()
            return utils.builder(R.string.funding_source_last_four_with_issue, lastFour, issueText).commit()
        }

        /**
         * Only OKAY hides the issue icon and text; every other status shows them.
         */
        fun getIssueVisibility(): Int {
            return when (status) {
                FundingSource.Status.OKAY -> View.GONE
                else -> View.VISIBLE
            }
        }
    }

    /**
     * Holders are inner classes, so they reach the fragment's logEvent, repository, modal launcher
     * and event provider directly.
     */
    inner class FundingSourceViewHolder(private val itemViewBinding: ZenrilorFundingSourceSettingsItemLayoutBinding) :
        RecyclerView.ViewHolder(itemViewBinding.root) {

        val context: Context = itemViewBinding.root.context

        fun setFundingSource(fundingSource: FundingSource) {
            // When the data cannot be built, the row keeps whatever the recycled view last showed,
            // but the click listener below is still set.
            GenericFundingSourceData.from(fundingSource)?.let { genericFundingSourceData ->
                with(itemViewBinding) {
                    fundingSourceName.text = genericFundingSourceData.name
                    fundingSourceDetailsText.text =
                        if (genericFundingSourceData.getIssueVisibility() == View.VISIBLE) {
                            fundingSourceIssueImage.setImageDrawable(genericFundingSourceData.getIssueIcon(context))
                            genericFundingSourceData.getIssueText(context)
                        } else context.getString(
                            R.string.funding_source_last_four,
                            genericFundingSourceData.lastFour
                        )
                    fundingSourceIssueImage.visibility = genericFundingSourceData.getIssueVisibility()
                    fundingSourceImage.setPlaceholderImageVector(genericFundingSourceData.iconImageResource)
                }
            }

            itemViewBinding.root.setOnClickListenerWithThrottle {
                logEvent(
                    TrackingEvent("Funding sources: funding source tapped")
                        .setFundingSourceId(fundingSource.uuid)
                        .setFundingSourceStatus(fundingSourceRepository.getFundingSourceStatusDescription(fundingSource))
                )

                // Bank accounts open the funding source modal and anything else opens the debit
                // card modal. uuid!! throws if the tapped source has no uuid.
                val modal = if (fundingSource.primaryType == FundingSource.Type.BANK_ACCOUNT.type) {
                    SWPFundingSourceSettingsModalNavigationKey(
                        fundingSource.uuid!!,
                        fundingSourceSettingsEventProvider
                    )
                } else {
                    SWPDebitCardSettingsModalNavigationKey(
                        fundingSource.uuid!!,
                        fundingSourceSettingsEventProvider
                    )
                }

                // The modal's result comes back as an action and optional id through showModal,
                // and is handled once the screen is resumed.
                showModal.present(modal)
            }
        }
    }

    inner class EnableZenrilorPayViewholder(val itemViewBinding: ZenrilorP2pEnableSwpItemBinding) :
        RecyclerView.ViewHolder(itemViewBinding.enableSWPItemLayout) {

        val context: Context = itemViewBinding.root.context

        @SuppressLint("CheckResult")
        fun setupView() {
            // Icon tinted with the theme's colorPrimaryDark attribute, 24dp with 3dp padding.
            itemViewBinding.enableSWP.setIcon(IconicsDrawable(context).apply {
                colorInt = MaterialColors.getColor(itemViewBinding.enableSWP, R.attr.colorPrimaryDark)
                icon = OutlinedGoogleMaterial.Icon.gmo_add_circle_outline
                sizeDp = 24
                paddingDp = 3
            })

            // Starts Zenrilor Pay onboarding through the data collection wizard with entry point
            // "general".
            itemViewBinding.enableSWP.setOnClickListenerWithThrottle {
                navigation.push(
                    DataCollectionWizardNavigationKey(
                        DataCollectionParams.P2PDataCollectionParams(
                            entryPoint = "general"
                        )
                    )
                )
            }
        }

    }

    inner class NoFundingSourceViewHolder(val itemViewBinding: ZenrilorP2pNoFundingSourceItemBinding) :
        RecyclerView.ViewHolder(itemViewBinding.noFundingSourceItemLayout)

    inner class AddFundingSourceViewHolder(val itemViewBinding: ZenrilorP2pAddFundingSourceItemBinding) :
        RecyclerView.ViewHolder(itemViewBinding.addFundingSourceItemLayout) {

        val context: Context = itemViewBinding.root.context

        @SuppressLint("CheckResult")
        fun setupView() {
            itemViewBinding.addFundingSource.setIcon(IconicsDrawable(context).apply {
                // Same icon as the enable row, but tinted with the green text color attribute.
                colorInt = MaterialColors.getColor(itemViewBinding.addFundingSource, R.attr.textColorGreen)
                icon = OutlinedGoogleMaterial.Icon.gmo_add_circle_outline
                sizeDp = 24
                paddingDp = 3
            })

            itemViewBinding.addFundingSource.setOnClickListenerWithThrottle {
                logEvent(
                    TrackingEvent("Connected Accounts: add funding source tapped")
                )
                // Starts the connection flow on the shared account connection view model; its
                // loading and error states come back through the observers set in onViewCreated.
                accountConnectionViewModel.initiateAccountConnectionFlow()
            }
        }
    }

    companion object {
        /**
         * View type ids only have to differ from each other within this section; getItemViewType
         * and onCreateViewHolder both use them.
         */
        private const val VIEW_TYPE_FUNDING_SOURCE = 0.toShort()
        private const val VIEW_TYPE_NO_FUNDING_SOURCE = 2.toShort()
        private const val VIEW_TYPE_TRANSACTIONS_TOP_BUFFER = 3.toShort()
        private const val VIEW_TYPE_ADD_FUNDING_SOURCE = 4.toShort()
        private const val VIEW_TYPE_ENABLE_ZENRILOR_PAY = 5.toShort()
    }

    /**
     * Screen state, partly stored in SavedStateHandle. The visibility flags get their defaults
     * from feature availability, while the source list and the Pay by Bank account are read live
     * on every access.
     */
    class ConnectedAccountsSettingsViewModel(
        val savedStateHandle: SavedStateHandle,
        val fundingSourceRepository: FundingSourceRepository,
        val featureAvailability: FeatureAvailability,
        val data: FundingSourceSettingsData?,
    ) : ViewModel() {
        /**
         * Defaults to true only when the screen was opened with settings data.
         */
        val shouldAutoLaunchFSConnectionFlow: MutableLiveData<Boolean> by savedStateHandle.liveDataBoolean(
            data != null
        )

        // first: funding source id, second: action to take with it (add, remove, update)
        val fundingSourceAction: MutableLiveData<Pair<String, String>?> by savedStateHandle.liveDataSerializable(null)

        /**
         * Each of these flags is delegated to savedStateHandle and uses the expression only as its
         * default value.
         */
        val shouldShowImportedTransactions: Boolean by savedStateHandle.propertyBoolean(
            featureAvailability.getBankingFeature(BankingProduct.TRANSACTION_IMPORT).visible
        )

        val shouldShowFundingSources: Boolean by savedStateHandle.propertyBoolean(
            payFeature.visible &&
                    payFeature.onboardingStatus == "passed"
        )

        val shouldShowPayByBankConnectedAccounts: Boolean by savedStateHandle.propertyBoolean(
            payByBankFeature.visible
        )

        val shouldShowEnableSWP: Boolean by savedStateHandle.propertyBoolean(
            payFeature.visible &&
                    payFeature.onboardingStatus == "not_started"
        )

        /**
         * postValue delivers on the main thread later, so observers see null only after the
         * current action has been handled.
         */
        fun clearFundingSourceActionData() {
            fundingSourceAction.postValue(null)
        }

        fun resetShouldAutoLaunchFSFlow() {
            shouldAutoLaunchFSConnectionFlow.postValue(false)
        }

        /**
         * Computed getters with no backing field, so the flag initializers above can read them
         * even though they are declared later.
         */
        private val payFeature: BankingFeatureStatus
            get() = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)

        private val payByBankFeature: PayByBankFeatureStatus
            get() = featureAvailability.payByBankFeature

        /**
         * Set only for AddNewFundingSourceData and null for every other case, including no data.
         */
        val defaultProvider: String?
            get() = when (data) {
                is FundingSourceSettingsData.AddNewFundingSourceData -> data.provider
                else -> null
            }

        /**
         * Set only for ValidateFundingSourceData; when it is non-null the auto-launch observer
         * validates that source instead of starting the add flow.
         */
        val fundingSourceID: String?
            get() = when (data) {
                is FundingSourceSettingsData.ValidateFundingSourceData -> data.fundingSourceId
                else -> null
            }

        fun getFundingSourceForId(id: String): FundingSource? {
            return fundingSources.find { it.uuid == id }
        }

        /**
         * Queries the repository on every access, so two reads can return different lists.
         */
        val fundingSources: java.util.ArrayList<FundingSource>
            get() = fundingSourceRepository.getActiveBankAccountsAndDebitCards()

        /**
         * Null whenever the feature reports no connected account, whatever connectedAccount holds.
         */
        val payByBankConnectedAccount: ConnectedAccount?
            get() = if (!payByBankFeature.hasAccountConnected) null else payByBankFeature.connectedAccount

        companion object {
            /**
             * Values for the second element of fundingSourceAction, matched in
             * observeFundingSourceAction.
             */
            const val FUNDING_SOURCE_ACTION_UPDATE = "update"
            const val FUNDING_SOURCE_ACTION_REMOVE = "remove"
            const val FUNDING_SOURCE_ACTION_ADD = "add"
        }
    }
}
