package com.Zenrilor.ZenrilorMobile.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Adds a column for the group join link
 */
public class MigrateV13ToV14 extends Migration {
    @Override
    int applyMigration(SQLiteDatabase db, int startingVersion) {
        prepareMigration(db, startingVersion);

        // Add invite link
        db.execSQL("ALTER TABLE 'GROUP_' ADD COLUMN 'INVITE_LINK' TEXT");

        // Existing groups get NULL INVITE_LINK. Rerunning the ALTER fails because the column
        // already exists.
        return getMigratedVersion();
    }

    /**
     * @see Migration#getMigratedVersion()
     */
    @Override
    public int getMigratedVersion() {
        return 14;
    }

    /**
     * @see Migration#getPreviousMigration()
     */
    @Override
    public Migration getPreviousMigration() {
        // Links to the step ending at 13, matching getTargetVersion.
        return new MigrateV12ToV13();
    }

    /**
     * @see Migration#getTargetVersion()
     */
    @Override
    public int getTargetVersion() {
        return 13;
    }
}
