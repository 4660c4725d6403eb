/*
 * Renders one feature-status wallet module item, where each subclass is one status that fills the
 * same FeatureStatusWalletModuleViewBinding. Each subclass's setupViews passes an icon, a status
 * message, an optional button label, a background colour attribute and a button theme to the
 * shared setBackgroundViews. It then attaches its click listener, if it has one, and adds bottom
 * padding when the button is showing. The order matters: setBackgroundViews decides whether the
 * action button is visible, and the padding check after it reads that visibility. Subclasses hold
 * only what their text and actions need: a listener, the account's last four digits, a DataManager
 * or an icon id.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.FeatureStatusWalletModuleViewBinding
import com.Zenrilor.ZenrilorMobile.features.shared.views.ButtonTheme
import com.Zenrilor.ZenrilorMobile.features.shared.views.setButtonTheme
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.google.android.material.color.MaterialColors

/**
 * Describes the contents of a feature status wallet module item.
 */
sealed class FeatureStatusCTA {
    /**
     * Fills the given item binding in place for this status. Views are written over each time, so
     * every piece this status depends on must be set here, either directly or through
     * setBackgroundViews.
     */
    abstract fun setupViews(itemViewBinding: FeatureStatusWalletModuleViewBinding, context: Context)

    /**
     * Sets the icon, message, icon-area background and button styling, and shows or hides the
     * action button. buttonText has a default but comes before parameters that have none, so every
     * caller passes it by position, using null for statuses without a button. When buttonText is
     * null, the button is hidden and the icon area's padding is reset to zero. When a label is
     * given, the padding is left as it was, and the subclass sets it right after this call.
     */
    fun setBackgroundViews(
        statusIconResId: Int,
        statusText: String,
        buttonText: String? = null,
        @AttrRes iconBackgroundAttr: Int,
        actionButtonTheme: ButtonTheme,
        itemViewBinding: FeatureStatusWalletModuleViewBinding
    ) {
        itemViewBinding.featureStatusIcon.apply { setImageResource(statusIconResId) }
        itemViewBinding.featureStatus.text = statusText
        // Resolves the theme colour attribute against the icon layout's context and wraps it in a
        // new ColorDrawable on every call. MaterialColors.getColor throws if the current theme
        // does not define the attribute.
        itemViewBinding.iconBackgroundLayout.background =
        ColorDrawable(MaterialColors.getColor(itemViewBinding.iconBackgroundLayout, iconBackgroundAttr))
        // The button theme is applied even when the button is about to be hidden, so a later
        // status that shows the button gets the right style.
        itemViewBinding.featureStatusAction.apply { setButtonTheme(actionButtonTheme) }
        if(buttonText != null) {
            itemViewBinding.apply {
                featureStatusAction.text = buttonText
                featureStatusAction.isVisible = true
            }
        } else {
            // Hiding the button and clearing the padding together undo any 64dp bottom padding
            // left by an earlier status that had a button.
            itemViewBinding.featureStatusAction.isVisible = false
            itemViewBinding.iconBackgroundLayout.setPadding(0,0,0,0)
        }
    }

    /**
     * Status for several funding-source errors at once: yellow bank icon, warning background and a
     * "go to settings" button that runs clickListener.
     */
    class FundingSourceMultipleErrors(val clickListener: View.OnClickListener): FeatureStatusCTA() {
        override fun setupViews(itemViewBinding: FeatureStatusWalletModuleViewBinding, context: Context) {
            setBackgroundViews(
                R.drawable.ic_bank_yellow,
                context.getString(R.string.funding_source_error_multiple),
                context.getString(R.string.go_to_settings),
                R.attr.colorWarningBackground,
                ButtonTheme.Warning,
                itemViewBinding
            )
            // The listener is set after setBackgroundViews, so it goes on the button that was just
            // made visible.
            itemViewBinding.featureStatusAction.setOnClickListener(clickListener)
            // context.getString never returns null, so a label was passed and this check holds.
            // The bottom padding is the value getDPValue returns for 64F, applied in pixels by
            // setPadding.
            if (itemViewBinding.featureStatusAction.isVisible) {
                itemViewBinding.iconBackgroundLayout.setPadding(0,0,0, 64F.getDPValue(context))
            }
        }
    }

