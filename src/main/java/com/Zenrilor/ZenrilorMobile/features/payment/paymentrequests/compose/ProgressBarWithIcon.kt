/*
 * Lays out a full-width row inset 16dp on each side, in which the progress bar takes all the width
 * the trailing icon leaves and both are centred vertically; colours come from theme attributes via
 * getColor.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor

/**
 * A row shown while the balances load: a progress bar followed by the given icon.
 */
@Composable
fun ProgressBarWithIcon(@DrawableRes iconRes: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With no progress value the indicator is indeterminate; weight(1f) makes the bar fill
        // whatever width remains after the icon is measured.
        LinearProgressIndicator(modifier = Modifier.weight(1f), color = getColor(R.attr.colorPrimary))
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Icon(painterResource(iconRes), contentDescription = null, tint = getColor(R.attr.colorOnBackgroundSecondary))
    }
}
