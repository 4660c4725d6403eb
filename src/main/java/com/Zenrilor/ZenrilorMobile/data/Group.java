/*
 * Holds one group record as a greenDAO entity and answers questions about it: who owes whom, which
 * avatar or icon to show, which screen features apply, and where the expense history last settled
 * up. Members and repayments load lazily from the DaoSession given through __setDaoSession and
 * stay cached until reset, and a load without a session throws DaoException. Saving goes through
 * update(DaoSession, Long), which clears the stored children, writes this row, then inserts the
 * in-memory members, their non-zero balances and one of two in-memory debt lists. The settle-up
 * search replays each expense's suggested repayments against current balances until they reach
 * zero.
 */
package com.Zenrilor.ZenrilorMobile.data;

import android.net.Uri;
import android.util.DisplayMetrics;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.db.DaoSession;
import com.Zenrilor.ZenrilorMobile.db.FriendshipDao;
import com.Zenrilor.ZenrilorMobile.db.GroupDao;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.features.shared.data.ProPass;
import com.Zenrilor.ZenrilorMobile.model.CurrencyModel;
import com.Zenrilor.ZenrilorMobile.web.Utils;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.Query;
import org.jetbrains.annotations.NotNull;

/**
 * Name search, comparison and toString all work on the group name, and the date used for sorting
 * is updatedAt.
 */
public class Group extends JsonObject implements NamedObject, Dateable, Comparable<Group>, RemoteObject {

    /**
     * Key used to find the stored row, its members and its repayments; 0 marks the
     * non-group-expenses group.
     */
    private Long groupId;

    private String name;

    /**
     * Raw type string such as "trip" or "home"; getType maps it to Type, and unknown values become
     * OTHER.
     */
    private String groupType;

    private Date updatedAt;

    private Boolean simplifyByDefault;

    private String whiteboard;

    private String inviteLink;

    private String imagePath;

    private String largeImagePath;

    private Boolean customAvatar;

    private String coverPhotoPath;

    private String largeCoverPhotoImagePath;

    /**
     * May be null; getSavedRepayments reads null as 0.
     */
    private Integer simplifiedDebtsSavedRepayments;

    private String tallAvatarPath;

    /**
     * JSON text behind groupReminders, parsed lazily by getGroupReminders.
     */
    private String groupRemindersJson;

    /**
     * Gate for the root-tab settle-up button, read by shouldShowSettleUpButtonOnRootTab with false
     * as its fallback.
     */
    private Boolean showRootSettleUp;

    private Integer whiteboardLockVersion;

    private Date whiteboardUpdatedAt;

    private Long whiteboardUpdatedBy;

    /** Used to resolve the members and repayments relations. */
    private transient DaoSession daoSession;

    /**
     * Cache of the parsed groupRemindersJson, filled on the first successful getGroupReminders
     * call or by setGroupReminders.
     */
    private HashMap<String, Object> groupReminders;

    /**
     * Null until getMembers loads it or setMembers sets it; resetMembers clears it so the next
     * getMembers call queries again. Several methods read this field directly and need it set
     * first.
     */
    private List<GroupMember> members;

    /**
     * In-memory debt lists that are never loaded from the database; update(DaoSession, Long)
     * stores one of the two as the group's repayments, depending on simplifyByDefault.
     */
    private List<GroupRepayment> simplifiedDebts;

    private List<GroupRepayment> originalDebts;

    /**
     * Null until getRepayments loads it; update(DaoSession, Long) also replaces it with the list
     * it stores.
     */
    private List<GroupRepayment> repayments;

    /**
     * JSON for the attached pro pass, parsed again on every getAttachedProPass call.
     */
    private String activeProPass;

    /**
     * Maps the stored lowercase type strings to constants; toString gives back the stored string.
     */
    public enum Type {
        APARTMENT("apartment"),
        HOUSE("house"),
        TRIP("trip"),
        TRAVEL("travel"),
        OTHER("other"),
        HOME("home"),
        COUPLE("couple");

        private final String typeString;
        private Type(String typeString) { this.typeString = typeString; }

        /**
         * Built once in the static block from every constant, so each lookup is a single hash
         * probe.
         */
        private static final Map<String, Type> stringToTypeMap = new HashMap<>();

        static {
            for (Type t : Type.values()) {
                stringToTypeMap.put(t.typeString, t);
            }
        }

        /**
         * Null or unrecognised strings fall back to OTHER; for example "boat" and null both give
         * OTHER, while "trip" gives TRIP.
         */
        public static Type fromString(String str) {
            final Type type = stringToTypeMap.get(str);
            return type == null ? OTHER : type;
        }

        @NonNull @Override
        public String toString() { return typeString; }
    }

    /**
     * Group id reserved for expenses outside any group; getRawImageResourceId and
     * shouldShowProDuoOnDetailsScreen treat it specially.
     */
    public static final long NON_GROUP_EXPENSES_GROUP_ID = 0;

    // Above these limits the settle-up point is not computed.
    private static final int MEMBER_LIMIT_FOR_SUP_CALCULATION = 12;
    private static final int EXPENSE_LIMIT_FOR_SUP_CALCULATION = 100;

    public Group() {
    }

    /**
     * Builds a group holding only its id; every other field stays null until set.
     */
    public Group(Long groupId) {
        this.groupId = groupId;
    }

