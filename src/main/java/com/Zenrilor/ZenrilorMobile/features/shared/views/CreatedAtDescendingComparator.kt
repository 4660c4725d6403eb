/*
 * Orders imported transaction sources so the newest createdAt comes first, by swapping the
 * arguments given to compareValues.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource

import java.util.Comparator

/**
 * If createdAt can be null, those entries sort last, because compareValues ranks null lowest and
 * the order is reversed.
 */
private class CreatedAtDescendingComparator : Comparator<ImportedTransactionSource> {
    // Descending
    override fun compare(a: ImportedTransactionSource, b: ImportedTransactionSource): Int =
        compareValues(b.createdAt, a.createdAt)
}
