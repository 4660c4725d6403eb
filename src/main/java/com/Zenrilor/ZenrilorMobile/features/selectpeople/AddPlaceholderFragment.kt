/*
 * Lets the user type a name and either add it to the select-people wizard as a placeholder person
 * or pass it on to the wizard's add-contact step. The fragment keeps no selection state of its
 * own: it reads and writes the wizard's shared SelectPeopleWizardViewModel, taken from the host
 * activity, and moves between steps by setting the current view ordinal. The add button does not
 * add anything directly. It asks FeatureAdViewModel for access to "add_dummy_users", and only an
 * observed result that grants access and names that feature calls continueToAdd. Button styling
 * follows the dummy-users feature status, and the button stays disabled while the name field is
 * empty.
 */
package com.Zenrilor.ZenrilorMobile.features.selectpeople

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ABPerson
import com.Zenrilor.ZenrilorMobile.data.DummyUsersFeatureStatus
import com.Zenrilor.ZenrilorMobile.data.NamedObject
import com.Zenrilor.ZenrilorMobile.databinding.FragmentAddPlaceholderBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.AddPlaceholderNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.focusAndShowKeyboard
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import dev.enro.annotations.NavigationDestination
import dev.enro.core.navigationHandle
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject

@NavigationDestination(key = AddPlaceholderNavigationKey::class)
class AddPlaceholderFragment : BaseNavigationFragment() {
    /**
     * Close requests from the navigation handle go through the same handling as the toolbar arrow,
     * so the wizard either exits or returns to step 0.
     */
    private val navigation by navigationHandle<AddPlaceholderNavigationKey> {
        onCloseRequested { handleOnBackPressedAction() }
    }

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var selectPeopleWizardViewModelFactory: SelectPeopleWizardViewModel.Factory

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    /**
     * Assigned in onCreateView; because it is lateinit, reading it before then throws.
     */
    lateinit var binding: FragmentAddPlaceholderBinding

    /**
     * Built with the injected featureAvailability, so it must first be read after onCreate has run
     * injection, as happens in onViewCreated.
     */
    private val featureAdViewModel: FeatureAdViewModel by enroViewModels {
        createWithFactory { savedStateHandle ->
            FeatureAdViewModel(savedStateHandle, featureAvailability)
        }
    }

    /**
     * Looked up from the host activity on every access, so it works only while the fragment is
     * attached to a SelectPeopleWizard; any other host makes the cast throw.
     */
    private val selectPeopleWizardViewModel: SelectPeopleWizardViewModel
        get() = (requireActivity() as SelectPeopleWizard).selectPeopleWizardViewModel

    /**
     * Builds an ABPerson named from the field text, appends it to the shared selection, clears
     * pending contact data and returns the wizard to step 0.
     */
    fun continueToAdd() {
        val personToAdd = ABPerson()
        personToAdd.name = binding.nameInputField.editText?.text.toString()

        // The existing list is appended to in place and then handed back through
        // updateSelectedPeople; with no list yet, a new one holding only this person is used. The
        // same name can be added more than once.
        val currentPeople: ArrayList<NamedObject> =
            selectPeopleWizardViewModel.selectedPeople.value ?: ArrayList()
        currentPeople.add(personToAdd)

        selectPeopleWizardViewModel.updateSelectedPeople(currentPeople)
        // Cleared so the newContactData observer does not refill the field with a name that was
        // already used.
        selectPeopleWizardViewModel.updateNewContactData(null)
        selectPeopleWizardViewModel.updateCurrentViewOrdinal(0)
    }

    private fun handleOnBackPressedAction() {
        // When the wizard was opened on this screen and nobody is selected yet, leave the wizard entirely.
        if (selectPeopleWizardViewModel.initialScreen == "placeholder" && selectPeopleWizardViewModel.selectedPeople.value.isNullOrEmpty()) {
            selectPeopleWizardViewModel.updateExitRequested(exit = true)
        } else {
            // Any other case goes back to step 0, for example when at least one person is already
            // selected or the wizard began on another screen.
            selectPeopleWizardViewModel.updateCurrentViewOrdinal(0)
        }
    }

    /**
     * Stamps the event with the wizard's group id when one exists and with the calling screen,
     * then runs the optional block on the event inside eventTracking's builder.
     */
    private fun logEvent(trackingEvent: TrackingEvent, block: (TrackingEvent.() -> Unit)? = null) {
        if (selectPeopleWizardViewModel.groupId != null) {
            trackingEvent.groupId = selectPeopleWizardViewModel.groupId
        }

        // Every calling screen other than GROUP is logged as "add_friend".
        if (selectPeopleWizardViewModel.forScreen === SelectPeopleWizard.CallingScreen.GROUP) {
            trackingEvent.fromScreen = "group_settings"
        } else {
            trackingEvent.fromScreen = "add_friend"
        }
        eventTracking.logEvent(trackingEvent) { block?.invoke(this) }
    }