    /**
     * Takes one argument per scalar field, in this order; the list fields and the DAO session are
     * left unset.
     */
    public Group(Long groupId, String name, String groupType, Date updatedAt, Boolean simplifyByDefault, String whiteboard, String inviteLink, String imagePath, String largeImagePath, Boolean customAvatar, String coverPhotoPath, String largeCoverPhotoImagePath,
            Integer simplifiedDebtsSavedRepayments, String tallAvatarPath, String groupRemindersJson, Boolean showRootSettleUp, Integer whiteboardLockVersion, Date whiteboardUpdatedAt, Long whiteboardUpdatedBy,String activeProPass) {
        this.groupId = groupId;
        this.name = name;
        this.groupType = groupType;
        this.updatedAt = updatedAt;
        this.simplifyByDefault = simplifyByDefault;
        this.whiteboard = whiteboard;
        this.inviteLink = inviteLink;
        this.imagePath = imagePath;
        this.largeImagePath = largeImagePath;
        this.customAvatar = customAvatar;
        this.coverPhotoPath = coverPhotoPath;
        this.largeCoverPhotoImagePath = largeCoverPhotoImagePath;
        this.simplifiedDebtsSavedRepayments = simplifiedDebtsSavedRepayments;
        this.tallAvatarPath = tallAvatarPath;
        this.groupRemindersJson = groupRemindersJson;
        this.showRootSettleUp = showRootSettleUp;
        this.whiteboardLockVersion = whiteboardLockVersion;
        this.whiteboardUpdatedAt = whiteboardUpdatedAt;
        this.whiteboardUpdatedBy = whiteboardUpdatedBy;
        this.activeProPass = activeProPass;
    }

    @Override
    public JsonObjectType getObjectType() {
        return JsonObjectType.GROUP;
    }

    @Override
    public NamedObject.MatchValue matchValue(String lowerNameString) {
        if (getName() != null && getName().toLowerCase().startsWith(lowerNameString)) {
            return MatchValue.SORT_HIGH;
        } else if (getName() != null && getName().toLowerCase().contains(lowerNameString)) {
            return MatchValue.SORT_LOW;
        }
        return MatchValue.REMOVE;
    }

    @Nullable
    public GroupMember memberForLocalPersonId(@Nullable Long localPersonId) {
        for (GroupMember member : getMembers()) {
            if (member.getPersonId() != null && member.getPersonId().equals(localPersonId)) {
                return member;
            }
        }
        return null;
    }

    /**
     * Lets a group act as a named object: the whole group name is the first name, and the last
     * name is empty.
     */
    @Override
    @Nullable
    public String getFirstName() {
        return name;
    }

    @NonNull
    @Override
    public String getLastName() {
        return "";
    }

    @NonNull
    public List<Person> getUsers() {
        List<Person> users = new ArrayList<>();
        for (GroupMember member : getMembers()) {
            if (member.getPerson() != null) {
                users.add(member.getPerson());
            }
        }
        return users;
    }

    @Override
    public int compareTo(Group another) {
        return toString().compareToIgnoreCase(another.toString());
    }

    @NonNull
    @Override
    public String toString() {
        return getName();
    }

    /**
     * Currency of the member's primary balance; null when the person is not a member or has no
     * primary balance.
     */
    @Nullable
    public String getBalanceCurrencyCode(@Nullable Long localPersonId) {
        GroupMemberBalance primaryBalance = getPrimaryBalanceForId(localPersonId);
        if (primaryBalance != null) {
            return primaryBalance.getCurrencyCode();
        }
        return null;
    }

    @NonNull
    public Double getBalanceAmount(@Nullable Long localPersonId) {
        GroupMemberBalance primaryBalance = getPrimaryBalanceForId(localPersonId);
        if (primaryBalance != null) {
            return primaryBalance.getAmount();
        }
        return 0.0;
    }

    /**
     * True only when the person is a member whose balance list has two or more entries.
     */
    public boolean hasBalancesInMultipleCurrencies(@Nullable Long localPersonId) {
        GroupMember member = memberForLocalPersonId(localPersonId);
        if (member != null) {
            List<GroupMemberBalance> memberBalances = member.getBalance();
            return memberBalances != null && memberBalances.size() > 1;
        }
        return false;
    }

    @Nullable
    GroupMemberBalance getPrimaryBalanceForId(Long localPersonId) {
        GroupMember member = memberForLocalPersonId(localPersonId);
        if (member == null) {
            return null;
        }

        return member.getPrimaryBalance();
    }

    @NonNull
    public List<GroupRepayment> getDirectedRepaymentsBetweenPeople(Person highPerson, Person lowPerson) {
        List<GroupRepayment> repayments = new ArrayList<>();
        Long lowId = highPerson.getId();
        Long highId = lowPerson.getId();
        for (GroupRepayment repayment : getRepayments()) {
            if (repayment.getFromPersonId().equals(lowId) && repayment.getToPersonId().equals(highId)) {
                repayments.add(repayment);
            }
        }
        return repayments;
    }

    @Nullable
    public GroupRepayment getDirectedPrimaryRepaymentBetweenPeople(Person highPerson, Person lowPerson)
    {
        GroupRepayment primaryRepayment = null;
        List<GroupRepayment> repayments = getDirectedRepaymentsBetweenPeople(highPerson, lowPerson);
        for (GroupRepayment repayment : repayments) {
            if (primaryRepayment == null || Math.abs(primaryRepayment.getAmount()) < Math.abs(repayment.getAmount())) {
                primaryRepayment = repayment;
            }
        }

        return primaryRepayment;
    }

    @NonNull
    public List<GroupRepayment> getRepaymentsFromPerson(@NotNull Person person) {
        List<GroupRepayment> ret = new ArrayList<>();

        for (GroupRepayment repayment : getRepayments()) {
            if (CurrencyModel.isEqualToZero(repayment.getAmount())
                    || !repayment.getFromPersonId().equals(person.getId())) {
                continue;
            }

            ret.add(repayment);
        }

        Collections.sort(ret, (o1, o2) -> o2.getAmount().compareTo(o1.getAmount()));

        return ret;
    }

