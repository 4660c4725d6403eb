/*
 * Holds the state behind a screen for choosing a group avatar. Gallery images are paged from the
 * repository, and the screen tracks either a chosen gallery image or a photo URI picked from
 * elsewhere. On completion it either hands the choice back to the calling screen or creates the
 * group through CoreApi, then resets navigation to the new group. The selected gallery image and
 * the selected URI are kept in step through setSelectedGalleryImage and setSelectedImageUri, and
 * the imageSelected flow follows whether a URI is set. Adapter rows are updated in two ways: their
 * selected flag is set directly on snapshot items, and notifyItemChanged is called with a copied
 * payload.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.graphics.Bitmap
import android.net.Uri
import android.widget.HorizontalScrollView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.features.relationship.data.GalleryImage
import com.Zenrilor.ZenrilorMobile.features.relationship.data.GalleryViewState
import com.Zenrilor.ZenrilorMobile.features.shared.DashboardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupImageGalleryFlow
import com.Zenrilor.ZenrilorMobile.features.shared.GroupImageGalleryNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShowAlertNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationKeyRequest
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataNumber
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyString
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.savedBooleanFlow
import com.Zenrilor.ZenrilorMobile.repository.GroupGalleryImageRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.Zenrilor.ZenrilorMobile.web.WebRequestHandler
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.firebase.crashlytics.FirebaseCrashlytics

import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.present
import dev.enro.core.replaceRoot
import dev.enro.core.withExtra
import dev.enro.viewmodel.navigationHandle

import java.io.ByteArrayOutputStream
import java.io.IOException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Tag, paging offset, loading and selection flags are read through delegates on the
 * SavedStateHandle; the other fields live only in this instance.
 */
