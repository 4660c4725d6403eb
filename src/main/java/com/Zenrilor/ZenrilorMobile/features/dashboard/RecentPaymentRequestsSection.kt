/*
 * Lists payment request rows in one section that passes a null title to Section, optionally
 * followed by a view-all row. getItemCount adds a trailing slot when a configurator exists, and
 * getItemViewType marks that slot at index recentRequests.size. onCreateViewHolder builds the
 * matching holder, and bindViewHolder either fills a request row by position or sets up the
 * view-all row. Request rows get actionListener, and the view-all tap calls its
 * onViewAllRequestsTapped.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.databinding.LayoutRecentActivityViewAllItemBinding
import com.Zenrilor.ZenrilorMobile.databinding.PaymentRequestSectionItemLayoutBinding
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequest
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestActionListener
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequestSectionItemViewHolder
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter

class RecentPaymentRequestsSection(
    private val recentRequests: ArrayList<PaymentRequest.ViewConfiguration>,
    private val viewAllButtonConfigurator: RecentActivityViewAllButtonConfigurator?,
    val actionListener: PaymentRequestActionListener
) : SectionedRecyclerViewAdapter.Section(null) {

    /**
     * These Short values must differ so that getItemViewType and onCreateViewHolder agree on each
     * row kind.
     */
    companion object {
        const val VIEW_TYPE_VIEW_ALL_RECENT_REQUESTS_VIEW: Short = 15
        const val VIEW_TYPE_RECENT_REQUESTS_VIEW: Short = 14
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is RecentActivityViewAllViewHolder -> {
                viewHolder.setupViews()
            }

            // Handling any non-viewAll item
            is PaymentRequestSectionItemViewHolder -> {
                // Request rows occupy positions 0 to size - 1, so the position indexes
                // recentRequests directly.
                val configurator = recentRequests[position]
                viewHolder.setupViews(configurator)
            }
        }
    }

    override fun getItemCount(): Int {
        // There is no empty-state row: an empty list with no configurator yields zero rows, and
        // with a configurator it yields only the view-all row.
        return if (viewAllButtonConfigurator != null) {
            recentRequests.size + 1
        } else {
            recentRequests.size
        }
    }

    override fun getItemViewType(position: Int): Short {
        // For example, two requests plus a configurator give a count of 3, and position 2 becomes
        // the view-all row.
        return if (position == recentRequests.size) {
            VIEW_TYPE_VIEW_ALL_RECENT_REQUESTS_VIEW
        } else {
            VIEW_TYPE_RECENT_REQUESTS_VIEW
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder? {
        when (viewType) {
            VIEW_TYPE_RECENT_REQUESTS_VIEW -> {
                val binding = PaymentRequestSectionItemLayoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return PaymentRequestSectionItemViewHolder(
                    binding, actionListener
                )
            }

            VIEW_TYPE_VIEW_ALL_RECENT_REQUESTS_VIEW -> {
                val binding = LayoutRecentActivityViewAllItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                // This type appears only at index size, which is counted only when
                // viewAllButtonConfigurator is non-null.
                return RecentActivityViewAllViewHolder(
                    binding,
                    viewAllButtonConfigurator!!,
                    listener = { actionListener.onViewAllRequestsTapped() }
                )
            }
        }

        // Returns null for any view type not declared in the companion.
        return null
    }
}
