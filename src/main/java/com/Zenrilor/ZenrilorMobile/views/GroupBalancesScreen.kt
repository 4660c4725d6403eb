/*
 * Shows each member's balance in a group as a collapsible section, with the repayments that
 * involve that member as rows beneath it, and adds a bottom-sheet overlay about the group's
 * simplify-debts setting. updateBalances reloads the group from DataManager and moves the current
 * user's member to the front. It fills the repayments map by section index and then notifies
 * BalanceListAdapter, which builds headers and rows from balanceList, repayments and
 * visibleSections. Buttons on each row lead to remind, settle, requestPayment or a more-options
 * modal, and the navigation result handlers declared as fields receive what those screens return.
 * Balances reload when the view resumes, when a payment completes and when DataManager's delegate
 * reports a reset, and each reload ends by rebuilding the overlay through
 * showSimplifyDebtsOverlay.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.AbsListView
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.customviews.SectionListViewAdapter
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.data.GroupMember
import com.Zenrilor.ZenrilorMobile.data.GroupRepayment
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.data.StandardPaymentData
import com.Zenrilor.ZenrilorMobile.databinding.GroupBalancesCellBinding
import com.Zenrilor.ZenrilorMobile.databinding.GroupBalancesListBinding
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.RequestPaymentOptionStatus
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities
import com.Zenrilor.ZenrilorMobile.features.relationship.data.GroupEditData
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSpeedBumpFactory
import com.Zenrilor.ZenrilorMobile.features.relationship.group.SpeedBumpAction
import com.Zenrilor.ZenrilorMobile.features.relationship.group.SpeedBumpPaymentExpenseData
import com.Zenrilor.ZenrilorMobile.features.relationship.group.SpeedBumpResultState
import com.Zenrilor.ZenrilorMobile.features.shared.AddPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupBalancesMoreOptionsModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupBalancesMoreOptionsModalResult
import com.Zenrilor.ZenrilorMobile.features.shared.GroupBalancesNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupSpeedBumpAlertNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentSource
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentValue
import com.Zenrilor.ZenrilorMobile.features.shared.RequestPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.InsetSide
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.defaultInsets
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.AppLinkWebViewClient
import com.Zenrilor.ZenrilorMobile.utils.ReminderModalHelper
import com.Zenrilor.ZenrilorMobile.utils.SendReminderHelper
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.WebViewWrapper
import com.Zenrilor.ZenrilorMobile.utils.launchWhenResumed
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.setText
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.push
import dev.enro.core.result.registerForNavigationResult
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Registered as the destination for GroupBalancesNavigationKey. The key's groupId is used both as
 * the local id for the DataManager lookup and as the group id on every tracking event.
 */
@NavigationDestination(key = GroupBalancesNavigationKey::class)
class GroupBalancesScreen : BaseNavigationFragment() {

    /**
     * Close requests go through handleOnBackPressedAction, so an open overlay is collapsed first
     * and the screen is not closed by that request.
     */
    val navigation by navigationHandle<GroupBalancesNavigationKey> {
        onCloseRequested {
            handleOnBackPressedAction()
        }
    }
    var style: StyleUtils? = null
    var webViewUtils: WebViewWrapper? = null
    /**
     * Created in onCreate, after injection has supplied its dependencies. settle uses it to decide
     * whether a warning alert comes before the add-payment screen.
     */
    private lateinit var groupSpeedBumpDataFactory: GroupSpeedBumpFactory

    @Inject
    lateinit var prefs: Prefs_

    @Inject
    lateinit var paymentOptions: FeatureAvailability

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var apiHostProvider: ApiHostProvider

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var currentUserMetadata: CurrentUserMetadata

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var jobManager: BackgroundJobManager

    @Inject
    lateinit var onboardingTrackingContext: OnboardingTrackingContext

    var handler: Handler = Handler(Looper.getMainLooper())

    internal lateinit var binding: GroupBalancesListBinding
    private lateinit var group: Group

    /**
     * Holds the members in display order, with the current user moved to index 0. A member's index
     * here is also its section index, and repayments and visibleSections use the same index as
     * their key.
     */
    var balanceList: MutableList<GroupMember> = mutableListOf()
    /**
     * Maps each section index to that member's repayments. updateBalances clears and rebuilds it
     * on every refresh.
     */
    var repayments: MutableMap<Int, List<GroupRepayment>> = mutableMapOf()
    /**
     * Maps each section index to whether that section is expanded. Entries are only added for new
     * indices, so the expanded state carries over between refreshes and stays with the position,
     * not the person.
     */
    var visibleSections: MutableMap<Int, Boolean> = mutableMapOf()
    private var sheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Stays true until the bottom sheet reports its first state change. It selects the longer
     * delay in showSimplifyDebtsOverlay and stops updateBalances from resetting an overlay that
     * has never been shown.
     */
    var isFirstOverlaySlide = true
    /**
     * Makes the explainer page load only on the first expansion. It is set back to true on a page
     * error, so the next expansion tries again.
     */
    var simplifyDebtsPageShouldAttemptLoad = true
    var balanceListAdapter: BalanceListAdapter? = null
    /**
     * wasSettled and currentRepayments hold the values from the previous refresh, so
     * updateBalances can tell when the overlay's content needs rebuilding.
     */
    private var wasSettled = false
    private var currentRepayments = 0
    /**
     * Kept in a field so onDestroy removes the same instance that onCreate registered.
     */
    var dataDelegate: IZenrilorDataUpdates? = null
    var loadingView: LoadingView? = null

