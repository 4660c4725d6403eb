/*
 * Stores one expense locally through a greenDAO session and keeps related group and friendship
 * balances in step with it. update(DaoSession) matches the expense against its stored copy,
 * replaces changed shares, drops stale comments, then writes the row, its shares and comments, and
 * applies its pending tasks. Shares, comments, tasks and the three person links load from the
 * attached session on first access and stay cached until reset. getSuggestedRepayments turns share
 * net balances into transfers, and add/removeExpenseFromLocalBalance apply them with sign +1 or −1
 * to member balances, group repayments and the current user's friendship balances. The lazy
 * getters and the balance updates need a session attached first, through update or
 * __setDaoSession.
 */
package com.Zenrilor.ZenrilorMobile.data;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.db.DaoSession;
import com.Zenrilor.ZenrilorMobile.db.ExpenseCommentDao;
import com.Zenrilor.ZenrilorMobile.db.ExpenseDao;
import com.Zenrilor.ZenrilorMobile.db.ExpenseTaskDao;
import com.Zenrilor.ZenrilorMobile.db.GroupRepaymentDao;
import com.Zenrilor.ZenrilorMobile.model.CurrencyModel;
import com.Zenrilor.ZenrilorMobile.utils.SortUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Expense entity that also serves as a Balance, with its amount mapped onto cost, and as a
 * Dateable through getDate.
 */
public class Expense extends JsonObject implements Dateable, Balance {
    /**
     * Local primary key of the row. When update finds a stored copy of this expense, this field is
     * overwritten with that copy's key.
     */
    private Long id;
    private Long expenseId; // Expense ID on the server.
    private Long groupId;
    private String description;
    /**
     * Boxed flag. guessSplitType and isP2PPayment read it as a boolean.
     */
    private Boolean payment;
    /**
     * Whole expense amount. getPayer and getPayee compare individual share values against it.
     */
    private Double cost;
    private Date date;
    private Date updatedAt;
    private Date createdAt;
    private Date deletedAt;
    /**
     * Selects which member, repayment and friendship balance rows the balance updates touch. When
     * it is null or empty, update sets errorBit but still saves the row.
     */
    private String currencyCode;
    /**
     * Cached Person for createdById. createdBy__resolvedKey records which id this object was
     * loaded for.
     */
    private Person createdBy;
    private Long createdById;
    private Long categoryId;
    private String notes;
    private String receiptPath;
    private String originalReceiptPath;
    private Long commentsCount;
    /**
     * Shares cache. Null means not loaded yet, and the next read queries the session by this
     * expense's local id.
     */
    private List<Share> databaseShares;
    /**
     * Set to true by update when the currency is missing or when any task has ERROR status. update
     * never clears it.
     */
    private Boolean errorBit;
    private String transactionId;
    private String transactionMethod;
    private Boolean transactionConfirmed;
    private String creationMethod;
    /**
     * Compared against "never", "weekly", "fortnightly", "monthly" and "yearly" in
     * getHumanReadableRepeatIntervalString.
     */
    private String repeatInterval;
    // Number of days before reminder.
    @Nullable
    private Long emailReminderDaysInAdvance;
    // Day of next repeat.
    @Nullable
    private Date nextRepeatTimestamp;
    private String guid;

    @Nullable
    private Person updatedBy;

    @Nullable
    private Long updatedById;

    @Nullable
    private Person deletedBy;

    @Nullable
    private Long deletedById;

    /**
     * An empty or null value is reported as "unknown" by getBackwardsCompatibleTransactionStatus.
     */
    private String transactionStatus;

    /**
     * The transactionMethod value that isP2PPayment does not count as a peer-to-peer payment.
     */
    public static String PAYMENT_METHOD_OFFLINE = "offline";
    /**
     * The creationMethod value that makes isDebtConsolidation return true.
     */
    public static final String CREATION_METHOD_SETTLE_ALL_BALANCES = "debt_consolidation";
    public static final String CREATION_METHOD_REFUND = "refund";

    private Long expenseBundleId;

    /**
     * Only used by update, which copies its categoryId into categoryId when it is set. Otherwise
     * the existing categoryId is kept.
     */
    protected Category category;
    /**
     * Comments cache. Null means not loaded, and getComments then queries by local id.
     */
    private List<ExpenseComment> comments;
    /**
     * Raw updatedAt text, kept alongside the parsed date.
     */
    private String unparsedUpdatedAtDateAsString;
    /**
     * Cache filled lazily by getTasks, and cleared again by resetTasks.
     */
    private List<ExpenseTask> tasks; // Tasks that have been created for this expense.

    /**
     * Both queries are built once, shared by every instance and reused with a new parameter on
     * each call. clearCachedQueries drops them so the next update rebuilds them.
     */
    private static Query<Expense> expenseIdQuery;
    private static Query<Expense> idQuery;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ExpenseDao myDao;

    /**
     * The createdById that createdBy was last loaded or set for. When it is null or differs from
     * createdById, getCreatedBy reloads from the session.
     */
    private transient Long createdBy__resolvedKey;

    private transient Long updatedBy__resolvedKey;

    private transient Long deletedBy__resolvedKey;

    /** Convenience constructor for callers that only need the local id. */
    public Expense(Long id) {
        // All other fields stay null. Shares and comments load lazily once a session is attached.
        this.id = id;
    }

