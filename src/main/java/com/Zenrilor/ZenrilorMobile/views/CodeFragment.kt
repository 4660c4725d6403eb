/*
 * Shows the user's shareable code screen. It reads a stored link from preferences, builds
 * share-sheet data from it, downloads the PNG at that link plus ".png" through the host activity's
 * file manager, and shows it with the current user's name and avatar. Sharing renders the
 * on-screen code frame into a bitmap file and hands it to the share sheet, while copying puts the
 * raw link on the clipboard. Changing the code asks for confirmation, requests a new link from the
 * API, saves it to preferences and reloads the image and link text. Injection in onCreate must run
 * before onViewCreated reads prefs_ and dataManager.
 */
package com.Zenrilor.ZenrilorMobile.views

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
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.data.ShareSheetData
import com.Zenrilor.ZenrilorMobile.databinding.FragmentMyCodeLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.launchShareSheetWithListener
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.services.CodeSharedViaBroadcastReceiver
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.sizeDp
import com.mikepenz.iconics.utils.colorInt

import java.util.HashMap

import javax.inject.Inject

/**
 * The host must be a ScanCodeActivity, because downloadImage casts activity to that type to reach
 * its file manager.
 */
class CodeFragment : Fragment() {

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var dataManager: DataManager

    /**
     * Holds the stored link itself, not an image address; downloadImage derives the image address
     * by appending ".png", while the link text and the clipboard use it unchanged.
     */
    private var imageUri: String? = null
    private lateinit var shareSheetData: ShareSheetData
    /**
     * Reassigned by captureQrCodeDataFrame on every share tap; sharing is skipped while it is
     * null.
     */
    private var shareableImageUri: Uri? = null
    lateinit var styleUtils: StyleUtils

    private lateinit var binding: FragmentMyCodeLayoutBinding

    /**
     * One receiver instance is passed to every share-sheet launch from this fragment.
     */
    private val codeSharedViaBroadcastReceiver = CodeSharedViaBroadcastReceiver()
    private lateinit var prefs_: Prefs_

