/*
 * Shows a full screen ad once per campaign. The ad data's campaign id is checked against the ids
 * kept in preferences. A new id pushes a web view screen, is logged and is added to the stored
 * ids, and then the stored ad data is cleared.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.ProFeatureUtils
import dev.enro.core.push
import kotlinx.coroutines.CoroutineScope

internal class FullScreenAdPresenter(
    private val fullscreenAdData: Map<String, Any>,
    private val activity: DashboardActivity
) {
    public suspend fun present(scope: CoroutineScope) {
        synchronized(scope) {
            // Without a campaign id nothing happens.
            val campaignId = fullscreenAdData["campaign_id"] as String?
            if (campaignId != null) {
                // Work on a copy; the set held by the preferences must not be modified
                val campaignsAlreadyPresented = HashSet(
                    activity.prefs.campaignsAlreadyPresented().getOr(HashSet())
                )

                // An id already stored shows nothing and leaves the ad data in preferences; e.g.
                // with stored {a}, id a does nothing, while id b shows the ad and saves {a, b}.
                if (!campaignsAlreadyPresented.contains(campaignId)) {
                    val navigationKey = ProFeatureUtils.WebViewScreenIntentBuilder(activity)
                        .forFullScreenAd(fullscreenAdData)
                        .buildKey()

                    activity.activityNavigation.push(navigationKey)
                    activity.eventTracking.logEvent(
                        TrackingEvent("System: full screen ad shown")
                            .setCampaignId(campaignId)
                    )

                    campaignsAlreadyPresented.add(campaignId)

                    activity.prefs.edit().campaignsAlreadyPresented().put(campaignsAlreadyPresented)
                        .apply()
                    activity.prefs.edit().fullScreenAdData().remove().apply()
                }
            }
        }
    }
}
