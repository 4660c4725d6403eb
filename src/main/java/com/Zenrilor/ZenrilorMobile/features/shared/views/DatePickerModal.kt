/*
 * A bottom sheet with a calendar for picking one date, which closes with the chosen `LocalDate` as
 * its Enro result. The calendar starts at `initialDate` when the key has one. Picking a date logs
 * the key's selection event. The dismissal event is logged only when the sheet closes without a
 * pick, because `shouldTrackDismissEvent` is cleared before closing with a result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Zenrilor.ZenrilorMobile.databinding.FragmentDateRangePickerModalBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.DatePickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.ParcelableTrackingContext
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dev.enro.annotations.NavigationDestination
import dev.enro.core.closeWithResult
import dev.enro.core.navigationHandle
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import javax.inject.Inject

@NavigationDestination(DatePickerNavigationKey::class)
class DatePickerModal : BottomSheetDialogFragment() {
    private lateinit var binding: FragmentDateRangePickerModalBinding

    @Inject
    lateinit var eventTracking: EventTracking
    /**
     * Cleared in the date listener before `closeWithResult`, so the `onDismiss` that follows does
     * not also log a dismissal.
     */
    private var shouldTrackDismissEvent: Boolean = true

    private val navigation by navigationHandle<DatePickerNavigationKey>()
    private val dateFormat = DateTimeFormatter.ofPattern("MMM d, yyyy")
    val trackingContext: ParcelableTrackingContext by lazy { navigation.key.trackingContext }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens in `onCreate`, so `eventTracking` is set before `onDismiss` or the
        // date listener can use it.
        Injector.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDateRangePickerModalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (shouldTrackDismissEvent) eventTracking.logEvent(trackingContext.buildEvent(navigation.key.onPickerDismissedEventName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            pickerTitle.text = navigation.key.pickerTitle
            navigation.key.initialDate?.let {
                // `CalendarView` takes epoch milliseconds. The date is therefore taken at midnight
                // in the device's time zone and converted to an instant.
                val date = Date.from(it.atStartOfDay(ZoneId.systemDefault()).toInstant())
                calendarView.setDate(date.time, false, false)
            }

            calendarView.setOnDateChangeListener { _, year, month, dayOfMonth ->
                eventTracking.logEvent(trackingContext.buildEvent(navigation.key.onDateSelectedEventName))
                // `CalendarView` reports months from 0, so `month` 0 with `dayOfMonth` 5 becomes
                // January 5.
                val localDate = LocalDate.of(year, month + 1, dayOfMonth)
                shouldTrackDismissEvent = false
                navigation.closeWithResult(localDate)
            }
        }
    }
}
