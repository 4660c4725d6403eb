package com.Zenrilor.ZenrilorMobile.features.relationship

import android.widget.CompoundButton
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities

/**
 * Resets and shows a failure message after failing to set the simplified debts value.
 */
internal fun GroupSettingsFragment.showSimplifyDebtsFailure(
    compoundButton: CompoundButton,
    holder: GroupSettingsFragment.SimplifyDebtsViewHolder,
    isChecked: Boolean,
    errorMessage: String
) {
    // Re-enabled so the switch can be toggled again.
    compoundButton.isEnabled = true
    // Rebinds the switch to the opposite of the requested state, which undoes the user's toggle.
    holder.bindSimplifyDebtsSwitchState(!isChecked)
    UIUtilities.showErrorAlert(requireActivity(), errorMessage)
}
