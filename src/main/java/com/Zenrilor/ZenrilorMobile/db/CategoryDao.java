/*
 * Maps Category objects to rows of the CATEGORY table, where the key column is CATEGORY_ID rather
 * than "_id". It also answers the lookup of categories whose PARENT_CATEGORY_ID equals a given id,
 * which lets categories form a parent-child tree. Sixteen columns, mostly TEXT strings for names,
 * icons and colours, appear in one fixed order across Properties, createTable, the two bindValues
 * overloads and the two readEntity methods; a change to one must be copied to all. Every key
 * method reads and writes the id through getCategoryId and setCategoryId. The subcategory query is
 * built once, cached, and copied per thread before its parameter is set.
 */
package com.Zenrilor.ZenrilorMobile.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.Zenrilor.ZenrilorMobile.data.Category;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "CATEGORY".
*/
public class CategoryDao extends AbstractDao<Category, Long> {

    /**
     * Must equal the quoted name in createTable, in the index statement and in dropTable.
     */
    public static final String TABLENAME = "CATEGORY";

    /**
     * Properties of entity Category.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key flag is true and the column is named CATEGORY_ID, so key lookups and updates by
         * this DAO use that column instead of "_id".
         */
        public final static Property CategoryId = new Property(0, Long.class, "categoryId", true, "CATEGORY_ID");
        /**
         * ParentCategoryId refers to another row's CategoryId in the same table. It is bound at
         * index 2 and read at offset + 1, and _queryCategory_Subcategories filters on it.
         */
        public final static Property ParentCategoryId = new Property(1, Long.class, "parentCategoryId", false, "PARENT_CATEGORY_ID");
        /**
         * Positions 2 to 15 are all String columns; position n is bound at index n + 1, so
         * ColorDark (15) is the last binding, at index 16.
         */
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        /**
         * The twelve icon columns differ only in the style and size words of their names; each is
         * stored and read the same way, as one TEXT column.
         */
        public final static Property TransparentIconLarge = new Property(4, String.class, "transparentIconLarge", false, "TRANSPARENT_ICON_LARGE");
        public final static Property TransparentIconExtraLarge = new Property(5, String.class, "transparentIconExtraLarge", false, "TRANSPARENT_ICON_EXTRA_LARGE");
        public final static Property OutlineLightIconLarge = new Property(6, String.class, "outlineLightIconLarge", false, "OUTLINE_LIGHT_ICON_LARGE");
        public final static Property OutlineLightIconExtraLarge = new Property(7, String.class, "outlineLightIconExtraLarge", false, "OUTLINE_LIGHT_ICON_EXTRA_LARGE");
        public final static Property OutlineDarkIconLarge = new Property(8, String.class, "outlineDarkIconLarge", false, "OUTLINE_DARK_ICON_LARGE");
        public final static Property OutlineDarkIconExtraLarge = new Property(9, String.class, "outlineDarkIconExtraLarge", false, "OUTLINE_DARK_ICON_EXTRA_LARGE");
        public final static Property FilledColorLightIconLarge = new Property(10, String.class, "filledColorLightIconLarge", false, "FILLED_COLOR_LIGHT_ICON_LARGE");
        public final static Property FilledColorLightIconExtraLarge = new Property(11, String.class, "filledColorLightIconExtraLarge", false, "FILLED_COLOR_LIGHT_ICON_EXTRA_LARGE");
        public final static Property FilledColorDarkIconLarge = new Property(12, String.class, "filledColorDarkIconLarge", false, "FILLED_COLOR_DARK_ICON_LARGE");
        public final static Property FilledColorDarkIconExtraLarge = new Property(13, String.class, "filledColorDarkIconExtraLarge", false, "FILLED_COLOR_DARK_ICON_EXTRA_LARGE");
        /**
         * Color and ColorDark are plain strings; nothing here checks their format.
         */
        public final static Property Color = new Property(14, String.class, "color", false, "COLOR");
        public final static Property ColorDark = new Property(15, String.class, "colorDark", false, "COLOR_DARK");
    }

    /**
     * Null when the one-argument constructor is used; attachEntity passes it to each Category.
     */
    private DaoSession daoSession;

    /**
     * Cached query for subcategories, created on the first call of _queryCategory_Subcategories
     * under synchronized (this).
     */
    private Query<Category> category_SubcategoriesQuery;

    public CategoryDao(DaoConfig config) {
        super(config);
    }
    
    public CategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Applied to both the table creation and the index creation, so a repeated call with
        // ifNotExists true changes nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CATEGORY_ID is INTEGER PRIMARY KEY and so aliases the rowid: an insert without a
        // category id gets one from SQLite, while an insert with one stores that value as given.
        // The index on PARENT_CATEGORY_ID, created after the table, serves the subcategory lookup.
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORY\" (" + //
                "\"CATEGORY_ID\" INTEGER PRIMARY KEY ," + // 0: categoryId
                "\"PARENT_CATEGORY_ID\" INTEGER," + // 1: parentCategoryId
                "\"ICON\" TEXT," + // 2: icon
                "\"NAME\" TEXT," + // 3: name
                "\"TRANSPARENT_ICON_LARGE\" TEXT," + // 4: transparentIconLarge
                "\"TRANSPARENT_ICON_EXTRA_LARGE\" TEXT," + // 5: transparentIconExtraLarge
                "\"OUTLINE_LIGHT_ICON_LARGE\" TEXT," + // 6: outlineLightIconLarge
                "\"OUTLINE_LIGHT_ICON_EXTRA_LARGE\" TEXT," + // 7: outlineLightIconExtraLarge
                "\"OUTLINE_DARK_ICON_LARGE\" TEXT," + // 8: outlineDarkIconLarge
                "\"OUTLINE_DARK_ICON_EXTRA_LARGE\" TEXT," + // 9: outlineDarkIconExtraLarge
                "\"FILLED_COLOR_LIGHT_ICON_LARGE\" TEXT," + // 10: filledColorLightIconLarge
                "\"FILLED_COLOR_LIGHT_ICON_EXTRA_LARGE\" TEXT," + // 11: filledColorLightIconExtraLarge
                "\"FILLED_COLOR_DARK_ICON_LARGE\" TEXT," + // 12: filledColorDarkIconLarge
                "\"FILLED_COLOR_DARK_ICON_EXTRA_LARGE\" TEXT," + // 13: filledColorDarkIconExtraLarge
                "\"COLOR\" TEXT," + // 14: color
                "\"COLOR_DARK\" TEXT);"); // 15: colorDark
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_CATEGORY_PARENT_CATEGORY_ID ON \"CATEGORY\"" +
                " (\"PARENT_CATEGORY_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops IDX_CATEGORY_PARENT_CATEGORY_ID together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Category entity) {
        // Removes values bound for an earlier entity, so the null fields of this one are written
        // as NULL.
        stmt.clearBindings();
 
        // A category without an id leaves index 1 unbound; SQLite then assigns the key and
        // updateKeyAfterInsert copies it back.
        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(1, categoryId);
        }
 
        // A null parent leaves the column NULL; such a category is never returned by
        // _queryCategory_Subcategories for any non-null parent id.
        Long parentCategoryId = entity.getParentCategoryId();
        if (parentCategoryId != null) {
            stmt.bindLong(2, parentCategoryId);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        // The remaining bindings follow Properties order: each String is bound at its ordinal plus
        // one and skipped when null.
        String transparentIconLarge = entity.getTransparentIconLarge();
        if (transparentIconLarge != null) {
            stmt.bindString(5, transparentIconLarge);
        }
 
        String transparentIconExtraLarge = entity.getTransparentIconExtraLarge();
        if (transparentIconExtraLarge != null) {
            stmt.bindString(6, transparentIconExtraLarge);
        }
 
        String outlineLightIconLarge = entity.getOutlineLightIconLarge();
        if (outlineLightIconLarge != null) {
            stmt.bindString(7, outlineLightIconLarge);
        }
 
        String outlineLightIconExtraLarge = entity.getOutlineLightIconExtraLarge();
        if (outlineLightIconExtraLarge != null) {
            stmt.bindString(8, outlineLightIconExtraLarge);
        }
 
        String outlineDarkIconLarge = entity.getOutlineDarkIconLarge();
        if (outlineDarkIconLarge != null) {
            stmt.bindString(9, outlineDarkIconLarge);
        }
 
        String outlineDarkIconExtraLarge = entity.getOutlineDarkIconExtraLarge();
        if (outlineDarkIconExtraLarge != null) {
            stmt.bindString(10, outlineDarkIconExtraLarge);
        }
 
        String filledColorLightIconLarge = entity.getFilledColorLightIconLarge();
        if (filledColorLightIconLarge != null) {
            stmt.bindString(11, filledColorLightIconLarge);
        }
 
        String filledColorLightIconExtraLarge = entity.getFilledColorLightIconExtraLarge();
        if (filledColorLightIconExtraLarge != null) {
            stmt.bindString(12, filledColorLightIconExtraLarge);
        }
 
        String filledColorDarkIconLarge = entity.getFilledColorDarkIconLarge();
        if (filledColorDarkIconLarge != null) {
            stmt.bindString(13, filledColorDarkIconLarge);
        }
 
        String filledColorDarkIconExtraLarge = entity.getFilledColorDarkIconExtraLarge();
        if (filledColorDarkIconExtraLarge != null) {
            stmt.bindString(14, filledColorDarkIconExtraLarge);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(15, color);
        }
 
        String colorDark = entity.getColorDark();
        if (colorDark != null) {
            // Index 16 is the last placeholder; a column added after ColorDark would be index 17
            // here and offset + 16 in readEntity.
            stmt.bindString(16, colorDark);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Category entity) {
        stmt.clearBindings();
 
        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(1, categoryId);
        }
 
        Long parentCategoryId = entity.getParentCategoryId();
        if (parentCategoryId != null) {
            stmt.bindLong(2, parentCategoryId);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String transparentIconLarge = entity.getTransparentIconLarge();
        if (transparentIconLarge != null) {
            stmt.bindString(5, transparentIconLarge);
        }
 
        String transparentIconExtraLarge = entity.getTransparentIconExtraLarge();
        if (transparentIconExtraLarge != null) {
            stmt.bindString(6, transparentIconExtraLarge);
        }
 
        String outlineLightIconLarge = entity.getOutlineLightIconLarge();
        if (outlineLightIconLarge != null) {
            stmt.bindString(7, outlineLightIconLarge);
        }
 
        String outlineLightIconExtraLarge = entity.getOutlineLightIconExtraLarge();
        if (outlineLightIconExtraLarge != null) {
            stmt.bindString(8, outlineLightIconExtraLarge);
        }
 
        String outlineDarkIconLarge = entity.getOutlineDarkIconLarge();
        if (outlineDarkIconLarge != null) {
            stmt.bindString(9, outlineDarkIconLarge);
        }
 
        String outlineDarkIconExtraLarge = entity.getOutlineDarkIconExtraLarge();
        if (outlineDarkIconExtraLarge != null) {
            stmt.bindString(10, outlineDarkIconExtraLarge);
        }
 
        String filledColorLightIconLarge = entity.getFilledColorLightIconLarge();
        if (filledColorLightIconLarge != null) {
            stmt.bindString(11, filledColorLightIconLarge);
        }
 
        String filledColorLightIconExtraLarge = entity.getFilledColorLightIconExtraLarge();
        if (filledColorLightIconExtraLarge != null) {
            stmt.bindString(12, filledColorLightIconExtraLarge);
        }
 
        String filledColorDarkIconLarge = entity.getFilledColorDarkIconLarge();
        if (filledColorDarkIconLarge != null) {
            stmt.bindString(13, filledColorDarkIconLarge);
        }
 
        String filledColorDarkIconExtraLarge = entity.getFilledColorDarkIconExtraLarge();
        if (filledColorDarkIconExtraLarge != null) {
            stmt.bindString(14, filledColorDarkIconExtraLarge);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(15, color);
        }
 
        String colorDark = entity.getColorDark();
        if (colorDark != null) {
            stmt.bindString(16, colorDark);
        }
    }

    @Override
    protected final void attachEntity(Category entity) {
        super.attachEntity(entity);
        // Hands the Category this DAO's session after the base attach, so the entity can reach the
        // session's DAOs; the session is null when this DAO was built without one.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads CATEGORY_ID at offset + 0; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Category readEntity(Cursor cursor, int offset) {
        // isNull is checked before each getter so absent strings stay null and NULL ids stay null
        // instead of 0. With offset 0, the columns are read from positions 0 to 15.
        Category entity = new Category( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // categoryId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // parentCategoryId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // icon
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // transparentIconLarge
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // transparentIconExtraLarge
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // outlineLightIconLarge
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // outlineLightIconExtraLarge
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // outlineDarkIconLarge
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // outlineDarkIconExtraLarge
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // filledColorLightIconLarge
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // filledColorLightIconExtraLarge
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // filledColorDarkIconLarge
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // filledColorDarkIconExtraLarge
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // color
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // colorDark
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Category entity, int offset) {
        // Refreshes an existing Category in place with the same positions as the constructor path.
        entity.setCategoryId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParentCategoryId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTransparentIconLarge(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTransparentIconExtraLarge(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOutlineLightIconLarge(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOutlineLightIconExtraLarge(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOutlineDarkIconLarge(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOutlineDarkIconExtraLarge(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFilledColorLightIconLarge(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFilledColorLightIconExtraLarge(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFilledColorDarkIconLarge(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFilledColorDarkIconExtraLarge(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setColor(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setColorDark(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }

    @Override
    protected final Long updateKeyAfterInsert(Category entity, long rowId) {
        // The rowid from the insert becomes the category id. For an entity inserted with an id
        // already set, this is the same value, since CATEGORY_ID aliases the rowid.
        entity.setCategoryId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Category entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getCategoryId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Category entity) {
        // Calls getCategoryId directly, so the entity must be non-null.
        return entity.getCategoryId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets existing Category instances be refreshed through the three-argument
        // readEntity.
        return true;
    }

    /** Internal query to resolve the "subcategories" to-many relationship of Category. */
    public List<Category> _queryCategory_Subcategories(Long parentCategoryId) {
        // The lock covers only creating the shared query, so concurrent first calls build it once;
        // the query then runs outside the lock on a per-thread copy.
        synchronized (this) {
            if (category_SubcategoriesQuery == null) {
                QueryBuilder<Category> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; each call sets the parent id below.
                queryBuilder.where(Properties.ParentCategoryId.eq(null));
                category_SubcategoriesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so the setParameter below cannot change
        // a query another thread is running.
        Query<Category> query = category_SubcategoriesQuery.forCurrentThread();
        // For example, parentCategoryId 7 selects every category whose PARENT_CATEGORY_ID is 7.
        // That is the direct children of category 7, not their children.
        query.setParameter(0, parentCategoryId);
        // An id with no children gives an empty list.
        return query.list();
    }

}
