/*
 * Runs a four-page onboarding tour in a pager with a tab indicator. onCreate inflates the layout,
 * injects dependencies, and attaches the page adapter, the page transformer, the indicator, and
 * listeners for touch and page changes. Taps move forward one page. On the last page, a tap or a
 * long left swipe finishes the tour. Finishing replaces this screen with the group first-launch
 * destination or closes it, depending on the navigation key. The shared closing flag makes sure
 * that finish navigation runs at most once. Page scrolls are slowed by swapping in a
 * fixed-duration scroller.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.annotation.TargetApi
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.TourViewBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.GroupFirstLaunchNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SignupTourViewNavigationKey
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.google.android.material.tabs.TabLayout
import com.viewpagerindicator.CirclePageIndicator

import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.replace

import javax.inject.Inject

@NavigationDestination(SignupTourViewNavigationKey::class)
class TourViewActivity : BaseActivity() {

    private val navigation by navigationHandle<SignupTourViewNavigationKey>()

    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var eventTracking: EventTracking

    private lateinit var tourPager: SlowViewPager
    private lateinit var tourPageIndicator: TabLayout
    /**
     * Set before navigating, so later MOVE events or a following UP on the last page cannot
     * navigate a second time. Nothing resets it.
     */
    private var closing = false

    /** Helper classes  */
    class SlowViewPager : ViewPager {

        /**
         * Replaces ViewPager's private mScroller field through reflection. If the field is missing
         * or not accessible, the exception is printed and the pager keeps its default scroller.
         */
        private fun setSlowScroller() {
            try {
                val scroller = ViewPager::class.java.getDeclaredField("mScroller")
                scroller.isAccessible = true
                scroller[this] = MyScroller(context)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        constructor(context: Context) : super(context) {
            setSlowScroller()
        }

        constructor(context: Context, attr: AttributeSet) : super(context, attr) {
            setSlowScroller()
        }

        inner class MyScroller(context: Context?) : Scroller(context, DecelerateInterpolator()) {
            override fun startScroll(
                startX: Int,
                startY: Int,
                dx: Int,
                dy: Int,
                duration: Int
            ) {
                // Ignores the duration the pager asked for and always animates over 300 ms,
                // however far the scroll goes.
                super.startScroll(startX, startY, dx, dy, 300)
            }
        }
    }

    private inner class TourPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        /**
         * The page count is fixed at 4, so the pager and the indicator show positions 0 to 3.
         */
        override fun getCount() = 4

        override fun getItem(position: Int): Fragment {
            val frag = TourPageFragment()
            when (position) {
                0 -> {
                    // The welcome title puts the user's first name into the format string. The !!
                    // throws if DataManager has no current user when this page is built.
                    frag.setContent(
                        R.drawable.tour_logo,
                        String.format(
                            getString(R.string.welcome_to_zenrilor_NAME),
                            dataManager.currentUser!!.firstName
                        ),
                        getString(R.string.zenrilor_keeps_track_of_balances_between_friends)
                    )
                }
                1 -> {
                    frag.setContent(
                        R.drawable.tour_add_bill,
                        getString(R.string.add_expenses),
                        getString(R.string.you_can_split_expenses_with_groups_or_with_individuals)
                    )
                }
                2 -> {
                    var msg = getString(R.string.pay_your_friends_back_any_time)
                    val user = dataManager.currentUser
                    // Users whose country code is "US" get the longer message. Everyone else keeps
                    // the default set just above.
                    if ("US" == user!!.countryCode)
                        msg = getString(R.string.pay_your_friends_back_any_time_with_cash_paypal_or_venmo)
                    frag.setContent(
                        R.drawable.tour_settle_up,
                        getString(R.string.settle_up),
                        msg
                    )
                }
                3 -> {
                    frag.setContent(
                        R.drawable.tour_get_started,
                        String.format(getString(R.string._exclamation), getString(R.string.lets_get_started)),
                        getString(R.string.tap_anywhere_to_begin)
                    )
                }
                else -> {
                    frag.setContent(null, "Hi there!", ":)")
                }
            }

            return frag
        }
    }

    private class DynamicSlidePageTransformer : ViewPager.PageTransformer {

        override fun transformPage(page: View, position: Float) {
            val pageWidth = page.width
            var p = position
            // Clamps position to [-1, 1], so pages further than one page away are offset by at
            // most one page width.
            if (p < -1) { // [-Infinity,-1)
                p = -1f
            } else if (p > 1) { // (1,+Infinity]
                p = 1f
            }

            val iconView = page.findViewById<View>(R.id.tour_icon)
            // The icon moves half as far as the list, which gives a parallax effect. For example,
            // with width 1080 and position 0.5, the icon shifts 270 px and the list shifts 540 px.
            // A page without the view returns null and is skipped.
            iconView?.translationX = pageWidth * p * .5f

            val listView = page.findViewById<View>(R.id.listView)
            listView?.translationX = pageWidth * p
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private fun setTourBackground() {
        // The pager has no size until layout, so the gradient is built in the first global-layout
        // callback.
        val vto = tourPager.viewTreeObserver
        if (vto.isAlive) {
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed first so the background is built only once, even though layout can
                    // happen many times.
                    tourPager.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    val top = tourPager
                    val width = top.width
                    val height = top.height

                    val shapeDrawable = ShapeDrawable(RectShape())
                    val colors = intArrayOf(-10369110, -12536428)
                    // The gradient is centred on the pager, and its radius is 1.1 times half the
                    // width. For example, width 1080 gives a radius of 594. CLAMP repeats the edge
                    // colour beyond that radius, out to the corners.
                    val gradient = RadialGradient(
                        width / 2f, height / 2f, width / 2f * 1.1f,
                        colors, null, Shader.TileMode.CLAMP
                    )
                    shapeDrawable.paint.shader = gradient
                    top.background = shapeDrawable
                }
            })
        }
    }

    /** Object lifecycle  */

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        window.setFormat(PixelFormat.RGBA_8888)
    }

    override fun onBackPressed() {
        // Back steps to the previous tour page. Only on the first page does it fall through to the
        // default back handling.
        if (tourPager.currentItem == 0) {
            super.onBackPressed()
        } else {
            tourPager.currentItem = tourPager.currentItem - 1
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = TourViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before eventTracking is used below and before the adapter's getItem reads
        // dataManager. Otherwise the lateinit fields are still unset.
        Injector.get().inject(this)
        // The cast requires the layout's tourPager view to be a SlowViewPager, or it throws
        // ClassCastException.
        tourPager = binding.root.findViewById<View>(R.id.tourPager) as SlowViewPager
        tourPageIndicator = binding.tourPageIndicator

        eventTracking.logEvent(TrackingEvent("Onboarding: tour begun"))

        val pagerAdapter = TourPagerAdapter(supportFragmentManager)
        tourPager.adapter = pagerAdapter

        tourPager.setPageTransformer(true, DynamicSlidePageTransformer())

        // Called after the adapter is set, so the indicator's tabs are built from that adapter's
        // pages.
        tourPageIndicator.setupWithViewPager(tourPager)

        // A tap anywhere on the pager advances the tour; on the last page a tap or a long left swipe finishes it.
        val DIFF_X_SWIPE = 200
        // Touches are seen here before the pager handles them.
        tourPager.setOnTouchListener(object : View.OnTouchListener {

            private var x: Float = 0f
            private var y: Float = 0f
            private val tolerance = 15
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Stores where the touch started. MOVE and UP measure from this point.
                        x = event.x
                        y = event.y
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // dx is positive when the finger has moved left. For example, a down at
                        // x=600 and a move to x=350 gives dx=250, which passes the 200 threshold.
                        // It only acts on the last page, where currentItem is at least count - 1 =
                        // 3.
                        val dx = x - event.x
                        if (dx > DIFF_X_SWIPE) {
                            // Left swipe
                            if (tourPager.currentItem >= tourPager.adapter!!.count - 1 && !closing) {
                                closing = true
                                // Finish path: a GroupFirstLaunch key replaces this screen when
                                // the dashboard key asks for it. Otherwise the screen just closes.
                                if ((navigation.key as SignupTourViewNavigationKey).dashboardKey.showGroupFirstLaunch)
                                    navigation.replace(GroupFirstLaunchNavigationKey())
                                else
                                    navigation.close()
                            }
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        // Counts as a tap only if the finger stayed strictly within 15 px on both
                        // axes. For example, a down at x=100 with an up at x=114 qualifies, but an
                        // up at x=115 does not.
                        val movedx = x + tolerance > event.x && x - tolerance < event.x
                        val movedy = y + tolerance > event.y && y - tolerance < event.y
                        if (movedx && movedy) {
                            if (tourPager.currentItem >= tourPager.adapter!!.count - 1) {
                                // Last one
                                if (!closing) {
                                    closing = true
                                    if ((navigation.key as SignupTourViewNavigationKey).dashboardKey.showGroupFirstLaunch)
                                        navigation.replace(GroupFirstLaunchNavigationKey())
                                    else
                                        navigation.close()
                                }
                            } else {
                                // Before the last page, a tap moves forward one page, using the
                                // 300 ms scroller.
                                tourPager.currentItem = tourPager.currentItem + 1
                            }
                        }
                    }
                }
                // Returning false lets the pager still handle every event, so normal swipe paging
                // keeps working alongside the tap and swipe rules above.
                return false
            }
        })

        // Log events for page views on tour main
        tourPager
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(
                    position: Int, positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Position is zero-based, so the last page logs "tour step 3 viewed".
                    eventTracking.logEvent(TrackingEvent("Onboarding: tour step $position viewed"))
                }
            })

        // Only levels above ICE_CREAM_SANDWICH_MR1 get the gradient, which matches the JELLY_BEAN
        // target on setTourBackground and its use of removeOnGlobalLayoutListener.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            setTourBackground()
        }
    }
}
