package com.Zenrilor.ZenrilorMobile.views

import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.features.dashboard.WalletButtonConfiguration
import com.Zenrilor.ZenrilorMobile.features.shared.DashboardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NavigationRequestHandler
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveData
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyString
import com.Zenrilor.ZenrilorMobile.repository.FundingSourceRepository
import com.Zenrilor.ZenrilorMobile.utils.MathUtils
import com.Zenrilor.ZenrilorMobile.web.Utils
import dev.zalvator.annotations.NavigationDestination
import dev.zalvator.core.NavigationKey
import java.math.BigDecimal
import java.math.RoundingMode
import javax.inject.Inject

@NavigationDestination(DashboardNavigationKey::class)
class DashboardActivity
: AppCompatActivity(),
View.OnScrollChangeListener,
NavigationRequestHandler.Navigator {

    @Inject
    lateinit var featureAvailability: FeatureAvailability

    @Inject
    lateinit var fundingSourceRepository: FundingSourceRepository

    class DashboardWalletButtonViewModel(
    handle: SavedStateHandle,
    val featureAvailability: FeatureAvailability,
    val fundingSourceRepository: FundingSourceRepository,
    val prefs_: Prefs_
    ): ViewModel() {
        val walletButtonConfiguration: MutableLiveData<WalletButtonConfiguration?> by handle.liveData(null)
        /**
         * Keeps this default until a balance has been formatted.
         */
        var walletButtonTrackingState: String by handle.propertyString("no_balance_info")
            private set

        init {
            configureWalletButton()
        }

        private fun getBalanceTextAndColor(
            availableBalance: BigDecimal,
            pendingBalance: BigDecimal,
            currencyCode: String
        ): Pair<String, Int?> {
            var balance = availableBalance.add(pendingBalance)
            val trackingText = arrayListOf(
                pendingBalance.toPlainString(),
                availableBalance.toPlainString(),
                balance.toPlainString()
            ).joinToString(",")

            // Side effect kept in the saved state as "pending,available,total", e.g.
            // "5.00,10.00,15.00".
            walletButtonTrackingState = trackingText

            // Zero or balances of at least 1000 are shown without decimals
            val isLargeBalance = balance.compareTo(BigDecimal.ZERO) == 0 ||
                balance.compareTo(BigDecimal(1000.00)) == 0 ||
                balance.compareTo(BigDecimal(1000.00)) == 1

            if (isLargeBalance) {
                // Truncates toward zero, so 1234.56 becomes 1234. Negative totals are never large,
                // so they keep their decimals.
                balance = balance.setScale(0, RoundingMode.DOWN)
            }

            val balanceText = UIUtilities.currencyDisplayString(balance,currencyCode,true)
            // Zero and positive totals use the normal color.
            val textColor = if (balance.signum() == -1) {
                R.attr.colorError
            } else {
                R.attr.colorControlPrimary
            }

            val formattedBalanceText = if (balanceText.isNotBlank() && isLargeBalance) {
                // Drops any decimal part the formatter still adds, e.g. "1,234.00" becomes
                // "1,234". The text is unchanged when it has no ".".
                balanceText.substringBefore(".")
            } else {
                balanceText
            }

            // A pending amount is marked with an asterisk
            val pendingText = if (pendingBalance.compareTo(BigDecimal.ZERO) > 0) {
                "$formattedBalanceText*"
            } else {
                formattedBalanceText
            }

            return Pair(pendingText, textColor)
        }

        private fun setWalletButtonConfiguration(walletButtonConfiguration: WalletButtonConfiguration?) {
            // postValue allows calls off the main thread. Observers get the value later, and only
            // the last of several quick posts is delivered.
            this.walletButtonConfiguration.postValue(walletButtonConfiguration)
        }

        private fun shouldShowP2PQuickAccessBadge(): Boolean {
            // Without a server badge timestamp the badge is never shown.
            val badgeTimeStamp = featureAvailability.walletFeature.walletBadgeTimeStamp ?: return false

            val prefsValue = prefs_.walletButtonBadgeTimestamp().getOr("")
            // With no stored click time the badge is always shown.
            return if (!prefsValue.isNullOrBlank()) {
                val lastClickDate = Utils.getDateFromServerString(prefsValue)
                // Shows the badge only if the server timestamp is strictly after the last click.
                badgeTimeStamp.after(lastClickDate)
            } else {
                true
            }
        }

        fun configureWalletButton() {
            val walletFeature = featureAvailability.walletFeature
            val shouldShowWallet = walletFeature.visible
            var walletButtonConfiguration: WalletButtonConfiguration? = null

            // A null visible flag hides the wallet just like false, and a null configuration is
            // posted.
            if (shouldShowWallet == true) {
                val walletIconId = if (shouldShowP2PQuickAccessBadge()) {
                    R.drawable.zenrilor_wallet_icon_badged
                } else {
                    R.drawable.zenrilor_wallet_icon
                }

                val walletBalanceData = walletFeature.balanceData
                // Balance data from the feature flags is used first. If it is absent, the wallet
                // funding source is used. If both are missing, the text and color are null.
                val balanceTextAndColor = walletBalanceData?.let {
                    // A missing or non-String value is parsed as "".
                    val availableBalance = MathUtils.parseStringToBigDecimal(it["available_balance"] as? String ?: "")
                    val pendingBalance = MathUtils.parseStringToBigDecimal(it["pending_balance"] as? String ?: "")
                    val currencyCode = it["currency_code"] as? String ?: ""

                    getBalanceTextAndColor(availableBalance,  pendingBalance, currencyCode)
                } ?: fundingSourceRepository.walletFundingSource?.walletFundingSourceData?.let { fundingSourceData ->
                    getBalanceTextAndColor(
                        fundingSourceData.availableBalance,
                        fundingSourceData.pendingBalance,
                        fundingSourceData.currencyCode
                    )
                }

                walletButtonConfiguration = WalletButtonConfiguration(
                    walletIconId = walletIconId,
                    isVisible = true,
                    balanceText = balanceTextAndColor?.first,
                    balanceTxtColor = balanceTextAndColor?.second
                )
            }
            setWalletButtonConfiguration(walletButtonConfiguration)
        }
    }

    data class TabConfiguration(
        @IdRes val rootViewId: Int,
        val contentKey: NavigationKey.SupportsPush,
        val containerTag: String
    )

}
