/*
 * Moves the schema from version 33 to 34 by adding GROUP_REMINDERS_JSON, a TEXT column, to GROUP_.
 */
package com.Zenrilor.ZenrilorMobile.db

import android.database.sqlite.SQLiteDatabase

class MigrateV33ToV34 : Migration() {

    public override fun getTargetVersion(): Int {
        return 33
    }

    public override fun getPreviousMigration(): Migration {
        return MigrateV32ToV33()
    }

    public override fun getMigratedVersion(): Int {
        return 34
    }

    public override fun applyMigration(db: SQLiteDatabase, currentVersion: Int): Int {
        prepareMigration(db, currentVersion)

        // Rows already in GROUP_ read NULL here until they are written, and a second run throws on
        // the duplicate column.
        db.execSQL("ALTER TABLE 'GROUP_' ADD COLUMN 'GROUP_REMINDERS_JSON' TEXT")

        return migratedVersion
    }
}
