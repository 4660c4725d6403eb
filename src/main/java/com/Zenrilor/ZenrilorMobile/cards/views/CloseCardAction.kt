/*
 * Fills in the close card confirmation dialog with a title, a message, a cancel button and a
 * confirm button. The confirm label is coloured with the theme's error colour, and tapping it
 * hands off to CloseCardConfirmListener.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.google.android.material.color.MaterialColors

/**
 * Used to build the dialog when clicking close card
 */
internal class CloseCardAction(val activity: ZenrilorCardDetailsActivity): (MaterialDialogShim.CompatBuilder) -> Unit {
    override fun invoke(builder: MaterialDialogShim.CompatBuilder) {
        builder.title(R.string.close_card_alert_title)
        builder.message(R.string.close_card_alert_msg)
        builder.negativeButton(R.string.cancel_button)

        // The label text comes from the close card string.
        val freezeItString = activity.getString(R.string.close_card)
        val spanString = SpannableStringBuilder(freezeItString)
        // The colour is resolved from the colorError theme attribute through the mainLayout view,
        // so it follows the activity's current theme.
        val red = MaterialColors.getColor(activity.findViewById<CoordinatorLayout>(
            R.id.mainLayout), R.attr.colorError)
        val red_spanstr: Spannable = spanString
        // red_spanstr is the same object as spanString, so this span colours the text passed
        // below. The span covers the whole text, from 0 to its length.
        red_spanstr.setSpan(ForegroundColorSpan(red), 0, red_spanstr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The resource id is null and the styled text is passed instead, so the red colouring
        // reaches the button.
        builder.positiveButton(null, spanString, CloseCardConfirmListener(this))
    }
}
