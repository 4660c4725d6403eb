/*
 * Moves the schema from version 26 to 27 by adding a nullable UUID text column to FUNDING_SOURCE.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.sqlite.SQLiteDatabase;

/* This will add uuid to Funding Source */
public class MigrateV26ToV27 extends Migration {
    @Override
    int applyMigration(SQLiteDatabase db, int startingVersion) {
        prepareMigration(db, startingVersion);
        // Funding sources stored before this step read NULL for UUID.
        db.execSQL("ALTER TABLE 'FUNDING_SOURCE' ADD COLUMN 'UUID' TEXT");
        return getMigratedVersion();
    }

    @Override
    int getMigratedVersion() {
        return 27;
    }

    @Override
    Migration getPreviousMigration() {
        // Returns a new MigrateV25ToV26, the step that comes before this one.
        return new MigrateV25ToV26();
    }

    @Override
    int getTargetVersion() {
        return 26;
    }
}