    /**
     * Receives results from the add-payment screens opened by settle and by the settle-up speed
     * bump. Balances reload only when the payment completed, and only once the view is resumed.
     */
    private val paymentResultHandler =
        registerForNavigationResult<PaymentResultData>() { it ->
            if (it.paymentCompleted) {
                viewLifecycleOwner.launchWhenResumed { updateBalances() }
            }
        }

    /**
     * A true result from the reminder flow shows a confirmation snackbar. False shows nothing.
     */
    private val sendReminderHandler =
        registerForNavigationResult<Boolean> { ret ->
            if (ret) UIUtilities.showSnackBarAlert(binding.root, getString(R.string.reminder_sent))
        }

    /**
     * Handles the result of the settle-up warning alert. Continue rebuilds the payment data from
     * the repayment carried in the alert data and opens add-payment with the alert's guid. Dismiss
     * is only logged. Any other action does nothing.
     */
    private val settleUpGroupSpeedBumpResult =
        registerForNavigationResult<SpeedBumpResultState> { result ->
            val data = result.data as SpeedBumpPaymentExpenseData?
            val action = result.actionTaken
            if (action == SpeedBumpAction.SETTLE_UP_CONTINUE) {
                logEvent(
                    TrackingEvent("Group: settle up continue action tapped")
                        .setMessageStatus(result.warningType)
                )
                // Both the data and its repayment must be present. If either is missing, the event
                // is still logged but no payment screen opens.
                val repayment = data?.repayment
                if (data != null && repayment != null) {
                    val sData = StandardPaymentData.fromGroupRepayment(dataManager, repayment)
                    val expenseGuid = data.guid
                    val paymentValue = sData.buildPaymentValue(repayment.groupId)
                    paymentResultHandler.push(
                        AddPaymentNavigationKey(
                            guid = expenseGuid,
                            source = PaymentSource.FromCurrentValue(paymentValue)
                        )
                    )
                }
            } else if (action == SpeedBumpAction.SETTLE_UP_DISMISS) {
                logEvent(
                    TrackingEvent("Group: settle up back action tapped")
                        .setMessageStatus(result.warningType)
                )
            }
        }

    /**
     * The modal returns only ids, so the repayment is looked up again in the group's current
     * repayments. If it is no longer there, the tap does nothing.
     */
    private val moreOptionsHandler = registerForNavigationResult<GroupBalancesMoreOptionsModalResult> { resultData ->
        when (resultData) {
            is GroupBalancesMoreOptionsModalResult.Settle -> {
                val repayment =
                    group.repayments?.firstOrNull { it.id == resultData.repaymentId }
                if (repayment != null) {
                    logEvent(
                        TrackingEvent("Payment: settle up bottom sheet tapped")
                    )
                    settle(repayment)
                }
            }

            is GroupBalancesMoreOptionsModalResult.Remind -> {
                val repayment =
                    group.repayments?.firstOrNull { it.id == resultData.repaymentId }
                if (repayment != null) {
                    // The person is resolved from the modal's userId through the server-id lookup.
                    val user = dataManager.getPersonForServerId(resultData.userId)
                    logEvent(
                        TrackingEvent("Nav: remind bottom sheet  tapped")
                    )
                    remind(repayment, user!!)
                }
            }
        }
    }

    /**
     * Receives the result of the request-payment sheet. On completion it shows a "requested"
     * snackbar on the activity's root coordinator layout and rebinds the list, so each row asks
     * for its request status again.
     */
    private val paymentResult =
        registerForNavigationResult<PaymentResultData> {
            if (it.paymentCompleted) {
                val rootView = requireActivity().findViewById<View>(R.id.rootCoordinatorLayout)
                val reminderSentString =
                    getString(R.string.checkmark_requested)
                UIUtilities.showSnackBarAlert(rootView, reminderSentString)
                balanceListAdapter?.notifyDataSetChanged()
            }
        }

