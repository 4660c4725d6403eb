/*
 * Shows a dialog once contacts permission is permanently denied, offering Cancel or a Settings
 * button that starts the app settings intent held by the fragment's permission request.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import com.Zenrilor.ZenrilorMobile.R
import com.afollestad.materialdialogs.MaterialDialog
import kotlinx.coroutines.delay

internal class ContactsPermissionDialog(
    private val fragment: AddExpenseRootFragment
) {
    suspend fun show() {
        // Waits 200 ms first; the wait is cancellable, so the dialog never appears if the calling
        // coroutine is cancelled meanwhile.
        delay(200)

        val context = fragment.requireContext()

        MaterialDialog(context).apply {
            title(R.string.whoops)
            message(R.string.contacts_permission_denied_permanently_message)

            negativeButton(R.string.cancel_button)
            positiveButton(R.string.settings) {
                // The intent is read only when Settings is tapped, not when the dialog is built.
                val intent = fragment.contactsPermissionRequest.zenrilorAppSettingsIntent
                fragment.startActivity(intent)
            }

            show()
        }
    }
}
