/*
 * Models what to do about banking product onboarding as one of three parcelable cases: run
 * onboarding with an optional confirmation code and ad variant, continue straight on, or take a
 * substitute navigation request when not onboarded.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import android.content.Context
import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import kotlinx.parcelize.Parcelize

public sealed class BankingProductOnboardingRequirement : Parcelable {
    @Parcelize
    public data class RunOnboardingIfNeeded(
        val confirmationCode: String?,
        val adVariant: String? = null
    ) : BankingProductOnboardingRequirement()

    @Parcelize
    public object ContinueAction : BankingProductOnboardingRequirement()

    @Parcelize
    public data class AlternateIfNotOnboarded(val navigationRequest: NavigationRequest) : BankingProductOnboardingRequirement()

    public companion object {
        /**
         * Builds the substitute case from a ShowErrorNavigationKey carrying the localized
         * access-denied text, wrapped in a NavigationKeyRequest.
         */
        fun accessDeniedNavigationRequest(
            context: Context
        ): AlternateIfNotOnboarded = ShowErrorNavigationKey(
            message = context.getString(R.string.feature_access_denied_text)
        ).let { key ->
            NavigationKeyRequest(key = key)
        }.let { request ->
            AlternateIfNotOnboarded(navigationRequest = request)
        }
    }
}
