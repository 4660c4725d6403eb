/*
 * Gives the same descending cardName order: for names "A" and "B", compare returns a positive
 * value, so "B" sorts first.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.data.Card

class CardNameDescendingComparator2 : Comparator<Card> {
    override fun compare(first: Card, second: Card): Int {
        return compareValues(second.cardName, first.cardName)
    }
}
