/*
 * Lets the user choose who settles up with whom, either among the members of one group or, when
 * the loaded group's id is 0, among the current user's friends. onCreate resolves the payer, mode
 * and group from intent extras and builds a sorted person list once. GroupMemberAdapter renders
 * that list, adding a header and a "more options" footer in CURRENT_USER mode. Tapping a row
 * either opens the next step (WHOS_PAYING leads to a new instance in WHOS_GETTING_PAID mode with
 * the tapped payer) or builds StandardPaymentData and starts a payment screen. Every child is
 * started with REQUEST_ADD_PAYMENT, and a successful result is forwarded up the chain so the whole
 * flow closes together.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.EmptyRecyclerView;
import com.Zenrilor.ZenrilorMobile.data.Balance;
import com.Zenrilor.ZenrilorMobile.data.Currency;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Friendship;
import com.Zenrilor.ZenrilorMobile.data.Group;
import com.Zenrilor.ZenrilorMobile.data.GroupMember;
import com.Zenrilor.ZenrilorMobile.data.GroupRepayment;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.Zenrilor.ZenrilorMobile.data.StandardPaymentData;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.settle_up_group_screen)
public class SettleUpGroupScreen extends BaseActivity {

    // Request code used for every screen started from here; results are passed back up
    private static final int REQUEST_ADD_PAYMENT = 289;

    /**
     * Integer form of Mode, read from the intent and kept across recreation; onCreate converts it
     * once, and an unknown value falls back to CURRENT_USER.
     */
    @Extra
    @InstanceState
    protected int modeInteger;

    /**
     * Local id of the payer; when null the current user pays. In WHOS_GETTING_PAID mode it also
     * marks the row that is dimmed and ignores taps.
     */
    @Extra
    @InstanceState
    protected Long fromPersonId;

    /**
     * Local id of the group to load; when null no adapter is created and the list stays empty.
     */
    @Extra
    @InstanceState
    protected Long groupId;

    @Inject DataManager mDataManager;
    /**
     * Decides for each payment whether the option screen or the record screen is opened.
     */
    @Inject FeatureAvailability paymentAvailability;

    @ViewById(R.id.settleup_group_members_list) EmptyRecyclerView mGroupMembersList;

    private Group mGroup;
    private Person mFromPerson;
    private Mode mMode;
    /**
     * Built once in onCreate; stays null when groupId is null or the group can't be found, in
     * which case getItemCount returns 0.
     */
    private List<Person> mPeople;

    private GroupMemberAdapter mGroupMemberAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate and before mDataManager is used below, or the injected
        // fields would still be null.
        Injector.get().inject(this);

        if (fromPersonId == null) {
            mFromPerson = mDataManager.getCurrentUser(); //pay from current user
        }
        else {
            mFromPerson = mDataManager.getPersonForLocalId(fromPersonId);
        }

        mMode = Mode.fromInt(modeInteger);

        if (groupId != null) {
            mGroup = mDataManager.getGroupForLocalId(groupId);

            if (mGroup != null) {
                // mFromPerson is already set above; getSortedPeopleToShow reads it directly in
                // WHOS_GETTING_PAID mode, so this order matters.
                mPeople = getSortedPeopleToShow(mGroup, mMode, mFromPerson);
            }
            // Created even when the group lookup fails; with mPeople null the adapter then reports
            // zero items.
            mGroupMemberAdapter = new GroupMemberAdapter();
        }
    }

    /**
     * Returns a sorted list of people that should be shown in a given mode.
     */
    private List<Person> getSortedPeopleToShow(Group group, Mode mode, Person fromPerson) {
        // In mode `CURRENT_USER`, only people with a non-zero balance are shown
        final ArrayList<Person> people = new ArrayList<>();

        // A group id of 0 selects the friends path: people come from the user's friendships and
        // friend list instead of group members.
        if (group.getId() == 0){
            if (mode == Mode.CURRENT_USER) {
                for (Friendship f : mDataManager.getFriendships()) {
                    Balance balance = f.getPrimaryBalance();
                    // Friends whose primary balance is missing or zero are skipped.
                    if (balance != null && !Currency.isEqualToZero(balance.getAmount())) {
                        people.add(f.getPerson());
                    }
                }
            } else if (mode == Mode.WHOS_PAYING) {
                // The current user is added ahead of the friends; the sort below keeps them first
                // anyway.
                people.add(mDataManager.getCurrentUser());
                people.addAll(mDataManager.getFriends());
            } else if (mode == Mode.WHOS_GETTING_PAID) {
                // If paying from CU, get paid by other friends. If paying from others, get paid by CU.
                if (mFromPerson.equals(mDataManager.getCurrentUser())) {
                    people.addAll(mDataManager.getFriends());
                } else {
                    people.add(mDataManager.getCurrentUser());
                }
            }
        }else{
            List<GroupMember> members = group.getMembers();
            // A null or empty member list leaves people empty, so in CURRENT_USER mode only the
            // header and footer show.
            if (members != null && members.size() != 0) {
                for (GroupMember member : members) {
                    if (mode == Mode.CURRENT_USER) {
                        // Don't show current user in this mode
                        if (member.getPersonId().equals(mDataManager.getCurrentUser().getId())) {
                            continue;
                        }
                        // Only show members involved in a debt with fromPerson
                        GroupRepayment repayment = group.getPrimaryRepaymentBetweenPeople(fromPerson, member.getPerson());
                        // A missing repayment, or one of exactly 0.0, hides the member; the
                        // WHOS_PAYING and WHOS_GETTING_PAID modes take every member, the current
                        // user included.
                        if (repayment != null && repayment.getAmount().doubleValue() != 0.0) {
                            people.add(member.getPerson());
                        }
                    } else {
                        people.add(member.getPerson());
                    }
                }
            }
        }

        // Sort current user first
        Collections.sort(people, new Comparator<Person>() {
            @Override
            public int compare(Person lhs, Person rhs) {
                // The current user sorts before anyone else; all other people are ordered by name
                // ignoring case, e.g. "bob" before "Carol".
                if (lhs.equals(mDataManager.getCurrentUser())) {
                    return -1;
                }
                else if (rhs.equals(mDataManager.getCurrentUser())) {
                    return 1;
                }
                return lhs.getName().compareToIgnoreCase(rhs.getName());
            }
        });

        return people;
    }

    @AfterViews
    protected void setupViews() {
        showActionBarBackButton();
        // Only CURRENT_USER mode gets bottom padding, and it is the only mode that shows the
        // footer row.
        if (mMode == Mode.CURRENT_USER) {
            setActionBarTitle(getString(R.string.settle_up));
            mGroupMembersList.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.material_8dp));
        }
        else if (mMode == Mode.WHOS_PAYING) {
            setActionBarTitle(getString(R.string.who_is_paying));
        }
        else {
            setActionBarTitle(getString(R.string.who_is_getting_paid));
        }

        mGroupMembersList.setLayoutManager(new LinearLayoutManager(this));
        // mGroupMemberAdapter is null when no groupId was passed, leaving the list without an
        // adapter.
        mGroupMembersList.setAdapter(mGroupMemberAdapter);
    }

    @OptionsItem(android.R.id.home)
    protected void home() {
        onBackPressed();
    }

    /**
     * Fires for every child started here, since all use REQUEST_ADD_PAYMENT. On success the result
     * is handed to this screen's own caller and the screen closes, so a chain such as settle up,
     * who's paying, who's getting paid, payment unwinds in one step; a cancel keeps this screen
     * open.
     */
    @OnActivityResult(REQUEST_ADD_PAYMENT)
    protected void resultPassthrough(int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            setResult(resultCode, data);
            finish();
        }
    }

    /**
     * Which step of the flow this screen shows; value is what travels as the modeInteger extra.
     */
    public enum Mode {
        CURRENT_USER(0),
        WHOS_PAYING(1),
        WHOS_GETTING_PAID(2);

        private static final Map<Integer, Mode> intToTypeMap = new HashMap<Integer, Mode>();

        static {
            for (Mode type : Mode.values()) {
                intToTypeMap.put(type.value, type);
            }
        }

        public int value;

        Mode(int value) {
            this.value = value;
        }

        /**
         * Unmapped values fall back to CURRENT_USER, e.g. fromInt(7) gives CURRENT_USER while
         * fromInt(2) gives WHOS_GETTING_PAID.
         */
        public static Mode fromInt(int i) {
            Mode type = intToTypeMap.get(i);
            return type == null ? Mode.CURRENT_USER : type;
        }
    }

    /**
     * In CURRENT_USER mode the rows are header, people, footer; in the other modes they are just
     * the people. Example with three people in CURRENT_USER: five items, position 0 is the header,
     * positions 1 to 3 show people at indexes 0 to 2, position 4 is the footer.
     */
    private class GroupMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            ViewType type = ViewType.fromInt(viewType);
            switch (type) {
                case MEMBER:
                    return new GroupMemberViewHolder(parent, R.layout.settleup_group_cell);
                case MORE_OPTIONS:
                    return new MoreOptionsFooterViewHolder(parent);
                // Any type other than MEMBER or MORE_OPTIONS, INFO_HEADER included, gets the
                // header.
                default:
                    return new SettleUpInfoHeaderViewHolder(parent);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof SettleUpInfoHeaderViewHolder) {
                // Nothing to bind for the header
            } else if (holder instanceof MoreOptionsFooterViewHolder) {
                // No binding needed
                return;
            } else {
                // Subtract one for the header row in CURRENT_USER mode, e.g. position 1 binds
                // mPeople index 0.
                int personIndex = (mMode == Mode.CURRENT_USER) ? position - 1 : position;
                GroupMemberViewHolder viewHolder = (GroupMemberViewHolder) holder;
                Person person = mPeople.get(personIndex);
                viewHolder.setPerson(person);
            }
        }

        @Override
        public int getItemCount() {
            if (mPeople != null){
                int numMembers = mPeople.size();
                return (mMode == Mode.CURRENT_USER) ? numMembers + 2 : numMembers; //leave room for header/footer
            }
            else{
                return 0;
            }
        }

        @Override
        public final int getItemViewType(int position) {
            if (mMode == Mode.CURRENT_USER) {
                if (position == 0) {
                    return ViewType.INFO_HEADER.value;
                } else if (position == mPeople.size() + 1) {
                    return ViewType.MORE_OPTIONS.value;
                } else {
                    return ViewType.MEMBER.value;
                }
            }
            else {
                return ViewType.MEMBER.value;
            }
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }

    /**
     * Footer row, shown only in CURRENT_USER mode.
     */
    private class MoreOptionsFooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        MoreOptionsFooterViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.settleup_group_moreoptions_cell,
                    parent, false));

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Starts a fresh instance in WHOS_PAYING mode for the same group; no fromPersonId is
            // passed, so that instance takes the current user as mFromPerson, and its successful
            // result comes back through resultPassthrough.
            Intent intent = new Intent(SettleUpGroupScreen.this, SettleUpGroupScreen_.class);
            intent.putExtra("groupId", groupId);

            intent.putExtra("modeInteger", Mode.WHOS_PAYING.value);
            startActivityForResult(intent, REQUEST_ADD_PAYMENT);
        }
    }

    private class SettleUpInfoHeaderViewHolder extends RecyclerView.ViewHolder {
        SettleUpInfoHeaderViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.settleup_group_info_header,
                    parent, false));
        }
    }

    /**
     * Row for one person; setPerson must run before a tap is handled, since onClick reads person.
     */
    public class GroupMemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private Person person;

        private TextView personName;
        private TextView personEmail;

        private TextView balanceDetail;
        private TextView balanceValue;
        private SimpleDraweeView avatarImage;
        private LinearLayout balanceDetailsLayout;

        GroupMemberViewHolder(ViewGroup parent, int viewResourceId) {
            super(LayoutInflater.from(parent.getContext()).inflate(viewResourceId, parent, false));
            View view = itemView;

            personName = (TextView) view.findViewById(R.id.personName);
            personEmail = (TextView) view.findViewById(R.id.personEmail);

            balanceDetail = (TextView) view.findViewById(R.id.balanceDetail);
            balanceValue = (TextView) view.findViewById(R.id.balanceValue);
            avatarImage = (SimpleDraweeView) view.findViewById(R.id.avatarImage);
            balanceDetailsLayout = (LinearLayout) view.findViewById(R.id.balanceDetailsLayout);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // In WHOS_GETTING_PAID mode the payer's own row, the dimmed one, ignores taps; every
            // other case proceeds.
            if ((mMode != Mode.WHOS_GETTING_PAID || !person.getId().equals(fromPersonId))) {
                // CURRENT_USER and WHOS_GETTING_PAID end in a payment screen; WHOS_PAYING instead
                // moves on to choosing the recipient.
                if (mMode == Mode.CURRENT_USER || mMode == Mode.WHOS_GETTING_PAID) {
                    // Build a StandardPaymentData and provide that to either PaymentOptionActivity
                    // or directly to RecordPaymentScreen.
                    StandardPaymentData paymentData = null;

                    Long personId = person.getId();
                    // Only CURRENT_USER mode looks up an existing debt; WHOS_GETTING_PAID always
                    // falls through to the zero-amount data below.
                    if (mMode != Mode.WHOS_GETTING_PAID) {
                        if (mGroup.getId().equals(0L)){
                            Friendship friendship;
                            // When the current user's row is tapped, the debt is the one with the
                            // payer, so the friendship is found by fromPersonId instead of by the
                            // tapped person.
                            if (person.equals(mDataManager.getCurrentUser())) {
                                friendship = mDataManager.getFriendshipForLocalId(fromPersonId);
                            }
                            else {
                                friendship = mDataManager.getFriendshipForLocalId(personId);
                            }
                            if (friendship != null) {
                                paymentData = StandardPaymentData.fromFriendship(mDataManager, friendship);
                            }
                        }else{
                            // The repayment between payer and tapped person supplies amount,
                            // currency and direction; a null result leads to the default data
                            // below.
                            GroupRepayment repayment = mGroup.getPrimaryRepaymentBetweenPeople(mFromPerson,
                                    person);

                            if (repayment != null) {
                                paymentData = StandardPaymentData.fromGroupRepayment(mDataManager, repayment);
                            }
                        }
                    }

                    // Fallback with amount 0.0 and a guessed currency, paying from mFromPerson to
                    // the tapped person; the first argument is true only when the current user is
                    // the payer.
                    if (paymentData == null) {
                        paymentData = new StandardPaymentData(mDataManager.getCurrentUser().equals(mFromPerson),
                                mDataManager.guessCurrencyCodeForGroupId(mGroup.getGroupId()),
                                0.0, mFromPerson, mDataManager.getPersonForLocalId(person.getId()));
                    }

                    Intent intent;
                    // The choice depends only on paymentData; both targets receive the same
                    // extras.
                    if (paymentAvailability.shouldShowPaymentOptionScreen(paymentData)) {
                        intent = new Intent(SettleUpGroupScreen.this, PaymentOptionActivity_.class);
                    }
                    else {
                        intent = new Intent(SettleUpGroupScreen.this, RecordPaymentScreen_.class);
                    }

                    // Sender and recipient come from paymentData, so with a friendship or
                    // repayment they follow its direction rather than simply payer and tapped row.
                    intent.putExtra("amount", paymentData.getAmount());
                    intent.putExtra("toPersonId", paymentData.getRecipient().getId());
                    intent.putExtra("fromPersonId", paymentData.getSender().getId());
                    intent.putExtra("currencyCode", paymentData.getCurrencyCode());
                    intent.putExtra("groupId", groupId);

                    startActivityForResult(intent, REQUEST_ADD_PAYMENT);
                }
                else {
                    // WHOS_PAYING: open a new instance that asks who is getting paid, with the
                    // tapped person as payer; that screen dims and blocks this person's row.
                    Intent intent = new Intent(SettleUpGroupScreen.this, SettleUpGroupScreen_.class);
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("modeInteger", Mode.WHOS_GETTING_PAID.value);
                    intent.putExtra("fromPersonId", person.getId());
                    startActivityForResult(intent, REQUEST_ADD_PAYMENT);
                }
            }
        }

        public void setPerson(Person person) {
            this.person = person;
            // Alpha is only set in WHOS_GETTING_PAID mode; since mMode is fixed for the activity,
            // rows in other modes keep their inflated alpha.
            if (mMode == Mode.WHOS_GETTING_PAID) {
                if (person.getId().equals(fromPersonId)) {
                    itemView.setAlpha(0.3f);
                } else {
                    itemView.setAlpha(1.0f);
                }
            }
            personName.setText(person.getName());

            avatarImage.setImageURI(person.getAvatarMedium());

            String email = person.getEmail();
            // An invalid email string is replaced by a placeholder text rather than shown.
            if (!Person.isValidEmail(email)) {
                email = getString(R.string.no_email_address);
            }
            personEmail.setText(email);

            if (mMode == Mode.CURRENT_USER) {
                balanceDetailsLayout.setVisibility(View.VISIBLE);
                // Show the balance between fromPerson and this person
                Balance balance = null;
                boolean positive = false;

                // On the friends path positive means the friendship's primary balance is above
                // zero; for a group it means the repayment goes to fromPerson. Either way positive
                // shows a green "owes you", otherwise a red "you owe".
                if (0L == mGroup.getId()){
                    boolean positiveFriendBalance = false;
                    Friendship friendship = null;
                    if (person.equals(mDataManager.getCurrentUser())) {
                        // Check friendship of currentUser with fromPerson
                        friendship = mDataManager.getFriendshipForLocalId(fromPersonId);
                    }
                    else {
                        // Should be non-CU friend of CU
                        friendship = mDataManager.getFriendshipForLocalId(person.getId());
                    }

                    if(friendship!=null){
                        balance = friendship.getPrimaryBalance();
                        if (balance != null && Currency.isGreaterThanZero(balance.getAmount())) {
                            positiveFriendBalance = true;
                        }
                        positive = positiveFriendBalance;
                    }
                }else{
                    balance = mGroup.getPrimaryRepaymentBetweenPeople(mFromPerson, person);
                    // A repayment whose toPersonId is the payer means this person owes the payer;
                    // the cast holds because balance was just assigned a GroupRepayment.
                    if (balance != null && ((GroupRepayment) balance).getToPersonId().equals(mFromPerson.getId())) {
                        positive = true;
                    }
                }


                // A missing or zero balance clears both texts; the colours are left unchanged.
                if (balance != null && !Currency.isEqualToZero(balance.getAmount())) {
                    if (positive) {
                        balanceDetail.setText(getString(R.string.owes_you__cell_friend));
                        balanceDetail.setTextColor(ContextCompat.getColor(SettleUpGroupScreen.this, R.color.main_green));
                        balanceValue.setText(UIUtils.balanceString(balance, false));
                        balanceValue.setTextColor(ContextCompat.getColor(SettleUpGroupScreen.this, R.color.main_green));
                    }
                    else {
                        balanceDetail.setText(getString(R.string.you_owe__friend));
                        balanceDetail.setTextColor(ContextCompat.getColor(SettleUpGroupScreen.this, R.color.main_red));
                        balanceValue.setText(UIUtils.balanceString(balance, false));
                        balanceValue.setTextColor(ContextCompat.getColor(SettleUpGroupScreen.this, R.color.main_red));
                    }
                }
                else {
                    balanceDetail.setText("");
                    balanceValue.setText("");
                }
            }
            else {
                balanceDetailsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row kinds reported by getItemViewType; fromInt falls back to MEMBER for unknown ints.
     */
    public enum ViewType {
        INFO_HEADER(0),
        MEMBER(1),
        MORE_OPTIONS(2);

        private static final Map<Integer, ViewType> intToTypeMap = new HashMap<Integer, ViewType>();

        static {
            for (ViewType type : ViewType.values()) {
                intToTypeMap.put(type.value, type);
            }
        }

        public int value;

        ViewType(int value) {
            this.value = value;
        }

        public static ViewType fromInt(int i) {
            ViewType type = intToTypeMap.get(i);
            return type == null ? ViewType.MEMBER : type;
        }
    }
}
