/*
 * Bottom sheet that lets the user choose how to add a receipt: a gallery photo, the camera or a
 * file. The photo, camera and file handlers store the choice in scanOption and then dismiss the
 * sheet. onDismiss passes that choice back through the navigation handle via handleCloseAction, so
 * the caller receives GALLERY, CAMERA, FILE or, if nothing was picked, NONE. Feature availability
 * data, injected in onCreate, decides the icon theme and whether a free-scan count is shown.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ScanTheme
import com.Zenrilor.ZenrilorMobile.databinding.ScanReceiptOptionsModalLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.ScanReceiptOption
import com.Zenrilor.ZenrilorMobile.features.shared.ScanReceiptOptionsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.color.MaterialColors
import dev.enro.annotations.NavigationDestination
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import javax.inject.Inject

@NavigationDestination(ScanReceiptOptionsNavigationKey::class)
class ScanReceiptOptionsModal : BottomSheetDialogFragment() {

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    private lateinit var binding: ScanReceiptOptionsModalLayoutBinding
    /**
     * Close requests from the navigation layer also go through handleCloseAction, so they return
     * the current scanOption instead of closing without a result.
     */
    private val navigation by navigationHandle<ScanReceiptOptionsNavigationKey> {
        onCloseRequested { handleCloseAction() }
    }
    /**
     * Stays NONE until an option is tapped, and is the result reported if the sheet closes any
     * other way.
     */
    private var scanOption = ScanReceiptOption.NONE

    private fun handleCloseAction() {
        navigation.closeWithResult(scanOption)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated reads featureAvailability, or the lateinit field throws.
        Injector.get().inject(this)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ScanReceiptOptionsModalLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val receiptScanningFeature = featureAvailability.receiptScanningFeature
        val theme = receiptScanningFeature.theme
        val freeScansRemaining = receiptScanningFeature.freeScansRemaining
        val freeScansAllowed = receiptScanningFeature.freeScansAllowed

        if (theme == ScanTheme.PLAIN) {
            val color = MaterialColors.getColor(requireContext(), R.attr.textColorGreen, "")
            binding.uploadPhotoImageView.setImageDrawable( AppCompatResources.getDrawable(requireContext(), R.drawable.ic_plain_photo))
            binding.openCameraImageView.setImageDrawable( AppCompatResources.getDrawable(requireContext(), R.drawable.ic_plain_camera))
            binding.uploadPhotoText.setTextColor(color)
            binding.openCameraText.setTextColor(color)
            binding.uploadFile.setTextColor(color)
        }

        // The count shows only when both values are present and at least one scan is left; for
        // example, 0 remaining or a null allowance hides the row.
        if (freeScansAllowed != null && freeScansRemaining != null && freeScansRemaining > 0) {
            binding.freeScanLayout.visibility = View.VISIBLE
            binding.freeScanTextView.text = String.format(getString(R.string.free_scan_count_text), freeScansRemaining)
        } else {
            binding.freeScanLayout.visibility = View.GONE
        }

        // Line breaks in the shared string become spaces, so the title reads as one line.
        binding.modalTitle.text =  getString(R.string.scan_receipt_text).replace("\n"," ")

        binding.close.setOnClickListenerWithThrottle {
            handleCloseAction()
        }

        // Each option records its choice before calling dismiss(), because onDismiss reads
        // scanOption to build the result.
        binding.uploadPhoto.setOnClickListenerWithThrottle {
            scanOption = ScanReceiptOption.GALLERY
            dismiss()
        }

        binding.openCamera.setOnClickListenerWithThrottle {
            scanOption = ScanReceiptOption.CAMERA
            dismiss()
        }

        binding.uploadFile.setOnClickListenerWithThrottle {
            scanOption = ScanReceiptOption.FILE
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reached after dismiss() from an option tap, so the chosen option is sent back from here.
        handleCloseAction()
    }
}
