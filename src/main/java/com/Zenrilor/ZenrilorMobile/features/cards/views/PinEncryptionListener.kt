/*
 * Reacts to the outcome of encrypting a wallet card PIN. The encrypted blocks go to the enrollment
 * API inside the supplied withLoading wrapper, and the response decides between showing an error
 * screen and the success steps. Encryption errors are logged and passed to the PIN error handler.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.content.Context
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.cards.utils.LithicEncryptionHelper
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dev.enro.core.present

internal class PinEncryptionListener(
    private val model: ZenrilorWalletCardSetPinScreen.ZenrilorWalletCardPinViewModel,
    private val context: Context,
    private val withLoading: suspend (suspend () -> EnrollmentApi.ApiResponse) -> EnrollmentApi.ApiResponse
) : LithicEncryptionHelper.EncryptionListener {

    override suspend fun onEncryptionCompleted(encryptedPinBlocks: Array<String>) {
        // The response returned through withLoading picks the branch: a Failure presents its
        // error's navigation key.
        when (val response = withLoading {
            // The !! requires a wallet card account to be loaded; without one this throws before
            // any request is sent.
            model.enrollmentApi.setZenrilorWalletCardPin(
                model.dataManager.walletCardAccount!!.walletCardAccountId,
                encryptedPinBlocks,
                BankingProduct.WALLET_CARDS
            )
        }) {
            is EnrollmentApi.ApiResponse.Failure -> model.navigation.present(response.error.asErrorNavigationKey)
            is EnrollmentApi.ApiResponse.Success -> {
                model.dataManager.updateWalletCardAccountPinSetAtDate()
                model.alertHandler.showAlert(context.getString(R.string.pin_set_confirmation_text))
                model.didTapToDismiss("")
            }
        }
    }

    override fun onEncryptionErrorEncountered(exception: Exception?) {
        // A null exception does nothing: nothing is reported and no message is shown.
        exception?.let {
            FirebaseCrashlytics.getInstance().recordException(it)
            model.pinErrorHandler.handlePinError(context.getString(R.string.error), it.message) {}
        }
    }
}
