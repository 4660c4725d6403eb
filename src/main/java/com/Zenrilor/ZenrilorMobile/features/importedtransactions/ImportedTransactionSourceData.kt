/*
 * Describes a linked transaction source as a parcelable record and derives its split behaviour and
 * status icon from the stored account and splittable fields.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import android.os.Parcelable

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceSplitType

import kotlinx.parcelize.Parcelize

@Parcelize
data class ImportedTransactionSourceData(
    //The following may be null:
    //splittableId when the source is not split, accountSubtype when it isn't known
    var institutionName: String = "",
    var name: String = "",
    var accountType: String = "",
    var accountSubtype: String? = null,
    var lastFour: String = "",
    var splittableId: Long? = null,
    var splittableName: String = "",
    var splittableType: String = "",
    var splitType: String = "",
    var logoAsset: String = "",
    var logoAssetDark: String = ""
) : Parcelable {
    /**
     * Only whether splittableId is set matters here; splitType is not read.
     */
    val splitSetting: TransactionSourceSplitType
        get() = if (splittableId != null) {
            TransactionSourceSplitType.AUTO_SPLIT
        } else {
            TransactionSourceSplitType.SPLIT_AS_YOU_GO
        }
    val isSplitWithFriend: Boolean
        get() = splittableType.equals("user", ignoreCase = true)
    /**
     * Both ids come from splittableId, so at most one is non-null: type "USER" in any case with id
     * 7 gives friend 7 and group null.
     */
    val autoSplitsWithFriendId: Long?
        get() = if (isSplitWithFriend) splittableId else null
    val autoSplitsWithGroupId: Long?
        get() = if (isSplitWithFriend) null else splittableId

    fun getStatusModuleIconResId(status: String): Int {
        // Credit and prepaid depository accounts get card icons, others bank icons; a null subtype
        // takes the bank branch unless the type is credit.
        return if (accountType == "credit" || (accountType == "depository" && accountSubtype == "prepaid")) {
            // Any status other than authentication_required picks the red icon.
            if (status == "authentication_required") {
                R.drawable.ic_debit_card_icon_yellow
            } else {
                R.drawable.ic_debit_card_icon_red
            }
        } else {
            if (status == "authentication_required") {
                R.drawable.ic_bank_yellow
            } else {
                R.drawable.ic_bank_red
            }
        }
    }

}
