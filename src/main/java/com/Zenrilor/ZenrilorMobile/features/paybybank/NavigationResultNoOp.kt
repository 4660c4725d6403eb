package com.Zenrilor.ZenrilorMobile.features.paybybank

import dev.zalvator.core.NavigationKey
import dev.zalvator.core.result.NavigationResultScope

/**
 * Result setup callback for String results that configures nothing.
 */
object NavigationResultNoOp : (NavigationResultScope<String, NavigationKey.WithResult<String>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<String, NavigationKey.WithResult<String>>) {
        // Default result scope configuration: nothing to set up.
    }
}
