/*
 * Supplies the two pages of ScanCodeActivity. Position 0 gives ScanFragment titled with
 * R.string.scan, and every other position gives CodeFragment titled with R.string.my_code.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.Zenrilor.ZenrilorMobile.R

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page being shown reaches the resumed state,
 * and the off-screen fragment stays at most started.
 */
class ScanCodePagerAdapter(fragmentManager: FragmentManager, private val context: Context) :
  FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

  override fun getCount(): Int {
    return 2
  }

  /**
   * FragmentPagerAdapter calls this only when no fragment exists yet for the position, and it
   * keeps that instance afterwards.
   */
  override fun getItem(position: Int): Fragment {
    return if (position == 0) {
      ScanFragment()
    } else {
      CodeFragment()
    }
  }

  override fun getPageTitle(position: Int): CharSequence {
    return if (position == 0) {
      context.getString(R.string.scan)
    } else {
      context.getString(R.string.my_code)
    }
  }
}
