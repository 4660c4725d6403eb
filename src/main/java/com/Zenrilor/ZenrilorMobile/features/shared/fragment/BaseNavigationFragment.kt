/*
 * Provides a fragment base class that configures its toolbar, window security flags, status bar
 * look and the activity's shared navigation views. setupFragmentWithMenuProvider stores the fab
 * and bottom-bar flags. It registers a lifecycle observer that reapplies title and navigation icon
 * on each resume and toggles screenshot protection on start and stop, and it applies the toolbar
 * state at once if the fragment is already resumed. It also attaches window insets once the view
 * is in a window and binds an optional menu provider to the toolbar. updateStatusBarTheme styles
 * the status bar from theme attributes, then shows or hides the activity's fab, scan fab and
 * bottom bar from the stored flags. resolveHomeDrawable chooses the navigation icon.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ScanTheme
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.ViewInsetsBuilder
import com.Zenrilor.ZenrilorMobile.features.shared.views.addViewInsets
import com.Zenrilor.ZenrilorMobile.features.shared.views.defaultInsets
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.color.MaterialColors
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

open class BaseNavigationFragment : Fragment {
    /**
     * Starts true, but setupFragmentWithMenuProvider overwrites it with its own default of false,
     * so a fragment that calls that method without passing showFab hides the fab.
     */
    private var showFab: Boolean = true
    private var showBottomBar: Boolean = true
    /**
     * The scan fab needs both the per-screen rule from UIUtilities and the general fab flag; false
     * from either keeps it hidden.
     */
    private val showScanFab: Boolean
        get() = UIUtilities.shouldShowScanFabForScreen(this) && showFab

    @Suppress("unused")
    constructor() : super()

    @Suppress("unused")
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    /**
     * Returns true when the fragment is added, not hidden and its view is visible.
     */
    internal fun isVisibleWorkaround(): Boolean {
        return isAdded && !isHidden && this.view != null && (this.view?.visibility == View.VISIBLE)
    }

    /**
     * Only stores the flag and never touches the bottom bar view, so the change becomes visible on
     * the next updateStatusBarTheme call, for example on the next resume.
     */
    fun updateShowBottomBar(show: Boolean) {
        if (showBottomBar == show) return
        showBottomBar = show
    }

    fun updateShowFab(show: Boolean) {
        if (showFab == show) return
        showFab = show
        // The block runs through launchWhenResumed, and the activity's fab is changed only when
        // this fragment is visible, so a hidden fragment sharing the activity cannot flip it.
        launchWhenResumed {
            if (isVisibleWorkaround()) {
                requireActivity().findViewById<View?>(R.id.fab)?.isVisible = show
            }
        }
    }

    /**
     * Shared by the resume observer and the immediate path in setupFragmentWithMenuProvider, so
     * both apply title and navigation icon the same way.
     */
    private fun updateOnResume(
        title: CharSequence?,
        navigationAction: ((View) -> Unit)?,
        customHomeIcon: GoogleMaterial.Icon?,
        customHomeDrawable: Int?,
        toolbar: MaterialToolbar?,
        textViewTitle: TextView?,
    ) {

        if (title != null) {
            // A title TextView found inside the toolbar takes precedence over the toolbar's own
            // title; a null title leaves whatever is shown untouched.
            if (textViewTitle != null) {
                textViewTitle.text = title
            } else {
                toolbar?.title = title
            }
        }

        if (navigationAction != null) {
            // Behaviour: When a navigation action is defined, we show the home icon

            val context = toolbar?.context ?: requireContext()
            val iconDrawable = resolveHomeDrawable(context, customHomeIcon, customHomeDrawable)

            toolbar?.navigationIcon = iconDrawable

            toolbar?.setNavigationOnClickListener { v ->
                navigationAction(v)
            }
        } else {
            // Behaviour: When no navigation action is defined, we set the navigation icon to null

            toolbar?.navigationIcon = null
            toolbar?.setNavigationOnClickListener(null)
        }
    }

    /**
     * Setup a menu provider for this fragment.
     * This method looks up the toolbar and sets the title, navigation action and menu provider.
     *
     * @param title Title of the toolbar
     * @param navigationAction Callback when the navigation action is clicked
     * @param customHomeIcon Custom icon for the home button
     * @param toolbarId Id of the toolbar to use, if null no toolbar is updated
     * @param menuProvider Menu provider for the toolbar
     * @param insetsConfiguration Configuration for the insets, if you don't need to change the defaults, simply pass the [ViewInsetsBuilder.defaultInsets] method
     */
    fun setupFragmentWithMenuProvider(
        title: CharSequence? = null,
        navigationAction: ((View) -> Unit)? = null,
        customHomeIcon: GoogleMaterial.Icon? = null,
        @DrawableRes customHomeDrawable: Int? = null,
        @IdRes toolbarId: Int? = null,
        @IdRes textViewTitleId: Int? = null,
        showFab: Boolean = false,
        showBottomBar: Boolean = false,
        /**
         * If true, the screen content will not show in recent apps.
         */
        isSecureScreen: Boolean = false,
        menuProvider: MenuProvider? = null,
        insetsConfiguration: ViewInsetsBuilder.() -> Unit = {
            defaultInsets(this@BaseNavigationFragment.view, !showBottomBar)
        },
    ) {

        // Both flags are overwritten on every call, so their defaults of false apply unless the
        // caller passes true; updateStatusBarTheme reads them later.
        this.showFab = showFab
        this.showBottomBar = showBottomBar

        // Each call adds a new observer that is removed only in its own onDestroy, so repeated
        // calls leave several observers that all run on every resume, start and stop.
        lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                lifecycle.removeObserver(this)
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                // The views are looked up again on each resume rather than captured once; if the
                // fragment has no view at that moment, both lookups yield null and the toolbar is
                // left as it is.
                val toolbar = toolbarId?.let { view?.findViewById<MaterialToolbar>(it) }
                // The title TextView is searched only inside the toolbar, so a matching view
                // elsewhere in the layout is not found and the toolbar title is used instead.
                val textViewTitle = textViewTitleId?.let { toolbar?.findViewById<TextView>(it) }
                updateOnResume(
                    title = title,
                    navigationAction = navigationAction,
                    customHomeIcon = customHomeIcon,
                    customHomeDrawable = customHomeDrawable,
                    toolbar = toolbar,
                    textViewTitle = textViewTitle
                )
                // Only a visible fragment restyles the status bar and the shared navigation views,
                // so a hidden fragment resuming alongside it does not override the visible one.
                if (isVisibleWorkaround()) updateStatusBarTheme()
            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                // FLAG_SECURE keeps the window out of screenshots and the recents preview while
                // this screen is started; from API 33, setRecentsScreenshotEnabled also controls
                // the recents snapshot.
                if (isSecureScreen) {
                    requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    // API 33 introduced the new setRecentsScreenshotEnabled method
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        requireActivity().setRecentsScreenshotEnabled(false)
                    }
                } else {
                    // A non-secure screen clears the flag explicitly, so a screen started after a
                    // secure one does not inherit its protection.
                    requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        requireActivity().setRecentsScreenshotEnabled(true)
                    }
                }
            }

            override fun onStop(owner: LifecycleOwner) {
                super.onStop(owner)
                // Only a secure screen undoes its own flag on stop, giving the window back
                // unprotected for whatever the activity shows next.
                if (isSecureScreen) {
                    requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        requireActivity().setRecentsScreenshotEnabled(true)
                    }
                }
            }

        })

        if (isResumed) { // This method can be called at any lifecycle, so we need to check if we are resumed
            val toolbar = toolbarId?.let { view?.findViewById<MaterialToolbar>(toolbarId) }
            val textViewTitle = textViewTitleId?.let { toolbar?.findViewById<TextView>(it) }
            updateOnResume(
                title = title,
                navigationAction = navigationAction,
                customHomeIcon = customHomeIcon,
                customHomeDrawable = customHomeDrawable,
                toolbar = toolbar,
                textViewTitle = textViewTitle
            )
            if (isVisibleWorkaround()) updateStatusBarTheme()
        }

        // Insets are applied only to a view attached to a window; otherwise a one-shot listener
        // applies them on attach. With no view at all (before onCreateView or after
        // onDestroyView), insets are skipped.
        this.view?.let {
            if (it.isAttachedToWindow) {
                it.addViewInsets(insetsConfiguration)
            } else {
                it.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        // The listener removes itself first, so a later detach and re-attach does
                        // not add the insets a second time.
                        it.removeOnAttachStateChangeListener(this)
                        v.addViewInsets(insetsConfiguration)
                    }

                    override fun onViewDetachedFromWindow(v: View) {
                    }
                })
            }
        }

        if (menuProvider != null) {
            val toolbar = toolbarId?.let { view?.findViewById<MaterialToolbar>(it) }

            // Removing before adding keeps the same provider from being registered twice when
            // setup runs again; passing the fragment as owner ties the registration to the
            // fragment's lifecycle.
            toolbar?.removeMenuProvider(menuProvider)
            toolbar?.addMenuProvider(menuProvider, this)
        }
    }

    @SuppressLint("ResourceType")
    fun updateStatusBarTheme() {
        // Reads both window attributes from the view's theme, defaulting to a light status bar and
        // no translucency when the theme leaves them unset.
        val typedArray = requireView().context.theme.obtainStyledAttributes(
            intArrayOf(
                android.R.attr.windowLightStatusBar, android.R.attr.windowTranslucentStatus
            )
        )

        // Indices 0 and 1 follow the order of the attribute array above, so reordering that array
        // would swap the two values read here.
        val isLightStatusBar = typedArray.getBoolean(0, true)
        val isTranslucentStatusBar = typedArray.getBoolean(1, false)
        // The TypedArray is recycled straight after both reads, so it must not be accessed past
        // this point.
        typedArray.recycle()

        // A light status bar appearance makes the system draw dark status icons over it.
        WindowCompat.getInsetsController(
            requireActivity().window,
            requireView()
        ).isAppearanceLightStatusBars = isLightStatusBar

        if (isTranslucentStatusBar) requireActivity().window.addFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
        else requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // update visibility of the fab
        requireActivity().findViewById<View?>(R.id.fab)?.isVisible = showFab

        (requireActivity().findViewById<View?>(R.id.scanFab) as? ExtendedFloatingActionButton)?.let {
            // Because && short-circuits, the theme branch and its recolouring run only when
            // showScanFab is true; PRO and PLAIN then restyle background, icon and text from theme
            // attributes and show the button, and any other theme hides it.
            it.isVisible = showScanFab && when (Injector.get().featureAvailability.receiptScanningFeature.theme) {
                ScanTheme.PRO -> {
                    it.backgroundTintList = ColorStateList.valueOf(
                        MaterialColors.getColor(it, R.attr.backgroundProUIElements))
                    it.iconTint = ColorStateList.valueOf(
                        MaterialColors.getColor(it, R.attr.agnosticTextColorWhite))
                    it.setTextColor(
                        ColorStateList.valueOf(
                            MaterialColors.getColor(it, R.attr.agnosticTextColorWhite))
                    )
                    true
                }

                ScanTheme.PLAIN -> {
                    it.backgroundTintList = ColorStateList.valueOf(
                        MaterialColors.getColor(it, R.attr.circleNavIconBackground))
                    it.iconTint = ColorStateList.valueOf(
                        MaterialColors.getColor(it, R.attr.colorOnBackground))
                    it.setTextColor(
                        ColorStateList.valueOf(
                            MaterialColors.getColor(it, R.attr.colorOnBackground))
                    )
                    true
                }
                // Fallback to not showing the scan fab
                else -> {
                    false
                }
            }
        }


        // update visibility of the bottom bar
        requireActivity().findViewById<View?>(R.id.bottomNavBar)?.isVisible = showBottomBar
    }
}

