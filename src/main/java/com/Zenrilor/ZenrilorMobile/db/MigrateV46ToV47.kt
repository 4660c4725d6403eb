/*
 * Moves the database from version 46 to 47 by adding a PAYMENT_REQUESTS text column to FRIENDSHIP.
 */
package com.Zenrilor.ZenrilorMobile.db

import android.database.sqlite.SQLiteDatabase

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class MigrateV46ToV47 : Migration() {

    /**
     * Links this step to the 45-to-46 migration that comes before it.
     */
    override fun getPreviousMigration(): Migration = MigrateV45ToV46()

    override fun getTargetVersion() = 46
    override fun getMigratedVersion() = 47

    override fun applyMigration(db: SQLiteDatabase, currentVersion: Int): Int {
        prepareMigration(db, currentVersion)

        // Existing friendship rows get NULL here until it is written.
        db.execSQL("""ALTER TABLE 'FRIENDSHIP' ADD COLUMN 'PAYMENT_REQUESTS' TEXT""")

        return migratedVersion
    }
}
