/*
 * Moves the schema from version 12 to 13 by adding a nullable DEFAULT_SPLIT_JSON text column to
 * GROUP_MEMBER; rows already present hold NULL there until written.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.sqlite.SQLiteDatabase;

public class MigrateV12ToV13 extends Migration {
    @Override
    int applyMigration(SQLiteDatabase db, int startingVersion) {
        prepareMigration(db, startingVersion);

        // Add default split
        db.execSQL("ALTER TABLE 'GROUP_MEMBER' ADD COLUMN 'DEFAULT_SPLIT_JSON' TEXT");

        // Returns 13, the version the database reaches after this step; applyMigration hands this
        // value back as its result.
        return getMigratedVersion();
    }

    /**
     * @see Migration#getMigratedVersion()
     */
    @Override
    public int getMigratedVersion() {
        return 13;
    }

    /**
     * @see Migration#getPreviousMigration()
     */
    @Override
    public Migration getPreviousMigration() {
        return new MigrateV11ToV12();
    }

    /**
     * @see Migration#getTargetVersion()
     */
    @Override
    public int getTargetVersion() {
        // The version this step starts from; it equals 12, the migrated version of the
        // MigrateV11ToV12 returned by getPreviousMigration.
        return 12;
    }
}
