/*
 * Bottom sheet fragment whose host context must implement HintTappedListener. onAttach captures
 * that context, and onClick reports each tap to it before closing the sheet. The background color
 * travels in the fragment arguments written by newInstance and is read back through
 * requireArguments when the view is set up.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.Zenrilor.ZenrilorMobile.databinding.CardHintBottomSheetLayoutBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

// Bottom sheet showing a card hint; tapping the hint or its dismiss button notifies the host and closes the sheet.
// A background color of -1 keeps the layout's default background.
class HintBottomDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {

    companion object {
        const val TAG = "HintBottomDialog"
        private const val KEY_BACKGROUND_COLOR = "KEY_BACKGROUND_COLOR"
        /**
         * Build instances through this factory, since backgroundColor reads its argument with
         * requireArguments, which throws when no arguments were set.
         */
        fun newInstance(backgroundColor: Int) = HintBottomDialogFragment().apply {
            arguments = bundleOf(KEY_BACKGROUND_COLOR to backgroundColor)
        }
    }

    private val backgroundColor: Int get() = requireArguments().getInt(KEY_BACKGROUND_COLOR)

    private lateinit var binding: CardHintBottomSheetLayoutBinding
    private lateinit var mListener: HintTappedListener

    interface HintTappedListener {
        fun onHintTapped()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing at attach time means onClick never reads an uninitialized lateinit mListener;
        // only the context is checked, not a parent fragment.
        if (context is HintTappedListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement HintTappedListener")
        }
    }

    override fun onClick(view: View) {
        // The hint layout and the dismiss button share this handler, so either tap notifies the
        // listener and then dismisses.
        mListener.onHintTapped()
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit and assigned only here, so onViewCreated must run after this method.
        binding = CardHintBottomSheetLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if ((backgroundColor != -1)) {
            binding.hintLayout.setBackgroundColor(backgroundColor)
        }
        binding.hintLayout.setOnClickListener(this)
        binding.dismissHint.setOnClickListener(this)
    }

}
