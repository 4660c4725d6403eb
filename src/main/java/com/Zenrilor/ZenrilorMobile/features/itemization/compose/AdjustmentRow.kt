/*
 * Draws one bill adjustment as a single clickable row, with its description on the left and its
 * symbol and formatted amount on the right. The description can be followed by an inline edit
 * icon. A tap sends two actions to the caller's handler, and the amount is formatted by the
 * function the caller passes in.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillAdjustment
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body1
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import java.math.BigDecimal

/**
 * showModIcon only has an effect for adjustments flagged manuallyAdded; the icon is drawn only
 * when both are true.
 */
@Composable
fun AdjustmentRow(
    item: BillAdjustment,
    actionHandler: (ItemizationAction) -> Unit,
    showModIcon: Boolean = true,
    formatCurrency: (BigDecimal, Boolean) -> String
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // Every tap sends ToggleAddAdjustment(false) first and then StartEditingAdjustment
                // with this item's id, so the handler always receives both actions in that order.
                actionHandler(ItemizationAction.ToggleAddAdjustment(false))
                actionHandler(ItemizationAction.StartEditingAdjustment(item.id))
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the description all the width the amount text leaves, so a long
        // description is cut with an ellipsis on one line while the amount stays whole.
        Text(
            text = buildAnnotatedString {
                append(item.description)

                // Manually added adjustments get an inline edit icon
                if (item.manuallyAdded && showModIcon) {
                    // This id must equal the "modIcon" key in inlineContent below, or no icon is
                    // placed; alternateText stands in for the icon wherever the placeholder is
                    // read as plain text.
                    appendInlineContent(id = "modIcon", alternateText = "[icon]")
                }
            },

            modifier = Modifier.weight(1f),

            color = getColor(R.attr.textColorPrimaryFaded),
            style = body1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,

            inlineContent = mapOf(
                "modIcon" to InlineTextContent(
                    Placeholder(20.sp, 20.sp, PlaceholderVerticalAlign.Center)
                ) {
                    // The icon fills a 20sp square placeholder centred on the text line and is
                    // tinted the same faded colour as the text.
                    Image(
                        painter = painterResource(R.drawable.ic_mode_edit),
                        colorFilter = ColorFilter.tint(getColor(R.attr.textColorPrimaryFaded)),
                        contentDescription = "manual"
                    )
                }
            )
        )

        // The symbol and amount are joined by two spaces, and formatCurrency receives false as its
        // second argument here.
        Text(
            text = "${item.symbol}  ${formatCurrency(item.amount, false)}",

            color = getColor(R.attr.textColorPrimaryFaded),
            style = body1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
