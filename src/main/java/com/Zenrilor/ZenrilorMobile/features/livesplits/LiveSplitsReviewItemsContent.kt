/*
 * Renders the review step for a scanned bill's line items: a close header, an editable bill title,
 * a summary of subtotal, adjustments and grand total, the item list, and a Next button.
 * LiveSplitsReviewItemsContent is the entry point. It keeps only UI-local state: the selected
 * item, the title text and keyboard visibility. Every data change goes out as an ItemizationAction
 * through onAction, so items, summary and editing ids come back from the caller in
 * BillPresentationState. Smaller composables pick between read-only and editing rows, and two of
 * them open a full-screen preview of the bill file from local flags.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import android.view.ViewTreeObserver
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ScanTheme
import com.Zenrilor.ZenrilorMobile.features.itemization.compose.AddAdjustmentConfig
import com.Zenrilor.ZenrilorMobile.features.itemization.compose.AddAdjustmentRow
import com.Zenrilor.ZenrilorMobile.features.itemization.compose.AddItemRow
import com.Zenrilor.ZenrilorMobile.features.itemization.compose.EditableAdjustment
import com.Zenrilor.ZenrilorMobile.features.itemization.compose.EditableRow
import com.Zenrilor.ZenrilorMobile.features.itemization.compose.EmptyItemsState
import com.Zenrilor.ZenrilorMobile.features.itemization.compose.FileViewer
import com.Zenrilor.ZenrilorMobile.features.itemization.compose.FullScreenFilePreview
import com.Zenrilor.ZenrilorMobile.features.itemization.compose.ItemizationAction
import com.Zenrilor.ZenrilorMobile.features.itemization.compose.ItemizationPreviewData
import com.Zenrilor.ZenrilorMobile.features.itemization.compose.NextButton
import com.Zenrilor.ZenrilorMobile.features.itemization.compose.SummaryRow
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillItem
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillPresentationState
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body1
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body2
import com.Zenrilor.ZenrilorMobile.features.shared.compose.button
import com.Zenrilor.ZenrilorMobile.features.shared.compose.caption_12_500
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.headline6_Semibold
import com.Zenrilor.ZenrilorMobile.features.shared.compose.subtitle1

import java.math.BigDecimal

/**
 * Shows the bill file in a box. A tap runs onClick and then opens a full-screen preview, which
 * stays open until its onDismiss clears the local flag.
 */
@Composable
fun BillFileView(
    fileUri: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    scanTheme: ScanTheme? = null
) {
    // This flag is local to this composable instance and has no key. It survives recomposition but
    // resets if BillFileView leaves the composition.
    var showFullScreen by remember { mutableStateOf(false) }
    // This is true when the Compose preview tooling renders the screen. It is used below to skip
    // FileViewer there, so the placeholder text appears instead.
    val isPreview = LocalInspectionMode.current

    Box(
        modifier = modifier
            .background(getColor(R.attr.colorSecondaryBackground))
            .clickable {
                // onClick runs before the flag is set, so the caller sees the tap. The preview
                // still opens whatever the callback does.
                onClick()
                showFullScreen = true
            },
        contentAlignment = Alignment.Center
    ) {
        // FileViewer only gets a non-empty uri outside preview mode. An empty uri, or any preview
        // render, falls through to the placeholder label.
        if (fileUri.isNotEmpty() && !isPreview) {
            FileViewer(
                modifier = Modifier.fillMaxSize(),
                fileUri = fileUri,
                theme = scanTheme
            )
        } else {
            Text(
                text = stringResource(R.string.receipt),
                style = body1,
                color = getColor(R.attr.textColorPrimaryFaded)
            )
        }
    }

    // This is drawn after the Box, outside its bounds. The flag alone decides whether it shows, so
    // the preview opens even when fileUri is empty.
    if (showFullScreen) {
        FullScreenFilePreview(
            fileUri = fileUri,
            onDismiss = { showFullScreen = false },
            theme = scanTheme
        )
    }
}

/**
 * Top bar with a close icon on the left and a centered title. When isBlurVisible is set, a shadow
 * and 8dp of elevation separate the header from content scrolled beneath it.
 */
