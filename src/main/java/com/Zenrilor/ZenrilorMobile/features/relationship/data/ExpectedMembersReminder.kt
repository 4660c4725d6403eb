/*
 * Converts a reminder setting to and from a nested map that holds the enabled flag and optional
 * count under one key; buildReminder writes that map and getExpectedMembersReminderFromHash reads
 * it back.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExpectedMembersReminder(val enabled: Boolean, val count: Long?) : Parcelable {
    private val expectedRemindersMap: HashMap<String, Any?>
        get() {
            return hashMapOf("enabled" to enabled, "count" to count)
        }

    fun buildReminder(): HashMap<String, Any?> {
        return hashMapOf(KEY_EXPECTED_MEMBERS to expectedRemindersMap)
    }

    companion object {
        private const val KEY_EXPECTED_MEMBERS = "expected_members"

        fun getExpectedMembersReminderFromHash(remindersData: HashMap<String, Any?>?): ExpectedMembersReminder {
            // A null or empty map, or a missing or non-map entry, gives a disabled reminder with
            // no count; an Int count, for example, fails the Long cast and becomes null.
            return remindersData.takeUnless { it.isNullOrEmpty() }?.let { data ->
                var expectedMembersReminder = ExpectedMembersReminder(false, null)
                (data[KEY_EXPECTED_MEMBERS] as? HashMap<*, *>)?.let {
                    expectedMembersReminder = ExpectedMembersReminder(
                        enabled = it["enabled"] as? Boolean ?: false,
                        count = it["count"] as? Long
                    )
                }
                expectedMembersReminder
            } ?: ExpectedMembersReminder(false, null)
        }
    }
}
