/*
 * Supplies the navigation handle configuration step for the funding source settings key, and that
 * step changes nothing.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import com.Zenrilor.ZenrilorMobile.features.shared.SWPFundingSourceSettingsNavigationKey
import dev.enro.core.NavigationHandleConfiguration

internal object NavigationHandleConfigurator :
    Function1<NavigationHandleConfiguration<SWPFundingSourceSettingsNavigationKey>, Unit> {
    /**
     * The configuration argument is ignored and left as it was.
     */
    override fun invoke(
        configuration: NavigationHandleConfiguration<SWPFundingSourceSettingsNavigationKey>
    ): Unit = Unit
}