@Composable
fun BillPresentationHeader(
    onClose: () -> Unit,
    isBlurVisible: Boolean = false
) {

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                if (isBlurVisible) Modifier.shadow(4.dp, RoundedCornerShape(bottomEnd = 0.dp, bottomStart = 0.dp))
                else Modifier
            ),
        color = getColor(R.attr.colorBackground),
        elevation = if (isBlurVisible) 8.dp else 0.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(
                onClick = onClose,
                modifier = Modifier.size(24.dp),
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.cross),
                    contentDescription = stringResource(R.string.close),
                    tint = getColor(R.attr.colorReverseBackground)
                )
            }
            Text(
                modifier = Modifier.weight(1f),
                text = stringResource(id = R.string.confirm_items),
                style = subtitle1,
                color = getColor(R.attr.textColorPrimaryFaded),
                textAlign = TextAlign.Center
            )
            // This matches the 24dp icon button on the left, so the weighted title centers on the
            // full row width instead of shifting right.
            Spacer(modifier = Modifier.size(24.dp))
        }
    }
}

/**
 * Static heading and subheading placed above the bill title field.
 */
@Composable
fun BillPresentationTitle() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.adjustments_screen_title),
            style = headline6_Semibold,
            color = getColor(R.attr.textColorPrimaryFaded),
            textAlign = TextAlign.Left
        )
        Text(
            text = stringResource(R.string.adjustments_screen_subtitle),
            style = body2,
            color = getColor(R.attr.textColorPrimaryFaded),
            textAlign = TextAlign.Left
        )
    }
}

/**
 * Lays out the subtotal, every adjustment, the add-adjustment row, a divider and the bold grand
 * total in that order, 24dp apart. All edits are reported through actionHandler; none are kept
 * here.
 */
@Composable
fun BillSummarySection(
    data: BillPresentationState,
    addAddAdjustmentConfig: AddAdjustmentConfig,
    actionHandler: (ItemizationAction) -> Unit,
    formatCurrency: (BigDecimal, Boolean) -> String,
    scanTheme: ScanTheme? = null
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.Start
    ) {
        SummaryRow(
            label = stringResource(R.string.subtotal),
            amount = data.summary.subtotal,
            formatCurrency = formatCurrency
        )

        // An adjustment shows in edit mode only when its id equals editingAdjustmentId, so at most
        // one is editable at a time. A null editingAdjustmentId matches no adjustment that has a
        // non-null id.
        data.summary.adjustments.forEach { adjustment ->
            EditableAdjustment(
                item = adjustment,
                editable = data.editingAdjustmentId == adjustment.id,
                actionHandler = actionHandler,
                formatCurrency = formatCurrency
            )
        }

        // The expanded state comes from the config object, not from BillPresentationState.
        AddAdjustmentRow(
            isEditing = addAddAdjustmentConfig.isExpanded,
            onAction = actionHandler,
            theme = scanTheme
        )

        // Divider before grand total
        Divider(
            color = getColor(R.attr.toolbarOutline),
            thickness = 1.dp
        )

        // Grand Total
        SummaryRow(
            label = stringResource(R.string.grandtotal),
            amount = data.summary.grandTotal,
            bold = true,
            formatCurrency = formatCurrency
        )

    }
}

/**
 * Switches one bill item between its read-only row and an inline editor based on isSelected. A tap
 * on the read-only row calls onClick. The editor reports saves through onUpdate and removals
 * through onDelete.
 */
@Composable
fun EditableItem(
    item: BillItem,
    isSelected: Boolean,
    onDelete: () -> Unit,
    onClick: () -> Unit,
    onUpdate: (name: String, priceText: String) -> Unit,
    formatCurrency: (BigDecimal, Boolean) -> String
) {
    if (isSelected) {
        // The caller's selection set decides which single item shows the editor.
        EditableItemRow(item, onUpdate, onDelete)
    } else {
        ItemRow(item, onClick, formatCurrency)
    }
}

@Composable
fun EditableItemRow(
    item: BillItem,
    onUpdate: (name: String, priceText: String) -> Unit,
    onDelete: () -> Unit
) {
    // The price goes in through BigDecimal.toString, which keeps the scale, so 12.50 appears as
    // "12.50" and not as formatCurrency output.
    EditableRow(
        name = item.name,
        amount = item.price.toString(),
        onSave = onUpdate,
        onDelete = onDelete,
        key = item.id
    )
}

/**
 * Row showing how many items are to be split, plus a View chip that opens the full-screen bill
 * preview.
 */
