/*
 * Displays a virtual wallet card's number, expiry and CVV in a modal bottom sheet, and closes the
 * sheet through the navigation handle when loading fails. Dependencies are injected in onCreate so
 * that onViewCreated can use them. onViewCreated secures the window, turns off recents screenshots
 * on API 33 and later, and asks the loader for the card data. A successful load fills the fields,
 * sets up tap-to-copy handlers, and starts a 30-second timer that closes the sheet, or defers the
 * close to onResume through a pending flag. onDestroyView cancels that timer and turns recents
 * screenshots back on, and each tap is logged with card and funding source details.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorWalletCardDetailsModalLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.cards.data.SensitiveWalletCardDataLoader
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Shows the card details (pan, exp, cvv) in a modal bottom sheet
 */
@NavigationDestination(ZenrilorWalletCardDetailsModalNavigationKey::class)
class ZenrilorWalletCardDetailsDialogFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * Joins the four-character PAN groups; a figure space is as wide as one digit, so the gaps
         * between groups keep a steady width.
         */
        private const val NUMBER_WIDTH_SPACE = "\u2007" // ensures the same spacing between groups of digits
    }

    private val navigation by navigationHandle<ZenrilorWalletCardDetailsModalNavigationKey>()

    @Inject lateinit var sensitiveWalletCardDataLoader: SensitiveWalletCardDataLoader
    @Inject lateinit var eventTracking: EventTracking
    @Inject lateinit var dataManager: DataManager

    private lateinit var binding: FragmentZenrilorWalletCardDetailsModalLayoutBinding

    /**
     * Set when the timer finishes while the sheet is not resumed, so onResume can close it later;
     * it is cleared before that close so the close happens once.
     */
    private var autoDismissPending = false

    /**
     * Runs for 30,000 ms with 1,000 ms ticks; the ticks do nothing and only onFinish acts, and the
     * timer is started only after the sensitive data has loaded.
     */
    private val autoDismissTimer = object : CountDownTimer(TimeUnit.SECONDS.toMillis(30), 1000) {
        override fun onTick(millisUntilFinished: Long) { }
        override fun onFinish() {
            // Closing is deferred until resume if the sheet is not resumed, and skipped if it is
            // already being removed.
            if (isResumed && !isRemoving) {
                navigation.close()
            } else if (!isRemoving) {
                autoDismissPending = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onViewCreated touches the lateinit loader, tracker and data manager,
        // which would otherwise throw on access.
        Injector.get().inject(this)
    }

    override fun onResume() {
        super.onResume()
        if (autoDismissPending) {
            autoDismissPending = false
            navigation.close()
        }
    }

    override fun onDestroyView() {
        // Cancelling here keeps onFinish from closing through navigation after the view is gone;
        // the recents screenshot setting is restored so the activity does not keep it off after
        // the sheet closes.
        autoDismissTimer.cancel()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().setRecentsScreenshotEnabled(true)
        }
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentZenrilorWalletCardDetailsModalLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bottom sheet lives in its own dialog window, so FLAG_SECURE must be set on that
        // window to block screenshots and screen capture of the card details.
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().setRecentsScreenshotEnabled(false)
        }

        binding.dismissButton.setOnClickListenerWithThrottle {
            logEvent("Cards: hide PAN tapped")
            navigation.close()
        }

        // Both !! operators throw if the wallet card account or its primary virtual card id is
        // missing, so this screen expects both to be present before it opens.
        sensitiveWalletCardDataLoader.load(
            dataManager.walletCardAccount!!.primaryVirtualWalletCardId!!,
            object : SensitiveWalletCardDataLoader.SensitiveCardDataCallback {
                override fun onSensitiveDataLoaded(
                    data: SensitiveWalletCardDataLoader.SensitiveCardData?,
                    errorMessage: String?
                ) {
                    if (data != null) {
                        // For example, a 16-character PAN gives four groups of four joined by
                        // three figure spaces, while a 15-character PAN gives groups of 4, 4, 4
                        // and 3.
                        val spacedPan = data.pan
                            .chunked(4)
                            .joinToString(NUMBER_WIDTH_SPACE)
                        binding.pan.text = SpannableStringBuilder(spacedPan)
                        binding.expiration.text = data.expirationString
                        binding.cvv.text = data.cvv

                        // The copy handlers capture the raw PAN rather than the spaced text, so
                        // the clipboard gets the digits with no figure spaces.
                        binding.panLayout.setOnClickListenerWithThrottle {
                            logEvent("Cards: card copy card number tapped")
                            copyContentToClip(data.pan, getString(R.string.checkmark_card_number_copied))
                        }
                        binding.expLayout.setOnClickListenerWithThrottle {
                            logEvent("Cards: card copy expiry date tapped")
                            copyContentToClip(data.expirationString, getString(R.string.checkmark_expiration_copied))
                        }
                        binding.cvvLayout.setOnClickListenerWithThrottle {
                            logEvent("Cards: card copy cvv tapped")
                            copyContentToClip(data.cvv, getString(R.string.checkmark_cvv_copied))
                        }

                        // The countdown starts only on success; the failure branch closes the
                        // sheet immediately instead.
                        autoDismissTimer.start()
                    } else {
                        val errorMessageOrDefault = errorMessage ?: binding.root.context.getString(R.string.general_unknown_error)

                        // Wraps the message in a Throwable so the failure is recorded as a
                        // non-fatal report, falling back to the generic error string when the
                        // loader gives no message.
                        FirebaseCrashlytics.getInstance().recordException(Throwable(errorMessageOrDefault))
                        navigation.close()
                    }
                }

            })
    }

    private fun copyContentToClip(content: String, alertText: String) {
        // A snackbar is shown only when the utility reports a successful copy; on failure nothing
        // is shown.
        val successfullyCopied = UIUtilities.copyCardNumberToClipboard(requireContext(), content)

        if (successfullyCopied) {
            // Show snackbar above modal bottom sheet if we can; otherwise show above root content
            val view = dialog?.window?.decorView ?: binding.root
            Snackbar.make(view, alertText, Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * Fills the event in its builder lambda and, unlike onViewCreated, uses null-safe lookups, so
     * a missing account, card or funding source leaves those fields unset.
     */
    private fun logEvent(eventName: String) {
        eventTracking.logEvent(TrackingEvent(eventName)) {
            fromScreen = "card_details" 

            val walletCardAccount = dataManager.getWalletCardAccount()
            dataManager.getWalletCardById(walletCardAccount?.getPrimaryVirtualWalletCardId())
                ?.let { walletCard ->
                fundingSourceId = walletCard.getWalletCardId()
                fundingSourceStatus = walletCard.getStatus()
            }

            dataManager.getWalletCardAccountTopUpFundingSource()
                ?.apply {
                    // Inside apply, uuid is read from the top-up funding source receiver.
                    method = uuid
                    val data =
                        ZenrilorWalletCardDetailsFragment.GenericFundingSourceData.from(this)
                    // messageStatus stays null when from returns null for this funding source.
                    messageStatus = data
                        ?.let { FundingSource.Status.getStatusDescription(it.status.status) }
                }
        }
    }
}
