package com.Zenrilor.ZenrilorMobile.features.relationship.group

import dev.zalvator.core.NavigationKey
import dev.zalvator.core.result.NavigationResultScope

/**
 * Makes no changes to the Boolean result scope it receives.
 */
object NavigationResultScopeConfigurator : (NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>) {

    }

}
