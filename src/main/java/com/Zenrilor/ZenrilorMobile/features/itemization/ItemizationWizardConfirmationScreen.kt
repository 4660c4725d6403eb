/*
 * Shows an itemized bill for review and lets the user enter tip and tax while the grand total and
 * per-person amounts update live. Data and control flow through an activity-scoped view model:
 * onViewCreated observes its itemization data into a field, and setUpViews runs when
 * refreshScreenData emits true. Tip and tax edits change that field in place and redraw the total
 * and the list. Confirming or going back writes the field back to the view model. Because
 * itemizationData is lateinit, its observer must have delivered a non-null value before a refresh
 * triggers setUpViews.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.crash.CrashReporter
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.ItemizationWizardConfirmationScreenBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.itemization.adapters.ItemizationConfirmationListAdapter
import com.Zenrilor.ZenrilorMobile.features.itemization.data.ItemizationWizardViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.ItemizationWizardConfirmItemizationNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.math.configureForCurrencyInput
import com.Zenrilor.ZenrilorMobile.features.shared.math.getCurrencyAmountDouble
import com.Zenrilor.ZenrilorMobile.features.shared.math.setCurrencyAmountDouble
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.ocr.ItemizationData
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle

import java.math.BigDecimal

import javax.inject.Inject

/**
 * Registers this fragment as the destination for the confirm-itemization navigation key.
 */
@NavigationDestination(ItemizationWizardConfirmItemizationNavigationKey::class)
class ItemizationWizardConfirmationScreen : BaseNavigationFragment(), MenuProvider {
    /**
     * Assigned in onCreateView; setUpViews, updateTip and updateTax all read it, so none of them
     * may run before the view exists.
     */
    private lateinit var binding: ItemizationWizardConfirmationScreenBinding
    /**
     * Created in setUpViews; updateTip and updateTax push recomputed person data into it, so they
     * must run only after it is assigned.
     */
    private lateinit var confirmationListAdapter: ItemizationConfirmationListAdapter
    @Inject
    lateinit var crashReporter: CrashReporter
    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var eventTracking: EventTracking
    /**
     * Set only from the view model observer, edited in place through its tip and tax setters, then
     * handed back by doneAction and onBackPressed.
     */
    private lateinit var itemizationData: ItemizationData
    private var taxEditTrackEventCalled: Boolean = false
    private var tipEditTrackEventCalled: Boolean = false
    /**
     * Close requests from navigation go to onBackPressed, which saves the current data and sets
     * the view ordinal to 1.
     */
    val navigation: TypedNavigationHandle<ItemizationWizardConfirmItemizationNavigationKey> by navigationHandle {
        onCloseRequested {
            onBackPressed()
        }
    }
    /**
     * Scoped to the activity, so every fragment of the same activity that asks for this view model
     * gets the same instance.
     */
    private val itemizationWizardViewModel by activityViewModels<ItemizationWizardViewModel> {
        createWithFactory { ItemizationWizardViewModel(it) }
    }

    /**
     * Logs the event, clears the refresh flag, stores the edited data and marks it ready, in that
     * order, before closing this screen.
     */
    private fun doneAction() {
        eventTracking.logEvent(TrackingEvent("Pro: itemization confirmed"))
        itemizationWizardViewModel.updateShouldRefreshScreenDataAfterUpdate(false)
        itemizationWizardViewModel.updateItemizationData(itemizationData)
        itemizationWizardViewModel.updateDataReady()
        navigation.close()
    }

