/*
 * Renders one editable line item: a name field and a decimal-keyboard price field, with a remove
 * button and a red delete panel that the row slides left to uncover. Field text, the two error
 * flags and the panel's visibility are remembered under `key`, so a different key resets them and
 * re-runs the focus effect. Values leave the row only through `onSave`, on the keyboard's Done
 * action when both fields are non-blank, and through `onDelete`. A row with both fields blank
 * counts as new: it ignores drags, and its remove button deletes at once instead of opening the
 * panel.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import android.content.res.Configuration
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.RemoveCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body1
import com.Zenrilor.ZenrilorMobile.features.shared.compose.button
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor

import kotlin.math.roundToInt

/**
 * All defaults apply here, so the preview shows the blank, new-row state with drag handling off.
 */
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun EditableItemPreview() {
    EditableRow()
}

@Composable
fun EditableRow(
    name: String = "",
    amount: String = "",
    onSave: (String, String) -> Unit = { _, _ -> },
    onDelete: () -> Unit = {},
    key: Any? = null
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // The collapsed range puts the cursor after the last character, e.g. "Milk" gives
    // TextRange(4). Because the key is `key` and not `name`, a new `name` for the same key does
    // not replace what is in the field.
    var itemName by remember(key) { mutableStateOf(TextFieldValue(name, TextRange(name.length))) }
    var itemPrice by remember(key) {
        mutableStateOf(
            TextFieldValue(
                amount,
                TextRange(amount.length)
            )
        )
    }
    // Only the Done handlers set these flags to true, and the checks below clear them.
    var itemNameFieldError by remember(key) { mutableStateOf(false) }
    var itemPriceFieldError by remember(key) { mutableStateOf(false) }
    var showDeleteSlider by remember(key) { mutableStateOf(false) }

    // These requesters are not keyed, so one pair serves the row across key changes.
    val nameFocusRequester = remember { FocusRequester() }
    val priceFocusRequester = remember { FocusRequester() }

    // This resets the flag during composition, so the red border disappears on the recomposition
    // right after the field gets non-blank text.
    if (itemNameFieldError && itemName.text.isNotBlank()) {
        itemNameFieldError = false
    }
    if (itemPriceFieldError && itemPrice.text.isNotBlank()) {
        itemPriceFieldError = false
    }

    // This is worked out from the current field text, not from the parameters. Typing into a blank
    // row makes it non-new, which changes the remove button's behaviour and restarts the drag
    // handler.
    val isNew = itemName.text.isBlank() && itemPrice.text.isBlank()

    // Animate the swipe offset
    val density = LocalDensity.current
    // 90.dp matches the red panel's width, so the fully offset row uncovers exactly the panel,
    // e.g. 180 px at density 2.0.
    val maxSwipePx = with(density) { 90.dp.toPx() } // Swipe enough to reveal the red box fully
    // A negative value moves the foreground surface left.
    val targetOffset = if (showDeleteSlider) -maxSwipePx else 0f
    val animatedOffset by animateFloatAsState(
        targetValue = targetOffset,
        animationSpec = tween(durationMillis = 300)
    )

    // This runs when the row first composes and again whenever `key` changes. It focuses the name
    // field and opens the soft keyboard.
    LaunchedEffect(key) {
        nameFocusRequester.requestFocus()
        keyboardController?.show()
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 72.dp)
    ) {
        // Red background shown only when sliding
        if (showDeleteSlider) {
            // It is declared before the foreground surface, so it sits underneath it and shows
            // only where the offset row has moved aside.
            Surface(
                modifier = Modifier
                    .width(90.dp)
                    .defaultMinSize(minHeight = 72.dp)
                    .align(Alignment.CenterEnd),
                color = Color.Red
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable {
                            // The keyboard is hidden before the delete callback.
                            keyboardController?.hide()
                            onDelete()
                        }
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    Text(
                        stringResource(R.string.delete),
                        style = button,
                        color = Color.White
                    )
                }
            }
        }

        // This is the visible row. It is shifted by the animated offset, so opening or closing the
        // panel slides it over 300 ms.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .offset { IntOffset(animatedOffset.roundToInt(), 0) }
                .pointerInput(isNew) {
                    if (!isNew) {
                        // dragX adds up horizontal movement since the drag started. There is no
                        // threshold: any net leftward total opens the panel and any net rightward
                        // total closes it. For example, a drag of -5 then +8 ends at +3, so the
                        // panel closes. The panel follows the direction during the drag as well as
                        // at its end.
                        var dragX = 0f
                        detectDragGestures(
                            onDragStart = { dragX = 0f },
                            onDragEnd = { showDeleteSlider = dragX < 0f },
                            onDrag = { _, dragAmount ->
                                dragX += dragAmount.x
                                showDeleteSlider = dragX < 0f
                            }
                        )
                    }
                },
            shape = RoundedCornerShape(12.dp),
            color = getColor(R.attr.colorBackground)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // On a new row this deletes at once. On a filled row it only toggles the panel, so
                // deleting takes a second tap on the red area.
                IconButton(
                    onClick = {
                        if (isNew) {
                            keyboardController?.hide()
                            onDelete()
                        } else {
                            showDeleteSlider = !showDeleteSlider
                        }
                    },
                    modifier = Modifier.size(24.dp),
                ) {
                    Icon(
                        imageVector = Icons.Default.RemoveCircle,
                        contentDescription = "Remove",
                        tint = Color.Red,
                        modifier = Modifier.size(40.dp)
                    )
                }

                OutlinedTextField(
                    value = itemName,
                    onValueChange = { itemName = it },
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(nameFocusRequester)
                        .pointerInput(Unit) {
                            // A tap on the field closes an open panel. This tap detection is added
                            // alongside the field's own focus handling.
                            detectTapGestures(
                                onTap = {
                                    if (showDeleteSlider) showDeleteSlider = false
                                }
                            )
                        },
                    textStyle = body1,
                    isError = itemNameFieldError,
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Words,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            keyboardController?.hide()
                            if (itemName.text.isNotBlank() && itemPrice.text.isNotBlank()) {
                                // Done in the name field has three outcomes. If both fields are
                                // filled, the item is saved. If only the name is filled, focus
                                // moves to the price. If the name is blank, the errors are
                                // flagged.
                                onSave(itemName.text, itemPrice.text)
                            } else if (itemName.text.isNotBlank()) {
                                priceFocusRequester.requestFocus()
                            } else {
                                // Each flag follows its own field, e.g. name "" and price "2.50"
                                // marks only the name.
                                itemNameFieldError = itemName.text.isBlank()
                                itemPriceFieldError = itemPrice.text.isBlank()
                            }
                        }
                    ),
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        textColor = getColor(R.attr.colorOnBackground),
                        focusedBorderColor = getColor(R.attr.colorOnBackground),
                        unfocusedBorderColor = getColor(R.attr.colorTertiaryBackground),
                        errorBorderColor = Color.Red,
                        errorLabelColor = Color.Red
                    )
                )

                // The price is passed on as the raw typed string. Nothing here parses it or checks
                // its format beyond requiring that it is non-blank.
                OutlinedTextField(
                    value = itemPrice,
                    onValueChange = { itemPrice = it },
                    modifier = Modifier
                        .width(100.dp)
                        .pointerInput(Unit) {
                            detectTapGestures(
                                onTap = {
                                    if (showDeleteSlider) showDeleteSlider = false
                                }
                            )
                        }
                        .focusRequester(priceFocusRequester),
                    textStyle = body1,
                    isError = itemPriceFieldError,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Decimal,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            keyboardController?.hide()
                            if (itemName.text.isNotBlank() && itemPrice.text.isNotBlank()) {
                                // Unlike the name field, Done here never moves focus. It either
                                // saves or flags errors.
                                onSave(itemName.text, itemPrice.text)
                            } else {
                                // Both flags can be set at once. Each one clears through the
                                // checks near the top as soon as its field gets text.
                                itemNameFieldError = itemName.text.isBlank()
                                itemPriceFieldError = itemPrice.text.isBlank()
                            }
                        }
                    ),
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        textColor = getColor(R.attr.colorOnBackground),
                        focusedBorderColor = getColor(R.attr.colorOnBackground),
                        unfocusedBorderColor = getColor(R.attr.colorTertiaryBackground),
                        errorBorderColor = Color.Red,
                        errorLabelColor = Color.Red
                    )
                )
            }
        }
    }

}
