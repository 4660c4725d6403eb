/*
 * Stores Share objects in the SHARE table through greenDAO's AbstractDao, keyed by a Long in _id.
 * The bindValues overloads and readEntity share one column order, with the three amounts as REAL
 * and the person and expense ids as INTEGER. When built with a DaoSession, the DAO keeps it and
 * hands it to each entity it attaches, so a Share can use that session afterwards. Two lazily
 * built, cached queries each list the shares whose EXPENSE_ID equals a given expense id. They use
 * the same filter but are cached and run separately.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Zenrilor.ZenrilorMobile.data.Share;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "SHARE".
*/
public class ShareDao extends AbstractDao<Share, Long> {

    public static final String TABLENAME = "SHARE";

    /**
     * Properties of entity Share.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals give the cursor offset in readEntity and, plus one, the parameter index in
         * bindValues; PaidShare at ordinal 3 is bound at parameter 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NetBalance = new Property(1, Double.class, "netBalance", false, "NET_BALANCE");
        public final static Property OwedShare = new Property(2, Double.class, "owedShare", false, "OWED_SHARE");
        public final static Property PaidShare = new Property(3, Double.class, "paidShare", false, "PAID_SHARE");
        public final static Property PersonId = new Property(4, Long.class, "personId", false, "PERSON_ID");
        public final static Property ExpenseId = new Property(5, Long.class, "expenseId", false, "EXPENSE_ID");
    }

    /**
     * Set only by the two-argument constructor; after the one-argument constructor it stays null,
     * and attachEntity then passes null to each entity.
     */
    private DaoSession daoSession;

    /**
     * Each is built on first use by its own method under the DAO lock and then reused.
     */
    private Query<Share> expense_SharesQuery;
    private Query<Share> expense_DatabaseSharesQuery;

    public ShareDao(DaoConfig config) {
        super(config);
    }
    
    public ShareDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept here as well as in the base class so that attachEntity can give it to entities.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and the index creation do nothing on an existing
        // schema; with false, execSQL fails if they exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column except _id has a constraint; the index added below covers EXPENSE_ID, the
        // column both expense queries filter on.
        db.execSQL("CREATE TABLE " + constraint + "\"SHARE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NET_BALANCE\" REAL," + // 1: netBalance
                "\"OWED_SHARE\" REAL," + // 2: owedShare
                "\"PAID_SHARE\" REAL," + // 3: paidShare
                "\"PERSON_ID\" INTEGER," + // 4: personId
                "\"EXPENSE_ID\" INTEGER);"); // 5: expenseId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_SHARE_EXPENSE_ID ON \"SHARE\"" +
                " (\"EXPENSE_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHARE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Share entity) {
        // The statement is reused, so clearing first makes each null field below bind NULL rather
        // than a value from the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The three amounts are bound separately, and nothing in this DAO checks any relation
        // between them.
        Double netBalance = entity.getNetBalance();
        if (netBalance != null) {
            stmt.bindDouble(2, netBalance);
        }
 
        Double owedShare = entity.getOwedShare();
        if (owedShare != null) {
            stmt.bindDouble(3, owedShare);
        }
 
        Double paidShare = entity.getPaidShare();
        if (paidShare != null) {
            stmt.bindDouble(4, paidShare);
        }
 
        Long personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindLong(5, personId);
        }
 
        Long expenseId = entity.getExpenseId();
        if (expenseId != null) {
            stmt.bindLong(6, expenseId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Share entity) {
        // Same parameter indexes as the DatabaseStatement overload, written to the platform
        // SQLiteStatement; keep both in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Double netBalance = entity.getNetBalance();
        if (netBalance != null) {
            stmt.bindDouble(2, netBalance);
        }
 
        Double owedShare = entity.getOwedShare();
        if (owedShare != null) {
            stmt.bindDouble(3, owedShare);
        }
 
        Double paidShare = entity.getPaidShare();
        if (paidShare != null) {
            stmt.bindDouble(4, paidShare);
        }
 
        Long personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindLong(5, personId);
        }
 
        Long expenseId = entity.getExpenseId();
        if (expenseId != null) {
            stmt.bindLong(6, expenseId);
        }
    }

    @Override
    protected final void attachEntity(Share entity) {
        // Called by AbstractDao for an entity being attached; the base step runs first, then the
        // entity receives this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Share readEntity(Cursor cursor, int offset) {
        // Arguments in column order at offset plus ordinal; a NULL amount becomes null rather than
        // 0.0.
        Share entity = new Share( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // netBalance
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // owedShare
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // paidShare
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // personId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // expenseId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Share entity, int offset) {
        // Overwrites every field of the existing instance from the row, using the same null
        // handling as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNetBalance(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setOwedShare(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setPaidShare(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setPersonId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setExpenseId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(Share entity, long rowId) {
        // Copies the rowid from the insert into the entity so that hasKey is true for it
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Share entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Share entity) {
        // Calls getId directly, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows updates and in-place refreshes for Share.
        return true;
    }

    /** Internal query to resolve the "shares" to-many relationship of Expense. */
    public List<Share> _queryExpense_Shares(Long expenseId) {
        synchronized (this) {
            // The check runs under the lock, so the query is built only once even if two threads
            // make the first call together.
            if (expense_SharesQuery == null) {
                QueryBuilder<Share> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; each call sets the real expense id on it.
                queryBuilder.where(Properties.ExpenseId.eq(null));
                expense_SharesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for the calling thread, so setting its
        // parameter leaves other threads' instances unchanged.
        Query<Share> query = expense_SharesQuery.forCurrentThread();
        query.setParameter(0, expenseId);
        return query.list();
    }

    /** Internal query to resolve the "databaseShares" to-many relationship of Expense. */
    public List<Share> _queryExpense_DatabaseShares(Long expenseId) {
        synchronized (this) {
            // Same lazy, locked build as the shares query, but stored in its own field, so each
            // query is built once.
            if (expense_DatabaseSharesQuery == null) {
                QueryBuilder<Share> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ExpenseId.eq(null));
                expense_DatabaseSharesQuery = queryBuilder.build();
            }
        }
        // Gets a per-thread instance, sets parameter 0 to expenseId and loads each matching Share
        // into the returned list.
        Query<Share> query = expense_DatabaseSharesQuery.forCurrentThread();
        query.setParameter(0, expenseId);
        return query.list();
    }

}
