/*
 * Carries a nullable wallet card account id, requesting feature name and action as parcelable
 * LoadableData.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import kotlinx.parcelize.Parcelize

/**
 * Only requestingFeatureName is a var, so it can be reassigned after construction.
 */
@Parcelize
data class LoadableWalletCardAccount(
    val walletCardAccountId: String?,
    var requestingFeatureName: String?,
    val action: LoadableWalletCardAccountActionData?
) : LoadableData()
