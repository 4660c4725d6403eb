/*
 * Moves the schema from version 25 to 26 by adding one TEXT column to the GROUP_ table, after the
 * shared prepareMigration call.
 */
package com.Zenrilor.ZenrilorMobile.db

import android.database.sqlite.SQLiteDatabase

class MigrateV25ToV26 : Migration() {

    public override fun getTargetVersion(): Int {
        return 25
    }

    public override fun getPreviousMigration(): Migration {
        return MigrateV24ToV25()
    }

    public override fun getMigratedVersion(): Int {
        return 26
    }

    public override fun applyMigration(db: SQLiteDatabase, currentVersion: Int): Int {
        prepareMigration(db, currentVersion)

        db.execSQL("ALTER TABLE 'GROUP_' ADD COLUMN 'TALL_AVATAR_PATH' TEXT")

        // Kotlin exposes getMigratedVersion as the migratedVersion property, so this returns 26.
        return migratedVersion
    }
}
