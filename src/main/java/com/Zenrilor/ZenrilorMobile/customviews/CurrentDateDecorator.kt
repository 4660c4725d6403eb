/*
 * Highlights today's cell in a MaterialCalendarView with a background drawable, unless today is
 * the selected day; the calendar asks shouldDecorate for each day and calls decorate for those
 * that match.
 */
package com.Zenrilor.ZenrilorMobile.customviews

import android.content.Context
import android.graphics.Typeface
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan

import androidx.core.content.res.ResourcesCompat

import com.Zenrilor.ZenrilorMobile.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

/**
 * selectedDay is mutable, so the caller can move the exclusion when the selection changes.
 */
class CurrentDateDecorator(context: Context, var selectedDay: CalendarDay) : DayViewDecorator {
    private val highlightDrawable =
        ResourcesCompat.getDrawable(context.resources, R.drawable.custom_calendar_view_current_date_bg, context.theme)

    override fun shouldDecorate(day: CalendarDay): Boolean {
        // If selectedDay is today, this returns false and today gets no current-date background.
        return day != this.selectedDay && day == CalendarDay.today()
    }

    override fun decorate(view: DayViewFacade) {
        // The !! throws if the drawable resource could not be loaded.
        view.setBackgroundDrawable(highlightDrawable!!)
        // Normal style and a 1x size keep the day text plain rather than bold or scaled.
        view.addSpan(StyleSpan(Typeface.NORMAL))
        view.addSpan(RelativeSizeSpan(1f))
    }
}
