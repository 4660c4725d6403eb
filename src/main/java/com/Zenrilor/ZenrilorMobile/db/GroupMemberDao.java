/*
 * Maps GroupMember objects to rows of GROUP_MEMBER, each tying a group id and a person id together
 * with a default split stored as JSON text. Entities passed to attachEntity are handed the DAO
 * session, and the lookup of all members of one group runs through a query built once and reused
 * with a new group id on each call. The GROUP_ID index created with the table supports that
 * lookup.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Zenrilor.ZenrilorMobile.data.GroupMember;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "GROUP_MEMBER".
*/
public class GroupMemberDao extends AbstractDao<GroupMember, Long> {

    public static final String TABLENAME = "GROUP_MEMBER";

    /**
     * Properties of entity GroupMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, Long.class, "groupId", false, "GROUP_ID");
        public final static Property PersonId = new Property(2, Long.class, "personId", false, "PERSON_ID");
        /**
         * The split is kept as one text column; this DAO neither parses nor checks the JSON.
         */
        public final static Property DefaultSplitJson = new Property(3, String.class, "defaultSplitJson", false, "DEFAULT_SPLIT_JSON");
    }

    /**
     * Only the two-argument constructor sets this; after the one-argument constructor it stays
     * null and attachEntity hands null to each entity.
     */
    private DaoSession daoSession;

    /**
     * Built on the first group lookup and then reused; the null check and build run inside
     * synchronized(this).
     */
    private Query<GroupMember> group_MembersQuery;

    public GroupMemberDao(DaoConfig config) {
        super(config);
    }
    
    public GroupMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // GROUP_ID and PERSON_ID carry no foreign key or uniqueness constraint, so the table
        // accepts the same person more than once in a group.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_MEMBER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"GROUP_ID\" INTEGER," + // 1: groupId
                "\"PERSON_ID\" INTEGER," + // 2: personId
                "\"DEFAULT_SPLIT_JSON\" TEXT);"); // 3: defaultSplitJson
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_GROUP_MEMBER_GROUP_ID ON \"GROUP_MEMBER\"" +
                " (\"GROUP_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes IDX_GROUP_MEMBER_GROUP_ID in SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_MEMBER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMember entity) {
        // Clearing first keeps a null field from inheriting the value bound for a previous entity
        // when the statement is reused.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(2, groupId);
        }
 
        Long personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindLong(3, personId);
        }
 
        String defaultSplitJson = entity.getDefaultSplitJson();
        if (defaultSplitJson != null) {
            stmt.bindString(4, defaultSplitJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMember entity) {
        // Same bindings as the DatabaseStatement overload above; the indexes 1 to 4 must stay in
        // step with the column order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(2, groupId);
        }
 
        Long personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindLong(3, personId);
        }
 
        String defaultSplitJson = entity.getDefaultSplitJson();
        if (defaultSplitJson != null) {
            stmt.bindString(4, defaultSplitJson);
        }
    }

    @Override
    protected final void attachEntity(GroupMember entity) {
        // The superclass attaches the entity first; then the session is passed to the entity so
        // that its own methods can reach it afterwards.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupMember readEntity(Cursor cursor, int offset) {
        // Builds a new entity from four columns starting at offset; offset 0 reads _id, GROUP_ID,
        // PERSON_ID and DEFAULT_SPLIT_JSON from columns 0 to 3, with a NULL column giving null.
        GroupMember entity = new GroupMember( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // groupId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // personId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // defaultSplitJson
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupMember entity, int offset) {
        // Overwrites every field of an existing entity, setting null wherever a column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPersonId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDefaultSplitJson(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final Long updateKeyAfterInsert(GroupMember entity, long rowId) {
        // Copies the SQLite row id into the entity so that getKey and hasKey report it after
        // insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupMember entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupMember entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "members" to-many relationship of Group. */
    public List<GroupMember> _queryGroup_Members(Long groupId) {
        // Synchronizing only the build ensures the shared query is created once even when two
        // threads make the first call together.
        synchronized (this) {
            if (group_MembersQuery == null) {
                QueryBuilder<GroupMember> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the group id is set on each call below.
                queryBuilder.where(Properties.GroupId.eq(null));
                group_MembersQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own query copy, so the groupId set here cannot leak into another
        // thread's lookup; list() then runs it and returns the matching members.
        Query<GroupMember> query = group_MembersQuery.forCurrentThread();
        query.setParameter(0, groupId);
        return query.list();
    }

}
