/*
 * Watches every activity in the app to decide when to show the lock screen and to track how long
 * the app has been in use. A main-thread timer, started when the singleton is built, refreshes the
 * last active time every 500 ms. It does so only while at least one lockable activity is resumed
 * and a passcode or biometrics is set. Resume and pause keep that count in step, and a resume that
 * AppLock says must lock opens the passcode or biometrics screen instead. Each created activity
 * also gets a local broadcast receiver that finishes it on an unlock cancel, unregistered when the
 * activity is destroyed.
 */
package com.Zenrilor.ZenrilorMobile.features.applock

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.Zenrilor.ZenrilorMobile.features.shared.BiometricsAction
import com.Zenrilor.ZenrilorMobile.features.shared.PasscodeAction
import com.Zenrilor.ZenrilorMobile.features.shared.PasscodeAuthNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorBiometricsConsentModalNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorBiometricsConsentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorBiometricsNavigationKey
import com.Zenrilor.ZenrilorMobile.views.DashboardActivity
import dev.enro.core.NavigationInstruction
import dev.enro.core.addOpenInstruction
import dev.enro.core.navigationHandle
import dev.enro.core.present
import dev.enro.core.push
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LockActivityLifecycleListener @Inject constructor(
    val appLock: AppLock
) :
    Application.ActivityLifecycleCallbacks {

    companion object {
        /**
         * Serves both as the timer period and as the delay before the passcode screen is launched.
         */
        private const val LAST_ACTIVE_TIME_UPDATE_INTERVAL = 500L
        private val mainLoopHandler = Handler(Looper.getMainLooper())
        /**
         * Counts resumed activities that are neither ignored nor locked; the timer records
         * activity only while this is above zero.
         */
        private val activeLockableActivityCount = AtomicInteger(0)

        /**
         * Action to broadcast through [LocalBroadcastManager] when an unlock was cancelled.
         * Every activity registered by this listener finishes when it receives it.
         */
        const val ACTION_CANCEL = "LockActivityLifecycleListener.unlockCancelled"

        /**
         * Keyed by activity so onActivityDestroyed can find and unregister the same receiver, then
         * drop the entry.
         */
        private val cancelListeners = hashMapOf<Activity, BroadcastReceiver>()
    }

    /**
     * Manages updates to the last active time in the app
     * but only for when any activity of the app is opened.
     */
    init {
        // The runnable reposts itself at the end of every run, so it keeps ticking for as long as
        // the process lives; nothing here removes it.
        mainLoopHandler.postDelayed(object : Runnable {
            override fun run() {
                // Active time is recorded only when a passcode or biometrics exists, since
                // otherwise there is nothing to lock.
                if (activeLockableActivityCount.get() > 0 &&
                    (appLock.isPasscodeSet() || appLock.isBiometricAuthEnabled())
                ) {
                    appLock.updateLastActiveUptimeNanos()
                }
                mainLoopHandler.postDelayed(this, LAST_ACTIVE_TIME_UPDATE_INTERVAL)
            }
        }, LAST_ACTIVE_TIME_UPDATE_INTERVAL)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val cancelListener = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                activity.finish()
            }
        }
        cancelListeners[activity] = cancelListener

        LocalBroadcastManager.getInstance(activity).registerReceiver(
            cancelListener,
            IntentFilter(ACTION_CANCEL)
        )
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        // Ignored activities neither trigger locking nor change the count.
        if (!appLock.isIgnoredActivity(activity)) {
            if (appLock.shouldLockSceen(activity)) {
                if (appLock.isPasscodeSet()) {
                    // The passcode screen opens 500 ms later and only if the activity is still
                    // alive, so an activity that finishes in the meantime does not launch it.
                    mainLoopHandler.postDelayed({
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            val passcodeActivity = Intent(activity, PasscodeActivity::class.java)
                            // REORDER_TO_FRONT brings an existing passcode activity in the task
                            // forward rather than starting a second one.
                            passcodeActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                            passcodeActivity.addOpenInstruction(
                                NavigationInstruction.Present(
                                    PasscodeAuthNavigationKey(
                                        PasscodeAction.UNLOCK
                                    )
                                )
                            )
                            activity.startActivity(passcodeActivity)
                        }
                    }, LAST_ACTIVE_TIME_UPDATE_INTERVAL)
                } else {
                    // Without a passcode, the lock uses biometrics instead, opened at once with
                    // the LOG_OUT action.
                    val biometricsActivityIntent = Intent(activity, BiometricsActivity::class.java)
                    biometricsActivityIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    biometricsActivityIntent.addOpenInstruction(
                        NavigationInstruction.Push(
                            ZenrilorBiometricsNavigationKey(BiometricsAction.LOG_OUT)
                        )
                    )
                    activity.startActivity(biometricsActivityIntent)
                }
            } else if(appLock.showConsentScreen) {
                // Only a DashboardActivity supplies a handle, taken from its primary navigation
                // fragment. For any other activity, or when there is no primary fragment,
                // hostController is null and no consent screen is shown.
                val hostController = when(val dashboardActivity = (activity as? FragmentActivity)) {
                    is DashboardActivity -> {
                        dashboardActivity.supportFragmentManager.primaryNavigationFragment?.navigationHandle
                    }
                    else -> null
                }
                // Users who already have biometrics on get the modal consent form; everyone else
                // gets the full consent screen pushed.
                if(appLock.isBiometricAuthEnabled()) {
                    hostController?.present(ZenrilorBiometricsConsentModalNavigationKey)
                } else {
                    hostController?.push(ZenrilorBiometricsConsentNavigationKey)
                }
                // The consent screen does not lock the app, so this resume still counts as active.
                activeLockableActivityCount.getAndIncrement()
            } else {
                activeLockableActivityCount.getAndIncrement()
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Repeats the resume-side checks so each counted resume is matched by one decrement; this
        // relies on shouldLockSceen giving the same answer here as it did on resume.
        if (!appLock.isIgnoredActivity(activity) && !appLock.shouldLockSceen(activity)) {
            activeLockableActivityCount.getAndDecrement()
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Only activities that passed through onActivityCreated have a receiver; others are
        // skipped.
        val cancelListener = cancelListeners[activity]
        if (cancelListener != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(cancelListener)
            cancelListeners.remove(activity)
        }
    }
}
