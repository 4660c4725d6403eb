/*
 * Holds two composable lambdas for a toolbar screen: an empty row-scoped content block and a 24 dp
 * back-arrow image. The arrow is drawn from the outlined Google Material icon font and tinted with
 * the theme's titleTextColor attribute through getColor.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.Zenrilor.ZenrilorMobile.R
import com.mikepenz.iconics.compose.IconicsConfig
import com.mikepenz.iconics.compose.IconicsPainter
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial

internal object `ComposableSingletons$ScreenWithToolbarKt` {

    /**
     * Empty row content, so placing it in a row adds no children.
     */
    internal val `lambda$126848827`: @Composable RowScope.() -> Unit = {
    }

    /**
     * The tint is applied as a ColorFilter over the painter's output, so the icon takes tintColor
     * whatever colour the painter draws with.
     */
    internal val `lambda$_1788790625`: @Composable () -> Unit = {
        val tintColor = getColor(R.attr.titleTextColor)

        val icon = OutlinedGoogleMaterial.Icon.gmo_arrow_back
        val config = IconicsConfig()
        // Painter is rebuilt only when the icon or its config changes
        val painter = remember(icon, config) { IconicsPainter(icon, config) }

        Image(
            painter = painter,
            contentDescription = "Back",
            modifier = Modifier.size(24.dp),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit,
            alpha = 1.0f,
            colorFilter = ColorFilter.tint(tintColor)
        )
    }
}
