package com.Zenrilor.ZenrilorMobile.features.shared.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import javax.inject.Inject

class BuildInfoDataSource @Inject constructor(
    private val context: Context
) : VersionInfoProviderDataSource {
    /*
     * Private helper method which fetches the current package info. This method conditions on the build version which the app is currently running on to use the correct api for package retrieval
     */
    private val packageInfo: PackageInfo?
        get() =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // The int-flags overload is used below API 33; the PackageInfoFlags overload only
                // exists from TIRAMISU on.
                context.packageManager?.getPackageInfo(context.packageName, 0)
            } else {
                context.packageManager?.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0))
            }

    /**
     * Empty string when package info cannot be read.
     */
    override val versionName: String
        get() = packageInfo?.versionName ?: ""

    override val versionCode: String
        get() = packageInfo
            ?.let {
                // Keeps only the low 32 bits of the long version code, e.g. 0x100000005 becomes 5.
                return@let PackageInfoCompat.getLongVersionCode(it) and 0xffffffffL
            }?.toString() ?: ""

    override val deviceManufacturer: String
        get() = Build.MANUFACTURER

    override val deviceModel: String
        get() = Build.MODEL

    override val androidVersion: String
        get() = Build.VERSION.RELEASE
}
