/*
 * Shows one onboarding step where the user reviews a previously captured identity photo (state ID,
 * passport or portrait) taken from kycData and, on confirmation, uploads it. The photo type and
 * banking product arrive as fragment arguments; onViewCreated reads them, picks the matching
 * description text and displays the stored image. Tapping next shows a loading state, asks the
 * enrollment API to create a document, records that document in kycData under the photo type, then
 * PUTs the image as JPEG to the document's URL on the IO dispatcher. A 2xx response moves the
 * onboarding forward; other outcomes hide loading and show an error alert.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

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
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.android.parcel.Parcelize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OnboardingPhotoVerificationFragment : OnboardingFragment() {

    /**
     * Parcelable so the type can travel in the arguments Bundle through putParcelable.
     */
    @Parcelize
    enum class PhotoType : Parcelable {
        STATE_ID,
        PASSPORT,
        SELF_PORTRAIT
    }

    companion object {
        const val TAG_STATE_ID = "State_ID_Photo_Verification"
        const val TAG_PASSPORT = "Passport_Photo_Verification"
        const val TAG_SELF_PORTRAIT = "Self_Portrait_Photo_Verification"

        private const val KEY_PHOTO_TYPE = "KEY_PHOTO_TYPE"
        private const val KEY_PRODUCT = "KEY_PRODUCT"

        /**
         * Both values are required later: onViewCreated unwraps them with !!, so a fragment built
         * without this factory crashes when its view is created.
         */
        fun newInstance(photoType: PhotoType, product: BankingProduct) : OnboardingPhotoVerificationFragment {
            return OnboardingPhotoVerificationFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_PHOTO_TYPE, photoType)
                    putParcelable(KEY_PRODUCT, product)
                }
            }
        }
    }

    /**
     * Assigned in onViewCreated; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var photoType: PhotoType
    private lateinit var product: BankingProduct

    private lateinit var binding: FragmentCardsOnboardingPhotoVerificationBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCardsOnboardingPhotoVerificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UIUtils.hideKeyboard(activity)

        photoType = requireArguments().getParcelable(KEY_PHOTO_TYPE)!!
        product = requireArguments().getParcelable(KEY_PRODUCT)!!

        // Exhaustive over PhotoType, as are getImageUri and createDocumentForUpload, so a new enum
        // value needs a branch in all three.
        binding.descriptionText.setText(when (photoType) {
            PhotoType.STATE_ID -> R.string.onboarding_state_id_photo_verification_text
            PhotoType.PASSPORT -> R.string.onboarding_passport_photo_text
            PhotoType.SELF_PORTRAIT -> R.string.onboarding_portrait_photo_verification_text
        })

        updateImageView(getImageUri(photoType))
    }

    /**
     * Returns the URI currently held in kycData for the given type, or null when none has been
     * captured.
     */
    internal fun getImageUri(type: PhotoType) : Uri? {
        return when (type) {
            PhotoType.STATE_ID -> kycData.stateIdPhotoUri.value
            PhotoType.PASSPORT -> kycData.passportPhotoUri.value
            PhotoType.SELF_PORTRAIT -> kycData.portraitPhotoUri.value
        }
    }

    private fun updateImageView(imageUri: Uri?) {
        // With no photo, the image view keeps whatever the layout shows.
        if (imageUri == null) {
            return
        }
        // The layout's image view loads the local URI itself.
        binding.uploadedImage.setImageURIAndScale(imageUri)
    }

    /**
     * Always true, so the next action is never blocked by this step.
     */
    override fun isReady(): Boolean {
        return true
    }

    override fun onNextTapped() {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: image confirmed"))

        (requireActivity() as ZenrilorCardsOnboardingActivity).showLoading()

        // Launched in lifecycleScope, so the request is cancelled if the fragment's lifecycle is
        // destroyed.
        lifecycleScope.launch {
            createDocumentForUpload()
        }
    }

    internal suspend fun createDocumentForUpload() {
        val enrollmentApi = (requireActivity() as ZenrilorCardsOnboardingActivity).enrollmentApi
        when (val response = enrollmentApi.createDocument(product)) {
            is EnrollmentApi.ApiResponse.Success -> {
                // The map value is cast to Document?, so a missing key gives null, but a value of
                // another type throws ClassCastException.
                val document = response.responseData["document"] as Document?
                if (document != null) {
                    when (photoType) {
                        PhotoType.STATE_ID -> kycData.updateStateIdPhotoDocument(document)
                        PhotoType.PASSPORT -> kycData.updatePassportPhotoDocument(document)
                        PhotoType.SELF_PORTRAIT -> kycData.updatePortraitPhotoDocument(document)
                    }

                    // The document is stored in kycData before the upload starts, so kycData keeps
                    // it even if the upload later fails.
                    uploadPhotoToUrl(document.url)
                } else {
                    (requireActivity() as ZenrilorCardsOnboardingActivity).hideLoading()
                    UIUtils.showErrorAlert(requireActivity(), getString(R.string.general_unknown_error))
                }
            }
            is EnrollmentApi.ApiResponse.Failure -> {
                (requireActivity() as ZenrilorCardsOnboardingActivity).hideLoading()
                UIUtils.showErrorAlert(requireActivity(), response.errorMessage)
            }
        }
    }

    private fun uploadPhotoToUrl(urlString : String?) {
        lifecycleScope.launch(Dispatchers.IO) {
            if (urlString != null) {
                // Starts at 500 so any exception before the real code is read is treated as a
                // failed upload.
                var responseCode = 500
                var connection: HttpURLConnection? = null
                try {
                    connection =
                        FirebasePerfUrlConnection.instrument(URL(urlString).openConnection()) as HttpURLConnection
                    connection.doOutput = true
                    connection.setRequestProperty("Content-Type", "image/jpeg")
                    connection.requestMethod = "PUT"
                    connection.connect()

                    val printout: OutputStream = connection.outputStream

                    // use closes the stream after writing. If decodeReceipt returns null nothing
                    // is written, yet the response code is still read. A null image URI throws
                    // inside the try and leaves the code at 500.
                    printout.use {
                        ImageUtils.decodeReceipt(
                            requireContext(), getImageUri(photoType)!!, true
                        )?.compress(Bitmap.CompressFormat.JPEG, 100, it)
                    }

                    responseCode = connection.responseCode
                } catch (e: Exception) {

                } finally {
                    // Runs whatever the outcome, so loading is hidden on the main thread before
                    // the success or error handling below.
                    connection?.disconnect()
                    withContext(Dispatchers.Main) {
                        (requireActivity() as ZenrilorCardsOnboardingActivity).hideLoading()
                    }
                }

                // Only 200 to 299 count as success: 201 navigates forward, while 404 or the
                // default 500 shows the error alert.
                if (200 > responseCode || 299 < responseCode) {
                    withContext(Dispatchers.Main) {
                        UIUtils.showErrorAlert(requireActivity(), getString(R.string.general_unknown_error))
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        kycData.navigateForward()
                    }
                }
            } else {
                // Without a URL no request is made; loading is hidden and a generic error shown.
                withContext(Dispatchers.Main) {
                    (requireActivity() as ZenrilorCardsOnboardingActivity).hideLoading()
                    UIUtils.showErrorAlert(requireActivity(), getString(R.string.general_unknown_error))
                }
            }
        }
    }
}
