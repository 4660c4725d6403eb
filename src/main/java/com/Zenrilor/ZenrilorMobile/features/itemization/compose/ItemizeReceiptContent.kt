/*
 * Shows the receipt itemization screen: a header with a close button, a title, a summary row with
 * the receipt thumbnail and totals, the item list or an empty state, an add-item row, and a Next
 * button. ItemizeReceiptContent reads the incoming BillPresentationState and sends user actions
 * out as ItemizationAction values through actionHandler. It holds only two pieces of local state:
 * the set of item ids shown in inline edit mode, and whether the keyboard is visible. EditableItem
 * switches each row between ItemRow and EditableItemRow. BillFileView keeps its own flag for
 * opening a full-screen preview.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import android.content.res.Configuration
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ScanTheme
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillItem
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillPresentationState
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body1
import com.Zenrilor.ZenrilorMobile.features.shared.compose.button
import com.Zenrilor.ZenrilorMobile.features.shared.compose.headline6
import com.Zenrilor.ZenrilorMobile.features.shared.compose.subtitle1
import java.math.BigDecimal

/**
 * Picks one of three list layouts from whether the bill has items and whether isEditing is set.
 * One LazyListState drives the list, the header shadow and the Next button's elevation. A global
 * layout listener keeps track of keyboard visibility so the Next button can be hidden while the
 * keyboard is up.
 */
