/*
 * Shows one card transaction, picked by the navigation key's id, reloading it and any linked
 * expense from DataManager on every resume and closing the screen when it is no longer found.
 * onResume sets cardTransaction and expense, then setUpViews fills the status, merchant, amount,
 * date, split text, card view, details link and funding source. disputeTransaction,
 * viewExpenseOrCards and the card view callbacks record tracking events through logEvent, which
 * adds the screen name, expense id and the card's group or friend id. Injection in onCreate must
 * run before onResume reads dataManager.
 */
package com.Zenrilor.ZenrilorMobile.cards.views

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.cards.customviews.FullDetailCardView
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardTransactionHelper
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardsOnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.data.Card
import com.Zenrilor.ZenrilorMobile.data.CardTransaction
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.expense.ExpenseDetailsFragment
import com.Zenrilor.ZenrilorMobile.features.shared.ExpenseDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorCardTransactionDetailsNavigationKey
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.github.omadahealth.lollipin.lib.PinCompatActivity
import com.google.android.material.textview.MaterialTextView
import dev.enro.annotations.NavigationDestination
import dev.enro.core.close
import dev.enro.core.forward
import dev.enro.core.navigationHandle
import java.text.DateFormat
import javax.inject.Inject

@NavigationDestination(ZenrilorCardTransactionDetailsNavigationKey::class)
class ZenrilorCardTransactionDetailsActivity : PinCompatActivity(), FullDetailCardView.Listener {
    /**
     * Key carrying cardTransactionId, used to load the transaction, and fromScreen, which decides
     * what the details link opens.
     */
    val navigation by navigationHandle<ZenrilorCardTransactionDetailsNavigationKey>()

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var currentUserMetadata: CurrentUserMetadata

    @Inject
    lateinit var cardsOnboardingTrackingContext: CardsOnboardingTrackingContext

