package com.Zenrilor.ZenrilorMobile.features.expense

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.data.WalletCard
import com.Zenrilor.ZenrilorMobile.features.halfsheet.HalfSheetContext
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.fragment.BaseNavigationFragment
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.model.CurrencyModel
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.facebook.drawee.view.SimpleDraweeView
import dev.zalvator.annotations.NavigationDestination
import javax.inject.Inject

@NavigationDestination(
    key = ExpenseDetailsNavigationKey::class
)
class ExpenseDetailsFragment : BaseNavigationFragment(), HalfSheetContext, MenuProvider {
    private lateinit var style: StyleUtils

    @Inject lateinit var featureAvailability: FeatureAvailability

    private inner class ExpenseDetailsTopSectionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private lateinit var payerAvatar: SimpleDraweeView
        private lateinit var payerAvatars: Array<SimpleDraweeView>
        private lateinit var payerText: TextView
        private lateinit var payeeText: TextView
        private lateinit var splitEvenlyText: TextView
        private lateinit var splitUnevenlyText: TextView

        private lateinit var viewTransactionDetailsRow: ConstraintLayout
        private lateinit var viewTransactionDetailsText: TextView

        private lateinit var addedByTransactionRow: ConstraintLayout
        private lateinit var allBadges: View

        private lateinit var addedBySWCardRow: ConstraintLayout
        private lateinit var addedBySWCardTitle: TextView
        private lateinit var addedBySWCardCaret: ImageView

        private lateinit var bankTransferImage: SimpleDraweeView
        private lateinit var bankTransactionName: TextView
        private lateinit var importedTransactionDate: TextView
        private lateinit var importedTransactionAmount: TextView

