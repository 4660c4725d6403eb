/*
 * Renders one step of a per-person flow in which the user checks which bill items belong to the
 * current person, then assigns them or skips that person. AssignItemsScreen holds no selection
 * state of its own. It reads everything from AssignItemsState and turns each gesture into an
 * AssignItemsAction passed to onAction. ItemSelectionSummary, AssignableItemRow and
 * AssignItemsButton are stateless pieces fed from that state and from the selected count. A
 * caller-supplied SharedFlow scrolls the list back to the top, and on the last person the bottom
 * button sends its action and then calls onBack.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import android.content.res.Configuration
import android.widget.ImageView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.data.ScanTheme
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillItem
import com.Zenrilor.ZenrilorMobile.features.itemization.data.assignedPersonsText
import com.Zenrilor.ZenrilorMobile.features.itemization.data.personsForItem
import com.Zenrilor.ZenrilorMobile.features.shared.compose.RoundedCheckbox
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body1
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body2
import com.Zenrilor.ZenrilorMobile.features.shared.compose.button
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getThemedColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.headline6
import com.Zenrilor.ZenrilorMobile.features.shared.compose.subtitle1
import com.Zenrilor.ZenrilorMobile.features.shared.compose.subtitle2
import com.Zenrilor.ZenrilorMobile.utils.setPlaceholderImageVector
import com.facebook.drawee.view.SimpleDraweeView
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Bottom bar whose label and click handler both depend on count. With count 3 it shows the
 * count-formatted assign label and calls onAssign. With count 0, or any value below 1, it shows
 * the skip label and calls onSkip.
 */
@Composable
fun AssignItemsButton(
    count: Int,
    onAssign: () -> Unit,
    onSkip: () -> Unit,
    theme: ScanTheme? = null,
) {
    // Uses the same count > 0 test as onClick below, so the visible label always matches the
    // callback that fires.
    val buttonText = if (count > 0) {
        stringResource(R.string.assign_items_count, count)
    } else {
        stringResource(R.string.skip_this_person)
    }

    // The 96dp height equals the 48dp button plus 24dp of vertical padding above and below it,
    // because padding is applied before height in the modifier chain.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(96.dp),
        color = getColor(R.attr.colorBackground),
        elevation = 8.dp,
    ) {
        Button(
            onClick = if (count > 0) onAssign else onSkip,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 24.dp)
                .height(48.dp),
            shape = RoundedCornerShape(28.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = getThemedColor(theme),
            ),
        ) {
            Text(
                text = buttonText,
                style = button,
                color = Color.White,
            )
        }
    }
}

/**
 * Top bar with a back arrow and a title; the arrow only forwards taps to onBack.
 */
@Composable
fun AssignItemsHeader(
    onBack: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = getColor(R.attr.colorBackground),
        elevation = 0.dp,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(
                onClick = onBack,
                modifier = Modifier.size(24.dp),
            ) {
                Icon(
                    Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null,
                )
            }
            // weight(1f) gives the title all width left after the 24dp icon. The text is therefore
            // centred within that remaining area rather than across the full bar.
            Text(
                text = stringResource(R.string.assign_items),
                style = subtitle1,
                textAlign = TextAlign.Center,
                modifier = Modifier.weight(1f),
                color = getColor(R.attr.textColorPrimaryFaded),
            )
        }
    }
}

/**
 * Full assignment screen. Every user gesture is sent through onAction, and only the last-person
 * case also calls onBack directly. formatCurrency decides how prices look, and each emission on
 * resetScrollFlow scrolls the list to the top.
 */
