/*
 * Shows the signed-in user's add-friend link with its QR code image, and lets the user share, copy
 * or replace that link. onViewCreated reads the link from preferences, or asks
 * CoreApi.updateUserLink for one when none is saved. showLink then builds the share sheet data and
 * starts the QR image download through the file manager. The link lives in imageUri and is shared
 * by the display, copy, share and change paths. shareSheetData must be set by showLink before
 * sharing or changing the code touches it. Callback results reach the views only through
 * launchWhenResumed, so those updates wait until the fragment is resumed.
 */
package com.Zenrilor.ZenrilorMobile.features.account

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.data.ShareSheetData
import com.Zenrilor.ZenrilorMobile.databinding.FragmentMyCodeLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.launchShareSheetWithListener
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.services.CodeSharedViaBroadcastReceiver
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.core.close
import dev.enro.core.navigationHandle
import javax.inject.Inject

class CodeFragment : Fragment() {


    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var fileManager: ZenrilorFileManager

    /**
     * Injection runs here, before onViewCreated reads prefs_ and calls coreApi. styleUtils needs a
     * context, so it is built here and not at field initialisation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Injector.get().newActivitySubcomponent(ActivityModule(requireActivity())).inject(this)

        prefs_ = Injector.get().sharedPreferences()
        styleUtils =  StyleUtils(requireContext())
    }

    /**
     * The user's add-friend link; the QR code image is fetched from this link with ".png" appended.
     */
    private var imageUri: String? = null

    lateinit var styleUtils: StyleUtils

    /**
     * Preferences store that holds the add-friend link; assigned in onCreate from the injector.
     */
    private lateinit var prefs_: Prefs_

    /**
     * ShareSheet Data
     */
    private lateinit var shareSheetData: ShareSheetData

    /**
     * Set by captureQrCodeDataFrame on each share tap to the saved snapshot of the code frame; a
     * null value stops the share.
     */
    private var shareableImageUri: Uri? = null

    /**
     * One receiver instance is handed to every share sheet launched from this fragment.
     */
    private val codeSharedViaBroadcastReceiver = CodeSharedViaBroadcastReceiver()

    private lateinit var binding: FragmentMyCodeLayoutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyCodeLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getOr("") turns a missing preference into empty text, so the check below treats missing
        // and empty links alike.
        imageUri = prefs_.addFriendLink().getOr("")

