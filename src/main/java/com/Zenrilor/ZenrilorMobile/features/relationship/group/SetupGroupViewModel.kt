/*
 * Holds the state of a group setup screen: the avatar URI, a gallery image id, and the reminder
 * settings. Reminder settings live in one immutable RemindersSettingsViewState inside a
 * MutableLiveData. Each update method reads the current value, builds a copy and assigns it back,
 * and the enable methods start from a blank state so that only one reminder kind stays set. The
 * initial state is parsed from the existing group's reminder hash, and newReminders turns the
 * current state back into a string-keyed map. Feature test cohorts decide the action button text
 * and whether a group type is required.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Group
import com.Zenrilor.ZenrilorMobile.features.relationship.data.BalanceThresholdReminder
import com.Zenrilor.ZenrilorMobile.features.relationship.data.DateRangeReminder
import com.Zenrilor.ZenrilorMobile.features.relationship.data.GroupReminderType
import com.Zenrilor.ZenrilorMobile.features.relationship.data.SettleUpFrequencyReminder
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyBoolean
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyStringOrNull
import java.math.BigDecimal
import java.time.LocalDate

class SetupGroupViewModel(
    handle: SavedStateHandle,
    val group: Group?,
    val currency: String,
    val featureAvailability: FeatureAvailability,
) : ViewModel() {
    /**
     * Read and written through the saved-state handle delegate, defaulting to null;
     * updateGalleryImageId is its only setter in this class.
     */
    var galleryImageId: String? by handle.propertyStringOrNull(null)
    /**
     * The default is true only when the group has an attached pro pass that is still active, so a
     * new group (null) starts with false.
     */
    var shouldShowProTripAlert: Boolean by handle.propertyBoolean(group?.attachedProPass?.isStillActive ?: false)

    /**
     * This snapshot is never replaced, so updateFrequencyCadenceSupported can compare against what
     * the group had before any edits.
     */
    val initialReminderSettingsViewState = getDefaultViewState()
    /**
     * The LiveData is seeded here, so the !! reads in the update methods find a value unless
     * something assigns null later.
     */
    val viewState = MutableLiveData<RemindersSettingsViewState>().apply { value = initialReminderSettingsViewState }

    /**
     * Exposed as read-only LiveData, and updateAvatarUri casts it back to MutableLiveData to write
     * it.
     */
    val avatarUri: LiveData<Uri?> = MutableLiveData<Uri?>(group?.avatarUri)

    /**
     * Returns a string resource id: next only when the user is in the image_gallery variant and no
     * avatar is set yet, otherwise done.
     */
    val actionButtonText: Int
        get() = if (isInImageGalleryPassThroughCohort() && avatarUri.value == null) {
            R.string.next
        } else {
            R.string.done
        }

    val fromScreen: String
        get() =
            if (group == null) "group_creation" else "group_settings"

    /**
     * Builds the reminder map from the view state. For a new group with an enabled reminder, it
     * returns remindersMap, which also carries disabled but non-null entries. For an existing
     * group, it returns only the enabled entries, and it returns the group's own map when that map
     * is equal to them. Every other case falls back to three disabled entries.
     */
    val newReminders: HashMap<String, Any>
        get() {
            val newReminders = HashMap<String, Any>()

            // Fallback map with all three keys disabled, used when there is nothing selected to
            // return.
            newReminders.put("date_range", hashMapOf("enabled" to false))
            newReminders.put("balance_threshold", hashMapOf("enabled" to false))
            newReminders.put("settle_up_frequency", hashMapOf("enabled" to false))

            val currentViewState = viewState.value
            val currentGroupReminders = group?.groupReminders

            // Example: an existing group with all reminders disabled makes currentRemindersMap
            // null, so the elvis below returns the three disabled defaults.
            return when {
                // The GSR check applies only to groups without saved reminders, which includes
                // every new group, since group is null.
                currentGroupReminders == null && currentViewState?.hasGSRDataSet() == true -> currentViewState.remindersMap
                currentGroupReminders == null || currentViewState == null -> newReminders
                else -> {
                    val selectedReminderData = currentViewState.currentRemindersMap
                    when {
                        currentGroupReminders == selectedReminderData -> currentGroupReminders
                        else -> selectedReminderData
                    }
                }
            } ?: newReminders
        }

    /**
     * True only when the named test is present and its case is "required".
     */
    val requireGroupType: Boolean
        get() = featureAvailability.testPresentAndMatchesTestCase(
            "group_creation_type_required_2025_02",
            "required"
        )

    private fun isInImageGalleryPassThroughCohort(): Boolean {
        return featureAvailability.testPresentAndMatchesTestCase("group_image_gallery_2025_04", "image_gallery")
    }

    /**
     * Both variants of the same gallery test count as being in the gallery cohort.
     */
    fun isInImageGalleryCohort(): Boolean {
        return isInImageGalleryPassThroughCohort() || isInCameraButtonCohort()
    }

    fun isInCameraButtonCohort(): Boolean {
        return featureAvailability.testPresentAndMatchesTestCase("group_image_gallery_2025_04", "camera_button")
    }

    /**
     * Each reminder is parsed from the group's reminder hash, which is null for a new group, and
     * all three supported flags start false.
     */
    private fun getDefaultViewState(): RemindersSettingsViewState {
        val defaultDateRangeData = DateRangeReminder.getDateRangeReminderFromHash(this.group?.groupReminders)
        val defaultSettleUpData = SettleUpFrequencyReminder.getSettleUpFrequencyReminderFromHash(this.group?.groupReminders)
        val defaultBalanceThresholdData = BalanceThresholdReminder.getBalanceThresholdReminderFromHash(this.group?.groupReminders)

        return RemindersSettingsViewState(
            false, false, false,
            defaultDateRangeData, defaultSettleUpData, defaultBalanceThresholdData
        )
    }

    fun updateAvatarUri(uri: Uri?) {
        (avatarUri as MutableLiveData<Uri?>).value = uri
    }

    fun updateGalleryImageId(imageId: String?) {
        galleryImageId = imageId
    }

    /**
     * The three supported flags are exclusive: this setter and the two below each turn one on and
     * the others off, and leave the reminder data as it is.
     */
    fun updateBalanceThresholdSupported() {
        viewState.value = viewState.value!!.copy(
            fixedDatesRemindersSupported = false,
            frequencyCadenceRemindersSupported = false,
            thresholdRemindersSupported = true
        )
    }

    /**
     * If there is no balance threshold reminder, the safe call skips the update and the field
     * stays null.
     */
    fun updateBalanceThreshold(amount: BigDecimal) {
        val updatedThresholdData = viewState.value!!.balanceThresholdReminder?.updateThreshold(amount)
        viewState.value = viewState.value!!.copy(balanceThresholdReminder = updatedThresholdData)
    }

    fun updateBalanceThresholdCurrencyCode(currency: String) {
        val updatedBalanceThresholdData = viewState.value!!.balanceThresholdReminder?.updateCurrency(currency)
        viewState.value = viewState.value!!.copy(balanceThresholdReminder = updatedBalanceThresholdData)
    }

    fun updateDateRangeReminder(date: LocalDate, dataType: DateRangeReminder.DataType) {
        viewState.value = viewState.value!!.copy(
            dateRangeReminder = viewState.value!!.dateRangeReminder?.updateData(
                date,
                dataType
            )
        )
    }

    fun updateSettleUpFrequencyData(frequencyData: Pair<String, Int>) {
        viewState.value = viewState.value!!.copy(
            settleUpFrequencyReminder = viewState.value!!.settleUpFrequencyReminder?.updateCadenceData(frequencyData)
        )
    }

    /**
     * Shows the date range section only. The dateRangeReminder data is not touched.
     */
    fun updateFixedDatesSupported() {
        viewState.value = viewState.value!!.copy(
            fixedDatesRemindersSupported = true,
            frequencyCadenceRemindersSupported = false,
            thresholdRemindersSupported = false
        )
    }

    /**
     * Switching to frequency cadence keeps the user's data only when the group started with an
     * enabled frequency reminder. Otherwise the reminder is reset first, so stale cadence values
     * are not shown.
     */
    fun updateFrequencyCadenceSupported() {
        if (initialReminderSettingsViewState.settleUpFrequencyReminder?.enabled == true) {
            // The group already had a frequency reminder enabled: keep the current data
            viewState.value = viewState.value!!.copy(
                fixedDatesRemindersSupported = false,
                frequencyCadenceRemindersSupported = true,
                thresholdRemindersSupported = false
            )

            return
        }

        val resetSettleUpFrequencyReminderData = viewState.value!!.settleUpFrequencyReminder?.reset()

        viewState.value = viewState.value!!.copy(
            fixedDatesRemindersSupported = false,
            frequencyCadenceRemindersSupported = true,
            thresholdRemindersSupported = false,
            settleUpFrequencyReminder = resetSettleUpFrequencyReminderData
        )
    }

    /**
     * Clears all three flags but keeps every reminder's data.
     */
    fun resetSettingsViewState() {
        viewState.value = viewState.value!!.copy(
            fixedDatesRemindersSupported = false,
            frequencyCadenceRemindersSupported = false,
            thresholdRemindersSupported = false
        )
    }

    /**
     * Each flag resets one reminder independently: trip resets the date range, home resets the
     * settle-up frequency, and couple resets the balance threshold.
     */
    fun resetNonSelectedGroupReminders(
        resetTrip: Boolean,
        resetHome: Boolean,
        resetCouple: Boolean
    ) {
        // Trip date range reminder
        if (resetTrip) {
            resetDateRangeReminder()
        }

        // Regular reminders to settle up
        if (resetHome) {
            resetSettleUpFrequencyReminderData()
        }

        // Track spending over a balance threshold
        if (resetCouple) {
            resetBalanceThresholdReminderData()
        }
    }

    /**
     * Built from a blank state, so the other two reminders become null and their flags false. The
     * range starts today with no end date.
     */
    fun enableDateRangeReminder() {
        viewState.value = RemindersSettingsViewState.resetViewState().copy(
            fixedDatesRemindersSupported = true,
            dateRangeReminder = DateRangeReminder(true, LocalDate.now(), null)
        )
    }

    fun enableSettleUpFrequencyReminderData() {
        // The new reminder is enabled with every cadence field null, to be filled by
        // updateSettleUpFrequencyData.
        val newSelectedFrequencyReminder = SettleUpFrequencyReminder(true, null, null, null, null, null)
        viewState.value = RemindersSettingsViewState.resetViewState().copy(
            frequencyCadenceRemindersSupported = true,
            settleUpFrequencyReminder = newSelectedFrequencyReminder
        )
    }

    fun resetSettleUpFrequencyReminderData() {
        viewState.value = viewState.value!!.copy(
            settleUpFrequencyReminder = viewState.value!!.settleUpFrequencyReminder?.reset()
        )
    }

    /**
     * The threshold starts at 0.00 in the currency passed to the ViewModel.
     */
    fun enableBalanceThresholdReminderData() {
        viewState.value = RemindersSettingsViewState.resetViewState().copy(
            thresholdRemindersSupported = true,
            balanceThresholdReminder = BalanceThresholdReminder(true, currency, BigDecimal("0.00"))
        )
    }

    fun resetDateRangeReminder() {
        // Replaces the reminder with a disabled one instead of null, so remindersMap still emits a
        // date_range entry while currentRemindersMap skips it.
        viewState.value = viewState.value!!.copy(dateRangeReminder = DateRangeReminder(false, null, null))
    }

    /**
     * Disabled rather than null, keeping the ViewModel currency and a 0.00 threshold.
     */
    fun resetBalanceThresholdReminderData() {
        viewState.value = viewState.value!!.copy(
            balanceThresholdReminder = BalanceThresholdReminder(false, currency, BigDecimal("0.00"))
        )
    }

    /**
     * Immutable: every change in the ViewModel goes through the data class copy, and each copy is
     * posted to the LiveData.
     */
    data class RemindersSettingsViewState(
        val fixedDatesRemindersSupported: Boolean,
        val frequencyCadenceRemindersSupported: Boolean,
        val thresholdRemindersSupported: Boolean,
        val dateRangeReminder: DateRangeReminder?,
        val settleUpFrequencyReminder: SettleUpFrequencyReminder?,
        val balanceThresholdReminder: BalanceThresholdReminder?
    ) {
        /**
         * Checks the reminders in order (trip dates, balance threshold, settle-up frequency) and
         * returns the first invalid type. A null reminder counts as valid, and a null result means
         * all are valid.
         */
        fun hasInvalidData(): GroupReminderType? {
            return when {
                !validateDateRangeReminder() -> GroupReminderType.TRIP_DATES
                !validateBalanceThresholdReminder() -> GroupReminderType.BALANCE_THRESHOLD
                !validateSettleUpFrequencyReminder() -> GroupReminderType.SETTLE_UP_FREQUENCY
                else -> null
            }
        }

        private fun validateBalanceThresholdReminder(): Boolean {
            return this.balanceThresholdReminder?.hasValidData() ?: true
        }

        private fun validateSettleUpFrequencyReminder(): Boolean {
            return this.settleUpFrequencyReminder?.hasValidData() ?: true
        }

        private fun validateDateRangeReminder(): Boolean {
            return this.dateRangeReminder?.hasValidData() ?: true
        }

        /**
         * Includes every non-null reminder, enabled or not, keyed by date_range, balance_threshold
         * or settle_up_frequency.
         */
        val remindersMap: HashMap<String, Any>
            get() {
                val remindersMap = HashMap<String, Any>()

                this.dateRangeReminder?.let {
                    remindersMap["date_range"] = it.dateRangeMap
                }

                this.balanceThresholdReminder?.let {
                    remindersMap["balance_threshold"] = it.thresholdMap
                }

                this.settleUpFrequencyReminder?.let {
                    remindersMap["settle_up_frequency"] = it.frequencyMap
                }

                return remindersMap
            }

        /**
         * True when at least one non-null reminder is enabled.
         */
        fun hasGSRDataSet(): Boolean {
            return this.dateRangeReminder?.enabled == true ||
                this.balanceThresholdReminder?.enabled == true ||
                this.settleUpFrequencyReminder?.enabled == true
        }

        /**
         * Compares only the three reminders and ignores the supported flags, unlike the generated
         * data class equals.
         */
        fun isEqual(other: RemindersSettingsViewState): Boolean =
            !(this.dateRangeReminder != other.dateRangeReminder ||
                this.balanceThresholdReminder != other.balanceThresholdReminder ||
                this.settleUpFrequencyReminder != other.settleUpFrequencyReminder)

        /**
         * Null when nothing is enabled. Otherwise it holds only the enabled reminders, so a state
         * with just an enabled threshold yields a one-entry map.
         */
        val currentRemindersMap: HashMap<String, Any>?
            get() {
                if (!this.hasGSRDataSet()) return null

                val reminders = HashMap<String, Any>()

                this.dateRangeReminder?.let {
                    if (it.enabled) {
                        reminders["date_range"] = it.dateRangeMap
                    }
                }

                this.balanceThresholdReminder?.let {
                    if (it.enabled) {
                        reminders["balance_threshold"] = it.thresholdMap
                    }
                }

                this.settleUpFrequencyReminder?.let {
                    if (it.enabled) {
                        reminders["settle_up_frequency"] = it.frequencyMap
                    }
                }

                return reminders
            }

        companion object {
            /**
             * All flags false and all reminders null. The enable methods copy from this so that a
             * single reminder kind remains.
             */
            fun resetViewState(): RemindersSettingsViewState {
                return RemindersSettingsViewState(
                    false,
                    false,
                    false,
                    null,
                    null,
                    null
                )
            }
        }
    }
}
