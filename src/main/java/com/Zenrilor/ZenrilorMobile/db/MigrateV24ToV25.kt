/*
 * Moves the schema from version 24 to 25 by adding two TEXT columns to CATEGORY;
 * getPreviousMigration links back to the step that ends at 24.
 */
package com.Zenrilor.ZenrilorMobile.db

import android.database.sqlite.SQLiteDatabase

class MigrateV24ToV25 : Migration() {

    public override fun getTargetVersion(): Int {
        return 24
    }

    public override fun getPreviousMigration(): Migration {
        return MigrateV23ToV24()
    }

    public override fun getMigratedVersion(): Int {
        return 25
    }

    public override fun applyMigration(db: SQLiteDatabase, currentVersion: Int): Int {
        prepareMigration(db, currentVersion)

        // Existing rows get NULL in the new columns, and execSQL throws if either column already
        // exists.
        db.execSQL("ALTER TABLE 'CATEGORY' ADD COLUMN 'TRANSPARENT_ICON_LARGE' TEXT")
        db.execSQL("ALTER TABLE 'CATEGORY' ADD COLUMN 'TRANSPARENT_ICON_EXTRA_LARGE' TEXT")
        
        return migratedVersion
    }
}
