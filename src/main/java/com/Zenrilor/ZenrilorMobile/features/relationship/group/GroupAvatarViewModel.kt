/*
 * Holds the editing state for one group's avatar: the chosen image URI and a gallery image id,
 * both backed by the saved state handle, plus loading, error and close flows. downloadGroupImage
 * hands the current avatar URL to the file manager and exposes the resulting shareable local URI,
 * skipping repeat requests for the same URL. saveAvatarUpdate decodes and JPEG-encodes a newly
 * picked image on the IO dispatcher, then either sends an update through CoreApi or shows an
 * error. On success it stores the returned group and metadata in DataManager, and refreshGroup
 * re-reads that group and syncs the avatar flow with it.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.features.relationship.data.GroupEditData
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.NullableSavedStateFlow
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.savedFlowOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyStringOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.WebRequestHandler
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@StabilityInferred(parameters = 0)
class GroupAvatarViewModel(
    handle: SavedStateHandle,
    val dataManager: DataManager,
    val coreApi: CoreApi,
    val fileManager: ZenrilorFileManager,
    private val groupId: Long
): ViewModel() {
    /**
     * Set in onCleared; both API callbacks check it and return early, so late responses do not
     * touch state after the ViewModel is cleared.
     */
    private var isCleared = false

    /**
     * Read once at construction; a null result makes shouldClose start as true.
     */
    @Volatile private var group: Group? = dataManager.getGroupForLocalId(groupId)

    /**
     * Hash of the last URL string passed to the file manager; setAvatarUri resets it to null so
     * the same URL can be fetched again after a new pick.
     */
    private var lastDownloadedHash: Int? = null

    fun downloadGroupImage() {
        val url = avatarUri.value
        if(url == null) return

        val urlStr = url.toString()
        val hash = urlStr.hashCode()
        // Two calls for the same avatar URL start only one download, because the second finds a
        // matching hash and returns.
        if(this.lastDownloadedHash != null && hash == this.lastDownloadedHash) return
        this.lastDownloadedHash = hash
        // Stays false while the download runs; only onFileDownloaded sets it to true.
        this._isImageDownloaded.value = false
        this.fileManager.cacheSharedContentForSharing(urlStr, "image/png", object: ZenrilorFileManager.DownloadCallbacks {
            override fun onFileDownloaded(sharebleFile: Uri) {
                downloadedGroupImageUri = sharebleFile
                this@GroupAvatarViewModel._isImageDownloaded.value = true
            }

            override fun onDownloadFailed(errorMessage: String?) {
                downloadedGroupImageUri = Uri.EMPTY
                this@GroupAvatarViewModel._isImageDownloaded.value = false
            }

        }, "download_" + hash)
    }

    @Volatile var downloadedGroupImageUri: Uri = Uri.EMPTY
        private set

    /**
     * Defaults to the stored group's cover photo URI, or null when the group was not found.
     */
    private val _avatarUri: NullableSavedStateFlow<Uri> by handle.savedFlowOrNull(group?.coverPhotoUri)
    var galleryImageId: String? by handle.propertyStringOrNull(null)

    private val _shouldClose = MutableStateFlow(group == null)
    val shouldClose = _shouldClose.asStateFlow()

    private val _isLoading = MutableStateFlow(LoadingState())
    val isLoading = _isLoading.asStateFlow()

    /**
     * An empty Text means no error is shown.
     */
    private val _errorMessage = MutableStateFlow<TextModel>(TextModel.Text(""))
    val errorMessage = _errorMessage.asStateFlow()

    private val _isImageDownloaded = MutableStateFlow(false)
    val isImageDownloaded = _isImageDownloaded.asStateFlow()

    override fun onCleared() {
        super.onCleared()
        isCleared = true
    }

    /**
     * If the group no longer exists, the screen is told to close. Otherwise the avatar flow is
     * overwritten with the stored cover photo URI whenever the two differ.
     */
    fun refreshGroup() {
        group = dataManager.getGroupForLocalId(groupId)
        if(group == null) {
            _shouldClose.value = true
            return
        }
        val newUri = group?.coverPhotoUri
        if (_avatarUri.value != newUri) {
            _avatarUri.value = newUri
        }
    }

    fun saveAvatarUpdate(context: Context) {
        // The local copy gives the coroutine one fixed group, even if refreshGroup later replaces
        // the field.
        val group = group ?: return

        val currentAvatarUri = avatarUri.value
        viewModelScope.launch {
            var decodeFailed = false
            val upload: WebRequestHandler.FileUpload? = withContext(Dispatchers.IO) {
                val bitmap = when {
                    // A bitmap is decoded only when an avatar is set and differs from the stored
                    // cover; an unchanged or cleared avatar produces no upload.
                    currentAvatarUri != null && currentAvatarUri != group.coverPhotoUri -> {
                        try {
                            ImageUtils.decodeGroupAvatar(context, currentAvatarUri)
                        } catch (e: IOException) {
                            // A decode failure yields no upload; the gallery branch below may still
                            // run, otherwise an error is shown.
                            FirebaseCrashlytics.getInstance().recordException(e)
                            decodeFailed = true
                            null
                        }
                    }
                    else -> null
                }

                // The image is encoded as quality-100 JPEG bytes. The bitmap is recycled in the
                // finally block even if compression throws.
                bitmap?.let { bmp ->
                    try {
                        ByteArrayOutputStream().use { out ->
                            bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, out)
                            WebRequestHandler.FileUpload.fromByteArray("avatar", "image/jpeg", "avatar.jpeg", out.toByteArray())
                        }
                    } finally {
                        bmp.recycle()
                    }
                }
            }

            val callback = object : CoreApi.ApiCallback {
                override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                    if(isCleared) return
                    hideLoading()
                    if(errorMessage.isEmpty()) {
                        _errorMessage.value = TextModel.LocalResource(R.string.general_unknown_error)
                    } else {
                        _errorMessage.value = TextModel.Text(errorMessage)
                    }
                }

                override fun onSuccess(responseData: Map<String, Any?>) {
                    if(isCleared) return
                    // Both values are read by safe casts. Metadata is saved whenever present, and
                    // a missing group is reported as an unknown error.
                    val group = responseData["group"] as? Group
                    val metadata = responseData["metadata"] as? HashMap<String?, Any?>
                    if(metadata != null) {
                        dataManager.saveMetadata(metadata)
                    }

                    if(group != null) {
                        dataManager.saveGroup(group)
                        hideLoading()
                    } else {
                        hideLoading()
                        _errorMessage.value = TextModel.LocalResource(R.string.general_unknown_error)
                    }

                }

            }

            // The branches are tried in order: a fresh upload, then a non-blank gallery id, then a
            // decode error. In any other case newAvatarUri = null is sent; for example, a cleared
            // avatar with no gallery id lands there.
            if(upload != null) {
                val data = GroupEditData.getExistingGroupDataForEdit(group).copy(newAvatarFileUpload = upload, newAvatarUri = currentAvatarUri, galleryImageId = galleryImageId)

                showLoading()
                coreApi.updateGroup(data, callback)

            } else if(galleryImageId?.isBlank() == false) {
                val data = GroupEditData.getExistingGroupDataForEdit(group).copy(newAvatarUri = currentAvatarUri, galleryImageId = galleryImageId)
                showLoading()
                coreApi.updateGroup(data, callback)
            } else if(decodeFailed) {
                _errorMessage.value = TextModel.LocalResource(R.string.general_unknown_error)
            } else {
                val data = GroupEditData.getExistingGroupDataForEdit(group).copy(newAvatarUri = null)
                showLoading()
                coreApi.updateGroup(data, callback)
            }
        }
    }

    val avatarUri: StateFlow<Uri?> get() = _avatarUri.stateFlow

    /**
     * A new pick invalidates the earlier download state, so the next downloadGroupImage call
     * fetches again.
     */
    fun setAvatarUri(uri: Uri?) {
        _avatarUri.value = uri
        _isImageDownloaded.value = false
        lastDownloadedHash = null
    }

    fun showLoading(message: String? = null) {
        _isLoading.value = LoadingState(true, message)
    }

    fun hideLoading() {
        _isLoading.value = LoadingState()
    }

    /**
     * The value is written through the handle-backed property, so it is kept in the saved state.
     */
    fun updateGalleryImageId(galleryImageId: String?) {
        this.galleryImageId = galleryImageId
    }
}
