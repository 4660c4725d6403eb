/*
 * Turns on a pro reminder feature chosen by its key. It enables the matching reminder data in the
 * fragment's view model, then checks the matching switch so the screen shows the feature as on.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

class ReminderFeatureEnabler(private val fragment: SetupGroupFragment) : Function1<String, Unit> {
    override fun invoke(feature: String) {
        // Keys must match exactly. Any other string, including an unknown or misspelt key, changes
        // nothing.
        if (feature == "settle_up_reminders") {
            fragment.viewModel.enableSettleUpFrequencyReminderData()
            val bind = fragment.settleUpFrequencyRemindersBinding
            val settleUpReminderSwitch = bind.proSettleUpReminderSwitch
            settleUpReminderSwitch.isChecked = true
        } else if (feature == "balance_alerts") {
            fragment.viewModel.enableBalanceThresholdReminderData()
            val bind = fragment.balanceThresholdReminderBinding
            val balanceAlertSwitch = bind.proBalanceAlertSwitch
            balanceAlertSwitch.isChecked = true
        }
    }
}