@Composable
fun AssignItemsScreen(
    state: AssignItemsState,
    onAction: (AssignItemsAction) -> Unit = {},
    onBack: () -> Unit = {},
    formatCurrency: (BigDecimal) -> String,
    resetScrollFlow: SharedFlow<Unit> = MutableSharedFlow(),
    theme: ScanTheme? = null,
) {
    val listState = rememberLazyListState()

    // Keyed on the flow instance, so passing a different flow cancels collection of the old one
    // and starts collecting the new one. Collection lasts while this composable stays in
    // composition.
    LaunchedEffect(resetScrollFlow) {
        resetScrollFlow.collect {
            // Index 0 is the leading spacer item, so the list animates back to show the avatar and
            // title.
            listState.animateScrollToItem(0)
        }
    }

    // Counts entries in the selected-id list; the same count drives the summary text, the
    // select/deselect toggle and the bottom button label.
    val selectedCount = state.selectedItemIds.size
    // currentPersonIndex is zero-based. With totalPeople 3, only index 2 is last. If totalPeople
    // is 0, the right side is -1, which a non-negative index never matches.
    val isLastPerson = state.currentPersonIndex == state.totalPeople - 1
    // Captured here so the AndroidView update block below reads the person from this composition.
    val currentPerson = state.currentPerson
    // True when rendered by preview tooling, where the Fresco view is replaced by plain text.
    val isInspectionMode = LocalInspectionMode.current

    Surface(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.safeDrawing),
        color = getColor(R.attr.colorBackground),
        elevation = 0.dp,
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            AssignItemsHeader(
                onBack = { onAction(AssignItemsAction.NavigateBack) },
            )

            // weight(1f) gives the list all height left after the header and the 96dp button, so
            // the button stays pinned at the bottom. Item rows are keyed by item id, so ids must
            // be unique within state.items, as LazyColumn rejects duplicate keys.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Top padding inside the scrolling content; spacedBy adds another 16dp after it.
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                }

                // Avatar
                item {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Box(
                            modifier = Modifier
                                .size(36.dp)
                                .clip(CircleShape)
                                .background(getColor(R.attr.colorSecondaryBackground)),
                            contentAlignment = Alignment.Center,
                        ) {
                            // In inspection mode a text placeholder replaces the Fresco view
                            if (!isInspectionMode) {
                                // The factory builds the view once. update runs again when the
                                // avatar URI read inside it changes, so moving to another person
                                // reloads the image without recreating the view.
                                AndroidView(
                                    factory = { context ->
                                        SimpleDraweeView(context).apply {
                                            // The contact icon shows until the avatar URI loads,
                                            // or when there is nothing to load.
                                            setPlaceholderImageVector(
                                                drawable = ContextCompat.getDrawable(context, R.drawable.contact_icon),
                                            )
                                            scaleType = ImageView.ScaleType.CENTER_CROP
                                        }
                                    },
                                    update = { view ->
                                        view.setImageURI(currentPerson.avatarLarge)
                                    },
                                    modifier = Modifier.fillMaxSize(),
                                )
                            } else {
                                Text(
                                    stringResource(id = R.string.ok),
                                    style = body1,
                                    color = getColor(R.attr.textColorPrimaryFaded),
                                )
                            }
                        }
                        Spacer(modifier = Modifier.height(24.dp))
                    }
                }

                // Title and subtitle
                item {
                    // The name is formatted into the subtitle string resource, so wording and
                    // placement come from the resource.
                    Text(
                        text = stringResource(
                            R.string.assign_items_subtitle,
                            state.currentPerson.name,
                        ),
                        style = headline6,
                        color = getColor(R.attr.colorOnBackground),
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = stringResource(R.string.assign_items_title),
                        style = body2,
                        color = getColor(R.attr.colorOnBackgroundSecondary),
                    )
                    Spacer(modifier = Modifier.height(40.dp))
                }

                // Header row
                item {
                    // Routes the summary's single toggle to SelectAll or DeselectAll; which one
                    // fires depends on selectedCount.
                    ItemSelectionSummary(
                        selectedCount = selectedCount,
                        onSelectAll = { onAction(AssignItemsAction.SelectAll) },
                        onDeselectAll = { onAction(AssignItemsAction.DeselectAll) },
                    )
                }

                // Assignable items
                items(state.items, key = { it.id }) { item ->
                    AssignableItemRow(
                        item = item,
                        isSelected = state.selectedItemIds.contains(item.id),
                        assignedPersons = state.assignments.personsForItem(item.id),
                        onToggleSelection = { onAction(AssignItemsAction.ToggleItemSelection(item.id)) },
                        formatCurrency = formatCurrency,
                        theme = theme,
                    )
                }

                // Bottom spacer, so the last item row is not flush against the button bar.
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }

            // Both branches send their action first and then, on the last person only, call
            // onBack. isLastPerson was computed in this composition, before the action is handled.
            // With 3 people at index 2, pressing assign sends AssignItemsToCurrentPerson and then
            // leaves the screen.
            AssignItemsButton(
                count = selectedCount,
                onAssign = {
                    onAction(AssignItemsAction.AssignItemsToCurrentPerson)
                    if (isLastPerson) {
                        onBack()
                    }
                },
                onSkip = {
                    onAction(AssignItemsAction.SkipCurrentPerson)
                    if (isLastPerson) {
                        onBack()
                    }
                },
                theme = theme,
            )
        }
    }
}


/**
 * The "$$it" template yields a literal dollar sign followed by the BigDecimal text, so 12.50
 * renders as $12.50.
 */
@Preview(name = "Assign Items Screen", showBackground = true)
@Composable
fun AssignItemsScreenPreview() {
    AssignItemsScreen(
        state = AssignItemsPreviewData.sampleState,
        formatCurrency = { "$$it" },
    )
}

