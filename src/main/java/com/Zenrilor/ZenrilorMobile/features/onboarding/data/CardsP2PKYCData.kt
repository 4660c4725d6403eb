/*
 * Holds the data and screen position for a multi-step onboarding and identity-verification flow,
 * backing each collected value with a SavedStateHandle entry so it survives process recreation. A
 * server OnboardingResult is turned into an ordered list of OnboardingState values; start() shows
 * the first one, and navigateForward/navigateBack move along that list. Phone verification and
 * review mode are handled as special cases. Screens inserted after the current one are recorded in
 * addedScreens so that going back removes them again, and isDataReadyForSubmission checks every
 * listed screen against the stored values. Every update goes through postValue, so reading .value
 * straight after an update on the same call can still return the old value.
 */
package com.Zenrilor.ZenrilorMobile.features.onboarding.data

import android.location.Address
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.Zenrilor.ZenrilorMobile.cards.data.Document
import com.Zenrilor.ZenrilorMobile.cards.data.OnboardingResult
import com.Zenrilor.ZenrilorMobile.data.PhoneNumber
import com.Zenrilor.ZenrilorMobile.features.onboarding.data.CardsP2PKYCData.OnboardingState.*
import com.Zenrilor.ZenrilorMobile.utils.SelectPeopleWizardHelper
import java.util.Calendar
import java.util.Date

/**
 * Each LiveData below comes from savedStateHandle.getLiveData, which returns a MutableLiveData
 * tied to the handle. The update methods cast back to MutableLiveData to write through it.
 */
class CardsP2PKYCData(savedStateHandle: SavedStateHandle) : ViewModel() {

    /**
     * first is the legal first name and second is the legal last name, as posted by updateFullName
     * after trimming.
     */
    var fullName: LiveData<Pair<String, String?>?> = savedStateHandle.getLiveData(KEY_FULL_NAME)
    var phone: LiveData<PhoneNumber?> = savedStateHandle.getLiveData(KEY_PHONE)
    var address: LiveData<Address?> = savedStateHandle.getLiveData(KEY_ADDRESS)
    var dateOfBirth: LiveData<Date?> = savedStateHandle.getLiveData(KEY_DATE_OF_BIRTH)
    var ssnLastFour: LiveData<String?> = savedStateHandle.getLiveData(KEY_SSN_LAST_FOUR)

    // current screen, confirmed phone, state ID text/photo, passport/portrait photos, and their server-side documents
    // must be saved in the SavedStateHandle so that we can save/restore this data
    val currentScreen: LiveData<OnboardingScreen?> = savedStateHandle.getLiveData(KEY_CURRENT_SCREEN)
    /**
     * The phone that passed verification; screenAfter, navigateBack and navigateForward compare it
     * with phone to decide whether PHONE_VERIFICATION must be shown.
     */
    var confirmedPhoneNumber: LiveData<PhoneNumber?> = savedStateHandle.getLiveData(KEY_CONFIRMED_PHONE_NUMBER)
    /**
     * The "type" values of the server's choices for the multiple-choice intro screen, in server
     * order.
     */
    var verifyIdentityScreenOptions: LiveData<Array<String>> = savedStateHandle.getLiveData(KEY_VERIFY_IDENTITY_SCREEN_OPTIONS)

    /**
     * first is the ID number and second is the state, matching the argument order of
     * updateStateIdText.
     */
    var stateIdText: LiveData<Pair<String, String>?> = savedStateHandle.getLiveData(KEY_STATE_ID_TEXT)
    var stateIdPhotoUri: LiveData<Uri?> = savedStateHandle.getLiveData(KEY_STATE_ID_PHOTO_URI)
    var passportPhotoUri: LiveData<Uri?> = savedStateHandle.getLiveData(KEY_PASSPORT_PHOTO_URI)
    var portraitPhotoUri: LiveData<Uri?> = savedStateHandle.getLiveData(KEY_PORTRAIT_PHOTO_URI)

    /**
     * A photo screen only counts as filled when both its URI and its matching document here are
     * set.
     */
    var stateIdPhotoDocument: LiveData<Document?> = savedStateHandle.getLiveData(KEY_STATE_ID_PHOTO_DOCUMENT)
    var passportPhotoDocument: LiveData<Document?> = savedStateHandle.getLiveData(KEY_PASSPORT_PHOTO_DOCUMENT)
    var portraitPhotoDocument: LiveData<Document?> = savedStateHandle.getLiveData(KEY_PORTRAIT_PHOTO_DOCUMENT)

