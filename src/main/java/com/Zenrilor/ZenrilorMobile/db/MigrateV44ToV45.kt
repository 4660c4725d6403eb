/*
 * Moves the local database from version 44 to 45: after prepareMigration runs, it adds the
 * SHOW_ROOT_SETTLE_UP integer column to GROUP_ and returns migratedVersion.
 */
package com.Zenrilor.ZenrilorMobile.db

import android.database.sqlite.SQLiteDatabase

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class MigrateV44ToV45 : Migration() {

    /**
     * Links this step to the 43-to-44 migration that comes before it.
     */
    override fun getPreviousMigration(): Migration = MigrateV43ToV44()

    override fun getTargetVersion() = 44
    override fun getMigratedVersion() = 45

    override fun applyMigration(db: SQLiteDatabase, currentVersion: Int): Int {
        prepareMigration(db, currentVersion)

        // No default is given, so existing GROUP_ rows hold NULL in the new column.
        db.execSQL("""ALTER TABLE 'GROUP_' ADD COLUMN 'SHOW_ROOT_SETTLE_UP' INTEGER""")

        return migratedVersion
    }
}
