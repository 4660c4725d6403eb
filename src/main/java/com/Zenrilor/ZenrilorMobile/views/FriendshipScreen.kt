/*
 * Shows one friend relationship: a header with name and avatar, balance lines, a child expense
 * list, and action buttons for settling up, reminders, currency conversion, charts, export, import
 * and payment invites. onCreate injects dependencies and builds a data-update delegate. onResume
 * registers that delegate and calls updateViews, which reloads the friendship from dataManager by
 * the navigation key's local id and rebinds every view; onPause unregisters it. Results from
 * pushed screens come back through registered navigation result handlers. Network calls, currency
 * conversion and exports run off the click path and return to the UI thread, and a single shared
 * loadingView keeps the overlay to one at a time.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuProvider
import androidx.lifecycle.lifecycleScope

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.data.ShareSheetData
import com.Zenrilor.ZenrilorMobile.databinding.FriendScreenLayoutBinding
import com.Zenrilor.ZenrilorMobile.delegates.IZenrilorDataUpdates
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.di.module.ActivityModule
import com.Zenrilor.ZenrilorMobile.features.datacollection.request.EnrollmentApi
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.AddPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.BalanceEntityType
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentSource
import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseListNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import com.Zenrilor.ZenrilorMobile.features.shared.RootSearchNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SendReminderNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.embedOrRetrieveChildFragment
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.launchShareSheetWithListener
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.createWithFactory
import com.Zenrilor.ZenrilorMobile.features.shared.views.AccountConnectionViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.ButtonTheme
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdRes
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureAdViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.features.shared.views.setButtonTheme
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.services.ReminderSentViaBroadcastReceiver
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.ProFeatureUtils
import com.Zenrilor.ZenrilorMobile.utils.SendReminderHelper
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.setText
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt

import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.push
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.enroViewModels

import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The screen for FriendshipDetailNavigationKey, whose friendshipId and hideBottomBar are read in
 * onViewCreated and updateViews. As ProviderCallbacks it receives startDownload and endDownload
 * from fileManager during spreadsheet export, and as MenuProvider it supplies the toolbar menu.
 */
@NavigationDestination(FriendshipDetailNavigationKey::class)
class FriendshipScreen : RelationshipScreen(), ZenrilorFileManager.ProviderCallbacks, AppBarLayout.OnOffsetChangedListener, MenuProvider, HalfSheetContext {

    /**
     * Assigned in onCreateView, so any binding access before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FriendScreenLayoutBinding
    /**
     * friendshipId in the key is a local id, used both for the dataManager lookup and for the
     * embedded expense list.
     */
    override val navigation: TypedNavigationHandle<FriendshipDetailNavigationKey> by navigationHandle()
    /**
     * These injected fields are filled by the activity subcomponent in onCreate and must not be
     * read before it runs.
     */
    @Inject lateinit var eventTracking: EventTracking
    @Inject lateinit var fundingSourceRepository: FundingSourceRepository
    @Inject lateinit var modernCoreApi: ModernCoreApi
    @Inject lateinit var coreApi: CoreApi
    @Inject lateinit var fileManager: ZenrilorFileManager
    @Inject lateinit var enrollmentApi: EnrollmentApi
    @Inject lateinit var accountConnectionViewModelFactory: AccountConnectionViewModel.Factory

    /**
     * The settings screen returns a Boolean, and true closes this screen as well.
     */
    private val friendshipSettingsResult by registerForNavigationResult<Boolean> {
        if (it) { navigation.close() }
    }

    /**
     * The returned payment data itself is not read. The balance is rechecked in the view lifecycle
     * scope, so the work is cancelled if the view is destroyed first.
     */
    private val settleUpResult by registerForNavigationResult<PaymentResultData> {
        viewLifecycleOwner.lifecycleScope.launch {
            showSettleUpCelebrationIfNecessary()
        }
    }

    /**
     * On true, the snackbar is anchored to the activity's rootCoordinatorLayout, not to this
     * fragment's own views.
     */
    private val sendReminderHandler by registerForNavigationResult<Boolean> {
        if (it) {
            val view = requireActivity().findViewById<View>(R.id.rootCoordinatorLayout)
            val text = getString(R.string.reminder_sent)
            UIUtilities.showSnackBarAlert(view, text)
        }
    }

