/*
 * Builds the text of a reminder about outstanding balances, either for a friendship or for a
 * repayment inside a group. Each message comes in two shapes. The SW shape is multi-line, with a
 * greeting, a body, a call to action and a thank-you signed with the current user's first name.
 * The share-sheet shape is one line of space-joined pieces that ends with the app link. The two
 * public entry points choose a builder by how many balances or repayments exist. Group cases then
 * split into non-group (group id 0), current user involved, or third party. All wording comes from
 * string resources read through dataManager.context.
 */
package com.Zenrilor.ZenrilorMobile.utils

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.data.FriendshipBalance
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.GroupRepayment
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities.currencyDisplayString

/**
 * Holds no state of its own, so each result depends only on the arguments and on what the
 * DataManager returns at call time, such as its current user and its person and group lookups.
 */
object SendReminderHelper {
    /**
     * Friendship takes priority: when a friendship is given, repayment is ignored and the count of
     * its balances picks the builder. Otherwise the repayment's group, its two people and person
     * must all resolve; person is then mapped to the party who should receive the note. Any other
     * combination yields an empty string, which callers must treat as "nothing to send".
     */
    @JvmStatic
    fun getReminderNoteSW(
        dataManager: DataManager,
        friendship: Friendship?,
        repayment: GroupRepayment?,
        person: Person?
    ): String {
        // This is checked before repayment, so passing both produces a friendship note.
        if (friendship != null) {
            val friendshipBalanceList = friendship.getBalance()
            // An explicit person overrides the friendship's own person as the one greeted by name.
            val personToSendBalanceTo = person ?: friendship.getPerson()

            // Example: 0 balances gives the no-balance note, 1 balance gives the single note, and
            // 3 balances give the multi note listing all three.
            return when (friendshipBalanceList.size) {
                0 -> getNoBalanceReminderNoteSW(dataManager, personToSendBalanceTo)
                1 -> getFriendSingleBalanceReminderNoteSW(
                    dataManager, friendshipBalanceList[0],
                    personToSendBalanceTo
                )

                else -> getFriendMultipleBalancesReminderNoteSW(
                    dataManager,
                    friendshipBalanceList, personToSendBalanceTo
                )
            }
        } else if (repayment != null) {
            // Either lookup may return null. The later null check then skips every group builder
            // and the method falls through to "".
            var personFrom = dataManager.getPersonForLocalId(repayment.fromPersonId)
            var personTo = dataManager.getPersonForLocalId(repayment.toPersonId)
            // A group that does not resolve skips the whole repayment branch, so the result is "".
            val group = dataManager.getGroupForLocalId(repayment.groupId)
            if (group != null) {
                // Collects every repayment between the same two people in this group, not just the
                // one passed in. The size of this list, not the single repayment, decides between
                // the single and multi builders.
                val groupRepaymentList = group.getRepaymentsBetweenPeople(personFrom, personTo)
                // True when the current user's id matches either side of the passed repayment.
                // This flag later separates the involved-party wording from the third-party
                // wording in real groups.
                val senderInvolved = (repayment.fromPersonId == dataManager.getCurrentUser()?.id ||
                    repayment.toPersonId == dataManager.getCurrentUser()?.id)

                // All three must be non-null because the builders take non-null Person values for
                // the recipient.
                if (person != null && personFrom != null && personTo != null) {
                    // If the note is being built for the current user, the recipient is the other
                    // party. Example: the current user is personFrom, so personTo is addressed.
                    // Any other person is addressed as given.
                    val personToSendBalanceTo = if (person == dataManager.getCurrentUser()) {
                        if (person == personFrom) {
                            personTo
                        } else {
                            personFrom
                        }
                    } else {
                        person
                    }
                    // An empty repayment list matches neither branch and ends at the "" return
                    // below.
                    if (groupRepaymentList.size == 1) {
                        return getGroupSingleBalanceReminderNoteSW(
                            dataManager,
                            page = personToSendBalanceTo,
                            senderInvolved = senderInvolved,
                            group = group,
                            groupRepayment = groupRepaymentList[0]
                        )

                    } else if (groupRepaymentList.size > 1) {
                        return getGroupMultipleBalancesReminderNoteSW(
                            dataManager,
                            page = personToSendBalanceTo,
                            senderInvolved = senderInvolved,
                            group = group,
                            groupRepaymentListArg = groupRepaymentList
                        )
                    }

                }
            }
        }
        // Reached when nothing was given, the group or either person failed to resolve, person was
        // null, or no repayments exist between the pair.
        return ""
    }

