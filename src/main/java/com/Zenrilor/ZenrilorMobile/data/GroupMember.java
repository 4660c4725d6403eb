/*
 * Models a group member as a database entity that links a group id and a person id, and stores a
 * default split as a JSON string. After __setDaoSession attaches a session, the balances and the
 * person load lazily from it and are cached in fields. While no session is attached, delete,
 * refresh, update and any uncached load throw DaoException. getPrimaryBalance picks one loaded
 * balance using the current user's currency, and writeToParcel and CREATOR carry the four column
 * fields in one fixed order.
 */
package com.Zenrilor.ZenrilorMobile.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.Zenrilor.ZenrilorMobile.db.DaoSession;
import com.Zenrilor.ZenrilorMobile.db.GroupMemberDao;
import com.Zenrilor.ZenrilorMobile.db.PersonDao;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.model.CurrencyModel;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class GroupMember implements Parcelable {

    private Long id;
    private Long groupId;
    private Long personId;
    private String defaultSplitJson;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient GroupMemberDao myDao;

    private List<GroupMemberBalance> balance;
    private DefaultSplit defaultSplit;
    private Person databasePerson;
    /**
     * The personId that databasePerson was last loaded for; when it differs from personId,
     * getDatabasePerson loads again.
     */
    private transient Long databasePerson__resolvedKey;


    public GroupMember() {
    }

    public GroupMember(Long id) {
        this.id = id;
    }

    public GroupMember(Long id, Long groupId, Long personId, String defaultSplitJson) {
        this.id = id;
        this.groupId = groupId;
        this.personId = personId;
        this.defaultSplitJson = defaultSplitJson;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getGroupMemberDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public String getDefaultSplitJson() {
        return defaultSplitJson;
    }

    public void setDefaultSplitJson(String defaultSplitJson) {
        this.defaultSplitJson = defaultSplitJson;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<GroupMemberBalance> getBalance() {
        // The query runs outside the lock and only the first list stored wins, so threads that
        // race end up sharing one list.
        if (balance == null) {
            __throwIfDetached();
            List<GroupMemberBalance> balanceNew = daoSession.getGroupMemberBalanceDao()._queryGroupMember_Balance(id);
            synchronized (this) {
                if(balance == null) {
                    balance = balanceNew;
                }
            }
        }
        return balance;
    }

    /**
     * Makes the next getBalance call query again.
     */
    public synchronized void resetBalance() {
        balance = null;
    }

    public synchronized void setBalance(List<GroupMemberBalance> balance) { this.balance = balance; }

    /**
     * Returns the first balance in currencyCode, or null if there is none; currencyCode must not
     * be null because equals is called on it.
     */
    public GroupMemberBalance getBalanceForCurrencyCode(String currencyCode) {
        for (GroupMemberBalance balance: getBalance()) {
            if (currencyCode.equals(balance.getCurrencyCode())) {
                return balance;
            }
        }

        return null;
    }

    /**
     * Picks the first balance in the current user's currency with a non-zero amount; otherwise it
     * picks the one with the largest absolute amount, and the earliest wins ties. Example with
     * user currency EUR and balances USD 5, EUR 0, GBP -8: USD 5 is taken first. EUR 0 matches but
     * is zero, and 5 is not below 0. GBP -8 then replaces USD because 5 < 8, so GBP -8 is
     * returned. Had EUR been 2, the loop would stop there and return EUR 2. An empty list gives
     * null.
     */
    public GroupMemberBalance getPrimaryBalance() {
        List<GroupMemberBalance> balances = getBalance();

        if (balances.isEmpty()) {
            return null;
        }

        GroupMemberBalance primaryBalance = null;

        // Read on every call, so a change to the user's currency changes the pick without
        // reloading balances.
        String currencyCode = Injector.get().dataManager().getCurrentUser().getCurrencyCode();

        for (GroupMemberBalance balance: balances) {
            if (balance.getCurrencyCode().equals(currencyCode) && !CurrencyModel.isEqualToZero(balance.getAmount())) {
                primaryBalance = balance;
                break;
            }

            if (primaryBalance == null || Math.abs(primaryBalance.getAmount()) < Math.abs(balance.getAmount())) {
                primaryBalance = balance;
            }
        }

        return primaryBalance;
    }

    public DefaultSplit getDefaultSplit() {
        // Parses only while nothing is cached; a null JSON column gives null.
        if (this.defaultSplit == null && getDefaultSplitJson() != null) {
            defaultSplit = DefaultSplit.defaultSplitDataFromJsonString(getDefaultSplitJson());
        }

        return defaultSplit;
    }

    /**
     * Keeps the object and the JSON column in step so that a later update() stores the split.
     */
    public synchronized void setDefaultSplit(DefaultSplit defaultSplit) {
        this.defaultSplit = defaultSplit;
        this.setDefaultSplitJson(DefaultSplit.jsonStringFromDefaultSplitData(defaultSplit));
    }

    /** To-one relationship, resolved on first access. */
    public Person getPerson() {
        Person heldPerson = this.databasePerson;
        return heldPerson != null ? heldPerson : getDatabasePerson();
    }

    public Person getDatabasePerson() {
        Long __key = this.personId;
        // Loads only when nothing has been resolved yet or when personId differs from the last
        // key. For example, after setPersonId(9) on a member resolved for 4, the next call loads
        // person 9.
        if (databasePerson__resolvedKey == null || !databasePerson__resolvedKey.equals(__key)) {
            __throwIfDetached();
            PersonDao targetDao = daoSession.getPersonDao();
            Person databasePersonNew = targetDao.load(__key);
            synchronized (this) {
                databasePerson = databasePersonNew;
            	databasePerson__resolvedKey = __key;
            }
        }
        return databasePerson;
    }

    /**
     * Sets the person, personId and resolved key together, so a later getDatabasePerson returns
     * this person without a database load; null clears personId as well.
     */
    public void setDatabasePerson(Person databasePerson) {
        synchronized (this) {
            this.databasePerson = databasePerson;
            personId = databasePerson == null ? null : databasePerson.getId();
            databasePerson__resolvedKey = personId;
        }
    }

    /** Only the stored columns travel; the copy is attached to the app's session, so its person and balances load again. */
    public static final Creator<GroupMember> CREATOR = new Creator<GroupMember>() {
        @Override
        public GroupMember createFromParcel(Parcel in) {
            // Reads the values in the order writeToParcel writes them; a null Long written by
            // writeValue reads back as null.
            GroupMember member = new GroupMember((Long) in.readValue(null), (Long) in.readValue(null),
                    (Long) in.readValue(null), in.readString());
            member.__setDaoSession(Injector.get().dataManager().daoSession);
            return member;
        }

        @Override
        public GroupMember[] newArray(int size) {
            return new GroupMember[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(groupId);
        dest.writeValue(personId);
        dest.writeString(defaultSplitJson);
    }
}
