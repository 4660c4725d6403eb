/*
 * Builds the header row of a group settings screen: an avatar tile, the group name with an
 * optional subtitle, and an edit icon, with a divider underneath. GroupNameCompose reads the view
 * model's groupData state, picks a subtitle and an avatar URI, and passes plain values to the
 * private GroupNameSection, which the previews also call directly with fixed data. The subtitle
 * comes first from reminder data chosen by group type (a trip date range, or home or couple
 * settings text) and otherwise from the group type's string resource. A tap anywhere in the row
 * calls onEditClick, while the avatar tile has its own handler.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group.compose

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.relationship.data.DateRangeReminder
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSettingsViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body2
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.subtitle1
import com.Zenrilor.ZenrilorMobile.features.shared.views.SWDraweeView
import com.Zenrilor.ZenrilorMobile.data.Group
import java.time.format.DateTimeFormatter

@Composable
fun GroupNameCompose(
    viewModel: GroupSettingsViewModel,
    onEditClick: () -> Unit,
    onAvatarClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // collectAsState recomposes this function whenever groupData emits, which keeps the name,
    // subtitle and avatar in step with the view model.
    val uiState by viewModel.groupData.collectAsState()

    // The helper reads groupData.value and the view model's reminder properties at call time. A
    // null result (an unmatched type, missing reminder data or a missing date) falls back to the
    // type's string resource; if that is also null, GroupNameSection omits the subtitle line.
    val subtitle = getReminderSettingsString(context, viewModel)
        ?: uiState.formattedGroupTypeKeystring?.let { context.getString(it) }

    // The cover photo is used only when the group has no type and no custom avatar. For example,
    // groupType = null with customAvatar = false gives coverPhotoUri, while a typed group or a
    // custom avatar gives avatarUri.
    val displayUri = when {
        uiState.groupType == null && !uiState.customAvatar -> uiState.coverPhotoUri
        else -> uiState.avatarUri
    }

    GroupNameSection(
        name = uiState.name,
        subtitle = subtitle,
        avatarUri = displayUri,
        onEditClick = onEditClick,
        onAvatarClick = onAvatarClick,
        modifier = modifier,
    )
}

@Composable
@Preview(showBackground = true)
fun GroupNameComposePreview() {
    // Previews call GroupNameSection directly because GroupNameCompose needs a live view model.
    GroupNameSection(
        name = "Trip to Europe",
        subtitle = "Jun 15 - Jun 30, 2024",
        avatarUri = null,
        onEditClick = {},
        onAvatarClick = {}
    )
}

@Composable
@Preview(name = "No Group Type", showBackground = true)
fun GroupNameComposeNoTypePreview() {
    // A null subtitle exercises the branch that skips the spacer and the second text.
    GroupNameSection(
        name = "Apartment Expenses",
        subtitle = null,
        avatarUri = null,
        onEditClick = {},
        onAvatarClick = {}
    )
}

@Composable
@Preview(name = "Long Names", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
fun GroupNameComposeLongPreview() {
    // Night mode with long strings checks the two-line ellipsis limits and the themed colors.
    GroupNameSection(
        name = "Really Really Long Group Name That Should Wrap To Multiple Lines",
        subtitle = "This is a very long group type description that should also wrap to multiple lines",
        avatarUri = null,
        onEditClick = {},
        onAvatarClick = {}
    )
}

@Composable
private fun GroupNameSection(
    name: String,
    subtitle: String?,
    avatarUri: Uri?,
    onEditClick: () -> Unit,
    onAvatarClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // LocalInspectionMode is true inside the preview tool. It is used to swap the native image
    // view for text.
    val isInPreview = LocalInspectionMode.current

    // This clickable covers the whole header. The avatar Box's inner clickable consumes taps that
    // land on it, so those go to onAvatarClick instead of onEditClick.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(getColor(R.attr.colorBackground))
            .clickable(onClick = onEditClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The background color shows behind the image and wherever the image view draws
            // nothing, such as when avatarUri is null.
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(getColor(R.attr.colorSecondaryBackground))
                    .clickable(onClick = onAvatarClick),
                contentAlignment = Alignment.Center,
            ) {
                if (!isInPreview) {
                    // The factory builds the view once. The update block runs again on
                    // recomposition, so a new avatarUri reaches the existing view without
                    // rebuilding it.
                    AndroidView(
                        factory = { context ->
                            SWDraweeView(context).apply {
                                scaleType = ImageView.ScaleType.CENTER_CROP
                            }
                        },
                        modifier = Modifier.fillMaxSize(),
                        update = { view ->
                            view.setImageURI(avatarUri, null)
                        }
                    )
                } else {
                    // The native image view can't render in previews, so show placeholder text
                    Text(
                        text = stringResource(R.string.ok),
                        style = subtitle1,
                        color = getColor(R.attr.textColorPrimaryFaded)
                    )
                }
            }

            // weight(1f) gives the text column the width left between the 56dp avatar and the 24dp
            // icon, so long text ellipsizes instead of pushing the icon out of the row.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = name,
                    color = getColor(R.attr.colorOnBackground),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = subtitle1
                )

                // isNullOrBlank also hides a whitespace-only subtitle and smart-casts subtitle to
                // a non-null String inside the block. The spacer is added only here, so a
                // name-only header has no trailing gap.
                if (!subtitle.isNullOrBlank()) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = subtitle,
                        color = getColor(R.attr.colorOnBackgroundSecondary),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = body2
                    )
                }
            }

            // The icon has no click handler of its own, so taps on it reach the outer Column's
            // onEditClick.
            Icon(
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_edit),
                contentDescription = stringResource(R.string.edit),
                modifier = Modifier.size(24.dp),
                tint = getColor(R.attr.colorOnBackground)
            )
        }

        // The divider sits outside the padded Row, so it spans the full width under the header.
        Divider(
            modifier = Modifier
                .height(1.dp),
            color = getColor(R.attr.colorSecondaryBackground)
        )
    }
}

/**
 * Maps the raw groupType string through Group.Type.fromString to a reminder source. Any other
 * type, or a null reminder for a matched type, returns null so the caller can fall back to the
 * type label.
 */
