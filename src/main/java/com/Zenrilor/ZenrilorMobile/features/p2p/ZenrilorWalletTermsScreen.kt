/*
 * Shows the P2P wallet terms screen, with styled terms text that has tappable links, a dismiss
 * button and an accept button. Accepting posts a terms payload to the enrollment API. On failure
 * it hides the loader and shows the server's error detail in a dialog. On success it registers a
 * data-update delegate and requests a foreground refresh, and only when that delegate reports
 * success does the screen hide the loader, set a banner preference and close with result true. The
 * delegate is removed in onPause, and each tracked event is tagged with the P2P product and
 * "wallet_terms".
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.FragmentZenrilorWalletTermsLayoutBinding
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.SWPWalletTermsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.afollestad.materialdialogs.MaterialDialog
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Inject

@NavigationDestination(SWPWalletTermsNavigationKey::class)
class ZenrilorWalletTermsScreen : BaseNavigationFragment() {
    /**
     * Close requests made through the handle go to dismiss, so that path is logged the same way as
     * the dismiss button.
     */
    val navigation: TypedNavigationHandle<SWPWalletTermsNavigationKey> by navigationHandle {
        onCloseRequested {
            dismiss()
        }
    }

    private lateinit var binding: FragmentZenrilorWalletTermsLayoutBinding

    private lateinit var style: StyleUtils

    /**
     * Set while an accept request is in flight and null otherwise, so hideLoadingDialog can run
     * more than once and only the first call removes anything.
     */
    private var loadingView: LoadingView? = null
    /**
     * Created in onCreate but registered with dataManager only after a successful accept, and
     * removed again in onPause.
     */
    private var dataDelegate: IZenrilorDataUpdates? = null

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var backgroundJobManager: BackgroundJobManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var onboardingTrackingContext: OnboardingTrackingContext

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var enrollmentApi: EnrollmentApi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, before onViewCreated and the click handlers read any of the
        // injected fields.
        Injector.get().inject(this)
        style = StyleUtils(requireContext())

        // Data update callbacks are handled on the main thread
        dataDelegate = IZenrilorDataUpdates { success ->
            Handler(Looper.getMainLooper()).post {
                // A false result is ignored, so the loader and the screen both stay as they are.
                if (success) {
                    handleAcceptTermsSuccess()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentZenrilorWalletTermsLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // This detaches the delegate whenever the screen pauses. Only another successful accept
        // adds it back.
        dataManager.removeDelegate(dataDelegate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.walletTermsText.text = style.builder(R.string.zenrilor_wallet_terms_explainer_v3, true).commit()
        // Without this movement method, the link spans in the styled terms text would not respond
        // to taps.
        binding.walletTermsText.movementMethod = LinkMovementMethod.getInstance()

        binding.dismissWalletTerms.setOnClickListenerWithThrottle {
            dismiss()
        }

        binding.acceptTerms.setOnClickListenerWithThrottle {
            acceptTermsAction()
        }
    }

    private fun acceptTermsAction() {
        logEvent("Wallet: accept new terms tapped")
        // The payload sent is {"terms": {"version": 1}}.
        val data: HashMap<String, Any> = hashMapOf(
            "terms" to hashMapOf(
                "version" to 1
            )
        )
        // The coroutine runs on Main because it adds the loader and shows a dialog. Being in
        // lifecycleScope, it is cancelled when the fragment is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            loadingView = LoadingView.addLoadingViewToScreenWithDelay(requireActivity(), binding.walletTermsLayout, getString(R.string.accepting))
            val response = enrollmentApi.acceptTerms(data, BankingProduct.TYPE_P2P)
            when (response) {
                is EnrollmentApi.ApiResponse.Failure -> {
                    // The loader is cleared before the error dialog appears, and the screen stays
                    // open so the user can retry.
                    hideLoadingDialog()
                    logEvent("Wallet: accept new terms error shown")
                    val errorDialog = MaterialDialog(requireContext()).apply {
                        title(R.string.error)
                        message(text = response.error.detail)
                        positiveButton(R.string.ok) {
                            logEvent("Wallet: accept new terms error dismissed")
                        }
                    }
                    errorDialog.show()
                }
                is EnrollmentApi.ApiResponse.Success -> {
                    // The delegate is added before the refresh is requested, so a refresh result
                    // cannot arrive before anything is listening. The screen closes later, from
                    // handleAcceptTermsSuccess, not here.
                    dataManager.addDelegate(dataDelegate)
                    backgroundJobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)
                }
            }
        }
    }

    private fun handleAcceptTermsSuccess() {
        // Waits until the screen is resumed, so hiding the loader, saving the banner flag and
        // closing happen while the screen is visible; a callback posted before it closed finds it gone and does nothing.
        launchWhenResumed {
            hideLoadingDialog()
            // The preference is written before closing, so it is already saved when the caller
            // receives the result.
            Injector.get().prefs().edit().shouldShowZenrilorPayWalletBanner().put(true).apply()
            // A result of true marks the accept path; dismiss closes with no result.
            navigation.closeWithResult(true)
        }
    }

    private fun dismiss() {
        logEvent("Wallet: back tapped")
        navigation.close()
    }
    private fun hideLoadingDialog() {
        // The removal is tied to the view's lifecycle and waits until the view is resumed.
        // Clearing the field afterwards makes any repeat call do nothing.
        viewLifecycleOwner.launchWhenResumed {
            loadingView?.let {
                it.removeFromScreen()
                loadingView = null
            }
        }
    }

    /**
     * When attributes is null, the event is logged with only the product, name and "wallet_terms"
     * context from buildEvent.
     */
    fun logEvent(eventName: String, attributes: (TrackingEvent.() -> Unit)? = null) {
        eventTracking.logEvent(
            onboardingTrackingContext.buildEvent(
                BankingProduct.TYPE_P2P,
                eventName,
                "wallet_terms",
            )
        ) {
            attributes?.invoke(this)
        }
    }
}
