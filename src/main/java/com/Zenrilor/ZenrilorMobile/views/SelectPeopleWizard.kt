/*
 * Runs a multi-step screen for picking people to invite, either to a group or as friends, and
 * hands the outcome back through navigation results. The user filters a list built from friends,
 * group members and phone contacts, and taps add people to a horizontal strip of selected people.
 * A floating button then moves on to verification. Every later step is a fragment swapped into one
 * frame, and screenId records the current step. The back key, the toolbar next item and the
 * fragments' listener callbacks all branch on screenId to move between the list, add, verify and
 * edit steps. Phone contacts load asynchronously, and a local broadcast triggers a rebuild of the
 * list.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ABPerson
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.data.PermissionState
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.data.PhoneNumber
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardAddNewContactNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardEditContactNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardVerifyContactsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectedPeopleHandlingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.icon.IconicsShim
import com.Zenrilor.ZenrilorMobile.services.PermissionsManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard
import com.github.omadahealth.lollipin.lib.PinCompatActivity
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationInstruction
import dev.enro.core.addOpenInstruction
import dev.enro.core.navigationHandle
import dev.enro.core.result.closeWithResult
import dev.enro.core.result.registerForNavigationResult

import java.util.HashSet

import javax.inject.Inject


/**
 * Implements the listener interfaces of its list adapter, selected strip and add and verify
 * fragments, so those components report taps and edits back here; onCreate must call setupViews
 * before any of the views or adapters below are used.
 */