    /**
     * Saves this expense together with its shares and comments using the given session.
     * @param daoManager session to save with
     */
    public void update(DaoSession daoManager) {
        // Reconcile with the stored copy of this expense, if there is one.
        if (getExpenseId() != null || getId() != null) {
            // The lookup prefers the local id and falls back to the server id only when there is
            // no local id. Adopting the found row's key later makes insertOrReplace overwrite that
            // row instead of adding a duplicate.
            Expense existingEntity = null;
            if (getId() != null) {
                // The id passed at build time only seeds the first query. Every call rebinds
                // parameter 0 with setParameter, and forCurrentThread gives the calling thread its
                // own query instance.
                if (idQuery == null) {
                    idQuery = daoManager.getExpenseDao().queryBuilder().where(ExpenseDao.Properties.Id.eq(getId())).
                            limit(1).build();
                }
                existingEntity = idQuery.forCurrentThread().setParameter(0, getId()).unique();
            } else  {
                if (expenseIdQuery == null) {
                    expenseIdQuery = daoManager.getExpenseDao().queryBuilder().where(ExpenseDao.Properties.ExpenseId.eq(getExpenseId())).
                            limit(1).build();
                }
                existingEntity = expenseIdQuery.forCurrentThread().setParameter(0, getExpenseId()).unique();
            }

            if (existingEntity != null) {
                // The share sets are compared in both directions with containsAll, which uses
                // Share equality. If they differ, every stored share is deleted and detached so
                // the insertOrReplace loop below writes only the new set. If they match, the
                // stored rows are simply rewritten.
                List<Share> oldShares = daoManager.getShareDao()._queryExpense_DatabaseShares(existingEntity.getId());
                if (!oldShares.containsAll(getShares()) || !getShares().containsAll(oldShares)) {
                    daoManager.getShareDao().deleteInTx(oldShares);
                    for (Share share : oldShares) {
                        daoManager.getShareDao().detach(share);
                    }
                }
                // This runs only when a comment list is loaded or a session exists to load one,
                // because getComments throws when detached and unloaded. Example: incoming comment
                // ids {5,7} against stored {5,6,5} deletes 6 and the second 5, since each match is
                // removed from the set once.
                if (this.comments != null || this.daoSession != null) {
                    List<ExpenseComment> oldComments = daoManager.getExpenseCommentDao()._queryExpense_Comments(existingEntity.getId());
                    Set<Long> commentExpenseIds = new HashSet<>();
                    for (ExpenseComment comment : getComments()) {
                        commentExpenseIds.add(comment.getCommentId());
                    }
                    List<ExpenseComment> commentsToDelete = new ArrayList<>();
                    for (ExpenseComment comment : oldComments) {
                        if (commentExpenseIds.contains(comment.getCommentId())) {
                            commentExpenseIds.remove(comment.getCommentId());
                        } else {
                            commentsToDelete.add(comment);
                        }
                    }
                    if (commentsToDelete.size() > 0) {
                        daoManager.getExpenseCommentDao().deleteInTx(commentsToDelete);
                        for (ExpenseComment comment : commentsToDelete) {
                            daoManager.getExpenseCommentDao().detach(comment);
                        }
                    }
                }
                // Update tasks if they exist
                if (getId() != null) {
                    List<ExpenseTask> tasks = daoManager.getExpenseTaskDao()._queryExpense_Tasks(getId());
                    for (ExpenseTask task : tasks) {
                        task.setExpenseId(existingEntity.getId());
                        daoManager.update(task);
                    }
                }

                this.setId(existingEntity.getId());
            }
        }

        // Must come before the code below, because the task query reads the daoSession field
        // rather than the parameter, and the lazy getters need myDao set.
        this.__setDaoSession(daoManager);

        // Each foreign key is recomputed only when its Person object is present, using the local
        // id PersonCache maps it to. Otherwise the id already in the field is kept. Setting an id
        // this way leaves the resolved key stale, so the matching getter reloads from the database
        // next time.
        if (this.createdBy != null) {
            this.setCreatedById(PersonCache.getLocalIdForPerson(createdBy));
        }
        if (this.updatedBy != null) {
            this.setUpdatedById(PersonCache.getLocalIdForPerson(updatedBy));
        }
        if (this.deletedBy != null) {
            this.setDeletedById(PersonCache.getLocalIdForPerson(deletedBy));
        }

        if (category != null) {
            this.setCategoryId(category.getCategoryId());
        }

        // A missing currency does not stop the save. It only marks the expense as erroneous.
        if (currencyCode == null || currencyCode.equals("")) {
            this.setErrorBit(true);
        }

        // Now save to the database.
        daoManager.insertOrReplace(this);

        // Update shares
        for (Share share : this.getShares()) {
            // The expense id is read after insertOrReplace, so each share points at the row just
            // written. Each person id is resolved to a local id through PersonCache.
            share.setExpenseId(getId());
            share.__setDaoSession(daoManager);
            share.setPersonId(PersonCache.getLocalIdForPerson(share.getPerson()));
            daoManager.insertOrReplace(share);
        }

        // Each comment saves itself through its own update, given this expense as parent.
        for (ExpenseComment comment : this.getComments()) {
            comment.update(daoManager, this);
        }

        // Query created on the fly
        QueryBuilder<ExpenseTask> queryBuilder = daoSession.getExpenseTaskDao().queryBuilder();
        // Tasks for this expense are applied oldest first by createdAt. Any task whose status
        // equals ExpenseTask.ERROR sets errorBit, but that task is still applied.
        queryBuilder.where(ExpenseTaskDao.Properties.ExpenseId.eq(getId()));
        queryBuilder.orderAsc(ExpenseTaskDao.Properties.CreatedAt);
        List<ExpenseTask> tasks = queryBuilder.list();
        if (tasks != null) {
            for (ExpenseTask task : tasks) {
                if (ExpenseTask.ERROR.equals(task.getStatus())) {
                    setErrorBit(true);
                }
                task.applyToExpense(this, daoSession);
            }
        }
    }

    /**
     * Adds this expense's effect to the local balances with sign +1. personId is the user whose
     * friendship balances are adjusted.
     */
    public void addExpenseToLocalBalance(Long personId) {
        updateLocalBalancesWithAccumulator(1.0, personId);
    }

