/*
 * Holds fixed composable lambdas for the live splits review items screen as fields of one object,
 * so each instance is created once and reused. Five of them have a LazyItemScope receiver, so they
 * can only serve as item content inside a lazy list. Each one fills exactly one item of that list.
 * The other two, the back icon and the receipt tab label, take no receiver and fit plain
 * composable slots. None takes parameters or reads state, so their output changes only with
 * resources and theme attributes.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.compose.button
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.overline

// Composable lambdas shared by the live splits review items screen.
internal object `ComposableSingletons$LiveSplitsReviewItemsContentKt` {
  // Expense name label
  internal val `lambda$_1957217724`: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.expense_name),
        color = getColor(R.attr.textColorPrimaryFaded),
        style = overline)
  }

  /**
   * This item holds only 2.dp of vertical space. Because it is a separate item, it still counts as
   * one entry in the list's item indices.
   */
  internal val `lambda$_1640375284`: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(2.dp))
  }

  /**
   * BillPresentationTitle is called with no arguments, so nothing it shows can come from values
   * held in this object.
   */
  internal val `lambda$1363940203`: @Composable LazyItemScope.() -> Unit = {
    BillPresentationTitle()
  }

  /**
   * The 8.dp padding applies above and below a 1.dp line, so this item takes 8 + 1 + 8 = 17.dp of
   * height in the list.
   */
  internal val `lambda$_1217363415`: @Composable LazyItemScope.() -> Unit = {
    Divider(
        modifier = Modifier.padding(vertical = 8.dp),
        color = getColor(R.attr.toolbarOutline),
        thickness = 1.dp)
  }

  // Bottom space so the last items can scroll above overlaying content
  internal val `lambda$737412105`: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(300.dp))
  }

  // Back navigation icon
  internal val `lambda$_796084797`: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.close),
        tint = getColor(R.attr.colorOnBackground))
  }

  // Receipt tab label
  internal val `lambda$_922265678`: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.receipt),
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        color = getColor(R.attr.textColorPrimaryFaded),
        fontWeight = FontWeight.Bold,
        style = button)
  }
}
