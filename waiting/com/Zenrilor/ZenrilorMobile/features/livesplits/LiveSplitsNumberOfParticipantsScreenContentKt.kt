package com.Zenrilor.ZenrilorMobile.features.livesplits

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.subtitle1

// Composable lambdas shared by the live splits number of participants screen.
internal object `ComposableSingletons$LiveSplitsNumberOfParticipantsScreenContentKt` {
  // Screen title
  internal val `lambda$_1617834854`: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.add_expense),
        modifier = Modifier.fillMaxWidth(),
        color = getColor(R.attr.colorOnBackground),
        textAlign = TextAlign.Center,
        style = subtitle1)
  }

  // Back navigation icon
  internal val `lambda$_1779818564`: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "Navigate back",
        tint = getColor(R.attr.colorOnBackground))
  }
}
