/*
 * Lets the user create a new group or edit an existing one. Edit mode applies when the groupId
 * extra resolves to a stored group; otherwise it is create mode. memberList holds the members
 * shown, with the current user placed first, and the nested adapter renders an add-person row
 * followed by one row per member. In create mode, adding or removing members only changes
 * memberList until doneAction passes the whole list to addGroup. In edit mode, each add or remove
 * goes straight to DataManager in a background method. Background work reports back through
 * UI-thread methods that dismiss the shared progressDialog.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.SectionListViewAdapter;
import com.Zenrilor.ZenrilorMobile.data.ABPerson;
import com.Zenrilor.ZenrilorMobile.data.Balance;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.Friendship;
import com.Zenrilor.ZenrilorMobile.data.Group;
import com.Zenrilor.ZenrilorMobile.data.GroupMember;
import com.Zenrilor.ZenrilorMobile.data.NamedObject;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.utils.ImageDownloader;
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@OptionsMenu(R.menu.done_menu)
@EActivity(R.layout.add_groups_layout)
public class CreateGroup extends BaseActivity {
	/**
	 * Shared by every background operation. It is set by showDialog or by the delete confirmation,
	 * and dismissed by finishOperation or handleDeleteResult.
	 */
	protected ProgressDialog progressDialog = null;
	
	/**
	 * A non-null value that onCreate can resolve to a group switches the screen into edit mode. It
	 * is kept across recreation so the same group is reloaded.
	 */
	@Extra
	@InstanceState
	protected Long groupId;
	
	/**
	 * Used only in create mode to preselect the type radio button through Group.Type.fromString.
	 * When no extra is given, the default string is passed to fromString.
	 */
	@Extra
	@InstanceState
	protected String groupType = "dummy";
	
	@ViewById
	EditText groupName;
	
	protected ListView groupMembersList;
	protected GroupMembersListAdapter adapter;
	protected Group group;  // if null, create new group
	protected View addNewFriendCell = null;
	protected boolean isDeleteOnCellClicked = false;
	
	/**
	 * In edit mode this is rebuilt from group.getUsers() on every view setup. In create mode it is
	 * restored from saved state, or starts with just the current user.
	 */
	protected List<NamedObject> memberList;	
	
	@Bean
	protected DataManager dataManager;
	
	@Bean
	protected ImageDownloader imageDownloader;
	
	protected final static int REQUEST_CODE_ADD_PERSON = 100;
	protected final static int REQUEST_CODE_FRIEND_SETTINGS = 200;

	/**
	 * Injected extras and saved state are available here, and setViewState runs only after this. A
	 * member list restored here is therefore kept by setViewState's null check.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (null != getActionBar()) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		
		if (groupId != null) {
			group = dataManager.getGroupForLocalId(groupId);
		}
		// Saved entries are either whole ABPerson objects or Long local ids of stored Persons, as
		// written by onSaveInstanceState. An id that no longer resolves to a Person is dropped.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("userState")) {
				memberList = new ArrayList<>();
				ArrayList<Serializable> userState = (ArrayList<Serializable>)savedInstanceState.getSerializable("userState");
				if (userState != null) {
					for (Serializable obj : userState) {
						if (obj instanceof ABPerson) {
							memberList.add((ABPerson)obj);
						} else {
							Person person = dataManager.getPersonForLocalId((Long)obj);
							if (person != null) {
								memberList.add(person);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Members are saved only in create mode, because edit mode reloads them from the group.
	 * Persons are stored by local id rather than as objects.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		if (memberList != null) {
			if (groupId == null) {
				ArrayList<Serializable> userState = new ArrayList<Serializable>();
				for (NamedObject obj : memberList) {
					if (obj instanceof ABPerson) {
						userState.add((ABPerson)obj);
					} else {
						Person person = (Person)obj;
						userState.add(person.getId());
					}
				}
				outState.putSerializable("userState", userState);
			}		
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@OptionsItem(android.R.id.home)
	protected void home() {
		onBackPressed();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		UIUtils.hideKeyboard(this);
	}
	
	/**
	 * Validates the name, maps the checked radio button to a type and reads the simplify toggle.
	 * It then either creates the group or saves the changes in the background.
	 */
	@OptionsItem
	protected void doneAction() {
		String name = null;
		CharSequence text = groupName.getText();
		if (text != null) {
			name = text.toString();
		}
		
		if (name != null && name.length() != 0) {
			// OTHER remains the type when no known radio button is checked.
			Group.Type groupType = Group.Type.OTHER;;
			RadioGroup type = (RadioGroup) findViewById(R.id.radioGroup1);
			if(R.id.radio0 == type.getCheckedRadioButtonId()){
				groupType = Group.Type.APARTMENT;
			} else if (R.id.radio1 == type.getCheckedRadioButtonId()){
				groupType = Group.Type.HOUSE;
			} else if (R.id.radio2 == type.getCheckedRadioButtonId()){
				groupType = Group.Type.TRAVEL;
			} else if (R.id.radio3 == type.getCheckedRadioButtonId()){
				groupType = Group.Type.OTHER;
			}
			
			ToggleButton simplifyByDefault = (ToggleButton) findViewById(R.id.simplifyByDefault);
			boolean simplify_by_default = simplifyByDefault.isChecked();
			
			// In create mode the members collected so far in memberList are sent along with the
			// new group.
			if (group == null) {
				EventTracking.logFlurryEvent("NAV: group created");
				showDialog(getString(R.string._in_progress, getString(R.string.adding)));
				addGroup(name, groupType.toString(), simplify_by_default);
			} else {
				// An unchanged edit closes the screen without any DataManager call.
				if (name.equals(group.getName()) && group.getGroupType().equals(groupType) &&
						group.getSimplifyByDefault().booleanValue()==simplify_by_default){
					UIUtils.hideKeyboard(this);
					finish();
				} else {
					if (!name.equals(group.getName())) {
						EventTracking.logFlurryEvent("NAV: change name in group settings");
					}
					if (!group.getGroupType().equals(groupType)) {
						EventTracking.logFlurryEvent("NAV: change type in group settings");
					}
					if (group.getSimplifyByDefault().booleanValue()!=simplify_by_default) {
						EventTracking.logFlurryEvent("NAV: change simplify in group settings");
					}
					
					// One analytics event is logged per changed field, followed by this general
					// event whenever anything changed.
					EventTracking.logFlurryEvent("NAV: some changes in group settings");
					showDialog(getString(R.string._in_progress, getString(R.string.saving)));
					updateGroup(name, groupType.toString(), simplify_by_default);
				}
			}
			
		} else {
			UIUtils.showErrorAlert(this, getString(R.string.you_have_not_entered_a_name_for_your_group_yet));
		}
	}
	
	@Click
	protected void simplifyExplanation(View v) {
		EventTracking.logFlurryEvent("NAV: simplify explanation in group opened");
		UIUtils.ShowInfoAlert(this, getString(R.string.this_setting_automatically_combines_debts));
	}
	
	/**
	 * Runs off the UI thread. The delete confirmation has already shown progressDialog before
	 * calling this.
	 */
	@Background
	protected void executeDelete() {
		handleDeleteResult(dataManager.removeGroup(group));
	}
	
	/**
	 * On success, NEW_TASK plus CLEAR_TASK restarts the home screen on an empty back stack, so no
	 * screen showing the deleted group stays reachable.
	 */
	@UiThread
	protected void handleDeleteResult(boolean success) {
		progressDialog.dismiss();
		if (success) {
			UIUtils.hideKeyboard(this);
        	Intent freshStart = new Intent(this, LoggedinHomeScreen_.class);
            freshStart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(freshStart);
		} else {
			UIUtils.showErrorAlert(this);
		}
	}

	/**
	 * Fills the views once the layout exists. It sets the title, name, type and toggle from the
	 * group or from the extras, builds memberList, and attaches the adapter.
	 */
	@SuppressWarnings("unchecked")
	@AfterViews
	protected void setViewState() {
		ToggleButton simplifyByDefault = (ToggleButton) findViewById(R.id.simplifyByDefault);
		
		if (group != null) {
			if (null != getActionBar()) {
				getActionBar().setTitle(getString(R.string.edit_group_settings));
			}
			
			groupName.setText(group.getName());
			
			RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
			// TRAVEL and TRIP share radio2. Any type not listed, such as APARTMENT, falls to
			// radio0, matching doneAction's reverse mapping.
			switch (group.getType()) {
			case HOUSE:
				radioGroup.check(R.id.radio1);
				break;

			case TRAVEL:
			case TRIP:
				radioGroup.check(R.id.radio2);
				break;
				
			case OTHER:
				radioGroup.check(R.id.radio3);
				break;

			default:
				radioGroup.check(R.id.radio0);
				break;
			}
			
			// The raw List cast lets the group's user list be treated as NamedObjects. Removing
			// the current user and then inserting it at 0 leaves it exactly once, at the top.
			memberList = (List<NamedObject>) (List) group.getUsers();
			memberList.remove(dataManager.getCurrentUser());
			memberList.add(0, dataManager.getCurrentUser());
			
			simplifyByDefault.setChecked(group.getSimplifyByDefault());
			
		} else {
			if (null != getActionBar()) {
				getActionBar().setTitle(getString(R.string.create_a_group));
			}
			
			RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
			// The same type-to-radio mapping as edit mode, applied to the type string passed in by
			// the caller.
			Group.Type groupType = Group.Type.fromString(this.groupType);
			switch (groupType) {
			case HOUSE:
				radioGroup.check(R.id.radio1);
				break;

			case TRAVEL:
			case TRIP:
				radioGroup.check(R.id.radio2);
				break;
				
			case OTHER:
				radioGroup.check(R.id.radio3);
				break;

			default:
				radioGroup.check(R.id.radio0);
				break;
			}
			
			// memberList could have been provided from onSaveInstanceState.  Otherwise,
			// we only have the current user.
			if (memberList == null) {
				memberList = new ArrayList<NamedObject>();
				memberList.add(0, dataManager.getCurrentUser());
			}
			
			UIUtils.showKeyboard(groupName, this);
		}
		
		adapter = new GroupMembersListAdapter();
		groupMembersList = (ListView)findViewById(R.id.groupMembersList);
		
		// Only an existing group gets the delete footer. It is added before setAdapter, which
		// older ListView versions require for footers.
		if (group != null) {
			View footer = getLayoutInflater().inflate(R.layout.add_groups_delete_button, null);
			if (footer != null) {
				groupMembersList.addFooterView(footer);
				View delete = footer.findViewById(R.id.deleteGroup);
				delete.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						EventTracking.logFlurryEvent("NAV: group delete opened");
						new AlertDialog.Builder(CreateGroup.this)
						.setTitle(CreateGroup.this.getString(R.string.delete_group))
						.setMessage(CreateGroup.this.getString(R.string.are_you_absolutely_sure_you_want_to_delete_this_group))
						.setPositiveButton(CreateGroup.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// The dialog is shown before the background delete starts, so
								// handleDeleteResult always has a dialog to dismiss.
								progressDialog = ProgressDialog.show(CreateGroup.this, "", CreateGroup.this.getString(R.string.deleting));
								executeDelete();
								EventTracking.logFlurryEvent("NAV: group delete confirmed");
							}
						})
						.setNegativeButton(CreateGroup.this.getString(R.string.cancel), null)
						.show();
					}
				});
			}
		}
		
		groupMembersList.setAdapter(adapter);
	}
	
	/**
	 * List position 1 is the add-person row, and positions from 2 onward map to memberList index
	 * position-2. For example, with 3 members, positions 2 to 4 map to indexes 0 to 2, while
	 * position 5 (the delete footer) fails the bound check and is ignored.
	 */
	@ItemClick
	protected void groupMembersListItemClicked(int position) {
		UIUtils.hideKeyboard(this);
		
		if (position == 1) {
			Intent nextScreen = new Intent(this, CreateGroupPersonSelectScreen_.class);
			startActivityForResult(nextScreen, REQUEST_CODE_ADD_PERSON);
			if (group != null) {
				EventTracking.logFlurryEvent("NAV: add member in group settings opened");
			}
		} else if (position - 2 < memberList.size()) {
			NamedObject namedObject = memberList.get(position - 2);
			Person person = null;
			if (namedObject instanceof Person) {
				person = (Person)namedObject;
			}
			// ABPerson entries have no stored id, so tapping them does nothing. The current user
			// gets an explanatory alert instead of the friend settings screen.
			if (person != null) {
				if (person.equals(dataManager.getCurrentUser())) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(R.string.trying_to_edit_your_own_information);
					builder.setMessage(R.string.edit_your_own_info_message);
					builder.setNeutralButton(R.string.ok, null);
					builder.create().show();
				} else {
					Long personId = person.getId();
					if (personId != null) {
						Intent nextScreen = new Intent(this, FriendshipSettings_.class)
							.putExtra("friendshipId", personId)
							.putExtra("fromGroupSettings", true);
						startActivityForResult(nextScreen, REQUEST_CODE_FRIEND_SETTINGS);
					}
				}
			}
		}
	}
	
	/**
	 * Create mode only edits the local list. In edit mode an address-book contact cannot be
	 * removed, because it exists only locally until the group is saved. Stored persons are removed
	 * through DataManager in the background.
	 */
	protected void removeUser(NamedObject user) {
		if (group == null) {
			memberList.remove(user);
			adapter.notifyDataSetChanged();
		} else {
			if (user instanceof ABPerson) {
				EventTracking.logFlurryEvent("NAV: fail to remove unsynced member in group settings");
				UIUtils.showErrorAlert(this, getString(R.string.you_cannot_remove_this_person_until_you_have_saved_changes_to_the_group));
			}
			else {
				EventTracking.logFlurryEvent("NAV: remove member in group settings confirmed");
				showDialog(getString(R.string._in_progress, getString(R.string.removing)));
				removeUserFromGroup(user);
			}
		}
	}
	
	/**
	 * Reloads the edited person by the id returned from FriendshipSettings and swaps it into
	 * memberList. The person is found by equality, so its list position is kept.
	 */
	@OnActivityResult(REQUEST_CODE_FRIEND_SETTINGS)
	protected void memberInfoUpdated(int resultCode, Intent data) {
		UIUtils.hideKeyboard(this);
		
		if (resultCode == Activity.RESULT_OK) {
			Long updatedFriendshipId = data.getLongExtra("updated_friendship_id", -1);
			Person updatedPerson = dataManager.getPersonForLocalId(updatedFriendshipId);
			/*
			 * Update the lists to reflect the name/mail changes done in the friendship settings screen
			 */
			int indexOfUpdatedMember = memberList.indexOf(updatedPerson);
			if (indexOfUpdatedMember >= 0) {
				memberList.set(indexOfUpdatedMember, updatedPerson);

				// get the position of the desired list view item
				int visiblePosition = groupMembersList.getFirstVisiblePosition();
				// getting the view by index + the number of header views
				View view = groupMembersList.getChildAt(indexOfUpdatedMember + 2 - visiblePosition);
				// redraw just this view
				groupMembersList.getAdapter().getView(indexOfUpdatedMember + 2, view, groupMembersList);
			}
		}
	}
	
	/**
	 * An "id" extra means an existing stored person. Otherwise an ABPerson is built from the
	 * returned name and email, with an empty first list, and the returned email marked as
	 * selected.
	 */
	@OnActivityResult(REQUEST_CODE_ADD_PERSON)
	protected void personAdded(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			NamedObject person;
			if (data.hasExtra("id")) {
				person = dataManager.getPersonForLocalId(data.getLongExtra("id", -1));
			} else {
				String email = data.getStringExtra("email");
				ArrayList<String> emails = new ArrayList<>();
				emails.add(email);
				person = new ABPerson(data.getStringExtra("name"), new ArrayList<String>(), emails);
				((ABPerson) person).setSelectedEmail(email);
			}
			// Create mode appends without a duplicate check. Edit mode skips people already in the
			// list and syncs each addition immediately.
			if (group == null) {
				memberList.add(person);
				adapter.notifyDataSetChanged();
			} else {
				if (!memberList.contains(person)) {
					EventTracking.logFlurryEvent("NAV: add member in group settings confirmed");
					showDialog(getString(R.string._in_progress, getString(R.string.adding)));
					addUserToGroup(person);
				}
			}			
		}
	}

	/**
	 * Replaces the reference held in progressDialog, which finishOperation later dismisses.
	 */
	private void showDialog(String message) {
		progressDialog = ProgressDialog.show(this, "", message);
	}
	
	/**
	 * Always runs on the UI thread, after a background operation. closeOnSuccess separates
	 * whole-group saves, which close the screen, from member edits, which keep it open. Failure
	 * always leaves the screen open with an error alert.
	 */
	@UiThread
	protected void finishOperation(boolean success, boolean closeOnSuccess) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		
		if (success) {
			if (closeOnSuccess) {
				UIUtils.hideKeyboard(this);
				finish();
			}
		} else {
			UIUtils.showErrorAlert(this);
		}
	}
	
	/**
	 * Posting to the UI thread keeps every change to memberList and the adapter refresh on one
	 * thread, even when called from background methods.
	 */
	@UiThread
	protected void updateUserList(NamedObject user, boolean remove) {
		// Safe to mutate memberList. (UI event)
		if (remove) {
			memberList.remove(user);
		} else {
			memberList.add(user);
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * The group id is put in the result intent before finishOperation closes the screen, so the
	 * caller receives it. A null group gives only the error alert.
	 */
	@Background
	protected void addGroup(String groupName, String groupType, boolean simplify_by_default) {
		Group newGroup = dataManager.createGroup(groupName, groupType, simplify_by_default, memberList);
		if (newGroup != null) {
			Intent i = new Intent();
			i.putExtra("group_id", newGroup.getGroupId());
			setResult(Activity.RESULT_OK, i);
		}
		finishOperation((newGroup != null), true);
	}
	
	/**
	 * Uses the group's id, so it applies only in edit mode.
	 */
	@Background
	protected void updateGroup(String groupName, String groupType, boolean simplify_by_default) {
		boolean success = dataManager.updateGroup(groupName, groupType, simplify_by_default, group.getId());
		finishOperation(success, true);
	}
	
	/**
	 * On success, an address-book contact is resolved to the Person now stored for it, and that
	 * Person is what gets listed. This makes the new row editable and removable like other stored
	 * members. If no Person is found, the list is left unchanged.
	 */
	@Background
	protected void addUserToGroup(NamedObject user) {
		boolean success = dataManager.addUserToGroup(user, group.getId());
		finishOperation(success, false);
		if (success) {
			Person realPerson = null;
			if (user instanceof ABPerson) {
				realPerson = dataManager.getPersonForABPerson((ABPerson) user);
			}
			else if (user instanceof Person) {
				realPerson = (Person) user;
			}
			if (realPerson != null) {
				updateUserList(realPerson, false);
			}
		}
	}
	
	/**
	 * When the current user removes themselves, the app restarts at the home screen on a cleared
	 * back stack instead of updating this list.
	 */
	@Background
	protected void removeUserFromGroup(NamedObject user) {
		boolean success = dataManager.removeUserFromGroup(user, group.getId());
		finishOperation(success, false);
		if (success) {
			if (user.equals(dataManager.getCurrentUser())) {
				Intent freshStart = new Intent(this, LoggedinHomeScreen_.class);
				freshStart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(freshStart);
			} else {
				updateUserList(user, true);
			}
		}
	}
	
	/**
	 * Renders one section: the add-person row at item 0, then memberList[item-1]. That is why the
	 * count is the member count plus one.
	 */
	private class GroupMembersListAdapter extends SectionListViewAdapter
	{
		@Override
		public int getSectionsCount() {
			return 1;
		}

		@Override
		public View getSectionHeaderView(int section, ViewGroup parent) {
			TextView sectionHeader = (TextView)getLayoutInflater().inflate(R.layout.listview_section_header, parent, false);
			if(sectionHeader != null){
				sectionHeader.setText(getString(R.string.group_members).toUpperCase());
			}
			return sectionHeader;
		}

		@Override
		public int getItemsCount(int section) {
			return memberList.size() + 1;
		}
		
		/**
		 * Turns the cell's hidden icon into a remove button for this member. Edit mode asks for
		 * confirmation first because removal is synced at once, while create mode removes
		 * immediately.
		 */
		private void addDeleteButton(ImageView image, final NamedObject person){
			final int iconId = R.drawable.circle_x;
			image.setImageDrawable(ImageUtils.fetchCacheableDrawable(iconId, CreateGroup.this));
			image.setVisibility(View.VISIBLE);
			image.setTag(person);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramView) { 
					if (group != null) {
						EventTracking.logFlurryEvent("NAV: remove member in group settings opened");
						new AlertDialog.Builder(CreateGroup.this)
			            .setTitle(CreateGroup.this.getString(R.string.remove_group_member))
			            .setMessage(CreateGroup.this.getString(R.string.are_you_sure_you_want_to_remove_this_person_from_this_group))
			            .setPositiveButton(CreateGroup.this.getString(R.string.ok), new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int which) { 
			                    removeUser(person); 
			                 
			                }
			             })
			             .setNegativeButton(CreateGroup.this.getString(R.string.cancel), null)
			             .show();
					} else {
						removeUser(person);
					}	
				}
			});
		}

		/**
		 * Cells are recycled, so the balance text and the delete icon's visibility are reset on
		 * every bind. Otherwise a reused cell would show another member's values.
		 */
		@Override
		public View getItemsView(int section, int position, View view, ViewGroup parent) {
			RelativeLayout relCell = null;
			
			if(view != null){
				relCell = (RelativeLayout)view;
			}
			else{
				relCell = (RelativeLayout)getLayoutInflater().inflate(R.layout.add_group_listview_cell, parent, false);
			}
			if(relCell == null){
				return null;
			}
			
			TextView name = (TextView)relCell.findViewById(R.id.personName);
			TextView email = (TextView)relCell.findViewById(R.id.personEmail);
			ImageView image = (ImageView) relCell.findViewById(R.id.avatarImage);
			TextView balanceDetail = (TextView)relCell.findViewById(R.id.balanceDetail);
			TextView balanceValue = (TextView)relCell.findViewById(R.id.balanceValue);
			balanceDetail.setText("");
			balanceValue.setText("");

			if (position == 0) {
				int iconId = R.drawable.user_plus;
				image.setImageDrawable(ImageUtils.fetchCacheableDrawable(iconId, CreateGroup.this));
				name.setText(getString(R.string.add_person_to_group));
				email.setVisibility(View.GONE);
				addNewFriendCell = relCell;
				// The add row never shows a remove icon.
				ImageView deleteButton = (ImageView) relCell.findViewById(R.id.addGroupDeleteCell);
				deleteButton.setVisibility(View.INVISIBLE);
			} else {
				email.setVisibility(View.VISIBLE);
				final NamedObject namedObject = memberList.get(position-1);
				name.setText(namedObject.getName());
				int iconId = R.drawable.contact_icon;
				// A default icon is set first, so a recycled cell doesn't show a previous avatar
				// while a stored person's avatar downloads.
				image.setImageDrawable(ImageUtils.fetchCacheableDrawable(iconId, CreateGroup.this));
				Person person = null;
				Balance balance = null;
				// Balances exist only for stored persons, in edit mode, found through the group's
				// member entry for their local id. Everyone else is treated as having a zero
				// balance.
				if (namedObject instanceof Person) {
					person = (Person)namedObject;
					if (group != null) {
						GroupMember groupMember = group.memberForLocalPersonId(person.getId());
						if (groupMember != null) {
							balance = groupMember.getPrimaryBalance();
						}
					}
				}
				String emailId = null;
				if (person != null) {
					if(person.getAvatarMedium() != null){
						imageDownloader.download(person.getAvatarMedium(), image);
					}
					
					// pull out email from non-ABPerson
					emailId = person.getEmail();
					Friendship friendship = dataManager.getFriendshipForLocalId(person.getId());
					if (friendship != null) {
						// add alert icon if friendship status is "invited"
						if (friendship.getRegistrationStatus().equals("invited")) {
							emailId += " \u26A0";
						}
					}
				} else if (namedObject instanceof ABPerson) {
					// pull out email from ABPerson if it exists
					ABPerson abPerson = (ABPerson)namedObject;
					if (abPerson.getEmail() != null) {
						emailId = abPerson.getEmail();
					}
				}
				// set email if valid, otherwise display message
				if(Person.isValidEmail(emailId)) {
				    email.setText(emailId);
				} else {
					email.setText(getString(R.string.no_email_address));
				}
				
				ImageView deleteButton = (ImageView) relCell.findViewById(R.id.addGroupDeleteCell);
				deleteButton.setVisibility(View.INVISIBLE);
				
				Double balanceAmount = 0.0;
				if (balance != null) {
					balanceAmount = balance.getAmount();
				}
				// Only members with a zero balance in an existing group get a remove icon. A
				// positive balance shows green "gets back" text and a negative one shows red
				// "owes" text. In create mode, neither the remove icon nor any balance is shown.
				if (group != null) {
					// Can only delete people if you're editing the group
					if(balanceAmount == 0.0){
						addDeleteButton(deleteButton, namedObject);
						balanceDetail.setText("");
						balanceValue.setText("");			
					} else if(balanceAmount > 0.0){
						balanceDetail.setText(getString(R.string.gets_back));
						balanceDetail.setTextColor(getResources().getColor(R.color.main_green));
						balanceValue.setText(UIUtils.balanceString(balance, false));
						balanceValue.setTextColor(getResources().getColor(R.color.main_green));
					}
					else{
						balanceDetail.setText(getString(R.string.owes__cell_group));
						balanceDetail.setTextColor(getResources().getColor(R.color.main_red));
						balanceValue.setText(UIUtils.balanceString(balance, false));
						balanceValue.setTextColor(getResources().getColor(R.color.main_red));
					}
				}
			}

			return relCell;
		}	
	}
  
}