        fun updateViewForWalletCardTransaction() {
            val walletFeature = featureAvailability.getBankingFeature(BankingProduct.WALLET_CARDS)

            // The transaction-detail rows are hidden on both branches, so for wallet card
            // transactions only the card row can show.
            if (walletFeature.visible) {
                addedBySWCardRow.isVisible = true
                viewTransactionDetailsRow.isVisible = false
                addedByTransactionRow.isVisible = false
                // A card counts as open when it has no closedAt.
                val hasOpenCards = dataManager.walletCards.any { it.closedAt == null }

                // With wallet cards enabled and an open card, the row shows no caret and this
                // method sets no click listener; the P2P branch adds one only when that feature is
                // visible and enabled.
                if (walletFeature.enabled && hasOpenCards) {
                    addedBySWCardCaret.isVisible = false
                } else {
                    val p2pFeature = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)
                    if (p2pFeature.visible && p2pFeature.enabled) {
                        addedBySWCardCaret.isVisible = true
                        addedBySWCardRow.setOnClickListenerWithThrottle { walletCardTransactionClicked(it) }
                    } else {
                        addedBySWCardCaret.isVisible = false
                    }
                }
            } else {
                addedBySWCardRow.isVisible = false
                viewTransactionDetailsRow.isVisible = false
                addedByTransactionRow.isVisible = false
            }
        }

        /**
         * Generate text detailing who paid and how much
         * @return a `Boolean` that is true only when more than one person paid,
         * and a `CharSequence` representing who paid how much
         */
        fun getPayerDetailText(expense: Expense): Pair<Boolean, CharSequence> {
            // Only shares with a non-zero paid amount count as payers
            val payers = expense.shares.filter { !CurrencyModel.isEqualToZero(it.paidShareValue.toDouble()) }

            val showName: Boolean
            val payersDetailText: CharSequence

            // With no payers, the text still reads as one person paying the full amount, with no
            // name shown.
            if (payers.isEmpty()) {
                // Edge case, no one paid
                showName = false
                payersDetailText =
                    style.commit(
                        R.string.N_people_paid_AMOUNT,
                        1,
                        style
                            .builder(
                                UIUtilities.currencyDisplayString(expense.amount, expense.currencyCode)
                            )
                    )
            } else if (payers.size == 1) {
                // A single payer's own share text already names them.
                showName = false
                payersDetailText = getShareText(payers[0], true)
            } else {
                // Format like "{Number_of_people} people paid ${total_amount}"
                showName = true
                payersDetailText =
                    style.commit(
                        R.string.N_people_paid_AMOUNT,
                        payers.size,
                        style
                            .builder(
                                UIUtilities.currencyDisplayString(expense.amount, expense.currencyCode)
                            )
                    )
                // With several payers, only the first payer's avatar is shown.
                payerAvatar.setImageURI(payers[0].person.avatarLarge, null)
            }
            return showName to payersDetailText
        }

    }

    enum class FromScreen {
        RELATIONSHIP_DETAILS,
        EXPENSE_ADDED_TOAST,
        CARD_TRANSACTION_DETAIL,
        NOTIFICATIONS,
        ZENRILOR_PAY,
        IMPORTED_TRANSACTION_DETAIL,
        IMPORTED_TRANSACTION_MODAL,
        IMPORTED_TRANSACTION_MODAL_OVER_SOURCE,
    }

    private class ExpenseDetailsViewModel(
        private val handle: SavedStateHandle,
        expense: Expense,
        val featureAvailability: FeatureAvailability,
    ) : ViewModel() {
        /**
         * Both URIs live in the SavedStateHandle, so they survive recreation; the update methods
         * below write to the handle, which updates these LiveData.
         */
        private val outputFileUri: LiveData<Uri?> = handle.getLiveData(KEY_OUTPUT_FILE_URI, null)
        private val receiptUri: LiveData<Uri?> = handle.getLiveData(KEY_RECEIPT_URI, null)
        /**
         * Unlike the URIs and KYC status, the expense and funding source are not kept in the
         * handle and are only held in memory.
         */
        private val expenseData: LiveData<Expense> = MutableLiveData(expense)
        /**
         * Starts with no value, so observers are not called until the first updateFundingSource.
         */
        private val fundingSource: LiveData<FundingSource?> = MutableLiveData()
        /**
         * The onboarding status is only the first value; when the handle already holds
         * KEY_KYC_STATUS, such as after the state is restored, the saved status wins.
         */
        private val kycStatus: LiveData<String?> =
            handle.getLiveData(
                KEY_KYC_STATUS,
                featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P).onboardingStatus,
            )

        fun getExpenseData(): LiveData<Expense> = expenseData

        fun getFundingSource(): LiveData<FundingSource?> = fundingSource

        fun getKycStatus(): LiveData<String?> = kycStatus

        fun getOutputFileUri(): LiveData<Uri?> = outputFileUri

        fun getReceiptUri(): LiveData<Uri?> = receiptUri

        /**
         * postValue may be called from any thread but lands later on the main thread; if several
         * posts come before it runs, only the last is delivered.
         */
        fun updateExpense(newExpense: Expense) {
            (expenseData as MutableLiveData<Expense>).postValue(newExpense)
        }

        fun updateFundingSource(newFundingSource: FundingSource?) {
            (this.fundingSource as MutableLiveData<FundingSource?>).postValue(newFundingSource)
        }

        fun updateKycStatus(status: String?) {
            // Repeated statuses are skipped, but value does not yet include a post still pending,
            // so two quick calls with the same new status can both post.
            if (status != this.kycStatus.value) {
                (this.kycStatus as MutableLiveData<String?>).postValue(status)
            }
        }

        fun updateOutputFileUri(uri: Uri?) {
            handle[KEY_OUTPUT_FILE_URI] = uri
        }

        fun updateReceiptUri(uri: Uri?) {
            handle[KEY_RECEIPT_URI] = uri
        }

        /**
         * Runs again on each expense update while observed. The chart is hidden for debt
         * consolidations, deleted expenses and expenses with no id.
         */
        val chartData: LiveData<ChartData> =
            expenseData.map {
                val expenseTrackingAdFeature = featureAvailability.getAdFeature("expense_details_chart")
                val shouldShow =
                    it.creationMethod != "debt_consolidation" &&
                            expenseTrackingAdFeature.visible &&
                            it.deletedAt == null &&
                            it.expenseId != null

                return@map ChartData(it.expenseId, it.updatedAt, shouldShow, expenseTrackingAdFeature.height)
            }

        companion object {
            private const val KEY_OUTPUT_FILE_URI = "KEY_OUTPUT_FILE_URI"
            private const val KEY_RECEIPT_URI = "KEY_RECEIPT_URI"
            private const val KEY_KYC_STATUS = "KEY_KYC_STATUS"
        }
    }

    /**
     * Either the primary wallet card or an error message.
     */
    private sealed class PrimaryWalletCardResult {
        class PrimaryWalletCard(val primaryWalletCard: WalletCard) : PrimaryWalletCardResult()

        class Error(val errorMessage: String) : PrimaryWalletCardResult()
    }

}