    /**
     * Injection has to run first, because the style setup, the delegate registration and the
     * speed-bump factory all use injected fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.get().inject(this)
        style = StyleUtils(requireContext())
        // When balanceList is empty, only section 0 is marked expanded. Otherwise every section is
        // collapsed except the first.
        if (balanceList.isNotEmpty()) {
            for (i in 0 until balanceList.size) {
                visibleSections[i] = false
            }
            visibleSections[0] = true
        } else {
            visibleSections[0] = true
        }
        // Reloads balances only for updates flagged as a reset. It runs in the fragment's
        // lifecycleScope, not the view's.
        dataDelegate = IZenrilorDataUpdates { reset -> if (reset) lifecycleScope.launch { updateBalances() } }
        dataManager.addDelegate(dataDelegate)
        groupSpeedBumpDataFactory = GroupSpeedBumpFactory(paymentOptions, dataManager, prefs)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every method that touches binding depends on this inflation, so none of them may run
        // before onCreateView.
        binding = GroupBalancesListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Removes the delegate that onCreate registered, matching the fragment's lifetime.
     */
    override fun onDestroy() {
        super.onDestroy()
        dataManager.removeDelegate(dataDelegate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar's navigation action also goes through handleOnBackPressedAction. The overlay
        // root gets top and bottom system insets, separate from the content's default insets.
        setupFragmentWithMenuProvider(
            title = requireContext().getString(R.string.balances),
            navigationAction = { handleOnBackPressedAction() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            menuProvider = null,
            insetsConfiguration = {
                defaultInsets(binding.contentLayout)
                systemInsets(
                    binding.simplifyDebtsOverlay.root,
                    arrayOf(InsetSide.Bottom, InsetSide.Top)
                )
            }
        )

        // The first load is delayed until the view is resumed, after the adapter and overlay below
        // have been set up.
        viewLifecycleOwner.launchWhenResumed { updateBalances() }

        balanceListAdapter = BalanceListAdapter()
        binding.groupBalanceListView.adapter = balanceListAdapter

        // Pull-to-refresh is enabled only when the list is scrolled fully to the top. Example: if
        // item 0 is the first visible item but its top is at -12, the list is partly scrolled and
        // swipe is disabled.
        binding.groupBalanceListView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                val view: View? = view.getChildAt(0)
                val offset: Int = view?.top ?: 0
                binding.swipeView.isEnabled = (firstVisibleItem == 0 && offset >= 0)
            }
        })

