/*
 * Builds the Pro section of the group settings screen in Jetpack Compose. ProSectionCompose reads
 * default-split and group data as state from GroupSettingsViewModel and asks it for imported
 * transaction sources. It then stacks an auto-split section, shown only when sources exist, above
 * a default-split section. Both sections share ProSectionTitle, which pairs a one-line title with
 * an uppercase pro chip. Taps on a source row or on the default-split block are handed to
 * callbacks supplied by the caller, and private previews render each piece with fixed sample data.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group.compose

import android.content.Context
import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSourceData
import com.Zenrilor.ZenrilorMobile.features.relationship.group.DefaultSplitUiData
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupSettingsViewModel
import com.Zenrilor.ZenrilorMobile.features.shared.Asset
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesType
import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesValue
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body1
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body2
import com.Zenrilor.ZenrilorMobile.features.shared.compose.caption
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.overline
import com.Zenrilor.ZenrilorMobile.features.shared.compose.subtitle1
import com.Zenrilor.ZenrilorMobile.views.AddExpenseSplitFragment
import com.facebook.drawee.view.SimpleDraweeView
import java.util.Locale

/**
 * Lays out a titled block with an explanation that has the group name filled in, followed by one
 * row per source. Each row's click closure captures its own source, so the caller learns which
 * source was tapped. With an empty list only the title and explanation appear.
 */
@Composable
private fun AutoSplitSection(
    groupName: String,
    sources: List<ImportedTransactionSource>,
    onSourceClick: (ImportedTransactionSource) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Pro Section Title
        ProSectionTitle(title = stringResource(id = R.string.auto_split))

        // Auto Split Explanation
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            text = stringResource(id = R.string.group_settings_auto_split_explanation, groupName),
            color = getColor(R.attr.colorOnBackgroundSecondary),
            style = body2
        )

        // Source Items
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Every source is composed at once, in list order, inside a plain Column rather than a
            // lazy list.
            sources.forEach { source ->
                AutoSplitSourceItem(source = source, onClick = { onSourceClick(source) })
            }
        }
    }
}


/**
 * Passes an empty source list, so the preview shows only the title and the explanation with the
 * group name inserted.
 */
@Preview(showBackground = true)
@Composable
private fun AutoSplitSectionPreview() {
    AutoSplitSection(
        groupName = "Trip to Paris",
        sources = emptyList(),
        onSourceClick = {}
    )
}

/**
 * Draws one source as a tappable row: a 44dp logo box, the name and last four digits, then a
 * carat.
 */
@Composable
private fun AutoSplitSourceItem(
    source: ImportedTransactionSource,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Because clickable comes before padding, the 8dp vertical padding is part of the tap target.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.size(44.dp),
            contentAlignment = Alignment.Center
        ) {
            // Both values are read here in composition because the AndroidView update lambda is
            // not composable. A change in either one recomposes this row.
            val isInPreview = LocalInspectionMode.current
            val isDarkModeNow = isSystemInDarkTheme()
            // In preview tools a bundled drawable is drawn instead of the SimpleDraweeView.
            if (isInPreview) {
                // Shows a default image while in the Preview mode
                Image(
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 8.dp)
                        .fillMaxSize(),
                    painter = painterResource(id = R.drawable.ic_default_split_equal),
                    contentDescription = "Source image"
                )
            } else {
                val rawLogoSource = source.sourceData.logoAsset
                val rawDarkModeLogoSource = source.sourceData.logoAssetDark

                // An empty dark logo string becomes null so the dark-mode choice below falls back
                // to the light logo. For example, logoAssetDark "" gives null, and dark mode then
                // loads logoAsset.
                val sanitizedDarkModeLogoSource =
                    if (rawDarkModeLogoSource.isNotEmpty()) rawDarkModeLogoSource else null
                val sourceAsset = Asset(source = rawLogoSource, darkModeSource = sanitizedDarkModeLogoSource)
                // The factory creates the view once and sets center-crop scaling. Update runs on
                // first composition and again when the captured dark-mode flag or asset changes.
                // In dark mode it loads the dark URI when one is present, otherwise the regular
                // one.
                AndroidView(
                    factory = { context: Context ->
                        SimpleDraweeView(context).apply {
                            scaleType = ImageView.ScaleType.CENTER_CROP
                        }
                    },
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 8.dp)
                        .fillMaxSize(),
                    update = { simpleDraweeView: SimpleDraweeView ->
                        val uriSource = if (isDarkModeNow) {
                            sourceAsset.darkModeSource ?: sourceAsset.source // Fallback to sourceAsset.source
                        } else {
                            sourceAsset.source // Default to sourceAsset.source
                        }
                        simpleDraweeView.setImageURI(uriSource, null)
                    }
                )
            }
        }

        // Weight 1f gives this column the width left over after the 44dp box and the 24dp carat. A
        // long name therefore ellipsizes instead of pushing the carat off the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The name is kept to a single line and cut with an ellipsis.
            Text(
                text = source.sourceData.name,
                color = getColor(R.attr.colorOnBackground),
                style = body1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // lastFour is passed as the format argument of the funding_source_last_four string.
            Text(
                text = stringResource(id = R.string.funding_source_last_four, source.sourceData.lastFour),
                color = getColor(R.attr.colorOnBackgroundSecondary),
                style = caption
            )
        }

        // Carat Icon
        Image(
            modifier = Modifier.size(24.dp),
            painter = painterResource(id = R.drawable.ic_carat),
            contentDescription = "Navigate to source details",
            contentScale = ContentScale.Inside
        )
    }
}

