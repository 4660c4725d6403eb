/*
 * Collects a first and last name as one step of a data-collection wizard, working with a base
 * fragment whose view model, enabled-state LiveData, text watcher and next handling it uses. On
 * view creation it restores a name already stored in the wizard data, binds the server-configured
 * title and buttons, and otherwise pre-fills from the screen's server data. Tapping next writes
 * both names back into the wizard data before the base class continues.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCardsOnboardingNameBinding
import com.Zenrilor.ZenrilorMobile.databinding.KycServerControlledFieldsLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionScreenConfiguration
import com.Zenrilor.ZenrilorMobile.features.datacollection.utils.ServerControlledFieldsWrapper
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNameNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle

@NavigationDestination(key = DataCollectionWizardNameNavigationKey::class)
class DataCollectionWizardNameFragment : DataCollectionWizardBaseFragment() {
    override val navigation: TypedNavigationHandle<DataCollectionWizardNameNavigationKey> by navigationHandle()
    override val fragmentTag: String = "Name"
    private lateinit var binding: FragmentCardsOnboardingNameBinding
    private lateinit var serverFields: KycServerControlledFieldsLayoutBinding

    override val screen: Screen
        get() = navigation.key.screen

    val screenConfig: DataCollectionScreenConfiguration?
        get() = screen.configuration

    override val fromScreen: String
        get() = "onboarding_name_verification"

    /**
     * The text is not trimmed, so a field holding only spaces counts as filled.
     */
    override fun isReady(): Boolean {
        return binding.firstName.text.toString().isNotEmpty() && binding.lastName.text.toString().isNotEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCardsOnboardingNameBinding.inflate(inflater, container, false)
        // Binds onto the same root view, so the server-controlled views must be part of the name
        // layout.
        serverFields = KycServerControlledFieldsLayoutBinding.bind(binding.root)
        return binding.root
    }

    override fun onNextTapped() {
        viewModel.dataCollectionWizardData.run {
            // Saves both fields and keeps updateFullName's result, before super.onNextTapped() so
            // the base step sees the new name.
            preFilledValueKept = updateFullName(binding.firstName.text.toString(), binding.lastName.text.toString())
        }

        super.onNextTapped()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.firstName.onFocusChangeListener = this
        binding.lastName.onFocusChangeListener = this
        // The stored name is a pair of first and last name. The cursor goes to the end of the
        // first name, which receives focus below.
        viewModel.dataCollectionWizardData.fullName?.let { name ->
            binding.firstName.setText(name.first)
            binding.firstName.setSelection(name.first.length)
            binding.lastName.setText(name.second)
        }
        val controlledFieldsWrapper = ServerControlledFieldsWrapper(
            binding = serverFields,
            screenConfig = screenConfig,
            fallbackTitle = getString(R.string.onboarding_name_title)
        )

        // This fragment becomes the click listener only when the screen configuration reports the
        // button. Otherwise the button gets a null listener.
        val nextButton = if (controlledFieldsWrapper.hasNextButton) this else null
        val altButton = if (controlledFieldsWrapper.hasAlternateButton) this else null

        nextStepEnabled.observe(viewLifecycleOwner) { isEnabled ->
            binding.buttons.nextButton.run {
                this.isEnabled = isEnabled
                // A disabled next button is dimmed to 40% opacity.
                alpha = if (isEnabled) 1f else 0.4f
            }
        }


        controlledFieldsWrapper.bindServerFields()
        controlledFieldsWrapper.bindButtons(
            nextButton = ServerControlledFieldsWrapper.ServerControlledButton(
                buttonView = binding.buttons.nextButton,
                clickListener = nextButton
            ),
            alternateButton = ServerControlledFieldsWrapper.ServerControlledButton(
                buttonView = binding.buttons.secondaryActionButton,
                clickListener = altButton
            ),
        )
        // These watchers are attached before the server pre-fill below, so those setText calls
        // also reach inputTextWatcher.
        binding.firstName.addTextChangedListener(inputTextWatcher)
        binding.lastName.addTextChangedListener(inputTextWatcher)
        // Only the last input gets the editor-action listener, since it ends the form.
        binding.lastName.setOnEditorActionListener(inputDoneListener)

        // Pre-fill from the screen's server data when no name has been entered yet
        if (viewModel.dataCollectionWizardData.fullName == null && screen.data.isNullOrEmpty().not()) {
            // A missing or non-string value becomes an empty string. For example, data holding
            // only first_name fills the first field and clears the last.
            val firstName: String = screen.data?.get("first_name") as? String ?: ""
            val lastName: String = screen.data?.get("last_name") as? String ?: ""
            binding.firstName.setText(firstName)
            binding.lastName.setText(lastName)
        }

        // Focus is requested before the soft keyboard is shown for the same field.
        binding.firstName.requestFocusFromTouch()
        UIUtilities.showSoftKeyboardForEditText(binding.firstName)
    }
}
