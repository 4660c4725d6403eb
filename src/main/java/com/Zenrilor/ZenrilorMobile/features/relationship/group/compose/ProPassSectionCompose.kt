/*
 * Renders a group's Pro pass section in Compose and picks between a redemption card and an
 * active-pass card. ProPassSectionCompose is the entry point: a non-null redeem status wins,
 * otherwise a non-null pass gives the active card, and with neither nothing is drawn. Both cards
 * share the same borderless, rounded, zero-elevation container and a title row that ends in an
 * uppercase pro badge. Buttons are Android views hosted through AndroidView. The redeem card
 * builds its button from the status's action button, while the active card wraps a MaterialButton
 * themed with the Pro button style.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group.compose

import android.text.TextUtils
import android.widget.LinearLayout
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSettingsRedeemProPassFeatureStatus
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColorFromAttrs
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body2
import com.Zenrilor.ZenrilorMobile.features.shared.compose.overline
import com.Zenrilor.ZenrilorMobile.features.shared.compose.subtitle1
import com.Zenrilor.ZenrilorMobile.features.shared.data.ProPass
import com.google.android.material.button.MaterialButton

/**
 * Shows the redeem prompt. A null title or description renders as an empty Text rather than being
 * skipped, so the layout keeps its spacing. The action button and the 16dp gap above it appear
 * only when the status carries an action button.
 */
@Composable
private fun RedeemProPassCard(status: GroupSettingsRedeemProPassFeatureStatus, onPressRedeem: () -> Unit, modifier: Modifier = Modifier) {
    Card(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp),
        shape = RoundedCornerShape(24.dp),
        backgroundColor = getColor(R.attr.colorProBackgroundLighter),
        border = null,
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ProPassSectionTitle(title = status.title ?: "")
            Spacer(modifier = Modifier.padding(top = 8.dp))
            Text(
                text = status.description ?: "",
                modifier = Modifier.fillMaxWidth(),
                color = getColor(R.attr.textColorPrimaryFaded),
                style = body2,
            )
            // Copying the property into a local lets the null check smart-cast it for use inside
            // the factory lambda.
            val actionButton = status.actionButton
            if (actionButton != null) {
                Spacer(modifier = Modifier.padding(top = 16.dp))
                // The factory runs only when the view is first created, and no update lambda is
                // given. A later change to onPressRedeem or to the action button therefore does
                // not reach the button already built. A new LinearLayout is passed as rootView.
                AndroidView(
                    modifier = Modifier.fillMaxWidth(),
                    factory = { context -> actionButton.createButton(context, rootView = LinearLayout(context), onPressRedeem) },
                )
            }
        }
    }
}

@Composable
@Preview(showBackground = true)
private fun RedeemProPassCardPreview() {
    // Builds a sample status by feeding parseBehaviorData a map with title, description,
    // pro_pass_id and a nested webview map. This is the same shape the status reads from behavior
    // data.
    val mockStatus = GroupSettingsRedeemProPassFeatureStatus()
    mockStatus.parseBehaviorData(
        object : HashMap<String, Any>() {
            init {
                val webviewData =
                    object : HashMap<String, Any>() {
                        init {
                            put("url", "https://app.example/pro")
                        }
                    }
                put("title", "Trip Pass")
                put("description", "Upgrade everyone in your group to Pro for 30 days")
                put("pro_pass_id", "mock-pro-pass-id-123")
                put("webview", webviewData)
            }
        },
    )
    // enabled and visible are set after parsing, so the parsed map does not decide them here.
    mockStatus.enabled = true
    mockStatus.visible = true

    RedeemProPassCard(status = mockStatus, onPressRedeem = {})
}

/**
 * Shows an active pass. The title comes from a string resource. The description appears only when
 * both the group name and the expiration date are non-null, but the benefits button is always
 * shown.
 */
