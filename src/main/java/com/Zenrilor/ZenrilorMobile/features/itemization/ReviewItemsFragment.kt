/*
 * Shows one step of an itemization wizard, where the user reviews a list of items, adds items
 * through a bottom sheet, swipes items away with an undo option, and edits tax and tip. The
 * activity-scoped ItemizationWizardViewModel supplies the itemizationData. Each non-null emission
 * builds a ReviewItemsListAdapter around that data, and later edits go to the adapter's copy.
 * Adding, removing and editing tax or tip raise the view model's refresh flag. The
 * refreshScreenData observer then lowers the flag and redraws the total and the banner from the
 * adapter's data. The Next action hands that data back to the view model, and closing first asks
 * for confirmation.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization

import android.annotation.SuppressLint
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
import android.widget.EditText
import android.widget.ImageView
import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.crash.CrashReporter
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.ItemizationReviewItemsBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.itemization.adapters.ReviewItemsListAdapter
import com.Zenrilor.ZenrilorMobile.features.itemization.data.ItemizationWizardViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.ItemizationWizardReviewItemsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.math.configureForCurrencyInput
import com.Zenrilor.ZenrilorMobile.features.shared.math.getCurrencyAmount
import com.Zenrilor.ZenrilorMobile.features.shared.math.getCurrencyAmountDouble
import com.Zenrilor.ZenrilorMobile.features.shared.math.setCurrencyAmountDouble
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.ocr.ItemizationData
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard
import com.Zenrilor.ZenrilorMobile.views.KeyboardDismissOnDoneActionListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.color.MaterialColors
import com.google.android.material.snackbar.Snackbar
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import java.text.ParseException
import java.util.Locale
import javax.inject.Inject

/**
 * Registered as the navigation destination for the review-items key, and it supplies its own
 * toolbar menu by implementing MenuProvider.
 */
@NavigationDestination(ItemizationWizardReviewItemsNavigationKey::class)
class ReviewItemsFragment : BaseNavigationFragment(), MenuProvider {

    /**
     * Close requests are routed through onBackPressed, so the exit confirmation dialog appears
     * instead of the screen closing at once.
     */
    val navigation by navigationHandle<ItemizationWizardReviewItemsNavigationKey> {
        onCloseRequested { onBackPressed() }
    }
    /**
     * Scoped to the activity, so every fragment of the wizard in the same activity shares one
     * instance built through createWithFactory.
     */
    private val itemizationWizardViewModel: ItemizationWizardViewModel by activityViewModels {
        createWithFactory { ItemizationWizardViewModel(it) }
    }
    /**
     * Assigned in onCreateView. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ItemizationReviewItemsBinding
    /**
     * Assigned only when itemizationData emits a non-null value. The add dialog, Next, the banner,
     * the totals and the tax and tip watchers all read it, so they throw if they run before that
     * first emission.
     */
    private lateinit var reviewItemsListAdapter: ReviewItemsListAdapter
    /**
     * Kept so the previous helper can be detached when the observer rebuilds the adapter. Without
     * it, each new emission would stack another swipe handler on the same list.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    @Inject
    lateinit var crashReporter: CrashReporter

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * Created in onCreate from the fragment context. updateBannerText uses it to build the styled,
     * partly bold banner text.
     */
    lateinit var styleUtils: StyleUtils
    /**
     * Set to true by the tax watcher the first time the tax text changes, and never reset in this
     * class.
     */
    var taxEditTrackEventCalled = false
    /**
     * Set to true by the tip watcher the first time the tip text changes, and never reset in this
     * class.
     */
    var tipEditTrackEventCalled = false

