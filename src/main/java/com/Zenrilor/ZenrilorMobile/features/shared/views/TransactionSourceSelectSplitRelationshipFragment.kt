/*
 * Lets the user pick a friend or group to automatically split a funding source's transactions
 * with, and saves that choice through the API. Recent contacts, groups and friends are loaded into
 * a sectioned list, and a search view in the toolbar filters that list as the user types. Tapping
 * a row logs an event and then branches on the product in the navigation key. For imports and
 * cards it asks for confirmation, sends the setting to the server, stores the returned object and
 * closes with its id as the result. The injected fields are set in onCreate and the adapter in
 * onViewCreated, so both must exist before the menu's search listener or any tap handler runs.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.Zenrilor.ZenrilorMobile.databinding.EntityPickerListItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.FragmentSearchChooserLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceData
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceSplitWithNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.facebook.drawee.generic.RoundingParams
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.utils.IconicsMenuInflaterUtil
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import dev.enro.core.present
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * This fragment is the destination for the split-with navigation key and is also its own menu
 * provider: onViewCreated passes this to setupFragmentWithMenuProvider.
 */
@NavigationDestination(TransactionSourceSplitWithNavigationKey::class)
class TransactionSourceSelectSplitRelationshipFragment : BaseNavigationFragment(), MenuProvider
{

    // The injected fields are filled by the Injector call in onCreate, and reading any of them
    // earlier throws UninitializedPropertyAccessException.
    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var modernCoreApi: ModernCoreApi
    @Inject
    lateinit var eventTracking: EventTracking

    // Set in onCreateView and read later by the empty-state observer and by the loading views in
    // both update methods.
    private lateinit var binding: FragmentSearchChooserLayoutBinding
    // A close request from the navigation system is sent to onBackPressed, which closes through
    // this same handle.
    val navigation by navigationHandle<TransactionSourceSplitWithNavigationKey> {
        onCloseRequested {
            onBackPressed()
        }
    }

    private lateinit var adapter: SectionedRecyclerViewAdapter

    // Read from the navigation key on every access, so it never holds a copy of its own.
    val transactionSourceData: TransactionSourceData
        get() = navigation.key.transactionSourceData
    // Each access runs a new data manager lookup. It is null for products other than
    // TRANSACTION_IMPORT, or when the lookup finds no source that isn't discarded.
    val importedTransactionSource: ImportedTransactionSource?
        get() {
            return if(transactionSourceData.product == BankingProduct.TRANSACTION_IMPORT) {
                dataManager.getNonDiscardedImportedTransactionSource(transactionSourceData.uuid)
            } else {
                null
            }
        }
    // This when is an expression with no else branch, so the compiler requires every
    // BankingProduct value to be covered. Adding a product means adding a branch here and in the
    // tap handler.
    val relationshipTappedEvent: String
        get() {
             return when(transactionSourceData.product) {
                 BankingProduct.TYPE_P2P -> {
                     ""
                 }
                 BankingProduct.TRANSACTION_IMPORT -> {
                     "Impt txn: relationship tapped"
                 }
                 BankingProduct.WALLET_CARDS -> {
                     "Cards: auto-split relationship tapped"
                 }
             }
        }

    // The caller's attributes are applied first and the screen and funding-source fields are set
    // afterwards, so those later values win. For imports the status is set only when the source
    // and its status are non-null. For cards the id and status come from the account's primary
    // virtual card and may be null.
    fun logEvent(eventName: String, attributes: ((TrackingEvent) -> Unit)? = null) {
        eventTracking.logEvent(TrackingEvent(eventName)) {
            attributes?.invoke(this)
            fromScreen = navigation.key.fromScreen
            if(transactionSourceData.product == BankingProduct.TRANSACTION_IMPORT) {
                fundingSourceId = transactionSourceData.uuid
                importedTransactionSource?.status?.let { status ->
                    fundingSourceStatus = status
                }
            } else if(transactionSourceData.product == BankingProduct.WALLET_CARDS) {
                val cardAccount = dataManager.getWalletCardAccount()
                val primaryCard = dataManager.getWalletCardById(cardAccount?.primaryVirtualWalletCardId)
                fundingSourceId = primaryCard?.walletCardId
                fundingSourceStatus = primaryCard?.status
            }
        }
    }