    fun logEvent(eventName: String) {
        val event = TrackingEvent(eventName)
        eventTracking.logEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fills coreApi, eventTracking and dataManager; every later method relies on these being
        // set here first.
        Injector.get().inject(this)
        prefs_ = Injector.get().sharedPreferences()
        styleUtils = StyleUtils(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMyCodeLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing preference becomes an empty string, so the check below catches both the
        // missing and the empty case.
        imageUri = prefs_.addFriendLink().getOr("")
        if (imageUri.isNullOrEmpty()) {
            activity?.finish()
        } else {
            shareSheetData = ShareSheetData(
                null,
                imageUri,
                "image/png",
                getString(R.string.share_code),
                null,
                null,
            )

            // A second guard: if the built share data reports itself empty, the screen is closed
            // as well.
            if (shareSheetData.isEmpty()) {
                activity?.finish()
            } else {
                // The share text embeds the link through the string resource's format argument.
                shareSheetData.text = getString(R.string.code_share_message, imageUri)

                downloadImage()

                binding.codeName.text = dataManager.currentUser?.fullName
                binding.codeAvatar.setImageURI(dataManager.currentUser?.avatarMedium, this)
                updateLinkText()
                addIconsToButtons()
            }
        }

        // The share button and the link text both run the same share path and differ only in the
        // logged event name.
        binding.shareCode.setOnClickListener {
            logEvent("Person: share code tapped")
            performShareCodeAction()
        }
        binding.codeText.setOnClickListener {
            logEvent("Person: my link tapped")
            performShareCodeAction()
        }
        binding.copyCode.setOnClickListener {
            copyCode()
        }
        binding.changeCode.setOnClickListener {
            changeCode()
        }
    }

    /**
     * Each button gets a 20dp icon tinted with the theme's secondary text colour, placed at the
     * start edge with 64 pixels of padding.
     */
    private fun addIconsToButtons() {
        binding.changeCode.setCompoundDrawablesWithIntrinsicBounds(
            IconicsDrawable(requireContext()).apply {
                icon = GoogleMaterial.Icon.gmd_remove_circle_outline
                colorInt = MaterialColors.getColor(binding.changeCode, android.R.attr.textColorSecondary)
                sizeDp = 20
            }, null, null, null
        )
        binding.changeCode.compoundDrawablePadding = 64
        binding.shareCode.setCompoundDrawablesWithIntrinsicBounds(
            IconicsDrawable(requireContext()).apply {
                icon = GoogleMaterial.Icon.gmd_share
                colorInt = MaterialColors.getColor(binding.shareCode, android.R.attr.textColorSecondary)
                sizeDp = 20
            }, null, null, null
        )
        binding.shareCode.compoundDrawablePadding = 64
        binding.copyCode.setCompoundDrawablesWithIntrinsicBounds(
            IconicsDrawable(requireContext()).apply {
                icon = GoogleMaterial.Icon.gmd_content_copy
                colorInt = MaterialColors.getColor(binding.copyCode, android.R.attr.textColorSecondary)
                sizeDp = 20
            }, null, null, null
        )
        binding.copyCode.compoundDrawablePadding = 64
    }

    /**
     * Clearing the image first keeps the previous code from showing while a new one loads. Posting
     * through runOnUiThread lets callers on any thread use it.
     */
    fun showCodeImageLoadingProgressBar() {
        requireActivity().runOnUiThread {
            binding.codeImage.setImageURI(null)
            binding.codeLoading.visibility = View.VISIBLE
        }
    }

    fun downloadImage() {
        // For a stored link ending in "/abc", the requested file is the same address ending in
        // "/abc.png".
        val imageUriString = imageUri + ".png"
        val scanCodeActivity = activity as ScanCodeActivity

        showCodeImageLoadingProgressBar()

        scanCodeActivity.fileManager.cacheSharedContentForSharing(
            imageUriString,
            "image/png",
            object : ZenrilorFileManager.DownloadCallbacks {
                override fun onFileDownloaded(shareableFile: Uri) {
                    updateQrCodeView(shareableFile)
                }

                override fun onDownloadFailed(errorMessage: String?) {
                    // The failure text from the file manager is not shown; a generic error appears
                    // once the fragment is resumed.
                    launchWhenResumed {
                        val error = getString(R.string.general_unknown_error)
                        showErrorAlert(error)
                    }
                }
            })
    }

    private fun showErrorAlert(errorMessage: String) {
        requireActivity().runOnUiThread {
            val builder = AlertDialog.Builder(
                requireContext()
            )
            builder.setTitle(getString(R.string.error))
            builder.setMessage(errorMessage)
            // Confirming the error closes the host activity, leaving no screen without a code
            // image.
            builder.setPositiveButton(getString(R.string.ok)) { dialog, which ->
                dialog.dismiss()
                activity?.finish()
            }
            val alertDialog = builder.create()
            alertDialog.show()
        }
    }

    // Shows the link starting at its "zenrilor" host part.
    private fun updateLinkText() {
        requireActivity().runOnUiThread {
            // Drops everything before the first "zenrilor", such as the scheme, so the link must
            // contain that text.
            val cleanedUri = imageUri?.substring(imageUri!!.indexOf("zenrilor"))
            val styledUri = styleUtils.builder(cleanedUri)
                .linkify()
                .commit()
            binding.codeText.text = styledUri
        }
    }

    private fun updateQrCodeView(codeImageUri: Uri) {
        // Deferred until the fragment is resumed, so the view is touched only while it is on
        // screen.
        launchWhenResumed {
            binding.codeImage.setImageURI(codeImageUri)
            binding.codeLoading.visibility = View.GONE
        }
    }

    // Renders the code frame into a bitmap and stores it as a shareable image.
    private fun captureQrCodeDataFrame() {
        val frame = binding.codeFrame
        // The frame must already be laid out, since createBitmap rejects a width or height of
        // zero.
        val combinedBitmap = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888)
        // Drawing the frame renders it and all its children, so the saved image matches what is
        // displayed inside codeFrame.
        frame.draw(Canvas(combinedBitmap))
        shareableImageUri = ImageUtils.saveCombinedImageToFile(context!!, combinedBitmap)
    }

