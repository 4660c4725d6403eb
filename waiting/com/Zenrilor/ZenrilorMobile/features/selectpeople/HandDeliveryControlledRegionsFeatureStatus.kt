package com.Zenrilor.ZenrilorMobile.features.selectpeople

import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureStatus

/**
 * Feature flag whose behavior data also carries the "countries" list used as controlled regions.
 */
class HandDeliveryControlledRegionsFeatureStatus : FeatureStatus {

    val controlledRegions = ArrayList<String>()
    private var visible = false
    private var enabled = false
    private var tracking = false
    private var method: String? = null

    override fun getEnabled(): Boolean = enabled
    override fun getMethod(): String? = method
    override fun getTrackingEnabled(): Boolean = tracking
    override fun getVisible(): Boolean = visible

    override fun parseBehaviorData(behavior: HashMap<String, Any?>?): Boolean {
        // Any non-null behavior map counts as enabled, even one without "countries". A null map
        // falls back to the stored flag, and the result also needs visibility.
        val isEnabled = behavior?.let {
            it["countries"]?.let {
                // The list is refilled in place, so holders of controlledRegions see the update.
                // It is replaced only when "countries" is present.
                controlledRegions.clear()
                controlledRegions.addAll(it as ArrayList<String>)
            }
            true
        } ?: getEnabled()
        return isEnabled && getVisible()
    }

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun setMethod(method: String?) {
        this.method = method
    }

    override fun setTracking(tracking: Boolean) {
        this.tracking = tracking
    }

    override fun setVisible(visible: Boolean) {
        this.visible = visible
    }
}
