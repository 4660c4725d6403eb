package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor

// Composable lambdas of ItemizeReceiptContent that capture nothing, created once and shared.
object `ComposableSingletons$ItemizeReceiptContentKt` {
  internal val `lambda$-576082635`: @Composable () -> Unit =
      composableLambdaInstance(-576082635, false) @Composable {
          // No size is given, so the icon takes Icon's default size. Its tint follows the theme's
          // colorOnBackground.
          Icon(
              imageVector = Icons.Default.Close,
              contentDescription = stringResource(R.string.close),
              tint = getColor(R.attr.colorOnBackground)
          )
      } as @Composable () -> Unit

  /**
   * A 16 dp gap used as one list item.
   */
  internal val `lambda$41593502`: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(41593502, false, @Composable fun LazyItemScope.() {
          Spacer(modifier = Modifier.height(16.dp))
      }) as @Composable LazyItemScope.() -> Unit

  /**
   * A 24 dp gap used as one list item.
   */
  internal val `lambda$1472727960`: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(1472727960, false, @Composable fun LazyItemScope.() {
          Spacer(modifier = Modifier.height(24.dp))
      }) as @Composable LazyItemScope.() -> Unit

  /**
   * Wraps BillPresentationTitle so that the title occupies a single list item.
   */
  internal val `lambda$-50699327`: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(-50699327, false, @Composable fun LazyItemScope.() {
          BillPresentationTitle()
      }) as @Composable LazyItemScope.() -> Unit

  internal val `lambda$1442484991`: @Composable LazyItemScope.() -> Unit =
      composableLambdaInstance(1442484991, false, @Composable fun LazyItemScope.() {
          // A 1 dp rule in the toolbar outline colour, with 16 dp above and 40 dp below. The item
          // is therefore 16 + 1 + 40 = 57 dp tall.
          Divider(
              modifier = Modifier.padding(top = 16.dp, bottom = 40.dp),
              color = getColor(R.attr.toolbarOutline),
              thickness = 1.dp
          )
      }) as @Composable LazyItemScope.() -> Unit
}
