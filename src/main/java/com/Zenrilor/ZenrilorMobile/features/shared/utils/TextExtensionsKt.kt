package com.Zenrilor.ZenrilorMobile.features.shared.utils

import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils

/**
 * Takes the given string, and returns a version that has been truncated to [maxLines] lines.
 *
 * The ellipsization is applied in the middle of the line at the zero-based index [ellipsizeLine].
 *
 * A single line may wrap to more than one text line.
 */
fun SpannableStringBuilder.ellipsizeMultiLineString(
    paint: TextPaint,
    width: Int,
    maxLines: Int,
    ellipsizeLine: Int
): CharSequence {
    val staticLayout = StaticLayout.Builder
        .obtain(this, 0, this.length, paint, width)
        .build()

    // Text that already fits is returned as this same builder, not a copy.
    if (staticLayout.lineCount <= maxLines) {
        return this
    }

    // Lines before the ellipsized line
    val prefixLines = SpannableStringBuilder()

    for (i in 0 until ellipsizeLine) {
        prefixLines
            .append(subSequenceWithSpans(staticLayout.getLineStart(i), staticLayout.getLineEnd(i)))
            .append("\n")
    }

    var fillerStart = 0

    // Filler is text after the ellipsized line that fits onto the lines after the ellipsized line.
    //
    // Arbitrary characters are added to the front of the filler string so we know how much text we
    // can ellipsize: the loop keeps growing the filler string until it needs an additional line.
    var fillerString = subSequenceWithSpans(staticLayout.getLineStart(ellipsizeLine), this.length)
    var filler = ArrayList<SpannableStringBuilder>()
    // Number of lines kept after the ellipsized line, e.g. maxLines 5 and ellipsizeLine 1 keep 3.
    val lineCount = maxLines - ellipsizeLine - 1
    var tempLayout = StaticLayout.Builder
        .obtain(fillerString, 0, fillerString.length, paint, width)
        .build()
    val possibleOverflow = tempLayout.lineCount
    // Each pass prepends one "i"; once the tail needs an extra line the loop stops, keeping filler
    // and fillerStart from the last layout that still fit.
    while (tempLayout.lineCount <= possibleOverflow) {
        filler.clear()
        fillerStart = tempLayout.getLineStart(tempLayout.lineCount - lineCount)
        for (j in (tempLayout.lineCount - lineCount) until tempLayout.lineCount) {
            filler.add(fillerString.subSequenceWithSpans(tempLayout.getLineStart(j), tempLayout.getLineEnd(j)))
        }
        // insert changes the padded copy in place; the receiver is untouched because
        // subSequenceWithSpans returns a new builder.
        fillerString = fillerString.insert(0, "i")
        tempLayout = StaticLayout.Builder
            .obtain(fillerString, 0, fillerString.length, paint, width)
            .build()
    }

    // ellipsizeString is the ellipsizeable text we will give to TextUtils.ellipsize
    var ellipsizeString = subSequenceWithSpans(
        staticLayout.getLineStart(ellipsizeLine),
        this.length - (fillerString.length - 1 - fillerStart)
    )

    prefixLines.append(
        TextUtils.ellipsize(
            ellipsizeString,
            paint,
            width.toFloat(),
            TextUtils.TruncateAt.MIDDLE
        )
    )

    for (line in filler) {
        prefixLines.append("\n").append(line)
    }

    return prefixLines
}

fun SpannableStringBuilder.subSequenceWithSpans(start: Int, end: Int): SpannableStringBuilder {
    // Object matches every span type, so all spans in the range are copied.
    val spans = Object::class.java
    return SpannableStringBuilder(this, start, end).also {
        TextUtils.copySpansFrom(this, start, end, spans, it, 0)
    }
}
