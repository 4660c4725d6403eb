/*
 * Friendship is the stored record of a friend, keyed by the friend's person id, and it turns that
 * record's data into balance figures and display text. personKey is both the row id and the link
 * to the Person, and the same id is used to look up per-currency FriendshipBalance rows and group
 * repayments. Third-party payment settings and payment requests are kept as JSON strings and
 * parsed on demand, and payment requests are cached after parsing. Entity operations and lazy
 * relations need a DaoSession attached first through __setDaoSession. update(DaoSession) is the
 * write path: it replaces the row and rewrites its non-zero balances, then drops the cached list
 * so the next read comes from the database.
 */
package com.Zenrilor.ZenrilorMobile.data;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.db.DaoSession;
import com.Zenrilor.ZenrilorMobile.db.FriendshipDao;
import com.Zenrilor.ZenrilorMobile.db.GroupRepaymentDao;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequest;
import com.Zenrilor.ZenrilorMobile.features.relationship.data.ThirdPartyPaymentSettings;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities;
import com.Zenrilor.ZenrilorMobile.model.CurrencyModel;
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils;
import com.Zenrilor.ZenrilorMobile.web.Utils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.jetbrains.annotations.NotNull;

public class Friendship extends JsonObject implements RemoteObject {
    /** If there are more expenses between two people than this, stop calculating SUP */
    private static final int EXPENSE_LIMIT_FOR_SUP_CALCULATION = 100;
    public static final String REGISTRATION_STATUS_CONFIRMED = "confirmed";

    public static final String REGISTRATION_STATUS_INVITED = "invited";

    public static final String REGISTRATION_STATUS_DUMMY = "dummy";

    /**
     * Of the status values, only this one is read in this class, by isEmailable, which rejects
     * unsubscribed friends.
     */
    public static final String REGISTRATION_STATUS_UNSUBSCRIBED = "unsubscribed";
    /**
     * Serves as the primary key (getId returns it), as the foreign key to Person, and as the key
     * for balance and repayment queries.
     */
    private Long personKey;
    private Date updatedAt;
    private String registrationStatus;
    /**
     * JSON array of ThirdPartyPaymentSettings; every eligibility or indicator check parses it
     * again, and updateThirdPartyServiceSetting rewrites it whole.
     */
    private String thirdPartyPaymentSettings;

    /**
     * JSON array of PaymentRequest; getPaymentRequestList parses it lazily into
     * paymentRequestList.
     */
    private String paymentRequests;


/** Used to resolve relations */
    private transient DaoSession daoSession;


/** Used for active entity operations. */
    private transient FriendshipDao myDao;

    private Person databasePerson;
    /**
     * Holds the personKey that databasePerson was loaded for; when the two differ,
     * getDatabasePerson reloads.
     */
    private transient Long databasePerson__resolvedKey;

    /**
     * Null means not loaded yet; getBalance fills it from the database and resetBalance clears it.
     */
    private List<FriendshipBalance> balance;

    /**
     * Parsed copy of paymentRequests; both null and an empty list cause a re-parse on the next
     * read.
     */
    private ArrayList<PaymentRequest> paymentRequestList;


    public Friendship() {
    }

    public Friendship(Long personKey) {
        this.personKey = personKey;
    }

    public Friendship(Long personKey, Date updatedAt, String registrationStatus, String thirdPartyPaymentSettings, String paymentRequests) {
        this.personKey = personKey;
        this.updatedAt = updatedAt;
        this.registrationStatus = registrationStatus;
        this.thirdPartyPaymentSettings = thirdPartyPaymentSettings;
        this.paymentRequests = paymentRequests;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // With a null session myDao is null as well, so delete, update and refresh then throw
        // DaoException.
        myDao = daoSession != null ? daoSession.getFriendshipDao() : null;
    }

