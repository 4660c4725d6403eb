/*
 * Shows the people chosen in a select-people wizard for a final check, letting the user remove
 * entries or edit those who are not yet friends before the wizard's next action runs. The host
 * activity must be a SelectPeopleWizard: onCreate takes its selected list, and onViewCreated
 * builds the list adapter over that list and the DataManager friends, then picks the finish
 * button's label. Remove and edit taps come back from the adapter through its listener callbacks.
 * Edits open the wizard's edit screen and return through onPersonUpdated, and every change is
 * passed on to verifyContactListener when one is set.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleWizardVerifyContactsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import dev.enro.annotations.NavigationDestination
import javax.inject.Inject

@NavigationDestination(key = SelectPeopleWizardVerifyContactsNavigationKey::class)
class SelectPeopleWizardVerifyContactFragment :
    Fragment(R.layout.fragment_select_people_wizard_verify_contact_layout),
    AlmostMembersRecyclerViewAdapter.AlmostMembersUpdateListener,
    SelectPeopleWizardEditContactFragment.EditContactListener {

    @Inject
    lateinit var phoneUtil: PhoneUtil

    @Inject
    lateinit var dataManager: DataManager

    /**
     * After onCreate this refers to the wizard's own list object, because the cast does not copy
     * it, so removals here also change the activity's selection.
     */
    var selectedPeople: ArrayList<NamedObject>? = ArrayList()
    /**
     * Copied from DataManager on each setUpView; anyone in it counts as an existing friend, so
     * editing is refused and they are left out of the almost-members set.
     */
    private var currentFriends: ArrayList<NamedObject> = ArrayList()
    private var almostMembersRecyclerViewAdapter: AlmostMembersRecyclerViewAdapter? = null
    /**
     * Set from outside; only FRIENDS switches texts to the friend wording, and null behaves like
     * any other screen.
     */
    var callingScreen: SelectPeopleWizard.CallingScreen? = null
    /**
     * Saved by onEditRequested and read by onPersonUpdated, so the edited contact is applied to
     * the row that was tapped.
     */
    private var editedContactPosition = 0

    private fun setUpView() {
        currentFriends = ArrayList()
        currentFriends.addAll(dataManager.friends)
        var disclaimerText = getString(R.string.verify_contacts_disclaimer_groups)

        if (callingScreen != null && callingScreen == SelectPeopleWizard.CallingScreen.FRIENDS) {
            disclaimerText = getString(R.string.verify_contacts_disclaimer_friends)
        }

        requireView().findViewById<MaterialTextView>(R.id.disclaimer).text = disclaimerText

        almostMembersRecyclerViewAdapter =
            AlmostMembersRecyclerViewAdapter(requireContext(), this, selectedPeople, currentFriends)

        val recyclerView: RecyclerView = requireView().findViewById(R.id.selectedPeopleList)
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.selectedPeopleList).adapter =
            almostMembersRecyclerViewAdapter

        // Set before any label logic so the click action exists even when the split-test branch
        // returns early.
        requireView().findViewById<MaterialButton>(R.id.finish).setOnClickListener {
            (activity as SelectPeopleWizard).selectedPeopleWizardNextAction()
        }

        // People compared with contains, so equality decides; with A, B and C selected and B a
        // friend, this gives A and C, and the button reads send.
        val almostMembers = selectedPeople?.filter { person -> !currentFriends.contains(person) }

        val newButtonText = Injector.get().featureAvailability().getSplitTestData("android_button_label_2021_06")

        // A split-test value of finish_button, in any case, forces the finish label and skips the
        // almost-member labels below.
        if (!newButtonText.isNullOrBlank() && newButtonText.equals("finish_button", true)) {
            requireView().findViewById<MaterialButton>(R.id.finish).text = getString(R.string.finish)
            return
        }

        // Null happens only when selectedPeople itself is null.
        if (almostMembers == null || almostMembers.isEmpty()) {
            //no almost members, so just finish
            if (callingScreen != null && callingScreen == SelectPeopleWizard.CallingScreen.FRIENDS) {
                requireView().findViewById<MaterialButton>(R.id.finish).text =
                    getString(R.string.add_friend)
            } else {
                requireView().findViewById<MaterialButton>(R.id.finish).text =
                    getString(R.string.add_people_to_group)
            }
        } else {
            requireView().findViewById<MaterialButton>(R.id.finish).text =
                getString(R.string.send)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)

        // Requires the host activity to be a SelectPeopleWizard, or this cast throws.
        selectedPeople = (requireActivity() as SelectPeopleWizard).selectedPeople as ArrayList<NamedObject>?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpView()
    }

    override fun onDeleteRequested(person: NamedObject) {
        var alertTitle = getString(R.string.remove_person)
        if (callingScreen == SelectPeopleWizard.CallingScreen.FRIENDS) {
            alertTitle = getString(R.string.remove_friend_text, person.getFirstName())
        }

        var message = R.string.remove_person_text
        if (callingScreen == SelectPeopleWizard.CallingScreen.FRIENDS) {
            message = R.string.remove_friend_alert_text
        }

        // The same id goes with the tap, confirm and cancel events, so all three can be matched.
        val serverUserId = SelectPeopleWizardHelper.getServerUserIdFromNamedObjectIfAny(person)
        (requireActivity() as SelectPeopleWizard).trackEvent("remove almost-member tapped", serverUserId)
        MaterialDialogShim(requireContext()).show {
            title(text = alertTitle)
            // With auto-dismiss off, each button handler must close the dialog itself, which is
            // why both call dismiss.
            noAutoDismiss()
            message(res = message)
            positiveButton(R.string.remove) {
                (requireActivity() as SelectPeopleWizard).trackEvent("remove almost-member confirmed", serverUserId)
                it.dismiss()
                selectedPeople?.remove(person)
                // The whole list is redrawn after the removal.
                almostMembersRecyclerViewAdapter!!.notifyDataSetChanged()
                verifyContactListener?.onPersonRemoved(person)

                // Removing the last person disables finish; nothing in this class enables it
                // again.
                if (selectedPeople!!.size == 0) {
                    requireView().findViewById<Button>(R.id.finish).isEnabled = false
                }
            }
            negativeButton(R.string.cancel_button) {
                (requireActivity() as SelectPeopleWizard).trackEvent("remove almost-member cancelled", serverUserId)
                it.dismiss()
            }
        }
    }

    override fun onEditRequested(person: NamedObject, position: Int) {
        editedContactPosition = position
        val serverUserId = SelectPeopleWizardHelper.getServerUserIdFromNamedObjectIfAny(person)
        // Friends cannot be edited here, so they get an explanation dialog instead of the edit
        // screen.
        if (currentFriends.contains(person)) {
            (requireActivity() as SelectPeopleWizard).trackEvent("disabled edit contact tapped", serverUserId)
            //already a member, so can't edit now
            MaterialDialogShim(requireContext()).show {
                title(R.string.cant_edit_text)
                noAutoDismiss()
                message(null, String.format(getString(R.string.cant_edit_message), person.getFirstName()))
                positiveButton(R.string.ok) { dialog -> dialog.dismiss() }
            }
        } else {
            (requireActivity() as SelectPeopleWizard).trackEvent("edit contact tapped", serverUserId)
            (requireActivity() as SelectPeopleWizard).showEditContactScreen(person, this)
        }
    }

    /**
     * Called by the edit screen when it finishes; relies on the adapter already existing from
     * setUpView.
     */
    override fun onPersonUpdated(person: NamedObject?) {
        almostMembersRecyclerViewAdapter!!.onSelectedPersonUpdated(person, editedContactPosition)
        verifyContactListener?.onPersonUpdated(person)
    }

    /**
     * Set by the host; when null, removals and edits stay local to this screen.
     */
    var verifyContactListener: VerifyContactListener? = null

    interface VerifyContactListener {
        fun onPersonUpdated(person: NamedObject?)
        fun onPersonRemoved(person: NamedObject)
    }

    companion object {
        const val TAG = "VerifyFragment"
    }
}
