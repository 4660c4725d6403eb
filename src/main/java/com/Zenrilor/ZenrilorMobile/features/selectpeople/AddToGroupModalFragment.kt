/*
 * Shows a bottom sheet where the user picks how a person joins a group, and returns the choice as
 * an Enro navigation result. When the navigation key carries a contact, the sheet first lists that
 * contact's details. Picking an email or phone closes with an Add result. The "add another way"
 * entry swaps in the invite and placeholder rows, plus a back icon that swaps them out again.
 * Without a contact, only those two rows appear. Dependencies are injected in onCreate, which runs
 * before onViewCreated reads them.
 */
package com.Zenrilor.ZenrilorMobile.features.selectpeople

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ABPerson
import com.Zenrilor.ZenrilorMobile.data.DummyUsersFeatureStatus
import com.Zenrilor.ZenrilorMobile.databinding.LayoutGroupAddModalBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.AddToGroupMethod
import com.Zenrilor.ZenrilorMobile.features.shared.AddToGroupModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.enro.annotations.NavigationDestination
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import javax.inject.Inject

@NavigationDestination(AddToGroupModalNavigationKey::class)
class AddToGroupModalFragment: BottomSheetDialogFragment() {

    /**
     * Read only in onViewCreated, to pick which badge label is shown.
     */
    @Inject
    lateinit var featureAvailability: FeatureAvailability
    @Inject
    lateinit var phoneUtil: PhoneUtil
    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * Supplies the key (groupId, fromScreen, contact, contactInfo) and the closeWithResult call
     * that ends the sheet with a choice.
     */
    private val navigation by navigationHandle<AddToGroupModalNavigationKey>()
    /**
     * Assigned in onCreateView; any use before that throws because it is lateinit.
     */
    lateinit var binding: LayoutGroupAddModalBinding

