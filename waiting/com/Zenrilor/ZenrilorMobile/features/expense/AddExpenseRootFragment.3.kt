package com.Zenrilor.ZenrilorMobile.features.expense

import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.MenuProvider
import androidx.lifecycle.ViewModelProvider
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.PersonAutoCompleteTextView
import com.Zenrilor.ZenrilorMobile.data.ScanTheme
import com.Zenrilor.ZenrilorMobile.databinding.AddExpenseScreenBinding
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionRequest
import com.Zenrilor.ZenrilorMobile.features.permissions.PermissionResult
import com.Zenrilor.ZenrilorMobile.features.shared.PayerValue
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.math.setCurrencyAmount
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdRes
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.NavigationHandleConfiguration
import dev.zalvator.core.close
import java.math.BigDecimal
import java.math.RoundingMode

@NavigationDestination(AddExpenseRootFragment.InternalAddExpenseFragmentNavigationKey::class)
open class AddExpenseRootFragment : BaseNavigationFragment(), PersonAutoCompleteTextView.PersonListener,
    AddDetailFragment.ItemizationListener, MenuProvider {
    private var showEditWarning = false
    private var wasLoadedFromBundle = false
    private var mPermissionPrimerView: View? = null
    private lateinit var binding: AddExpenseScreenBinding
    private lateinit var personChooser: PersonAutoCompleteTextView

    private fun logEvent(event: TrackingEvent) {
        eventTracking.logEvent(injectEventAttributes(event))
    }

    // Logs the close tap before the navigation handle closes this screen
    private fun configureNavigationHandle(configuration: NavigationHandleConfiguration<InternalAddExpenseFragmentNavigationKey>) {
        configuration.onCloseRequested {
            logEvent(TrackingEvent("Expense: close modal tapped"))
            close()
        }
    }

    // ========== Menu Provider ==========

    private fun styleDoneIcon(drawable: IconicsDrawable) {
        drawable.icon = GoogleMaterial.Icon.gmd_check
        drawable.colorInt = MaterialColors.getColor(requireContext(), R.attr.colorOnBackground, "")
        drawable.sizeDp = 24
        drawable.paddingDp = 3
    }

    // Only one group may be attached to an expense
    private fun buildOneGroupPerExpenseError(builder: MaterialDialogShim.CompatBuilder) {
        builder.title(R.string.sorry_alert_title)
        builder.message(R.string.one_group_per_expense_error)
        builder.positiveButton(R.string.ok) { it.dismiss() }
    }

    private fun createAddDetailFragment(): AddDetailFragment {
        return AddDetailFragment()
    }

    // ========== Permission Primer ==========

    private fun onPermissionResult(request: PermissionRequest, result: PermissionResult) {
        if (result.isGranted) {
            this.dataManager.processPhoneContacts(false)
        } else {
            if (result.shouldShowRationale) {
                showPermissionPrimer()
            } else {
                // When the denial is final, the follow-up block waits until the view lifecycle is
                // resumed, since the result can arrive while the fragment is not resumed.
                this.viewLifecycleOwner.launchWhenResumed {
                    permissionDeniedResumeBlock()
                }
            }
        }

        // The primer view, if one was attached to the window's root view, is removed after every
        // result, granted or denied.
        requireActivity().window?.decorView?.let { decorView ->
            val container = decorView.rootView as ViewGroup
            mPermissionPrimerView?.let {
                // removeView is only called while the primer is still a child of the root view.
                if (container.indexOfChild(it) != -1) {
                    container.removeView(it)
                }
            }
        }

        showDropdownAndFocusPersonChooser()
    }

    private fun onPersonChooserAreaClicked(view: View) {
        // Focus is requested only when the field does not already have it.
        if (!binding.autoCompleteTextView.isFocused) {
            binding.autoCompleteTextView.requestFocus()
        }
    }

    private fun onFeatureAdResult(res: FeatureAdRes) {
        if (res.hasAccess) {
            featureAdViewModel.processFeatureResult(res) { featureName ->
                if (featureName == "itemization") {
                    handleItemizationForServerScan()
                }
            }
        }
    }

    private fun onItemizationReady(ready: Boolean?) {
        // Itemization only starts once the view lifecycle is resumed.
        viewLifecycleOwner.launchWhenResumed {
            // A null readiness counts as not ready.
            if (ready == true) {
                handleItemizationForServerScan()
            }
        }
    }

    private fun onPayerChosen(payer: PayerValue) {
        viewModel.updatePayer(payer)
    }

    private fun populateExpenseFromIntentIfPresent() {
        // Put arguments in text fields.
        val description = navigation.key.description
        val currencyCode = navigation.key.currencyCode
        val amount = navigation.key.amount
        val categoryId = navigation.key.categoryId
        val category = categoryId?.let { categoryRepository.getCategoryForId(it) }

        if (description != null) {
            binding.descriptionView.setText(description)
            // A category is guessed from the description only when the key gave no category id or
            // the id found no category.
            if (category == null) {
                guessCategory()
            }
        }

        if (currencyCode != null) {
            viewModel.updateCurrencyCode(currencyCode)
        }

        if (amount != null) {
            try {
                // The amount is rounded half-up to two decimals, e.g. "12.345" becomes 12.35 and
                // "7" becomes 7.00.
                binding.amountView.setCurrencyAmount(
                    BigDecimal(amount).setScale(2, RoundingMode.HALF_UP),
                )
            } catch (e: NumberFormatException) {
                Log.d("AddExpenseScreen", "Unable to parse amount: ${e.localizedMessage}")
            }
        }

        if (category != null) {
            viewModel.updateCategory(category.categoryId, false)
        }
    }

    private fun buildProEvent(action: String): TrackingEvent {
        return trackingContext.buildEvent("Pro: $action")
    }

    private fun scanViewModelFactory(): ViewModelProvider.Factory = createWithFactory {
        scanReceiptViewModel.create()
    }

    private fun setupItemizeBillButtonTheme() {
        // Only the PLAIN scan theme changes the button: it gets a primary-dark tint and loses its
        // icon.
        if (featureAvailability.itemizationFeature.theme == ScanTheme.PLAIN) {
            val colorPrimaryDark = MaterialColors.getColor(
                binding.itemizeBillButton,
                R.attr.colorPrimaryDark
            )
            binding.itemizeBillButton.backgroundTintList = ColorStateList.valueOf(colorPrimaryDark)
            binding.itemizeBillButton.icon = null
        }
    }

    // ========== Setup Methods ==========

    private fun onCloseTapped(view: View) {
        UIUtilities.hideKeyboard(requireActivity())
        logEvent(TrackingEvent("Expense: close modal tapped"))
        navigation.close()
    }

    private fun onPeopleReady() {
        showDropdownAndFocusPersonChooser()
    }

    // Focusing right away can be dropped while the screen is still settling, so wait briefly
    private fun focusDescriptionDelayed() {
        Handler(Looper.getMainLooper()).postDelayed({
            binding.descriptionView.focusAndShowKeyboard()
        }, 50)
    }

    private fun onDescriptionEditorAction(view: TextView?, actionId: Int?, event: KeyEvent?): Boolean {
        // && binds tighter than ||, so IME_NULL (a hardware Enter) counts only on ACTION_DOWN, and
        // the matching ACTION_UP does not add the expense twice. Done and Next count on their own.
        if (actionId == EditorInfo.IME_NULL && event?.action == KeyEvent.ACTION_DOWN || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
            this.addExpense()
        }
        // Always reports the action as handled, so the keyboard's own Done/Next behaviour never
        // runs, even for actions that did not add the expense.
        return true
    }

    private fun clearLoadedFromBundle() {
        wasLoadedFromBundle = false
    }

    private fun onCurrencyClicked(view: View) {
        changeCurrency()
    }

    private fun onPayerClicked(view: View) {
        choosePayer()
    }

    private fun onTwoPersonSplitClicked(view: View) {
        showTwoPersonChoices()
    }

    private fun onCategoryClicked(view: View) {
        changeCategory()
    }

    private fun onSplitClicked(view: View) {
        changeSplitTapped()
    }

    private fun onItemizeBillClicked(view: View) {
        logEvent(TrackingEvent("Pro: itemize receipt tapped"))
        robotLoadingViewModel.continueAction = true
        featureAdViewModel.accessFeature("itemization")
    }

    private fun onSplitOptionsChanged(options: SplitOptions) {
        val triple = options.splitStringHelper(requireContext(), dataManager)
        binding.payerButton.text = triple.first
        binding.splitButton.text = triple.second
        binding.twoPersonSplitButton.text = triple.third
        // With exactly two people the quick two-person split replaces the regular split row
        if (triple.third != null && allPeople.size == 2) {
            binding.twoPersonSplitButton.visibility = View.VISIBLE
            binding.splitLayout.visibility = View.GONE
        } else {
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            binding.twoPersonSplitButton.visibility = View.INVISIBLE
            binding.splitLayout.visibility = View.VISIBLE
        }
    }

    private fun onCategoryChanged(categoryId: Long) {
        updateCategoryIcon(categoryId)
    }

    private fun onCurrencyCodeChanged(currencyCode: String?) {
        // A null currency code leaves the symbol and split preview unchanged.
        if (currencyCode != null) {
            binding.currency.text = currencyRepository.getCurrencySymbolForCurrencyCode(currencyCode, dataManager.currentUser)
            // The split preview text depends on the currency, so it is rebuilt whenever the
            // currency changes.
            updateSplitPreview(viewModel.getSplitPreviewText(requireContext()))
        }
    }

    private fun onEditRemoveOnePersonClicked(view: View) {
        // Without the edit warning flag, this tap does nothing.
        if (showEditWarning) {
            showEditWarningWithNextAction()
        }
    }

    private fun onAmountChanged(amount: BigDecimal) {
        updateSplitPreview(viewModel.getSplitPreviewText(requireContext()))
    }

    private fun onPayerChanged(payer: PayerValue) {
        updateSplitPreview(viewModel.getSplitPreviewText(requireContext()))
    }

    private fun shouldShowDefaultSplitOption(): Boolean {
        val adFeature = featureAvailability.getAdFeature("default_splits")
        // The default split option is offered only while the feature is visible and enabled and
        // the user has not yet changed the split.
        return adFeature.visible && adFeature.enabled && !viewModel.userUpdatedSplitState
    }

    private fun showDropdownAndFocusPersonChooser() {
        personChooser.let {
            it.updateFilter()
            viewModel.setShouldShowDropDown(true)
            // Posting to the root defers the focus until the current layout pass is done. Focusing
            // inside runWhileKeepingDropDownVisible keeps the dropdown open while focus moves.
            binding.root.post {
                personChooser.runWhileKeepingDropDownVisible {
                    personChooser.requestFocus()
                }
            }
        }
    }
}
