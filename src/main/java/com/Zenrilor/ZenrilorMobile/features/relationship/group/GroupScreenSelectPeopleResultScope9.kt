/*
 * Provides a singleton function object that matches a result scope callback for navigation keys
 * returning SelectPeopleResult. It holds no fields, and because invoke is empty, passing it leaves
 * the scope untouched.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import kotlin.jvm.functions.Function1

object GroupScreenSelectPeopleResultScope9 : Function1<NavigationResultScope<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>, Unit> {
    // Default result scope: nothing to set up
    override fun invoke(configuration: NavigationResultScope<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>) {
    }
}
