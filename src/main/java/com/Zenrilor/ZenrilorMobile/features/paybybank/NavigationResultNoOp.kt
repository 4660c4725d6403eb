package com.Zenrilor.ZenrilorMobile.features.paybybank

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

/**
 * Result setup callback for String results that configures nothing.
 */
object NavigationResultNoOp : (NavigationResultScope<String, NavigationKey.WithResult<String>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<String, NavigationKey.WithResult<String>>) {
        // Default result scope configuration: nothing to set up.
    }
}
