/*
 * Expense entity base used with greenDAO: it holds one expense row's columns, loads its creator,
 * shares, comments and tasks lazily through an attached DaoSession, and merges partial records
 * field by field. update(DaoSession) attaches the session, saves the expense, then saves its
 * shares pointed at the saved row. calculateChanges turns the shares' net balances into
 * debtor-to-creditor repayments. add/removeExpenseToLocalBalance apply those amounts with a sign
 * of +1 or -1 to group member balances, group repayments and the current user's friendship
 * balances, and need the session to be attached first. Two static cached queries are shared by
 * every instance until clearCachedQueries drops them.
 */
package com.Zenrilor.ZenrilorMobile.data;

import com.Zenrilor.ZenrilorMobile.db.DaoSession;
import com.Zenrilor.ZenrilorMobile.db.ExpenseCommentDao;
import com.Zenrilor.ZenrilorMobile.db.ExpenseDao;
import com.Zenrilor.ZenrilorMobile.db.ExpenseTaskDao;
import com.Zenrilor.ZenrilorMobile.db.GroupRepaymentDao;
import com.Zenrilor.ZenrilorMobile.db.PersonDao;
import com.Zenrilor.ZenrilorMobile.db.ShareDao;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.Query;
import de.greenrobot.dao.QueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses must be Expense, because delete, update, refresh and updateNotNull cast this or take
 * an Expense.
 */
public abstract class ExpenseBase extends JsonObject implements Balance, Dateable {

    /**
     * Local row key. update(DaoSession) looks up an existing row by this first and falls back to
     * expenseId.
     */
    protected Long id;
    protected Long expenseId;
    protected Long groupId;
    protected String description;
    protected Boolean payment;
    protected Double cost;
    protected Date date;
    protected Date updatedAt;
    protected Date createdAt;
    protected Date deletedAt;
    protected String currencyCode;
    protected Long createdById;
    protected Long categoryId;
    protected String notes;
    protected String receiptPath;
    protected String originalReceiptPath;
    protected Long commentsCount;
    /**
     * Copied like any other column; nothing in this class reads it.
     */
    protected Boolean errorBit;
    protected String transactionId;
    protected String transactionMethod;
    protected Boolean transactionConfirmed;
    protected String creationMethod;
    protected String repeatInterval;
    protected Long emailReminderDaysInAdvance;

    protected Person createdBy;
    /**
     * The createdById for which createdBy was last loaded; getCreatedBy reloads whenever the two
     * differ.
     */
    protected Long createdBy__resolvedKey;

    /**
     * Not a lazy relation. update(DaoSession) only uses it to copy its category id into categoryId
     * before saving.
     */
    protected Category category;

    /**
     * Lazily loaded, or set directly by setShares. update(DaoSession) compares and saves this
     * list, and calculateChanges sorts it in place.
     */
    protected List<Share> shares;
    protected List<ExpenseComment> comments;
    protected List<ExpenseTask> tasks;

    /** Used to resolve relations */
    protected transient DaoSession daoSession;

    /** Used for active entity operations. */
    protected transient ExpenseDao myDao;

    /**
     * Used by greenDAO when it reads rows; relations stay unresolved until a session is attached.
     */
    public ExpenseBase() {
    }

    public ExpenseBase(Long id) {
        this.id = id;
    }

