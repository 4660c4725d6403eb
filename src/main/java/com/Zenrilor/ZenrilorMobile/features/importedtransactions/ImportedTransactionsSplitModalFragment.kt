/*
 * Shows a bottom sheet for one imported transaction: a summary row, a quick-split header, one row
 * per friend or group, and a row for a custom split. The rows come from the relationships
 * LiveData, which is filled by DataManager callbacks; every change rebuilds the single
 * ModalOptions section. Tapping a friend or group calls ModernCoreApi.createExpenseForTransaction,
 * saves the returned expenses and closes the sheet with an AddExpenseResult. Tapping the custom
 * row opens the add-expense screen instead, and a successful result from that screen also closes
 * this sheet. Both row kinds report taps back to the fragment through QuickSplitActionListener.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.DefaultSplit
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.GroupMember
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.databinding.FragmentImportedTransactionsSplitModalBinding
import com.Zenrilor.ZenrilorMobile.databinding.ImportedTransactionQuickSplitHeaderLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.ImportedTransactionQuickSplitItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.ImportedTransactionsItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.expense.PostAddExpenseData
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionSplitModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter.Section
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.views.AddExpenseSplitFragment
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.enro.annotations.NavigationDestination
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import dev.enro.core.present
import dev.enro.core.result.registerForNavigationResult
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@NavigationDestination(ImportedTransactionSplitModalNavigationKey::class)
class ImportedTransactionsSplitModalFragment : BottomSheetDialogFragment(), QuickSplitActionListener {

    /**
     * Holds the friends and groups shown as quick-split rows. setRelationships posts to it, and
     * the observer in onViewCreated rebuilds the adapter sections on each change.
     */
    private val relationships = MutableLiveData<List<NamedObject>>()

    // Guards against starting a second split while one is running
    private var splitActionInProgress = false

    // Variables for loading
    private var loadingView: LoadingView? = null

    /**
     * The navigation key carries the imported transaction shown here and the fromScreen value that
     * logEvent adds to every event.
     */
    private val navigation by navigationHandle<ImportedTransactionSplitModalNavigationKey>()
    /**
     * Receives the result of the add-expense screen pushed by onAddCustomSplitTapped. Only a
     * successful result is passed on, closing this sheet with that same result; on any other
     * result the sheet stays open.
     */
    private val addExpenseResult by registerForNavigationResult<AddExpenseResult> { result: AddExpenseResult ->
        if (result.success) {
            navigation.closeWithResult(result)
        }
    }

    /**
     * Holds every row of the sheet as one flat list. getItemViewType picks the type from the
     * item's subclass, and onCreateViewHolder turns that type into a holder.
     */
    inner class ModalOptions(val items: ArrayList<TransactionSplitOptionsItem>, private val quickSplitActionListener: QuickSplitActionListener) : Section() {
        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder? {
            // An unknown view type returns null, because no holder exists for it.
            return when (viewType) {
                VIEW_TYPE_IMPORTED_TRANSACTION -> {
                    val viewBinding = ImportedTransactionsItemLayoutBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false)
                    ImportedTransactionsViewHolder(viewBinding)
                }
                VIEW_TYPE_HEADER -> {
                    val viewBinding = ImportedTransactionQuickSplitHeaderLayoutBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false)
                        // The holder classes are inner classes, so each needs the enclosing
                        // fragment instance, given here with this@.
                        this@ImportedTransactionsSplitModalFragment.QuickSplitHeaderViewHolder(viewBinding)
                }
                VIEW_TYPE_ADD -> {
                    val viewBinding = ImportedTransactionQuickSplitItemLayoutBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false)
                        this@ImportedTransactionsSplitModalFragment.QuickSplitViewHolder(viewBinding, quickSplitActionListener)
                }
                // Uses the same layout and holder class as VIEW_TYPE_ADD. The two differ only in
                // the bind call made in bindViewHolder.
                VIEW_TYPE_SPLIT_RELATIONSHIP -> {
                    val viewBinding = ImportedTransactionQuickSplitItemLayoutBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false)
                        this@ImportedTransactionsSplitModalFragment.QuickSplitViewHolder(viewBinding, quickSplitActionListener)
                }
                else -> null
            }
        }
        /**
         * Provides the item view type based on position.
         *
         * @param position The relative position in this section to retrieving the view type.
         * @return The view type of the item at that position.
         */
        override fun getItemViewType(position: Int): Short {
            // The when covers every subclass of the sealed class, so it needs no else branch. A
            // new item subclass must get a branch here and in bindViewHolder.
            val item = items[position]
            return when (item) {
                is TransactionSplitOptionsItem.ImportedTransactionItem -> VIEW_TYPE_IMPORTED_TRANSACTION
                is TransactionSplitOptionsItem.Header -> VIEW_TYPE_HEADER
                is TransactionSplitOptionsItem.AddCustomSplitItem -> VIEW_TYPE_ADD
                is TransactionSplitOptionsItem.UserGroupOptionItem -> VIEW_TYPE_SPLIT_RELATIONSHIP
            }
        }

        /**
         * Each cast relies on onCreateViewHolder having built the matching holder for the view
         * type of the same position. If the two mappings disagree, the cast throws
         * ClassCastException.
         */
        override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            when (item) {
                is TransactionSplitOptionsItem.ImportedTransactionItem -> {
                    val vh = viewHolder as ImportedTransactionsViewHolder
                    // The summary row is bound with only its configuration and null for the other
                    // two arguments.
                    vh.bind(item.viewConfiguration, null, null)
                }

                is TransactionSplitOptionsItem.Header -> {
                    val vh = viewHolder as QuickSplitHeaderViewHolder
                    vh.setupViews(item.sectionTitle)
                }

                is TransactionSplitOptionsItem.AddCustomSplitItem -> {
                    val vh = viewHolder as QuickSplitViewHolder
                    vh.setUpViews(item.importedTransaction)
                }

                is TransactionSplitOptionsItem.UserGroupOptionItem -> {
                    val vh = viewHolder as QuickSplitViewHolder
                    // The relationship row also keeps the transaction, so a tap can report both to
                    // the listener.
                    vh.setupViewsForRelationship(item.namedObject, item.importedTransaction)
                }
            }
        }
    }

    /**
     * Shows the section title text in the header row.
     */
    inner class QuickSplitHeaderViewHolder(
        val viewBinding: ImportedTransactionQuickSplitHeaderLayoutBinding
    ) :
        RecyclerView.ViewHolder(viewBinding.headerLayout) {
            val itemViewBinding: ImportedTransactionQuickSplitHeaderLayoutBinding = viewBinding
            fun setupViews(sectionTitle: String) {
                viewBinding.label.text = sectionTitle
            }
    }

    /**
     * Serves both the custom-split row and the friend or group rows. Each setup method sets the
     * visibility of the icons and subtitle itself, because the layout is shared.
     */
    inner class QuickSplitViewHolder(
        viewBinding: ImportedTransactionQuickSplitItemLayoutBinding,
        private val quickSplitActionListener: QuickSplitActionListener
    ) :
        RecyclerView.ViewHolder(viewBinding.transactionItemLayout) {
        val itemViewBinding: ImportedTransactionQuickSplitItemLayoutBinding = viewBinding

        /**
         * Shows the add icon and hides the subtitle. A tap is throttled and forwarded to
         * onAddCustomSplitTapped.
         */
        fun setUpViews(importedTransaction: ImportedTransaction) {
            itemViewBinding.rowIconAdd.visibility = View.VISIBLE
            itemViewBinding.rowSubtitle.visibility = View.GONE
            itemViewBinding.transactionItemLayout.setOnClickListenerWithThrottle {
                quickSplitActionListener.onAddCustomSplitTapped(importedTransaction)
            }
        }

        /**
         * Fills the title, subtitle and avatar for a Group or a Person. Any other NamedObject gets
         * only the shared visibility settings, a null image and the click handler.
         */
        fun setupViewsForRelationship(namedObject: NamedObject, importedTransaction: ImportedTransaction) {
            var avatarMedium: Uri? = null
            val isCircle = true
            itemViewBinding.rowIconAdd.visibility = View.GONE
            itemViewBinding.rowIconAvatar.visibility = View.VISIBLE
            itemViewBinding.rowSubtitle.visibility = View.VISIBLE
            // The radius applies to groups only. setRoundAsCircle(!isCircle) passes false, so a
            // group avatar keeps rounded corners, while a person avatar is drawn as a circle.
            val roundingParams = RoundingParams.fromCornersRadius(24f)
            when(namedObject) {
                is Group -> {
                    avatarMedium = namedObject.avatarUri
                    roundingParams.setRoundAsCircle(!isCircle)
                    itemViewBinding.rowTitle.text = namedObject.name
                    val members = namedObject.members
                    // The current user must be in the group's member list, because first throws
                    // NoSuchElementException when nothing matches. The default split JSON found
                    // there decides the subtitle.
                    val defaultSplitData =
                        members.first { it.personId == dataManager.currentUser?.id }?.defaultSplitJson
                    itemViewBinding.rowSubtitle.text = getSubtitle(
                        defaultSplitData,
                        namedObject.members
                    )
                }
                is Person -> {
                    avatarMedium = namedObject.avatarMedium
                    roundingParams.setRoundAsCircle(isCircle)
                    itemViewBinding.rowTitle.text = namedObject.name
                    // A friend's subtitle is always the plain "equally" string, with no default
                    // split lookup.
                    itemViewBinding.rowSubtitle.text = getString(R.string.equally)
                }
                else -> {}
            }
            // The hierarchy is rebuilt on every bind, so the rounding matches the object of this
            // binding and not a row bound earlier to the same holder.
            itemViewBinding.rowIconAvatar.hierarchy = GenericDraweeHierarchyBuilder(itemView.context.resources)
                .setRoundingParams(roundingParams)
                .build()
            // avatarMedium is still null when the object is neither Group nor Person.
            itemViewBinding.rowIconAvatar.setImageURI(avatarMedium, null)

            // A throttled tap passes this row's object and transaction to onRelationshipTapped.
            itemViewBinding.transactionItemLayout.setOnClickListenerWithThrottle {
                quickSplitActionListener.onRelationshipTapped(importedTransaction, namedObject)
            }
        }
        /**
         * Starts from the "equally with all members" text. That text is returned as it is when the
         * split data is null or empty, or when the split type is none of EQUAL, PERCENT or SHARES.
         */
        private fun getSubtitle(defaultSplitData: String?, members: List<GroupMember>): String {
            var text = getString(R.string.equally_with_all_members)
            if (!defaultSplitData.isNullOrEmpty()) {
                // Parses the stored JSON into a split type and a list of owed shares keyed by user
                // id.
                val defaultSplitJson = DefaultSplit.defaultSplitDataFromJsonString(defaultSplitData)
                val splitType = defaultSplitJson.defaultSplitType
                val owedShares = defaultSplitJson.owedShares
                when(AddExpenseSplitFragment.SplitType.fromSplitString(splitType)){
                    AddExpenseSplitFragment.SplitType.EQUAL ->  {
                        // Counts members whose owed share is 1 after parsing as a float and
                        // truncating to an int. "1.0" and "1.5" both count, "0.5" does not, and a
                        // member with no entry counts as 0. A non-numeric share makes toFloat
                        // throw NumberFormatException.
                        var defaultInGroup = 0
                        members.forEach { member ->
                            val memberId = member.person.personId
                            val owedShare =
                                owedShares.firstOrNull { it.userId == memberId }?.owedShare?.toFloat()
                                    ?.toInt() ?: 0
                            if (owedShare == 1) defaultInGroup++
                        }
                        // With 3 members of whom 2 count, the text gets "2/3". Only when every
                        // member counts does the "all members" text come back.
                        text = if (defaultInGroup == members.size) {
                            getString(R.string.equally_with_all_members)
                        } else {
                            getString(R.string.equally_by_x_members, "$defaultInGroup/${members.size}")
                        }
                    }
                    AddExpenseSplitFragment.SplitType.PERCENT -> {
                        // With more than 4 members the list would be too long, so only the generic
                        // percent title is shown.
                        text = if (members.size > 4) {
                            getString(R.string.split_by_percent_tab_title)
                        } else {
                            var percentages = getString(R.string.percentages_heading)
                            for (member in members) {
                                val memberId = member.person.personId
                                val owedSharePercentage =
                                    owedShares.firstOrNull { it.userId == memberId }?.owedShare ?: "0"
                                // A trailing ".0" is removed, so "50.0" shows as "50". A member with
                                // no entry shows "0". The trailing "/" is dropped below, giving e.g.
                                // "50/50".
                                percentages += owedSharePercentage.removeSuffix(".0") + "/"
                            }
                            // Drops the trailing "/" added by the loop. As the last expression of
                            // the else branch, this string becomes text.
                            percentages.dropLast(1)
                        }
                    }
                    AddExpenseSplitFragment.SplitType.SHARES -> {
                        // Same rule as the percent branch: more than 4 members shows only the
                        // generic shares title.
                        text = if (members.size > 4) {
                            getString(R.string.split_by_shares_tab_title)
                        } else {
                            var shares = getString(R.string.shares_heading)
                            for (member in members) {
                                val memberId = member.person.personId
                                val owedShareCount =
                                    owedShares.firstOrNull { it.userId == memberId }?.owedShare ?: "0"
                                // Shares "2.0" and "1.0" for two members give the heading followed
                                // by "2/1" once the last "/" is dropped.
                                shares += owedShareCount.removeSuffix(".0") + "/"
                            }
                            shares.dropLast(1)
                        }
                    }
                    else -> {}
                }
            }
            // The returned text is always one of the strings built above, never null.
            return text
        }
    }

    /**
     * The injected fields are lateinit and are set by Injector in onCreate. Reading them before
     * then throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var categoryRepository: CategoryRepository

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    private lateinit var binding: FragmentImportedTransactionsSplitModalBinding
    private lateinit var adapter: SectionedRecyclerViewAdapter

    /**
     * Injection must finish here, before onViewCreated uses dataManager and the other injected
     * fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
    }

    /**
     * Every event gets the fromScreen from the navigation key first, then the caller's extra
     * attributes, if any.
     */
    private fun logEvent(eventName: String, customAttributes: ((TrackingEvent) -> Unit)? = null) {
        eventTracking.logEvent(TrackingEvent(eventName)) {
            setFromScreen(navigation.key.fromScreen)
            customAttributes?.invoke(this)
        }
    }

    /**
     * The DataManager callbacks call this. The post runs inside lifecycleScope, so nothing is
     * posted once the fragment's lifecycle is destroyed. postValue delivers to the observer later
     * on the main thread.
     */
    private fun setRelationships(item: List<NamedObject>) {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                relationships.postValue(item)
            }
        }
    }

    /**
     * Null until the first post, so the first build of the sections has no friend or group rows.
     */
    private val relationshipsValue: List<NamedObject>?
        get() = relationships.value

    /**
     * Builds the rows in a fixed order: summary, header, one row per relationship, then the
     * custom-split row. With 2 relationships that gives 5 items; with null relationships it gives
     * 3.
     */
    private fun setupModal(importedTransaction: ImportedTransaction, relationships: List<NamedObject>?): ArrayList<TransactionSplitOptionsItem> {
        val items = ArrayList<TransactionSplitOptionsItem>()
        val configuration = ImportedTransactionsViewHolder.forSplitModal(importedTransaction, dataManager, categoryRepository)
        items.add(TransactionSplitOptionsItem.ImportedTransactionItem(configuration))
        val quickSplitHeader = getString(R.string.quick_split_header)
        items.add(TransactionSplitOptionsItem.Header(quickSplitHeader))
        relationships?.forEach { relationship ->
            items.add(TransactionSplitOptionsItem.UserGroupOptionItem(relationship, importedTransaction))
        }
        items.add(TransactionSplitOptionsItem.AddCustomSplitItem(importedTransaction))
        return items
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentImportedTransactionsSplitModalBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Passes a delay of 0 ms when testing_tools is enabled and 250 ms otherwise. The returned view
     * is kept in loadingView.
     */
    private fun showLoadingView() {
        val loadingDelayMs = if (featureAvailability.isSimpleFeatureEnabled("testing_tools")) 0L else 250L
        val loadingText = getString(R.string.splitting)
        loadingView = LoadingView.addLoadingViewToScreenWithDelay(
            viewLifecycleOwner,
            binding.container,
            loadingText,
            loadingDelayMs,
        )
    }

    /**
     * The flag stops a second tap from starting another request while one is running.
     */
    override fun onRelationshipTapped(importedTransaction: ImportedTransaction, namedObject: NamedObject) {
        if (splitActionInProgress)
            return
        splitActionInProgress = true
        // Stops the user from dismissing the sheet while the request is in flight.
        this.isCancelable = false

        val isGroup = namedObject is Group

        // Any object that is not a Group is cast to Person, so a NamedObject of another kind would
        // throw ClassCastException here.
        val relationshipId: Long? = if (isGroup) {
            (namedObject as Group).groupId
        } else {
            (namedObject as Person).personId
        }

        logEvent("Impt txn: quick split option tapped") { event ->
            event.setFundingSourceId(importedTransaction.relatedResource.sourceId)
            event.setImportedTransactionId(importedTransaction.id)
            event.setStatus(importedTransaction.status)
            if (namedObject is Group) {
                event.setGroupId(relationshipId)
            } else {
                event.setFriendId(relationshipId)
            }
        }

        // The API is told the kind of relationship as "Group" or "User", alongside the id.
        val relationshipType = if (isGroup) "Group" else "User"
        lifecycleScope.launch {
            showLoadingView()

            // With testing_tools enabled, waits one extra second before the request, after the
            // loading view is started.
            if (featureAvailability.isSimpleFeatureEnabled("testing_tools")) {
                delay(1000)
            }

            // relationshipId!! throws NullPointerException if the group or person has no id.
            val relationshipSavedResponse = modernCoreApi.createExpenseForTransaction(
                importedTransaction.id,
                relationshipId!!,
                relationshipType,
            )

            when (relationshipSavedResponse) {
                is ModernCoreApi.ApiResponse.Precondition -> {
                    // On a Precondition response the sheet is dismissed without a result.
                    this@ImportedTransactionsSplitModalFragment.dismiss()

                }

                is ModernCoreApi.ApiResponse.Failure -> {
                    // On a Failure response the error screen from the error's navigation key is
                    // presented first, then the sheet is dismissed.
                    navigation.present(relationshipSavedResponse.error.asErrorNavigationKey)
                    this@ImportedTransactionsSplitModalFragment.dismiss()
                }

                is ModernCoreApi.ApiResponse.Success -> {
                    // On Success, "data" and "modules" are handled on their own. A response may
                    // carry either one, both or neither.
                    val data = relationshipSavedResponse.responseData
                    if (data.containsKey("data")) {
                        // Only a non-empty ArrayList is used. Every entry is saved through
                        // DataManager, and the first expense's id goes into the result that closes
                        // the sheet.
                        val expenseList = relationshipSavedResponse.responseData["data"] as? ArrayList<*>
                        if (expenseList != null && expenseList.isNotEmpty()) {
                            expenseList.forEach { entry ->
                                dataManager.saveExpense(entry as Expense)
                            }
                            val expense = expenseList[0] as Expense
                            val expenseResult = AddExpenseResult(expense.expenseId, true, true, Pair(
                                second = importedTransaction.id,
                                first = true
                            ))
                            navigation.closeWithResult(expenseResult)
                        } else {
                            UIUtilities.showErrorAlert(requireActivity())
                            this@ImportedTransactionsSplitModalFragment.dismiss()
                        }
                    }
                    // The modules map is serialized to a string and posted to DataManager's
                    // addExpenseModuleResponse with a duration in seconds. This runs even after
                    // the sheet has closed with a result above.
                    if (data.containsKey("modules")) {
                        val modulesJSON = relationshipSavedResponse.responseData["modules"]
                        val modulesString = Utils
                            .serializeJSONHash(modulesJSON as HashMap<String, Any>)
                        if (modulesString != null) {
                            var duration: Long = 0
                            if (data.containsKey("metadata")) {
                                val metadata = data["metadata"] as HashMap<*, *>?
                                if (metadata != null && metadata["within_seconds"] != null) {
                                    // Only a Long value for within_seconds is accepted. Any other
                                    // type, such as an Int, leaves the duration at 0.
                                    duration = metadata["within_seconds"] as? Long ?: 0
                                }
                            }

                            // addExpenseModuleResponse is cast to MutableLiveData so this code can
                            // post to it.
                            val mutableLiveData: MutableLiveData<PostAddExpenseData?> = dataManager.addExpenseModuleResponse as MutableLiveData<PostAddExpenseData?>
                            mutableLiveData.postValue(PostAddExpenseData(modulesString, duration, 0))
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs the tap, then opens the add-expense screen prefilled with the transaction's amount,
     * name, date, category and status. A new random UUID serves as the transactionId. The result
     * comes back through addExpenseResult. This path does not check splitActionInProgress.
     */
    override fun onAddCustomSplitTapped(importedTransaction: ImportedTransaction) {
        logEvent("Impt txn: quick split custom tapped") { event ->
            event.setFundingSourceId(importedTransaction.relatedResource.sourceId)
            event.setImportedTransactionId(importedTransaction.id)
            event.setStatus(importedTransaction.status)
        }

        addExpenseResult.push(
            AddExpenseNavigationKey(
                transactionId = UUID.randomUUID().toString(),
                amount = importedTransaction.amount.toString(),
                description = importedTransaction.name,
                date = importedTransaction.dateTime,
                importedTransactionId = importedTransaction.id,
                categoryId = importedTransaction.categoryId,
                importedTransactionStatus = importedTransaction.status,
            ),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clipping to the outline keeps the list inside the container's background shape.
        binding.container.setClipToOutline(true)

        adapter = SectionedRecyclerViewAdapter(false)
        binding.splitOptions.adapter = adapter
        val importedTransaction = navigation.key.importedTransaction

        // The first build has no relationships yet; the observer below rebuilds the list when they
        // arrive.
        adapter.sections = updateSections(importedTransaction)



        // Asks for recent friends and groups first. Only when that list is empty does it fall back
        // to the alphabetized friends and groups.
        dataManager.getRecentFriendsAndGroups(4) { items ->
            if (items.size > 0) {
                setRelationships(items)
            } else {
                dataManager.getAlphabetizedFriendsAndGroups(4) { friendsAndGroups ->
                    setRelationships(friendsAndGroups)
                }
            }
        }

        // The lambda ignores its argument. updateSections reads relationshipsValue, which at this
        // point equals the value just delivered.
        relationships.observe(viewLifecycleOwner) { items ->
            adapter.sections = updateSections(importedTransaction)
        }

    }

    /**
     * Each call makes a new section list holding one ModalOptions, with this fragment as its
     * quick-split listener.
     */
    private fun updateSections(importedTransaction: ImportedTransaction): ArrayList<Section> {
        val sections = ArrayList<Section>()
        sections.add(ModalOptions(setupModal(importedTransaction, relationshipsValue), this))
        return sections
    }

    /// OPTION ITEMS

    sealed class TransactionSplitOptionsItem {
        /**
         * The summary row carries a configuration built by
         * ImportedTransactionsViewHolder.forSplitModal in setupModal.
         */
        class ImportedTransactionItem(val viewConfiguration: ImportedTransactionsViewHolder.ViewConfiguration) : TransactionSplitOptionsItem()
        class Header(val sectionTitle: String) : TransactionSplitOptionsItem()
        class AddCustomSplitItem(val importedTransaction: ImportedTransaction) : TransactionSplitOptionsItem()
        /**
         * A quick-split row keeps its transaction so a tap can report both the transaction and the
         * friend or group.
         */
        class UserGroupOptionItem(val namedObject: NamedObject, val importedTransaction: ImportedTransaction) : TransactionSplitOptionsItem()
    }

    /**
     * View type ids for ModalOptions. They only need to be distinct from each other.
     */
    companion object {
        private const val VIEW_TYPE_IMPORTED_TRANSACTION: Short = 0
        private const val VIEW_TYPE_HEADER: Short = 2
        private const val VIEW_TYPE_ADD: Short = 3
        private const val VIEW_TYPE_SPLIT_RELATIONSHIP: Short = 4
    }
}
