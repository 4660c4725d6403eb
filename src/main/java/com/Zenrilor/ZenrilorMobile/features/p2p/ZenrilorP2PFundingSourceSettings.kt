/*
 * Shows the user's active bank accounts and debit cards as a list of funding sources, lets them
 * add a new one through a connection flow, and opens a settings modal when one is tapped.
 * FundingSourceSettingsViewModel keeps the list of section keys and any pending add, remove or
 * update action in its SavedStateHandle. The fragment turns each emission of section keys into
 * adapter sections, and applies each pending action in place to the current FundingSourceSection
 * before clearing it. Results arrive from two places: the connection view model reports newly
 * connected sources, and the modal reports changed ones, and both go through the settings view
 * model. Injection must run in onCreate before either view model is first read, because both
 * factories use injected fields.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorP2pFundingSourceSettingsBinding
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorFundingSourceSettingsItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorP2pAddFundingSourceItemBinding
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorP2pNoFundingSourceItemBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.p2p.data.FundingSourceSettingsData
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.FundingSourceSettingsDialogEventProvider
import com.Zenrilor.ZenrilorMobile.features.shared.AccountSettingsAction
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.SWPDebitCardSettingsModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SWPFundingSourceSettingsModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SWPFundingSourceSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.compoundViewLifecycleOwner
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataSerializable
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.utils.setPlaceholderImageVector
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject

/**
 * Registered for SWPFundingSourceSettingsNavigationKey; the key's data decides whether the
 * connection flow starts by itself when the screen opens.
 */
@NavigationDestination(SWPFundingSourceSettingsNavigationKey::class)
class ZenrilorP2PFundingSourceSettings : BaseNavigationFragment(), MenuProvider  {

    /**
     * Receives the result of the bank or card modal. Only the funding source id is used;
     * handleUpdateFundingSourceResult re-reads that source from DataManager to decide whether its
     * row is updated, removed or the sections rebuilt.
     */
    private val showModal by registerForNavigationResult<Pair<AccountSettingsAction, String>> {
        viewModel.handleUpdateFundingSourceResult(it.second)
    }

    /**
     * Its key's data is cast to FundingSourceSettingsData? and passed to the settings view model,
     * where null means no auto-launch.
     */
    internal val navigation: TypedNavigationHandle<SWPFundingSourceSettingsNavigationKey> by navigationHandle<SWPFundingSourceSettingsNavigationKey>()

    /**
     * Filled by Injector in onCreate; read by the view model factories, so neither view model may
     * be touched before that call.
     */
    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var enrollmentApi: EnrollmentApi

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * Created in onViewCreated; its sections are replaced as a whole on every sections emission.
     */
    private lateinit var adapter: SectionedRecyclerViewAdapter
    /**
     * Reassigned on every sections emission; observeFundingSourceAction is registered after each
     * assignment so actions always reach the section currently in the adapter.
     */
    private lateinit var fundingSourceSection: FundingSourceSection

    lateinit var binding: FragmentZenrilorP2pFundingSourceSettingsBinding

    /**
     * The loading overlay now on screen, or null; it is removed before a new one is set, so
     * overlays do not stack.
     */
    var loadingView: LoadingView? = null

    /**
     * The factory reads dataManager and featureAvailability, so it depends on injection having run
     * in onCreate.
     */
    internal val viewModel by enroViewModels<FundingSourceSettingsViewModel>(factoryProducer = {
        createWithFactory(this) { savedStateHandle ->
            FundingSourceSettingsViewModel(savedStateHandle, dataManager, featureAvailability, navigation.key.data as FundingSourceSettingsData?)
        }
    })
    /**
     * Building this view model reads viewModel for the default provider and funding source id, so
     * the settings view model is created first whenever this one is.
     */
    internal val fundingSourceConnectionViewModel by enroViewModels<ZenrilorP2PFundingSourceConnectionViewModel>(factoryProducer = {
        createWithFactory(this) { savedStateHandle ->
            ZenrilorP2PFundingSourceConnectionViewModel(savedStateHandle, BankingProduct.TYPE_P2P, enrollmentApi, compoundViewLifecycleOwner, "funding_source_settings", viewModel.getDefaultProvider(), viewModel.getFundingSourceID())
        }
    })

