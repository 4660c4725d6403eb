/*
 * Shows the tour's closing "get started" page. The view is inflated from its binding, takes the
 * shared default insets, and builds its headline from two string resources. When the parent
 * fragment manager's first fragment is the tour screen, back presses are sent to that screen's
 * view model instead of getting the default handling.
 */
package com.Zenrilor.ZenrilorMobile.features.tour

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.TourGetStartedFragmentBinding
import com.Zenrilor.ZenrilorMobile.features.shared.views.addViewInsets
import com.Zenrilor.ZenrilorMobile.features.shared.views.defaultInsets

class TourGetStartedFragment : Fragment() {

    private lateinit var binding: TourGetStartedFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TourGetStartedFragmentBinding.inflate(
            inflater,
            container,
            false
        )

        // The back callback is registered only when the first fragment in the parent manager is a
        // ZenrilorTourScreen; otherwise back keeps its default handling.
        val rootFragment = parentFragmentManager.fragments[0]
        if (rootFragment is ZenrilorTourScreen) {
            // Tied to viewLifecycleOwner, so the callback is removed when this fragment's view is
            // destroyed.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // Back is consumed here; this only sets the view model's back-navigation
                        // flag and does not pop anything itself.
                        rootFragment.viewModel.updateBackNavRequested(true)
                    }
                })
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.addViewInsets {
            defaultInsets(binding.root)
        }

        // The lets_get_started text is substituted into the _exclamation format string.
        binding.tourGetStartedText.text = String.format(getString(R.string._exclamation),
            getString(R.string.lets_get_started))
    }
}
