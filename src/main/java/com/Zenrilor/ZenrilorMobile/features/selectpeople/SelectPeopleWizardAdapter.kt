/*
 * An ArrayAdapter shows a mixed list of people, address-book contacts and String section headers,
 * and filters it by a search term. Search goes from setSearchTerm to the inner filter, whose
 * performFiltering calls getSortedListForTerm; that method ranks each row with matchObject, and
 * publishResults swaps the ranked list into the adapter. getView chooses a header or an item
 * layout from getItemViewType, then works out the selection state, info text, avatar, dimming and
 * click behaviour from shared state. That state is searchTerm, selectedPeople, existingPeople,
 * cappedRegions and the placeholder and permission objects.
 */
package com.Zenrilor.ZenrilorMobile.features.selectpeople

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ABPerson
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.icon.IconicsShim
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.setImageVector
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import com.amazonaws.services.cognitoidentity.model.ResourceNotFoundException
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mikepenz.iconics.view.IconicsImageView

import java.util.Locale

/**
 * Adapter for the list of already existing people, ABPeople, and friends
 */
class SelectPeopleWizardAdapter constructor(
    context: Context,
    sortedObjects: List<Any>,
    existingPeople: List<NamedObject?>?,
    selectedPeople: ArrayList<NamedObject>?,
    callingScreen: SelectPeopleWizard.CallingScreen,
    cappedRegions: ArrayList<String>,
    itemsClickListener: ContactsListItemClickListener
) : ArrayAdapter<Any?>(
    context, com.Zenrilor.ZenrilorMobile.R.layout.select_people_wizard_list_item, ArrayList(
        sortedObjects
    )
) {

    /**
     * Row callbacks: a tap on an item calls select or deselect depending on its current selection
     * state, and the header's grant button calls onContactPermissionTapped.
     */
    interface ContactsListItemClickListener {
        fun onItemSelected(namedObject: NamedObject?)
        fun onItemDeselected(namedObject: NamedObject?)
        fun onContactPermissionTapped()
    }

    private val itemsClickListener: ContactsListItemClickListener
    private val callingScreen: SelectPeopleWizard.CallingScreen
    /**
     * Rows contained in this list are shown dimmed, checked and untappable. setExistingPeople
     * replaces it without notifying, so the change shows at the next getView.
     */
    private var existingPeople: List<NamedObject?>?
    private val originalSortedObjects: List<Any>
    private val selectedPeople: ArrayList<NamedObject>?
    private val inflater: LayoutInflater

    /**
     * The row equal to this object is treated as the contacts-permission entry: it is dropped when
     * the query is empty, sorted low otherwise, and given contactsClickListener.
     */
    private var contactsPermissionObject: ABPerson? = null
    /**
     * Hides the permission prompt under the contacts header once it is true.
     */
    var contactsPermissionGranted: Boolean = false
    private var contactsClickListener: View.OnClickListener? = null
    private var showEmails = true
    /**
     * Fixed at construction from the current user's setting and false when there is no current
     * user.
     */
    private val showPhones: Boolean
    /**
     * Kept in the caller's original case for highlighting, while matching uses a lowercased copy.
     */
    private var searchTerm = ""
    private val filter: Filter
    /**
     * Compared by identity and always ranked at the top of its section during a search.
     */
    private var placeholderObject: NamedObject? = null

    /**
     * The list passed in is kept and mutated in place, and it feeds the controlled-region check
     * for phone-only contacts.
     */
    private val cappedRegions: ArrayList<String>

    /**
     * Creates a SelectPeopleWizardAdapter to show the user a list of already existing people, contacts and friends
     * and helps them select who is participating or should be invited into the group
     *
     * @param context                     calling context
     * @param sortedObjects               sorted list of NamedObjects
     * @param itemsClickListener          listener for the list click items - @see `SelectPeopleWizardAdapter.ContactsListItemClickListener`
     * @param existingPeople              A list of existing members in the group (in case people in the address book and contacts match them)
     * @param selectedPeople              A list of items in the shares list
     * @param callingScreen               indicates where the wizard was accessed from
     */
    init {
        this.originalSortedObjects = sortedObjects
        this.existingPeople = existingPeople
        this.selectedPeople = selectedPeople
        this.callingScreen = callingScreen
        filter = AlphabeticalNamedObjectFilter()
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        this.itemsClickListener = itemsClickListener
        this.cappedRegions = cappedRegions

        val currentUser = Injector.get().dataManager().currentUser
        showPhones = currentUser != null && currentUser.shouldShowContactPhoneNumbers()
    }

    /**
     * Checks run in a fixed order: the permission object, then the placeholder, then removal of
     * already selected people, then the object's own match. A selected person is therefore hidden
     * from search results even when its name matches. Non-NamedObjects such as header Strings are
     * always removed, so headers vanish while a query is active.
     */
    private fun matchObject(`object`: Any, query: String): NamedObject.MatchValue {
        if (`object` is NamedObject) {
            val namedObject = `object`

            // permission object
            if (namedObject == contactsPermissionObject) {
                if (query.isNotEmpty()) {
                    return NamedObject.MatchValue.SORT_LOW
                }
                return NamedObject.MatchValue.REMOVE
            }

            // check for a placeholder item
            if (placeholderObject != null && placeholderObject === namedObject) {
                return NamedObject.MatchValue.SORT_HIGH
            }

            // remove selected
            selectedPeople!!.indexOfFirst { it == namedObject }.apply {
                if (this != -1) return NamedObject.MatchValue.REMOVE
            }

            // return a match
            return namedObject.matchValue(query)
        } else {
            return NamedObject.MatchValue.REMOVE
        }
    }

    private fun padCell(cell: View) {
        // 16dp is converted to pixels for the left and right padding, and vertical padding is set
        // to zero.
        val padding = 16f.getDPValue(cell.context)
        cell.setPadding(padding, 0, padding, 0)
    }

    /**
     * Duplicate regions are ignored, so each region appears at most once.
     */
    fun addCappedRegion(region: String) {
        if (!cappedRegions.contains(region)) {
            cappedRegions.add(region)
        }
    }

    fun clearCappedRegions() {
        cappedRegions.clear()
    }

    /**
     * Returns the live list rather than a copy, so changes by callers affect this adapter's region
     * checks.
     */
    val currentlyCappedRegions: ArrayList<String>
        get() {
        return cappedRegions
    }

    override fun getFilter(): Filter {
        return filter
    }

    /**
     * Codes are 0 for other objects such as Person, 1 for a contact, 2 for the permission entry
     * and 3 for a String header. getViewTypeCount must stay at 4 to cover them.
     */
    override fun getItemViewType(position: Int): Int {
        // return view based on object
        val `object` = getItem(position)
        if (`object` is ABPerson) {
            if (`object` == contactsPermissionObject) {
                // enable contact permission link object
                return 2
            }

            // regular AB person
            return 1
        } else if (`object` is String) {
            return 3
        }

        return 0
    }

    fun getSearchTerm(): String {
        return searchTerm
    }

    @VisibleForTesting
    fun getSortedListForTerm(constraint: CharSequence?): List<Any> {
        // get the copy object
        var constraint = constraint
        // Stored before filtering so that rows drawn after publishResults highlight the same term.
        this.searchTerm = constraint?.toString() ?: ""
        // A fresh copy, so inserting into or returning it never touches the original ordering.
        val objectsCopy = ArrayList(
            originalSortedObjects
        )

        // check for non empty terms
        if (constraint != null && (constraint.isNotEmpty())) {
            // lower case search term
            constraint = constraint.toString().lowercase(Locale.getDefault())

            // sorted objects
            val sortedObjects = ArrayList<Any>()
            // Section pointers: currentHighPointer is the next slot for high matches in the
            // current section, and normal matches go after those high matches.
            var currentHighPointer = 0
            var currentNormalPointer = 0
            var currentObjects: String? = null
            for (`object` in objectsCopy) {
                // check if the objects have changed (header)
                val objectClassName = `object`.javaClass.simpleName
                // A section is a run of objects with the same runtime class name, so Person and
                // contact rows are ranked separately. For example, in a section starting at index
                // 0 the sequence A normal, B low, C high, D normal produces [A], [A,B], [C,A,B]
                // and then [C,A,D,B].
                if (objectClassName != currentObjects) {
                    // reset pointers
                    currentObjects = objectClassName
                    // Each new section starts where the output currently ends.
                    currentHighPointer = sortedObjects.size
                    currentNormalPointer = 0
                }

                // get the value
                val matchValue = matchObject(`object`, constraint.toString())
                when (matchValue) {
                    // High matches are inserted in encounter order at the front of the section.
                    NamedObject.MatchValue.SORT_HIGH ->  // handle higher sort order
                        sortedObjects.add(currentHighPointer++, `object`)

                    // Low matches are appended, and later normal matches of the same section are
                    // inserted before them.
                    NamedObject.MatchValue.SORT_LOW -> // handle lower sort order
                        sortedObjects.add(`object`)

                    // The normal index is offset by the high pointer, so normal matches always
                    // follow every high match seen so far.
                    NamedObject.MatchValue.SORT_NORMAL -> // add item to sorted objects
                        sortedObjects.add(currentNormalPointer++ + currentHighPointer, `object`)

                    else -> {}
                }
            }

            // return objects to add
            return sortedObjects
        }

        // return original objects
        return objectsCopy
    }

    /**
     * Rows are recycled, so every property set below is first reset to a default. Otherwise the
     * state of a previous row would show through.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val `object` = getItem(position)
        val objectViewType = getItemViewType(position)

        // get the type of layout to use
        if (objectViewType == 3) {
            // reuse view
            if (convertView is LinearLayout) {
                // A header can reuse only a LinearLayout and an item only a RelativeLayout; any
                // other convertView causes a new inflation.
                view = convertView
            } else {
                // inflate header layout
                view =
                    inflater.inflate(R.layout.select_people_wizard_list_header, parent, false) as LinearLayout
            }
        } else {
            // reuse view
            if (convertView is RelativeLayout) {
                view = convertView
            } else {
                // inflate view item layout
                view =
                    inflater.inflate(R.layout.select_people_wizard_list_item, parent, false) as RelativeLayout
            }
        }

        // get the properties for the cell
        if ((`object` == null) || `object` is NamedObject) {
            // get all views
            val nameTextView = view.findViewById<TextView>(R.id.nameText)
            val avatarDrawee = view.findViewById<SimpleDraweeView>(R.id.avatarImage)
            val infoTextView = view.findViewById<TextView>(R.id.infoTextView)
            val checkMarkImage = view.findViewById<IconicsImageView>(R.id.checkMark)

            // get properties to use
            val person = `object` as NamedObject?
            val alreadyInGroup = existingPeople?.contains(person) == true
            // A var because a contact also counts as selected when it shares a phone number or
            // email with a selected contact.
            var personIsSelected = selectedPeople?.contains(`object`) == true

            // get the properties for showing view
            var checkMarkHidden = true
            var infoText = ""
            var infoTextHidden = true
            var avatarUri: Uri? = null
            var personIcon = com.Zenrilor.ZenrilorMobile.R.drawable.ic_person_add_black
            var avatarHidden = false
            // The default check colour, used for existing members; selected rows switch to the
            // positive colour below.
            var checkMarkColorResource = MaterialColors.getColor(
                checkMarkImage,
                com.Zenrilor.ZenrilorMobile.R.attr.colorTertiaryBackground,
            )
            var alpha = 1f
            // The lambda captures the var personIsSelected, so a tap acts on the value it holds
            // after all of getView has run.
            var viewClickListener: View.OnClickListener? = View.OnClickListener { v: View ->
                if (personIsSelected) {
                    itemsClickListener.onItemDeselected(`object` as NamedObject?)
                } else {
                    itemsClickListener.onItemSelected(`object` as NamedObject?)
                }
            }

            // Clears any image left from a recycled row before the new avatar is resolved.
            avatarDrawee.setImageURI(null as Uri?, null)
            avatarDrawee.background = null

            // add text highlighting
            if (person != null) {
                nameTextView.text = UIUtilities.getHighlightedSearchSequence(person.name, searchTerm, nameTextView)
            }

            // get view properties for a non joined person, ABPerson, or existing member
            if (person is Person) {
                // A person shows the generic contact drawable unless a medium avatar URI is
                // present.
                avatarHidden = false
                avatarUri = ImageUtils.getDrawableUri(R.drawable.ic_contact)
                infoTextHidden = true

                // user highlight image if available
                if (person.avatarMedium != null) {
                    avatarUri = person.avatarMedium
                }

                // set alpha
                alpha = 1f
            } else if (`object` is ABPerson) {
                // Phones are added first, then emails, so the info line lists phones before
                // emails.
                val info: MutableList<String> = ArrayList()
                val abPerson = `object`

                // The aggregated multiple-people entry is recognised by its localized display name
                // and shown without an avatar.
                avatarHidden =
                    abPerson.name != null && abPerson.name == context.getString(R.string.multiple_people)
                avatarUri = abPerson.photoThumbnailUri

                val abPersonPhones = abPerson.phoneNumbersAsStrings

                if (showPhones && abPersonPhones != null && abPersonPhones.isNotEmpty()) {
                    // Marked selected if any selected contact has a phone number that this contact
                    // also has.
                    personIsSelected = personIsSelected || selectedPeople?.firstOrNull {
                        it is ABPerson && it.phoneNumbers?.firstOrNull { p ->
                            abPerson.phoneNumbers?.contains(p) == true } != null } != null

                    info.addAll(abPersonPhones)

                    // The fallback icon is used only when there is no photo. When a contact has
                    // both phones and emails, the email icon set below wins.
                    if (avatarUri == null) {
                        personIcon = R.drawable.ic_phone_black
                    }
                }

                val emails = abPerson.emails

                if (showEmails && emails != null && emails.isNotEmpty()) {
                    // The same shared-value selection test as above, but for email addresses.
                    personIsSelected = personIsSelected || selectedPeople?.firstOrNull {
                        it is ABPerson && it.emails?.firstOrNull { p ->
                            emails.contains(p) } != null } != null

                    info.addAll(emails)
                    if (avatarUri == null) {
                        personIcon = R.drawable.ic_email_black
                    }
                }

                if (info.isNotEmpty()) {
                    // For example, one phone and one email become "phone, email" before
                    // highlighting.
                    val joinedString = TextUtils.join(", ", info)
                    infoText = UIUtilities.getHighlightedSearchSequence(joinedString, searchTerm, infoTextView).toString()
                    infoTextHidden = false
                }

                // Only phone-only contacts that are not selected are checked, so an already
                // selected contact never gets blocked.
                if (abPerson.hasPhoneNumbersOnly() && !personIsSelected) {
                    // block phone-only contacts in a controlled region unless they are already selected
                    val selectedPerson = SelectPeopleWizardHelper.getSelectedPersonFromNamedObject(abPerson, cappedRegions)
                    // A non-blank region code means the default number is in a controlled region.
                    // In that case a tap shows an error alert with the country name instead of
                    // selecting, and the row is dimmed to 0.6.
                    val countryRegionCode = selectedPerson.defaultContactIsForControlledRegion
                    if ((countryRegionCode != null) && !countryRegionCode.isBlank()) {
                        val country = PhoneUtil.getCountryForRegionCode(countryRegionCode)

                        viewClickListener = View.OnClickListener {
                            UIUtilities.showControlledRegionErrorAlert(
                                context,
                                country?.countryName
                            )
                        }
                        alpha = 0.6f
                    } else {
                        alpha = 1f
                    }
                } else {
                    alpha = 1f
                }
            }

            // if person is the contacts cell or contact object
            if (`object` === contactsPermissionObject) {
                // set click handler
                viewClickListener = contactsClickListener
            }

            // padding for Cell
            padCell(view)

            // populate properties for cell
            if (alreadyInGroup) {
                // Applied after the contact logic, so membership overrides the controlled-region
                // listener and alpha: the row shows the friend or group text, a check, no click
                // handler and 0.6 alpha.
                var infoString = ""
                if (callingScreen == SelectPeopleWizard.CallingScreen.FRIENDS) {
                    infoString = super.getContext().resources.getString(R.string.already_a_friend)
                } else {
                    infoString =
                        super.getContext().resources.getString(R.string.already_in_group_text)
                }

                // check already friend
                infoText = infoString
                infoTextHidden = false
                checkMarkHidden = false
                viewClickListener = null
                alpha = 0.6f
            } else if (personIsSelected) {
                // Selected rows that are not existing members get the check in the
                // positive-balance colour.
                checkMarkColorResource = MaterialColors.getColor(
                    checkMarkImage,
                    com.Zenrilor.ZenrilorMobile.R.attr.textColorPositiveBalance,
                )
                checkMarkHidden = false
            }

            // add avatar on resolve
            if (avatarUri != null) {
                // Also clears the background, which a recycled row may still carry.
                avatarDrawee.setImageURI(avatarUri, null)
                avatarDrawee.setBackground(null)
            } else {
                // Without a URI, the chosen phone, email or person-add vector is drawn centred
                // instead.
                try {
                    avatarDrawee.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    avatarDrawee.setImageVector(
                        drawable = ContextCompat.getDrawable(
                            context,
                            personIcon
                        )
                    )
                } catch (e: ResourceNotFoundException) {
                    // Only ResourceNotFoundException is caught and recorded, and the avatar is
                    // left empty.
                    val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
                    firebaseCrashlytics.recordException(e)
                }
            }

            // update properties for avatar
            avatarDrawee.visibility = if (avatarHidden) View.GONE else View.VISIBLE
            infoTextView.text = infoText
            infoTextView.visibility = if (infoTextHidden) View.GONE else View.VISIBLE
            if (checkMarkImage.icon != null) {
                // The icon can be null; tinting happens only when it is present.
                IconicsShim.setColor(checkMarkImage.icon!!, checkMarkColorResource)
            }
            checkMarkImage.visibility = if (checkMarkHidden) View.GONE else View.VISIBLE

            // update view properties
            view.alpha = alpha
            // A null listener removes any handler left from a recycled row.
            view.setOnClickListener(viewClickListener)
        } else {
            // handle object being a string for header
            val headerTitle = `object` as String
            val titleTextView = view.findViewById<TextView>(R.id.headerText)
            // The contacts section is recognised by comparing its title with this localized
            // string.
            val contactsHeader = getContext().getString(R.string.from_your_contacts)
            val grantPermissionButton =
                view.findViewById<MaterialButton>(R.id.grantPermissions)
            val emptyViewLayout = view.findViewById<RelativeLayout>(R.id.emptyViewLayout)

            // set title
            titleTextView.text = headerTitle

            // show the permission prompt under the contacts header
            emptyViewLayout.visibility =
                if (contactsPermissionGranted || headerTitle != contactsHeader) View.GONE else View.VISIBLE

            // set button click handler
            grantPermissionButton.setOnClickListenerWithThrottle {
                // The throttled listener is set again on every bind of the header.
                itemsClickListener.onContactPermissionTapped()
            }
        }

        // return view
        return view
    }

    /**
     * Must equal the number of codes that getItemViewType returns.
     */
    override fun getViewTypeCount(): Int {
        return 4
    }

    /**
     * Also stops emails from counting toward shared-value selection. Rows are redrawn, but the
     * filter is not rerun.
     */
    fun hideEmails() {
        showEmails = false
        notifyDataSetChanged()
    }

    /**
     * No notify is sent, so visible rows keep their old state until they are next bound.
     */
    fun setExistingPeople(newPeople: List<NamedObject?>?) {
        existingPeople = newPeople
    }

    /**
     * Affects ranking only at the next filter pass.
     */
    fun setPlaceholderObject(namedObject: NamedObject?) {
        placeholderObject = namedObject
    }

    fun setSearchTerm(searchTerm: String) {
        setSearchTerm(searchTerm, null)
    }

    /**
     * The public overload always passes a null listener, so filtering runs without a completion
     * callback.
     */
    private fun setSearchTerm(searchTerm: String, filterListener: Filter.FilterListener?) {
        // update search term
        this.searchTerm = searchTerm

        // get the filter objects
        if (filterListener != null) {
            filter.filter(searchTerm, filterListener)
        } else {
            filter.filter(searchTerm)
        }
    }

    // MARK: - Filter Class
    /**
     * Named object filter used to filter named object lists based on search terms and input values
     */
    private inner class AlphabeticalNamedObjectFilter : Filter() {
        /**
         * Android's Filter runs this on a worker thread, so getSortedListForTerm and its write to
         * searchTerm happen off the UI thread.
         */
        override fun performFiltering(constraint: CharSequence): FilterResults {
            // generate the result
            val results = FilterResults()
            val sortedList: List<Any> = getSortedListForTerm(constraint)

            results.values = sortedList
            results.count = sortedList.size

            // Return our FilterResults object
            return results
        }

        /**
         * Runs on the UI thread. clear removes the current rows before the new ranked list is
         * added.
         */
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            clear()
            if (results.count > 0) {
                addAll(results.values as MutableCollection<Any?>)
                notifyDataSetChanged()
            } else {
                // When a search removes every row, the list is invalidated rather than just
                // changed.
                notifyDataSetInvalidated()
            }
        }
    }
}
