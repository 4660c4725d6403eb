/*
 * Moves the schema from version 42 to 43 by adding PIN_SET_AT, an INTEGER column, to
 * WALLET_CARD_ACCOUNT.
 */
package com.Zenrilor.ZenrilorMobile.db

import android.database.sqlite.SQLiteDatabase

class MigrateV42ToV43 : Migration() {
    public override fun getTargetVersion(): Int {
        return 42
    }

    public override fun getPreviousMigration(): Migration {
        return MigrateV41ToV42()
    }

    public override fun getMigratedVersion(): Int {
        return 43
    }

    public override fun applyMigration(db: SQLiteDatabase, currentVersion: Int): Int {
        prepareMigration(db, currentVersion)

        // Existing accounts read NULL here, and execSQL throws if the column is already present.
        db.execSQL("ALTER TABLE 'WALLET_CARD_ACCOUNT' ADD COLUMN 'PIN_SET_AT' INTEGER")

        return migratedVersion
    }
}
