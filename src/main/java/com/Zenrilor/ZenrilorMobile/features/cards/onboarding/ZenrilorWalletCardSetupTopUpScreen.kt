/*
 * Shows the top-up step of card onboarding, where the user picks which linked bank account backs
 * automatic top-ups or connects a new one. When the view is created, the screen fetches the card
 * account's editable funding sources. It hands them to TopUpSettingsViewModel, whose LiveData
 * drives a sectioned list made of a header row, one row per source and an "add" row. Taps change
 * the selected id kept in the view model. Continue saves that id to the server only if it differs
 * from the account's current one, then asks the enclosing onboarding view model to move forward.
 * Skipping or closing the screen first shows a balance-based warning alert, and the alert's result
 * decides whether onboarding continues, the account-connection flow starts, or nothing happens.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.onboarding

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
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
import com.Zenrilor.ZenrilorMobile.features.shared.AlertData
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.CustomAlertAction
import com.Zenrilor.ZenrilorMobile.features.shared.CustomAlertNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupTopUpNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.ImageModel
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.compoundViewLifecycleOwner
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyStringOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.setImageModelLocalResource
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.utils.getLiteralColorValueAsHex
import com.Zenrilor.ZenrilorMobile.utils.isBetween
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.setPlaceholderImageVector
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.navigationHandle
import dev.enro.core.present
import dev.enro.core.push
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

@NavigationDestination(ZenrilorWalletCardSetupTopUpNavigationKey::class)
class ZenrilorWalletCardSetupTopUpScreen : BaseNavigationFragment(), MenuProvider {

    /**
     * Close requests, such as system back, do not close the screen here. They are routed to the
     * same balance warning as the "do not top up" button, so the user can only leave forward
     * through the alert's result.
     */
    private val navigation by navigationHandle<ZenrilorWalletCardSetupTopUpNavigationKey> {
        onCloseRequested { secondaryButtonPressedAction() }
    }

    /**
     * Set in onCreateView. Every view callback below assumes that has already happened.
     */
    internal lateinit var binding: FragmentZenrilorWalletCardsSetupTopUpScreenLayoutBinding

    /**
     * Scoped through Enro's view-model support. The factory reads the injected fields, so this
     * must not be touched before onCreate has run the injection.
     */
    internal val viewModel: TopUpSettingsViewModel by enroViewModels { createWithFactory { handle -> TopUpSettingsViewModel(handle, dataManager, featureAvailability, fundingSourceRepository) } }

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var accountConnectionViewModelFactory: AccountConnectionViewModel.Factory

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    @Inject
    lateinit var fundingSourceRepository: FundingSourceRepository

    @Inject
    lateinit var enrollmentApi: EnrollmentApi

    /**
     * Started with the wallet-cards product tag. The connectedAccountUUID observer later checks
     * currentProduct against that same value before treating a new connection as a top-up source.
     */
    internal val accountConnectionViewModel: AccountConnectionViewModel by enroViewModels {
        createWithFactory { handle ->
            accountConnectionViewModelFactory.create(handle, navigation, BankingProduct.WALLET_CARDS, compoundViewLifecycleOwner, "zenrilor_card_onboarding")
        }
    }

    /**
     * Receives the result of the alert shown by secondaryButtonPressedAction. It runs only once
     * the view is resumed, so navigation triggered by the result happens on a visible screen.
     */
    private val alertResult by registerForNavigationResult<Pair<CustomAlertAction, Parcelable>> { alertResult ->
        viewLifecycleOwner.launchWhenResumed {
            val (action, context) = alertResult
            // Results whose context is not a top-up warning context are ignored. This means only
            // alerts built by getAlertData are acted on here.
            if (context !is TopUpSettingsViewModel.TopUpWarningAlertContext) {
                return@launchWhenResumed
            }
            // Each action maps to the matching event name in the context. A null name, such as a
            // dismiss name in the red and yellow alerts, means nothing is logged.
            val analyticsEventName = when (action) {
                CustomAlertAction.PRIMARY_ACTION -> {
                    context.primaryButtonEventName
                }

                CustomAlertAction.SECONDARY_ACTION -> {
                    context.secondaryButtonEventName
                }

                CustomAlertAction.DISMISS_ACTION -> {
                    context.bottomSheetDismissEventName
                }
            }
            analyticsEventName?.let { logEvent(it) }
            when (action) {
                CustomAlertAction.SECONDARY_ACTION -> {
                    // "Proceed without top-ups" skips saving a source and goes straight to the
                    // next onboarding step.
                    launchNextFlow()
                }

                CustomAlertAction.PRIMARY_ACTION -> {
                    // With eligible FS's the user picks one from the list, otherwise open the connect an account flow
                    if (!viewModel.hasEligibleFundingSources) {
                        // This also applies to the bottom-sheet "OK" variant. Tapping OK with no
                        // enabled sources opens account connection, while with enabled sources it
                        // just returns to the list.
                        accountConnectionViewModel.initiateAccountConnectionFlow()
                    }
                }

                CustomAlertAction.DISMISS_ACTION -> {
                } // Bottom sheet dismissed, do nothing
            }
        }
    }

    /**
     * Recreated in every onViewCreated. The section objects below live on the fragment and can
     * outlive it.
     */
    private lateinit var adapter: SectionedRecyclerViewAdapter

    /**
     * Holds at most one overlay at a time. Both the loading observer and the update call remove
     * the previous overlay before replacing or clearing this field.
     */
    internal var loadingView: LoadingView? = null

    /**
     * Evaluated on each access. It walks up the parent-fragment chain to the nearest onboarding
     * fragment and uses that fragment's view model. If none is found, it falls back to the
     * activity-scoped instance from ViewModelProvider.
     */
    private val onboardingViewModel: ZenrilorWalletCardOnboardingFragment.ZenrilorWalletCardOnboardingViewModel
        get() {
            return generateSequence(parentFragment, Fragment::getParentFragment).filterIsInstance<ZenrilorWalletCardOnboardingFragment>().firstOrNull()?.viewModel
                ?: ViewModelProvider(requireActivity()).get(ZenrilorWalletCardOnboardingFragment.ZenrilorWalletCardOnboardingViewModel::class.java)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens here, before onViewCreated reads dataManager and before the lazy view
        // models run their factories.
        Injector.get().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentZenrilorWalletCardsSetupTopUpScreenLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFragmentWithMenuProvider(toolbarId = R.id.toolbar, menuProvider = this, navigationAction = null)

        // Remember that the top-up screen has been viewed
        Injector.get().prefs().edit().hasViewedTopUpScreen().put(true).apply()

        adapter = SectionedRecyclerViewAdapter()

        binding.fundingSourceOptions.layoutManager = LinearLayoutManager(requireContext())
        binding.fundingSourceOptions.adapter = adapter

        // Fires when account connection completes. The id is cleared right after it is read, so a
        // re-delivered value is not handled twice.
        accountConnectionViewModel.connectedAccountUUID.observe(viewLifecycleOwner) { connectedAccountUUID ->
            if (!connectedAccountUUID.isNullOrBlank()) {
                accountConnectionViewModel.updateConnectedAccountId(null)
                if (accountConnectionViewModel.currentProduct == BankingProduct.WALLET_CARDS) {
                    // Remembered so that, when the refreshed list binds the new account's row,
                    // setFundingSource can show that account's alert if it did not become the
                    // selection.
                    viewModel.addedFundingSourceId = connectedAccountUUID
                    loadTopUpFundingSources()
                }
            }
        }

        // Presents a generic error for every unhandled error value. Values marked handled are
        // skipped.
        accountConnectionViewModel.errorData.observe(viewLifecycleOwner) { errorData ->
            if (errorData != null && !errorData.handled) {
                viewLifecycleOwner.launchWhenResumed {
                    navigation.present(ShowErrorNavigationKey())
                }
            }
        }

        // The first element turns the overlay on; the second is an optional message, and a missing
        // message falls back to the loading string. Any existing overlay is always removed first,
        // so a false value just hides it.
        accountConnectionViewModel.loadingAction.observe(viewLifecycleOwner) { loadingAction ->
            if (loadingAction != null) {
                viewLifecycleOwner.launchWhenResumed {
                    loadingView?.removeFromScreen()
                    loadingView = null
                    if (loadingAction.first == true) {
                        loadingView = LoadingView.addLoadingViewToScreenWithDelay(viewLifecycleOwner, binding.cardsSetupTopUpSettingsLayout, loadingAction.second as? String ?: getString(R.string.loading))
                    }
                }
            }
        }
        // Hidden until the options observer has a non-null list.
        binding.buttonsLayout.isGone = true

        // Takes one of two paths: with at least one enabled source it saves or keeps the
        // selection; with none it starts account connection instead.
        binding.primaryActionButton.setOnClickListenerWithThrottle {
            if (viewModel.hasEligibleFundingSources) {
                logEvent("Cards: continue tapped")
                // Update the linked FS Id
                if (dataManager.walletCardAccount?.topUpFundingSourceId != viewModel.selectedTopUpFundingSourceId) {
                    updateTopUpFundingSourceForWalletCardAccount(viewModel.selectedTopUpFundingSourceId)
                } else {
                    // user is not changing the default top-up FS. Just navigate them next
                    launchNextFlow()
                }
            } else {
                logEvent(viewModel.primaryButtonConnectAccountEventName)
                accountConnectionViewModel.initiateAccountConnectionFlow()
            }
        }

        binding.secondaryActionButton.setOnClickListenerWithThrottle {
            logEvent("Cards: do not top up tapped")
            secondaryButtonPressedAction()
        }

        // The LiveData starts as an empty list rather than null, so the first dispatch already
        // builds the header and shows the list and buttons before the fetch returns. A null value
        // is posted only by loadTopUpFundingSources on failure and switches to the error text.
        viewModel.topUpSourceOptions.observe(viewLifecycleOwner) { topUpFS ->
            if (topUpFS != null) {
                // Read from the view model after updateTopUpOptions has set
                // hasEligibleFundingSources, so the label matches the list being shown.
                binding.primaryActionButton.text = getString(viewModel.primaryButtonText)

                // The sections are built once per fragment instance. Later lists only swap the
                // items and refresh the header, which re-reads the header text and icon from the
                // view model.
                if (fundingSourceSection == null) {
                    val sections = arrayListOf<SectionedRecyclerViewAdapter.Section>()
                    val headerSection = TopUpSettingsHeaderSection()
                    topUpSettingsHeaderSection = headerSection
                    sections.add(headerSection)

                    val fundingSources = setupFundingSourceSectionItems(topUpFS)
                    val fundingSourceSection = FundingSourceSection(fundingSources)
                    // A qualified assignment is needed because the local val of the same name
                    // shadows the fragment field.
                    this.fundingSourceSection = fundingSourceSection
                    sections.add(fundingSourceSection)
                    adapter.sections = sections
                } else {
                    fundingSourceSection?.updateItems(setupFundingSourceSectionItems(topUpFS))
                    topUpSettingsHeaderSection?.sectionListener?.notifyDatasetChanged()
                    // After the view is recreated the adapter is new and empty, while the old
                    // section objects remain. They are reattached here instead of being rebuilt.
                    if (adapter.sections.isEmpty()) {
                        adapter.sections = arrayListOf<SectionedRecyclerViewAdapter.Section>(topUpSettingsHeaderSection!!, fundingSourceSection!!)
                    }
                }
                binding.fundingSourceOptions.isVisible = true
                binding.buttonsLayout.isVisible = true
                binding.errorText.isGone = true
            } else {
                binding.fundingSourceOptions.isGone = true
                binding.buttonsLayout.isGone = true
                binding.errorText.isVisible = true
            }
        }

        loadTopUpFundingSources()
    }

    /**
     * Both fields are kept on the fragment, not the view, so they survive view recreation; see the
     * reattach branch in the options observer.
     */
    private var fundingSourceSection: FundingSourceSection? = null
    private var topUpSettingsHeaderSection: TopUpSettingsHeaderSection? = null

    /**
     * Holds the funding-source rows followed by a trailing "add" row. The rows are replaced
     * wholesale by updateItems, which redraws the whole section.
     */
    inner class FundingSourceSection(private var sectionItems: ArrayList<FundingSourceSectionItem>) :
        SectionedRecyclerViewAdapter.Section() {
        @Suppress("NotifyDataSetChanged")
        fun updateItems(items: ArrayList<FundingSourceSectionItem>) {
            this.sectionItems = items
            sectionListener?.notifyDatasetChanged()
        }

        override fun getItemCount(): Int = sectionItems.size

        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            when (val item = sectionItems[position]) {
                is FundingSourceSectionItem.FundingSourceItem -> (viewHolder as FundingSourceViewHolder).setFundingSource(item.topUpFundingSource)
                is FundingSourceSectionItem.AddFundingSource -> (viewHolder as AddFundingSourceViewHolder).setupView()
            }
        }

        /**
         * Item kinds map to view types through getItemViewType. An unknown type returns null,
         * which only the two constants below can avoid.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder? {
            return when (viewType) {
                VIEW_TYPE_FUNDING_SOURCE -> {
                    val itemBinding = ZenrilorFundingSourceSettingsItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    FundingSourceViewHolder(itemBinding)
                }

                VIEW_TYPE_ADD_FUNDING_SOURCE -> {
                    val itemBinding = ZenrilorP2pAddFundingSourceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    AddFundingSourceViewHolder(itemBinding)
                }

                else -> null
            }
        }

        override fun getItemViewType(position: Int): Short {
            return when (sectionItems[position]) {
                is FundingSourceSectionItem.FundingSourceItem -> VIEW_TYPE_FUNDING_SOURCE
                is FundingSourceSectionItem.AddFundingSource -> VIEW_TYPE_ADD_FUNDING_SOURCE
            }
        }
    }

    /**
     * Binds one source row. It reads the current selection from the view model on every bind, so
     * redrawing the section is enough to move the check mark.
     */
    inner class FundingSourceViewHolder(viewBinding: ZenrilorFundingSourceSettingsItemLayoutBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        private val itemViewBinding = viewBinding

        val context: Context = viewBinding.root.context

        @SuppressLint("NotifyDataSetChanged")
        fun setFundingSource(topUpFundingSource: TopUpFundingSource) {
            // A row counts as selected only when its id matches and it is enabled. A disabled
            // default source therefore shows no check mark even when its id is the selection.
            val isSelectedFS = viewModel.selectedTopUpFundingSourceId != null && topUpFundingSource.fundingSourceId == viewModel.selectedTopUpFundingSourceId && topUpFundingSource.enabled
            // When no generic data can be built for the source, the text, icon and check-mark
            // views are left as they were, but the click handler below is still attached.
            topUpFundingSource.getGenericFundingSourceData(context)?.let { genericFundingSourceData ->
                itemViewBinding.fundingSourceDetailsText.text = if (genericFundingSourceData.enabled) {
                    itemViewBinding.fundingSourceItemLayout.shouldMarkViewAsDisabled(false)
                    genericFundingSourceData.getLastFourText(context)
                } else {
                    // Disabled rows are dimmed and show their issue text instead of the last four
                    // digits.
                    itemViewBinding.fundingSourceItemLayout.shouldMarkViewAsDisabled(true, 0.8f)
                    genericFundingSourceData.getIssueText(context)
                }

                val styleUtils = StyleUtils(context)
                val builder = styleUtils.Builder(genericFundingSourceData.name)
                if (isSelectedFS) {
                    itemViewBinding.fundingSourceIssueImage.setImageDrawable(
                        IconicsDrawable(context, GoogleMaterial.Icon.gmd_check).apply {
                            colorInt = MaterialColors.getColor(itemViewBinding.fundingSourceIssueImage, R.attr.textColorGreen)
                            sizeDp = 24
                            paddingDp = 3
                        }
                    )
                    builder.bold()
                }
                // Visibility is set on every bind because recycled holders may carry the check
                // mark from another row.
                itemViewBinding.fundingSourceIssueImage.isVisible = isSelectedFS

                itemViewBinding.fundingSourceImage.setPlaceholderImageVector(genericFundingSourceData.iconImageResource)

                itemViewBinding.fundingSourceName.text = builder.commit()
            }

            itemViewBinding.fundingSourceItemLayout.setOnClickListenerWithThrottle {
                // A source that carries an alert cannot be selected by tapping. The tap logs the
                // event and shows the alert instead.
                if (topUpFundingSource.alert != null) {
                    // The setup block runs after logEvent's defaults, so these values replace the
                    // selected source's method, status and state with the tapped source's.
                    logEvent("Cards: funding source tapped") {
                        method = topUpFundingSource.fundingSourceId
                        messageStatus = topUpFundingSource.getGenericFundingSourceData(requireContext())?.status?.let { FundingSource.Status.getStatusDescription(it.status) }
                        state = topUpFundingSource.state
                    }
                    showIneligibleFSAlert(topUpFundingSource)
                } else {
                    logEvent("Cards: funding source tapped") {
                        method = topUpFundingSource.fundingSourceId
                        messageStatus = topUpFundingSource.getGenericFundingSourceData(requireContext())?.status?.let { FundingSource.Status.getStatusDescription(it.status) }
                        state = topUpFundingSource.state
                    }
                    // Tapping the row that is already selected does nothing beyond logging.
                    // Otherwise the whole section is redrawn so both the old and new rows update.
                    if (topUpFundingSource.fundingSourceId != viewModel.selectedTopUpFundingSourceId) {
                        viewModel.selectedTopUpFundingSourceId = topUpFundingSource.fundingSourceId
                        fundingSourceSection?.sectionListener?.notifyDatasetChanged()
                    }
                }
            }

            // This is a one-time check for a freshly connected account. If the account did not end
            // up selected, its alert is shown. The id is then cleared so later rebinds do not show
            // the alert again.
            if (viewModel.addedFundingSourceId != null && topUpFundingSource.fundingSourceId == viewModel.addedFundingSourceId) {
                if (!isSelectedFS) {
                    showIneligibleFSAlert(topUpFundingSource)
                }
                viewModel.addedFundingSourceId = null
            }
        }

        /**
         * Does nothing when the source has no alert. The OK button only logs an event; the
         * selection is not changed.
         */
        private fun showIneligibleFSAlert(topUpFundingSource: TopUpFundingSource) {
            topUpFundingSource.alert?.let { alertData ->
                MaterialDialog(context).show {
                    title(text = alertData.title)
                    message(text = alertData.body)
                    positiveButton(R.string.ok) {
                        logEvent("Cards: ineligible FS alert dismissed") {
                            method = topUpFundingSource.fundingSourceId
                            messageStatus = topUpFundingSource.getGenericFundingSourceData(requireContext())?.status?.let { FundingSource.Status.getStatusDescription(it.status) }
                            state = topUpFundingSource.state
                        }
                    }
                }
            }
        }
    }

    /**
     * Always a single row. setupView re-reads the header text, icon and content from the view
     * model each time it binds.
     */
    inner class TopUpSettingsHeaderSection : SectionedRecyclerViewAdapter.Section() {
        override fun getItemCount(): Int = 1

        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            (viewHolder as? TopUpSettingsHeaderViewHolder)?.setupView()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
            val viewBinding = ZenrilorWalletCardsSetupTopUpHeaderSectionLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TopUpSettingsHeaderViewHolder(viewBinding)
        }

        inner class TopUpSettingsHeaderViewHolder(viewBinding: ZenrilorWalletCardsSetupTopUpHeaderSectionLayoutBinding) :
            RecyclerView.ViewHolder(viewBinding.headerLayout) {
            val itemViewBinding = viewBinding

            val context: Context = viewBinding.root.context

            fun setupView() {
                itemViewBinding.title.text = getString(viewModel.headerText)
                itemViewBinding.headerIcon.setImageModelLocalResource(viewModel.headerIcon)
                // The content text depends on the current wallet balance, using the 150 threshold
                // in getHeaderContentText.
                itemViewBinding.content.text = viewModel.getHeaderContentText(context, itemViewBinding.content)
                itemViewBinding.content.setOnClickListenerWithThrottle {
                    logEvent("Cards: what are top-ups tapped")
                    // Tapping the content pushes an in-app web view on top of this screen.
                    navigation.push(WebViewNavigationKey(WebViewSource.Url("https://www.walletapp.example/cards/top-up-faq")))
                }
            }
        }
    }

    /**
     * Holds the selection state in the saved-state handle so it survives process recreation. The
     * options list itself is plain LiveData and is refetched.
     */
    class TopUpSettingsViewModel(handle: SavedStateHandle, val dataManager: DataManager, val featureAvailability: FeatureAvailability, val fundingSourceRepository: FundingSourceRepository) :
        ViewModel() {
        /**
         * The account's current top-up id is passed as the initial value. updateTopUpOptions later
         * replaces it with the default-flagged source from the server.
         */
        var selectedTopUpFundingSourceId by handle.propertyStringOrNull(dataManager.walletCardAccount?.topUpFundingSourceId)

        /**
         * Set when a new account connects and cleared by the first bind of that account's row.
         */
        var addedFundingSourceId by handle.propertyStringOrNull(null)

        var hasEligibleFundingSources by handle.propertyBoolean(false)

        /**
         * A null value is the error state, and an empty list means nothing has loaded yet or there
         * are no sources.
         */
        val topUpSourceOptions = MutableLiveData<ArrayList<TopUpFundingSource>?>(arrayListOf())

        /**
         * The formatted balance uses the wallet source's currency code. It is inserted into the
         * alert and header strings.
         */
        private val availableBalanceText: String
            get() = UIUtilities.currencyDisplayString(availableBalance, fundingSourceRepository.walletFundingSource?.walletFundingSourceData?.currencyCode, true)

        fun getAlertData(context: Context): AlertData {
            StyleUtils(context)
            // The branch depends on the wallet balance. Zero or below gets the red alert. A
            // balance that satisfies isBetween(0, 150) gets the yellow "are you sure" alert. Any
            // other balance gets a dismissable heads-up with a single OK and no way to proceed
            // from the alert itself.
            return when {
                availableBalance.signum() <= 0 -> {
                    AlertData(
                        icon = R.drawable.ic_warning_icon_red,
                        title = TextModel.LocalResource(R.string.are_you_sure),
                        message = TextModel.Html(
                            TextModel.LocalResource(R.string.zero_balance_top_up_alert_text_v2, availableBalanceText)
                        ),
                        primaryButtonText = TextModel.LocalResource(if (hasEligibleFundingSources) R.string.select_an_account else R.string.connect_an_account),
                        secondaryButtonText = TextModel.LocalResource(R.string.proceed_without_topups),
                        secondaryButtonTextColor = R.attr.colorError,
                        alertContext = TopUpWarningAlertContext(
                            primaryButtonEventName = if (hasEligibleFundingSources) "Cards: select an account tapped" else "Cards: connect an account tapped",
                            secondaryButtonEventName = "Cards: proceed without top-ups tapped"
                        )
                    )
                }

                // Only positive balances can reach this branch, because zero and below are caught
                // above.
                availableBalance.isBetween(BigDecimal.ZERO, BigDecimal(150)) -> {
                    AlertData(
                        icon = R.drawable.ic_warning_icon_yellow,
                        title = TextModel.LocalResource(R.string.are_you_sure),
                        message = TextModel.Html(
                            TextModel.LocalResource(R.string.low_balance_top_up_alert_text_v2, availableBalanceText)
                        ),
                        primaryButtonText = TextModel.LocalResource(if (hasEligibleFundingSources) R.string.select_an_account else R.string.connect_an_account),
                        secondaryButtonText = TextModel.LocalResource(R.string.proceed_without_topups),
                        secondaryButtonTextColor = R.attr.colorError,
                        alertContext = TopUpWarningAlertContext(
                            primaryButtonEventName = if (hasEligibleFundingSources) "Cards: select an account tapped" else "Cards: connect an account tapped",
                            secondaryButtonEventName = "Cards: proceed without top-ups tapped"
                        )
                    )
                }

                else -> {
                    // The bottom-sheet variant has no secondary button, so this alert can never
                    // lead to launchNextFlow. Only the dismiss event name is set for it.
                    AlertData(
                        icon = R.drawable.ic_warning_icon_yellow,
                        title = TextModel.LocalResource(R.string.heads_up),
                        message = TextModel.Html(
                            TextModel.LocalResource(R.string.low_balance_top_up_alert_text_v2, availableBalanceText)
                        ),
                        primaryButtonText = TextModel.LocalResource(R.string.ok),
                        asBottomSheet = true,
                        alertContext = TopUpWarningAlertContext(
                            primaryButtonEventName = "Cards: ok tapped",
                            bottomSheetDismissEventName = "Cards: balance warning closed"
                        )
                    )
                }
            }
        }

        /**
         * Falls back to zero when the wallet source or its data is missing, so the red alert and
         * the balance-bearing header text are used in that case.
         */
        val availableBalance: BigDecimal
            get() = fundingSourceRepository.walletFundingSource?.walletFundingSourceData?.availableBalance ?: BigDecimal.ZERO

        val headerIcon: ImageModel.LocalResource
            get() = ImageModel.LocalResource(R.drawable.ic_bank_green)

        /**
         * Both header and primary-button resources switch on hasEligibleFundingSources. They only
         * change on screen once the observer or a rebind reads them again.
         */
        val headerText: Int
            get() = if (hasEligibleFundingSources) R.string.select_backup_bank_account else R.string.connect_backup_bank_account

        val primaryButtonConnectAccountEventName: String
            get() = "Cards: connect bank account tapped"

        val primaryButtonText: Int
            get() = if (hasEligibleFundingSources) R.string.continue_button_text else R.string.connect_bank_account

        fun getHeaderContentText(context: Context, view: View): CharSequence {
            val styleUtils = StyleUtils(context)
            // Example: a balance of 200 uses the v4 text, which has only the highlight color. A
            // balance of 150 or less, including the zero fallback, uses v5 with the formatted
            // balance inserted.
            return if (availableBalance > BigDecimal(150)) {
                val spannedString = context.getString(R.string.setup_automatic_top_ups_text_v4, view.getLiteralColorValueAsHex(R.attr.textColorGreen))
                styleUtils.builder(spannedString, true).commit()
            } else {
                val spannedString = context.getString(R.string.setup_automatic_top_ups_text_v5, availableBalanceText, view.getLiteralColorValueAsHex(R.attr.textColorGreen))
                styleUtils.builder(spannedString, true).commit()
            }
        }

        /**
         * Returns null when nothing is selected or the selected source is disabled. logEvent then
         * omits the selection fields.
         */
        fun getSelectedTopUpFS(): TopUpFundingSource? {
            return topUpSourceOptions.value?.firstOrNull { it.fundingSourceId == selectedTopUpFundingSourceId && it.enabled }
        }

        /**
         * Example: given [A(default, enabled), B(disabled)], this selects A, sets eligibility to
         * true and posts the list. Given [] or a list with no default, the selection becomes null.
         * With no enabled source, hasEligibleFundingSources becomes false.
         */
        fun updateTopUpOptions(options: ArrayList<TopUpFundingSource>) {
            selectedTopUpFundingSourceId = options.firstOrNull { it.default }?.fundingSourceId
            hasEligibleFundingSources = options.isNotEmpty() && options.any { it.enabled }
            // postValue delivers on the main thread later. The two properties above are already
            // updated by the time the observer runs.
            topUpSourceOptions.postValue(options)
        }

        /**
         * Parcelable so it can travel inside the alert's navigation result and be matched by type
         * in alertResult.
         */
        @Parcelize
        data class TopUpWarningAlertContext(
            val primaryButtonEventName: String,
            val secondaryButtonEventName: String? = null,
            val bottomSheetDismissEventName: String? = null
        ) : Parcelable
    }

    /**
     * The trailing "add" row starts the same account-connection flow as the primary button does
     * when no sources are enabled.
     */
    inner class AddFundingSourceViewHolder(viewBinding: ZenrilorP2pAddFundingSourceItemBinding) :
        RecyclerView.ViewHolder(viewBinding.addFundingSourceItemLayout) {
        val itemViewBinding = viewBinding

        val context: Context = viewBinding.root.context

        fun setupView() {
            itemViewBinding.addFundingSource.setIcon(
                IconicsDrawable(context).apply {
                    colorInt = MaterialColors.getColor(itemViewBinding.addFundingSource, R.attr.textColorGreen)
                    icon = OutlinedGoogleMaterial.Icon.gmo_add_circle_outline
                    sizeDp = 24
                    paddingDp = 3
                }
            )
            itemViewBinding.addFundingSource.setOnClickListenerWithThrottle {
                logEvent("Cards: add a funding source tapped")
                accountConnectionViewModel.initiateAccountConnectionFlow()
            }
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.close_menu, menu)
        // Replaces the inflated close icon with a tinted vector drawable that follows the theme's
        // on-background color.
        menu.findItem(R.id.closeAction).icon = IconicsDrawable(requireContext()).apply {
            icon = GoogleMaterial.Icon.gmd_close
            colorInt = MaterialColors.getColor(binding.root, R.attr.colorOnBackground)
            sizeDp = 24
            paddingDp = 4
        }
    }

    /**
     * Only the close item is handled here; it shows the same warning as the secondary button.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.closeAction -> {
                secondaryButtonPressedAction()
                true
            }

            else -> false
        }
    }

    /**
     * The alert is built from the balance and eligibility at the moment of the tap and presented
     * for a result. alertResult then handles the chosen action.
     */
    private fun secondaryButtonPressedAction() {
        val alertData = viewModel.getAlertData(requireContext())
        alertResult.present(CustomAlertNavigationKey(alertData))
    }

    /**
     * Example: [A, B] becomes [Item(A), Item(B), Add]. An empty list stays empty, so the "add" row
     * appears only when at least one source exists.
     */
    private fun setupFundingSourceSectionItems(fundingSources: ArrayList<TopUpFundingSource>): ArrayList<FundingSourceSectionItem> {
        val sectionItems = arrayListOf<FundingSourceSectionItem>()
        if (fundingSources.isNotEmpty()) {
            fundingSources.forEach { existingFS ->
                sectionItems.add(FundingSourceSectionItem.FundingSourceItem(existingFS))
            }
            sectionItems.add(FundingSourceSectionItem.AddFundingSource)
        }
        return sectionItems
    }

    /**
     * Every event is tagged with this screen, the primary virtual card's id and status (stored in
     * the tracking event's fundingSource fields), the selected source, and the wallet balance
     * range. The caller's setup runs last and can overwrite any of these.
     */
    internal fun logEvent(eventName: String, setup: (TrackingEvent.() -> Unit)? = null) {
        eventTracking.logEvent(TrackingEvent(eventName)) {
            fromScreen = "top_up_onboarding"
            dataManager.getWalletCardById(dataManager.walletCardAccount?.primaryVirtualWalletCardId)?.let { walletCard ->
                fundingSourceId = walletCard.walletCardId
                fundingSourceStatus = walletCard.status
            }
            viewModel.getSelectedTopUpFS()?.let { selectedTopUpFS ->
                method = selectedTopUpFS.fundingSourceId
                messageStatus = selectedTopUpFS.getGenericFundingSourceData(requireContext())?.status?.let { FundingSource.Status.getStatusDescription(it.status) }
                state = selectedTopUpFS.state
            }
            fundingSourceRepository.walletFundingSource?.walletFundingSourceData?.let {
                status = UIUtilities.getAvailableBalanceRange(it)
            }
            setup?.invoke(this)
        }
    }

    /**
     * Forwarding goes through whichever onboarding view model the getter resolves.
     */
    internal fun launchNextFlow() {
        onboardingViewModel.navigateForward()
    }

    sealed class FundingSourceSectionItem {
        object AddFundingSource : FundingSourceSectionItem()

        class FundingSourceItem(val topUpFundingSource: TopUpFundingSource) : FundingSourceSectionItem()
    }

    companion object {
        private const val VIEW_TYPE_FUNDING_SOURCE = 0.toShort()
        private const val VIEW_TYPE_ADD_FUNDING_SOURCE = 1.toShort()
    }

    /**
     * The account id comes from the onboarding view model, not from dataManager. A missing or
     * blank id sends no request, and the list stays in its current state.
     */
    private fun loadTopUpFundingSources() {
        onboardingViewModel.walletCardAccount?.walletCardAccountId?.let { walletCardAccountId ->
            if (!walletCardAccountId.isNullOrBlank()) {
                lifecycleScope.launch {
                    // The request runs in the fragment's lifecycle scope, so it is cancelled if
                    // the fragment is destroyed.
                    when (val topUpFSResponse = modernCoreApi.getZenrilorWalletCardAccountEdit(walletCardAccountId)) {
                        is ModernCoreApi.ApiResponse.Precondition -> {
                            // The error text is set before null is posted, so the error view shows
                            // the right message when the observer reveals it.
                            binding.errorText.text = getString(R.string.general_unknown_error)
                            viewModel.topUpSourceOptions.postValue(null)
                        }

                        is ModernCoreApi.ApiResponse.Success -> {
                            // A success whose "data" entry is missing changes nothing on screen.
                            if (topUpFSResponse.responseData["data"] != null) {
                                val fundingSourceList: WalletCardAccountEdit? = topUpFSResponse.responseData["data"] as? WalletCardAccountEdit
                                if (fundingSourceList == null) {
                                    binding.errorText.text = getString(R.string.general_unknown_error)
                                    viewModel.topUpSourceOptions.postValue(null)
                                } else {
                                    // The returned account is saved before the options are posted,
                                    // so the primary-button comparison later reads the fresh
                                    // top-up id.
                                    dataManager.saveWalletCardAccount(fundingSourceList.walletCardAccount)
                                    viewModel.updateTopUpOptions(options = fundingSourceList.fundingSources)
                                }
                            }
                        }

                        is ModernCoreApi.ApiResponse.Failure -> {
                            binding.errorText.text = topUpFSResponse.error.detail ?: getString(R.string.general_unknown_error)
                            viewModel.topUpSourceOptions.postValue(null)
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the chosen top-up source for the account stored in dataManager and, on success, moves
     * onboarding forward. A missing or blank account id does nothing.
     */
    internal fun updateTopUpFundingSourceForWalletCardAccount(sourceId: String?) {
        dataManager.walletCardAccount?.walletCardAccountId?.let { accountId ->
            if (!accountId.isNullOrBlank()) {
                lifecycleScope.launch {
                    // The overlay is always removed right after the call returns, before any
                    // branch. This keeps it from covering an error screen.
                    loadingView = LoadingView.addLoadingViewToScreenWithDelay(viewLifecycleOwner, binding.cardsSetupTopUpSettingsLayout, getString(R.string.loading))
                    val walletCardAccountResponse = modernCoreApi.updateWalletCardAccountTopUpFSId(accountId, sourceId)
                    loadingView?.removeFromScreen()
                    loadingView = null
                    when (walletCardAccountResponse) {
                        is ModernCoreApi.ApiResponse.Precondition -> {
                            navigation.present(ShowErrorNavigationKey())
                        }

                        is ModernCoreApi.ApiResponse.Success -> {
                            // Onboarding advances only when the payload is a
                            // WalletCardAccountEdit. A missing payload shows the generic error.
                            if (walletCardAccountResponse.responseData["data"] != null) {
                                val walletCardAccountEdit = walletCardAccountResponse.responseData["data"] as? WalletCardAccountEdit
                                if (walletCardAccountEdit != null) {
                                    dataManager.saveWalletCardAccount(walletCardAccountEdit.walletCardAccount)
                                    launchNextFlow()
                                }
                            } else {
                                navigation.present(ShowErrorNavigationKey())
                            }
                        }

                        is ModernCoreApi.ApiResponse.Failure -> {
                            // Failures present the error-specific navigation key carried in the
                            // response, instead of the generic error screen.
                            navigation.present(walletCardAccountResponse.error.asErrorNavigationKey)
                        }
                    }
                }
            }
        }
    }

}
