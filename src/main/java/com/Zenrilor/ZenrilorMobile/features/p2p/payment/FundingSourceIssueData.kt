/*
 * Describes a funding source's problem for display, with its status driving every output. The
 * status picks a theme colour attribute and a message string resource. getIssueIcon tints an
 * outlined error icon with that colour. getIssueText styles the message bold in the same colour
 * and places it, with lastFour, into a combined string. issueVisibility hides the issue UI only
 * when the status is OKAY.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.payment

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

import androidx.annotation.AttrRes
import androidx.annotation.StringRes

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.FundingSource
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp
import com.mikepenz.iconics.utils.sizeDp

data class FundingSourceIssueData(
    val lastFour: String,
    val name: String,
    val status: FundingSource.Status,
    val type: FundingSource.Type
) {

    /**
     * Returns a theme attribute id, not a colour, and it is resolved later against the Context's
     * theme. Statuses that are waiting or under review get colorWarning, and every other status
     * falls to colorError. For example, MISMATCH_DOCS_NEEDS_REVIEW is a warning, but
     * MISMATCH_DOCS_REQUESTED and EXPIRED are errors.
     */
    @AttrRes
    private fun getIssueColor(): Int = when (status) {
        FundingSource.Status.REQUIRES_AUTHENTICATION,
        FundingSource.Status.PENDING_VERIFICATION,
        FundingSource.Status.REQUIRES_VERIFICATION,
        FundingSource.Status.IN_PROGRESS,
        FundingSource.Status.MISMATCH_ACCOUNT_NEEDS_REVIEW,
        FundingSource.Status.MISMATCH_DOCS_NEEDS_REVIEW -> R.attr.colorWarning
        else -> R.attr.colorError
    }

    @StringRes
    private fun getIssueTextRes(): Int = when (status) {
        FundingSource.Status.REQUIRES_AUTHENTICATION -> R.string.funding_source_connection_issue_text
        // OKAY has no issue message, and -1 marks that.
        FundingSource.Status.OKAY -> -1
        FundingSource.Status.PENDING_VERIFICATION,
        FundingSource.Status.REQUIRES_VERIFICATION -> R.string.funding_source_unverified_text

        FundingSource.Status.NEEDS_REPLACEMENT -> R.string.funding_source_connection_failed_text
        FundingSource.Status.EXPIRED -> R.string.funding_source_expired_text
        FundingSource.Status.UNKNOWN -> R.string.funding_source_generic_issue_text
        FundingSource.Status.IN_PROGRESS -> R.string.pending
        FundingSource.Status.MISMATCH_ACCOUNT_NEEDS_REVIEW -> R.string.pending_verification
        FundingSource.Status.MISMATCH_DOCS_REQUESTED -> R.string.needs_action
        FundingSource.Status.MISMATCH_DOCS_NEEDS_REVIEW -> R.string.pending_verification
        FundingSource.Status.MISMATCH_ADMIN -> R.string.not_compatible
    }

    fun getIssueIcon(context: Context): Drawable {
        return IconicsDrawable(context).apply {
            // MaterialColors.getColor throws if the theme does not define the attribute, and the
            // empty string is the message that exception would carry.
            colorInt = MaterialColors.getColor(context, getIssueColor(), "")
            icon = OutlinedGoogleMaterial.Icon.gmo_error_outline
            sizeDp = 24
            paddingDp = 3
        }
    }

    fun getIssueText(context: Context): CharSequence {
        val styleUtils = StyleUtils(context)
        // The issue message is built first, in the issue colour and bold, so that it can be nested
        // inside the outer sentence.
        val builder = styleUtils.builder(getIssueTextRes())
            .colorAttr(getIssueColor())
            .bold()
        // lastFour and the styled message are passed in that order as arguments to the combined
        // format resource.
        return styleUtils.builder(R.string.funding_source_last_four_with_issue, lastFour, builder)
            .commit()
    }

    /**
     * This is recomputed from status on each read. Because it is declared in the body, it is not
     * part of the data class's equals, hashCode or copy.
     */
    val issueVisibility: Int
        get() = if (status == FundingSource.Status.OKAY) {
            View.GONE
        } else {
            View.VISIBLE
        }
}
