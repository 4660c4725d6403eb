/*
 * Backs the phone number prompt and keeps the chosen country, the typed number, the split test
 * name and the stored errors in delegates on the SavedStateHandle. updatePhone strips formatting
 * from the input. processNextTapped validates the number, stores the resulting errors and picks a
 * NextAction. errorStateFlow merges the stored errors with the live input, so a shown error goes
 * away once the input becomes valid. The country picker result replaces userCountry.
 * updatePhoneNumber sends the international form of the number to the server for the current user.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import android.os.Parcelable
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Country
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.PhoneNumber
import com.Zenrilor.ZenrilorMobile.features.shared.CountryPickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.SavedStateFlow
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataSerializable
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyStringOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.savedFlow
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

class PhonePromptViewModel(
  handle: SavedStateHandle,
  private val coreApi: CoreApi,
  private val phoneUtil: PhoneUtil,
  private val dataManager: DataManager,
  private val eventTracking: EventTracking,
) : ViewModel() {
  /**
   * Uses the region guessed from phone state and falls back to the "US" region when that region
   * maps to no country.
   */
  private fun guessCountry(): Country? {
    return PhoneUtil.getCountryForRegionCode(phoneUtil.guessRegionCodeFromPhoneState()) ?: PhoneUtil.getCountryForRegionCode("US")
  }

  val userCountry: LiveData<Country?> by handle.liveDataSerializable(guessCountry())
  private var splitTestAssignment: String? by handle.propertyStringOrNull(null)
  private val userEnteredData: SavedStateFlow<CurrentUserData> by handle.savedFlow(CurrentUserData(""))
  val userDataFlow: StateFlow<CurrentUserData> = userEnteredData.stateFlow
  private val errorStateData: SavedStateFlow<ErrorState> by handle.savedFlow(ErrorState())

  @Parcelize
  data class CurrentUserData(val phoneNumber: String) : Parcelable {
    // Has three failure cases, checked in order. A blank number gives enter_phone_number, a number
    // that cannot be converted gives invalid_phone, and a converted number that is not valid for
    // the region gives confirm_phone_number. A valid number gives (true, null).
    private fun isPhoneValid(
      enteredPhoneNumber: String,
      phoneUtil: PhoneUtil,
      regionCode: String,
    ): Pair<Boolean, TextModel?> {
      if (enteredPhoneNumber.isBlank()) {
        return Pair(false, TextModel.LocalResource(R.string.enter_phone_number))
      }
      val phone: PhoneNumber = phoneUtil.convertToInternationalPhoneNumber(enteredPhoneNumber, regionCode)
        ?: return Pair(false, TextModel.LocalResource(R.string.invalid_phone))
      val phoneValidForRegion = phoneUtil.isValidPhoneNumberForRegion(phone.internationalNumber, regionCode)

      val errorMessage = if (phoneValidForRegion) null else TextModel.LocalResource(R.string.confirm_phone_number)
      return Pair(phoneValidForRegion, errorMessage)
    }

    fun getErrorState(phoneUtil: PhoneUtil, regionCode: String): ErrorState {
      // Only the message is kept, because ValidationState derives validity from whether the
      // message is null.
      val phoneValidationState = ValidationState(isPhoneValid(phoneNumber, phoneUtil, regionCode).second)

      return ErrorState(
        phone = phoneValidationState,
      )
    }
  }

  // Stored errors are cleared as soon as the entered data becomes valid.
  val errorStateFlow: Flow<ErrorState>
    get() {
      // This recomputes whenever the stored errors or the input change. The country is read at
      // that moment, so a country change alone does not trigger it. Writing the cleared state back
      // makes the state flow emit again, but that pass finds nothing more to clear, so the writes
      // do not loop.
      val validErrorStates = errorStateData.stateFlow.combine(userDataFlow) { currentError, userData ->
        val validErrorState = userData.getErrorState(phoneUtil, userCountry.value?.regionCode ?: "US")
        val clearedErrorState = currentError.copyWithClearedErrorsFrom(validErrorState)

        if (currentError != clearedErrorState) errorStateData.value = clearedErrorState
        clearedErrorState
      }
      // Each read of this getter builds a new flow.
      return validErrorStates.distinctUntilChanged()
    }

  @Parcelize
  data class ErrorState(
    val phone: ValidationState = ValidationState(),
  ) : Parcelable {
    /**
     * An error is replaced only when the other state reports the field valid. Example: a stored
     * invalid_phone error with a now-valid number becomes no error, but a stored error stays while
     * the other state still has enter_phone_number. Errors are therefore added only by
     * processNextTapped and cleared only here.
     */
    fun copyWithClearedErrorsFrom(other: ErrorState): ErrorState {
      return copy(
        phone = if (other.phone.fieldValid) other.phone else phone,
      )
    }
  }

  @Parcelize
  data class ValidationState(val errorMessage: TextModel? = null) : Parcelable {
    /**
     * The flag is left out of the parcel and recomputed from errorMessage when the object is
     * rebuilt.
     */
    @IgnoredOnParcel
    val fieldValid: Boolean = errorMessage == null
  }

  fun updatePhone(value: String) {
    // Formatting always uses the US pattern, whatever country is selected.
    val formattableNumber = PhoneUtil.getAsYouTypeFormattedString(value, "US")
    // If the input gives no formatted text, an empty input clears the stored number and any other
    // input is dropped, keeping the previous value.
    if (TextUtils.isEmpty(formattableNumber)) {
      if (value.isEmpty()) userEnteredData.value = userEnteredData.value.copy(phoneNumber = "")
      return
    }

    val displayedNumberBuilder = StringBuilder()
    // Removes parentheses, spaces and dashes, so "(415) 555-2671" is stored as "4155552671"; a
    // leading "+" is kept.
    for (c in formattableNumber!!) {
      val isNumberFormattingChar = "() -".indexOf(c) > -1
      if (!isNumberFormattingChar) {
        displayedNumberBuilder.append(c)
      }
    }
    userEnteredData.value = userEnteredData.value.copy(phoneNumber = displayedNumberBuilder.toString())
  }

  /**
   * The onClosed callback is empty, so closing the picker without a choice keeps the current
   * country.
   */
  private val countryPickerResult: NavigationResultChannel<Country, NavigationKey.WithResult<Country>> by NavigationResultDelegateProvider(
    null,
    {},
    { country ->
      logEvent("Phone prompt: country code selected") {
        countryCode = country.regionCode
      }
      (userCountry as MutableLiveData<Country>).postValue(country)
    },
    "",
  )

  /**
   * The picker's result comes back through the onResult callback of countryPickerResult.
   */
  fun handleCountryTapped() {
    logEvent("Phone prompt: country code picker tapped")
    countryPickerResult.push(CountryPickerNavigationKey())
  }

  fun logEvent(
    eventName: String,
    attributes: (TrackingEvent.() -> Unit)? = null,
  ) {
    // Every event carries fromScreen. The test attribute is added only once a split test is
    // assigned. The attributes block runs last, so it can override those values.
    eventTracking.logEvent(TrackingEvent(eventName)) {
      fromScreen = "prompt_for_phone"
      splitTestAssignment?.let {
        test = it
        if (it == "phone_prompt_with_skip") fieldType = "with_skip"
      }
      attributes?.invoke(this)
    }
  }

  fun processNextTapped(): NextAction {
    logEvent("Phone prompt: next tapped")
    val currentUserData = userEnteredData.value
    // The full error state is stored even when it is valid, so a valid tap also clears stored
    // errors.
    val unvalidatedErrorState =
      currentUserData.getErrorState(phoneUtil, regionCode = userCountry.value?.regionCode ?: "US").also {
        errorStateData.value = it
      }
    val isPhoneValid = unvalidatedErrorState.phone.fieldValid

    if (isPhoneValid) {
      return NextAction.Next(userEnteredData.value)
    }

    // An invalid number that still converts to a non-blank international number goes to
    // ValidatePhone, and anything else goes to PhoneMissing.
    val internationalNumber = phoneUtil.convertToInternationalNumber(userEnteredData.value.phoneNumber, userCountry.value!!.regionCode)
    val phoneEntered = userEnteredData.value.phoneNumber.isNotBlank()
    val validPhoneFormat = internationalNumber != null && internationalNumber.isNotBlank()
    return if (phoneEntered && validPhoneFormat) {
      NextAction.ValidatePhone(userEnteredData.value)
    } else {
      NextAction.PhoneMissing(userEnteredData.value)
    }
  }

  sealed class NextAction {
    data class ValidatePhone(val data: CurrentUserData) : NextAction()
    data class PhoneMissing(val data: CurrentUserData) : NextAction()
    data object FailedValidation : NextAction()
    data class Next(val data: CurrentUserData) : NextAction()
  }

  suspend fun updatePhoneNumber(userData: CurrentUserData): PhoneNumberAddedResult? {
    // Returns null, without calling the server, when the number cannot be converted. A failure
    // reports the converted number that was sent.
    val phoneNumber = phoneUtil.convertToInternationalNumber(userData.phoneNumber, userCountry.value!!.regionCode) ?: return null
    val userId: Long = dataManager.requireCurrentUser().personId.toLong()
    return when (coreApi.updatePhoneNumber(userId, phoneNumber)) {
      is CoreApi.ApiResponse.Failure -> PhoneNumberAddedResult.AddFailure(phoneNumber)
      is CoreApi.ApiResponse.Success -> PhoneNumberAddedResult.AddSuccess
    }
  }

  sealed class PhoneNumberAddedResult {
    data class AddFailure(val internationalNumber: String) : PhoneNumberAddedResult()
    data object AddSuccess : PhoneNumberAddedResult()
  }

  fun updateSplitTestAssignment(splitTest: String) {
    // The name is kept in saved state and tags every later logEvent call.
    splitTestAssignment = splitTest
  }
}