    /**
     * Inflated with a null root because the bottom sheet supplies the parent once setContentView
     * runs. The dialog collects a name and an amount, then appends them as a new item.
     */
    @SuppressLint("InflateParams")
    private fun addItemAction() {
        eventTracking.logEvent(TrackingEvent("Pro: add more items tapped"))
        val dialogView = layoutInflater.inflate(R.layout.add_item_dialog, null)
        // The dialog is themed from the root view's context with a bottom-sheet style that suits
        // the keyboard.
        val context = binding.root.context
        val dialog = BottomSheetDialog(context, R.style.KeyboardBottomSheetDialogTheme)
        dialog.setContentView(dialogView)
        val dialogItemName = dialogView.findViewById<EditText>(R.id.add_item_name)
        val dialogItemAmount = dialogView.findViewById<EditText>(R.id.add_item_amount)
        val dialogAddItem = dialogView.findViewById<ImageView>(R.id.addItem)

        // The amount field is set up for currency input so that getCurrencyAmount can parse it on
        // submit.
        dialogItemAmount.configureForCurrencyInput()
        dialogItemAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                // The name watcher makes the same check, so the icon reflects both fields
                // whichever one changes. Both fields non-blank gives a 32dp purple filled circle.
                // Otherwise it shows a 24dp plain add icon in the secondary colour.
                if (dialogItemName.text.toString().isNotBlank() && dialogItemAmount.text.toString()
                        .isNotBlank()
                ) {
                    dialogAddItem.setImageDrawable(
                        IconicsDrawable(requireContext()).apply {
                            icon = GoogleMaterial.Icon.gmd_add_circle
                            colorInt = MaterialColors.getColor(dialogAddItem, R.attr.iconColorPurple)
                            sizeDp = 32
                            paddingDp = 3
                        })
                } else {
                    dialogAddItem.setImageDrawable(
                        IconicsDrawable(requireContext()).apply {
                            icon = GoogleMaterial.Icon.gmd_add
                            colorInt = MaterialColors.getColor(dialogAddItem, R.attr.colorOnBackgroundSecondary)
                            sizeDp = 24
                            paddingDp = 3
                        })
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        dialogItemName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                if (dialogItemName.text.toString().isNotBlank() && dialogItemAmount.text.toString()
                        .isNotBlank()
                ) {
                    dialogAddItem.setImageDrawable(
                        IconicsDrawable(requireContext()).apply {
                            icon = GoogleMaterial.Icon.gmd_add_circle
                            colorInt = MaterialColors.getColor(dialogAddItem, R.attr.iconColorPurple)
                            sizeDp = 32
                            paddingDp = 3
                        })
                } else {
                    dialogAddItem.setImageDrawable(
                        IconicsDrawable(requireContext()).apply {
                            icon = GoogleMaterial.Icon.gmd_add
                            colorInt = MaterialColors.getColor(dialogAddItem, R.attr.colorOnBackgroundSecondary)
                            sizeDp = 24
                            paddingDp = 3
                        })
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        // Checks run in order: a blank name, then a blank amount, then parsing. Only a successful
        // parse adds the item and dismisses the sheet. On a ParseException the sheet stays open
        // with an error on the amount field.
        dialogAddItem.setOnClickListener {
            val name = dialogItemName.text.toString()
            val amount = dialogItemAmount.text.toString()
            if (name.isBlank()) {
                dialogItemName.requestFocus()
                dialogItemName.error = getString(R.string.empty_name_error)
            } else if (amount.isBlank()) {
                dialogItemAmount.requestFocus()
                dialogItemAmount.error = getString(R.string.empty_amount_error)
            } else {
                try {
                    val amountNumber = dialogItemAmount.getCurrencyAmount()
                    reviewItemsListAdapter.addItem(name, amountNumber)
                    // Raising the refresh flag makes the refreshScreenData observer recompute the
                    // total and the banner for the new item.
                    itemizationWizardViewModel.updateShouldRefreshScreenDataAfterUpdate(true)
                    dialog.dismiss()
                } catch (e: ParseException) {
                    dialogItemAmount.error = getString(R.string.invalid_amount_error)
                }
            }
        }
        // The name field gets focus and the keyboard first, because the amount field's editor
        // action is what submits the form.
        dialogItemName.focusAndShowKeyboard()
        // IME_NULL comes from a hardware Enter key. Only the key-down event submits, so the
        // matching key-up does not add the item twice. Next and Done also submit. Returning false
        // leaves the default editor handling in place.
        dialogItemAmount.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_NULL -> if (event != null && event.action == KeyEvent.ACTION_DOWN) {
                    dialogAddItem.performClick()
                }
                EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE -> dialogAddItem.performClick()
            }
            false
        }
        dialog.show()
    }

