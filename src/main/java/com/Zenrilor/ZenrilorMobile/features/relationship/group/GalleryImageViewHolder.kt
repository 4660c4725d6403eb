/*
 * Binds one gallery image into a recycler row and animates its selection state. The image loads
 * only when its URL differs from the one the holder last showed, so a rebind with the same image
 * skips reloading. A selected image shrinks to 85% and gets an outlined background; an unselected
 * one grows back to full size and loses it. Taps are throttled and passed to the listener with the
 * image id and adapter position.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.GalleryImageItemBinding
import com.Zenrilor.ZenrilorMobile.features.relationship.data.GalleryImage
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle

class GalleryImageViewHolder(
    val binding: GalleryImageItemBinding,
    private val actionListener: GalleryImageActionListener
) : RecyclerView.ViewHolder(binding.galleryImageLayout) {
    /**
     * Holds the last URL given to the image view. It is null until the first bind, so the first
     * bind always loads.
     */
    private var currentDisplayedUri: String? = null

    fun setupView(image: GalleryImage, position: Int) {
        // Only update if URL actually changed
        if (currentDisplayedUri != image.attributes.url) {
            binding.galleryImage.setImageURI(image.attributes.url)
            currentDisplayedUri = image.attributes.url
            binding.galleryImage.contentDescription = image.attributes.altText
        }

        // Handle selection state with animation
        if (image.selected) {
            // The outline is set when the animation starts, so it is visible while the image
            // shrinks.
            binding.galleryImage.animate().scaleX(0.85f).scaleY(0.85f).setListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) {
                    binding.galleryImageLayout.setBackgroundResource(R.drawable.teal_darkest_rounded_corner_outline)
                }

                override fun onAnimationEnd(animation: android.animation.Animator) {
                }

                override fun onAnimationCancel(animation: android.animation.Animator) {
                }

                override fun onAnimationRepeat(animation: android.animation.Animator) {
                }
            })
        } else {
            binding.galleryImage.animate().scaleX(1f).scaleY(1f).setListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: android.animation.Animator) {
                }

                override fun onAnimationEnd(animation: android.animation.Animator) {
                    // The background is cleared on both end and cancel, so an interrupted deselect
                    // still removes the outline.
                    binding.galleryImageLayout.background = null
                }

                override fun onAnimationCancel(animation: android.animation.Animator) {
                    binding.galleryImageLayout.background = null
                }

                override fun onAnimationRepeat(animation: android.animation.Animator) {
                }

            })
        }

        // The listener is set again on each bind so it captures this bind's image id and position.
        binding.galleryImageLayout.setOnClickListenerWithThrottle {
            actionListener.onGalleryImageSelected(image.id, position)
        }

        // Full opacity and visibility are restored on every bind, however the recycled row was
        // left.
        itemView.alpha = 1.0f
        binding.galleryImageLayout.visibility = View.VISIBLE
    }
}
