/*
 * Runs a login from a magic link whose token comes from the navigation key. It fetches the link's
 * user data, asks the user to consent, then passes the token and this activity to
 * DataManager.getAccessWithToken; loginFinished, the ILoginCodeCallback override, handles the
 * outcome. Every close request goes through the onCloseRequested handler, which picks the next
 * root screen from the login state at that moment. Progress bar changes and dialogs run through
 * launchWhenResumed, so they wait until the activity is resumed.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.databinding.ActivityMagicLoginLinkHandlingBinding
import com.Zenrilor.ZenrilorMobile.delegates.ILoginCodeCallback
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.DashboardNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.LoggedOutHomeScreenNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.MagicLinkLoginNavigationKey
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.afollestad.materialdialogs.MaterialDialog
import dev.enro.annotations.NavigationDestination
import dev.enro.core.navigationHandle
import dev.enro.core.replaceRoot
import dev.enro.core.requestClose
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@NavigationDestination(MagicLinkLoginNavigationKey::class)
class MagicLoginLinkHandlingActivity : BaseActivity(), ILoginCodeCallback {

	// On close, go to the dashboard when logged in, otherwise to the logged-out home screen
	private val navigation by navigationHandle<MagicLinkLoginNavigationKey> {
		onCloseRequested {
			if (currentUserMetadata.isUserLoggedIn) {
				replaceRoot(DashboardNavigationKey())
			} else {
				replaceRoot(LoggedOutHomeScreenNavigationKey())
			}
		}
	}

	@Inject
	lateinit var coreApi: CoreApi

	@Inject
	lateinit var currentUserMetadata: CurrentUserMetadata

	@Inject
	lateinit var dataManager: DataManager

	@Inject
	lateinit var eventTracking: EventTracking

	private lateinit var binding: ActivityMagicLoginLinkHandlingBinding

	/**
	 * Read from the navigation key on each access. onCreate closes the screen when the token is
	 * empty.
	 */
	private val magicLinkToken: String
		get() = navigation.key.linkToken

	private fun hideProgressBar() {
		// launchWhenResumed suspends the block until the activity is resumed, so a callback that
		// arrives while paused applies its change later.
		lifecycleScope.launchWhenResumed { binding.progressBar.visibility = View.GONE }
	}

	private fun initiateMagicLinkLogin() {
		// The access request runs on the IO dispatcher inside lifecycleScope, so it is cancelled
		// if the activity is destroyed.
		lifecycleScope.launch(Dispatchers.IO) {
			dataManager.getAccessWithToken(magicLinkToken, this@MagicLoginLinkHandlingActivity)
		}
	}

	private fun requestMagicLinkData() {
		coreApi.getMagicLinkUserData(object : CoreApi.ApiCallback {
			override fun onSuccess(responseData: Map<String, Any?>) {
				hideProgressBar()
				if (responseData["magic_link"] != null) {
					val magicLinkData = responseData["magic_link"] as HashMap<*, *>
					if (magicLinkData["email"] != null) {
						val userEmail = magicLinkData["email"] as String
						if (!currentUserMetadata.isUserLoggedIn) {
							showConfirmationDialog(userEmail)
						} else {
							val currentUser = dataManager.currentUser
							if (userEmail.equals(currentUser?.email, ignoreCase = true)) {
								// The link is for the account already logged in (email compared
								// ignoring case), so no consent dialog is shown and the screen closes.
								lifecycleScope.launch { navigation.requestClose() }
								return
							}
							showConfirmationDialog(userEmail)
						}
					}
				} else {
					// A response without a "magic_link" entry is treated as an unknown error, and
					// dismissing the alert finishes the activity.
					showErrorAlert(getString(R.string.general_unknown_error))
				}
			}

			override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
				hideProgressBar()
				showErrorAlert(errorMessage)
			}
		}, magicLinkToken)
	}

	private fun showConfirmationDialog(emailAddress: String) {
		lifecycleScope.launchWhenResumed {
			MaterialDialog(this@MagicLoginLinkHandlingActivity).show {
				// Back and outside taps are disabled, so the user must choose Yes or No.
				cancelable(false)
				cancelOnTouchOutside(false)
				title(text = getString(R.string.log_in_as, emailAddress))
				message(text = getString(R.string.magic_link_login_consent_message, emailAddress))
				positiveButton(R.string.yes) {
					showProgressBar()
					eventTracking.logEvent(TrackingEvent("Logged out: consent to magic login granted"))
					initiateMagicLinkLogin()
				}
				negativeButton(R.string.no) {
					eventTracking.logEvent(TrackingEvent("Logged out: consent to magic login denied"))
					// Declining calls finish() directly rather than navigation.requestClose().
					finish()
				}
			}
		}
	}

	private fun showErrorAlert(errorMessage: String) {
		lifecycleScope.launchWhenResumed {
			MaterialDialog(this@MagicLoginLinkHandlingActivity).show {
				title(R.string.error)
				message(text = errorMessage)
				positiveButton(R.string.ok) { finish() }
			}
		}
	}

	private fun showProgressBar() {
		lifecycleScope.launchWhenResumed { binding.progressBar.visibility = View.VISIBLE }
	}

	override fun loginFinished(success: Boolean) {
		hideProgressBar()
		if (success) {
			// requestClose triggers the close handler, which chooses the dashboard or the
			// logged-out home screen from currentUserMetadata at that moment.
			navigation.requestClose()
		} else {
			// The failure message is formatted with the log_in string as its argument.
			val errorMessage = getString(R.string.magic_link_login_failed_message, getString(R.string.log_in))
			lifecycleScope.launchWhenResumed {
				MaterialDialog(this@MagicLoginLinkHandlingActivity).show {
					// The failure dialog cannot be cancelled, so closing goes only through OK,
					// which logs the dismissal and then requests a close.
					cancelable(false)
					title(R.string.error)
					message(text = errorMessage)
					positiveButton(R.string.ok) {
						eventTracking.logEvent(TrackingEvent("Logged out: magic login failure message dismissed"))
						navigation.requestClose()
					}
				}
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// Injection runs before super.onCreate and before the code below reads any injected field.
		Injector.get().inject(this)
		super.onCreate(savedInstanceState)

		binding = ActivityMagicLoginLinkHandlingBinding.inflate(layoutInflater)
		setContentView(binding.root)

		// TextUtils.isEmpty is true for both null and "". A non-empty token shows the progress bar
		// and starts the data request.
		if (!TextUtils.isEmpty(magicLinkToken)) {
			showProgressBar()
			requestMagicLinkData()
		} else {
			lifecycleScope.launch { navigation.requestClose() }
		}
	}
}
