/*
 * Shows the payment step of the app tour, with its text chosen by the current user's country.
 * Injection in onCreate fills dataManager before onViewCreated reads it. While the view exists,
 * back presses go to the tour screen's view model when that screen is the parent manager's first
 * fragment.
 */
package com.Zenrilor.ZenrilorMobile.features.tour

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.TourPaymentFragmentBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import javax.inject.Inject

class TourPaymentFragment : Fragment() {

    @Inject
    lateinit var dataManager: DataManager

    private lateinit var binding: TourPaymentFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onViewCreated, or reading the lateinit dataManager throws.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TourPaymentFragmentBinding.inflate(inflater, container, false)
        val fragmentManager = parentFragmentManager
        val fragments: List<Fragment?> = fragmentManager.fragments
        // Index 0 is the first fragment that was added to the parent manager, not necessarily this
        // one.
        val topFragment = fragments[0]
        if (topFragment is ZenrilorTourScreen) {
            // The callback is bound to viewLifecycleOwner and enabled from the start, so it
            // intercepts back presses only while this view lives.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        topFragment.viewModel.updateBackNavRequested(true)
                    }
                }
            )
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only an exact "US" country code picks the wording with named payment services; a null
        // user or code gets the generic text.
        binding.tourPaymentText.text = if ("US" == dataManager.currentUser?.countryCode) getString(R.string.pay_your_friends_back_any_time_with_cash_paypal_or_venmo) else getString(R.string.pay_your_friends_back_any_time)

    }
}
