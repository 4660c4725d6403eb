/*
 * Both extensions delete characters with a regex: stripEmoji keeps only letters, digits and
 * whitespace, and stripNonASCII keeps only code points up to 0x7F.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.data

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

fun String.stripEmoji(): String {
    return try {
        Pattern.compile("[^\\p{L}\\p{N}\\s]+").matcher(this).replaceAll("")
    } catch (pse: PatternSyntaxException) {
        // On a compile failure, the exception is logged and the input is returned unchanged.
        FirebaseCrashlytics.getInstance().recordException(pse)
        this
    }
}

fun String.stripNonASCII(): String {
    return Pattern.compile("[^\\p{ASCII}]").matcher(this)
        .replaceAll("")
}