    /**
     * Mirrors getReminderNoteSW step for step, with the same priority and fallbacks. It calls the
     * share-sheet builders instead and passes appLink to each builder, which appends it last.
     */
    @JvmStatic
    fun getReminderNoteShareSheet(
        dataManager: DataManager,
        friendship: Friendship?,
        repayment: GroupRepayment?,
        person: Person?,
        appLink: String?
    ): String {
        // As in the SW version, a non-null friendship wins over any repayment.
        if (friendship != null) {
            val friendshipBalanceList = friendship.getBalance()
            val personToSendBalanceTo = person ?: friendship.getPerson()

            // The balance count picks the builder: 0 gives the no-balance note, 1 the single note,
            // and more than one the multi note.
            return when (friendshipBalanceList.size) {
                0 -> getNoBalanceReminderNoteShareSheet(
                    dataManager, personToSendBalanceTo, appLink
                )

                1 -> getFriendSingleBalanceReminderNoteShareSheet(
                    dataManager, friendshipBalanceList[0],
                    personToSendBalanceTo, appLink
                )

                else -> getFriendMultipleBalancesReminderNoteShareSheet(
                    dataManager,
                    friendshipBalanceList, personToSendBalanceTo, appLink
                )
            }

        } else if (repayment != null) {
            // A null from these lookups leads to the "" return at the end.
            var personFrom = dataManager.getPersonForLocalId(repayment.fromPersonId)
            var personTo = dataManager.getPersonForLocalId(repayment.toPersonId)
            val group = dataManager.getGroupForLocalId(repayment.groupId)
            if (group != null) {
                // Counts every repayment between the pair in this group to choose between the
                // single and multi wording.
                val groupRepaymentList = group.getRepaymentsBetweenPeople(personFrom, personTo)
                // Same test as senderInvolved in the SW entry point, under a different name. It
                // decides between involved-party and third-party share-sheet text.
                val currentUserIsInvolved = (repayment.fromPersonId == dataManager.getCurrentUser()?.id ||
                    repayment.toPersonId == dataManager.getCurrentUser()?.id)

                if (person != null && personFrom != null && personTo != null) {
                    // Maps the current user to the opposite party; other people are addressed
                    // directly.
                    val personToSendBalanceTo = if (person == dataManager.getCurrentUser()) {
                        if (person == personFrom) {
                            personTo
                        } else {
                            personFrom
                        }
                    } else {
                        person
                    }
                    // A size of 0 falls through to "".
                    if (groupRepaymentList.size == 1) {
                        return getGroupSingleBalanceReminderNoteShareSheet(
                            dataManager,
                            page = personToSendBalanceTo,
                            currentUserIsInvolved = currentUserIsInvolved,
                            group = group,
                            groupRepayment = groupRepaymentList[0],
                            appLink = appLink
                        )

                    } else if (groupRepaymentList.size > 1) {
                        return getGroupMultipleBalancesReminderNoteShareSheet(
                            dataManager,
                            page = personToSendBalanceTo,
                            currentUserIsInvolved = currentUserIsInvolved,
                            group = group,
                            groupRepaymentListArg = groupRepaymentList,
                            appLink = appLink
                        )
                    }
                }
            }
        }
        // Empty result for every case that did not match above.
        return ""
    }

    /**
     * Positive amounts are read as owed to the sender and go in the first list; zero and negative
     * amounts go in the second. Example: balances +30, -10 and +5 become owed [30, 5] and you-owe
     * [-10]. The lines then read you_owe_me 30, you_owe_me 5, i_owe_you -10, each formatted by
     * currencyDisplayString. The call to action depends only on whether the owed list is
     * non-empty.
     */
    private fun getFriendMultipleBalancesReminderNoteSW(
        dataManager: DataManager,
        friendshipBalanceListArg: List<FriendshipBalance>,
        page: Person
    ): String {
        // 1. hello %@
        val reminderNote = StringBuilder()
        // The greeting uses the recipient's first name, not the sender's.
        reminderNote.append(dataManager.context.getString(R.string.hello, page.firstName))
        reminderNote.append("\n\n")

        // 2. Split balances into lists for owed to you/you owe balances
        val owedToYouBalancesList = ArrayList<FriendshipBalance>()
        val youOweBalanceList = ArrayList<FriendshipBalance>()
        for (friendshipBalance in friendshipBalanceListArg) {
            // Converted to Double only for the sign test, so a zero balance is listed under the
            // sender owing.
            val amount = friendshipBalance.getAmount().toDouble()
            if (amount > 0) {
                owedToYouBalancesList.add(friendshipBalance)
            } else {
                youOweBalanceList.add(friendshipBalance)
            }
        }

        // 3. Sort list balances into descending order by absolute amount value
        val youOweSortedBalanceList =
            sortFriendshipBalanceListInDescendingOrderOfAmount(youOweBalanceList)
        // Sorting by absolute value makes a -50 debt come before a -10 one within the you-owe
        // list.
        val owedToYouSortedBalanceList =
            sortFriendshipBalanceListInDescendingOrderOfAmount(owedToYouBalancesList)

        // 4. multi_balances_friend_text_via_sw
        reminderNote.append(dataManager.context.getString(R.string.multi_balances_friend_text_via_sw))
        // The blank line separates the intro text from the balance lines.
        reminderNote.append("\n\n")

        // 5. Add a line separated list of all balances, owed to you first, then you owe
        for (friendshipBalance in owedToYouSortedBalanceList) {
            // Owed-to-you lines are written before any you-owe lines, whatever their sizes.
            reminderNote.append(
                dataManager.context.getString(
                    R.string.you_owe_me, currencyDisplayString(
                        friendshipBalance
                    )
                )
            )
            reminderNote.append("\n")
        }
        for (friendshipBalance in youOweSortedBalanceList) {
            reminderNote.append(
                dataManager.context.getString(
                    R.string.i_owe_you, currencyDisplayString(
                        friendshipBalance
                    )
                )
            )
            reminderNote.append("\n")
        }
        // Together with the newline after the last balance line, this leaves a blank line before
        // the call to action.
        reminderNote.append("\n")

        // 6. CTA: 'review and settle' if anything is owed to you, otherwise 'review'
        if (owedToYouSortedBalanceList.size > 0) {
            reminderNote.append(
                dataManager.context.getString(
                    R.string.button_review_activity_settle,
                )
            )
        } else {
            reminderNote.append(
                dataManager.context.getString(
                    R.string.button_review_activity,
                )
            )
        }
        // Separates the call to action from the thank-you line.
        reminderNote.append("\n\n")

        // 7. thank you, %@ -- currentuser
        reminderNote.append(
            dataManager.context.getString(
                R.string.thank_you_person,
                dataManager.getCurrentUser()?.firstName ?: ""
            )
        )

        return reminderNote.toString()
    }

    /**
     * Puts only the number of balances into the text, not their amounts or direction. Example:
     * three balances pass "3" as the format argument. The settle link text is used whether the
     * balances are owed to or by the sender, and appLink is appended after a single space.
     */
    private fun getFriendMultipleBalancesReminderNoteShareSheet(
        dataManager: DataManager,
        friendshipBalanceListArg: List<FriendshipBalance>,
        page: Person,
        appLink: String?
    ): String {

        // 1. Hello! %@
        // 2. multi_balances_friend_text_via_sharesheet with the number of balances
        // 3. link_review_activity_settle
        val reminderNote = dataManager.context.getString(
            R.string.hello_exclamation,
            page.firstName
        ) + " " + dataManager.context.getString(
            R.string.multi_balances_friend_text_via_sharesheet,
            friendshipBalanceListArg.size.toString()
        ) + " " + dataManager.context.getString(R.string.link_review_activity_settle)

        // 4. app link
        return reminderNote + " " + appLink
    }

