/*
 * Fills in the unfreeze card confirmation dialog; its confirm button is wired to
 * UnFreezeCardConfirmListener.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim

internal class UnFreezeCardAction(val activity: ZenrilorCardDetailsActivity): (MaterialDialogShim.CompatBuilder) -> Unit {
    override fun invoke(builder: MaterialDialogShim.CompatBuilder) {
        builder.title(R.string.unfreeze_card_alert_title)
        builder.message(R.string.unfreeze_card_alert_msg)
        builder.negativeButton(R.string.cancel_button)
        // As in the freeze dialog, the label is given only as a resource id.
        builder.positiveButton(R.string.unfreeze_it, null, UnFreezeCardConfirmListener(this))
    }
}
