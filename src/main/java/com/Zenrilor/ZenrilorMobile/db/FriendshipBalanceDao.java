/*
 * Maps FriendshipBalance objects to rows of FRIENDSHIP_BALANCE, a table with a numeric key, an
 * amount, a currency code and a FRIENDSHIP_ID link. Writes go through bindValues, which fills
 * statement parameters in the column order fixed by Properties and createTable. Reads go through
 * readKey and readEntity, which take the same columns from a cursor at a given offset. After an
 * insert, updateKeyAfterInsert copies the new row id into the entity, and _queryFriendship_Balance
 * lists the rows for one FRIENDSHIP_ID.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Zenrilor.ZenrilorMobile.data.FriendshipBalance;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "FRIENDSHIP_BALANCE".
*/
public class FriendshipBalanceDao extends AbstractDao<FriendshipBalance, Long> {

    public static final String TABLENAME = "FRIENDSHIP_BALANCE";

    /**
     * Properties of entity FriendshipBalance.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must match the column order in createTable and the cursor offsets in
         * readEntity; each ordinal plus one is the bind index in bindValues. Id is the primary key
         * and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Amount = new Property(1, Double.class, "amount", false, "AMOUNT");
        public final static Property CurrencyCode = new Property(2, String.class, "currencyCode", false, "CURRENCY_CODE");
        public final static Property FriendshipId = new Property(3, Long.class, "friendshipId", false, "FRIENDSHIP_ID");
    }

    /**
     * Built on first use by _queryFriendship_Balance and then reused for every friendship id.
     */
    private Query<FriendshipBalance> friendship_BalanceQuery;

    public FriendshipBalanceDao(DaoConfig config) {
        super(config);
    }
    
    public FriendshipBalanceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: ifNotExists true gives CREATE TABLE IF NOT EXISTS "FRIENDSHIP_BALANCE" and
        // CREATE INDEX IF NOT EXISTS IDX_FRIENDSHIP_BALANCE_FRIENDSHIP_ID; false leaves both
        // prefixes empty.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY makes the key the SQLite rowid, so a row inserted with no id
        // gets the next rowid. The index on FRIENDSHIP_ID serves the per-friendship lookup in
        // _queryFriendship_Balance.
        db.execSQL("CREATE TABLE " + constraint + "\"FRIENDSHIP_BALANCE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AMOUNT\" REAL," + // 1: amount
                "\"CURRENCY_CODE\" TEXT," + // 2: currencyCode
                "\"FRIENDSHIP_ID\" INTEGER);"); // 3: friendshipId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_FRIENDSHIP_BALANCE_FRIENDSHIP_ID" +
                " ON \"FRIENDSHIP_BALANCE\"" +
                " (\"FRIENDSHIP_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes IDX_FRIENDSHIP_BALANCE_FRIENDSHIP_ID, so no separate
        // index drop is needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIENDSHIP_BALANCE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendshipBalance entity) {
        // Clearing first matters because the statement is reused. A null field skips its bind, and
        // that parameter must then read as NULL rather than the previous entity's value. Example:
        // id null, amount 12.5, currencyCode "EUR" and friendshipId 7 leave index 1 as NULL and
        // bind indexes 2, 3 and 4 to 12.5, "EUR" and 7.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Double amount = entity.getAmount();
        if (amount != null) {
            stmt.bindDouble(2, amount);
        }
 
        String currencyCode = entity.getCurrencyCode();
        if (currencyCode != null) {
            stmt.bindString(3, currencyCode);
        }
 
        Long friendshipId = entity.getFriendshipId();
        if (friendshipId != null) {
            stmt.bindLong(4, friendshipId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendshipBalance entity) {
        // Binds the same values as the overload above, but for a raw SQLiteStatement. The two must
        // change together, or rows written through the two paths would differ.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Double amount = entity.getAmount();
        if (amount != null) {
            stmt.bindDouble(2, amount);
        }
 
        String currencyCode = entity.getCurrencyCode();
        if (currencyCode != null) {
            stmt.bindString(3, currencyCode);
        }
 
        Long friendshipId = entity.getFriendshipId();
        if (friendshipId != null) {
            stmt.bindLong(4, friendshipId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first because getLong has no way to return a missing value; a NULL key
        // column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FriendshipBalance readEntity(Cursor cursor, int offset) {
        // offset is the cursor column of id. With offset 4, as when these columns follow another
        // entity's in a joined row, columns 4 to 7 are read. Each column is null-checked, so an
        // SQL NULL becomes a null field.
        FriendshipBalance entity = new FriendshipBalance( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // amount
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // currencyCode
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // friendshipId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FriendshipBalance entity, int offset) {
        // Overwrites every field of an existing object from the cursor, id included, so the object
        // matches the stored row afterwards.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAmount(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setCurrencyCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFriendshipId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FriendshipBalance entity, long rowId) {
        // rowId is the value SQLite gave the new row, and since _id is the rowid it is also the
        // key. For example, an insert that returns 3 sets id to 3 even if id was null before.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FriendshipBalance entity) {
        // A null entity yields a null key instead of a lookup on it.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FriendshipBalance entity) {
        // A null id means the entity has no row yet; an insert assigns one through
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "balance" to-many relationship of Friendship. */
    public List<FriendshipBalance> _queryFriendship_Balance(Long friendshipId) {
        // Synchronized so that two threads calling this at once build the query only once; only
        // the build is locked, not the query run.
        synchronized (this) {
            if (friendship_BalanceQuery == null) {
                QueryBuilder<FriendshipBalance> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real friendship id is set on each call
                // below.
                queryBuilder.where(Properties.FriendshipId.eq(null));
                friendship_BalanceQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy for the calling thread, so setting the parameter here
        // cannot change the value another thread is using with the shared query.
        Query<FriendshipBalance> query = friendship_BalanceQuery.forCurrentThread();
        query.setParameter(0, friendshipId);
        // Returns all rows whose FRIENDSHIP_ID equals the given id, as an empty list when none
        // match.
        return query.list();
    }

}
