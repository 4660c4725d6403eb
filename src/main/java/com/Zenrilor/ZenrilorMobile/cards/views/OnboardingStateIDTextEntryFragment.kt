/*
 * Lets the user type in a state-issued ID number and a two-letter state code by hand during card
 * onboarding. When the view is created, it fills both fields from kycData's observed stateIdText.
 * It then builds a description that lists two ID types as bullets and limits the state field to
 * letters. Finally, it makes this fragment the focus listener and inputTextWatcher the text
 * watcher on both fields. isReady allows progress only with a non-empty number and a two-letter
 * state. onNextTapped logs an event, saves both texts to kycData and navigates forward.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.text.Spanned
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCardsOnboardingStateIdTextEntryBinding
import com.Zenrilor.ZenrilorMobile.views.UIUtils

import java.util.Locale

/**
 * This class implements a manual entry of the user's ID number and state.
 */
class OnboardingStateIDTextEntryFragment : OnboardingFragment() {
    /**
     * Assigned in onCreateView, so every later callback relies on onCreateView having run first.
     */
    private lateinit var binding: FragmentCardsOnboardingStateIdTextEntryBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCardsOnboardingStateIdTextEntryBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * This fragment listens for focus on both fields, but it scrolls only while the ID number
     * field holds focus, whichever view triggered the call. The cast requires the fragment to be
     * hosted by ZenrilorCardsOnboardingActivity.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        super.onFocusChange(v, hasFocus)
        if (binding.idNumber.hasFocus()) {
            (requireActivity() as ZenrilorCardsOnboardingActivity).scrollScreen()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UIUtils.hideKeyboard(activity)

        // The observed value is destructured into the number and the state. The cursor is then
        // moved to the end of the restored number so that typing continues after it.
        kycData.stateIdText.observe(viewLifecycleOwner) { (idNumber, idState) ->
            binding.idNumber.setText(idNumber)
            binding.idNumber.setSelection(idNumber.length)
            binding.idState.setText(idState)
        }

        // add two bullets to our id description text
        val idDescriptionString = getString(R.string.onboarding_driver_license_or_permit_text)
        val oDLandPermit = SpannableString(idDescriptionString)
        // The bullet span covers the whole string, with a 16-pixel gap between the bullet and the
        // text.
        oDLandPermit.setSpan(BulletSpan(16), 0, idDescriptionString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        val idDescriptionString2 = getString(R.string.onboarding_state_issued_id_text)
        val stateIssuedId = SpannableString(idDescriptionString2)
        stateIssuedId.setSpan(BulletSpan(16), 0, idDescriptionString2.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // getText is used rather than getString so that any styling in the header resource is kept
        // in the builder.
        val combined = SpannableStringBuilder(getText(R.string.acceptable_forms_of_id_text))
        combined.append(oDLandPermit)
        // The line break puts the second bulleted string in its own paragraph, so each ID type
        // gets a separate bullet.
        combined.appendLine()
        combined.append(stateIssuedId)
        binding.idDescriptionText.text = combined

        binding.idState.filters = arrayOf(
            object : InputFilter {
                // Non-letters are removed from each insertion, which is then cut to the room left
                // in the field (2 chars in all) and uppercased. For example, "a1b" becomes "AB".
                override fun filter(
                    source: CharSequence?,
                    start: Int,
                    end: Int,
                    dest: Spanned?,
                    dstart: Int,
                    dend: Int
                ): CharSequence {
                    // Empty or whitespace-only insertions are dropped entirely. For example,
                    // typing a space adds nothing.
                    if (source == null || source.isBlank()) {
                        return ""
                    }
                    // limit the range of chars accepted
                    return source.toString()
                        .filter { char -> (char in 'A'..'Z' || char in 'a'..'z') }
                        .take(maxOf(2 - ((dest?.length ?: 0) - (dend - dstart)), 0))
                        .uppercase(Locale.ROOT)
                }
            }
        )

        binding.idNumber.onFocusChangeListener = this
        binding.idNumber.addTextChangedListener(inputTextWatcher)

        binding.idState.onFocusChangeListener = this
        binding.idState.addTextChangedListener(inputTextWatcher)
    }

    override fun onNextTapped() {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: license info submitted"))

        // The raw field texts are stored before navigation, so a return to this step restores them
        // through the observer above.
        kycData.updateStateIdText(binding.idNumber.text.toString(), binding.idState.text.toString())
        kycData.navigateForward()
    }

    /**
     * A state with exactly two characters passes. Given the filter, this means two uppercase
     * letters, such as "CA".
     */
    override fun isReady(): Boolean {
        return binding.idNumber.text.toString().isNotEmpty()
            && binding.idState.text.toString().isNotEmpty()
            && binding.idState.text.toString().length == 2
    }

    companion object {
        const val TAG = "State_ID_Text"

        fun newInstance() = OnboardingStateIDTextEntryFragment()
    }
}
