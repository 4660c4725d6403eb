/*
 * Parcelable key that pushes a screen returning a pair of AccountSetupResponseType and a String.
 * configurationData is required, product may be null, and provider and fromScreen default to null.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.features.p2p.data.AccountSetupLinkConfigurationData
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountSetupLinkNavigationKey(val product: BankingProduct?, val provider: String? = null, val configurationData: AccountSetupLinkConfigurationData, val fromScreen: String? = null): NavigationKey.SupportsPush.WithResult<Pair<AccountSetupResponseType, String>>, Parcelable
