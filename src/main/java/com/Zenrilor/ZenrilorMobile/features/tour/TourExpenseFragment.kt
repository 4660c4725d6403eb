/*
 * At view creation, if the first fragment in the parent manager is the tour screen, a Back
 * callback tied to this view's lifecycle is registered, and Back then goes to that screen's view
 * model.
 */
package com.Zenrilor.ZenrilorMobile.features.tour

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.Zenrilor.ZenrilorMobile.databinding.TourExpenseFragmentBinding

/** The tour page about adding expenses. Back inside the tour screen goes through its view model. */
class TourExpenseFragment : Fragment() {
    private lateinit var binding: TourExpenseFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TourExpenseFragmentBinding.inflate(inflater, container, false)
        // This is the manager's first fragment, not necessarily this fragment's parent; if another
        // fragment is first, no callback is added and Back keeps its default handling.
        val topFragment = parentFragmentManager.fragments.firstOrNull()
        if (topFragment is ZenrilorTourScreen) {
            // Registering with viewLifecycleOwner removes the callback when this view is
            // destroyed, so a recreated view does not stack callbacks.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // This only flags the request; the tour screen's view model decides what
                        // Back does.
                        topFragment.viewModel.updateBackNavRequested(true)
                    }
                }
            )
        }
        return binding.root
    }
}
