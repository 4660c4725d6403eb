/*
 * Keeps no state and builds a new GalleryImagePagingSource on each call from the given view model
 * and API client.
 */
package com.Zenrilor.ZenrilorMobile.repository

import com.Zenrilor.ZenrilorMobile.features.relationship.group.GalleryImagePagingSource
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupImageGalleryViewModel
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi

class GroupGalleryImageRepository {
    fun galleryImagesPagingSource(viewModel: GroupImageGalleryViewModel, modernCoreApi: ModernCoreApi): GalleryImagePagingSource
       = GalleryImagePagingSource(viewModel, modernCoreApi)
}
