/*
 * Renders a single-row RecyclerView section that shows a payment's status header, its detail rows,
 * a status text and any buttons or prompts the payment asks the user to act on. The owner changes
 * the section's shared state through updateExpenseStatus, invalidatePaymentDetails and
 * updatePaymentDetails, and each asks for item 0 to be redrawn. bindViewHolder then clears all
 * actions and hands off to PaymentDetailsViewHolder.updatePaymentDetailsInfo. That method picks a
 * loading, loaded or stale layout, and only in the loaded case with a non-null map does it call
 * handleUserActions. The inner holder reads status, paymentDetails, dataManager and
 * userActionHandler straight from the section, and clicks are routed back out through
 * UserActionHandler.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.PaymentDetailsSectionLayoutBinding
import com.Zenrilor.ZenrilorMobile.databinding.UserActionModuleViewBinding
import com.Zenrilor.ZenrilorMobile.features.shared.recyclerview.SectionedRecyclerViewAdapter
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.Zenrilor.ZenrilorMobile.utils.setOnClickListenerWithThrottle
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp
import java.util.Locale

/**
 * status is matched against the PAYMENT_STATUS constants, paymentDetails is the loaded map, and
 * detailsEntriesKey names the map key whose list becomes the detail rows. While
 * isDataLoadingComplete is false, the row shows the loading state whatever the other fields hold.
 */
