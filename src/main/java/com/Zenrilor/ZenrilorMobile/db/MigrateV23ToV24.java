/*
 * Moves the schema from version 23 to 24 by adding nullable INTEGER columns UPDATED_BY_ID and
 * DELETED_BY_ID to EXPENSE.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Adds updatedBy and deletedBy to the expense
 */
public class MigrateV23ToV24 extends Migration {

    /**
     * @see Migration#applyMigration(SQLiteDatabase, int)
     */
    @Override
    int applyMigration(SQLiteDatabase db, int startingVersion) {
        prepareMigration(db, startingVersion);
        // Plain INTEGER columns with no reference constraint; existing expenses hold NULL in both.
        db.execSQL("ALTER TABLE 'EXPENSE' ADD COLUMN 'UPDATED_BY_ID' INTEGER");
        db.execSQL("ALTER TABLE 'EXPENSE' ADD COLUMN 'DELETED_BY_ID' INTEGER");
        return getMigratedVersion();
    }

    @Override
    int getMigratedVersion() {
        return 24;
    }

    @Override
    Migration getPreviousMigration() {
        // Returns MigrateV22ToV23, which ends at 23, this step's target version.
        return new MigrateV22ToV23();
    }

    @Override
    int getTargetVersion() {
        return 23;
    }
}