    /**
     * The sign of the one balance picks the wording. A positive amount uses the recipient-owes
     * text plus the settle call to action; zero or negative uses the sender-owes text plus the
     * plain review call to action.
     */
    private fun getFriendSingleBalanceReminderNoteSW(
        dataManager: DataManager,
        friendshipBalance: FriendshipBalance,
        page: Person
    ): String {
        // 1. hello %@
        val reminderNote = StringBuilder()
        reminderNote.append(dataManager.context.getString(R.string.hello, page.firstName))
        reminderNote.append("\n\n")

        // 2a. single_balance_friend_recipient_owes_text_via_sw (recipient owes balance)
        if (friendshipBalance.getAmount().toDouble() > 0) {
            reminderNote.append(
                dataManager.context.getString(
                    R.string.single_balance_friend_recipient_owes_text_via_sw,
                    currencyDisplayString(friendshipBalance)
                )
            )
                .append(" ")
                .append(dataManager.context.getString(R.string.button_review_activity_settle))
        } else {

            // 2b. single_balance_friend_sender_owes_text_via_sw (sender owes balance)
            reminderNote.append(
                dataManager.context.getString(
                    R.string.single_balance_friend_sender_owes_text_via_sw,
                    currencyDisplayString(friendshipBalance)
                )
            )
                .append(" ")
                .append(dataManager.context.getString(R.string.button_review_activity))
        }
        // A blank line, then the thank-you signed with the current user's first name, or an empty
        // name if there is none.
        reminderNote.append("\n\n")

        // 3. thank you, %@ -- currentuser
        reminderNote.append(
            dataManager.context.getString(
                R.string.thank_you_person,
                dataManager.getCurrentUser()?.firstName ?: ""
            )
        )

        return reminderNote.toString()
    }

    /**
     * Uses the same body strings as the SW single-balance note but keeps everything on one line.
     * It appends link text in place of button text and ends with appLink.
     */
    private fun getFriendSingleBalanceReminderNoteShareSheet(
        dataManager: DataManager,
        friendshipBalance: FriendshipBalance,
        page: Person,
        appLink: String?
    ): String {
        // 1. Hello! %@
        val reminderNote = StringBuilder()
        // No newline follows the greeting here. Each later piece is prefixed by one space.
        reminderNote.append(dataManager.context.getString(R.string.hello_exclamation, page.firstName))

        // 2. balance text, review link text and app link
        if (friendshipBalance.getAmount().toDouble() > 0) {
            reminderNote.append(" ")
                .append(
                    dataManager.context.getString(
                        R.string.single_balance_friend_recipient_owes_text_via_sw,
                        currencyDisplayString(friendshipBalance)
                    )
                )
                .append(" ")
                .append(dataManager.context.getString(R.string.link_review_activity_settle))
                .append(" ")
                .append(appLink)

        } else {
            reminderNote.append(" ")
                .append(
                    dataManager.context.getString(
                        R.string.single_balance_friend_sender_owes_text_via_sw,
                        currencyDisplayString(friendshipBalance)
                    )
                )
                .append(" ")
                .append(dataManager.context.getString(R.string.link_review_activity))
                .append(" ")
                .append(appLink)

        }

        return reminderNote.toString()

    }

    /**
     * Group id 0 is checked first, so a repayment outside any real group gets non-group wording
     * even when the current user is not on either side. Only real groups split on senderInvolved.
     */
    private fun getGroupMultipleBalancesReminderNoteSW(
        dataManager: DataManager,
        senderInvolved: Boolean,
        page: Person,
        group: Group,
        groupRepaymentListArg: List<GroupRepayment>
    ): String {
        if (group.getGroupId() == 0L) {
            return getNonGroupMultipleBalancesReminderNoteSW(
                dataManager, page, groupRepaymentListArg
            )
        } else {
            if (senderInvolved) {
                return getInvolvedPartyGroupMultipleBalancesReminderNoteSW(
                    dataManager, page, group, groupRepaymentListArg
                )
            } else {
                // third party scenario
                return getThirdPartyGroupMultipleBalancesReminderNoteSW(
                    dataManager, page, group, groupRepaymentListArg
                )
            }
        }
    }

    /**
     * Same three-way split as the SW multi dispatcher: non-group, current user involved, or third
     * party, with appLink passed through.
     */
    private fun getGroupMultipleBalancesReminderNoteShareSheet(
        dataManager: DataManager,
        currentUserIsInvolved: Boolean,
        page: Person,
        group: Group,
        groupRepaymentListArg: List<GroupRepayment>,
        appLink: String?
    ): String {
        if (group.getGroupId() == 0L) {
            return getNonGroupMultipleBalancesReminderNoteShareSheet(
                dataManager, page, groupRepaymentListArg, appLink
            )
        } else {
            if (currentUserIsInvolved) {
                return getInvolvedPartyGroupMultipleBalancesReminderNoteShareSheet(
                    dataManager,
                    page, group,
                    groupRepaymentListArg, appLink
                )
            } else {
                // third party scenario
                return getThirdPartyGroupMultipleBalancesReminderNoteShareSheet(
                    dataManager, page, group,
                    groupRepaymentListArg, appLink
                )
            }
        }
    }

