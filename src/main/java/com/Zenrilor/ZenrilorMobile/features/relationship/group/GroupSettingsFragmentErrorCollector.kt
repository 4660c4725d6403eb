/*
 * Collects an error flag from a flow and, on true, shows an error dialog whose OK button closes
 * the group settings screen.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.R
import com.afollestad.materialdialogs.MaterialDialog
import dev.enro.core.close
import kotlinx.coroutines.flow.FlowCollector

internal class GroupSettingsFragmentErrorCollector(
    private val settingsFragment: GroupSettingsFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // False values are ignored, and every true emission shows a new dialog.
        if (value) {
            MaterialDialog(settingsFragment.requireContext()).show {
                title(text = settingsFragment.requireContext().getString(R.string.error))
                message(text = settingsFragment.requireContext().getString(R.string.general_unknown_error))
                // OK closes the screen through its navigation handle rather than only dismissing
                // the dialog.
                positiveButton(R.string.ok) { settingsFragment.navigation.close() }
            }
        }
    }
}
