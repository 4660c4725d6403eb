/*
 * Shows a dismissible bottom sheet in which the whole hint area and its dismiss control both
 * report a tap to the hosting context and then close the sheet. The background color travels in
 * the fragment arguments set by newInstance and is read when the view is created. onAttach binds
 * the listener before any click can arrive.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.Zenrilor.ZenrilorMobile.databinding.CardHintBottomSheetLayoutBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class HintBottomDialogFragment : BottomSheetDialogFragment(),
    View.OnClickListener {

    /**
     * Read from the arguments on every access rather than cached. requireArguments throws if the
     * fragment was created without arguments, so instances should come from newInstance.
     */
    private val backgroundColor: Int get() = requireArguments().getInt(KEY_BACKGROUND_COLOR)

    private lateinit var mListener: HintTappedListener
    private lateinit var binding: CardHintBottomSheetLayoutBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context is the only source for the listener, so attaching to a context that
        // lacks the interface fails at once instead of at the first tap.
        if (context is HintTappedListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement HintTappedListener")
        }
    }

    /**
     * Both clickable views share this handler, so tapping the hint or the dismiss control has the
     * same effect: notify the host, then close.
     */
    override fun onClick(view: View) {
        mListener.onHintTapped()
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = CardHintBottomSheetLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // -1 keeps the layout's own background
        if (backgroundColor != -1) {
            binding.hintLayout.setBackgroundColor(backgroundColor)
        }
        binding.hintLayout.setOnClickListener(this)
        binding.dismissHint.setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface HintTappedListener {
        fun onHintTapped()
    }

    companion object {
        const val TAG = "HintBottomDialog"
        private const val KEY_BACKGROUND_COLOR = "KEY_BACKGROUND_COLOR"
        /**
         * Keeping the color in the arguments lets it survive fragment recreation, which
         * constructor parameters would not.
         */
        fun newInstance(backgroundColor: Int): HintBottomDialogFragment {
            return HintBottomDialogFragment().apply {
                arguments = bundleOf(KEY_BACKGROUND_COLOR to backgroundColor)
            }
        }
    }
}
