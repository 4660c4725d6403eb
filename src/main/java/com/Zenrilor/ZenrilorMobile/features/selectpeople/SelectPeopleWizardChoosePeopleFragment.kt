/*
 * A wizard step for picking people: a searchable list shows an invite row, friends and phone
 * contacts, and a horizontal strip shows everyone chosen so far. buildContacts gathers rows from
 * DataManager, and refreshContacts swaps them into the same `contacts` list the list adapter
 * holds; a local broadcast triggers a rebuild when phone contacts change. Picks come from list
 * taps (onItemSelected) or from the add-to-group modal result, and go into the strip adapter. The
 * strip's data observer copies the selection into the shared wizard view model and recomputes
 * capped regions. Moving to another step goes through the view model's current view ordinal (1, 2
 * or 3) rather than by navigating from here.
 */
package com.Zenrilor.ZenrilorMobile.features.selectpeople

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.DataSetObserver
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
import androidx.core.view.isVisible
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ABPerson
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.databinding.FragmentSelectPeopleWizardChoosePeopleLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequest
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizard.CallingScreen
import com.Zenrilor.ZenrilorMobile.features.shared.AddToGroupMethod
import com.Zenrilor.ZenrilorMobile.features.shared.AddToGroupModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardChoosePeopleNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.afollestad.materialdialogs.MaterialDialog
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import dev.enro.annotations.NavigationDestination
import dev.enro.core.navigationHandle
import dev.enro.core.result.registerForNavigationResult
import javax.inject.Inject

/**
 * Row taps arrive through SelectPeopleWizardAdapter.ContactsListItemClickListener. Wizard state
 * (selection, group, screen, regions) lives in the host activity's view model, so it outlasts this
 * fragment's views.
 */
