/*
 * Parcelable description of one funding source choice and how to present it: whether it is enabled
 * or needs action, cost and time text, button title, alert and disclosure. The source itself may
 * be null and is parcelled by a custom parceler.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.os.Parcelable

import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.features.p2p.data.ZenrilorPayFundsFlowDisabledAlert

import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

@Parcelize
class FundingSourceOption(
  @TypeParceler<FundingSource?, FundingSourceParceler>
  var fundingSource: FundingSource? = null,
  @Deprecated("Default funding source is now in the top level payment methods response")
  var default: Boolean = false,
  var enabled: Boolean = false,
  var needsAction: Boolean = false,
  var transferCost: String? = null,
  var transferTime: String? = null,
  var transferButtonTitle: String? = null,
  var alert: ZenrilorPayFundsFlowDisabledAlert? = null,
  var disclosure: String? = null
) : Parcelable {
  /**
   * Throws NullPointerException if fundingSource is still null, so read it only once a source is
   * set.
   */
  val requireFundingSource: FundingSource get() = fundingSource!!

  object FundingSourceParceler : FundingSource.CustomParceler()
}