@Composable
fun ItemCountAndTotal(
    itemCount: Int,
    fileUri: String,
    scanTheme: ScanTheme? = null
) {
    var showFullScreen by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 4.dp, end = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A count of exactly 1 picks the singular string. Every other count, including 0, uses the
        // plural resource with the number as its format argument; for example, 3 fills that text
        // with 3.
        Text(
            text = if (itemCount == 1) stringResource(R.string.one_item_to_split)
            else stringResource(R.string.multiple_items_to_split, itemCount),
            style = button,
            fontWeight = FontWeight.Bold,
            color = getColor(R.attr.textColorPrimaryFaded)
        )

        Surface(
            modifier = Modifier.clickable {
                showFullScreen = true
            },
            shape = RoundedCornerShape(16.dp),
            color = getColor(R.attr.colorSecondaryBackground)
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_eye),
                    contentDescription = stringResource(R.string.view),
                    modifier = Modifier.size(20.dp),
                    tint = getColor(R.attr.textColorPrimaryFaded)
                )
                Text(
                    text = stringResource(R.string.view),
                    fontWeight = FontWeight.SemiBold,
                    color = getColor(R.attr.textColorPrimaryFaded),
                    style = caption_12_500
                )
            }
        }
    }

    // Tapping View sets the flag even when fileUri is empty. The preview only renders when the uri
    // is non-empty.
    if (showFullScreen && fileUri.isNotEmpty()) {
        FullScreenFilePreview(
            fileUri = fileUri,
            onDismiss = { showFullScreen = false },
            theme = scanTheme
        )
    }
}

/**
 * Read-only item card. A single tap anywhere on the card runs onLongPress.
 */
@Composable
fun ItemRow(
    item: BillItem,
    onLongPress: () -> Unit,
    formatCurrency: (BigDecimal, Boolean) -> String
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onLongPress() },
        shape = RoundedCornerShape(12.dp),
        color = getColor(R.attr.colorBackground),
        border = BorderStroke(1.dp, getColor(R.attr.colorSecondaryBackground))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The name takes all the width the price leaves and is cut to one ellipsized line.
            // Long names shrink while the price keeps its natural width.
            Text(
                text = item.name, style = body1,
                color = getColor(R.attr.textColorPrimaryFaded),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                modifier = Modifier.weight(1f)
            )
            Text(
                text = formatCurrency(item.price, false), style = body1,
                color = getColor(R.attr.textColorPrimaryFaded),
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
            )
        }
    }
}

/**
 * Screen entry point. It renders nothing unless both isVisible and uiState.isVisible are true, but
 * the keyboard listener below is registered either way. Changes to items, adjustments or the
 * add-item row go out through onAction. The screen only updates when the caller feeds the result
 * back through uiState and showAddItem.
 */
