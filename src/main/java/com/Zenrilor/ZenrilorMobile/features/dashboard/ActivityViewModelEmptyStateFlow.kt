/*
 * Builds the optional empty-state content for the activity screen. Each value from an upstream
 * flow of dates triggers one re-evaluation. The choice depends on whether the wallet-card and
 * transaction-import features are visible and enabled, and on whether recent imported transactions
 * loaded successfully. Feature flags and the card account are read from the model on every
 * emission, but the load state is fixed when the flow is built. A null result means no empty state
 * is shown. The emptyStateMapping extension is the shorthand for wrapping an upstream flow in this
 * mapper.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.RecentImportedTransactionsProvider
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct

import java.util.Date

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A cold Flow implemented directly, so each collector starts its own collection of upstream. To
 * react to a new load state, a new instance must be created.
 */
class ActivityViewModelEmptyStateFlow(
    private val upstream: Flow<Date?>,
    private val model: ActivityViewModel,
    private val transactionsLoadState: RecentImportedTransactionsProvider.RecentTransactionsLoadState
) : Flow<ActivityViewModel.EmptyStateData?> {
    override suspend fun collect(collector: FlowCollector<ActivityViewModel.EmptyStateData?>) {
        // The date value itself is ignored; only the arrival of an emission matters.
        upstream.collect { _firstTransactionDate ->
            val cardFeature = model.featureAvailability.getBankingFeature(
                BankingProduct.WALLET_CARDS
            )
            val transactionImportFeature = model.featureAvailability.getBankingFeature(
                BankingProduct.TRANSACTION_IMPORT
            )
            // It stays null when no branch assigns it, for example when neither feature is
            // visible.
            var newVal: ActivityViewModel.EmptyStateData? = null
            // This is true only for Success, so Loading and every other state count as not loaded.
            val hasLoadedTransactions = transactionsLoadState.let {
                it is RecentImportedTransactionsProvider.RecentTransactionsLoadState.Success
            }
            // If neither feature is visible, nothing below runs and null is emitted.
            if (transactionImportFeature.visible || cardFeature.visible) {
                if (cardFeature.visible && !transactionImportFeature.visible) {
                    if (cardFeature.enabled) {
                        // An enabled card whose transactions already loaded falls through and
                        // yields null.
                        if (!hasLoadedTransactions) {
                            val filteredWalletCardAccount =
                                model.dataManager.walletCardAccount.let { it!! }
                            val cardAccountId = filteredWalletCardAccount.walletCardAccountId
                            newVal = ActivityViewModel.EmptyStateData(
                                backgroundImage = R.drawable.grey_rounded_corner_bg,
                                image = R.drawable.ic_card_preview_image,
                                description = R.string.no_purchases_empty_state_text,
                                secondaryButton = ActivityViewModel.EmptyStateButton(
                                    title = R.string.view_card_settings,
                                    backgroundColor = R.attr.colorBackground,
                                    titleColor = R.attr.primarySurfaceButtonViewTextColor,
                                    strokeColor = R.attr.primarySurfaceButtonViewStrokeColor,
                                    action =
                                    "https://www.app-links.example/applinks/wallet_card_accounts/" +
                                        "$cardAccountId/",
                                    actionEventName = "Cards: view card settings tapped"
                                ),
                            )
                        }
                    } else {
                        // A visible but disabled card always shows the onboarding prompt, whatever
                        // the load state.
                        newVal = ActivityViewModel.EmptyStateData(
                            image = R.drawable.ic_empty_state_bg_skeleton,
                            description = R.string.purchases_empty_state_text,
                            primaryButton = ActivityViewModel.EmptyStateButton(
                                title = R.string.add_zenrilor_to_google_pay,
                                backgroundColor = R.attr.outlineColorPrimary,
                                titleColor = R.attr.colorOnPrimary,
                                strokeColor = null,
                                action = "https://www.app-links.example/applinks/cards/onboarding?ad_variant=recent_activity",
                                actionEventName = "Cards: add zenrilor to google pay tapped"
                            )
                        )
                    }
                } else if (!cardFeature.visible) {
                    // When only import is visible, the connect prompt is shown unless import is
                    // enabled and transactions loaded. Example: enabled with state Success gives
                    // null.
                    if (!transactionImportFeature.enabled || !hasLoadedTransactions) {
                        newVal = ActivityViewModel.EmptyStateData(
                            image = R.drawable.ic_empty_state_bg_skeleton,
                            description = R.string.purchases_empty_state_text,
                            primaryButton = ActivityViewModel.EmptyStateButton(
                                title = R.string.connect_an_account,
                                backgroundColor = R.attr.colorProDark,
                                titleColor = R.attr.colorOnPrimary,
                                strokeColor = null,
                                action = "https://www.app-links.example/applinks/imported_transaction_sources/new",
                                actionEventName = "Impt txn: connect an account tapped"
                            )
                        )
                    }
                } else {
                    // When both features are visible, neitherIsEnabled ignores the load state, but
                    // the other three flags each require that nothing loaded. So with Success, any
                    // case other than "neither enabled" yields null.
                    val neitherIsEnabled =
                        !cardFeature.enabled && !transactionImportFeature.enabled
                    val onlyTransactionImportIsEnabled =
                        transactionImportFeature.enabled && !cardFeature.enabled && !hasLoadedTransactions
                    val onlyCardFeatureIsEnabled =
                        !transactionImportFeature.enabled && cardFeature.enabled && !hasLoadedTransactions
                    val bothAreEnabled =
                        transactionImportFeature.enabled && cardFeature.enabled && !hasLoadedTransactions

                    // This covers both features disabled, or only import enabled with nothing
                    // loaded.
                    if (neitherIsEnabled || onlyTransactionImportIsEnabled) {
                        newVal = ActivityViewModel.EmptyStateData(
                            image = R.drawable.ic_empty_state_bg_skeleton,
                            description = R.string.purchases_empty_state_text,
                            primaryButton = ActivityViewModel.EmptyStateButton(
                                title = R.string.sync_purchases,
                                backgroundColor = R.attr.outlineColorPrimary,
                                titleColor = R.attr.colorOnPrimary,
                                strokeColor = null,
                                action = "https://www.app-links.example/applinks/sync_purchases",
                                actionEventName = "Nav: sync purchases tapped"
                            )
                        )
                    } else if (onlyCardFeatureIsEnabled || bothAreEnabled) {
                        // This carries the same non-null card account precondition as the
                        // card-only branch.
                        val filteredWalletCardAccount = model.dataManager.walletCardAccount.let { it!! }
                        val cardAccountId = filteredWalletCardAccount.walletCardAccountId
                        // This pairs the card-settings link with the connect-account prompt.
                        newVal = ActivityViewModel.EmptyStateData(
                            backgroundImage = R.drawable.grey_rounded_corner_bg,
                            image = R.drawable.ic_card_preview_image,
                            description = R.string.no_purchases_empty_state_text,
                            secondaryButton = ActivityViewModel.EmptyStateButton(
                                title = R.string.view_card_settings,
                                backgroundColor = R.attr.colorBackground,
                                titleColor = R.attr.primarySurfaceButtonViewTextColor,
                                strokeColor = R.attr.primarySurfaceButtonViewStrokeColor,
                                action = "https://www.app-links.example/applinks/wallet_card_accounts/$cardAccountId/",
                                actionEventName = "Cards: view card settings tapped"
                            ),
                            primaryButton = ActivityViewModel.EmptyStateButton(
                                title = R.string.connect_an_account,
                                backgroundColor = R.attr.colorProDark,
                                titleColor = R.attr.colorOnPrimary,
                                strokeColor = null,
                                action = "https://www.app-links.example/applinks/imported_transaction_sources/new",
                                actionEventName = "Impt txn: connect an account tapped"
                            )
                        )
                    }
                }
            }
            // It emits exactly once per upstream value, including null.
            collector.emit(newVal)
        }
    }
}

/**
 * Wraps the receiver flow; the load state passed here is captured for the wrapper's lifetime.
 */
internal fun Flow<Date?>.emptyStateMapping(
    viewModel: ActivityViewModel,
    loadState: RecentImportedTransactionsProvider.RecentTransactionsLoadState
): Flow<ActivityViewModel.EmptyStateData?> = ActivityViewModelEmptyStateFlow(this, viewModel, loadState)
