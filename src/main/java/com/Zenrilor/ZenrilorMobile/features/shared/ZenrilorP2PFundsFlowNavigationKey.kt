/*
 * Deprecated navigation key for pushing a funds flow screen that returns a Boolean result. It
 * carries an optional funding source id and a FundsFlowType, and it is Parcelable so it can be put
 * in a Bundle.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/*
    Preserving for reference
    Use ZenrilorP2PDepositFundsFlowNavigationKey or
    ZenrilorP2PWithdrawFundsFlowNavigationKey
    instead of ZenrilorP2PFundsFlowNavigationKey
 */
@Deprecated(
    message = "Preserving for reference only. Use new Deposit/Withdraw screens instead",
    replaceWith = ReplaceWith("ZenrilorP2PDepositFundsFlowNavigationKey or ZenrilorP2PWithdrawFundsFlowNavigationKey")
)
@Parcelize
data class ZenrilorP2PFundsFlowNavigationKey(
    val fundingSourceId: String?,
    val flow: FundsFlowType,
) : NavigationKey.SupportsPush.WithResult<Boolean>, Parcelable
