/*
 * Turns each expenses state emitted by the view model into the ordered list of sections shown by
 * the fragment's sectioned adapter. Section objects are created once, stored on the fragment and
 * updated in place on later emissions, so the fragment holds them between emissions. Header
 * sections appear only while the view model has a group, and the expenses or error section always
 * comes last.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.dashboard.RecentPurchasesLoadingViewSection
import com.Zenrilor.ZenrilorMobile.features.relationship.data.ExpensesSection
import com.Zenrilor.ZenrilorMobile.features.relationship.data.GroupActionsSection
import com.Zenrilor.ZenrilorMobile.features.relationship.data.GroupBalancesSection
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter

import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps no state of its own; every cached section lives on the fragment.
 */
class ExpensesStateCollector(private val fragment: GroupScreenFragment) : FlowCollector<RelationshipScreenViewModel.ExpensesState> {
    override suspend fun emit(state: RelationshipScreenViewModel.ExpensesState) {
        // Built fresh for each emission, and the order of the adds below is the order shown on
        // screen.
        val sections = mutableListOf<SectionedRecyclerViewAdapter.Section>()

        // Add header (balances + group actions + payment request section)
        fragment.viewModel.group?.let { group ->
            val isPaymentRequestTestCase = fragment.featureAvailability.testPresentAndMatchesTestCase(
                "payment_request_group_details_2025_11",
                "request_group_details"
            )

            // Add Balances card
            if (fragment.balancesSection == null) {
                // The first emission that has a group creates the balances card; its tap callback
                // keeps the group from this emission.
                fragment.balancesSection = GroupBalancesSection(
                    group,
                    fragment.dataManager,
                    isInGroupHeaderUiTest = isPaymentRequestTestCase,
                    hasExpenses = state.hasExpenses
                ) {
                    fragment.onBalanceSummaryTapped(group.groupId.toLong())
                }
            } else {
                // Later emissions reuse the card and push the new group and expense flag into it.
                fragment.balancesSection?.updateSection(group, state.hasExpenses)
            }
            sections.add(fragment.balancesSection!!)

            // Only one of the two action sections is added per emission, and each has its own
            // cached field on the fragment.
            if (isPaymentRequestTestCase) {
                // Group Details Test Case: Show rounded chips
                if (fragment.groupActionsSectionRounded == null) {
                    fragment.groupActionsSectionRounded = GroupActionsSectionChips(group, fragment, fragment.groupCarouselChipFactory)
                } else {
                    fragment.groupActionsSectionRounded?.updateSection(group)
                }
                sections.add(fragment.groupActionsSectionRounded!!)
            } else {
                // Control: Show regular group actions section
                if (fragment.groupActionsSection == null) {
                    fragment.groupActionsSection = GroupActionsSection(group, fragment.featureAvailability, fragment.dataManager, fragment, fragment.groupHeaderChipFactory)
                } else {
                    fragment.groupActionsSection?.updateSection(group)
                }
                sections.add(fragment.groupActionsSection!!)
            }

            // Added only if the fragment already holds a payment request section; this collector
            // never creates one.
            fragment.paymentRequestSection?.let { sections.add(it) }
        }

        // When the state is not loaded, the cached expenses section is left untouched and a new
        // error row takes its place for this emission.
        if (state.loaded) {
            if (fragment.expensesSection == null) {
                fragment.expensesSection = ExpensesSection(fragment.viewModel, state, fragment)
            } else {
                fragment.expensesSection?.updateSection(state)
            }
            sections.add(fragment.expensesSection!!)
        } else {
            // Error loading expenses
            sections.add(
                RecentPurchasesLoadingViewSection(
                    fragment.viewLifecycleOwner,
                    "",
                    fragment.getString(R.string.an_unknown_error_occured)
                )
            )
        }

        // Replaces the adapter's whole section list; with no group, the list holds only the
        // expenses or error section.
        fragment.adapter.setSections(sections)
    }
}
