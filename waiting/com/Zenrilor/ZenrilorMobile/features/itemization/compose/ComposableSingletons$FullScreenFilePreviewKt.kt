package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.Zenrilor.ZenrilorMobile.R

// Composable lambdas of FullScreenFilePreview that capture nothing, created once and shared.
object `ComposableSingletons$FullScreenFilePreviewKt` {
  internal val `lambda$1264462307`: @Composable () -> Unit =
      composableLambdaInstance(1264462307, false) @Composable {
          // The glyph comes from the ic_close drawable. No tint is passed, so it keeps Icon's
          // default tint.
          Icon(
              painter = painterResource(R.drawable.ic_close),
              contentDescription = stringResource(R.string.close),
              modifier = Modifier
                  .size(24.dp)
                  .background(color = Color.White, shape = CircleShape)
          )
      } as @Composable () -> Unit
}