/**
 * Picks the navigation icon in priority order: a GoogleMaterial icon at 36dp with 11dp padding,
 * else the drawable resource, else a 24dp back arrow with 3dp padding, so a drawable is always
 * returned.
 */
fun resolveHomeDrawable(
    context: Context,
    customHomeIcon : GoogleMaterial.Icon? = null,
    customHomeDrawable: Int? = null
): Drawable {
    var revisedHomeDrawable: Drawable? = if (customHomeIcon != null) {
        IconicsDrawable(context).apply {
            icon = customHomeIcon
            colorInt = MaterialColors.getColor(context, R.attr.colorOnBackground, "")
            sizeDp = 36
            paddingDp = 11
        }
    } else null

    if (revisedHomeDrawable == null) {
        revisedHomeDrawable = customHomeDrawable?.let {
            // A null result here also falls through to the default back arrow below.
            ContextCompat.getDrawable(context, it)
        }
    }
    if (revisedHomeDrawable == null) {
        revisedHomeDrawable = IconicsDrawable(context).apply {
            icon = GoogleMaterial.Icon.gmd_arrow_back
            colorInt = MaterialColors.getColor(context, R.attr.colorOnBackground, "")
            sizeDp = 24
            paddingDp = 3
        }
    }
    return revisedHomeDrawable
}
