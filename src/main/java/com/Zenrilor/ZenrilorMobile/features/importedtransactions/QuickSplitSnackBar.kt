/*
 * Shows the confirmation snackbar after a quick split has created an expense, with an undo action
 * that deletes that expense. snackBarMessage builds the text from the expense: the other person's
 * name for a non-group expense, or the group name otherwise, and null when neither can be
 * resolved. showQuickSplitConfirmationSnackBar shows that text. On undo it builds a delete task
 * and checks it. If the checks pass, it queues the task and reports through onDelete with the
 * local expense id cleared. If they fail, it shows an error dialog.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import android.content.Context
import androidx.fragment.app.Fragment
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.ExpenseTask
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.utils.errorsList
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.color.MaterialColors
import com.google.android.material.snackbar.Snackbar

class QuickSplitSnackBar(private val context:Context, private val dataManager: DataManager) {
    fun showQuickSplitConfirmationSnackBar(
        snackBarMessage: String,
        addExpenseResult: AddExpenseResult,
        expense: Expense,
        parentFragment: Fragment,
        onDelete: (result: AddExpenseResult) -> Unit
    ) {
        snackBarMessage.let {
            UIUtilities.showSnackBar(parentFragment, it) { snackBar ->
                snackBar.setActionTextColor(MaterialColors.getColor(parentFragment.requireView(), R.attr.textColorGreen))
                snackBar.setAction(R.string.undo) {
                    val createTask = ExpenseTask.deleteExpenseTask(expense)

                    val errors = expense.errorsList(dataManager)

                    // Both the expense's error list and the task's own validation must pass,
                    // otherwise nothing is queued and the dialog explains why.
                    if (errors.isEmpty() && createTask.isValid(parentFragment.requireContext(), dataManager.requireCurrentUser().id)) {
                        dataManager.enqueueExpenseTask(createTask)
                        // The caller gets a copy of the original result with localExpenseId set to
                        // null, and the passed-in result object is left as it was.
                        onDelete(addExpenseResult.copy(localExpenseId = null))
                        UIUtilities.showSnackBar(parentFragment, snackBar.context.getString(R.string.checkmark_expense_removed), Snackbar.LENGTH_SHORT)
                    } else {
                        // Show the last non-blank error, or a generic sync failure message
                        val errorLines = errors.lastOrNull { errorLine -> errorLine.isNotBlank() }
                            ?: dataManager.context.getString(R.string.this_transaction_failed_to_sync_with_the_server)

                        MaterialDialog(parentFragment.requireContext()).show {
                            title(R.string.error)
                            message(text = errorLines)
                            positiveButton(R.string.ok)
                        }
                    }
                }
            }
        }
    }

    fun snackBarMessage(expense: Expense): String? {
        return if (expense.groupId == null) {
            val otherPersonInTransaction = if (expense.shares.size > 1) {
                // With two or more shares only the first two are looked at: share 1 if the current
                // user holds share 0, else share 0, so shares [currentUser, X] give X and [X,
                // currentUser] give X.
                val otherShareIndex = if (expense.shares[0].person == dataManager.currentUser) 1 else 0
                expense.shares[otherShareIndex].person
            } else {
                // A single share gives that person unless it is the current user, which gives null
                // and therefore no message; at least one share is expected.
                if (expense.shares[0].person != dataManager.currentUser) {
                    expense.shares[0].person
                } else {
                    null
                }
            }

            otherPersonInTransaction?.let {personInTransaction ->
                context.getString(R.string.checkmark_split_with_friend_name, personInTransaction.firstNameAndLastInitial)
            }
        } else {
            // A group id with no matching local group also makes the message null.
            val groupInTransaction = dataManager.getGroupForLocalId(expense.groupId)

            groupInTransaction?.let {group ->
                context.getString(R.string.checkmark_split_in_group_name, group.name)
            }
        }
    }
}
