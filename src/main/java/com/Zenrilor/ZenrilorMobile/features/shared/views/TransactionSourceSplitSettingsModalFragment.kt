/*
 * Shows a bottom sheet where the user picks between split-as-you-go and auto-split for one
 * transaction source, with all input read from the navigation key. The current setting from the
 * key is checkmarked, and the title is chosen by banking product. Tapping split-as-you-go moves
 * the checkmark at once, then calls the product's API in a coroutine; on success the returned
 * record is saved and the sheet closes with Pair(true, id), otherwise the checkmark reverts and an
 * error is shown. Tapping auto-split makes no API call and closes with Pair(false, null).
 * Dependencies are injected in onCreate, before any view code reads them.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.Zenrilor.ZenrilorMobile.databinding.ImportedTransactionSourceSplitSettingsModalLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceData
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceSplitSettingsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceSplitType
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.enro.annotations.NavigationDestination
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import dev.enro.core.present
import javax.inject.Inject
import kotlinx.coroutines.launch

@NavigationDestination(TransactionSourceSplitSettingsNavigationKey::class)
class TransactionSourceSplitSettingsModalFragment : BottomSheetDialogFragment() {
    /**
     * Every derived value below goes back to this key on each access, so nothing about the source
     * is cached in the fragment.
     */
    private val navigation by navigationHandle<TransactionSourceSplitSettingsNavigationKey>()
    private lateinit var binding: ImportedTransactionSourceSplitSettingsModalLayoutBinding

    @Inject
    lateinit var modernCoreApi: ModernCoreApi

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var eventTracking: EventTracking

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must happen here, before onViewCreated and the click handlers touch the
        // lateinit fields; reading them earlier throws.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ImportedTransactionSourceSplitSettingsModalLayoutBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Requires the key to carry a non-null currentSplitSetting, because the getter
        // force-unwraps it and would throw here.
        updateSelectedState(currentSplitSetting)

        // For TYPE_P2P the resource is null, so the layout's own title text stays.
        screenTitleResId?.let {
            binding.title.text = getString(it)
        }

        binding.splitAsYouGoSetting.setOnClickListenerWithThrottle { _ ->
            logEvent(
                splitAsYouGoTappedEvent,
            )

            // Optimistic update: the checkmark moves before the network call, and the update
            // methods move it back on a null payload or a Failure.
            updateSelectedState(TransactionSourceSplitType.SPLIT_AS_YOU_GO)

            // The request runs in the fragment's lifecycle scope, so it is cancelled if the
            // fragment is destroyed. For TYPE_P2P the else branch does nothing, and the checkmark
            // stays on split-as-you-go.
            lifecycleScope.launch {
                when (transactionSourceData.product) {
                    BankingProduct.TRANSACTION_IMPORT -> updateSplitSettingForImportedTransactionSource()
                    BankingProduct.WALLET_CARDS -> updateSplitSettingForWalletCardAccount()
                    else -> {}
                }
            }
        }

        binding.autoSplitSetting.setOnClickListenerWithThrottle { _ ->
            logEvent(
                autoSplitTappedEvent,
            )

            // The false flag tells the caller no setting was changed here, and null stands in for
            // an id, which only the split-as-you-go path supplies.
            navigation.closeWithResult(Pair(false, null))
        }
    }

    private val transactionSourceData: TransactionSourceData
        get() {
            val key: TransactionSourceSplitSettingsNavigationKey = navigation.key
            return key.transactionSourceData
        }

    private val transactionSourceId: String
        get() = transactionSourceData.uuid

    /**
     * fromScreen and fundingSourceId are set first and the caller's block runs last, so a block
     * passed in could overwrite them.
     */
    fun logEvent(
        eventName: String,
        attributes: (TrackingEvent.() -> Unit)? = null,
    ) {
        eventTracking.logEvent(TrackingEvent(eventName)) {
            fromScreen = navigation.key.fromScreen
            fundingSourceId = transactionSourceId
            if (attributes != null) {
                attributes()
            }
        }
    }

    /**
     * Maps product to title: TRANSACTION_IMPORT and WALLET_CARDS get their own strings, TYPE_P2P
     * gets null.
     */
    private val screenTitleResId: Int?
        get() {
            val bankingProduct = transactionSourceData.product

            val resId: Int? =
                when (bankingProduct) {
                    BankingProduct.TRANSACTION_IMPORT -> {
                        R.string.imported_transaction_source_split_settings_title
                    }

                    BankingProduct.WALLET_CARDS -> {
                        R.string.zenrilor_card_split_settings_title
                    }

                    BankingProduct.TYPE_P2P -> {
                        null
                    }
                }

            return resId
        }

    /**
     * Every branch yields a non-null String, and TYPE_P2P yields the empty eventName. So the
     * force-unwrap below cannot throw, and a P2P tap logs an event with an empty name.
     */
    private val splitAsYouGoTappedEvent: String
        get() {
            val bankingProduct = transactionSourceData.product
            var eventName = ""

            val eventNames: String? =
                when (bankingProduct) {
                    BankingProduct.TRANSACTION_IMPORT -> "Impt txn: split as you go tapped"
                    BankingProduct.WALLET_CARDS -> "Cards: split as you go tapped"
                    BankingProduct.TYPE_P2P -> eventName
                }

            return eventNames!!
        }

    private val autoSplitTappedEvent: String
        get() {
            val bankingProduct = transactionSourceData.product
            var eventName = ""

            val eventNames: String? =
                when (bankingProduct) {
                    BankingProduct.TRANSACTION_IMPORT -> "Impt txn: auto-split tapped"
                    BankingProduct.WALLET_CARDS -> "Cards: auto-split tapped"
                    BankingProduct.TYPE_P2P -> eventName
                }

            return eventNames!!
        }

    /**
     * Read-only: it always reflects the value the sheet was opened with, not any change saved
     * during this session.
     */
    private val currentSplitSetting: TransactionSourceSplitType
        get() = transactionSourceData.currentSplitSetting!!

    /**
     * Any type other than SPLIT_AS_YOU_GO shows the auto-split checkmark, so exactly one of the
     * two icons is visible.
     */
    private fun updateSelectedState(splitSetting: TransactionSourceSplitType) {
        when (splitSetting) {
            TransactionSourceSplitType.SPLIT_AS_YOU_GO -> {
                binding.splitAsYouGoSelectedIcon.visibility = View.VISIBLE
                binding.autoSplitSelectedIcon.visibility = View.GONE
            }
            else -> {
                binding.splitAsYouGoSelectedIcon.visibility = View.GONE
                binding.autoSplitSelectedIcon.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Calls the API with the source's uuid and branches on the three ApiResponse kinds; only a
     * Success carrying a typed payload closes the sheet.
     */
    private suspend fun updateSplitSettingForImportedTransactionSource() {
        val response = modernCoreApi.updateImportedTransactionSourceSplitSetting(
            transactionSourceId,
        )

        when (response) {
            is ModernCoreApi.ApiResponse.Success -> {
                // The payload is taken from the "data" entry with a safe cast, so a missing entry
                // or one of another type becomes null and takes the error-alert branch.
                val transactionSource =
                    response.responseData["data"] as? ImportedTransactionSource

                if (transactionSource != null) {
                    dataManager.saveImportedTransactionSource(transactionSource)
                    // The caller receives true plus the saved record's sourceId, which is taken
                    // from the response rather than from the key's uuid.
                    navigation.closeWithResult(
                        Pair(true, (transactionSource.sourceId)),
                    )
                } else {
                    // Reverts to the key's original setting, since the server change did not go
                    // through.
                    updateSelectedState(currentSplitSetting)

                    UIUtilities.showErrorAlert(requireActivity())
                }
            }
            is ModernCoreApi.ApiResponse.Failure -> {
                updateSelectedState(currentSplitSetting)

                // The error screen is presented over the sheet, which stays open so the user can
                // try again.
                navigation.present(response.error.asErrorNavigationKey)
            }
            is ModernCoreApi.ApiResponse.Precondition -> {
                // No additional handling required
            }
        }
    }

    /**
     * Same flow as the imported-source version, but it calls the wallet-card endpoint, saves a
     * WalletCardAccount and returns its walletCardAccountId.
     */
    private suspend fun updateSplitSettingForWalletCardAccount() {
        val response = modernCoreApi.updateZenrilorWalletCardSplitSetting(
            transactionSourceId,
        )

        when (response) {
            is ModernCoreApi.ApiResponse.Success -> {
                // As above, a missing or differently typed "data" entry falls through to the
                // revert-and-alert branch.
                val transactionSource =
                    response.responseData["data"] as? WalletCardAccount

                if (transactionSource != null) {
                    dataManager.saveWalletCardAccount(transactionSource)
                    navigation.closeWithResult(
                        Pair(true, (transactionSource.walletCardAccountId)),
                    )
                } else {
                    updateSelectedState(currentSplitSetting)

                    UIUtilities.showErrorAlert(requireActivity())
                }
            }
            is ModernCoreApi.ApiResponse.Failure -> {
                updateSelectedState(currentSplitSetting)

                navigation.present(response.error.asErrorNavigationKey)
            }
            is ModernCoreApi.ApiResponse.Precondition -> {
                // No additional handling required
            }
        }
    }
}
