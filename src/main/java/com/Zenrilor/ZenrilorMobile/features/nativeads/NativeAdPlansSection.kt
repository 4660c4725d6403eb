/*
 * Shows a list of purchasable plan options as one section of a sectioned RecyclerView adapter, and
 * keeps track of which option the user has picked. Rows whose borderTheme is "rainbow" use a
 * gradient-outlined layout; all other rows use a card layout with a stroke. Binding a row reads
 * the section's plan list, colours it from the theme and dark-mode flags, and records the selected
 * row's position. A click rewrites the plan list's selected flags, tells the listener, and asks
 * the adapter to rebind everything, which records the new position. showHiddenPlans switches the
 * section from the visible subset to the full plan list.
 */
package com.Zenrilor.ZenrilorMobile.features.nativeads

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.NativeAdPlanItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.NativeAdPlanRainbowItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.billing.ProductPlan
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import java.util.UUID

/**
 * plans is the caller's own list, and showHiddenPlans writes into it. The base Section gets a
 * fresh random UUID string on every construction, so two instances never pass it the same value.
 */
class NativeAdPlansSection(
    title: String?,
    val plans: ArrayList<OfferedPlan>,
    val theme: String,
    val isDarkModeEnabled: Boolean,
    currentSelectedOfferedPlan: OfferedPlan?,
    val offeredPlanSelectedListener: NativeAdOfferedPlanSelectedListener,
) : SectionedRecyclerViewAdapter.Section(
        title,
        null,
        0,
        null,
        UUID.randomUUID().toString(),
    ) {

    /**
     * Short view-type ids, returned by getItemViewType and compared in onCreateViewHolder.
     */
    companion object {
        const val VIEW_TYPE_RAINBOW = 200.toShort()
        const val VIEW_TYPE_REGULAR = 201.toShort()
    }

    /**
     * A new list holding only the non-hidden plans, so selection writes here leave plans untouched
     * until showHiddenPlans merges them back.
     */
    private var offeredPlans: ArrayList<OfferedPlan> = ArrayList(plans.filter { !it.hiddenPlan })
    /**
     * Selection pushed in from outside. A row counts as selected if it equals this value under ==
     * or has its own selected flag set.
     */
    private var currentSelectedOfferedPlan: OfferedPlan? = currentSelectedOfferedPlan
    /**
     * Position of the row last bound as selected, or -1 when none is recorded. It starts at the
     * list's first selected row; binding sets it, and a click or updateCurrentlySelectedOfferedPlan
     * reads it to clear the old row.
     */
    private var selectedPlanIndex: Int = offeredPlans.indexOfFirst { it == currentSelectedOfferedPlan || it.selected }

    /**
     * Called from a row click with the plan object captured when that row was last bound.
     */
    fun interface NativeAdOfferedPlanSelectedListener {
        fun onNativeAdOfferedPlanSelected(selectedOption: OfferedPlan)
    }

    /**
     * True when any row in the current list has a price label whose type maps to one of these four
     * price types. The result is passed to every row's getPriceText, so one plan's label affects
     * how all prices render.
     */
    private fun getAtLeastOnePlanHasSupportedTheme(): Boolean {
        val supportedPriceLabels =
            arrayListOf(
                OfferedPlan.PriceType.FIRST_YEAR_DISCOUNT,
                OfferedPlan.PriceType.YEARLY_AS_MONTHLY_PRICE_WITH_STRIKETHROUGH,
                OfferedPlan.PriceType.YEARLY_AS_MONTHLY_PRICE,
                OfferedPlan.PriceType.PER_PERIOD,
            )

        return offeredPlans.any { supportedPriceLabels.contains(OfferedPlan.PriceType.from(it.priceLabel?.type)) }
    }

    private fun getColorFromResource(
        context: Context,
        colorId: Int,
    ): Int {
        return ContextCompat.getColor(context, colorId)
    }

    /**
     * Only rows in the current list are included, and plans with no productPlan are skipped. The
     * list is rebuilt on each call, which happens twice per bind.
     */
    private fun getProductPlans(): List<ProductPlan> {
        return this.offeredPlans.mapNotNull { it.productPlan }
    }

    override fun getItemCount(): Int {
        return offeredPlans.count()
    }

    /**
     * Only the exact string "rainbow" picks the rainbow layout; a null or any other value falls
     * back to the regular one.
     */
    override fun getItemViewType(position: Int): Short {
        if (offeredPlans[position].borderTheme == "rainbow") {
            return VIEW_TYPE_RAINBOW
        } else {
            return VIEW_TYPE_REGULAR
        }
    }

    /**
     * Does not notify the adapter, so rows change only at the next rebind.
     */
    fun updateCurrentlySelectedOfferedPlan(currentSelectedOfferedPlan: OfferedPlan?) {
        if (this.currentSelectedOfferedPlan != currentSelectedOfferedPlan) {
            this.currentSelectedOfferedPlan = currentSelectedOfferedPlan
        }

        // If the recorded row no longer equals the new selection under ==, its selected flag is
        // cleared and the index reset. A later bind then records whichever row now matches.
        if (this.selectedPlanIndex != -1) {
            val plan = this.offeredPlans[this.selectedPlanIndex]

            if (plan != currentSelectedOfferedPlan) {
                this.offeredPlans[this.selectedPlanIndex] = plan.copy(selected = false)
                this.selectedPlanIndex = -1
            }
        }
    }

    /**
     * Binds a row of the regular card layout. All per-row state is rebuilt on each bind, so a
     * recycled holder does not keep colours from an earlier row.
     */
    inner class NativeAdPlanViewHolder(
        viewBinding: NativeAdPlanItemLayoutBinding,
    ) : RecyclerView.ViewHolder(viewBinding.mainOptionLayout) {
        private val itemViewBinding = viewBinding

        /**
         * setUpViews writes selectedPlanIndex as a side effect. If more than one row counts as
         * selected, the index ends up at whichever of them was bound last.
         */
        @SuppressLint("NotifyDataSetChanged")
        fun setUpViews(position: Int) {
            val plan = offeredPlans[position]
            val isPlanSelected = plan == currentSelectedOfferedPlan || plan.selected
            // Defaults for an unselected row. The theme and selection branches below override
            // them.
            var planOptionLayoutBorderSize = 3
            var planOptionLayoutBorderColorId = R.color.palette_purple_40
            var planOptionLayoutBackgroundColor = getColorFromResource(itemView.context, R.color.transparent)
            var tickIconTintId = R.attr.colorOnPrimary
            val unselectedBorderColorId: Int
            val selectedBackgroundColorId: Int
            val textColorId: Int
            val discountBackgroundColorId: Int
            var discountBackgroundCornerRadius: Float = 16f

            // In the "pro" theme, isDarkModeEnabled is ignored. In any other theme it only changes
            // the tick tint and the two border colours.
            if (theme == "pro") {
                tickIconTintId = R.attr.colorPro
                unselectedBorderColorId = R.color.palette_purple_20
                textColorId = R.color.palette_gray_30
                selectedBackgroundColorId = R.color.palette_purple_95
                discountBackgroundColorId = R.color.palette_purple_20
            } else {
                if (isDarkModeEnabled) {
                    tickIconTintId = R.attr.agnosticTextColorWhite
                    planOptionLayoutBorderColorId = R.color.palette_purple_90
                    unselectedBorderColorId = R.color.palette_purple_70
                } else {
                    planOptionLayoutBorderColorId = R.color.palette_purple_70
                    unselectedBorderColorId = R.color.palette_purple_40
                }

                selectedBackgroundColorId = R.color.palette_purple_30
                textColorId = R.color.palette_white
                discountBackgroundColorId = R.color.palette_purple_40
            }

            // Example, plain theme in light mode. A selected row gets a 5-wide stroke in
            // palette_purple_70 on palette_purple_30. An unselected row gets a 3-wide stroke in
            // palette_purple_40 on a transparent card.
            if (isPlanSelected) {
                planOptionLayoutBorderSize = 5
                planOptionLayoutBackgroundColor = getColorFromResource(itemView.context, selectedBackgroundColorId)
                // Records this row so the next click or updateCurrentlySelectedOfferedPlan can
                // clear its flag.
                selectedPlanIndex = position
            } else {
                planOptionLayoutBorderColorId = unselectedBorderColorId
            }

            var shouldShowDiscountLayout = View.GONE
            var discountText: CharSequence? = null

            // Savings text is fetched only when the plan has a banner label. An empty or null
            // result keeps the banner hidden and the title margin at 16.
            if (plan.bannerLabel != null) {
                discountText = plan.getSavingsText(itemView.context, getProductPlans())
                if (!discountText.isNullOrEmpty()) {
                    shouldShowDiscountLayout = View.VISIBLE
                    // This value ends up as the title's top margin below, not as a corner radius:
                    // 16 without a banner and 32 with one, both converted through getDPValue.
                    discountBackgroundCornerRadius = 32f
                }
            }

            var shouldShowPriceTimePeriodLayout = View.GONE
            val localizedPriceTimePeriod = plan.getPriceSubtitle(itemView.context)

            // When there is no price subtitle, the view is only hidden. Its text and colour are
            // left as they were from any earlier bind of this holder.
            if (localizedPriceTimePeriod != null) {
                shouldShowPriceTimePeriodLayout = View.VISIBLE
                itemViewBinding.priceTimePeriod.setTextColor(getColorFromResource(itemView.context, textColorId))
                itemViewBinding.priceTimePeriod.text = localizedPriceTimePeriod
            }

            val subTitle = plan.getSubtitle(itemView.context, getProductPlans())

            // The colour is set only for a non-null subtitle. The text is always assigned, so a
            // null clears the text from a recycled row.
            if (subTitle != null) {
                itemViewBinding.subtitle.setTextColor(getColorFromResource(itemView.context, textColorId))
            }
            itemViewBinding.subtitle.text = subTitle

            itemViewBinding.subtitle.visibility =
                if (itemViewBinding.subtitle.text != null && itemViewBinding.subtitle.text.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            itemViewBinding.checked.icon =
                IconicsDrawable(itemView.context).apply {
                    icon = GoogleMaterial.Icon.gmd_check_circle
                    colorInt = MaterialColors.getColor(itemView, tickIconTintId)
                    sizeDp = 24
                    paddingDp = 4
                }
            itemViewBinding.title.text = plan.getPlanDisplayName(itemView.context)
            itemViewBinding.title.setTextColor(getColorFromResource(itemView.context, textColorId))
            // INVISIBLE rather than GONE keeps the tick's space, so selected and unselected rows
            // line up.
            itemViewBinding.checked.visibility = if (isPlanSelected) View.VISIBLE else View.INVISIBLE
            itemViewBinding.price.text =
                plan.getPriceText(itemView.context, getAtLeastOnePlanHasSupportedTheme())
            itemViewBinding.price.setTextColor(getColorFromResource(itemView.context, textColorId))
            itemViewBinding.discount.text = discountText
            itemViewBinding.discountLayout.backgroundTintList =
                ColorStateList.valueOf(getColorFromResource(itemView.context, discountBackgroundColorId))
            itemViewBinding.discountLayout.visibility = shouldShowDiscountLayout
            itemViewBinding.optionLayout.strokeWidth = planOptionLayoutBorderSize
            itemViewBinding.optionLayout.strokeColor = getColorFromResource(itemView.context, planOptionLayoutBorderColorId)
            itemViewBinding.optionLayout.setCardBackgroundColor(planOptionLayoutBackgroundColor)
            itemViewBinding.priceTimePeriod.visibility = shouldShowPriceTimePeriodLayout

            // The constraints are cloned, edited and re-applied on every bind, so the margin
            // follows the banner state of the plan currently shown.
            val planTitleTopMargin = ConstraintSet()
            planTitleTopMargin.clone(itemViewBinding.planDetailsLayout)
            // increase the top margin of the title to make room for the banner
            planTitleTopMargin.setMargin(itemViewBinding.title.id, ConstraintSet.TOP, discountBackgroundCornerRadius.getDPValue(itemViewBinding.root.context))
            planTitleTopMargin.applyTo(itemViewBinding.planDetailsLayout)

            // The listener captures position, plan and isPlanSelected from this bind. It relies on
            // the rebind triggered below to replace it with current values.
            itemViewBinding.optionLayout.setOnClickListenerWithThrottle {
                if (!isPlanSelected) {
                    // The new row is flagged before the old one is cleared. selectedPlanIndex
                    // still points at the old row here, because only the rebind updates it.
                    this@NativeAdPlansSection.offeredPlans[position] =
                        plan.copy(
                            selected = true,
                        )

                    if (this@NativeAdPlansSection.selectedPlanIndex != -1) {
                        val previousPlan =
                            this@NativeAdPlansSection.offeredPlans[this@NativeAdPlansSection.selectedPlanIndex]
                        this@NativeAdPlansSection.offeredPlans[this@NativeAdPlansSection.selectedPlanIndex] =
                            previousPlan.copy(
                                selected = false,
                            )
                    }

                    // The listener receives the plan as it was before the copy, with its selected
                    // flag unchanged, not the copy now stored in the list.
                    offeredPlanSelectedListener.onNativeAdOfferedPlanSelected(plan)

                    // Rebinding every row is what moves the tick, redraws the borders and sets
                    // selectedPlanIndex to the clicked position.
                    sectionListener?.notifyDatasetChanged()
                }
            }
        }
    }

    /**
     * Binds a row of the rainbow layout. The row's fill colour is painted into a layer of a
     * gradient-outline drawable instead of a card background.
     */
    inner class NativeAdPlanRainbowViewHolder(
        viewBinding: NativeAdPlanRainbowItemLayoutBinding,
    ) : RecyclerView.ViewHolder(viewBinding.rainbowOutlineOptionLayout) {
        private val itemViewBinding = viewBinding

        @SuppressLint("NotifyDataSetChanged")
        fun setUpViews(position: Int) {
            val plan = offeredPlans[position]
            val isPlanSelected = plan == currentSelectedOfferedPlan || plan.selected
            // Unselected fill: white for "pro", palette_purple_90 only for the "plain" theme in
            // dark mode, and palette_purple_black for everything else.
            var planOptionLayoutBackgroundColor =
                getColorFromResource(
                    itemView.context,
                    if (theme == "pro") {
                        R.color.palette_white
                    } else if (theme == "plain" && isDarkModeEnabled) {
                        R.color.palette_purple_90
                    } else {
                        R.color.palette_purple_black
                    },
                )
            val tickIconTintId: Int
            val selectedBackgroundColorId: Int
            var textColorId = R.color.palette_white

            // Unlike the fill above, these branches use isDarkModeEnabled for every non-"pro"
            // theme, not just "plain".
            if (theme == "pro") {
                tickIconTintId = R.attr.colorPro
                selectedBackgroundColorId = R.color.palette_purple_95
                textColorId = R.color.palette_gray_30
            } else if (isDarkModeEnabled) {
                tickIconTintId = R.attr.colorProDarkest
                selectedBackgroundColorId = R.color.palette_purple_80
                textColorId = R.color.palette_purple_20
            } else {
                tickIconTintId = R.attr.colorOnPrimary
                selectedBackgroundColorId = R.color.palette_purple_30
            }

            // Selection changes only the fill colour here, since this layout has no stroke width
            // or stroke colour to adjust.
            if (isPlanSelected) {
                planOptionLayoutBackgroundColor = getColorFromResource(itemView.context, selectedBackgroundColorId)
                selectedPlanIndex = position
            }

            var discountText: CharSequence? = null
            var shouldShowDiscountLayout = View.GONE

            // Same banner rule as the regular row. No banner label, or empty savings text, leaves
            // the discount layout hidden.
            if (plan.bannerLabel != null) {
                discountText = plan.getSavingsText(itemView.context, getProductPlans())
                shouldShowDiscountLayout = if (discountText.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            val subTitle = plan.getSubtitle(itemView.context, getProductPlans())

            if (subTitle != null) {
                itemViewBinding.rainbowSubtitle.setTextColor(getColorFromResource(itemView.context, textColorId))
            }
            // Always assigned, so a null subtitle clears stale text. Visibility then follows
            // whether the text is empty.
            itemViewBinding.rainbowSubtitle.text = subTitle

            itemViewBinding.rainbowSubtitle.visibility =
                if (itemViewBinding.rainbowSubtitle.text.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

            // The price subtitle is hidden, not cleared, when missing, as in the regular row.
            var shouldShowPriceTimePeriodLayout = View.GONE
            val localizedPriceTimePeriod = plan.getPriceSubtitle(itemView.context)

            if (localizedPriceTimePeriod != null) {
                shouldShowPriceTimePeriodLayout = View.VISIBLE
                itemViewBinding.rainbowPriceTimePeriod.text = localizedPriceTimePeriod
            }

            itemViewBinding.rainbowChecked.icon =
                IconicsDrawable(itemView.context).apply {
                    icon = GoogleMaterial.Icon.gmd_check_circle
                    colorInt = MaterialColors.getColor(itemView, tickIconTintId)
                    sizeDp = 24
                    paddingDp = 4
                }
            itemViewBinding.rainbowTitle.text = plan.getPlanDisplayName(itemView.context)
            itemViewBinding.rainbowTitle.setTextColor(getColorFromResource(itemView.context, textColorId))
            itemViewBinding.rainbowChecked.visibility = if (isPlanSelected) View.VISIBLE else View.INVISIBLE
            itemViewBinding.rainbowPrice.text =
                plan.getPriceText(itemView.context, getAtLeastOnePlanHasSupportedTheme())
            itemViewBinding.rainbowPrice.setTextColor(getColorFromResource(itemView.context, textColorId))
            itemViewBinding.rainbowDiscount.text = discountText
            itemViewBinding.rainbowDiscountLayout.visibility = shouldShowDiscountLayout
            // mutate() gives this row its own drawable state, so the setColor below does not
            // recolour other rows loaded from the same resource.
            val drawable =
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.rainbow_gradient_outline,
                )?.mutate() as LayerDrawable
            // Only the layer with id gradientFillColor is recoloured. The other layers of the
            // resource keep their own paint.
            val gradientDrawable = drawable.findDrawableByLayerId(R.id.gradientFillColor) as GradientDrawable
            gradientDrawable.setColor(planOptionLayoutBackgroundColor)
            itemViewBinding.rainbowOutlineOptionLayout.background = drawable
            itemViewBinding.rainbowPriceTimePeriod.visibility = shouldShowPriceTimePeriodLayout

            // Same selection write and rebind as the regular row's click handler, using values
            // captured at this bind.
            itemViewBinding.rainbowOutlineOptionLayout.setOnClickListenerWithThrottle {
                if (!isPlanSelected) {
                    this@NativeAdPlansSection.offeredPlans[position] =
                        plan.copy(
                            selected = true,
                        )

                    if (this@NativeAdPlansSection.selectedPlanIndex != -1) {
                        val previousPlan =
                            this@NativeAdPlansSection.offeredPlans[this@NativeAdPlansSection.selectedPlanIndex]
                        this@NativeAdPlansSection.offeredPlans[this@NativeAdPlansSection.selectedPlanIndex] =
                            previousPlan.copy(
                                selected = false,
                            )
                    }

                    offeredPlanSelectedListener.onNativeAdOfferedPlanSelected(plan)

                    sectionListener?.notifyDatasetChanged()
                }
            }

            // Rounds the row to 8-dp corners at its current size. clipToOutline below makes
            // children and the background follow that shape.
            itemViewBinding.rainbowOutlineOptionLayout.outlineProvider =
                object : ViewOutlineProvider() {
                    override fun getOutline(
                        view: View,
                        outline: Outline,
                    ) {
                        outline.setRoundRect(
                            0,
                            0,
                            view.width,
                            view.height,
                            8f.getDPValue(itemView.context).toFloat(),
                        )
                    }
                }
            itemViewBinding.rainbowOutlineOptionLayout.clipToOutline = true
            // Set explicitly on every bind, so the row is shown whatever visibility the holder had
            // before.
            itemViewBinding.rainbowOutlineOptionLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Any view type other than VIEW_TYPE_RAINBOW inflates the regular layout, without attaching it
     * to parent.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Short,
    ): RecyclerView.ViewHolder? {
        if (viewType == VIEW_TYPE_RAINBOW) {
            val viewBinding =
                NativeAdPlanRainbowItemLayoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
            return NativeAdPlanRainbowViewHolder(viewBinding)
        } else {
            val viewBinding =
                NativeAdPlanItemLayoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
            return NativeAdPlanViewHolder(viewBinding)
        }
    }

    override fun bindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // Holders of any other class are left unbound.
        when (viewHolder) {
            is NativeAdPlanViewHolder -> {
                viewHolder.setUpViews(position)
            }
            is NativeAdPlanRainbowViewHolder -> {
                viewHolder.setUpViews(position)
            }
            else -> Unit
        }
    }

    /**
     * Calling this again does nothing to the lists, because offeredPlans is then the same object
     * as plans. It only recomputes the index and notifies again.
     */
    fun showHiddenPlans() {
        // Hidden plans become visible in their original order. Selections made in the visible
        // list are written into plans first. From now on this is the same list as plans, so
        // selection writes also change plans.
        if (this.offeredPlans !== this.plans) {
            // Walks plans and the visible list together. The n-th non-hidden entry in plans takes
            // the n-th entry of offeredPlans, which copies back any selected flags set by clicks.
            var visibleIndex = 0
            for (i in this.plans.indices) {
                if (!this.plans[i].hiddenPlan) {
                    this.plans[i] = this.offeredPlans[visibleIndex++]
                }
            }
        }
        this.offeredPlans = this.plans
        // The index is recomputed over the full list, because positions move once hidden plans are
        // inserted.
        this.selectedPlanIndex = this.offeredPlans.indexOfFirst { it == currentSelectedOfferedPlan || it.selected }

        // Rebinds so the newly shown rows appear and the selection is redrawn at its new position.
        sectionListener?.notifyDatasetChanged()
    }
}
