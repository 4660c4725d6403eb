/*
 * Maps Friendship objects to rows of the FRIENDSHIP table, keyed by PERSON_KEY, using the same
 * bind and read pattern over five columns ordered by Properties. It also supports deep loading.
 * getSelectDeep builds and caches a SELECT that LEFT JOINs PERSON on PERSON_KEY = PERSON._id.
 * loadCurrentDeep reads the Friendship columns first and then the Person columns that follow them,
 * attaching the Person to the entity. queryDeep appends the caller's clause to that SELECT and
 * returns every matching row, closing the cursor. The deep path calls daoSession.getPersonDao(),
 * so it needs the two-argument constructor.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Zenrilor.ZenrilorMobile.data.Friendship;
import com.Zenrilor.ZenrilorMobile.data.Person;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/** 
 * DAO for table "FRIENDSHIP".
*/
public class FriendshipDao extends AbstractDao<Friendship, Long> {

    public static final String TABLENAME = "FRIENDSHIP";

    /**
     * Properties of entity Friendship.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * PersonKey is both this table's primary key and the join column against PERSON._id in
         * getSelectDeep, so each person key has at most one friendship row.
         */
        public final static Property PersonKey = new Property(0, Long.class, "personKey", true, "PERSON_KEY");
        public final static Property UpdatedAt = new Property(1, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property RegistrationStatus = new Property(2, String.class, "registrationStatus", false, "REGISTRATION_STATUS");
        public final static Property ThirdPartyPaymentSettings = new Property(3, String.class, "thirdPartyPaymentSettings", false, "THIRD_PARTY_PAYMENT_SETTINGS");
        public final static Property PaymentRequests = new Property(4, String.class, "paymentRequests", false, "PAYMENT_REQUESTS");
    }

    /**
     * Dereferenced by getSelectDeep and loadCurrentDeep to reach the PersonDao, so it must be
     * non-null before any deep load.
     */
    private DaoSession daoSession;

    public FriendshipDao(DaoConfig config) {
        super(config);
    }
    
