/*
 * Builds a demo payment-methods screen whose first card is registered as the spotlight target and
 * then covered by a SpotlightOverlay. The screen lambda reuses the "Pay with Bank" content lambda
 * as that card's content. A remembered showSpotlight flag drives the overlay's visibility, and
 * both overlay callbacks clear it. A separate close-icon lambda, tinted with colorOnSurface, is
 * also held here.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.Zenrilor.ZenrilorMobile.R

internal object `ComposableSingletons$SpotlightViewKt` {

    /**
     * Card content: a 28 dp grey rounded placeholder square beside a title and a smaller grey
     * caption, padded 16 dp horizontally and centred vertically in the card.
     */
    internal val `lambda$1492070910`: @Composable () -> Unit = {
        Box(
            Modifier.padding(horizontal = 16.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Box(
                    Modifier
                        .size(28.dp)
                        .background(Color.Gray, RoundedCornerShape(4.dp))
                )
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "Pay with Bank",
                        color = Color.Black,
                        fontWeight = FontWeight.Medium
                    )
                    Text(
                        text = "Powered by Acme",
                        color = Color.Gray,
                        fontSize = 12.sp
                    )
                }
            }
        }
    }

    /**
     * Close icon from the ic_close_overlay drawable, tinted through getColor. No size modifier is
     * set, so Icon's default sizing applies.
     */
    internal val `lambda$_411832634`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_close_overlay),
            contentDescription = "Close",
            tint = getColor(R.attr.colorOnSurface)
        )
    }

    /**
     * The same remembered instance must feed both the first card's spotlightTarget modifier and
     * the target passed to SpotlightOverlay.
     */
    internal val `lambda$_260634058`: @Composable () -> Unit = {
        val spotlightState = rememberSpotlightTarget()
        var showSpotlight by remember { mutableStateOf(true) }
        LaunchedEffect(Unit) {
            showSpotlight = true
        }
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xFFF5F5F5))
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    "Payment Methods",
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(16.dp)
                )

                // 1st: Pay with Bank (spotlight demo target)
                Surface(
                    shape = RoundedCornerShape(16.dp),
                    color = Color.White,
                    elevation = 2.dp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp)
                        .spotlightTarget(spotlightState),
                    content = `lambda$1492070910`
                )

                // Other mock options
                for (i in 0..2) {
                    // Three plain cards for i = 0, 1 and 2. Only the first card above is
                    // registered with spotlightState.
                    Surface(
                        shape = RoundedCornerShape(16.dp),
                        color = Color.White,
                        elevation = 2.dp,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(60.dp)
                    ) {
                        Box(
                            Modifier.padding(horizontal = 16.dp),
                            contentAlignment = Alignment.CenterStart
                        ) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(12.dp)
                            ) {
                                // Same 28 dp placeholder as the first card, but LightGray instead
                                // of Gray.
                                Box(
                                    Modifier
                                        .size(28.dp)
                                        .background(Color.LightGray, RoundedCornerShape(4.dp))
                                )
                                // The label is chosen by index: i = 0 and i = 1 give the two
                                // transfer-service labels, and any other value (here only i = 2)
                                // gives the cash-payment label.
                                Text(
                                    when (i) {
                                        0 -> "Send via Venmo"
                                        1 -> "Send via PayPal"
                                        else -> "Record cash payment"
                                    },
                                    color = Color.Black,
                                    fontWeight = FontWeight.Medium
                                )
                            }
                        }
                    }
                }
            }

            // The arguments are positional: the target from spotlightState; a SpotlightContent
            // built from three platform string resources and two callbacks that both set
            // showSpotlight to false; the current flag; and false. Because showSpotlight is state,
            // clearing it recomposes this lambda, which then passes false to the overlay.
            SpotlightOverlay(
                spotlightState.target,
                SpotlightContent(
                    android.R.string.copy,
                    android.R.string.paste,
                    android.R.string.ok,
                    { showSpotlight = false },
                    { showSpotlight = false }
                ),
                showSpotlight,
                false
            )
        }
    }
}
