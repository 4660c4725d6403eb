/*
 * Shows a bottom sheet that invites the user to leave an app review. Tapping leave-review records
 * when it was tapped in the stored prompt data, then asks Play for an in-app review flow and
 * launches it. If that request fails, the error goes to Crashlytics and the app's Play Store page
 * opens instead. The dependencies are injected in onCreate, before any other callback uses them.
 * Every event carries the screen and relationship details taken from the navigation key.
 */
package com.Zenrilor.ZenrilorMobile.features.reviewprompt

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.databinding.FragmentReviewPromptLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.BalanceEntityType
import com.Zenrilor.ZenrilorMobile.features.shared.ReviewPromptNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import java.util.Date
import javax.inject.Inject

@NavigationDestination(ReviewPromptNavigationKey::class)
class ReviewPromptDialogFragment : BottomSheetDialogFragment() {
    @Inject
    lateinit var prefs_: Prefs_

    @Inject
    lateinit var eventTracking: EventTracking

    private lateinit var binding: FragmentReviewPromptLayoutBinding

    private val navigation by navigationHandle<ReviewPromptNavigationKey>()

    /**
     * The prompt data is read from prefs again on every access, so it is never cached. An unset
     * pref becomes an empty string, and the value is null when that string does not parse.
     */
    private val reviewPromptData: ReviewPromptData?
        get() {
            return ReviewPromptData.getReviewPromptDataFromString(prefs_.inAppReviewPromptData().getOr(""))
        }

    /**
     * The same relationshipId is sent as a group id when the entity type is GROUPS and as a friend
     * id for any other type.
     */
    private fun logEvent(eventName: String) {
        val event = TrackingEvent(eventName).setFromScreen(navigation.key.fromScreen)
        if (navigation.key.balanceEntityType == BalanceEntityType.GROUPS) {
            event.setGroupId(navigation.key.relationshipId)
        } else {
            event.setFriendId(navigation.key.relationshipId)
        }
        eventTracking.logEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before anything reads prefs_ or eventTracking, because reading a lateinit
        // field before it is set throws.
        Injector.get().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentReviewPromptLayoutBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * This runs on any dismissal of the sheet, not only the dismiss button, so the dismissed event
     * can follow a leave-review event.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        logEvent("App Review: review sheet dismissed")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.dismissModal.setOnClickListenerWithThrottle {
            navigation.close()
        }

        binding.leaveReview.setOnClickListenerWithThrottle {
            logEvent("App Review: leave review tapped")
            // The tap date is saved only when the stored data parses. The object is changed in
            // place, written back as its toString form and saved with apply, which does not wait
            // for the write.
            reviewPromptData?.let {
                prefs_.edit().inAppReviewPromptData().put(
                    it.apply { leaveReviewButtonTappedDate = Date() }.toString()
                ).apply()
            }
            val manager = ReviewManagerFactory.create(requireContext())
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                lifecycleScope.launchWhenResumed {
                    if (task.isSuccessful) {
                        // We got the ReviewInfo object
                        val reviewInfo = task.result
                        val flow = manager.launchReviewFlow(requireActivity(), reviewInfo)
                        // The sheet closes once the flow completes, whatever the user did in it.
                        flow.addOnCompleteListener {
                            navigation.close()
                        }
                    } else {
                        // There was some problem, fall back to the Play Store page.
                        task.exception?.let { exception ->
                            FirebaseCrashlytics.getInstance().apply {
                                log("App Review exception: ${exception.localizedMessage}")
                                recordException(exception)
                            }
                        }
                        // This is the fallback path: the sheet still closes after the store page
                        // is opened.
                        UIUtilities.openZenrilorPageInGooglePlayStoreApp(requireActivity())
                        navigation.close()
                    }
                }
            }
        }
    }
}
