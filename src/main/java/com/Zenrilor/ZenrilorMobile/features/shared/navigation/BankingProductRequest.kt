/*
 * Bundles a banking product with the navigation to perform and the onboarding requirement that
 * governs it, passed around as a parcelable NavigationRequest.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
public data class BankingProductRequest(
    val product: BankingProduct,
    val navigationRequest: NavigationRequest,
    val bankingProductOnboardingRequirement: BankingProductOnboardingRequirement
) : NavigationRequest() {
    /**
     * Wraps a bare key in a NavigationKeyRequest and uses ContinueAction, so no onboarding runs
     * first.
     */
    public constructor(
        product: BankingProduct,
        navigationKey: NavigationKey
    ): this(
        product = product,
        navigationRequest = NavigationKeyRequest(navigationKey),
        bankingProductOnboardingRequirement = BankingProductOnboardingRequirement.ContinueAction
    )
}
