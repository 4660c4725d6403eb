/*
 * Resolves theme attributes to Compose colors and uses them to draw a small circular checkbox.
 * Context.getColorFromAttrs asks the current theme for an attribute's TypedValue, and getColor
 * passes that value's resourceId from LocalContext to colorResource. getColor must therefore run
 * inside composition, and it only works for attributes that point to a color resource.
 * RoundedCheckbox and getThemedColor read all their colors through getColor.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.compose

import android.content.Context
import android.util.TypedValue

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ScanTheme

@Composable
fun RoundedCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    checkedColor: Color = getColor(R.attr.colorProDark),
    checkmarkColor: Color = Color.White,
) {
    val backgroundColor = if (checked) checkedColor else getColor(R.attr.colorBackground)

    Box(
        modifier = modifier
            .size(20.dp)
            .clip(CircleShape)
            .background(backgroundColor)
            .then(if (!checked) Modifier.border(1.dp, getColor(R.attr.colorOnBackgroundSecondary), CircleShape) else Modifier)
            .clickable(enabled = enabled) { onCheckedChange(!checked) },
        contentAlignment = Alignment.Center
    ) {
        // The check icon is drawn only when checked, so an unchecked box stays empty.
        if (checked) {
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = checkmarkColor
            )
        }
    }
}

@Composable
fun getColor(attr: Int): Color {
    return colorResource(LocalContext.current.getColorFromAttrs(attr).resourceId)
}

fun Context.getColorFromAttrs(attr: Int): TypedValue {
    val typedValue = TypedValue()
    // Passing true resolves references, so an attribute that points to another reference yields
    // the final value.
    theme.resolveAttribute(attr, typedValue, true)
    return typedValue
}

@Composable
fun getThemedColor(theme: ScanTheme?): Color {
    // Only PLAIN maps to colorPrimaryDark; every other theme, including null, gets colorProDark.
    return if(theme == ScanTheme.PLAIN) getColor(R.attr.colorPrimaryDark) else getColor(R.attr.colorProDark)
}
