/*
 * Lists device contacts with email entries hidden and lets the user pick one phone number whose
 * region code is "IN". The chosen number goes back to the caller as a RESULT_OK result under
 * EXTRA_PHONE_NUMBER. onCreate binds the inherited adapter to the list view and asks the base
 * class to process contacts. Tapping a contact goes through onItemClick, which either validates a
 * lone number directly or shows a dialog of only that contact's "IN" numbers; every choice passes
 * through validateChosenPhoneNumber before the activity finishes. The search menu item feeds typed
 * text into the adapter's search term, and onContactsChanged reapplies that term when contact data
 * changes.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.AdapterView
import android.widget.ListView
import androidx.appcompat.widget.SearchView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.PhoneOrEmailAdapter
import com.Zenrilor.ZenrilorMobile.data.ABPerson
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.data.PhoneNumber
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.setupActionBar
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil
import com.afollestad.materialdialogs.list.customListAdapter
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.IconicsMenuInflaterUtil
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import javax.inject.Inject

class PaytmContactPickerScreen : PhoneContactsActivity() {
  @Inject lateinit var eventTracking: EventTracking
  @Inject lateinit var phoneUtil: PhoneUtil

  companion object {
    const val EXTRA_INITIAL_SEARCH_TERM = "initial_search_term"
    const val EXTRA_PHONE_NUMBER = "phone_number"

    @JvmStatic
    fun removeNonIndianNumbersFromList(phoneNumbers: Set<PhoneNumber>): HashSet<PhoneNumber> {
      val indianNumbers = HashSet<PhoneNumber>()
      phoneNumbers.forEach {
        if (it.country.regionCode == "IN") {
          indianNumbers.add(it)
        }
      }

      return indianNumbers
    }
  }

  /**
   * Only ABPerson items are handled; taps on any other NamedObject do nothing.
   */
  private fun onItemClick(retrievedObject: NamedObject) {
    if (retrievedObject is ABPerson) {
      val abPerson = retrievedObject
      // A contact with exactly one number skips the filter and the chooser dialog, but
      // validateChosenPhoneNumber still shows an error if that number's region code is not "IN".
      if (abPerson.getPhoneNumbers().size == 1) {
        validateChosenPhoneNumber(abPerson.getPhoneNumbers().iterator().next())
        return
      }
      val numbers = abPerson.getPhoneNumbers()
      val truncateNumbersList = removeNonIndianNumbersFromList(numbers)
      // Reached for contacts with zero numbers, or with two or more numbers of which none is
      // Indian. For example, two numbers with region codes "US" and "GB" filter to an empty set
      // and show this alert.
      if (truncateNumbersList.size == 0) {
        val message = "You cannot send money to someone without an Indian phone number."
        UIUtilities.showErrorAlert(this, message)
        return
      }
      // The lambda parameter shadows the outer retrievedObject; it is the row tapped in the
      // dialog, cast to PhoneNumber.
      val listener = PhoneOrEmailAdapter.ItemOnClickListener {
        retrievedObject -> validateChosenPhoneNumber(retrievedObject as PhoneNumber)
      }
      // Only the filtered Indian numbers are passed, with no email list, and editing is turned
      // off, so the dialog is pick-only.
      val phoneOrEmailAdapter = PhoneOrEmailAdapter.Builder(
        this,
        truncateNumbersList,
        null
      )
        .shouldAllowEditingPhoneNumbers(false)
        .shouldShowPhoneNumbersFirst(true)
        .itemOnClickListener(listener)
        .phoneNumberComparator({phone1: PhoneNumber, phone2: PhoneNumber -> when {
          phone1.country.regionCode == "IN" && phone2.country.regionCode != "IN" -> -1
          phone1.country.regionCode != "IN" && phone2.country.regionCode == "IN" -> 1
          else -> 0
        } })
        .build()

      val dialog = MaterialDialogShim(this)
      dialog.showLegacy {
        customListAdapter(phoneOrEmailAdapter)
        title(R.string.paytm_contact_picker_dialog_choose_phone_number)
      }
    }
  }

  private fun refreshContactsForSearchTerm(searchTerm: String) {
    this.adapter.setSearchTerm(searchTerm)
  }

  /**
   * Reapplies the current search term so the refreshed contacts stay filtered by what the user
   * typed.
   */
  override fun onContactsChanged() {
    this.refreshContactsForSearchTerm(this.adapter.searchTerm)
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.paytm_contact_picker_screen_layout)
    Injector.get().inject(this)
    setupActionBar(
      getString(R.string.paytm_contact_picker_screen_title),
      false,
      null,
      null,
      R.id.toolbar,
      R.id.titleLabel
    )
    // Emails are hidden before the adapter is attached, since only phone numbers can be chosen on
    // this screen.
    this.adapter.hideEmails()
    val listView = findViewById<ListView>(R.id.paytm_contact_list)
    listView.setAdapter(adapter)
    listView.setOnItemClickListener(
      AdapterView.OnItemClickListener
    {
      _, _, position, _ ->
        val retrievedObject = this.adapter.getItem(position) as NamedObject
        this.onItemClick(retrievedObject)
      }
    )
    // Contact loading starts only after the list and its click handler are in place.
    this.requestToProcessPhoneContacts()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    super.onCreateOptionsMenu(menu)
    IconicsMenuInflaterUtil.inflate(menuInflater, this, R.menu.search_icon_menu, menu)

    val searchItem = menu.findItem(R.id.search_view_item)
    val searchFieldContentChangedListener = UIUtilities.OnSearchFieldContentChangedListener {
      // A null search text becomes an empty term before it reaches the adapter.
      searchText: String? -> refreshContactsForSearchTerm(searchText.orEmpty())
    }
    searchItem.setOnActionExpandListener(
      UIUtilities.onActionExpandListenerForSearchEnabledScreen(
        searchFieldContentChangedListener
      )
    )

    // The tint is resolved from colorOnBackground against the action view. If there is no action
    // view, the let expression is null and the item's icon is set to null.
    searchItem.icon = searchItem.actionView?.let {
      IconicsDrawable(this, GoogleMaterial.Icon.gmd_search).apply {
        colorInt = MaterialColors.getColor(it, R.attr.colorOnBackground)
        paddingDp = 3
        sizeDp = 24
      }
    }
    (searchItem.actionView as SearchView).setOnQueryTextListener(
      UIUtilities.onQueryTextListenerForSearchEnabledScreen(
        searchFieldContentChangedListener
      )
    )

    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    val nextLevelItemSelected: Boolean
    when (item.itemId) {
      // The toolbar's up button behaves like the back button and consumes the event.
      android.R.id.home -> {
        onBackPressed()
        nextLevelItemSelected = true
      }
      else -> nextLevelItemSelected = super.onOptionsItemSelected(item)
    }
    return nextLevelItemSelected
  }

  /**
   * Returns the number string under EXTRA_PHONE_NUMBER with RESULT_OK, then closes the activity.
   */
  fun onSelectPhoneNumber(phoneNumber: String?) {
    val data = Intent()
    data.putExtra(EXTRA_PHONE_NUMBER, phoneNumber)
    setResult(Activity.RESULT_OK, data)
    finish()
  }

  override fun shouldFilterContactsWithNoPhoneNumbers(): Boolean {
    return true
  }

  fun validateChosenPhoneNumber(phoneNumber: PhoneNumber?) {
    // Numbers outside region "IN" get an error dialog that shows their international form, and the
    // screen stays open. "IN" numbers are returned in international form.
    if (phoneNumber!!.country.regionCode != "IN") {
      val dialog = MaterialDialogShim(this)
      dialog.show {
        title(R.string.error)
        message(
          R.string.paytm_contact_picker_phone_number_not_indian_error_message,
          phoneNumber.internationalNumber
        )
        positiveButton(R.string.ok)
      }
    } else {
      onSelectPhoneNumber(phoneNumber.internationalNumber)
    }
  }
}
