/*
 * Wraps three SimpleDateFormat instances behind the DateFormat API. Formatting uses only the
 * first-tried pattern, while parsing tries that pattern and then the second from the same
 * ParsePosition. The date-only pattern is used just by withPaymentMethodFormat. SimpleDateFormat
 * keeps mutable state, so clone copies each inner format and the copy shares nothing with its
 * source.
 */
package com.Zenrilor.ZenrilorMobile.web

import androidx.compose.runtime.internal.StabilityInferred
import java.text.DateFormat
import java.text.FieldPosition
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * This is a DateFormat that can parse dates from the SW API. It first tries a new format (yyyy-MM-dd'T'HH:mm:ss.SSS'Z')
 * and then tries the old format (yyyy-MM-dd'T'HH:mm:ss'Z'). The new format includes millisecond fractions.
 */
@StabilityInferred(parameters = 0)
class ServerTimeFormatter : DateFormat {
    private val oldFormat: DateFormat
    private val newFormat: DateFormat
    private val apiFormat: DateFormat

    constructor() : super() {
        oldFormat = SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'Z'", Locale.US)
        newFormat = SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'", Locale.US)
        apiFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

        // The trailing 'Z' is a quoted literal, not a zone pattern, so the zone is fixed here.
        // Both timestamp formats are pinned to zero offset, while apiFormat keeps the device
        // default zone.
        oldFormat.timeZone = TimeZone.getTimeZone("GMT")
        newFormat.timeZone = TimeZone.getTimeZone("UTC")
    }

    private constructor(
        oldFormat: DateFormat,
        newFormat: DateFormat,
        apiFormat: DateFormat
    ) : super() {
        this.oldFormat = oldFormat
        this.newFormat = newFormat
        this.apiFormat = apiFormat
    }

    override fun clone(): Any {
        val oldClone = oldFormat.clone() as DateFormat
        val newClone = newFormat.clone() as DateFormat
        val apiClone = apiFormat.clone() as DateFormat
        return ServerTimeFormatter(oldClone, newClone, apiClone)
    }

    override fun format(
        date: Date,
        toAppendTo: StringBuffer,
        fieldPosition: FieldPosition
    ): StringBuffer {
        return newFormat.format(date, toAppendTo, fieldPosition)
    }

    override fun parse(source: String, pos: ParsePosition): Date? {
        // A failed SimpleDateFormat parse leaves pos.index where it was, so the fallback starts at
        // the same place. For example, a timestamp with no fractional part fails the new pattern
        // at the missing '.' and is then read by the old one.
        return newFormat.parse(source, pos) ?: oldFormat.parse(source, pos)
    }

    /**
     * Swaps the first two formats, so the old pattern is both tried first and used by format,
     * which then writes no milliseconds. The inner instances are passed on, not cloned, so both
     * formatters share them.
     */
    fun withOldFormatFirst(): ServerTimeFormatter {
        return ServerTimeFormatter(newFormat, oldFormat, apiFormat)
    }

    /**
     * Gives the yyyy-MM-dd text only when the date falls on a different calendar day from now in
     * the default zone. A date from today, or a null date, gives null. The year is compared too,
     * so the same day-of-year in another year still counts as different.
     */
    fun withPaymentMethodFormat(date: Date?): String? {
        if (date == null) {
            return null
        }
        val now = Calendar.getInstance()
        val dateCalendar = Calendar.getInstance()
        dateCalendar.time = date
        return if (now.get(Calendar.YEAR) != dateCalendar.get(Calendar.YEAR) ||
            now.get(Calendar.DAY_OF_YEAR) != dateCalendar.get(Calendar.DAY_OF_YEAR)
        ) {
            apiFormat.format(date)
        } else {
            null
        }
    }
}
