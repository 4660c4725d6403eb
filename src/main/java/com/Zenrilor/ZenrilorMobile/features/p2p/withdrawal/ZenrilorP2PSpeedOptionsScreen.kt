/*
 * Shows the withdrawal speed choices inside a parent withdraw-funds flow fragment and moves on to
 * the next withdrawal screen once a choice is made. onViewCreated takes the view model from the
 * parent, clears any earlier selection, then observes three LiveData values: the option list fills
 * two option cards or skips to the legacy screen, the selected option pushes the instant, standard
 * or legacy key, and edit mode pushes the edit-amount key. Tapping an enabled card writes the
 * choice back to the shared view model, which fires the selection observer. Each push is followed
 * by close on this screen's handle.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionInflater
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorPaySpeedOptionsFragmentLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PEditAmountNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PInstantWithdrawalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PLegacyWithdrawalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PSpeedOptionsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PStandardWithdrawalNavigationKey
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.setMargins
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.afollestad.materialdialogs.MaterialDialog
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.push
import kotlinx.coroutines.delay

@NavigationDestination(ZenrilorP2PSpeedOptionsNavigationKey::class)
class ZenrilorP2PSpeedOptionsScreen :
    Fragment() {
    /**
     * A close request on this screen is passed to the parent's handle, so backing out closes the
     * whole parent flow rather than only this fragment.
     */
    val navigation: TypedNavigationHandle<ZenrilorP2PSpeedOptionsNavigationKey> by navigationHandle {
        onCloseRequested {
            parent.navigation.close()
        }
    }
    /**
     * Requires this fragment to be hosted inside ZenrilorP2PWithdrawFundsFlowScreen; any other
     * parent throws on first access.
     */
    private val parent: ZenrilorP2PWithdrawFundsFlowScreen
        get() = requireParentFragment() as ZenrilorP2PWithdrawFundsFlowScreen

    /**
     * Assigned in onCreateView; the animation listeners and coroutines below read it, so they must
     * not run before the view exists.
     */
    lateinit var binding: ZenrilorPaySpeedOptionsFragmentLayoutBinding

    /**
     * Taken from the parent in onViewCreated rather than created here, so a selection made on this
     * screen is visible to the rest of the flow.
     */
    private lateinit var viewModel: ZenrilorP2PWithdrawFundsFlowViewModel

    /**
     * With true, slides the sloth up into place over 4 seconds and pushes the items down to a 50dp
     * top margin. With false, it hides at once if the enter slide is still attached (the finger
     * was lifted early); otherwise it slides back down over 4 seconds and hides at the end. Both
     * paths restore the 24dp margin.
     */
    private fun animateSloth(enterAnimation: Boolean) {
        if (enterAnimation) {
            val myAnimation =
                TranslateAnimation(0f, 0f, binding.sloth.height.toFloat(), 0f)
            myAnimation.duration = 4000
            myAnimation.fillAfter = true
            myAnimation.setAnimationListener(object :
                Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    binding.itemsLayout.setMargins(top = 50f.getDPValue(requireContext()))
                    binding.topLayout.visibility = View.VISIBLE
                    binding.sloth.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // Detaching the finished enter animation makes a later animateSloth(false)
                    // take the slide-out branch instead of the immediate hide.
                    binding.sloth.clearAnimation()
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            binding.sloth.startAnimation(myAnimation)
        } else if (binding.sloth.animation != null) {
            // The enter slide is still running, so everything is reset immediately with no exit
            // animation.
            binding.itemsLayout.setMargins(top = 24f.getDPValue(requireContext()))
            binding.topLayout.visibility = View.GONE
            binding.sloth.visibility = View.GONE
            binding.sloth.clearAnimation()
        } else {
            val myAnimation =
                TranslateAnimation(0f, 0f, 0f, binding.sloth.height.toFloat())
            myAnimation.duration = 4000
            myAnimation.fillAfter = true
            myAnimation.setAnimationListener(object :
                Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                // Views are hidden only once the slide finishes, so the sloth stays visible while
                // it moves down.
                override fun onAnimationEnd(animation: Animation?) {
                    binding.itemsLayout.setMargins(top = 24f.getDPValue(requireContext()))
                    binding.topLayout.visibility = View.GONE
                    binding.sloth.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            binding.sloth.startAnimation(myAnimation)
        }
    }

    /**
     * With an option, the event carries its option value as method, its enabled flag as "true" or
     * "false" as status, and its title as fieldType; without one, only the event name is sent.
     */
    private fun logEvent(eventName: String, speedOption: SpeedOption? = null) {
        speedOption?.let {
            parent.logEvent(eventName) {
                method = speedOption.option
                status = speedOption.enabled.toString()
                fieldType = speedOption.title
            }
        } ?: run {
            parent.logEvent(eventName)
        }
    }

    /**
     * Fills exactly two fixed cards from items[0] and items[1]; any later entries are not shown.
     * The observer in onViewCreated calls this only with two or more items.
     */
    private fun renderSpeedOptions(items: ArrayList<SpeedOption>) {
        // early exit: if only one option is available, there is nothing to render
        if (items.size == 1)
            return

        with(items[0]) {
            binding.speedOption1.speedOptionImage.setImageResource(imageRes)
            binding.speedOption1.speedOptionTitle.text = title
            binding.speedOption1.speedOptionSubtitle.text =
                if (enabled) subtitle else getString(R.string.not_supported)
            binding.speedOption1.root.alpha = if (enabled) 1f else 0.4f
            binding.speedOption1.root.setOnClickListenerWithThrottle {
                if (enabled) {
                    // Setting the selection triggers the withdrawalSpeedOption observer, which
                    // navigates away from this screen.
                    viewModel.updateUserSelectedSpeedOption(this)
                } else {
                    // show the disable alert if there's one
                    alert?.let { alert ->
                        with(MaterialDialog(requireContext())) {
                            title(text = alert.title)
                            message(text = alert.body)
                            positiveButton(text = alert.confirmationText) {
                                logEvent("Wallet: disabled withdrawal option alert dismissed")
                            }
                            show()
                        }
                    }
                }
                // Logged on every tap, whether the option was selected or its alert was shown.
                logEvent("Wallet: select withdrawal option tapped", this)
            }
            // For a LEGACY option the helper returns null, so the card has no long-press action.
            binding.speedOption1.root.setOnLongClickListener(
                setLongPressActionForSpeedOption(
                    this
                )
            )
        }

        // Second card, wired exactly like the first.
        with(items[1]) {
            binding.speedOption2.speedOptionImage.setImageResource(imageRes)
            binding.speedOption2.speedOptionTitle.text = title
            binding.speedOption2.speedOptionSubtitle.text =
                if (enabled) subtitle else getString(R.string.not_supported)
            binding.speedOption2.root.alpha = if (enabled) 1f else 0.4f
            binding.speedOption2.root.setOnClickListenerWithThrottle {
                if (enabled) {
                    viewModel.updateUserSelectedSpeedOption(this)
                } else {
                    // show the disable alert if there's one
                    alert?.let { alert ->
                        with(MaterialDialog(requireContext())) {
                            title(text = alert.title)
                            message(text = alert.body)
                            positiveButton(text = alert.confirmationText) {
                                logEvent("Wallet: disabled withdrawal option alert dismissed")
                            }
                            show()
                        }
                    }
                }
                logEvent("Wallet: select withdrawal option tapped", this)
            }
            binding.speedOption2.root.setOnLongClickListener(
                setLongPressActionForSpeedOption(
                    this
                )
            )
        }
        lifecycleScope.launchWhenResumed {
            // When the key asks for the loading animation, the skeleton is shown for a fixed 1000
            // ms before the cross-fade; otherwise the items appear at once and the coroutine ends.
            if (navigation.key.showLoadingAnim) {
                binding.skeletonLoadingViewLayout.visibility = View.VISIBLE
                binding.itemsLayout.visibility = View.GONE

                delay(1000)
            } else {
                binding.skeletonLoadingViewLayout.visibility = View.GONE
                binding.itemsLayout.visibility = View.VISIBLE

                return@launchWhenResumed
            }

            // Platform short animation duration, shared by both fades so they finish together.
            val shortAnimationDuration =
                resources.getInteger(android.R.integer.config_shortAnimTime)

            // cross-fade from the skeleton placeholder to the real options
            binding.itemsLayout.apply {
                alpha = 0f
                visibility = View.VISIBLE
                animate()
                    .alpha(1f)
                    .setDuration(shortAnimationDuration.toLong())
                    .setListener(null)
            }

            // The skeleton is set to GONE only after it has faded out, so the two layouts overlap
            // during the fade.
            binding.skeletonLoadingViewLayout.animate()
                .alpha(0f)
                .setDuration(shortAnimationDuration.toLong())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.skeletonLoadingViewLayout.visibility = View.GONE
                    }
                })
        }
    }

    // long-pressing a speed option plays a hidden animation until the finger is lifted
    @SuppressLint("ClickableViewAccessibility")
    private fun setLongPressActionForSpeedOption(option: SpeedOption): View.OnLongClickListener? =
        when (option.type) {
            // Starts the parent's hummingbird animation and installs a touch listener on the
            // pressed view that stops it when the finger lifts or the gesture is cancelled.
            SpeedOption.Type.INSTANT -> View.OnLongClickListener {
                logEvent("Wallet: secret bird found", option)
                parent.animateHummingbird(true)
                // Other touch events return false, so the view's normal handling continues during
                // the press.
                it.setOnTouchListener { view, event ->
                    when (event.action) {
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            parent.animateHummingbird(false)
                            // Removing the listener limits it to the current press; the next long
                            // press installs it again.
                            it.setOnTouchListener(null)
                            true
                        }
                        else -> false
                    }
                }
                // Returning true marks the long press as handled.
                true
            }
            SpeedOption.Type.STANDARD -> View.OnLongClickListener {
                // Same pattern as the instant case, but the sloth animation belongs to this
                // fragment.
                logEvent("Wallet: secret sloth found", option)
                animateSloth(true)
                it.setOnTouchListener { view, event ->
                    when (event.action) {
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            animateSloth(false)
                            it.setOnTouchListener(null)
                            true
                        }
                        else -> false
                    }
                }
                true
            }
            // No long-press action for the legacy option.
            SpeedOption.Type.LEGACY -> null
        }

    companion object {
        const val TAG = "Withdrawal speed options"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = TransitionInflater.from(requireContext())
        // The same bottom slide transition is used for entering and leaving.
        enterTransition = inflater.inflateTransition(R.transition.slide_vertically_bottom)
        exitTransition = inflater.inflateTransition(R.transition.slide_vertically_bottom)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached here; the fragment manager adds the returned root to the
        // container.
        binding = ZenrilorPaySpeedOptionsFragmentLayoutBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the observers below, which all read viewModel.
        viewModel = parent.viewModel

        // LiveData hands its last value to new observers, so clearing the selection keeps an
        // earlier choice from immediately navigating away again when this screen is recreated.
        viewModel.updateUserSelectedSpeedOption(null)

        viewModel.inEditMode.observe(viewLifecycleOwner) { inEditMode ->
            if (inEditMode) {
                // Entering edit mode replaces this screen with the edit-amount screen.
                navigation.push(ZenrilorP2PEditAmountNavigationKey())
                navigation.close()
            }
        }

        viewModel.withdrawalSpeedOption.observe(viewLifecycleOwner) { speedOption ->
            speedOption?.let {
                if (speedOption.type.equals(SpeedOption.Type.INSTANT)) {
                    navigation.push(ZenrilorP2PInstantWithdrawalNavigationKey())
                    navigation.close()
                } else {
                    // Non-instant choices are split by the legacy flag, which must already hold a
                    // value; a null value throws here.
                    if (viewModel.isLegacyWithdrawal.value!!) {
                        navigation.push(ZenrilorP2PLegacyWithdrawalNavigationKey())
                        navigation.close()
                    } else {
                        navigation.push(ZenrilorP2PStandardWithdrawalNavigationKey())
                        navigation.close()
                    }
                }
            }
        }
        // A null or empty list is ignored. With one option there is nothing to choose, so the
        // legacy withdrawal screen opens directly.
        viewModel.speedOptions.observe(viewLifecycleOwner) { items ->
            if (null != items && items.isNotEmpty()) {
                if (items.size == 1) {
                    navigation.push(ZenrilorP2PLegacyWithdrawalNavigationKey())
                    navigation.close()
                } else {
                    // Tied to the view lifecycle, so rendering is dropped if the view is destroyed
                    // before the fragment resumes; renderSpeedOptions then starts its own
                    // coroutine on the fragment's lifecycleScope.
                    viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                        renderSpeedOptions(items)
                    }
                }
            }
        }
    }
}
