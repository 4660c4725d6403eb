/*
 * Forwards a non-null list of source ids to the pro section; a null list is ignored.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

internal class ITSListUpdater(private val proSection: GroupSettingsFragment.ProSection):
        Function1<ArrayList<String>?, Unit> {

    override fun invoke(list: ArrayList<String>?) {
        list?.let { proSection.updateITSList(it) }
    }

}
