/*
 * Holds a stored funding-source record whose type-specific details sit in a JSON string, and turns
 * that string into typed wallet, bank-account or debit-card data on demand. Each typed getter
 * first maps primaryType through Type.from and stops with null on a mismatch, then parses data
 * with a mapper carrying one custom deserializer. The status, name and last-four getters try the
 * bank-account view first and then the debit-card view. The review checks work the same way and
 * compare the parsed code against fixed sets of Status constants. CustomParceler writes and reads
 * the six fields in one fixed order.
 */
package com.Zenrilor.ZenrilorMobile.data;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Zenrilor.ZenrilorMobile.db.DaoSession;
import com.Zenrilor.ZenrilorMobile.features.p2p.data.BankAccountFundingSourceData;
import com.Zenrilor.ZenrilorMobile.features.p2p.data.DebitCardFundingSourceData;
import com.Zenrilor.ZenrilorMobile.features.p2p.data.WalletBalanceFundingSourceData;
import com.Zenrilor.ZenrilorMobile.web.BankAccountFundingSourceDataDeserializer;
import com.Zenrilor.ZenrilorMobile.web.DebitCardFundingSourceDataDeserializer;
import com.Zenrilor.ZenrilorMobile.web.Utils;
import com.Zenrilor.ZenrilorMobile.web.WalletBalanceFundingSourceDataDeserializer;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import kotlinx.parcelize.Parceler;

public class FundingSource {

    private String uuid;

    /**
     * Raw type string; Type.from maps it, and the result decides which typed parser below is
     * allowed to run.
     */
    private String primaryType;

    private java.util.Date createdAt;

    private java.util.Date updatedAt;

    private java.util.Date discardedAt;

    /**
     * JSON text with the type-specific details; nothing caches the parse, so each typed getter
     * parses it again.
     */
    private String data;

    /**
     * Integer status codes: negatives are expiry or error states, zero is OKAY, positives are
     * verification and mismatch states. UNKNOWN (-4) is also the fallback for any code not listed.
     */
    public enum Status {
        UNKNOWN(-4),
        EXPIRED(-3),
        NEEDS_REPLACEMENT(-2),
        REQUIRES_AUTHENTICATION(-1),
        OKAY(0),
        REQUIRES_VERIFICATION(1),
        PENDING_VERIFICATION(2),
        IN_PROGRESS(3),
        MISMATCH_ACCOUNT_NEEDS_REVIEW(4),
        MISMATCH_DOCS_REQUESTED(5),
        MISMATCH_DOCS_NEEDS_REVIEW(6),
        MISMATCH_ADMIN(7);

        public final int status;
        Status(int status) {
            this.status = status;
        }

        /**
         * Linear scan where the first constant with an equal code wins and anything unmatched
         * stays UNKNOWN. For example, 5 gives MISMATCH_DOCS_REQUESTED while 8 or -5 give UNKNOWN.
         */
        public static Status from(int status) {
            Status result = UNKNOWN;
            for (int i = 0; i< Status.values().length; i++) {
                Status item = Status.values()[i];
                if (item.status == status) {
                    result = item;
                    break;
                }
            }
            return result;
        }

        /**
         * Goes through from, so each raw code resolves to a constant before picking a key. Some
         * keys differ from the constant names: -2 gives "failed" and -1 gives "plaid_link_error".
         * Any unlisted code reaches the default "unknown".
         */
        public static String getStatusDescription(int status) {
            switch(from(status)){
                case EXPIRED:
                    return "expired";
                case NEEDS_REPLACEMENT:
                    return "failed";
                case REQUIRES_AUTHENTICATION:
                    return "plaid_link_error";
                case OKAY:
                    return "okay";
                case REQUIRES_VERIFICATION:
                    return "pending_manual_verification";
                case PENDING_VERIFICATION:
                    return "pending_verification";
                case IN_PROGRESS:
                    return "in_progress";
                case MISMATCH_ACCOUNT_NEEDS_REVIEW:
                    return "mismatch_account_needs_review";
                case MISMATCH_DOCS_REQUESTED:
                    return "mismatch_docs_requested";
                case MISMATCH_DOCS_NEEDS_REVIEW:
                    return "mismatch_docs_need_review";
                case MISMATCH_ADMIN:
                    return "mismatch_admin";
                default:
                    return "unknown";
            }
        }
    };

    /**
     * Maps the server's type strings to constants; UNKNOWN carries the literal "unknown" and is
     * also what from returns when nothing matches.
     */
    public enum Type {
        WALLET("wallet_account"),
        BANK_ACCOUNT("external_bank_account"),
        DEBIT_CARD("external_debit_card"),
        UNKNOWN("unknown");

        public final String type;
        Type(String type) {
            this.type = type;
        }

        /**
         * equals is called on the constant's string, not on the argument, so a null argument
         * matches nothing and yields UNKNOWN instead of throwing.
         */
        public static FundingSource.Type from(@Nullable String type) {
            FundingSource.Type result = UNKNOWN;
            for (int i = 0; i< FundingSource.Type.values().length; i++) {
                FundingSource.Type item = FundingSource.Type.values()[i];
                if (item.type.equals(type)) {
                    result = item;
                    break;
                }
            }
            return result;
        }
    }

