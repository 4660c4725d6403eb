/*
 * Shows a paged list of imported transactions in one of three modes: every transaction, one
 * source's details page, or transactions filtered by a source id. The nested view model builds a
 * Pager whose paging source comes from ImportedTransactionsRepository, and keeps paging keys, the
 * filter id and a split-setting snapshot in SavedStateHandle. In details mode, a
 * SectionedRecyclerViewAdapter of source sections sits in front of the transaction adapter inside
 * a ConcatAdapter, and it is rebuilt each time the source is reloaded from the server. Taps open
 * modals or add-expense screens through Enro navigation results. Each result handler patches the
 * matching loaded item, records it in updatedImportedTransactions and requests a foreground sync.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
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
import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.liveData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.DefaultSplitData
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.Zenrilor.ZenrilorMobile.databinding.FragmentImportedTransactionsScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.cards.data.SensitiveWalletCardDataLoader
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.p2p.adapters.BaseWalletModuleSection
import com.Zenrilor.ZenrilorMobile.features.p2p.data.BaseWalletModule
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ConnectedAccountsSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionSourceSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionSplitModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesResult
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceData
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceSplitSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceSplitType
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceSplitWithNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationResult
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ParcelableTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.compoundViewLifecycleOwner
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataNumber
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataString
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyStringOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.present
import dev.enro.core.push
import dev.enro.core.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels

import java.math.BigDecimal
import java.util.ArrayList
import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * Enro destination for ImportedTransactionsNavigationKey. It also receives wallet-module CTA
 * callbacks from the sections it builds and supplies the toolbar menu as a MenuProvider. The
 * injected fields are filled in onCreate, and the view model factory and filterBy both read them,
 * so neither may be touched before injection.
 */
@NavigationDestination(ImportedTransactionsNavigationKey::class)
class ImportedTransactionsViewAllScreen : BaseNavigationFragment(), BaseWalletModuleSection.WalletModuleCTAHandler, MenuProvider {
    /**
     * Creates accountConnectionViewModel with the navigation handle, the product and the current
     * source id.
     */
    @Inject
    lateinit var accountConnectionViewModelFactory: AccountConnectionViewModel.Factory

    /**
     * Set in onCreateView. Every view access in this class goes through it, including the paging
     * timer's onFinish and the menu icon tinting.
     */
    internal lateinit var binding: FragmentImportedTransactionsScreenLayoutBinding
    /**
     * Receives a foreground sync request after a transaction is linked to an expense, and a
     * user-initiated one on pull-to-refresh.
     */
    @Inject
    lateinit var backgroundJobManager: BackgroundJobManager
    /**
     * Local store for sources, groups, expenses, people and wallet cards. The class writes to it
     * after server responses arrive, and also passes it to the view model and the transaction
     * adapter.
     */
    @Inject
    lateinit var dataManager: DataManager
    /**
     * Used only as a constructor argument of ImportedTransactionsAdapter.
     */
    @Inject
    lateinit var categoryRepository: CategoryRepository
    /**
     * Callback-style API used to update a group's default split and to fetch an expense that is
     * not held locally.
     */
    @Inject
    lateinit var coreApi: CoreApi

    /**
     * Suspending API whose ApiResponse is matched as Success, Failure or Precondition. It is used
     * to reload one source and to fetch wallet card accounts.
     */
    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    /**
     * Events are sent only through logEvent, which stamps fromScreen on each one.
     */
    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * Supplies three flags: the wallet card feature's enabled flag (menu item), its visible flag
     * (cards access), and the default_splits ad feature (default split editor).
     */
    @Inject
    lateinit var featureAvailability: FeatureAvailability

    /**
     * Holds the source detail sections. It is null until initializeFilterByDetailsAdapter runs
     * with a stored source, and each call replaces it with a new instance.
     */
    private var filterByDetailsAdapter: SectionedRecyclerViewAdapter? = null

    @Inject
    lateinit var sensitiveWalletCardDataLoader: SensitiveWalletCardDataLoader

    @Inject
    lateinit var networkStatusProvider: NetworkStatusProvider

    @Inject
    lateinit var enrollmentApi: EnrollmentApi

    /**
     * Reassigned by updateListAdapter every time the detail sections are rebuilt, so the
     * RecyclerView gets a fresh ConcatAdapter rather than a mutated one.
     */
    private lateinit var listAdapter: ConcatAdapter

    /**
     * Shared by the account connection loading observer and loadUpdatedImportedTransactionSource.
     * Both set it back to null after removal, and the observer reads null as "create a new view".
     * retrieveExpenseFromServer uses a local variable of its own instead.
     */
    internal var loadingView: LoadingView? = null

    /**
     * Paging adapter built in onViewCreated. Indexes into its snapshot are what the result
     * handlers use to find and patch a transaction after it is linked to an expense.
     */
    internal lateinit var importedTransactionsAdapter: ImportedTransactionsAdapter

    /**
     * Keeps paging state and per-mode settings for the screen. The keys, page id, split snapshot
     * and filter id are stored in SavedStateHandle and survive recreation.
     * updatedImportedTransactions is an ordinary ArrayList field, so it lasts only as long as this
     * view model instance.
     */
    class ImportedTransactionsViewModel(
        handle: SavedStateHandle,
        val dataManager: DataManager,
        val screenData: ImportedTransactionsScreenData,
        private val repository: ImportedTransactionsRepository
    ) : ViewModel() {
        /**
         * Seeds the filter id from the screen data. VIEW_ALL has none, and both source modes take
         * the id from their own screen-data subtype. Each cast requires the mode to arrive with
         * its matching subtype; otherwise it throws ClassCastException.
         */
        private fun getFilterByImportedTransactionSourceId(): String? {
            return when (screenData.screenMode) {
                ImportedTransactionsScreenMode.VIEW_ALL -> null
                ImportedTransactionsScreenMode.ITS_DETAILS -> (screenData as ImportedTransactionsScreenData.ImportedTransactionSourceDetailsScreen)
                        .importedTransactionSourceId
                ImportedTransactionsScreenMode.FILTER_BY_ID -> (screenData as ImportedTransactionsScreenData.ImportedTransactionsFromSourceScreen)
                        .importedTransactionSourceId
            }
        }

        /**
         * Paged transaction stream. The paging source factory receives this view model, so a
         * source can read and move the keys below. cachedIn(viewModelScope) keeps loaded pages
         * when the fragment's view is recreated, and the new observer receives the cached data.
         * With page and initial size 20 and prefetch distance 10, having 40 items loaded and
         * reaching about item 30 asks for the next page. maxSize Int.MAX_VALUE means loaded pages
         * are never dropped.
         */
        val transactions = Pager(
            config = PagingConfig(
                pageSize = 20,
                prefetchDistance = 10,
                enablePlaceholders = true,
                initialLoadSize = 20,
                maxSize = Int.MAX_VALUE
            ),
            pagingSourceFactory = { repository.importedTransactionsPagingSource(this) }
        ).liveData.cachedIn(viewModelScope)

        /**
         * Page id cursor kept for the paging source. null means no id; invalidatePagingDataKeys
         * clears it.
         */
        private val nextPageId by handle.liveDataString(null)
        /**
         * Offset of the next page, starting at 0; updateNextKey advances it by each load size.
         */
        private val nextKey by handle.liveDataNumber(0)
        /**
         * Offset before the current data, stored only when positive. While it is null, the append
         * listener in onViewCreated scrolls to the top after each finished append.
         */
        private val prevKey by handle.liveDataNumber<Int>()

        /**
         * Session record of transactions linked to expenses, as transaction id, local expense id
         * and the time in milliseconds. It is handed to the adapter in onViewCreated. The modal
         * handler appends before checking the adapter; handleAddExpenseResult appends only when
         * the item is loaded.
         */
        val updatedImportedTransactions = ArrayList<UpdatedImportedTransactionData>()

        /**
         * Split data of the source as it was before the user changed settings.
         * getSplitSettingUpdatedConfirmationText compares it with the freshly stored source, and
         * completeUpdateImportedTransactionSourceSplitSetting moves it forward only when a
         * confirmation was shown.
         */
        var currentSplitSettingData: ImportedTransactionSourceData? by handle.propertyOrNull(null)

        /**
         * Toolbar title per mode. ITS_DETAILS gives null, so setup receives no title string.
         */
        val screenTitle: Int? get() {
            return when (screenData.screenMode) {
                ImportedTransactionsScreenMode.VIEW_ALL -> R.string.all_purchases
                ImportedTransactionsScreenMode.ITS_DETAILS -> null
                ImportedTransactionsScreenMode.FILTER_BY_ID -> R.string.title_purchases
            }
        }

        /**
         * The bottom bar appears only in VIEW_ALL; both source modes hide it.
         */
        val showBottomBar: Boolean get() {
            return when (screenData.screenMode) {
                ImportedTransactionsScreenMode.VIEW_ALL -> true
                ImportedTransactionsScreenMode.ITS_DETAILS -> false
                ImportedTransactionsScreenMode.FILTER_BY_ID -> false
            }
        }

        /**
         * Clears every paging key before a refresh. Afterwards nextKeyValue reads 0 through its
         * fallback, and prevKeyValue reads null.
         */
        fun invalidatePagingDataKeys() {
            nextKey.value = null
            updatePrevKey(null)
            nextPageId.value = null
        }
        /**
         * Adds the load size to the current offset, stores the sum and returns it. With a key of
         * 20 and a load of 20, it stores and returns 40. A null or negative key counts as 0, so
         * after invalidation a load of 20 returns 20.
         */
        fun updateNextKey(loadSize: Int): Int {
            val newKey = nextKeyValue() + loadSize
            nextKey.value = newKey
            return newKey
        }
        /**
         * Stores the id for the next page load; null clears it.
         */
        fun updateNextPageId(pageId: String?) {
            nextPageId.value = pageId
        }
        /**
         * Keeps only positive offsets. 20 is stored, while 0, any negative value and null all
         * store null, so an offset of 0 leaves no previous key.
         */
        fun updatePrevKey(prevKeyValue: Int?) {
            if (prevKeyValue != null && prevKeyValue > 0) {
                prevKey.value = prevKeyValue
            } else {
                prevKey.value = null
            }
        }

        /**
         * Never negative: a stored -5 reads as 0, and a missing value also reads as 0.
         */
        fun nextKeyValue(): Int {
            return nextKey.value?.coerceAtLeast(0) ?: 0
        }

        fun nextPageIdValue(): String? {
            return nextPageId.value
        }

        fun prevKeyValue(): Int? {
            return prevKey.value
        }

        /**
         * Current source filter. It is seeded once from screen data and then persisted in the
         * handle, so the id set by a source reload survives recreation. filterBy, fromScreen and
         * the settings actions all read it.
         */
        var filterById: String? by handle.propertyStringOrNull(getFilterByImportedTransactionSourceId())

    }

