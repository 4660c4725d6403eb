/*
 * Shows a half sheet for the module identified by a navigation key.
 */
package com.Zenrilor.ZenrilorMobile.features.halfsheet

import com.Zenrilor.ZenrilorMobile.features.shared.HalfSheetModuleNavigationKey

interface HalfSheetPresenter {
    fun presentHalfSheet(halfSheetNavigationKey: HalfSheetModuleNavigationKey)
}
