/*
 * Holds the login screen's entered email and password, checks them, and runs the sign-in request.
 * Text edits go through updateEmail and updatePassword into a saved flow, and errorStateFlow only
 * clears a field's error once the user fixes it. processDoneTapped is where new errors get set and
 * where the code decides whether to log in. performLoginAction sends the credentials to the core
 * API and maps the reply to a LoginResult: success after the tokens go to the data manager, a
 * challenge, a failure message, or null.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import android.os.Parcelable

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.crash.CrashReporter
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.savedFlow
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.SNTPClock
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import java.security.InvalidParameterException
import java.util.ArrayList
import java.util.UUID

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.parcelize.Parcelize

class LoginViewModel @AssistedInject constructor(
    @Assisted
    handle: SavedStateHandle,
    private val dataManager : DataManager,
    private val coreApi : ModernCoreApi,
    private val eventTracking : EventTracking,
    private val lifecycleOwner: LifecycleOwner,
    private var timeProvider : CurrentUserMetadata.OAuthTimeProvider,
    private val crashReporter: CrashReporter
) : ViewModel() {

    /**
     * Only the SavedStateHandle is supplied per instance through this factory. The other
     * constructor arguments come from injection.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted handle: SavedStateHandle
        ): LoginViewModel
    }

    @Parcelize
    data class CurrentUserData(
        val emailAddress: String,
        val password: String,
    ) : Parcelable {
        val errorState: ErrorState
            get() = ErrorState(
                ValidationState(emailErrorMessage),
                ValidationState(passwordErrorMessage),
            )

        /**
         * The check only needs an '@' and a '.' somewhere in the text. For example, "a@b" fails
         * because it has no '.', while "a.b@c" passes.
         */
        private val emailIsValid: Boolean
            get() = !emailAddress.isBlank() && emailAddress.contains('@') && emailAddress.contains('.')

        /**
         * Blank is tested first, so "   " gets the enter-email message rather than the
         * invalid-email one.
         */
        private val emailErrorMessage: TextModel?
            get() = when {
                emailAddress.isBlank() -> TextModel.LocalResource(R.string.enter_email_error)
                !emailIsValid -> TextModel.LocalResource(R.string.invalid_email_alert)
                else -> null
            }

        private val passwordErrorMessage: TextModel?
            get() = when {
                password.isBlank() -> TextModel.LocalResource(R.string.enter_password_error)
                // Length counts every character, spaces included, so "abc" is rejected here while
                // "ab c" passes.
                password.length < 4 -> TextModel.LocalResource(R.string.password_length_error_min_4)
                else -> null
            }
    }

    @Parcelize
    data class ValidationState(val errorMessage: TextModel? = null) : Parcelable {
        val fieldValid: Boolean
            get() = errorMessage == null
    }

    @Parcelize
    data class ErrorState(
        val email: ValidationState = ValidationState(),
        val password: ValidationState = ValidationState(),
    ) : Parcelable {
        /**
         * Takes a field from other only when that field is valid, and keeps this one's field
         * otherwise. So an existing error is cleared once the input becomes valid, but a new error
         * is never added here.
         */
        fun copyWithClearedErrorsFrom(other: ErrorState): ErrorState {
            return copy(
                email = if (other.email.fieldValid) other.email else this.email,
                password = if (other.password.fieldValid) other.password else this.password
            )
        }
    }

    /**
     * Both fields start empty, so the data starts out invalid. errorStateData still starts with no
     * errors, which means nothing is shown until Done is tapped.
     */
    private val userEnteredData by handle.savedFlow(CurrentUserData("", ""))
    val userDataFlow: StateFlow<CurrentUserData> = userEnteredData.stateFlow

    private val errorStateData by handle.savedFlow(ErrorState())
    /**
     * Each access builds a new combined flow. Writing the merged state back re-emits
     * errorStateData, but the merge then yields the same value, and distinctUntilChanged drops
     * that repeat.
     */
    val errorStateFlow: Flow<ErrorState>
        get() = errorStateData.stateFlow.combine(userDataFlow) { data, userData ->
            data.copyWithClearedErrorsFrom(userData.errorState).also {
                if (data != it)
                    errorStateData.value = it
            }
        }.distinctUntilChanged()

    fun logEvent(event: TrackingEvent) {
        eventTracking.logEvent(event)
    }

    sealed class DoneAction {
        data object FailedValidation : DoneAction()
        data class Login(val data: CurrentUserData) : DoneAction()
    }

    @Parcelize
    sealed class LoginResult : Parcelable {
        data object LoginSuccess : LoginResult()
        data class LoginFailed(
            val title: TextModel,
            val errorMessage: TextModel,
        ) : LoginResult()
        data class LoginHandleChallenge(
            val challengeOptions : ArrayList<AuthChallengeOption>,
            val token : String
        ) : LoginResult()
    }

    /**
     * A new request id is made for each call, including the retry below.
     */
    suspend fun performLoginAction(userData: CurrentUserData, loadingBlock: suspend (suspend () -> Boolean) -> Boolean) : LoginResult? {
        val requestId = UUID.randomUUID().toString()

        when (val loginResp = coreApi.authenticateUser(requestId, userData.emailAddress, userData.password)) {
            is ModernCoreApi.ApiResponse.Success -> {
                if (!loginResp.responseData.containsKey("sequence")) {
                    return LoginResult.LoginFailed(
                        TextModel.LocalResource(R.string.error),
                        TextModel.LocalResource(R.string.general_unknown_error)
                    )
                }
                // The as cast throws if the sequence entry holds another type.
                val auth = loginResp.responseData["sequence"] as AuthSequence

                // Any state other than these three falls through and is treated as a successful
                // login.
                when (auth.state) {
                    "CREDENTIALS_INVALID" -> return LoginResult.LoginFailed(
                        TextModel.LocalResource(R.string.email_or_password_incorrect),
                        TextModel.LocalResource(R.string.email_or_password_incorrect_text)
                    )
                    "CHALLENGE_REQUIRED" -> {
                        @Suppress("UNCHECKED_CAST")
                        val options = loginResp.responseData["challenge_options"] as ArrayList<AuthChallengeOption>
                        return LoginResult.LoginHandleChallenge(options, auth.token)
                    }
                    "LOCKED" -> return LoginResult.LoginFailed(
                        TextModel.LocalResource(R.string.log_in_failed),
                        TextModel.LocalResource(R.string.log_in_failed_text),
                    )
                }

                // The OAuth token and secret, plus the optional data_v3 payload, are handed to the
                // data manager before success is reported.
                val authData = loginResp.responseData["auth"] as AuthData
                val dataV3 = loginResp.responseData["data_v3"]
                dataManager.handleLoginData(authData.oauth_token, authData.oauth_secret, dataV3)
                return LoginResult.LoginSuccess
            }
            is ModernCoreApi.ApiResponse.Failure -> {
                var timeChanged = false

                // A "Forbidden" error without detail: drop the NTP time offset once and retry the login.
                if (loginResp.error.title == "Forbidden" && loginResp.error.detail.isNullOrEmpty()) {
                    if (timeProvider is SNTPClock) {
                        if ((timeProvider as SNTPClock).disableTimeOffset()) {
                            timeChanged = true
                            // The retry calls this method again with the same input, and its
                            // result is returned from this call.
                            crashReporter.recordException(InvalidParameterException("Disabled NTP time offset"))
                            return performLoginAction(userData, loadingBlock)
                        } else {
                            // Leaves the flow to fall through to an ordinary failure built from
                            // the server's title.
                            crashReporter.recordException(InvalidParameterException("Already disabled NTP time offset, failing permanently"))
                        }
                    }
                }

                if (timeChanged) return null
                // A null detail is shown as empty text.
                return LoginResult.LoginFailed(
                    TextModel.Text(loginResp.error.title),
                    TextModel.Text(loginResp.error.detail ?: "")
                )
            }
            is ModernCoreApi.ApiResponse.Precondition -> return null
        }
    }

    /**
     * Checks a snapshot of the current input and stores its full error state. That store both
     * shows new errors and clears fixed ones, which errorStateFlow alone never does.
     */
    fun processDoneTapped() : DoneAction {
        logEvent(TrackingEvent("Logged out: done tapped"))
        val errorState = userEnteredData.value.errorState
        errorStateData.value = errorState
        return when {
            // Login carries the same snapshot that was just checked.
            errorState.email.fieldValid && errorState.password.fieldValid -> DoneAction.Login(userEnteredData.value)
            else -> DoneAction.FailedValidation
        }
    }

    fun updateEmail(value: String?) {
        // Null becomes an empty string, which the next check reports as a missing email.
        userEnteredData.value = userEnteredData.value.copy(emailAddress = value ?: "")
    }

    fun updatePassword(value: String?) {
        // Null becomes an empty string, which fails the blank-password check.
        userEnteredData.value = userEnteredData.value.copy(password = value ?: "")
    }
}
