package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.core.view.MenuProvider
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.PersonAutoCompleteTextView
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.ExpenseTask
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.databinding.AddExpenseScreenBinding
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.math.getCurrencyAmount
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import dev.zalvator.annotations.NavigationDestination
import java.math.BigDecimal
import java.util.Date
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.launch

@NavigationDestination(
    key = AddExpenseRootFragment.InternalAddExpenseFragmentNavigationKey::class,
)
open class AddExpenseRootFragment : BaseNavigationFragment(),
    PersonAutoCompleteTextView.PersonListener,
    AddDetailFragment.ItemizationListener, MenuProvider {

    @Inject
    lateinit var dataManager: DataManager

    lateinit var binding: AddExpenseScreenBinding
    private lateinit var expenseDetails: AddDetailFragment
    private var isExpenseSaveInProgress = false

    open fun addExpense() {
        lifecycleScope.launch {
            // make sure they don't hit it multiple times
            if (isExpenseSaveInProgress) {
                return@launch
            }
            val errorMessage = StringBuilder()
            // Trimming every char up to a space drops whitespace and control characters, so a
            // blank-only description is rejected too.
            if (binding.descriptionView.text == null || binding.descriptionView.text
                    .toString().trim { it <= ' ' } == ""
            ) {
                errorMessage.append(getString(R.string.you_must_enter_a_description))
                errorMessage.append("\n")
            }
            // compareTo ignores scale, so "0" and "0.00" both count as no amount; equals would
            // treat them as different.
            if (getCurrencyAmount(binding.amountView).compareTo(BigDecimal.ZERO) == 0) {
                errorMessage.append(getString(R.string.you_must_enter_an_amount))
                errorMessage.append("\n")
            }
            // compareTo returns 1 only when strictly greater, so an amount equal to this limit
            // still passes.
            if ((getCurrencyAmount(binding.amountView)
                    .compareTo(BigDecimal(9.999999999E7))) == 1
            ) {
                errorMessage.append(
                    getString(R.string.enter_an_amount_lower_than_max),
                )
                errorMessage.append("\n")
            }
            // The checks above append to one message so every problem is shown at once; focus then
            // goes to the description if its message is among them, otherwise to the amount.
            if (errorMessage.isNotBlank()) {
                showExpenseSaveError(errorMessage.toString())
                // focus on the error item
                val descriptionErrorMessage = getString(R.string.you_must_enter_a_description)
                if (errorMessage.contains(descriptionErrorMessage, true)) {
                    binding.descriptionView.requestFocus()
                } else {
                    binding.amountView.requestFocus()
                }
                return@launch
            }
            // A group id of 0 is treated the same as no group.
            if (expenseDetails.groupId != null && expenseDetails.groupId != 0L) {
                val group: Group? = expenseDetails.groupId?.let { dataManager.getGroupForLocalId(it) }
                val allPeople = allPeople
                val personsAddToGroup = ArrayList<Person>()
                if (group != null) {
                    // When someone other than the current user paid, every person on the expense
                    // must already be a user of the group.
                    if (viewModel.payerState.value?.selectedLocalPersonId !=
                        dataManager.currentUser?.id
                    ) {
                        var containsAllPersons = true
                        for (person in allPeople) {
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
                    for (person in group.members) {
                        if (allPeople.contains(person.person)) {
                            personsAddToGroup.add(person.person)
                        }
                    }
                    // With more than one person on the expense, at most one of them being a group
                    // member is an error; for example 3 people with only 1 in the group fails.
                    if (personsAddToGroup.size <= 1 && allPeople.size > 1) {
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
            // Task errors are unapplied before an update is built, and they are put back below if
            // the task fails validation.
            val task: ExpenseTask = if (updateTaskAlreadyApplied) {
                dataManager.unapplyExpenseTaskErrorsForExpense(expense)
                ExpenseTask.updateExpenseTask(expense)
            } else {
                ExpenseTask.addExpenseTask().apply {
                    guid = viewModel.guid
                }
            }
            task.payment = false
            task.cost = viewModel.amountValue.toDouble()
            task.currencyCode = viewModel.currencyCodeValue
            // With no date chosen, the expense is dated now.
            task.date = expenseDetails.date ?: Date()
            task.categoryId = viewModel.categoryId.value
            task.groupId = expenseDetails.groupId
            task.emailReminderInAdvance = expenseDetails.reminder
            task.repeatInterval = expenseDetails.repeatInterval
            if (binding.descriptionView.text != null) {
                task.description = binding.descriptionView.text.toString()
            }
            task.notes = expenseDetails.notes
            val splitState = viewModel.splitState.value
            val expenseAmount = viewModel.amountValue
            val selectedPersonIds = allPeople.mapNotNull { it.id }
            val owedShares: HashMap<Long, BigDecimal> = splitState
                .updateOwedShares(expenseAmount, selectedPersonIds) ?: HashMap()
            // There may be additional payers not included in the splits, need to add them with owed share 0.
            val genericPayers = viewModel.payerState.value?.multiplePayers
            // A payer with no owed share gets an entry of 0 so that their paid share is still
            // sent; for example payers A and B with a split over B and C give owed shares for A
            // (0), B and C.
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
                // A missing owed share is sent as 0.0.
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
                        getCurrencyAmount(binding.amountView).toDouble()
                }
                addPersonToShare(localUserId, map)
                task.addShare(map)
            }
            // An update keeping the same payer whose split is unchanged, or has no split state,
            // sends no shares.
            if (updateTaskAlreadyApplied && viewModel.payerState.value?.selectedLocalPersonId == expense?.payer?.id) {
                if (viewModel.splitState.value != null) {
                    val splitChoices = viewModel.splitState.value.splitChoices
                    if (splitChoices != null) {
                        if (!splitChoices.hasChanges(
                                expense,
                                viewModel.amountValue,
                                allPeople.mapNotNull { it.id },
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
            val scannedReceipt = expenseDetails.scannedReceipt
            if (scannedReceipt != null) {
                task.transactionMethod = "receipt_scanning"
                task.transactionId = scannedReceipt.scanResultData.data.id
            }
            // Transaction values from the navigation key are applied after the receipt scan and
            // replace the ones it set.
            if (navigation.key.transactionMethod != null) {
                task.transactionMethod = navigation.key.transactionMethod
            }
            if (navigation.key.transactionId != null) {
                task.transactionId = navigation.key.transactionId
            }
            if (navigation.key.importedTransactionId != null) {
                task.importedTransactionId = navigation.key.importedTransactionId
            }
            val validationError = task.isValid(
                requireContext(), dataManager.requireCurrentUser().id,
            )
            // isValid returns true when the task has no errors.
            if (validationError) {
                if (expense != null) {
                    dataManager.clearExpenseTaskErrorsForExpense(expense)
                    // An existing expense that still needs an add task is linked to that add task.
                    if (ExpenseTask.ADD == task.name) {
                        task.expense = expense
                    }
                }
                // no error
                isExpenseSaveInProgress = true
                task.taskCreatedAt = System.currentTimeMillis()
                // The task is queued together with any new receipt image, and the screen then
                // closes with the expense id.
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
                val error = task.validationErrorString(
                        requireContext(),
                        dataManager.requireCurrentUser().id,
                    )
                showExpenseSaveError(error!!)
            }
        }
    }
}
