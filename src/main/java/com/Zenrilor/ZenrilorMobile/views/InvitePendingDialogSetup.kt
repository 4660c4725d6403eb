/*
 * Fills a dialog builder with the invite-pending title and a message saying the invite has not yet
 * been accepted.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim

object InvitePendingDialogSetup : (MaterialDialogShim.CompatBuilder) -> Unit {
    override fun invoke(builder: MaterialDialogShim.CompatBuilder) {
        builder.apply {
            title(R.string.invite_pending)
            message(R.string.this_person_has_been_sent_an_invite_but_has_not_yet_accepted_that_invite)
            // OK is the only button and is set as the negative one, so the dialog offers just a
            // way to close it.
            negativeButton(R.string.ok)
        }
    }
}
