/*
 * Parcelable Enro key that presents a list of funding source connection options as a modal and
 * returns a String result; fromScreen defaults to null.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.p2p.data.FundingSourceConnectionOption
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class SWPFundingSourceConnectionOptionsModalNavigationKey(
    val options: ArrayList<FundingSourceConnectionOption>,
    val fromScreen: String? = null,
) : NavigationKey.SupportsPresent.WithResult<String>
