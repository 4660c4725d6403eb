/*
 * Shows a list of monthly statements, each row labelled with a short month name and year from the
 * default locale, and passes taps to a listener so the caller can download that month's statement.
 * Binding reads the "month" entry of each map. setupViews parses it, builds the label and sets the
 * row's throttled click handler again on every bind.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorPayStatementItemBinding
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class P2PStatementsAdapter(
    val statements: ArrayList<HashMap<String, String>>,
    val statementActionListener: StatementActionListener,
) : RecyclerView.Adapter<P2PStatementsAdapter.StatementViewHolder>() {

    interface StatementActionListener {
        fun onDownloadStatementAction(month: String, displayName: String)
    }

    override fun getItemCount() = statements.size

    /**
     * Each map must hold a "month" value in "yyyy-MM" form, because the cast fails if the entry is
     * absent.
     */
    override fun onBindViewHolder(holder: StatementViewHolder, position: Int) {
        holder.setupViews(statements[position]["month"] as String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatementViewHolder {
        val statementItemViewBinding =
            ZenrilorPayStatementItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StatementViewHolder(statementItemViewBinding)
    }

    inner class StatementViewHolder(private val itemViewBinding: ZenrilorPayStatementItemBinding) : RecyclerView.ViewHolder(itemViewBinding.statementItemLayout) {
        /**
         * Kept on the holder so the click handler reads the label built by the latest bind.
         */
        var displayName = ""
        fun setupViews(month: String) {

            SimpleDateFormat("yyyy-MM", Locale.getDefault()).parse(month)?.let {

                val calendar = Calendar.getInstance()

                calendar.time = it

                // Calendar.MONTH is zero-based, so the fourth month yields 3, which indexes
                // shortMonths directly.
                val monthIndex = calendar.get(Calendar.MONTH)
                val year = calendar.get(Calendar.YEAR)

                val monthName = DateFormatSymbols().shortMonths[monthIndex]

                displayName = itemViewBinding.statementItemLayout.context.getString(R.string.statement_item_text, monthName, year)
                itemViewBinding.statementMonth.text = displayName
            }

            // Set again on each bind so a recycled holder reports the month it now shows, not the
            // one it was first bound to.
            itemViewBinding.statementItemLayout.setOnClickListenerWithThrottle {
                statementActionListener.onDownloadStatementAction(month, displayName)
            }
        }
    }
}
