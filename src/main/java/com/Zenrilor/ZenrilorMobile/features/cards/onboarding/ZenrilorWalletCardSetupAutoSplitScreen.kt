/*
 * Runs one step of wallet card onboarding, where the user picks a recent friend or group to
 * auto-split card transactions with, or skips the step. Once the view exists, it records in prefs
 * that the screen was viewed and asks `DataManager` for recent friends and groups (passing 3). The
 * result goes into the `relationships` LiveData, whose observer either shows the auto-split button
 * or fills the adapter with one section of rows. Tapping a relationship row sends the split
 * setting to `ModernCoreApi`, saves the returned account and moves forward. Every other path hands
 * navigation to the onboarding view model, and `logEvent` stamps every tracking event with the
 * card's id and status.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.view.MenuProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorWalletCardsSetupAutosplitScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.ImportedTransactionQuickSplitItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupSplitWithNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle
import dev.enro.core.present

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Registered as the destination for this key; the `navigation` handle below is typed to the same
 * key.
 */
@NavigationDestination(ZenrilorWalletCardSetupSplitWithNavigationKey::class)
class ZenrilorWalletCardSetupAutoSplitScreen :
    BaseNavigationFragment(),
    MenuProvider {
    /**
     * Must be assigned before the `relationships` observer first fires, because the observer calls
     * `setSections` on it; `onViewCreated` assigns it before observing.
     */
    private lateinit var adapter: SectionedRecyclerViewAdapter

    /**
     * Row models for the single list section: one `RelationshipOptionItem` per relationship,
     * followed by one `AddCustomSplitItem`.
     */
    sealed class SplitOptionsItem {
        object AddCustomSplitItem : SplitOptionsItem()

        class RelationshipOptionItem(
            val namedObject: NamedObject,
        ) : SplitOptionsItem()
    }

    /**
     * Close requests go through `onBackPressedAction` with its default of false, so they navigate
     * backward; only the toolbar close action passes true.
     */
    private val navigation: TypedNavigationHandle<ZenrilorWalletCardSetupSplitWithNavigationKey> by navigationHandle<ZenrilorWalletCardSetupSplitWithNavigationKey> {
        onCloseRequested { onBackPressedAction() }
    }
    /**
     * Null until the first post; the observer treats null and an empty list the same way.
     */
    private val relationships = MutableLiveData<List<NamedObject>>()
    /**
     * Reads the LiveData value at call time, so `updateSections` builds rows from whatever was
     * posted last.
     */
    private val currentRelationships get() = relationships.value
    private lateinit var binding: FragmentZenrilorWalletCardsSetupAutosplitScreenLayoutBinding

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here so that `dataManager`, `eventTracking` and `modernCoreApi` are set
        // before `onViewCreated` and the tap handlers use them.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentZenrilorWalletCardsSetupAutosplitScreenLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Registers this fragment as the menu provider, so the toolbar close item reaches
        // `onMenuItemSelected`.
        setupFragmentWithMenuProvider(
            navigationAction = { onBackPressedAction() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this,
        )

        // Written as soon as the view is created, whether or not the user later picks an option.
        Injector.get().prefs().edit().hasViewedAutoSplitSettingsScreen().put(true).apply()

        adapter = SectionedRecyclerViewAdapter(false)
        binding.splitOptions.adapter = adapter

        // This button is visible only when there are no relationships, and it makes the same
        // secondary-split request as the "other group or friend" row.
        binding.autoSplitButton.setOnClickListenerWithThrottle {
            logEvent("Cards: set auto-split tapped")
            onboardingViewModel.updateSecondarySplitOptionsRequested(true)
        }

        binding.notNowButton.setOnClickListenerWithThrottle {
            logEvent("Cards: auto-split not now tapped")
            onboardingViewModel.navigateForward()
        }

        // The callback posts either the list it received or a new empty list, so the observer
        // always gets a value.
        dataManager.getRecentFriendsAndGroups(3) {
            if (it.size > 0) setRelationships(it) else setRelationships(ArrayList())
        }

        // An empty or null list hides the list and shows the auto-split button; a non-empty list
        // rebuilds the sections and hides the button.
        relationships.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty()) {
                binding.splitOptions.visibility = View.GONE
                binding.autoSplitButton.visibility = View.VISIBLE
            } else {
                adapter.setSections(updateSections())
                binding.autoSplitButton.visibility = View.GONE
            }
        }
    }

    /**
     * Every event gets the card id, status and source screen. The caller's `configuration` runs
     * last, so it can add fields or overwrite these.
     */
    private fun logEvent(
        eventName: String,
        configuration: TrackingEvent.() -> Unit = {},
    ) {
        eventTracking.logEvent(TrackingEvent(eventName)) {
            // Reading `walletCard` here throws if the onboarding account or its card cannot be
            // found.
            fundingSourceId = walletCard.walletCardId
            fundingSourceStatus = walletCard.status
            fromScreen = "cards_split_relationship"
            configuration()
        }
    }

    private fun onAddCustomSplitTapped() {
        logEvent("Cards: auto-split other group or friend tapped")
        onboardingViewModel.updateSecondarySplitOptionsRequested(true)
    }

    /**
     * True (toolbar close) moves onboarding forward; false (a navigation close request) moves it
     * backward. Either way the dismissal event is logged first.
     */
    private fun onBackPressedAction(closeWithResult: Boolean = false) {
        logEvent("Cards: auto-split screen dismissed")
        if (closeWithResult) {
            onboardingViewModel.navigateForward()
        } else {
            onboardingViewModel.navigateBackward()
        }
    }

    @Suppress("ktlint:standard:no-multi-spaces")
    private fun onRelationshipTapped(namedObject: NamedObject) {
        // Any `NamedObject` that is not a `Group` is cast to `Person`, so any other subtype would
        // throw a `ClassCastException` here.
        val isGroup = namedObject is Group
        val relationshipId =
            when (namedObject) {
                is Group -> namedObject.groupId
                else -> (namedObject as Person).personId
            }
        // The configuration block tags the event with either `groupId` or `friendId`, using the
        // same id that is sent to the API.
        logEvent("Cards: auto-split relationship tapped") {
            when (namedObject) {
                is Group -> groupId = relationshipId
                else -> friendId = relationshipId
            }
        }
        val relationshipType =
            if (isGroup) {
                "Group"
            } else {
                "User"
            }
        // Runs in the fragment's `lifecycleScope`. The loading view is added with a delay, tied to
        // the view lifecycle, and removed once a response arrives, whatever the outcome.
        lifecycleScope.launch {
            val loadingView =
                LoadingView.addLoadingViewToScreenWithDelay(
                    viewLifecycleOwner,
                    binding.root,
                    getString(R.string.loading),
                )
            val response =
                modernCoreApi.updateZenrilorWalletCardSplitSetting(
                    walletCardAccountId = walletCard.walletCardAccountId,
                    relationshipId = relationshipId,
                    relationshipType = relationshipType,
                )
            loadingView.removeFromScreen()
            // On `Failure`, an error screen is presented. On `Precondition`, nothing happens and
            // the user stays on this screen. On `Success`, the response must carry a
            // `WalletCardAccount` under the "data" key.
            when (response) {
                is ModernCoreApi.ApiResponse.Failure -> {
                    navigation.present(response.error.asErrorNavigationKey)
                }

                is ModernCoreApi.ApiResponse.Precondition -> {}
                is ModernCoreApi.ApiResponse.Success -> {
                    // The safe cast turns a missing or differently typed "data" entry into null,
                    // which shows a generic alert instead of navigating.
                    val accountData = response.responseData["data"] as? WalletCardAccount
                    if (accountData == null) {
                        UIUtilities.showErrorAlert(requireActivity())
                    } else {
                        // The account is saved before navigating forward, so later steps can read
                        // the updated split setting from `dataManager`.
                        dataManager.saveWalletCardAccount(accountData)
                        onboardingViewModel.navigateForward()
                    }
                }
            }
        }
    }

    private fun setRelationships(item: List<NamedObject>) {
        // Launches on the main dispatcher and uses `postValue`, so the update reaches observers on
        // the main thread whichever thread the `DataManager` callback ran on.
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                relationships.postValue(item)
            }
        }
    }

    /**
     * Null or empty input gives no rows. Otherwise the relationships are kept in order and the
     * add-custom row is appended, so two relationships give three rows with the add row last.
     */
    private fun setupModal(namedObjects: List<NamedObject>?): ArrayList<SplitOptionsItem> {
        return if (namedObjects.isNullOrEmpty()) {
            arrayListOf()
        } else {
            val items =
                arrayListOf<SplitOptionsItem>()
                    .apply {
                        namedObjects.forEach {
                            add(SplitOptionsItem.RelationshipOptionItem(it))
                        }
                        add(SplitOptionsItem.AddCustomSplitItem)
                    }
            items
        }
    }

    /**
     * Always exactly one section, wrapping the rows built from the current `relationships` value.
     */
    private fun updateSections(): ArrayList<SectionedRecyclerViewAdapter.Section> {
        return arrayListOf<SectionedRecyclerViewAdapter.Section>().apply {
            add(ScreenOptions(setupModal(currentRelationships)))
        }
    }

    /**
     * Looked up again on every read: it takes the onboarding account's
     * `primaryVirtualWalletCardId` and finds that card; both `!!` throw if either the account or
     * the card is missing.
     */
    private val walletCard: WalletCard
        get() {
            val walletCardAccount = onboardingViewModel.walletCardAccount
            return dataManager.getWalletCardById(walletCardAccount!!.primaryVirtualWalletCardId)!!
        }

    // Uses the view model of the enclosing onboarding fragment, falling back to the activity-scoped one
    private val onboardingViewModel: ZenrilorWalletCardOnboardingFragment.ZenrilorWalletCardOnboardingViewModel
        get() {
            // Walks the parent chain from the nearest parent outward and takes the first
            // `ZenrilorWalletCardOnboardingFragment` it finds.
            val onboardingFragment =
                generateSequence(parentFragment) { it.parentFragment }
                    .filterIsInstance<ZenrilorWalletCardOnboardingFragment>()
                    .firstOrNull()

            // `ViewModelProvider` returns the activity-scoped instance, creating it if none exists
            // yet.
            return onboardingFragment?.viewModel
                ?: ViewModelProvider(requireActivity())[ZenrilorWalletCardOnboardingFragment.ZenrilorWalletCardOnboardingViewModel::class.java]
        }

    /**
     * An inner class, so its view holders can call the fragment's tap handlers and `getString`.
     */
    inner class ScreenOptions(val items: ArrayList<SplitOptionsItem>) : SectionedRecyclerViewAdapter.Section() {
        override fun getItemCount() = items.size

        /**
         * The view type is chosen by row class: the add row gets `VIEW_TYPE_ADD` and relationship
         * rows get `VIEW_TYPE_SPLIT_RELATIONSHIP`.
         */
        override fun getItemViewType(itemPosition: Int): Short =
            when {
                items[itemPosition] is SplitOptionsItem.AddCustomSplitItem -> VIEW_TYPE_ADD
                else -> VIEW_TYPE_SPLIT_RELATIONSHIP
            }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Short,
        ): RecyclerView.ViewHolder? {
            // Both known types inflate the same item layout into a `QuickSplitViewHolder`; any
            // other type yields null.
            return when (viewType) {
                VIEW_TYPE_ADD, VIEW_TYPE_SPLIT_RELATIONSHIP -> {
                    val binding =
                        ImportedTransactionQuickSplitItemLayoutBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false,
                        )
                    QuickSplitViewHolder(binding)
                }

                else -> null
            }
        }

        override fun bindViewHolder(
            viewHolder: RecyclerView.ViewHolder,
            itemPosition: Int,
        ) {
            val model = items[itemPosition]
            // The casts hold because `onCreateViewHolder` only ever creates
            // `QuickSplitViewHolder`.
            when (model) {
                is SplitOptionsItem.AddCustomSplitItem -> (viewHolder as QuickSplitViewHolder).setUpViews()
                is SplitOptionsItem.RelationshipOptionItem -> (viewHolder as QuickSplitViewHolder).setupViewsForRelationship(model.namedObject)
            }
        }
    }

    inner class QuickSplitViewHolder(viewBinding: ImportedTransactionQuickSplitItemLayoutBinding) :
        RecyclerView.ViewHolder(viewBinding.transactionItemLayout) {
        val itemViewBinding = viewBinding

        /**
         * Sets up the add-custom row: add icon shown, subtitle hidden, fixed title, and a
         * throttled click that opens the secondary split options.
         */
        fun setUpViews() {
            itemViewBinding.apply {
                rowIconAdd.visibility = View.VISIBLE
                rowSubtitle.visibility = View.GONE
                rowTitle.text = getString(R.string.other_group_or_friend)
                transactionItemLayout.setOnClickListenerWithThrottle { onAddCustomSplitTapped() }
            }
        }

        /**
         * Groups get a rounded-square avatar and people a circular one. A `NamedObject` of any
         * other type gets a null image URI and keeps whatever title the recycled view already had.
         */
        fun setupViewsForRelationship(relationship: NamedObject) {
            itemViewBinding.apply {
                rowIconAdd.visibility = View.GONE
                rowIconAvatar.visibility = View.VISIBLE
                rowSubtitle.visibility = View.GONE
                // The 24 corner radius takes effect only where `setRoundAsCircle(false)` is
                // applied, that is, for groups.
                val roundingParams = RoundingParams.fromCornersRadius(24F.toFloat())
                val uri =
                    when (relationship) {
                        is Group -> {
                            roundingParams.setRoundAsCircle(false)
                            rowTitle.text = relationship.name
                            relationship.avatarUri
                        }

                        is Person -> {
                            roundingParams.setRoundAsCircle(true)
                            rowTitle.text = relationship.name
                            relationship.avatarMedium
                        }

                        else -> null
                    }
                // A new hierarchy is built on each bind, so a recycled holder switching between a
                // group and a person gets the matching rounding.
                val hierarchy =
                    GenericDraweeHierarchyBuilder(itemView.context.resources)
                        .setRoundingParams(roundingParams)
                        .build()
                rowIconAvatar.hierarchy = hierarchy
                rowIconAvatar.setImageURI(uri, null)
                transactionItemLayout.setOnClickListenerWithThrottle { onRelationshipTapped(relationship) }
            }
        }
    }

    // region menu provider
    override fun onCreateMenu(
        menu: Menu,
        menuInflater: MenuInflater,
    ) {
        // Replaces the close item's icon with a 24dp close glyph with 4dp padding, tinted with the
        // theme's `colorOnBackground`.
        menuInflater.inflate(R.menu.close_menu, menu)
        menu.findItem(R.id.closeAction).icon =
            IconicsDrawable(requireContext())
                .apply {
                    icon = GoogleMaterial.Icon.gmd_close
                    colorInt = MaterialColors.getColor(binding.root, R.attr.colorOnBackground)
                    sizeDp = 24
                    paddingDp = 4
                }
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returning true consumes the close action. Note that it moves onboarding forward, unlike
        // a navigation close request, which moves it backward.
        return if (menuItem.itemId == R.id.closeAction) {
            onBackPressedAction(true)
            true
        } else {
            false
        }
    }
    // endregion

    companion object {
        /**
         * These two values only need to differ from each other so `getItemViewType` can tell the
         * rows apart; both map to the same holder.
         */
        private const val VIEW_TYPE_ADD: Short = 0x3
        private const val VIEW_TYPE_SPLIT_RELATIONSHIP: Short = 0x4
    }
}
