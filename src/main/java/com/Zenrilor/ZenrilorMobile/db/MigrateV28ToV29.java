/*
 * Adds the nullable ELIGIBLE_FOR_ZENRILOR_PAY INTEGER column to FRIENDSHIP, taking the schema from
 * version 28 to 29.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.sqlite.SQLiteDatabase;

public class MigrateV28ToV29 extends Migration {
    @Override
    int applyMigration(SQLiteDatabase db, int oldVersion) {
        prepareMigration(db, oldVersion);
        // No default is given, so existing rows get NULL. The statement throws if the column
        // already exists.
        db.execSQL("ALTER TABLE 'FRIENDSHIP' ADD COLUMN 'ELIGIBLE_FOR_ZENRILOR_PAY' INTEGER");
        return getMigratedVersion();
    }

    @Override
    public int getMigratedVersion() {
        return 29;
    }

    @Override
    public Migration getPreviousMigration() {
        return new MigrateV27ToV28();
    }

    @Override
    public int getTargetVersion() {
        return 28;
    }

}
