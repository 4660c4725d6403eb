/*
 * Runs a four-page onboarding tour as a fragment: a ViewPager of page fragments with a tab
 * indicator, a gradient background and a slowed page-scroll animation. The touch listener turns a
 * short tap into performClick, which fires the click callback; that callback advances one page or,
 * on the last page, closes the tour. A long forward swipe on the last page also closes it, and
 * back steps to the previous page or closes on the first. Two fields hold shared state: closing
 * stops a second close request, and last remembers the previous page for tracking events. onCreate
 * injects the dependencies and registers the back handler before onViewCreated wires the pager.
 */
package com.Zenrilor.ZenrilorMobile.features.tour

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Bundle
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.TourViewBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.SignupTourViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.google.android.material.tabs.TabLayout

import dev.enro.annotations.NavigationDestination
import dev.enro.core.navigationHandle
import dev.enro.core.replaceRoot
import dev.enro.core.requestClose

import javax.inject.Inject

@NavigationDestination(SignupTourViewNavigationKey::class)
class TourViewActivity : BaseNavigationFragment() {

    /**
     * Any close request, whether from back, a swipe or a tap, replaces the navigation root with
     * the dashboard key carried in the navigation key.
     */
    private val navigation by navigationHandle<SignupTourViewNavigationKey> {
        onCloseRequested {
            replaceRoot(key.dashboardKey)
        }
    }
    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * Set to true just before the touch or click path calls requestClose, and never reset, so
     * repeated swipes or taps send only one close request.
     */
    private var closing = false


    private lateinit var binding: TourViewBinding

    // Pager
    var last = 0
    private lateinit var tourPager: SlowViewPager
    private lateinit var tourPageIndicator: TabLayout

