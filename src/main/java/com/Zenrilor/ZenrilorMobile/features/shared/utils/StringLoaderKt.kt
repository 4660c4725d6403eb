package com.Zenrilor.ZenrilorMobile.features.shared.utils

import android.content.Context

/**
 * Returns a [StringLoader] that uses the context resources of this [Context].
 */
fun Context.asStringLoader(): StringLoader {
    // A new loader wrapping these resources is created on every call.
    return ResourcesStringLoader(resources)
}
