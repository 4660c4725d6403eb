package com.microblink.core.internal

import android.content.Context

import androidx.annotation.Keep
import androidx.preference.PreferenceManager

import com.microblink.core.IdGenerator
import com.microblink.core.Timberland

import kotlin.jvm.JvmStatic

@Keep
object Devices {

    private const val UNIQUE_ID_KEY = "com.microblink.device.id.SECURE_DEVICE_ID"

    /**
     * Identifier for vendor of this app installation.
     *
     * The calling context is used for restoring the ID from SharedPreferences.
     * A new ID is generated and stored when none is stored yet.
     * @return Stored or generated idfv (Identifier For Vendor)
     */
    @JvmStatic
    fun idfv(context: Context): String = try {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // A blank stored ID counts as missing and gets replaced. commit writes synchronously, so
        // the new ID is persisted before it is returned.
        preferences.getString(UNIQUE_ID_KEY, null)
            ?.takeUnless(String::isBlank)
            ?: IdGenerator().id().also { idfv ->
                preferences.edit().putString(UNIQUE_ID_KEY, idfv).commit()
            }
    } catch (throwable: Throwable) {
        // Fall back to a random, unstored id
        Timberland.e(throwable)
        "unknown-android-idfv-${IdGenerator().id()}"
    }
}
