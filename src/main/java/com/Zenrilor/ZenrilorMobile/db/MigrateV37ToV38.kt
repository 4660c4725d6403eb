/*
 * Moves the schema from version 37 to 38 in three parts: a new IMPORTED_TRANSACTION_SOURCE table,
 * an index on EXPENSE, and ten TEXT columns on CATEGORY.
 */
package com.Zenrilor.ZenrilorMobile.db

import android.database.sqlite.SQLiteDatabase

class MigrateV37ToV38 : Migration() {

    public override fun getTargetVersion(): Int {
        return 37
    }

    public override fun getPreviousMigration(): Migration {
        return MigrateV36ToV37()
    }

    public override fun getMigratedVersion(): Int {
        return 38
    }

    public override fun applyMigration(db: SQLiteDatabase, currentVersion: Int): Int {
        prepareMigration(db, currentVersion)

        // SOURCE_ID is a NOT NULL text primary key, so each source row needs a distinct, non-null
        // id; the times are INTEGER and DATA is TEXT.
        db.execSQL("CREATE TABLE \"IMPORTED_TRANSACTION_SOURCE\" (" +
                "\"SOURCE_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"UUID\" TEXT," +
                "\"STATUS\" TEXT," +
                "\"CREATED_AT\" INTEGER," +
                "\"UPDATED_AT\" INTEGER," +
                "\"DISCARDED_AT\" INTEGER," +
                "\"LAST_IMPORTED_AT\" INTEGER," +
                "\"DATA\" TEXT" +
                ");")

        // This needs an EXPENSE table with a TRANSACTION_ID column and no existing index of this
        // name. Otherwise execSQL throws and the CATEGORY columns below are not added.
        db.execSQL("CREATE INDEX IDX_EXPENSE_TRANSACTION_ID ON \"EXPENSE\" (\"TRANSACTION_ID\");")

        // Eight icon columns cover outline and filled color, each in light and dark, at large and
        // extra large (2 x 2 x 2 = 8); COLOR and COLOR_DARK bring the total to ten.
        db.execSQL("ALTER TABLE 'CATEGORY' ADD COLUMN 'OUTLINE_LIGHT_ICON_LARGE' TEXT")
        db.execSQL("ALTER TABLE 'CATEGORY' ADD COLUMN 'OUTLINE_LIGHT_ICON_EXTRA_LARGE' TEXT")
        db.execSQL("ALTER TABLE 'CATEGORY' ADD COLUMN 'OUTLINE_DARK_ICON_LARGE' TEXT")
        db.execSQL("ALTER TABLE 'CATEGORY' ADD COLUMN 'OUTLINE_DARK_ICON_EXTRA_LARGE' TEXT")
        db.execSQL("ALTER TABLE 'CATEGORY' ADD COLUMN 'FILLED_COLOR_LIGHT_ICON_LARGE' TEXT")
        db.execSQL("ALTER TABLE 'CATEGORY' ADD COLUMN 'FILLED_COLOR_LIGHT_ICON_EXTRA_LARGE' TEXT")
        db.execSQL("ALTER TABLE 'CATEGORY' ADD COLUMN 'FILLED_COLOR_DARK_ICON_LARGE' TEXT")
        db.execSQL("ALTER TABLE 'CATEGORY' ADD COLUMN 'FILLED_COLOR_DARK_ICON_EXTRA_LARGE' TEXT")
        db.execSQL("ALTER TABLE 'CATEGORY' ADD COLUMN 'COLOR' TEXT")
        db.execSQL("ALTER TABLE 'CATEGORY' ADD COLUMN 'COLOR_DARK' TEXT")

        return migratedVersion
    }
}
