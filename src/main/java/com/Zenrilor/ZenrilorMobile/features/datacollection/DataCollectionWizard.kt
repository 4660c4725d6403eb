/*
 * Hosts a multi-step data collection flow. A view model decides which navigation key is current,
 * and this fragment routes each key in one of three ways. Wizard screens replace the inner
 * container's backstack, contact support keys are pushed on the outer navigation, and any other
 * key becomes an instruction on the parent container. Back presses go to the view model for the
 * current child screen, or start a dismissal that asks for confirmation while data is pending.
 * Error, loading, exit and completion signals from the view model drive dialogs, an overlay, the
 * exit path and closing the handle with a result.
 */
package com.Zenrilor.ZenrilorMobile.features.datacollection

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.crash.CrashReporter
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.ActivityZenrilorOnboardingLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.CardTourNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ContactSupportNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardAddressNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardCardsOnboardingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardConnectFundingSourceNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardDOBNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardDocumentUploadChoiceNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardDocumentUploadNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardFailureNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardFullSSNNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardGenericConfirmationCodeEntryNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNameNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardPhoneNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardPhoneVerificationNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardPhotoVerificationNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardSSNNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardServerProcessingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardStateIDTextNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardStaticTextNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardUpdateRequiredNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardsOnboardingSelectEntityNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PGenericTourNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2POnboardingTourNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorPaymentRequestOnboardingTourNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardTourNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.addEntry
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.compatibleInstructionsForKeys
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.pushOrPresent
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.color.MaterialColors
import dev.enro.annotations.NavigationDestination
import dev.enro.core.NavigationInstruction
import dev.enro.core.NavigationKey
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.container.EmptyBehavior
import dev.enro.core.container.accept
import dev.enro.core.container.emptyBackstack
import dev.enro.core.container.pop
import dev.enro.core.fragment.container.navigationContainer
import dev.enro.core.parentContainer
import dev.enro.core.navigationHandle
import dev.enro.viewmodel.enroViewModels
import javax.inject.Inject
import kotlin.reflect.KClass
import kotlinx.coroutines.launch

/**
 * Navigation destination for the wizard key. Each child screen is a
 * DataCollectionWizardBaseFragment, and the last fragment in the child manager is treated as the
 * current screen for tracking and back handling.
 */
