package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.MonthYearPickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.utils.MonthPickerTheme
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle

/**
 * Shows the month and year picker for the key's month (zero-based) and year, and closes with the
 * chosen (month, year), the month one-based; cancelling or dismissing closes with no result.
 */
class MonthYearPickerComponent : AppCompatActivity() {
    private val navigation: TypedNavigationHandle<MonthYearPickerNavigationKey> by navigationHandle<MonthYearPickerNavigationKey>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MonthPickerTheme {
                MonthYearPicker(
                    selectedMonth = navigation.key.currentMonth,
                    selectedYear = navigation.key.currentYear,
                    primaryButtonText = getString(R.string.done),
                    primaryButtonClicked = { month, year -> navigation.closeWithResult(month to year) },
                    secondaryButtonText = getString(R.string.cancel),
                    secondaryButtonClicked = { navigation.close() },
                    onDismiss = { navigation.close() },
                )
            }
        }
    }
}
