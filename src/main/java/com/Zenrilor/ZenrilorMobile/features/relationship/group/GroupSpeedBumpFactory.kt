/*
 * Decides whether to show a speed bump, either before a group's first expense or before settling
 * up in a trip group, and builds the data for that bump. Each public check first gets the group's
 * split-test cohort from ABTestCohortResolver. A private builder then loads the group, its
 * members, reminders and expenses from DataManager, and returns null when no bump applies. The
 * member count, the expected-members reminder and the trip date range decide which text and
 * buttons appear. Settle-up bumps stop for a group once markGroupAsSeenSettleUpBump has stored its
 * id in preferences, and callers must make that call themselves.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.GroupMember
import com.Zenrilor.ZenrilorMobile.data.GroupRepayment
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.features.relationship.data.DateRangeReminder
import com.Zenrilor.ZenrilorMobile.features.relationship.data.ExpectedMembersReminder
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSpeedBumpData.ExpenseGroupSpeedBumpData
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSpeedBumpData.SettleUpGroupSpeedBump
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohort
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ABTestCohortResolver
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel.LocalResource
import java.time.LocalDate
import javax.inject.Inject

@StabilityInferred(parameters = 0)
data class GroupSpeedBumpFactory @Inject constructor(
    val testCohortResolver: ABTestCohortResolver,
    val dataManager: DataManager,
    val prefs: Prefs_,
) {

    /**
     * Returns null without touching the data layer when groupId is null or the group has no cohort
     * for the first-expense test. Otherwise the result comes from buildGroupExpenseSpeedBump.
     */
    fun hasGroupExpenseSpeedBump(groupId: Long?, guid: String): GroupSpeedBumpData? {
        val gid = groupId ?: return null
        val cohort =
            testCohortResolver.getSplitTestForGroup(FirstExpenseSpeedBumpCohort.TEST_NAME, gid)
                ?: return null
        return buildGroupExpenseSpeedBump(gid, cohort, guid)
    }

    /**
     * Works like hasGroupExpenseSpeedBump but uses the settle-up test. The optional repayment is
     * passed unchanged into the resulting bump.
     */
    fun hasSettleUpSpeedBump(
        groupId: Long?,
        guid: String,
        repayment: GroupRepayment? = null,
    ): GroupSpeedBumpData? {
        val gid = groupId ?: return null
        val cohort =
            testCohortResolver.getSplitTestForGroup(AllSettleUpSpeedBumpCohort.TEST_NAME, gid)
                ?: return null
        return buildGroupSettleUpSpeedBump(gid, cohort, guid, repayment)
    }

    /**
     * Copies the stored set, or an empty one when nothing is stored, into a new HashSet, adds the
     * id, and writes the set back. Ids are stored as strings, and hasSeenSettleUpBump looks them
     * up with the same toString form, so both must keep it.
     */
    fun markGroupAsSeenSettleUpBump(groupId: Long) {
        val newSet = HashSet(prefs.groupsThatHaveSeenSettleUpBump().getOr(HashSet())).apply {
            add(groupId.toString())
        }
        prefs.edit().groupsThatHaveSeenSettleUpBump().put(newSet).apply()
    }

    private fun buildGroupExpenseSpeedBump(
        groupId: Long,
        splitTest: FeatureAvailability.SplitTest,
        requestUUID: String,
    ): GroupSpeedBumpData.ExpenseGroupSpeedBumpData? {
        // Both lookups are force-unwrapped. An unknown local id, or having no current user, throws
        // NullPointerException here.
        val group = dataManager.getGroupForLocalId(groupId)!!
        val members = group.members
        val currentUserId = dataManager.currentUser!!.personId

        val memberCount = members.size
        val expectedMembersReminder =
            ExpectedMembersReminder.getExpectedMembersReminderFromHash(group.groupReminders)
        // This is true only when the reminder is enabled and its count equals the real member
        // count. For example, expecting 4 with 4 members gives true and no bump; expecting 5 with
        // 4 members gives false, so a bump may still show.
        val mismatchMemberCountReminder =
            expectedMembersReminder.enabled && expectedMembersReminder.count?.toInt() == memberCount
        // A single existing expense in the group is enough to suppress the first-expense bump.
        val hasExpenses = dataManager.getExpensesForGroup(groupId, null, true).isNotEmpty()

        // Groups with more than 16 members fall back from the icons cohort to the no-icons one.
        var cohort = splitTest.cohort
        val belowMaxMembers = memberCount <= 16
        if (!belowMaxMembers && FirstExpenseSpeedBumpCohort.ICONS.matches(cohort)) {
            cohort = FirstExpenseSpeedBumpCohort.NO_ICONS.cohort
        }

        // All three conditions must hold: the cohort is not control, the group has no expenses,
        // and the reminder count does not equal the member count.
        val showBump = (FirstExpenseSpeedBumpCohort.CONTROL.matches(cohort) == false)
            && hasExpenses == false
            && !mismatchMemberCountReminder

        // Order matters here. A one-member group always gets the one-person bump, even when a
        // reminder is enabled. The NO_ICONS cohort passes members as null, and that includes ICONS
        // groups downgraded above. For example, 20 members in ICONS with no reminder gives the
        // unknown-number bump with no member icons.
        return when {
            !showBump -> null
            memberCount == 1 -> getOnePersonGroupSpeedBump(groupId, requestUUID, currentUserId!!)
            expectedMembersReminder.enabled -> {
                // An enabled reminder is assumed to carry a count; a null count throws. Converting
                // through toLong() makes the count display as a whole number.
                val reminderCount = expectedMembersReminder.count!!.toLong().toString()
                getKnownNumberGroupSpeedBump(
                    groupId,
                    requestUUID,
                    currentUserId!!,
                    memberCount.toString(),
                    reminderCount,
                    members = if (FirstExpenseSpeedBumpCohort.NO_ICONS.matches(cohort)) null else members
                )
            }
            else -> getUnknownNumberGroupSpeedBump(
                groupId,
                requestUUID,
                currentUserId!!,
                memberCount.toString(),
                members = if (FirstExpenseSpeedBumpCohort.NO_ICONS.matches(cohort)) null else members
            )
        }
    }

    private fun buildGroupSettleUpSpeedBump(
        groupId: Long,
        splitTest: FeatureAvailability.SplitTest,
        requestUUID: String,
        repayment: GroupRepayment?
    ): GroupSpeedBumpData.SettleUpGroupSpeedBump? {
        // Holds the cohort string, not a boolean. It is matched against the cohort enum below.
        val showBump = splitTest.cohort

        val group = dataManager.getGroupForLocalId(groupId)!!
        val isTrip = Group.Type.fromString(group.groupType) == Group.Type.TRIP

        val currentUser = dataManager.currentUser!!
        val currentUserId = currentUser.personId

        // Requires at least one member besides a lone creator, so a one-member trip never gets a
        // settle-up bump.
        val groupHasMembers = group.members.size > 1

        val hasSeenSettleUpBump = hasSeenSettleUpBump(groupId)

        // Date range reminders
        val groupReminder = group.groupReminders
        val dateRangeReminder = DateRangeReminder.getDateRangeReminderFromHash(groupReminder)
        // A missing reminder is treated the same as a disabled one.
        val dateRangeEnabled = dateRangeReminder?.enabled ?: false

        var isInDateRange = false
        var isAfterDateRange = false
        if (dateRangeEnabled) {
            val startDate = dateRangeReminder?.startDate
            val endDate = dateRangeReminder?.endDate
            val now = LocalDate.now()
            // The range is inclusive at both ends. On the end day itself isInDateRange is true and
            // isAfterDateRange is false; from the next day both flip. When the reminder is
            // enabled, both dates are force-unwrapped.
            isInDateRange = !startDate!!.isAfter(now) && !now.isAfter(endDate!!)
            isAfterDateRange = endDate!!.isBefore(now)
        }

        // Only eligible while the current user hasn't recorded a payment in this group
        val expenses = dataManager.getExpensesForGroup(groupId, null, true)!!
        // This is true for an empty expense list. The createdBy check compares against the current
        // user object with equals.
        val isEligibleForBillSplit = expenses.none {
            it.isPayment == true && it.createdBy == currentUser
        }

        // Both flags need a trip-type group that has not yet seen the bump, has more than one
        // member, and has no payment recorded by the current user.
        val canShowDuringTripSpeedBump =
            isTrip && !hasSeenSettleUpBump && groupHasMembers && isEligibleForBillSplit
        val canShowAfterTripSpeedBump
            = isTrip && !hasSeenSettleUpBump && groupHasMembers
                && isEligibleForBillSplit

        // DURING shows only while today is inside an enabled range. AFTER shows once the range has
        // passed, or when no range is enabled at all. CONTROL and any unrecognised cohort fall
        // through to null. Building a bump does not mark the group as seen.
        return when {
            AllSettleUpSpeedBumpCohort.DURING.matches(showBump) && canShowDuringTripSpeedBump -> {
                if (dateRangeEnabled && isInDateRange) {
                    getTripInProgressSettleUpSpeedBump(groupId, currentUserId!!, requestUUID, repayment)
                } else {
                    null
                }
            }
            AllSettleUpSpeedBumpCohort.AFTER.matches(showBump) && canShowAfterTripSpeedBump -> {
                if (isAfterDateRange || !dateRangeEnabled) {
                    getTripEndedSettleUpSpeedBump(groupId, currentUserId!!, requestUUID, repayment)
                } else {
                    null
                }
            }
            else -> {
                null
            }
        }
    }

    /**
     * Used in the DURING cohort. The primary button offers to settle up early, and warningType
     * labels the bump as a trip in progress.
     */
    private fun getTripInProgressSettleUpSpeedBump(
        groupId: Long,
        uid: Long,
        requestUUID: String,
        repayment: GroupRepayment?
    ) =
        SettleUpGroupSpeedBump(
            title = LocalResource(R.string.trip_in_progress),
            message = LocalResource(R.string.trip_in_progress_body),
            primaryButtonText = R.string.settle_up_early,
            secondaryButtonText = R.string.go_back,
            groupId = groupId,
            warningType = "trip in progress",
            expenseGuid = requestUUID,
            currentUserId = uid,
            repayment = repayment
        )

    /**
     * Used in the AFTER cohort. It differs from the in-progress bump only in its title, body,
     * primary button text and warningType label.
     */
    private fun getTripEndedSettleUpSpeedBump(
        groupId: Long,
        uid: Long,
        requestUUID: String,
        repayment: GroupRepayment?
    ) =
        SettleUpGroupSpeedBump(
            title = LocalResource(R.string.trip_ended),
            message = LocalResource(R.string.trip_ended_body),
            primaryButtonText = R.string.settle_up_continue,
            secondaryButtonText = R.string.go_back,
            groupId = groupId,
            warningType = "trip ended",
            expenseGuid = requestUUID,
            currentUserId = uid,
            repayment = repayment
        )

    /**
     * This bump never shows member icons. Its secondary button leads to adding group members
     * rather than editing them.
     */
    private fun getOnePersonGroupSpeedBump(groupId: Long, requestUUID: String, currentUserId: Long) =
        ExpenseGroupSpeedBumpData(
            title = LocalResource(R.string.expense_speed_bump_header_empty_group),
            message = LocalResource(R.string.expense_speed_bump_body_empty),
            primaryButtonText = R.string.start_adding,
            secondaryButtonText = R.string.add_group_members,
            secondaryAction = SpeedBumpAction.EXPENSE_ADD_MEMBERS,
            groupId = groupId,
            members = null,
            warningType = "one-person group",
            expenseGuid = requestUUID,
            currentUserId = currentUserId,
        )

    /**
     * The title shows the actual member count, while the message shows the count the reminder
     * expects. Both arrive already formatted as strings.
     */
    private fun getKnownNumberGroupSpeedBump(
        groupId: Long,
        requestUUID: String,
        currentUserId: Long,
        memberCount: String,
        expectedMembersCount: String,
        members: List<GroupMember>?
    ) =
        ExpenseGroupSpeedBumpData(
            title = LocalResource(R.string.expense_speed_bump_header, memberCount),
            message = LocalResource(
                R.string.expense_speed_bump_body_known_number,
                expectedMembersCount
            ),
            primaryButtonText = R.string.start_adding,
            secondaryButtonText = R.string.edit_anyway,
            secondaryAction = SpeedBumpAction.EXPENSE_EDIT_MEMBERS,
            groupId = groupId,
            members = members,
            warningType = "expected member mismatch",
            expenseGuid = requestUUID,
            currentUserId = currentUserId,
        )

    /**
     * Used when no expected-members reminder is enabled, so the message has no count argument.
     * Only the title shows the actual member count.
     */
    private fun getUnknownNumberGroupSpeedBump(
        groupId: Long,
        requestUUID: String,
        currentUserId: Long,
        memberCount: String,
        members: List<GroupMember>?
    ) =
        ExpenseGroupSpeedBumpData(
            title = LocalResource(R.string.expense_speed_bump_header, memberCount),
            message = LocalResource(R.string.expense_speed_bump_body_unknown_number),
            primaryButtonText = R.string.start_adding,
            secondaryButtonText = R.string.edit_anyway,
            secondaryAction = SpeedBumpAction.EXPENSE_EDIT_MEMBERS,
            groupId = groupId,
            members = members,
            warningType = "unknown member count",
            expenseGuid = requestUUID,
            currentUserId = currentUserId,
        )

    /**
     * These cohort strings are compared against the cohort value returned for
     * FirstExpenseSpeedBumpCohort.TEST_NAME. CONTROL makes buildGroupExpenseSpeedBump return null.
     */
    enum class FirstExpenseSpeedBumpCohort(
        override val cohort: String
    ): ABTestCohort {
        CONTROL("control"),
        ICONS("icons"),
        NO_ICONS("no_icons"),
        ;

        // This override only delegates to the ABTestCohort default, keeping that interface's
        // string comparison.
        override fun matches(other: String): Boolean = super.matches(other)

        override val testName: String
            get() = TEST_NAME

        companion object {
            /**
             * This name is the key that hasGroupExpenseSpeedBump passes to getSplitTestForGroup.
             */
            const val TEST_NAME = "first_expense_speed_bump_2025_03"
        }
    }

    /**
     * Only DURING and AFTER are matched explicitly in buildGroupSettleUpSpeedBump. CONTROL reaches
     * the else branch and yields null.
     */
    enum class AllSettleUpSpeedBumpCohort(
        override val cohort: String
    ) : ABTestCohort {
        CONTROL("control"),
        DURING("all_settle_during"),
        AFTER("all_settle_after"),
        ;

        override fun matches(other: String): Boolean = super.matches(other)

        override val testName: String
            get() = TEST_NAME

        companion object {
            /**
             * This name is the key that hasSettleUpSpeedBump passes to getSplitTestForGroup.
             */
            const val TEST_NAME = "all_settle_up_speed_bump_2025_04"
        }
    }

    /**
     * When nothing is stored, the empty default set makes this return false, so a group counts as
     * unseen until markGroupAsSeenSettleUpBump runs for it.
     */
    private fun hasSeenSettleUpBump(groupId: Long): Boolean =
        prefs.groupsThatHaveSeenSettleUpBump().getOr(HashSet()).contains(groupId.toString())
}
