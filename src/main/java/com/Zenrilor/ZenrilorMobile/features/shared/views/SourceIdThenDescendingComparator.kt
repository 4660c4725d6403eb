/*
 * Orders imported transaction sources by a given primary comparator and falls back to sourceId, so
 * entries with equal primary keys still get a fixed order.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource

import java.util.Comparator

private class SourceIdThenDescendingComparator(
    private val thenByDescending: Comparator<ImportedTransactionSource>
) : Comparator<ImportedTransactionSource> {
    // Uses the wrapped comparator first, then breaks ties by sourceId descending
    override fun compare(a: ImportedTransactionSource, b: ImportedTransactionSource): Int {
        return thenByDescending.compare(a,b).let {
            when (it) {
                // Example: if the wrapped comparator returns 0 for sourceIds 3 and 7,
                // compareValues(7, 3) is positive, so the entry with 7 sorts first.
                0 -> compareValues(b.sourceId, a.sourceId)
                else -> it
            }
        }
    }
}