    /**
     * Routes one repayment to one of three single-balance builders: non-group for group id 0,
     * involved party when the current user is a side, and third party otherwise.
     */
    private fun getGroupSingleBalanceReminderNoteSW(
        dataManager: DataManager,
        page: Person,
        senderInvolved: Boolean,
        group: Group,
        groupRepayment: GroupRepayment
    ): String {
        if (group.getGroupId() == 0L) {
            // nongroup context (getGroupId() == 0L)
            return getNonGroupSingleBalanceReminderNoteSW(dataManager, page, groupRepayment)

        } else {
            // Group Context
            if (senderInvolved) {
                return getInvolvedPartyGroupSingleBalanceReminderNoteSW(
                    dataManager,
                    page, group,
                    groupRepayment
                )

            } else {
                // third party scenario
                return getThirdPartyGroupSingleBalanceReminderNoteSW(
                    dataManager, page,
                    group, groupRepayment
                )
            }
        }
    }

    /**
     * Share-sheet counterpart of the single-balance dispatcher, using the same order of checks.
     */
    private fun getGroupSingleBalanceReminderNoteShareSheet(
        dataManager: DataManager,
        page: Person,
        currentUserIsInvolved: Boolean,
        group: Group,
        groupRepayment: GroupRepayment,
        appLink: String?
    ): String {
        if (group.getGroupId() == 0L) {
            // nongroup context (getGroupId() == 0L)
            return getNonGroupSingleBalanceReminderNoteShareSheet(
                dataManager, page,
                groupRepayment, appLink
            )

        } else {
            // Group Context
            if (currentUserIsInvolved) {
                return getInvolvedPartyGroupSingleBalanceReminderNoteShareSheet(
                    dataManager, page,
                    group, groupRepayment, appLink
                )
            } else {
                // group context third party scenario
                return getThirdPartyGroupSingleBalanceReminderNoteShareSheet(
                    dataManager, page, group,
                    groupRepayment, appLink
                )
            }

        }
    }

    /**
     * Direction is taken from who pays, not from the sign of the amount. A repayment whose payer
     * is the recipient (page) counts as owed to the sender; every other repayment counts as the
     * sender owing. Example: page id 7 with repayments 7→me 20 and me→7 15 gives owed [20] and
     * you-owe [15].
     */
    private fun getInvolvedPartyGroupMultipleBalancesReminderNoteSW(
        dataManager: DataManager,
        page: Person,
        group: Group,
        groupRepaymentListArg: List<GroupRepayment>
    ): String {
        // 1. Split balances into lists for owed to you/you owe balances

        val owedToYouBalancesList = ArrayList<GroupRepayment>()
        val youOweBalanceList = ArrayList<GroupRepayment>()
        for (groupRepayment in groupRepaymentListArg) {
            // Compares ids, so only repayments paid by the addressed person land in the owed list.
            if (groupRepayment.fromPersonId == page.id) {
                owedToYouBalancesList.add(groupRepayment)
            } else {
                youOweBalanceList.add(groupRepayment)
            }
        }

        // 2. Sort the lists into descending order by absolute amount value
        val youOweSortedBalanceList =
            sortRepaymentBalanceListInDescendingOrderOfAmount(youOweBalanceList)
        // Each list is sorted separately, so owed lines stay ahead of you-owe lines regardless of
        // amount.
        val owedToYouSortedBalanceList =
            sortRepaymentBalanceListInDescendingOrderOfAmount(owedToYouBalancesList)

        // 3. Hello %@
        val reminderNote = StringBuilder()
        // Unlike the friendship version, the list is split and sorted before the greeting is
        // written; the output order is the same.
        reminderNote.append(dataManager.context.getString(R.string.hello, page.firstName))
        reminderNote.append("\n\n")

        // 4. multi_balances_group_text_via_sw (group name)
        reminderNote.append(
            dataManager.context.getString(
                R.string.multi_balances_group_text_via_sw,
                group.getName()
            )
        )
        // The group name goes only into this intro line. The balance lines that follow do not
        // repeat it.
        reminderNote.append("\n\n")

        // 5. line separated list of all balances, owed to you first, then you owe
        for (groupRepayment in owedToYouSortedBalanceList) {
            // Balance lines use the same you_owe_me and i_owe_you strings as friendships,
            // formatted from the repayment.
            reminderNote.append(
                dataManager.context.getString(
                    R.string.you_owe_me, currencyDisplayString(
                        groupRepayment
                    )
                )
            )
            reminderNote.append("\n")
        }
        for (groupRepayment in youOweSortedBalanceList) {
            reminderNote.append(
                dataManager.context.getString(
                    R.string.i_owe_you, currencyDisplayString(
                        groupRepayment
                    )
                )
            )
            reminderNote.append("\n")
        }
        // Leaves one blank line between the balance list and the call to action.
        reminderNote.append("\n")

        // 6. CTA: 'review and settle' if anything is owed to you, otherwise 'review'
        if (owedToYouSortedBalanceList.size > 0) {
            reminderNote.append(
                dataManager.context.getString(
                    R.string.button_review_activity_settle
                )
            )
        } else {
            reminderNote.append(
                dataManager.context.getString(
                    R.string.button_review_activity,
                )
            )
        }
        // Separates the call to action from the signed thank-you.
        reminderNote.append("\n\n")

        // 7. thank you, %@ -- currentuser
        reminderNote.append(
            dataManager.context.getString(
                R.string.thank_you_person,
                dataManager.getCurrentUser()?.firstName ?: ""
            )
        )

        // The result ends with the thank-you line and no trailing newline.
        return reminderNote.toString()
    }

    /**
     * One line made of the greeting, a summary with the repayment count and group name, and the
     * settle link text. Example: two repayments in a named group pass "2" and that name. The text
     * ends with a space so appLink follows directly.
     */
    private fun getInvolvedPartyGroupMultipleBalancesReminderNoteShareSheet(
        dataManager: DataManager,
        page: Person,
        group: Group,
        groupRepaymentListArg: List<GroupRepayment>,
        appLink: String?
    ): String {
        // 1. Hello! %@ multi_balances_group_text_via_sharesheet (number of balances, group name)
        // 2. link_review_activity_settle
        val reminderNote = dataManager.context.getString(
            R.string.hello_exclamation,
            page.firstName
        ) + " " + dataManager.context.getString(
            R.string.multi_balances_group_text_via_sharesheet,
            groupRepaymentListArg.size.toString(), group.getName()
        ) + " " + dataManager.context.getString(R.string.link_review_activity_settle) + " "

        // The trailing space was already added above, so appLink is joined without another
        // separator.
        return reminderNote + appLink
    }

