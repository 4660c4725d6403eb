@file:JvmName("Emulators")

package com.microblink.core.internal

import android.os.Build

import java.util.Locale

/**
 * Heuristics for detecting whether the app runs in an emulator.
 */
@Suppress("ReturnCount")
fun emulator(): Boolean {
    val phone = Build.MANUFACTURER

    // Genymotion Emulator: It has manufacturer "Genymotion"
    if (phone.contains("Genymotion")) return true

    // Most checks are case-sensitive. The lowercased ones use Locale.ROOT so results don't depend
    // on the device locale.
    val model = Build.MODEL

    // Android SDK (defaulted AVD Emulator)
    if (model.contains("google_sdk")) return true

    // Droid4X emulator
    if (model.lowercase(Locale.ROOT).contains("droid4x")) return true

    // Model named "Emulator"
    if (model.contains("Emulator")) return true

    // Android x86 Emulator
    if (model.contains("Android SDK built for x86")) return true

    val hardware = Build.HARDWARE

    // goldfish or vbox86 hardware
    if (hardware == "goldfish" || hardware == "vbox86") return true

    // Nox hardware
    if (hardware.lowercase(Locale.ROOT).contains("nox")) return true

    val fingerPrint = Build.FINGERPRINT

    // Generic build fingerprint starts with "generic".
    if (fingerPrint.startsWith("generic")) return true

    val product = Build.PRODUCT

    // SDK, x86 SDK or vbox86 products
    if (product == "sdk" || product == "google_sdk" || product == "sdk_x86" || product == "vbox86p") return true

    // Nox product
    if (product.lowercase(Locale.ROOT).contains("nox")) return true

    // Nox board
    if (Build.BOARD.lowercase(Locale.ROOT).contains("nox")) return true

    // Both brand and device must start with "generic"; either alone is not enough.
    val brand = Build.BRAND
    val device = Build.DEVICE

    // Generic brand and device.
    return brand.startsWith("generic") && device.startsWith("generic")
}
