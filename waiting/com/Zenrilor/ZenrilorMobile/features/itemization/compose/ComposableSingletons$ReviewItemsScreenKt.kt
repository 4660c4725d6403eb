package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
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

// Composable lambdas of ReviewItemsScreen that capture nothing, created once and shared.
object `ComposableSingletons$ReviewItemsScreenKt` {
  /**
   * Back arrow drawn at 24 dp, centred, fitted and fully opaque, and labelled with the back string
   * for accessibility services.
   */
  internal val `lambda$-249826358`: @Composable () -> Unit =
      composableLambdaInstance(-249826358, false) @Composable {
          val icon = GoogleMaterial.Icon.gmd_arrow_back_ios
          val contentDescription = stringResource(R.string.back)
          // The theme tint is applied through the Image's colour filter, so it can change without
          // rebuilding the remembered painter.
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

  /**
   * A 32 dp gap between list items.
   */
  internal val `lambda$59974609`: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(59974609, false, @Composable fun LazyItemScope.() {
          Spacer(modifier = Modifier.height(32.dp))
      }) as @Composable LazyItemScope.() -> Unit

  /**
   * A 48 dp gap, the tallest spacer in this object.
   */
  internal val `lambda$-930415351`: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(-930415351, false, @Composable fun LazyItemScope.() {
          Spacer(modifier = Modifier.height(48.dp))
      }) as @Composable LazyItemScope.() -> Unit

  /**
   * A 16 dp gap, the shortest spacer here.
   */
  internal val `lambda$-2079980019`: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(-2079980019, false, @Composable fun LazyItemScope.() {
          Spacer(modifier = Modifier.height(16.dp))
      }) as @Composable LazyItemScope.() -> Unit

  internal val `lambda$1428636620`: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(1428636620, false, @Composable fun LazyItemScope.() {
          // Shows the itemization_review_totals_information_text string in the theme's faded
          // primary text colour, with the shared body2 style.
          Text(
              text = stringResource(R.string.itemization_review_totals_information_text),
              color = getColor(R.attr.textColorPrimaryFaded),
              style = body2
          )
      }) as @Composable LazyItemScope.() -> Unit

  /**
   * A 24 dp gap between list items.
   */
  internal val `lambda$642285963`: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(642285963, false, @Composable fun LazyItemScope.() {
          Spacer(modifier = Modifier.height(24.dp))
      }) as @Composable LazyItemScope.() -> Unit

  internal val `lambda$-144064694`: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(-144064694, false, @Composable fun LazyItemScope.() {
          // A full-width 1 dp rule in the toolbar outline colour with no padding, unlike the
          // padded divider in the itemize-receipt content.
          Divider(
              thickness = 1.dp,
              color = getColor(R.attr.toolbarOutline)
          )
      }) as @Composable LazyItemScope.() -> Unit
}
