package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.content.DialogInterface
import android.icu.text.DateFormatSymbols
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.DayOfWeekListItemBinding
import com.Zenrilor.ZenrilorMobile.databinding.FragmentReminderCadencePickerModalBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.ReminderCadencePickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ParcelableTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import dev.enro.viewmodel.enroViewModels
import java.util.Locale
import java.util.UUID
import javax.inject.Inject

/**
 * A [BottomSheetDialogFragment] to allow the user to select a monthly or a weekly cadence for
 * re-occurring actions/events. The cadence is returned back to the caller as the navigation
 * result.
 */
@NavigationDestination(ReminderCadencePickerNavigationKey::class)
class ReminderCadencePickerModal : BottomSheetDialogFragment(), CompoundButton.OnCheckedChangeListener {

    // ViewBinding for the ReminderCadencePickerModal layout
    private lateinit var binding: FragmentReminderCadencePickerModalBinding


    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * A flag used to track if the current dismiss event is coming from the user pressing the done button
     * or not.
     *
     * This is used to avoid tracking an "onDismiss" event when the to track we want to track is the
     * "onCadenceSelectionDone" even instead.
     */
    private var shouldTrackDismissEvent: Boolean = true

    private val navigation: TypedNavigationHandle<ReminderCadencePickerNavigationKey> by navigationHandle()
    val trackingContext: ParcelableTrackingContext by lazy { navigation.key.trackingContext }

    private val viewModel: CadenceViewModel by enroViewModels {
        createWithFactory {
            // The view model is seeded from the cadence passed in the navigation key, so the
            // picker opens on the caller's current choice.
            CadenceViewModel(
                handle = it,
                currentCadence = navigation.key.currentCadence,
            )
        }
    }


