/*
 * Shows one group's avatar full-screen in a zoomable image view, with toolbar actions to edit or
 * share it and a loading overlay on top. Dagger injection in onCreate fills the service fields,
 * and the view model factory reads them, so injection has to finish before the view model is first
 * used. Editing pushes a gallery destination; its result updates the avatar URI and gallery image
 * id, then the view model downloads and saves the image. The view model's flows drive the UI: the
 * shown image, whether sharing is enabled, the overlay, and closing the screen. Each change to the
 * data manager's last-update timestamp asks the view model to refresh the group.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group.compose

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupAvatarViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.GroupImageGalleryNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupImageNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.compose.ScreenWithToolbar
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.headline5
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.LocalBitmapURITouchImageView
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject

@NavigationDestination(GroupImageNavigationKey::class)
class GroupAvatarScreen : BaseNavigationFragment() {

    /**
     * These four fields are filled by the activity subcomponent in onCreate, and reading them
     * before that throws because they are lateinit.
     */
    @Inject lateinit var fileManager: ZenrilorFileManager
    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var eventTracking: EventTracking
    @Inject lateinit var coreApi: CoreApi

    private val navigation by navigationHandle<GroupImageNavigationKey>()
    /**
     * The factory gets the saved state and the group id from the navigation key, along with three
     * of the injected services, so it must run only after onCreate has injected them.
     */
    private val viewModel: GroupAvatarViewModel by enroViewModels {
        createWithFactory { savedState ->
            GroupAvatarViewModel(
                savedState,
                dataManager,
                coreApi,
                fileManager,
                navigation.key.groupId,
            )
        }
    }

    /**
     * The result pair is (avatar URI, gallery image id). The view model is updated before
     * downloadGroupImage and saveAvatarUpdate run, so both work on the new values.
     */
    private val imageGalleryResultChannel by registerForNavigationResult<Pair<Uri?, String?>> {
        viewModel.setAvatarUri(it.first)
        viewModel.updateGalleryImageId(it.second)
        viewModel.downloadGroupImage()
        viewModel.saveAvatarUpdate(requireContext())
        // The branches are checked in order. (null, blank) logs a removal. Any non-blank id logs a
        // gallery image, even if the URI is null. A URI with a blank or null id logs a new avatar.
        when {
            it.first == null && it.second.isNullOrBlank() -> logEvent("Group: avatar removed")
            !it.second.isNullOrBlank() -> logEvent("Group: new gallery image avatar set")
            else -> logEvent("Group: new avatar set")
        }
    }

    /**
     * The share button only becomes enabled after isImageDownloaded is true, so the URI sent here
     * is the downloaded copy and not the displayed avatar URI.
     */
    private fun launchImageShareSheet() {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_STREAM, viewModel.downloadedGroupImageUri)
        shareIntent.type = "image/png"
        // The read grant lets the app the user picks open the content URI it receives in
        // EXTRA_STREAM.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        requireContext().startActivity(Intent.createChooser(shareIntent, null))
    }

    /**
     * Every event from this screen carries the same screen name and the group id from the
     * navigation key.
     */
    private fun logEvent(eventName: String) {
        val e = TrackingEvent(eventName)
        e.fromScreen = "group_avatar"
        e.groupId = navigation.key.groupId
        eventTracking.logEvent(e)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs after super.onCreate and before any view is built, so the view model's
        // factory can read the injected services.
        Injector.get().newActivitySubcomponent(ActivityModule(requireActivity())).inject(this)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ComposeView(requireContext())
        // -1 is MATCH_PARENT for both width and height.
        view.layoutParams = ViewGroup.LayoutParams(-1, -1)
        view.setContent {
            Box(modifier = Modifier.fillMaxSize()) {
                val isLoading by viewModel.isLoading.collectAsState()
                val avatarUri by viewModel.avatarUri.collectAsState()
                val shouldClose by viewModel.shouldClose.collectAsState()
                val isImageDownloaded by viewModel.isImageDownloaded.collectAsState()

                // The effect restarts each time shouldClose changes and closes the screen only
                // when the new value is true.
                LaunchedEffect(shouldClose) {
                    if (shouldClose) {
                        navigation.close()
                    }
                }
                // The second argument is the back action. The edit action sends the current
                // avatarUri to the gallery destination, and its answer arrives in
                // imageGalleryResultChannel.
                ScreenWithToolbar("${getString(R.string.group_image)}",
                    { navigation.close() },
                    {
                        // The view is created once by the factory, and update runs on each
                        // recomposition that reads avatarUri.
                        AndroidView(
                            modifier = Modifier.fillMaxSize(),
                            factory = { context ->
                                LocalBitmapURITouchImageView(context)
                            },
                            update = {
                                // Reload the image only when the URI has changed
                                if (it.tag != avatarUri) {
                                    // The tag starts out null, so a null avatarUri on the first
                                    // pass never calls setImageURI and the view keeps its empty
                                    // state.
                                    it.tag = avatarUri
                                    it.setImageURI(avatarUri)
                                }
                            }
                        )
                    },
                    actions = {
                        IconButton(onClick = {
                            logEvent("Group: edit avatar tapped")
                            imageGalleryResultChannel.push(
                                GroupImageGalleryNavigationKey(
                                    navigation.key.groupId,
                                    avatarUri
                                )
                            )
                        }) {
                            Icon(
                                imageVector = Icons.Filled.Edit,
                                tint = getColor(R.attr.titleTextColor),
                                contentDescription = getString(R.string.edit),
                            )
                        }
                        IconButton(
                            enabled = isImageDownloaded,
                            onClick = {
                                logEvent("Group: share avatar tapped")
                                launchImageShareSheet()
                            }
                        ) {
                            Icon(
                                imageVector = Icons.Filled.Share,
                                tint = getColor(R.attr.titleTextColor),
                                contentDescription = getString(R.string.share),
                            )
                        }
                    })
                // The loading state carries a flag and an optional message. The overlay is
                // declared after the toolbar screen inside the same Box, so it draws on top of it.
                val isLoadingBool = isLoading.isLoading
                val loadingText = isLoading.message
                if (isLoadingBool) {

                    // The 75% alpha background dims the content underneath but still lets it show
                    // through while work is in progress.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(getColor(R.attr.colorBackground).copy(alpha = 0.75f)), contentAlignment = Alignment.Center
                    ) {
                        Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                            CircularProgressIndicator(color = getColor(R.attr.colorPrimary))
                            // The spacer and text appear only when a message is present, so a null
                            // message leaves just the spinner.
                            loadingText?.let { text ->
                                Spacer(modifier = Modifier.height(24.dp))
                                Text(
                                    text = text,
                                    color = getColor(R.attr.colorOnBackground),
                                    style = headline5
                                )
                            }
                        }
                    }
                }
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bottom bar and the floating button are hidden on this full-screen view.
        updateShowBottomBar(false)
        updateShowFab(false)
        updateStatusBarTheme()
        // The observer is tied to viewLifecycleOwner, so refreshes stop when the view is
        // destroyed. Each emitted timestamp triggers refreshGroup whatever its value.
        dataManager.lastUpdateLocalTimestamp.observe(viewLifecycleOwner) {
            viewModel.refreshGroup()
        }
    }
}
