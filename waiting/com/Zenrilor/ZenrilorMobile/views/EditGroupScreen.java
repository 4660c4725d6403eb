/*
 * Lets the user create a group or change an existing one, depending on whether a group id arrives
 * as an extra. onCreate loads the stored group, the restored members and the default split into
 * activity fields. setViewState then builds GroupMembersAdapter, whose inner view holders draw
 * each section and write name, type, simplify flag and default split back into those same fields.
 * doneAction reads the fields and starts a background create or update, while member adds and
 * removals on an existing group go to the data manager at once. Each background call ends in
 * finishOperation on the UI thread, which closes the progress dialog opened before the call.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.ABPerson;
import com.Zenrilor.ZenrilorMobile.data.AdFeatureStatus;
import com.Zenrilor.ZenrilorMobile.data.Balance;
import com.Zenrilor.ZenrilorMobile.data.Currency;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.DefaultSplitData;
import com.Zenrilor.ZenrilorMobile.data.Friendship;
import com.Zenrilor.ZenrilorMobile.data.Group;
import com.Zenrilor.ZenrilorMobile.data.GroupMember;
import com.Zenrilor.ZenrilorMobile.data.NamedObject;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.utils.Base58StringUtils;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability;
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils;
import com.Zenrilor.ZenrilorMobile.utils.ProFeatureUtils;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The annotation processor builds a generated subclass with a trailing underscore that binds the
 * layout, options menu, views, extras and saved state, so other screens are started through such
 * generated classes, as with TabbedHomeScreen_.
 */
@EActivity(R.layout.add_groups_layout)
@OptionsMenu(R.menu.save_menu)
public class EditGroupScreen extends BaseActivity {
	/**
	 * Intent extra keys read into the fields below; EXTRA_GROUP_NAME is also the key used when
	 * handing the name to the invite-link screen.
	 */
	public static final String EXTRA_GROUP_NAME = "group_name";
	public static final String EXTRA_GROUP_TYPE = "group_type";
	/**
	 * Filled by Injector in onCreate, so nothing may use these before super.onCreate and the
	 * inject call have run.
	 */
	@Inject protected DataManager dataManager;
	@Inject protected EventTracking eventTracking;
	@ViewById(R.id.group_members_recyclerview)	RecyclerView groupMembersRecyclerView;
	/**
	 * Local id of the group being edited; null means a new group is being created. Kept in saved
	 * state so the mode survives recreation.
	 */
	@Extra @InstanceState protected Long groupId;
	/**
	 * Written on every keystroke by the header's TextWatcher, so doneAction and the invite-link
	 * row read the current text without touching the EditText.
	 */
	@Extra(EXTRA_GROUP_NAME) @InstanceState protected String groupName;
	/**
	 * Members restored from a saved state in create mode; setViewState replays them into the
	 * adapter after the current user.
	 */
	protected List<NamedObject> savedMembers;
	/**
	 * Set by showDialog or the delete confirmation, and dismissed by finishOperation or
	 * handleDeleteResult once the background work reports back.
	 */
	protected ProgressDialog progressDialog = null;
	/**
	 * Stored group loaded in onCreate; stays null in create mode, and most branches below test
	 * this field, not groupId, to pick create or edit behaviour.
	 */
	protected Group group;
	protected GroupMembersAdapter adapter;
	/**
	 * Switch state for simplifying debts, seeded from the group on first creation and updated by
	 * the switch listener.
	 */
	@InstanceState protected boolean isSimplifyDebtsEnabled = false;
	/**
	 * Holds a Group.Type string; the radio group listener overwrites it, and onCreate copies the
	 * stored type when editing.
	 */
	@Extra(EXTRA_GROUP_TYPE) @InstanceState protected String groupType = "apartment";

	/**
	 * Consulted for the "default_splits" ad feature, both to decide whether the default split row
	 * appears and whether tapping it opens the split dialog or an ad screen.
	 */
	@Inject FeatureAvailability featureAvailability;
	/**
	 * Null means no default split is chosen. The adapter sets it back to null whenever a member is
	 * added or removed, because a split is tied to the member list it was built from.
	 */
	@Nullable
	DefaultSplitData defaultSplitData = null;
	/**
	 * Invite code for a group that does not exist yet; generated once by the adapter constructor
	 * and sent to both the invite-link screen and createGroup.
	 */
	@Nullable @InstanceState
	String groupInviteCode = null;

	protected static final int REQUEST_CODE_ADD_PERSON = 100;
	protected static final int REQUEST_CODE_FRIEND_SETTINGS = 200;
	protected static final int REQUEST_CODE_DEFAULT_SPLITS_SETTING_PRO_AD = 300;
    /**
     * Prefix for tracked event names, set in onCreate to tell the settings flow from the creation
     * flow.
     */
    String loggingModeDescriptor = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before the next line, which already uses dataManager.
		Injector.get().inject(this);
		if (groupId != null) {
			group = dataManager.getGroupForLocalId(groupId);
			loggingModeDescriptor = "Group settings";
		} else {
			loggingModeDescriptor = "Group creation";
		}


