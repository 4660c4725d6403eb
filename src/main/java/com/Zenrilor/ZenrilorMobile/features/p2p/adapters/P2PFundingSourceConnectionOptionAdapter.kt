/*
 * Shows funding source connection options as a list with one row per option, each with an optional
 * icon and subtitle. A tap on a row is passed to the listener given at construction. The view
 * holder is an inner class so that it can reach that listener directly.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.P2pFundingSourceConnectionOptionItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.p2p.data.FundingSourceConnectionOption
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle

/**
 * The count reads options.size on every call, so changes to the list show up once the adapter is
 * notified.
 */
class P2PFundingSourceConnectionOptionAdapter(val options: ArrayList<FundingSourceConnectionOption>, val connectionOptionSelectedListener: FundingSourceConnectionOptionSelectedListener): RecyclerView.Adapter<P2PFundingSourceConnectionOptionAdapter.FundingSourceConnectionOptionViewHolder>() {
    override fun getItemCount(): Int {
        return options.size
    }

    /**
     * There is a single view type, so every row inflates the same layout, and viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FundingSourceConnectionOptionViewHolder {
        val viewBinding = P2pFundingSourceConnectionOptionItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FundingSourceConnectionOptionViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: FundingSourceConnectionOptionViewHolder, position: Int) {
        holder.setupViews(options[position])
    }

    /**
     * The root view, optionLayout, is both the holder's itemView and the target of the click
     * listener.
     */
    inner class FundingSourceConnectionOptionViewHolder(private val itemViewBinding: P2pFundingSourceConnectionOptionItemLayoutBinding): RecyclerView.ViewHolder(itemViewBinding.optionLayout) {
        fun setupViews(connectionOption: FundingSourceConnectionOption) {
            // Holders are recycled, so each branch sets visibility explicitly. Otherwise a row
            // could keep the icon state of the option it showed before. GONE removes the icon's
            // space entirely.
            val imageRes = connectionOption.getImageRes()
            if (imageRes != null) {
                itemViewBinding.optionIcon.setImageResource(imageRes)
                itemViewBinding.optionIcon.visibility = View.VISIBLE
            } else {
                itemViewBinding.optionIcon.visibility = View.GONE
            }
            itemViewBinding.optionTitle.text = connectionOption.title
            val subtitle = connectionOption.subtitle
            // The same reasoning applies to the subtitle: a null subtitle hides the view rather
            // than leaving stale text from an earlier option.
            if (subtitle != null) {
                itemViewBinding.optionSubtitle.text = subtitle
                itemViewBinding.optionSubtitle.visibility = View.VISIBLE
            } else {
                itemViewBinding.optionSubtitle.visibility = View.GONE
            }
            // The listener is replaced on every bind and captures the current connectionOption, so
            // a recycled row reports the option it now shows.
            itemViewBinding.optionLayout.setOnClickListenerWithThrottle {
                connectionOptionSelectedListener.onFundingSourceConnectionOptionSelected(connectionOption)
            }
        }
    }

    /**
     * Implemented by the screen that owns the adapter; it receives the option exactly as it was
     * bound to the tapped row.
     */
    interface FundingSourceConnectionOptionSelectedListener {
        fun onFundingSourceConnectionOptionSelected(selectedOption: FundingSourceConnectionOption)
    }
}
