/*
 * Adds the nullable REGISTRATION_STATUS TEXT column to FRIENDSHIP, taking the schema from 5 to 6.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.sqlite.SQLiteDatabase;

public class MigrateV5ToV6 extends Migration {
    @Override
    int applyMigration(SQLiteDatabase db, int oldVersion) {
        prepareMigration(db, oldVersion);
        // Existing friendships read NULL for this column until it is written.
        db.execSQL("ALTER TABLE FRIENDSHIP ADD COLUMN 'REGISTRATION_STATUS' TEXT");
        return getMigratedVersion();
    }

    @Override
    public int getMigratedVersion() {
        return 6;
    }

    @Override
    public Migration getPreviousMigration() {
        return new MigrateV4ToV5();
    }

    @Override
    public int getTargetVersion() {
        return 5;
    }

}