    /**
     * Assigned from the injector in onCreate.
     */
    private lateinit var cache: Prefs_
    /**
     * Kept on the fragment instance, so a view recreated while the instance lives reuses it
     * instead of embedding the list again.
     */
    private var expenseList: ExpenseListFragment? = null
    private var style: StyleUtils? = null
    /**
     * Null until updateViews finds the friendship. Many methods below use !! and so rely on
     * updateViews having succeeded first.
     */
    internal var friendship: Friendship? = null
    /**
     * Created in onCreate, added to dataManager in onResume and removed in onPause.
     */
    var dataDelegate: IZenrilorDataUpdates? = null
    /**
     * A non-null value means an overlay is on screen. showLoadingView refuses to add a second one,
     * and hideLoadingView clears this field.
     */
    private var loadingView: LoadingView? = null

    /**
     * Fires when the pro-feature ad opened from exportSpreadsheet returns. Only RESULT_OK, and
     * only with a loaded friendship, goes on to export.
     */
    private val relationshipExportAdLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            friendship?.let { fsp ->
                fileManager.exportSpreadsheet(fsp.person, this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs right after super.onCreate so the @Inject fields are ready before any
        // later step uses them.
        Injector.get().newActivitySubcomponent(
            ActivityModule(requireActivity())
        ).inject(this)
        style = StyleUtils(requireContext())
        cache = Injector.get().prefs()
        // The callback may arrive off the main thread, so the work is posted to the main handler.
        // Updates that arrive while not resumed are dropped, because onResume calls updateViews
        // anyway.
        dataDelegate = IZenrilorDataUpdates {
            handler.post {
                if (isResumed) {
                    requireActivity().invalidateOptionsMenu()
                    updateViews()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater is cloned with the dark NoActionBar theme, so the layout resolves its
        // attributes from that theme whatever the host activity uses.
        binding = FriendScreenLayoutBinding.inflate(
            inflater.cloneInContext(
                ContextThemeWrapper(inflater.context, R.style.Theme_Zenrilor_NoActionBar_Dark)),
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Checking for null limits embedding to one call per fragment instance, under the fixed
        // tag "expenseList".
        if (expenseList == null) {
            expenseList = embedOrRetrieveChildFragment(
                container = R.id.expenseListContainer,
                key = ExpenseListNavigationKey(navigation.key.friendshipId),
                tag = "expenseList",
                childFactory = { ExpenseListFragment() }
            )
        }

        // convertCurrencies and viewFriendCharts only request access. The answer arrives here, and
        // a granted key is handed to FriendshipFeatureLauncher.
        featureAdViewModel.featureAdResult.observe(viewLifecycleOwner) { featureAdRes: FeatureAdRes ->
            if (featureAdRes.hasAccess) {
                // Charts and currency conversion trigger an action here; other granted keys do nothing.
                featureAdViewModel.processFeatureResult(featureAdRes) { featureKey ->
                    featureKey?.let(FriendshipFeatureLauncher(this))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registering before updateViews means changes made while paused are picked up by this
        // refresh, and later ones through the delegate.
        dataManager.addDelegate(dataDelegate)
        updateViews()
    }

    override fun onPause() {
        super.onPause()
        dataManager.removeDelegate(dataDelegate)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.friendship_menu, menu)
        // The color is resolved from the toolbar's own themed context, so the icons match the
        // toolbar text.
        val textColor = MaterialColors.getColor(binding.toolbar, R.attr.colorOnPrimary)

        menu.findItem(R.id.settingsAction).icon = IconicsDrawable(requireContext(), OutlinedGoogleMaterial.Icon.gmo_settings).apply {
            colorInt = textColor
        }

        menu.findItem(R.id.search_in_friendship_item).icon = IconicsDrawable(requireContext(), GoogleMaterial.Icon.gmd_search).apply {
            colorInt = textColor
        }
    }

    override fun onPrepareMenu(menu: Menu) {
        super<MenuProvider>.onPrepareMenu(menu)

        // Search is only shown when the feature is enabled
        menu.findItem(R.id.search_in_friendship_item).isVisible = featureAvailability.isSimpleFeatureEnabled("search")
    }

    /**
     * Returning true marks the item as handled; returning false lets other menu providers handle
     * it.
     */
    override fun onMenuItemSelected(menuItem: MenuItem) = when (menuItem.itemId) {
        // Handle Up navigation as if it were a Close navigation
        android.R.id.home -> {
            navigation.close()
            true
        }

        R.id.search_in_friendship_item -> {
            // Search opens scoped to this friendship's local id.
            navigation.push(RootSearchNavigationKey(friendshipId = navigation.key.friendshipId))
            true
        }

        R.id.settingsAction -> {
            settingsAction()
            true
        }

        else -> false
    }

    /**
     * No conversion happens here. The access request is answered through the featureAdResult
     * observer set up in onViewCreated.
     */
    private fun convertCurrencies() {
        logEvent(TrackingEvent("Pro: convert expenses tapped"))
        featureAdViewModel.accessFeature("currency_conversion")
    }

    /**
     * The ad is shown only when the export feature is not enabled and the test case matches. For
     * example, enabled=false with test=true shows the ad, while enabled=false with test=false
     * exports straight away.
     */
    private fun exportSpreadsheet() {
        logEvent(TrackingEvent("Nav: export tapped"))
        val testCases = featureAvailability.testPresentAndMatchesTestCase("relationship_export_pro_2023_07", "enabled")
        val simpleFeature = featureAvailability.getAdFeature("relationship_export")

        if (!simpleFeature.isEnabled && testCases) {
            ProFeatureUtils.showProFeatureAd(requireContext(), simpleFeature.adUrl, getString(R.string.zenrilor_pro_reltionship_export_offline_message), relationshipExportAdLauncher)
        } else {
            friendship?.let { fsp ->
                fileManager.exportSpreadsheet(fsp.person, this)
            }
        }
    }

    /**
     * Sends a one-element recipients array holding the friend's person id. Both callbacks end in
     * handleApplinkResult, so the share sheet still opens when the link request fails, just
     * without a link.
     */
    private fun getReminderAppLinkAndLaunchShareSheet() {
        val apiParams: HashMap<String, Any> = HashMap()
        apiParams["recipients"] = arrayOf(friendship!!.person.personId)

        showLoadingView()

        coreApi.getReminderAppLink(apiParams, object : CoreApi.ApiCallback {
            override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                handleApplinkResult(null)
            }

            override fun onSuccess(responseData: Map<String, Any?>) {
                if (responseData.containsKey("url")) {
                    // A "url" key whose value is null is passed on as null, the same as a missing
                    // key.
                    val url = responseData["url"] as String?
                    handleApplinkResult(url)
                } else {
                    handleApplinkResult(null)
                }
            }
        })
    }

    /**
     * API callbacks may run on a worker thread, so the work hops to the UI thread. endDownload
     * removes the overlay shown by getReminderAppLinkAndLaunchShareSheet before the share sheet
     * opens.
     */
    private fun handleApplinkResult(link: String?) {
        requireActivity().runOnUiThread {
            endDownload()

            val text = SendReminderHelper.getReminderNoteShareSheet(dataManager, friendship, null, null, link)

            launchShareSheetWithListener(
                ShareSheetData(
                    text,
                    null,
                    "text/plain",
                    getString(R.string.share_with),
                    null,
                    null
                ),
                ReminderSentViaBroadcastReceiver()
            )
        }
    }

    /**
     * Always available from the navigation key, unlike relationshipId below, which stays null
     * until updateViews loads the friendship.
     */
    val friendshipId: Long
        get() = navigation.key.friendshipId

    override val relationshipId: Long?
        get() = friendship?.person?.personId

    override val relationshipType: BalanceEntityType
        get() = BalanceEntityType.FRIENDS

    /**
     * Called from the IO coroutine in runConvertCurrencies. It returns to the UI thread to drop
     * the overlay and shows a generic error when the result is false.
     */
    private fun handleUpdate(result: Boolean) {
        requireActivity().runOnUiThread {
            hideLoadingView()
            if (!result) {
                UIUtilities.showErrorAlert(requireActivity())
            }
        }
    }

    /**
     * Runs on the UI thread so removal and clearing happen together. Once cleared, the next
     * showLoadingView call can create a fresh overlay.
     */
    private fun hideLoadingView() {
        requireActivity().runOnUiThread {
            loadingView?.removeFromScreen()
            loadingView = null
        }
    }

    private fun invitePending() {
        friendship?.let { fsp ->
            val status = fsp.registrationStatus
            logEvent(TrackingEvent("Friend: friend settings tapped")
                .setFriendSettingsButton("header_invite").setRegistrationStatus(status!!))
            if (TextUtils.isEmpty(status) || "invited" != status) {
                return@let
            }

            MaterialDialogShim(requireContext()).show {
                positiveButton(R.string.ok)
            }
        }
    }

    /**
     * The checks run in order. Empty reminder text means nothing is owed, so an info alert is
     * shown. Otherwise a friend without a server person id gets the sync alert. Only a synced
     * friend with a balance opens the compose screen, whose Boolean result goes to
     * sendReminderHandler.
     */
    private fun launchComposeReminderScreen() {
        val text = SendReminderHelper.getReminderNoteSW(dataManager, friendship, null, null)
        when {
            TextUtils.isEmpty(text) -> {
                UIUtilities.showInfoAlert(requireActivity(), getString(R.string.you_are_all_settled_up_for_these_expenses))
            }

            friendship!!.person.personId == null -> {
                UIUtilities.showInfoAlert(requireActivity(), getString(R.string.this_person_is_not_yet_synced_to_our_server_please_sync_first))
            }

            else -> {
                sendReminderHandler.open(
                    SendReminderNavigationKey(
                        "friendship",
                        reminderString = text,
                        personId = friendship!!.person.personId
                    )
                )
            }
        }
    }

    /**
     * Every event logged by this class passes through here, so each carries this screen's tracking
     * name and the current friend id.
     */
    internal fun logEvent(event: TrackingEvent) {
        event.setFromScreen(trackingScreen)
        event.setFriendIdFromFriendship(friendship)
        eventTracking.logEvent(event)
    }

    /**
     * Conversion runs on the IO dispatcher in the fragment's lifecycleScope, not the view's.
     * handleUpdate carries the result back to the UI thread.
     */
    private fun runConvertCurrencies(currencyCode: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            handleUpdate(dataManager.convertFriendshipToCurrency(friendship!!, currencyCode))
        }
    }

    private fun sendReminder() {
        logEvent(TrackingEvent("Nav: remind tapped"))

        // The dialog offers two routes: composing in the app or sharing a link through other apps.
        showReminderDialog()
    }

    /**
     * A friend who is invitable but not eligible gets the cannot-invite alert. Otherwise the
     * remaining invite count decides: for example, 3 remaining opens the confirmation, while 0
     * opens the limit-reached alert.
     */
    private fun sendZenrilorPayInvite() {
        val onboardingTrackingContext = OnboardingTrackingContext(
            featureAvailability,
            fundingSourceRepository
        )
        val product = BankingProduct.TYPE_P2P
        logEvent(onboardingTrackingContext.buildEvent(product, "P2P: invite friend tapped"))
        if (friendship!!.isInvitableToZenrilorPay &&
            !friendship!!.isEligibleForZenrilorPay) {
            showP2PInviteErrorAlert(
                getString(R.string.p2p_cannot_invite_PERSON, friendship!!.person.firstName),
                getString(R.string.p2p_cannot_invite_PERSON_text, friendship!!.person.firstName)
            )
        } else {
            val feature = featureAvailability.getBankingFeature(product)
            if (feature.invitesRemaining > 0) {
                showSendP2PInviteAlert(feature.invitesRemaining)
            } else {
                showP2PInviteLimitReachedAlert()
            }
        }
    }

    /**
     * Runs on the Main dispatcher. A Failure shows the server's error title and detail. A Success
     * with "friends" saves the friend, then updateMetadata hides the overlay and confirms. A
     * Success without "friends" shows the cannot-invite alert.
     */
    private fun sendZenrilorPayInviteAction() {
        lifecycleScope.launch(Dispatchers.Main) {
            showLoadingView(getString(R.string.sending))

            when (val response = modernCoreApi.sendP2PFriendInvites(arrayOf(friendship!!.person.personId))) {
                is ModernCoreApi.ApiResponse.Failure -> {
                    showP2PInviteErrorAlert(response.error.title, response.error.detail)
                }
                is ModernCoreApi.ApiResponse.Success -> {
                    val responseObj = response.responseData
                    if (responseObj.containsKey("friends")) {
                        // Only friends[0] is saved; a single person id was sent in the request.
                        val friends = responseObj["friends"] as Array<Friendship>
                        dataManager.saveFriend(friends[0])
                        updateMetadata()
                    } else {
                        showP2PInviteErrorAlert(
                            getString(R.string.p2p_cannot_invite_PERSON, friendship!!.person.firstName),
                            getString(R.string.p2p_cannot_invite_PERSON_text, friendship!!.person.firstName)
                        )
                    }
                }
                is ModernCoreApi.ApiResponse.Precondition -> Unit
            }
        }
    }

    private fun settingsAction() {
        logEvent(TrackingEvent("Friend: friend settings tapped").setFriendSettingsButton("menu"))
        friendship?.let {
            // Settings are keyed by the friendship's id, and the Boolean result is handled by
            // friendshipSettingsResult.
            friendshipSettingsResult.open(FriendshipSettingsNavigationKey(friendshipId = it.id))
        }
    }

    private fun settleUpButton() {
        // The guid is created first so the tracking event and the new payment share the same
        // value.
        val expenseGuid = UUID.randomUUID().toString()
        logEvent(TrackingEvent("Payment: settle up tapped").setExpenseGuid(expenseGuid))
        friendship?.let {
            // The cached balance is reset before the payment screen opens, so the later
            // celebration check computes it again.
            it.resetBalance()
            settleUpResult.open(AddPaymentNavigationKey(guid = expenseGuid, source = PaymentSource.FromFriend(it.id)))
        }
    }

    internal fun showConvertCurrenciesAlert() {
        // Falls back to "USD" when there is no current user or the user has no currency code. The
        // same fallback is used in updateViews, so the button label and the dialog agree.
        val currencyCode = dataManager.currentUser?.currencyCode ?: "USD"
        MaterialDialogShim(requireContext()).show {
            title(text = getString(R.string.convert_to_CURRENCY, currencyCode))
            message(text = getString(R.string.nongroup_currency_conversion_confirmation, currencyCode))
            positiveButton(R.string.ok) {
                logEvent(TrackingEvent("Pro: convert expenses confirmed"))
                // The overlay shown here is removed by handleUpdate once conversion finishes.
                showLoadingView()
                runConvertCurrencies(currencyCode)
            }
            negativeButton(R.string.cancel_button)
        }
    }

    /**
     * The guard is checked on the calling thread, but the overlay is created inside runOnUiThread.
     * If an overlay already exists, the call returns without changing its text.
     */
    private fun showLoadingView(argLoadingText: String? = null) {
        // A full-screen View is already being shown
        if (loadingView != null) {
            return
        }

        requireActivity().runOnUiThread {
            val loadingText = argLoadingText ?: getString(R.string.loading)
            loadingView = LoadingView.addLoadingViewToScreenWithDelay(
                requireActivity(),
                binding.rootView,
                loadingText
            )
        }
    }

    /**
     * After a successful metadata refresh the stored count is shown as is; otherwise one is
     * subtracted locally. For example, 5 invites before sending with a failed refresh shows 4.
     */
    private fun showP2PInviteConfirmation(metadataUpdated: Boolean) {
        val feature = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
        val invitesRemaining = if (metadataUpdated) feature.invitesRemaining else feature.invitesRemaining - 1

        Toast.makeText(requireContext(), getString(R.string.p2p_invite_sent_text, invitesRemaining.toString()), Toast.LENGTH_LONG).show()
        updateViews()
    }

    /**
     * Hides the overlay first, because this is reached while the invite request's overlay may
     * still be up. It launches on Main so callers on any path can use it.
     */
    private fun showP2PInviteErrorAlert(title: String, detail: String?) {
        lifecycleScope.launch(Dispatchers.Main) {
            hideLoadingView()
            val context = OnboardingTrackingContext(
                featureAvailability,
                fundingSourceRepository
            )
            MaterialDialog(requireContext()).show {
                title(text = title)
                message(text = detail)
                positiveButton(R.string.ok) {
                    logEvent(context.buildEvent(BankingProduct.TYPE_P2P, "P2P: invite error dismissed"))
                }
            }
        }
    }

    private fun showP2PInviteLimitReachedAlert() {
        val context = OnboardingTrackingContext(
            featureAvailability,
            fundingSourceRepository
        )
        // Cancel only logs. Requesting more invites opens a support email that carries the
        // friend's full name.
        MaterialDialog(requireContext()).show {
            title(R.string.invite_limit_reached)
            message(R.string.invites_limit_reached_text)
            negativeButton(R.string.ok) { logEvent(context.buildEvent(BankingProduct.TYPE_P2P, "P2P: out of invites dismissed")) }
            positiveButton(R.string.request_more_invites) {
                logEvent(context.buildEvent(BankingProduct.TYPE_P2P, "P2P: request more invites tapped"))
                UIUtilities.launchP2PRequestFriendInvitesSupportEmail(requireContext(), friendship!!.person.fullName, navigation)
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun showReminderDialog() {
        // Shown in the child fragment manager under a fixed tag. Each listener action leads to one
        // of the two reminder flows above.
        SendReminderDialogFragment.newInstance(
            SendReminderDialogFragment.DialogMode.FRIEND,
            friendship!!.person,
            object : SendReminderDialogFragment.DialogActionListener {
                override fun onSendViaZenrilorAction() {
                    launchComposeReminderScreen()
                }

                override fun onMoreOptionsAction() {
                    getReminderAppLinkAndLaunchShareSheet()
                }
            }
        ).show(childFragmentManager, "send_reminder_dialog")
    }

    private fun showSendP2PInviteAlert(invitesRemaining: Long) {
        val context = OnboardingTrackingContext(
            featureAvailability,
            fundingSourceRepository
        )
        MaterialDialog(requireContext()).show {
            title(text = getString(R.string.invite_PERSON_to_zenrilor_pay, friendship!!.person.firstName))
            // Shows the count left after this invite: for example, invitesRemaining 3 displays 2.
            message(text = getString(R.string.invites_remaining_text, (invitesRemaining - 1).toString()))
            negativeButton(R.string.cancel_button) { logEvent(context.buildEvent(BankingProduct.TYPE_P2P, "P2P: cancel invite tapped")) }
            positiveButton(R.string.invite) {
                logEvent(context.buildEvent(BankingProduct.TYPE_P2P, "P2P: send invite tapped"))
                sendZenrilorPayInviteAction()
            }
        }
    }

    /**
     * An empty balance list means settled up, so the confetti plays. A null or non-empty balance
     * shows the review prompt instead, with a 1000 ms value.
     */
    internal fun showSettleUpCelebrationIfNecessary() {
        val balance = friendship?.balance
        // The friendship is settled up
        if (balance != null && balance.size == 0) {
            showConfettiAnimationView()
            logEvent(TrackingEvent("System: fireworks shown"))
        } else {
            showAppStoreReviewPromptIfNecessary(1000L)
        }
    }

    /**
     * All four balance views are hidden first, then shown case by case. With no expenses the first
     * line says so; with no balance texts it says settled up; otherwise up to three lines appear,
     * plus an overall summary when there is more than one text.
     */
    private fun updateFriendBalances() {
        friendship!!.resetBalance()

        binding.balanceSummary.visibility = View.GONE
        binding.subBalance1.visibility = View.GONE
        binding.subBalance2.visibility = View.GONE
        binding.subBalance3.visibility = View.GONE

        var hasBalances = false

        if (!friendship!!.hasExpensesWithFriend(dataManager)) {
            binding.subBalance1.visibility = View.VISIBLE
            binding.subBalance1.text = getString(R.string.no_expenses_yet)
        } else {
            val texts = friendship!!.getAllBalanceTexts(requireContext(), dataManager)?.keys?.toList()
            if (null == texts || 0 == texts.size) {
                binding.subBalance1.visibility = View.VISIBLE
                binding.subBalance1.text = getString(R.string.you_are_settled_up)
            } else {
                hasBalances = true
                binding.subBalance1.visibility = View.VISIBLE
                binding.subBalance1.text = texts[0]
                if (texts.size > 1) {
                    val overallBalance = friendship!!.getOverallBalanceText(requireContext(), dataManager)
                    // When the overall text equals the settled-up string, only that line is shown,
                    // and the return skips the settle-up button restyle at the end.
                    if (overallBalance == getString(R.string.you_are_settled_up)) {
                        binding.subBalance1.text = overallBalance
                        return
                    }

                    if (!TextUtils.isEmpty(overallBalance)) {
                        binding.balanceSummary.visibility = View.VISIBLE
                    }
                    // subBalance2 is shown even when the summary is empty, but the summary view
                    // stays hidden then.
                    binding.subBalance2.visibility = View.VISIBLE
                    binding.balanceSummary.text = overallBalance
                    binding.subBalance2.text = texts[1]

                    // Exactly 3 texts shows the third as is. From 4 up, the third line reads "plus
                    // N others" with N = size - 2; for example, 5 texts gives N = 3.
                    if (texts.size > 2) {
                        if (texts.size > 3) {
                            val plusText = getString(R.string.plus_N_other_balances)
                            val remaining = (texts.size - 2).toString()
                            val remainingText = String.format(plusText, remaining)
                            binding.subBalance3.text = remainingText
                            binding.subBalance3.visibility = View.VISIBLE
                        } else {
                            binding.subBalance3.text = texts[2]
                            binding.subBalance3.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        updateSettleUpButtonStyle(hasBalances)
    }

    /**
     * Runs after a successful invite. Any failure or missing metadata still shows the
     * confirmation, using the locally decremented count.
     */
    private fun updateMetadata() {
        lifecycleScope.launch(Dispatchers.Main) {
            val response = modernCoreApi.getMetadata()
            hideLoadingView()
            when (response) {
                is ModernCoreApi.ApiResponse.Precondition, is ModernCoreApi.ApiResponse.Failure -> {
                    showP2PInviteConfirmation(false)
                }
                is ModernCoreApi.ApiResponse.Success -> {
                    val responseData = response.responseData
                    if (responseData.containsKey("metadata")) {
                        // Metadata is saved before the confirmation is shown with true.
                        val metadata = responseData["metadata"] as HashMap<String, Any>
                        dataManager.saveMetadata(metadata)
                        showP2PInviteConfirmation(true)
                    } else {
                        showP2PInviteConfirmation(false)
                    }
                }
            }
        }
    }

    private fun updateSettleUpButtonStyle(isEnabled: Boolean) {
        // BrandSecondary when there are balances to settle, Surface otherwise.
        binding.settleUpButton.setButtonTheme(if (isEnabled) ButtonTheme.BrandSecondary else ButtonTheme.Surface)
    }

    private fun updateViews() {
        // Reloaded on every refresh, so edits made elsewhere appear here.
        friendship = dataManager.getFriendshipForLocalId(navigation.key.friendshipId)

        // Without a friendship there is nothing to show, so the screen is closed on a later main loop pass
        if (friendship == null) {
            handler.post {
                navigation.close()
            }
            return
        }

        // Any leftover overlay is removed, so one from a finished operation does not stay on
        // screen.
        hideLoadingView()

        setupFragmentWithMenuProvider(
            friendship!!.person.fullName,
            navigationAction = { navigation.close() },
            toolbarId = R.id.toolbar,
            textViewTitleId = R.id.titleLabel,
            showFab = true,
            showBottomBar = !navigation.key.hideBottomBar,
            menuProvider = this
        )

        setText(friendship!!.person.fullName, binding.headerName)

        // The conversion button is enabled only when the feature is visible and the friendship has
        // expenses in currencies other than the user's. Its branded label is built with the same
        // enabled state.
        val currencyCodeFeature = featureAvailability.getAdFeature("currency_conversion")
        val currencyCode = dataManager.currentUser?.currencyCode ?: "USD"
        val currencyConversionButtonText = getString(R.string.convert_to_CURRENCY, currencyCode)

        var currencyConversionButtonEnabled = false
        if (currencyCodeFeature.isVisible) {
            currencyConversionButtonEnabled = dataManager.friendshipHasExpensesWithCurrenciesIgnoring(currencyCode, friendship!!)
        }

        val convertButtonText = UIUtilities.getBrandedMenuItemTitle(requireContext(), currencyConversionButtonText, null, enabled = currencyConversionButtonEnabled, position = UIUtilities.BrandingPosition.START)
        binding.currencyConversionButton.text = convertButtonText
        binding.currencyConversionButton.isEnabled = currencyConversionButtonEnabled

        val chartsFeature = featureAvailability.getAdFeature("charts")
        val viewChartsButtonText = getString(R.string.view_charts_screen_title)

        // The charts label is always built as enabled, but the button itself is enabled only when
        // the feature is visible.
        val chartsButtonText = UIUtilities.getBrandedMenuItemTitle(requireContext(), viewChartsButtonText, null, enabled = true, position = UIUtilities.BrandingPosition.START)
        binding.chartsButton.text = chartsButtonText
        binding.chartsButton.isEnabled = chartsFeature.isVisible

        // Under the test case the export button is branded and shown only when its feature is
        // visible. Otherwise it has plain text and is always visible.
        if (featureAvailability.testPresentAndMatchesTestCase("relationship_export_pro_2023_07", "enabled")) {
            val exportButtonText = getString(R.string.export)
            val brandedExportButtonText = UIUtilities.getBrandedMenuItemTitle(requireContext(), exportButtonText, null, enabled = true, position = UIUtilities.BrandingPosition.START)
            binding.exportButton.text = brandedExportButtonText
            val exportFeature = featureAvailability.getAdFeature("relationship_export")
            binding.exportButton.visibility = if (exportFeature.isVisible) View.VISIBLE else View.GONE
        } else {
            binding.exportButton.text = getString(R.string.export)
            binding.exportButton.visibility = View.VISIBLE
        }

        // P2P enabled?
        val p2pFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)

        // The feature must be both visible and enabled. Even then, the invite button needs an
        // invitable friend, and the indicator follows shouldShowP2PIndicator.
        if (p2pFeature.isVisible && p2pFeature.isEnabled) {
            // Only show button if friend is invitable
            val payInviteText = getString(R.string.invite)
            binding.payInviteButton.text = UIUtilities.getBrandedMenuItemTitle(requireContext(), payInviteText, R.drawable.ic_p2p_button_icon, enabled = true, position = UIUtilities.BrandingPosition.START)
            binding.payInviteButton.visibility = if (friendship!!.isInvitableToZenrilorPay) View.VISIBLE else View.GONE
            binding.swpIndicator.visibility = if (friendship!!.shouldShowP2PIndicator()) View.VISIBLE else View.GONE
        } else {
            binding.payInviteButton.visibility = View.GONE
            binding.swpIndicator.visibility = View.GONE
        }

        // Bank import
        val bankImportFeature = featureAvailability.getBankingFeature(BankingProduct.TRANSACTION_IMPORT)
        // Import is shown only when the feature is visible and the test case matches. The click
        // listener is set only in that branch.
        val testCases = featureAvailability.testPresentAndMatchesTestCase("transaction_import_button_carousel_2024_04", "enabled")
        binding.importButton.apply {
            if (bankImportFeature.isVisible && testCases) {
                val buttonText = UIUtilities.getBrandedMenuItemTitle(requireContext(),
                    title = getString(R.string.import_fab_text),
                    brandResId =  R.drawable.ic_relationship_details_import_button_icon,
                    enabled = true,
                    position = UIUtilities.BrandingPosition.START
                )
                binding.importButton.text = buttonText
                setOnClickListener {
                    logEvent(TrackingEvent("Pro: import tapped").setStatus(bankImportFeature.featureStatus))
                    importExpenseAction()
                }
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        // Runs after the feature buttons, because its last step restyles the settle-up button.
        updateFriendBalances()

        binding.avatarView.setImageURI(friendship!!.person.avatarMedium, null)

        // These listeners are rebound on every refresh. setOnClickListener replaces the previous
        // one, so repeated refreshes do not stack handlers.
        binding.settleUpButton.setOnClickListener {
            settleUpButton()
        }

        binding.currencyConversionButton.setOnClickListener {
            convertCurrencies()
        }

        binding.chartsButton.setOnClickListener {
            viewFriendCharts()
        }

        binding.exportButton.setOnClickListener {
            exportSpreadsheet()
        }

        binding.remindButton.setOnClickListener {
            sendReminder()
        }

        binding.payInviteButton.setOnClickListener {
            sendZenrilorPayInvite()
        }
    }

    private fun viewFriendCharts() {
        logEvent(TrackingEvent("Pro: view charts tapped"))
        featureAdViewModel.accessFeature("charts")
    }

    /**
     * fileManager calls these two around spreadsheet generation to show and remove the overlay.
     * endDownload is also used when the reminder link returns.
     */
    override fun startDownload() {
        showLoadingView(getString(R.string.generating_spreadsheet))
    }

    override fun endDownload() {
        hideLoadingView()
    }

    override val trackingScreen: String
        get() = "friendship"

    /**
     * Created lazily through enro with featureAvailability passed to its factory. Shared by the
     * onViewCreated observer and the charts and conversion taps.
     */
    override val featureAdViewModel: FeatureAdViewModel by enroViewModels {
        createWithFactory { FeatureAdViewModel(it, featureAvailability) }
    }

    /**
     * Bound to the main looper and created with the fragment, so it is ready for the delegate
     * built in onCreate and for the deferred close in updateViews.
     */
    var handler = Handler(Looper.getMainLooper())

}
