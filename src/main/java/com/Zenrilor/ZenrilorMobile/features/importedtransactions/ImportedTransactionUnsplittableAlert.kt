/*
 * Parcelable title and detail text for an alert; both default to empty strings.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImportedTransactionUnsplittableAlert(
    var title: String = "",
    var detail: String = ""
) : Parcelable
