/*
 * Collects a six-digit confirmation code in a data-collection wizard step. The step's category,
 * buttons and server-driven fields come from the screen configuration carried by the navigation
 * key. onCreateView inflates the layout and binds it a second time. onViewCreated then links the
 * next button's enabled state to nextStepEnabled, which every text change refreshes through
 * isReady. A code saved earlier for the same category is put back into the field, and onNextTapped
 * stores the typed code under fromScreen before handing off to the base class.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.Zenrilor.ZenrilorMobile.databinding.FragmentOnboardingGenericConfirmationCodeLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.KycServerControlledFieldsLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionScreenConfiguration
import com.Zenrilor.ZenrilorMobile.features.datacollection.utils.ServerControlledFieldsWrapper
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardGenericConfirmationCodeEntryNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.features.shared.utils.DigitsOnlyInputFilter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities

import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle

/**
 * Generic wizard screen for entering a six-digit confirmation code for the data category
 * configured by the server.
 */
@NavigationDestination(key = DataCollectionWizardGenericConfirmationCodeEntryNavigationKey::class)
class DataCollectionWizardGenericConfirmationCodeFragment: DataCollectionWizardBaseFragment() {
  override val fragmentTag: String
    get() = "Generic confirmation code"

  /**
   * Keys the stored code by the configured data category, falling back to the screen type when
   * there is no configuration, so screens of one type but different categories keep separate
   * codes.
   */
  override val fromScreen: String
    get() = screenConfig?.dataCategory ?: screen.type

  override val screen: Screen
    get() = navigation.key.screen

  override val navigation: TypedNavigationHandle<DataCollectionWizardGenericConfirmationCodeEntryNavigationKey> by navigationHandle()

  val screenConfig: DataCollectionScreenConfiguration?
    get() = screen.configuration

  private lateinit var binding: FragmentOnboardingGenericConfirmationCodeLayoutBinding
  private lateinit var serverFields: KycServerControlledFieldsLayoutBinding

  /**
   * True only at exactly six characters; null text gives a null length, which compares as false.
   */
  override fun isReady(): Boolean = binding.code.text?.toString()?.length == 6

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentOnboardingGenericConfirmationCodeLayoutBinding.inflate(inflater, container, false)
    // Rebind the same views under the new name so we can use them with the `ServerControlledFieldsWrapper` class.
    serverFields = KycServerControlledFieldsLayoutBinding.bind(binding.root)
    return binding.root
  }

  override fun onNextTapped() {
    preFilledValueKept = false
    // The code is saved paired with fromScreen; the restore step at the end of onViewCreated
    // reuses it only when that tag matches.
    viewModel.dataCollectionWizardData.updateConfirmationCode(fromScreen, binding.code.text.toString())
    super.onNextTapped()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val serverFieldsWrapper = ServerControlledFieldsWrapper(serverFields, screenConfig)
    // This fragment becomes the listener only when the wrapper reports the button exists;
    // otherwise null is passed.
    val primaryButtonListener = if (serverFieldsWrapper.hasNextButton) this else null
    val secondaryButtonListener = if (serverFieldsWrapper.hasAlternateButton) this else null

    nextStepEnabled.observe(viewLifecycleOwner) { isReady ->
      binding.buttons.nextButton.isEnabled = isReady
      // A disabled button is dimmed to 40% opacity rather than hidden.
      binding.buttons.nextButton.alpha = if (isReady) 1f else 0.4f
    }
    serverFieldsWrapper.bindServerFields()
    serverFieldsWrapper.bindButtons(
      ServerControlledFieldsWrapper.ServerControlledButton(binding.buttons.nextButton, primaryButtonListener),
      ServerControlledFieldsWrapper.ServerControlledButton(binding.buttons.secondaryActionButton, secondaryButtonListener))

    binding.code.onFocusChangeListener = this
    binding.code.requestFocusFromTouch()

    // Assigning the array replaces any filters set in the layout; the limit of 6 matches the
    // length check in isReady.
    binding.code.filters = arrayOf(DigitsOnlyInputFilter(requireContext(), this, 6))
    binding.code.setOnEditorActionListener(inputDoneListener)
    binding.code.addTextChangedListener(
      object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
          // postValue delivers the change to the observer above on a later main-thread pass, not
          // immediately.
          nextStepEnabled.postValue(isReady())
        }
      })
    UIUtilities.showSoftKeyboardForEditText(binding.code)

    // The text watcher is already attached, so setText here also re-evaluates isReady and can
    // enable the next button for a restored six-digit code.
    viewModel.dataCollectionWizardData.confirmationCode?.takeIf { it.first == fromScreen }?.let {
      // Skipping an identical value avoids a redundant setText and a second watcher callback.
      if (binding.code.text.toString() != it.second) {
        binding.code.setText(it.second)
      }
    }
  }
}
