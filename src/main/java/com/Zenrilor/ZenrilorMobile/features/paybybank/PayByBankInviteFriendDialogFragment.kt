/*
 * A bottom sheet that asks the user to invite one friend to pay by bank. The friend is looked up
 * by the local friendship id in the navigation key, and their first name fills the title, the body
 * text and the invite button. "Not now" and "dismiss" close the sheet with a false result.
 * "Invite" calls inviteFriendToPayByBank with the friend's person id and the key's amount and
 * currency. On success the sheet closes with true; on failure it shows an error and stays open.
 * Dependencies are injected in onCreate, and every later lifecycle step relies on them.
 */
package com.Zenrilor.ZenrilorMobile.features.paybybank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.databinding.FragmentPayByBankInviteFriendLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankInviteFriendNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.EllipseTextLoadingAnimator
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import dev.enro.core.present
import javax.inject.Inject
import kotlinx.coroutines.launch

@NavigationDestination(PayByBankInviteFriendNavigationKey::class)
class PayByBankInviteFriendDialogFragment : BottomSheetDialogFragment() {

    private val navigation by navigationHandle<PayByBankInviteFriendNavigationKey>()
    private lateinit var binding: FragmentPayByBankInviteFriendLayoutBinding

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    /**
     * Nothing is cached here: each read asks dataManager again, so the value can turn null between
     * two reads if the friendship is removed.
     */
    private val friendship: Friendship?
        get() {
            return dataManager.getFriendshipForLocalId(navigation.key.friendshipId)
        }

    /**
     * The friendship is read when the event is logged, so the event may carry null if the friend
     * is already gone.
     */
    private fun logEvent(eventName: String) {
        eventTracking.logEvent(TrackingEvent(eventName).apply {
            fromScreen = "pay_by_bank_friend_invite"
            friendIdFromFriendship = friendship
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onCreateView, onViewCreated or onResume, because each of them reads
        // dataManager through the friendship getter.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentPayByBankInviteFriendLayoutBinding.inflate(inflater, container, false)

        // Once the slide-up animation on the root finishes, the sheet is forced to fully expanded.
        // The window animations are switched to BottomSheetDialogAnimation only after that first
        // entrance.
        val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_up_from_bottom)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // This cast relies on BottomSheetDialogFragment creating a BottomSheetDialog.
                val bottomSheetDialog = dialog as BottomSheetDialog
                bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                bottomSheetDialog.window?.setWindowAnimations(R.style.BottomSheetDialogAnimation)
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        binding.root.animation = animation

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // This check covers the friendship disappearing while the sheet is in the background:
        // returning to it closes the sheet without a result.
        if (this.friendship == null) {
            navigation.close()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The friendship must exist when the view is created; if it is null here, checkNotNull
        // throws IllegalStateException.
        val friendship = checkNotNull(this.friendship)

        val firstName = friendship.person.firstName

        binding.inviteSheetTitle.text = getString(R.string.pay_by_bank_invite_friend_title, firstName)
        binding.inviteSheetText.text = getString(R.string.pay_by_bank_invite_friend_text, firstName)

        binding.notNowButton.setOnClickListenerWithThrottle {
            logEvent("Pay by bank: not right now tapped")
            navigation.closeWithResult(false)
        }

        binding.dismissButton.setOnClickListenerWithThrottle {
            logEvent("Pay by bank: dismiss tapped")
            navigation.closeWithResult(false)
        }

        // This label is also passed to the loading animator as its second text, next to the
        // "inviting" text.
        val inviteButtonMessage = getString(R.string.invite_PERSON, firstName)

        binding.inviteButton.text = inviteButtonMessage

        binding.inviteButton.setOnClickListenerWithThrottle {
            logEvent("Pay by bank: invite friend tapped")
            // The coroutine belongs to the fragment's lifecycleScope, so it is cancelled if the
            // fragment is destroyed while the request is still running.
            lifecycleScope.launch {
                val loadingAnimator = EllipseTextLoadingAnimator(
                    binding.inviteButton,
                    getString(R.string.inviting),
                    inviteButtonMessage,
                )

                // The animator starts before the suspending request and is cancelled right after
                // it returns, whatever kind of response comes back.
                loadingAnimator.start()

                // The friendship is looked up again at the time of the invite
                val response = modernCoreApi.inviteFriendToPayByBank(
                    friendId = checkNotNull(this@PayByBankInviteFriendDialogFragment.friendship).person.personId.toLong(),
                    amount = navigation.key.amount,
                    currencyCode = navigation.key.currencyCode
                )

                loadingAnimator.cancel()

                when (response) {
                    is ModernCoreApi.ApiResponse.Failure -> {
                        // A failure shows the error screen for the response's error on top of this
                        // sheet and leaves the sheet open.
                        navigation.present(response.error.asErrorNavigationKey)
                    }

                    is ModernCoreApi.ApiResponse.Precondition -> {
                        // A precondition response shows a generic error alert, and the sheet stays
                        // open.
                        UIUtilities.showErrorAlert(requireActivity())
                    }

                    is ModernCoreApi.ApiResponse.Success -> {
                        // Only a successful invite returns true to the caller.
                        navigation.closeWithResult(true)
                    }
                }
            }
        }
    }
}
