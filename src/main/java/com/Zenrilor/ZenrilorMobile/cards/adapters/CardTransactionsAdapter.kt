/*
 * Binds a list of card transactions into a RecyclerView. onCreateViewHolder inflates the row
 * layout and caches its views in the holder, and onBindViewHolder fills them from the transaction
 * at each position. The transaction date is split into a month label and a day label, and row taps
 * are forwarded to the listener given at construction.
 */
package com.Zenrilor.ZenrilorMobile.cards.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardTransactionHelper
import com.Zenrilor.ZenrilorMobile.data.CardTransaction
import com.Zenrilor.ZenrilorMobile.views.UIUtils
import java.text.SimpleDateFormat
import java.util.Locale

class CardTransactionsAdapter(private val context: Context, private val transactionsList: ArrayList<CardTransaction>, private val cardTransactionActionListener: CardTransactionActionListener): RecyclerView.Adapter<CardTransactionsAdapter.CardTransactionViewHolder>() {

    /**
     * The formatters are created once per adapter and use the device's default locale, so month
     * names follow the user's language. "MMM" gives a short month name and "dd" a zero-padded day,
     * so the 5th shows as 05.
     */
    private val monthFormat = SimpleDateFormat("MMM", Locale.getDefault())
    private val dayFormat = SimpleDateFormat("dd", Locale.getDefault())

    override fun getItemCount(): Int = transactionsList.size

    override fun onBindViewHolder(holder: CardTransactionViewHolder, position: Int) {
        val cardTransaction = transactionsList[position]
        holder.month.text = monthFormat.format(cardTransaction.created)
        holder.day.text = dayFormat.format(cardTransaction.created)
        holder.title.text = cardTransaction.description
        holder.description.text = CardTransactionHelper.getCardTransactionDescription(context, cardTransaction)

        // Hides the secondary line when the helper returns empty text, so the row collapses
        // instead of leaving a blank gap. Setting VISIBLE explicitly matters because a recycled
        // holder may still be GONE from an earlier row.
        holder.description.visibility = if (holder.description.text.isNotEmpty()) View.VISIBLE else View.GONE
        holder.amount.text = UIUtils.currencyDisplayString(cardTransaction.amount, cardTransaction.currencyCode)
        // The listener is reassigned on every bind, so a recycled row reports the transaction now
        // at its position.
        holder.cardTransactionView.setOnClickListener {
            cardTransactionActionListener.onCardTransactionTapped(cardTransaction)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardTransactionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.card_transaction_item_layout, parent, false)
        return CardTransactionViewHolder(view)
    }

    inner class CardTransactionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val month: TextView = view.findViewById(R.id.month)
        val day: TextView = view.findViewById(R.id.day)
        val title: TextView = view.findViewById(R.id.transactionTitle)
        val description: TextView = view.findViewById(R.id.transactionDescription)
        val amount: TextView = view.findViewById(R.id.transactionAmount)
        val cardTransactionView: View = view
    }

    interface CardTransactionActionListener {
        fun onCardTransactionTapped(cardTransaction: CardTransaction)
    }
}
