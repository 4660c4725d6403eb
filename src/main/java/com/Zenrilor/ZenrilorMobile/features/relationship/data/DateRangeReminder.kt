/*
 * Holds a date range reminder made of an on/off flag and optional start and end dates, and is
 * Parcelable. DataType lets callers read or replace either end of the range through one pair of
 * methods. The companion reads the "date_range" entry of a reminders hash, and dateRangeMap writes
 * it back using server date strings. The chip text shortens the range by leaving out a repeated
 * year or month.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.data

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.web.Utils
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.parcelize.Parcelize

@Parcelize
data class DateRangeReminder(
    val enabled: Boolean,
    val startDate: LocalDate?,
    val endDate : LocalDate?
) : Parcelable {

    enum class DataType {
        START,
        END
    }

    /**
     * Returns a copy and does not check that the start comes before the end.
     */
    fun updateData(data: LocalDate?, type: DataType): DateRangeReminder {
        return when(type) {
            DataType.START -> copy(startDate = data)
            DataType.END -> copy(endDate = data)
        }
    }

    fun getData(type: DataType): LocalDate? {
        return when(type) {
            DataType.START -> startDate
            DataType.END -> endDate
        }
    }

    val dateRangeMap: HashMap<String, Any>
        get() {
            val enabledPair = "enabled" to enabled
            // A missing date is written as an empty string, so the "start" and "end" keys are
            // always present.
            val startDatePair = "start" to (startDate?.let { Utils.getServerDateStringFromLocalDate(it)
            } ?: "")
            val endDatePair = "end" to (endDate?.let { Utils.getServerDateStringFromLocalDate(it)
            } ?: "")
            return hashMapOf(enabledPair, startDatePair, endDatePair)
        }

    /**
     * Null unless both dates are set.
     */
    val chipDisplayText: TextModel.LocalResource?
        get() {
            val currentStartDate = startDate
            val currentEndDate = endDate
            if(currentStartDate != null && currentEndDate != null) {
                val yearMatches = currentStartDate.year == currentEndDate.year
                val monthMatches = currentStartDate.month == currentEndDate.month
                // If both dates are March 3 and March 9 of the same year, the output is "Mar 3"
                // and "9". If the years differ, both dates show their year.
                val startFormatter =
                    if (yearMatches) DateTimeFormatter.ofPattern("MMM d")
                    else DateTimeFormatter.ofPattern("MMM d, yyyy")
                val endFormatter = when {
                    // A month match is used only together with a year match, since Month compares
                    // the month alone.
                    monthMatches && yearMatches -> DateTimeFormatter.ofPattern("d")
                    yearMatches -> DateTimeFormatter.ofPattern("MMM d")
                    else -> DateTimeFormatter.ofPattern("MMM d, yyyy")
                }

                return TextModel.LocalResource(
                    R.string.trip_dates_range_text,
                    currentStartDate.format(startFormatter), currentEndDate.format(endFormatter)
                )
            }
            return null
        }

    /**
     * Enabled needs both dates, and disabled needs neither. A disabled reminder that still holds a
     * date is invalid.
     */
    fun hasValidData(): Boolean {
        return if (enabled) {
            startDate != null && endDate != null
        } else {
            startDate == null && endDate == null
        }
    }

    companion object {
        fun getDateRangeReminderFromHash(
            remindersData: HashMap<String, Any?>?
        ): DateRangeReminder? {
            // Only a null or empty hash gives null. A missing "date_range" entry gives a disabled
            // reminder with no dates.
            if (remindersData.isNullOrEmpty()) { return null }
            val reminder = remindersData["date_range"] as? HashMap<String, Any?>
            // A missing or non-boolean flag is read as disabled.
            var enabled = reminder?.get("enabled") as? Boolean ?: false
            // A date that is missing or not a string becomes null.
            val start = (reminder?.get("start") as? String)?.let {
                Utils.getLocalDateFromServerDateString(it)
            }
            val end = (reminder?.get("end") as? String)?.let { Utils.getLocalDateFromServerDateString(it) }
            return DateRangeReminder(enabled, start, end)
        }
    }
}
