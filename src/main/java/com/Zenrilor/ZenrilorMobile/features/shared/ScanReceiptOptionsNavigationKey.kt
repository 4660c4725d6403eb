/*
 * Parcelable singleton key that presents receipt-scan options and expects a ScanReceiptOption
 * result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
object ScanReceiptOptionsNavigationKey : NavigationKey.SupportsPresent.WithResult<ScanReceiptOption>