    @NonNull
    public List<GroupRepayment> getRepaymentsToPerson(@NotNull Person person) {
        List<GroupRepayment> ret = new ArrayList<>();

        for (GroupRepayment repayment : getRepayments()) {
            if (CurrencyModel.isEqualToZero(repayment.getAmount()) || !repayment.getToPersonId().equals(person.getId())) {
                continue;
            }
            ret.add(repayment);
        }
        Collections.sort(ret, (o1, o2) -> o2.getAmount().compareTo(o1.getAmount()));
        return ret;
    }

    @NonNull
    public List<GroupRepayment> getRepaymentsWithPerson(@NotNull Person person) {
        List<GroupRepayment> ret = new ArrayList<>();

        for (GroupRepayment repayment : getRepayments()) {
            if (CurrencyModel.isEqualToZero(repayment.getAmount())
                    || (!repayment.getFromPersonId().equals(person.getId())
                    && !repayment.getToPersonId().equals(person.getId()))) {
                continue;
            }

            ret.add(repayment);
        }

        Collections.sort(ret, (o1, o2) -> o2.getAmount().compareTo(o1.getAmount()));

        return ret;
    }

    @NonNull
    public List<GroupRepayment> getRepaymentsBetweenPeople(@Nullable Person person1, @Nullable Person person2) {
        List<GroupRepayment> repayments = new ArrayList<>();
        if (person1 == null || person2 == null) {
            return repayments;
        }

        Long id1 = person1.getId();
        Long id2 = person2.getId();
        for (GroupRepayment repayment : getRepayments()) {
            if ((repayment.getFromPersonId().equals(id1) && repayment.getToPersonId().equals(id2)) ||
                    (repayment.getFromPersonId().equals(id2) && repayment.getToPersonId().equals(id1))) {
                repayments.add(repayment);
            }
        }
        return repayments;
    }

    // Returns the repayment with the largest absolute amount between the given people.
    @Nullable
    public GroupRepayment getPrimaryRepaymentBetweenPeople(@Nullable Person person1, @Nullable Person person2) {
        GroupRepayment primaryRepayment = null;
        List<GroupRepayment> repayments = getRepaymentsBetweenPeople(person1, person2);
        for (GroupRepayment repayment : repayments) {
            // Strict less-than, so among equal absolute amounts the first one found wins; an empty
            // candidate list leaves the result null.
            if (primaryRepayment == null || Math.abs(primaryRepayment.getAmount()) < Math.abs(repayment.getAmount())) {
                primaryRepayment = repayment;
            }
        }

        return primaryRepayment;
    }

    @Nullable
    GroupRepayment getRepaymentBetweenPeople(Person lowPerson, Person highPerson, String currencyCode) {
        Long lowId = lowPerson.getId();
        Long highId = highPerson.getId();
        for (GroupRepayment repayment : getRepayments()) {
            if (((repayment.getFromPersonId().equals(lowId) && repayment.getToPersonId().equals(highId)) ||
                    (repayment.getFromPersonId().equals(highId) && repayment.getToPersonId().equals(lowId))) && repayment.getCurrencyCode().equals(currencyCode)) {
                return repayment;
            }
        }
        return null;
    }

    @Nullable
    public GroupRepayment getDirectedRepaymentBetweenPeopleForCurrency(Person fromPerson, Person toPerson, String currencyCode) {
        Long fromId = fromPerson.getId();
        Long toId = toPerson.getId();
        for (GroupRepayment repayment : getRepayments()) {
            if (((repayment.getFromPersonId().equals(fromId) && repayment.getToPersonId().equals(toId)))
                    && repayment.getCurrencyCode().equals(currencyCode)) {
                return repayment;
            }
        }
        return null;
    }

    @Nullable
    public Uri getAvatarUri() {
        Uri ret = getAvatarLarge();
        if (ret == null)
            ret = this.getImageUri();
        return ret;
    }

    /** Screens denser than hdpi get the large avatar, others the medium one; without either, the type icon. */
    @Nullable
    public Uri getAvatarFor(int densityDpi) {
        // DENSITY_HIGH is 240 dpi, so a 240 dpi screen takes the medium branch and a 320 dpi
        // screen takes the large one, which itself falls back to medium.
        Uri ret = densityDpi > DisplayMetrics.DENSITY_HIGH ? getAvatarLarge() : getAvatarMedium();
        return ret != null ? ret : getImageUri();
    }

    @Nullable
    private Uri getAvatarLarge() {
        String largePath = getLargeImagePath();
        if (largePath == null) {
            return getAvatarMedium();
        }

        return Uri.parse(largePath);
    }

    @Nullable
    private Uri getAvatarMedium() {
        if (this.getImagePath() != null) {
            return Uri.parse(this.getImagePath());
        }
        return null;
    }

    @Nullable
    private Uri getCoverPhotoLarge() {
        String coverPhotoPath = getLargeCoverPhotoImagePath();
        if (coverPhotoPath == null) {
            return getCoverPhotoMedium();
        }

        return Uri.parse(coverPhotoPath);
    }

    @Nullable
    private Uri getCoverPhotoMedium() {
        if (this.getCoverPhotoPath() != null) {
            return Uri.parse(this.getCoverPhotoPath());
        }
        return null;
    }
    
    @Nullable
    public Uri getCoverPhotoUri() {
        return getCoverPhotoLarge();
    }

    @NonNull
    public Uri getImageUri() {
        return Uri.parse("res:/" + getRawImageResourceId());
    }

    @DrawableRes
    public int getRawImageResourceId() {
        Type type = getType();
        if (0 == groupId) {
            return R.drawable.group_icon_misc;
        } else if (type == Type.TRAVEL || type == Type.TRIP) {
            return R.drawable.group_icon_trip;
        } else if (type == Type.APARTMENT || type == Type.HOUSE) {
            return R.drawable.group_icon_apartment;
        } else {
            return R.drawable.group_icon_misc;
        }
    }

