/*
 * Navigation key returning a Boolean result; the URL is optional and the product defaults to
 * BankingProduct.TYPE_CARDS.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import dev.enro.core.NavigationKey
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PlaidLinkNavigationKey(val plaidLinkUrl: String? = null,
                                  val product: BankingProduct = BankingProduct.TYPE_CARDS): NavigationKey.WithResult<Boolean>, Parcelable