@Preview(
    name = "Assign Items Screen",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
)
@Composable
fun AssignItemsScreenDarkPreview() {
    AssignItemsScreen(
        state = AssignItemsPreviewData.sampleState,
        formatCurrency = { "$$it" },
    )
}

@Preview(name = "Assign Items Screen - No Selection", showBackground = true)
@Composable
fun AssignItemsScreenNoSelectionPreview() {
    // An empty selection makes the bottom button show the skip label and the summary toggle show
    // Select all.
    val state = AssignItemsPreviewData.sampleState.copy(selectedItemIds = emptyList())

    AssignItemsScreen(
        state = state,
        formatCurrency = { "$$it" },
    )
}

@Preview(
    name = "Assign Items Screen - No Selection",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
)
@Composable
fun AssignItemsScreenNoSelectionDarkPreview() {
    val state = AssignItemsPreviewData.sampleState.copy(selectedItemIds = emptyList())

    AssignItemsScreen(
        state = state,
        formatCurrency = { "$$it" },
    )
}

/**
 * The opt-in is needed because Material's clickable Surface overload, with onClick, is marked
 * experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ItemSelectionSummary(
    selectedCount: Int,
    onSelectAll: () -> Unit,
    onDeselectAll: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(
                R.string.items_selected,
                selectedCount,
            ),
            style = button,
            color = getColor(R.attr.textColorPrimaryFaded),
        )
        Surface(
            onClick = if (selectedCount > 0) onDeselectAll else onSelectAll,
            modifier = Modifier.clip(RoundedCornerShape(24.dp)),
            shape = RoundedCornerShape(24.dp),
            color = getColor(R.attr.colorSecondaryBackground),
            elevation = 0.dp,
        ) {
            Box(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = if (selectedCount > 0) {
                        stringResource(R.string.deselect_all)
                    } else {
                        stringResource(R.string.select_all)
                    },
                    style = subtitle2,
                    color = getColor(R.attr.textColorPrimaryFaded),
                )
            }
        }
    }
}

/**
 * Fixed 72dp card for one bill item. Tapping the card or its checkbox calls onToggleSelection, and
 * the parent state decides the new value. Selected cards get a shadow and a colorOnBackground
 * border, while unselected ones get a colorSecondaryBackground border.
 */
@Composable
fun AssignableItemRow(
    item: BillItem,
    isSelected: Boolean,
    assignedPersons: List<Person>,
    onToggleSelection: () -> Unit,
    formatCurrency: (BigDecimal) -> String,
    theme: ScanTheme? = null,
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
            .clickable(onClick = onToggleSelection)
            .then(
                if (isSelected) {
                    // clip = false lets the shadow draw outside the rounded outline. Unselected
                    // rows take the empty Modifier, so they get no shadow at all.
                    Modifier.shadow(8.dp, RoundedCornerShape(12.dp), clip = false)
                } else {
                    Modifier
                },
            ),
        shape = RoundedCornerShape(12.dp),
        color = getColor(R.attr.colorBackground),
        border = BorderStroke(
            1.dp,
            if (isSelected) {
                getColor(R.attr.colorOnBackground)
            } else {
                getColor(R.attr.colorSecondaryBackground)
            },
        ),
        elevation = 0.dp,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The new checked value is ignored and only the toggle callback runs, so the checkbox
            // and the card tap both flip the same state held by the caller.
            RoundedCheckbox(
                checked = isSelected,
                onCheckedChange = { onToggleSelection() },
                checkedColor = getThemedColor(theme),
            )

            Spacer(modifier = Modifier.width(12.dp))

            // Item details
            Column(modifier = Modifier.weight(1f)) {
                // A single line with ellipsis keeps long names from growing the row past its fixed
                // 72dp height.
                Text(
                    text = item.name,
                    style = body1,
                    color = getColor(R.attr.textColorPrimaryFaded),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // The second line appears only when someone is already assigned to this item. Its
                // text comes from assignedPersonsText with a limit of 7 and is cut to one line.
                if (assignedPersons.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = assignedPersons.assignedPersonsText(overflowLimit = 7),
                        style = body2,
                        color = getColor(R.attr.textColorPrimaryFaded),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }

            // The price has no weight, so the Row measures it at full width first. The weighted
            // details column then shrinks and ellipsizes around it.
            Spacer(modifier = Modifier.width(16.dp))

            // Price
            Text(
                text = formatCurrency(item.price),
                style = body1,
                color = getColor(R.attr.textColorPrimaryFaded),
            )
        }
    }
}
