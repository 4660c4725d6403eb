/*
 * Memoizes fonts by resource id in a process-wide map, loading each through ResourcesCompat on
 * first request. A null result is cached too, while a thrown error returns null uncached.
 */
package com.Zenrilor.ZenrilorMobile.customviews

import android.content.Context
import android.graphics.Typeface

import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

object FontCache {
    private var fontCache = mutableMapOf<Int, Typeface?>()

    fun cachedFont(context: Context, @FontRes fontId: Int): Typeface? {
        try {
            if (!fontCache.containsKey(fontId)) {
                fontCache[fontId] = ResourcesCompat.getFont(context, fontId)
            }
            return fontCache[fontId]
        } catch (_: Throwable) {
            return null
        }
    }
}