    /**
     * The keyboard is hidden through the given view's window token, and only when the
     * InputMethodManager exists and reports itself active.
     */
    private fun hideKeyboard(view: View) {
        val inputManager =
            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (inputManager != null) {
            if (inputManager.isActive) {
                inputManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    /**
     * With zero items it shows an error alert and stays on this screen. Otherwise it stores the
     * adapter's data in the shared view model and sets the current view ordinal to 1.
     */
    private fun nextAction() {
        eventTracking.logEvent(TrackingEvent("Pro: items submitted"))
        val updatedItemizationData = reviewItemsListAdapter.itemizationData
        if (updatedItemizationData.items.size > 0) {
            itemizationWizardViewModel.updateItemizationData(updatedItemizationData)
            itemizationWizardViewModel.updateCurrentViewOrdinal(1)
        } else {
            UIUtilities.showErrorAlert(requireActivity(), getString(R.string.no_item_error))
        }
    }

    /**
     * Picks one of three wordings from the adapter's item count. More than one uses the plural
     * strings with the count in bold. Zero uses the fixed no-item strings with no amount. Exactly
     * one uses the singular strings with a literal bold "1". Both non-empty cases format subTotal
     * through machineParsable2DecimalsString.
     */
    private fun updateBannerText() {
        val itemizationData = reviewItemsListAdapter.itemizationData

        val bannerItemsText: CharSequence
        val bannerAmountText: CharSequence

        if (itemizationData.items.size > 1) {
            // Locale.US keeps the count in plain ASCII digits whatever the device locale is, for
            // example "3" for three items.
            val nbrItemsText = styleUtils.builder(
                String.format(Locale.US, "%d", itemizationData.items.size)
            ).bold()
            bannerItemsText = styleUtils.builder(R.string.banner_items_total_text, nbrItemsText)
                .commit()
            val totalItemsAmountText = styleUtils.builder(
                UIUtilities.machineParsable2DecimalsString(itemizationData.subTotal.toDouble())
            ).bold()
            bannerAmountText = styleUtils.builder(
                R.string.banner_items_total_amount_text, totalItemsAmountText
            ).commit()
        } else if (itemizationData.items.size == 0) {
            bannerItemsText = getString(R.string.banner_no_item_total_text)
            bannerAmountText = getString(R.string.banner_no_item_total_amount_text)
        } else {
            val nbrItemsText = styleUtils.builder("1").bold()
            bannerItemsText = styleUtils.builder(R.string.banner_item_total_text, nbrItemsText)
                .commit()
            val totalItemsAmountText = styleUtils.builder(
                UIUtilities.machineParsable2DecimalsString(itemizationData.subTotal.toDouble())
            ).bold()
            bannerAmountText = styleUtils.builder(
                R.string.banner_item_total_amount_text, totalItemsAmountText
            ).commit()
        }

        binding.bannerItemsLabel.text = bannerItemsText
        binding.bannerTotalLabel.text = bannerAmountText
    }

    /**
     * Only the total label is refreshed here. It reads the total from the adapter's data, which
     * the tax and tip watchers update in place.
     */
    private fun updateTotals() {
        val data = reviewItemsListAdapter.itemizationData
        binding.totalValue.text =
            UIUtilities.machineParsable2DecimalsString(data.total.toDouble())
    }

    /**
     * Confirming sets exitRequested on the shared view model before closing, so other observers of
     * the wizard can react to the exit. Cancelling only logs an event and leaves the screen open.
     */
    fun onBackPressed() {
        eventTracking.logEvent(TrackingEvent("Pro: quit itemization tapped"))
        MaterialDialogShim(requireContext()).show {
            title(R.string.exit_itemization_text)
            message(R.string.exit_itemization_alert_message)
            positiveButton(R.string.exit) {
                itemizationWizardViewModel.updateExitRequested(true)
                navigation.close()
            }
            negativeButton(R.string.cancel_button) {
                eventTracking.logEvent(TrackingEvent("Pro: quit itemization cancelled"))
            }
        }
    }

    /**
     * Injection happens before any injected field is touched. styleUtils needs a context, so it is
     * built here rather than at declaration.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
        styleUtils = StyleUtils(requireContext())
    }

    /**
     * Inflates the Next menu and replaces its icon with a forward arrow tinted with the theme's
     * colorOnBackground.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.next_menu, menu)
        menu.findItem(R.id.nextAction).icon = IconicsDrawable(requireContext()).apply {
            icon = GoogleMaterial.Icon.gmd_arrow_forward
            colorInt = MaterialColors.getColor(requireContext(), R.attr.colorOnBackground, "")
            sizeDp = 24
            paddingDp = 3
        }
    }

    /**
     * Stores the binding for use by every other method, and returns its root as the fragment's
     * view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ItemizationReviewItemsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Home hides the keyboard before the exit dialog opens. Next runs the submit check. Any other
     * item returns false so other handlers can take it.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            android.R.id.home -> {
                UIUtilities.hideKeyboard(requireActivity())
                onBackPressed()
                true
            }
            R.id.nextAction -> {
                nextAction()
                true
            }
            else -> false
        }
    }

    /**
     * The refresh flag is raised at the start, so the refreshScreenData observer redraws the
     * totals and the banner once the observers become active.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        itemizationWizardViewModel.updateShouldRefreshScreenDataAfterUpdate(true)
        setupFragmentWithMenuProvider(
            title = getString(R.string.review_items_screen_title),
            navigationAction = { onBackPressed() },
            customHomeIcon = GoogleMaterial.Icon.gmd_close,
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this
        )

        binding.addItemButton.setOnClickListener { addItemAction() }
        binding.reviewItemsList.layoutManager = LinearLayoutManager(requireContext())

        // Each non-null emission rebuilds the adapter and the swipe helper, then seeds the tax and
        // tip fields and the total label. Null emissions are ignored, which leaves the current
        // adapter in place.
        itemizationWizardViewModel.itemizationData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                reviewItemsListAdapter = ReviewItemsListAdapter(
                    it,
                    object : ReviewItemsListAdapter.OnItemsUpdatedListener {
                        // Scrolls so the newly added last item is visible, then raises the refresh
                        // flag so the totals include it.
                        override fun onItemAdded(lastItemIndex: Int) {
                            binding.reviewItemsList.scrollToPosition(lastItemIndex)
                            itemizationWizardViewModel.updateShouldRefreshScreenDataAfterUpdate(true)

                        }

                        override fun onItemRemoved() {
                            itemizationWizardViewModel.updateShouldRefreshScreenDataAfterUpdate(true)
                        }
                    })

                binding.reviewItemsList.adapter = reviewItemsListAdapter
                // Detaching the old helper before creating a new one keeps exactly one swipe
                // handler on the list.
                itemTouchHelper?.attachToRecyclerView(null)
                itemTouchHelper = ItemTouchHelper(object :
                    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
                    override fun onMove(
                        recyclerView: RecyclerView,
                        viewHolder: RecyclerView.ViewHolder,
                        target: RecyclerView.ViewHolder
                    ): Boolean {
                        return false
                    }

                    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                        // The position is captured before removal so that undo can reinsert the
                        // item at the same index. If getItemForPosition returns null, nothing is
                        // removed and undo does nothing.
                        val position = viewHolder.bindingAdapterPosition
                        val loan = reviewItemsListAdapter.getItemForPosition(position)
                        loan?.let { reviewItemsListAdapter.removeItem(it) }
                        val snackbar = Snackbar.make(
                            binding.reviewItemsList,
                            getString(R.string.item_deleted),
                            Snackbar.LENGTH_LONG
                        )
                        snackbar.setAction(getString(R.string.undo)) {
                            if (loan != null) {
                                reviewItemsListAdapter.addItemInPosition(loan, position)
                            }
                        }.show()
                    }
                }).also { it.attachToRecyclerView(binding.reviewItemsList) }

                updateBannerText()

                // Only positive values are written into the fields, so zero leaves the field as it
                // is. Setting the text fires the tax and tip watchers. They compare the parsed
                // value with the stored one before raising the refresh flag.
                if (it.tax > 0.0) {
                    binding.taxInputReview.setCurrencyAmountDouble(it.tax)
                }
                if (it.tip > 0.0) {
                    binding.tipInputReview.setCurrencyAmountDouble(it.tip)
                }

                // Sets the total directly from the emitted data, because the adapter was just
                // rebuilt from that same object.
                binding.totalValue.text =
                    UIUtilities.machineParsable2DecimalsString(it.total.toDouble())

            }
        })
        // The flag is lowered before redrawing, so each raise causes a single redraw of the totals
        // and the banner from the adapter's data.
        itemizationWizardViewModel.refreshScreenData.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                itemizationWizardViewModel.updateShouldRefreshScreenDataAfterUpdate(false)
                updateTotals()
                updateBannerText()

            }
        })

        binding.tipInputReview.configureForCurrencyInput()
        binding.tipInputReview.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            // Writes the parsed tip straight into the adapter's itemizationData. The refresh flag
            // is raised only when the value differs, so re-entering the same amount does not cause
            // a redraw. Text that getCurrencyAmountDouble cannot parse is ignored, and the
            // previous tip stays.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (!tipEditTrackEventCalled) {
                    tipEditTrackEventCalled = true
                }

                try {
                    val value = binding.tipInputReview.getCurrencyAmountDouble()

                    // Refresh the screen only when the entered tip actually changed
                    val currentItemizationData = reviewItemsListAdapter.itemizationData
                    if (currentItemizationData.tip != value) {
                        currentItemizationData.tip = value

                        itemizationWizardViewModel.updateShouldRefreshScreenDataAfterUpdate(true)
                    }
                } catch (e: ParseException) {
                    // Skip
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })
        // Pressing Done on the tip field is handed to KeyboardDismissOnDoneActionListener.
        binding.tipInputReview.setOnEditorActionListener(KeyboardDismissOnDoneActionListener(requireActivity()))

        binding.taxInputReview.configureForCurrencyInput()
        binding.taxInputReview.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            // Works the same way as the tip watcher, but writes the tax into the adapter's
            // itemizationData and raises the refresh flag only when the tax changes.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                if (!taxEditTrackEventCalled) {
                    taxEditTrackEventCalled = true
                }

                try {
                    val value = binding.taxInputReview.getCurrencyAmountDouble()

                    // Refresh the screen only when the entered tax actually changed
                    val currentItemizationData = reviewItemsListAdapter.itemizationData
                    if (currentItemizationData.tax != value) {
                        currentItemizationData.tax = value

                        itemizationWizardViewModel.updateShouldRefreshScreenDataAfterUpdate(true)
                    }
                } catch (e: ParseException) {
                    // Skip
                }
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        // When the tax field loses focus, the keyboard is hidden only if the tip field does not
        // hold focus at that moment.
        binding.taxInputReview.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                if (!binding.tipInputReview.hasFocus()) {
                    hideKeyboard(v)
                }
            }
        }

        // Mirrors the tax field's rule: when the tip field loses focus, the keyboard is hidden
        // unless the tax field holds focus.
        binding.tipInputReview.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                if (!binding.taxInputReview.hasFocus()) {
                    hideKeyboard(v)
                }
            }
        }
    }
}
