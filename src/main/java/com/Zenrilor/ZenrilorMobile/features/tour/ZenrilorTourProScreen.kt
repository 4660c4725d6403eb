/*
 * Fragment for the tour's Pro page. It shows a title, a body and one row per benefit, all taken
 * from arguments set by newInstance. Skip and learn-more taps go to a
 * ZenrilorTourUserActionListener on the parent fragment or else the activity. onViewCreated fills
 * in the content once per view. onResume runs after that and again on every return to the screen;
 * it checks the current user from the injector's data manager and, for a Pro user, swaps the page
 * for a celebration layout.
 */
package com.Zenrilor.ZenrilorMobile.features.tour

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorTourProScreenBenefitItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorTourProScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import kotlinx.parcelize.Parcelize

class ZenrilorTourProScreen : Fragment() {
    /**
     * Arguments are read on each access, and each !! throws if newInstance was not used to create
     * the fragment.
     */
    private val screenData: ZenrilorTourScreenData
        get() = BundleCompat.getParcelable(requireArguments(), ARG_SCREEN_DATA, ZenrilorTourScreenData::class.java)!!
    private val benefits: ArrayList<Benefit>
        get() = BundleCompat.getParcelableArrayList(requireArguments(), ARG_BENEFITS, Benefit::class.java)!!
    /**
     * Defaults to false when the flag is absent.
     */
    private val isNewUser: Boolean
        get() = requireArguments().getBoolean(ARG_IS_NEW_USER)

    /**
     * The parent fragment takes priority over the activity. If neither implements the listener,
     * the cast throws.
     */
    private val userActionListener: ZenrilorTourUserActionListener
        get() = (parentFragment as? ZenrilorTourUserActionListener) ?: (activity as ZenrilorTourUserActionListener)

    /**
     * One row in the benefits list: a drawable resource id and its text, parcelable so a list of
     * them can be stored in the arguments.
     */
    @Parcelize
    class Benefit(
        val iconRes: Int,
        val description: String
    ) : Parcelable

    private lateinit var binding: ZenrilorTourProScreenLayoutBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ZenrilorTourProScreenLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Nothing here restores the hidden views, so once a Pro user is seen the celebration stays
     * until the view is rebuilt. A null user or a non-Pro user leaves the page unchanged.
     */
    override fun onResume() {
        super.onResume()
        val user = Injector.get().dataManager().currentUser
        if (user != null && user.isPro) {
            binding.apply {
                // Remove other views from the screen
                title.visibility = View.GONE
                content.visibility = View.GONE
                headerBg.visibility = View.GONE
                skipActionButton.visibility = View.INVISIBLE
                benefitsList.visibility = View.GONE

                celebrationLayout.visibility = View.VISIBLE

                // If it's a new user experience, change the word to "next".
                learnMore.text = getString(if (isNewUser) R.string.next else R.string.close)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            title.text = screenData.screenTitle
            content.text = screenData.screenContent

            // Skip action
            skipActionButton.setOnClickListener {
                userActionListener.onSkipTapped(screenData.screenName)
            }

            // Benefits list
            binding.benefitsList.removeAllViews()
            benefits.forEach { benefit ->
                val benefitItemBinding = ZenrilorTourProScreenBenefitItemLayoutBinding.inflate(
                    layoutInflater,
                    null,
                    false
                )

                // A 24dp gap below each row, converted to pixels for the current screen density.
                val insetPixels = 24.0f.getDPValue(requireContext())
                val layoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                    setMargins(0, 0, 0, insetPixels)
                }
                // Set by hand because inflating with a null parent drops the root's layout params
                // from the XML.
                benefitItemBinding.itemLayout.layoutParams = layoutParams

                benefitItemBinding.apply {
                    this.benefitIcon.setImageResource(benefit.iconRes)
                    this.description.text = benefit.description
                }

                binding.benefitsList.addView(benefitItemBinding.root)
            }

            // Learn more
            learnMore.setOnClickListener {
                // onResume relabels this button for Pro users, so it reports here whether it reads
                // next, close or its default text.
                userActionListener.onProLearnMoreTapped()
            }
        }
    }

    companion object {
        private const val ARG_SCREEN_DATA = "screenData"
        private const val ARG_BENEFITS = "benefits"
        private const val ARG_IS_NEW_USER = "isNewUser"

        /**
         * Builds the fragment with its three arguments; the keys must match the ones the getters
         * above read.
         */
        fun newInstance(screenData: ZenrilorTourScreenData, benefits: ArrayList<Benefit>, isNewUser: Boolean) =
            ZenrilorTourProScreen().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_SCREEN_DATA, screenData)
                    putParcelableArrayList(ARG_BENEFITS, benefits)
                    putBoolean(ARG_IS_NEW_USER, isNewUser)
                }
            }
    }
}
