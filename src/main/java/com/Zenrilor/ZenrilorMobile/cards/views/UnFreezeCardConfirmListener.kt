/*
 * When the user confirms unfreezing, this listener logs an event and asks the activity to unfreeze
 * the card.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.afollestad.materialdialogs.MaterialDialog

internal class UnFreezeCardConfirmListener(private val action: UnFreezeCardAction) : MaterialDialogShim.CallbackCompat {
    override fun onClick(it: MaterialDialog) {
        action.activity.logEvent(TrackingEvent("Cards: unfreeze card confirmed"))
        // Passing false tells the activity to unfreeze the card, where the freeze listener passes
        // true.
        action.activity.performFreezeCard(false)
    }
}
