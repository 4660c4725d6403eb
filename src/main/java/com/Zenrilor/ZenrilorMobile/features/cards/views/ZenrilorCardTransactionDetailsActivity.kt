/*
 * Shows the details of one card transaction, found by the id in this screen's navigation key. From
 * here the user can open the linked expense or the cards screen, or start a dispute email.
 * onCreate inflates the layout and injects dependencies. Every onResume reloads the transaction
 * and its expense from DataManager and rebuilds the views, or closes the screen if the transaction
 * is gone. The key's fromScreen decides which button variant is shown and where viewExpenseOrCards
 * goes, and every tracking event passes through logEvent.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.data.CardTransaction
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.databinding.ActivityTransactionDetailsLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.cards.customviews.FullDetailCardView
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardTransactionHelper
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardTransactionDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.forward
import dev.enro.core.navigationHandle
import java.text.DateFormat
import javax.inject.Inject

@NavigationDestination(key = ZenrilorCardTransactionDetailsNavigationKey::class)
class ZenrilorCardTransactionDetailsActivity : AppCompatActivity(), FullDetailCardView.Listener {

    /**
     * The key supplies cardTransactionId for the lookup and fromScreen for choosing the button
     * variant.
     */
    val navigation by navigationHandle<ZenrilorCardTransactionDetailsNavigationKey>()

    private lateinit var binding: ActivityTransactionDetailsLayoutBinding

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var currentUserMetadata: CurrentUserMetadata

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var cardsOnboardingTrackingContext: CardsOnboardingTrackingContext

    /**
     * Stays null when the transaction has no expenseId or DataManager finds no expense for it.
     */
    private var expense: Expense? = null

    /**
     * Assigned only in onResume, so setUpViews, logEvent and disputeTransaction throw
     * UninitializedPropertyAccessException if they run before a transaction has been found.
     */
    private lateinit var cardTransaction: CardTransaction

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTransactionDetailsLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection runs here, before onResume first reads dataManager.
        Injector.get().inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up changes made on the screens this one forwards to; if
        // no transaction is found, the screen closes without setting up its views.
        dataManager.getCardTransaction(navigation.key.cardTransactionId)?.let {
            cardTransaction = it
            // Cleared first so an expense from an earlier resume does not linger after the
            // transaction loses its expenseId.
            expense = null
            cardTransaction.expenseId?.let { expenseId ->
                expense = dataManager.getExpenseForServerId(expenseId)
            }
            setUpViews()
        } ?: navigation.close()
    }

    @SuppressLint("SetTextI18n")
    private fun setUpViews() {
        supportActionBar?.title = getString(R.string.transaction_detail)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Transaction summary
        binding.transactionStatus.text = CardTransactionHelper.getStatusText(this, cardTransaction?.status?.toInt()!!)
        binding.transactionMerchant.text = cardTransaction?.description
        binding.transactionCost.text = UIUtilities.currencyDisplayString(cardTransaction.amount, cardTransaction?.currencyCode)
        // Medium date with short time, in the default locale.
        val df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        binding.transactionDate.text = df.format(cardTransaction?.created)


        // A deleted expense shows the transaction as not split
        var description = CardTransactionHelper.getCardTransactionDescription(this, cardTransaction)
        // A non-null deletedAt replaces whatever description the helper produced.
        if (expense != null && expense!!.deletedAt != null) {
            description = getString(R.string.not_split)
        }
        binding.transactionSplit.text = description


        // Dimming depends on the displayed status label, not the raw status code, so a label of
        // "Pending" or "VOIDED" also dims to 40% opacity.
        if ((binding.transactionStatus.text as String).equals("voided", ignoreCase = true)
                || (binding.transactionStatus.text as String).equals("pending", ignoreCase = true)) {
            binding.transactionStatus.alpha = 0.4f
        } else {
            binding.transactionStatus.alpha = 1f
        }

        // With no card the whole card section is hidden; otherwise the card view reports copy,
        // display and hide taps to this activity.
        cardTransaction.card?.let {
            binding.transactionCard.updateViewWith(cardTransaction.card)
            binding.transactionCard.sensitiveDataListener = this
        } ?: run {
            binding.cardLayout.visibility = View.GONE
        }

        // Setup the variant button states
        if (navigation.key.fromScreen == SCREEN_EXPENSE_DETAILS) {
            binding.viewDetailsLabel.text = getString(R.string.view_cards)
            binding.viewDetails.visibility = View.VISIBLE
        } else {
            binding.viewDetails.visibility = if (expense != null && expense!!.deletedAt == null) View.VISIBLE else View.GONE
        }

        // Set only when both name and last four are non-empty, otherwise the layout's text stays;
        // for example "Checking" and "1234" give "Checking ∙∙∙∙1234".
        if (!cardTransaction.fundingSourceName.isNullOrEmpty() && !cardTransaction.fundingSourceLastFour.isNullOrEmpty()) {
            binding.fundedBy.text = cardTransaction.fundingSourceName + " \u2219\u2219\u2219\u2219" + cardTransaction.fundingSourceLastFour
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The action bar's up arrow acts like the back button.
        onBackPressed()
        return true
    }

    /**
     * The View argument is unused; it gives the method the signature of a click handler.
     */
    fun viewExpenseOrCards(view: View) {
        if (navigation.key.fromScreen == SCREEN_EXPENSE_DETAILS) {
            logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: view cards tapped"))
            navigation.forward(ZenrilorCardsNavigationKey)
        } else {
            logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: view expense details tapped"))
            // When there is no expense, only the event is logged.
            expense?.let {
                // A payment opens payment details with a Long id; any other expense opens expense
                // details tagged "CARD_TRANSACTION_DETAIL".
                val destination = if (it.isPayment) {
                    PaymentDetailsNavigationKey(
                        it.id.toLong(),
                        ExpenseDetailsFragment.themeForExpense(it, Injector.get().categoryRepository()),
                        null,
                        false
                    )
                } else {
                    ExpenseDetailsNavigationKey(
                        it.id,
                        ExpenseDetailsFragment.themeForExpense(it, Injector.get().categoryRepository()),
                        null,
                        "CARD_TRANSACTION_DETAIL",
                        false
                    )
                }
                navigation.forward(destination)
            }
        }
    }

    fun disputeTransaction(view: View) {
        // logEvent sets the expense id again from cardTransaction.expenseId and repeats the group
        // or friend id, so those later values are the ones logged.
        logEvent(
            cardsOnboardingTrackingContext.buildEvent("Cards: dispute transaction tapped")
                .setExpenseId(if (expense != null) expense!!.expenseId else null)
                .apply {
                    if (cardTransaction.card != null && cardTransaction.card.splittableType == "Group") setGroupId(cardTransaction.card.splittableId)
                    else if (cardTransaction.card != null) setFriendId(cardTransaction.card.splittableId)
                }
        )
        // The event is logged even when there is no current user, but the email is launched only
        // when one exists.
        dataManager.currentUser?.let {
            UIUtils.launchCardTransactionDisputeEmail(this, cardTransaction, it)
        }
    }

    override fun didTapToCopySensitiveDataFor(card: Card) {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: card copied"))
    }

    override fun didTapToDisplaySensitiveDataFor(card: Card) {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: card tapped"))
    }

    /**
     * Hiding sensitive data is not tracked.
     */
    override fun didTapToHideSensitiveDataFor(card: Card) {}

    /**
     * A card whose splittableType is "Group" adds a group id; a card of any other type adds its
     * splittableId as a friend id; no card adds neither.
     */
    fun logEvent(event: TrackingEvent) {
        val card: Card? = cardTransaction.card
        event.setFromScreen("card_transaction_details")
            .setExpenseId(cardTransaction.expenseId)
            .apply {
                if (card != null && card.splittableType == "Group") setGroupId(card.splittableId)
                else if (card != null) setFriendId(card.splittableId)
            }
        eventTracking.logEvent(event)
    }

    /**
     * Values for the key's fromScreen; only SCREEN_EXPENSE_DETAILS changes behaviour in this
     * class.
     */
    companion object {
        const val SCREEN_EXPENSE_DETAILS = "expense_details"
        const val SCREEN_CARD_DETAILS = "card_details"
        const val SCREEN_CARDS = "cards"
    }
}
