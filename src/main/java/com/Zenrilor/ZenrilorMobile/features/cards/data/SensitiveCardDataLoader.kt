/*
 * Keeps a per-card cache of sensitive card details fetched with `coreApi.getHostedCard`, and lets
 * many callers share one request per card. `load` registers the caller's callback, then serves it
 * from the cache or starts a request. Only the first caller for a card starts a request. Results
 * reach all waiting callbacks through `postSensitiveData` on the main-looper `handler`, and then
 * that card's callback list is dropped. Moving to the background schedules a cache clear five
 * minutes later, and returning to the foreground cancels it.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.data

import android.app.Application
import android.os.Handler
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.tracking.ApplicationLifecycleHelper
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class SensitiveCardDataLoader @Inject constructor(
    @Named("ephemeral-core-api") private val coreApi: CoreApi,
    application: Application
) : ApplicationLifecycleHelper(application) {
    companion object {
        private const val FIVE_MINUTES_IN_MILLISECONDS = 300_000L
    }

    /**
     * Cache keyed by card id; entries are added only after a successful response with enough
     * fields, and the whole map is emptied by `clearData`.
     */
    private val allCardData: HashMap<Long, SensitiveCardData> = hashMapOf()
    private val clearData: Runnable = Runnable { allCardData.clear() }
    private val handler = Handler(application.mainLooper)
    /**
     * A key is present only while a delivery for that card is still outstanding; reads and writes
     * happen under `synchronized(callbacks)`.
     */
    private val callbacks = hashMapOf<Long, ArrayList<SensitiveCardDataCallback>>()
    /**
     * No-op listener, so `preloadData` can fill the cache without anyone consuming the result.
     */
    private val emptyCallback = object : SensitiveCardDataCallback {
        override fun onSensitiveDataLoaded(
            data: SensitiveCardData?,
            errorMessage: String?
        ) {}

    }

    // Returns true when this is the first pending callback for the card, i.e. a request has to be made.
    private fun addCallback(cardId: Long, callback: SensitiveCardDataCallback): Boolean {
        // The check and the insert share one lock, so two concurrent callers for the same card
        // cannot both see an empty slot and both start a request.
        synchronized(callbacks) {
            var isFirstCallback = false
            val allCallbacks = if (callbacks[cardId] != null) {
                callbacks[cardId]
            } else {
                isFirstCallback = true
                val newCallbacks = arrayListOf<SensitiveCardDataCallback>()
                callbacks[cardId] = newCallbacks
                newCallbacks
            }
            allCallbacks!!.add(callback)
            return isFirstCallback
        }
    }
    private fun postSensitiveData(cardId: Long, cardData: SensitiveCardData?, errorMessage: String?) {
        synchronized(callbacks)  {
            // Example: calls A and B for card 7 arrive before the response; only A starts a
            // request, the one response runs both, and removing key 7 makes the next load start
            // fresh.
            for (callback in callbacks[cardId] ?: emptyList())  {
                callback.onSensitiveDataLoaded(cardData, errorMessage)
            }
            callbacks.remove(cardId)
        }
    }

    override fun applicationEnteredBackground() {
        handler.postDelayed(clearData, FIVE_MINUTES_IN_MILLISECONDS)
    }

    override fun applicationEnteredForeground() {
        // Returning within five minutes removes the pending clear, so cached details survive a
        // short trip to the background.
        handler.removeCallbacks(clearData)
    }


    fun load(cardId: Long, callback: SensitiveCardDataCallback) {
        val loadRequired = addCallback(cardId, callback)

        // On a cache hit the callback was still queued above; the posted delivery flushes it along
        // with any others waiting on that card.
        val data = allCardData[cardId]
        if (data != null) {
            handler.post {
                postSensitiveData(cardId, data, null)
            }
            return
        }
        if (!loadRequired) {
            return
        }

        coreApi.getHostedCard(cardId, object : CoreApi.ApiCallback {
            override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                handler.post {
                    postSensitiveData(cardId, null, errorMessage)
                }

            }

            override fun onSuccess(responseData: Map<String, Any?>) {
                // With three or fewer entries nothing is cached, and every waiting callback gets
                // null data and a null error message.
                if (responseData.count() > 3) {

                    val res = SensitiveCardData(
                        responseData["pan"] as String,
                        responseData["cvv"] as String,
                        responseData["exp_month"] as String,
                        responseData["exp_year"] as String
                    )
                    allCardData[cardId] = res
                    handler.post {
                        postSensitiveData(cardId, res, null)
                    }
                } else {
                    handler.post {
                        postSensitiveData(cardId, null, null)
                    }
                }
            }

        })
    }

    fun preloadData(cards: List<Card>) {
        cards.map {
            load(it.id.toLong(), emptyCallback)
        }
    }

     data class SensitiveCardData (
        val pan: String,
        val cvv: String,
        private val expirationMonth: String,
        private val expirationYear: String
     ) {
         fun getExpirationString(): String {
             // `drop(2)` removes the first two characters of the year, so month "07" and year
             // "2027" give "07/27".
             return "$expirationMonth/${expirationYear.drop(2)}"
         }
    }

    interface SensitiveCardDataCallback {
        fun onSensitiveDataLoaded(data: SensitiveCardData?, errorMessage: String?)
    }

}
