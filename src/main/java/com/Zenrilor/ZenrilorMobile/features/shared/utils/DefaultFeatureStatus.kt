/*
 * Fallback status: hidden, disabled, no method and tracking always off; setTracking does nothing,
 * and parseBehaviorData returns true even for null input.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.utils

import java.util.HashMap

class DefaultFeatureStatus: FeatureStatus {
    override var visible: Boolean = false
    override var enabled: Boolean = false
    override fun setTracking(tracking: Boolean) = Unit
    override fun parseBehaviorData(behavior: HashMap<String, Any>?): Boolean = true
    override var method: String? = null
    override val trackingEnabled: Boolean
        get() = false
}