    public FundingSource() {
    }

    public FundingSource(String uuid) {
        this.uuid = uuid;
    }

    public FundingSource(String uuid, String primaryType, java.util.Date createdAt, java.util.Date updatedAt, java.util.Date discardedAt, String data) {
        this.uuid = uuid;
        this.primaryType = primaryType;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.discardedAt = discardedAt;
        this.data = data;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPrimaryType() {
        return this.primaryType;
    }

    public void setPrimaryType(String primaryType) {
        this.primaryType = primaryType;
    }

    public java.util.Date getCreatedAt() {
        return this.createdAt;
    }

    public void setCreatedAt(java.util.Date createdAt) {
        this.createdAt = createdAt;
    }

    public java.util.Date getUpdatedAt() {
        return this.updatedAt;
    }

    public void setUpdatedAt(java.util.Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public java.util.Date getDiscardedAt() {
        return this.discardedAt;
    }

    public void setDiscardedAt(java.util.Date discardedAt) {
        this.discardedAt = discardedAt;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Returns null unless primaryType maps to WALLET, then parses data into the wallet type. A
     * JsonProcessingException is printed and also yields null, so a null result does not say
     * whether the type was wrong or the JSON was.
     */
    @Nullable
    public WalletBalanceFundingSourceData getWalletFundingSourceData() {
        // Make sure this funding source is a wallet balance funding source
        if (FundingSource.Type.from(this.getPrimaryType()) != Type.WALLET) {
            return null;
        }

        // A new module and mapper are built on every call; registering the deserializer here is
        // what makes readValue use it for this class.
        SimpleModule module = new SimpleModule().addDeserializer(
                WalletBalanceFundingSourceData.class,
                new WalletBalanceFundingSourceDataDeserializer()
        );
        ObjectMapper mapper = Utils.serverObjectMapper(module);
        try {
            WalletBalanceFundingSourceData walletData = mapper.readValue(this.getData(), WalletBalanceFundingSourceData.class);
            // The parsed object is given this record's uuid, so it carries the same id as the
            // enclosing record.
            walletData.setUuid(this.getUuid());
            return walletData;
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same gate-then-parse steps for BANK_ACCOUNT records. getStatus, getName, getLastFour,
     * hasActionableStatus and isInReview all reach bank data through here.
     */
    @Nullable
    public BankAccountFundingSourceData getBankAccountFundingSourceData() {
        // Make sure this funding source is a bank account funding source
        if (FundingSource.Type.from(this.getPrimaryType()) != Type.BANK_ACCOUNT) {
            return null;
        }

        SimpleModule module = new SimpleModule().addDeserializer(
                BankAccountFundingSourceData.class,
                new BankAccountFundingSourceDataDeserializer()
        );
        ObjectMapper mapper = Utils.serverObjectMapper(module);
        try {
            BankAccountFundingSourceData accountData = mapper.readValue(this.getData(), BankAccountFundingSourceData.class);
            accountData.setUuid(this.getUuid());
            return accountData;
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same steps for DEBIT_CARD records; unlike the other two getters, the parsed object is
     * returned without the uuid being copied onto it.
     */
    @Nullable
    public DebitCardFundingSourceData getDebitCardFundingSourceData() {
        // Make sure this funding source is a debit card funding source
        if (FundingSource.Type.from(this.getPrimaryType()) != Type.DEBIT_CARD) {
            return null;
        }

        SimpleModule module = new SimpleModule().addDeserializer(
                DebitCardFundingSourceData.class,
                new DebitCardFundingSourceDataDeserializer()
        );
        ObjectMapper mapper = Utils.serverObjectMapper(module);
        try {
            return mapper.readValue(this.getData(), DebitCardFundingSourceData.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getId() {
        return getUuid();
    }

    /** The status code of a bank account or debit card; other sources carry none and count as okay. */
    public int getStatus() {
        // Each typed getter checks primaryType first, so at most one of these two lookups gets
        // past its type check and parses JSON. Wallet and unknown types parse nothing and give 0.
        // A bank record whose JSON fails to parse also ends here with 0, because the card lookup
        // stops at its type check.
        BankAccountFundingSourceData accountData = getBankAccountFundingSourceData();
        if (accountData != null) {
            return accountData.getStatus();
        }
        DebitCardFundingSourceData cardData = getDebitCardFundingSourceData();
        return cardData != null ? cardData.getStatus() : Status.OKAY.status;
    }

    @Nullable
    public String getName() {
        // Same bank-then-card order as getStatus. Wallet, unknown or unparseable records give
        // null.
        BankAccountFundingSourceData accountData = getBankAccountFundingSourceData();
        if (accountData != null) {
            return accountData.getName();
        }
        DebitCardFundingSourceData cardData = getDebitCardFundingSourceData();
        return cardData != null ? cardData.getName() : null;
    }

    /** The last four digits of a bank account or debit card; other sources carry none. */
    @Nullable
    public String getLastFour() {
        // Follows the lookup order of getName, so an unparseable bank or card record also gives
        // null here.
        BankAccountFundingSourceData accountData = getBankAccountFundingSourceData();
        if (accountData != null) {
            return accountData.getLastFour();
        }
        DebitCardFundingSourceData cardData = getDebitCardFundingSourceData();
        return cardData != null ? cardData.getLastFour() : null;
    }

    /** The image url in the funding-source data, if it has one. */
    @Nullable
    public String getImage() {
        // Reads the raw JSON as a generic map rather than a typed object, so it applies to every
        // source type. A null data string skips parsing entirely.
        java.util.HashMap<String, Object> values = getData() == null ? null : Utils.hashifyJSONString(getData());
        // Only a String value is returned; a missing key, or a value of another JSON kind such as
        // a number or nested object, gives null.
        return values != null && values.get("image") instanceof String ? (String) values.get("image") : null;
    }

    public boolean hasActionableStatus() {
        // The actionable set holds codes -1, 1 and 5; the list is rebuilt on each call.
        List<Status> actionableStatuses = new ArrayList<>(
                Arrays.asList(
                        Status.REQUIRES_AUTHENTICATION,
                        Status.REQUIRES_VERIFICATION,
                        Status.MISMATCH_DOCS_REQUESTED
                )
        );
        // Only bank accounts and debit cards carry a status to test. Wallet and unknown types, and
        // records whose JSON fails to parse, fall through to false. For example, a card whose data
        // holds status 5 maps to MISMATCH_DOCS_REQUESTED and returns true. Status 6 returns false
        // here but true from isInReview.
        switch (Type.from(getPrimaryType())) {
            case BANK_ACCOUNT:
                BankAccountFundingSourceData accountFundingSourceData = getBankAccountFundingSourceData();
                if (accountFundingSourceData != null) {
                    return actionableStatuses.contains(Status.from(accountFundingSourceData.getStatus()));
                }
                break;
            case DEBIT_CARD:
                DebitCardFundingSourceData debitCardFundingSourceData = getDebitCardFundingSourceData();
                if (debitCardFundingSourceData != null) {
                    return actionableStatuses.contains(Status.from(debitCardFundingSourceData.getStatus()));
                }
                break;
            default:
                break;
        }
        return false;
    }

    public boolean isInReview() {
        // The review set holds codes 4 and 6, which share no member with the actionable set, so
        // one record never counts as both.
        List<Status> inReviewStatuses = new ArrayList<>(
                Arrays.asList(
                        Status.MISMATCH_ACCOUNT_NEEDS_REVIEW,
                        Status.MISMATCH_DOCS_NEEDS_REVIEW
                )
        );
        // Same type switch as hasActionableStatus; anything but a parsed bank or card record
        // counts as not in review.
        switch (Type.from(getPrimaryType())) {
            case BANK_ACCOUNT:
                BankAccountFundingSourceData accountFundingSourceData = getBankAccountFundingSourceData();
                if (accountFundingSourceData != null) {
                    return inReviewStatuses.contains(Status.from(accountFundingSourceData.getStatus()));
                }
                break;
            case DEBIT_CARD:
                DebitCardFundingSourceData debitCardFundingSourceData = getDebitCardFundingSourceData();
                if (debitCardFundingSourceData != null) {
                    return inReviewStatuses.contains(Status.from(debitCardFundingSourceData.getStatus()));
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Persists this record through the session's insert-or-replace, with no lookup for an existing
     * row first.
     */
    public void update(DaoSession session) {
        session.insertOrReplace(this);
    }

    /**
     * Parcels a nullable FundingSource: a presence byte comes first, then uuid, primaryType, the
     * three dates and data. create must read in exactly the order write puts them, or values land
     * in the wrong fields.
     */
    public static class CustomParceler implements Parceler<FundingSource> {

        @Override
        @Nullable
        public FundingSource create(@NonNull Parcel parcel) {
            // A zero byte means write was handed null; any other value means the six fields
            // follow.
            byte isPresent = parcel.readByte();
            if (isPresent == 0) return null;

            // Java evaluates constructor arguments left to right, so these reads line up with the
            // constructor's order: uuid, primaryType, createdAt, updatedAt, discardedAt, data.
            return new FundingSource(
                    parcel.readString(),
                    parcel.readString(),
                    (Date)parcel.readSerializable(),
                    (Date)parcel.readSerializable(),
                    (Date)parcel.readSerializable(),
                    parcel.readString()
            );
        }

        @Override
        @NonNull
        public FundingSource[] newArray(int size) {
            return new FundingSource[0];
        }

        @Override
        public void write(@Nullable FundingSource item, @NonNull Parcel parcel, int parcelFlags) {
            if (item == null) {
                parcel.writeByte((byte) 0);
            } else {
                parcel.writeByte((byte) 1);
                parcel.writeString(item.getUuid());
                parcel.writeString(item.getPrimaryType());
                // The dates are written as Serializable values, and create casts each back to
                // Date.
                parcel.writeSerializable(item.getCreatedAt());
                parcel.writeSerializable(item.getUpdatedAt());
                parcel.writeSerializable(item.getDiscardedAt());
                parcel.writeString(item.getData());
            }
        }
    }
}
