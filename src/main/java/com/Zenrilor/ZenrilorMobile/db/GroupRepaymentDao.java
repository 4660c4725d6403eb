/*
 * Maps GroupRepayment objects to rows of the GROUP_REPAYMENT table through greenDAO's AbstractDao,
 * keyed by a Long held in the _id column. The static createTable and dropTable manage the schema.
 * The two bindValues overloads write an entity's fields into a statement, and readKey and the
 * readEntity overloads turn a cursor row back into objects. All of them share one column order:
 * Properties ordinals 0 to 5 match the CREATE TABLE order, cursor offsets add the ordinal, and
 * statement parameters use the ordinal plus one. A lazily built, cached query lists the repayments
 * whose GROUP_ID equals a given group id.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Zenrilor.ZenrilorMobile.data.GroupRepayment;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "GROUP_REPAYMENT".
*/
public class GroupRepaymentDao extends AbstractDao<GroupRepayment, Long> {

    /**
     * The SQL strings below spell the table name out literally, so renaming the table means
     * changing createTable, dropTable and this constant together.
     */
    public static final String TABLENAME = "GROUP_REPAYMENT";

    /**
     * Properties of entity GroupRepayment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * Amount at ordinal 1 is read at cursor offset plus 1 and bound at parameter 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Amount = new Property(1, Double.class, "amount", false, "AMOUNT");
        public final static Property CurrencyCode = new Property(2, String.class, "currencyCode", false, "CURRENCY_CODE");
        public final static Property GroupId = new Property(3, Long.class, "groupId", false, "GROUP_ID");
        public final static Property FromPersonId = new Property(4, Long.class, "fromPersonId", false, "FROM_PERSON_ID");
        public final static Property ToPersonId = new Property(5, Long.class, "toPersonId", false, "TO_PERSON_ID");
    }

    /**
     * Built on first use in _queryGroup_Repayments and reused afterwards; it is created under the
     * DAO's own lock.
     */
    private Query<GroupRepayment> group_RepaymentsQuery;

    public GroupRepaymentDao(DaoConfig config) {
        super(config);
    }
    
    public GroupRepaymentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, both the table and the index statements do nothing when the
        // objects already exist; with false, execSQL fails on an existing schema.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id has a constraint, so every other column accepts NULL; _id as INTEGER PRIMARY
        // KEY is SQLite's rowid alias, so an insert with no id bound gets the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_REPAYMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AMOUNT\" REAL," + // 1: amount
                "\"CURRENCY_CODE\" TEXT," + // 2: currencyCode
                "\"GROUP_ID\" INTEGER," + // 3: groupId
                "\"FROM_PERSON_ID\" INTEGER," + // 4: fromPersonId
                "\"TO_PERSON_ID\" INTEGER);"); // 5: toPersonId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_GROUP_REPAYMENT_GROUP_ID ON \"GROUP_REPAYMENT\"" +
                " (\"GROUP_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_REPAYMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupRepayment entity) {
        // The statement is reused, so clearing first makes every parameter skipped below for a
        // null field bind NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite picks the rowid on insert and
        // updateKeyAfterInsert writes it back.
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
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(4, groupId);
        }
 
        Long fromPersonId = entity.getFromPersonId();
        if (fromPersonId != null) {
            stmt.bindLong(5, fromPersonId);
        }
 
        Long toPersonId = entity.getToPersonId();
        if (toPersonId != null) {
            stmt.bindLong(6, toPersonId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupRepayment entity) {
        // Same binding against the platform SQLiteStatement; its parameter indexes must stay
        // identical to the DatabaseStatement overload above.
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
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(4, groupId);
        }
 
        Long fromPersonId = entity.getFromPersonId();
        if (fromPersonId != null) {
            stmt.bindLong(5, fromPersonId);
        }
 
        Long toPersonId = entity.getToPersonId();
        if (toPersonId != null) {
            stmt.bindLong(6, toPersonId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, giving null for a NULL _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupRepayment readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, offset plus ordinal, and each NULL column
        // becomes null instead of a number read from a NULL cell.
        GroupRepayment entity = new GroupRepayment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // amount
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // currencyCode
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // groupId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // fromPersonId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // toPersonId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupRepayment entity, int offset) {
        // Refills an existing instance in place, with the same per-column null handling as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAmount(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setCurrencyCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setFromPersonId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setToPersonId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(GroupRepayment entity, long rowId) {
        // Storing the new rowid makes hasKey true for this object, so later calls treat it as an
        // existing row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupRepayment entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupRepayment entity) {
        // Unlike getKey, this reads from the entity directly, so callers must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates and in-place refreshes for this entity type.
        return true;
    }

    /** Internal query to resolve the "repayments" to-many relationship of Group. */
    public List<GroupRepayment> _queryGroup_Repayments(Long groupId) {
        synchronized (this) {
            // The null check runs inside the lock, so two threads making the first call at the
            // same time build the query only once.
            if (group_RepaymentsQuery == null) {
                QueryBuilder<GroupRepayment> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 in the WHERE clause; the real group id is set
                // on each call below.
                queryBuilder.where(Properties.GroupId.eq(null));
                group_RepaymentsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query instance owned by the calling thread, so setting its
        // parameter does not change what other threads sharing the cached template see.
        Query<GroupRepayment> query = group_RepaymentsQuery.forCurrentThread();
        query.setParameter(0, groupId);
        // Runs the query and loads each matching row into the returned list.
        return query.list();
    }

}