class GroupImageGalleryViewModel(
    handle: SavedStateHandle,
    val dataManager: DataManager,
    val compoundViewLifecycleOwner: LifecycleOwner,
    private val eventTracking: EventTracking,
    private val modernCoreApi: ModernCoreApi,
    private val coreApi: CoreApi,
    private val repository: GroupGalleryImageRepository,
) : ViewModel() {

    /**
     * The navigation key supplies groupId, currentAvatarUri, the optional create request (data)
     * and the flow, which decides between returning a result and saving.
     */
    private val navigation by navigationHandle<GroupImageGalleryNavigationKey>()

    /**
     * Defaults to "featured". getImagesForTag filters by it, and changing it through
     * updateSelectedTag also clears any selection.
     */
    private var selectedTag: String by handle.propertyString(initialValue = "featured")
    /**
     * Replaced as a whole by updateGalleryImages. While it is empty, hasNotLoadedImages reports
     * true.
     */
    private var galleryImages: List<GalleryImage> = mutableListOf()
    /**
     * Null when the key's groupId has no local group, as when a group is being created; this
     * changes the done event name and showDeleteAvatarOption.
     */
    private val group = dataManager.getGroupForLocalId(navigation.key.groupId)
    private var selectedGalleryImage: GalleryImage? = null
    /**
     * Starts with the current avatar, so a non-null key value makes showDeleteAvatarOption true
     * and sends handleDoneAction down its "done" branch without a new pick.
     */
    private var selectedImageUri: Uri? = navigation.key.currentAvatarUri

    /**
     * The JvmName keeps this getter from clashing on the JVM with getGalleryImagesForTagFlow()
     * below. The first load is 15 items, later pages are 5, and a fetch starts within 10 items of
     * an edge; with maxSize at Int.MAX_VALUE no loaded page is dropped. The factory runs again on
     * every refresh, receiving this ViewModel, and cachedIn shares one stream for the life of
     * viewModelScope.
     */
    @get:JvmName("pagedGalleryImagesForTagFlow")
    val galleryImagesForTagFlow = Pager(
        config =
            PagingConfig(
                pageSize = 5,
                prefetchDistance = 10,
                enablePlaceholders = true,
                initialLoadSize = 15,
                maxSize = Int.MAX_VALUE
            ),
        pagingSourceFactory = {
            repository.galleryImagesPagingSource(this@GroupImageGalleryViewModel, modernCoreApi)
        }
    ).flow.cachedIn(viewModelScope)

    /**
     * Running paging offset, grown by updateNextKey. Reads clamp it to at least 0, and null reads
     * as 0.
     */
    private val nextKey by handle.liveDataNumber(initialValue = 0)
    private val _viewState = MutableStateFlow<GalleryViewState>(GalleryViewState.InitialLoad)
    private val _showLoading by handle.savedBooleanFlow(initialValue = false)
    /**
     * Written only through updateImageSelected, which follows whether selectedImageUri is
     * non-null.
     */
    private val _imageSelected by handle.savedBooleanFlow(initialValue = false)

    val imageSelected: StateFlow<Boolean> = _imageSelected.stateFlow
    val showLoading: StateFlow<Boolean> = _showLoading.stateFlow
    val viewState: StateFlow<GalleryViewState> = _viewState

    /**
     * Finds the image by id in the adapter's loaded items. If the id is absent, the row at the
     * given position is used instead; with no position, the result is null. For example, id "b" at
     * index 2 gives (2, that item).
     */
    private fun getGalleyImageDataFromAdapter(
        adapter: GroupGalleryImageAdapter,
        imageId: String,
        position: Int? = null,
    ): Pair<Int, GalleryImage>? {
        val adapterImages = adapter.snapshot().items
        val imageAdapterPosition = adapterImages.indexOfFirst { it.id == imageId }

        return if (imageAdapterPosition != -1) {
            imageAdapterPosition to adapterImages[imageAdapterPosition]
        } else {
            position?.let {
                it to adapterImages[it]
            }
        }
    }

    /**
     * The screen name and group id are set first, and the caller's block runs afterwards, so it
     * adds fields such as guid on top of them.
     */
    fun logEvent(
        eventName: String,
        attributes: (TrackingEvent.() -> Unit)? = null,
    ) {
        eventTracking.logEvent(TrackingEvent(eventName)) {
            fromScreen = "image_gallery"
            groupId = navigation.key.groupId
            attributes?.invoke(this)
        }
    }

    /**
     * With no create request in the key, the screen just closes and nothing is sent. Otherwise
     * loading shows until one of the callbacks clears it.
     */
    private fun performSaveGroup() {
        val request =
            navigation.key.data ?: run {
                navigation.close()
                return
            }

        updateShowLoading(true)

        // Null when no URI is set, or when decoding throws IOException (recorded to Crashlytics).
        // In either case no file is uploaded.
        val bitmap =
            selectedImageUri?.let {
                try {
                    ImageUtils.decodeGroupAvatar(dataManager.context, it)
                } catch (e: IOException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    null
                }
            }

        val fileUpload =
            bitmap?.let {
                // Encoded as full-quality JPEG under the "avatar" field; use closes the stream
                // after its bytes are copied out.
                ByteArrayOutputStream().use { stream ->
                    it.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                    WebRequestHandler.FileUpload.fromByteArray(
                        "avatar",
                        "image/jpeg",
                        "avatar.jpeg",
                        stream.toByteArray()
                    )
                }
            }

        val callback =
            object : CoreApi.ApiCallback {

                override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                    updateShowLoading(false)

                    // An empty server message falls back to the alert's default text.
                    if (errorMessage.isEmpty()) {
                        navigation.present(ShowAlertNavigationKey())
                    } else {
                        navigation.present(ShowAlertNavigationKey(message = TextModel.Text(errorMessage)))
                    }
                }

                // Metadata is saved whenever present. Only a returned Group leads to navigation;
                // without one, a generic alert is shown.
                override fun onSuccess(responseData: Map<String, Any?>) {
                    val group = responseData["group"] as? Group
                    val metadata =
                        responseData["metadata"] as? HashMap<String, Any>

                    metadata?.let {
                        dataManager.saveMetadata(it)
                    }

                    if (group != null) {
                        dataManager.saveGroup(group)

                        updateShowLoading(false)

                        showGroup(group.groupId.toLong())
                        return
                    }

                    updateShowLoading(false)

                    navigation.present(ShowAlertNavigationKey())
                }
            }

        // gallery_image_id is null when the user picked their own photo or skipped, so the server
        // then gets at most the uploaded file.
        val params = request.getServerParams(
            hashMapOf(
                "gallery_image_id" to selectedGalleryImage?.id
            )
        )

        coreApi.createGroup(params, fileUpload, callback)
    }

    /**
     * The caller receives the URI paired with the gallery image id, which is null for a user
     * photo.
     */
    private fun returnSelectedImageUrl(uri: Uri?) {
        viewModelScope.launch {
            navigation.closeWithResult(uri to selectedGalleryImage?.id)
        }
    }

    /**
     * The URI comes from the image's url. A null image or a missing url gives a null URI, which
     * also turns imageSelected off.
     */
    private fun setSelectedGalleryImage(value: GalleryImage?) {
        setSelectedImageUri(value?.attributes?.url?.let { Uri.parse(it) })
        selectedGalleryImage = value
    }

    private fun setSelectedImageUri(value: Uri?) {
        updateImageSelected(value != null)
        selectedImageUri = value
    }

    /**
     * The stack is replaced with the dashboard, which carries a request to open the new group's
     * detail screen.
     */
    private fun showGroup(groupId: Long) {
        navigation.replaceRoot(
            DashboardNavigationKey().withExtra(
                "extra_navigion_request",
                NavigationKeyRequest(
                    GroupDetailNavigationKey(groupId = groupId)
                )
            )
        )
    }

    /**
     * Writes only when the value actually changes.
     */
    private fun updateImageSelected(value: Boolean) {
        if (_imageSelected.value != value) {
            _imageSelected.value = value
        }
    }

    /**
     * Tapping an image equal to the current selection toggles it off; any other image replaces the
     * selection.
     */
    private fun updateSelectedGalleryImage(selectedImage: GalleryImage) {
        // Unselect running selected image
        if (this.selectedGalleryImage == selectedImage) {
            logEvent("Group: image deselected") {
                guid = this@GroupImageGalleryViewModel.selectedGalleryImage!!.id
            }

            setSelectedGalleryImage(null)
        } else {
            // Select new image
            setSelectedGalleryImage(selectedImage)
            logEvent("Group: image selected") {
                guid = selectedImage.id
            }
        }
    }

    /**
     * Selection is cleared before the tag changes, so a chosen image never outlives the tag it was
     * chosen under.
     */
    private fun updateSelectedTag(value: String) {
        setSelectedGalleryImage(null)
        selectedTag = value
    }

    private fun updateShowLoading(value: Boolean) {
        if (_showLoading.value != value) {
            _showLoading.value = value
        }
    }

    fun getGalleryImagesForTagFlow() = galleryImagesForTagFlow

    fun getImagesForTag() = galleryImages.filter { it.attributes.tags.contains(selectedTag) }

    /**
     * Same clamping as updateNextKey: null or negative values read as 0.
     */
    fun getNextKey() = nextKey.value?.coerceAtLeast(0) ?: 0

    /**
     * True if anything is chosen now, or if the existing group already has a custom avatar.
     */
    val showDeleteAvatarOption
        get() = selectedImageUri != null || group?.hasCustomAvatar() == true

    fun handleBackAction() {
        logEvent("Group: back tapped")
        navigation.close()
    }

    /**
     * With a URI set, the selection flow returns it and other flows save. With none, the "skip"
     * path saves in every flow, with no upload and no gallery id.
     */
    fun handleDoneAction() {
        if (selectedImageUri != null) {
            logEvent(
                if (group != null) {
                    "Group: done tapped from group settings"
                } else {
                    "Group: done tapped from creation"
                }
            )

            when (navigation.key.flow) {
                // In the selection flow the image Uri is returned to the calling screen
                GroupImageGalleryFlow.SELECTION -> returnSelectedImageUrl(selectedImageUri)
                else -> performSaveGroup()
            }

        } else {
            logEvent("Group: skip tapped")
            performSaveGroup()
        }
    }

    /**
     * Does nothing when the tapped id is not found and the fallback position gives nothing.
     */
    fun handleImageSelection(
        selectedImageId: String,
        position: Int,
        adapter: GroupGalleryImageAdapter
    ) {
        val adapterData = getGalleyImageDataFromAdapter(adapter, selectedImageId, position) ?: return
        val (imagePosition, image) = adapterData

        // If the currently selected id doesn't match with an already selected image, unselect it
        selectedGalleryImage?.let { selectedImage ->
            if (selectedImage.id != image.id) {
                // A different image was selected before, so its row is cleared both in the
                // snapshot and through a payload before the new row toggles.
                getGalleyImageDataFromAdapter(adapter, selectedImage.id)
                    ?.first
                    ?.let {
                        adapter.snapshot()[it]?.selected = false
                        adapter.notifyItemChanged(
                            it,
                            selectedImage.copy(
                                selected = false
                            )
                        )
                    }
            }
        }

        // Toggle the selection
        adapter.notifyItemChanged(
            imagePosition,
            image.copy(
                selected = image.selected.not()
            )
        )
        // The toggle value is worked out from image.selected before the snapshot flag is changed,
        // so the payload, the state and the flag all agree.
        updateSelectedGalleryImage(image)
        adapter.snapshot()[imagePosition]?.selected = image.selected.not()
    }

    /**
     * The local selectedTag is the checked chip's view id, not a tag string; it hides the property
     * of the same name.
     */
    fun handleTagSelection(
        group: ChipGroup,
        adapter: GroupGalleryImageAdapter,
        scrollView: HorizontalScrollView,
        widthPixels: Int
    ) {
        // Id of the checked chip
        val selectedTag = group.checkedChipId

        // Unselect the currently selected image
        selectedGalleryImage?.let { selectedImage ->
            getGalleyImageDataFromAdapter(adapter, selectedImage.id)
                ?.first
                ?.let {
                    adapter.snapshot()[it]?.selected = false
                    adapter.notifyItemChanged(
                        it,
                        selectedImage.copy(
                            selected = false
                        )
                    )
                }
        }

        // Update the gallery tag and select it also in the adapter
        val trackerString =
            when (selectedTag) {
                // Group types
                R.id.coupleChip -> {
                    // Tag strings are the lowercased Group.Type names. Any unknown or unchecked
                    // chip id falls through to "featured".
                    updateSelectedTag(Group.Type.COUPLE.toString().lowercase())
                    "Group: couple tapped"
                }

                R.id.homeChip -> {
                    updateSelectedTag(Group.Type.HOME.toString().lowercase())
                    "Group: home tapped"
                }

                R.id.tripChip -> {
                    updateSelectedTag(Group.Type.TRIP.toString().lowercase())
                    "Group: trip tapped"
                }

                R.id.otherChip -> {
                    updateSelectedTag(Group.Type.OTHER.toString().lowercase())
                    "Group: other tapped"
                }

                // Featured
                else -> {
                    updateSelectedTag("featured")
                    "Group: featured tapped"
                }
            }

        // Scroll to the selected chip
        group.findViewById<Chip>(selectedTag)
            ?.let {
                val chipLeft = it.left

                // Calculate the scroll position to center the chip
                val scrollToX = if (chipLeft >= widthPixels / 2) {
                    chipLeft - (widthPixels / 2) + (it.width / 2)
                } else {
                    0
                }

                scrollView.smoothScrollTo(
                    scrollToX, 0,
                )
            }
        logEvent(trackerString)

        // Refresh makes the Pager build a new paging source, which loads pages for the new tag.
        adapter.refresh()
    }

    fun hasNotLoadedImages() = galleryImages.isEmpty()

    fun updateGalleryImages(images: List<GalleryImage>) {
        galleryImages = images
    }

    /**
     * Adds key to the clamped current offset, stores the sum and returns it. For example, 15 plus
     * 5 stores and returns 20, and null plus 5 gives 5.
     */
    fun updateNextKey(key: Int) = (nextKey.value?.coerceAtLeast(0) ?: 0).plus(key).also {
        nextKey.value = it
    }

    /**
     * Clears the gallery image so no gallery id goes out with the photo. Outside the selection
     * flow, handleDoneAction saves; a null url there takes its skip path.
     */
    fun updateUserPhotoImageUrl(url: Uri?) {
        selectedGalleryImage = null
        setSelectedImageUri(url)

        when (navigation.key.flow) {
            // In the selection flow the image Uri is returned to the calling screen
            GroupImageGalleryFlow.SELECTION -> returnSelectedImageUrl(url)
            else -> handleDoneAction()
        }
    }

    /**
     * Assigns only when the state differs from the current one.
     */
    fun updateViewState(newState: GalleryViewState) {
        if (_viewState.value != newState) {
            _viewState.value = newState
        }
    }
}
