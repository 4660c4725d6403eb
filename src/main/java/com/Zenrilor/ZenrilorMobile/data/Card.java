/*
 * Models a stored payment card and the display logic built on it, loaded and saved through
 * greenDAO. The card points at its owner through a splittable type and id pair. On the first
 * request, card name and image are looked up from that pair through DataManager and then cached.
 * Status and art are stored as integers and mapped to enums, with out-of-range values falling back
 * to OPEN or GREEN. The transaction list, delete, refresh and the no-argument update need a
 * DaoSession set through __setDaoSession first, otherwise they throw DaoException.
 */
package com.Zenrilor.ZenrilorMobile.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.db.CardDao;
import com.Zenrilor.ZenrilorMobile.db.DaoSession;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardsOnboardingSplittable;
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardsOnboardingSplittableType;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.greendao.DaoException;

public class Card {

    public enum CardStatus {
        OPEN(0),
        FROZEN(1),
        CLOSED(2);

        public final int status;

        CardStatus(int status) {
            this.status = status;
        }

        /**
         * Looks up by declaration position rather than by the status field; the two agree because
         * OPEN, FROZEN and CLOSED hold 0, 1 and 2. An index outside 0..2, such as 3 or -1, is
         * reported to Crashlytics and read as OPEN.
         */
        public static CardStatus from(int status) {
            try {
                return CardStatus.values()[status];
            } catch (IndexOutOfBoundsException exception) {
                FirebaseCrashlytics.getInstance().recordException(exception);
                return CardStatus.OPEN;
            }
        }
    }

    /**
     * The stored art integer is the constant's declaration position, as read by getArtForValue: 0
     * GREEN, 1 RED, 2 BLUE, 3 PURPLE.
     */
    public enum Art {
        GREEN, RED, BLUE, PURPLE;

        public int getFullArt() {
            switch (this) {
                case RED:
                    return R.drawable.ic_card_detail_bg_red;
                case BLUE:
                    return R.drawable.ic_card_detail_bg_blue;
                case PURPLE:
                    return R.drawable.ic_card_detail_bg_purple;
                case GREEN:
                default:
                    return R.drawable.ic_card_detail_bg_green;
            }
        }

        public int getMiniArt() {
            switch (this) {
                case RED:
                    return R.drawable.ic_card_detail_bg_red_mini;
                case BLUE:
                    return R.drawable.ic_card_detail_bg_blue_mini;
                case PURPLE:
                    return R.drawable.ic_card_detail_bg_purple_mini;
                case GREEN:
                default:
                    return R.drawable.ic_card_detail_bg_green_mini;
            }
        }

        /**
         * Unlike the other two lookups, GREEN has no case of its own here and gets the teal
         * designator through the default branch.
         */
        public int getDesignatorArt() {
            switch (this) {
                case RED:
                    return R.drawable.card_designator_red;
                case BLUE:
                    return R.drawable.card_designator_blue;
                case PURPLE:
                    return R.drawable.card_designator_purple;
                default:
                    return R.drawable.card_designator_teal;
            }
        }

        /**
         * Out-of-range values fall back to GREEN without being reported, unlike CardStatus.from;
         * for example 2 gives BLUE and 7 gives GREEN.
         */
        public static Art getArtForValue(int value) {
            try {
                return values()[value];
            } catch (IndexOutOfBoundsException exception) {
                return GREEN;
            }
        }
    }

    /**
     * Primary key; used in equality and as the key for querying this card's transactions.
     */
    private Long id;

    /**
     * Expected to be SPLITTABLE_TYPE_GROUP or SPLITTABLE_TYPE_USER; it decides whether loadData
     * reads splittableId as a local group id or as a person server id.
     */
    private
    String splittableType;

    private
    Long splittableId;

    private String lastFour;

    /**
     * Raw CardStatus number; isFrozen, isClosed and isUnused map it through CardStatus.from.
     */
    private
    Integer status;

    private
    java.util.Date createdAt;

    private
    java.util.Date updatedAt;

    private
    String spendLimitCurrencyCode;

    private
    Double spendLimitAmount;

    private
    Integer spendLimitDuration;

    /**
     * Raw Art position; null and out-of-range values both display as GREEN.
     */
    private
    Integer art;

    /**
     * cardImage and cardName are derived values that loadData fills on the first getter call; the
     * constructors never set them.
     */
    private Uri cardImage;

    private String cardName;

    /**
     * Set after the first loadData so the lookup runs once per instance, even when it found
     * nothing.
     */
    private boolean dataLoaded = false;

    /**
     * Cached result of getTransactions; null means not yet queried or cleared by
     * resetTransactions.
     */
    private List<CardTransaction> transactions;

    /**
     * Owner reference, type plus id, passed between screens as a Parcelable and sent as request
     * parameters.
     */
    public static class Splittable implements Parcelable {
        public static final Splittable.Creator<Splittable> CREATOR = new Splittable.Creator<Splittable>() {
            @Override
            public Splittable createFromParcel(Parcel inParcel) {
                // Reads the type string and then the id, the same order writeToParcel writes them;
                // a null type string makes requireNonNull throw.
                return new Splittable(
                        Objects.requireNonNull(inParcel.readString()),
                        inParcel.readLong());
            }

            @Override
            public Splittable[] newArray(int size) {
                return new Splittable[size];
            }
        };

