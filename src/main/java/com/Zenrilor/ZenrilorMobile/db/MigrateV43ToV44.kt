/*
 * Moves the schema from version 43 to 44 by dropping CARD and CARD_TRANSACTION and adding
 * ACTIVATED_AT to WALLET_CARD.
 */
package com.Zenrilor.ZenrilorMobile.db

import android.database.sqlite.SQLiteDatabase

class MigrateV43ToV44 : Migration() {
    public override fun getTargetVersion(): Int {
        return 43
    }

    public override fun getMigratedVersion(): Int {
        return 44
    }

    public override fun getPreviousMigration(): Migration {
        return MigrateV42ToV43()
    }

    public override fun applyMigration(db: SQLiteDatabase, currentVersion: Int): Int {
        prepareMigration(db, currentVersion)

        // IF EXISTS lets each drop pass when its table is absent; rows in a table that exists are
        // discarded.
        db.execSQL("DROP TABLE IF EXISTS 'CARD'")
        db.execSQL("DROP TABLE IF EXISTS 'CARD_TRANSACTION'")
        
        // Existing cards get NULL in the new INTEGER column.
        db.execSQL("ALTER TABLE 'WALLET_CARD' ADD COLUMN 'ACTIVATED_AT' INTEGER")

        return migratedVersion
    }
}