        // The URL of the simplify-debts explainer page shown inside the overlay, built for this
        // screen and group.
        val videoUrl = UIUtilities.getSimpDebtsVideoUrl("group_balances", navigation.key.groupId)
        val clientCallback = object : AppLinkWebViewClient.PageStateListener {
            // An error lets the next expansion of the overlay try the load again.
            override fun onPageErrorReceived(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
                simplifyDebtsPageShouldAttemptLoad = true
            }

            override fun onPageFinished(view: WebView, url: String?) {}

            // When the page starts loading, the web view fades in over 500 ms while the spinner
            // fades out over 400 ms.
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                binding.simplifyDebtsOverlay.videoView.animate().alpha(1f).setDuration(500L)
                binding.simplifyDebtsOverlay.loadingSpinner.animate().alpha(0f).setDuration(400L)
            }
        }
        // Logs each app link tapped inside the page, using the URL as the method.
        val appLinkanalyticsCallback = { url: String ->
            logEvent(
                TrackingEvent("Nav: fullscreen ad link tapped")
                    .setMethod(url)
            )
        }

        val client = AppLinkWebViewClient(
            context = requireActivity(),
            jobManager = jobManager,
            isUserLoggedIn = currentUserMetadata.isUserLoggedIn,
            logApplinkPath = appLinkanalyticsCallback,
            pageStateListener = clientCallback
        )
        // The wrapper is only configured here. Its authenticated URL loads when the sheet first
        // leaves the collapsed state.
        webViewUtils = WebViewWrapper(
            requireContext(),
            binding.simplifyDebtsOverlay.videoView,
            WebViewSource.Url(videoUrl),
            null,
            client,
            apiHostProvider,
            // No extra web settings are applied
            WebViewWrapper.ConfigureCallback { }
        )


        // BottomSheetBehavior.from requires the overlay root's layout params to carry a
        // BottomSheetBehavior.
        sheetBehavior = BottomSheetBehavior.from(binding.simplifyDebtsOverlay.root)
        sheetBehavior?.also { behavior ->
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {

                }

                // The first state change and every collapse show the compact top layout. Any other
                // state shows the full bottom layout, logs a message that depends on the group's
                // simplify setting when expanded, and loads the explainer page once.
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (isFirstOverlaySlide || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                        if (isFirstOverlaySlide) {
                            isFirstOverlaySlide = false
                        }
                        binding.simplifyDebtsOverlay.run {
                            topLayout.visibility = View.VISIBLE
                            bottomLayout.visibility = View.GONE
                        }
                    } else {
                        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                            val trackingMsg =
                                if (group.getSimplifyByDefault()) "Nav: sd is saving drawer tapped"
                                else "Nav: sd could save drawer tapped"
                            logEvent(
                                TrackingEvent(trackingMsg)
                            )
                        }
                        binding.simplifyDebtsOverlay.run {
                            topLayout.visibility = View.GONE
                            bottomLayout.visibility = View.VISIBLE
                        }
                        if (simplifyDebtsPageShouldAttemptLoad) {
                            simplifyDebtsPageShouldAttemptLoad = false
                            webViewUtils!!.loadInitialAuthenticatedUrl()
                        }
                    }
                }
            })
        }

        // Both buttons turn the setting on. Which one is visible depends on the case chosen in
        // showSimplifyDebtsOverlay.
        binding.simplifyDebtsOverlay.turnOnButton.setOnClickListenerWithThrottle {
            turnOnSimplifyDebts()
        }
        binding.simplifyDebtsOverlay.simpDebtsOnButton.setOnClickListenerWithThrottle {
            turnOnSimplifyDebts()
        }
        binding.simplifyDebtsOverlay.videoThumbnail.setOnClickListenerWithThrottle {
            expandSimpDebtsOverlay()
        }
        // The simplify debts overlay starts hidden
        binding.simplifyDebtsOverlay.root.visibility = View.GONE
    }

    /**
     * Posted to the overlay's message queue, so the state change runs after any pending layout
     * pass.
     */
    private fun expandSimpDebtsOverlay() {
        if (sheetBehavior != null) {
            binding.simplifyDebtsOverlay.root.post {
                sheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
                binding.simplifyDebtsOverlay.root.requestLayout()
            }
        }
    }

    /**
     * If the sheet exists and is anything other than collapsed, back collapses it and the screen
     * stays open. Otherwise the navigation handle closes the screen.
     */
    private fun handleOnBackPressedAction() {
        var goToPreviousScreen = true
        if (sheetBehavior != null && sheetBehavior!!.state != BottomSheetBehavior.STATE_COLLAPSED) {
            goToPreviousScreen = false
            binding.simplifyDebtsOverlay.root.post {
                // Collapse the overlay
                sheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                binding.simplifyDebtsOverlay.root.requestLayout()
            }
        }
        if (goToPreviousScreen) navigation.close()
    }

    /**
     * Runs once the view is resumed. It removes the loading view, shows the overlay again
     * (turnOnSimplifyDebts hid it), and alerts with the message, which may be null.
     */
    private fun handleSimplifyDebtsError(errorMsg: String?) {
        viewLifecycleOwner.launchWhenResumed {
            loadingView?.removeFromScreen()
            loadingView = null
            showSimplifyDebtsOverlay()
            UIUtilities.showErrorAlert(requireActivity(), errorMsg)
        }
    }

    /**
     * The group counts as settled unless some member's balance is above zero. Negative balances
     * are not checked. Example: members at +5 and -5 give false, members at 0 and 0 give true, and
     * a group with no members gives true.
     */
    private fun isGroupSettled(): Boolean {
        var settledUp = true
        for (member in group.members) {
            if (group.getBalanceAmount(member.personId) > 0.0) {
                settledUp = false
                break
            }
        }
        return settledUp
    }

    /**
     * Adds the screen name and this screen's group id to every event before logging it.
     */
    private fun logEvent(event: TrackingEvent) {
        eventTracking.logEvent(
            event
                .setFromScreen("group_balances")
                .setGroupId(navigation.key.groupId)
        )
    }

    /**
     * Collects the people ids for the reminder, then opens the group reminder dialog. The last
     * argument is "group" unless groupId is exactly 0, in which case it is "non_group_expenses"; a
     * null groupId also counts as "group". The dialog's result is passed to
     * sendReminderHandler.push.
     */
    private fun remind(repayment: GroupRepayment, user: Person) {
        logEvent(TrackingEvent("Nav: remind tapped"))
        val repaymentPeopleIds = SendReminderHelper.getRepaymentPeopleIds(
            dataManager,
            repayment,
            user
        )
        val groupId = group.groupId
        ReminderModalHelper.showGroupReminderDialog(
            this,
            dataManager,
            coreApi,
            user,
            repayment,
            repaymentPeopleIds,
            group.groupId,
            if ((groupId == null || groupId.compareTo(0L) != 0)) "group" else "non_group_expenses"
        ) { result ->
            sendReminderHandler.push(result)
        }
    }

    /**
     * Logs the tap first, building the event through the onboarding context for the p2p type. When
     * the option is enabled, pay_by_bank opens the request sheet, and p2p opens either the
     * onboarding wizard or the request sheet. Enabled options of any other type do nothing.
     * Disabled options show an alert instead.
     */
    private fun requestPayment(
        paymentValue: PaymentValue,
        requestPaymentOptionStatus: RequestPaymentOptionStatus, payerUserId: Long, recipientUserId: Long
    ) {
        var event = when (requestPaymentOptionStatus.type) {
            "zenrilor_p2p" -> {
                onboardingTrackingContext.buildEvent(BankingProduct.TYPE_P2P, "Request: request tapped")
            }

            else -> {
                TrackingEvent("Request: request tapped")
            }
        }

        logEvent(
            event
                .setPayerId(payerUserId)
                .setRecipientId(recipientUserId)
                .setStatus(requestPaymentOptionStatus.getStatus())
        )
        if (requestPaymentOptionStatus.enabled) {
            when (requestPaymentOptionStatus.type) {
                "pay_by_bank" -> {
                    // Each request gets a new random UUID as its identifier.
                    paymentResult.push(
                        RequestPaymentNavigationKey(
                            UUID.randomUUID().toString(),
                            paymentValue,
                            requestPaymentOptionStatus.type
                        )
                    )
                }

                "zenrilor_p2p" -> {
                    // The wizard is pushed through the navigation handle, not through
                    // paymentResult, so it produces no "requested" snackbar.
                    if (featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).needsOnboarding) {
                        navigation.push(
                            DataCollectionWizardNavigationKey(
                                DataCollectionParams.P2PDataCollectionParams(
                                    paymentValue = paymentValue,
                                    entryPoint = "payment_request")
                            )
                        )
                    } else {
                        //Onboarding already complete. Go directly to the sheet.
                        paymentResult.push(
                            RequestPaymentNavigationKey(
                                UUID.randomUUID().toString(),
                                paymentValue,
                                requestPaymentOptionStatus.type
                            )
                        )
                    }
                }
            }
        } else {
            // The event name comes from the alert info when present and falls back to the default
            // string otherwise.
            val disabledTrackingEventName =
                requestPaymentOptionStatus.alertDialogInfo?.trackingEventName
                    ?: "Request: option not available dismissed"

            event = when (requestPaymentOptionStatus.type) {
                "zenrilor_p2p" -> {
                    onboardingTrackingContext.buildEvent(BankingProduct.TYPE_P2P, disabledTrackingEventName)
                }

                else -> {
                    TrackingEvent(disabledTrackingEventName)
                }
            }
            event
                .setStatus(requestPaymentOptionStatus.getStatus())
                .setFromScreen("group_balances")
                .setGroupId(navigation.key.groupId)
            // The event is passed to the alert utility instead of being logged here.
            PaymentOptionsUtilities.showDisabledPaymentOptionStatusAlert(
                context = requireContext(),
                alertDialogInfo = requestPaymentOptionStatus.alertDialogInfo,
                trackingEvent = event
            )

        }
    }

    /**
     * One new guid is used both on the logged event and on whichever screen follows, so tracking
     * and payment share the same id.
     */
    private fun settle(repayment: GroupRepayment) {
        val expenseGuid = UUID.randomUUID().toString()
        val data = StandardPaymentData.fromGroupRepayment(dataManager, repayment)
        logEvent(
            TrackingEvent("Payment: settle up tapped")
                .setRecipientId(data.recipient.personId)
                .setPayerId(data.sender.personId)
                .setExpenseGuid(expenseGuid)
        )
        val groupSpeedBumpResult = groupSpeedBumpDataFactory.hasSettleUpSpeedBump(
            repayment.groupId, expenseGuid, repayment
        )

        // When the factory returns alert data, the group is marked as having seen the settle-up
        // bump before the alert is presented, and settleUpGroupSpeedBumpResult handles the user's
        // choice. A null result goes straight to add-payment.
        if (groupSpeedBumpResult != null) {
            groupSpeedBumpDataFactory.markGroupAsSeenSettleUpBump(repayment.groupId.toLong())
            settleUpGroupSpeedBumpResult.present(GroupSpeedBumpAlertNavigationKey(groupSpeedBumpResult))
        } else {
            paymentResultHandler.push(
                AddPaymentNavigationKey(
                    guid = expenseGuid,
                    source = PaymentSource.FromCurrentValue(data.buildPaymentValue(repayment.groupId)),
                )
            )
        }
    }

    /**
     * Opens the modal with the repayment's id and the member's person id. moreOptionsHandler
     * receives the Settle or Remind choice.
     */
    private fun showMoreOptions(repaymentId: Long, userId: Long) {
        moreOptionsHandler.present(
            GroupBalancesMoreOptionsModalNavigationKey(
                repaymentId = repaymentId,
                userId = userId
            )
        )

    }

    private fun showSimplifyDebtsOverlay() {
        // Nothing happens for group id 0, the non-group expenses group, which a null id does not
        // match. It also returns early when the overlay is already visible, so the overlay can
        // only be rebuilt after it has been hidden first.
        if (group.groupId == null || group.groupId != 0L) { // groupId is 0 for non_group_expenses
            if (binding.simplifyDebtsOverlay.root.visibility == View.VISIBLE) return
            var overlaySavingText: Spanned? = null
            var hasSavedRepayments = false
            var turnOnSimpDebtsVisibility = View.GONE
            var edgeCaseSimpDebtsOnLayoutVisibility = View.GONE
            var edgeCaseSimpDebtsOffLayoutVisibility = View.GONE

            // Four cases. Simplify on, unsettled and savedRepayments above 0 shows the saving text
            // in the positive color. Simplify on otherwise shows the "on" edge layout. Simplify
            // off, unsettled and savedRepayments above 0 shows the turn-on button and the saved
            // text in the negative color. Simplify off otherwise shows the "off" edge layout.
            if (group.getSimplifyByDefault()) {
                if (!isGroupSettled() && group.savedRepayments > 0) {
                    // Example: savedRepayments of 1 picks the singular string, and 3 picks the
                    // plural. The count itself is styled as the inserted argument.
                    val repaymentText =
                        if (group.savedRepayments > 1) R.string.saving_repayments_text
                        else R.string.saving_repayment_text
                    overlaySavingText =
                        style!!.builder(
                            repaymentText,
                            style!!.builder(group.savedRepayments.toString())
                                .colorAttr(R.attr.textColorPositiveBalance)
                        ).commit()
                    hasSavedRepayments = true
                } else {
                    edgeCaseSimpDebtsOnLayoutVisibility = View.VISIBLE
                }
            } else {
                if (!isGroupSettled() && group.savedRepayments > 0) {
                    turnOnSimpDebtsVisibility = View.VISIBLE
                    val repaymentText =
                        if (group.savedRepayments > 1) R.string.saved_repayments_text
                        else R.string.saved_repayment_text
                    overlaySavingText =
                        style!!.builder(
                            repaymentText,
                            style!!.builder(group.savedRepayments.toString())
                                .colorAttr(R.attr.textColorNegativeBalance)
                        ).commit()
                    hasSavedRepayments = true
                } else {
                    edgeCaseSimpDebtsOffLayoutVisibility = View.VISIBLE
                }
            }

            // The video thumbnail appears only in the two cases that have savings text.
            val hasSavedRepaymentsVisibility = if (hasSavedRepayments) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.simplifyDebtsOverlay.videoThumbnailLayout.visibility = hasSavedRepaymentsVisibility
            binding.simplifyDebtsOverlay.turnOnButton.visibility = turnOnSimpDebtsVisibility
            binding.simplifyDebtsOverlay.edgeCaseSimplifyDebtsOnLayout.visibility =
                edgeCaseSimpDebtsOnLayoutVisibility
            binding.simplifyDebtsOverlay.edgeCaseSimplifyDebtsOffLayout.visibility =
                edgeCaseSimpDebtsOffLayoutVisibility

            if (overlaySavingText != null) {
                setText(overlaySavingText, binding.simplifyDebtsOverlay.savedRepayments)
            }

            // The root is made visible before the delayed block runs, so topLayout has a measured
            // height by then. The first showing waits 1000 ms and later showings wait 500 ms.
            if (sheetBehavior != null) {
                // Shorter delay once the overlay has been shown before
                val waitTime = if (!isFirstOverlaySlide) 500L else 1000L

                binding.simplifyDebtsOverlay.root.visibility = View.VISIBLE
                binding.simplifyDebtsOverlay.root.postDelayed({
                    // Peek height is topLayout's height plus the root's bottom and top padding.
                    // Example: 120 + 16 + 8 = 144. The same value pads the bottom of the list, so
                    // the last row is not hidden behind the collapsed sheet.
                    val bottomPadding = binding.simplifyDebtsOverlay.topLayout.height +
                            binding.simplifyDebtsOverlay.root.paddingBottom
                    val height = bottomPadding + binding.simplifyDebtsOverlay.root.paddingTop
                    sheetBehavior!!.setPeekHeight(height, true)
                    binding.groupBalanceListView.setPadding(0, 0, 0, height)
                    sheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                    binding.simplifyDebtsOverlay.root.requestLayout()
                }, waitTime)
            }
        }
    }

    /**
     * Shows a delayed loading view, hides the overlay and resets the peek height and list padding.
     * It then sends a group update with newSimplifyDebts set to the string "true".
     */
    private fun turnOnSimplifyDebts() {
        logEvent(TrackingEvent("Nav: turn sd on now tapped"))
        loadingView = LoadingView.addLoadingViewToScreenWithDelay(
            this,
            binding.root,
            getString(R.string.loading)
        )

        binding.simplifyDebtsOverlay.root.visibility = View.GONE
        binding.simplifyDebtsOverlay.root.post {
            sheetBehavior!!.setPeekHeight(0, true)
            // Padding so the last item in the list stays visible
            binding.groupBalanceListView.setPadding(0, 0, 0, 40)
            // Collapse the overlay
            sheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            binding.simplifyDebtsOverlay.root.requestLayout()
        }

        val groupEditData = GroupEditData.getExistingGroupDataForEdit(group)
        val updatedGroupEditData = groupEditData.copy(
            newSimplifyDebts = "true"
        )

        coreApi.updateGroup(
            data = updatedGroupEditData,
            callback = object : CoreApi.ApiCallback {
                // A group in the response replaces the local one and is saved through DataManager.
                // A missing group is handled the same way as a failure, which removes the loading
                // view and shows the overlay again with an alert.
                override fun onSuccess(response: Map<String, Any?>) {
                    val groupData = response["group"] as Group?
                    if (groupData != null) {
                        group = groupData
                        dataManager.saveGroup(group)
                        loadingView?.removeFromScreen()
                        loadingView = null
                    } else {
                        handleSimplifyDebtsError(null)
                    }
                }

                override fun onFailure(errorMsg: String, responseData: Map<String, Any?>?) {
                    handleSimplifyDebtsError(errorMsg)
                }
            })
    }

    /**
     * Runs on the main dispatcher. If the group is no longer found locally, nothing changes, not
     * even the adapter.
     */
    internal suspend fun updateBalances() {
        withContext(Dispatchers.Main) {
            var me: GroupMember? = null

            val refreshedGroup = dataManager.getGroupForLocalId(navigation.key.groupId)
            if (refreshedGroup != null) {
                group = refreshedGroup
                // Members and repayments are reset before being read, so the lists below are built
                // from the refreshed group.
                group.resetMembers()
                group.resetRepayments()

                balanceList = group.members
                // The current user's member moves to index 0. If several members match, the last
                // match is the one moved.
                for (member in balanceList) {
                    if (member.person == dataManager.currentUser) {
                        me = member
                    }
                }
                if (me != null) {
                    balanceList.remove(me)
                    balanceList.add(0, me)
                }

                repayments.clear()
                var i = 0
                val len = balanceList.size
                while (i < len) {
                    val member = balanceList[i]
                    repayments[i] = group.getRepaymentsWithPerson(member.person)
                    // A visibleSections entry is added only when the map's size equals i, meaning
                    // the index is new. A new index 0 starts expanded and others start collapsed.
                    // Example: going from 3 to 4 members keeps indices 0 to 2 and adds 3 as
                    // collapsed.
                    if (visibleSections.size == i) {
                        visibleSections[i] = i == 0
                    }
                    i++
                }
                balanceListAdapter?.notifyDataSetChanged()

                val isSettled = isGroupSettled()
                // Once the sheet has changed state at least once, a change in the settled state or
                // in the saved repayment count hides and collapses the overlay. Example: saved
                // repayments dropping from 2 to 1. Hiding it clears the visibility check in
                // showSimplifyDebtsOverlay, so the overlay is rebuilt with the new values.
                if (!isFirstOverlaySlide && !((wasSettled == isSettled) && (currentRepayments == group.getSavedRepayments()))) {
                    binding.simplifyDebtsOverlay.root.visibility = View.GONE
                    binding.simplifyDebtsOverlay.root.post {
                        val extraPadding = 40
                        sheetBehavior!!.setPeekHeight(0, true)
                        // Padding so the last item in the list stays visible
                        binding.groupBalanceListView.setPadding(0, 0, 0, extraPadding)
                        // Collapse the overlay
                        sheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
                        binding.simplifyDebtsOverlay.root.requestLayout()
                    }
                }
                // The snapshot is saved before showSimplifyDebtsOverlay, so the next refresh
                // compares against the values shown now.
                currentRepayments = group.getSavedRepayments()
                wasSettled = isSettled
                showSimplifyDebtsOverlay()
            }
        }
    }

    /**
     * Adapts the fragment's state into sections. Each member is a header, and the member's
     * repayments are rows under it only while that section is expanded. As an inner class, it
     * reads balanceList, repayments and visibleSections directly.
     */
    inner class BalanceListAdapter : SectionListViewAdapter() {
        /**
         * These hold the request button's original colors, so a recycled row can be restored after
         * it was styled as disabled or already requested.
         */
        private var defaultRequestTextColors: ColorStateList? = null
        private var defaultRequestStrokeColor: ColorStateList? = null

        override fun getSectionsCount(): Int {
            return balanceList.size
        }

        /**
         * Collapsed sections and indices with no repayments entry have zero rows.
         */
        override fun getItemsCount(section: Int): Int {
            var count = 0
            val sectionRepayments = repayments[section]
            if (sectionRepayments != null && visibleSections[section] == true) {
                count = sectionRepayments.size
            }
            return count
        }

        /**
         * A new header is inflated on every call. Positive primary balance shows "gets back",
         * negative shows "owes", and zero or no primary balance shows "settled up".
         */
        override fun getSectionHeaderView(section: Int, parent: ViewGroup): View {
            val binding = GroupBalancesCellBinding.inflate(layoutInflater, parent, false)
            val isExpanded = visibleSections[section] == true
            val moreIconVisibility = if (isExpanded) View.GONE else View.VISIBLE
            val lessIconVisibility = if (isExpanded) View.VISIBLE else View.GONE
            val member = balanceList[section]
            val primaryBalance = member.primaryBalance
            var disclosureIconText = ""

            // Mark members that have more than one balance
            primaryBalance?.also {
                if (member.balance.size > 1) {
                    disclosureIconText = "*"
                }
            }

            var headerText: CharSequence

            if (primaryBalance != null && primaryBalance.amount > 0) {
                headerText = style!!.commit(
                    R.string.NAME_gets_back_AMOUNT_in_total,
                    member.person.fullName,
                    style!!.builder(
                        UIUtilities.currencyDisplayString(primaryBalance) + disclosureIconText
                    )
                        .colorAttr(R.attr.textColorPositiveBalance)
                )
            } else if (primaryBalance != null && primaryBalance.amount < 0) {
                headerText = style!!.commit(
                    R.string.NAME_owes_AMOUNT_in_total,
                    member.person.fullName,
                    style!!.builder(
                        UIUtilities.currencyDisplayString(primaryBalance) + disclosureIconText
                    )
                        .colorAttr(R.attr.textColorNegativeBalance)
                )
            } else {
                headerText = getString(
                    R.string.PERSON_is_settled_up,
                    member.person.fullName
                )
            }

            binding.description.text = headerText
            binding.userIcon.setImageURI(member.person.avatarMedium, null)
            binding.disclosureIconMore.visibility = moreIconVisibility
            binding.disclosureIconLess.visibility = lessIconVisibility

            // Toggles the section and rebinds the list. The !! depends on every section index
            // already having an entry, which updateBalances adds for each member.
            binding.root.setOnClickListenerWithThrottle {
                visibleSections[section] = !visibleSections[section]!!

                balanceListAdapter?.notifyDataSetChanged()
            }

            return binding.root
        }

        override fun isEnabled(position: Int): Boolean {
            return true
        }

        /**
         * Reuses the convert view when one is given. Each row is shown from the section member's
         * point of view.
         */
        override fun getItemsView(
            section: Int,
            position: Int,
            view: View?,
            parent: ViewGroup
        ): View {
            val itemView = view ?: layoutInflater.inflate(
                R.layout.group_repayments_cell,
                parent,
                false
            )

            val member = balanceList[section]
            val myRepayments: List<GroupRepayment> = repayments[section]!!
            val repayment = myRepayments[position]
            val fromPerson = dataManager.getPersonForLocalId(repayment.fromPersonId)
            val toPerson = dataManager.getPersonForLocalId(repayment.toPersonId)

            val icon = itemView.findViewById<SimpleDraweeView>(R.id.userIcon)
            val description = itemView.findViewById<TextView>(R.id.description)

            var imageUrl: Uri? = null
            var colorAttr = 0
            // When the member is the payer, the row shows the payee's avatar and the amount in the
            // negative color. Otherwise it shows the payer's avatar and the amount in the positive
            // color.
            if (fromPerson == member.person) {
                imageUrl = toPerson!!.avatarMedium
                colorAttr = R.attr.textColorNegativeBalance
            } else {
                imageUrl = fromPerson!!.avatarMedium
                colorAttr = R.attr.textColorPositiveBalance
            }

            // Set image for repayment
            icon.setImageURI(imageUrl, null)

            description.setTextColor(
                MaterialColors.getColor(
                    description,
                    R.attr.colorOnBackgroundSecondary
                )
            )
            // The text always reads payer owes amount to payee, whichever member the section
            // belongs to.
            description.text = style!!.commit(
                R.string.NAME_owes_AMOUNT_to_NAME,
                // fromPerson Name, amount, toPerson Name
                fromPerson.fullName,
                style!!.builder(UIUtilities.currencyDisplayString(repayment))
                    .colorAttr(colorAttr),
                toPerson!!.fullName
            )

            val remind = itemView.findViewById<Button>(R.id.remind)
            val settle = itemView.findViewById<Button>(R.id.settle)
            val request = itemView.findViewById<MaterialButton>(R.id.request)
            // The colors are captured only from a freshly inflated row, before this method has
            // restyled any request button.
            if (view == null) {
                defaultRequestTextColors = request.textColors
                defaultRequestStrokeColor = request.strokeColor
            }
            val moreOptions = itemView.findViewById<Button>(R.id.moreOptions)
            val data = StandardPaymentData.fromGroupRepayment(dataManager, repayment)

            remind.setOnClickListenerWithThrottle { remind(repayment, member.person) }
            settle.setOnClickListenerWithThrottle { settle(repayment) }

            // Visibility is reset on every bind because recycled rows may keep another row's
            // layout. Remind and settle are the default.
            remind.visibility = View.VISIBLE
            settle.visibility = View.VISIBLE
            moreOptions.visibility = View.GONE
            request.visibility = View.GONE

            // Request and more options replace remind and settle only when the current user is the
            // one being paid and at least one request status exists.
            if (dataManager.currentUser!!.id != repayment.toPersonId) {
                return itemView
            }

            // this is fetching request payment statuses for a repayment (i.e. each row in group balances)
            val statuses = featureAvailability.getRequestPaymentOptionStatuses(
                paymentData = data,
                isSettleAllBalances = false,
                groupId = if (group.isNonGroupExpensesGroup) null else group.groupId
            )

            if (statuses.isEmpty()) {
                return itemView
            }
            // Only the first status is used for the button and for its click.
            val statusI = statuses.first()

            // An already-requested status is styled as enabled, even when the option itself is not
            // enabled.
            val enabled =
                statusI.enabled || statusI.getStatus() == "disabled_already_requested"

            // The click is attached in every style. requestPayment itself decides between opening
            // a request flow and showing the disabled alert.
            request.setOnClickListenerWithThrottle {
                requestPayment(
                    paymentValue = data.buildPaymentValue(group.groupId),
                    requestPaymentOptionStatus = statusI,
                    payerUserId = fromPerson.personId.toLong(),
                    recipientUserId = toPerson.personId.toLong()
                )
            }
            
            // Three styles: disabled gets the disabled text and border at 0.4 alpha, already
            // requested gets primary text, a separator border and the "requested" label, and
            // anything else gets the captured default colors back.
            if (!enabled) {
                request.setTextColor(MaterialColors.getColor(request, R.attr.textNeutralDisabled))
                request.strokeColor = ColorStateList.valueOf(MaterialColors.getColor(request, R.attr.borderInteractiveDisabled))
            } else if (statusI.getStatus() == "disabled_already_requested") {
                request.setTextColor(MaterialColors.getColor(request, R.attr.textNeutralPrimary))
                request.strokeColor = ColorStateList.valueOf(MaterialColors.getColor(request, R.attr.borderSeparatorInverse))
            } else {
                defaultRequestTextColors?.let { request.setTextColor(it) }
                request.strokeColor = defaultRequestStrokeColor
            }
            request.alpha = if (enabled) 1.0f else 0.4f
            request.text = if (statusI.getStatus() == "disabled_already_requested") {
                getString(R.string.checkmark_requested)
            } else {
                getString(R.string.request)
            }

            // Logs a p2p-context event, then opens the modal with the repayment id and the section
            // member's person id. moreOptionsHandler later looks that id up for reminders.
            moreOptions.setOnClickListenerWithThrottle {
                logEvent(
                    onboardingTrackingContext.buildEvent(BankingProduct.TYPE_P2P, "Nav: more menu tapped")
                        .setPayerId(fromPerson.personId)
                        .setRecipientId(toPerson.personId)
                        .setStatus(statusI.getStatus())
                )
                showMoreOptions(
                    repaymentId = repayment.id.toLong(),
                    userId = member.person.personId.toLong()
                )
            }

            moreOptions.visibility = View.VISIBLE
            request.visibility = View.VISIBLE
            remind.visibility = View.GONE
            settle.visibility = View.GONE
            return itemView
        }
    }
}
