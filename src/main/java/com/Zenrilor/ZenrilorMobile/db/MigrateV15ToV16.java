/*
 * Moves the schema from version 15 to 16 by adding a nullable GUID text column to EXPENSE.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Adds a GUID to the expense
 */
public class MigrateV15ToV16 extends Migration {
    @Override
    int applyMigration(SQLiteDatabase db, int startingVersion) {
        prepareMigration(db, startingVersion);

        // ADD COLUMN with no default fills existing expense rows with NULL for GUID, so code
        // reading GUID must allow for that.
        db.execSQL("ALTER TABLE 'EXPENSE' ADD COLUMN 'GUID' TEXT");

        return getMigratedVersion();
    }

    /**
     * @see Migration#getMigratedVersion()
     */
    @Override
    public int getMigratedVersion() {
        return 16;
    }

    /**
     * @see Migration#getPreviousMigration()
     */
    @Override
    public Migration getPreviousMigration() {
        // Returns MigrateV14ToV15, which ends at version 15, this step's target version.
        return new MigrateV14ToV15();
    }

    /**
     * @see Migration#getTargetVersion()
     */
    @Override
    public int getTargetVersion() {
        return 15;
    }
}
