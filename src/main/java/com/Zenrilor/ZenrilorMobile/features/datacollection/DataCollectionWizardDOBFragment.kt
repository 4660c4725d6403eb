/*
 * Collects a date of birth as one step of the data-collection wizard, taking its screen and
 * configuration from the navigation key. Once the view is inflated, the server-driven fields and
 * buttons are bound from the screen configuration. The date input reports edits back, so the next
 * button's enabled state follows whether the date is complete. On entry the input is filled from
 * the wizard's stored date, or failing that from the screen data string. On next, the entered date
 * is written to the shared wizard data before the base class continues.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCardsOnboardingDobBinding
import com.Zenrilor.ZenrilorMobile.databinding.KycServerControlledFieldsLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.datacollection.customviews.DateInputView
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionScreenConfiguration
import com.Zenrilor.ZenrilorMobile.features.datacollection.utils.ServerControlledFieldsWrapper
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardDOBNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

@NavigationDestination(DataCollectionWizardDOBNavigationKey::class)
class DataCollectionWizardDOBFragment : DataCollectionWizardBaseFragment(), DateInputView.DateInputViewListener {
    override val navigation by navigationHandle<DataCollectionWizardDOBNavigationKey>()
    private lateinit var binding: FragmentCardsOnboardingDobBinding

    private lateinit var serverFields: KycServerControlledFieldsLayoutBinding
    override val fragmentTag: String = "DOB"

    override val fromScreen: String
        get() = "onboarding_dob_entry"

    override val screen: Screen
        get() = navigation.key.screen

    val screenConfig: DataCollectionScreenConfiguration?
        get() = screen.configuration

    /**
     * Readiness depends only on the date input, and onDateInputUpdated reuses this check to drive
     * nextStepEnabled.
     */
    override fun isReady(): Boolean {
        return binding.dateInput.isReady()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCardsOnboardingDobBinding.inflate(inflater, container, false)
        // The server-controlled layout is bound onto the same root view, so both bindings refer to
        // one inflated hierarchy; onViewCreated relies on serverFields having been set here.
        serverFields = KycServerControlledFieldsLayoutBinding.bind(binding.root)
        return binding.root
    }

    override fun onDateInputErased() {
        // Erasing disables next directly without calling isReady; postValue lets the update come
        // from any thread and applies it on the main thread.
        nextStepEnabled.postValue(false)
    }

    override fun onDateInputUpdated() {
        nextStepEnabled.postValue(isReady())
    }

    override fun onNextTapped() {
        // This must run before the next line, because it reads the stored date that
        // updateDateOfBirth then replaces.
        preFilledValueKept = binding.dateInput.didEditDOB(viewModel.dataCollectionWizardData.dateOfBirth)
        viewModel.dataCollectionWizardData.updateDateOfBirth(binding.dateInput.currentDate)
        super.onNextTapped()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        serverFields.let { serverFields ->
            val errorMessage = getString(R.string.what_is_your_date_of_birth)
            val serverFieldsWrapper = ServerControlledFieldsWrapper(serverFields, screenConfig, errorMessage)

            // A button gets this fragment as its listener only when the wrapper reports that
            // button is present; otherwise a null listener is bound.
            val nextListener = if (serverFieldsWrapper.hasNextButton) this else null
            val alternateListener = if (serverFieldsWrapper.hasAlternateButton) this else null

            serverFieldsWrapper.bindServerFields()
            val nextButton = binding.buttons.nextButton
            val alternateButton = binding.buttons.secondaryActionButton
            serverFieldsWrapper.bindButtons(
                ServerControlledFieldsWrapper.ServerControlledButton(nextButton, nextListener),
                ServerControlledFieldsWrapper.ServerControlledButton(alternateButton, alternateListener)
            )
        }

        binding.dateInput.apply {
            setDoneListener(inputDoneListener)
            dateInputViewListener = this@DataCollectionWizardDOBFragment
            monthInput.onFocusChangeListener = this@DataCollectionWizardDOBFragment
            dayInput.onFocusChangeListener = this@DataCollectionWizardDOBFragment
            yearInput.onFocusChangeListener = this@DataCollectionWizardDOBFragment
        }

        nextStepEnabled.observe(viewLifecycleOwner) { enabled ->
            binding.buttons.nextButton.isEnabled = enabled
            // A disabled next button is dimmed to 40% opacity rather than hidden.
            binding.buttons.nextButton.alpha = if (enabled) 1f else .4f
        }

        // The wizard's stored date takes priority: if one is stored, the date_of_birth entry in
        // the screen data is never parsed, even when present.
        viewModel.dataCollectionWizardData.dateOfBirth?.let {
            binding.dateInput.setDate(it)
        } ?: (screen.data?.get("date_of_birth") as? String)?.let { strDateOfBirth ->
            // Screen data carries the date of birth as an ISO 8601 date (yyyy-MM-dd)
            val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            try {
                // A malformed string is recorded to Crashlytics, and the input is left unset
                // instead of crashing the screen.
                binding.dateInput.setDate(dateFormatter.parse(strDateOfBirth))
            } catch (exception: ParseException) {
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
        }

        // Focus is requested after the focus-change listeners above are attached, so they also see
        // this initial focus.
        binding.dateInput.focusAndShowKeyboard()
    }
}
