/*
 * Adds the nullable NEXT_REPEAT_TIMESTAMP INTEGER column to EXPENSE, taking the schema from 7 to
 * 8.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.sqlite.SQLiteDatabase;

public class MigrateV7ToV8 extends Migration {
    @Override
    int applyMigration(SQLiteDatabase db, int oldVersion) {
        prepareMigration(db, oldVersion);
        // Existing expenses read NULL here until a value is written.
        db.execSQL("ALTER TABLE EXPENSE ADD COLUMN 'NEXT_REPEAT_TIMESTAMP' INTEGER");
        return getMigratedVersion();
    }

    @Override
    public int getMigratedVersion() {
        return 8;
    }

    @Override
    public Migration getPreviousMigration() {
        return new MigrateV6ToV7();
    }

    @Override
    public int getTargetVersion() {
        return 7;
    }

}
