/*
 * Runs a five-page card onboarding tour in which a ViewPager2 moves only by fake drags, driven by
 * the fragment's own touch listener and by a timed ValueAnimator, since direct user swiping is
 * turned off. Page scroll callbacks go to AnimationViewPageListener, which scrubs a Lottie
 * animation between named markers and moves a MotionLayout transition in step with the scroll
 * offset. Once scrolling goes idle, it plays the settled page's marker segment. Comparing its
 * stored selectedPosition with the pager's current item tells forward from back navigation, which
 * the fragment records in trackingPosition and logs through the hosting onboarding activity. Setup
 * waits for the first layout pass before the page callback is registered and the pager is shown.
 */
package com.Zenrilor.ZenrilorMobile.cards.tour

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
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.cards.views.ZenrilorCardsOnboardingActivity
import com.Zenrilor.ZenrilorMobile.features.cards.tour.CardTourPageFragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlin.math.hypot

/**
 * Each extension looks its child view up by id on every access, so it always reads from whatever
 * view it is called on.
 */
private val View.pager get() = findViewById<ViewPager2>(R.id.pager)
private val View.pageIndicator get() = findViewById<TabLayout>(R.id.pageIndicator)
private val View.animationView get() = findViewById<LottieAnimationView>(R.id.animationView)
private val View.cardTourRoot get() = findViewById<MotionLayout>(R.id.cardTourRoot)
private val View.continueButton get() = findViewById<View>(R.id.continueButton)
private val View.nextButton get() = findViewById<View>(R.id.nextButton)
private val View.textNextButton get() = findViewById<View>(R.id.textNextButton)

class CardTourFragment : Fragment(), View.OnTouchListener {
    // Where the current gesture began, compared with the lift point to tell a tap from a drag; it
    // is not cleared when the gesture ends.
    private var touchDownPosition: PointF? = null
    // Page index handed over by the last navigation callback, which is the page being left, so
    // fromScreen(null) names that page.
    private var trackingPosition : Int = 0
    // Last x seen in the gesture, so each ACTION_MOVE feeds only the increment since the previous
    // event into fakeDragBy.
    private var movePosition: Float = 0.0f
    // Filled from scaledTouchSlop in onViewCreated and zero before then.
    private var touchSlop: Int = 0

    companion object {
        const val TAG = "CardTourFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.card_tour_fragment, container, false)
    }

