/*
 * Base receiver that, on any broadcast, asks its subclass to refresh the account tab badge; the
 * intent's contents are ignored.
 */
package com.Zenrilor.ZenrilorMobile.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

abstract class AccountTabBadgeUpdateBroadcastReceiver : BroadcastReceiver() {
    companion object {
        /**
         * JvmField exposes the action name as a plain static field to Java callers.
         */
        @JvmField
        val INTENT_FILTER_UPDATE_ACCOUNT_TAB_BADGE = "update_account_tab_badge_event"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        updateAccountTabBadge()
    }

    protected abstract fun updateAccountTabBadge()
}
