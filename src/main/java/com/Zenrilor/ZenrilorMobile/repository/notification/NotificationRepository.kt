/*
 * Joins the local and remote notification sources, a persistence adapter and a preferences cache
 * around one shared read date. That date lives in a StateFlow seeded from preferences. The unread
 * and recent-list flows re-subscribe to the local source whenever it changes. Marking
 * notifications read moves the date forward, stores it, emits it, and then sends it to the server.
 * The single-argument setReadDate and the default of the two-argument one are test mode, which
 * returns without changing anything.
 */
package com.Zenrilor.ZenrilorMobile.repository.notification

import com.Zenrilor.ZenrilorMobile.data.DaoSessionProvider
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.model.NotificationModel
import com.Zenrilor.ZenrilorMobile.repository.LocalPersistenceAdapter
import com.Zenrilor.ZenrilorMobile.web.Utils
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.isActive

@Singleton
class NotificationRepository @Inject constructor(
    private val notificationLocalDataSource: NotificationLocalDataSource,
    private val notificationRemoteDataSource: NotificationRemoteDataSource,
    private val localPersistenceAdapter: LocalPersistenceAdapter,
    private val cache: Prefs_,
) {
    // Falls back to the epoch when no read date is stored or it cannot be parsed.
    val notificationReadDateFlow: StateFlow<Date> =
        MutableStateFlow(
            cache.notificationsRead().getOr(null)?.let { Utils.getDateFromServerString(it) } ?: Date(0L),
        )

    /**
     * Resolved on first access, after which the local source's flow is reused.
     */
    val notifications: StateFlow<List<NotificationModel>> by lazy { notificationLocalDataSource.notifications }

    /**
     * Reads one current value and does not follow later changes to the read date.
     */
    fun hasUnreadNotifications(userId: Long?): Boolean {
        return notificationLocalDataSource.hasUnreadNotificationsForUser(
            serverUserId = userId,
            lastReadDate = notificationReadDateFlow.value,
        ).value
    }

    /**
     * flatMapLatest drops the previous inner flow on each new read date and subscribes again with
     * the new date.
     */
    fun hasUnreadNotificationsFlow(userId: Long?): Flow<Boolean> {
        return notificationReadDateFlow
            .flatMapLatest { date ->
                notificationLocalDataSource.hasUnreadNotificationsForUser(
                    serverUserId = userId,
                    lastReadDate = date,
                )
            }
    }

    /**
     * A null result saves nothing and leaves the global flag as it was. Otherwise the flag is
     * cleared before the models are saved.
     */
    suspend fun loadInitialNotifications() {
        notificationRemoteDataSource.loadInitialNotifications()?.also {
            DaoSessionProvider.shouldLoadAllNotifications = false
            localPersistenceAdapter.also { adapter ->
                adapter.saveModels(it, NotificationModel::class)
            }
        }
    }

    /**
     * Skips all work if the calling coroutine is no longer active.
     */
    suspend fun markNotificationsRead(currentUserServerId: Long) {
        if (coroutineContext.isActive) {
            notificationLocalDataSource.mostRecentNotificationCreationDate?.also { mostRecentNotificationCreationDate ->
                if (mostRecentNotificationCreationDate.after(notificationReadDateFlow.value)) {
                    // test = false is the only path that persists and emits. The local update runs
                    // before the remote call, so it stays even if that call fails.
                    setReadDate(mostRecentNotificationCreationDate, test = false)
                    notificationRemoteDataSource.updateNotificationsReadDateToMatchLocalCachedValue(
                        currentUserServiceId = currentUserServerId,
                        date = mostRecentNotificationCreationDate,
                    )
                }
            }
        }
    }

    /**
     * Re-queries with the current read date each time it changes.
     */
    fun recentNotifications(serverUserId: Long?): Flow<List<NotificationModel>> {
        return notificationReadDateFlow
            .flatMapLatest { date ->
                notificationLocalDataSource.recentNotifications(
                    serverUserId = serverUserId,
                    lastReadDate = date,
                    minimum = MINIMUM_RECENT_NOTIFICATIONS,
                )
            }
    }

    fun saveNotifications(notifications: List<NotificationModel>?) {
        localPersistenceAdapter.saveModels(notifications)
    }

    /**
     * Always passes test = true, so calls to this overload change nothing.
     */
    fun setReadDate(readDate: Date) {
        setReadDate(
            readDate,
            test = true,
        )
    }

    fun createFakeNotification(
        applink: String?,
        currentUserId: Long?,
    ) {
        // Id is one past the largest cached id: with largest 41 the fake gets 42. The content
        // falls back to "Missing applink" when applink is null.
        localPersistenceAdapter.saveModels(
            listOf(
                NotificationModel(
                    id = notificationLocalDataSource.largestNotificationId + 1,
                    type = -1,
                    createdAt = Date(),
                    createdBy = currentUserId,
                    source = null,
                    imageURL = "https://assets.example/assets/api/payment_icon/square/large/app_p2p.png",
                    imageShape = NotificationModel.ImageShape.Square,
                    createdAtHidden = false,
                    createdByHidden = false,
                    via = null,
                    appLink = applink,
                    content = applink ?: "Missing applink",
                ),
            ),
        )
    }

    fun getNotifications(limit: Int): List<NotificationModel> {
        return notificationLocalDataSource.getNotifications(limit)
    }

    fun setReadDate(
        readDate: Date,
        test: Boolean = true,
    ) {
        // In test mode the stored read date is left untouched.
        if (test) {
            return
        }
        // The preference is written before the flow emits. tryEmit on a MutableStateFlow does not
        // fail, but an equal date causes no new emission.
        cache.edit().notificationsRead().put(Utils.getServerTimeStringFromDate(readDate)).apply()
        (notificationReadDateFlow as MutableStateFlow<Date>).tryEmit(readDate)
    }

    companion object {
        /**
         * Passed as the minimum to the local recent-notifications query.
         */
        private const val MINIMUM_RECENT_NOTIFICATIONS = 20
    }
}
