/*
 * Sorts cards by cardName in descending order, because passing second before first to
 * compareValues reverses the natural order.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.data.Card

class CardNameDescendingComparator1 : Comparator<Card> {
    override fun compare(first: Card, second: Card): Int {
        return compareValues(second.cardName, first.cardName)
    }
}
