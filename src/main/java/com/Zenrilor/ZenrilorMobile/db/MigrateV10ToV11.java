package com.Zenrilor.ZenrilorMobile.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Migrates DB from v10 to v11. Adds columns for autopay in billers
 */
class MigrateV10ToV11 extends Migration {
    /**
     * @see Migration#applyMigration(SQLiteDatabase, int)
     */
    @Override
    int applyMigration(SQLiteDatabase db, int startingVersion) {
        prepareMigration(db, startingVersion);

        // Add autopay_json to bill info.
        db.execSQL("ALTER TABLE BILLER ADD COLUMN 'AUTOPAY_JSON' TEXT");
        // Both tables get AUTOPAY_JSON with NULL in existing rows. SQLite rejects adding a column
        // that already exists, so this step runs once.
        db.execSQL("ALTER TABLE BILLER_ACCOUNT ADD COLUMN 'AUTOPAY_JSON' TEXT");
        return getMigratedVersion();
    }

    /**
     * @see Migration#getMigratedVersion()
     */
    @Override
    public int getMigratedVersion() {
        return 11;
    }

    /**
     * @see Migration#getPreviousMigration()
     */
    @Override
    public Migration getPreviousMigration() {
        // Steps back to the migration ending at 10, matching getTargetVersion.
        return new MigrateV9ToV10();
    }

    /**
     * @see Migration#getTargetVersion()
     */
    @Override
    public int getTargetVersion() {
        return 10;
    }
}
