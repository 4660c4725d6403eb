/*
 * Runs the top-up onboarding step for a wallet card account, where the user picks the funding
 * source that tops up the card, connects a new one, or declines top-ups. On creation the fragment
 * loads the account's edit data and hands the funding-source options to the view model. The
 * options live data then drives a sectioned list: a header plus one row per source and a trailing
 * add row. Selecting a row only changes the view model's selection; the account is updated on the
 * server when the primary button is pressed, and the confirm action in the decline dialog clears
 * any saved source. After a successful save, or when nothing needs saving, launchNextFlow routes
 * to split setup, physical-card setup or card details.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorWalletCardsSetupTopUpScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorFundingSourceSettingsItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorP2pAddFundingSourceItemBinding
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorWalletCardsSetupTopUpHeaderSectionLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.cards.data.TopUpFundingSource
import com.Zenrilor.ZenrilorMobile.features.cards.data.WalletCardAccountEdit
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.SetupPhysicalCardFromScreen
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupPhysicalCardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupSplitWithNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupTopUpNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyStringOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.utils.setPlaceholderImageVector
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi.ApiResponse
import com.afollestad.materialdialogs.MaterialDialog
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.forward
import dev.enro.core.navigationHandle
import dev.enro.core.replace
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import kotlinx.coroutines.launch
import javax.inject.Inject

@NavigationDestination(ZenrilorWalletCardSetupTopUpNavigationKey::class)
class ZenrilorWalletCardSetupTopUpScreen : BaseNavigationFragment(), MenuProvider {

    /**
     * Holds the screen's selection and load results. The string and boolean fields are delegated
     * to the saved-state handle. The options list is plain live data that the fragment observes.
     */
    class TopUpSettingsViewModel(
        handle: SavedStateHandle,
        val dataManager: DataManager,
    ) : ViewModel() {
        /**
         * Starts from the top-up source already stored on the cached account, but
         * updateTopUpOptions overwrites it with the default option's id once options arrive.
         */
        var selectedTopUpFundingSourceId by handle.propertyStringOrNull(
            dataManager.getWalletCardAccount()?.topUpFundingSourceId
        )
        /**
         * Id of a source just connected through the account connection flow; its row reads it once
         * on bind to decide whether to show an alert, then clears it.
         */
        var addedFundingSourceId by handle.propertyStringOrNull(null)
        var hasEligibleFundingSources by handle.propertyBoolean(false)
        /**
         * A null value marks a failed load and makes the observer show the error text. The initial
         * empty list renders only the header and the connect-source button until real options
         * arrive.
         */
        val topUpSourceOptions = MutableLiveData<ArrayList<TopUpFundingSource>?>(ArrayList())
        /**
         * Set only by updateTopUpOptions, to the option flagged default; logEvent reads its
         * method, status and state.
         */
        var topUpFundingSource by handle.propertyOrNull<TopUpFundingSource>(null)

        fun updateTopUpOptions(options: ArrayList<TopUpFundingSource>) {
            // With no default option both this and the selection become null, so nothing is
            // preselected. For example, options [A(enabled, default), B(disabled)] select A and
            // mark the screen eligible.
            topUpFundingSource = options.find { it.default }
            selectedTopUpFundingSourceId = topUpFundingSource?.fundingSourceId
            // Eligible only when at least one option is enabled; this decides both the button
            // label and the primary button's action.
            hasEligibleFundingSources = options.isNotEmpty() && options.any { it.enabled }
            // postValue delivers on the main thread, so the fields set above are already in place
            // when the observer runs.
            topUpSourceOptions.postValue(options)
        }
    }

    /**
     * Row model for the funding-source section: a real source, or the single add-a-source row
     * appended after them.
     */
    sealed class FundingSourceSectionItem {
        class FundingSourceItem(val topUpFundingSource: TopUpFundingSource) :
            FundingSourceSectionItem()

        object AddFundingSource : FundingSourceSectionItem()
    }

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var enrollmentApi: EnrollmentApi

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    /**
     * Set in onCreateView; code that touches it, including the load coroutines started from
     * onCreate, relies on the view having been created.
     */
    internal lateinit var binding: FragmentZenrilorWalletCardsSetupTopUpScreenLayoutBinding

    /**
     * Only one loading overlay is tracked; each user of this field removes the current one before
     * replacing or clearing it.
     */
    internal var loadingView: LoadingView? = null

    private lateinit var adapter: SectionedRecyclerViewAdapter

    /**
     * Both sections are created together on the first non-null options post and reused on later
     * posts so the adapter keeps the same section objects.
     */
    private var fundingSourceSection: FundingSourceSection? = null

    private var topUpSettingsHeaderSection: TopUpSettingsHeaderSection? = null

    internal val navigation by navigationHandle<ZenrilorWalletCardSetupTopUpNavigationKey> {
        // closing the screen goes through the disable top-ups confirmation
        onCloseRequested { secondaryButtonPressedAction() }
    }

    /**
     * Built through a factory so the injected DataManager reaches the view model; this requires
     * injection in onCreate to run before first access.
     */
    internal val viewModel by enroViewModels<TopUpSettingsViewModel>(factoryProducer = {
        createWithFactory { TopUpSettingsViewModel(it, dataManager) }
    })

    /**
     * Shared connection flow: the screen starts it from the buttons and observes its
     * connected-account id, errors and loading state.
     */
    internal val accountConnectionViewModel by enroViewModels<AccountConnectionViewModel>(factoryProducer = {
        createWithFactory {
            AccountConnectionViewModel(
                it,
                dataManager,
                featureAvailability,
                eventTracking,
                modernCoreApi
            )
        }
    })

    /**
     * Result callback for the split setup screen. Whatever string comes back, once resumed the
     * screen replaces itself with physical-card setup when both flags are on, otherwise with card
     * details.
     */
    private val updateImportedTransactionSourceSplitRelationship =
        registerForNavigationResult<String> {
            lifecycleScope.launchWhenResumed {
                if (showPhysicalCardOnExit) {
                    navigation.replace(
                        ZenrilorWalletCardSetupPhysicalCardNavigationKey(SetupPhysicalCardFromScreen.ONBOARDING_TOP_UP)
                    )
                } else {
                    navigation.replace(
                        ZenrilorWalletCardDetailsNavigationKey(
                            dataManager.walletCardAccount!!.walletCardAccountId,
                            true
                        )
                    )
                }
            }
        }

    /**
     * Uses the infix and, so both flags are always evaluated; the result is true only when both
     * are enabled.
     */
    internal val showPhysicalCardOnExit: Boolean
        get() {
            return featureAvailability.isSimpleFeatureEnabled("wallet_cards_physical") and
                    featureAvailability.isSimpleFeatureEnabled("wallet_cards_physical_marketing_post_card_onboarding")
        }

    /**
     * Route after top-up setup. Friends or groups take precedence and open split setup for a
     * result; without them the screen is replaced directly. It dereferences the cached wallet card
     * account with !!, so that account must be present.
     */
    private fun launchNextFlow() {
        if (dataManager.hasFriendsOrGroups()) {
            updateImportedTransactionSourceSplitRelationship.open(
                ZenrilorWalletCardSetupSplitWithNavigationKey(dataManager.walletCardAccount!!.primaryVirtualWalletCardId)
            )
        } else if (showPhysicalCardOnExit) {
            navigation.replace(
                ZenrilorWalletCardSetupPhysicalCardNavigationKey(SetupPhysicalCardFromScreen.ONBOARDING_TOP_UP)
            )
        } else {
            navigation.replace(
                ZenrilorWalletCardDetailsNavigationKey(
                    dataManager.walletCardAccount!!.walletCardAccountId,
                    true
                )
            )
        }
    }

    /**
     * Called from onCreate and again after a new account is connected. Failures set the error text
     * and post null so the observer swaps the list for the error message.
     */
    private fun loadTopUpFundingSources() {
        val walletCardAccountId = dataManager.getWalletCardAccount()?.walletCardAccountId
        if (walletCardAccountId.isNullOrBlank()) {
            // no wallet card account to load funding sources for, leave the screen
            lifecycleScope.launchWhenResumed { navigation.close() }
            return
        }

        lifecycleScope.launch {
            // The rest of this coroutine runs on the lifecycle scope, so results are applied to
            // the view and view model.
            val response = modernCoreApi.getZenrilorWalletCardAccountEdit(walletCardAccountId)
            if (response is ApiResponse.Failure) {
                binding.errorText.text = response.error.detail ?: getString(R.string.general_unknown_error)
                viewModel.topUpSourceOptions.postValue(null)
            } else if (response is ApiResponse.Precondition) {
                binding.errorText.text = getString(R.string.general_unknown_error)
                viewModel.topUpSourceOptions.postValue(null)
            } else if (response is ApiResponse.Success) {
                // The payload is read from the data key and safely cast; a body whose data is not
                // the expected type is treated as an unknown error.
                if (response.responseData["data"] != null) {
                    val responseData = response.responseData["data"] as? WalletCardAccountEdit

                    if (responseData != null) {
                        // The server copy of the account replaces the cached one before the
                        // options are posted, so later comparisons against the stored top-up id
                        // use fresh data.
                        dataManager.saveWalletCardAccount(responseData.walletCardAccount)
                        viewModel.updateTopUpOptions(responseData.fundingSources)
                    } else {
                        binding.errorText.text = getString(R.string.general_unknown_error)
                        viewModel.topUpSourceOptions.postValue(null)
                    }
                }
            }
        }
    }

    // region Event tracking
    internal fun logEvent(eventName: String, attributes: (TrackingEvent.() -> Unit)? = null) {
        // Base attributes are set first and the caller's attributes block runs last, so callers
        // can add to or overwrite them.
        eventTracking.logEvent(TrackingEvent(eventName)) {
            setFromScreen("top_up_onboarding")

            // funding source related attributes
            val fundingSource =
                dataManager.getWalletCardById(dataManager.walletCardAccount?.primaryVirtualWalletCardId)
            fundingSource?.let {
                setFundingSourceId(it.walletCardId)
                setFundingSourceStatus(it.status)
            }

            // top-up method related attributes
            viewModel.topUpFundingSource?.let {
                setMethod(it.fundingSourceId)
                setMessageStatus(it.getGenericFundingSourceData(requireContext())?.status?.let { status ->
                    FundingSource.Status.getStatusDescription(status.status)
                })
                setState(it.state)
            }

            if (attributes != null) {
                this.attributes()
            }
        }
    }
    // endregion

    internal fun secondaryButtonPressedAction() {
        // Shared decline path for the secondary button, the toolbar home item and close requests.
        MaterialDialog(requireContext()).show {
            title(R.string.disable_top_ups_alert_title)
            message(R.string.disable_top_ups_onboarding_alert_text)
            positiveButton(
                res = R.string.confirm_button,
                click = {
                    logEvent("Cards: disable top-ups confirm tapped")
                    if (dataManager.getWalletCardAccount()?.topUpFundingSourceId != null) {
                        updateTopUpFundingSourceForWalletCardAccount(null)
                    } else {
                        launchNextFlow()
                    }
                })
            // Cancel only logs; the user stays on this screen.
            negativeButton(
                res = R.string.cancel_button,
                click = {
                    logEvent("Cards: disable top-ups cancel tapped")
                })
        }
    }

    /**
     * An empty source list yields no rows at all, so the add row appears only alongside at least
     * one source. Two sources, for example, give three rows: both sources, then the add row.
     */
    private fun setupFundingSourceSectionItems(sources: ArrayList<TopUpFundingSource>): ArrayList<FundingSourceSectionItem> {
        val fundingSourceSectionItems = ArrayList<FundingSourceSectionItem>()
        if (sources.isNotEmpty()) {
            sources.forEach {
                fundingSourceSectionItems.add(FundingSourceSectionItem.FundingSourceItem(it))
            }
            fundingSourceSectionItems.add(FundingSourceSectionItem.AddFundingSource)
        }
        return fundingSourceSectionItems
    }

    /**
     * Sends the new top-up source id, or null to clear it, and continues to launchNextFlow only
     * after the server confirms. It does nothing if the cached account has no id.
     */
    private fun updateTopUpFundingSourceForWalletCardAccount(topUpFundingSourceId: String?) {
        val walletCardAccountId = dataManager.getWalletCardAccount()?.walletCardAccountId
        if (walletCardAccountId.isNullOrBlank()) {
            return
        }

        lifecycleScope.launch {
            // The overlay is added with a delay and removed right after the call returns,
            // whichever way it ended.
            loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                viewLifecycleOwner,
                binding.cardsSetupTopUpSettingsLayout,
                getString(R.string.loading)
            )

            val response = modernCoreApi.updateWalletCardAccountTopUpFSId(
                walletCardAccountId,
                topUpFundingSourceId
            )
            loadingView?.removeFromScreen()
            loadingView = null

            if (response is ApiResponse.Failure) {
                // Failures and preconditions open an error screen and leave the user here so they
                // can retry.
                navigation.forward(response.error.asErrorNavigationKey)
            } else if (response is ApiResponse.Precondition) {
                navigation.forward(ShowErrorNavigationKey())
            } else if (response is ApiResponse.Success) {
                // A success with missing data opens the error screen. A success whose data has the
                // wrong type does nothing.
                if (response.responseData["data"] != null) {
                    val responseData = response.responseData["data"] as? WalletCardAccountEdit
                    if (responseData != null) {
                        dataManager.saveWalletCardAccount(responseData.walletCardAccount)
                        launchNextFlow()
                    }
                } else {
                    navigation.forward(ShowErrorNavigationKey())
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must precede loadTopUpFundingSources, which uses dataManager and
        // modernCoreApi.
        Injector.get().inject(this)
        loadTopUpFundingSources()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentZenrilorWalletCardsSetupTopUpScreenLayoutBinding.inflate(
            inflater,
            container,
            false
        )

        return binding.root
    }

    /**
     * No items are inflated; the provider exists only to receive the toolbar home selection below.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {

    }

    /**
     * The home item goes through the same decline confirmation as closing, instead of leaving
     * directly.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            android.R.id.home -> {
                secondaryButtonPressedAction()
                true
            }
            else -> {
                false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registers this fragment as the menu provider for the toolbar, which is what routes home
        // presses to onMenuItemSelected.
        setupFragmentWithMenuProvider(null, false, null, null, R.id.toolbar, menuProvider = this)

        // Sections are attached later, when the first non-null options arrive.
        adapter = SectionedRecyclerViewAdapter(false, false)
        binding.fundingSourceOptions.layoutManager = LinearLayoutManager(requireContext())
        binding.fundingSourceOptions.adapter = adapter

        accountConnectionViewModel.connectedAccountUUID.observe(viewLifecycleOwner) {
            if (!it.isNullOrBlank()) {
                // Resetting the id to null keeps the same value from being handled again when the
                // observer re-attaches after a view recreation.
                accountConnectionViewModel.updateConnectedAccountId(null)

                // Only connections started for wallet cards refresh this list; the new id is kept
                // so its row can alert if it cannot be selected.
                if (accountConnectionViewModel.currentProduct == BankingProduct.WALLET_CARDS) {
                    viewModel.addedFundingSourceId = it
                    loadTopUpFundingSources()
                }
            }
        }
        accountConnectionViewModel.errorData.observe(viewLifecycleOwner) {
            // The handled flag makes each error open the error screen once, even if the live data
            // redelivers it.
            if (it == null || (it.handled)) return@observe
            lifecycleScope.launchWhenResumed {
                it.handled = true
                navigation.forward(ShowErrorNavigationKey())
            }
        }
        accountConnectionViewModel.loadingAction.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            lifecycleScope.launchWhenResumed {
                loadingView?.removeFromScreen()
                // The pair holds a show flag and an optional string resource for the loading
                // message; false just removes the overlay.
                loadingView = if (it.first) {
                    LoadingView.addLoadingViewToScreenWithDelay(
                        viewLifecycleOwner,
                        binding.cardsSetupTopUpSettingsLayout,
                        it.second?.let { res -> getString(res) }
                    )
                } else {
                    null
                }
            }
        }

        // Buttons stay hidden until the first non-null options post makes them visible.
        binding.buttonsLayout.visibility = View.GONE
        binding.primaryActionButton.setOnClickListener {
            // Eligibility decides the button's meaning. Eligible means confirming the selection;
            // otherwise it starts an account connection.
            if (viewModel.hasEligibleFundingSources) {
                logEvent("Cards: continue tapped") {
                    val existingTopUpFSId = dataManager.getWalletCardAccount()?.topUpFundingSourceId
                    setOldFundingSourceId(existingTopUpFSId)
                    // isChanged is logged as a string. For example, a stored id a with selection b
                    // logs true and then triggers the server update below.
                    if (existingTopUpFSId == viewModel.selectedTopUpFundingSourceId) {
                        setIsChanged("false")
                    } else {
                        setIsChanged("true")
                    }
                }

                // An unchanged selection skips the network call and goes straight to the next
                // step.
                if (dataManager.getWalletCardAccount()?.topUpFundingSourceId != viewModel.selectedTopUpFundingSourceId) {
                    updateTopUpFundingSourceForWalletCardAccount(
                        viewModel.selectedTopUpFundingSourceId
                    )
                } else {
                    launchNextFlow()
                }
            } else {
                logEvent("Cards: connect a top-up source tapped") {
                    setOldFundingSourceId(dataManager.getWalletCardAccount()?.topUpFundingSourceId)
                }
                accountConnectionViewModel.initiateAccountConnectionFlow()
            }
        }
        binding.secondaryActionButton.setOnClickListener {
            logEvent("Cards: do not top up tapped") {
                setOldFundingSourceId(dataManager.getWalletCardAccount()?.topUpFundingSourceId)
            }
            secondaryButtonPressedAction()
        }

        viewModel.topUpSourceOptions.observe(viewLifecycleOwner) { topUpSourceOptions ->
            if (topUpSourceOptions != null) {
                // The label is chosen from the eligibility flag, which updateTopUpOptions set
                // before posting.
                binding.primaryActionButton.text = if (viewModel.hasEligibleFundingSources) {
                    getString(R.string.continue_button_text)
                } else {
                    getString(R.string.connect_top_up_source)
                }

                if (fundingSourceSection == null) {
                    val sections: ArrayList<SectionedRecyclerViewAdapter.Section> = ArrayList()

                    topUpSettingsHeaderSection = TopUpSettingsHeaderSection()
                    sections.add(topUpSettingsHeaderSection as TopUpSettingsHeaderSection)

                    fundingSourceSection =
                        FundingSourceSection(setupFundingSourceSectionItems(topUpSourceOptions))
                    sections.add(fundingSourceSection as FundingSourceSection)

                    adapter.sections = sections
                } else {
                    fundingSourceSection?.updateItems(setupFundingSourceSectionItems(topUpSourceOptions))
                    // The header's title depends on eligibility, so it is refreshed along with the
                    // rows.
                    topUpSettingsHeaderSection?.sectionListener?.notifyDatasetChanged()

                    // if the adapter has no sections, set them both again
                    if(adapter.sections.isEmpty()) {
                        adapter.sections = arrayListOf(
                            topUpSettingsHeaderSection as TopUpSettingsHeaderSection,
                            fundingSourceSection as FundingSourceSection
                        )
                    }
                }
                binding.fundingSourceOptions.visibility = View.VISIBLE
                binding.buttonsLayout.visibility = View.VISIBLE
                binding.errorText.visibility = View.GONE
            } else {
                binding.fundingSourceOptions.visibility = View.GONE
                binding.buttonsLayout.visibility = View.GONE
                binding.errorText.visibility = View.VISIBLE
            }
        }
    }

    // region Inner classes: TopUpSettingsHeaderSection
    inner class TopUpSettingsHeaderSection() : SectionedRecyclerViewAdapter.Section() {
        /**
         * The header is always a single row.
         */
        private val itemCount = 1

        override fun getItemCount(): Int {
            return itemCount
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Short
        ): RecyclerView.ViewHolder {
            val itemViewBinding =
                ZenrilorWalletCardsSetupTopUpHeaderSectionLayoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            return TopUpSettingsHeaderViewHolder(itemViewBinding)
        }

        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            if (viewHolder is TopUpSettingsHeaderViewHolder) {
                viewHolder.setupView()
            }
        }

        inner class TopUpSettingsHeaderViewHolder(viewBinding: ZenrilorWalletCardsSetupTopUpHeaderSectionLayoutBinding) :
            RecyclerView.ViewHolder(viewBinding.headerLayout) {
            val itemViewBinding = viewBinding
            val context: Context = itemViewBinding.root.context
            fun setupView() {
                // Same eligibility rule as the primary button label, so the title and the button
                // match.
                itemViewBinding.title.text = if (viewModel.hasEligibleFundingSources) {
                    getString(R.string.select_top_up_source)
                } else {
                    getString(R.string.connect_top_up_source)
                }

                val utils = StyleUtils(context)
                // Builds the body text with the explainer label styled green and bold inside the
                // longer string.
                itemViewBinding.content.text = utils.builder(
                    R.string.setup_automatic_top_ups_text,
                    utils.Builder(R.string.automatic_top_ups_explainer_label)
                        .colorAttr(R.attr.textColorGreen)
                        .bold()
                ).commit()

                // The whole body text is tappable and opens the top-up FAQ in a web view.
                itemViewBinding.content.setOnClickListener {
                    logEvent("Cards: what are top-ups tapped") {
                        setOldFundingSourceId(dataManager.getWalletCardAccount()?.topUpFundingSourceId)
                    }
                    navigation.forward(
                        WebViewNavigationKey(
                            WebViewSource.Url("https://www.cards-app.example/cards/top-up-faq")
                        )
                    )
                }
            }
        }

    }
    // endregion

    // region Inner classes: FundingSourceSection
    inner class FundingSourceSection(private var sectionItems: ArrayList<FundingSourceSectionItem>) :
        SectionedRecyclerViewAdapter.Section() {

        fun updateItems(items: ArrayList<FundingSourceSectionItem>) {
            sectionItems = items
            sectionListener?.notifyDatasetChanged()
        }

        override fun getItemCount(): Int {
            return sectionItems.size
        }

        override fun getItemViewType(position: Int): Short {
            return when (sectionItems[position]) {
                is FundingSourceSectionItem.AddFundingSource -> VIEW_TYPE_ADD_FUNDING_SOURCE
                is FundingSourceSectionItem.FundingSourceItem -> VIEW_TYPE_FUNDING_SOURCE
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Short
        ): RecyclerView.ViewHolder? {
            // Unknown view types return null; only the two constants below are produced by
            // getItemViewType.
            var viewHolder: RecyclerView.ViewHolder? = null
            if (viewType == VIEW_TYPE_FUNDING_SOURCE) {
                val itemViewBinding =
                    ZenrilorFundingSourceSettingsItemLayoutBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                viewHolder = FundingSourceViewHolder(itemViewBinding)
            } else if (viewType == VIEW_TYPE_ADD_FUNDING_SOURCE) {
                val itemViewBinding =
                    ZenrilorP2pAddFundingSourceItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                viewHolder = AddFundingSourceViewHolder(itemViewBinding)
            }
            return viewHolder
        }

        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            // The casts rely on getItemViewType mapping each item kind to the holder created for
            // it.
            when (val sectionItem = sectionItems[position]) {
                is FundingSourceSectionItem.FundingSourceItem -> {
                    (viewHolder as FundingSourceViewHolder).setFundingSource(
                        sectionItem.topUpFundingSource
                    )
                }
                is FundingSourceSectionItem.AddFundingSource -> {
                    (viewHolder as AddFundingSourceViewHolder).setupView()
                }
            }
        }
    }
    // endregion

    // region Inner classes: FundingSourceViewHolder
    inner class FundingSourceViewHolder(viewBinding: ZenrilorFundingSourceSettingsItemLayoutBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {
        internal val itemViewBinding = viewBinding
        val context: Context = itemViewBinding.root.context

        private fun showIneligibleFSAlert(topUpFundingSource: TopUpFundingSource) {
            // Sources without an alert show no dialog.
            if (topUpFundingSource.alert == null) return

            MaterialDialog(context).show {
                title(text = topUpFundingSource.alert?.title)
                message(text = topUpFundingSource.alert?.body)
                positiveButton(res = R.string.ok,
                    click = {
                        logEvent("Cards: ok button tapped on alert", {
                            setSourceScreen("Account")
                            setFundingSourceId(topUpFundingSource.fundingSourceId)
                            setFundingSourceAlert(topUpFundingSource.alert?.warningMessage)
                        } )
                    }
                )
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setFundingSource(topUpFundingSource: TopUpFundingSource) {
            // A row is shown as selected only when a selection exists, it matches this row and the
            // row is enabled. A selected id that points to a disabled source therefore shows no
            // check.
            val isSelected = viewModel.selectedTopUpFundingSourceId != null &&
                    topUpFundingSource.fundingSourceId == viewModel.selectedTopUpFundingSourceId &&
                    topUpFundingSource.enabled

            // If no generic data can be built for the source, the row keeps its previous content;
            // only the click handler and the added-source check below still run.
            topUpFundingSource.getGenericFundingSourceData(context)?.let { fundingSourceData ->
                itemViewBinding.fundingSourceDetailsText.text = if (fundingSourceData.enabled) {
                    itemViewBinding.fundingSourceItemLayout.shouldMarkViewAsDisabled(false)
                    fundingSourceData.getLastFourText(context)
                } else {
                    // Disabled rows are dimmed and show issue text instead of the last four
                    // digits.
                    itemViewBinding.fundingSourceItemLayout.shouldMarkViewAsDisabled(true, 0.8f)
                    fundingSourceData.getIssueText(context)
                }

                val utils = StyleUtils(context)
                val builder = utils.Builder(fundingSourceData.name)

                itemViewBinding.fundingSourceIssueImage.visibility =
                    if (isSelected) {
                        val icon =
                            IconicsDrawable(context, GoogleMaterial.Icon.gmd_check).apply {
                                colorRes = R.color.primaryGreen
                            }

                        itemViewBinding.fundingSourceIssueImage.setImageDrawable(icon)
                        // A selected row gets a green check and a bold name; other rows hide the
                        // check image.
                        builder.bold()
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                itemViewBinding.fundingSourceImage.setPlaceholderImageVector(fundingSourceData.iconImageResource)
                itemViewBinding.fundingSourceName.text = builder.commit()
            }

            itemViewBinding.fundingSourceItemLayout.setOnClickListener {
                // Rows with an alert only log and show the alert; they never change the selection.
                if (topUpFundingSource.alert != null) {
                    logEvent(
                        eventName = "Cards: funding source tapped",
                        attributes = {
                            payload.setString("status", "cta")
                            val alertMesage = topUpFundingSource.alert?.title + " " +
                                    topUpFundingSource.alert?.body
                            setMessage(alertMesage)
                            setMessageStatus("cta")
                            setFundingSourceId(topUpFundingSource.fundingSourceId)
                        }
                    )
                    showIneligibleFSAlert(topUpFundingSource)
                } else {
                    logEvent("Cards: funding source tapped") {
                        setFundingSourceId(topUpFundingSource.fundingSourceId)
                    }

                    // Update the selected funding-source-id in the viewModel and notify the section if it differs from the already selected one
                    if (topUpFundingSource.fundingSourceId != viewModel.selectedTopUpFundingSourceId) {
                        viewModel.selectedTopUpFundingSourceId =
                            topUpFundingSource.fundingSourceId
                        // Every row is rebound so the previously selected row loses its check.
                        fundingSourceSection?.sectionListener?.notifyDatasetChanged()
                    }
                }
            }


            // If it's the recently added funding source then
            //   1. If it can't be selected, show the alert
            //   2. Reset viewModel.addedFundingSourceId to null
            if (viewModel.addedFundingSourceId != null &&
                topUpFundingSource.fundingSourceId == viewModel.addedFundingSourceId
            ) {
                // Rebinding resets the id, so the alert appears at most once per connection even
                // though rows are rebound on every notify.
                if (!isSelected) {
                    showIneligibleFSAlert(topUpFundingSource)
                }
                viewModel.addedFundingSourceId = null
            }
        }
    }
    // endregion

    // region AddFundingSourceViewHolder Inner class
    inner class AddFundingSourceViewHolder(viewBinding: ZenrilorP2pAddFundingSourceItemBinding) :
        RecyclerView.ViewHolder(viewBinding.addFundingSourceItemLayout) {
        val itemViewBinding = viewBinding
        val context: Context = itemViewBinding.root.context
        fun setupView() {
            // The add row uses a green add-circle icon.
            itemViewBinding.addFundingSource.icon =
                IconicsDrawable(context).apply {
                    icon = GoogleMaterial.Icon.gmd_add_circle
                    sizeRes = R.dimen.icon_size_24

                    colorRes = R.color.primaryGreen
                }


            itemViewBinding.addFundingSource.setOnClickListener {
                logEvent("Cards: add a funding source tapped") {
                    setOldFundingSourceId(dataManager.getWalletCardAccount()?.topUpFundingSourceId)
                }
                // Same connection flow as the primary button when nothing is eligible; a
                // successful connection reloads the options.
                accountConnectionViewModel.initiateAccountConnectionFlow()
            }
        }
    }
    // endregion

    companion object {
        /**
         * Short because the section API takes view types as Short; getItemViewType and
         * onCreateViewHolder must agree on these values.
         */
        private const val VIEW_TYPE_FUNDING_SOURCE = 0.toShort()
        private const val VIEW_TYPE_ADD_FUNDING_SOURCE = 1.toShort()
    }
}
