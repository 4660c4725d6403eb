/*
 * Maps a theme string to its enum entry, falling back to UNKNOWN when no entry matches.
 */
package com.Zenrilor.ZenrilorMobile.data

enum class ScanTheme(val theme: String) {
    PRO("pro"),
    PLAIN("plain"),
    UNKNOWN("unknown");

    companion object {
        fun from(theme: String): ScanTheme {
            // The match is exact and case-sensitive, so "PRO" yields UNKNOWN.
            entries.find {
                it.theme == theme
            }?.let {
                return it
            }
            return UNKNOWN

        }

    }
}