private fun getReminderSettingsString(context: Context, viewModel: GroupSettingsViewModel): String? {
    return when (Group.Type.fromString(viewModel.groupData.value.groupType)) {
        Group.Type.TRAVEL, Group.Type.TRIP -> showTripTypeInfo(context, viewModel)
        Group.Type.APARTMENT, Group.Type.HOUSE, Group.Type.HOME -> viewModel.homeReminderData?.getSettingsDisplayText(context)
        Group.Type.COUPLE -> viewModel.coupleReminderData?.getSettingsDisplayText(context)
        else -> null
    }
}

private fun showTripTypeInfo(context: Context, viewModel: GroupSettingsViewModel): String? {
    // Without trip reminder data this source gives no subtitle.
    val data = viewModel.tripReminderData ?: return null

    val startDate = data.getData(DateRangeReminder.DataType.START)
    val endDate = data.getData(DateRangeReminder.DataType.END)

    // Both ends must be set; a range with only one date returns null and lets the type label show
    // instead.
    return if (startDate != null && endDate != null) {
        val sameYear = startDate.year == endDate.year
        // month compares only the month, which is why the first branch also requires sameYear. For
        // example, January 2024 and January 2025 match on month but fall through to the full
        // format.
        val sameMonth = startDate.month == endDate.month
        val fullFormatter = DateTimeFormatter.ofPattern("MMM d, yyyy")

        when {
            // For Jun 15 to Jun 30, 2024, this passes "Jun 15" and "30, 2024" to
            // trip_dates_range_text. ofPattern formats the month name in the default locale.
            sameMonth && sameYear -> {
                val startText = DateTimeFormatter.ofPattern("MMM d").format(startDate)
                val endText = DateTimeFormatter.ofPattern("d, yyyy").format(endDate)
                context.getString(R.string.trip_dates_range_text, startText, endText)
            }
            // For Jun 15 to Jul 2, 2024, this passes "Jun 15" and "Jul 2, 2024", because the year
            // is shown only once.
            sameYear -> {
                val startText = DateTimeFormatter.ofPattern("MMM d").format(startDate)
                context.getString(R.string.trip_dates_range_text, startText, fullFormatter.format(endDate))
            }
            else -> {
                // Ranges that cross a year show both years in full, for example "Dec 28, 2024" and
                // "Jan 3, 2025".
                context.getString(R.string.trip_dates_range_text, fullFormatter.format(startDate), fullFormatter.format(endDate))
            }
        }
    } else {
        null
    }
}
