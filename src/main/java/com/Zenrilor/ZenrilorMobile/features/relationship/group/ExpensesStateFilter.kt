package com.Zenrilor.ZenrilorMobile.features.relationship.group

import java.util.Date

// The date only triggers a new emission; the flag is passed through unchanged.
internal class ExpensesStateFilter : suspend (Date, Boolean) -> Boolean {
    /**
     * Ignoring the date keeps the result dependent only on the flag.
     */
    override suspend fun invoke(
        date: Date,
        fetchMoreExpenses: Boolean,
    ): Boolean {
        return fetchMoreExpenses
    }
}
