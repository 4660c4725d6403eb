/*
 * Pushes a loaded group into the settings sections for name, members, simplify debts and
 * leave/delete. It then gathers the ids of imported transaction sources tied to this group and
 * hands them to the view model.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import com.Zenrilor.ZenrilorMobile.data.Group

internal class GroupSectionsUpdater(
    private val groupNameSection: GroupSettingsFragment.GroupNameSection,
    private val fragment: GroupSettingsFragment,
    private val advancedSettings: GroupSettingsFragment.AdvancedSettingsSection,
    private val leaveDeleteSection: GroupSettingsFragment.LeaveDeleteSection
): Function1<Group, Unit> {

    override fun invoke(group: Group) {
        groupNameSection.updateGroup(group)
        fragment.membersSection.updateMembers(group.members)
        advancedSettings.updateSimplifyDebts(group.simplifyByDefault)
        leaveDeleteSection.updateWithGroup(group)

        val sourceIds = arrayListOf<String>()
        val importedTransactionSources = fragment.dataManager.getImportedTransactionSources()
        if (!importedTransactionSources.isEmpty()) {
            for (source in importedTransactionSources) {
                // A source belongs to the group when its splittableId equals the group id; when
                // none match, an empty list is still passed on.
                if (source.sourceData.splittableId == group.groupId) {
                    sourceIds.add(source.sourceId)
                }
            }
        }
        fragment.viewModel.updateITSListForGroup(sourceIds)
    }

}
