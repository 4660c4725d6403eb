/*
 * Turns navigation requests and loadable items into screen launches on a Navigator, checking
 * feature flags, onboarding state and cached data before it picks a destination key.
 * handleNavigationRequest dispatches on the request subtype and may call itself again with a
 * continuation request. showLoadable sends each loadable item to a loader. The loaders read
 * DataManager first or call CoreApi or ModernCoreApi behind a loading view, save what comes back,
 * then launch a key. Most launches go through launchKey, which waits until the navigator is
 * resumed before it calls navigateTo. A process-wide handlingRequest flag is raised on each
 * dispatch and lowered two seconds later on the application lifecycle scope.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ApiError
import com.Zenrilor.ZenrilorMobile.data.AppLinkData
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.Friendship
import com.Zenrilor.ZenrilorMobile.data.FundsFlow
import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransaction
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionInclusions
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsScreenData
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.GetPaymentRequestQuery
import com.Zenrilor.ZenrilorMobile.features.payment.utils.PaymentOptionsUtilities
import com.Zenrilor.ZenrilorMobile.features.relationship.data.SettleUpActionData
import com.Zenrilor.ZenrilorMobile.features.shared.AddPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.AlertTitle
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ConnectedAccountsSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DashboardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionParams
import com.Zenrilor.ZenrilorMobile.features.shared.DataCollectionWizardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.FriendshipDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.GroupDetailNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.OnboardingMode
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentRequestDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentSource
import com.Zenrilor.ZenrilorMobile.features.shared.RecentActivityNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.SABExpenseDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShowAlertNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShowErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ShowPaymentErrorNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorP2PFundsFlowDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardActivationNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardOnboardingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardSetPinNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardTopUpSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.utils.ConsolidatedConfirmPaymentDetailsCohort
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.features.shared.views.LoadingView
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.repository.category.CategoryRepository
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi.ApiResponse
import com.google.android.material.snackbar.Snackbar

import dev.enro.core.NavigationKey

import java.util.ArrayList
import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Injected with the data store, both API clients, the feature flag lookup, the background sync
 * manager and the application lifecycle owner. dataManager is internal rather than private, so
 * other code in the module can reach it through this handler.
 */
