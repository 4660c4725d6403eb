/*
 * Lets callers treat a Group or a Friendship as one kind of item: each instance holds a
 * Relationship naming which of the two it wraps, and every accessor switches on it and forwards
 * the call to the wrapped object. Checks on the signed-in user read that user's id from the
 * injector on each call, so they follow whoever is current. The companion helpers wrap a list,
 * pass it to a caller-supplied list transform, and unwrap the result back to the original type.
 */
package com.Zenrilor.ZenrilorMobile.data

import android.net.Uri
import com.Zenrilor.ZenrilorMobile.di.Injector

/* Wraps either a Group or a Friendship so that balance and repayment data
can be read through one type, regardless of which of the two backs it.
 */
class BalanceEntity {

    val relationship: Relationship

    /**
     * Sealed, so each when below covers both cases without an else branch; adding a third case
     * makes those whens fail to compile until it is handled.
     */
    sealed class Relationship {
        class GroupBacked(val group: Group) : Relationship()
        class FriendshipBacked(val friendship: Friendship) : Relationship()
    }

    constructor(relationship: Relationship) {
        this.relationship = relationship
    }

    constructor(group: Group) {
        this.relationship = Relationship.GroupBacked(group)
    }

    constructor(friendship: Friendship) {
        this.relationship = Relationship.FriendshipBacked(friendship)
    }

    /**
     * The wrapped object's amount is converted to Double so both cases return one type; isOwed and
     * isSettledUp compare it against zero.
     */
    fun getBalanceAmount(personId: Long?): Double {
        return when (val rel = relationship) {
            is Relationship.GroupBacked -> rel.group.getBalanceAmount(personId).toDouble()
            is Relationship.FriendshipBacked -> rel.friendship.getBalanceAmount(personId).toDouble()
        }
    }

    fun getBalanceCurrencyCode(personId: Long?): String? {
        return when(val rel = relationship) {
            is Relationship.GroupBacked -> rel.group.getBalanceCurrencyCode(personId)
            is Relationship.FriendshipBacked -> rel.friendship.getBalanceCurrencyCode(personId)
        }
    }

    /** The backing group or friendship. */
    val remoteObject: RemoteObject
        get() = when (val rel = relationship) {
            is Relationship.GroupBacked -> rel.group
            is Relationship.FriendshipBacked -> rel.friendship
        }

    /**
     * Null when no user is signed in, and that null is passed on as the personId.
     */
    private val currentUserId get() = Injector.get().dataManager().currentUser?.id

    /** The current user's balance here is above zero: the others owe them. */
    val isOwed get() = getBalanceAmount(currentUserId) > 0

    /** No valid non-zero balance for the current user, as the balance cells read it. */
    val isSettledUp get() = !hasAValidBalance(currentUserId) || getBalanceAmount(currentUserId) == 0.0

    /**
     * The JvmName renames the property getter to id() so it does not clash with the explicit
     * getId() on the JVM; both return the same value.
     */
    @get:JvmName("id") val id get() = getId()
    fun getId(): Long {
        // Throws a NullPointerException when the wrapped object has no id.
        return when(val rel = relationship) {
            is Relationship.GroupBacked -> rel.group.id!!
            is Relationship.FriendshipBacked -> rel.friendship.id!!
        }
    }

    fun getImageUri(): Uri? {
        return when(val rel = relationship) {
            is Relationship.GroupBacked -> rel.group.imageUri
            is Relationship.FriendshipBacked -> rel.friendship.imageUri
        }
    }

    @get:JvmName("name") val name get() = getName()
    fun getName(): String? {
        return when(val rel = relationship) {
            is Relationship.GroupBacked -> rel.group.name
            is Relationship.FriendshipBacked -> rel.friendship.name
        }
    }

    /**
     * Keeps a repayment when a negative amount goes to the person or a positive amount comes from
     * them: 10 from person 5 to person 7 is kept for person 5, and -10 on that pair is kept for
     * person 7. A zero amount is kept by neither this nor the positive variant.
     */
    fun getNegativeRepaymentsWithPerson(person: Person): List<GroupRepayment> {
        val negatives = mutableListOf<GroupRepayment>()

        for (repayment in getRepaymentsWithPerson(person)) {
            if ((repayment.amount < 0 && repayment.toPersonId == person.id) || (repayment.amount > 0 && repayment.fromPersonId == person.id)) {
                negatives.add(repayment)
            }
        }

        return negatives
    }

    /**
     * Mirror of the negative rule: the same 10 from person 5 to person 7 is kept here for person
     * 7.
     */
    fun getPositiveRepaymentsWithPerson(person: Person): List<GroupRepayment> {
        val positives = mutableListOf<GroupRepayment>()

        for (repayment in getRepaymentsWithPerson(person)) {
            if ((repayment.amount > 0 && repayment.toPersonId == person.id) || (repayment.amount < 0 && repayment.fromPersonId == person.id)) {
                positives.add(repayment)
            }
        }

        return positives
    }

    fun getRepaymentsWithPerson(person: Person): List<GroupRepayment> {
        // Throws a NullPointerException if the wrapped object returns null instead of a list.
        return when(val rel = relationship) {
            is Relationship.GroupBacked -> rel.group.getRepaymentsWithPerson(person)!!
            is Relationship.FriendshipBacked -> rel.friendship.getRepaymentsWithPerson(person)!!
        }
    }

    fun hasAValidBalance(personId: Long?): Boolean {
        return when(val rel = relationship) {
            is Relationship.GroupBacked -> rel.group.hasAValidBalance(personId)
            is Relationship.FriendshipBacked -> rel.friendship.hasAValidBalance(personId)
        }
    }

    fun hasBalancesInMultipleCurrencies(personId: Long?): Boolean {
        return when(val rel = relationship) {
            is Relationship.GroupBacked -> rel.group.hasBalancesInMultipleCurrencies(personId)
            is Relationship.FriendshipBacked -> rel.friendship.hasBalancesInMultipleCurrencies(personId)
        }
    }

    companion object {
        /**
         * The block may reorder or drop items but must return only entities built here; a
         * GroupBacked entity in its result makes the cast throw ClassCastException. Output order
         * and length follow the block's result.
         */
        fun processFriendships(friendships: List<Friendship>, block: (List<BalanceEntity>) -> List<BalanceEntity>): List<Friendship> {
            return block(
                friendships.map {
                    BalanceEntity(Relationship.FriendshipBacked(it))
                }
            ).map {
                (it.relationship as Relationship.FriendshipBacked).friendship
            }
        }

        /**
         * Same round trip for groups; a FriendshipBacked entity in the block's result breaks the
         * cast.
         */
        fun processGroups(groups: List<Group>, block: (List<BalanceEntity>) -> List<BalanceEntity>): List<Group> {
            return block(
                groups.map {
                    BalanceEntity(Relationship.GroupBacked(it))
                }
            ).map {
                (it.relationship as Relationship.GroupBacked).group
            }
        }
    }
}