    // Injection has to happen here, before onViewCreated starts using dataManager.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Dependency injection
        Injector.get().inject(this)

    }

    // The search item is inflated at once, but it is set up inside a coroutine that runs only
    // while the fragment is resumed and waits 200 ms before looking up the item.
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        val context = requireContext()
        IconicsMenuInflaterUtil.inflate(menuInflater, context, R.menu.search_icon_menu, menu)

        lifecycleScope.launchWhenResumed {
            delay(200)
            val menuItem = menu.findItem(R.id.search_view_item)
            if (menuItem != null) {
                menuItem.setOnActionExpandListener(object: MenuItem.OnActionExpandListener {
                    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                        return true
                    }

                    // Collapsing the search view closes the whole screen, and returning false
                    // blocks the collapse itself.
                    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                        onBackPressed()
                        return false
                    }
                })

                // Expanding opens the search field right away; onMenuItemActionExpand returns
                // true, so the expansion goes ahead.
                menuItem.expandActionView()
                val actionView = menuItem.actionView as SearchView
                val atomicColor = MaterialColors.getColor(actionView, R.attr.colorOnBackground)
                val editText: TextView = actionView.findViewById(R.id.search_src_text)
                editText.setTextColor(atomicColor)
                editText.hint = getString(R.string.select_relationship_search_hint)
                editText.setTextAppearance(R.style.TextAppearance_Zenrilor_Subtitle1)
                editText.setHintTextColor(MaterialColors.getColor(actionView, R.attr.colorOnBackgroundSecondary))
                actionView.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String?): Boolean {
                        return false
                    }

                    // Each keystroke hands the text to the adapter. The adapter is created in
                    // onViewCreated, which runs before the fragment resumes, so it exists by the
                    // time this listener fires.
                    override fun onQueryTextChange(newText: String?): Boolean {
                        adapter.updateSearchTerm(newText)
                        return false
                    }
                })
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchChooserLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    // No menu item is handled here, because the only item is the search action view, which is
    // wired up in onCreateMenu.
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title, the back action that closes the screen and this menu provider are registered
        // on the layout's toolbar.
        setupFragmentWithMenuProvider(getString(R.string.auto_split_with), { onBackPressed() }, toolbarId = R.id.toolbar, textViewTitleId = R.id.titleLabel, menuProvider = this)

        adapter = SectionedRecyclerViewAdapter()
        binding.recyclerView.adapter = adapter

        // Sections are shown in the order they are added: recent, then groups, then friends.
        val sections: MutableList<SectionedRecyclerViewAdapter.Section> = mutableListOf()

        // The recent list is requested with a limit of 4. The !! throws if the callback receives
        // null, and groups and friends are read at the same point.
        dataManager.getRecentFriendsAndGroups(4) {
            sections.add(NamedObjectSection(it!!, getString(R.string.recent)))
            // These are unchecked casts to the NamedObject type that the sections need.
            val groups = dataManager.getConcreteGroups() as List<NamedObject>
            sections.add(NamedObjectSection(groups, getString(R.string.groups)))
            val friends = dataManager.getFriends() as List<NamedObject>
            sections.add(NamedObjectSection(friends, getString(R.string.friends)))

            // setSections is posted to the main dispatcher, so the adapter is only changed on the
            // UI thread whatever thread runs this callback.
            lifecycleScope.launch(Dispatchers.Main) {
                adapter.setSections(sections)
            }
        }

        // Only a full onChanged toggles the views. An adapter with 0 items shows the no-results
        // view and hides the list; otherwise the reverse.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                if (adapter.itemCount == 0) {
                    binding.noResultsView.visibility = View.VISIBLE
                    binding.recyclerView.visibility = View.GONE
                } else {
                    binding.noResultsView.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                }
            }
        })
    }

    private fun onBackPressed() {
        navigation.close()
    }

    // Only holds the item binding, so bindViewHolder can reach the title and image views.
    private class NamedObjectViewHolder(val itemViewBinding: EntityPickerListItemLayoutBinding):
        RecyclerView.ViewHolder(itemViewBinding.root)

    // An inner class so it can reach the fragment's logEvent, transactionSourceData and update
    // methods. Each instance keeps the full list and one search term. filter builds a new section
    // from the full list, so filters never stack on each other.
    private inner class NamedObjectSection(

        val relationships: List<NamedObject>,
        title: CharSequence?,
        val searchTerm: String? = null
    ): SectionedRecyclerViewAdapter.Section(title) {
        /**
         * Worked once, when the section is built, using a case-insensitive contains in the default
         * locale. For example, the term "an" keeps "Dana" and "ANNA" but drops "Bob". A null term
         * keeps every item, and an empty term also matches all.
         */
        val relationshipFilterList = if(searchTerm != null) {
            relationships.filter {
                it.name.lowercase(Locale.getDefault()).contains(searchTerm.lowercase(Locale.getDefault()))
            }
        } else relationships

        override fun filter(searchTerm: String): SectionedRecyclerViewAdapter.Section {
            return NamedObjectSection(relationships, title, searchTerm)
        }

        /**
         * The count follows the filtered list, so a search with no matches gives this section 0
         * rows.
         */
        override fun getItemCount(): Int {
            return relationshipFilterList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
            val itemViewBinding = EntityPickerListItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return NamedObjectViewHolder(itemViewBinding)
        }

        /**
         * position is an index into the filtered list, not into the full relationships list.
         */
        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val namedObject = relationshipFilterList[position]
            with (viewHolder as NamedObjectViewHolder) {
                var titleCharSequence: CharSequence = namedObject.name

                // Matching text is highlighted only when the term is non-blank; otherwise the
                // plain name is shown.
                if(!searchTerm.isNullOrBlank()) {
                    titleCharSequence = UIUtilities.getHighlightedSearchSequence(namedObject.name, searchTerm, itemViewBinding.root)
                }
                itemViewBinding.entityTitle.text = titleCharSequence

                // If the object is neither a Group nor a Person, these defaults of 0 and an empty
                // type are what gets logged and sent.
                var relationshipId = 0L
                var relationshipType = ""
                // Groups keep 12-pixel rounded corners and people are drawn as circles. The params
                // are applied after the branches, so both cases get them.
                val roundingParams = RoundingParams.fromCornersRadius(12f)
                if(namedObject is Group) {
                    itemViewBinding.entityImage.setImageURI(namedObject.avatarUri, null)
                    relationshipId = namedObject.groupId
                    relationshipType = "Group"
                } else if(namedObject is Person) {
                    roundingParams.setRoundAsCircle(true)
                    itemViewBinding.entityImage.setImageURI(namedObject.avatarLarge, null)
                    relationshipId = namedObject.personId
                    relationshipType = "User"
                }
                itemViewBinding.entityImage.hierarchy.roundingParams = roundingParams


                // Throttled so that quick repeat taps don't open several dialogs or requests. The
                // tap is logged before the product branch.
                itemViewBinding.root.setOnClickListenerWithThrottle {
                    this@TransactionSourceSelectSplitRelationshipFragment.logEvent(relationshipTappedEvent) {
                        if (namedObject is Group) {
                            // Every object that isn't a Group is logged as a friend, including the
                            // default case where the id is 0.
                            it.groupId = relationshipId
                        } else {
                            it.friendId = relationshipId
                        }
                    }
                    when (this@TransactionSourceSelectSplitRelationshipFragment.transactionSourceData.product) {
                        // For P2P a tap only logs an event, using that product's event name.
                        BankingProduct.TYPE_P2P -> {

                        }
                        BankingProduct.TRANSACTION_IMPORT -> {
                            updateImportedTransactionSourceSplitRelationship(
                                relationshipId = relationshipId,
                                relationshipType = relationshipType,
                                relationshipName = namedObject.name
                            )
                        }
                        BankingProduct.WALLET_CARDS -> {
                            updateWalletCardSplitRelationship(relationshipId, relationshipType)
                        }
                    }
                }
            }
        }
    }

    // Shows a confirmation dialog. Confirm logs the choice, then saves the card split setting on
    // the server with a loading view shown. Cancel only logs and lets the dialog close.
    private fun updateWalletCardSplitRelationship(relationshipId: Long, relationshipType: String) {
        val context = requireContext()
        MaterialDialog(context).show {
            title(R.string.turn_on_auto_split_title)
            message(R.string.cards_turn_on_auto_split_text)
            positiveButton(R.string.confirm_button) {
                this@TransactionSourceSelectSplitRelationshipFragment.logEvent("Cards: confirm auto-split tapped") {
                    if(relationshipType == "Group") {
                        it.groupId = relationshipId
                    } else {
                        it.friendId = relationshipId
                    }
                }

                // The coroutine runs in the fragment's lifecycleScope, while the loading view is
                // tied to viewLifecycleOwner.
                lifecycleScope.launch {
                    val loadingView = LoadingView
                        .addLoadingViewToScreenWithDelay(viewLifecycleOwner, binding.root, getString(R.string.loading))

                    val uuid = this@TransactionSourceSelectSplitRelationshipFragment.transactionSourceData.uuid
                    // This call suspends until the server answers. The loading view is removed
                    // before the result is examined, so it goes away on every outcome.
                    val result = modernCoreApi.updateZenrilorWalletCardSplitSetting(uuid, relationshipId, relationshipType)

                    loadingView.removeFromScreen()

                    when(result) {
                        is ModernCoreApi.ApiResponse.Success -> {
                            // If the data entry is missing or of another type, the cast gives null
                            // and an error alert is shown instead of closing.
                            val walletCardAccount = result.responseData["data"] as? WalletCardAccount
                            if(walletCardAccount == null) {
                                val activity = requireActivity()
                                UIUtilities.showErrorAlert(activity)
                            } else {
                                dataManager.saveWalletCardAccount(walletCardAccount)
                                // The updated account is saved locally before the screen closes,
                                // and the account id is passed back as the result.
                                navigation.closeWithResult(walletCardAccount.walletCardAccountId)
                            }
                        }
                        is ModernCoreApi.ApiResponse.Failure -> {
                            // A failure opens the error screen described by the response's error,
                            // and this screen stays open.
                            navigation.present(result.error.asErrorNavigationKey)
                        }
                        is ModernCoreApi.ApiResponse.Precondition -> {
                            // no-op
                        }
                    }
                }
            }
            negativeButton(R.string.cancel_button) {
                this@TransactionSourceSelectSplitRelationshipFragment.logEvent("Cards: cancel auto-split tapped") {
                    if(relationshipType == "Group") {
                        it.groupId = relationshipId
                    } else {
                        it.friendId = relationshipId
                    }
                }
            }
        }
    }

    // Returns without a dialog when no import source is found. The !! below runs a second lookup
    // through the getter, because a custom getter is not smart-cast.
    fun updateImportedTransactionSourceSplitRelationship(relationshipId: Long, relationshipType: String, relationshipName: String) {
        if(importedTransactionSource == null) return
        val context = requireContext()
        MaterialDialog(context).show {
            title(R.string.turn_on_auto_split_title)
            // The message is filled with the source's last four digits and the chosen
            // relationship's name.
            message(text = getString(R.string.turn_on_auto_split_text_v2,
                getString(R.string.funding_source_last_four, importedTransactionSource!!.sourceData.lastFour),
                relationshipName))
            positiveButton(R.string.confirm_button) {
                this@TransactionSourceSelectSplitRelationshipFragment.logEvent("Impt txn: confirm auto-split") {
                    if(relationshipType == "Group") {
                        it.groupId = relationshipId
                    } else {
                        it.friendId = relationshipId
                    }
                }
                // Same flow as the card path: show the loading view, call the API, remove the
                // view, then act on the result.
                lifecycleScope.launch {
                    val loadingView = LoadingView
                        .addLoadingViewToScreenWithDelay(viewLifecycleOwner, binding.root, getString(R.string.loading))

                    val uuid = this@TransactionSourceSelectSplitRelationshipFragment.transactionSourceData.uuid
                    val result = modernCoreApi.updateImportedTransactionSourceSplitSetting(uuid, relationshipId, relationshipType)
                    loadingView.removeFromScreen()

                    when(result) {
                        is ModernCoreApi.ApiResponse.Success -> {
                            // This local value shadows the fragment's importedTransactionSource
                            // getter inside this branch.
                            val importedTransactionSource = result.responseData["data"] as? ImportedTransactionSource
                            if(importedTransactionSource == null) {
                                val activity = requireActivity()
                                UIUtilities.showErrorAlert(activity)
                            } else {
                                dataManager.saveImportedTransactionSource(importedTransactionSource)
                                // The source is saved locally, and its sourceId is returned to the
                                // caller as the result.
                                navigation.closeWithResult(importedTransactionSource.sourceId)
                            }
                        }
                        is ModernCoreApi.ApiResponse.Failure -> {
                            navigation.present(result.error.asErrorNavigationKey)
                        }
                        is ModernCoreApi.ApiResponse.Precondition -> {
                            // no-op
                        }
                    }
                }
            }
            // Declining only records the event; no request is made and the screen stays open.
            negativeButton(R.string.cancel_button) {
                this@TransactionSourceSelectSplitRelationshipFragment.logEvent("Impt txn: decline auto-split") {
                    if(relationshipType == "Group") {
                        it.groupId = relationshipId
                    } else {
                        it.friendId = relationshipId
                    }
                }
            }
        }
    }
}
