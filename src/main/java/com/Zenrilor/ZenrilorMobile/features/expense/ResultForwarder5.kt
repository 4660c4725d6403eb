/*
 * Adapts a one-argument result callback to the two-argument scope-and-result form the channel
 * expects.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import dev.enro.core.result.NavigationResultScope

class ResultForwarder5<R : Any>(
    private val onResult: (result: R) -> Unit,
): Function2<NavigationResultScope<*, *>, R, Unit> {
    /**
     * The scope is dropped, and only the result is passed on.
     */
    override fun invoke(scope: NavigationResultScope<*, *>, result: R) {
        onResult.invoke(result)
    }

}
