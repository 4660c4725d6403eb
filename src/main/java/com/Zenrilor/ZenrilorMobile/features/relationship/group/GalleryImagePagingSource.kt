/*
 * Supplies gallery images to a paging list as one single page, with the view model serving as
 * cache and tag filter. On the first load it fetches from the API, keeps only entries whose type
 * is "gallery_image", converts them and passes them to the view model. Later loads skip the
 * network and only ask the view model for images matching the current tag. A failure, a
 * precondition response, or a missing or empty data list becomes a LoadResult.Error, and both page
 * keys are null so no further pages are requested.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.Zenrilor.ZenrilorMobile.features.relationship.data.GalleryImage
import com.Zenrilor.ZenrilorMobile.features.shared.data.DefaultJsonResponse
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.Zenrilor.ZenrilorMobile.web.Utils

class GalleryImagePagingSource(
        val viewModel: GroupImageGalleryViewModel,
        val modernCoreApi: ModernCoreApi,
): PagingSource<Int, GalleryImage>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, GalleryImage> {
        return if(viewModel.hasNotLoadedImages()) {
            when(val galleryImagesResponse = modernCoreApi.getGalleryImages()){
                is ModernCoreApi.ApiResponse.Failure -> LoadResult.Error(Throwable(galleryImagesResponse.error.detail))
                is ModernCoreApi.ApiResponse.Precondition -> LoadResult.Error(Throwable())
                is ModernCoreApi.ApiResponse.Success -> {
                    if(galleryImagesResponse.responseData["data"] != null) {
                        // A value under "data" that is not a list becomes null here and is then
                        // treated as an error.
                        val galleryImagesData = galleryImagesResponse.responseData["data"] as? ArrayList<*>

                        if(galleryImagesData.isNullOrEmpty()) {
                            LoadResult.Error(Throwable())
                        } else {
                            val galleryImagesResponses = (galleryImagesData.filter { (it as DefaultJsonResponse).type == "gallery_image" })

                            val galleryImages = galleryImagesResponses.map {
                                Utils.sharedMapper.convertValue(it, GalleryImage::class.java)
                            }

                            // Must come before getImagesForTag below so the returned page is built
                            // from the fresh data.
                            viewModel.updateGalleryImages(galleryImages)

                            LoadResult.Page(
                                    data = viewModel.getImagesForTag(),
                                    prevKey = null,
                                    nextKey = null,
                            )
                        }
                    } else {
                        LoadResult.Error(Throwable())
                    }
                }
            }
        } else {
            LoadResult.Page(
                    data = viewModel.getImagesForTag(),
                    prevKey = null,
                    nextKey = null,
            )
        }
    }

    override fun getRefreshKey(state: PagingState<Int, GalleryImage>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Every page here has null keys, so for any anchor this yields null and a refresh
            // reloads from the start.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
