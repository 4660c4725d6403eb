/*
 * Shows one imported transaction, taken from the navigation key, as a header (name, cost, pending
 * note, split button or linked-expense row) above a list of label/value rows. onViewCreated
 * chooses between two layouts: one for a transaction with no linked expense, and one for a linked
 * expense found in the local store. Both setup methods write straight into the view binding and
 * also return the rows, which are then wrapped in a single-section adapter. A linked expense
 * missing locally is fetched from the API and the screen is rebuilt when it arrives. Split and
 * add-expense results rebuild the screen the same way from the expense's local id.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.databinding.FragmentImportedTransactionDetailsBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionSplitModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.showErrorIfResumed
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.afollestad.materialdialogs.MaterialDialog

import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.forward
import dev.enro.core.navigationHandle
import dev.enro.core.result.registerForNavigationResult

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Registered as the destination for the imported-transaction details key, so the transaction, its
 * candidate sources and both launch flags arrive through that key instead of fragment arguments.
 */
@NavigationDestination(ImportedTransactionDetailsNavigationKey::class)
class ImportedTransactionDetailsFragment :
    BaseNavigationFragment(),
    MenuProvider,
    ImportedTransactionDetailsViewHolder.ImportedTransactionDetailsActionListener,
    ImportedTransactionActionListener {
    private lateinit var binding: FragmentImportedTransactionDetailsBinding
    /**
     * The key is read again in the network and result callbacks, not only in onViewCreated, so
     * those rebuilds always use the transaction this screen was opened with.
     */
    private val navigation: TypedNavigationHandle<ImportedTransactionDetailsNavigationKey> by navigationHandle()
    private lateinit var adapter: SectionedRecyclerViewAdapter
    /**
     * Set in onViewCreated before any lookup. getTransactionSourceById throws if it is called
     * before the view has been created.
     */
    private lateinit var sources: ArrayList<ImportedTransactionSource>
    /**
     * Pattern gives an abbreviated month name, a day with no leading zero and a four-digit year,
     * using the device locale at the time the fragment is created.
     */
    private val dateDisplayFormat = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var eventTracking: EventTracking

    private var loadingView: LoadingView? = null

    /**
     * Stays false until onViewCreated copies it from the key. When false, the linked-expense row
     * shows no caret and gets no click listener.
     */
    private var canLaunchExpenseDetails: Boolean = false

    /**
     * Passed to every adapter this screen builds, so rebuilt sections keep the same tap behavior
     * as the first one.
     */
    private var canLaunchTransactionSourceDetails: Boolean = false

    /**
     * Both registrations use the same handler and drop unsuccessful results. They stay separate so
     * that each launch path in onSplitTransactionTapped has its own result channel.
     */
    private val splitModalResult by
        registerForNavigationResult<AddExpenseResult> {
            if (it.success) {
                handleAddExpenseResult(it)
            }
        }

    private val addExpenseResult by
        registerForNavigationResult<AddExpenseResult> {
            if (it.success) {
                handleAddExpenseResult(it)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs in onCreate so dataManager and coreApi are ready before onViewCreated
        // uses them.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentImportedTransactionDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Passes this fragment as the menu provider so that toolbar item selections reach
        // onMenuItemSelected.
        setupFragmentWithMenuProvider(null, null, null, null, R.id.toolbar, menuProvider = this)
        val sectionAdapters = ArrayList<ImportedTransactionDetailsAdapter>()
        val importedTransaction = navigation.key.importedTransaction
        sources = navigation.key.sources
        canLaunchExpenseDetails = navigation.key.canLaunchExpenseDetails
        canLaunchTransactionSourceDetails = navigation.key.canLaunchImportedTransactionSourceDetails
        // Assigned exactly once on every branch below, which lets it stay a val.
        val pairs: ArrayList<Pair<String, String>>
        adapter = SectionedRecyclerViewAdapter(false)
        val expenseId = importedTransaction.relatedResource.expenseId
        // Must come after sources is assigned above. Yields null when the related source id
        // matches no entry, and the via-source row is then left out.
        val source = getTransactionSourceById(importedTransaction.relatedResource.sourceId)
        // Three outcomes are possible: no expense id gives the unlinked layout with a working
        // split button; an id whose expense is not available yet also gives the unlinked layout
        // but with no listener; and a found expense gives the linked layout.
        if (expenseId != null) {
            val expense = getExpense(expenseId)
            // Null here usually means getExpense has started a fetch, and its callback will later
            // replace this unlinked layout with the linked one.
            if (expense == null) {
                // No action listener is passed on this path, so the split button is still shown
                // but a tap on it is ignored until the rebuild.
                pairs = setupTransactionDetails(importedTransaction, source)
            } else {
                pairs =
                    setupTransactionWithExpenseDetails(importedTransaction, expense, source)

                getCategory(expense)
            }
        } else {
            // This is the only call that passes the fragment as listener, so the split button
            // reaches onSplitTransactionTapped only for transactions with no expense id.
            pairs =
                setupTransactionDetails(
                    importedTransaction,
                    source,
                    this,
                )
        }
        sectionAdapters.add(
            ImportedTransactionDetailsAdapter(
                pairs,
                source,
                this,
                canLaunchTransactionSourceDetails,
            ),
        )
        // setSections receives a list holding one section. handleAddExpenseResult and the fetch
        // callback replace it the same way instead of appending to it.
        adapter.setSections(sectionAdapters)
        binding.transactionDetails.adapter = adapter
    }

    /**
     * Fills the header for a transaction with no linked expense and returns the rows in display
     * order: status, merchant, date charged, split, and via source when a source is known.
     */
    private fun setupTransactionDetails(
        importedTransaction: ImportedTransaction,
        importedTransactionSource: ImportedTransactionSource?,
        importedTransactionActionListener: ImportedTransactionActionListener? = null,
    ): ArrayList<Pair<String, String>> {
        val details: ArrayList<Pair<String, String>> = arrayListOf()
        // Pending is a plain string match on status. Any other value, including null, is shown as
        // posted.
        val isPending = importedTransaction.status == "pending"
        var cost =
            UIUtilities.currencyDisplayString(
                importedTransaction.amount,
                importedTransaction.currencyCode,
                true,
            )
        // A pending transaction gets an asterisk on both the header cost and the status value. For
        // example, a cost string C becomes C* and the status row reads the pending label followed
        // by *.
        if (isPending) {
            cost += "*"
            details.add(
                getString(R.string.status) to "${getString(R.string.pending)}*",
            )
        } else {
            details.add(getString(R.string.status) to getString(R.string.posted))
        }
        details.add(getString(R.string.merchant) to importedTransaction.rawName)
        details.add(
            getString(R.string.date_charged) to dateDisplayFormat.format(importedTransaction.dateTime),
        )
        // Always reports not split, because this layout is used only when no linked expense is
        // shown.
        details.add(getString(R.string.split) to getString(R.string.not_split))
        if (importedTransactionSource != null) {
            val viaSourceText =
                "${importedTransactionSource.sourceData.institutionName} " +
                    requireContext().getString(
                        R.string.funding_source_last_four,
                        importedTransactionSource.sourceData.lastFour,
                    )
            details.add(getString(R.string.via_source) to viaSourceText)
        }
        binding.pendingDetailsText.text = getString(R.string.pending_no_linked_expense)
        // These are raw pixel values, not dp, and this padding is applied only in the unlinked
        // layout.
        binding.pendingSection.setPadding(8, 0, 8, 0)
        binding.transactionName.text = importedTransaction.name
        binding.transactionCost.text = cost
        binding.pendingSection.isVisible = isPending
        binding.linkedExpenseRow.isVisible = false
        binding.splitTransactionButton.isVisible = true
        // An unsplittable transaction only gets a dimmed button and stays clickable. The tap then
        // reaches onSplitTransactionTapped, which shows the unsplittable alert instead of opening
        // a split flow.
        binding.splitTransactionButton.alpha = if (importedTransaction.isSplittable) 1.0f else 0.4f
        binding.splitTransactionButton.setOnClickListener {
            importedTransactionActionListener?.onSplitTransactionTapped(importedTransaction)
        }
        return details
    }

    /**
     * Fills the header for a linked expense, with the expense's description as title, and returns
     * rows like the unlinked layout but without the split row. The split state appears in the
     * subtitle instead.
     */
    private fun setupTransactionWithExpenseDetails(
        importedTransaction: ImportedTransaction,
        expense: Expense,
        importedTransactionSource: ImportedTransactionSource?,
    ): ArrayList<Pair<String, String>> {
        val details: ArrayList<Pair<String, String>> = arrayListOf()
        var cost =
            UIUtilities.currencyDisplayString(
                importedTransaction.amount,
                importedTransaction.currencyCode,
            )
        // Any difference between the transaction name and the expense description counts as an
        // edit, even one in letter case only.
        val subtitleHasBeenEdited = importedTransaction.name != expense.description
        // compareTo on BigDecimal compares value only and ignores scale. For example, an
        // expense amount of 12.5 becomes BigDecimal("12.5") with scale 1, and an imported amount
        // of 12.50 still counts as unedited.
        val detailHasBeenEdited = importedTransaction.amount.compareTo(BigDecimal(expense.amount.toDouble().toString())) != 0

        val isPending = importedTransaction.status == "pending"
        if (isPending) {
            cost += "*"
            details.add(
                getString(R.string.status) to "${getString(R.string.pending)}*",
            )
        } else {
            details.add(getString(R.string.status) to getString(R.string.posted))
        }
        details.add(getString(R.string.merchant) to importedTransaction.rawName)
        details.add(
            getString(R.string.date_charged) to dateDisplayFormat.format(importedTransaction.dateTime),
        )
        if (importedTransactionSource != null) {
            val viaSourceText =
                "${importedTransactionSource.sourceData.institutionName} " +
                    requireContext().getString(
                        R.string.funding_source_last_four,
                        importedTransactionSource.sourceData.lastFour,
                    )
            details.add(getString(R.string.via_source) to viaSourceText)
        }
        binding.pendingDetailsText.text = getString(R.string.pending_linked_expense)
        // The pending note appears only when the transaction is pending and neither the name nor
        // the amount was edited. For example, amounts 12.50 and 13 hide the note and show the
        // edited disclaimer, while 12.50 and 12.5 leave the note visible.
        binding.pendingSection.isVisible = !detailHasBeenEdited && !subtitleHasBeenEdited && isPending
        binding.transactionName.text = expense.description
        binding.transactionTitle.text = expense.description
        binding.transactionCost.text = cost
        // The caret matches whether the click listener below is installed, so a row without a
        // caret does nothing when tapped.
        binding.caretLinkedExpense.isVisible = canLaunchExpenseDetails
        binding.splitTransactionButton.isVisible = false
        binding.linkedExpenseRow.isVisible = true
        // Only an amount edit shows the disclaimer. An edited name alone does not, though it still
        // hides the pending note.
        binding.editedDisclaimer.isVisible = detailHasBeenEdited
        binding.editedDisclaimer.text =
            if (isPending) {
                getString(R.string.pending_transaction_disclaimer)
            } else {
                getString(R.string.posted_transaction_disclaimer)
            }
        val isSplitEqually = expense.isSplitEqually
        val isSplitType =
            getString(if (isSplitEqually) R.string.split_equally else R.string.split_unequally)
        // When the amount was edited, the subtitle shows the expense's own amount with an
        // uppercased edited warning, and the split type comes after a middle-dot separator.
        // Otherwise it shows the transaction cost, including any pending asterisk, with the split
        // type in the second slot.
        val splitText =
            if (detailHasBeenEdited) {
                val unformatted =
                    getString(
                        R.string.imported_transaction_details_text,
                        UIUtilities.currencyDisplayString(
                            expense.amount,
                            expense.currencyCode,
                        ),
                        getString(R.string.warning_edited).uppercase(),
                    )
                val builder = StringBuilder(unformatted)
                // append returns the same builder, so this expression is the builder itself, just
                // as the other branch yields one.
                builder.append(" \u00b7 ").append(isSplitType)
            } else {
                val unformatted =
                    getString(
                        R.string.imported_transaction_details_text,
                        cost,
                        isSplitType,
                    )
                StringBuilder(unformatted)
            }
        binding.transactionSubtitle.text = splitText
        if (canLaunchExpenseDetails) {
            // This is logged inside the click listener, once for each tap on the linked expense row.
            binding.linkedExpenseRow.setOnClickListener {
                val linkedEvent = TrackingEvent("Wallet: linked expense tapped")
                linkedEvent.expenseId = expense.expenseId
                linkedEvent.status = importedTransaction.status
                logEvent(linkedEvent)
                navigation.forward(
                    ExpenseDetailsNavigationKey(
                        expense.id,
                        theme = ExpenseDetailsFragment.themeForExpense(expense, Injector.get().categoryRepository()),
                        fromScreen = "IMPORTED_TRANSACTION_DETAIL",
                    ),
                )
            }
        }
        return details
    }

    /**
     * Reads the local cache first and calls the network only on a miss. The second read at the end
     * finds the expense only if the callback has already saved it by then. Otherwise this returns
     * null, and the screen is rebuilt with the linked expense once the callback has saved it.
     */
    private fun getExpense(expenseId: Long): Expense? {
        // Looks up by server id, since the transaction's related resource holds the server-side
        // expense id.
        var expense = dataManager.getExpenseForServerId(expenseId)
        if (expense == null) {
            // showLoadingView posts its work to the main thread, so the view is attached only
            // after the current onViewCreated pass ends. hideLoadingView is queued on the same
            // thread after it.
            showLoadingView()
            coreApi.getExpense(
                expenseId,
                object : CoreApi.ApiCallback {
                    override fun onFailure(
                        errorMessage: String,
                        errorData: Map<String, Any?>?,
                    ) {
                        // Error display is skipped by showErrorIfResumed when the fragment is not
                        // resumed, for example after the user has left.
                        hideLoadingView()
                        showErrorIfResumed(errorMessage)
                    }

                    override fun onSuccess(responseData: Map<String, Any?>) {
                        // A missing or null expense entry is sent to onFailure below with a
                        // generic message, which also hides the loader.
                        val expenseFetched = responseData["expense"] as Expense?
                        if (expenseFetched != null) {
                            hideLoadingView()
                            // Saving comes before the rebuild, which then reads the expense back
                            // by server id instead of using the fetched object directly.
                            dataManager.saveExpense(expenseFetched)
                            this@ImportedTransactionDetailsFragment.lifecycleScope.launch(Dispatchers.Main) {
                                // If the read-back still finds nothing, the unlinked layout from
                                // onViewCreated stays in place.
                                val saved = dataManager.getExpenseForServerId(expenseId) ?: return@launch
                                val importedTransaction = navigation.key.importedTransaction
                                val source = getTransactionSourceById(importedTransaction.relatedResource.sourceId)
                                val pairs = setupTransactionWithExpenseDetails(importedTransaction, saved, source)
                                getCategory(saved)
                                adapter.setSections(
                                    arrayListOf(
                                        ImportedTransactionDetailsAdapter(
                                            pairs,
                                            source,
                                            this@ImportedTransactionDetailsFragment,
                                            canLaunchTransactionSourceDetails,
                                        ),
                                    ),
                                )
                            }
                        } else {
                            onFailure(getString(R.string.general_unknown_error), null)
                        }
                    }
                },
            )

            // Fetch callbacks normally fire after this method returns, so in most cases this read
            // still returns null and the caller shows the unlinked layout for now.
            expense = dataManager.getExpenseForServerId(expenseId)
        }
        return expense
    }

    /**
     * Only the via-source row acts on a tap. It is recognised by comparing the row label with the
     * localized via-source string, so a change to that label text changes which row responds.
     */
    override fun onImportedTransactionDetailTapped(
        titleDetails: Pair<String, String>,
        importedTransactionSource: ImportedTransactionSource?,
    ) {
        // A discarded source (discardedAt set) is logged nowhere and does not navigate. The tap is
        // silently ignored.
        if (titleDetails.first == getString(R.string.via_source) &&
            importedTransactionSource != null &&
            importedTransactionSource.discardedAt == null
        ) {
            val event = TrackingEvent("Impt txn: transaction source tapped")
            event.fundingSourceId = importedTransactionSource.uuid
            event.fundingSourceStatus = importedTransactionSource.status
            logEvent(event)
            navigation.forward(ImportedTransactionsNavigationKey(ImportedTransactionsScreenData.ImportedTransactionSourceDetailsScreen(importedTransactionSource.id)))
        }
    }

    /**
     * Sets only the header icon. It falls back to the loading drawable when the category is not
     * stored locally or its icon string is empty.
     */
    private fun getCategory(expense: Expense) {
        val category = dataManager.getCategoryForId(expense.categoryId)
        val categoryImageUri =
            if (category != null && !TextUtils.isEmpty(category.icon)) {
                Uri.parse(category.icon)
            } else {
                ImageUtils.getDrawableUri(R.drawable.ic_category_loading_image)
            }
        binding.categoryIcon.setImageURI(categoryImageUri, null)
    }

    override fun onCreateMenu(
        menu: Menu,
        menuInflater: MenuInflater,
    ) {
        // do nothing
    }

    /**
     * Only the toolbar up button is handled, and it closes this destination. Every other item
     * returns false so other providers can handle it.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
        when (menuItem.itemId) {
            android.R.id.home -> {
                navigation.close()
                true
            }
            else -> {
                false
            }
        }

    /**
     * Posting to the main thread lets the API callbacks call this from any thread. The null reset
     * means a repeated hide does nothing.
     */
    private fun hideLoadingView() {
        this.lifecycleScope.launch(Dispatchers.Main) {
            loadingView?.removeFromScreen()
            loadingView = null
        }
    }

    /**
     * The default title is resolved on the calling thread, before the coroutine is posted.
     */
    private fun showLoadingView(loadingTitle: String = getString(R.string.loading)) {
        this.lifecycleScope.launch(Dispatchers.Main) {
            loadingView =
                LoadingView.addLoadingViewToScreenWithDelay(requireActivity(), binding.root, loadingTitle)
        }
    }

    /**
     * Required by the listener interface. This screen shows a single transaction, so list-level
     * taps have nothing to do here.
     */
    override fun onImportedTransactionTapped(importedTransaction: ImportedTransaction) {
        // do nothing
    }

    override fun onViewAllImportedTransactionsTapped() {
        // do nothing
    }

    /**
     * The tap is logged before splittability is checked, so an unsplittable transaction logs both
     * this event and, on OK, the dismissal event.
     */
    override fun onSplitTransactionTapped(importedTransaction: ImportedTransaction, log: Boolean) {
        val event = TrackingEvent("Impt txn: add quick split tapped")
        event.fundingSourceId = importedTransaction.relatedResource.sourceId
        event.importedTransactionId = importedTransaction.id
        event.status = importedTransaction.status
        logEvent(event)

        // Routing: splittable with friends or groups opens the split modal; splittable with
        // neither opens add-expense prefilled from the transaction; not splittable shows an alert.
        if (importedTransaction.isSplittable) {
            val hasFriendsOrGroups = dataManager.hasFriendsOrGroups()
            if (hasFriendsOrGroups) {
                splitModalResult.open(
                    ImportedTransactionSplitModalNavigationKey(
                        importedTransaction,
                        "imported_transaction_details",
                    ),
                )
            } else {
                // A fresh random guid is generated on every tap. The amount is passed as the
                // BigDecimal's string form, with its scale kept.
                addExpenseResult.open(
                    AddExpenseNavigationKey(
                        guid = UUID.randomUUID().toString(),
                        amount = importedTransaction.amount.toString(),
                        description = importedTransaction.name,
                        date = importedTransaction.dateTime,
                        importedTransactionId = importedTransaction.id,
                    ),
                )
            }
        } else {
            val dialog = MaterialDialog(requireContext())
            // Both fields are null when unsplittableAlert is absent, and the dialog then shows no
            // title or message (the dialog refuses a null text, so none is set).
            importedTransaction.unsplittableAlert?.title?.let { dialog.title(text = it) }
            importedTransaction.unsplittableAlert?.detail?.let { dialog.message(text = it) }
            // The dismissal event is logged only when OK is pressed, not when the dialog is
            // dismissed another way.
            dialog.positiveButton(R.string.ok) {
                val dismissEvent = TrackingEvent("Impt txn: split not supported dismissed")
                dismissEvent.fundingSourceId = importedTransaction.relatedResource.sourceId
                dismissEvent.importedTransactionId = importedTransaction.id
                dismissEvent.status = importedTransaction.status
                logEvent(dismissEvent)
            }
            dialog.show()
        }
    }

    /**
     * Returns the first source whose id equals the given id, or null when none matches.
     */
    private fun getTransactionSourceById(id: String?): ImportedTransactionSource? =
        sources.find { it.id == id }

    /**
     * Rebuilds the linked layout from the expense that the split or add flow created. It does
     * nothing unless needsRefresh is set and the returned local id resolves to a stored expense.
     */
    private fun handleAddExpenseResult(result: AddExpenseResult) {
        if (result.needsRefresh != null) {
            // toLong throws if localExpenseId is not numeric. A null id skips the lookup and
            // leaves the screen unchanged.
            val expenseId = result.localExpenseId?.toLong()
            val sectionAdapters = ArrayList<ImportedTransactionDetailsAdapter>()
            val importedTransaction = navigation.key.importedTransaction
            val pairs: ArrayList<Pair<String, String>>
            val source = getTransactionSourceById(importedTransaction.relatedResource.sourceId)
            // The lookup uses the local id, unlike getExpense, which uses the server id, because a
            // newly added expense may not have a server id yet.
            val expense = expenseId?.let { dataManager.getExpenseForLocalId(it) }
            if (expense != null) {
                pairs =
                    setupTransactionWithExpenseDetails(importedTransaction, expense, source)
                getCategory(expense)
                sectionAdapters.add(
                    ImportedTransactionDetailsAdapter(
                        pairs,
                        source,
                        this,
                        canLaunchTransactionSourceDetails,
                    ),
                )
                adapter.setSections(sectionAdapters)
            }
        }
    }

    /**
     * Overwrites any fromScreen already set, so every event from this screen carries the same
     * screen name.
     */
    private fun logEvent(event: TrackingEvent) {
        event.fromScreen = "imported_transaction_details"
        eventTracking.logEvent(event)
    }
}
