package com.Zenrilor.ZenrilorMobile.features.p2p.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Data needed to configure the account setup link. A non-null [fundingSourceId] means an existing
 * funding source is being updated.
 */
@Parcelize
data class AccountSetupLinkConfigurationData(
    var fundingSourceId: String? = null,
    var accountSetupLinkUrl: String? = null,
    var accountSetupLinkWebViewUserAgent: String? = null,
    var expiration: String? = null
) : Parcelable {
    /**
     * Recomputed on every read from fundingSourceId and not stored in the parcel, so it tracks
     * later field changes.
     */
    val isUpdateFlow: Boolean
        get() = fundingSourceId != null
}
