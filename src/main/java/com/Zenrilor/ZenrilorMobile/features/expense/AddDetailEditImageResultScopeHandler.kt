/*
 * A stateless singleton that can be passed wherever a function over an image-edit result scope is
 * expected, and that ignores the scope it receives.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

/**
 * Empty handler for the image-edit result scope.
 */
object AddDetailEditImageResultScopeHandler :
    Function1<NavigationResultScope<com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageResult, NavigationKey.WithResult<com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageResult>>, kotlin.Unit> {
    /**
     * Has no body, so calling it changes nothing.
     */
    override fun invoke(scope: NavigationResultScope<com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageResult, NavigationKey.WithResult<com.Zenrilor.ZenrilorMobile.features.shared.AddDetailEditImageResult>>) {
    }
}
