/*
 * Maps Group objects to and from the SQLite table GROUP_ through greenDAO's AbstractDao, so the
 * rest of the app can read and write groups as objects. The same twenty-column order is used in
 * four places: the Properties ordinals, the CREATE TABLE column list, the statement parameter
 * indices (ordinal plus one), and the cursor offsets (ordinal added to offset). Dates are stored
 * as epoch milliseconds, Booleans as 0 or 1, and null fields become SQL NULL. Adding, removing or
 * reordering a column means changing every one of those places together.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Zenrilor.ZenrilorMobile.data.Group;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for Group rows, keyed by the Long group id held in the GROUP_ID column.
 */
public class GroupDao extends AbstractDao<Group, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable. The trailing underscore
     * keeps the name apart from the SQL keyword GROUP.
     */
    public static final String TABLENAME = "GROUP_";

    /**
     * Properties of entity Group.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's cursor offset and is one less than its bind index.
         * GroupId is the only property flagged as primary key.
         */
        public final static Property GroupId = new Property(0, Long.class, "groupId", true, "GROUP_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property GroupType = new Property(2, String.class, "groupType", false, "GROUP_TYPE");
        /**
         * Date properties are stored in INTEGER columns as milliseconds since the epoch.
         */
        public final static Property UpdatedAt = new Property(3, Date.class, "updatedAt", false, "UPDATED_AT");
        /**
         * Boolean properties are stored in INTEGER columns as 1 or 0.
         */
        public final static Property SimplifyByDefault = new Property(4, Boolean.class, "simplifyByDefault", false, "SIMPLIFY_BY_DEFAULT");
        public final static Property Whiteboard = new Property(5, String.class, "whiteboard", false, "WHITEBOARD");
        public final static Property InviteLink = new Property(6, String.class, "inviteLink", false, "INVITE_LINK");
        public final static Property ImagePath = new Property(7, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property LargeImagePath = new Property(8, String.class, "largeImagePath", false, "LARGE_IMAGE_PATH");
        public final static Property CustomAvatar = new Property(9, Boolean.class, "customAvatar", false, "CUSTOM_AVATAR");
        public final static Property CoverPhotoPath = new Property(10, String.class, "coverPhotoPath", false, "COVER_PHOTO_PATH");
        public final static Property LargeCoverPhotoImagePath = new Property(11, String.class, "largeCoverPhotoImagePath", false, "LARGE_COVER_PHOTO_IMAGE_PATH");
        /**
         * Integer and Long properties go straight into INTEGER columns, and Integer values are
         * widened to long when bound.
         */
        public final static Property SimplifiedDebtsSavedRepayments = new Property(12, Integer.class, "simplifiedDebtsSavedRepayments", false, "SIMPLIFIED_DEBTS_SAVED_REPAYMENTS");
        public final static Property TallAvatarPath = new Property(13, String.class, "tallAvatarPath", false, "TALL_AVATAR_PATH");
        public final static Property GroupRemindersJson = new Property(14, String.class, "groupRemindersJson", false, "GROUP_REMINDERS_JSON");
        public final static Property ShowRootSettleUp = new Property(15, Boolean.class, "showRootSettleUp", false, "SHOW_ROOT_SETTLE_UP");
        public final static Property WhiteboardLockVersion = new Property(16, Integer.class, "whiteboardLockVersion", false, "WHITEBOARD_LOCK_VERSION");
        public final static Property WhiteboardUpdatedAt = new Property(17, Date.class, "whiteboardUpdatedAt", false, "WHITEBOARD_UPDATED_AT");
        public final static Property WhiteboardUpdatedBy = new Property(18, Long.class, "whiteboardUpdatedBy", false, "WHITEBOARD_UPDATED_BY");
        public final static Property ActiveProPass = new Property(19, String.class, "activeProPass", false, "ACTIVE_PRO_PASS");
    }

    /**
     * Session handed to each attached entity. It stays null when the one-argument constructor is
     * used.
     */
    private DaoSession daoSession;


    /**
     * Without a session, attachEntity passes null to every entity it attaches.
     */
    public GroupDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session because attachEntity needs it after the superclass
     * has been set up.
     */
    public GroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same optional IF NOT EXISTS clause guards both the table and its index, so a
        // repeated call with true changes nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // GROUP_ID is declared INTEGER PRIMARY KEY, so in SQLite it aliases the rowid;
        // updateKeyAfterInsert relies on this when it copies the insert's row id back into the
        // entity.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_\" (" + //
                "\"GROUP_ID\" INTEGER PRIMARY KEY ," + // 0: groupId
                "\"NAME\" TEXT," + // 1: name
                "\"GROUP_TYPE\" TEXT," + // 2: groupType
                "\"UPDATED_AT\" INTEGER," + // 3: updatedAt
                "\"SIMPLIFY_BY_DEFAULT\" INTEGER," + // 4: simplifyByDefault
                "\"WHITEBOARD\" TEXT," + // 5: whiteboard
                "\"INVITE_LINK\" TEXT," + // 6: inviteLink
                "\"IMAGE_PATH\" TEXT," + // 7: imagePath
                "\"LARGE_IMAGE_PATH\" TEXT," + // 8: largeImagePath
                "\"CUSTOM_AVATAR\" INTEGER," + // 9: customAvatar
                "\"COVER_PHOTO_PATH\" TEXT," + // 10: coverPhotoPath
                "\"LARGE_COVER_PHOTO_IMAGE_PATH\" TEXT," + // 11: largeCoverPhotoImagePath
                "\"SIMPLIFIED_DEBTS_SAVED_REPAYMENTS\" INTEGER," + // 12: simplifiedDebtsSavedRepayments
                "\"TALL_AVATAR_PATH\" TEXT," + // 13: tallAvatarPath
                "\"GROUP_REMINDERS_JSON\" TEXT," + // 14: groupRemindersJson
                "\"SHOW_ROOT_SETTLE_UP\" INTEGER," + // 15: showRootSettleUp
                "\"WHITEBOARD_LOCK_VERSION\" INTEGER," + // 16: whiteboardLockVersion
                "\"WHITEBOARD_UPDATED_AT\" INTEGER," + // 17: whiteboardUpdatedAt
                "\"WHITEBOARD_UPDATED_BY\" INTEGER," + // 18: whiteboardUpdatedBy
                "\"ACTIVE_PRO_PASS\" TEXT);"); // 19: activeProPass
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_GROUP__GROUP_ID ON \"GROUP_\"" +
                " (\"GROUP_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's indexes along with the table, so no separate DROP INDEX is
        // issued.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Group entity) {
        // Statements are reused across entities and their bindings persist until cleared. Without
        // this call, a field that is null in this entity would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
 
        // When groupId is null, parameter 1 stays NULL, and on insert SQLite assigns the next
        // rowid as the key.
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(1, groupId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String groupType = entity.getGroupType();
        if (groupType != null) {
            stmt.bindString(3, groupType);
        }
 
        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            // Stored as epoch milliseconds, so a Date 1500 ms after the epoch binds as 1500 and
            // readEntity turns 1500 back into the same Date.
            stmt.bindLong(4, updatedAt.getTime());
        }
 
        Boolean simplifyByDefault = entity.getSimplifyByDefault();
        if (simplifyByDefault != null) {
            // true binds as 1 and false as 0; readEntity reverses this with a nonzero test.
            stmt.bindLong(5, simplifyByDefault ? 1L: 0L);
        }
 
        String whiteboard = entity.getWhiteboard();
        if (whiteboard != null) {
            stmt.bindString(6, whiteboard);
        }
 
        String inviteLink = entity.getInviteLink();
        if (inviteLink != null) {
            stmt.bindString(7, inviteLink);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(8, imagePath);
        }
 
        String largeImagePath = entity.getLargeImagePath();
        if (largeImagePath != null) {
            stmt.bindString(9, largeImagePath);
        }
 
        Boolean customAvatar = entity.getCustomAvatar();
        if (customAvatar != null) {
            stmt.bindLong(10, customAvatar ? 1L: 0L);
        }
 
        String coverPhotoPath = entity.getCoverPhotoPath();
        if (coverPhotoPath != null) {
            stmt.bindString(11, coverPhotoPath);
        }
 
        String largeCoverPhotoImagePath = entity.getLargeCoverPhotoImagePath();
        if (largeCoverPhotoImagePath != null) {
            stmt.bindString(12, largeCoverPhotoImagePath);
        }
 
        Integer simplifiedDebtsSavedRepayments = entity.getSimplifiedDebtsSavedRepayments();
        if (simplifiedDebtsSavedRepayments != null) {
            // The Integer is unboxed and widened to long, since the statement has only a
            // long-binding method for integers.
            stmt.bindLong(13, simplifiedDebtsSavedRepayments);
        }
 
        String tallAvatarPath = entity.getTallAvatarPath();
        if (tallAvatarPath != null) {
            stmt.bindString(14, tallAvatarPath);
        }
 
        String groupRemindersJson = entity.getGroupRemindersJson();
        if (groupRemindersJson != null) {
            stmt.bindString(15, groupRemindersJson);
        }
 
        Boolean showRootSettleUp = entity.getShowRootSettleUp();
        if (showRootSettleUp != null) {
            stmt.bindLong(16, showRootSettleUp ? 1L: 0L);
        }
 
        Integer whiteboardLockVersion = entity.getWhiteboardLockVersion();
        if (whiteboardLockVersion != null) {
            stmt.bindLong(17, whiteboardLockVersion);
        }
 
        java.util.Date whiteboardUpdatedAt = entity.getWhiteboardUpdatedAt();
        if (whiteboardUpdatedAt != null) {
            stmt.bindLong(18, whiteboardUpdatedAt.getTime());
        }
 
        Long whiteboardUpdatedBy = entity.getWhiteboardUpdatedBy();
        if (whiteboardUpdatedBy != null) {
            stmt.bindLong(19, whiteboardUpdatedBy);
        }
 
        String activeProPass = entity.getActiveProPass();
        if (activeProPass != null) {
            // Index 20 is the last parameter, matching the twentieth column, ACTIVE_PRO_PASS.
            stmt.bindString(20, activeProPass);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement. Both
     * overloads must keep identical indices and conversions, or the two paths would write rows
     * differently.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Group entity) {
        stmt.clearBindings();
 
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(1, groupId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String groupType = entity.getGroupType();
        if (groupType != null) {
            stmt.bindString(3, groupType);
        }
 
        java.util.Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(4, updatedAt.getTime());
        }
 
        Boolean simplifyByDefault = entity.getSimplifyByDefault();
        if (simplifyByDefault != null) {
            stmt.bindLong(5, simplifyByDefault ? 1L: 0L);
        }
 
        String whiteboard = entity.getWhiteboard();
        if (whiteboard != null) {
            stmt.bindString(6, whiteboard);
        }
 
        String inviteLink = entity.getInviteLink();
        if (inviteLink != null) {
            stmt.bindString(7, inviteLink);
        }
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(8, imagePath);
        }
 
        String largeImagePath = entity.getLargeImagePath();
        if (largeImagePath != null) {
            stmt.bindString(9, largeImagePath);
        }
 
        Boolean customAvatar = entity.getCustomAvatar();
        if (customAvatar != null) {
            stmt.bindLong(10, customAvatar ? 1L: 0L);
        }
 
        String coverPhotoPath = entity.getCoverPhotoPath();
        if (coverPhotoPath != null) {
            stmt.bindString(11, coverPhotoPath);
        }
 
        String largeCoverPhotoImagePath = entity.getLargeCoverPhotoImagePath();
        if (largeCoverPhotoImagePath != null) {
            stmt.bindString(12, largeCoverPhotoImagePath);
        }
 
        Integer simplifiedDebtsSavedRepayments = entity.getSimplifiedDebtsSavedRepayments();
        if (simplifiedDebtsSavedRepayments != null) {
            stmt.bindLong(13, simplifiedDebtsSavedRepayments);
        }
 
        String tallAvatarPath = entity.getTallAvatarPath();
        if (tallAvatarPath != null) {
            stmt.bindString(14, tallAvatarPath);
        }
 
        String groupRemindersJson = entity.getGroupRemindersJson();
        if (groupRemindersJson != null) {
            stmt.bindString(15, groupRemindersJson);
        }
 
        Boolean showRootSettleUp = entity.getShowRootSettleUp();
        if (showRootSettleUp != null) {
            stmt.bindLong(16, showRootSettleUp ? 1L: 0L);
        }
 
        Integer whiteboardLockVersion = entity.getWhiteboardLockVersion();
        if (whiteboardLockVersion != null) {
            stmt.bindLong(17, whiteboardLockVersion);
        }
 
        java.util.Date whiteboardUpdatedAt = entity.getWhiteboardUpdatedAt();
        if (whiteboardUpdatedAt != null) {
            stmt.bindLong(18, whiteboardUpdatedAt.getTime());
        }
 
        Long whiteboardUpdatedBy = entity.getWhiteboardUpdatedBy();
        if (whiteboardUpdatedBy != null) {
            stmt.bindLong(19, whiteboardUpdatedBy);
        }
 
        String activeProPass = entity.getActiveProPass();
        if (activeProPass != null) {
            stmt.bindString(20, activeProPass);
        }
    }

    /**
     * Runs when greenDAO attaches a loaded or inserted entity to this DAO.
     */
    @Override
    protected final void attachEntity(Group entity) {
        // Superclass attachment runs first, and then the entity receives the session it uses for
        // any session-based work of its own.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Group entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getGroupId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Group entity) {
        // Unlike getKey, this dereferences the entity directly, so the argument must be non-null.
        // An entity that has not yet been inserted with a generated id reports false.
        return entity.getGroupId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows and refresh entities in place.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, which is nonzero when the row
        // also holds other columns before it. A NULL key column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Group readEntity(Cursor cursor, int offset) {
        // Arguments must follow the Group constructor's parameter order, which here matches the
        // column order. Booleans read as getShort(...) != 0, so a stored 2 would also load as
        // true.
        Group entity = new Group( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // groupId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupType
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // updatedAt
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // simplifyByDefault
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // whiteboard
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // inviteLink
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imagePath
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // largeImagePath
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // customAvatar
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // coverPhotoPath
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // largeCoverPhotoImagePath
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // simplifiedDebtsSavedRepayments
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // tallAvatarPath
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // groupRemindersJson
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // showRootSettleUp
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // whiteboardLockVersion
            cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)), // whiteboardUpdatedAt
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // whiteboardUpdatedBy
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // activeProPass
        );
        // Every field is taken from the cursor, so a NULL in any column yields a null wrapper
        // value rather than a default.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Group entity, int offset) {
        // Fills an existing instance instead of creating one. Every setter runs, so a NULL column
        // overwrites any value the entity already held with null.
        entity.setGroupId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // The stored long is read back as milliseconds, so 1500 becomes a Date 1500 ms after the
        // epoch.
        entity.setUpdatedAt(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setSimplifyByDefault(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setWhiteboard(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInviteLink(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImagePath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLargeImagePath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Any nonzero stored value loads as true and zero loads as false, the reverse of the 1/0
        // binding.
        entity.setCustomAvatar(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setCoverPhotoPath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLargeCoverPhotoImagePath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSimplifiedDebtsSavedRepayments(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setTallAvatarPath(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setGroupRemindersJson(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setShowRootSettleUp(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        // getInt narrows the stored long, which matches how the Integer was widened when bound.
        entity.setWhiteboardLockVersion(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setWhiteboardUpdatedAt(cursor.isNull(offset + 17) ? null : new java.util.Date(cursor.getLong(offset + 17)));
        entity.setWhiteboardUpdatedBy(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        // Offset 19 is the last column, so an entity here spans offsets offset through offset + 19
        // of the cursor row.
        entity.setActiveProPass(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Group entity, long rowId) {
        // Because GROUP_ID aliases the rowid, the row id returned by the insert is the entity's
        // key. An entity inserted with a null id that received row 42 now reports groupId 42, and
        // 42 is also returned so the caller can register it under that key.
        entity.setGroupId(rowId);
        return rowId;
    }
    
}