@NavigationDestination(SelectPeopleWizardChoosePeopleNavigationKey::class)
class SelectPeopleWizardChoosePeopleFragment :
    BaseNavigationFragment(),
    SelectPeopleWizardAdapter.ContactsListItemClickListener {
    /**
     * Close requests go through handleOnBackPressedAction, so a non-empty selection asks for
     * confirmation instead of leaving at once.
     */
    val navigation by navigationHandle<SelectPeopleWizardChoosePeopleNavigationKey> {
        onCloseRequested { handleOnBackPressedAction() }
    }
    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var eventTracking: EventTracking
    @Inject
    lateinit var selectPeopleWizardViewModelFactory: SelectPeopleWizardViewModel.Factory
    @Inject
    lateinit var permissionRequestRegister: PermissionRequestRegister
    @Inject
    lateinit var featureAvailability: FeatureAvailability
    lateinit var binding: FragmentSelectPeopleWizardChoosePeopleLayoutBinding
    /**
     * Created in setupViews and always dereferenced with !!, so any path that touches it before
     * the view is set up throws.
     */
    private var selectedPeopleRecyclerViewAdapter: SelectedPeopleRecyclerViewAdapter? = null
    /**
     * Mixed rows: NamedObject entries plus String section headers. The adapter is given this very
     * instance, so refreshContacts clears and refills it in place rather than replacing it.
     */
    val contacts = arrayListOf<Any>()
    /**
     * Set only through setSearchText, which stores "" for empty input, so refreshContacts can use
     * !! on it.
     */
    var searchTerm: String? = ""
    /**
     * True from showLoadingBottomSheet until hideLoadingBottomSheet runs; it lets refreshContacts
     * hide the sheet only when one was requested.
     */
    private var bottomSheetShown = false
    /**
     * Synthetic row kept at index 0 of the list. onItemSelected recognises it by identity, and its
     * name is rewritten to reflect the current search text.
     */
    private var invitePlaceHolder = ABPerson()
    lateinit var adapter: SelectPeopleWizardAdapter
    /**
     * Two requests with different outcomes: the implicit one is fired automatically on the first
     * resume and ignores denial, while the explicit one follows a row tap and explains a denial
     * with a dialog.
     */
    private lateinit var contactsPermissionRequest: PermissionRequest
    private lateinit var implicitContactsPermissionRequest: PermissionRequest

    /**
     * Registered in onCreate and unregistered in onDestroy, so it can fire while the view is
     * absent; refreshContacts defers its view work to launchWhenResumed.
     */
    private val phoneContactsUpdatedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refreshContacts()
        }
    }

    /**
     * Result of the add-to-group modal. Invite with contact data jumps straight to step 2; without
     * data it pre-fills from the search term. Placeholder with a name adds a new nameless-contact
     * ABPerson to the strip; without a name it opens step 1. Add tracks and adds the returned
     * person. All branches end by clearing the filter text.
     */
    private val addToGroupMethod by registerForNavigationResult<AddToGroupMethod> { addMethod ->
        when (addMethod) {
            is AddToGroupMethod.Invite -> {
                addMethod.contactData?.let {
                    selectPeopleWizardViewModel.updateNewContactData(it)
                    selectPeopleWizardViewModel.updateCurrentViewOrdinal(2)
                } ?: initiateAddNewContactFlow()
            }
            is AddToGroupMethod.Placeholder -> {
                addMethod.name?.let {
                    val person = ABPerson()
                    person.setName(it)
                    selectedPeopleRecyclerViewAdapter!!.addPerson(person)
                    // Scrolls to position itemCount - 1 so the end of the strip is in view after
                    // the add.
                    binding.selectedPeopleList.scrollToPosition(selectedPeopleRecyclerViewAdapter!!.itemCount - 1)
                } ?: initiateAddPlaceholderFlow()
            }
            is AddToGroupMethod.Add -> {
                addMethod.run {
                    trackContactEvent(person.defaultContactInfoSelectionMethod)
                    selectedPeopleRecyclerViewAdapter!!.addPerson(person)
                    binding.selectedPeopleList.scrollToPosition(selectedPeopleRecyclerViewAdapter!!.itemCount - 1)
                }
            }
        }
        // Clearing the text fires onTextChanged, which resets searchTerm to "" and restores the
        // default invite row label.
        binding.filterText.setText("")
    }

    /**
     * Uses the explicit request, so a denial here produces the rationale or settings dialog.
     */
    override fun onContactPermissionTapped() {
        contactsPermissionRequest.requestPermission()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, since permissionRequestRegister is read just below.
        Injector.get().inject(this)
        // Registered on the application context's LocalBroadcastManager; onDestroy unregisters
        // from the same instance.
        LocalBroadcastManager.getInstance(requireActivity().applicationContext)
            .registerReceiver(
                phoneContactsUpdatedReceiver,
                IntentFilter("phone_contacts_updated")
            )
        // Both requests are created here, before setupViews and onResume read isGranted; those
        // lateinit fields would throw if read earlier.
        implicitContactsPermissionRequest =
            permissionRequestRegister.registerContactsPermissionRequest(
                this,
                selectPeopleWizardViewModel.fromScreen
            ) { _, permissionResult ->
                if (permissionResult.isGranted) {
                    // On grant, flags the adapter and starts phone-contact processing; a denial of
                    // this automatic prompt is silently ignored.
                    adapter.contactsPermissionGranted = true
                    dataManager.processPhoneContacts(false)
                }
            }
        contactsPermissionRequest =
            permissionRequestRegister.registerContactsPermissionRequest(
                this,
                selectPeopleWizardViewModel.fromScreen
            ) { _, permissionResult ->
                when {
                    permissionResult.isGranted -> {
                        adapter.contactsPermissionGranted = true
                        dataManager.processPhoneContacts(false)
                    }
                    // The user denied but may still be asked again: OK re-runs the same request.
                    permissionResult.shouldShowRationale ->
                        MaterialDialog(requireContext()).apply {
                            title(R.string.whoops)
                            message(R.string.contacts_permission_additional_context_message)
                            positiveButton(R.string.ok) {
                                contactsPermissionRequest.requestPermission()
                            }
                            negativeButton(R.string.cancel_button)
                        }.show()
                    else ->
                        MaterialDialog(requireContext()).apply {
                            title(R.string.whoops)
                            message(R.string.contacts_permission_denied_permanently_message)
                            negativeButton(R.string.cancel_button)
                            positiveButton(R.string.settings) {
                                startActivity(contactsPermissionRequest.zenrilorAppSettingsIntent)
                            }
                        }.show()
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit; callbacks such as the modal result touch it and assume the view
        // exists by then.
        binding = FragmentSelectPeopleWizardChoosePeopleLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // Unregistration mirrors the registration in onCreate, using the same receiver object.
        LocalBroadcastManager.getInstance(requireActivity().applicationContext)
            .unregisterReceiver(phoneContactsUpdatedReceiver)
        super.onDestroy()
    }

    /**
     * A null item is ignored. Syncing the view model and capped regions is left to the strip's
     * data observer set up in setupViews.
     */
    override fun onItemDeselected(namedObject: NamedObject?) {
        val person = namedObject ?: return
        selectedPeopleRecyclerViewAdapter!!.removePerson(person)
        binding.selectedPeopleList.scrollToPosition(selectedPeopleRecyclerViewAdapter!!.itemCount - 1)
    }

    /**
     * The identity check must come first: the invite row is itself an ABPerson and would otherwise
     * fall into the phone-contact branch.
     */
    override fun onItemSelected(namedObject: NamedObject?) {
        val person = namedObject ?: return
        when {
            person === invitePlaceHolder -> {
                if (isInPlaceholderTest()) {
                    trackEvent("add person or placeholder selected", null)
                    addToGroupMethod.present(
                        AddToGroupModalNavigationKey(
                            groupId = selectPeopleWizardViewModel.groupId,
                            fromScreen = selectPeopleWizardViewModel.fromScreen,
                        ),
                    )
                } else {
                    trackEvent("add person to zenrilor selected", null)
                    // initiateAddNewContactFlow reads searchTerm before the next line clears the
                    // text and resets it to "".
                    initiateAddNewContactFlow()
                    binding.filterText.setText("")
                }
            }

            person is ABPerson -> {
                // In the placeholder test the text is cleared before the modal opens, so the modal
                // receives the person and its phone numbers and emails rather than the search
                // term.
                binding.filterText.setText("")
                when {
                    isInPlaceholderTest() -> {
                        addToGroupMethod.present(
                            AddToGroupModalNavigationKey(
                                person,
                                selectPeopleWizardViewModel.getContactPhoneNumberAndEmails(
                                    requireContext(),
                                    person,
                                ),
                                selectPeopleWizardViewModel.groupId,
                                selectPeopleWizardViewModel.fromScreen,
                            ),
                        )
                    }
                    else -> {
                        trackContactEvent(person.defaultContactInfoSelectionMethod)
                        selectedPeopleRecyclerViewAdapter!!.addPerson(person)
                        binding.selectedPeopleList.scrollToPosition(selectedPeopleRecyclerViewAdapter!!.itemCount - 1)
                    }
                }
            }

            else -> {
                // Only Person items are added; any other NamedObject type falls through without
                // effect.
                if (person is Person) {
                    trackEvent("existing friend selected", person.personId)
                    binding.filterText.setText("")
                    selectedPeopleRecyclerViewAdapter!!.addPerson(person)
                    binding.selectedPeopleList.scrollToPosition(selectedPeopleRecyclerViewAdapter!!.itemCount - 1)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume, because the permission may have changed while the app was in
        // the background or in settings.
        adapter.contactsPermissionGranted = implicitContactsPermissionRequest.isGranted
        if (implicitContactsPermissionRequest.isGranted) {
            if (contacts.size == 1) {
                // Only the invite placeholder row is in the list so far.
                showLoadingBottomSheet()
            }
            // Reprocesses phone contacts on every resume while permission is held; new rows arrive
            // later through the broadcast receiver.
            dataManager.processPhoneContacts(false)
        } else if (implicitContactsPermissionRequest.userHasNeverBeenPrompted) {
            implicitContactsPermissionRequest.requestPermission()
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Empty title and a back arrow whose action hides the keyboard and then uses the same
        // confirm-or-exit logic as close requests.
        setupFragmentWithMenuProvider(
            "",
            customHomeIcon = GoogleMaterial.Icon.gmd_arrow_back,
            navigationAction = {
                UIUtilities.hideKeyboard(requireActivity())
                handleOnBackPressedAction()
            },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null,
        )
        // Must run before the observers below: they toggle views that setupViews prepares, and the
        // first selectedPeople delivery may arrive immediately.
        setupViews()
        // With nothing chosen, the strip, its divider and the proceed button are hidden and the
        // keyboard is raised for searching; any pick reverses this.
        selectPeopleWizardViewModel.selectedPeople.observe(viewLifecycleOwner) { selectedPeople ->
            if (selectedPeople.isNullOrEmpty()) {
                binding.selectedPeopleList.visibility = View.GONE
                binding.selectedPeopleDivider.visibility = View.GONE
                binding.proceedActionLayout.visibility = View.GONE
                // Show the keyboard, if there is no person selected.
                UIUtilities.showKeyboardForFocussedView(requireActivity())
            } else {
                binding.selectedPeopleList.isVisible = true
                binding.selectedPeopleDivider.isVisible = true
                binding.proceedActionLayout.isVisible = true
                // Hide the keyboard once someone is selected.
                UIUtilities.hideKeyboard(requireActivity())
            }
        }
        // One-shot error: the flag is reset at once, so a re-delivered true value (for example,
        // after view recreation) does not show the alert again. The proceed button is shown again
        // so the user can retry.
        selectPeopleWizardViewModel.showError.observe(viewLifecycleOwner, { error ->
            if (error == true) {
                selectPeopleWizardViewModel.updateShowError(false)
                binding.proceedActionLayout.isVisible = true
                UIUtilities.showErrorAlert(requireActivity())
            }
        })
    }

    /**
     * Returns (people already in the group or already friends, list rows). Rows always start with
     * the invite row and end with the "from your contacts" header followed by every dataManager
     * contact. For GROUP with three friends the order is: invite, friends_on_zenrilor header,
     * three friends, contacts header, phone contacts. FRIENDS and FRIEND_SETTINGS build the same
     * shape. Nothing here touches the fragment's `contacts` list.
     */
    private fun buildContacts(): Pair<List<NamedObject>, List<Any>> {
        val contactList = arrayListOf<Any>()
        var existingPeople: List<NamedObject> = arrayListOf()
        contactList.add(0, invitePlaceHolder)
        when (selectPeopleWizardViewModel.forScreen) {
            CallingScreen.FRIENDS -> {
                contactList.add(getString(R.string.from_your_contacts))
                existingPeople = SelectPeopleWizardHelper.getExistingFriends(dataManager)
            }
            CallingScreen.GROUP -> {
                // An unknown group id leaves existingPeople as the empty list set above.
                val group = dataManager.getGroupForLocalId(selectPeopleWizardViewModel.groupId)
                group?.let {
                    existingPeople = it.users
                }
                val recentFriends = ArrayList<Person>()
                val remainingFriends = ArrayList<Person>()

                dataManager.friends.forEach {
                    if (!recentFriends.contains(it)) {
                        remainingFriends.add(it)
                    }
                }

                if (recentFriends.isNotEmpty()) {
                    contactList.add(getString(R.string.recent))
                    contactList.addAll(recentFriends)
                }
                if (remainingFriends.isNotEmpty()) {
                    contactList.add(getString(R.string.friends_on_zenrilor))
                    contactList.addAll(remainingFriends)
                }
                contactList.add(getString(R.string.from_your_contacts))
                // The current user is not offered in this list.
                dataManager.currentUser?.let {
                    contactList.remove(it)
                }
            }
            CallingScreen.FRIEND_SETTINGS -> {
                contactList.add(getString(R.string.from_your_contacts))
                existingPeople = SelectPeopleWizardHelper.getExistingFriends(dataManager)
            }
        }
        contactList.addAll(dataManager.contacts)
        return Pair(existingPeople, contactList)
    }

    /**
     * The FRIENDS screen label takes priority over the placeholder-test label.
     */
    private fun getInvitePlaceholderText(): String = when {
        selectPeopleWizardViewModel.forScreen == CallingScreen.FRIENDS ->
            getString(R.string.add_someone_new)
        isInPlaceholderTest() -> getString(R.string.add_person_or_placeholder)
        else -> getString(R.string.add_a_new_contact_to_zenrilor)
    }

    /**
     * Looked up on each access from the host activity, so the fragment must be attached to a
     * SelectPeopleWizard; any other host makes the cast throw.
     */
    private val selectPeopleWizardViewModel: SelectPeopleWizardViewModel
        get() = (requireActivity() as SelectPeopleWizard).selectPeopleWizardViewModel

    /**
     * Treats a hardware Enter key-down (IME_NULL with an ACTION_DOWN event), Done and Next alike,
     * and returns true to consume them. With search text it starts an add flow. With empty text
     * and an empty selection it only hides the keyboard; otherwise it moves to step 3, as the
     * proceed button does.
     */
    private fun handleDone(actionId: Int, keyEvent: KeyEvent?): Boolean =
        if ((actionId == EditorInfo.IME_NULL && keyEvent != null && keyEvent.action == KeyEvent.ACTION_DOWN) || (actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_NEXT)) {
            if (!TextUtils.isEmpty(searchTerm)) {
                when {
                    isInPlaceholderTest() -> {
                        addToGroupMethod.present(
                            AddToGroupModalNavigationKey(
                                groupId = selectPeopleWizardViewModel.groupId,
                                fromScreen = selectPeopleWizardViewModel.fromScreen,
                            ),
                        )
                    }
                    else -> {
                        initiateAddNewContactFlow()
                    }
                }
            } else {
                val selectedPeople = selectPeopleWizardViewModel.selectedPeople.value
                when {
                    selectedPeople != null && selectedPeople.isEmpty() -> {
                        UIUtilities.hideKeyboard(requireActivity())
                    }
                    else -> selectPeopleWizardViewModel.updateCurrentViewOrdinal(3)
                }
            }
            true
        } else {
            false
        }

    private fun handleOnBackPressedAction() {
        // No value or an empty selection exits directly; a non-empty selection asks first.
        selectPeopleWizardViewModel.selectedPeople.value?.let {
            if (it.isEmpty()) {
                selectPeopleWizardViewModel.updateExitRequested(true)
            } else {
                val titleRes = if (selectPeopleWizardViewModel.forScreen == CallingScreen.FRIENDS) {
                    R.string.cancel_adding_friends
                } else {
                    R.string.cancel_adding_to_group
                }
                val messageRes = if (selectPeopleWizardViewModel.forScreen == CallingScreen.FRIENDS) {
                    R.string.cancel_adding_friends_text
                } else {
                    R.string.cancel_adding_to_group_text
                }
                MaterialDialog(requireContext()).apply {
                    title(titleRes)
                    message(messageRes)
                    // The negative button confirms the exit; the positive button only dismisses
                    // the dialog and keeps the current picks.
                    negativeButton(res = R.string.cancel_button) {
                        selectPeopleWizardViewModel.updateExitRequested(true)
                    }
                    positiveButton(res = R.string.continue_button_text)
                }.show()
            }
        } ?: kotlin.run {
            selectPeopleWizardViewModel.updateExitRequested(true)
        }
    }

    /**
     * The hide waits 2000 ms, shows the done text, then shrinks the sheet horizontally to zero
     * over 500 ms; fillAfter holds it at zero until it becomes GONE. Example: a show at t=0 is
     * visible by 1000 ms; a refresh ending at 100 ms shows the done text at 2100 ms and finishes
     * hiding at 2600 ms.
     */
    private fun hideLoadingBottomSheet() {
        // Nothing to collapse unless the sheet was requested and not yet hidden.
        if (!bottomSheetShown) {
            return
        }
        // Cleared before the delay, so a second call within the 2 s is a no-op and only one hide
        // runs.
        bottomSheetShown = false
        Handler(Looper.getMainLooper()).postDelayed({
            binding.bottomsheetModal.sheetText.setText(R.string.contact_loading_done)
            val hideAnimation = ScaleAnimation(1f, 0f, 1f, 1f)
            hideAnimation.duration = 500
            hideAnimation.fillAfter = true
            hideAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    // We are not interested in this callback
                }
                override fun onAnimationEnd(animation: Animation?) {
                    binding.bottomsheetModal.bottomSheet.visibility = View.GONE
                }
                override fun onAnimationRepeat(animation: Animation?) {
                    // We are not interested in this callback
                }
            })
            binding.bottomsheetModal.bottomSheet.startAnimation(hideAnimation)
        }, 2000)
    }

    /**
     * Pre-fills step 2 from the search term. For an email, the whole term becomes the contact and
     * the text before the first "@" becomes the name; a phone number becomes the contact with an
     * empty name; anything else becomes the name with an empty contact.
     */
    private fun initiateAddNewContactFlow() {
        val initialName: String?
        val initialContact: String?

        when {
            SelectPeopleWizardHelper.isValidEmail(searchTerm) -> {
                initialContact = searchTerm!!
                initialName = initialContact.substring(
                    0,
                    initialContact.indexOf("@")
                )
            }
            SelectPeopleWizardHelper.isPhoneNumber(dataManager, searchTerm) -> {
                initialContact = searchTerm
                initialName = ""
            }
            else -> {
                initialName = searchTerm
                initialContact = ""
            }
        }

        selectPeopleWizardViewModel.updateNewContactData(
            SelectPeopleWizardViewModel.NewContactData(
                initialName,
                initialContact,
            )
        )
        selectPeopleWizardViewModel.updateCurrentViewOrdinal(2)
    }

    /**
     * A placeholder carries only a name (the current search term) and no contact, and it goes to
     * step 1 instead of 2.
     */
    private fun initiateAddPlaceholderFlow() {
        selectPeopleWizardViewModel.updateNewContactData(
            SelectPeopleWizardViewModel.NewContactData(searchTerm, null),
        )
        selectPeopleWizardViewModel.updateCurrentViewOrdinal(1)
    }

    /**
     * Read from the feature flag on every call, so each decision below uses the current
     * visibility.
     */
    private fun isInPlaceholderTest(): Boolean = featureAvailability.dummyUsersFeature.visible

    private fun refreshContacts() {
        // The lists are built at call time, and the swap of rows is passed as a block to
        // launchWhenResumed.
        val (existingPeople, contacts) = buildContacts()
        this.launchWhenResumed {
            this@SelectPeopleWizardChoosePeopleFragment.contacts.clear()
            this@SelectPeopleWizardChoosePeopleFragment.contacts.addAll(contacts)
            // Existing people are set before the redraw, and the search filter is reapplied after
            // it so the refreshed rows are filtered by the current term.
            adapter.setExistingPeople(existingPeople)
            adapter.notifyDataSetChanged()
            adapter.setSearchTerm(searchTerm!!)
            if (bottomSheetShown) hideLoadingBottomSheet()
        }
    }

    /**
     * Keeps searchTerm and the invite row label in step. For example, typing "Sam" gives the label
     * from add_person (or add_person_to_zenrilor outside the test) formatted with "Sam"; clearing
     * the text restores the default from getInvitePlaceholderText.
     */
    private fun setSearchText(searchText: String?) {
        if (TextUtils.isEmpty(searchText)) {
            searchTerm = ""
            invitePlaceHolder.setName(getInvitePlaceholderText())
        } else {
            searchTerm = searchText
            invitePlaceHolder.setName(
                if (isInPlaceholderTest()) {
                    getString(R.string.add_person, searchText)
                } else {
                    getString(R.string.add_person_to_zenrilor, searchText)
                }
            )
        }
    }

    /**
     * The order matters: the invite row is put at index 0 and its label set before the adapter is
     * built around `contacts`, and refreshContacts runs last because it calls adapter methods.
     */
    private fun setupViews() {
        binding.filterText.requestFocus()
        setSearchText(null)
        binding.filterText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // Do nothing
            }
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                updatePlaceholder(charSequence)
            }
            override fun afterTextChanged(editable: Editable?) {
                // Do nothing
            }
        })
        binding.filterText.setOnEditorActionListener { _, actionId, event ->
            handleDone(actionId, event)
        }
        invitePlaceHolder.setName(getInvitePlaceholderText())
        contacts.add(0, invitePlaceHolder)
        // When contacts are already readable, processing starts now, and the loading sheet is
        // shown while the list holds only the invite row.
        if (contactsPermissionRequest.isGranted) {
            if (contacts.size == 1) {
                // Only the invite placeholder row is in the list so far.
                showLoadingBottomSheet()
            }
            dataManager.processPhoneContacts(false)
        }
        // Existing people start empty until refreshContacts supplies them; the initial selection
        // and capped regions come from the view model so returning to this step shows earlier
        // picks.
        adapter = SelectPeopleWizardAdapter(
            requireContext(),
            contacts,
            listOf(),
            selectPeopleWizardViewModel.selectedPeople.value ?: arrayListOf(),
            selectPeopleWizardViewModel.forScreen,
            selectPeopleWizardViewModel.cappedRegions,
            this,
        ).apply {
            registerDataSetObserver(object : DataSetObserver() {
                override fun onChanged() {
                    // Every adapter notify copies its capped regions back into the view model,
                    // which the adapter is given on the next setup.
                    selectPeopleWizardViewModel.cappedRegions = adapter.currentlyCappedRegions
                }
            })
            setPlaceholderObject(invitePlaceHolder)
            contactsPermissionGranted = contactsPermissionRequest.isGranted
        }
        binding.contactsList.adapter = adapter
        // Seeded with the view model's selection, so chips from a previous visit reappear.
        selectedPeopleRecyclerViewAdapter =
            SelectedPeopleRecyclerViewAdapter(
                requireContext(),
                selectPeopleWizardViewModel.selectedPeople.value ?: arrayListOf(),
                selectPeopleWizardViewModel.controlledRegions,
            )
        // Keeps the view model's selection and the list's capped regions in step with the strip. A
        // full change with an empty strip clears capped regions; otherwise, if any chosen person's
        // default contact belongs to a controlled region, every controlled region is capped once
        // (the loop breaks after the first match).
        val recyclerViewObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                if (selectedPeopleRecyclerViewAdapter!!.itemCount == 0) {
                    adapter.clearCappedRegions()
                } else {
                    // TODO: Optimize it by processing only the newly selected people.
                    for (namedObject in selectedPeopleRecyclerViewAdapter!!.selectedPeople) {
                        val selectedPerson = SelectPeopleWizardHelper.getSelectedPersonFromNamedObject(namedObject, selectPeopleWizardViewModel.controlledRegions)
                        if (!selectedPerson.defaultContactIsForControlledRegion.isNullOrBlank()) {
                            updateAdapterCappedRegions()
                            break
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
                selectPeopleWizardViewModel.updateSelectedPeople(selectedPeopleRecyclerViewAdapter!!.selectedPeople as ArrayList<NamedObject>)
            }

            // Only the new range is checked. Example: three people inserted at position 4 check
            // indexes 4, 5 and 6, and capping happens at most once.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                selectPeopleWizardViewModel.updateSelectedPeople(selectedPeopleRecyclerViewAdapter!!.selectedPeople as ArrayList<NamedObject>)
                when (itemCount) {
                    0 -> {}
                    1 -> {
                        val selectedPerson = SelectPeopleWizardHelper.getSelectedPersonFromNamedObject(
                            selectedPeopleRecyclerViewAdapter!!.selectedPeople[positionStart], selectPeopleWizardViewModel.controlledRegions
                        )
                        if (!selectedPerson.defaultContactIsForControlledRegion.isNullOrBlank()) {
                            updateAdapterCappedRegions()
                        }
                        adapter.notifyDataSetChanged()
                    }
                    else -> {
                        for (index in positionStart..positionStart + itemCount - 1) {
                            val selectedPerson = SelectPeopleWizardHelper.getSelectedPersonFromNamedObject(
                                selectedPeopleRecyclerViewAdapter!!.selectedPeople[index], selectPeopleWizardViewModel.controlledRegions
                            )
                            if (!selectedPerson.defaultContactIsForControlledRegion.isNullOrBlank()) {
                                updateAdapterCappedRegions()
                                break
                            }
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            // Capped regions are cleared and then rebuilt from the remaining people, so removing
            // the only controlled-region person lifts the cap. The list is redrawn in both
            // branches.
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                selectPeopleWizardViewModel.updateSelectedPeople(selectedPeopleRecyclerViewAdapter!!.selectedPeople as ArrayList<NamedObject>)
                adapter.clearCappedRegions()
                if (selectedPeopleRecyclerViewAdapter!!.itemCount != 0) {
                    for (namedObject in selectedPeopleRecyclerViewAdapter!!.selectedPeople) {
                        val selectedPerson = SelectPeopleWizardHelper.getSelectedPersonFromNamedObject(namedObject, selectPeopleWizardViewModel.controlledRegions)
                        if (!selectedPerson.defaultContactIsForControlledRegion.isNullOrBlank()) {
                            updateAdapterCappedRegions()
                            break
                        }
                    }
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.notifyDataSetChanged()
                }
            }
        }
        // A horizontal, non-reversed layout for the strip of chosen people.
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        selectedPeopleRecyclerViewAdapter!!.registerAdapterDataObserver(recyclerViewObserver)
        binding.selectedPeopleList.layoutManager = layoutManager
        binding.selectedPeopleList.adapter = selectedPeopleRecyclerViewAdapter
        binding.contactsList.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, i: Int) {
                // Any move away from idle (dragging or flinging) hides the keyboard so it does not
                // cover the list.
                if (i != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    UIUtilities.hideKeyboard(requireActivity())
                }
            }
            override fun onScroll(
                absListView: AbsListView,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                // Do nothing
            }
        })
        binding.proceedAction.setOnClickListenerWithThrottle {
            // Throttled so rapid taps do not repeat the jump to step 3.
            selectPeopleWizardViewModel.updateCurrentViewOrdinal(3)
        }
        refreshContacts()
    }

    private fun showLoadingBottomSheet() {
        // Set before the delayed animation, so a refresh finishing within the first 500 ms still
        // triggers the hide.
        bottomSheetShown = true
        // After 500 ms, grows the sheet horizontally from zero to full width over 500 ms. The
        // sheet becomes VISIBLE only in onAnimationEnd, before the delayed hide can run.
        Handler(Looper.getMainLooper()).postDelayed({
            val showAnimation = ScaleAnimation(0f, 1f, 1f, 1f)
            showAnimation.duration = 500
            showAnimation.fillAfter = true
            showAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    // We are not interested in this callback
                }
                override fun onAnimationEnd(animation: Animation?) {
                    binding.bottomsheetModal.bottomSheet.visibility = View.VISIBLE
                }
                override fun onAnimationRepeat(animation: Animation?) {
                    // We are not interested in this callback
                }
            })
            binding.bottomsheetModal.bottomSheet.startAnimation(showAnimation)
        }, 500)
    }

    private fun trackContactEvent(contactSelectionMethod: String) {
        // The event name is the view model's tracking tag followed by "contact selected"; the
        // group id is attached only when one exists.
        TrackingEvent(selectPeopleWizardViewModel.trackingTag + "contact selected").let {
            if (selectPeopleWizardViewModel.groupId != null) {
                it.groupId = selectPeopleWizardViewModel.groupId
            }
            it.defaultContactSelectionMethod = (contactSelectionMethod)
            eventTracking.logEvent(it)
        }
    }

    /**
     * With a friend id, the friendship is looked up to attach its registration status when known.
     * fromScreen is "group_settings" for GROUP and "add_friend" for both FRIENDS and
     * FRIEND_SETTINGS.
     */
    private fun trackEvent(eventName: String, friendId: Long?) {
        TrackingEvent(selectPeopleWizardViewModel.trackingTag + eventName).let {
            if (selectPeopleWizardViewModel.groupId != null) {
                it.groupId = selectPeopleWizardViewModel.groupId
            }
            if (friendId != null) {
                it.friendId = (friendId)
                val friendship = dataManager.getFriendshipForPersonServerId(friendId)
                friendship?.let { friend ->
                    friend.registrationStatus?.let { status ->
                        it.registrationStatus = (status)
                    }
                }
            }
            if (selectPeopleWizardViewModel.forScreen == CallingScreen.GROUP) {
                it.fromScreen = "group_settings"
            } else {
                it.fromScreen = "add_friend"
            }
            eventTracking.logEvent(it)
        }
    }

    private fun updateAdapterCappedRegions() {
        // Caps every controlled region at once, not only the one that matched; a null region list
        // caps nothing. Callers break after the first match, so this runs at most once per change.
        selectPeopleWizardViewModel.controlledRegions?.forEach { adapter.addCappedRegion(it) }
    }

    private fun updatePlaceholder(searchString: CharSequence?) {
        when {
            searchString == null || searchString.isEmpty() -> setSearchText(null)
            else -> setSearchText(searchString.toString())
        }
        // The redraw comes first so the updated invite label shows, and then the filter is applied
        // to the new term.
        adapter.notifyDataSetChanged()
        adapter.setSearchTerm(searchString.toString())
    }
}
