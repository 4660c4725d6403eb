/*
 * Holds one notification record: who created it and when, what it points to, display text and
 * image, and two nullable flags that hide the creation time or the creator. The Boolean flags have
 * plain getters that may return null, and boolean is-accessors that read null as false. getTag
 * derives a key from the source fields, and update writes the whole record through the session's
 * insertOrReplace.
 */
package com.Zenrilor.ZenrilorMobile.data;

import com.Zenrilor.ZenrilorMobile.db.DaoSession;

import java.util.Date;

public class Notification {

    private Long id;
    private Integer type;
    private Date createdAt;
    private Long createdBy;
    private String sourceType;
    private Long sourceId;
    private String sourceURL;
    private String imageURL;
    private String content;
    private String imageShape;
    /**
     * Boxed so that a missing value can be stored as null; isCreatedAtHidden and isCreatedByHidden
     * turn null into false.
     */
    private Boolean createdAtHidden;
    private Boolean createdByHidden;
    private String via;
    private String appLink;

    public Notification() {
    }

    public Notification(Long id) {
        this.id = id;
    }

    public Notification(Long id, Integer type, Date createdAt, Long createdBy, String sourceType, Long sourceId, String sourceURL, String imageURL, String content, String imageShape, Boolean createdAtHidden, Boolean createdByHidden, String via, String appLink) {
        this.id = id;
        this.type = type;
        this.createdAt = createdAt;
        this.createdBy = createdBy;
        this.sourceType = sourceType;
        this.sourceId = sourceId;
        this.sourceURL = sourceURL;
        this.imageURL = imageURL;
        this.content = content;
        this.imageShape = imageShape;
        this.createdAtHidden = createdAtHidden;
        this.createdByHidden = createdByHidden;
        this.via = via;
        this.appLink = appLink;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Long getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Long createdBy) {
        this.createdBy = createdBy;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceURL() {
        return sourceURL;
    }

    public void setSourceURL(String sourceURL) {
        this.sourceURL = sourceURL;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageShape() {
        return imageShape;
    }

    public void setImageShape(String imageShape) {
        this.imageShape = imageShape;
    }

    public Boolean getCreatedAtHidden() {
        return createdAtHidden;
    }

    /**
     * Returns false when the flag is unset, so callers get a primitive without a null check;
     * unboxing happens only after the null test.
     */
    public boolean isCreatedAtHidden() {
        if (getCreatedAtHidden() == null) {
            return false;
        }

        return getCreatedAtHidden();
    }

    public void setCreatedAtHidden(Boolean createdAtHidden) {
        this.createdAtHidden = createdAtHidden;
    }

    public Boolean getCreatedByHidden() {
        return createdByHidden;
    }

    /**
     * Same rule as isCreatedAtHidden, applied to the creator flag.
     */
    public boolean isCreatedByHidden() {
        if (getCreatedByHidden() == null) {
            return false;
        }

        return getCreatedByHidden();
    }

    public void setCreatedByHidden(Boolean createdByHidden) {
        this.createdByHidden = createdByHidden;
    }

    public String getVia() {
        return via;
    }

    public void setVia(String via) {
        this.via = via;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    /**
     * Prefers the source id as text, then the source type, then null. For example, sourceId 42
     * with any sourceType gives "42", and a null sourceId with sourceType "abc" gives "abc".
     */
    public String getTag() {
        if (this.sourceId != null) {
            return this.sourceId.toString();
        }

        if (this.sourceType != null) {
            return this.sourceType;
        }

        return null;
    }

    /**
     * Inserts the record or replaces the stored row with the same key; daoSession must not be
     * null.
     */
    public void update(DaoSession daoSession) {
        daoSession.insertOrReplace(this);
    }
}
