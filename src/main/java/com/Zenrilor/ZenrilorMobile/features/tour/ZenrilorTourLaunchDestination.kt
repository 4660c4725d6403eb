package com.Zenrilor.ZenrilorMobile.features.tour

import com.Zenrilor.ZenrilorMobile.features.shared.TourNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorTourNavigationKey
import dev.enro.annotations.NavigationDestination
import dev.enro.core.replaceRoot
import dev.enro.core.synthetic.SyntheticDestination

/**
 * Opened after login or signup: the tour screen becomes the new root, so Back cannot return to the
 * logged-out screens. The tour screen itself falls back to the dashboard when there is no tour data.
 */
@NavigationDestination(ZenrilorTourNavigationKey::class)
class ZenrilorTourLaunchDestination : SyntheticDestination<ZenrilorTourNavigationKey>() {
    override fun process() {
        navigationContext.navigationHandle.replaceRoot(TourNavigationKey)
    }
}
