/*
 * Hosts a two-tab pager for scanning a code and showing the user's own code, backed by
 * ScanCodePagerAdapter. Each time a tab is selected, a tracking event is logged. onCreate injects
 * dependencies through an activity subcomponent and inflates the view binding. Only then does it
 * call setupViews, which needs both binding and eventTracking to be set.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.ActivityScanCodeBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.setupActionBar
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject

class ScanCodeActivity : AppCompatActivity() {
  private lateinit var binding: ActivityScanCodeBinding

  @Inject lateinit var dataManager: DataManager
  @Inject lateinit var fileManager: ZenrilorFileManager
  @Inject lateinit var eventTracking: EventTracking

  private fun setupViews() {
    // The toolbar title is left empty; the tab labels come from the pager adapter's page titles.
    setupActionBar("", false, null, null, R.id.toolbar)

    val fragmentAdapter = ScanCodePagerAdapter(supportFragmentManager, this)

    binding.viewpagerMain.adapter = fragmentAdapter
    // setupWithViewPager builds the tabs from the adapter, so the adapter has to be assigned
    // first.
    binding.tabsMain.setupWithViewPager(binding.viewpagerMain)

    binding.tabsMain.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab) {
        binding.viewpagerMain.currentItem = tab.position
        // Position 1 is the my code tab, matching CodeFragment in ScanCodePagerAdapter; position 0
        // and any other value log the scan event.
        val eventName = when (tab.position) {
          1 -> "Person: my code tab tapped"
          else -> "Person: scan tab tapped"
        }
        eventTracking.logEvent(TrackingEvent(eventName))
      }

      override fun onTabUnselected(tab: TabLayout.Tab) {}
      override fun onTabReselected(tab: TabLayout.Tab) {}
    })
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate, so the injected fields are already set during the base
    // class's onCreate work.
    Injector.get().newActivitySubcomponent(ActivityModule(this)).inject(this)

    super.onCreate(savedInstanceState)

    binding = ActivityScanCodeBinding.inflate(layoutInflater)
    val view = binding.root
    setContentView(view)

    setupViews()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    val nextLevelItemSelected: Boolean
    when (item.itemId) {
      android.R.id.home -> {
        // The keyboard is hidden before going back so it does not stay open after the activity
        // leaves.
        UIUtilities.hideKeyboard(this)
        onBackPressed()
        nextLevelItemSelected = true
      }
      else -> nextLevelItemSelected = super.onOptionsItemSelected(item)
    }
    return nextLevelItemSelected
  }
}
