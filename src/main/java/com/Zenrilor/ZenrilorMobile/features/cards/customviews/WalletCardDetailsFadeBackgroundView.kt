/*
 * Draws three translucent triangles that fan out from a stored starting point behind this layout's
 * children. setViewData stores the point and a width in a ViewModel and then invalidates the view.
 * dispatchDraw reads those values back, paints the right, left and top triangles, and then lets
 * the children draw over them. The ViewModel comes lazily from the view tree's
 * ViewModelStoreOwner, so the view must be attached under such an owner before its first draw or
 * its first setViewData call.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.util.AttributeSet
import android.widget.RelativeLayout

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner

import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.property
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyNumber

import kotlin.math.cos
import kotlin.math.sin

class WalletCardDetailsFadeBackgroundView(
    viewContext: Context,
    attrs: AttributeSet
): RelativeLayout(viewContext, attrs) {
    private val walletCardColorFadeLightPaint = Paint()
    private val walletCardColorFadeMediumPaint = Paint()
    private val walletCardColorFadeDarkPaint = Paint()

    init {
        walletCardColorFadeLightPaint.color = Color.parseColor("#ACE4D6")
        walletCardColorFadeMediumPaint.color = Color.parseColor("#1CC29F")
        walletCardColorFadeDarkPaint.color = Color.parseColor("#18A582")
    }

    /**
     * Keeps the width and starting point in the SavedStateHandle through property delegates. Until
     * setViewData runs, the width is zero and the point is the origin, so every triangle collapses
     * to a single point.
     */
    class FadeBackgroundViewModel(handle: SavedStateHandle): ViewModel() {
        var viewWidth by handle.propertyNumber<Float>(0f)
        var startingPoint by handle.property(Point(0, 0))
        val xStartingPoint: Float
            get() = startingPoint.x.toFloat()
        val yStartingPoint: Float
            get() = startingPoint.y.toFloat()
    }

    /**
     * If the tree has no owner, the !! throws on first access. Every instance of this view under
     * the same owner gets the same ViewModel, because they share one class and the default key.
     */
    private val viewModel: FadeBackgroundViewModel by lazy {
        ViewModelProvider(findViewTreeViewModelStoreOwner()!!).get(FadeBackgroundViewModel::class.java)
    }

    /**
     * The apex sits at the starting point and the vertical base lies to the left. With a width of
     * 100, triangleWidth is 200, the height is 100 and the overflow is about 173.2. The vertices
     * are then (x, y), (x − 173.2, y + 100) and (x − 173.2, y − 100).
     */
    private fun drawLeftTriangle(canvas: Canvas) {
        val path = Path()
        val triangleWidth = 2 * viewModel.viewWidth
        val angle = 30.0
        val triangleHeight = (triangleWidth * sin(Math.toRadians(angle))).toFloat()
        val triangleOverflow = (triangleWidth * cos(Math.toRadians(angle))).toFloat()
        val xPoint = viewModel.xStartingPoint - triangleOverflow
        val yPoint = viewModel.yStartingPoint + triangleHeight
        path.moveTo(viewModel.xStartingPoint, viewModel.yStartingPoint)
        path.lineTo(xPoint, yPoint)
        val endPoint = yPoint - (2 * triangleHeight)
        path.lineTo(xPoint, endPoint)
        path.lineTo(viewModel.xStartingPoint, viewModel.yStartingPoint)
        path.close()
        // Alpha 30 out of 255 is set again on every draw, so it holds no matter what earlier state
        // the paint had.
        walletCardColorFadeMediumPaint.alpha = 30
        canvas.drawPath(path, walletCardColorFadeMediumPaint)
    }

    /**
     * Mirrors drawLeftTriangle, so the base sits at x + overflow, to the right of the starting
     * point.
     */
    private fun drawRightTriangle(canvas: Canvas) {
        val path = Path()
        val triangleWidth = (2 * viewModel.viewWidth)
        val angle = 30.0
        val triangleHeight = (triangleWidth * sin(Math.toRadians(angle))).toFloat()
        val triangleOverflow = (triangleWidth * cos(Math.toRadians(angle))).toFloat()
        val xPoint = viewModel.xStartingPoint + triangleOverflow
        val yPoint = viewModel.yStartingPoint + triangleHeight

        path.moveTo(viewModel.xStartingPoint, viewModel.yStartingPoint)
        path.lineTo(xPoint, yPoint)
        val endPoint = yPoint - (2 * triangleHeight)
        path.lineTo(xPoint, endPoint)
        path.lineTo(viewModel.xStartingPoint, viewModel.yStartingPoint)
        path.close()
        walletCardColorFadeDarkPaint.alpha = 30
        canvas.drawPath(path, walletCardColorFadeDarkPaint)
    }

    /**
     * At 60° the sine value becomes the horizontal half-span and the cosine value becomes the
     * upward offset. With a width of 100, the vertices are (x, y), (x − 173.2, y − 100) and (x +
     * 173.2, y − 100).
     */
    private fun drawTopTriangle(canvas: Canvas) {
        val path = Path()
        val triangleWidth = 2 * viewModel.viewWidth
        val angle = 60.0
        val triangleHeight = (triangleWidth * sin(Math.toRadians(angle))).toFloat()
        val triangleOverflow = (triangleWidth * cos(Math.toRadians(angle))).toFloat()
        val xPoint = viewModel.xStartingPoint - triangleHeight
        val yPoint = viewModel.yStartingPoint - triangleOverflow
        path.moveTo(viewModel.xStartingPoint, viewModel.yStartingPoint)
        path.lineTo(xPoint, yPoint)
        val endPoint = xPoint + (2 * triangleHeight)
        path.lineTo(endPoint, yPoint)
        path.lineTo(viewModel.xStartingPoint, viewModel.yStartingPoint)
        path.close()
        walletCardColorFadeLightPaint.alpha = 30
        canvas.drawPath(path, walletCardColorFadeLightPaint)
    }

    /**
     * The triangles are drawn before super, so the children paint over them. Each later triangle
     * covers the ones drawn before it.
     */
    override fun dispatchDraw(canvas: Canvas) {
        drawRightTriangle(canvas)
        drawLeftTriangle(canvas)
        drawTopTriangle(canvas)
        super.dispatchDraw(canvas)
    }

    fun setViewData(startingPoint: Point, measuredWidth: Int) {
        viewModel.startingPoint = startingPoint
        viewModel.viewWidth = measuredWidth.toFloat()
        invalidate()
    }
}
