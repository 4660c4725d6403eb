/*
 * Keeps an in-memory list of recently imported transactions and publishes its loading progress
 * through a state flow, and also pre-loads wallet card accounts and peer-to-peer funds flows into
 * the data manager. Callers use preWarmCache, fetchRemoteData, pollToLoadInitialTransactions and
 * clearRecentTransactionsData, and each transaction path ends in getRecentTransactions, which
 * fills the cached list and picks the next state. The cached list and loadState are shared
 * singleton state: a null list means nothing has been fetched since start or the last clear, while
 * an empty list means a fetch returned no transactions.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ApiError
import com.Zenrilor.ZenrilorMobile.data.FundsFlow
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi.ApiResponse
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive

object RecentImportedTransactionsProvider {

    /**
     * States published to observers; only Loading, Error and Success carry data.
     */
    sealed class RecentTransactionsLoadState {
        data object Default : RecentTransactionsLoadState()
        data class Loading(val text: String) : RecentTransactionsLoadState()
        data class Error(val error: ApiError) : RecentTransactionsLoadState()
        data object Empty : RecentTransactionsLoadState()
        data class Success(val transactions: ArrayList<ImportedTransaction>) : RecentTransactionsLoadState()
    }

    val loadState = MutableStateFlow<RecentTransactionsLoadState>(RecentTransactionsLoadState.Default)
    /**
     * Null versus empty matters: loadRecentTransactions fetches without a forced update only while
     * this is null.
     */
    private var transactions: ArrayList<ImportedTransaction>? = null

    /**
     * Resolved lazily, so the string resource is looked up the first time a Loading state is
     * built.
     */
    private val loadingText: String by lazy {
        Injector.get().applicationContext().getString(R.string.recent_imported_transactions_loading_text)
    }

    private suspend fun getRecentTransactions() {
        val modernCoreApi = Injector.get().modernCoreApi()
        // A successful response replaces the cached list. Failure and Precondition change the
        // state only when nothing is cached, so a failed refresh keeps previously shown
        // transactions.
        when (val response = modernCoreApi.getRecentImportedTransactions()) {
            is ApiResponse.Success -> {
                @Suppress("UNCHECKED_CAST")
                transactions = response.responseData["data"] as ArrayList<ImportedTransaction>
                (response.responseData["included"] as? ImportedTransactionInclusions)?.also {
                    Injector.get().dataManager().saveImportedTransactionSources(it.sources)
                }
                if (transactions?.isNotEmpty() == true) {
                    updateLoadState(RecentTransactionsLoadState.Success(transactions!!))
                } else {
                    updateLoadState(RecentTransactionsLoadState.Empty)
                }
            }

            is ApiResponse.Failure -> when (transactions.isNullOrEmpty()) {
                true -> updateLoadState(RecentTransactionsLoadState.Error(response.error))
                else -> {}
            }

            is ApiResponse.Precondition -> when (transactions.isNullOrEmpty()) {
                true -> updateLoadState(RecentTransactionsLoadState.Empty)
                else -> {}
            }
        }
    }

    private suspend fun loadFundsFlow() {
        val modernCoreApi = Injector.get().modernCoreApi()
        when (val response = modernCoreApi.getP2PFundsFlows()) {
            is ApiResponse.Success -> {
                @Suppress("UNCHECKED_CAST")
                val fundsFlows = response.responseData["funds_flows"] as? List<FundsFlow> ?: return
                Injector.get().dataManager().saveFundsFlows(fundsFlows)
            }

            else -> {}
        }
    }

    /**
     * With a null cache this shows Loading and fetches. With a cache and forceUpdate it shows the
     * cached list, or Loading if it is empty, then refetches. Without forceUpdate it only
     * republishes Success or Empty with no network call.
     */
    private suspend fun loadRecentTransactions(forceUpdate: Boolean = false) {
        when (transactions) {
            null -> {
                updateLoadState(RecentTransactionsLoadState.Loading(loadingText))
                getRecentTransactions()
            }

            else -> when (forceUpdate) {
                true -> {
                    updateLoadState(
                        when (transactions.isNullOrEmpty()) {
                            true -> RecentTransactionsLoadState.Loading(loadingText)
                            else -> RecentTransactionsLoadState.Success(transactions!!)
                        }
                    )
                    getRecentTransactions()
                }

                else -> {
                    updateLoadState(
                        when (transactions.isNullOrEmpty()) {
                            true -> RecentTransactionsLoadState.Empty
                            else -> RecentTransactionsLoadState.Success(transactions!!)
                        }
                    )
                }
            }
        }
    }

    private suspend fun loadWalletCardAccounts() {
        val modernCoreApi = Injector.get().modernCoreApi()
        when (val response = modernCoreApi.getZenrilorWalletCardAccounts()) {
            is ApiResponse.Success -> {
                @Suppress("UNCHECKED_CAST")
                val walletCardAccounts = response.responseData["data"] as ArrayList<WalletCardAccount>

                @Suppress("UNCHECKED_CAST")
                val walletCards = response.responseData["included"] as ArrayList<WalletCard>

                val dataManager = Injector.get().dataManager()

                dataManager.saveWalletCards(walletCards)
                dataManager.saveWalletCardAccounts(walletCardAccounts)
            }

            else -> {}
        }
    }

    /**
     * StateFlow ignores assignments equal to its current value, so setting Default first lets a
     * repeated Success or Empty still be assigned as a change.
     */
    private fun updateLoadState(newState: RecentTransactionsLoadState) {
        loadState.value = RecentTransactionsLoadState.Default
        loadState.value = newState
    }

    /**
     * After this, the next load starts from the null-cache path and shows Loading again.
     */
    fun clearRecentTransactionsData() {
        loadState.value = RecentTransactionsLoadState.Default
        transactions = null
    }

    suspend fun fetchRemoteData() {
        // Without active import sources, cached data is cleared unless the state is already
        // Default.
        when (Injector.get().dataManager().hasNonDiscardedImportedTransactionSources()) {
            true -> loadRecentTransactions(forceUpdate = true)
            else -> {
                when (loadState.value) {
                    RecentTransactionsLoadState.Default -> {}
                    else -> clearRecentTransactionsData()
                }
            }
        }
    }

    /**
     * With a 30000 ms timeout and a 5000 ms interval, instant requests give at most six fetches,
     * at 0, 5, 10, 15, 20 and 25 seconds. The loop ends early once the list is non-empty or the
     * coroutine is cancelled.
     */
    suspend fun pollToLoadInitialTransactions() {
        val startTime = System.currentTimeMillis()
        val timeout = 30000 // Wait for up to 30 seconds
        val pollInterval = 5000L // Poll every 5 seconds

        while (System.currentTimeMillis() - startTime < timeout && coroutineContext.isActive) {
            getRecentTransactions()
            when (transactions.isNullOrEmpty()) {
                true -> delay(pollInterval)
                else -> return
            }
        }
    }

    /**
     * Each feature flag is checked on its own, and the loads run one after another in the calling
     * coroutine. The transaction load is not forced, so an existing cache is reused.
     */
    suspend fun preWarmCache() {
        val injector = Injector.get()
        val featureAvailability = injector.getFeatureAvailability()

        if (featureAvailability.getBankingFeature(BankingProduct.TRANSACTION_IMPORT).enabled) {
            loadRecentTransactions()
        }

        if (featureAvailability.getBankingFeature(BankingProduct.WALLET_CARDS).enabled) {
            loadWalletCardAccounts()
        }

        if (featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).enabled) {
            loadFundsFlow()
        }
    }
}
