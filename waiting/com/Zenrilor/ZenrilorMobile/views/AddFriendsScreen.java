/*
 * Lets the user pick a phone contact, or type a name, email or phone number, and adds that person
 * as a friend. The contact list, adapter and data manager come from PhoneContactsActivity. Typing
 * in the search box keeps a placeholder row that holds the typed text. Tapping a row or pressing a
 * send-like key routes to addFriend. That method either adds at once when shouldShortenEmail
 * accepts the text, or opens a PersonBuilderFragment whose listener shows a progress dialog and
 * calls inviteFriend on a background thread. handleResult then runs on the UI thread, dismisses
 * the dialog, and either returns the new person id or shows an error.
 */
package com.Zenrilor.ZenrilorMobile.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.Zenrilor.ZenrilorMobile.R;
import com.Zenrilor.ZenrilorMobile.data.ABPerson;
import com.Zenrilor.ZenrilorMobile.data.NamedObject;
import com.Zenrilor.ZenrilorMobile.data.PhoneNumber;
import com.Zenrilor.ZenrilorMobile.di.Injector;
import com.Zenrilor.ZenrilorMobile.utils.EventTracking;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.EditorAction;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.add_friend_screen)
public class AddFriendsScreen extends PhoneContactsActivity {
    @ViewById(R.id.search_box)
    EditText filterText;

    /**
     * Holds the dialog most recently shown by addFriend; each call replaces it.
     */
    protected PersonBuilderFragment personBuilderFragment;
    /**
     * A single instance stands for "the typed text" in the list. addFriend recognises it by
     * reference, so it must never be replaced by another object.
     */
    ABPerson invitePlaceHolder = new ABPerson();

    /**
     * Stays null until the first confirmed add, so handleResult checks it before dismissing.
     */
    ProgressDialog progressDialog = null;

