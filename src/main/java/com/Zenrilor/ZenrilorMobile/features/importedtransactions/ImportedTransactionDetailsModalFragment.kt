/*
 * Shows one imported transaction in a fully expanded bottom sheet, either on its own or together
 * with the expense linked to it. From here the user can split the transaction, open the linked
 * expense, delete that expense, or open the transaction's source. The view model's expenseId
 * LiveData drives the screen: each new value makes the observer set up in onViewCreated look up
 * the matching expense and rebuild every view through setupViews. setupViews chooses one of two
 * builders, and each returns a string-keyed map of display values. Screens opened from here report
 * back through three result channels, which update expenseId and store an AddExpenseResult in the
 * view model. onDismiss hands that stored result back to the caller. Injection happens in onCreate
 * and has to finish before any injected field is used.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spanned
import android.text.TextUtils
import android.content.DialogInterface
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.ExpenseTask
import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource
import com.Zenrilor.ZenrilorMobile.databinding.FragmentImportedTransactionDetailsModalBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.dashboard.TransitionActivityViewsExecutor
import com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletScreen
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionSplitModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceSplitType
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataNumber
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.model.CategoryModel
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.errorsList
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.closeWithResult
import dev.enro.core.navigationContext
import dev.enro.core.navigationHandle
import dev.enro.core.present
import dev.enro.core.push
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import javax.inject.Inject

/**
 * The navigation key supplies everything shown here: the imported transaction, the initially
 * linked local expense id, the fromScreen string and the two canLaunch flags that gate onward
 * navigation.
 */