    /**
     * Sets every column but no relation, and leaves the entity detached until __setDaoSession is
     * called.
     */
    public ExpenseBase(Long id, Long expenseId, Long groupId, String description, Boolean payment, Double cost, Date date, Date updatedAt, Date createdAt, Date deletedAt, String currencyCode, Long createdById, Long categoryId, String notes, String receiptPath, String originalReceiptPath, Long commentsCount, Boolean errorBit, String transactionId, String transactionMethod, Boolean transactionConfirmed, String creationMethod, String repeatInterval, Long emailReminderDaysInAdvance) {
        this.id = id;
        this.expenseId = expenseId;
        this.groupId = groupId;
        this.description = description;
        this.payment = payment;
        this.cost = cost;
        this.date = date;
        this.updatedAt = updatedAt;
        this.createdAt = createdAt;
        this.deletedAt = deletedAt;
        this.currencyCode = currencyCode;
        this.createdById = createdById;
        this.categoryId = categoryId;
        this.notes = notes;
        this.receiptPath = receiptPath;
        this.originalReceiptPath = originalReceiptPath;
        this.commentsCount = commentsCount;
        this.errorBit = errorBit;
        this.transactionId = transactionId;
        this.transactionMethod = transactionMethod;
        this.transactionConfirmed = transactionConfirmed;
        this.creationMethod = creationMethod;
        this.repeatInterval = repeatInterval;
        this.emailReminderDaysInAdvance = emailReminderDaysInAdvance;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity, after which the lazy getters (unless already cached)
        // and delete/update/refresh throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getExpenseDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getExpenseId() {
        return expenseId;
    }

