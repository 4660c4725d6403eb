/*
 * Fragment for the tour's get-started page. It reads its title, body and screen name from a
 * parcelable argument set by forScreenData. Taps on the add-group, add-home and skip controls go
 * to a ZenrilorTourUserActionListener, taken from the parent fragment or else the activity.
 */
package com.Zenrilor.ZenrilorMobile.features.tour

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorTourGetStartedScreenLayoutBinding

class ZenrilorTourGetStartedScreen : Fragment() {

    /**
     * The data is read from the arguments on each access, and the !! throws if the fragment was
     * created without forScreenData.
     */
    private val screenData: ZenrilorTourScreenData
        get() = BundleCompat.getParcelable(requireArguments(), ARG_SCREEN_DATA, ZenrilorTourScreenData::class.java)!!

    /**
     * The parent fragment takes priority over the activity. If neither implements the listener,
     * the cast throws.
     */
    private val userActionListener: ZenrilorTourUserActionListener
        get() = (parentFragment as? ZenrilorTourUserActionListener) ?: (activity as ZenrilorTourUserActionListener)

    private lateinit var binding: ZenrilorTourGetStartedScreenLayoutBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the fragment manager adds the returned root to the
        // container itself.
        binding = ZenrilorTourGetStartedScreenLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            title.text = screenData.screenTitle            
            content.text = screenData.screenContent

            // The add-group control reports through onAddTripTapped.
            addGroupAction.setOnClickListener {
                userActionListener.onAddTripTapped()
            }

            addHomeAction.setOnClickListener {
                userActionListener.onAddHomeTapped()
            }

            skipActionButton.setOnClickListener {
                // Passes the screen name so the listener can tell which page the skip came from.
                userActionListener.onSkipTapped(screenData.screenName)
            }
        }
    }

    companion object {
        private const val ARG_SCREEN_DATA = "screenData"

        /**
         * Use this to build the screen, because arguments survive fragment recreation and
         * constructor parameters do not.
         */
        fun forScreenData(screenData: ZenrilorTourScreenData) = ZenrilorTourGetStartedScreen().apply {
            arguments = Bundle().apply { putParcelable(ARG_SCREEN_DATA, screenData) }
        }
    }
}
