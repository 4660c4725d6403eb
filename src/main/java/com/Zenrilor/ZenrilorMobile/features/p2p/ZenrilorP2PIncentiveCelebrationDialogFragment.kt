/*
 * Shows a bottom sheet celebrating a P2P incentive promotion and records one of two tracking
 * events: a tap event when the wallet action is used, or a dismissal event when the sheet closes
 * in any other way. Every event gets the same extra fields from the navigation key through
 * logEvent before it is sent to EventTracking. Injection in onCreate must finish before the click
 * or dismiss paths run, because both read the injected fields. The shouldTrackDismissEvent flag is
 * what keeps the two events from both being logged for one closing.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.FragmentP2pIncentiveCelebrationModalBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.SWPIncentivePromotionModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletNavigationKey
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.enro.annotations.NavigationDestination
import dev.enro.core.navigationHandle
import dev.enro.core.replace
import javax.inject.Inject

@NavigationDestination(SWPIncentivePromotionModalNavigationKey::class)
class ZenrilorP2PIncentiveCelebrationDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentP2pIncentiveCelebrationModalBinding

    @Inject
    lateinit var onboardingTrackingContext: OnboardingTrackingContext

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    private val navigation by navigationHandle<SWPIncentivePromotionModalNavigationKey>()

    // Cleared when the dialog closes through the wallet action, so no dismiss event is logged then
    private var shouldTrackDismissEvent = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the lateinit injected fields; reading any of them before this point throws
        // UninitializedPropertyAccessException.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binding is assigned here and read in onViewCreated, so it must not be used before the
        // view is created.
        binding = FragmentP2pIncentiveCelebrationModalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // True for back presses, outside taps and swipes; false only after the wallet action has
        // run.
        if(shouldTrackDismissEvent) {
            logEvent(
                onboardingTrackingContext.buildEvent(
                    BankingProduct.TYPE_P2P,
                    "P2P: incentive celebration modal dismissed"
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.walletAction.setOnClickListenerWithThrottle {
            logEvent(
                onboardingTrackingContext.buildEvent(
                    BankingProduct.TYPE_P2P,
                    "P2P: incentive celebration tapped"
                )
            )
            // Cleared before navigating so any later onDismiss call already sees false.
            shouldTrackDismissEvent = false
            navigation.replace(ZenrilorWalletNavigationKey())
        }
    }

    /**
     * Copies the key's context onto the event: fromScreen as is, promotionKey into method, and
     * groupId and friendshipId converted with toLong(). When either id is null, that event field
     * is left at whatever buildEvent set.
     */
    private fun logEvent(event: TrackingEvent) {
        event.fromScreen = navigation.key.fromScreen
        navigation.key.groupId?.let { event.groupId = it.toLong() }
        navigation.key.friendshipId?.let { event.friendId = it.toLong() }
        event.method = navigation.key.promotionKey
        eventTracking.logEvent(event)
    }
}
