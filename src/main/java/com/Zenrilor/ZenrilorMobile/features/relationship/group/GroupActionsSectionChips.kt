/*
 * A one-row section for a sectioned recycler adapter that shows a group's action chips. Each bind
 * clears the carousel and asks the chip factory for the current group's chip data. It then
 * inflates and styles one chip per entry and adds it with an 8dp end margin. Taps reach the
 * listener only for enabled chips. updateSection swaps in a new group and asks the section
 * listener to rebind row 0.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.databinding.GroupActionsSectionRoundedLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.GroupCarouselChipBinding
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.color.MaterialColors

class GroupActionsSectionChips(
    private var group: Group,
    private val actionListener: GroupActionListener,
    private val groupCarouselChipFactory: GroupCarouselChipFactory
) : SectionedRecyclerViewAdapter.Section() {
    companion object {
        /**
         * This is a section-local view type id for the single row.
         */
        private const val VIEW_TYPE_ACTIONS_VIEW: Short = 13
    }

    /**
     * The section always has exactly one row, and all chips live inside it.
     */
    override fun getItemCount(): Int {
        return 1
    }

    override fun getItemViewType(position: Int): Short {
        return VIEW_TYPE_ACTIONS_VIEW
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder? {
        val binding = GroupActionsSectionRoundedLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupActionsViewHolder(binding)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is GroupActionsViewHolder) {
            val binding = viewHolder.binding
            val context = binding.root.context
            val buttonCarousel = binding.buttonCarousel
            // The carousel is cleared first because each rebind, such as after updateSection,
            // would otherwise append a second set of chips.
            buttonCarousel.removeAllViews()

            val chipSpacingDp = 8f
            val chipMarginEndPx = chipSpacingDp.getDPValue(context)

            groupCarouselChipFactory.getCarouselChipDataList(group, context).forEach { dataModel ->
                val chipLayout = buildChipFromData(dataModel, context, buttonCarousel)
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Every chip gets the end margin, including the last one.
                layoutParams.rightMargin = chipMarginEndPx
                chipLayout.layoutParams = layoutParams
                buttonCarousel.addView(chipLayout)
            }
        }
    }

    fun buildChipFromData(
        dataModel: GroupCarouselChipData,
        context: Context,
        parent: ViewGroup
    ): LinearLayout {
        val layoutInflater = LayoutInflater.from(context)
        val chipBinding = GroupCarouselChipBinding.inflate(layoutInflater, parent, false)
        val chip = chipBinding.chip

        // The minimum height (36dp) and side padding (16dp) are set in code, while the inflated
        // top and bottom padding are kept.
        var minimumHeight = 36f.getDPValue(context)
        var horizontalPadding = 16f.getDPValue(context)

        chip.minimumHeight = minimumHeight
        chip.setPadding(
            horizontalPadding,
            chip.paddingTop,
            horizontalPadding,
            chip.paddingBottom
        )

        // Each colour field is resolved by MaterialColors.getColor as a theme attribute against
        // the chip's context, including chipStrokeColorRes.
        chip.setTextColor(MaterialColors.getColor(chip, dataModel.chipTextColorAttr))
        chip.chipStrokeColor = ColorStateList.valueOf(
            MaterialColors.getColor(chip, dataModel.chipStrokeColorRes)
        )
        chip.chipStrokeWidth = dataModel.chipStrokeWidth.toFloat()
        chip.setChipBackgroundColor(
            ColorStateList.valueOf(MaterialColors.getColor(
            chip,
            dataModel.chipBackgroundColorAttr
        )))
        var chipTintColor = ColorStateList.valueOf(MaterialColors.getColor(
            chip,
            dataModel.chipBackgroundColorAttr
        ))

        // A null icon id clears any icon on the chip.
        chip.chipIcon = dataModel.chipIcon?.let {
            AppCompatResources.getDrawable(context, it)
        }
        // Disabled chips still show, with the icon at alpha 150 out of 255.
        chip.chipIcon?.alpha = if (dataModel.chipEnabled) 255 else 150

        // A resource title takes priority, and titleStr is used only when titleRes is null.
        chip.text = dataModel.titleRes?.resolve(context) ?: dataModel.titleStr


        chip.setOnClickListenerWithThrottle {
            // Disabled chips still receive the click but ignore it.
            if (dataModel.chipEnabled) {
                actionListener.onGroupActionButtonTapped(dataModel.chipAction, dataModel.chipStyle)
            }
        }
        return chipBinding.root
    }


    fun updateSection(latestGroup: Group) {
        group = latestGroup
        // The changed position list is just 0 because the section has one row. If sectionListener
        // is null, the group is stored but nothing rebinds until the next bind.
        sectionListener?.notifyContentChanged(this, arrayListOf(0))
    }

    inner class GroupActionsViewHolder(val binding: GroupActionsSectionRoundedLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    interface GroupActionListener {
        /**
         * chipStyle defaults to null for callers that have no style to pass.
         */
        fun onGroupActionButtonTapped(action: GroupCarouselAction, chipStyle: GroupCarouselChipFactory.ChipStyle? = null)
    }


}
