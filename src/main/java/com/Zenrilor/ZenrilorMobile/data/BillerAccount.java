/*
 * Holds one biller account row as a greenDAO entity: plain columns such as status strings, dates
 * and JSON text, plus a Biller that is found through billerId and resolved lazily. The status and
 * payment status columns are stored as raw strings and turned into the nested enums on demand.
 * Three JSON columns back cached object views (split data, extra form data, credential user data)
 * that are parsed on first read and rewritten by their object setters. Name, logo, URLs and
 * credentials are read through getBiller, so they need an attached DaoSession or a biller set
 * earlier. Derived checks combine status, payment status, balance and timestamps.
 */
package com.Zenrilor.ZenrilorMobile.data;

import android.net.Uri;

import com.Zenrilor.ZenrilorMobile.db.BillerAccountDao;
import com.Zenrilor.ZenrilorMobile.db.BillerDao;
import com.Zenrilor.ZenrilorMobile.db.DaoSession;

import de.greenrobot.dao.DaoException;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillerAccount implements PaymentsAccount
{

    /**
     * Account state as held in the status column; each constant carries its lowercase wire string.
     */
    public enum Status
    {
        SCRAPER_SUCCESSFUL("scraper_succeeded"),
        SCRAPER_PENDING("scraper_pending"),
        NEEDS_ACTION("needs_action"),
        SCRAPER_FAILED("scraper_failed"),
        UNSUPPORTED("unsupported"),
        DEFAULT("default");

        /**
         * Filled from the constants in the static block below; the constants are built before this
         * field is initialised, so their constructors cannot add themselves here.
         */
        private static final Map<String, Status> stringToStatusMap = new HashMap<>();
        private String value;

        static
        {
            for (Status status : values())
            {
                stringToStatusMap.put(status.value, status);
            }
        }

        Status(String value)
        {
            this.value = value;
        }

        /**
         * Looks the string up case-sensitively, and null or unknown input falls back to DEFAULT;
         * for example "needs_action" gives NEEDS_ACTION while "NEEDS_ACTION" gives DEFAULT.
         */
        public static Status fromString(String string)
        {
            Status status = stringToStatusMap.get(string);
            if (status == null)
            {
                status = Status.DEFAULT;
            }
            return status;
        }

        /**
         * Returns the wire string, so fromString(s.toString()) gives back s for every constant.
         */
        @Override
        public String toString()
        {
            return value;
        }

    }

    /**
     * Payment progress as held in the paymentStatus column; it is looked up the same way as
     * Status, with DEFAULT for null or unrecognised strings.
     */
    public enum PaymentStatus
    {
        NO_PAYMENT("no_payment"),
        SCHEDULED("scheduled"),
        WITHDRAWAL_STARTED("withdrawal_started"),
        WITHDRAWAL_SETTLED("withdrawal_settled"),
        DEFAULT("default");
        private static final Map<String, PaymentStatus> stringToPaymentStatusMap = new HashMap<>();
        private String value;

        static
        {
            for (PaymentStatus status : values())
            {
                stringToPaymentStatusMap.put(status.value, status);
            }
        }

        PaymentStatus(String value)
        {
            this.value = value;
        }

        public static PaymentStatus fromString(String string)
        {
            PaymentStatus paymentStatus = stringToPaymentStatusMap.get(string);
            if (paymentStatus == null)
            {
                paymentStatus = PaymentStatus.DEFAULT;
            }
            return paymentStatus;
        }

        @Override
        public String toString()
        {
            return value;
        }
    }

    /**
     * Cached parse of splitDataJson; it stays null until getSplitData or setSplitData fills it.
     */
    private SplitData splitData;
    /**
     * Cached parses of extraFormDataJson and credentialUserDataJson; the full constructor does not
     * set them, so they are filled from those strings on first read.
     */
    private List<FormData> extraFormData;
    private List<FormData> credentialUserData;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient BillerAccountDao myDao;

    /**
     * Last loaded Biller; it is valid only while biller__resolvedKey equals billerId.
     */
    private Biller biller;
    /**
     * The billerId value that biller was loaded or set for; any mismatch makes getBiller reload.
     */
    private Long biller__resolvedKey;


    public BillerAccount()
    {
    }

    public BillerAccount(Long id)
    {
        this.id = id;
    }

    /**
     * Sets raw column values only; the cached split and form data objects stay null and are parsed
     * from the JSON strings on first access.
     */
    public BillerAccount(Long id, Long billerId, String sanitizedAccountNumber, Double balanceAmount, String balanceCurrencyCode, Boolean hasTwoFactor, Boolean forceWebview, String status, String statusMessage, String paymentStatus, Date dueDate, Date creationTimestamp, Date lastUpdateTimestamp, Date deletionTimestamp, Date firstScrapeTimestamp, Date lastScrapeTimestamp, Date lastScrapeAttemptTimestamp, Date paymentExecutionTimestamp, String splitDataJson, String extraFormDataJson, String credentialUserDataJson)
    {
        this.id = id;
        this.billerId = billerId;
        this.sanitizedAccountNumber = sanitizedAccountNumber;
        this.balanceAmount = balanceAmount;
        this.balanceCurrencyCode = balanceCurrencyCode;
        this.hasTwoFactor = hasTwoFactor;
        this.forceWebview = forceWebview;
        this.status = status;
        this.statusMessage = statusMessage;
        this.paymentStatus = paymentStatus;
        this.dueDate = dueDate;
        this.creationTimestamp = creationTimestamp;
        this.lastUpdateTimestamp = lastUpdateTimestamp;
        this.deletionTimestamp = deletionTimestamp;
        this.firstScrapeTimestamp = firstScrapeTimestamp;
        this.lastScrapeTimestamp = lastScrapeTimestamp;
        this.lastScrapeAttemptTimestamp = lastScrapeAttemptTimestamp;
        this.paymentExecutionTimestamp = paymentExecutionTimestamp;
        this.splitDataJson = splitDataJson;
        this.extraFormDataJson = extraFormDataJson;
        this.credentialUserDataJson = credentialUserDataJson;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession)
    {
        this.daoSession = daoSession;
        // A null session also clears myDao, after which delete, update and refresh throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getBillerAccountDao() : null;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public Long getBillerId()
    {
        return billerId;
    }

    public void setBillerId(Long billerId)
    {
        this.billerId = billerId;
    }

    public String getSanitizedAccountNumber()
    {
        return sanitizedAccountNumber;
    }

    public void setSanitizedAccountNumber(String sanitizedAccountNumber)
    {
        this.sanitizedAccountNumber = sanitizedAccountNumber;
    }

    public Double getBalanceAmount()
    {
        return balanceAmount;
    }

    public void setBalanceAmount(Double balanceAmount)
    {
        this.balanceAmount = balanceAmount;
    }

    public String getBalanceCurrencyCode()
    {
        return balanceCurrencyCode;
    }

    public void setBalanceCurrencyCode(String balanceCurrencyCode)
    {
        this.balanceCurrencyCode = balanceCurrencyCode;
    }

    public Boolean getHasTwoFactor()
    {
        return hasTwoFactor;
    }

    public void setHasTwoFactor(Boolean hasTwoFactor)
    {
        this.hasTwoFactor = hasTwoFactor;
    }

    public Boolean getForceWebview()
    {
        return forceWebview;
    }

    public void setForceWebview(Boolean forceWebview)
    {
        this.forceWebview = forceWebview;
    }

    public String getStatus()
    {
        return status;
    }

    /**
     * Takes the raw wire string; getBillerAccountStatus converts it, so an unknown value reads
     * back as Status.DEFAULT.
     */
    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getStatusMessage()
    {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage)
    {
        this.statusMessage = statusMessage;
    }

    public String getPaymentStatus()
    {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus)
    {
        this.paymentStatus = paymentStatus;
    }

    public Date getDueDate()
    {
        return dueDate;
    }

    public void setDueDate(Date dueDate)
    {
        this.dueDate = dueDate;
    }

    public Date getCreationTimestamp()
    {
        return creationTimestamp;
    }

    public void setCreationTimestamp(Date creationTimestamp)
    {
        this.creationTimestamp = creationTimestamp;
    }

    public Date getLastUpdateTimestamp()
    {
        return lastUpdateTimestamp;
    }

    public void setLastUpdateTimestamp(Date lastUpdateTimestamp)
    {
        this.lastUpdateTimestamp = lastUpdateTimestamp;
    }

    public Date getDeletionTimestamp()
    {
        return deletionTimestamp;
    }

    public void setDeletionTimestamp(Date deletionTimestamp)
    {
        this.deletionTimestamp = deletionTimestamp;
    }

    public Date getFirstScrapeTimestamp()
    {
        return firstScrapeTimestamp;
    }

    public void setFirstScrapeTimestamp(Date firstScrapeTimestamp)
    {
        this.firstScrapeTimestamp = firstScrapeTimestamp;
    }

    public Date getLastScrapeTimestamp()
    {
        return lastScrapeTimestamp;
    }

    public void setLastScrapeTimestamp(Date lastScrapeTimestamp)
    {
        this.lastScrapeTimestamp = lastScrapeTimestamp;
    }

    public Date getLastScrapeAttemptTimestamp()
    {
        return lastScrapeAttemptTimestamp;
    }

    public void setLastScrapeAttemptTimestamp(Date lastScrapeAttemptTimestamp)
    {
        this.lastScrapeAttemptTimestamp = lastScrapeAttemptTimestamp;
    }

    public Date getPaymentExecutionTimestamp()
    {
        return paymentExecutionTimestamp;
    }

    public void setPaymentExecutionTimestamp(Date paymentExecutionTimestamp)
    {
        this.paymentExecutionTimestamp = paymentExecutionTimestamp;
    }

    public String getSplitDataJson()
    {
        return splitDataJson;
    }

    /**
     * Replaces only the text: a splitData object that is already cached is not reset, so
     * getSplitData keeps returning it. setSplitData updates both together.
     */
    public void setSplitDataJson(String splitDataJson)
    {
        this.splitDataJson = splitDataJson;
    }

    public String getExtraFormDataJson()
    {
        return extraFormDataJson;
    }

    /**
     * Like setSplitDataJson, this leaves any cached extraFormData list in place.
     */
    public void setExtraFormDataJson(String extraFormDataJson)
    {
        this.extraFormDataJson = extraFormDataJson;
    }

    public String getCredentialUserDataJson()
    {
        return credentialUserDataJson;
    }

    /**
     * Leaves any cached credentialUserData list in place, just as setSplitDataJson does for split
     * data.
     */
    public void setCredentialUserDataJson(String credentialUserDataJson)
    {
        this.credentialUserDataJson = credentialUserDataJson;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Biller getBiller()
    {
        // Reads billerId once so that the load and the recorded key use the same value.
        Long __key = this.billerId;
        // Reloads when nothing has been resolved yet or when billerId has changed since. For
        // example, after setBillerId(7L) a biller cached for key 3 is replaced by load(7).
        if (biller__resolvedKey == null || !biller__resolvedKey.equals(__key))
        {
            if (daoSession == null)
            {
                throw new DaoException("Entity is detached from DAO context");
            }
            BillerDao targetDao = daoSession.getBillerDao();
            // The load runs outside the lock; only the two assignments below are synchronized, so
            // biller and its key change together.
            Biller billerNew = targetDao.load(__key);
            synchronized (this)
            {
                biller = billerNew;
                biller__resolvedKey = __key;
            }
        }
        return biller;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void setBiller(Biller biller)
    {
        synchronized (this)
        {
            this.biller = biller;
            // Derives billerId from the given biller and marks it resolved, so the next getBiller
            // returns this object without a database load; a null biller clears both.
            billerId = biller == null ? null : biller.getId();
            biller__resolvedKey = billerId;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete()
    {
        // myDao is set only by __setDaoSession, so an instance built by a constructor throws here
        // until a session is attached.
        if (myDao == null)
        {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update()
    {
        if (myDao == null)
        {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh()
    {
        if (myDao == null)
        {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }


    public Status getBillerAccountStatus()
    {
        // Converts the raw status string on every call; nothing is cached.
        return Status.fromString(getStatus());
    }

    public PaymentStatus getBillerAccountPaymentStatus()
    {
        return PaymentStatus.fromString(getPaymentStatus());
    }

    public SplitData getSplitData()
    {
        // Parses once and reuses the result; if the parse yields null, later calls parse again.
        if (splitData == null)
        {
            splitData = SplitData.fromJsonString(getSplitDataJson());
        }
        return splitData;

    }

    public void setSplitData(SplitData splitData)
    {
        this.splitData = splitData;
        // Writes the JSON back so that the column text and the cached object agree.
        this.setSplitDataJson(splitData.toJsonString());
    }

    @Override
    public String getHomepageUrl()
    {
        // These PaymentsAccount getters all delegate to getBiller, so they throw DaoException when
        // the entity is detached and its biller is not already resolved for the current billerId.
        return getBiller().getHomepageUrl();
    }

    @Override
    public String getCustomerServiceUrl()
    {
        return getBiller().getCustomerServiceUrl();
    }

    @Override
    public String getForgotPasswordUrl()
    {
        return getBiller().getForgotPasswordUrl();
    }

    @Override
    public Uri getLogoUri()
    {
        return getBiller().getLogoUri();
    }

    @Override
    public String getName()
    {
        return getBiller().getName();
    }

    @Override
    public List<FormData> getCredentials()
    {
        return getBiller().getCredentials();
    }

    public Double getAccountBalance()
    {
        // A missing balance counts as 0.0, so isPaymentActionNeeded treats it as nothing owed.
        Double balance = getBalanceAmount();
        if (balance == null)
        {
            balance = 0.0;
        }
        return balance;
    }

    public List<FormData> getExtraFormData()
    {
        // Null JSON yields null and nothing is cached; a failed parse also returns null, so the
        // next call tries again.
        if ((extraFormData == null) && (getExtraFormDataJson() != null))
        {
            extraFormData = FormData.credentialsFromJsonString(getExtraFormDataJson());
        }
        return extraFormData;
    }

    public void setExtraFormData(List<FormData> extraFormData)
    {
        // Keeps the object and the JSON in step; null clears the JSON as well.
        this.extraFormData = extraFormData;
        if (extraFormData != null)
        {
            this.setExtraFormDataJson(FormData.jsonStringFromCredentials(extraFormData));
        }
        else
        {
            this.setExtraFormDataJson(null);
        }
    }

    public List<FormData> getCredentialUserData()
    {
        // Same lazy parse as getExtraFormData, reading from credentialUserDataJson.
        if ((credentialUserData == null) && (getCredentialUserDataJson() != null))
        {
            credentialUserData = FormData.credentialsFromJsonString(getCredentialUserDataJson());
        }
        return credentialUserData;
    }

    public void setCredentialUserData(List<FormData> credentialUserData)
    {
        this.credentialUserData = credentialUserData;
        if (credentialUserData != null)
        {
            this.setCredentialUserDataJson(FormData.jsonStringFromCredentials(credentialUserData));
        }
        else
        {
            this.setCredentialUserDataJson(null);
        }
    }

    public boolean doesNeedAttention()
    {
        // True for SCRAPER_FAILED, or for NEEDS_ACTION once a scrape attempt has been recorded;
        // NEEDS_ACTION with no attempt timestamp gives false.
        Status status = getBillerAccountStatus();
        return (status == Status.SCRAPER_FAILED) ||
               (status == Status.NEEDS_ACTION && getLastScrapeAttemptTimestamp() != null);
    }

    public boolean isPaymentActionNeeded()
    {
        Status status = getBillerAccountStatus();
        PaymentStatus paymentStatus = getBillerAccountPaymentStatus();
        // Example: status "scraper_pending", payment status "no_payment", balance 42.5 and no
        // execution timestamp gives true. The same account with a null balance reads 0.0 and gives
        // false, as does any status other than the two scraper ones.
        return ((status == Status.SCRAPER_SUCCESSFUL) || (status == Status.SCRAPER_PENDING))
                && paymentStatus == PaymentStatus.NO_PAYMENT
                && getAccountBalance() > 0
                && getPaymentExecutionTimestamp() == null;
    }

    public boolean isSupported()
    {
        // Only UNSUPPORTED counts; DEFAULT, which comes from an unknown string, still reads as
        // supported.
        return (getBillerAccountStatus() != Status.UNSUPPORTED);
    }

    public boolean isConnected()
    {
        // Decided solely by the scrape attempt timestamp: true while none is recorded.
        return (getLastScrapeAttemptTimestamp() == null);
    }

    @Override
    public PaymentsCompany getPaymentsCompany() {
        // The Biller is returned as this account's PaymentsCompany, under the same detached-entity
        // rule as getBiller.
        return getBiller();
    }

    /**
     * Column text behind getSplitData and setSplitData.
     */
    private String splitDataJson;

    /**
     * Column fields set by the full constructor; status and paymentStatus may be null, which the
     * enum lookups map to DEFAULT.
     */
    private Long id;
    private Long billerId;
    private String sanitizedAccountNumber;
    private Double balanceAmount;
    private String balanceCurrencyCode;
    private Boolean hasTwoFactor;
    private Boolean forceWebview;
    private String status;
    private String statusMessage;
    private String paymentStatus;
    private Date dueDate;
    private Date creationTimestamp;
    private Date lastUpdateTimestamp;
    private Date deletionTimestamp;
    private Date firstScrapeTimestamp;
    private Date lastScrapeTimestamp;
    private Date lastScrapeAttemptTimestamp;
    private Date paymentExecutionTimestamp;
    private String extraFormDataJson;
    private String credentialUserDataJson;

}
