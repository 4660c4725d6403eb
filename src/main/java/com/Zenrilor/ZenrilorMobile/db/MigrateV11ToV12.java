/*
 * Moves the schema from version 11 to 12 by adding a nullable WHITEBOARD text column to GROUP_;
 * existing groups hold NULL in it.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.sqlite.SQLiteDatabase;

public class MigrateV11ToV12 extends Migration {
    @Override
    int applyMigration(SQLiteDatabase db, int startingVersion) {
        // prepareMigration runs with the starting version before the schema change. ADD COLUMN
        // throws if WHITEBOARD already exists, so this step expects to run once per database.
        prepareMigration(db, startingVersion);

        // Add whiteboard
        db.execSQL("ALTER TABLE 'GROUP_' ADD COLUMN 'WHITEBOARD' TEXT");

        return getMigratedVersion();
    }

    /**
     * @see Migration#getMigratedVersion()
     */
    @Override
    public int getMigratedVersion() {
        return 12;
    }

    /**
     * @see Migration#getPreviousMigration()
     */
    @Override
    public Migration getPreviousMigration() {
        // Returns the step that ends at version 11, which is this class's target version.
        return new MigrateV10ToV11();
    }

    /**
     * @see Migration#getTargetVersion()
     */
    @Override
    public int getTargetVersion() {
        return 11;
    }
}
