/*
 * Shows a group's gallery as a paged grid, with shimmer skeleton rows standing in for images not
 * yet loaded. While viewState is InitialLoad, the adapter reports ten skeleton items whatever the
 * paged data holds. updateViewState leaves that state once and removes those ten rows. When only
 * an image's attributes change, the diff callback hands the new item over as a payload, and the
 * three-argument onBindViewHolder rebinds the existing holder from it.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.GalleryImageItemBinding
import com.Zenrilor.ZenrilorMobile.databinding.GalleryImageShimmerLoadingItemBinding
import com.Zenrilor.ZenrilorMobile.features.relationship.data.GalleryImage
import com.Zenrilor.ZenrilorMobile.features.relationship.data.GalleryViewState

class GroupGalleryImageAdapter(
    private var viewState: GalleryViewState,
    private val galleryImageActionListener: GalleryImageActionListener,
) : PagingDataAdapter<GalleryImage, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        private const val VIEW_TYPE_GALLERY_IMAGE = 0
        private const val VIEW_TYPE_SKELETON_VIEW = 1

        /**
         * Items are matched by id and compared by full equality, so any field change counts as a
         * content change.
         */
        val diffCallback = object : DiffUtil.ItemCallback<GalleryImage>() {
            override fun areItemsTheSame(
                oldItem: GalleryImage,
                newItem: GalleryImage,
            ): Boolean {
                return (oldItem.id == newItem.id)
            }

            override fun areContentsTheSame(
                oldItem: GalleryImage,
                newItem: GalleryImage,
            ): Boolean {
                return oldItem == newItem
            }

            override fun getChangePayload(
                oldItem: GalleryImage,
                newItem: GalleryImage,
            ): Any? {
                // If the attributes differ, the new item is the payload. Otherwise the default
                // from DiffUtil.ItemCallback applies, which is null, and that leads to a full
                // rebind.
                return if (oldItem.attributes != newItem.attributes) {
                    // only return if attributes is something we care to change, else default
                    newItem
                } else {
                    super.getChangePayload(oldItem, newItem)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Skeleton items shown while the first page is loading
        if (viewState is GalleryViewState.InitialLoad) {
            // This fixed count must match the ten rows removed in updateViewState. Otherwise the
            // notified change would disagree with the reported size.
            return 10
        }

        return super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        return try {
            // peek reads an item without triggering a page load. A null result is a placeholder
            // that has not loaded yet, so it gets a skeleton.
            when (peek(position)) {
                null -> VIEW_TYPE_SKELETON_VIEW
                else -> VIEW_TYPE_GALLERY_IMAGE
            }
        } catch (indexOutOfBoundsException: IndexOutOfBoundsException) {
            // During InitialLoad, positions 0 to 9 can lie past the paged data, for example when
            // it is still empty. peek then throws, and those rows fall back to skeletons.
            return VIEW_TYPE_SKELETON_VIEW
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_GALLERY_IMAGE -> {
                GalleryImageViewHolder(
                    binding = GalleryImageItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                    galleryImageActionListener,
                )
            }

            else -> {
                GalleryImageShimmerLoadingViewHolder(
                    GalleryImageShimmerLoadingItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
                )
            }
        }
    }

    fun updateViewState(newState: GalleryViewState) {
        // Only the first change away from InitialLoad is applied. Every later call returns without
        // changing the state.
        if ((viewState is GalleryViewState.InitialLoad).not()) {
            return
        }

        viewState = newState
        // Dropping the ten skeleton rows lets getItemCount fall back to the paged count from
        // super.
        notifyItemRangeRemoved(
            0,
            10,
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        when (holder) {
            is GalleryImageViewHolder -> {
                try {
                    // getItem, unlike peek, may trigger loading of nearby pages. Any failure while
                    // binding hides the image layout instead of crashing.
                    bindGalleryImage(getItem(position), holder, position)
                } catch (e: Exception) {
                    holder.binding.galleryImageLayout.visibility = View.GONE
                }
            }

            is GalleryImageShimmerLoadingViewHolder -> holder.setupView()
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // attributes payload
        if (payloads.isNotEmpty() && holder is GalleryImageViewHolder) {
            // Only the last payload is used, and only if it is a GalleryImage. Otherwise the item
            // is read again from the paged list.
            val payload = payloads.lastOrNull().let {
                if (it is GalleryImage) it else null
            } ?: getItem(position)

            bindGalleryImage(payload, holder, position)
            return
        }

        // Empty payloads, and skeleton holders, go through the normal full bind.
        super.onBindViewHolder(holder, position, payloads)
    }

    private fun bindGalleryImage(
        galleryImage: GalleryImage?,
        holder: GalleryImageViewHolder,
        position: Int,
    ) {
        galleryImage?.let {
            // The holder's bindingAdapterPosition is passed rather than the position argument. A
            // null item leaves the holder as it was.
            holder.setupView(it, holder.bindingAdapterPosition)
        }
    }
}