@Composable
fun LiveSplitsReviewItemsContent(
    uiState: BillPresentationState,
    isEmptyBackground: Boolean,
    showAddItem: Boolean,
    isVisible: Boolean = true,
    isActionbarVisible: Boolean = false,
    title: String = "",
    onClose: () -> Unit = { },
    onNext: () -> Unit = { },
    onTitleChange: (String) -> Unit = { },
    onAction: (ItemizationAction) -> Unit = { },
    formatCurrency: (BigDecimal, Boolean) -> String,
    scanTheme: ScanTheme? = null
) {
    // The LazyColumn shares this state with the header and the Next button. They read
    // canScrollBackward and canScrollForward to decide their shadow and elevation.
    val listState = rememberLazyListState()
    val hasItems = uiState.items.isNotEmpty()
    // This is held as a set but only ever holds zero or one id. Tapping item A with {} gives {A},
    // tapping B then gives {B}, and tapping B again gives {}.
    var selectedItemIds by remember { mutableStateOf(emptySet<String>()) }
    // The value is seeded from title on first composition only. Because remember has no key, later
    // changes to the title argument do not replace what the field shows.
    var titleText by remember { mutableStateOf(title) }
    // The layout listener below writes this flag. While the soft keyboard is up, it adds space at
    // the bottom of the list and hides the Next button.
    val isKeyboardOpen = remember { mutableStateOf(false) }
    val view = LocalView.current
    val viewTreeObserver = view.viewTreeObserver

    // Track whether the soft keyboard is shown
    DisposableEffect(viewTreeObserver) {
        // This runs on every global layout pass of the host view, which includes the resize when
        // the IME appears or disappears. Each pass recomputes keyboard visibility from the root
        // window insets.
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val insets = ViewCompat.getRootWindowInsets(view)

            // The root insets are null before the view is attached to a window; that case counts
            // as keyboard closed.
            isKeyboardOpen.value = insets?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
        }

        viewTreeObserver.addOnGlobalLayoutListener(listener)

        // Removing the listener on dispose stops it from outliving this composable. The effect is
        // keyed on the observer, so a replaced ViewTreeObserver also drops the old listener.
        onDispose {
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    if (isVisible && uiState.isVisible) {
        // Padding by safeDrawing minus the IME keeps content clear of system bars and cutouts but
        // lets the keyboard overlap. The trailing 300dp spacer covers the keyboard case instead.
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .background(getColor(R.attr.colorBackground))
                .windowInsetsPadding(
                    WindowInsets.safeDrawing
                        .exclude(WindowInsets.ime)
                ),
            color = getColor(R.attr.colorBackground)
        ) {
            // A dedicated interaction source with a null indication keeps the background tap below
            // from drawing a ripple.
            val interactionSource = remember { MutableInteractionSource() }

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) {
                        // A tap on empty background ends all editing at once. CancelEditing stops
                        // adjustment editing, the local selection is cleared, and
                        // ToggleAddItem(false) closes the add-item row.
                        onAction(ItemizationAction.CancelEditing)
                        selectedItemIds = emptySet()
                        onAction(ItemizationAction.ToggleAddItem(false))
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Header
                BillPresentationHeader(
                    onClose = onClose,
                    isBlurVisible = listState.canScrollBackward
                )

                // Content LazyColumn
                LazyColumn(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {

                    // Title Section
                    item {
                        BillPresentationTitle()
                    }

                    // Bill title input
                    item {
                        // Typing updates the local titleText first and is then forwarded through
                        // onTitleChange. The field never reads title again after the first
                        // composition.
                        OutlinedTextField(
                            value = titleText,
                            onValueChange = { newText ->
                                titleText = newText
                                onTitleChange(newText)
                            },
                            modifier = Modifier.fillMaxWidth(),
                            keyboardOptions = KeyboardOptions(
                                capitalization = KeyboardCapitalization.Words,
                                keyboardType = KeyboardType.Text
                            ),
                            singleLine = true,
                            shape = RoundedCornerShape(16.dp),
                            colors = TextFieldDefaults.outlinedTextFieldColors(
                                textColor = getColor(R.attr.colorOnBackground),           // Text color
                                cursorColor = getColor(R.attr.colorPrimaryDark),          // Cursor color
                                focusedBorderColor = getColor(R.attr.colorOnBackground),  // Border color on focus
                                unfocusedBorderColor = getColor(R.attr.colorOnBackground), // Border color when unfocused
                                errorBorderColor = Color.Red,              // Border color on error
                                errorLabelColor = Color.Red                // Label color on error
                            )
                        )
                    }

                    item {
                        Spacer(modifier = Modifier.height(8.dp))
                    }

                    item {
                        Divider(
                            color = getColor(R.attr.toolbarOutline),
                            thickness = 1.dp
                        )
                    }

                    // Bill Summary Rows
                    item {
                        // A fresh AddAdjustmentConfig is built from isActionbarVisible on every
                        // composition.
                        BillSummarySection(
                            data = uiState,
                            actionHandler = onAction,
                            formatCurrency = formatCurrency,
                            addAddAdjustmentConfig = AddAdjustmentConfig(isActionbarVisible),
                            scanTheme = scanTheme
                        )
                    }

                    item {
                        Spacer(modifier = Modifier.height(12.dp))
                    }

                    // Three layouts are possible. With no items and the add row closed, the empty
                    // state shows, and tapping it asks to open the add row. With no items and the
                    // add row open, a zero count and an always-editing AddItemRow show. Otherwise
                    // the count, one row per item and an AddItemRow whose editing mode follows
                    // showAddItem show.
                    if (!hasItems && !showAddItem) {
                        item {
                            EmptyItemsState(
                                afterDelete = isEmptyBackground,
                                onClick = { onAction(ItemizationAction.ToggleAddItem(true)) },
                                theme = scanTheme
                            )
                        }
                    } else if (!hasItems && showAddItem) {
                        item {
                            ItemCountAndTotal(
                                itemCount = 0,
                                fileUri = uiState.billFileUri,
                                scanTheme = scanTheme
                            )
                        }

                        item {
                            AddItemRow(
                                isEditing = true,
                                dispatch = onAction,
                                scanTheme = scanTheme
                            )
                        }
                    } else {
                        item {
                            // The count comes from summary.itemCount, not from items.size.
                            ItemCountAndTotal(
                                itemCount = uiState.summary.itemCount,
                                fileUri = uiState.billFileUri,
                                scanTheme = scanTheme
                            )
                        }

                        // Items are keyed by id so selection and row state follow each item when
                        // the list changes. Ids must be unique, because LazyColumn rejects
                        // duplicate keys. A successful save dispatches UpdateItem and then clears
                        // the selection.
                        items(
                            items = uiState.items,
                            key = { it.id }
                        ) { item ->
                            EditableItem(
                                item = item,
                                isSelected = item.id in selectedItemIds,
                                onClick = {
                                    selectedItemIds = if (item.id in selectedItemIds) emptySet() else setOf(item.id)
                                },
                                onDelete = {
                                    onAction(ItemizationAction.DeleteItem(item.id))
                                },
                                onUpdate = { name, priceText ->
                                    onAction(
                                        ItemizationAction.UpdateItem(
                                            item.id,
                                            name,
                                            priceText
                                        )
                                    )
                                    selectedItemIds = emptySet()
                                },
                                formatCurrency = formatCurrency
                            )
                        }

                        // The add row sits after the last item, so it scrolls with the list.
                        item {
                            AddItemRow(
                                isEditing = showAddItem,
                                dispatch = onAction,
                                scanTheme = scanTheme
                            )
                        }
                    }

                    // While the keyboard is up, a 300dp spacer at the end lets the lowest fields
                    // scroll above it, since the surface padding excludes the IME.
                    if(isKeyboardOpen.value) {
                        item {
                            Spacer(modifier = Modifier.height(300.dp))
                        }
                    }
                }

                // Next shows only when there are items and the keyboard is closed. It gains
                // elevation while more list content lies below.
                if (hasItems && !isKeyboardOpen.value) {
                    NextButton(
                        labelRes = R.string.next,
                        onClick = onNext,
                        modifier = Modifier.fillMaxSize(),
                        elevated = listState.canScrollForward,
                        theme = scanTheme
                    )
                }
            }
        }
    }
}

