package com.Zenrilor.ZenrilorMobile.features.expense

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.PersonAutoCompleteTextView
import com.Zenrilor.ZenrilorMobile.customviews.PersonAutoCompleteTextView.Token
import com.Zenrilor.ZenrilorMobile.customviews.PersonAutoCompleteTextView.TokenCandidate
import com.Zenrilor.ZenrilorMobile.data.ABPerson
import com.Zenrilor.ZenrilorMobile.data.Category
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.ExpenseAddDetailData
import com.Zenrilor.ZenrilorMobile.data.PhoneNumber
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.AddExpenseScreenBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.ScanReceiptViewModel
import com.Zenrilor.ZenrilorMobile.features.itemization.scanreceipt.ScannedReceipt
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequestRegister
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.math.getCurrencyAmount
import com.Zenrilor.ZenrilorMobile.features.shared.math.setCurrencyAmount
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository
import com.Zenrilor.ZenrilorMobile.repository.currency.RecentCurrenciesRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.utils.JsEvaluatorWrapper
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.views.PersonBuilderFragment
import com.Zenrilor.ZenrilorMobile.web.NetworkStatusProvider
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.sizeDp
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.close
import java.math.BigDecimal
import java.math.RoundingMode
import javax.inject.Inject

@NavigationDestination(AddExpenseRootFragment.InternalAddExpenseFragmentNavigationKey::class)
open class AddExpenseRootFragment: BaseNavigationFragment(),
                              PersonAutoCompleteTextView.PersonListener,
                              AddDetailFragment.ItemizationListener,
                              MenuProvider {

  lateinit var binding: AddExpenseScreenBinding

  @Inject lateinit var categoryGuesser: JsEvaluatorWrapper
  @Inject lateinit var categoryRepository: CategoryRepository
  @Inject lateinit var currencyRepository: CurrencyRepository
  @Inject lateinit var dataManager: DataManager
  @Inject lateinit var eventTracking: EventTracking
  @Inject lateinit var featureAvailability: FeatureAvailability
  @Inject lateinit var networkStatus: NetworkStatusProvider
  @Inject lateinit var permissionRequestRegister: PermissionRequestRegister
  @Inject lateinit var recentCurrenciesRepository: RecentCurrenciesRepository
  @Inject lateinit var scanReceiptViewModel: ScanReceiptViewModel.Factory

  lateinit var style: StyleUtils

  lateinit var prefs: Prefs_

  var loadingView: LoadingView? = null

  private var wasLoadedFromBundle: Boolean = false

  var handler = Handler(Looper.getMainLooper())

  val scanViewModel by lazy {
    ScanReceiptViewModel.empty()
  }

  val addDetailData by lazy {
    ExpenseAddDetailData()
  }

  /**
   * Must be assigned before onResume or any token callback runs; otherwise access throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var expenseDetails: AddDetailFragment

  lateinit var personChooser: PersonAutoCompleteTextView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection must run before any @Inject field is read. style must be set here because
    // onCreateMenu reads it.
    Injector.get().inject(this)

    style = StyleUtils(requireContext())
    prefs = Injector.get().prefs()
  }

  override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    menuInflater.inflate(R.menu.save_menu, menu)
    val doneAction = menu.findItem(R.id.doneAction)
    doneAction.icon = IconicsDrawable(requireContext()).apply {
      icon = getIcons().check()
      sizeDp = 20
      colorInt = style.colorForContent
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = AddExpenseScreenBinding.inflate(layoutInflater)

    return binding.root
  }

  override fun onInvitePlaceholderAdded(candidateName: String): PersonAutoCompleteTextView.Token? {
    // Showing a dialog after state is saved throws, so the entry is rejected and nothing is added.
    if (childFragmentManager.isStateSaved) {
      return null
    }

    personChooser.clearLastPlaceholderName()
    // An entry that yields a shortened form is used as the email address as typed, and is resolved
    // to a person at once without opening the builder dialog.
    val filled = PersonBuilderFragment.shouldShortenEmail(candidateName.trimEnd(','))
    if (filled != null) {
      val abPerson = ABPerson(filled, HashSet(), ArrayList<String>().apply { add(candidateName) })
      abPerson.selectedEmail = candidateName
      return Token.Person(dataManager.getPersonForABPerson(abPerson)
          .id.toLong())
    }

    // The person is added later, through addPerson in this listener, and not through the return
    // value.
    val listener = object : PersonBuilderFragment.OnBuildPersonListener {
      override fun onCancelBuildPerson() {
        // no op
      }

      override fun onPickPhoneNumber(name: String, phoneNumber: PhoneNumber) {
        onSuccessfulBuildPerson(name, phoneNumber.internationalNumber)
      }

      override fun onSuccessfulBuildPerson(name: String, email: String) {
        val abPerson = ABPerson(name, HashSet(), ArrayList<String>().apply { add(email) })
        abPerson.selectedEmail = email
        dataManager.getPersonForABPerson(abPerson)?.let { person ->
          personChooser.addPerson(person, abPerson)
        }
      }
    }

    PersonBuilderFragment.Builder(trackingContext)
        .textInput(candidateName)
        .onBuildPersonListener(listener)
        .shouldShowEmails(true)
        .build()
        .show(childFragmentManager, "PersonBuilderFragment")
    // No token is added now; the builder dialog adds the person only if it completes.
    return null
  }
  override fun onItemizationRequested() {
    handleItemizationForServerScan()
  }
  override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
    when (menuItem.itemId) {
      R.id.doneAction -> {
        addExpense()
        // Returning true marks the menu item as handled.
        return true
      }
      else -> return false
    }
  }

  override fun onNewScannedReceipt(receipt: ScannedReceipt) {
    val parsedData = receipt.scanResultData.data

    showItemizeForScannedReceipt()

    if (!TextUtils.isEmpty(parsedData.description)) {
      binding.descriptionView.setText(parsedData.description)
    }
    // A zero or negative total leaves the typed amount untouched. The total is rounded half up to
    // two places, so 12.5 becomes 12.50.
    if (parsedData.total > 0) {
      binding.amountView.setCurrencyAmount(
          BigDecimal(parsedData.total.toDouble()).setScale(2, RoundingMode.HALF_UP))
    }
    // The general category is skipped so it never replaces a category that was already chosen.
    parsedData.categoryId?.toLong()?.let { catID: Long ->
      if (catID != Category.ID_GENERAL) {
        viewModel.updateCategory(catID)
      }
    }
  }

  override fun onResume() {
    super.onResume()

    // With no current user the screen closes, and nothing below it runs.
    if (dataManager.currentUser == null) {
      navigation.close()
      return
    }

    // The itemize button is shown again whenever a scanned receipt is still attached on resume.
    if (expenseDetails.scannedReceipt != null) {
      showItemizeForScannedReceipt()
    }
  }
  override fun onScannedReceiptRemoved(receipt: ScannedReceipt) {
    binding.itemizeBillButton.visibility = View.GONE

    val parsedData = receipt.scanResultData.data
    // Only fields that still hold the receipt's values are cleared, so the user's own edits
    // survive when the receipt is removed.
    if (!parsedData.description.isNullOrBlank() &&
        binding.descriptionView.text.toString() == parsedData.description) {
      binding.descriptionView.setText("")
    }
    // BigDecimal equality also compares scale, so 12.5 and 12.50 are not equal. The receipt total
    // is rounded exactly as in onNewScannedReceipt so that an amount left unchanged is recognised.
    if (binding.amountView.getCurrencyAmount() == BigDecimal(parsedData.total.toDouble())
            .setScale(2, RoundingMode.HALF_UP)) {
      binding.amountView.setCurrencyAmount(
          BigDecimal(0.0).setScale(2, RoundingMode.HALF_UP))
    }
    viewModel.updateItemizedExpenseData(null)
  }

  override fun onTokenAdded(tokenCandidate: TokenCandidate): Token? {
    if (childFragmentManager.isStateSaved) {
      return null
    }

    when (tokenCandidate) {
      is TokenCandidate.Group -> {
        // Group candidates are handled only when the screen was not restored from a bundle;
        // otherwise the candidate is dropped and null is returned.
        if (!wasLoadedFromBundle) {
          // Only one group can be attached to an expense
          val numGroupTokens = personChooser.objects.count { tokenObject ->
            tokenObject is Token.Group
          }
          if (numGroupTokens == 0) {
            // The details pane gets the group id before the token is shown.
            expenseDetails.updateGroupId(tokenCandidate.groupId)
            return Token.Group(tokenCandidate.groupId)
          } else {
            // A second group is refused: the dialog explains why, and control falls through to
            // return null.
            MaterialDialogShim(requireContext())
                .show {
                  content(R.string.only_one_group_allowed)
                  positiveText(R.string.ok)
                }
          }
        }
      }
      is TokenCandidate.Person -> {
        return Token.Person(tokenCandidate.localPersonId)
      }
      is TokenCandidate.Contact -> {
        // A contact that already has a chosen email maps straight to a person; otherwise the
        // builder asks for one.
        if (tokenCandidate.person.selectedEmail != null) {
          return Token.Person(
              dataManager.getPersonForABPerson(tokenCandidate.person).id.toLong(),
              tokenCandidate.person)
        } else {
          val onBuildPersonListener = object : PersonBuilderFragment.OnBuildPersonListener {
            override fun onCancelBuildPerson() {
              // no op
            }

            override fun onPickPhoneNumber(name: String, phoneNumber: PhoneNumber) {
              onSuccessfulBuildPerson(name, phoneNumber.internationalNumber)
            }

            override fun onSuccessfulBuildPerson(name: String, email: String) {
              // The candidate's own ABPerson is updated in place with the address that was picked.
              val abPerson = tokenCandidate.person
              abPerson.selectedEmail = email
              dataManager.getPersonForABPerson(abPerson)?.let { person ->
                personChooser.addPerson(person, abPerson)
              }
            }
          }
          PersonBuilderFragment.Builder(trackingContext)
              .person(tokenCandidate.person)
              .onBuildPersonListener(onBuildPersonListener)
              .shouldShowEmails(true)
              .build()
              .show(childFragmentManager, "PersonBuilderFragment")
        }
      }
    }
    return null
  }
}
