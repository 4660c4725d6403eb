/*
 * Supplies one section of payment options to a SectionedRecyclerViewAdapter. Each option's
 * paymentType picks a view type, the view type picks the inflated holder, and bind passes the
 * option into that holder. Header text, colour and collapsibility come from the PaymentSection
 * config, and HeaderListener routes header taps to the shared PaymentOptionSectionListener. The
 * P2P banking feature status is read once from the Injector when the section is built, so later
 * status changes do not alter this instance's view types.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.BankingFeatureStatus
import com.Zenrilor.ZenrilorMobile.databinding.CellPaymentServiceOptionBinding
import com.Zenrilor.ZenrilorMobile.databinding.PayByBankPaymentOptionLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.ZenrilorP2pPaymentOptionLayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.paybybank.PayByBankOptionViewHolder
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequest
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.features.shared.views.FeatureBanner
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability

/**
 * Section for payment options
 */
class PaymentOptionSection(
    private val recipientEmail: String?,
    private val recipientPhone: String?,
    private val bannerParentView: ViewGroup,
    private val isSWPIncentivePayment: Boolean,
    val sectionConfig: PaymentSection,
    val paymentSectionListener: PaymentOptionSectionListener,
    startCollapsed: Boolean = false,
    val pendingPaymentRequest: PaymentRequest?
) : SectionedRecyclerViewAdapter.Section(
    sectionConfig.paymentSectionHeaderText,
    HeaderListener(),
    if (sectionConfig.isCollapsibleSection) R.attr.textColorGreen else R.attr.colorOnBackground,
    if (sectionConfig.isCollapsibleSection) startCollapsed else null
) {

    /**
     * In the superclass call, collapsible sections get green header text and pass startCollapsed.
     * Other sections use the on-background colour and pass null for the collapse state.
     */
    private val options = sectionConfig.paymentOptions
    /**
     * A collapsible section with no options still reports one placeholder row: zero options give
     * 1, and three options give 3.
     */
    private val itemCount = if (options.isEmpty() && sectionConfig.isCollapsibleSection) 1 else options.size
    private val featureAvailability: FeatureAvailability = Injector.get().featureAvailability()
    private val featureStatus: BankingFeatureStatus = featureAvailability.getBankingFeature(BankingProduct.TYPE_P2P)

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Positions past the option list, such as the placeholder row of an empty collapsible
        // section, are left unbound.
        if (position >= options.size) return
        when (viewHolder) {
            is ZenrilorP2POptionViewHolder -> viewHolder.setupViews(
                options[position],
                bannerParentView,
                paymentSectionListener
            )
            is PaymentOptionViewHolder -> viewHolder.setupViews(
                options[position],
                paymentSectionListener
            )
            is PayByBankOptionViewHolder -> viewHolder.setupViews(
                options[position],
                bannerParentView
            )
        }
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun getItemViewType(position: Int): Short {
        // A missing option (the placeholder row) or an unrecognised payment type falls through to
        // the generic option type.
        return when (options.getOrNull(position)?.paymentType) {
            "zenrilor_p2p" -> {
                // P2P needing onboarding gets its own layout; otherwise it shares the generic
                // option cell and holder.
                if (featureStatus.needsOnboarding) {
                    VIEW_TYPE_ZENRILOR_P2P_PAYMENT_OPTION
                } else {
                    VIEW_TYPE_MULTI_ZENRILOR_P2P_PAYMENT_OPTION
                }
            }
            "pay_by_bank" -> VIEW_TYPE_PAY_BY_BANK_PAYMENT_OPTION
            else -> VIEW_TYPE_PAYMENT_OPTION
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder? {
        when (viewType) {
            VIEW_TYPE_PAYMENT_OPTION, VIEW_TYPE_MULTI_ZENRILOR_P2P_PAYMENT_OPTION -> {
                val viewBinding =
                    CellPaymentServiceOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return PaymentOptionViewHolder(viewBinding)
            }
            VIEW_TYPE_ZENRILOR_P2P_PAYMENT_OPTION -> {
                val viewBinding =
                    ZenrilorP2pPaymentOptionLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return ZenrilorP2POptionViewHolder(viewBinding, isSWPIncentivePayment, paymentSectionListener)
            }
            VIEW_TYPE_PAY_BY_BANK_PAYMENT_OPTION -> {
                val viewBinding =
                    PayByBankPaymentOptionLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return PayByBankOptionViewHolder(viewBinding, paymentSectionListener)
            }
        }
        // None of the four types returned by getItemViewType reach this line.
        return null
    }

    /**
     * onPaymentOptionTapped is inherited from RequestOptionSection.RequestOptionSectionListener
     * and redeclared here alongside the header callbacks.
     */
    interface PaymentOptionSectionListener : FeatureBanner.FeatureBannerListener, RequestOptionSection.RequestOptionSectionListener {
        /**
         * Receives the result of toggleCollapse, which may be null.
         */
        fun didToggleCollapse(didCollapse: Boolean?)
        override fun onPaymentOptionTapped(paymentOption: PaymentOption)
        fun onDisableSectionHeaderTapped()
    }

    class HeaderListener : SectionedRecyclerViewAdapter.HeaderListener {
        /**
         * A disabled section takes precedence: its tap reports onDisableSectionHeaderTapped even
         * if it is also collapsible, and it never toggles. Taps on other section classes are
         * ignored.
         */
        override fun onHeaderTapped(section: SectionedRecyclerViewAdapter.Section) {
            if (section is PaymentOptionSection) {
                if (section.sectionConfig.isDisabledSection) {
                    section.paymentSectionListener.onDisableSectionHeaderTapped()
                } else if (section.sectionConfig.isCollapsibleSection) {
                    section.paymentSectionListener.didToggleCollapse(section.toggleCollapse())
                }
            }
        }
    }

    companion object {
        private const val VIEW_TYPE_PAYMENT_OPTION: Short = 0
        private const val VIEW_TYPE_ZENRILOR_P2P_PAYMENT_OPTION: Short = 2
        private const val VIEW_TYPE_MULTI_ZENRILOR_P2P_PAYMENT_OPTION: Short = 3
        private const val VIEW_TYPE_PAY_BY_BANK_PAYMENT_OPTION: Short = 4
    }
}
