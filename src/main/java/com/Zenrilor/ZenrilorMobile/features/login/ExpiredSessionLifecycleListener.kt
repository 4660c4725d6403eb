/*
 * Sends the user to ExpiredSessionScreen when a session check fails, run from three triggers: an
 * activity resuming, a fragment in a FragmentActivity resuming, and a DataManager delegate firing.
 * The delegate has no activity of its own, so it rechecks the most recently resumed one, held
 * weakly as the only shared state. Fragment callbacks are attached per activity in
 * onActivityCreated and removed in onActivityDestroyed, so the listener must be registered as
 * Application activity callbacks before activities are created.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.features.applock.PasscodeActivity
import com.Zenrilor.ZenrilorMobile.features.shared.ExpiredSessionNavigationKey
import com.Zenrilor.ZenrilorMobile.views.ZenrilorSplashScreen
import dev.enro.core.NavigationInstruction
import dev.enro.core.addOpenInstruction
import java.lang.ref.WeakReference
import javax.inject.Inject

class ExpiredSessionLifecycleListener @Inject constructor(
    private val currentUserMetadata: CurrentUserMetadata,
    private val dataManager: DataManager
) :
    Application.ActivityLifecycleCallbacks {

    private inner class FragmentLifecycleListener : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
            // no-op
        }

        override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
            // no-op
        }

        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            val activity = f.requireActivity()
            redirectToExpiredSessionScreenIfNecessary(activity)
        }

        override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
            // no-op
        }
    }

    private val fragmentLifecycleCallbacks = FragmentLifecycleListener()

    /**
     * Weak so it never keeps an activity alive; it starts empty, so a delegate call before any
     * resume does nothing.
     */
    private var mostRecentActivity: WeakReference<Activity?> = WeakReference(null)

    init {
        // The reference is not cleared on pause, so this may recheck a paused activity; a finished
        // one returns early at the isFinishing check.
        dataManager.addDelegate {
            val activity = mostRecentActivity.get()
            if (activity != null) {
                redirectToExpiredSessionScreenIfNecessary(activity)
            }
        }
    }

    private fun redirectToExpiredSessionScreenIfNecessary(activity: Activity) {
        // An activity already finishing has been redirected, or is going away: starting the
        // screen again from it would stack a duplicate.
        if (activity.isFinishing) {
            return
        }
        // These three screens are never redirected; skipping ExpiredSessionScreen stops it
        // relaunching itself on every resume.
        if (activity is ExpiredSessionScreen) {
            return
        }
        if (activity is ZenrilorSplashScreen) {
            return
        }
        if (activity is PasscodeActivity) {
            return
        }
        // True only when metadata says logged out yet DataManager still returns a user; with no
        // current user at all, nothing happens.
        val userLoggedOrIsUserNull = !currentUserMetadata.isUserLoggedIn && dataManager.getCurrentUser() != null
        // Compares the activity's class name to the package prefix, e.g. a class under
        // com.Zenrilor.ZenrilorMobile.features matches, while activities from other packages are
        // never redirected.
        val activityInstallerIsZenrilor =
            activity.componentName.className.startsWith(ZENRILOR_PACKAGE)
        val shouldRedirectToSessionExpiredScreen = userLoggedOrIsUserNull && activityInstallerIsZenrilor
        if (shouldRedirectToSessionExpiredScreen) {
            val intentToExpiredSession = Intent(activity, ExpiredSessionScreen::class.java)
            intentToExpiredSession.addOpenInstruction(NavigationInstruction.Forward(
                ExpiredSessionNavigationKey()
            ))
            // Finishing after starting removes this activity from the back stack and makes later
            // checks on it return at isFinishing.
            activity.startActivity(intentToExpiredSession)
            activity.finish()
        }
    }

    /**
     * Passing true also delivers callbacks for nested child fragments; activities that are not
     * FragmentActivity get none.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(
            fragmentLifecycleCallbacks,
            true
        )
    }

    /**
     * One callback instance is shared by all activities, so the same object is removed here.
     */
    override fun onActivityDestroyed(activity: Activity) {
        (activity as? FragmentActivity)?.supportFragmentManager?.unregisterFragmentLifecycleCallbacks(
            fragmentLifecycleCallbacks
        )
    }

    override fun onActivityPaused(activity: Activity) {
        // no-op
    }

    override fun onActivityResumed(activity: Activity) {
        mostRecentActivity = WeakReference(activity)
        redirectToExpiredSessionScreenIfNecessary(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // no-op
    }

    override fun onActivityStarted(activity: Activity) {
        // no-op
    }

    override fun onActivityStopped(activity: Activity) {
        // no-op
    }

    companion object {
        private const val ZENRILOR_PACKAGE = "com.Zenrilor.ZenrilorMobile"
    }
}