    public FriendshipDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PERSON_KEY as INTEGER PRIMARY KEY aliases the rowid, so a row inserted without a key
        // gets one from SQLite. UPDATED_AT holds epoch milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "\"FRIENDSHIP\" (" + //
                "\"PERSON_KEY\" INTEGER PRIMARY KEY ," + // 0: personKey
                "\"UPDATED_AT\" INTEGER," + // 1: updatedAt
                "\"REGISTRATION_STATUS\" TEXT," + // 2: registrationStatus
                "\"THIRD_PARTY_PAYMENT_SETTINGS\" TEXT," + // 3: thirdPartyPaymentSettings
                "\"PAYMENT_REQUESTS\" TEXT);"); // 4: paymentRequests
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_FRIENDSHIP_PERSON_KEY ON \"FRIENDSHIP\"" +
                " (\"PERSON_KEY\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIENDSHIP\"";
        // With ifExists false, dropping a missing table raises an SQL error.
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Friendship entity) {
        // Clearing first keeps a null field, which is skipped below, from inheriting the previous
        // statement's value.
        stmt.clearBindings();
 
        Long personKey = entity.getPersonKey();
        if (personKey != null) {
            stmt.bindLong(1, personKey);
        }
 
        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            // Stored as milliseconds; for example, new Date(2000) is bound as 2000 and readEntity
            // restores it with new Date(2000).
            stmt.bindLong(2, updatedAt.getTime());
        }
 
        String registrationStatus = entity.getRegistrationStatus();
        if (registrationStatus != null) {
            stmt.bindString(3, registrationStatus);
        }
 
        String thirdPartyPaymentSettings = entity.getThirdPartyPaymentSettings();
        if (thirdPartyPaymentSettings != null) {
            stmt.bindString(4, thirdPartyPaymentSettings);
        }
 
        String paymentRequests = entity.getPaymentRequests();
        if (paymentRequests != null) {
            stmt.bindString(5, paymentRequests);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for SQLiteStatement; slot numbers must stay identical
     * in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Friendship entity) {
        stmt.clearBindings();
 
        Long personKey = entity.getPersonKey();
        if (personKey != null) {
            stmt.bindLong(1, personKey);
        }
 
        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(2, updatedAt.getTime());
        }
 
        String registrationStatus = entity.getRegistrationStatus();
        if (registrationStatus != null) {
            stmt.bindString(3, registrationStatus);
        }
 
        String thirdPartyPaymentSettings = entity.getThirdPartyPaymentSettings();
        if (thirdPartyPaymentSettings != null) {
            stmt.bindString(4, thirdPartyPaymentSettings);
        }
 
        String paymentRequests = entity.getPaymentRequests();
        if (paymentRequests != null) {
            stmt.bindString(5, paymentRequests);
        }
    }

    @Override
    protected final void attachEntity(Friendship entity) {
        super.attachEntity(entity);
        // Gives every attached friendship this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0; a NULL key yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Friendship readEntity(Cursor cursor, int offset) {
        // Arguments follow the Properties ordinals 0 to 4, with NULL columns becoming null.
        Friendship entity = new Friendship( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // personKey
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // updatedAt
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // registrationStatus
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // thirdPartyPaymentSettings
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // paymentRequests
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Friendship entity, int offset) {
        // Overwrites every field in place, so NULL columns clear the corresponding fields.
        entity.setPersonKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUpdatedAt(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setRegistrationStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThirdPartyPaymentSettings(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPaymentRequests(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(Friendship entity, long rowId) {
        // The SQLite row id becomes the person key. A friendship inserted with a null key
        // therefore gets whatever key SQLite assigns.
        entity.setPersonKey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Friendship entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getPersonKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Friendship entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getPersonKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Cached deep SELECT text, built on first use by getSelectDeep.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Friendship columns come first under alias T, then Person columns under alias T0.
            // These aliases must match the FROM and JOIN parts added below.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getPersonDao().getAllColumns());
            builder.append(" FROM FRIENDSHIP T");
            // LEFT JOIN keeps friendships that have no matching PERSON row; that Person's columns
            // then come back NULL.
            builder.append(" LEFT JOIN PERSON T0 ON T.\"PERSON_KEY\"=T0.\"_id\"");
            // The trailing space lets queryDeep append the caller's clause directly, for example
            // "WHERE T.\"REGISTRATION_STATUS\"=?".
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }

    protected Friendship loadCurrentDeep(Cursor cursor, boolean lock) {
        // Friendship columns start at 0. The lock flag is false when the caller already holds the
        // identity-scope lock.
        Friendship entity = loadCurrent(cursor, 0, lock);
        // Person columns begin right after this table's five columns, so the offset here is 5.
        // This matches the column order in getSelectDeep.
        int offset = getAllColumns().length;

        Person databasePerson = loadCurrentOther(daoSession.getPersonDao(), cursor, offset);
        entity.setDatabasePerson(databasePerson);

        return entity;
    }

    public List<Friendship> loadAllDeepFromCursor(Cursor cursor) {
        // The row count presizes the list and reserves identity-scope room for one entity per row.
        int count = cursor.getCount();
        List<Friendship> list = new ArrayList<Friendship>(count);

        // An empty cursor makes moveToFirst false, so an empty list is returned without taking the
        // lock.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The lock is held across the whole loop, which is why loadCurrentDeep is passed
                // false. The finally block releases it even if reading a row throws.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    protected List<Friendship> loadDeepAllAndCloseCursor(Cursor cursor) {
        // The cursor is closed whether loading succeeds or throws, so callers must not use it
        // afterwards.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Friendship> queryDeep(String where, String... selectionArg) {
        // where is appended as raw SQL text and must start with its own keyword, such as WHERE.
        // Values for its ? placeholders are passed separately in selectionArg.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