class NavigationRequestHandler @Inject constructor(
    private val jobManager: BackgroundJobManager,
    internal val dataManager: DataManager,
    private val coreApi: CoreApi,
    private val modernCoreApi: ModernCoreApi,
    private val featureAvailability: FeatureAvailability,
    private val applicationLifecycleOwner: LifecycleOwner,
    private val categoryRepository: CategoryRepository,
    private val getPaymentRequestQuery: GetPaymentRequestQuery,
    private val paymentOptionsUtilities: PaymentOptionsUtilities
) {
    /**
     * Contract a host screen fulfils so the handler can navigate. As a LifecycleOwner it supplies
     * the lifecycleScope that launchKey and the loaders run their coroutines on.
     */
    interface Navigator : LifecycleOwner {
        /**
         * Root view used as the Snackbar anchor and as the parent for loading views, and its
         * Context serves the string lookups throughout this handler.
         */
        val mainView: ViewGroup
        /**
         * Suspending navigation to key together with childKeys. Callers here reach it through
         * launchKey or from inside launchWhenResumed blocks.
         */
        suspend fun navigateTo(key: NavigationKey, vararg childKeys: NavigationKey)
        suspend fun showLoadable(data: LoadableData)
        /**
         * showFriendship calls this to switch to the FRIENDS root tab when no current user is
         * cached.
         */
        suspend fun showTab(tabKey: RootTabKey)
    }

    companion object {
        /**
         * Lives in the companion, so a single flag is shared by all handler instances in the
         * process. handleNavigationRequest sets it true on each non-null request, and a delayed
         * coroutine sets it false.
         */
        val handlingRequest = MutableStateFlow(false)
    }

    /**
     * Continuation requests, such as onboarding alternates, refresh continuations and fallbacks,
     * come back through this method recursively. Each recursive call raises the flag again and
     * schedules its own reset.
     */
    fun handleNavigationRequest(navigator: Navigator, request: NavigationRequest?) {
        // A null request returns before the flag is touched, which is how a missing continuation
        // request ends a recursive chain.
        if (request == null) return

        handlingRequest.value = true
        when (request) {
            is NavigationKeyRequest -> navigator.launchKey(request.key, request.childKeys)
            is IntentRequest -> navigator.mainView.context.startActivity(request.intent)
            is ResumeRequest -> {
                // Only resume requests that carry referral parameters report a launch, with the
                // result going to a CrashlyticsApiCallback; no navigation follows.
                request.referralParams?.let {
                    coreApi.postReferralLaunch(it, CrashlyticsApiCallback())
                }
            }
            is DismissRequest -> {
                // A dismiss with no message changes nothing on screen; otherwise the message
                // appears as a long Snackbar on mainView.
                request.message?.let {
                    Snackbar.make(navigator.mainView, it, Snackbar.LENGTH_LONG).show()
                }
            }
            is BankingProductRequest -> {
                val bankingFeature = featureAvailability.getBankingFeature(request.product)
                // Transaction import and wallet cards count as available when merely visible, so a
                // visible but disabled flag still lets them through; other products must be both
                // visible and enabled. Example: TYPE_P2P with visible=true and enabled=false gets
                // the access-denied alert at the end of this branch.
                val isAvailable = if (request.product == BankingProduct.TRANSACTION_IMPORT
                        || request.product == BankingProduct.WALLET_CARDS) {
                    bankingFeature.visible
                } else {
                    bankingFeature.visible && bankingFeature.enabled
                }
                if (isAvailable) {
                    // The requirement decides how onboarding affects the continuation.
                    // AlternateIfNotOnboarded swaps in its own navigationRequest,
                    // RunOnboardingIfNeeded can start a data collection wizard, and ContinueAction
                    // ignores onboarding.
                    when (val onboardingRequirement = request.bankingProductOnboardingRequirement) {
                        is BankingProductOnboardingRequirement.AlternateIfNotOnboarded -> {
                            // The when has no else, so as an expression it compiles only because
                            // it covers every BankingProduct value. For WALLET_CARDS the visible
                            // term is already true here, since isAvailable required it, so the
                            // result follows P2P onboarding alone; transaction import never needs
                            // onboarding.
                            val needsOnboarding = when (request.product) {
                                BankingProduct.TYPE_P2P -> bankingFeature.needsOnboarding
                                BankingProduct.TRANSACTION_IMPORT -> false
                                BankingProduct.WALLET_CARDS -> {
                                    featureAvailability
                                        .getBankingFeature(BankingProduct.TYPE_P2P)
                                        .needsOnboarding && bankingFeature.visible
                                }
                            }

                            when {
                                // Onboarding wins: the requirement's own request runs, and the
                                // original navigationRequest is dropped.
                                needsOnboarding -> {
                                    handleNavigationRequest(navigator,
                                        onboardingRequirement.navigationRequest)
                                }

                                // Transaction import does not run the continuation itself; it
                                // opens the dashboard with that request's child keys. The cast
                                // throws if the continuation is anything but a
                                // NavigationKeyRequest.
                                request.product == BankingProduct.TRANSACTION_IMPORT -> {
                                    // ShowActivityTab3 is built for this navigator and invoked
                                    // with the coroutine scope once the navigator is resumed. It
                                    // is queued before the launchKey below, which waits on the
                                    // same resumed state.
                                    navigator.lifecycleScope.launchWhenResumed {
                                        ShowActivityTab3(navigator)(this)
                                    }
                                    navigator.launchKey(
                                        DashboardNavigationKey(),
                                        (request.navigationRequest as NavigationKeyRequest).childKeys
                                    )
                                }

                                else -> handleNavigationRequest(navigator, request.navigationRequest)
                            }
                        }
                        is BankingProductOnboardingRequirement.RunOnboardingIfNeeded -> {
                            // Computed exactly as in the AlternateIfNotOnboarded branch, so a
                            // change to one must be mirrored in the other to keep both
                            // requirements in agreement.
                            val needsOnboarding = when (request.product) {
                                BankingProduct.TYPE_P2P -> bankingFeature.needsOnboarding
                                BankingProduct.TRANSACTION_IMPORT -> false
                                BankingProduct.WALLET_CARDS -> {
                                    featureAvailability
                                        .getBankingFeature(BankingProduct.TYPE_P2P)
                                        .needsOnboarding && bankingFeature.visible
                                }
                            }

                            when {
                                // The inReview check comes before any onboarding check, so a
                                // product that is both inReview and not onboarded gets the alert
                                // and never reaches the wizard.
                                bankingFeature.inReview -> {
                                    navigator.showInReviewAlertForProduct(request.product)
                                }
                                needsOnboarding &&
                                        request.product == BankingProduct.TYPE_P2P -> {
                                    // A non-null promotion on the P2P feature marks the wizard as
                                    // incentive-offered and selects the promotion variant of the
                                    // entry point.
                                    val hasPromotion = bankingFeature.promotion != null

                                    // True when any cached P2P transaction has the current user as
                                    // payee and the status string preparing.
                                    val paymentsAwaitingConfirmation = dataManager.p2PTransactions.filter {
                                        it.payee == dataManager.currentUser &&
                                                it.backwardsCompatibleTransactionStatus == "preparing"
                                    }.isNotEmpty()

                                    // Entry point sent to the wizard. A pending payment with a
                                    // promotion gives pending_payment_with_promotion, a pending
                                    // payment alone gives pending_payment, and no pending payment
                                    // gives general whether or not there is a promotion.
                                    val source = when {
                                        paymentsAwaitingConfirmation -> {
                                            if (hasPromotion) {
                                                "pending_payment_with_promotion"
                                            } else {
                                                "pending_payment"
                                            }
                                        }
                                        else -> "general"
                                    }

                                    // The requirement's confirmation code is forwarded to the
                                    // wizard, and the original navigationRequest does not run on
                                    // this path.
                                    navigator.launchKey(
                                        DataCollectionWizardNavigationKey(
                                            DataCollectionParams.P2PDataCollectionParams(
                                                incentiveOffered = hasPromotion,
                                                confirmationCode = onboardingRequirement.confirmationCode,
                                                entryPoint = source
                                            )
                                        )
                                    )
                                }
                                // Wallet cards that still need onboarding queue ShowActivityTab4
                                // for the resumed navigator, then open the cards data collection
                                // wizard with the fixed entry point cards_general.
                                needsOnboarding
                                    && request.product == BankingProduct.WALLET_CARDS -> {
                                    navigator.lifecycleScope.launchWhenResumed {
                                        ShowActivityTab4(navigator)(this)
                                    }

                                    navigator.launchKey(DataCollectionWizardNavigationKey(
                                        DataCollectionParams.CardsDataCollectionParams(
                                            confirmationCode = onboardingRequirement.confirmationCode,
                                            entryPoint = "cards_general"
                                        )
                                    ))
                                }
                                // Onboarded wallet cards ignore navigationRequest and go through
                                // launchWalletCards, which fetches the account before it picks a
                                // screen.
                                request.product == BankingProduct.WALLET_CARDS -> {
                                    launchWalletCards(navigator)
                                }
                                else -> handleNavigationRequest(navigator, request.navigationRequest)
                            }
                        }
                        is BankingProductOnboardingRequirement.ContinueAction -> {
                            // ContinueAction skips the onboarding and inReview checks. Transaction
                            // import again uses only the continuation's child keys under a
                            // dashboard key, with the same NavigationKeyRequest cast.
                            when {
                                request.product == BankingProduct.TRANSACTION_IMPORT -> {
                                    navigator.lifecycleScope.launchWhenResumed {
                                        ShowActivityTab5(navigator)(this)
                                    }
                                    navigator.launchKey(
                                        DashboardNavigationKey(),
                                        (request.navigationRequest as NavigationKeyRequest).childKeys
                                    )
                                }
                                else -> handleNavigationRequest(navigator, request.navigationRequest)
                            }
                        }
                    }
                } else {
                    // Reached when isAvailable is false; the onboarding requirement and the
                    // continuation request are both discarded.
                    navigator.showErrorAlert(
                        navigator.mainView.context.getString(R.string.feature_access_denied_text)
                    )
                }
            }
            is FeatureRequest -> {
                // Feature requests look up the ad feature flag by name and need it both visible
                // and enabled before the key is launched.
                val featureFlag = featureAvailability.getAdFeature(request.featureName)

                if (featureFlag.visible && featureFlag.enabled) {
                    navigator.launchKey(request.key)
                } else {
                    navigator.showErrorAlert(
                        navigator.mainView.context.getString(R.string.feature_access_denied_text)
                    )
                }
            }
            is NewExpenseRequest -> {
                // New expense requests always get the access-denied alert, whatever they contain.
                navigator.showErrorAlert(navigator.mainView.context.getString(R.string.feature_access_denied_text))
            }
            is RefreshRequest -> {
                // All three sync types run the continuation request. They differ only in whether a
                // foreground refresh is requested and whether the continuation waits for it.
                when (request.refreshType) {
                    AppLinkData.SyncType.LAZY -> {
                        // LAZY asks for a foreground refresh but continues at once, so the next
                        // screen can open before the refresh completes.
                        jobManager.requestRefresh(
                            BackgroundJobManager.SyncType.Foreground
                        )

                        handleNavigationRequest(navigator, request.continueRequest)
                    }
                    AppLinkData.SyncType.NONE -> handleNavigationRequest(
                        navigator,
                        request.continueRequest
                    )
                    // BLOCKING shows a loading view and moves the continuation into the completion
                    // callback, which removes the loading view first. The navigator's
                    // lifecycleScope is passed along with the request.
                    AppLinkData.SyncType.BLOCKING -> {
                        val loadingView = navigator.showLoading()

                        this@NavigationRequestHandler.jobManager.requestRefreshWithCompletion(
                            BackgroundJobManager.SyncType.Foreground,
                        navigator.lifecycleScope
                        ) {
                            loadingView.removeFromScreen()
                            handleNavigationRequest(navigator, request.continueRequest)
                        }
                    }
                }
            }
            is RootTabRequest -> navigator.lifecycleScope.launchWhenResumed {
                // Tab switching and loadable display go to ShowRequestedTab and ShowLoadable. Each
                // is built with the navigator and the request, then invoked with the coroutine
                // scope once the navigator is resumed.
                ShowRequestedTab(navigator, request)(this)
            }
            is LoadableDataRequest -> navigator.lifecycleScope.launchWhenResumed {
                ShowLoadable(navigator, request)(this)
            }
            is FullActivityRequest -> {
                navigator.lifecycleScope.launchWhenResumed {
                    // Full activity queues ShowActivityTab9 and then the recent activity screen,
                    // and both wait for the resumed state.
                    ShowActivityTab9(navigator)(this)
                }

                navigator.launchKey(RecentActivityNavigationKey())
            }
            is AccountSettingsRequest -> {
                // ShowAccountTab is queued before the account settings web view is launched, so
                // both run once the navigator is resumed.
                navigator.lifecycleScope.launchWhenResumed {
                    ShowAccountTab(navigator)(this)
                }

                // The web view path is relative and embeds the current user's personId. The page
                // is OAuth-signed and shows the generic offline message as its initial load error.
                val url = "edit_user/${dataManager.currentUser?.personId}"
                val title = navigator.mainView.context.getString(R.string.account_settings)
                val offline = navigator.mainView.context.getString(R.string.generic_offline_message)
                navigator.launchKey(WebViewNavigationKey(WebViewSource.Url(url), title, initialLoadError = offline, isOAuthSigned = true))
            }
        }

        // Clears the in-progress flag once the request has been dispatched.
        applicationLifecycleOwner.lifecycleScope.launch {
            // The reset is time-based. It fires 2000 ms after dispatch on the application's scope,
            // so it is not cancelled with the navigator and does not wait for loads or refreshes
            // started above. Overlapping requests each schedule a reset, and the first one to fire
            // lowers the flag even while a later request is still inside its window.
            delay(2000)
            handlingRequest.value = false
        }
    }

    /**
     * Requires the P2P banking feature to be visible and enabled. It uses the flow cached in
     * DataManager when there is one, and fetches it from ModernCoreApi behind a loading view only
     * when the cache has none.
     */
    fun showFundsFlow(navigator: Navigator, fundsFlowId: String) {
        val bankingFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
        if (bankingFeature.visible && bankingFeature.enabled) {
            // Shared by the cached and fetched paths so both route the same way. SWP_PAYMENT flows
            // open their expense with no action code, UNKNOWN flows open the wallet, and any other
            // type opens the P2P funds flow details.
            val showBlock = { fundsFlow: FundsFlow ->
                when (fundsFlow.flowType) {
                    FundsFlow.Type.SWP_PAYMENT -> {
                        retrieveAndShowExpense(navigator, fundsFlow.expenseId.toLong(), null)
                    }
                    FundsFlow.Type.UNKNOWN -> {
                        navigator.launchKey(ZenrilorWalletNavigationKey())
                    }
                    else -> {
                        navigator.launchKey(
                            ZenrilorP2PFundsFlowDetailsNavigationKey(
                                fundsFlow.fundsFlowId
                            )
                        )
                    }
                }
            }
            val flow = dataManager.getFundsFlow(fundsFlowId)
            if (flow != null) {
                showBlock(flow)
            } else {
                // The fetch waits for the resumed state, so the loading view is added only once
                // the navigator is resumed.
                navigator.lifecycleScope.launchWhenResumed {
                    val loadingView = navigator.showLoading()
                    val response = modernCoreApi.getP2PFundsFLow(fundsFlowId)
                    loadingView.removeFromScreen()
                    when (response) {
                        is ApiResponse.Failure -> navigator.showApiError(response.error)
                        is ApiResponse.Success -> {
                            // The as? cast turns a missing or differently typed funds_flow entry
                            // into null, which shows the unknown-error alert instead of throwing.
                            val fundsFlow = response.responseData["funds_flow"] as? FundsFlow
                            if (fundsFlow != null) {
                                // The fetched flow goes into DataManager, the same store the
                                // getFundsFlow lookup above reads from, before it is routed.
                                dataManager.saveFundsFlow(fundsFlow)
                                showBlock(fundsFlow)
                            } else {
                                navigator.showErrorAlert(navigator.mainView.context.getString(R.string.general_unknown_error))
                            }
                        }
                        is ApiResponse.Precondition -> { }
                    }
                }
            }
        } else {
            navigator.showErrorAlert(
                navigator.mainView.context.getString(R.string.feature_access_denied_text)
            )
        }
    }

    /**
     * Hands each loadable variant to the loader for that entity, passing only the fields that
     * loader reads.
     */
    fun showLoadable(navigator: Navigator, data: LoadableData) {
        when (data) {
            is LoadableExpense -> retrieveAndShowExpense(navigator, data.expenseId, data.actionCode)
            is LoadableFriendship  -> navigator.showFriendship(data.friendshipId, data.data)
            is LoadableGroup -> navigator.showGroup(data.groupId)
            is LoadableFundsFlow -> showFundsFlow(navigator, data.fundsFlowId)
            is LoadableImportedTransaction -> loadTransaction(navigator, data.importedTransactionId)
            is LoadableImportedTransactionSource -> loadTransactionSource(
                navigator,
                data.importedTransactionSourceId
            )
            is LoadableWalletCardAccount -> loadWalletCardAccount(navigator, data.walletCardAccountId, data.requestingFeatureName, data.action)
            is LoadablePaymentRequest -> loadPaymentRequest(navigator, data.requestId)
            // No screen of this version opens a card or card transaction by id.
            is LoadableCard, is LoadableCardTransaction -> Unit
        }
    }

    // Navigates once the navigator is resumed.
    internal fun Navigator.launchKey(
        key: NavigationKey,
        childKeys: List<NavigationKey> = emptyList()
    ) {
        // Returns at once. The coroutine belongs to the navigator's lifecycle, so a navigator
        // destroyed before it resumes never navigates. The child list is spread into navigateTo's
        // vararg in its original order.
        lifecycleScope.launchWhenResumed {
            navigateTo(key, *childKeys.toTypedArray())
        }
    }

    /**
     * Queues the no-argument launchWalletCardsDestination for the resumed navigator, then launches
     * key with its children, so both wait for the same resumed state.
     */
    private fun NavigationRequestHandler.Navigator.launchWalletCardsDestination(
        key: NavigationKey,
        childKeys: List<NavigationKey> = listOf()
    ) {
        this.lifecycleScope.launchWhenResumed {
            launchWalletCardsDestination()
        }

        this.launchKey(key, childKeys)
    }

    /**
     * Only the wallet_cards ad feature's enabled flag is checked here; its caller in
     * handleNavigationRequest already required the WALLET_CARDS banking feature to be visible.
     */
    private fun launchWalletCards(navigator: Navigator) {
        val walletCardFeature = featureAvailability.getAdFeature("wallet_cards")

        if (walletCardFeature.enabled) {
            // When enabled, fetches all wallet card accounts, caches the first account and the
            // included cards, then opens the details of the card whose id matches the account's
            // primaryVirtualWalletCardId.
            navigator.lifecycleScope.launchWhenResumed {
                val loadingView = navigator.showLoading()
                val response = modernCoreApi.getZenrilorWalletCardAccounts()
                loadingView.removeFromScreen()
                when (response) {
                    is ApiResponse.Failure -> {
                        navigator.showErrorAlert(
                            response.error.detail ?:
                            navigator.mainView.context.getString(R.string.general_unknown_error)
                        )
                    }
                    is ApiResponse.Success -> {
                        // Expects the data entry to be a list with at least one account: first()
                        // throws on an empty list. The included entry is also cast as a list of
                        // cards.
                        if (response.responseData["data"] != null) {
                            val wallet = (response.responseData["data"] as ArrayList<WalletCardAccount>).first()
                            dataManager.saveWalletCardAccount(wallet)

                            val cards = response.responseData["included"] as ArrayList<WalletCard>
                            dataManager.saveWalletCards(cards)

                            // The primary virtual card must be among the included cards; when none
                            // matches, the unknown-error alert appears instead of a screen.
                            val primaryCard = cards.find { it.walletCardId == wallet.primaryVirtualWalletCardId }

                            if (primaryCard != null) {
                                navigator.launchWalletCardsDestination(ZenrilorWalletCardDetailsNavigationKey(primaryCard.walletCardId))
                            } else {
                                navigator.showErrorAlert(
                                    navigator.mainView.context.getString(R.string.general_unknown_error)
                                )
                            }
                        } else {
                            navigator.showErrorAlert(navigator.mainView.context.getString(R.string.general_unknown_error))
                        }
                    }
                    is ApiResponse.Precondition -> navigator.showErrorAlert(
                        navigator.mainView.context.getString(R.string.general_unknown_error)
                    )
                }
            }
        } else {
            // When disabled, opens the dashboard with wallet card onboarding as a child.
            // launchWalletCardsDestination queues on resume again, so this path waits for the
            // resumed state at two levels.
            navigator.lifecycleScope.launchWhenResumed {
                navigator.launchWalletCardsDestination(
                    DashboardNavigationKey(),
                    listOf(ZenrilorWalletCardOnboardingNavigationKey())
                )
            }
        }
    }

    /**
     * Decides where an ONBOARD action lands, based on the requesting feature name. An enabled
     * simple feature leads toward physical card onboarding, a visible ad feature leads toward
     * virtual card onboarding, and the remaining cases queue fallbacks.
     */
    private fun Navigator.onboardAction(requestingFeatureName: String?) {
        // Null, empty or whitespace-only names queue onboardAction1 for the resumed navigator and
        // return.
        if (requestingFeatureName.isNullOrBlank()) {
            lifecycleScope.launchWhenResumed {
                onboardAction1()
            }
            return
        }

        // The simple feature flag takes priority over the ad feature with the same name. Example:
        // with it enabled and no primary physical card, an unpaused account gets card details plus
        // physical-card onboarding, and a paused one gets the locked-card alert.
        if (featureAvailability.isSimpleFeatureEnabled(requestingFeatureName)) {
            // When no account is cached, both safe calls yield null, so the account is treated as
            // unpaused with no physical card and goes to physical-card onboarding.
            if (dataManager.walletCardAccount?.primaryPhysicalWalletCardId == null) {
                if (dataManager.walletCardAccount?.userPausedAt == null) {
                    launchWalletCardsDestination(
                        ZenrilorWalletCardDetailsNavigationKey(),
                        listOf(
                            ZenrilorWalletCardOnboardingNavigationKey(
                                true,
                                OnboardingMode.ONBOARDING_PHYSICAL_CARD
                            )
                        )
                    )
                } else {
                    // The message comes first and the title second, matching showErrorAlert's
                    // parameter order.
                    showErrorAlert(
                        mainView.context.getString(R.string.feature_unavailable_for_locked_card_text),
                        mainView.context.getString(R.string.feature_unavailable_for_locked_card_title)
                    )
                }
            } else {
                launchWalletCardsDestination(ZenrilorWalletCardDetailsNavigationKey())
            }
        } else if (featureAvailability.getAdFeature(requestingFeatureName).visible) {
            if (dataManager.walletCardAccount?.primaryVirtualWalletCardId == null) {
                launchWalletCardsDestination(ZenrilorWalletCardOnboardingNavigationKey())
            } else {
                launchWalletCardsDestination(ZenrilorWalletCardDetailsNavigationKey())
            }
        } else {
            // When neither flag applies, onboardAction2 is queued for the resumed navigator.
            lifecycleScope.launchWhenResumed {
                onboardAction2()
            }
        }
    }

    /**
     * Builds ShowErrorNavigationKey with the title first and the message second, and launches it
     * through launchKey, so the alert also waits for the resumed state.
     */
    internal fun Navigator.showErrorAlert(message: String, title: String? = null) =
        launchKey(ShowErrorNavigationKey(title, message))

    /**
     * Launches the key that the error's asErrorNavigationKey property returns.
     */
    private fun Navigator.showApiError(error: ApiError) {
        launchKey(error.asErrorNavigationKey)
    }

    /**
     * The text is the loading string formatted into the _in_progress template. Callers either
     * remove the view with removeFromScreen right after the API call returns or hand it to an API
     * callback.
     */
    private fun Navigator.showLoading(): LoadingView = LoadingView.addLoadingViewToScreenWithDelay(
        this,
        mainView,
        mainView.context.getString(R.string._in_progress, mainView.context.getString(R.string.loading))
    )

    /**
     * A cached expense is navigated to once the navigator is resumed. Otherwise the expense is
     * fetched through CoreApi with an ExpenseApiCallback that holds the loading view, the
     * navigator, this handler and the key builder.
     */
    fun retrieveAndShowExpense(
        navigator: Navigator,
        expenseId: Long,
        notificationActionCode: NotificationActionType?
    ) {
        // Key builder that both paths share through a function reference. Payments get payment
        // details. Debt consolidations get ExpenseDetailsNavigationKey when sab_refresh_disable is
        // on and the SAB key otherwise. Everything else gets expense details. The details keys
        // carry NOTIFICATIONS as their source, and the payment key has no source argument.
        fun retrieveExpense(expense: Expense)  = when {
            expense.isPayment() -> {
                PaymentDetailsNavigationKey(expense.id.toLong(),
                    ExpenseDetailsFragment.themeForExpense(expense, categoryRepository),
                    notificationActionCode)
            }
            expense.isDebtConsolidation() -> {
                if(featureAvailability.isSimpleFeatureEnabled("sab_refresh_disable")) {
                    ExpenseDetailsNavigationKey(expense.id.toLong(),
                        ExpenseDetailsFragment.themeForExpense(expense, categoryRepository),
                        notificationActionCode,
                        "NOTIFICATIONS")
                } else {
                    SABExpenseDetailsNavigationKey(expense.id.toLong(), notificationActionCode,
                        "NOTIFICATIONS")
                }
            }
            else -> {
                ExpenseDetailsNavigationKey(expense.id.toLong(),
                    ExpenseDetailsFragment.themeForExpense(expense, categoryRepository),
                    notificationActionCode,
                    "NOTIFICATIONS")
            }
        }

        // The lookup is by server id, but the keys built above receive the local expense.id.
        val expense = dataManager.getExpenseForServerId(expenseId)
        if (expense != null) {
            // Calls navigateTo directly inside launchWhenResumed, which gives the same timing as
            // launchKey.
            navigator.lifecycleScope.launchWhenResumed {
                navigator.navigateTo(retrieveExpense(expense))
            }
        } else {
            // The loading view is added right away, with no resumed wait, unlike the group and
            // friendship fetches.
            val loadingView = navigator.showLoading()
            coreApi.getExpense(expenseId, ExpenseApiCallback(loadingView, navigator, this,
                ::retrieveExpense))
        }
    }

    /**
     * A cached group launches its detail key. Otherwise, once the navigator is resumed, a
     * GroupApiCallback receives the fetch result along with the loading view, this handler and the
     * navigator.
     */
    private fun Navigator.showGroup(gId: Long) {
        if (dataManager.getGroupForLocalId(gId) != null) {
            launchKey(GroupDetailNavigationKey(gId))
        } else {
            this.lifecycleScope.launchWhenResumed {
                val loadingView = showLoading()
                coreApi.getGroup(gId, GroupApiCallback(loadingView, this@NavigationRequestHandler, this@showGroup))
            }
        }
    }

    /**
     * Opens a friendship by person server id, optionally with a settle-up payment screen as a
     * child.
     */
    private fun Navigator.showFriendship(
        friendId: Long,
        data: SettleUpActionData?
    ) {
        // With no settle-up data, the elvis launches the plain friendship detail. With data, every
        // branch yields a non-null value, including the Job returned by the FRIENDS tab fallback,
        // so the plain detail launch is skipped.
        val processFriendship = { friendship: Friendship ->
            data?.let {
                // A current user is required before either settle-up option, even plain SettleUp,
                // which does not read it; without one, only the FRIENDS tab is shown.
                val currentUser = dataManager.currentUser ?: return@let lifecycleScope.launchWhenResumed {
                    showTab(RootTabKey.FRIENDS)
                }

                // A new random UUID string is passed to AddPaymentNavigationKey on each settle-up
                // launch.
                val fbUUID = UUID.randomUUID().toString()
                when (data) {
                    SettleUpActionData.SettleUp -> launchKey(
                        FriendshipDetailNavigationKey(friendship.id.toLong()),
                        childKeys = listOf(AddPaymentNavigationKey(fbUUID, PaymentSource.FromFriend(friendship.id.toLong())))
                    )
                    is SettleUpActionData.SettleUpForValue -> {
                        // The supplied payment value is kept except for its endpoints, which are
                        // set to the current user as sender and the friend's person as receiver.
                        val payment = data.value.copy(
                            fromLocalPersonId = currentUser.id.toLong(),
                            toLocalPersonId = friendship.person.id.toLong()
                        )

                        launchKey(
                            FriendshipDetailNavigationKey(friendship.id.toLong()),
                            childKeys = listOf(AddPaymentNavigationKey(fbUUID, PaymentSource.FromCurrentValue(payment)))
                        )
                    }
                }
            }
                ?: launchKey(FriendshipDetailNavigationKey(friendship.id.toLong()))

        }

        // An id of -1, or one equal to the current user's personId, does nothing. With no current
        // user, the personId comparison is against null, so any id other than -1 passes.
        if (friendId != -1L && dataManager.currentUser?.personId != friendId) {
            val currentFriendship = dataManager.getFriendshipForPersonServerId(friendId)
            if (currentFriendship != null) {
                processFriendship(currentFriendship)
            } else {
                this.lifecycleScope.launchWhenResumed {
                    val loadingView = showLoading()
                    // FriendshipApiCallback receives processFriendship, so a fetched friendship
                    // goes through the same settle-up logic as a cached one.
                    coreApi.getFriend(friendId, FriendshipApiCallback(loadingView, this@showFriendship, this@NavigationRequestHandler, processFriendship))
                }
            }
        }
    }

    /**
     * Resolves a payment request into one destination key plus optional child keys. It uses plain
     * launch, so the query runs right away and only the final launchKey waits for the resumed
     * state.
     */
    fun loadPaymentRequest(navigator: NavigationRequestHandler.Navigator, requestId: String) {
        navigator.lifecycleScope.launch {
            // getPaymentRequestQuery is invoked as a function and suspends. The errorKey and
            // paymentRequest of its result are checked in that order below.
            val requestResult = getPaymentRequestQuery(requestId)

            // Set only on the inReview path when the requester has no cached friendship; it queues
            // navigator.loadPaymentRequest once the key is chosen.
            var executePaymentRequestNotice = false
            val children = mutableListOf<NavigationKey>()
            // Branches are tried in order. An error key beats everything, a missing request shows
            // a default error, and needsUpgrade is checked before the request's state.
            val nextKey = when {
                requestResult.errorKey != null -> {
                    requestResult.errorKey
                }
                requestResult.paymentRequest == null -> ShowErrorNavigationKey()
                requestResult.paymentRequest.needsUpgrade -> {
                    ShowPaymentErrorNavigationKey(true)
                }
                // For a still-valid request the order is: own request, failed validity or balance
                // check, non-P2P service, KYC or redesign, inReview, no onboarding needed, and
                // finally onboarding.
                requestResult.paymentRequest.isStillValid() -> {
                    val bankingFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)

                    val redesignedPayFlowActive =
                        Injector.get().abTestResolver().isCohortActive(ConsolidatedConfirmPaymentDetailsCohort.REDESIGN)

                    val validityAndBalanceCheck = requestResult.paymentRequest.runValidityAndBalanceCheck(dataManager)
                    // The !! throws when no current user is cached, while a null personId only
                    // skips the own-request branch.
                    val currentUserId = dataManager.currentUser!!.personId

                    when {
                        // A request made by the current user, or one failing
                        // runValidityAndBalanceCheck, opens the request details after a 100 ms
                        // pause.
                        currentUserId != null
                            && currentUserId == requestResult.paymentRequest.requesterId -> {
                            delay(100)
                            PaymentRequestDetailsNavigationKey(requestResult.paymentRequest)
                        }
                        !validityAndBalanceCheck.hasPassed -> {
                            delay(100)
                            PaymentRequestDetailsNavigationKey(requestResult.paymentRequest)
                        }
                        // Payment services other than "zenrilor_p2p" go straight to their key,
                        // with no KYC or onboarding checks.
                        requestResult.paymentRequest.paymentServiceKey != "zenrilor_p2p" -> {
                            requestResult.paymentRequest.toNavigationKey(
                                paymentOptionsUtilities,
                                dataManager
                            )
                        }
                        // && binds tighter than ||, so this reads as (not redesigned and KYC
                        // passed) or redesigned. Users in the redesigned cohort always go straight
                        // to the payment key, while the old flow needs KYC. Example:
                        // redesigned=false with hasPassedKYC=false falls through to the inReview
                        // check.
                        !redesignedPayFlowActive && bankingFeature.hasPassedKYC || redesignedPayFlowActive -> {
                            requestResult.paymentRequest.toNavigationKey(
                                paymentOptionsUtilities,
                                dataManager
                            )
                        }
                        // When inReview is set and the requester has no cached friendship, the
                        // dashboard opens and the payment request notice is queued. When a
                        // friendship exists, its details open with a payments-unavailable alert as
                        // a child key.
                        bankingFeature.inReview -> {
                            val friendship = dataManager.getFriendshipForPersonServerId(requestResult.paymentRequest.requesterId)

                            when {
                                friendship == null -> {
                                    executePaymentRequestNotice = true
                                    DashboardNavigationKey()
                                }
                                else -> {
                                    // The person is looked up by requesteeId, and the alert text
                                    // includes that person's email. If the person is not cached, a
                                    // default ShowAlertNavigationKey is used and the friendship
                                    // screen is not opened.
                                    val requestingPerson = dataManager.getPersonForServerId(requestResult.paymentRequest.requesteeId)

                                    when {
                                        requestingPerson != null -> {
                                            children.add(
                                                ShowAlertNavigationKey(
                                                    title = AlertTitle.Resource(R.string.zenrilor_payments_not_available),
                                                    message = TextModel.LocalResource(
                                                        R.string.zenrilor_payments_not_available_text,
                                                        requestingPerson.email
                                                    ),
                                                    positiveButtonTitle = TextModel.Text(
                                                        navigator.mainView.context.getString(R.string.ok)
                                                    )
                                                )
                                            )

                                            FriendshipDetailNavigationKey(friendship.id.toLong())
                                        }
                                        else -> ShowAlertNavigationKey()
                                    }
                                }
                            }
                        }
                        // Reached only when KYC has not passed, the redesign is off and inReview
                        // is false; if onboarding is not needed either, a default error key is
                        // shown.
                        !bankingFeature.needsOnboarding -> {
                            ShowErrorNavigationKey()
                        }
                        else -> {
                            // The remaining case needs onboarding. The wizard opens with the
                            // request turned into a payment value, the entry point sending_payment
                            // and the request id.
                            val requestValue = requestResult.paymentRequest.toPaymentValue(dataManager)

                            DataCollectionWizardNavigationKey(
                                DataCollectionParams.P2PDataCollectionParams(
                                    paymentValue = requestValue,
                                    entryPoint = "sending_payment",
                                    paymentRequestId = requestResult.paymentRequest.id
                                )
                            )
                        }
                    }
                }
                // A completed request opens the payment details of its expense only when that
                // expense is cached locally. No fetch is tried, and an uncached expense gets a
                // default alert.
                requestResult.paymentRequest.isCompleted() -> {
                    val expense =
                        dataManager.getExpenseForServerId(requestResult.paymentRequest.expenseId)

                    when {
                        expense != null -> PaymentDetailsNavigationKey(
                            paymentId = expense.id.toLong(),
                            theme = ExpenseDetailsFragment.themeForExpense(expense, categoryRepository)
                        )
                        else -> ShowAlertNavigationKey()
                    }
                }
                // Canceled requests, and any state not matched above, open the request details.
                requestResult.paymentRequest.isCanceled() -> {
                    PaymentRequestDetailsNavigationKey(requestResult.paymentRequest)
                }
                requestResult.paymentRequest.isStillValid() -> {
                    ShowErrorNavigationKey()
                }
                else -> PaymentRequestDetailsNavigationKey(requestResult.paymentRequest)
            }

            // The notice is queued before the destination launch, and both wait for the resumed
            // state.
            if (executePaymentRequestNotice) {
                navigator.lifecycleScope.launchWhenResumed {
                    navigator.loadPaymentRequest()
                }
            }

            // children is non-empty only on the inReview path that found both the friendship and
            // the person.
            navigator.launchKey(
                nextKey,
                childKeys = children
            )
        }
    }

    /**
     * Needs the transaction_import ad feature to be visible and enabled. The fetch starts at once
     * on the main dispatcher without waiting for resume; only the final launch waits.
     */
    fun loadTransaction(navigator: Navigator, transactionId: String) {
        val transactionImportFeature = featureAvailability.getAdFeature("transaction_import")

        if (transactionImportFeature.visible && transactionImportFeature.enabled) {
            navigator.lifecycleScope.launch(Dispatchers.Main) {
                val loadingView = navigator.showLoading()
                val importedTransaction =
                    modernCoreApi.getImportedTransaction(id = transactionId)
                loadingView.removeFromScreen()
                when (importedTransaction) {
                    is ApiResponse.Failure -> navigator.showApiError(importedTransaction.error)
                    is ApiResponse.Success -> {
                        if (importedTransaction.responseData["data"] != null) {
                            // Only the included sources are saved; the transaction itself is
                            // passed straight to the modal together with its related local expense
                            // id.
                            val transaction = importedTransaction.responseData["data"] as ImportedTransaction
                            val included = importedTransaction.responseData["included"] as ImportedTransactionInclusions
                            dataManager.saveImportedTransactionSources(included.sources)

                            // The modal opens over the imported transactions list, with WALLET
                            // fixed as fromScreen.
                            navigator.launchKey(
                                ImportedTransactionsNavigationKey(),
                                childKeys = listOf(
                                    ImportedTransactionModalNavigationKey(
                                        importedTransaction = transaction,
                                        localExpenseId = transaction.relatedResource.expenseId,
                                        fromScreen = "WALLET"
                                    )
                                )
                            )
                        } else {
                            navigator.showErrorAlert(navigator.mainView.context.getString(R.string.general_unknown_error))
                        }
                    }
                    is ApiResponse.Precondition -> { }
                }
            }
        } else {
            navigator.showErrorAlert(
                navigator.mainView.context.getString(R.string.feature_access_denied_text)
            )
        }
    }

    /**
     * Uses the same feature gate and the same immediate main-dispatcher fetch as loadTransaction,
     * but loads a transaction source.
     */
    fun loadTransactionSource(navigator: Navigator, transactionSourceId: String) {
        val transactionImportFeature = featureAvailability.getAdFeature("transaction_import")
        if (transactionImportFeature.visible && transactionImportFeature.enabled) {
            navigator.lifecycleScope.launch(Dispatchers.Main) {
                val loadingView = navigator.showLoading()
                val importedTransactionSource =
                    modernCoreApi.getImportedTransactionSource(sourceId = transactionSourceId)
                loadingView.removeFromScreen()
                when (importedTransactionSource) {
                    is ApiResponse.Failure -> navigator.showApiError(importedTransactionSource.error)
                    is ApiResponse.Success -> {
                        if (importedTransactionSource.responseData["data"] != null) {
                            val source =
                                importedTransactionSource.responseData["data"] as ImportedTransactionSource
                            dataManager.saveImportedTransactionSource(source)
                            // The fetched source is saved either way. A source with no discardedAt
                            // opens its details screen; a discarded one opens the connected
                            // accounts settings instead, still under the wallet key.
                            if (source.discardedAt == null) {
                                navigator.launchKey(
                                    key = ZenrilorWalletNavigationKey(),
                                    childKeys = listOf(
                                        ImportedTransactionsNavigationKey(
                                            screenData = ImportedTransactionsScreenData.ImportedTransactionSourceDetailsScreen(
                                                importedTransactionSourceId = source.sourceId
                                            )
                                        )
                                    )
                                )
                            } else {
                                navigator.launchKey(
                                    key = ZenrilorWalletNavigationKey(),
                                    childKeys = listOf(
                                        ConnectedAccountsSettingsNavigationKey(),
                                    )
                                )
                            }
                        } else {
                            navigator.showErrorAlert(navigator.mainView.context.getString(R.string.general_unknown_error))
                        }
                    }
                    is ApiResponse.Precondition -> { }
                }
            }
        } else {
            navigator.showErrorAlert(
                navigator.mainView.context.getString(R.string.feature_access_denied_text)
            )
        }
    }

    /**
     * Loads one wallet card account by id, or all accounts when the id is null or blank, caches
     * the result with its cards, then routes by the requested action.
     */
    fun loadWalletCardAccount(
        navigator: Navigator,
        walletCardAccountId: String?,
        requestingFeatureName: String?,
        actionData: LoadableWalletCardAccountActionData?
    ) {
        val walletCardFeature = featureAvailability.getAdFeature("wallet_cards")
        val bankingFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)

        // featureVisible pairs the P2P banking feature's visibility with the wallet_cards ad
        // feature's enabled flag. Together with isFeatureEnabled, availability needs banking
        // visible plus wallet_cards both visible and enabled.
        val featureVisible = bankingFeature.visible && walletCardFeature.enabled
        val isFeatureEnabled = walletCardFeature.visible && walletCardFeature.enabled

        // A blank requesting feature name or an ONBOARD action skips the per-feature check.
        // Example: a non-blank name with action TOP_UP also needs isSimpleFeatureEnabled for that
        // name, while the same name with ONBOARD does not.
        val isAvailable = when {
            requestingFeatureName.isNullOrBlank() || actionData?.action == WalletCardAction.ONBOARD -> {
                featureVisible && isFeatureEnabled
            }
            else -> {
                featureVisible &&
                        isFeatureEnabled &&
                        featureAvailability.isSimpleFeatureEnabled(requestingFeatureName)
            }
        }

        if (isAvailable) {
            navigator.lifecycleScope.launch(Dispatchers.Main) {
                val loadingView = navigator.showLoading()
                // Whether the id is blank picks both the endpoint here and the save method below:
                // data is a list of accounts in one case and a single account in the other.
                val wallet = if (walletCardAccountId.isNullOrBlank()) {
                    modernCoreApi.getZenrilorWalletCardAccounts()
                } else {
                    modernCoreApi.getZenrilorWalletCardAccount(
                        walletCardAccountId = walletCardAccountId
                    )
                }
                loadingView.removeFromScreen()
                when (wallet) {
                    is ApiResponse.Failure -> {
                        navigator.showApiError(wallet.error)
                    }
                    is ApiResponse.Precondition -> {
                        navigator.showErrorAlert(navigator.mainView.context.getString(R.string.general_unknown_error))
                    }
                    is ApiResponse.Success -> {
                        if (walletCardAccountId.isNullOrBlank()) {
                            dataManager.saveWalletCardAccounts(wallet.responseData["data"] as ArrayList<WalletCardAccount>)
                        } else {
                            dataManager.saveWalletCardAccount(wallet.responseData["data"] as WalletCardAccount)
                        }

                        // Cards come from the included entry in both cases. The action branches
                        // below read dataManager.walletCardAccount, so the saves come first.
                        val cards = wallet.responseData["included"] as ArrayList<WalletCard>
                        dataManager.saveWalletCards(cards)

                        // A null action, or any action without its own branch, falls to else;
                        // ONBOARD hands off to onboardAction with the requesting feature name.
                        when (actionData?.action) {
                            WalletCardAction.ONBOARD -> {
                                navigator.onboardAction(requestingFeatureName)
                            }

                            // TOP_UP always opens card details with the top-up settings, whatever
                            // state the account's cards are in.
                            WalletCardAction.TOP_UP -> {
                                navigator.launchWalletCardsDestination(
                                    ZenrilorWalletCardDetailsNavigationKey(),
                                    listOf(ZenrilorWalletCardTopUpSettingsNavigationKey)
                                )
                            }
                            WalletCardAction.ACTIVATE -> {
                                // Activation runs only when physicalCardNeedsActivation returns
                                // true; false, or no cached account, opens the plain card details.
                                if (dataManager.walletCardAccount?.physicalCardNeedsActivation(
                                        featureAvailability,
                                        dataManager
                                    ) == true) {
                                    // A paused account gets the locked-card alert instead. An
                                    // unpaused one opens activation for the primary physical card,
                                    // whose id the !! requires to be non-null.
                                    if (dataManager.walletCardAccount?.userPausedAt == null) {
                                        navigator.launchWalletCardsDestination(
                                            ZenrilorWalletCardDetailsNavigationKey(),
                                            listOf(
                                                ZenrilorWalletCardActivationNavigationKey(
                                                    dataManager.walletCardAccount!!.primaryPhysicalWalletCardId!!
                                                )
                                            )
                                        )
                                    } else {
                                        navigator.showErrorAlert(
                                            navigator.mainView.context.getString(R.string.feature_unavailable_for_locked_card_text),
                                            navigator.mainView.context.getString(R.string.feature_unavailable_for_locked_card_title)
                                        )
                                    }
                                } else {
                                    navigator.launchWalletCardsDestination(
                                        ZenrilorWalletCardDetailsNavigationKey()
                                    )
                                }
                            }
                            // SET_PIN needs either a primary virtual or a primary physical card
                            // id; with neither, loadWalletCardAccount1 is queued for the resumed
                            // navigator.
                            WalletCardAction.SET_PIN -> {
                                if (dataManager.walletCardAccount?.primaryVirtualWalletCardId != null ||
                                    dataManager.walletCardAccount?.primaryPhysicalWalletCardId != null) {
                                    navigator.launchWalletCardsDestination(
                                        ZenrilorWalletCardDetailsNavigationKey(),
                                        listOf(ZenrilorWalletCardSetPinNavigationKey())
                                    )
                                }
                                else {
                                    navigator.lifecycleScope.launchWhenResumed {
                                        navigator.loadWalletCardAccount1()
                                    }
                                }
                            }
                            else -> {
                                // Other actions open the details with the original actionData when
                                // any primary card exists, and otherwise queue
                                // loadWalletCardAccount2.
                                if (dataManager.walletCardAccount?.primaryVirtualWalletCardId != null ||
                                    dataManager.walletCardAccount?.primaryPhysicalWalletCardId != null) {
                                    navigator.launchWalletCardsDestination(
                                        ZenrilorWalletCardDetailsNavigationKey(actionData = actionData)
                                    )
                                } else {
                                    navigator.lifecycleScope.launchWhenResumed {
                                        navigator.loadWalletCardAccount2()
                                    }
                                }
                            }
                        }

                    }
                }
            }
        } else {
            // Any failed availability check ends here without a network call.
            navigator.showErrorAlert(
                navigator.mainView.context.getString(R.string.feature_access_denied_text)
            )
        }
    }

    /**
     * The title depends on the product, but the body always uses the cards message, filled with
     * the current user's email or with an empty string when no user is cached.
     */
    private fun Navigator.showInReviewAlertForProduct(product: BankingProduct) {
        val inReviewInformation = when (product) {
            BankingProduct.TYPE_P2P -> mainView.context.getString(R.string.p2p_not_available_alert_title)
            BankingProduct.TRANSACTION_IMPORT -> {
                mainView.context.getString(R.string.transaction_imports_not_available_alert_title)
            }
            BankingProduct.WALLET_CARDS -> mainView.context.getString(R.string.cards_not_available_alert_title)
        }

        val inReviewBody = mainView.context
            .getString(
                R.string.cards_not_available_alert_msg,
                dataManager.currentUser?.email.orEmpty()
            )

        this.launchKey(
            ShowErrorNavigationKey(inReviewInformation, inReviewBody)
        )
    }
}
