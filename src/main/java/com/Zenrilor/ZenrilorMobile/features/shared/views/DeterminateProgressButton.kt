/*
 * A ConstraintLayout button that starts disabled, fills a determinate progress indicator over a
 * set number of milliseconds, and then becomes an enabled button showing its title. Settings come
 * either from XML attributes read in the constructor or from create(), which assigns fields after
 * construction. create() works because startTimerIfNecessary defers its work with post, so the
 * posted block reads the final values. A ValueAnimator drives the indicator and, optionally, a
 * seconds countdown text. Its end, its cancel or a zero duration all lead to transitionToButton,
 * which publishes true on isCountDownDone and applies the finished colors.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.ButtonProgressViewLayoutBinding
import com.google.android.material.color.MaterialColors
import kotlin.math.roundToInt

class DeterminateProgressButton: ConstraintLayout {

    private val binding: ButtonProgressViewLayoutBinding

    // MARK: Button Schematic

    var postCountDownButtonColor: Int = -1
    var postCountDownTextColor: Int = -1

    /**
     * Countdown length in milliseconds, used as the animator duration and, as an Int, as the
     * indicator's max; zero skips the countdown entirely.
     */
    private var duration: Long = 0

    // when true, the progress text shows the remaining seconds while the countdown runs
    private var shouldOverrideText: Boolean = false

    // true once the countdown has finished
    var isCountDownDone: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * When true, the finished state hides the indicator and shows the tinted outline image instead
     * of a filled button.
     */
    var showOutlinedButton: Boolean = false
    /**
     * Indicator alpha during the countdown only; create() raises it to 1 when an explicit
     * indicator color is given, and transitionToButton overrides it at the end.
     */
    var shouldOverrideAlpha: Float = 0.3f

    /**
     * any text that you normally put in the button text only shows when the countdown is finished
     */
    private var baseText: String = ""

    @JvmOverloads
    constructor(
            context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int= 0): super(
            context, attrs, defStyle, defStyleRes) {

        // Inflating with this as parent attaches the layout here; binding must exist before any
        // color setter below runs.
        binding = ButtonProgressViewLayoutBinding.inflate(LayoutInflater.from(context), this)
        if (attrs != null) {
            val a = context.theme.obtainStyledAttributes(attrs, R.styleable.DeterminateProgressButton, 0, 0)

            try {
                shouldOverrideText = a.getBoolean(
                    R.styleable.DeterminateProgressButton_pbv_shouldOverrideText,
                    false
                )

                // The duration attribute is read as a string and parsed as Long, so a non-numeric
                // value throws NumberFormatException here, and finally still recycles the array.
                duration = a.getString(R.styleable.DeterminateProgressButton_pbv_duration)?.toLong() ?: 0
                baseText = a.getString(R.styleable.DeterminateProgressButton_pbv_title) ?: ""

                postCountDownButtonColor = a.getColor(
                    R.styleable.DeterminateProgressButton_pbv_buttonColorOnCountDownFinish,
                    MaterialColors.getColor(binding.progress, R.attr.colorPrimaryDark)
                )

                setProgressBackgroundColor(a.resources.getColor(R.color.transparent, null))

                setProgressIndicatorColor(
                    a.getColor(
                        R.styleable.DeterminateProgressButton_selectedSeriesColor,
                        MaterialColors.getColor(
                            binding.progress,
                            R.attr.colorSecondaryBackground
                        )
                    )
                )

                postCountDownTextColor = a.getColor(
                    5,
                    MaterialColors.getColor(
                        binding.progressText,
                        R.attr.colorOnBackground
                    )
                )

                // During the countdown the text uses colorOnPrimary; transitionToButton later
                // switches it to postCountDownTextColor.
                setProgressTextColor(MaterialColors.getColor(binding.progress, R.attr.colorOnPrimary))
            } finally {
                a.recycle()
            }
        }

        startTimerIfNecessary()
    }

    private fun setProgressText(progressText: String) {
        binding.progressText.text = progressText
    }

    // MARK: Business Logic

    private fun startTimerIfNecessary(){
        post {
            // Zero duration, the default when neither the attribute nor create() supplies one,
            // goes straight to the finished state without animating.
            if (duration == (0).toLong()) {
                transitionToButton()
                return@post
            }

            binding.progress.alpha = shouldOverrideAlpha

            isCountDownDone.value = false

            // Disabled so clicks do nothing until transitionToButton re-enables the view.
            isEnabled = false

            binding.progress.max = duration.toInt()

            // the countdown is only shown once the animator has reported its start
            var showCountDown = false

            val animator = ValueAnimator.ofInt(0, duration.toInt())
            animator.duration = duration
            animator.interpolator = LinearInterpolator()

            animator.addUpdateListener { value ->
                val updatedVal = value.animatedValue as Int

                if (showCountDown) {
                    binding.progress.progress = updatedVal

                    // Adding 499 ms before rounding makes the shown seconds round up for most
                    // fractions: with duration 5000 and updatedVal 1600, remaining is 3400 + 499 =
                    // 3899, shown as 4 rather than 3.
                    val extraTime = if (shouldOverrideText) { 499 } else { 0 }

                    val remaining = binding.progress.max - updatedVal + extraTime

                    // The duration terms cancel, so this is simply remaining / 1000, the remaining
                    // time in seconds.
                    val remainingSeconds = (remaining.toDouble() / duration) * (duration / 1000.0)

                    val time = remainingSeconds.roundToInt()

                    // A zero reading is not shown; the previous text stays until
                    // transitionToButton replaces it with baseText.
                    if (time != 0 && shouldOverrideText) {
                        val text = context.getString(R.string.continue_in_TIME, time)

                        setProgressText(text)
                    }
                }
            }

            animator.addListener(object : Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {
                    if (shouldOverrideText) {
                        // The first text uses whole seconds by integer division, so 2500 ms first
                        // shows 2, and the next update shows 3 because of the 499 offset.
                        setProgressText(context.getString(R.string.continue_in_TIME, duration/1000))
                    }

                    showCountDown = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    transitionToButton()
                }

                // Android follows onAnimationCancel with onAnimationEnd, so a cancel runs
                // transitionToButton twice; the second run just sets the same state again.
                override fun onAnimationCancel(animation: Animator) {
                    transitionToButton()
                }

                override fun onAnimationRepeat(animation: Animator) {}

            })

            animator.start()
        }
    }

    /**
     * Finished state, reached from the zero-duration path, the animation end or a cancel; it runs
     * on the main thread through post or animator callbacks, which the LiveData value setter
     * requires.
     */
    private fun transitionToButton() {
        (isCountDownDone).value = true

        isEnabled = true

        setProgressText(baseText)

        setProgressTextColor(postCountDownTextColor)

        if (showOutlinedButton) {
            // Outlined mode makes the indicator fully transparent and shows the outline image
            // tinted with colorPrimaryDark.
            binding.progressButtonOutline.setColorFilter(MaterialColors.getColor(binding.progressButtonOutline, R.attr.colorPrimaryDark))
            binding.progress.alpha = 0f
            binding.progressButtonOutline.isVisible = true
        } else {
            binding.progressButtonOutline.isVisible = false
            binding.progress.alpha = 1.0f
            setProgressIndicatorColor(postCountDownButtonColor)
            setProgressTextColor(postCountDownTextColor)
        }
    }

    // MARK: Color requirements

    fun setProgressTextColor(textColor: Int?) {
        // Null arguments are ignored, which lets create() pass its optional colors straight
        // through; the same holds for the two setters below.
        if (textColor != null) {
            binding.progressText.setTextColor(textColor)
        }
    }

    fun setProgressBackgroundColor(baseColor: Int?) {
        if (baseColor != null) {
            binding.progress.trackColor = baseColor
        }
    }

    fun setProgressIndicatorColor(indicatorColor: Int?) {
        if (indicatorColor != null) {
            binding.progress.setIndicatorColor(indicatorColor)
        }
    }

    companion object {
        /**
         * Creates the button from code instead of from a layout.
         */
        fun create(
            context: Context,
            text: String,
            shouldOverride: Boolean,
            duration: Long? = 0,
            backgroundColor: Int? = null,
            indicatorColor: Int? = null,
            textColor: Int? = null,
            progressTextColor: Int? = null,
            isOutlinedButtonOnComplete: Boolean = false
        ): DeterminateProgressButton {
            return DeterminateProgressButton(context)
                .apply {
                    this.shouldOverrideText = shouldOverride

                    baseText = text

                    // A null duration becomes 0, which skips the countdown.
                    this.duration = duration ?: 0

                    postCountDownButtonColor =
                        backgroundColor ?: MaterialColors.getColor(binding.progress, R.attr.colorPrimaryDark)

                    setProgressBackgroundColor(resources.getColor(R.color.transparent, null))

                    // An explicit indicator color also makes the indicator fully opaque during the
                    // countdown instead of the 0.3 default.
                    if (indicatorColor != null) {
                        setProgressIndicatorColor(indicatorColor)
                        shouldOverrideAlpha = 1f
                    } else {
                        setProgressIndicatorColor(MaterialColors.getColor(binding.progress, R.attr.textColorTertiary))
                    }

                    postCountDownTextColor =
                        textColor ?: MaterialColors.getColor(binding.progressText, R.attr.colorOnBackground)

                    // progressTextColor is a color resource id resolved through resources, unlike
                    // textColor and backgroundColor, which are color values.
                    if (progressTextColor != null) {
                        setProgressTextColor(resources.getColor(progressTextColor, null))
                    } else {
                        setProgressTextColor(MaterialColors.getColor(binding.progressText, R.attr.colorOnPrimary))
                    }

                    showOutlinedButton = isOutlinedButtonOnComplete
                }
        }
    }
}
