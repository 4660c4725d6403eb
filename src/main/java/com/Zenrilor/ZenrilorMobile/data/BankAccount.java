/*
 * Persisted bank-account entity that joins its own columns to a parent Bank row loaded through a
 * greenDAO DaoSession. Company-level data such as name, URLs, logo and login fields is read
 * through getBank. Account-level form data lives here as JSON strings, each with a lazily parsed
 * List cache. The raw status string is mapped to the Status enum on demand. __setDaoSession must
 * attach a session before delete, update or refresh can reach the database, and before getBank can
 * load a bank; without one they throw DaoException, except getBank when the bank is already
 * resolved for the current bankId.
 */
package com.Zenrilor.ZenrilorMobile.data;

import android.net.Uri;

import com.Zenrilor.ZenrilorMobile.db.BankAccountDao;
import com.Zenrilor.ZenrilorMobile.db.BankDao;
import com.Zenrilor.ZenrilorMobile.db.DaoSession;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankAccount implements PaymentsAccount {

    private Long id;
    private Long bankId;
    private Boolean hasTwoFactor;
    private String accountNumberLastFour;
    private String status;
    private String statusMessage;
    private Date creationTimestamp;
    private Date lastUpdateTimestamp;
    private Date deletionTimestamp;
    private Date firstScrapeTimestamp;
    private Date lastScrapeTimestamp;
    private Date lastScrapeAttemptTimestamp;
    private String extraFormDataJson;
    private String credentialUserDataJson;

    /**
     * Cached Bank for the key held in bank__resolvedKey; it may be out of date after bankId
     * changes, until getBank runs again.
     */
    private Bank bank;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient BankAccountDao myDao;

    /**
     * The bankId value the cached bank was loaded or set for; getBank reloads whenever this
     * differs from bankId, and also whenever it is still null.
     */
    private Long bank__resolvedKey;

    /**
     * Parsed form of extraFormDataJson, filled on the first getExtraFormData call and kept
     * afterwards.
     */
    private List<FormData> extraFormData;

    private List<FormData> credentialUserData;

    /**
     * Each constant carries the lowercase string stored in the status column; for example the
     * stored value "needs_action" maps to NEEDS_ACTION.
     */
    public enum Status {SCRAPER_SUCCESSFUL("scraper_succeeded"), SCRAPER_PENDING("scraper_pending"),
        NEEDS_ACTION("needs_action"), SCRAPER_FAILED("scraper_failed"), UNSUPPORTED("unsupported"),
        DEFAULT("default");

        private String value;
        /**
         * Lookup from stored string to constant, filled in the static block below, because enum
         * constructors run before static fields are initialized and so cannot register themselves
         * here.
         */
        private static final Map<String, Status> stringToStatusMap = new HashMap<>();

        public static Status fromString(String string) {
            // A null or unknown string misses the map, so for example "archived" or null yields
            // DEFAULT rather than an exception.
            Status status = stringToStatusMap.get(string);
            if (status == null) {
                return DEFAULT;
            }
            return status;
        }

        static {
            for (Status status : Status.values()) {
                stringToStatusMap.put(status.value, status);
            }
        }

        Status(String value) {
            this.value = value;
        }

        /**
         * Returns the stored string, not the constant name, so SCRAPER_FAILED prints as
         * "scraper_failed" and round-trips through fromString.
         */
        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Parses on every call because the entity keeps only the raw string, so after setStatus with
     * an unrecognized value this reads back as DEFAULT.
     */
    public Status getBankAccountStatus() {
        return Status.fromString(getStatus());
    }

    /**
     * This and the following overrides delegate to the parent Bank, so each needs getBank to
     * succeed, either through an attached session or through a bank already resolved for bankId.
     */
    @Override
    public String getHomepageUrl() {
        return getBank().getHomepageUrl();
    }

    @Override
    public String getCustomerServiceUrl() {
        return getBank().getCustomerServiceUrl();
    }

    @Override
    public String getForgotPasswordUrl() {
        return getBank().getForgotPasswordUrl();
    }

    @Override
    public String getName() {
        return getBank().getName();
    }

    @Override
    public List<FormData> getCredentials() {
        return getBank().getCredentials();
    }

    @Override
    public Uri getLogoUri() {
        return getBank().getLogoUri();
    }

    /**
     * Parses the JSON only when no list is cached; a null JSON string returns null. Calling
     * setExtraFormDataJson alone leaves an existing cached list in place.
     */
    @Override
    public List<FormData> getExtraFormData() {
        if (extraFormData == null && getExtraFormDataJson() != null) {
            extraFormData = FormData.credentialsFromJsonString(getExtraFormDataJson());
        }
        return extraFormData;
    }

    /**
     * Keeps the list and its JSON column in step; passing null clears both.
     */
    public void setExtraFormData(List<FormData> extraFormData) {
        this.extraFormData = extraFormData;
        if (extraFormData != null) {
            setExtraFormDataJson(FormData.jsonStringFromCredentials(extraFormData));
        } else {
            setExtraFormDataJson(null);
        }
    }

    /**
     * Same lazy parse as getExtraFormData, but for the account's own credential values, whereas
     * getCredentials comes from the bank.
     */
    @Override
    public List<FormData> getCredentialUserData() {
        if (credentialUserData == null && getCredentialUserDataJson() != null) {
            credentialUserData = FormData.credentialsFromJsonString(getCredentialUserDataJson());
        }
        return credentialUserData;
    }

    /**
     * Writes both the cache and its JSON column; null clears both.
     */
    public void setCredentialUserData(List<FormData> credentialUserData) {
        this.credentialUserData = credentialUserData;
        if (credentialUserData != null) {
            setCredentialUserDataJson(FormData.jsonStringFromCredentials(credentialUserData));
        } else {
            setCredentialUserDataJson(null);
        }
    }

    public BankAccount() {
    }

    public BankAccount(Long id) {
        this.id = id;
    }

    /**
     * Full-column constructor; bank and the parsed lists start null and are derived lazily from
     * bankId and the JSON strings.
     */
    public BankAccount(Long id, Long bankId, Boolean hasTwoFactor, String accountNumberLastFour, String status, String statusMessage, Date creationTimestamp,
            Date lastUpdateTimestamp, Date deletionTimestamp, Date firstScrapeTimestamp,
            Date lastScrapeTimestamp, Date lastScrapeAttemptTimestamp,
            String extraFormDataJson, String credentialUserDataJson) {
        this.id = id;
        this.bankId = bankId;
        this.hasTwoFactor = hasTwoFactor;
        this.accountNumberLastFour = accountNumberLastFour;
        this.status = status;
        this.statusMessage = statusMessage;
        this.creationTimestamp = creationTimestamp;
        this.lastUpdateTimestamp = lastUpdateTimestamp;
        this.deletionTimestamp = deletionTimestamp;
        this.firstScrapeTimestamp = firstScrapeTimestamp;
        this.lastScrapeTimestamp = lastScrapeTimestamp;
        this.lastScrapeAttemptTimestamp = lastScrapeAttemptTimestamp;
        this.extraFormDataJson = extraFormDataJson;
        this.credentialUserDataJson = credentialUserDataJson;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Caches this entity's DAO for delete, update and refresh; a null session detaches the
        // entity, and those methods then throw.
        myDao = daoSession != null ? daoSession.getBankAccountDao() : null;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getBankId() {
        return bankId;
    }

    /**
     * Changing the key leaves the cached bank in place, but the next getBank sees the mismatch
     * with bank__resolvedKey and reloads.
     */
    public void setBankId(Long bankId) {
        this.bankId = bankId;
    }

    public Boolean getHasTwoFactor() {
        return hasTwoFactor;
    }

    public void setHasTwoFactor(Boolean hasTwoFactor) { this.hasTwoFactor = hasTwoFactor; }

    public String getAccountNumberLastFour() {
        return accountNumberLastFour;
    }

    public void setAccountNumberLastFour(String accountNumberLastFour) {
        this.accountNumberLastFour = accountNumberLastFour;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public Date getCreationTimestamp() {
        return creationTimestamp;
    }

    public void setCreationTimestamp(Date creationTimestamp) {
        this.creationTimestamp = creationTimestamp;
    }

    public Date getLastUpdateTimestamp() {
        return lastUpdateTimestamp;
    }

    public void setLastUpdateTimestamp(Date lastUpdateTimestamp) {
        this.lastUpdateTimestamp = lastUpdateTimestamp;
    }

    public Date getDeletionTimestamp() {
        return deletionTimestamp;
    }

    public void setDeletionTimestamp(Date deletionTimestamp) {
        this.deletionTimestamp = deletionTimestamp;
    }

    public Date getFirstScrapeTimestamp() {
        return firstScrapeTimestamp;
    }

    public void setFirstScrapeTimestamp(Date firstScrapeTimestamp) {
        this.firstScrapeTimestamp = firstScrapeTimestamp;
    }

    public Date getLastScrapeTimestamp() {
        return lastScrapeTimestamp;
    }

    public void setLastScrapeTimestamp(Date lastScrapeTimestamp) {
        this.lastScrapeTimestamp = lastScrapeTimestamp;
    }

    public Date getLastScrapeAttemptTimestamp() {
        return lastScrapeAttemptTimestamp;
    }

    public void setLastScrapeAttemptTimestamp(Date lastScrapeAttemptTimestamp) {
        this.lastScrapeAttemptTimestamp = lastScrapeAttemptTimestamp;
    }

    public String getExtraFormDataJson() {
        return extraFormDataJson;
    }

    public void setExtraFormDataJson(String extraFormDataJson) { this.extraFormDataJson = extraFormDataJson; }

    public String getCredentialUserDataJson() {
        return credentialUserDataJson;
    }

    public void setCredentialUserDataJson(String credentialUserDataJson) { this.credentialUserDataJson = credentialUserDataJson; }

    /** To-one relationship, resolved on first access. */
    public Bank getBank() {
        Long __key = this.bankId;
        // Example: after a bank is loaded for key 5, setBankId(7) makes 5 differ from 7, so the
        // bank is loaded again for 7. With a null bankId this branch runs on every call.
        if (bank__resolvedKey == null || !bank__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BankDao targetDao = daoSession.getBankDao();
            // The load runs outside the lock; only the two-field update below is synchronized, so
            // bank and its key change together.
            Bank bankNew = targetDao.load(__key);
            synchronized (this) {
                bank = bankNew;
                bank__resolvedKey = __key;
            }
        }
        return bank;
    }

    public void setBank(Bank bank) {
        synchronized (this) {
            this.bank = bank;
            // Derives bankId from the given bank and marks it resolved, so with a non-null bank a
            // later getBank returns this object without a database load.
            bankId = bank == null ? null : bank.getId();
            bank__resolvedKey = bankId;
        }
    }

    /**
     * Exposes the parent Bank as this account's company, with the same session requirement as
     * getBank.
     */
    @Override
    public PaymentsCompany getPaymentsCompany() {
        return getBank();
    }

    /** Deletes this entity through its DAO. Entity must be attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Updates this entity through its DAO. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Reloads this entity through its DAO. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }
}