    companion object {
        private const val VIEW_TYPE_FUNDING_SOURCE: Short = 0
        private const val VIEW_TYPE_NO_FUNDING_SOURCE: Short = 2
    }

    /**
     * Holds the screen's state in SavedStateHandle and decides how each add or update result
     * changes the list: either by a targeted action on the existing section or by rebuilding the
     * section list.
     */
    class FundingSourceSettingsViewModel(
        val savedStateHandle: SavedStateHandle,
        val dataManager: DataManager,
        val featureAvailability: FeatureAvailability,
        val data: FundingSourceSettingsData?
    ) : ViewModel() {

        /**
         * True only when navigation carried data, which asks for the connection flow to start on
         * open; it is set to false once handled.
         */
        val shouldAutoLaunchFSConnectionFlow by savedStateHandle.liveDataBoolean(data != null)
        /**
         * Starts with the section keys computed at construction; later values come from
         * updateSections.
         */
        val sections by savedStateHandle.liveDataSerializable(getSectionsList())
        /**
         * Pending (funding source id, action) pair for the fragment to apply; null means nothing
         * is pending.
         */
        val fundingSourceAction by savedStateHandle.liveDataSerializable<Pair<String, String>>(null)
        /**
         * Captured once, when first stored: whether the user had no active funding sources. It is
         * not changed afterwards, so every later add in this view model's lifetime follows the
         * same branch in handleAddFundingSourceResult.
         */
        private var userInitialStateNoFS by savedStateHandle.propertyBoolean(dataManager.activeBankAccountsAndDebitCards.isEmpty())

        /**
         * postValue delivers later on the main thread; the fragment's observer then builds new
         * sections from a fresh DataManager list.
         */
        private fun updateSections() {
            sections.postValue(getSectionsList())
        }

        fun clearFundingSourceActionData() {
            fundingSourceAction.postValue(null)
        }

        /**
         * Only AddNewFundingSourceData carries a provider; any other data, or none, gives null.
         */
        fun getDefaultProvider(): String? {
            if (data is FundingSourceSettingsData.AddNewFundingSourceData) {
                return data.provider
            }
            return null
        }

        /**
         * Linear search by uuid over the current DataManager list; null when the id is not in it.
         */
        fun getFundingSourceForId(id: String): FundingSource? {
            return getFundingSources().firstOrNull { it.uuid == id }
        }

        /**
         * Only ValidateFundingSourceData carries an id; it selects which source the auto-launched
         * flow validates.
         */
        fun getFundingSourceID(): String? {
            if (data is FundingSourceSettingsData.ValidateFundingSourceData) {
                return data.fundingSourceId
            }
            return null
        }

        /**
         * Read from DataManager on each call, so callers see its current list.
         */
        fun getFundingSources(): ArrayList<FundingSource> = dataManager.activeBankAccountsAndDebitCards

        /**
         * Example: with multiple_funding_sources visible and one source already present at start,
         * an add posts (id, "add") and one row is inserted. With the feature hidden, the sections
         * are rebuilt, so after the first add the add entry disappears because the list is no
         * longer empty.
         */
        fun handleAddFundingSourceResult(addedFS: String) {
            val hasMultiFSFlow =
                featureAvailability.getAdFeature("multiple_funding_sources").isVisible

            if (hasMultiFSFlow) {
                if (userInitialStateNoFS) {
                    updateSections()
                } else {
                    fundingSourceAction.postValue(Pair(addedFS, FUNDING_SOURCE_ACTION_ADD))
                }
            } else {
                updateSections()
            }
        }

        /**
         * Returns without change when DataManager has no source for the id. A source with no
         * discardedAt is still active, so its row is refreshed. A discarded one is removed as a
         * row when multiple sources are enabled; otherwise the sections are rebuilt, which brings
         * the add entry back if the list is now empty.
         */
        fun handleUpdateFundingSourceResult(fundingSourceId: String) {
            val fundingSource = dataManager.getFundingSource(fundingSourceId) ?: return

            when {
                fundingSource.discardedAt == null -> {
                    fundingSourceAction.postValue(Pair(fundingSourceId, FUNDING_SOURCE_ACTION_UPDATE))
                }
                featureAvailability.getAdFeature("multiple_funding_sources").isVisible -> {
                    fundingSourceAction.postValue(Pair(fundingSourceId, FUNDING_SOURCE_ACTION_REMOVE))
                }
                else -> {
                    updateSections()
                }
            }
        }

        /**
         * Called before the flow starts, so a later re-delivery of the true value does not launch
         * it again.
         */
        fun resetShouldAutoLaunchFSFlow() {
            shouldAutoLaunchFSConnectionFlow.postValue(false)
        }

        /**
         * The funding sources section always comes first. Example: two sources with the feature
         * hidden give ["funding_sources"]; no sources give ["funding_sources",
         * "add_funding_source"].
         */
        private fun getSectionsList(): ArrayList<String> {
            val sections = ArrayList<String>()
            val hasNoFundingSources = getFundingSources().isEmpty()
            val showAddFundingSource = hasNoFundingSources ||
                featureAvailability.getAdFeature("multiple_funding_sources").isVisible

            sections.add(SECTION_TYPE_FUNDING_SOURCES)

            if (showAddFundingSource) {
                sections.add(SECTION_TYPE_ADD_FUNDING_SOURCE)
            }
            return sections
        }

        /**
         * These keys are stored in saved state and matched by the fragment's observers, so values
         * must stay in step on both sides.
         */
        companion object {
            const val SECTION_TYPE_FUNDING_SOURCES = "funding_sources"
            const val SECTION_TYPE_ADD_FUNDING_SOURCE = "add_funding_source"

            const val FUNDING_SOURCE_ACTION_ADD = "add"
            const val FUNDING_SOURCE_ACTION_REMOVE = "remove"
            const val FUNDING_SOURCE_ACTION_UPDATE = "update"
        }
    }

