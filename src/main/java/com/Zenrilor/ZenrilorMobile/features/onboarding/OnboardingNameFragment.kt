/*
 * Collects the user's legal first and last name. An observer copies the full name held in kycData
 * into two edit fields. The base class's text watcher, done-action listener and focus listener
 * react to edits. On next, the typed names are written back through kycData.updateFullName before
 * the base class handles the tap. When the view is created, focus goes to the first name field and
 * the soft keyboard is shown.
 */
package com.Zenrilor.ZenrilorMobile.features.onboarding

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCardsOnboardingNameBinding
import com.Zenrilor.ZenrilorMobile.views.UIUtils

class OnboardingNameFragment : ZenrilorOnboardingBaseFragment() {
    private lateinit var binding: FragmentCardsOnboardingNameBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCardsOnboardingNameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment itself, through its base class, serves as the focus listener for both
        // fields.
        binding.firstName.onFocusChangeListener = this
        binding.lastName.onFocusChangeListener = this

        kycData.fullName.observe(viewLifecycleOwner, object : Observer<Pair<String, String?>?> {
            override fun onChanged(fullName: Pair<String, String?>?) {
                binding.firstName.text =
                    Editable.Factory.getInstance().newEditable(fullName!!.first)
                // Puts the cursor at the end of the pre-filled first name, e.g. position 3 for
                // "Ann".
                binding.firstName.setSelection(fullName.first.length)
                // A null last name is shown as an empty field.
                binding.lastName.text =
                    Editable.Factory.getInstance().newEditable(fullName.second ?: "")
            }
        })

        binding.firstName.addTextChangedListener(inputTextWatcher)

        binding.lastName.addTextChangedListener(inputTextWatcher)
        binding.lastName.setOnEditorActionListener(inputDoneListener)

        binding.firstName.requestFocusFromTouch()
        UIUtils.showSoftKeyboardForEditText(binding.firstName)
    }

    override fun isReady(): Boolean {
        // Ready only when both fields hold at least one character; whitespace alone counts as
        // content.
        return (binding.firstName.text.toString().isNotEmpty() && binding.lastName.text.toString()
            .isNotEmpty())
    }

    override fun onNextTapped() {
        val firstName = binding.firstName.text.toString()
        val lastName = binding.lastName.text.toString()
        // The result of updateFullName is stored in preFilledValueKept before the base class
        // handles the tap.
        preFilledValueKept = kycData.updateFullName(firstName, lastName)
        super.onNextTapped()
    }


    companion object {
        const val TAG = "Name"

        fun newInstance(): OnboardingNameFragment {
            return OnboardingNameFragment()
        }
    }
}
