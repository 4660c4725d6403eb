/*
 * Binds a mutable list of payment request view configurations to RecyclerView rows, and every row
 * holder gets the same action listener. removeItem and updateData change that list and then notify
 * the adapter, so the rows stay in step with it.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.databinding.PaymentRequestSectionItemLayoutBinding

internal class PaymentRequestsAdapter(
    private var requests: ArrayList<PaymentRequest.ViewConfiguration>,
    val actionListener: PaymentRequestActionListener
) : RecyclerView.Adapter<PaymentRequestSectionItemViewHolder>() {

    override fun getItemCount(): Int {
        return requests.size
    }

    override fun onBindViewHolder(paymentRequestSectionItemViewHolder: PaymentRequestSectionItemViewHolder, position: Int) {
        paymentRequestSectionItemViewHolder.setupViews(requests[position])
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): PaymentRequestSectionItemViewHolder {
        val binding = PaymentRequestSectionItemLayoutBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return PaymentRequestSectionItemViewHolder(binding, actionListener)
    }

    fun removeItem(paymentRequest: PaymentRequest) {
        // Matches on equality of the wrapped request. Only the first match is removed, and a
        // request that is not in the list leaves both the list and the rows untouched.
        val position = requests.indexOfFirst { it.request == paymentRequest }
        if (position != -1) {
            requests.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun updateData(newData: ArrayList<PaymentRequest.ViewConfiguration>) {
        // Lists of equal size where every current entry is present count as unchanged, even if the
        // order differs, so no refresh happens.
        if (newData.size == requests.size && newData.containsAll(requests)) return
        requests = newData
        notifyDataSetChanged()
    }
}
