/*
 * Creates the NOTIFICATION table with indexes on CREATED_AT and CREATED_BY, taking the schema from
 * 3 to 4.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.sqlite.SQLiteDatabase;

public class MigrateV3ToV4 extends Migration {
    @Override
    public int applyMigration(SQLiteDatabase db, int oldVersion) {
        prepareMigration(db, oldVersion);
        // There is no IF NOT EXISTS here, so running this on a database that already has
        // NOTIFICATION throws instead of skipping.
        db.execSQL("CREATE TABLE 'NOTIFICATION' ('_id' INTEGER PRIMARY KEY ,'TYPE' INTEGER,'CREATED_AT' INTEGER,'CREATED_BY' INTEGER,'SOURCE_TYPE' TEXT,'SOURCE_ID' INTEGER,'SOURCE_URL' TEXT,'IMAGE_URL' TEXT,'CONTENT' TEXT);");
        db.execSQL("CREATE INDEX IDX_NOTIFICATION_CREATED_AT ON NOTIFICATION (CREATED_AT);");
        db.execSQL("CREATE INDEX IDX_NOTIFICATION_CREATED_BY ON NOTIFICATION (CREATED_BY);");

        return getMigratedVersion();
    }

    @Override
    public int getMigratedVersion() {
        return 4;
    }

    @Override
    public Migration getPreviousMigration() {
        return new MigrateV2ToV3();
    }

    @Override
    public int getTargetVersion() {
        return 3;
    }

}
