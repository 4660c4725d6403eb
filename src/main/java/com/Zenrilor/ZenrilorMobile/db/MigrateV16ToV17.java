/*
 * Moves the schema from version 16 to 17 by adding five nullable columns to GROUP_: four text
 * columns holding image and cover photo paths, and an INTEGER CUSTOM_AVATAR.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.sqlite.SQLiteDatabase;

public class MigrateV16ToV17 extends Migration {
    @Override
    int applyMigration(SQLiteDatabase db, int startingVersion) {
        prepareMigration(db, startingVersion);

        // SQLite ADD COLUMN takes one column per statement, so the five columns need five calls; a
        // column that already exists makes its statement throw.
        db.execSQL("ALTER TABLE 'GROUP_' ADD COLUMN 'IMAGE_PATH' TEXT");
        db.execSQL("ALTER TABLE 'GROUP_' ADD COLUMN 'LARGE_IMAGE_PATH' TEXT");
        // CUSTOM_AVATAR is INTEGER rather than TEXT, and existing groups hold NULL in it, not 0.
        db.execSQL("ALTER TABLE 'GROUP_' ADD COLUMN 'CUSTOM_AVATAR' INTEGER");
        db.execSQL("ALTER TABLE 'GROUP_' ADD COLUMN 'COVER_PHOTO_PATH' TEXT");
        db.execSQL("ALTER TABLE 'GROUP_' ADD COLUMN 'LARGE_COVER_PHOTO_IMAGE_PATH' TEXT");

        return getMigratedVersion();
    }

    /**
     * @see Migration#getMigratedVersion()
     */
    @Override
    public int getMigratedVersion() {
        return 17;
    }

    /**
     * @see Migration#getPreviousMigration()
     */
    @Override
    public Migration getPreviousMigration() {
        return new MigrateV15ToV16();
    }

    /**
     * @see Migration#getTargetVersion()
     */
    @Override
    public int getTargetVersion() {
        return 16;
    }
}
