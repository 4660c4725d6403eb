/*
 * Shows a bottom sheet that turns on auto-split for the user's wallet card, either plainly or tied
 * to one recent friend or group. onViewCreated asks DataManager for recent friends and groups and
 * posts the result into a LiveData. Its observer rebuilds the one adapter section: each
 * relationship as a row, then an "other group or friend" row. Tapping a relationship sends the
 * split setting to ModernCoreApi for the card account, saves the returned account and closes with
 * TurnOnAutoSplitSetting; the plain button and the "other" row close with
 * UpdateAutoSplitRelationship(null) instead. Injection in onCreate must run before any view setup
 * reads the injected fields.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.Zenrilor.ZenrilorMobile.databinding.ImportedTransactionQuickSplitItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.TransactionSourceTurnOnAutoSplitModalLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.cards.data.CardMenuActionItem
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceTurnOnAutoSplitNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter.Section
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import dev.enro.core.present
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@NavigationDestination(key = TransactionSourceTurnOnAutoSplitNavigationKey::class)
class TransactionSourceTurnOnAutoSplitModalFragment : BottomSheetDialogFragment() {
    /**
     * logEvent also casts this handle's key to read the transaction source status.
     */
    private val navigation by navigationHandle<TransactionSourceTurnOnAutoSplitNavigationKey>()

    /**
     * Set by Injector in onCreate; reading these fields before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var eventTracking: EventTracking
    @Inject lateinit var modernCoreApi: ModernCoreApi
    private lateinit var binding: TransactionSourceTurnOnAutoSplitModalLayoutBinding
    /**
     * Created in onViewCreated, before the relationships observer that fills it is registered.
     */
    private lateinit var adapter:SectionedRecyclerViewAdapter

    /**
     * Current value of the LiveData, null until the first post arrives.
     */
    private val getRelationships: List<NamedObject>?
        get() = relationships.value
    /**
     * Written only through setRelationships and observed with the view lifecycle, so a recreated
     * view receives the last posted list again.
     */
    private val relationships = MutableLiveData<List<NamedObject>>()

    /**
     * Recomputed on every access: the account's primary virtual card id is looked up again each
     * time. The result is null when there is no wallet card account or the lookup finds no card.
     */
    private val walletCard: WalletCard?
            get() {
                dataManager.walletCardAccount?.let {walletCardAccount ->
                    return dataManager.getWalletCardById(walletCardAccount.primaryVirtualWalletCardId)
                }
                return null
            }

    companion object {
        /**
         * Both view types inflate the same row layout; the type only tells which item kind owns
         * the position.
         */
        private const val VIEW_TYPE_ADD: Short = 3
        private const val VIEW_TYPE_SPLIT_RELATIONSHIP: Short = 4
    }

    /**
     * One row of the options list: either a specific friend or group, or the single row that
     * defers the choice.
     */
    sealed class SplitOptionsItem {
        object AddCustomSplitItem: SplitOptionsItem()
        class RelationshipOptionItem(val namedObject: NamedObject): SplitOptionsItem()
    }

    /**
     * The only section the adapter gets; its rows mirror the items list index for index.
     */
    inner class ScreenOptions(val items: ArrayList<SplitOptionsItem>) : Section() {
        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemViewType(position: Int): Short {
            // The when covers every subclass of the sealed class, so no else branch is needed.
            return when(items[position]) {
                is SplitOptionsItem.AddCustomSplitItem -> {
                    VIEW_TYPE_ADD
                }
                is SplitOptionsItem.RelationshipOptionItem -> {
                    VIEW_TYPE_SPLIT_RELATIONSHIP
                }
            }
        }

        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            // Both view types create a QuickSplitViewHolder, so the cast holds for either item
            // kind.
            when (val itemInfo = items[position]) {
                is SplitOptionsItem.AddCustomSplitItem -> {
                    (viewHolder as QuickSplitViewHolder).setUpViews()
                }
                is SplitOptionsItem.RelationshipOptionItem -> {
                    (viewHolder as QuickSplitViewHolder).setupViewsForRelationship(itemInfo.namedObject)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder? {
            // A view type other than these two yields no holder.
            return when (viewType) {
                VIEW_TYPE_ADD -> {
                    QuickSplitViewHolder(ImportedTransactionQuickSplitItemLayoutBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ))
                }
                VIEW_TYPE_SPLIT_RELATIONSHIP -> {
                    QuickSplitViewHolder(ImportedTransactionQuickSplitItemLayoutBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ))
                }
                else -> null
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before onViewCreated, which uses dataManager, modernCoreApi and eventTracking.
        Injector.get().inject(this)
    }

    private fun setRelationships(item: List<NamedObject>) {
        // Because the coroutine is launched in lifecycleScope, no value is posted once the
        // fragment's lifecycle is destroyed. postValue delivers to observers on the main thread on
        // a later loop, so the callback thread does not matter.
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                relationships.postValue(item)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TransactionSourceTurnOnAutoSplitModalLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeAction.setOnClickListenerWithThrottle {
            logEvent("Cards: turn on auto-split dismissed") { modifiedEvent ->
                modifiedEvent.fieldType = "modal"
            }
            navigation.close()
        }

        binding.turnOnAutoSplit.setOnClickListenerWithThrottle {
            logEvent("Cards: turn on auto-split tapped") { modifiedEvent ->
                modifiedEvent.fieldType = "modal"
            }
            navigation.closeWithResult(CardMenuActionItem.UpdateAutoSplitRelationship(null))
        }

        adapter = SectionedRecyclerViewAdapter(false)
        binding.splitOptions.setAdapter(adapter)

        // Both branches post a non-null list, empty when there are no recent relationships, so the
        // observer always gets a value to decide visibility from.
        dataManager.getRecentFriendsAndGroups(3) {
            if (it.size > 0) {
                setRelationships(it)
            } else {
                setRelationships(listOf<NamedObject>())
            }
        }

        // Without recent relationships only the plain "turn on" button is shown
        relationships.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty()) {
                binding.splitOptions.visibility = View.GONE
                binding.turnOnAutoSplit.visibility = View.VISIBLE
            } else {
                // updateSections reads the LiveData value again rather than the observed argument;
                // here both hold the same list.
                adapter.setSections(updateSections())
                binding.turnOnAutoSplit.visibility = View.GONE
            }
        }
    }

    /**
     * Relationships keep their order and the add row always comes last. For example, a friend and
     * a group give [friend, group, add], three rows. Null or empty input gives no rows, not even
     * the add row.
     */
    private fun setupModal(recentRelationships: List<NamedObject>?): ArrayList<SplitOptionsItem> {
        return if (recentRelationships.isNullOrEmpty()) {
            arrayListOf()
        } else {
            val newItems = ArrayList<SplitOptionsItem>()
            for (relationship in recentRelationships) {
                newItems.add(SplitOptionsItem.RelationshipOptionItem(relationship))
            }
            newItems.add(SplitOptionsItem.AddCustomSplitItem)
            newItems
        }
    }

    /**
     * Builds a new single-section list on every call, so each setSections replaces all rows.
     */
    private fun updateSections(): ArrayList<Section> {
        val sections = ArrayList<Section>()
        sections.add(ScreenOptions(setupModal(getRelationships)))

        return sections
    }

    /**
     * Closes with the same result as the plain turn-on button; only the logged event name differs.
     */
    private fun onAddCustomSplitTapped() {
        logEvent("Cards: auto-split other group or friend tapped") { modifiedEvent ->
            modifiedEvent.fieldType = "modal"
        }
        navigation.closeWithResult(CardMenuActionItem.UpdateAutoSplitRelationship(null))
    }

    private fun onRelationshipTapped(namedObject: NamedObject) {
        // Anything that is not a Group is cast to Person, so any other NamedObject subtype throws
        // ClassCastException here.
        val relationshipId = if (namedObject is Group) {
            namedObject.groupId
        } else {
            (namedObject as Person).personId
        }

        logEvent("Cards: auto-split relationship tapped") { modifiedEvent ->
            if (namedObject is Group) {
                modifiedEvent.groupId = relationshipId
            } else {
                modifiedEvent.friendId = relationshipId
            }
            modifiedEvent.fieldType = "modal"
        }
        // This string is sent to the API along with the id to say which kind of relationship the
        // id refers to.
        val relationshipType = if (namedObject is Group) {
            "Group"
        } else {
            "User"
        }

        lifecycleScope.launch {
            // The loader is removed after the call returns, whatever the response kind.
            val loader = LoadingView.addLoadingViewToScreenWithDelay(viewLifecycleOwner, binding.container, getString(R.string.loading))
            // walletCard must be non-null here; with no card account the !! throws.
            val response = modernCoreApi.updateZenrilorWalletCardSplitSetting(walletCard!!.walletCardAccountId, relationshipId, relationshipType)
            loader.removeFromScreen()
            when (response) {
                is ModernCoreApi.ApiResponse.Success -> {
                    // Success counts only if the "data" entry is a WalletCardAccount; anything
                    // else shows an error alert and leaves the sheet open.
                    val walletCardAccount = response.responseData["data"] as? WalletCardAccount
                    if (walletCardAccount == null) {
                        UIUtilities.showErrorAlert(requireActivity())
                    } else {
                        dataManager.saveWalletCardAccount(walletCardAccount)
                        navigation.closeWithResult(CardMenuActionItem.TurnOnAutoSplitSetting)
                    }
                }
                is ModernCoreApi.ApiResponse.Failure -> {
                    // A failure presents an error screen on top and leaves the sheet open; a
                    // Precondition response does nothing.
                    navigation.present(response.error.asErrorNavigationKey)
                }
                is ModernCoreApi.ApiResponse.Precondition -> {}
            }
        }
    }

    /**
     * The row's root view is the transaction item layout, which also receives the click listener.
     */
    inner class QuickSplitViewHolder(val itemViewBinding: ImportedTransactionQuickSplitItemLayoutBinding) :
        RecyclerView.ViewHolder(itemViewBinding.transactionItemLayout) {

        /**
         * Binds the add row: plus icon, fixed title, no subtitle, tap defers the relationship
         * choice.
         */
        fun setUpViews() {
            itemViewBinding.rowIconAdd.isVisible = true
            itemViewBinding.rowSubtitle.isVisible = false
            itemViewBinding.rowTitle.text = getString(R.string.other_group_or_friend)
            itemViewBinding.transactionItemLayout.setOnClickListenerWithThrottle {
                onAddCustomSplitTapped()
            }
        }

        /**
         * Binds a friend or group row with the name as title and the avatar image.
         */
        fun setupViewsForRelationship(namedObject: NamedObject) {
            itemViewBinding.rowIconAdd.isVisible = false
            itemViewBinding.rowIconAvatar.isVisible = true
            itemViewBinding.rowSubtitle.isVisible = false

            // Groups get rounded corners, people a circular avatar
            val roundingParams = RoundingParams.fromCornersRadius(24f)
            // If the object is neither a Group nor a Person, uri is null and the title text is
            // left unchanged.
            val uri = if (namedObject is Group) {
                roundingParams.setRoundAsCircle(false)
                itemViewBinding.rowTitle.text = namedObject.name
                namedObject.avatarUri
            } else {
                (namedObject as? Person)?.let { person ->
                    roundingParams.setRoundAsCircle(true)
                    itemViewBinding.rowTitle.text = person.name
                    person.avatarMedium
                }
            }
            // A new hierarchy is built on each bind, so a recycled holder takes the rounding of
            // its current item.
            itemViewBinding.rowIconAvatar.hierarchy = GenericDraweeHierarchyBuilder(itemView.context.resources)
                .setRoundingParams(roundingParams)
                .build()
            itemViewBinding.rowIconAvatar.setImageURI(uri, null)

            // Setting the listener again on each bind replaces the one from the holder's previous
            // item.
            itemViewBinding.transactionItemLayout.setOnClickListenerWithThrottle {
                onRelationshipTapped(namedObject)
            }
        }
    }

    /**
     * Fields are set in this order: screen name, card id and status, the key's status override,
     * then the caller's attributes last, so a caller can overwrite any of them.
     */
    fun logEvent(eventName: String, attributes: ((TrackingEvent) -> Unit)? = null) {
        eventTracking.logEvent(TrackingEvent(eventName)) { modifiedEvent ->
            modifiedEvent.fromScreen = "card_details"
            walletCard?.let { walletCard ->
                modifiedEvent.fundingSourceId = walletCard.walletCardId
                modifiedEvent.fundingSourceStatus = walletCard.status
            }
            // The status passed in with the navigation key takes precedence over the card's own status
            (navigation.key as TransactionSourceTurnOnAutoSplitNavigationKey).transactionSourceData.status?.let { status -> modifiedEvent.fundingSourceStatus = status }
            attributes?.invoke(modifiedEvent)
        }
    }
}
