/*
 * Shows the welcome step of the app tour, greeting the current user by first name. Injection in
 * onCreate runs before onViewCreated reads dataManager. While the view exists, back presses are
 * handed to the tour screen's view model when that screen is the parent manager's first fragment.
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
import com.Zenrilor.ZenrilorMobile.databinding.TourWelcomeFragmentBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import javax.inject.Inject

class TourWelcomeFragment : Fragment() {

    @Inject
    lateinit var dataManager: DataManager

    private lateinit var binding: TourWelcomeFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TourWelcomeFragmentBinding.inflate(inflater, container, false)
        val fragmentManager = parentFragmentManager
        val fragments: List<Fragment?> = fragmentManager.fragments
        // The back callback is registered only if this first fragment is the tour screen;
        // otherwise back presses keep their default handling.
        val topFragment = fragments[0]
        if (topFragment is ZenrilorTourScreen) {
            // Tying the callback to viewLifecycleOwner removes it when the view is destroyed.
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

        // A null user or first name becomes an empty string, so the placeholder is still filled.
        binding.tourWelcomeText.text = String.format(getString(R.string.welcome_to_zenrilor_NAME), dataManager.currentUser?.firstName ?: "")

    }
}
