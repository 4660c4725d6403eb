/*
 * When the user confirms freezing, this listener logs an event and asks the activity to freeze the
 * card.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.afollestad.materialdialogs.MaterialDialog

internal class FreezeCardConfirmListener(private val action: FreezeCardAction) : MaterialDialogShim.CallbackCompat {
    override fun onClick(it: MaterialDialog) {
        // This event is built through cardsOnboardingTrackingContext, while the other confirm
        // listeners create a plain TrackingEvent.
        action.activity.logEvent(action.activity.cardsOnboardingTrackingContext.buildEvent("Cards: freeze card confirmed"))
        action.activity.performFreezeCard(true)
    }
}
