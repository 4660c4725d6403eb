/*
 * Collects a postal address during card onboarding, fills it in from the shared kycData and writes
 * it back when the user moves on. setupViews observes the stored address and name, limits the
 * state field and wires every field to the focus, text-change and editor-action handlers that
 * OnboardingFragment supplies. isReady judges completeness from the current field text.
 * onNextTapped builds an Address from the fields, stores the result of kycData.updateAddress in
 * preFilledValueKept and then hands over to the base class.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.location.Address
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCardsOnboardingAddressBinding
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import java.util.Locale

class OnboardingAddressFragment : OnboardingFragment() {
    private lateinit var binding: FragmentCardsOnboardingAddressBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCardsOnboardingAddressBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The state field goes into locality and the city into subLocality, and setupViews reads them
     * back the same way, so the two mappings must change together. updateAddress runs before
     * super.onNextTapped, so the base class sees the updated data and flag.
     */
    override fun onNextTapped() {
        val address = Address(Locale.getDefault())
        address.setAddressLine(0, binding.addressLine.text.toString())
        address.setAddressLine(1, binding.addressLine2.text.toString())
        address.locality = binding.state.text.toString()
        address.subLocality = binding.city.text.toString()
        address.postalCode = binding.zip.text.toString()
        preFilledValueKept = kycData.updateAddress(address)
        super.onNextTapped()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The keyboard is hidden before setupViews requests focus on the first address line.
        UIUtils.hideKeyboard(activity)
        setupViews()
    }

    /**
     * The second address line is optional. The zip check counts characters, so "12345" and
     * "12345-6789" pass while "1234" fails.
     */
    private fun addressComplete(): Boolean {
        return binding.addressLine.text.toString().isNotEmpty() &&
                binding.state.text.toString().isNotEmpty()
                && binding.city.text.toString().isNotEmpty()
                && binding.zip.text.toString().isNotEmpty()
                && binding.zip.text.toString().length >= 5
    }

    private fun setupViews() {
        kycData.address.observe(
            viewLifecycleOwner,
            { address ->
                address ?: return@observe
                binding.addressLine.setText(address.getAddressLine(0))
                // The cursor is placed after the pre-filled first line, so typing continues at its
                // end.
                binding.addressLine.setSelection(address.getAddressLine(0).length)
                binding.addressLine2.setText(address.getAddressLine(1))
                binding.city.setText(address.subLocality)
                binding.state.setText(address.locality)
                binding.zip.setText(address.postalCode)
            }
        )

        // The header shows nameData.first and updates whenever the name changes.
        kycData.fullName.observe(
            viewLifecycleOwner,
            { nameData ->
                binding.addressHeader.text = getString(R.string.whats_your_address, nameData.first)
            }
        )

        // State field: at most two ASCII letters, capitalized
        binding.state.filters = arrayOf(
            InputFilter { source, _, _, dest, dstart, dend ->
                if (source == null || source.isBlank()) return@InputFilter ""
                // The filter sees only the newly inserted text, so the room left is counted from
                // the rest of the field. Typing "n" then "y" gives "NY"; pasting "n1y" gives "NY".
                val room = 2 - (dest.length - (dend - dstart))
                // Replacing a selection frees its characters. With "NY" fully selected,
                // dest.length 2 minus the 2 replaced characters gives room 2, so typing "ca"
                // yields "CA". maxOf turns a negative room into 0, which makes the insert empty.
                val upToNChars = source.toString().filter { it in 'A'..'Z' || it in 'a'..'z' }
                    .take(maxOf(room, 0))
                return@InputFilter upToNChars.uppercase(Locale.ROOT)
            }
        )

        // The fragment itself acts as the focus listener, and the watcher and done listener come
        // from the base class. Every field shares them, so each edit and focus change reaches the
        // same handlers. Only zip, the last field, gets the editor action.
        binding.addressLine.onFocusChangeListener = this
        binding.addressLine2.onFocusChangeListener = this
        binding.city.onFocusChangeListener = this
        binding.state.onFocusChangeListener = this
        binding.zip.onFocusChangeListener = this
        binding.addressLine.addTextChangedListener(inputTextWatcher)
        binding.addressLine2.addTextChangedListener(inputTextWatcher)
        binding.state.addTextChangedListener(inputTextWatcher)
        binding.city.addTextChangedListener(inputTextWatcher)
        binding.zip.addTextChangedListener(inputTextWatcher)
        binding.zip.setOnEditorActionListener(inputDoneListener)
        binding.addressLine.requestFocusFromTouch()
    }

    /**
     * Readiness depends only on what is typed in the fields, not on what has been saved to
     * kycData.
     */
    override fun isReady(): Boolean {
        return addressComplete()
    }

    companion object {
        const val TAG = "Address"
        fun newInstance(): OnboardingAddressFragment {
            return OnboardingAddressFragment()
        }
    }
}
