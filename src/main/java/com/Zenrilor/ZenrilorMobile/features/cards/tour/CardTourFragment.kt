/*
 * Runs a five-page cards onboarding tour in a ViewPager2 that the user never swipes directly.
 * Buttons, taps on the root view and drags on the root view all move the pager through fake drags.
 * A page-change callback scrubs a Lottie animation between named markers and moves a MotionLayout
 * transition in step with the scroll offset. When scrolling settles, the callback plays the page's
 * segment and reports forward or back moves to the fragment, which logs tracking events for the
 * page that was left. The callback is registered only after the first layout pass and a silent
 * reset of the pager.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.tour

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.PointF
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.math.MathUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.CardTourFragmentBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.datacollection.DataCollectionWizardBaseFragment
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.CardTourNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.tabs.TabLayoutMediator
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle
import dev.enro.core.result.closeWithResult
import kotlin.math.hypot

/**
 * Registered as the navigation destination for CardTourNavigationKey; it is also the touch
 * listener for its own root view, so drags anywhere on the screen move the pager.
 */
@NavigationDestination(CardTourNavigationKey::class)
class CardTourFragment
    : DataCollectionWizardBaseFragment(), View.OnTouchListener {

    // Assigned in onCreateView; every click, touch and layout listener below reads views through
    // it.
    private lateinit var binding: CardTourFragmentBinding

    // Filled in onViewCreated; a release closer than this many pixels to the press point counts as
    // a tap.
    private var touchSlop = 0
    private var touchDownPosition: PointF? = null
    // X of the last touch event handled, so each ACTION_MOVE drags the pager only by the change
    // since the previous event.
    private var movePosition = 0f
    // Page being left, written by the navigation listener just before it logs, and read by
    // fromScreen(null).
    private var trackingPosition = 0

    override val navigation: TypedNavigationHandle<CardTourNavigationKey> by navigationHandle()

    override val screen: Screen get() = navigation.key.screen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs in onCreate, before the view exists, so the tracking and view-model
        // fields used by the listeners set up in onViewCreated are filled by then.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container.
        binding = CardTourFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    // The tour has nothing to load, so it reports ready unconditionally.
    override fun isReady(): Boolean = true

    override val fragmentTag: String get() = TAG

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        touchSlop = ViewConfiguration.get(requireContext()).scaledTouchSlop
        // Pages are hosted by childFragmentManager and bound to the view lifecycle, so page
        // fragments go away with this fragment's view.
        binding.pager.adapter = TourAdapter(requireActivity(), childFragmentManager, viewLifecycleOwner.lifecycle)

        // The tab configurator does nothing, so tabs get no text and the indicator only mirrors
        // the pager position.
        TabLayoutMediator(binding.pageIndicator, binding.pager) { _, _ ->
        }.attach()

        // Built here but registered later in the layout callback, so the pager's initial moves
        // produce no animation or tracking.
        val listener = AnimationViewPageListener(
            binding.animationView,
            binding.cardTourRoot,
            binding.pager,
            navigationListener = object : AnimationViewPageListener.NavigationListener {
                // position is the listener's selectedPosition before it updates, the page the user
                // left; storing it first lets fromScreen(null) name that page in the event.
                override fun onNavigateForward(position: Int) {
                    trackingPosition = position
                    eventTracking.logEvent(
                        onboardingTrackingContext.buildEvent(
                            BankingProduct.TYPE_CARDS,
                            "Cards: onboarding next tapped",
                            fromScreen(null)
                        )
                    )
                }

                override fun onNavigateBack(position: Int) {
                    trackingPosition = position
                    eventTracking.logEvent(
                        onboardingTrackingContext.buildEvent(
                            BankingProduct.TYPE_CARDS,
                            "Cards: onboarding back tapped",
                            fromScreen(null)
                        )
                    )
                }
            }
        )

        // Exit goes through the view model as a flag instead of closing the tour here.
        binding.exitTour.setOnClickListener {
            viewModel.updateExitRequested(true)
        }
        // Continue leaves the tour from any page, skipping the pages still to come.
        binding.continueButton.setOnClickListener {
            viewModel.navigateForwardFrom(screen)
        }
        binding.nextButton.setOnClickListener {
            nextTapped()
        }

        binding.textNextButton.setOnClickListener {
            nextTapped()
        }

        // The root view consumes every DOWN, MOVE, UP and CANCEL, turning them into fake drags and
        // taps.
        view.setOnTouchListener(this)

        // The indicator tabs and pager swipes are disabled, so only this fragment's fake drags
        // change the page.
        binding.pageIndicator.touchables.forEach { it.isEnabled = false }
        binding.pager.isUserInputEnabled = false
        // Kept invisible until the layout callback below finishes setting the pager up.
        binding.pager.visibility = View.INVISIBLE
        // One-shot listener: it removes itself after the first global layout, so the setup runs
        // once per view.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.pager.post {
                    // The jump to page 1 and back to 0 happens before the callback is registered,
                    // so it moves neither Lottie nor MotionLayout and selectedPosition stays 0.
                    binding.pager.setCurrentItem(1, false)
                    binding.pager.setCurrentItem(0, false)
                    // After a 10 ms delay the callback is attached, the pager shown and the
                    // indicator redrawn.
                    binding.pager.postDelayed({
                        binding.pager.registerOnPageChangeCallback(listener)
                        binding.pager.visibility = View.VISIBLE
                        binding.pageIndicator.invalidate()
                    }, 10)
                }
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    // Returns true when the tap was used to go back a page; on the first page it closes the tour
    // with result true and returns false.
    fun handleBackTapped(): Boolean {
        return if (binding.pager.currentItem > 0) {
            animatePageTransition(forward = false)
            true
        } else {
            navigation.closeWithResult(true)
            false
        }
    }

    private fun nextTapped() {
        // Index 4 is the last of the adapter's five pages; there, next leaves the tour instead of
        // animating.
        if (binding.pager.currentItem == 4) {
            viewModel.navigateForwardFrom(screen)
        } else {
            animatePageTransition(forward = true)
        }
    }

    override val fromScreen: String get() {
        // Maps the page on screen to a tracking name; any index above 3 gives the last page's
        // name.
        return when (binding.pager.currentItem) {
            0 -> "tour_intro"
            1 -> "tour_what_is_it"
            2 -> "tour_how_does_it_work_1"
            3 -> "tour_how_does_it_work_2"
            else -> "tour_how_do_i_get_it"
        }
    }

    fun fromScreen(position: Int?): String {
        // A null argument uses trackingPosition, e.g. after a forward move from page 2,
        // fromScreen(null) gives "tour_how_does_it_work_1".
        return when (position ?: trackingPosition) {
            0 -> "tour_intro"
            1 -> "tour_what_is_it"
            2 -> "tour_how_does_it_work_1"
            3 -> "tour_how_does_it_work_2"
            else -> "tour_how_do_i_get_it"
        }
    }

    // Fakes a full-width drag over duration ms. Forward runs 0 to width, and each update drags by
    // the negative step, pulling the next page in. Backward runs width to 0 with positive steps.
    // With width 1080, the first forward update to 100 calls fakeDragBy(-100).
    private fun animatePageTransition(forward: Boolean, duration: Long = 500) {
        val animator: ValueAnimator

        var currentValue = if (forward) {
            0f
        } else {
            binding.pager.width.toFloat()
        }

        val nextValue = if (forward) {
            binding.pager.width.toFloat()
        } else {
            0f
        }

        animator = ValueAnimator.ofFloat(currentValue, nextValue)
        animator.addUpdateListener { animation ->
            if (binding.pager.isFakeDragging) {
                binding.pager.fakeDragBy(currentValue - animation.animatedValue as Float)
                // Keeping the last value makes each fakeDragBy incremental rather than cumulative.
                currentValue = animation.animatedValue as Float
            }
        }

        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // The drag begins with the animation, and ending it on completion lets the pager
                // settle on a page.
                binding.pager.beginFakeDrag()
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.pager.endFakeDrag()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        // Linear timing keeps the drag speed constant across the pager width.
        animator.interpolator = LinearInterpolator()
        animator.duration = duration
        animator.start()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event == null) return false
        return when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                binding.pager.apply {
                    if (isFakeDragging) {
                        fakeDragBy(event.x - movePosition)
                        movePosition = event.x
                    }
                }
                true
            }
            MotionEvent.ACTION_DOWN -> {
                touchDownPosition = PointF(event.x, event.y)
                movePosition = event.x
                // A button animation may already hold a fake drag, so a second one is not started.
                if (!binding.pager.isFakeDragging) {
                    binding.pager.beginFakeDrag()
                }
                true
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // UP and CANCEL both end the drag before the tap check.
                if (binding.pager.isFakeDragging) {
                    binding.pager.endFakeDrag()
                }

                // A release close to the press point counts as a tap
                touchDownPosition?.let { down ->
                    val upPoint = PointF(event.x, event.y)
                    // With a slop of 8, a press at (100,200) and a release at (103,204) are 5 px
                    // apart, so nextTapped runs.
                    val diff = hypot(upPoint.x - down.x, upPoint.y - down.y).toFloat()
                    if (diff < touchSlop) {
                        nextTapped()
                    }
                }
                true
            }
            else -> false
        }
    }

    // Supplies the five tour pages; the activity is kept only to look up string resources.
    private class TourAdapter(
        val activity: FragmentActivity,
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun getItemCount(): Int {
            return 5
        }

        /**
         * Pages 0 to 3 get a title and content; page 4 gets a title and empty content.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    CardTourPageFragment.newInstance(
                        activity.getString(R.string.card_tour_title_0),
                        activity.getString(R.string.card_tour_content_0)
                    )
                }
                1 -> {
                    CardTourPageFragment.newInstance(
                        activity.getString(R.string.card_tour_title_1),
                        activity.getString(R.string.card_tour_content_1)
                    )
                }
                2 -> {
                    CardTourPageFragment.newInstance(
                        activity.getString(R.string.card_tour_title_2),
                        activity.getString(R.string.card_tour_content_2)
                    )
                }
                3 -> {
                    CardTourPageFragment.newInstance(
                        activity.getString(R.string.card_tour_title_3),
                        activity.getString(R.string.card_tour_content_3)
                    )
                }
                4 -> {
                    CardTourPageFragment.newInstance(
                        activity.getString(R.string.card_tour_title_4),
                        ""
                    )
                }
                else -> CardTourPageFragment.newInstance("Hi there!", ":)")
            }
        }
    }

    // Ties pager scrolling to the Lottie view and the MotionLayout, and reports which way the user
    // moved once scrolling stops.
    private class AnimationViewPageListener(
        val animationView: LottieAnimationView,
        val cardTourRoot: MotionLayout,
        val pager: ViewPager2,
        val navigationListener: NavigationListener
    ) : ViewPager2.OnPageChangeCallback() {

        /**
         * Page where the last scroll settled, updated only when the scroll state becomes idle.
         */
        var selectedPosition = 0
        /**
         * One entry per page: a start marker and an end marker in the Lottie composition, and the
         * MotionLayout transition id for that page.
         */
        private val animations: Array<PageAnimation> = arrayOf(
            PageAnimation("ET0-BA1", "ET0-BA1", R.id.cardTourTransition0),
            PageAnimation("ET0-BA1", "EA1-BT1", R.id.cardTourTransition1),
            PageAnimation("ET1-BA2", "EA2-BT2", R.id.cardTourTransition2),
            PageAnimation("ET2-BA3", "EA3-BT3", R.id.cardTourTransition3),
            PageAnimation("ET3-BA4", "EA4-BA4-Loop", R.id.cardTourTransition4)
        )

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // position is the left-hand page of the scroll; nothing happens at the last page or
            // when position is past the settled page.
            if (position + 1 < animations.size &&
                position <= selectedPosition
            ) {
                if (positionOffset != 0f) {
                    val frameFrom: String
                    val frameTo: String

                    // Going back scrubs between the end markers of the two pages; going forward
                    // runs from this page's end marker to the next page's start marker. For
                    // example, settled on 1 and scrolling forward at offset 0.5, the scrub runs
                    // from animations[1].endAnimation toward animations[2].startAnimation.
                    if (position < selectedPosition) {
                        frameFrom = animations[position].endAnimation
                        frameTo = animations[position + 1].endAnimation
                    } else {
                        frameFrom = animations[position].endAnimation
                        frameTo = animations[position + 1].startAnimation
                    }
                    Log.d("LOTTIE", "Transition from: $frameFrom to: $frameTo with offset: $positionOffset")

                    val startMarker = animationView.composition?.getMarker(frameFrom)
                    val endMarker = animationView.composition?.getMarker(frameTo)

                    if (startMarker != null && endMarker != null) {
                        animationView.pauseAnimation()
                        // The frame range is narrowed to the two markers so the frame set below
                        // stays inside it.
                        animationView.setMinAndMaxFrame(startMarker.startFrame.toInt(), endMarker.startFrame.toInt())

                        // Offset scales the span up to one frame before the end marker; with
                        // markers at 100 and 161 and offset 0.5, the frame is 100 + 60 × 0.5 =
                        // 130.
                        val frame: Float = ((endMarker.startFrame - 1) - startMarker.startFrame) * positionOffset

                        animationView.setFrame((startMarker.startFrame + frame).toInt())
                    }
                }

                // MotionLayout follows the same offset, clamped to 0..1, on this page's
                // transition.
                cardTourRoot.setTransition(animations[position].transition)

                val progress = MathUtils.clamp(positionOffset, 0f, 1f)
                cardTourRoot.progress = progress
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                Log.d("LOTTIE", "Scroll state idle")
                // A page segment plays after a forward move, or whenever the pager rests on the
                // last page.
                if (selectedPosition < pager.currentItem
                    || animations.size - 1 == pager.currentItem
                ) {
                    playAnimationForPosition(pager.currentItem)
                }

                // The listener gets the old selectedPosition, so it is told the page being left,
                // before that field is updated.
                if (selectedPosition < pager.currentItem) {
                    navigationListener.onNavigateForward(selectedPosition)
                } else if (selectedPosition > pager.currentItem) {
                    navigationListener.onNavigateBack(selectedPosition)
                }

                selectedPosition = pager.currentItem
            }
        }

        override fun onPageSelected(position: Int) {
        }

        fun playAnimationForPosition(position: Int) {
            // Positions outside the table are ignored, as are pages whose markers are missing from
            // the composition.
            if (position < animations.size) {
                val animation = animations[position]
                val startMarker = animationView.composition?.getMarker(animation.startAnimation)
                val endMarker = animationView.composition?.getMarker(animation.endAnimation)

                if (startMarker != null && endMarker != null) {
                    Log.d("LOTTIE", "Playing page animation $position")

                    // The last page loops indefinitely; the other pages play once.
                    if (position == animations.size -1) {
                        animationView.repeatCount = LottieDrawable.INFINITE
                    } else {
                        animationView.repeatCount = 0
                    }
                    // Play stops one frame before the end marker so that marker's frame is not
                    // shown.
                    animationView.setMinAndMaxFrame(startMarker.startFrame.toInt(), endMarker.startFrame.toInt() - 1)

                    // Page 1 starts 350 ms later via the view's handler; the other pages start at
                    // once.
                    if (position == 1) {
                        animationView.handler.postDelayed({
                            animationView.playAnimation()
                        }, 350)
                    } else {
                        animationView.playAnimation()
                    }
                }
            }
        }

        /**
         * Both methods receive the page being left, not the page arrived at.
         */
        interface NavigationListener {
            fun onNavigateForward(position: Int)
            fun onNavigateBack(position: Int)
        }

        private data class PageAnimation(
            var startAnimation: String,
            var endAnimation: String,
            var transition: Int
        )
    }

    companion object {
        /**
         * Returned as fragmentTag.
         */
        const val TAG = "CardTourFragment"
    }
}
