/*
 * Holds the visibility, enabled and tracking flags for the hand-delivery controlled-regions
 * feature, together with the list of countries it applies to, which parseBehaviorData refreshes
 * from behavior data.
 */
package com.Zenrilor.ZenrilorMobile.features.selectpeople

import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureStatus

class HandDeliveryControlledRegionsFeatureStatus : FeatureStatus {

    val controlledRegions = ArrayList<String>()
    override var visible = false
    override var enabled = false
    private var tracking = false
    override var method: String? = null

    override val trackingEnabled: Boolean get() = tracking

    /**
     * Any non-null behavior counts as enabled and, if it has a "countries" entry, replaces the
     * list. A null behavior falls back to the enabled field. The result also needs visible, so it
     * is false whenever visible is false.
     */
    override fun parseBehaviorData(behavior: HashMap<String, Any>?): Boolean {
        val isEnabled = behavior?.let {
            it["countries"]?.let {
                controlledRegions.clear()
                controlledRegions.addAll(it as ArrayList<String>)
            }
            true
        } ?: enabled
        return isEnabled && visible
    }

    override fun setTracking(tracking: Boolean) {
        this.tracking = tracking
    }
}
