/*
 * Draws a speech-bubble tooltip, a rounded box with a triangular pointer, and replaces the
 * TextView's own rendering with custom drawing of the text. The init block reads the pointer
 * height, corner radius, colours, direction and placement from the BlinkTooltip attributes.
 * onMeasure sizes the view to fit the text lines plus padding and the pointer. onSizeChanged then
 * fixes the box rectangle and builds the pointer path. onDraw relies on both having run first,
 * because rectF and tooltipPointPath are only assigned there.
 */
package com.microblink.camera.ui.internal

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.microblink.camera.ui.R

import kotlin.math.abs

internal class Tooltip @JvmOverloads constructor(
   context: Context,
   attrs: AttributeSet? = null,
   defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
   private val paint = Paint()
   private val textPaint = Paint().apply {
      // The text is drawn only with this paint, at a fixed 15dp converted to pixels, so the
      // TextView's own text size is not used.
      textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15f, resources.displayMetrics)
      textAlign = Paint.Align.CENTER
   }
   private lateinit var tooltipPointPath: Path
   var toolTipHeight: Float = 0f
      private set
   private var radius: Float = 0f
   private var direction: Int = 0
   private var placement: Int = 0
   private lateinit var rectF: RectF

   /**
    * Builds a triangle whose base lies on the box edge named by direction and whose tip sits
    * toolTipHeight beyond that edge.
    */
   private fun calculateTooltipPointPath() {
      // START and END use the left and right edges, so the pointer points sideways there.
      val (yTooltipFrom, yTooltipTo, yFlatLine) = when (direction) {
         TOP -> Triple(rectF.top, rectF.top - toolTipHeight, rectF.top)
         BOTTOM -> Triple(rectF.bottom, rectF.bottom + toolTipHeight, rectF.bottom)
         START -> Triple(rectF.left, rectF.left - toolTipHeight, rectF.left)
         END -> Triple(rectF.right, rectF.right + toolTipHeight, rectF.right)
         else -> Triple(rectF.bottom, rectF.bottom + toolTipHeight, rectF.bottom)
      }
      // For START and END the offsets below run along the vertical axis, so span and far come from
      // the box height.
      val sideways = direction == START || direction == END
      val span = if (sideways) rectF.height() else rectF.width()
      val far = if (sideways) rectF.bottom else rectF.right
      val xMiddleAxis = span / 2
      // For example, a 200px wide box with PLACEMENT_START gives a base from x=24 to x=50 and a
      // tip at x=36.
      val xFrom = span * 0.12f
      val xTo = span * 0.18f
      val xAnchor = span * 0.25f
      val (xFirst, xSecond, xThird) = when (placement) {
         PLACEMENT_START -> Triple(xFrom, xTo, xAnchor)
         // The offsets are symmetric about the centre because the box starts at 0 on this axis: a
         // 200px span gives 88, 100 and 112.
         PLACEMENT_MIDDLE -> Triple(span * 0.44f, xMiddleAxis, far - span * 0.44f)
         PLACEMENT_END -> Triple(far - xAnchor, far - xTo, far - xFrom)
         else -> Triple(far - xAnchor, far - xTo, far - xFrom)
      }

      // When sideways, the two coordinates are swapped so the span offsets become y values.
      val pointFrom: PointF = if (sideways) PointF(yTooltipFrom, xFirst) else PointF(xFirst, yTooltipFrom)
      val pointTo: PointF = if (sideways) PointF(yTooltipTo, xSecond) else PointF(xSecond, yTooltipTo)
      val pointMid: PointF = if (sideways) PointF(yFlatLine, xThird) else PointF(xThird, yFlatLine)
      Path().apply {
         fillType = Path.FillType.EVEN_ODD
         moveTo(pointFrom.x, pointFrom.y)
         lineTo(pointTo.x, pointTo.y)
         lineTo(pointMid.x, pointMid.y)
         close()
         tooltipPointPath = this
      }
   }

   override fun onDraw(canvas: Canvas) {
      canvas.drawPath(tooltipPointPath, paint)
      // The path is drawn before the rounded box. The triangle's base overlaps the box edge, so
      // the two shapes read as one.
      canvas.drawRoundRect(rectF, radius, radius, paint)
      val xPos = rectF.centerX()

      // Adjust text baseline position based on the number of lines
      val textHeight = textPaint.descent() - textPaint.ascent()
      // Shifts the baseline from a band's centre so the glyphs end up vertically centred in that
      // band.
      val textOffset = (textHeight / 2) - textPaint.descent()
      // Splits the box's inner height evenly across the lines. For example, height 76, padding 8+8
      // and two lines give 30px per line.
      val textSpace = (rectF.height() - (paddingTop + paddingBottom)) / (text.toString().split("\n").size)

      // Draw text on canvas, with each line separately
      text.toString().split("\n").forEachIndexed { index, line ->
         val yPosFrom = rectF.top + (index * textSpace)
         val yPosTo = rectF.top + ((index + 1) * textSpace)
         val spaceMidsTo = yPosTo + yPosFrom
         val finalYPosition = 0.5f * spaceMidsTo + textOffset + paddingTop
         // Here drawing text baseline for each line further
         canvas.drawText(line, xPos, finalYPosition, textPaint)
      }
   }

   override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
      // Measure total text height of multi-line text
      val singleTextLineHeight = abs(textPaint.ascent()) + abs(textPaint.descent())
      // Each line counts as one full ascent-to-descent height, with no extra line spacing.
      var totalTextHeight = text.toString().split("\n").size * singleTextLineHeight

      val width: Float
      val height: Int
      // The local names are reversed: height holds the horizontal size and width the vertical one,
      // matching the argument order of setMeasuredDimension. The pointer is added to the vertical
      // size for TOP/BOTTOM and to the horizontal size otherwise.
      when (direction) {
         TOP, BOTTOM -> {
            // at least I will have to add a triangle height to this measurement
            width = toolTipHeight.toInt() + (paddingBottom + paddingTop) + totalTextHeight
            height = measuredWidth + paddingLeft + paddingRight
         }

         else /*START, END*/ -> {
            // at least I will have to add a triangle width to this measurement
            width = paddingBottom + paddingTop + totalTextHeight
            height = toolTipHeight.toInt() + measuredWidth + paddingLeft + paddingRight
         }
      }

      // for paddings
      setMeasuredDimension(height.toInt(), width.toInt())
   }

   override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
      super.onSizeChanged(w, h, oldw, oldh)
      // Leaves a toolTipHeight strip on the pointer's side. For BOTTOM with w=300, h=100 and
      // toolTipHeight=24, the box is (0,0,300,76) and the tip reaches y=100.
      rectF = when (direction) {
         TOP -> RectF(0f, toolTipHeight, w.toFloat(), h.toFloat())
         BOTTOM -> RectF(0f, 0f, w.toFloat(), h - toolTipHeight)
         START -> RectF(toolTipHeight, 0f, w.toFloat(), h.toFloat())
         END -> RectF(0f, 0f, w - toolTipHeight, h.toFloat())
         else -> RectF(0f, 0f, w - toolTipHeight, h.toFloat())
      }
      calculateTooltipPointPath()
   }

   /**
    * These integers are matched against the tooltipDirection and tooltipPlacement attribute
    * values, and any unmatched value takes the else branches.
    */
   companion object {
      private const val PLACEMENT_START = 0
      private const val PLACEMENT_MIDDLE = 1
      private const val PLACEMENT_END = 2
      private const val TOP = 0
      private const val BOTTOM = 1
      private const val START = 2
      private const val END = 3
   }

   init {
      val typedArray = context.theme.obtainStyledAttributes(
         attrs,
         R.styleable.BlinkTooltip,
         0, 0
      )

      // The defaults are an 8dp pointer, 16dp radius, BOTTOM direction and middle placement.
      try {
         toolTipHeight = typedArray.getDimension(R.styleable.BlinkTooltip_tooltipPointHeight, convertDpToPixels(context, 8f))
         radius = typedArray.getDimension(R.styleable.BlinkTooltip_tooltipBoxRadius, convertDpToPixels(context, 16f))
         paint.color = typedArray.getColor(R.styleable.BlinkTooltip_tooltipColor, ContextCompat.getColor(context, R.color.blink_blue))
         textPaint.color = typedArray.getColor(R.styleable.BlinkTooltip_tooltipTextColor, ContextCompat.getColor(context, android.R.color.white))
         direction = typedArray.getInteger(R.styleable.BlinkTooltip_tooltipDirection, BOTTOM)
         placement = typedArray.getInteger(R.styleable.BlinkTooltip_tooltipPlacement, PLACEMENT_MIDDLE)
      } finally {
         // Runs in finally so the TypedArray is recycled even if a read throws.
         typedArray.recycle()
      }
   }
}