    /**
     * A null flag counts as no custom avatar.
     */
    public boolean hasCustomAvatar() {
        if (getCustomAvatar() == null) {
            return false;
        } else {
            return getCustomAvatar();
        }
    }

    /**
     * True when the person is a member with a primary balance; unlike getBalanceAmount, this
     * separates no balance from a zero balance.
     */
    public boolean hasAValidBalance(@Nullable Long id) {
        return getPrimaryBalanceForId(id) != null;
    }

    /**
     * Reads the members field directly rather than getMembers(), so members must be loaded or set
     * before this call. Keeps members whose friendship, looked up by the person's server id,
     * exists and is invitable; members with no friendship are left out.
     */
    public List<GroupMember> getInvitableGroupMembers(DataManager dataManager) {
        List<GroupMember> members = new ArrayList<>();
        for (GroupMember member : this.members) {
            Friendship friendship = dataManager.getFriendshipForPersonServerId(member.getPerson().getPersonId());
            if (friendship != null && friendship.isInvitableToZenrilorPay()) {
                members.add(member);
            }
        }

        return members;
    }

    /**
     * Applies the same friendship test as getInvitableGroupMembers and stops at the first
     * invitable member.
     */
    public boolean hasAnyGroupMemberInvitableToP2P(DataManager dataManager) {
        for (GroupMember member : this.members) {
            Friendship friendship = dataManager.getFriendshipForPersonServerId(member.getPerson().getPersonId());
            if (friendship != null && friendship.isInvitableToZenrilorPay()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Members with no friendship are skipped rather than failing the check, and any friendship
     * that should not show the P2P indicator makes the result false. Even when every check passes,
     * a group with one member or none gives false because of the final size test.
     */
    public boolean allGroupMembersHaveP2PAccess(DataManager dataManager) {
        for (GroupMember member : this.members) {
            Friendship friendship = dataManager.getFriendshipForPersonServerId(member.getPerson().getPersonId());
            if (friendship != null && !friendship.shouldShowP2PIndicator()) {
                return false;
            }
        }

        return members.size() > 1;
    }

    /**
     * True when some member's friendship is invitable but not eligible; members with no friendship
     * are ignored.
     */
    public boolean hasAnyGroupMemberInWeirdP2PInviteState(DataManager dataManager) {
        for (GroupMember member : this.members) {
            Friendship friendship = dataManager.getFriendshipForPersonServerId(member.getPerson().getPersonId());
            if (friendship != null && friendship.isInvitableToZenrilorPay() && !friendship.isEligibleForZenrilorPay()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public Date getDate() {
        return getUpdatedAt();
    }

    // 0 is a special value for the group id of the default non group expense group.
    public boolean isNonGroupExpensesGroup() {
        return groupId == NON_GROUP_EXPENSES_GROUP_ID;
    }

    /**
     * Replays expenses against pairwise balances seeded from the stored repayments. Before
     * applying each expense it checks whether every balance is settled, and if so it returns the
     * number of expenses applied so far: if balances reach zero after the first two expenses, the
     * third pass returns 2. A state reached only after the last expense is never checked, so that
     * case gives -1.
     */
    private int findUnsimplifiedSettleUpPoint(List<Expense> expenses) {
        List<Group.PersonalBalance> personalBalances = new ArrayList<>();
        for (GroupRepayment repayment : getRepayments()) {
            personalBalances.add(new Group.PersonalBalance(repayment.getFromPersonId(), repayment.getToPersonId(), repayment.getAmount(), repayment.getCurrencyCode()));
        }

        int index = 0;
        for (Expense expense : expenses) {
            boolean progress = false;

            // A single unsettled pair is enough to keep going.
            for (PersonalBalance balance : personalBalances) {
                if (!balance.settled()) {
                    progress = true;
                    break;
                }
            }

            if (!progress) {
                // No progress? Then we must have settled up
                return index;
            }

            // The increment comes before the limit checks, so a group over the member limit can
            // still return 0 (already settled), but nothing higher.
            index += 1;

            if (getMembers().size() > MEMBER_LIMIT_FOR_SUP_CALCULATION) {
                // Too expensive to compute for large numbers of members
                return -1;
            }
            // index counts the expense about to be applied, so at most 100 expenses are replayed
            // and 100 is the largest possible result.
            if (index > EXPENSE_LIMIT_FOR_SUP_CALCULATION) {
                // Or too many expenses
                return -1;
            }

            // Each suggested repayment shifts the pair balance for its two people in the expense
            // currency. A pair not seen before gets a new zero balance, which later checks also
            // see.
            for (Expense.ExpenseRepayment repayment : expense.getSuggestedRepayments()) {
                PersonalBalance balance = PersonalBalance.findBalanceForRepayment(repayment, personalBalances, expense.getCurrencyCode());
                balance.removeRepaymentFromBalance(repayment);
            }
        }

        return -1;
    }

    /**
     * Runs the same replay as findUnsimplifiedSettleUpPoint, but on per-person net balances
     * instead of pairwise ones.
     */
    private int findSimplifiedSettleUpPoint(List<Expense> expenses) {
        List<GroupMember> members = new ArrayList<>(getMembers());

        // Keys are CurrencyCode + PersonId
        HashMap<String, Double> balances = new HashMap<>();
        // Seeded from every member's stored balances, iterating over a copy of getMembers().
        for (GroupMember member : members) {
            List<GroupMemberBalance> memberBalances = member.getBalance();

            for (GroupMemberBalance memberBalance : memberBalances) {
                // Plain string concatenation: currency "EUR" and person 7 give the key "EUR7".
                String key = memberBalance.getCurrencyCode() + member.getPersonId();
                balances.put(key, memberBalance.getAmount());
            }
        }

        int index = 0;
        for (Expense expense : expenses) {
            boolean progress = false;
            for (Double amount : balances.values()) {
                // Amounts within 0.001 of zero count as settled, the same tolerance
                // PersonalBalance.settled uses.
                if (Math.abs(amount) > 0.001) {
                    progress = true;
                    break;
                }
            }

            if (!progress) {
                // No progress? Then we must have settled up
                return index;
            }

            index += 1;

            if (getMembers().size() > MEMBER_LIMIT_FOR_SUP_CALCULATION) {
                // Too expensive to compute for large numbers of members
                return -1;
            }
            if (index > EXPENSE_LIMIT_FOR_SUP_CALCULATION) {
                // Or too many expenses
                return -1;
            }

            String currencyCode = expense.getCurrencyCode();

            // The payer's net amount rises by the repayment and the payee's falls by the same
            // amount, with missing keys starting at 0. For example, a 10 repayment from person 7
            // at -10 to person 9 at +10 brings both keys to 0.
            for (Expense.ExpenseRepayment repayment : expense.getSuggestedRepayments()) {
                Double currentPaidAmount = balances.get(currencyCode + repayment.from.getId());
                Double newPaidAmount = (currentPaidAmount != null ? currentPaidAmount : 0) +
                        repayment.amount;
                balances.put(currencyCode + repayment.from.getId(), newPaidAmount);

                Double currentOwedAmount = balances.get(currencyCode + repayment.to.getId());
                Double newOwedAmount = (currentOwedAmount != null ? currentOwedAmount : 0) -
                        repayment.amount;
                balances.put(currencyCode + repayment.to.getId(), newOwedAmount);
            }
        }

        return -1;
    }

    /**
     * An empty list returns 0 without touching any balances. Otherwise simplifyByDefault picks
     * which balance model is replayed, and -1 means no settle-up point was found within the
     * limits.
     */
    public int findSettleUpPoint(List<Expense> expenses) {
        if (expenses.size() == 0) {
            return 0;
        }

        if (getSimplifyByDefault()) {
            return findSimplifiedSettleUpPoint(expenses);
        } else {
            return findUnsimplifiedSettleUpPoint(expenses);
        }
    }

    /**
     * The flag goes through NonNullFallback.firstNonNull with false as the fallback, and the
     * button also needs at least one non-zero repayment involving the person.
     */
    public boolean shouldShowSettleUpButtonOnRootTab(Person loggedInPerson) {
        final boolean changeGateIsOn = (Boolean) NonNullFallback.firstNonNull(showRootSettleUp, false);
        List<GroupRepayment> repaymentsWithPerson = getRepaymentsWithPerson(loggedInPerson);

        return changeGateIsOn && !repaymentsWithPerson.isEmpty();
    }

    /**
     * Only home, couple and trip get their own string resources; every other type, including
     * apartment, house and travel, gets the "other" string, and a null type gives null.
     */
    public Integer getFormattedGroupTypeKeystring(){
        if(this.groupType == null){
            return null;
        }
        if (this.groupType.equals("home")) {
            return R.string.home;
        }else if (this.groupType.equals("couple")) {
            return R.string.couple;
        }else if(this.groupType.equals("trip")){
            return R.string.trip;
        }

        else{
            return R.string.other;
        }
    }

    @Nullable
    public Uri getTallAvatar() {
        String tallAvatarPath = getTallAvatarPath();
        if (tallAvatarPath != null) {
            return Uri.parse(tallAvatarPath);
        } else {
            return null;
        }
    }

    /**
     * False for the non-group-expenses group and for a null type. A couple group always qualifies,
     * but a home group only with exactly two entries in the members field, which is read directly,
     * so an unloaded list counts as not two. Every other type gives false.
     */
    public boolean shouldShowProDuoOnDetailsScreen(){
        boolean shouldShowProDuo = false;
        if(this.groupId == NON_GROUP_EXPENSES_GROUP_ID || this.groupType == null){
            return shouldShowProDuo;
        }
        switch (groupType) {
            case "couple":
                shouldShowProDuo = true;
                break;
            case "home":
                List<GroupMember> groupMembers = this.members;
                if (groupMembers != null && groupMembers.size() == 2) {
                    shouldShowProDuo = true;
                }
                break;
        }
        return shouldShowProDuo;
    }

    @Nullable
    public HashMap<String, Object> getGroupReminders() {
        if (this.groupReminders == null && getGroupRemindersJson() != null) {
            TypeReference<HashMap<String, Object>> typeRef = new TypeReference<HashMap<String, Object>>() {};
            try {
                this.groupReminders = Utils.getSharedMapper().readValue(getGroupRemindersJson(), typeRef);
            }catch (JsonProcessingException e){
                FirebaseCrashlytics.getInstance().log(String.format("IO exception while trying to deserialize GSR data %s", e));
                return null;
            }
        }
        return this.groupReminders;
    }

    /**
     * A null saved-repayments count reads as 0.
     */
    public int getSavedRepayments() {
        if (getSimplifiedDebtsSavedRepayments() == null)
            return 0;
        return getSimplifiedDebtsSavedRepayments();
    }

    /**
     * Running balance between two people in one currency, used only by
     * findUnsimplifiedSettleUpPoint; the amount is signed relative to the fromId-to-toId
     * direction.
     */
    private static class PersonalBalance {
        Long fromId;
        Long toId;
        Double amount;
        String currencyCode;

        PersonalBalance(Long from, Long to, Double amt, String currency) {
            fromId = from;
            toId = to;
            amount = amt;
            currencyCode = currency;
        }

        /**
         * Matches on currency and on the pair in either direction, so a balance stored as 1→2 also
         * serves a repayment from 2 to 1. With no match, a zero balance in the repayment's
         * direction is appended to the list, which the caller keeps checking.
         */
        static PersonalBalance findBalanceForRepayment(Expense.ExpenseRepayment repayment, List<Group.PersonalBalance> balances, String currencyCode) {
            for (PersonalBalance balance : balances) {
                if (balance.currencyCode.equals(currencyCode) &&
                        ((balance.fromId.equals(repayment.from.getId()) && balance.toId.equals(repayment.to.getId())) ||
                         (balance.fromId.equals(repayment.to.getId()) && balance.toId.equals(repayment.from.getId())))) {
                    return balance;
                }
            }
            PersonalBalance fresh = new PersonalBalance(repayment.from.getId(), repayment.to.getId(), 0.0, currencyCode);
            balances.add(fresh);
            return fresh;
        }

        /**
         * Subtracts when the repayment runs in this balance's direction and adds otherwise. For
         * example, a 1→2 balance of 10 becomes 6 after a repayment of 4 from 1 to 2, or 14 after
         * one from 2 to 1.
         */
        void removeRepaymentFromBalance(Expense.ExpenseRepayment repayment) {
            if (fromId.equals(repayment.from.getId()) && toId.equals(repayment.to.getId())) {
                amount -= repayment.amount;
            } else {
                amount += repayment.amount;
            }
        }

        /**
         * The 0.001 tolerance absorbs floating-point residue, so an amount of 0.0004 counts as
         * settled.
         */
        public boolean settled() {
            return Math.abs(amount) < 0.001;
        }

        @NonNull
        @Override
        public String toString() {
            return "From " + fromId + " to " + toId + " " + currencyCode + amount.toString();
        }
    }

    public String getActiveProPass() {
        return activeProPass;
    }

    /**
     * Parses activeProPass with the shared mapper on each call, without caching. Null or blank
     * text gives null, and a parse error is logged and also gives null.
     */
    public ProPass getAttachedProPass() {
        if(activeProPass == null || activeProPass.isBlank()){
            return null;
        }else{
            try {
                return (ProPass) Utils.getSharedMapper().readValue(activeProPass, ProPass.class);
            } catch (JsonProcessingException e) {
                FirebaseCrashlytics.getInstance().log(String.format("IO exception while trying to deserialize pro pass data %s", e));
                return null;
            }
        }
    }

    public void setActiveProPass(String activeProPass) {
        this.activeProPass = activeProPass;
    }

    /**
     * Copies the "medium" entry to imagePath and the "large" entry to largeImagePath. A missing
     * key leaves that path unchanged, while a key present with a null value sets the path to null.
     */
    public void setAvatar(Map<String, String> largeImageDict) {
        if (largeImageDict.containsKey("medium")) {
            setImagePath(largeImageDict.get("medium"));
        }
        if (largeImageDict.containsKey("large")) {
            setLargeImagePath(largeImageDict.get("large"));
        }
    }

    /**
     * Prefers "xlarge" and uses "large" only when "xlarge" is absent; with neither key, the tall
     * avatar path keeps its old value.
     */
    public void setTallAvatar(Map<String, String> tallImageDict) {
        if (tallImageDict.containsKey("xlarge")) {
            setTallAvatarPath(tallImageDict.get("xlarge"));
        }else if(tallImageDict.containsKey("large")){
            setTallAvatarPath(tallImageDict.get("large"));
        }
    }

    /**
     * The keys map one size up: "xlarge" fills coverPhotoPath and "xxlarge" fills
     * largeCoverPhotoImagePath. Each is set on its own, and an absent key changes nothing.
     */
    public void setCoverPhoto(Map<String, String> coverPhotoImageDict) {
        if (coverPhotoImageDict.containsKey("xlarge")) {
            setCoverPhotoPath(coverPhotoImageDict.get("xlarge"));
        }
        if (coverPhotoImageDict.containsKey("xxlarge")) {
            setLargeCoverPhotoImagePath(coverPhotoImageDict.get("xxlarge"));
        }
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getGroupType() { return this.groupType; }
    /**
     * Never null, because unknown or missing type strings map to OTHER.
     */
    @NonNull
    public Group.Type getType() { return Group.Type.fromString(getGroupType()); }
    /**
     * Drops the cached members so the next getMembers call reloads them from the database.
     */
    public synchronized void resetMembers() {
        members = null;
    }
    public Date getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Loaded through the app's data manager on every call; the result is not cached on the group.
     */
    @Override
    public List<Expense> getExpenses() {
        return Injector.get().dataManager().getExpensesForGroup(getGroupId(), null, true);
    }
    /**
     * Local person ids of the members, in member order; this may trigger the lazy member load.
     */
    public List<Long> getMembersLocalIds() {
        List<Long> groupMembers = new ArrayList<Long>();

        for (GroupMember member: getMembers()) {
            groupMembers.add(member.getPersonId());
        }

        return groupMembers;
    }
    public synchronized void setMembers(List<GroupMember> members) {
        this.members = members;
    }

    /**
     * Drops the cached repayments so the next getRepayments call queries the database again.
     */
    public synchronized void resetRepayments() {
        repayments = null;
    }
    /**
     * Returns whatever setSimplifiedDebts stored, or null; this list is never loaded from the
     * database.
     */
    @Nullable
    public List<GroupRepayment> getTemporarySimplifiedDebts() { return simplifiedDebts; }
    @Nullable
    public List<GroupRepayment> getTemporaryOriginalDebts() { return originalDebts; }
    public synchronized void setSimplifiedDebts(List<GroupRepayment> simplifiedDebts) {
        this.simplifiedDebts = simplifiedDebts;
    }
    public synchronized void setOriginalDebts(List<GroupRepayment> originalDebts) {
        this.originalDebts = originalDebts;
    }

    public Long getGroupId(){
        return this.groupId;
    }

    @Override
    @NonNull
    public Long getId(){
        return getGroupId();
    }

    public void setGroupId(Long groupId){
        this.groupId = groupId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getTallAvatarPath() {
        return tallAvatarPath;
    }

    public String getLargeImagePath() {
        return largeImagePath;
    }

    public String getCoverPhotoPath() {
        return coverPhotoPath;
    }

    public String getLargeCoverPhotoImagePath() {
        return largeCoverPhotoImagePath;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Boolean getSimplifyByDefault() {
        return simplifyByDefault;
    }

    public void setSimplifyByDefault(Boolean simplifyByDefault) {
        this.simplifyByDefault = simplifyByDefault;
    }

    public String getWhiteboard() {
        return whiteboard;
    }

    public void setWhiteboard(String whiteboard) {
        this.whiteboard = whiteboard;
    }

    public String getInviteLink() {
        return inviteLink;
    }

    public void setInviteLink(String inviteLink) {
        this.inviteLink = inviteLink;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setCustomAvatar(Boolean customAvatar) {
        this.customAvatar = customAvatar;
    }

    public Boolean getCustomAvatar() {
        return customAvatar;
    }

    public void setLargeImagePath(String largeImagePath) {
        this.largeImagePath = largeImagePath;
    }

    public void setCoverPhotoPath(String coverPhotoPath) {
        this.coverPhotoPath = coverPhotoPath;
    }

    public void setLargeCoverPhotoImagePath(String largeCoverPhotoImagePath) {
        this.largeCoverPhotoImagePath = largeCoverPhotoImagePath;
    }

    public Integer getSimplifiedDebtsSavedRepayments() {
        return simplifiedDebtsSavedRepayments;
    }

    public void setSimplifiedDebtsSavedRepayments(Integer simplifiedDebtsSavedRepayments) {
        this.simplifiedDebtsSavedRepayments = simplifiedDebtsSavedRepayments;
    }

    public String getGroupRemindersJson() {
        return groupRemindersJson;
    }

    public void setGroupRemindersJson(String groupRemindersJson) {
        this.groupRemindersJson = groupRemindersJson;
    }
    public Boolean getShowRootSettleUp() {
        return showRootSettleUp;
    }

    public void setShowRootSettleUp(Boolean showRootSettleUp) {
        this.showRootSettleUp = showRootSettleUp;
    }

    public Integer getWhiteboardLockVersion() {
        return whiteboardLockVersion;
    }

    public void setWhiteboardLockVersion(Integer whiteboardLockVersion) {
        this.whiteboardLockVersion = whiteboardLockVersion;
    }

    public Date getWhiteboardUpdatedAt() {
        return whiteboardUpdatedAt;
    }

    public void setWhiteboardUpdatedAt(Date whiteboardUpdatedAt) {
        this.whiteboardUpdatedAt = whiteboardUpdatedAt;
    }

    public Long getWhiteboardUpdatedBy() {
        return whiteboardUpdatedBy;
    }

    public void setWhiteboardUpdatedBy(Long whiteboardUpdatedBy) {
        this.whiteboardUpdatedBy = whiteboardUpdatedBy;
    }

    public void setTallAvatarPath(String tallAvatarPath) {
        this.tallAvatarPath = tallAvatarPath;
    }
    /**
     * Stores the map and rewrites groupRemindersJson from it so the two stay in step. If
     * serialising fails, the error is logged and the JSON keeps its previous value while the map
     * has already been replaced.
     */
    public synchronized void setGroupReminders(HashMap<String, Object> groupReminders) {
        this.groupReminders = groupReminders;
        try {
            this.setGroupRemindersJson(Utils.getSharedMapper().writeValueAsString(this.groupReminders));
        }catch (com.fasterxml.jackson.core.JsonProcessingException e){
            FirebaseCrashlytics.getInstance().log(String.format("Json processing exception while trying to serialize GSR data %s", e));
        }
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity so that calls needing the
        // database throw.
        myDao = daoSession != null ? daoSession.getGroupDao() : null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<GroupMember> getMembers() {
        // The query runs outside the lock, which guards only the assignment. If two threads load
        // at once, the first list stored wins and the other is dropped. A detached entity throws
        // DaoException here.
        if (members == null) {
            __throwIfDetached();
            List<GroupMember> membersNew = daoSession.getGroupMemberDao()._queryGroup_Members(groupId);
            synchronized (this) {
                if (members == null) {
                    members = membersNew;
                }
            }
        }
        return members;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<GroupRepayment> getRepayments() {
        // Same lazy load as getMembers, with the lock held only for the assignment and the query
        // keyed by groupId.
        if (repayments == null) {
            __throwIfDetached();
            List<GroupRepayment> repaymentsNew = daoSession.getGroupRepaymentDao()._queryGroup_Repayments(groupId);
            synchronized (this) {
                if (repayments == null) {
                    repayments = repaymentsNew;
                }
            }
        }
        return repayments;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * myDao is the only attachment marker; a group built by one of the constructors has none until
     * __setDaoSession runs.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * Deletes the stored copy of this group, found by groupId rather than by this instance,
     * together with its members, each member's balances and its repayments, detaching each one
     * from the session's identity scope. Nothing happens if no row has this groupId.
     */
    public void delete(DaoSession session){
        // The query is built once and kept in a static field shared by all groups;
        // clearCachedQueries resets it.
        if (idQuery == null) {
            Query<Group> query = session.getGroupDao().queryBuilder()
                    .where(GroupDao.Properties.GroupId.eq(getGroupId()))
                    .limit(1)
                    .build();
            idQuery = query;
        }
        // forCurrentThread gives a query instance for the calling thread. Parameter 0 is rebound
        // to this group's id every time, because the cached query was built with the first
        // caller's id.
        Query<Group> query = idQuery.forCurrentThread();
        query.setParameter(0, getGroupId());
        Group group = query.unique();
        if (group != null) {
            // The children come from the stored copy, whose lazy getters load them through that
            // copy's session.
            List<GroupMember> members = group.getMembers();
            session.getGroupMemberDao().deleteInTx(members);
            for(GroupMember member: members){
                List <GroupMemberBalance> balances = member.getBalance();
                session.getGroupMemberBalanceDao().deleteInTx(balances);
                for(GroupMemberBalance balance: balances){
                    session.getGroupMemberBalanceDao().detach(balance);
                }
                session.getGroupMemberDao().delete(member);
                session.getGroupMemberDao().detach(member);
            }
            List<GroupRepayment> repayments = group.getRepayments();
            session.getGroupRepaymentDao().deleteInTx(repayments);
            for(GroupRepayment repayment: repayments){
                session.getGroupRepaymentDao().detach(repayment);
            }
            session.getGroupDao().delete(group);
            session.getGroupDao().detach(group);
        }
    }

    /**
     * Replaces the stored group with this in-memory one. It deletes the stored members, their
     * balances and the repayments, then writes this row with insertOrReplace, then inserts the
     * members from the members field (which must be set), their non-zero balances, friendships for
     * new people and the chosen debt list. currentLoggedInId must be non-null, since equals is
     * called on it.
     */
    public void update(DaoSession session,Long currentLoggedInId) {
        // Update self
        if (idQuery == null) {
            Query<Group> query = session.getGroupDao().queryBuilder()
                    .where(GroupDao.Properties.GroupId.eq(getGroupId()))
                    .limit(1)
                    .build();
            idQuery = query;
        }
        Query<Group> query = idQuery.forCurrentThread();
        query.setParameter(0, getGroupId());
        Group group = query.unique();
        if(group != null) {
            // The old children are queried straight from the DAOs by id, not through the stored
            // group's lazy getters.
            List<GroupMember> members = session.getGroupMemberDao()._queryGroup_Members(group.getGroupId());
            session.getGroupMemberDao().deleteInTx(members);
            for(GroupMember member : members) {
                List<GroupMemberBalance> groupMemberBalances = session.getGroupMemberBalanceDao()._queryGroupMember_Balance(member.getId());
                session.getGroupMemberBalanceDao().deleteInTx(groupMemberBalances);
                for(GroupMemberBalance balance: groupMemberBalances) {
                    session.getGroupMemberBalanceDao().detach(balance);
                }
                session.getGroupMemberDao().detach(member);
            }
            List<GroupRepayment> groupRepayments = session.getGroupRepaymentDao()._queryGroup_Repayments(group.getGroupId());
            session.getGroupRepaymentDao().deleteInTx(groupRepayments);
            for (GroupRepayment debt : groupRepayments) {
                session.getGroupRepaymentDao().detach(debt);
            }
        }
        session.insertOrReplace(this);
        // Update members
        Friendship friendship;
        // Built once before the loop with a placeholder 0, then rebound to each member's person id
        // below.
        Query<Friendship> friendshipQuery = session.getFriendshipDao().queryBuilder()
                .where(FriendshipDao.Properties.PersonKey.eq(0)).build();
        for (GroupMember member : members) {
            Person member_person = member.getPerson();
            // setLocalIdForPerson runs before member_person.getId() is read, so the personId
            // stored on the member is the id that call leaves on the person.
            PersonCache.setLocalIdForPerson(member_person, false);
            member.setDatabasePerson(null);
            member.setPersonId(member_person.getId());
            member.setGroupId(this.getId());
            // member.getId() is read after this insert, so each balance is tied to the member row
            // just written.
            session.insert(member);
            for (GroupMemberBalance balance : member.getBalance()) {
                // Only balances that are exactly zero are skipped: the Double is unboxed and
                // compared with 0, so tiny non-zero residues are still stored.
                if (balance.getAmount() != 0) {
                    balance.setMemberId(member.getId());
                    session.insert(balance);
                }
            }
            member.resetBalance();
            // Don't add a friendship for the currently logged in person and don't change an existing one
            if (!currentLoggedInId.equals(member_person.getId())) {
                friendshipQuery.setParameter(0, member_person.getId());
                friendship = friendshipQuery.unique();
                if (friendship == null) {
                    friendship = new Friendship(member_person.getId(), new Date(), "invited", "", "");
                    session.getFriendshipDao().insertOrReplace(friendship);
                }
            }
        }
        // Add repayments
        if (simplifyByDefault) {
            repayments = simplifiedDebts;
        } else {
            repayments = originalDebts;
        }
        if (repayments != null) {
            for (GroupRepayment repayment : repayments) {
                repayment.setGroupId(this.getId());
                // Person ids are passed through PersonCache.getLocalIdForServerId and overwritten
                // in place on the list's own repayment objects.
                repayment.setFromPersonId(PersonCache.getLocalIdForServerId(repayment.getFromPersonId()));
                repayment.setToPersonId(PersonCache.getLocalIdForServerId(repayment.getToPersonId()));
                session.insert(repayment);
            }
        }
    }

    /**
     * Drops the shared idQuery so the next delete or update builds it again from the session it is
     * given.
     */
    static void clearCachedQueries (){
        idQuery = null;
    }

    /**
     * Shared by every Group instance; each thread uses it through forCurrentThread.
     */
    private static Query<Group> idQuery;

    /**
     * Set only by __setDaoSession; null means the entity is detached.
     */
    private transient GroupDao myDao;
}
