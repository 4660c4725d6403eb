/*
 * Declares the contract that both the live and the sandbox push-provisioning implementations
 * fulfil, together with the parcelable status and card types that screens exchange. Launching the
 * flow and interpreting its activity result are separate calls.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.request

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import androidx.lifecycle.LiveData
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import kotlin.Pair
import kotlinx.parcelize.Parcelize

interface PushProvisioningRepository {

    companion object {
        const val REQUEST_CODE_WALLET_PUSH_PROVISIONING = 4612
    }
    @Parcelize
    enum class CardStatus : Parcelable {
        UNTOKENIZED,
        PENDING,
        ACTIVE,
        SUSPENDED,
        ERROR,
        NEEDS_VERIFICATION;

        /**
         * True for NEEDS_VERIFICATION alone.
         */
        val requiresAuthentication
            get() = this == NEEDS_VERIFICATION

        /**
         * ACTIVE, PENDING and SUSPENDED count as finished, while UNTOKENIZED, ERROR and
         * NEEDS_VERIFICATION do not.
         */
        val finishedProvisioning
            get() = (
                this == ACTIVE ||
                    this == PENDING ||
                    this == SUSPENDED
                )
    }

    @Parcelize
    data class ProvisionedCard(
        val status: CardStatus,
        val issuerId: String,
        val lastFour: String
    ) : Parcelable

    val cards: LiveData<List<ProvisionedCard>>
    fun launchPushProvisioningIntent(
        activity: Activity,
        resultCode: Int,
        lastFour: String?,
        displayName: String?,
        opcString: String
    )

    fun launchPushProvisioningIntent(activity: Activity, resultCode: Int, card: WalletCard, opcString: String) {
        // Passes a null display name, so PushProvisioningApi substitutes its default card name.
        launchPushProvisioningIntent(activity, resultCode, card.lastFour, null, opcString)
    }

    fun processResult(resultCode: Int, data: Intent?): Pair<CardStatus, String?>
}
