/*
 * Collects a state ID number and a two-letter state code during onboarding and saves them in the
 * shared kycData. When the view is created, it refills both fields from kycData.stateIdText,
 * builds a bulleted list of accepted IDs and filters what can be typed into the state field.
 * isReady gates progress on both fields, and onNextTapped saves the values, logs an event chosen
 * by product and moves forward.
 */
package com.Zenrilor.ZenrilorMobile.features.onboarding

import android.text.InputFilter
import android.text.Spannable
import android.text.Spanned
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.BulletSpan
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCardsOnboardingStateIdTextEntryBinding
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import java.util.Locale

class OnboardingStateIDTextEntryFragment : ZenrilorOnboardingBaseFragment() {
    private lateinit var binding: FragmentCardsOnboardingStateIdTextEntryBinding

    companion object {
        const val TAG = "State_ID_Text"

        fun newInstance() = OnboardingStateIDTextEntryFragment()
    }

    /**
     * The screen is ready only when an ID number is present and the state code is exactly two
     * characters; for example, "Ny" passes and "N" does not.
     */
    override fun isReady(): Boolean {
       return binding.idNumber.text.toString().isNotEmpty() && binding.idState.text.toString().isNotEmpty() && binding.idState.text.toString().length == 2
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCardsOnboardingStateIdTextEntryBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * This runs for both fields, since the fragment listens to each of them, but it scrolls only
     * while idNumber holds focus, whichever view v is.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        super.onFocusChange(v, hasFocus)
        if (binding.idNumber.hasFocus()) {
            (requireActivity() as ZenrilorOnboardingActivity).scrollScreen()
        }
    }

    override fun onNextTapped() {
        // The values are stored as typed, without trimming, and are saved before navigateForward
        // runs.
        kycData.updateStateIdText(binding.idNumber.text.toString(), binding.idState.text.toString())
        val event = if (product == BankingProduct.TYPE_CARDS) {
            "Cards: license info submitted"
        } else {
            "P2P: license info submitted"
        }
        logEvent(onboardingTrackingContext.buildEvent(event))
        kycData.navigateForward()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UIUtils.hideKeyboard(activity)

        kycData.stateIdText.observe(viewLifecycleOwner, { stateIdText ->
            val (stateID, state) = stateIdText ?: return@observe
            binding.idNumber.setText(stateID)
            binding.idNumber.setSelection(stateID.length)

            binding.idState.setText(state)
        })

        // This is the only int passed to each BulletSpan, which that constructor uses as the gap
        // between the bullet and the text.
        val bulletListSpanRadius = 16

        val driverLicenseSpannable = SpannableString(getString(R.string.onboarding_driver_license_or_permit_text)).apply {
            setSpan(
                BulletSpan(bulletListSpanRadius),
                0, length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        val validIdSpannable = SpannableString(getString(R.string.onboarding_state_issued_id_text)).apply {
            setSpan(
                BulletSpan(bulletListSpanRadius),
                0, length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        val finalText = SpannableStringBuilder(getText(R.string.acceptable_forms_of_id_text))
            .append(driverLicenseSpannable)
            .append("\n")
            .append(validIdSpannable)

        binding.idDescriptionText.text = finalText

        // Keeps at most two letters of the input and capitalizes the first one
        binding.idState.filters = arrayOf(object: InputFilter {
            override fun filter(
                source: CharSequence?,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence {
                // Each insertion is filtered separately, so pasting "1ny" keeps "1n", drops the
                // digit to leave "n" and inserts "N". A blank insertion adds nothing.
                return (
                    if (source == null || source.isBlank()) {
                        ""
                    } else {
                        source.toString().take(2).filter {
                            it in 'A'..'Z' || it in 'a'..'z'
                        }.capitalize(Locale.ROOT)
                    }
                )
            }
        })

        // Registering the fragment routes focus changes to onFocusChange, and the shared
        // inputTextWatcher sees edits in either field.
        binding.idNumber.onFocusChangeListener = this
        binding.idNumber.addTextChangedListener(inputTextWatcher)

        binding.idState.onFocusChangeListener = this
        binding.idState.addTextChangedListener(inputTextWatcher)
    }
}
