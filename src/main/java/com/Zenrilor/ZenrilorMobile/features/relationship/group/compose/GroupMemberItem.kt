/*
 * Draws one row of a group's member list from a GroupMemberUiData: a round avatar with an optional
 * gem badge, the name and an optional second line, and at the end either a balance column or an
 * invite button. Colours come from theme attributes through getColor, so the row follows the
 * active theme. Tapping the row, or the invite button, passes the member's personId to
 * onMemberClick. The preview functions at the end feed fixed data to show each branch.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group.compose

import android.content.res.Configuration
import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.relationship.group.DummyUserType
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupMemberUiData
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body1
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body2
import com.Zenrilor.ZenrilorMobile.features.shared.compose.subtitle2
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColorFromAttrs
import com.Zenrilor.ZenrilorMobile.utils.setPlaceholderImageVector
import com.facebook.drawee.view.SimpleDraweeView

@Composable
fun GroupMemberItem(
    memberData: GroupMemberUiData,
    modifier: Modifier = Modifier,
    onMemberClick: (userId: Long) -> Unit,
    isDarkMode: Boolean = false
) {
    // In tooling previews, a text placeholder takes the place of the Fresco SimpleDraweeView
    // avatar further down.
    val inspectionMode = LocalInspectionMode.current
    // Read here, outside the avatar Box, because the gem icon follows the system theme while the
    // row highlight follows the isDarkMode parameter.
    val systemInDarkTheme = isSystemInDarkTheme()

    // The teal highlight needs both flags: shouldHighlight with isDarkMode false still gives the
    // plain colorBackground.
    val background = if (memberData.shouldHighlight && isDarkMode) {
        getColor(R.attr.colorTealBackground)
    } else {
        getColor(R.attr.colorBackground)
    }

    // One colour is shared by the balance label and the amount, so both turn negative or positive
    // together.
    val balanceColor = if (memberData.owesBalance) {
        getColor(R.attr.textColorNegativeBalance)
    } else {
        getColor(R.attr.textColorPositiveBalance)
    }

    // Padding comes after clickable, so the whole padded row, and not just its content, takes the
    // tap and shows the ripple.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(background)
            .clickable { onMemberClick(memberData.personId) }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Use Box to overlay the Pro gem on top of the avatar
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // This 44dp circle sets the size of the outer Box, since the gem is smaller and its
            // offset doesn't change layout size.
            Box(modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .background(getColor(R.attr.colorSecondaryBackground)),
                contentAlignment = Alignment.Center
            ) {
                if (inspectionMode) {
                    Text(
                        text = stringResource(id = R.string.ok),
                        color = getColor(R.attr.textColorPrimaryFaded),
                        style = body1
                    )
                } else {
                    // The factory runs once to create and configure the view; update runs again
                    // when a recomposition reads a changed avatarUrl, so the placeholder and scale
                    // type are set only once.
                    AndroidView(
                        factory = { context ->
                            SimpleDraweeView(context).apply {
                                // The contact icon shows while the image loads, and it stays when
                                // the URL gives no image.
                                setPlaceholderImageVector(
                                    drawable = ContextCompat.getDrawable(context, R.drawable.contact_icon)
                                )
                                scaleType = ImageView.ScaleType.CENTER_CROP
                            }
                        },
                        modifier = Modifier.fillMaxSize(),
                        update = {
                            it.setImageURI(memberData.avatarUrl)
                        }
                    )
                }
            }
            // The outer Box has no clip, so the 8dp/4dp offset lets the 24dp gem hang past the
            // avatar's bottom-right edge into the column's 12dp start padding.
            if (memberData.shouldShowProGem) {
                val iconRes = if (systemInDarkTheme) R.drawable.ic_pro_gem_outlined_dark
                else R.drawable.ic_pro_gem_outlined_light
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.BottomEnd)
                        .offset(x = 8.dp, y = 4.dp)
                )
            }
        }

        // weight(1f) gives this column all the width the avatar and trailing content leave, so a
        // long name or email is cut with an ellipsis instead of pushing the balance or button off
        // the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 12.dp, end = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = memberData.displayName,
                color = getColor(R.attr.colorOnBackground),
                style = body1,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            // With activatedTripPass set, this line is drawn even when emailText is empty; the
            // HTML is then built around an empty email.
            if (memberData.emailText.isNotEmpty() || memberData.activatedTripPass) {
                Spacer(modifier = Modifier.height(2.dp))

                // LocalContext is read only on this branch, since the context is only needed for
                // the HTML version.
                val context = LocalContext.current
                val annotatedString = if (memberData.activatedTripPass) {
                    // Build HTML string with the theme's Pro color
                    val textProDark = context.getColorFromAttrs(R.attr.textProDark)
                    // Masking with 0xFFFFFF drops the alpha byte, so the HTML gets a six-digit RGB
                    // colour; for example, a data value of 0xFF1A2B3C gives "#1A2B3C".
                    val hexColor = String.format("#%06X", 0xFFFFFF and textProDark.data)
                    // The string resource takes two format arguments, the hex colour first and the
                    // email text second, and fromHtml turns its markup into styled spans.
                    val htmlString = context.getString(R.string.trip_mvp, hexColor, memberData.emailText)
                    AnnotatedString.fromHtml(htmlString)
                } else {
                    // The plain case still builds an AnnotatedString, so both branches give the
                    // single Text below the same type.
                    AnnotatedString.Builder().apply {
                        append(memberData.emailText)
                    }.toAnnotatedString()
                }

                Text(
                    text = annotatedString,
                    color = getColor(R.attr.colorOnBackgroundSecondary),
                    style = body2,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }

        // A shown balance takes precedence: a member with showBalance set gets no invite button,
        // whatever their dummyUserType.
        if (memberData.showBalance) {
            Column(
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.Top
            ) {
                // The label and the amount are each optional. A 2dp spacer sits above the amount
                // even when there is no label.
                if (memberData.balanceDetailsRes != null) {
                    Text(
                        text = stringResource(id = memberData.balanceDetailsRes),
                        color = balanceColor,
                        style = body2.copy(fontSize = 12.sp)
                    )
                }
                if (memberData.balanceValueText.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = memberData.balanceValueText,
                        color = balanceColor,
                        style = body2
                    )
                }
            }
        } else if (memberData.dummyUserType != DummyUserType.NONE) {
            // Any dummyUserType other than NONE or DUMMY gets the "invited again" label.
            val buttonText = if (memberData.dummyUserType == DummyUserType.DUMMY) {
                stringResource(id = R.string.invite)
            } else {
                stringResource(id = R.string.invited_again)
            }
            // The interaction source is kept across recompositions so the button's ripple state
            // isn't reset when the row redraws.
            val interactionSource = remember { MutableInteractionSource() }
            // The button repeats the row's background and calls the same onMemberClick with the
            // same personId. It differs from a plain row tap only in its bordered look and its own
            // ripple.
            Box(
                modifier = Modifier
                    .height(36.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(background)
                    .border(1.dp, getColor(R.attr.colorOnBackgroundSecondary), RoundedCornerShape(4.dp))
                    .clickable(
                        interactionSource = interactionSource,
                        indication = ripple(),
                        onClick = { onMemberClick(memberData.personId) }
                    )
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                // The label isn't limited to one line; a long translation widens the button and
                // takes width from the weighted text column.
                Text(
                    text = buttonText,
                    color = getColor(R.attr.colorOnBackground),
                    style = subtitle2
                )
            }
        }
    }
}

/**
 * Shows every optional part at once: highlight, gem, the HTML second line and a negative balance.
 * In the preview, the avatar is the text placeholder.
 */
