package com.microblink.camera.ui.internal

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

/**
 * Android 13 and later use the typed overload; older versions cast safely, so a value of another
 * type gives null instead of throwing.
 */
internal inline fun <reified T : Parcelable> Intent.parcelable(key: String): T? {
   return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      getParcelableExtra(key, T::class.java)
   } else {
      @Suppress("DEPRECATION") // Type is checked, but compiler doesn't detect it.
      getParcelableExtra(key) as? T
   }
}

internal inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? {
   return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      getParcelable(key, T::class.java)
   } else {
      @Suppress("DEPRECATION") // Type is checked, but compiler doesn't detect it.
      getParcelable(key) as? T
   }
}