    public void setPersonKey(Long personKey) {
        this.personKey = personKey;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setRegistrationStatus(String registrationStatus) {
        this.registrationStatus = registrationStatus;
    }

    public void setThirdPartyPaymentSettings(String thirdPartyPaymentSettings) {
        this.thirdPartyPaymentSettings = thirdPartyPaymentSettings;
    }

    public void setPaymentRequests(String paymentRequests) {
        this.paymentRequests = paymentRequests;
    }

    /** To-one relationship, resolved on first access. */
    public Person getDatabasePerson() {
        Long __key = this.personKey;
        // Comparing against the resolved key means a later setPersonKey makes the next call reload
        // the Person, not return the stale one.
        if (databasePerson__resolvedKey == null || !databasePerson__resolvedKey.equals(__key)) {
            __throwIfDetached();
            // The load runs outside the lock; the lock only keeps the person and its key assigned
            // together.
            Person personNew = daoSession.getPersonDao().load(__key);
            synchronized (this) {
                databasePerson = personNew;
            	databasePerson__resolvedKey = __key;
            }
        }
        return databasePerson;
    }

    public void setDatabasePerson(Person databasePerson) {
        synchronized (this) {
            this.databasePerson = databasePerson;
            // Keeps the foreign key in step with the object; passing null clears personKey too.
            personKey = databasePerson == null ? null : databasePerson.getId();
            // Recording the key as resolved stops getDatabasePerson from reloading the person that
            // was just set.
            databasePerson__resolvedKey = personKey;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<FriendshipBalance> getBalance() {
        if (balance == null) {
            __throwIfDetached();
            // Loads balance rows whose friendship id equals personKey; a detached entity throws
            // before reaching this query.
            List<FriendshipBalance> balanceNew = daoSession.getFriendshipBalanceDao()._queryFriendship_Balance(personKey);
            synchronized (this) {
                // Checked again under the lock so a list set by another thread in the meantime is
                // not overwritten.
                if(balance == null) {
                    balance = balanceNew;
                }
            }
        }
        return balance;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetBalance() {
        balance = null;
    }

    public synchronized void setBalance(List<FriendshipBalance> balance) {
        this.balance = balance;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must be attached to an entity context. */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must be attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must be attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * Guards every operation that needs the DAO or session; attachment is signalled only by myDao.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }


    /**
     * Starts from the stored per-currency balances and steps through history, undoing each entry's
     * effect on the two people. Before each entry it asks whether every currency is within 0.001
     * of zero and, if so, returns how many entries it has applied. Example: balance USD 10, first
     * entry an expense with a repayment from this friend to otherPerson of 10: 10 - 10 = 0, so the
     * next check returns 1. Because the check runs before each entry, a zero first reached after
     * the final entry still ends in -1.
     */
    public int findSettleUpPoint(Person otherPerson, List<Dateable> history) {
        // An empty history returns 0 without loading balances.
        if (history.size() == 0) return 0;

        int index = 0;

        HashMap<String, Double> amounts = new HashMap<String, Double>();
        // Keyed by currency code; if two rows share a code, the later row's amount wins.
        for (FriendshipBalance balance : getBalance()) {
            amounts.put(balance.getCurrencyCode(), balance.getAmount());
        }
        for (Dateable d : history) {
            boolean finished = true;
            for (Double amount : amounts.values()) {
                // The 0.001 tolerance absorbs floating-point residue. With no balance rows, the
                // map is empty and the first check returns 0.
                if (Math.abs(amount) > 0.001) {
                    finished =false;
                }
            }
            if (finished) return index;
            index++;
            if (index > EXPENSE_LIMIT_FOR_SUP_CALCULATION) {
                /* Too many expenses to compute SUP -- give up */
                return -1;
            }

            // Any entry that is not an Expense is cast to Group, so another Dateable type throws
            // ClassCastException here.
            if (d instanceof Expense) {
                Expense expense = (Expense)d;
                for (Expense.ExpenseRepayment r: expense.getSuggestedRepayments()) {
                    // Skips repayments that do not run between this friend and otherPerson in one
                    // direction or the other.
                    if (!(r.from.equals(otherPerson) && r.to.equals(this.getPerson())) &&
                            !(r.from.equals(this.getPerson()) && r.to.equals(otherPerson))) {
                        continue;
                    }
                    // The expense's currency is used for every repayment it suggests.
                    Double current = amounts.get(expense.getCurrencyCode());
                    if (current == null) {
                        current = 0d;
                    }
                    if (r.from.equals(otherPerson)) {
                        current += r.amount;
                    } else {
                        current -= r.amount;
                    }
                    amounts.put(expense.getCurrencyCode(), current);
                }
            } else {
                // Repayments from groups only
                Group group = (Group)d;
                for (GroupRepayment r: group.getRepaymentsBetweenPeople(otherPerson, this.getPerson())) {
                    Double current = amounts.get(r.getCurrencyCode());
                    if (current == null) {
                        current = 0d;
                    }
                    // Direction is decided by person id here, while the expense branch compares
                    // Person objects with equals.
                    if (r.getFromPersonId().equals(otherPerson.getId())) {
                        current += r.getAmount();
                    } else {
                        current -= r.getAmount();
                    }
                    amounts.put(r.getCurrencyCode(), current);
                }
            }
        }

        /* For loop should break before this is reached -- at least against the individually-sorted
         * expenses, the friendship balance must eventually reach 0 */
        /* It can actually get to this point if there are multiple currencies */
        return -1;
    }


    /**
     * Builds an ordered map from styled balance lines to a flag telling whether an equivalent
     * payment request already exists. When the friend shares groups with the current user, it
     * makes you-owe and they-owe lines per group plus a non-group line. Otherwise it makes one
     * line per non-zero currency from the friendship balances. The map may be empty but is not
     * null in this code.
     */
    @Nullable
    public HashMap<CharSequence, Boolean> getAllBalanceTexts(Context context, DataManager dataManager) {
        HashMap<CharSequence, Boolean> balancesText = new LinkedHashMap<>();
        Boolean reverseBalanceStatements = false;
        // The empty string is passed as the filter argument; the returned list is added to on the
        // next line.
        List<Group> mGroups = dataManager.getGroupsForLocalPersonId(getPerson().getId(), "");
        if (mGroups != null && !mGroups.isEmpty()) {
            // Non group expenses shown with relationships
            mGroups.add(dataManager.getGroupForLocalId(0L));

            for (Group group : mGroups) {
                String firstName = getPerson().getFirstName();
                // youOwe passes the current user first and the friend second; theyOwe reverses the
                // order.
                List<GroupRepayment> youOwe = group.getDirectedRepaymentsBetweenPeople(dataManager.getCurrentUser(), getPerson());
                List<GroupRepayment> theyOwe = group.getDirectedRepaymentsBetweenPeople(getPerson(), dataManager.getCurrentUser());
                StyleUtils styleUtils = new StyleUtils(context);

                // Overall you owe message
                String youOweBalance = getBalanceForRepayments(youOwe);

                // Overall they owe message
                String theyOweBalance = getBalanceForRepayments(theyOwe);

                if (!TextUtils.isEmpty(youOweBalance)) {
                    StyleUtils.Builder youOweBuilder;

                    // A single repayment names the friend in the text, while several, possibly in
                    // different currencies, use the generic wording.
                    if (youOwe.size() == 1) {
                        youOweBuilder = styleUtils.builder(R.string.you_owe_PERSON_AMOUNT, firstName, styleUtils.builder(youOweBalance).colorAttr(R.attr.textColorNegativeBalance));
                    } else {
                        youOweBuilder = styleUtils.builder(R.string.you_owe_AMOUNT, styleUtils.builder(youOweBalance).colorAttr(R.attr.textColorNegativeBalance));
                    }

                    if (group.isNonGroupExpensesGroup()) {
                        // The non-group line gets the "in non-group" wrapper only when group lines
                        // already exist, so a friend with only non-group debts sees a bare line.
                        if (balancesText.size() > 0) {
                            balancesText.put(styleUtils.builder(R.string.balance_in_non_group, youOweBuilder).commit(), false);
                        } else {
                            balancesText.put(youOweBuilder.commit(), false);
                        }
                    } else {
                        balancesText.put(styleUtils.builder(R.string.balance_in_group, youOweBuilder, group.getName()).commit(), false);
                    }
                }

                if (!TextUtils.isEmpty(theyOweBalance)) {
                    // Null is passed for non-group balances so the request lookup is not tied to a
                    // group.
                    Long groupId = null;
                    if (!group.isNonGroupExpensesGroup()) {
                        groupId = group.getGroupId();
                    }
                    boolean hasRequest = false;

                    StyleUtils.Builder balanceBuilder;
                    // With several repayments, the flag is set if any one of them has a matching
                    // request.
                    if (theyOwe.size() != 1) {
                        for (GroupRepayment groupRepayment : theyOwe) {
                            StandardPaymentData paymentData = StandardPaymentData.fromGroupRepayment(dataManager, groupRepayment);
                            if (paymentData.hasEquivalentPaymentRequestWithSender(groupId)) {
                                hasRequest = true;
                                break;
                            }
                        }
                        balanceBuilder = styleUtils.builder(R.string.you_are_owed_AMOUNT, styleUtils.builder(theyOweBalance).colorAttr(R.attr.textColorPositiveBalance));
                    } else {
                        StandardPaymentData paymentData = StandardPaymentData.fromGroupRepayment(dataManager, theyOwe.get(0));
                        hasRequest = paymentData.hasEquivalentPaymentRequestWithSender(groupId);
                        balanceBuilder = styleUtils.builder(R.string.PERSON_owes_you_AMOUNT, firstName, styleUtils.builder(theyOweBalance).colorAttr(R.attr.textColorPositiveBalance));
                    }

                    if (group.isNonGroupExpensesGroup()) {
                         // Example: one group line exists and youOweBalance is empty, so the
                         // earlier line is a group line and the wrapper is added. If youOweBalance
                         // is not empty and size is 1, that single line is this bucket's own
                         // you-owe line, so the text stays bare.
                         if (balancesText.size() > 1 || (balancesText.size() == 1 && TextUtils.isEmpty(youOweBalance))) {
                            balancesText.put(styleUtils.builder(R.string.balance_in_non_group, balanceBuilder).commit(), hasRequest);
                        } else {
                            balancesText.put(balanceBuilder.commit(), hasRequest);
                        }
                    } else {
                        balancesText.put(styleUtils.builder(R.string.balance_in_group, balanceBuilder, group.getName()).commit(), hasRequest);
                    }
                }
            }
            // Reversing puts the non-group lines, added last, first, and lists groups in the
            // opposite order to dataManager's list.
            reverseBalanceStatements = true;
        } else {
            // No shared groups. Just show total balance
            List<FriendshipBalance> balances = getBalance();
            // This branch names the friend by first name and last initial, while the group branch
            // uses the first name only.
            String firstName = getPerson().getFirstNameAndLastInitial();

            StyleUtils styleUtils = new StyleUtils(context);

            if (balances != null && !balances.isEmpty()) {
                for (int i = 0; i < balances.size(); i++) {
                    FriendshipBalance balance = balances.get(i);
                    // Null rows and exactly zero amounts produce no line.
                    if (balance == null || balance.getAmount() == 0) continue;

                    if (balance.getAmount() < 0) {
                        balancesText.put(styleUtils.builder(R.string.you_owe_PERSON_AMOUNT, firstName,
                                styleUtils.builder(UIUtilities.currencyDisplayString(balance)).colorAttr(R.attr.textColorNegativeBalance))
                                .commit(), false);
                    } else if (balance.getAmount() > 0) {
                        StandardPaymentData paymentData = StandardPaymentData.fromFriendshipBalance(dataManager, balance, this);
                        // Friendship-level balances carry no group, so null is passed as the group
                        // id.
                        boolean hasRequest = paymentData.hasEquivalentPaymentRequestWithSender(null);

                        balancesText.put(styleUtils.builder(R.string.PERSON_owes_you_AMOUNT, firstName,
                                styleUtils.builder(UIUtilities.currencyDisplayString(balance)).colorAttr(R.attr.textColorPositiveBalance))
                                .commit(), hasRequest);
                    }
                }
            }
        }
        if (reverseBalanceStatements) {
            List<CharSequence> keys = new ArrayList<>(balancesText.keySet());
            Collections.reverse(keys);
            HashMap<CharSequence, Boolean> reversedBalancesText = new LinkedHashMap<>();
            for (CharSequence key : keys) {
                reversedBalancesText.put(key, balancesText.get(key));
            }
            return reversedBalancesText;
        }

        return balancesText;
    }

    /**
     * Sums amounts per currency and joins the formatted totals with " + ". Example: USD 5, USD 3
     * and EUR 2 give USD 8 and EUR 2 joined by " + ", in HashMap order. An empty list gives "",
     * which callers test with TextUtils.isEmpty.
     */
    private String getBalanceForRepayments(List<GroupRepayment> repayments) {
        List<String> balances = new ArrayList<String>();
        Map<String, Double> currencyTotals = new HashMap<String, Double>();
        for (GroupRepayment r : repayments) {
            String code = r.getCurrencyCode();
            Double amount = r.getAmount();

            Double current = currencyTotals.get(code);
            if (current != null) {
                amount += current;
            }
            currencyTotals.put(code, amount);
        }

        for (String currencyCode : currencyTotals.keySet()) {
            balances.add(UIUtilities.currencyDisplayString(currencyTotals.get(currencyCode), currencyCode));
        }
        return TextUtils.join(" + ", balances);
    }

    @NonNull
    public Double getBalanceAmount(Long currentPlayerId) {
        Balance balance = getPrimaryBalance();
        if (balance != null) {
            return balance.getAmount();
        } else {
            return 0.0;
        }
    }

    @Nullable
    public String getBalanceCurrencyCode(Long currentPlayerId) {
        // Currency of the largest-magnitude balance, or null when there are none.
        Balance balance = getPrimaryBalance();
        if (balance != null) {
            return balance.getCurrencyCode();
        }
        return null;
    }

    @Nullable
    public FriendshipBalance getBalanceForCurrencyCode(String currencyCode) {
        // A linear scan that returns the first row whose code matches.
        for (FriendshipBalance balance : getBalance()) {
            if (balance.getCurrencyCode().equals(currencyCode))
                return balance;
        }
        return null;
    }

    @Nullable
    public FriendshipBalance getPrimaryBalance() {
        List<FriendshipBalance> balances = getBalance();
        if (balances.isEmpty()) {
            return null;
        }
        FriendshipBalance primaryBalance = balances.get(0);
        for (FriendshipBalance balance : balances.subList(1, balances.size())) {
            if (Math.abs(primaryBalance.getAmount()) < Math.abs(balance.getAmount())) {
                primaryBalance = balance;
            }
        }
        return primaryBalance;
    }

    public Double getPrimaryBalanceAmount() {
        Balance balance = getPrimaryBalance();
        if (balance != null) {
            return balance.getAmount();
        }
        return 0.0;
    }

    public boolean hasBalancesInMultipleCurrencies(Long currentPlayerId) {
        // Counts stored rows, so a zero-amount row counts as a currency.
        return getBalance() != null && getBalance().size() > 1;
    }

    public boolean hasAValidBalance(Long currentPlayerId) {
        // True when at least one balance row exists, even if its amount is zero.
        return getPrimaryBalance() != null;
    }


    public Long getPersonKey() {
        return personKey;
    }

    public String getRegistrationStatus() {
        return registrationStatus;
    }

    public String getThirdPartyPaymentSettings() {
        return thirdPartyPaymentSettings;
    }

    public String getPaymentRequests() {
        return paymentRequests;
    }

    public Date getUpdatedAt() {
        return this.updatedAt;
    }

    @Override
    public List<Expense> getExpenses() {
        // Uses the global injector, not the attached session, to fetch expenses recorded directly
        // with this friend.
        return Injector.get().dataManager().getExpensesForFriendship(getId(), null, true);
    }

    public Person getPerson() {
        // Returns the cached person without the key check that getDatabasePerson does.
        if (databasePerson != null)
            return databasePerson;
        else
            return getDatabasePerson();
    }

    public boolean isEmailable() {
        return Person.isValidEmail(getPerson().getEmail()) && !getRegistrationStatus().equals(REGISTRATION_STATUS_UNSUBSCRIBED);
    }

    /**
     * Direct friendship expenses are checked first. After that it scans each shared group's
     * expenses for one where this friend has a share, and stops at the first match.
     */
    public boolean hasExpensesWithFriend(DataManager dataManager) {
        List<Group> groups = dataManager.getGroupsForLocalPersonId(getPerson().getId(), "");
        List<Expense> friendshipExpenses = dataManager.getExpensesForFriendship(getId(), null, true);
        if (friendshipExpenses != null && !friendshipExpenses.isEmpty()) {
            return true;
        }
        if (groups != null && !groups.isEmpty()) {
            for (Group group : groups) {
                List<Expense> groupExpenses = dataManager.getExpensesForGroup(group.getGroupId(), null, true);
                if (groupExpenses != null && !groupExpenses.isEmpty()) {
                    for (Expense expense : groupExpenses) {
                        if (expense.hasShareInExpense(getPerson().getId())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public boolean isEligibleForZenrilorPay() {
        return isEligibleForThirdPartyService("zenrilor_p2p");
    }

    public boolean isEligibleForThirdPartyService(String service) {
        // Parses the settings JSON on every call; no parsed copy is kept.
        return ThirdPartyPaymentSettings.Companion.eligibleForService(
                service,
                ThirdPartyPaymentSettings.Companion.getExistingServiceDataFromString(getThirdPartyPaymentSettings())
        );
    }

    public boolean isInvitableToZenrilorPay() {
        return isInvitableToThirdPartyService("zenrilor_p2p");
    }

    public boolean isInvitableToThirdPartyService(String service) {
        return ThirdPartyPaymentSettings.Companion.invitableToService(
                service,
                ThirdPartyPaymentSettings.Companion.getExistingServiceDataFromString(getThirdPartyPaymentSettings())
        );
    }

    public boolean showVenmoIndicator() {
        return shouldShowThirdPartyServiceIndicator("venmo");
    }

    public boolean shouldShowP2PIndicator() {
        return shouldShowThirdPartyServiceIndicator("zenrilor_p2p");
    }

    public boolean shouldShowThirdPartyServiceIndicator(String service) {
        return ThirdPartyPaymentSettings.Companion.showServiceIndicator(
                service,
                ThirdPartyPaymentSettings.Companion.getExistingServiceDataFromString(getThirdPartyPaymentSettings())
        );
    }

    /**
     * Returns whatever default service ThirdPartyPaymentSettings chooses for this currency from
     * the parsed settings.
     */
    public String shouldDefaultToServiceForCurrency(String currencyCode) {
        return ThirdPartyPaymentSettings.Companion.getDefaultPaymentServiceForCurrency(
                ThirdPartyPaymentSettings.Companion.getExistingServiceDataFromString(getThirdPartyPaymentSettings()),
                currencyCode);
    }

    /**
     * Shared by all instances; it is built with the first caller's key, then each use binds the
     * current key. clearCachedQueries discards it.
     */
    private static org.greenrobot.greendao.query.Query<Friendship> idQuery;

    /**
     * Writes this friendship and its balances, replacing any stored balance rows for the same
     * person.
     */
    public void update(DaoSession daoSession) {
        Person person = this.getPerson();
        // Runs before setDatabasePerson, which copies person.getId() into personKey, so the key
        // reflects whatever this call sets.
        PersonCache.setLocalIdForPerson(person, true);
        this.setDatabasePerson(person);

        if (idQuery == null) {
            idQuery = daoSession.getFriendshipDao().queryBuilder()
                    .where(FriendshipDao.Properties.PersonKey.eq(this.getPersonKey()))
                    .limit(1)
                    .build();
        }

        // greenDAO queries are bound to a thread, so the shared query is taken for the current
        // thread before its parameter is set.
        Query<Friendship> friendshipQueryForClearingBalances = idQuery.forCurrentThread();
        friendshipQueryForClearingBalances.setParameter(0, this.getPersonKey());
        Friendship oldFriendship = friendshipQueryForClearingBalances.unique();
        /*
        Clear out all balances associated with this friendship and clear them
        out of the identity scope so that they can be recreated if they have a different id
        that replaced the one in the db
         */
        if (oldFriendship != null) {
            for (FriendshipBalance oldBalance : oldFriendship.getBalance()) {
                daoSession.getFriendshipBalanceDao().delete(oldBalance);
                daoSession.getFriendshipBalanceDao().detach(oldBalance);
            }
        }

        daoSession.insertOrReplace(this);
        // Only the in-memory list is written. If it was never set or loaded, the old rows have
        // already been deleted above and none are inserted.
        if (balance != null) {
            for (FriendshipBalance balance : balance) {
                // Zero balances are not stored, so after a reload they do not appear at all.
                if (balance.getAmount() != 0) {
                    // Points each balance at this row's id, which is personKey.
                    balance.setFriendshipId(getId());
                    daoSession.insert(balance);
                }
            }
        }
        // Force a reload of balances from DAO
        this.resetBalance();
    }

    @Override
    @NonNull
    public String toString() {
        // Uses only an already loaded person, so printing never queries the database.
        if (databasePerson != null)
            return databasePerson.getFullName();
        return super.toString();
    }

    @Override
    public JsonObjectType getObjectType() {
        return JsonObjectType.FRIENDSHIP;
    }

    @Override
    public @NonNull Long getId() {
        return this.getPersonKey();
    }

    @NonNull
    public List<GroupRepayment> getRepaymentsWithPerson(@NotNull Person person) {
        return getGroupRepaymentsWithPerson(person.getId());
    }

    /**
     * Built once on first use with the ids of that call; parameters 0 to 3 are rebound on each
     * call. clearCachedQueries does not reset it.
     */
    private static Query<GroupRepayment> groupRepaymentQuery;

    /**
     * Returns the non-zero group repayments between this friend and the given person, in either direction.
     * @param personId Who are you checking overall repayment with
     */
    private List<GroupRepayment> getGroupRepaymentsWithPerson(Long personId) {
        ArrayList<GroupRepayment> groupOverallsWithPerson = new ArrayList<>();
        // Either id missing gives an empty list without touching the database.
        if (personId == null || this.personKey==null) {
            return groupOverallsWithPerson;
        }

        if (groupRepaymentQuery == null) {
            QueryBuilder<GroupRepayment> qb = daoSession.getGroupRepaymentDao().queryBuilder();

            WhereCondition fromMeToThem = qb.and(GroupRepaymentDao.Properties.FromPersonId.eq(personId), GroupRepaymentDao.Properties.ToPersonId.eq(personKey));
            WhereCondition fromThemToMe = qb.and(GroupRepaymentDao.Properties.FromPersonId.eq(personKey), GroupRepaymentDao.Properties.ToPersonId.eq(personId));
            WhereCondition eitherDirection = qb.or(fromMeToThem, fromThemToMe);
            // Zero repayments are excluded, and results come highest amount first.
            qb.where(eitherDirection, GroupRepaymentDao.Properties.Amount.notEq(0));
            qb.orderDesc(GroupRepaymentDao.Properties.Amount);

            groupRepaymentQuery = qb.build();
        }

        Query<GroupRepayment> query = groupRepaymentQuery.forCurrentThread();
        // Parameter order follows the conditions: 0 and 1 are from-person and to-person, then 2
        // and 3 are the reverse direction.
        query.setParameter(0, personId);
        query.setParameter(1, personKey);
        query.setParameter(2, personKey);
        query.setParameter(3, personId);

        return query.list();
    }


    @Nullable
    public CharSequence getOverallBalanceText(Context context, DataManager dataManager) {
        CharSequence balanceText = "";
        ArrayList<CharSequence> balancesText = new ArrayList<>();

        List<GroupRepayment> groupOveralls = getGroupRepaymentsWithPerson(dataManager.getCurrentUser().getId());

        Map<String, Double> currencyTotals = new HashMap<String, Double>();
        for (GroupRepayment r : groupOveralls) {
            Double current = currencyTotals.get(r.getCurrencyCode());
            if (current == null) {
                current = 0d;
            }
            if (r.getFromPersonId().equals(dataManager.getCurrentUser().getId())) {
                // I owe them, it's negative
                Double updated = current - r.getAmount();
                currencyTotals.put(r.getCurrencyCode(), updated);
            } else {
                // They owe me, it's positive
                Double updated = current + r.getAmount();
                currencyTotals.put(r.getCurrencyCode(), updated);
            }
        }

        List<String> fullOwedStrings = new ArrayList<>();
        List<String> fullOwingStrings = new ArrayList<>();

        for (Map.Entry<String, Double> e : currencyTotals.entrySet()) {
            String amountStringWithCurrency = UIUtilities.currencyDisplayString(e.getValue(), e.getKey());
            if (CurrencyModel.isGreaterThanZero(e.getValue())) {
                // They owe you
                fullOwedStrings.add(amountStringWithCurrency);
            } else if (CurrencyModel.isLessThanZero(e.getValue())) {
                // You owe them
                fullOwingStrings.add(amountStringWithCurrency);
            }
        }
        // Example: USD owed from one group and EUR owing from another, from exactly two
        // repayments, give no overall text.
        if (fullOwedStrings.size() == 1 && fullOwingStrings.size() == 1 && groupOveralls.size() == 2) {
            // If there is only one owed and one currency owed, we never need to show it
            // with currency disambiguation or "overall," because we know it's just one currency and it's just within one group
            return "";
        }
        StyleUtils styleUtils = new StyleUtils(context);

        if (fullOwingStrings.size() > 0) {
            // The "overall" wording is used only when all the totals are in a single currency.
            balanceText =   styleUtils.builder(currencyTotals.size() == 1 ? R.string.you_owe_amount_overall : R.string.you_owe_AMOUNT, TextUtils.join(" + ", fullOwingStrings))
                    .colorAttr(R.attr.textColorNegativeBalanceBold)
                    .commit();
            balancesText.add(balanceText);
        }
        if (fullOwedStrings.size() > 0) {
            balanceText = styleUtils.builder(currencyTotals.size() == 1 ? R.string.you_are_owed_amount_overall : R.string.you_are_owed_AMOUNT, TextUtils.join(" + ", fullOwedStrings))
                    .colorAttr(R.attr.textColorPositiveBalanceBold)
                    .commit();
            balancesText.add(balanceText);
        }

        // No lines means either no repayments at all, or totals that cancel to zero as judged by
        // CurrencyModel.
        if (balancesText.size() == 0) {
            // No balances in any currency with this person!
            if (groupOveralls.size() == 0) {
                // We don't share any groups, we legitimately have no balances with this person in any group
                balanceText = context.getString(R.string.you_are_settled_up);
            } else {
                // Repayments exist but net to zero, hence the "overall" settled-up text.
                balanceText = context.getString(R.string.you_are_settled_up_overall);
            }
            balancesText.add(balanceText);
        }

        // Lines are joined with a newline, with you-owe first and you-are-owed second.
        balanceText = styleUtils.join("\n", balancesText);
        return balanceText;
    }

    @Nullable
    public String getName() {
        if (getPerson() != null)
            return getPerson().getFullName();
        return null;
    }

    @Nullable
    public Uri getImageUri() {
        if (getPerson() != null)
            return getPerson().getAvatarMedium();
        return null;
    }

    public ArrayList<PaymentRequest> getPaymentRequestList() {
        // Parsing happens when the cache is null or empty. A null or malformed string lands in the
        // catch, which logs to Crashlytics and leaves an empty list that will be parsed again next
        // call.
        if (paymentRequestList == null || paymentRequestList.isEmpty()) {
            try {
                ObjectMapper mapper = Utils.getSharedMapper();
                paymentRequestList = mapper.readValue(paymentRequests, new TypeReference<ArrayList<PaymentRequest>>() {});
            } catch (Exception e) {
                paymentRequestList = new ArrayList<>();
                FirebaseCrashlytics.getInstance().log(String.format("IO exception while trying to deserialize payment requests data %s", e));
            }
        }
        return paymentRequestList;
    }

    public void setPaymentRequestList(ArrayList<PaymentRequest> paymentRequestList) {
        // Sets only the parsed list; the paymentRequests string is left as it was.
        this.paymentRequestList = paymentRequestList;
    }

    /**
     * Only idQuery is cleared; groupRepaymentQuery stays cached.
     */
    static void clearCachedQueries() {
        idQuery = null;
    }

    /**
     * Parses the current settings, removes entries for the same service, appends the new one and
     * stores the JSON back in the field. Nothing is written to the database here. A serialization
     * failure is rethrown unchecked.
     */
    public void updateThirdPartyServiceSetting(ThirdPartyPaymentSettings setting) {
        ArrayList<ThirdPartyPaymentSettings> existingSettings = ThirdPartyPaymentSettings.Companion.getExistingServiceDataFromString(getThirdPartyPaymentSettings());
        ArrayList<ThirdPartyPaymentSettings> subList = ThirdPartyPaymentSettings.Companion.clearExistingServiceDataIfAny(setting.getServiceName(), existingSettings);
        subList.add(setting);

        ObjectMapper mapper = Utils.getSharedMapper();

        try {
            String thirdPartyPaymentSettingsJson = mapper.writeValueAsString(subList);
            setThirdPartyPaymentSettings(thirdPartyPaymentSettingsJson);
        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }
    }
}