    /**
     * Direction follows the payer. If the addressed person pays, the recipient-owes text and the
     * settle call to action are used; otherwise the sender-owes text and the plain review call to
     * action are used. Both texts take the amount and the group name.
     */
    private fun getInvolvedPartyGroupSingleBalanceReminderNoteSW(
        dataManager: DataManager,
        page: Person,
        group: Group,
        groupRepayment: GroupRepayment
    ): String {
        // 1. Hello %@
        val reminderNote = StringBuilder()
        reminderNote.append(dataManager.context.getString(R.string.hello, page.firstName))
        reminderNote.append("\n\n")

        // 2a. single_balance_group_recipient_owes_text_via_sw (recipient owes balance)
        if (groupRepayment.fromPersonId == page.id) {
            reminderNote.append(
                dataManager.context.getString(
                    R.string.single_balance_group_recipient_owes_text_via_sw,
                    currencyDisplayString(groupRepayment),
                    group.getName()
                )
            ).append(" ")
                .append(dataManager.context.getString(R.string.button_review_activity_settle))

        } else {
            // 2b. single_balance_group_sender_owes_text_via_sw (sender owes balance)
            reminderNote.append(
                dataManager.context.getString(
                    R.string.single_balance_group_sender_owes_text_via_sw,
                    currencyDisplayString(groupRepayment),
                    group.getName()
                )
            ).append(" ")
                .append(dataManager.context.getString(R.string.button_review_activity))

        }
        // A blank line before the thank-you, which falls back to an empty first name when there is
        // no current user.
        reminderNote.append("\n\n")

        // 3. thank you, %@ -- currentuser
        reminderNote.append(
            dataManager.context.getString(
                R.string.thank_you_person,
                dataManager.getCurrentUser()?.firstName ?: ""
            )
        )

        // Returns the built multi-line note.
        return reminderNote.toString()
    }

    /**
     * A single-line version of the involved-party single note. It reuses the SW body strings, uses
     * link text instead of button text, and appends appLink after one space.
     */
    private fun getInvolvedPartyGroupSingleBalanceReminderNoteShareSheet(
        dataManager: DataManager,
        page: Person,
        group: Group,
        groupRepayment: GroupRepayment, appLink: String?
    ): String {
        // 1. Hello! %@
        val reminderNote = StringBuilder()
        reminderNote.append(
            dataManager.context.getString(
                R.string.hello_exclamation,
                page.firstName
            )
        )

        // 2. balance text, review link text and app link
        if (groupRepayment.fromPersonId == page.id) {
            reminderNote.append(" ")
                .append(
                    dataManager.context.getString(
                        R.string.single_balance_group_recipient_owes_text_via_sw,
                        currencyDisplayString(groupRepayment), group.getName()
                    )
                )
                .append(" ")
                .append(dataManager.context.getString(R.string.link_review_activity_settle))
                .append(" ")
                .append(appLink)

        } else {
            reminderNote.append(" ")
                .append(
                    dataManager.context.getString(
                        R.string.single_balance_group_sender_owes_text_via_sw,
                        currencyDisplayString(groupRepayment),
                        group.getName()
                    )
                )
                .append(" ")
                .append(dataManager.context.getString(R.string.link_review_activity))
                .append(" ")
                .append(appLink)

        }

        // Returns the built single-line note.
        return reminderNote.toString()
    }

    /**
     * Three blocks joined by blank lines: the greeting with the recipient's name, the no-balance
     * text, and a thank-you signed with the current user's first name or an empty string.
     */
    private fun getNoBalanceReminderNoteSW(dataManager: DataManager, page: Person): String {
        val reminderNote = dataManager.context.getString(
            R.string.hello,
            page.firstName
        ) +
                "\n\n" +
                dataManager.context.getString(R.string.no_balance_text_via_sw) +
                "\n\n" +
                dataManager.context.getString(
                    R.string.thank_you_person,
                    dataManager.getCurrentUser()?.firstName ?: ""
                )

        return reminderNote
    }

    /**
     * The greeting, no-balance text and appLink joined by single spaces, with no review or settle
     * link text because nothing is owed.
     */
    private fun getNoBalanceReminderNoteShareSheet(
        dataManager: DataManager,
        page: Person,
        appLink: String?
    ): String {
        val reminderNote =
            dataManager.context.getString(
                R.string.hello_exclamation,
                page.firstName
            ) + " " + dataManager.context.getString(
                R.string.no_balance_text_via_sharesheet
            ) + " " + appLink

        return reminderNote
    }