    /**
     * Status for a funding source that failed for good: red bank icon, error background and
     * Error-themed "add a new account" button.
     */
    class FundingSourceFailed(val clickListener: View.OnClickListener): FeatureStatusCTA() {
        override fun setupViews(itemViewBinding: FeatureStatusWalletModuleViewBinding, context: Context) {
            setBackgroundViews(
                R.drawable.ic_bank_red,
                context.getString(R.string.terminal_funding_source_error),
                context.getString(R.string.add_a_new_account),
                R.attr.colorErrorBackground,
                ButtonTheme.Error,
                itemViewBinding
            )
            itemViewBinding.featureStatusAction.setOnClickListener(clickListener)
            if (itemViewBinding.featureStatusAction.isVisible) {
                itemViewBinding.iconBackgroundLayout.setPadding(0,0,0, 64F.getDPValue(context))
            }
        }
    }

    /**
     * Status for a single funding source whose connection broke: warning styling and a "fix
     * connection" button.
     */
    class FundingSourceConnectionError(val clickListener: View.OnClickListener): FeatureStatusCTA() {
        override fun setupViews(itemViewBinding: FeatureStatusWalletModuleViewBinding, context: Context) {
            setBackgroundViews(
                R.drawable.ic_bank_yellow,
                context.getString(R.string.funding_source_error_single),
                context.getString(R.string.fix_connection),
                R.attr.colorWarningBackground,
                ButtonTheme.Warning,
                itemViewBinding
            )
            itemViewBinding.featureStatusAction.setOnClickListener(clickListener)
            if (itemViewBinding.featureStatusAction.isVisible) {
                itemViewBinding.iconBackgroundLayout.setPadding(0,0,0, 64F.getDPValue(context))
            }
        }
    }

    /**
     * Status for a mismatch whose documents are under review. lastFour fills the message's format
     * argument, and no button is shown.
     */
    class FundingSourceMismatchDocsReview(val lastFour: String): FeatureStatusCTA() {
        override fun setupViews(itemViewBinding: FeatureStatusWalletModuleViewBinding, context: Context) {
            setBackgroundViews(
                R.drawable.ic_bank_yellow,
                context.getString(R.string.mismatch_docs_needs_review_information, lastFour),
                null,
                R.attr.colorWarningBackground,
                ButtonTheme.Warning,
                itemViewBinding
            )
            // buttonText was null, so setBackgroundViews hid the button and zeroed the padding.
            // This check is false, and the icon area keeps no bottom padding.
            if (itemViewBinding.featureStatusAction.isVisible) {
                itemViewBinding.iconBackgroundLayout.setPadding(0,0,0, 64F.getDPValue(context))
            }
        }
    }

    /**
     * Like the docs-review status, but with the account-mismatch message. lastFour is formatted
     * into the text, and there is no button.
     */
    class FundingSourceAccountMismatchReview(val lastFour: String): FeatureStatusCTA() {
        override fun setupViews(itemViewBinding: FeatureStatusWalletModuleViewBinding, context: Context) {
            setBackgroundViews(
                R.drawable.ic_bank_yellow,
                context.getString(R.string.account_mismatch_needs_review_information, lastFour),
                null,
                R.attr.colorWarningBackground,
                ButtonTheme.Warning,
                itemViewBinding
            )
            if (itemViewBinding.featureStatusAction.isVisible) {
                itemViewBinding.iconBackgroundLayout.setPadding(0,0,0, 64F.getDPValue(context))
            }
        }
    }

    /**
     * Mismatch that needs an admin: red error styling with a "resolve" button bound to
     * clickListener.
     */
    class FundingSourceMismatchAdmin(val lastFour: String, val clickListener: View.OnClickListener): FeatureStatusCTA() {
        override fun setupViews(itemViewBinding: FeatureStatusWalletModuleViewBinding, context: Context) {
            setBackgroundViews(
                R.drawable.ic_bank_red,
                context.getString(R.string.mismatch_admin_information, lastFour),
                context.getString(R.string.resolve),
                R.attr.colorErrorBackground,
                ButtonTheme.Error,
                itemViewBinding
            )
            itemViewBinding.featureStatusAction.setOnClickListener(clickListener)
            if (itemViewBinding.featureStatusAction.isVisible) {
                itemViewBinding.iconBackgroundLayout.setPadding(0,0,0, 64F.getDPValue(context))
            }
        }
    }

