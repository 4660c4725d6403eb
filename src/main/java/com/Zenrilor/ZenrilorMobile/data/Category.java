/*
 * Entity row for a category, holding a parent category id, a name, colors and icon strings in
 * several styles and sizes, managed through greenDAO. Once __setDaoSession has attached a
 * DaoSession, delete, update and refresh hand the entity to its CategoryDao. getSubcategories
 * lazily queries the child categories and caches them until resetSubcategories clears the cache.
 * Calling these on a detached entity throws DaoException from __throwIfDetached. The static ID
 * constants are fixed category ids that code can compare against getCategoryId.
 */
package com.Zenrilor.ZenrilorMobile.data;

import com.Zenrilor.ZenrilorMobile.db.CategoryDao;
import com.Zenrilor.ZenrilorMobile.db.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class Category {

    /**
     * Primary key; it is also the value passed when querying subcategories.
     */
    private Long categoryId;
    private Long parentCategoryId;
    private String icon;
    private String name;
    private String transparentIconLarge;
    private String transparentIconExtraLarge;
    private String outlineLightIconLarge;
    private String outlineLightIconExtraLarge;
    private String outlineDarkIconLarge;
    private String outlineDarkIconExtraLarge;
    private String filledColorLightIconLarge;
    private String filledColorLightIconExtraLarge;
    private String filledColorDarkIconLarge;
    private String filledColorDarkIconExtraLarge;
    private String color;
    private String colorDark;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CategoryDao myDao;

    /**
     * Cached result of getSubcategories; null means not yet loaded, or cleared by
     * resetSubcategories.
     */
    private List<Category> subcategories;

    /**
     * Fixed category ids held as boxed Long values, so comparisons with getCategoryId should use
     * equals.
     */
    public final static Long ID_GENERAL = 18L;
    public final static Long ID_ENTERTAINMENT = 19L;
    public final static Long ID_FOOD_AND_DRINK = 25L;
    public final static Long ID_HOME = 27L;
    public final static Long ID_LIFE = 40L;
    public final static Long ID_TRANSPORTATION = 31L;
    public final static Long ID_UTILITIES = 1L;
    public final static Long ID_UNCATEGORIZED = 2L;

    public Category() {
    }

    /**
     * Builds an entity that holds only its key, with every other field null.
     */
    public Category(Long categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Sets every persisted column in one call. The session fields stay null, so the entity remains
     * detached until __setDaoSession is called.
     */
    public Category(Long categoryId, Long parentCategoryId, String icon, String name, String transparentIconLarge, String transparentIconExtraLarge, String outlineLightIconLarge, String outlineLightIconExtraLarge, String outlineDarkIconLarge, String outlineDarkIconExtraLarge, String filledColorLightIconLarge, String filledColorLightIconExtraLarge, String filledColorDarkIconLarge, String filledColorDarkIconExtraLarge, String color, String colorDark) {
        this.categoryId = categoryId;
        this.parentCategoryId = parentCategoryId;
        this.icon = icon;
        this.name = name;
        this.transparentIconLarge = transparentIconLarge;
        this.transparentIconExtraLarge = transparentIconExtraLarge;
        this.outlineLightIconLarge = outlineLightIconLarge;
        this.outlineLightIconExtraLarge = outlineLightIconExtraLarge;
        this.outlineDarkIconLarge = outlineDarkIconLarge;
        this.outlineDarkIconExtraLarge = outlineDarkIconExtraLarge;
        this.filledColorLightIconLarge = filledColorLightIconLarge;
        this.filledColorLightIconExtraLarge = filledColorLightIconExtraLarge;
        this.filledColorDarkIconLarge = filledColorDarkIconLarge;
        this.filledColorDarkIconExtraLarge = filledColorDarkIconExtraLarge;
        this.color = color;
        this.colorDark = colorDark;
    }

    /**
     * Attaches or detaches the entity. A null session also clears myDao, after which delete,
     * update, refresh and a first subcategory load all throw.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getCategoryDao() : null;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getParentCategoryId() {
        return parentCategoryId;
    }

    public void setParentCategoryId(Long parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTransparentIconLarge() {
        return transparentIconLarge;
    }

    public void setTransparentIconLarge(String transparentIconLarge) {
        this.transparentIconLarge = transparentIconLarge;
    }

    public String getTransparentIconExtraLarge() {
        return transparentIconExtraLarge;
    }

    public void setTransparentIconExtraLarge(String transparentIconExtraLarge) {
        this.transparentIconExtraLarge = transparentIconExtraLarge;
    }

    public String getOutlineLightIconLarge() {
        return outlineLightIconLarge;
    }

    public void setOutlineLightIconLarge(String outlineLightIconLarge) {
        this.outlineLightIconLarge = outlineLightIconLarge;
    }

    public String getOutlineLightIconExtraLarge() {
        return outlineLightIconExtraLarge;
    }

    public void setOutlineLightIconExtraLarge(String outlineLightIconExtraLarge) {
        this.outlineLightIconExtraLarge = outlineLightIconExtraLarge;
    }

    public String getOutlineDarkIconLarge() {
        return outlineDarkIconLarge;
    }

    public void setOutlineDarkIconLarge(String outlineDarkIconLarge) {
        this.outlineDarkIconLarge = outlineDarkIconLarge;
    }

    public String getOutlineDarkIconExtraLarge() {
        return outlineDarkIconExtraLarge;
    }

    public void setOutlineDarkIconExtraLarge(String outlineDarkIconExtraLarge) {
        this.outlineDarkIconExtraLarge = outlineDarkIconExtraLarge;
    }

    public String getFilledColorLightIconLarge() {
        return filledColorLightIconLarge;
    }

    public void setFilledColorLightIconLarge(String filledColorLightIconLarge) {
        this.filledColorLightIconLarge = filledColorLightIconLarge;
    }

    public String getFilledColorLightIconExtraLarge() {
        return filledColorLightIconExtraLarge;
    }

    public void setFilledColorLightIconExtraLarge(String filledColorLightIconExtraLarge) {
        this.filledColorLightIconExtraLarge = filledColorLightIconExtraLarge;
    }

    public String getFilledColorDarkIconLarge() {
        return filledColorDarkIconLarge;
    }

    public void setFilledColorDarkIconLarge(String filledColorDarkIconLarge) {
        this.filledColorDarkIconLarge = filledColorDarkIconLarge;
    }

    public String getFilledColorDarkIconExtraLarge() {
        return filledColorDarkIconExtraLarge;
    }

    public void setFilledColorDarkIconExtraLarge(String filledColorDarkIconExtraLarge) {
        this.filledColorDarkIconExtraLarge = filledColorDarkIconExtraLarge;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColorDark() {
        return colorDark;
    }

    public void setColorDark(String colorDark) {
        this.colorDark = colorDark;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<Category> getSubcategories() {
        // Only the first call, or the first after resetSubcategories, goes to the database.
        if (subcategories == null) {
            __throwIfDetached();
            // Runs the query outside the lock, so the database call does not block other
            // synchronized methods on this entity.
            List<Category> subcategoriesNew = daoSession.getCategoryDao()._queryCategory_Subcategories(categoryId);
            synchronized (this) {
                // Rechecks under the lock: if another thread stored a list meanwhile, that list is
                // kept and this query's result is discarded, so every caller sees the same list.
                if(subcategories == null) {
                    subcategories = subcategoriesNew;
                }
            }
        }
        return subcategories;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSubcategories() {
        // Synchronized with the store in getSubcategories, so a reset cannot interleave with it.
        subcategories = null;
    }

    /**
    * Convenient call for {@link AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        // Requires an attached session; delete, update and refresh all go through myDao, which
        // only __setDaoSession sets.
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
    * Convenient call for {@link AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
    * Convenient call for {@link AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // Checks myDao rather than daoSession; __setDaoSession sets both together.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
