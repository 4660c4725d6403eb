package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.PersonAutoCompleteTextView
import com.Zenrilor.ZenrilorMobile.data.DefaultSplitData
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.databinding.AddExpenseScreenBinding
import com.Zenrilor.ZenrilorMobile.features.itemization.data.ItemizedExpenseData
import com.Zenrilor.ZenrilorMobile.features.itemization.data.getPeopleIds
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.ScanReceiptViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.ItemizationFragmentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PayerValue
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesResult
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.math.setCurrencyAmount
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ParcelableTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.RobotLoadingViewModel
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.isCurrentUserInvolved
import com.evgenii.jsevaluator.interfaces.JsCallback
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.navigationHandle
import dev.zalvator.core.present
import dev.zalvator.core.result.registerForNavigationResult
import kotlinx.coroutines.launch

@NavigationDestination(AddExpenseRootFragment.InternalAddExpenseFragmentNavigationKey::class)
open class AddExpenseRootFragment : BaseNavigationFragment(), PersonAutoCompleteTextView.PersonListener,
    AddDetailFragment.ItemizationListener, MenuProvider {

    internal lateinit var binding: AddExpenseScreenBinding
    private lateinit var expenseDetails: AddDetailFragment

    private val categoryResult by registerForNavigationResult<Long> {
        viewModel.updateCategory(it)
    }
    private val currencyResult by registerForNavigationResult<String> { code ->
        logEvent(TrackingEvent("Expense: currency confirmed").setCurrencyCode(code))
        recentCurrenciesRepository.addToRecentCurrencies(code)
        viewModel.updateCurrencyCode(code)
    }
    private val payerChooserResult by registerForNavigationResult<PayerValue> {
        viewModel.updatePayer(it)
    }
    private val splitChoicesResult by registerForNavigationResult<SplitChoicesResult> {
        viewModel.updateSplitChoices(it)
    }
    /**
     * Order matters here: the amount and itemized data are stored before addExpense() runs, so the
     * save uses the scanned grand total.
     */
    private val itemizedExpenseResult by registerForNavigationResult<ItemizedExpenseData> { result ->
        val grandTotal = result.billPresentationState.summary.grandTotal
        viewModel.updateAmount(grandTotal)
        binding.amountView.setCurrencyAmount(grandTotal)
        addDetailData.updateScannedReceiptItemizedData(result)
        viewModel.updateItemizedExpenseData(result)
        addExpense()
    }
    internal val navigation by navigationHandle<InternalAddExpenseFragmentNavigationKey>()
    internal val viewModel: AddExpenseViewModel by viewModels()
    private val robotLoadingViewModel by viewModels<RobotLoadingViewModel>()
    private val featureAdViewModel: FeatureAdViewModel by viewModels {
        createWithFactory { savedStateHandle ->
            FeatureAdViewModel(savedStateHandle, featureAvailability)
        }
    }

    companion object

    internal lateinit var personChooser: PersonAutoCompleteTextView

    internal fun getAllPeople(): ArrayList<Person> {
        val people = ArrayList<Person>()
        val expense = viewModel.expense

        // if we have not yet created the expense, or the current user is involved, make sure we include him first.
        if (expense == null || isCurrentUserInvolved(expense, dataManager))
            people.add(dataManager.requireCurrentUser())

        for (obj in personChooser.objects) {
            if (obj is PersonAutoCompleteTextView.Token.Group) {
                val group = dataManager.getGroupForLocalId(obj.groupId)
                // Adds only group members not already collected. A member added earlier from a
                // Person token is still caught by the de-duplication below.
                group?.users?.filterNotTo(people) { person -> person in people }
            } else if (obj is PersonAutoCompleteTextView.Token.Person) {
                val person = dataManager.getPersonForLocalId(obj.localPersonId)
                if (person != null)
                    people.add(person)
            }
        }
        // Rebuilding through a LinkedHashSet drops duplicates but keeps first-seen order, so the
        // current user stays first and a person named both directly and through a group appears
        // once.
        val newPeopleList = LinkedHashSet(people)
        people.clear()
        people.addAll(newPeopleList)
        return people
    }

    private val trackingContext: ParcelableTrackingContext
        get() {
            val localExpenseId = navigation.key.localExpenseId

            // A new expense is tracked by the view model's guid. An existing one is tracked by its
            // expenseId, which is null if the local expense cannot be found.
            return if (localExpenseId == null) {
                ParcelableTrackingContext("add_expense", viewModel.guid, groupId = expenseDetails.groupId)
            } else {
                val expense = dataManager.getExpenseForLocalId(navigation.key.localExpenseId)
                val expenseId = expense?.expenseId
                ParcelableTrackingContext("edit_expense", expenseId = expenseId, groupId = expenseDetails.groupId)
            }
        }

    private fun guessCategory() {
        if (!viewModel.userPickedCategory) {
            // get the text and detect the category
            val description = binding.descriptionView.text.toString()

            // If the description still matches the saved expense, its saved category is reused
            // instead of asking the guesser again.
            if (viewModel.expense != null && description == viewModel.expense?.description) {
                if (viewModel.expense != null && description == viewModel.expense?.description)
                    viewModel.updateCategoryGuess(viewModel.expense!!.categoryId)
            } else {
                categoryGuesser.callFunction(description, object : JsCallback {
                    override fun onResult(result: String) {
                        // A result that does not parse as a Long sets the guess to null. Errors
                        // leave the current guess unchanged.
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
     * return the same code. The !! throws if the friendship or group guess is null.
     */
    private fun guessCurrencyCode(): String =
        viewModel.currencyCode.value ?: run {
            val groupId = expenseDetails.groupId
            val localPersonId = navigation.key.localPersonId
            (when {
                localPersonId != null -> dataManager.guessCurrencyCodeForFriendshipId(localPersonId)
                groupId != null -> dataManager.guessCurrencyCodeForGroupId(groupId)
                else -> dataManager.getCurrentUser()?.currencyCode ?: "USD"
            })!!.also { viewModel.updateCurrencyCode(it) }
        }

    private fun handleItemizationForServerScan() {
        expenseDetails.scannedReceipt?.also { scannedReceipt ->
            lifecycleScope.launch {
                // itemization needs more than one person on the expense
                if (getAllPeople().size > 1) {
                    robotLoadingViewModel.setLoadingWithDismiss(true)
                    val result = scannedReceipt.uploadKey?.let {
                        scanViewModel.startLevelTwoScan(it)
                    } as ScanReceiptViewModel.ScanReceiptResult
                    // Loading is cleared before branching, so both the result and the error path
                    // start with the indicator hidden.
                    robotLoadingViewModel.setLoading(false)

                    when (result) {
                        is ScanReceiptViewModel.ScanReceiptResult.ScanResult -> {
                            val scannedReceiptResult = result.scannedReceipt
                            addDetailData.updateScannedReceiptData(scannedReceiptResult)
                            val validationResult =
                                scannedReceiptResult.scanResultData.data.validationResult
                            val currencyCode = guessCurrencyCode()
                            val itemizedExpenseData = scannedReceiptResult.buildItemizationExpenseData(
                                addDetailData.receiptUri,
                                currencyCode
                            )
                            // The loading was shown as dismissable, so the itemization screen is
                            // pushed only if continueAction is still set after the scan.
                            if (robotLoadingViewModel.continueAction)
                                itemizedExpenseResult.push(
                                    ItemizationFragmentNavigationKey(
                                        getPeopleIds(getAllPeople()), itemizedExpenseData,
                                        validationResult
                                    )
                                )
                        }
                        is ScanReceiptViewModel.ScanReceiptResult.Error -> navigation.present(result.navigationKey)
                    }
                } else {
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
     * Mirrors trackingContext: "add_expense" with the guid for new expenses, "edit_expense" with
     * the expense id otherwise.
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

}
