/*
 * Shows a bottom-sheet modal offering an upgrade for adding placeholder users to a group, and
 * returns a boolean result to the caller. Taps on either button are logged with the group id from
 * the navigation key. Dismissing closes with false. The upgrade button asks FeatureAdViewModel for
 * access to a feature key. When the observed result grants access and processing hands back that
 * key, the modal closes with true.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.databinding.LayoutPlaceholdersUpgradeModalBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.PlaceholdersUpgradeModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.enro.annotations.NavigationDestination
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject

@NavigationDestination(PlaceholdersUpgradeModalNavigationKey::class)
class PlaceholdersUpgradeModalFragment :
    BottomSheetDialogFragment() {

    internal val navigation by navigationHandle<PlaceholdersUpgradeModalNavigationKey> { }

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    /**
     * Created lazily on first access, so its factory reads featureAvailability only after onCreate
     * has injected it.
     */
    private val featureAdViewModel by enroViewModels<FeatureAdViewModel> {
        createWithFactory {
            FeatureAdViewModel(
                it,
                featureAvailability
            )
        }
    }

    private fun logEvent(
        event: TrackingEvent,
        attributes: (TrackingEvent.() -> Unit)? = null,
    ) {
        // Every event carries the group id and a fixed source screen. Caller attributes run last,
        // so they could override either.
        eventTracking.logEvent(event) {
            groupId = navigation.key.groupId
            fromScreen = "group"
            attributes?.invoke(this)
        }
    }

    lateinit var binding: LayoutPlaceholdersUpgradeModalBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, since eventTracking and featureAvailability are lateinit and
        // throw if read before this.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = LayoutPlaceholdersUpgradeModalBinding.inflate(inflater, container, false)
        return binding.mainLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with the view lifecycle, so results stop arriving once the view is destroyed.
        // Results without access are ignored, leaving the sheet open.
        featureAdViewModel.featureAdResult.observe(viewLifecycleOwner) { res ->
            if (res.hasAccess) {
                featureAdViewModel.processFeatureResult(res) { featureKey ->
                    viewLifecycleOwner.launchWhenResumed {
                        when (featureKey) {
                            "add_dummy_users_empty_group_prompt" -> {
                                navigation.closeWithResult(
                                    true
                                )
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }

        binding.dismissButton.setOnClickListenerWithThrottle {
            logEvent(
                TrackingEvent(
                    "Placeholder: dismiss tapped"
                )
            )
            // False lets the caller tell a dismissal apart from a granted upgrade.
            navigation.closeWithResult(false)
        }

        binding.upgradeAction.setOnClickListenerWithThrottle {
            logEvent(
                TrackingEvent(
                    "Placeholder: button tapped"
                )
            ) {
                state =
                    "Upgrade to Pro"
            }
            featureAdViewModel.accessFeature("add_dummy_users_empty_group_prompt")
        }
    }
}
