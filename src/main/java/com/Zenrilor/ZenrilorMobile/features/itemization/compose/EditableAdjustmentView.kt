/*
 * Renders one editable row of a bill adjustment (tax, tip, service charge, discount or other),
 * with a description, a plus or minus sign and an amount, and reports the user's edits as
 * ItemizationAction values through actionHandler. EditableAdjustmentView keeps the name, amount,
 * sign and error states, all keyed by id, and picks one of two layouts. Adjustments that are not
 * manually added get a fixed label with an editable amount. New or manually added rows get a
 * preset dropdown with a delete control. AdjustmentDropdownView owns only the menu selection and
 * writes each chosen (label, sign) pair back into the parent's name and sign states through
 * onValueChange, so the Done handlers read everything from EditableAdjustmentView. Deleting takes
 * two steps: the trash icon sets triggeredDeleteItemFlow, which slides the row left and reveals a
 * red Delete button that sends DeleteAdjustment.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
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
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.core.content.res.ResourcesCompat

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillAdjustment
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillAdjustmentAction
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body1
import com.Zenrilor.ZenrilorMobile.features.shared.compose.button
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.google.accompanist.drawablepainter.rememberDrawablePainter

import kotlin.math.roundToInt

/**
 * Dark-theme preview; with no adjustment it renders the dropdown add row, and the handler ignores
 * every action.
 */
@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
fun EditableAdjustmentItemDarkPreview(){
    EditableAdjustmentView(
        actionHandler = { }
    )
}

/**
 * Light-theme preview of the same empty add row, useful for checking the theme colors against the
 * dark one.
 */
@Preview(showBackground = true)
@Composable
fun EditableAdjustmentItemPreview() {
    EditableAdjustmentView(
        actionHandler = { },
    )
}

/**
 * A read-only outlined field used as the trigger for a menu of preset adjustment types; it never
 * accepts typed text and reports choices only through onValueChange as (label, sign).
 */
