/*
 * Shows a share flow for content described by a navigation key, then finishes itself once the
 * share screen it started returns. onCreate checks the data and calls downloadAndShareContent,
 * which caches the remote file when a URL exists and hands the local Uri, or null, to
 * shareContent. shareContent branches on the key's type into an Instagram Stories path or a normal
 * path. Every branch ends by launching through shareHandler, either directly or via
 * launchIntentWithChooser. The view model holds the share data and Instagram parameters, and the
 * Instagram path writes the cached sticker Uri back into those parameters.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.app.PendingIntent
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.InstagramStoriesParameters
import com.Zenrilor.ZenrilorMobile.data.ShareSheetData
import com.Zenrilor.ZenrilorMobile.databinding.ActivityMagicLoginLinkHandlingBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule
import com.Zenrilor.ZenrilorMobile.features.shared.ShareSheetNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShareType
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveData
import com.Zenrilor.ZenrilorMobile.services.ContentSharedViaBroadcastReceiver
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject

@NavigationDestination(ShareSheetNavigationKey::class)
class ShareSheetLinkHandlingActivity : BaseActivity() {
    /**
     * Typed to ShareSheetNavigationKey, whose data, storiesParameters and type drive the whole
     * flow.
     */
    private val navigation: TypedNavigationHandle<ShareSheetNavigationKey> by navigationHandle()
    /**
     * Assigned in onCreate, and only its root is used, as the content view.
     */
    private lateinit var binding: ActivityMagicLoginLinkHandlingBinding

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var fileManager: ZenrilorFileManager

    /**
     * Registered at construction, which meets the rule that launchers are registered before the
     * activity starts. Whatever the result, the callback finishes this activity.
     */
    private val shareHandler =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { finish() }
    /**
     * Only this instance's class is used, as the target of the chooser's broadcast PendingIntent.
     */
    private val contentShareBroadcastReceiver = ContentSharedViaBroadcastReceiver()

    /**
     * Builds the view model from the navigation key's values, which may be null. The view model
     * falls back to empty objects in that case.
     */
    private val viewModel: ShareSheetViewModel by enroViewModels(factoryProducer = {
        createWithFactory {
            ShareSheetViewModel(
                navigation.key.data,
                navigation.key.storiesParameters,
                it
            )
        }
    })

    private fun downloadAndShareContent() {
        // When there is no URL, no file is cached and the share paths receive a null Uri.
        val url = viewModel.shareSheetData.value?.url
        if (url != null) {
            // The URL and mime type both come from the same shareSheetData value, so the !! relies
            // on that value being present whenever url is.
            fileManager.cacheSharedContentForSharing(
                url,
                viewModel.shareSheetData.value!!.mimeType,
                object : ZenrilorFileManager.DownloadCallbacks {
                    override fun onFileDownloaded(shareableFile: Uri) {
                        shareContent(shareableFile)
                    }

                    override fun onDownloadFailed(errorMessage: String?) {
                        UIUtilities.showErrorAlert(this@ShareSheetLinkHandlingActivity, errorMessage)
                    }
                })
        } else {
            shareContent(null)
        }
    }

    /**
     * Shared by every chooser fallback, so each chooser also reports its chosen target and
     * finishes the activity on return.
     */
    private fun launchIntentWithChooser(intent: Intent, shareableContentUri: Uri?) {
        if (shareableContentUri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10 and later, ClipData lets the share sheet show a preview of the
            // attached content.
            intent.clipData = ClipData.newUri(this.contentResolver, this.title, shareableContentUri)
        }

        // Notifies the broadcast receiver about the target chosen in the chooser
        val pendingIntent = PendingIntent.getBroadcast(
            this,
            111,
            Intent(this, contentShareBroadcastReceiver::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // This chooser is started through shareHandler so the activity finishes on return.
        shareHandler.launch(
            Intent.createChooser(
                intent,
                viewModel.shareSheetData.value?.title,
                pendingIntent.intentSender
            )
        )
    }

    /**
     * Receives the locally cached Uri, or null when the share has no file.
     */
    private fun shareContent(localShareableImageContentUri: Uri?) {
        when (navigation.key.type) {
            ShareType.SHARE_INSTAGRAM_STORIES -> shareInstagramContent(localShareableImageContentUri)
            ShareType.SHARE -> shareNormalContent(localShareableImageContentUri)
        }
    }

    /**
     * The parameters object read here is the one the view model holds. Setting stickerAssetUri
     * below therefore changes the view model's state.
     */
    private fun shareInstagramContent(localShareableImageContentUri: Uri?) {
        val instagramStoriesParameters = viewModel.instagramStoriesParameters.value!!
        val shareSheetData = viewModel.shareSheetData.value!!

        val defaultIntent = shareSheetData.getDefaultIntent(localShareableImageContentUri)
        // Empty parameters mean there is nothing story-specific, so the plain default intent goes
        // through the chooser.
        if (instagramStoriesParameters.isEmpty()) {
            launchIntentWithChooser(defaultIntent, localShareableImageContentUri)
            return
        }

        val stickerUrl = instagramStoriesParameters.stickerUrl
        if (stickerUrl != null) {
            fileManager.cacheSharedContentForSharing(
                stickerUrl,
                shareSheetData.mimeType,
                object : ZenrilorFileManager.DownloadCallbacks {
                    override fun onFileDownloaded(shareableFile: Uri) {
                        // This must be set before getInstagramStoriesIntent runs, because that
                        // call is passed these parameters.
                        instagramStoriesParameters.stickerAssetUri = shareableFile
                        val instagramStoriesIntent = shareSheetData.getInstagramStoriesIntent(
                            localShareableImageContentUri,
                            instagramStoriesParameters
                        )
                        if (instagramStoriesIntent != null && instagramStoriesParameters.stickerAssetUri != null) {
                            // Grants the Instagram package read access to the cached sticker file
                            // so it can open it.
                            grantUriPermission(
                                "com.instagram.android",
                                instagramStoriesParameters.stickerAssetUri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION
                            )

                            // Returns null when nothing handles the intent, for example when
                            // Instagram is not installed. That case falls through to the chooser
                            // below.
                            val instagramActivityThatCanHandleIntent =
                                packageManager.resolveActivity(instagramStoriesIntent, 0)
                            if (instagramActivityThatCanHandleIntent != null) {
                                shareHandler.launch(instagramStoriesIntent)
                                return
                            }
                        }

                        // Instagram can't take the story: fall back to the regular chooser
                        launchIntentWithChooser(defaultIntent, localShareableImageContentUri)
                    }

                    override fun onDownloadFailed(errorMessage: String?) {
                        // The failure is only logged. The user still gets the regular chooser with
                        // the main content.
                        FirebaseCrashlytics.getInstance().log(errorMessage!!)
                        launchIntentWithChooser(defaultIntent, localShareableImageContentUri)
                    }
                })
        } else {
            launchIntentWithChooser(defaultIntent, localShareableImageContentUri)
        }
    }

    /**
     * getCustomIntent may return null, and then the default intent is used. The default intent is
     * always built, because the zero-handler case also needs it.
     */
    private fun shareNormalContent(localShareableImageContentUri: Uri?) {
        val customIntent = viewModel.shareSheetData.value?.getCustomIntent(localShareableImageContentUri)
        val shareIntent = viewModel.shareSheetData.value!!.getDefaultIntent(localShareableImageContentUri)
        if (customIntent != null) {
            // The number of matching activities decides the branch. For example, if the custom
            // intent resolves to exactly 1 app, that app opens with no chooser.
            val appsThatHandleCustomIntent = packageManager.queryIntentActivities(customIntent, 0)
            // No handler: default intent; one handler: launch it directly; several: let the user pick
            when (appsThatHandleCustomIntent.size) {
                0 -> launchIntentWithChooser(shareIntent, localShareableImageContentUri)
                1 -> shareHandler.launch(customIntent)
                else -> launchIntentWithChooser(customIntent, localShareableImageContentUri)
            }
        } else {
            launchIntentWithChooser(shareIntent, localShareableImageContentUri)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so the lateinit fields are set before fileManager is used later in
        // this method.
        Injector.get().newActivitySubcomponent(ActivityModule(this)).inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityMagicLoginLinkHandlingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // When the key carried no usable data, the activity closes at once and nothing is shared.
        if (viewModel.shareSheetData.value!!.isEmpty()) {
            finish()
            return
        }

        downloadAndShareContent()
    }

    /**
     * Private to this activity, and only built through the factory above with the key's values and
     * a SavedStateHandle.
     */
    private class ShareSheetViewModel(
        data: ShareSheetData?,
        storiesParameters: InstagramStoriesParameters?,
        savedStateHandle: SavedStateHandle
    ) : ViewModel() {
        /**
         * The key's data, or an all-null ShareSheetData, is passed as the initial value of a
         * property backed by savedStateHandle.
         */
        val shareSheetData by savedStateHandle.liveData(
            data ?: ShareSheetData(null, null, null, null, null, null)
        )
        /**
         * Passes either the key's parameters or an all-null InstagramStoriesParameters object. The
         * all-null object is the case the isEmpty check in shareInstagramContent routes to the
         * plain chooser.
         */
        val instagramStoriesParameters by savedStateHandle.liveData(
            storiesParameters ?: InstagramStoriesParameters(null, null, null, null)
        )
    }
}
