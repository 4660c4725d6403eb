/*
 * Fetches a card's PAN, CVV and expiry from the enrollment API, caches them in memory per card id,
 * and merges concurrent requests for the same id. load registers the callback first, and only the
 * first waiting caller for an id starts a network call. Results reach every waiting callback on
 * the main looper. Going to the background schedules a cache wipe, and returning to the foreground
 * cancels it.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.data

import android.app.Application
import android.os.Handler
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.tracking.ApplicationLifecycleHelper
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Singleton
class SensitiveWalletCardDataLoader @Inject constructor(
    @Named("ephemeral-enrollment-api") private val enrollmentApi: EnrollmentApi,
    val application: Application
) : ApplicationLifecycleHelper(application) {

    /**
     * Parsed card data keyed by card id. Only clearData empties it.
     */
    private val allCardData = HashMap<String, SensitiveCardData>()

    private val clearData = Runnable {
        allCardData.clear()
    }

    private val handler = Handler(application.mainLooper)

    /**
     * A present key means a fetch or delivery for that id is pending. Access is guarded by this
     * map's monitor.
     */
    private val callbacks = HashMap<String, ArrayList<SensitiveCardDataCallback>>()

    /**
     * Lets preloadData fill the cache when no caller is listening.
     */
    private val emptyCallback = object : SensitiveCardDataCallback {
        /* empty class, intentionally blank */
        override fun onSensitiveDataLoaded(data: SensitiveCardData?, errorMessage: String?) {}
    }

    // Returns whether or not a card cardId network call should be made.
    private fun addCallback(cardId: String, callback: SensitiveCardDataCallback): Boolean {
        // The check and the insert share one lock, so two racing callers for an id cannot both get
        // true.
        synchronized(callbacks) {
            val callbackArray: ArrayList<SensitiveCardDataCallback>
            val shouldContinue = if (callbacks[cardId] != null) {
                callbackArray = callbacks[cardId]!!
                false
            } else {
                callbackArray = ArrayList()
                callbacks[cardId] = callbackArray
                true
            }
            callbackArray.add(callback)
            return shouldContinue
        }
    }

    private fun isValidLoadResponseData (responseData: Map<String,Any>): Boolean {
        val required = arrayListOf("pan", "cvv", "exp_month", "exp_year")
        required.forEach {
            // A key mapped to null counts as missing. Value types are checked only by the casts in
            // load.
            if (!responseData.containsKey(it) || responseData[it] == null) {
                return false
            }
        }
        return true
    }

    private fun postSensitiveData(cardId: String, cardData: SensitiveCardData?, errorMessage: String?) {
        synchronized(callbacks) {
            callbacks[cardId]?.run {
                forEach {
                    it.onSensitiveDataLoaded(cardData, errorMessage)
                }
            }
            // Removing the key after notifying makes the next load for this id register fresh and
            // able to fetch again.
            callbacks.remove(cardId)
        }
    }

    interface SensitiveCardDataCallback {
        fun onSensitiveDataLoaded(data: SensitiveCardData?, errorMessage: String?)
    }

    data class SensitiveCardData(
        val pan: String,
        val cvv: String,
        private val expirationMonth: String,
        private val expirationYear: String
    ) {
        /**
         * The year drops its first two characters, so month "07" with year "2027" gives "07/27".
         */
        val expirationString: String
            get() = "$expirationMonth/${expirationYear.drop(2)}"
    }

    override fun applicationEnteredBackground() {
        // Reusing the same Runnable lets removeCallbacks cancel exactly this pending wipe.
        handler.postDelayed(clearData, TIMEOUT_IN_MILLISECONDS)
    }

    override fun applicationEnteredForeground() {
        handler.removeCallbacks(clearData)
    }

    fun load(cardId: String, callback: SensitiveCardDataCallback) {
        // Makes a request to the server for the card's PAN and CVV. Once the PAN and CVV is gained, they are both
        // parsed and stored to a data mapping which allows returned data to be reused until it is cleared after
        // the application has stayed in the background for a while.
        val shouldContinue = addCallback(cardId, callback)
        // On a cache hit, delivery is posted after load returns and also flushes other callbacks
        // queued for this id.
        allCardData[cardId]?.run {
            handler.post {
                postSensitiveData(cardId, this, null) }
            return
        }
        // Another caller's fetch will notify this callback.
        if (!shouldContinue) return
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            // The process-wide scope keeps the request alive regardless of any screen.
            when(val response = enrollmentApi.getZenrilorWalletCardSensitiveData(cardId, BankingProduct.WALLET_CARDS)){
                is EnrollmentApi.ApiResponse.Success -> {
                    // Get card data and post it to all callbacks.
                    val responseData = response.responseData
                    if (isValidLoadResponseData(responseData)) {
                        val cardData = SensitiveCardData(
                            responseData["pan"] as String,
                            responseData["cvv"] as String,
                            responseData["exp_month"]  as String,
                            responseData["exp_year"] as String
                        )
                        // The data is cached before posting, so later loads hit the cache instead
                        // of queueing.
                        allCardData[cardId] = cardData
                        handler.post { postSensitiveData(cardId, cardData, null) }
                    } else {
                        // Broke type contract.
                        handler.post { postSensitiveData(cardId, null, application.applicationContext.getString(R.string.general_unknown_error)) }
                    }
                }
                is EnrollmentApi.ApiResponse.Failure -> {
                    // Post failure to all callbacks.
                    handler.post {  postSensitiveData(cardId, null, response.error.detail) }
                }
            }
        }
    }

    fun preloadData(walletCards: List<WalletCard>) {
        // Only cards whose type maps to VIRTUAL are fetched ahead.
        walletCards.forEach { card -> if (WalletCard.CardType.from(card.cardType) == WalletCard.CardType.VIRTUAL) {load(card.walletCardId, emptyCallback) } }
    }

    companion object {
        /**
         * 1000 × 60 × 5 = 300,000 ms, which is five minutes.
         */
        private const val TIMEOUT_IN_MILLISECONDS: Long = 1000 * 60 * 5
    }

}
