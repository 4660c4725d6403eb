/*
 * Supplies the adjustment row with one ready-made composable: a filled down-arrow icon labelled
 * with the edit string and tinted with the theme's colorOnBackground. Because it sits in an
 * object, the lambda is built once and every caller gets the same instance.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor

// Composable lambdas of AdjustmentRow that capture nothing, created once and shared.
object `ComposableSingletons$AdjustmentRowKt` {
  /**
   * The String argument is never read, so the icon looks the same for any input. fillMaxSize lets
   * the caller's bounds decide how large it is drawn.
   */
  internal val `lambda$-1105581722`: @Composable (String) -> Unit =
      composableLambdaInstance(-1105581722, false) @Composable { it: String ->
          Icon(
              imageVector = Icons.Filled.KeyboardArrowDown,
              contentDescription = stringResource(R.string.edit),
              tint = getColor(R.attr.colorOnBackground),
              modifier = Modifier.fillMaxSize()
          )
      } as @Composable (String) -> Unit
}
