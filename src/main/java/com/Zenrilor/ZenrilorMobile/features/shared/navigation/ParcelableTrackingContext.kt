/*
 * Holds optional tracking fields that can travel inside Parcelable navigation keys and turns them
 * into TrackingEvents on demand. buildEvent prefixes the event name and copies only the set
 * fields. copyWithNewValues builds a new context in which non-null arguments override the current
 * values.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import android.os.Parcelable

import com.Zenrilor.ZenrilorMobile.tracking.TrackingContext
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent

import kotlinx.parcelize.Parcelize

@Parcelize
class ParcelableTrackingContext(
    val fromScreen: String? = null,
    val expenseGuid: String? = null,
    val expenseId: Long? = null,
    val groupId: Long? = null,
    val eventNamePrefix: String? = null
): Parcelable, TrackingContext {

    override fun buildEvent(eventName: String): TrackingEvent {
        // With prefix "Split" and name "Viewed", the event name becomes "Split: Viewed". A null
        // prefix leaves the name as given.
        val event = TrackingEvent(eventNamePrefix?.let { "$it: $eventName" } ?: eventName)

        fromScreen?.let { event.setFromScreen(it) }
        expenseGuid?.let { event.setExpenseGuid(it) }
        // Unlike the other fields, expenseId is passed on even when it is null.
        event.setExpenseId(expenseId)
        groupId?.let { event.setGroupId(it) }

        return event
    }

    fun copyWithNewValues(fromScreen: String? = null,
                          expenseGuid: String? = null,
                          expenseId: Long? = null,
                          groupId: Long? = null,
                          eventNamePrefix: String? = null): ParcelableTrackingContext {

        // A null argument means "keep the current value", so no field can be cleared through this
        // method.
        return ParcelableTrackingContext(fromScreen ?: this.fromScreen,
                                         expenseGuid ?: this.expenseGuid,
                                         expenseId ?: this.expenseId,
                                         groupId ?: this.groupId,
                                         eventNamePrefix ?: this.eventNamePrefix)
    }
}
