/*
 * Shows the itemization list's "add item" entry in one of two states, chosen by the caller's
 * isEditing flag. When not editing, it draws a tappable, rounded, full-width row with a tinted add
 * icon and a label, and a tap asks to open the add form. When editing, it shows an EditableRow
 * whose save and delete callbacks become ItemizationAction dispatches. The row keeps no state of
 * its own: it reads isEditing and reports everything through dispatch.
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
 * The preview renders only the collapsed state, using the no-op dispatch and null theme defaults.
 */
@Preview(showBackground = true)
@Composable
fun AddItemPreview() {
    AddItemRow(isEditing = false)
}

/**
 * dispatch defaults to a no-op, so without it taps and saves do nothing. scanTheme is passed to
 * getThemedColor to tint the icon.
 */
@Composable
fun AddItemRow(
    isEditing: Boolean,
    dispatch: (ItemizationAction) -> Unit = {},
    scanTheme: ScanTheme? = null
) {
    when (isEditing) {
        true -> {
            // Saving dispatches AddItem with the entered name and price, then ToggleAddItem(false)
            // to close the form. Deleting only closes the form, so nothing is added.
            EditableRow(
                onSave = { name, price ->
                    dispatch(ItemizationAction.AddItem(name, price))
                    dispatch(ItemizationAction.ToggleAddItem(false))
                },
                onDelete = {
                    dispatch(ItemizationAction.ToggleAddItem(false))
                }
            )
        }
        false -> {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // CancelEditing is dispatched before ToggleAddItem(true), so the handler
                        // receives the edit-ending action before the add form is opened.
                        dispatch(ItemizationAction.CancelEditing)
                        dispatch(ItemizationAction.ToggleAddItem(true))

                    },
                shape = RoundedCornerShape(12.dp),
                color = getColor(R.attr.colorSecondaryBackgroundFaded)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // A new config is built on every recomposition, and it serves as a remember
                    // key for the painter below.
                    val iconicsConfig = IconicsConfig()
                    Image(
                        // Painter is rebuilt only when the icon or its config changes
                        painter = remember(GoogleMaterial.Icon.gmd_add_circle, iconicsConfig) {
                            IconicsPainter(GoogleMaterial.Icon.gmd_add_circle, iconicsConfig)
                        },
                        contentDescription = stringResource(id = R.string.add_item),
                        modifier = Modifier.size(24.dp),
                        colorFilter =  ColorFilter.tint(
                            getThemedColor(scanTheme)
                        )
                    )
                    // Uses the same add_item string as the icon's content description and shows it
                    // beside the icon after 12dp of start padding.
                    Text(
                        modifier = Modifier.padding(start = 12.dp),
                        text = stringResource(id = R.string.add_item),
                        fontSize = 16.sp,
                        style = button,
                        color = getColor(R.attr.textColorPrimaryFaded)
                    )
                }
            }
        }
    }
}
