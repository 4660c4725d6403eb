/*
 * Shows the connected pay-by-bank account in a bottom sheet and lets the user remove it after a
 * confirmation dialog. Dependencies are injected in onCreate, before onCreateView reads the
 * feature flag; if no account is connected, the sheet closes with false and inflates nothing.
 * Otherwise onViewCreated fills in the account details and wires the remove button. On
 * confirmation it calls deleteAccountCheckData, saves any returned metadata, and closes with true
 * only on success; failures show an alert and leave the sheet open.
 */
package com.Zenrilor.ZenrilorMobile.features.paybybank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.FragmentPayByBankConnectedAccountLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankConnectedAccountNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.EllipseTextLoadingAnimator
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.sizeDp
import dev.enro.annotations.NavigationDestination
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@NavigationDestination(PayByBankConnectedAccountNavigationKey::class)
class PayByBankConnectedAccountDialogFragment : BottomSheetDialogFragment() {
    /**
     * The Enro navigation handle, used only to close this destination with a Boolean result: true
     * after a removal, false when there is no account.
     */
    private val navigation by navigationHandle<PayByBankConnectedAccountNavigationKey>()
    private lateinit var binding: FragmentPayByBankConnectedAccountLayoutBinding

    /**
     * Re-read from featureAvailability on every access rather than cached, so each use reflects
     * the current connected account.
     */
    private val account: ConnectedAccount
        get() = featureAvailability.payByBankFeature.requireConnectedAccount

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var eventTracking: EventTracking

    /**
     * Every event logged here is tagged with the same fromScreen value, so all the sheet's events
     * are grouped under one screen.
     */
    private fun logEvent(eventName: String) {
        val event = TrackingEvent(eventName)
        event.fromScreen = "pay_by_bank_connected_account_settings"
        eventTracking.logEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateView, which reads featureAvailability; the lateinit fields are
        // unset until this call.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val hasAccountConnected = featureAvailability.payByBankFeature.hasAccountConnected
        // Returning null means no view exists, so onViewCreated is not called and binding is never
        // touched in this case.
        if (!hasAccountConnected) {
            navigation.closeWithResult(false)
            return null
        }
        binding = FragmentPayByBankConnectedAccountLayoutBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Safe to read account here only because onCreateView has already confirmed that an
        // account is connected.
        binding.accountName.text = account.name
        binding.accountIdentifier.text = account.identifier

        account.imageUrl?.let {
            binding.accountImage.setImageURI(it, null)
        }

        binding.removeAccount.apply {
            icon = IconicsDrawable(requireContext()).apply {
                colorInt = MaterialColors.getColor(
                    binding.removeAccount,
                    R.attr.colorError,
                )
                icon = OutlinedGoogleMaterial.Icon.gmo_remove_circle_outline
                sizeDp = 24
            }

            // The throttled listener limits repeated taps, so fast taps do not stack several
            // confirmation dialogs.
            setOnClickListenerWithThrottle {
                logEvent("Pay by bank: remove connected account tapped")

                val dialog = MaterialDialog(requireContext())
                dialog.title(R.string.are_you_sure)
                val messageRes = R.string.remove_connected_account_error_text
                dialog.message(messageRes)
                dialog.positiveButton(R.string.yes_i_am_sure) {
                    logEvent("Pay by bank: remove connected account confirmed")
                    // Runs on Main because the animator and alerts touch views; the coroutine is
                    // tied to the fragment's lifecycle, so it is cancelled if the fragment is
                    // destroyed.
                    lifecycleScope.launch(Dispatchers.Main) {
                        val animator = EllipseTextLoadingAnimator(
                            binding.removeAccount,
                            getString(R.string.removing),
                            getString(R.string.remove_connected_account)
                        )
                        animator.start()
                        // This suspends until the API answers; the button animation runs during
                        // the wait and is stopped right after, whatever the result.
                        val response = modernCoreApi.deleteAccountCheckData(
                            account.verificationReportId
                        )
                        animator.cancel()
                        // Failure shows the server's own title and detail, and Precondition shows
                        // a generic error. Both leave the sheet open so the user can retry.
                        when (response) {
                            is ModernCoreApi.ApiResponse.Failure ->
                                UIUtilities.showAlert(
                                    requireActivity(),
                                    response.error.detail,
                                    response.error.title
                                )

                            is ModernCoreApi.ApiResponse.Precondition -> UIUtilities.showErrorAlert(
                                requireActivity()
                            )

                            is ModernCoreApi.ApiResponse.Success -> {
                                // The cast is unchecked: `as?` only confirms the value is a Map.
                                // If "metadata" is missing or not a map, nothing is saved, but the
                                // sheet still closes with true.
                                @Suppress("UNCHECKED_CAST")
                                val metaDataMap = response.responseData["metadata"] as? Map<String, Any>
                                metaDataMap?.let { dataManager.saveMetadata(it) }
                                navigation.closeWithResult(true)
                            }
                        }
                    }
                }
                // Cancelling only logs the event; the account and the sheet stay as they were.
                dialog.negativeButton(R.string.cancel_button) {
                    logEvent("Pay by bank: remove connected account canceled")
                }
                dialog.show()
            }
        }
    }
}
