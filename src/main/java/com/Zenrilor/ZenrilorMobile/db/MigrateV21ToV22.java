/*
 * Moves the schema from version 21 to 22 by adding a nullable VIA text column to NOTIFICATION.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.sqlite.SQLiteDatabase;

public class MigrateV21ToV22 extends Migration {
    /**
     * @see Migration#applyMigration(SQLiteDatabase, int)
     */
    @Override
    int applyMigration(SQLiteDatabase db, int startingVersion) {
        prepareMigration(db, startingVersion);
        // Notifications stored before this step read NULL for VIA.
        db.execSQL("ALTER TABLE 'NOTIFICATION' ADD COLUMN 'VIA' TEXT");
        return getMigratedVersion();
    }

    @Override
    int getMigratedVersion() {
        return 22;
    }

    @Override
    Migration getPreviousMigration() {
        // Returns MigrateV20ToV21, which ends at 21, this step's target version.
        return new MigrateV20ToV21();
    }

    @Override
    int getTargetVersion() {
        return 21;
    }
}