@SuppressLint("Registered")
@NavigationDestination(SelectPeopleWizardNavigationKey::class)
class SelectPeopleWizard :
    PinCompatActivity(),
    SelectPeopleWizardAdapter.ContactsListItemClickListener,
    SelectedPeopleRecyclerViewAdapter.SelectedPeopleUpdateListener,
    SelectPeopleWizardAddNewContactFragment.AddNewContactListener,
    SelectPeopleWizardVerifyContactFragment.VerifyContactListener {
    /**
     * Each view accessor calls findViewById on every read instead of caching, so it only returns a
     * view after setContentView has run in onCreate.
     */
    private val fab get() = findViewById<FloatingActionButton>(R.id.fab)
    private val filterText get() = findViewById<EditText>(R.id.filterText)
    private val titleText get() = findViewById<TextView>(R.id.titleText)
    private val selectedPeopleList get() = findViewById<RecyclerView>(R.id.selectedPeopleList)
    private val selectedPeopleDivider get() = findViewById<View>(R.id.selectedPeopleDivider)
    private val bottomSheet get() = findViewById<View>(R.id.bottomSheet)
    private val contactsList get() = findViewById<ListView>(R.id.contactsList)

    enum class CallingScreen {
        GROUP, FRIENDS
    }

    /**
     * Backs the contacts ListView and is created in setupViews around the same contacts list
     * instance, so refreshContacts changes that list in place and then notifies the adapter.
     */
    lateinit var adapter: SelectPeopleWizardAdapter
    /**
     * Set as soon as a loading sheet is requested and cleared by the delayed hide; refreshContacts
     * only schedules a hide while it is true.
     */
    private var bottomSheetShown: Boolean = false

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * Read from the navigation key in setupViews; it decides how buildContacts groups rows and
     * which tracking prefix and from-screen value events carry.
     */
    private lateinit var forScreen: CallingScreen
    /**
     * Local id of the group when the screen serves a group; trackEvent and trackContactEvent add
     * it to events only when it is non-null.
     */
    private var groupId: Long? = null
    /**
     * Toolbar next or done item, assigned in onCreateOptionsMenu; every method that sets its
     * visibility or title expects the menu to exist already.
     */
    private lateinit var next: MenuItem

    @Inject
    lateinit var permissionsManager: PermissionsManager

    /**
     * Taken from the injector in onCreate rather than by field injection, and read to tell the
     * permissions manager whether contacts access is being asked for the first time.
     */
    lateinit var prefs: Prefs_

    /**
     * Owns the people chosen so far, and selectedPeople reads from it; it is created in
     * setupViews, and later code dereferences it with !!.
     */
    private var selectedPeopleRecyclerViewAdapter : SelectedPeopleRecyclerViewAdapter? = null

    /**
     * Registered in onCreate for the phone_contacts_updated local broadcast and unregistered in
     * onDestroy; each broadcast rebuilds the rows through refreshContacts.
     */
    private val phoneContactsUpdatedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refreshContacts()
        }
    }

    /**
     * The result from the handling screen opened by completePeopleSelection is passed on unchanged
     * as this screen's own result, which closes the wizard.
     */
    private val selectedPeopleHandlingResult by registerForNavigationResult<SelectPeopleResult> {
        navigation.closeWithResult(it)
    }

    /**
     * Current wizard step; onBackPressed, selectedPeopleWizardNextAction and the initial
     * visibility of the next item all branch on it.
     */
    enum class SelectPeopleWizardScreenId {
        SELECT_PEOPLE_SCREEN,
        ADD_NEW_CONTACT_SCREEN,
        VERIFY_CONTACT_SCREEN,
        EDIT_CONTACT_SCREEN
    }

    /**
     * Mixed rows for the adapter: the invite placeholder first, then String section headers
     * interleaved with person objects.
     */
    var contacts = arrayListOf<Any>()
    /**
     * setSearchText maps null or empty input to an empty string, so the !! reads of this field
     * elsewhere depend on every change going through it.
     */
    var searchTerm: String? = ""
    private var screenId = SelectPeopleWizardScreenId.SELECT_PEOPLE_SCREEN
    private var verifyContactFragment: SelectPeopleWizardVerifyContactFragment? = null
    private var addContactFragment: SelectPeopleWizardAddNewContactFragment? = null
    private var editContactFragment: SelectPeopleWizardEditContactFragment? = null
    /**
     * Synthetic first row whose name is rewritten with the current search text; a tap on it is
     * recognised by identity (===) and opens the add-contact step.
     */
    private var invitePlaceHolder: ABPerson = ABPerson()
    /**
     * Prefix for every event name; setupViews switches it to the friend prefix when forScreen is
     * FRIENDS.
     */
    private var trackingTag =  "Group: "
    val navigation by navigationHandle<SelectPeopleWizardNavigationKey>()

    /**
     * Switches to the add-contact step: it hides the filter field and entry layout, shows the
     * title and turns next into an Add button that stays disabled until setNextButtonEnabled(true)
     * is called. It then seeds the fragment with the search text, sorted into email, phone or
     * name.
     */
    private fun addNewContact() {
        filterText.visibility = View.GONE
        titleText.visibility = View.VISIBLE

        fab.hide()
        titleText.setText(R.string.add_a_new_contact)
        next.isVisible = true
        next.setTitle(R.string.add)
        setNextButtonEnabled(false)

        // determine if the name to add is really an email or phone number or name
        var name: String? = ""
        // For an email, the part before @ becomes the suggested name, so a term local@domain seeds
        // the name local and the full term as the email.
        var email: String? = ""
        if (SelectPeopleWizardHelper.isValidEmail(searchTerm)) {
            email = searchTerm!!
            name = email.substring(0, email.indexOf("@"))
        } else if (SelectPeopleWizardHelper.isPhoneNumber(dataManager, searchTerm)) {
            email = searchTerm
        } else {
            name = searchTerm
        }

        screenId = SelectPeopleWizardScreenId.ADD_NEW_CONTACT_SCREEN
        findViewById<LinearLayout>(R.id.entryLayout).visibility = View.GONE

        // launch a modal fragment for the user to add the phone/name/email
        trackEvent("add a new contact tapped", null)

        addContactFragment = SelectPeopleWizardAddNewContactFragment().apply {
            setContactListener(this@SelectPeopleWizard)
        }
        // The open instruction gives the fragment its navigation key, carrying name and email,
        // before the transaction attaches it.
        addContactFragment?.addOpenInstruction(NavigationInstruction.Forward(SelectPeopleWizardAddNewContactNavigationKey(name, email)))
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // replace adds no back-stack entry, so leaving this step is handled by onBackPressed
        // through screenId rather than by the fragment manager.
        fragmentTransaction.replace(R.id.fragment_frame_layout, addContactFragment!!, "AddContactFragment").commit()
    }

    /**
     * Returns the people who are already connected (passed to the adapter separately) and the
     * rows. The placeholder is always row 0, and dataManager's phone contacts always come last,
     * after a From your contacts header. For a group, the existing people are the group's users
     * when the group is found; for friends they come from the helper.
     */
    private fun buildContacts(): Pair<List<NamedObject>, List<Any>> {
        var existingPeople: List<NamedObject> = arrayListOf()
        val contacts = arrayListOf<Any>()
        contacts.add(0, invitePlaceHolder)
        when (forScreen) {
            CallingScreen.FRIENDS -> {
                contacts.add(getString(R.string.from_your_contacts))
                existingPeople = SelectPeopleWizardHelper.getExistingFriends(dataManager)
            }
            CallingScreen.GROUP -> {
                val group = dataManager.getGroupForLocalId(groupId)
                if (group != null) {
                    existingPeople = group.users
                }
                val groupMemberFriends = ArrayList<Person>()
                val nonGroupMemberFriends = ArrayList<Person>()
                // Each friend not found in groupMemberFriends goes into the second section, and a
                // header is added only for a section that ends up with entries.
                dataManager.friends.forEach {
                    if (!groupMemberFriends.contains(it)) {
                        nonGroupMemberFriends.add(it)
                    }
                }
                if (groupMemberFriends.isNotEmpty()) {
                    contacts.add(getString(R.string.recent))
                    contacts.addAll(groupMemberFriends)
                }
                if (nonGroupMemberFriends.isNotEmpty()) {
                    contacts.add(getString(R.string.friends_on_zenrilor))
                    contacts.addAll(nonGroupMemberFriends)
                }
                contacts.add(getString(R.string.from_your_contacts))
                // The signed-in user is taken out of the rows when an equal entry is present.
                dataManager.currentUser?.let { contacts.remove(it) }
            }
        }

        contacts.addAll(dataManager.contacts)
        return Pair(existingPeople, contacts)
    }

    /**
     * Restores the list step's entry area after the add or verify step: the filter is refilled
     * with the saved searchTerm, the cursor is placed at its end and the keyboard is shown.
     * Callers reset screenId and the next item themselves.
     */
    private fun closeScreen() {
        filterText.visibility = View.VISIBLE
        filterText.setText(searchTerm)
        filterText.setSelection(searchTerm!!.length)
        filterText.focusAndShowKeyboard()
        titleText.visibility = View.GONE
        findViewById<LinearLayout>(R.id.entryLayout).visibility = View.VISIBLE
    }

    /**
     * Final step after verification. Each ABPerson's selectedEmail becomes its only email, or else
     * its only parsed phone number, while other objects pass through unchanged. If any entry is
     * neither an email nor a parseable number, an error alert shows, the button reappears and
     * nothing is submitted.
     */
    private fun completePeopleSelection() {
        val people = selectedPeople ?: return
        // if email, verify it; if phone, verify its an existing phone, otherwise toast.
        val namedObjects = ArrayList<NamedObject>();
        for (namedObject in people) {
            if (namedObject is ABPerson) {
                val emailOrPhone = namedObject.selectedEmail
                if (SelectPeopleWizardHelper.isValidEmail(emailOrPhone)) {
                    val emails = ArrayList<String>()
                    emails.add(emailOrPhone!!)
                    // The email list is replaced, not appended to, so only the chosen address goes
                    // forward.
                    namedObject.emails = emails
                } else {
                    val person = SelectPeopleWizardHelper.getPhoneNumber(emailOrPhone, null)
                    if (person == null) {
                        fab.show()
                        UIUtils.showErrorAlert(this)
                        return
                    } else {
                        val phoneNumbers = HashSet<PhoneNumber>()
                        phoneNumbers.add(person)
                        // The phone set is likewise replaced with just the one parsed number.
                        namedObject.phoneNumbers = phoneNumbers
                    }
                }
                namedObjects.add(namedObject)
            } else {
                namedObjects.add(namedObject)
            }
        }
        // The objects are converted to serializable form for the navigation key, and the group id
        // goes along with them, null in the friends flow.
        val navKey = SelectedPeopleHandlingNavigationKey(SelectPeopleWizardHelper.getSerializableObjects(namedObjects), groupId)
        selectedPeopleHandlingResult.open(navKey)
    }

    private fun contactsListItemClicked(retrievedObject: NamedObject?) {
        // addNewContact reads searchTerm before the filter is cleared; clearing it fires the text
        // watcher, which resets searchTerm to empty, so reversing the order would seed the add
        // fragment with nothing.
        if (retrievedObject === invitePlaceHolder) {
            addNewContact()
            filterText.setText("")
            return
        }
        // Clearing the filter after a pick also resets the placeholder label and the adapter's
        // filter through updatePlaceholder.
        filterText.setText("")
        // A null object still reaches the list adapter but is not added to the strip.
        adapter.selectObject(retrievedObject)
        retrievedObject?.let { selectedPeopleRecyclerViewAdapter!!.addPerson(it) }
        // Scrolls the strip to its newest entry, which is the last one.
        selectedPeopleList.scrollToPosition(selectedPeopleRecyclerViewAdapter!!.itemCount - 1)
        // Visibility follows the strip's contents; selectedPeople is null only before setupViews
        // has created the strip adapter.
        if (selectedPeople.isNullOrEmpty()) {
            selectedPeopleList.visibility = View.GONE
            selectedPeopleDivider.visibility = View.GONE
            fab.hide()
        } else {
            selectedPeopleList.visibility = View.VISIBLE
            selectedPeopleDivider.visibility = View.VISIBLE
            fab.show()
        }

        // add tracking for contact selected or existing friend selected
        val userId = SelectPeopleWizardHelper.getServerUserIdFromNamedObjectIfAny(retrievedObject)
        // An object with a server user id counts as an existing friend, and anything else as a
        // plain contact; address-book entries also log how their default contact detail was
        // chosen.
        val eventTrackingType = if (userId == null) "contact selected" else "existing friend selected"
        if (retrievedObject is ABPerson) {
            trackContactEvent(eventTrackingType, retrievedObject.defaultContactInfoSelectionMethod)
        } else {
            trackEvent(eventTrackingType, userId)
        }
    }

    /**
     * Handles the keyboard action key: hardware Enter (IME_NULL on key-down), Done or Next. With
     * text typed it starts adding that text as a new contact. With an empty filter and nobody
     * selected it only hides the keyboard; otherwise it goes to verification. Returning true
     * consumes the event, and any other action returns false so the field's default handling runs.
     */
    private fun handleDone(actionId: Int, event: KeyEvent?) : Boolean {
        if ((actionId == EditorInfo.IME_NULL && event != null && event.action == KeyEvent.ACTION_DOWN) || (actionId == EditorInfo.IME_ACTION_DONE) ||
            (actionId == EditorInfo.IME_ACTION_NEXT)) {

            if (!TextUtils.isEmpty(searchTerm)) {
                addNewContact()
            } else {
                //will activate the "if" stmt if no invited contacts are selected
                if (selectedPeopleRecyclerViewAdapter != null && selectedPeople != null && selectedPeople!!.isEmpty()) {
                    UIUtils.hideKeyboard(this)
                    return true
                } else {
                    verifyContacts()
                }
            }
            return true
        }
        return false
    }

    // Keeps the loading sheet up for 2 s after contacts arrive. If the sheet was not requested,
    // nothing is posted.
    private fun hideLoadingBottomSheet() {
        if (!bottomSheetShown) {
            return
        }
        // A Handler made with no arguments posts to the calling thread's looper; refreshContacts
        // calls this from runOnUiThread.
        var handler = Handler();
        handler.postDelayed({
            bottomSheet.visibility = View.GONE
            bottomSheetShown = false
        }, 2000)
    }

    /**
     * The toolbar up arrow goes through onBackPressed, so it steps back one wizard step instead of
     * always closing the screen.
     */
    private fun home() {
        UIUtils.hideKeyboard(this)
        //Defer to Android back handler
        onBackPressed()
    }

    /**
     * Called at the end of setupViews and from the broadcast receiver. The rows are built on the
     * calling thread, then swapped into the shared list on the UI thread. There the adapter is
     * notified and given the current search term again, so filtering survives the rebuild.
     */
    private fun refreshContacts() {
        val contacts = buildContacts()
        runOnUiThread {
            this.contacts.clear()
            this.contacts.addAll(contacts.second)
            adapter.setExistingPeople(contacts.first)
            adapter.notifyDataSetChanged()
            adapter.setSearchTerm(searchTerm!!)
            if (bottomSheetShown) {
                hideLoadingBottomSheet()
            }
        }
    }

    /**
     * Keeps searchTerm and the placeholder label in step: null or empty input gives an empty
     * searchTerm and the generic add label, and any other text is embedded in the label as a
     * format argument.
     */
    private fun setSearchText(searchText: String?) {
        if (TextUtils.isEmpty(searchText)) {
            this.searchTerm = ""
            invitePlaceHolder.name = getString(R.string.add_a_new_contact_to_zenrilor)
        } else {
            this.searchTerm = searchText
            invitePlaceHolder.name = getString(R.string.add_person_to_zenrilor, searchText)
        }
    }

    /**
     * Order matters here: forScreen and groupId are read from the navigation key before
     * trackingTag, the adapter and buildContacts use them, and both adapters exist before
     * refreshContacts runs at the end.
     */
    private fun setupViews() {
        setSupportActionBar(findViewById(R.id.toolbarId))

        supportActionBar?.setHomeAsUpIndicator(IconicsDrawable(this, GoogleMaterial.Icon.gmd_arrow_back).apply {
            colorInt = MaterialColors.getColor(findViewById(R.id.filterText), R.attr.colorOnBackground)
            sizeDp = 24
            paddingDp = 3
        })
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = ""

        // This screen's own enum has no FRIEND_SETTINGS; that caller opens it as a friends flow.
        val keyScreen = (navigation.key as SelectPeopleWizardNavigationKey).forScreen.name
        // Matching is by enum name, so GROUP and FRIENDS carry across, and any other name falls
        // back to FRIENDS.
        forScreen = CallingScreen.entries.firstOrNull { it.name == keyScreen } ?: CallingScreen.FRIENDS
        groupId = (navigation.key as SelectPeopleWizardNavigationKey).groupId

        filterText.requestFocus()
        setSearchText(null)

        filterText.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { updatePlaceholder(s) }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun afterTextChanged(s: Editable?) { }
        })

        // Editor actions go to handleDone, whose boolean return tells the field whether the action
        // was consumed.
        filterText.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, event ->  handleDone(actionId, event)})

        invitePlaceHolder.name = getString(R.string.add_a_new_contact_to_zenrilor)
        // Before contacts load the list holds only this placeholder, so the checks contacts.size
        // == 1 here and in onResume mean nothing has loaded yet.
        contacts.add(0, invitePlaceHolder)
        fab.setImageDrawable(
            IconicsShim.build(
                this,
                GoogleMaterial.Icon.gmd_arrow_forward,
                ContextCompat.getColor(this, android.R.color.white),
                18,
                3
            )
        )

        if (forScreen == CallingScreen.FRIENDS) {
            trackingTag = "Friend: "
        }

        // A phone contacts load starts only when access is allowed, and the loading sheet is
        // requested only while the list holds just the placeholder; the rows change when the
        // phone_contacts_updated broadcast arrives.
        val permissionState = permissionsManager.getPermissionState(
            this,
            Manifest.permission.READ_CONTACTS,
            prefs.isFirstTimeAskingForContactsPermissions()
        )

        if (permissionState == PermissionState.ALLOWED) {
            if (contacts.size == 1) {
                showLoadingBottomSheet()
            }
            dataManager.processPhoneContacts(false)
        }

        // The adapter starts with no existing people; refreshContacts supplies them at the end of
        // this method.
        adapter = SelectPeopleWizardAdapter(this, contacts, emptyList(), forScreen, this)
        UIUtils.showKeyboardForFocussedView(this)
        adapter.setPlaceholderObject(invitePlaceHolder)

        // This flag is refreshed later by onResume and by onRequestPermissionsResult after a
        // grant.
        adapter.contactsPermissionGranted = permissionState == PermissionState.ALLOWED
        contactsList.adapter = adapter

        selectedPeopleRecyclerViewAdapter =
            SelectedPeopleRecyclerViewAdapter(this, this)
        val horizontalLayoutManagaer = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        selectedPeopleList.layoutManager = horizontalLayoutManagaer
        selectedPeopleList.adapter = selectedPeopleRecyclerViewAdapter

        // Any scroll state other than idle, such as a drag or fling, hides the keyboard.
        contactsList.setOnScrollListener(object : AbsListView.OnScrollListener{
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    UIUtils.hideKeyboard(this@SelectPeopleWizard)
                }
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

            }

        })

        // A floating action button appears when people are selected, and tapping it moves on.
        fab.setOnClickListener { verifyContacts() }
        // Hidden until contactsListItemClicked or onPersonAdded finds someone selected.
        fab.hide()

        refreshContacts()
    }

    /**
     * Marks the sheet as requested at once but only shows it after 500 ms. A refresh at 300 ms
     * still posts the hide for 2300 ms, so the sheet is visible from 500 to 2300 ms.
     */
    private fun showLoadingBottomSheet() {
        // Show a bottom sheet loading
        bottomSheetShown = true
        val handler = Handler()
        handler.postDelayed({ bottomSheet.visibility = View.VISIBLE }, 500)
    }

    /**
     * Works like trackEvent but also records how an address-book entry's default contact detail
     * was chosen, and sets no split-test, friend or from-screen fields.
     */
    private fun trackContactEvent(eventNameWithoutTag: String, contactSelectionMethod: String) {
        val trackingEvent = TrackingEvent(trackingTag + eventNameWithoutTag)
        groupId?.let { trackingEvent.setGroupId(it) }
        trackingEvent.setDefaultContactSelectionMethod(contactSelectionMethod)
        eventTracking.logEvent(trackingEvent)
    }

    /**
     * Runs on every text change from the watcher: the label is updated and the adapter notified
     * first, so the placeholder row shows the new text, and then the adapter is given the typed
     * text to filter by.
     */
    private fun updatePlaceholder(s: CharSequence?) {
        if (s == null || s.length == 0) {
            setSearchText(null)
        } else {
            setSearchText(s.toString())
        }
        adapter.notifyDataSetChanged()
        adapter.setSearchTerm(s.toString())
    }


    /**
     * Reached from the floating button or the keyboard action. With nobody selected it only shows
     * a toast. Otherwise it hides the entry area and the next item and swaps in the verify
     * fragment, which reports back through the VerifyContactListener callbacks. The next-tapped
     * event is logged in both cases.
     */
    private fun verifyContacts() {
        if (selectedPeopleRecyclerViewAdapter!!.selectedPeople.isEmpty()) {
            Toast.makeText(this, R.string.nobody_selected_text, Toast.LENGTH_LONG).show()
        } else {
            UIUtils.hideKeyboard(this)

            // verify invited users, make sure they're emails or phone numbers
            filterText.visibility = View.GONE
            titleText.visibility = View.VISIBLE

            fab.hide()
            titleText.setText(R.string.verify_contact_info)
            next.isVisible = false
            findViewById<LinearLayout>(R.id.entryLayout).visibility = View.GONE
            screenId = SelectPeopleWizardScreenId.VERIFY_CONTACT_SCREEN
            verifyContactFragment = SelectPeopleWizardVerifyContactFragment()
            // Listener and calling screen are set on the instance before the transaction is
            // committed.
            verifyContactFragment?.verifyContactListener = this
            verifyContactFragment?.callingScreen = forScreen
            verifyContactFragment?.addOpenInstruction(NavigationInstruction.Forward(SelectPeopleWizardVerifyContactsNavigationKey()))
            val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.fragment_frame_layout, verifyContactFragment!!, "VerifyFragment").commit()
        }
        trackEvent("next tapped", null)
    }

    /**
     * Null until setupViews creates the strip adapter; after that an empty list means nobody is
     * chosen.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    val selectedPeople: List<NamedObject>?
        get() = selectedPeopleRecyclerViewAdapter?.selectedPeople

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back steps the wizard one level. Add and verify return to the list and restore the filter
     * text and search filter. Edit returns to verify by popping the back-stack entry pushed in
     * showEditContactScreen. Only on the list step does the activity close, with RESULT_CANCELED.
     */
    override fun onBackPressed() {

        when (screenId) {
            SelectPeopleWizardScreenId.ADD_NEW_CONTACT_SCREEN -> {
                closeScreen()
                adapter.setSearchTerm(searchTerm!!)
                next.isVisible = false
                screenId = SelectPeopleWizardScreenId.SELECT_PEOPLE_SCREEN
                fab.show()
            }
            SelectPeopleWizardScreenId.VERIFY_CONTACT_SCREEN -> {
                closeScreen()
                adapter.setSearchTerm(searchTerm!!)
                screenId = SelectPeopleWizardScreenId.SELECT_PEOPLE_SCREEN
                next.isVisible = false
                fab.show()
            }
            SelectPeopleWizardScreenId.EDIT_CONTACT_SCREEN -> {
                screenId = SelectPeopleWizardScreenId.VERIFY_CONTACT_SCREEN
                titleText.setText(R.string.verify_contact_info)
                next.isVisible = false
                // POP_BACK_STACK_INCLUSIVE also removes the entry named VerifyFragment, which
                // undoes the edit fragment's replace and brings the verify fragment back.
                supportFragmentManager.popBackStack("VerifyFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            SelectPeopleWizardScreenId.SELECT_PEOPLE_SCREEN -> {
                setResult(Activity.RESULT_CANCELED)
                super.onBackPressed()
            }
            else -> {
                super.onBackPressed()
            }
        }

    }

    /**
     * After a permanent denial Android shows no permission prompt, so the user is sent to the
     * app's settings page instead; otherwise the runtime request is made, and its outcome arrives
     * in onRequestPermissionsResult.
     */
    override fun onContactPermissionTapped() {
        val permissionState = permissionsManager.getPermissionState(
            this,
            Manifest.permission.READ_CONTACTS,
            prefs.isFirstTimeAskingForContactsPermissions())

        if (permissionState === PermissionState.DENIED_PERMANENTLY) {
            startActivity(permissionsManager.getZenrilorAppSettingsIntent(this))
        } else {
            permissionsManager.requestContactsPermission(this)
        }
    }

    /**
     * Injection and prefs must be set before setupViews reads the permission state and the data
     * manager, and the receiver is registered before setupViews starts any contacts load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_people_wizard_entry_layout)
        Injector.get().inject(this)
        prefs = Injector.get().prefs()
        // Resets contacts to a fresh list before setupViews puts the placeholder in it and hands
        // it to the adapter.
        contacts = arrayListOf()
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
            phoneContactsUpdatedReceiver,
            IntentFilter("phone_contacts_updated"))
        setupViews()
    }

    /**
     * next starts hidden on the list step and is shown if the menu is rebuilt while another step
     * is active.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.select_people_wizard_menu, menu)
        next = menu.findItem(R.id.selectedPeopleWizardNextAction)
        next.isVisible = screenId != SelectPeopleWizardScreenId.SELECT_PEOPLE_SCREEN
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Pairs with the registration in onCreate, using the same application-context
     * LocalBroadcastManager.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(applicationContext)
            .unregisterReceiver(phoneContactsUpdatedReceiver)
        super.onDestroy()
    }

    /**
     * Row taps from the list adapter arrive here.
     */
    override fun onItemSelected(namedObject: NamedObject?) {
        contactsListItemClicked(namedObject)
    }

    /**
     * Both known items are consumed by returning true, and other ids go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                home()
                true
            }
            R.id.selectedPeopleWizardNextAction -> {
                selectedPeopleWizardNextAction()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Called by the add-contact fragment once the person is added. The new person joins the strip,
     * and the wizard returns to the list with an empty filter, because searchTerm is cleared
     * before closeScreen copies it into the field.
     */
    override fun onPersonAdded(person: NamedObject) {
        searchTerm = ""
        selectedPeopleRecyclerViewAdapter!!.addPerson(person)
        selectedPeopleList.scrollToPosition(selectedPeopleRecyclerViewAdapter!!.itemCount - 1)
        selectedPeopleList.visibility = View.VISIBLE
        selectedPeopleDivider.visibility = View.VISIBLE
        closeScreen()
        screenId = SelectPeopleWizardScreenId.SELECT_PEOPLE_SCREEN
        next.isVisible = false
        fab.show()
        // Track new contact added successfully
        if (person is ABPerson) {
            trackContactEvent("add new contact confirmed", person.defaultContactInfoSelectionMethod)
        } else {
            trackEvent("add new contact confirmed", null)
        }
    }

    /**
     * Called by the strip adapter when a person leaves the strip. The list row is unmarked, and
     * once nobody remains the strip, divider and button hide. The removal is tracked only on the
     * list step.
     */
    override fun onPersonDeselected(person: NamedObject) {
        adapter.unselectObject(person)
        if (selectedPeople.isNullOrEmpty()) {
            selectedPeopleList.visibility = View.GONE
            selectedPeopleDivider.visibility = View.GONE
            fab.hide()
        }
        if (screenId == SelectPeopleWizardScreenId.SELECT_PEOPLE_SCREEN) {
            trackEvent("remove almost-member tapped", SelectPeopleWizardHelper.getServerUserIdFromNamedObjectIfAny(person))
        }
    }

    /**
     * Called by the verify fragment; the strip drops the person and is fully redrawn.
     */
    override fun onPersonRemoved(person: NamedObject) {
        this.selectedPeopleRecyclerViewAdapter!!.removePerson(person)
        this.selectedPeopleRecyclerViewAdapter!!.notifyDataSetChanged()
    }

    /**
     * After an edit is saved, the verify fragment's current selection, when it exists, is handed
     * to the strip adapter through onSelectedPeopleUpdated.
     */
    override fun onPersonUpdated(person: NamedObject?) {
        //track saved existing contact
        if (person is ABPerson) {
            trackContactEvent("edited contact confirmed", person.defaultContactInfoSelectionMethod)
        } else {
            trackEvent("edited contact confirmed", null)
        }
        if (verifyContactFragment != null) {
            val updatedContact = verifyContactFragment!!.selectedPeople ?: return
            selectedPeopleRecyclerViewAdapter!!.onSelectedPeopleUpdated(updatedContact)
        }
    }

    /**
     * Only the first grant result is read. A grant sets the adapter flag and starts a phone
     * contacts load. A denial logs an event whose denial type comes from reading the permission
     * state again after the prompt.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.size > 0 &&  grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            adapter.contactsPermissionGranted = true
            dataManager.processPhoneContacts(false)
        } else {
            val permissionState = permissionsManager.getPermissionState(
                this,
                Manifest.permission.READ_CONTACTS,
                prefs.isFirstTimeAskingForContactsPermissions())

            val event = TrackingEvent("Permission: permission denied")
                .setPermissionType(Manifest.permission.READ_CONTACTS).setGroupId(groupId)
            if (forScreen == CallingScreen.GROUP) {
                event.setFromScreen("group_settings")
            } else {
                event.setFromScreen("add_friend")
            }
            if (permissionState == PermissionState.DENIED_PERMANENTLY) {
                event.setPermissionDenialType(PermissionState.DENIED_PERMANENTLY)
            } else {
                event.setPermissionDenialType(PermissionState.DENIED)
            }
            eventTracking.logEvent(event)
        }
    }

    /**
     * Rechecks contacts access whenever the screen returns, for example from the settings page
     * opened by onContactPermissionTapped. Allowed starts a load, with the loading sheet if only
     * the placeholder is listed. A plain denial asks again, and any other state falls through to a
     * redraw.
     */
    override fun onResume() {
        super.onResume()
        adapter?.let {
            val permissionState = permissionsManager.getPermissionState(
                this,
                Manifest.permission.READ_CONTACTS,
                prefs.isFirstTimeAskingForContactsPermissions())

            adapter.contactsPermissionGranted = permissionState == PermissionState.ALLOWED

            when(permissionState) {
                PermissionState.ALLOWED -> {
                    if (contacts.size == 1) {
                        showLoadingBottomSheet()
                    }
                    dataManager.processPhoneContacts(false)
                    return
                }
                PermissionState.DENIED -> {
                    permissionsManager.requestContactsPermission(this)
                    return
                }
                else -> Unit
            }

            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Handles the toolbar next or done item. On the list step it does nothing, on add it asks the
     * fragment to add the person, and on verify it submits the selection. On edit it returns to
     * verify only when saveContactInfo reports success, and otherwise shows the invalid email or
     * phone alert.
     */
    fun selectedPeopleWizardNextAction() {
        when (screenId) {
            SelectPeopleWizardScreenId.SELECT_PEOPLE_SCREEN -> return
            SelectPeopleWizardScreenId.ADD_NEW_CONTACT_SCREEN -> addContactFragment?.initiateAddPerson()
            SelectPeopleWizardScreenId.VERIFY_CONTACT_SCREEN -> {
                trackEvent("verified contacts confirmed", null)
                completePeopleSelection()
            }
            SelectPeopleWizardScreenId.EDIT_CONTACT_SCREEN -> {
                if (editContactFragment != null) {
                    if (editContactFragment!!.saveContactInfo()) {
                        screenId = SelectPeopleWizardScreenId.VERIFY_CONTACT_SCREEN
                        titleText.setText(R.string.verify_contact_info)
                        next.isVisible = false
                        supportFragmentManager.popBackStack("VerifyFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    } else {
                        UIUtils.showErrorAlert(this, getString(R.string.invalid_email_or_phone_alert))
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the check icon on every call, tinted with the on-background color when enabled and
     * with the tertiary text color when disabled.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    override fun setNextButtonEnabled(enable: Boolean) {
        next.isEnabled = enable
        val next_button_color = if (enable) {
            MaterialColors.getColor(findViewById(R.id.filterText), R.attr.colorOnBackground)
        } else {
            MaterialColors.getColor(findViewById(R.id.filterText), R.attr.textColorTertiary)

        }

        next.icon = IconicsDrawable(this, GoogleMaterial.Icon.gmd_done).apply {
            colorInt = next_button_color
            sizeDp = 24
            paddingDp = 7
        }
    }

    /**
     * Unlike the other steps, this replace is added to the back stack under the name
     * VerifyFragment, which onBackPressed and the edit branch of selectedPeopleWizardNextAction
     * pop to bring verification back.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun showEditContactScreen(contact: NamedObject?, listener: SelectPeopleWizardEditContactFragment.EditContactListener?) {
        titleText.setText(R.string.edit_contact)
        next.isVisible = true
        next.setTitle(R.string.done)
        setNextButtonEnabled(true)

        // launch a modal fragment for the user to edit the contact
        editContactFragment = SelectPeopleWizardEditContactFragment().apply {
            setContact(contact)
            setContactListener(listener)
            addOpenInstruction(NavigationInstruction.Replace(SelectPeopleWizardEditContactNavigationKey()))
        }
        val fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(
            R.id.fragment_frame_layout,
            editContactFragment!!,
            "EditContactFragment"
        ).addToBackStack("VerifyFragment").commit()
        findViewById<LinearLayout>(R.id.entryLayout).visibility = View.GONE
        screenId = SelectPeopleWizardScreenId.EDIT_CONTACT_SCREEN
    }

    /**
     * Every event name gets the trackingTag prefix and carries the campaign id, which is also the
     * key used to fetch split-test data. The test, group and friend fields are set only when
     * non-null, and the from-screen value follows forScreen.
     */
    override fun trackEvent(name: String, friendId: Long?) {
        val eventName = "$trackingTag$name"
        val android_button_label_2021_06 = "android_button_label_2021_06"
        val splitTestData = Injector.get().featureAvailability().getSplitTestData(android_button_label_2021_06)
        val event = TrackingEvent(eventName)
            .setCampaignId(android_button_label_2021_06)
        splitTestData?.let { event.setTest(it) }
        groupId?.let { event.setGroupId(it) }
        friendId?.let { event.setFriendId(it) }
        if (forScreen == CallingScreen.GROUP) {
            event.setFromScreen("group_settings")
        } else {
            event.setFromScreen("add_friend")
        }
        eventTracking.logEvent(event)
    }
}
