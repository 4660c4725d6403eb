/*
 * A singleton function object for configuring an ExpenseListNavigationKey navigation handle; its
 * invoke body is empty, so it applies nothing.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseListNavigationKey
import dev.enro.core.NavigationHandleConfiguration

object ExpenseListNavigationConfiguration :
    (NavigationHandleConfiguration<ExpenseListNavigationKey>) -> Unit {

    override operator fun invoke(
        configuration: NavigationHandleConfiguration<ExpenseListNavigationKey>
    ) {
    }
}
