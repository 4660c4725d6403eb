/*
 * Adapts Android Resources to StringLoader; the vararg overload spreads its arguments into
 * getString, which formats the resource string with them.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.utils

import android.content.res.Resources

internal class ResourcesStringLoader(val resources: Resources): StringLoader {
    override fun getString(resId: Int): String {
        return resources.getString(resId)
    }

    override fun getString(resId: Int, vararg formatArgs: Any?): String {
        return resources.getString(resId, *formatArgs)
    }
}
