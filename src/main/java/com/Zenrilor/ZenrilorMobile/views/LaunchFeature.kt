package com.Zenrilor.ZenrilorMobile.views

import androidx.lifecycle.lifecycleScope

import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import com.Zenrilor.ZenrilorMobile.features.shared.ScanReceiptOptionsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.imageupload.UploadImageType
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed

import dev.enro.core.NavigationKey

import kotlinx.coroutines.launch

/**
 * Unknown feature names fall through and do nothing.
 */
internal fun DashboardActivity.launchFeature(
    featureName: String,
    navigationKey: NavigationKey? = null
) {
    when (featureName) {
        "add_expense" -> {
            // Keys that cannot be pushed for a result are ignored, so nothing opens.
            val castedNavigationKeyWithResult = navigationKey as? NavigationKey.SupportsPush.WithResult<AddExpenseResult>
            if (castedNavigationKeyWithResult != null) {
                // The push runs 50 ms later on the handler, not inline.
                handler.postDelayed({
                    addExpenseResult.push(castedNavigationKeyWithResult)
                }, 50)
            }
        }

        "transaction_import" -> {
            handler.postDelayed({
                // Navigation waits until the activity is resumed; a null key does nothing.
                launchWhenResumed {
                    if (navigationKey != null) navigateForward(navigationKey)
                }
            }, 50)
        }

        "receipt_scanning" -> {
            // The upload data is created before the options screen is presented.
            lifecycleScope.launch {
                uploadImageViewModel.createUploadImageData(UploadImageType.RECEIPT)
                scanReceiptOptionsResult.present(ScanReceiptOptionsNavigationKey)
            }
        }
    }
}
