/*
 * Renders a screen that asks how many participants take part. It shows a looping Lottie loading
 * animation while isLoading is true, and otherwise a back-arrow top bar above a title, a subtitle,
 * a quantity stepper and a Next button. The public composable picks between these two states.
 * TopBarNavigation builds the Scaffold and hands its inner padding to ScreenContent, which keeps
 * the stepper's current count in remembered state. Next passes that count to onNextClick only when
 * it is above zero, while the back arrow calls onBackClick directly.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import android.widget.ImageView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ScanTheme
import com.Zenrilor.ZenrilorMobile.features.itemization.compose.NextButton
import com.Zenrilor.ZenrilorMobile.features.shared.compose.QuantityStepper
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body1
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.headline6
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

/**
 * With the default numberOfParticipants of 0, Next does nothing until the stepper raises the
 * count, because ScreenContent ignores taps while the count is zero or less.
 */
@Composable
fun LiveSplitsNumberOfParticipantsScreenContent(
    isLoading: Boolean,
    numberOfParticipants: Int = 0,
    onBackClick: () -> Unit = {},
    onNextClick: (numberOfParticipants: Int) -> Unit = {}
) {
    MaterialTheme {
        // The safeDrawing insets padding keeps both the loader and the form clear of system bars
        // and display cutouts.
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.safeDrawing),
            color = getColor(R.attr.colorBackground)
        ) {
            if (isLoading) {
                Box(
                    Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // The factory builds and configures the Lottie view, repeating forever and
                    // reversing direction on each pass, but it does not start playback; that
                    // happens in the update block below.
                    AndroidView(factory = {
                        LottieAnimationView(it).apply {
                            scaleType = ImageView.ScaleType.CENTER_CROP
                            setAnimation(R.raw.robot_loading_anim)
                            repeatCount = LottieDrawable.INFINITE
                            repeatMode = LottieDrawable.REVERSE
                        }

                    }, Modifier.size(150.dp)) {
                        // The update block runs after the factory creates the view, so the
                        // animation starts as soon as the view exists.
                        it.playAnimation()
                    }
                }
            } else {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    TopBarNavigation(numberOfParticipants, onBackClick, onNextClick)
                }
            }
        }
    }
}

@Composable
private fun TopBarNavigation(numberOfParticipants: Int, onBackClick: () -> Unit, onNextClick: (Int) -> Unit) {
    // The same background attribute colours the Scaffold and the TopAppBar, and the bar's
    // elevation of 0 gives no shadow between them.
    val backgroundColor = getColor(R.attr.colorBackground)
    // Scaffold's content lambda receives the padding the top bar occupies, and ScreenContent
    // applies it so the form starts below the bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(
                            Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null,
                            tint = getColor(R.attr.colorOnBackground)
                        )
                    }
                },
                backgroundColor = getColor(R.attr.colorBackground),
                elevation = 0.dp
            )
        },
        backgroundColor = backgroundColor,
        content = { paddingValues: PaddingValues ->
            ScreenContent(paddingValues, numberOfParticipants, onNextClick)
        }
    )
}

@Composable
private fun ScreenContent(values: PaddingValues, numberOfParticipants: Int, onNextClick: (Int) -> Unit){
    // The remember call has no key, so it captures numberOfParticipants only on first composition.
    // If the screen first shows 3 and the parameter later becomes 5, quantity stays 3 until the
    // stepper reports a change.
    val quantity = remember { mutableIntStateOf(numberOfParticipants) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(values),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives this column all the height that NextButton does not use, which pushes
        // the button to the bottom of the screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(16.dp))
            Text(
                stringResource(id = R.string.live_splits_number_of_participants_title),
                color = getColor(R.attr.colorOnBackground),
                style = headline6
            )
            Text(
                stringResource(id = R.string.live_splits_number_of_participants_subtitle),
                color = getColor(R.attr.colorOnBackgroundSecondary),
                style = body1
            )
            Spacer(Modifier.height(80.dp))
            // The stepper starts from the parameter value, and each change it reports is copied
            // into quantity, which is the only value the Next button reads.
            QuantityStepper(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                initialValue = numberOfParticipants,
                onValueChange = { quantity.value = it }
            )
        }
        // The click lambda guards on the remembered count. A count of 0 makes the tap do nothing,
        // while a count of 2 calls onNextClick(2).
        NextButton(
            labelRes = R.string.next,
            onClick = {
                if (quantity.value > 0) onNextClick(quantity.value)
            },
            modifier = Modifier.fillMaxWidth(),
            theme = ScanTheme.PLAIN)
    }
}
