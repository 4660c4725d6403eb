/*
 * Handles the API reply when an imported transaction's expense is fetched, removing the loading
 * view first in both outcomes. A failure or missing expense shows an error screen. Otherwise the
 * expense is saved, and the imported-transaction modal opens, with the expense id only when the
 * expense is not deleted; a live expense also logs a tracking event naming the friend found among
 * its shares.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.web.CoreApi

import dev.enro.core.present

class ExpenseRetrievalCallback internal constructor(
    private val loadingView: LoadingView,
    private val screen: ImportedTransactionsViewAllScreen,
    private val transaction: ImportedTransaction,
    private val fromScreen: String
) : CoreApi.ApiCallback {

    override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
        loadingView.removeFromScreen()
        screen.navigation.present(ShowErrorNavigationKey(message = errorMessage))
    }

    override fun onSuccess(responseData: Map<String, Any?>) {
        loadingView.removeFromScreen()

        // A missing or null "expense" entry leads to the generic unknown-error screen at the end.
        val expense = responseData["expense"] as Expense?
        if (expense != null) {
            // Saved before the deleted check, so deleted expenses are stored as well.
            screen.dataManager.saveExpense(expense)
            if (expense.deletedAt == null) {
                // For a non-group expense, the friend is the share owner who is not the current user
                val person: Person? = if (expense.groupId == null) {
                    // With two or more shares, take whichever of the first two is not the current
                    // user, e.g. shares [me, Ann] gives Ann; a single share counts only if it
                    // belongs to someone else.
                    if (expense.shares.size > 1) {
                        (if (expense.shares[0].person == screen.dataManager.currentUser) expense.shares[1] else expense.shares[0]).person
                    } else if (expense.shares[0].person != screen.dataManager.currentUser) {
                        expense.shares[0].person
                    } else {
                        null
                    }
                } else {
                    null
                }
                screen.logEvent("Impt txn: expense tapped") { trackingEvent ->
                    trackingEvent.expenseId = expense.expenseId
                    trackingEvent.groupId = expense.groupId
                    trackingEvent.friendId = person?.personId
                    trackingEvent.status = transaction.status
                }
                screen.modalResult.present(
                    ImportedTransactionModalNavigationKey(transaction, expense.id, fromScreen),
                )
            } else {
                screen.modalResult.present(
                    ImportedTransactionModalNavigationKey(transaction, fromScreen = fromScreen),
                )
            }
        } else {
            screen.navigation.present(
                ShowErrorNavigationKey(message = screen.getString(R.string.general_unknown_error)),
            )
        }
    }
}