        public final Long splittableId;
        public final String splittableType;

        private Splittable(@NonNull String splittableType, @NonNull Long splittableId) {
            this.splittableId = splittableId;
            this.splittableType = splittableType;
        }

        public static Splittable forGroup(@NonNull Group group) {
            return new Splittable(SPLITTABLE_TYPE_GROUP, group.getGroupId());
        }

        /**
         * Returns null when the person has no id yet, so callers must handle a missing splittable.
         */
        @Nullable
        public static Splittable forPerson(@NonNull Person person) {
            if (person.getPersonId() == null) {
                return null;
            }
            return new Splittable(SPLITTABLE_TYPE_USER, person.getPersonId());
        }

        /**
         * The card onboarding screens carry the splittable as a ZenrilorCardsOnboardingSplittable.
         */
        public static Splittable forOnboardingSplittable(@NonNull ZenrilorCardsOnboardingSplittable splittable) {
            // Any onboarding type other than GROUP becomes a user splittable.
            return new Splittable(splittable.getType() == ZenrilorCardsOnboardingSplittableType.GROUP
                    ? SPLITTABLE_TYPE_GROUP : SPLITTABLE_TYPE_USER, splittable.getId());
        }

        public ZenrilorCardsOnboardingSplittable asOnboardingSplittable() {
            // Any type string other than exactly Group maps back to USER.
            return new ZenrilorCardsOnboardingSplittable(splittableId, SPLITTABLE_TYPE_GROUP.equals(splittableType)
                    ? ZenrilorCardsOnboardingSplittableType.GROUP : ZenrilorCardsOnboardingSplittableType.USER);
        }

        /**
         * Builds request parameters under the keys splittable_type and splittable_id.
         */
        public HashMap<String, Object> toParams() {
            HashMap<String, Object> params = new HashMap<>();
            params.put("splittable_type", splittableType);
            params.put("splittable_id", splittableId);
            return params;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(splittableType);
            dest.writeLong(splittableId);
        }
    }

    public static final String SPLITTABLE_TYPE_GROUP = "Group";
    public static final String SPLITTABLE_TYPE_USER = "User";

