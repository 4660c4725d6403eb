package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Navigation key for the Request Payment destination.
 *
 * The destination is pushed and returns a [PaymentResultData] result.
 *
 * @property guid The GUID (optional)
 * @property currentValue The current payment value
 * @property requestType The type of payment request
 * @property isSettleAllBalances Whether this request is for settling all balances
 */
@Parcelize
data class RequestPaymentNavigationKey(
  /** The GUID (optional) */
  val guid: String?,
  /** The current payment value */
  val currentValue: PaymentValue,
  /** The type of payment request */
  val requestType: String,
  /** Whether this request is for settling all balances */
  val isSettleAllBalances: Boolean = false
) : NavigationKey.SupportsPush.WithResult<PaymentResultData>
