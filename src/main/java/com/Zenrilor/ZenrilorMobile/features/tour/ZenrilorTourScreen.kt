/*
 * Runs the onboarding tour as a fragment that hosts a ViewPager2 with direct swiping switched off.
 * Touches on the root view become fake drags, taps and swipes, and these ask the view model to
 * change the page. LiveData from the view model then drives the pager position, background colour,
 * loading overlay, app links and inserted pages. A page-change callback blends background colours
 * while pages scroll, and it scrubs or plays Lottie segments between named markers. If tour data
 * is missing, the screen logs the problem and replaces the root with the dashboard before any view
 * setup.
 */
package com.Zenrilor.ZenrilorMobile.features.tour

import android.animation.ArgbEvaluator
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorTourScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.DashboardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.TourNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.SimpleGesturesTouchListener
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.InsetSide
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.addViewInsets
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.views.GroupFirstLaunchScreen
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.transition.platform.MaterialFadeThrough
import com.google.firebase.crashlytics.FirebaseCrashlytics

import dev.enro.annotations.NavigationDestination
import dev.enro.core.navigationHandle
import dev.enro.core.replaceRoot
import dev.enro.viewmodel.enroViewModels

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@NavigationDestination(TourNavigationKey::class)
class ZenrilorTourScreen : BaseNavigationFragment() {
    /**
     * Every field in this block is filled by Injector in onCreate, and reading one earlier throws
     * because it is lateinit.
     */
    @Inject
    lateinit var viewModelFactory: ZenrilorTourViewModel.Factory
    @Inject
    lateinit var eventTracking: EventTracking
    @Inject
    lateinit var featureAvailability: FeatureAvailability
    @Inject
    lateinit var dataManager: DataManager

    /**
     * The factory is injected in onCreate, so the view model must first be accessed after the
     * inject call.
     */
    val viewModel: ZenrilorTourViewModel by enroViewModels { createWithFactory { viewModelFactory.create(it) } }
    val navigation by navigationHandle<TourNavigationKey>()

    internal lateinit var binding: ZenrilorTourScreenLayoutBinding
    internal lateinit var adapter: TourAdapter
    /**
     * Holds the last x coordinate seen during a fake drag; each ACTION_MOVE drags by the
     * difference from it and then stores the new x.
     */
    internal var movePosition = 0f

    /**
     * Kept so hideLoadingView can remove the overlay; null when no overlay is shown.
     */
    private var loadingView: LoadingView? = null
    /**
     * Set in onViewCreated and registered as the pager's page-change callback; the Lottie
     * composition-loaded listener also calls it to start playback.
     */
    private lateinit var listener: AnimationViewPageListener

    /**
     * Runs on the main dispatcher and stores the returned view, so a later hideLoadingView can
     * remove it.
     */
    private fun addLoadingViewWithDelay() =
        lifecycleScope
            .launch(Dispatchers.Main) {
                loadingView = LoadingView
                    .addLoadingViewToScreenWithDelay(
                        viewLifecycleOwner,
                        binding.tourLayout, null
                    )
            }

    /**
     * Uses a null-safe call and then clears the reference, so a second call finds null and does
     * nothing.
     */
    private fun hideLoadingView() = lifecycleScope.launch(Dispatchers.Main) {
        loadingView?.removeFromScreen()
        loadingView = null
    }

    /**
     * backgroundColor is read as a colour resource ID by default; pass isColorResource = false for
     * an already resolved ARGB int. The window change is deferred through launchWhenResumed.
     */
    private fun updateStatusBarColor(
        backgroundColor: Int,
        isColorResource: Boolean = true
    ) = launchWhenResumed {
        val window: Window = requireActivity().window
        // The window must draw system bar backgrounds for statusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor =
            if (isColorResource) ContextCompat.getColor(requireContext(), backgroundColor)
            else backgroundColor
    }

