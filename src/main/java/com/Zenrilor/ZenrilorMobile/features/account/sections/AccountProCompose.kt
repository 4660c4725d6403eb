/*
 * Shows a clickable card summarising a Pro plan. It takes the plan name, price or managed text,
 * renewal text and link text as strings, which may carry HTML-style markup. Each of these passes
 * through StyleUtils and becomes an annotated string before display. The card layers a diagonal
 * gradient and a faint background image under a row of text on the left and a gem icon on the
 * right. A tap anywhere on the card calls onViewDetailsClick, so the caller owns all navigation.
 * Two previews render the same sample inputs in light and night modes.
 */
package com.Zenrilor.ZenrilorMobile.features.account.sections

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body2
import com.Zenrilor.ZenrilorMobile.features.shared.compose.overline
import com.Zenrilor.ZenrilorMobile.features.shared.compose.subtitle1
import com.Zenrilor.ZenrilorMobile.features.shared.compose.subtitle2
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils

/**
 * A Compose implementation of the Account Pro section.
 * This displays Pro subscription details in a card format with gradient background.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AccountProCompose(
    modifier: Modifier = Modifier,
    planName: String,
    priceOrManagedText: String,
    renewalText: String,
    accountLinkText: String,
    onViewDetailsClick: () -> Unit
) {
    // The Context from the current composition is needed to build StyleUtils, which turns each
    // HTML-style string below into styled text.
    val context = LocalContext.current
    // One StyleUtils instance is shared by all four styled Text calls in this composable.
    val styleUtils = StyleUtils(context)
    
    // Background gradient colors from theme attributes
    val gradientColors = listOf(
        getColor(R.attr.colorProBackground),
        getColor(R.attr.colorProBackgroundLighter)
    )
    
    // Compose resolves Offset.Infinite to the far corner of the drawn area. The gradient therefore
    // runs diagonally from the top-left to the bottom-right of the card, whatever its size.
    val backgroundGradient = Brush.linearGradient(
        colors = gradientColors,
        start = Offset.Zero,
        end = Offset.Infinite
    )
    
    // This Card overload takes onClick, so the whole surface is one tap target. It is marked
    // experimental in Material, which is why the function opts in to ExperimentalMaterialApi. The
    // caller's modifier comes first, and fillMaxWidth and the 16dp padding are chained after it.
    // The padding therefore leaves a margin outside the card's rounded surface rather than inside
    // it.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        shape = RoundedCornerShape(16.dp),
        onClick = onViewDetailsClick,
        elevation = 0.dp
    ) {
        // Modifier order sets the layering. The gradient is drawn first, then account_pro_bg is
        // painted over it at 10% alpha, pinned to the top and scaled to the full width. The text
        // and gem are drawn on top of both.
        Box(
            modifier = Modifier
                .background(backgroundGradient)
                .paint(
                    painter = painterResource(id = R.drawable.account_pro_bg),
                    alignment = Alignment.TopCenter,
                    contentScale = ContentScale.FillWidth,
                    alpha = 0.1f
                )
        ) {
            // The text column gets weight(1f), so it takes whatever width is left after the fixed
            // 32dp gem. Long text then wraps instead of pushing the gem out of the row.
            Row(
                modifier = Modifier
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Left side content
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Plan label
                    Text(
                        text = stringResource(R.string.your_plan),
                        style = overline,
                        color = getColor(R.attr.colorOnBackground)
                    )
                    
                    // A Spacer has no content, so top padding of 8dp becomes its height. This
                    // gives an 8dp vertical gap between the label and the plan name.
                    Spacer(modifier = Modifier.padding(top = 8.dp))
                    
                    // Plan name with HTML formatting
                    Text(
                        text = styleUtils.builder(planName, safeHtmlContent = true).annotatedString(),
                        style = subtitle1,
                        color = getColor(R.attr.colorOnBackground)
                    )
                    
                    // Adds a 4dp vertical gap between the plan name and the price and renewal row.
                    Spacer(modifier = Modifier.padding(top = 4.dp))
                    
                    // Price and renewal info
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Price/managed text
                        Text(
                            text = styleUtils.builder(priceOrManagedText, safeHtmlContent = true).annotatedString(),
                            style = body2,
                            color = getColor(R.attr.colorOnBackground)
                        )
                        
                        // Inside the Row, start padding gives this Spacer a width of 8dp, setting
                        // the horizontal gap before the "|" separator.
                        Spacer(modifier = Modifier.padding(start = 8.dp))
                        
                        // Separator
                        Text(
                            text = "|",
                            style = body2,
                            color = getColor(R.attr.colorOnBackground)
                        )
                        
                        // Mirrors the gap before the separator, so "|" sits 8dp from the text on
                        // each side.
                        Spacer(modifier = Modifier.padding(start = 8.dp))
                        
                        // Renewal text
                        Text(
                            text = styleUtils.builder(renewalText, safeHtmlContent = true).annotatedString(),
                            style = body2,
                            color = getColor(R.attr.colorOnBackground)
                        )
                    }
                    
                    // Adds a 12dp gap above the link line. The link text uses textColorProLighter,
                    // unlike the other lines, which use colorOnBackground.
                    Spacer(modifier = Modifier.padding(top = 12.dp))
                    
                    // Account link
                    Text(
                        text = styleUtils.builder(accountLinkText, safeHtmlContent = true).annotatedString(),
                        style = subtitle2,
                        color = getColor(R.attr.textColorProLighter)
                    )
                }
                
                // Right side gem image
                Image(
                    painter = painterResource(id = R.drawable.ic_pro_gem),
                    contentDescription = null, // Decorative image
                    modifier = Modifier
                        .width(32.dp)
                        .height(38.dp)
                )
            }
        }
    }
}

/**
 * Renders the card in the default light mode with fixed sample strings and a no-op click handler.
 */
@Preview
@Composable
private fun AccountProComposePreview() {
    // The sample plan name and renewal text include HTML-style tags, so the preview goes through
    // the same styled-text path as real data.
    AccountProCompose(
        planName = "<strong>Zenrilor Pro</strong>",
        priceOrManagedText = "$0.00/lifetime",
        renewalText = "<strong><font color=\"#B4002B\">Ends Aug 24, 2025</font></strong>",
        accountLinkText = "View Details",
        onViewDetailsClick = {}
    )
}

/**
 * Uses the same inputs with uiMode set to night, so the theme-attribute colours and gradient can
 * be compared against the light preview.
 */
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun AccountProComposeDarkPreview() {
    // The arguments are identical to the light preview, so any visual difference comes only from
    // the night configuration.
    AccountProCompose(
        planName = "<strong>Zenrilor Pro</strong>",
        priceOrManagedText = "$0.00/lifetime",
        renewalText = "<strong><font color=\"#B4002B\">Ends Aug 24, 2025</font></strong>",
        accountLinkText = "View Details",
        onViewDetailsClick = {}
    )
}