    private fun performShareCodeAction() {
        // A fresh capture on each tap means a changed code is shared as currently shown.
        captureQrCodeDataFrame()

        // With no saved file the tap does nothing and shows no message.
        if (shareableImageUri == null) {
            return
        }

        launchShareSheetWithListener(
            shareSheetData,
            codeSharedViaBroadcastReceiver,
            shareableImageUri
        )
    }

    private fun copyCode() {
        logEvent("Person: copy code tapped")
        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Only the link text goes on the clipboard, labelled with the invite-link title.
        clipboard.setPrimaryClip(
            ClipData.newPlainText(
                getString(R.string.group_invite_link_screen_title),
                imageUri
            )
        )
        Toast.makeText(activity, R.string.invite_link_copied, Toast.LENGTH_LONG).show()
    }

    private fun changeCode() {
        logEvent("Person: change code tapped")
        MaterialDialogShim(requireContext()).show {
            title(R.string.change_code_question)
            message(R.string.change_code_message)
            // The progress bar appears before the request starts; both API callbacks hide it
            // again.
            positiveButton(R.string.change_code) {
                logEvent("Person: change code confirmed")
                showProgressDialog()
                performChangeCode()
            }
            negativeButton(R.string.cancel_button) {
                logEvent("Person: change code cancelled")
            }
        }
    }

    private fun performChangeCode() {
        coreApi.updateUserLink(object : CoreApi.ApiCallback {
            override fun onSuccess(responseData: Map<String, Any?>) {
                hideProgressDialog()

                // The response is expected to hold a "link" map whose "url" entry is the new link
                // string.
                if (responseData["link"] == null) {
                    launchWhenResumed {
                        val error = getString(R.string.general_unknown_error)
                        UIUtilities.showErrorAlert(requireActivity(), error)
                    }
                } else {
                    // A "link" value that is not a HashMap gives null here, and the response then
                    // changes nothing and shows no message.
                    val link = responseData["link"] as? HashMap<*, *>
                    if (link != null) {
                        imageUri = link["url"] as String
                        // The new link is persisted at once, so the next visit reads it even if
                        // the UI update below never runs.
                        prefs_.edit().addFriendLink().put(imageUri).apply()
                        launchWhenResumed {
                            // Share data is updated before downloadImage so a share after the
                            // change carries the new link; downloadImage then shows the spinner
                            // and loads the new image.
                            shareSheetData.url = imageUri
                            shareSheetData.text = getString(R.string.code_share_message, imageUri)
                            downloadImage()
                            updateLinkText()
                            showCodeChangedConfirmation()
                        }
                    }
                }
            }

            override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {

                hideProgressDialog()

                launchWhenResumed {
                    // An empty server message falls back to the generic error text.
                    val message = errorMessage.ifEmpty { getString(R.string.general_unknown_error) }
                    UIUtilities.showErrorAlert(requireActivity(), message)
                }
            }
        })
    }

    private fun showCodeChangedConfirmation() {
        requireActivity().runOnUiThread {
            MaterialDialogShim(requireContext()).show {
                positiveButton(R.string.ok)
                message(null, getString(R.string.code_changed_confirmation))
            }
        }
    }

    /**
     * Shows the layout's inline progress bar rather than a dialog; runOnUiThread allows calls from
     * any thread.
     */
    private fun showProgressDialog() {
        requireActivity().runOnUiThread {
            binding.progressBar.visibility = View.VISIBLE
        }
    }

    private fun hideProgressDialog() {
        launchWhenResumed {
            binding.progressBar.visibility = View.GONE
        }
    }
}
