/*
 * Creates four tables, BILLER, BILLER_ACCOUNT, BANK and BANK_ACCOUNT, plus an index on each
 * account table's parent id, taking the schema from 6 to 7. Every statement uses IF NOT EXISTS, so
 * a table or index that is already present is left as it is and does not make the step throw. Each
 * account table is created before its index, since an index can only be built on an existing
 * table.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.sqlite.SQLiteDatabase;

public class MigrateV6ToV7 extends Migration {
    @Override
    int applyMigration(SQLiteDatabase db, int oldVersion) {
        // The target of 6 matches getMigratedVersion of MigrateV5ToV6, the step that
        // getPreviousMigration returns.
        prepareMigration(db, oldVersion);

        // Create the new SQLite table structure for Billers
        db.execSQL("CREATE TABLE IF NOT EXISTS \"BILLER\" (" +
                        "\"_id\" INTEGER PRIMARY KEY ," +      // 0: id
                        "\"NAME\" TEXT," +      // 1: name
                        "\"UNIQUE_NAME\" TEXT," +      // 2: uniqueName
                        "\"LOGO_URL\" TEXT," +      // 3: logoURL
                        "\"HOMEPAGE_URL\" TEXT," +      // 4: homepageURL
                        "\"CUSTOMER_SERVICE_URL\" TEXT," +      // 5: customerServiceURL
                        "\"FORGOT_PASSWORD_URL\" TEXT," +      // 6: forgotPasswordURL
                        "\"STATUS\" TEXT," +      // 7: status
                        "\"STATUS_MESSAGE\" TEXT," +      // 8: statusMessage
                        "\"CREDENTIALS_JSON\" TEXT" +      // 9: credentialsJSON
                        ");"
        );
        // BILLER_ID holds a BILLER _id, but no FOREIGN KEY is declared. SQLite therefore neither
        // rejects account rows that name a missing biller nor removes accounts when their biller
        // is deleted. BALANCE_AMOUNT is REAL, a binary floating point value, so an amount such as
        // 0.1 is stored only approximately.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"BILLER_ACCOUNT\" (" +
                    "\"_id\" INTEGER PRIMARY KEY ," +      // 0: id
                    "\"BILLER_ID\" INTEGER," +      // 1: billerId
                    "\"SANITIZED_ACCOUNT_NUMBER\" TEXT," +      // 2: sanitizedAccountNumber
                    "\"BALANCE_AMOUNT\" REAL," +      // 3: balanceAmount
                    "\"BALANCE_CURRENCY_CODE\" TEXT," +      // 4: balanceCurrencyCode
                    "\"HAS_TWO_FACTOR\" INTEGER," +      // 5: hasTwoFactor
                    "\"FORCE_WEBVIEW\" INTEGER," +      // 6: forceWebview
                    "\"STATUS\" TEXT," +      // 7: status
                    "\"STATUS_MESSAGE\" TEXT," +      // 8: statusMessage
                    "\"PAYMENT_STATUS\" TEXT," +      // 9: paymentStatus
                    "\"DUE_DATE\" INTEGER," +      // 10: dueDate
                    "\"CREATION_TIMESTAMP\" INTEGER," +      // 11: creationTimestamp
                    "\"LAST_UPDATE_TIMESTAMP\" INTEGER," +      // 12: lastUpdateTimestamp
                    "\"DELETION_TIMESTAMP\" INTEGER," +      // 13: deletionTimestamp
                    "\"FIRST_SCRAPE_TIMESTAMP\" INTEGER," +      // 14: firstScrapeTimestamp
                    "\"LAST_SCRAPE_TIMESTAMP\" INTEGER," +      // 15: lastScrapeTimestamp
                    "\"LAST_SCRAPE_ATTEMPT_TIMESTAMP\" INTEGER," +      // 16: lastScrapeAttemptTimestamp
                    "\"PAYMENT_EXECUTION_TIMESTAMP\" INTEGER," +      // 17: paymentExecutionTimestamp
                    "\"SPLIT_DATA_JSON\" TEXT," +      // 18: splitDataJSON
                    "\"EXTRA_FORM_DATA_JSON\" TEXT," +      // 19: extraFormDataJSON
                    "\"CREDENTIAL_USER_DATA_JSON\" TEXT" +      // 20: credentialUserDataJSON
                    ");"
        );
        // Lets queries that fetch a biller's accounts by BILLER_ID use the index instead of
        // scanning every BILLER_ACCOUNT row.
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_BILLER_ACCOUNT_BILLER_ID ON BILLER_ACCOUNT (\"BILLER_ID\");");
        // If a BANK table with different columns already exists, IF NOT EXISTS keeps that old
        // definition, and columns such as LOGIN_URL would then be missing. The same holds for the
        // other three tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"BANK\" (" +
                    "\"_id\" INTEGER PRIMARY KEY ," +      // 0: id
                    "\"NAME\" TEXT," +      // 1: name
                    "\"UNIQUE_NAME\" TEXT," +      // 2: uniqueName
                    "\"HAS_TWO_FACTOR\" INTEGER," +      // 3: hasTwoFactor
                    "\"LOGO_URL\" TEXT," +      // 4: logoURL
                    "\"HOMEPAGE_URL\" TEXT," +      // 5: homepageURL
                    "\"CUSTOMER_SERVICE_URL\" TEXT," +      // 6: customerServiceURL
                    "\"LOGIN_URL\" TEXT," +      // 7: loginURL
                    "\"FORGOT_PASSWORD_URL\" TEXT," +      // 8: forgotPasswordURL
                    "\"STATUS\" TEXT," +      // 9: status
                    "\"STATUS_MESSAGE\" TEXT," +      // 10: statusMessage
                    "\"CREDENTIALS_JSON\" TEXT" +      // 11: credentialsJSON
                    ");"
        );
        // ACCOUNT_NUMBER_LAST_FOUR is TEXT so that leading zeros survive: "0042" stays "0042",
        // whereas an INTEGER column would store 42. Like BILLER_ID, BANK_ID is a plain INTEGER
        // with no foreign key constraint.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"BANK_ACCOUNT\" (" +
                    "\"_id\" INTEGER PRIMARY KEY ," +      // 0: id
                    "\"BANK_ID\" INTEGER," +      // 1: bankId
                    "\"HAS_TWO_FACTOR\" INTEGER," +      // 2: hasTwoFactor
                    "\"ACCOUNT_NUMBER_LAST_FOUR\" TEXT," +      // 3: accountNumberLastFour
                    "\"STATUS\" TEXT," +      // 4: status
                    "\"STATUS_MESSAGE\" TEXT," +      // 5: statusMessage
                    "\"CREATION_TIMESTAMP\" INTEGER," +      // 6: creationTimestamp
                    "\"LAST_UPDATE_TIMESTAMP\" INTEGER," +      // 7: lastUpdateTimestamp
                    "\"DELETION_TIMESTAMP\" INTEGER," +      // 8: deletionTimestamp
                    "\"FIRST_SCRAPE_TIMESTAMP\" INTEGER," +      // 9: firstScrapeTimestamp
                    "\"LAST_SCRAPE_TIMESTAMP\" INTEGER," +      // 10: lastScrapeTimestamp
                    "\"LAST_SCRAPE_ATTEMPT_TIMESTAMP\" INTEGER," +      // 11: lastScrapeAttemptTimestamp
                    "\"EXTRA_FORM_DATA_JSON\" TEXT," +      // 12: extraFormDataJSON
                    "\"CREDENTIAL_USER_DATA_JSON\" TEXT" +      // 13: credentialUserDataJSON
                    ");"
        );
        // Like the biller account index, this serves lookups of a bank's accounts by BANK_ID.
        db.execSQL("CREATE INDEX IF NOT EXISTS IDX_BANK_ACCOUNT_BANK_ID ON BANK_ACCOUNT (\"BANK_ID\");");
        return getMigratedVersion();
    }

    /**
     * MigrateV7ToV8 returns 7 from getTargetVersion, which links it to this step.
     */
    @Override
    public int getMigratedVersion() {
        return 7;
    }

    @Override
    public Migration getPreviousMigration() {
        return new MigrateV5ToV6();
    }

    @Override
    public int getTargetVersion() {
        return 6;
    }

}
