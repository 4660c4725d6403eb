/*
 * Builds and registers this app's Android notification channel groups and channels, then serves
 * helpers for sending notifications on them and reporting their state. Construction does all the
 * registration: the init block creates four groups and then ten channels through the system
 * NotificationManager, each channel tagged with one of the group ids from the companion constants.
 * Later, callers map a NotificationType to a channel id, get a Notification.Builder bound to that
 * id, read back per-channel user settings as plain values, or open the system settings screen for
 * the app or a single channel.
 */
package com.Zenrilor.ZenrilorMobile.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import androidx.preference.PreferenceManager
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.NotificationType
import javax.inject.Inject

/**
 * Extends ContextWrapper around the injected context, so unqualified calls such as getString,
 * packageName and startActivity resolve against that context.
 */
class SWMessagingServiceHelper
    @Inject constructor(
            private val context: Context) : ContextWrapper(context) {
    // Group ids and channel ids are the keys the system stores, so changing a value here registers
    // a new group or channel and leaves the old one on the device.
    companion object {
        const val GROUP_NOTIFICATION_CHANNEL_GROUP_ID = "group_noti_channel_group"
        const val FRIENDS_NOTIFICATION_CHANNEL_GROUP_ID = "friends_noti_channel_group"
        const val EXPENSES_NOTIFICATION_CHANNEL_GROUP_ID = "expenses_noti_channel_group"
        const val MISCELLANEOUS_NOTIFICATION_CHANNEL_GROUP_ID = "miscellaneous_noti_channel_group"

        const val ADDED_TO_GROUP_CHANNEL_ID = "added_to_group_noti_channel"
        const val GROUP_EDITED_DELETED_CHANNEL_ID = "group_edited_deleted_noti_channel"

        const val ADDED_AS_FRIEND_CHANNEL_ID = "added_as_friend_noti_channel"
        const val FRIEND_EDITED_DELETED_CHANNEL_ID = "friend_edited_deleted_noti_channel"

        const val EXPENSE_ADDED_CHANNEL_ID = "expense_added_noti_channel"
        const val EXPENSE_EDITED_DELETED_CHANNEL_ID = "expense_edited_deleted_noti_channel"
        const val EXPENSE_COMMENTS_CHANNEL_ID = "expense_comments_noti_channel"

        const val SYNC_CHANNEL_ID = "background_sync_noti_channel"
        const val REMOVED_FROM_GROUP_CHANNEL_ID = "removed_from_group_noti_channel"
        const val OTHER_CHANNEL_ID = "other_noti_channel"

        /**
         * Turns NotificationManager importance ints into the strings reported by
         * getUserNotificationChannelSettings; an importance missing from this map is reported as
         * "none".
         */
        private val NOTIFICATION_CHANNEL_IMPORTANCE_MAPPING = hashMapOf(
            NotificationManager.IMPORTANCE_NONE to "none",
            NotificationManager.IMPORTANCE_MIN to "min",
            NotificationManager.IMPORTANCE_LOW to "low",
            NotificationManager.IMPORTANCE_DEFAULT to "default",
            NotificationManager.IMPORTANCE_HIGH to "high",
            NotificationManager.IMPORTANCE_MAX to "max"
        )
        /**
         * Only the three visibility constants are mapped; any other lock-screen value, such as no
         * override, falls back to "default" in getUserNotificationChannelSettings.
         */
        private val NOTIFICATION_CHANNEL_LOCK_SCREEN_VISIBILITY_MAPPING = hashMapOf(
            Notification.VISIBILITY_PRIVATE to "private",
            Notification.VISIBILITY_PUBLIC to "public",
            Notification.VISIBILITY_SECRET to "secret"
        )
    }

    // Groups are registered before channels so that each channel's group id already exists when
    // the channels are submitted.
    init {
        addNotificationGroupsToDevice(createNotificationGroupsList())
        addNotificationChannelsToDevice(createNotificationChannelsList())
    }

    private fun addNotificationChannelsToDevice(notificationChannels: List<NotificationChannel>) =
            getNotificationManager().createNotificationChannels(notificationChannels)

    private fun addNotificationGroupsToDevice(notificationChannelGroups: List<NotificationChannelGroup>) =
            getNotificationManager().createNotificationChannelGroups(notificationChannelGroups)

    private fun createNotificationChannel(
        channelId: String,
        channelName: String,
        importanceLevel: Int,
        groupId: String
    ): NotificationChannel {
        // The importance passed here is the channel's initial level; for example the sync channel
        // is created at IMPORTANCE_LOW while every other channel uses IMPORTANCE_HIGH.
        val notificationChannel = NotificationChannel(channelId, channelName, importanceLevel)
        // Every channel starts with private lock-screen visibility, which
        // getUserNotificationChannelSettings later reports as "private" unless the user changes
        // it.
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        notificationChannel.group = groupId
        notificationChannel.description = getNotificationChannelDescription(channelId)
        // Only the background sync channel hides the launcher badge; all other channels keep the
        // default badge behaviour.
        if(channelId == SYNC_CHANNEL_ID) {
            notificationChannel.setShowBadge(false)
        }
        // Vibration and lights default to on when the preferences were never written; Android
        // keeps a channel's existing user settings when the same id is created again, so these
        // values matter mainly on first creation.
        PreferenceManager.getDefaultSharedPreferences(context).apply {
            notificationChannel.enableVibration(getBoolean("notification_vibrate", true))
            notificationChannel.enableLights(getBoolean("notification_lights", true))
        }
        return notificationChannel
    }

    // Picks the description shown in system settings from the channel id; an id without its own
    // branch gets the same text as the "other" channel.
    private fun getNotificationChannelDescription(channelId: String): String =
            when(channelId) {
                OTHER_CHANNEL_ID -> getString(R.string.other_notification_channel_description)
                SYNC_CHANNEL_ID -> getString(R.string.sync_notification_channel_description)
                EXPENSE_ADDED_CHANNEL_ID -> getString(R.string.expense_added_notification_channel_description)
                REMOVED_FROM_GROUP_CHANNEL_ID -> getString(R.string.removed_from_group_notification_channel_description)
                ADDED_AS_FRIEND_CHANNEL_ID -> getString(R.string.added_as_friend_notification_channel_description)
                EXPENSE_EDITED_DELETED_CHANNEL_ID -> getString(R.string.expense_updated_deleted_notification_channel_description)
                ADDED_TO_GROUP_CHANNEL_ID -> getString(R.string.added_to_group_notification_channel_description)
                GROUP_EDITED_DELETED_CHANNEL_ID -> getString(R.string.group_updated_deleted_notification_channel_description)
                EXPENSE_COMMENTS_CHANNEL_ID -> getString(R.string.expense_comments_notification_channel_description)
                FRIEND_EDITED_DELETED_CHANNEL_ID -> getString(R.string.friend_updated_deleted_notification_channel_description)
                else -> getString(R.string.other_notification_channel_description)
            }

    // Looked up on every call rather than cached, so each helper reads the current service from
    // the wrapped context.
    private fun getNotificationManager() =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // Builds the ten channel definitions in display order: three under groups, two under friends,
    // three under expenses, and sync plus other under miscellaneous. Calling it alone does not
    // register anything; the init block passes the result to the NotificationManager.
    fun createNotificationChannelsList(): List<NotificationChannel> {
        val notificationChannels = ArrayList<NotificationChannel>()
        notificationChannels.add(
                createNotificationChannel(
                        ADDED_TO_GROUP_CHANNEL_ID,
                        getString(R.string.added_to_group),
                        NotificationManager.IMPORTANCE_HIGH,
                        GROUP_NOTIFICATION_CHANNEL_GROUP_ID
                )
        )
        notificationChannels.add(
                createNotificationChannel(
                        REMOVED_FROM_GROUP_CHANNEL_ID,
                        getString(R.string.removed_from_group),
                        NotificationManager.IMPORTANCE_HIGH,
                        GROUP_NOTIFICATION_CHANNEL_GROUP_ID
                )
        )
        notificationChannels.add(
                createNotificationChannel(
                        GROUP_EDITED_DELETED_CHANNEL_ID,
                        getString(R.string.group_updated_deleted),
                        NotificationManager.IMPORTANCE_HIGH,
                        GROUP_NOTIFICATION_CHANNEL_GROUP_ID
                )
        )
        notificationChannels.add(
                createNotificationChannel(
                        ADDED_AS_FRIEND_CHANNEL_ID,
                        getString(R.string.added_as_friend),
                        NotificationManager.IMPORTANCE_HIGH,
                        FRIENDS_NOTIFICATION_CHANNEL_GROUP_ID
                )
        )
        notificationChannels.add(
                createNotificationChannel(
                        FRIEND_EDITED_DELETED_CHANNEL_ID,
                        getString(R.string.friend_updated_deleted),
                        NotificationManager.IMPORTANCE_HIGH,
                        FRIENDS_NOTIFICATION_CHANNEL_GROUP_ID
                )
        )
        notificationChannels.add(
                createNotificationChannel(
                        EXPENSE_ADDED_CHANNEL_ID,
                        getString(R.string.expense_added),
                        NotificationManager.IMPORTANCE_HIGH,
                        EXPENSES_NOTIFICATION_CHANNEL_GROUP_ID
                )
        )
        notificationChannels.add(
                createNotificationChannel(
                        EXPENSE_EDITED_DELETED_CHANNEL_ID,
                        getString(R.string.expense_updated_deleted),
                        NotificationManager.IMPORTANCE_HIGH,
                        EXPENSES_NOTIFICATION_CHANNEL_GROUP_ID
                )
        )
        notificationChannels.add(
                createNotificationChannel(
                        EXPENSE_COMMENTS_CHANNEL_ID,
                        getString(R.string.comment_added),
                        NotificationManager.IMPORTANCE_HIGH,
                        EXPENSES_NOTIFICATION_CHANNEL_GROUP_ID
                )
        )
        // The sync channel is the only low-importance channel, so its notifications do not make
        // sound or pop up by default.
        notificationChannels.add(
                createNotificationChannel(
                        SYNC_CHANNEL_ID,
                        getString(R.string.sync_in_progress),
                        NotificationManager.IMPORTANCE_LOW,
                        MISCELLANEOUS_NOTIFICATION_CHANNEL_GROUP_ID
                )
        )
        notificationChannels.add(
                createNotificationChannel(
                        OTHER_CHANNEL_ID,
                        getString(R.string.payments_account_section_title_other),
                        NotificationManager.IMPORTANCE_HIGH,
                        MISCELLANEOUS_NOTIFICATION_CHANNEL_GROUP_ID
                )
        )
        return notificationChannels
    }

    // Builds the four groups whose ids the channel definitions refer to; as with channels, the
    // list is only registered when handed to the NotificationManager.
    fun createNotificationGroupsList(): List<NotificationChannelGroup> {
        val notificationChannelGroups = ArrayList<NotificationChannelGroup>()
        notificationChannelGroups.add(
                NotificationChannelGroup(
                        GROUP_NOTIFICATION_CHANNEL_GROUP_ID,
                        getString(R.string.groups)
                )
        )
        notificationChannelGroups.add(
                NotificationChannelGroup(
                        FRIENDS_NOTIFICATION_CHANNEL_GROUP_ID,
                        getString(R.string.friends)
                )
        )
        notificationChannelGroups.add(
                NotificationChannelGroup(
                        EXPENSES_NOTIFICATION_CHANNEL_GROUP_ID,
                        getString(R.string.expenses)
                )
        )
        notificationChannelGroups.add(
                NotificationChannelGroup(
                        MISCELLANEOUS_NOTIFICATION_CHANNEL_GROUP_ID,
                        getString(R.string.miscellaneous)
                )
        )
        return notificationChannelGroups
    }

    // Returns an unbuilt builder so callers can add intents, styles or extras before posting. The
    // channelId should be one of the registered ids. Auto-cancel removes the notification once the
    // user taps it.
    fun getNotificationBuilderForChannel(channelId: String, title: String?, text: String?): Notification.Builder {
        return Notification.Builder(
                context,
                channelId
        )
                .setSmallIcon(R.drawable.notification)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
    }

    // Several event types share one channel, so a user who mutes that channel silences all of
    // them. For example, GROUP_DELETED and GROUP_CURRENCY_CONVERSION both go to the group
    // edited/deleted channel, and P2P payment events go to the expense-added channel. Any type not
    // listed falls through to the "other" channel.
    fun getNotificationChannelIdForType(notificationType: NotificationType): String =
            when(notificationType) {
                NotificationType.ADDED_TO_GROUP -> ADDED_TO_GROUP_CHANNEL_ID
                NotificationType.REMOVED_FROM_GROUP -> REMOVED_FROM_GROUP_CHANNEL_ID
                NotificationType.GROUP_SETTINGS_CHANGED,
                NotificationType.GROUP_CURRENCY_CONVERSION,
                NotificationType.GROUP_DELETED,
                NotificationType.GROUP_UNDELETED -> GROUP_EDITED_DELETED_CHANNEL_ID
                NotificationType.ADDED_AS_FRIEND -> ADDED_AS_FRIEND_CHANNEL_ID
                NotificationType.REMOVED_AS_FRIEND,
                NotificationType.FRIEND_CURRENCY_CONVERSION -> FRIEND_EDITED_DELETED_CHANNEL_ID
                NotificationType.EXPENSE_ADDED,
                NotificationType.P2P_PAYMENT_RECEIVED_REMINDER,
                NotificationType.P2P_PAYMENT_RECEIVED -> EXPENSE_ADDED_CHANNEL_ID
                NotificationType.EXPENSE_UPDATED,
                NotificationType.EXPENSE_DELETED,
                NotificationType.EXPENSE_UNDELETED -> EXPENSE_EDITED_DELETED_CHANNEL_ID
                NotificationType.COMMENT_ADDED -> EXPENSE_COMMENTS_CHANNEL_ID
                else -> OTHER_CHANNEL_ID
            }

    // Reads the live state of every channel in the four known groups from the system and flattens
    // it into serialisable settings objects, one per group, in the fixed order listed below.
    fun getUserNotificationChannelSettings(): ArrayList<NotificationChannelGroupUserSettings> {
        val channelGroups = arrayListOf(
                GROUP_NOTIFICATION_CHANNEL_GROUP_ID,
                FRIENDS_NOTIFICATION_CHANNEL_GROUP_ID,
                EXPENSES_NOTIFICATION_CHANNEL_GROUP_ID,
                MISCELLANEOUS_NOTIFICATION_CHANNEL_GROUP_ID
        )
        val channelGroupsSettings = ArrayList<NotificationChannelGroupUserSettings>()
        // Channels are taken from each group as the system reports them, so the output holds
        // whatever channels currently belong to that group, not only those defined in
        // createNotificationChannelsList.
        channelGroups.forEach { channelGroup ->
            val notificationChannelGroup = getNotificationManager().getNotificationChannelGroup(channelGroup)
            // A channel counts as enabled only when its group is not blocked and its importance is
            // above none. For example, a high-importance channel in a blocked group reports
            // enabled = false, and so does a channel the user set to importance none in an
            // unblocked group.
            val notificationChannelGroupSettings = notificationChannelGroup.channels.mapTo(ArrayList(notificationChannelGroup.channels.size)) { channel ->
                NotificationChannelUserSettings(
                        id = channel.id,
                        enabled = !notificationChannelGroup.isBlocked && channel.importance != NotificationManager.IMPORTANCE_NONE,
                        notificationVibrate = channel.shouldVibrate(),
                        notificationLights = channel.shouldShowLights(),
                        showBadge = channel.canShowBadge(),
                        importance = NOTIFICATION_CHANNEL_IMPORTANCE_MAPPING[channel.importance] ?: "none",
                        lockScreenVisibility = NOTIFICATION_CHANNEL_LOCK_SCREEN_VISIBILITY_MAPPING[channel.lockscreenVisibility] ?: "default"
                )
            }
            // The group's blocked flag is repeated at group level, alongside the per-channel
            // enabled values that already take it into account.
            channelGroupsSettings.add(NotificationChannelGroupUserSettings(
                    id = channelGroup,
                    blocked = notificationChannelGroup.isBlocked,
                    channels = notificationChannelGroupSettings
            ))
        }
        return channelGroupsSettings
    }

    // Reports whether the user allows notifications for the app as a whole; per-channel or
    // per-group blocking does not change this result.
    fun isPushTokenActive(): Boolean =
            getNotificationManager().areNotificationsEnabled()

    // A null or empty channel opens the app-wide notification settings; otherwise it opens the
    // page for that single channel id.
    fun openNotificationSettingsScreen(channel: String?) {
        val notificationSettingsIntent = Intent()
        // The package name is added on both paths because the channel and app settings screens
        // both use it to find which app to show.
        notificationSettingsIntent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        if(!TextUtils.isEmpty(channel)) {
            notificationSettingsIntent.putExtra(Settings.EXTRA_CHANNEL_ID, channel)
            notificationSettingsIntent.action = Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS
        } else {
            notificationSettingsIntent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        }
        startActivity(notificationSettingsIntent)
    }

}
