/*
 * Contract for a feature's visibility, enabled state and tracking. isVisible and isEnabled just
 * read visible and enabled, so implementors set only those.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.utils

import java.util.HashMap

interface FeatureStatus {
    var visible: Boolean
    fun setTracking(tracking: Boolean)
    var enabled: Boolean
    fun parseBehaviorData(behavior: HashMap<String, Any>?): Boolean
    var method: String?
    val trackingEnabled: Boolean
    val isVisible: Boolean get() = visible
    val isEnabled: Boolean get() = enabled
}
