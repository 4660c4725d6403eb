/*
 * Stores ExpenseComment objects in an eight-column SQLite table and loads them back, as greenDAO's
 * AbstractDao directs through the overridden methods. bindValues writes fields into statement
 * slots 1 to 8, and the readEntity methods read them from cursor columns offset to offset+7, with
 * the two Date fields kept as millisecond INTEGER values. When built with a DaoSession, the DAO
 * hands that session to each entity passed to attachEntity. _queryExpense_Comments uses a cached,
 * parameterised query to list the comments whose EXPENSE_ID matches a given value. Property
 * positions, table column order and the binding and reading code all have to match.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Zenrilor.ZenrilorMobile.data.ExpenseComment;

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
 * DAO for table "EXPENSE_COMMENT".
*/
public class ExpenseCommentDao extends AbstractDao<ExpenseComment, Long> {

    public static final String TABLENAME = "EXPENSE_COMMENT";

    /**
     * Properties of entity ExpenseComment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Position 0 is the primary key column "_id". Each position here is also the cursor column
         * read at offset plus that number, and, plus one, the bind slot.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property CommentType = new Property(2, String.class, "commentType", false, "COMMENT_TYPE");
        public final static Property CommentId = new Property(3, Long.class, "commentId", false, "COMMENT_ID");
        public final static Property CreatedAt = new Property(4, Date.class, "createdAt", false, "CREATED_AT");
        public final static Property DeletedAt = new Property(5, Date.class, "deletedAt", false, "DELETED_AT");
        public final static Property ExpenseId = new Property(6, Long.class, "expenseId", false, "EXPENSE_ID");
        public final static Property PersonId = new Property(7, Long.class, "personId", false, "PERSON_ID");
    }

    /**
     * Set only by the two-argument constructor; attachEntity passes it, possibly null, to each
     * entity it attaches.
     */
    private DaoSession daoSession;

    /**
     * Built on first use by _queryExpense_Comments and then reused for every later call; the null
     * check and the build happen while synchronized on this DAO.
     */
    private Query<ExpenseComment> expense_CommentsQuery;

    public ExpenseCommentDao(DaoConfig config) {
        super(config);
    }
    
    public ExpenseCommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EXPENSE_COMMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CONTENT\" TEXT," + // 1: content
                "\"COMMENT_TYPE\" TEXT," + // 2: commentType
                "\"COMMENT_ID\" INTEGER," + // 3: commentId
                "\"CREATED_AT\" INTEGER," + // 4: createdAt
                "\"DELETED_AT\" INTEGER," + // 5: deletedAt
                "\"EXPENSE_ID\" INTEGER," + // 6: expenseId
                "\"PERSON_ID\" INTEGER);"); // 7: personId
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EXPENSE_COMMENT_EXPENSE_ID ON \"EXPENSE_COMMENT\"" +
                " (\"EXPENSE_ID\");");
        // This index and the EXPENSE_ID index above take the same IF NOT EXISTS prefix as the
        // table, so a repeated call with ifNotExists true leaves existing objects in place. The
        // EXPENSE_ID index covers the lookup done in _queryExpense_Comments.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EXPENSE_COMMENT_PERSON_ID ON \"EXPENSE_COMMENT\"" +
                " (\"PERSON_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's two indexes along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXPENSE_COMMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExpenseComment entity) {
        // Clearing earlier bindings means each null field below stays unbound and is written as
        // NULL, rather than as a value left over from the last entity bound to this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        String commentType = entity.getCommentType();
        if (commentType != null) {
            stmt.bindString(3, commentType);
        }
 
        Long commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindLong(4, commentId);
        }
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            // Dates are stored as milliseconds since the epoch. For example, a createdAt one
            // second after the epoch is written as 1000, and readEntity turns 1000 back into the
            // same instant.
            stmt.bindLong(5, createdAt.getTime());
        }
 
        java.util.Date deletedAt = entity.getDeletedAt();
        if (deletedAt != null) {
            stmt.bindLong(6, deletedAt.getTime());
        }
 
        Long expenseId = entity.getExpenseId();
        if (expenseId != null) {
            stmt.bindLong(7, expenseId);
        }
 
        Long personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindLong(8, personId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExpenseComment entity) {
        // Binds the same fields to the same slots as the DatabaseStatement overload, but for the
        // platform SQLiteStatement type, so the two must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        String commentType = entity.getCommentType();
        if (commentType != null) {
            stmt.bindString(3, commentType);
        }
 
        Long commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindLong(4, commentId);
        }
 
        java.util.Date createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(5, createdAt.getTime());
        }
 
        java.util.Date deletedAt = entity.getDeletedAt();
        if (deletedAt != null) {
            stmt.bindLong(6, deletedAt.getTime());
        }
 
        Long expenseId = entity.getExpenseId();
        if (expenseId != null) {
            stmt.bindLong(7, expenseId);
        }
 
        Long personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindLong(8, personId);
        }
    }

    @Override
    protected final void attachEntity(ExpenseComment entity) {
        super.attachEntity(entity);
        // The base attach step runs first; the session handed over here is null when the
        // one-argument constructor was used.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ExpenseComment readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. With offset 3, for
        // instance, id comes from column 3 and personId from column 10.
        ExpenseComment entity = new ExpenseComment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // commentType
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // commentId
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // createdAt
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // deletedAt
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // expenseId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // personId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExpenseComment entity, int offset) {
        // Overwrites every field of an existing object, id included, from the row; a NULL column
        // sets the field to null rather than leaving its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCommentType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCommentId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCreatedAt(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setDeletedAt(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setExpenseId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setPersonId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(ExpenseComment entity, long rowId) {
        // SQLite fills the INTEGER PRIMARY KEY with rowId when id was left unbound, so copying it
        // back gives the object its new row's key; a first insert into an empty table yields 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExpenseComment entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExpenseComment entity) {
        // getId is called on the entity directly, so the argument must not be null; an entity
        // whose id is null counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class the entity can be changed in place, which
        // updateKeyAfterInsert and the three-argument readEntity rely on.
        return true;
    }

    /** Internal query to resolve the "comments" to-many relationship of Expense. */
    public List<ExpenseComment> _queryExpense_Comments(Long expenseId) {
        // Synchronizing on this DAO keeps two threads from building the query at once; only the
        // first caller builds it.
        synchronized (this) {
            if (expense_CommentsQuery == null) {
                QueryBuilder<ExpenseComment> queryBuilder = queryBuilder();
                // eq(null) only creates the placeholder for parameter 0; the real expense id is
                // set on each call below.
                queryBuilder.where(Properties.ExpenseId.eq(null));
                expense_CommentsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the shared query, so setting the
        // parameter here cannot change a query another thread is running.
        Query<ExpenseComment> query = expense_CommentsQuery.forCurrentThread();
        query.setParameter(0, expenseId);
        // The query sets no ordering, so comments come back in whatever order the database yields;
        // an expense with no comments gives an empty list.
        return query.list();
    }

}
