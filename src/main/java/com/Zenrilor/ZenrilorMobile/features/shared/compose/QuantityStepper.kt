/*
 * Provides a counter control with minus and plus buttons around a bordered box that shows the
 * current number, plus a preview of it. The count lives in local remembered state. Each tap
 * changes that state first and then reports the new number to onValueChange, so callers observe
 * the count but don't set it.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.Zenrilor.ZenrilorMobile.R

/**
 * If initialValue starts below min, the minus button stays disabled until plus raises the count
 * above min.
 */
@Composable
fun QuantityStepper(
    modifier: Modifier = Modifier,
    initialValue: Int = 1,
    min: Int = 0,
    onValueChange: (Int) -> Unit = {}
) {
    // initialValue is read only on the first composition, because remember has no key and so
    // ignores a later initialValue.
    var value by remember { mutableIntStateOf(initialValue) }

    Row(
        modifier = modifier.padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // MINUS BUTTON
        IconButton(
            onClick = {
                if (value > min) {
                    // The check repeats the enabled rule, so a tap can't take the count below min.
                    // With min 0 and value 1, a tap gives 0, reports 0 and then disables the
                    // button.
                    value--
                    onValueChange(value)
                }
            },
            modifier = Modifier.size(48.dp),
            enabled = value > min
        ) {
            Icon(
                Icons.Default.Remove,
                contentDescription = "Decrease",
                tint = getColor(R.attr.colorOnBackground)
            )
        }

        // VALUE BOX
        Box(
            modifier = Modifier
                .size(64.dp)
                .border(
                    1.dp,
                    getColor(R.attr.colorSecondaryBackground),
                    RoundedCornerShape(12.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // Reading value here makes the box redraw on every change.
            Text(
                text = value.toString(),
                color = getColor(R.attr.colorOnBackground),
                style = headline5
            )
        }

        // PLUS BUTTON
        IconButton(
            onClick = {
                value++
                onValueChange(value)
            },
            modifier = Modifier.size(48.dp)
        ) {
            Icon(
                Icons.Default.Add,
                contentDescription = "Increase",
                tint = getColor(R.attr.colorOnBackground)
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun QuantityStepperPreview() {
    // Starts at 2 with the default min of 0, so both buttons are enabled in the preview.
    QuantityStepper(initialValue = 2, onValueChange = {})
}
