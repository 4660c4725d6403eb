package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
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

// Composable lambdas of EditableAdjustmentView that capture nothing, created once and shared.
object `ComposableSingletons$EditableAdjustmentViewKt` {
  /**
   * Draws the icon at a fixed 24 dp, centred, fitted to that box and fully opaque.
   */
  internal val `lambda$59455701`: @Composable () -> Unit =
      composableLambdaInstance(59455701, false) @Composable {
          val icon = GoogleMaterial.Icon.gmd_delete_outline
          val contentDescription = stringResource(R.string.delete)
          // Uses colorOnBackgroundSecondary rather than the colorOnBackground used by the back
          // arrows elsewhere in this package.
          val colorFilter = ColorFilter.tint(getColor(R.attr.colorOnBackgroundSecondary))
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
