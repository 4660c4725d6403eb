/*
 * Renders a one-row empty-state card for the recent purchases list inside a sectioned adapter.
 * onCreateViewHolder inflates the layout, and bindViewHolder fills it from the EmptyStateData.
 * That data supplies an optional image with skeleton-specific styling, a description string
 * resource, and zero to two action buttons built in code. Button taps are passed to the
 * constructor callback with the button's action and optional analytics event name, so the section
 * itself holds no navigation logic.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.RecentActivityEmptyStateLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.views.LongOvalRoundedCornerButton
import com.Zenrilor.ZenrilorMobile.utils.getDPValue

class RecentPurchasesEmptyStateSection(
    val data: ActivityViewModel.EmptyStateData,
    private val onActionButtonTapped: (action: String, analyticsEventName: String?) -> Unit
) : SectionedRecyclerViewAdapter.Section() {
    override fun getItemCount(): Int = 1

    /**
     * The single row always reports the same view type, so onCreateViewHolder never needs to check
     * viewType.
     */
    override fun getItemViewType(position: Int): Short = VIEW_TYPE_RECENT_PURCHASES_EMPTY_STATE_VIEW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = RecentActivityEmptyStateLayoutBinding.inflate(layoutInflater, parent, false)
        return RecentPurchasesEmptyStateViewHolder(binding)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is RecentPurchasesEmptyStateViewHolder) {
            val context = viewHolder.viewBinding.emptyStateLayout.context
            data.image?.let { imageResId ->
                viewHolder.viewBinding.emptyStateImage.setImageResource(imageResId)
                // The skeleton drawable gets the overlay shown and a 16dp top margin; any other
                // drawable hides the overlay and gets a 32dp margin.
                viewHolder.viewBinding.emptyStateOverlay.visibility =
                    if (imageResId == R.drawable.ic_empty_state_bg_skeleton) View.VISIBLE else View.GONE
                (viewHolder.viewBinding.emptyStateImage.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    (if (imageResId == R.drawable.ic_empty_state_bg_skeleton) 16F else 32F).getDPValue(
                        context
                    )
                // The margin is changed on the existing layout params object rather than through a
                // setter, so a layout pass has to be requested for the new margin to take effect.
                viewHolder.viewBinding.emptyStateImage.requestLayout()
            }
            viewHolder.viewBinding.emptyStateDescription.text =
                context.getString(data.description)

            // A holder can be bound more than once, so buttons from an earlier bind are removed
            // first; otherwise each bind would append another set.
            viewHolder.viewBinding.emptyStateContent.removeAllViews()

            // The secondary button is added before the primary one, so it comes first in the
            // container's child order.
            data.secondaryButton?.let {
                addActionButtonToView(
                    context,
                    viewHolder.viewBinding.emptyStateContent,
                    it
                )
            }

            data.primaryButton?.let {
                addActionButtonToView(
                    context,
                    viewHolder.viewBinding.emptyStateContent,
                    it
                )
            }
        }
    }

    private fun addActionButtonToView(
        context: Context,
        view: LinearLayout,
        button: ActivityViewModel.EmptyStateButton
    ) {
        // Each button fills the container width, with 24dp side margins and 16dp of spacing below
        // it; a stroke of width 2 is drawn only when the button has a stroke colour.
        val buttonView = LongOvalRoundedCornerButton(context)
        buttonView.setButtonText(button.title)
        buttonView.setButtonTextColor(button.titleColor)
        buttonView.setButtonBackgroundColor(button.backgroundColor)
        button.strokeColor?.let { buttonView.setButtonStroke(it, 2) }
        // The listener captures this button's own action and event name, so each button reports
        // its own values.
        buttonView.setClickListener {
            onActionButtonTapped(button.action, button.actionEventName)
        }
        val margin24 = 24f.getDPValue(context)
        val margin16 = 16f.getDPValue(context)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(margin24, 0, margin24, margin16)
        buttonView.layoutParams = params
        view.addView(buttonView)
    }

    companion object {
        private const val VIEW_TYPE_RECENT_PURCHASES_EMPTY_STATE_VIEW: Short = 13
    }
}
