/*
 * Backs the account tab: it builds the list of screen sections, keeps them updated from
 * preferences, funding-source and user-data flows, and handles every tap those sections report
 * back through the three listener interfaces. User data reaches the details section through
 * userDataFlow, which merges the stored user with a locally chosen avatar so a picked image shows
 * before the upload finishes. Preference changes arrive through prefsFlow and rebuild the item
 * lists for the admin, other-options, preferences and feedback sections. Most taps log a tracking
 * event tagged with the settings screen and then push or present a navigation key. Longer work,
 * such as admin login, avatar upload or removal and logout, runs in viewModelScope and reports
 * progress through loadingString.
 */
package com.Zenrilor.ZenrilorMobile.features.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.text.TextUtils
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.features.account.sections.AccountDetailsSection
import com.Zenrilor.ZenrilorMobile.features.account.sections.AccountDetailsViewHolder
import com.Zenrilor.ZenrilorMobile.features.account.sections.AccountFooterSection
import com.Zenrilor.ZenrilorMobile.features.account.sections.AccountFooterViewHolder
import com.Zenrilor.ZenrilorMobile.features.account.sections.AccountItem
import com.Zenrilor.ZenrilorMobile.features.account.sections.AccountItemsSection
import com.Zenrilor.ZenrilorMobile.features.account.sections.AccountProSection
import com.Zenrilor.ZenrilorMobile.features.account.sections.AccountUpsellSection
import com.Zenrilor.ZenrilorMobile.features.dashboard.BalanceSortRepository
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.reviewprompt.ReviewPromptData
import com.Zenrilor.ZenrilorMobile.features.shared.AccountNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.AlertResult
import com.Zenrilor.ZenrilorMobile.features.shared.AlertTitle
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.BunnyNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ConnectedAccountsSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DebugPanelNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.LoggedOutHomeScreenNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.OpenBrowserNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankAccountSetupNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PayByBankConnectedAccountNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ScanCodeNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShowAlertNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SnackbarNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorBiometricsSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.WhitelistedIntent
import com.Zenrilor.ZenrilorMobile.features.shared.WhitelistedIntentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.StringLoader
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.utils.VersionInfoProvider
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.savedFlow
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dev.enro.core.present
import dev.enro.core.push
import dev.enro.core.replaceRoot
import dev.enro.core.result.registerForNavigationResult
import dev.enro.viewmodel.navigationHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import java.util.HashMap
import java.util.Locale

/**
 * Created through the assisted Factory below, so the SavedStateHandle and coroutine scope are
 * supplied per instance while the other dependencies are injected.
 */
