/*
 * Steps through each bill participant in turn so they can tick the bill items they are responsible
 * for, as one step of a wizard. All state lives in an activity-scoped ItemizationWizardViewModel.
 * Its itemizationData builds the participant list and a fresh list adapter. Its
 * currentUserPosition picks which participant the screen shows. The next action advances the
 * position and, past the last participant, checks that every bill item is assigned before storing
 * the adapter's data and setting the view ordinal to 2. Going back from the first participant sets
 * the ordinal to 0 instead.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.crash.CrashReporter
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.databinding.ItemizationWizardScreenBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.itemization.adapters.ItemizationListAdapter
import com.Zenrilor.ZenrilorMobile.features.itemization.data.ItemizationWizardViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.ItemizationWizardItemizeItemsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.ItemizationUtils
import com.Zenrilor.ZenrilorMobile.utils.SortUtils
import com.facebook.drawee.generic.RoundingParams
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle
import javax.inject.Inject

@NavigationDestination(ItemizationWizardItemizeItemsNavigationKey::class)
class ItemizationWizardFragment : BaseNavigationFragment(),
    MenuProvider,
    CompoundButton.OnCheckedChangeListener {
    /**
     * A close request from navigation steps back one participant, or to the previous wizard view,
     * rather than closing the screen directly.
     */
    val navigation: TypedNavigationHandle<ItemizationWizardItemizeItemsNavigationKey> by navigationHandle {
        onCloseRequested {
            onBackPressed()
        }
    }
    /**
     * Scoped to the activity, so the data and position are shared with whatever else in the
     * activity reads this view model.
     */
    private val itemizationWizardViewModel: ItemizationWizardViewModel by activityViewModels {
        createWithFactory { ItemizationWizardViewModel(it) }
    }

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var crashReporter: CrashReporter

    @Inject
    lateinit var eventTracking: EventTracking

    private lateinit var binding: ItemizationWizardScreenBinding
    private lateinit var adapter: ItemizationListAdapter
    /**
     * Assigned only inside the itemizationData observer, with indexes matching
     * currentUserPosition; reading it before that observer has run with non-null data throws, as
     * for any lateinit.
     */
    private lateinit var peopleInvolvedInBill: ArrayList<Person>

    /**
     * A null position counts as 0. With three people at position 1, nextIndex is 2 and the
     * position moves on; at position 2, nextIndex 3 is not below 3, so the completion branch runs
     * instead.
     */
    private fun loadNextParticipant() {
        val nextIndex = (itemizationWizardViewModel.currentUserPosition.value?:0) + 1
        if (nextIndex < peopleInvolvedInBill.size) {
            itemizationWizardViewModel.updateCurrentUserPosition(nextIndex)
        } else {
            val data = itemizationWizardViewModel.itemizationData.value!!
            // The check reads the view model's data, while the value stored on success is the
            // adapter's. The position is pinned to the last participant before the ordinal changes
            // to 2.
            if (data.allBillItemsAssigned()) {
                itemizationWizardViewModel.updateItemizationData(adapter.itemizationData)
                itemizationWizardViewModel.updateCurrentUserPosition(peopleInvolvedInBill.size - 1)
                itemizationWizardViewModel.updateCurrentViewOrdinal(2)
            } else {
                // The position is left unchanged, so the user stays on the last participant after
                // dismissing the alert.
                UIUtilities.showErrorAlert(requireActivity(), getString(R.string.itemization_wizard_error_dialog_message))
            }
        }
    }

    /**
     * The selection count only chooses which tracking event is logged; skipping and advancing both
     * end in the same loadNextParticipant call.
     */
    private fun nextAction() {
        val action: ButtonAction = if (adapter.numOfItemsSelected > 0 ) {
            ButtonAction.NEXT
        } else {
            ButtonAction.SKIP
        }

        val nextAction =  when (action) {
            ButtonAction.SKIP -> TrackingEvent("Pro: skip participant tapped")
            else -> TrackingEvent("Pro: next participant tapped")
        }
        eventTracking.logEvent(nextAction)

        loadNextParticipant()
    }

    /**
     * Runs from the currentUserPosition observer each time the shown participant changes.
     */
    private fun setUpParticipantView(currentUser: Person) {
        // Scroll back to the top of the list for the new participant
        (binding.billItemsList.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(0, 0)

        // Update the title on the next pass of the UI thread
        binding.toolbar.titleLabel.post {
            binding.toolbar.titleLabel.text = currentUser.firstNameAndLastInitial
        }

        val headerText = String.format(
            getString(R.string.header_prompt_text),
            currentUser.firstNameAndLastInitial
        )
        binding.headerPromptText.text = headerText
        binding.itemPersonDisplayImage.setImageURI(currentUser.avatarLarge, null)
        adapter.currentUser = currentUser

        // The number of items selected may have changed along with the participant
        updateSelectAllButton()
    }

    /**
     * The listener is detached while isChecked is set in code so that onCheckedChanged does not
     * fire and call adapter.selectAll, which would overwrite the participant's picks. With 5
     * items, 5 selected checks the box and 4 clears it; with no items, 0 equals 0, so it is
     * checked.
     */
    private fun updateSelectAllButton() {
        binding.selectAllCheckbox.setOnCheckedChangeListener(null)
        binding.selectAllCheckbox.isChecked = (adapter.numOfItemsSelected == adapter.itemCount)
        binding.selectAllCheckbox.setOnCheckedChangeListener(this)
    }

    /**
     * Position 0 (or null) gives -1, which returns the wizard to view ordinal 0; position 2 simply
     * becomes 1.
     */
    fun onBackPressed() {
        val participantPos = (itemizationWizardViewModel.currentUserPosition.value?: 0) - 1
        if (participantPos < 0) {
            itemizationWizardViewModel.updateCurrentViewOrdinal(0)
        } else {
            itemizationWizardViewModel.updateCurrentUserPosition(participantPos)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens before the view exists, so dataManager and eventTracking are ready by
        // the time the observers in onViewCreated use them.
        Injector.get().inject(this)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.next_menu, menu)

        // Set the forward arrow icon on the next action
        val menuItem = menu.findItem((R.id.nextAction))
        // A forward arrow tinted with the theme's colorOnBackground, 24dp in size with 3dp
        // padding.
        val nextButtonIcon = IconicsDrawable(requireContext()).apply {
            icon = GoogleMaterial.Icon.gmd_arrow_forward
            colorInt = MaterialColors.getColor(
                requireContext(), R.attr.colorOnBackground, ""
            )
            sizeDp = 24
            paddingDp = 3
        }
        menuItem.icon = nextButtonIcon
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ItemizationWizardScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return when(menuItem.itemId){
            R.id.nextAction -> {
                nextAction()
                true
            }
            // The toolbar's up button hides the keyboard, then steps back exactly like a
            // navigation close request.
            android.R.id.home -> {
                UIUtilities.hideKeyboard(requireActivity())
                onBackPressed()
                true
            }
            else -> false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title starts empty because setUpParticipantView fills in each participant's name.
        setupFragmentWithMenuProvider(
            "",
            navigationAction = null,
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = this
        )

        binding.selectAllCheckbox.setOnCheckedChangeListener(this)

        // Specify a rounded effect for the avatar
        val rounding = RoundingParams.fromCornersRadius(5f)
        rounding.setBorder(Color.TRANSPARENT, 1f)
        rounding.setRoundAsCircle(true)
        binding.itemPersonDisplayImage.hierarchy.roundingParams = rounding

        binding.billItemsList.layoutManager = LinearLayoutManager(activity)

        // Every item tap re-syncs the select-all checkbox with the adapter's counts. Legacy
        // tracking calls are ignored.
        val itemClickListener = object : ItemizationListAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, tag: String?) {
                updateSelectAllButton()
            }

            override fun trackItemAction(eventName: String?) {
                eventTracking.logEvent(TrackingEvent(eventName!!))
            }

            override fun trackLegacyItemAction(eventName: String?) {
                // Do nothing
            }

        }

        // Each new data value rebuilds the participant list and replaces the adapter. A null value
        // returns early and keeps the previous list and adapter.
        itemizationWizardViewModel.itemizationData.observe(viewLifecycleOwner) {
            if (it == null) {
                return@observe
            }
            peopleInvolvedInBill = ItemizationUtils.getPeopleFromIds(dataManager, it.getPeopleInvolvedIds())
            SortUtils.sortPeopleAccordingToIds(peopleInvolvedInBill)
            // ensure that the current user is the first person in the list
            peopleInvolvedInBill.remove(dataManager.currentUser)
            dataManager.currentUser?.let { currentUser ->
                peopleInvolvedInBill.add(0, currentUser)
            }
            adapter = ItemizationListAdapter(dataManager, it)
            adapter.setListItemClickListener(itemClickListener)
            binding.billItemsList.adapter = adapter

            // -1 marks a wizard that has not started; setting 0 here makes the position observer
            // show the first participant, the current user.
            itemizationWizardViewModel.currentUserPosition.value?.let { currentUserPosition ->
                if (currentUserPosition == -1 ) {
                    itemizationWizardViewModel.updateCurrentUserPosition(0)
                }
            }
        }

        itemizationWizardViewModel.currentUserPosition.observe(viewLifecycleOwner) {
            // Negative positions, such as the initial -1, show nothing until the data observer
            // sets a real position.
            if (it != null && it >= 0) {
                setUpParticipantView(peopleInvolvedInBill[it])
            }
        }
    }

    /**
     * Applies select-all or deselect-all for the participant currently shown; it runs only for
     * user taps, since updateSelectAllButton mutes this listener.
     */
    override fun onCheckedChanged(view: CompoundButton?, isChecked: Boolean) {
        adapter.selectAll(isChecked)
    }

    /**
     * Used only to choose the name of the tracking event logged by nextAction.
     */
    enum class ButtonAction {
        SKIP, NEXT
    }
}
