/*
 * Onboarding screen shown after sign-up that lets the user start a home group or a trip group, or
 * skip setup for now. Each choice replaces the navigation root with the dashboard. The two group
 * choices attach a setup-group request to that navigation, while skipping first stores a flag in
 * preferences. When the first fragment in the parent fragment manager is a ZenrilorTourScreen,
 * this screen forwards back presses and analytics events to that tour's view model. Otherwise it
 * logs events directly through EventTracking.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.databinding.GroupFirstLaunchLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.DashboardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupFirstLaunchNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SetupGroupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.icon.IconicsShim
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationKeyRequest
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequest
import com.Zenrilor.ZenrilorMobile.features.tour.ZenrilorTourScreen
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationInstruction
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle
import javax.inject.Inject

@NavigationDestination(GroupFirstLaunchNavigationKey::class)
class GroupFirstLaunchScreen : BaseNavigationFragment() {
    /**
     * Assigned in onCreateView; reading it before then throws, since it is lateinit.
     */
    private lateinit var binding: GroupFirstLaunchLayoutBinding

    private val navigation: TypedNavigationHandle<GroupFirstLaunchNavigationKey> by navigationHandle<GroupFirstLaunchNavigationKey>()

    @Inject lateinit var dataManager: DataManager
    @Inject lateinit var featureAvailability: FeatureAvailability
    @Inject lateinit var eventTracking: EventTracking

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here so the @Inject fields are already set when onCreateView and
        // onViewCreated use them.
        Injector.get().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = GroupFirstLaunchLayoutBinding.inflate(layoutInflater)

        // Only the first fragment of the parent manager is checked. When it is the tour, back
        // presses become a back-navigation request on the tour's view model. The callback is bound
        // to viewLifecycleOwner, so it is removed when this view is destroyed.
        val tourFragment = parentFragmentManager.fragments[0]
        if(tourFragment is ZenrilorTourScreen) {

            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    tourFragment.viewModel.updateBackNavRequested(true)
                }
            })
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Logged in onResume, so the event fires each time the screen returns to the foreground,
        // not once per creation.
        logEvent("Onboarding: group welcome screen begun")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFragmentWithMenuProvider(navigationAction = null, menuProvider = null)

        // The greeting is filled in only when a current user exists; a null firstName still
        // formats the string, with an empty name.
        dataManager.currentUser?.run {
            val name = firstName ?: ""
            binding.welcomeToZenrilor.text = getString(R.string.welcome_to_zenrilor_NAME, name)
        }

        // Each button gets a white icon at size 32 in the left compound-drawable slot, and the
        // other three slots are cleared.
        binding.apartmentButton.setCompoundDrawables(IconicsShim.build(requireContext(),GoogleMaterial.Icon.gmd_home, ContextCompat.getColor(requireContext(), android.R.color.white) , 32), null, null, null)
        binding.tripButton.setCompoundDrawables(IconicsShim.build(requireContext(),GoogleMaterial.Icon.gmd_airplanemode_active, ContextCompat.getColor(requireContext(), android.R.color.white) , 32), null, null, null)

        binding.apartmentButton.setOnClickListenerWithThrottle {
            apartmentButton()
        }

        binding.tripButton.setOnClickListenerWithThrottle {
            tripButton()
        }

        binding.skipButton.setOnClickListenerWithThrottle {
            skipButton()
        }
    }

    private fun apartmentButton() {
        logEvent("Onboarding: add your apartment tapped")

        // A null group starts a new home group.
        closeScreen(
            NavigationKeyRequest(
                SetupGroupNavigationKey(null, Group.Type.HOME.toString())
            )
        )
    }

    private fun tripButton() {
        logEvent("Onboarding: add a group trip tapped")

        // Same flow as the apartment button, but the new group is of type TRIP.
        closeScreen(
            NavigationKeyRequest(
                SetupGroupNavigationKey(null, Group.Type.TRIP.toString())
            )
        )
    }

    private fun skipButton() {
        logEvent("Onboarding: skip setup for now tapped")

        // Records that initial setup was skipped, then goes to the dashboard without a follow-up
        // request.
        Injector.get().prefs().edit().skippedInitialSetup().put(true).apply()
        closeScreen(null)
    }

    private fun closeScreen(navigationRequest : NavigationRequest?) {
        // ReplaceRoot makes the dashboard the new root instead of pushing it on top of this
        // screen.
        val instructionType = NavigationInstruction.ReplaceRoot(DashboardNavigationKey())
        // A non-null request rides along in the instruction's extras under this key; skip passes
        // null, so no extra is added.
        navigationRequest?.let {
            instructionType.extras.put("extra_navigion_request", it)
        }

        navigation.executeInstruction(instructionType)
    }

    private fun logEvent(eventName: String) {
        // Uses the same first-fragment check as onCreateView. Inside the tour, events go through
        // its view model; otherwise they are sent directly, tagged with this screen's from-screen
        // name.
        val tourFragment = parentFragmentManager.fragments[0]
        if(tourFragment is ZenrilorTourScreen) {
            tourFragment.viewModel.logEvent(eventName)
            return
        } else {
            eventTracking.logEvent(TrackingEvent(eventName).also {
                it.setFromScreen("onboarding_group_creation")
            })
        }
    }
}
