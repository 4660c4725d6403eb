package com.Zenrilor.ZenrilorMobile.features.shared.data

import android.content.Context
import com.Zenrilor.ZenrilorMobile.R

/**
 * Converts a list of strings into a localized list representation.
 *
 * A single-item list returns that item; longer lists are joined using the localized list string resources.
 *
 * @param context The android.content.Context to access localized string resources.
 * @return A string representing the list in a human-readable format, or null if the list is empty.
 */
fun List<String>.localizedList(context: android.content.Context): String? {
    return when (this.size) {
        0 -> null
        1 -> this.firstOrNull()
        2 -> context.getString(R.string.list_localization_two_items, this.first(), this.last())
        else -> {
            var result = this.first()
            // Example: ["A", "B", "C"] becomes middle("A", "B"), then end(that result, "C").
            // Two-item lists use their own resource instead.
            for (i in 1 until this.size - 1) {
                result = context.getString(R.string.list_localization_middle, result, this[i])
            }
            result = context.getString(R.string.list_localization_end, result, this.last())
            result
        }
    }
}
