/*
 * Backs a list of mixed rows (String section headers, device contacts as ABPerson, and other
 * NamedObject entries) and filters them by a search term. Filtering goes through the inner Filter,
 * which calls getSortedListForTerm on a worker thread; that method ranks each source object with
 * matchObject, and publishResults swaps the adapter's contents for the result. getView picks a
 * header or item layout by class and fills the row from shared state: selectedPeople,
 * existingPeople, placeholderObject, searchTerm and the show flags. selectObject and
 * unselectObject change the selection and redraw, and selected items drop out of the next filtered
 * result.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ABPerson
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.icon.IconicsShim
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.setImageVector
import com.amazonaws.services.cognitoidentity.model.ResourceNotFoundException
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import com.mikepenz.iconics.view.IconicsImageView
import java.util.Collections
import java.util.Locale

/**
 * An adapter used in displaying avatars and names of contacts in [SelectPeopleWizard].
 */
class SelectPeopleWizardAdapter(
    context: Context,
    sortedObjects: List<Any>,
    private var existingPeople: List<NamedObject?>?,
    callingScreen: SelectPeopleWizard.CallingScreen,
    itemsClickListener: ContactsListItemClickListener
) : ArrayAdapter<Any>(
    context,
    R.layout.select_people_wizard_list_item,
    ArrayList(sortedObjects)
) {

    /**
     * Every filter pass starts from this list, because publishResults clears the adapter's own
     * copy; it is kept as the caller's reference, not copied.
     */
    private val originalSortedObjects: List<Any>

    private val filter: SelectPeopleWizardAdapter.AlphabeticalNamedObjectFilter

    private val inflater: LayoutInflater

    private var placeholderObject: NamedObject? = null

    /**
     * Filter runs performFiltering on a worker thread, where matchObject reads this list while
     * selectObject and unselectObject change it, so single calls go through a synchronized
     * wrapper.
     */
    private val selectedPeople: MutableList<NamedObject?> = Collections.synchronizedList(ArrayList<NamedObject?>())

    private var contactsPermissionObject: ABPerson? = null

    private val itemsClickListener: ContactsListItemClickListener

    private val callingScreen: SelectPeopleWizard.CallingScreen

    private var contactsClickListener: View.OnClickListener? = null

    /**
     * Fixed once in the constructor from the current user's setting; showEmails, by contrast, can
     * later be switched off through hideEmails.
     */
    private val showPhones: Boolean

    private var showEmails = true

    /**
     * Read only when binding header rows, to decide whether the contacts permission prompt is
     * shown.
     */
    var contactsPermissionGranted: Boolean = false

    /**
     * The search term currently used to filter on.
     */
    var searchTerm: String = ""
        /**
         * Written both by setSearchTerm and by getSortedListForTerm, and read by getView to
         * highlight matches in names and contact info.
         */
        private set

    // region Types
    /**
     * A listener used to pass events back to the calling class.
     */
    interface ContactsListItemClickListener {

        /**
         * Called when the user clicks on a contact.
         *
         * @param selectedPerson The contact the user selected.
         */
        fun onItemSelected(selectedPerson: NamedObject?)

        /**
         * Called when the user clicks on the "Add from contacts" entry in the list.
         */
        fun onContactPermissionTapped()
    }

    /**
     * A class used to filter results based on search term.
     */
    private inner class AlphabeticalNamedObjectFilter : Filter() {
        /**
         * Runs on Filter's worker thread; the count set here is what publishResults uses to choose
         * between refreshing and invalidating.
         */
        override fun performFiltering(constraint: CharSequence): Filter.FilterResults {
            val results = FilterResults()
            val filteredList = getSortedListForTerm(constraint)
            results.values = filteredList
            results.count = filteredList.size
            return results
        }

        override fun publishResults(constraint: CharSequence, results: Filter.FilterResults) {
            // The adapter list is emptied first, so an empty result leaves no rows and the list is
            // invalidated rather than refreshed.
            clear()
            if (results.count > 0) {
                // The cast is unchecked and erased, so no element is checked against NamedObject
                // here.
                @Suppress("UNCHECKED_CAST")
                addAll(results.values as Collection<NamedObject>)
                notifyDataSetChanged()
            } else {
                notifyDataSetInvalidated()
            }
        }
    }
    // endregion

    // region Constructor
    init {
        this.originalSortedObjects = sortedObjects
        this.callingScreen = callingScreen
        this.itemsClickListener = itemsClickListener
        this.inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val dataManager = Injector.get().dataManager()
        val currentUser = dataManager.currentUser
        // The adapter can only be built while a current user exists; if currentUser is null, the
        // !! throws.
        this.showPhones = currentUser!!.shouldShowContactPhoneNumbers()

        this.filter = AlphabeticalNamedObjectFilter()
    }
    // endregion

    // region Search helpers
    private fun matchObject(obj: Any, lcterm: String): NamedObject.MatchValue {
        // Checks run in a fixed order: the permission row, then the placeholder (by identity),
        // then selection, then the object's own match. A placeholder that is also selected
        // therefore still sorts high. Anything that is not a NamedObject, such as a String header,
        // is removed.
        if (obj is NamedObject) {
            // "Add from contacts" is always last on the list
            if (obj == contactsPermissionObject) {
                return if (lcterm.isNotEmpty()) {
                    NamedObject.MatchValue.SORT_LOW
                } else {
                    NamedObject.MatchValue.REMOVE
                }
            }

            // Placeholder object is always first
            placeholderObject?.let {
                if (it === obj) {
                    return NamedObject.MatchValue.SORT_HIGH
                }
            }

            // Don't show 'already selected' items
            if (selectedPeople.contains(obj)) {
                return NamedObject.MatchValue.REMOVE
            }

            return obj.matchValue(lcterm)
        }

        return NamedObject.MatchValue.REMOVE
    }

    @VisibleForTesting
    fun getSortedListForTerm(constraint: CharSequence?): List<Any> {
        // A null constraint is treated as an empty term, and searchTerm is updated here even when
        // the call comes from the filter thread.
        val workingSearchTerm = constraint?.toString() ?: ""
        searchTerm = workingSearchTerm

        var resultList: List<Any> = ArrayList(originalSortedObjects)

        // With an empty or null term, the full source list comes back unchanged, including headers
        // and selected people.
        if (constraint != null && constraint.isNotEmpty()) {
            val lcterm = constraint.toString().lowercase(Locale.getDefault())
            val filteredResults = ArrayList<Any>()

            // Results are sorted within each run of objects of the same class
            var lastClassName: String? = null
            var highIndex = 0
            var normalCount = 0

            for (obj in resultList) {
                // A class that reappears after a different class starts a new run rather than
                // joining its earlier one.
                if (obj.javaClass.simpleName != lastClassName) {
                    lastClassName = obj.javaClass.simpleName
                    highIndex = filteredResults.size
                    normalCount = 0
                }

                when (matchObject(obj, lcterm)) {
                    NamedObject.MatchValue.SORT_HIGH -> {
                        // High matches go after the earlier high matches of this run and before
                        // its normal ones.
                        filteredResults.add(highIndex, obj)
                        highIndex++
                    }

                    NamedObject.MatchValue.SORT_NORMAL -> {
                        // Normal matches keep their source order after the run's high matches,
                        // because each one goes at highIndex + normalCount.
                        filteredResults.add(highIndex + normalCount, obj)
                        normalCount++
                    }

                    NamedObject.MatchValue.SORT_LOW -> {
                        // Low matches are appended. Later high and normal inserts of the same run
                        // land before them, so they end up after that run's other matches.
                        filteredResults.add(obj)
                    }

                    else -> { }
                }
            }

            resultList = filteredResults
        }

        return resultList
    }
    // endregion

    override fun getViewTypeCount(): Int {
        // Must stay above every VIEW_TYPE constant in the companion object, since ListView
        // requires each type to be below this count.
        return 4
    }

    override fun getItemViewType(position: Int): Int {
        val person = getItem(position)
        // A null item falls into the else branch and counts as a friend row.
        return when (person) {
            is ABPerson -> {
                if (person == contactsPermissionObject) {
                    VIEW_TYPE_PERMISSION
                } else {
                    VIEW_TYPE_CONTACT
                }
            }

            is String -> VIEW_TYPE_HEADER
            else -> VIEW_TYPE_FRIEND
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val person = getItem(position)
        // Recycled views are reused by their root class, LinearLayout for headers and
        // RelativeLayout for items, so a mismatched convertView is replaced by a fresh inflation.
        val view = if (getItemViewType(position) == VIEW_TYPE_HEADER) {
            if (convertView is LinearLayout) {
                convertView
            } else {
                inflater.inflate(R.layout.select_people_wizard_list_header, parent, false) as LinearLayout
            }
        } else {
            if (convertView is RelativeLayout) {
                convertView
            } else {
                (inflater.inflate(R.layout.select_people_wizard_list_item, parent, false) as RelativeLayout)
            }
        }

        // Null items take the item branch too; they get no name text, and clicking one reports
        // null to onItemSelected.
        if (person == null || person is NamedObject) {
            // Grab the view items
            val nameText = view.findViewById<TextView>(R.id.nameText)
            val avatarImage = view.findViewById<SimpleDraweeView>(R.id.avatarImage)
            val infoTextView = view.findViewById<TextView>(R.id.infoTextView)
            val checkMark = view.findViewById<IconicsImageView>(R.id.checkMark)

            // Determine whether we're an existing friend/group member
            val existing = existingPeople?.let { it.contains(person) } ?: false
            val selected = selectedPeople.contains(person)
            @ColorInt var tint = MaterialColors.getColor(checkMark, R.attr.colorTertiaryBackground)
            // The default click selects the row; the permission row and existing rows override it
            // below.
            var onClick: View.OnClickListener? = View.OnClickListener { itemsClickListener.onItemSelected(person as NamedObject?) }

            // A recycled view may still show the previous row's avatar, so the image and
            // background are cleared before binding.
            avatarImage.setImageURI(null as Uri?, null)
            avatarImage.background = null

            if (person != null) {
                nameText.text = UIUtils.getHighlightedSearchSequence((person as NamedObject).name, searchTerm, nameText)
            }

            // Determine content for avatar, name, info
            var avatarUri: Uri? = null
            var infoText = ""
            var avatarVisibility: Int
            var infoVisibility: Int
            var checkVisibility: Int
            @DrawableRes var avatarRes = R.drawable.ic_person_add_black

            // Person rows start with the generic contact drawable as a URI and switch to
            // avatarMedium when present.
            if (person is Person) {
                avatarUri = ImageUtils.getDrawableUri(R.drawable.ic_contact)
                avatarRes = R.drawable.ic_person_add_black
                avatarVisibility = View.VISIBLE
                infoVisibility = View.GONE

                if (person.avatarMedium != null) {
                    avatarUri = person.avatarMedium
                }
            } else if (person is ABPerson) {
                // Populate the view with information from the person
                val contactInfo = ArrayList<String?>()

                // Device contact
                avatarVisibility =
                    if (person.name != null && person.name == context.getString(R.string.multiple_people)) View.GONE else View.VISIBLE
                // The photo URI is used only when present; otherwise avatarRes picks a fallback
                // icon below.
                if (person.photoThumbnailUri !== null) {
                    avatarUri = person.photoThumbnailUri
                }

                val phones = person.phoneNumbersAsStrings
                if (showPhones && phones != null && phones.size > 0) {
                    contactInfo.addAll(phones)
                    // The phone and email steps both assign avatarRes, so email wins when both
                    // exist. For example, a contact with no photo that has phones and emails gets
                    // ic_email_black.
                    avatarRes = if (avatarUri != null) {
                        R.drawable.ic_person_add_black
                    } else {
                        R.drawable.ic_phone_black
                    }
                }

                val emails = person.emails
                if (showEmails && emails != null && emails.size > 0) {
                    contactInfo.addAll(emails)
                    avatarRes = if (avatarUri != null) {
                        R.drawable.ic_person_add_black
                    } else {
                        R.drawable.ic_email_black
                    }
                }

                // Phones and emails are joined with ", " into one line; with none, the info line
                // is hidden.
                if (contactInfo.size > 0) {
                    infoText = UIUtils.getHighlightedSearchSequence(TextUtils.join(", ", contactInfo), searchTerm, infoTextView).toString()
                    infoVisibility = View.VISIBLE
                } else {
                    infoVisibility = View.GONE
                }
            } else {
                avatarVisibility = View.VISIBLE
                infoVisibility = View.GONE
            }

            // The permission row uses contactsClickListener instead of the default select click.
            if (person === contactsPermissionObject) {
                onClick = contactsClickListener
            }

            // State treatment
            padCell(view)

            val alpha: Float
            // Existing takes precedence over selected: the row is dimmed to 0.6, its click is
            // removed, the info line is replaced with an "already" message for the calling screen,
            // and the check mark keeps the default tint.
            if (existing) {
                checkVisibility = View.VISIBLE
                alpha = 0.6f
                onClick = null
                infoText = if (callingScreen == SelectPeopleWizard.CallingScreen.FRIENDS) {
                    context.resources.getString(R.string.already_a_friend)
                } else {
                    context.resources.getString(R.string.already_in_group_text)
                }
                infoVisibility = View.VISIBLE
            } else if (selected) {
                // Only rows that are newly selected and not existing get the positive tint on the
                // check mark.
                tint = MaterialColors.getColor(checkMark, R.attr.textColorPositiveBalance)
                checkVisibility = View.VISIBLE
                alpha = 1.0f
            } else {
                checkVisibility = View.GONE
                alpha = 1.0f
            }

            // Drawable treatment
            if (avatarUri != null) {
                avatarImage.setImageURI(avatarUri, null)
                avatarImage.background = null
            } else {
                try {
                    avatarImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    if (avatarRes == R.drawable.ic_person_add_black) {
                        avatarImage.setImageVector(
                            drawable = IconicsDrawable(context, OutlinedGoogleMaterial.Icon.gmo_person_add).apply {
                                colorInt = ContextCompat.getColor(context, R.color.palette_gray_darkest)
                                sizeDp = 24
                                paddingDp = 3
                            })

                        avatarImage.background = ContextCompat.getDrawable(context, R.drawable.teal_lightest_circle_filled)
                    } else {
                        avatarImage.setImageVector(drawable = ContextCompat.getDrawable(context, avatarRes))
                    }
                } catch (e: ResourceNotFoundException) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            avatarImage.visibility = avatarVisibility

            // Set drawable states, content, etc
            infoTextView.text = infoText
            infoTextView.visibility = infoVisibility

            checkMark.icon?.let {
                IconicsShim.setColor(it, tint)
            }
            checkMark.visibility = checkVisibility

            view.alpha = alpha
            // A null listener, as set for existing rows, leaves the row with no click handler.
            view.setOnClickListener(onClick)
        } else {
            // Header
            val headerTitle = person as String

            // Grab the view references
            val headerText = view.findViewById<TextView>(R.id.headerText)
            val permissionLabel = context.getString(R.string.from_your_contacts)
            val grantPermissionsButton = view.findViewById<MaterialButton>(R.id.grantPermissions)
            val permissionLayout = view.findViewById<RelativeLayout>(R.id.emptyViewLayout)

            // Set the values
            headerText.text = headerTitle
            // The permission prompt appears only under the header whose title equals the
            // from_your_contacts string, and only while permission is not granted.
            permissionLayout.visibility = if (!contactsPermissionGranted && headerTitle == permissionLabel) View.VISIBLE else View.GONE
            // The listener is reattached on every bind, because a recycled header may have
            // belonged to another section.
            grantPermissionsButton.setOnClickListener { itemsClickListener.onContactPermissionTapped() }
        }

        return view
    }

    private fun padCell(view: View) {
        // Converts 16dp to pixels for the current density, e.g. 32px at density 2.0; vertical
        // padding is forced to 0.
        val horizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, view.resources.displayMetrics).toInt()
        view.setPadding(horizontalPadding, 0, horizontalPadding, 0)
    }

    /**
     * The same Filter instance is returned each time, so its filter calls share this adapter's
     * state.
     */
    override fun getFilter(): Filter {
        return filter
    }

    // region Public Methods
    /**
     * Marks an object as selected, or unselects it if it is already selected.
     *
     * @param selectedObject The object that was selected.
     */
    fun selectObject(selectedObject: NamedObject?) {
        // Acts as a toggle: an object already present, compared with equals, is removed instead.
        // Null can be selected like any other value.
        if (!selectedPeople.contains(selectedObject)) {
            selectedPeople.add(selectedObject)
            notifyDataSetChanged()
        } else {
            unselectObject(selectedObject)
        }
    }

    /**
     * Marks an object as unselected.
     *
     * @param deselectedObject The object that was deselected.
     */
    fun unselectObject(deselectedObject: NamedObject?) {
        if (selectedPeople.contains(deselectedObject)) {
            selectedPeople.remove(deselectedObject)
            notifyDataSetChanged()
        }
    }

    /**
     * Sets which contacts are already friends/group members.
     *
     * @param friends The list of contacts that are already friends/group members.
     */
    fun setExistingPeople(friends: List<NamedObject?>?) {
        // No redraw is triggered here; the new list affects rows as they are next bound.
        existingPeople = friends
    }

    /**
     * Sets a placeholder object that should appear at the very beginning of the list.
     *
     * @param placeholderObject The object to use as the placeholder.
     */
    fun setPlaceholderObject(placeholderObject: NamedObject?) {
        // Only matters to the next filter pass, which ranks this exact instance first by identity.
        this.placeholderObject = placeholderObject
    }

    /**
     * Sets the term to use to filter results on.
     *
     * @param term The term to filter results on.
     */
    fun setSearchTerm(term: String) {
        setSearchTerm(term, null)
    }

    /**
     * Sets the term to use to filter results on.
     *
     * @param term The term to filter results on.
     * @param filterListener A listener to wait for results.
     */
    private fun setSearchTerm(term: String, filterListener: Filter.FilterListener?) {
        // searchTerm changes right away, before the asynchronous filter publishes, so rows bound
        // in between already highlight the new term.
        searchTerm = term
        // When a listener is given it is passed to the filter to be told once results are
        // published; otherwise the filter runs without one.
        filterListener?.let { filter.filter(term, it) } ?: filter.filter(term)
    }

    fun hideEmails() {
        // The redraw makes already-bound contact rows drop their email addresses.
        showEmails = false
        notifyDataSetChanged()
    }
    // endregion

    // region Static fields
    companion object {
        /**
         * Values 0 to 3 are returned by getItemViewType and must stay below getViewTypeCount.
         */
        private const val VIEW_TYPE_HEADER = 3
        private const val VIEW_TYPE_FRIEND = 0
        private const val VIEW_TYPE_CONTACT = 1
        private const val VIEW_TYPE_PERMISSION = 2
    }
    // endregion
}