    /**
     * Matches the involved-party group multi note except that the intro string takes no group
     * name. Repayments paid by the addressed person are listed first as owed to the sender, and
     * the rest follow as owed by the sender.
     */
    private fun getNonGroupMultipleBalancesReminderNoteSW(
        dataManager: DataManager,
        page: Person,
        groupRepaymentListArg: List<GroupRepayment>
    ): String {

        // 1. Split balances into lists for owed to you/you owe balances

        val owedToYouBalancesList = ArrayList<GroupRepayment>()
        val youOweBalanceList = ArrayList<GroupRepayment>()
        for (groupRepayment in groupRepaymentListArg) {
            // Direction is decided by payer id, not by the amount's sign.
            if (groupRepayment.fromPersonId == page.id) {
                owedToYouBalancesList.add(groupRepayment)
            } else {
                youOweBalanceList.add(groupRepayment)
            }
        }

        // 2. Sort the lists into descending order by absolute amount value
        val youOweSortedBalanceList =
            sortRepaymentBalanceListInDescendingOrderOfAmount(youOweBalanceList)
        // Sorted by absolute amount, largest first, within each direction.
        val owedToYouSortedBalanceList =
            sortRepaymentBalanceListInDescendingOrderOfAmount(owedToYouBalancesList)

        // 3. Hello %@
        val reminderNote = StringBuilder()
        // The greeting addresses the recipient by first name.
        reminderNote.append(dataManager.context.getString(R.string.hello, page.firstName))
        reminderNote.append("\n\n")

        // 4. multi_balances_nongroup_text_via_sw
        reminderNote.append(dataManager.context.getString(R.string.multi_balances_nongroup_text_via_sw))
        // The intro string takes no arguments here, unlike the group variant.
        reminderNote.append("\n\n")

        // 5. line separated list of all balances, owed to you first, then you owe
        for (groupRepayment in owedToYouSortedBalanceList) {
            // Lines owed to the sender are written first.
            reminderNote.append(
                dataManager.context.getString(
                    R.string.you_owe_me, currencyDisplayString(
                        groupRepayment
                    )
                )
            )
            reminderNote.append("\n")
        }

        // Lines owed by the sender follow.
        for (groupRepayment in youOweSortedBalanceList) {
            reminderNote.append(
                dataManager.context.getString(
                    R.string.i_owe_you, currencyDisplayString(
                        groupRepayment
                    )
                )
            )
            reminderNote.append("\n")
        }
        // With the last line's newline this gives a blank line before the call to action.
        reminderNote.append("\n")

        // 6. CTA: 'review and settle' if anything is owed to you, otherwise 'review'
        if (owedToYouSortedBalanceList.size > 0) {
            reminderNote.append(
                dataManager.context.getString(
                    R.string.button_review_activity_settle
                )
            )
        } else {
            reminderNote.append(
                dataManager.context.getString(
                    R.string.button_review_activity,
                )
            )
        }
        // Separates the call to action from the thank-you.
        reminderNote.append("\n\n")

        // 7. thank you, %@ -- currentuser
        reminderNote.append(
            dataManager.context.getString(
                R.string.thank_you_person,
                dataManager.getCurrentUser()?.firstName ?: ""
            )
        )

        // Returns the finished multi-line note.
        return reminderNote.toString()
    }

    /**
     * The greeting plus a summary holding only the repayment count, then settle link text and
     * appLink. Example: three repayments pass "3".
     */
    private fun getNonGroupMultipleBalancesReminderNoteShareSheet(
        dataManager: DataManager,
        page: Person,
        groupRepaymentListArg: List<GroupRepayment>,
        appLink: String?
    ): String {

        val reminderNote = dataManager.context.getString(
            R.string.hello_exclamation,
            page.firstName
        ) + " " + dataManager.context.getString(
            R.string.multi_balances_nongroup_text_via_sharesheet,
            groupRepaymentListArg.size.toString()
        ) + " " + dataManager.context.getString(R.string.link_review_activity_settle) + " "

        // The space before appLink is already at the end of reminderNote.
        return reminderNote + appLink
    }

    /**
     * Single non-group repayment. If the recipient pays, it uses the recipient-owes text with the
     * settle call to action; otherwise the sender-owes text with the review call to action. No
     * group name is passed.
     */
    private fun getNonGroupSingleBalanceReminderNoteSW(
        dataManager: DataManager,
        page: Person,
        groupRepayment: GroupRepayment
    ): String {
        // 1. hello %@
        val reminderNote = StringBuilder()
        reminderNote.append(dataManager.context.getString(R.string.hello, page.firstName))
        reminderNote.append("\n\n")

        // 2a. single_balance_nongroup_recipient_owes_text_via_sw (recipient owes balance)
        if (groupRepayment.fromPersonId == page.id) {
            reminderNote.append(
                dataManager.context.getString(
                    R.string.single_balance_nongroup_recipient_owes_text_via_sw,
                    currencyDisplayString(groupRepayment)
                )
            ).append(" ")
                .append(dataManager.context.getString(R.string.button_review_activity_settle))
        } else {
            // 2b. single_balance_nongroup_sender_owes_text_via_sw (sender owes balance)
            reminderNote.append(
                dataManager.context.getString(
                    R.string.single_balance_nongroup_sender_owes_text_via_sw,
                    currencyDisplayString(groupRepayment)
                )
            ).append(" ")
                .append(dataManager.context.getString(R.string.button_review_activity))
        }
        // Blank line before the current user's thank-you.
        reminderNote.append("\n\n")

        // 3. thank you, %@ -- currentuser
        reminderNote.append(
            dataManager.context.getString(
                R.string.thank_you_person,
                dataManager.getCurrentUser()?.firstName ?: ""
            )
        )

        // Returns the multi-line note.
        return reminderNote.toString()
    }

    /**
     * One line: greeting, body text chosen by the payer rule, link text and appLink, each joined
     * by one space. It reuses the SW body strings.
     */
    private fun getNonGroupSingleBalanceReminderNoteShareSheet(
        dataManager: DataManager,
        page: Person,
        groupRepayment: GroupRepayment,
        appLink: String?
    ): String {
        // 1. Hello! %@
        val reminderNote = StringBuilder()
        reminderNote.append(dataManager.context.getString(R.string.hello_exclamation, page.firstName))

        // When the recipient is the payer, the settle link text follows the body; otherwise the
        // plain review link text does.
        if (groupRepayment.fromPersonId == page.id) {
            reminderNote.append(" ")
                .append(
                    dataManager.context.getString(
                        R.string.single_balance_nongroup_recipient_owes_text_via_sw,
                        currencyDisplayString(groupRepayment)
                    )
                )
                .append(" ")
                .append(dataManager.context.getString(R.string.link_review_activity_settle))
                .append(" ")
                .append(appLink)

        } else {
            // 2. single_balance_nongroup_sender_owes_text_via_sw (sender owes balance)
            reminderNote.append(" ")
                .append(
                    dataManager.context.getString(
                        R.string.single_balance_nongroup_sender_owes_text_via_sw,
                        currencyDisplayString(groupRepayment)
                    )
                )
                .append(" ")
                .append(dataManager.context.getString(R.string.link_review_activity))
                .append(" ")
                .append(appLink)

        }

        // Returns the single-line note.
        return reminderNote.toString()
    }

