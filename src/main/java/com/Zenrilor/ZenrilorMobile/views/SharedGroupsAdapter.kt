/*
 * Shows groups in a RecyclerView, one row per group with its name and avatar, and reports the
 * tapped row's group id to the listener as a Long. The caller supplies the first list and swaps in
 * later ones through updateItems. Each bind sets a new throttled click handler on the row's root
 * view.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.facebook.drawee.view.SimpleDraweeView

class SharedGroupsAdapter(
    var groups: List<Group>,
    val context: Context,
    val groupSelectedListener: GroupSelectedListener,
) : RecyclerView.Adapter<SharedGroupsAdapter.GroupHolder>() {

    interface GroupSelectedListener {
        fun onGroupSelected(groupId: Long)
    }

    override fun getItemCount(): Int =
        groups.size

    /**
     * Replaces the list reference without diffing, so notifyDataSetChanged rebinds every visible
     * row, even unchanged ones.
     */
    fun updateItems(latestGroups: List<Group>) {
        groups = latestGroups
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: GroupHolder, position: Int) {
        val group = groups[position]
        holder.name.text = group.name
        holder.image.setImageURI(group.avatarUri, context)

        // The lambda captures the Group bound right now, so a recycled holder gets a fresh handler
        // for its new group on each bind.
        holder.view.setOnClickListenerWithThrottle {
            groupSelectedListener.onGroupSelected(group.groupId.toLong())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.friend_settings_shared_groups_listview_cell, parent, false)

        return GroupHolder(view)
    }

    class GroupHolder(v: View) : RecyclerView.ViewHolder(v) {
        var view: View = v
        var name: TextView = v.findViewById(R.id.groupName)
        var image: SimpleDraweeView = v.findViewById(R.id.groupImage)
    }
}
