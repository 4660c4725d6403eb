/*
 * Carries an imported transaction source's string id as parcelable LoadableData.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import kotlinx.parcelize.Parcelize

@Parcelize
data class LoadableImportedTransactionSource(val importedTransactionSourceId: String) : LoadableData()