    /**
     * Written for a note between two people in a group who are not the current user. The names
     * come only from the first repayment, and reading index 0 relies on the caller passing a
     * non-empty list, which the size > 1 dispatch ensures. All repayments are listed as "a owes
     * b", largest absolute amount first, followed by the third-party call to action.
     */
    private fun getThirdPartyGroupMultipleBalancesReminderNoteSW(
        dataManager: DataManager,
        page: Person,
        group: Group,
        groupRepaymentListArg: List<GroupRepayment>
    ): String {
        // 1. Greet both people of the repayment, or only one if there is just one name
        val reminderNote = StringBuilder()

        // An array of two first names when neither side is the current user, otherwise one.
        val firstName =
            getRepaymentPeopleNames(dataManager, groupRepaymentListArg[0], page)
        // With two names both people are greeted together; with one, the plain hello string is
        // used.
        if (firstName.size > 1) {
            reminderNote.append(
                dataManager.context.getString(
                    R.string.hello_people,
                    firstName[0], firstName[1]
                )
            )
        } else {
            // 2. Hello %@
            reminderNote.append(dataManager.context.getString(R.string.hello, firstName[0]))
        }
        // Blank line after the greeting.
        reminderNote.append("\n\n")

        // 3. multi_balances_group_third_party_reminder_text_via_sw (group name)
        reminderNote.append(
            dataManager.context.getString(
                R.string.multi_balances_group_third_party_reminder_text_via_sw,
                group.getName()
            )
        )
        // Blank line before the list of balances.
        reminderNote.append("\n\n")

        // 4. List the third-party balances in descending order of amount, as "a owes b"
        val reminderThirdPartyBalanceList = ArrayList<GroupRepayment>()
        // This copy is not strictly needed for safety, because the sort helper makes its own copy
        // too.
        reminderThirdPartyBalanceList.addAll(groupRepaymentListArg)
        val groupRepaymentListSorted =
            sortRepaymentBalanceListInDescendingOrderOfAmount(reminderThirdPartyBalanceList)
        for (groupRepayment in groupRepaymentListSorted) {
            // Each line resolves its own payer and payee, which need not match the names used in
            // the greeting.
            val balanceFrom =
                dataManager.getPersonForLocalId(groupRepayment.fromPersonId)
            val balanceTo = dataManager.getPersonForLocalId(groupRepayment.toPersonId)
            // A repayment whose people cannot both be resolved is left out of the list silently.
            if (balanceFrom != null && balanceTo != null) {
                reminderNote.append(
                    dataManager.context.getString(
                        R.string.a_owes_b, balanceFrom.firstName,
                        balanceTo.firstName, currencyDisplayString(
                            groupRepayment
                        )
                    )
                )
                reminderNote.append("\n")
            }

        }

        // With the last line's newline this leaves a blank line before the call to action.
        reminderNote.append("\n")

        // 5. third party CTA
        reminderNote.append(
            dataManager.context.getString(R.string.third_party_button_review_activity_settle)
        )
        // Blank line before the thank-you.
        reminderNote.append("\n\n")

        // 6. thank you, %@
        reminderNote.append(
            dataManager.context.getString(
                R.string.thank_you_person,
                dataManager.getCurrentUser()?.firstName ?: ""
            )
        )

        // Returns the multi-line third-party note.
        return reminderNote.toString()
    }

    /**
     * One line made of a single formatted string taking both names, the repayment count and the
     * group name, then the third-party link text and appLink. It reads personNames[1], so it
     * depends on getRepaymentPeopleNames returning two names, which happens when neither side of
     * the first repayment is the current user.
     */
    private fun getThirdPartyGroupMultipleBalancesReminderNoteShareSheet(
        dataManager: DataManager,
        page: Person, group: Group,
        groupRepaymentListArg: List<GroupRepayment>,
        appLink: String?
    ): String {

        // Names come from the first repayment only.
        val personNames =
            getRepaymentPeopleNames(dataManager, groupRepaymentListArg[0], page)

        // Both names, the number of balances and the group name
        val reminderNote = dataManager.context.getString(
            R.string.multi_balances_group_third_party_reminder_text_via_sharesheet,
            personNames[0],
            personNames[1],
            groupRepaymentListArg.size.toString(),
            group.getName()
        )
        // Third-party link text is used in place of the involved-party settle link.
        val linkText =
            dataManager.context.getString(R.string.third_party_link_review_activity_settle)

        // Joins the three parts with single spaces.
        return "$reminderNote $linkText $appLink"
    }

    /**
     * Greets both parties with hello_people, then gives one sentence with both names, the amount
     * and the group name, followed by the third-party call to action and the thank-you. Both name
     * lookups index [1], so they expect two names back.
     */
    private fun getThirdPartyGroupSingleBalanceReminderNoteSW(
        dataManager: DataManager,
        page: Person, group: Group,
        groupRepayment: GroupRepayment
    ): String {
        // 1. Hello %@ and %@
        val reminderNote = StringBuilder()

        // Two names are expected here because neither side is normally the current user in this
        // path.
        val firstName =
            getRepaymentPeopleNames(dataManager, groupRepayment, page)
        reminderNote.append(
            dataManager.context.getString(
                R.string.hello_people,
                firstName[0], firstName[1]
            )
        )
        // Blank line after the greeting.
        reminderNote.append("\n\n")

        // 2. single_balance_group_third_party_reminder_text_via_sw (both names, amount, group name)
        val friendFirstNames =
            getRepaymentPeopleNames(dataManager, groupRepayment, page)
        reminderNote.append(
            dataManager.context.getString(
                R.string.single_balance_group_third_party_reminder_text_via_sw,
                friendFirstNames[0], friendFirstNames[1],
                currencyDisplayString(groupRepayment), group.getName()
            )
        )
            .append(" ")
            .append(dataManager.context.getString(R.string.third_party_button_review_activity_settle))
        // Blank line before the current user's thank-you.
        reminderNote.append("\n\n")

        // 3. thank you, %@ -- currentuser
        reminderNote.append(
            dataManager.context.getString(
                R.string.thank_you_person,
                dataManager.getCurrentUser()?.firstName ?: ""
            )
        )

        // Returns the multi-line note.
        return reminderNote.toString()
    }

