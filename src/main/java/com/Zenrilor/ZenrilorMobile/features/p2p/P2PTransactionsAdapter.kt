/*
 * Binds a copied list of payment expenses to rows. onBindViewHolder reads the expense at the row's
 * position, works out the other person from dataManager's current user, fills in the avatar, texts
 * and status, and sends a tap on the row to the listener with that expense. updateTransactions
 * replaces the list's contents in place and asks for a full rebind, so new data must go through it
 * rather than through the constructor's list.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.Expense
import com.Zenrilor.ZenrilorMobile.databinding.P2pTransactionItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The P2P payments list of [ZenrilorP2PScreen]: one row per payment expense with the other person's
 * avatar, the description, date, amount and transaction status. A tap goes to the listener.
 */
class P2PTransactionsAdapter(
    private val context: Context,
    private val dataManager: DataManager,
    expenses: List<Expense>,
    private val transactionActionListener: P2PTransactionActionListener
) : RecyclerView.Adapter<P2PTransactionsAdapter.P2PTransactionViewHolder>() {

    interface P2PTransactionActionListener {
        fun onP2pTransactionTapped(p2pTransaction: Expense)
    }

    class P2PTransactionViewHolder(val binding: P2pTransactionItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Copied so later changes to the caller's list do not show up here.
     */
    private val transactionsList = ArrayList<Expense>(expenses)

    /**
     * Dates show as the abbreviated month and the day, in the device locale read when the adapter
     * is built; in English, 5 March shows as Mar 5.
     */
    private val dateFormat = SimpleDateFormat("MMM d", Locale.getDefault())

    override fun getItemCount(): Int = transactionsList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): P2PTransactionViewHolder =
        P2PTransactionViewHolder(P2pTransactionItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: P2PTransactionViewHolder, position: Int) {
        val transaction = transactionsList[position]
        // If the current user is the payer, the row shows the payee; in every other case,
        // including a user on neither side, it shows the payer.
        val otherUser = if (transaction.payer == dataManager.currentUser) transaction.payee else transaction.payer
        val status = transaction.backwardsCompatibleTransactionStatus
        holder.binding.let { b ->
            b.involvedPersonAvatar.setImageURI(otherUser?.avatarLarge ?: ImageUtils.getDrawableUri(R.drawable.ic_contact), null as Any?)
            b.transactionDescription.text = transaction.description
            b.transactionDate.text = transaction.date?.let { dateFormat.format(it) }
            b.transactionAmount.text = UIUtilities.currencyDisplayString(transaction.cost, transaction.currencyCode)
            b.transactionStatus.text = status
            // A null or empty status hides the text, its separator and its icon together.
            val statusVisibility = if (status.isNullOrEmpty()) View.GONE else View.VISIBLE
            b.transactionStatus.visibility = statusVisibility
            b.statusSeparator.visibility = statusVisibility
            b.transactionStatusIcon.visibility = statusVisibility
            // The listener is set again on every bind, so a recycled row reports the expense it
            // now shows.
            b.root.setOnClickListener { transactionActionListener.onP2pTransactionTapped(transaction) }
        }
    }

    /**
     * The whole list is replaced, so every row is rebound.
     */
    fun updateTransactions(transactions: List<Expense>) {
        transactionsList.clear()
        transactionsList.addAll(transactions)
        notifyDataSetChanged()
    }
}
