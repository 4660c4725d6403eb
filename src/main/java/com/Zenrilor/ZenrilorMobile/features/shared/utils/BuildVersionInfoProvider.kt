package com.Zenrilor.ZenrilorMobile.features.shared.utils

import com.Zenrilor.ZenrilorMobile.features.shared.data.stripNonASCII

/**
 * Implementor of the VersionInfoProvider interface which is intended to use information from the instance of the data source which is injected into the instance
 */
class BuildVersionInfoProvider(private val dataSource: VersionInfoProviderDataSource) : VersionInfoProvider {
    override fun getDeviceInfoWithMaxSize(maxSize: Int): String {
        val deviceInfo = dataSource.deviceManufacturer + " " + dataSource.deviceModel

        return if (maxSize > 0 && deviceInfo.length > maxSize) {
            // Cuts to maxSize - 1 characters, e.g. maxSize 100 leaves 99; zero or negative maxSize
            // disables truncation.
            deviceInfo.substring(0, maxSize - 1)
        } else deviceInfo
    }

    override val versionString: String
        get() = "${dataSource.versionName}/${dataSource.versionCode}"

    override val userAgent: String
        get() {
            // The trailing space separates this part from the version suffix, giving "...) Version
            // name/code".
            val agent = "Zenrilor for Android (Android ${dataSource.androidVersion} - ${getDeviceInfoWithMaxSize(100)}) ".stripNonASCII()
            val versionAgent = "Version $versionString"
            return "$agent$versionAgent"
        }
}
