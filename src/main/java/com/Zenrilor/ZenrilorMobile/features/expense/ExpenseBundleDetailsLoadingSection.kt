/*
 * Supplies a one-row section that shows the robot loading animation for expense bundle details, or
 * its error presentation. The view holder gets the lifecycle owner, receives both texts on every
 * bind, and switches to the text-with-image state only while showError is true. toggleErrorState
 * changes that flag and asks the listener to rebind row 0.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.databinding.LayoutRobotLoadingViewItemBinding
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.RobotLoadingAnimationViewHolder
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter

class ExpenseBundleDetailsLoadingSection(
    private val lifecycleOwner: LifecycleOwner,
    private val loadingText: String,
    private val errorText: String,
    private var showError: Boolean,
) : SectionedRecyclerViewAdapter.Section() {

    companion object {
        private const val VIEW_TYPE_EXPENSE_BUNDLE_DETAILS_LOADING_VIEW: Short = 89
    }

    /**
     * Always exactly one row, so position 0 is the only index toggleErrorState needs to refresh.
     */
    override fun getItemCount(): Int = 1

    override fun getItemViewType(position: Int): Short {
        return VIEW_TYPE_EXPENSE_BUNDLE_DETAILS_LOADING_VIEW
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
        val binding = LayoutRobotLoadingViewItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RobotLoadingAnimationViewHolder(binding, lifecycleOwner)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is RobotLoadingAnimationViewHolder) {
            viewHolder.setupViews(loadingText, errorText)
            if (showError) {
                viewHolder.updateState(
                    RobotLoadingAnimationViewHolder.State.TEXT_WITH_IMAGE
                )
            }
        }
    }

    fun toggleErrorState(showError: Boolean) {
        // Skips the rebind when the flag is unchanged; with no listener attached, nothing is
        // notified.
        if (this.showError != showError) {
            this.showError = showError
            sectionListener?.notifyContentChanged(this, listOf(0))
        }
    }
}
