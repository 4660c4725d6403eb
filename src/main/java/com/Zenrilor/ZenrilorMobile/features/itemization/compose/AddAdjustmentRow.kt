/*
 * Draws the add-adjustment entry in an itemization list, switching on isEditing between an inline
 * editor and a tappable prompt row. In edit mode, EditableAdjustmentView gets amount as
 * widthFraction and onAction as its action handler. Otherwise a rounded, full-width surface shows
 * a tinted plus icon and a label, and a tap sends two ItemizationAction values through onAction.
 * Both previews render only the prompt state, one in light mode and one in night mode.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ScanTheme
import com.Zenrilor.ZenrilorMobile.features.shared.compose.button
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getThemedColor
import com.mikepenz.iconics.compose.IconicsConfig
import com.mikepenz.iconics.compose.IconicsPainter
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial

/**
 * onAction defaults to a no-op, and theme and amount default to null, so a call with only
 * isEditing, as the previews make, renders and ignores taps.
 */
@Composable
fun AddAdjustmentRow(
    isEditing: Boolean,
    onAction: (ItemizationAction) -> Unit = {},
    theme: ScanTheme? = null,
    amount: Float? = null
) {
    if (isEditing) {
        EditableAdjustmentView(
            widthFraction = amount,
            actionHandler = onAction
        )
    } else {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    // One click sends CancelEditingAdjustment first, then
                    // ToggleAddAdjustment(true), both to the same onAction, so a handler always
                    // receives them in that order.
                    onAction(ItemizationAction.CancelEditingAdjustment)
                    onAction(ItemizationAction.ToggleAddAdjustment(true))
                },
            shape = RoundedCornerShape(12.dp),
            color = getColor(R.attr.colorSecondaryBackgroundFaded)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val config = IconicsConfig()
                val icon = GoogleMaterial.Icon.gmd_add_circle
                // The painter is cached with remember and rebuilt only when icon or config
                // compares unequal to the keys from the previous composition.
                val painter = remember(icon, config) { IconicsPainter(icon, config) }
                // The tint comes from getThemedColor(theme), and theme is null in both previews;
                // the add_adjustment string serves as both this content description and the
                // visible label.
                Image(
                    painter = painter,
                    contentDescription = stringResource(R.string.add_adjustment),
                    modifier = Modifier.size(24.dp),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Fit,
                    alpha = 1f,
                    colorFilter = ColorFilter.tint(getThemedColor(theme))
                )
                Text(
                    text = stringResource(R.string.add_adjustment),
                    style = button,
                    color = getColor(R.attr.textColorPrimaryFaded),
                    fontSize = 16.sp,
                    modifier = Modifier.padding(start = 12.dp)
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun AddAdjustmentPreview() {
    AddAdjustmentRow(isEditing = false)
}

/**
 * Makes the same call as the light preview, and only uiMode differs, which requests night mode for
 * this preview render.
 */
@Preview(showBackground = true, uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
@Composable
fun AddAdjustmentDarkPreview() {
    AddAdjustmentRow(isEditing = false)
}