		this.savedMembers = new ArrayList<NamedObject>();
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("userState")) {
				// The list was written by onSaveInstanceState as a mix: ABPerson objects stored
				// whole and other members stored as Long person ids. Ids are looked up again, and
				// any id whose person is no longer found is dropped.
				ArrayList<Object> savedUsers = (ArrayList<Object>)savedInstanceState.getSerializable("userState");
				if (savedUsers != null) {
					for (Object savedUser : savedUsers) {
						if (savedUser instanceof ABPerson) {
							this.savedMembers.add((ABPerson)savedUser);
						} else {
							Person person = this.dataManager.getPersonForLocalId((Long)savedUser);
							if (person != null) {
								this.savedMembers.add(person);
							}
						}
					}
				}
			}
		} else if (group != null) {
			this.groupName = group.getName();
			this.isSimplifyDebtsEnabled = group.getSimplifyByDefault();
			this.groupType = group.getType().toString();
		}
		// The stored default split is not kept in the saved state, so it is read again whenever
		// the screen is created, also after rotation. For a new group this gives null.
		this.defaultSplitData = DefaultSplitData.retrieveDefaultSplitData(dataManager, group);
	}

	/**
	 * Builds the member list with the current user first: for an existing group it takes the
	 * group's users, removes the current user wherever they sit, then inserts them at index 0.
	 * Example: [B, Me, C] becomes [Me, B, C]; a new group starts as just [Me]. Does nothing before
	 * setViewState has created the adapter.
	 */
	private void refreshGroupMembers() {
		if (adapter != null) {
			List<NamedObject> users;
			if (this.group != null) {
				users = this.group.getUsers();
				users.remove(this.dataManager.getCurrentUser());
			} else {
				users = new ArrayList<NamedObject>();
			}
			users.add(0, this.dataManager.getCurrentUser());

			adapter.refreshGroupMembers(users);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Members are saved only when no groupId was given, since an edited group reloads them
		// from storage. The current user is skipped because refreshGroupMembers re-adds them at
		// the front, and ABPerson entries go in whole since they have no local id.
		if (adapter != null && this.groupId == null) {
			if (adapter.getGroupMembers() != null) {
				ArrayList<Object> users = new ArrayList<Object>();
				for (NamedObject user : adapter.getGroupMembers()) {
					if (user instanceof ABPerson) {
						users.add((ABPerson)user);
					} else {
						Person person = (Person)user;
						if (!person.equals(this.dataManager.getCurrentUser())) {
							users.add(person.getId());
						}
					}
				}
				outState.putSerializable("userState", users);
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

	/**
	 * The action bar's up button behaves exactly like the back key.
	 */
	@OptionsItem(android.R.id.home)
	protected void home() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// The keyboard is hidden after the back handling so that no soft keyboard stays open over
		// the screen left behind.
		super.onBackPressed();
		UIUtils.hideKeyboard(EditGroupScreen.this);
	}

	/**
	 * With no id in the annotation, the menu item is matched by the method's name.
	 */
	@OptionsItem
	protected void doneAction() {
		// A null or empty name stops both creating and updating, and an error alert is shown
		// instead.
		if (groupName == null || groupName.length() == 0) {
			UIUtils.showErrorAlert(EditGroupScreen.this, this.getString(R.string.you_have_not_entered_a_name_for_your_group_yet));
		} else {
			if (this.group == null) {
				eventTracking.logEvent("NAV: group created");

				showDialog(this.getString(R.string._in_progress, this.getString(R.string.adding)));
				addGroup(this.groupName, groupType, groupInviteCode, defaultSplitData, this.isSimplifyDebtsEnabled);
			} else {
				// Edit path: each editable value is compared with the stored group. A default
				// split counts as changed only if one is set and differs from the stored one, so a
				// null split, whether never chosen or cleared by a member change, counts as
				// unchanged.
				boolean defaultSplitUpdated = false;
				if (defaultSplitData != null) {
					DefaultSplitData currentSplitData = DefaultSplitData.retrieveDefaultSplitData(dataManager, group);
					defaultSplitUpdated = !defaultSplitData.equals(currentSplitData);
				}
				// When nothing differs the screen just closes with no save. Example: only the
				// simplify switch changed, so one event is logged below and updateGroup runs.
				if (this.groupName.equals(this.group.getName())
						&& this.group.getGroupType().equals(groupType)
						&& this.group.getSimplifyByDefault() == isSimplifyDebtsEnabled && !defaultSplitUpdated) {
					UIUtils.hideKeyboard(EditGroupScreen.this);
					finish();
				} else {
					// One event per changed field; a changed default split logs nothing here but
					// still leads to the update call.
					if (!this.groupName.equals(this.group.getName())) {
						eventTracking.logEvent(loggingModeDescriptor + ": name changed");
					}
					if (!this.group.getGroupType().equals(groupType)) {
						eventTracking.logEvent(loggingModeDescriptor + ": type changed");
					}
					if (this.group.getSimplifyByDefault() != isSimplifyDebtsEnabled) {
						eventTracking.logEvent(loggingModeDescriptor + ": simplify debts toggled");
					}

					showDialog(this.getString(R.string._in_progress, this.getString(R.string.saving)));
					updateGroup(this.groupName, groupType, this.isSimplifyDebtsEnabled, defaultSplitData);
				}
			}
		}
	}


	/**
	 * Shown after the split dialog reports a new choice; the choice itself is stored only when
	 * doneAction saves.
	 */
	void showDefaultSplitSettingUpdateConfirmation() {
		Toast.makeText(this, R.string.default_split_setting_update_confirmation_message,Toast.LENGTH_LONG).show();
	}

	/**
	 * Runs off the UI thread; the delete row's confirm button opens the progress dialog first,
	 * because handleDeleteResult dismisses it without a null check.
	 */
	@Background
	protected void executeDelete() {
		boolean success = dataManager.removeGroup(group);
		handleDeleteResult(success);
	}

	@UiThread
	protected void handleDeleteResult(boolean success) {
		// Runs on the UI thread, so the dialog and the screen change are safe to touch here.
		progressDialog.dismiss();

		if (success) {
			UIUtils.hideKeyboard(EditGroupScreen.this);
			Intent i = new Intent(EditGroupScreen.this, TabbedHomeScreen_.class);
			// CLEAR_TOP reuses an existing home screen and finishes the activities above it, so
			// this screen and others for the deleted group do not stay in the back stack.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(i);

		} else {
			UIUtils.showErrorAlert(EditGroupScreen.this);
		}
	}

	/**
	 * Runs once the views are bound, after onCreate, so the adapter constructor can already read
	 * group, groupInviteCode and featureAvailability.
	 */
	@AfterViews
	protected void setViewState() {
		showActionBarBackButton();


		adapter = new GroupMembersAdapter();
		refreshGroupMembers();

		String title;
		if (group != null) {
			title = getString(R.string.edit_group_settings);
		} else {
			title = getString(R.string.create_a_group);

			// Restored members go in after the current user that refreshGroupMembers placed first;
			// each add also clears defaultSplitData, which is null for a new group anyway.
			for (NamedObject person : savedMembers) {
				adapter.addToGroupMembers(person);
			}
		}
		setActionBarTitle(title);

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		groupMembersRecyclerView.setLayoutManager(layoutManager);
		groupMembersRecyclerView.setAdapter(adapter);
	}

	/**
	 * In create mode removal only edits the local list. In edit mode a contact not yet saved to
	 * the group is refused with an alert, and any other member is removed through a background
	 * server call.
	 */
	protected void removeUser(NamedObject personToDelete) {
		if (group == null) {
			adapter.removeFromGroupMembers(personToDelete);
		} else {
			if (personToDelete instanceof ABPerson) {
				eventTracking.logEvent(loggingModeDescriptor + ": fail to remove unsynced member");

				UIUtils.showErrorAlert(EditGroupScreen.this,
						this.getString(R.string.you_cannot_remove_this_person_until_you_have_saved_changes_to_the_group));
			} else {
				eventTracking.logEvent(loggingModeDescriptor + ": remove member confirmed");

				showDialog(this.getString(R.string._in_progress, this.getString(R.string.removing)));
				removeUserFromGroup(personToDelete);
			}
		}
	}

	/**
	 * The friendship settings screen may change member data, so the list is rebuilt from the group
	 * when it reports RESULT_OK.
	 */
	@OnActivityResult(REQUEST_CODE_FRIEND_SETTINGS)
	protected void memberInfoUpdated(int resultCode, Intent data) {
		UIUtils.hideKeyboard(this);
		if (resultCode == RESULT_OK) {
			refreshGroupMembers();
		}
	}

	@OnActivityResult(REQUEST_CODE_ADD_PERSON)
	protected void personAdded(int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			NamedObject newPerson;

			if (data.hasExtra("id")) {
				Long id = data.getLongExtra("id", -1);
				newPerson = this.dataManager.getPersonForLocalId(id);
			} else {
				String email = data.getStringExtra("email");
				List<String> emails = new ArrayList<String>();
				emails.add(email);
				newPerson = new ABPerson(data.getStringExtra("name"), new HashSet<String>(), emails);
				((ABPerson)newPerson).setSelectedEmail(email);
			}

			// In create mode the adapter shows an alert on duplicates. In edit mode a person
			// already listed is ignored silently, and only a new one starts the background add
			// with a progress dialog.
			if (group == null) {
				adapter.addToGroupMembers(newPerson);
			} else {
				if (!adapter.getGroupMembers().contains(newPerson)) {
					eventTracking.logEvent(loggingModeDescriptor + ": add member confirmed");

					showDialog(this.getString(R.string._in_progress, this.getString(R.string.adding)));
					addUserToGroup(newPerson);
				}
			}
		}
	}

	/**
	 * Set by each DefaultSplitViewHolder constructor to itself, so the ad screen's result reopens
	 * the split dialog; stays null until that row has been created.
	 */
	DefaultSplitsAdListener defaultSplitsAdListener;

	public interface DefaultSplitsAdListener {
		void onUserSubscribedToPro();
	}

	/**
	 * RESULT_OK from the ad screen is taken as a new subscription and leads straight into the
	 * split dialog.
	 */
	@OnActivityResult(REQUEST_CODE_DEFAULT_SPLITS_SETTING_PRO_AD)
	protected void onDefaultSplitSettingsAdResult(int resultCode) {
		if (resultCode == RESULT_OK && defaultSplitsAdListener != null) {
			defaultSplitsAdListener.onUserSubscribedToPro();
		}

	}

	/**
	 * Overwrites the field, so only the most recently shown dialog can be dismissed later.
	 */
	private void showDialog(String message) {
		progressDialog = ProgressDialog.show(EditGroupScreen.this, "", message);
	}

	/**
	 * Called from the background methods and posted to the UI thread. finishScreen is true for
	 * group create and update, and false for member add and remove so the screen stays open; a
	 * failure shows an error alert either way.
	 */
	@UiThread
	protected void finishOperation(boolean success, boolean finishScreen) {
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}

		if (success) {
			if (finishScreen) {
				UIUtils.hideKeyboard(EditGroupScreen.this);
				finish();
			}
		} else {
			UIUtils.showErrorAlert(EditGroupScreen.this);
		}
	}

	@Background
	protected void addGroup(String groupName, String groupType, String inviteCode,  DefaultSplitData defaultData, boolean isSimplifyByDefault) {
		// The adapter's live member list is passed as the membership; the result intent with
		// "group_id" is set only when creation returned a group.
		Group newGroup = this.dataManager.createGroup(groupName, groupType, inviteCode, defaultData, isSimplifyByDefault, adapter.getGroupMembers());
		if (newGroup != null) {
			Intent result = new Intent();
			result.putExtra("group_id", newGroup.getGroupId());
			setResult(RESULT_OK, result);
		}
		finishOperation((newGroup != null), true);
	}

	@Background
	protected void updateGroup(String groupName, String groupType, boolean isSimplifyByDefault, DefaultSplitData defaultData) {
		// Uses the stored group's local id; name, type, flag and split come from the values
		// doneAction captured.
		boolean success = this.dataManager.updateGroup(groupName, groupType, isSimplifyByDefault, defaultData, group.getId());
		finishOperation(success, true);
	}

	@Background
	protected void addUserToGroup(NamedObject user) {
		boolean success = this.dataManager.addUserToGroup(user, this.group.getId());
		// The progress dialog is closed first, then a successful add is mirrored in the list. A
		// contact is turned into a Person through the data manager, and if that yields null the
		// list is left as it was.
		finishOperation(success, false);

		if (success) {
			Person person = null;
			if (user instanceof ABPerson) {
				person = this.dataManager.getPersonForABPerson((ABPerson)user);
			} else if (user instanceof Person) {
				person = (Person)user;
			}

			if (person != null) {
				final Person addedPerson = person;
				// The adapter list is changed on the UI thread; addToGroupMembers also clears the
				// default split.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adapter.addToGroupMembers(addedPerson);
					}
				});
			}
		}
	}

	@Background
	protected void removeUserFromGroup(final NamedObject user) {
		boolean success = this.dataManager.removeUserFromGroup(user, this.group.getId());
		finishOperation(success, false);

		if (success) {
			// A user who removed themselves can no longer see the group, so they are sent to the
			// home screen; otherwise just that row is removed on the UI thread.
			if (user.equals(this.dataManager.getCurrentUser())) {
				Intent i = new Intent(EditGroupScreen.this, TabbedHomeScreen_.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(i);
			} else {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adapter.removeFromGroupMembers(user);
					}
				});
			}
		}


	}

	/**
	 * Callback run when its entry in the member action dialog is picked.
	 */
	private interface OnGroupMemberClickListener {
		void onClick();
	}

	/**
	 * Pairs a label with its callback; the dialog list shows each entry's toString, which returns
	 * the label.
	 */
	private class OnGroupMemberSelectedAction {
		private String description;
		private OnGroupMemberClickListener listener;

		OnGroupMemberSelectedAction(@NonNull String description, @NonNull OnGroupMemberClickListener listener) {
			this.description = description;
			this.listener = listener;
		}

		@Override
		public String toString() {
			return description;
		}
	}


	private class EditGroupHeaderViewHolder extends RecyclerView.ViewHolder {
		/**
		 * Field initializers run after super() has inflated itemView, so findViewById here already
		 * sees the row's views.
		 */
		private EditText groupNameEditText = (EditText) itemView.findViewById(R.id.group_name_edittext);
		private RadioGroup groupTypeRadioGroup;

		EditGroupHeaderViewHolder(ViewGroup parent, int layoutId) {
			super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));

			// Copying the text on each change keeps groupName current, including the text set by
			// configure.
			groupNameEditText.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					EditGroupScreen.this.groupName = s.toString();
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			// Enter key-down, Next and Done all just hide the keyboard; returning true consumes
			// every editor action.
			groupNameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					if ((actionId == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_DOWN)
							|| actionId == EditorInfo.IME_ACTION_NEXT
							|| actionId == EditorInfo.IME_ACTION_DONE) {
						UIUtils.hideKeyboard(EditGroupScreen.this);
					}
					return true;
				}
			});

			groupTypeRadioGroup = (RadioGroup) itemView.findViewById(R.id.group_type_radiogroup);
			// Maps the checked button to a Group.Type; any id not listed, the apartment button
			// included, gives APARTMENT.
			groupTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {

					Group.Type type = Group.Type.APARTMENT;
					switch (checkedId) {
						case R.id.radio_house:
							type = Group.Type.HOUSE;
							break;
						case R.id.radio_trip:
							type = Group.Type.TRIP;
							break;
						case R.id.radio_other:
							type = Group.Type.OTHER;
							break;
					}

					groupType = type.toString();
				}
			});
		}


		/**
		 * Called on each bind. setText fires the TextWatcher and check fires the radio listener,
		 * so the fields are written back with the values being shown.
		 */
		void configure(String groupName, String groupType) {
			groupNameEditText.setText(groupName);

			Group.Type type = Group.Type.fromString(groupType);

			// TRIP and TRAVEL share the trip button; any type not listed falls back to the
			// apartment button.
			switch (type) {
				case HOUSE:
					groupTypeRadioGroup.check(R.id.radio_house);
					break;
				case TRIP:
				case TRAVEL:
					groupTypeRadioGroup.check(R.id.radio_trip);
					break;
				case OTHER:
					groupTypeRadioGroup.check(R.id.radio_other);
					break;
				default:
					groupTypeRadioGroup.check(R.id.radio_apartment);
					break;
			}
		}
	}

	/**
	 * Title row above the members and advanced settings sections.
	 */
	private class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
		private TextView headerTitleTextView = (TextView) itemView.findViewById(R.id.header_title_textview);

		SectionHeaderViewHolder(ViewGroup parent, int layoutId) {
			super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
		}

		void setHeaderTitle(String sectionTitle) {
			headerTitleTextView.setText(sectionTitle);
		}
	}

	/**
	 * One member row: name, email, avatar, balance in the group and a remove icon.
	 */
	private class GroupMemberViewHolder extends RecyclerView.ViewHolder {
		private TextView nameTextView = (TextView) itemView.findViewById(R.id.person_name_textview);
		private TextView emailTextView = (TextView) itemView.findViewById(R.id.person_email_textview);
		private SimpleDraweeView avatarSdv = (SimpleDraweeView) itemView.findViewById(R.id.person_avatar_sdv);
		private View balanceDetailWrapper = itemView.findViewById(R.id.balance_detail_wrapper);
		private TextView balanceDetailTextView = (TextView) itemView.findViewById(R.id.balance_detail_textview);
		private TextView balanceValueTextView = (TextView) itemView.findViewById(R.id.balance_value_textview);
		private ImageView removePersonImageView = (ImageView) itemView.findViewById(R.id.remove_person_icon_imageview);
		private NamedObject namedObject;
		/**
		 * Primary balance of this member in the group, refreshed by setMember; the remove action
		 * refuses to remove a member with a non-zero balance.
		 */
		private Double balanceAmount = 0.0;

		GroupMemberViewHolder(ViewGroup parent, int resourceId) {
			super(LayoutInflater.from(parent.getContext()).inflate(resourceId, parent, false));
			// Only Person rows get actions; taps on contact rows do nothing. The friendship action
			// is offered for anyone but the current user and removal only when the list has more
			// than one member, so the current user alone gets no dialog.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// handle group member click here
					final Person person = (namedObject instanceof Person) ? (Person) namedObject : null;
					if (person != null) {
						// build a list of possible actions
						final List<OnGroupMemberSelectedAction> actions = new ArrayList<>();

						final Long personId = person.getId();
						final String personName = person.getFirstName();

						// if user is not the current user, add setting option
						if (!person.equals(dataManager.getCurrentUser())) {
							// add view friendship setting action
							actions.add(new OnGroupMemberSelectedAction(getString(R.string.view_friendship_settings_button_text, personName),
									new OnGroupMemberClickListener() {
										@Override
										public void onClick() {
											// Without a local id there is no friendship to open,
											// so the action does nothing.
											if (personId != null) {
												Intent friendshipSettingScreenIntent = new Intent(EditGroupScreen.this, FriendshipSettings_.class)
														.putExtra("friendshipId", personId)
														.putExtra("fromGroupSettings", true)
														.putExtra("groupId", groupId);
												startActivityForResult(friendshipSettingScreenIntent, REQUEST_CODE_FRIEND_SETTINGS);
												eventTracking.logEvent(loggingModeDescriptor + ": opened a friend's settings");
											}
										}
									}
							));
						}

						// if the group has more than one member, add remove user action
						if (adapter.groupMembers.size() > 1) {
							// add remove from group action
							actions.add(new OnGroupMemberSelectedAction(getString(R.string.remove_from_group_button_text, personName),
									new OnGroupMemberClickListener() {
										@Override
										public void onClick() {
											// Removal goes ahead only when the balance is zero;
											// otherwise a dialog explains why, and nothing
											// changes.
											if (Currency.isEqualToZero(balanceAmount)) {
												deleteMember(namedObject);
											} else {
												new MaterialDialog.Builder(EditGroupScreen.this)
														.title(getString(R.string
																.remove_from_group_error_alert_title, personName))
														.content(getString(R.string
																.remove_from_group_error_alert_detail_description, personName, personName))
														.neutralText(R.string.ok)
														.show();
											}
										}
									}
							));
						}

						// present dialog with available actions if actions > 0
						if (actions.size() > 0) {
							new MaterialDialog.Builder(EditGroupScreen.this)
									.items(actions)
									.itemsCallback(new MaterialDialog.ListCallback() {
										@Override
										public void onSelection(MaterialDialog dialog, View itemView,
										                        int position, CharSequence text) {
											// The position indexes the actions list, which the
											// dialog shows in the same order it was built.
											OnGroupMemberClickListener callback = actions.get(position).listener;
											callback.onClick();
										}
									})
									.contentColor(ContextCompat.getColor(EditGroupScreen.this, R.color.dark_text))
									.show();
						}
					}

				}
			});
		}

		/**
		 * Holders are reused for other members, so the balance texts and email visibility are
		 * reset before the new member's data is filled in.
		 */
		public void setMember(NamedObject member) {
			this.namedObject = member;
			balanceDetailTextView.setText("");
			balanceValueTextView.setText("");
			emailTextView.setVisibility(View.VISIBLE);
			nameTextView.setText(member.getName());

			// A balance exists only for a Person in an existing group who has a group member
			// entry; otherwise it stays null and balanceAmount falls to 0.0.
			Person person = (namedObject instanceof Person) ? (Person) namedObject : null;
			Balance balance = null;
			if (person != null && group != null) {
				GroupMember gm = group.memberForLocalPersonId(person.getId());
				if (gm != null) {
					balance = gm.getPrimaryBalance();
				}
			}


			String email = null;
			if (person != null) {
				avatarSdv.setImageURI(person.getAvatarMedium());

				email = person.getEmail();
				// An email that fails the check is replaced by the placeholder text.
				if (!Person.isValidEmail(email)) {
					email = getString(R.string.no_email_address);
				}

				Friendship friendship = dataManager.getFriendshipForLocalId(person.getId());
				// A friend whose registration status is "invited" gets a warning sign after the
				// email, but only when editing an existing group.
				if (friendship != null && friendship.getRegistrationStatus().equals("invited")) {
					// add warning icon if user is not yet registered
					if (group != null) {
						email += " \u26A0";
					}
				}
			} else if (namedObject instanceof ABPerson) {
				ABPerson abPerson = (ABPerson) namedObject;
				if (abPerson.getEmail() != null) {
					email = abPerson.getEmail();

					if (!Person.isValidEmail(email)) {
						email = getString(R.string.no_email_address);
					}
				}
			}

			emailTextView.setText(email);

			// The remove icon starts hidden; addDeleteButton shows it only for a zero balance in
			// edit mode.
			removePersonImageView.setVisibility(View.GONE);

			if (balance != null) {
				balanceAmount = balance.getAmount();
			} else {
				balanceAmount = 0.0;
			}

			// Three cases: zero shows the remove icon and hides the balance; positive shows "gets
			// back" in green; negative shows "owes" in red. balance is non-null in the last two,
			// since a null balance gives 0.0.
			if (group != null) {
				if (Currency.isEqualToZero(balanceAmount)) {
					addDeleteButton(removePersonImageView, namedObject);
					balanceDetailWrapper.setVisibility(View.GONE);
				} else if (Currency.isGreaterThanZero(balanceAmount)) {
					balanceDetailWrapper.setVisibility(View.VISIBLE);
					balanceDetailTextView.setText(getString(R.string.gets_back));
					balanceDetailTextView.setTextColor(ContextCompat.getColor(EditGroupScreen.this, R.color.main_green));
					balanceValueTextView.setText(UIUtils.balanceString(balance, false));
					balanceValueTextView.setTextColor(ContextCompat.getColor(EditGroupScreen.this, R.color.main_green));
				} else {
					balanceDetailWrapper.setVisibility(View.VISIBLE);
					balanceDetailTextView.setText(getString(R.string.owes__cell_group));
					balanceDetailTextView.setTextColor(ContextCompat.getColor(EditGroupScreen.this, R.color.main_red));
					balanceValueTextView.setText(UIUtils.balanceString(balance, false));
					balanceValueTextView.setTextColor(ContextCompat.getColor(EditGroupScreen.this, R.color.main_red));
				}
			}

		}

		/**
		 * The icon appears only when more than one member is listed, so the last member cannot be
		 * removed this way.
		 */
		private void addDeleteButton(ImageView deleteButton, final NamedObject person) {
			if (adapter.groupMembers.size() > 1) {
				deleteButton.setImageDrawable(ImageUtils.fetchCacheableDrawable(R.drawable.circle_x, EditGroupScreen.this));
				deleteButton.setVisibility(View.VISIBLE);
				deleteButton.setTag(person);
				deleteButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						deleteMember(person);
					}
				});
			} else {
				deleteButton.setVisibility(View.GONE);
			}
		}

		/**
		 * In edit mode removal changes the stored group, so the user confirms first; in create
		 * mode the row is dropped at once.
		 */
		private void deleteMember(final NamedObject objectToDelete) {
			if (group != null) {
				eventTracking.logEvent(loggingModeDescriptor + ": remove member opened");

				new AlertDialog.Builder(EditGroupScreen.this)
						.setTitle(getString(R.string.remove_group_member))
						.setMessage(getString(R.string.are_you_sure_you_want_to_remove_this_person_from_this_group))
						.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								//  Remove user from group
								removeUser(objectToDelete);
							}
						})
						.setNegativeButton(getString(R.string.cancel_button), null)
						.show();
			} else {
				removeUser(objectToDelete);
			}
		}
	}

	/**
	 * Switch row for simplifying debts, with an illustration and text that follow the switch
	 * state.
	 */
	private class SimplifyDebtsViewHolder extends RecyclerView.ViewHolder {
		private ImageView explanationImageView = (ImageView) itemView.findViewById(R.id.simplify_debts_explanation_imageview);
		private TextView explanationTextView = (TextView) itemView.findViewById(R.id.simplify_debts_explanation_textview);
		private Switch simplifyDebtsSwitch = (Switch) itemView.findViewById(R.id.simplify_debts_switch);
		private LinearLayout view;

		SimplifyDebtsViewHolder(ViewGroup parent, int resourceId) {
			super(LayoutInflater.from(parent.getContext()).inflate(resourceId, parent, false));
			// Runs on user taps and also when binding changes the switch, so a bind that turns it
			// on logs a toggle event too.
			simplifyDebtsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					eventTracking.logEvent(loggingModeDescriptor + ": simplify debts toggled " + (isChecked ? "ON" : "OFF"));

					isSimplifyDebtsEnabled = isChecked;
					updateSimplifyExplanation(isChecked);
				}
			});
			view = (LinearLayout) itemView.findViewById(R.id.simplify_group_debts_layout);
		}

		/**
		 * The explanation is set first; if setChecked changes the state, the listener sets it
		 * again with the same value.
		 */
		void setSimplifyDebtsSwitchChecked(boolean isChecked) {
			updateSimplifyExplanation(isChecked);
			simplifyDebtsSwitch.setChecked(isChecked);
		}

		/**
		 * Builds one spoken description for the whole row from the title, the on or off state and
		 * the explanation, using the switch's current state.
		 */
		void setViewContentDescription() {
			String simplifyTitle = "";
			String simplifyToggleState = "";
			String simplifyToggleStateDescription = "";

			simplifyTitle = String.format(getString(R.string._colon), getString(R.string.simplify_group_debts));
			simplifyToggleState = String.format(getString(R.string._period), getString(R.string.off));
			simplifyToggleStateDescription = getString(R.string.simplify_debts_off_illustration_explanation);
			if (isSimplifyDebtsSwitchChecked()) {
				simplifyToggleState = String.format(getString(R.string._period), getString(R.string.on));
				simplifyToggleStateDescription = getString(R.string.simplify_debts_on_illustration_explanation);
			}

			String talkbackEnabledViewContentDescription = simplifyTitle
					+ " " + simplifyToggleState
					+ " " + simplifyToggleStateDescription;

			view.setContentDescription(talkbackEnabledViewContentDescription);
		}

		public boolean isSimplifyDebtsSwitchChecked() {
			return simplifyDebtsSwitch.isChecked();
		}

		private void updateSimplifyExplanation(boolean isEnabled) {
			if (isEnabled) {
				explanationImageView.setImageResource(R.drawable.simplify_on);
				explanationTextView.setText(getString(R.string.simplify_debts_on_illustration_explanation));
			} else {
				explanationImageView.setImageResource(R.drawable.simplify_off);
				explanationTextView.setText(getString(R.string.simplify_debts_off_illustration_explanation));
			}

			// update content description
			setViewContentDescription();
		}
	}

	/**
	 * Default split row. It registers itself both as the split dialog's listener and as
	 * defaultSplitsAdListener, so a finished ad flow comes back here.
	 */
	private class DefaultSplitViewHolder extends RecyclerView.ViewHolder implements AddExpenseSplitFragment.SplitListener, DefaultSplitsAdListener {
		private TextView explanationTextView;
		private LinearLayout view;
		private Button defaultSplit;


		DefaultSplitViewHolder(ViewGroup parent, int resourceId) {
			super(LayoutInflater.from(parent.getContext()).inflate(resourceId, parent, false));
			defaultSplitsAdListener = this;
			explanationTextView = (TextView) itemView.findViewById(R.id.default_split_explanation);
			view = (LinearLayout) itemView.findViewById(R.id.defaultSplitView);
			defaultSplit = (Button) itemView.findViewById(R.id.defaultSplitButton);
			defaultSplit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					changeDefaultSplit();
				}
			});
			// Shows the activity's current defaultSplitData as soon as the row is built.
			updateDefaultSplitState();
		}

		void setViewContentDescription() {
			String titleString = getString(R.string.set_a_default_split_title);
			titleString = String.format(getString(R.string._period), titleString);

			String splitTypeDescription = getString(R.string.paid_by_you_and_split_equally);
			splitTypeDescription = String.format(getString(R.string._period), splitTypeDescription);

			// The button text, set by updateDefaultSplitState, decides whether the unequal
			// description is used.
			if (defaultSplit.getText().toString().equalsIgnoreCase("unequally")) {
				splitTypeDescription = getString(R.string.paid_by_you_and_split_unequally);
				splitTypeDescription = String.format(getString(R.string._period), splitTypeDescription);
			}

			String splitState = String.format(getString(R.string.current_split_description), splitTypeDescription);
			String talkbackEnabledViewContentDescription = titleString
					+ " " + splitState
					+ " " + explanationTextView.getText().toString();

			view.setContentDescription(talkbackEnabledViewContentDescription);
		}

		// Handles button click
		void changeDefaultSplit() {
			// With no feature status the tap does nothing. A visible and enabled feature opens the
			// split dialog; otherwise the ad screen opens, and its result reaches
			// onDefaultSplitSettingsAdResult.
			AdFeatureStatus splitAdFeature = featureAvailability.getAdFeature("default_splits");
			if (splitAdFeature == null) {
				return;
			}

			if (splitAdFeature.isVisible() && splitAdFeature.isEnabled()) {
				launchDefaultSplitSettingsDialog();
			} else {
				ProFeatureUtils.WebViewScreenIntentBuilder defaultSplitAdScreenIntentBuilder =
						new ProFeatureUtils.WebViewScreenIntentBuilder(EditGroupScreen.this)
								.withErrorMessage(getString(R.string.zenrilor_pro_general_offline_message))
								.withScreenTitle(getString(R.string.zenrilor_pro))
								.withFullScreen(false);
				// An ad URL wins over ad HTML; with neither, the screen is built with only its
				// title and error message.
				if (!TextUtils.isEmpty(splitAdFeature.getAdUrl())) {
					defaultSplitAdScreenIntentBuilder = defaultSplitAdScreenIntentBuilder.forUrl(splitAdFeature.getAdUrl());
				} else if (!TextUtils.isEmpty(splitAdFeature.getAdHtml())) {
					defaultSplitAdScreenIntentBuilder = defaultSplitAdScreenIntentBuilder.forHtml(splitAdFeature.getAdHtml());
				}
				Intent defaultSplitAdIntent = defaultSplitAdScreenIntentBuilder.build();
				startActivityForResult(defaultSplitAdIntent, REQUEST_CODE_DEFAULT_SPLITS_SETTING_PRO_AD);
			}
		}

		private void launchDefaultSplitSettingsDialog() {
			// REVERT is offered only when a default split exists to revert from. The people list
			// comes from getGroupUsers, so contacts appear as Persons.
			ArrayList<AddExpenseSplitFragment.SplitType> splitTypes = new ArrayList<>();
			if (defaultSplitData != null) {
				splitTypes.add(AddExpenseSplitFragment.SplitType.REVERT);
			}
			splitTypes.add(AddExpenseSplitFragment.SplitType.PERCENT);
			splitTypes.add(AddExpenseSplitFragment.SplitType.SHARES);

			AddExpenseSplitFragment splitFragment = AddExpenseSplitFragment.newInstance(splitTypes);
			splitFragment.setSplitListener(this);
			splitFragment.setPeople(adapter.getGroupUsers());

			if (defaultSplitData != null) {
				splitFragment.updateSplitDataFromDefaultSplitData(defaultSplitData);
			}

			// A fresh fragment is not yet added, so this check always passes here and the dialog
			// is shown.
			if (!splitFragment.isAdded()) {
				splitFragment.show(EditGroupScreen.this.getSupportFragmentManager(),
						"default_split_setting_dialog");
			}
		}

		@Override
		public void refreshSplitDetails(AddExpenseSplitFragment.SplitData splitData) {
			defaultSplitData = new DefaultSplitData(dataManager, splitData);
			updateDefaultSplitState();
			showDefaultSplitSettingUpdateConfirmation();
		}

		/**
		 * The button reads "equally" unless a stored split has unequal shares. The explanation
		 * follows the split type, and with no split the explanation text is left as it is.
		 */
		private void updateDefaultSplitState() {
			String sharesText = getString(R.string.equally).toLowerCase(Locale.getDefault());
			if (defaultSplitData != null) {
				if (!defaultSplitData.isSharesSplitEqually()) {
					sharesText = getString(R.string.unequally).toLowerCase(Locale.getDefault());
				}

				switch (defaultSplitData.getSplitType()) {
					case PERCENT: {
						explanationTextView.setText((String.format(getString(R.string.default_split_setting_explanation),
								getString(R.string.percentages))));
						break;
					}
					case SHARES: {
						explanationTextView.setText((String.format(getString(R.string.default_split_setting_explanation),
								getString(R.string.shares))));
						break;
					}
					case REVERT: {
						explanationTextView.setText(getString(R.string.default_split_setting_equally));
						break;
					}
				}
			}
			defaultSplit.setText(sharesText);
			setViewContentDescription();
		}

		@Override
		public void onUserSubscribedToPro() {
			launchDefaultSplitSettingsDialog();
		}
	}

	/**
	 * Opens the invite-link screen only once a name is entered. A new group passes its
	 * pre-generated invite code, and an existing group passes its group id.
	 */
	private class InviteViaLinkViewHolder extends RecyclerView.ViewHolder {

		InviteViaLinkViewHolder(ViewGroup parent, int layoutId) {
			super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (TextUtils.isEmpty(groupName)) {
						UIUtils.showErrorAlert(EditGroupScreen.this, getString(R.string.you_have_not_entered_a_name_for_your_group_yet));
					} else {
						Intent groupInviteLinkActivityIntent = new Intent(EditGroupScreen.this, GroupInviteLinkActivity_.class);
						groupInviteLinkActivityIntent.putExtra(EXTRA_GROUP_NAME, groupName);
						if (group == null) {
							groupInviteLinkActivityIntent.putExtra("group_invite_code", groupInviteCode);
						} else {
							groupInviteLinkActivityIntent.putExtra("group_id", group.getGroupId());
						}

						startActivity(groupInviteLinkActivityIntent);

						eventTracking.logEventToMixpanel(loggingModeDescriptor + ": Invite via link");
					}
				}
			});
		}
	}

	/**
	 * Opens the person picker; its result comes back through personAdded.
	 */
	private class AddGroupMemberViewHolder extends RecyclerView.ViewHolder {

		AddGroupMemberViewHolder(ViewGroup parent, int layoutId) {
			super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent addPersonIntent = new Intent(EditGroupScreen.this, CreateGroupPersonSelectScreen_.class);
					startActivityForResult(addPersonIntent, REQUEST_CODE_ADD_PERSON);
					eventTracking.logEvent(loggingModeDescriptor + ": add member to group opened");
					eventTracking.logEventToMixpanel("Group settings: Add person to group");
				}
			});
		}
	}

	/**
	 * Delete button row, which exists only in edit mode.
	 */
	private class DeleteGroupButtonViewHolder extends RecyclerView.ViewHolder {

		DeleteGroupButtonViewHolder(ViewGroup parent, int layoutId) {
			super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					eventTracking.logEvent(loggingModeDescriptor + ": group delete opened");

					new AlertDialog.Builder(EditGroupScreen.this)
							.setTitle(getString(R.string.delete_group))
							.setMessage(getString(R.string.are_you_absolutely_sure_you_want_to_delete_this_group))
							.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Execute delete group command
									progressDialog = ProgressDialog.show(EditGroupScreen.this, "", getString(R.string.deleting));
									executeDelete();
									eventTracking.logEvent(loggingModeDescriptor + ": group delete confirmed");
								}
							})
							.setNegativeButton(getString(R.string.cancel_button), null)
							.show();
				}
			});
		}
	}

	/**
	 * Shows the screen as one flat list built from ordered sections. Each adapter position is
	 * turned into a section and row by getIndexForPosition, and the section decides the view type
	 * and binding.
	 */
	private class GroupMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		/**
		 * View types returned by getItemViewType and handled in onCreateViewHolder.
		 */
		private final int VIEW_TYPE_EDIT_GROUP_HEADER = 0;
		private final int VIEW_TYPE_SECTION_HEADER = 1;
		private final int VIEW_TYPE_ADD_PERSON_BUTTON = 2;
		private final int VIEW_TYPE_GROUP_MEMBER = 3;
		private final int VIEW_TYPE_SIMPLIFY_DEBTS = 4;
		private final int VIEW_TYPE_SET_DEFAULT_SPLIT = 5;
		private final int VIEW_TYPE_DELETE_GROUP_BUTTON = 6;
		private final int VIEW_TYPE_INVITE_VIA_LINK = 7;
		/**
		 * Section kinds; the order shown on screen comes from the order sections are added in the
		 * constructor, not from these numbers.
		 */
		private final int SECTION_TYPE_EDIT_GROUP_HEADER = 0;
		private final int SECTION_TYPE_GROUP_MEMBERS = 1;
		private final int SECTION_TYPE_SIMPLIFY_DEBTS = 2;
		private final int SECTION_TYPE_DELETE_GROUP_BUTTON = 3;
		private final int SECTION_TYPE_INVITE_VIA_LINK = 4;
		private final int SECTION_TYPE_ADD_A_PERSON = 5;
		private final int SECTION_TYPE_SET_DEFAULT_SPLIT = 6;
		/**
		 * Row value meaning a section's own header row.
		 */
		private final int ROW_SECTION_HEADER = -1;
		private List<NamedObject> groupMembers;
		private List<SectionWrapper> sections;
        /**
         * Length passed to the invite code generator.
         */
        private final int INVITE_CODE_STRING_LENGTH = 11;

		GroupMembersAdapter() {
			groupMembers = new ArrayList<>();
			sections = new ArrayList<>();
			// Order: name and type header, add person (titled "group members"), invite link,
			// members, simplify (titled "advanced settings"), then an optional default split and,
			// for an existing group, delete. Example: a new group with n members and the split
			// feature hidden has 1+2+1+n+2 = n+6 rows.
			sections.add(new SectionWrapper(SECTION_TYPE_EDIT_GROUP_HEADER, false));
			sections.add(new SectionWrapper(SECTION_TYPE_ADD_A_PERSON, true));
			sections.add(new SectionWrapper(SECTION_TYPE_INVITE_VIA_LINK, false));
			if (group == null && groupInviteCode == null) {
				// A new group gets its invite code once, kept across recreation, so the invite link
				// can be shared before saving. The same code is later passed to createGroup.
				groupInviteCode = Base58StringUtils.generateBase58String(INVITE_CODE_STRING_LENGTH);
			}
			sections.add(new SectionWrapper(SECTION_TYPE_GROUP_MEMBERS, false));
			sections.add(new SectionWrapper(SECTION_TYPE_SIMPLIFY_DEBTS, true));

			AdFeatureStatus splitAdFeature =
					featureAvailability.getAdFeature("default_splits");
			// The default split row appears only when the ad feature is visible; whether tapping
			// it opens the dialog is decided later in changeDefaultSplit.
			if (splitAdFeature != null && splitAdFeature.isVisible()) {
				sections.add(new SectionWrapper(SECTION_TYPE_SET_DEFAULT_SPLIT, false));
			}


			if (group != null) {
				sections.add(new SectionWrapper(SECTION_TYPE_DELETE_GROUP_BUTTON, false));
			}
		}

		void refreshGroupMembers(List<NamedObject> updatedGroupMembers) {
			// Replaces the list reference and, unlike add and remove, leaves defaultSplitData
			// untouched.
			this.groupMembers = updatedGroupMembers;
			onMembersChanged();
		}

		void addToGroupMembers(NamedObject person) {
			// The duplicate check uses the members' equals; a duplicate shows an alert and changes
			// nothing.
			if (this.groupMembers.contains(person)) {
				UIUtils.showErrorAlert(EditGroupScreen.this,  getString(R.string.person_already_in_group_error));
			} else {
				this.groupMembers.add(person);
				defaultSplitData = null;
				onMembersChanged();
			}
		}

		/**
		 * Removing a member not in the list changes nothing, but the default split is still
		 * cleared.
		 */
		void removeFromGroupMembers(NamedObject personToDelete) {
			this.groupMembers.remove(personToDelete);
			defaultSplitData = null;
			onMembersChanged();
		}

		/**
		 * If this method is reached off the main thread, the change notification is posted to the
		 * main looper.
		 */
		private void onMembersChanged() {
			if (Looper.myLooper() != Looper.getMainLooper()) {
				final Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {
					@Override
					public void run() {
						notifyDataSetChanged();
					}
				});
			} else {
				notifyDataSetChanged();
			}
		}

		List<NamedObject> getGroupMembers() {
			return this.groupMembers;
		}

		/**
		 * Split dialog input: contacts are turned into Persons through the data manager, and other
		 * members are cast to Person.
		 */
		List<Person> getGroupUsers() {
			List<Person> people = new ArrayList<>();
			for (NamedObject member : this.groupMembers) {
				if (member instanceof ABPerson) {
					ABPerson abPerson = (ABPerson) member;
					people.add(dataManager.getPersonForABPerson(abPerson));
				} else {
					people.add((Person) member);
				}
			}
			return people;
		}

		/**
		 * Walks the sections adding up their row counts. Example: a new group with 2 members has
		 * counts 1, 2, 1, 2, 2; position 2 gives section 1 row 0, position 1 gives section 1's
		 * header, and position 5 gives section 3 row 1. A position past the end throws.
		 */
		private RSIndex getIndexForPosition(int pos) {
			int sectionIdx = 0;
			int currentItemCount = 0;
			for (SectionWrapper section : sections) {
				if (pos == currentItemCount && section.hasSectionHeader()) {
					return new RSIndex(sectionIdx, ROW_SECTION_HEADER);
				}
				int adjustedPosition = pos - currentItemCount;
				if (adjustedPosition < section.getTotalRowsCount()) {
					// Rows are counted after the header, so the header takes adjusted position 0
					// and the first content row becomes row 0.
					int row = section.hasSectionHeader() ? adjustedPosition - 1 : adjustedPosition;
					return new RSIndex(sectionIdx, row);
				}
				currentItemCount += section.getTotalRowsCount();
				sectionIdx++;
			}

			throw new IllegalStateException("Invalid position in EditGroupScreen");
		}

		@Override
		public int getItemCount() {
			// Sum of all section row counts, including header rows; the members section grows with
			// the live list.
			int count = 0;
			for (SectionWrapper section : sections) {
				count += section.getTotalRowsCount();
			}
			return count;
		}

		@Override
		public int getItemViewType(int position) {
			RSIndex index = getIndexForPosition(position);
			SectionWrapper temp = sections.get(index.section);
			return temp.getViewType(index.row);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			// Unknown types fall back to the name header holder, so this never returns null.
			switch (viewType) {
				case VIEW_TYPE_EDIT_GROUP_HEADER:
					return new EditGroupHeaderViewHolder(parent, R.layout.edit_group_header);
				case VIEW_TYPE_SECTION_HEADER:
					return new SectionHeaderViewHolder(parent, R.layout.section_header_cell);
				case VIEW_TYPE_ADD_PERSON_BUTTON:
					return new AddGroupMemberViewHolder(parent, R.layout.add_group_add_person_listview_cell);
				case VIEW_TYPE_GROUP_MEMBER:
					return new GroupMemberViewHolder(parent, R.layout.add_group_listview_cell);
				case VIEW_TYPE_SIMPLIFY_DEBTS:
					return new SimplifyDebtsViewHolder(parent, R.layout.simplify_debts_toggle_view);
				case VIEW_TYPE_SET_DEFAULT_SPLIT:
					return new DefaultSplitViewHolder(parent, R.layout.default_splits_layout);
				case VIEW_TYPE_DELETE_GROUP_BUTTON:
					return new DeleteGroupButtonViewHolder(parent, R.layout.add_groups_delete_button);
				case VIEW_TYPE_INVITE_VIA_LINK:
					return new InviteViaLinkViewHolder(parent, R.layout.add_group_invite_via_link_listview_cell);
				default:
					return new EditGroupHeaderViewHolder(parent, R.layout.edit_group_header);
			}
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			RSIndex index = getIndexForPosition(position);
			SectionWrapper temp = sections.get(index.section);
			// For member rows the row number indexes the members list directly, since the members
			// section has no header.
			switch (temp.getViewType(index.row)) {
				case VIEW_TYPE_EDIT_GROUP_HEADER:
					((EditGroupHeaderViewHolder) holder).configure(groupName, groupType);
					break;
				case VIEW_TYPE_SECTION_HEADER:
					// Only the two sections with headers get a title; other header rows keep the
					// layout's text.
					if (temp.getType() == SECTION_TYPE_ADD_A_PERSON) {
						((SectionHeaderViewHolder) holder).setHeaderTitle(getString(R.string.group_members));
					} else if (temp.getType() == SECTION_TYPE_SIMPLIFY_DEBTS) {
						((SectionHeaderViewHolder) holder).setHeaderTitle(getString(R.string.advanced_settings));
					}
					break;
				case VIEW_TYPE_ADD_PERSON_BUTTON:
					break;
				case VIEW_TYPE_GROUP_MEMBER:
					((GroupMemberViewHolder) holder).setMember(getGroupMembers().get(index.row));
					break;
				case VIEW_TYPE_SIMPLIFY_DEBTS:
					((SimplifyDebtsViewHolder) holder).setSimplifyDebtsSwitchChecked(isSimplifyDebtsEnabled);
					break;
				case VIEW_TYPE_SET_DEFAULT_SPLIT:
					((DefaultSplitViewHolder) holder).updateDefaultSplitState();
					break;
				case VIEW_TYPE_DELETE_GROUP_BUTTON:
					break;
				case VIEW_TYPE_INVITE_VIA_LINK:

					break;
			}
		}

		/**
		 * One section of the list: its kind and whether a header row comes before its content.
		 */
		private class SectionWrapper {
			private int type;
			private boolean hasSectionHeader;

			SectionWrapper(int type, boolean hasSectionHeader) {
				this.type = type;
				this.hasSectionHeader = hasSectionHeader;
			}

			public int getType() {
				return this.type;
			}

			/**
			 * Fixed sections have one content row; the members section has one per member. A
			 * header adds one, so add person counts 2.
			 */
			int getTotalRowsCount() {
				int count = 0;
				switch (type) {
					case SECTION_TYPE_EDIT_GROUP_HEADER:
					case SECTION_TYPE_ADD_A_PERSON:
					case SECTION_TYPE_INVITE_VIA_LINK:
					case SECTION_TYPE_SET_DEFAULT_SPLIT:
					case SECTION_TYPE_SIMPLIFY_DEBTS:
					case SECTION_TYPE_DELETE_GROUP_BUTTON:
						count = 1;
						break;
					case SECTION_TYPE_GROUP_MEMBERS:
						count = getGroupMembers().size();
						break;
				}

				return hasSectionHeader ? count + 1 : count;
			}

			boolean hasSectionHeader() {
				return hasSectionHeader;
			}

			/**
			 * The header row maps to the section header type; a section kind not listed gives -1.
			 */
			int getViewType(int row) {
				if (row == ROW_SECTION_HEADER) {
					return VIEW_TYPE_SECTION_HEADER;
				}

				switch (type) {
					case SECTION_TYPE_EDIT_GROUP_HEADER:
						return VIEW_TYPE_EDIT_GROUP_HEADER;
					case SECTION_TYPE_GROUP_MEMBERS:
						return VIEW_TYPE_GROUP_MEMBER;
					case SECTION_TYPE_INVITE_VIA_LINK:
						return VIEW_TYPE_INVITE_VIA_LINK;
					case SECTION_TYPE_ADD_A_PERSON:
						return VIEW_TYPE_ADD_PERSON_BUTTON;
					case SECTION_TYPE_DELETE_GROUP_BUTTON:
						return VIEW_TYPE_DELETE_GROUP_BUTTON;
					case SECTION_TYPE_SIMPLIFY_DEBTS:
						return VIEW_TYPE_SIMPLIFY_DEBTS;
					case SECTION_TYPE_SET_DEFAULT_SPLIT:
						return VIEW_TYPE_SET_DEFAULT_SPLIT;
				}
				return -1;
			}
		}

		/**
		 * Position split into an index into sections and a row within that section, where -1 marks
		 * the header.
		 */
		private class RSIndex {
			int section;
			int row;

			RSIndex(int section, int row) {
				this.section = section;
				this.row = row;
			}
		}
	}
}
