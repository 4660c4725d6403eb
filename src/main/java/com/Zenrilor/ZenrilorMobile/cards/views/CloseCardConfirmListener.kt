/*
 * When the user confirms closing, this listener logs a tracking event and asks the activity to
 * update the card to the closed status.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.afollestad.materialdialogs.MaterialDialog

internal class CloseCardConfirmListener(private val action: CloseCardAction) : MaterialDialogShim.CallbackCompat {
    override fun onClick(it: MaterialDialog) {
        action.activity.logEvent(TrackingEvent("Cards: close card confirmed"))
        // Passes the CLOSED status value and the loading text to show while the update runs.
        action.activity.updateCard(Card.CardStatus.CLOSED.status, action.activity.getString(R.string.closing_loading_text))
    }
}
