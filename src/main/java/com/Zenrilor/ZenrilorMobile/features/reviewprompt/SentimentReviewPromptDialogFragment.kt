/*
 * Shows a bottom sheet that asks for the user's sentiment before any in-app review request, and
 * records that it was seen. In onCreate, dependencies are injected, then the stored
 * ReviewPromptData record is loaded, stamped with the viewed date and saved back. A thumbs-up logs
 * an event and swaps this sheet for the review prompt destination. A thumbs-down first saves the
 * negative flag into that same stored record, then swaps to the contact-support destination. Both
 * swaps forward the entity type, relationship id and source screen from this key.
 */
package com.Zenrilor.ZenrilorMobile.features.reviewprompt

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.FragmentSentimentReviewPromptLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.BalanceEntityType
import com.Zenrilor.ZenrilorMobile.features.shared.ContactSupportReviewPromptNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ReviewPromptNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SentimentReviewPromptNavigationKey
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.replace
import java.util.Date
import javax.inject.Inject

@NavigationDestination(SentimentReviewPromptNavigationKey::class)
class SentimentReviewPromptDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentSentimentReviewPromptLayoutBinding

    @Inject
    lateinit var prefs_: Prefs_

    @Inject
    lateinit var eventTracking: EventTracking

    private val navigation by navigationHandle<SentimentReviewPromptNavigationKey>()

    /**
     * Falls back to a default ReviewPromptData when the stored string is empty or cannot be
     * parsed. It rereads prefs on each call, so it returns whatever was last written.
     */
    private fun getReviewPromptData(): ReviewPromptData =
        ReviewPromptData.getReviewPromptDataFromString(prefs_.inAppReviewPromptData().getOr("")) ?: ReviewPromptData()


    /**
     * Every event carries the source screen, plus relationshipId as a group id when
     * balanceEntityType is GROUPS or as a friend id otherwise.
     */
    private fun logEvent(event: String) {
        val trackingEvent =
            TrackingEvent(event).setFromScreen(navigation.key.fromScreen)

        if (navigation.key.balanceEntityType == BalanceEntityType.GROUPS) {
            trackingEvent.setGroupId(navigation.key.relationshipId)
        } else {
            trackingEvent.setFriendId(navigation.key.relationshipId)
        }
        eventTracking.logEvent(trackingEvent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before getReviewPromptData, which needs prefs_.
        Injector.get().inject(this)

        // Read-modify-write of the whole serialized record; apply() persists asynchronously.
        val reviewPromptData = getReviewPromptData()
        reviewPromptData.reviewPromptViewedDate = Date()
        prefs_.edit().inAppReviewPromptData().put(reviewPromptData.toString()).apply()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentSentimentReviewPromptLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Logs for any dismissal of the dialog, not only the dismissModal button.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        logEvent("App Review: app review prompt dismissed")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.dismissModal.setOnClickListenerWithThrottle {
            navigation.close()
        }

        binding.happySentiment.setOnClickListenerWithThrottle {
            logEvent("App Review: thumbs up tapped")
            navigation.replace(
                ReviewPromptNavigationKey(
                    navigation.key.balanceEntityType,
                    navigation.key.relationshipId,
                    navigation.key.fromScreen
                )
            )
        }

        binding.sadSentiment.setOnClickListenerWithThrottle {
            logEvent("App Review: thumbs down tapped")
            // Rereads prefs instead of keeping an earlier copy, so the viewed date saved in
            // onCreate stays alongside the negative flag.
            val reviewPromptData = getReviewPromptData()
            reviewPromptData.negativeButtonTapped = true
            prefs_.edit().inAppReviewPromptData().put(reviewPromptData.toString()).apply()
            // Forwards the same context so the next screen's tracking keeps it.
            navigation.replace(
                ContactSupportReviewPromptNavigationKey(
                    navigation.key.balanceEntityType,
                    navigation.key.relationshipId,
                    navigation.key.fromScreen
                )
            )
        }
    }
}
