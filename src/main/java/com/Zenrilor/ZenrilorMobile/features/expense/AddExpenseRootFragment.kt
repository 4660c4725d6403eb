/*
 * Runs the add- and edit-expense screen: it gathers the description, amount, currency, category,
 * person and group tokens, payer and split, and on save turns them into an ExpenseTask with
 * per-person shares that DataManager enqueues for upload before the screen closes with an
 * AddExpenseResult. Chooser screens are pushed through enro result channels whose callbacks write
 * into AddExpenseViewModel, and LiveData observers on that view model redraw the payer, split,
 * currency, category and preview views. An embedded AddDetailFragment holds the group id, date,
 * notes, reminder and scanned receipt, and getAllPeople merges the current user with the person
 * chooser's tokens. onCreate must inject dependencies before any view model is built, and
 * onViewCreated must embed the detail fragment and build the person chooser before setupViews,
 * because most handlers read both. Prefilling from the navigation key or the edited expense
 * happens only on a fresh load, not after state was restored.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.os.Handler
import android.os.Looper
import android.text.TextWatcher
import android.view.View
import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import com.Zenrilor.ZenrilorMobile.customviews.PersonAutoCompleteTextView
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.ExpenseAddDetailData
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.AddExpenseScreenBinding
import com.Zenrilor.ZenrilorMobile.features.itemization.data.ItemizedExpenseData
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.ScanReceiptViewModel
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequest
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister
import com.Zenrilor.ZenrilorMobile.features.shared.CategoryChooserKey
import com.Zenrilor.ZenrilorMobile.features.shared.CurrencyChooserKey
import com.Zenrilor.ZenrilorMobile.features.shared.PayerChooserNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PayerValue
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesResult
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.math.getCurrencyAmount
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.RobotLoadingViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.RobotLoadingViewNavigationKey
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository
import com.Zenrilor.ZenrilorMobile.repository.currency.RecentCurrenciesRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingContext
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.JsEvaluatorWrapper
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider
import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationKey
import dev.enro.core.navigationHandle
import dev.enro.core.result.NavigationResultChannel
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DefaultSplitData
import com.Zenrilor.ZenrilorMobile.features.itemization.data.getPeopleIds
import com.Zenrilor.ZenrilorMobile.features.shared.ItemizationFragmentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.math.setCurrencyAmount
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ParcelableTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.utils.isCurrentUserInvolved
import com.evgenii.jsevaluator.interfaces.JsCallback
import dev.enro.core.present
import kotlinx.coroutines.launch
import android.content.res.ColorStateList
import android.util.Log
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.Zenrilor.ZenrilorMobile.data.ScanTheme
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionResult
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdRes
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.core.NavigationHandleConfiguration
import dev.enro.core.close
import java.math.BigDecimal
import java.math.RoundingMode
import android.content.Context
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.data.Category
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import com.Zenrilor.ZenrilorMobile.features.shared.TwoPersonSplitChoicesNavigationKey
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.setText
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import dev.enro.core.closeWithResult
import dev.enro.core.result.NavigationResultScope
import com.Zenrilor.ZenrilorMobile.data.ExpenseTask
import com.Zenrilor.ZenrilorMobile.data.Group
import java.util.Date
import java.util.HashMap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.Zenrilor.ZenrilorMobile.customviews.PersonAutoCompleteTextView.Token
import com.Zenrilor.ZenrilorMobile.customviews.PersonAutoCompleteTextView.TokenCandidate
import com.Zenrilor.ZenrilorMobile.data.ABPerson
import com.Zenrilor.ZenrilorMobile.data.PhoneNumber
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.ScannedReceipt
import com.Zenrilor.ZenrilorMobile.views.PersonBuilderFragment
import androidx.core.view.postDelayed
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.embedOrRetrieveChildFragment
import kotlinx.coroutines.flow.collectLatest
import android.text.Editable
import android.view.ViewTreeObserver
import androidx.navigation.fragment.findNavController
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.features.shared.MultiplePayerValue
import com.Zenrilor.ZenrilorMobile.features.shared.math.configureForCurrencyInput
import com.Zenrilor.ZenrilorMobile.features.shared.math.toCurrencyBigDecimal
import kotlinx.coroutines.delay
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseScannedReceiptData
import kotlinx.parcelize.Parcelize

/**
 * Acts as the person chooser's listener for token and placeholder callbacks, as the embedded
 * detail fragment's itemization listener for scanned-receipt events, and as the toolbar menu
 * provider whose done action saves the expense.
 */
