/*
 * Holds the state of a multi-step people-selection wizard in a SavedStateHandle and exposes it as
 * LiveData and plain properties through shared delegate helpers. The update methods cast each
 * LiveData back to MutableLiveData and post to it. Editing a contact fills
 * editContactPhoneNumbersAndEmails, and the country picker result later patches that list at a
 * stored position. Adding or replacing selected people keeps cappedRegions in step with
 * controlledRegions, which only the FRIENDS screen supplies, so a further contact for a controlled
 * region is refused once one is present. generateSelectedPeopleSerializableObjects reduces each
 * ABPerson to one chosen email or phone before serializing the list.
 */
package com.Zenrilor.ZenrilorMobile.features.selectpeople

import android.content.Context
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ABPerson
import com.Zenrilor.ZenrilorMobile.data.Country
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizard.CallingScreen
import com.Zenrilor.ZenrilorMobile.features.shared.AddedPersonData
import com.Zenrilor.ZenrilorMobile.features.shared.CountryPickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveData
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataNumber
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataSerializable
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.property
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyNumberOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertySerializable
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyStringOrNull
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper.ContactInfo
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper.getPhoneNumber
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper.getSelectedPersonFromNamedObject
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper.getSerializableObjects
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper.isValidEmail
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultChannel
import java.io.Serializable
import kotlinx.parcelize.Parcelize

