/*
 * Holds the result of completing a prepayment, which is either Canceled or Complete; expenses and
 * behavior default to null, so a result can be just a status.
 */
package com.Zenrilor.ZenrilorMobile.repository.prepayment

import com.Zenrilor.ZenrilorMobile.data.Expense

data class PrepaymentCompletionResult(
    val status: Status,
    val expenses: List<Expense>? = null,
    val behavior: Behavior? = null
) {
    enum class Status {
        Canceled, Complete
    }

    data class Behavior(val elapsedTimeInSeconds: Long, val data: Map<String, Any>?)
}
