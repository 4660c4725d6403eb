/*
 * Onboarding step that collects a postal address. onCreateView inflates the binding, then
 * onViewCreated runs setupViews, which fills the fields from kycData.address and the header from
 * kycData.fullName. It limits the state field to two uppercase letters and attaches the base
 * fragment's focus, text and done listeners. isReady depends on which fields are filled, and
 * onNextTapped turns the fields back into an Address, stores it through kycData before handing off
 * to the base class.
 */
package com.Zenrilor.ZenrilorMobile.features.onboarding

import android.location.Address
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.FragmentCardsOnboardingAddressBinding
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import java.util.Locale

class OnboardingAddressFragment : ZenrilorOnboardingBaseFragment() {

    /**
     * Valid only after onCreateView, so setupViews must not run earlier.
     */
    private lateinit var binding: FragmentCardsOnboardingAddressBinding

    companion object {
        const val TAG = "Address"

        fun newInstance() = OnboardingAddressFragment()
    }

    private fun addressComplete(): Boolean {
        return binding.addressLine.text.toString().isNotEmpty()
                && binding.state.text.toString().isNotEmpty()
                && binding.city.text.toString().isNotEmpty()
                && binding.zip.text.toString().isNotEmpty()
                && binding.zip.text.toString().length > 4
    }

    private fun setupViews() {

        kycData.address.observe(viewLifecycleOwner, Observer {
            // A null address leaves the fields unchanged.
            it ?: return@Observer
            binding.addressLine.apply {
                setText(it.getAddressLine(0))
                // Place cursor at the end of the text
                setSelection((it.getAddressLine(0)).length)
            }
            binding.addressLine2.setText(it.getAddressLine(1))
            // City is read from subLocality and state from locality, and onNextTapped writes them
            // back the same way.
            binding.city.setText(it.subLocality)
            binding.state.setText(it.locality)
            binding.zip.setText(it.postalCode)
        })

        kycData.fullName.observe(viewLifecycleOwner, Observer {
            it ?: return@Observer
            binding.addressHeader.apply {
                // The first component of fullName fills the header's format argument.
                text = getString(R.string.whats_your_address, it.first)
            }
        })

        // The filter acts on each edit, not the whole field, so the room left is counted from the
        // rest of the field. Non-letters are dropped and the letters uppercased, so "n1" becomes
        // "N" and "ny" becomes "NY".
        binding.state.apply {
            // Keep at most two letters, capitalized
            filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
                source?.takeIf { it.isNotBlank() }?.toString()?.mapNotNull {
                    // When the field holds "NY", "Y" is selected and "x" is typed, the room is 2 -
                    // (2 - 1) = 1, so "X" replaces "Y". Returning "" rejects the edit.
                    it.takeIf { ch -> ch in 'A'..'Z' || ch in 'a'..'z' }
                }?.joinToString("")?.take(maxOf(2 - (dest.length - (dend - dstart)), 0))
                    ?.uppercase(Locale.ROOT) ?: ""
            })
        }

        binding.addressLine.apply {
            // The fragment itself receives focus changes for all five fields.
            onFocusChangeListener = this@OnboardingAddressFragment
        }

        binding.addressLine2.apply {
            onFocusChangeListener = this@OnboardingAddressFragment
        }

        binding.city.apply {
            onFocusChangeListener = this@OnboardingAddressFragment
        }
        binding.state.apply {
            onFocusChangeListener = this@OnboardingAddressFragment
        }
        binding.zip.apply {
            onFocusChangeListener = this@OnboardingAddressFragment
        }

        // Every field shares the base fragment's single text watcher.
        binding.addressLine.addTextChangedListener(inputTextWatcher)
        binding.addressLine2.addTextChangedListener(inputTextWatcher)
        binding.state.addTextChangedListener(inputTextWatcher)
        binding.city.addTextChangedListener(inputTextWatcher)
        binding.zip.addTextChangedListener(inputTextWatcher)


        // Only the zip field, the last one, handles the keyboard done action.
        binding.zip.setOnEditorActionListener(inputDoneListener)
        // set focus on the first field

        binding.addressLine.requestFocusFromTouch()
    }

    override fun onNextTapped() {

        val address = Address(Locale.getDefault());
        address.setAddressLine(0, binding.addressLine.text.toString());
        address.setAddressLine(1, binding.addressLine2.text.toString());
        address.locality = binding.state.text.toString()
        address.subLocality = binding.city.text.toString()
        address.postalCode = binding.zip.text.toString()

        val previewVal = kycData.updateAddress(address)
        // This is set before super.onNextTapped runs, so the base call sees the value returned by
        // updateAddress.
        preFilledValueKept = previewVal
        super.onNextTapped()
    }

    override fun isReady(): Boolean {
        return addressComplete()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCardsOnboardingAddressBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The keyboard is hidden before setupViews requests focus on the first address line.
        UIUtils.hideKeyboard(activity)
        setupViews()
    }
}