    /**
     * Built through Enro's factory from the navigation key's screen data. The factory lambda reads
     * dataManager, so the first access must come after injection, as in onCreate.
     */
    internal val viewModel: ImportedTransactionsViewModel by enroViewModels(factoryProducer = {
        createWithFactory { handle ->
            ImportedTransactionsViewModel(
                handle,
                dataManager,
                navigation.key.screenData,
                ImportedTransactionsRepository()
            )
        }
    })

    /**
     * Typed navigation handle. Its key provides screenData, and it is used for push, present and
     * close.
     */
    val navigation: TypedNavigationHandle<ImportedTransactionsNavigationKey> by navigationHandle()

    /**
     * Saves the split chosen in the default-split editor to the source's auto-split group. It does
     * nothing when there is no stored source or local group, or when the new DefaultSplitData
     * equals the stored one. Otherwise it sends a group update to the server. On success, it saves
     * the returned group locally and runs the confirmation with defaultSplitUpdated true.
     */
    internal fun attemptToSaveDefaultSplitSetting(splitResult: SplitChoicesResult) {
        // Reads the computed property once, because each read of filterBy queries the data manager
        // again.
        val filterBy = filterBy
        val localGroupId = filterBy?.sourceData?.autoSplitsWithGroupId
        val group = dataManager.getGroupForLocalId(localGroupId)
        group?.let {
            val originalDefaultSplitData = DefaultSplitData.retrieveDefaultSplitData(
                dataManager,
                group
            )
            val updatedDefaultSplitData = DefaultSplitData(
                dataManager,
                splitResult.split
            )
            // Equal split data means the user kept the same split, so no request is sent and no
            // confirmation appears.
            if (updatedDefaultSplitData != originalDefaultSplitData) {
                coreApi.updateGroup(
                    group.groupId.toLong(),
                    defaultSplitData = updatedDefaultSplitData,
                    callback = object : CoreApi.ApiCallback {
                        // Also reached from onSuccess when the response holds no Group, so both
                        // paths show an error alert.
                        override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                            UIUtilities.showErrorAlert(
                                requireActivity(),
                                errorMessage
                            )
                        }

                        override fun onSuccess(responseData: Map<String, Any?>) {
                            // The safe cast turns a missing or wrongly typed group into null,
                            // which is then reported through onFailure with the general error
                            // text.
                            val updatedGroup = responseData["group"] as? Group
                            if (updatedGroup != null) {
                                // The group is stored before the confirmation step so that the
                                // rebuilt sections read the new default split.
                                dataManager.saveGroup(updatedGroup)
                                completeUpdateImportedTransactionSourceSplitSetting(
                                    defaultSplitUpdated = true
                                )
                            } else {
                                onFailure(getString(R.string.general_unknown_error), null)
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Rebuilds the detail sections from the stored source, then shows a snackbar if the split
     * type, split partner or default split changed. The snapshot is advanced only when a text was
     * shown, so an unchanged result keeps the older baseline for the next comparison.
     */
    internal fun completeUpdateImportedTransactionSourceSplitSetting(defaultSplitUpdated: Boolean = false) {
        // Deferred until the view lifecycle is resumed, so a network callback that arrives while
        // another screen is on top runs only after returning here.
        viewLifecycleOwner.launchWhenResumed {
            initializeFilterByDetailsAdapter()
            val confirmationText = getSplitSettingUpdatedConfirmationText(
                requireContext(),
                defaultSplitUpdated
            )
            if (!confirmationText.isNullOrBlank()) {
                UIUtilities.showSnackBar(this@ImportedTransactionsViewAllScreen, confirmationText)
                // New baseline: the next settings change is compared with what the user has just
                // been told.
                viewModel.currentSplitSettingData = filterBy!!.sourceData
            }
        }
    }

    /**
     * Result of the SplitChoicesNavigationKey pushed by onSplitTypeTapped, carrying the chosen
     * default split.
     */
    private val updateDefaultSplitResult by registerForNavigationResult<SplitChoicesResult>("") { splitResult ->
        viewLifecycleOwner.launchWhenResumed {
            attemptToSaveDefaultSplitSetting(splitResult)
        }
    }

    /**
     * The pair is (updated flag, source id). The source is reloaded when something changed; auto-split (false) goes
     * on to choose whom to split with.
     */
    private val updateImportedTransactionSourceSplitSetting by registerForNavigationResult<Pair<Boolean, String>>("") {
        // Deferred to the resumed state so the view, loading overlay and navigation can be used by
        // the reload or follow-up step.
        viewLifecycleOwner.launchWhenResumed {
            val (updated, importedTransactionSourceId) = it
            if (updated) {
                loadUpdatedImportedTransactionSource(importedTransactionSourceId)
            } else {
                // Auto-split picked: the relationship screen asks with whom.
                SourceSplitSettingUpdater(it, this@ImportedTransactionsViewAllScreen).update()
            }
        }
    }

    /**
     * Result of the split-with screen. A non-blank source id means the partner changed, so that
     * source is reloaded; a null or blank id leaves everything as it is.
     */
    internal val updateImportedTransactionSourceSplitRelationship by registerForNavigationResult<String>("") { sourceId ->
        viewLifecycleOwner.launchWhenResumed {
            if (!sourceId.isNullOrBlank()) {
                loadUpdatedImportedTransactionSource(sourceId)
            }
        }
    }

    /**
     * Result of the transaction modal. ImportedTransactionsRefreshNeeded reloads the whole list,
     * while a pair of transaction id and local expense id links one row in place. Any other result
     * type is ignored.
     */
    internal val modalResult by registerForNavigationResult<Any>("") { result ->
        viewLifecycleOwner.launchWhenResumed {
            when (result) {
                is ImportedTransactionsRefreshNeeded -> {
                    importedTransactionsAdapter.refresh()
                }
                is Pair<*, *> -> {
                    // The element types of the pair are not checked at runtime. The modal has to
                    // return (String, Long), and a mismatch shows up only when an element is read.
                    @Suppress("UNCHECKED_CAST")
                    val pairResult = result as Pair<String, Long>
                    // Recorded before the lookup, so the link is logged even when the transaction
                    // is not among the loaded items.
                    viewModel.updatedImportedTransactions.add(
                        UpdatedImportedTransactionData(
                            pairResult.first,
                            pairResult.second,
                            System.currentTimeMillis()
                        )
                    )
                    // Looks up the position and item in the loaded snapshot; null skips the
                    // in-place patch but not the sync below.
                    val updatedTransactionData = getTransactionDataFromAdapter(pairResult.first)
                    if (updatedTransactionData != null) {
                        val adapterIndex = updatedTransactionData.first
                        val importedTransaction = updatedTransactionData.second
                        val relatedResource = importedTransaction.relatedResource.copy(
                            expenseId = pairResult.second
                        )
                        // Sets the new expense id on the snapshot item at that index.
                        // notifyItemChanged then passes an updated copy as payload, so the row
                        // redraws with the link without waiting for a new page.
                        importedTransactionsAdapter.snapshot()[adapterIndex]?.relatedResource = relatedResource
                        importedTransactionsAdapter.notifyItemChanged(
                            adapterIndex,
                            importedTransaction.copy(relatedResource = relatedResource)
                        )
                    }
                    // A foreground sync is requested so local data picks up the newly linked
                    // expense.
                    backgroundJobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)
                }
            }
        }
    }

    /**
     * Result of the full add-expense screen, opened when the user has no friends or groups.
     */
    private val addExpenseResult by registerForNavigationResult<AddExpenseResult>("") {
        viewLifecycleOwner.launchWhenResumed {
            handleAddExpenseResult(it)
        }
    }
    /**
     * Result of the quick split modal. The row is patched first, then a snackbar offers undo.
     */
    private val addExpenseQuickSplitResult by registerForNavigationResult<AddExpenseResult>("") { result ->
        viewLifecycleOwner.launchWhenResumed {
            handleAddExpenseResult(result)
            showQuickSplitConfirmationToast(result)
        }
    }

    /**
     * Links a transaction row to the expense in the result. The transaction id is the second
     * element of needsRefresh. When that is null, or the id is not among the loaded items, nothing
     * is recorded and no sync is requested; modalResult, by contrast, records before looking up.
     */
    internal fun handleAddExpenseResult(result: AddExpenseResult) {
        val importedTransactionIdToRefresh = result.needsRefresh?.second
        if (importedTransactionIdToRefresh != null) {
            val transactionDataFromAdapter = getTransactionDataFromAdapter(importedTransactionIdToRefresh)
            if (transactionDataFromAdapter != null) {
                viewModel.updatedImportedTransactions.add(
                    UpdatedImportedTransactionData(
                        importedTransactionIdToRefresh,
                        result.localExpenseId,
                        System.currentTimeMillis()
                    )
                )
                val adapterIndex = transactionDataFromAdapter.first
                val importedTransaction = transactionDataFromAdapter.second
                // update the adapter
                val relatedResource = importedTransaction.relatedResource.copy(
                    expenseId = result.localExpenseId
                )
                // Same in-place patch as in modalResult: the snapshot item gets the new expense
                // id, and a copy is sent as the change payload.
                importedTransactionsAdapter.snapshot()[adapterIndex]?.relatedResource = relatedResource
                importedTransactionsAdapter.notifyItemChanged(
                    adapterIndex,
                    importedTransaction.copy(relatedResource = relatedResource)
                )
                backgroundJobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)
            }
        }
    }

    /**
     * Shows a confirmation snackbar for the quick split expense when QuickSplitSnackBar produces a
     * message for it. The undo callback delivers an updated AddExpenseResult, which is logged and
     * passed back through handleAddExpenseResult to patch the row again. needsRefresh must be
     * non-null here, or the not-null assertion throws.
     */
    internal fun showQuickSplitConfirmationToast(result: AddExpenseResult) {
        val expense = dataManager.getExpenseForImportedTransaction(
            result.localExpenseId,
            result.needsRefresh!!.second
        )
        expense?.let {
            val quickSplitSnackbar = QuickSplitSnackBar(
                requireContext(), dataManager
            )

            val message = quickSplitSnackbar.snackBarMessage(expense)

            message?.let {
                quickSplitSnackbar.showQuickSplitConfirmationSnackBar(
                    message,
                    result,
                    expense,
                    this@ImportedTransactionsViewAllScreen
                ) { updatedAddExpenseResult ->
                    val importedTransaction = getTransactionDataFromAdapter(
                        updatedAddExpenseResult.needsRefresh!!.second
                    )?.second

                    // In source details, the tracked source id and status come from the stored
                    // source. Elsewhere they are looked up from the transaction's related
                    // resource.
                    val sourceMsg = filterBy

                    if (sourceMsg != null) {
                        logEvent("Impt txn: undo split tapped") { trackingEvent ->
                            trackingEvent.fundingSourceId = sourceMsg.sourceId
                            trackingEvent.fundingSourceStatus = sourceMsg.status
                            trackingEvent.status = importedTransaction?.status
                            trackingEvent.importedTransactionId = importedTransaction?.id
                            trackingEvent.expenseId = expense.expenseId
                        }
                    } else {
                        logEvent("Impt txn: undo split tapped") { trackingEvent ->
                            trackingEvent.expenseId = expense.expenseId
                            importedTransaction?.let {
                                it.relatedResource?.let {
                                    it.sourceId?.let {
                                        trackingEvent.fundingSourceId = it
                                        val source = dataManager.getImportedTransactionSourceFromId(it)
                                        trackingEvent.fundingSourceStatus = source?.status
                                    }
                                }
                            }
                            trackingEvent.status = importedTransaction?.status
                            trackingEvent.importedTransactionId = importedTransaction?.id
                        }
                    }

                    // Applies the undone result to the list in the same way as a new add-expense
                    // result.
                    handleAddExpenseResult(updatedAddExpenseResult)
                }
            }
        }
    }

    /**
     * Linear search of the loaded snapshot items by id. Returns the index in that item list
     * together with the item, or null when the id is absent. Callers treat null as "not loaded"
     * and skip their patch.
     */
    private fun getTransactionDataFromAdapter(importedTransactionId: String): Pair<Int, ImportedTransaction>? {
        val allItems = importedTransactionsAdapter.snapshot().items
        val index = allItems.indexOfFirst { it.id == importedTransactionId }
        if (index != -1) {
            val importedTransaction = allItems[index]
            return Pair(index, importedTransaction)
        } else {
            return null
        }
    }

    /**
     * Wallet-module callbacks this screen leaves empty. Taps on those modules do nothing here;
     * only the source connection, source failure, subscription and cards callbacks below act.
     */
    override fun onWalletBalanceCTA() {
    }

    override fun onWalletBalanceHelpCTA() {
    }

    override fun onPreOnboardingP2PBalanceCTA(status: String?) {
    }

    override fun onPreOnboardingP2PBalanceHelpCTA(title: String, content: String) {
    }

    override fun onSubscribeToProCTA(status: String?, method: String, messageStatus: String) {
    }

    override fun onFeatureIntroCTA() {
    }

    override fun onUpdateAppCTA(status: String?, method: String, messageStatus: String) {
    }

    override fun onKYCInProgressCTA(status: String) {
    }

    /**
     * Picks the confirmation text by comparing the snapshot with the current source. With the same
     * split type: a changed splittable id gives split_settings_updated; otherwise a saved default
     * split gives default_split_saved; otherwise the result is null. A switch between the two
     * types gives auto_split_turned_on or auto_split_turned_off. Example: snapshot AUTO_SPLIT with
     * partner A and current AUTO_SPLIT with partner B gives split_settings_updated, even when
     * defaultSplitUpdated is true. Both the stored source and the snapshot must be non-null.
     */
    private fun getSplitSettingUpdatedConfirmationText(context: Context, defaultSplitUpdated: Boolean): String? {
        val filterBy = filterBy!!
        val existingSplitSetting = filterBy.sourceData.splitSetting
        val originalSplitSettingData = viewModel.currentSplitSettingData!!
        val originalSplitSetting = originalSplitSettingData.splitSetting

        return if (originalSplitSetting == existingSplitSetting) {
            val originalSplitRelationship = viewModel.currentSplitSettingData!!.splittableId
            val newSplitRelationship = this.filterBy!!.sourceData.splittableId
            when {
                originalSplitRelationship != newSplitRelationship -> {
                    context.getString(R.string.split_settings_updated)
                }
                defaultSplitUpdated -> {
                    context.getString(
                        R.string.default_split_saved
                    )
                }
                else -> {
                    null
                }
            }
        } else if (originalSplitSetting == TransactionSourceSplitType.SPLIT_AS_YOU_GO
            && existingSplitSetting == TransactionSourceSplitType.AUTO_SPLIT) {
            // Split as you go to auto-split.
            context.getString(R.string.auto_split_turned_on)
        } else if (originalSplitSetting == TransactionSourceSplitType.AUTO_SPLIT
            && existingSplitSetting == TransactionSourceSplitType.SPLIT_AS_YOU_GO) {
            // Auto-split to split as you go.
            context.getString(R.string.auto_split_turned_off)
        } else {
            null
        }
    }

    /**
     * Drives reconnecting the source's bank link. It is created lazily with filterBy's source id
     * as of its first access. Its observers are attached only in ITS_DETAILS.
     */
    internal val accountConnectionViewModel: AccountConnectionViewModel by enroViewModels(factoryProducer = {
        createWithFactory { handle ->
            accountConnectionViewModelFactory.create(
                handle,
                navigation,
                BankingProduct.TRANSACTION_IMPORT,
                compoundViewLifecycleOwner,
                "imported_transactions",
                "plaid",
                filterBy?.sourceId
            )
        }
    })

    /**
     * Screen name for tracking and modal keys. It depends only on whether a filter id exists, so
     * FILTER_BY_ID, which is seeded with an id, also reports the source details name.
     */
    val fromScreen: String get() = if (viewModel.filterById == null) "imported_transactions" else "imported_transaction_source_details"

    /**
     * Injection runs first because warm-up, the view model factory and filterBy all need injected
     * fields. The snapshot is reset from the stored source on every onCreate, including
     * recreation, replacing any value restored from the handle. Outside ITS_DETAILS filterBy is
     * null, so the snapshot becomes null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)

        ImportedTransactionsAdapter.warmAnimationCache(requireContext())
        viewModel.currentSplitSettingData = filterBy?.sourceData
    }

    /**
     * Inflates the layout and keeps the binding for later view access.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentImportedTransactionsScreenLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Acts only when the wallet card feature is visible. It pushes the primary virtual card's
     * details, or presents the error message from loadWalletCardAccount.
     */
    private fun onCardsAction() {
        if (hasCardsAccess) {
            viewLifecycleOwner.launchWhenResumed {
                when (val walletCardResult = loadWalletCardAccount()) {
                    is PrimaryWalletCardResult.Error -> {
                        navigation.present(ShowErrorNavigationKey(message = walletCardResult.errorMessage))
                    }
                    is PrimaryWalletCardResult.PrimaryWalletCard -> {
                        val primaryCard = walletCardResult.primaryWalletCard
                        navigation.push(
                            ZenrilorWalletCardDetailsNavigationKey(
                                walletCardId = primaryCard.walletCardId
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Wires the toolbar, the scroll-gated pull-to-refresh, the paging adapter and its load-state
     * listener, then builds the list adapter for the mode. In ITS_DETAILS it also observes the
     * account connection view model for a reconnected source, errors and loading state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFragmentWithMenuProvider(
            viewModel.screenTitle?.let { getString(it) },
            { navigation.close() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            showBottomBar = viewModel.showBottomBar,
            menuProvider = this
        )

        // Pull-to-refresh is enabled only while item 0 is fully visible, so a downward drag
        // mid-list scrolls instead of refreshing. When no item is fully visible the position is
        // -1, and refresh stays off.
        binding.transactions.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                    val firstVisibleIndex = it.findFirstCompletelyVisibleItemPosition()
                    binding.refreshTransactions.isEnabled = (firstVisibleIndex == 0)
                }
            }
        })

        // The empty-state text depends on whether a stored source exists, not only on the mode.
        val noResultsLabel = if (filterBy != null) {
            getString(R.string.no_imported_transactions_yet_text)
        } else {
            getString(R.string.no_transactions_yet_text)
        }
        // VIEW_ALL never shows the empty state. ITS_DETAILS shows it only for a source with no
        // last import time (or no stored source), and FILTER_BY_ID always allows it.
        val showEmptyState = when (viewModel.screenData.screenMode) {
            ImportedTransactionsScreenMode.VIEW_ALL -> false
            ImportedTransactionsScreenMode.ITS_DETAILS -> filterBy?.lastImportedAt == null
            ImportedTransactionsScreenMode.FILTER_BY_ID -> true
        }

        importedTransactionsAdapter = ImportedTransactionsAdapter(
            object : ImportedTransactionActionListener {
                override fun onViewAllImportedTransactionsTapped() {}

                // Routes through the snapshot lookup, so a tapped item that is no longer loaded
                // opens nothing.
                override fun onImportedTransactionTapped(importedTransaction: ImportedTransaction) {
                    showImportedTransactionDetailsModal(
                        importedTransactionId = importedTransaction.id
                    )
                }

                // Logging is optional per call through log. A splittable transaction opens the
                // quick split modal when the user has friends or groups, and otherwise the full
                // add-expense screen prefilled from the transaction. An unsplittable one shows the
                // transaction's own alert.
                override fun onSplitTransactionTapped(
                    importedTransaction: ImportedTransaction,
                    log: Boolean
                ) {
                    if (log) {
                        logEvent("Impt txn: add quick split tapped") { trackingEvent ->
                            val sourceId = importedTransaction.relatedResource.sourceId
                            trackingEvent.fundingSourceId = sourceId
                            trackingEvent.fundingSourceStatus = dataManager.getImportedTransactionSourceFromId(sourceId).status
                            trackingEvent.importedTransactionId = importedTransaction.id
                            trackingEvent.status = importedTransaction.status
                        }
                    }
                    when {
                        importedTransaction.isSplittable -> {
                            // The quick split modal needs someone to split with; without friends
                            // or groups the full add-expense form is used.
                            if (dataManager.hasFriendsOrGroups()) {
                                addExpenseQuickSplitResult.present(
                                    ImportedTransactionSplitModalNavigationKey(
                                        importedTransaction = importedTransaction,
                                        fromScreen = fromScreen
                                    )
                                )
                            } else {
                                // A new random guid is generated on each tap, so each add-expense
                                // attempt carries its own guid; amount, name, date, category and
                                // status come from the transaction.
                                addExpenseResult.push(
                                    AddExpenseNavigationKey(
                                        guid = UUID.randomUUID().toString(),
                                        amount = importedTransaction.amount.toString(),
                                        description = importedTransaction.name,
                                        date = importedTransaction.dateTime,
                                        importedTransactionId = importedTransaction.id,
                                        categoryId = importedTransaction.categoryId,
                                        importedTransactionStatus = importedTransaction.status
                                    )
                                )
                            }
                        }
                        else -> {
                            // importedTransaction is not splittable
                            MaterialDialog(requireContext()).show {
                                // Title and detail come from the transaction's alert and may be
                                // null; a null one is not set.
                                importedTransaction.unsplittableAlert?.title?.let { title(text = it) }
                                importedTransaction.unsplittableAlert?.detail?.let { message(text = it) }
                                // Only the OK tap is logged; closing the dialog any other way logs
                                // nothing.
                                positiveButton(R.string.ok) {
                                    logEvent("Impt txn: split not supported dismissed") { trackingEvent ->
                                        trackingEvent.fundingSourceId = importedTransaction.relatedResource.sourceId
                                        trackingEvent.importedTransactionId = importedTransaction.id
                                        trackingEvent.status = importedTransaction.status
                                    }
                                }
                            }
                        }
                    }
                }
            },
            this,
            getString(R.string.recent_imported_transactions_loading_text),
            noResultsLabel,
            showEmptyState,
            dataManager,
            categoryRepository
        )

        // Watches only the append state. A pending load arms the delay timer; a finished or failed
        // load cancels it and hides the spinner.
        importedTransactionsAdapter.addLoadStateListener { combinedLoadStates ->
            when (combinedLoadStates.source.append) {
                is LoadState.Loading -> {
                    // Arms a 250 ms delay so the append spinner appears only for slower loads, and
                    // fast pages never flash it.
                    pagingDataLoadingDelayTimer.start()
                }
                is LoadState.NotLoading -> {
                    pagingDataLoadingDelayTimer.cancel()
                    binding.appendProgress.hide()
                    // While prevKey is null, every finished append scrolls back to position 0.
                    // Pull-to-refresh clears it, and updatePrevKey stores null for offsets of 0 or
                    // less.
                    if (viewModel.prevKeyValue() == null) {
                        binding.transactions.scrollToPosition(0)
                    }
                }
                else -> {
                    // An error also stops the timer and hides the spinner, so a failed append does
                    // not leave it showing.
                    pagingDataLoadingDelayTimer.cancel()
                    binding.appendProgress.hide()
                }
            }
        }

        // Gives the adapter the session record of linked transactions.
        importedTransactionsAdapter.updatedTransactions = viewModel.updatedImportedTransactions

        // Each emission is submitted in the view's coroutine scope. submitData suspends while that
        // data is active, so every emission gets its own launched coroutine.
        viewModel.transactions.observe(viewLifecycleOwner) {
            viewLifecycleOwner.lifecycleScope.launch {
                importedTransactionsAdapter.submitData(it)
            }
        }

        // Loads the primary wallet card when cards are visible, fetching and saving it if it is
        // not stored. The result itself is not used here.
        viewLifecycleOwner.launchWhenResumed {
            if (hasCardsAccess) {
                loadWalletCardAccount()
            }
        }

        // In source mode, pull-to-refresh also reloads the source from the server. Keys are
        // cleared before refresh() so the new paging source reads zeroed keys. The refresh
        // indicator is stopped at once instead of following the reload.
        binding.refreshTransactions.setOnRefreshListener {
            val filterBy = filterBy
            if (filterBy != null) {
                logEvent("Impt txn: pull to refresh") { trackingEvent ->
                    trackingEvent.fundingSourceId = filterBy.uuid
                    trackingEvent.fundingSourceStatus = filterBy.status
                }
                loadUpdatedImportedTransactionSource(filterBy.sourceId)
            } else {
                logEvent("Impt txn: pull to refresh")
            }
            viewModel.invalidatePagingDataKeys()
            importedTransactionsAdapter.refresh()
            backgroundJobManager.requestRefresh(BackgroundJobManager.SyncType.UserInitiated)
            binding.refreshTransactions.isRefreshing = false
        }

        when (viewModel.screenData.screenMode) {
            ImportedTransactionsScreenMode.VIEW_ALL, ImportedTransactionsScreenMode.FILTER_BY_ID -> {
                updateListAdapter()
            }
            ImportedTransactionsScreenMode.ITS_DETAILS -> {
                initializeFilterByDetailsAdapter()

                // Acts only on a non-blank id for TRANSACTION_IMPORT that matches this screen's
                // filter. The uuid is cleared before reloading so the same value cannot trigger a
                // second reload when it is observed again.
                accountConnectionViewModel.connectedAccountUUID.observe(
                    viewLifecycleOwner
                ) { importedTransactionSourceId ->
                    if ((!importedTransactionSourceId.isNullOrBlank()) &&
                        (accountConnectionViewModel.currentProduct == BankingProduct.TRANSACTION_IMPORT) &&
                        (importedTransactionSourceId == viewModel.filterById)
                    ) {
                        accountConnectionViewModel.connectedAccountUUID.value = null
                        viewLifecycleOwner.launchWhenResumed {
                            loadUpdatedImportedTransactionSource(importedTransactionSourceId)
                        }
                    }
                }

                // Each error is shown once: after it is presented, handled is set on the current
                // value, so later observations skip it.
                accountConnectionViewModel.errorData.observe(viewLifecycleOwner) { errorData ->
                    if (errorData != null && !errorData.handled) {
                        viewLifecycleOwner.launchWhenResumed {
                            navigation.present(
                                ShowErrorNavigationKey(
                                    title = errorData.resolveErrorTitle(requireContext()),
                                    message = errorData.resolveErrorMessage(requireContext())
                                )
                            )
                            accountConnectionViewModel.errorData.value?.handled = true
                        }
                    }
                }

                // true opens the loading view or changes its text. false removes it.
                accountConnectionViewModel.loadingAction.observe(viewLifecycleOwner) { loadingAction ->
                    if (loadingAction != null) {
                        viewLifecycleOwner.launchWhenResumed {
                            // The second element is an optional string resource; without it, the
                            // loading text is null.
                            val loadingText = loadingAction.second?.let { getString(it) }
                            when (loadingAction.first) {
                                true -> {
                                    // A first true adds the overlay; later true values only change
                                    // its text.
                                    if (loadingView == null) {
                                        loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                                            this@ImportedTransactionsViewAllScreen,
                                            binding.root,
                                            loadingText
                                        )
                                    } else {
                                        loadingView?.setLoadingText(loadingText)
                                    }
                                }
                                false -> {
                                    loadingView?.removeFromScreen()
                                    loadingView = null
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Calls onPrepareMenu right after inflating so the icons and visibility are already set the
     * first time the menu shows.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.zenrilor_imported_transactions_menu, menu)
        onPrepareMenu(menu)
    }

    /**
     * Settings is shown only when a stored source exists. The card item follows the wallet card
     * feature's enabled flag, while cards access elsewhere uses its visible flag. Connected
     * accounts is always shown. Both icons are tinted with colorOnBackground resolved from the
     * binding root.
     */
    override fun onPrepareMenu(menu: Menu) {
        super<MenuProvider>.onPrepareMenu(menu)

        // settings menu item
        val settingsMenuItem = menu.findItem(R.id.walletSettings)
        settingsMenuItem.isVisible = filterBy != null

        val walletCardAccountMenuItem = menu.findItem(R.id.cardDetails)
        val walletCardBankingFeatureStatus = featureAvailability.getBankingFeature(BankingProduct.WALLET_CARDS)
        walletCardAccountMenuItem.icon = IconicsDrawable(requireContext()).apply {
            // credit card icon
            icon = GoogleMaterial.Icon.gmd_credit_card
            colorInt = MaterialColors.getColor(binding.root, R.attr.colorOnBackground)
            sizeDp = 24
            paddingDp = 3
        }
        walletCardAccountMenuItem.isVisible =
            walletCardBankingFeatureStatus.enabled

        // connected accounts
        val connectedAccountsSettings = menu.findItem(R.id.connectedAccountsSettings)
        connectedAccountsSettings.icon = IconicsDrawable(requireContext()).apply {
            icon = OutlinedGoogleMaterial.Icon.gmo_account_balance
            colorInt = MaterialColors.getColor(binding.root, R.attr.colorOnBackground)
            sizeDp = 24
            paddingDp = 3
        }
        connectedAccountsSettings.isVisible = true
    }

    /**
     * Returns true for the three handled items and false otherwise, so other providers can handle
     * the rest. The card item pushes card details without a card id, unlike onCardsAction.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.walletSettings -> {
                logEvent("Impt txn: settings tapped")
                launchSettingsModal()
                true
            }
            R.id.cardDetails -> {
                logEvent("Impt txn: wallet card account tapped")
                navigation.push(
                    ZenrilorWalletCardDetailsNavigationKey()
                )
                true
            }
            R.id.connectedAccountsSettings -> {
                logEvent("Impt txn: connected accounts tapped")
                navigation.push(
                    ConnectedAccountsSettingsNavigationKey()
                )
                true
            }
            else -> false
        }
    }

    /**
     * true from the source settings modal means the source changed, so it is reloaded by filter
     * id, which must be set at that point.
     */
    private val transactionSourceSettingsResult by registerForNavigationResult(
        "") { updated: Boolean ->
        viewLifecycleOwner.launchWhenResumed {
            if (updated) {
                loadUpdatedImportedTransactionSource(viewModel.filterById!!)
            }
        }
    }

    /**
     * After a subscription in the web view, requests a sync and reloads the source by filter id.
     * Unlike the other handlers, it runs at once instead of waiting for the resumed state.
     */
    private val showProUpsell by registerForNavigationResult(
        "") { result: WebViewNavigationResult ->
        if (result == WebViewNavigationResult.SUBSCRIBED) {
            backgroundJobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)
            loadUpdatedImportedTransactionSource(viewModel.filterById!!)
        }
    }

    /**
     * Opens source settings only when a filter id exists; in VIEW_ALL nothing opens.
     */
    private fun launchSettingsModal() {
        viewModel.filterById?.let {
            transactionSourceSettingsResult.present(
                ImportedTransactionSourceSettingsNavigationKey(
                    importedTransactionSourceId = it
                )
            )
        }
    }

    /**
     * Starts the reconnect flow for the source. Completion comes back through
     * connectedAccountUUID, observed in onViewCreated.
     */
    override fun onImportedTransactionSourceConnectionCTA(importedTransactionSourceId: String, status: String) {
        accountConnectionViewModel.initiateAccountConnectionFlow(
            initialAccountId = importedTransactionSourceId)
    }

    /**
     * Funding-source callbacks this screen leaves empty.
     */
    override fun onFundingSourceConnectionCTA(fundingSourceId: String, status: String) {
    }
    override fun onFundingSourcePendingManualEntryCTA(fundingSourceId: String, status: String) {
    }
    override fun onFundingSourceFailedCTA(status: String) {
    }
    override fun onFundingSourceMismatchAdminCTA(fundingSourceId: String, status: String) {
    }
    override fun onFundingSourceMultipleErrorsCTA(status: String) {
    }
    override fun onFundingSourceMismatchDocsRequestedCTA(fundingSourceId: String, status: String) {
    }
    override fun onFundingSourceAddCTA(status: String) {
    }

    override fun onSpotlightRequired(spotlightView: View) {
    }

    /**
     * Acts only when a source is stored. It logs the source's split partners and opens the
     * subscriptions web page, which closes itself once the user subscribes.
     */
    override fun onSubscribeToPro() {
        filterBy?.let { filterBySource ->
            logEvent("Impt txn: reactivate Zenrilor Pro tapped") { trackingEvent ->
                trackingEvent.friendId = filterBySource.sourceData.autoSplitsWithFriendId
                trackingEvent.groupId = filterBySource.sourceData.autoSplitsWithGroupId
                trackingEvent.fundingSourceId = filterBySource.uuid
                trackingEvent.fundingSourceStatus = filterBySource.status
            }

            showProUpsell.push(
                WebViewNavigationKey(
                    source = WebViewSource.Url("subscriptions"),
                    autoDismissWhenSubscribed = true
                )
            )
        }
    }
    override fun onViewWalletTermsCTA(status: String?, method: String, messageStatus: String) {
    }
    override fun onContactSupportCTA(status: String?, method: String, messageStatus: String) {
    }

    /**
     * The status module's resolve action opens the same settings modal as the menu item.
     */
    override fun onImportedTransactionSourceFailedCTA(status: String) {
        logEvent("Impt txn: resolve tapped") { trackingEvent ->
            trackingEvent.status = status
        }
        launchSettingsModal()
    }

    /**
     * Cards access follows the wallet card feature's visible flag, not its enabled flag.
     */
    private val hasCardsAccess: Boolean get() {
        val cardFeatureStatus = featureAvailability
            .getBankingFeature(BankingProduct.WALLET_CARDS)
        return cardFeatureStatus.visible
    }

    /**
     * First tries the stored card whose id matches the stored account's primary virtual card id.
     * Otherwise it fetches accounts, saves both accounts and cards, and matches the first
     * account's primary id against the included cards. Precondition, missing data or no match give
     * the general error; Failure uses the server's detail when present. The stored card list must
     * be non-null, or the not-null assertion throws.
     */
    private suspend fun loadWalletCardAccount(): PrimaryWalletCardResult {
        val storedWalletCards = dataManager.walletCards
        val storedWalletCardAccount = dataManager.walletCardAccount
        // With no stored account, the comparison is against null.
        val primaryCard = storedWalletCards!!.firstOrNull {
            it.walletCardId == storedWalletCardAccount?.primaryVirtualWalletCardId
        }

        return if (primaryCard != null) {
            PrimaryWalletCardResult.PrimaryWalletCard(primaryCard)
        } else {
            when (val apiResponse =
                modernCoreApi.getZenrilorWalletCardAccounts()
            ) {
                is ModernCoreApi.ApiResponse.Precondition -> PrimaryWalletCardResult.Error(
                    errorMessage = getString(R.string.general_unknown_error)
                )
                is ModernCoreApi.ApiResponse.Failure -> PrimaryWalletCardResult.Error(
                    errorMessage = apiResponse.error.detail
                        ?: getString(R.string.general_unknown_error)
                )
                is ModernCoreApi.ApiResponse.Success -> {
                    // Success without a data entry falls through to the general error.
                    val responseData = apiResponse.responseData["data"]
                    when {
                        responseData != null -> {
                            // Expects lists of the model types under data and included; the casts
                            // are unchecked.
                            @Suppress("UNCHECKED_CAST")
                            val storedAccounts = responseData as ArrayList<WalletCardAccount>
                            @Suppress("UNCHECKED_CAST")
                            val storedCards =
                                apiResponse.responseData["included"] as ArrayList<WalletCard>

                            // update storage with the latest remote wallet card response
                            dataManager.saveWalletCards(storedCards)
                            // Cards and accounts are saved before matching, so the next call can
                            // find the card locally.
                            dataManager.saveWalletCardAccounts(storedAccounts)

                            // map the account to its related card
                            val primaryWalletCard = storedCards.firstOrNull {
                                // Only the first returned account is considered.
                                it.walletCardId == storedAccounts.firstOrNull()?.primaryVirtualWalletCardId
                            }
                            if (primaryWalletCard != null) {
                                PrimaryWalletCardResult.PrimaryWalletCard(primaryWalletCard)
                            } else {
                                PrimaryWalletCardResult.Error(
                                    errorMessage = getString(R.string.general_unknown_error)
                                )
                            }
                        }
                        else -> {
                            PrimaryWalletCardResult.Error(
                                errorMessage = getString(R.string.general_unknown_error)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Outcome of loadWalletCardAccount: either the primary card, or a message ready to show.
     */
    private sealed class PrimaryWalletCardResult {
        class PrimaryWalletCard(val primaryWalletCard: WalletCard) : PrimaryWalletCardResult()

        class Error(val errorMessage: String) : PrimaryWalletCardResult()
    }

    /**
     * In ITS_DETAILS, the source sections come before the transactions in one scrolling list. A
     * new item animator is set on each call as well.
     */
    private fun updateListAdapter() {
        listAdapter = when (viewModel.screenData.screenMode) {
            ImportedTransactionsScreenMode.VIEW_ALL, ImportedTransactionsScreenMode.FILTER_BY_ID -> ConcatAdapter(importedTransactionsAdapter)
            ImportedTransactionsScreenMode.ITS_DETAILS -> ConcatAdapter(filterByDetailsAdapter, importedTransactionsAdapter)
        }
        binding.transactions.adapter = listAdapter
        binding.transactions.itemAnimator = ImportedTransactionsAdapter.TransactionAnimator()
    }

    /**
     * Rebuilds all detail sections from the stored source: the settings section, a status module
     * when the status is not ok, the split section when a splittable id exists, and the
     * transactions header. It then swaps the list adapter. It returns without change when no
     * source is stored.
     */
    private fun initializeFilterByDetailsAdapter() {
        if (filterBy == null) {
            return
        }
        // filterBy is read again here and inside every listener, so each tap acts on the source
        // stored at tap time rather than at build time.
        val currentFilterBy = filterBy!!

        filterByDetailsAdapter = SectionedRecyclerViewAdapter(false, false)
        val sectionList = mutableListOf<SectionedRecyclerViewAdapter.Section>()

        // settings section
        sectionList.add(
            ImportedTransactionSourceDetailsSection(
                transactionSourceId = currentFilterBy.sourceId,
                splitActionListener = object : ImportedTransactionSourceDetailsSection.ImportedTransactionSourceDetailsActionListener {
                    override fun onSplitSettingsTapped() {
                        filterBy?.let { currentFilterBy ->
                            logEvent("Impt txn: split setting button tapped") { trackingEvent ->
                                trackingEvent.friendId = currentFilterBy.sourceData.autoSplitsWithFriendId
                                trackingEvent.groupId = currentFilterBy.sourceData.autoSplitsWithGroupId
                                trackingEvent.fundingSourceId = currentFilterBy.uuid
                                trackingEvent.fundingSourceStatus = currentFilterBy.status
                                // The two split types map to the tracking method labels.
                                trackingEvent.method = when (currentFilterBy.sourceData.splitSetting) {
                                    TransactionSourceSplitType.SPLIT_AS_YOU_GO -> "split as you go"
                                    TransactionSourceSplitType.AUTO_SPLIT -> "auto-split"
                                }
                            }
                            // The settings screen answers with an (updated, source id) pair,
                            // handled by updateImportedTransactionSourceSplitSetting.
                            updateImportedTransactionSourceSplitSetting.present(
                                TransactionSourceSplitSettingsNavigationKey(
                                    transactionSourceData = TransactionSourceData(
                                        product = BankingProduct.TRANSACTION_IMPORT,
                                        uuid = currentFilterBy.sourceId,
                                        currentSplitSetting = currentFilterBy.sourceData.splitSetting
                                    ),
                                    fromScreen = fromScreen,
                                )
                            )
                        }
                    }
                }
            )
        )

        // wallet module
        if (currentFilterBy.status != "ok") {
            // Added only when the status is not ok. Its actions arrive through the CTA callbacks
            // on this fragment.
            sectionList.add(
                BaseWalletModuleSection(
                    arrayListOf<BaseWalletModule>(ImportedTransactionSourceStatusModule(0, currentFilterBy)),
                    this@ImportedTransactionsViewAllScreen
                )
            )
        }

        // default split section
        currentFilterBy.sourceData.splittableId?.let {
            // The split-with and default split rows appear only when the source has a splittable
            // id.
            sectionList.add(
                ImportedTransactionSourceSplitSection(
                    transactionSourceId = currentFilterBy.sourceId,
                    splitActionListener = object : ImportedTransactionSourceSplitSection.ImportedTransactionSourceSplitActionListener {
                        override fun onSplittableTapped() {
                            filterBy?.let { currentFilterBy ->
                                logEvent("Impt txn: splits with tapped") { trackingEvent ->
                                    trackingEvent.friendId = currentFilterBy.sourceData.autoSplitsWithFriendId
                                    trackingEvent.groupId = currentFilterBy.sourceData.autoSplitsWithGroupId
                                    trackingEvent.fundingSourceId = currentFilterBy.uuid
                                    trackingEvent.fundingSourceStatus = currentFilterBy.status
                                }
                                // The answer is a source id, and a non-blank one reloads the
                                // source.
                                updateImportedTransactionSourceSplitRelationship.push(
                                    TransactionSourceSplitWithNavigationKey(
                                        transactionSourceData = TransactionSourceData(
                                            product = BankingProduct.TRANSACTION_IMPORT,
                                            uuid = currentFilterBy.sourceId
                                        ),
                                        fromScreen = fromScreen
                                    )
                                )
                            }
                        }

                        override fun onSplitTypeTapped() {
                            filterBy?.let { currentFilterBy ->
                                logEvent("Impt txn: default split tapped") { trackingEvent ->
                                    trackingEvent.friendId = currentFilterBy.sourceData.autoSplitsWithFriendId
                                    trackingEvent.groupId = currentFilterBy.sourceData.autoSplitsWithGroupId
                                    trackingEvent.fundingSourceId = currentFilterBy.uuid
                                    trackingEvent.fundingSourceStatus = currentFilterBy.status
                                }
                                if (currentFilterBy.sourceData.isSplitWithFriend) {
                                    // default splits aren't available for sources that auto-split with a friend
                                    UIUtilities.showAlert(
                                        requireActivity(),
                                        getString(R.string.default_split_not_for_friends_alert_text_v2),
                                        getString(R.string.default_split_not_for_friends_alert_title_v2)
                                    )
                                } else {
                                    // Editing the default split needs the auto-split group stored
                                    // locally and the default_splits feature both visible and
                                    // enabled; otherwise the tap only logs. The editor opens with
                                    // a zero total at two decimals, the group's members as
                                    // eligible users, and the stored default split as its starting
                                    // value.
                                    dataManager.getGroupForLocalId(currentFilterBy.sourceData.autoSplitsWithGroupId)?.let { group ->
                                        val adFeature = featureAvailability.getAdFeature("default_splits")
                                        when {
                                            adFeature.visible && adFeature.enabled -> {
                                                updateDefaultSplitResult.push(
                                                    SplitChoicesNavigationKey(
                                                        trackingContext = ParcelableTrackingContext(
                                                            fromScreen = fromScreen,
                                                            groupId = group.groupId,
                                                            eventNamePrefix = "Impt txn"
                                                        ),
                                                        eligibleLocalUserIds = group.members.map { it.personId },
                                                        total = BigDecimal.ZERO.setScale(2),
                                                        currencyCode = dataManager.guessCurrencyCodeForGroupId(group.groupId.toLong()),
                                                        currentValue = DefaultSplitData.retrieveDefaultSplitData(dataManager, group)?.splitChoicesValue,
                                                        forDefaultSplit = true
                                                    )
                                                )
                                            }
                                            else -> {
                                                // do nothing
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                )
            )
        }

        // imported transactions of an imported transaction source
        sectionList.add(
            ImportedTransactionSourceDetailsHeaderSection(
                headerTitle = getString(R.string.transactions)
            )
        )
        // The sections are set on the new adapter before it is placed in the list.
        filterByDetailsAdapter?.setSections(sectionList)
        updateListAdapter()
    }

    /**
     * Only ITS_DETAILS has a source. Each read queries the data manager for a non-discarded source
     * with the current filter id, so two reads can differ after a reload or a discard.
     */
    val filterBy: ImportedTransactionSource?
        get() {
            return if (viewModel.screenData.screenMode == ImportedTransactionsScreenMode.ITS_DETAILS) {
                dataManager.getNonDiscardedImportedTransactionSource(viewModel.filterById)
            } else {
                null
            }
        }

    /**
     * Fetches one source, stores it, sets the filter id to the returned id and rebuilds the
     * sections. Failure presents the error's navigation key, and Precondition does nothing. A
     * success without data shows the general error.
     */
    internal fun loadUpdatedImportedTransactionSource(importedTransactionSourceId: String) {
        viewLifecycleOwner.launchWhenResumed {
            loadingView = LoadingView.addLoadingViewToScreenWithDelay(viewLifecycleOwner, binding.root, getString(R.string.loading))
            // The overlay stays up while this request is suspended and is removed whatever the
            // outcome.
            val apiResponse = modernCoreApi.getImportedTransactionSource(importedTransactionSourceId)
            loadingView?.removeFromScreen()
            loadingView = null
            when (apiResponse) {
                is ModernCoreApi.ApiResponse.Failure -> navigation.present(apiResponse.error.asErrorNavigationKey)
                is ModernCoreApi.ApiResponse.Precondition -> {}
                is ModernCoreApi.ApiResponse.Success -> {
                    apiResponse.responseData["data"]?.let { responseData ->
                        val importedTransactionSource = responseData as ImportedTransactionSource
                        dataManager.saveImportedTransactionSource(importedTransactionSource)
                        // The filter id is set before the rebuild so that filterBy finds the
                        // stored source.
                        viewModel.filterById = importedTransactionSource.sourceId
                        initializeFilterByDetailsAdapter()
                    } ?: run {
                        UIUtilities.showErrorAlert(
                            requireActivity(),
                            getString(R.string.general_unknown_error)
                        )
                    }
                }
            }
        }
    }

    /**
     * An unlinked transaction opens the modal directly. A linked one goes through
     * retrieveAndShowExpense so the modal gets a local expense id. The modal's screen name is
     * SOURCE_DETAILS or VIEW_ALL, mapped from fromScreen. Nothing opens when the id is not among
     * the loaded items.
     */
    private fun showImportedTransactionDetailsModal(importedTransactionId: String) {
        val transactionDataFromAdapter = getTransactionDataFromAdapter(importedTransactionId)
        if (transactionDataFromAdapter != null) {
            val importedTransaction = transactionDataFromAdapter.second
            val importedTransactionExpenseId = importedTransaction.relatedResource.expenseId
            if (importedTransactionExpenseId == null) {
                logEvent("Impt txn: imported transaction tapped") { trackingEvent ->
                    trackingEvent.status = importedTransaction.status
                    trackingEvent.importedTransactionId = importedTransaction.id
                    trackingEvent.fundingSourceId = importedTransaction.relatedResource.sourceId
                    trackingEvent.fundingSourceStatus = dataManager.getImportedTransactionSourceFromId(importedTransaction.relatedResource.sourceId).status
                }
                modalResult.present(
                    ImportedTransactionModalNavigationKey(
                        importedTransaction = importedTransaction,
                        fromScreen = if (fromScreen == "imported_transaction_source_details") {
                            "SOURCE_DETAILS"
                        } else {
                            "VIEW_ALL"
                        }
                    )
                )
            } else {
                retrieveAndShowExpense(importedTransactionExpenseId, importedTransaction)
            }
        }
    }

    /**
     * 250 ms countdown whose ticks do nothing; only onFinish matters, and it shows the append
     * spinner. It is created with the fragment but started only by the load-state listener, after
     * the binding exists.
     */
    private val pagingDataLoadingDelayTimer = object: CountDownTimer(250, 10) {
        override fun onTick(millisUntilFinished: Long) {
            // no op
        }

        override fun onFinish() {
            binding.appendProgress.show()
        }
    }

    /**
     * Every event gets fromScreen before the caller's builder runs, so a builder may overwrite it.
     */
    fun logEvent(eventName: String, additionalAttributesBuilder: ((TrackingEvent) -> Unit)? = null) {
        eventTracking.logEvent(TrackingEvent(eventName)) {
            this.fromScreen = this@ImportedTransactionsViewAllScreen.fromScreen
            if (additionalAttributesBuilder != null) {
                additionalAttributesBuilder(this)
            }
        }
    }

    /**
     * The cards module's action uses the same path as cards access, so it does nothing when the
     * feature is not visible.
     */
    override fun onCardsCTA(walletCardAccountId: String?) = onCardsAction()

    override fun onCardsOnboardingCTA() {
        // no op
    }

    /**
     * Looks for the linked expense locally. If found, it logs the expense with the other person
     * for non-group expenses and opens the modal with the local id; otherwise it fetches the
     * expense from the server. With two or more shares, the other person is share 1 when share 0
     * is the current user, and share 0 otherwise: shares [current user, B] give B. With a single
     * share, it is that share's person unless it is the current user.
     */
    private fun retrieveAndShowExpense(groupExpenseId: Long, importedTransaction: ImportedTransaction) {

        // The local name shadows the property and holds the modal's screen name.
        val fromScreen = if (fromScreen == "imported_transaction_source_details") {
            "SOURCE_DETAILS"
        } else {
            "VIEW_ALL"
        }

        val linkedExpense = dataManager.getExpenseForImportedTransaction(groupExpenseId, importedTransaction.id)
        if (linkedExpense != null) {
            var nonCurrentUserPerson: Person? = null
            if (linkedExpense.groupId == null) {
                // non-group expense
                if (linkedExpense.shares.size > 1) {
                    val otherPersonShare = if (linkedExpense.shares[0].person == dataManager.currentUser) {
                        linkedExpense.shares[1]
                    } else {
                        linkedExpense.shares[0]
                    }
                    nonCurrentUserPerson = otherPersonShare.person
                } else {
                    val otherPersonShare = if (linkedExpense.shares[0].person != dataManager.currentUser) {
                        linkedExpense.shares[0]
                    } else {
                        null
                    }
                    nonCurrentUserPerson = otherPersonShare?.person
                }
            }

            logEvent("Impt txn: expense tapped") { trackingEvent ->
                trackingEvent.expenseId = linkedExpense.expenseId
                trackingEvent.groupId = linkedExpense.groupId
                trackingEvent.friendId = nonCurrentUserPerson?.personId
                trackingEvent.status = importedTransaction.status
                trackingEvent.fundingSourceId = importedTransaction.relatedResource.sourceId
                trackingEvent.fundingSourceStatus = dataManager.getImportedTransactionSourceFromId(importedTransaction.relatedResource.sourceId).status
            }
            modalResult.present(
                ImportedTransactionModalNavigationKey(
                    importedTransaction = importedTransaction,
                    fromScreen = fromScreen,
                    localExpenseId = linkedExpense.id
                )
            )
        } else {
            retrieveExpenseFromServer(groupExpenseId, importedTransaction, fromScreen)
        }
    }

    /**
     * Fetches the expense by id behind a loading overlay of its own. On success it opens the modal
     * with the fetched expense's local id; a missing or non-Expense value goes to onFailure. The
     * fetched expense is not stored here.
     */
    private fun retrieveExpenseFromServer(groupExpenseId: Long, importedTransaction: ImportedTransaction, fromScreen: String) {
        viewLifecycleOwner.launchWhenResumed {
            val loadingView = LoadingView.addLoadingViewToScreenWithDelay(this@ImportedTransactionsViewAllScreen, binding.root, getString(R.string.loading))
            coreApi.getExpense(groupExpenseId, object : CoreApi.ApiCallback {
                override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                    loadingView?.removeFromScreen()
                    UIUtilities.showErrorAlert(requireActivity(), errorMessage)
                }

                override fun onSuccess(responseData: Map<String, Any?>) {
                    loadingView?.removeFromScreen()
                    val expense = responseData["expense"] as? Expense
                    if (expense != null) {
                        modalResult.present(
                            ImportedTransactionModalNavigationKey(
                                importedTransaction = importedTransaction,
                                fromScreen = fromScreen,
                                localExpenseId = expense.id
                            )
                        )
                    } else {
                        onFailure(getString(R.string.general_unknown_error), null)
                    }
                }
            })
        }
    }
}
