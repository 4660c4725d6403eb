/*
 * Rebuilds the reminder settings area of the group setup screen each time a new reminders view
 * state arrives. It is called with the state, clears the fragment's container, and then handles
 * each of three optional sections in turn: trip dates, settle-up frequency and balance threshold.
 * Each supported section is inflated fresh, stored in the matching binding field on the fragment,
 * filled from the state, given its switch listener and then appended to the container. Switch
 * toggles go back to the fragment's view models, which publish a new state, and that state runs
 * this observer again.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.LayoutBalanceThresholdReminderSettingsBinding
import com.Zenrilor.ZenrilorMobile.databinding.LayoutFixedDatesReminderSettingsBinding
import com.Zenrilor.ZenrilorMobile.databinding.LayoutFrequencyReminderSettingsBinding
import com.Zenrilor.ZenrilorMobile.features.relationship.data.DateRangeReminder
import com.Zenrilor.ZenrilorMobile.features.shared.CurrencyChooserKey
import com.Zenrilor.ZenrilorMobile.features.shared.math.configureForCurrencyInput
import com.Zenrilor.ZenrilorMobile.features.shared.math.setCurrencyAmount
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.mikepenz.iconics.IconicsDrawable
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Implemented as a function type so an instance can be passed directly wherever a state callback
 * is expected; it keeps no state of its own and writes everything into the fragment it wraps.
 */
