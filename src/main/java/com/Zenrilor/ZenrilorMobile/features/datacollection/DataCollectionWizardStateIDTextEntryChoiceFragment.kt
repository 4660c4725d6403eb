/*
 * Shows a wizard step where the user types an ID document number and a two-letter state code,
 * prefilled from and saved back to the shared wizard data. After inflation, onViewCreated restores
 * any saved pair, wires the next and optional secondary buttons, and picks the description text
 * from the screen configuration or from default strings. It also attaches a letter filter to the
 * state field. Both fields send focus changes to this fragment and text changes to
 * inputTextWatcher, and the next button follows nextStepEnabled. On Next, the two texts are stored
 * before the base class continues.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection

import android.os.Bundle
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentOnboardingStateIdTextEntryChoiceBinding
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionScreenConfiguration
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardStateIDTextNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@NavigationDestination(DataCollectionWizardStateIDTextNavigationKey::class)
class DataCollectionWizardStateIDTextEntryChoiceFragment: DataCollectionWizardBaseFragment() {

    override val navigation: TypedNavigationHandle<DataCollectionWizardStateIDTextNavigationKey> by navigationHandle()
    private lateinit var binding: FragmentOnboardingStateIdTextEntryChoiceBinding
    override val fragmentTag: String get() = "State_ID_Text_Choice"
    override val fromScreen: String get() = "onboarding_state_id_text"
    override val screen: Screen get() = navigation.key.screen
    val screenConfig: DataCollectionScreenConfiguration? get() = screen.configuration

    /**
     * Ready only when the number has some text and the state field holds exactly two characters:
     * number "123" with state "C" is not ready, while "CA" is.
     */
    override fun isReady(): Boolean {
        return binding.documentNumber.text.toString().isNotEmpty()
                && binding.documentState.text.toString().isNotEmpty()
                && binding.documentState.text.toString().length == 2
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOnboardingStateIdTextEntryChoiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        super.onFocusChange(view, hasFocus)
        // Tests the number field's own focus rather than the view passed in, so focusing the state
        // field never triggers a scroll.
        if (binding.documentNumber.hasFocus()) {
            scrollScreen()
        }
    }

    // Scrolls the content to its bottom once the keyboard had time to appear
    private fun scrollScreen(){
        lifecycleScope.launch(Dispatchers.Main) {
            binding.contentFrame.postDelayed({
                val bottom = binding.contentFrame.getChildAt(0).bottom + binding.contentFrame.paddingBottom
                val sy = binding.contentFrame.scrollY
                // Distance from the visible bottom to the content's bottom: a child bottom of 1200
                // plus padding 40 gives 1240, and with scrollY 200 and height 800 this scrolls
                // down by 240.
                val scrollBy = bottom - (sy + binding.contentFrame.height)
                binding.contentFrame.smoothScrollBy(0, scrollBy)
            }, 300)
        }
    }

    override fun onNextTapped() {
        // Saves the number and the state as a pair before delegating, so the stored values are
        // updated before the base class handles Next.
        viewModel.dataCollectionWizardData.updateStateIdText(
            binding.documentNumber.text.toString(),
            binding.documentState.text.toString()
        )
        super.onNextTapped()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UIUtilities.hideKeyboard(requireActivity())

        // The saved pair holds the number first and the state second; the cursor is placed after
        // the restored number.
        viewModel.dataCollectionWizardData.stateIdText?.let {
            binding.documentNumber.setText(it.first)
            binding.documentNumber.setSelection(it.first.length)
            binding.documentState.setText(it.second)
        }

        nextStepEnabled.observe(viewLifecycleOwner) {
                enabled -> binding.buttons.nextButton.isEnabled = enabled
            // A disabled button is dimmed to 40% opacity.
            binding.buttons.nextButton.alpha = if (enabled) 1.0f else 0.4f
        }

        binding.buttons.nextButton.setOnClickListener(this)

        // Non-empty configured content is styled with clickable links; otherwise a default message
        // is built with the document-type phrase in bold.
        screenConfig?.content?.takeIf { it.isNotEmpty() }?.let {
            binding.documentDescriptionText.movementMethod = LinkMovementMethod.getInstance()
            binding.documentDescriptionText.text = StyleUtils(requireContext()).builder(it, true).commit()
        } ?: run {
            val styleUtils = StyleUtils(requireContext())
            binding.documentDescriptionText.text = styleUtils.builder(R.string.onboarding_id_verification_text, styleUtils.builder(getString(R.string.onboarding_driver_license_or_state_issues_id_text)).bold()).commit()
        }

        // Keeps at most two letters and capitalizes the first one
        binding.documentState.filters = arrayOf(
            InputFilter { charSequence, _, _, _, _, _ ->
                if (charSequence.isNullOrBlank()) return@InputFilter ""

                // Only the inserted chunk is filtered: it is cut to two characters before
                // non-letters are dropped, so typing "1ab" gives "1a", then "a", then "A". Blank
                // or whitespace input is rejected outright.
                val filtered = charSequence.toString()
                    .take(2)
                    .filter { it in 'A'..'Z' || it in 'a'..'z' }

                filtered
                    .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
            }
        )

        screenConfig?.let {
            // The secondary button is shown and routed to this fragment only when the
            // configuration supplies its label; otherwise it is hidden.
            if(!it.secondaryButtonText.isNullOrEmpty()){
                binding.buttons.secondaryActionButton.text = it.secondaryButtonText
                binding.buttons.secondaryActionButton.visibility = View.VISIBLE
                binding.buttons.secondaryActionButton.setOnClickListener(this)
            }
            else{
                binding.buttons.secondaryActionButton.visibility = View.GONE
            }
        } ?: run {
            binding.buttons.secondaryActionButton.visibility = View.GONE
        }

        // Both fields share this fragment as focus listener and the same text watcher.
        binding.documentNumber.onFocusChangeListener = this
        binding.documentNumber.addTextChangedListener(inputTextWatcher)

        binding.documentState.onFocusChangeListener = this
        binding.documentState.addTextChangedListener(inputTextWatcher)
    }

}
