/*
 * Holds one imported-transaction source record: identifiers, status and provider strings, four
 * timestamps, and a raw JSON data string. The structured form of that data is parsed on first
 * request with the shared Jackson mapper and cached. update stores the record through a
 * DaoSession. The nested enums turn the provider and status strings into fixed values, with
 * UNKNOWN for anything not recognised.
 */
package com.Zenrilor.ZenrilorMobile.data;

import com.Zenrilor.ZenrilorMobile.db.DaoSession;
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceData;
import com.Zenrilor.ZenrilorMobile.web.Utils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Date;

public class ImportedTransactionSource {

    private String sourceId;

    private String uuid;

    private String status;

    private Date createdAt;

    private Date updatedAt;

    private Date discardedAt;

    private Date lastImportedAt;

    /**
     * Raw JSON text that getSourceData parses into sourceData.
     */
    private String data;

    private String provider;

    /**
     * Cache of the parsed data. It stays null until getSourceData parses successfully or
     * setSourceData is called.
     */
    private ImportedTransactionSourceData sourceData;

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getData() {
        return data;
    }

    public Date getDiscardedAt() {
        return discardedAt;
    }

    public Date getLastImportedAt() {
        return lastImportedAt;
    }

    public String getProvider() {
        return provider;
    }

    /**
     * Once a parse succeeds, the cached object is returned from then on, even if setData later
     * replaces the text. On a JsonProcessingException the error goes to Crashlytics and null is
     * returned. The cache stays empty in that case, so the next call parses again.
     */
    public ImportedTransactionSourceData getSourceData() {
        if (sourceData == null) {
            TypeReference<ImportedTransactionSourceData> sourceDataTypeReference = new TypeReference<ImportedTransactionSourceData>() {
            };
            try {
                sourceData = Utils.getSharedMapper().readValue(getData(), sourceDataTypeReference);
            } catch (JsonProcessingException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                return null;
            }
        }
        return sourceData;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getStatus() {
        return status;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDiscardedAt(Date discardedAt) {
        this.discardedAt = discardedAt;
    }

    public void setLastImportedAt(Date lastImportedAt) {
        this.lastImportedAt = lastImportedAt;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setSourceData(ImportedTransactionSourceData sourceData) {
        this.sourceData = sourceData;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Saves this record through the session, adding it or replacing the stored copy.
     */
    public void update(DaoSession daoSession) {
        daoSession.insertOrReplace(ImportedTransactionSource.this);
    }

    public ImportedTransactionSource(String sourceId) {
        this.sourceId = sourceId;
    }

    public enum ProviderType {
        PLAID,
        WALLET_CARD,
        UNKNOWN
    }

    /**
     * Matches exactly and case-sensitively. "plaid" gives PLAID and "wallet_card" gives
     * WALLET_CARD, while null, "Plaid" or any other text gives UNKNOWN.
     */
    public static ProviderType getProvider(String provider) {
        ProviderType providerType = ProviderType.UNKNOWN;
        if (provider != null) {
            if (provider.equals("plaid")) {
                providerType = ProviderType.PLAID;
            } else if (provider.equals("wallet_card")) {
                providerType = ProviderType.WALLET_CARD;
            }
        }
        return providerType;
    }

    public ImportedTransactionSource() {
    }

    public enum Status {
        OK("ok"),
        AUTH_REQUIRED("authentication_required"),
        FAILED("failed"),
        UNKNOWN("unknown");

        public final String status;

        Status(String status) {
            this.status = status;
        }

        /**
         * Scans the constants in declaration order and returns the first whose string equals the
         * input; for example, "authentication_required" gives AUTH_REQUIRED. Null or unmatched
         * text gives UNKNOWN, as does "unknown" itself.
         */
        public static Status fromStatus(String status) {
            Status value = UNKNOWN;
            for (Status status1 : Status.values()) {
                if (status1.status.equals(status)) {
                    value = status1;
                    break;
                }
            }
            return value;
        }
    }

    /**
     * Sets every stored field except sourceData, which getSourceData derives from data on demand.
     */
    public ImportedTransactionSource(String sourceId, String uuid, String status, Date createdAt, Date updatedAt, Date discardedAt, Date lastImportedAt, String data, String provider) {
        this.sourceId = sourceId;
        this.uuid = uuid;
        this.status = status;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.discardedAt = discardedAt;
        this.lastImportedAt = lastImportedAt;
        this.data = data;
        this.provider = provider;
    }

}
