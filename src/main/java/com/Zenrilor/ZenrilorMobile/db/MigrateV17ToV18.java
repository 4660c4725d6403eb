/*
 * Moves the schema from version 17 to 18 by adding a nullable IMAGE_SHAPE text column to
 * NOTIFICATION.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.sqlite.SQLiteDatabase;

public class MigrateV17ToV18 extends Migration {
    @Override
    int applyMigration(SQLiteDatabase db, int startingVersion) {
        prepareMigration(db, startingVersion);

        // Notifications stored before this step read NULL for IMAGE_SHAPE.
        db.execSQL("ALTER TABLE 'NOTIFICATION' ADD COLUMN 'IMAGE_SHAPE' TEXT");

        return getMigratedVersion();
    }

    /**
     * @see Migration#getMigratedVersion()
     */
    @Override
    public int getMigratedVersion() {
        return 18;
    }

    /**
     * @see Migration#getPreviousMigration()
     */
    @Override
    public Migration getPreviousMigration() {
        // Returns MigrateV16ToV17, which ends at 17, this step's target version.
        return new MigrateV16ToV17();
    }

    /**
     * @see Migration#getTargetVersion()
     */
    @Override
    public int getTargetVersion() {
        return 17;
    }
}
