/*
 * Shows a bottom sheet that asks the user to contact support instead of leaving a review, and
 * records which control they used. The navigation key supplies the origin screen and the
 * relationship id, which are attached to every tracking event. Dependencies are injected in
 * onCreate, the layout is inflated in onCreateView, and the three buttons are wired in
 * onViewCreated. That order matters because both the listeners and onDismiss use the injected
 * tracker.
 */
package com.Zenrilor.ZenrilorMobile.features.reviewprompt

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.FragmentContactSupportReviewPromptLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.BalanceEntityType
import com.Zenrilor.ZenrilorMobile.features.shared.ContactSupportReviewPromptNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import javax.inject.Inject

@NavigationDestination(ContactSupportReviewPromptNavigationKey::class)
class ContactSupportReviewPromptDialogFragment : BottomSheetDialogFragment() {
    /**
     * The typed handle exposes the key's fromScreen, balanceEntityType and relationshipId, and its
     * close() ends this destination.
     */
    private val navigation by navigationHandle<ContactSupportReviewPromptNavigationKey> { }
    private lateinit var binding: FragmentContactSupportReviewPromptLayoutBinding

    @Inject lateinit var dataManager: DataManager

    @Inject lateinit var featureAvailability: FeatureAvailability

    @Inject lateinit var eventTracking: EventTracking

    private fun logEvent(eventTitle: String) {
        val event =
            TrackingEvent(eventTitle).setFromScreen(navigation.key.fromScreen)
        // Only GROUPS tags the id as a group id; any other entity type files the same
        // relationshipId as a friend id.
        if (navigation.key.balanceEntityType == BalanceEntityType.GROUPS) {
            event.setGroupId(navigation.key.relationshipId)
        } else {
            event.setFriendId(navigation.key.relationshipId)
        }
        eventTracking.logEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The @Inject lateinit fields stay unset until this runs, so reading eventTracking before
        // onCreate would throw.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The lateinit binding is assigned here; onViewCreated reads it, so it relies on this
        // having run first.
        binding =
            FragmentContactSupportReviewPromptLayoutBinding.inflate(
                inflater,
                container,
                false
            )

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs from the dialog's dismiss callback rather than a click handler, so it is not
        // tied to any one button.
        logEvent("App Review: contact support sheet dismissed")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The close control logs no tap event of its own, unlike the other two buttons.
        binding.dismissModal.setOnClickListenerWithThrottle { navigation.close() }

        binding.notNow.setOnClickListenerWithThrottle {
            logEvent("App Review: not now tapped")
            navigation.close()
        }
        binding.contactSupport.setOnClickListenerWithThrottle {
            logEvent("App Review: contact support tapped")
            // The email is launched before close() because requireContext() needs the fragment to
            // still be attached.
            UIUtilities.launchInAppReviewPromptSupportEmail(requireContext(), navigation)
            navigation.close()
        }
    }
}
