/*
 * Supplies a RecyclerView with one fixed row that shows the robot loading animation:
 * onCreateViewHolder inflates the layout and passes the lifecycle owner to the holder. Each bind
 * restarts the holder's states with the stored texts.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.LayoutRobotLoadingViewItemBinding

class RobotLoadingAnimationAdapter(
    val lifecycleOwner: LifecycleOwner,
    val loadingText: String,
    val emptyText: String
) : RecyclerView.Adapter<RobotLoadingAnimationViewHolder>() {
    override fun getItemCount(): Int {
        // Fixed at one, so the row never depends on any data.
        return 1
    }

    override fun onBindViewHolder(holder: RobotLoadingAnimationViewHolder, position: Int) {
        // emptyText becomes the holder's error text for its text-only and image states.
        holder.setupViews(loadingText, emptyText)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RobotLoadingAnimationViewHolder {
        val viewBinding = LayoutRobotLoadingViewItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return RobotLoadingAnimationViewHolder(viewBinding, lifecycleOwner)
    }
}
