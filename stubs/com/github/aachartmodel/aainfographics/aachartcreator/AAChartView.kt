// Stand-in for AAChartCore-Kotlin's AAChartView (a WebView running Highcharts there).
// A plain View that draws the column chart of the options it is given (background, dashed grid, coloured rounded bars
// with borders, category labels).
package com.github.aachartmodel.aainfographics.aachartcreator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

class AAChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var options: AAOptions? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val density get() = resources.displayMetrics.density

    fun aa_drawChartWithChartOptions(chartOptions: AAOptions) {
        options = chartOptions
        invalidate()
    }

    private fun color(value: Any?, fallback: Int): Int =
        (value as? String)?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: fallback

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val options = options ?: return
        options.chart?.backgroundColor?.let { canvas.drawColor(color(it, Color.TRANSPARENT)) }
        // The chart type is never read, so every series is drawn as columns, and only
        // AASeriesElement entries are drawn. There is no tooltip, legend or animation, as
        // Highcharts would give.
        val series = options.series.filterIsInstance<AASeriesElement>()
        val points = series.flatMap { s -> s.data.mapIndexed { i, d -> Triple(s, i, d) } }
        fun xOf(i: Int, d: Any?) = ((d as? AADataElement)?.x ?: i).toDouble()
        fun yOf(d: Any?) = ((d as? AADataElement)?.y ?: d as? Number)?.toDouble() ?: 0.0
        val categories = options.xAxis?.categories ?: emptyArray()
        val slots = maxOf(categories.size, (points.maxOfOrNull { xOf(it.second, it.third) } ?: -1.0).toInt() + 1, 1)
        val yMax = options.yAxis?.max?.toDouble() ?: points.maxOfOrNull { yOf(it.third) } ?: 0.0
        val scale = if (yMax > 0) yMax else 1.0

        paint.textSize = 12 * density
        val labelHeight = if (categories.isEmpty()) 0f else paint.textSize * 2
        val pad = 8 * density
        val left = pad
        val top = pad
        val bottom = height - labelHeight - pad
        val plotWidth = width - 2 * pad
        val plotHeight = bottom - top
        if (plotWidth <= 0 || plotHeight <= 0) return

        val yAxis = options.yAxis
        val gridWidth = yAxis?.gridLineWidth?.toFloat() ?: 1f
        if (yAxis != null && yAxis.visible && gridWidth > 0) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = gridWidth * density
            paint.color = Color.parseColor("#95A0AA")
            paint.pathEffect = if (yAxis.gridLineDashStyle == AAChartLineDashStyleType.LongDash.value)
                DashPathEffect(floatArrayOf(8 * density, 3 * density), 0f) else null
            // There are always five grid lines at quarter steps of the plot height, with only the
            // top value labelled, rather than ticks that Highcharts picks from the data.
            for (step in 0..4) {
                val y = bottom - plotHeight * step / 4
                canvas.drawLine(left, y, left + plotWidth, y, paint)
            }
            paint.pathEffect = null
            if (yAxis.labels?.enabled == true) {
                paint.style = Paint.Style.FILL
                canvas.drawText(String.format("%.0f", yMax), left, top + paint.textSize, paint)
            }
        }

        val slot = plotWidth / slots
        val barWidth = slot * 0.6f
        for ((s, i, d) in points) {
            val x = xOf(i, d).toFloat()
            val barTop = bottom - (yOf(d) / scale).coerceIn(0.0, 1.0).toFloat() * plotHeight
            val rect = RectF(left + x * slot + (slot - barWidth) / 2, barTop, left + x * slot + (slot + barWidth) / 2, bottom)
            val radius = (s.borderRadius?.toFloat() ?: 0f) * density
            paint.style = Paint.Style.FILL
            paint.color = color((d as? AADataElement)?.color, Color.parseColor("#45A0CE"))
            canvas.drawRoundRect(rect, radius, radius, paint)
            val border = s.borderWidth?.toFloat() ?: 0f
            if (border > 0) {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = border * density
                paint.color = color(s.borderColor, Color.WHITE)
                canvas.drawRoundRect(rect, radius, radius, paint)
            }
        }

        if (options.xAxis?.labels?.enabled != false) {
            paint.style = Paint.Style.FILL
            paint.textAlign = Paint.Align.CENTER
            val html = options.xAxis?.labels?.useHTML == true
            categories.forEachIndexed { i, label ->
                paint.color = Color.DKGRAY
                paint.typeface = Typeface.DEFAULT
                var text = label
                // Of the label's HTML, only a six-digit colour and bold weight are applied; every
                // other tag is stripped rather than rendered.
                if (html) {
                    Regex("color:(#[0-9A-Fa-f]{6})").find(label)?.let { paint.color = Color.parseColor(it.groupValues[1]) }
                    if (label.contains("font-weight:bold")) paint.typeface = Typeface.DEFAULT_BOLD
                    text = label.replace(Regex("<[^>]*>"), "")
                }
                canvas.drawText(text, left + (i + 0.5f) * slot, bottom + paint.textSize * 1.5f, paint)
            }
            paint.textAlign = Paint.Align.LEFT
        }
    }
}
