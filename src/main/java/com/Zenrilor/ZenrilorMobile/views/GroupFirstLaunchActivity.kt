/*
 * Welcome screen shown on first launch that lets the user set up a home group or a trip group, or
 * skip setup. onCreate inflates the layout, injects dependencies, logs the start event,
 * personalises the heading and icons, then wires the three buttons. Each button handler logs its
 * own tracking event before it navigates. The group buttons replace this screen with group setup,
 * while skip saves that choice in preferences and makes the dashboard the new root.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.databinding.GroupFirstLaunchLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.DashboardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupFirstLaunchNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SetupGroupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.icon.IconicsShim
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import dev.enro.annotations.NavigationDestination
import dev.enro.core.navigationHandle
import dev.enro.core.replace
import dev.enro.core.replaceRoot
import javax.inject.Inject

@NavigationDestination(GroupFirstLaunchNavigationKey::class)
class GroupFirstLaunchActivity: AppCompatActivity() {

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    private lateinit var binding: GroupFirstLaunchLayoutBinding

    private val navigation by navigationHandle<GroupFirstLaunchNavigationKey>()

    private fun skipButton() {
        eventTracking.logEvent(TrackingEvent("Onboarding: skip setup for now tapped"))
        // The flag is written before navigating so the choice is recorded even though this screen
        // is discarded; apply writes it asynchronously.
        Injector.get().prefs().edit().skippedInitialSetup().put(true).apply()
        // replaceRoot, unlike the replace used by the group buttons, makes the dashboard the root
        // destination instead of putting it in place of this screen.
        navigation.replaceRoot(DashboardNavigationKey())
    }

    // Replaces the welcome screen with group setup for a home group, flagged as
    // coming from the first launch.
    private fun apartmentButton() {
        eventTracking.logEvent(TrackingEvent("Onboarding: add your apartment tapped"))
        navigation.replace(SetupGroupNavigationKey(null, Group.Type.HOME.toString(), null, true))
    }

    /**
     * Same path as the home button but with the TRIP group type; the trailing true again marks the
     * first-launch origin.
     */
    private fun tripButton() {
        eventTracking.logEvent(TrackingEvent("Onboarding: add a group trip tapped"))
        navigation.replace(SetupGroupNavigationKey(null, Group.Type.TRIP.toString(), null, true))
    }

    private fun setupAppBar() {
        // With no current user the heading keeps its layout text; a user without a first name gets
        // an empty string as the name argument.
        if (dataManager.currentUser != null) {
            binding.welcomeToZenrilor.text = getString(R.string.welcome_to_zenrilor_NAME, dataManager.currentUser?.firstName ?: "")
        }

        // Puts a white Material home icon at size 32 in the left drawable slot; the trip button
        // below gets an airplane icon the same way.
        binding.apartmentButton.setCompoundDrawables(
            IconicsShim.build(this,
                GoogleMaterial.Icon.gmd_home,
                ContextCompat.getColor(this, android.R.color.white),
                32
            ), null, null, null
        )
        binding.tripButton.setCompoundDrawables(
            IconicsShim.build(this,
                GoogleMaterial.Icon.gmd_airplanemode_active,
                ContextCompat.getColor(this, android.R.color.white),
                32
            ), null, null, null
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GroupFirstLaunchLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection must come before the tracking call and setupAppBar below, because both read
        // lateinit fields that are unset until this point.
        Injector.get().inject(this)

        eventTracking.logEvent(TrackingEvent("Onboarding: group welcome screen begun"))

        setupAppBar()

        // Listeners are attached last, so no tap can reach a handler before binding and injection
        // are complete.
        binding.apartmentButton.setOnClickListener { apartmentButton() }
        binding.tripButton.setOnClickListener { tripButton() }
        binding.skipButton.setOnClickListener { skipButton() }
    }
}
