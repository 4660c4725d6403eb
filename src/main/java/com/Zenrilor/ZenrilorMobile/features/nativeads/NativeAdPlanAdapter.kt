/*
 * Shows a list of offered plans as selectable cards in a RecyclerView and reports the card a user
 * taps to a listener. At creation, plans marked hidden are filtered into a separate working list,
 * offeredPlans, which backs every position. Each row is bound by one of two view holders, chosen
 * from the plan's borderTheme: a plain card or a card with a rainbow gradient outline. Tapping an
 * unselected row replaces it and the previously selected row with copies that have their selected
 * flags swapped, notifies the listener, and rebinds every row. Rebinding is also what refreshes
 * selectedPlanIndex. showHiddenPlans copies those selection changes back into plans and then shows
 * plans itself.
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
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

/**
 * The theme string is compared with "pro" and "plain", and isDarkModeEnabled changes the color
 * choices. plans is written to by showHiddenPlans, so the caller's list is changed in place.
 */
class NativeAdPlanAdapter(
    val plans: ArrayList<OfferedPlan>,
    val theme: String,
    val isDarkModeEnabled: Boolean,
    val offeredPlanSelectedListener: NativeAdOfferedPlanSelectedListener,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every position, count and click refers to this list. Until showHiddenPlans runs it is a
     * separate copy, so selection changes made by clicks land here and not in plans.
     */
    private var offeredPlans: ArrayList<OfferedPlan>
    private var selectedPlanIndex = -1

    init {
        // hidden plans are only listed after showHiddenPlans()
        val ungatedOfferedPlan = arrayListOf<OfferedPlan>()
        for (offeredPlan in plans) {
            if (!offeredPlan.hiddenPlan) {
                ungatedOfferedPlan.add(offeredPlan)
            }
        }
        offeredPlans = ArrayList(ungatedOfferedPlan)
        // indexOfFirst returns -1 when no visible plan is selected. When several plans are
        // selected, it takes the first one.
        selectedPlanIndex = offeredPlans.indexOfFirst { it.selected }
    }

    override fun getItemViewType(position: Int): Int {
        // A borderTheme that is null or any value other than "rainbow" gives the regular card.
        return if ("rainbow" == offeredPlans[position].borderTheme) {
            VIEW_TYPE_RAINBOW
        } else {
            VIEW_TYPE_REGULAR
        }
    }

    /**
     * Only takes color resource ids. Theme attribute ids such as R.attr.colorPro are resolved with
     * MaterialColors.getColor instead.
     */
    private fun getColorFromResource(context: Context, color: Int): Int {
        return ContextCompat.getColor(context, color)
    }

    override fun getItemCount() = offeredPlans.size

    /**
     * The holder class matches the view type returned by getItemViewType, so exactly one branch
     * runs for any holder this adapter created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NativeAdPlanViewHolder) {
            holder.setUpViews(position)
        } else if (holder is NativeAdPlanRainbowViewHolder) {
            holder.setUpViews(position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Inflates without attaching to the parent, because RecyclerView adds the item view
        // itself.
        return if (viewType == VIEW_TYPE_RAINBOW) {
            val itemBinding = NativeAdPlanRainbowItemLayoutBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            NativeAdPlanRainbowViewHolder(itemBinding)
        } else {
            val itemBinding = NativeAdPlanItemLayoutBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            NativeAdPlanViewHolder(itemBinding)
        }
    }

    /**
     * Recomputed on each access over the currently listed plans, so it also reflects hidden plans
     * once showHiddenPlans has run. The result is passed to getPriceText for every row.
     */
    private val atLeastOnePlanHasSupportedTheme: Boolean
        get() {
            val supportedTypes = arrayListOf(
                OfferedPlan.PriceType.FIRST_YEAR_DISCOUNT,
                OfferedPlan.PriceType.YEARLY_AS_MONTHLY_PRICE_WITH_STRIKETHROUGH,
                OfferedPlan.PriceType.YEARLY_AS_MONTHLY_PRICE,
                OfferedPlan.PriceType.PER_PERIOD
            )
            // When priceLabel is null, PriceType.from receives null.
            return offeredPlans.any { OfferedPlan.PriceType.from(it.priceLabel?.type) in supportedTypes }
        }

    interface NativeAdOfferedPlanSelectedListener {
        fun onNativeAdOfferedPlanSelected(selectedOption: OfferedPlan)
    }

    /**
     * The root of the plain card layout is mainOptionLayout, so itemView refers to that view.
     */
    inner class NativeAdPlanViewHolder(viewBinding: NativeAdPlanItemLayoutBinding) :
        RecyclerView.ViewHolder(viewBinding.mainOptionLayout) {
        private val itemViewBinding = viewBinding

        @SuppressLint("NotifyDataSetChanged")
        fun setUpViews(position: Int) {
            val plan = offeredPlans[position]
            val selected = plan.selected
            var optionBackgroundColor =
                ContextCompat.getColor(itemView.context, R.color.transparent)
            var strokeWidth = 3
            var optionStrokeColor = R.attr.colorOnPrimary
            var selectedStrokeColor = R.color.palette_purple_40
            val discountBackgroundColor: Int
            var discountTextColor: Int
            val optionTextColor: Int
            // Example in the light non-pro theme: an unselected card gets stroke palette_purple_40
            // at width 3. A selected card gets stroke palette_purple_70 at width 5 and background
            // palette_purple_30. In the pro theme, selectedStrokeColor keeps its default,
            // palette_purple_40.
            val strokeColor = if (theme == "pro") {
                optionStrokeColor = R.attr.colorPro
                discountBackgroundColor = R.color.palette_purple_20
                optionTextColor = R.color.palette_gray_30
                discountTextColor = R.color.palette_purple_20
                R.color.palette_purple_95
            } else {
                selectedStrokeColor = R.color.palette_purple_70
                if (isDarkModeEnabled) {
                    optionStrokeColor = R.attr.agnosticTextColorWhite
                    selectedStrokeColor = R.color.palette_purple_90
                    discountTextColor = R.color.palette_purple_70
                } else {
                    discountTextColor = R.color.palette_purple_40
                }
                optionTextColor = R.color.palette_white
                discountBackgroundColor = R.color.palette_purple_40
                R.color.palette_purple_30
            }
            // INVISIBLE rather than GONE keeps the space of the check icon, so the layout does not
            // shift when selection changes.
            var visibility = View.INVISIBLE
            if (selected) {
                // selectedPlanIndex is set from the list at creation and while a selected row is
                // being bound; -1 means no row is selected.
                selectedPlanIndex = position
                optionBackgroundColor = getColorFromResource(itemView.context, strokeColor)
                discountTextColor = selectedStrokeColor
                strokeWidth = 5
                visibility = View.VISIBLE
            }
            // Controls the discount badge. When the badge is shown, the title's top margin grows
            // from 16 to 32 so the title clears it.
            var consGuide = View.GONE
            var badgeMargin = 16f
            var savingsText: CharSequence? = null
            // Savings text is only looked up when a bannerLabel exists. A null or empty result
            // leaves the badge GONE and the margin at 16.
            if (plan.bannerLabel != null) {
                savingsText = plan.getSavingsText(itemView.context, productPlans)
                if (!savingsText.isNullOrEmpty()) {
                    consGuide = View.VISIBLE
                    badgeMargin = 32f
                }
            }
            val subtitle = plan.getSubtitle(itemView.context, productPlans)
            // The text color is only set when a subtitle exists. When it is null, the view is
            // hidden by the visibility check below.
            if (subtitle != null) {
                itemViewBinding.subtitle.setTextColor(
                    getColorFromResource(itemView.context, optionTextColor)
                )
            }
            itemViewBinding.subtitle.text = subtitle
            // Visibility follows whatever text the view holds after the update above.
            itemViewBinding.subtitle.visibility = if (itemViewBinding.subtitle.text.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            itemViewBinding.checked.setIcon(IconicsDrawable(itemView.context).apply {
                icon = GoogleMaterial.Icon.gmd_check_circle
                // optionStrokeColor is a theme attribute, resolved against this view's theme.
                colorInt = MaterialColors.getColor(itemView, optionStrokeColor)
                sizeDp = 24
                paddingDp = 4
            })
            itemViewBinding.title.text = plan.getPlanDisplayName(itemView.context)
            itemViewBinding.title.setTextColor(
                getColorFromResource(itemView.context, optionTextColor)
            )
            itemViewBinding.checked.visibility = visibility
            itemViewBinding.price.text = plan.getPriceText(
                itemView.context,
                atLeastOnePlanHasSupportedTheme
            )
            itemViewBinding.price.setTextColor(
                getColorFromResource(itemView.context, optionTextColor)
            )
            itemViewBinding.discount.text = savingsText
            itemViewBinding.discountLayout.backgroundTintList = ColorStateList.valueOf(
                getColorFromResource(itemView.context, discountBackgroundColor)
            )
            itemViewBinding.discountLayout.visibility = consGuide
            itemViewBinding.optionLayout.strokeWidth = strokeWidth
            // The stroke color uses discountTextColor, which holds selectedStrokeColor when this
            // row is selected.
            itemViewBinding.optionLayout.strokeColor = getColorFromResource(
                itemView.context,
                discountTextColor
            )
            itemViewBinding.optionLayout.setCardBackgroundColor(optionBackgroundColor)
            // The ConstraintSet copies the current constraints of planDetailsLayout, changes only
            // the title's top margin, and writes them back. This is needed because a recycled row
            // may still carry the other margin.
            val constraintSet = ConstraintSet()
            constraintSet.clone(itemViewBinding.planDetailsLayout)
            constraintSet.setMargin(
                itemViewBinding.title.id,
                ConstraintSet.TOP,
                badgeMargin.getDPValue(itemViewBinding.root.context)
            )
            constraintSet.applyTo(itemViewBinding.planDetailsLayout)
            // position and plan are captured at bind time. notifyDataSetChanged rebinds every row,
            // so each handler is replaced with fresh values.
            itemViewBinding.optionLayout.setOnClickListenerWithThrottle {
                // avoid repetitive clicks as it is updating
                // the selected plan accordingly
                if (!selected) {
                    // The row is replaced with a copy rather than changed in place. The listener
                    // below therefore receives the instance captured at bind, whose selected flag
                    // is still false.
                    offeredPlans[position] = plan.copy(selected = true)
                    // clear previous selected plan, if any
                    if (selectedPlanIndex != -1) {
                        offeredPlans[selectedPlanIndex] =
                            offeredPlans[selectedPlanIndex].copy(selected = false)
                    }
                    offeredPlanSelectedListener.onNativeAdOfferedPlanSelected(plan)
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * The rainbow card colors a layer of a gradient outline drawable instead of setting a card
     * stroke.
     */
    inner class NativeAdPlanRainbowViewHolder(viewBinding: NativeAdPlanRainbowItemLayoutBinding) :
        RecyclerView.ViewHolder(viewBinding.rainbowOutlineOptionLayout) {
        private val itemViewBinding = viewBinding

        @SuppressLint("NotifyDataSetChanged")
        fun setUpViews(position: Int) {
            val plan = offeredPlans[position]
            val selected = plan.selected
            var optionTextColor = R.color.palette_white
            // This color is the unselected background of the fill layer. Example: the plain theme
            // in dark mode gives palette_purple_90.
            val strokeColorId = when {
                theme == "pro" -> R.color.palette_white
                theme == "plain" && isDarkModeEnabled -> R.color.palette_purple_90
                else -> R.color.palette_purple_black
            }
            var optionBackgroundColor =
                ContextCompat.getColor(itemView.context, strokeColorId)
            var optionStrokeColor = R.attr.colorOnPrimary
            var fillColor = R.color.palette_purple_30
            // Colors used when selected: pro gives fill palette_purple_95 with gray text. Dark
            // mode gives palette_purple_80 with palette_purple_20 text. Otherwise the card uses
            // palette_purple_30 with white text.
            if (theme == "pro") {
                optionTextColor = R.color.palette_gray_30
                optionStrokeColor = R.attr.colorPro
                fillColor = R.color.palette_purple_95
            } else if (isDarkModeEnabled) {
                optionTextColor = R.color.palette_purple_20
                optionStrokeColor = R.attr.colorProDarkest
                fillColor = R.color.palette_purple_80
            }
            var visibility = View.INVISIBLE
            if (selected) {
                selectedPlanIndex = position
                optionBackgroundColor = getColorFromResource(itemView.context, fillColor)
                visibility = View.VISIBLE
            }
            var consGuide = View.GONE
            var savingsText: CharSequence? = null
            if (plan.bannerLabel != null) {
                savingsText = plan.getSavingsText(itemView.context, productPlans)
                if (!savingsText.isNullOrEmpty()) {
                    consGuide = View.VISIBLE
                }
            }
            val subtitle = plan.getSubtitle(itemView.context, productPlans)
            if (subtitle != null) {
                itemViewBinding.rainbowSubtitle.setTextColor(
                    getColorFromResource(itemView.context, optionTextColor)
                )
            }
            itemViewBinding.rainbowSubtitle.text = subtitle
            itemViewBinding.rainbowSubtitle.visibility = if (itemViewBinding.rainbowSubtitle.text.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
            itemViewBinding.rainbowChecked.setIcon(IconicsDrawable(itemView.context).apply {
                icon = GoogleMaterial.Icon.gmd_check_circle
                colorInt = MaterialColors.getColor(itemView, optionStrokeColor)
                sizeDp = 24
                paddingDp = 4
            })
            itemViewBinding.rainbowTitle.text = plan.getPlanDisplayName(itemView.context)
            itemViewBinding.rainbowTitle.setTextColor(
                getColorFromResource(itemView.context, optionTextColor)
            )
            itemViewBinding.rainbowChecked.visibility = visibility
            itemViewBinding.rainbowPrice.text = plan.getPriceText(
                itemView.context, atLeastOnePlanHasSupportedTheme
            )
            itemViewBinding.rainbowPrice.setTextColor(
                getColorFromResource(itemView.context, optionTextColor)
            )
            itemViewBinding.rainbowDiscount.text = savingsText
            itemViewBinding.rainbowDiscountLayout.visibility = consGuide
            // mutate() gives this drawable its own state. Without it, setting the fill color could
            // change other drawables loaded from the same resource.
            val backgroundDrawable = ContextCompat.getDrawable(
                itemView.context, R.drawable.rainbow_gradient_outline
            )?.mutate() as LayerDrawable
            // The fill layer is looked up by its layer id inside rainbow_gradient_outline and cast
            // to GradientDrawable so its solid color can be set.
            val fillDrawable = backgroundDrawable.findDrawableByLayerId(
                R.id.gradientFillColor
            ) as GradientDrawable
            fillDrawable.setColor(optionBackgroundColor)
            itemViewBinding.rainbowOutlineOptionLayout.background = backgroundDrawable
            itemViewBinding.rainbowOutlineOptionLayout.setOnClickListenerWithThrottle {
                // avoid repetitive clicks as it is updating
                // the selected plan accordingly
                if (!selected) {
                    offeredPlans[position] = plan.copy(selected = true)
                    // clear previous selected plan, if any
                    if (selectedPlanIndex != -1) {
                        offeredPlans[selectedPlanIndex] =
                            offeredPlans[selectedPlanIndex].copy(selected = false)
                    }
                    offeredPlanSelectedListener.onNativeAdOfferedPlanSelected(plan)
                    notifyDataSetChanged()
                }
            }
            // Rounds the outline with an 8dp corner radius. clipToOutline then clips the
            // background and children to that shape.
            itemViewBinding.rainbowOutlineOptionLayout.outlineProvider =
                object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(
                            0, 0, view.width,
                            view.height, 8f.getDPValue(itemView.context).toFloat()
                        )
                    }
                }
            itemViewBinding.rainbowOutlineOptionLayout.clipToOutline = true
            // Set on every bind, so a recycled view is always shown.
            itemViewBinding.rainbowOutlineOptionLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Built anew on each access from the non-null productPlan of each listed plan. It is passed to
     * getSavingsText and getSubtitle.
     */
    private val productPlans: List<ProductPlan>
        get() {
            val productPlans = mutableListOf<ProductPlan>()
            for (offeredPlan in offeredPlans) {
                val productPlan = offeredPlan.productPlan
                if (productPlan != null) {
                    productPlans.add(productPlan)
                }
            }
            return productPlans
        }

    fun showHiddenPlans() {
        // Copies each visible row back into plans, matched in order to the non-hidden slots.
        // Example: with plans [A, H(hidden), B] and offeredPlans [A', B'], plans becomes [A', H,
        // B'].
        if (offeredPlans !== plans) {
            var visibleIndex = 0
            for (i in plans.indices) {
                if (!plans[i].hiddenPlan) {
                    plans[i] = offeredPlans[visibleIndex++]
                }
            }
        }
        // After this, offeredPlans and plans are the same list. A second call therefore skips the
        // copy-back and only recomputes selection and refreshes.
        offeredPlans = plans
        // A hidden plan may be the first one marked selected, so the index is recomputed over the
        // full list.
        selectedPlanIndex = offeredPlans.indexOfFirst { it.selected }
        notifyDataSetChanged()
    }

    companion object {
        /**
         * These values only need to differ from each other. getItemViewType and onCreateViewHolder
         * compare against them.
         */
        const val VIEW_TYPE_RAINBOW = 200
        const val VIEW_TYPE_REGULAR = 201
    }
}
