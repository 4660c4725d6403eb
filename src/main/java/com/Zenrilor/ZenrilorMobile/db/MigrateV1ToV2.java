package com.Zenrilor.ZenrilorMobile.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Migrates DB from v1 to v2. Adds columns COUNTRY_CODE to PERSON table and NOTES, RECEIPT_PATH, ORIGINAL_RECEIPT_PATH to EXPENSE table
 */

public class MigrateV1ToV2 extends Migration{

    /**
     * @see Migration#applyMigration(SQLiteDatabase, int)
     */
    @Override
    public int applyMigration(SQLiteDatabase db, int startingVersion) {
        // prepareMigration is called before the four ALTERs, as in every step of this chain.
        prepareMigration(db, startingVersion);
        // Add person countryCode
        db.execSQL("ALTER TABLE PERSON ADD COLUMN 'COUNTRY_CODE' TEXT");
        // Add expense notes
        db.execSQL("ALTER TABLE EXPENSE ADD COLUMN 'NOTES' TEXT");
        // Add expense receipt path
        db.execSQL("ALTER TABLE EXPENSE ADD COLUMN 'RECEIPT_PATH' TEXT");
        // Add expense original receipt path
        db.execSQL("ALTER TABLE EXPENSE ADD COLUMN 'ORIGINAL_RECEIPT_PATH' TEXT");

        // Existing persons and expenses get NULL in all four new columns.
        return getMigratedVersion();
    }

    /**
     * @see Migration#getMigratedVersion()
     */
    @Override
    public int getMigratedVersion() {
        return 2;
    }

    /**
     * @see Migration#getPreviousMigration()
     */
    @Override
    public Migration getPreviousMigration() {
        // Null ends the chain: no migration precedes version 1.
        return null;
    }

    /**
     * @see Migration#getTargetVersion()
     */
    @Override
    public int getTargetVersion() {
        // Version 1 is the oldest schema this chain starts from.
        return 1;
    }

}
