/*
 * Shows a previously captured ID, passport or portrait photo and, when Next is tapped, uploads it
 * as an enrollment document. The flow is onNextTapped, then createDocumentForUpload, then
 * uploadPhotoToUrl. The enrollment API creates a Document, which is stored in kycData by photo
 * type, and the JPEG is PUT to that document's URL. A 2xx response moves onboarding forward.
 * photoType is read from the fragment arguments in onViewCreated, so it must be set through
 * newInstance. The activity's loading overlay is shown before the API call and hidden on each
 * failure branch or when the upload ends.
 */
package com.Zenrilor.ZenrilorMobile.features.onboarding

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.cards.data.Document
import com.Zenrilor.ZenrilorMobile.cards.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCardsOnboardingPhotoVerificationBinding
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import kotlinx.android.parcel.Parcelize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

class OnboardingPhotoVerificationFragment : ZenrilorOnboardingBaseFragment() {
    /**
     * Parcelable so the chosen type can travel in the fragment's argument Bundle.
     */
    @Parcelize
    enum class PhotoType : Parcelable {
        STATE_ID,
        PASSPORT,
        SELF_PORTRAIT
    }

    private lateinit var binding: FragmentCardsOnboardingPhotoVerificationBinding
    /**
     * Assigned in onViewCreated; reading it earlier throws an
     * UninitializedPropertyAccessException.
     */
    private lateinit var photoType: PhotoType

    companion object {
        private const val KEY_PHOTO_TYPE: String = "KEY_PHOTO_TYPE"
        const val TAG_STATE_ID: String = "State_ID_Photo_Verification"
        const val TAG_PASSPORT: String = "Passport_Photo_Verification"
        const val TAG_SELF_PORTRAIT: String = "Self_Portrait_Photo_Verification"

        /**
         * Builds the fragment with its photo type stored under KEY_PHOTO_TYPE, which onViewCreated
         * requires to be present.
         */
        fun newInstance(photoType: PhotoType): OnboardingPhotoVerificationFragment {
            val args = Bundle().also {
                it.putParcelable(KEY_PHOTO_TYPE, photoType)
            }

            return OnboardingPhotoVerificationFragment().also {
                it.arguments = args
            }
        }
    }

    /**
     * Returns the current value held in kycData for that type, or null when nothing has been
     * captured yet.
     */
    fun getImageUri(type: PhotoType): Uri? {
        return when (type) {
            PhotoType.STATE_ID -> this.kycData.stateIdPhotoUri.value
            PhotoType.PASSPORT -> this.kycData.passportPhotoUri.value
            PhotoType.SELF_PORTRAIT -> this.kycData.portraitPhotoUri.value
        }
    }

    private fun updateImageView(imageUri: Uri?) {
        if (imageUri == null)
            return
        // The layout's image view loads the local URI itself.
        binding.uploadedImage.setImageURIAndScale(imageUri)
    }

