/*
 * Adds two nullable INTEGER columns, INVITABLE_TO_ZENRILOR_PAY and SHOW_ZENRILOR_PAY_INDICATOR, to
 * FRIENDSHIP, taking the schema from 29 to 30.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.sqlite.SQLiteDatabase;

public class MigrateV29ToV30 extends Migration {
    @Override
    int applyMigration(SQLiteDatabase db, int oldVersion) {
        prepareMigration(db, oldVersion);
        db.execSQL("ALTER TABLE 'FRIENDSHIP' ADD COLUMN 'INVITABLE_TO_ZENRILOR_PAY' INTEGER");
        db.execSQL("ALTER TABLE 'FRIENDSHIP' ADD COLUMN 'SHOW_ZENRILOR_PAY_INDICATOR' INTEGER");
        return getMigratedVersion();
    }

    @Override
    public int getMigratedVersion() {
        return 30;
    }

    @Override
    public Migration getPreviousMigration() {
        return new MigrateV28ToV29();
    }

    /**
     * 29 matches getMigratedVersion of the MigrateV28ToV29 step that getPreviousMigration returns.
     */
    @Override
    public int getTargetVersion() {
        return 29;
    }

}
