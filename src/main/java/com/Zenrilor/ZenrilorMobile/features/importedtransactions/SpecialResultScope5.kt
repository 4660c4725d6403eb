package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import dev.zalvator.core.NavigationKey
import dev.zalvator.core.result.NavigationResultScope

/**
 * Empty callback for String result scopes; invoking it has no effect.
 */
internal object SpecialResultScope5 : Function1<NavigationResultScope<String, NavigationKey.WithResult<String>>, Unit> {
    override fun invoke(it: NavigationResultScope<String, NavigationKey.WithResult<String>>): Unit = Unit
}