    @Inject
    lateinit var eventTracking: EventTracking
    /**
     * Stays null when the transaction has no expense id or no local expense matches it.
     */
    private var expense: Expense? = null
    /**
     * Set only in onResume, before setUpViews; logEvent, disputeTransaction and the card callbacks
     * read it and expect a transaction to have been found.
     */
    private lateinit var cardTransaction: CardTransaction

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sw_transaction_details_layout)
        // Runs before onResume, which needs dataManager and the navigation key.
        Injector.get().inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on each resume, so returning from another screen shows current data.
        val transaction =
            dataManager.getCardTransaction(navigation.key.cardTransactionId)
        if (transaction != null) {
            this.cardTransaction = transaction
            // Cleared first so an expense from an earlier resume does not linger once the
            // transaction loses its expense id.
            this.expense = null
            if (cardTransaction.getExpenseId() != null) {
                this.expense =
                    dataManager.getExpenseForServerId(cardTransaction.getExpenseId())
            }
            setUpViews()
        } else {
            // The transaction is missing from local data, so the screen is closed.
            navigation.close()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setUpViews() {
        getSupportActionBar()?.setTitle(getString(R.string.transaction_detail))
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)

        (findViewById<View>(R.id.transactionStatus) as MaterialTextView).setText(
            CardTransactionHelper.getStatusText(
                this,
                cardTransaction.getStatus()
            )
        )
        (findViewById<View>(R.id.transactionMerchant) as MaterialTextView).setText(
            cardTransaction.getDescription()
        )
        (findViewById<View>(R.id.transactionCost) as MaterialTextView).setText(
            UIUtils.currencyDisplayString(
                cardTransaction.getAmount(),
                cardTransaction.getCurrencyCode()
            )
        )
        // Medium date style with short time, in the default locale.
        val df: DateFormat =
            DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        (findViewById<View>(R.id.transactionDate) as MaterialTextView).setText(
            df.format(
                cardTransaction.getCreated()
            )
        )

        var splitDescription =
            CardTransactionHelper.getCardTransactionDescription(this, cardTransaction)
        // A linked but deleted expense replaces the helper's split description with the not_split
        // text.
        if (this.expense != null &&
            this.expense!!.getDeletedAt() != null
        ) {
            splitDescription =
                getString(R.string.not_split) // when the expense is deleted
        }
        (findViewById<View>(R.id.transactionSplit) as MaterialTextView).setText(splitDescription)
        // Dim the status for voided or pending transactions
        if (((findViewById<View>(R.id.transactionStatus) as MaterialTextView).getText() as String)
                .equals("voided", ignoreCase = true)
        ) {
            (findViewById<View>(R.id.transactionStatus) as MaterialTextView).setAlpha(0.4f)
        } else if (((findViewById<View>(R.id.transactionStatus) as MaterialTextView).getText() as String)
                .equals("pending", ignoreCase = true)
        ) {
            (findViewById<View>(R.id.transactionStatus) as MaterialTextView).setAlpha(0.4f)
        }

        // With no card the whole card area is hidden; otherwise this activity becomes the card
        // view's listener so the didTap callbacks below fire.
        if (cardTransaction.getCard() != null) {
            (findViewById<View>(R.id.transactionCard) as FullDetailCardView).updateViewWith(
                cardTransaction.getCard()
            )
            (findViewById<View>(R.id.transactionCard) as FullDetailCardView).sensitiveDataListener =
                this
        } else {
            (findViewById<View>(R.id.cardLayout) as FrameLayout).setVisibility(View.GONE)
        }

        // Coming from expense details, the link is relabelled to open the cards screen; elsewhere
        // it shows only for a linked, non-deleted expense, the same case in which
        // viewExpenseOrCards navigates.
        if (navigation.key.fromScreen.equals(SCREEN_EXPENSE_DETAILS)) {
            (findViewById<View>(R.id.viewDetailsLabel) as MaterialTextView).setText(getString(R.string.view_cards))
            (findViewById<View>(R.id.viewDetails) as RelativeLayout).setVisibility(View.VISIBLE)
        } else {
            if (this.expense != null && this.expense!!.getDeletedAt() == null) {
                (findViewById<View>(R.id.viewDetails) as RelativeLayout).setVisibility(View.VISIBLE)
            } else {
                (findViewById<View>(R.id.viewDetails) as RelativeLayout).setVisibility(View.GONE)
            }
        }

        // Set only when both parts are non-empty, e.g. "Visa" and "1234" show "Visa ∙∙∙∙1234";
        // otherwise fundedBy keeps the layout's text.
        if (!cardTransaction.getFundingSourceName().isNullOrEmpty() && !cardTransaction.getFundingSourceLastFour()
                .isNullOrEmpty()
        ) {
            (findViewById<View>(R.id.fundedBy) as MaterialTextView).setText(
                cardTransaction.getFundingSourceName() + " ∙∙∙∙" + cardTransaction.getFundingSourceLastFour()
            )
        }
    }

    /**
     * A splittable type of exactly "Group" fills the group id; any other type fills the friend id.
     * logEvent then sets these fields again from the transaction.
     */
    fun disputeTransaction(view: View) {
        val event = cardsOnboardingTrackingContext.buildEvent("Cards: dispute transaction tapped")
            .setExpenseId(this.expense?.getExpenseId())
        if (cardTransaction.getCard().getSplittableType() == "Group") {
            event.setGroupId(cardTransaction.getCard().getSplittableId())
        } else {
            event.setFriendId(cardTransaction.getCard().getSplittableId())
        }
        logEvent(event)
        UIUtils.launchCardTransactionDisputeEmail(
            this,
            cardTransaction,
            dataManager.getCurrentUser()!!
        )
    }

    /**
     * Follows the same fromScreen branch as setUpViews, so the action matches the label shown.
     */
    fun viewExpenseOrCards(view: View) {
        if (navigation.key.fromScreen.equals(SCREEN_EXPENSE_DETAILS)) {
            logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: view cards tapped"))
            startActivity(Intent(this, ZenrilorCardsActivity().javaClass))
        } else {
            logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: view expense details tapped"))
            val expense = this.expense
            // Without an expense the event is still logged but nothing opens.
            if (expense != null) {
                val expenseEntityId = expense.getId()
                // Theme comes from the expense and the category repository, so the details screen
                // matches its category.
                val expenseTheme =
                    ExpenseDetailsFragment.themeForExpense(expense, Injector.get().categoryRepository())
                val fromScreen =
                    ExpenseDetailsFragment.FromScreen.CARD_TRANSACTION_DETAIL.name
                navigation.forward(
                    ExpenseDetailsNavigationKey(
                        expenseEntityId,
                        expenseTheme,
                        null,
                        fromScreen,
                        false
                    )
                )
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow acts as back, returning to the previous screen.
        onBackPressed()
        return true
    }

    /**
     * Overwrites the expense id with the transaction's own, which may be null; with no card,
     * neither group nor friend id is set.
     */
    fun logEvent(event: TrackingEvent) {
        val card = cardTransaction.getCard()
        event.setFromScreen("card_transaction_details")

        event.setExpenseId(cardTransaction.getExpenseId())

        // Safe call, so a null card fails the "Group" check and falls through to the null test
        // below.
        if (card?.getSplittableType() == "Group") {
            event.setGroupId(card.getSplittableId())
        } else if (card != null) {
            event.setFriendId(card.getSplittableId())
        }

        eventTracking.logEvent(event)
    }

    override fun didTapToDisplaySensitiveDataFor(card: Card) {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: card tapped"))
    }

    /**
     * Hiding sensitive data records no event.
     */
    override fun didTapToHideSensitiveDataFor(card: Card) {
    }

    override fun didTapToCopySensitiveDataFor(card: Card) {
        logEvent(cardsOnboardingTrackingContext.buildEvent("Cards: card copied"))
    }

    /**
     * Only SCREEN_EXPENSE_DETAILS is compared in this class; fromScreen values other than it take
     * the expense path.
     */
    companion object {
        const val SCREEN_CARDS = "cards"
        const val SCREEN_CARD_DETAILS = "card_details"
        const val SCREEN_EXPENSE_DETAILS = "expense_details"
    }
}
