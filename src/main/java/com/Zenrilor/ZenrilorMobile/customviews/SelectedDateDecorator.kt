/*
 * Decorates only the calendar day equal to selectedDay. The calendar calls shouldDecorate for each
 * day, and the matching cell gets a filled selection drawable with plain white text.
 */
package com.Zenrilor.ZenrilorMobile.customviews

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan

import androidx.core.content.res.ResourcesCompat

import com.Zenrilor.ZenrilorMobile.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

/**
 * selectedDay is mutable, so the caller can reassign it when the user picks another day.
 */
class SelectedDateDecorator(context: Context, var selectedDay: CalendarDay) : DayViewDecorator {
    private val highlightDrawable =
        ResourcesCompat.getDrawable(context.resources, R.drawable.green_circle_filled, context.theme)

    override fun shouldDecorate(day: CalendarDay): Boolean {
        return day == this.selectedDay
    }

    override fun decorate(view: DayViewFacade) {
        // This sets the selection drawable, not the background that CurrentDateDecorator uses.
        view.setSelectionDrawable(highlightDrawable!!)
        view.addSpan(StyleSpan(Typeface.NORMAL))
        view.addSpan(RelativeSizeSpan(1f))
        // White text is drawn on top of the filled selection drawable.
        view.addSpan(ForegroundColorSpan(Color.WHITE))
    }
}
