/*
 * Moves the schema from version 32 to 33 by adding one TEXT column each to NOTIFICATION and
 * FUNDS_FLOW.
 */
package com.Zenrilor.ZenrilorMobile.db

import android.database.sqlite.SQLiteDatabase

class MigrateV32ToV33 : Migration() {

    public override fun getTargetVersion(): Int {
        return 32
    }

    public override fun getPreviousMigration(): Migration {
        return MigrateV31ToV32()
    }

    public override fun getMigratedVersion(): Int {
        return 33
    }

    public override fun applyMigration(db: SQLiteDatabase, currentVersion: Int): Int {
        prepareMigration(db, currentVersion)

        db.execSQL("ALTER TABLE 'NOTIFICATION' ADD COLUMN 'APP_LINK' TEXT")
        // FUNDS_FLOW exists only once MigrateV31ToV32 has run, so this step must follow it; old
        // rows get a NULL DIRECTION.
        db.execSQL("ALTER TABLE 'FUNDS_FLOW' ADD COLUMN 'DIRECTION' TEXT")

        return migratedVersion
    }
}