class SelectPeopleWizardViewModel @AssistedInject constructor(
    @Assisted savedStateHandle: SavedStateHandle,
    private val featureAvailability: FeatureAvailability
) : ViewModel() {
    /**
     * Like every update method here, this uses postValue, so observers and later reads of the
     * LiveData see the new value only after the main thread applies it.
     */
    fun updateAddedPersonData(personData: AddedPersonData?) {
        (personAdded as MutableLiveData<AddedPersonData?>).postValue(personData)
    }

    fun updateCurrentViewOrdinal(ordinal: Int) {
        (currentViewOrdinal as MutableLiveData<Int>).postValue(ordinal)
    }

    fun updateDataReady() {
        (dataReady as MutableLiveData<Boolean>).postValue(true)
    }

    fun updateEditContactData(context: Context, contactData: EditContactData?) {
        (editContactData as MutableLiveData<EditContactData?>).postValue(contactData)
        // A null contact also clears the editable list by posting an empty ArrayList.
        contactData?.let { setEditContactPhoneNumberAndEmails(context, it.contact) } ?: run { updateEditContactPhoneNumbersAndEmails(ArrayList()) }
    }

    private fun setEditContactPhoneNumberAndEmails(context: Context, contact: ABPerson) {
        val selectedPerson = getSelectedPersonFromNamedObject(contact, controlledRegions)
        val contactInfos = selectedPerson.contactInfos as ArrayList<ContactInfo>
        val addPhoneHint = context.getString(R.string.enter_new_phone)
        val addEmailHint = context.getString(R.string.enter_new_email)
        // The two hint rows are appended after the contact's existing entries, so existing entries
        // keep the indices that CountryPickerData.position refers to.
        contactInfos.add(ContactInfo(if (contactInfos.isEmpty()) 4 else 2, selectedPerson.country, addPhoneHint))
        contactInfos.add(ContactInfo(2, selectedPerson.country, addEmailHint))
        updateEditContactPhoneNumbersAndEmails(contactInfos)
    }

    private fun updateEditContactPhoneNumbersAndEmails(newContactInfos: ArrayList<ContactInfo>) {
        (editContactPhoneNumbersAndEmails as MutableLiveData<ArrayList<ContactInfo>>).postValue(newContactInfos)
    }

    fun updateExitRequested(exit: Boolean) {
        (exitRequested as MutableLiveData<Boolean>).postValue(exit)
    }

    fun updateNewContactData(contactData: NewContactData?) {
        (newContactData as MutableLiveData<NewContactData?>).postValue(contactData)
    }

    /**
     * Returns the contact's entries followed by one extra "add another way" hint row. Unlike the
     * edit flow, it does not publish the result to LiveData.
     */
    fun getContactPhoneNumberAndEmails(context: Context, contact: ABPerson): List<ContactInfo> {
        val selectedPerson = getSelectedPersonFromNamedObject(contact, controlledRegions)
        val contactInfos = selectedPerson.contactInfos as ArrayList<ContactInfo>
        val addAnotherWayHint = context.getString(R.string.add_another_way)
        contactInfos.add(ContactInfo(5, selectedPerson.country, addAnotherWayHint))
        return contactInfos
    }

    fun updateShowError(show: Boolean) {
        (showError as MutableLiveData<Boolean>).postValue(show)
    }

    /**
     * Returns null on success, or a country name when the contact must be refused. Example: if the
     * contact's region "R" is in controlledRegions and cappedRegions is already non-empty, the
     * name of R's country is returned, and nothing is added.
     */
    fun addNewContactToSelectedPeople(newContact: ABPerson): String? {
        val cappedRegion = getSelectedPersonFromNamedObject(newContact, controlledRegions).defaultContactIsForControlledRegion
        if (!cappedRegion.isNullOrBlank() && controlledRegions?.contains(cappedRegion) == true && cappedRegions.isNotEmpty()) {
            PhoneUtil.getCountryForRegionCode(cappedRegion).let { selectedCountry ->
                return selectedCountry?.countryName
            }
        }

        // The first accepted contact for a controlled region fills cappedRegions with every
        // controlled region, which makes the check above refuse the next one.
        if (!cappedRegion.isNullOrBlank()) {
            cappedRegions.clear()
            cappedRegions.addAll(controlledRegions!!)
        }

        // The new contact is added to the current list, or to a fresh list if none is set yet, and
        // then the whole list is posted.
        val selected = selectedPeople.value ?: ArrayList()
        selected.add(newContact)
        (selectedPeople as MutableLiveData<ArrayList<NamedObject>>).postValue(selected)
        updateNewContactData(null)

        // From friend settings, the added person is published for the caller. Every other screen
        // returns to view ordinal 0.
        if (forScreen == CallingScreen.FRIEND_SETTINGS) {
            getSelectedPersonFromNamedObject(newContact, controlledRegions).let { selectedPerson ->
                updateAddedPersonData(AddedPersonData(selectedPerson.name, selectedPerson.emailOrPhoneNumber ?: ""))
            }
        } else {
            updateCurrentViewOrdinal(0)
        }

        return null
    }

    /**
     * When updateCappedRegions is true, cappedRegions is rebuilt from the given list. If any
     * person has a controlled region, it becomes all controlled regions; otherwise it becomes
     * empty. For example, removing the only such contact lifts the cap.
     */
    fun updateSelectedPeople(people: ArrayList<NamedObject>, updateCappedRegions: Boolean = false) {
        (selectedPeople as MutableLiveData<ArrayList<NamedObject>>).postValue(people)
        if (updateCappedRegions) {
            val regions = ArrayList<String>()
            for (person in people) {
                val cappedRegion = getSelectedPersonFromNamedObject(person, controlledRegions).defaultContactIsForControlledRegion
                if (!cappedRegion.isNullOrBlank()) {
                    regions.addAll(controlledRegions!!)
                    break
                }
            }
            cappedRegions = regions
        }
    }

    /**
     * True as soon as any person has no contact entries or lacks a valid email or phone choice. An
     * empty list gives false.
     */
    fun selectedPeopleContainsPlaceholder(selectedPeople: List<NamedObject>): Boolean = selectedPeople
        .map { getSelectedPersonFromNamedObject(it, controlledRegions) }
        .firstOrNull { it.contactInfos.isNullOrEmpty() || !it.emailOrPhoneIsValidContactInfo() } != null

    /**
     * Returns null when there are no selected people, or after raising showError when a chosen
     * value is missing or cannot be parsed as a phone number. The ABPerson objects are rewritten
     * in place, and other NamedObjects pass through unchanged.
     */
    fun generateSelectedPeopleSerializableObjects(): ArrayList<Serializable>? {
        selectedPeople.value?.takeIf { it.isNotEmpty() }?.let { selectedPeople ->
            val updatedPeople = ArrayList<NamedObject>()

            selectedPeople.forEach { person ->
                if (person is ABPerson) {
                    val selectedPerson = getSelectedPersonFromNamedObject(person, controlledRegions)

                    // A valid choice keeps only that single email or phone and empties the other
                    // collection.
                    if (selectedPerson.emailOrPhoneIsValidContactInfo()) {
                        val emailOrPhone = selectedPerson.emailOrPhoneNumber
                        if (emailOrPhone == null) {
                            updateShowError(true)
                            return null
                        }

                        if (isValidEmail(emailOrPhone)) {
                            person.emails = arrayListOf(emailOrPhone)
                            person.phoneNumbers = HashSet()
                        } else {
                            val phoneNumber = getPhoneNumber(emailOrPhone, null)
                            if (phoneNumber != null) {
                                person.phoneNumbers = hashSetOf(phoneNumber)
                                person.emails = arrayListOf()
                            } else {
                                updateShowError(true)
                                return null
                            }
                        }
                    } else {
                        // Without a valid choice, phone numbers are cleared and the raw value, if
                        // any, is kept as the only email.
                        person.phoneNumbers = HashSet()

                        val emails = ArrayList<String>()
                        selectedPerson.emailOrPhoneNumber?.let { emails.add(it) }
                        person.emails = emails
                    }

                    person.selectedEmail = selectedPerson.emailOrPhoneNumber
                    updatedPeople.add(person)
                } else {
                    updatedPeople.add(person)
                }
            }

            return getSerializableObjects(updatedPeople)
        }
        return null
    }

    /**
     * These properties are stored in the SavedStateHandle, so they survive process recreation
     * along with the rest of the wizard state.
     */
    var forScreen: CallingScreen by savedStateHandle.property(CallingScreen.FRIENDS)
    var initialScreen by savedStateHandle.propertyStringOrNull()
    var groupId by savedStateHandle.propertyNumberOrNull<Long>()

    //current screen
    val currentViewOrdinal: LiveData<Int> by savedStateHandle.liveDataNumber<Int>()

    /**
     * Non-empty only after a controlled-region contact has been accepted. It then holds the full
     * controlled-region list.
     */
    var cappedRegions by savedStateHandle.propertySerializable(ArrayList<String>())
    val controlledRegions: ArrayList<String>?
        get() {
            // Only the FRIENDS screen uses controlled regions. Elsewhere this is null, so the
            // containment check in addNewContactToSelectedPeople never matches.
            if (forScreen == CallingScreen.FRIENDS) {
                return featureAvailability.handDeliveryControlledRegionsFeature.controlledRegions
            }
            return null
        }

    /**
     * These when expressions cover all three screens. Adding a CallingScreen value means this one
     * and fromScreen must both be extended before the code compiles.
     */
    val trackingTag: String
        get() = when (forScreen) {
            CallingScreen.GROUP -> "Group: "
            CallingScreen.FRIEND_SETTINGS, CallingScreen.FRIENDS -> "Friend: "
        }

    val fromScreen: String
        get() = when (forScreen) {
            CallingScreen.GROUP -> "group_settings"
            CallingScreen.FRIEND_SETTINGS -> "friend_settings"
            CallingScreen.FRIENDS -> "add_friend"
        }

    /**
     * Friend settings takes precedence: it gives 2 even when initialScreen is "placeholder".
     * Otherwise "placeholder" gives 1, and anything else, including null, gives 0.
     */
    val firstScreen: Int
        get() = if (forScreen == CallingScreen.FRIEND_SETTINGS) {
            2
        } else if (initialScreen == "placeholder") {
            1
        } else {
            0
        }



    //Related to registering new contacts
    var addNewContactBackPressOverride by savedStateHandle.propertyNumberOrNull<Int>(null)
    val newContactData: LiveData<NewContactData> by savedStateHandle.liveData<NewContactData>(null)
    val editContactData: LiveData<EditContactData> by savedStateHandle.liveData<EditContactData>(null)
    /**
     * Contact entries plus hint rows for the contact being edited. The country picker result
     * writes into it by index.
     */
    val editContactPhoneNumbersAndEmails: LiveData<ArrayList<ContactInfo>?> by savedStateHandle.liveDataSerializable(ArrayList<ContactInfo>())

    /**
     * onResult does nothing unless countryPickerData is set. Otherwise it sets the picked country
     * on the stored entry, replaces the entry at the stored position in the edit list, reposts
     * that list, and clears countryPickerData so a later result cannot reapply it.
     */
    private val countryPickerResult: NavigationResultChannel<Country, NavigationKey.WithResult<Country>> by NavigationResultDelegateProvider<Country, NavigationKey.WithResult<Country>>(
        onResult = { result ->
            countryPickerData?.contactInfo?.let { contactInfo ->
                contactInfo.setCountry(result)
                countryPickerData?.copy(contactInfo = contactInfo)?.let { newData ->
                    newData.contactInfo?.let { info ->
                        updateEditContactPhoneNumbersAndEmails(editContactPhoneNumbersAndEmails.value!!.apply {
                            set(newData.position, info)
                        })
                    }
                    countryPickerData = null
                }
            }
        }
    )

    /**
     * Kept in saved state so the pending entry and its position are still known when the picker
     * result arrives after recreation.
     */
    private var countryPickerData by savedStateHandle.propertyOrNull<CountryPickerData>(null)

    /**
     * The data must be stored before the picker opens, because the result handler reads it.
     */
    fun initiateCountryPickerFlow(countryPickerData: CountryPickerData) {
        this.countryPickerData = countryPickerData
        countryPickerResult.open(CountryPickerNavigationKey())
    }

    //Final selected People List
    val selectedPeople: LiveData<ArrayList<NamedObject>?> by savedStateHandle.liveDataSerializable(ArrayList<NamedObject>())

    val personAdded: LiveData<AddedPersonData> by savedStateHandle.liveData<AddedPersonData>(null)
    val showError: LiveData<Boolean> by savedStateHandle.liveDataBoolean(false)
    val exitRequested: LiveData<Boolean> by savedStateHandle.liveDataBoolean(false)

    //data ready
    val dataReady: LiveData<Boolean> by savedStateHandle.liveDataBoolean(false)

    /**
     * position records where the edited contact sits.
     */
    @Parcelize
    data class EditContactData(val contact: ABPerson, val position: Int) : Parcelable

    /**
     * position is the index in editContactPhoneNumbersAndEmails that the picked country replaces.
     */
    @Parcelize
    data class CountryPickerData(val contactInfo: ContactInfo?, val position: Int) : Parcelable

    @Parcelize
    data class NewContactData(val name: String?, val emailOrPhone: String?) : Parcelable

    /**
     * Assisted injection: the caller supplies the SavedStateHandle, and FeatureAvailability comes
     * from the dependency graph.
     */
    @AssistedFactory
    interface Factory {
        fun create(savedStateHandle: SavedStateHandle): SelectPeopleWizardViewModel
    }
}
