/*
 * Shows a review screen for the document captured on the previous wizard screen and then uploads
 * it. The document is found by the previous screen's document category. It is shown either as a
 * PDF page pager or as a scaled image, with the title, body, button and disclosure text taken from
 * this screen's configuration. Tapping next asks the enrollment API to create a document record
 * and stores the returned id and URL in the wizard data. It then PUTs the local file to that URL
 * on the IO dispatcher. A 2xx response copies the disclosure data and moves forward, while every
 * other outcome hides the loading view and shows an error alert.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection

import android.graphics.Bitmap
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCardsOnboardingPhotoVerificationBinding
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionScreenConfiguration
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.Document
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.pdfviewer.PDFPageAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardPhotoVerificationNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.utils.getDataMimeType
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

@NavigationDestination(DataCollectionWizardPhotoVerificationNavigationKey::class)
class DataCollectionWizardPhotoVerificationFragment : DataCollectionWizardBaseFragment() {
    /**
     * Assigned in onCreateView, so any access before the view exists throws.
     */
    private lateinit var binding: FragmentCardsOnboardingPhotoVerificationBinding
    override val navigation: TypedNavigationHandle<DataCollectionWizardPhotoVerificationNavigationKey> by navigationHandle {}

    override val screen: Screen
        get() = navigation.key.screen

    /**
     * Returns true unconditionally, so readiness never depends on anything on this screen.
     */
    override fun isReady(): Boolean {
        return true
    }

    /**
     * Reuses fromScreen, so the tag follows the current document type and previous screen type.
     */
    override val fragmentTag: String get() {
        return fromScreen
    }

    /**
     * Built through string templates, so missing values appear literally, e.g. a document type
     * "id" with no previous screen gives "id_null_review".
     */
    override val fromScreen: String
        get() = "${getDocument()?.type}_${viewModel.screenForId(screen.previousScreenId)?.type}_review"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCardsOnboardingPhotoVerificationBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dismisses any open soft keyboard when the review screen appears.
        UIUtilities.hideKeyboard(activity)

        // The link movement method is set only when review content exists, making links in the
        // styled text clickable; a null configuration leaves the text null.
        binding.descriptionText.text = screenConfig?.reviewScreenContent?.let {
            binding.descriptionText.movementMethod = LinkMovementMethod.getInstance()
            StyleUtils(requireContext()).builder(it, true).commit()
        }
        binding.nextButton.text = screenConfig?.reviewScreenButtonText
        binding.titleTextView.text = screenConfig?.reviewScreenTitle

        // The disabled state is also shown visually by dropping the button to 40% opacity.
        nextStepEnabled.observe(viewLifecycleOwner) { enabled ->
            binding.nextButton.apply {
                isEnabled = enabled
                alpha = if (enabled) 1F else 0.4F
            }
        }


        binding.disclosure.text = screenConfig?.disclosure?.let {
            binding.disclosure.movementMethod = LinkMovementMethod.getInstance()
            StyleUtils(requireContext()).builder(it, true).commit()
        }
        // Only an explicit true shows the disclosure; null or false hides it.
        binding.disclosure.visibility = if (screenConfig?.showDisclosure == true) View.VISIBLE else View.GONE

        // PDFs are shown in a page pager, everything else as an image
        getDocument()?.localUri?.also { localUri ->
            if (localUri.getDataMimeType(view.context.contentResolver) ==
                "application/pdf"
            ) {
                // Exactly one of the two views is made visible. With no document or local URI the
                // block is skipped and both keep their layout defaults.
                binding.uploadedImage.visibility = View.GONE
                binding.uploadedPdfPager.visibility = View.VISIBLE
                binding.uploadedPdfPager.adapter = PDFPageAdapter(localUri, requireContext())
            } else {
                binding.uploadedPdfPager.visibility = View.GONE
                binding.uploadedImage.visibility = View.VISIBLE
                binding.uploadedImage.setImageURIAndScale(localUri)
            }
        }

        binding.nextButton.setOnClickListener(this)
    }

    override fun onNextTapped() {
        // WALLET_CARDS logs the cards label; every other product logs the P2P label.
        logEvent(if (product == BankingProduct.WALLET_CARDS) "Cards: image confirmed" else "P2P: image confirmed")
        // Shown before the request starts, so each later failure or completion path is responsible
        // for hiding it.
        showLoading()

        // Runs in the fragment's lifecycleScope, so the request is cancelled if the fragment is
        // destroyed.
        lifecycleScope.launch {
            createDocumentForUpload()
        }
    }

    private suspend fun createDocumentForUpload() {
        // The current API and product are read into locals once, so the whole request uses the
        // same values.
        val enrollmentApi = enrollmentApi
        val product = product

        // On failure the server's error detail is shown as-is.
        when (val response = enrollmentApi.createDocument(product)) {
            is EnrollmentApi.ApiResponse.Failure -> {
                hideLoading()

                UIUtilities.showErrorAlert(requireActivity(), response.error.detail)
            }

            is EnrollmentApi.ApiResponse.Success -> {
                // Success still requires a "document" entry, which is cast to Document; a missing
                // entry falls through to the generic error, and a value of another type throws
                // ClassCastException.
                response.responseData["document"]?.let { documentData ->
                    val document = documentData as Document
                    // The remote id and URL are stored under this screen's own document category,
                    // with !! throwing if the configuration or category is null. getDocument, by
                    // contrast, reads the previous screen's category.
                    viewModel.dataCollectionWizardData.updateUploadDocumentRemoteUrl(
                        screen.configuration?.documentCategory!!,
                        document.id,
                        getDocument()?.source,
                        document.url
                    )
                    uploadPhotoToUrl(document.url)
                } ?: run {
                    hideLoading()
                    UIUtilities.showErrorAlert(requireActivity(), getString(R.string.general_unknown_error))
                }
            }
        }
    }

    /**
     * Re-read from the screen on every access.
     */
    val screenConfig: DataCollectionScreenConfiguration?
        get() = screen.configuration

    /**
     * Yields null when the previous screen, its configuration, its category or the stored document
     * is missing.
     */
    private fun getDocument(): Document? {
        return viewModel.screenForId(screen.previousScreenId)?.configuration?.documentCategory?.let {
            viewModel.dataCollectionWizardData.getDocument(
                it
            )
        }
    }

    /**
     * Clearing the reference after removal lets a later showLoading start with a fresh view; like
     * showLoading, it is scheduled through the view lifecycle owner.
     */
    internal fun hideLoading() {
        viewLifecycleOwner.launchWhenResumed {
            loadingView?.removeFromScreen()
            loadingView = null
        }
    }

    private fun showLoading() {
        viewLifecycleOwner.launchWhenResumed {
            loadingView =
                LoadingView.addLoadingViewToScreenWithDelay(
                    requireActivity(),
                    binding.mainLayout,
                    null
                )
        }
    }

    private fun uploadPhotoToUrl(urlString: String?) {
        // The same Throwable is recorded at each stage so the logged status lines are attached to
        // a non-fatal report.
        val imageUploadThrowable = Throwable("KYC docv image upload")
        val uploadedImage = getDocument()?.localUri
        // A missing local file is reported on the calling thread before any network work starts.
        if (uploadedImage == null) {
            FirebaseCrashlytics.getInstance().apply {
                log("Status: failed")
                log("Uploaded image URI was null")
                recordException(imageUploadThrowable)
            }
            hideLoading()
            UIUtilities.showErrorAlert(requireActivity(), getString(R.string.general_unknown_error))
            return
        }
        // Blocking network I/O is kept off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            if (urlString == null) return@launch
            var response: Int
            var connection: HttpURLConnection? = null
            try {
                val url = URL(urlString)
                // The same mime type sets the Content-Type header and chooses between the PDF and
                // image branches.
                val type = uploadedImage.getDataMimeType(requireContext().contentResolver)
                (url.openConnection() as HttpURLConnection).also { connection = it }.run {
                    doOutput = true
                    setRequestProperty("Content-Type", type)
                    requestMethod = "PUT"
                    connect()
                    outputStream.apply {
                        // PDFs are streamed byte for byte from the content resolver.
                        if (type == "application/pdf") {
                            FirebaseCrashlytics.getInstance().apply {
                                log("Status: started PDF upload")
                                recordException(imageUploadThrowable)
                            }
                            val inputStream = requireContext().contentResolver.openInputStream(uploadedImage)
                            ZenrilorFileManager.copyStreamAndClose(inputStream, this)
                        } else {
                            // Images are decoded to a bitmap and re-encoded as JPEG at quality
                            // 100; a failed decode throws and ends up in the catch block.
                            val photo = ImageUtils.decodeReceipt(
                                requireContext(),
                                uploadedImage,
                                true
                            ) ?: throw IllegalStateException("Image could not be decoded")
                            // allocationByteCount is the bitmap's in-memory size, not the
                            // compressed upload size, hence only an estimate.
                            val estimatedFileSize = photo?.allocationByteCount
                            FirebaseCrashlytics.getInstance().apply {
                                log("Status: started image upload")
                                log("Estimated file size(bytes): $estimatedFileSize")
                                recordException(imageUploadThrowable)
                            }
                            photo?.compress(Bitmap.CompressFormat.JPEG, 100, this)
                            close()
                        }
                    }
                    // Reading responseCode completes the request and waits for the server's
                    // status.
                    response = responseCode
                }
            } catch (error: Exception) {
                // Any exception is mapped to 500, so it takes the failure branch below.
                response = 500
                FirebaseCrashlytics.getInstance().recordException(error)
            } finally {
                connection?.disconnect()
                // Runs on every outcome, so the loading view is hidden whether the upload
                // succeeded or threw.
                hideLoading()
            }

            // Only 2xx counts as success, e.g. 201 passes while 304 or the mapped 500 fail.
            if (response in 200..299) {
                FirebaseCrashlytics.getInstance().apply {
                    log("Status:  completed")
                    log("Response code: $response")
                    recordException(imageUploadThrowable)
                }
                // The disclosure map from the previous screen's data is copied to passthrough data
                // only when the disclosure was shown; the safe cast yields null for a non-map, and
                // then nothing is copied.
                if (screenConfig?.showDisclosure == true) {
                    val currentScreenData = viewModel.screenForId(screen.previousScreenId)?.data
                    val disclosure = currentScreenData?.get("disclosure") as? HashMap<String, Any?>
                    disclosure?.let { viewModel.dataCollectionWizardData.updatePassthroughData("disclosure", disclosure) }
                }
                viewModel.navigateForwardFrom(screen)
            } else {
                FirebaseCrashlytics.getInstance().apply {
                    log("Status: failed")
                    log("Response code: $response")
                    recordException(imageUploadThrowable)
                }
                // The alert touches UI, so it is switched to the main dispatcher.
                withContext(Dispatchers.Main) {
                    UIUtilities.showErrorAlert(requireActivity(), getString(R.string.general_unknown_error))
                }
            }
        }
    }
}
