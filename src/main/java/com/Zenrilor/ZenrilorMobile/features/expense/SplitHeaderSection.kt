/*
 * Shows a one-row RecyclerView section that introduces the chosen split type with an image, a
 * title and a detail line. The companion factory maps a SplitCellTypes value to drawable and
 * string resources and resolves the strings through the given Context, so the section stores ready
 * text. The adapter then inflates cell_split_header into a SplitHeaderViewHolder and binds the
 * three stored values into it.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R

class SplitHeaderSection private constructor(
        @DrawableRes val drawableId: Int,
        val description: String,
        val detail: String
) : com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter.Section() {

    companion object {
        fun headerForSplitType(
                splitType: SplitCellTypes,
                ctx: Context
        ): SplitHeaderSection {
            // Only the five listed cell types have a header; any other value throws
            // IllegalArgumentException.
            val (drawableId, titleStringId, detailStringId) = when (splitType) {
                SplitCellTypes.EQUAL_CELL -> Triple(
                        R.drawable.elephants_equally,
                        R.string.split_equally,
                        R.string.split_equally_detail
                )
                SplitCellTypes.PERCENT_CELL -> Triple(
                        R.drawable.elephants_by_percentages,
                        R.string.split_by_percentages,
                        R.string.split_by_percentages_detail
                )
                SplitCellTypes.EXACT_AMOUNTS_CELL -> Triple(
                        R.drawable.elephants_by_exact_amounts,
                        R.string.split_by_exact_amounts,
                        R.string.split_by_exact_amounts_detail
                )
                SplitCellTypes.SHARES_CELL -> Triple(
                        R.drawable.elephants_by_shares,
                        R.string.split_by_shares,
                        R.string.split_by_shares_detail
                )
                SplitCellTypes.ADJUSTMENT_CELL -> Triple(
                        R.drawable.elephants_by_adjustment,
                        R.string.split_by_adjustment,
                        R.string.split_by_adjustment_detail
                )
                else -> throw IllegalArgumentException("No split header for type $splitType")
            }
            // The constructor is private, so this factory is the only way to build a section.
            return SplitHeaderSection(
                    drawableId,
                    ctx.getString(titleStringId),
                    ctx.getString(detailStringId)
            )
        }
    }

    /**
     * The section always adds exactly one row, the header itself.
     */
    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself; viewType is not
        // used because there is only one kind of row.
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_split_header, parent, false)
        return SplitHeaderViewHolder(view)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as SplitHeaderViewHolder).apply {
            headerImage.setImageResource(drawableId)
            descriptionText.text = description
            detailText.text = detail
        }
    }

    private class SplitHeaderViewHolder(
            view: View
    ) : RecyclerView.ViewHolder(view) {
        /**
         * Each holder looks up its views once, so binding only has to set values.
         */
        val headerImage: ImageView = view.findViewById(R.id.splitImage)
        val descriptionText: TextView = view.findViewById(R.id.descriptionText)
        val detailText: TextView = view.findViewById(R.id.detailText)
    }
}
