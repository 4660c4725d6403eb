/*
 * Draws a full-width settings row whose icon and label share one tint color from a theme
 * attribute, with four previews. SettingsButton looks up the tint once and passes it to the icon,
 * the label and the optional detail line. The click handler sits on the outer Surface, so the
 * whole row is the tap target and stops responding when disabled. A detail line appears only when
 * the row is disabled; an enabled row drops it. The previews cover light and dark mode, each with
 * and without detail.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.compose

import androidx.annotation.AttrRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.Zenrilor.ZenrilorMobile.R
import com.mikepenz.iconics.compose.IconicsConfig
import com.mikepenz.iconics.compose.IconicsPainter
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial

/**
 * color is a theme attribute ID, not a color value, and defaults to colorError. The default
 * padding is asymmetric: 10dp at the start and 16dp on the other sides.
 */
@Composable
fun SettingsButton(
    modifier: Modifier = Modifier,
    icon: OutlinedGoogleMaterial.Icon,
    text: String,
    contentDescription: String,
    enabled: Boolean = true,
    detail: String? = null,
    @AttrRes color: Int = R.attr.colorError,
    values: PaddingValues = PaddingValues(start = 10.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
    onClick: () -> Unit
) {
    // A disabled row ignores the caller's color attribute. For example, enabled=false with
    // color=colorError still tints with colorOnBackgroundSecondary.
    val tintColor = getColor(if (enabled) color else R.attr.colorOnBackgroundSecondary)
    
    // clickable(enabled = enabled) keeps a disabled row drawn but inert, so onClick never fires
    // for it.
    Surface(
        modifier = modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick),
        color = getColor(R.attr.colorBackground)
    ) {
        // The branch is chosen by detail and enabled together.
        when {
            // An enabled row takes this single-line layout even when detail is non-null. Only a
            // disabled row with a detail reaches the column below.
            detail == null || enabled -> {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(values),
                    horizontalArrangement = Arrangement.spacedBy(28.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A new IconicsConfig is built on every recomposition and used as a remember
                    // key. The painter is therefore reused only if the new config compares equal
                    // to the previous one.
                    val config = IconicsConfig()
                    val painter = remember(icon, config) {
                        IconicsPainter(icon, config)
                    }
                    
                    // The tint ColorFilter gives the 24dp icon the same color as the label.
                    Image(
                        painter = painter,
                        contentDescription = contentDescription,
                        modifier = Modifier.size(24.dp),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Fit,
                        alpha = 1.0f,
                        colorFilter = ColorFilter.tint(tintColor)
                    )
                    
                    // weight(1f) lets the label take whatever width is left after the icon and the
                    // 28dp gap.
                    Text(
                        text = text,
                        modifier = Modifier.weight(1.0f),
                        color = tintColor,
                        style = button
                    )
                }
            }
            else -> {
                // Disabled with a detail: the detail text is shown below the icon row
                Column(
                    modifier = Modifier.fillMaxWidth().padding(values),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // This repeats the enabled row, but the padding sits on the enclosing Column
                    // so the detail line shares it.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(28.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val config = IconicsConfig()
                        val painter = remember(icon, config) {
                            IconicsPainter(icon, config)
                        }
                        
                        Image(
                            painter = painter,
                            contentDescription = contentDescription,
                            modifier = Modifier.size(24.dp),
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Fit,
                            alpha = 1.0f,
                            colorFilter = ColorFilter.tint(tintColor)
                        )
                        
                        Text(
                            text = text,
                            modifier = Modifier.weight(1.0f),
                            color = tintColor,
                            style = button
                        )
                    }
                    
                    // detail is smart-cast to non-null here because the first branch catches null.
                    // The 52dp start inset is the 24dp icon plus the 28dp gap, so the detail lines
                    // up under the label text.
                    Text(
                        text = detail,
                        modifier = Modifier.padding(start = 52.dp, top = 4.dp),
                        color = tintColor,
                        fontSize = 12.sp,
                        style = body2
                    )
                }
            }
        }
    }
}

/**
 * Enabled with no detail, so this renders the single-row branch.
 */
@Preview(name = "Delete Button", showBackground = true)
@Composable
fun SettingsButtonDeletePreview() {
    SettingsButton(
        icon = OutlinedGoogleMaterial.Icon.gmo_delete_outline,
        text = "Delete Group",
        contentDescription = "Delete Group",
        enabled = true,
        onClick = { }
    )
}

/**
 * enabled=false plus a detail is the only combination that renders the detail column.
 */
@Preview(name = "With Detail Text", showBackground = true)
@Composable
fun SettingsButtonWithDetailPreview() {
    SettingsButton(
        icon = OutlinedGoogleMaterial.Icon.gmo_exit_to_app,
        text = "Leave Group",
        contentDescription = "Leave Group",
        enabled = false,
        detail = "You have unsettled balances",
        onClick = { }
    )
}

/**
 * UI_MODE_NIGHT_YES renders the same enabled row with night-mode resources.
 */
@Preview(name = "Delete Button Dark", showBackground = true, uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
@Composable
fun SettingsButtonDeleteDarkPreview() {
    SettingsButton(
        icon = OutlinedGoogleMaterial.Icon.gmo_delete_outline,
        text = "Delete Group",
        contentDescription = "Delete Group",
        enabled = true,
        onClick = { }
    )
}

/**
 * The dark-mode counterpart of the detail preview, again exercising the disabled column branch.
 */
@Preview(name = "With Detail Text Dark", showBackground = true, uiMode = android.content.res.Configuration.UI_MODE_NIGHT_YES)
@Composable
fun SettingsButtonWithDetailDarkPreview() {
    SettingsButton(
        icon = OutlinedGoogleMaterial.Icon.gmo_exit_to_app,
        text = "Leave Group",
        contentDescription = "Leave Group",
        enabled = false,
        detail = "You have unsettled balances",
        onClick = { }
    )
}
