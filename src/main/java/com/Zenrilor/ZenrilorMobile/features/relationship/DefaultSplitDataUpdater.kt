/*
 * Passes each default split value it receives, null included, unchanged to the pro section's
 * updateDefaultSplit.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import com.Zenrilor.ZenrilorMobile.data.DefaultSplitData

internal class DefaultSplitDataUpdater(private val proSection: GroupSettingsFragment.ProSection):
        Function1<DefaultSplitData?, Unit> {

    override fun invoke(data: DefaultSplitData?) {
        proSection.updateDefaultSplit(data)
    }
}
