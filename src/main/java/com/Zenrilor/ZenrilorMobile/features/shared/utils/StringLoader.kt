/*
 * Looks up string resources by id, either plain or with format arguments. The companion gives Java
 * callers a factory that delegates to the Context extension asStringLoader.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.utils

import android.content.Context
import androidx.annotation.StringRes

interface StringLoader {
    fun getString(@StringRes resId: Int): String
    fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String

    companion object {
        /**
         * Only for JVM compatibility
         */
        @Deprecated("Only for JVM compatibility", ReplaceWith("Context.asStringLoader()"))
        fun fromContext(context: Context): StringLoader {
            return context.asStringLoader()
        }
    }
}