@NavigationDestination(ImportedTransactionModalNavigationKey::class)
internal class ImportedTransactionDetailsModalFragment :
    BottomSheetDialogFragment(),
    ImportedTransactionActionListener {

    /**
     * These lateinit fields are filled by Injector in onCreate. Reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var categoryRepository: CategoryRepository

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var eventTracking: EventTracking

    internal val navigation: TypedNavigationHandle<ImportedTransactionModalNavigationKey> by navigationHandle()
    /**
     * Both map builders use this pattern to fill the date_charged entry. Month names follow the
     * device's default locale as it was when the fragment was created.
     */
    private val dateDisplayFormat = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())

    /**
     * Assigned in onCreateView. Every setup method writes straight into these views, so none of
     * them may run before the view exists.
     */
    private lateinit var binding: FragmentImportedTransactionDetailsModalBinding
    /**
     * The factory passes the key's localExpenseId as the seed for expenseId, so the first render
     * matches whatever the caller linked. The view model outlives configuration changes, which
     * keeps both the link and the pending result.
     */
    internal val viewModel: ImportedTransactionDetailsViewModel by enroViewModels {
        this.createWithFactory {
            ImportedTransactionDetailsViewModel(it, navigation.key.localExpenseId)
        }
    }

    /**
     * The split modal reports its result through needsRefresh, with the linked expense id in
     * localExpenseId. The stored result's flag is true only when that value
     * came back. Work waits for the resumed state so the view model and views are usable.
     */
    private val splitModalResult =
        registerForNavigationResult<AddExpenseResult> { addExpenseResult ->
            viewLifecycleOwner.launchWhenResumed {
                if (addExpenseResult != null) {
                    // Only the presence of needsRefresh matters here; its contents are ignored.
                    // localExpenseId is assigned as it comes, so a null id clears the link, while
                    // the add-expense path below converts with toLong and skips nulls.
                    addExpenseResult.needsRefresh?.let {
                        viewModel.expenseId.value = addExpenseResult.localExpenseId
                    }
                    // The result is stored rather than sent. The caller receives it only when the
                    // sheet is dismissed, and the Pair's second element tells the caller which
                    // imported transaction the change belongs to.
                    viewModel.expenseActionResult =
                        AddExpenseResult(
                            null,
                            true,
                            needsRefresh = Pair(
                                addExpenseResult.needsRefresh != null,
                                navigation.key.importedTransaction.id
                            )
                        )
                }
            }
        }

    /**
     * The full add-expense screen reports through localExpenseId instead. A created expense re-links
     * this transaction, and the stored result flags whether one was created.
     */
    private val addExpenseResult =
        registerForNavigationResult<AddExpenseResult> { addExpenseResult ->
            viewLifecycleOwner.launchWhenResumed {
                if (addExpenseResult != null) {
                    addExpenseResult.localExpenseId?.let {
                        viewModel.expenseId.value = it.toLong()
                    }
                    viewModel.expenseActionResult =
                        AddExpenseResult(
                            null,
                            true,
                            needsRefresh = Pair(
                                addExpenseResult.localExpenseId != null,
                                navigation.key.importedTransaction.id
                            )
                        )
                }
            }
        }

    /**
     * The expense details screen answers with a Boolean. True means the linked expense was deleted
     * there; false leaves both the stored result and the link untouched.
     */
    private val expenseDetailsResult =
        registerForNavigationResult<Boolean> { expenseWasDeleted ->
            viewLifecycleOwner.launchWhenResumed {
                if (expenseWasDeleted) {
                    viewModel.expenseActionResult =
                        AddExpenseResult(
                            null,
                            true,
                            needsRefresh = Pair(
                                true,
                                navigation.key.importedTransaction.id
                            )
                        )
                    // Clearing the id makes the observer run setupViews again with whatever
                    // dataManager returns for a null id, so the sheet switches to the unlinked
                    // layout.
                    viewModel.expenseId.value = null
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to finish here, because onViewCreated immediately uses dataManager through
        // the expenseId observer.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentImportedTransactionDetailsModalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // The observer fires for the current value and for every later change. Each run rebuilds
        // every label, visibility and click listener from scratch for the expense found for that
        // id.
        viewModel.expenseId.observe(viewLifecycleOwner) {
            val expense = dataManager.getExpenseForImportedTransaction(
                it,
                navigation.key.importedTransaction.id
            )
            setupViews(expense)
        }
        // Seeding happens only on first creation. After recreation, the saved expenseId may
        // already reflect a link changed in this sheet, and overwriting it with the key's original
        // id would undo that change.
        if (savedInstanceState == null) {
            viewModel.expenseId.value = navigation.key.localExpenseId
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The stored result is cleared before closing, so a second dismiss cannot send it again. A
        // dismiss with nothing stored sends no result at all.
        val expenseActionPerformed = viewModel.expenseActionResult
        if (expenseActionPerformed != null) {
            viewModel.expenseActionResult = null
            navigation.closeWithResult(expenseActionPerformed)
        }
        super.onDismiss(dialog)
    }

    /**
     * HapticFeedbackConstants.CONFIRM exists only from API 30 (R), so older devices fall back to
     * LONG_PRESS. requireView throws once the view has been destroyed.
     */
    internal fun performHapticBump() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            requireView().performHapticFeedback(HapticFeedbackConstants.CONFIRM)
        } else {
            requireView().performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        }
    }

    /**
     * Both list-style callbacks from ImportedTransactionActionListener are deliberately no-ops in
     * this sheet.
     */
    override fun onImportedTransactionTapped(importedTransaction: ImportedTransaction) {
        // Not supported in this view.
    }

    override fun onViewAllImportedTransactionsTapped() {
        // Not supported in this view
    }

    /**
     * log is false when the split button calls this, because that button has already logged its
     * own event and logging here too would count the tap twice.
     */
    override fun onSplitTransactionTapped(
        importedTransaction: ImportedTransaction,
        log: Boolean
    ) {
        if (log) {
            val trackingEvent = TrackingEvent("Impt txn: add quick split tapped")
            trackingEvent.fundingSourceId = importedTransaction.relatedResource.sourceId
            trackingEvent.importedTransactionId = importedTransaction.id
            trackingEvent.status = importedTransaction.status
            logEvent(trackingEvent)
        }

        // Maps the key's fromScreen to the source string the split modal receives. EXPENSE_DETAILS
        // and any unrecognised value become an empty string.
        val source = when (navigation.key.fromScreen) {
            "WALLET" -> "wallet"
            "VIEW_ALL" -> "imported_transactions"
            "SOURCE_DETAILS" -> "imported_transaction_source_details"
            else -> ""
        }

        // There are three outcomes. A splittable transaction opens the quick split modal when the
        // user has friends or groups, and otherwise opens the full add-expense screen prefilled
        // with its data. An unsplittable one shows an alert.
        if (importedTransaction.isSplittable) {
            if (dataManager.hasFriendsOrGroups()) {
                splitModalResult.present(
                    ImportedTransactionSplitModalNavigationKey(
                        importedTransaction,
                        source
                    )
                )
            } else {
                // Each tap creates a fresh random guid. The amount travels as the BigDecimal's
                // string form, and the transaction id and status let the new expense be tied back
                // to this transaction.
                addExpenseResult.push(
                    AddExpenseNavigationKey(
                        guid = UUID.randomUUID().toString(),
                        amount = importedTransaction.amount.toString(),
                        description = importedTransaction.name,
                        categoryId = importedTransaction.categoryId,
                        date = importedTransaction.dateTime,
                        importedTransactionId = importedTransaction.id,
                        importedTransactionStatus = importedTransaction.status
                    )
                )
            }
        } else {
            // The title and message are set only when the transaction carries an unsplittableAlert
            // with those fields, so without one the dialog shows just the OK button. Only tapping
            // OK logs an event.
            val builder = MaterialDialog(requireContext())
            importedTransaction.unsplittableAlert?.title?.let { builder.title(text = it) }
            importedTransaction.unsplittableAlert?.detail?.let { builder.message(text = it) }
            builder.positiveButton(R.string.ok) {
                val trackingEvent = TrackingEvent("Impt txn: split not supported dismissed")
                trackingEvent.fundingSourceId = importedTransaction.relatedResource.sourceId
                trackingEvent.importedTransactionId = importedTransaction.id
                trackingEvent.status = importedTransaction.status
                logEvent(trackingEvent)
            }
            builder.show()
        }
    }

    private fun getTransactionSourceById(id: String?): ImportedTransactionSource? {
        return dataManager.getImportedTransactionSourceFromId(id)
    }

    /**
     * The screen name recorded is taken from the sheet's state at the moment of logging, not when
     * the sheet opened. This relies on the dialog being a BottomSheetDialog, which
     * BottomSheetDialogFragment creates.
     */
    private fun logEvent(trackingEvent: TrackingEvent) {
        val bottomSheet = dialog as BottomSheetDialog
        trackingEvent.fromScreen = if (bottomSheet.behavior.state ==
            BottomSheetBehavior.STATE_EXPANDED
        ) {
            "imported_transaction_details"
        } else {
            "imported_transaction_half_sheet"
        }
        eventTracking.logEvent(trackingEvent)
    }

    /**
     * The chosen builder runs first because it sets the source label and layout visibilities and
     * returns the map that every later step in this method reads. An expense present means the
     * linked layout; null means the unlinked layout with the split button.
     */
    private fun setupViews(expense: Expense?) {
        val importedTransaction = navigation.key.importedTransaction
        val importedTransactionSource =
            getTransactionSourceById(importedTransaction.relatedResource.sourceId)

        // Set information
        val transactionInformation =
            if (expense != null) {
                setupCategory(expense)
                setUpTransactionWithExpense(importedTransaction, expense, importedTransactionSource)
            } else {
                setupExpandedTransactionDetails(
                    importedTransaction,
                    importedTransactionSource
                )
            }

        val isTransactionSourceDetail = navigation.key.fromScreen == "SOURCE_DETAILS"
        // Source details can be opened only when all of these hold: the sheet was not opened from
        // source details, so the user is not sent back where they came from; the key allows it;
        // the source is not discarded; and its provider type is known.
        val shouldBeAbleToOpenTransactionSourceDetails =
            !isTransactionSourceDetail &&
                    navigation.key.canLaunchImportedTransactionSourceDetails &&
                    importedTransactionSource?.discardedAt == null &&
                    ImportedTransactionSource.getProvider(importedTransactionSource?.provider) != ImportedTransactionSource.ProviderType.UNKNOWN

        binding.viewTransactionSourceCarat.visibility = if (shouldBeAbleToOpenTransactionSourceDetails) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (shouldBeAbleToOpenTransactionSourceDetails) {
            binding.transactionSourceLayout.setOnClickListenerWithThrottle {
                // The source is looked up again so the latest state is used
                val transactionSource =
                    getTransactionSourceById(importedTransaction.relatedResource.sourceId)
                if (transactionSource != null) {
                    val provider =
                        ImportedTransactionSource.getProvider(transactionSource.provider)
                    if (transactionSource.discardedAt == null) {
                        val trackingEvent = TrackingEvent("Impt txn: transaction source tapped")
                        trackingEvent.fundingSourceId = transactionSource.uuid
                        trackingEvent.fundingSourceStatus = transactionSource.status
                        logEvent(trackingEvent)
                        // Instead of navigating itself, the sheet closes with Pair(provider,
                        // sourceId), so the caller gets a different result type from the
                        // AddExpenseResult sent on dismiss.
                        navigation.closeWithResult(
                            Pair(
                                provider,
                                transactionSource.sourceId
                            )
                        )
                    }
                }
            }
        }

        // The top-up arrow drawable is chosen for dark or light mode, based on the root view's
        // current configuration.
        binding.topUpIcon.setImageResource(
            if (UIUtilities.isDarkModeEnabled(binding.root)) {
                R.drawable.top_up_arrow_teal_dark
            } else {
                R.drawable.top_up_arrow_teal
            }
        )
        // The top-up badge appears only when the related resource has a non-empty topUpStatus. Its
        // click listener is attached either way, but it can only be tapped while the badge is
        // visible.
        binding.topUpLayout.visibility =
            if (importedTransaction.relatedResource.topUpStatus.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.topUpLayout.setOnClickListenerWithThrottle {
            val trackingEvent = TrackingEvent("Cards: top-up badge tapped")
            importedTransaction.relatedResource.expenseId?.let {
                trackingEvent.expenseId = it.toLong()
            }
            trackingEvent.fundingSourceId = importedTransaction.relatedResource.sourceId
            trackingEvent.importedTransactionId = importedTransaction.id
            trackingEvent.status = importedTransaction.status
            logEvent(trackingEvent)
            // Opens a help page about top-ups in the in-app web view.
            navigation.push(
                WebViewNavigationKey(WebViewSource.Url("https://help.example/cards/top-up-faq"))
            )
        }

        // Linked Expense details
        val canLaunchExpenseDetails = expense != null &&
                navigation.key.fromScreen != "EXPENSE_DETAILS" &&
                navigation.key.canLaunchExpenseDetails
        // The expense can be opened only when a linked expense exists, the sheet was not opened
        // from expense details, and the key allows it. That same value decides whether the expense
        // section is visible at all.
        if (expense != null && canLaunchExpenseDetails) {
            // Set up navigation when related expense exists and we aren't launching from the expense detail screen.
            binding.viewExpenseDetailsCarat.visibility = View.VISIBLE
            binding.expenseDetailsLayout.setOnClickListenerWithThrottle {
                // This picks the friend reported in analytics. For a non-group expense with two or
                // more shares, it takes whichever of the first two shares is not the current user,
                // so shares [current user, B] give B. A single share yields its person unless that
                // is the current user. Group expenses yield null.
                val person = if (expense.groupId == null) {
                    if (expense.shares.size > 1) {
                        if (expense.shares[0].person == dataManager.currentUser) {
                            expense.shares[1].person
                        } else {
                            expense.shares[0].person
                        }
                    } else {
                        if (expense.shares[0].person == dataManager.currentUser) {
                            null
                        } else {
                            expense.shares[0].person
                        }
                    }
                } else {
                    null
                }

                val trackingEvent = TrackingEvent("Impt txn: linked expense tapped")
                trackingEvent.expenseId = expense.expenseId
                trackingEvent.status = importedTransaction.status
                trackingEvent.groupId = expense.groupId
                trackingEvent.friendId = person?.personId
                logEvent(trackingEvent)

                // Tells the expense details screen whether this sheet sits over a source details
                // screen, so it can identify where it was launched from.
                val fromScreenLiteral = if (navigation.key.fromScreen == "SOURCE_DETAILS") {
                    "IMPORTED_TRANSACTION_MODAL_OVER_SOURCE"
                } else {
                    "IMPORTED_TRANSACTION_MODAL"
                }

                expenseDetailsResult.push(
                    ExpenseDetailsNavigationKey(
                        expenseId = expense.id.toLong(),
                        theme = ExpenseDetailsFragment.themeForExpense(expense, categoryRepository),
                        fromScreen = fromScreenLiteral,
                        canLaunchSimilarExpenses = false
                    )
                )
            }

            // Registers a transition override that animates the fab between the launching screen
            // and expense details. Only WALLET, VIEW_ALL and SOURCE_DETAILS register one; other
            // values add no override.
            when (navigation.key.fromScreen) {
                "WALLET" -> {
                    navigationContext.controller.addOverride(
                        TransitionActivityViewsExecutor.build(
                            8,
                            0,
                            listOf(R.id.fab),
                            ZenrilorWalletScreen::class,
                            ExpenseDetailsFragment::class
                        )
                    )
                }
                "VIEW_ALL", "SOURCE_DETAILS" -> {
                    navigationContext.controller.addOverride(
                        TransitionActivityViewsExecutor.build(
                            8,
                            0,
                            listOf(R.id.fab),
                            ImportedTransactionsViewAllScreen::class,
                            ExpenseDetailsFragment::class
                        )
                    )
                }
            }
        }

        // The linked expense section is only shown when the expense can be opened from here.
        binding.expenseLayout.isVisible = canLaunchExpenseDetails

        // The delete listener is attached only when an expense is linked. The lambda captures that
        // exact expense, so a tap deletes the expense that was shown when the listener was set.
        if (expense != null) {
            binding.deleteExpenseButton.setOnClickListenerWithThrottle {
                logEvent(TrackingEvent("Impt txn: remove linked expense tapped"))
                MaterialDialogShim(requireContext()).show {
                    title(R.string.delete_expense_title)
                    message(R.string.delete_expense_text)
                    positiveButton(R.string.ok) {
                        logEvent(TrackingEvent("Impt txn: remove linked expense confirmed"))

                        val deleteTask = ExpenseTask.deleteExpenseTask(expense)

                        // Deletion goes ahead only when the expense has no listed errors and the
                        // delete task validates for the current user. Otherwise the last non-blank
                        // error is shown, or a generic sync-failure message if every entry is
                        // blank or the list is empty.
                        val errorsListString = expense.errorsList(dataManager)
                        val showSuccessfullyDeletedError =
                            errorsListString.isEmpty() &&
                                    deleteTask.isValid(requireContext(), dataManager.requireCurrentUser().id)
                        if (showSuccessfullyDeletedError) {
                            // The delete is queued and not awaited. The sheet immediately clears
                            // expenseId, which re-renders it unlinked, and stores a refresh result
                            // that the caller receives when the sheet is dismissed.
                            dataManager.enqueueExpenseTask(deleteTask)
                            viewModel.expenseActionResult =
                                AddExpenseResult(
                                    null,
                                    true,
                                    needsRefresh = Pair(
                                        true, navigation.key.importedTransaction.id
                                    )
                                )
                            viewModel.expenseId.value = null
                            performHapticBump()
                        } else {
                            var errors = errorsListString
                                .lastOrNull { it.isNotBlank() }
                                ?: dataManager.context.getString(R.string.this_transaction_failed_to_sync_with_the_server)
                            navigation.present(
                                ShowErrorNavigationKey(
                                    message = errors
                                )
                            )
                        }
                    }
                    negativeButton(R.string.cancel_button) {
                        logEvent(TrackingEvent("Impt txn: remove linked expense cancelled"))
                    }
                }
            }
        }

        // An unsplittable transaction's button is only dimmed to 40% opacity, not disabled.
        // Tapping it still reaches onSplitTransactionTapped, which shows the unsplittable alert.
        val opacity = if (importedTransaction.isSplittable) 1f else 0.4f
        binding.splitTransactionButton.alpha = opacity
        binding.splitTransactionButton.setOnClickListenerWithThrottle {
            val trackingEvent = TrackingEvent("Impt txn: split imported transaction tapped")
            importedTransaction.relatedResource.expenseId?.let {
                trackingEvent.expenseId = it.toLong()
            }
            trackingEvent.status = importedTransaction.status
            logEvent(trackingEvent)
            onSplitTransactionTapped(importedTransaction, false)
        }

        // Both builders always put transaction_name, transaction_cost and status into the map,
        // which is what these direct casts rely on. date_charged is read through toString.
        binding.transactionName.text = transactionInformation["transaction_name"] as String
        binding.transactionCost.text = transactionInformation["transaction_cost"] as String
        binding.transactionDate.text = transactionInformation["date_charged"].toString()

        binding.statusText.text = transactionInformation["status"] as CharSequence
        // Every status branch in both builders sets status_icon and icon_color together, so this
        // icon update runs on each render from those builders.
        if (transactionInformation["status_icon"] != null &&
            transactionInformation["icon_color"] != null
        ) {
            binding.statusIcon.setIcon(
                IconicsDrawable(requireContext()).apply {
                    icon = OutlinedGoogleMaterial.getIcon(transactionInformation["status_icon"] as String)
                    // icon_color holds a theme attribute id, not a colour. MaterialColors resolves
                    // it against the statusIcon view's theme.
                    colorInt = MaterialColors.getColor(binding.statusIcon, transactionInformation["icon_color"] as Int)
                    sizeDp = 24
                    paddingDp = 3
                }
            )
        }
        // status_text exists only for pending transactions, or for possible holds whose source is
        // known, where the source's split setting chooses the wording.
        if (transactionInformation["status_text"] != null) {
            binding.statusDetailsText.visibility = View.VISIBLE
            binding.statusDetailsText.text = transactionInformation["status_text"].toString()
        } else {
            binding.statusDetailsText.visibility = View.GONE
        }
        binding.merchantName.text = transactionInformation["merchant"].toString()
        // The id row and its label are hidden when the transaction has no transactionId.
        if (transactionInformation["transaction_id"] != null) {
            binding.transactionId.text = transactionInformation["transaction_id"].toString()
        } else {
            binding.transactionId.visibility = View.GONE
            binding.transactionIdLabel.visibility = View.GONE
        }
        // imported_from and split_text update their views only when the map has them. Without
        // them, the views keep whatever text they already had.
        transactionInformation["imported_from"]?.let {
            binding.transactionSourceNameLastFour.text = it.toString()
        }
        transactionInformation["split_text"]?.let {
            binding.expenseDetailsText.text = it.toString()
        }

        // expense_cost is present when the expense's amount or currency differs from the
        // transaction's, and expense_name when its description differs. Both present shows a
        // styled amount warning plus the quoted name. Cost alone shows the plain warning without
        // the name, name alone shows only the quoted name, and neither hides all three views. The
        // unlinked builder sets neither key.
        if (transactionInformation["expense_cost"] != null && transactionInformation["expense_name"] != null) {
            val expenseName = transactionInformation["expense_name"] as String
            val builder = StyleUtils(requireContext()).builder(
                getString(R.string.warning_venmo_identity, transactionInformation["expense_cost"]),
                true
            )
            val warningText: Spanned = builder.commit()
            binding.editedNameText.text = getString(
                R.string._quotation_marks,
                expenseName
            )
            binding.editedAmountWarningText.text = warningText
            binding.editedAmountWarningText.visibility = View.VISIBLE
            binding.editedNameText.visibility = View.VISIBLE
            binding.editedAmountWarningDetailsText.visibility = View.VISIBLE
        } else if (transactionInformation["expense_cost"] != null && transactionInformation["expense_name"] == null) {
            binding.editedAmountWarningText.text = getString(
                R.string.warning_venmo_identity,
                transactionInformation["expense_cost"]
            )
            binding.editedAmountWarningText.visibility = View.VISIBLE
            binding.editedAmountWarningDetailsText.visibility = View.VISIBLE
            binding.editedNameText.visibility = View.GONE
        } else if (transactionInformation["expense_cost"] == null && transactionInformation["expense_name"] != null) {
            binding.editedNameText.text = getString(
                R.string._quotation_marks,
                transactionInformation["expense_name"]
            )
            binding.editedNameText.visibility = View.VISIBLE
            binding.editedAmountWarningText.visibility = View.GONE
            binding.editedAmountWarningDetailsText.visibility = View.GONE
        } else {
            binding.editedNameText.visibility = View.GONE
            binding.editedAmountWarningText.visibility = View.GONE
            binding.editedAmountWarningDetailsText.visibility = View.GONE
        }
    }

    /**
     * Looks up the category for the expense's category id and uses its transparent-style icon. A
     * null or empty icon URL falls back to the default category drawable. The expense section's
     * background is tinted only when the category has a colour string, and Color.parseColor throws
     * IllegalArgumentException if that string is malformed.
     */
    private fun setupCategory(expense: Expense) {
        val categoryModel = expense.categoryIdForExpense
            .toLong().let { categoryRepository.getCategoryForId(it) }
        val categoryImageUrl = categoryModel?.resolveIcon(CategoryModel.IconType.Transparent)
        val categoryIconUri = if (TextUtils.isEmpty(categoryImageUrl)) {
            ImageUtils.getDrawableUri(
                R.drawable.ic_add_expense_category_default
            )
        } else {
            Uri.parse(categoryImageUrl)
        }
        if (categoryModel != null) {
            val imageTint = categoryModel.color
            if (imageTint != null) {
                binding.expenseLayout.setBackgroundColor(Color.parseColor(imageTint))
            }
        }

        binding.categoryIcon.setImageURI(categoryIconUri, null)
    }

    /**
     * Builds the display map for a transaction that has a linked expense. Along the way it sets
     * the source label and the visibility of the source, split-button and related-expense layouts,
     * so its result and those side effects always go together.
     */
    private fun setUpTransactionWithExpense(
        importedTransaction: ImportedTransaction,
        expense: Expense,
        importedTransactionSource: ImportedTransactionSource?
    ): HashMap<String, Any?> {
        val transactionInformation = hashMapOf<String, Any?>()
        // expense.amount goes through Double's string form before the comparison, so 12.50 becomes
        // BigDecimal("12.5"). compareTo ignores scale, so the imported amount matches whenever it
        // has the same numeric value.
        val amountsMatch =
            importedTransaction.amount.compareTo(BigDecimal(expense.amount.toDouble().toString())) == 0
        // Comparing currencies separately matters because equal numbers in different currencies
        // still count as an edited amount.
        val currenciesMatch = importedTransaction.currencyCode == expense.currencyCode
        val expenseNameMatches = importedTransaction.name == expense.description
        // Only the exact status strings "pending" and "possible_hold" are special; any other
        // status is shown as posted.
        val isPending = importedTransaction.status == "pending"
        val isPossibleHold = importedTransaction.status == "possible_hold"
        var transactionCost = UIUtilities.currencyDisplayString(
            importedTransaction.amount,
            importedTransaction.currencyCode
        )
        var status: CharSequence = ""
        val splitType = getString(
            if (expense.isSplitEqually) {
                R.string.split_equally
            } else {
                R.string.split_unequally
            }
        )

        importedTransactionSource?.let { setupLabel(it) }

        if (isPending) {
            status = getString(R.string.pending)
            transactionInformation["status_text"] = getString(R.string.pending_no_linked_expense)
            transactionInformation["status_icon"] = OutlinedGoogleMaterial.Icon.gmo_schedule.name
            transactionInformation["icon_color"] = R.attr.textColorPositiveBalance
        } else if (isPossibleHold) {
            status = StyleUtils(requireContext()).builder(R.string.possible_hold)
                .colorAttr(R.attr.textColorWarningDark).commit()
            transactionInformation["status_icon"] =
                OutlinedGoogleMaterial.Icon.gmo_warning_amber.name
            transactionInformation["icon_color"] = R.attr.textColorWarningDark
        } else {
            status = getString(R.string.posted)
            transactionInformation["status_icon"] = OutlinedGoogleMaterial.Icon.gmo_check_circle.name
            transactionInformation["icon_color"] = R.attr.textColorPositiveBalance
        }

        // Pending and possible-hold costs get a trailing asterisk, so a formatted cost X is shown
        // as "X*", marking the amount as not final. Posted costs are left unchanged.
        transactionCost = if (!isPending && !isPossibleHold) transactionCost else "$transactionCost*"
        // The edited amount is formatted in the expense's own currency and is null when both
        // amount and currency match.
        val editedExpenseAmount = if (amountsMatch && currenciesMatch) {
            null
        } else {
            UIUtilities.currencyDisplayString(
                expense.amount,
                expense.currencyCode
            )
        }

        transactionInformation["status"] = status
        transactionInformation["transaction_cost"] = transactionCost

        importedTransactionSource?.let {
            transactionInformation["imported_from"] =
                "${importedTransactionSource.sourceData.institutionName} " +
                        requireContext().getString(
                            R.string.funding_source_last_four,
                            importedTransactionSource.sourceData.lastFour
                        )
            // The possible-hold explanation is added only when the source is known. A pending
            // transaction's status_text was already set above and is not touched here.
            if (isPossibleHold) {
                transactionInformation["status_text"] =
                    if (importedTransactionSource.sourceData.splitSetting == TransactionSourceSplitType.AUTO_SPLIT) {
                        getString(R.string.possible_hold_details_auto_split)
                    } else {
                        getString(R.string.possible_hold_details_not_auto_split)
                    }
            }
        }
        // The "imported from" label and the source row are hidden together when the transaction's
        // source cannot be found.
        binding.importedFromLabel.visibility = if (importedTransactionSource == null) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.transactionSourceLayout.visibility = if (importedTransactionSource == null) {
            View.GONE
        } else {
            View.VISIBLE
        }

        // A groupId of 0 is treated the same as no group. The group name passed into the text is
        // null if the local group lookup fails.
        val transactionDetailsProvider = if (expense.groupId != null && expense.groupId != 0L) {
            getString(
                R.string.split_with_group_text,
                splitType,
                dataManager.getGroupForLocalId(expense.groupId)?.name
            )
        } else {
            // For non-group expenses the wording depends on the share count. Two shares name the
            // one person who is not the current user. Three shares collect the others' names and
            // show the first two. Any other count shows shares minus one, so 5 shares give 4 and 1
            // share gives 0.
            when (expense.shares.size) {
                2 -> {
                    getString(
                        R.string.split_with_friend_text,
                        splitType,
                        (expense.shares.firstOrNull { it.person != dataManager.currentUser }
                            ?.person
                            ?.firstNameAndLastInitial)
                    )
                }
                3 -> {
                    val expenseParticipantNames = arrayListOf<String>()
                    for (share in expense.shares) {
                        if (share.person != dataManager.currentUser) {
                            share.person?.firstNameAndLastInitial?.let {
                                expenseParticipantNames += it
                            }
                        }
                    }

                    getString(
                        R.string.split_with_friend_text,
                        splitType,
                        getString(
                            R.string.list_localization_end,
                            expenseParticipantNames[0],
                            expenseParticipantNames[1]
                        )
                    )
                }
                else -> {
                    getString(
                        R.string.split_with_number_of_friends_text,
                        splitType,
                        expense.shares.size - 1
                    )
                }
            }
        }

        transactionInformation["split_text"] = transactionDetailsProvider
        transactionInformation["merchant"] = importedTransaction.rawName
        transactionInformation["transaction_name"] = importedTransaction.name
        importedTransaction.transactionId?.let { transactionInformation["transaction_id"] = it }
        // This condition mirrors the one used for editedExpenseAmount, so expense_cost is stored
        // only when that value is non-null.
        if (!amountsMatch || !currenciesMatch) {
            transactionInformation["expense_cost"] = editedExpenseAmount
        }
        if (!expenseNameMatches) {
            transactionInformation["expense_name"] = expense.description
        }
        transactionInformation["date_charged"] = dateDisplayFormat.format(importedTransaction.dateTime)

        // With a linked expense the split button is hidden and the related-expense section is
        // shown. The unlinked builder does the reverse.
        binding.splitTransactionButtonLayout.visibility = View.GONE
        binding.relatedExpenseLayout.visibility = View.VISIBLE

        return transactionInformation
    }

    /**
     * Builds the display map for a transaction with no linked expense. It never sets split_text,
     * expense_cost or expense_name, so setupViews hides the edited-value warnings and leaves the
     * split text as it was.
     */
    private fun setupExpandedTransactionDetails(
        importedTransaction: ImportedTransaction,
        importedTransactionSource: ImportedTransactionSource?
    ): HashMap<String, Any?> {
        val transactionInformation = hashMapOf<String, Any?>()
        val isPending = importedTransaction.status == "pending"
        val isPossibleHold = importedTransaction.status == "possible_hold"

        var status: CharSequence = ""
        var transactionCost = UIUtilities.currencyDisplayString(
            importedTransaction.amount,
            importedTransaction.currencyCode, true
        )

        importedTransactionSource?.let { setupLabel(it) }

        if (isPending) {
            status = getString(R.string.pending)
            transactionInformation["status_text"] = getString(R.string.pending_no_linked_expense)
            transactionInformation["status_icon"] = OutlinedGoogleMaterial.Icon.gmo_schedule.name
            transactionInformation["icon_color"] = R.attr.textColorPositiveBalance
        } else if (isPossibleHold) {
            status = StyleUtils(requireContext()).builder(R.string.possible_hold)
                .colorAttr(R.attr.textColorWarningDark).commit()
            transactionInformation["status_icon"] =
                OutlinedGoogleMaterial.Icon.gmo_warning_amber.name
            transactionInformation["icon_color"] = R.attr.textColorWarningDark
        } else {
            status = getString(R.string.posted)
            transactionInformation["status_icon"] = OutlinedGoogleMaterial.Icon.gmo_check_circle.name
            transactionInformation["icon_color"] = R.attr.textColorPositiveBalance
        }

        // Pending and possible-hold costs get the same trailing asterisk here as in the linked
        // builder.
        transactionCost = if (!isPending && !isPossibleHold) transactionCost else "$transactionCost*"
        transactionInformation["status"] = status
        transactionInformation["transaction_cost"] = transactionCost
        transactionInformation["merchant"] = importedTransaction.rawName

        importedTransaction.transactionId?.let { transactionInformation["transaction_id"] = it }
        transactionInformation["date_charged"] = dateDisplayFormat.format(importedTransaction.dateTime)

        // Source name and last four digits are combined into one line, for example the institution
        // name followed by the formatted last-four string. Possible holds then get the auto-split
        // or non-auto-split explanation.
        importedTransactionSource?.let {
            transactionInformation["imported_from"] =
                "${importedTransactionSource.sourceData.institutionName} " +
                        requireContext().getString(
                            R.string.funding_source_last_four,
                            importedTransactionSource.sourceData.lastFour
                        )
            if (isPossibleHold) {
                transactionInformation["status_text"] =
                    if (importedTransactionSource.sourceData.splitSetting == TransactionSourceSplitType.AUTO_SPLIT) {
                        getString(R.string.possible_hold_details_auto_split)
                    } else {
                        getString(R.string.possible_hold_details_not_auto_split)
                    }
            }
        }
        binding.importedFromLabel.visibility = if (importedTransactionSource == null) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.transactionSourceLayout.visibility = if (importedTransactionSource == null) {
            View.GONE
        } else {
            View.VISIBLE
        }

        transactionInformation["transaction_name"] = importedTransaction.name

        // With no linked expense, splitting is offered and the related-expense section stays
        // hidden.
        binding.splitTransactionButtonLayout.visibility = View.VISIBLE
        binding.relatedExpenseLayout.visibility = View.GONE

        return transactionInformation
    }

    /**
     * Wallet-card sources read as "via" the source; every other provider type, unknown included,
     * reads as "imported from".
     */
    private fun setupLabel(importedTransactionSource: ImportedTransactionSource) {
        val providerType =
            ImportedTransactionSource.getProvider(importedTransactionSource.provider)
        binding.importedFromLabel.text =
            if (providerType == ImportedTransactionSource.ProviderType.WALLET_CARD) {
                getString(R.string.via_source)
            } else {
                getString(R.string.imported_from)
            }
    }

    /**
     * expenseId is a LiveData kept in the SavedStateHandle and seeded with relatedExpenseId.
     * expenseActionResult is a nullable AddExpenseResult property kept in the same handle. The
     * fragment writes both, and reads the result back in onDismiss.
     */
    internal class ImportedTransactionDetailsViewModel(
        handle: SavedStateHandle,
        relatedExpenseId: Long?,
    ) : ViewModel() {
        val expenseId by handle.liveDataNumber<Long>(relatedExpenseId)
        var expenseActionResult by handle.propertyOrNull<AddExpenseResult>()
    }

    /**
     * These names match the fromScreen strings this class compares against the navigation key.
     */
    enum class FromScreen {
        WALLET,
        VIEW_ALL,
        SOURCE_DETAILS,
        EXPENSE_DETAILS
    }
}
