/*
 * Builds a group-members section: a small header followed by two full-width tappable rows, one for
 * adding people and one for inviting via a link. AddInviteSection reads the header text and the
 * on-background theme color, then gives each row an icon, a label and a callback. The private
 * AddInviteButton draws the tinted icon and label over the background color. Clicks only call the
 * caller's lambdas, and no state is kept here.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group.compose

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.overline
import com.Zenrilor.ZenrilorMobile.features.shared.compose.subtitle1
import com.mikepenz.iconics.compose.IconicsConfig
import com.mikepenz.iconics.compose.IconicsPainter
import com.mikepenz.iconics.typeface.IIcon
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial

/**
 * Draws one row with a 24dp icon, a 28dp gap and then the label; the icon and the text share one
 * color so they always match.
 */
@Composable
private fun AddInviteButton(
    modifier: Modifier = Modifier,
    icon: IIcon,
    text: String,
    contentDescription: String,
    onClick: () -> Unit
) {
    val color = getColor(R.attr.colorOnBackground)
    val bgColor = getColor(R.attr.colorBackground)

    // Because clickable sits on the Surface and comes after fillMaxWidth, a tap anywhere across
    // the full width triggers onClick, padding included.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        color = bgColor
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 16.dp, end = 16.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(28.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val config = IconicsConfig()
            // The painter is remembered with icon and config as keys, so a new painter is built
            // only when those keys compare as changed.
            val painter = remember(icon, config) { IconicsPainter(icon, config) }
            Image(
                painter = painter,
                contentDescription = contentDescription,
                modifier = Modifier.size(24.dp),
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit,
                alpha = 1f,
                colorFilter = ColorFilter.tint(color)
            )
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = color,
                style = subtitle1
            )
        }
    }
}

@Composable
fun AddInviteSection(
    onAddPeopleClick: () -> Unit,
    onInviteLinkClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val members = stringResource(R.string.group_members)
        val color = getColor(R.attr.colorOnBackground)
        val headerStyle = overline

        Text(
            text = members,
            modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
            color = color,
            style = headerStyle
        )

        AddInviteButton(
            icon = OutlinedGoogleMaterial.Icon.gmo_group_add,
            text = stringResource(R.string.add_people_to_group),
            contentDescription = stringResource(R.string.add_people_to_group),
            onClick = onAddPeopleClick
        )

        AddInviteButton(
            icon = GoogleMaterial.Icon.gmd_link,
            text = stringResource(R.string.invite_via_link),
            contentDescription = stringResource(R.string.invite_via_link),
            onClick = onInviteLinkClick
        )
    }
}

/**
 * Previews pass empty lambdas because nothing is meant to happen on tap; this one renders with
 * night mode on.
 */
@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
fun AddInviteSectionDarkPreview() {
    AddInviteSection(
        onAddPeopleClick = {},
        onInviteLinkClick = {}
    )
}

@Preview(showBackground = true)
@Composable
fun AddInviteSectionPreview() {
    // Same section as above, rendered in the default (non-night) mode.
    AddInviteSection(
        onAddPeopleClick = {},
        onInviteLinkClick = {}
    )
}
