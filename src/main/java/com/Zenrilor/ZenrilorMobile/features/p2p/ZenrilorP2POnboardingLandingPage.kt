/*
 * Shows a landing page whose title, HTML content and next-button text come from the navigation
 * key's screen configuration, hiding the content and button when they are blank or absent. Tapping
 * next starts an account connection flow through an AccountConnectionViewModel built by an
 * injected factory. The fragment then observes that view model's connected account id, error data
 * and loading state. A close request, the dismiss button and a non-blank connected id all end in
 * dismiss, which logs an event and closes with result true.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.os.Bundle
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.ActivityP2pOnboardingLandingPageLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.KycServerControlledFieldsLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.datacollection.data.DataCollectionScreenConfiguration
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2POnboardingLandingPageNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.compoundViewLifecycleOwner
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.afollestad.materialdialogs.MaterialDialog
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.navigationHandle
import dev.enro.core.result.closeWithResult
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject

@NavigationDestination(ZenrilorP2POnboardingLandingPageNavigationKey::class)
class ZenrilorP2POnboardingLandingPage : BaseNavigationFragment() {
    /**
     * Routing close requests through dismiss means a system close also logs the event and returns
     * true.
     */
    val navigation: TypedNavigationHandle<ZenrilorP2POnboardingLandingPageNavigationKey> by
    navigationHandle {
        onCloseRequested { dismiss() }
    }
    /**
     * Read from the navigation key on every access rather than cached.
     */
    private val screen: Screen
        get() = navigation.key.screen
    private val screenConfig: DataCollectionScreenConfiguration?
        get() = screen.configuration
    private lateinit var binding: ActivityP2pOnboardingLandingPageLayoutBinding
    /**
     * Bound to the same root view as binding, so it reaches the server-controlled title and
     * content views inside the landing layout.
     */
    private lateinit var serverFields: KycServerControlledFieldsLayoutBinding

    @Inject
    lateinit var enrollmentApi: EnrollmentApi

    @Inject
    lateinit var accountConnectionViewModelFactory: AccountConnectionViewModel.Factory

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var onboardingTrackingContext: OnboardingTrackingContext

    /**
     * Falls back to the fixed page name when either the configuration or its dataCategory is null.
     */
    private val fromScreen: String
        get() = screenConfig?.dataCategory ?: "p2p_onboarding_kyc_landing_page"
    /**
     * Holds the loading overlay currently on screen; null means none is shown.
     */
    private var loadingView: LoadingView? = null

    /**
     * Created lazily on first access, so it relies on the injected factory being set by onCreate
     * first. Its screen name is always the fixed literal, unlike fromScreen.
     */
    private val fundingSourceConnectionViewModel: AccountConnectionViewModel by enroViewModels {
        createWithFactory {
            accountConnectionViewModelFactory.create(
                savedStateHandle = it,
                navigationHandle = navigation,
                product = BankingProduct.TYPE_P2P,
                compoundViewLifecycleOwner = compoundViewLifecycleOwner,
                screen = "p2p_onboarding_kyc_landing_page"
            )
        }
    }

    private fun dismiss() {
        logEvent("P2P: onboarding screen dismissed")
        navigation.closeWithResult(true)
    }

    private fun logEvent(
        eventName: String,
        fromScreen: String = this.fromScreen
    ) {
        eventTracking.logEvent(
            onboardingTrackingContext.buildEvent(
                BankingProduct.TYPE_P2P,
                eventName,
                fromScreen
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before anything touches the lateinit fields, including the view model
        // and logging.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivityP2pOnboardingLandingPageLayoutBinding.inflate(inflater, container, false)
        serverFields = KycServerControlledFieldsLayoutBinding.bind(binding.root)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val title: String?
        val content: Spanned? //Spanned is needed to display server controlled HTML
        val contentVisibility: Int
        val nextButtonText: String?
        val nextButtonVisibility: Int

        // screenConfig is a getter that rereads the key, so the smart cast does not carry and the
        // safe calls below are still needed.
        if (screenConfig != null) {
            // A blank title such as "  " becomes null, which clears the title view.
            title = screenConfig?.title?.takeIf { it.isNotBlank() }?.let {
                screenConfig?.title
            }

            content = screenConfig?.content?.takeIf { it.isNotBlank() }?.let {
                // The HTML string is turned into a Spanned by StyleUtils with safeHtmlContent set;
                // a blank string skips this and leaves content null.
                StyleUtils(requireContext()).builder(
                    content = screenConfig?.content,
                    safeHtmlContent = true
                ).commit()
            }
            contentVisibility = if (content == null) View.GONE else View.VISIBLE

            nextButtonText =
                screenConfig?.nextButtonText?.takeIf { it.isNotBlank() }?.let {
                    screenConfig?.nextButtonText
                }
            nextButtonVisibility = if (nextButtonText == null) View.GONE else View.VISIBLE
        } else {
            title = null
            content = null
            contentVisibility = View.GONE
            nextButtonText = null
            nextButtonVisibility = View.GONE
        }

        serverFields.title.text = title
        serverFields.content.text = content
        // Without this movement method, links inside the spanned content would not respond to
        // taps.
        serverFields.content.movementMethod = LinkMovementMethod.getInstance()
        serverFields.content.visibility = contentVisibility
        binding.buttons.nextButton.text = nextButtonText
        binding.buttons.nextButton.visibility = nextButtonVisibility

        binding.buttons.nextButton.setOnClickListener {
            logEvent("P2P: add funding source tapped")
            fundingSourceConnectionViewModel.initiateAccountConnectionFlow()
        }

        binding.dismiss.setOnClickListener {
            dismiss()
        }

        // Only a non-null, non-blank id dismisses; an empty string is ignored.
        fundingSourceConnectionViewModel.connectedAccountUUID.observe(
            viewLifecycleOwner
        ) { accountUUID ->
            accountUUID?.let {
                if (it.isNotBlank()) {
                    dismiss()
                }
            }
        }

        fundingSourceConnectionViewModel.errorData.observe(
            viewLifecycleOwner
        ) { errorData ->
            errorData?.let {
                // LiveData hands its last value to each new observer, so the handled flag stops
                // the same error dialog from reappearing when the view is recreated.
                if (!it.handled) {
                    // The dialog waits until the fragment is resumed; the error is marked handled
                    // only after show has been called.
                    lifecycleScope.launchWhenResumed {
                        MaterialDialog(requireContext()).show {
                            title(text = it.resolveErrorTitle(requireContext()))
                            message(text = it.resolveErrorMessage(requireContext()))
                            positiveButton(R.string.ok)
                        }
                        fundingSourceConnectionViewModel.markErrorDataHandled()
                    }
                }
            }
        }

        fundingSourceConnectionViewModel.loadingAction.observe(
            viewLifecycleOwner
        ) { loadingAction ->
            loadingAction?.let {
                lifecycleScope.launchWhenResumed {
                    // first says whether to show the overlay and second is a string resource id,
                    // which is asserted non-null only on the show path.
                    if (it.first) {
                        // The overlay is created once, and later show actions only change its
                        // text.
                        if (loadingView == null) {
                            loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                                viewLifecycleOwner,
                                binding.mainLayout,
                                getString(it.second!!)
                            )
                        } else {
                            loadingView!!.setLoadingText(getString(it.second!!))
                        }
                    } else {
                        // Clearing the reference lets the next show action create a new overlay
                        // instead of updating a removed one.
                        loadingView?.removeFromScreen()
                        loadingView = null
                    }
                }
            }
        }
    }
}