@NavigationDestination(DataCollectionWizardNavigationKey::class)
class DataCollectionWizard :
    BaseNavigationFragment(),
    MenuProvider {
    internal lateinit var binding: ActivityZenrilorOnboardingLayoutBinding
    /**
     * Built lazily through the injected factory with the key's flowParams, so it must not be read
     * before onCreate has run the injection.
     */
    val viewModel: DataCollectionWizardViewModel by enroViewModels(
        factoryProducer = {
            createWithFactory {
                viewModelFactory.create(it, navigation.key.flowParams)
            }
        }
    )

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var onboardingTrackingContext: OnboardingTrackingContext

    @Inject
    lateinit var enrollmentApi: EnrollmentApi

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    @Inject
    lateinit var backgroundJobManager: BackgroundJobManager

    @Inject
    lateinit var viewModelFactory: DataCollectionWizardViewModel.Factory

    @Inject
    lateinit var crashReporter: CrashReporter

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    /**
     * A close request on the handle goes through the same back logic as the toolbar, so it can
     * step back a screen or ask for confirmation instead of closing at once.
     */
    private val navigation: TypedNavigationHandle<DataCollectionWizardNavigationKey> by navigationHandle {
        onCloseRequested {
            onBackPressed()
        }
    }

    /**
     * The inner container accepts only keys whose class is listed in supportedNavigationKeys. With
     * EmptyBehavior.CloseParent, emptying its backstack closes the wizard itself.
     */
    private val dataCollectionContainer by navigationContainer(
        containerId = R.id.onboardingFragmentContainer,
        emptyBehavior = EmptyBehavior.CloseParent,
        filter = accept {
            key { supportedNavigationKeys.contains(it::class) }
        }
    )

    /**
     * Picks an event name from the product and the current child's tag, logs it, hides the
     * keyboard and tells the view model the user is leaving. It does not close any navigation
     * itself.
     */
    private fun closeDataCollection() {
        val eventName = if (viewModel.product == BankingProduct.WALLET_CARDS) {
            val currentFragment =
                childFragmentManager.fragments.lastOrNull() as? DataCollectionWizardBaseFragment

            // Example: with product WALLET_CARDS and a current child tagged
            // "wallet_card_account_tour", the event is "Cards: screen dismissed". Any other tag,
            // or no child, gives "Cards: onboarding screen dismissed".
            if (currentFragment?.fragmentTag == "wallet_card_account_tour") {
                "Cards: screen dismissed"
            } else {
                "Cards: onboarding screen dismissed"
            }
        } else {
            "P2P: onboarding screen dismissed"
        }
        logEvent(eventName)
        UIUtilities.hideKeyboard(requireActivity())
        viewModel.reportExitingDataCollection()
    }

    /**
     * Asks for confirmation only when the collected data has pending entries, and exits directly
     * otherwise.
     */
    private fun dismissDataCollectionWizard() {
        if (viewModel.dataCollectionWizardData.hasPendingData) {
            MaterialDialogShim(requireActivity()).show {
                title(R.string.onboarding_exit_alert_title)
                message(R.string.onboarding_exit_alert_msg)
                negativeButton(R.string.cancel_button)
                // The exit label is tinted with the theme's colorError across its full length,
                // from 0 to length.
                positiveButton(
                    text = SpannableStringBuilder(getString(R.string.exit)).apply {
                        setSpan(
                            ForegroundColorSpan(
                                MaterialColors.getColor(
                                    binding.root,
                                    R.attr.colorError
                                )
                            ),
                            0,
                            this.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                ) {
                    closeDataCollection()
                }
            }
            // Returning here leaves closeDataCollection to the dialog's exit button, so nothing
            // closes until the user confirms.
            return
        }

        closeDataCollection()
    }

    /**
     * A null or blank title or message falls back to generic strings. For example, a title of ""
     * shows R.string.error, and a null message shows R.string.general_unknown_error.
     */
    private fun handleDataCollectionFailure(title: String? = null, message: String? = null) {
        val titleText = if (title.isNullOrBlank()) getString(R.string.error) else title
        val messageText =
            if (message.isNullOrBlank()) getString(R.string.general_unknown_error) else message

        // The dialog is held back until the fragment is resumed, so an error reported while paused
        // appears on return instead of over a stopped screen.
        lifecycleScope.launchWhenResumed {
            MaterialDialog(requireContext()).show {
                title(text = titleText)
                message(text = messageText)
                positiveButton(R.string.ok) {
                    // Only request an exit when no wizard screen is being shown
                    if (viewModel.isShowingAScreen()) {
                        return@positiveButton
                    }

                    viewModel.updateExitRequested(true)
                }
            }
        }
    }

    /**
     * Logs the back tap first, so the event still sees the screen being left. With a wizard child
     * present, the view model decides the previous step from that child's screen. With none, the
     * wizard is dismissed.
     */
    private fun onBackPressed() {
        val currentFragment =
            childFragmentManager.fragments.lastOrNull() as? DataCollectionWizardBaseFragment

        val eventName = if (viewModel.product == BankingProduct.WALLET_CARDS) {
            "Cards: onboarding back tapped"
        } else {
            "P2P: onboarding back tapped"
        }
        logEvent(eventName)

        if (currentFragment != null) {
            viewModel.navigateBackFrom(currentFragment.screen)
        } else {
            dismissDataCollectionWizard()
        }
    }

    /**
     * Tracking context comes from the last child fragment. When there is no wizard child,
     * fromScreen is null and the event's method keeps whatever buildEvent set.
     */
    fun logEvent(eventName: String) {
        val currentFragment =
            childFragmentManager.fragments.lastOrNull() as? DataCollectionWizardBaseFragment

        val fromScreen = currentFragment?.fromScreen
        val version = currentFragment?.screenVersion

        val event = onboardingTrackingContext.buildEvent(
            viewModel,
            fromScreen,
            eventName
        )

        // The screen version overwrites the event's method only when the child supplies one.
        if (version != null) {
            event.method = version
        }

        eventTracking.logEvent(event)
    }

    /**
     * Screens that get the gradient toolbar colour. Both keys also appear in
     * supportedNavigationKeys, and every other supported key gets a transparent toolbar.
     */
    private val gradientNavigationKeys =
        arrayListOf<KClass<out NavigationKey.SupportsPush.WithResult<Boolean>>>(
            ZenrilorWalletCardTourNavigationKey::class,
            ZenrilorPaymentRequestOnboardingTourNavigationKey::class,
        )

    /**
     * Membership is checked on the key's exact class, so a key whose class is not listed here will
     * not match even if it is a subtype of a listed one. Keys listed here are shown inside the
     * wizard's own container.
     */
    private val supportedNavigationKeys =
        arrayListOf<KClass<out NavigationKey.SupportsPush>>(
            ZenrilorCardsOnboardingSelectEntityNavigationKey::class,
            DataCollectionWizardNameNavigationKey::class,
            DataCollectionWizardPhoneVerificationNavigationKey::class,
            DataCollectionWizardPhoneNavigationKey::class,
            DataCollectionWizardAddressNavigationKey::class,
            DataCollectionWizardDOBNavigationKey::class,
            DataCollectionWizardSSNNavigationKey::class,
            DataCollectionWizardFullSSNNavigationKey::class,
            DataCollectionWizardStateIDTextNavigationKey::class,
            DataCollectionWizardDocumentUploadNavigationKey::class,
            DataCollectionWizardDocumentUploadChoiceNavigationKey::class,
            DataCollectionWizardStaticTextNavigationKey::class,
            DataCollectionWizardPhotoVerificationNavigationKey::class,
            DataCollectionWizardFailureNavigationKey::class,
            DataCollectionWizardUpdateRequiredNavigationKey::class,
            ZenrilorP2PGenericTourNavigationKey::class,
            ZenrilorP2POnboardingTourNavigationKey::class,
            CardTourNavigationKey::class,
            DataCollectionWizardGenericConfirmationCodeEntryNavigationKey::class,
            DataCollectionWizardServerProcessingNavigationKey::class,
            DataCollectionWizardConnectFundingSourceNavigationKey::class,
            DataCollectionWizardCardsOnboardingNavigationKey::class,
            ZenrilorWalletCardTourNavigationKey::class,
            ZenrilorPaymentRequestOnboardingTourNavigationKey::class,
        )

    /**
     * Keys shown outside the wizard. They are checked before supportedNavigationKeys, so a key in
     * both lists would be forwarded.
     */
    private val forwardNavigationKeys =
        arrayListOf<KClass<ContactSupportNavigationKey>>(
            ContactSupportNavigationKey::class
        )

    companion object {
        const val GENERAL = "general"
        const val CARDS_GENERAL = "cards_general"
        const val SENDING_PAYMENT = "sending_payment"
        const val PENDING_PAYMENT = "pending_payment"
        const val SENDING_PAYMENT_PROMOTION = "sending_payment_with_promotion"
        const val PENDING_PAYMENT_PROMOTION = "pending_payment_with_promotion"
        const val PAYMENT_REQUEST = "payment_request"
    }

    /**
     * Injection has to follow super.onCreate and come before onViewCreated, which reads the view
     * model and its injected factory.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
    }

    /**
     * The inflated menu supplies the dismissOnboarding item handled in onMenuItemSelected.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.sw_onboarding_menu, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached here, because the fragment manager attaches the returned view.
        binding = ActivityZenrilorOnboardingLayoutBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Only the dismiss item is consumed. Returning false lets other menu providers handle other
     * items.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.dismissOnboarding) {
            dismissDataCollectionWizard()
            return true
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UIUtilities.hideKeyboard(requireActivity())

        // The toolbar's navigation icon uses the same back logic as system back and close
        // requests.
        setupFragmentWithMenuProvider(
            navigationAction = { onBackPressed() },
            toolbarId = R.id.nav_bar,
            menuProvider = this
        )

        // A null key means there is nothing to show, so it is ignored.
        viewModel.currentNavigationKey.observe(viewLifecycleOwner) {
            it ?: return@observe

            // Keys handled outside the wizard are forwarded to the parent navigation
            if (forwardNavigationKeys.contains(it::class)) {
                navigation.pushOrPresent(it)
                return@observe
            }

            // The toolbar colour is set before navigating, so the new screen appears with its
            // matching toolbar.
            if (supportedNavigationKeys.contains(it::class)) {
                val useGradientColor = gradientNavigationKeys.contains(it::class)
                if (useGradientColor) {
                    binding.navBar.toolbar.setBackgroundColor(
                        MaterialColors.getColor(
                            binding.navBar.toolbar,
                            R.attr.colorGradientModalToolbar
                        )
                    )
                } else {
                    binding.navBar.toolbar.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.transparent
                        )
                    )
                }
                navigation.executeInstruction(
                    NavigationInstruction.OnContainer(dataCollectionContainer.key) {
                        // The container's backstack is replaced with a single entry rather than
                        // pushed onto. Back therefore never pops within the container and is
                        // always decided by the view model through navigateBackFrom.
                        backstack = emptyBackstack().addEntry(it)
                    }
                )
                return@observe
            }

            // Keys the wizard does not host are turned into instructions on the parent container.
            // They are computed against its backstack with the last entry popped, so the new key
            // takes the wizard's place.
            parentContainer(dataCollectionContainer)?.let { context ->
                context.compatibleInstructionsForKeys(listOf(it), context.backstack.pop()).forEach {
                    navigation.executeInstruction(it)
                }
            }
        }

        // The flag is reset after the dialog is queued. Without the reset, LiveData would
        // redeliver true to a new observer, for example after the view is recreated, and show the
        // same error again.
        viewModel.showError.observe(viewLifecycleOwner) { showError ->
            if (showError) {
                handleDataCollectionFailure(
                    title = viewModel.dataCollectionError.title,
                    message = viewModel.dataCollectionError.message
                )
                viewModel.updateShowError(false)
            }
        }

        // Collection starts on each resume and is cancelled on pause. The loading reference is
        // kept outside it, so a view added before a pause is removed after it.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts on each resume and is cancelled on pause. The loading reference
            // is kept outside it, so a view added before a pause is removed after it.
            var loading: LoadingView? = null
            this@DataCollectionWizard.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.loading.collect {
                    // Any existing overlay is removed before each value, so at most one loading
                    // view is on screen. A true value adds a delayed one, and false just clears
                    // the reference.
                    loading?.removeFromScreen()
                    if (it) {
                        loading =
                            LoadingView.addLoadingViewToScreenWithDelay(
                                viewLifecycleOwner,
                                binding.root,
                                null
                            )
                    } else {
                        loading = null
                    }
                }
            }
        }

        // This is set from the error dialog's OK button when no wizard screen is showing, and
        // leads into the same exit path as a confirmed dismissal.
        viewModel.exitRequested.observe(viewLifecycleOwner) {
            if (it) {
                closeDataCollection()
            }
        }

        // Any non-null completion value closes the wizard's navigation handle with that value as its result.
        viewModel.dataCollectionCompleted.observe(viewLifecycleOwner) {
            // The wizard's navigation handle is closed with the completion value as its result.
            if (it != null) {
                navigation.closeWithResult(it)
            }
        }
    }
}
