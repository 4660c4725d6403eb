/*
 * Converts contact sources (stored Person records and address-book ABPerson entries) into the
 * wizard's SelectedPerson model, writes user choices back onto ABPerson, and turns people into
 * Serializable lists and back. getSelectedPersonFromNamedObject builds a SelectedPerson with a
 * primary emailOrPhoneNumber plus an ordered list of ContactInfo options. It then calls
 * performCheckForControlledRegionSpecialHandling, which may swap the primary and reorder that
 * list. getSerializableObjects flattens people into SelectedContact or PersonPlaceholder values,
 * and getPeopleListFromSerializableArray reverses this by resolving placeholders through
 * DataManager. Phone parsing and validation go through PhoneUtil, either its static helpers or the
 * instance from Injector.
 */
package com.Zenrilor.ZenrilorMobile.utils

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Patterns
import com.Zenrilor.ZenrilorMobile.data.ABPerson
import com.Zenrilor.ZenrilorMobile.data.Country
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.data.PhoneNumber
import com.Zenrilor.ZenrilorMobile.data.SelectedContact
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.Serializable

object SelectPeopleWizardHelper {
    /**
     * Type codes compared against ContactInfo.contactType. Within this object, only PHONE_TYPE and
     * EMAIL_TYPE are tested.
     */
    @JvmField
    val ADD_ANOTHER_WAY_TYPE = 5

    @JvmField
    val PHONE_ENTRY_TYPE = 4

    @JvmField
    val EMAIL_ENTRY_TYPE = 3

    @JvmField
    val EMAIL_TYPE = 2

    @JvmField
    val PHONE_TYPE = 1

    /**
     * One contact option: a type code, the info string and an optional country. In the options
     * built here, phone info holds the national number and email info holds the address. It is
     * Parcelable so it can travel in a Bundle.
     */
    class ContactInfo : Parcelable {
        var contactType = 0
            @JvmName("assignContactType") set

        var info: String
            @JvmName("assignInfo") set
        /**
         * Stored as given and may be null. getCountry() substitutes the country for region code
         * "US" when it is null. writeToParcel writes the raw field, so a null country survives a
         * parcel round trip.
         */
        private var country: Country? = null

        constructor(contactType: Int, country: Country?, info: String) {
            this.contactType = contactType
            this.country = country
            this.info = info
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order (int, Serializable country, String) must match the read order in
         * CREATOR.createFromParcel, or fields are read into the wrong slots.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(contactType)
            dest.writeSerializable(country)
            dest.writeString(info)
        }

        fun getCountry(): Country? {
            return if (country != null) country else PhoneUtil.getCountryForRegionCode("US")
        }

        fun setCountry(country: Country?) {
            this.country = country
        }

        fun setContactType(contactType: Int) { this.contactType = contactType }

