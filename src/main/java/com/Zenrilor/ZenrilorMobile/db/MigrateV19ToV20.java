/*
 * Moves the schema from version 19 to 20 by adding two nullable INTEGER columns, CREATED_AT_HIDDEN
 * and CREATED_BY_HIDDEN, to NOTIFICATION.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Adds notification's created by hidden and created at hidden columns
 */
public class MigrateV19ToV20 extends Migration {
    @Override
    int applyMigration(SQLiteDatabase db, int startingVersion) {
        prepareMigration(db, startingVersion);

        // Rows already in NOTIFICATION hold NULL in both new columns rather than 0, so readers
        // must treat NULL as its own case.
        db.execSQL("ALTER TABLE 'NOTIFICATION' ADD COLUMN 'CREATED_AT_HIDDEN' INTEGER");
        db.execSQL("ALTER TABLE 'NOTIFICATION' ADD COLUMN 'CREATED_BY_HIDDEN' INTEGER");

        return getMigratedVersion();
    }

    /**
     * @see Migration#getMigratedVersion()
     */
    @Override
    public int getMigratedVersion() {
        return 20;
    }

    /**
     * @see Migration#getPreviousMigration()
     */
    @Override
    public Migration getPreviousMigration() {
        // Returns MigrateV18ToV19, which ends at 19, this step's target version.
        return new MigrateV18ToV19();
    }

    /**
     * @see Migration#getTargetVersion()
     */
    @Override
    public int getTargetVersion() {
        return 19;
    }
}
