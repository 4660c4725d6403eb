package com.Zenrilor.ZenrilorMobile.features.relationship

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import kotlinx.parcelize.Parcelize

/**
 * MotionLayout that keeps the largest height measured within a layout pass and saves its
 * transition and progress across instance state restoration.
 */
class StatefulMotionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr) {

    private var maxHeightThisLayoutPass: Int = 0

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Reset after layout so the next pass may settle on a smaller height.
        maxHeightThisLayoutPass = 0
    }

    /**
     * Never reports a height smaller than the largest one measured since the last layout.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Measuring 300 then 200 before the next layout still reports 300, so the view never
        // shrinks within a pass.
        if (maxHeightThisLayoutPass > measuredHeight) {
            setMeasuredDimension(measuredWidth, maxHeightThisLayoutPass)
        } else {
            maxHeightThisLayoutPass = measuredHeight
        }
    }

    @Parcelize
    private data class State(
        val superState: Parcelable?,
        val startTransition: Int,
        val endTransition: Int,
        val progress: Float,
    ) : Parcelable

    override fun onRestoreInstanceState(state: Parcelable?) {
        (state as? State)?.let {
            super.onRestoreInstanceState(it.superState)
            // The transition is set before progress, because progress applies to the current
            // transition.
            setTransition(it.startTransition, it.endTransition)
            progress = it.progress
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        // startState and endState are ConstraintSet ids, which restore passes back to
        // setTransition.
        return State(super.onSaveInstanceState(), startState, endState, progress)
    }
}
