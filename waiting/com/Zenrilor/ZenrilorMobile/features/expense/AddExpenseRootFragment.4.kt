package com.Zenrilor.ZenrilorMobile.features.expense

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.PersonAutoCompleteTextView
import com.Zenrilor.ZenrilorMobile.data.Category
import com.Zenrilor.ZenrilorMobile.databinding.AddExpenseScreenBinding
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequest
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesResult
import com.Zenrilor.ZenrilorMobile.features.shared.TwoPersonSplitChoicesNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.setText
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.closeWithResult
import dev.zalvator.core.result.NavigationResultScope
import kotlinx.coroutines.launch

@NavigationDestination(AddExpenseRootFragment.InternalAddExpenseFragmentNavigationKey::class)
open class AddExpenseRootFragment :
  BaseNavigationFragment(),
  PersonAutoCompleteTextView.PersonListener,
  AddDetailFragment.ItemizationListener,
  MenuProvider {

  lateinit var binding: AddExpenseScreenBinding
  private var mPermissionPrimerView: View? = null
  private var showEditWarning: Boolean = false

  lateinit var personChooser: PersonAutoCompleteTextView

  lateinit var contactsPermissionRequest: PermissionRequest

  private fun showDropdownIfAppropriate() {
    // Tied to the fragment's lifecycle, so it is cancelled when the fragment is destroyed.
    lifecycleScope.launch {
      // Use a viewModel property to indicate whether the dropdown should be shown.
      if (viewModel.shouldShowDropDown == true) {
        personChooser.autoCompleteTextView.showDropDown()
        // Resetting the flag means the dropdown opens at most once until the view model sets it
        // again.
        viewModel.shouldShowDropDown = false
      }
    }
  }

  private fun showEditWarningWithNextAction(nextAction: (() -> Unit)? = null) {
    AlertDialog.Builder(requireContext())
      .setTitle(getString(R.string.warning_title))
      .setMessage(getString(R.string.edit_expense_warning_text_v2))
      .setCancelable(false)
      .setPositiveButton(R.string.ok) { _, _ ->
        showEditWarning = false
        // Clearing showEditWarning and restoring touch focus on the amount field means the warning
        // appears once, and the queued action runs only after it is acknowledged.
        binding.amountView.isFocusableInTouchMode = true
        nextAction?.invoke()
      }
      .show()
  }

  private fun showExpenseSaveError(errorMessage: String) {
    logEvent(TrackingEvent("Expense: disabled save expense tapped"))
    MaterialDialogShim(requireActivity()).show {
      title(R.string.cannot_save_expense)
      positiveButton(R.string.ok)
      message(text = errorMessage)
    }
  }

  private fun showItemizeForScannedReceipt() {
    binding.itemizeBillButton.isVisible = featureAvailability.itemizationFeature.visible
  }

  private fun showPermissionPrimer() {
    // The keyboard is hidden first so it does not cover the primer.
    UIUtilities.hideKeyboard(requireActivity())

    // Inflate the view and add it over the main view on the root view.
    val rootView = requireActivity().window.decorView.rootView
    val layoutRoot = rootView as ViewGroup
    // The overlay is inflated against the window root without attaching, so it gets that root's
    // layout params. It is then added last, which draws it above the screen.
    val overlayView = layoutInflater.inflate(R.layout.permission_primer_overlay, layoutRoot, false)

    val imgView = overlayView.findViewById<SimpleDraweeView>(R.id.permission_imageview)
    val type = ImageUtils.getDrawableUri(R.drawable.zenrilor_logo_circle)
    imgView.setImageURI(type, null)
    val rounding = RoundingParams.asCircle()
    imgView.hierarchy.roundingParams = rounding

    val primerText = overlayView.findViewById<TextView>(R.id.permission_primer_textview)
    setText(getString(R.string.add_bill_permission_primer_text), primerText)

    val continueButton = overlayView.findViewById<Button>(R.id.permission_continue_button)
    continueButton.setText(getString(R.string.continue_button_text))
    continueButton.setOnClickListenerWithThrottle {
      contactsPermissionRequest.requestPermission() // Show the contact permission from OS
    }
    layoutRoot.addView(overlayView)

    // The overlay is kept so it can be removed later.
    mPermissionPrimerView = overlayView
  }

  private fun showTwoPersonChoices() {
    logEvent(TrackingEvent("Expense: payer + split single token tapped"))

    // This requires split choices to be set, or the push throws. People without an id are dropped
    // from the list.
    splitChoicesResult.push(
      TwoPersonSplitChoicesNavigationKey(
        trackingContext,
        allPeople.mapNotNull { it.id },
        viewModel.amountValue,
        viewModel.currencyCodeValue,
        viewModel.splitState.value.splitChoices!!,
        viewModel.payerStateValue
      )
    )
  }

  private fun updateCategoryIcon(categoryId: Long) {
    val category = categoryRepository.getCategoryForId(categoryId)

    // A category missing from the repository is shown with the same default icon as the general
    // category.
    if (category == null || Category.ID_GENERAL == category.categoryId) {
      binding.icon.setImageResource(R.drawable.ic_add_expense_category_default)
    } else {
      binding.icon.setImageURI(Uri.parse(category.resolveIcon()), null)
    }
  }

  private fun updateSplitPreview(splitPreviewText: CharSequence?) {
    val splitPreview = binding.splitPreview
    // Blank or null text hides the preview. The old text is left in place rather than cleared,
    // because it is not shown.
    splitPreview.isVisible = !splitPreviewText.isNullOrBlank()
    if (!splitPreviewText.isNullOrBlank()) {
      splitPreview.text = splitPreviewText
    }
  }

  private fun wrapUpAndClose(expenseId: Long?, disableExpenseSavedToast: Boolean) {
    // An imported transaction id is passed back as Pair(true, id); with no imported id the pair is
    // null. The cast requires this fragment to have been opened with
    // InternalAddExpenseFragmentNavigationKey.
    val pair =
      (navigation.key as InternalAddExpenseFragmentNavigationKey).importedTransactionId?.let {
        Pair(true, it)
      }

    navigation.closeWithResult(AddExpenseResult(expenseId, true, disableExpenseSavedToast, pair))
  }

  companion object {
    private fun focusPersonChooserAndShowDropdown(fragment: AddExpenseRootFragment) {
      fragment.personChooser.autoCompleteTextView.requestFocus()
      val imm = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

      // show the keyboard
      imm.showSoftInput(fragment.personChooser.autoCompleteTextView, 0)

      // This runs after focus and the keyboard request, so the dropdown anchors to a focused
      // field.
      fragment.showDropdownIfAppropriate()
    }

    private fun handleSplitChoicesResult(fragment: AddExpenseRootFragment, scope: NavigationResultScope, choicesResult: SplitChoicesResult) {
      // The payer changes only when the result carries one, but the split is always replaced.
      choicesResult.payer?.let { newPayer ->
        fragment.viewModel.updatePayer(newPayer)
      }
      fragment.viewModel.updateSplitChoices(choicesResult.split)
    }

    private fun createViewModelFactory(fragment: AddExpenseRootFragment): ViewModelProvider.Factory = fragment.createWithFactory { savedStateHandle ->
      createViewModel(
        fragment,
        savedStateHandle
      )
    }

    private fun createViewModel(fragment: AddExpenseRootFragment, savedStateHandle: SavedStateHandle): ViewModel {
      return AddExpenseViewModel(
        savedStateHandle,
        fragment.dataManager,
        fragment.featureAvailability,
        fragment.currencyRepository,
        fragment.navigation
      )
    }
  }
}
