package com.microblink.camera.ui.internal

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewTreeObserver
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.google.android.material.chip.Chip
import com.microblink.camera.ui.R

import java.util.LinkedList
import java.util.Queue

/**
 * The container view where the chip views are rendered.
 */
internal class ChipContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The holder of the latest chips added.
     * When the animation is done each subsequent chip is rendered
     * and the chain reaction of translating chips occurs.
     */
    private val queue: Queue<Chip> = LinkedList()

    /**
     * Gap between stacked chips, 8dp converted to pixels. Each earlier chip moves up by this plus
     * its own measured height.
     */
    private val chipSpacing: Float
    private val indeterminateProgressBarColor: Int

    /**
     * The main animator that holds the chain reaction of animations.
     */
    private var animationSet = AnimatorSet()

    /**
     * The translation animation set, used to translate the previous chips to their new positions.
     */
    private var translationAnimationSet = AnimatorSet()

    init {
        chipSpacing = convertDpToPixels(context, 8f)
        indeterminateProgressBarColor = ContextCompat.getColor(context, R.color.see_through_white)

        // Wait for the first layout then start the initial chip animation.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The first layout may come before any chip is queued. In that case nothing starts
                // here, and addOrUpdateExistingChip starts the first chip once height is non-zero.
                if (queue.peek() != null) {
                    dequeueChipForAdding()
                }

                // Removed after the first call. Later chips are started by the fade-in end
                // listener instead.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun chipExistsInSet(scanCharacteristicItem: ScanCharacteristicItem): Boolean =
        findCorrespondingChip(scanCharacteristicItem) != null

    private fun chipStateIsDifferent(scanCharacteristicItem: ScanCharacteristicItem): Boolean {
        val chip = findCorrespondingChip(scanCharacteristicItem)
        // Callers must check chipExistsInSet first; the cast assumes a matching chip was found.
        return (chip?.tag as ScanCharacteristicItem).isFound != scanCharacteristicItem.isFound
    }

    /**
     * Creates and returns the animator of fading in a chip.
     */
    private fun createFadeInChip(chip: Chip) = ObjectAnimator.ofFloat(chip, ALPHA, 0f, 1f)

    /**
     * Takes the next chip in queue, and translates all the previous chips, after
     * translation it animates in the new chip.
     */
    private fun dequeueChipForAdding() {
        // remove() throws on an empty queue, so every caller checks first that a chip is waiting.
        val chip = queue.remove()
        // Index 0 keeps the newest chip first, so the translation loop can skip index 0 and move
        // only the earlier chips.
        addView(chip, 0)
        // The chip starts low in the container. For example, with a height of 1000 px it sits at y
        // = 900.
        chip.y = height.toFloat() * PERCENTAGE_OFFSET
        translateCurrentChipsToNewPosition(chip)
    }

    private fun findAndUpdateChipState(scanCharacteristicItem: ScanCharacteristicItem) {
        // This also finds chips still waiting in the queue, so their icon and tag are updated
        // before they are shown.
        val chip = findChipByName(scanCharacteristicItem.name)

        chip?.apply {
            (chipIcon as? CircularProgressDrawable)?.stop()
            chipIcon = iconForState(scanCharacteristicItem.isFound)
            tag = scanCharacteristicItem
        }
    }

    /**
     * Returns a created chip with a specific scan characteristic name. The chip can be already layed out
     * or it can be built but not rendered yet, in which case it is still in the queue.
     */
    private fun findChipByName(name: String): Chip? =
        (children.firstOrNull { (it as Chip).tag.let { tag -> (tag as ScanCharacteristicItem).name == name } }
            ?: queue.firstOrNull { it.text == name }) as Chip?

    /**
     * Returns a chip view with the specified scan characteristic if it exists.
     */
    private fun findCorrespondingChip(scanCharacteristicItem: ScanCharacteristicItem): Chip? {
        val chip = findChipByName(scanCharacteristicItem.name)
        val chipInHolder = queue.firstOrNull { it.text == scanCharacteristicItem.name }
        return chip ?: chipInHolder
    }

    /**
     * Returns the drawable icon to use in an chip depending on chip state
     */
    private fun iconForState(isFound: Boolean): Drawable? =
        ContextCompat.getDrawable(
            context,
            if (isFound) {
                R.drawable.ic_completed
            } else {
                R.drawable.ic_ellipses
            }
        )

    /**
     * Animates the translating of all the previous chip views, then when the translation animation
     * ends the new chip will be animated in.
     */
    private fun translateCurrentChipsToNewPosition(chip: Chip) {
        val set = AnimatorSet()
        val animators = mutableListOf<Animator>()
        val animationDuration: Long = TRANSLATION_ANIMATION_DURATION


        // With only the new chip present there is nothing to move. The empty set still runs before
        // the fade-in.
        if (childCount > 1) {
            // The child at position 0, is the new chip that hasn't finished layouting, so apply the
            // corresponding translation to all Chips after zero index.
            for (i in 1 until childCount) {
                val chipToTranslate = getChildAt(i) as Chip
                val animator = ObjectAnimator.ofFloat(
                    chipToTranslate,
                    TRANSLATION_Y,
                    chipToTranslate.y,
                    chipToTranslate.y - (chipSpacing + chipToTranslate.measuredHeight)
                )
                animators.add(animator)
            }

            if (animators.isNotEmpty()) {
                set.playTogether(animators)
            }
            set.duration = animationDuration
        }

        translationAnimationSet = set

        val fadeAnimationSet = AnimatorSet()
        val fadeInChip = createFadeInChip(chip).apply {
            duration = FADE_IN_ANIMATION_DURATION
            startDelay = FADE_IN_ANIMATION_DELAY // when the item translates
            addListener(object : SimpleAnimationListener() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Chains the next queued chip, so chips animate one at a time.
                    if (queue.peek() != null) {
                        dequeueChipForAdding()
                    }
                }
            })
        }
        fadeAnimationSet.play(translationAnimationSet).before(fadeInChip)
        fadeAnimationSet.play(fadeInChip)
        fadeAnimationSet.start()
        // Kept so addOrUpdateExistingChip can tell whether a chain is still running.
        animationSet = fadeAnimationSet
    }

    private fun updateMissingDataIcon(animate: Boolean) {
        // there are 2 options:
        // 1) recognition finished - static icon on all chips with missing data
        // 2) recognition still in progress - show animated spinner on chips with missing data
        (this.children + queue).forEach {
            if (it is Chip) {
                // Only chips with missing data change; found chips keep their completed icon.
                if (!(it.tag as ScanCharacteristicItem).isFound) {
                    (it.chipIcon as? CircularProgressDrawable)?.stop()
                    if (animate) {
                        val progressDrawable = CircularProgressDrawable(context)
                        progressDrawable.apply {
                            setStyle(CircularProgressDrawable.DEFAULT)
                            // BlendModeColorFilter needs API 29 (Q). Older versions use the
                            // PorterDuff form.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                colorFilter =
                                    BlendModeColorFilter(indeterminateProgressBarColor, BlendMode.SRC_ATOP)
                            } else {
                                @Suppress("DEPRECATION")
                                setColorFilter(indeterminateProgressBarColor, PorterDuff.Mode.SRC_ATOP)
                            }
                            start()
                        }
                        it.chipIcon = progressDrawable
                        it.isChipIconVisible = true
                    } else {
                        it.chipIcon = iconForState(false)
                    }
                }
            }
        }
    }

    /**
     * Adds a chip for a new scan characteristic or updates the existing one.
     */
    internal fun addOrUpdateExistingChip(
        scanCharacteristicItem: ScanCharacteristicItem
    ) {
        if (chipExistsInSet(scanCharacteristicItem)) {
            // A chip whose found state is unchanged is left untouched.
            if (chipStateIsDifferent(scanCharacteristicItem)) { // if same state, skip update
                findAndUpdateChipState(scanCharacteristicItem)
            }
        } else {
            val chip = Chip(context)
            // Invisible until the fade-in animator brings alpha to 1.
            chip.alpha = 0f
            chip.text = scanCharacteristicItem.name
            chip.setTextColor(ContextCompat.getColorStateList(chip.context, android.R.color.white))
            chip.setChipBackgroundColor(
                ContextCompat.getColorStateList(chip.context, R.color.chip_background)
            )
            chip.chipIcon = iconForState(scanCharacteristicItem.isFound)
            chip.layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.END
            )
            // The tag carries the item; lookups and state checks read it back from here.
            chip.tag = scanCharacteristicItem

            queue.add(chip)

            // If there's no previous animation running then trigger an animator for the chip
            if (!animationSet.isRunning) {
                // Height is 0 before the first layout; the global layout listener starts the chip
                // then.
                if (height != 0) {
                    dequeueChipForAdding()
                }
            }
        }
    }

    fun setLoadingAnimationOnMissingData() {
        updateMissingDataIcon(true)
    }

    fun setStaticStateOnMissingData() {
        updateMissingDataIcon(false)
    }

    private companion object {
        private const val TRANSLATION_ANIMATION_DURATION: Long = 200
        private const val FADE_IN_ANIMATION_DURATION: Long = 200
        private const val FADE_IN_ANIMATION_DELAY: Long = 100

        /**
         * The relative screen height offset for animating the chip.
         */
        private const val PERCENTAGE_OFFSET: Float = 0.9f
    }
}
