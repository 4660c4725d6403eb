package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetModule
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Navigation key for HalfSheetModule screen.
 * Data model: [com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetModule]
 *
 * @param module The module to show in the half sheet
 * @param groupId The group ID
 * @param friendshipId The friendship ID
 * @param fromScreen The source screen identifier
 */
@Parcelize
data class HalfSheetModuleNavigationKey(
    val module: HalfSheetModule,
    val groupId: Long?,
    val friendshipId: Long?,
    val fromScreen: String
) : NavigationKey.SupportsPresent
