/*
 * Draws the card shown when the itemization has no items: a rounded surface holding a centred
 * message above a full-width button that calls onClick. The afterDelete flag picks which of two
 * message strings appears. The button colour comes from getThemedColor(theme). Two previews render
 * the card in night and day modes.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ScanTheme
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body2
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getThemedColor

/**
 * theme defaults to null, and the previews call it that way. The null value goes straight to
 * getThemedColor.
 */
@Composable
fun EmptyItemsState(
    modifier: Modifier = Modifier,
    afterDelete: Boolean,
    onClick: () -> Unit = {},
    theme: ScanTheme? = null
) {
    // The 16dp padding is applied before the surface draws, so the rounded background is inset
    // from its container. The inner Column then adds 24dp more around the content.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        shape = RoundedCornerShape(16.dp),
        color = getColor(R.attr.colorSecondaryBackground),
    ) {
        // Children sit 16dp apart and are centred horizontally, so the message text lines up with
        // the button below it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A true afterDelete selects empty_items_message_after_delete, and false selects
            // empty_items_message.
            Text(
                text = if (afterDelete) stringResource(id = R.string.empty_items_message_after_delete) else stringResource(
                    id = R.string.empty_items_message
                ),
                color = getColor(R.attr.textColorPrimaryFaded),
                style = body2,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(12.dp)
            )

            // The height is fixed at 48dp before the padding is applied. With vertical padding of
            // 0dp, the button keeps that full height and only its sides are inset by 16dp.
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .padding(horizontal = 16.dp, vertical = 0.dp),
                onClick = onClick,
                shape = RoundedCornerShape(28.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = getThemedColor(theme)
                )
            ) {
            }
        }
    }
}

/**
 * The night preview uses the general message, and the day preview below uses the after-delete
 * text, so each preview shows a different branch.
 */
@Composable
@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_YES)
fun EmptyStateNightPreview() {
    EmptyItemsState(afterDelete = false)
}

@Composable
@Preview(showBackground = true)
fun EmptyStatePreview() {
    EmptyItemsState(afterDelete = true)
}
