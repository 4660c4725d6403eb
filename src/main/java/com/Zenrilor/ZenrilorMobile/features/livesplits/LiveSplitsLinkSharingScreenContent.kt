/*
 * Lays out the share step of a live split as one full-screen column on the primary colour: a close
 * button at the leading edge, the QR code image taking the remaining height, a share button and a
 * full-width claim-items button. Every action goes to a callback whose default does nothing, so
 * previews can pass data alone.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.itemization.compose.FileViewer
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillPresentationState
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body1
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.subtitle1_Semibold

/**
 * The live split's share step: a close button, the downloaded QR code of the share link, a share
 * button and a claim-items button that opens the link in the app.
 */
@Composable
fun LiveSplitsLinkSharingScreenContent(
    uiState: BillPresentationState,
    displayedQrCodeUri: String,
    onBackArrowPress: () -> Unit = {},
    onOpenLinkPress: () -> Unit = {},
    onShareLinkPress: () -> Unit = {},
) {
    // The safe drawing insets are applied as padding, so no content lies under system bars or
    // display cutouts.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.safeDrawing),
        color = getColor(R.attr.colorPrimary)
    ) {
        // Children are spaced a fixed 24dp apart; the viewer's weight then takes whatever height
        // the other three leave.
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // align(Start) overrides the column's centring for this button only, putting the close
            // icon at the leading edge.
            IconButton(onClick = onBackArrowPress, modifier = Modifier.align(Alignment.Start)) {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = stringResource(R.string.close),
                    tint = getColor(R.attr.colorOnPrimary))
            }
            // weight(1f) gives the QR code the leftover height, so on a short screen the image
            // shrinks instead of pushing the buttons off screen.
            FileViewer(
                modifier = Modifier.fillMaxWidth().weight(1f),
                fileUri = displayedQrCodeUri
            )
            // This button wraps its content rather than filling the width, and its background is
            // the screen's own primary colour, so only its icon and text stand out.
            Button(
                onClick = onShareLinkPress,
                shape = RoundedCornerShape(28.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = getColor(R.attr.colorPrimary))
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically) {
                    // No content description, since the Share text beside it already labels the
                    // button for accessibility.
                    Icon(
                        imageVector = Icons.Default.Share,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = getColor(R.attr.colorOnPrimary))
                    Spacer(Modifier.width(12.dp))
                    Text(
                        text = stringResource(R.string.share),
                        color = getColor(R.attr.colorOnPrimary),
                        fontWeight = FontWeight.Bold,
                        style = body1)
                }
            }
            // Inverted colours, an onPrimary background with gray text, make this full-width
            // button the most prominent action on the primary surface.
            Button(
                onClick = onOpenLinkPress,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(28.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = getColor(R.attr.colorOnPrimary))
            ) {
                Text(
                    text = stringResource(R.string.claim_items),
                    color = colorResource(R.color.palette_gray_10),
                    style = subtitle1_Semibold)
            }
        }
    }
}
