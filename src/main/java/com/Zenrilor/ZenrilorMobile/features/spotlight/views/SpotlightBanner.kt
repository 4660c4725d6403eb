/*
 * A RelativeLayout that shows a spotlight hint card (title, text, an optional action button and a
 * pointer tip) and places itself next to a highlighted target's screen rectangle. setBannerItem is
 * the only entry point. It stores the item, listener and shape, then configureViews picks
 * rectangle or circle anchoring by shape. Anchoring rewrites this view's RelativeLayout margins
 * and rules, and then fills texts and colours: purple for pro items, teal otherwise.
 */
package com.Zenrilor.ZenrilorMobile.features.spotlight.views

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.P2pSpotlightBannerBinding
import com.Zenrilor.ZenrilorMobile.features.spotlight.data.SpotlightItem
import com.Zenrilor.ZenrilorMobile.features.spotlight.views.SpotlightView.SpotlightShape
import com.Zenrilor.ZenrilorMobile.utils.getDPValue

class SpotlightBanner(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so the layout is
     * inflated before binding below calls bind(this) on its children.
     */
    init {
        inflate(context, R.layout.p2p_spotlight_banner, this)
    }

    private val binding = P2pSpotlightBannerBinding.bind(this)

    private lateinit var bannerItem: SpotlightItem
    private lateinit var actionListener: OnClickListener
    private lateinit var parent: ViewGroup
    private lateinit var spotlightShape: SpotlightView.SpotlightShape

    /**
     * Reads the full screen size, then puts the banner below the target when the target's centre
     * is in the upper half of the screen, and above it otherwise. In the right half, the banner is
     * also pinned to the parent's end.
     */
    private fun anchorViewForCircle() {
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.display
        } else {
            manager.defaultDisplay
        }

        val point = Point()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = manager.currentWindowMetrics
            val bounds = windowMetrics.bounds
            point.x = bounds.width()
            point.y = bounds.height()
        } else {
            // Android 10 and below
            display?.getSize(point)
        }

        // Centre of the target rectangle, e.g. screenTop 200 and screenBottom 300 give centerY
        // 250.
        val centerY = bannerItem.screenTop + (bannerItem.screenBottom - bannerItem.screenTop) / 2
        val centerX = bannerItem.screenLeft + (bannerItem.screenRight - bannerItem.screenLeft) / 2

        val r1 = bannerItem.screenRight - bannerItem.screenLeft
        val r2 = bannerItem.screenBottom - bannerItem.screenTop
        // r is half the shorter side, e.g. a 120 by 80 target gives r = 40.
        val r = r1.coerceAtMost(r2) / 2.0f

        val layoutParams = this.layoutParams as LayoutParams
        var left: Int
        var top: Int
        var right: Int
        var bottom: Int

        val bannerRules: MutableList<Int> = ArrayList()

        // Example: screen height 2000 and centerY 250 give 1000 > 250, so the top margin is 250 +
        // 40 minus the system status bar height.
        if (point.y / 2 > centerY) {
            left = bannerItem.screenLeft
            val result = centerY + r
            top = result.toInt() - resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"))
            right = 0
            bottom = 0
        } else {
            left = bannerItem.screenLeft
            // Bottom margin measured from the screen bottom, e.g. screen 2000, screenBottom 1700,
            // r2 80 and r 40 give 2000 - 1700 + 80 + 20 = 400. That puts the banner's bottom r/2
            // above the target's top edge at 1620.
            var result = point.y - bannerItem.screenBottom + r2 + r / 2
            top = 0
            right = 0
            bannerRules.add(ALIGN_PARENT_BOTTOM)
            bottom = result.toInt()
        }

        // The right margin puts the banner's right edge at the target's left edge. For example,
        // width 1080 and screenLeft 800 give right 280, while the left margin is reset to 16dp.
        if (point.x / 2 < centerX) {
            right = point.x - bannerItem.screenLeft
            bannerRules.add(ALIGN_PARENT_END)
            left = getDimensionDp(16f)

            // Position the tip once the banner has been measured
            post {
                val layoutParams = binding.bannerTip.layoutParams as FrameLayout.LayoutParams
                layoutParams.setMargins(measuredWidth - right - getDimensionDp(24f),  0 , 0 , 0)
                binding.bannerTip.layoutParams = layoutParams
            }
        }

        layoutParams.setMargins(left, top, right, bottom)
        if (bannerRules.isNotEmpty()) {
            for (bannerRule in bannerRules) {
                layoutParams.addRule(bannerRule)
            }
        }
        this.layoutParams = layoutParams
    }

    /**
     * Places the banner 16dp right of the target's left edge, with its top 16dp above the target's
     * bottom (less the status bar height) and a 16dp right margin.
     */
    private fun anchorViewForRect() {
        val margin = getDimensionDp(16f)
        val left = bannerItem.screenLeft + margin
        val top = bannerItem.screenBottom -
            resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android")) -
            margin

        val layoutParams = this.layoutParams as LayoutParams
        layoutParams.setMargins(left, top, margin, 0)

        val bannerRules: MutableList<Int> = ArrayList()
        if (bannerRules.isNotEmpty()) {
            for (bannerRule in bannerRules) {
                layoutParams.addRule(bannerRule)
            }
        }
       this.layoutParams = layoutParams
    }

    private fun configureViews() {
        if (spotlightShape == SpotlightShape.RECTANGLE) {
            anchorViewForRect()
        } else {
            anchorViewForCircle()
        }

        // A non-null actionId shows the button with that string and forwards its clicks to
        // actionListener, while a null actionId hides it with GONE.
        bannerItem.actionId?.run {
            binding.bannerAction.text = context.getString(this)
            binding.bannerAction.setOnClickListener { view -> actionListener.onClick(view) }
            binding.bannerAction.visibility = View.VISIBLE
        } ?: let {
            binding.bannerAction.visibility = View.GONE
        }

        val iconResId: Int
        val surfaceResId: Int

        if (bannerItem.isPro) {
            iconResId = R.drawable.ic_purple_polygon
            surfaceResId = R.drawable.purple_darkest_rounded_corner_bg
        } else {
            iconResId = R.drawable.ic_teal_polygon
            surfaceResId = R.drawable.teal_darkest_rounded_corner_bg
        }

        binding.bannerTitle.text = context.getString(bannerItem.titleId)
        binding.bannerText.text = context.getString(bannerItem.descriptionId)
        binding.bannerTip.setImageResource(iconResId)
        binding.bannerSurface.setBackgroundResource(surfaceResId)

        // Taps anywhere on the banner layout go to the same listener as the action button.
        binding.bannerLayout.setOnClickListener() { view -> actionListener.onClick(view) }
    }

    private fun getDimensionDp(dp: Float) = dp.getDPValue(context)

    /**
     * Must run after the view has RelativeLayout layout params, because both anchor methods cast
     * this.layoutParams to that type.
     */
    fun setBannerItem(bannerItem: SpotlightItem, actionListener: OnClickListener, parent: ViewGroup, shape: SpotlightShape) {
        this.bannerItem = bannerItem
        this.actionListener = actionListener
        this.parent = parent
        this.spotlightShape = shape

        configureViews()
    }
}
