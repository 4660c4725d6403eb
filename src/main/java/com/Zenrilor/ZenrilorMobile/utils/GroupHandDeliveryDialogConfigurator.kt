/*
 * Sets the hand-delivery dialog texts for groups, defaulting to the multi-recipient title and
 * message and a plural send label. One person at one address gets the singular title. Several
 * people at one address get the single-address message. Both of these cases switch to the singular
 * button label.
 */
package com.Zenrilor.ZenrilorMobile.utils

import android.content.Context
import com.Zenrilor.ZenrilorMobile.R

internal class GroupHandDeliveryDialogConfigurator(context: Context, peopleSize: Int, addressesSize: Int) :
    HandDeliveryDialogConfigurator() {
    init {
        alertTitle = context.getString(R.string.group_hand_delivery_title_multi)
        alertMessage = context.getString(R.string.hand_delivery_message_multi)
        buttonText = context.getString(R.string.send_texts)

        if (peopleSize == 1 && addressesSize == 1) {
            alertTitle = context.getString(R.string.group_hand_delivery_title_single)
            buttonText = context.getString(R.string.send_text)
        } else if (peopleSize > 1 && addressesSize == 1) {
            alertMessage = context.getString(R.string.group_hand_delivery_message_single)
            buttonText = context.getString(R.string.send_text)
        }
    }
}
