/*
 * Moves the schema from version 38 to 39 by adding PROVIDER to IMPORTED_TRANSACTION_SOURCE.
 */
package com.Zenrilor.ZenrilorMobile.db

import android.database.sqlite.SQLiteDatabase

class MigrateV38toV39 : Migration() {

    public override fun getTargetVersion(): Int {
        return 38
    }

    public override fun getPreviousMigration(): Migration {
        return MigrateV37ToV38()
    }

    public override fun getMigratedVersion(): Int {
        return 39
    }

    public override fun applyMigration(db: SQLiteDatabase, currentVersion: Int): Int {
        prepareMigration(db, currentVersion)

        // That table is created by MigrateV37ToV38, so this step relies on it having run; existing
        // sources get NULL.
        db.execSQL("ALTER TABLE 'IMPORTED_TRANSACTION_SOURCE' ADD COLUMN 'PROVIDER' TEXT")
        
        return migratedVersion
    }
}