    /**
     * Mismatch where documents were requested: same red styling and "resolve" button as the admin
     * case, with a different message.
     */
    class FundingSourceMismatchDocsRequested(val lastFour: String, val clickListener: View.OnClickListener): FeatureStatusCTA() {
        override fun setupViews(itemViewBinding: FeatureStatusWalletModuleViewBinding, context: Context) {
            setBackgroundViews(
                R.drawable.ic_bank_red,
                context.getString(R.string.mismatch_docs_requested_information, lastFour),
                context.getString(R.string.resolve),
                R.attr.colorErrorBackground,
                ButtonTheme.Error,
                itemViewBinding
            )
            itemViewBinding.featureStatusAction.setOnClickListener(clickListener)
            if (itemViewBinding.featureStatusAction.isVisible) {
                itemViewBinding.iconBackgroundLayout.setPadding(0,0,0, 64F.getDPValue(context))
            }
        }
    }

    /**
     * Status shown when there is no funding source: green bank icon, teal background and a
     * BrandPrimary "connect a bank account" button.
     */
    class FundingSourceAdd(val clickListener: View.OnClickListener): FeatureStatusCTA() {
        override fun setupViews(itemViewBinding: FeatureStatusWalletModuleViewBinding, context: Context) {
            setBackgroundViews(
                R.drawable.ic_bank_green,
                context.getString(R.string.p2p_no_funding_source_info),
                context.getString(R.string.connect_a_bank_account),
                R.attr.colorTealBackground,
                ButtonTheme.BrandPrimary,
                itemViewBinding
            )
            itemViewBinding.featureStatusAction.setOnClickListener(clickListener)
            if (itemViewBinding.featureStatusAction.isVisible) {
                itemViewBinding.iconBackgroundLayout.setPadding(0,0,0, 64F.getDPValue(context))
            }
        }
    }

    /**
     * Status for a manually entered account that is waiting on deposit confirmation: warning
     * styling with a "confirm deposit code" button.
     */
    class FundingSourcePendingManualEntry(val clickListener: View.OnClickListener): FeatureStatusCTA() {
        override fun setupViews(itemViewBinding: FeatureStatusWalletModuleViewBinding, context: Context) {
            setBackgroundViews(
                R.drawable.ic_bank_yellow,
                context.getString(R.string.confirm_deposits_information),
                context.getString(R.string.confirm_deposit_code),
                R.attr.colorWarningBackground,
                ButtonTheme.Warning,
                itemViewBinding
            )
            itemViewBinding.featureStatusAction.setOnClickListener(clickListener)
            if (itemViewBinding.featureStatusAction.isVisible) {
                itemViewBinding.iconBackgroundLayout.setPadding(0,0,0, 64F.getDPValue(context))
            }
        }
    }

    /**
     * Identity verification has started but is not finished: green info icon, teal background and
     * a "continue" button.
     */
    class KYCInProgress(val clickListener: View.OnClickListener): FeatureStatusCTA() {
        override fun setupViews(itemViewBinding: FeatureStatusWalletModuleViewBinding, context: Context) {
            setBackgroundViews(
                R.drawable.ic_info_icon_green,
                context.getString(R.string.p2p_kyc_in_progress_text),
                context.getString(R.string.p2p_continue_kyc),
                R.attr.colorTealBackground,
                ButtonTheme.BrandPrimary,
                itemViewBinding
            )
            itemViewBinding.featureStatusAction.setOnClickListener(clickListener)
            if (itemViewBinding.featureStatusAction.isVisible) {
                itemViewBinding.iconBackgroundLayout.setPadding(0,0,0, 64F.getDPValue(context))
            }
        }
    }

