package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body2
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.mikepenz.iconics.compose.IconicsConfig
import com.mikepenz.iconics.compose.IconicsPainter
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial

// Composable lambdas of AdjustmentsScreen that capture nothing, created once and shared.
object `ComposableSingletons$AdjustmentsScreenKt` {
  /**
   * Takes a LazyItemScope receiver so it can be passed directly as an item's content. It adds a 32
   * dp vertical gap.
   */
  internal val `lambda$97911468`: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(97911468, false, @Composable fun LazyItemScope.() {
          Spacer(modifier = Modifier.height(32.dp))
      }) as @Composable LazyItemScope.() -> Unit

  /**
   * Same as the previous spacer, but 24 dp tall.
   */
  internal val `lambda$-2096860795`: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(-2096860795, false, @Composable fun LazyItemScope.() {
          Spacer(modifier = Modifier.height(24.dp))
      }) as @Composable LazyItemScope.() -> Unit

  /**
   * Wraps ScreenTitle so that the title occupies a single item of the list.
   */
  internal val `lambda$1507632110`: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(1507632110, false, @Composable fun LazyItemScope.() {
          ScreenTitle()
      }) as @Composable LazyItemScope.() -> Unit

  /**
   * Subtitle item, drawn in the theme's faded primary text colour with the shared body2 style.
   */
  internal val `lambda$802771789`: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(802771789, false, @Composable fun LazyItemScope.() {
          Text(
              text = stringResource(R.string.adjustments_screen_subtitle),
              color = getColor(R.attr.textColorPrimaryFaded),
              style = body2
          )
      }) as @Composable LazyItemScope.() -> Unit

  /**
   * Back arrow for a slot that takes no receiver. It is drawn at 24 dp, centred, fitted and fully
   * opaque, and labelled with the back string.
   */
  internal val `lambda$-951822954`: @Composable () -> Unit =
      composableLambdaInstance(-951822954, false) @Composable {
          val icon = GoogleMaterial.Icon.gmd_arrow_back_ios
          val contentDescription = stringResource(R.string.back)
          // The tint is applied as a colour filter on the Image, not inside the painter. A theme
          // change therefore recolours the arrow without rebuilding the remembered painter.
          val colorFilter = ColorFilter.tint(getColor(R.attr.colorOnBackground))
          val iconicsConfig = IconicsConfig()
          // Reuse the painter as long as icon and config stay the same
          val painter = remember(icon, iconicsConfig) { IconicsPainter(icon, iconicsConfig) }
          Image(
              painter = painter,
              contentDescription = contentDescription,
              modifier = Modifier.size(24.dp),
              alignment = Alignment.Center,
              contentScale = ContentScale.Fit,
              alpha = 1.0f,
              colorFilter = colorFilter
          )
      } as @Composable () -> Unit
}
