package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.content.Context
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.MenuProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.Zenrilor.ZenrilorMobile.data.WalletCardAccount
import com.Zenrilor.ZenrilorMobile.features.cards.customviews.FullDetailWalletCardView
import com.Zenrilor.ZenrilorMobile.features.cards.data.WalletCardAccountRelationshipData
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.p2p.data.WalletBalanceFundingSourceData
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceSplitType
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.isBetween
import dev.zalvator.annotations.NavigationDestination
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

@NavigationDestination(key = ZenrilorWalletCardDetailsNavigationKey::class)
class ZenrilorWalletCardDetailsFragment : BaseNavigationFragment(), MenuProvider, FullDetailWalletCardView.Listener, HalfSheetContext {

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var fundingSourceRepository: FundingSourceRepository

    class ZenrilorWalletCardDetailsViewModel(
        val featureAvailability: FeatureAvailability,
        val dataManager: DataManager,
        val fundingSourceRepository: FundingSourceRepository,
        val walletCardId: String,
    ) : ViewModel() {
        enum class ViewHighlightType {
            ERROR,
            WARNING,
            NONE,
        }

        @StabilityInferred(parameters = 0)
        data class AvailableBalanceViewData(
            val availableBalanceText: CharSequence,
            val showWarningIcon: Boolean,
            val viewHighlightType: ViewHighlightType,
        )

        val currentWalletCard: MutableLiveData<WalletCard> = MutableLiveData()

        val walletCardAccount: MutableLiveData<WalletCardAccount> = MutableLiveData()

        fun getAvailableFundsText(context: Context): AvailableBalanceViewData {
            /**
             * A missing funding source counts as a zero balance, so it gets the same styling as an
             * empty wallet rather than the error state.
             */
            val availableFunds = walletBalanceFundingSourceData?.availableBalance ?: BigDecimal.ZERO
            val styleUtils = StyleUtils(context)
            return when {
                // Negative balances show an action-required label with no amount and no warning
                // icon. This check comes first, so negative values never reach the low-balance
                // branch.
                availableFunds.signum() < 0 -> {
                    val styledString = styleUtils
                        .builder(R.string.action_required)
                        .colorAttr(R.attr.colorError)
                        .commit()
                    AvailableBalanceViewData(styledString, false, ViewHighlightType.ERROR)
                }

                // Low but non-negative balances, from zero up to 150, keep the normal text colour
                // but add the warning icon.
                availableFunds.isBetween(BigDecimal.ZERO, BigDecimal(150)) -> {
                    val styledString = styleUtils
                        .builder(R.string.available_balance_amount, getAvailableBalanceText())
                        .colorAttr(R.attr.colorOnBackgroundSecondary)
                        .commit()
                    AvailableBalanceViewData(styledString, true, ViewHighlightType.WARNING)
                }

                else -> {
                    val styledString = styleUtils
                        .builder(R.string.available_balance_amount, getAvailableBalanceText())
                        .colorAttr(R.attr.colorOnBackgroundSecondary)
                        .commit()
                    AvailableBalanceViewData(styledString, false, ViewHighlightType.NONE)
                }
            }
        }

        var currentSplitSettingData: WalletCardAccountRelationshipData by
            viewModelProperty { WalletCardAccountRelationshipData() }

        val shouldShowActivateCardAction: Boolean
            get() {
                val walletCardAccount = walletCardAccount.value
                // With no account loaded yet, the action stays hidden.
                return walletCardAccount?.physicalCardNeedsActivation(featureAvailability, dataManager) ?: false
            }

        val shouldShowSetPin: Boolean
            get() {
                val showSetPinFeatureFlag = featureAvailability.isSimpleFeatureEnabled("wallet_cards_set_pin_card_details")
                // With no PIN ever set, the feature flag alone decides.
                if (walletCardAccount.value?.pinSetAt == null) return showSetPinFeatureFlag

                // Once a PIN is set, only offer it again if a card was created after that.
                return showSetPinFeatureFlag && dataManager.walletCards.any {
                    // The PIN is offered again only if some card was created strictly after the
                    // PIN was set. With no such card, the action stays hidden even when the flag
                    // is on.
                    walletCardAccount.value?.pinSetAt?.before(it.createdAt) ?: false
                }
            }

        @StabilityInferred(parameters = 0)
        @Parcelize
        data class ShowSplitSettingToast(
            val show: Boolean,
            val defaultSplitUpdated: Boolean = false,
        ) : Parcelable

        var showSplitSettingToast: ShowSplitSettingToast by
            viewModelProperty { ShowSplitSettingToast(false) }

        fun getSplitSettingUpdatedText(context: Context): String? {
            // An account without relationship data is compared as split-as-you-go.
            val accountSplitSetting = walletCardAccount.value?.relationshipData?.splitSetting
                ?: TransactionSourceSplitType.SPLIT_AS_YOU_GO

            val currentSplitSetting = currentSplitSettingData.splitSetting

            return when {
                // The order of these branches sets priority. A changed expense relationship with
                // the same split type wins over the default-saved and auto-split messages.
                currentSplitSetting == accountSplitSetting && currentSplitSettingData.expenseRelationshipId != walletCardAccount.value?.relationshipData?.expenseRelationshipId -> {
                    context.getString(R.string.split_settings_updated)
                }

                currentSplitSetting == accountSplitSetting && showSplitSettingToast.show && showSplitSettingToast.defaultSplitUpdated -> {
                    context.getString(R.string.default_split_saved)
                }

                // The message follows the account's value: it is auto split now, while the current
                // data still holds split-as-you-go.
                currentSplitSetting == TransactionSourceSplitType.SPLIT_AS_YOU_GO && accountSplitSetting == TransactionSourceSplitType.AUTO_SPLIT -> {
                    context.getString(R.string.auto_split_turned_on)
                }

                currentSplitSetting == TransactionSourceSplitType.AUTO_SPLIT && accountSplitSetting == TransactionSourceSplitType.SPLIT_AS_YOU_GO -> {
                    context.getString(R.string.auto_split_turned_off)
                }

                else -> null
            }
        }

        /**
         * Read from the repository on every access, so this reflects its latest funding source
         * rather than a cached copy.
         */
        val walletBalanceFundingSourceData: WalletBalanceFundingSourceData?
            get() = fundingSourceRepository.walletFundingSource?.walletFundingSourceData

        fun updateCurrentWalletCard(updatedCard: WalletCard) {
            // postValue is safe off the main thread but delivers later. If several posts arrive
            // before delivery, observers see only the last.
            currentWalletCard.postValue(updatedCard)
        }

        fun updateWalletCardAccount(cardAccount: WalletCardAccount) {
            walletCardAccount.postValue(cardAccount)
        }

        var isInitialLoad: Boolean by viewModelProperty { true }
    }
}
