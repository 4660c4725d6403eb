/*
 * Adds three nullable columns to BILLER and creates the COUPON table, taking the schema from 9 to
 * 10.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.sqlite.SQLiteDatabase;

public class MigrateV9ToV10 extends Migration {
    @Override
    int applyMigration(SQLiteDatabase db, int oldVersion) {
        prepareMigration(db, oldVersion);
        // These ALTERs need BILLER to exist, and MigrateV6ToV7 creates it. Each statement throws
        // if the table is absent or the column is already there.
        db.execSQL("ALTER TABLE BILLER ADD COLUMN 'PRIORITY_JSON' TEXT");
        db.execSQL("ALTER TABLE BILLER ADD COLUMN 'ACCEPTS_COUPONS' INTEGER");
        db.execSQL("ALTER TABLE BILLER ADD COLUMN 'CATEGORY_ID' INTEGER");

        // No index is created for COUPON. AMOUNT is REAL, so values are binary floating point
        // rather than exact decimals.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"COUPON\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +      // 0: id
                "\"AMOUNT\" REAL," +      // 1: amount
                "\"TRANSFER_ID\" INTEGER," +      // 2: transferId
                "\"ACCEPTED_BILLER_IDS_STRING\" TEXT," +      // 3: acceptedBillerIdsString
                "\"ACCEPTED_CATEGORY_IDS_STRING\" TEXT," +      // 4: acceptedCategoryIdsString
                "\"USAGE_TIMESTAMP\" INTEGER," +      // 5: usageTimestamp
                "\"EXPIRATION_TIMESTAMP\" INTEGER" +      // 6: expirationTimestamp
                ");"
        );
        return getMigratedVersion();
    }

    @Override
    public int getMigratedVersion() {
        return 10;
    }

    @Override
    public Migration getPreviousMigration() {
        return new MigrateV8ToV9();
    }

    @Override
    public int getTargetVersion() {
        return 9;
    }
}