private class RemindersSettingsObserver(
    private val setupFragment: SetupGroupFragment
) : (SetupGroupFragment.SetupGroupViewModel.RemindersSettingsViewState) -> Unit {
    override fun invoke(viewState: SetupGroupFragment.SetupGroupViewModel.RemindersSettingsViewState) {
        setupFragment.apply {
            // Clearing first means each call starts from an empty container, so the sections
            // appear in the fixed order below with no leftovers from the previous state.
            binding.typeSpecificFeaturesLayout.removeAllViews()
            if (viewState.fixedDatesRemindersSupported) {
                val inflater = LayoutInflater.from(requireContext())
                // The layout is inflated against the container but not attached, so it gets the
                // container's layout params; it is added only after the listeners are set.
                fixedDateRemindersBinding = LayoutFixedDatesReminderSettingsBinding.inflate(inflater, binding.typeSpecificFeaturesLayout, false)
                // When this feature flag is off, the whole trip section is hidden further down,
                // but it is still added to the container.
                if (featureAvailability.getAdFeature("trip_dates").enabled) {
                    val dateRangeReminder = viewState.dateRangeReminder
                    if (dateRangeReminder != null && dateRangeReminder.enabled) {
                        fixedDateRemindersBinding.tripDatesLayout.visibility = View.VISIBLE
                        // The switch on a fresh inflation has no listener yet, so setting it here
                        // never triggers the logging or view model calls; the guard skips a
                        // redundant set.
                        if (!fixedDateRemindersBinding.tripDatesSwitch.isChecked) {
                            fixedDateRemindersBinding.tripDatesSwitch.isChecked = true
                        }
                        // A single drawable instance is shared by both date fields as their
                        // trailing icon.
                        val iconicsDrawable = IconicsDrawable(requireContext()).apply(CalendarIconDrawableConfigurer(setupFragment))
                        val startDate = viewState.dateRangeReminder.getData(DateRangeReminder.DataType.START)
                        val endDate = viewState.dateRangeReminder.getData(DateRangeReminder.DataType.END)
                        // The pattern gives an abbreviated month, an unpadded day and a four-digit
                        // year, using the default locale.
                        val dateFormatter = DateTimeFormatter.ofPattern("MMM d, yyyy")
                        if (startDate != null) {
                            // A start date equal to the device's current date is shown as an empty
                            // field with the "today" hint rather than as a formatted date.
                            if (startDate == LocalDate.now()) {
                                fixedDateRemindersBinding.tripStartDateInputField.setText("")
                                fixedDateRemindersBinding.tripStartDateInputField.hint = getString(R.string.today)
                            } else {
                                fixedDateRemindersBinding.tripStartDateInputField.setText(dateFormatter.format(startDate))
                            }
                        }
                        // If either date is null, its field keeps whatever text the layout
                        // inflated with.
                        if (endDate != null) {
                            fixedDateRemindersBinding.tripEndDateInputField.setText(dateFormatter.format(endDate))
                        }
                        fixedDateRemindersBinding.tripEndDateInputField.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, iconicsDrawable, null)
                        fixedDateRemindersBinding.tripStartDateInputField.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, iconicsDrawable, null)
                        // Both the container layouts and the input fields route taps to the
                        // fragment, so a tap anywhere on a date row reaches the same click
                        // handler.
                        fixedDateRemindersBinding.tripStartDateLayout.setOnClickListener(setupFragment)
                        fixedDateRemindersBinding.tripEndDateLayout.setOnClickListener(setupFragment)
                        fixedDateRemindersBinding.tripEndDateInputField.setOnClickListener(setupFragment)
                        fixedDateRemindersBinding.tripStartDateInputField.setOnClickListener(setupFragment)
                    } else {
                        // A disabled or absent trip reminder unchecks the switch and collapses
                        // only the dates row; the toggle itself stays visible.
                        if (fixedDateRemindersBinding.tripDatesSwitch.isChecked) {
                            fixedDateRemindersBinding.tripDatesSwitch.isChecked = false
                        }
                        fixedDateRemindersBinding.tripDatesLayout.visibility = View.GONE
                    }
                } else {
                    fixedDateRemindersBinding.tripSettingsLayout.visibility = View.GONE
                }
                // This listener is attached after the initial check state is set, so it fires only
                // on later changes: checking enables the date range reminder and unchecking resets
                // it.
                fixedDateRemindersBinding.tripDatesSwitch.setOnCheckedChangeListener { button, checked ->
                    val fragment = setupFragment
                    fragment.logEvent(TrackingEvent("Group: add trip date toggle tapped"))
                    if (checked) {
                        fragment.viewModel.enableDateRangeReminder()
                    } else {
                        fragment.viewModel.resetDateRangeReminder()
                    }
                }
                setupFragment.binding.typeSpecificFeaturesLayout.addView(
                    setupFragment.fixedDateRemindersBinding.tripSettingsLayout
                )
            }
            // Homes specifics
            if (viewState.frequencyCadenceRemindersSupported) {
                val inflater = LayoutInflater.from(requireContext())
                // The settle-up section follows the same pattern: fresh inflation, set the initial
                // state, attach the listener, then add it to the container.
                settleUpFrequencyRemindersBinding = LayoutFrequencyReminderSettingsBinding.inflate(inflater, binding.typeSpecificFeaturesLayout, false)
                val switch = settleUpFrequencyRemindersBinding.proSettleUpReminderSwitch
                // This section is gated on the flag's visible property, whereas the trip section
                // checks enabled.
                if (featureAvailability.getAdFeature("settle_up_reminders").visible) {
                    val settleUpReminder = viewState.settleUpFrequencyReminder
                    if (settleUpReminder != null && settleUpReminder.enabled) {
                        if (!switch.isChecked) {
                            switch.isChecked = true
                        }
                        settleUpFrequencyRemindersBinding.reminderCadenceLabel.visibility = View.VISIBLE
                        settleUpFrequencyRemindersBinding.reminderCadence.visibility = View.VISIBLE
                        settleUpFrequencyRemindersBinding.changeReminderCadence.visibility = View.VISIBLE
                        // The hint shows through whenever the text assigned below is null.
                        settleUpFrequencyRemindersBinding.reminderCadence.hint = getString(R.string.not_set_text)
                        // The cadence text is read from the view model's current state value
                        // rather than from the state passed in, and the safe calls yield null if
                        // either is absent.
                        settleUpFrequencyRemindersBinding.reminderCadence.text =
                            viewModel.viewState.value?.settleUpFrequencyReminder?.getDisplayText(requireContext())
                        val cadenceViews = listOf(
                            settleUpFrequencyRemindersBinding.reminderCadenceLabel,
                            settleUpFrequencyRemindersBinding.reminderCadence,
                            settleUpFrequencyRemindersBinding.changeReminderCadence
                        )
                        // The label, the value and the change button all forward to the fragment's
                        // click handler, so the same cadence action runs from any of them.
                        cadenceViews.forEach { it.setOnClickListener(setupFragment) }
                        if (viewState.settleUpFrequencyReminder.viewData == null) { // no view data yet, trigger the change-cadence action
                            // This dispatches a synthetic click to the fragment's handler, so the
                            // cadence action runs at once while the reminder is enabled and still
                            // has no view data.
                            settleUpFrequencyRemindersBinding.changeReminderCadence.callOnClick()
                        }
                    } else {
                        if (switch.isChecked) {
                            switch.isChecked = false
                        }

                        // When the reminder is disabled or absent, only the cadence row is hidden
                        // and the switch stays visible.
                        settleUpFrequencyRemindersBinding.reminderCadenceLabel.visibility = View.GONE
                        settleUpFrequencyRemindersBinding.reminderCadence.visibility = View.GONE
                        settleUpFrequencyRemindersBinding.changeReminderCadence.visibility = View.GONE
                    }
                } else {
                    settleUpFrequencyRemindersBinding.homeSettingsLayout.visibility = View.GONE
                }
                // Checking the switch while the upsell applies opens the feature ad and unchecks
                // the switch again. That uncheck re-enters this listener with checked false, which
                // logs a second event and resets the reminder data.
                switch.setOnCheckedChangeListener { button, checked ->
                    val fragment = setupFragment
                    fragment.logEvent(TrackingEvent("Group: add settle up reminders toggle tapped"))
                    if (checked) {
                        if (fragment.shouldShowUpsell) {
                            fragment.featureAdViewModel.accessFeature("settle_up_reminders")
                            settleUpFrequencyRemindersBinding.proSettleUpReminderSwitch.isChecked = false
                        } else {
                            fragment.viewModel.enableSettleUpFrequencyReminderData()
                        }
                    } else {
                        fragment.viewModel.resetSettleUpFrequencyReminderData()
                    }
                }
                setupFragment.binding.typeSpecificFeaturesLayout.addView(
                    setupFragment.settleUpFrequencyRemindersBinding.homeSettingsLayout
                )
            }
            if (viewState.thresholdRemindersSupported) {
                val inflater = LayoutInflater.from(requireContext())
                // The balance threshold section uses the same structure, gated on the balance
                // alert flag's visible property.
                balanceThresholdReminderBinding = LayoutBalanceThresholdReminderSettingsBinding.inflate(inflater, binding.typeSpecificFeaturesLayout, false)
                val switch = balanceThresholdReminderBinding.proBalanceAlertSwitch
                if (featureAvailability.getAdFeature("balance_alerts").visible) {
                    val balanceReminder = viewState.balanceThresholdReminder
                    if (balanceReminder != null && balanceReminder.enabled) {
                        if (!switch.isChecked) {
                            switch.isChecked = true
                        }
                        balanceThresholdReminderBinding.balanceAmountLabel.visibility = View.VISIBLE
                        balanceThresholdReminderBinding.balanceAmountLayout.visibility = View.VISIBLE
                        // The currency label is the symbol looked up for the reminder's currency
                        // code, with the current user passed to the lookup.
                        balanceThresholdReminderBinding.currency.text = setupFragment.currencyRepository.getCurrencySymbolForCurrencyCode(viewState.balanceThresholdReminder.currencyCode, setupFragment.dataManager.currentUser)
                        balanceThresholdReminderBinding.amountView.configureForCurrencyInput()
                        // The fragment's balance amount is seeded from the threshold, and the
                        // editor action handler below commits whatever this field holds.
                        balanceAmount = viewState.balanceThresholdReminder.threshold
                        // The non-null assertion throws if the reminder is enabled but has no
                        // threshold.
                        balanceThresholdReminderBinding.amountView.setCurrencyAmount(balanceAmount!!)
                        balanceThresholdReminderBinding.amountView.setOnEditorActionListener { textView, actionId, event ->
                            onEditorAction(setupFragment, textView, actionId, event)
                        }
                        // The watcher receives the fragment, so edits to the amount are tracked
                        // through it.
                        balanceThresholdReminderBinding.amountView.addTextChangedListener(BalanceAmountWatcher(setupFragment))
                        balanceThresholdReminderBinding.currencyLayout.setOnClickListener {
                            logEvent(TrackingEvent("Group: balance alert currency tapped"))
                            // Tapping the currency pushes the currency chooser onto the fragment's
                            // currency picker.
                            currencyPicker.push(CurrencyChooserKey())
                        }
                        // The focus listener only logs when focus is gained and changes no state.
                        balanceThresholdReminderBinding.amountView.setOnFocusChangeListener { _, hasFocus ->
                            if (hasFocus) {
                                logEvent(TrackingEvent("Group: balance alert amount tapped"))
                            }
                        }
                    } else {
                        if (switch.isChecked) {
                            switch.isChecked = false
                        }
                        balanceThresholdReminderBinding.balanceAmountLabel.visibility = View.GONE
                        balanceThresholdReminderBinding.balanceAmountLayout.visibility = View.GONE
                        // Collapsing the amount row also closes the soft keyboard, which could
                        // otherwise stay open for a field that is now hidden.
                        UIUtilities.hideKeyboard(requireActivity())
                    }
                } else {
                    balanceThresholdReminderBinding.balanceSettingsLayout.visibility = View.GONE
                }

                // Same toggle flow as the settle-up switch: with the upsell, the feature ad opens
                // and the forced uncheck re-enters this listener and resets the threshold data.
                switch.setOnCheckedChangeListener { button, checked ->
                    val fragment = setupFragment
                    fragment.logEvent(TrackingEvent("Group: set balance alert toggle tapped"))
                    if (checked) {
                        if (fragment.shouldShowUpsell) {
                            fragment.featureAdViewModel.accessFeature("balance_alerts")
                            setupFragment.balanceThresholdReminderBinding.proBalanceAlertSwitch.isChecked = false
                        } else {
                            fragment.viewModel.enableBalanceThresholdReminderData()
                        }
                    } else {
                        fragment.viewModel.resetBalanceThresholdReminderData()
                    }
                }

                // Appended last, so when all three sections are supported the balance section sits
                // below the other two.
                setupFragment.binding.typeSpecificFeaturesLayout.addView(
                    setupFragment.balanceThresholdReminderBinding.balanceSettingsLayout
                )
            }
        }
    }

    companion object {
        /**
         * Lets a hardware Enter key, or the keyboard's Done or Next action, commit the amount
         * currently held by the fragment to the view model.
         */
        private fun onEditorAction(setupGroupFragment: SetupGroupFragment, _textView: TextView, actionId: Int?, event: KeyEvent?): Boolean {
            // Enter key press, "done" or "next" commits the typed threshold
            if ((actionId == EditorInfo.IME_NULL && event != null && event.action == KeyEvent.ACTION_DOWN) ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_NEXT
            ) {
                // A null amount commits nothing, but the action is still reported as handled.
                val amount = setupGroupFragment.balanceAmount
                if (amount != null) {
                    setupGroupFragment.viewModel.updateBalanceThreshold(amount)
                }
            }
            // Returning true marks every editor action as consumed, even ones that commit nothing,
            // so the TextView skips its own default handling for Done or Next.
            return true
        }
    }
}