@Composable
fun AdjustmentDropdownView(
    modifier: Modifier,
    onValueChange: (Pair<String, String>) -> Unit,
    adjustment: BillAdjustment?,
    widthFraction: Float? = null
) {
    // The menu starts closed and opens only when the user taps the field or its icon.
    var expanded by remember { mutableStateOf(false) }
    // Used to hide the soft keyboard when the read-only field gains focus, since there is nothing
    // to type into.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    // Each pair is (localized label, sign); discount is the only entry that subtracts. The list is
    // rebuilt on every composition, and matching against an existing description compares these
    // localized strings.
    val itemList = listOf(
        Pair(stringResource(R.string.tax_text), "+"),
        Pair(stringResource(R.string.tip_text), "+"),
        Pair(stringResource(R.string.service_charge), "+"),
        Pair(stringResource(R.string.discount), "-"),
        Pair(stringResource(R.string.other), "+")
    )
    //preselect the item matching an existing adjustment, otherwise fall back to the last one
    var selectedItem by remember {
        mutableStateOf(if (adjustment != null) {
            // Exact string equality: a description that is not one of these labels, such as custom
            // text, selects "Other" with its "+" sign. The remember has no key, so a later change
            // of adjustment does not reselect.
            itemList.find {
                it.first == adjustment.description
            } ?: itemList.last()
        } else {
            itemList.last()
        })
    }
    //trigger onValueChange with default item if new addition is used
    if (adjustment == null) {
        // Runs during composition, so every recomposition of a new row calls onValueChange again
        // with the current selection; on first composition this seeds the parent's name with the
        // last label and its sign with "+".
        selectedItem.apply(onValueChange)
    }
    // Pixel size of the trigger field, used to make the menu as wide as the field; it stays zero
    // until the first layout pass.
    var dropDownSize by remember {
        mutableStateOf(Size.Zero)
    }
    val icon = if(expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown
    // An explicit fraction wins; otherwise a new row uses 0.6 and an existing one 0.5. For
    // example, widthFraction null with a non-null adjustment gives half of the available width.
    val triggerFraction = widthFraction ?: if (adjustment == null) 0.6f else 0.5f

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val textFieldValue = selectedItem.first
        //avoid keyboard shown on "textfield" if previously focused
        OutlinedTextField(
            value = textFieldValue,
            onValueChange = {},
            modifier = modifier
                .fillMaxWidth(triggerFraction)
                .wrapContentWidth()
                .onGloballyPositioned {
                    // Updated whenever the field is placed, so the menu width follows the field
                    // after a resize or rotation.
                    dropDownSize = it.size.toSize()
                }
                .focusRequester(focusRequester)
                .onFocusChanged {
                    // Gaining focus toggles the menu rather than only opening it, and the keyboard
                    // is hidden first so it does not cover the menu.
                    if (it.isFocused) {
                        keyboardController?.hide()
                        expanded = !expanded
                    }
                },
            readOnly = true,
            textStyle = body1,
            trailingIcon = {
                Icon(
                    icon,
                    contentDescription = stringResource(R.string.more_options),
                    modifier = Modifier.clickable {
                        // The arrow toggles the menu directly, without going through focus, so it
                        // can close an open menu as well.
                        expanded = !expanded
                    },
                    tint = getColor(R.attr.colorOnBackground)
                )
            },
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = getColor(R.attr.colorOnBackground),
                focusedBorderColor = getColor(R.attr.colorOnBackground),
                errorBorderColor = Color.Red,
                errorLabelColor = Color.Red,
            )
        )
        // Tapping outside the menu or pressing back sends onDismissRequest, which only closes the
        // menu and leaves the selection as it was.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = {
                expanded = false
            },
            modifier = Modifier.width(with(LocalDensity.current) { dropDownSize.width.toDp() })
        ) {
            // Each click updates the local selection first, then notifies the parent with the same
            // pair, then closes the menu, so the checkmark and the parent's sign stay in step.
            itemList.forEach {
                DropdownMenuItem(
                    onClick = {
                        selectedItem = it
                        it.apply(onValueChange)
                        expanded = false
                    },
                ) {
                    // Compares whole pairs, label and sign, to mark the current choice with a
                    // checkmark prefix.
                    Text(if (selectedItem == it) "✓ ${it.first}" else it.first)
                }
            }
        }
    }
}

/**
 * One adjustment row: a null adjustment means the add-new row, otherwise it edits the given
 * adjustment. Every result leaves through actionHandler.
 */