    /**
     * No items are added; the provider is only used to handle the toolbar's home button.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {}

    /**
     * The toolbar's home item closes this destination; any other item is reported as not handled.
     */
    override fun onMenuItemSelected(menuItem: MenuItem) = when (menuItem.itemId) {
        android.R.id.home -> {
            navigation.close()
            true
        }
        else -> false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any access to viewModel or fundingSourceConnectionViewModel, whose
        // factories need the injected fields.
        Injector.get().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentZenrilorP2pFundingSourceSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFragmentWithMenuProvider(
            getString(R.string.funding_sources),
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this,
            navigationAction = null
        )

        // A new adapter per view, so sections are rebuilt from the view model after recreation.
        adapter = SectionedRecyclerViewAdapter()

        binding.fundingSources.layoutManager = LinearLayoutManager(requireContext())
        binding.fundingSources.adapter = adapter

        // Each emission rebuilds every section from scratch; a null or empty list is ignored,
        // leaving the adapter as it was.
        viewModel.sections.observe(viewLifecycleOwner) { sectionsList ->
            if (sectionsList.isNullOrEmpty()) return@observe

            val sections: ArrayList<SectionedRecyclerViewAdapter.Section> = arrayListOf()
            for (section in sectionsList) {
                when (section) {
                    FundingSourceSettingsViewModel.SECTION_TYPE_FUNDING_SOURCES -> {
                        fundingSourceSection = FundingSourceSection(
                            fundingSources = viewModel.getFundingSources()
                        )
                        // The action observer is re-registered here because it writes to
                        // fundingSourceSection, which was just replaced.
                        observeFundingSourceAction()
                        sections.add(fundingSourceSection)
                    }
                    FundingSourceSettingsViewModel.SECTION_TYPE_ADD_FUNDING_SOURCE -> {
                        sections.add(AddFundingSourceSection())
                    }
                }
            }
            // Setting the list replaces everything the adapter showed before.
            adapter.sections = sections
        }

        // Runs the auto-launch once. With an id, the flow starts only if that source exists and
        // has an actionable status; otherwise nothing happens. Without an id, the plain flow
        // starts, using the provider given when the connection view model was built.
        // launchWhenResumed waits until the fragment is resumed.
        viewModel.shouldAutoLaunchFSConnectionFlow.observe(viewLifecycleOwner) {
            if (it == true) {
                viewModel.resetShouldAutoLaunchFSFlow()
                if (viewModel.getFundingSourceID() != null) {
                    val fundingSource = viewModel.getFundingSources().firstOrNull { it.uuid == viewModel.getFundingSourceID() }
                    fundingSource?.let {
                        if (it.hasActionableStatus()) {
                            lifecycleScope.launchWhenResumed {
                                fundingSourceConnectionViewModel.initiateFundingSourceConnectionFlow(viewModel.getFundingSourceID())
                            }
                        }
                    }
                } else {
                    lifecycleScope.launchWhenResumed {
                        fundingSourceConnectionViewModel.initiateFundingSourceConnectionFlow()
                    }
                }
            }
        }

        // Null or blank values are ignored; a connected uuid goes to the view model, which picks
        // between an in-place insert and a rebuild.
        fundingSourceConnectionViewModel.connectedFundingSourceUUID.observe(viewLifecycleOwner) { fundingSourceSourceUUID ->
            if (fundingSourceSourceUUID.isNullOrBlank()) return@observe
            viewModel.handleAddFundingSourceResult(fundingSourceSourceUUID)
        }

        // Only errors not yet marked handled are passed on, once the fragment is resumed.
        fundingSourceConnectionViewModel.errorData.observe(viewLifecycleOwner) { errorData ->
           if (errorData != null && !errorData.handled) {
               lifecycleScope.launchWhenResumed {
                   fundingSourceConnectionViewModel.handleError(requireActivity(), errorData)
               }
            }
        }

        // action.first shows or hides the overlay; when showing, action.second must hold a string
        // resource id, as it is force-unwrapped. The previous overlay is removed first in both
        // cases.
        fundingSourceConnectionViewModel.loadingAction.observe(viewLifecycleOwner) { action ->
            if (action != null) {
                lifecycleScope.launchWhenResumed {
                    loadingView?.removeFromScreen()
                    loadingView = if (action.first) {
                        LoadingView.addLoadingViewToScreenWithDelay(viewLifecycleOwner, binding.root, getString(action.second!!))
                    } else {
                        null
                    }
                }
            }
        }
    }