    /**
     * The screen to show. state is null once screenAfter runs past the end of the list. inReview
     * marks a field opened from data review. Every OnboardingScreen built in this class passes
     * false for navigateBack.
     */
    data class OnboardingScreen(
        val state: OnboardingState?,
        val navigateBack: Boolean,
        val inReview: Boolean
    ) : Parcelable {
        // Reads the fields in the order writeToParcel writes them. A null name stays null, and an
        // unknown name makes valueOf throw IllegalArgumentException.
        constructor(parcel: Parcel) : this(
            parcel.readString()?.let { OnboardingState.valueOf(it) },
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte()
        ) {
        }

        // Writes the enum name rather than its ordinal, so reordering OnboardingState keeps saved
        // screens readable but renaming a constant does not.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(state?.name)
            parcel.writeByte(if (navigateBack) 1 else 0)
            parcel.writeByte(if (inReview) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        // Android looks up this companion through the static CREATOR field when it rebuilds an
        // OnboardingScreen from a Parcel.
        companion object CREATOR : Parcelable.Creator<OnboardingScreen> {
            override fun createFromParcel(parcel: Parcel): OnboardingScreen {
                return OnboardingScreen(parcel)
            }

            override fun newArray(size: Int): Array<OnboardingScreen?> {
                return arrayOfNulls(size)
            }
        }

    }

    enum class OnboardingState {
        CARDS_INTRO,
        P2P_INTRO,
        NAME_VERIFICATION,
        PHONE_ENTRY,
        PHONE_VERIFICATION,
        ADDRESS_ENTRY,
        DOB_ENTRY,
        SSN_ENTRY,
        DATA_REVIEW,
        COMBINED,
        VERIFY_IDENTITY_INTRO,
        VERIFY_IDENTITY_INTRO_CHOICE,
        STATE_ID_TEXT,
        STATE_ID_OPTIONS,
        STATE_ID_PHOTO,
        PASSPORT_PHOTO,
        SELF_PORTRAIT,
        STATE_ID_PHOTO_REVIEW,
        PASSPORT_PHOTO_REVIEW,
        SELF_PORTRAIT_PHOTO_REVIEW,
        FAILED_KYC,
        ONBOARDING_UPDATE_PROMPT;

        /**
         * JvmName gives the property getter the JVM name fromScreen, which avoids a clash with the
         * getFromScreen() function declared below.
         */
        @get:JvmName("fromScreen") val fromScreen get() = getFromScreen()
        /**
         * The three photo-review states share one string, so this mapping cannot be reversed to a
         * single state.
         */
        fun getFromScreen(): String {
            return when (this) {
                CARDS_INTRO -> "onboarding_intro"
                P2P_INTRO -> "p2p_onboarding_intro"
                NAME_VERIFICATION -> "onboarding_name_verification"
                PHONE_ENTRY -> "onboarding_phone_entry"
                PHONE_VERIFICATION -> "onboarding_phone_verification"
                ADDRESS_ENTRY -> "onboarding_address_entry"
                DOB_ENTRY -> "onboarding_dob_entry"
                SSN_ENTRY -> "onboarding_ssn_entry"
                DATA_REVIEW -> "onboarding_data_review"
                COMBINED -> "onboarding_combined_data_entry"
                FAILED_KYC -> "onboarding_kyc_failure"
                VERIFY_IDENTITY_INTRO -> "onboarding_verify_identity_intro"
                VERIFY_IDENTITY_INTRO_CHOICE -> "onboarding_verify_identity_intro_multiple_choice"
                STATE_ID_TEXT -> "onboarding_state_id_text"
                STATE_ID_OPTIONS -> "onboarding_state_id_text_or_alternate_passport_photo_self_portrait"
                STATE_ID_PHOTO -> "onboarding_state_id_photo"
                PASSPORT_PHOTO -> "onboarding_passport_photo"
                SELF_PORTRAIT -> "onboarding_self_portrait"
                STATE_ID_PHOTO_REVIEW, PASSPORT_PHOTO_REVIEW, SELF_PORTRAIT_PHOTO_REVIEW -> "onboarding_photo_review"
                ONBOARDING_UPDATE_PROMPT -> "onboarding_kyc_update"
            }
        }
    }

    /**
     * The ordered flow for this session. addScreensFromResult replaces it wholesale, and it is not
     * written to the SavedStateHandle.
     */
    private var screens = ArrayList<OnboardingState>()
    /**
     * The key is the index in screens of the screen a batch was inserted after; the value is that
     * batch, used by navigateBack to remove it.
     */
    private var addedScreens = mutableMapOf<Int, List<OnboardingState>>()

    /**
     * indexOf returns -1 for null or an absent state, so the result is then screens[0]. For [A, B,
     * C], B gives C and C gives null.
     */
    private fun getNormalScreenAfter(currentScreen: OnboardingState?): OnboardingState? {
        val indexOfCurrent = screens.indexOf(currentScreen)
        val nextIndex = indexOfCurrent + 1
        return if (nextIndex == screens.size) null else screens[nextIndex]
    }

    /**
     * For [A, B, C], B gives A. Both A (index 0) and an absent state (index -1) give null.
     */
    private fun getNormalScreenBefore(currentScreen: OnboardingState?): OnboardingState? {
        val indexOfCurrent = screens.indexOf(currentScreen)
        val nextIndex = indexOfCurrent - 1
        return if (nextIndex < 0) null else screens[nextIndex]
    }

    // currently only trims surrounding whitespace
    private fun removeEmojiAndSymbolFromString(content: String): String {
        return content.trim()
    }

    /**
     * Decides whether a state's stored data is complete, for isDataReadyForSubmission.
     */
    private fun screenDataFilled(screen: OnboardingState): Boolean {
        return when (screen) {
            // states without data to collect always count as filled
            CARDS_INTRO, P2P_INTRO, DATA_REVIEW, VERIFY_IDENTITY_INTRO, VERIFY_IDENTITY_INTRO_CHOICE, STATE_ID_PHOTO_REVIEW, PASSPORT_PHOTO_REVIEW, SELF_PORTRAIT_PHOTO_REVIEW, FAILED_KYC, ONBOARDING_UPDATE_PROMPT -> true
            NAME_VERIFICATION -> {
                // updateFullName trims before posting, so a whitespace-only name is stored as ""
                // and counts as unfilled.
                if (fullName.value == null || fullName.value?.first.isNullOrEmpty() || fullName.value?.second.isNullOrEmpty()) false else true
            }
            // Both phone screens are judged only by the confirmed number, so an entered but
            // unverified phone leaves them unfilled.
            PHONE_ENTRY, PHONE_VERIFICATION -> {
                confirmedPhoneNumber.value != null
            }
            ADDRESS_ENTRY -> {
                address.value != null
            }
            DOB_ENTRY -> {
                dateOfBirth.value != null
            }
            SSN_ENTRY -> {
                ssnLastFour.value != null && ssnLastFour.value?.isNotEmpty() == true
            }
            // The combined screen needs every value that the separate name, phone, address, DOB
            // and SSN screens need.
            COMBINED -> {
                val fullNameValue = fullName.value
                val firstName = fullNameValue?.first
                val lastName = fullNameValue?.second
                !firstName.isNullOrEmpty() && !lastName.isNullOrEmpty() &&
                        address.value != null &&
                        dateOfBirth.value != null &&
                        ssnLastFour.value != null && ssnLastFour.value?.isNotEmpty() == true &&
                        confirmedPhoneNumber.value != null
            }
            STATE_ID_TEXT -> {
                stateIdText.value != null && stateIdText.value?.first.isNullOrEmpty() == false && stateIdText.value?.second.isNullOrEmpty() == false
            }
            STATE_ID_OPTIONS -> {
                // filled when either the passport photo or the state ID text has been provided
                screenDataFilled(PASSPORT_PHOTO) || screenDataFilled(STATE_ID_TEXT)
            }
            // A URI without an uploaded document, or the other way round, is not enough.
            STATE_ID_PHOTO -> {
                stateIdPhotoUri.value != null && stateIdPhotoDocument.value != null
            }
            PASSPORT_PHOTO -> {
                passportPhotoUri.value != null && passportPhotoDocument.value != null
            }
            SELF_PORTRAIT -> {
                portraitPhotoUri.value != null && portraitPhotoDocument.value != null
            }
        }
    }

    /**
     * The cast holds because getLiveData returns a MutableLiveData.
     */
    private fun updateVerifyIdentityScreenOptions(screenOptions: Array<String>) {
        (verifyIdentityScreenOptions as MutableLiveData<Array<String>?>).postValue(screenOptions)
    }

    /**
     * Maps each server screen type to a state in order, and any unrecognised type becomes
     * ONBOARDING_UPDATE_PROMPT. Duplicates are kept, though indexOf-based navigation only finds
     * the first one. addedScreens is left untouched.
     */
    fun addScreensFromResult(onboardingResult: OnboardingResult) {
        val screens = onboardingResult.screens
        val onboardingStates = ArrayList<OnboardingState>()

        screens.forEach { screen ->
            val onboardingState = when (screen.type) {
                "all_in_one" -> COMBINED
                "date_of_birth" -> DOB_ENTRY
                "legal_name" -> NAME_VERIFICATION
                "mailing_address" -> ADDRESS_ENTRY
                "phone" -> {
                    // Prefills the phone from the server data. When "confirmed" is true it also
                    // sets the confirmed number, so screenAfter(PHONE_ENTRY) can skip
                    // PHONE_VERIFICATION.
                    val data = screen.data
                    if (data is HashMap<*, *>) {
                        val map = data as HashMap<String, Any>
                        val phoneDataNumber = map["number"] as String?
                        val phoneDataConfirmed = map["confirmed"] as Boolean
                        if (phoneDataNumber != null) {
                            val phone = SelectPeopleWizardHelper.getPhoneNumber(phoneDataNumber, "US")
                            updatePhoneNumber(phone)
                            if (phoneDataConfirmed) {
                                updateConfirmedPhoneNumber(phone)
                            }
                        }
                    }
                    // Only PHONE_ENTRY is listed; PHONE_VERIFICATION is reached through
                    // screenAfter and never appears in a list built here.
                    PHONE_ENTRY
                }
                "self_portrait" -> SELF_PORTRAIT
                "ssn_last_four" -> SSN_ENTRY
                "state_id_photo" -> STATE_ID_PHOTO
                "state_id_text" -> STATE_ID_TEXT
                "passport_photo" -> PASSPORT_PHOTO
                "verify_identity_intro" -> VERIFY_IDENTITY_INTRO
                "verify_identity_intro_multiple_choice" -> {
                    // Collects each choice's "type" value in order. The !! throws
                    // NullPointerException if a choice lacks "type", and no options are posted
                    // when choices is null.
                    val choices = screen.choices
                    choices?.let { choicesList ->
                        var options = arrayOf<String>()
                        choicesList.forEach { choice ->
                            options = options.plus(choice["type"]!!)
                        }

                        updateVerifyIdentityScreenOptions(options)
                    }
                    VERIFY_IDENTITY_INTRO_CHOICE
                }
                "state_id_text_or_alternate_passport_photo_self_portrait" -> STATE_ID_OPTIONS
                "review" -> DATA_REVIEW
                "under_review" -> FAILED_KYC
                else -> ONBOARDING_UPDATE_PROMPT
            }
            onboardingStates.add(onboardingState)
        }

        // The local screens shadows the field, so this. is needed to replace the field.
        this.screens = onboardingStates
    }

    /**
     * Example output: "1 Main St\nApt 2\nDowntown, Springfield 12345". The second line is skipped
     * when getAddressLine(1) is null or empty.
     */
    fun getAddressStringForDisplay(): String? {
        val addressValue = address.value
        if (addressValue != null) {
            var addressString = StringBuilder(addressValue.getAddressLine(0)).append("\n")
            // add the second line if it is non-empty (i.e., there is a second line)
            if (!addressValue.getAddressLine(1).isNullOrEmpty()) {
                addressString.append(addressValue.getAddressLine(1)).append("\n")
            }
            addressString.append(addressValue.subLocality).append(", ").append(addressValue.locality).append(" ").append(addressValue.postalCode)
            return addressString.toString()
        }
        return null
    }

    /**
     * Builds MM/dd/yyyy in the device's default time zone; 5 March 1990 gives "03/05/1990".
     */
    fun getDateStringForDisplay(): String? {
        val dobValue = dateOfBirth.value
        if (dobValue != null) {
            val cal = Calendar.getInstance() // locale-specific
            cal.time = dobValue
            val day = cal[Calendar.DAY_OF_MONTH]
            // add 1 to month because this is zero-indexed
            val month = cal[Calendar.MONTH] + 1
            val year = cal[Calendar.YEAR]
            return StringBuilder()
                .append(String.format("%02d", month))
                .append("/")
                .append(String.format("%02d", day))
                .append("/")
                .append(String.format("%04d", year))
                .toString()
        }
        return null
    }

    /**
     * Builds yyyy-MM-dd from the same Calendar fields; 5 March 1990 gives "1990-03-05".
     */
    fun getDateStringForServer(): String? {
        val dobValue = dateOfBirth.value
        if (dobValue != null) {
            val cal = Calendar.getInstance() // locale-specific
            cal.time = dobValue
            val day = cal[Calendar.DAY_OF_MONTH]
            // add 1 to month because this is zero-indexed
            val month = cal[Calendar.MONTH] + 1
            val year = cal[Calendar.YEAR]
            return StringBuilder()
                .append(String.format("%04d", year))
                .append("-")
                .append(String.format("%02d", month))
                .append("-")
                .append(String.format("%02d", day))
                .toString()
        }
        return null
    }

    /**
     * The true/false result depends on PhoneNumber equality. With no phone entered the result is
     * null, even if a confirmed number exists.
     */
    fun getPhoneConfirmationStatus(): Boolean? {
        // false = need to verify phone
        // true = confirmed
        // null = not applicable
        return if (phone.value != null && confirmedPhoneNumber.value == null) {
            false
        } else if (phone.value != null && confirmedPhoneNumber.value != null) {
            phone.value == confirmedPhoneNumber.value
        } else {
            null
        }
    }

    /**
     * Drops every existing copy of the inserted states, then inserts the batch right after the
     * current screen and records it under that index. Example: screens [A, B, C], current B,
     * insert [C, D] gives [A, B, C, D] and addedScreens[1] = [C, D]. If the current screen is
     * absent, the batch goes at index 0 under key -1.
     */
    fun insertScreensAfterCurrentScreen(screensToInsert: ArrayList<OnboardingState>) {
        val currentScreen = currentScreen.value?.state
        val newScreens = ArrayList<OnboardingState>()
        // remove any occurrences of the screens that we're about to add
        screens.forEach {
            if (!screensToInsert.contains(it)) {
                newScreens.add(it)
            }
        }
        val insertionIndex = newScreens.indexOf(currentScreen)
        addedScreens[insertionIndex] = screensToInsert
        newScreens.addAll(insertionIndex + 1, screensToInsert)
        this.screens = newScreens
    }

    /**
     * Unlike insertScreensAfterCurrentScreen, this neither removes duplicates nor records anything
     * in addedScreens, so navigateBack never takes these screens out. position must be within
     * 0..screens.size.
     */
    fun insertScreensAtPosition(position: Int, screensToInsert: ArrayList<OnboardingState>) {
        screens.addAll(position, screensToInsert)
    }

    /**
     * An empty flow is never ready.
     */
    fun isDataReadyForSubmission(): Boolean {
        // every screen in the flow must have its data filled in
        if (screens.size == 0) return false

        screens.forEach { screen ->
            if (!screenDataFilled(screen)) {
                return false
            }
        }
        return true
    }

    fun navigateBack() {
        val screen = currentScreen.value
        screen?.let {
            val currentState = screen.state
            currentState?.let {
                // In review mode, back returns to DATA_REVIEW, except that leaving
                // PHONE_VERIFICATION with an unconfirmed number goes back to PHONE_ENTRY and stays
                // in review.
                if (screen.inReview && currentState != DATA_REVIEW) {
                    // if we're editing a field where the phone has not been confirmed, let's finish confirming
                    // the phone number before initiating submission
                    if (currentState == PHONE_VERIFICATION && phone.value != confirmedPhoneNumber.value) {
                        updateScreen(OnboardingScreen(PHONE_ENTRY, false, screen.inReview))
                    } else {
                        updateScreen(OnboardingScreen(DATA_REVIEW, false, false))
                    }
                } else {
                    // navigate to the screen before the current one
                    val lastScreenFilledOut = screenBefore(currentState)
                    val lastScreensAdded = addedScreens[screens.indexOf(lastScreenFilledOut)]

                    val indexOfLastScreenFilledOut = screens.indexOf(lastScreenFilledOut)
                    // first, remove any screens that were inserted after that screen
                    lastScreensAdded?.let {
                        // Removing at the same index each time works because the list shifts left
                        // after every removal, so exactly lastScreensAdded.size entries after the
                        // screen are dropped.
                        for (i in (0 until lastScreensAdded.size)) {
                            screens.removeAt(indexOfLastScreenFilledOut + 1)
                        }
                    }
                    // then remove that key from the map of added screens
                    addedScreens.remove(indexOfLastScreenFilledOut)
                    updateScreen(OnboardingScreen(lastScreenFilledOut, false, false))
                }
            }
        }
    }

    fun navigateForward() {
        val screen = currentScreen.value
        screen?.let {
            val currentState = screen.state
            currentState?.let {
                // In review mode, forward from PHONE_ENTRY with an unconfirmed number goes to
                // verification and keeps the review flag. Otherwise navigateBack's review branch
                // takes the user back to DATA_REVIEW.
                if (screen.inReview) {
                    // if we're editing a field where the phone has not been confirmed, let's confirm the phone number before
                    // returning back to data review
                    if (currentState == PHONE_ENTRY && phone.value != confirmedPhoneNumber.value) {
                        updateScreen(OnboardingScreen(PHONE_VERIFICATION, false, true))
                    } else {
                        navigateBack()
                    }
                } else {
                    // At the last screen nextState is null, and a screen with a null state is
                    // posted.
                    val nextState = screenAfter(it)
                    updateScreen(OnboardingScreen(nextState, false, false))
                }
            }
        }
    }

    fun restoreDataReviewStateAfterSubmissionFailure() {
        // this re-shows the data review screen after a failed submission
        updateScreen(OnboardingScreen(DATA_REVIEW, false, false))
    }

    /**
     * After PHONE_VERIFICATION the flow continues from PHONE_ENTRY's position, because the
     * verification screen is not part of the list.
     */
    fun screenAfter(currentScreen: OnboardingState): OnboardingState? {
        return when (currentScreen) {
            PHONE_ENTRY -> {
                // only navigate forward to phone verification if we haven't confirmed the current phone number
                if (confirmedPhoneNumber.value != null && phone.value == confirmedPhoneNumber.value) {
                    getNormalScreenAfter(currentScreen)
                } else {
                    PHONE_VERIFICATION
                }
            }
            PHONE_VERIFICATION -> {
                getNormalScreenAfter(PHONE_ENTRY)
            }
            else -> getNormalScreenAfter(currentScreen)
        }
    }

    /**
     * Back from PHONE_VERIFICATION always goes to PHONE_ENTRY, whatever the list holds.
     */
    fun screenBefore(currentScreen: OnboardingState): OnboardingState? {
        return when (currentScreen) {
            PHONE_VERIFICATION -> {
                PHONE_ENTRY
            }
            else -> {
                getNormalScreenBefore(currentScreen)
            }
        }
    }

    /**
     * Opens a single screen with inReview set, so that navigateForward and navigateBack return to
     * DATA_REVIEW instead of walking the list.
     */
    fun showReviewFor(onboardingState: OnboardingState) {
        updateScreen(OnboardingScreen(onboardingState, false, true))
    }

    /**
     * addScreensFromResult must run first, because start reads screens[0].
     */
    fun showScreensFrom(onboardingResult: OnboardingResult) {
        addScreensFromResult(onboardingResult)
        start()
    }

    /**
     * Requires a non-empty screens list, since screens[0] on an empty list throws
     * IndexOutOfBoundsException.
     */
    fun start() {
        updateScreen(OnboardingScreen(screens[0], false, false))
    }

    /**
     * Returns whether the new address matches the stored one by comparing their string forms
     * before posting; two nulls both give "null" and count as equal.
     */
    fun updateAddress(newAddress: Address?): Boolean {
        val currentAddressValue = address.value

        // there doesn't seem to be something like an equals for comparing two addresses, so for this, we do a string comparison of the stringified objects
        val addressesAreEqual = "$newAddress" == "$currentAddressValue"

        (address as MutableLiveData<Address>).postValue(newAddress)
        return addressesAreEqual
    }

    fun updateConfirmedPhoneNumber(confirmedPhone: PhoneNumber?) {
        (confirmedPhoneNumber as MutableLiveData<PhoneNumber>).postValue(confirmedPhone)
    }

    fun updateDateOfBirth(date: Date?) {
        (dateOfBirth as MutableLiveData<Date>).postValue(date)
    }

    /**
     * The comparison uses the raw input, while the stored values are trimmed. With "Ann" stored,
     * passing " Ann" returns false even though "Ann" is posted again.
     */
    fun updateFullName(legalFirstName: String, legalLastName: String?): Boolean {
        val currentFullNameValue = fullName.value
        val newFullNameIsTheSame = legalFirstName == currentFullNameValue?.first && legalLastName == currentFullNameValue?.second

        val sanitizedLegalFirstName = removeEmojiAndSymbolFromString(legalFirstName)
        var sanitizedLegalLastName: String? = null
        legalLastName?.let { sanitizedLegalLastName = removeEmojiAndSymbolFromString(legalLastName) }

        val updatedFullName = Pair<String, String?>(sanitizedLegalFirstName, sanitizedLegalLastName)
        (fullName as MutableLiveData<Pair<String, String?>>).postValue(updatedFullName)

        return newFullNameIsTheSame
    }

    fun updatePassportPhotoDocument(photoDocument: Document?) {
        (passportPhotoDocument as MutableLiveData<Document?>).postValue(photoDocument)
    }

    fun updatePassportPhotoUri(photoUri: Uri?) {
        (passportPhotoUri as MutableLiveData<Uri?>).postValue(photoUri)
    }

    fun updatePhoneNumber(phoneNumber: PhoneNumber?) {
        (phone as MutableLiveData<PhoneNumber>).postValue(phoneNumber)
    }

    fun updatePortraitPhotoDocument(photoDocument: Document?) {
        (portraitPhotoDocument as MutableLiveData<Document?>).postValue(photoDocument)
    }

    fun updatePortraitPhotoUri(photoUri: Uri?) {
        (portraitPhotoUri as MutableLiveData<Uri?>).postValue(photoUri)
    }

    /**
     * Posting is asynchronous, so currentScreen.value changes only once the main thread runs the
     * posted update.
     */
    fun updateScreen(screen: OnboardingScreen) {
        (currentScreen as MutableLiveData<OnboardingScreen>).postValue(screen)
    }

    /**
     * Returns true when the value is unchanged, including when both values are null.
     */
    fun updateSsnLastFour(lastFour: String?): Boolean {
        val isTheSame = lastFour == ssnLastFour.value
        (ssnLastFour as MutableLiveData<String>).postValue(lastFour)
        return isTheSame
    }

    fun updateStateIdPhotoDocument(photoDocument: Document?) {
        (stateIdPhotoDocument as MutableLiveData<Document?>).postValue(photoDocument)
    }

    fun updateStateIdPhotoUri(photoUri: Uri?) {
        (stateIdPhotoUri as MutableLiveData<Uri?>).postValue(photoUri)
    }

    fun updateStateIdText(idNumber: String, state: String) {
        (stateIdText as MutableLiveData<Pair<String, String>>).postValue(Pair(idNumber, state))
    }

    /**
     * The SavedStateHandle keys; changing one of these strings stops the matching saved value from
     * being restored.
     */
    companion object {
        private const val KEY_ADDRESS = "KEY_ADDRESS"
        private const val KEY_CONFIRMED_PHONE_NUMBER = "KEY_CONFIRMED_PHONE_NUMBER"
        private const val KEY_CURRENT_SCREEN = "KEY_CURRENT_SCREEN"
        private const val KEY_DATE_OF_BIRTH = "KEY_DATE_OF_BIRTH"
        private const val KEY_FULL_NAME = "KEY_FULL_NAME"
        private const val KEY_PASSPORT_PHOTO_DOCUMENT = "KEY_PASSPORT_PHOTO_DOCUMENT"
        private const val KEY_PASSPORT_PHOTO_URI = "KEY_PASSPORT_PHOTO_URI"
        private const val KEY_PHONE = "KEY_PHONE"
        private const val KEY_PORTRAIT_PHOTO_DOCUMENT = "KEY_PORTRAIT_PHOTO_DOCUMENT"
        private const val KEY_PORTRAIT_PHOTO_URI = "KEY_PORTRAIT_PHOTO_URI"
        private const val KEY_SSN_LAST_FOUR = "KEY_SSN_LAST_FOUR"
        private const val KEY_STATE_ID_PHOTO_DOCUMENT = "KEY_STATE_ID_PHOTO_DOCUMENT"
        private const val KEY_STATE_ID_PHOTO_URI = "KEY_STATE_ID_PHOTO_URI"
        private const val KEY_STATE_ID_TEXT = "KEY_STATE_ID_TEXT"
        private const val KEY_VERIFY_IDENTITY_SCREEN_OPTIONS = "KEY_VERIFY_IDENTITY_SCREEN_OPTIONS"
    }
}