    /**
     * Limits annotated strings to the two type constants at compile time only; the annotation is
     * not kept at runtime.
     */
    @StringDef({SPLITTABLE_TYPE_GROUP, SPLITTABLE_TYPE_USER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SplittableType { }

    /**
     * Resolved from the injector each time a Card is constructed, so the injector must be ready
     * before any card is created.
     */
    private DataManager dataManager = Injector.get().dataManager();

    /**
     * Display-only flag that none of the constructors set; every new instance starts with false.
     */
    private boolean shouldBlurCardNumber = false;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CardDao myDao;

    /**
     * Full constructor taking every stored column; the derived name and image stay unset until
     * first use.
     */
    public Card(Long id, String splittableType, Long splittableId, String lastFour, Integer status, java.util.Date createdAt, java.util.Date updatedAt, String spendLimitCurrencyCode, Double spendLimitAmount, Integer spendLimitDuration, Integer art) {
        this.id = id;
        this.splittableType = splittableType;
        this.splittableId = splittableId;
        this.lastFour = lastFour;
        this.status = status;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.spendLimitCurrencyCode = spendLimitCurrencyCode;
        this.spendLimitAmount = spendLimitAmount;
        this.spendLimitDuration = spendLimitDuration;
        this.art = art;
    }

    public Card(Long id) {
        this.id = id;
    }

    public Card() {
    }

    /**
     * A null type becomes an empty string because a switch on a null String throws
     * NullPointerException. It then falls to the default branch, which names the card after the
     * current user and leaves the image null.
     */
    private void loadData() {
        switch (splittableType == null ? "" : splittableType) {
            case SPLITTABLE_TYPE_USER:
                loadUserData();
                break;
            case SPLITTABLE_TYPE_GROUP:
                loadGroupData();
                break;
            default:
                cardName = dataManager.getCurrentUser().getFullName();
        }
    }

    /**
     * Looks the group up by local id; if no group is found, cardImage and cardName stay null.
     */
    private void loadGroupData() {
        Group group = dataManager.getGroupForLocalId(splittableId);
        if (group != null) {
            // Passes the device density so the group can return an avatar for this screen density.
            DisplayMetrics displayMetrics = dataManager.context.getResources().getDisplayMetrics();
            cardImage = group.getAvatarFor(displayMetrics.densityDpi);
            cardName = group.getName();
        }
    }

    private void loadUserData() {
        // Unlike the group path, the person is looked up by server id.
        Person person = dataManager.getPersonForServerId(splittableId);
        if (person != null) {
            cardName = person.getFullName();
            cardImage = person.getAvatarLarge();
        }
    }

    public @Nullable Uri getCardImage() {
        // The first call to either getter fills both cardImage and cardName, so later calls to the
        // other getter reuse the result.
        if (!dataLoaded) {
            loadData();
            dataLoaded = true;
        }
        return cardImage;
    }

    public @Nullable String getCardName() {
        if (!dataLoaded) {
            loadData();
            dataLoaded = true;
        }
        return cardName;
    }

    @Nullable
    public Splittable getSplittable() {
        // Both parts are required; a card missing either one has no splittable.
        if (splittableId == null || splittableType == null) {
            return null;
        }
        return new Splittable(splittableType, splittableId);
    }

    public boolean isUnused() {
        // When transactions are not yet cached, this queries them, so a detached card throws
        // DaoException here.
        return CardStatus.from(status) == CardStatus.OPEN && getTransactions().size() == 0;
    }

    public boolean isFrozen() {
        return CardStatus.from(status) == CardStatus.FROZEN;
    }

    public boolean isClosed() {
        return CardStatus.from(status) == CardStatus.CLOSED;
    }

    /**
     * Null art is handled before the lookup because getArtForValue takes an int, and unboxing null
     * would throw.
     */
    public int getCardDesignatorArt() {
        if (this.art == null) {
            return Art.GREEN.getDesignatorArt();
        }

        return Art.getArtForValue(this.art).getDesignatorArt();
    }

    public int getFullDetailCardArt() {
        if (this.art == null) {
            return Art.GREEN.getFullArt();
        }

        return Art.getArtForValue(this.art).getFullArt();
    }

    public int getMinimumDetailCardArt() {
        if (this.art == null) {
            return Art.GREEN.getMiniArt();
        }

        return Art.getArtForValue(this.art).getMiniArt();
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSplittableId() {
        return this.splittableId;
    }

    public void setSplittableId(Long splittableId) {
        this.splittableId = splittableId;
    }

    public String getSplittableType() {
        return this.splittableType;
    }

    public void setSplittableType(String splittableType) {
        this.splittableType = splittableType;
    }

    public String getLastFour() {
        return this.lastFour;
    }

    public void setLastFour(String lastFour) {
        this.lastFour = lastFour;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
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

    public String getSpendLimitCurrencyCode() {
        return this.spendLimitCurrencyCode;
    }

    public void setSpendLimitCurrencyCode(String spendLimitCurrencyCode) {
        this.spendLimitCurrencyCode = spendLimitCurrencyCode;
    }

    public Double getSpendLimitAmount() {
        return this.spendLimitAmount;
    }

    public void setSpendLimitAmount(Double spendLimitAmount) {
        this.spendLimitAmount = spendLimitAmount;
    }

    public Integer getSpendLimitDuration() {
        return this.spendLimitDuration;
    }

    public void setSpendLimitDuration(Integer spendLimitDuration) {
        this.spendLimitDuration = spendLimitDuration;
    }

    public Integer getArt() {
        return this.art;
    }

    public void setArt(Integer art) {
        this.art = art;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<CardTransaction> getTransactions() {
        // Queries outside the lock, then stores the result only if no other thread filled the list
        // in the meantime, so every caller gets the first stored list.
        if (transactions == null) {
            __throwIfDetached();
            List<CardTransaction> transactionsNew = daoSession.getCardTransactionDao()
                    ._queryCard_Transactions(id);
            synchronized (this) {
                if (transactions == null) {
                    transactions = transactionsNew;
                }
            }
        }
        return transactions;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetTransactions() {
        transactions = null;
    }

    public boolean shouldBlurCardNumber() {
        return shouldBlurCardNumber;
    }

    public void setShouldBlurCardNumber(boolean shouldBlurCardNumber) {
        this.shouldBlurCardNumber = shouldBlurCardNumber;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}. Entity must
     * attached to an entity context.
     */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}. Entity must
     * attached to an entity context.
     */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}. Entity must
     * attached to an entity context.
     */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Attachment is judged by myDao alone, which __setDaoSession derives from the session.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing a null session clears myDao, which detaches the card.
        myDao = daoSession != null ? daoSession.getCardDao() : null;
    }

    /**
     * Inserts or replaces this card using the given session.
     *
     * @param session DaoSession to be used for operations
     */
    public void update(DaoSession session) {
        // Works even when the card is detached, because it uses the given session rather than
        // myDao; greenDAO inserts a new row or replaces the one with the same key.
        session.insertOrReplace(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Card d = (Card) obj;
        // Equality covers id, splittable type and id, last four and creation date. Status, art and
        // spend limits are ignored, so a card whose status changed still equals an older copy.
        return !(!getId().equals(d.getId()) ||
                !getSplittableType().equals(d.getSplittableType()) ||
                !getSplittableId().equals(d.getSplittableId()) ||
                !getLastFour().equals(d.getLastFour()) ||
                !getCreatedAt().equals(d.getCreatedAt()));
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, which keeps the two consistent.
        return Objects.hash(getId(), getSplittableType(), getSplittableId(), getLastFour(), getCreatedAt());
    }
}
