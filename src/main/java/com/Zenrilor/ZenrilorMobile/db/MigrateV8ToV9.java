/*
 * Adds the nullable ADDRESS_BOOK_PHONE_NUMBER TEXT column to PERSON, taking the schema from 8 to
 * 9.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.sqlite.SQLiteDatabase;

public class MigrateV8ToV9 extends Migration {
    @Override
    int applyMigration(SQLiteDatabase db, int oldVersion) {
        prepareMigration(db, oldVersion);
        // TEXT keeps leading zeros, so "0123" is stored as written rather than as 123.
        db.execSQL("ALTER TABLE PERSON ADD COLUMN 'ADDRESS_BOOK_PHONE_NUMBER' TEXT");
        return getMigratedVersion();
    }

    @Override
    public int getMigratedVersion() {
        return 9;
    }

    @Override
    public Migration getPreviousMigration() {
        return new MigrateV7ToV8();
    }

    @Override
    public int getTargetVersion() {
        return 8;
    }

}