@NavigationDestination(AddExpenseRootFragment.InternalAddExpenseFragmentNavigationKey::class)
class AddExpenseRootFragment : BaseNavigationFragment(), PersonAutoCompleteTextView.PersonListener,
    AddDetailFragment.ItemizationListener, MenuProvider {

    /**
     * The helpers here are static but take the fragment as an explicit argument, so they can reach
     * its private members such as viewModel, personChooser and the injected repositories.
     */
    companion object {
        /**
         * Holds the same literal that setupViews compares against an edited expense's
         * transactionMethod when deciding whether to lock the amount field.
         */
        const val TRANSACTION_METHOD_IMPORTED_TRANSACTION = "imported_transaction"

        /**
         * Static entry point for editor actions that forwards to onDescriptionEditorAction and
         * returns its result, which is true in every case.
         */
        @JvmStatic
        fun onEditorAction(fragment: AddExpenseRootFragment, view: TextView?, actionId: Int, event: KeyEvent?): Boolean =
            fragment.onDescriptionEditorAction(view, actionId, event)
    

    /**
     * Moves focus to the autocomplete field, asks the input method manager to show the keyboard
     * for it, and then lets showDropdownIfAppropriate open the dropdown only if
     * viewModel.shouldShowDropDown is still set.
     */
    private fun focusPersonChooserAndShowDropdown(fragment: AddExpenseRootFragment) {
      fragment.personChooser.autoCompleteTextView.requestFocus()
      val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

      // show the keyboard
      imm.showSoftInput(fragment.personChooser.autoCompleteTextView, 0)

      fragment.showDropdownIfAppropriate()
    }

    /**
     * The payer is replaced only when the chooser returned one, so a split-only result keeps the
     * current payer; the split choices are replaced on every result, including a null split.
     */
    private fun handleSplitChoicesResult(fragment: AddExpenseRootFragment, scope: NavigationResultScope<*, *>, choicesResult: SplitChoicesResult) {
      choicesResult.payer?.let { newPayer ->
        fragment.viewModel.updatePayer(newPayer)
      }
      fragment.viewModel.updateSplitChoices(choicesResult.split)
    }

    /**
     * The factory receives a SavedStateHandle so AddExpenseViewModel can restore its state after
     * process death; it reads the fragment's injected fields, so it must not run before onCreate
     * has called the injector.
     */
    private fun createViewModelFactory(fragment: AddExpenseRootFragment): ViewModelProvider.Factory = fragment.createWithFactory { savedStateHandle ->
      createViewModel(
        fragment,
        savedStateHandle
      )
    }

    /**
     * Hands the view model the data manager, feature flags, currency repository and the navigation
     * handle, so it can read the same navigation key this fragment uses.
     */
    private fun createViewModel(fragment: AddExpenseRootFragment, savedStateHandle: SavedStateHandle): ViewModel {
      return AddExpenseViewModel(
        savedStateHandle,
        fragment.dataManager,
        fragment.featureAvailability,
        fragment.currencyRepository,
        fragment.navigation
      )
    }
  
}

    /**
     * Set in onCreateView; reading it earlier throws, which is why all view work starts in
     * onViewCreated.
     */
    lateinit var binding: AddExpenseScreenBinding

    /**
     * Evaluates a function on the description text and reports back asynchronously through a
     * JsCallback; guessCategory parses the returned string as a category id.
     */
    @Inject
    lateinit var categoryGuesser: JsEvaluatorWrapper

    @Inject
    lateinit var categoryRepository: CategoryRepository

    /**
     * Assigned in onViewCreated before the person chooser is built, because
     * PersonAutoCompleteTextView takes it and the permission primer's continue button calls it.
     */
    lateinit var contactsPermissionRequest: PermissionRequest

    @Inject
    lateinit var currencyRepository: CurrencyRepository

    @Inject
    lateinit var dataManager: DataManager

    /**
     * Assigned only when the expense is new or its category is the general one, so it stays
     * uninitialised for edits with a specific category.
     */
    private lateinit var descriptionCategoryWatcher: TextWatcher

    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * Assigned in onViewCreated; trackingContext, logEvent, guessCurrencyCode and addExpense all
     * read its groupId, so calling them before the child is embedded throws.
     */
    private lateinit var expenseDetails: AddDetailFragment

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    /**
     * Set only after a valid task has been enqueued, right before the screen closes, so any later
     * tap on save returns at once instead of enqueuing a second task.
     */
    private var isExpenseSaveInProgress: Boolean = false

    var loadingView: LoadingView? = null

    /**
     * Keeps the overlay added by showPermissionPrimer so onPermissionResult can take it off the
     * window's root view again.
     */
    private var mPermissionPrimerView: View? = null

    @Inject
    lateinit var networkStatus: NetworkStatusProvider

    @Inject
    lateinit var permissionRequestRegister: PermissionRequestRegister

    /**
     * Wraps the autocomplete field, flow layout and prefix; its objects list holds Token.Group and
     * Token.Person entries that getAllPeople expands into people.
     */
    lateinit var personChooser: PersonAutoCompleteTextView

    lateinit var prefs: Prefs_

    @Inject
    lateinit var recentCurrenciesRepository: RecentCurrenciesRepository

    @Inject
    lateinit var scanReceiptViewModel: ScanReceiptViewModel.Factory

    /**
     * True for imported transactions that are pending or unconfirmed; while set, the amount field
     * cannot take touch focus and a currency change first passes through the warning dialog, whose
     * OK clears it.
     */
    private var showEditWarning: Boolean = false

    lateinit var style: StyleUtils

    /**
     * True when the view was restored from a bundle or the view model had already loaded once; it
     * suppresses prefilling, the open-type event and group-token handling in onTokenAdded.
     */
    private var wasLoadedFromBundle: Boolean = false

    /**
     * Main-looper handler used by setupViews to focus and select the amount after a delay.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Receives the chosen category id and passes true as the second argument of updateCategory,
     * whereas the prefill in populateExpenseFromIntentIfPresent passes false for a category taken
     * from the navigation key.
     */
    private val categoryResult: NavigationResultChannel<Long, NavigationKey.WithResult<Long>> by registerForNavigationResult { result ->
        logEvent(TrackingEvent("Expense: category selected").setCategoryId(result))
        viewModel.updateCategory(result, true)
    }

    private val currencyResult: NavigationResultChannel<String, NavigationKey.WithResult<String>> by registerForNavigationResult { result ->
        viewModel.updateCurrencyCode(result)
    }

    private val payerChooserResult: NavigationResultChannel<PayerValue, NavigationKey.WithResult<PayerValue>> by registerForNavigationResult { result ->
        viewModel.updatePayer(result)
    }

    /**
     * Shared by the regular split chooser and the two-person chooser; both return a
     * SplitChoicesResult that handleSplitChoicesResult applies the same way.
     */
    private val splitChoicesResult: NavigationResultChannel<SplitChoicesResult, NavigationKey.WithResult<SplitChoicesResult>> by registerForNavigationResult { result ->
        handleSplitChoicesResult(this@AddExpenseRootFragment, this, result)
    }

    /**
     * Receives the itemized expense built on the itemization screen that
     * handleItemizationForServerScan pushes after a successful server scan.
     */
    private val itemizedExpenseResult: NavigationResultChannel<ItemizedExpenseData, NavigationKey.WithResult<ItemizedExpenseData>> by registerForNavigationResult { expenseData ->
        viewModel.updateItemizedExpenseData(expenseData)
    }

    // Events from child screens are reported with the "Expense: " prefix.
    private val childTrackingContext: TrackingContext = TrackingContext { eventName ->
        trackingContext.buildEvent("Expense: " + eventName)
    }

    /**
     * Unlike childTrackingContext, passes event names through unchanged; the detail fragment
     * receives it for its Pro events.
     */
    private val proEventsTrackingContext: TrackingContext = TrackingContext { eventName ->
        trackingContext.buildEvent(eventName)
    }

    /**
     * Its key carries all initial values for the screen; the configuration block is empty, so no
     * close handling is set up here.
     */
    internal val navigation by navigationHandle<InternalAddExpenseFragmentNavigationKey> { }

    /**
     * The view model is created by createViewModelFactory on first access.
     */
    internal val viewModel: AddExpenseViewModel by enroViewModels(factoryProducer = {
        createViewModelFactory(this)
    })

    /**
     * Built by the injected ScanReceiptViewModel factory; this screen uses it to run the level-two
     * scan and collects its loading flow in onViewCreated.
     */
    val scanViewModel: ScanReceiptViewModel by enroViewModels(factoryProducer = {
        createWithFactory { handle ->
            scanReceiptViewModel.create()
        }
    })

    /**
     * Scoped to the activity, so the robot loading screen presented from onViewCreated shares the
     * same instance, including the continueAction flag read after a scan.
     */
    private val robotLoadingViewModel: RobotLoadingViewModel by activityViewModels()

    private val featureAdViewModel: FeatureAdViewModel by enroViewModels(factoryProducer = {
        createWithFactory { handle ->
            FeatureAdViewModel(handle, featureAvailability)
        }
    })

    /**
     * Built from the edited expense (null for a new one), the initial group id from the key, the
     * key's date and the scanned receipt URI; it later stores the level-two scan result and
     * exposes the receipt URI.
     */
    val addDetailData: ExpenseAddDetailData by enroViewModels(factoryProducer = {
        createWithFactory { handle ->
            val expense = dataManager.getExpenseForLocalId(navigation.key.localExpenseId)
            val groupId = navigation.key.getAddExpenseInitialState(dataManager, featureAvailability).loadGroupId()
            val scannedReceiptUri = navigation.key.scannedReceiptData?.scannedReceiptUri
            ExpenseAddDetailData(handle, expense, groupId, navigation.key.date, receiptUri = scannedReceiptUri)
        }
    })

    /**
     * Writes only the user_id entry; the Long overload further down resolves a local id to a
     * Person before calling this.
     */
    private fun addPersonToShare(person: Person, share: HashMap<String, Any?>) {
        share.put("user_id", person.id)
    }

    private fun changeCategory() {
        logEvent(TrackingEvent("Expense: category icon tapped"))
        categoryResult.push(CategoryChooserKey())
    }

    /**
     * When the edit warning is pending, the currency chooser opens only after the user confirms
     * the dialog; otherwise it opens at once.
     */
    private fun changeCurrency() {
        logEvent(TrackingEvent("Expense: currency symbol tapped"))
        if (showEditWarning) {
            showEditWarningWithNextAction {
                currencyResult.push(CurrencyChooserKey())
            }
            return
        }
        currencyResult.push(CurrencyChooserKey())
    }

    private fun changeSplitTapped() {
        logEvent(TrackingEvent("Expense: split method token tapped"))
        // Sends the ids from getAllPeople, the amount read straight from the field, the current
        // currency code and the current split choices, so the chooser starts from what the screen
        // shows.
        splitChoicesResult.push(
            SplitChoicesNavigationKey(
                trackingContext,
                getAllPeople().mapNotNull { it.id },
                binding.amountView.getCurrencyAmount(),
                viewModel.getCurrencyCodeValue(),
                viewModel.splitState.value.splitChoices
            )
        )
    }

    private fun choosePayer() {
        logEvent(TrackingEvent("Expense: payer token tapped"))
        // Owed shares are computed for the current amount and people so the payer chooser can show
        // them; a null result is sent as an empty map, and an empty payer state is sent as the
        // current user paying alone.
        val updatedShares = viewModel.splitState.value.updateOwedShares(viewModel.getAmountValue(), getAllPeople().mapNotNull { it.id })
        payerChooserResult.push(
            PayerChooserNavigationKey(
                trackingContext,
                getAllPeople().mapNotNull { it.id },
                viewModel.getAmountValue(),
                viewModel.getCurrencyCodeValue(),
                updatedShares ?: HashMap(),
                viewModel.payerState.value ?: PayerValue(dataManager.currentUser?.id, null)
            )
        )
    }

    /**
     * Builds the list of people on the expense. For example, with current user A involved, a group
     * token whose users are A and B, and a person token for B, the loop yields A, B, B and the
     * dedupe returns A, B.
     */
    internal fun getAllPeople(): ArrayList<Person> {
        val people = ArrayList<Person>()
        val expense = viewModel.getExpense()

        // if we have not yet created the expense, or the current user is involved, make sure we include him first.
        if (expense == null || expense.isCurrentUserInvolved(dataManager))
            // Throws if no user is signed in; onResume closes the screen in that case.
            people.add(dataManager.requireCurrentUser())

        for (obj in personChooser.objects) {
            if (obj is PersonAutoCompleteTextView.Token.Group) {
                val group = dataManager.getGroupForLocalId(obj.groupId)
                // Adds only group users not already in the list; a person token added after the
                // group can still duplicate one, which the LinkedHashSet pass removes.
                group?.users?.filterNotTo(people) { person -> person in people }
            } else if (obj is PersonAutoCompleteTextView.Token.Person) {
                val person = dataManager.getPersonForLocalId(obj.localPersonId)
                if (person != null)
                    people.add(person)
            }
        }
        // LinkedHashSet drops duplicates while keeping first-seen order, so the current user stays
        // first when added.
        val newPeopleList = LinkedHashSet(people)
        people.clear()
        people.addAll(newPeopleList)
        return people
    }

    /**
     * Recomputed on each access: a new expense is tagged with the view model's guid, an edit with
     * the server expense id looked up from the local id, and both carry the detail fragment's
     * group id.
     */
    private val trackingContext: ParcelableTrackingContext
        get() {
            val localExpenseId = navigation.key.localExpenseId

            return if (localExpenseId == null) {
                ParcelableTrackingContext("add_expense", viewModel.guid, groupId = expenseDetails.groupId)
            } else {
                val expense = dataManager.getExpenseForLocalId(navigation.key.localExpenseId)
                val expenseId = expense?.expenseId
                ParcelableTrackingContext("edit_expense", expenseId = expenseId, groupId = expenseDetails.groupId)
            }
        }

    /**
     * Stops once the user has picked a category. If the description still matches the edited
     * expense, that expense's category is reused; otherwise the evaluator guesses asynchronously,
     * and errors from it are ignored.
     */
    private fun guessCategory() {
        if (!viewModel.userPickedCategory) {
            // get the text and detect the category
            val description = binding.descriptionView.text.toString()

            if (viewModel.getExpense() != null && description == viewModel.getExpense()?.description) {
                if (viewModel.getExpense() != null && description == viewModel.getExpense()?.description)
                    viewModel.updateCategoryGuess(viewModel.getExpense()!!.categoryId)
            } else {
                categoryGuesser.callFunction(description, object : JsCallback {
                    override fun onResult(result: String) {
                        // A result such as "12" becomes category 12, while a non-numeric string
                        // becomes null.
                        viewModel.updateCategoryGuess(result.toLongOrNull())
                    }

                    override fun onError(errorMessage: String) {
                    }
                })
            }
        }
    }

    /**
     * A currency already set on the view model wins. Otherwise a friendship is checked before a
     * group, then the current user's code, then "USD". The guess is written back, so later calls
     * return the same code. A null friendship or group guess falls back to the current user's
     * code, then "USD".
     */
    private fun guessCurrencyCode(): String =
        viewModel.currencyCode.value ?: run {
            val groupId = expenseDetails.groupId
            val localPersonId = navigation.key.localPersonId
            (when {
                localPersonId != null -> dataManager.guessCurrencyCodeForFriendshipId(localPersonId)
                groupId != null -> dataManager.guessCurrencyCodeForGroupId(groupId)
                else -> dataManager.getCurrentUser()?.currencyCode ?: "USD"
            } ?: dataManager.getCurrentUser()?.currencyCode ?: "USD").also { viewModel.updateCurrencyCode(it) }
        }

    /**
     * Needs a scanned receipt on the detail fragment, or an error alert is shown. With two or more
     * people it shows the robot loading screen, runs the level-two scan by upload key, and either
     * pushes the itemization screen, presents the error screen the scan returned, or shows an
     * error alert.
     */
    private fun handleItemizationForServerScan() {
        expenseDetails.scannedReceipt?.also { scannedReceipt ->
            lifecycleScope.launch {
                // itemization needs more than one person on the expense
                if (getAllPeople().size > 1) {
                    robotLoadingViewModel.setLoadingWithDismiss(true)
                    // A receipt without an upload key skips the scan and leaves result null, which
                    // takes the error alert path below.
                    val result = scannedReceipt.uploadKey?.let {
                        scanViewModel.startLevelTwoScan(it)
                    }
                    // Loading is cleared before the result is checked, so the robot screen closes
                    // on success and failure alike.
                    robotLoadingViewModel.setLoading(false)
                    if (result == null) {
                        UIUtilities.showErrorAlert(
                            requireActivity(),
                            getString(R.string.itemization_wizard_scan_error_message)
                        )
                        return@launch
                    }

                    when (result) {
                        is ScanReceiptViewModel.ScanReceiptResult.ScanResult -> {
                            val scannedReceiptResult = result.scannedReceipt
                            addDetailData.updateScannedReceiptData(scannedReceiptResult)
                            val validationResult =
                                scannedReceiptResult.scanResultData.data.validationResult
                            // guessCurrencyCode also writes its guess into the view model, so the
                            // itemized data and the screen use the same currency.
                            val currencyCode = guessCurrencyCode()
                            val itemizedExpenseData = scannedReceiptResult.buildItemizationExpenseData(
                                addDetailData.receiptUri.value,
                                currencyCode
                            )
                            // continueAction is set true by onItemizeBillClicked; the itemization
                            // screen is pushed only if the flag is still true when the scan
                            // finishes.
                            if (robotLoadingViewModel.continueAction)
                                itemizedExpenseResult.push(
                                    ItemizationFragmentNavigationKey(
                                        getAllPeople().getPeopleIds(), itemizedExpenseData,
                                        validationResult
                                    )
                                )
                        }
                        is ScanReceiptViewModel.ScanReceiptResult.Error -> navigation.present(result.navigationKey)
                    }
                } else {
                    // Itemization needs at least one person besides the current user, so a
                    // single-person expense gets this alert instead of a scan.
                    UIUtilities.showAlert(requireActivity(), getString(R.string.itemization_access_denied_message_1), getString(R.string.itemization_access_denied_message_1_title))
                }
            }
        } ?: run {
            UIUtilities.showErrorAlert(
                requireActivity(),
                getString(R.string.itemization_wizard_scan_error_message)
            )
        }
    }

    /**
     * Applies the group's saved default split only when the default-splits feature is visible and
     * enabled, the user has not changed the split, the expense is new, and the chooser holds
     * exactly one token that is a group.
     */
    internal fun loadDefaultSplitDataIfNecessary() {
        if (shouldShowDefaultSplitOption()) {
            // only for a new expense
            if (navigation.key.localExpenseId == null) {
                val firstObjectVal = personChooser.objects.firstOrNull()
                if (personChooser.objects.size == 1 && firstObjectVal is PersonAutoCompleteTextView.Token.Group) {
                    dataManager.getGroupForLocalId(firstObjectVal.groupId)?.let {
                        DefaultSplitData.retrieveDefaultSplitData(dataManager, it)?.let { defaultSplitData: DefaultSplitData ->
                            viewModel.updateSplitChoices(defaultSplitData.splitChoicesValue, true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Mutates the given event and returns it: add mode tags the screen and guid, edit mode tags
     * the screen and the edited expense's id, and both add the detail fragment's group id.
     */
    private fun injectEventAttributes(event: TrackingEvent): TrackingEvent {
        if (navigation.key.localExpenseId == null) {
            event.setFromScreen("add_expense")
            event.setExpenseGuid(viewModel.guid)
        } else {
            event.setFromScreen("edit_expense")
            event.setExpenseIdFromExpense(dataManager.getExpenseForLocalId(navigation.key.localExpenseId))
        }

        return event.setGroupId(expenseDetails.groupId)
    }


    private fun logEvent(event: TrackingEvent) {
        eventTracking.logEvent(injectEventAttributes(event))
    }

    // Logs the close tap before the navigation handle closes this screen
    private fun configureNavigationHandle(configuration: NavigationHandleConfiguration<InternalAddExpenseFragmentNavigationKey>) {
        configuration.onCloseRequested {
            logEvent(TrackingEvent("Expense: close modal tapped"))
            close()
        }
    }

    // ========== Menu Provider ==========

    private fun styleDoneIcon(drawable: IconicsDrawable) {
        // Called from onCreateMenu on a new IconicsDrawable, so the done icon takes its color from
        // the theme's colorOnBackground attribute.
        drawable.icon = GoogleMaterial.Icon.gmd_check
        drawable.colorInt = MaterialColors.getColor(requireContext(), R.attr.colorOnBackground, "")
        drawable.sizeDp = 24
        drawable.paddingDp = 3
    }

    // Only one group may be attached to an expense
    private fun buildOneGroupPerExpenseError(builder: MaterialDialogShim.CompatBuilder) {
        builder.title(R.string.sorry_alert_title)
        builder.message(R.string.one_group_per_expense_error)
        builder.positiveButton(R.string.ok) { it.dismiss() }
    }

    private fun createAddDetailFragment(): AddDetailFragment {
        return AddDetailFragment()
    }

    // ========== Permission Primer ==========

    private fun onPermissionResult(request: PermissionRequest, result: PermissionResult) {
        // A grant starts processing phone contacts; a denial with rationale shows the primer
        // again, and a denial without rationale shows the contacts dialog once the view is
        // resumed.
        if (result.isGranted) {
            this.dataManager.processPhoneContacts(false)
        } else {
            if (result.shouldShowRationale) {
                showPermissionPrimer()
            } else {
                this.viewLifecycleOwner.launchWhenResumed {
                    ContactsPermissionDialog(this@AddExpenseRootFragment).show()
                }
            }
        }

        // The overlay is removed only if it is still a child of the root container, so a result
        // that arrives after it was removed does no harm.
        requireActivity().window?.decorView?.let { decorView ->
            val container = decorView.rootView as ViewGroup
            mPermissionPrimerView?.let {
                if (container.indexOfChild(it) != -1) {
                    container.removeView(it)
                }
            }
        }

        // Runs after every permission outcome, so the person chooser regains focus and its
        // dropdown is requested.
        showDropdownAndFocusPersonChooser()
    }

    private fun onPersonChooserAreaClicked(view: View) {
        // Only requests focus when the field lacks it, so taps on the token area do not refocus an
        // already focused field.
        if (!binding.autoCompleteTextView.isFocused) {
            binding.autoCompleteTextView.requestFocus()
        }
    }

    /**
     * Results without access are ignored; with access, the view model reports the feature name and
     * only "itemization", the name onItemizeBillClicked requests, starts a scan.
     */
    private fun onFeatureAdResult(res: FeatureAdRes) {
        if (res.hasAccess) {
            featureAdViewModel.processFeatureResult(res) { featureName ->
                if (featureName == "itemization") {
                    handleItemizationForServerScan()
                }
            }
        }
    }

    private fun onItemizationReady(ready: Boolean?) {
        // Deferred until the view is resumed, and a null or false value does nothing.
        viewLifecycleOwner.launchWhenResumed {
            if (ready == true) {
                handleItemizationForServerScan()
            }
        }
    }

    private fun onPayerChosen(payer: PayerValue) {
        viewModel.updatePayer(payer)
    }

    /**
     * Copies description, currency, amount and category from the navigation key into the screen.
     * It runs in setupViews after the currency default, so a currency in the key replaces the
     * default.
     */
    private fun populateExpenseFromIntentIfPresent() {
        // Put arguments in text fields.
        val description = navigation.key.description
        val currencyCode = navigation.key.currencyCode
        val amount = navigation.key.amount
        val categoryId = navigation.key.categoryId
        val category = categoryId?.let { categoryRepository.getCategoryForId(it) }

        if (description != null) {
            binding.descriptionView.setText(description)
            // Guessing runs only when the key's category is missing or unknown to the repository;
            // a known category is applied at the end instead.
            if (category == null) {
                guessCategory()
            }
        }

        if (currencyCode != null) {
            viewModel.updateCurrencyCode(currencyCode)
        }

        if (amount != null) {
            // The amount string is rounded half-up to two digits, so "12.345" becomes 12.35 and
            // "12.344" becomes 12.34; a string that is not a number is logged and the field keeps
            // its value.
            try {
                binding.amountView.setCurrencyAmount(
                    BigDecimal(amount).setScale(2, RoundingMode.HALF_UP),
                )
            } catch (e: NumberFormatException) {
                Log.d("AddExpenseScreen", "Unable to parse amount: ${e.localizedMessage}")
            }
        }

        if (category != null) {
            viewModel.updateCategory(category.categoryId, false)
        }
    }

    private fun buildProEvent(action: String): TrackingEvent {
        return trackingContext.buildEvent("Pro: $action")
    }

    /**
     * Builds the same factory the scanViewModel property uses, from the injected
     * ScanReceiptViewModel factory.
     */
    private fun scanViewModelFactory(): ViewModelProvider.Factory = createWithFactory {
        scanReceiptViewModel.create()
    }

    private fun setupItemizeBillButtonTheme() {
        // Only the plain scan theme recolours the button to colorPrimaryDark and drops its icon;
        // other themes keep the layout's styling.
        if (featureAvailability.itemizationFeature.theme == ScanTheme.PLAIN) {
            val colorPrimaryDark = MaterialColors.getColor(
                binding.itemizeBillButton,
                R.attr.colorPrimaryDark
            )
            binding.itemizeBillButton.backgroundTintList = ColorStateList.valueOf(colorPrimaryDark)
            binding.itemizeBillButton.icon = null
        }
    }

    // ========== Setup Methods ==========

    private fun onCloseTapped(view: View) {
        // The keyboard is hidden before closing so it does not stay up over the previous screen.
        UIUtilities.hideKeyboard(requireActivity())
        logEvent(TrackingEvent("Expense: close modal tapped"))
        navigation.close()
    }

    private fun onPeopleReady() {
        showDropdownAndFocusPersonChooser()
    }

    // Focusing right away can be dropped while the screen is still settling, so wait briefly
    private fun focusDescriptionDelayed() {
        Handler(Looper.getMainLooper()).postDelayed({
            binding.descriptionView.focusAndShowKeyboard()
        }, 50)
    }

    private fun onDescriptionEditorAction(view: TextView?, actionId: Int?, event: KeyEvent?): Boolean {
        // Because && binds tighter than ||, the key-down check applies only to IME_NULL, which
        // comes from a hardware enter key; Done and Next save directly. Returning true consumes
        // every action, including ones that do not save.
        if (actionId == EditorInfo.IME_NULL && event?.action == KeyEvent.ACTION_DOWN || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
            this.addExpense()
        }
        return true
    }

    private fun clearLoadedFromBundle() {
        wasLoadedFromBundle = false
    }

    private fun onCurrencyClicked(view: View) {
        changeCurrency()
    }

    private fun onPayerClicked(view: View) {
        choosePayer()
    }

    private fun onTwoPersonSplitClicked(view: View) {
        showTwoPersonChoices()
    }

    private fun onCategoryClicked(view: View) {
        changeCategory()
    }

    private fun onSplitClicked(view: View) {
        changeSplitTapped()
    }

    private fun onItemizeBillClicked(view: View) {
        logEvent(TrackingEvent("Pro: itemize receipt tapped"))
        // The flag is set before access is requested; if access is granted, onFeatureAdResult
        // starts the server scan and handleItemizationForServerScan checks the flag after it.
        robotLoadingViewModel.continueAction = true
        featureAdViewModel.accessFeature("itemization")
    }

    private fun onSplitOptionsChanged(options: SplitOptions) {
        // The triple holds the payer label, the split label and the two-person label, in that
        // order.
        val triple = options.splitStringHelper(requireContext(), dataManager)
        binding.payerButton.text = triple.first
        binding.splitButton.text = triple.second
        binding.twoPersonSplitButton.text = triple.third
        // With exactly two people the quick two-person split replaces the regular split row
        if (triple.third != null && getAllPeople().size == 2) {
            binding.twoPersonSplitButton.visibility = View.VISIBLE
            binding.splitLayout.visibility = View.GONE
        } else {
            // INVISIBLE keeps the two-person button's space in the layout, while the regular split
            // row is shown again.
            binding.twoPersonSplitButton.visibility = View.INVISIBLE
            binding.splitLayout.visibility = View.VISIBLE
        }
    }

    private fun onCategoryChanged(categoryId: Long) {
        // Called by the categoryId observer, so every category change, guessed or picked, redraws
        // the icon.
        updateCategoryIcon(categoryId)
    }

    private fun onCurrencyCodeChanged(currencyCode: String?) {
        // A null code is ignored; otherwise the symbol is resolved for the current user and the
        // split preview is rebuilt, because its text depends on the currency.
        if (currencyCode != null) {
            binding.currency.text = currencyRepository.getCurrencySymbolForCurrencyCode(currencyCode, dataManager.currentUser)
            updateSplitPreview(viewModel.getSplitPreviewText(requireContext()))
        }
    }

    private fun onEditRemoveOnePersonClicked(view: View) {
        if (showEditWarning) {
            showEditWarningWithNextAction()
        }
    }

    private fun onAmountChanged(amount: BigDecimal) {
        // The preview text is rebuilt from the view model rather than from the passed amount.
        updateSplitPreview(viewModel.getSplitPreviewText(requireContext()))
    }

    private fun onPayerChanged(payer: PayerValue) {
        updateSplitPreview(viewModel.getSplitPreviewText(requireContext()))
    }

    private fun shouldShowDefaultSplitOption(): Boolean {
        val adFeature = featureAvailability.getAdFeature("default_splits")
        // True only when the default-splits ad feature is both visible and enabled and the user
        // has not yet changed the split.
        return adFeature.visible && adFeature.enabled && !viewModel.userUpdatedSplitState
    }

    private fun showDropdownAndFocusPersonChooser() {
        personChooser.let {
            it.updateFilter()
            // The flag is set here and consumed by showDropdownIfAppropriate; focus is requested
            // on the next frame, inside a call that keeps the dropdown visible while focus moves.
            viewModel.shouldShowDropDown = true
            binding.root.post {
                personChooser.runWhileKeepingDropDownVisible {
                    personChooser.autoCompleteTextView.requestFocus()
                }
            }
        }
    }

  private fun showDropdownIfAppropriate() {
    // A one-shot check: the dropdown opens only if the flag is set, and the flag is then reset so
    // later focus changes do not reopen it.
    lifecycleScope.launch {
      // Use a viewModel property to indicate whether the dropdown should be shown.
      if (viewModel.shouldShowDropDown == true) {
        personChooser.autoCompleteTextView.showDropDown()
        viewModel.shouldShowDropDown = false
      }
    }
  }

  private fun showEditWarningWithNextAction(nextAction: (() -> Unit)? = null) {
    // The dialog cannot be dismissed by tapping outside or back; OK clears the warning, lets the
    // amount take touch focus again and then runs the optional next action, so later currency
    // changes skip the dialog.
    AlertDialog.Builder(requireContext())
      .setTitle(getString(R.string.warning_title))
      .setMessage(getString(R.string.edit_expense_warning_text_v2))
      .setCancelable(false)
      .setPositiveButton(R.string.ok) { _, _ ->
        showEditWarning = false
        binding.amountView.isFocusableInTouchMode = true
        nextAction?.invoke()
      }
      .show()
  }

  private fun showExpenseSaveError(errorMessage: String) {
    // Every validation failure is logged as a tap on a disabled save before the dialog shows the
    // collected messages.
    logEvent(TrackingEvent("Expense: disabled save expense tapped"))
    MaterialDialogShim(requireActivity()).show {
      title(R.string.cannot_save_expense)
      positiveButton(R.string.ok)
      message(text = errorMessage)
    }
  }

  private fun showItemizeForScannedReceipt() {
    // Visibility follows the itemization feature flag, so a scanned receipt does not show the
    // button when the feature is hidden.
    binding.itemizeBillButton.isVisible = featureAvailability.itemizationFeature.visible
  }

  private fun showPermissionPrimer() {
    // The overlay is inflated against the window's root view and added there, so it covers the
    // whole screen rather than only this fragment; its continue button starts the OS contacts
    // prompt, whose result arrives in onPermissionResult.
    UIUtilities.hideKeyboard(requireActivity())

    // Inflate the view and add it over the main view on the root view.
    val rootView = requireActivity().window.decorView.rootView
    val layoutRoot = rootView as ViewGroup
    // Inflating with attachToRoot false gives the overlay the root's layout params; it is added
    // explicitly further down.
    val overlayView = layoutInflater.inflate(R.layout.permission_primer_overlay, layoutRoot, false)

    val imgView = overlayView.findViewById<SimpleDraweeView>(R.id.permission_imageview)
    val type = ImageUtils.getDrawableUri(R.drawable.zenrilor_logo_circle)
    imgView.setImageURI(type, null)
    val rounding = RoundingParams.asCircle()
    imgView.hierarchy.roundingParams = rounding

    val primerText = overlayView.findViewById<TextView>(R.id.permission_primer_textview)
    setText(getString(R.string.add_bill_permission_primer_text), primerText)

    val continueButton = overlayView.findViewById<Button>(R.id.permission_continue_button)
    continueButton.setText(getString(R.string.continue_button_text))
    continueButton.setOnClickListenerWithThrottle {
      contactsPermissionRequest.requestPermission() // Show the contact permission from OS
    }
    layoutRoot.addView(overlayView)

    mPermissionPrimerView = overlayView
  }

  /**
   * Requires non-null split choices in the view model; the two-person chooser is pushed with the
   * same channel as the regular split chooser.
   */
  private fun showTwoPersonChoices() {
    logEvent(TrackingEvent("Expense: payer + split single token tapped"))

    splitChoicesResult.push(
      TwoPersonSplitChoicesNavigationKey(
        trackingContext,
        getAllPeople().mapNotNull { it.id },
        viewModel.getAmountValue(),
        viewModel.getCurrencyCodeValue(),
        viewModel.splitState.value.splitChoices!!,
        viewModel.getPayerStateValue()
      )
    )
  }

  private fun updateCategoryIcon(categoryId: Long) {
    val category = categoryRepository.getCategoryForId(categoryId)

    // An unknown category id and the general category both fall back to the default drawable;
    // other categories load their resolved icon URI.
    if (category == null || Category.ID_GENERAL == category.categoryId) {
      binding.icon.setImageResource(R.drawable.ic_add_expense_category_default)
    } else {
      binding.icon.setImageURI(Uri.parse(category.resolveIcon()), null)
    }
  }

  private fun updateSplitPreview(splitPreviewText: CharSequence?) {
    val splitPreview = binding.splitPreview
    // Blank or null text hides the preview and leaves its old text in place.
    splitPreview.isVisible = !splitPreviewText.isNullOrBlank()
    if (!splitPreviewText.isNullOrBlank()) {
      splitPreview.text = splitPreviewText
    }
  }

  private fun wrapUpAndClose(expenseId: Long?, disableExpenseSavedToast: Boolean) {
    // The imported transaction id, when the key has one, is returned as Pair(true, id); the second
    // result argument is true for every close from this method.
    val pair =
      (navigation.key as InternalAddExpenseFragmentNavigationKey).importedTransactionId?.let {
        Pair(true, it)
      }

    navigation.closeWithResult(AddExpenseResult(expenseId, true, disableExpenseSavedToast, pair))
  }

    /**
     * Validates the form, checks group membership, builds an add or update ExpenseTask with one
     * share map per person, and enqueues it before closing. It runs in lifecycleScope, and each
     * failed check shows an error dialog and returns without saving.
     */
    open fun addExpense() {
        lifecycleScope.launch {
            // make sure they don't hit it multiple times
            if (isExpenseSaveInProgress) {
                return@launch
            }
            val errorMessage = StringBuilder()
            // trim { it <= ' ' } strips spaces and control characters, so a description made only
            // of whitespace counts as empty.
            if (binding.descriptionView.text == null || binding.descriptionView.text
                    .toString().trim { it <= ' ' } == ""
            ) {
                errorMessage.append(getString(R.string.you_must_enter_a_description))
                errorMessage.append("\n")
            }
            // compareTo ignores scale, so 0, 0.0 and 0.00 all count as a missing amount.
            if (binding.amountView.getCurrencyAmount().compareTo(BigDecimal.ZERO) == 0) {
                errorMessage.append(getString(R.string.you_must_enter_an_amount))
                errorMessage.append("\n")
            }
            // compareTo returns 1 only when the amount is strictly greater than the bound, so the
            // bound itself is accepted.
            if ((binding.amountView.getCurrencyAmount()
                    .compareTo(BigDecimal(9.999999999E7))) == 1
            ) {
                errorMessage.append(
                    getString(R.string.enter_an_amount_lower_than_max),
                )
                errorMessage.append("\n")
            }
            if (errorMessage.isNotBlank()) {
                showExpenseSaveError(errorMessage.toString())
                // focus on the error item
                val descriptionErrorMessage = getString(R.string.you_must_enter_a_description)
                // The description message is checked first, so when both description and amount
                // are wrong, focus goes to the description.
                if (errorMessage.contains(descriptionErrorMessage, true)) {
                    binding.descriptionView.requestFocus()
                } else {
                    binding.amountView.requestFocus()
                }
                return@launch
            }
            // Group checks apply only for a non-null, non-zero group id; a zero id is treated like
            // no group.
            if (expenseDetails.groupId != null && expenseDetails.groupId != 0L) {
                val group: Group? = expenseDetails.groupId?.let { dataManager.getGroupForLocalId(it) }
                val allPeople = getAllPeople()
                val personsAddToGroup = ArrayList<Person>()
                if (group != null) {
                    // When someone other than the current user pays, every person on the expense
                    // must be a user of the group, or the save is refused.
                    if (viewModel.payerState.value?.selectedLocalPersonId !=
                        dataManager.currentUser?.id
                    ) {
                        var containsAllPersons = true
                        for (person in getAllPeople()) {
                            if (!group.users.contains(person)) {
                                containsAllPersons = false
                                break
                            }
                        }
                        if (!containsAllPersons) {
                            val errorMsg =
                                getString(R.string.current_user_not_involved_in_expense_error_message)
                            showExpenseSaveError(errorMsg)
                            return@launch
                        }
                    }
                    // Collects the people on the expense who are group members. For example, with
                    // members A and C and people A and B, only A is collected; one member but two
                    // people refuses the save.
                    for (person in group.members) {
                        if (getAllPeople().contains(person.person)) {
                            personsAddToGroup.add(person.person)
                        }
                    }
                    if (personsAddToGroup.size <= 1 && getAllPeople().size > 1) {
                        val errorMessage = getString(
                            R.string.none_of_the_people_on_this_expense_are_in_GROUP, group.name,
                        )
                        showExpenseSaveError(errorMessage)
                        return@launch
                    }
                }
            }

            // check to see if an expense exists with this local id already
            val expense = dataManager.getExpenseForLocalId(
                navigation.key.localExpenseId,
            )
            // an existing expense gets an update task unless it still needs an add task
            val updateTaskAlreadyApplied = expense != null && !dataManager
                .expenseTaskShouldBeAddForExpense(expense)
            // An existing expense that no longer needs an add task gets an update task after its
            // stored task errors are unapplied; otherwise a new add task takes the view model's
            // guid, so the same guid is used for the same screen.
            val task: ExpenseTask = if (updateTaskAlreadyApplied) {
                dataManager.unapplyExpenseTaskErrorsForExpense(expense)
                ExpenseTask.updateExpenseTask(expense)
            } else {
                ExpenseTask.addExpenseTask().apply {
                    guid = viewModel.guid
                }
            }
            task.setPayment(false)
            task.cost = viewModel.getAmountValue().toDouble()
            task.currencyCode = viewModel.getCurrencyCodeValue()
            // A date missing from the detail fragment defaults to now.
            task.date = expenseDetails.date ?: Date()
            task.categoryId = viewModel.categoryId.value
            task.groupId = expenseDetails.groupId
            task.setEmailReminderInAdvance(expenseDetails.reminder)
            task.repeatInterval = expenseDetails.repeatInterval
            if (binding.descriptionView.text != null) {
                task.description = binding.descriptionView.text.toString()
            }
            task.notes = expenseDetails.notes
            val splitState = viewModel.splitState.value
            val expenseAmount = viewModel.getAmountValue()
            val selectedPersonIds = getAllPeople().mapNotNull { it.id }
            // For example, with people A and B sharing 10.00 and C set as a single payer, the owed
            // shares are A 5.00 and B 5.00, and C is added below with 0.
            val owedShares: HashMap<Long, BigDecimal> = splitState
                .updateOwedShares(expenseAmount, selectedPersonIds) ?: HashMap()
            // There may be additional payers not included in the splits, need to add them with owed share 0.
            val genericPayers = viewModel.payerState.value?.multiplePayers
            if (genericPayers != null) {
                for (payerId in genericPayers.paidShares.keys) {
                    if (!owedShares.containsKey(payerId)) {
                        owedShares[payerId] = BigDecimal.ZERO
                    }
                }
            } else {
                val selectedLocalPersonId = viewModel.payerState.value?.selectedLocalPersonId
                if (selectedLocalPersonId != null && !owedShares.containsKey(selectedLocalPersonId)) {
                    owedShares[selectedLocalPersonId] = BigDecimal.ZERO
                }
            }

            // Build shares
            for (localUserId in owedShares.keys) {
                // Each person gets an owed_share entry. With multiple payers the paid_share is
                // either the owed share, when each person paid for themselves, or their entry in
                // paidShares or 0; with a single payer only that payer gets paid_share, equal to
                // the full amount in the field.
                val owedShareAmount = owedShares[localUserId]?.toDouble() ?: 0.0
                val map = HashMap<String, Any?>()
                map["owed_share"] = owedShareAmount
                val genericPayers = viewModel.payerState.value?.multiplePayers
                if (genericPayers != null) {
                    // When each payer paid for themselves, the paid share equals the owed share value.
                    // paid share value might be 0 otherwise.
                    val paidShareAmount = if (genericPayers.eachPersonPaidForThemselves) {
                        map["owed_share"]
                    } else genericPayers.paidShares[localUserId]?.toDouble() ?: 0.0
                    map["paid_share"] = paidShareAmount
                } else if (viewModel.payerState.value?.selectedLocalPersonId == localUserId) {
                    map["paid_share"] =
                        binding.amountView.getCurrencyAmount().toDouble()
                }
                // The Long overload resolves the id against the people on the expense or the
                // selected payer; if neither matches, the share is added without a user_id.
                addPersonToShare(localUserId, map)
                task.addShare(map)
            }
            // For an update whose payer did not change, the shares are cleared when the split
            // choices report no changes against the saved expense, or when there is no split state
            // at all.
            if (updateTaskAlreadyApplied && viewModel.payerState.value?.selectedLocalPersonId == expense?.payer?.id) {
                if (viewModel.splitState.value != null) {
                    val splitChoices = viewModel.splitState.value.splitChoices
                    if (splitChoices != null) {
                        if (!splitChoices.hasChanges(
                                expense,
                                viewModel.getAmountValue(),
                                getAllPeople().mapNotNull { it.id },
                            )
                        ) {
                            task.clearShares()
                        }
                    }
                } else {
                    task.clearShares()
                }
            }
            val creationMethod = viewModel.splitState.value.creationMethod
            if (creationMethod != null) {
                task.creationMethod = creationMethod
            }
            // The scanned receipt sets receipt_scanning and the scan id first; a transaction
            // method or id in the navigation key is applied afterwards and replaces those values.
            val scannedReceipt = expenseDetails.scannedReceipt
            if (scannedReceipt != null) {
                task.transactionMethod = "receipt_scanning"
                task.setTransactionId(scannedReceipt.scanResultData.data.id)
            }
            if (navigation.key.transactionMethod != null) {
                task.transactionMethod = navigation.key.transactionMethod
            }
            if (navigation.key.transactionId != null) {
                task.setTransactionId(navigation.key.transactionId)
            }
            if (navigation.key.importedTransactionId != null) {
                task.importedTransactionId = navigation.key.importedTransactionId
            }
            // A true result from isValid takes the save path below, and a false one shows the
            // task's error string.
            val validationError = task.isValid(
                requireContext(), dataManager.requireCurrentUser().id,
            )
            if (validationError) {
                // An existing expense gets its stored task errors cleared, and an add task for it
                // is linked to that expense.
                if (expense != null) {
                    dataManager.clearExpenseTaskErrorsForExpense(expense)
                    if (ExpenseTask.ADD == task.name) {
                        task.expense = expense
                    }
                }
                // no error
                isExpenseSaveInProgress = true
                task.taskCreatedAt = System.currentTimeMillis()
                dataManager.enqueueExpenseTaskWithReceiptForImmediateUpload(
                    task,
                    expenseDetails.newReceiptUri,
                )
                UIUtilities.hideKeyboard(requireActivity())
                logEvent(TrackingEvent("Expense: save expense tapped"))
                wrapUpAndClose(task.expenseId, false)
            } else {
                // has errors
                if (updateTaskAlreadyApplied) {
                    // there were errors with an already applied task
                    dataManager.reapplyExpenseTaskErrorsForExpense(expense)
                }
                // The error string is expected to be non-null whenever isValid returned false, as
                // the !! below requires.
                val error = task.validationErrorString(
                        requireContext(),
                        dataManager.requireCurrentUser().id,
                    )
                showExpenseSaveError(error!!)
            }
        }
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection has to happen before any injected field is read, including by the view model
    // factories, which first run later.
    Injector.get().inject(this)

    style = StyleUtils(requireContext())
    prefs = Injector.get().prefs()
  }

  override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    menuInflater.inflate(R.menu.save_menu, menu)
    val doneAction = menu.findItem(R.id.doneAction)
    // The done item is found by id in the inflated save menu; onMenuItemSelected maps the same id
    // to addExpense.
    doneAction.icon = IconicsDrawable(requireContext()).apply { styleDoneIcon(this) }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = AddExpenseScreenBinding.inflate(layoutInflater)

    return binding.root
  }

  override fun onInvitePlaceholderAdded(candidateName: String): PersonAutoCompleteTextView.Token? {
    // No token or dialog is created once the child fragment manager has saved its state, since
    // showing a dialog then would fail.
    if (childFragmentManager.isStateSaved) {
      return null
    }

    personChooser.clearLastPlaceholderName()
    // Trailing commas are removed before the candidate is checked; when shouldShortenEmail returns
    // a name, a person is built at once from that name and the candidate as email, and its token
    // is returned.
    val filled = PersonBuilderFragment.shouldShortenEmail(candidateName.trimEnd(','))
    if (filled != null) {
      val abPerson = ABPerson(filled, HashSet(), ArrayList<String>().apply { add(candidateName) })
      abPerson.selectedEmail = candidateName
      return Token.Person(dataManager.getPersonForABPerson(abPerson)
          .id.toLong())
    }

    val listener = object : PersonBuilderFragment.OnBuildPersonListener {
      override fun onCancelBuildPerson() {
        // no op
      }

      override fun onPickPhoneNumber(name: String, phoneNumber: PhoneNumber) {
        onSuccessfulBuildPerson(name, phoneNumber.internationalNumber)
      }

      override fun onSuccessfulBuildPerson(name: String, email: String) {
        val abPerson = ABPerson(name, HashSet(), ArrayList<String>().apply { add(email) })
        abPerson.selectedEmail = email
        dataManager.getPersonForABPerson(abPerson)?.let { person ->
          personChooser.addPerson(person, abPerson)
        }
      }
    }

    PersonBuilderFragment.Builder(trackingContext)
        .textInput(candidateName)
        .onBuildPersonListener(listener)
        .shouldShowEmails(true)
        .build()
        .show(childFragmentManager, "PersonBuilderFragment")
    // The builder dialog adds the person itself through personChooser.addPerson, so no token is
    // returned here.
    return null
  }
  override fun onItemizationRequested() {
    handleItemizationForServerScan()
  }
  override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
    when (menuItem.itemId) {
      R.id.doneAction -> {
        // Saving from the menu uses the same path as the editor action, including the in-progress
        // guard.
        addExpense()
        return true
      }
      else -> return false
    }
  }

  override fun onNewScannedReceipt(receipt: ScannedReceipt) {
    val parsedData = receipt.scanResultData.data

    // The itemize button is shown first, so it appears even if the parsed fields below are empty.
    showItemizeForScannedReceipt()

    if (!TextUtils.isEmpty(parsedData.description)) {
      binding.descriptionView.setText(parsedData.description)
    }
    // Only a positive total replaces the amount; for example a total of 20 is written as 20.00.
    if (parsedData.total > 0) {
      binding.amountView.setCurrencyAmount(
          BigDecimal(parsedData.total.toDouble()).setScale(2, RoundingMode.HALF_UP))
    }
    parsedData.categoryId?.toLong()?.let { catID: Long ->
      if (catID != Category.ID_GENERAL) {
        // A parsed general category is skipped so it does not replace a category already set.
        viewModel.updateCategory(catID)
      }
    }
  }

  override fun onResume() {
    super.onResume()

    // Without a signed-in user the screen closes before anything else, because requireCurrentUser
    // would throw.
    if (dataManager.currentUser == null) {
      navigation.close()
      return
    }

    if (expenseDetails.scannedReceipt != null) {
      showItemizeForScannedReceipt()
    }
  }
  override fun onScannedReceiptRemoved(receipt: ScannedReceipt) {
    binding.itemizeBillButton.visibility = View.GONE

    // Only fields that still hold the scanned values are reset, so the user's own edits survive
    // removing the receipt.
    val parsedData = receipt.scanResultData.data
    if (!parsedData.description.isNullOrBlank() &&
        binding.descriptionView.text.toString() == parsedData.description) {
      binding.descriptionView.setText("")
    }
    // BigDecimal.equals also compares scale, so the field is reset only when it holds exactly the
    // rounded scan total; a scan of 18.5 matches 18.50, while a typed 20.00 is kept.
    if (binding.amountView.getCurrencyAmount() == BigDecimal(parsedData.total.toDouble())
            .setScale(2, RoundingMode.HALF_UP)) {
      binding.amountView.setCurrencyAmount(
          BigDecimal(0.0).setScale(2, RoundingMode.HALF_UP))
    }
    // Any itemization built from the removed receipt is discarded as well.
    viewModel.updateItemizedExpenseData(null)
  }

  /**
   * Returns the token to show, or null when no token should be added now. On a restored screen a
   * group candidate returns null, and a contact without a selected email opens the person builder,
   * which adds the person later.
   */
  override fun onTokenAdded(tokenCandidate: TokenCandidate): Token? {
    if (childFragmentManager.isStateSaved) {
      return null
    }

    when (tokenCandidate) {
      is TokenCandidate.Group -> {
        if (!wasLoadedFromBundle) {
          // Only one group can be attached to an expense
          val numGroupTokens = personChooser.objects.count { tokenObject ->
            tokenObject is Token.Group
          }
          if (numGroupTokens == 0) {
            // The detail fragment's group id is updated before the token is returned, so later
            // reads of expenseDetails.groupId already see the new group.
            expenseDetails.updateGroupId(tokenCandidate.groupId)
            return Token.Group(tokenCandidate.groupId)
          } else {
            MaterialDialogShim(requireContext())
                .showDeprecated {
                  content(R.string.only_one_group_allowed)
                  positiveText(R.string.ok)
                }
          }
        }
      }
      is TokenCandidate.Person -> {
        return Token.Person(tokenCandidate.localPersonId)
      }
      is TokenCandidate.Contact -> {
        // A contact with a selected email becomes a person token directly; without one, the
        // builder dialog asks for an email or phone number first.
        if (tokenCandidate.person.selectedEmail != null) {
          return Token.Person(
              dataManager.getPersonForABPerson(tokenCandidate.person).id.toLong(),
              tokenCandidate.person)
        } else {
          val onBuildPersonListener = object : PersonBuilderFragment.OnBuildPersonListener {
            override fun onCancelBuildPerson() {
              // no op
            }

            override fun onPickPhoneNumber(name: String, phoneNumber: PhoneNumber) {
              onSuccessfulBuildPerson(name, phoneNumber.internationalNumber)
            }

            override fun onSuccessfulBuildPerson(name: String, email: String) {
              val abPerson = tokenCandidate.person
              // The contact's own ABPerson is updated with the chosen email before it is turned
              // into a person.
              abPerson.selectedEmail = email
              dataManager.getPersonForABPerson(abPerson)?.let { person ->
                personChooser.addPerson(person, abPerson)
              }
            }
          }
          PersonBuilderFragment.Builder(trackingContext)
              .person(tokenCandidate.person)
              .onBuildPersonListener(onBuildPersonListener)
              .shouldShowEmails(true)
              .build()
              .show(childFragmentManager, "PersonBuilderFragment")
        }
      }
    }
    return null
  }

    /**
     * The order matters: the detail fragment is embedded first, wasLoadedFromBundle is computed
     * before isFirstLoad is cleared, and the permission request and person chooser exist before
     * setupViews uses them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val type = if (navigation.key.localExpenseId == null) "add_expense" else "edit_expense"
        val scannedReceiptData = navigation.key.scannedReceiptData
        // Reuses the existing child under the same tag after recreation, so detail state is not
        // rebuilt.
        expenseDetails = embedOrRetrieveChildFragment(
            container = R.id.addDetailFragmentContainer,
            key = AddDetailNavigationKey(
                fromScreen = type,
                localExpenseId = navigation.key.localExpenseId,
                groupId = navigation.key.getAddExpenseInitialState(dataManager, featureAvailability).loadGroupId(),
                date = navigation.key.date,
                receiptUri = navigation.key.imageUri,
            ),
            tag = "expenseDetailsFragmentTag",
        ) { AddDetailFragment() }
        // A scanned receipt is only sent to the server on the first load of this screen
        if (scannedReceiptData != null && viewModel.isFirstLoad) {
            expenseDetails.runServerScanForReceipt(scannedReceiptData.scannedReceiptId)
        }

        // For a fresh open with no saved state and a first load this is false; after a rotation or
        // a restored view model it is true.
        wasLoadedFromBundle = savedInstanceState != null || !viewModel.isFirstLoad

        contactsPermissionRequest = permissionRequestRegister.registerContactsPermissionRequest(this, type) { request, result ->
            onPermissionResult(request, result)
        }

        // Tokens cached in the view model are handed back in, so the chosen people and group
        // survive view recreation.
        personChooser = PersonAutoCompleteTextView(
            autoCompleteTextView = binding.autoCompleteTextView,
            flowLayout = binding.flowLayout,
            prefix = binding.prefix,
            lifecycleOwner = viewLifecycleOwner,
            contactsPermissionRequest = contactsPermissionRequest,
            cachedTokens = viewModel.personChooserSavedState,
        )
        binding.tokenLayout.setOnClickListenerWithThrottle { onPersonChooserAreaClicked(it) }

        setupViews()
        viewModel.isFirstLoad = false

        // Both collectors run in the view lifecycle scope and stop when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            scanViewModel.isLoading.collect(LoadingVisibilityCollector(this@AddExpenseRootFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            PersonChooserTokenCollector(this@AddExpenseRootFragment).start()
        }
        featureAdViewModel.featureAdResult.observe(viewLifecycleOwner, ::onFeatureAdResult)

        // Each true value presents the robot loading screen with its dismiss text.
        robotLoadingViewModel.isRobotLoading.observe(viewLifecycleOwner) { isLoading ->

            // The presented robot loading screen closes itself when loading ends.
            if (isLoading) {
                navigation.present(RobotLoadingViewNavigationKey(requireContext().getString(R.string.robot_loading_single_dismiss)))
            }
        }
    }


    // Wires the toolbar, observers and click handlers, and prefills the screen unless restored from a bundle.
    protected fun setupViews() {
        // The title follows the key: no local expense id means add, otherwise edit.
        val title =
            if (navigation.key.localExpenseId == null) {
                R.string.add_expense
            } else {
                R.string.edit_bill
            }
        // The toolbar's back action goes through the activity's back dispatcher rather than
        // closing the navigation handle directly.
        setupFragmentWithMenuProvider(
            title = getString(title),
            { requireActivity().onBackPressedDispatcher.onBackPressed() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this,
        )
        // The open event is logged only on a fresh load, so recreating the view does not log it
        // again.
        navigation.key.openType?.let { openType ->
            if (!wasLoadedFromBundle) {
                logEvent(
                    TrackingEvent("Open: app became active")
                        .setOpenType(openType),
                )
            }
        }
        // A pending imported transaction locks the amount until the edit warning is confirmed.
        navigation.key.importedTransactionStatus?.let { importedTransactionStatus ->
            if (importedTransactionStatus == "pending") {
                showEditWarning = true
                binding.amountView.isFocusableInTouchMode = false
            }
        }
        viewModel.buildSplitOptions().observe(viewLifecycleOwner, ::onSplitOptionsChanged)
        viewModel.categoryId.observe(viewLifecycleOwner, ::onCategoryChanged)
        viewModel.currencyCode.observe(viewLifecycleOwner, ::onCurrencyCodeChanged)
        binding.amountView.configureForCurrencyInput()
        binding.amountView.setOnClickListenerWithThrottle {
            binding.amountView.requestFocus()
        }
        // Every edit pushes the parsed amount into the view model, which feeds the amount observer
        // and the split preview.
        binding.amountView.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    viewModel.updateAmount(binding.amountView.getCurrencyAmount())
                }
            },
        )
        // The field is rewritten only when it lacks focus, so a value coming back while the user
        // types does not move the cursor; the preview is refreshed in both cases.
        viewModel.amount.observe(
            viewLifecycleOwner,
        ) { amount ->
            if (!binding.amountView.hasFocus()) {
                binding.amountView.setCurrencyAmount(amount)
            }
            onAmountChanged(amount)
        }
        viewModel.payerState.observe(
            viewLifecycleOwner,
        ) { state -> onPayerChanged(state) }

        expenseDetails.setTrackingContext(childTrackingContext)
        expenseDetails.setProTrackingContext(proEventsTrackingContext)
        // The primer is shown only to users with no friends, no groups and contacts permission
        // never asked and not granted.
        val shouldShowPermissionPrimer =
            dataManager.friendships.isEmpty() && dataManager.concreteGroups.isEmpty() &&
                contactsPermissionRequest.userHasNeverBeenPrompted &&
                !contactsPermissionRequest.isGranted
        if (shouldShowPermissionPrimer) {
            showPermissionPrimer()
        }
        // The listener is attached after the primer decision, so the token callbacks reach this
        // fragment only from here on.
        personChooser.listener = this@AddExpenseRootFragment
        personChooser.initializePlacholderWatcher()
        expenseDetails.setItemizationListener(this@AddExpenseRootFragment)

        // Populate from navigation key
        if (!wasLoadedFromBundle) {
            // Editing requires the expense to exist for the key's local id; its guid, when
            // present, replaces the view model's guid.
            if (navigation.key.localExpenseId != null) {
                val expense = viewModel.getExpense()!!
                if (expense.guid != null) viewModel.guid = expense.guid
                val convertedCurrencyCode =
                    if (TextUtils.isEmpty(expense.currencyCode)) {
                        // A missing currency is guessed from the group, then the current user's
                        // code, then "USD"; the !! below requires the group guess to be non-null.
                        when {
                            expense.groupId != null -> dataManager.guessCurrencyCodeForGroupId(expense.groupId)
                            dataManager.currentUser != null -> dataManager.currentUser?.currencyCode ?: "USD"
                            else -> "USD"
                        }
                    } else {
                        expense.currencyCode
                    }
                viewModel.updateCurrencyCode(convertedCurrencyCode!!)
                // The stored amount is rounded half-up to two digits before it reaches the field.
                binding.amountView.setCurrencyAmount(
                    BigDecimal(expense.amount).setScale(2, RoundingMode.HALF_UP),
                )
                binding.descriptionView.setText(expense.description)
                viewModel.updateCategory(expense.categoryId)
                // Only people with a non-zero owed or paid share count as participants for the
                // token layout.
                val expenseSharePeople =
                    expense.shares
                        .filter {
                            it.owedShareValue != 0.0 || it.paidShareValue != 0.0
                        }.map { it.personId }
                        .toMutableList()
                // True when the sorted participant ids equal the sorted member ids; for example
                // ids 3, 1, 2 against members 1, 2, 3 give true, and a group token is added
                // instead of separate people.
                val isGroup =
                    expense.groupId?.let { groupId ->
                        val group = dataManager.getGroupForLocalId(groupId)
                        group?.let {
                            val groupIds =
                                group.members
                                    .map { it.personId }
                                    .sorted()
                            // Sorted in place, so the people below are added in id order
                            expenseSharePeople.sort()
                            expenseSharePeople == groupIds
                        } ?: false
                    } ?: false
                if (isGroup) {
                    val group = dataManager.getGroupForLocalId(expense.groupId)
                    group?.let {
                        personChooser.addGroup(group)
                    }
                } else {
                    (expenseSharePeople.mapNotNull { dataManager.getPersonForLocalId(it) } as ArrayList<Person>).forEach { p ->
                        if (p != dataManager.currentUser) personChooser.addPerson(p)
                    }
                }
                // All share holders are passed as involved people, including those with zero
                // shares.
                viewModel.updateInvolvedPeople(expense.shares.mapNotNull { it.personId })
                expense.payer?.let { payer ->
                    // Single payer
                    viewModel.updatePayer(PayerValue(payer.id, null))
                } ?: run {
                    // Multi payer
                    val equallySplit = expense.shares.all { it.netBalanceValue == 0.0 }
                    // Each share's paid amount becomes that person's custom payment, and the
                    // payers count as each paying for themselves when every share's net balance is
                    // zero.
                    val customPayers =
                        HashMap(
                            expense.shares
                                .map { it.personId to it.paidShareValue.toCurrencyBigDecimal() }
                                .toMap(),
                        )
                    viewModel.updatePayer(PayerValue(null, MultiplePayerValue(customPayers, equallySplit)))
                }
                // An unconfirmed imported transaction locks the amount in the same way as a
                // pending one.
                if (expense.transactionMethod == "imported_transaction" && expense.transactionConfirmed == false) {
                    showEditWarning = true
                    binding.amountView.isFocusableInTouchMode = false
                }
            } else {
                // Default the currency code if not inherited from the edited expense
                if (viewModel.currencyCode.value == null) {
                    // A friendship id in the key wins over the group, then the current user's
                    // code, then "USD"; a null guess leaves the currency unset.
                    val defaultCurrencyCode =
                        if (navigation.key.localPersonId != null) {
                            dataManager.guessCurrencyCodeForFriendshipId(navigation.key.localPersonId!!)
                        } else if (expenseDetails.groupId != null) {
                            dataManager.guessCurrencyCodeForGroupId(expenseDetails.groupId!!)
                        } else {
                            if (dataManager.currentUser?.currencyCode != null) dataManager.currentUser?.currencyCode else "USD"
                        }
                    if (defaultCurrencyCode != null) {
                        viewModel.updateCurrencyCode(defaultCurrencyCode)
                    }
                }
            }

            // Runs after the defaults above, so values carried in the navigation key replace them.
            populateExpenseFromIntentIfPresent()

            // True for edits and when a group or person was prefilled; otherwise the chooser is
            // clicked and its add button focused after a delay, but only without the primer,
            // without an image and with only the current user.
            val finishedLoading =
                if (navigation.key.localExpenseId == null) {
                    val group = expenseDetails.groupId?.let { dataManager.getGroupForLocalId(it) }
                    val people = dataManager.getPersonForLocalId(navigation.key.localPersonId)
                    if (group != null) {
                        personChooser.addGroup(group)
                        true
                    } else if (people != null) {
                        personChooser.addPerson(people)
                        true
                    } else {
                        // No group, no people, no edit expense
                        if (!shouldShowPermissionPrimer &&
                            navigation.key.imageUri == null &&
                            getAllPeople().size == 1
                        ) {
                            Handler(android.os.Looper.getMainLooper()).postDelayed(
                                {
                                    personChooser.autoCompleteTextView.performClick()
                                    personChooser.focusOnAddButton()
                                },
                                350,
                            )
                        }
                        false
                    }
                } else {
                    true
                }

            // Focus the description unless a scanned receipt is being added
            if (navigation.key.scannedReceiptData == null) {
                // Description focus waits for the next frame and happens only when the people were
                // prefilled or the expense is being edited.
                if (finishedLoading) {
                    binding.descriptionView.post {
                        binding.descriptionView.requestFocus()
                    }
                }
            }
        }

        binding.amountView.apply {
            setOnEditorActionListener(AddExpenseEditorActionListener(this@AddExpenseRootFragment))
        }

        // Guessing from the description is wired only for new expenses or ones in the general
        // category, so a specific saved category is not replaced by guesses.
        if (viewModel.getExpense() == null || (viewModel.getExpense()?.categoryIdForExpense == Category.ID_GENERAL)) {
            descriptionCategoryWatcher =
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                    }

                    override fun afterTextChanged(s: Editable) {
                        guessCategory()
                    }
                }
            binding.descriptionView.addTextChangedListener(descriptionCategoryWatcher)
        }

        handler.postDelayed(
            {
                // A new expense has no transaction method, so it also gets the amount focused and
                // selected; only expenses with the "image" method skip this.
                if (viewModel.getExpense()?.transactionMethod != "image") {
                    binding.amountView.requestFocus()
                    binding.amountView.selectAll()
                }
            },
            500,
        )

        binding.currency.setOnClickListenerWithThrottle { onCurrencyClicked(it) }
        binding.payerButton.setOnClickListenerWithThrottle { onPayerClicked(it) }
        binding.twoPersonSplitButton.setOnClickListenerWithThrottle { onTwoPersonSplitClicked(it) }
        binding.categoryButton.setOnClickListenerWithThrottle { onCategoryClicked(it) }
        binding.splitButton.setOnClickListenerWithThrottle { onSplitClicked(it) }

        // Applied before the click handler is set, so the button shows its final look from the
        // first frame.
        setupItemizeBillButtonTheme()
        binding.itemizeBillButton.setOnClickListenerWithThrottle { onItemizeBillClicked(it) }

        // One-shot: the first time the window gains focus the pending dropdown is shown, and the
        // listener then removes itself.
        binding.root.viewTreeObserver.addOnWindowFocusChangeListener(
            object : ViewTreeObserver.OnWindowFocusChangeListener {
                override fun onWindowFocusChanged(hasFocus: Boolean) {
                    if (hasFocus) {
                        showDropdownIfAppropriate()
                        binding.root
                            .viewTreeObserver
                            .removeOnWindowFocusChangeListener(this)
                    }
                }
            },
        )
    }

    /**
     * Resolves a local id for addPersonToShare: first among the people on the expense, then, if
     * the id is the selected payer, by a direct lookup, since that payer may be missing from the
     * tokens.
     */
    private fun addPersonToShare(identifier: Long, share: HashMap<String, Any?>) {
        // search from local dataset
        val localResult = getAllPeople().firstOrNull { it.id == identifier }
        if (localResult != null) {
            addPersonToShare(localResult, share)
            return
        }

        // check a newly added person
        if (viewModel.payerState.value?.selectedLocalPersonId != identifier) {
            return
        }

        val newlyAddedPerson = dataManager.getPersonForLocalId(viewModel.payerState.value?.selectedLocalPersonId)
        if (newlyAddedPerson != null) {
            addPersonToShare(newlyAddedPerson, share)
        }
    }

    /**
     * Parcelable so it can travel in navigation; localGroupId is private and is read only through
     * getAddExpenseInitialState.
     */
    @Parcelize
    data class InternalAddExpenseFragmentNavigationKey(
        val guid: String?,
        val localExpenseId: Long? = null,
        private val localGroupId: Long? = null,
        val localPersonId: Long? = null,
        val openType: String? = null,
        val currencyCode: String? = null,
        val amount: String? = null,
        val description: String? = null,
        val categoryId: Long? = null,
        val shouldReturnExternalResult: Boolean = false,
        val transactionId: String? = null,
        val transactionMethod: String? = null,
        val date: Date? = null,
        val importedTransactionId: String? = null,
        val importedTransactionStatus: String? = null,
        val imageUri: Uri? = null,
        val scannedReceiptData: AddExpenseScannedReceiptData? = null
    ) : NavigationKey.SupportsPush.WithResult<AddExpenseResult> {
        /**
         * Builds a new AddExpenseInitialState on each call; addDetailData and onViewCreated each
         * call it and read loadGroupId from the result.
         */
        fun getAddExpenseInitialState(dataManager: DataManager, featureAvailability: FeatureAvailability) = AddExpenseInitialState(
            expenseId = localExpenseId,
            groupId = localGroupId,
            friendId = localPersonId,
            dataManager = dataManager,
            featureAvailability = featureAvailability
        )
    }

}