@Composable
fun ItemizeReceiptContent(
    uiState: BillPresentationState,
    showNextButton:Boolean,
    isEditing: Boolean,
    isVisible: Boolean = true,
    hasUserDeletedItems: Boolean = false,
    onClose: () -> Unit = {},
    onNext: () -> Unit = {},
    actionHandler: (ItemizationAction) -> Unit = {},
    formatCurrency: (BigDecimal, Boolean) -> String,
    theme : ScanTheme? = null
) {
    // canScrollBackward from this state turns on the header shadow, and canScrollForward raises
    // the Next button, so both react to the list's scroll position.
    val listState = rememberLazyListState()
    // Chooses the branch further down: an empty list shows either the empty state or a zero-count
    // header with an add row, depending on isEditing.
    val hasItems = uiState.items.isNotEmpty()

    // Track items being edited
    var editingItemIds by remember { mutableStateOf(setOf<String>()) }

    // Get the current view
    val view = LocalView.current

    // State to track keyboard visibility
    var isKeyboardVisible by remember { mutableStateOf(false) }

    // Add a listener to detect keyboard visibility
    val viewTreeObserver = view.viewTreeObserver
    // Keyed on the observer, so the listener is registered again if the view's observer changes.
    // onDispose removes it, so it does not keep running once this content leaves composition.
    DisposableEffect(viewTreeObserver) {
        // Runs on every global layout pass, for example when the IME opens and the window resizes,
        // and reads visibility from the root insets rather than guessing from view sizes.
        val listener = android.view.ViewTreeObserver.OnGlobalLayoutListener {
            val rootView = view
            val rootWindowInsets = ViewCompat.getRootWindowInsets(rootView)
            // Null insets, for example before the view is attached, count as keyboard hidden.
            isKeyboardVisible = rootWindowInsets?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
        }

        // The listener stays registered while the content is hidden, because the early return
        // below comes after this effect.
        viewTreeObserver.addOnGlobalLayoutListener(listener)

        onDispose {
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    // The remembered state and the effect above still run on hidden compositions, so the edit set
    // and the keyboard flag survive while nothing is drawn.
    if (!isVisible || !uiState.isVisible) return

    // Safe-drawing insets keep the header and the Next button clear of the system bars and display
    // cutouts.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.safeDrawing),
        color = getColor(R.attr.colorBackground)
    ) {
        // Without an indication, this catches taps that no child consumes and shows no ripple. Its
        // job is to end editing when the user taps empty space.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() }
                ) {
                    // Tapping outside ends any editing in progress
                    actionHandler(ItemizationAction.CancelEditing)
                    // editingItemIds is local to this composable and CancelEditing cannot reach
                    // it, so it is cleared here as well.
                    editingItemIds = emptySet()
                    // Also collapses the add-item row, so a blank tap closes every kind of edit at
                    // once.
                    actionHandler(ItemizationAction.ToggleAddItem(false))
                }
        ) {
            // Header
            BillPresentationHeader(
                onClose = onClose,
                showShadow = listState.canScrollBackward
            )

            // Content
            LazyColumn(
                state = listState,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Spacers are list items, so spacedBy adds its 16dp gap after them too. This 16dp
                // spacer plus a 16dp gap puts the title 32dp below the header.
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                }

                // Title
                item {
                    BillPresentationTitle()
                }

                // Bill summary section
                item {
                    // Gets the whole state because it needs the items, the summary and
                    // editingAdjustmentId, not only the URI.
                    BillSummarySection(
                        billFileUri = uiState.billFileUri,
                        state = uiState,
                        actionHandler = actionHandler,
                        formatCurrency = formatCurrency,
                        theme = theme
                    )
                }

                // 8dp plus the two 16dp gaps around it leaves 40dp between the summary and the
                // items section.
                item {
                    Spacer(modifier = Modifier.height(8.dp))
                }

                // Empty and not editing shows the empty-state prompt. Tapping it dispatches
                // ToggleAddItem(true), which opens the add row.
                if (!hasItems && !isEditing) {
                    item {
                        EmptyItemsState(
                            afterDelete = hasUserDeletedItems,
                            onClick = {
                                actionHandler(ItemizationAction.ToggleAddItem(true))
                            },
                            theme = theme
                        )
                    }
                } else if (!hasItems && isEditing) {
                    // Items label
                    item {
                        // A fixed zero and BigDecimal.ZERO are shown here instead of the summary
                        // values, since there are no items to count.
                        ItemCountAndTotal(
                            itemCount = 0,
                            totalAmount = BigDecimal.ZERO,
                            formatCurrency = formatCurrency
                        )
                    }

                    item {
                        // Always in editing mode in this branch, so with an empty list the user
                        // lands directly in the add form.
                        AddItemRow(
                            isEditing = true,
                            dispatch = actionHandler,
                            scanTheme = theme
                        )
                    }
                } else {
                    // Items label
                    item {
                        // Count and total come from the summary computed in the state, not from
                        // the items list.
                        ItemCountAndTotal(
                            itemCount = uiState.summary.itemCount,
                            totalAmount = uiState.summary.totalAmount,
                            formatCurrency = formatCurrency
                        )
                    }

                    // The stable id key keeps each row's composition state with its item when
                    // others are added or removed. Item ids must be unique, because LazyColumn
                    // rejects duplicate keys.
                    items(
                        items = uiState.items,
                        key = { it.id }
                    ) { item ->
                        val isItemEditing = editingItemIds.contains(item.id)

                        // A tap adds the id, which switches the row to edit mode. Delete and save
                        // remove the id before dispatching, so the row returns to display mode
                        // whatever the action does.
                        EditableItem(
                            item = item,
                            isEditing = isItemEditing,
                            onClick = {
                                editingItemIds = editingItemIds + item.id
                            },
                            onDelete = {
                                editingItemIds = editingItemIds - item.id
                                actionHandler(ItemizationAction.DeleteItem(item.id))
                            },
                            onUpdate = { name, price ->
                                editingItemIds = editingItemIds - item.id
                                actionHandler(ItemizationAction.UpdateItem(item.id, name, price))
                            },
                            formatCurrency = formatCurrency
                        )
                    }

                    item {
                        AddItemRow(
                            isEditing = isEditing,
                            dispatch = actionHandler,
                            scanTheme = theme
                        )
                    }
                }

                // The trailing spacer keeps the last row from sitting flush against the Next
                // button.
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }

            // Hidden while the IME is visible, so it does not ride up on top of the keyboard. It
            // is elevated only while more content is below the fold.
            if(showNextButton && !isKeyboardVisible) {
                NextButton(
                    labelRes = R.string.next,
                    onClick = onNext,
                    modifier = Modifier.fillMaxWidth(),
                    elevated = listState.canScrollForward,
                    theme = theme
                )
            }
        }
    }
}

/**
 * A stateless switch: the caller owns isEditing, so the change between display and edit happens
 * only when the parent's edit set changes.
 */
@Composable
fun EditableItem(
    item: BillItem,
    isEditing: Boolean,
    onDelete: () -> Unit,
    onClick: () -> Unit,
    onUpdate: (name: String, price: String) -> Unit,
    formatCurrency: (BigDecimal, Boolean) -> String,

) {
    if (isEditing) {
        // Use EditableRow for editing mode
        EditableItemRow(
            item = item,
            onUpdate = onUpdate,
            onDelete = onDelete
        )
    } else {
        // Use regular ItemRow for display mode
        ItemRow(
            item = item,
            onLongPress = onClick,
            formatCurrency = formatCurrency
        )
    }
}

