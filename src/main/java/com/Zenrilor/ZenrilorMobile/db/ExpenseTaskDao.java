/*
 * Maps ExpenseTask objects to rows of the EXPENSE_TASK table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema and an index on EXPENSE_ID. The two bindValues
 * overloads write entity fields into statement slots 1 to 8, and the two readEntity methods read
 * them back from cursor columns offset to offset+7, both in the ordinal order fixed by Properties.
 * After an insert, the SQLite row id is copied into the entity. _queryExpense_Tasks keeps one
 * cached, parameterized query that lists the tasks with a given EXPENSE_ID.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Zenrilor.ZenrilorMobile.data.ExpenseTask;

import java.util.List;
import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "EXPENSE_TASK".
*/
public class ExpenseTaskDao extends AbstractDao<ExpenseTask, Long> {

    /**
     * Must match the quoted table name used in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "EXPENSE_TASK";

    /**
     * Properties of entity ExpenseTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is a column position: the read methods use offset + ordinal and the bind
         * methods use ordinal + 1, because SQLite bind indices start at 1. Id is the primary key,
         * stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ExpenseId = new Property(1, Long.class, "expenseId", false, "EXPENSE_ID");
        public final static Property JobId = new Property(2, Long.class, "jobId", false, "JOB_ID");
        public final static Property CreatedAt = new Property(3, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property ErrorString = new Property(6, String.class, "errorString", false, "ERROR_STRING");
        public final static Property Data = new Property(7, byte[].class, "data", false, "DATA");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands that null
     * to each entity.
     */
    private DaoSession daoSession;

    /**
     * Built lazily on first use and then shared by every caller; its creation is guarded by
     * synchronized(this).
     */
    private Query<ExpenseTask> expense_TasksQuery;

    public ExpenseTaskDao(DaoConfig config) {
        super(config);
    }
    
    public ExpenseTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same optional prefix goes on the index, so calling this on an existing schema with
        // ifNotExists true does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id an alias of the SQLite rowid, so inserting with a null id
        // lets SQLite assign one. Dates are stored as INTEGER milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "\"EXPENSE_TASK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"EXPENSE_ID\" INTEGER," + // 1: expenseId
                "\"JOB_ID\" INTEGER," + // 2: jobId
                "\"CREATED_AT\" INTEGER," + // 3: createdAt
                "\"NAME\" TEXT," + // 4: name
                "\"STATUS\" TEXT," + // 5: status
                "\"ERROR_STRING\" TEXT," + // 6: errorString
                "\"DATA\" BLOB);"); // 7: data
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EXPENSE_TASK_EXPENSE_ID ON \"EXPENSE_TASK\"" +
                " (\"EXPENSE_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXPENSE_TASK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExpenseTask entity) {
        // Statements are reused, so bindings must be cleared. Otherwise a null field, which is
        // skipped below, would keep the previous entity's value instead of being written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 NULL, so SQLite assigns the rowid, which then reaches the
            // entity through updateKeyAfterInsert.
            stmt.bindLong(1, id);
        }
 
        Long expenseId = entity.getExpenseId();
        if (expenseId != null) {
            stmt.bindLong(2, expenseId);
        }
 
        Long jobId = entity.getJobId();
        if (jobId != null) {
            stmt.bindLong(3, jobId);
        }
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // The Date is stored as epoch milliseconds. For example, new Date(1500) is bound as
            // 1500, and readEntity turns it back into new Date(1500).
            stmt.bindLong(4, createdAt.getTime());
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
 
        String errorString = entity.getErrorString();
        if (errorString != null) {
            stmt.bindString(7, errorString);
        }
 
        byte[] data = entity.getData();
        if (data != null) {
            stmt.bindBlob(8, data);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; slot numbers and null
     * handling in the two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ExpenseTask entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long expenseId = entity.getExpenseId();
        if (expenseId != null) {
            stmt.bindLong(2, expenseId);
        }
 
        Long jobId = entity.getJobId();
        if (jobId != null) {
            stmt.bindLong(3, jobId);
        }
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(4, createdAt.getTime());
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
 
        String errorString = entity.getErrorString();
        if (errorString != null) {
            stmt.bindString(7, errorString);
        }
 
        byte[] data = entity.getData();
        if (data != null) {
            stmt.bindBlob(8, data);
        }
    }

    @Override
    protected final void attachEntity(ExpenseTask entity) {
        super.attachEntity(entity);
        // Gives every attached task this DAO's session, which is null if the one-argument
        // constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row block that starts at offset; a NULL _id yields
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ExpenseTask readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow the Properties ordinals. A NULL column becomes null,
        // never 0 or an empty value.
        ExpenseTask entity = new ExpenseTask( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // expenseId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // jobId
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // createdAt
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // status
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // errorString
            cursor.isNull(offset + 7) ? null : cursor.getBlob(offset + 7) // data
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExpenseTask entity, int offset) {
        // Refreshes in place, overwriting every field, so a column that is NULL in the database
        // clears the corresponding field.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setExpenseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setJobId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCreatedAt(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setErrorString(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setData(cursor.isNull(offset + 7) ? null : cursor.getBlob(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(ExpenseTask entity, long rowId) {
        // Copies the SQLite-assigned row id into the entity, so later updates and deletes can find
        // its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExpenseTask entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExpenseTask entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO this entity type may be updated in place.
        return true;
    }

    /** Internal query to resolve the "tasks" to-many relationship of Expense. */
    public List<ExpenseTask> _queryExpense_Tasks(Long expenseId) {
        // The lock only covers the one-time build. eq(null) creates a placeholder parameter at
        // index 0, which is filled in per call below.
        synchronized (this) {
            if (expense_TasksQuery == null) {
                QueryBuilder<ExpenseTask> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ExpenseId.eq(null));
                expense_TasksQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so the setParameter call on one thread
        // does not change another thread's query.
        Query<ExpenseTask> query = expense_TasksQuery.forCurrentThread();
        // Index 0 is the only parameter, the EXPENSE_ID placeholder created in the builder.
        query.setParameter(0, expenseId);
        return query.list();
    }

}
