// Stand-in for iconics-compose's IconicsConfig: how an IconicsPainter draws its icon.
package com.mikepenz.iconics.compose

import androidx.compose.ui.graphics.Color

data class IconicsConfig(val color: Color = Color.Black)