/**
 * Night-mode preview of the single-item sample without a theme. Every amount renders empty because
 * formatCurrency returns an empty string.
 */
@Preview(name = "Dark Mode - Restaurant", showBackground = true, uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
@Composable
fun RestaurantBillDarkPreview() {
    LiveSplitsReviewItemsContent(
        uiState = ItemizationPreviewData.singleItemBill,
        isEmptyBackground = false,
        showAddItem = false,
        onAction = { },
        formatCurrency = { _, _ -> "" }
    )
}

/**
 * Same sample in light mode with a preset title and the PRO theme, so the title field shows
 * prefilled.
 */
@Preview(name = "Single Item Bill", showBackground = true)
@Composable
fun RestaurantBillPreview() {
    LiveSplitsReviewItemsContent(
        uiState = ItemizationPreviewData.singleItemBill,
        isEmptyBackground = false,
        showAddItem = false,
        title = "Terra Luna",
        onAction = { },
        formatCurrency = { _, _ -> "" },
        scanTheme = ScanTheme.PRO
    )
}

/**
 * Empty sample with showAddItem false. It takes the empty-state branch and hides the Next button.
 */
@Preview(name = "Empty State", showBackground = true)
@Composable
fun EmptyBillPreview() {
    LiveSplitsReviewItemsContent(
        uiState = ItemizationPreviewData.emptyBill,
        isEmptyBackground = false,
        showAddItem = false,
        onAction = { },
        formatCurrency = { _, _ -> "" },
        scanTheme = ScanTheme.PRO
    )
}

/**
 * Uses the editing sample. Whether an adjustment shows in edit mode depends on that sample's
 * editingAdjustmentId.
 */
@Preview(name = "Editing State", showBackground = true)
@Composable
fun EditingStateBillPreview() {
    LiveSplitsReviewItemsContent(
        uiState = ItemizationPreviewData.editingStateBill,
        isEmptyBackground = false,
        showAddItem = false,
        onAction = { },
        formatCurrency = { _, _ -> "" }
    )
}
