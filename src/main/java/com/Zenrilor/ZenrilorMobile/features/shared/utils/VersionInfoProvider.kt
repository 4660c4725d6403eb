package com.Zenrilor.ZenrilorMobile.features.shared.utils

/**
 * Exposes app version text, a user agent and device info for a given maximum size.
 */
interface VersionInfoProvider {
    fun getDeviceInfoWithMaxSize(maxSize: Int): String
    val versionString: String
    val userAgent: String
}
