/*
 * Builds a tour page from a parcelable passed in the fragment arguments. forScreenData stores the
 * data under one key, and onViewCreated reads it back with the typed BundleCompat lookup and fills
 * the inflated binding. Because the data lives in the arguments, the framework hands it back
 * whenever it recreates the fragment.
 */
package com.Zenrilor.ZenrilorMobile.features.tour

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorTourPageLayoutBinding

/** One server-described page of the tour: its title and content over its background colour. */
class ZenrilorTourPageFragment : Fragment() {
    /**
     * Assigned in onCreateView, which runs before onViewCreated reads it.
     */
    private lateinit var binding: FragmentZenrilorTourPageLayoutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentZenrilorTourPageLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when no arguments were set. If the bundle lacks this key, the
        // page returns early and keeps the layout's own texts and background.
        val screenData = BundleCompat.getParcelable(requireArguments(), ARG_SCREEN_DATA, ZenrilorTourScreenData::class.java)
            ?: return
        binding.title.text = screenData.screenTitle
        binding.content.text = screenData.screenContent
        screenData.screenBackgroundColorRes?.let { binding.tourPageLayout.setBackgroundResource(it) }
    }

    companion object {
        private const val ARG_SCREEN_DATA = "screenData"

        fun forScreenData(screenData: ZenrilorTourScreenData) = ZenrilorTourPageFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_SCREEN_DATA, screenData) }
        }
    }
}
