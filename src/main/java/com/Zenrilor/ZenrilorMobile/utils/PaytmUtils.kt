/*
 * Supplies the positive-button callback of a phone number confirmation dialog and the step that
 * stores a chosen number on a person. The callback reads the entered number and region from the
 * dialog's custom view. A number that passes the phone check is converted to international form,
 * saved on the recipient, passed to the listener, and the dialog is dismissed.
 */
package com.Zenrilor.ZenrilorMobile.utils

import android.app.Activity
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.PaytmPhoneNumberConfirmationDialogViewHolder
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.afollestad.materialdialogs.customview.getCustomView

object PaytmUtils {

    fun getPositiveCallbackForManuallyEnteredNumber(
        dataManager: DataManager,
        phoneUtil: PhoneUtil,
        recipient: Person,
        onSelectPhoneNumberListener: PaytmUtils.OnSelectPhoneNumberListener,
        activity: Activity
    ): MaterialDialogShim.CallbackCompat {
        return MaterialDialogShim.CallbackCompat { dialog ->
            val viewHolder =
                dialog.getCustomView().tag as PaytmPhoneNumberConfirmationDialogViewHolder

            if (phoneUtil.isPossibleIndianPhoneNumber(viewHolder.enteredNumber)) {
                val internationalNumber = phoneUtil.convertToInternationalNumber(
                    viewHolder.enteredNumber,
                    viewHolder.regionCode
                )

                saveAddressBookPhoneNumberForRecipient(
                    recipient,
                    internationalNumber,
                    dataManager
                )

                onSelectPhoneNumberListener.onSelectPhoneNumber(internationalNumber)
                dialog.dismiss()
            } else {
                // A failed check only shows an alert, and the dialog stays open so the number can
                // be corrected.
                UIUtilities.showErrorAlert(
                    activity,
                    activity.getString(R.string.invalid_phone_number)
                )
            }
        }
    }

    fun saveAddressBookPhoneNumberForRecipient(
        recipient: Person,
        internationalNumber: String?,
        dataManager: DataManager
    ) {
        // Any earlier address book number is overwritten, and a null number is stored as is.
        recipient
            .addressBookPhoneNumber = internationalNumber
        dataManager.savePerson(recipient)
    }

    interface OnSelectPhoneNumberListener {
        fun onSelectPhoneNumber(internationalNumber: String?)
    }
}
