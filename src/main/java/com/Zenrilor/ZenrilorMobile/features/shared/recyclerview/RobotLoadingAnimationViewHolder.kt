package com.Zenrilor.ZenrilorMobile.features.shared.recyclerview

import android.os.CountDownTimer
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.animation.AnimationView
import com.Zenrilor.ZenrilorMobile.databinding.LayoutRobotLoadingViewItemBinding
import com.Zenrilor.ZenrilorMobile.utils.endAnimationAndShowContent
import kotlin.time.ExperimentalTime
import kotlin.time.TimeSource
import kotlin.time.TimeSource.Monotonic.ValueTimeMark

/** ViewHolder that shows a loading animation. If loading takes too long, only the error text is shown. In [State.TEXT_WITH_IMAGE] a static image instead of an animation is shown to the user */
@OptIn(ExperimentalTime::class)
class RobotLoadingAnimationViewHolder(
    private val viewBinding: LayoutRobotLoadingViewItemBinding,
    val lifecycleOwner: LifecycleOwner,
    val timeout: Long? = null
) : RecyclerView.ViewHolder(viewBinding.robotLoadingViewItemLayout) {
    enum class State {
        INIT, // on loading will start
        LOADING, // Use the regular animation
        TEXT_ONLY, // The loading animation and regular text will be hidden, just so text is shown without any images
        TEXT_WITH_IMAGE   // the error text is shown together with a static image
    }

    data class ViewState(
        val state: State,
        val loadingText: String?,
        val errorText: String?
    )

    /**
     * Defaults to 10000 ms; this value is only read by timeoutReached.
     */
    private val loadingStateTimeout = timeout ?: 10000L

    /**
     * Must be set through setupViews before the public updateState runs, because that overload
     * reads the previous texts from here.
     */
    lateinit var currentViewState: ViewState

    private var initTimeStamp: ValueTimeMark? = null

    private var loadingTimer: CountDownTimer? = null

    /**
     * Valid only after LOADING was entered with a non-null timeout; otherwise initTimeStamp is
     * still null and the !! throws.
     */
    val timeoutReached: Boolean
        get() = initTimeStamp!!.elapsedNow().inWholeMilliseconds > loadingStateTimeout

    /**
     * The value provided to [loadingText] will be used in the [State.LOADING] state.
     * The value provided to [errorText] will be used as the error message in the [State.TEXT_ONLY] and [State.TEXT_WITH_IMAGE] state
     */
    fun setupViews(loadingText: String? = null, errorText: String? = null) {
        updateState(
            ViewState(
                state = State.INIT,
                loadingText = loadingText,
                errorText = errorText
            )
        )
    }

    /**
     * Calling this method sets the new [State]. [message] can be used to provide a custom error message which will be shown in the [State.TEXT_ONLY] and [State.TEXT_WITH_IMAGE] state.
     * If [loadingText] is provided, it will override the default message which will be shown in the loading animation
     */
    fun updateState(
        newState: State,
        message: String? = null,
        loadingText: String? = null
    ) {
        // A null argument keeps the previous text, so this overload can never clear a text back to
        // null.
        val newTextText = loadingText ?: currentViewState.loadingText
        val newErrorText = message ?: currentViewState.errorText
        updateState(
            ViewState(
                state = newState,
                loadingText = newTextText,
                errorText = newErrorText
            )
        )
    }

    /** [ViewState] based on what state is set the appropiate view will be shown to the user. The [ViewState.loadingText] and [ViewState.errorText] will be used to determine what text to show in the loading animation and error message respectively */
    private fun updateState(
        newState: ViewState
    ) {
        // Stored before switching so the timer callbacks compare against the latest state, not the
        // one they were started in.
        this.currentViewState = newState
        when (newState.state) {
            // Initial state. Set the texts, keep the layout hidden and switch to loading after a short delay.
            State.INIT -> {
                val context = viewBinding.root.context
                viewBinding.animationText.text =
                    newState.loadingText ?: context.getString(R.string.recent_imported_transactions_loading_text)
                viewBinding.errorText.text =
                    newState.errorText ?: context.getString(R.string.recent_imported_transactions_loading_error_text)
                viewBinding.robotLoadingViewItemLayout.visibility = View.GONE
                // The layout stays hidden for 250 ms, so a load that finishes sooner never shows
                // the animation; the ticks are ignored.
                object : CountDownTimer(250, 50) {
                    override fun onTick(millisUntilFinished: Long) = Unit
                    override fun onFinish() {
                        // Only start loading if no other state was set in the meantime
                        if (currentViewState.state != State.INIT) return
                        updateState(ViewState(
                            state = State.LOADING,
                            loadingText = currentViewState.loadingText,
                            errorText = currentViewState.errorText
                        ))
                    }
                }.start()
            }

            // just show the normal animation with the loading text
            State.LOADING -> {
                viewBinding.animationView.apply {
                    visibility = View.VISIBLE
                    alpha = 1f
                }
                viewBinding.animationText.visibility = View.VISIBLE
                viewBinding.errorText.visibility = View.GONE
                viewBinding.staticRobotImage.visibility = View.GONE

                viewBinding.animationView.playAnimation()
                viewBinding.robotLoadingViewItemLayout.visibility = View.VISIBLE

                // Without a timeout a fixed 10 s timer falls back to TEXT_ONLY on its own. With a
                // timeout only the start time is recorded, and the caller must check
                // timeoutReached and change the state itself.
                if (timeout == null) {
                    loadingTimer?.cancel()
                    loadingTimer = object : CountDownTimer(10000, 1000) {
                        override fun onTick(millisUntilFinished: Long) = Unit

                        override fun onFinish() {
                            // Only fall back to text if still loading
                            if (currentViewState.state != State.LOADING) return
                            updateState(ViewState(
                                state = State.TEXT_ONLY,
                                loadingText = currentViewState.loadingText,
                                errorText = currentViewState.errorText
                            ))
                        }
                    }.start()
                } else {
                    initTimeStamp = TimeSource.Monotonic.markNow()
                }
            }

            // if it takes to long, hide the regular animation and text and just show the given text message
            State.TEXT_ONLY -> {
                // A null or blank message keeps the error text that was set at INIT.
                if(!newState.errorText.isNullOrBlank()) {
                    viewBinding.errorText.text = newState.errorText
                }
                viewBinding.animationView.endAnimationAndShowContent(viewBinding.errorText, arrayOf<View?>(viewBinding.animationText), 4, lifecycleOwner)
                if(viewBinding.robotLoadingViewItemLayout.visibility != View.VISIBLE) {
                    viewBinding.robotLoadingViewItemLayout.visibility = View.VISIBLE
                }
            }

            // show the error text together with the static image instead of the animation
            State.TEXT_WITH_IMAGE -> {
                viewBinding.animationView.cancelAnimation()
                viewBinding.animationView.visibility = View.GONE
                // Here the error text is shown in animationText, not errorText, next to the static
                // image.
                viewBinding.animationText.text = currentViewState.errorText
                viewBinding.animationText.visibility = View.VISIBLE
                viewBinding.errorText.visibility = View.GONE
                viewBinding.staticRobotImage.visibility = View.VISIBLE

                if(viewBinding.robotLoadingViewItemLayout.visibility != View.VISIBLE) {
                    viewBinding.robotLoadingViewItemLayout.visibility = View.VISIBLE
                }
            }
        }
    }
}
