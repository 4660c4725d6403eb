/*
 * Screen shown for the simplify-debts navigation key. It inflates an explanation layout and hides
 * its animation unless the device language is English. It also sets up a toolbar with the
 * simplify-debts title, and the toolbar's navigation click closes this destination.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.ActivitySimplifyDebtsExplanationBinding
import com.Zenrilor.ZenrilorMobile.features.shared.SimplifyDebtsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment

import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle

import java.util.Locale

@NavigationDestination(SimplifyDebtsNavigationKey::class)
class SimplifyDebtsExplanationFragment : BaseNavigationFragment() {
    /**
     * Ignores the clicked view and closes this destination through its Enro navigation handle.
     */
    private val closeOnViewClick = { view: View -> navigationHandle.close() }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = ActivitySimplifyDebtsExplanationBinding.inflate(inflater, container, false)
        // Only the language code is checked, and only at inflation. "en" keeps the animation
        // visible, while "de" hides it with GONE so it takes no space.
        val locale = Locale.getDefault().language
        if (!locale.startsWith("en"))
            binding.simplifyDebtsAnimationView.visibility = View.GONE
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null menu provider means no menu items are added to the toolbar.
        setupFragmentWithMenuProvider(
            getString(R.string.simplify_debts),
            closeOnViewClick,
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null,
        )
    }
}
