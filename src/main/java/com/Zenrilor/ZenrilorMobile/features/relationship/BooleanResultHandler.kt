/*
 * Shared singleton matching the callback shape Enro expects for Boolean navigation results; invoke
 * takes the result scope and returns Unit.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

internal object BooleanResultHandler :
    (NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>) {
    }
}
