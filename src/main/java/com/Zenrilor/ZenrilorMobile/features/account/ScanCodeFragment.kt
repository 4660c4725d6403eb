/*
 * Hosts a two-tab screen that pairs a scan page with a my-code page. onCreate injects the
 * dependencies. onViewCreated then sets up the toolbar, attaches ScanCodePagerAdapter to the
 * ViewPager, links the tabs to it and logs a tracking event when the user switches tabs.
 */
package com.Zenrilor.ZenrilorMobile.features.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.ActivityScanCodeBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.ScanCodeNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.google.android.material.tabs.TabLayout
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import javax.inject.Inject

@NavigationDestination(key = ScanCodeNavigationKey::class)
class ScanCodeFragment : BaseNavigationFragment() {
    private val navigation: TypedNavigationHandle<ScanCodeNavigationKey> by navigationHandle()

    private lateinit var binding: ActivityScanCodeBinding

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * Injection happens before onViewCreated, which uses eventTracking.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (Injector.get()).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivityScanCodeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Empty title and no menu; the navigation action hides the keyboard before closing the
        // destination.
        setupFragmentWithMenuProvider(
            title = "",
            navigationAction = {
                UIUtilities.hideKeyboard(requireActivity())
                navigation.close()
            },
            toolbarId = R.id.toolbar,
            menuProvider = null,
        )

        // childFragmentManager makes the page fragments children of this fragment, tying them to
        // its lifecycle.
        binding.viewpagerMain.adapter = ScanCodePagerAdapter(
                childFragmentManager,
                requireContext()
        )
        binding.tabsMain.setupWithViewPager(binding.viewpagerMain)
        // Added after setupWithViewPager, so the initial selection is not logged; only later
        // switches are, and reselecting a tab logs nothing.
        binding.tabsMain.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 1 is the CodeFragment page in ScanCodePagerAdapter; any other position
                // is the scan page.
                val eventName = if (tab.position == 1) "Person: my code tab tapped" else "Person: scan tab tapped"
                eventTracking.logEvent(TrackingEvent(eventName = eventName))
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }
}
