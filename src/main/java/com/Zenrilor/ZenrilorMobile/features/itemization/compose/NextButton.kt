/*
 * Draws a full-width bar, 96dp tall, holding one rounded button; the label comes from a string
 * resource and the fill colour from getThemedColor(theme). The bar's Surface takes its colour from
 * the colorBackground attribute. When elevated is true, the bar gets both a 4dp drawn shadow and
 * an 8dp Surface elevation; otherwise it gets neither. A click goes straight to onClick with no
 * state in between.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ScanTheme
import com.Zenrilor.ZenrilorMobile.features.shared.compose.button
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getThemedColor

@Composable
fun NextButton(
    @StringRes labelRes: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    elevated: Boolean = false,
    theme: ScanTheme? = null,
) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .height(96.dp)
            .then(
                if (elevated) {
                    // The shadow shape has zero top-corner radii. clip = false lets the shadow
                    // fall outside the bar instead of being cut to its bounds.
                    Modifier.shadow(4.dp, RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp), clip = false)
                } else {
                    // A bare Modifier leaves the chain unchanged when the bar is not elevated.
                    Modifier
                },
            ),
        color = getColor(R.attr.colorBackground),
        elevation = if (elevated) 8.dp else 0.dp,
    ) {
        // The padding sits outside the height, so 24dp + 48dp + 24dp exactly fills the 96dp bar.
        Button(
            onClick = onClick,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 24.dp)
                    .height(48.dp),
            shape = RoundedCornerShape(28.dp),
            colors =
                ButtonDefaults.buttonColors(
                    backgroundColor = getThemedColor(theme),
                ),
        ) {
            // White text is fixed here, so the themed background must contrast with white for the
            // label to stay readable.
            Text(
                text = stringResource(id = labelRes),
                color = colorResource(R.color.white),
                style = button,
            )
        }
    }
}
