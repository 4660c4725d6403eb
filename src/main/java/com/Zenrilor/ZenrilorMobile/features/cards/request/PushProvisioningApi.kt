/*
 * Pushes Mastercard cards into the Google Pay wallet through the TapAndPay client and keeps a live
 * list of the wallet's tokenized cards. The list in cards is refreshed by updateActiveCards at
 * construction, on every activity resume and on each onDataChanged callback, while the
 * data-changed listener is added on resume and removed on pause. Provisioning is split in two
 * steps: launchPushProvisioningIntent starts the wallet flow under a request code, and the caller
 * must pass the resulting activity result to processResult. The two suspend helpers turn TapAndPay
 * Task callbacks into coroutine results.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.request

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.Zenrilor.ZenrilorMobile.features.cards.request.PushProvisioningRepository.CardStatus
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.TapAndPayClient
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
import com.google.android.gms.tapandpay.issuer.TokenStatus
import kotlin.Pair
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class PushProvisioningApi(application: Application, activity: Activity) :
    TapAndPay.DataChangedListener,
    PushProvisioningRepository {

    /**
     * The client is bound to the activity given at construction, even though the lifecycle
     * callbacks below react to every activity in the application.
     */
    private var tapAndPayClient: TapAndPayClient = TapAndPay.getClient(activity)

    enum class WalletEnvironment {
        PROD,
        SANDBOX,
        DEV
    }

    /**
     * Starts as an empty list and is exposed read-only; updateActiveCards casts it back to
     * MutableLiveData to publish new lists.
     */
    override val cards: LiveData<List<PushProvisioningRepository.ProvisionedCard>> =
        MutableLiveData(listOf<PushProvisioningRepository.ProvisionedCard>())

    // Maps TapAndPay token states to card statuses.
    fun translateTokenState(tokenState: Int) = when (tokenState) {
        TapAndPay.TOKEN_STATE_UNTOKENIZED -> CardStatus.UNTOKENIZED
        TapAndPay.TOKEN_STATE_PENDING -> CardStatus.PENDING
        TapAndPay.TOKEN_STATE_NEEDS_IDENTITY_VERIFICATION -> CardStatus.NEEDS_VERIFICATION
        TapAndPay.TOKEN_STATE_SUSPENDED -> CardStatus.SUSPENDED
        // Any other state value becomes ERROR; both updateActiveCards and tokenStatus rely on this
        // mapping.
        TapAndPay.TOKEN_STATE_ACTIVE -> CardStatus.ACTIVE
        else -> CardStatus.ERROR
    }

    /**
     * Runs asynchronously: a failed listTokens task leaves the previous list in place, a null
     * result posts an empty list, and postValue hands the new list to the main thread.
     */
    private fun updateActiveCards() {
        tapAndPayClient.listTokens().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                (cards as MutableLiveData<List<PushProvisioningRepository.ProvisionedCard>>).postValue(
                    task.result?.map {
                        // The issuer token id becomes issuerId and the funding card's last four
                        // digits become lastFour.
                        PushProvisioningRepository.ProvisionedCard(
                            translateTokenState(it.tokenState),
                            it.issuerTokenId,
                            it.fpanLastFour
                        )
                    }.orEmpty()
                )
            }
        }
    }

    /**
     * Suspends until the environment task completes; a failed task resumes with its own exception,
     * or with an IllegalStateException when it has none.
     */
    suspend fun getWalletEnvironment(): WalletEnvironment {
        val rawString: String? = suspendCancellableCoroutine { continuation ->
            tapAndPayClient.environment.addOnCompleteListener {
                if (it.isSuccessful) {
                    continuation.resume(it.result)
                } else {
                    continuation.resumeWithException(
                        it.exception ?: IllegalStateException("Wallet environment unavailable")
                    )
                }
            }
        }
        // valueOf needs an exact, case-sensitive match such as "SANDBOX"; "sandbox" or any other
        // string throws IllegalArgumentException, and a null result throws through !!.
        return WalletEnvironment.valueOf(rawString!!)
    }

    init {
        // Registered on the Application, so pause and resume of any activity drive the listener
        // and the refresh.
        application.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                override fun onActivityDestroyed(activity: Activity) {
                    // The first activity of any kind that is destroyed removes these callbacks,
                    // and later resumes no longer refresh the list.
                    application.unregisterActivityLifecycleCallbacks(this)
                }

                override fun onActivityPaused(activity: Activity) {
                    tapAndPayClient.removeDataChangedListener(this@PushProvisioningApi)
                }

                // Re-registers the listener and reloads, so changes made while paused, for example
                // inside the wallet, reach cards.
                override fun onActivityResumed(activity: Activity) {
                    tapAndPayClient.registerDataChangedListener(this@PushProvisioningApi)
                    updateActiveCards()
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
            }
        )

        // Loads the list once so cards is filled before the first resume.
        updateActiveCards()
    }

    override fun onDataChanged() {
        updateActiveCards()
    }

    /**
     * RESULT_CANCELED maps to UNTOKENIZED, RESULT_OK to ACTIVE and every other code to ERROR; the
     * token id is null when the intent or its extra is missing.
     */
    override fun processResult(resultCode: Int, data: Intent?): Pair<CardStatus, String?> {
        return Pair(
            when (resultCode) {
                Activity.RESULT_CANCELED -> CardStatus.UNTOKENIZED
                Activity.RESULT_OK -> CardStatus.ACTIVE
                else -> CardStatus.ERROR
            },
            data?.extras?.getString("extra_issuer_token_id")
        )
    }

    override fun launchPushProvisioningIntent(
        activity: Activity,
        resultCode: Int,
        lastFour: String?,
        displayName: String?,
        opcString: String
    ) {
        // The opaque payment card string is sent as its bytes, network and provider are fixed to
        // Mastercard, and a null last four or display name falls back to the companion defaults.
        val tokenizationRequest = PushTokenizeRequest.Builder()
            .setOpaquePaymentCard(opcString.toByteArray())
            .setNetwork(TapAndPay.CARD_NETWORK_MASTERCARD)
            .setTokenServiceProvider(TapAndPay.TOKEN_PROVIDER_MASTERCARD)
            .setLastDigits(lastFour ?: DEFAULT_LAST_FOUR)
            .setDisplayName(displayName ?: DEFAULT_CARD_NAME)
            .build()

        // resultCode serves as the activity request code, so the outcome comes back through the
        // activity's result callback.
        tapAndPayClient.pushTokenize(activity, tokenizationRequest, resultCode)
    }

    suspend fun tokenStatus(token: String): CardStatus? {
        val state: TokenStatus? = suspendCancellableCoroutine { continuation ->
            tapAndPayClient.getTokenStatus(TapAndPay.TOKEN_PROVIDER_MASTERCARD, token)
                .addOnCompleteListener {
                    // A failed task resumes with null instead of throwing, so tokenStatus returns
                    // null on failure.
                    continuation.resume(if (it.isSuccessful) it.result else null)
                }
        }
        return state?.let { translateTokenState(it.tokenState) }
    }

    companion object {
        private const val DEFAULT_CARD_NAME = "Zenrilor Card"
        private const val DEFAULT_LAST_FOUR = "0000"
    }
}
