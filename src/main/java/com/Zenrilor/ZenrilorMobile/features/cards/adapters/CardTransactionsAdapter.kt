/*
 * Shows a list of card transactions as RecyclerView rows. onCreateViewHolder inflates the row
 * layout and the holder caches its text views once. onBindViewHolder fills each row by position:
 * month and day from the created date, the title from the transaction description, a secondary
 * line from CardTransactionHelper, and the amount formatted with its currency code. Tapping a row
 * hands that transaction to the listener. The adapter keeps the list it was given, so its rows
 * follow whatever that list holds.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.CardTransaction
import com.Zenrilor.ZenrilorMobile.features.cards.utils.CardTransactionHelper
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class CardTransactionsAdapter(private val context: Context,
                              private val transactionsList: ArrayList<CardTransaction>,
                              private val cardTransactionActionListener: CardTransactionActionListener)
    : RecyclerView.Adapter<CardTransactionsAdapter.CardTransactionViewHolder>() {

    /**
     * Both formatters are built once and use the default locale as it was at construction. "MMM"
     * gives a short month name and "dd" a zero-padded day, so 5 March shows as "Mar" and "05" in
     * English.
     */
    private val monthFormat = SimpleDateFormat("MMM", Locale.getDefault())
    private val dayFormat = SimpleDateFormat("dd", Locale.getDefault())

    interface CardTransactionActionListener {
        fun onCardTransactionTapped(cardTransaction: CardTransaction)
    }

    inner class CardTransactionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val month: TextView = view.findViewById(R.id.month)
        val day: TextView = view.findViewById(R.id.day)
        val title: TextView = view.findViewById(R.id.transactionTitle)
        val description: TextView = view.findViewById(R.id.transactionDescription)
        val amount: TextView = view.findViewById(R.id.transactionAmount)
        val cardTransactionView: View = view
    }

    override fun getItemCount(): Int = transactionsList.size

    override fun onBindViewHolder(holder: CardTransactionViewHolder, position: Int) {
        val currentTransaction = transactionsList[position]
        holder.apply {
            month.text = monthFormat.format(currentTransaction.created)
            day.text = dayFormat.format(currentTransaction.created)

            title.text = currentTransaction.description
            description.text = CardTransactionHelper.getCardTransactionDescription(context, currentTransaction)
            // GONE removes the empty secondary line from the layout, so the row does not keep a
            // blank gap.
            description.visibility = if(description.text.isNotEmpty()) View.VISIBLE else View.GONE

            amount.text = UIUtilities.currencyDisplayString(currentTransaction.amount, currentTransaction.currencyCode)

            // The listener is set again on every bind because holders are recycled. Each bind
            // replaces the earlier listener, so a tap reports this position's transaction.
            cardTransactionView.setOnClickListener {
                cardTransactionActionListener.onCardTransactionTapped(currentTransaction)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardTransactionViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so the row gets the right layout params.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.card_transaction_item_layout,
                parent,
                false)
        return CardTransactionViewHolder(itemView)
    }
}
