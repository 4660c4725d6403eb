/*
 * Holds one stored card transaction as a greenDAO entity. Its plain fields mirror the stored
 * columns, and the related Card is loaded lazily through the DaoSession that __setDaoSession
 * attaches. getCard reloads the Card whenever cardId differs from the key it last loaded, and
 * setCard writes the Card and cardId together so the two stay consistent. delete, refresh and
 * update forward to the CardTransactionDao and throw DaoException until a session is attached;
 * update(DaoSession) goes through the session it is given instead.
 */
package com.Zenrilor.ZenrilorMobile.data;

import com.Zenrilor.ZenrilorMobile.db.CardTransactionDao;
import com.Zenrilor.ZenrilorMobile.db.DaoSession;

import java.util.Date;

import org.greenrobot.greendao.DaoException;

public class CardTransaction {

    private Long id;

    /**
     * Foreign key of the related Card; changing it through setCardId leaves the cached card in
     * place but makes the next getCard call reload it.
     */
    private Long cardId;

    private String description;

    private String merchantCategory;

    private Date created;

    private String currencyCode;

    private Double amount;

    private Integer status;

    private Long expenseId;

    private Date createdAt;

    private Date updatedAt;

    private String fundingSourceName;

    private String fundingSourceLastFour;

    /**
     * Cached related Card, valid only while card__resolvedKey equals cardId.
     */
    private Card card;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CardTransactionDao myDao;

    /**
     * The cardId value the cached card was loaded for; it starts null, so the first getCard goes
     * to the DAO unless setCard ran first.
     */
    private transient Long card__resolvedKey;

    /**
     * Sets only the column fields; the relation and the session stay unset, so getCard needs
     * __setDaoSession before it can load.
     */
    public CardTransaction(Long id, Long cardId, String description, String merchantCategory, Date created, String currencyCode, Double amount, Integer status, Long expenseId, Date createdAt, Date updatedAt, String fundingSourceName, String fundingSourceLastFour) {
        this.id = id;
        this.cardId = cardId;
        this.description = description;
        this.merchantCategory = merchantCategory;
        this.created = created;
        this.currencyCode = currencyCode;
        this.amount = amount;
        this.status = status;
        this.expenseId = expenseId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.fundingSourceName = fundingSourceName;
        this.fundingSourceLastFour = fundingSourceLastFour;
    }

    public CardTransaction() {
    }

    public CardTransaction(Long id) {
        this.id = id;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCardId() {
        return this.cardId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getMerchantCategory() {
        return this.merchantCategory;
    }

    public void setMerchantCategory(String merchantCategory) {
        this.merchantCategory = merchantCategory;
    }

    public Date getCreated() {
        return this.created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public Double getAmount() {
        return this.amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getExpenseId() {
        return this.expenseId;
    }

    public void setExpenseId(Long expenseId) {
        this.expenseId = expenseId;
    }

    public Date getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getFundingSourceName() {
        return this.fundingSourceName;
    }

    public void setFundingSourceName(String fundingSourceName) {
        this.fundingSourceName = fundingSourceName;
    }

    public String getFundingSourceLastFour() {
        return this.fundingSourceLastFour;
    }

    public void setFundingSourceLastFour(String fundingSourceLastFour) {
        this.fundingSourceLastFour = fundingSourceLastFour;
    }

    /** To-one relationship, loaded again whenever cardId has changed since the last load. */
    public Card getCard() {
        // Both keys are copied into locals, so the comparison and the load use the same values for
        // the whole call.
        Long __key = this.cardId;
        Long resolvedKey = this.card__resolvedKey;
        // Example: after a load for cardId 5, setCardId(7) makes resolvedKey 5 differ from 7, so
        // Card 7 is loaded; a null cardId reloads on every call because the stored key stays null.
        if (resolvedKey == null || !resolvedKey.equals(__key)) {
            __throwIfDetached();
            Card cardNew = daoSession.getCardDao().load(__key);
            // The DAO load runs outside the lock, and only the paired assignment of card and its
            // key is synchronized, so it cannot interleave with setCard's assignment of the same
            // fields.
            synchronized (this) {
                card = cardNew;
                card__resolvedKey = __key;
            }
        }
        return card;
    }

    public void setCard(Card card) {
        synchronized (this) {
            this.card = card;
            // Keeps the foreign key in step with the object: a null card clears cardId, otherwise
            // cardId becomes the card's id.
            cardId = card == null ? null : card.getId();
            // Marks the relation as resolved for this key, so a later getCard returns the given
            // card without a DAO load unless cardId is null.
            card__resolvedKey = cardId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Unlike the no-argument update, this needs no attached DAO: it inserts or replaces the row
     * through the given session, so it also works for an entity that was never loaded.
     */
    public void update(DaoSession session) {
        session.insertOrReplace(this);
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity; afterwards delete, refresh, update and any getCard
        // that must reload throw DaoException.
        myDao = daoSession != null ? daoSession.getCardTransactionDao() : null;
    }
}