    /**
     * removeObservers drops earlier observers registered with this owner, so each rebuild leaves
     * just one. LiveData re-delivers the last value to a new observer, so an action still pending
     * is applied to the new section, and it is cleared after handling so it is not applied twice.
     */
    private fun observeFundingSourceAction() {
        viewModel.fundingSourceAction.removeObservers(viewLifecycleOwner)
        viewModel.fundingSourceAction.observe(viewLifecycleOwner) { action ->
            if (action == null) return@observe

            when (action.second) {
                FundingSourceSettingsViewModel.FUNDING_SOURCE_ACTION_REMOVE -> {
                    fundingSourceSection.removeFundingSource(action.first)
                }
                FundingSourceSettingsViewModel.FUNDING_SOURCE_ACTION_UPDATE -> {
                    // The source is re-read from DataManager; nothing is changed if it is no
                    // longer there.
                    viewModel.getFundingSourceForId(action.first)?.let { fundingSourceSection.updateFundingSource(it) }
                }
                FundingSourceSettingsViewModel.FUNDING_SOURCE_ACTION_ADD -> {
                    viewModel.getFundingSourceForId(action.first)?.let { fundingSourceSection.addFundingSource(it) }
                }
            }
            viewModel.clearFundingSourceActionData()
        }
    }

