/*
 * Builds the read-only final review screen for an itemized bill, followed by a header composable,
 * a preview and a titled-divider helper. ReviewItemsScreen stacks a fixed header, a scrolling list
 * and a pinned submit button in a Column. The list holds the non-editable adjustments section, a
 * total label and one row per person with an avatar, name, involvement text and preformatted
 * total. The lazy list state is shared, so the submit button's elevation follows whether the list
 * can still scroll down. Tapping submit sends ItemizationAction.CompleteItemization through
 * onAction.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ScanTheme
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillPersonData
import com.Zenrilor.ZenrilorMobile.features.itemization.data.BillPresentationState
import com.Zenrilor.ZenrilorMobile.features.shared.compose.getColor
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body1
import com.Zenrilor.ZenrilorMobile.features.shared.compose.body2
import com.Zenrilor.ZenrilorMobile.features.shared.compose.subtitle1
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.setPlaceholderImageVector
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import java.math.BigDecimal

/**
 * Final review screen before submitting an expense.
 * 
 * Shows a summary of the bill with all adjustments and a breakdown
 * of each person's final amount.
 */
@Composable
fun ReviewItemsScreen(
    onBack: () -> Unit = {},
    data: BillPresentationState,
    peopleData: List<BillPersonData>,
    onAction: (ItemizationAction) -> Unit = {},
    formatCurrency: (BigDecimal, Boolean) -> String,
    theme: ScanTheme? = null,
) {
    // The LazyColumn and the NextButton share this state. Reading canScrollForward from it later
    // makes the button's elevation react to scrolling.
    val listState = rememberLazyListState()
    val inspectionMode = LocalInspectionMode.current
    
    // Padding by the safeDrawing insets keeps the header, list and button clear of system bars and
    // display cutouts.
    Surface(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.safeDrawing),
        color = getColor(R.attr.colorBackground),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Header with back button and title
            ReviewItemsHeader(onBack = onBack)
            
            // weight(1f) gives the list all the height left after the header and button. The
            // button therefore stays pinned at the bottom while only the list scrolls. The 24dp
            // padding applies on every side.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(24.dp),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
              // This gap sits inside the scroll content, so it scrolls away with the list. It adds
              // to the 8dp spacedBy gap between items, giving 80dp before the adjustments.
              item {
                Spacer(modifier = Modifier.height(72.dp))
              }
              item {
                // editable = false shows the adjustments for review only. onAction is still passed
                // through as the handler.
                AdjustmentsSection(
                    data = data,
                    actionHandler = onAction,
                    editable = false,
                    formatCurrency = formatCurrency
                )
              }
              item {
                Spacer(modifier = Modifier.height(16.dp))
              }
              // Through its bold flag, DividerWithTitle draws this title in bold over a full-width
              // divider.
              item {
                DividerWithTitle(text = stringResource(R.string.total), bold = true)
              }
              item {
                Row(
                  modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                  verticalAlignment = Alignment.CenterVertically,
                ) {
                  // weight(1f, false) caps the label at the remaining row width without forcing it
                  // to fill that width.
                  Text(
                    text = "TOTAL",
                    modifier = Modifier.weight(1f, false),
                    color = getColor(R.attr.textColorPrimaryFaded),
                    style = subtitle1
                  )
                }
              }
              item {
                DividerWithTitle(text = stringResource(R.string.per_person_totals), bold = true)
              }
              item {
                Spacer(modifier = Modifier.height(16.dp))
              }

              // The loop emits one lazy item per person, in list order. No keys are given, so
              // items are tracked by position. An empty peopleData leaves only the section headers
              // and spacers.
              for (person in peopleData) {
                item {
                Row(
                  modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp),
                  verticalAlignment = Alignment.CenterVertically,
                ) {
                  // Circular avatar with name and amount details
                  Box(
                    modifier = Modifier
                      .size(44.dp)
                      .clip(CircleShape)
                        .background(getColor(R.attr.colorSecondaryBackground)),
                    contentAlignment = Alignment.Center
                  ) {
                    // These rounding params are rebuilt on every recomposition, but only the
                    // factory reads them, when the view is first created.
                    val round = RoundingParams.fromCornersRadius(8.0f)
                    round.setRoundAsCircle(true)
                    if (!inspectionMode) {
                        // The factory runs once when this view is created, so the placeholder and
                        // rounding are set at creation; the avatar URI is re-applied on update.
                        AndroidView(
                            factory = { context ->
                                SimpleDraweeView(context).apply {
                                    setImageURI(person.avatarUrl)
                                    setPlaceholderImageVector(
                                        drawable = ContextCompat.getDrawable(context, R.drawable.contact_icon),
                                    )
                                    // The Drawee hierarchy rounds the image as a circle. The Box's
                                    // CircleShape clip also crops the container, including the
                                    // placeholder.
                                    hierarchy.roundingParams = round
                                    scaleType = ImageView.ScaleType.CENTER_CROP
                                }
                            },
                            update = { view -> view.setImageURI(person.avatarUrl) },
                            modifier = Modifier.fillMaxSize())
                    } else {
                        Text(text = stringResource(R.string.ok), color = getColor(R.attr.textColorPrimaryFaded), style = body1)
                    }
                  }
                  Spacer(Modifier.width(12.dp))
                  // weight(1f) makes the name column take the slack between the avatar and the
                  // total. Long names and descriptions are cut to one line with an ellipsis
                  // instead of pushing the total off the row.
                  Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                  ) {
                    Text(
                      text = person.name,
                      color = getColor(R.attr.colorOnBackground),
                      style = body1,
                      overflow = TextOverflow.Ellipsis,
                      maxLines = 1
                    )
                    Spacer(Modifier.height(2.dp))
                    // The annotated string holds only the plain involvement text, such as "2 items
                    // ∙ 40% of total". No spans are added.
                    val description = buildAnnotatedString {

                        append(person.involvementDescription)
                    }
                    Text(
                      text = description,
                      color = getColor(R.attr.textColorPrimaryFaded),
                      style = body2,
                      overflow = TextOverflow.Ellipsis,
                      maxLines = 1
                    )
                  }
                  Spacer(Modifier.width(16.dp))
                  // The total is shown exactly as given in BillPersonData. formatCurrency is not
                  // applied to it here.
                  Text(
                    text = person.currencyTotal,
                    color = getColor(R.attr.textColorPrimaryFaded),
                    style = body1,
                  )
                }
                }
              }
            }

            // The button sits outside the LazyColumn, so it never scrolls. elevated is true while
            // more rows lie below the viewport. When the whole list fits on screen,
            // canScrollForward is false and the button draws flat.
            NextButton(
              labelRes = R.string.submit_expense,
              onClick = { onAction(ItemizationAction.CompleteItemization) },
              modifier = Modifier.fillMaxWidth(),
              elevated = listState.canScrollForward,
              theme = theme
            )
        }
        }
}

