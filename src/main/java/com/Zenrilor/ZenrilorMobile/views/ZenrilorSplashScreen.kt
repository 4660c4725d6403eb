/*
 * Decides which screen follows the launch and logs how the app was opened. onCreate installs the
 * splash screen, sets fade transitions, injects dependencies and identifies any stored user for
 * tracking. onResume then calls launchNextScreen with the intent's URI. That method picks the
 * dashboard, expired-session or logged-out screen, hands any app link to AppLinkUtils and logs an
 * open event. Launches carrying a "type" extra count as notification taps and are logged with a
 * product and an id taken from the extras.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.transition.Fade
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.Zenrilor.ZenrilorMobile.data.AppLinkData
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.NotificationType
import com.Zenrilor.ZenrilorMobile.data.NotificationType.*
import com.Zenrilor.ZenrilorMobile.databinding.SplashscreenlayoutBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.login.ExpiredSessionScreen
import com.Zenrilor.ZenrilorMobile.features.login.LoggedOutHomeScreen
import com.Zenrilor.ZenrilorMobile.features.p2p.eventtracking.OnboardingTrackingContext
import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.ExpiredSessionNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.LoggedOutHomeScreenNavigationKey
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager
import com.Zenrilor.ZenrilorMobile.tracking.EventTracking
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.utils.AppLinkUtils
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dev.enro.core.NavigationInstruction
import dev.enro.core.addOpenInstruction
import javax.inject.Inject

@SuppressLint("CustomSplashScreen")
class ZenrilorSplashScreen : AppCompatActivity() {

    private var binding: SplashscreenlayoutBinding? = null

    @Inject
    lateinit var coreApi: CoreApi

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var currentUserMetadata: CurrentUserMetadata

    @Inject
    lateinit var eventTracking: EventTracking

    @Inject
    lateinit var onboardingTrackingContext: OnboardingTrackingContext

    @Inject
    lateinit var jobManager: BackgroundJobManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Above S_V2 the splash screen is installed before the transition feature is requested; at
        // or below S_V2 it is installed after. Both paths run before super.onCreate, and the exit
        // listener removes the splash view at once rather than animating it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            installSplashScreen().setOnExitAnimationListener { splashScreenViewProvider ->
                splashScreenViewProvider.remove()
            }
        }
        // Window features must be requested before content is set, so this stays ahead of
        // setContentView.
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        val fade = Fade(Fade.OUT)
        window.exitTransition = fade
        val enterFadeTransition = Fade(Fade.IN)
        window.enterTransition = enterFadeTransition

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            installSplashScreen().setOnExitAnimationListener { splashScreenViewProvider ->
                splashScreenViewProvider.remove()
            }
        }

        super.onCreate(savedInstanceState)
        binding = SplashscreenlayoutBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // The lateinit fields are only filled here, so nothing may touch them earlier in onCreate.
        Injector.get().inject(this)

        // Identifies the user for tracking only when a stored user with a personId exists.
        dataManager.getCurrentUser()?.personId?.let { personId ->
            eventTracking.identifyUser(personId.toLong())
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume. Because launchNextScreen clears intent.data, later resumes pass
        // null and skip link handling.
        launchNextScreen(intent.data)
    }

    private fun launchNextScreen(data: Uri?) {
        var appLinkData: AppLinkData? = null
        if (data != null) {
            appLinkData = AppLinkUtils.getAppLinkDataForAppLinkPath(data, this)
            // Clearing the data keeps the same link from being parsed and handled again on the
            // next resume.
            intent.data = null
        }

        // Defaults that go into the open event when no branch below overrides them.
        var openType = "unknown"
        var currentScreen = "unknown"

        if (AppLinkUtils.shouldShowHomeScreen(appLinkData, currentUserMetadata.isUserLoggedIn)) {
            currentScreen = "dashboard"
            // Skip launching the dashboard when the app link already targets it
            val shouldLaunchHomeScreen = appLinkData?.intents?.firstOrNull()?.component?.className?.contains(
                DashboardActivity::class.simpleName.orEmpty()
            )?.not() ?: true


            // False only when the link's first intent targets a class whose name contains
            // DashboardActivity. In that case nothing starts here, finish is not called, and the
            // event still reports "dashboard".
            if (shouldLaunchHomeScreen) {
                val homeScreen = Intent(this, DashboardActivity::class.java)
                // Copies the launch intent's extras, so notification extras such as "type" and
                // "tag" reach the dashboard and drive the checks below.
                homeScreen.putExtras(intent)
                if (appLinkData != null) {
                    // With an app link, the dashboard starts in a cleared task and its
                    // first-launch flag is turned off.
                    homeScreen.putExtra("show_first_launch", false)
                    homeScreen.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    )
                }

                if (homeScreen.hasExtra("type")) {
                    // launching the app from a notification, add the CLEAR_TOP flag to ignore existing
                    // activities on the stack
                    homeScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    logAppLaunchedFromNotificationEvent(homeScreen)
                    openType = "push_notification"
                }
                // The scene transition uses the fades set in onCreate, and finish removes the
                // splash from the back stack.
                startActivity(homeScreen, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
                finish()
            }
        } else if (AppLinkUtils.shouldShowWelcomeScreen(
                appLinkData,
                currentUserMetadata.isUserLoggedIn
            )
        ) {
            val welcomeScreen: Intent
            // If curr user is found in db, then's it's likely an expired session,
            // so show the ExpiredSessionScreen.
            if (dataManager.getCurrentUser() != null) {
                welcomeScreen = Intent(this, ExpiredSessionScreen::class.java)
                // Attaches an Enro Forward instruction with the screen's navigation key to the
                // intent.
                welcomeScreen.addOpenInstruction(NavigationInstruction.Forward(ExpiredSessionNavigationKey()))
                currentScreen = "expired_session"
            } else {
                welcomeScreen = Intent(this, LoggedOutHomeScreen::class.java)
                welcomeScreen.addOpenInstruction(NavigationInstruction.Forward(LoggedOutHomeScreenNavigationKey()))
                currentScreen = "logged_out"
            }
            startActivity(welcomeScreen, ActivityOptions.makeSceneTransitionAnimation(this).toBundle())
            finish()
        }

        // Runs after whichever branch was taken, and also when neither matched.
        if (appLinkData != null) {
            if (appLinkData.linkType == AppLinkData.AppLinkType.REFERRAL) {
                // Passes the raw Uri, because the referral parameters are read from its query
                // string.
                logReferralInfo(data)
            }

            // Overrides any push_notification label. For example, a REFERRAL link gives "app_link:
            // referral".
            openType = "app_link: ${appLinkData.linkType.toString().lowercase()}"
            AppLinkUtils.handleAppLinkData(
                appLinkData,
                this,
                jobManager,
                currentUserMetadata.isUserLoggedIn
            )
        }

        // tracking how the app was opened
        eventTracking.logEvent(
            TrackingEvent("Open: app became active")
                .setOpenType(openType)
                .setFromScreen(currentScreen)
        )
    }

    private fun logAppLaunchedFromNotificationEvent(homeScreen: Intent) {
        // Starts as a generic event and is replaced by a product-scoped one for funding and P2P
        // notification types.
        var event = TrackingEvent("Nav: push notification tapped")
        if (homeScreen.hasExtra("type")) {
            try {
                val type = homeScreen.getStringExtra("type")
                type?.let {
                    // A non-numeric "type" throws NumberFormatException. It is caught below, and
                    // whatever event exists by then is still logged.
                    val notificationType = NotificationType.fromInt(it.toInt())
                    when (notificationType) {
                        FUNDING_SOURCE_ADDED,
                        FUNDING_SOURCE_REMOVED,
                        FUNDING_SOURCE_ERROR ->
                            event = onboardingTrackingContext.buildEvent(
                                BankingProduct.WALLET_CARDS,
                                "Nav: push notification tapped"
                            )
                        P2P_FUNDING_SOURCE_ADDED,
                        P2P_FUNDING_SOURCE_REMOVED,
                        P2P_INVITE_RECEIVED,
                        P2P_FUNDING_SOURCE_ERROR ->
                            event = onboardingTrackingContext.buildEvent(
                                BankingProduct.TYPE_P2P,
                                "Nav: push notification tapped"
                            )
                        else -> {}
                    }
                    // The type is recorded even for types with no matching branch above.
                    event.setNotificationType(notificationType)

                    if (homeScreen.hasExtra("tag")) {
                        homeScreen.getStringExtra("tag")?.let {
                            // The "tag" extra must be numeric; which id it becomes depends on the
                            // notification type.
                            val id = it.toLong()
                            event = setNotificationIdForEvent(
                                notificationType!!, event, id
                            )
                        }
                    }
                }
            } catch (e: NumberFormatException) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        eventTracking.logEvent(event)
    }

    private fun logReferralInfo(dynamicLink: Uri?) {
        // Collects each query parameter that has a non-null value. A null Uri posts nothing.
        val params = HashMap<String, String>()
        dynamicLink?.queryParameterNames?.let { names ->
            names.forEach {
                dynamicLink.getQueryParameter(it)?.let { ref ->
                    params[it] = ref
                }
            }
            coreApi.postReferralLaunch(params, object : CoreApi.ApiCallback {
                // A successful post is ignored, and a failure is only logged to Crashlytics.
                override fun onSuccess(responseData: Map<String, Any?>) {
                }

                override fun onFailure(errorMessage: String, errorData: Map<String, Any?>?) {
                    FirebaseCrashlytics.getInstance().log(errorMessage)
                }
            })
        }
    }

    /**
     * Maps the notification type to the id field that receives the tag. For example, EXPENSE_ADDED
     * with tag "42" calls setExpenseId(42), and unlisted types return the event unchanged.
     */
    private fun setNotificationIdForEvent(
        notificationType: NotificationType,
        event: TrackingEvent,
        id: Long
    ): TrackingEvent {
        return when (notificationType) {
            // P2P_INVITE_RECEIVED also gets the P2P product event above, so its tag is set on that
            // event as a friend id.
            P2P_INVITE_RECEIVED,
            ADDED_AS_FRIEND,
            REMOVED_AS_FRIEND,
            FRIEND_CURRENCY_CONVERSION -> event.setFriendId(id)

            EXPENSE_ADDED,
            EXPENSE_UPDATED,
            EXPENSE_DELETED,
            COMMENT_ADDED -> event.setExpenseId(id)

            ADDED_TO_GROUP,
            REMOVED_FROM_GROUP,
            GROUP_DELETED,
            GROUP_SETTINGS_CHANGED,
            DEBT_SIMPLIFICATION,
            GROUP_UNDELETED,
            GROUP_CURRENCY_CONVERSION -> event.setGroupId(id)
            else -> event
        }
    }
}
