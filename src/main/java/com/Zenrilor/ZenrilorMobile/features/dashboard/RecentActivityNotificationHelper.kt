/*
 * Handles a tap on a recent-activity notification: it marks the item read, logs a tracking event
 * stamped with the originating screen, then either follows the item's app link or falls back to
 * type-based legacy handling that shows dialogs or navigates. Several paths first run a foreground
 * refresh behind a loading view, so feature-availability checks use up-to-date state. Group
 * undelete runs as a chain: a prompt, a loading view, an IO-dispatched undelete, a main-thread
 * result handler, and then a refresh or an error alert. The single loadingView field is shared
 * across these steps, so show and hide calls must stay paired.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.NotificationType
import com.Zenrilor.ZenrilorMobile.features.p2p.ZenrilorWalletScreen
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ConnectedAccountsSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.LoadableExpense
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.LoadableFriendship
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.LoadableGroup
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NotificationActionType
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.model.NotificationModel
import com.Zenrilor.ZenrilorMobile.repository.notification.ReadNotificationsRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.LogUtils
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.AppLinkUtils
import com.afollestad.materialdialogs.MaterialDialog

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Built through assisted injection: the graph supplies the services, and each Factory.create call
 * supplies the activity, parent view, screen name, lifecycle owner and navigator.
 */
