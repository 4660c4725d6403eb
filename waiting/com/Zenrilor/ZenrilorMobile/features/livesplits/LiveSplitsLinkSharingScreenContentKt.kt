/*
 * Holds fixed composable lambdas for the live splits link sharing screen as fields of one object,
 * so each lambda is created once and the same instance is handed out wherever it is used. None of
 * them takes parameters or reads state. What they draw depends only on string, color and attribute
 * resources resolved when they compose. Three have no receiver and fit any plain composable slot.
 * The claim items label has a RowScope receiver, so it can only be passed where row content is
 * expected, such as a button's content slot.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body1
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.subtitle1_Semibold

// Composable lambdas shared by the live splits link sharing screen.
internal object `ComposableSingletons$LiveSplitsLinkSharingScreenContentKt` {
  // Close icon
  internal val `lambda$1756191477`: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = stringResource(R.string.close),
        tint = getColor(R.attr.colorOnPrimary))
  }

  // Share button content
  internal val `lambda$505314765`: @Composable () -> Unit = {
    Row(
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically) {
      // A null contentDescription marks the icon as decorative, so screen readers skip it and
      // announce only the Share text beside it.
      Icon(
          imageVector = Icons.Default.Share,
          contentDescription = null,
          modifier = Modifier.size(16.dp),
          tint = getColor(R.attr.colorOnPrimary))
      // This gap sits between the 16.dp icon and the label. With 24.dp padding on each side, the
      // row is 24 + 16 + 12 + 24 = 76.dp wide plus the text width.
      Spacer(Modifier.width(12.dp))
      // The label uses the same colorOnPrimary lookup as the icon, so both render in one color.
      Text(
          text = stringResource(R.string.share),
          color = getColor(R.attr.colorOnPrimary),
          fontWeight = FontWeight.Bold,
          style = body1)
    }
  }

  /**
   * This lambda emits nothing, so passing it fills a required composable slot while leaving that
   * slot visually empty.
   */
  internal val `lambda$801004242`: @Composable () -> Unit = {}

  // Claim items button label
  internal val `lambda$1375899049`: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.claim_items),
        color = colorResource(R.color.palette_gray_10),
        style = subtitle1_Semibold)
  }
}
