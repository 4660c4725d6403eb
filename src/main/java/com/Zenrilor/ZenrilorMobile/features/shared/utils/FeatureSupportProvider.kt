/*
 * Reports whether billing is declared in the manifest and looks up installed app versions; the
 * companion holds a package name to look up.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.utils

interface FeatureSupportProvider {
    fun isBillingIncludedInManifest(): Boolean
    fun getInstalledAppVersion(packageName: String): String?

    companion object {
        val PACKAGE_NAME_VENMO = "com.venmo"
    }
}