    public void setExpenseId(Long expenseId) {
        this.expenseId = expenseId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getPayment() {
        return payment;
    }

    public void setPayment(Boolean payment) {
        this.payment = payment;
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    @Override
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Date deletedAt) {
        this.deletedAt = deletedAt;
    }

    @Override
    public String getCurrencyCode() {
        return currencyCode;
    }

    @Override
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public Long getCreatedById() {
        return createdById;
    }

    public void setCreatedById(Long createdById) {
        this.createdById = createdById;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getReceiptPath() {
        return receiptPath;
    }

    public void setReceiptPath(String receiptPath) {
        this.receiptPath = receiptPath;
    }

    public String getOriginalReceiptPath() {
        return originalReceiptPath;
    }

    public void setOriginalReceiptPath(String originalReceiptPath) {
        this.originalReceiptPath = originalReceiptPath;
    }

    public Long getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(Long commentsCount) {
        this.commentsCount = commentsCount;
    }

    public Boolean getErrorBit() {
        return errorBit;
    }

    public void setErrorBit(Boolean errorBit) {
        this.errorBit = errorBit;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionMethod() {
        return transactionMethod;
    }

    public void setTransactionMethod(String transactionMethod) {
        this.transactionMethod = transactionMethod;
    }

    public Boolean getTransactionConfirmed() {
        return transactionConfirmed;
    }

    public void setTransactionConfirmed(Boolean transactionConfirmed) {
        this.transactionConfirmed = transactionConfirmed;
    }

    public String getCreationMethod() {
        return creationMethod;
    }

    public void setCreationMethod(String creationMethod) {
        this.creationMethod = creationMethod;
    }

    public String getRepeatInterval() {
        return repeatInterval;
    }

    public void setRepeatInterval(String repeatInterval) {
        this.repeatInterval = repeatInterval;
    }

    public Long getEmailReminderDaysInAdvance() {
        return emailReminderDaysInAdvance;
    }

    public void setEmailReminderDaysInAdvance(Long emailReminderDaysInAdvance) {
        this.emailReminderDaysInAdvance = emailReminderDaysInAdvance;
    }

    /** To-one relationship, resolved on first access. */
    public Person getCreatedBy() {
        if (createdBy__resolvedKey == null || !createdBy__resolvedKey.equals(createdById)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PersonDao targetDao = daoSession.getPersonDao();
            createdBy = targetDao.load(createdById);
            createdBy__resolvedKey = createdById;
        }
        return createdBy;
    }

    public void setCreatedBy(Person createdBy) {
        // The id and resolved key are set together so the next getCreatedBy returns this object
        // without a query; passing null clears the id.
        this.createdBy = createdBy;
        createdById = createdBy == null ? null : createdBy.getId();
        createdBy__resolvedKey = createdById;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public synchronized List<Share> getShares() {
        // The list is cached until resetShares or setShares, so changes to shares in the database
        // are not seen before then.
        if (shares == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ShareDao targetDao = daoSession.getShareDao();
            shares = targetDao._queryExpense_Shares(id);
        }
        return shares;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetShares() {
        shares = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public synchronized List<ExpenseComment> getComments() {
        if (comments == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ExpenseCommentDao targetDao = daoSession.getExpenseCommentDao();
            comments = targetDao._queryExpense_Comments(id);
        }
        return comments;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetComments() {
        comments = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public synchronized List<ExpenseTask> getTasks() {
        if (tasks == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ExpenseTaskDao targetDao = daoSession.getExpenseTaskDao();
            tasks = targetDao._queryExpense_Tasks(id);
        }
        return tasks;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTasks() {
        tasks = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // The cast fails with ClassCastException for any subclass that is not Expense.
        myDao.delete((Expense)this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update((Expense)this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh((Expense)this);
    }


    public void updateNotNull(Expense other) {
        // Merging into itself would change nothing, and the checks below would also trigger
        // needless lazy loads.
        if (this == other) {
            return;
        }
        // A null in other leaves the current value alone, so a partial record cannot erase a known
        // field.
        if(other.id != null)                        this.id                         = other.id;
        if(other.expenseId != null)                 this.expenseId                  = other.expenseId;
        if(other.groupId != null)                   this.groupId                    = other.groupId;
        if(other.description != null)               this.description                = other.description;
        if(other.payment != null)                   this.payment                    = other.payment;
        if(other.cost != null)                      this.cost                       = other.cost;
        if(other.date != null)                      this.date                       = other.date;
        if(other.updatedAt != null)                 this.updatedAt                  = other.updatedAt;
        if(other.createdAt != null)                 this.createdAt                  = other.createdAt;
        if(other.deletedAt != null)                 this.deletedAt                  = other.deletedAt;
        if(other.currencyCode != null)              this.currencyCode               = other.currencyCode;
        if(other.createdById != null)                this.createdById                = other.createdById;
        if(other.categoryId != null)                this.categoryId                 = other.categoryId;
        if(other.notes != null)                     this.notes                      = other.notes;
        if(other.receiptPath != null)               this.receiptPath                = other.receiptPath;
        if(other.originalReceiptPath != null)       this.originalReceiptPath        = other.originalReceiptPath;
        if(other.commentsCount != null)             this.commentsCount              = other.commentsCount;
        if(other.errorBit != null)                  this.errorBit                   = other.errorBit;
        if(other.transactionId != null)             this.transactionId              = other.transactionId;
        if(other.transactionMethod != null)         this.transactionMethod          = other.transactionMethod;
        if(other.transactionConfirmed != null)      this.transactionConfirmed       = other.transactionConfirmed;
        if(other.creationMethod != null)            this.creationMethod             = other.creationMethod;
        if(other.repeatInterval != null)            this.repeatInterval             = other.repeatInterval;
        if(other.emailReminderDaysInAdvance != null)    this.emailReminderDaysInAdvance = other.emailReminderDaysInAdvance;
        // Each relation getter on other may query the database, and throws DaoException if other
        // is detached and that relation has not been set or loaded. The share, comment and task
        // lists are taken over by reference, not copied.
        if(other.getCreatedBy() != null)        this.setCreatedBy(other.getCreatedBy());
        if(other.getShares() != null)           this.shares      = other.getShares();
        if(other.getComments() != null)         this.comments    = other.getComments();
        if(other.getTasks() != null)            this.tasks       = other.getTasks();
    }

    @Override
    public Double getAmount() {
        // Balance's amount is stored as the cost column.
        return this.getCost();
    }
    @Override
    public void setAmount(Double amount) {
        this.setCost(amount);
    }

    /**
     * Alias for setEmailReminderDaysInAdvance.
     */
    public void setEmailReminderInAdvance(Long days) {
        this.setEmailReminderDaysInAdvance(days);
    }

    public Long getEmailReminderInAdvance() {
        return this.getEmailReminderDaysInAdvance();
    }

    public synchronized void setShares(List<Share> shares) {
        // Replaces any cached list; the next getShares returns this list without querying.
        this.shares = shares;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public synchronized void setReceipt(HashMap<String, String> receipt) {
        // receipt must not be null. A missing "large" or "original" key stores null for that path.
        this.receiptPath = receipt.get("large");
        this.originalReceiptPath = receipt.get("original");
    }

    public List<ExpenseComment> getSortedComments() {
        // Unlike getComments, this queries on every call and never caches, so it sees comments
        // saved since the last reset.
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        ExpenseCommentDao targetDao = daoSession.getExpenseCommentDao();
        QueryBuilder<ExpenseComment> queryBuilder = targetDao.queryBuilder();
        // Newest comment first, matched on this entity's local id.
        queryBuilder.where(
                ExpenseCommentDao.Properties.ExpenseId.eq(this.id)
        );
        queryBuilder.orderDesc(
                ExpenseCommentDao.Properties.CreatedAt
        );
        return queryBuilder.list();
    }

    /**
     * Empty here, and update(DaoSession) does not call it.
     */
    public void onBeforeSave() {

    }

    /**
     * Built on first use from the session passed at that time, then reused by every instance by
     * changing parameter 0, the value in the single where clause.
     */
    private static Query<Expense> idQuery;
    private static Query<Expense> expenseIdQuery;

    public void update(DaoSession daoSession) {
        // With neither key set there is nothing to match, so the entity is simply inserted as a
        // new row.
        if (this.getExpenseId() != null || this.getId() != null) {

            Query<Expense> query;

            if (this.getId() != null) {
                // Only the first call builds the query. Later calls rebind its one parameter to
                // this id.
                if (idQuery == null) {
                    QueryBuilder<Expense> queryBuilder = daoSession.getExpenseDao().queryBuilder();
                    queryBuilder.where(ExpenseDao.Properties.Id.eq(this.getId()));
                    queryBuilder.limit(1);
                    idQuery = queryBuilder.build();
                } else {
                    idQuery.setParameter(0, this.getId());
                }

                query = idQuery;
            } else {
                if (expenseIdQuery == null) {
                    QueryBuilder<Expense> queryBuilder = daoSession.getExpenseDao().queryBuilder();
                    queryBuilder.where(ExpenseDao.Properties.ExpenseId.eq(this.getExpenseId()));
                    queryBuilder.limit(1);
                    expenseIdQuery = queryBuilder.build();
                } else {
                    expenseIdQuery.setParameter(0, this.getExpenseId());
                }

                query = expenseIdQuery;
            }

            // limit(1) means unique() yields at most one row or null.
            ExpenseBase oldExpense = query.unique();

            if (oldExpense != null) {
                // Compares with the stored shares, not the cached list, so a share that was
                // removed from this expense can be found and deleted.
                List<Share> oldShares = daoSession.getShareDao()._queryExpense_Shares(oldExpense.getId());
                // this.getShares() runs before the session is attached below, so the shares must
                // already be set or the entity already attached; otherwise it throws DaoException.
                // Old shares are deleted only when the two lists differ as sets under
                // Share.equals.
                if (!oldShares.containsAll(this.getShares()) || !this.getShares().containsAll(oldShares)) {
                    daoSession.getShareDao().deleteInTx(oldShares);
                    for (Share share : oldShares) {
                        // Detaching drops the deleted shares from the session's identity scope, so
                        // later loads do not hand back these stale objects.
                        daoSession.getShareDao().detach(share);
                    }
                }
                // Adopting the stored row's key makes insertOrReplace overwrite that row rather
                // than add a second copy of the expense.
                this.setId(oldExpense.getId());
            }
        }

        this.__setDaoSession(daoSession);

        if (this.createdBy != null) {
            // Maps the in-memory creator to its local key through PersonCache before saving.
            this.setCreatedById(PersonCache.getLocalIdForPerson(this.createdBy));
        }

        if (this.category != null) {
            this.setCategoryId(this.category.getCategoryId());
        }

        // After this insert greenDAO puts the row key into id, which the shares below need as
        // their foreign key.
        daoSession.insertOrReplace(this);

        // Every share is pointed at this row and its person is mapped to a local key through
        // PersonCache. Shares that survived the comparison above are replaced in place.
        for (Share s : this.getShares()) {
            s.setExpenseId(this.getId());
            s.__setDaoSession(daoSession);

            Person p = s.getPerson();
            s.setPersonId(PersonCache.getLocalIdForPerson(p));

            daoSession.insertOrReplace(s);
        }
    }

    /**
     * One payment: from owes to the given positive amount. Both persons come from the shares of
     * the expense.
     */
    public static class ExpenseRepayment {
        public Person from;
        public Person to;
        public Double amount;

        public ExpenseRepayment(Person from, Person to, Double amount) {
            this.from = from;
            this.to = to;
            this.amount = amount;
        }
    }

    /**
     * Zero goes into pos, and the stored balance is always non-negative. Example: -12.5 adds
     * {person, 12.5} to neg, and 8.0 adds {person, 8.0} to pos.
     */
    private void addBalanceToList(ArrayList<Map<String, Object>> pos, ArrayList<Map<String, Object>> neg, Double amount, Person person) {
        HashMap<String, Object> entry = new HashMap<>();
        entry.put("person", person);
        entry.put("balance", amount < 0 ? amount*-1 : amount);

        if (amount < 0) {
            neg.add(entry);
        } else {
            pos.add(entry);
        }
    }

    public List<ExpenseRepayment> calculateChanges() {
        // Sorts the cached shares list in place, so later getShares calls return it in this order.
        List<Share> sorted_shares = this.getShares();
        Collections.sort(sorted_shares, new Comparator<Share>() {
            @Override
            public int compare(Share o1, Share o2) {
                // Shares whose person has a server id sort after those without one. Two shares
                // without one compare by local personId. Every share must have a person.
                Long serverId1 = o1.getPerson().getPersonId();
                Long serverId2 = o2.getPerson().getPersonId();

                if (serverId1 != null && serverId2 != null) {
                    return serverId1.compareTo(serverId2);
                } else if (serverId1 != null) {
                    return 1;
                } else if (serverId2 != null) {
                    return -1;
                }

                return o1.getPersonId().compareTo(o2.getPersonId());
            }
        });

        LinkedHashMap<Person, Double> positive_balances = new LinkedHashMap<>();
        LinkedHashMap<Person, Double> negative_balances = new LinkedHashMap<>();

        for (Share s : sorted_shares) {
            // A share with a zero net balance is left out. Debts are stored as positive amounts. A
            // second share for an equal Person key replaces the first in its map.
            if (s.getNetBalanceValue() > 0) {
                positive_balances.put(s.getPerson(), s.getNetBalanceValue());
            } else if (s.getNetBalanceValue() < 0) {
                negative_balances.put(s.getPerson(), s.getNetBalanceValue()*-1);
            }
        }

        List<ExpenseRepayment> repayments = new ArrayList<>();

        Iterator<Map.Entry<Person, Double>> neg_iter = negative_balances.entrySet().iterator();

        // With one creditor, every debtor pays their whole debt to that creditor. With no creditor
        // the list stays empty.
        if (positive_balances.size() == 1) {
            Person positive_user = (Person)positive_balances.keySet().toArray()[0];
            while (neg_iter.hasNext()) {
                Map.Entry<Person, Double> n = neg_iter.next();
                repayments.add(new ExpenseRepayment(n.getKey(), positive_user, n.getValue()));
            }
        } else if (positive_balances.size() > 1) {
            Iterator<Map.Entry<Person, Double>> pos_iter = positive_balances.entrySet().iterator();
            Map.Entry<Person, Double> p = pos_iter.next();

            while (neg_iter.hasNext()) {
                Map.Entry<Person, Double> n = neg_iter.next();

                // The 0.0001 bound stops the loop on floating-point leftovers. Once every creditor
                // has been used (p is null), any remaining debt gets no repayment.
                while (n.getValue() > 0.0001 && p != null) {
                    if (p.getValue() > n.getValue()) {
                        repayments.add(new ExpenseRepayment( n.getKey(), p.getKey(), n.getValue() ));
                        // Entry.setValue writes back into the LinkedHashMap, so the remaining
                        // credit carries over to the next debtor.
                        p.setValue( p.getValue() - n.getValue() );
                        n.setValue( 0.0 );
                    } else {
                        repayments.add(new ExpenseRepayment( n.getKey(), p.getKey(), p.getValue() ));
                        n.setValue( n.getValue() - p.getValue() );
                        p.setValue( 0.0 );
                        if (pos_iter.hasNext()) {
                            p = pos_iter.next();
                        } else {
                            p = null;
                        }
                    }
                }
            }
        }

        return repayments;
    }

    /**
     * sign is +1.0 to add this expense and -1.0 to take it back. daoSession must already be set,
     * for example by update(DaoSession). The group branch adjusts member balances, then rebuilds
     * group repayments, then moves the current user's friendship balances from the old repayments
     * to the new ones. Without a group, friendship balances change directly by this expense's
     * repayments.
     */
    private void updateLocalBalancesWithAccumulator(Double sign, Long currentUserId) {
        List<ExpenseRepayment> repayments = this.calculateChanges();

        if (this.groupId != null) {
            Group group = daoSession.getGroupDao().load(this.groupId);

            if (group != null) {
                // Resetting makes the getters below load fresh rows rather than lists cached from
                // an earlier call.
                group.resetMembers();
                group.resetRepayments();

                List<GroupMember> members = group.getMembers();
                Collections.sort(members, new Comparator<GroupMember>() {
                    @Override
                    public int compare(GroupMember groupMember, GroupMember groupMember2) {
                        // Every member's person must have a non-null server id, or this comparison
                        // throws.
                        return groupMember.getPerson().getPersonId().compareTo(groupMember2.getPerson().getPersonId());
                    }
                });

                // Taken before any change. The friendship pass below reverses these old amounts.
                List<GroupRepayment> beforeRepayments = group.getRepayments();

                for (Share share : this.getShares()) {
                    for (GroupMember member : members) {
                        // Matched on local person ids. Example: net 20 with sign -1 turns an
                        // existing balance of 50 into 30. A missing balance is inserted as -20 and
                        // the member's cached balances are reset so the new row is seen.
                        if (share.getPersonId().equals(member.getPersonId())) {
                            GroupMemberBalance balance = member.getBalanceForCurrencyCode(this.currencyCode);

                            if (balance != null) {
                                balance.setAmount(balance.getAmount() + sign * share.getNetBalanceValue());
                                daoSession.update(balance);
                            } else {
                                GroupMemberBalance balance1 = new GroupMemberBalance(null, sign * share.getNetBalanceValue(), this.currencyCode, member.getId());
                                daoSession.insert(balance1);

                                member.resetBalance();
                            }
                        }
                    }
                }

                for (GroupRepayment rep : beforeRepayments) {
                    // Detaching keeps these objects out of the identity scope, so repayments
                    // loaded afterward are new instances and this list still holds the amounts
                    // from before the change.
                    daoSession.getGroupRepaymentDao().detach(rep);
                }

                group.resetRepayments();

                // Simplified groups recompute every repayment in this currency from the members'
                // total balances. Otherwise the existing pairwise repayments are adjusted by this
                // expense only.
                if (group.getSimplifyByDefault()) {
                    ArrayList<Map<String, Object>> pos = new ArrayList<>();
                    ArrayList<Map<String, Object>> neg = new ArrayList<>();

                    for (GroupMember member : members) {
                        GroupMemberBalance bal = member.getBalanceForCurrencyCode(this.currencyCode);

                        if (bal != null) {
                            addBalanceToList(pos, neg, bal.getAmount(), member.getPerson());
                        }
                    }

                    QueryBuilder<GroupRepayment> query = daoSession.getGroupRepaymentDao().queryBuilder();

                    query.where(GroupRepaymentDao.Properties.GroupId.eq(this.groupId),
                                GroupRepaymentDao.Properties.CurrencyCode.eq(this.currencyCode));

                    List<GroupRepayment> groupRepayments = query.list();

                    // All of the group's repayments in this currency are deleted and rebuilt from
                    // the pos/neg lists.
                    daoSession.getGroupRepaymentDao().deleteInTx(groupRepayments);

                    for (GroupRepayment rep : groupRepayments) {
                        daoSession.getGroupRepaymentDao().detach(rep);
                    }

                    for (Map<String, Object> n : neg) {
                        Double nBalance = (Double) n.get("balance");

                        // Each debtor pays the first remaining creditor in member order. Example:
                        // pos [A 40] and neg [B 25, C 15] give B→A 25, leaving A 15, then C→A 15,
                        // which removes A. The 1e-5 bound absorbs rounding.
                        while (nBalance > 1e-5) {
                            // Running out of creditors ends this debtor's loop; later debtors are
                            // still tried but also find pos empty.
                            if (pos.size() == 0) {
                                System.out.println("Ran out of positive balances to offset");
                                break;
                            }

                            Map<String, Object> p = pos.get(0);

                            Double pBalance = (Double) p.get("balance");

                            Double adj;

                            if (nBalance < pBalance) {
                                adj = nBalance;
                                p.put("balance", pBalance - nBalance);
                                nBalance = 0.0;
                            } else {
                                adj = pBalance;
                                nBalance -= pBalance;
                                pos.remove(0);
                            }

                            Person fromPerson = (Person) n.get("person");
                            Person toPerson   = (Person) p.get("person");

                            // Stored with local person keys (Person.getId), not server ids.
                            daoSession.insert(new GroupRepayment(null, adj, this.currencyCode, this.groupId, fromPerson.getId(), toPerson.getId()));
                        }
                    }
                } else {

                    for (ExpenseRepayment er : repayments) {
                        // A new repayment takes amount * sign, which is negative on removal and is
                        // flipped below.
                        GroupRepayment oldRepayment = group.getRepaymentBetweenPeople(er.from, er.to, this.currencyCode);

                        if (oldRepayment == null) {
                            oldRepayment = new GroupRepayment(null, er.amount * sign, this.currencyCode, this.groupId, er.from.getId(), er.to.getId());
                            daoSession.insert(oldRepayment);
                        } else {
                            Double adj = er.amount;
                            // If the stored repayment runs the other way, this payment reduces it.
                            // Example: stored B→A 10 and new A→B 4 with sign +1 gives 10 - 4 = 6
                            // stored as B→A.
                            if (oldRepayment.getToPersonId().equals(er.from.getId())) {
                                adj *= -1;
                            }
                            oldRepayment.setAmount(oldRepayment.getAmount() + adj * sign);
                        }

                        // Only an amount of exactly 0.0 deletes the row.
                        if (oldRepayment.amount == 0.0) {
                            daoSession.delete(oldRepayment);
                            daoSession.getGroupRepaymentDao().detach(oldRepayment);
                        } else {
                            // A negative result means the debt changed direction. The amount is
                            // made positive and the two ends are swapped, so stored repayments
                            // stay non-negative.
                            if (oldRepayment.amount < 0.0) {
                                oldRepayment.amount *= -1.0;

                                Long swap = oldRepayment.getFromPersonId();
                                oldRepayment.setFromPersonId(oldRepayment.getToPersonId());
                                oldRepayment.setToPersonId(swap);
                            }
                            daoSession.update(oldRepayment);
                        }
                    }
                }

                group.resetRepayments();

                List<GroupRepayment> afterRepayments = group.getRepayments();

                for (GroupRepayment gr : beforeRepayments) {
                    Double change = 0.0;
                    Friendship friendship = null;
                    // Undoes what an old repayment meant for the current user. If the user owed
                    // it, the friendship with the creditor gets +amount back; if the user was owed
                    // it, -amount. The Friendship is loaded by the other person's id as its key.
                    if (gr.getFromPersonId().equals(currentUserId)) {
                        friendship = daoSession.getFriendshipDao().load(gr.getToPersonId());
                        change = gr.getAmount();
                    } else if (gr.getToPersonId().equals(currentUserId)) {
                        friendship = daoSession.getFriendshipDao().load(gr.getFromPersonId());
                        change = gr.getAmount() * -1;
                    }

                    if (friendship != null) {
                        // Reset before reading so the lookup sees rows changed earlier in this
                        // method, and after writing so later reads do too. A balance that reaches
                        // exactly 0.0 is deleted; a missing one is inserted with the change.
                        friendship.resetBalance();
                        FriendshipBalance balance = friendship.getBalanceForCurrencyCode(this.currencyCode);
                        if (balance != null) {
                            balance.setAmount(balance.getAmount() + change);
                            if (balance.getAmount() == 0.0) {
                                daoSession.delete(balance);
                                daoSession.getFriendshipBalanceDao().detach(balance);
                            } else {
                                daoSession.update(balance);
                            }
                        } else {
                            FriendshipBalance balance1 = new FriendshipBalance(null, change, this.currencyCode, friendship.getId());
                            daoSession.insert(balance1);
                        }
                        friendship.resetBalance();
                    }
                }

                // Applies the new repayments with the opposite signs from the pass above: owing
                // lowers the friendship balance and being owed raises it. The two passes together
                // leave each friendship changed by the difference between new and old.
                for (GroupRepayment gr : afterRepayments) {
                    Double change = 0.0;
                    Friendship friendship = null;
                    if (gr.getFromPersonId().equals(currentUserId)) {
                        friendship = daoSession.getFriendshipDao().load(gr.getToPersonId());
                        change = gr.getAmount() * -1;
                    } else if (gr.getToPersonId().equals(currentUserId)) {
                        friendship = daoSession.getFriendshipDao().load(gr.getFromPersonId());
                        change = gr.getAmount();
                    }

                    if (friendship != null) {
                        friendship.resetBalance();
                        FriendshipBalance balance = friendship.getBalanceForCurrencyCode(this.currencyCode);
                        if (balance != null) {
                            balance.setAmount(balance.getAmount() + change);
                            if (balance.getAmount() == 0.0) {
                                daoSession.delete(balance);
                                daoSession.getFriendshipBalanceDao().detach(balance);
                            } else {
                                daoSession.update(balance);
                            }
                        } else {
                            FriendshipBalance balance1 = new FriendshipBalance(null, change, this.currencyCode, friendship.getId());
                            daoSession.insert(balance1);
                        }
                        friendship.resetBalance();
                    }
                }
            }
        } else {
            // Without a group only repayments involving the current user matter. Paying lowers
            // that friendship's balance and receiving raises it, multiplied by sign.
            for (ExpenseRepayment er : repayments) {
                Double change = 0.0;
                Friendship friendship = null;
                if (er.from.getId().equals(currentUserId)) {
                    friendship = daoSession.getFriendshipDao().load(er.to.getId());
                    change = er.amount * -1;
                } else if (er.to.getId().equals(currentUserId)) {
                    friendship = daoSession.getFriendshipDao().load(er.from.getId());
                    change = er.amount;
                }

                // Skips repayments the current user is not part of, which leave change at 0.
                if (change != 0 && friendship != null) {
                    friendship.resetBalance();
                    FriendshipBalance balance = friendship.getBalanceForCurrencyCode(this.currencyCode);
                    if (balance != null) {
                        balance.setAmount(balance.getAmount() + change * sign);
                        if (balance.getAmount() == 0.0) {
                            daoSession.delete(balance);
                            daoSession.getFriendshipBalanceDao().detach(balance);
                        } else {
                            daoSession.update(balance);
                        }
                    } else {
                        FriendshipBalance balance1 = new FriendshipBalance(null, change * sign, this.currencyCode, friendship.getId());
                        daoSession.insert(balance1);
                    }
                    friendship.resetBalance();
                }
            }
        }
    }

    public void addExpenseToLocalBalance(Long currentUserId) {
        // Applies this expense's shares with a positive sign; call it after the expense is saved
        // and attached.
        this.updateLocalBalancesWithAccumulator(1.0, currentUserId);
    }

    public void removeExpenseFromLocalBalance(Long currentUserId) {
        // Applies the same adjustments as addExpenseToLocalBalance with the opposite sign, so the
        // shares and currency should match those used when the expense was added.
        this.updateLocalBalancesWithAccumulator(-1.0, currentUserId);
    }

    /**
     * The next update(DaoSession) call builds fresh queries from whatever session it is given,
     * instead of reusing ones built from an earlier session.
     */
    public static void clearCachedQueries() {
        idQuery = null;
        expenseIdQuery = null;
    }

}
