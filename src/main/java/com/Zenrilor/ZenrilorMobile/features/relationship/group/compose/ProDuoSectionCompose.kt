/*
 * Renders a promotional card for the Pro Duo upgrade. It has a title row with an uppercase pro
 * badge, a styled description and a full-width Material button embedded through AndroidView.
 * ProDuoSectionCompose is the public entry point and forwards every argument to the private
 * UpgradeToDuoCard. UpgradeToDuoCard stacks the title row, description and button in a column. The
 * card keeps no state of its own, and a button tap is passed straight to the caller's onCTAClick.
 * Two previews draw the same card in light and dark mode.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group.compose

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.view.ContextThemeWrapper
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColorFromAttrs
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body2
import com.Zenrilor.ZenrilorMobile.features.shared.compose.overline
import com.Zenrilor.ZenrilorMobile.features.shared.compose.subtitle1
import com.Zenrilor.ZenrilorMobile.utils.StyleUtils
import com.google.android.material.button.MaterialButton
import java.util.Locale

@Composable
private fun DuoCardSectionTitle(cardTitle: String, modifier: Modifier = Modifier) {
  // The title is kept to one line and ends in an ellipsis when it overflows; a 12dp spacer
  // separates it from the badge.
  Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
  ) {
    Text(
      text = cardTitle,
      color = getColor(R.attr.colorOnBackground),
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = subtitle1
    )

    Spacer(modifier = Modifier.width(12.dp))

    Box(
      contentAlignment = Alignment.TopStart,
      modifier = Modifier
        .background(
          colorResource(R.color.palette_purple_80),
          RoundedCornerShape(10.dp)
        )
        .padding(horizontal = 4.dp, vertical = 0.dp)
    ) {
      // Locale.ROOT makes the uppercase badge text the same on every device, so a locale such as
      // Turkish cannot change how letters like "i" are uppercased.
      Text(
        text = stringResource(R.string.pro_label).uppercase(Locale.ROOT),
        color = getColor(R.attr.colorProDarkest),
        style = overline
      )
    }
  }
}

@Composable
private fun ProDuoButton(buttonText: String, onCTAClick: () -> Unit, modifier: Modifier = Modifier) {
    // The factory runs once to build the MaterialButton. The update block runs on each
    // recomposition and sets the text and click listener again, so new buttonText or onCTAClick
    // values reach the existing view instead of leaving the first ones in place.
    AndroidView(
      factory = { context ->
        MaterialButton(ContextThemeWrapper(context, R.style.Button_Pro), null, R.attr.buttonProStyle).apply {
          setTextAppearance(R.style.Button_Pro)
          // The view spans its parent's width, wraps its height and has zero margins, so its size
          // comes from the Compose modifier.
          layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
          ).apply { setMargins(0, 0, 0, 0) }
          text = buttonText
          setOnClickListener { onCTAClick() }
        }
      },
      modifier = modifier,
      update = { button ->
        button.text = buttonText
        button.setOnClickListener { onCTAClick() }
      }
    )
}

/**
 * This is the public entry point; it only delegates, so every visual change belongs in
 * UpgradeToDuoCard.
 */
@Composable
fun ProDuoSectionCompose(
  modifier: Modifier = Modifier,
  cardTitle: String,
  cardDescription: String,
  buttonText: String,
  buttonTheme: String,
  onCTAClick: () -> Unit
) {
  UpgradeToDuoCard(
    cardTitle = cardTitle,
    cardDescription = cardDescription,
    buttonText = buttonText,
    buttonTheme = buttonTheme,
    onCTAClick = onCTAClick,
    modifier = modifier
  )
}

@Composable
private fun UpgradeToDuoCard(
  cardTitle: String,
  cardDescription: String,
  buttonText: String,
  buttonTheme: String,
  onCTAClick: () -> Unit,
  modifier: Modifier = Modifier
) {
  // The card fills the width with 16dp of outer padding, and the column adds 16dp more inside. The
  // content therefore sits 32dp in from each side of the parent.
  Card(
    shape = RoundedCornerShape(24.dp),
    elevation = 0.dp,
    backgroundColor = getColor(R.attr.colorProBackgroundLighter),
    modifier = modifier
      .fillMaxWidth()
      .padding(horizontal = 16.dp, vertical = 16.dp)
  ) {
    Column(
      modifier = Modifier.padding(16.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // StyleUtils is rebuilt from the current context on each recomposition; its builder turns
      // cardDescription into the annotated string that the Text below shows.
      val context = LocalContext.current
      val utils = StyleUtils(context)

      DuoCardSectionTitle(cardTitle = cardTitle)

      // In a Column, a spacer with top padding gives an 8dp vertical gap here, and 16dp above the
      // button.
      Spacer(modifier = Modifier.padding(top = 8.dp))

      Text(
        text = utils.builder(cardDescription, true).annotatedString(),
        color = Color(context.getColorFromAttrs(R.attr.textColorPrimaryFaded).data),
        style = body2,
        modifier = Modifier.fillMaxWidth()
      )

      Spacer(modifier = Modifier.padding(top = 16.dp))

      ProDuoButton(
        buttonText = buttonText,
        onCTAClick = onCTAClick,
        modifier = Modifier.fillMaxWidth()
      )
    }
  }
}

/**
 * This preview renders the card with the night UI mode; the one below renders the default mode.
 */
@Preview(showBackground = true, uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun UpgradeToDuoCardDarkPreview() {
  UpgradeToDuoCard(
    cardTitle = "Pro Duo",
    cardDescription = "Get Zenrilor Pro benefits for two people, including unlimited expenses, spending charts, and more.",
    buttonText = "Upgrade to Pro Duo",
    buttonTheme = "pro",
    onCTAClick = { }
  )
}

@Preview(showBackground = true)
@Composable
private fun UpgradeToDuoCardPreview() {
  UpgradeToDuoCard(
    cardTitle = "Pro Duo",
    cardDescription = "Get Zenrilor Pro benefits for two people, including unlimited expenses, spending charts, and more.",
    buttonText = "Upgrade to Pro Duo",
    buttonTheme = "pro",
    onCTAClick = { }
  )
}