    private fun hideKeyboard(
        view: View
    ) {
        // Hides the soft keyboard for the window that owns the given view, passing flag value 0.
        val imm = this.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun setUpViews() {
        // The adapter receives a snapshot of per-person amounts; later edits replace it through
        // setBillPeopleData.
        val billPeopleData = itemizationData.getBillPeopleData(dataManager)
        confirmationListAdapter = ItemizationConfirmationListAdapter(
            billPeopleData = billPeopleData
        )
        binding.billPeopleList.adapter = confirmationListAdapter
        binding.billPeopleList.layoutManager = LinearLayoutManager(requireContext())
        // Both inputs are set up for currency before any value is written into them.
        binding.tipInput.configureForCurrencyInput()
        binding.taxInput.configureForCurrencyInput()

        // The subtotal is written only when it is positive; for a zero subtotal the layout's
        // default text stays.
        if (itemizationData.itemizedSubtotal.toDouble() > 0.0) {
            binding.subtotalValue.text = UIUtilities.machineParsable2DecimalsString(itemizationData.itemizedSubtotal.toDouble())
        }

        // The stored tip is written before the text watchers are attached below, so it does not
        // fire them; updateTip is called directly to redraw the total and the list.
        if (itemizationData.tip > 0.0) {
            binding.tipInput.setCurrencyAmountDouble(itemizationData.tip)
            updateTip()
        }

        if (itemizationData.tax > 0.0) {
            binding.taxInput.setCurrencyAmountDouble(itemizationData.tax)
            updateTax()
        }

        // This covers bills with no tip and no tax, where neither update method has set the total
        // yet.
        if (itemizationData.itemizedTotal > BigDecimal.ZERO) {
            binding.grandTotalValue.text = UIUtilities.machineParsable2DecimalsString(itemizationData.itemizedTotal)
        }

        // Done, Next, or a hardware Enter key-down all confirm the itemization. Returning false
        // leaves the event to default handling.
        binding.tipInput.setOnEditorActionListener { _, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_NEXT -> {
                    doneAction()
                }

                // Only ACTION_DOWN is acted on, so the matching key-up does not confirm a second
                // time.
                EditorInfo.IME_NULL -> {
                    // capture the enter-key press
                    if (event != null && event.action == KeyEvent.ACTION_DOWN) {
                        // the user is done typing.
                        doneAction()
                    }
                }
            }

            false
        }

        binding.tipInput.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Every keystroke recomputes. For example, typing "5" into an empty tip field sets the
            // tip to 5.0, and the total and the list refresh right away.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!tipEditTrackEventCalled) {
                    tipEditTrackEventCalled = true
                }
                updateTip()
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        binding.taxInput.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!taxEditTrackEventCalled) {
                    taxEditTrackEventCalled = true
                }
                updateTax()
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // The keyboard is hidden only when focus leaves both currency fields, so moving from tax
        // to tip keeps it open.
        binding.taxInput.setOnFocusChangeListener { it, hasFocus ->
            if (!hasFocus && !binding.tipInput.hasFocus()) {
                hideKeyboard(it)
            }
        }

        binding.tipInput.setOnFocusChangeListener { it, hasFocus ->
            if (!hasFocus && !binding.taxInput.hasFocus()) {
                hideKeyboard(it)
            }
        }
    }

    private fun updateTax() {
        val taxInputDouble = binding.taxInput.getCurrencyAmountDouble()

        // The tax is assigned only when it changed, but the total and the person list are redrawn
        // every time.
        if (itemizationData.tax != taxInputDouble) {
            itemizationData.tax = taxInputDouble
        }

        // itemizedTotal is read after the tax assignment, so the shown total uses the value just
        // entered.
        binding.grandTotalValue.text = UIUtilities.machineParsable2DecimalsString(
            itemizationData.itemizedTotal
        )
        confirmationListAdapter.setBillPeopleData(itemizationData.getBillPeopleData(dataManager))
    }

    private fun updateTip() {
        val tipInputDouble = binding.tipInput.getCurrencyAmountDouble()

        // Same pattern as updateTax: assign the tip only if it differs, then redraw the total and
        // the list unconditionally.
        if (itemizationData.tip != tipInputDouble) {
            itemizationData.tip = tipInputDouble
        }

        binding.grandTotalValue.text = UIUtilities.machineParsable2DecimalsString(
            itemizationData.itemizedTotal
        )
        confirmationListAdapter.setBillPeopleData(itemizationData.getBillPeopleData(dataManager))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the view is created, so the @Inject fields used by setUpViews and
        // doneAction are already set.
        Injector.get().inject(this)

    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.save_menu, menu)

        // The done icon is drawn at runtime in the theme's colorOnBackground, at 24dp with 3dp
        // padding.
        menu.findItem(R.id.doneAction).icon = IconicsDrawable(requireContext()).apply {
            icon = GoogleMaterial.Icon.gmd_done
            colorInt = MaterialColors.getColor(requireContext(), R.attr.colorOnBackground, "")
            sizeDp = 24
            paddingDp = 3
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ItemizationWizardConfirmationScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Saves the edits and steps the wizard back to view ordinal 1 without marking the data ready.
     * Both toolbar home and navigation close requests lead here.
     */
    fun onBackPressed() {
        itemizationWizardViewModel.updateShouldRefreshScreenDataAfterUpdate(false)
        itemizationWizardViewModel.updateItemizationData(itemizationData)
        itemizationWizardViewModel.updateCurrentViewOrdinal(1)
    }

    /**
     * Returns true for the two items this screen handles and false otherwise, so other menu
     * providers can handle the rest.
     */
    override fun onMenuItemSelected(menuItem: MenuItem) = when (menuItem.itemId) {
        android.R.id.home -> {
            UIUtilities.hideKeyboard(this.requireActivity())
            onBackPressed()
            true
        }
        R.id.doneAction -> {
            doneAction()
            true
        }
        else -> {
            false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFragmentWithMenuProvider(
            title = getString(R.string.review_itemization_text),
            menuProvider = this,
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            navigationAction = null
        )

        // Raises the refresh flag each time the view is created. The observer below lowers it as
        // soon as it sees true, so setUpViews runs once per true value.
        itemizationWizardViewModel.updateShouldRefreshScreenDataAfterUpdate(true)
        itemizationWizardViewModel.itemizationData.observe(viewLifecycleOwner) {
            // Null emissions are ignored, and the field keeps the last non-null object.
            if (it != null) {
                itemizationData = it
            }
        }
        itemizationWizardViewModel.refreshScreenData.observe(viewLifecycleOwner) { refreshScreenData ->
            if (refreshScreenData == true) {
                itemizationWizardViewModel.updateShouldRefreshScreenDataAfterUpdate(false)
                setUpViews()
            }
        }
    }
}