@Composable
fun EditableItemRow(
    item: BillItem,
    onUpdate: (name: String, price: String) -> Unit,
    onDelete: () -> Unit
) {
    // The price is turned into a string with BigDecimal.toString, which keeps the scale, so 12.50
    // appears as "12.50". Passing the item id as key lets EditableRow tie its state to the item.
    EditableRow(
        name = item.name,
        amount = item.price.toString(),
        onSave = onUpdate,
        onDelete = onDelete,
        key = item.id
    )
}

/**
 * A plain tap anywhere on the card calls onLongPress. The name gets weight 1f so long names are
 * cut with an ellipsis while the price keeps its full width.
 */
@Composable
fun ItemRow(item: BillItem, onLongPress: () -> Unit,formatCurrency: (BigDecimal, Boolean) -> String) {
    Surface(
        Modifier.fillMaxWidth().clickable { onLongPress() },
        shape = RoundedCornerShape(12.dp),
        border = BorderStroke(1.dp, getColor(R.attr.colorSecondaryBackground)),
        color = getColor(R.attr.colorBackground)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = item.name,
                color = getColor(R.attr.textColorPrimaryFaded),
                style = body1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.weight(1f)
            )
            // The false flag is passed to formatCurrency as is. Its meaning is set by the caller's
            // formatter.
            Text(
                text = formatCurrency(item.price, false),
                color = getColor(R.attr.textColorPrimaryFaded),
                style = body1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * When showShadow is true, the header gets both an explicit shadow modifier and an 8dp Surface
 * elevation. When false, it sits flat against the list.
 */
@Composable
fun BillPresentationHeader(
    onClose: () -> Unit,
    showShadow: Boolean = false
) {
    val shadowModifier = if (showShadow) {
        Modifier.shadow(
            elevation = 4.dp,
            shape = RoundedCornerShape(bottomStart = 0.dp, bottomEnd = 0.dp)
        )
    } else {
        Modifier
    }

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .then(shadowModifier),
        color = getColor(R.attr.colorBackground),
        // Enable shadow when needed
        elevation = if (showShadow) 8.dp else 0.dp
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
                modifier = Modifier.size(24.dp)
            ) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "Close",
                    modifier = Modifier.size(18.dp),
                    tint = getColor(R.attr.textColorSecondaryFaded),
                )
            }

            // The title takes weight 1f between the 24dp close button and a 24dp spacer, so the
            // centered text lines up with the screen's center.
            Text(
                text = stringResource(R.string.confirm_items),
                color = getColor(R.attr.textColorPrimaryFaded),
                style = subtitle1,
                textAlign = TextAlign.Center,
                modifier = Modifier.weight(1f)
            )

            // Add a spacer with the same size as the close button for balance
            Spacer(modifier = Modifier.size(24.dp))
        }
    }
}

/**
 * Static, left-aligned instruction text. The 32dp bottom padding adds to the list's 16dp item
 * spacing, giving 48dp before the summary.
 */
@Composable
fun BillPresentationTitle() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 32.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(R.string.add_delete_modify),
            color = getColor(R.attr.textColorPrimaryFaded),
            style = headline6,
            textAlign = TextAlign.Left
        )
    }
}

/**
 * The row's height is IntrinsicSize.Max, so the thumbnail's fillMaxHeight stretches it to the
 * taller of the totals column and its 180dp minimum height. The thumbnail is always 90dp wide.
 */
@Composable
fun BillSummarySection(
    billFileUri: String,
    state: BillPresentationState,
    actionHandler: (ItemizationAction) -> Unit,
    formatCurrency: (BigDecimal, Boolean) -> String,
    theme: ScanTheme? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max), // this makes the row height adapt to the content
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        // File view with click handler
        BillFileView(
            fileUri = billFileUri,
            modifier = Modifier
                .fillMaxHeight()
                .width(90.dp)
                .defaultMinSize(minWidth = 90.dp, minHeight = 180.dp)
                .clip(RoundedCornerShape(8.dp)),
            onClick = {
                actionHandler(ItemizationAction.TrackEvent("Itemization: viewed receipt image"))
            },
            theme = theme
        )
        // Totals section
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(16.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // Subtotal
            SummaryRow(
                label = stringResource(R.string.subtotal),
                amount = state.summary.subtotal,
                formatCurrency = formatCurrency
            )

            // Adjustments
            if (state.items.isNotEmpty()) {
                // Only the adjustment whose id matches editingAdjustmentId gets editable set.
                // Editing adjustments is tracked in the state, not locally like items.
                state.summary.adjustments.forEach { adjustment ->
                    EditableAdjustment(
                        item = adjustment,
                        editable = state.editingAdjustmentId == adjustment.id,
                        actionHandler = actionHandler,
                        formatCurrency = formatCurrency
                    )
                }
            }

            // Divider
            Divider(
                color = getColor(R.attr.toolbarOutline),
                thickness = 1.dp
            )

            // Grand total
            SummaryRow(
                label = stringResource(R.string.grandtotal),
                amount = state.summary.grandTotal,
                bold = true,
                formatCurrency = formatCurrency
            )
        }
    }
}

