package com.Zenrilor.ZenrilorMobile.features.login

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Country
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.features.shared.CountryPickerNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.CurrencyChooserKey
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.ColorModel
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataSerializable
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveDataString
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.savedFlow
import com.Zenrilor.ZenrilorMobile.repository.currency.CurrencyRepository
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.ImageUtils
import com.Zenrilor.ZenrilorMobile.utils.PhoneUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dev.enro.core.result.registerForNavigationResult
import java.io.IOException
import java.util.Currency
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

class SignupViewModel @AssistedInject constructor(
        @Assisted handle: SavedStateHandle,
        @Assisted private val apiCoroutineContext: CoroutineContext,
        private val phoneUtil: PhoneUtil,
        private val dataManager: DataManager,
        private val currencyRepository: CurrencyRepository,
        private val eventTracking: EventTracking
) : ViewModel() {

    /**
     * Updated as the UI calls us back to pick a country.
     */
    val userCountry: LiveData<Country?> by handle.liveDataSerializable(guessCountry())

    /**
     * Currency code the user will sign up with.
     */
    val currencyCode: LiveData<String?> by handle.liveDataString(guessCurrency())

    /**
     * Data the user has entered so far.
     */
    private val userEnteredData by handle.savedFlow(CurrentUserData("", "", "", ""))
    val userDataFlow: StateFlow<CurrentUserData> = userEnteredData.stateFlow

    /**
     * Errors that have already been validated
     */
    private val errorStateData by handle.savedFlow(ErrorState())

    /**
     * Password strength text and color shown while the user types
     */
    val passwordLengthStatus: Flow<Pair<TextModel, ColorModel>> = userDataFlow
            .map {
                val passwordLength = it.password.length
                when {
                    // isBlank is checked first, so a whitespace-only password shows the
                    // requirement text instead of a strength.
                    it.password.isBlank() -> Pair(
                            TextModel.LocalResource(R.string.password_length_req_text),
                            ColorModel.AttrColor(R.attr.colorOnBackground)
                    )
                    // Lengths 1..7 fall below the 8-character minimum in getPasswordErrorMessage.
                    // Above that, 8..15 is fair, 16..23 is strong, and 24 or more is very strong.
                    passwordLength in 1..7 -> Pair(
                            TextModel.LocalResource(R.string.password_status_weak_length),
                            ColorModel.AttrColor(R.attr.colorError)
                    )
                    passwordLength in 8..15 -> Pair(
                            TextModel.LocalResource(R.string.password_status_fair),
                            ColorModel.AttrColor(R.attr.textColorWarningDark)
                    )
                    passwordLength in 16..23 -> Pair(
                            TextModel.LocalResource(R.string.password_status_strong),
                            ColorModel.AttrColor(R.attr.colorControlPrimary)
                    )
                    else -> Pair(
                            TextModel.LocalResource(R.string.password_status_very_strong),
                            ColorModel.AttrColor(R.attr.textColorGreen)
                    )
                }
            }
            .distinctUntilChanged()

    /** Real-time errors */
    val errorStateFlow: Flow<ErrorState>
        get() = errorStateData.stateFlow.combine(userDataFlow) { newErrorState, userData ->
            val validationRegion = userCountry.value?.regionCode ?: "US"
            // Errors can only be cleared here, never added. A field that turns invalid while
            // typing keeps its earlier state until processDoneTapped stores a full validation.
            val latestErrorState = newErrorState.copyWithClearedErrorsFrom(
                    userData.getErrorState(phoneUtil, validationRegion)
            )
            // Writing errorStateData re-runs this combine. The second pass computes an equal state
            // and skips the write, so the loop ends after one round.
            if (newErrorState != latestErrorState) {
                errorStateData.value = latestErrorState
            }
            latestErrorState
        }.distinctUntilChanged()

    /**
     * Result channel for the currency chooser; the chosen code updates [currencyCode].
     */
    private val currencyResult by registerForNavigationResult<String> { code ->
        logEvent("Onboarding: currency selected") { this.currencyCode = code }
        (currencyCode as MutableLiveData<String>).postValue(code)
    }

    /**
     * Result channel for the country picker; the chosen country updates [userCountry].
     */
    private val countryPickerResult by registerForNavigationResult<Country> { country ->
        logEvent("Onboarding: country code selected") { countryCode = country.regionCode }
        (userCountry as MutableLiveData<Country>).postValue(country)
    }

    /**
     * What the user is trying to do when they press the done button on the keyboard
     */
    sealed class DoneAction {
        data class Signup(val data: CurrentUserData) : DoneAction()
        data class ValidatePhone(val data: CurrentUserData) : DoneAction()
        data class PhoneMissing(val data: CurrentUserData) : DoneAction()
        data object FailedValidation : DoneAction()
    }

    /**
     * The data the user has entered so far
     */
    @Parcelize
    data class CurrentUserData(
            val name: String,
            val phoneNumber: String,
            val emailAddress: String,
            val password: String,
            val imageUri: Uri? = null
    ) : Parcelable {

        /**
         * This is a loose check: it needs a '@' and a '.' anywhere in the text, in any order.
         */
        private fun emailIsValid(emailAddress: String): Boolean =
                when {
                    emailAddress.isBlank() -> false
                    emailAddress.contains('@').not() -> false
                    emailAddress.contains('.').not() -> false
                    else -> true
                }

        private fun getEmailErrorMessage(): TextModel? =
                if (emailIsValid(emailAddress)) null
                else TextModel.LocalResource(R.string.invalid_email_alert)

        private fun getNameErrorMessage(): TextModel? =
                if (name.isBlank()) TextModel.LocalResource(R.string.you_must_enter_a_name) else null

        /**
         * Counts every character, including spaces.
         */
        private fun getPasswordErrorMessage(): TextModel? =
                if (password.length < 8) TextModel.LocalResource(R.string.password_length_error) else null

        private fun isPhoneValid(
                enteredPhoneNumber: String,
                phoneUtil: PhoneUtil,
                regionCode: String,
        ): Pair<Boolean, TextModel?> {
            return if (enteredPhoneNumber.isBlank()) {
                false to TextModel.LocalResource(R.string.enter_phone_number)
            } else {
                // A number that cannot be converted gives invalid_phone. One that converts but is
                // not valid for the region gives confirm_phone_number.
                val number = phoneUtil.convertToInternationalPhoneNumber(enteredPhoneNumber, regionCode)
                when {
                    number == null -> false to TextModel.LocalResource(R.string.invalid_phone)
                    phoneUtil.isValidPhoneNumberForRegion(
                            number.internationalNumber,
                            regionCode
                    ) -> true to null
                    else -> false to TextModel.LocalResource(R.string.confirm_phone_number)
                }
            }
        }

        /**
         * Only the message from isPhoneValid is kept. Validity follows from whether it is null.
         */
        fun getErrorState(phoneUtil: PhoneUtil, regionCode: String): ErrorState =
                ErrorState(
                        ValidationState(getEmailErrorMessage()),
                        ValidationState(isPhoneValid(phoneNumber, phoneUtil, regionCode).second),
                        ValidationState(getNameErrorMessage()),
                        ValidationState(getPasswordErrorMessage())
                )
    }

    /**
     * Tracks an error state
     */
    @Parcelize
    data class ErrorState(
            val email: ValidationState = ValidationState(),
            val phone: ValidationState = ValidationState(),
            val name: ValidationState = ValidationState(),
            val password: ValidationState = ValidationState()
    ) : Parcelable {
        /**
         * Takes each field's fresh result only when it is valid, and otherwise keeps the current
         * error. For example, if email and password were flagged and the user fixes the email,
         * only the email error clears.
         */
        fun copyWithClearedErrorsFrom(other: ErrorState): ErrorState = ErrorState(
                if (other.email.fieldValid) other.email else email,
                if (other.phone.fieldValid) other.phone else phone,
                if (other.name.fieldValid) other.name else name,
                if (other.password.fieldValid) other.password else password
        )
    }

    /**
     * A null errorMessage means the field passed validation.
     */
    @Parcelize
    data class ValidationState(
            val errorMessage: TextModel? = null
    ) : Parcelable {
        /**
         * Left out of the parcel because it is derived. The initializer runs again on restore, so
         * it always matches errorMessage.
         */
        @IgnoredOnParcel
        val fieldValid = errorMessage == null
    }

    /**
     * Find the useful locale from the system.
     */
    private fun getUsefulLocale(): Locale = try {
        val locale = Locale.getDefault()
        val language = locale.language ?: "en"

        // An empty locale country is treated as missing, so the phone-state guess is used instead.
        val countryParameter: String? = when {
            locale.country.isNullOrEmpty().not() -> locale.country
            else -> null
        }

        val country = countryParameter ?: run {
            val countryCode = phoneUtil.guessRegionCodeFromPhoneState()
            val validCountries = Locale.getISOCountries()
            when {
                // The phone-state region is used only when it is an ISO country code. Otherwise
                // "US" is used.
                validCountries.any { it == countryCode } -> countryCode
                else -> "US"
            }
        }
        Locale(language, country)
    } catch (t: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(t)
        Locale.US
    }

    /**
     * Try to find a country in the phone's information.
     */
    private fun guessCountry(): Country? {
        val regionCode = phoneUtil.guessRegionCodeFromPhoneState()
        val country = PhoneUtil.getCountryForRegionCode(regionCode)
        return country ?: PhoneUtil.getCountryForRegionCode("US")
    }

    /**
     * Try to find a currency code the user should start with.
     */
    private fun guessCurrency(): String = try {
        val locale = getUsefulLocale()
        // Currency.getInstance throws IllegalArgumentException for locales whose country has no
        // supported currency. That is caught below.
        val currencyCode = Currency.getInstance(locale).currencyCode
        val currency = currencyRepository.getCurrencies().find { it.code == currencyCode }
        when {
            // Only codes the repository lists are offered, so an unknown code falls back to "USD".
            currency != null -> currencyCode
            else -> "USD"
        }
    } catch (e: IllegalArgumentException) {
        FirebaseCrashlytics.getInstance().recordException(e)
        "USD"
    }

    /**
     * Perform all the steps necessary to sign the user up.
     */
    suspend fun performSignUpAction(
            userData: CurrentUserData,
            context: Context,
            loadingBlock: suspend (suspend () -> Boolean) -> Boolean
    ): Boolean {
        val internationalPhone = phoneUtil.convertToInternationalNumber(
                userData.phoneNumber,
                userCountry.value!!.regionCode
        )

        // If the avatar fails to decode, the IOException is logged and signup continues without an
        // avatar.
        var avatarBitmap: Bitmap? = null
        if (userData.imageUri != null) {
            try {
                avatarBitmap = ImageUtils.decodeAvatar(
                        context,
                        userData.imageUri
                )
            } catch (e: IOException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        // Image decoding above runs on the caller's context. Only the API call moves to
        // apiCoroutineContext, which defaults to Dispatchers.IO in the factory.
        return withContext(apiCoroutineContext) {
            // loadingBlock wraps the request. The Boolean it returns is the result of this method.
            loadingBlock {
                dataManager.getAccessWithEmail(
                        userData.emailAddress,
                        userData.password,
                        userData.name,
                        internationalPhone,
                        currencyCode.value,
                        null,
                        avatarBitmap
                )
            }
        }
    }

    /**
     * Logs a tracking event from the sign up screen.
     */
    fun logEvent(eventName: String, attributes: (TrackingEvent.() -> Unit)? = null) {
        // fromScreen is set before the caller's attributes run, so those attributes can replace
        // it.
        eventTracking.logEvent(TrackingEvent(eventName)) {
            fromScreen = "sign_up"
            attributes?.invoke(this)
        }
    }

    //region Callbacks from the UI
    /**
     * The user has chosen to pick a different country.
     */
    fun handleCountryTapped() {
        logEvent("Onboarding: country code picker tapped")
        countryPickerResult.push(CountryPickerNavigationKey())
    }

    /**
     * The user has chosen to pick a different currency code.
     */
    fun handleCurrencyTapped() {
        logEvent("Onboarding: change currency tapped")
        currencyResult.push(CurrencyChooserKey())
    }

    /**
     * The user has entered some text into the Email field.
     */
    fun updateEmail(value: String?) {
        // Null input is stored as "" so validation always sees a string.
        userEnteredData.value = userEnteredData.value.copy(emailAddress = value ?: "")
    }

    /**
     * The user has entered some text into the Phone field.
     */
    fun updatePhone(value: String) {
        // Formatting here always uses US rules. If formatting gives "(555) 123-4567", the stored
        // value is "5551234567".
        val formattedPhone = PhoneUtil.getAsYouTypeFormattedString(value, "US")
        // Empty input clears the stored phone number. Otherwise a null or empty formatted result
        // leaves the stored phone number as it was.
        if (formattedPhone.isNullOrEmpty()) {
            if (value.isEmpty()) userEnteredData.value = userEnteredData.value.copy(phoneNumber = "")
            return
        }
        // Strip the formatting characters, keeping digits and any other input
        val cleanPhone = formattedPhone.filter { "() -".contains(it).not() }.toString()
        userEnteredData.value = userEnteredData.value.copy(phoneNumber = cleanPhone)
    }

    /**
     * The user has entered some text into the Name field.
     */
    fun updateName(value: String?) {
        userEnteredData.value = userEnteredData.value.copy(name = value ?: "")
    }

    /**
     * The user has entered some text into the Password field.
     */
    fun updatePassword(value: String?) {
        userEnteredData.value = userEnteredData.value.copy(password = value ?: "")
    }

    /**
     * The user has chosen a different avatar image URI
     */
    fun updateImageUri(value: Uri?) {
        userEnteredData.value = userEnteredData.value.copy(imageUri = value)
    }

    /**
     * The user has pressed the Done/Return key on the Password field. This might result in a form
     * submission if all the fields are valid.
     */
    fun processDoneTapped(testValue: String? = null): DoneAction {
        // The test attribute is only added when testValue is given.
        logEvent("Onboarding: done tapped") { if (testValue != null) test = testValue }
        val userData = this.userEnteredData.value
        val regionCode = this.userCountry.value?.regionCode ?: "US"
        val errorState = userData.getErrorState(phoneUtil, regionCode)
        // This is the only place new errors enter errorStateData. errorStateFlow then clears them
        // as fields become valid.
        errorStateData.value = errorState

        // Phone errors are stored in errorState and shown, but they do not block the form.
        val formValid = errorState.email.fieldValid && errorState.name.fieldValid &&
                errorState.password.fieldValid

        // Each action carries a snapshot of the entered data at the moment Done was pressed. A phone
        // number that converts but is not valid for the region still goes on, for the server to check.
        return when {
            !formValid -> DoneAction.FailedValidation
            errorState.phone.fieldValid -> DoneAction.Signup(userEnteredData.value)
            userData.phoneNumber.isNotBlank() &&
                !phoneUtil.convertToInternationalNumber(userData.phoneNumber, regionCode).isNullOrBlank() ->
                DoneAction.ValidatePhone(userEnteredData.value)
            else -> DoneAction.PhoneMissing(userEnteredData.value)
        }
    }
    //endregion

    /**
     * Factory taking the coroutine context used for API calls.
     */
    @AssistedFactory
    interface Factory {
        /**
         * Callers that don't pass a context get Dispatchers.IO for API calls.
         */
        fun create(handle: SavedStateHandle, coroutineContext: CoroutineContext = Dispatchers.IO): SignupViewModel
    }
}
