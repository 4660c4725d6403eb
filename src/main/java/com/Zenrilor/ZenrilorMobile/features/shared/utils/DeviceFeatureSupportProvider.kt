package com.Zenrilor.ZenrilorMobile.features.shared.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.google.firebase.crashlytics.FirebaseCrashlytics

class DeviceFeatureSupportProvider(private val context: Context): FeatureSupportProvider {

    /**
     * Helper method for determining whether the provided permission is included in the application's manifest
     */
    private fun manifestContainsPermission(permission: String): Boolean {
        val pm = context.packageManager
        return try {
            val packageInfo: PackageInfo? = pm.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            packageInfo?.let { listOf(*it.requestedPermissions!!).contains(permission) } ?: false
        } catch (e: PackageManager.NameNotFoundException) {
            // A missing package is reported to Crashlytics and treated as not declaring the
            // permission.
            FirebaseCrashlytics.getInstance().recordException(e)
            false
        }
    }

    override fun isBillingIncludedInManifest(): Boolean = manifestContainsPermission("com.android.vending.BILLING")

    override fun getInstalledAppVersion(packageName: String): String? {
        return context.packageManager.getInstalledPackages(0).find {
            // Exact match, so only the installed package with the given name is used.
            it.packageName == packageName
        }?.versionName
    }
}
