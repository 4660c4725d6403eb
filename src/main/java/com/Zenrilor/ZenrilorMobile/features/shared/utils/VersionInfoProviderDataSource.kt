package com.Zenrilor.ZenrilorMobile.features.shared.utils

/**
 * Supplies the app version name and code, the Android version, and the device maker and model as
 * strings.
 */
interface VersionInfoProviderDataSource {
    val versionName: String
    val versionCode: String
    val androidVersion: String
    val deviceManufacturer: String
    val deviceModel: String
}
