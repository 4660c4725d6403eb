/*
 * Moves the database from version 45 to 46 by adding three whiteboard integer columns and an
 * ACTIVE_PRO_PASS text column to GROUP_.
 */
package com.Zenrilor.ZenrilorMobile.db

import android.database.sqlite.SQLiteDatabase

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class MigrateV45ToV46 : Migration() {

    /**
     * Links this step to the 44-to-45 migration that comes before it.
     */
    override fun getPreviousMigration(): Migration = MigrateV44ToV45()

    override fun getTargetVersion() = 45
    override fun getMigratedVersion() = 46

    override fun applyMigration(db: SQLiteDatabase, currentVersion: Int): Int {
        prepareMigration(db, currentVersion)

        // Each ALTER adds one column because SQLite's ADD COLUMN takes one at a time; with no
        // default, existing rows read NULL.
        db.execSQL("""ALTER TABLE 'GROUP_' ADD COLUMN 'WHITEBOARD_LOCK_VERSION' INTEGER""")
        db.execSQL("""ALTER TABLE 'GROUP_' ADD COLUMN 'WHITEBOARD_UPDATED_AT' INTEGER""")
        db.execSQL("""ALTER TABLE 'GROUP_' ADD COLUMN 'WHITEBOARD_UPDATED_BY' INTEGER""")
        db.execSQL("""ALTER TABLE 'GROUP_' ADD COLUMN 'ACTIVE_PRO_PASS' TEXT""")

        return migratedVersion
    }
}
