/*
 * Renders the group's debt-simplification setting as a section heading, a row holding an icon, a
 * one-line label and a switch, and a description paragraph that ends with emphasised link text.
 * The composable keeps no state of its own. The caller supplies the switch position through
 * checked and receives changes through onToggle and onLearnMoreClick. The single disabled flag
 * dims the label, turns off the switch and stops the description from taking clicks. Four previews
 * render combinations of checked and disabled in light and night modes.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group.compose

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body2
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.overline
import com.Zenrilor.ZenrilorMobile.features.shared.compose.subtitle1

/**
 * The switch shows only the checked value it is given, so it moves visually only when the caller
 * feeds the new value from onToggle back in as checked. The modifier parameter is applied to the
 * outer column alone, and the inner elements use their own fixed modifiers.
 */
@Composable
fun SimplifyDebtsSettingItem(
    modifier: Modifier = Modifier,
    checked: Boolean,
    disabled: Boolean = false,
    onToggle: (Boolean) -> Unit,
    onLearnMoreClick: () -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title
        Text(
            text = stringResource(R.string.advanced_settings),
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
            color = getColor(R.attr.colorOnBackground),
            style = overline
        )

        // Main setting row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon - fixed size, doesn't shrink
            Image(
                painter = painterResource(id = R.drawable.ic_simplify_debts_icon),
                contentDescription = null,
                modifier = Modifier.size(44.dp),
                contentScale = ContentScale.Inside
            )
            
            // Text - takes all remaining space
            Text(
                text = stringResource(R.string.simplify_group_debts),
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                color = getColor(if (disabled) R.attr.colorOnBackgroundSecondary else R.attr.colorOnBackground),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = subtitle1
            )
            
            // Switch - fixed size at the end
            Switch(
                checked = checked,
                onCheckedChange = onToggle,
                modifier = Modifier.size(44.dp),
                enabled = !disabled
            )
        }
        
        // Description with link
        val description = stringResource(R.string.group_settings_simplify_debts_description)
        // The link text is joined to the description with a single space, so both strings render
        // as one paragraph that can wrap onto several lines.
        val learnMore = stringResource(R.string.zenrilor_pro_sidebar_ad_positive_button)
        val descriptionText = buildAnnotatedString {
            append(description)
            append(" ")
            // length is read after the description and the space are appended, so the bold colored
            // span covers only the link text. For example, a 40-character description gives
            // startIndex 41, and end becomes 41 plus the length of learnMore.
            val startIndex = length
            append(learnMore)
            addStyle(
                style = SpanStyle(
                    color = getColor(R.attr.colorControlPrimary),
                    fontWeight = FontWeight.Bold
                ),
                start = startIndex,
                end = length
            )
        }
        
        // The whole paragraph is clickable, not only the styled span. Because clickable comes
        // before padding, the padded area also reacts to taps. The start padding of 76dp equals
        // 16dp of row padding plus the 44dp icon plus the label's 16dp padding, which lines the
        // paragraph up under the label text.
        Text(
            text = descriptionText,
            modifier = Modifier
                .clickable(enabled = !disabled) { onLearnMoreClick() }
                .padding(start = 76.dp, top = 0.dp, end = 68.dp, bottom = 16.dp),
            style = body2.copy(
                color = getColor(R.attr.colorOnBackgroundSecondary)
            )
        )
    }
}

/**
 * Shows the enabled state with the switch on, in the default light mode.
 */
@Preview(showBackground = true)
@Composable
fun SimplifyDebtsSettingItemPreview() {
    SimplifyDebtsSettingItem(
        checked = true,
        disabled = false,
        onToggle = {},
        onLearnMoreClick = {}
    )
}

/**
 * Shows the switch on while disabled, so both the dimmed label and the inactive switch are
 * visible.
 */
@Preview(name = "Loading", showBackground = true)
@Composable
fun SimplifyDebtsSettingItemLoadingPreview() {
    SimplifyDebtsSettingItem(
        checked = true,
        disabled = true,
        onToggle = {},
        onLearnMoreClick = {}
    )
}

/**
 * Same disabled state as the previous preview, but in night mode with the switch off.
 */
@Preview(name = "Loading", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun SimplifyDebtsSettingItemInverseLoadingPreview() {
    SimplifyDebtsSettingItem(
        checked = false,
        disabled = true,
        onToggle = {},
        onLearnMoreClick = {}
    )
}

/**
 * Renders in night mode with the switch off and the item enabled.
 */
@Preview(name = "Disabled", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun SimplifyDebtsSettingItemDisabledPreview() {
    SimplifyDebtsSettingItem(
        checked = false,
        disabled = false,
        onToggle = {},
        onLearnMoreClick = {}
    )
}
