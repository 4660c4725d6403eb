/*
 * Handles header taps from the sectioned adapter. It holds no state and acts only on the section
 * passed in, so one instance can serve any number of sections.
 */
package com.Zenrilor.ZenrilorMobile.features.account

import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter

class AccountItemHeaderListener : SectionedRecyclerViewAdapter.HeaderListener {

    /**
     * Toggles collapse header on section
     */
    override fun onHeaderTapped(section: SectionedRecyclerViewAdapter.Section) {
        section.toggleCollapse()
    }
}
