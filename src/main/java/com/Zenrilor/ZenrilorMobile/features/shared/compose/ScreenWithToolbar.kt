/*
 * Wraps a screen's body in a Material Scaffold whose top app bar shows a title, a back arrow and
 * optional action buttons, with colours taken from theme attributes through getColor. The caller
 * supplies the title, the back handler and the body. The body goes in a Box padded by the
 * Scaffold's inner padding, so it starts below the bar instead of under it.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.Zenrilor.ZenrilorMobile.R

/**
 * The caller handles navigation: the arrow tap only calls onBackClick, and nothing here leaves the
 * screen. actions fills the bar's trailing row and defaults to an empty lambda, so the bar shows
 * just the arrow and title.
 */
@Composable
fun ScreenWithToolbar(
    title: String,
    onBackClick: () -> Unit,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    actions: @Composable RowScope.() -> Unit = {},
) {
    // The same colorBackground attribute backs both the Scaffold and the TopAppBar, so the bar
    // blends with the page and stands out only by its 4 dp elevation.
    val background = getColor(R.attr.colorBackground)
    // Safe-drawing insets apply to the whole Scaffold, so the bar and body both stay clear of the
    // system bars and cutouts. A long title wraps to two lines at most, then ends in an ellipsis.
    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.safeDrawing),
        topBar = {
            val titleTextColor = getColor(R.attr.titleTextColor)
            TopAppBar(
                title = {
                    Text(
                        text = title,
                        modifier = Modifier.padding(vertical = 12.dp),
                        style = headline6,
                        color = getColor(R.attr.titleTextColor),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                },
                navigationIcon = {
                    IconButton(
                        onClick = onBackClick,
                        content = {
                            Icon(
                                imageVector = Icons.Default.ArrowBack,
                                contentDescription = stringResource(id = R.string.screen_back_label),
                            )
                        }
                    )
                },
                actions = actions,
                backgroundColor = getColor(R.attr.colorBackground),
                contentColor = titleTextColor,
                elevation = 4.dp,
            )
        },
        backgroundColor = background
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The body is aligned top-start inside a Box that fills the padded area, so a body
            // smaller than the screen sits in the upper-left rather than centred.
            content()
        }
    }
}
