/*
 * Root of the parcelable navigation requests, giving every subclass one log-friendly description.
 * Keys show up only as their class simple name, so key parameters such as ids never appear in the
 * text.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import android.os.Parcelable

import dev.enro.core.NavigationKey

sealed class NavigationRequest: Parcelable {
    /**
     * The when is an exhaustive expression over the sealed subclasses, so a new subclass without a
     * branch here fails to compile; being final, it also stops data subclasses from generating
     * their own toString.
     */
    final override fun toString(): String {
        return when (val nr = this) {
            is NavigationKeyRequest -> "NavigationKeyRequest {key: ${keyDescription(nr.key)}}"
            is RootTabRequest -> "RootTabRequest {tab: ${nr.key}}"
            is DismissRequest -> "DismissRequest {hasMessage: ${nr.message != null}}"
            is ResumeRequest -> "ResumeRequest"
            is FullActivityRequest -> "FullActivityRequest"
            is FeatureRequest -> "FeatureRequest {feature: ${nr.featureName}}, key: ${keyDescription(nr.key)}}"
            is BankingProductRequest ->
                "BankingProductRequest {request: ${nr.navigationRequest}, product: ${nr.product}, onboarding: ${nr.bankingProductOnboardingRequirement}"
            is NewExpenseRequest -> "NewExpenseRequest {key: ${keyDescription(nr.key)}}"
            is LoadableDataRequest -> "LoadableDataRequest {${nr.data}}"
            is RefreshRequest -> "RefreshRequest {type: ${nr.refreshType}, next: ${nr.continueRequest}}"
            is AccountSettingsRequest -> "AccountSettingsRequest"
            is IntentRequest -> "IntentRequest {action: ${nr.intent.action}}"
        }
    }

    private fun keyDescription(key: NavigationKey): String {
        return key.javaClass.simpleName
    }
}