    /**
     * Applies the same changes with sign −1. This undoes an earlier add, provided the shares and
     * currency have not changed since.
     */
    public void removeExpenseFromLocalBalance(Long personId) {
        updateLocalBalancesWithAccumulator(-1.0, personId);
    }

    /**
     * One transfer in which from pays to a positive amount in the expense's currency.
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
     * Returns a new list each call, so callers such as getSuggestedRepayments can sort it without
     * reordering the cache. The Share objects inside are the cached ones. With no session and no
     * preset shares, it returns an empty list instead of throwing.
     */
    public synchronized List<Share> getShares() {
        if (daoSession == null && databaseShares == null) {
            return new ArrayList<>();
        }

        return new ArrayList<>(getDatabaseShares());
    }

    /**
     * Loads comments by local id on first call. The check is repeated inside the lock so that,
     * when two threads race, the first stored result wins. Throws DaoException when detached and
     * not loaded, and returns the cached list itself.
     */
    public List<ExpenseComment> getComments() {
        if (this.comments == null) {
            __throwIfDetached();
            List<ExpenseComment> newComments = daoSession.getExpenseCommentDao()._queryExpense_Comments(this.id);
            synchronized (this) {
                if (comments == null) {
                    comments = newComments;
                }
            }
        }
        return this.comments;
    }

    /**
     * Always queries the database fresh, ordered by createdAt ascending, and leaves the comments
     * cache untouched. Unlike the lazy getters, it checks daoSession rather than myDao.
     */
    public List<ExpenseComment> getSortedComments() {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        QueryBuilder<ExpenseComment> queryBuilder = daoSession.getExpenseCommentDao().queryBuilder();
        queryBuilder.where(ExpenseCommentDao.Properties.ExpenseId.eq(id));
        queryBuilder.orderAsc(ExpenseCommentDao.Properties.CreatedAt);
        return queryBuilder.list();
    }

    /**
     * The next getComments call queries the database again.
     */
    public synchronized void resetComments() {
        comments = null;
    }

    /** To-one relationship, returned entity is not updated when changes are made to @see createdById, call @see refresh to update. */
    public Person getCreatedBy() {
        // Reloads whenever createdById differs from the key the cached Person was resolved for. A
        // Person set only through the field, as JSON parsing may do, is therefore replaced by the
        // stored one.
        Long __key = this.createdById;
        if (createdBy__resolvedKey == null || !createdBy__resolvedKey.equals(__key)) {
            __throwIfDetached();
            Person createdByNew = daoSession.getPersonDao().load(__key);
            synchronized (this) {
                createdBy = createdByNew;
                createdBy__resolvedKey = __key;
            }
        }
        return createdBy;
    }

    /**
     * Keeps the object, the id and the resolved key in step, so getCreatedBy returns this Person
     * without querying. The id is the Person's local id, and passing null clears all three.
     */
    public void setCreatedBy(Person createdBy) {
        synchronized (this) {
            this.createdBy = createdBy;
            createdById = createdBy == null ? null : createdBy.getId();
            createdBy__resolvedKey = createdById;
        }
    }

    /** To-one relationship, returned entity is not updated when changes are made to @see updatedById, call @see refresh to update. */
    public Person getUpdatedBy() {
        // Follows the same reload rule as getCreatedBy, keyed on updatedById.
        Long __key = this.updatedById;
        if (updatedBy__resolvedKey == null || !updatedBy__resolvedKey.equals(__key)) {
            __throwIfDetached();
            Person updatedByNew = daoSession.getPersonDao().load(__key);
            synchronized (this) {
                updatedBy = updatedByNew;
                updatedBy__resolvedKey = __key;
            }
        }
        return updatedBy;
    }

    /**
     * Keeps updatedBy, updatedById and its resolved key consistent, so no reload is needed
     * afterwards.
     */
    public void setUpdatedBy(Person updatedBy) {
        synchronized (this) {
            this.updatedBy = updatedBy;
            updatedById = updatedBy == null ? null : updatedBy.getId();
            updatedBy__resolvedKey = updatedById;
        }
    }

    /** To-one relationship, returned entity is not updated when changes are made to @see deletedById, call @see refresh to update. */
    public Person getDeletedBy() {
        // Follows the same reload rule as getCreatedBy, keyed on deletedById.
        Long __key = this.deletedById;
        if (deletedBy__resolvedKey == null || !deletedBy__resolvedKey.equals(__key)) {
            __throwIfDetached();
            Person deletedByNew = daoSession.getPersonDao().load(__key);
            synchronized (this) {
                deletedBy = deletedByNew;
                deletedBy__resolvedKey = __key;
            }
        }
        return deletedBy;
    }

