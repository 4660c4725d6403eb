/*
 * Supplies a one-row section of fine-print text to a SectionedRecyclerViewAdapter. It inflates
 * PaymentOptionFineprintBinding, and on bind casts the row's root view to a TextView.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.databinding.PaymentOptionFineprintBinding
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter

class FinePrintSection(
    private val finePrint: Spanned,
    private val clickListener: View.OnClickListener?
) : SectionedRecyclerViewAdapter.Section() {
    /**
     * LinkMovementMethod lets link spans inside the Spanned text respond to taps, while the
     * optional click listener covers the rest of the view.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val textView = viewHolder.itemView as TextView
        textView.setOnClickListener(clickListener)
        textView.text = finePrint
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder? {
        val viewBinding = PaymentOptionFineprintBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FinePrintViewHolder(viewBinding)
    }

    /**
     * The count is fixed at one row, so bindViewHolder does not use position.
     */
    private val itemCount = 1

    private class FinePrintViewHolder(viewBinding: PaymentOptionFineprintBinding) :
        RecyclerView.ViewHolder(viewBinding.root)
}