    /**
     * One section for the funding source list. An empty list shows one placeholder row instead of
     * no rows, so inserts and removals at the empty boundary are reported as changes.
     */
    inner class FundingSourceSection(
        private var fundingSources: ArrayList<FundingSource>
    ): SectionedRecyclerViewAdapter.Section() {

        /**
         * The type depends only on whether the list is empty, not on position, so the placeholder
         * and real rows never appear together.
         */
        override fun getItemViewType(position: Int): Short {
            return if (fundingSources.isEmpty()) {
                VIEW_TYPE_NO_FUNDING_SOURCE
            } else {
                VIEW_TYPE_FUNDING_SOURCE
            }
        }

        /**
         * Returns null for any view type this section does not produce.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder? {
            when (viewType) {
                VIEW_TYPE_FUNDING_SOURCE ->
                    return FundingSourceViewHolder(
                        viewBinding = ZenrilorFundingSourceSettingsItemLayoutBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    )

                VIEW_TYPE_NO_FUNDING_SOURCE ->
                    return NoFundingSourceViewHolder(
                        viewBinding = ZenrilorP2pNoFundingSourceItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    )

                else -> return null
            }
        }

        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            when (viewHolder) {
                is FundingSourceViewHolder -> {
                    // The position is relative to this section and indexes the list directly.
                    val fundingSource = fundingSources[position]
                    viewHolder.setFundingSource(fundingSource)
                }
                is NoFundingSourceViewHolder -> { }
            }
        }

        /**
         * Example: an empty list gives 1 for the placeholder row; three sources give 3.
         */
        override fun getItemCount(): Int = fundingSources.size.coerceAtLeast(1)

        /**
         * Appends at the end. Example: on an empty list the position is 0 and the placeholder at 0
         * becomes a source row, so it is a change and the count stays 1; with two sources the new
         * row is inserted at 2 and the count becomes 3.
         */
        fun addFundingSource(fundingSource: FundingSource) {
            val position = fundingSources.size
            fundingSources.add(position, fundingSource)
            if (position == 0) {
                sectionListener?.notifyContentChanged(this, listOf(position))
            } else {
                sectionListener?.notifyContentInserted(this, listOf(position))
            }
        }

        /**
         * Expects sourceId to be in the list. Removing the last source leaves the placeholder at
         * index 0, so that is reported as a change; otherwise the row is reported removed.
         */
        fun removeFundingSource(sourceId: String) {
            val position = fundingSources.indexOfFirst { it.uuid == sourceId }
            fundingSources.removeAt(position)
            if (fundingSources.isEmpty()) {
                sectionListener?.notifyContentChanged(this, listOf(position))
            } else {
                sectionListener?.notifyContentRemoved(this, listOf(position))
            }
        }

        /**
         * Replaces the entry with the same uuid in place; expects that uuid to be in the list.
         */
        fun updateFundingSource(fundingSource: FundingSource) {
            val position = fundingSources.indexOfFirst { it.uuid == fundingSource.uuid }
            fundingSources[position] = fundingSource
            sectionListener?.notifyContentChanged(this, listOf(position))
        }
    }

    /**
     * A single row that starts the connection flow when tapped.
     */
    inner class AddFundingSourceSection : SectionedRecyclerViewAdapter.Section(null) {

        private val itemCount = 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
            return AddFundingSourceViewHolder(
                ZenrilorP2pAddFundingSourceItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            if (viewHolder is AddFundingSourceViewHolder) {
                // The icon takes the button's current text color so the two match.
                viewHolder.itemViewBinding.addFundingSource.icon = IconicsDrawable(this@ZenrilorP2PFundingSourceSettings.requireContext()).apply {
                    icon = GoogleMaterial.Icon.gmd_add
                    colorInt = viewHolder.itemViewBinding.addFundingSource.currentTextColor
                }
                // A tap logs an event, then starts the connection flow with no funding source id;
                // its result comes back through connectedFundingSourceUUID.
                viewHolder.itemViewBinding.addFundingSource.setOnClickListener {
                    logEvent(
                        TrackingEvent("Funding sources: add funding source tapped")
                    )
                    fundingSourceConnectionViewModel.initiateFundingSourceConnectionFlow()
                }
            }
        }

        override fun getItemCount() = itemCount
    }

    /**
     * Exposes the binding so bindViewHolder can set up the button.
     */
    class AddFundingSourceViewHolder(
        viewBinding: ZenrilorP2pAddFundingSourceItemBinding
    ) : RecyclerView.ViewHolder(viewBinding.addFundingSourceItemLayout) {
        val itemViewBinding = viewBinding
    }