        if (imageUri.isNullOrEmpty()) {
            // No link saved yet: the server makes the user's link, as Change code does, and it is
            // saved and shown. Without one the screen closes, deferred until the fragment is
            // resumed, because navigation is not allowed earlier in the lifecycle.
            coreApi.updateUserLink(object : CoreApi.ApiCallback {
                override fun onSuccess(responseData: Map<String, Any?>) {
                    // The link is nested as responseData["link"]["url"]. If any piece is missing
                    // or is not a string, the result is an empty string, and that empty value is
                    // still saved.
                    imageUri = ((responseData["link"] as? Map<*, *>)?.get("url") as? String).orEmpty()
                    prefs_.edit().addFriendLink().put(imageUri).apply()
                    launchWhenResumed { showLink() }
                }

                override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                    launchWhenResumed { parentFragment?.navigationHandle?.close() }
                }
            })
        }
        else {
            showLink()
        }
        // The share button and the link text lead to the same share action; they differ only in
        // the event name they log.
        binding.apply {
            shareCode.setOnClickListenerWithThrottle { logEvent("Person: share code tapped"); performShareCodeAction() }
            codeText.setOnClickListenerWithThrottle { logEvent("Person: my link tapped"); performShareCodeAction() }
            copyCode.setOnClickListenerWithThrottle { this@CodeFragment.copyCode() }
            changeCode.setOnClickListenerWithThrottle { this@CodeFragment.changeCode() }
        }
    }

    /**
     * Builds the share payload around imageUri and, if ShareSheetData.isEmpty reports something to
     * share, fills the screen: share text, QR download, name, avatar, link text and button icons.
     * Otherwise the screen closes once resumed. It runs directly from onViewCreated, or inside
     * launchWhenResumed when the link was just created.
     */
    private fun showLink() {
            shareSheetData = ShareSheetData(
                null,
                imageUri,
                "image/png",
                getString(R.string.share_code),
                null,
                null
            )
            if (shareSheetData.isEmpty()) {
                launchWhenResumed {
                    parentFragment?.navigationHandle?.close()
                }
            } else {
                // The message resource takes the full link as its format argument.
                shareSheetData.text = getString(R.string.code_share_message, imageUri)
                downloadImage()
                // dataManager.currentUser may be null, in which case null is passed for both the
                // name and the avatar.
                binding.codeName.text = dataManager.currentUser?.fullName
                binding.codeAvatar.setImageURI(dataManager.currentUser?.avatarMedium, this)
                updateLinkText()
                addIconsToButtons()
            }
    }

    /**
     * Each of the three action buttons gets a 20 dp Material icon at its start edge. The icon is
     * tinted with the theme's secondary text colour, resolved from that button, and sits 64 px
     * from the label.
     */
    private fun addIconsToButtons() {
        var drawable = IconicsDrawable(requireContext()).apply {
            icon = GoogleMaterial.Icon.gmd_remove_circle_outline
            colorInt = MaterialColors.getColor(binding.changeCode, android.R.attr.textColorSecondary)
            sizeDp = 20
        }

        binding.changeCode.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        binding.changeCode.compoundDrawablePadding = 64

        drawable = IconicsDrawable(requireContext()).apply {
            icon = GoogleMaterial.Icon.gmd_share
            colorInt = MaterialColors.getColor(binding.shareCode, android.R.attr.textColorSecondary)
            sizeDp = 20
        }
        binding.shareCode.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        binding.shareCode.compoundDrawablePadding = 64

        drawable = IconicsDrawable(requireContext()).apply {
            icon = GoogleMaterial.Icon.gmd_content_copy
            colorInt = MaterialColors.getColor(binding.copyCode, android.R.attr.textColorSecondary)
            sizeDp = 20
        }
        binding.copyCode.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        binding.copyCode.compoundDrawablePadding = 64
    }

    /**
     * Renders codeFrame, the QR area as laid out on screen, into an ARGB_8888 bitmap of the same
     * pixel size and saves it through ImageUtils, so the shared image matches what is displayed.
     * For example, a 1080 x 1200 frame gives a 1080 x 1200 bitmap. The view must already be laid
     * out.
     */
    private fun captureQrCodeDataFrame() {
        val layout = binding.codeFrame
        val bitmap = Bitmap.createBitmap(layout.width, layout.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        layout.draw(canvas)

        shareableImageUri = ImageUtils.saveCombinedImageToFile(context as Context, bitmap)
    }

    /**
     * Asks for confirmation first because the server call replaces the link. Only the positive
     * button shows the progress bar and calls performChangeCode.
     */
    private fun changeCode() {
        logEvent("Person: change code tapped")
        MaterialDialogShim(requireContext()).show {
            title(R.string.change_code_question)
            message(R.string.change_code_message)
            positiveButton(R.string.change_code) {
                logEvent("Person: change code confirmed")
                showProgressDialog()
                performChangeCode()
            }
            negativeButton (R.string.cancel_button){
                logEvent("Person: change code cancelled")
            }
        }
    }

    /**
     * Copies the full link, not the shortened display text, under a label taken from the group
     * invite title string.
     */
    private fun copyCode() {
        logEvent("Person: copy code tapped")
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(getString(R.string.group_invite_link_screen_title), imageUri)
        clipboard.setPrimaryClip(clip)
        UIUtilities.showCopyDetailsSnackbar(this, getString(R.string.invite_link_copied))
    }

    private fun hideProgressDialog() {
        launchWhenResumed{
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * On success the response must carry a "link" map; a null link shows an unknown-error alert.
     * The new URL is saved to preferences, then the share data, QR image and link text are
     * refreshed, and a confirmation dialog follows. Both the success and the failure path hide the
     * progress bar first.
     */
    private fun performChangeCode() {
        coreApi.updateUserLink(object : CoreApi.ApiCallback {
            override fun onSuccess(responseData: Map<String, Any?>) {
                hideProgressDialog()
                if (responseData["link"] == null) {
                    launchWhenResumed {
                        UIUtilities.showErrorAlert(requireActivity(), getString(R.string.general_unknown_error))
                    }
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val response = responseData["link"] as? HashMap<String, Any?>
                    response?.let {
                        imageUri = it["url"] as String
                        prefs_.edit().addFriendLink().put(imageUri).apply()
                        // getString needs the fragment to be attached, which the resumed state
                        // ensures, so the share url and text change only once the fragment is
                        // resumed.
                        launchWhenResumed {
                            shareSheetData.url = imageUri
                            shareSheetData.text = getString(R.string.code_share_message, imageUri)
                        }

                        downloadImage()
                        updateLinkText()
                        showCodeChangedConfirmation()
                    }
                }
            }

            override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                hideProgressDialog()
                launchWhenResumed {
                    // A blank server message falls back to the generic unknown-error text.
                    val message = if (errorMessage.isNotEmpty()) errorMessage else getString(R.string.general_unknown_error)
                    UIUtilities.showErrorAlert(requireActivity(), message)
                }
            }
        })
    }

    /**
     * Takes a fresh snapshot on every tap, so the shared image follows the current link and QR
     * code. When no image is saved, nothing is shared and no message is shown.
     */
    private fun performShareCodeAction() {
        captureQrCodeDataFrame()
        if (shareableImageUri == null) {
            return
        }
        launchShareSheetWithListener(shareSheetData, codeSharedViaBroadcastReceiver, shareableImageUri)
    }


    private fun showCodeChangedConfirmation() {
        launchWhenResumed {
            val shim = MaterialDialogShim(requireContext())
            shim.show {
                this.positiveButton(R.string.ok)
                message(text = getString(R.string.code_changed_confirmation))
            }
        }
    }

    /**
     * Unlike UIUtilities.showErrorAlert, this dialog also closes the screen through its navigation
     * handle when OK is pressed; it is used when the QR image download fails.
     */
    private fun showErrorAlert(errorMessage: String) {
        launchWhenResumed {
            val builder = AlertDialog.Builder(context as Context)

            builder.apply {
                setTitle(getString(R.string.error))
                setMessage(errorMessage)
                setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                    dialog.dismiss()
                    this@CodeFragment.navigationHandle.close()
                }
            }
            val dialog: Dialog = builder.create()
            dialog.show()
        }
    }

    private fun showProgressDialog() {
        launchWhenResumed{
            binding.progressBar.visibility = View.VISIBLE
        }
    }

    private fun updateLinkText() {
        launchWhenResumed {
            // Everything before the first "billshare" (the app's link domain) in the link, such as
            // the scheme and any host prefix, is cut from the displayed text. The copied and shared
            // link keeps the full value.
            val displayUri = imageUri?.substring(imageUri!!.indexOf("billshare"))
            // The builder chain turns the shortened text into the styled, linkified text shown in
            // codeText.
            val linkText = styleUtils.builder(displayUri)
                    .linkify().commit()
            binding.codeText.text = linkText
        }
    }

    /**
     * Called from the download callback; the cached file's Uri replaces the blanked image and the
     * loading spinner is hidden.
     */
    private fun updateQrCodeView(codeImageUri: Uri) {
        launchWhenResumed {
            binding.codeImage.setImageURI(codeImageUri)
            binding.codeLoading.visibility = View.GONE
        }
    }

    /**
     * Fetches the QR image for the current link by having the file manager cache the ".png"
     * address as image/png. The spinner is shown first and cleared by updateQrCodeView on success,
     * while a failure shows the alert that closes the screen. It runs again after each change of
     * link.
     */
    fun downloadImage() {

        val imageUriWithExtension = imageUri + ".png"
        showCodeImageLoadingProgressBar()
        fileManager.cacheSharedContentForSharing(imageUriWithExtension, "image/png", object:
                ZenrilorFileManager.DownloadCallbacks{
            override fun onFileDownloaded(shareableFile: Uri) {
                updateQrCodeView(shareableFile)
            }

            override fun onDownloadFailed(errorMessage: String?) {
                launchWhenResumed { showErrorAlert(getString(R.string.general_unknown_error)) }
            }
        })
    }

    /**
     * Wraps the name in a TrackingEvent; every event name passed in this fragment starts with
     * "Person: ".
     */
    fun logEvent(eventName: String) {
        eventTracking.logEvent(TrackingEvent(eventName))
    }

    /**
     * Clears the previous QR image so an outdated code is not shown while the new one downloads.
     */
    fun showCodeImageLoadingProgressBar() {
        launchWhenResumed {
            binding.codeImage.setImageURI(null)
            binding.codeLoading.visibility = View.VISIBLE
        }
    }
}
