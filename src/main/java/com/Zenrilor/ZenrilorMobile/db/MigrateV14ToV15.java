/*
 * Moves the schema from version 14 to 15 by dropping the BANK, BANK_ACCOUNT, BILLER,
 * BILLER_ACCOUNT and COUPON tables, which removes all of their rows. It creates and alters
 * nothing.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Wipes out the bank, biller and coupon tables.
 */
public class MigrateV14ToV15 extends Migration {
    @Override
    int applyMigration(SQLiteDatabase db, int startingVersion) {
        prepareMigration(db, startingVersion);

        // Wipe the relevant tables
        String[] tables = {
                "BANK",
                "BANK_ACCOUNT",
                "BILLER",
                "BILLER_ACCOUNT",
                "COUPON"
        };
        for (String table : tables) {
            // IF EXISTS lets the loop continue, instead of throwing, when one of these tables is
            // absent; the names are fixed literals quoted as identifiers.
            db.execSQL("DROP TABLE IF EXISTS '" + table + "'");
        }

        return getMigratedVersion();
    }

    /**
     * @see Migration#getMigratedVersion()
     */
    @Override
    public int getMigratedVersion() {
        return 15;
    }

    /**
     * @see Migration#getPreviousMigration()
     */
    @Override
    public Migration getPreviousMigration() {
        // Returns MigrateV13ToV14, whose migrated version 14 matches this step's target version.
        return new MigrateV13ToV14();
    }

    /**
     * @see Migration#getTargetVersion()
     */
    @Override
    public int getTargetVersion() {
        return 14;
    }
}
