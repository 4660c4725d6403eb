/*
 * Maps BillerAccount objects to rows of the BILLER_ACCOUNT SQLite table for greenDAO's
 * AbstractDao, which calls into it. createTable and dropTable manage the schema, the two
 * bindValues overloads copy an entity's fields into a prepared statement for writes, and readKey
 * and the readEntity methods rebuild keys and objects from a cursor. One column layout ties all of
 * these together: a field's Property ordinal is its position in CREATE TABLE, its cursor offset
 * when reading, and one less than its statement parameter index when binding. Dates are stored as
 * epoch milliseconds and Booleans as 1 or 0. Entities that are attached receive the DaoSession
 * kept from the two-argument constructor.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Zenrilor.ZenrilorMobile.data.BillerAccount;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BILLER_ACCOUNT".
*/
public class BillerAccountDao extends AbstractDao<BillerAccount, Long> {

    /**
     * The schema SQL below repeats this name in quotes, so a rename must change those strings too.
     */
    public static final String TABLENAME = "BILLER_ACCOUNT";

    /**
     * Properties of entity BillerAccount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, entity field name, primary-key flag and
         * column name; Id is the only one flagged as the key, mapped to _id. Ordinals must match
         * the column order in createTable and the offsets in readEntity, so adding a column in the
         * middle means renumbering all three places.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BillerId = new Property(1, Long.class, "billerId", false, "BILLER_ID");
        public final static Property SanitizedAccountNumber = new Property(2, String.class, "sanitizedAccountNumber", false, "SANITIZED_ACCOUNT_NUMBER");
        /**
         * Stored as REAL, so the amount comes back as a double and carries floating-point
         * rounding.
         */
        public final static Property BalanceAmount = new Property(3, Double.class, "balanceAmount", false, "BALANCE_AMOUNT");
        public final static Property BalanceCurrencyCode = new Property(4, String.class, "balanceCurrencyCode", false, "BALANCE_CURRENCY_CODE");
        /**
         * Boolean fields go into INTEGER columns as 1 or 0 (see bindValues), not into a boolean
         * SQL type.
         */
        public final static Property HasTwoFactor = new Property(5, Boolean.class, "hasTwoFactor", false, "HAS_TWO_FACTOR");
        public final static Property ForceWebview = new Property(6, Boolean.class, "forceWebview", false, "FORCE_WEBVIEW");
        public final static Property Status = new Property(7, String.class, "status", false, "STATUS");
        public final static Property StatusMessage = new Property(8, String.class, "statusMessage", false, "STATUS_MESSAGE");
        public final static Property PaymentStatus = new Property(9, String.class, "paymentStatus", false, "PAYMENT_STATUS");
        /**
         * Date columns hold Date.getTime() milliseconds in INTEGER columns; a null Date leaves the
         * column NULL.
         */
        public final static Property DueDate = new Property(10, Date.class, "dueDate", false, "DUE_DATE");
        public final static Property CreationTimestamp = new Property(11, Date.class, "creationTimestamp", false, "CREATION_TIMESTAMP");
        public final static Property LastUpdateTimestamp = new Property(12, Date.class, "lastUpdateTimestamp", false, "LAST_UPDATE_TIMESTAMP");
        public final static Property DeletionTimestamp = new Property(13, Date.class, "deletionTimestamp", false, "DELETION_TIMESTAMP");
        public final static Property FirstScrapeTimestamp = new Property(14, Date.class, "firstScrapeTimestamp", false, "FIRST_SCRAPE_TIMESTAMP");
        public final static Property LastScrapeTimestamp = new Property(15, Date.class, "lastScrapeTimestamp", false, "LAST_SCRAPE_TIMESTAMP");
        public final static Property LastScrapeAttemptTimestamp = new Property(16, Date.class, "lastScrapeAttemptTimestamp", false, "LAST_SCRAPE_ATTEMPT_TIMESTAMP");
        public final static Property PaymentExecutionTimestamp = new Property(17, Date.class, "paymentExecutionTimestamp", false, "PAYMENT_EXECUTION_TIMESTAMP");
        /**
         * The JSON fields are stored as raw TEXT; this class neither parses nor checks them.
         */
        public final static Property SplitDataJson = new Property(18, String.class, "splitDataJson", false, "SPLIT_DATA_JSON");
        public final static Property ExtraFormDataJson = new Property(19, String.class, "extraFormDataJson", false, "EXTRA_FORM_DATA_JSON");
        public final static Property CredentialUserDataJson = new Property(20, String.class, "credentialUserDataJson", false, "CREDENTIAL_USER_DATA_JSON");
    }

    /**
     * Passed to every entity in attachEntity; it stays null when the one-argument constructor is
     * used.
     */
    private DaoSession daoSession;

    /**
     * Leaves daoSession null, so attachEntity will hand entities a null session.
     */
    public BillerAccountDao(DaoConfig config) {
        super(config);
    }
    
    public BillerAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // A copy is kept here because attachEntity needs it for each entity.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the same "IF NOT EXISTS " prefix guards both the table and its
        // BILLER_ID index, so running this on every startup does not fail on an existing schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid alias, so an insert that
        // leaves the id unbound gets a generated key, which updateKeyAfterInsert copies back. The
        // index created next covers lookups of accounts by BILLER_ID.
        db.execSQL("CREATE TABLE " + constraint + "\"BILLER_ACCOUNT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BILLER_ID\" INTEGER," + // 1: billerId
                "\"SANITIZED_ACCOUNT_NUMBER\" TEXT," + // 2: sanitizedAccountNumber
                "\"BALANCE_AMOUNT\" REAL," + // 3: balanceAmount
                "\"BALANCE_CURRENCY_CODE\" TEXT," + // 4: balanceCurrencyCode
                "\"HAS_TWO_FACTOR\" INTEGER," + // 5: hasTwoFactor
                "\"FORCE_WEBVIEW\" INTEGER," + // 6: forceWebview
                "\"STATUS\" TEXT," + // 7: status
                "\"STATUS_MESSAGE\" TEXT," + // 8: statusMessage
                "\"PAYMENT_STATUS\" TEXT," + // 9: paymentStatus
                "\"DUE_DATE\" INTEGER," + // 10: dueDate
                "\"CREATION_TIMESTAMP\" INTEGER," + // 11: creationTimestamp
                "\"LAST_UPDATE_TIMESTAMP\" INTEGER," + // 12: lastUpdateTimestamp
                "\"DELETION_TIMESTAMP\" INTEGER," + // 13: deletionTimestamp
                "\"FIRST_SCRAPE_TIMESTAMP\" INTEGER," + // 14: firstScrapeTimestamp
                "\"LAST_SCRAPE_TIMESTAMP\" INTEGER," + // 15: lastScrapeTimestamp
                "\"LAST_SCRAPE_ATTEMPT_TIMESTAMP\" INTEGER," + // 16: lastScrapeAttemptTimestamp
                "\"PAYMENT_EXECUTION_TIMESTAMP\" INTEGER," + // 17: paymentExecutionTimestamp
                "\"SPLIT_DATA_JSON\" TEXT," + // 18: splitDataJson
                "\"EXTRA_FORM_DATA_JSON\" TEXT," + // 19: extraFormDataJson
                "\"CREDENTIAL_USER_DATA_JSON\" TEXT);"); // 20: credentialUserDataJson
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_BILLER_ACCOUNT_BILLER_ID ON \"BILLER_ACCOUNT\"" +
                " (\"BILLER_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes with it, so IDX_BILLER_ACCOUNT_BILLER_ID needs no
        // separate DROP.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BILLER_ACCOUNT\"";
        db.execSQL(sql);
    }

    /**
     * Binds parameters at index = ordinal + 1. For example, billerId (ordinal 1) binds at 2 and
     * credentialUserDataJson (ordinal 20) binds at 21. Any change here must be repeated in the
     * SQLiteStatement overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BillerAccount entity) {
        // The statement is reused for many entities, and null fields are simply skipped below.
        // Clearing first is what makes a skipped field go in as NULL rather than keep the previous
        // entity's value.
        stmt.clearBindings();
 
        // A null id stays unbound, i.e. NULL, which lets SQLite assign the rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long billerId = entity.getBillerId();
        if (billerId != null) {
            stmt.bindLong(2, billerId);
        }
 
        String sanitizedAccountNumber = entity.getSanitizedAccountNumber();
        if (sanitizedAccountNumber != null) {
            stmt.bindString(3, sanitizedAccountNumber);
        }
 
        Double balanceAmount = entity.getBalanceAmount();
        if (balanceAmount != null) {
            stmt.bindDouble(4, balanceAmount);
        }
 
        String balanceCurrencyCode = entity.getBalanceCurrencyCode();
        if (balanceCurrencyCode != null) {
            stmt.bindString(5, balanceCurrencyCode);
        }
 
        Boolean hasTwoFactor = entity.getHasTwoFactor();
        if (hasTwoFactor != null) {
            // TRUE binds 1L and FALSE binds 0L; readEntity maps any nonzero value back to true.
            stmt.bindLong(6, hasTwoFactor ? 1L: 0L);
        }
 
        Boolean forceWebview = entity.getForceWebview();
        if (forceWebview != null) {
            stmt.bindLong(7, forceWebview ? 1L: 0L);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }
 
        String statusMessage = entity.getStatusMessage();
        if (statusMessage != null) {
            stmt.bindString(9, statusMessage);
        }
 
        String paymentStatus = entity.getPaymentStatus();
        if (paymentStatus != null) {
            stmt.bindString(10, paymentStatus);
        }
 
        java.util.Date dueDate = entity.getDueDate();
        if (dueDate != null) {
            // Stores milliseconds since the epoch with no time zone. For example, a Date one day
            // after the epoch binds 86400000, and new Date(86400000) in readEntity restores it
            // exactly.
            stmt.bindLong(11, dueDate.getTime());
        }
 
        java.util.Date creationTimestamp = entity.getCreationTimestamp();
        if (creationTimestamp != null) {
            stmt.bindLong(12, creationTimestamp.getTime());
        }
 
        java.util.Date lastUpdateTimestamp = entity.getLastUpdateTimestamp();
        if (lastUpdateTimestamp != null) {
            stmt.bindLong(13, lastUpdateTimestamp.getTime());
        }
 
        java.util.Date deletionTimestamp = entity.getDeletionTimestamp();
        if (deletionTimestamp != null) {
            stmt.bindLong(14, deletionTimestamp.getTime());
        }
 
        java.util.Date firstScrapeTimestamp = entity.getFirstScrapeTimestamp();
        if (firstScrapeTimestamp != null) {
            stmt.bindLong(15, firstScrapeTimestamp.getTime());
        }
 
        java.util.Date lastScrapeTimestamp = entity.getLastScrapeTimestamp();
        if (lastScrapeTimestamp != null) {
            stmt.bindLong(16, lastScrapeTimestamp.getTime());
        }
 
        java.util.Date lastScrapeAttemptTimestamp = entity.getLastScrapeAttemptTimestamp();
        if (lastScrapeAttemptTimestamp != null) {
            stmt.bindLong(17, lastScrapeAttemptTimestamp.getTime());
        }
 
        java.util.Date paymentExecutionTimestamp = entity.getPaymentExecutionTimestamp();
        if (paymentExecutionTimestamp != null) {
            stmt.bindLong(18, paymentExecutionTimestamp.getTime());
        }
 
        String splitDataJson = entity.getSplitDataJson();
        if (splitDataJson != null) {
            stmt.bindString(19, splitDataJson);
        }
 
        String extraFormDataJson = entity.getExtraFormDataJson();
        if (extraFormDataJson != null) {
            stmt.bindString(20, extraFormDataJson);
        }
 
        String credentialUserDataJson = entity.getCredentialUserDataJson();
        if (credentialUserDataJson != null) {
            stmt.bindString(21, credentialUserDataJson);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but for Android's SQLiteStatement. The two
     * must stay identical, or writes through the two paths would store different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BillerAccount entity) {
        // Cleared for the same reason as in the other overload: skipped null fields must bind as
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long billerId = entity.getBillerId();
        if (billerId != null) {
            stmt.bindLong(2, billerId);
        }
 
        String sanitizedAccountNumber = entity.getSanitizedAccountNumber();
        if (sanitizedAccountNumber != null) {
            stmt.bindString(3, sanitizedAccountNumber);
        }
 
        Double balanceAmount = entity.getBalanceAmount();
        if (balanceAmount != null) {
            stmt.bindDouble(4, balanceAmount);
        }
 
        String balanceCurrencyCode = entity.getBalanceCurrencyCode();
        if (balanceCurrencyCode != null) {
            stmt.bindString(5, balanceCurrencyCode);
        }
 
        Boolean hasTwoFactor = entity.getHasTwoFactor();
        if (hasTwoFactor != null) {
            stmt.bindLong(6, hasTwoFactor ? 1L: 0L);
        }
 
        Boolean forceWebview = entity.getForceWebview();
        if (forceWebview != null) {
            stmt.bindLong(7, forceWebview ? 1L: 0L);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }
 
        String statusMessage = entity.getStatusMessage();
        if (statusMessage != null) {
            stmt.bindString(9, statusMessage);
        }
 
        String paymentStatus = entity.getPaymentStatus();
        if (paymentStatus != null) {
            stmt.bindString(10, paymentStatus);
        }
 
        java.util.Date dueDate = entity.getDueDate();
        if (dueDate != null) {
            stmt.bindLong(11, dueDate.getTime());
        }
 
        java.util.Date creationTimestamp = entity.getCreationTimestamp();
        if (creationTimestamp != null) {
            stmt.bindLong(12, creationTimestamp.getTime());
        }
 
        java.util.Date lastUpdateTimestamp = entity.getLastUpdateTimestamp();
        if (lastUpdateTimestamp != null) {
            stmt.bindLong(13, lastUpdateTimestamp.getTime());
        }
 
        java.util.Date deletionTimestamp = entity.getDeletionTimestamp();
        if (deletionTimestamp != null) {
            stmt.bindLong(14, deletionTimestamp.getTime());
        }
 
        java.util.Date firstScrapeTimestamp = entity.getFirstScrapeTimestamp();
        if (firstScrapeTimestamp != null) {
            stmt.bindLong(15, firstScrapeTimestamp.getTime());
        }
 
        java.util.Date lastScrapeTimestamp = entity.getLastScrapeTimestamp();
        if (lastScrapeTimestamp != null) {
            stmt.bindLong(16, lastScrapeTimestamp.getTime());
        }
 
        java.util.Date lastScrapeAttemptTimestamp = entity.getLastScrapeAttemptTimestamp();
        if (lastScrapeAttemptTimestamp != null) {
            stmt.bindLong(17, lastScrapeAttemptTimestamp.getTime());
        }
 
        java.util.Date paymentExecutionTimestamp = entity.getPaymentExecutionTimestamp();
        if (paymentExecutionTimestamp != null) {
            stmt.bindLong(18, paymentExecutionTimestamp.getTime());
        }
 
        String splitDataJson = entity.getSplitDataJson();
        if (splitDataJson != null) {
            stmt.bindString(19, splitDataJson);
        }
 
        String extraFormDataJson = entity.getExtraFormDataJson();
        if (extraFormDataJson != null) {
            stmt.bindString(20, extraFormDataJson);
        }
 
        String credentialUserDataJson = entity.getCredentialUserDataJson();
        if (credentialUserDataJson != null) {
            stmt.bindString(21, credentialUserDataJson);
        }
    }

    /**
     * Runs when the base class attaches an entity to this DAO. After the base step the entity also
     * receives this DAO's session, which is null if the one-argument constructor was used.
     */
    @Override
    protected final void attachEntity(BillerAccount entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is the first of this entity's columns, so the key sits at offset itself; isNull is
        // checked first so a NULL key becomes null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from 21 consecutive columns starting at offset, so a row that carries
     * other columns before these can still be read by passing the right offset. Offset 0 fits a
     * plain SELECT of this table in column order.
     */
    @Override
    public BillerAccount readEntity(Cursor cursor, int offset) {
        // Every column is checked with isNull first, so NULL becomes a null field instead of 0,
        // false or an epoch Date. Booleans use getShort(...) != 0, so 1 reads as true and 0 as
        // false.
        BillerAccount entity = new BillerAccount( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // billerId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sanitizedAccountNumber
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // balanceAmount
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // balanceCurrencyCode
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // hasTwoFactor
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // forceWebview
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // statusMessage
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // paymentStatus
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // dueDate
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // creationTimestamp
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // lastUpdateTimestamp
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)), // deletionTimestamp
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)), // firstScrapeTimestamp
            cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)), // lastScrapeTimestamp
            cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)), // lastScrapeAttemptTimestamp
            cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)), // paymentExecutionTimestamp
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // splitDataJson
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // extraFormDataJson
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // credentialUserDataJson
        );
        return entity;
    }

    /**
     * Refreshes an existing instance in place, with the same offsets and null handling as the
     * constructor path above, so the object keeps its identity.
     */
    @Override
    public void readEntity(Cursor cursor, BillerAccount entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBillerId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSanitizedAccountNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBalanceAmount(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setBalanceCurrencyCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHasTwoFactor(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setForceWebview(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatusMessage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPaymentStatus(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDueDate(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setCreationTimestamp(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setLastUpdateTimestamp(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setDeletionTimestamp(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
        entity.setFirstScrapeTimestamp(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
        entity.setLastScrapeTimestamp(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
        entity.setLastScrapeAttemptTimestamp(cursor.isNull(offset + 16) ? null : new java.util.Date(cursor.getLong(offset + 16)));
        entity.setPaymentExecutionTimestamp(cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)));
        entity.setSplitDataJson(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setExtraFormDataJson(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCredentialUserDataJson(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }

    @Override
    protected final Long updateKeyAfterInsert(BillerAccount entity, long rowId) {
        // Because _id aliases the rowid, the rowId from the insert is the primary key. Writing it
        // into the entity lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BillerAccount entity) {
        // Null-safe: a null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BillerAccount entity) {
        // Unlike getKey, this dereferences the entity, so it must not be null. An unsaved entity
        // whose id is null answers false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated in place.
        return true;
    }

}
