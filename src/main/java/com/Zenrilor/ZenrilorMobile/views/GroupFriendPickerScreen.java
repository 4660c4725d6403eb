/*
 * Shows a searchable list of the user's groups and friends, and returns the one tapped to the
 * calling activity. setupListView loads both lists from the injected DataManager and hands them to
 * GroupFriendsAdapter. The adapter lays them out as a Groups section and a Friends section, each
 * led by a header row. Text typed in the options-menu search field goes through
 * refreshDataForSearchTerm into the adapter, which reloads both lists for that term and highlights
 * the matches. A tap on a row puts its id in the result Intent under "group_id" or "person_id",
 * sets RESULT_OK and finishes.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.EmptyRecyclerView;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Group;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.web.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.group_friend_picker_layout)
public class GroupFriendPickerScreen extends BaseActivity {

    @Inject
    DataManager dataManager;

    @Extra("selected_person_ids")
    @InstanceState
    long[] selectedPersonIds;

    @ViewById(R.id.group_friend_recycler_view)
    EmptyRecyclerView groupFriendRecyclerView;

    private GroupFriendsAdapter groupFriendsAdapter;

    /**
     * The toolbar back arrow behaves like the system back button, so leaving this way returns
     * without a picked id in the result.
     */
    @OptionsItem(android.R.id.home)
    protected void home() {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs in onCreate so that dataManager is already set when the @AfterViews
        // method setupListView queries it.
        Injector.get().inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_icon_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.search_view_item);
        // The expand listener and the text listener both route the current search text into
        // refreshDataForSearchTerm.
        UIUtils.OnSearchFieldContentChangedListener onSearchFieldContentChangedListener = new UIUtils.OnSearchFieldContentChangedListener() {
            @Override
            public void refreshContentForSearchTerm(String searchTerm) {
                refreshDataForSearchTerm(searchTerm);
            }
        };
        UIUtils.configureSearchView(menuItem, UIUtils.onActionExpandListenerForSearchEnabledScreen(onSearchFieldContentChangedListener), onSearchFieldContentChangedListener, this);

        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Relies on setupListView having already created groupFriendsAdapter before the search field
     * reports a term.
     */
    public void refreshDataForSearchTerm(String searchTerm) {
        groupFriendsAdapter.refreshWithSearchText(searchTerm);
    }


    @AfterViews
    protected void setupActionBar() {
        showActionBarBackButton();
        setActionBarTitle(getString(R.string.group_friend_picker_screen_title));
    }

    @AfterViews
    protected void setupListView() {

        List<Group> groups = dataManager.getConcreteGroups();
        // The first load passes a null search term for friends and uses the unfiltered group list.
        // refreshWithSearchText replaces both lists later.
        List<Person> persons = dataManager.getAllFriendsExceptForAndMatching(Utils.asLongList(selectedPersonIds), null);

        groupFriendsAdapter = new GroupFriendsAdapter(persons, groups);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        groupFriendRecyclerView.setLayoutManager(linearLayoutManager);
        groupFriendRecyclerView.setAdapter(groupFriendsAdapter);
    }

    /**
     * Flattens the two lists into one row sequence. With g groups, row 0 is the Groups header,
     * rows 1..g are groups, row g+1 is the Friends header and the rest are friends. With no
     * groups, the Friends header is row 0. searchTerm is used only for highlighting and stays null
     * until the first search.
     */
    private class GroupFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final static int VIEW_TYPE_GROUP = 0;
        private final static int VIEW_TYPE_PERSON = 1;
        private final static int VIEW_TYPE_SECTION_HEADER_GROUP = 2;
        private final static int VIEW_TYPE_SECTION_HEADER_PERSON = 3;

        private List<Person> persons;
        private List<Group> groups;
        private String searchTerm;

        public GroupFriendsAdapter(List<Person> persons, List<Group> groups) {
            this.persons = persons;
            this.groups = groups;
        }

        @Override
        public int getItemCount() {
            // Each non-empty list adds its items plus one header, and an empty list adds nothing,
            // not even its header. Example: 2 groups and 3 friends give 2+1+3+1 = 7 rows, while 0
            // groups and 0 friends give 0.
            int count = 0;
            if (groups.size()>0){
                count = count + groups.size()+1; //extra one for header
            }
            if (persons.size() > 0){
                count = count + persons.size()+ 1; //extra one for header
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            if (groups.size()>0){
                // Positions 0..groups.size() belong to the group section because its header takes
                // position 0.
                if (position <= groups.size()){
                    if (position == 0) {
                        return VIEW_TYPE_SECTION_HEADER_GROUP;
                    }
                    else {
                        return VIEW_TYPE_GROUP;
                    }
                }else {
                    // With 2 groups, position 3 is the Friends header and positions 4 onward are
                    // friends.
                    if (position == groups.size() + 1) {
                        return VIEW_TYPE_SECTION_HEADER_PERSON;
                    }
                    else {
                        return VIEW_TYPE_PERSON;
                    }
                }
            } else {
                if (position == 0) {
                    return VIEW_TYPE_SECTION_HEADER_PERSON;
                }
                else {
                    return VIEW_TYPE_PERSON;
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);

            if (viewType == VIEW_TYPE_GROUP){

                // Subtracts one for the Groups header, so position 1 maps to groups.get(0).
                Group group = groups.get(position - 1);
                ((GroupViewHolder) holder).setGroupAndSearchTerm(group, searchTerm);
            }
            else if (viewType == VIEW_TYPE_PERSON){
                // The offset skips every row before the first friend: 1 for the lone Friends
                // header, or groups.size() + 2 when groups come first. With 2 groups, position 4
                // minus offset 4 gives persons.get(0).
                int offset = 1;
                if (groups.size() > 0){
                    offset = groups.size() + 2;
                }
                Person person = persons.get(position - offset);
                ((PersonViewHolder) holder).setPersonAndSearchTerm(person, searchTerm);
            }
            else if (viewType == VIEW_TYPE_SECTION_HEADER_GROUP){
                ((SectionHeaderViewHolder) holder).setHeaderTitle(getString(R.string.groups));
            }
            else if (viewType == VIEW_TYPE_SECTION_HEADER_PERSON){
                ((SectionHeaderViewHolder) holder).setHeaderTitle(getString(R.string.friends));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_GROUP){
                return new GroupViewHolder(parent, R.layout.group_picker_cell_layout);
            }
            else if (viewType == VIEW_TYPE_PERSON){
                return new PersonViewHolder(parent, R.layout.person_picker_cell_layout);
            }
            else if (viewType == VIEW_TYPE_SECTION_HEADER_GROUP || viewType == VIEW_TYPE_SECTION_HEADER_PERSON) {
                return new SectionHeaderViewHolder(parent, R.layout.section_header_cell);
            }
            return null;
        }

        /**
         * Reloads both lists for the text and stores the text for highlighting.
         * notifyDataSetChanged then rebinds every row, since row counts and headers may change.
         */
        public void refreshWithSearchText(String searchText){
            groups = dataManager.getConcreteGroupsForSearchTerm(searchText);
            persons = dataManager.getAllFriendsExceptForAndMatching(Utils.asLongList(selectedPersonIds), searchText);
            searchTerm = searchText;
            notifyDataSetChanged();
        }

    }

    private class SectionHeaderViewHolder extends RecyclerView.ViewHolder{

        private TextView headerTitleTextView;

        public SectionHeaderViewHolder(ViewGroup parent, int layout) {
            super(LayoutInflater.from(parent.getContext()).
                    inflate(layout, parent, false));

            headerTitleTextView = itemView.findViewById(R.id.header_title_textview);
        }

        public void setHeaderTitle(String title){
            headerTitleTextView.setText(title);
        }
    }

    private class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private Group group;
        private TextView groupNameView;
        private SimpleDraweeView groupImageView;

        public GroupViewHolder(ViewGroup parent, int layoutId) {
            super(LayoutInflater.from(parent.getContext()).
                    inflate(layoutId, parent, false));

            groupNameView = itemView.findViewById(R.id.group_name_textview);
            groupImageView = itemView.findViewById(R.id.group_icon_sdv);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Hides the keyboard before finishing so it does not stay open after the search field
            // was used.
            UIUtils.hideKeyboard(GroupFriendPickerScreen.this);

            Intent data = new Intent();
            // Only "group_id" is set on a group tap, so the caller can tell a group pick from a
            // person pick by which extra is present.
            data.putExtra("group_id", group.getId());
            setResult(RESULT_OK, data);
            finish();

        }

        public void setGroupAndSearchTerm(Group group, String searchTerm){

            this.group = group;
            // Group picks the avatar URI for the screen density in dpi.
            groupImageView.setImageURI(group.getAvatarFor(GroupFriendPickerScreen.this.getResources().getDisplayMetrics().densityDpi));
            String groupName = group.getName();
            groupNameView.setText(UIUtils.getHighlightedSearchSequence(groupName, searchTerm, itemView));
        }
    }

    private class PersonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private Person person;
        private TextView personNameView;
        private TextView personEmailView;
        private SimpleDraweeView personAvatarView;

        public PersonViewHolder(ViewGroup parent, int layoutId) {
            super(LayoutInflater.from(parent.getContext()).
                    inflate(layoutId, parent, false));
            personNameView = itemView.findViewById(R.id.person_name_textview);
            personEmailView = itemView.findViewById(R.id.person_email_textview);
            personAvatarView = itemView.findViewById(R.id.person_avatar_sdv);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            UIUtils.hideKeyboard(GroupFriendPickerScreen.this);

            Intent data = new Intent();
            data.putExtra("person_id", person.getPersonId());
            setResult(RESULT_OK, data);
            finish();

        }

        public void setPersonAndSearchTerm(Person person, String searchTerm){
            this.person = person;
            personAvatarView.setImageURI(person.getAvatarMedium());

            String personName = person.getName();
            personNameView.setText(UIUtils.getHighlightedSearchSequence(personName, searchTerm, itemView));

            String personEmail = person.getEmail();
            // An email that fails Person.isValidEmail is replaced by a placeholder string, which
            // then goes through the same highlighting as a real address.
            if (!Person.isValidEmail(personEmail)){
                personEmail = getString(R.string.no_email_address);
            }
            personEmailView.setText(UIUtils.getHighlightedSearchSequence(personEmail, searchTerm, itemView));
        }

    }

}
