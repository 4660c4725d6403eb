/*
 * Shows a screen that offers to set up automatic splitting for a wallet card, then closes with the
 * card's account id as its navigation result. On view creation it asks DataManager for recent
 * friends and groups and posts them into a LiveData. Its observer either fills a one-section list
 * with one row per relationship plus an "other group or friend" row, or hides the list and shows a
 * single button. Tapping a relationship sends the split setting to the API, saves the returned
 * account and closes. Tapping the button or the extra row opens another screen, and that screen's
 * String result becomes this screen's result.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.view.MenuProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView.ViewHolder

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
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetupSplitWithNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceData
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceSplitWithNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter.Section
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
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
import dev.enro.core.close
import dev.enro.core.forward
import dev.enro.core.navigationHandle
import dev.enro.core.result.closeWithResult
import dev.enro.core.result.registerForNavigationResult

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Enro opens this fragment whenever something navigates with a
 * ZenrilorWalletCardSetupSplitWithNavigationKey, and the key supplies the walletCardId used below.
 */
@NavigationDestination(ZenrilorWalletCardSetupSplitWithNavigationKey::class)
class ZenrilorWalletCardSetupAutoSplitScreen : BaseNavigationFragment(),
    MenuProvider {

    /**
     * The three injected fields are filled by Injector in onCreate, so touching them before then
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * Assigned in onCreateView and read later by the menu, the list setup and the loading view, so
     * all of those need the view to exist.
     */
    private lateinit var binding: FragmentZenrilorWalletCardsSetupAutosplitScreenLayoutBinding
    private lateinit var adapter: SectionedRecyclerViewAdapter
    /**
     * Holds the recent friends and groups delivered by setRelationships. An empty list is also
     * posted, and the observer treats it as the "show the button instead" case.
     */
    private val relationships = MutableLiveData<List<NamedObject>>()

    companion object {
        // These codes are returned by getItemViewType and matched in onCreateViewHolder, so the
        // two values must stay distinct.
        private const val VIEW_TYPE_ADD: Short = 3
        private const val VIEW_TYPE_SPLIT_RELATIONSHIP: Short = 4
    }

    /**
     * Any close request from the navigation framework, such as a system back, goes through
     * onBackPressedAction without a result, so the dismiss event is still logged.
     */
    private val navigation: TypedNavigationHandle<ZenrilorWalletCardSetupSplitWithNavigationKey> by navigationHandle<ZenrilorWalletCardSetupSplitWithNavigationKey> {
        onCloseRequested {
            onBackPressedAction()
        }
    }

    private val currentRelationships
        get() = relationships.value

    /**
     * Looked up afresh on every access, and the !! throws a NullPointerException if DataManager
     * has no card for the key's id.
     */
    private val walletCard: WalletCard
        get() = dataManager.getWalletCardById(navigation.key.walletCardId)!!

    /**
     * Every event carries the card id, the card status and the fixed screen name. The optional
     * block runs last, so it can add fields or overwrite those three.
     */
    private fun logEvent(eventKey: String, trackingEventBlock: (TrackingEvent.() -> Unit)? = null) {
        eventTracking.logEvent(TrackingEvent(eventKey)) {
            fundingSourceId = walletCard.walletCardId
            fundingSourceStatus = walletCard.status
            fromScreen = "cards_split_relationship"
            trackingEventBlock?.let { trackingEventBlock(this) }
        }
    }

    /**
     * Opens the same split-with screen as the auto-split button, only with a different event name.
     */
    private fun onAddCustomSplitTapped() {
        logEvent("Cards: auto-split other group or friend tapped")
        updateImportedTransactionSourceSplitRelationship.open(
            TransactionSourceSplitWithNavigationKey(
                TransactionSourceData(
                    BankingProduct.WALLET_CARDS,
                    walletCard.walletCardAccountId
                ),
                "cards_split_relationship"
            )
        )
    }

    /**
     * With withResult the caller receives the card's account id. Otherwise the screen closes with
     * no result. The dismiss event is logged in both cases.
     */
    private fun onBackPressedAction(withResult: Boolean = false) {
        logEvent("Cards: auto-split screen dismissed")
        if (withResult) navigation.closeWithResult(walletCard.walletCardAccountId)
        else navigation.close()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection follows super.onCreate and comes before any injected field is read; the first
        // read happens in onViewCreated.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentZenrilorWalletCardsSetupAutosplitScreenLayoutBinding.inflate(
                inflater,
                container, false
            )
        return binding.root
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.close_menu, menu)

        // Set toolbar icons
        val closeMenu = menu.findItem(R.id.closeAction)

        // Replaces the menu's icon with a tinted close drawable. The tint is resolved from
        // binding.root, so the menu must be created after onCreateView.
        closeMenu.icon =
            IconicsDrawable(requireContext()).apply {
                icon = GoogleMaterial.Icon.gmd_close
                colorInt = MaterialColors.getColor(binding.root, R.attr.colorOnBackground)
                sizeDp = 24
                paddingDp = 4
            }
    }

    /**
     * The close action dismisses with a result and the toolbar home button dismisses without one.
     * Returning true marks the item as handled.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            // Close
            R.id.closeAction -> {
                onBackPressedAction(true)
                true
            }
            android.R.id.home -> {
                onBackPressedAction()
                true
            }
            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFragmentWithMenuProvider(
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this,
            navigationAction = null
        )

        adapter = SectionedRecyclerViewAdapter(false)
        binding.splitOptions.adapter = adapter

        // This button is only visible when the observer got no relationships.
        binding.autoSplitButton.setOnClickListener {
            logEvent("Cards: set auto-split tapped")
            updateImportedTransactionSourceSplitRelationship.open(
                TransactionSourceSplitWithNavigationKey(
                    TransactionSourceData(
                        BankingProduct.WALLET_CARDS,
                        walletCard.walletCardAccountId
                    ),
                    "cards_split_relationship"
                )
            )
        }
        // "Not now" also returns the account id, exactly as the close action does.
        binding.notNowButton.setOnClickListener {
            logEvent("Cards: auto-split not now tapped")
            navigation.closeWithResult(walletCard.walletCardAccountId)
        }
        // Both branches post a list. An empty response is replaced by a new empty list, so the
        // observer still runs and shows the button.
        dataManager.getRecentFriendsAndGroups(3) {
            if (it.size > 0) {
                setRelationships(it)
            } else {
                setRelationships(arrayListOf())
            }
        }

        // A non-empty list rebuilds the adapter's single section and hides the button. An empty or
        // null list hides the options and shows the button.
        relationships.observe(viewLifecycleOwner) {
            if (!it.isNullOrEmpty()) {
                adapter.setSections(updateSections())
                binding.autoSplitButton.visibility = View.GONE
            } else {
                binding.splitOptions.visibility = View.GONE
                binding.autoSplitButton.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The result handler is registered in a property initializer, so it exists from construction.
     * The returned account id is passed on as this screen's result, but only once the fragment is
     * resumed.
     */
    private val updateImportedTransactionSourceSplitRelationship by
        registerForNavigationResult<String> { transactionSourceAccountId ->
            lifecycleScope.launchWhenResumed {
                navigation.closeWithResult(transactionSourceAccountId)
            }
        }

    /**
     * The row must hold a Group or a Person: anything else fails the cast with a
     * ClassCastException. A group's id is logged as groupId and a person's id as friendId.
     */
    private fun onRelationshipTapped(namedObject: NamedObject) {
        val isGroup: Boolean = (namedObject is Group)
        val id = if (namedObject is Group) {
            namedObject.groupId
        } else {
            (namedObject as Person).personId
        }

        logEvent("Cards: auto-split relationship tapped") {
            if (namedObject is Group) groupId = id
            else friendId = id
        }

        // This string tells the API whether the id names a group or a user.
        val type = if (isGroup) "Group" else "User"
        lifecycleScope.launch {
            // The loading view appears only after a delay. It is removed as soon as the response
            // arrives, whatever the outcome.
            val loadingView =
                LoadingView.addLoadingViewToScreenWithDelay(
                    viewLifecycleOwner,
                    binding.root,
                    getString(R.string.loading)
                )
            val response = modernCoreApi.updateZenrilorWalletCardSplitSetting(
                walletCard.walletCardAccountId,
                id,
                type
            )
            loadingView.removeFromScreen()
            // On success the "data" entry must be a WalletCardAccount: it is saved and its id is
            // returned. A missing or wrongly typed entry shows an error alert and keeps the screen
            // open. A failure forwards to the error screen, and a Precondition response does
            // nothing here.
            when (response) {
                is ModernCoreApi.ApiResponse.Success -> {
                    val walletCardAccount = response.responseData["data"] as? WalletCardAccount
                    if (walletCardAccount == null) {
                        UIUtilities.showErrorAlert(requireActivity())
                    } else {
                        dataManager.saveWalletCardAccount(walletCardAccount)
                        navigation.closeWithResult(walletCardAccount.walletCardAccountId)
                    }
                }

                is ModernCoreApi.ApiResponse.Failure -> navigation.forward(response.error.asErrorNavigationKey)
                is ModernCoreApi.ApiResponse.Precondition -> {}
            }
        }
    }

    /**
     * These are the two kinds of list row: a row for one recent relationship, and a single row for
     * picking some other group or friend.
     */
    sealed class SplitOptionsItem {
        object AddCustomSplitItem : SplitOptionsItem()
        class RelationshipOptionItem(val namedObject: NamedObject) : SplitOptionsItem()
    }

    /**
     * This is the only section in the list. Its row order is set by setupModal, and each row's
     * type decides its binding.
     */
    inner class ScreenOptions(val items: ArrayList<SplitOptionsItem>) : Section() {
        override fun getItemCount(): Int =
                items.size

        override fun getItemViewType(position: Int): Short {
            return when (items[position]) {
                is SplitOptionsItem.AddCustomSplitItem -> {
                    VIEW_TYPE_ADD
                }

                is SplitOptionsItem.RelationshipOptionItem -> {
                    VIEW_TYPE_SPLIT_RELATIONSHIP
                }
            }
        }

        /**
         * Both view types inflate the same layout into QuickSplitViewHolder and differ only at
         * bind time. An unknown type yields null.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): ViewHolder? {
            return when (viewType) {
                VIEW_TYPE_ADD -> {
                    val itemViewBinding =
                        ImportedTransactionQuickSplitItemLayoutBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    QuickSplitViewHolder(itemViewBinding)
                }

                VIEW_TYPE_SPLIT_RELATIONSHIP -> {
                    val itemViewBinding =
                        ImportedTransactionQuickSplitItemLayoutBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    QuickSplitViewHolder(itemViewBinding)
                }

                else -> null
            }
        }

        /**
         * The casts hold because onCreateViewHolder creates only QuickSplitViewHolder for both
         * types.
         */
        override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
            when (val item = items[position]) {
                is SplitOptionsItem.AddCustomSplitItem -> {
                    (viewHolder as QuickSplitViewHolder).setUpViews()
                }

                is SplitOptionsItem.RelationshipOptionItem -> {
                    (viewHolder as QuickSplitViewHolder).setupViewsForRelationship(item.namedObject)
                }
            }
        }
    }

    /**
     * postValue hands the value to the main thread, so the observer runs on a later main-thread
     * pass rather than inside this call.
     */
    private fun setRelationships(item: List<NamedObject>) {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                relationships.postValue(item)
            }
        }
    }

    /**
     * For [A, B] this yields [Relationship A, Relationship B, AddCustomSplit], with the add row
     * always last. A null or empty input yields an empty list with no add row.
     */
    private fun setupModal(recentRelationships: List<NamedObject>?): ArrayList<SplitOptionsItem> {
        return if (recentRelationships.isNullOrEmpty()) {
            arrayListOf()
        } else {
            val modalItems = arrayListOf<SplitOptionsItem>()
            recentRelationships.forEach {
                modalItems.add(
                    SplitOptionsItem.RelationshipOptionItem(
                        it
                    )
                )
            }
            modalItems.add(SplitOptionsItem.AddCustomSplitItem)
            modalItems
        }
    }

    /**
     * The section is rebuilt from whatever relationships are current each time the observer fires.
     */
    private fun updateSections(): ArrayList<Section> {
        val sections = ArrayList<Section>()
        sections.add(ScreenOptions(setupModal(currentRelationships)))
        return sections
    }

    inner class QuickSplitViewHolder(val itemViewBinding: ImportedTransactionQuickSplitItemLayoutBinding) :
        ViewHolder(itemViewBinding.transactionItemLayout) {
        /**
         * Hides the add icon and shows the avatar. A group gets a rounded square with a 24-pixel
         * corner radius, a person gets a circle, and any other type gets a null image URI.
         */
        fun setupViewsForRelationship(namedObject: NamedObject) {
            itemViewBinding.rowIconAdd.visibility = View.GONE
            itemViewBinding.rowIconAvatar.visibility = View.VISIBLE
            itemViewBinding.rowSubtitle.visibility = View.GONE
            val avatarUri:
                    Uri?
            val rounding = RoundingParams.fromCornersRadius(24f)

            when (namedObject) {
                is Group -> {
                    avatarUri = namedObject.avatarUri
                    rounding.roundAsCircle = false
                    itemViewBinding.rowTitle.text = namedObject.name
                }

                is Person -> {
                    avatarUri = namedObject.avatarMedium
                    rounding.roundAsCircle = true
                    itemViewBinding.rowTitle.text = namedObject.name
                }

                else -> {
                    avatarUri = null
                }
            }

            // The hierarchy is rebuilt on every bind, so a recycled holder takes the rounding of
            // the item it now shows.
            itemViewBinding.rowIconAvatar.hierarchy = GenericDraweeHierarchyBuilder(
                itemView.context.resources
            )
                .setRoundingParams(rounding)
                .build()
            itemViewBinding.rowIconAvatar.setImageURI(avatarUri, null)

            itemViewBinding.transactionItemLayout.setOnClickListener {
                onRelationshipTapped(namedObject)
            }
        }

        /**
         * Shows the add icon and the fixed "other group or friend" title. A tap opens the custom
         * split screen instead of calling the API.
         */
        fun setUpViews() {
            itemViewBinding.rowIconAdd.visibility = View.VISIBLE
            itemViewBinding.rowSubtitle.visibility = View.GONE
            itemViewBinding.rowTitle.text = getString(R.string.other_group_or_friend)
            itemViewBinding.transactionItemLayout.setOnClickListener {
                onAddCustomSplitTapped()
            }
        }
    }
}