    class NoFundingSourceViewHolder(
        viewBinding: ZenrilorP2pNoFundingSourceItemBinding
    ) : RecyclerView.ViewHolder(viewBinding.noFundingSourceItemLayout) {
        val itemViewBinding = viewBinding
    }

    /**
     * Inner so it can reach the fragment's requireContext, dataManager, showModal and logEvent.
     */
    inner class FundingSourceViewHolder(
        viewBinding: ZenrilorFundingSourceSettingsItemLayoutBinding
    ) : RecyclerView.ViewHolder(viewBinding.root) {

        private val itemViewBinding = viewBinding

        val context: Context = itemViewBinding.root.context

        /**
         * When GenericFundingSourceData.from returns null, the texts and images are left as they
         * were, but the click listener is still set.
         */
        fun setFundingSource(fundingSource: FundingSource) {
            val data = GenericFundingSourceData.from(fundingSource)
            data?.let { fundingSourceData ->
                itemViewBinding.fundingSourceName.text = fundingSourceData.name
                // An OKAY status shows only the last four digits; any other status also sets the
                // issue icon and shows styled issue text instead.
                itemViewBinding.fundingSourceDetailsText.text = if (fundingSourceData.issueVisibility == View.GONE) {
                    context.getString(R.string.funding_source_last_four, fundingSourceData.lastFour)
                } else {
                    itemViewBinding.fundingSourceIssueImage.setImageDrawable(
                        fundingSourceData.getIssueIcon(requireContext())
                    )
                    fundingSourceData.getIssueText(requireContext())
                }
                itemViewBinding.fundingSourceIssueImage.visibility = fundingSourceData.issueVisibility
                itemViewBinding.fundingSourceImage.setPlaceholderImageVector(fundingSourceData.iconImageResource)
            }

            itemViewBinding.root.setOnClickListener {
                logEvent(TrackingEvent("Funding sources: funding source tapped").setFundingSourceId(fundingSource.uuid).setFundingSourceStatus(dataManager.getFundingSourceStatusDescription(fundingSource)))
                // Bank accounts open the bank modal and everything else opens the debit card
                // modal; both report back through showModal.
                if (fundingSource.primaryType == FundingSource.Type.BANK_ACCOUNT.type) {
                    showModal.open(SWPFundingSourceSettingsModalNavigationKey(fundingSource.uuid, getFundingSourceSettingsEventProvider()))

                } else {
                    showModal.open(SWPDebitCardSettingsModalNavigationKey(fundingSource.uuid, getFundingSourceSettingsEventProvider()))
                }
            }
        }
    }

    /**
     * Every event from this screen is tagged with the same screen name.
     */
    fun logEvent(event: TrackingEvent) {
        eventTracking.logEvent(event.setFromScreen("funding_source_settings"))
    }

    /**
     * Event names for the modal's buttons; a new provider is built on each tap.
     */
    private fun getFundingSourceSettingsEventProvider() = FundingSourceSettingsDialogEventProvider(
        "Funding sources: verify funding source tapped",
        "Funding sources: update credentials tapped",
        "Funding sources: remove funding source tapped",
        "Funding sources: remove funding source canceled",
        "Funding sources: remove funding source confirmed",
        "Funding sources: contact support tapped",
        "Funding sources: additional verification required tapped"
    )

