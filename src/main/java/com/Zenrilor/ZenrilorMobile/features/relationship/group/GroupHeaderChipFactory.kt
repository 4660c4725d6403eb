/*
 * Builds the chips shown in a group's header, and decides whether the group-notes chip appears.
 * getGroupHeaderChipDataList loads the group from DataManager, reads its type, members and
 * reminder hash, and checks whether the group has any expenses. A group with no expenses only gets
 * chips for things already set up. A group with expenses gets one reminder chip for a TRIP, HOME
 * or COUPLE group, either an edit chip or an add prompt, and it always gets a member chip.
 * hasGroupNotesChip works separately: it asks the A/B cohort resolver and, for the new-notes
 * cohort, returns the group's whiteboard text with whitespace collapsed.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.GroupMember
import com.Zenrilor.ZenrilorMobile.features.relationship.data.BalanceThresholdReminder
import com.Zenrilor.ZenrilorMobile.features.relationship.data.DateRangeReminder
import com.Zenrilor.ZenrilorMobile.features.relationship.data.SettleUpFrequencyReminder
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohort
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohortResolver
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import javax.inject.Inject

/**
 * All chips are rebuilt from DataManager on each call and nothing is cached, so repeated calls
 * reflect the current group state.
 */
class GroupHeaderChipFactory @Inject constructor(
        val dataManager: DataManager,
        private val testCohortResolver: ABTestCohortResolver,
) {
    /**
     * Returns an edit chip labelled with the reminder's own display text when a balance-threshold
     * reminder is parsed and enabled. Otherwise it returns the add-balance-alert prompt.
     */
    private fun addCoupleChip(reminderData: HashMap<String, Any>?): GroupHeaderChipData {
        val reminder = BalanceThresholdReminder.getBalanceThresholdReminderFromHash(reminderData as HashMap<String, Any?>?)
        if (reminder != null && reminder.enabled) {
            return GroupHeaderChipData(
                    reminder.chipDisplayText,
                    R.drawable.ic_notifications,
                    GroupHeaderChipAction.EDIT_BALANCE_ALERT,
                    chipStrokeColorRes = R.attr.colorChipBackground
            )
        }
        return buildAddBalanceAlertChip()
    }

    /**
     * Same edit-or-add choice as addCoupleChip, but for the settle-up frequency reminder used by
     * HOME groups.
     */
    private fun addHomeChip(reminderData: HashMap<String, Any>?): GroupHeaderChipData {
        val reminder = SettleUpFrequencyReminder.getSettleUpFrequencyReminderFromHash(reminderData)
        if (reminder != null && reminder.enabled) {
            return GroupHeaderChipData(
                    reminder.chipDisplayText,
                    R.drawable.ic_calendar,
                    GroupHeaderChipAction.EDIT_SETTLE_UP,
                    chipStrokeColorRes = R.attr.colorChipBackground
            )
        }
        return buildAddSettleUpDateChip()
    }

    /**
     * Exactly one member yields the add-members prompt. Any other count yields an edit chip
     * showing the count; for example, 3 members gives number_people with "3", and an empty list
     * gives "0".
     */
    private fun addMemberChip(members: List<GroupMember>): GroupHeaderChipData {
        val memberCount = members.size
        if (memberCount == 1) {
            return buildAddMemberChip()
        } else {
            return GroupHeaderChipData(
                    TextModel.LocalResource(R.string.number_people, memberCount.toString()),
                    chipIcon = R.drawable.ic_people,
                    GroupHeaderChipAction.EDIT_MEMBERS,
                    chipStrokeColorRes = R.attr.colorChipBackground
            )
        }
    }

    /**
     * An enabled trip reminder only becomes an edit chip when both START and END dates are
     * present. A reminder with just one date falls through to the add-trip-dates prompt.
     */
    private fun addTripChip(reminderData: HashMap<String, Any>?): GroupHeaderChipData {
        val tripDateReminder = DateRangeReminder.getDateRangeReminderFromHash(reminderData as HashMap<String, Any?>?)
        if (tripDateReminder != null && tripDateReminder.enabled) {
            if (tripDateReminder.getData(DateRangeReminder.DataType.START) != null && tripDateReminder.getData(DateRangeReminder.DataType.END) != null) {
                return GroupHeaderChipData(
                        tripDateReminder.chipDisplayText,
                        R.drawable.ic_calendar,
                        GroupHeaderChipAction.EDIT_TRIP_DATES,
                        chipStrokeColorRes = R.attr.colorChipBackground
                )
            }
        }
        return buildAddTripChip()
    }

    /**
     * Add prompts use colorPrimary as the stroke, while edit chips use colorChipBackground, so the
     * stroke colour distinguishes prompts from configured items.
     */
    private fun buildAddBalanceAlertChip() = GroupHeaderChipData(
            TextModel.LocalResource(R.string.add_balance_alert),
            R.drawable.ic_notifications,
            GroupHeaderChipAction.ADD_BALANCE_ALERT,
            chipStrokeColorRes = R.attr.colorPrimary
    )

    private fun buildAddMemberChip() = GroupHeaderChipData(
            TextModel.LocalResource(R.string.add_members),
            R.drawable.ic_people,
            GroupHeaderChipAction.ADD_MEMBERS,
            chipStrokeColorRes = R.attr.colorPrimary
    )

    private fun buildAddSettleUpDateChip() = GroupHeaderChipData(
            TextModel.LocalResource(R.string.add_settle_up_dates),
            R.drawable.ic_calendar,
            GroupHeaderChipAction.ADD_SETTLE_UP,
            chipStrokeColorRes = R.attr.colorPrimary
    )

    private fun buildAddTripChip() = GroupHeaderChipData(
            TextModel.LocalResource(R.string.add_trip_dates),
            R.drawable.ic_calendar,
            GroupHeaderChipAction.ADD_TRIP_DATES,
            chipStrokeColorRes = R.attr.colorPrimary
    )

    // Collapses all whitespace runs in the group whiteboard into single spaces
    private fun manipulateGroupNote(groupId: Long): String? = dataManager.getGroupForLocalId(groupId)?.whiteboard?.let {
        // Example: "Rent\n\n due " becomes "Rent due " after the replace, and trim then drops the
        // remaining trailing space to give "Rent due".
        it.replace(Regex("\\s+"), " ").trim()
    }

    /**
     * Chips are added with the reminder chip before the member chip. The list is empty when
     * groupId is 0 or no group exists for it.
     */
    fun getGroupHeaderChipDataList(groupId: Long): List<GroupHeaderChipData> {
        val groupHeaderChipList = mutableListOf<GroupHeaderChipData>()
        // A local id of 0 is treated as "no group" and skips all lookups.
        if (0L != groupId) {
            dataManager.getGroupForLocalId(groupId)?.let { group ->
                val groupType = Group.Type.fromString(group.groupType)
                val members = group.members
                val reminderData = group.groupReminders

                // The expense list is fetched only to test whether it is empty; its contents are
                // not used.
                val lastExpense = dataManager.getExpensesForGroup(group.groupId.toLong(), null, false)
                val isExpenseEmpty = lastExpense.isEmpty()
                // With no expenses, nothing prompts the user to add things. A reminder chip
                // appears only when an enabled reminder exists, and the member chip only when
                // there are at least two members.
                if (isExpenseEmpty) {
                    when (groupType) {
                        Group.Type.TRIP -> {
                            val tripDateReminder = DateRangeReminder.getDateRangeReminderFromHash(reminderData)
                            if (tripDateReminder != null && tripDateReminder.enabled) {
                                if (tripDateReminder.getData(DateRangeReminder.DataType.START) != null && tripDateReminder.getData(DateRangeReminder.DataType.END) != null) {
                                    groupHeaderChipList += GroupHeaderChipData(
                                            tripDateReminder.chipDisplayText,
                                            R.drawable.ic_calendar,
                                            GroupHeaderChipAction.EDIT_TRIP_DATES,
                                            chipStrokeColorRes = R.attr.colorChipBackground
                                    )
                                }
                            }
                        }

                        Group.Type.HOME -> {
                            val reminder = SettleUpFrequencyReminder.getSettleUpFrequencyReminderFromHash(reminderData)
                            if (reminder != null && reminder.enabled) {
                                groupHeaderChipList += GroupHeaderChipData(
                                        reminder.chipDisplayText,
                                        R.drawable.ic_calendar,
                                        GroupHeaderChipAction.EDIT_SETTLE_UP,
                                        chipStrokeColorRes = R.attr.colorChipBackground
                                )
                            }
                        }

                        Group.Type.COUPLE -> {
                            val reminder = BalanceThresholdReminder.getBalanceThresholdReminderFromHash(reminderData)
                            if (reminder != null && reminder.enabled) {
                                groupHeaderChipList += GroupHeaderChipData(
                                        reminder.chipDisplayText,
                                        R.drawable.ic_notifications,
                                        GroupHeaderChipAction.EDIT_BALANCE_ALERT,
                                        chipStrokeColorRes = R.attr.colorChipBackground
                                )
                            }
                        }

                        else -> {} // do nothing
                    }
                    // Only show the member chip when there is more than one member
                    if (members.size > 1) {
                        // This member chip differs from addMemberChip's by carrying a trailing add
                        // icon.
                        groupHeaderChipList += GroupHeaderChipData(
                                TextModel.LocalResource(R.string.number_people, members.size.toString()),
                                R.drawable.ic_people,
                                GroupHeaderChipAction.EDIT_MEMBERS,
                                chipStrokeColorRes = R.attr.colorChipBackground,
                                chipEndIcon = GoogleMaterial.Icon.gmd_add
                        )
                    }
                } else {
                    // With expenses, each of the three known types always contributes exactly one
                    // reminder chip, either edit or add. Other types contribute none.
                    when (groupType) {
                        Group.Type.TRIP -> groupHeaderChipList += addTripChip(reminderData)
                        Group.Type.HOME -> groupHeaderChipList += addHomeChip(reminderData)
                        Group.Type.COUPLE -> groupHeaderChipList += addCoupleChip(reminderData)
                        else -> {
                            // do nothing
                        }
                    }
                    // Added unconditionally here, so every group with expenses shows a member
                    // chip, either the count or the add prompt.
                    groupHeaderChipList += addMemberChip(members)
                }
            }
        }
        return groupHeaderChipList
    }

    /**
     * A null id returns a hidden chip without consulting the cohort resolver. When shown, the note
     * may still be null if the group or its whiteboard is missing.
     */
    fun hasGroupNotesChip(groupId: Long?): GroupNotesChipData {
        if (groupId == null) return GroupNotesChipData(false)
        // The cohort lookup runs before the zero-id check, so it also happens for id 0, which then
        // still returns a hidden chip.
        val groupNoteInHeaderTest = testCohortResolver.getSplitTestForGroup(
                "group_notes_in_header_2025_05",
                groupId
        )
        // Only the NEW_GROUP_NOTES cohort shows the chip. CONTROL, an unrecognised cohort, or no
        // assignment all hide it.
        if (groupId != 0L && groupNoteInHeaderTest != null
            && GroupNotesInHeader.NEW_GROUP_NOTES.matches(groupNoteInHeaderTest.cohort)
        ) {
            val groupNote = manipulateGroupNote(groupId)
            return GroupNotesChipData(true, groupNote)
        }
        return GroupNotesChipData(false)
    }

    /**
     * Cohort values for the group-notes test. testName ties each value to TEST_NAME, the same name
     * passed to the resolver above.
     */
    enum class GroupNotesInHeader(override val cohort: String) : ABTestCohort {
        CONTROL("control"), NEW_GROUP_NOTES("new_group_notes");

        companion object {
            const val TEST_NAME = "group_notes_in_header_2025_05"
        }

        override val testName: String
            get() = TEST_NAME
    }
}
