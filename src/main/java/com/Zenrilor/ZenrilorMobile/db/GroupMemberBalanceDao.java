/*
 * Maps GroupMemberBalance objects to rows of the GROUP_MEMBER_BALANCE table, each holding an
 * amount, a currency code and the id of the member it belongs to. Besides binding and reading four
 * columns in one shared order, it answers the lookup of all balances for one member through a
 * query that is built once and then reused with a new parameter. The MEMBER_ID index created with
 * the table serves that lookup.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Zenrilor.ZenrilorMobile.data.GroupMemberBalance;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "GROUP_MEMBER_BALANCE".
*/
public class GroupMemberBalanceDao extends AbstractDao<GroupMemberBalance, Long> {

    public static final String TABLENAME = "GROUP_MEMBER_BALANCE";

    /**
     * Properties of entity GroupMemberBalance.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Amount = new Property(1, Double.class, "amount", false, "AMOUNT");
        public final static Property CurrencyCode = new Property(2, String.class, "currencyCode", false, "CURRENCY_CODE");
        /**
         * MemberId links a balance to its owner and is the property the member lookup filters on;
         * it is a plain Long, so a balance can have no member at all.
         */
        public final static Property MemberId = new Property(3, Long.class, "memberId", false, "MEMBER_ID");
    }

    /**
     * Built lazily on the first member lookup and kept for the life of the DAO; the null check and
     * build run inside synchronized(this).
     */
    private Query<GroupMemberBalance> groupMember_BalanceQuery;

    public GroupMemberBalanceDao(DaoConfig config) {
        super(config);
    }
    
    public GroupMemberBalanceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The same IF NOT EXISTS prefix is applied to the index, so calling this twice with
        // ifNotExists true leaves both table and index in place.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MEMBER_BALANCE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AMOUNT\" REAL," + // 1: amount
                "\"CURRENCY_CODE\" TEXT," + // 2: currencyCode
                "\"MEMBER_ID\" INTEGER);"); // 3: memberId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_GROUP_MEMBER_BALANCE_MEMBER_ID ON \"GROUP_MEMBER_BALANCE\"" +
                " (\"MEMBER_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes along with it, so IDX_GROUP_MEMBER_BALANCE_MEMBER_ID
        // needs no separate drop.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_MEMBER_BALANCE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMemberBalance entity) {
        // Clearing first stops a null field from keeping the value bound for an earlier entity on
        // a reused statement; unbound parameters read as NULL.
        stmt.clearBindings();
 
        // A null id leaves _id unbound, so SQLite assigns the row id on insert.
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
 
        Long memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindLong(4, memberId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMemberBalance entity) {
        // Same four bindings as the overload above, for the Android SQLiteStatement type.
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
 
        Long memberId = entity.getMemberId();
        if (memberId != null) {
            stmt.bindLong(4, memberId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupMemberBalance readEntity(Cursor cursor, int offset) {
        // Builds a new entity from four columns starting at offset; offset 0 reads _id, AMOUNT,
        // CURRENCY_CODE and MEMBER_ID from columns 0 to 3.
        GroupMemberBalance entity = new GroupMemberBalance( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // amount
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // currencyCode
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // memberId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupMemberBalance entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAmount(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setCurrencyCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMemberId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(GroupMemberBalance entity, long rowId) {
        // Stores the row id SQLite assigned back in the entity, so a balance inserted with a null
        // id carries that id afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupMemberBalance entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupMemberBalance entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "balance" to-many relationship of GroupMember. */
    public List<GroupMemberBalance> _queryGroupMember_Balance(Long memberId) {
        // Only the build is synchronized, so two threads making the first call together cannot
        // both build and store a query, and later calls pass the null check and go straight on.
        synchronized (this) {
            if (groupMember_BalanceQuery == null) {
                QueryBuilder<GroupMemberBalance> queryBuilder = queryBuilder();
                // eq(null) only reserves a parameter slot; its value is supplied on each call with
                // setParameter(0, ...).
                queryBuilder.where(Properties.MemberId.eq(null));
                groupMember_BalanceQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy of the query, so setting the parameter
        // here does not change the memberId used by a lookup running on another thread.
        Query<GroupMemberBalance> query = groupMember_BalanceQuery.forCurrentThread();
        query.setParameter(0, memberId);
        return query.list();
    }

}
