/*
 * Moves the schema from version 40 to 41 by adding TOP_UP_FUNDING_SOURCE_ID, a TEXT column, to
 * WALLET_CARD_ACCOUNT.
 */
package com.Zenrilor.ZenrilorMobile.db

import android.database.sqlite.SQLiteDatabase

class MigrateV40ToV41 : Migration() {
    public override fun getTargetVersion(): Int {
        return 40
    }

    public override fun getPreviousMigration(): Migration {
        return MigrateV39TV40()
    }

    public override fun getMigratedVersion(): Int {
        return 41
    }

    public override fun applyMigration(db: SQLiteDatabase, currentVersion: Int): Int {
        prepareMigration(db, currentVersion)

        // WALLET_CARD_ACCOUNT comes from MigrateV39TV40. Existing accounts get NULL, and a rerun
        // throws on the duplicate column.
        db.execSQL("ALTER TABLE 'WALLET_CARD_ACCOUNT' ADD COLUMN 'TOP_UP_FUNDING_SOURCE_ID' TEXT")

        return migratedVersion
    }
}