    /**
     * Runs on the IO dispatcher and does nothing when the URL is null. Network and decoding run
     * off the main thread; UI calls switch back to Main.
     */
    private fun uploadPhotoToUrl(urlString: String?) {
        lifecycleScope.launch(Dispatchers.IO) {
            urlString?.let {
                // Stays 500 unless a response code is read, so any exception before that counts as
                // a failure.
                var status: Int = 500
                var connection: HttpURLConnection? = null
                var outputStream: java.io.OutputStream? = null
                try {
                    val url = URL(it)
                    // Wraps the connection with Firebase Performance instrumentation; the cast
                    // assumes an http or https URL.
                    connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "image/jpeg")
                    connection.requestMethod = "PUT"
                    connection.connect()

                    outputStream = connection.outputStream
                    // The non-null assertion requires a photo URI for the current type in kycData.
                    val bitmap = ImageUtils.decodeReceipt(requireContext(), getImageUri(this@OnboardingPhotoVerificationFragment.photoType)!!, true)
                    // Full-quality JPEG; if decoding yields null, nothing is written and the
                    // request body is empty.
                    bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)

                    outputStream.close()
                    // Reading the response code waits for the server's reply to the PUT.
                    status = connection.responseCode
                } catch (e: Exception) {
                    // A failed upload keeps the default error status
                } finally {
                    // runCatching swallows errors from closing a stream that may already be closed
                    // or was never opened.
                    runCatching { outputStream?.close() }
                    connection?.disconnect()
                    // Hidden in finally, so the overlay clears on both success and exception.
                    withContext(Dispatchers.Main) {
                        (requireActivity() as ZenrilorOnboardingActivity).hideLoading()
                    }
                }

                // For example, a 200 or 204 navigates forward, while a 403 or the default 500
                // shows the generic error alert.
                if (status in 200..299) {
                    withContext(Dispatchers.Main) {
                        this@OnboardingPhotoVerificationFragment.kycData.navigateForward()
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        UIUtils.showErrorAlert(
                            requireActivity(),
                            getString(R.string.general_unknown_error)
                        )
                    }
                }
            }
        }
    }

    /**
     * Suspends on the enrollment API call. A Failure shows the API's own message, and a Success
     * without a "document" entry shows the generic error.
     */
    suspend fun createDocumentForUpload() {
        val response = (requireActivity() as ZenrilorOnboardingActivity).enrollmentApi.createDocument(this.product)
        if (response is EnrollmentApi.ApiResponse.Failure) {
            (requireActivity() as ZenrilorOnboardingActivity).hideLoading()
            UIUtils.showErrorAlert(requireActivity(), response.errorMessage)
        } else if (response is EnrollmentApi.ApiResponse.Success) {
            if (response.responseData["document"] != null) {
                val document = response.responseData["document"] as Document
                // Records the document on the kycData slot matching this screen's photo type
                // before the upload starts.
                when (photoType) {
                    PhotoType.STATE_ID -> this.kycData.updateStateIdPhotoDocument(document)
                    PhotoType.PASSPORT -> this.kycData.updatePassportPhotoDocument(document)
                    PhotoType.SELF_PORTRAIT -> this.kycData.updatePortraitPhotoDocument(document)
                }
                // Hands off to the IO upload, which hides the loading overlay when it finishes.
                uploadPhotoToUrl(document.url)
            } else {
                (requireActivity() as ZenrilorOnboardingActivity).hideLoading()
                UIUtils.showErrorAlert(requireActivity(), getString(R.string.general_unknown_error))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCardsOnboardingPhotoVerificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Logs a product-specific tracking event, shows loading, then starts document creation in the
     * fragment's lifecycle scope.
     */
    override fun onNextTapped() {
        val message = if (product == BankingProduct.TYPE_CARDS) "Cards: image confirmed" else "P2P: image confirmed"
        val event = this.onboardingTrackingContext.buildEvent(message)
        logEvent(event)
        (requireActivity() as ZenrilorOnboardingActivity).showLoading()

        lifecycleScope.launch {
            createDocumentForUpload()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIUtils.hideKeyboard(activity)
        // The non-null assertion fails if the fragment was created without newInstance.
        this.photoType = requireArguments().getParcelable(KEY_PHOTO_TYPE)!!

        binding.descriptionText.text = when(this.photoType) {
            PhotoType.STATE_ID -> getString(R.string.onboarding_state_id_photo_verification_text)
            PhotoType.PASSPORT -> getString(R.string.onboarding_passport_photo_text)
            PhotoType.SELF_PORTRAIT -> getString(R.string.onboarding_portrait_photo_verification_text)
        }

        // Shows the stored photo for this type, if one exists.
        updateImageView(getImageUri(photoType))
    }

    /**
     * The photo is treated as ready at once, so Next is never blocked on this screen.
     */
    override fun isReady() = true
}
