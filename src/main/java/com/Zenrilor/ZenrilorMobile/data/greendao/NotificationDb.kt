/*
 * Stores notifications in a greenDAO table and serves them as plain queries and as StateFlows.
 * Each flow is made by passing a query lambda to dataUpdateListener.registerSource, and saveModels
 * calls onNewDataAvailable on that same listener after writing. Unread state comes from a
 * last-read date: the oldest notification by another user created after that date marks where
 * unread ones begin. The two private extensions at the end convert between stored entities and
 * models.
 */
package com.Zenrilor.ZenrilorMobile.data.greendao

import com.Zenrilor.ZenrilorMobile.data.Notification
import com.Zenrilor.ZenrilorMobile.db.DaoSession
import com.Zenrilor.ZenrilorMobile.db.NotificationDao
import com.Zenrilor.ZenrilorMobile.model.NotificationModel
import com.Zenrilor.ZenrilorMobile.repository.LocalPersistenceHandler
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationLocalDataSource
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import org.greenrobot.greendao.query.QueryBuilder
import kotlin.reflect.KClass

@Singleton
class NotificationDb(
    private val daoSession: DaoSession,
    private val coroutineScope: CoroutineScope
) : NotificationLocalDataSource, LocalPersistenceHandler<NotificationModel> {
    /**
     * Injected constructor; it supplies a scope on Dispatchers.IO, while the primary constructor
     * takes the scope as a parameter.
     */
    @Inject
    constructor(daoSession: DaoSession) : this(daoSession, CoroutineScope(Dispatchers.IO))

    private val dataUpdateListener = DataUpdateListener(coroutineScope)
    /**
     * Built only on first access, so this source is registered once; it holds every stored
     * notification, newest first.
     */
    override val notifications: StateFlow<List<NotificationModel>> by lazy {
        dataUpdateListener.registerSource {
            daoSession.notificationDao.queryBuilder()
                .orderDesc(NotificationDao.Properties.CreatedAt)
                .list()
                .map { it.toNotificationModel() }
        }
    }

    /**
     * Notifications that were not created by the given user, including those without a creator.
     */
    private fun nonUserNotifications(serverUserId: Long): QueryBuilder<Notification> =
        daoSession.notificationDao.queryBuilder().whereOr(
            com.Zenrilor.ZenrilorMobile.db.NotificationDao.Properties.CreatedBy.notEq(
                serverUserId
            ),
            com.Zenrilor.ZenrilorMobile.db.NotificationDao.Properties.CreatedBy.isNull()
        )

    /**
     * Null when serverUserId is null or no other user's notification is newer than lastReadDate;
     * otherwise the earliest such one. The strict gt leaves out a notification created exactly at
     * lastReadDate.
     */
    private fun oldestUnreadNotificationForUser(serverUserId: Long?, lastReadDate: Date) =
        serverUserId?.let {
            nonUserNotifications(it)
                .orderAsc(com.Zenrilor.ZenrilorMobile.db.NotificationDao.Properties.CreatedAt)
                .where(com.Zenrilor.ZenrilorMobile.db.NotificationDao.Properties.CreatedAt.gt(lastReadDate))
                .limit(1)
                .unique()
        }

    override val modelType: KClass<NotificationModel>
        get() = NotificationModel::class

    /**
     * Null when the table has no rows.
     */
    override val mostRecentNotificationCreationDate: Date? get() = daoSession.notificationDao.queryBuilder()
        .orderDesc(com.Zenrilor.ZenrilorMobile.db.NotificationDao.Properties.CreatedAt)
        .limit(1)
        .unique()
        ?.createdAt

    /**
     * Highest id, found by sorting ids in descending order and taking the first row.
     */
    override val largestNotificationId: Long get() = daoSession.notificationDao.queryBuilder()
        .orderDesc(com.Zenrilor.ZenrilorMobile.db.NotificationDao.Properties.Id)
        .limit(1)
        .list()[0].id

    override fun hasUnreadNotificationsForUser(
        serverUserId: Long?,
        lastReadDate: Date
    ): StateFlow<Boolean> =
        dataUpdateListener.registerSource { oldestUnreadNotificationForUser(serverUserId, lastReadDate) != null }

    /**
     * With minimum 5: if the rows created at or after the oldest unread one number 8 (the user's
     * own included), all 8 are returned. If they number 5 or fewer, takeIf yields null and the 5
     * newest are returned. A null serverUserId, or no unread notification, also gives the 5
     * newest.
     */
    override fun recentNotifications(
        serverUserId: Long?,
        lastReadDate: Date,
        minimum: Int
    ): StateFlow<List<NotificationModel>> = dataUpdateListener.registerSource {
        oldestUnreadNotificationForUser(serverUserId, lastReadDate)?.let {
            val notifications = daoSession.notificationDao.queryBuilder()
                .orderDesc(com.Zenrilor.ZenrilorMobile.db.NotificationDao.Properties.CreatedAt)
                .where(com.Zenrilor.ZenrilorMobile.db.NotificationDao.Properties.CreatedAt.ge(it.createdAt))
                ?.takeIf { it.count() > minimum }
            notifications?.list()?.map { it.toNotificationModel() }
        } ?: getNotifications(minimum)
    }

    /**
     * With completeSet the table is emptied first, so rows absent from models disappear; otherwise
     * rows are inserted or replaced by id and all others stay.
     */
    override fun saveModels(models: List<NotificationModel>, completeSet: Boolean) {
        // Delete and insert share one transaction, so an exception during the insert rolls back
        // the delete as well.
        daoSession.runInTx {
            // If we get the complete set, just delete everything and then insert
            if (completeSet) {
                daoSession.notificationDao.deleteAll()
            }
            daoSession.notificationDao.insertOrReplaceInTx(models.map { it.toNotification() })
        }

        // Runs only after runInTx has returned, so the listener is signalled once per save, after
        // the writes.
        dataUpdateListener.onNewDataAvailable()
    }

    override fun getNotifications(limit: Int): List<NotificationModel> =
        daoSession.notificationDao.queryBuilder()
            .orderDesc(com.Zenrilor.ZenrilorMobile.db.NotificationDao.Properties.CreatedAt)
            .limit(limit)
            .list()
            .map { it.toNotificationModel() }

    /**
     * Url sources store their groupId in the id column and their url in the url column. A missing
     * imageShape is stored as the Square raw shape.
     */
    private fun NotificationModel.toNotification() = Notification(
        id,
        type,
        createdAt,
        createdBy,
        source?.rawType,
        when (source) {
            is NotificationModel.Source.Group -> source.id
            is NotificationModel.Source.Friendship -> source.id
            is NotificationModel.Source.Expense -> source.id
            is NotificationModel.Source.Url -> source.groupId
            is NotificationModel.Source.Unprocessed -> source.id
            null -> null
        },
        when (source) {
            is NotificationModel.Source.Url -> source.url
            is NotificationModel.Source.Unprocessed -> source.url
            else -> null
        },
        imageURL,
        content,
        imageShape?.rawShape ?: NotificationModel.ImageShape.Square.rawShape,
        createdAtHidden,
        createdByHidden,
        via,
        appLink,
    )

    /**
     * Null hidden flags read from the database become false.
     */
    private fun Notification.toNotificationModel() = NotificationModel(
        id,
        type,
        createdAt,
        createdBy,
        source = NotificationModel.Source.fromData(sourceType, sourceURL, sourceId),
        content,
        imageURL,
        imageShape = NotificationModel.ImageShape.fromString(imageShape),
        createdAtHidden = createdAtHidden ?: false,
        createdByHidden = createdByHidden ?: false,
        via,
        appLink,
    )
}