        fun setInfo(info: String) { this.info = info }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ContactInfo> = object : Parcelable.Creator<ContactInfo> {
                override fun createFromParcel(`in`: Parcel): ContactInfo {
                    return ContactInfo(
                        `in`.readInt(),
                        `in`.readSerializable() as Country?,
                        `in`.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<ContactInfo?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * A person shown in the wizard, with one primary contact value (emailOrPhoneNumber) and the
     * list of alternatives. The name is split on single spaces once, in the constructor.
     * Reassigning name later does not change firstName or initials.
     */
    class SelectedPerson {
        /// The displayed name of the person
        var name: String

        constructor(name: String, imageUri: String?) {
            this.name = name
            this.imageUri = imageUri
            // Example: "Ana Maria Lopez" gives ["Ana","Maria","Lopez"], so firstName is "Ana" and
            // initials is "AM". A double space yields an empty entry: "Ana  Lopez" gives
            // ["Ana","","Lopez"] and initials "A". An empty name gives [""], so both firstName and
            // initials are empty.
            nameEntries = name.split(" ").toTypedArray()
        }

        /// The image Uri (String) of the person if any
        var imageUri: String?

        /// The phone or email
        var emailOrPhoneNumber: String? = null

        /// The country associated with the phone number
        var country: Country? = null

        /// The various contact info options for the person
        var contactInfos: ArrayList<ContactInfo>? = null

        /// The region code of the default contact info if it is for a controlled region.
        var defaultContactIsForControlledRegion: String? = null
        private val nameEntries: Array<String>
        /**
         * Fetched from Injector once per SelectedPerson and used for the validity check and
         * international conversion below.
         */
        private val phoneUtil = Injector.get().phoneUtil()
        val firstName: String
            get() = nameEntries[0]
        val initials: String
            get() {
                return nameEntries.joinToString(separator = "", limit = 2, truncated = "") {
                    if (!it.isNullOrEmpty())
                        it[0].toString()
                    else
                        ""
                }
            }

        /**
         * Valid when the value passes Person.isValidEmail, or when phoneUtil considers it a
         * possible number for the person's country. A null country passes a null region code into
         * that check.
         */
        fun emailOrPhoneIsValidContactInfo(): Boolean {
            return if (emailOrPhoneNumber == null) {
                false
            } else {
                var valid = Person.isValidEmail(emailOrPhoneNumber) // correctly formatted
                valid = valid || phoneUtil.isPossiblePhoneNumberForRegion(
                    emailOrPhoneNumber!!,
                    country?.regionCode
                )
                valid
            }
        }

        // If the default phone contact is for a controlled region, promote another
        // phone number or an email instead.
        // only perform this check if there are multiple contact options available
        fun performCheckForControlledRegionSpecialHandling(controlledRegions: ArrayList<String>?) {
            // With no options there is nothing to compare or promote, and
            // defaultContactIsForControlledRegion is left untouched.
            if (contactInfos.isNullOrEmpty()) return

            // check if there are controlled regions
            if (!emailOrPhoneNumber.isNullOrBlank() &&
                controlledRegions != null &&
                controlledRegions.isNotEmpty() &&
                !isValidEmail(emailOrPhoneNumber)
            ) {

                // find the contact info matching the default phone number and note
                // its region if that region is controlled
                val info = contactInfos?.firstOrNull {
                    // Each option's national info is converted back to international form with its
                    // own country, or with "US" via getCountry() when the country is null. The
                    // result is compared with the primary, which was stored in international form.
                    emailOrPhoneNumber == getInternationalPhoneNumberString(it.info, it.getCountry()!!.regionCode)
                }
                val regionCode = info?.getCountry()?.regionCode
                // Records the matched option's region code only when that region is in the list.
                // Otherwise the field is reset to null, including when no option matched.
                defaultContactIsForControlledRegion = if (controlledRegions.contains(regionCode) && info != null) {
                    info.getCountry()?.regionCode
                } else null
                // A single option leaves nothing to promote, but the controlled region code stays
                // recorded for callers to read.
                if (contactInfos!!.size == 1 || defaultContactIsForControlledRegion.isNullOrBlank()) return
                // if there are multiple lines and at least one is not a controlled region
                // we promote one of those
                val supportedContactPhoneInfo = contactInfos?.firstOrNull {
                    it.contactType == PHONE_TYPE &&
                            !controlledRegions.contains(it.getCountry()?.regionCode)
                }
                val newPhoneContactToBeSynced =
                    supportedContactPhoneInfo?.run {
                        phoneUtil.convertToInternationalNumber(
                            supportedContactPhoneInfo.info,
                            supportedContactPhoneInfo.getCountry()!!.regionCode
                        )
                    }
                val newEmailContactToBeSynced =
                    contactInfos?.firstOrNull {
                        it.contactType == EMAIL_TYPE
                    }
                // If the uncontrolled phone cannot be converted to a non-blank international
                // string, the email branch is tried instead.
                if (!newPhoneContactToBeSynced.isNullOrBlank()) {
                    this.emailOrPhoneNumber = newPhoneContactToBeSynced
                    this.country = supportedContactPhoneInfo?.getCountry()
                    this.defaultContactIsForControlledRegion = null
                    // Removing before inserting at index 0 keeps exactly one copy of the option
                    // while moving it to the front.
                    contactInfos?.apply {
                        // now we promote the good non controlled region contact
                        remove(supportedContactPhoneInfo)
                        // now we add it to the front of the list
                        add(0, supportedContactPhoneInfo!!)
                    }
                } else {
                    // With neither an uncontrolled phone nor an email, the primary stays on the
                    // controlled number and the flag stays set.
                    if (newEmailContactToBeSynced != null) {
                        this.emailOrPhoneNumber = newEmailContactToBeSynced.info
                        // An email primary carries no country.
                        country = null
                        this.defaultContactIsForControlledRegion = null
                        contactInfos?.apply {
                            // now we promote the email contact
                            remove(newEmailContactToBeSynced)
                            // now we add it to the front of the list
                            add(0, newEmailContactToBeSynced)
                        }
                    }
                }
            }
        }
    }

    /**
     * Inverse of getSerializableObjects, keeping input order. ABPerson and SelectedContact values
     * pass through unchanged.
     */
    private fun convertSerializableArrayToObjectArray(
        dataManager: DataManager,
        serializableArray: ArrayList<Serializable>
    ): ArrayList<Any> {
        val list = ArrayList<Any>()
        for (obj in serializableArray) {
            if (obj is ABPerson || obj is SelectedContact) {
                list.add(obj)
            } else {
                // Any element that is not an ABPerson or SelectedContact must be a
                // PersonPlaceholder, or the cast throws. A person no longer stored is left out.
                dataManager.getPersonForLocalId((obj as PersonPlaceholder).personId)?.let { list.add(it) }
            }
        }
        return list
    }

    @JvmStatic
    fun getFormattedPhoneNumber(phone: String, regionCode: String): String {
        // Formats a possibly partial number the way it would appear while typing, for the given
        // region.
        return PhoneUtil.getAsYouTypeFormattedString(phone, regionCode)
    }

    @JvmStatic
    fun getInternationalPhoneNumber(phoneText: String, regionCode: String): PhoneNumber? {
        val phoneUtil = Injector.get().phoneUtil()
        val phoneNumber = phoneUtil.convertToInternationalPhoneNumber(phoneText, regionCode)
        if (phoneNumber != null &&
            phoneUtil.isPossiblePhoneNumberForRegion(phoneNumber.internationalNumber, regionCode)
        ) return phoneNumber
        return null
    }

    @JvmStatic
    fun getInternationalPhoneNumberString(phoneText: String, regionCode: String): String? {
        val phoneUtil = Injector.get().phoneUtil()
        return phoneUtil.convertToInternationalNumber(phoneText, regionCode)
    }

    @JvmStatic
    fun getPhoneNumber(phoneText: String, regionCode: String?): PhoneNumber? {
        val phoneUtil = Injector.get().phoneUtil()
        return phoneUtil.getPhoneNumberObjectFromPhoneString(phoneText, null, regionCode)
    }


    /**
     * JvmOverloads gives Java callers a one-argument form with controlledRegions null, which skips
     * the controlled-region reordering. The result's options list is never null, only possibly
     * empty.
     */
    @JvmStatic
    @JvmOverloads
    fun getSelectedPersonFromNamedObject(namedObject: NamedObject, controlledRegions: ArrayList<String>? = null): SelectedPerson {
        val contactInfos = ArrayList<ContactInfo>()
        val person: SelectedPerson
        if (namedObject is Person) {
            person = SelectedPerson(namedObject.name, namedObject.imagePath)
            // if our country code is not set at this point then we should use US by default
            if (!namedObject.countryCode.isNullOrEmpty()) {
                person.country = PhoneUtil.getCountryForRegionCode(namedObject.countryCode)
            } else {
                person.country = PhoneUtil.getCountryForRegionCode("US")
            }
            if (!namedObject.phone.isNullOrEmpty()) {
                val phoneNumber = getInternationalPhoneNumber(
                    namedObject.phone!!,
                    if (namedObject.countryCode.isNullOrEmpty()) "US" else namedObject.countryCode
                )
                if (phoneNumber != null) {
                    person.emailOrPhoneNumber = phoneNumber.internationalNumber
                    // The primary holds the international form, while the option holds the
                    // national number plus country. This is why the controlled-region check
                    // converts options back before comparing.
                    contactInfos.add(ContactInfo(PHONE_TYPE, phoneNumber.country, phoneNumber.nationalNumber))
                } else if (!namedObject.email.isNullOrEmpty()) {
                    person.emailOrPhoneNumber = namedObject.email
                    contactInfos.add(ContactInfo(EMAIL_TYPE, person.country, namedObject.email))
                }
            } else if (!namedObject.email.isNullOrEmpty()) {
                person.emailOrPhoneNumber = namedObject.email
                contactInfos.add(ContactInfo(EMAIL_TYPE, person.country, namedObject.email))
            }
        } else if (namedObject is ABPerson) {
            val photoUri = namedObject.photoThumbnailUri
            person = if (photoUri == null) {
                SelectedPerson(
                    namedObject.name,
                    null
                )
            } else {
                SelectedPerson(
                    namedObject.name,
                    photoUri.toString()
                )
            }

            val numbers = namedObject.phoneNumbers
            var phone: PhoneNumber? = null
            val selectedEmail: String? = namedObject.selectedEmail
            if (!selectedEmail.isNullOrEmpty()) {
                if (SelectPeopleWizardHelper.isValidEmail(selectedEmail)) {
                    person.emailOrPhoneNumber = selectedEmail
                    val country = PhoneUtil.getCountryForRegionCode("US")
                    contactInfos.add(ContactInfo(EMAIL_TYPE, country, selectedEmail))
                } else if (numbers != null) {
                    phone = numbers.firstOrNull { it.internationalNumber == selectedEmail }
                    if (phone != null) {
                        person.country = phone.country
                        person.emailOrPhoneNumber = phone.internationalNumber
                        contactInfos.add(ContactInfo(PHONE_TYPE, phone.country, phone.nationalNumber))
                    }
                }
            }
            // Iteration order of phoneNumbers decides which number becomes the primary when
            // nothing was selected. Writing selectedEmail back changes the passed ABPerson, so the
            // same number is chosen on later calls.
            if (numbers != null && numbers.iterator().hasNext()) {
                if (TextUtils.isEmpty(person.emailOrPhoneNumber)) {
                    phone = numbers.iterator().next()
                    person.country = phone!!.country
                    person.emailOrPhoneNumber = phone.internationalNumber
                    if (TextUtils.isEmpty(namedObject.selectedEmail)) {
                        namedObject.setSelectedEmail(phone.internationalNumber)
                    }
                    contactInfos.add(ContactInfo(PHONE_TYPE, phone.country, phone.nationalNumber))
                }
                // Every other number is appended. The primary is excluded by equality with phone,
                // so it is listed once. When the selection was an email, phone is null and all
                // numbers are appended.
                for (number in numbers) {
                    if (number != phone) {
                        contactInfos.add(ContactInfo(PHONE_TYPE, number!!.country, number.nationalNumber))
                    }
                }
            }
            // Example: selectedEmail empty, numbers {n1, n2}, emails [e1]. The options become [n1,
            // n2, e1], the primary is n1's international form, and selectedEmail is set to it.
            if (namedObject.emails != null && namedObject.emails.isNotEmpty()) {
                var email: String? = selectedEmail
                if (TextUtils.isEmpty(person.emailOrPhoneNumber)) {
                    email = namedObject.emails[0]
                    person.emailOrPhoneNumber = email
                    if (TextUtils.isEmpty(namedObject.selectedEmail)) {
                        namedObject.setSelectedEmail(email)
                    }
                    val country = PhoneUtil.getCountryForRegionCode("US")
                    contactInfos.add(ContactInfo(EMAIL_TYPE, country, email!!))
                }
                for (iterEmail in namedObject.emails) {
                    // Skips every entry equal to the primary email or to the selected value, so
                    // duplicates of the primary are dropped too.
                    if (!TextUtils.isEmpty(email) && iterEmail == email) {
                        continue
                    }
                    val country = PhoneUtil.getCountryForRegionCode("US")
                    contactInfos.add(ContactInfo(EMAIL_TYPE, country, iterEmail))
                }
            }
        } else {
            // Any other NamedObject type yields a name-only person with no options.
            person = SelectedPerson(namedObject.name, null)
        }
        person.contactInfos = contactInfos
        // Must run after contactInfos is assigned, because the check returns early on an empty
        // list.
        person.performCheckForControlledRegionSpecialHandling(controlledRegions)
        return person
    }

    @JvmStatic
    fun getServerUserIdFromNamedObjectIfAny(obj: NamedObject?): Long? {
        // Only Person carries a server-side id; address-book entries give null.
        return if (obj is Person) obj.personId else null
    }

    /* Check if the email input is an email address. */
    @JvmStatic
    fun isValidEmail(email: CharSequence?): Boolean {
        // Uses Android's Patterns.EMAIL_ADDRESS with a full-string match; partial matches inside
        // longer text fail.
        return if (email != null) Patterns.EMAIL_ADDRESS.matcher(email).matches() else false
    }

    @JvmStatic
    fun updateContactName(contact: NamedObject?, name: String?): NamedObject? {
        if (contact is ABPerson) {
            val abp = contact
            abp.setName(name)
            return abp
        }
        return null
    }

    @JvmStatic
    fun updateContactWithInfo(contact: NamedObject?, name: String?, contactInfo: ContactInfo): NamedObject? {
        if (contact is ABPerson) {
            val abp = contact
            abp.setName(name)
            if (contactInfo.contactType == PHONE_TYPE) {
                // A fresh set is created when none exists. contains depends on PhoneNumber
                // equality to avoid duplicates.
                var numbers = abp.phoneNumbers ?: HashSet()
                val phoneNumber =
                    getInternationalPhoneNumber(contactInfo.info, contactInfo.getCountry()!!.regionCode)
                if (phoneNumber != null) {
                    if (!numbers.contains(phoneNumber)) {
                        numbers.add(phoneNumber)
                    }
                    abp.phoneNumbers = numbers
                    abp.selectedEmail = phoneNumber.internationalNumber
                    abp.setDefaultContactInfoSelectionMethod(ABPerson.DefaultContactSelectionMethod.USER_ENTERED_PHONE)
                    return abp
                }
            } else {
                if (isValidEmail(contactInfo.info)) {
                    val emails = abp.emails ?: ArrayList()
                    if (!emails.contains(contactInfo.info)) {
                        emails.add(contactInfo.info)
                    }
                    abp.setEmails(emails)
                    abp.selectedEmail = contactInfo.info
                    abp.setDefaultContactInfoSelectionMethod(ABPerson.DefaultContactSelectionMethod.USER_ENTERED_EMAIL)
                    return abp
                }
            }
        }
        return null
    }

    @JvmStatic
    fun updateSelectedContact(contact: NamedObject?, name: String?, contactInfo: ContactInfo): NamedObject? {
        if (contact is ABPerson) {
            val abp = contact
            abp.setName(name)
            if (contactInfo.contactType == PHONE_TYPE) {
                val phone =
                    getInternationalPhoneNumber(contactInfo.info, contactInfo.getCountry()!!.regionCode)
                        ?: return null
                abp.selectedEmail = phone.internationalNumber
            } else {
                abp.selectedEmail = contactInfo.info
            }
            abp.setDefaultContactInfoSelectionMethod(ABPerson.DefaultContactSelectionMethod.USER_SELECTED)
            return abp
        }
        return null
    }

    fun getExistingFriends(dataManager: DataManager): ArrayList<NamedObject> {
        val existingFriends = ArrayList<NamedObject>()
        val existingEmails: MutableSet<String?> = HashSet()
        for (person in dataManager.friends!!) {
            existingEmails.add(person.getEmail())
        }
        contactLoop@ for (contact in dataManager.contacts!!) {
            for (email in contact.emails.orEmpty()) {
                if (existingEmails.contains(email)) {
                    existingFriends.add(contact)
                    continue@contactLoop
                }
            }
            for (number in contact.phoneNumbers.orEmpty()) {
                val fakeEmail = number.internationalNumber + "@phone.com"
                if (existingEmails.contains(fakeEmail)) {
                    existingFriends.add(contact)
                    break
                }
            }
        }
        return existingFriends
    }

    /**
     * Resolves placeholders through DataManager, then keeps only NamedObject elements, in input
     * order.
     */
    fun getPeopleListFromSerializableArray(
        dataManager: DataManager,
        serializableArray: ArrayList<Serializable>
    ): ArrayList<NamedObject> {
        val listObjects = convertSerializableArrayToObjectArray(dataManager, serializableArray)
        val list = ArrayList<NamedObject>()
        for (obj in listObjects) {
            if (obj is NamedObject) {
                list.add(obj)
            }
        }
        return list
    }

    /**
     * An ABPerson becomes a SelectedContact whose contact value is the selected value, else the
     * first email, else the first phone string. A Person with a database id becomes a
     * PersonPlaceholder. A Person without one is only logged and left out, and other types are
     * dropped.
     */
    fun getSerializableObjects(objects: List<NamedObject>): ArrayList<Serializable> {
        val list = ArrayList<Serializable>()
        for (obj in objects) {
            if (obj is ABPerson) {
                val abp = obj
                var email = abp.getSelectedEmail()
                if (abp.getSelectedEmail() != null) {
                    email = abp.getSelectedEmail()
                } else if (abp.getEmails() != null && abp.getEmails().isNotEmpty()) {
                    email = abp.getEmails()[0]
                } else if (abp.getPhoneNumbers() != null && abp.getPhoneNumbers().isNotEmpty()) {
                    email = abp.getPhoneNumbersAsStrings()[0]
                }
                val contact = SelectedContact(
                    abp.firstName,
                    abp.lastName,
                    email,
                    abp.defaultContactInfoSelectionMethod
                )
                list.add(contact)
            } else if (obj is Person) {
                val person = obj
                val id = person.id
                if (id == null) {
                    FirebaseCrashlytics.getInstance()
                        .log("Need to update PersonPlaceholder to handle non-database Person")
                } else {
                    val placeholder = PersonPlaceholder(person.id!!.toLong())
                    list.add(placeholder)
                }
            }
        }
        return list
    }

    /**
     * Null or empty input is false. Otherwise the check uses the current user's phone and country
     * code, either of which may be null when there is no current user.
     */
    fun isPhoneNumber(dataManager: DataManager, phone: String?): Boolean {
        val currentUser = dataManager.currentUser
        val phoneUtil = Injector.get().phoneUtil()
        return if (!TextUtils.isEmpty(phone) && phoneUtil.isPossiblePhoneNumber(
                phone!!,
                currentUser?.phone,
                currentUser?.countryCode
            )
        ) true else false
    }

    /**
     * Carries only the local database id so a Person can be placed in a Serializable list.
     * convertSerializableArrayToObjectArray resolves it again with getPersonForLocalId.
     */
    private class PersonPlaceholder(var personId: Long) : Serializable
}
