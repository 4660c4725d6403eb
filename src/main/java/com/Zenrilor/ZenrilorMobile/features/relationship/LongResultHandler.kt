/*
 * Shared singleton matching the callback shape Enro expects for Long navigation results.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

internal object LongResultHandler :
    (NavigationResultScope<Long, NavigationKey.WithResult<Long>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<Long, NavigationKey.WithResult<Long>>) {
    }
}