class RecentActivityNotificationHelper @AssistedInject constructor(
    private val dataManager: DataManager,
    private val featureAvailability: FeatureAvailability,
    private val navigationRequestHandler: NavigationRequestHandler,
    private val eventTracking: EventTracking,
    private val onboardingTrackingContext: OnboardingTrackingContext,
    private val readNotificationsRepository: ReadNotificationsRepository,
    val jobManager: BackgroundJobManager,
    @Assisted val activity: Activity,
    @Assisted val parentView: ViewGroup,
    @Assisted val fromScreen: String,
    @Assisted private val lifecycleOwner: LifecycleOwner,
    @Assisted internal val navigator: NavigationRequestHandler.Navigator
) {

    /**
     * Holds the loading view that is currently queued or shown, or null when there is none;
     * showLoadingView reuses it and hideLoadingView clears it.
     */
    private var loadingView: LoadingView? = null
    /**
     * Read from parentView on every access instead of being stored.
     */
    val context: Context get() = parentView.context

    /**
     * Show a loading view, wrap function in a blocking refresh, and finally, hide the loading view.
     * This allows for the code to be run only after the system is up-to-date from the server.
     */
    internal fun blockingRefreshWrapper(function: () -> (Unit)) {
        // The loader appears before the refresh starts, and the completion hides it before running
        // function, so any dialog or navigation from function is not covered by the overlay.
        this.showLoadingView()
        // The completion is tied to the owner's lifecycleScope, and function runs only inside that
        // completion, after the foreground sync has reported back.
        this.jobManager.requestRefreshWithCompletion(
            BackgroundJobManager.SyncType.Foreground,
            lifecycleOwner.lifecycleScope
        ) {
            this.hideLoadingView()
            function()
        }
    }

    private fun executeGroupUndelete(gId: Long) {
        // Only the Boolean result is passed on; UI handling is moved to a separate main-thread
        // coroutine because the loading view and dialogs touch views.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // undelete on the IO dispatcher
            val success = dataManager.undeleteGroup(gId)
            // handle result on main thread, show alert if necessary
            handleGroupUndeleteResult(success)
        }
    }

    private fun handleGroupUndeleteResult(success: Boolean) {
        // On success, the loader started by the prompt ("working") is still present, so
        // blockingRefreshWrapper's showLoadingView finds it non-null and, given blank text, leaves
        // its text unchanged; the refresh completion then hides it. On failure, the loader is
        // removed and the alert falls back to the last JSON error message.
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            if (success) {
                // refresh after successful group undelete
                this@RecentActivityNotificationHelper.blockingRefreshWrapper { }
            } else {
                hideLoadingView()
                showErrorAlert()
            }
        }
    }

    /**
     * Runs only after a refresh, then checks the cards feature branch by branch, and the first
     * match wins. For example, visible=true, inReview=false, needsOnboarding=true opens the data
     * collection wizard, while visible=false stops at the access-denied alert whatever the other
     * flags are.
     */
    private fun handleKYCNotification() {
        val self = this
        blockingRefreshWrapper {
            // first make sure zenrilor banking is actually activated for this user
            val featureInfo = featureAvailability.getBankingFeature(BankingProduct.WALLET_CARDS)
            // if they haven't signed up at all then tell them so
            if (!featureInfo.visible) {
                self.showErrorAlert(self.getString(R.string.feature_access_denied_text))
            }
            // if they are in review then tell them cards aren't available yet
            else if (featureInfo.inReview) {
                val user = dataManager.currentUser
                UIUtilities.showZenrilorCardsNotAvailableError(activity, user?.email)
            }
            // if the user needs onboarding then open the data collection wizard
            else if (featureInfo.needsOnboarding) {
                // The refresh completion is a plain lambda, so navigation is launched as a
                // coroutine in the lifecycle scope.
                lifecycleOwner.lifecycleScope.launch {
                    self.navigator.navigateTo(DataCollectionWizardNavigationKey(
                        DataCollectionParams.CardsDataCollectionParams())
                    )
                }
            }
            // otherwise they are set up - show them the card dashboard
            else {
                lifecycleOwner.lifecycleScope.launch {
                    // The wallet screen receives the ordinal of ACCOUNT_ROOT as its from-screen
                    // value.
                    self.navigator.navigateTo(ZenrilorWalletNavigationKey(ZenrilorWalletScreen.FromScreen.ACCOUNT_ROOT.ordinal))
                }
            }
        }
    }

    /**
     * With no view present, this only resets the field; setting it to null lets the next
     * showLoadingView create a fresh view.
     */
    internal fun hideLoadingView() {
        loadingView?.removeFromScreen()
        loadingView = null
    }

    private fun showLoadingView(loadingText: String = "") {
        // The loading view is added with a delay, so calling show again while one is
        // still queued would add a second one; in that case just update the text
        if (this.loadingView == null) {
            this.loadingView =
                LoadingView.addLoadingViewToScreenWithDelay(lifecycleOwner, this.parentView, loadingText)
        } else {
            // Blank text keeps whatever text the existing loader already shows, which is how the
            // "working" label survives the refresh that follows an undelete.
            if (loadingText.isNotBlank()) {
                this.loadingView?.setLoadingText(loadingText)
            }
        }
    }

    /**
     * The undelete_group string is used for both the title and the message. Confirming logs the
     * group id, shows the loader and starts the undelete; cancelling only logs an event without
     * the id.
     */
    private fun showUndeleteGroupPrompt(gId: Long) {
        val self = this

        val dialog = MaterialDialog(context)
        dialog.title(R.string.undelete_group)
        dialog.message(R.string.undelete_group)

        dialog.positiveButton(R.string.ok, null) {
            self.logEvent(
                TrackingEvent("Group: undelete group confirmed").setGroupId(gId)
            )
            self.showLoadingView(self.getString(R.string.working))
            self.executeGroupUndelete(gId)
        }

        dialog.negativeButton(R.string.cancel_button, click = {
            self.logEvent(
                TrackingEvent("Group: undelete group cancelled")
            )
        })

        dialog.show()
    }

    /**
     * Marking read happens first, so it holds even when the tap leads nowhere.
     */
    fun activityTapAction(notification: NotificationModel) {
        // Mark notification as read
        readNotificationsRepository.addNotificationToReadList(notification.id)

        // Picks the tracking event by type: P2P funding and invite types are built in the P2P
        // onboarding context, card funding-source types in the wallet-cards context, and
        // everything else gets a plain event.
        when (NotificationType.fromInt(notification.type)) {
            NotificationType.P2P_FUNDING_SOURCE_ADDED,
            NotificationType.P2P_FUNDING_SOURCE_REMOVED,
            NotificationType.P2P_INVITE_SENT,
            NotificationType.P2P_INVITE_RECEIVED,
            NotificationType.P2P_FUNDING_SOURCE_ERROR -> onboardingTrackingContext.buildEvent(
                BankingProduct.TYPE_P2P,
                "Nav: activity item tapped"
            )
            NotificationType.FUNDING_SOURCE_ADDED,
            NotificationType.FUNDING_SOURCE_REMOVED,
            NotificationType.FUNDING_SOURCE_ERROR -> onboardingTrackingContext.buildEvent(
                BankingProduct.WALLET_CARDS,
                "Nav: activity item tapped"
            )
            else -> TrackingEvent("Nav: activity item tapped")
        }.apply {
            // The notification adds its own attributes to the chosen event, and logEvent then
            // stamps fromScreen before sending it.
            logEvent(notification.appendEventAttributes(this))
        }

        // Use appLink information to block handling the legacy type
        (notification.appLink?.let { appLink ->
            AppLinkUtils.getNavigationRequestForAppLinkPath(Uri.parse(appLink), context)
        })?.also { navigationRequest ->
            LogUtils.log(LogUtils.Kind.AppLink, "handle $navigationRequest")
            // This path is taken only when appLink is non-null and maps to a navigation request; a
            // null link or an unmapped path falls through to the run block. Because also returns
            // the request, a handled link never reaches the legacy branch.
            navigationRequestHandler.handleNavigationRequest(navigator, navigationRequest)
        } ?: run {
            // handle the legacy versions of these notifications individually
            if (notification.type == NotificationType.GROUP_DELETED.value) {
                // GROUP_DELETED is the only type given an action code, and that code is what
                // allows the undelete prompt. For example, a Group source with id 42 leads to
                // showUndeleteGroupPrompt(42); the return skips the generic call below.
                lifecycleOwner.lifecycleScope.launch { showLegacyNotification(notification.type, notification.source, NotificationActionType.UNDELETE_GROUP) }
                return
            }

            // Every other legacy type is handled with no action code.
            lifecycleOwner.lifecycleScope.launch { showLegacyNotification(notification.type, notification.source, null) }
        }
    }

    fun getString(@StringRes resId: Int): String = context.getString(resId)

    fun logEvent(event: TrackingEvent) {
        // Every event sent through this helper carries the screen name it was created with.
        eventTracking.logEvent(event.setFromScreen(fromScreen))
    }

    fun showErrorAlert(errorMessage: String? = null) {
        // Trimming drops leading and trailing spaces and control characters from the server's last
        // error.
        val msg = dataManager.lastJsonErrorMessage?.trim { it <= ' ' }

        val dialog = MaterialDialog(context)
        dialog.title(R.string.error)
        // An explicit message wins; otherwise the trimmed server error is used, and if both are
        // null the dialog shows no message.
        dialog.message(text = errorMessage ?: msg)
        dialog.positiveButton(R.string.ok)
        dialog.show()
    }

    /**
     * Shows a dialog (or launches an activity) appropriate for the given notification.
     */
    suspend fun showLegacyNotification(
        notificationType: Int,
        notificationSource: NotificationModel.Source?,
        notificationActionCode: NotificationActionType?
    ) {
        val self = this
        // Sources are narrowed with safe casts, so a source of the wrong subtype, or an unlisted
        // type, leads to no action.
        when (NotificationType.fromInt(notificationType)) {
            NotificationType.P2P_FUNDING_SOURCE_ADDED,
            NotificationType.P2P_FUNDING_SOURCE_REMOVED,
            NotificationType.P2P_FUNDING_SOURCE_ERROR,
            NotificationType.P2P_KYC_APPROVED -> {
                // Unlike P2P_INVITE_RECEIVED, these types check the P2P feature against the
                // current local state without refreshing first.
                val featureInfo = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
                // if they haven't signed up at all then tell them so
                if (!featureInfo.visible) {
                    self.showErrorAlert(self.getString(R.string.feature_access_denied_text))
                } else {
                    navigator.navigateTo(ZenrilorWalletNavigationKey())
                }
            }

            NotificationType.P2P_INVITE_SENT -> {
                val friendship = (notificationSource as? NotificationModel.Source.Friendship)
                val friendshipId = friendship?.id
                // The event is logged even when the source has no friendship id, while navigation
                // below requires one.
                self.logEvent(
                    onboardingTrackingContext.buildEvent(BankingProduct.TYPE_P2P, "P2P: inviter notification tapped")
                        .setFriendId(friendshipId))
                if (friendshipId != null) {
                    navigationRequestHandler.showLoadable(navigator, LoadableFriendship(friendshipId))
                }
            }

            NotificationType.P2P_INVITE_RECEIVED -> {
                self.logEvent(
                    onboardingTrackingContext.buildEvent(BankingProduct.TYPE_P2P, "P2P: invite notification tapped")
                )
                // Invite receipt refreshes before checking, so a just-granted P2P feature can
                // count as visible.
                self.blockingRefreshWrapper {
                    val featureInfo = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
                    // if they haven't signed up at all then tell them so
                    if (!featureInfo.visible) {
                        self.showErrorAlert(self.getString(R.string.feature_access_denied_text))
                    } else {
                        lifecycleOwner.lifecycleScope.launch {
                            navigator.navigateTo(ZenrilorWalletNavigationKey())
                        }
                    }
                }
            }

            NotificationType.FUNDING_SOURCE_ADDED,
            NotificationType.FUNDING_SOURCE_REMOVED,
            NotificationType.CARD_CREATED,
            NotificationType.CARD_UPDATED,
            NotificationType.CARD_CLOSED -> {
                // This shadows the outer self and refers to the same helper.
                val self = this
                val featureInfo = featureAvailability.getBankingFeature(BankingProduct.WALLET_CARDS)
                // if they haven't signed up at all then tell them so
                if (!featureInfo.visible) {
                    self.showErrorAlert(self.getString(R.string.feature_access_denied_text))
                }
                // otherwise they are set up - show them the card dashboard
                else {
                    navigator.navigateTo(
                        ZenrilorWalletNavigationKey(ZenrilorWalletScreen.FromScreen.ACCOUNT_ROOT.ordinal)
                    )
                }
            }
            NotificationType.FUNDING_SOURCE_ERROR -> {
                val featureInfo = featureAvailability.getBankingFeature(BankingProduct.WALLET_CARDS)
                if (!featureInfo.visible) {
                    self.showErrorAlert(self.getString(R.string.feature_access_denied_text))
                } else {
                    // A funding-source error leads to connected-accounts settings instead of the
                    // wallet screen.
                    navigator.navigateTo(ConnectedAccountsSettingsNavigationKey())
                }
            }

            NotificationType.EXPENSE_ADDED,
            NotificationType.EXPENSE_UPDATED,
            NotificationType.EXPENSE_DELETED,
            NotificationType.COMMENT_ADDED,
            NotificationType.EXPENSE_UNDELETED -> {
                (notificationSource as? NotificationModel.Source.Expense)?.id?.let {
                    // The action code is passed through; coming from activityTapAction it is
                    // always null for these types.
                    navigationRequestHandler.showLoadable(
                        navigator, LoadableExpense(it, notificationActionCode)
                    )
                }
            }

            NotificationType.ADDED_TO_GROUP,
            NotificationType.GROUP_SETTINGS_CHANGED,
            NotificationType.GROUP_UNDELETED -> {
                (notificationSource as? NotificationModel.Source.Group)?.id.also {
                    // Because also runs on a nullable id, "Nav: group tapped" is logged even when
                    // the id is null, while the let below opens the group only for a non-null id.
                    self.logEvent(
                        TrackingEvent("Nav: group tapped")
                            .setGroupId(it)
                    )
                }?.let { gId ->
                    navigationRequestHandler.showLoadable(navigator, LoadableGroup(gId))
                }
            }

            // The prompt appears only when the source is a group and the action code is
            // UNDELETE_GROUP; otherwise the tap does nothing.
            NotificationType.GROUP_DELETED -> {
                (notificationSource as? NotificationModel.Source.Group)?.id
                    ?.takeIf { notificationActionCode == NotificationActionType.UNDELETE_GROUP }
                    ?.let { gId -> self.showUndeleteGroupPrompt(gId) }
            }

            NotificationType.ADDED_AS_FRIEND -> {
                (notificationSource as? NotificationModel.Source.Friendship)?.id?.let {
                    // Both the event and the friend screen require a Friendship source with an id.
                    logEvent(TrackingEvent("Nav: friend tapped").setFriendId(it))
                    navigationRequestHandler.showLoadable(navigator, LoadableFriendship(it))
                }
            }

            NotificationType.NEWS -> {
                (notificationSource as? NotificationModel.Source.Url)?.also { url ->
                    if (!TextUtils.isEmpty(url.url)) {
                        // A null or empty URL opens nothing; OAuth signing of the page follows the
                        // source's authenticated flag.
                        navigator.navigateTo(
                            WebViewNavigationKey(
                                WebViewSource.Url(url.url),
                                "Zenrilor",
                                isOAuthSigned=url.authenticated)
                        )
                    }
                }
            }

            // Both KYC types go through handleKYCNotification, which refreshes before deciding
            // where to go.
            NotificationType.CARDS_KYC_APPROVED,
            NotificationType.CARDS_KYC_ACTION_REQUIRED -> handleKYCNotification()

            NotificationType.P2P_PAYMENT_RECEIVED,
            NotificationType.P2P_PAYMENT_RECEIVED_REMINDER -> {
                val expenseId = (notificationSource as? NotificationModel.Source.Expense)?.id
                if (expenseId != null) {
                    // Payment notifications open the linked expense in the same way as the expense
                    // types above.
                    navigationRequestHandler.showLoadable(
                        navigator, LoadableExpense(expenseId, notificationActionCode)
                    )
                }
            }

            else -> { /* no-op */ }
        }
    }

    /**
     * Dagger generates the implementation; callers pass the five runtime values, and the rest come
     * from the graph.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted activity: Activity,
            @Assisted parentView: ViewGroup,
            @Assisted fromScreen: String,
            @Assisted lifecycleOwner: LifecycleOwner,
            @Assisted navigator: NavigationRequestHandler.Navigator,
        ): RecentActivityNotificationHelper
    }

}
