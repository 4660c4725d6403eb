package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.data.Share
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransaction
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionInclusions
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageAction
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageResult
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.model.CurrencyModel
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi.ApiResponse
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.navigationHandle
import dev.zalvator.core.result.registerForNavigationResult
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Shows one expense and its shares. It pushes the editor, handles the receipt image result, and
 * presents the imported transaction modal.
 */
@NavigationDestination(ExpenseDetailsNavigationKey::class)
class ExpenseDetailsFragment : BaseNavigationFragment(), HalfSheetContext, MenuProvider {

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    private lateinit var style: StyleUtils
    private val navigation by navigationHandle<ExpenseDetailsNavigationKey>()
    private val viewModel by viewModels<ExpenseDetailsViewModel>()
    private val featureAdViewModel by viewModels<FeatureAdViewModel> {
        createWithFactory { FeatureAdViewModel(it, featureAvailability) }
    }
    private val categoryResult by registerForNavigationResult<Long> { }
    private val editExpenseResult by registerForNavigationResult<AddExpenseResult> { }
    private val editImageResult by registerForNavigationResult<AddDetailEditImageResult> {
        when (it.action) {
            AddDetailEditImageAction.REPLACE_IMAGE -> addReceiptAction()
            // Any other action from the image editor is ignored.
            AddDetailEditImageAction.REMOVE_IMAGE -> removeReceipt()
            else -> {}
        }
    }
    private val transactionModalResult by registerForNavigationResult<Any> { }

    // Deleted expenses show their description and price struck through
    private fun descriptionAndPriceForExpense(expense: Expense): Pair<CharSequence, CharSequence> {
        // A null description is shown as an empty string, struck through if the expense is
        // deleted.
        val description = expense.description ?: ""
        if (expense.deletedAt != null) {
            val descriptionText = style.builder(description).strike().commit()
            val priceText = style.builder(UIUtilities.currencyDisplayString(expense)).strike().commit()
            return Pair(descriptionText, priceText)
        }
        return Pair(description, UIUtilities.currencyDisplayString(expense))
    }

    private fun getShareText(share: Share, isForPayerDetail: Boolean = false, isMultiPayer: Boolean = false): CharSequence {
        val paid = share.paidShareValue.toDouble()
        val owed = share.owedShareValue.toDouble()
        val isCurrentUser = share.person == dataManager.currentUser
        val name = share.person.firstNameAndLastInitial
        // This throws if expenseData holds no value, so it is only safe once the expense has
        // loaded.
        val paidString = UIUtilities.currencyDisplayString(paid, viewModel.expenseData.value!!.currencyCode)
        val owedString = UIUtilities.currencyDisplayString(owed, viewModel.expenseData.value!!.currencyCode)
        return when {
            // When a person both paid and owes, the payer detail shows only the paid amount, a
            // multi-payer expense shows both, and otherwise only the owed amount is shown.
            !CurrencyModel.isEqualToZero(paid) && !CurrencyModel.isEqualToZero(owed) -> {
                when {
                    isForPayerDetail -> when {
                        isCurrentUser -> style.commit(R.string.you_paid_AMOUNT, paidString)
                        else -> style.commit(R.string.PERSON_paid_AMOUNT, name, paidString)
                    }
                    isMultiPayer -> when {
                        isCurrentUser -> style.commit(R.string.you_paid_AMOUNT_and_owe_AMOUNT, paidString, owedString)
                        else -> style.commit(R.string.PERSON_paid_AMOUNT_and_owes_AMOUNT, name, paidString, owedString)
                    }
                    else -> when {
                        isCurrentUser -> style.commit(R.string.you_owe_AMOUNT, owedString)
                        else -> style.commit(R.string.PERSON_owes_AMOUNT, name, owedString)
                    }
                }
            }
            !CurrencyModel.isEqualToZero(paid) -> when {
                isCurrentUser -> style.commit(R.string.you_paid_AMOUNT, paidString)
                else -> style.commit(R.string.PERSON_paid_AMOUNT, name, paidString)
            }
            !CurrencyModel.isEqualToZero(owed) -> when {
                isCurrentUser -> style.commit(R.string.you_owe_AMOUNT, owedString)
                else -> style.commit(R.string.PERSON_owes_AMOUNT, name, owedString)
            }
            else -> when {
                // Both shares are zero here, so the person neither paid nor owes.
                isCurrentUser -> style.commit(R.string.you_are_not_involved, name)
                else -> style.commit(R.string.PERSON_is_not_involved, name)
            }
        }
    }

    private fun editExpenseAction() {
        viewModel.expenseData.value?.let {
            // The expense is editable only if every person on its shares is still a user of its
            // group. An expense with no group id, or whose group is not found locally, counts as
            // editable.
            val editExpenseDataAppropriate = it.groupId?.let { groupId ->
                dataManager.getGroupForLocalId(groupId)?.let { group ->
                    val groupUsers = group.users as ArrayList<Person>
                    val relevantUsers = it.shares.map { share -> share.person }
                    groupUsers.containsAll(relevantUsers)
                }
            } ?: true

            if (!editExpenseDataAppropriate) {
                MaterialDialogShim(requireContext()).show {
                    title(R.string.whoops)
                    positiveButton(R.string.ok)
                    message(R.string.cannot_edit_expense_error_msg)
                }
                return
            }

            // This runs after the membership check, so a deleted expense is only restored when its
            // people are all still in the group. For a deleted expense the edit action restores it
            // instead of opening the editor.
            if (it.deletedAt != null) {
                restoreExpenseAction()
                return
            }

            logEvent(TrackingEvent("Nav: edit transaction tapped").setIsPayment(it.isPayment))

            editExpenseResult.push(AddExpenseNavigationKey(expenseId = it.id))
        }
    }

    // region Transactions
    private fun getTransaction(expense: Expense) {
        // An expense with no imported transaction does nothing and makes no request.
        val transactionId = expense.transactionId ?: return
        lifecycleScope.launch {
            val rsp = modernCoreApi.getImportedTransaction(transactionId)
            when (rsp) {
                is ApiResponse.Success -> {
                    // The response must hold "data" and "included" with these types, or the cast
                    // throws inside the coroutine.
                    val transaction = rsp.responseData["data"] as ImportedTransaction
                    val includes = rsp.responseData["included"] as ImportedTransactionInclusions

                    // The sources are saved before the modal is presented.
                    dataManager.saveImportedTransactionSources(includes.sources)

                    // True unless this screen was opened from the modal shown over a source
                    val fromSource = navigation.key.fromScreen != "IMPORTED_TRANSACTION_MODAL_OVER_SOURCE"

                    // showFinishUndoSnackBar is false only when this screen was opened from the
                    // modal shown over a source.
                    transactionModalResult.present(
                        ImportedTransactionModalNavigationKey(
                        transaction = transaction,
                        fromScreen = "EXPENSE_DETAILS",
                        showFinishUndoSnackBar = fromSource
                    ))
                }
                is ApiResponse.Failure -> {
                    // A failure with no detail falls back to a generic message.
                    val msg = rsp.error.detail ?: getString(R.string.general_unknown_error)
                    UIUtilities.showErrorAlert(requireActivity(), msg)
                }
                is ApiResponse.Precondition -> {
                    // no op
                }
            }
        }
    }
    // endregion Transactions
}