    /**
     * Free theme: the pro label is always hidden, the beta label shows only when badging is asked
     * for, and the button is teal with no icon. It starts disabled at 0.4 alpha, which matches the
     * empty-field state the text watcher keeps.
     */
    private fun setUpFreeBranding(showBadging: Boolean) {
        binding.toolbar.proLabel.label.isVisible = false
        binding.toolbar.betaLabel.label.isVisible = showBadging
        binding.buttonAddPlaceHolder.setButtonTextAppearance(R.style.TextStyle_Zenrilor_Subtitle2)
        binding.buttonAddPlaceHolder.setButtonBackgroundColorRes(R.color.palette_teal_30)
        binding.buttonAddPlaceHolder.setButtonText(getString(R.string.add_placeholder))
        // The cast picks the Int? overload, so null clears the icon.
        binding.buttonAddPlaceHolder.setAsset(null as Int?)
        binding.buttonAddPlaceHolder.setButtonTextColorRes(R.color.palette_white)
        binding.buttonAddPlaceHolder.isEnabled = false
        binding.buttonAddPlaceHolder.alpha = 0.4f
    }

    /**
     * Pro theme: the beta label is always hidden, the pro label follows badging, and the button is
     * purple with the gem icon. It starts disabled in the same way as the free theme.
     */
    private fun setUpProBranding(showBadging: Boolean) {
        binding.toolbar.proLabel.label.isVisible = showBadging
        binding.toolbar.betaLabel.label.isVisible = false
        binding.buttonAddPlaceHolder.setButtonTextAppearance(R.style.TextStyle_Zenrilor_Subtitle2)
        binding.buttonAddPlaceHolder.setButtonBackgroundColorRes(R.color.palette_purple_30)
        binding.buttonAddPlaceHolder.setButtonText(R.string.add_placeholder)
        binding.buttonAddPlaceHolder.setAsset(R.drawable.ic_pro_gem_dark)
        binding.buttonAddPlaceHolder.setButtonTextColorRes(R.color.palette_white)
        binding.buttonAddPlaceHolder.isEnabled = false
        binding.buttonAddPlaceHolder.alpha = 0.4f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before any view work, so the injected lateinit fields are set by the time
        // onViewCreated reads them.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAddPlaceholderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 48 dp converted to pixels for the current screen density.
        binding.buttonAddPlaceHolder.setButtonHeight(48.0f.getDPValue(requireContext()))

        setupFragmentWithMenuProvider(
            title = getString(R.string.add_placeholder),
            navigationAction = {
                UIUtilities.hideKeyboard(requireActivity()) // Hide the keyboard before navigating.
                handleOnBackPressedAction()
            },
            customHomeIcon = GoogleMaterial.Icon.gmd_arrow_back,
            toolbarId = R.id.toolbar,
            menuProvider = null
        )

        val dummyUsersFeatureStatus = featureAvailability.dummyUsersFeature

        // Determine branding and UI
        if (dummyUsersFeatureStatus.buttonTheme === DummyUsersFeatureStatus.ButtonTheme.PRO) {
            // Badging shows only when the badge style matches the button theme; for example, a PRO
            // theme with a BETA badge shows neither label.
            setUpProBranding(dummyUsersFeatureStatus.badgeStyle === DummyUsersFeatureStatus.BadgeStyle.PRO)
        } else {
            setUpFreeBranding(dummyUsersFeatureStatus.badgeStyle === DummyUsersFeatureStatus.BadgeStyle.BETA)
        }

        binding.buttonInvite.setOnClickListener {
            logEvent(TrackingEvent("Placeholder: invite to zenrilor tapped"))
            // Carry the entered name over to the add-contact screen.
            selectPeopleWizardViewModel.updateNewContactData(
                SelectPeopleWizardViewModel.NewContactData(
                    binding.nameInputField.editText?.text.toString(),
                    null
                )
            )
            // The entered name is saved as new contact data first. The override is then set to 1
            // and the wizard jumps to step 2.
            selectPeopleWizardViewModel.addNewContactBackPressOverride = 1
            selectPeopleWizardViewModel.updateCurrentViewOrdinal(2)
        }

        binding.nameInputField.editText?.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Only an empty field disables the button; text made only of spaces still enables
                // it.
                val isEmpty = TextUtils.isEmpty(s)
                binding.buttonAddPlaceHolder.isEnabled = !isEmpty
                binding.buttonAddPlaceHolder.alpha = if (isEmpty) 0.4f else 1.0f
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        })

        // Runs on every emission. Null data leaves the field as it is, but the field still takes
        // focus and shows the keyboard.
        selectPeopleWizardViewModel.newContactData.observe(viewLifecycleOwner) { newContactData ->
            newContactData?.let { nCD -> binding.nameInputField.editText?.setText(nCD.name) }
            binding.nameInputField.editText?.focusAndShowKeyboard()
        }

        // Only results that grant access are handled; a denied result does nothing here.
        featureAdViewModel.featureAdResult.observe(viewLifecycleOwner) { result ->
            if (result.hasAccess) {
                featureAdViewModel.processFeatureResult(result) { feature ->
                    viewLifecycleOwner.launchWhenResumed {
                        // The feature name check stops results for other features from adding a
                        // person.
                        if (feature == "add_dummy_users") {
                            continueToAdd()
                        }
                    }
                }
            }
        }

        // The click only requests access; the person is added later by the featureAdResult
        // observer above.
        binding.buttonAddPlaceHolder.setOnClickListener {
            logEvent(TrackingEvent("Placeholder: add placeholder tapped"))
            //  UI stuff is completed by the lambda registered in observe...
            featureAdViewModel.accessFeature("add_dummy_users")
        }
    }
}
