/*
 * Moves the schema from version 34 to 35 by adding an INTEGER column to FRIENDSHIP.
 */
package com.Zenrilor.ZenrilorMobile.db

import android.database.sqlite.SQLiteDatabase

class MigrateV34ToV35 : Migration() {
    override fun getTargetVersion(): Int {
        return 34
    }

    override fun getPreviousMigration(): Migration {
        return MigrateV33ToV34()
    }

    override fun getMigratedVersion(): Int {
        return 35
    }

    override fun applyMigration(db: SQLiteDatabase, currentVersion: Int): Int {
        prepareMigration(db, currentVersion)

        // Existing friendships get NULL here; MigrateV36ToV37 later rebuilds FRIENDSHIP without
        // copying this column.
        db.execSQL("ALTER TABLE 'FRIENDSHIP' ADD COLUMN 'SHOW_VENMO_INDICATOR' INTEGER")

        return migratedVersion
    }
}
