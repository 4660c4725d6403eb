/*
 * Parcelable balances for one funding source; every field defaults to empty or zero, allowing
 * no-argument construction.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.data

import android.os.Parcelable
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
data class WalletBalanceFundingSourceData(
    var uuid: String = "",
    var currencyCode: String = "",
    var availableBalance: BigDecimal = BigDecimal.ZERO,
    var pendingBalance: BigDecimal = BigDecimal.ZERO
) : Parcelable
