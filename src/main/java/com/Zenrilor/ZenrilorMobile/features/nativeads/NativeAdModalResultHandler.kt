package com.Zenrilor.ZenrilorMobile.features.nativeads

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

/**
 * Shared handler for result registrations whose Boolean result needs no handling.
 */
object NativeAdModalResultHandler :
    Function1<NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>, Unit> {
    // Default result handler: does nothing with the result
    override fun invoke(it: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>) {
    }
}
