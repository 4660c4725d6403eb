// Stand-in for the BlinkReceipt camera UI's recognizer debug/error log functions.
@file:JvmName("RecognizerUiLog")

package com.microblink.camera.ui.internal

import com.microblink.core.Timberland

fun logRecognizerUIDebug(message: String) {
    Timberland.d("%s", message)
}

fun logRecognizerUIError(message: String) {
    Timberland.e("%s", message)
}
