package com.Zenrilor.ZenrilorMobile.features.shared

import dev.zalvator.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class PayByBankAccountSetupCompleteNavigationKey(
    val responseType: AccountSetupResponseType,
) : NavigationKey.SupportsPush.WithResult<Boolean>
