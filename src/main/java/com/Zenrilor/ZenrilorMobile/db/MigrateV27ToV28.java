/*
 * Moves the schema from version 27 to 28 by adding a nullable TRANSACTION_STATUS text column to
 * EXPENSE.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.sqlite.SQLiteDatabase;

/* This will add the transaction status field to Expenses */
public class MigrateV27ToV28 extends Migration{
    @Override
    int applyMigration(SQLiteDatabase db, int startingVersion) {
        prepareMigration(db, startingVersion);
        // Existing expenses get NULL for TRANSACTION_STATUS until a value is written.
        db.execSQL("ALTER TABLE 'EXPENSE' ADD COLUMN 'TRANSACTION_STATUS' TEXT");
        return getMigratedVersion();
    }

    @Override
    int getMigratedVersion() {
        return 28;
    }

    @Override
    Migration getPreviousMigration() {
        // Returns MigrateV26ToV27, which ends at 27, this step's target version.
        return new MigrateV26ToV27();
    }

    @Override
    int getTargetVersion() {
        return 27;
    }
}
