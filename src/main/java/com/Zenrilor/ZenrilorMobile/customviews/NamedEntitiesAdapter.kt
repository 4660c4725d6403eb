package com.Zenrilor.ZenrilorMobile.customviews

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ABPerson
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.setText
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import java.util.Locale

/**
 * An adapter that filters and orders named objects (groups, friends and contacts) for a search
 * term, optionally under section headers. `sortedObjects` are kept in their given order within
 * each priority.
 */
class NamedEntitiesAdapter(
  context: Context,
  sortedObjects: List<NamedObject>,
  val showHeaders: Boolean
) : ArrayAdapter<NamedObject>(context, R.layout.named_entity_list_cell, ArrayList(sortedObjects)) {
  private val originalSortedObjects: List<NamedObject>
  private val filter: Filter = AlphabeticalNamedObjectFilter()
  var searchTerm = ""
    private set
  private var contactsPermissionObject: ABPerson? = null
  private var showEmails = true
  private var placeholderObject: InvitePlaceholder? = null
  private var group: Group? = null
  private var selectedPeople: List<NamedObject> = ArrayList()
  private var useDialogPadding = false
  private var contactsClickListener: View.OnClickListener? = null
  private val showPhones: Boolean
  private fun matchObject(namedObject: NamedObject, matchWith: String): NamedObject.MatchValue {
    // A blank term makes every object SORT_HIGH, so nothing is removed: the group and the selected
    // people only drop out once a term is typed.
    if (matchWith.isBlank()) {
      return NamedObject.MatchValue.SORT_HIGH
    }
    // The contacts-permission object is matched by equality, while the placeholder below is
    // matched by identity.
    return if (contactsPermissionObject != null && namedObject == contactsPermissionObject) {
      if (matchWith.isNotEmpty()) NamedObject.MatchValue.SORT_LOW else NamedObject.MatchValue.REMOVE
    } else if (placeholderObject != null && placeholderObject === namedObject) {
      NamedObject.MatchValue.SORT_LOW
    } else if (namedObject == group) {
      NamedObject.MatchValue.REMOVE
    } else if (selectedPeople.contains(namedObject)) {
      NamedObject.MatchValue.REMOVE
    } else {
      namedObject.matchValue(matchWith)
    }
  }

  private fun padCell(cell: View) {
    val context = cell.context
    // Dialogs use 24dp of horizontal padding and other hosts use 16dp, converted to pixels for
    // this context.
    val dp = if (useDialogPadding) 24f else 16f
    val padding = dp.getDPValue(context)
    cell.setPadding(padding, 0, padding, 0)
  }

  fun buildContactsPermissionObject(clickListener: View.OnClickListener?): NamedObject {
    contactsClickListener = clickListener
    contactsPermissionObject = ABPerson()
    contactsPermissionObject!!.name = context.getString(R.string.search_your_contacts)
    return contactsPermissionObject!!
  }

  override fun getFilter(): Filter {
    return filter
  }

  /**
   * Values must stay below getViewTypeCount(). Keeping headers in their own type means a recycled
   * convertView is never a header layout when it is cast to RelativeLayout below.
   */
  override fun getItemViewType(position: Int): Int {
    val namedObject = getItem(position)
    return if (namedObject is SectionHeader) {
      3
    } else if (namedObject == contactsPermissionObject) {
      2
    } else if (namedObject is ABPerson) {
      1
    } else {
      0
    }
  }

  /**
   * Sets the current search term used for matching and highlighting without a `FilterListener`.
   * This can be used when it is not important to wait until the filter is done to perform a task,
   * such as getting the count of the new results.
   * @param searchTerm the term to search for
   */
  fun setSearchTerm(searchTerm: String) {
    setSearchTerm(searchTerm, null)
  }

  /**
   * Sets the selected objects to prevent duplicate objects from appearing in the list.
   * @param objs the selected objects; a group among them and the selected people are left out of the results
   */
  fun setSelectedObjects(objs: List<NamedObject>) {
    // Only the first Group among objs is kept. The new exclusions apply on the next filter pass,
    // not to the list already shown.
    group = objs.firstOrNull { it is Group } as Group?
    selectedPeople = objs.filter { it !is Group }
    notifyDataSetChanged()
  }

  /**
   * Sets the current search term used for matching and highlighting using the provided `FilterListener`.
   * @param searchTerm the term to search for
   * @param filterListener listener to call when filtering is complete
   */
  fun setSearchTerm(
    searchTerm: String,
    filterListener: Filter.FilterListener?
  ) {
    // Set immediately so highlighting uses the new term even before the asynchronous filter
    // publishes.
    this.searchTerm = searchTerm
    if (filterListener != null) {
      filter.filter(searchTerm, filterListener)
    } else {
      filter.filter(searchTerm)
    }
  }

  /** Hides e-mail addresses from the search results. */
  fun hideEmails() {
    // Only contact (ABPerson) cells show e-mails, so only they are affected.
    showEmails = false
    notifyDataSetChanged()
  }

  /** Sets the object shown as the invite placeholder cell. */
  fun setPlaceholderObject(obj: InvitePlaceholder?) {
    // No notify here; the placeholder is matched and drawn on the next filter pass or rebind.
    this.placeholderObject = obj
  }

  private class SectionHeader(val title: String) : NamedObject {
    override fun getName(): String = title

    override fun getFirstName(): String = title

    override fun getLastName(): String = title

    override fun matchValue(lowercaseTerm: String?): NamedObject.MatchValue {
      // Headers should stay on top
      return NamedObject.MatchValue.SORT_HIGH
    }
  }

  /**
   * Filters the original objects with [getSortedListForTerm] and publishes the results to the
   * adapter.
   */
  private inner class AlphabeticalNamedObjectFilter : Filter() {
    // No throttling is done here.
    override fun performFiltering(chars: CharSequence?): FilterResults {
      val filterResults = FilterResults()
      val sortedList = getSortedListForTerm(chars)
      filterResults.values = sortedList
      filterResults.count = sortedList.size
      return filterResults
    }

    override fun publishResults(
      chars: CharSequence?,
      filterResults: FilterResults?
    ) {
      // any time something gets published, clear the existing list
      clear()
      // With zero results the list is invalidated rather than just changed.
      if (filterResults!!.count > 0) {
        addAll(filterResults.values as Collection<NamedObject>)
        notifyDataSetChanged()
      } else {
        // no results left to show
        notifyDataSetInvalidated()
      }
    }
  }

  @VisibleForTesting
  fun getSortedListForTerm(chars: CharSequence?): List<NamedObject> {
    // This runs on the filter's worker thread and overwrites the term set in setSearchTerm with
    // the one actually filtered.
    searchTerm = chars?.toString() ?: ""
    // Filtering works on a copy, so originalSortedObjects is never reordered and every search
    // starts from the full list.
    val unfiltered = ArrayList(originalSortedObjects)
    // Objects are matched against the lowercased search term.
    val matchWith = searchTerm
        .lowercase(Locale.getDefault())
    val filtered = ArrayList<NamedObject>()
    var namedObject: NamedObject
    // Worked example with headers on: a Person section starts with its header at 0 and numHigh =
    // 1. A (normal) goes to 1; B (high) goes to 1, giving [header, B, A] and numHigh = 2; C
    // (normal) goes to 3, giving [header, B, A, C].
    var numHigh = 0 // insertion index after the high priority objects of the current section
    var numNormal = 0 // number of normal priority objects in the current section
    var sortedGroup: String? = null
    for (i in unfiltered.indices) {
      namedObject = unfiltered[i]
      // a new type of object starts a new section
      if (namedObject.javaClass.simpleName != sortedGroup) {
        // A header followed directly by the next section had no matching objects, so it is
        // dropped.
        if (filtered.lastOrNull() is SectionHeader) {
          filtered.removeAt(filtered.lastIndex)
        }
        sortedGroup = namedObject.javaClass.simpleName
        // Starting at filtered.size keeps SORT_LOW items from the previous section at the bottom
        // of that section, not of the whole list.
        numHigh = filtered.size
        if (showHeaders) {
          if (namedObject is Group) {
            filtered.add(numHigh, SectionHeader(context.getString(R.string.groups)))
            numHigh += 1
          } else if (namedObject is Person) {
            filtered.add(numHigh, SectionHeader(context.getString(R.string.friends)))
            numHigh += 1
          } else if (namedObject !is InvitePlaceholder) {
            if (namedObject is ABPerson) {
              filtered.add(numHigh, SectionHeader(context.getString(R.string.from_your_contacts)))
              numHigh += 1
            }
          }
        }
        numNormal = 0
      }
      when (matchObject(namedObject, matchWith)) {
        NamedObject.MatchValue.SORT_HIGH -> {
          filtered.add(numHigh, namedObject)
          numHigh += 1
        }
        NamedObject.MatchValue.SORT_NORMAL -> {
          filtered.add(numHigh + numNormal, namedObject)
          numNormal += 1
        }
        // Appended at the very end, after this section's normal items, in arrival order.
        NamedObject.MatchValue.SORT_LOW -> filtered.add(namedObject)
        NamedObject.MatchValue.REMOVE -> {}
        else -> {}
      }
    }
    // A header left last had no matching objects in its section, so it is dropped.
    if (filtered.lastOrNull() is SectionHeader) {
      filtered.removeAt(filtered.lastIndex)
    }
    return filtered
  }

  /**
   * Called when the autocomplete should show a new cell (typically this happens when a user slides
   * the autocomplete up or scrolls downward).
   */
  override fun getView(
    position: Int,
    convertView: View?,
    parent: ViewGroup
  ): View {
    val namedObject = getItem(position)!!
    if (namedObject is SectionHeader) {
      val inflater = LayoutInflater.from(context)
      var header = convertView ?: inflater
          .inflate(R.layout.sectioned_recycler_view_header_cell, parent, false)
      val headerText = header.findViewById<TextView>(R.id.header_title_textview)
      headerText.text = namedObject.name
      header.setOnClickListener(null)
      return header
    }
    val cell: RelativeLayout =
        (convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.named_entity_list_cell, parent, false)) as RelativeLayout
    val nameText = cell.findViewById<TextView>(R.id.nameText)
    if (namedObject == placeholderObject) {
      if (PersonAutoCompleteTextView.PLACEHOLDER_EMPTY_VALUE == namedObject.name) {
        setText(context.getString(R.string.invite_a_friend_to_zenrilor), nameText)
      } else {
        setText(context.getString(R.string.invite_PERSON_to_zenrilor,
            context.getString(R.string._quotation_marks, namedObject.name)), nameText)
      }
    } else {
      setText(
          UIUtilities.getHighlightedSearchSequence(namedObject.name, searchTerm, cell),
          nameText
      )
    }
    val avatarImage = cell.findViewById<SimpleDraweeView>(R.id.avatarImage)
    avatarImage.visibility = View.VISIBLE
    // Cells are recycled, so the previous image and info text are reset before this object's
    // values are applied.
    avatarImage.setImageURI(null as Uri?, null)
    val infoText = cell.findViewById<TextView>(R.id.infoTextView)
    infoText.visibility = View.GONE
    if (namedObject is Group) {
      avatarImage.setImageURI(namedObject.avatarUri, null)
    } else if (namedObject is Person) {
      if (namedObject.avatarMedium != null) {
        avatarImage.setImageURI(namedObject.avatarMedium, null)
      } else {
        avatarImage.setImageURI(ImageUtils.getDrawableUri(R.drawable.ic_contact), null)
      }
    } else if (namedObject is ABPerson) {
      // The "multiple people" entry shows no avatar.
      if (namedObject.name != null && namedObject.name == context.getString(R.string.multiple_people)
      ) {
        avatarImage.visibility = View.GONE
      } else {
        avatarImage.visibility = View.VISIBLE
      }
      val textsToAppend = ArrayList<String>()
      // Icon precedence when there is no thumbnail: person-add for the placeholder, else e-mail if
      // e-mails are shown, else phone if phones are shown, else the e-mail icon.
      var placeholderDrawable: IconicsDrawable? = null
      if (namedObject == placeholderObject) {
        placeholderDrawable = IconicsDrawable(context, OutlinedGoogleMaterial.Icon.gmo_person_add).apply {
          colorInt = MaterialColors.getColor(
              avatarImage,
              R.attr.colorOnBackground
          )
          sizeDp = 24
          paddingDp = 1
        }
      }
      val thumbnailUri = if (namedObject.photoThumbnailUri != null) namedObject.photoThumbnailUri else null
      val emails = namedObject.emails
      if (showEmails && emails != null && emails.isNotEmpty()) {
        textsToAppend.addAll(emails)
        if (placeholderDrawable == null) {
          placeholderDrawable = IconicsDrawable(context, OutlinedGoogleMaterial.Icon.gmo_email).apply {
            colorInt = MaterialColors.getColor(avatarImage, R.attr.colorOnBackground)
            sizeDp = 24
            paddingDp = 3
          }
        }
      }
      val phoneNumbers = namedObject.phoneNumbersAsStrings
      if (showPhones && phoneNumbers != null && phoneNumbers.isNotEmpty()) {
        textsToAppend.addAll(phoneNumbers)
        if (placeholderDrawable == null) {
          placeholderDrawable = IconicsDrawable(context, OutlinedGoogleMaterial.Icon.gmo_phone).apply {
            colorInt = MaterialColors.getColor(avatarImage, R.attr.colorOnBackground)
            sizeDp = 24
            paddingDp = 3
          }
        }
      }
      if (thumbnailUri != null) {
        avatarImage.setImageURI(thumbnailUri, null)
      } else {
        if (placeholderDrawable == null) {
          placeholderDrawable = IconicsDrawable(context, OutlinedGoogleMaterial.Icon.gmo_email).apply {
            colorInt = MaterialColors.getColor(avatarImage, R.attr.colorOnBackground)
            sizeDp = 24
            paddingDp = 3
          }
        }
        avatarImage.hierarchy
            .setPlaceholderImage(placeholderDrawable, ScalingUtils.ScaleType.CENTER_INSIDE)
      }
      if (textsToAppend.isNotEmpty()) {
        val textToAppend = TextUtils.join(", ", textsToAppend)
        setText(
            UIUtilities.getHighlightedSearchSequence(
                textToAppend,
                searchTerm,
                infoText
            ), infoText
        )
        infoText.visibility = View.VISIBLE
      }
    }
    // Only the contacts-permission cell is given a click listener here.
    if (namedObject === contactsPermissionObject) {
      cell.setOnClickListener(contactsClickListener)
    }
    padCell(cell)
    return cell
  }

  override fun getViewTypeCount(): Int {
    // default, contact, contacts permission and section header cells
    return 4
  }

  class InvitePlaceholder : ABPerson()

  init {
    originalSortedObjects = sortedObjects
    val currentUser = Injector.get().dataManager().currentUser
    /**
     * Phone numbers are hidden when there is no current user.
     */
    showPhones = if (currentUser != null)
      currentUser.shouldShowContactPhoneNumbers()
    else
      false
  }
}
