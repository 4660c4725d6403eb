/*
 * Resolves a password-reset link into the screen that handles it. Each time the activity resumes,
 * it checks the navigation key's token: without one it closes, and with one it asks CoreApi for
 * the reset info while a progress bar shows. On success it reads the "user" map, pushes a handling
 * key with the token and a PasswordResetLinkData, then closes itself. A missing user or an API
 * failure shows an error dialog, and its OK button logs an event and closes. Progress and dialog
 * changes go through runOnUiThread, so they work on whichever thread the callback runs.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.ActivityMagicLoginLinkHandlingBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.PasswordResetLinkData
import com.Zenrilor.ZenrilorMobile.features.shared.PasswordResetLinkHandlingNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PasswordResetLinkNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.views.MaterialDialogShim
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import dev.enro.annotations.NavigationDestination
import dev.enro.core.TypedNavigationHandle
import dev.enro.core.close
import dev.enro.core.navigationHandle
import dev.enro.core.push
import javax.inject.Inject

@NavigationDestination(PasswordResetLinkNavigationKey::class)
class PasswordResetLinkActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMagicLoginLinkHandlingBinding

    @Inject
    lateinit var currentUserMetadata: CurrentUserMetadata
    @Inject
    lateinit var coreApi: CoreApi
    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var eventTracking: EventTracking

    val navigation: TypedNavigationHandle<PasswordResetLinkNavigationKey> by navigationHandle()

    private fun requestPasswordResetInfo() {
        showProgressBar()
        // The !! holds only because onResume calls this method just after checking that the token
        // is non-null.
        coreApi.getPasswordResetInfo(navigation.key.passwordResetToken!!, object : CoreApi.ApiCallback {
            override fun onSuccess(responseData: Map<String, Any?>) {
                hideProgressBar()

                // A response without a "user" entry counts as a failure, with a generic message,
                // because there is nothing to build the next screen from.
                if (responseData["user"] == null) {
                    showErrorAlert(getString(R.string.general_unknown_error))
                    return
                }

                // This is a safe cast, so a "user" value of another type becomes null here instead
                // of throwing.
                @Suppress("UNCHECKED_CAST")
                val resetData = responseData["user"] as? HashMap<String, Any?>

                launchResetLinkHandlingActivity(resetData)
            }

            override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                hideProgressBar()
                showErrorAlert(errorMessage)
            }
        })
    }

    private fun showProgressBar() {
        runOnUiThread {
            binding.progressBar.visibility = View.VISIBLE
        }
    }

    private fun hideProgressBar() {
        runOnUiThread {
            binding.progressBar.visibility = View.GONE
        }
    }

    private fun showErrorAlert(errorMessage: String) {
        runOnUiThread {
            MaterialDialogShim(this).show {
                title(R.string.error)
                message(text = errorMessage)
                positiveButton(R.string.ok) {
                    logEvent("Logged out: reset failure message dismissed")
                    navigation.close()
                }
            }
        }
    }

    /**
     * The text fields use safe casts, so a missing or non-String value becomes null. The id uses a
     * hard cast and must be a Long. Closing after the push takes this activity out of the back
     * stack.
     */
    fun launchResetLinkHandlingActivity(resetData: HashMap<String, Any?>?) {
        val name = resetData?.get("name") as? String
        val email = resetData?.get("email") as? String
        val phone = resetData?.get("phone") as? String
        val avatar = resetData?.get("avatar") as? String
        val id = resetData?.get("id") as Long

        navigation.push(
            PasswordResetLinkHandlingNavigationKey(
                navigation.key.passwordResetToken,
                PasswordResetLinkData(name, id, email, phone, avatar)
            )
        )
        navigation.close()
    }

    fun logEvent(eventName: String) {
        eventTracking.logEvent(TrackingEvent(eventName))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate, so the injected fields are set before any
        // base-class setup runs.
        Injector.get().inject(this)

        super.onCreate(savedInstanceState)
        binding = ActivityMagicLoginLinkHandlingBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * This runs on every resume, not only the first, so the info request is made again each time
     * the activity comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        if (navigation.key.passwordResetToken != null) {
            requestPasswordResetInfo()
        } else {
            navigation.close()
        }
    }
}
