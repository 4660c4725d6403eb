/*
 * Wires a clickable arrow to show or hide a list of views, with the arrow at 0° when expanded and
 * 180° when collapsed. setupExpandCollapse applies the starting state at once, with no animation.
 * Each later click flips a captured flag, animates the arrow and runs a 200 ms height animation on
 * each view. Expanding measures the view at its parent's width, grows its height from 0 to that
 * size, then restores WRAP_CONTENT. Collapsing shrinks the view from its last measured height to
 * 0, then sets it GONE and restores WRAP_CONTENT.
 */
package com.Zenrilor.ZenrilorMobile.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/**
 * Shared utilities for expand/collapse functionality
 */
object ExpandCollapseUtils {
    
    /**
     * Sets up expand/collapse functionality for a section header and its expandable content
     * @param arrow The ImageView that will be animated and clicked
     * @param expandableViews List of views that should be shown/hidden
     * @param isExpanded Whether the section should be expanded initially (defaults to true)
     */
    fun setupExpandCollapse(
        arrow: ImageView,
        expandableViews: List<View>,
        isExpanded: Boolean = true
    ) {
        // The click listener captures this local, so each setup call keeps its own toggle state
        // across clicks.
        var expanded = isExpanded
        
        // Set initial state
        updateArrowRotation(arrow, expanded)
        expandableViews.forEach { view ->
            view.visibility = if (expanded) View.VISIBLE else View.GONE
        }
        
        // Set click listener
        arrow.setOnClickListener {
            // The flag is flipped first, so the helpers below receive the new state.
            expanded = !expanded
            animateArrowRotation(arrow, expanded)
            
            expandableViews.forEach { view ->
                if (expanded) {
                    expandView(view)
                } else {
                    collapseView(view)
                }
            }
        }
    }
    
    private fun updateArrowRotation(arrow: ImageView, isExpanded: Boolean) {
        val rotation = if (isExpanded) 0f else 180f
        arrow.rotation = rotation
    }
    
    private fun animateArrowRotation(arrow: ImageView, isExpanded: Boolean) {
        val rotation = if (isExpanded) 0f else 180f
        arrow.animate()
            .rotation(rotation)
            .setDuration(200)
            .start()
    }
    
    private fun expandView(view: View) {
        // Views that are already visible are skipped, so repeated expands do not restart the
        // animation.
        if (view.visibility == View.VISIBLE) return
        
        // Measures at the parent's exact width with unbounded height to get the full content
        // height; the cast throws if the parent is not a ViewGroup.
        view.measure(
            View.MeasureSpec.makeMeasureSpec((view.parent as ViewGroup).width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        
        val targetHeight = view.measuredHeight
        
        // Height is set to 0 before the view becomes visible, so it does not show at full size on
        // the first frame.
        view.layoutParams.height = 0
        view.visibility = View.VISIBLE
        
        val animator = ValueAnimator.ofInt(0, targetHeight)
        animator.addUpdateListener { animation ->
            view.layoutParams.height = animation.animatedValue as Int
            view.requestLayout()
        }
        
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Restores WRAP_CONTENT so the view can resize later when its content changes.
                view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        })
        
        animator.duration = 200
        animator.start()
    }
    
    private fun collapseView(view: View) {
        if (view.visibility != View.VISIBLE) return
        
        // Uses the size from the last layout pass; for example, 120 px animates 120 to 0.
        val initialHeight = view.measuredHeight
        
        val animator = ValueAnimator.ofInt(initialHeight, 0)
        animator.addUpdateListener { animation ->
            view.layoutParams.height = animation.animatedValue as Int
            view.requestLayout()
        }
        
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The view is hidden only after it has shrunk, and its height is reset so the next
                // expand measures it from scratch.
                view.visibility = View.GONE
                view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        })
        
        animator.duration = 200
        animator.start()
    }
}
