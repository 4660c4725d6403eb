/*
 * Builds the Compose screen for editing bill adjustments: a header with a close button, a
 * scrolling list holding the title, subtitle and adjustments section, and a continue button below
 * the list. A layout listener tracks whether the soft keyboard is showing, and the continue button
 * is left out of the layout while it is. Closing sends a cancel-editing action and a collapse
 * action to the caller's handler before calling onBack. The bill data and the currency formatter
 * go to the adjustments section, and the theme goes to both the section and the continue button.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import android.view.ViewTreeObserver.OnGlobalLayoutListener
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat.Type
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ScanTheme
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillPresentationState
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body2
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.headline6
import com.Zenrilor.ZenrilorMobile.features.shared.compose.subtitle1
import java.math.BigDecimal

@Composable
fun AdjustmentsScreen(
    onBack: () -> Unit = {},
    data: BillPresentationState,
    onNext: () -> Unit = {},
    onAction: (ItemizationAction) -> Unit = {},
    canAddAdjustment: Boolean = false,
    formatCurrency: (BigDecimal, Boolean) -> String,
    theme: ScanTheme? = null,
) {
    // Shared by the LazyColumn and the NextButton, so the button is drawn elevated only while the
    // list has more content below the visible area.
    val listState = rememberLazyListState()

    val view = LocalView.current
    // Remembered across recompositions, written by the layout listener and read to decide whether
    // the NextButton is composed; starts false, so the button shows until a layout pass reports
    // the keyboard.
    val isKeyboardVisible = remember { mutableStateOf(false) }

    // Track IME visibility so the next button can be hidden while the keyboard is shown
    val viewTreeObserver = view.viewTreeObserver
    // Keyed on the observer instance, so if the view hands out a new observer the old listener is
    // disposed and a fresh one attached.
    DisposableEffect(viewTreeObserver) {
        val listener = OnGlobalLayoutListener {
            val insets = ViewCompat.getRootWindowInsets(view)

            // Root insets are null when the view has no window insets yet, and that case counts as
            // keyboard hidden.
            isKeyboardVisible.value = insets?.isVisible(Type.ime()) ?: false
        }

        viewTreeObserver.addOnGlobalLayoutListener(listener)

        // Removing the listener stops layout callbacks from writing state after the screen leaves
        // composition.
        onDispose {
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }


    Surface(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.safeDrawing),
        color = getColor(R.attr.colorBackground)
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // Editing is cancelled first, then the add-adjustment panel is collapsed, and only
            // then does navigation run, so the handler sees a clean state before the screen goes
            // away.
            ScreenHeader(
                onBack = {
                    onAction(ItemizationAction.CancelEditingAdjustment)
                    onAction(ItemizationAction.ToggleAddAdjustment(false))
                    onBack()
                })

            // weight(1f) gives the list all height left after the header and button, keeping the
            // button at the bottom instead of pushing it off screen.
            LazyColumn(
                state = listState,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                item {
                    Spacer(modifier = Modifier.height(24.dp))
                }
                item {
                    ScreenTitle()
                }
                item {
                    Text(
                        text = stringResource(R.string.adjustments_screen_subtitle),
                        color = getColor(R.attr.textColorPrimaryFaded),
                        style = body2
                    )
                }
                item {
                    Spacer(modifier = Modifier.height(32.dp))
                }
                item {
                    // canAddAdjustment becomes the section's initial expanded flag; the section
                    // reports changes through the same onAction handler.
                    AdjustmentsSection(
                        data = data,
                        config = AddAdjustmentConfig(isExpanded = canAddAdjustment),
                        actionHandler = onAction,
                        formatCurrency = formatCurrency,
                        theme = theme
                    )
                }
            }

            // When the keyboard is up the button is removed from composition, and the weighted
            // list grows to fill the freed space.
            if (!isKeyboardVisible.value) {
                NextButton(
                    labelRes = R.string.continue_to_review,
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
 * The Box stacks a full-width centred title and the close button at the start edge, so the title
 * stays centred on the screen whatever the button's width.
 */
@Composable
fun ScreenHeader(
    onBack: () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = getColor(R.attr.colorBackground),
        elevation = 0.dp
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Text(
                text = stringResource(id = R.string.adjustments),
                modifier = Modifier.fillMaxWidth(),
                color = getColor(R.attr.textColorPrimaryFaded),
                textAlign = TextAlign.Center,
                style = subtitle1,
            )

            IconButton(
                modifier = Modifier.size(24.dp),
                onClick = onBack
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.close_icon),
                    contentDescription = "Back",
                )
            }
        }
    }
}

@Composable
@Preview(name = "Review Item Screen", showBackground = true)
fun ScreenPreview() {
    // Every callback keeps its no-op default, and the formatter ignores its Boolean and prefixes a
    // dollar sign, so an amount of 12.50 shows as "$12.50".
    AdjustmentsScreen(
        data = ItemizationPreviewData.singleItemBill,
        formatCurrency = { amount, _ -> "$$amount" }
    )
}

/**
 * Places a left-aligned headline in a full-width Row, so the title starts at the list's padded
 * left edge.
 */
@Composable
fun ScreenTitle() {
    Row(
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(
            text = stringResource(id = R.string.adjustments_screen_title),
            color = getColor(R.attr.colorOnBackground),
            style = headline6,
            textAlign = TextAlign.Left
        )
    }
}
