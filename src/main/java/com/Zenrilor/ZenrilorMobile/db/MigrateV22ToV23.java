/*
 * Moves the schema from version 22 to 23 by creating the CARD, CARD_TRANSACTION and FUNDING_SOURCE
 * tables and an index on CARD_TRANSACTION.CARD_ID. All three tables start empty.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Adds card, card transaction and funding source tables
 */
public class MigrateV22ToV23 extends Migration {
    /**
     * @see Migration#applyMigration(SQLiteDatabase, int)
     */
    @Override
    int applyMigration(SQLiteDatabase db, int startingVersion) {
        prepareMigration(db, startingVersion);

        // _id INTEGER PRIMARY KEY is an alias for the SQLite rowid, so inserting a null _id
        // assigns the next id. There is no IF NOT EXISTS, so the step throws if CARD already
        // exists. A spend limit is stored as a REAL amount beside a text currency code.
        db.execSQL("CREATE TABLE \"CARD\" (\"_id\" INTEGER PRIMARY KEY ,\"SPLITTABLE_TYPE\" TEXT,\"SPLITTABLE_ID\" INTEGER,\"LAST_FOUR\" TEXT,\"STATUS\" INTEGER,\"CREATED_AT\" INTEGER,\"UPDATED_AT\" INTEGER,\"SPEND_LIMIT_CURRENCY_CODE\" TEXT,\"SPEND_LIMIT_AMOUNT\" REAL,\"SPEND_LIMIT_DURATION\" INTEGER,\"ART\" INTEGER);");

        // CARD_ID and EXPENSE_ID are plain INTEGER columns with no foreign key constraint, so the
        // schema does not tie them to existing cards or expenses.
        db.execSQL("CREATE TABLE \"CARD_TRANSACTION\" (\"_id\" INTEGER PRIMARY KEY ,\"CARD_ID\" INTEGER,\"DESCRIPTION\" TEXT,\"MERCHANT_CATEGORY\" TEXT,\"CREATED\" INTEGER,\"CURRENCY_CODE\" TEXT,\"AMOUNT\" REAL,\"STATUS\" INTEGER,\"EXPENSE_ID\" INTEGER,\"CREATED_AT\" INTEGER,\"UPDATED_AT\" INTEGER,\"FUNDING_SOURCE_NAME\" TEXT,\"FUNDING_SOURCE_LAST_FOUR\" TEXT);");
        // Lets transactions be found by CARD_ID without scanning the whole table.
        db.execSQL("CREATE INDEX IDX_CARD_TRANSACTION_CARD_ID ON \"CARD_TRANSACTION\" (\"CARD_ID\");");

        // Timestamps here, DISCARDED_AT included, are INTEGER columns like those of the other two
        // tables.
        db.execSQL("CREATE TABLE \"FUNDING_SOURCE\" (\"_id\" INTEGER PRIMARY KEY ,\"NAME\" TEXT,\"LAST_FOUR\" TEXT,\"STATUS\" INTEGER,\"IMAGE\" TEXT,\"CREATED_AT\" INTEGER,\"UPDATED_AT\" INTEGER,\"DISCARDED_AT\" INTEGER);");

        return getMigratedVersion();
    }

    @Override
    int getMigratedVersion() {
        return 23;
    }

    @Override
    Migration getPreviousMigration() {
        return new MigrateV21ToV22();
    }

    @Override
    int getTargetVersion() {
        return 22;
    }
}