@Composable
private fun ActiveProPassCard(groupFullName: String?, expirationDate: String?, onViewBenefits: () -> Unit, modifier: Modifier = Modifier) {
    Card(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp),
        shape = RoundedCornerShape(24.dp),
        backgroundColor = getColor(R.attr.colorProBackgroundLighter),
        border = null,
        elevation = 0.dp,
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ProPassSectionTitle(title = stringResource(R.string.trip_pass_section_title))

            Spacer(modifier = Modifier.padding(top = 8.dp))

            if (groupFullName != null && expirationDate != null) {
                val context = LocalContext.current
                val textFadedColor = context.getColorFromAttrs(R.attr.textColorPrimaryFaded)
                val textProDarkColor =
                    context.getColorFromAttrs(
                        R.attr.textProDark,
                    )
                // Masking with 0xFFFFFF drops the alpha byte and keeps RGB, and %06X zero-pads to
                // six uppercase hex digits. For example, 0xFF3A1B7C becomes "#3A1B7C" and
                // 0xFF00FF00 becomes "#00FF00". This gives a color string that can be placed into
                // the HTML description.
                val proBoldColorString = "#%06X".format(0xFFFFFF and textProDarkColor.data)
                val description =
                    context.getString(
                        R.string.trip_pass_description,
                        proBoldColorString,
                        TextUtils.htmlEncode(groupFullName),
                        expirationDate,
                    )
                Text(
                    text = AnnotatedString.fromHtml(description),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(textFadedColor.data),
                    style = body2,
                )
            }

            Spacer(modifier = Modifier.padding(top = 16.dp))

            ProPassButton(text = stringResource(R.string.view_all_benefits), onClick = onViewBenefits, modifier = Modifier.fillMaxWidth())
        }
    }
}

/**
 * Preview with both optional values set, so the description branch renders.
 */
@Composable
@Preview(showBackground = true)
private fun ActiveProPassCardPreview() {
    ActiveProPassCard(groupFullName = "John Smith", expirationDate = "December 25, 2024", onViewBenefits = {})
}

/**
 * Pro-styled button composable using AndroidView to wrap MaterialButton.
 *
 * @param text The button text
 * @param onClick The click handler
 * @param modifier The composable modifier (e.g., Modifier.fillMaxWidth())
 */
@Composable
private fun ProPassButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Hosts a MaterialButton themed through a ContextThemeWrapper with the Button_Pro style, using
    // buttonProStyle as its default style attribute.
    AndroidView(
        modifier = modifier,
        factory = { context ->
            MaterialButton(android.view.ContextThemeWrapper(context, R.style.Button_Pro), null, R.attr.buttonProStyle).apply {
                // Apply the Pro-styled text appearance
                setTextAppearance(R.style.Button_Pro)
                // Full width, wrap content height, no margins
                layoutParams =
                    android.widget.LinearLayout
                        .LayoutParams(
                            android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                        )
                        .apply {
                            // Margins are zeroed so spacing comes only from the surrounding
                            // Compose padding and spacers.
                            setMargins(0, 0, 0, 0)
                        }
                this.text = text
                // This listener captures the onClick from the first composition. The update lambda
                // below replaces it, and resets the text, on every recomposition so newer values
                // take effect.
                setOnClickListener { onClick() }
            }
        },
        update = { button ->
            button.text = text
            button.setOnClickListener { onClick() }
        },
    )
}

/**
 * Entry point. Whichever card is chosen receives the caller's modifier, and the pass object itself
 * is used only as a presence check. The group name and expiration date are passed through
 * unchanged.
 */
@Composable
fun ProPassSectionCompose(
    modifier: Modifier = Modifier,
    proPassRedeemStatus: GroupSettingsRedeemProPassFeatureStatus? = null,
    proPass: ProPass? = null,
    groupFullName: String? = null,
    proPassExpirationDate: String? = null,
    onVisitPayAction: () -> Unit = {},
    onViewBenefits: () -> Unit = {},
) {
    // Order matters here. When both a redeem status and a pass are given, only the redemption card
    // shows. When both are null, the when has no branch and no UI is emitted.
    when {
        // Redemption prompt
        proPassRedeemStatus != null -> RedeemProPassCard(status = proPassRedeemStatus, onPressRedeem = onVisitPayAction, modifier = modifier)
        // Active Pro pass
        proPass != null ->
            ActiveProPassCard(
                groupFullName = groupFullName,
                expirationDate = proPassExpirationDate,
                onViewBenefits = onViewBenefits,
                modifier = modifier,
            )
    }
}

/**
 * Title row: the title is limited to one ellipsized line and followed by a 12dp gap and a rounded
 * purple badge.
 */
@Composable
private fun ProPassSectionTitle(title: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            color = getColor(R.attr.colorOnBackground),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = subtitle1,
        )
        Spacer(modifier = Modifier.width(12.dp))
        Box(
            modifier =
                Modifier
                    .background(color = colorResource(R.color.palette_purple_80), shape = RoundedCornerShape(10.dp))
                    .padding(horizontal = 4.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The badge label is uppercased at render time with Kotlin's invariant-locale
            // uppercase, whatever case the string resource uses.
            Text(
                text = stringResource(R.string.pro_label).uppercase(),
                color = getColor(R.attr.colorProDarkest),
                style = overline,
            )
        }
    }
}