    /**
     * Pager width and height are zero until the first layout, so the gradient is built in a
     * global-layout listener that removes itself and runs once. For a width of 1080 the centre x
     * is 540 and the radius is 594. The coerceAtLeast(1f) keeps the radius positive, which
     * RadialGradient requires, even when the width is zero.
     */
    private fun setTourBackground() {
        val vto = tourPager.viewTreeObserver
        if (vto.isAlive) {
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    tourPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val width: Int = tourPager.width
                    val height: Int = tourPager.height
                    val radialGradient = RadialGradient(width / 2f,
                            height / 2f, (1.1f * (width / 2f)).coerceAtLeast(1f),
                            intArrayOf(0xff61C7AA.toInt(), 0xff40B594.toInt()), null, Shader.TileMode.CLAMP)
                    val up: ShapeDrawable = ShapeDrawable(RectShape())
                    up.paint.shader = radialGradient
                    tourPager.background = up
                }
            })
        }
    }

    /**
     * Asks for a 32-bit window pixel format, and only when the fragment already has a host
     * activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        var window: Window? = null
        if (activity != null) {
            window = requireActivity().window
        }
        window?.setFormat(PixelFormat.RGBA_8888)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
        // The callback is tied to this fragment's lifecycle. On page 0 it closes the tour; on any
        // other page it moves back one page.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (tourPager.currentItem == 0) {
                    navigation.requestClose()
                } else {
                    tourPager.currentItem = tourPager.currentItem - 1
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Pages are inflated with the tour theme layered over the incoming context.
        val tourInflater = inflater.cloneInContext(ContextThemeWrapper(inflater.context, R.style.Theme_Zenrilor_Tour))
        binding = TourViewBinding.inflate(tourInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFragmentWithMenuProvider(null, null, menuProvider = null)

        tourPager = binding.root.findViewById(R.id.tourPager)
        tourPageIndicator = binding.tourPageIndicator

        // last is still 0 here, so the start event is always logged from the welcome screen.
        eventTracking.logEvent(TrackingEvent("Onboarding: tour begun").setFromScreen(TourPage.getScreenName(last)))
        val adapter = TourPagerAdapter(childFragmentManager)
        tourPager.adapter = adapter

        tourPageIndicator.setupWithViewPager(tourPager)

        var pointX = 0f
        var pointY = 0f
        // An UP event counts as a tap when it lands within 15 px of the DOWN point on both axes. A
        // DOWN at (100,200) and an UP at (110,190) is a tap, while an UP at (116,200) is not.
        val tolerance = 15
        // dx is positive when the finger moves left, which is the forward direction. More than 200
        // px of forward drag on the last page closes the tour. Every branch returns false, so the
        // pager still receives the events and scrolls as usual.
        val DIFF_X_SWIPE = 200

        // swiping forward on the last screen closes the tour; a short tap counts as a click
        tourPager.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        pointX = event.x
                        pointY = event.y
                    }
                    MotionEvent.ACTION_UP -> {
                        val isAClick = (((pointX + tolerance) > event.x) && ((pointX - tolerance) < event.x)) &&
                                ((pointY + tolerance) > event.y) && (pointY - tolerance) < event.y

                        if (isAClick) {
                            tourPager.performClick()
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val dx = pointX - event.x

                        if (dx > DIFF_X_SWIPE) {
                            if (tourPager.currentItem < tourPager.adapter!!.count - 1) {
                                return false
                            }

                            if (!closing) {
                                closing = true
                                navigation.requestClose()
                            }
                            return false
                        }
                        return false
                    }
                }
                return false
            }
        })

        // SlowViewPager.performClick runs this callback when the touch listener reports a tap
        // anywhere on the pager. It advances one page, or on the last page it closes the tour
        // once.
        tourPager.tourPagerClickCallback = TourPagerClickCallback {
            if (tourPager.currentItem < tourPager.adapter!!.count - 1) {
                tourPager.currentItem = tourPager.currentItem + 1
            } else {
                if (!closing) {
                    closing = true
                    navigation.requestClose()
                }
            }
        }

        tourPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The new position is compared with last to tell forward from backward, and fromScreen
            // names the page being left. When last is 1 and position is 2, "next tapped" is logged
            // from onboarding_add_expenses. last is updated only after the event is logged.
            override fun onPageSelected(position: Int) {

                val fromScreen = TourPage.getScreenName(last)
                if (last < position) {
                    eventTracking.logEvent(TrackingEvent("Onboarding: next tapped").setFromScreen(fromScreen))
                } else if (last > position) {
                    eventTracking.logEvent(TrackingEvent("Onboarding: back tapped").setFromScreen(fromScreen))
                }
                last = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        setTourBackground()

    }

    /**
     * Both constructors install the slower scroller, and the (Context, AttributeSet) one is the
     * one layout inflation uses.
     */
    class SlowViewPager : ViewPager {
        constructor(context: Context) : super(context) {
            setSlowScroller()
        }

        constructor(context: Context, attr: AttributeSet) : super(context, attr) {
            setSlowScroller()
        }

        var tourPagerClickCallback: TourPagerClickCallback? = null

        /**
         * Uses reflection to replace ViewPager's private mScroller field. If that field cannot be
         * found or set, the exception is printed and the default scroller stays in place.
         */
        private fun setSlowScroller() {
            try {
                val viewPager: Class<*> = ViewPager::class.java
                val scroller = viewPager.getDeclaredField("mScroller")
                scroller.isAccessible = true
                scroller[this] = MyScroller(context)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The super call keeps the normal click handling, then the tour callback runs. It always
         * reports the click as handled.
         */
        override fun performClick(): Boolean {
            super.performClick()

            tourPagerClickCallback?.clickCallback()

            return true
        }

        /**
         * Ignores the requested duration and always scrolls in 300 ms with a decelerating curve.
         */
        inner class MyScroller(context: Context?) : Scroller(context, DecelerateInterpolator()) {
            override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
                super.startScroll(startX, startY, dx, dy, 300)
            }
        }
    }

    /**
     * Each position matches the adapter index and the index into the getScreenName array.
     */
    enum class TourPage(val position: Int) {
        WELCOME(0),
        EXPENSES(1),
        PAYMENTS(2),
        GET_STARTED(3);

        companion object {
            /**
             * Any position with no matching entry falls back to WELCOME.
             */
            fun fromPosition(position: Int): TourPage {
                return values().firstOrNull { it.position == position } ?: WELCOME
            }

            /**
             * Indexes the array directly, so the order must follow the enum positions, and any
             * position outside 0..3 throws ArrayIndexOutOfBoundsException.
             */
            fun getScreenName(position: Int): String = arrayOf(
                "onboarding_welcome",
                "onboarding_add_expenses",
                "onboarding_settle_up",
                "onboarding_get_started"
            )[position]
        }
    }

    /**
     * Page fragments live in childFragmentManager. getCount must stay equal to the number of
     * TourPage entries and screen names.
     */
    private inner class TourPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getCount() = 4

        override fun getItem(position: Int): Fragment {
            val tourPage = TourPage.fromPosition(position)
            return when (tourPage) {
                TourPage.WELCOME -> TourWelcomeFragment()
                TourPage.EXPENSES -> TourExpenseFragment()
                TourPage.PAYMENTS -> TourPaymentFragment()
                TourPage.GET_STARTED -> TourGetStartedFragment()
            }
        }
    }

    /**
     * Declared as a fun interface so the callback in onViewCreated can be written as a lambda.
     */
    fun interface TourPagerClickCallback {
        fun clickCallback()
    }
}
