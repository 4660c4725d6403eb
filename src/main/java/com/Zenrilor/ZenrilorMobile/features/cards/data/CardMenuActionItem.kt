/*
 * Closed set of card-menu actions about the auto-split setting. Only the relationship update
 * carries data, an optional tracking screen name.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.data

sealed class CardMenuActionItem {
    class UpdateAutoSplitRelationship(val trackingEventScreen: String?): CardMenuActionItem()
    object TurnOnAutoSplitSetting : CardMenuActionItem()
    object ClearAutoSplitSetting : CardMenuActionItem()
    object UpdateAutoSplitDefaultSplit : CardMenuActionItem()
}
