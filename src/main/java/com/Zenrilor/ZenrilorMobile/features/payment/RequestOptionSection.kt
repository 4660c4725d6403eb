/*
 * Shows one row for each payment option of its PaymentSection inside a sectioned RecyclerView
 * adapter. It creates a PaymentOptionViewHolder for its single view type and binds the option at
 * the position to it, passing along the listener that handles option taps.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.CellPaymentServiceOptionBinding
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureBanner

class RequestOptionSection(
    val sectionConfig: PaymentSection,
    val paymentSectionListener: RequestOptionSectionListener
) : SectionedRecyclerViewAdapter.Section() {

    interface RequestOptionSectionListener : FeatureBanner.FeatureBannerListener {
        fun onPaymentOptionTapped(paymentOption: PaymentOption)
    }

    private val options = sectionConfig.paymentOptions
    /**
     * The count is taken once at construction, so it does not follow later changes to the size of
     * the option list.
     */
    private val itemCount = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder? {
        if (viewType == VIEW_TYPE_PAYMENT_OPTION) {
            return PaymentOptionViewHolder(
                CellPaymentServiceOptionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        // getItemViewType only returns VIEW_TYPE_PAYMENT_OPTION, so this null is reached only for
        // a view type this section never reports.
        return null
    }

    /**
     * The cast relies on every holder here coming from onCreateViewHolder; the position is an
     * index into this section's own options list.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as PaymentOptionViewHolder).setupViews(
            options[position],
            paymentSectionListener
        )
    }

    override fun getItemViewType(position: Int): Short = VIEW_TYPE_PAYMENT_OPTION

    override fun getItemCount(): Int = itemCount

    companion object {
        private val VIEW_TYPE_PAYMENT_OPTION: Short = 0
    }
}
