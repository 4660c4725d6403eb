/*
 * When the identity verification prompt is confirmed, this listener opens the support email flow
 * for the activity's current card.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.afollestad.materialdialogs.MaterialDialog

internal class IdentityVerificationEmailListener(private val prompt: IdentityVerificationPrompt) : MaterialDialogShim.CallbackCompat {
    override fun onClick(it: MaterialDialog) {
        UIUtils.launchCardsOnboardingAuthenticationEmail(prompt.activity, prompt.activity.card)
    }
}
