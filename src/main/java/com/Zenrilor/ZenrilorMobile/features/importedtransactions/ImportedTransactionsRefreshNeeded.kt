package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Result marker from a transaction modal: the imported transactions list reloads as a whole.
 */
@Parcelize
object ImportedTransactionsRefreshNeeded : Parcelable
