/*
 * Shows one page of a card tour, with a title and body text bound into two text views.
 * `newInstance` stores both strings in the arguments bundle, and the getters read them back. An
 * instance created any other way has no arguments, so `requireArguments` throws when
 * `onViewCreated` reads the title.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.tour

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.Zenrilor.ZenrilorMobile.databinding.CardTourPageFragmentBinding

class CardTourPageFragment : Fragment() {
    val title: String get() = requireArguments().getString(KEY_TITLE)!!
    val content: String get() = requireArguments().getString(KEY_CONTENT)!!
    private lateinit var binding: CardTourPageFragmentBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The third argument is false because the fragment host attaches the returned root to
        // `container` itself.
        binding = CardTourPageFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.middleText.setText(title)
        binding.bottomText.setText(content)
    }

    companion object {
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_CONTENT = "KEY_CONTENT"

        fun newInstance(title: String, content: String) = CardTourPageFragment().apply {
            arguments = bundleOf(KEY_TITLE to title, KEY_CONTENT to content)
        }
    }
}