/**
 * Builds a source by setting its mutable properties inside apply. The example.com logo URLs are
 * never loaded, since the preview branch of the row draws the bundled drawable.
 */
@Preview(showBackground = true)
@Composable
private fun AutoSplitSourceItemPreview() {
    val source = ImportedTransactionSource().apply {
        sourceId = "mock_source_id"
        status = "active"
        sourceData = ImportedTransactionSourceData(
            name = "TinyVillage Credit Union",
            lastFour = "1234",
            logoAsset = "https://example.com/bank-logo.png",
            logoAssetDark = "https://example.com/bank-logo-dark.png"
        )
    }

    AutoSplitSourceItem(source = source, onClick = {})
}

/**
 * Shows the default split as a clickable block: an icon picked from the split type, the section
 * title, and a description line. Clickable is applied before padding, so the padded area also
 * responds to taps.
 */
@Composable
private fun DefaultSplitSection(
    data: DefaultSplitUiData,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(start = 24.dp, end = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title Row
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Dynamic Icon based on SplitType
            val splitIconResId = when (data.splitType) {
                // EQUAL, PERCENT and SHARES each map to their own icon. Any other split type falls
                // back to the equal icon.
                AddExpenseSplitFragment.SplitType.EQUAL -> R.drawable.ic_default_split_equal
                AddExpenseSplitFragment.SplitType.PERCENT -> R.drawable.ic_default_split_percent
                AddExpenseSplitFragment.SplitType.SHARES -> R.drawable.ic_default_split_shares
                else -> R.drawable.ic_default_split_equal
            }

            Image(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .size(24.dp),
                painter = painterResource(id = splitIconResId),
                contentDescription = null
            )

            // The 28dp gap after the 24dp icon places the title 52dp from the content start.
            Spacer(modifier = Modifier.width(28.dp))

            ProSectionTitle(title = stringResource(R.string.default_split))
        }

        // The 52dp start padding equals the 24dp icon plus the 28dp spacer, so this text lines up
        // under the title rather than under the icon.
        Text(
            modifier = Modifier
                .padding(start = 52.dp)
                .fillMaxWidth(),
            text = stringResource(
                R.string.group_settings_default_split_text,
                data.splitDescription,
                data.explanation
            ),
            color = getColor(R.attr.colorOnBackgroundSecondary),
            style = body2
        )
    }
}

/**
 * Uses the EQUAL split type, so the equal icon is chosen in the preview.
 */
@Preview(showBackground = true)
@Composable
private fun DefaultSplitSectionPreview() {
    val mockData = DefaultSplitUiData(
        AddExpenseSplitFragment.SplitType.EQUAL,
        SplitChoicesValue(SplitChoicesType.EQUAL, hashMapOf()),
        "Paid by you and split equally",
        "This will be the default for new expenses."
    )
    DefaultSplitSection(
        data = mockData,
        onClick = {}
    )
}

/**
 * Public entry point for the Pro section. The view model's flows are collected as state, so new
 * values recompose this function. Clicks are forwarded unchanged to the two callbacks.
 */
@Composable
fun ProSectionCompose(
    modifier: Modifier = Modifier,
    viewModel: GroupSettingsViewModel,
    onDefaultSplitClick: () -> Unit,
    onImportedTransactionClick: (ImportedTransactionSource) -> Unit
) {
    // May be null. A fallback is built below in that case, so the default-split section is always
    // shown.
    val defaultSplitUiData by viewModel.defaultSplitUiData.collectAsState()
    val groupData by viewModel.groupData.collectAsState()
    // Called directly on each recomposition rather than collected as state.
    val importedTransactionSources = viewModel.getImportedTransactionSources()

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Show Auto Split Section if there are any sources
        if (importedTransactionSources.isNotEmpty()) {
            // groupData.name becomes the format argument of the auto-split explanation.
            AutoSplitSection(
                groupName = groupData.name,
                sources = importedTransactionSources,
                onSourceClick = onImportedTransactionClick
            )
        }

        // Default Split Section
        val effectiveDefaultSplitUiData = defaultSplitUiData ?: DefaultSplitUiData(
            AddExpenseSplitFragment.SplitType.EQUAL,
            SplitChoicesValue(SplitChoicesType.EQUAL, hashMapOf()),
            stringResource(R.string.paid_by_you_and_split_equally),
            stringResource(R.string.group_settings_default_split_explanation)
        )

        // Receives either the view model's data or the fallback built just above from EQUAL and
        // two resource strings.
        DefaultSplitSection(data = effectiveDefaultSplitUiData, onClick = onDefaultSplitClick)
    }
}

/**
 * Renders a title limited to one line with an ellipsis, a 12dp gap, and a pill-shaped chip. The
 * chip has a purple background, 10dp rounded corners and 4dp horizontal padding.
 */
@Composable
private fun ProSectionTitle(title: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            color = getColor(R.attr.colorOnBackground),
            style = subtitle1,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        // Spacer
        Spacer(modifier = Modifier.width(12.dp))

        // Pro Chip
        Box(
            modifier = Modifier
                .background(
                    color = colorResource(id = R.color.palette_purple_80),
                    shape = RoundedCornerShape(10.dp)
                )
                .padding(horizontal = 4.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Uppercasing with Locale.ROOT keeps the label's casing independent of the device
            // locale. For example, an "i" maps to "I" even on a Turkish-locale device.
            Text(
                text = stringResource(id = R.string.pro_label).uppercase(Locale.ROOT),
                color = getColor(R.attr.colorProDarkest),
                style = overline
            )
        }
    }
}
