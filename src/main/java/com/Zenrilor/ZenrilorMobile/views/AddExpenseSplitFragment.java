/*
 * Holds an expense total and computes how it is divided among people under one of several split
 * modes. The outer class only carries two injected helpers and the nested types; the work happens
 * in SplitData. SplitData keeps one per-person map for each mode, plus the total, currency, chosen
 * mode and optional itemization. Callers either load a saved expense with setExpense or set the
 * mode and maps directly, then call getSplitAmounts for the per-person amounts. That call first
 * prunes and pads every map to the given people so each lookup finds a value.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Expense;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.Zenrilor.ZenrilorMobile.data.Share;
import com.Zenrilor.ZenrilorMobile.features.itemization.data.ItemizedExpenseData;
import com.Zenrilor.ZenrilorMobile.model.CurrencyModel;
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking;
import com.Zenrilor.ZenrilorMobile.utils.MathUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class AddExpenseSplitFragment {

    @Inject DataManager dataManager;
    @Inject EventTracking eventTracking;

    /**
     * Each constant's lowercase string is both its getValue and its toString, so that string is
     * what fromSplitString matches against.
     */
    public enum SplitType implements Serializable {
        EQUAL("equal"), UNEQUAL("unequal"), PERCENT("percent"), SHARES("shares"), ADJUSTMENT("adjustment"), ITEMIZED("itemized"), REVERT("revert");

        private String value;

        SplitType(final String value) {
            this.value = value;
        }

        /**
         * Compares the text with each mode's string, ignoring case, so "Percent" gives PERCENT;
         * null text, or text that matches no mode, gives null.
         */
        public static @Nullable
        SplitType fromSplitString(@Nullable String splitString) {
            for (SplitType type : SplitType.values()) {
                if (type.toString().equalsIgnoreCase(splitString)) {
                    return type;
                }
            }
            return null;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return getValue();
        }
    }

    // Interface to communicate with the outside application controller
    public interface SplitListener {
        void refreshSplitDetails(SplitData splitData);
    }

    public static class SplitData implements Parcelable {

        /**
         * Reads fields back in exactly the order writeToParcel writes them; changing the order on
         * either side makes the casts below read the wrong values.
         */
        public static final Creator<SplitData> CREATOR = new Creator<SplitData>() {
            @Override
            @SuppressWarnings("unchecked")
            public SplitData createFromParcel(Parcel in) {

                final HashMap<Long, Double> unequalAmounts = (HashMap<Long, Double>) in.readSerializable();
                final HashMap<Long, Boolean> equalAmounts = (HashMap<Long, Boolean>) in.readSerializable();
                final HashMap<Long, BigDecimal> shares = (HashMap<Long, BigDecimal>) in.readSerializable();
                final HashMap<Long, Double> percent = (HashMap<Long, Double>) in.readSerializable();
                final HashMap<Long, Double> adjustment = (HashMap<Long, Double>) in.readSerializable();
                // Read with its own class loader so the stored object can be rebuilt; it may come
                // back null.
                final ItemizedExpenseData itemizedExpenseData = (ItemizedExpenseData) in.readValue(ItemizedExpenseData.class.getClassLoader());
                final String currencyCode = in.readString();
                final double total = in.readDouble();
                final SplitType splitType = (SplitType) in.readSerializable();
                // Written as a boxed Boolean by writeValue, so it is read back with readValue and
                // unboxed here.
                final boolean isDefaultSplit = (boolean) in.readValue(null);

                return new SplitData(unequalAmounts, equalAmounts, shares, percent, adjustment, currencyCode, total, splitType, itemizedExpenseData, isDefaultSplit);
            }

            @Override
            public SplitData[] newArray(int size) {
                return new SplitData[size];
            }
        };
        /**
         * Owed amount per person id for the UNEQUAL mode; only positive entries reach the computed
         * result.
         */
        private HashMap<Long, Double> mUnequalAmounts;
        /**
         * Whether each person id takes part in an EQUAL split; people added by
         * fillInMissingValuesFromPersonIds default to true.
         */
        private HashMap<Long, Boolean> mEqualAmounts;
        /**
         * Weight per person id for the SHARES mode.
         */
        private HashMap<Long, BigDecimal> mShares;
        // Percents is a HashMap from personId to decimal percent
        // e.g. if this person should pay 45.678%, then would be 45.678
        private HashMap<Long, Double> mPercent;
        /**
         * Fixed extra amount per person id, added on top of an even part in the ADJUSTMENT mode.
         */
        private HashMap<Long, Double> mAdjustment;
        private String mCurrencyCode;
        private double mTotal;
        private SplitType mSplitType;
        /**
         * Carried through the parcel and the setters; setItemizationData clears it.
         */
        private boolean isDefaultSplit;

        //Currently we only support up to one set of itemization data per Split data
        private ItemizedExpenseData itemizedExpenseData;

        /**
         * Starts empty: no people, zero total, USD currency, EQUAL mode and no itemization.
         */
        public SplitData() {
            this(new HashMap<Long, Double>(),
                    new HashMap<Long, Boolean>(),
                    new HashMap<Long, BigDecimal>(),
                    new HashMap<Long, Double>(),
                    new HashMap<Long, Double>(),
                    "USD", 0.0, SplitType.EQUAL, null, false);
        }

        private SplitData(HashMap<Long, Double> unequalAmounts,
                          HashMap<Long, Boolean> equalAmounts,
                          HashMap<Long, BigDecimal> shares,
                          HashMap<Long, Double> percent,
                          HashMap<Long, Double> adjustment,
                          String currencyCode,
                          double mTotal,
                          SplitType mSplitType,
                          @Nullable ItemizedExpenseData itemizedExpenseData,
                          boolean isDefaultSplit) {
            this.mUnequalAmounts = unequalAmounts;
            this.mEqualAmounts = equalAmounts;
            this.mShares = shares;
            this.mPercent = percent;
            this.mAdjustment = adjustment;
            this.itemizedExpenseData = itemizedExpenseData;
            this.mCurrencyCode = currencyCode;
            this.mTotal = mTotal;
            this.mSplitType = mSplitType;
            this.isDefaultSplit = isDefaultSplit;
        }

        /**
         * Splits amount into ways parts that differ by at most one cent. For 10.00 over 3 ways,
         * pennies is 1000 and cents is floor(333.33) = 333. The remainder is 1000 - 999 = 1, so
         * the parts are 3.34, 3.33 and 3.33. The list is then shuffled so the extra cent lands on
         * a random person.
         */
        private ArrayList<Double> divideFairly(double amount, int ways) {
            //Treat $ amount as pennies to simplify dealing with division remainders
            double pennies = amount * 100;
            // Get down to integers (intermediate doubles) so we can tally money
            double cents = Math.floor(pennies / ways);
            // Now pennies and cents are integers.  All the remainder (leftover pennies) are below this line.
            double remainder = Math.round(pennies) - cents * ways;

            ArrayList<Double> splits = new ArrayList<Double>(ways);

            // First pass, give out one penny and divide the split by a hundred
            for (int i = 0; i < ways; ++i) {
                double cent;
                if (remainder > 0) {
                    cent = cents + 1;
                    remainder -= 1;
                } else {
                    cent = cents;
                }
                splits.add(i, cent / 100);
            }
            // The loop hands each part at most one spare cent. If a remainder is still left, the
            // method throws rather than return parts that do not add up to the amount.
            if (!CurrencyModel.isEqualToZero(remainder)) {
                throw new IllegalArgumentException("divideFairly did not get to 0 remainder");
            }

            // Randomize some of the favored people!  YAY!
            Collections.shuffle(splits);

            return splits;
        }

        /**
         * Keeps the order of the list passed in.
         */
        private List<Long> getPersonIdsFromPersons(List<Person> people) {
            List<Long> userIds = new ArrayList<Long>();
            for (Person person : people) {
                userIds.add(person.getId());
            }
            return userIds;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void fillInMissingValues(List<Person> people) {
            List<Long> personIds = getPersonIdsFromPersons(people);
            fillInMissingValuesFromPersonIds(personIds);
        }

        /**
         * Makes the maps match the given ids. Any id in mUnequalAmounts that is not in personIds
         * is removed from all five maps. Then each given id missing from a map gets a default:
         * true for equal, zero for the rest. For maps keyed {1, 2} and ids [2, 3], id 1 is
         * dropped, and id 3 is added as included in an equal split with zero amounts, shares,
         * percent and adjustment.
         */
        public void fillInMissingValuesFromPersonIds(List<Long> personIds) {
            // Cleaning up the maps by deleting entries whose user ID is not in personIds
            List<Long> deleteNumbers = new ArrayList<>();
            // Each id is marked for deletion and unmarked if it appears in personIds. Removal
            // waits until after this loop so the map is not changed while its keys are being
            // walked.
            for (Long id : mUnequalAmounts.keySet()) {
                deleteNumbers.add(id);
                for (Long userId : personIds) {
                    if (userId.equals(id)) {
                        deleteNumbers.remove(id);
                    }
                }
            }
            for (Long i : deleteNumbers) {
                mEqualAmounts.remove(i);
                mUnequalAmounts.remove(i);
                mShares.remove(i);
                mPercent.remove(i);
                mAdjustment.remove(i);
            }

            // Check for all keys!
            for (Long userId : personIds) {
                if (!mEqualAmounts.containsKey(userId)) {
                    mEqualAmounts.put(userId, true);
                }
                if (!mUnequalAmounts.containsKey(userId)) {
                    mUnequalAmounts.put(userId, 0.0);
                }
                if (!mShares.containsKey(userId)) {
                    mShares.put(userId, BigDecimal.ZERO);
                }
                if (!mPercent.containsKey(userId)) {
                    mPercent.put(userId, 0.0);
                }
                if (!mAdjustment.containsKey(userId)) {
                    mAdjustment.put(userId, 0.0);
                }
            }
        }

        /**
         * Clearing the flags means the next fill-in marks every person as included, so all people
         * share the total equally.
         */
        public void forceEqualSplit() {
            mSplitType = SplitType.EQUAL;
            mEqualAmounts.clear();
        }

        public ItemizedExpenseData getItemizationData() {
            return itemizedExpenseData;
        }

        public HashMap<Long, Double> getSplitAmounts(List<Person> people) {
            List<Long> personIds = getPersonIdsFromPersons(people);
            return getSplitAmountsForPersonIds(personIds);
        }

        /**
         * Returns what each person owes under the current mode, keyed by person id. People who owe
         * nothing may be missing from the map instead of mapped to zero.
         */
        public HashMap<Long, Double> getSplitAmountsForPersonIds(List<Long> people) {
            // Clean and pad data
            fillInMissingValuesFromPersonIds(people);

            HashMap<Long, Double> splitData = new HashMap<>();

            // If equal split enabled, calculate the equal value
            if (SplitType.EQUAL.equals(mSplitType)) {
                // Only people flagged true share the total; if none is flagged, the result is
                // empty.
                ArrayList<Long> members = new ArrayList<>();
                int eligibleMembersNum = 0;
                for (Long userId : people) {
                    if (mEqualAmounts.get(userId)) {
                        ++eligibleMembersNum;
                        members.add(userId);
                    }
                }
                if (eligibleMembersNum > 0) {
                    ArrayList<Double> splits = divideFairly(mTotal, eligibleMembersNum);

                    for (Long userId : members) {
                        // The parts from divideFairly are already shuffled, so they are taken in
                        // list order.
                        splitData.put(userId, splits.remove(0));
                    }
                }
            } else if (SplitType.UNEQUAL.equals(mSplitType)) {
                // Simply copy over the unequal paying amounts
                for (final Long personId : people) {
                    if (mUnequalAmounts.get(personId) > 0) {
                        splitData.put(personId, mUnequalAmounts.get(personId));
                    }
                }
            }
            // Special case for splitting by percents, we manually do the math with our percents (confusingly keyed mPercent)
            else if (SplitType.PERCENT.equals(mSplitType)) {
                // Round each split percentage and sum up
                double sum = 0;
                // sum counts the people with a positive percent, not money; percentTotal adds up
                // their rounded amounts.
                double percentTotal = 0;
                for (final Long personId : people) {
                    if (mPercent.get(personId) > 0) {
                        ++sum;
                        // Percent times total is in cents, so rounding and dividing by 100 gives
                        // the amount to the cent. For a total of 0.10 at 33.33%, 3.333 rounds to
                        // 3, giving 0.03.
                        double percentAmount = Math.round(mPercent.get(personId) * mTotal) / 100.0;
                        splitData.put(personId, percentAmount);
                        percentTotal += percentAmount;
                    }
                }

                // Fix the fact that percentTotal may be higher than we want
                // by subtracting a penny from the people who pay
                // until sum equals mTotal
                if (percentTotal > mTotal) {
                    // A single pass takes at most one cent from each payer, in people order, and
                    // stops taking once the total is no longer exceeded.
                    for (final Long personId : people) {
                        if (mPercent.get(personId) > 0) {
                            if (percentTotal > mTotal) {
                                if (splitData.containsKey(personId)) {
                                    double oldAmount = splitData.get(personId);
                                    if (oldAmount > 0) {
                                        percentTotal -= 0.01;
                                        splitData.put(personId, oldAmount - 0.01);
                                    }
                                }
                            }
                        }
                    }
                }

                // If the percentTotal is less than mTotal, we are simply not assigning some of the distribution.
                // Distribute those evenly from the bottom up
                if (percentTotal != mTotal && sum > 0) {
                    // left is what remains to assign. With three payers at 33.33% of 0.10, each
                    // gets 0.03, percentTotal is 0.09 and left is 0.01.
                    double left = mTotal - percentTotal;

                    // left is between 0 and (0.01 * sum)
                    if (Math.abs(left) < .01 * sum) {
                        ArrayList<Double> splits = divideFairly(left, (int) sum);

                        for (final Long personId : people) {
                            if (mPercent.get(personId) > 0) {
                                double old = 0;
                                if (splitData.containsKey(personId)) {
                                    old = splitData.get(personId);
                                }
                                // The parts list holds one entry per payer counted in sum, so each
                                // remove(0) finds a value.
                                splitData.put(personId, old + splits.remove(0));
                            }
                        }
                    }
                }
            } else if (SplitType.SHARES.equals(mSplitType)) {
                // Weights are only divided when their total over these people is positive, so
                // all-zero weights give an empty result.
                BigDecimal sum = BigDecimal.ZERO;
                for (final Long personId : people) {
                    sum = sum.add(mShares.get(personId));
                }

                if (sum.compareTo(BigDecimal.ZERO) > 0) {
                    // The whole mShares map and the total as a BigDecimal go to
                    // MathUtils.divideByWeight. Only ids that are among the given people and
                    // present in its result are copied, as doubles.
                    final HashMap<Long, BigDecimal> splits = MathUtils.divideByWeight(new BigDecimal(mTotal), mShares);

                    for (final Long personId : people) {
                        if (splits != null && splits.containsKey(personId)) {
                            splitData.put(personId, splits.get(personId).doubleValue());
                        }
                    }
                }
            } else if (SplitType.ADJUSTMENT.equals(mSplitType)) {
                // Adjustments are fixed extras. What the total leaves after them is split evenly
                // across everyone, and each person's adjustment is added to their part. For a
                // total of 30 with adjustments 0, 5 and 0, left is 25 and the parts are 8.34, 8.33
                // and 8.33, so one person owes their part plus 5.
                double allAdjustments = 0.0;
                for (final Long personId : people) {
                    allAdjustments += mAdjustment.get(personId);
                }
                // When the adjustments reach or pass the total, nothing is assigned and the result
                // is empty.
                if (allAdjustments < mTotal) {
                    double left = mTotal - allAdjustments;
                    ArrayList<Double> splits = divideFairly(left, people.size());
                    for (final Long personId : people) {
                        double adjustment = splits.remove(0) + mAdjustment.get(personId);
                        splitData.put(personId, adjustment);
                    }
                }
            } else if (SplitType.ITEMIZED.equals(mSplitType)) {
                // Amounts come straight from the itemization's per-person map, keyed by its own
                // ids rather than the given people; without itemization data the result is empty.
                if (itemizedExpenseData != null) {
                    HashMap<Long, BigDecimal> itemizedShares = itemizedExpenseData.getPeopleSharesMap();
                    for (final Long personId : itemizedShares.keySet()) {
                        splitData.put(personId, itemizedShares.get(personId).doubleValue());
                    }
                }
            }

            return splitData;
        }

        /**
         * These getters return the live maps, so a caller's changes alter this split.
         */
        public HashMap<Long, Boolean> getmEqualAmounts() {
            return mEqualAmounts;
        }

        public HashMap<Long, Double> getmPercent() {
            return mPercent;
        }

        public HashMap<Long, BigDecimal> getmShares() {
            return mShares;
        }

        /**
         * Reports whether this split differs from a saved expense; it prunes and pads the maps to
         * the people first. A null expense, a different total or a different equal-split flag
         * counts as a change. Otherwise each saved share is compared with the freshly computed
         * amount, with a missing amount counting as zero. People with no saved share are not
         * compared.
         */
        public boolean hasChanges(Expense expense, List<Person> people) {
            fillInMissingValues(people);
            if (expense == null) {
                return true;
            }
            if (!CurrencyModel.amountsAreEqual(expense.getAmount(), mTotal)) {
                return true;
            }
            if (expense.isSplitEqually() != SplitType.EQUAL.equals(mSplitType)) {
                return true;
            }

            final HashMap<Long, Double> splitAmounts = getSplitAmounts(people);
            for (final Share share : expense.getShares()) {
                Double newAmount = splitAmounts.get(share.getPersonId());
                if (newAmount == null) {
                    newAmount = 0.0;
                }
                if (!CurrencyModel.amountsAreEqual(newAmount, share.getOwedShareValue())) {
                    return true;
                }
            }
            return false;
        }

        public boolean isDefaultSplit() {
            return isDefaultSplit;
        }

        public boolean isSplitEqually() {
            return SplitType.EQUAL.equals(splitType());
        }

        public void setCurrencyCode(String currencyCode) {
            this.mCurrencyCode = currencyCode;
        }

        /**
         * Loads a saved expense into every mode's map, discarding the previous maps and
         * itemization. The mode becomes EQUAL if the expense is split equally. Otherwise it
         * becomes UNEQUAL if it was EQUAL, and any other mode is kept.
         */
        public void setExpense(Expense expense, Person ignorePerson) {
            setTotal(expense.getCost());
            setCurrencyCode(expense.getCurrencyCode());

            // Set the split type equal if the old expense expects it
            if (expense.isSplitEqually()) {
                mSplitType = SplitType.EQUAL;
            }
            // If the split type is not already customized, keep it unequal
            else if (SplitType.EQUAL.equals(mSplitType)) {
                mSplitType = SplitType.UNEQUAL;
            }

            mUnequalAmounts = new HashMap<>();
            mEqualAmounts = new HashMap<>();
            mShares = new HashMap<>();
            mPercent = new HashMap<>();
            mAdjustment = new HashMap<>();
            itemizedExpenseData = null;

            for (final Share share : expense.getShares()) {
                Long personId = share.getPersonId();
                Double amount = share.getOwedShareValue();
                mUnequalAmounts.put(personId, amount);
                // A person is included in the equal split, and gets one share, only if they owe a
                // positive amount.
                mEqualAmounts.put(personId, (amount > 0));
                // Percent of the expense amount, rounded to two decimals: 3.33 of 10.00 gives
                // round(3330) / 100 = 33.3.
                mPercent.put(personId, Math.round(10000.0 * amount / expense.getAmount().doubleValue()) / 100.0);
                mShares.put(personId, new BigDecimal(amount).compareTo(BigDecimal.ZERO) > 0 ? BigDecimal.ONE : BigDecimal.ZERO);
                mAdjustment.put(personId, 0.0);
            }

            // If the expense has no share for ignorePerson, that id is added as excluded with
            // zeros, so every map has an entry for it.
            if (!mUnequalAmounts.containsKey(ignorePerson.getId())) {
                final Long personId = ignorePerson.getId();
                mUnequalAmounts.put(personId, 0.0);
                mEqualAmounts.put(personId, false);
                mPercent.put(personId, 0.0);
                mShares.put(personId, BigDecimal.ZERO);
                mAdjustment.put(personId, 0.0);
            }

            // Round mPercent so they add up to 100
            double percentSum = 0;

            // Track a list of ids with nonzero percents
            List<Long> nonzeroPercentFriends = new ArrayList<>();
            for (Long personId : mPercent.keySet()) {
                double value = mPercent.get(personId);
                if (!CurrencyModel.isEqualToZero(value)) {
                    nonzeroPercentFriends.add(personId);
                    percentSum += value;
                }
            }
            // Randomize some of the favored people!  YAY!
            Collections.shuffle(nonzeroPercentFriends);

            // Add or subtract from percents as necessary
            while (!nonzeroPercentFriends.isEmpty() && !CurrencyModel.amountsAreEqual(percentSum, 100.0)) {
                for (Long personId : nonzeroPercentFriends) {
                    double remaining = percentSum - 100;
                    // Checked before each step so the pass stops as soon as the sum is reached
                    // instead of overshooting.
                    if (CurrencyModel.isEqualToZero(remaining)) {
                        break;
                    }
                    if (CurrencyModel.isGreaterThanZero(remaining)) {
                        mPercent.put(personId, mPercent.get(personId) - 0.01);
                        percentSum -= 0.01;
                    }
                    else {
                        mPercent.put(personId, mPercent.get(personId) + 0.01);
                        percentSum += 0.01;
                    }
                }
            }
        }

        public void setIsDefaultSplit(boolean isDefaultSplit) { this.isDefaultSplit = isDefaultSplit; }

        /**
         * Besides storing the data, this switches the mode to ITEMIZED and marks the split as not
         * default.
         */
        public void setItemizationData(ItemizedExpenseData data) {
            //Currently we overwrite existing itemization data with the new set.
            this.itemizedExpenseData = data;
            mSplitType = SplitType.ITEMIZED;
            isDefaultSplit = false;
        }

        // This should be used by the UI Controller when assigning new percents
        public void setPercentSplits(HashMap<Long, Double> percents) {
            // The given map is stored by reference, not copied, so later changes to it by the
            // caller show up here.
            mSplitType = SplitType.PERCENT;
            mPercent = percents;
        }

        public void setTotal(double total) {
            this.mTotal = total;
        }

        void setmEqualAmounts(HashMap<Long, Boolean> mEqualAmounts) {
            this.mEqualAmounts = mEqualAmounts;
        }

        void setmShares(HashMap<Long, BigDecimal> shares) {
            this.mShares = shares;
        }

        public void setmSplitType(SplitType splitType) {
            this.mSplitType = splitType;
        }

        public SplitType splitType() {
            return mSplitType;
        }

        /**
         * The order must match CREATOR.createFromParcel. The maps are written as Serializable, so
         * their keys and values must be serializable too.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {

            dest.writeSerializable(mUnequalAmounts);
            dest.writeSerializable(mEqualAmounts);
            dest.writeSerializable(mShares);
            dest.writeSerializable(mPercent);
            dest.writeSerializable(mAdjustment);
            dest.writeValue(itemizedExpenseData);
            dest.writeString(mCurrencyCode);
            dest.writeDouble(mTotal);
            dest.writeSerializable(mSplitType);
            dest.writeValue(isDefaultSplit);
        }
    }
}
