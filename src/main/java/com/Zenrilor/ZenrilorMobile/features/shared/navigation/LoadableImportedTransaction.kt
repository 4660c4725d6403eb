/*
 * Carries an imported transaction's string id as parcelable LoadableData.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import kotlinx.parcelize.Parcelize

@Parcelize
data class LoadableImportedTransaction(val importedTransactionId: String): LoadableData()