    /**
     * Flattened view of either bank account or debit card data, giving the row binder one shape to
     * read.
     */
    data class GenericFundingSourceData(
        var lastFour: String,
        var name: String,
        var status: FundingSource.Status,
        var type: FundingSource.Type
    ) {
        companion object {
            /**
             * Returns null when the type is neither bank account nor debit card, or when the
             * matching type-specific data is null.
             */
            fun from(fundingSource: FundingSource): GenericFundingSourceData? {
                val data = when(FundingSource.Type.from(fundingSource.primaryType)) {
                    FundingSource.Type.BANK_ACCOUNT -> {
                        val bankAccountData = fundingSource.bankAccountFundingSourceData
                        bankAccountData?.let {
                            GenericFundingSourceData(
                                lastFour = it.lastFour,
                                name = it.name,
                                status = FundingSource.Status.from(it.status),
                                type = FundingSource.Type.from(fundingSource.primaryType)
                            )
                        }
                    }
                    FundingSource.Type.DEBIT_CARD -> {
                        val debitCardData = fundingSource.debitCardFundingSourceData
                        debitCardData?.let {
                            GenericFundingSourceData(
                                lastFour = it.lastFour,
                                name = it.name,
                                status = FundingSource.Status.from(it.status),
                                type = FundingSource.Type.from(fundingSource.primaryType)
                            )
                        }
                    }
                    else -> {
                        null
                    }
                }
                return data
            }
        }

        // Debit cards get the card icon; every other type gets the bank icon.
        val iconImageResource: Int
            get() = when (type) {
                FundingSource.Type.DEBIT_CARD -> R.drawable.ic_debit_card_icon
                else -> R.drawable.ic_bank_grey
            }

        fun getIssueIcon(context: Context): Drawable {
            return IconicsDrawable(context).apply {
                icon = GoogleMaterial.Icon.gmd_error
                // The color attribute is resolved from the context's theme, with red as the
                // fallback if the theme does not set it.
                colorInt = MaterialColors.getColor(context, this@GenericFundingSourceData.issueColor, Color.RED)
            }
        }

        // Builds the row text from the last four digits and a bold status phrase colored with
        // issueColor.
        fun getIssueText(context: Context): CharSequence {
            val styleUtils = StyleUtils(context)
            val formattedErrorText = styleUtils.builder(issueTextRes)
                .colorAttr(issueColor)
                .bold()
            var text = styleUtils.builder(R.string.funding_source_last_four_with_issue, lastFour, formattedErrorText)

            return text.commit()
        }

        // Only OKAY hides the issue image; every other status shows it.
        val issueVisibility: Int
            get() = when (status) {
                FundingSource.Status.OKAY -> View.GONE
                else -> View.VISIBLE
            }

        // Verification and review states use the warning color; every other status, including
        // OKAY, resolves to the error color.
        internal val issueColor: Int
            get() = when (status) {
                FundingSource.Status.REQUIRES_AUTHENTICATION,
                FundingSource.Status.PENDING_VERIFICATION,
                FundingSource.Status.REQUIRES_VERIFICATION,
                FundingSource.Status.IN_PROGRESS,
                FundingSource.Status.MISMATCH_ACCOUNT_NEEDS_REVIEW,
                FundingSource.Status.MISMATCH_DOCS_NEEDS_REVIEW -> {
                    R.attr.colorWarning
                }
                else -> {
                    R.attr.colorError
                }
            }

       // The when has no else, so every Status value is listed and a new one must be added here.
       // OKAY maps to -1, but getIssueText is only reached when issueVisibility is not GONE, that
       // is, when the status is not OKAY.
       private val issueTextRes: Int
            get() = when (status) {
                FundingSource.Status.OKAY -> -1
                FundingSource.Status.REQUIRES_AUTHENTICATION -> R.string.funding_source_connection_issue_text
                FundingSource.Status.PENDING_VERIFICATION,
                FundingSource.Status.REQUIRES_VERIFICATION -> R.string.funding_source_unverified_text
                FundingSource.Status.NEEDS_REPLACEMENT -> R.string.funding_source_connection_failed_text
                FundingSource.Status.EXPIRED -> R.string.funding_source_expired_text
                FundingSource.Status.UNKNOWN -> R.string.funding_source_generic_issue_text
                FundingSource.Status.IN_PROGRESS -> R.string.pending
                FundingSource.Status.MISMATCH_ACCOUNT_NEEDS_REVIEW,
                FundingSource.Status.MISMATCH_DOCS_NEEDS_REVIEW -> R.string.pending_verification
                FundingSource.Status.MISMATCH_DOCS_REQUESTED -> R.string.needs_action
                FundingSource.Status.MISMATCH_ADMIN -> R.string.not_compatible
            }

    }

}
