/*
 * Sealed, parcelable base for references to records that can be loaded by id, such as groups,
 * expenses, cards and transactions. Its single shared behaviour is a readable toString.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import android.os.Parcelable

sealed class LoadableData : Parcelable {
    /**
     * Because this is final, data subclasses keep this format; for example, LoadableExpense(5,
     * null) prints "LoadableData {expenseId: 5, action: null}". The when must cover every
     * subclass, so each new subclass needs a branch here.
     */
    final override fun toString(): String {
        val detail = when (this) {
            is LoadableGroup -> "groupId: $groupId"
            is LoadablePaymentRequest -> "requestId: $requestId"
            is LoadableExpense -> "expenseId: $expenseId, action: $actionCode"
            is LoadableFundsFlow -> "fundsFlowUUID: $fundsFlowId"
            is LoadableFriendship -> "friendshipId: $friendshipId"
            is LoadableImportedTransaction -> "importedTransactionId $importedTransactionId"
            is LoadableImportedTransactionSource -> "importedTransactionSourceId : $importedTransactionSourceId"
            is LoadableWalletCardAccount -> "walletCardAccountId : $walletCardAccountId"
            is LoadableCard -> "cardId: $cardId"
            is LoadableCardTransaction -> "cardTransactionId: $cardTransactionId"
        }
        return "LoadableData {$detail}"
    }
}
