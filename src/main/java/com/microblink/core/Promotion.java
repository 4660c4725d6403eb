/*
 * Mutable record of one promotion: an id, a slug, a BigDecimal reward with its currency, an error
 * code and message, and lists of product indexes. After construction, plusReward and
 * rewardCurrency adjust the reward. qualification appends a list of indexes and rebuilds the
 * deduplicated relatedProductIndexes from every list stored so far. These three mutators
 * synchronize on a private lock, while the getters read fields without it. Parcelable support
 * writes and reads the fields in one fixed order.
 */
package com.microblink.core;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.core.internal.CollectionUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@Keep
public final class Promotion implements Parcelable {
    @Nullable
    private final String slug;
    @Nullable
    private BigDecimal reward;
    @Nullable
    private String rewardCurrency;
    private final int errorCode;
    @Nullable
    private final String errorMessage;

    @Nullable
    private List<Integer> relatedProductIndexes;
    private final long id;
    
    @Nullable
    private List<List<Integer>> qualifications = new ArrayList<>();
    
    /**
     * LinkedHashSet drops duplicate indexes while keeping the order in which each was first seen.
     */
    private final Set<Integer> uniqueProductIndexes = new LinkedHashSet<>();
    
    /**
     * A dedicated monitor for the mutators, separate from this, so outside code synchronizing on
     * the promotion does not share it.
     */
    private final Object lock = new Object();

    public Promotion(long id, @Nullable String slug,
              @Nullable BigDecimal reward,
              @Nullable String rewardCurrency) {
        // The form without an error: code 0 and a null message.
        this(id, slug, reward, rewardCurrency, 0, null);
    }

    public Promotion(long id, @Nullable String slug, int errorCode, @Nullable String errorMessage) {
        // The error form: reward starts at BigDecimal.ZERO and the currency is null.
        this(id, slug, BigDecimal.ZERO, null, errorCode, errorMessage);
    }

    public Promotion(long id, @Nullable String slug,
              @Nullable BigDecimal reward,
              @Nullable String rewardCurrency,
              int errorCode, @Nullable String errorMessage) {
        this.slug = slug;
        this.reward = reward;
        this.rewardCurrency = rewardCurrency;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int errorCode() {
        return errorCode;
    }

    @Nullable
    public String errorMessage() {
        return errorMessage;
    }

    public long id() {
        return id;
    }

    @NonNull
    public Promotion plusReward(@NonNull BigDecimal reward) {
        synchronized (lock) {
            // BigDecimal is immutable, so add returns a new value that replaces the field; 1.50
            // plus 0.25 gives 1.75. The current reward must be non-null for this call.
            this.reward = this.reward.add(reward);
            return this;
        }
    }

    @NonNull
    public Promotion qualification(@NonNull List<Integer> qualification) {
        synchronized (lock) {
            // A null or empty list is ignored and leaves the promotion unchanged.
            if (!CollectionUtils.isNullOrEmpty(qualification)) {
                if (this.qualifications == null) {
                    this.qualifications = new ArrayList<>();
                }
                this.qualifications.add(qualification);
                // Every stored qualification is re-added, so the set holds their union in
                // first-seen order. For example, adding [2, 0] and then [0, 3] gives [2, 0, 3].
                for (List<Integer> qual : this.qualifications) {
                    uniqueProductIndexes.addAll(qual);
                }
                // A fresh list is built on each call, so a list returned earlier by
                // relatedProductIndexes is not altered by later calls.
                this.relatedProductIndexes = new ArrayList<>(uniqueProductIndexes);
            }
            return this;
        }
    }

    @Nullable
    public List<List<Integer>> qualifications() {
        return qualifications;
    }

    @Nullable
    public List<Integer> relatedProductIndexes() {
        return relatedProductIndexes;
    }

    @Nullable
    public BigDecimal reward() {
        return reward;
    }

    @Nullable
    public String rewardCurrency() {
        return rewardCurrency;
    }

    @NonNull
    public Promotion rewardCurrency(@NonNull String rewardCurrency) {
        synchronized (lock) {
            this.rewardCurrency = rewardCurrency;
            return this;
        }
    }

    @Nullable
    public String slug() {
        return slug;
    }

    @Override
    public String toString() {
        return "Promotion{" +
                "id=" + id +
                ", slug='" + slug + '\'' +
                ", reward=" + reward +
                ", rewardCurrency='" + rewardCurrency + '\'' +
                ", errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", relatedProductIndexes=" + relatedProductIndexes +
                ", qualifications=" + qualifications +
                ", uniqueProductIndexes=" + uniqueProductIndexes +
                '}';
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.slug);
        // Parcel has no BigDecimal method, so the reward is written as a Serializable.
        dest.writeSerializable(this.reward);
        dest.writeString(this.rewardCurrency);
        dest.writeInt(this.errorCode);
        dest.writeString(this.errorMessage);
        // This write order must mirror the Parcel constructor: slug, reward, currency, code,
        // message, related indexes, id, qualifications. The set is not written, because
        // qualification rebuilds it from every stored list.
        dest.writeList(this.relatedProductIndexes);
        dest.writeLong(this.id);
        dest.writeList(this.qualifications);
    }

    public Promotion(@NonNull Parcel in) {
        this.slug = in.readString();
        this.reward = (BigDecimal) in.readSerializable();
        this.rewardCurrency = in.readString();
        this.errorCode = in.readInt();
        this.errorMessage = in.readString();
        // readList fills an existing list, so each list is allocated first; a list written as null
        // therefore comes back empty.
        this.relatedProductIndexes = new ArrayList<Integer>();
        in.readList(this.relatedProductIndexes, Integer.class.getClassLoader());
        this.id = in.readLong();
        this.qualifications = new ArrayList<>();
        in.readList(this.qualifications, Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<Promotion> CREATOR = new Parcelable.Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel source) {
            return new Promotion(source);
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };

}