    /**
     * One line: the same body string as the SW single third-party note, followed by the
     * third-party link text and appLink, joined by spaces.
     */
    private fun getThirdPartyGroupSingleBalanceReminderNoteShareSheet(
        dataManager: DataManager,
        page: Person, group: Group,
        groupRepayment: GroupRepayment,
        appLink: String?
    ): String {
        // Expects two names, read as personNames[0] and personNames[1] below.
        val personNames =
            getRepaymentPeopleNames(dataManager, groupRepayment, page)

        // Both names, the amount and the group name
        val reminderNote = dataManager.context.getString(
            R.string.single_balance_group_third_party_reminder_text_via_sw,
            personNames[0],
            personNames[1], currencyDisplayString(groupRepayment), group.getName()
        )
        // Third-party link text is used here, not the settle link.
        val linkText =
            dataManager.context.getString(R.string.third_party_link_review_activity_settle)
        // Joins the three parts with single spaces.
        return "$reminderNote $linkText $appLink"
    }

    /**
     * Returns a sorted copy, so the list passed in keeps its order. It sorts by absolute amount,
     * largest first: f2 is compared against f1 to reverse the order. Example: [-10, 30, 5] becomes
     * [30, -10, 5]. sortWith is stable, so equal magnitudes such as 10 and -10 keep their input
     * order.
     */
    private fun sortFriendshipBalanceListInDescendingOrderOfAmount(balanceList: ArrayList<FriendshipBalance>): ArrayList<FriendshipBalance> {
        val balancesToSortList = ArrayList<FriendshipBalance>()
        balancesToSortList.addAll(balanceList)
        // Double.compare is used on the absolute values, so the sign plays no part in the order.
        balancesToSortList.sortWith { f1, f2 ->
            java.lang.Double.compare(
                Math.abs(f2.getAmount().toDouble()),
                Math.abs(f1.getAmount().toDouble())
            )
        }
        return balancesToSortList
    }

    /**
     * Same descending-by-absolute-amount copy sort as the friendship version, reading the
     * repayment's amount property.
     */
    private fun sortRepaymentBalanceListInDescendingOrderOfAmount(balanceList: ArrayList<GroupRepayment>): ArrayList<GroupRepayment> {
        val balancesToSortList = ArrayList<GroupRepayment>()
        balancesToSortList.addAll(balanceList)
        balancesToSortList.sortWith { f1, f2 ->
            java.lang.Double.compare(
                Math.abs(f2.amount.toDouble()),
                Math.abs(f1.amount.toDouble())
            )
        }
        return balancesToSortList
    }

    // Helper methods

    @JvmStatic
    fun getRepaymentPeopleIds(
        dataManager: DataManager,
        repayment: GroupRepayment,
        person: Person
    ): ArrayList<Long> {
        // Returns the person ids a note would address. If neither side of the repayment is the
        // current user, both ids are returned in payer, payee order. Otherwise only one id is
        // returned: the other side's when person is the current user, or person's own id when it
        // is not. Unresolved people are dropped, so the list can hold 0, 1 or 2 ids.
        val personFrom = dataManager.getPersonForLocalId(repayment.fromPersonId)
        val personTo = dataManager.getPersonForLocalId(repayment.toPersonId)
        // Holds a Person, the one addressed in the single-party case.
        val firstName: Person?

        if (person == dataManager.getCurrentUser()) {
            if (person == personFrom)
                firstName = personTo
            else
                firstName = personFrom
        } else {
            firstName = person
        }

        // Equality with the current user decides the case. If there is no current user, neither
        // side equals null unless it also failed to resolve.
        val friendFirstNames = if (personFrom != dataManager.getCurrentUser() &&
            personTo != dataManager.getCurrentUser()
        ) {
            // Scenario 2 - both are not currentuser, return both ids
            mutableListOf(personFrom?.personId, personTo?.personId)
        } else {
            // Scenario 1 - one side is currentuser, return the other person's id only
            mutableListOf(firstName?.personId)
        }
        // filterNotNull removes ids of people who could not be resolved.
        return ArrayList(friendFirstNames.filterNotNull())
    }

    /**
     * Same choice of who to address as getRepaymentPeopleIds, returning first names instead of
     * ids. Example: the current user pays person B, and person is the current user, so the result
     * is [B's first name]. With two other people it is [payer name, payee name].
     */
    @JvmStatic
    fun getRepaymentPeopleNames(
        dataManager: DataManager,
        repayment: GroupRepayment,
        person: Person
    ): Array<String> {
        val personFrom = dataManager.getPersonForLocalId(repayment.fromPersonId)
        val personTo = dataManager.getPersonForLocalId(repayment.toPersonId)
        // The Person whose first name is used when only one name is returned.
        val firstName: Person?

        if (person == dataManager.getCurrentUser()) {
            if (person == personFrom)
                firstName = personTo
            else
                firstName = personFrom
        } else {
            firstName = person
        }

        // Two names only when neither party equals the current user.
        val friendFirstNames = if (personFrom != dataManager.getCurrentUser() &&
            personTo != dataManager.getCurrentUser()
        ) {
            // Scenario 2 - both are not currentuser, return both first names
            arrayOf(personFrom?.firstName ?: "", personTo?.firstName ?: "")
        } else {
            // Scenario 1 - one side is currentuser, return the other person's first name only
            arrayOf(firstName?.firstName ?: "")
        }
        // Every element is already non-null, so the result has two entries in the both-others case
        // and one entry otherwise.
        return friendFirstNames.filterNotNull().toTypedArray()
    }

}
