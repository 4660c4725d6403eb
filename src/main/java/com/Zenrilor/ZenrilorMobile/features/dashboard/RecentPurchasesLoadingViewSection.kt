/*
 * Shows a single loading row with a robot animation for recent purchases. The lifecycle owner is
 * handed to each view holder when it is created. The loading and error texts are applied again on
 * every bind through setupViews, and both strings stay fixed for the life of the section.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.LayoutRobotLoadingViewItemBinding
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.RobotLoadingAnimationViewHolder
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter

class RecentPurchasesLoadingViewSection(
    private val lifecycleOwner: LifecycleOwner,
    private val loadingText: String,
    private val errorText: String
) : SectionedRecyclerViewAdapter.Section() {
    override fun getItemCount(): Int = 1

    override fun getItemViewType(position: Int): Short = VIEW_TYPE_RECENT_RECENT_PURCHASES_LOADING_VIEW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = LayoutRobotLoadingViewItemBinding.inflate(layoutInflater, parent, false)
        return RobotLoadingAnimationViewHolder(binding, lifecycleOwner)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is RobotLoadingAnimationViewHolder) {
            // A holder of any other type is left unchanged.
            viewHolder.setupViews(loadingText, errorText)
        }
    }

    companion object {
        private const val VIEW_TYPE_RECENT_RECENT_PURCHASES_LOADING_VIEW: Short = 81
    }
}
