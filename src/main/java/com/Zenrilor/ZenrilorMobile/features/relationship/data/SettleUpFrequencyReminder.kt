/*
 * Holds a parcelable settle-up reminder schedule. The companion parser builds it from a nested
 * map, and frequencyMap writes it back as a flat map. viewData reduces an enabled reminder to a
 * (cadence, day) pair. hasValidData, the three display-text members and chipDisplayText all branch
 * on that pair, and updateCadenceData goes the other way, building a fresh reminder from such a
 * pair. dayOfWeek is 1-based from Sunday: 1 maps to "sun" in daysArray and to the first non-blank
 * locale weekday name.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.data

import android.content.Context
import android.icu.text.DateFormatSymbols
import android.icu.text.MessageFormat
import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import java.util.Locale
import kotlinx.parcelize.Parcelize

@Parcelize
data class SettleUpFrequencyReminder (
    val enabled: Boolean,
    val frequency: String?,
    val interval: Int?,
    val week: Int?,
    val day: Int?, // day of month, -1 for the last day
    val dayOfWeek: Int?, // 1-7
): Parcelable {
    companion object {
        const val CADENCE_TYPE_WEEKLY = "weekly"
        const val CADENCE_TYPE_MONTHLY = "monthly"

        private val daysArray = arrayListOf("sun", "mon", "tue", "wed", "thu", "fri", "sat")

        /**
         * Returns the same list instance that parsing and frequencyMap index into, not a copy.
         */
        fun getDaysArray(): ArrayList<String> {
            return daysArray
        }

        private fun getDayOfWeekIntFromString(dayOfWeek: String?): Int? {
            return if (dayOfWeek != null && dayOfWeek.isNotBlank()) {
                // The lookup is case-sensitive and 1-based, so "mon" gives 1 + 1 = 2. A name not
                // in the list gives -1 + 1 = 0 rather than null.
                getDaysArray().indexOf(dayOfWeek) + 1
            } else {
                null
            }
        }

        fun getSettleUpFrequencyReminderFromHash(remindersData: HashMap<String, Any>?): SettleUpFrequencyReminder? {
            return if (remindersData == null || remindersData.isEmpty()) {
                null
            } else {
                // Only the "settle_up_frequency" entry is read, and it must itself be a HashMap;
                // any other type makes data null and so produces a disabled reminder.
                val data = remindersData["settle_up_frequency"] as? HashMap<String, Any>
                // Any reminder whose enabled flag is missing or not exactly true collapses to an
                // all-null disabled one, so stored cadence fields are dropped.
                if (data?.get("enabled") as? Boolean == true) {
                // Numeric fields are expected as Long and narrowed with toInt; a value of any
                // other type, such as Int or Double, becomes null.
                SettleUpFrequencyReminder(
                    true,
                    data?.get("frequency") as? String,
                    (data?.get("interval") as? Long)?.toInt(),
                    (data?.get("week") as? Long)?.toInt(),
                    (data?.get("day") as? Long)?.toInt(),
                    getDayOfWeekIntFromString(data?.get("day_of_week") as? String)
                )
            } else {
                SettleUpFrequencyReminder(false, null, null, null, null, null)
            }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return when (other) {
            null -> {
                false
            }

            is SettleUpFrequencyReminder -> {
                // Frequency is compared ignoring case, and two null frequencies count as equal.
                // All other fields must match exactly.
                this.enabled == other.enabled &&
                        this.frequency.equals(other.frequency, ignoreCase = true) &&
                        this.interval == other.interval &&
                        this.week == other.week &&
                        this.day == other.day &&
                        this.dayOfWeek == other.dayOfWeek
            }

            else -> {
                return false
            }
        }
    }

    /**
     * Rebuilt on every access. Null fields are left out rather than stored as null, and dayOfWeek
     * is written back as its short name, for example 2 becomes "mon".
     */
    val frequencyMap: HashMap<String, Any>
        get() {
        val map = HashMap<String, Any>()
        map["enabled"] = enabled
        frequency?.also { map["frequency"] = it }
        interval?.also { map["interval"] = it }
        week?.also { map["week"] = it }
        day?.also { map["day"] = it }
        dayOfWeek?.also { map["day_of_week"] = daysArray[it - 1] }

        return map
    }

    fun hasValidData(): Boolean {
        // When viewData is null (disabled, or no frequency), the data is valid only if the
        // reminder is disabled. An enabled reminder needs the day field that matches its cadence.
        return viewData?.let {
            when (it.first) {
                CADENCE_TYPE_MONTHLY -> {
                    day != null
                }

                CADENCE_TYPE_WEEKLY -> {
                    dayOfWeek != null
                }

                else -> {
                    true
                }
            }
        } ?: !enabled
    }

    private fun getOrdinalDate(): String? {
        return day?.let {
            // Formats the day of month as an ordinal using the FORMAT-category locale, for example
            // 3 becomes "3rd" in English.
            MessageFormat(
                "{0,ordinal}",
                Locale.getDefault(Locale.Category.FORMAT)
            ).format(arrayOf(it))
        }
    }

    private fun getDayOfWeekDisplayText(): String? {
        return if (dayOfWeek != null) {
            // The weekdays array has an empty slot at index 0, so filtering blanks shifts Sunday
            // to index 0. That makes dayOfWeek - 1 the right index, for example 1 gives Sunday.
            val daysOfWeekNames = DateFormatSymbols(
                Locale.getDefault()
            ).weekdays.filter { it.isNotBlank() }
            daysOfWeekNames[dayOfWeek - 1]
        } else {
            null
        }
    }

    private fun getShortDayOfWeekDisplayText(): String? {
        return if (dayOfWeek != null) {
            // Same indexing as the full weekday name above, but with abbreviated names.
            val daysOfWeekNames = DateFormatSymbols(
                Locale.getDefault()
            ).shortWeekdays.filter { it.isNotBlank() }
            daysOfWeekNames[dayOfWeek - 1]
        } else {
            null
        }
    }

    val viewData: Pair<String, Int?>?
        get() {
        // Recomputed on each access. Every frequency other than "monthly" is treated as weekly, so
        // the pair's first value is only ever one of the two cadence constants.
        return if (enabled && !frequency.isNullOrBlank()) {
            if (frequency == CADENCE_TYPE_MONTHLY) {
                Pair(CADENCE_TYPE_MONTHLY, day)
            } else {
                Pair(CADENCE_TYPE_WEEKLY, dayOfWeek)
            }
        } else {
            null
        }
    }

    fun getDisplayText(context: Context): String? {
        return this.viewData?.let {
            when (it.first) {
                CADENCE_TYPE_MONTHLY -> {
                    // -1 selects the last-day wording. Any other value, including null, is passed
                    // straight into the numbered-day string.
                    if (it.second == -1) {
                        context.getString(R.string.every_month_on_last_day)
                    } else {
                        context.getString(R.string.every_month_on_day, it.second)
                    }
                }

                CADENCE_TYPE_WEEKLY -> {
                    // If dayOfWeek is null, the weekly text comes out as null instead of a string
                    // with a missing day.
                    this.getDayOfWeekDisplayText()?.let {
                        context.getString(R.string.every_week_on_day, it)
                    }
                }

                else -> {
                    null
                }
            }
        }
    }

    fun getSettingsDisplayText(context: Context): String? {
        return this.viewData?.let {
            when (it.first) {
                CADENCE_TYPE_MONTHLY -> {
                    // Same cadence branching as getDisplayText, but with the wording used on the
                    // settings screen.
                    if (it.second == -1) {
                        context.getString(R.string.settles_on_last_day_every_month)
                    } else {
                        context.getString(R.string.settles_on_day_every_month, it.second)
                    }
                }

                CADENCE_TYPE_WEEKLY -> {
                    this.getDayOfWeekDisplayText()?.let {
                        context.getString(R.string.settles_on_day_every_week, it)
                    }
                }

                else -> {
                    null
                }
            }
        }
    }

    /**
     * Unlike the plain display texts, the chip uses an ordinal day of month and a short weekday
     * name.
     */
    val chipDisplayText: TextModel.LocalResource?
        get() {
        return this.viewData?.let {
            when (it.first) {
                CADENCE_TYPE_MONTHLY -> {
                    if (it.second == -1) {
                        TextModel.LocalResource(
                            R.string.monthly_on_the_last_day
                        )
                    } else {
                        // A monthly reminder with a null day gives a null chip rather than a
                        // resource without an argument.
                        this.getOrdinalDate()?.let {
                            TextModel.LocalResource(
                                R.string.monthly_on,
                                it
                            )
                        }
                    }
                }

                CADENCE_TYPE_WEEKLY -> {
                    this.getShortDayOfWeekDisplayText()?.let {
                        TextModel.LocalResource(
                            R.string.weekly_on,
                            it
                        )
                    }
                }

                else -> {
                    null
                }
            }
        }
    }

    /**
     * Ignores the current values and returns a blank disabled reminder.
     */
    fun reset(): SettleUpFrequencyReminder {
        return SettleUpFrequencyReminder(false, null, null, null, null, null)
    }

    fun updateCadenceData(cadence: Pair<String, Int?>?): SettleUpFrequencyReminder {
        // Each branch starts from reset, so the field belonging to the other cadence is cleared.
        // For example, switching from monthly day 15 to weekly day 3 leaves day null. A null or
        // unknown cadence yields a disabled reminder.
        return when (cadence?.first) {
            CADENCE_TYPE_MONTHLY -> {
                reset().copy(
                    enabled = true,
                    frequency = CADENCE_TYPE_MONTHLY,
                    day = cadence.second
                )
            }

            CADENCE_TYPE_WEEKLY -> {
                reset().copy(
                    enabled = true,
                    frequency = CADENCE_TYPE_WEEKLY,
                    dayOfWeek = cadence.second
                )
            }

            else -> {
                reset()
            }
        }
    }
}
