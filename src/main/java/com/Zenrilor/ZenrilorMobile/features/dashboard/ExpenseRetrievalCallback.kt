/*
 * Handles the core API reply that fetches the expense linked to an imported transaction. Either
 * outcome first removes the loading view, and an API failure shows an error screen with the API's
 * message. On success the expense is saved locally. A live expense is logged for tracking and then
 * opens the imported-transaction modal with its local id. A deleted expense opens the modal
 * without that id.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransaction
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.web.CoreApi

import dev.enro.core.present

class ExpenseRetrievalCallback(
    private val loadingView: LoadingView,
    private val fragment: ActivityFragment,
    private val importedTransaction: ImportedTransaction,
    private val navigateFromScreen: String,
) : CoreApi.ApiCallback {
    override fun onFailure(
        errorMessage: String,
        errorData: Map<String, Any?>?,
    ) {
        loadingView.removeFromScreen()
        fragment.navigation.present(ShowErrorNavigationKey(
            message = errorMessage
        ))
    }

    override fun onSuccess(responseData: Map<String, Any?>) {
        loadingView.removeFromScreen()
        // The cast is to a nullable type, so a missing "expense" key gives null and leads to the
        // unknown-error branch.
        val expense = responseData["expense"] as Expense?

        if (expense != null) {
            // The expense is saved before the deleted check, so deleted expenses are stored too.
            fragment.dataManager.saveExpense(expense)
            if (expense.deletedAt == null) {
                var friend: Person? = null

                // A friend is only worked out for expenses with no group, so group expenses log a
                // null friend id.
                if (expense.groupId == null) {
                    // Only the first two shares are checked, and the friend is whichever holder is
                    // not the current user. For example, shares [me, A, B] give A and [A, me] give
                    // A. With one share, the friend is its holder unless that holder is the
                    // current user.
                    if (expense.shares.size > 1) {
                        friend = if (expense.shares[0].person == fragment.dataManager.currentUser) expense.shares[1].person else expense.shares[0].person
                    } else if (expense.shares[0].person != fragment.dataManager.currentUser) {
                        friend = expense.shares[0].person
                    }
                }

                val finalFriend = friend
                // The block fills in the event's ids. Status is taken from the imported
                // transaction, not from the expense.
                fragment.logEvent(TrackingEvent("Wallet: expense tapped")) {
                    expenseId = expense.expenseId
                    groupId = expense.groupId
                    friendId = finalFriend?.personId
                    status = importedTransaction.status
                }

                // Go to imported transaction screen
                fragment.modalResult.present(ImportedTransactionModalNavigationKey(
                    importedTransaction = importedTransaction,
                    localExpenseId = expense.id,
                    fromScreen = navigateFromScreen,
                ))
            } else {
                // For a deleted expense, the modal gets only the imported transaction and the
                // source screen, with no local expense id.
                fragment.modalResult.present(ImportedTransactionModalNavigationKey(
                    importedTransaction = importedTransaction,
                    fromScreen = navigateFromScreen,
                ))
            }
        } else {
            // A successful reply that has no expense is treated as an error and shown with a
            // generic localized message.
            fragment.navigation.present(ShowErrorNavigationKey(
                message = fragment.getString(R.string.general_unknown_error)
            ))
        }
    }
}
