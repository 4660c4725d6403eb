package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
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
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.mikepenz.iconics.compose.IconicsConfig
import com.mikepenz.iconics.compose.IconicsPainter
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial

// Composable lambdas of AssignItemsScreen that capture nothing, created once and shared.
object `ComposableSingletons$AssignItemsScreenKt` {
  /**
   * A 16 dp gap, typed as item content for a lazy list.
   */
  internal val `lambda$-1079109659`: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(-1079109659, false, @Composable fun LazyItemScope.() {
          Spacer(modifier = Modifier.height(16.dp))
      }) as @Composable LazyItemScope.() -> Unit

  /**
   * Back arrow drawn at 18 dp. This is smaller than the 24 dp arrows on the adjustments and review
   * screens, so changing the size here affects only this screen.
   */
  internal val `lambda$-1049131478`: @Composable () -> Unit =
      composableLambdaInstance(-1049131478, false) @Composable {
          val icon = GoogleMaterial.Icon.gmd_arrow_back_ios
          val modifier = Modifier.size(18.dp)
          val contentDescription = stringResource(R.string.back)
          // The colour is read from the theme each time this runs and is applied through the
          // Image's colour filter. The remembered painter is left untouched.
          val colorFilter = ColorFilter.tint(getColor(R.attr.colorOnBackground))
          val iconicsConfig = IconicsConfig()
          // Reuse the painter as long as icon and config stay the same
          val painter = remember(icon, iconicsConfig) { IconicsPainter(icon, iconicsConfig) }
          Image(
              painter = painter,
              contentDescription = contentDescription,
              modifier = modifier,
              alignment = Alignment.Center,
              contentScale = ContentScale.Fit,
              alpha = 1.0f,
              colorFilter = colorFilter
          )
      } as @Composable () -> Unit

  /**
   * An 8 dp gap, the smallest spacer in this object.
   */
  internal val `lambda$-1950892449`: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(-1950892449, false, @Composable fun LazyItemScope.() {
          Spacer(modifier = Modifier.height(8.dp))
      }) as @Composable LazyItemScope.() -> Unit
}