class AccountViewModel @AssistedInject constructor(
    @Assisted handle: SavedStateHandle,
    @Assisted private val apiCoroutineScope: CoroutineScope,
    private val dataManager: DataManager,
    internal val stringLoader: StringLoader,
    private val eventTracking: EventTracking,
    internal val featureAvailability: FeatureAvailability,
    private val fundingSourceRepository: FundingSourceRepository,
    internal val balanceSortRepository: BalanceSortRepository,
    private val notificationRepository: NotificationRepository,
    private val localBroadcastManager: LocalBroadcastManager,
    internal val prefs: Prefs_,
    private val versionInfoProvider: VersionInfoProvider,
    private val coreApi: CoreApi,
    internal val modernCoreApi: ModernCoreApi,
    internal val apiHostProvider: ApiHostProvider,
) : ViewModel(),
    AccountDetailsViewHolder.Listener,
    AccountFooterViewHolder.Listener,
    AccountItemsSection.AccountItemListener {
    /**
     * Every push, present and replaceRoot in this class goes through this handle, which is bound
     * to the account screen's navigation key.
     */
    val navigation by navigationHandle<AccountNavigationKey>()

    /**
     * One-shot request to the screen; the value survives in saved state until
     * markUserActionHandled resets it to None.
     */
    @Parcelize
    enum class Action : Parcelable {
        None,
        UpdateAvatar,
    }

    /**
     * Parcelable so it can be saved with screen state; any field may be null when no user is
     * loaded.
     */
    @Parcelize
    data class UserData(
        val name: String?,
        val email: String?,
        val avatarUri: Uri?,
    ) : Parcelable

    /**
     * Kept through the handle, so a pending UpdateAvatar request set by didTapEditAvatar is still
     * there after the screen is rebuilt.
     */
    private val savedUserActionData by handle.savedFlow(Action.None)

    /**
     * Lazy so the saved flow is only read when the screen first observes it.
     */
    val userAction: StateFlow<Action> by lazy {
        savedUserActionData.stateFlow
    }

    /**
     * Local avatar state layered over the stored user: None and Removed both defer to the stored
     * avatar, and only Image replaces it.
     */
    @Parcelize
    private sealed class UploadData : Parcelable {
        object None : UploadData()

        data class Image(val uri: Uri?) : UploadData()

        object Removed : UploadData()
    }

    /**
     * Holds the text for the loading indicator while an admin login, avatar save or removal, or
     * admin sign-out runs; each operation sets it back to null when its request returns.
     */
    internal val _loadingString = MutableStateFlow<String?>(null)
    val loadingString: StateFlow<String?> = _loadingString

    /**
     * A callbackFlow is cold, so each of the four item flows that collect it starts its own
     * PrefsProducer; being lazy, none is created until buildAutoUpdatingSections runs.
     */
    private val prefsFlow by lazy {
        callbackFlow(
            PrefsProducer(this),
        )
    }

    // upload data emits local changes (i.e. UserData changes we want to reflect immediately in the UI) and overrides the avatar of the current user data
    private val avatarUploadUri = MutableStateFlow<UploadData>(UploadData.None)
    /**
     * Emits again whenever either source changes; for example an Image upload URI replaces
     * avatarLarge, while None or Removed fall back to the stored user's avatar, and
     * distinctUntilChanged drops results equal to the previous UserData.
     */
    internal val userDataFlow =
        combine(
            avatarUploadUri,
            dataManager.currentUserData.asFlow(),
        ) { uri, currentUser ->
            buildUserData(
                currentUser,
                (uri as? UploadData.Image)?.uri,
            )
        }.distinctUntilChanged()

    /**
     * Only the Ok result continues; a cancelled alert does nothing. The logout and the jump to the
     * logged-out home screen run in the completion handler, so they wait for the authentication
     * work or its 3 second timeout.
     */
    private val logOutResult by
        registerForNavigationResult<AlertResult> { result ->
            if (result is AlertResult.Ok) {
                logEvent(TrackingEvent("Nav: log out confirmed"))
                expireUserAuthentication {
                    dataManager.logout()
                    navigation.replaceRoot(LoggedOutHomeScreenNavigationKey())
                }
            }
        }

    /**
     * Rebuilt from the latest prefs on every emission; distinctUntilChanged keeps an equal list
     * from being sent to the section again.
     */
    private val adminItems: Flow<ArrayList<AccountItem>> by lazy {
        prefsFlow.map { currentPrefs ->
            AccountItemsViewModelConfiguration.buildAdminItems(
                featureAvailability,
                balanceSortRepository,
                currentPrefs,
                apiHostProvider,
            )
        }.distinctUntilChanged()
    }

    /**
     * Recomputed when either the active bank or debit funding source or the prefs change, because
     * the badge flag depends on both.
     */
    private val otherOptionsItems: Flow<ArrayList<AccountItem>> by lazy {
        fundingSourceRepository.activeBankOrDebitFundingSource.combine(prefsFlow) { fundingSource, currentPrefs ->
            AccountItemsViewModelConfiguration.buildOtherOptionsItems(
                featureAvailability,
                UIUtilities.shouldShowAccountTabBadges(fundingSource, featureAvailability, currentPrefs),
            )
        }.distinctUntilChanged()
    }

    /**
     * The emitted prefs value is ignored; a prefs change only triggers rebuilding the list from
     * featureAvailability.
     */
    private val preferencesItems: Flow<ArrayList<AccountItem>> by lazy {
        prefsFlow.map {
            AccountItemsViewModelConfiguration.buildPreferencesItems(featureAvailability)
        }.distinctUntilChanged()
    }

    /**
     * Rebuilt from each new prefs value, like the admin items.
     */
    private val feedbackItems: Flow<ArrayList<AccountItem>> by lazy {
        prefsFlow.map { currentPrefs ->
            AccountItemsViewModelConfiguration.buildFeedbackItems(currentPrefs, featureAvailability)
        }.distinctUntilChanged()
    }

    /**
     * The admin shadow login flag is read once here; after an admin login or sign-out the footer
     * is refreshed separately rather than rebuilt.
     */
    internal val accountFooterSection =
        AccountFooterSection(
            prefs.isAdminShadowLogin().getOr(false),
            listener = this,
            versionInfoProvider,
        )


    /**
     * The avatar precedence lives here: a non-null uploadUri wins over avatarLarge, and a null
     * user gives a UserData with all fields null unless an upload URI is set.
     */
    private fun buildUserData(
        currentUser: Person?,
        uploadUri: Uri?,
    ): UserData =
        UserData(
            name = currentUser?.name,
            email = currentUser?.email,
            avatarUri = uploadUri ?: currentUser?.avatarLarge,
        )

    /**
     * Opens either the pay-by-bank account screen alone or the full connected-accounts settings,
     * depending on which banking features apply.
     */
    private fun connectedAccountsAction() {
        logEvent(TrackingEvent("Settings: connected accounts tapped"))

        val p2pFeatureStatus = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
        val transactionImportFeatureStatus =
            featureAvailability.getBankingFeature(
                BankingProduct.TRANSACTION_IMPORT,
            )
        val payByBankStatus = featureAvailability.payByBankFeature

        // P2P counts only when it is visible and its onboarding status is exactly "passed".
        val hasWalletP2PFeatureStatus =
            p2pFeatureStatus.visible &&
                p2pFeatureStatus.onboardingStatus == "passed"

        // For example, pay-by-bank visible, transaction import hidden and P2P not passed presents
        // the pay-by-bank screen; if transaction import is visible or P2P has passed onboarding,
        // the full settings screen is pushed instead.
        if (payByBankStatus.visible && !transactionImportFeatureStatus.visible && !hasWalletP2PFeatureStatus) {
            navigation.present(PayByBankConnectedAccountNavigationKey())
        } else {
            navigation.push(ConnectedAccountsSettingsNavigationKey())
        }
    }

    /**
     * The destination key comes from UIUtilities, built with the string loader.
     */
    private fun contactSupport() {
        logEvent(TrackingEvent("Nav: contact us tapped"))
        navigation.push(UIUtilities.supportEmailNavigationKey(stringLoader))
    }

    private fun debugAction() {
        navigation.push(DebugPanelNavigationKey())
    }

    /**
     * Presented as an allowed system intent that opens the notification settings.
     */
    private fun deviceAndPushSettings() {
        logEvent(TrackingEvent("Settings: device and push settings tapped"))
        navigation.present(
            WhitelistedIntentNavigationKey(
                intent = WhitelistedIntent.NotificationSettings(),
            ),
        )
    }

    private fun emailSettings() {
        logEvent(TrackingEvent("Settings: email settings tapped"))

        val currentUser = dataManager.currentUser
        // The person id goes into the web path; the page is loaded with OAuth signing, like the
        // other account web views.
        val emailSettings = WebViewSource.Url("edit_notifications/${currentUser?.personId}")
        navigation.push(
            WebViewNavigationKey(
                source = emailSettings,
                title = stringLoader.getString(R.string.email_settings),
                isOAuthSigned = true,
            ),
        )
    }

    /**
     * Starts the logout work from Main (its request runs on IO; the handler, which navigates, on Main)
     * and waits a fixed 3000 ms on Main. If the work is still running
     * after that, it is cancelled and completionHandler is called here. Otherwise calling it is
     * left to logoutJob, which receives the same handler. The wait is always the full 3 seconds,
     * even when the work ends sooner.
     */
    private fun expireUserAuthentication(completionHandler: () -> Unit) {
        viewModelScope.launch(Dispatchers.Main) {
            // launch work for expiring the user authentication
            val job =
                viewModelScope.launch {
                    expireUserAuthenticationLogoutJob(this, completionHandler)
                }

            // after a 3 second timeout, cancel the work then call the completion handler
            delay(3000)
            if (job.isActive) {
                job.cancel()
                completionHandler()
            }
        }
    }

    /**
     * Callers may pass their own event, as the pro card and upsell banner do; otherwise a default
     * pro-tapped event is logged before the subscriptions page opens full screen.
     */
    private fun getProAction(defaultEvent: TrackingEvent? = null) {
        logEvent(defaultEvent ?: TrackingEvent("Settings: acme pro tapped"))
        val proSource = WebViewSource.Url("subscriptions")
        navigation.push(
            WebViewNavigationKey(
                source = proSource,
                isOAuthSigned = true,
                hideToolbar = true,
                isFullScreenAd = true,
            ),
        )
    }

    private fun launchHiringPage() {
        logEvent(TrackingEvent("Settings: we're hiring tapped"))
        navigation.present(
            OpenBrowserNavigationKey(
                url = "https://www.acme.example/jobs",
            ),
        )
    }

    /**
     * Opens the given ad URL in the same full-screen, toolbar-less signed web view that
     * getProAction uses, after logging the caller's event.
     */
    private fun loadAdFromUrl(
        adUrl: String,
        event: TrackingEvent,
    ) {
        logEvent(event)

        navigation.push(
            WebViewNavigationKey(
                source = WebViewSource.Url(adUrl),
                isOAuthSigned = true,
                hideToolbar = true,
                isFullScreenAd = true,
            ),
        )
    }

    /**
     * Sets the from-screen to settings before the caller's attributes run, so an attributes block
     * that sets the same field overrides it.
     */
    fun logEvent(
        event: TrackingEvent,
        attributes: (TrackingEvent) -> Unit = {},
    ) {
        eventTracking.logEvent(event) {
            it.setFromScreen("settings")
            attributes(it)
        }
    }

    /**
     * Resets to None before calling the handler, so a collector that receives the StateFlow value
     * again sees None and does not repeat the action.
     */
    fun markUserActionHandled(
        userAction: Action,
        handler: (Action) -> Unit,
    ) {
        savedUserActionData.value = Action.None
        handler(userAction)
    }

    /**
     * Admin-only path that signs in as another user; the loading text is shown until the API call
     * returns, whichever way it goes.
     */
    private fun loginAsUser(emailOrId: CharSequence) {
        viewModelScope.launch {
            _loadingString.value = stringLoader.getString(R.string.logging_in)

            // a purely numeric input is treated as a user id, anything else as an email address
            val params: MutableMap<String, String> = HashMap()
            if (TextUtils.isDigitsOnly(emailOrId)) {
                params["user_id"] = emailOrId.toString()
            } else {
                params["email"] = emailOrId.toString()
            }

            // An API failure and a response the data manager rejects both show the same error, but
            // only the failure branch clears the loading text before presenting it.
            when (val response = coreApi.getAdminAccessAsUser(params, null)) {
                is CoreApi.ApiResponse.Failure -> {
                    _loadingString.value = null
                    navigation.present(ShowErrorNavigationKey(title = "Admin login failed"))
                }

                is CoreApi.ApiResponse.Success -> {
                    // The data manager decides whether the returned response is enough to switch
                    // users; only true leads to the footer refresh.
                    val didSucceed = dataManager.getAdminAccessAsUser(response.responseData)

                    _loadingString.value = null
                    if (didSucceed) {
                        // The refresh runs on Main because it updates the footer section.
                        viewModelScope.launch(Dispatchers.Main) {
                            refreshAdminShadowLoginFooter()
                        }
                    } else {
                        navigation.present(ShowErrorNavigationKey(title = "Admin login failed"))
                    }
                }
            }
        }
    }

    /**
     * Logs an onboarding-aware event, marks the first visit after a passed KYC result, then always
     * opens the wallet.
     */
    private fun p2pAction() {
        val onboardingTrackingContext = OnboardingTrackingContext(featureAvailability, fundingSourceRepository)

        val event = onboardingTrackingContext.buildEvent(BankingProduct.TYPE_P2P, "P2P: acme pay tapped")

        logEvent(event)
        // Only the first visit after onboarding passes stores the flag and sends the badge update
        // broadcast; later visits skip both, since the flag is then true.
        if (featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).onboardingStatus == "passed" &&
            !this.prefs.hasVisitedP2PScreenSinceKYCResult().getOr(false)
        ) {
            this.prefs.edit().hasVisitedP2PScreenSinceKYCResult().put(true).apply()

            localBroadcastManager.sendBroadcast(Intent("update_account_tab_badge_event"))
        }
        navigation.push(ZenrilorWalletNavigationKey())
    }

    private fun payByBankAction() {
        logEvent(TrackingEvent("Pay by bank: enable pay by bank tapped"))
        navigation.push(PayByBankAccountSetupNavigationKey())
    }

    /**
     * Presented as an allowed intent that opens the Play Store.
     */
    private fun rateZenrilor() {
        logEvent(TrackingEvent("Nav: rate acme tapped"))
        navigation.present(WhitelistedIntentNavigationKey(WhitelistedIntent.OpenGooglePlay))
    }

    private fun scanAction() {
        logEvent(TrackingEvent("Person: scan code tapped"))
        navigation.push(ScanCodeNavigationKey())
    }

    private fun securityAction() {
        logEvent(TrackingEvent("Settings: security tapped"))
        navigation.push(ZenrilorBiometricsSettingsNavigationKey)
    }

    /**
     * Each section is built with a snapshot of the current data so it renders at once, and
     * coroutines in lifecycleOwner's lifecycleScope keep it updated; they stop when that lifecycle
     * is destroyed, and each call launches a new set of collectors.
     */
    fun buildAutoUpdatingSections(lifecycleOwner: LifecycleOwner): List<SectionedRecyclerViewAdapter.Section> {
        // Starts from the stored user with no upload override; UserDataAutoUpdater, launched
        // below, brings later changes.
        val accountDetailsSection =
            AccountDetailsSection(
                this,
                buildUserData(dataManager.currentUser, null),
                featureAvailability.proAccountCardFeature.visible,
            )
        // Tapping the pro card logs a card event with the state set to View details, then opens
        // the pro page.
        val p2pAccountDetailsSection =
            AccountProSection(
                {
                    getProAction(
                        TrackingEvent("Pro: card CTA tapped").apply {
                            setFromScreen("settings")
                            setState("View details")
                        },
                    )
                },
                featureAvailability.proAccountCardFeature.proSubscriptionConfiguration,
            )
        // The upsell tap reads featureAvailability when it fires, so the campaign id, button title
        // and ad URL are the ones current at tap time.
        val upsellBanner =
            AccountUpsellSection(
                {
                    val proAccountCardFeature = featureAvailability.proAccountCardFeature

                    val event =
                        TrackingEvent("Pro: upsell CTA tapped")
                            .setCampaignId(proAccountCardFeature.campaignId)
                            .setState(proAccountCardFeature.proAdConfiguration?.buttonTitle)

                    // An ad URL opens directly; without one the same event goes to the standard
                    // pro page.
                    proAccountCardFeature.adUrl?.let { adUrl ->
                        loadAdFromUrl(adUrl, event)
                    } ?: run {
                        getProAction(event)
                    }
                },
                featureAvailability.proAccountCardFeature.proAdConfiguration,
            )

        // The three updaters run as separate coroutines, so a slow one does not hold up the
        // others.
        lifecycleOwner.lifecycleScope.launch {
            UserDataAutoUpdater(lifecycleOwner, this@AccountViewModel, accountDetailsSection).run()
        }

        lifecycleOwner.lifecycleScope.launch {
            ProAccountCardSectionUpdater(lifecycleOwner, p2pAccountDetailsSection, this@AccountViewModel).run()
        }
        lifecycleOwner.lifecycleScope.launch {
            ProAdSectionUpdater(lifecycleOwner, upsellBanner, this@AccountViewModel).run()
        }

        // Built before the list because of its collapsable header; the initial items read prefs
        // directly, and adminItems supplies later changes.
        val adminSettingsSection =
            buildAutoupdatingAccountItemSection(
                lifecycleOwner,
                AccountItemsViewModelConfiguration.buildAdminItems(
                    featureAvailability,
                    balanceSortRepository,
                    prefs,
                    apiHostProvider,
                ),
                adminItems,
                stringLoader.getString(R.string.adminSettings),
                true,
            )

        // Badge state for the first render only; otherOptionsItems recomputes it as the funding
        // source or prefs change.
        val shouldShowBadge =
            UIUtilities.shouldShowAccountTabBadges(
                (fundingSourceRepository.activeBankOrDebitFundingSource.value as FundingSource?),
                featureAvailability,
                prefs,
            )

        // Sections are returned in this order: details, pro card, upsell, other options, admin,
        // preferences, feedback and footer.
        return listOfNotNull(
            accountDetailsSection,
            p2pAccountDetailsSection,
            upsellBanner,
            buildAutoupdatingAccountItemSection(
                lifecycleOwner,
                AccountItemsViewModelConfiguration.buildOtherOptionsItems(featureAvailability, shouldShowBadge),
                otherOptionsItems,
                null,
            ),
            adminSettingsSection,
            buildAutoupdatingAccountItemSection(
                lifecycleOwner,
                AccountItemsViewModelConfiguration.buildPreferencesItems(featureAvailability),
                preferencesItems,
                stringLoader.getString(R.string.preferences),
            ),
            buildAutoupdatingAccountItemSection(
                lifecycleOwner,
                AccountItemsViewModelConfiguration.buildFeedbackItems(prefs, featureAvailability),
                feedbackItems,
                stringLoader.getString(R.string.feedback),
                false,
            ),
            accountFooterSection,
        )
    }

    /**
     * Wraps a section whose items start as initialItems and are replaced by each emission of
     * dataSource while the lifecycle lasts.
     */
    private fun buildAutoupdatingAccountItemSection(
        lifecycleOwner: LifecycleOwner,
        initialItems: ArrayList<AccountItem>,
        dataSource: Flow<ArrayList<AccountItem>>,
        title: String?,
        isCollapsable: Boolean = false,
    ): AccountItemsSection {
        // Only collapsable sections get a header listener; a null listener leaves the header
        // without one.
        val listener =
            if (isCollapsable) {
                AccountItemHeaderListener()
            } else {
                null
            }
        val section =
            AccountItemsSection(
                title,
                initialItems,
                this,
                listener,
            )

        // repeatCollectAccountItemSection receives the lifecycle owner along with the source and
        // section, so it can tie collection to that lifecycle.
        lifecycleOwner.lifecycleScope.launch {
            repeatCollectAccountItemSection(lifecycleOwner, dataSource, section)
        }

        return section
    }

    //region AccountDetailsViewHolder.Listener

    override fun didTapBunnies() {
        logEvent(TrackingEvent("Nav: bunnies/kittens tapped"))
        navigation.present(BunnyNavigationKey())
    }

    override fun didTapEditAccount() {
        logEvent(TrackingEvent("Settings: account settings tapped"))

        val currentUser = dataManager.currentUser
        val accountSettingsPath = WebViewSource.Url("edit_user/${currentUser?.personId}")
        navigation.push(
            WebViewNavigationKey(
                source = accountSettingsPath,
                title = stringLoader.getString(R.string.account_settings),
                isOAuthSigned = true,
            ),
        )
    }

    /**
     * Only records the request; the screen sees UpdateAvatar through userAction and starts the
     * avatar flow itself.
     */
    override fun didTapEditAvatar() {
        logEvent(TrackingEvent("Nav: user avatar tapped"))
        savedUserActionData.value = Action.UpdateAvatar
    }

    //endregion

    //region AccountFooterViewHolder.Listener

    override fun didTapLogOut() {
        // During an admin shadow login the button ends the shadow session instead of logging out,
        // and no confirmation alert is shown.
        if (prefs.isAdminShadowLogin().getOr(false)) {
            // Sets the loading text and stops admin access first; the nested launch then waits and
            // refreshes the footer without blocking this coroutine.
            viewModelScope.launch(Dispatchers.Main) {
                _loadingString.value = stringLoader.getString(R.string.loading)
                dataManager.stopAdminAccessAsUser()
                viewModelScope.launch {
                    delayThenRefreshFooter()
                }
            }
        } else {
            logEvent(TrackingEvent("Nav: log out tapped"))
            // With unsynced expenses the message is the confirmation text, a blank line, then the
            // unsynced warning; otherwise it is the confirmation resource alone.
            val message: TextModel =
                if (dataManager.hasUnsyncedExpenses()) {
                    TextModel.Text(
                        String.format(
                            Locale.getDefault(),
                            "%s\n\n%s",
                            stringLoader.getString(R.string.are_you_sure_you_want_to_log_out),
                            stringLoader.getString(R.string.you_have_unsynced_expenses),
                        ),
                    )
                } else {
                    TextModel.LocalResource(R.string.are_you_sure_you_want_to_log_out)
                }
            // Presented through logOutResult, so the chosen button comes back to the handler
            // registered above.
            logOutResult.present(
                ShowAlertNavigationKey(
                    title = AlertTitle.Resource(R.string.log_out),
                    message = message,
                    positiveButtonTitle = TextModel.LocalResource(R.string.ok),
                    negativeButtonTitle = TextModel.LocalResource(R.string.cancel_button),
                ),
            )
        }
    }

    override fun didTapPrivacyPolicy() {
        logEvent(TrackingEvent("Settings: privacy policy tapped"))
        navigation.present(AccountTermsBrowserLaunchNavigationKey)
    }

    //endregion

    //region AccountItemsSection.AccountItemListener

    override fun onButtonTapped(action: AccountItem.ButtonAction) {
        // Covers every ButtonAction case, each mapped to one private handler.
        when (action) {
            AccountItem.ButtonAction.ContactSupport -> contactSupport()
            AccountItem.ButtonAction.RateZenrilor -> rateZenrilor()
            AccountItem.ButtonAction.SecuritySettings -> securityAction()
            AccountItem.ButtonAction.GetPro -> getProAction()
            AccountItem.ButtonAction.LaunchHiringPage -> launchHiringPage()
            AccountItem.ButtonAction.ZenrilorPayWallet -> p2pAction()
            AccountItem.ButtonAction.PayByBankAccounts -> payByBankAction()
            AccountItem.ButtonAction.WalletAccounts -> connectedAccountsAction()
            AccountItem.ButtonAction.EmailSettings -> emailSettings()
            AccountItem.ButtonAction.DevicePushSettings -> deviceAndPushSettings()
            AccountItem.ButtonAction.ScanCode -> scanAction()
            AccountItem.ButtonAction.OpenDebugPanel -> debugAction()
        }
    }

    override fun onSpinnerUpdated(
        action: AccountItem.SpinnerAction,
        value: Int?,
    ) {
        when (action) {
            AccountItem.SpinnerAction.SortMain ->
                value?.let {
                    // The spinner position indexes Sort.entries directly, so the spinner order
                    // must match the enum order; a null value leaves the sort unchanged.
                    balanceSortRepository.changeSort(BalanceSortRepository.Sort.entries[it])
                }

            AccountItem.SpinnerAction.SortRecents ->
                value?.let {
                    balanceSortRepository.changeRecents(BalanceSortRepository.Sort.entries[it])
                }

            AccountItem.SpinnerAction.OverrideReviewTimeout -> {
                // Missing or unparsable stored data starts from a fresh ReviewPromptData. value is
                // the chosen item's position, stored as the minutes it names; Default or a null
                // value clears the override. For example, 1 gives "1 minute…" and 5 gives "5
                // minutes…".
                val minutes = value?.let { listOf(null, 1, 5, 10)[it] }
                // The override is stored in the same serialized record as the rest of the review
                // prompt data, so the other fields are kept.
                var data = ReviewPromptData.getReviewPromptDataFromString(prefs.inAppReviewPromptData().getOr(""))
                if (data == null) {
                    data = ReviewPromptData()
                }
                data.timeOutOverride = minutes
                prefs.edit().inAppReviewPromptData().put(data.toString()).apply()
                // The snackbar wording follows the stored value; for example 10 gives "10 minutes
                // set as review prompt timeout".
                val message =
                    when (minutes) {
                        null -> {
                            "Review prompt timeout override cleared"
                        }

                        1 -> {
                            "1 minute set as review prompt timeout"
                        }

                        else -> {
                            "$minutes minutes set as review prompt timeout"
                        }
                    }
                navigation.present(SnackbarNavigationKey(TextModel.Text(message)))
            }
        }
    }

    override fun onTextInput(
        action: AccountItem.TextAction,
        value: String?,
    ) {
        when (action) {
            AccountItem.TextAction.AdminLogin -> {
                // A null value skips the login; any other text goes to loginAsUser, which chooses
                // between user id and email.
                value?.let { inputText ->
                    loginAsUser(inputText)
                }
            }

            AccountItem.TextAction.LoadUrl -> {
                value?.let { url ->
                    val navigationTarget = WebViewSource.Url(url)
                    navigation.push(WebViewNavigationKey(source = navigationTarget, title = "Acme", isOAuthSigned = true))
                }
            }

            // A null value is passed on as is; the snackbar then shows "null" as the host.
            AccountItem.TextAction.ChangeCoreHost -> {
                apiHostProvider.setHost(value)
                navigation.present(SnackbarNavigationKey(TextModel.Text("Set override host to: $value")))
            }

            AccountItem.TextAction.CreateActivityItem -> {
                val notificationUrl = if (value != null && !value.startsWith("https://")) "https://www.acme.example/a/${value.removePrefix("/")}" else value
                val currentUser = dataManager.currentUser
                notificationRepository.createFakeNotification(notificationUrl, currentUser?.personId)
                navigation.present(SnackbarNavigationKey(TextModel.Text("$notificationUrl added as notification")))
            }
        }
    }

    //endregion

    fun removeAvatar() {
        // Sends the remove_avatar flag for the current user, shows the removing text while the
        // request runs, and clears it before handling the result.
        viewModelScope.launch(Dispatchers.IO) {
            val params = HashMap<String, String>()
            params["remove_avatar"] = "true"

            _loadingString.value = stringLoader.getString(R.string.removing)
            val result = coreApi.updateUser(dataManager.requireCurrentUser().personId.toLong(), params)
            _loadingString.value = null
            when (result) {
                is CoreApi.ApiResponse.Failure ->
                    navigation.present(ShowErrorNavigationKey(message = result.errorMessage))
                is CoreApi.ApiResponse.Success -> {
                    // A success with no user in the response is treated as an error, shown with
                    // the data manager's last JSON error message.
                    val currentUser = result.responseData["user"] as Person?
                    if (currentUser != null) {
                        dataManager.saveCurrentUser(currentUser, true)
                        // Removed leaves userDataFlow showing the avatar of the user just saved,
                        // which no longer has the old one.
                        avatarUploadUri.value = UploadData.Removed
                    } else {
                        navigation.present(ShowErrorNavigationKey(message = dataManager.lastJsonErrorMessage.trim()))
                    }
                }
            }
        }
    }

    /**
     * Shows the picked image right away, then decodes and uploads it; the override is cleared
     * whether or not the upload succeeds.
     */
    fun uploadUserAvatar(
        uri: Uri,
        activity: Activity,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Set before the slow decode and upload, so userDataFlow shows the local image during
            // the save.
            avatarUploadUri.value = UploadData.Image(uri)
            _loadingString.value = stringLoader.getString(R.string.saving)
            val output = ImageUtils.decodeAvatar(activity, uri)
            val wasSuccessful = dataManager.updateUserAvatar(output)
            _loadingString.value = null
            // After a success the stored user's avatar is expected to take over; after a failure
            // the display falls back to the previous avatar and an error alert is shown.
            avatarUploadUri.value = UploadData.None
            if (!wasSuccessful) {
                UIUtilities.showErrorAlert(activity)
            }
        }
    }

    //region Assisted Init

    @AssistedFactory
    interface Factory {
        /**
         * Each call without a scope creates a new IO-dispatched CoroutineScope for that view
         * model.
         */
        fun create(
            handle: SavedStateHandle,
            apiCoroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO),
        ): AccountViewModel
    }

    //endregion
}