    /**
     * Fragment lifecycle callback.
     *
     * Triggered when the fragment is first created.
     * Obtains an instance of [EventTracking] from [Injector] to track user interactions.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens in onCreate, before any click or dismiss path can reach eventTracking.
        Injector.get()
            .inject(this)
    }


    /**
     * Fragment lifecycle callback.
     *
     * Triggered when the fragment's view is first created.
     * Inflates the layout of the fragment using [FragmentReminderCadencePickerModalBinding].
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentReminderCadencePickerModalBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The flag is cleared only when Done returns a selection. When Done is pressed with
        // nothing selected, both the done event and this dismiss event are logged.
        if (shouldTrackDismissEvent) {
            eventTracking.logEvent(trackingContext.buildEvent(navigation.key.onPickerDismissedEventName))
        }
    }


    /**
     * Fragment lifecycle callback.
     *
     * Triggered immediately after the fragment's view is created.
     * Sets up listeners for the monthly and weekly reminder options to update the shared ViewModel.
     * Sets up a "Done" button click listener to confirm selection, log the event, and close the dialog.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps no longer close the sheet, so it only closes through the
        // dismiss or Done buttons.
        isCancelable = false
        binding.dismissPicker.setOnClickListenerWithThrottle {
            dismiss()
        }

        binding.done.setOnClickListenerWithThrottle {
            val doneClickEvent = trackingContext.buildEvent(navigation.key.onCadenceSelectionDoneEventName)
            if (viewModel.getSelectedCadence() == null) {
                eventTracking.logEvent(doneClickEvent)
                navigation.close()
            } else {
                // We don't want to track the "onDismiss" event when the user presses the done button
                // so set the corresponding flag and add the selected cadence type to the event.
                shouldTrackDismissEvent = false
                // The event state is the cadence type, "monthly" or "weekly".
                doneClickEvent.setState(viewModel.getSelectedCadence()!!.first)
                eventTracking.logEvent(doneClickEvent)
                // The result is (type, day). For monthly, -1 means the last day of the month. For
                // weekly, day is 1..7 or null if no day was tapped.
                navigation.closeWithResult(viewModel.getSelectedCadence()!!)
            }
        }

        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->
            viewState?.let {
                if (viewState.monthlyCadenceViewVisible) {
                    // The button is toggled only when it disagrees with the state, so observing
                    // does not re-enter onCheckedChanged needlessly.
                    if (!binding.monthlyCadence.isChecked)
                        toggleMonthlyCadence(true)

                    binding.monthlyCadenceOptions.visibility = View.VISIBLE

                    // show the monthly cadence options
                    showMonthlyCadenceOptions(viewState.dayOfMonth)
                } else {
                    if (binding.monthlyCadence.isChecked)
                        toggleMonthlyCadence(false)
                    binding.monthlyCadenceOptions.visibility = View.GONE
                    // The adapter is dropped while hidden, and showMonthlyCadenceOptions installs
                    // a fresh one when monthly is shown again.
                    binding.dayOfMonthPicker.adapter = null
                }

                if (viewState.weeklyCadenceViewVisible) {
                    if (!binding.weeklyCadence.isChecked)
                        toggleWeeklyCadence(true)
                    binding.dayOfWeekPicker.visibility = View.VISIBLE
                    // A new adapter is built on every emission, so the highlight always reflects
                    // viewState.dayOfWeek rather than state held by the adapter.
                    binding.dayOfWeekPicker.adapter = DayOfWeekPickerAdapter(viewState.dayOfWeek)
                } else {
                    if (binding.weeklyCadence.isChecked)
                        toggleWeeklyCadence(false)
                    binding.dayOfWeekPicker.visibility = View.GONE
                }
            }
        }
        binding.monthlyCadence.setOnCheckedChangeListener(this)
        binding.weeklyCadence.setOnCheckedChangeListener(this)
    }

    private fun toggleMonthlyCadence(monthlyCadenceSelected: Boolean) {
        binding.monthlyCadence.run {
            // The listener is detached while the state is applied in code. Otherwise
            // onCheckedChanged would push a default state, and a restored monthly day such as 15
            // would be overwritten with -1.
            setOnCheckedChangeListener(null)
            isChecked = monthlyCadenceSelected
            setOnCheckedChangeListener(this@ReminderCadencePickerModal)
        }
    }

    private fun toggleWeeklyCadence(weeklyCadenceSelected: Boolean) {
        binding.weeklyCadence.run {
            setOnCheckedChangeListener(null)
            isChecked = weeklyCadenceSelected
            setOnCheckedChangeListener(this@ReminderCadencePickerModal)
        }
    }

    private fun showMonthlyCadenceOptions(dayOfMonth: Int?) {
        // Index 0 is the "last" label and indexes 1..31 hold their own day number, so a spinner
        // position equals the day of the month except for position 0.
        val days = arrayOf(getString(R.string.last), *(1..31).map { "$it" }.toTypedArray())
        binding.dayOfMonthPicker.adapter =
            ArrayAdapter(requireContext(), R.layout.monthly_cadence_spinner_item, days)
        // Maps the stored day to a spinner position: -1 (last day) and null both select 0
        // ("last"), and 15 selects index 15.
        binding.dayOfMonthPicker.setSelection(dayOfMonth?.coerceAtLeast(0) ?: 0)
        val isLastDay = dayOfMonth != null && dayOfMonth == -1

        if (isLastDay) { // last day selected
            val (monthLabel, lastDayLabel) = getLastDayText()
            binding.monthlyCadenceOptionsLabel.text = monthLabel
            binding.lastDayCadenceOptionsLabel.text = lastDayLabel

            binding.lastDayCadenceOptionsLabel.visibility = View.VISIBLE
        } else {
            binding.lastDayCadenceOptionsLabel.visibility = View.GONE
            binding.monthlyCadenceOptionsLabel.text = getString(R.string.on_day)
        }

        binding.dayOfMonthPicker.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long,
            ) {
                // Track the selection of monthly/weekly cadence date
                eventTracking.logEvent(
                    trackingContext.buildEvent(navigation.key.onCadenceSelectedEventName),
                )
                try {
                    // The "last" label is not numeric, so choosing position 0 lands in the
                    // NumberFormatException branch, which stores -1.
                    val selectedDay = days[position].toInt()
                    binding.lastDayCadenceOptionsLabel.visibility = View.GONE
                    binding.monthlyCadenceOptionsLabel.text = getString(R.string.on_day)

                    // dayOfMonthChanged only emits when the value differs. An emission reruns
                    // showMonthlyCadenceOptions, which replaces this adapter and listener, so
                    // re-selecting the current day does not rebuild the spinner.
                    viewModel.dayOfMonthChanged(selectedDay)
                } catch (e: NumberFormatException) {
                    val (monthLabel, lastDayLabel) = getLastDayText()
                    binding.monthlyCadenceOptionsLabel.text = monthLabel
                    binding.lastDayCadenceOptionsLabel.text = lastDayLabel
                    binding.lastDayCadenceOptionsLabel.visibility = View.VISIBLE

                    viewModel.dayOfMonthChanged(-1)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                // nothing needs to be done over here
            }
        }
    }

    fun getLastDayText(): Pair<String, String> {
        // Formats the resource with a placeholder derived from the "last" string, then splits the
        // result around that placeholder so the two parts can be shown in different views.
        val splitInsertPoint = getString(R.string.last).encodeToByteArray()
            .let { UUID.nameUUIDFromBytes(it).toString() }
        // This split needs the formatted on_the_day text to contain the placeholder exactly once.
        // Because the placeholder is a name-based UUID, the same "last" string always yields the
        // same token. If the format argument is missing from the text, split returns a single part
        // and it[1] throws IndexOutOfBoundsException.
        return getString(R.string.on_the_day, splitInsertPoint)
            .split(splitInsertPoint)
            .let { it[0] to it[1] }
    }


    override fun onCheckedChanged(radioButton: CompoundButton, isChecked: Boolean) {
        when (radioButton.id) {
            R.id.monthlyCadence -> {
                if (isChecked) {
                    // Checking monthly replaces the whole state, hiding weekly and clearing
                    // dayOfWeek, with the last day (-1) preselected.
                    viewModel.updateViewState(
                        CadenceViewModel.CadenceViewState.getDefaultMonthlyCadenceViewState(-1),
                    ) // last day of the month is the default selection
                } else {
                    // Unchecking only clears the visibility flag. The flag guard skips an emission
                    // when the other option's default state has already cleared it.
                    viewModel.updateMonthlyCadenceVisibilityFlag(false)
                }
            }

            R.id.weeklyCadence -> {
                if (isChecked) {
                    // Checking weekly replaces the whole state, hiding monthly and clearing
                    // dayOfMonth, with no day preselected.
                    viewModel.updateViewState(
                        CadenceViewModel.CadenceViewState.getDefaultWeeklyCadenceViewState(
                            null,
                        ),
                    ) // No default selection
                } else {
                    viewModel.updateWeeklyCadenceVisibilityFlag(false)
                }
            }
        }
    }


    inner class DayOfWeekPickerAdapter(
        val day: Int?,
    ) :
        RecyclerView.Adapter<DayOfWeekPickerAdapter.ItemViewHolder>() {

        /**
         * shortWeekdays has an empty entry at index 0, with Sunday at index 1 as in Calendar.
         * After dropping blanks, list index 0 is Sunday, so position + 1 gives the 1..7 day values
         * stored in dayOfWeek.
         */
        val days: List<String> = DateFormatSymbols(Locale.getDefault()).shortWeekdays
            .filter { it.isNotBlank() }