/**
 * Sample-data previews. formatCurrency returns an empty string, so every amount shows blank and
 * only the layout is checked.
 */
@Preview(name = "Single Item Bill", showBackground = true)
@Composable
fun RestaurantBillPreview() {
    ItemizeReceiptContent(
        uiState = ItemizationPreviewData.singleItemBill,
        showNextButton = false,
        isEditing = false,
        formatCurrency = { _, _ -> "" },
        actionHandler = { },
        theme = ScanTheme.PRO
    )
}

@Preview(name = "Empty State", showBackground = true)
@Composable
fun EmptyBillPreview() {
    ItemizeReceiptContent(
        uiState = ItemizationPreviewData.emptyBill,
        showNextButton = false,
        isEditing = false,
        formatCurrency = { _, _ -> "" },
        actionHandler = { },
        theme = ScanTheme.PRO
    )
}

@Preview(name = "Editing State", showBackground = true)
@Composable
fun EditingStateBillPreview() {
    ItemizeReceiptContent(
        uiState = ItemizationPreviewData.editingStateBill,
        showNextButton = false,
        isEditing = false,
        formatCurrency = { _, _ -> "" },
        actionHandler = { }
        )
}

/**
 * The same single-item data in night mode, with no theme passed.
 */
@Preview(name = "Dark Mode - Restaurant", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun RestaurantBillDarkPreview() {
    ItemizeReceiptContent(
        uiState = ItemizationPreviewData.singleItemBill,
        showNextButton = false,
        isEditing = false,
        formatCurrency = { _, _ -> "" },
        actionHandler = { }
    )
}

/**
 * Tapping calls onClick first and then sets showFullScreen. FullScreenFilePreview is composed
 * outside the Box and clears the flag through onDismiss.
 */
@Composable
fun BillFileView(fileUri: String, modifier: Modifier = Modifier, onClick: () -> Unit = {}, theme: ScanTheme? = null) {
    var showFullScreen by remember { mutableStateOf(false) }
    val inPreview = LocalInspectionMode.current

    Box(
        modifier = modifier
            .background(getColor(R.attr.colorSecondaryBackground))
            .clickable {
                onClick.invoke()
                showFullScreen = true
            },
        contentAlignment = Alignment.Center
    ) {
        // In inspection mode, or when fileUri is empty, FileViewer is not called and the
        // placeholder label is shown instead.
        if (fileUri.isNotEmpty() && !inPreview) {
            FileViewer(
                modifier = Modifier.fillMaxSize(),
                fileUri = fileUri,
                theme = theme
            )
        } else {
            Text(
                text = stringResource(R.string.receipt),
                color = getColor(R.attr.textColorPrimaryFaded),
                style = body1
            )
        }
    }

    if (showFullScreen) {
        FullScreenFilePreview(
            fileUri = fileUri,
            onDismiss = { showFullScreen = false },
            theme = theme
        )
    }
}

/**
 * The 24dp side padding comes on top of the LazyColumn's own 24dp, so this line sits 48dp in from
 * each screen edge, narrower than the item cards.
 */
@Composable
fun ItemCountAndTotal (itemCount: Int, totalAmount: BigDecimal, formatCurrency: (BigDecimal, Boolean) -> String) {
    Row (
        modifier = Modifier.fillMaxWidth().padding(start = 24.dp, end =  24.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // itemCount fills the items_count format string, so the number in the label comes from the
        // caller, either a fixed 0 or the summary count.
        Text(
            text = stringResource(R.string.items_count, itemCount),
            color = getColor(R.attr.textColorPrimaryFaded),
            fontWeight = FontWeight.Bold,
            style = button
        )
        Text(
            text = formatCurrency(totalAmount, false),
            color = getColor(R.attr.textColorPrimaryFaded),
            fontWeight = FontWeight.Bold,
            style = button
        )
    }
}
