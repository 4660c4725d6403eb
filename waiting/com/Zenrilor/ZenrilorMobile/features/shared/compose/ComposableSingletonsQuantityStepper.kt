/*
 * Holds two composable icon lambdas, a down arrow and an up arrow. Each is 24 dp and tinted with
 * the theme's colorOnBackground attribute, resolved through getColor. Because they are vals on an
 * object, each lambda is created once and reused wherever it is passed as icon content.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.compose

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.Zenrilor.ZenrilorMobile.R

internal object `ComposableSingletons$QuantityStepperKt` {

    /**
     * Down-arrow icon labelled "Decrease" for accessibility services; its pair below uses the up
     * arrow with "Increase".
     */
    internal val `lambda$1374692165`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.KeyboardArrowDown,
            contentDescription = "Decrease",
            modifier = Modifier.size(24.dp),
            tint = getColor(R.attr.colorOnBackground)
        )
    }

    internal val `lambda$1866006076`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.KeyboardArrowUp,
            contentDescription = "Increase",
            modifier = Modifier.size(24.dp),
            tint = getColor(R.attr.colorOnBackground)
        )
    }
}