@Composable
fun EditableAdjustmentView(
    adjustment: BillAdjustment? = null,
    //key for the remembered field states; defaults to the adjustment's id
    id: Any? = adjustment?.id,
    widthFraction: Float? = null,
    actionHandler: (ItemizationAction) -> Unit,
) {
    //field states are recreated when id changes
    val adjustmentName = remember(id) {
        // The cursor starts at the end of the text; for example the description "Tip" gives a
        // selection at index 3.
        mutableStateOf(
            TextFieldValue(
                text = adjustment?.description ?: "",
                selection = TextRange((adjustment?.description ?: "").length),
            )
        )
    }
    // The amount is shown through its toString, with the cursor after the last character; a null
    // adjustment or amount gives an empty field.
    val adjustmentValue = remember(id) {
        mutableStateOf(
            TextFieldValue(
                text = adjustment?.amount?.toString() ?: "",
                selection = TextRange((adjustment?.amount?.toString() ?: "").length)
            )
        )
    }
    // Like the other field states this one is keyed by id, so it takes the new sign when id
    // changes within the same composition.
    val symbolValue = remember(id) {
        // A new row starts with "+" until the dropdown pushes the sign of its default or chosen
        // item.
        mutableStateOf((adjustment?.symbol ?: '+').toString())
    }
    // The error flags are set only by the Done handlers, and only when a field is blank.
    var isNameError by remember(id) {
        mutableStateOf(false)
    }
    var isValueError by remember(id) {
        mutableStateOf(false)
    }

    val keyboardController = LocalSoftwareKeyboardController.current
    // A single requester is attached to whichever amount field the chosen layout shows, so the
    // effect below always focuses the amount input.
    val focusRequester = remember {
        FocusRequester()
    }

    // Errors clear during composition as soon as the field has non-blank text. For example, typing
    // "5" after a blank-amount error recomposes with text "5", sets isValueError to false and
    // removes the red border.
    if (isNameError && adjustmentName.value.text.isNotBlank()) {
        isNameError = false
    }
    if (isValueError && adjustmentValue.value.text.isNotBlank()) {
        isValueError = false
    }

    // New rows and manually added adjustments get the editable dropdown and delete control. Other
    // adjustments keep their description and sign fixed and expose only the amount.
    val showDropdownVersion = adjustment == null || adjustment.manuallyAdded

    // When true, the row slides left and the red Delete button shows behind it; the value resets
    // to false when id changes.
    var triggeredDeleteItemFlow by remember(id) {
        mutableStateOf(false)
    }

    val density = LocalDensity.current
    // The slide distance in pixels, matching the delete button's minimum width; at density 2.0 it
    // is 180 px.
    val triggerDeleteItemFlowOffset = with(density) {
        90.dp.toPx()
    }

    // Animates between 0 and the negative offset over 300 ms, so both revealing and hiding the
    // button are animated.
    val slideToDeleteOffsetX by animateFloatAsState(
        targetValue = if (triggeredDeleteItemFlow) -triggerDeleteItemFlowOffset else 0f,
        animationSpec = tween(durationMillis = 300)
    )

    // On first composition and on each new id, focuses the amount field and raises the keyboard so
    // the user can type a value at once.
    LaunchedEffect(id) {
        focusRequester.requestFocus()
        keyboardController?.show()
    }

    //add box to align delete text in center from right
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 48.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Tapping the row's background leaves editing: it first closes the add row, then cancels
        // any edit in progress.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    //on main item is clicked cancel editing mode
                    actionHandler(ItemizationAction.ToggleAddAdjustment(false))
                    actionHandler(ItemizationAction.CancelEditingAdjustment)
                }
                .offset {
                    // Reads the animated value in the offset lambda and rounds it to whole pixels;
                    // only the horizontal position moves.
                    IntOffset(slideToDeleteOffsetX.roundToInt(), 0)
                }
                .pointerInput(!showDropdownVersion) {
                    //allow pointerinput right close
                    if (showDropdownVersion) {
                        // Drag handling is installed only in the dropdown layout; the input block
                        // restarts when the layout changes because its key is
                        // !showDropdownVersion. A drag never opens the delete button; it only
                        // hides it.
                        detectDragGestures(
                            onDragEnd = {
                                triggeredDeleteItemFlow = false
                            },
                            onDrag = { change, _ ->
                                val deltaSwipeEffect = change.position.x
                                if (deltaSwipeEffect > 0f) {
                                    // position.x is the pointer's coordinate inside the surface,
                                    // not a drag delta, so any drag point to the right of the
                                    // row's left edge hides the delete button.
                                    triggeredDeleteItemFlow = false
                                }
                            }
                        )
                    }
                },
            shape = RoundedCornerShape(12.dp),
            color = getColor(R.attr.colorBackground),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Fixed layout: the description and sign come straight from the adjustment and
                // cannot be changed here.
                if (!showDropdownVersion) {
                    Text(
                        text = adjustment?.description ?: "",
                        modifier = Modifier.weight(1f),
                        color = getColor(R.attr.textColorPrimaryFaded),
                        maxLines = 1,
                        style = body1,
                    )
                    // The !! holds because this branch runs only when showDropdownVersion is
                    // false, which requires a non-null adjustment.
                    Text(
                        text = adjustment!!.symbol.toString(),
                        color = getColor(R.attr.textColorPrimaryFaded),
                        maxLines = 1,
                        style = body1,
                    )
                    // A decimal keypad with a Done key; the field does not filter what is typed,
                    // so the text goes out as entered.
                    val keyboardOptions: KeyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Decimal,
                        imeAction = ImeAction.Done
                    )
                    // Done hides the keyboard and sends UpdateAdjustment only when both the name
                    // and the amount are non-blank. The amount is passed as the raw text, and the
                    // sign string is given to fromSymbol.
                    val keyboardActions: KeyboardActions = KeyboardActions(
                        onDone = {
                            keyboardController?.hide()
                            if (!adjustmentName.value.text.isNullOrBlank() && !adjustmentValue.value.text.isNullOrBlank()) {
                                actionHandler(
                                    ItemizationAction.UpdateAdjustment(
                                        adjustmentName.value.text,
                                        adjustmentValue.value.text,
                                        BillAdjustmentAction.fromSymbol(symbolValue.value)
                                    )
                                )
                            } else {
                                // Both flags are set on their own, so a blank name and a blank
                                // amount can be flagged together.
                                isNameError = adjustmentName.value.text.isNullOrBlank()
                                isValueError = adjustmentValue.value.text.isNullOrBlank()
                            }
                        }
                    )
                    //only update amount. Do not make it update the adjustment.
                    OutlinedTextField(
                        value = adjustmentValue.value,
                        onValueChange = { text ->
                            adjustmentValue.value = text
                        },
                        modifier = Modifier
                            .width(100.dp)
                            .focusRequester(focusRequester),
                        readOnly = false,
                        textStyle = body1,
                        isError = isValueError,
                        keyboardOptions = keyboardOptions,
                        keyboardActions = keyboardActions,
                        singleLine = true,
                        shape = RoundedCornerShape(16.dp),
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            focusedBorderColor = getColor(R.attr.colorOnBackground),
                            errorBorderColor = Color.Red,
                            errorLabelColor = Color.Red,
                        )
                    )
                } else {
                    // Only an existing, manually added adjustment gets the trash icon; the add row
                    // has nothing to delete.
                    if (adjustment != null) {
                        IconButton(
                            onClick = {
                                triggeredDeleteItemFlow = !triggeredDeleteItemFlow
                            },
                            modifier = Modifier.size(24.dp)
                        ) {
                            // If the drawable cannot be loaded, no icon is drawn, but the 24 dp
                            // button stays clickable.
                            ResourcesCompat.getDrawable(
                                LocalResources.current, R.drawable.baseline_delete_24, null
                            )?.let { deleteIcon ->
                                Icon(
                                    painter = rememberDrawablePainter(
                                        drawable = deleteIcon
                                    ),
                                    contentDescription = stringResource(R.string.delete_adjustment),
                                    tint = getColor(R.attr.primaryOrange)
                                )
                            }
                        }
                    }
                    //check for dropdown version with dropdown text
                    AdjustmentDropdownView(
                        modifier = Modifier
                            .onFocusChanged { focusState ->
                                if (focusState.isFocused) {
                                    // Focusing the dropdown hides the keyboard that the amount
                                    // field may have opened.
                                    keyboardController?.hide()
                                }
                            }
                            .pointerInput(Unit) {
                                // Tapping the dropdown field hides a revealed delete button.
                                detectTapGestures {
                                    triggeredDeleteItemFlow = false
                                }
                            },
                        onValueChange = { item ->
                            adjustmentName.value = TextFieldValue(
                                text = item.first,
                                selection = TextRange(item.first.length)
                            )
                            symbolValue.value = item.second
                        },
                        adjustment = adjustment,
                        widthFraction = widthFraction
                    )
                    // Adds to the Row's own 12 dp spacing, so the sign sits farther from the
                    // dropdown than from the amount field.
                    Spacer(Modifier.width(12.dp))
                    // Shows the sign chosen in the dropdown; picking Discount, for example,
                    // changes it to "-".
                    Text(
                        text = symbolValue.value,
                        color = getColor(R.attr.textColorPrimaryFaded),
                        maxLines = 1,
                        style = body1
                    )
                    val keyboardOptions: KeyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Decimal,
                        imeAction = ImeAction.Done
                    )
                    // On Done, a new row sends AddAdjustment and an existing one sends
                    // UpdateAdjustment; both require a non-blank name and amount and otherwise set
                    // the error flags.
                    val keyboardActions: KeyboardActions = KeyboardActions(
                        onDone = {
                            keyboardController?.hide()
                            if (adjustment == null) {
                                // The add is sent before the add row is closed, so the handler
                                // receives the new adjustment before the row is removed.
                                if (!adjustmentName.value.text.isNullOrBlank() && !adjustmentValue.value.text.isNullOrBlank()) {
                                    //add adjustment
                                    actionHandler(
                                        ItemizationAction.AddAdjustment(
                                            adjustmentName.value.text,
                                            adjustmentValue.value.text,
                                            BillAdjustmentAction.fromSymbol(symbolValue.value)
                                        )
                                    )
                                    //close the add row
                                    actionHandler(ItemizationAction.ToggleAddAdjustment(false))
                                } else {
                                    // On the add row the name is seeded by the dropdown, so it is
                                    // usually the blank amount that stops submission.
                                    isNameError = adjustmentName.value.text.isNullOrBlank()
                                    isValueError = adjustmentValue.value.text.isNullOrBlank()
                                }

                            } else {
                                //update existing
                                if (!adjustmentName.value.text.isNullOrBlank() && !adjustmentValue.value.text.isNullOrBlank()) {
                                    actionHandler(
                                        ItemizationAction.UpdateAdjustment(
                                            adjustmentName.value.text,
                                            adjustmentValue.value.text,
                                            BillAdjustmentAction.fromSymbol(symbolValue.value)
                                        )
                                    )
                                } else {
                                    // Same validation as for the add row; nothing is sent when
                                    // either field is blank.
                                    isNameError = adjustmentName.value.text.isNullOrBlank()
                                    isValueError = adjustmentValue.value.text.isNullOrBlank()
                                }
                            }
                        }
                    )
                    //only update amount. Do not make it update the adjustment.
                    OutlinedTextField(
                        value = adjustmentValue.value,
                        onValueChange = { text ->
                            adjustmentValue.value = text
                        },
                        modifier = Modifier
                            .defaultMinSize(minWidth = 100.dp)
                            .focusRequester(focusRequester)
                            .pointerInput(Unit) {
                                // Tapping the amount field also hides the delete button, so
                                // editing the value cancels a pending delete.
                                detectTapGestures {
                                    triggeredDeleteItemFlow = false
                                }
                            },
                        readOnly = false,
                        textStyle = body1,
                        isError = isValueError,
                        keyboardOptions = keyboardOptions,
                        keyboardActions = keyboardActions,
                        singleLine = true,
                        shape = RoundedCornerShape(16.dp),
                        colors = TextFieldDefaults.outlinedTextFieldColors(
                            textColor = getColor(R.attr.colorOnBackground),
                            focusedBorderColor = getColor(R.attr.colorOnBackground),
                            errorBorderColor = Color.Red,
                            errorLabelColor = Color.Red,
                        )
                    )
                }
            }
        }
        // Drawn after the main surface in the Box, at its right edge, in the 90 dp strip that the
        // slide uncovers.
        if (triggeredDeleteItemFlow) {
            Surface(
                modifier = Modifier
                    .defaultMinSize(minWidth = 90.dp, minHeight = 56.dp)
                    .padding(start = 16.dp)
                    .align(Alignment.CenterEnd),
                color = Color.Red
            ) {
                Row(
                    modifier = Modifier
                        .wrapContentSize()
                        .clickable {
                            // Hides the keyboard first, then sends DeleteAdjustment, which carries
                            // no data of its own.
                            keyboardController?.hide()
                            actionHandler(ItemizationAction.DeleteAdjustment)
                        }
                        .padding(horizontal = 16.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.delete),
                        color = Color.White,
                        style = button
                    )
                }
            }
        }
    }
}
