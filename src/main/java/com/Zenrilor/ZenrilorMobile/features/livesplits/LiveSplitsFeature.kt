/*
 * Holds the live-splits feature's status flags and tracking switch, and reads the
 * participant-count prompt setting from behavior data.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureStatus

class LiveSplitsFeature : FeatureStatus {

    override var enabled = false
    override var visible = false
    override var method: String? = null
    var showNumberOfParticipantsPrompt = false
        private set
    private var tracking = false

    override fun parseBehaviorData(behavior: HashMap<String, Any>?): Boolean {
        // A null map yields true only when enabled and visible are both set; any non-null map
        // yields true.
        return if (behavior != null) {
            // A missing key keeps the previous prompt value.
            if (behavior["prompt_number_of_participants"] != null) {
                showNumberOfParticipantsPrompt =
                    behavior["prompt_number_of_participants"] as Boolean
            }
            true
        } else {
            enabled && visible
        }
    }

    /**
     * Reflects only what setTracking last stored.
     */
    override val trackingEnabled: Boolean
        get() = tracking

    override fun setTracking(tracking: Boolean) {
        this.tracking = tracking
    }
}
