/*
 * Moves the schema from version 39 to 40 by creating WALLET_CARD_ACCOUNT and WALLET_CARD, each
 * keyed by a NOT NULL text id, and indexing the cards by account.
 */
package com.Zenrilor.ZenrilorMobile.db

import android.database.sqlite.SQLiteDatabase

class MigrateV39TV40 : Migration() {
    public override fun getTargetVersion(): Int {
        return 39
    }

    public override fun getPreviousMigration(): Migration {
        return MigrateV38toV39()
    }

    public override fun getMigratedVersion(): Int {
        return 40
    }

    public override fun applyMigration(db: SQLiteDatabase, currentVersion: Int): Int {
        prepareMigration(db, currentVersion)

        // The two primary-card columns hold WALLET_CARD_ID values as plain TEXT, and no foreign
        // key ties them to WALLET_CARD.
        db.execSQL("CREATE TABLE \"WALLET_CARD_ACCOUNT\" (" +
                "\"WALLET_CARD_ACCOUNT_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"CREATED_AT\" INTEGER," +
                "\"UPDATED_AT\" INTEGER," +
                "\"ACTIVE\" INTEGER," +
                "\"PRIMARY_VIRTUAL_WALLET_CARD_ID\" TEXT," +
                "\"PRIMARY_PHYSICAL_WALLET_CARD_ID\" TEXT," +
                "\"EXPENSE_RELATIONSHIP_DATA\" TEXT" +
                ");")

        // WALLET_CARD_ACCOUNT_ID links a card to its account by value only, so many cards can
        // share one account and a card may name an account that does not exist.
        db.execSQL("CREATE TABLE \"WALLET_CARD\" (" +
                "\"WALLET_CARD_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"WALLET_CARD_ACCOUNT_ID\" TEXT ," +
                "\"CARD_TYPE\" TEXT," +
                "\"STATUS\" TEXT," +
                "\"LAST_FOUR\" TEXT," +
                "\"USER_PAUSED_AT\" INTEGER," +
                "\"CLOSED_AT\" INTEGER," +
                "\"CREATED_AT\" INTEGER," +
                "\"UPDATED_AT\" INTEGER" +
                ");")

        // Speeds up lookups of all cards for one account, the many side of that link.
        db.execSQL("CREATE INDEX IDX_WALLET_CARD_WALLET_CARD_ACCOUNT_ID ON \"WALLET_CARD\" (\"WALLET_CARD_ACCOUNT_ID\");")

        return migratedVersion
    }
}
