/*
 * Fills in the freeze card confirmation dialog; its confirm button is wired to
 * FreezeCardConfirmListener.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim

/**
 * Used to build the dialog when clicking freeze card
 */
internal class FreezeCardAction(val activity: ZenrilorCardDetailsActivity) : (MaterialDialogShim.CompatBuilder) -> Unit {
    override fun invoke(builder: MaterialDialogShim.CompatBuilder) {
        builder.title(R.string.freeze_card_alert_title)
        builder.message(R.string.freeze_card_alert_msg)
        builder.negativeButton(R.string.cancel_button)
        // The label is given as a resource id, with no styled text, unlike the close dialog.
        builder.positiveButton(R.string.freeze_it, null, FreezeCardConfirmListener(this))
    }
}
