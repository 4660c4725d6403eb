/*
 * Holds a placeholder cell whose shimmer effect runs only after setupView is called, once its
 * binding is attached.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.GalleryImageShimmerLoadingItemBinding

class GalleryImageShimmerLoadingViewHolder(
        val binding: GalleryImageShimmerLoadingItemBinding,
): RecyclerView.ViewHolder(binding.root) {
    fun setupView() {

        binding.shimmerLoadingView.startShimmer()
    }
}