    /**
     * Every event gets the key's groupId, and gets fromScreen only when it is non-null. The
     * caller's attributes run last, so they can overwrite either value.
     */
    private fun logEvent(event: TrackingEvent, attributes: ((TrackingEvent) -> Unit)? = null) =
        eventTracking.logEvent(event) {
            it.groupId = navigation.key.groupId
            navigation.key.fromScreen?.let { screenName -> it.fromScreen = screenName }
            attributes?.invoke(it)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before onViewCreated, because the injected lateinit fields are read there.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutGroupAddModalBinding.inflate(inflater, container, false)
        // Returns mainLayout as the sheet's root view, not the binding's generic root.
        return binding.mainLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Update badging/label for Dummy Users feature.
        when (featureAvailability.dummyUsersFeature.badgeStyle) {
            // PRO and BETA each show exactly one label; any other style hides both.
            DummyUsersFeatureStatus.BadgeStyle.PRO -> {
                binding.proLabel.label.visibility = View.VISIBLE
                binding.betaLabel.label.visibility = View.GONE
            }
            DummyUsersFeatureStatus.BadgeStyle.BETA -> {
                binding.proLabel.label.visibility = View.GONE
                binding.betaLabel.label.visibility = View.VISIBLE
            }
            else -> {
                binding.proLabel.label.visibility = View.GONE
                binding.betaLabel.label.visibility = View.GONE
            }
        }

        // Becomes true only when the key carries a non-null contact, and it drives both the
        // initial layout and whether the details list is set up.
        var isPlaceholder = false
        navigation.key.contact?.let {
            // For AddToGroupModalNavigationKey passed in a contact, we have a placeholder user
            isPlaceholder = true
        }

        // Show the "Add Content" layout when we have no contact, and the "Contact Details" list if we do have a contact
        binding.addContentLayout.visibility = if(isPlaceholder) View.GONE else View.VISIBLE
        binding.contactDetailsList.visibility = if (isPlaceholder) View.VISIBLE else View.GONE
        // Hidden at first; only the "add another way" branch makes it visible.
        binding.iconBack.visibility = View.GONE

        // Default 'add-content' rows click listeners
        //  - 'Invite to Zenrilor'
        binding.rowInvite.setOnClickListener {
            logEvent(TrackingEvent("Placeholder: invite to zenrilor tapped"))
            // With no contact the Invite result carries null; otherwise it carries the contact's
            // name and a null second value.
            navigation.closeWithResult(AddToGroupMethod.Invite(navigation.key.contact?.let {
                SelectPeopleWizardViewModel.NewContactData(
                it.name,
                null
            ) }))
        }

        //  - 'Add as placeholder'
        binding.rowPlaceholder.setOnClickListener {
            logEvent(TrackingEvent("Placeholder: placeholder only tapped"))
            // Closes with the contact's name, or null when the key has no contact.
            navigation.closeWithResult(AddToGroupMethod.Placeholder(navigation.key.contact?.name))
        }

        if (isPlaceholder) {

            binding.contactDetailsList.layoutManager = LinearLayoutManager(requireContext())
            // The adapter gets the key's contactInfo list. Selections are handled below, and types
            // other than 1, 2 and 5 do nothing.
            binding.contactDetailsList.adapter = ContactDetailsAdapter(navigation.key.contactInfo, object: ContactDetailsAdapter.ContactDetailsActionListener {

                override fun onContactDetailSelected(contactInfo: SelectPeopleWizardHelper.ContactInfo) {
                    when (contactInfo.contactType) {
                        // Email
                        2 -> {
                            val person = ABPerson()
                            person.name = navigation.key.contact?.name
                            // The person's email list holds only the chosen entry, and the same
                            // value is marked as selected.
                            person.emails = arrayListOf(contactInfo.info)
                            person.selectedEmail = contactInfo.info
                            person.setDefaultContactInfoSelectionMethod(ABPerson.DefaultContactSelectionMethod.USER_SELECTED)
                            navigation.closeWithResult(AddToGroupMethod.Add(person))
                        }
                        // Phone
                        1 -> {
                            val person = ABPerson()
                            person.name = navigation.key.contact?.name
                            // Falls back to "US" when no country can be found. For example, an
                            // entry with no country is converted as if it were a US number.
                            val countryCode = contactInfo.getCountry()?.regionCode ?: "US"
                            val phoneNumber = phoneUtil.convertToInternationalPhoneNumber(contactInfo.info, countryCode)
                            when {
                                // A null conversion shows an error alert and leaves the sheet
                                // open, so the user can pick another detail.
                                phoneNumber != null -> {
                                    person.phoneNumbers = hashSetOf(phoneNumber)
                                    person.setDefaultContactInfoSelectionMethod(ABPerson.DefaultContactSelectionMethod.USER_SELECTED)
                                    navigation.closeWithResult(AddToGroupMethod.Add(person))
                                }
                                else -> {
                                    UIUtilities.showErrorAlert(requireActivity(), getString(R.string.invalid_email_or_phone_alert))
                                }
                            }
                        }
                        // Add another way
                        5 -> {

                            logEvent(TrackingEvent("Placeholder: add another way tapped"))

                            // Switches the sheet into the add-content state without closing it;
                            // the contact list stays in the adapter for the way back.
                            with(binding) {
                                addContentLayout.visibility = View.VISIBLE
                                contactDetailsList.visibility = View.GONE
                                iconBack.visibility = View.VISIBLE
                                title.text = getString(R.string.add_another_way)

                                // A fresh listener is set each time this entry is tapped,
                                // replacing the earlier one. It restores the contact list and the
                                // original title.
                                iconBack.setOnClickListener {
                                    addContentLayout.visibility = View.GONE
                                    contactDetailsList.visibility = View.VISIBLE
                                    iconBack.visibility = View.GONE
                                    title.text = getString(R.string.add_to_group_modal_title)
                                }
                            }
                        }
                    }
                }
            })
        }
    }
}
