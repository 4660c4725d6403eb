/*
 * Key that presents settings for one source, found by its id, and gets a Boolean result back.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImportedTransactionSourceSettingsNavigationKey(
    val importedTransactionSourceId: String
) : NavigationKey.SupportsPresent.WithResult<Boolean>
