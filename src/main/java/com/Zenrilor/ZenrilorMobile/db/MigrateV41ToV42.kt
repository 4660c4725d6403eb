/*
 * Moves the schema from version 41 to 42 by adding USER_PAUSED_AT, an INTEGER column, to
 * WALLET_CARD_ACCOUNT.
 */
package com.Zenrilor.ZenrilorMobile.db

import android.database.sqlite.SQLiteDatabase

class MigrateV41ToV42 : Migration() {
    public override fun getTargetVersion(): Int {
        return 41
    }

    public override fun getPreviousMigration(): Migration {
        return MigrateV40ToV41()
    }

    public override fun getMigratedVersion(): Int {
        return 42
    }

    public override fun applyMigration(db: SQLiteDatabase, currentVersion: Int): Int {
        prepareMigration(db, currentVersion)

        // WALLET_CARD already has a column of this name; this one goes on the account table, and
        // existing accounts start as NULL.
        db.execSQL("ALTER TABLE 'WALLET_CARD_ACCOUNT' ADD COLUMN 'USER_PAUSED_AT' INTEGER")

        return migratedVersion
    }
}
