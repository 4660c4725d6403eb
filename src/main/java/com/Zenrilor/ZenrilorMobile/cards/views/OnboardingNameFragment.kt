/*
 * Collects the legal first and last name for card onboarding. The fields are prefilled from
 * kycData.fullName, and edits are tracked by the shared text watcher and done listener. When the
 * user taps next, both names are written back through updateFullName before the base class
 * continues.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCardsOnboardingNameBinding
import com.Zenrilor.ZenrilorMobile.views.UIUtils

class OnboardingNameFragment : OnboardingFragment() {

    /**
     * Both fields must be non-empty: "Ana" with an empty last name gives false. This reads
     * binding, so it may only run after onCreateView, or the lateinit access throws.
     */
    override fun isReady(): Boolean =
        !binding.firstName.text.toString().isNullOrEmpty() &&
                !binding.lastName.text.toString().isNullOrEmpty()

    private lateinit var binding: FragmentCardsOnboardingNameBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentCardsOnboardingNameBinding
                .inflate(inflater, container, false)
                .also {
                    binding = it
                }
                .root
    }

    override fun onNextTapped() {
        // The result of updateFullName is kept in preFilledValueKept before super.onNextTapped
        // runs.
        preFilledValueKept =
            kycData.updateFullName(
                legalFirstName = binding.firstName.text.toString(),
                legalLastName = binding.lastName.text.toString()
            )
        super.onNextTapped()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.firstName.onFocusChangeListener = this@OnboardingNameFragment
        binding.lastName.onFocusChangeListener = this@OnboardingNameFragment

        // The observer is tied to the view lifecycle, so it stops once the view is destroyed. A
        // null last name becomes an empty field.
        kycData.fullName.observe(viewLifecycleOwner) { (firstName, lastName) ->
            binding.firstName.setText(Editable.Factory.getInstance().newEditable(firstName))
            // Puts the cursor after the prefilled first name, e.g. position 3 for "Ana".
            binding.firstName.setSelection(firstName.length)
            binding.lastName.setText(Editable.Factory.getInstance().newEditable(lastName ?: ""))
        }
        binding.firstName.addTextChangedListener(inputTextWatcher)
        binding.lastName.addTextChangedListener(inputTextWatcher)
        binding.lastName.setOnEditorActionListener(inputDoneListener)

        // Focus goes to the first name field and the keyboard opens, so typing can start right
        // away.
        binding.firstName.requestFocusFromTouch()
        UIUtils.showSoftKeyboardForEditText(binding.firstName)
    }

    companion object {

        const val TAG = "Name"

        fun newInstance(): OnboardingNameFragment {
            return OnboardingNameFragment()
        }
    }
}
