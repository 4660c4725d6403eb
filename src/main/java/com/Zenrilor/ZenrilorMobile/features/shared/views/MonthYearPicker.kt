/*
 * Shows a dialog where the user picks one of twelve localized short month names from a grid and
 * steps a year with left and right arrows, then confirms with the primary button. The chosen month
 * is kept as its display name and the year as an Int, both in remembered state. The month number
 * is recovered from the name's position in the list only when the primary button reports it. When
 * allowAnyMonth is false, the device's current month and year act as an upper limit: later months
 * of the current year are greyed and ignore taps, and the forward arrow stops at the current year.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.flowlayout.FlowCrossAxisAlignment
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import java.time.YearMonth
import java.time.format.TextStyle
import java.util.Calendar
import java.util.Locale

/*
    MonthYearPicker to select a month and a year - reusable widget
    @parameter selectedMonth - the selected month of the picker
    @parameter selectedYear - the selected year of the picker
    @parameter allowAnyMonth - boolean if any month can be selected or not
    @parameter primaryButtonText - the text of the primary button
    @parameter primaryButtonClicked - the callback when the primary button is clicked
    @parameter secondaryButtonText - the text of the secondary button
    @parameter secondaryButtonClicked - the callback when the secondary button is clicked
    @parameter onDismiss - the dismiss method if you can close the picker
*/
@Composable
fun MonthYearPicker(
    selectedMonth: Int,
    selectedYear: Int,
    allowAnyMonth: Boolean = true,
    primaryButtonText: String,
    primaryButtonClicked: (Int, Int) -> Unit,
    secondaryButtonText: String,
    secondaryButtonClicked: () -> Unit,
    onDismiss: (() -> Unit)? = null,
) {
    // Only the month of this value is used, which is January, so the year has no effect on the
    // labels; Month.plus wraps modulo 12, so the list runs January through December and every
    // index equals the month number minus one, which the indexOf + 1 conversions below rely on.
    val end = YearMonth.of(2025, 1)
    // Names come from the default locale, so labels follow the device language, and the list is
    // rebuilt on every recomposition.
    val months = listOf(
        end.month.getDisplayName(
            TextStyle.SHORT,
            Locale.getDefault()
        ),
        end.month.plus(1)
            .getDisplayName(
                TextStyle.SHORT,
                Locale.getDefault()
            ),
        end.month.plus(2)
            .getDisplayName(
                TextStyle.SHORT,
                Locale.getDefault()
            ),
        end.month.plus(3)
            .getDisplayName(
                TextStyle.SHORT,
                Locale.getDefault()
            ),
        end.month.plus(4)
            .getDisplayName(
                TextStyle.SHORT,
                Locale.getDefault()
            ),
        end.month.plus(5)
            .getDisplayName(
                TextStyle.SHORT,
                Locale.getDefault()
            ),
        end.month.plus(6)
            .getDisplayName(
                TextStyle.SHORT,
                Locale.getDefault()
            ),
        end.month.plus(7)
            .getDisplayName(
                TextStyle.SHORT,
                Locale.getDefault()
            ),
        end.month.plus(8)
            .getDisplayName(
                TextStyle.SHORT,
                Locale.getDefault()
            ),
        end.month.plus(9)
            .getDisplayName(
                TextStyle.SHORT,
                Locale.getDefault()
            ),
        end.month.plus(10)
            .getDisplayName(
                TextStyle.SHORT,
                Locale.getDefault()
            ),
        end.month.plus(11)
            .getDisplayName(
                TextStyle.SHORT,
                Locale.getDefault()
            ),
    )

    // remember has no keys, so selectedMonth is read only on first composition and later changes
    // to it are ignored while the dialog stays shown; it indexes the list directly, so it must be
    // 0 to 11 (0 selects January) or this throws IndexOutOfBoundsException.
    var thisMonth by remember {
        mutableStateOf(
            months[selectedMonth]
        )
    }
    // Like the month, the year is taken once; nothing bounds it from below, so the back arrow can
    // lower it without limit.
    var thisYear by remember {
        mutableStateOf(
            selectedYear
        )
    }
    // One interaction source is shared by every clickable here, and each passes a null indication,
    // so taps show no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Calendar.MONTH is zero-based, so adding one gives 1 to 12, the same scale as indexOf + 1;
    // both values are read again on each recomposition in the default time zone.
    val currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1
    val currentYear = Calendar.getInstance().get(Calendar.YEAR)


    // With a null onDismiss, outside taps and the back button do nothing.
    AlertDialog(onDismissRequest = {
        onDismiss?.invoke()
    },
        buttons = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 20.dp, bottom = 24.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                // The secondary button reports no selection; the callback is passed through as it
                // stands.
                OutlinedButton(
                    onClick = secondaryButtonClicked, modifier = Modifier.padding(end = 20.dp),
                    shape = CircleShape, border = BorderStroke(1.dp, Color.Transparent),
                    colors = ButtonDefaults.outlinedButtonColors(backgroundColor = Color.Transparent),
                ) {
                    Text(
                        text = secondaryButtonText,
                        color = Color(0xFF1D856C),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }

                // Reports the month as 1 to 12 plus the year, for example a selected third name
                // gives indexOf 2, so 3 is passed.
                OutlinedButton(
                    onClick = {
                        primaryButtonClicked(months.indexOf(thisMonth) + 1, thisYear)
                    }, modifier = Modifier.padding(end = 20.dp),
                    shape = CircleShape, border = BorderStroke(1.dp, Color.Transparent),
                    colors = ButtonDefaults.outlinedButtonColors(backgroundColor = Color.Transparent),
                ) {
                    Text(
                        text = primaryButtonText,
                        color = Color(0xFF1D856C),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        },
        title = {
        },
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Rotating the down arrow by 90 degrees makes it point left; this arrow lowers
                    // the year with no check, even in restricted mode, so every month of an
                    // earlier year can then be picked.
                    Icon(
                        Icons.Rounded.KeyboardArrowDown,
                        null,
                        modifier = Modifier
                            .size(35.dp)
                            .rotate(90f)
                            .clickable(
                                interactionSource,
                                null
                            ) {
                                thisYear--
                            },
                    )
                    Text(
                        text = thisYear.toString(), modifier = Modifier.padding(
                            horizontal = 20.dp
                        ), fontSize = 24.sp, fontWeight = FontWeight.Bold
                    )
                    // Rotated by -90 degrees to point right, this arrow raises the year.
                    Icon(
                        Icons.Rounded.KeyboardArrowDown,
                        null,
                        modifier = Modifier
                            .size(35.dp)
                            .rotate(-90f)
                            .clickable(
                                interactionSource, null
                            ) {
                                // Unrestricted mode raises the year with no upper limit.
                                if (allowAnyMonth) {
                                    thisYear++
                                } else {
                                    // Restricted mode only raises the year while it is below the
                                    // current year, so it can never pass it. Example with current
                                    // month 5: a September selection (9) moved into the current
                                    // year is reset to months[4], May.
                                    if (thisYear < currentYear) {
                                        thisYear++
                                        // Reaching the current year clamps a future month to the current month
                                        if (months.indexOf(thisMonth) + 1 > currentMonth && thisYear == currentYear)
                                            thisMonth = months[currentMonth - 1]
                                    }
                                }
                            }
                    )
                }
                // The card gives the month grid a flat surface below the year row, offset by 30
                // dp.
                Card(
                    modifier = Modifier
                        .padding(top = 30.dp)
                        .fillMaxWidth(),
                    elevation = 0.dp,
                ) {
                    FlowRow(
                        modifier = Modifier
                            .fillMaxWidth(),
                        mainAxisAlignment = MainAxisAlignment.Center,
                        mainAxisSpacing = 16.dp,
                        crossAxisAlignment = FlowCrossAxisAlignment.Center,
                        crossAxisSpacing = 16.dp
                    ) {
                        // Each month gets a 60 dp cell; FlowRow wraps the cells into as many
                        // centered rows as the dialog width allows.
                        months.forEach {
                            // A cell is inactive only in restricted mode, in the current year, for
                            // months after the current one. Example with current month 5: June
                            // (index 5, 6 > 5) is inactive this year but active in any earlier
                            // year.
                            val inactiveCheck =
                                !allowAnyMonth && ((months.indexOf(it) + 1 > currentMonth) && (thisYear == currentYear))
                            Box(
                                Modifier
                                    .size(60.dp)
                                    .clickable(
                                        interactionSource,
                                        null
                                    ) {
                                        if (allowAnyMonth) {
                                            thisMonth = it
                                        } else {
                                            // Uses the negation of the inactive check, so taps on
                                            // greyed cells leave the selection unchanged.
                                            if ((months.indexOf(it) + 1 <= currentMonth || thisYear != currentYear)) {
                                                thisMonth = it
                                            }
                                        }
                                    }
                                    .background(Color.Transparent), contentAlignment = Alignment.Center
                            ) {
                                // The selected cell's circle grows to the full 60 dp over 500 ms
                                // while the previously selected one shrinks to 0, giving a grow
                                // and shrink effect when the selection moves.
                                val size by animateDpAsState(
                                    if (thisMonth == it) 60.dp else 0.dp,
                                    tween(
                                        durationMillis = 500,
                                        easing = LinearOutSlowInEasing
                                    )
                                )
                                // An inactive cell gets no green fill even when it holds the
                                // selection.
                                Box(
                                    modifier = Modifier
                                        .size(
                                            size
                                        )
                                        .background(
                                            if (inactiveCheck) Color.Transparent
                                            else if (thisMonth == it) Color(0xFF1D856C) else Color.Transparent,
                                            CircleShape
                                        )
                                )
                                // The text color is chosen in order: an inactive cell is grey
                                // (darker in dark theme), then a selected cell is white on the
                                // green circle, and otherwise the text follows the theme.
                                Text(
                                    text = it,
                                    color = if (inactiveCheck) if (isSystemInDarkTheme()) Color(0xFF373B3F) else Color.LightGray else if (thisMonth == it) Color.White else if (isSystemInDarkTheme()) Color.White else Color(0xFF373B3F),
                                    fontWeight = FontWeight.SemiBold
                                )
                            }
                        }

                    }
                }
            }

        },
        shape = RoundedCornerShape(8)
    )
}
