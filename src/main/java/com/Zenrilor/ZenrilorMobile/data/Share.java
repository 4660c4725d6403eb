package com.Zenrilor.ZenrilorMobile.data;

import com.Zenrilor.ZenrilorMobile.db.DaoSession;
import com.Zenrilor.ZenrilorMobile.db.PersonDao;
import com.Zenrilor.ZenrilorMobile.db.ShareDao;

import org.greenrobot.greendao.DaoException;

/**
 * Entity for one person's share of one expense, loaded and saved through greenDAO. Natural order
 * is by descending net balance, with ties broken by the person's full name.
 */
public class Share implements Comparable<Share> {


    private Long id;


    private Double netBalance;

    private Double owedShare;

    private Double paidShare;

    private Long personId;

    private Person databasePerson;


    private Long expenseId;


    /** Used to resolve relations */
    /** Used for active entity operations. */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ShareDao myDao;


    /**
     * The personId that databasePerson was last loaded for. A null value means the person has not
     * been resolved yet.
     */
    private transient Long databasePerson__resolvedKey;


    public Share() {
    }


    public Share(Long id) {
        this.id = id;
    }

    public Share(Long id, Double netBalance, Double owedShare, Double paidShare, Long personId, Long expenseId) {
        this.id = id;
        this.netBalance = netBalance;
        this.owedShare = owedShare;
        this.paidShare = paidShare;
        this.personId = personId;
        this.expenseId = expenseId;
    } // Default sort by net balance


    @Override
    public int compareTo(Share o) {
        // The operands are swapped so that the larger balance sorts first, for example 25.0 before
        // 10.0. A null balance counts as 0.00.
        int netBalanceSort = o.getNetBalanceValue().compareTo(this.getNetBalanceValue());
        if (netBalanceSort == 0) {
            // On equal balances, the order falls to full name only when both people resolve. A
            // NullPointerException or DaoException from loading, or a null name, leaves the pair
            // tied at 0.
            try {
                if (this.getPerson() != null && o.getPerson() != null) {
                    return this.getPerson().getFullName().compareTo(o.getPerson().getFullName());
                }
            } catch (NullPointerException | DaoException npe) {
                return netBalanceSort;
            }
        }

        return netBalanceSort;
    }

    /**
     * convenience method to return 0.00 instead of null share amounts.
     *
     * @return Double, never null
     */
    public Double getNetBalanceValue() {
        if (netBalance == null) {
            return 0.00;
        }
        return netBalance;
    }

    /**
     * convenience method to return 0.00 instead of null share amounts.
     *
     * @return Double, never null
     */
    public Double getOwedShareValue() {
        if (owedShare == null) {
            return 0.00;
        }
        return owedShare;
    }

    /**
     * convenience method to return 0.00 instead of null share amounts.
     *
     * @return Double, never null
     */
    public Double getPaidShareValue() {
        if (paidShare == null) {
            return 0.00;
        }
        return paidShare;
    }

    /**
     * A person set directly is preferred. Otherwise it is loaded by personId, which needs an
     * attached DaoSession or DaoException is thrown.
     */
    public Person getPerson() {
        if (databasePerson != null) {
            return databasePerson;
        } else {
            return getDatabasePerson();
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Double getOwedShare() {
        return owedShare;
    }

    public void setOwedShare(Double owedShare) {
        this.owedShare = owedShare;
    }

    public Double getNetBalance() {
        return netBalance;
    }

    public void setNetBalance(Double netBalance) {
        this.netBalance = netBalance;
    }

    public Double getPaidShare() {
        return paidShare;
    }

    public void setPaidShare(Double paidShare) {
        this.paidShare = paidShare;
    }

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public Long getExpenseId() {
        return expenseId;
    }

    public void setExpenseId(Long expenseId) {
        this.expenseId = expenseId;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)} using the
     * current PK value ({@link #getId}).
     */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)} using this
     * object.
     * <p>
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)} using this
     * object.
     * <p>
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** To-one relationship, resolved on first access. */
    public Person getDatabasePerson() {
        Long __key = this.personId;
        // The cache is keyed by personId, so changing personId makes the next access reload the
        // person.
        if (databasePerson__resolvedKey == null || !databasePerson__resolvedKey.equals(__key)) {
            __throwIfDetached();
            PersonDao targetDao = daoSession.getPersonDao();
            Person personNew = targetDao.load(__key);
            // Person and resolved key are assigned together under the lock so they stay matched.
            synchronized (this) {
                databasePerson = personNew;
                databasePerson__resolvedKey = __key;
            }
        }
        return databasePerson;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setDatabasePerson(Person databasePerson) {
        synchronized (this) {
            this.databasePerson = databasePerson;
            // Setting the person also rewrites personId and marks it resolved, so no load follows.
            // Null clears both.
            personId = databasePerson == null ? null : databasePerson.getId();
            databasePerson__resolvedKey = personId;
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity, after which delete, refresh, update and lazy person
        // loading throw DaoException.
        myDao = daoSession != null ? daoSession.getShareDao() : null;
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }
}
