/*
 * Collects the reward and the qualifying product indexes for one promotion. Instances are built
 * either as a reward with error code 0 or as an error with reward zero. plusReward then adds
 * amounts, and qualification adds product-index lists. relatedProductIndexes is kept as the
 * ordered, de-duplicated union of every qualification list. Both mutators lock on a private object
 * and return this so they can be chained. Only the plain values, relatedProductIndexes and
 * qualifications travel through a Parcel, and uniqueProductIndexes is left out.
 */
package com.microblink;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.internal.Utility;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Promotion embodies counts and hits of the same kind.
 */
public final class Promotion implements Parcelable {

    // region Properties
    @Nullable
    private String                              slug;
    /**
     * The constructors always assign this, so ZERO is only the initial value before they run. A
     * caller may pass null here through the reward constructor.
     */
    @Nullable
    private BigDecimal                          reward = BigDecimal.ZERO;
    @Nullable
    private String                              rewardCurrency;
    private int                                 errorCode;
    @Nullable
    private String                              errorMessage;
    @Nullable
    private List<Integer>                       relatedProductIndexes;
    private long                                id;
    @Nullable
    private List<List<Integer>>                 qualifications = new ArrayList<>();
    /**
     * A LinkedHashSet drops duplicate indexes but keeps first-seen order. This is why
     * relatedProductIndexes lists each index once, in the order it first appeared.
     */
    private Set<Integer>                        uniqueProductIndexes = new LinkedHashSet<>();
    /**
     * plusReward and qualification lock on this private object so that concurrent calls cannot
     * interleave their read-modify-write steps. The getters do not take the lock.
     */
    private final Object                        lock = new Object();
    // endregion

    Promotion(final long id, @Nullable final String slug, final int errorCode, @Nullable String errorMessage) {
        // This builds an error promotion: the reward is exactly zero and there is no currency.
        this(id, slug, BigDecimal.ZERO, null, errorCode, errorMessage);
    }

    Promotion(final long id, @Nullable final String slug, @Nullable final BigDecimal reward, @Nullable final String rewardCurrency) {
        // This builds a reward promotion: error code 0 and no error message.
        this(id, slug, reward, rewardCurrency, 0, null);
    }

    private Promotion(final long id, @Nullable final String slug, @Nullable final BigDecimal reward, @Nullable final String rewardCurrency, final int errorCode, @Nullable final String errorMessage) {
        this.slug           = slug;
        this.reward         = reward;
        this.rewardCurrency = rewardCurrency;
        this.errorCode      = errorCode;
        this.errorMessage   = errorMessage;
        this.id             = id;
    }

    /**
     * uniqueProductIndexes is not parcelled and starts empty here. A later qualification call
     * rebuilds it from every restored qualification list, because it iterates all of them.
     */
    protected Promotion(@NonNull final Parcel in) {
        this.slug                   = in.readString();
        // BigDecimal travels as a Serializable, which keeps its exact scale. For example, 1.50
        // comes back as 1.50, not 1.5.
        this.reward                 = (BigDecimal) in.readSerializable();
        this.rewardCurrency         = in.readString();
        this.errorCode              = in.readInt();
        this.errorMessage           = in.readString();
        this.relatedProductIndexes  = new ArrayList<>();
        in.readList(this.relatedProductIndexes, Integer.class.getClassLoader());
        this.id                     = in.readLong();
        this.qualifications         = new ArrayList<>();
        in.readList(this.qualifications, Integer.class.getClassLoader());
    }

    @NonNull
    Promotion plusReward(@NonNull final BigDecimal addendum) {
        synchronized (lock) {
            reward = reward.add(addendum);
            return this;
        }
    }

    @NonNull
    Promotion qualification(@NonNull final List<Integer> link) {
        synchronized (lock) {
            if (!Utility.isNullOrEmpty(link)) {
                qualifications.add(link);
                for (final List<Integer> linkEach : qualifications) {
                    uniqueProductIndexes.addAll(linkEach);
                }
                relatedProductIndexes = new ArrayList<>(uniqueProductIndexes);
            }
            return this;
        }
    }

    // region Getters
    public long id() {
        return id;
    }

    @Nullable
    public String slug() {
        return slug;
    }

    @Nullable
    public BigDecimal reward() {
        return reward;
    }

    @Nullable
    public String rewardCurrency() {
        return rewardCurrency;
    }

    public int errorCode() {
        return errorCode;
    }

    @Nullable
    public String errorMessage() {
        return errorMessage;
    }

    /**
     * This returns the internal list itself, so changes made by the caller alter this promotion's
     * state.
     */
    @Nullable
    public List<List<Integer>> qualifications() {
        return qualifications;
    }

    @Nullable
    public List<Integer> relatedProductIndexes() {
        return relatedProductIndexes;
    }
    // endregion

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the parcel constructor. A null relatedProductIndexes is written
     * as a null list.
     */
    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        dest.writeString(this.slug);
        dest.writeSerializable(this.reward);
        dest.writeString(this.rewardCurrency);
        dest.writeInt(this.errorCode);
        dest.writeString(this.errorMessage);
        dest.writeList(this.relatedProductIndexes);
        dest.writeLong(this.id);
        dest.writeList(this.qualifications);
    }

    public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(final Parcel source) {
            return new Promotion(source);
        }

        @Override
        public Promotion[] newArray(final int size) {
            return new Promotion[size];
        }
    };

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
                ", lock=" + lock +
                '}';
    }
}
