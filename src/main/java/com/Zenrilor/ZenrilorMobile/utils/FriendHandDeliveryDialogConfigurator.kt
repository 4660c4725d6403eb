/*
 * Sets the hand-delivery dialog texts for friends, starting from the multi-recipient title and
 * message with a singular send label. With one person and one address, only the title becomes
 * singular. With several people sharing one address, only the message changes.
 */
package com.Zenrilor.ZenrilorMobile.utils

import android.content.Context
import com.Zenrilor.ZenrilorMobile.R

internal class FriendHandDeliveryDialogConfigurator(context: Context, peopleSize: Int, addressesSize: Int) :
    HandDeliveryDialogConfigurator() {
    init {
        alertTitle = context.getString(R.string.friends_hand_delivery_title_multi)
        alertMessage = context.getString(R.string.hand_delivery_message_multi)
        buttonText = context.getString(R.string.send_text)

        if (peopleSize == 1 && addressesSize == 1) {
            alertTitle = context.getString(R.string.friends_hand_delivery_title_single)
        } else if (peopleSize > 1 && addressesSize == 1) {
            alertMessage = context.getString(R.string.friends_hand_delivery_message_single)
        }
    }
}
