package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.compose.button

// Composable lambdas of EmptyItemsState that capture nothing, created once and shared.
object `ComposableSingletons$EmptyItemsStateKt` {
  internal val `lambda$867511278`: @Composable RowScope.() -> Unit =
      composableLambdaInstance(867511278, false, @Composable fun RowScope.() {
          // The 8 dp padding on every side spaces the icon from the label that follows it.
          Icon(
              imageVector = Icons.Default.Add,
              contentDescription = stringResource(R.string.add_item),
              modifier = Modifier.padding(8.dp),
              tint = colorResource(R.color.white)
          )
          Text(
              text = stringResource(R.string.add_item),
              color = colorResource(R.color.white),
              style = button
          )
      }) as @Composable RowScope.() -> Unit
}
