/*
 * Wraps the Google Pay TapAndPay client to push-provision Mastercard cards and to track the tokens
 * already on the device. The constructor hooks application-wide lifecycle callbacks so the
 * data-changed listener is attached on each activity resume and removed on each pause. Every
 * resume and every data change reloads the token list into the cards LiveData.
 * launchPushProvisioningIntent starts tokenization, processResult interprets the returned result,
 * and tokenStatus suspends until a single token's state is known.
 */
package com.Zenrilor.ZenrilorMobile.cards.request

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.Zenrilor.ZenrilorMobile.data.Card
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
import javax.inject.Inject
import kotlinx.android.parcel.Parcelize
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class PushProvisioningApi @Inject constructor(application: Application, activity: Activity): TapAndPay.DataChangedListener {

    private var tapAndPayClient = TapAndPay.getClient(activity)

    enum class CardStatus {
        UNTOKENIZED,
        PENDING,
        ACTIVE,
        SUSPENDED,
        ERROR,
        NEEDS_VERIFICATION;

        // True for ACTIVE, PENDING and SUSPENDED; UNTOKENIZED, ERROR and NEEDS_VERIFICATION count
        // as unfinished.
        val finishedProvisioning: Boolean
        get() = this == ACTIVE || this == PENDING || this == SUSPENDED

        val requiresAuthentication: Boolean
        get() = this == NEEDS_VERIFICATION
    }

    /**
     * Any state not listed here, including a newly added one, becomes ERROR.
     */
    fun translateTokenState(tokenState: Int): CardStatus {
        return when (tokenState) {
            TapAndPay.TOKEN_STATE_ACTIVE -> CardStatus.ACTIVE
            TapAndPay.TOKEN_STATE_PENDING -> CardStatus.PENDING
            TapAndPay.TOKEN_STATE_SUSPENDED -> CardStatus.SUSPENDED
            TapAndPay.TOKEN_STATE_UNTOKENIZED -> CardStatus.UNTOKENIZED
            TapAndPay.TOKEN_STATE_NEEDS_IDENTITY_VERIFICATION -> CardStatus.NEEDS_VERIFICATION
            else -> CardStatus.ERROR
        }
    }

    @Parcelize
    data class ProvisionedCard(val status: CardStatus, val issuerId: String, val lastFour: String): Parcelable

    /**
     * Starts as an empty list and is exposed read-only; updateActiveCards writes to it by casting
     * back to the mutable type.
     */
    val cards: LiveData<List<ProvisionedCard>> = MutableLiveData(listOf<ProvisionedCard>())

    init {
        val hostActivity = activity
        application.registerActivityLifecycleCallbacks(object: Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(activity: Activity) {
                // Unregisters only when the activity passed to the constructor is destroyed.
                if (activity === hostActivity) application.unregisterActivityLifecycleCallbacks(this)
            }

            // Fires for the pause of any activity in the application, not only the host, so every
            // pause detaches the listener.
            override fun onActivityPaused(activity: Activity) {
                tapAndPayClient.removeDataChangedListener(this@PushProvisioningApi)
            }

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

            // Registering before refreshing means token changes made while paused are picked up
            // both by this reload and by later callbacks.
            override fun onActivityResumed(activity: Activity) {
                tapAndPayClient.registerDataChangedListener(this@PushProvisioningApi)
                updateActiveCards()
            }
        })
    }

    /**
     * On a failed task nothing is posted, so cards keeps its previous list; a successful task with
     * a null result posts an empty list.
     */
    private fun updateActiveCards() {
        tapAndPayClient.listTokens().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val activeCards = mutableListOf<ProvisionedCard>()
                task.result?.forEach {
                    activeCards.add(ProvisionedCard(
                        status = translateTokenState(it.tokenState),
                        issuerId = it.issuerTokenId,
                        lastFour = it.fpanLastFour
                    ))
                }
                (cards as MutableLiveData<List<ProvisionedCard>>).postValue(activeCards)
            }
        }
    }

    /**
     * resultCode is passed on as the request code, so the caller's result handler must match it
     * before handing the outcome to processResult.
     */
    fun launchPushProvisioningIntent(activity: Activity, resultCode: Int, card: Card, opcString: String) {
        val request = PushTokenizeRequest.Builder()
            .setOpaquePaymentCard(opcString.toByteArray())
            .setNetwork(TapAndPay.CARD_NETWORK_MASTERCARD)
            .setTokenServiceProvider(TapAndPay.TOKEN_PROVIDER_MASTERCARD)
            .setLastDigits(card.lastFour)
            .apply {
                // The display name is set only when the card has a name; otherwise the builder's
                // default is left in place.
                card.cardName?.let {
                    setDisplayName(it)
                }
            }
            .build()
        tapAndPayClient.pushTokenize(
            activity,
            request,
            resultCode
        )
    }

    override fun onDataChanged() {
        updateActiveCards()
    }

    /**
     * For example, RESULT_OK with a String issuer token extra yields (ACTIVE, that id); null data
     * or a non-String extra yields a null id.
     */
    fun processResult(resultCode: Int, data: Intent?): Pair<CardStatus, String?> {
        val status = when (resultCode) {
            // Failure
            Activity.RESULT_CANCELED -> CardStatus.UNTOKENIZED
            // Success
            Activity.RESULT_OK -> CardStatus.ACTIVE
            // Failure
            else -> CardStatus.ERROR
        }
        val extras = data?.extras
        val issuerTokenId = extras?.get(TapAndPay.EXTRA_ISSUER_TOKEN_ID) as? String
        return status to issuerTokenId
    }

    /**
     * Resumes with null when the task fails or carries no result; cancelling the coroutine does
     * not stop the underlying request.
     */
    suspend fun tokenStatus(token: String): CardStatus? = suspendCancellableCoroutine { continuation ->
        tapAndPayClient.getTokenStatus(TapAndPay.TOKEN_PROVIDER_MASTERCARD, token).addOnCompleteListener { task ->
            continuation.resume(task.takeIf { it.isSuccessful }?.result?.tokenState?.let { translateTokenState(it) })
        }
    }

}
