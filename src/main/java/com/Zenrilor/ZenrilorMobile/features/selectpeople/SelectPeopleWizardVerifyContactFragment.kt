/*
 * Shows the review step of a select-people wizard, listing the people chosen so far and letting
 * the user remove or edit them before confirming. All state lives in the host activity's
 * SelectPeopleWizardViewModel. The fragment observes its selectedPeople list, builds the list
 * adapter once per view and pushes later lists into it. It steers the wizard by setting the view
 * model's view ordinal (4 when editing, 0 on back or when the list empties) or by calling
 * updateDataReady on confirm. Each user action also logs a tracking event named with the view
 * model's tracking tag.
 */
package com.Zenrilor.ZenrilorMobile.features.selectpeople

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.MenuProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ABPerson
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.databinding.FragmentSelectPeopleWizardVerifyContactLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardVerifyContactsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.afollestad.materialdialogs.MaterialDialog
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle
import javax.inject.Inject

@NavigationDestination(SelectPeopleWizardVerifyContactsNavigationKey::class)
class SelectPeopleWizardVerifyContactFragment : BaseNavigationFragment(),
    AlmostMembersRecyclerViewAdapter.AlmostMembersUpdateListener, MenuProvider {

    /**
     * Looked up on every access by casting the host activity, so the host must be a
     * SelectPeopleWizard. The state therefore belongs to the activity and outlives this fragment's
     * view.
     */
    private val selectPeopleWizardViewModel: SelectPeopleWizardViewModel
        get() = (requireActivity() as SelectPeopleWizard).selectPeopleWizardViewModel

    // current friends, used to tell apart selected people who are not friends yet
    private var currentFriends = ArrayList<NamedObject>()
    /**
     * Reset to null in setUpView so that a recreated view builds a new adapter attached to its new
     * RecyclerView.
     */
    private var almostMembersRecyclerViewAdapter: AlmostMembersRecyclerViewAdapter? = null

    /**
     * Stays null until onCreateMenu runs, which is why every use goes through a null-safe call.
     */
    private var next: MenuItem? = null

    @Inject
    lateinit var selectPeopleWizardViewModelFactory: SelectPeopleWizardViewModel.Factory
    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var featureAvailability: FeatureAvailability
    @Inject
    lateinit var phoneUtil: PhoneUtil
    @Inject
    lateinit var eventTracking: EventTracking

    private lateinit var binding: FragmentSelectPeopleWizardVerifyContactLayoutBinding

    /**
     * Requests to close this destination go to the same handler as the toolbar arrow, so the
     * wizard moves its ordinal back instead of this destination closing by default.
     */
    private val navigation: TypedNavigationHandle<SelectPeopleWizardVerifyContactsNavigationKey> by navigationHandle<SelectPeopleWizardVerifyContactsNavigationKey> {
        onCloseRequested {
            handleOnBackPressedAction()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated, because setUpView reads dataManager and trackEvent reads
        // eventTracking, and both are lateinit.
        Injector.get().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFragmentWithMenuProvider(
            getString(R.string.review),
            { UIUtilities.hideKeyboard(requireActivity())
                handleOnBackPressedAction()
            },
            GoogleMaterial.Icon.gmd_arrow_back,
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this
        )
        setUpView()
    }

    /**
     * The dialog wording depends on the calling screen: for FRIENDS the title includes the
     * person's first name. The person is removed only on the positive button.
     */
    override fun onDeleteRequested(person: NamedObject) {
        val titleRes = if (selectPeopleWizardViewModel.forScreen == SelectPeopleWizard.CallingScreen.FRIENDS) {
            getString(R.string.remove_friend_text, person.firstName)
        }
        else {
            getString(R.string.remove_person)
        }
        val messageRes = if (selectPeopleWizardViewModel.forScreen == SelectPeopleWizard.CallingScreen.FRIENDS) {
            R.string.remove_friend_alert_text
        }
        else {
            R.string.remove_person_text
        }

        val friendId = SelectPeopleWizardHelper.getServerUserIdFromNamedObjectIfAny(person)
        trackEvent("remove almost-member tapped", friendId)

        MaterialDialogShim(requireContext()).show {
            title(text = titleRes)
            // With auto-dismiss off, each button closes the dialog itself.
            noAutoDismiss()
            message(res = messageRes)
            positiveButton(R.string.remove) {
                trackEvent("remove almost-member confirmed", friendId)

                it.dismiss()
                // The list is changed in place, and LiveData does not notify observers of that.
                // Posting the same list again through updateSelectedPeople makes the observer in
                // setUpView run: it refreshes the adapter or, if the list is now empty, returns to
                // ordinal 0.
                selectPeopleWizardViewModel.selectedPeople.value?.remove(person)
                selectPeopleWizardViewModel.selectedPeople.value?.let { newList ->
                    selectPeopleWizardViewModel.updateSelectedPeople(newList)
                }
            }
            negativeButton(R.string.cancel_button) {
                trackEvent("remove almost-member cancelled", friendId)
                it.dismiss()
            }
        }
    }

    /**
     * Editing is refused for placeholder friendships and for existing friends; only other entries
     * go to the edit step, and those must be ABPerson for the cast to hold. For example, a "dummy"
     * friendship with the dummy-users feature disabled is not treated as a placeholder and falls
     * through to the friends check.
     */
    override fun onEditRequested(person: NamedObject, position: Int) {
        val friendId = SelectPeopleWizardHelper.getServerUserIdFromNamedObjectIfAny(person)
        val friendship = dataManager.getFriendshipForPersonServerId(friendId)
        // When friendId is null or has no friendship, friendship is null and the comparison is
        // false.
        val isPlaceHolder = featureAvailability.dummyUsersFeature.enabled && friendship?.registrationStatus == "dummy"
        
        if (isPlaceHolder) {
            trackEvent("disabled edit contact tapped", friendId)
            showErrorDialog(R.string.cant_edit_placeholder_text, R.string.cant_edit_placeholder_message, person.firstName)
        }
        else if (currentFriends.contains(person)) {
            trackEvent("disabled edit contact tapped", friendId)
            showErrorDialog(R.string.cant_edit_text, R.string.cant_edit_message, person.firstName)
        }
        else {
            trackEvent("edit contact tapped", friendId)
            selectPeopleWizardViewModel.updateEditContactData(requireContext(), SelectPeopleWizardViewModel.EditContactData(person as ABPerson, position))
            selectPeopleWizardViewModel.updateCurrentViewOrdinal(4)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSelectPeopleWizardVerifyContactLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun handleOnBackPressedAction() {
        selectPeopleWizardViewModel.updateCurrentViewOrdinal(0)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.select_people_wizard_menu, menu)
        next = menu.findItem(R.id.selectedPeopleWizardNextAction)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.selectedPeopleWizardNextAction) {
            trackEvent("verified contacts confirmed", null)
            selectPeopleWizardViewModel.updateDataReady()
            return true
        }

        return false
    }

    private fun isForGroup() = selectPeopleWizardViewModel.forScreen == SelectPeopleWizard.CallingScreen.GROUP

    override fun onResume() {
        super.onResume()
        // Recomputed from the current list so the menu item matches it even if the item was
        // inflated after the observer last ran.
        next?.isEnabled = (!selectPeopleWizardViewModel.selectedPeople.value.isNullOrEmpty())
    }

    private fun setUpView() {
        // The friends snapshot is taken once per view, so changes to dataManager.friends are seen
        // only when the view is recreated.
        currentFriends = ArrayList()
        currentFriends.addAll(dataManager.friends)
        almostMembersRecyclerViewAdapter = null

        selectPeopleWizardViewModel.selectedPeople.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty().not()) {
                binding.finish.isEnabled = true
                next?.isEnabled = true
                // The adapter is built once per view, on the first non-empty list. Later emissions are
                // pushed into it.
                if (almostMembersRecyclerViewAdapter == null) {
                    // The adapter receives the list and the currentFriends instance itself, not
                    // copies made here.
                    almostMembersRecyclerViewAdapter = AlmostMembersRecyclerViewAdapter(requireContext(), this, selectPeopleWizardViewModel.selectedPeople.value, currentFriends, selectPeopleWizardViewModel.controlledRegions)
                    val linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                    binding.selectedPeopleList.apply {
                        layoutManager = linearLayoutManager
                        adapter = almostMembersRecyclerViewAdapter
                    }
                }
                else {
                    almostMembersRecyclerViewAdapter?.updateSelectedPeople(it)
                }

                // Genericize the string if it has a placeholder or not for "Verify Contacts" view
                binding.disclaimer.text = if (selectPeopleWizardViewModel.selectedPeopleContainsPlaceholder(it.filterNot { item -> currentFriends.contains(item as NamedObject) })) {
                if (isForGroup()) {
                    getString(R.string.verify_contacts_disclaimer_groups_placeholder)
                }
                else {
                    getString(R.string.verify_contacts_disclaimer_friends_placeholder)
                }
            } else {
                if (isForGroup()) {
                    getString(R.string.verify_contacts_disclaimer_groups)
                }
                else {
                    getString(R.string.verify_contacts_disclaimer_friends)
                }
            }
            }
            else {
                // Once the last person is removed, both confirm controls are disabled and the
                // wizard goes back to ordinal 0, so this step is not left showing an empty list.
                binding.finish.isEnabled = false
                next?.isEnabled = false
                selectPeopleWizardViewModel.updateCurrentViewOrdinal(0)
            }
        }

        // Does the same as the menu's next action, including the same tracking event.
        binding.finish.setOnClickListenerWithThrottle {
            trackEvent("verified contacts confirmed", null)
            selectPeopleWizardViewModel.updateDataReady()
        }
        binding.finish.setButtonText(if (isForGroup()) R.string.add_members else R.string.add_friends)
    }

    /**
     * Only the message is formatted, with personName filling the string's format argument; the
     * title resource is used as is.
     */
    private fun showErrorDialog(@StringRes titleRes: Int, @StringRes messageRes: Int, personName: String): MaterialDialog {
        return MaterialDialogShim(requireContext()).show {
            title(titleRes)
            noAutoDismiss()
            message(text = String.format(getString(messageRes), personName))
            positiveButton(R.string.ok) {
                it.dismiss()
            }
        }
    }

    private fun trackEvent(event: String, friendId: Long?) {
        // The tag and event are joined with no separator, so any spacing must come from
        // trackingTag itself.
        val trackingEvent = "${selectPeopleWizardViewModel.trackingTag}$event"
        TrackingEvent(trackingEvent).apply {
            selectPeopleWizardViewModel.groupId?.let {
                groupId = it
            }
            // When friendId is null, the event's friendId is left at its default.
            friendId?.let { this.friendId = it }
            // Only GROUP reports "group_settings"; every other calling screen, FRIENDS included,
            // reports "add_friend".
            fromScreen = if (selectPeopleWizardViewModel.forScreen == SelectPeopleWizard.CallingScreen.GROUP) {
                "group_settings"
            } else {
                "add_friend"
            }

            eventTracking.logEvent(this)
        }
    }

    companion object {
        const val TAG = "VerifyFragment"
    }
}