    /**
     * Keeps deletedBy, deletedById and its resolved key consistent, so no reload is needed
     * afterwards.
     */
    public void setDeletedBy(Person deletedBy) {
        synchronized (this) {
            this.deletedBy = deletedBy;
            deletedById = deletedBy == null ? null : deletedBy.getId();
            deletedBy__resolvedKey = deletedById;
        }
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Marks this JSON object as an expense.
     */
    @Override
    public JsonObjectType getObjectType() {
        return JsonObjectType.EXPENSE;
    }

    public Long getExpenseId() {
        return this.expenseId;
    }

    public void setExpenseId(Long value) {
        this.expenseId = value;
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

    public Boolean isPayment() {
        return getPayment();
    }

    public Double getCost() {
        return cost;
    }

    public void setCost(Double cost) {
        this.cost = cost;
    }

    /**
     * Returns local person ids in share order. Duplicates are kept when two shares name the same
     * person.
     */
    public List<Long> getSharePeopleLocalIds() {
        List<Long> result = new ArrayList<>();
        for (Share share : getShares()) {
            result.add(share.getPersonId());
        }
        return result;
    }

    /**
     * The Balance interface's amount is the expense cost.
     */
    @Override
    public Double getAmount() {
        return getCost();
    }

    @Override
    public void setAmount(Double amount) {
        this.setCost(amount);
    }

    @Override
    public String getCurrencyCode() {
        return currencyCode;
    }

    @Override
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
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

    public Long getCreatedById() {
        return createdById;
    }

    public void setCreatedById(Long createdById) {
        this.createdById = createdById;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    /**
     * A null category falls back to Category.ID_GENERAL.
     */
    public Long getCategoryIdForExpense() {
        return categoryId != null ? categoryId : Category.ID_GENERAL;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    // Person whose paid share equals the whole cost, if any.
    public Person getPayer() {
        // Returns the first share in share order whose paid value matches cost. The match uses
        // CurrencyModel.amountsAreEqual rather than exact Double equality.
        for (Share share : getShares()) {
            if (CurrencyModel.amountsAreEqual(share.getPaidShareValue(), this.getCost())) {
                return share.getPerson();
            }
        }
        return null;
    }

    /**
     * Mirrors getPayer for the owed side. Example: with cost 30 and a share owing 30, that share's
     * person is the payee. When no single share owes the whole cost, it returns null.
     */
    public Person getPayee() {
        for (Share share : getShares()) {
            if (CurrencyModel.amountsAreEqual(share.getOwedShareValue(), this.getCost())) {
                return share.getPerson();
            }
        }
        return null;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    /**
     * Reads the "large" and "original" entries. An entry missing from the map sets that path to
     * null.
     */
    public synchronized void setReceipt(HashMap<String, String> receipts) {
        this.receiptPath = receipts.get("large");
        this.originalReceiptPath = receipts.get("original");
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

    public String getUnparsedUpdatedAtDateAsString() {
        return unparsedUpdatedAtDateAsString;
    }

    public void setUnparsedUpdatedAtDateAsString(String unparsedUpdatedAtDateAsString) {
        this.unparsedUpdatedAtDateAsString = unparsedUpdatedAtDateAsString;
    }

    /**
     * Replaces the shares cache. Passing null makes the next read query the database again.
     */
    public synchronized void setShares(List<Share> shares) {
        this.databaseShares = shares;
    }

    public synchronized void setComments(List<ExpenseComment> comments) {
        this.comments = comments;
    }

    /**
     * Unlike getShares, it returns the cached list itself and throws DaoException when detached
     * with nothing loaded. The lock-and-recheck keeps the first loaded list when loads race.
     */
    public List<Share> getDatabaseShares() {
        if (databaseShares == null) {
            __throwIfDetached();
            List<Share> newShares = daoSession.getShareDao()._queryExpense_DatabaseShares(this.id);
            synchronized (this) {
                if (databaseShares == null) {
                    databaseShares = newShares;
                }
            }
        }
        return databaseShares;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDatabaseShares() {
        databaseShares = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<ExpenseTask> getTasks() {
        // Loads tasks stored under this expense's local id, using the same first-result-wins
        // locking as the other lazy lists.
        if (tasks == null) {
            __throwIfDetached();
            ExpenseTaskDao targetDao = daoSession.getExpenseTaskDao();
            List<ExpenseTask> tasksNew = targetDao._queryExpense_Tasks(id);
            synchronized (this) {
                if (tasks == null) {
                    tasks = tasksNew;
                }
            }
        }
        return tasks;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTasks() {
        tasks = null;
    }

    public Boolean getErrorBit() {
        return errorBit;
    }

    public void setErrorBit(Boolean errorBit) {
        this.errorBit = errorBit;
    }

    /**
     * Alias for the days-in-advance reminder field.
     */
    public Long getEmailReminderInAdvance() {
        return getEmailReminderDaysInAdvance();
    }

    public void setEmailReminderInAdvance(Long id) {
        setEmailReminderDaysInAdvance(id);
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

    @Nullable
    public Boolean getTransactionConfirmed() {
        return transactionConfirmed;
    }

    public void setTransactionConfirmed(Boolean transactionConfirmed) {
        this.transactionConfirmed = transactionConfirmed;
    }

    // Owed shares differing by at most one cent per share still count as equal.
    public Boolean isSplitEqually() {
        // Only shares with a positive owed value take part. Example: 3.33, 3.33 and 3.34 differ by
        // 0.01, which is within 3 × 0.01, so the result is true. With no positive owed shares, the
        // result is true.
        Double highest = null;
        Double lowest = null;
        int count = 0;

        for (Share share : getShares()) {
            if (share.getOwedShareValue() > 0.0) {
                count++;
                if (highest == null || highest < share.getOwedShareValue()) {
                    highest = share.getOwedShareValue();
                }
                if (lowest == null || lowest > share.getOwedShareValue()) {
                    lowest = share.getOwedShareValue();
                }
            }
        }

        if (highest != null && lowest != null) {
            return Math.abs(highest - lowest) <= count * 0.01;
        } else {
            return true;
        }
    }

    /**
     * Payments always give "split". Otherwise, "uoi" means this person alone paid the whole cost
     * and someone else owes all of it, and "iou" is the reverse. Example: with cost 20, A paid 20
     * and B owes 20, A gets "uoi" and B gets "iou". All other cases give "split".
     */
    public String guessSplitType(Person person) {
        if (isPayment()) {
            return "split";
        } else {
            Person payer = getPayer();
            Person payee = getPayee();

            if (payer != null && payee != null) {
                if (payer.equals(person) && !payee.equals(person)) {
                    return "uoi";
                }

                if (!payer.equals(person) && payee.equals(person)) {
                    return "iou";
                }
            }

            return "split";
        }
    }

    /**
     * Works out who pays whom to settle the net balances of this expense's shares.
     *
     * @return List of repayments.
     */
    public List<ExpenseRepayment> getSuggestedRepayments() {
        // Sorting by ids first makes the insertion order of the two maps, and so the pairing
        // below, deterministic. Shares with a zero net balance are ignored. Two shares for the
        // same person collapse into one map entry, and the later value wins.
        List<Share> shares = getShares();

        // Sort shares according to ids
        SortUtils.sortSharesAccordingToIds(shares);

        LinkedHashMap<Person, Double> peopleToReceiveMoney = new LinkedHashMap<>();
        LinkedHashMap<Person, Double> peopleSendingMoney = new LinkedHashMap<>();

        for (Share share : shares) {
            if (share.getNetBalanceValue() > 0) {
                peopleToReceiveMoney.put(share.getPerson(), share.getNetBalanceValue());
            } else if (share.getNetBalanceValue() < 0){
                // Make this a positive number, so it's easier to work with.
                peopleSendingMoney.put(share.getPerson(), share.getNetBalanceValue() * -1.0);
            }
        }

        List<ExpenseRepayment> repayments = new ArrayList<>();
        Map.Entry<Person, Double> sendMoneyEntry = null;
        Map.Entry<Person, Double> receiveMoneyEntry = null;
        Iterator<Map.Entry<Person, Double>> receiveMoneyIterator = peopleToReceiveMoney.entrySet().iterator();
        Iterator<Map.Entry<Person, Double>> sendMoneyIterator = peopleSendingMoney.entrySet().iterator();

        // One person is owed money by everyone else.
        if (peopleToReceiveMoney.size() == 1) {
            receiveMoneyEntry = (Map.Entry<Person, Double>) peopleToReceiveMoney.entrySet().toArray()[0];
            Person fromPerson;
            while (sendMoneyIterator.hasNext()) {
                sendMoneyEntry = sendMoneyIterator.next();

                fromPerson = sendMoneyEntry.getKey();
                repayments.add(new ExpenseRepayment(fromPerson, receiveMoneyEntry.getKey(), sendMoneyEntry.getValue()));
            }
        } else if (peopleToReceiveMoney.size() > 1) {
            // This is a greedy walk over both maps in order, where a tie advances to the next
            // creditor. Example: creditors A 10 and B 5, debtors C 12 and D 3, give C→A 10, then
            // C→B 2, then D→B 3. setValue changes only these local maps. With no creditors, the
            // result is empty.
            receiveMoneyEntry = receiveMoneyIterator.next();

            // There are many people receiving money, so we use a different algorithm.
            while (sendMoneyIterator.hasNext()) {
                sendMoneyEntry = sendMoneyIterator.next();

                while (CurrencyModel.isGreaterThanZero(sendMoneyEntry.getValue()) && receiveMoneyEntry != null) {
                    if (receiveMoneyEntry.getValue() > sendMoneyEntry.getValue()) {
                        repayments.add(new ExpenseRepayment(sendMoneyEntry.getKey(), receiveMoneyEntry.getKey(), sendMoneyEntry.getValue()));
                        receiveMoneyEntry.setValue(receiveMoneyEntry.getValue() - sendMoneyEntry.getValue());
                        sendMoneyEntry.setValue(0.0);
                    } else {
                        repayments.add(new ExpenseRepayment(sendMoneyEntry.getKey(), receiveMoneyEntry.getKey(), receiveMoneyEntry.getValue()));
                        sendMoneyEntry.setValue(sendMoneyEntry.getValue() - receiveMoneyEntry.getValue());
                        receiveMoneyEntry.setValue(0.0);

                        if (receiveMoneyIterator.hasNext()) {
                            receiveMoneyEntry = receiveMoneyIterator.next();
                        } else {
                            receiveMoneyEntry = null;
                        }
                    }
                }
            }
        }

        // The list is empty when no share has a positive net balance.
        return repayments;
    }

    private void updateLocalBalancesWithAccumulator(Double accumulator, Long currentUserId) {
        // Get repayments for this expense only.
        List<ExpenseRepayment> suggestedRepayments = getSuggestedRepayments();
        // A null groupId resolves to the group row stored under key 0. When no group row exists,
        // nothing is changed.
        Group group;
        if (groupId == null) {
            group = daoSession.getGroupDao().load(0L);
        } else {
            group = daoSession.getGroupDao().load(groupId);
        }

        if (group != null) {
            // Clears cached members and repayments so the reads below see the current rows.
            group.resetMembers();
            group.resetRepayments();

            Double amount = null;
            List<GroupMember> membersSortedById = new ArrayList<>(group.getMembers());
            // Orders members by their Person's server personId. When either id is null the
            // comparator returns 1, so such members are not placed by a consistent rule.
            Collections.sort(membersSortedById, new Comparator<GroupMember>() {
                public int compare(GroupMember member1, GroupMember member2) {
                    Long person1Id = member1.getPerson().getPersonId();
                    Long person2Id = member2.getPerson().getPersonId();

                    if (person1Id != null && person2Id != null) {
                        return person1Id.compareTo(person2Id);
                    } else {
                        return 1;
                    }
                }
            });

            // Snapshot taken before any change. The friendship pass below subtracts these amounts
            // before adding the new ones.
            List<GroupRepayment> oldRepayments = group.getRepayments();

            // Each matching member's balance in this currency moves by accumulator × net balance.
            // Example: a net of −5 removed with −1 adds 5. A missing row is created with that
            // value, and resetBalance makes the next lookup load it.
            for (Share share: getShares()) {
                for (GroupMember member: membersSortedById) {
                    if (share.getPersonId().equals(member.getPersonId())) {
                        GroupMemberBalance existingBalance = member.getBalanceForCurrencyCode(this.currencyCode);
                        if (existingBalance != null) {
                            existingBalance.setAmount(existingBalance.getAmount() + accumulator * share.getNetBalanceValue());

                            daoSession.update(existingBalance);
                        } else {
                            existingBalance = new GroupMemberBalance(null, accumulator * share.getNetBalanceValue(), this.currencyCode, member.getId());
                            daoSession.insert(existingBalance);

                            // Make it reload the balance when adding to list so we get the object types correct.
                            member.resetBalance();
                        }
                    }
                }
            }

            // Detaching removes the old rows from the DAO's identity scope, so later loads build
            // new objects. The snapshot objects keep their old amounts for the undo step.
            for (GroupRepayment existingRepayment: oldRepayments) {
                daoSession.getGroupRepaymentDao().detach(existingRepayment);
            }
            group.resetRepayments();

            // With simplification on, the repayments for this group and currency are rebuilt from
            // member balances, and the per-expense repayments are ignored.
            if (group.getSimplifyByDefault()) {
                // Rebuild all repayments of this group and currency from the member balances.

                // (1) Split member balances into members who are owed and members who owe
                ArrayList<Map<String, Object>> owedMembers = new ArrayList<>();
                ArrayList<Map<String, Object>> oweMembers = new ArrayList<>();
                for (GroupMember member : membersSortedById) {
                    GroupMemberBalance memberBalance = member.getBalanceForCurrencyCode(this.currencyCode);

                    if (memberBalance != null) {
                        // Members with no balance row in this currency take no part in the
                        // rebuild.
                        this.addBalanceToList(owedMembers, oweMembers, memberBalance.getAmount(), member.getPerson());
                    }
                }

                // (2) Delete all existing repayments in this currency
                QueryBuilder<GroupRepayment> queryBuilder = daoSession.getGroupRepaymentDao().queryBuilder();
                // Deletes every repayment of this group in this currency only. Repayments in other
                // currencies are left alone.
                queryBuilder.where(GroupRepaymentDao.Properties.GroupId.eq(group.getId()), GroupRepaymentDao.Properties.CurrencyCode.eq(this.currencyCode));
                List<GroupRepayment> oldRepayments2 = queryBuilder.list();
                daoSession.getGroupRepaymentDao().deleteInTx(oldRepayments2);
                for (GroupRepayment existingRepayment: oldRepayments2) {
                    daoSession.getGroupRepaymentDao().detach(existingRepayment);
                }

                // (3) Create new repayments based on owe/owed members
                for (Map<String, Object> oweMember : oweMembers) {
                    // Each debtor pays the first remaining creditor until one side runs out.
                    // Example: X owes 8 and Y, Z are owed 5 and 3, giving X→Y 5 and X→Z 3.
                    // Zero-balance creditors are removed without creating a row.
                    Double amountRemaining = (Double) oweMember.get("balance");

                    while (CurrencyModel.isGreaterThanZero(amountRemaining) && owedMembers.size() != 0) {
                        Map<String, Object> owedMember = owedMembers.get(0);
                        Double amount2 = (Double) owedMember.get("balance");

                        if (amountRemaining < amount2) {
                            amount = amountRemaining;
                            owedMember.put("balance", amount2 - amountRemaining);
                            amountRemaining = 0.0;
                        } else {
                            amount = amount2;
                            amountRemaining -= amount;
                            owedMembers.remove(0);
                        }

                        if (!CurrencyModel.isEqualToZero(amount)) {
                            Person fromMember = (Person) oweMember.get("person");
                            Person toMember = (Person) owedMember.get("person");
                            // Repayment person ids are local Person ids.
                            GroupRepayment repayment = new GroupRepayment(null, amount, this.currencyCode, group.getId(), fromMember.getId(), toMember.getId());
                            daoSession.insert(repayment);
                        }
                    }
                }

            } else {
                // Apply this expense's repayments on top of the existing ones
                for (ExpenseRepayment repayment : suggestedRepayments) {
                    // A missing row is created with accumulator × amount, which is negative on
                    // removal and flipped below. When the found row runs the other way, the amount
                    // counts against it. Example: an existing B→A 10 with a new A→B 4 gives B→A 6.
                    GroupRepayment existingRepayment = group.getRepaymentBetweenPeople(repayment.from, repayment.to, this.currencyCode);
                    if (existingRepayment == null) {
                        existingRepayment = new GroupRepayment(null, accumulator * repayment.amount, this.currencyCode, group.getId(), repayment.from.getId(), repayment.to.getId());
                        daoSession.insert(existingRepayment);
                    } else {
                        Double addedAmount = repayment.amount;
                        if (existingRepayment.getToPersonId().equals(repayment.from.getId())) {
                            addedAmount *= -1.0;
                        }
                        existingRepayment.setAmount(existingRepayment.getAmount() + addedAmount * accumulator);
                    }

                    // A zero result deletes the row. A negative result swaps from and to and
                    // negates the amount. Example: A→B 3 minus A→B 5 gives −2, which is stored as
                    // B→A 2.
                    if (CurrencyModel.isEqualToZero(existingRepayment.getAmount())) {
                        daoSession.delete(existingRepayment);
                        daoSession.getGroupRepaymentDao().detach(existingRepayment);
                    } else {
                        if (CurrencyModel.isLessThanZero(existingRepayment.getAmount())) {
                            // We need to reverse the to/from
                            existingRepayment.setAmount(existingRepayment.getAmount() * -1);
                            Long fromId = existingRepayment.getFromPersonId();
                            existingRepayment.setFromPersonId(existingRepayment.getToPersonId());
                            existingRepayment.setToPersonId(fromId);
                        }

                        daoSession.update(existingRepayment);
                    }
                }
            }

            // Resets again so the getRepayments read below loads the rows as they are after the
            // changes.
            group.resetRepayments();

            /*
            Update the friendship balances of the current user by removing the old repayments and adding the new ones.
             */

            List<GroupRepayment> currentRepayments = group.getRepayments();
            // Only repayments that involve personId count. The friendship is loaded by the other
            // person's id as its key. Each old repayment is undone by adding the opposite of the
            // sign the loop below applies.
            for (GroupRepayment existingRepayment : oldRepayments) {
                Friendship otherPersonFriendship = null;
                Double amountBetweenPeople = 0.0;
                if (existingRepayment.getFromPersonId().equals(currentUserId)) {
                    otherPersonFriendship = daoSession.getFriendshipDao().load(existingRepayment.getToPersonId());
                    amountBetweenPeople = existingRepayment.getAmount();
                } else if (existingRepayment.getToPersonId().equals(currentUserId)) {
                    otherPersonFriendship = daoSession.getFriendshipDao().load(existingRepayment.getFromPersonId());
                    amountBetweenPeople = existingRepayment.getAmount() * -1.0;
                }

                // resetBalance before the lookup ensures a fresh read. Resetting again afterwards
                // makes the next reader see the inserted, updated or deleted row. A balance that
                // reaches zero is deleted rather than kept.
                if (!CurrencyModel.isEqualToZero(amountBetweenPeople) && otherPersonFriendship != null) {
                    otherPersonFriendship.resetBalance();
                    FriendshipBalance existingBalance = otherPersonFriendship.getBalanceForCurrencyCode(this.currencyCode);

                    if (existingBalance != null) {
                        existingBalance.setAmount(existingBalance.getAmount() + amountBetweenPeople);
                        if (CurrencyModel.isEqualToZero(existingBalance.getAmount())) {
                            daoSession.delete(existingBalance);
                            daoSession.getFriendshipBalanceDao().detach(existingBalance);
                        } else {
                            daoSession.update(existingBalance);
                        }

                    } else {
                        existingBalance = new FriendshipBalance(null, amountBetweenPeople, this.currencyCode, otherPersonFriendship.getId());
                        daoSession.insert(existingBalance);
                    }

                    otherPersonFriendship.resetBalance();
                }
            }

            // A repayment the current user makes lowers the balance with the other person, and one
            // they receive raises it. Example: an old user→X 10 and a new user→X 4 together raise
            // that balance by 6.
            for (GroupRepayment currentRepayment : currentRepayments) {
                Friendship otherPersonFriendship = null;
                Double amountBetweenPeople = 0.0;
                if (currentRepayment.getFromPersonId().equals(currentUserId)) {
                    otherPersonFriendship = daoSession.getFriendshipDao().load(currentRepayment.getToPersonId());
                    amountBetweenPeople = currentRepayment.getAmount() * -1.0;
                } else if (currentRepayment.getToPersonId().equals(currentUserId)) {
                    otherPersonFriendship = daoSession.getFriendshipDao().load(currentRepayment.getFromPersonId());
                    amountBetweenPeople = currentRepayment.getAmount();
                }

                if (!CurrencyModel.isEqualToZero(amountBetweenPeople) && otherPersonFriendship != null) {
                    otherPersonFriendship.resetBalance();
                    FriendshipBalance existingBalance = otherPersonFriendship.getBalanceForCurrencyCode(this.currencyCode);

                    if (existingBalance != null) {
                        existingBalance.setAmount(existingBalance.getAmount() + amountBetweenPeople);
                        if (CurrencyModel.isEqualToZero(existingBalance.getAmount())) {
                            daoSession.delete(existingBalance);
                            daoSession.getFriendshipBalanceDao().detach(existingBalance);
                        } else {
                            daoSession.update(existingBalance);
                        }

                    } else {
                        existingBalance = new FriendshipBalance(null, amountBetweenPeople, this.currencyCode, otherPersonFriendship.getId());
                        daoSession.insert(existingBalance);
                    }

                    otherPersonFriendship.resetBalance();
                }
            }
        }
    }

    /**
     * Stores the magnitude under "balance" and the Person under "person". Negative amounts go to
     * the owing list, and zero or positive amounts go to the owed list.
     */
    private void addBalanceToList(ArrayList<Map<String, Object>> owedMembers, ArrayList<Map<String, Object>> oweMembers, Double amount, Person person) {
        Map<String, Object> memberBalance = new HashMap<>();
        memberBalance.put("person", person);
        memberBalance.put("balance", amount < 0 ? -1.0 * amount : amount);

        if (amount < 0) {
            oweMembers.add(memberBalance);
        } else {
            owedMembers.add(memberBalance);
        }
    }

    /**
     * Returns null for a null interval or "never". The four known intervals are localized, and any
     * other value is passed unchanged into the repeats_interval format string.
     */
    public String getHumanReadableRepeatIntervalString(Context context) {
        if (this.getRepeatInterval() != null && !this.getRepeatInterval().equals("never")) {
            String repeatIntervalString = this.getRepeatInterval();

            if ("weekly".equals(this.getRepeatInterval())) {
                repeatIntervalString = context.getString(R.string.weekly);
            } else if ("fortnightly".equals(this.getRepeatInterval())) {
                repeatIntervalString = context.getString(R.string.fortnightly);
            } else if ("monthly".equals(this.getRepeatInterval())) {
                repeatIntervalString = context.getString(R.string.monthly);
            } else if ("yearly".equals(this.getRepeatInterval())) {
                repeatIntervalString = context.getString(R.string.yearly);
            }

            return context.getString(R.string.repeats_interval, repeatIntervalString);
        }

        return null;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getTransactionStatus() {
        return this.transactionStatus;
    }

    /**
     * Maps an empty or null status to "unknown", so callers always get text.
     */
    public String getBackwardsCompatibleTransactionStatus() {
        if (TextUtils.isEmpty(this.transactionStatus)) {
            return "unknown";
        }

        return this.transactionStatus;
    }

    public boolean isP2PPayment() {
        // True for payments whose transaction method is set and is not the offline method.
        if (payment && transactionMethod != null && !transactionMethod.equals(PAYMENT_METHOD_OFFLINE)) {
            return true;
        }

        return false;
    }

    /**
     * A share counts only when its person owes or paid a positive amount. Shares that are zero on
     * both sides return false.
     */
    public boolean hasShareInExpense(Long personId) {
        for (Share share : getShares()) {
            if (share.getPersonId().equals(personId)
                    && (share.getOwedShareValue() > 0.0 || share.getPaidShareValue() > 0.0)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only "canceled", "expired" and "failed" count as terminal. An empty status becomes
     * "unknown", which is not terminal.
     */
    public boolean hasTerminalStatus() {
        ArrayList<String> terminalStatuses = new ArrayList<>(Arrays.asList("canceled", "expired", "failed"));

        return terminalStatuses.contains(this.getBackwardsCompatibleTransactionStatus());
    }

    public boolean isDeletedOrHasTerminalStatus() {
        return deletedAt != null || hasTerminalStatus();
    }

    /**
     * Writes only this row through the attached DAO. Unlike update(DaoSession), it does not touch
     * shares, comments or tasks.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Overwrites this object's fields from its stored row, and throws when detached.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null clears both fields, after which every lazy getter throws once its cache is
        // empty.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getExpenseDao() : null;
    }

    /**
     * Attachment is judged by myDao alone, which __setDaoSession sets together with daoSession.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * The person and share entries go through the lazy getters, so building this may query the
     * database. When a load is needed and the expense is detached, it throws.
     */
    public HashMap<String, Object> diagnosticHash() {
        HashMap<String, Object> hash = new HashMap<>();

        hash.put("local_id", this.getId());
        hash.put("id", this.getExpenseId());
        hash.put("group_id", this.getGroupId());
        hash.put("description", this.getDescription());
        hash.put("repeat_interval", this.getRepeatInterval());
        hash.put("email_reminder", this.getEmailReminderInAdvance());
        hash.put("details", this.getNotes());
        hash.put("payment", this.getPayment());
        hash.put("creation_method", this.getCreationMethod());
        hash.put("transaction_method", this.getTransactionMethod());
        hash.put("transaction_confirmed", this.getTransactionConfirmed());
        hash.put("cost", this.getCost());
        hash.put("currency_code", this.getCurrencyCode());
        hash.put("date", this.getDate());
        hash.put("created_at", this.getCreatedAt());
        hash.put("created_by", this.getCreatedBy());
        hash.put("updated_at", this.getUpdatedAt());
        hash.put("category", this.getCategoryId());
        hash.put("deleted_at", this.getDeletedAt());
        hash.put("receipt_path", this.getReceiptPath());
        hash.put("users", this.getShares());
        hash.put("guid", this.getGuid());
        hash.put("updated_by", this.getUpdatedBy());
        hash.put("deleted_by", this.getDeletedBy());

        return hash;
    }

    public boolean isDebtConsolidation() {
        // True only when creationMethod equals CREATION_METHOD_SETTLE_ALL_BALANCES. Null-safe.
        return Objects.equals(this.creationMethod, CREATION_METHOD_SETTLE_ALL_BALANCES);
    }

    public void setExpenseBundleId(Long bundleId) {
        this.expenseBundleId = bundleId;
    }

    /**
     * Returns the stored bundle id, which may be null.
     */
    public Long getExpenseBundleId() {
        return expenseBundleId != null ? expenseBundleId : null;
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

    public Date getNextRepeatTimestamp() {
        return nextRepeatTimestamp;
    }

    public void setNextRepeatTimestamp(Date nextRepeatTimestamp) {
        this.nextRepeatTimestamp = nextRepeatTimestamp;
    }

    public String getCreationMethod() {
        return creationMethod;
    }

    public void setCreationMethod(String creationMethod) {
        this.creationMethod = creationMethod;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Long getUpdatedById() {
        return updatedById;
    }

    public void setUpdatedById(Long updatedById) {
        this.updatedById = updatedById;
    }

    public Long getDeletedById() {
        return deletedById;
    }

    public void setDeletedById(Long deletedById) {
        this.deletedById = deletedById;
    }

    /**
     * The next update builds new queries from the session passed to it at that point.
     */
    public static void clearCachedQueries() {
        Expense.expenseIdQuery = null;
        Expense.idQuery = null;
    }

    /**
     * Sets every persisted column. Relation objects, caches and resolved keys stay null, so
     * relations load from the session on first access.
     */
    public Expense(Long id, Long expenseId, Long groupId, String description,
            Boolean payment, Double cost, Date date, Date updatedAt,
            Date createdAt, Date deletedAt, String currencyCode, Long createdById,
            Long categoryId, String notes, String receiptPath,
            String originalReceiptPath, Long commentsCount, Boolean errorBit,
            String transactionId, String transactionMethod,
            Boolean transactionConfirmed, String creationMethod,
            String repeatInterval, Long emailReminderDaysInAdvance,
            Date nextRepeatTimestamp, String guid, Long updatedById,
            Long deletedById, String transactionStatus) {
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
        this.nextRepeatTimestamp = nextRepeatTimestamp;
        this.guid = guid;
        this.updatedById = updatedById;
        this.deletedById = deletedById;
        this.transactionStatus = transactionStatus;
    }

    /**
     * Leaves every field null.
     */
    public Expense() {
    }
}
