/*
 * Shows recent notifications as one adapter section with three row kinds: a row per notification,
 * a trailing view-all row when viewAllConfig is set, and a single empty-state row when the list is
 * empty. getItemCount and getItemViewType must agree on positions. onCreateViewHolder builds a
 * holder for each type, and bindViewHolder fills notification rows by position and sets up the
 * view-all row. Item taps come back through onActivityItemClicked to the helper, and view-all taps
 * go to onViewAllTapped. Every list replacement runs through the notificationsList setter so that
 * sectionListener hears of it.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.LayoutRecentActivityViewAllItemBinding
import com.Zenrilor.ZenrilorMobile.databinding.NotificationsCellBinding
import com.Zenrilor.ZenrilorMobile.databinding.RecentActivityEmptyViewLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.model.NotificationModel

/**
 * Section for recent notifications.
 *
 * @property titleText The title text to be displayed in section item.
 * @property recentActivityNotifications List of recent notifications to be displayed in a single section.
 */
class RecentActivityNotificationSection(
    var titleText: String? = null,
    var viewAllConfig: RecentActivityViewAllButtonConfigurator? = null,
    recentActivityNotifications: List<RecentActivityItemViewHolder.ActivityItem>,
    private val onViewAllTapped: () -> Unit,
    private val recentActivityItemHelper: RecentActivityNotificationHelper
) : SectionedRecyclerViewAdapter.Section(titleText), RecentActivityItemViewHolder.ItemClickListener {

    /**
     * Each of these Short view types must differ from the others so that getItemViewType and
     * onCreateViewHolder pick the same row kind.
     */
    companion object {
        private const val VIEW_TYPE_RECENT_ACTIVITY_NOTIFICATION_ITEM: Short = 27
        private const val VIEW_TYPE_RECENT_ACTIVITY_VIEW_ALL_ITEM: Short = 39
        private const val VIEW_TYPE_RECENT_ACTIVITY_EMPTY_VIEW: Short = 28
    }

    private var notificationsList: List<RecentActivityItemViewHolder.ActivityItem> =
        recentActivityNotifications
        set(newValue) {
            // Lists are compared with ==, so a new list with the same contents counts as unchanged
            // and triggers no notification.
            if (field == newValue) return
            val sectionListener = sectionListener
            if (sectionListener != null) {
                // The new list is assigned inside the lambda handed over with this section, so the
                // swap happens only when notifyForChanges runs it.
                sectionListener.notifyForChanges(this, { field = newValue })
            } else {
                field = newValue
            }
        }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The empty-state holder matches neither branch and is never bound with data.
        if (viewHolder  is RecentActivityItemViewHolder) {
            // Notification rows fill positions 0 to size - 1, so the position is used directly as
            // the list index.
            val notificationModel = notificationsList[position]
            viewHolder.bind(notificationModel)
        } else if (viewHolder  is RecentActivityViewAllViewHolder)
            viewHolder.setupViews()
    }

    override fun getItemCount(): Int {
        // For example, three items with viewAllConfig give 4 rows, with view-all at position 3. An
        // empty list gives 1 row whether or not viewAllConfig is set.
        return (if(viewAllConfig != null) notificationsList.size + 1 else notificationsList.size).coerceAtLeast(1)
    }

    override fun getItemViewType(position: Int): Short {
        // This check runs before the view-all check, so an empty list shows only the empty view
        // even when viewAllConfig is set.
        if (notificationsList.isEmpty())
            return VIEW_TYPE_RECENT_ACTIVITY_EMPTY_VIEW

        // Position size exists only while viewAllConfig is non-null, because only then does
        // getItemCount reach size + 1.
        if (position == notificationsList.size)
            return VIEW_TYPE_RECENT_ACTIVITY_VIEW_ALL_ITEM

        return VIEW_TYPE_RECENT_ACTIVITY_NOTIFICATION_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder? {
        when (viewType) {
            VIEW_TYPE_RECENT_ACTIVITY_NOTIFICATION_ITEM -> {
                val binding = NotificationsCellBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                // This section is passed as the click listener, so taps arrive in
                // onActivityItemClicked.
                return RecentActivityItemViewHolder(
                    binding,
                    this
                )
            }
            VIEW_TYPE_RECENT_ACTIVITY_EMPTY_VIEW -> {
                val binding = RecentActivityEmptyViewLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return RecentActivityEmptyViewHolder(binding)
            }
            VIEW_TYPE_RECENT_ACTIVITY_VIEW_ALL_ITEM -> {
                val binding = LayoutRecentActivityViewAllItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // This type is requested only at position size, and getItemCount counts that
                // position only while viewAllConfig is set.
                return RecentActivityViewAllViewHolder(binding, viewAllConfig!!, onViewAllTapped)
            }
        }

        // Returns null for any view type not declared in the companion.
        return null
    }

    override fun onActivityItemClicked(notification: NotificationModel) {
        recentActivityItemHelper.activityTapAction(notification)
    }

    /**
     * Function to update any individual recent activity notification items with latest data
     *
     * @param newItems New list of recent notification
     */
    fun updateRecentActivityNotificationItems(newItems: List<RecentActivityItemViewHolder.ActivityItem>) {
        notificationsList = newItems
    }

    /**
     * Full update to this section, with updated `titleText`, `viewAllConfig` and `recentActivityNotifications`,
     *
     * @param titleText New value for the section's `titleText`.
     * @param viewAllConfig New value for the section's `viewAllConfig`.
     * @param recentActivityNotifications New value for list of recent notifications.
     */
    fun updateSection(
        titleText: String? = null,
        viewAllConfig: RecentActivityViewAllButtonConfigurator? = null,
        recentActivityNotifications: List<RecentActivityItemViewHolder.ActivityItem>
    ) {
        // The list goes through the setter and its own change handling first. A changed title or
        // config then also triggers notifyDatasetChanged. For example, the same list with a new
        // title makes the setter return early, and only the full refresh fires.
        updateRecentActivityNotificationItems(recentActivityNotifications)
        if (viewAllConfig != this.viewAllConfig || titleText != this.titleText) {
            this.viewAllConfig = viewAllConfig
            this.titleText = titleText
            sectionListener?.notifyDatasetChanged()
        }
    }
}
