package com.Zenrilor.ZenrilorMobile.features.relationship.group

/**
 * callback for when a user selects an image.
 */
interface GalleryImageActionListener {
    /**
     * Called with the selected image's id and its position.
     */
    fun onGalleryImageSelected(selectedImageId: String, position: Int)
}
