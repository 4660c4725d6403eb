/*
 * Shows a date picker screen that lets the user choose a date and, when the navigation key asks
 * for it, a repeat interval and a reminder lead time, then closes with those choices as a
 * navigation result. The fragment seeds its view model from the key's current value, wires the
 * calendar and two single-choice dialogs to the view model, and observes its LiveData to refresh
 * the row labels. The view model keeps every choice in a SavedStateHandle and builds the result
 * only when the screen closes, through either the toolbar navigation action or a close request.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentAddDetailDatePickerBinding
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailDatePickerKey
import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailDatePickerResult
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveData
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyDate
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyDateOrNull
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import dev.enro.viewmodel.enroViewModels
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.parcelize.Parcelize
import org.androidannotations.annotations.res.StringRes

@NavigationDestination(AddDetailDatePickerKey::class)
class AddDetailDatePickerFragment : BaseNavigationFragment() {

    private lateinit var binding: FragmentAddDetailDatePickerBinding

    /**
     * A close request, such as system back, is routed through handleBackButtonAction so the screen
     * ends with the current result rather than closing plainly.
     */
    val navigation: TypedNavigationHandle<AddDetailDatePickerKey> by navigationHandle {
        onCloseRequested { handleBackButtonAction() }
    }

    /**
     * The key's current value seeds the view model: a missing date falls back to now, a day count
     * no option matches falls back to OFF, and a null or unknown repeat string falls back to
     * NEVER.
     */
    private val viewModel: AddDetailDatePickerViewModel by enroViewModels(factoryProducer = {
        createWithFactory {
            AddDetailDatePickerViewModel(
                it,
                startingDate = navigation.key.currentValue.date ?: Date(),
                reminderOption = ReminderOption.fromDaysInAdvance(navigation.key.currentValue.reminder),
                repeatOption = RepeatOption.fromValue(navigation.key.currentValue.repeat)
            )
        }
    })

    private fun handleBackButtonAction(){
        // The result is computed at this moment, so it reflects the latest date, repeat and
        // reminder picks.
        navigation.closeWithResult(viewModel.result)
    }

    private fun showReminderDialog() {
        // Labels come from values() in declaration order, so the tapped index maps straight back
        // through values()[index]; changing the label order or filtering buildLabels would break
        // that mapping.
        MaterialDialog(requireContext()).listItemsSingleChoice(
            items = ReminderOption.buildLabels(requireContext()),
            initialSelection = ReminderOption.values().indexOf(viewModel.reminderOptionData.value)
        ) { _, index, _ ->
            viewModel.selectReminderOption(ReminderOption.values()[index])
        }.show()
    }

    private fun showRepeatDialog() {
        MaterialDialog(requireContext()).listItemsSingleChoice(
            items = RepeatOption.buildLabels(requireContext()),
            initialSelection = RepeatOption.values().indexOf(viewModel.repeatOptionData.value)
        ) { _, index, _ ->
            viewModel.selectRepeatOption(RepeatOption.values()[index])
        }.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAddDetailDatePickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupFragmentWithMenuProvider(
            title = getString(R.string.choose_date),
            navigationAction = { handleBackButtonAction() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null
        )

        // When recurring options are off, both rows are hidden and never observed, but the seeded
        // reminder and repeat values stay in the view model and go into the result unchanged.
        if (navigation.key.showRecurringOptions) {
            binding.reminderLayout.setOnClickListenerWithThrottle { showReminderDialog() }
            binding.repeatLayout.setOnClickListenerWithThrottle { showRepeatDialog() }

            viewModel.reminderOptionData.observe(viewLifecycleOwner) { reminderOption ->
                binding.reminderLabel.text = reminderOption.buildLabel(requireContext())
                binding.reminderText.text = reminderOption.buildOptionDescription(requireContext())
            }

            // The reminder row is visible only while a repeat is chosen; under NEVER it is hidden,
            // yet its stored value is kept and still returned in the result.
            viewModel.repeatOptionData.observe(viewLifecycleOwner) { repeatOption ->
                binding.repeatLabel.text = repeatOption.buildLabel(requireContext())
                if(repeatOption == RepeatOption.NEVER){
                    binding.reminderLayout.visibility = View.GONE
                } else {
                    binding.reminderLayout.visibility = View.VISIBLE
                }
            }
        } else {
            binding.reminderLayout.visibility = View.GONE
            binding.repeatLayout.visibility = View.GONE
        }

        // A date already picked in this view model takes priority over the starting date, so the
        // calendar keeps the user's pick when the view is recreated.
        binding.datePicker.date = viewModel.selectedDate?.time ?: viewModel.startingDate.time
        // The listener's month is zero-based, matching Calendar.set. Only year, month and day are
        // set, so the stored Date keeps the current time of day; picking 5 March at 14:20 stores 5
        // March 14:20 local time.
        binding.datePicker.setOnDateChangeListener { _, year, month, dayOfMonth ->
            viewModel.selectedDate = Calendar.getInstance(TimeZone.getDefault()).apply {
                set(year, month, dayOfMonth)
            }.time
        }
    }

    @Parcelize
    enum class ReminderOption(val daysInAdvance: Long) : Parcelable {
        /**
         * -1 keeps OFF distinct from ON_THE_DAY at 0 when a day count is mapped back to an option.
         */
        OFF(-1),
        ON_THE_DAY(0),
        ONE_DAY(1),
        THREE_DAYS(3),
        FIVE_DAYS(5),
        ONE_WEEK(7),
        TWO_WEEKS(14);

        fun buildLabel(context: Context): String = when (this) {
            OFF -> context.getString(R.string.off)
            ON_THE_DAY -> context.getString(R.string.on_the_day_of)
            ONE_DAY -> context.getString(R.string.one_day_early)
            THREE_DAYS -> context.getString(R.string.three_days_early)
            FIVE_DAYS -> context.getString(R.string.five_days_early)
            ONE_WEEK -> context.getString(R.string.one_week_early)
            TWO_WEEKS -> context.getString(R.string.two_weeks_early)
        }

        /**
         * OFF and ON_THE_DAY use their own texts, while every later option fills one shared
         * template with a duration string.
         */
        fun buildOptionDescription(ctx: Context): String = when (this) {
            OFF -> ctx.getString(R.string.default_reminder_text)
            ON_THE_DAY -> ctx.getString(R.string.day_of_reminder_set_text)
            ONE_DAY -> ctx.getString(
                R.string.reminder_set_text,
                ctx.getString(R.string.one_day)
            )
            THREE_DAYS -> ctx.getString(
                R.string.reminder_set_text,
                ctx.getString(R.string.three_days)
            )
            FIVE_DAYS -> ctx.getString(
                R.string.reminder_set_text,
                ctx.getString(R.string.five_days)
            )
            ONE_WEEK -> ctx.getString(
                R.string.reminder_set_text,
                ctx.getString(R.string.one_week)
            )
            TWO_WEEKS -> ctx.getString(
                R.string.reminder_set_text,
                ctx.getString(R.string.two_weeks)
            )
        }

        companion object {
            fun buildLabels(context: Context): List<String> {
                return values().map { it.buildLabel(context) }
            }

            /**
             * Maps a stored day count back to an option; 7 gives ONE_WEEK, while 2 or 30 match no
             * entry and become OFF.
             */
            fun fromDaysInAdvance(value: Long): ReminderOption =
                values().find { it.daysInAdvance == value } ?: OFF
        }
    }

    @Parcelize
    enum class RepeatOption(
        @StringRes val stringRes: Int,
        val value: String
    ) : Parcelable {
        /**
         * value is the string placed in the result and read back by fromValue; NEVER's label
         * reuses the same off text as ReminderOption.OFF.
         */
        NEVER(R.string.off, "never"),
        WEEKLY(R.string.weekly, "weekly"),
        FORTNIGHTLY(R.string.fortnightly, "fortnightly"),
        MONTHLY(R.string.monthly, "monthly"),
        YEARLY(R.string.yearly, "yearly");

        fun buildLabel(context: Context): String = context.getString(stringRes)

        companion object {
            fun buildLabels(context: Context): List<String> {
                return values().map { it.buildLabel(context) }
            }

            // A null or unmatched string, such as "daily", yields NEVER.
            fun fromValue(value: String?): RepeatOption =
                values().find { it.value == value } ?: NEVER
        }
    }

    class AddDetailDatePickerViewModel(
        savedStateHandle: SavedStateHandle,
        startingDate: Date,
        reminderOption: ReminderOption,
        repeatOption: RepeatOption
    ) : ViewModel() {
        /**
         * Both option streams and both dates are held through SavedStateHandle delegates, seeded
         * with the constructor arguments; selectedDate starts as null until the calendar reports a
         * change.
         */
        val reminderOptionData by savedStateHandle.liveData(reminderOption)
        val repeatOptionData by savedStateHandle.liveData(repeatOption)

        var startingDate: Date by savedStateHandle.propertyDate(startingDate)
        var selectedDate: Date? by savedStateHandle.propertyDateOrNull(null)

        /**
         * The delegate exposes the value as LiveData, so the cast to MutableLiveData is what lets
         * a new option be pushed; the fragment's observers then relabel the rows.
         */
        fun selectReminderOption(reminderOption: ReminderOption) {
            (reminderOptionData as MutableLiveData<ReminderOption>).value = reminderOption
        }

        fun selectRepeatOption(repeatOption: RepeatOption) {
            (repeatOptionData as MutableLiveData<RepeatOption>).value = repeatOption
        }

        /**
         * Falls back to OFF's day count when no option value is held.
         */
        private val reminderOptionResult: Long
            get() = ((reminderOptionData.value ?: ReminderOption.OFF).daysInAdvance)

        /**
         * NEVER is reported as null instead of its "never" string; fromValue turns that null back
         * into NEVER on the next opening.
         */
        private val repeatOptionResult: String?
            get() = if (repeatOptionData.value == RepeatOption.NEVER) null else repeatOptionData.value?.value

        // Null when the selected day is the same as the starting day.
        private val selectedDateResult: Date?
            get() {
                // Captures the starting date's local year, month and day before the same Calendar
                // is reused for the selection.
                val originalStartingDate = Calendar.getInstance(TimeZone.getDefault()).apply {
                    time = startingDate
                }

                val year = originalStartingDate.get(Calendar.YEAR)
                val month = originalStartingDate.get(Calendar.MONTH)
                val dayOfMonth = originalStartingDate.get(Calendar.DAY_OF_MONTH)

                // With no selection the starting date is compared with itself, which yields null.
                originalStartingDate.time = selectedDate ?: startingDate

                // Only the calendar day matters: starting 10 June 09:00 and picked 10 June 15:00
                // gives null, while picked 11 June 15:00 returns that moment.
                return if (originalStartingDate.get(Calendar.YEAR) == year
                    && originalStartingDate.get(Calendar.MONTH) == month
                    && originalStartingDate.get(Calendar.DAY_OF_MONTH) == dayOfMonth
                ) {
                    null
                } else {
                    // Returns the selected moment itself, time of day included, not midnight of
                    // that day.
                    originalStartingDate.time
                }
            }

        /**
         * Built afresh on each read from the current state.
         */
        val result: AddDetailDatePickerResult
            get() = AddDetailDatePickerResult(selectedDateResult, repeatOptionResult, reminderOptionResult)
    }
}
