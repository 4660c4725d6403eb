/*
 * Builds and recolours IconicsDrawable objects through companion functions marked @JvmStatic, so
 * Java callers reach them as static methods, and @JvmOverloads also gives Java a build overload
 * without padding. Every function sets the colour through the Iconics colorInt extension. The
 * icon-object build also sets size and optional padding in dp, while the name-based build sets
 * only colour.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.icon

import android.content.Context
import androidx.annotation.ColorInt
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

class IconicsShim {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun build(
            context: Context,
            icon: IIcon,
            @ColorInt color: Int,
            size: Int,
            padding: Int? = null,
        ): IconicsDrawable = IconicsDrawable(context, icon).apply {
                colorInt = color
                sizeDp = size
                // Padding is applied only when one is passed, so null leaves the drawable's own
                // padding as it is.
                if (padding != null) {
                    paddingDp = padding
                }
            }

        @JvmStatic
        fun setColor(
            drawable: IconicsDrawable,
            @ColorInt color: Int,
        ) {
            drawable.colorInt = color
        }

        @JvmStatic
        fun build(
            context: Context,
            iconName: String,
            @ColorInt color: Int,
        ): IconicsDrawable = IconicsDrawable(context, iconName).apply {
                colorInt = color
            }
    }
}
