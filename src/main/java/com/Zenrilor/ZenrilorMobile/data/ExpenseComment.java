/*
 * greenDAO entity for a comment on an expense, holding its text, type, commentId, timestamps and
 * the ids of its expense and person. Once __setDaoSession attaches a session, getPerson lazily
 * loads the Person for personId and reloads it whenever personId has changed. setPerson keeps the
 * cached Person, personId and the resolved key in step. update(session, expense) links the comment
 * to an expense and saves it, reusing the local row id of any stored comment with the same
 * commentId, so repeated saves replace that row instead of adding another.
 */
package com.Zenrilor.ZenrilorMobile.data;

import androidx.annotation.NonNull;

import com.Zenrilor.ZenrilorMobile.db.DaoSession;
import com.Zenrilor.ZenrilorMobile.db.ExpenseCommentDao;

import java.util.Date;

import org.greenrobot.greendao.DaoException;

public class ExpenseComment {

    private Long id;
    private String content;
    private String commentType;
    private Long commentId;
    private Date createdAt;
    private Date deletedAt;
    private Long expenseId;
    private Long personId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ExpenseCommentDao myDao;

    private Person person;
    /**
     * Value of personId that person was loaded for; a mismatch with personId makes getPerson query
     * again.
     */
    private transient Long person__resolvedKey;

    public ExpenseComment() {
    }

    public ExpenseComment(Long id) {
        this.id = id;
    }

    public ExpenseComment(Long id, String content, String commentType, Long commentId, Date createdAt, Date deletedAt, Long expenseId, Long personId) {
        this.id = id;
        this.content = content;
        this.commentType = commentType;
        this.commentId = commentId;
        this.createdAt = createdAt;
        this.deletedAt = deletedAt;
        this.expenseId = expenseId;
        this.personId = personId;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getExpenseCommentDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    public Long getCommentId() {
        return commentId;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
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

    public Long getExpenseId() {
        return expenseId;
    }

    public void setExpenseId(Long expenseId) {
        this.expenseId = expenseId;
    }

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    /** To-one relationship, resolved on first access. */
    public Person getPerson() {
        Long __key = this.personId;
        // Reloads when nothing has been resolved yet or personId has changed since, e.g.
        // setPersonId(7) after a load for 5 forces a new query; a null resolved key always forces
        // one.
        if (person__resolvedKey == null || !person__resolvedKey.equals(__key)) {
            __throwIfDetached();
            // The load runs outside the lock; the lock only keeps person and its key from being
            // seen out of step.
            Person personNew = daoSession.getPersonDao().load(__key);
            synchronized (this) {
                person = personNew;
            	person__resolvedKey = __key;
            }
        }
        return person;
    }

    public void setPerson(Person person) {
        synchronized (this) {
            this.person = person;
            // Copies the person's id into personId and marks it resolved, so the next getPerson
            // returns this object without a query.
            personId = person == null ? null : person.getId();
            person__resolvedKey = personId;
        }
    }

    /**
    * Convenient call for {@link AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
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

    /**
     * Unlike the no-argument update, this does not check for an attached session and writes
     * through the session it is given.
     */
    public void update(@NonNull DaoSession session, @NonNull Expense expense) {
        this.expenseId = expense.getId();
        // A null commentId skips the lookup, so the save keeps whatever id this object already
        // has.
        if (commentId != null){
            // Reuse the local row id of a stored comment with the same server id
            ExpenseComment existingComment = session.getExpenseCommentDao().queryBuilder()
                    .where(ExpenseCommentDao.Properties.CommentId.eq(commentId))
                    .limit(1).unique();
            if (existingComment != null){
                this.id = existingComment.id;
            }
        }
        // With a reused id this overwrites the existing row; otherwise it inserts or replaces by
        // this object's own id.
        session.insertOrReplace(this);
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
