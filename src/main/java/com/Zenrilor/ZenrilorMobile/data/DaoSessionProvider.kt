/*
 * Opens or upgrades the database with write-ahead logging and starts a fresh session on it. After
 * an upgrade, it runs one-time resets chosen by which schema versions the upgrade included. It
 * then fills PersonCache from that session. shouldLoadAllNotifications is a shared flag that is
 * set here and read by other code.
 */
package com.Zenrilor.ZenrilorMobile.data

import android.content.Context
import android.util.Log
import com.Zenrilor.ZenrilorMobile.db.DaoMaster
import com.Zenrilor.ZenrilorMobile.db.DaoSession
import com.Zenrilor.ZenrilorMobile.db.UpgradeHelper

object DaoSessionProvider {
    private const val TAG = "DaoSession"

    private const val PRODUCTION_DATABASE_NAME = "test-db"

    var shouldLoadAllNotifications: Boolean = false

    fun createDaoSession(context: Context, cache: Prefs_, databaseName: String? = PRODUCTION_DATABASE_NAME): DaoSession {
        // Get writable database
        // Start session
        val upgradeHelper = UpgradeHelper(context, databaseName, null)
        // This has to be set before writableDatabase opens the database.
        upgradeHelper.setWriteAheadLoggingEnabled(true)
        val db = upgradeHelper.writableDatabase
        val daoMaster = DaoMaster(db)
        val daoSession = daoMaster.newSession()
        // Clears any entities the new session has cached, so later reads come from the database.
        daoSession.clear()
        // The entities' shared queries stay tied to the session they were first built from.
        Person.clearCachedQueries(); Group.clearCachedQueries(); Friendship.clearCachedQueries(); Expense.clearCachedQueries()

        if (upgradeHelper.justUpgraded()) {
            Log.d(
                TAG,
                "Upgrading from ${upgradeHelper.oldVersion} to ${upgradeHelper.newVersion}"
            )
            // Each check stands alone, so an upgrade that includes several of these versions runs
            // every matching reset in turn.
            if (upgradeHelper.upgradeIncludedVersion(2)) {
                //Reset lastUpdated timestamp
                cache.edit().lastUpdated().put("2010-01-01T00:00:00Z").apply()
            }
            if (upgradeHelper.upgradeIncludedVersion(4)) {
                shouldLoadAllNotifications = true
            }
            if (upgradeHelper.upgradeIncludedVersion(5)) {
                daoSession.groupDao.deleteAll()
            }
            if (upgradeHelper.upgradeIncludedVersion(18)) {
                daoSession.categoryDao.deleteAll()
            }
            // Versions 25 and 38 trigger the same category wipe; if both are included, the wipe
            // runs once.
            if (upgradeHelper.upgradeIncludedVersion(25) ||
                upgradeHelper.upgradeIncludedVersion(38)
            ) {
                daoSession.categoryDao.deleteAll()
            }
        }
        // This runs after the resets, so the cache is filled from the data left once they are
        // done.
        PersonCache.initializePersonCache(daoSession)
        return daoSession
    }
}
