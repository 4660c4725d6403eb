/*
 * Loads a card's PAN, CVV and expiry on demand through the ephemeral core API and caches them by
 * card id. Callers register callbacks through load. Only the first waiting callback for a card
 * starts a request, and later callers for that card wait for the same answer. postSensitiveData
 * answers each waiting callback on the main thread and then drops that card's list. When the app
 * goes to the background, the cache is set to clear after five minutes, and returning to the
 * foreground first cancels that.
 */
package com.Zenrilor.ZenrilorMobile.cards.data

import android.app.Application
import android.os.Handler
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.tracking.ApplicationLifecycleHelper
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * Class that will lazily load sensitive information for cards.
 */
@Singleton
class SensitiveCardDataLoader @Inject constructor(
    @Named("ephemeral-core-api") private val coreApi: CoreApi, application: Application,
) : ApplicationLifecycleHelper(application) {
    data class SensitiveCardData(
        val pan: String, val cvv: String,
        private val expirationMonth: String, private val expirationYear: String
    ) {
        /**
         * Keeps the last two characters of the year, so month "07" and year "2027" give "07/27".
         */
        val expirationString: String get() = "$expirationMonth/${expirationYear.drop(2)}"
    }

    fun interface SensitiveCardDataCallback {
        fun onSensitiveDataLoaded(data: SensitiveCardData?, errorMessage: String?)
    }

    /**
     * Cache keyed by card id. Only clearData empties it.
     */
    private val allCardData: MutableMap<Long, SensitiveCardData> = HashMap()

    private val clearData = Runnable { allCardData.clear() }

    private val handler = Handler(application.mainLooper)

    private val callbacks: MutableMap<Long, MutableList<SensitiveCardDataCallback>> = HashMap()

    /**
     * Registers the callback for the card and returns true when it is the first one waiting,
     * meaning a request has to be made.
     */
    private fun addCallback(cardId: Long, callback: SensitiveCardDataCallback): Boolean {
        // The lock guards the callbacks map, which load's calling thread and main-thread delivery
        // both touch.
        synchronized(callbacks) {
            val callbackList = if (callbacks.containsKey(cardId)) {
                callbacks[cardId]!!
            } else {
                val list = ArrayList<SensitiveCardDataCallback>()
                callbacks[cardId] = list
                list
            }
            callbackList.add(callback)
            // True only when the list was empty before this add, so concurrent loads for one card
            // share a single request.
            return callbackList.size == 1
        }
    }

    private fun postSensitiveData(cardId: Long, cardData: SensitiveCardData?, errorMessage: String?) {
        synchronized(callbacks) {
            callbacks[cardId]?.forEach { cb ->
                cb.onSensitiveDataLoaded(cardData, errorMessage)
            }
            // Removing the list after delivery means a later load starts a new list and can
            // request again if nothing is cached.
            callbacks.remove(cardId)
        }
    }

    companion object {
        private const val FIVE_MINUTES_IN_MILLISECONDS = 5 * 60 * 1000L
    }

    override fun applicationEnteredBackground() {
        handler.postDelayed(clearData, FIVE_MINUTES_IN_MILLISECONDS)
    }

    override fun applicationEnteredForeground() {
        // Coming back within five minutes cancels the pending clear, so cached data survives.
        handler.removeCallbacks(clearData)
    }

    fun load(cardId: Long, callback: SensitiveCardDataCallback) {
        val isFirstCallback = addCallback(cardId, callback)
        val existingData = allCardData[cardId]
        if (existingData == null) {
            if (isFirstCallback) {
                coreApi.getHostedCard(cardId, object : CoreApi.ApiCallback {
                    override fun onSuccess(responseData: Map<String, Any?>) {
                        // A response with three or fewer entries is treated as no data: callbacks
                        // get null data and a null error. The casts throw if a key is missing or
                        // its value is not a String.
                        if (responseData.size > 3) {
                            SensitiveCardData(
                                pan = responseData["pan"] as String,
                                cvv = responseData["cvv"] as String,
                                expirationMonth = responseData["exp_month"] as String,
                                expirationYear = responseData["exp_year"] as String
                            ).also { data ->
                                allCardData[cardId] = data
                                // Delivery is posted to the main looper, so callbacks run on the
                                // main thread.
                                handler.post { postSensitiveData(cardId, data, null) }
                            }
                        } else {
                            handler.post { postSensitiveData(cardId, null, null) }
                        }
                    }

                    override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                        // Callbacks get null data with the message. errorData is not passed on.
                        handler.post { postSensitiveData(cardId, null, errorMessage) }
                    }
                })
            }
        } else {
            // A cache hit still goes through postSensitiveData, so this callback is answered and
            // removed along with any others waiting for the card.
            handler.post { postSensitiveData(cardId, existingData, null) }
        }
    }

    fun preloadData(cards: List<Card>) {
        cards.map {
            // The no-op callback only serves to start the request, which fills the cache for later
            // loads.
            load(it.id, emptyCallback)
        }
    }

    private val emptyCallback = object : SensitiveCardDataCallback {
        override fun onSensitiveDataLoaded(data: SensitiveCardData?, errorMessage: String?) {
        }
    }
}
