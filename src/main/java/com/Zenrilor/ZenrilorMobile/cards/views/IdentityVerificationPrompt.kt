package com.Zenrilor.ZenrilorMobile.cards.views

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim

/**
 * A prompt saying that a user needs to contact support by email for identity verification
 */
internal class IdentityVerificationPrompt(val activity: ZenrilorCardDetailsActivity): (MaterialDialogShim.CompatBuilder) -> Unit {
    override fun invoke(builder: MaterialDialogShim.CompatBuilder) {
        builder.title(R.string.cards_onboarding_contact_support_title)
        builder.message(R.string.cards_onboarding_requires_authentication_message)
        // Only the positive button acts, emailing support about this card; cancel just dismisses.
        builder.positiveButton(R.string.cards_onboarding_email_support_button, null, IdentityVerificationEmailListener(this))
        builder.negativeButton(R.string.cancel_button)
    }
}
