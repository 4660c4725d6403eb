/*
 * Holds immutable button state: activation, enabled flag and View visibility.
 */
package com.microblink.camera.ui.internal

import android.view.View

data class ButtonDomainModel(
    val isActivated: Boolean = false,
    val isEnabled: Boolean = false,
    val visibility: Int = View.GONE
)
