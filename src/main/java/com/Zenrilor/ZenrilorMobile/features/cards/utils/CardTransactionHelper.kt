/*
 * Builds the text shown for a card transaction. getCardTransactionDescription takes the data
 * manager from Injector and, when the transaction has an expense id, asks getSplitFromExpense whom
 * the linked expense is split with. getStatusText maps numeric transaction status codes to labels.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.utils

import android.content.Context

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.CardTransaction
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Share
import com.Zenrilor.ZenrilorMobile.di.Injector

object CardTransactionHelper {

    private fun getSplitFromExpense(expenseId: Long, dataManager: DataManager, context: Context): String {
        val expense = dataManager.getExpenseForServerId(expenseId)
        // A missing or soft-deleted expense reads as not split.
        if (expense == null || expense.deletedAt != null) {
            return context.getString(R.string.not_split)
        }

        // A group expense is described by the group alone, with shares never inspected; a group id
        // of 0 counts as no group. If the group is not found locally, the result is an empty
        // string.
        if (expense.groupId != null && expense.groupId != 0L) {
            val group = dataManager.getGroupForLocalId(expense.groupId)
            if (group != null) {
                return context.getString(R.string.split_group_entity, group.name)
            } else {
                return ""
            }
        }

        val shares: List<Share> = expense.getShares()
        val nonUserShares: MutableList<Share> = ArrayList()
        for (share in shares) {
            // Keeps only other people's shares with a positive owed or paid amount. For example,
            // you, A owing 10 and B at 0/0 leave one share: A.
            val isNonZeroShare = share.owedShare.toDouble() > 0 || share.paidShare.toDouble() > 0
            val isUserShare = share.databasePerson == dataManager.currentUser
            if (!isUserShare && isNonZeroShare) {
                nonUserShares.add(share)
            }
        }

        // Zero shares means not split and one names that person. Three or more pass the first name
        // plus the count, for example a name and "3".
        return when (nonUserShares.size) {
            0 -> context.getString(R.string.not_split)
            1 -> context.getString(R.string.split_one_entity, nonUserShares.get(0).getDatabasePerson().getName())
            2 -> context.getString(R.string.split_two_entities, nonUserShares.get(0).getDatabasePerson().getName())
            else -> context.getString(R.string.split_more_than_two_entities,
                nonUserShares.get(0).getDatabasePerson().getName(),
                nonUserShares.size.toString())
        }
    }

    fun getCardTransactionDescription(
        context: Context,
        cardTransaction: CardTransaction
    ): String {
        val dataManager = Injector.get().dataManager()
        var description: String? = null
        val cardName = cardTransaction.card.cardName
        if (!cardName.isNullOrEmpty()) {
            description = context.getString(R.string.split_one_entity, cardTransaction.card.cardName)
        } else {
            description = context.getString(R.string.not_split)
        }

        // With no expense id the text is not split; otherwise getSplitFromExpense's result is
        // used.
        if (cardTransaction.expenseId == null) {
            description = context.getString(R.string.not_split)
        } else {
            getSplitFromExpense(cardTransaction.expenseId!!.toLong(), dataManager, context)?.let {
                description = it
            }
        }
        return description!!
    }

    fun getStatusText(context: Context, status: Int) = with(context) {
        // Codes 1 to 7 have labels, and any other value reads as unknown.
        when(status) {
            1 -> getString(R.string.pending)
            2 -> getString(R.string.declined)
            3 -> getString(R.string.voided)
            4 -> getString(R.string.settling)
            5 -> getString(R.string.settled)
            6 -> getString(R.string.bounced)
            7 -> getString(R.string.refund)
            else -> getString(R.string.unknown)
        }
    }
}
