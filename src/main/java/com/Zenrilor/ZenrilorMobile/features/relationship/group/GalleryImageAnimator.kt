/*
 * Replaces RecyclerView's default item animations with short alpha fades. Adds, moves and
 * persisting items fade in from transparent to opaque, removals fade out, and changes are not
 * animated. Each fade runs inside an AnimatorSet whose listener reports the start to the base
 * animator. It reports the matching finish on both end and cancel, so RecyclerView is told the
 * item is done either way. Disappearing shimmer placeholders take the base class's removal path.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class GalleryImageAnimator : DefaultItemAnimator() {
    companion object {
        /**
         * Length in milliseconds of every fade in this class.
         */
        private const val ANIM_DURATION = 200L
    }

    /**
     * The final true in the with block becomes the return value handed back to RecyclerView.
     */
    override fun animateAdd(holder: RecyclerView.ViewHolder)
        = with(holder) {
            // Starts from alpha 0 whatever the view's current alpha, so the new item begins fully
            // transparent.
            ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).apply {
                duration = ANIM_DURATION
                interpolator = DecelerateInterpolator()
            }
                .also { alphaAnim ->
                    AnimatorSet().also { set ->
                        set.addListener(object : AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                                // Reports the start to the base ItemAnimator so it can track this
                                // holder as animating.
                                dispatchAnimationStarted(holder)
                            }
                            override fun onAnimationRepeat(animation: Animator) { }
                            override fun onAnimationEnd(animation: Animator) {
                                // Releases the holder once the fade completes.
                                dispatchAddFinished(holder)
                            }
                            override fun onAnimationCancel(animation: Animator) {
                                // A cancelled fade also reports the add as finished, so the holder
                                // is not left waiting on an animation that will never end.
                                dispatchAddFinished(holder)
                            }
                        })
                        set.play(alphaAnim)
                        set.start()
                    }
                }
            true;
    }

    /**
     * Reports both holders finished at once and returns false, so changed items show their new
     * content straight away with no crossfade.
     */
    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        fromLeft: Int,
        fromTop: Int,
        toLeft: Int,
        toTop: Int
    ): Boolean {
        // The true flag marks the outgoing holder and the false flag below marks the incoming one.
        dispatchChangeFinished(oldHolder, true)
        dispatchChangeFinished(newHolder, false)

        return false
    }

    override fun animateDisappearance(
        viewHolder: RecyclerView.ViewHolder,
        preLayoutInfo: ItemHolderInfo,
        postLayoutInfo: ItemHolderInfo?
    ): Boolean {
        // shimmer placeholders fade out like removed items
        return if(viewHolder is GalleryImageShimmerLoadingViewHolder)
            // Calls DefaultItemAnimator's removal, not this class's override, so the placeholder
            // is queued with the base class's own fade-out.
            super.animateRemove(viewHolder)
        else
            super.animateDisappearance(viewHolder, preLayoutInfo, postLayoutInfo)
    }

    /**
     * The from and to coordinates are not used: the view is already at its new position and only
     * fades in there.
     */
    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int) : Boolean {
        ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).apply {
            duration = ANIM_DURATION
            interpolator = DecelerateInterpolator()
        }
            .also { alphaAnim ->
                AnimatorSet().also { set ->
                    set.addListener(object : AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            dispatchAnimationStarted(holder)
                        }
                        override fun onAnimationRepeat(animation: Animator) { }
                        override fun onAnimationEnd(animation: Animator) {
                            // Finish is reported through the move-specific dispatch so the base
                            // class clears its move bookkeeping.
                            dispatchMoveFinished(holder)
                        }
                        override fun onAnimationCancel(animation: Animator) {
                            dispatchMoveFinished(holder)
                        }
                    })
                    set.play(alphaAnim)
                    set.start()
                }
            }
        return true
    }

    /**
     * Items that stay in the list through a layout change also fade in from transparent and report
     * through the generic finished dispatch.
     */
    override fun animatePersistence(
        viewHolder: RecyclerView.ViewHolder,
        preLayoutInfo: ItemHolderInfo,
        postLayoutInfo: ItemHolderInfo
    ): Boolean {

        ObjectAnimator.ofFloat( viewHolder.itemView, "alpha", 0f, 1f).apply {
            duration = ANIM_DURATION
            interpolator = DecelerateInterpolator()
        }
            .also { alphaAnim ->
                AnimatorSet().also { set ->
                    set.addListener(object : AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            dispatchAnimationStarted(viewHolder)
                        }
                        override fun onAnimationRepeat(animation: Animator) { }
                        override fun onAnimationEnd(animation: Animator) {
                            dispatchAnimationFinished(viewHolder)
                        }
                        override fun onAnimationCancel(animation: Animator) {
                            dispatchAnimationFinished(viewHolder)
                        }
                    })
                    set.play(alphaAnim)
                    set.start()
                }
            }

        return true
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        // Fades from fully opaque to invisible.
        ObjectAnimator.ofFloat(holder.itemView, "alpha", 1f, 0f).apply {
            duration = ANIM_DURATION
            interpolator = DecelerateInterpolator()
        }
            .also { alphaAnim ->
                AnimatorSet().also { set ->
                    set.addListener(object : AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            dispatchAnimationStarted(holder)
                        }
                        override fun onAnimationRepeat(animation: Animator) { }
                        override fun onAnimationEnd(animation: Animator) {
                            // Alpha is reset before the holder is released because the view may be
                            // recycled, and a reused view left at 0 would be invisible.
                            holder.itemView.alpha = 1f
                            dispatchRemoveFinished(holder)
                        }
                        override fun onAnimationCancel(animation: Animator) {
                            holder.itemView.alpha = 1f
                            dispatchRemoveFinished(holder)
                        }
                    })
                    set.play(alphaAnim)
                    set.start()
                }
            }

        return true
    }
}
