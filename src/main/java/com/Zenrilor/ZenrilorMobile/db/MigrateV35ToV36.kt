/*
 * Moves the schema from version 35 to 36 by rebuilding FUNDING_SOURCE so that UUID, not _id, is
 * its primary key. SQLite's ALTER TABLE cannot change a primary key, so the step creates a copy,
 * fills it, drops the original and renames the copy, in that order.
 */
package com.Zenrilor.ZenrilorMobile.db

import android.database.sqlite.SQLiteDatabase

class MigrateV35ToV36 : Migration() {
    override fun getTargetVersion(): Int {
        return 35
    }

    override fun getPreviousMigration(): Migration {
        return MigrateV34ToV35()
    }

    override fun getMigratedVersion(): Int {
        return 36
    }

    override fun applyMigration(db: SQLiteDatabase, currentVersion: Int): Int {
        prepareMigration(db, currentVersion)

        db.execSQL("CREATE TABLE \"FUNDING_SOURCE_TMP\" (" +
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"PRIMARY_TYPE\" TEXT," +
                "\"CREATED_AT\" INTEGER," +
                "\"UPDATED_AT\" INTEGER," +
                "\"DISCARDED_AT\" INTEGER," +
                "\"DATA\" TEXT" +
                ");")

        // _id is not copied, so old row ids are lost. A row with a NULL or repeated UUID breaks
        // the NOT NULL or primary-key rule and makes execSQL throw.
        db.execSQL("INSERT INTO 'FUNDING_SOURCE_TMP' " +
                "('UUID', 'PRIMARY_TYPE', 'CREATED_AT', 'UPDATED_AT', 'DISCARDED_AT', 'DATA') " +
                "SELECT UUID, PRIMARY_TYPE, CREATED_AT, UPDATED_AT, DISCARDED_AT, DATA " +
                "FROM 'FUNDING_SOURCE';")

        // Dropping only after the copy means a failed insert throws before the original data is
        // removed.
        db.execSQL("DROP TABLE 'FUNDING_SOURCE'")

        db.execSQL("ALTER TABLE `FUNDING_SOURCE_TMP` RENAME TO 'FUNDING_SOURCE'")

        return migratedVersion
    }
}