@Preview(showBackground = true)
@Composable
fun GroupMemberItemPreview() {
    GroupMemberItem(
        memberData = GroupMemberUiData(
            localId = 1,
            personId = 1,
            displayName = "John Doe",
            emailText = "john@example.com",
            avatarUrl = "",
            showBalance = true,
            balanceDetailsRes = R.string.owes__cell_group,
            balanceValueText = "$25.00",
            owesBalance = true,
            shouldShowProGem = true,
            shouldHighlight = true,
            activatedTripPass = true
        ),
        onMemberClick = {},
        isDarkMode = true
    )
}

/**
 * Shows a positive balance in night mode. activatedTripPass isn't passed here, so the second line
 * follows the data class default.
 */
@Preview(showBackground = true, name = "With ProPass Gem", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun GroupMemberItemWithProPassPreview() {
    GroupMemberItem(
        memberData = GroupMemberUiData(
            localId = 1,
            personId = 1,
            displayName = "Jane Smith (you)",
            emailText = "jane@example.com",
            avatarUrl = "",
            showBalance = true,
            balanceDetailsRes = R.string.gets_back,
            balanceValueText = "$50.00",
            owesBalance = false,
            shouldShowProGem = true,
            shouldHighlight = true
        ),
        onMemberClick = {},
        isDarkMode = true
    )
}

/**
 * With showBalance false and the default dummyUserType left unpassed, the trailing area has no
 * balance.
 */
@Preview(showBackground = true, name = "No Balance")
@Composable
fun GroupMemberItemNoBalancePreview() {
    GroupMemberItem(
        memberData = GroupMemberUiData(
            localId = 1,
            personId = 1,
            displayName = "Bob Wilson",
            emailText = "No email address",
            avatarUrl = "",
            showBalance = false,
            balanceValueText = "",
            owesBalance = false,
            shouldShowProGem = false,
            shouldHighlight = false
        ),
        onMemberClick = {},
        isDarkMode = false
    )
}

/**
 * showBalance is false, so the balance fields passed here are ignored and the DUMMY type draws the
 * invite button instead.
 */
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun GroupMemberItemDummyDarkPreview() {
    GroupMemberItem(
        memberData = GroupMemberUiData(
            localId = 1,
            personId = 1,
            displayName = "John Doe",
            emailText = "john@example.com",
            avatarUrl = "",
            showBalance = false,
            balanceDetailsRes = R.string.owes__cell_group,
            balanceValueText = "$25.00",
            owesBalance = true,
            shouldShowProGem = false,
            shouldHighlight = false,
            dummyUserType = DummyUserType.DUMMY
        ),
        onMemberClick = {},
        isDarkMode = false
    )
}

/**
 * The night uiMode changes the theme colours, but isDarkMode false and shouldHighlight false keep
 * the plain background.
 */
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun GroupMemberItemDarkPreview() {
    GroupMemberItem(
        memberData = GroupMemberUiData(
            localId = 1,
            personId = 1,
            displayName = "John Doe",
            emailText = "john@example.com",
            avatarUrl = "",
            showBalance = true,
            balanceDetailsRes = R.string.owes__cell_group,
            balanceValueText = "$25.00",
            owesBalance = true,
            shouldShowProGem = false,
            shouldHighlight = false
        ),
        onMemberClick = {},
        isDarkMode = false
    )
}