    /**
     * Identity verification is waiting for review. The message is formatted with the current
     * user's email, read from dataManager each time setupViews runs. There is no button.
     */
    class KYCPendingReview(val dataManager: DataManager): FeatureStatusCTA() {
        override fun setupViews(itemViewBinding: FeatureStatusWalletModuleViewBinding, context: Context) {
            // If currentUser or its email is null, an empty string is put in the message instead,
            // so formatting still works.
            setBackgroundViews(
                R.drawable.ic_info_icon_green,
                context.getString(R.string.zenrilor_payments_not_available_text, dataManager.currentUser?.email ?: ""),
                null,
                R.attr.colorTealBackground,
                ButtonTheme.BrandPrimary,
                itemViewBinding
            )
            if (itemViewBinding.featureStatusAction.isVisible) {
                itemViewBinding.iconBackgroundLayout.setPadding(0,0,0, 64F.getDPValue(context))
            }
        }
    }

    /**
     * Imported transaction source that failed. Unlike the funding-source statuses, the icon comes
     * from the caller through iconResId, while the text and error styling are fixed.
     */
    class ImportedTransactionSourceFailed(
        @DrawableRes val iconResId: Int,
        val clickListener: View.OnClickListener,
    ) : FeatureStatusCTA() {
        override fun setupViews(
            itemViewBinding: FeatureStatusWalletModuleViewBinding,
            context: Context
        ) {
            // The trailing comma after itemViewBinding is only Kotlin syntax. The arguments are
            // still positional, in the same order as the other subclasses.
            setBackgroundViews(
                iconResId,
                context.getString(R.string.imported_transaction_source_failed_error),
                context.getString(R.string.resolve),
                R.attr.colorErrorBackground,
                ButtonTheme.Error,
                itemViewBinding,
            )
            itemViewBinding.featureStatusAction.setOnClickListener(clickListener)
            if (itemViewBinding.featureStatusAction.isVisible) {
                itemViewBinding.iconBackgroundLayout.setPadding(0, 0, 0, 64F.getDPValue(context))
            }
        }
    }

    /**
     * Imported transaction source with a connection error: caller-supplied icon, warning
     * background and a "resolve" button.
     */
    class ImportedTransactionSourceConnectionError(
        @DrawableRes val iconResId: Int,
        val clickListener: View.OnClickListener,
    ) : FeatureStatusCTA() {
        override fun setupViews(
            itemViewBinding: FeatureStatusWalletModuleViewBinding,
            context: Context
        ) {
            setBackgroundViews(
                iconResId,
                context.getString(R.string.imported_transaction_source_error_single),
                context.getString(R.string.resolve),
                R.attr.colorWarningBackground,
                ButtonTheme.Warning,
                itemViewBinding,
            )
            itemViewBinding.featureStatusAction.setOnClickListener(clickListener)
            if (itemViewBinding.featureStatusAction.isVisible) {
                itemViewBinding.iconBackgroundLayout.setPadding(0, 0, 0, 64F.getDPValue(context))
            }
        }
    }

    /**
     * An imported transaction source stopped working because the Pro plan lapsed: red info icon,
     * error styling and a "reactivate" button bound to clickListener.
     */
    class ImportedTransactionSourceLapsedPro(
        val clickListener: View.OnClickListener
    ): FeatureStatusCTA() {
        override fun setupViews(
            itemViewBinding: FeatureStatusWalletModuleViewBinding,
            context: Context
        ) {
            setBackgroundViews(
                R.drawable.ic_info_icon_red,
                context.getString(R.string.imported_transaction_source_lapsed_pro_error),
                context.getString(R.string.reactivate_zenrilor_pro),
                R.attr.colorErrorBackground,
                ButtonTheme.Error,
                itemViewBinding
            )
            itemViewBinding.featureStatusAction.setOnClickListener(clickListener)
            if (itemViewBinding.featureStatusAction.isVisible) {
                // As in the other subclasses with a button, the label is never null here, so the
                // 64dp bottom padding is always applied for this status.
                itemViewBinding.iconBackgroundLayout.setPadding(0, 0, 0, 64F.getDPValue(context))
            }
        }
    }
}