@Composable
fun ReviewItemsHeader(
    onBack: () -> Unit,
) {
    // Zero elevation and the background colour make the header blend into the screen, with no
    // shadow.
    Surface(modifier = Modifier.fillMaxWidth(), color = getColor(R.attr.colorBackground), elevation = 0.dp) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 24dp size matches the arrow icon, so the touch target is not enlarged past the
            // icon itself.
            IconButton(onClick = onBack, modifier = Modifier.size(24.dp)) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_back_24px),
                    contentDescription = stringResource(R.string.back),
                    tint = getColor(R.attr.textColorPrimaryFaded)
                )
            }
            Spacer(Modifier.width(16.dp))
            // weight(1f) with TextAlign.Center centres the title in the space right of the back
            // button and spacer, not across the full row.
            Text(
                text = stringResource(R.string.review_items),
                color = getColor(R.attr.textColorPrimaryFaded),
                style = subtitle1,
                textAlign = TextAlign.Center,
                modifier = Modifier.weight(1f)
            )
        }
    }
}


/**
 * The preview renders the screen with one bill and one person. onBack and onAction fall back to
 * their no-op defaults.
 */
@Preview(name = "Review Item Screen", showBackground = true)
@Composable
fun ReviewItemsScreenPreview() {
  val bill = ItemizationPreviewData.singleItemBill
  val uri = ImageUtils.getDrawableUri(R.drawable.ic_contact)
  val people = arrayListOf(
    BillPersonData(
      name = "Jamie Rivera",
      avatarUrl = uri,
      involvementDescription = "2 items \u2219 40% of total",
      currencyTotal = "$18.00"
    )
  )
  // The preview's formatter ignores the symbol flag and prefixes a dollar sign to the plain
  // BigDecimal string.
  ReviewItemsScreen(
    data = bill,
    peopleData = people,
    formatCurrency = { amount, symbol -> "$${amount}" }
  )
}

/** A section title over a full-width 1dp divider in the toolbar outline colour. */
@Composable
fun DividerWithTitle(text: String, bold: Boolean = false) {
    // Text and divider are stacked with no spacing, so the divider sits directly under the title's
    // line box.
    Column(modifier = Modifier.fillMaxWidth()) {
        // A null fontWeight leaves the weight from subtitle1 unchanged. Only bold = true overrides
        // it.
        Text(
            text = text,
            color = getColor(R.attr.colorOnBackground),
            style = subtitle1,
            fontWeight = if (bold) FontWeight.Bold else null
        )
        Divider(
            thickness = 1.dp,
            color = getColor(R.attr.toolbarOutline)
        )
    }
}