    // Consumes down, move, up and cancel so the whole gesture stays here. A down starts a fake
    // drag unless one is already running, moves shift the pager by the horizontal delta, and up or
    // cancel ends the drag so ViewPager2 settles on a page. A gesture whose straight-line travel
    // is under touch slop counts as a tap on next: with slop 16 px, down at (100,200) and up at
    // (103,204) gives distance 5 and advances.
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event == null) return false

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownPosition = PointF(event.x, event.y)
                movePosition = event.x

                if (!this.requireView().pager.isFakeDragging) {
                    this.requireView().pager.beginFakeDrag()
                }

                return true
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                if (this.requireView().pager.isFakeDragging) {
                    this.requireView().pager.endFakeDrag()
                }

                touchDownPosition?.let { pointF ->
                    val touchEndPointF = PointF(event.x, event.y)

                    val distance = hypot((touchEndPointF.x - pointF.x).toDouble(), (touchEndPointF.y - pointF.y).toDouble()).toFloat()

                    if (distance < touchSlop) {
                        nextTapped()
                    }
                }

                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (this.requireView().pager.isFakeDragging) {
                    // A positive delta (finger moving right) drags the content right toward the
                    // previous page, and a negative one toward the next.
                    this.requireView().pager.fakeDragBy(event.x - movePosition)
                    movePosition = event.x
                }

                return true
            }
            else -> {
                return false
            }
        }
    }

    // Fakes a drag across one full pager width. Forward runs 0 to width and passes currentValue
    // minus animatedValue, a negative offset that pulls content left. Back runs width to 0 and
    // gives positive offsets. With width 1080, a first forward frame at 54 passes -54. The drag
    // starts in onAnimationStart and ends in onAnimationEnd, so the pager settles and reports idle
    // to the page listener.
    private fun animatePageTransition(forward: Boolean, duration: Long = 500L) {
        var currentValue = if (forward) 0f else this.requireView().pager.width.toFloat()
        val animation = ValueAnimator.ofFloat(currentValue, if (forward) this.requireView().pager.width.toFloat() else 0f)

        animation.addUpdateListener {
            // Each frame passes only the step since the previous frame, and currentValue carries
            // the last value between frames. Reading the view as nullable makes frames after the
            // view is gone do nothing.
            if (this.view?.pager?.isFakeDragging == true) {
                this.requireView().pager.fakeDragBy(currentValue - (it.animatedValue as Float))
                currentValue = it.animatedValue as Float
            }
        }

        animation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                this@CardTourFragment.view?.pager?.endFakeDrag()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                this@CardTourFragment.view?.pager?.beginFakeDrag()
            }
        })

        // Linear interpolation keeps the drag speed constant over the whole duration.
        animation.interpolator = LinearInterpolator()
        animation.duration = duration
        animation.start()
    }

    private fun nextTapped() {
        // Index 4 is the last of TourAdapter's five pages, where the continue button's click
        // handler runs instead of paging.
        if (this.requireView().pager.currentItem == 4) {
            this.requireView().continueButton.callOnClick()
        } else {
            animatePageTransition(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewConfiguration = ViewConfiguration.get(context)
        // Tap detection in onTouch depends on this value.
        touchSlop = viewConfiguration.scaledTouchSlop

        //Set up fragment for scrolling
        this.requireView().pager.adapter = TourAdapter(requireActivity())
        // The empty configurer leaves each tab blank, so the TabLayout acts as a plain page
        // indicator kept in sync with the pager.
        TabLayoutMediator(this.requireView().pageIndicator, this.requireView().pager) { tab, position -> }.attach()

        // Built here but registered only after layout, so the setup jumps below neither log
        // navigation nor change selectedPosition.
        val listener = AnimationViewPageListener(
            this.requireView().animationView,
            this.requireView().cardTourRoot,
            this.requireView().pager,
            object : AnimationViewPageListener.NavigationListener {
                override fun onNavigateForward(position: Int) {
                    // The position received is the page being left, because the listener reports
                    // before updating selectedPosition.
                    this@CardTourFragment.trackingPosition = position
                    (activity as ZenrilorCardsOnboardingActivity).logEvent(
                        "Cards: onboarding next tapped",
                        fromScreen(null)
                    )
                }

                override fun onNavigateBack(position: Int) {
                    this@CardTourFragment.trackingPosition = position
                    (activity as ZenrilorCardsOnboardingActivity).logEvent(
                        "Cards: onboarding back tapped",
                        fromScreen(null)
                    )
                }
            })

        //OnClick buttons
        this.requireView().nextButton.setOnClickListener { _ ->
            nextTapped()
        }
        // Both buttons share nextTapped, so they behave the same as a tap on the view.
        this.requireView().textNextButton.setOnClickListener { _ ->
            nextTapped()
        }

        //Set touch listener. Move pager with touch distance
        view.setOnTouchListener(this@CardTourFragment)

        //Disable the page indicator tabs and user swiping; the pager is driven by the touch listener
        for (child in this.requireView().pageIndicator.touchables) {
            // Disabling the indicator's touchable children stops taps on the dots from selecting
            // pages.
            child.isEnabled = false
        }
        // With user input off, the pager moves only through the fakeDrag calls in onTouch and
        // animatePageTransition, which ViewPager2 still accepts.
        this.requireView().pager.isUserInputEnabled = false
        // Kept hidden until the layout listener has set the first scene.
        this.requireView().pager.visibility = View.INVISIBLE

        //Set up the Animation view and transition motion layout scene once the view has been laid out.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                // Removed first, so the setup runs for the first layout pass only.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                //Move the pager off the selected page and back to update the animation scene
                this@CardTourFragment.requireView().pager.setCurrentItem(1, false)
                // Jumping to page 1 and back to selectedPosition, still 0 here, without animation
                // makes the pager refresh its position so the scene is updated.
                this@CardTourFragment.requireView().pager.setCurrentItem(listener.selectedPosition, false)

                //Set up the listener to handle lottie animation playback and motion layout transition syncing
                this@CardTourFragment.requireView().pager.registerOnPageChangeCallback(listener)
                this@CardTourFragment.requireView().pager.visibility = View.VISIBLE

                // Starts the first page's segment once the callback is registered.
                listener.playAnimationForPosition(0)
            }
        })
    }

    // Animates one page back and returns true unless the pager is on page 0. Then it returns false
    // so the caller can handle back itself.
    fun handleBackTapped() : Boolean {
        val shouldHandle = this.requireView().pager.currentItem > 0

        if (shouldHandle) {
            animatePageTransition(false)
        }

        return shouldHandle
    }

    // Names the page currently shown, unlike the nullable overload used when logging.
    fun fromScreen(): String = fromScreen(this.requireView().pager.currentItem)

    fun fromScreen(position: Int?) : String {
        // A null position falls back to trackingPosition. Any index other than 0 to 3, negatives
        // included, maps to the last label.
        val currentIndex = position ?: trackingPosition

        return when(currentIndex) {
            0 -> "tour_intro"
            1 -> "tour_what_is_it"
            2 -> "tour_how_does_it_work_1"
            3 -> "tour_how_does_it_work_2"
            else -> "tour_how_do_i_get_it"
        }
    }

    // Turns ViewPager2 scroll callbacks into Lottie frame scrubbing and MotionLayout progress, and
    // reports settled moves through NavigationListener.
    class AnimationViewPageListener(
            val animationView: LottieAnimationView,
            val cardTourRoot: MotionLayout,
            val pager: ViewPager2,
            val navigationListener: NavigationListener) : ViewPager2.OnPageChangeCallback() {

        interface NavigationListener {
            fun onNavigateBack(position: Int)
            fun onNavigateForward(position: Int)
        }

        /**
         * Marker names that open and close a page's Lottie segment, plus the id of the
         * MotionLayout transition leading from this page to the next.
         */
        private data class PageAnimation(var startAnimation: String, var endAnimation: String, var transition: Int)

        /**
         * One entry per page, indexed by page position, so its size must match TourAdapter's five
         * items.
         */
        private val animations = arrayOf(
                PageAnimation("ET0-BA1", "ET0-BA1", R.id.cardTourTransition0),
                PageAnimation("ET0-BA1", "EA1-BT1", R.id.cardTourTransition1),
                PageAnimation("ET1-BA2", "EA2-BT2", R.id.cardTourTransition2),
                PageAnimation("ET2-BA3", "EA3-BT3", R.id.cardTourTransition3),
                PageAnimation("ET3-BA4", "EA4-BA4-Loop", R.id.cardTourTransition4)
        )

        /**
         * Page the pager last settled on. It changes only when scrolling goes idle, so during a
         * scroll it still names the page the scroll started from.
         */
        var selectedPosition: Int = 0

        /**
         * position is the left page of the visible pair and positionOffset the fraction (0 to 1)
         * toward position + 1. Work is done only when a right page exists and the left page is not
         * past the selected one. With selection 2, scrolls over pages 1–2 and 2–3 are handled.
         */
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            //Only handle scrolling between the selected page and its neighbours
            if (position + 1 < this.animations.size && position <= selectedPosition) {
                //Manually scrub through the lottie animation based on offset
                if (positionOffset != 0.0f) {
                    val startAnimation = if (position < selectedPosition) this.animations[position].endAnimation else this.animations[position].endAnimation
                    // If the left page is behind the selection, the range ends at the right page's
                    // end marker; otherwise it ends at the right page's start marker.
                    val endAnimation = if (position < selectedPosition) this.animations[position + 1].endAnimation else this.animations[position + 1].startAnimation

                    Log.d("LOTTIE", "Transition from: ${startAnimation} to: ${endAnimation} with offset: $positionOffset")

                    val startMarker = animationView.composition?.getMarker(startAnimation)
                    val endMarker = animationView.composition?.getMarker(endAnimation)

                    if (startMarker != null && endMarker != null) {
                        // The animation is paused so the offset alone sets the frame. With marker
                        // frames 100 and 160 and offset 0.5, the frame is 100 + 59 × 0.5 = 129.5,
                        // truncated to 129.
                        animationView.pauseAnimation()
                        animationView.setMinAndMaxFrame(startMarker.startFrame.toInt(), endMarker.startFrame.toInt())
                        animationView.frame = (startMarker.startFrame + (((endMarker.startFrame - 1) - startMarker.startFrame) * positionOffset)).toInt()
                    }
                }

                //Sync the motion layout transition with the page scroll
                cardTourRoot.setTransition(this.animations[position].transition)
                // Uses the left page's transition with the same offset as progress, so the layout
                // moves with the pages.
                cardTourRoot.progress = MathUtils.clamp(positionOffset, 0.0f, 1.0f)
            }
        }

        override fun onPageSelected(position: Int) {
            // Using on scroll state change instead
        }

        override fun onPageScrollStateChanged(state: Int) {
            // Only the idle state matters here. The settled page's segment plays after a forward
            // move, or on any idle on the last page so its loop restarts. The old selectedPosition
            // is reported before it is replaced, and no report is made when the page did not
            // change.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                Log.d("LOTTIE", "Scroll state idle")
                if (selectedPosition < pager.currentItem || animations.size - 1 == pager.currentItem ) {
                    playAnimationForPosition(pager.currentItem)
                }

                if (selectedPosition < pager.currentItem) {
                    navigationListener.onNavigateForward(selectedPosition)
                } else if (selectedPosition > pager.currentItem) {
                    navigationListener.onNavigateBack(selectedPosition)
                }

                selectedPosition = pager.currentItem
            }
        }

        /**
         * Plays the lottie animation between the page's start and end markers.
         * The animation of the last page repeats indefinitely.
         */
        fun playAnimationForPosition(position: Int) {
            // Positions outside the table, or a composition lacking either marker, play nothing.
            // The segment stops one frame before the end marker's start frame.
            if (position < this.animations.size) {
                val animation = this.animations[position]

                val startMarker = animationView.composition?.getMarker(animation.startAnimation)
                val endMarker = animationView.composition?.getMarker(animation.endAnimation)

                if (startMarker != null && endMarker != null) {
                    Log.d("LOTTIE", "Playing page animation $position")
                    if (position == this.animations.size - 1) {
                        // The last page loops until another segment replaces it, while other pages
                        // play once.
                        animationView.repeatCount = LottieDrawable.INFINITE
                    } else {
                        animationView.repeatCount = 0
                    }

                    animationView.setMinAndMaxFrame(startMarker.startFrame.toInt(), endMarker.startFrame.toInt() - 1)

                    // Delay playing the animation of the second page
                    if (position == 1) {
                        // Page 1 starts 350 ms later, posted through the animation view's handler.
                        animationView.handler.postDelayed(object: Runnable {
                            override fun run() {
                                animationView.playAnimation()
                            }}, 350)
                    } else {
                        animationView.playAnimation()
                    }
                }
            }
        }
    }

    // Supplies five tour pages from string resources; page 4 gets an empty content string. The
    // count must match the animations table and the index 4 check in nextTapped.
    private class TourAdapter(val activity: FragmentActivity) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int = 5

        override fun createFragment(position: Int): Fragment {
            return when(position) {
                0 -> CardTourPageFragment.newInstance(activity.getString(R.string.card_tour_title_0), activity.getString(R.string.card_tour_content_0))
                1 -> CardTourPageFragment.newInstance(activity.getString(R.string.card_tour_title_1), activity.getString(R.string.card_tour_content_1))
                2 -> CardTourPageFragment.newInstance(activity.getString(R.string.card_tour_title_2), activity.getString(R.string.card_tour_content_2))
                3 -> CardTourPageFragment.newInstance(activity.getString(R.string.card_tour_title_3), activity.getString(R.string.card_tour_content_3))
                4 -> CardTourPageFragment.newInstance(activity.getString(R.string.card_tour_title_4), "")
                else -> CardTourPageFragment.newInstance("Hi there!", ":)")
            }
        }
    }
}
