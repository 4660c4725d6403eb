/*
 * Maps BankAccount objects to BANK_ACCOUNT rows on top of greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, bindValues writes an entity's fields into statement parameters, and
 * readEntity builds or refreshes an entity from a cursor row. Column order is shared by the
 * Properties ordinals, the CREATE TABLE list, the bind indices (ordinal + 1) and the cursor
 * positions (offset + ordinal), so adding or moving a column means changing all four together.
 * Dates are stored as epoch milliseconds and booleans as 0 or 1, while null fields stay SQL NULL.
 * Entities passing through attachEntity receive this DAO's session.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Zenrilor.ZenrilorMobile.data.BankAccount;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BANK_ACCOUNT".
*/
public class BankAccountDao extends AbstractDao<BankAccount, Long> {

    /**
     * This must match the table name written into the SQL strings below.
     */
    public static final String TABLENAME = "BANK_ACCOUNT";

    /**
     * Properties of entity BankAccount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag marks _id as the key. Each ordinal equals the
         * column's position in createTable and in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * BANK_ID refers to a BANK row and is the column indexed in createTable.
         */
        public final static Property BankId = new Property(1, Long.class, "bankId", false, "BANK_ID");
        public final static Property HasTwoFactor = new Property(2, Boolean.class, "hasTwoFactor", false, "HAS_TWO_FACTOR");
        public final static Property AccountNumberLastFour = new Property(3, String.class, "accountNumberLastFour", false, "ACCOUNT_NUMBER_LAST_FOUR");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
        public final static Property StatusMessage = new Property(5, String.class, "statusMessage", false, "STATUS_MESSAGE");
        /**
         * Date columns hold Date.getTime() milliseconds, as written in bindValues and read back in
         * readEntity.
         */
        public final static Property CreationTimestamp = new Property(6, Date.class, "creationTimestamp", false, "CREATION_TIMESTAMP");
        public final static Property LastUpdateTimestamp = new Property(7, Date.class, "lastUpdateTimestamp", false, "LAST_UPDATE_TIMESTAMP");
        public final static Property DeletionTimestamp = new Property(8, Date.class, "deletionTimestamp", false, "DELETION_TIMESTAMP");
        public final static Property FirstScrapeTimestamp = new Property(9, Date.class, "firstScrapeTimestamp", false, "FIRST_SCRAPE_TIMESTAMP");
        public final static Property LastScrapeTimestamp = new Property(10, Date.class, "lastScrapeTimestamp", false, "LAST_SCRAPE_TIMESTAMP");
        public final static Property LastScrapeAttemptTimestamp = new Property(11, Date.class, "lastScrapeAttemptTimestamp", false, "LAST_SCRAPE_ATTEMPT_TIMESTAMP");
        /**
         * Both JSON columns are stored and read here as plain text, without parsing.
         */
        public final static Property ExtraFormDataJson = new Property(12, String.class, "extraFormDataJson", false, "EXTRA_FORM_DATA_JSON");
        public final static Property CredentialUserDataJson = new Property(13, String.class, "credentialUserDataJson", false, "CREDENTIAL_USER_DATA_JSON");
    }

    /**
     * This is null when the DAO is built through the config-only constructor, and attachEntity
     * then passes null on to the entity.
     */
    private DaoSession daoSession;

    /**
     * This constructor leaves daoSession null.
     */
    public BankAccountDao(DaoConfig config) {
        super(config);
    }
    
    public BankAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, both the table and the index statement do nothing when they already
        // exist, so the call can be repeated. Without it, a second call fails with an SQLite
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column aliases the rowid, so inserting with a null _id
        // gets one assigned. The index created next speeds up lookups of accounts by BANK_ID.
        db.execSQL("CREATE TABLE " + constraint + "\"BANK_ACCOUNT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BANK_ID\" INTEGER," + // 1: bankId
                "\"HAS_TWO_FACTOR\" INTEGER," + // 2: hasTwoFactor
                "\"ACCOUNT_NUMBER_LAST_FOUR\" TEXT," + // 3: accountNumberLastFour
                "\"STATUS\" TEXT," + // 4: status
                "\"STATUS_MESSAGE\" TEXT," + // 5: statusMessage
                "\"CREATION_TIMESTAMP\" INTEGER," + // 6: creationTimestamp
                "\"LAST_UPDATE_TIMESTAMP\" INTEGER," + // 7: lastUpdateTimestamp
                "\"DELETION_TIMESTAMP\" INTEGER," + // 8: deletionTimestamp
                "\"FIRST_SCRAPE_TIMESTAMP\" INTEGER," + // 9: firstScrapeTimestamp
                "\"LAST_SCRAPE_TIMESTAMP\" INTEGER," + // 10: lastScrapeTimestamp
                "\"LAST_SCRAPE_ATTEMPT_TIMESTAMP\" INTEGER," + // 11: lastScrapeAttemptTimestamp
                "\"EXTRA_FORM_DATA_JSON\" TEXT," + // 12: extraFormDataJson
                "\"CREDENTIAL_USER_DATA_JSON\" TEXT);"); // 13: credentialUserDataJson
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_BANK_ACCOUNT_BANK_ID ON \"BANK_ACCOUNT\"" +
                " (\"BANK_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table raises an error. SQLite drops the BANK_ID
        // index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANK_ACCOUNT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BankAccount entity) {
        // The statement is reused across entities, and null fields bind nothing. Clearing first
        // makes each skipped parameter NULL instead of leaving a previous entity's value in place.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameters are 1-based: each index is the property's ordinal plus one. A null id
            // leaves _id unbound, so SQLite assigns the rowid.
            stmt.bindLong(1, id);
        }
 
        Long bankId = entity.getBankId();
        if (bankId != null) {
            stmt.bindLong(2, bankId);
        }
 
        Boolean hasTwoFactor = entity.getHasTwoFactor();
        if (hasTwoFactor != null) {
            // true binds 1 and false binds 0. null binds nothing and stays NULL, so all three
            // states survive a round trip.
            stmt.bindLong(3, hasTwoFactor ? 1L: 0L);
        }
 
        String accountNumberLastFour = entity.getAccountNumberLastFour();
        if (accountNumberLastFour != null) {
            stmt.bindString(4, accountNumberLastFour);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
 
        String statusMessage = entity.getStatusMessage();
        if (statusMessage != null) {
            stmt.bindString(6, statusMessage);
        }
 
        java.util.Date creationTimestamp = entity.getCreationTimestamp();
        if (creationTimestamp != null) {
            // The date is stored as milliseconds since the epoch. For example, a Date of 1000 ms
            // binds 1000, and readEntity turns it back into an equal Date.
            stmt.bindLong(7, creationTimestamp.getTime());
        }
 
        java.util.Date lastUpdateTimestamp = entity.getLastUpdateTimestamp();
        if (lastUpdateTimestamp != null) {
            stmt.bindLong(8, lastUpdateTimestamp.getTime());
        }
 
        java.util.Date deletionTimestamp = entity.getDeletionTimestamp();
        if (deletionTimestamp != null) {
            stmt.bindLong(9, deletionTimestamp.getTime());
        }
 
        java.util.Date firstScrapeTimestamp = entity.getFirstScrapeTimestamp();
        if (firstScrapeTimestamp != null) {
            stmt.bindLong(10, firstScrapeTimestamp.getTime());
        }
 
        java.util.Date lastScrapeTimestamp = entity.getLastScrapeTimestamp();
        if (lastScrapeTimestamp != null) {
            stmt.bindLong(11, lastScrapeTimestamp.getTime());
        }
 
        java.util.Date lastScrapeAttemptTimestamp = entity.getLastScrapeAttemptTimestamp();
        if (lastScrapeAttemptTimestamp != null) {
            stmt.bindLong(12, lastScrapeAttemptTimestamp.getTime());
        }
 
        String extraFormDataJson = entity.getExtraFormDataJson();
        if (extraFormDataJson != null) {
            stmt.bindString(13, extraFormDataJson);
        }
 
        String credentialUserDataJson = entity.getCredentialUserDataJson();
        if (credentialUserDataJson != null) {
            stmt.bindString(14, credentialUserDataJson);
        }
    }

    /**
     * These are the same bindings as above, for the platform SQLiteStatement. Both bodies must
     * stay identical or rows would differ depending on the statement type used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BankAccount entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long bankId = entity.getBankId();
        if (bankId != null) {
            stmt.bindLong(2, bankId);
        }
 
        Boolean hasTwoFactor = entity.getHasTwoFactor();
        if (hasTwoFactor != null) {
            stmt.bindLong(3, hasTwoFactor ? 1L: 0L);
        }
 
        String accountNumberLastFour = entity.getAccountNumberLastFour();
        if (accountNumberLastFour != null) {
            stmt.bindString(4, accountNumberLastFour);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
 
        String statusMessage = entity.getStatusMessage();
        if (statusMessage != null) {
            stmt.bindString(6, statusMessage);
        }
 
        java.util.Date creationTimestamp = entity.getCreationTimestamp();
        if (creationTimestamp != null) {
            stmt.bindLong(7, creationTimestamp.getTime());
        }
 
        java.util.Date lastUpdateTimestamp = entity.getLastUpdateTimestamp();
        if (lastUpdateTimestamp != null) {
            stmt.bindLong(8, lastUpdateTimestamp.getTime());
        }
 
        java.util.Date deletionTimestamp = entity.getDeletionTimestamp();
        if (deletionTimestamp != null) {
            stmt.bindLong(9, deletionTimestamp.getTime());
        }
 
        java.util.Date firstScrapeTimestamp = entity.getFirstScrapeTimestamp();
        if (firstScrapeTimestamp != null) {
            stmt.bindLong(10, firstScrapeTimestamp.getTime());
        }
 
        java.util.Date lastScrapeTimestamp = entity.getLastScrapeTimestamp();
        if (lastScrapeTimestamp != null) {
            stmt.bindLong(11, lastScrapeTimestamp.getTime());
        }
 
        java.util.Date lastScrapeAttemptTimestamp = entity.getLastScrapeAttemptTimestamp();
        if (lastScrapeAttemptTimestamp != null) {
            stmt.bindLong(12, lastScrapeAttemptTimestamp.getTime());
        }
 
        String extraFormDataJson = entity.getExtraFormDataJson();
        if (extraFormDataJson != null) {
            stmt.bindString(13, extraFormDataJson);
        }
 
        String credentialUserDataJson = entity.getCredentialUserDataJson();
        if (credentialUserDataJson != null) {
            stmt.bindString(14, credentialUserDataJson);
        }
    }

    @Override
    protected final void attachEntity(BankAccount entity) {
        super.attachEntity(entity);
        // After the base class attaches the entity, the entity is handed this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0, and a NULL _id reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BankAccount readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. With offset 5, the id
        // comes from column 5 and credentialUserDataJson from column 18. NULL columns become null
        // fields, any non-zero hasTwoFactor reads as true, and date columns become new Date
        // objects built from their milliseconds.
        BankAccount entity = new BankAccount( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // bankId
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // hasTwoFactor
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // accountNumberLastFour
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // statusMessage
            cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)), // creationTimestamp
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // lastUpdateTimestamp
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // deletionTimestamp
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // firstScrapeTimestamp
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // lastScrapeTimestamp
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // lastScrapeAttemptTimestamp
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // extraFormDataJson
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // credentialUserDataJson
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BankAccount entity, int offset) {
        // Refreshes an existing entity in place. Every field is overwritten, including with null,
        // using the same column mapping as the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBankId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // Any non-zero value reads as true, and NULL stays null rather than becoming false.
        entity.setHasTwoFactor(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setAccountNumberLastFour(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatusMessage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreationTimestamp(cursor.isNull(offset + 6) ? null : new java.util.Date(cursor.getLong(offset + 6)));
        entity.setLastUpdateTimestamp(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setDeletionTimestamp(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setFirstScrapeTimestamp(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setLastScrapeTimestamp(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setLastScrapeAttemptTimestamp(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setExtraFormDataJson(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCredentialUserDataJson(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }

    @Override
    protected final Long updateKeyAfterInsert(BankAccount entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the rowid is the _id value, so storing it gives a newly
        // inserted entity its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BankAccount entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BankAccount entity) {
        // Unlike getKey, this expects a non-null entity. A null id means the entity has no key
        // yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets existing entity objects be filled in place through
        // readEntity(cursor, entity, offset).
        return true;
    }

}
