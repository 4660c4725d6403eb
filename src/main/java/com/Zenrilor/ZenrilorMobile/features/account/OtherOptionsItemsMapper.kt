/*
 * A suspend function object that maps a funding source and prefs to the account screen's
 * other-options items, reading feature availability from the held view model.
 */
package com.Zenrilor.ZenrilorMobile.features.account

import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.features.account.sections.AccountItem
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities

internal class OtherOptionsItemsMapper(
    private val model: AccountViewModel
) : suspend (FundingSource, Prefs_) -> ArrayList<AccountItem> {
    override suspend fun invoke(
        fundingSource: FundingSource,
        prefs: Prefs_
    ): ArrayList<AccountItem> {
        // Funding source, feature availability and prefs only decide the badge flag. The item list
        // itself is built from availability and that flag alone.
        val showBadges = UIUtilities.shouldShowAccountTabBadges(
            fundingSource,
            model.featureAvailability,
            prefs
        )
        return AccountItemsViewModelConfiguration.buildOtherOptionsItems(
            model.featureAvailability,
            showBadges
        )
    }
}
