/*
 * Lets the user choose who shares a biller account's bills, either one group or a list of friends,
 * and saves that choice to the server. setupViews loads the account by the intent id and seeds the
 * adapter from its stored split data, where a stored group wins over stored user ids. The adapter
 * holds the working selection and redraws the description text after every change. Its add-prompt
 * row opens a picker whose result comes back through onActivityResult into addPersonWithId or
 * setSelectedGroup. saveChangesAction turns the adapter's selection into split data, sends it, and
 * on success writes the result into local accounts before closing the screen.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.ProgressDialog;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.EmptyRecyclerView;
import com.Zenrilor.ZenrilorMobile.data.ApiError;
import com.Zenrilor.ZenrilorMobile.data.BalanceEntity;
import com.Zenrilor.ZenrilorMobile.data.BillerAccount;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Friendship;
import com.Zenrilor.ZenrilorMobile.data.Group;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.Zenrilor.ZenrilorMobile.data.SplitData;
import com.Zenrilor.ZenrilorMobile.web.RemoteDataManager;
import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mikepenz.iconics.view.IconicsButton;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.split_settings_layout)
public class SplitSettingsScreen extends BaseActivity {

    /**
     * The toolbar up arrow behaves like the system back key and leaves without saving.
     */
    @OptionsItem(android.R.id.home)
    protected void home() {
        onBackPressed();
    }

    //set by intent
    @InstanceState
    @Extra("biller_account_id")
    Long billerAccountId;

    /**
     * Loaded in setupViews. Its name feeds every description string, and on a single-account save
     * it receives the returned split data.
     */
    private BillerAccount billerAccount;

    @ViewById(R.id.split_settings_intro_textview)
    protected TextView introTextView;

    @ViewById(R.id.split_settings_description_textview)
    protected TextView descriptionTextView;

    @ViewById(R.id.split_settings_friends_groups_recyclerview)
    protected EmptyRecyclerView friendsAndGroupsRecyclerView;

    @ViewById(R.id.split_settings_apply_to_all_billers_checkbox)
    protected CheckBox applyToAllBillersCheckBox;

    @AfterViews
    protected void setupViews() {
        showActionBarBackButton();
        setActionBarTitle(getString(R.string.change_split_settings_screen_title));

        // Must run before the adapter is built, because the adapter constructor can call
        // updateDescriptionTextView, which reads the account name.
        billerAccount = dataManager.getBillerAccountForId(billerAccountId);

        SplitData splitData = billerAccount.getSplitData();
        List<Person> persons = null;
        Group group = null;
        // A group id takes precedence, so when both a group and user ids are stored only the group
        // is loaded. If neither is set, or the id list is empty, both stay null and the screen
        // starts with nobody selected.
        if (splitData != null) {
            if (splitData.getGroupId() != null) {
                group = dataManager.getGroupForLocalId(splitData.getGroupId());
            }
            else if(splitData.getUserIds() != null && splitData.getUserIds().size() > 0) {
                persons = dataManager.getFriendsWithIds(splitData.getUserIds());
            }
        }

        introTextView.setText(R.string.split_settings_intro);
        // Placeholder text for the empty case; the updateDescriptionTextView call at the end of
        // this method replaces it with the text for the actual selection.
        descriptionTextView.setText(String.format(getString(R.string.split_settings_description_nobody_selected), billerAccount.getName()));
        adapter = new FriendsAndGroupsRecyclerViewAdapter(group, persons);
        friendsAndGroupsRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        friendsAndGroupsRecyclerView.setLayoutManager(layoutManager);
        // Needed when a group was loaded or nobody is selected, because in those cases the
        // constructor never calls addPersonWithId and so never refreshes the description.
        adapter.updateDescriptionTextView();
    }

    @Click(R.id.save_changes_button)
    protected void saveChangesAction() {
        // An empty friend selection is sent as a null id list rather than an empty one.
        // setSelectedGroup empties the friend list, so picking a group leaves only groupId set.
        Long groupId = null;
        if (adapter.getSelectedGroup() != null) {
            groupId = adapter.getSelectedGroup().getGroupId();
        }
        List<Long> friendIds = null;
        if (adapter.getSelectedFriends().size() > 0) {
            friendIds = new ArrayList<>();
            for (Friendship f : adapter.getSelectedFriends()) {
                friendIds.add(f.getPerson().getPersonId());
            }
        }
        SplitData splitData = new SplitData(groupId, friendIds, true);

        try {
            // Split data goes through its JSON string form to build the request body. A
            // JSONException here is logged to Crashlytics and closes the screen without saving.
            JSONObject splitDataJsonObject = new JSONObject(splitData.toJsonString());
            final ProgressDialog progressDialog = ProgressDialog.show(SplitSettingsScreen.this, "",
                    String.format("%s…", getString(R.string.saving)));

            // Read once before the request, so the callback acts on the checkbox state at the time
            // Save was tapped, not when the reply arrives.
            final boolean shouldUpdateAllBillers = applyToAllBillersCheckBox.isChecked();
            dataManager.updateSplitSettingsForBillerAccount(billerAccountId, splitDataJsonObject, shouldUpdateAllBillers, new RemoteDataManager.RemoteDataHandler<BillerAccount>() {
                @Override
                public void onSuccess(final BillerAccount resultBillerAccount) {
                    // With the box checked, the returned split data is copied onto every biller
                    // account; otherwise only this screen's account gets it and is persisted
                    // through update().
                    if (shouldUpdateAllBillers) {
                        dataManager.updateAllBillerAccountsWithSplitData(resultBillerAccount.getSplitData());
                    }
                    else {
                        billerAccount.setSplitData(resultBillerAccount.getSplitData());
                        billerAccount.update();
                    }

                    // The dialog is dismissed only after the local write, so the stored accounts
                    // already hold the new split data when the screen closes.
                    progressDialog.dismiss();

                    onSuccessfulFinish();
                }

                @Override
                public void onFailure(ApiError apiError) {
                    progressDialog.dismiss();
                    showErrorAlert(apiError);
                }
            });
        } catch (JSONException e) {
            Crashlytics.logException(e);
            finish();
        }
    }

    /**
     * REUSE propagation runs the body at once when already on the main thread and posts it there
     * otherwise, so the network callback can call it from any thread.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected void onSuccessfulFinish() {
        finish();
    }

    @UiThread(propagation = UiThread.Propagation.REUSE)
    protected void showErrorAlert(ApiError apiError) {
        UIUtils.showErrorAlert(this, apiError);
    }

    /**
     * Injected before setupViews runs. Used both to load local data and to send the save request.
     */
    @Bean
    DataManager dataManager;

    /**
     * Created in setupViews. The view holders and onActivityResult reach the selection through
     * this field.
     */
    FriendsAndGroupsRecyclerViewAdapter adapter;


    /**
     * Rows are either a single group row, or one row per selected friend followed by an add-prompt
     * row in the last position. Example: two friends and no group give three rows, with friends at
     * 0 and 1 and the prompt at 2; a group with no friends gives one row and no prompt.
     */
    private class FriendsAndGroupsRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int VIEW_TYPE_FRIEND_GROUP = 0;
        private static final int VIEW_TYPE_ADD_PROMPT = 1;

        private List<Friendship> selectedFriends = new ArrayList<>();
        private Group selectedGroup = null;

        public FriendsAndGroupsRecyclerViewAdapter(Group group, List<Person> persons) {
            selectedGroup = group;
            if (persons != null) {
                for (Person p : persons) {
                    addPersonWithId(p.getPersonId());
                }
            }
        }

        public List<Friendship> getSelectedFriends() {
            return selectedFriends;
        }

        public Group getSelectedGroup() {
            return selectedGroup;
        }

        @Override
        public int getItemViewType(int position) {
            // Without a group, the prompt sits just past the last friend, so with no friends it is
            // position 0.
            if (selectedGroup == null && position == selectedFriends.size()) {
                return VIEW_TYPE_ADD_PROMPT;
            }
            return VIEW_TYPE_FRIEND_GROUP;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_FRIEND_GROUP) {
                return new FriendGroupViewHolder(parent, R.layout.split_settings_friend_group_cell_layout);
            }
            else if (viewType == VIEW_TYPE_ADD_PROMPT) {
                return new AddPromptViewHolder(parent, R.layout.split_settings_add_prompt_cell_layout);
            }

            // getItemViewType returns only the two types handled above.
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The prompt wording depends on whether any friend is already selected.
            if (holder instanceof AddPromptViewHolder) {
                ((AddPromptViewHolder)holder).setFriendsAlreadyAdded(selectedFriends.size() > 0);
            }
            else if (holder instanceof FriendGroupViewHolder) {
                // With a group selected, every friend-type row shows the group. Otherwise the
                // position maps straight to the friend list index, since friends come before the
                // prompt.
                if (selectedGroup != null) {
                    ((FriendGroupViewHolder)holder).setBalanceEntity(new BalanceEntity(selectedGroup));
                } else {
                    ((FriendGroupViewHolder)holder).setBalanceEntity(new BalanceEntity(selectedFriends.get(position)));
                }
            }
        }

        @Override
        public int getItemCount() {
            // The 1 counts the group row or the add-prompt row, whichever applies.
            int itemCount = 1;
            if (selectedFriends != null && selectedFriends.size() > 0) {
                itemCount += selectedFriends.size();
            }
            return itemCount;
        }

        /**
         * Removing the group leaves no friends, so position 0 turns from the group row into the
         * add prompt and is rebound.
         */
        public void removeEntity(BalanceEntity balanceEntity) {
            if (balanceEntity.getRemoteObject() instanceof  Group) {
                selectedGroup = null;
                notifyItemChanged(0);
            }
            else if (balanceEntity.getRemoteObject() instanceof  Friendship) {
                // The index is taken before the removal, since indexOf would return -1 afterward.
                notifyItemRemoved(selectedFriends.indexOf(balanceEntity.getRemoteObject()));
                selectedFriends.remove(balanceEntity.getRemoteObject());

                // When the last friend goes, the prompt moves to position 0 and is rebound so its
                // text switches to the nobody-added wording.
                if (selectedFriends.size() == 0) {
                    notifyItemChanged(0);
                }
            }
            updateDescriptionTextView();
        }

        /**
         * Looks up the friendship for a person's server id. An unknown id adds nothing, but the
         * description is still refreshed. There is no duplicate check, so the same person can be
         * added twice.
         */
        public void addPersonWithId(Long personId) {
            Friendship friendship = dataManager.getFriendshipForPersonServerId(personId);
            if (friendship != null) {
                selectedFriends.add(friendship);
                notifyItemInserted(selectedFriends.size() - 1);
                // Rebinds the add prompt, now the last row, so its text shows that friends exist.
                // Example: from one row with the prompt at 0, adding a friend inserts at 0 and
                // rebinds position 1.
                notifyItemChanged(getItemCount() - 1);
            }
            updateDescriptionTextView();
        }

        public void setSelectedGroup(Group group) {
            selectedGroup = group;
            // The friend count is read through getItemCount before the list is replaced. With
            // three friends and no group the count is 4, so rows 0 to 2 are removed and row 0, the
            // former prompt, is rebound as the group row.
            int totalItemCount = getItemCount();
            int numberOfRemovedFriends = totalItemCount - 1;
            selectedFriends = new ArrayList<>();
            if (numberOfRemovedFriends > 0) {
                notifyItemRangeRemoved(0, numberOfRemovedFriends);
            }
            notifyItemChanged(0);
            updateDescriptionTextView();
        }

        public void updateDescriptionTextView() {
            // Checks run in the same precedence as the rows: group, then friends, then nobody.
            if (selectedGroup != null) {
                descriptionTextView.setText(String.format(getString(R.string.split_settings_description_group_selected), billerAccount.getName(), selectedGroup.getName()));
            }
            else if (selectedFriends.size() > 0) {
                List<String> names = new ArrayList<>();
                for (Friendship f : selectedFriends) {
                    // Names are joined with ", " in selection order.
                    names.add(f.getPerson().getFirstNameAndLastInitial());
                }
                String commaSeparatedNames = TextUtils.join(", ", names);
                descriptionTextView.setText(String.format(getString(R.string.split_settings_description_friends_selected), billerAccount.getName(), commaSeparatedNames));
            }
            else {
                descriptionTextView.setText(String.format(getString(R.string.split_settings_description_nobody_selected), billerAccount.getName()));
            }
        }
    }

    /**
     * Whole-row tap target for the last list row; it opens the friend or group picker.
     */
    private class AddPromptViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView addPromptTextView;

        public AddPromptViewHolder(ViewGroup parent, int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            addPromptTextView = (TextView)itemView.findViewById(R.id.add_prompt_textview);

            itemView.setOnClickListener(this);
        }

        public void setFriendsAlreadyAdded(boolean areFriendsAlreadyAdded) {
            if (areFriendsAlreadyAdded) {
                addPromptTextView.setText(R.string.add_prompt_friends_added);
            }
            else {
                addPromptTextView.setText(R.string.add_prompt_nobody_added);
            }
        }

        @Override
        public void onClick(View v) {

            Intent chooseFriendGroupIntent = new Intent(SplitSettingsScreen.this, GroupFriendPickerScreen_.class);
            List<Friendship> selectedFriends = adapter.getSelectedFriends();
            // The current selection is passed as a long array of person ids. The extra is left out
            // when nobody is selected.
            if (selectedFriends.size() > 0) {
                long[] selectedPersonIds = new long[selectedFriends.size()];
                for (int i=0; i<selectedFriends.size(); i++) {
                    Friendship f = selectedFriends.get(i);
                    selectedPersonIds[i] = f.getPerson().getPersonId();
                }
                chooseFriendGroupIntent.putExtra("selected_person_ids", selectedPersonIds);
            }

            // onActivityResult checks neither request code nor result code, so any returned extras
            // are applied.
            startActivityForResult(chooseFriendGroupIntent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A person_id extra adds one friend. Any other non-empty extras are read as a group
        // choice, with -1 as the default when group_id is absent.
        if (data != null && data.getExtras() != null) {
            if (data.getExtras().containsKey("person_id")) {
                Long personId = data.getLongExtra("person_id", -1);
                adapter.addPersonWithId(personId);
            }
            else {
                Long groupId = data.getLongExtra("group_id", -1);
                adapter.setSelectedGroup(dataManager.getGroupForLocalId(groupId));
            }
        }
    }

    /**
     * Row for a selected friend or group, with a button that removes that entity from the adapter.
     */
    private class FriendGroupViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView entityImageView;
        private TextView entityNameTextView;
        private TextView entityAdditionalDetailsTextView;
        private IconicsButton removeEntityButton;

        /**
         * Reassigned on every bind, so the remove listener set once in the constructor acts on the
         * entity currently shown, even after the row is recycled.
         */
        BalanceEntity balanceEntity;

        public FriendGroupViewHolder(ViewGroup parent, int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            entityImageView = (SimpleDraweeView)itemView.findViewById(R.id.entity_image);
            entityNameTextView = (TextView)itemView.findViewById(R.id.entity_name);
            entityAdditionalDetailsTextView = (TextView)itemView.findViewById(R.id.entity_additional_details);
            removeEntityButton = (IconicsButton)itemView.findViewById(R.id.remove_entity_button);

            removeEntityButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.removeEntity(balanceEntity);
                }
            });
        }

        public void setBalanceEntity(BalanceEntity balanceEntity) {
            this.balanceEntity = balanceEntity;

            entityImageView.setImageURI(balanceEntity.getImageUri());
            entityNameTextView.setText(balanceEntity.getName());


            // Friends show their email, or a placeholder when Person.isValidEmail rejects it.
            // Group rows hide the detail line so a recycled row does not keep a stale address.
            if (balanceEntity.getRemoteObject() instanceof Friendship) {
                Friendship friendship = (Friendship)balanceEntity.getRemoteObject();
                String email = friendship.getPerson().getEmail();
                if (!Person.isValidEmail(email)) {
                    email = getString(R.string.no_email_address);
                }

                entityAdditionalDetailsTextView.setText(email);
                entityAdditionalDetailsTextView.setVisibility(View.VISIBLE);
            } else {
                entityAdditionalDetailsTextView.setVisibility(View.GONE);
            }
        }
    }
}