    @Inject
    EventTracking eventTracking;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills eventTracking and the base-class fields; the @AfterViews method and the
        // event handlers that use them run after this.
        Injector.get().inject(this);
    }

    @Background
    protected void inviteFriend(String fullName, String emailOrPhone) {
        // A null id from the data manager means the add failed; it is passed on unchanged for
        // handleResult to sort out.
        Long id = dataManager.addFriendWithNameAndEmail(fullName, emailOrPhone);
        handleResult(id);
    }

    @UiThread
    protected void handleResult(Long id) {
        if (progressDialog != null) progressDialog.dismiss();

        // On success the caller receives the id under "personId" and the screen closes. On failure
        // the screen stays open behind an error alert.
        if (id != null) {
            Intent i = new Intent();
            i.putExtra("personId", id);
            setResult(Activity.RESULT_OK, i);
            finish();
        } else {
            UIUtils.showErrorAlert(this);
        }
    }

    @AfterViews
    protected void setupFromIntent() {
        showActionBarBackButton();
        setActionBarTitle(getString(R.string.add_friend));
        // The placeholder is registered with the adapter before the adapter is attached to the
        // list.
        getAdapter().setPlaceholderObject(invitePlaceHolder);

        ListView contactListView = (ListView) findViewById(R.id.contact_list);
        contactListView.setAdapter(getAdapter());

        // Loading contacts and asking for permission are left to the base class, which reports
        // back through onContactsChanged and the permission callbacks below.
        requestToProcessPhoneContacts();
    }

    private void addFriend(ABPerson person) {
        PersonBuilderFragment.OnBuildPersonListener onBuildPersonListener = new PersonBuilderFragment.OnBuildPersonListener() {
            @Override
            public void onSuccessfulBuildPerson(String fullName, String emailOrPhone) {
                eventTracking.logEvent("NAV: add friend confirmed");
                progressDialog = ProgressDialog.show(AddFriendsScreen.this, "",
                        getString(R.string._in_progress, getString(R.string.adding)));
                inviteFriend(fullName, emailOrPhone);
            }

            @Override
            public void onCancelBuildPerson() {
                eventTracking.logEvent("NAV: add friend cancelled");
            }

            @Override
            public void onPickPhoneNumber(String fullName, PhoneNumber phoneNumber) {
                // A picked phone number reuses the success path, using the international form of
                // the number.
                onSuccessfulBuildPerson(fullName, phoneNumber.getInternationalNumber());
            }
        };

        // The placeholder row, or no row at all, means the typed text is the person. If the text
        // is null, nothing is shown.
        if (person == null || person == invitePlaceHolder) {
            final CharSequence filterTextContent = filterText.getText();
            if (filterTextContent == null) return;

            final String filterTextAsString = filterTextContent.toString();
            final String shortenedEmailPrefix = PersonBuilderFragment.shouldShortenEmail(filterTextAsString);
            // A non-null prefix means the text is added at once, with the prefix as the name and
            // the full text as the address. The dialog is skipped, but the listener still logs and
            // shows progress.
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
            ABPerson abPerson = person;
            personBuilderFragment = new PersonBuilderFragment.Builder()
                    .person(abPerson)
                    .onBuildPersonListener(onBuildPersonListener)
                    .shouldShowEmails(true)
                    .build();
        }

        eventTracking.logEvent("NAV: add friend started");
        personBuilderFragment.show(getFragmentManager(), "PersonBuilderFragment");
    }

    @TextChange(R.id.search_box)
    protected void updatePlaceholder(CharSequence text) {
        if (text.toString().length() > 0) {
            // The indexOf check keeps the placeholder in the list at most once, and its name
            // follows every keystroke. Clearing the text removes it, so it appears only while
            // something is typed.
            if (getContacts().indexOf(invitePlaceHolder) == -1) getContacts().add(invitePlaceHolder);
            invitePlaceHolder.setName(text.toString());
        } else {
            getContacts().remove(invitePlaceHolder);
        }

        getAdapter().notifyDataSetChanged();
        getAdapter().setSearchTerm(text.toString());
    }

    @EditorAction(R.id.search_box)
    protected void handleSend(EditText v, int actionId, KeyEvent event) {
        // Hardware Enter reports IME_NULL for both key down and key up. Only ACTION_DOWN is
        // accepted, so one press adds one friend.
        if (    (actionId == EditorInfo.IME_NULL && (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) ||
                actionId == EditorInfo.IME_ACTION_SEND ||
                actionId == EditorInfo.IME_ACTION_NEXT ||
                actionId == EditorInfo.IME_ACTION_DONE) {
            // The first adapter item is taken; it is either the best match or the placeholder. If
            // the text is empty or nothing is listed, the screen closes instead.
            if (getAdapter().getCount() > 0 && !TextUtils.isEmpty(v.getText())) {
                ABPerson person = (ABPerson) getAdapter().getItem(0);
                addFriend(person);
            } else {
                onBackPressed();
            }
        }
    }

    @ItemClick
    protected void contact_listItemClicked(NamedObject object) {
        addFriend((ABPerson) object);
    }

    @OptionsItem(android.R.id.home)
    protected void home() {
        UIUtils.hideKeyboard(this);
        onBackPressed();
    }

    @Override
    public void onContactsChanged() {
        // Re-applies the current search when the contacts change, so newly loaded contacts are
        // filtered like the rest.
        if(!TextUtils.isEmpty(filterText.getText())){
            getAdapter().setSearchTerm(filterText.getText().toString());
        }
    }

    @Override
    public void onContactsPermissionGranted() {
        // Each permission callback only records the outcome for tracking.
        eventTracking.logEvent("Add friends permissions: Contacts permission allowed");
    }

    @Override
    public void onContactsPermissionDeniedTemporarily() {
        eventTracking.logEvent("Add friends permissions: Contacts permission denied temporarily");
    }

    @Override
    public void onContactsPermissionDeniedPermanently() {
        eventTracking.logEvent("Add friends permissions: Contacts permission denied permanently");
    }
}
