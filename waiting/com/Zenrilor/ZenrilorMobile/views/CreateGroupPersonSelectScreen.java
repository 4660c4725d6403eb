/*
 * Lets the user choose one person for a group. An existing friend is returned under "id"; a typed
 * entry or phone contact is returned as "name" and "email" extras. Unlike AddFriendsScreen, this
 * screen manages its own list, adapter and contacts permission. onCreate seeds the list with
 * friends minus the current user. setupFromIntent registers for the "phone_contacts_updated" local
 * broadcast and loads or requests contacts, and refreshContacts appends phone contacts when that
 * broadcast arrives. Typing keeps a placeholder row and filters the adapter, and selectPerson
 * decides the result.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.customviews.NamedEntitiesAdapter;
import com.Zenrilor.ZenrilorMobile.data.ABPerson;
import com.Zenrilor.ZenrilorMobile.data.DataManager;
import com.Zenrilor.ZenrilorMobile.data.NamedObject;
import com.Zenrilor.ZenrilorMobile.data.PermissionState;
import com.Zenrilor.ZenrilorMobile.data.Person;
import com.Zenrilor.ZenrilorMobile.data.PhoneNumber;
import com.Zenrilor.ZenrilorMobile.data.Prefs_;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.services.PermissionsManager;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;

import java.util.ArrayList;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;

@EActivity(R.layout.add_friend_screen)
public class CreateGroupPersonSelectScreen extends BaseActivity {
    @ViewById(R.id.search_box)
    EditText filterText;

    /**
     * The adapter wraps the same contacts list, so any change to contacts shows up after
     * notifyDataSetChanged. Both fields are null until onCreate and setupFromIntent have run.
     */
    NamedEntitiesAdapter adapter = null;
    ArrayList<NamedObject> contacts = null;
    /**
     * A single shared instance stands for the typed text; selectPerson recognises it by reference.
     */
    ABPerson invitePlaceHolder = new ABPerson();

    @Inject
    DataManager dataManager;

    @Inject
    PermissionsManager permissionsManager;

    @Inject
    EventTracking eventTracking;

    @Inject
    Prefs_ prefs;

    /**
     * Registered in setupFromIntent and unregistered in onDestroy; both calls must use this same
     * instance.
     */
    private BroadcastReceiver mPhoneContactsUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshContacts();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Injector.get().inject(this);

        contacts = new ArrayList<NamedObject>();
        contacts.addAll(dataManager.getFriends());

        // Removal relies on the equals method of the current user's object, so the user does not
        // appear as a choice.
        contacts.remove(dataManager.getCurrentUser());
    }

    @AfterViews
    protected void setupFromIntent() {
        showActionBarBackButton();
        setActionBarTitle(getString(R.string.choose_person));

        // Uses the application context's LocalBroadcastManager, matching the unregister call in
        // onDestroy.
        LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(
                mPhoneContactsUpdatedReceiver,
                new IntentFilter("phone_contacts_updated"));

        BooleanPrefField firstTimeAskingForContactsPermissions = prefs.isFirstTimeAskingForContactsPermissions();
        PermissionState currentContactsPermissionState = permissionsManager.getPermissionState(this, Manifest.permission.READ_CONTACTS, firstTimeAskingForContactsPermissions);
        // ALLOWED loads phone contacts now, and HAVENT_ASKED or DENIED triggers a request. Any
        // other state does neither, and friends are still listed.
        if (currentContactsPermissionState == PermissionState.ALLOWED){
            dataManager.processPhoneContacts(false);
        } else if (currentContactsPermissionState == PermissionState.HAVENT_ASKED || currentContactsPermissionState == PermissionState.DENIED){
            permissionsManager.requestContactsPermission(this);
        }

        adapter = new NamedEntitiesAdapter(this, contacts);
        adapter.setPlaceholderObject(invitePlaceHolder);

        ListView contactListView = (ListView) findViewById(R.id.contact_list);
        contactListView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this.getApplicationContext()).unregisterReceiver(mPhoneContactsUpdatedReceiver);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result is ignored, and only the first grant result is checked.
        if (grantResults.length == 0) return;
        int permissionGrantResult = grantResults[0];
        if (permissionGrantResult == PackageManager.PERMISSION_GRANTED) {
            dataManager.processPhoneContacts(false);
            eventTracking.logEvent("Add person to group permissions: Contacts permission allowed");
        } else {
            BooleanPrefField firstTimeAskingForContactsPermissions = prefs.isFirstTimeAskingForContactsPermissions();
            // After a refusal the state is read again, so permanent and temporary denials are
            // logged apart.
            if (permissionsManager.getPermissionState(this, Manifest.permission.READ_CONTACTS, firstTimeAskingForContactsPermissions) == PermissionState.DENIED_PERMANENTLY){
                eventTracking.logEvent("Add person to group permissions: Contacts permission denied permanently");
            } else {
                eventTracking.logEvent("Add person to group permissions: Contacts permission denied temporarily");
            }
        }
    }

    @MainThread
    private void refreshContacts() {
        // Phone contacts are appended to the list that already holds friends and the placeholder.
        contacts.addAll(dataManager.getContacts());
        adapter.notifyDataSetChanged();
        // Setting the text to itself fires updatePlacesholder, which re-runs the filter so new
        // contacts obey the current search.
        filterText.setText(filterText.getText());
    }

    private void selectPerson(Object person) {
        // A Person returns its id at once. Anything else, whether a contact, the placeholder or
        // null, goes through the builder dialog.
        if (person instanceof Person) {
            Intent i = new Intent();
            i.putExtra("id", ((Person) person).getId());
            setResult(Activity.RESULT_OK, i);
            finish();
        } else {
            PersonBuilderFragment.OnBuildPersonListener onBuildPersonListener = new PersonBuilderFragment.OnBuildPersonListener() {
                @Override
                public void onSuccessfulBuildPerson(String fullName, String emailOrPhone) {
                    Intent i = new Intent();
                    i.putExtra("name", fullName);
                    i.putExtra("email", emailOrPhone);
                    setResult(Activity.RESULT_OK, i);
                    finish();
                }

                @Override
                public void onCancelBuildPerson() {
                }

                @Override
                public void onPickPhoneNumber(String fullName, PhoneNumber phoneNumber) {
                    onSuccessfulBuildPerson(fullName, phoneNumber.getInternationalNumber());
                }
            };

            PersonBuilderFragment personBuilderFragment;
            // The placeholder row, or no row at all, means the typed text is the person. If the
            // text is null, nothing happens.
            if (person == null || person == invitePlaceHolder) {
                final CharSequence filterTextContent = filterText.getText();
                if (filterTextContent == null) return;

                final String filterTextAsString = filterTextContent.toString();
                final String shortenedEmailPrefix = PersonBuilderFragment.shouldShortenEmail(filterTextAsString);
                // A non-null prefix returns the text straight away, with the prefix as the name,
                // and skips the dialog.
                if (shortenedEmailPrefix != null) {
                    onBuildPersonListener.onSuccessfulBuildPerson(shortenedEmailPrefix, filterTextAsString);
                    UIUtils.hideKeyboard(this);
                    return;
                }

                personBuilderFragment = new PersonBuilderFragment.Builder()
                        .textInput(filterTextAsString)
                        .onBuildPersonListener(onBuildPersonListener)
                        .shouldShowEmails(true)
                        .build();
            } else {
                // The cast fails for a non-null row that is neither a Person nor an ABPerson.
                ABPerson abPerson = (ABPerson) person;
                personBuilderFragment = new PersonBuilderFragment.Builder()
                        .person(abPerson)
                        .onBuildPersonListener(onBuildPersonListener)
                        .shouldShowEmails(true)
                        .build();
            }
            personBuilderFragment.show(getFragmentManager(), "PersonBuilderFragment");
        }
    }

    @EditorAction(R.id.search_box)
    protected void handleDone(EditText v, int actionId, KeyEvent event) {
        // Accepts Done, Next, and hardware Enter on key down only. Send is not handled here.
        if (    (actionId == EditorInfo.IME_NULL && (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_NEXT) {
            // The first adapter item is the top filtered match or the placeholder. If the text is
            // empty or nothing is listed, the screen closes.
            if (adapter.getCount() > 0 && !TextUtils.isEmpty(v.getText())) {
                selectPerson(adapter.getItem(0));
            } else {
                onBackPressed();
            }
        }
    }

    @ItemClick
    protected void contact_listItemClicked(NamedObject object) {
        selectPerson(object);

    }

    @TextChange(R.id.search_box)
    protected void updatePlacesholder(CharSequence text) {
        if (text.toString().length() == 0) {
            contacts.remove(invitePlaceHolder);
        } else {
            // The indexOf check keeps the placeholder in the list at most once. An empty text
            // removes it.
            if (contacts.indexOf(invitePlaceHolder) == -1)
                contacts.add(invitePlaceHolder);

            invitePlaceHolder.setName(text.toString());
        }

        adapter.notifyDataSetChanged();

        // Filtering by the adapter's Filter can finish after this returns, so the list updates
        // asynchronously.
        adapter.getFilter().filter(text.toString());
    }

    @OptionsItem(android.R.id.home)
    protected void home() {
        UIUtils.hideKeyboard(this);
        onBackPressed();
    }
}