class PaymentDetailsSection constructor(
    private var status: String,
    private val dataManager: DataManager,
    private var paymentDetails: HashMap<String, Any>? = null,
    private var detailsEntriesKey: String,
    private var isDataLoadingComplete: Boolean = false,
    private var userActionHandler: UserActionHandler
) : SectionedRecyclerViewAdapter.Section() {

    /**
     * Most callbacks run when a button built in handleUserActions is tapped. onOnboardingAdAction
     * is different: it is called directly during binding, with no view involved.
     */
    interface UserActionHandler {
        fun onCancelPaymentAction()
        fun onPendingVenmoAction()
        fun onPendingManualVerificationAction()
        fun onUpgradeAppAction()
        fun onOnboardingAdAction()
        fun onNeedsKYCAction()
        fun onNeedsFundingSourceAction()
        fun onRefundPaymentAction()
        fun onLaunchTopUpFAQAction()
        fun onContactSupportAction()
    }

    /**
     * The section always exposes exactly one row, which is why every change notification targets
     * position 0.
     */
    private val itemCount = 1

    /**
     * The USER_ACTION values are compared with each string in the map's "user_actions" list, and
     * the PAYMENT_STATUS values with the status field. Any string that matches none of them is
     * ignored or treated as unrecognised.
     */
    companion object {
        private const val USER_ACTION_CANCEL_PAYMENT = "cancel_payment"
        private const val USER_ACTION_NEEDS_FUNDING_SOURCE = "needs_funding_source"
        private const val USER_ACTION_PENDING_VENMO = "pending_venmo"
        private const val USER_ACTION_PENDING_MANUAL_VERIFICATION = "pending_manual_verification"
        private const val USER_ACTION_NEEDS_KYC = "needs_kyc"
        private const val USER_ACTION_ONBOARDING_AD = "show_onboarding_ad"
        private const val USER_ACTION_UPGRADE_APP = "update_app"
        private const val USER_ACTION_AWAIT_PENDING_REVIEW = "await_pending_review"
        private const val USER_ACTION_REFUND_PAYMENT = "refund_payment"
        private const val USER_ACTION_LAUNCH_TOP_UP_FAQ = "top_up_faq"
        private const val USER_ACTION_CONTACT_SUPPORT = "contact_support"
        private const val PAYMENT_STATUS_COMPLETED = "completed"
        private const val PAYMENT_STATUS_EXPIRED = "expired"
        private const val PAYMENT_STATUS_FAILED = "failed"
        private const val PAYMENT_STATUS_PREPARING = "preparing"
        private const val PAYMENT_STATUS_IN_PROGRESS = "in_progress"
        private const val PAYMENT_STATUS_CANCELED = "canceled"
        private const val PAYMENT_STATUS_UNKNOWN = "unknown"
    }

    /**
     * The layout is inflated with attachToRoot false because RecyclerView attaches item views
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Short): RecyclerView.ViewHolder {
        @LayoutRes val layout: Int = R.layout.payment_details_section_layout
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return PaymentDetailsViewHolder(view)
    }

    /**
     * The action buttons and prompts are cleared before delegating because handleUserActions,
     * which can show them again, is skipped on the loading and stale paths.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on the holder having been created by this section's onCreateViewHolder.
        val paymentDetailsViewHolder = viewHolder as PaymentDetailsViewHolder

        paymentDetailsViewHolder.hideUserActions()

        // The section's current fields are passed in, but handleUserActions and the status switch
        // read the section's own status and paymentDetails rather than these arguments.
        paymentDetailsViewHolder.updatePaymentDetailsInfo(paymentDetails, isDataLoadingComplete)
    }

    override fun getItemCount() = itemCount

    /**
     * Only the status changes. The loaded map and the loading flag are kept, so the header is
     * redrawn over the existing entries. Nothing is notified when sectionListener is null.
     */
    fun updateExpenseStatus(newStatus: String) {
        status = newStatus
        sectionListener?.notifyContentChanged(this, listOf(0))
    }

    /**
     * This returns the row to its loading state: the next bind shows the clock icon and the
     * uppercase loading label, and hides the entries and text.
     */
    fun invalidatePaymentDetails() {
        paymentDetails = null
        isDataLoadingComplete = false
        sectionListener?.notifyContentChanged(this, listOf(0))
    }

    /**
     * The data is marked as loaded even when the map is null. For example,
     * updatePaymentDetails(null) leads to the stale alert text, not the loading label.
     */
    fun updatePaymentDetails(loadedPaymentDetails: HashMap<String, Any>?) {
        paymentDetails = loadedPaymentDetails
        isDataLoadingComplete = true
        sectionListener?.notifyContentChanged(this, listOf(0))
    }

    /**
     * Maps each known status to its string resource, and falls back to the unknown text for
     * anything else. Only the completed case looks at paymentDetails.
     */
    private fun getStatusDescription(context: Context, status: String): String {
        return when (status) {
            PAYMENT_STATUS_COMPLETED -> {
                // A safe cast is used, so a missing or non-String payment_request_id becomes null
                // and selects the plain completed wording.
                val requestId = paymentDetails?.get("payment_request_id") as? String
                // A non-blank request id selects the payment-request wording
                if (requestId?.isNotBlank() == true) {
                    context.getString(R.string.payment_request_status_completed)
                } else {
                    context.getString(R.string.payment_status_completed)
                }
            }
            PAYMENT_STATUS_EXPIRED -> {
                context.getString(R.string.payment_status_expired)
            }
            PAYMENT_STATUS_FAILED -> {
                context.getString(R.string.payment_status_failed)
            }
            PAYMENT_STATUS_PREPARING -> {
                context.getString(R.string.payment_status_pending)
            }
            PAYMENT_STATUS_IN_PROGRESS -> {
                context.getString(R.string.payment_status_in_progress)
            }
            PAYMENT_STATUS_CANCELED -> {
                context.getString(R.string.payment_status_canceled)
            }
            else -> {
                context.getString(R.string.payment_status_unknown)
            }
        }
    }

    /**
     * The holder is inner so it can read the section's state and handler without those being
     * passed in on each bind.
     */
    private inner class PaymentDetailsViewHolder constructor(view: View) :
        RecyclerView.ViewHolder(view) {
        val vhBinding = PaymentDetailsSectionLayoutBinding.bind(view)

        /**
         * Builds one prompt card and appends it to p2pPromptLayout. It is inflated with
         * attachToRoot false and then added explicitly, so the card lands at the end of the
         * current children.
         */
        fun addUserActionViewToParent(
            userActionText: CharSequence,
            userActionIcon: IconicsDrawable,
            userActionIconBackground: ColorDrawable,
            buttonText: String? = null,
            userActionClickListener: View.OnClickListener?
        ) {
            val userActionViewBinding = UserActionModuleViewBinding.inflate(
                LayoutInflater.from(itemView.context),
                vhBinding.p2pPromptLayout,
                false
            ).apply {
                genericCTAText.text = userActionText
                genericCTAIcon.icon = userActionIcon
                iconBackgroundLayout.background = userActionIconBackground

                // Without button text the action button is hidden and the listener argument is
                // never attached, which is why the pending-review prompt can pass null for both.
                if (buttonText == null) {
                    genericCTAAction.visibility = View.GONE
                } else {
                    genericCTAAction.text = buttonText
                    genericCTAAction.setOnClickListener(userActionClickListener)
                    genericCTAAction.visibility = View.VISIBLE
                }
            }

            // Cards appear in the order their actions come in user_actions.
            vhBinding.p2pPromptLayout.addView(userActionViewBinding.genericCTAViewLayout)
        }

        // removeAllViews stops prompts from piling up, because addUserActionViewToParent only ever
        // appends.
        fun hideUserActions() {
            with(vhBinding) {
                userActionAcceptPayment.visibility = View.GONE
                userActionVerifyFunding.visibility = View.GONE
                userActionContactSupport.visibility = View.GONE
                userActionCancelPayment.visibility = View.GONE
                userActionLaunchTopUpFAQ.visibility = View.GONE
                userActionRefundPayment.visibility = View.GONE
                userActionClaimVenmoPayment.visibility = View.GONE
                p2pPromptLayout.removeAllViews()
            }
        }

        /**
         * Shows the fixed buttons and adds the prompt cards named in the section's paymentDetails
         * "user_actions" list, and wires each one to its UserActionHandler callback.
         */
        fun handleUserActions() {
            val userActions = paymentDetails?.get("user_actions") as? List<String>

            // Everything is reset first so that a rebind with fewer actions does not keep buttons
            // or prompts from the previous bind.
            hideUserActions()

            // A missing key, a value that is not a list, or an empty list leaves everything
            // hidden.
            if(userActions.isNullOrEmpty()) {
                return
            }

            // Duplicates behave differently by kind. A repeated button action just sets the same
            // visibility and listener again, but a repeated prompt action adds another card:
            // ["await_pending_review", "await_pending_review"] gives two identical cards.
            userActions.forEach { userAction ->
                with(vhBinding) {
                    when(userAction) {
                        USER_ACTION_NEEDS_FUNDING_SOURCE -> {
                            userActionAcceptPayment.visibility = View.VISIBLE
                            userActionAcceptPayment.setOnClickListenerWithThrottle {
                                userActionHandler.onNeedsFundingSourceAction()
                            }
                        }
                        USER_ACTION_REFUND_PAYMENT -> {
                            userActionRefundPayment.visibility = View.VISIBLE
                            userActionRefundPayment.setOnClickListenerWithThrottle {
                                userActionHandler.onRefundPaymentAction()
                            }
                        }
                        USER_ACTION_LAUNCH_TOP_UP_FAQ -> {
                            userActionLaunchTopUpFAQ.visibility = View.VISIBLE
                            userActionLaunchTopUpFAQ.setOnClickListenerWithThrottle {
                                userActionHandler.onLaunchTopUpFAQAction()
                            }
                        }
                        USER_ACTION_PENDING_MANUAL_VERIFICATION -> {
                            userActionVerifyFunding.visibility = View.VISIBLE
                            userActionVerifyFunding.setOnClickListenerWithThrottle {
                                userActionHandler.onPendingManualVerificationAction()
                            }
                        }
                        USER_ACTION_CONTACT_SUPPORT -> {
                            userActionContactSupport.visibility = View.VISIBLE
                            userActionContactSupport.setOnClickListenerWithThrottle {
                                userActionHandler.onContactSupportAction()
                            }
                        }
                        // This prompt is informational only. It has no button, and its text
                        // combines a bold title with a message formatted with the current user's
                        // email.
                        USER_ACTION_AWAIT_PENDING_REVIEW -> {
                            val text = itemView.context.getString(
                                R.string.p2p_user_action_pending_review_text,
                                dataManager.currentUser?.email ?: ""
                            )

                            // The styled text is the title resource marked bold, followed by the
                            // formatted message.
                            val userActionText = StyleUtils(itemView.context)
                                .builder(R.string.p2p_user_action_pending_review_title)
                                .bold()
                                .concat(text)
                                .commit()

                            // The icon colour is resolved from the prompt layout's theme, so it
                            // follows the theme applied to that view.
                            val infoIcon = IconicsDrawable(itemView.context).apply {
                                icon = OutlinedGoogleMaterial.Icon.gmo_info
                                colorInt = MaterialColors.getColor(
                                    vhBinding.p2pPromptLayout,
                                    R.attr.textColorPositiveBalance
                                )
                            }

                            // Every prompt icon sits on the theme's teal background colour.
                            val iconBackground =
                                ColorDrawable(
                                    MaterialColors.getColor(itemView.context, R.attr.colorTealBackground, "")
                                )

                            addUserActionViewToParent(
                                userActionText = userActionText,
                                userActionIcon = infoIcon,
                                userActionIconBackground = iconBackground,
                                buttonText = null,
                                userActionClickListener = null
                            )
                        }
                        // The Venmo claim button has its own view, separate from the other action
                        // buttons.
                        USER_ACTION_PENDING_VENMO -> {
                            vhBinding.userActionClaimVenmoPayment.visibility = View.VISIBLE
                            userActionClaimVenmoPayment.setOnClickListenerWithThrottle {
                                userActionHandler.onPendingVenmoAction()
                            }
                        }
                        // Needs-KYC reuses the same accept button as needs-funding-source. When
                        // both are listed, the later entry's listener replaces the earlier one and
                        // only one button is shown.
                        USER_ACTION_NEEDS_KYC -> {
                            vhBinding.userActionAcceptPayment.visibility = View.VISIBLE
                            userActionAcceptPayment.setOnClickListenerWithThrottle {
                                userActionHandler.onNeedsKYCAction()
                            }
                        }
                        // No view is created here. The callback fires while binding, so every
                        // rebind that still lists this action fires it again.
                        USER_ACTION_ONBOARDING_AD -> {
                            userActionHandler.onOnboardingAdAction()
                        }
                        // The upgrade prompt is the only card with a button. Its listener is a
                        // plain View.OnClickListener rather than the throttled helper the fixed
                        // buttons use.
                        USER_ACTION_UPGRADE_APP -> {
                            val promptText = itemView.context.getString(R.string.swp_update_app_prompt_text)
                            val infoIcon = IconicsDrawable(itemView.context).apply {
                                icon = OutlinedGoogleMaterial.Icon.gmo_update
                                colorInt = MaterialColors.getColor(
                                    vhBinding.p2pPromptLayout,
                                    R.attr.textColorPositiveBalance
                                )
                            }
                            val iconBackground =
                                ColorDrawable(
                                    MaterialColors.getColor(itemView.context, R.attr.colorTealBackground, "")
                                )
                            val buttonText = itemView.context.getString(R.string.update_app)

                            addUserActionViewToParent(
                                userActionText = promptText,
                                userActionIcon = infoIcon,
                                userActionIconBackground = iconBackground,
                                buttonText = buttonText,
                                userActionClickListener = View.OnClickListener {
                                    userActionHandler.onUpgradeAppAction()
                                }
                            )
                        }
                        // The cancel button is shown whenever the action is listed, whatever the
                        // status is.
                        USER_ACTION_CANCEL_PAYMENT -> {
                            vhBinding.userActionCancelPayment.visibility = View.VISIBLE
                            userActionCancelPayment.setOnClickListenerWithThrottle {
                                userActionHandler.onCancelPaymentAction()
                            }
                        }
                    }
                }
            }
        }

        /**
         * There are three outcomes: a loading layout while data is pending, a full layout when the
         * map has loaded, and a stale alert when loading finished with a null map. The header is
         * made visible first because the unrecognised-status branch may hide it.
         */
        fun updatePaymentDetailsInfo(paymentDetails: HashMap<String, Any>?, dataLoadingComplete: Boolean) {
            // Recycled holders may arrive with the header hidden by an earlier bind with an
            // unrecognised status, so visibility is restored on every call.
            vhBinding.paymentDetailsStatusIcon.visibility = View.VISIBLE
            vhBinding.paymentDetailsStatus.visibility = View.VISIBLE
            // This early return skips handleUserActions, so the loading layout keeps the actions
            // that bindViewHolder cleared hidden.
            if(!dataLoadingComplete) {
                with(vhBinding) {
                    paymentDetailsEntriesLayout.visibility = View.GONE
                    paymentDetailsText.visibility = View.GONE
                    paymentDetailsStatusIcon.icon =
                        IconicsDrawable(itemView.context).apply {
                            icon = OutlinedGoogleMaterial.Icon.gmo_schedule
                            colorInt = MaterialColors.getColor(
                                vhBinding.paymentDetailsStatusIcon,
                                R.attr.colorOnBackgroundSecondary
                            )
                            sizeDp = 24
                            paddingDp = 3
                        }

                    paymentDetailsStatus.apply {
                        setTextColor(MaterialColors.getColor(this, R.attr.colorOnBackgroundSecondary))
                        // Locale.ROOT makes the uppercase conversion independent of the device
                        // locale, so, for example, a Turkish locale does not change how the letter
                        // i is mapped.
                        text = itemView.context.getString(R.string.loading).uppercase(Locale.ROOT)
                    }
                }

                return
            }

            // Process the status
            when(status) {
                // Completed, preparing and in-progress use the positive balance colour, while
                // expired, failed and canceled use colorError. Every icon is 24dp with 3dp
                // padding.
                PAYMENT_STATUS_COMPLETED -> {
                    vhBinding.paymentDetailsStatusIcon.icon =
                        IconicsDrawable(itemView.context).apply {
                            icon = OutlinedGoogleMaterial.Icon.gmo_check_circle_outline
                            colorInt = MaterialColors.getColor(
                                vhBinding.paymentDetailsStatus,
                                R.attr.textColorPositiveBalance
                            )
                            sizeDp = 24
                            paddingDp = 3
                        }

                    vhBinding.paymentDetailsStatus.apply {
                        setTextColor(MaterialColors.getColor(this, R.attr.textColorPositiveBalance))
                        text = getStatusDescription(itemView.context, status)
                    }
                }
                PAYMENT_STATUS_EXPIRED -> {
                    vhBinding.paymentDetailsStatusIcon.icon =
                        IconicsDrawable(itemView.context).apply {
                            icon = OutlinedGoogleMaterial.Icon.gmo_hourglass_empty
                            colorInt = MaterialColors.getColor(vhBinding.paymentDetailsStatus, R.attr.colorError)
                            sizeDp = 24
                            paddingDp = 3
                        }

                    vhBinding.paymentDetailsStatus.apply {
                        setTextColor(MaterialColors.getColor(this, R.attr.colorError))
                        text = getStatusDescription(itemView.context, status)
                    }
                }
                PAYMENT_STATUS_FAILED -> {
                    vhBinding.paymentDetailsStatusIcon.icon =
                        IconicsDrawable(itemView.context).apply {
                            icon = OutlinedGoogleMaterial.Icon.gmo_error_outline
                            colorInt = MaterialColors.getColor(vhBinding.paymentDetailsStatus, R.attr.colorError)
                            sizeDp = 24
                            paddingDp = 3
                        }

                    vhBinding.paymentDetailsStatus.apply {
                        setTextColor(MaterialColors.getColor(this, R.attr.colorError))
                        text = getStatusDescription(itemView.context, status)
                    }
                }
                // Preparing reuses the loading clock icon, but in the positive colour and with the
                // pending text, so it differs from loading only in colour and label.
                PAYMENT_STATUS_PREPARING -> {
                    vhBinding.paymentDetailsStatusIcon.icon =
                        IconicsDrawable(itemView.context).apply {
                            icon = OutlinedGoogleMaterial.Icon.gmo_schedule
                            colorInt = MaterialColors.getColor(
                                vhBinding.paymentDetailsStatusIcon,
                                R.attr.textColorPositiveBalance
                            )
                            sizeDp = 24
                            paddingDp = 3
                        }

                    vhBinding.paymentDetailsStatus.apply {
                        setTextColor(MaterialColors.getColor(this, R.attr.textColorPositiveBalance))
                        text = getStatusDescription(itemView.context, status)
                    }
                }
                PAYMENT_STATUS_IN_PROGRESS -> {
                    vhBinding.paymentDetailsStatusIcon.icon =
                        IconicsDrawable(itemView.context).apply {
                            icon = OutlinedGoogleMaterial.Icon.gmo_swap_horizontal_circle
                            colorInt = MaterialColors.getColor(
                                vhBinding.paymentDetailsStatus,
                                R.attr.textColorPositiveBalance
                            )
                            sizeDp = 24
                            paddingDp = 3
                        }

                    vhBinding.paymentDetailsStatus.apply {
                        setTextColor(MaterialColors.getColor(this, R.attr.textColorPositiveBalance))
                        text = getStatusDescription(itemView.context, status)
                    }
                }
                PAYMENT_STATUS_CANCELED -> {
                    vhBinding.paymentDetailsStatusIcon.icon =
                        IconicsDrawable(itemView.context).apply {
                            icon = OutlinedGoogleMaterial.Icon.gmo_cancel
                            colorInt = MaterialColors.getColor(vhBinding.paymentDetailsStatus, R.attr.colorError)
                            sizeDp = 24
                            paddingDp = 3
                        }

                    vhBinding.paymentDetailsStatus.apply {
                        setTextColor(MaterialColors.getColor(this, R.attr.colorError))
                        text = getStatusDescription(itemView.context, status)
                    }
                }
                else -> {
                    // Any status outside the six handled values, including "unknown", hides the
                    // header, while entries, text and actions below still render.
                    with(vhBinding) {
                        paymentDetailsStatusIcon.visibility = View.GONE
                        paymentDetailsStatus.visibility = View.GONE
                    }
                }
            }

            // This checks the parameter, which bindViewHolder fills from the same section field
            // that handleUserActions reads.
            if(paymentDetails != null) {
                vhBinding.paymentDetailsEntriesLayout.visibility = View.VISIBLE

                // When status_details is present it is styled through StyleUtils, and
                // LinkMovementMethod makes any link spans in it respond to taps.
                val statusDetails = paymentDetails["status_details"] as String?
                if(statusDetails != null) {
                    vhBinding.paymentDetailsText.visibility = View.VISIBLE
                    vhBinding.paymentDetailsText.apply {
                        text = StyleUtils(itemView.context)
                            .builder(statusDetails, true).commit()
                        movementMethod = LinkMovementMethod.getInstance()
                    }
                } else {
                    vhBinding.paymentDetailsText.visibility = View.GONE
                }

                // Detail rows come from the list stored under detailsEntriesKey. Old rows are
                // removed first so a rebind does not stack a second copy.
                val detailsEntries = paymentDetails[detailsEntriesKey] as ArrayList<HashMap<String, Any>>?
                if(detailsEntries != null) {
                    vhBinding.paymentDetailsEntriesLayout.removeAllViews()

                    for (detailEntry in detailsEntries) {
                        // Entries missing a label or a value are skipped. For example, [{label:
                        // "Fee", value: "1.00"}, {label: "Note"}] produces a single row.
                        if (detailEntry["label"] == null || detailEntry["value"] == null) {
                            continue
                        }

                        val entryLayout =
                            LayoutInflater.from(itemView.context)
                                .inflate(
                                    R.layout.payment_details_entries_layout,
                                    vhBinding.paymentDetailsEntriesLayout,
                                    false
                                ) as LinearLayout

                        val entryLabelText =
                            entryLayout.findViewById<TextView>(R.id.paymentDetailsEntryLabel)
                        val entryValueText =
                            entryLayout.findViewById<TextView>(R.id.paymentDetailsEntryValue)
                        entryLabelText.text = detailEntry["label"] as String
                        entryValueText.text = detailEntry["value"] as String

                        // Rows are added in the same order as the list.
                        vhBinding.paymentDetailsEntriesLayout.addView(entryLayout)
                    }
                } else {
                    // Without an entries list the row container is hidden, while the status text
                    // and actions are still handled.
                    vhBinding.paymentDetailsEntriesLayout.visibility = View.GONE
                }

                // Actions are only evaluated once a non-null map has loaded. On the loading and
                // stale paths they stay cleared from bindViewHolder.
                handleUserActions()
            } else {
                // A completed load with no map shows only the stale alert: no entries, no status
                // details and no actions.
                vhBinding.paymentDetailsEntriesLayout.visibility = View.GONE
                vhBinding.paymentDetailsText.visibility = View.VISIBLE
                vhBinding.paymentDetailsText.text = itemView.context.getString(
                    R.string.payment_status_stale_alert
                )
            }
        }
    }

}