    /**
     * Reads from binding, so it is valid only after onCreateView.
     */
    fun isDarkModeEnabled(): Boolean = UIUtilities.isDarkModeEnabled(binding.tourLayout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
        // The callback is tied to this fragment's lifecycle. Back presses are intercepted, and the
        // view model is only told that back was requested, leaving what happens next to it.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.updateBackNavRequested(true)
            }
        })
        exitTransition = MaterialFadeThrough()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ZenrilorTourScreenLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When data is missing, the screen returns here before any observer, listener or adapter
        // is attached.
        if (viewModel.isTourDataMissing) {
            FirebaseCrashlytics.getInstance()
                .log("AppTourData is missing: appTourDataProvider.getTourData() returned null object")
            eventTracking.logEvent(TrackingEvent("Onboarding: tour data missing"))
            navigation.replaceRoot(DashboardNavigationKey())
            return
        }

        // Pads bottomContentBarrier by the bottom system inset.
        binding.root.addViewInsets {
            systemInsets(binding.bottomContentBarrier, arrayOf(InsetSide.Bottom), true)
        }
        // The pager's own input is disabled further down, so this listener is the only touch path
        // that moves it. Raw events become fake drags, and taps or swipes become single page
        // steps, but only on carousel screens.
        val fakeDragListener = object : SimpleGesturesTouchListener(requireContext(), binding.tourLayout) {
            override fun onEvent(event: MotionEvent) {
                super.onEvent(event)
                // Drag handling is skipped entirely on non-carousel screens.
                if (!viewModel.getScreenData(binding.pager.currentItem).isCarouselScreen) return
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // The touch-down x is recorded so the first MOVE drags relative to it.
                        movePosition = event.x
                        if (!binding.pager.isFakeDragging) {
                            binding.pager.beginFakeDrag()
                        }
                    }

                    MotionEvent.ACTION_MOVE -> {
                        if (binding.pager.isFakeDragging) {
                            // For example, if x moves from 300 to 280, the pager gets
                            // fakeDragBy(-20) and movePosition becomes 280.
                            binding.pager.fakeDragBy(event.x - movePosition)
                            movePosition = event.x
                        }
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if (binding.pager.isFakeDragging) {
                            binding.pager.endFakeDrag()
                        }
                    }
                }
            }

            // Taps and swipes map in opposite directions: tapping right and swiping left both call
            // navigateRight.
            override fun onTapRight() {
                super.onTapRight()
                navigateRight()
            }

            override fun onTapLeft() {
                super.onTapLeft()
                navigateLeft()
            }

            override fun onSwipeRight() {
                super.onSwipeRight()
                navigateLeft()
            }

            override fun onSwipeLeft() {
                super.onSwipeLeft()
                navigateRight()
            }

            // Left means backward in left-to-right layouts and forward in right-to-left ones, and
            // the logged event name follows the direction taken. Any fake drag is ended before the
            // view model changes position.
            private fun navigateLeft() {
                if (!viewModel.getScreenData(binding.pager.currentItem).isCarouselScreen) return
                val from = viewModel.getScreenName(binding.pager.currentItem)
                if (binding.pager.isFakeDragging) binding.pager.endFakeDrag()
                if (binding.pager.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                    viewModel.logEvent("Onboarding: back tapped") {
                        fromScreen = from
                    }
                    viewModel.navigateBackward()
                } else {
                    viewModel.logEvent("Onboarding: next tapped") {
                        fromScreen = from
                    }
                    viewModel.navigateForward()
                }
            }

            // This mirrors navigateLeft: right means forward in left-to-right layouts and backward
            // otherwise.
            private fun navigateRight() {
                if (!viewModel.getScreenData(binding.pager.currentItem).isCarouselScreen) return
                if (binding.pager.isFakeDragging) binding.pager.endFakeDrag()
                val from = viewModel.getScreenName(binding.pager.currentItem)
                if (binding.pager.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                    viewModel.logEvent("Onboarding: next tapped") {
                        fromScreen = from
                    }
                    viewModel.navigateForward()
                } else {
                    viewModel.logEvent("Onboarding: back tapped") {
                        fromScreen = from
                    }
                    viewModel.navigateBackward()
                }
            }
        }

        // The listener gets the touch only when both the view and the event are non-null;
        // otherwise the touch is reported as not consumed.
        view.setOnTouchListener { v, event ->
            event?.let { v?.run { fakeDragListener.onTouch(v, it) } } ?: false
        }

        adapter = TourAdapter(requireActivity())
        with(binding) {
            pager.adapter = adapter
            // Keeps up to carouselTabSize pages alive on each side of the current page.
            pager.offscreenPageLimit = viewModel.carouselTabSize
            // Adds one tab per carousel page to each indicator, because onViewUpdated selects
            // getTabAt(position) and so treats the tab index as the pager position.
            repeat(viewModel.carouselTabSize) {
                legacyPageIndicator.addTab(legacyPageIndicator.newTab())
                pageIndicator.addTab(pageIndicator.newTab())
            }
            listener = AnimationViewPageListener(
                animationView = lottieTourView,
                pager = pager,
                navigationListener = object : AnimationViewPageListener.NavigationListener {
                    override fun onDrag(startPosition: Int, endPosition: Int, percentComplete: Float) {
                        // onPageScrolled passes position + 1 as the end page, which is past the
                        // adapter on the last page; this guard skips that case.
                        if (endPosition < adapter.itemCount) {
                            val startScreen = viewModel.getScreenData(startPosition)
                            val endScreen = viewModel.getScreenData(endPosition)
                            val startColor =
                                ContextCompat.getColor(requireContext(), viewModel.getScreenBackgroundRes(startScreen, isDarkModeEnabled()))
                            val endColor =
                                ContextCompat.getColor(requireContext(), viewModel.getScreenBackgroundRes(endScreen, isDarkModeEnabled()))
                            val evaluator = ArgbEvaluator()
                            // Fraction 0 yields startColor and 1 yields endColor. The blend is
                            // handed to the view model, and its carouselBackgroundColor observer
                            // paints it.
                            val newColor = evaluator.evaluate(percentComplete, startColor, endColor) as? Int
                            newColor?.let { viewModel.updateCarouselTourBackgroundColor(it) }
                        }
                    }

                    // Applies the settled page's background resource to the layout, the animation
                    // view and the status bar. It then shows the legacy indicator for deprecated
                    // carousel screens, the new indicator for other carousel screens, and neither
                    // for non-carousel screens.
                    override fun onViewUpdated(position: Int) {
                        val screenData = viewModel.getScreenData(position)
                        val backgroundResId = viewModel.getScreenBackgroundRes(screenData, isDarkModeEnabled())
                        binding.tourLayout.setBackgroundResource(backgroundResId)
                        binding.lottieTourView.setBackgroundResource(backgroundResId)
                        updateStatusBarColor(backgroundResId)
                        if (screenData.isCarouselScreen) {
                            if (screenData.isDeprecatedTourScreen) {
                                binding.legacyPageIndicator.visibility = View.VISIBLE
                                binding.legacyPageIndicator.selectTab(binding.legacyPageIndicator.getTabAt(position), true)
                                binding.pageIndicator.visibility = View.GONE
                            } else {
                                binding.pageIndicator.visibility = View.VISIBLE
                                binding.pageIndicator.selectTab(binding.pageIndicator.getTabAt(position), true)
                                binding.legacyPageIndicator.visibility = View.GONE
                                // On the last carousel tab the button shows
                                // finalScreenSkipButtonText; for example, with 4 tabs, selected
                                // position 3 switches the text.
                                binding.skipTourButton.text =
                                    if (binding.pageIndicator.selectedTabPosition == viewModel.carouselTabSize - 1) {
                                        viewModel.finalScreenSkipButtonText
                                    } else {
                                        viewModel.defaultSkipButtonText
                                    }
                            }
                        } else {
                            binding.pageIndicator.visibility = View.GONE
                            binding.legacyPageIndicator.visibility = View.GONE
                        }
                        binding.pageIndicator.invalidate()
                        binding.legacyPageIndicator.invalidate()
                        // Visibility is reset to the default on every update and then forced to
                        // GONE on non-animated screens.
                        binding.skipTourButton.visibility = viewModel.defaultSkipButtonVisibility
                        if (screenData.isAnimated) {
                            binding.lottieTourView.visibility = View.VISIBLE
                        } else {
                            binding.lottieTourView.visibility = View.INVISIBLE
                            binding.skipTourButton.visibility = View.GONE
                        }
                    }
                }
            )
        }

        // The pair holds a colour value and a flag. The value is applied with setBackgroundColor,
        // and it is passed to the status bar as a resource only when the flag says so.
        viewModel.carouselBackgroundColor.observe(viewLifecycleOwner) { colorRes ->
            val isResId = colorRes.second
            with(binding) {
                tourLayout.setBackgroundColor(colorRes.first)
                lottieTourView.setBackgroundColor(colorRes.first)
                updateStatusBarColor(colorRes.first, isResId)
            }
        }

        // The view model owns the current position, and this observer pushes it into the pager
        // after ending any fake drag. The first emission also logs the tour-begun event, and only
        // once.
        viewModel.currentItemPosition.observe(viewLifecycleOwner) { position ->
            if (viewModel.isInitialLaunch) {
                viewModel.isInitialLaunch = false
                viewModel.logEvent("Onboarding: tour begun")
            }
            if (binding.pager.isFakeDragging) {
                binding.pager.endFakeDrag()
            }
            binding.pager.currentItem = position
        }

        // Null or blank links are ignored; otherwise updateTourActionRequested(null) is called
        // before the parsed link is handled.
        viewModel.requestedAppLink.observe(viewLifecycleOwner) { linkString ->
            if (!linkString.isNullOrBlank()) {
                viewModel.updateTourActionRequested(null)
                val uri = Uri.parse(linkString)
                viewModel.handleAppLinkAction(uri, requireContext())
            }
        }
        viewModel.showLoading.observe(viewLifecycleOwner) { show ->
            if (show) {
                addLoadingViewWithDelay()
            } else {
                hideLoadingView()
            }
        }
        // The pair holds an inserted count and a target position, and a count of 0 or less does
        // nothing. A one-shot observer waits for the insertion notice, unregisters itself and then
        // navigates, so the move happens after the adapter knows the new pages.
        viewModel.notifyListUpdated.observe(viewLifecycleOwner) {
            if (it.first > 0) {
                adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {

                    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                        super.onItemRangeInserted(positionStart, itemCount)
                        adapter.unregisterAdapterDataObserver(this)
                        viewModel.navigateToPosition(it.second)
                    }
                })
                adapter.notifyItemRangeInserted(viewModel.currentItemPosition.value!!, it.first)
            }
        }

        // Disallow touch interaction on the page indicators.
        binding.pageIndicator.touchables.forEach {
            it.isEnabled = false
        }
        binding.legacyPageIndicator.touchables.forEach {
            it.isEnabled = false
        }

        // Direct swiping is off, so paging happens only through the touch listener and the view
        // model.
        binding.pager.isUserInputEnabled = false
        binding.pager.registerOnPageChangeCallback(listener)
        binding.skipTourButton.visibility = viewModel.defaultSkipButtonVisibility
        // The click is throttled. The event logged depends on whether the button text equals the
        // done string, and performSkipAction runs in both cases.
        binding.skipTourButton.setOnClickListenerWithThrottle {
            if (binding.skipTourButton.text == getString(R.string.done)) {
                viewModel.logEvent("Onboarding: done tapped")
            } else {
                viewModel.logEvent("Onboarding: skip tour tapped")
            }
            viewModel.performSkipAction()
        }

        // Marker lookups return null until the composition loads, so the current page's animation
        // is started from this listener.
        binding.lottieTourView.addLottieOnCompositionLoadedListener {
            if (viewModel.getScreenData(binding.pager.currentItem).isAnimated) {
                listener.playAnimationForPosition(binding.pager.currentItem)
            }
        }
    }

    /**
     * The item count is read from viewModel.tourScreens on every call, so that list must grow
     * before notifyItemRangeInserted is called. Each screen name maps to a fragment, deprecated
     * screens get their older fragments, and unknown names fall back to the static text screen.
     */
    inner class TourAdapter(val activity: FragmentActivity) : FragmentStateAdapter(activity) {
        override fun getItemCount(): Int {
            return viewModel.tourScreens.size
        }

        override fun createFragment(position: Int): Fragment {
            val screenData = viewModel.tourScreens[position]
            val screen = when (screenData.screenName) {
                "onboarding_welcome" -> {
                    if (screenData.isDeprecatedTourScreen) {
                        TourWelcomeFragment()
                    } else {
                        ZenrilorTourPageFragment.forScreenData(screenData)
                    }
                }
                "onboarding_group_creation" -> {
                    GroupFirstLaunchScreen()
                }
                "onboarding_add_expenses" -> {
                    if (screenData.isDeprecatedTourScreen) {
                        TourExpenseFragment()
                    } else {
                        ZenrilorTourPageFragment.forScreenData(screenData)
                    }
                }
                "onboarding_settle_up" -> {
                    if (screenData.isDeprecatedTourScreen) {
                        TourPaymentFragment()
                    } else {
                        ZenrilorTourPageFragment.forScreenData(screenData)
                    }
                }
                "onboarding_get_started" -> {
                    TourGetStartedFragment()
                }
                else -> {
                    ZenrilorTourStaticTextScreen.forScreenData(screenData)
                }
            }
            return screen
        }

    }

    /**
     * Keeps a single Lottie view in step with the pager, where page index i uses the marker pair
     * in animations[i]. It scrubs frames while the pager is dragged, and when scrolling settles it
     * either plays forward or jumps to a marker.
     */
    private class AnimationViewPageListener(
        val animationView: LottieAnimationView,
        val pager: ViewPager2,
        val navigationListener: NavigationListener
    ) : ViewPager2.OnPageChangeCallback() {
        private data class PageAnimation(var startAnimation: String, var endAnimation: String)

        /**
         * Indexed by pager position; pages past the end of this array get no animation handling.
         */
        private val animations = arrayOf(
            PageAnimation("ET0-BA1", "EA1-BT1"),
            PageAnimation("ET1-BA2", "EA2-BT2"),
            PageAnimation("ET2-BA3", "EA3-BT3"),
            PageAnimation("ET3", "ET3")
        )

        /**
         * Holds the position at the last idle state, which is compared with pager.currentItem to
         * tell forward moves from backward ones.
         */
        var selectedPosition = 0

        override fun onPageSelected(position: Int) {
            navigationListener.onViewUpdated(position)
        }

        /**
         * Colour blending runs on every scroll callback. Scrubbing runs only from a page at or
         * before selectedPosition that has a next entry. For example, a current marker at 100, a
         * next marker at 161 and an offset of 0.5 give (160 - 100) * 0.5 + 100 = 130.
         */
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            navigationListener.onDrag(position, position + 1, positionOffset)
            if (position + 1 < animations.size) {
                if (position <= selectedPosition) {
                    // An offset of 0 means the pager sits exactly on a page, so nothing is
                    // scrubbed.
                    if (positionOffset == 0f) return
                    val currentAnimationMarker: String
                    val nextAnimationMarker: String
                    // Dragging back from a later page uses end markers on both sides, while
                    // dragging forward from the selected page ends at the next page's start
                    // marker.
                    if (position < selectedPosition) {
                        currentAnimationMarker = animations[position].endAnimation
                        nextAnimationMarker = animations[position + 1].endAnimation
                    } else {
                        currentAnimationMarker = animations[position].endAnimation
                        nextAnimationMarker = animations[position + 1].startAnimation
                    }
                    val currentMarker = animationView.composition?.getMarker(currentAnimationMarker)
                    val nextMarker = animationView.composition?.getMarker(nextAnimationMarker)
                    if (nextMarker != null && currentMarker != null) {
                        animationView.pauseAnimation()
                        animationView.setMinAndMaxFrame(
                            currentMarker.startFrame.toInt(),
                            nextMarker.startFrame.toInt()
                        )
                        animationView.frame =
                            (((nextMarker.startFrame - 1) - currentMarker.startFrame) * positionOffset + currentMarker.startFrame).toInt()
                    }
                }
            }
        }

        /**
         * Plays once from the start marker to one frame before the end marker, and coerceAtLeast
         * keeps max at or above min. For example, equal markers at 200 give the range 200..200,
         * which is the case for the last entry, whose two names are the same.
         */
        fun playAnimationForPosition(position: Int) {
            if (position < animations.size) {
                val animation = animations[position]
                val startMarker = animationView.composition?.getMarker(animation.startAnimation)
                val endMarker = animationView.composition?.getMarker(animation.endAnimation)
                if (startMarker != null && endMarker != null) {
                    animationView.repeatCount = 0
                    val startFrame = startMarker.startFrame.toInt()
                    val endFrame = (endMarker.startFrame.toInt() - 1).coerceAtLeast(startFrame)
                    animationView.setMinAndMaxFrame(
                        startFrame,
                        endFrame
                    )
                    animationView.playAnimation()
                }
            }
        }

        /**
         * When the pager goes idle, a forward move plays the new page's segment. Otherwise, if
         * that page has an entry, the animation pauses on its end marker's start frame.
         * selectedPosition is updated afterwards, and onViewUpdated runs through onPageSelected.
         */
        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                if (selectedPosition < pager.currentItem) {
                    playAnimationForPosition(pager.currentItem)
                } else if (pager.currentItem < animations.size) {
                    animationView.pauseAnimation()
                    val nextMarker = animations[pager.currentItem].endAnimation
                    animationView.composition?.getMarker(nextMarker)?.let {
                        animationView.frame = it.startFrame.toInt()
                    }
                }
                selectedPosition = pager.currentItem
                onPageSelected(pager.currentItem)
            }
        }

        /**
         * onDrag receives the fraction travelled between two adjacent pages, and onViewUpdated
         * receives the settled page.
         */
        interface NavigationListener {
            fun onDrag(startPosition: Int, endPosition: Int, percentComplete: Float)
            fun onViewUpdated(position: Int)
        }
    }
}
