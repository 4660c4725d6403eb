/*
 * Four flow identifiers; @Parcelize on the Parcelable enum lets a value be written to and read
 * back from a Parcel.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class DataCollectionFlow: Parcelable  {
	FLOW_CARDS_KYC,
	FLOW_P2P_KYC,
	FLOW_FS_VALIDATION,
	FLOW_PHYSICAL_CARD
}