        // Create a new ViewHolder which inflates a new layout view for a single List Item
        // It's called when the LayoutManager needs a new ViewHolder to represent a type of View
        // object.
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): ItemViewHolder {
            val viewBinding =
                DayOfWeekListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ItemViewHolder(viewBinding)
        }

        // Returns the size of the dataset
        override fun getItemCount(): Int {
            return days.size
        }

        // Called by the RecyclerView.LayoutManager when it decides that an item view should be updated to represent the contents
        // of the item at the provided [position].
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // Adapter positions are 0-based while days are 1-based.
            holder.setupViews(position + 1, days[position])
        }


        // A ViewHolder that holds a single List Item
        inner class ItemViewHolder(
            val viewBinding: DayOfWeekListItemBinding,
        ) : RecyclerView.ViewHolder(viewBinding.itemLayout) {

            fun setupViews(currentDay: Int, currentDayText: String) {
                viewBinding.dayText.text = currentDayText

                // Only the item whose 1-based day equals the adapter's day gets the outlined
                // circle. A null day highlights nothing.
                viewBinding.itemLayout.background = if (day != null && day == currentDay)
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.circle_outlined_2_gray,
                    )
                else
                    null

                viewBinding.itemLayout.setOnClickListenerWithThrottle {
                    // Track the selection of monthly/weekly cadence date
                    eventTracking.logEvent(
                        trackingContext.buildEvent(navigation.key.onCadenceSelectedEventName),
                    )

                    // first remove the earlier selection
                    viewModel.viewState.value?.let {
                        if (it.dayOfWeek != null) {
                            // Converts the stored 1-based day back to its adapter position so the
                            // old highlight is redrawn.
                            notifyItemChanged(it.dayOfWeek - 1)
                        }
                    }

                    // add the new selection
                    notifyItemChanged(currentDay - 1)
                    // This emission rebuilds the adapter through the observer with the new day
                    // highlighted.
                    viewModel.dayOfWeekChanged(currentDay)
                }
            }
        }
    }

    /**
     * Shared [ViewModel] for the Reminders Cadence Picker [ReminderCadencePickerModal]
     *
     */
    private class CadenceViewModel(
        handle: SavedStateHandle,
        val currentCadence: Pair<String, Int?>?,
    ) : ViewModel() {

        val viewState = MutableLiveData<CadenceViewState>()

        init {
            // The initial state must be set here because currentViewState() assumes a non-null
            // value.
            viewState.value = getDefaultViewState()
        }

        /**
         * Data class representing the current view state for the Reminders Cadence Picker [ReminderCadencePickerModal]
         *
         * @property monthlyCadenceViewVisible A boolean flag to keep track of the visibility of the monthly cadence options
         * @property weeklyCadenceViewVisible A boolean flag to keep track of the visibility of the weekly cadence options
         * @property dayOfMonth current selected day of the month
         * @property dayOfWeek current selected day of the week
         */
        data class CadenceViewState(
            val monthlyCadenceViewVisible: Boolean = false,
            val weeklyCadenceViewVisible: Boolean = false,
            val dayOfWeek: Int?,
            val dayOfMonth: Int?,
        ) {
            companion object {
                fun getDefaultMonthlyCadenceViewState(
                    defaultDayOfMonth: Int,
                ) = CadenceViewState(
                    monthlyCadenceViewVisible = true,
                    weeklyCadenceViewVisible = false,
                    dayOfWeek = null,
                    dayOfMonth = defaultDayOfMonth,
                )

                fun getDefaultWeeklyCadenceViewState(
                    defaultDayOfWeek: Int?,
                ) = CadenceViewState(
                    monthlyCadenceViewVisible = false,
                    weeklyCadenceViewVisible = true,
                    dayOfWeek = defaultDayOfWeek,
                    dayOfMonth = null,
                )
            }
        }

        private fun getDefaultViewState(): CadenceViewState =
            currentCadence?.let {
                // Only the exact strings "monthly" and "weekly" are recognised. Any other type, or
                // a null cadence, opens with neither option shown.
                val isMonthlyCadence = it.first == "monthly"
                val isWeeklyCadence = it.first == "weekly"
                // The day applies only to the matching cadence type, so a mismatched field stays
                // null.
                val dayOfMonth = if (isMonthlyCadence) it.second else null
                val dayOfWeek = if (isWeeklyCadence) it.second else null

                CadenceViewState(
                    monthlyCadenceViewVisible = isMonthlyCadence,
                    weeklyCadenceViewVisible = isWeeklyCadence,
                    dayOfWeek = dayOfWeek,
                    dayOfMonth = dayOfMonth,
                )
            } ?: CadenceViewState(
                monthlyCadenceViewVisible = false,
                weeklyCadenceViewVisible = false,
                dayOfWeek = null,
                dayOfMonth = null,
            )

        /**
         * The init block sets a value and updateViewState only takes non-null states, so the value
         * is never null here.
         */
        private fun currentViewState(): CadenceViewState = viewState.value!!

        fun updateMonthlyCadenceVisibilityFlag(newFlag: Boolean) {
            // update only if there is a change
            if (viewState.value?.monthlyCadenceViewVisible != newFlag) {
                viewState.value = currentViewState().copy(monthlyCadenceViewVisible = newFlag)
            }
        }

        fun updateWeeklyCadenceVisibilityFlag(newFlag: Boolean) {
            // update only if there is a change
            if (viewState.value?.weeklyCadenceViewVisible != newFlag) {
                viewState.value = currentViewState().copy(weeklyCadenceViewVisible = newFlag)
            }
        }

        /**
         * The equality guards in these updaters keep observer emissions down. Each emission
         * recreates the spinner or day-of-week adapter.
         */
        fun dayOfMonthChanged(newDayOfMonth: Int) {
            // update only if there is a change
            if (viewState.value?.dayOfMonth != newDayOfMonth) {
                viewState.value = currentViewState().copy(dayOfMonth = newDayOfMonth)
            }
        }

        fun dayOfWeekChanged(newDayOfWeek: Int) {
            // update only if there is a change
            if (viewState.value?.dayOfWeek != newDayOfWeek) {
                viewState.value = currentViewState().copy(dayOfWeek = newDayOfWeek)
            }
        }

        fun updateViewState(newViewState: CadenceViewState) {
            viewState.value = newViewState
        }

        /**
         * Convenience function to give us the selected cadence to pass back to the caller
         */
        fun getSelectedCadence(): Pair<String, Int?>? {
            // Null means nothing is selected, and Done then closes without a result.
            if (viewState.value?.monthlyCadenceViewVisible == false &&
                viewState.value?.weeklyCadenceViewVisible == false
            ) {
                return null
            }
            // If both flags were ever true, monthly would take precedence.
            val isMonthlyCadence = viewState.value?.monthlyCadenceViewVisible == true
            val cadenceType = if (isMonthlyCadence) "monthly" else "weekly"
            val cadenceValue = if (cadenceType == "monthly") {
                viewState.value?.dayOfMonth
            } else {
                viewState.value?.dayOfWeek
            }

            return cadenceType to cadenceValue
        }
    }
}
