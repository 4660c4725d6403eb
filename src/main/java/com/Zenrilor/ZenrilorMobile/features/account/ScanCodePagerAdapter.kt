/*
 * Supplies the two pages of the scan-code screen: position 0 is ScanFragment titled R.string.scan,
 * and any other position is CodeFragment titled R.string.my_code. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the current page is resumed.
 */
package com.Zenrilor.ZenrilorMobile.features.account

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.Zenrilor.ZenrilorMobile.R

class ScanCodePagerAdapter(
        fragmentManager: FragmentManager,
        private val context: Context
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = 2

    override fun getItem(position: Int): Fragment {
        return if (position == 0) ScanFragment() else CodeFragment()
    }

    override fun getPageTitle(position: Int): CharSequence {
        return if (position == 0) context.getString(R.string.scan) else context.getString(R.string.my_code)
    }
}
