// Stand-in for iconics-compose's IconicsPainter: draws an Iconics icon's glyph from its typeface, centred, filling the bounds.
package com.mikepenz.iconics.compose

import android.graphics.Paint
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import com.mikepenz.iconics.typeface.IIcon

class IconicsPainter(private val image: IIcon, private val iconicsConfig: IconicsConfig = IconicsConfig()) : Painter() {
    private var colorFilter: ColorFilter? = null
    private var alpha = 1f

    override val intrinsicSize: Size get() = Size.Unspecified

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun DrawScope.onDraw() {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            typeface = image.typeface.rawTypeface
            textSize = size.minDimension
            textAlign = Paint.Align.CENTER
            color = iconicsConfig.color.copy(alpha = iconicsConfig.color.alpha * alpha).toArgb()
            colorFilter = this@IconicsPainter.colorFilter?.asAndroidColorFilter()
        }
        val baseline = center.y - (paint.fontMetrics.ascent + paint.fontMetrics.descent) / 2
        drawIntoCanvas { it.nativeCanvas.drawText(image.character.toString(), center.x, baseline, paint) }
    }
}
