/*
 * Shows a full-area loading overlay with a message over a root view group, managed mostly through
 * companion helpers. addLoadingViewToScreenWithDelay builds the view, attaches it to the root,
 * starts it fully transparent and registers a DelayedActionLifecycleObserver that fades it in
 * after a delay. The delay drops to zero when the root already holds a visible LoadingView.
 * wrapWithLoadingView adds an overlay while the owner is resumed, runs a suspend block, then
 * removes the overlay in a finally block even if the block throws or is cancelled.
 * removeFromScreen fades out and then detaches when a lifecycle owner was set, and detaches at
 * once otherwise.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.withResumed
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.LoadingViewLayoutBinding
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.google.android.material.color.MaterialColors
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyle, defStyleRes) {

    companion object {

        /**
         * Used for both fade directions and as the wait in removeFromScreen before detaching, so
         * the view leaves only after its fade-out.
         */
        private const val FADE_DURATION_MILLISECONDS = 100L
        private const val DEFAULT_DELAY = 250L

        @Deprecated(
            "Prefer delay method",
            replaceWith = ReplaceWith("LoadingView.addLoadingViewToScreenWithDelay(context, rootView, loadingViewText)")
        )
        /**
         * No lifecycle owner is set here, so the view appears at full alpha with no fade, and
         * removeFromScreen detaches it at once.
         */
        fun addLoadingViewToScreen(
            context: Context,
            rootView: ViewGroup,
            loadingViewText: String?
        ): LoadingView {
            val loadingView = LoadingView(context = context)
            loadingView.setLoadingText(modalLoadingText = loadingViewText)
            loadingView.addToScreen(rootView = rootView)
            return loadingView
        }

        /**
         * Takes loadingView off rootView when rootView holds it. Returns null, so callers can
         * clear their reference in one step.
         */
        fun removeLoadingViewFromScreen(rootView: ViewGroup, loadingView: LoadingView?): LoadingView? {
            if (loadingView != null && loadingView.parent == rootView) {
                rootView.removeView(loadingView)
            }
            return null
        }

        fun addLoadingViewToScreenWithDelay(
            lifecycleOwner: LifecycleOwner,
            rootView: ViewGroup,
            loadingViewText: String?,
            delayMilliseconds: Long = DEFAULT_DELAY,
            viewOverlayMode: ViewOverlayMode = ViewOverlayMode.REGULAR,
        ): LoadingView {
            val loadingView = LoadingView(context = rootView.context)
            loadingView.lifecycleOwner = lifecycleOwner
            // Checked before this view is added, so the new view never counts itself. Views still
            // waiting for their fade-in have alpha 0 but remain VISIBLE, so they count too.
            val anyViewIsVisible = rootView.children.any {
                it is LoadingView && it.visibility == View.VISIBLE
            }

            loadingView.setLoadingText(modalLoadingText = loadingViewText)
            loadingView.addToScreen(rootView = rootView)
            // Raises the overlay above siblings with a lower z so it covers them.
            loadingView.z = 1000f

            // Show immediately when another loading view is already visible in the same root
            val delayValue = when (anyViewIsVisible) {
                true -> 0L
                false -> delayMilliseconds
            }

            // REGULAR resolves the theme's colorBackground from the overlay view. AGNOSTIC_DARK
            // uses the fixed black_45 color whatever the theme.
            val overlayColor = when (viewOverlayMode) {
                ViewOverlayMode.REGULAR -> MaterialColors.getColor(loadingView.binding.loadingOverlay, R.attr.colorBackground)
                ViewOverlayMode.AGNOSTIC_DARK -> ContextCompat.getColor(loadingView.context, R.color.black_45)
            }
            loadingView.binding.loadingOverlay.setBackgroundColor(overlayColor)

            // The view stays invisible until the observer fires. With the defaults, that is 250 ms
            // of waiting followed by a 100 ms fade to alpha 1.
            loadingView.alpha = 0f
            lifecycleOwner.lifecycle.addObserver(
                DelayedActionLifecycleObserver(delayMilliseconds = delayValue) {
                    loadingView.animate()
                        .alpha(1f)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .setDuration(FADE_DURATION_MILLISECONDS)
                }
            )
            return loadingView
        }

        /**
         * Fixes the owner, parent and message once. Each call of the returned function adds and
         * removes its own overlay around the block it is given.
         */
        fun <T> loadingViewBlock(
            lifecycleOwner: LifecycleOwner,
            parentLayout: ViewGroup,
            loadingMessage: String?
        ): suspend (block: suspend () -> T) -> T {
            return { block -> wrapWithLoadingView(lifecycleOwner, parentLayout, loadingMessage) { block() } }
        }

        suspend fun <T> wrapWithLoadingView(
            lifecycleOwner: LifecycleOwner,
            parentLayout: ViewGroup,
            loadingMessage: String?,
            block: suspend () -> T
        ): T {
            // withResumed suspends until the lifecycle is at least RESUMED before the view is
            // added. A zero delay lets the fade-in start as soon as the observer runs.
            val loadingView = lifecycleOwner.withResumed {
                LoadingView.addLoadingViewToScreenWithDelay(
                    lifecycleOwner = lifecycleOwner,
                    rootView = parentLayout,
                    loadingViewText = loadingMessage,
                    delayMilliseconds = 0L
                )
            }

            val result = try {
                block()
            } finally {
                // Without NonCancellable, a cancelled caller could not suspend in withResumed, so
                // the removal would be skipped and the overlay would stay on screen.
                withContext(NonCancellable) {
                    lifecycleOwner.withResumed {
                        loadingView.removeFromScreen()
                    }
                }
            }

            return result
        }
    }

    enum class ViewOverlayMode {
        REGULAR, AGNOSTIC_DARK
    }

    /**
     * The overlay's children are inflated straight into this layout.
     */
    private val binding = LoadingViewLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Only addLoadingViewToScreenWithDelay sets this. removeFromScreen uses it to choose between
     * an animated removal and an immediate detach.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    init {
        // When inflated from XML, the first LoadingView styleable attribute supplies the initial
        // message.
        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(
                attrs,
                R.styleable.LoadingView,
                0,
                0
            )
            setLoadingText(modalLoadingText = attributes.getString(0))
            attributes.recycle()
        }
    }

    private fun addToScreen(rootView: ViewGroup) {
        // A LinearLayout root is left untouched: the view is never attached, so later removals
        // find no parent and do nothing.
        when (rootView) {
            is LinearLayout -> {
                return
            }
            else -> {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The ConstraintSet can only refer to this view through a real id.
                id = View.generateViewId()
                rootView.addView(this)
                if (rootView is ConstraintLayout) {
                    val constraintSet = ConstraintSet()
                    // Pins all four edges of the overlay to the root's edges, so it spans the
                    // root.
                    constraintSet.clear(rootView.id)
                    constraintSet.connect(id, ConstraintSet.TOP, rootView.id, ConstraintSet.TOP)
                    constraintSet.connect(id, ConstraintSet.BOTTOM, rootView.id, ConstraintSet.BOTTOM)
                    constraintSet.connect(id, ConstraintSet.START, rootView.id, ConstraintSet.START)
                    constraintSet.connect(id, ConstraintSet.END, rootView.id, ConstraintSet.END)
                    constraintSet.applyTo(rootView)
                }
            }
        }
    }

    /**
     * Returns null so callers can clear their reference with the same assignment.
     */
    fun removeFromScreen(): LoadingView? {
        val lifecycleOwner = this.lifecycleOwner
        if (lifecycleOwner != null) {
            lifecycleOwner.launchWhenResumed {
                animate()
                    .alpha(0f)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setDuration(FADE_DURATION_MILLISECONDS)
                // Waits out the 100 ms fade-out before detaching the view from whatever parent
                // holds it then.
                delay(FADE_DURATION_MILLISECONDS)
                (parent as? ViewGroup)?.removeView(this@LoadingView)
            }
        } else {
            (parent as? ViewGroup)?.removeView(this)
        }

        return null
    }

    fun setLoadingText(modalLoadingText: String?) {
        // A null message keeps whatever text is already shown.
        if (modalLoadingText != null) {
            binding.loadingText.setText(modalLoadingText)
        }
    }
}
